/*
 * Drives the scene's per-frame state: it fits a 2560×1600 reference world to the screen, keeps a
 * time of day in one of four modes, and each update runs the mode clock, the trial check, layout,
 * background, tweens, emitters and then every sprite in the clock's key-ordered map. Shared
 * geometry, hour and sprites live in the WorldSettings held as clock, and the emitter manager and
 * layout receive this object. setScreenSize and reloadSettings both re-read speed and mode from
 * the settings map and rebuild the layout. The constructor must set settings and clock before
 * calling setScreenSize.
 */
package com.cyvevel.hdc.particle;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.utils.Disposable;
import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.common.util.MathArrayUtils;
import com.cyvevel.common.value.ValueSource;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class GameWorld extends ValueSource implements Disposable {
	
	public static float maxSpeed = 1f;
	
	public static float minSpeed = .05f;
	
	static float initialValue = 0.0f;
	
	private com.cyvevel.hdc.particle.layout.SceneLayout layout;
	
	private com.cyvevel.hdc.particle.background.SceneBackground background;

	private float speed;
	private int mode;
	
	/**
	 * A separate HashMap from the clock's sprite map; update does not walk it.
	 */
	public final Map layers = new HashMap(20);
	
	/**
	 * Starts huge so the first update in modes 1 to 3 sets the hour at once instead of after 60
	 * seconds.
	 */
	private float modeTimer = Float.MAX_VALUE;
	private Map settings;
	
	private TweenManager timers;
	
	private EmitterManager scheduler;
	private WorldSettings clock;
	
	public GameWorld(Map settings, int screenWidth, int screenHeight) {
		this.settings = settings;
		this.timers = new TweenManager();
		this.scheduler = new EmitterManager(this);
		clock = new WorldSettings();
		background = new com.cyvevel.hdc.particle.background.SceneBackground();
		// Sprites are keyed by Integer and kept in ascending key order, which fixes the order
		// update visits them.
		clock.setProperties(new TreeMap(new IntegerKeyComparator(this)));
		this.setScreenSize(screenWidth, screenHeight);
	}

	/**
	 * Returns 1 for day, 2 for time, 3 for night and 4 for custom; a missing or unknown value
	 * falls back to 2, the real clock.
	 */
	private int parseDayNightMode(Map settings) {
		String dayNightMode = (String) settings.get("day_night_mode_pref");
		int mode = 0;
		if ("day".equals(dayNightMode)) {
			mode = 1;
		} else if ("night".equals(dayNightMode)) {
			mode = 3;
		} else if ("time".equals(dayNightMode)) {
			mode = 2;
		} else if ("custom".equals(dayNightMode)) {
			mode = 4;
		} else {
			mode = 2;
		}
		return mode;
	}

	public void scrollByFraction(float f, float width, float height,
			float pitch, int displayHeight, int offset) {
		// Only f is used. For a 1080×1920 screen the world is 3072 wide, so f = 0.5 gives
		// -round(1992 × 0.5) = -996.
		int newScroll = -Math.round((clock.getWorldWidth() - clock.getOffsetX())
				* f);
		clock.setScroll(newScroll);
	}

	private float getHourOfDay() {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
		float minute = calendar.get(java.util.Calendar.MINUTE) / 60.0f;
		return hour + minute;
	}

	private void updateMode(float dt) {
		modeTimer += dt;
		
		// The first update stamps the wall-clock start that checkTrial measures elapsed time from.
		if(clock.getLastCheckTime() == -1)
		{
			clock.setLastCheckTime(System.currentTimeMillis());
		}

		switch (mode) {
		case 1:
			// map the real hour into daytime hours
			if (modeTimer > 60.0f) {
				modeTimer = 0;
				float value = MathArrayUtils.lerp(8.0f, 17.8f, getHourOfDay(), 24.0f);
				clock.setHour(value);
			}
			break;
		case 2:
			if (modeTimer > 60.0f) {
				modeTimer = 0;
				clock.setHour(getHourOfDay());
			}
			break;
		case 3:
			// map the real hour into night hours
			if (modeTimer > 60.0f) {
				modeTimer = 0;
				float hour = getHourOfDay();
				float value = 0;
				if(hour >= 12)
				{
					value = MathArrayUtils.lerp(21.5f, 23.90f, hour - 12f, 12f);
				}
				else
				{
					value = MathArrayUtils.lerp(0.0f, 3.5f, hour, 12f);
				}
				clock.setHour(value);
			}
			break;
		case 4:
			// This case never resets modeTimer, so once past 0.2 the hour advances by speed × dt
			// on every update and wraps, e.g. 24.3 becomes 0.3.
			if (modeTimer > .20f) {
				float v = clock.getHour() + speed * dt;
				if(v >= 24)
				{
					v -= 24;
				}
				clock.setHour(v);
			}
			break;
		}
	}

	public void update(float dt) {
		// updateMode runs first so lastCheckTime is stamped before checkTrial compares against it.
		this.updateMode(dt);
		this.checkTrial();
		layout.update(this, dt);
		background.update(this, dt);
		timers.update(dt);
		scheduler.update(this, dt);
		Map properties = clock.getProperties();
		// Values come in ascending key order; null entries are skipped.
		for (PoolableSprite sprite: (Collection<PoolableSprite>) properties.values()) {
			if (sprite != null) {
				sprite.update(dt);
			}
		}
	}

	public WorldSettings getClock() {
		return clock;
	}

	public void dispose() {
		timers.killAll();

	}

	public com.cyvevel.hdc.particle.layout.SceneLayout getLayout() {
		return layout;
	}
	
	public com.cyvevel.hdc.particle.background.SceneBackground getBackground() {
		return background;
	}
	
	public java.util.Map<Integer, PoolableSprite> getLayers() {
		return layers;
	}
	
	public float getValue() {
		return clock.getCenterX();
	}
	
	public void setScreenSize(int width, int height) {
		// custom_speed_pref must hold an Integer; it is passed with 100 to lerp between minSpeed
		// and maxSpeed.
		speed = MathArrayUtils.lerp(minSpeed, maxSpeed,
				((Integer) settings.get("custom_speed_pref")).intValue(), 100f);
		mode = parseDayNightMode(settings);
		modeTimer = Float.MAX_VALUE;

		clock.setOffsetX(width);
		clock.setOffsetY(height);

		// For 1080×1920 the stretches are about 2.37 and 0.833, so the scale is 0.833.
		float stretchX = 2560.0f / width;
		float stretchY = 1600.0f / height;

		// pick the smaller stretch so the world fills the screen
		if (stretchX < stretchY) {
			clock.setScale(stretchX);
		} else {
			clock.setScale(stretchY);
		}
		layout = new com.cyvevel.hdc.particle.layout.SceneLayout(settings, width, height, clock.getScale());
		// With scale 0.833 the world is 3072×1920: the height matches the screen and the extra
		// width becomes the scroll range.
		int newWidth = (int) (2560.0f / clock.getScale());
		int newHeight = (int) (1600.0f / clock.getScale());
		clock.setOriginX(0);
		clock.setWorldWidth(newWidth);
		clock.setWorldHeight(newHeight);
		clock.setCenterX(width / 2);
		clock.setCenterY(height / 2);
	}

	public java.util.Map getSettings() {
		return settings;
	}

	/**
	 * Keeps the current geometry and scale; only speed, mode and layout are rebuilt, then every
	 * stored sprite and the emitters are reset.
	 */
	public void reloadSettings() {
		speed = MathArrayUtils.lerp(minSpeed, maxSpeed,
				((Integer) settings.get("custom_speed_pref")).intValue(), 100f);
		mode = parseDayNightMode(settings);
		modeTimer = Float.MAX_VALUE;
		
		layout = new com.cyvevel.hdc.particle.layout.SceneLayout(settings, clock.getOffsetX(),
				clock.getOffsetY(), clock.getScale());
		Map properties = getClock().getProperties();
		Iterator<Integer> it = properties.keySet().iterator();
		while (it.hasNext()) {
			Integer tag = it.next();
			PoolableSprite e = (PoolableSprite) properties.get(tag);
			if (e != null) {
				e.reset();
			}
		}
		scheduler.resetAll();
	}
	
	private void checkTrial() {
		// Both flags are unboxed, so once settings is non-null they must hold Booleans. Expiry
		// sets IS_PRO false, so this block fires only once.
		if(this.settings != null && (Boolean)this.settings.get("IS_TRIAL") && (Boolean)this.settings.get("IS_PRO") )
		{
			// the trial ends three hours after the first update
			if(System.currentTimeMillis() - clock.getLastCheckTime() > 3*60*60*1000)
			{
				this.settings.put("IS_PRO", false);

				this.settings.put("car_count_pref", 3);
				this.settings.put("car_speed_pref", 5);
				this.settings.put("cloud_count_pref", 5);
				this.settings.put("cloud_speed_pref", 5);
				this.settings.put("star_count_pref", 5);
				this.settings.put("day_night_mode_pref", "day");
				this.reloadSettings();
			}
		}
	}

	public TweenManager getTimers() {
		return timers;
	}


}
