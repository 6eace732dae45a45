/*
 * Spawns clouds that drift across from one side, flipped when they enter from the right, with
 * spawn chance and speed range taken from the preferences map. Clouds are blocked once they leave
 * the visible area, and cloud_count_pref is reread only by reset().
 */
package com.cyvevel.hdc.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.common.util.MathArrayUtils;
import com.cyvevel.hdc.entities.ToggleLabel;
import com.cyvevel.hdc.particle.GameWorld;

import java.util.Map;

public class CloudBehavior extends Behavior {

	private float cloudDensity;
	private Map prefs;
	private boolean fromLeft;
	
	public CloudBehavior(Map preferences, boolean fromLeft){
		this.prefs = preferences;
		this.fromLeft = fromLeft;
		reset();
	}
	
	@Override
	public boolean isEnabled(){
		return true;
	}
	
	@Override
	public boolean canSpawn(GameWorld world, float time){
		return rollChance(cloudDensity*0.3f);
	}
	
	
	@Override
	public boolean isBlocked(GameWorld world, Integer type, PoolableSprite particle){
		return isOutOfBounds(world, particle);
	}
	

	@Override
	public void update(GameWorld world, Integer type, PoolableSprite particle) {
		super.update(world, type, particle);
		ToggleLabel cloud = (ToggleLabel) particle;
		cloud.setX(!fromLeft ? world.getClock().getWorldWidth()-world.getValue() : -world.getValue()-particle.width);
		cloud.setFlipped(!fromLeft);
		float rand = MathUtils.random(10,MathArrayUtils.lerp(10, 200, ((Integer) prefs.get("cloud_speed_pref")).intValue(), 10));
		// Speed is negative for clouds entering from the right, so they move toward the left edge.
		cloud.setVelocity(!fromLeft ? -rand : rand, 0);
	} 
	
	@Override
	public void reset(){
		// cloud_count_pref 5 gives 15/10f = 1.5, so canSpawn rolls against 1.5*0.3 = 0.45.
		cloudDensity = ((Integer) prefs.get("cloud_count_pref")).intValue()*3/10f;
	}
	


}
