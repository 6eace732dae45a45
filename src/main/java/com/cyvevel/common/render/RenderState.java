package com.cyvevel.common.render;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvevel.common.engine.assets.AssetProvider;

/**
 * What a sprite draws with: the assets it asks for its images, the batch and the camera.
 */
public abstract class RenderState {

	protected AssetProvider model;
	protected SpriteBatch batch;
	protected OrthographicCamera camera;

	public AssetProvider getModel() {
		return model;
	}

	public SpriteBatch getBatch() {
		return batch;
	}
}
