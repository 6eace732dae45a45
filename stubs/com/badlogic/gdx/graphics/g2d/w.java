package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.p;

/**
 * Stand-in for {@link TextureAtlas.AtlasRegion} under its shrunk name.
 */
public class w extends TextureAtlas.AtlasRegion {
	public w(TextureAtlas.AtlasRegion region) {
		super(region);
	}

	public p i() {
		return new p(getTexture());
	}

	public int j() {
		return getRegionX();
	}

	public int k() {
		return getRegionY();
	}
}
