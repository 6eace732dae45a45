package com.cyvevel.hdc.particle.daycycle;

import com.badlogic.gdx.graphics.Color;

/**
 * The sky at one hour of the day: the tint the whole scene is drawn with, and whether the sun is
 * up, the sky dark and the time night.
 */
public class SkyLayer {

	/** Height of the sky gradient at design size; it reaches below the bottom of any screen. */
	public static float gradientHeight = 2400;

	public static final float SUNRISE = 6;
	public static final float SUNSET = 20;

	/** The tint is blended between these colours (r, g, b) at these hours. */
	private static final float[] HOURS = { 0, 5, 7, 9, 17, 19, 21, 24 };
	private static final float[][] TINTS = { { 0.3f, 0.3f, 0.5f }, { 0.3f, 0.3f, 0.5f }, { 1, 0.8f, 0.7f },
			{ 1, 1, 1 }, { 1, 1, 1 }, { 1, 0.75f, 0.6f }, { 0.3f, 0.3f, 0.5f }, { 0.3f, 0.3f, 0.5f } };

	private float hour = 12;
	private final Color tint = new Color(Color.WHITE);

	public void update(float hour) {
		this.hour = hour;
		int next = 1;
		while (next < HOURS.length - 1 && hour > HOURS[next]) {
			next++;
		}
		float[] from = TINTS[next - 1];
		float[] to = TINTS[next];
		float f = Math.max(0, Math.min(1, (hour - HOURS[next - 1]) / (HOURS[next] - HOURS[next - 1])));
		tint.set(from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f, from[2] + (to[2] - from[2]) * f, 1);
	}

	public Color getTint() {
		return tint;
	}

	/** The sun is above the horizon. */
	public boolean isDaytime() {
		return hour >= SUNRISE && hour < SUNSET;
	}

	/** Dark enough for lit windows. */
	public boolean isDark() {
		return hour < 6.5f || hour >= 18;
	}

	/** Night: stars out, vehicles with their lights on. */
	public boolean isNight() {
		return isNight(hour);
	}

	static boolean isNight(float hour) {
		return hour < 5.5f || hour >= 20.5f;
	}
}
