package com.cyvevel.common.engine.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class RegionDrawer {

	private RegionDrawer() {
	}

	/**
	 * Draws region as {@link DrawUtils#drawScaled}, turned by angle degrees, as a wheel turns.
	 */
	public static void draw(SpriteBatch batch, TextureRegion region, float x, float y, float scale, float rotation,
			float originX, float originY, float width, float height, float angle) {
		DrawUtils.drawScaled(batch, region, x, y, scale, rotation, originX, originY, width, height, angle);
	}
}
