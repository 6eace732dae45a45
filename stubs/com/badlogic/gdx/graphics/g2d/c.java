package com.badlogic.gdx.graphics.g2d;

/**
 * Stand-in for {@link SpriteCache} under its shrunk name.
 */
public class c extends SpriteCache {
	public c() {
		super();
	}

	public void c() {
		dispose();
	}
}
