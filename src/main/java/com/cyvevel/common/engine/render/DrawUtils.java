package com.cyvevel.common.engine.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class DrawUtils {

	private DrawUtils() {
	}

	/**
	 * Draws region with its lower left corner at x, y, width by height, scaled by scale and
	 * rotated by rotation degrees around the origin. A region not loaded yet draws nothing.
	 */
	public static void drawScaled(SpriteBatch batch, TextureRegion region, float x, float y, float scale, float rotation,
			float originX, float originY, float width, float height) {
		drawScaled(batch, region, x, y, scale, rotation, originX, originY, width, height, 0);
	}

	/**
	 * As above, turned further by angle degrees.
	 */
	public static void drawScaled(SpriteBatch batch, TextureRegion region, float x, float y, float scale, float rotation,
			float originX, float originY, float width, float height, float angle) {
		if (region != null) {
			batch.draw(region, x, y, originX, originY, width, height, scale, scale, rotation + angle);
		}
	}
}
