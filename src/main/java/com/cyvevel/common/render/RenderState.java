package com.cyvevel.common.render;

import com.badlogic.gdx.graphics.g2d.t;
import com.badlogic.gdx.graphics.j;
import com.cyvevel.common.engine.assets.AssetProvider;

/**
 * What a sprite draws with: the assets it asks for its images, the batch and the camera.
 */
public abstract class RenderState {

	protected AssetProvider model;
	protected t texture;
	protected j sprite;

	public AssetProvider getModel() {
		return model;
	}

	public t getTexture() {
		return texture;
	}
}
