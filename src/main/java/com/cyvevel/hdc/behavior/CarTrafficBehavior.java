/*
 * Spawns vehicles that enter from one side at a fixed lane height and drive across, with spawn
 * chance and speed range read from the preferences map. The static lastSpacingX, written by
 * setSpacingX, spaces spawns across all car behaviors, and a changed car_count_pref counts only
 * after reset() runs again.
 */
package com.cyvevel.hdc.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.common.util.MathArrayUtils;
import com.cyvevel.hdc.vehicle.Vehicle;
import com.cyvevel.hdc.particle.GameWorld;

import java.util.Map;

public class CarTrafficBehavior extends Behavior {

	private float carDensity;
	private Map prefs;
	private boolean fromLeft;
	// Shared by all car behaviors; cleared whenever a new one is created.
	private static float lastSpacingX = 0;
	private float speedFactor;
	
	public CarTrafficBehavior(Map preferences, float factor, boolean fromLeft){
		lastSpacingX = 0;
		this.speedFactor = factor;
		this.fromLeft = fromLeft;
		this.prefs = preferences;
		reset();
	}
	
	@Override
	public boolean isEnabled(){
		return true;
	}
	
	@Override
	public boolean canSpawn(GameWorld world, float time){
		// Needs a successful roll plus both spacing checks with a gap of 2; with car_count_pref 3
		// and factor 0.5 the chance is 0.6*0.5 = 0.3.
		return rollChance(carDensity*speedFactor) && isClearY(time, 2) && isClearOfLastCar(time, 2);
	}
	
	public boolean isClearOfLastCar(float roll, float threshold) {
		return (roll - lastSpacingX > threshold) || (lastSpacingX==0) ;
	}
	
	@Override
	public void setSpacingX(float spacingX){
		super.setSpacingX(spacingX);
		// The value is also stored in the shared field, so the last value set by any car behavior
		// gates all of them in isClearOfLastCar.
		lastSpacingX = spacingX;
	}
	
	@Override
	public boolean isBlocked(GameWorld world, Integer type, PoolableSprite particle){
		return isOutOfBounds(world, particle);
	}
	
	@Override
	public void update(GameWorld world, Integer type, PoolableSprite particle) {
		super.update(world, type, particle);
		Vehicle vehicle = (Vehicle) particle;
		// super.update has already reset the sprite; it is then placed just past the right or left
		// visible edge, using the same x formulas that isOutOfBounds checks.
		vehicle.setX(!fromLeft ? world.getClock().getWorldWidth()-world.getValue() : -world.getValue()-particle.width);
		vehicle.setPosition(vehicle.getX(), !fromLeft ? 310 / world.getClock().getScale() : 280 / world.getClock().getScale());
		float rand = MathUtils.random(135,MathArrayUtils.lerp(100, 300, ((Integer) prefs.get("car_speed_pref")).intValue(), 10));
		vehicle.setVelocity(!fromLeft ? -rand : rand, 0);
	} 
	
	@Override
	public void reset(){
		// The Integer is multiplied before the float division, e.g. 3 gives 6/10f = 0.6; a missing
		// key throws a NullPointerException on unboxing.
		carDensity = ((Integer) prefs.get("car_count_pref")).intValue()*2/10f;
	}
	


}
