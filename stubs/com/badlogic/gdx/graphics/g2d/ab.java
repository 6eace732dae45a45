package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.p;

/**
 * Stand-in for {@link TextureRegion} under its shrunk name.
 */
public class ab extends TextureRegion {
	public ab(p texture, int x, int y, int width, int height) {
		super(texture.texture, x, y, width, height);
	}

	public ab(ab region) {
		super(region);
	}

	public void a(boolean x, boolean y) {
		flip(x, y);
	}
}
