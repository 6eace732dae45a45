package com.cyvevel.hdc;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.common.listener.ResultListener;
import com.cyvevel.hdc.particle.GameWorld;
import com.cyvevel.hdc.scene.WallpaperRenderer;
import com.cyvevel.hdc.tween.SpriteTweenAccessor;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The wallpaper as the host runs it: on create it makes the world and its renderer at the window's
 * size, then on each frame updates the world and draws it.
 */
public class WallpaperController implements ApplicationListener {

	/** Runs the loads that drawing does not wait for. */
	public static ExecutorService backgroundExecutor;

	private final Map settings;
	GameWorld world;
	WallpaperRenderer renderer;

	public WallpaperController(Map settings) {
		this.settings = settings;
	}

	public static void log(String message) {
		System.out.println("hdc: " + message);
	}

	/**
	 * Lets the tween engine move sprites along routes of up to 16 points.
	 */
	public static void registerTweens() {
		Tween.registerAccessor(PoolableSprite.class, new SpriteTweenAccessor());
		Tween.setWaypointsLimit(16);
	}

	public Map getPreferences() {
		return settings;
	}

	public ResultListener getCallback() {
		return new ResultListener() {
			@Override
			public void onResult(String title, String message, boolean success) {
				log(title + ": " + message);
			}
		};
	}

	@Override
	public void create() {
		backgroundExecutor = Executors.newSingleThreadExecutor();
		registerTweens();
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		world = new GameWorld(settings, width, height);
		renderer = new WallpaperRenderer(this, world, width, height);
	}

	@Override
	public void resize(int width, int height) {
		world.setScreenSize(width, height);
		renderer.setSize(width, height, true);
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		world.update(delta);
		renderer.render(delta);
	}

	@Override
	public void pause() {
		renderer.pause();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		renderer.dispose();
		world.dispose();
		backgroundExecutor.shutdown();
	}
}
