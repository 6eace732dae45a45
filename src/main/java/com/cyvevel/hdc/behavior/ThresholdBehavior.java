/*
 * Gates spawning on the Y spacing against a threshold, and reports a particle blocked when its X
 * spacing is clear of a limit or it is no longer alive.
 */
package com.cyvevel.hdc.behavior;

import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.hdc.particle.GameWorld;

public class ThresholdBehavior extends Behavior {

	private float limit;
	private float threshold;

	public ThresholdBehavior(float threshold, float limit){
		this.limit = limit;
		this.threshold = threshold;
	}
	
	@Override
	public boolean isEnabled(){
		return true;
	}
	
	@Override
	public boolean canSpawn(GameWorld world, float time){
		return isClearY(time, threshold); 
	
	}
	
	@Override
	public boolean isBlockedAt(GameWorld world,Integer type,  PoolableSprite particle, float roll){
		// A spacingX of 0 counts as clear, so every roll reports blocked; otherwise, e.g. with
		// spacingX 5 and limit 3, any roll above 8 blocks.
		return isClearX(roll, limit) || !particle.isAlive();
	}
	
	@Override
	public void update(GameWorld world, Integer type, PoolableSprite particle){
		super.update(world, type, particle);
	}
	

}
