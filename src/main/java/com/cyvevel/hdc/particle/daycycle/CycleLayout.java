package com.cyvevel.hdc.particle.daycycle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

/**
 * Where the stars, the sun and the moon stand at one hour, in the coordinates of the sky layer,
 * whose origin is the middle of the screen. The sun crosses the sky from sunrise to sunset, the
 * moon from 19 to 7; below the horizon each sinks under the city.
 */
public class CycleLayout {

	private static final float MOONRISE = 19;

	private final float width;
	private final float height;
	private final float scale;
	private float hour;

	private final int starCount;
	private final float[] starX;
	private final float[] starY;
	private final float[] starSizes;
	private final float[] starAlphas;
	private float twinkleTimer;

	private float sunX;
	private float sunY;
	private float moonX;
	private float moonY;
	private final Color sunColor = new Color(Color.WHITE);
	private final Color sunGlowColor = new Color(1, 0.85f, 0.5f, 0.6f);
	private final Color moonColor = new Color(0.95f, 0.95f, 1, 1);
	private final Color moonGlowColor = new Color(0.8f, 0.85f, 1, 0.3f);

	public CycleLayout(int starCount, int width, int height, float scale) {
		this.width = width;
		this.height = height;
		this.scale = scale;
		this.starCount = starCount;
		starX = new float[starCount];
		starY = new float[starCount];
		starSizes = new float[starCount];
		starAlphas = new float[starCount];
		for (int i = 0; i < starCount; i++) {
			starX[i] = MathUtils.random(-width / 2f, width / 2f);
			starY[i] = MathUtils.random(getHorizon(), height / 2f);
			starSizes[i] = MathUtils.random(0.15f, 0.35f);
			starAlphas[i] = MathUtils.random(0.5f, 1f);
		}
	}

	private float getHorizon() {
		return -height / 2 + 300 / scale;
	}

	public void update(float hour, float delta) {
		this.hour = hour;
		twinkleTimer += delta;
		if (twinkleTimer >= 0.1f) {
			twinkleTimer = 0;
			for (int i = 0; i < starCount; i++) {
				starAlphas[i] = MathUtils.random(0.5f, 1f);
			}
		}
		float sunPhase = (hour - SkyLayer.SUNRISE) / (SkyLayer.SUNSET - SkyLayer.SUNRISE);
		sunX = getArcX(sunPhase, 200);
		sunY = getArcY(sunPhase);
		float elevation = Math.max(0, MathUtils.sin(MathUtils.PI * sunPhase));
		sunColor.set(1, 0.6f + 0.4f * elevation, 0.3f + 0.7f * elevation, 1);

		float moonPhase = ((hour - MOONRISE + 24) % 24) / 12;
		moonX = getArcX(moonPhase, 130);
		moonY = getArcY(moonPhase);
	}

	/** Phase 0 is the left edge, 1 the right; size is the body's design size, to centre it. */
	private float getArcX(float phase, float size) {
		return -width / 2 + phase * width - size / 2 / scale;
	}

	/** The top of the arc is a little under the top of the screen; past phase 1 it is below the horizon. */
	private float getArcY(float phase) {
		float top = height / 2 - 250 / scale;
		return getHorizon() + (top - getHorizon()) * MathUtils.sin(MathUtils.PI * phase);
	}

	public boolean areStarsVisible() {
		return SkyLayer.isNight(hour);
	}

	public int getStarCount() {
		return starCount;
	}

	public float[] getStarAlphas() {
		return starAlphas;
	}

	public float[] getStarX() {
		return starX;
	}

	public float[] getStarY() {
		return starY;
	}

	public float[] getStarSizes() {
		return starSizes;
	}

	public float getSunX() {
		return sunX;
	}

	public float getSunY() {
		return sunY;
	}

	public Color getSunColor() {
		return sunColor;
	}

	public Color getSunGlowColor() {
		return sunGlowColor;
	}

	public float getSunSize() {
		return 1;
	}

	public float getSunGlowSize() {
		return 1;
	}

	public float getMoonX() {
		return moonX;
	}

	public float getMoonY() {
		return moonY;
	}

	public Color getMoonColor() {
		return moonColor;
	}

	public Color getMoonGlowColor() {
		return moonGlowColor;
	}

	public float getMoonSize() {
		return 1;
	}

	public float getMoonGlowSize() {
		return 0.4f;
	}
}
