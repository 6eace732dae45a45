package com.cyvevel.hdc.particle.background;

import com.cyvevel.hdc.particle.GameWorld;
import com.cyvevel.hdc.particle.daycycle.SkyLayer;

/**
 * The sky behind the scene at the hour in the world's clock; its tint, its light and the time of
 * day all come from the one sky layer.
 */
public class SceneBackground {

	private final SkyLayer sky = new SkyLayer();

	public void update(GameWorld world, float delta) {
		sky.update(world.getClock().getHour());
	}

	public SkyLayer getCurrent() {
		return sky;
	}

	public SkyLayer getSky() {
		return sky;
	}

	public SkyLayer getTimeOfDay() {
		return sky;
	}
}
