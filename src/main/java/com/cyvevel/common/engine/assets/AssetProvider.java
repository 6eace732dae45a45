package com.cyvevel.common.engine.assets;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Hands out images by name; null for a name that is not loaded (yet).
 */
public interface AssetProvider {

	Sprite getSprite(String name);

	Animation<TextureRegion> getAnimation(String name);
}
