package com.badlogic.gdx.math;

/**
 * Stand-in for {@link Vector3} under its shrunk name, with the fields a, b, c for x, y, z.
 */
public class h {
	public float a;
	public float b;
	public float c;

	public h() {
	}

	public h a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}
}
