package com.badlogic.gdx.math;

/**
 * Stand-in for {@link Rectangle} under its shrunk name, with the fields c, d, e, f for x, y,
 * width, height.
 */
public class f {
	public float c;
	public float d;
	public float e;
	public float f;

	public f(float x, float y, float width, float height) {
		c = x;
		d = y;
		e = width;
		this.f = height;
	}
}
