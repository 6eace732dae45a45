package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

/**
 * Stand-in for {@link TextureAtlas} under its shrunk name.
 */
public class u extends TextureAtlas {
	public u(FileHandle packFile) {
		super(packFile);
	}

	public void c() {
		dispose();
	}

	public s b(String name) {
		Sprite sprite = createSprite(name);
		return sprite == null ? null : new s(sprite);
	}

	public w a(String name) {
		AtlasRegion region = findRegion(name);
		return region == null ? null : new w(region);
	}
}
