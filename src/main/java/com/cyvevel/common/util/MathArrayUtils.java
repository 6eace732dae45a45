package com.cyvevel.common.util;

public final class MathArrayUtils {

	private MathArrayUtils() {
	}

	/**
	 * Copies each row, so the copy can be changed without touching the source.
	 */
	public static int[][] copyArray2D(int[][] source) {
		int[][] copy = new int[source.length][];
		for (int i = 0; i < source.length; i++) {
			copy[i] = source[i].clone();
		}
		return copy;
	}

	/**
	 * Maps value from 0..range onto min..max. lerp(8, 17.8, 12, 24) gives 12.9.
	 */
	public static float lerp(float min, float max, float value, float range) {
		return min + (max - min) * value / range;
	}
}
