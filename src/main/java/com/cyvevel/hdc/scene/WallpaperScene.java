package com.cyvevel.hdc.scene;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvevel.common.engine.assets.AssetProvider;
import com.cyvevel.common.render.RenderState;
import com.cyvevel.hdc.cache.AssetCache;
import com.cyvevel.hdc.particle.GameWorld;

/**
 * Render state of the {@link WallpaperRenderer}: holds the world, the asset cache, the batch and the camera.
 */
public class WallpaperScene extends RenderState {
	private GameWorld world;

	/**
	 * This returns the same object as getAssets.
	 */
	@Override
	public AssetProvider getModel() {
		return this.getAssets();
	}

	/**
	 * The cache is stored in the inherited model field, and getAssets casts it back, so model must
	 * always hold an AssetCache.
	 */
	public WallpaperScene(GameWorld world, AssetCache assets, SpriteBatch batch, OrthographicCamera camera) {
		this.world = world;
		this.model = assets;
		this.batch = batch;
		this.camera = camera;
	}

	public AssetCache getAssets() {
		return (AssetCache) model;
	}

	@Override
	public SpriteBatch getBatch() {
		return batch;
	}

}
