package com.badlogic.gdx.math;

/**
 * Stand-in for {@link MathUtils} under its shrunk name.
 */
public final class b {
	public static float a(float radians) {
		return MathUtils.sin(radians);
	}

	public static float a(float start, float end) {
		return MathUtils.random(start, end);
	}

	public static int a(int start, int end) {
		return MathUtils.random(start, end);
	}
}
