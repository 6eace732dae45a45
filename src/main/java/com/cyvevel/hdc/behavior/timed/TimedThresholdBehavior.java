/*
 * Extends the threshold rules to particles that carry a timer: the timer starts on each update,
 * and a particle is blocked only when the threshold rule blocks it and its timer has finished.
 */
package com.cyvevel.hdc.behavior.timed;

import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.hdc.route.Timed;
import com.cyvevel.hdc.particle.GameWorld;
import com.cyvevel.hdc.behavior.ThresholdBehavior;

public class TimedThresholdBehavior extends ThresholdBehavior {
	
	public TimedThresholdBehavior(float threshold, float limit){
		super(threshold, limit);
	}
	
	@Override
	public boolean isBlockedAt(GameWorld world,Integer type,  PoolableSprite particle,float roll){
		// Particles must implement Timed, otherwise the cast throws a ClassCastException.
		Timed timed = (Timed) particle ;
		return super.isBlockedAt(world, type, particle, roll) && timed.isFinished();
	}
	
	@Override
	public void update(GameWorld world, Integer type, PoolableSprite particle){
		super.update(world, type, particle);
		((Timed) particle).start();
	}
}
