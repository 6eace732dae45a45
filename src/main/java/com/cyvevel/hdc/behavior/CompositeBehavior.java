/*
 * Combines several behaviors into one: it is enabled if any child is, spawns only when every child
 * agrees, is blocked when any child is, and passes spacing, update and reset on to each child. An
 * empty array makes it disabled, always able to spawn and never blocked.
 */
package com.cyvevel.hdc.behavior;

import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.hdc.particle.GameWorld;

public class CompositeBehavior extends Behavior {

	private Behavior[] behaviors;
	
	public CompositeBehavior(Behavior[] behaviors){
		this.behaviors = behaviors;
	}

	@Override
	public boolean isEnabled() {
		boolean result = false;
		for(Behavior b: behaviors){
			if(b.isEnabled()){
				result = true;
				break;
			}
		}		
		return result;
	}
	
	@Override
	public boolean canSpawn(GameWorld world, float time) {
		boolean result = false;
		// Stops at the first child that refuses, so the canSpawn side effects of later children,
		// such as setting a plane's switch or consuming a random roll, do not happen.
		for(Behavior b: behaviors){
			if(!b.canSpawn(world, time)){
				return result;
			}
		}
		result = true;
		return result;
	}
	
	@Override
	public boolean isBlockedAt(GameWorld world, Integer type, PoolableSprite particle, float roll){
		 boolean blocked = false;
		 for(Behavior b: behaviors){
			if(b.isBlockedAt(world, type, particle, roll) || b.isBlocked(world, type, particle)){
				blocked = true;
				break;
			}
		 }
		 return blocked;
	}
	
	@Override
	public void setSpacingX(float spacingX){
		super.setSpacingX(spacingX);
		for(Behavior b: behaviors){
			b.setSpacingX(spacingX);
		}
	}
	
	@Override
	public void setSpacingY(float spacingY){
		super.setSpacingY(spacingY);
		for(Behavior b: behaviors){
			b.setSpacingY(spacingY);
		}
	}
	
	@Override
	public void update(GameWorld world, Integer type, PoolableSprite particle) {
		// The particle is reset here and again in each child's own super.update, so one child's
		// setup can be followed by the next child's reset.
		super.update(world, type, particle);
		for(Behavior b: behaviors){
			b.update(world, type, particle);
		}
	} 
	
	@Override
	public void reset() {
		for(Behavior b: behaviors){
			b.reset();
		}
	}
}
