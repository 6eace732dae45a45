package com.cyvevel.hdc.particle;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.hdc.WallpaperController;
import com.cyvevel.hdc.desktop.DesktopLauncher;

import java.util.Map;

/**
 * Makes worlds as the start does, at 1280 x 800 (scale 2), without a window.
 */
public final class Worlds {

	private Worlds() {
	}

	/** The start's settings, unpaid, with key=value changes. */
	public static Map settings(String... changes) throws Exception {
		return DesktopLauncher.loadSettings(changes);
	}

	public static GameWorld world(Map settings) {
		MathUtils.random.setSeed(7);
		WallpaperController.registerTweens();
		GameWorld world = new GameWorld(settings, 1280, 800);
		// as WallpaperRenderer.updateSizes does
		for (PoolableSprite sprite : world.getLayers().values()) {
			sprite.setScale(world.getClock().getScale());
		}
		return world;
	}

	public static void run(GameWorld world, float seconds) {
		for (int step = 0; step < Math.round(seconds * 10); step++) {
			world.update(0.1f);
		}
	}

	public static Map<Integer, PoolableSprite> live(GameWorld world) {
		return world.getClock().getProperties();
	}
}
