package com.cyvevel.common.engine.assets;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.s;

/**
 * Hands out images by name; null for a name that is not loaded (yet).
 */
public interface AssetProvider {

	s getSprite(String name);

	a_2 getAnimation(String name);
}
