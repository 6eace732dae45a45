package com.cyvevel.hdc.particle.layout;

import com.cyvevel.hdc.particle.GameWorld;
import com.cyvevel.hdc.particle.daycycle.CycleLayout;

import java.util.Map;

/**
 * Lays out the sky for the screen: star_count_pref stars, the sun and the moon, moved on each
 * update to the hour in the world's clock.
 */
public class SceneLayout {

	private final CycleLayout current;

	public SceneLayout(Map settings, int width, int height, float scale) {
		current = new CycleLayout(((Integer) settings.get("star_count_pref")).intValue(), width, height, scale);
	}

	public void update(GameWorld world, float delta) {
		current.update(world.getClock().getHour(), delta);
	}

	public CycleLayout getCurrent() {
		return current;
	}
}
