/*
 * Switches window lights by the world clock hour: spawning is likely in the evening and rarer in
 * the early morning, where it also needs a dark sky. Blocking rolls the dim chance, five times
 * higher in the early morning, and always happens when the particle is dead or the sky is not
 * dark.
 */
package com.cyvevel.hdc.behavior;

import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.hdc.particle.GameWorld;

import java.util.Map;

public class WindowLightBehavior extends Behavior {

	private float brightness;
	private Map prefs;
	private float dayThreshold;
	private float dimThreshold;
	
	public WindowLightBehavior(Map preferences, float dayThreshold, float dimThreshold){
		this.dayThreshold = dayThreshold;
		this.dimThreshold = dimThreshold;
		this.prefs = preferences;
		reset();
	}
	
	@Override
	public boolean isEnabled(){
		return true;
	}
	
	@Override
	public boolean canSpawn(GameWorld world, float time){
		float hour = world.getClock().getHour();
		// && binds before ||; with window_lights_pref 5 and dayThreshold 0.1, the evening chance
		// is 0.1 and the early-morning chance 0.02.
		return  hour>18 && hour<23.99f  && rollChance(brightness*dayThreshold) ||
				hour>0 && hour<6 && rollChance(brightness*dayThreshold/5) && world.getBackground().getSky().isDark();
	}
	
	
	@Override
	public boolean isBlocked(GameWorld world, Integer type, PoolableSprite particle){
		float hour  = world.getClock().getHour();
		
		return !particle.isAlive() ||
				hour>18 && hour<23.99  && rollChance(dimThreshold) ||
				hour>0 && hour<6 && rollChance(5*dimThreshold) ||
				!world.getBackground().getSky().isDark()
				;
	}

	@Override
	public void update(GameWorld world, Integer type, PoolableSprite particle) {
		super.update(world, type, particle);
	} 
	
	@Override
	public void reset(){
		brightness = ((Integer) prefs.get("window_lights_pref")).intValue()/5f;
	}
}
