package com.badlogic.gdx.math;

/**
 * Stand-in for {@link Vector2} under a shrunk name of the same kind (the code only reads its
 * fields d and e, for x and y, as a sprite's position).
 */
public class i {
	public float d;
	public float e;

	public i a(float x, float y) {
		d = x;
		e = y;
		return this;
	}
}
