/*
 * Loads the cloud, vehicle, light, balloon, bird, jet, lamp and window sprites, the sounds and the
 * crocodile tiles through the renderer on the controller's background executor.
 */
package com.cyvevel.hdc.scene;

import com.cyvevel.hdc.WallpaperController;

import java.util.concurrent.Callable;

/**
 * Loads the optional sprites, the sounds and the crocodile animation in the background.
 */
class OptionalAssetsLoader implements Callable<Boolean> {

	final WallpaperRenderer renderer;

	OptionalAssetsLoader(WallpaperRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public Boolean call() {

		return loadOptional();

	}

	public Boolean loadOptional() {
		try {
			renderer.loadCloudsSprites();
			renderer.loadSounds();
			renderer.loadCrocodile();

			WallpaperController.log("Optional elements have been loaded");
		} catch (Exception ex) {
			WallpaperController.log("Exception" + ex);
		}

		// Returns true even after an exception, which only gets logged and skips the remaining
		// loads.
		return Boolean.TRUE;
	}
}
