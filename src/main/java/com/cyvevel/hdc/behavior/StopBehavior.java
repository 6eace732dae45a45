/*
 * A behavior that is never enabled, always allows spawning, is never blocked and only resets the
 * particle on update; inside a composite it adds no spawn or block condition.
 */
package com.cyvevel.hdc.behavior;

import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.hdc.particle.GameWorld;

public class StopBehavior extends Behavior {

	@Override
	public boolean isEnabled(){
		return false;
	}
	
	@Override
	public boolean canSpawn(GameWorld world, float time){
		return true;
	}
	
	@Override
	public boolean isBlocked(GameWorld world, Integer type, PoolableSprite particle){
		return false;
	}
	
	@Override
	public void update(GameWorld world,Integer type,  PoolableSprite particle){
		super.update(world, type, particle);
	}
}
