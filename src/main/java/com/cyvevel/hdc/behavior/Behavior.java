/*
 * Base spawning rules for pooled sprites: canSpawn decides whether a particle may be created,
 * isBlocked and isBlockedAt report a blocked particle, and update prepares a sprite, by default
 * only resetting it. Subclasses override these methods and use the spacing values from the setters
 * in the isClearX and isClearY checks.
 */
package com.cyvevel.hdc.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.hdc.particle.GameWorld;

public abstract class Behavior {
	
	protected float spacingX;
	protected float spacingY;
	
	public boolean isEnabled(){
		return true;
	}
	
	public boolean canSpawn(GameWorld world, float time){
		return false;
	}
	
	public boolean isBlocked(GameWorld world, Integer type, PoolableSprite particle){
		return false;
	}
	
	public boolean isBlockedAt(GameWorld world, Integer type, PoolableSprite particle, float roll){
		return false;
	}
	
	// True once the sprite has left the visible area on any side.
	protected boolean isOutOfBounds(GameWorld world, PoolableSprite particle) {
		return (particle.getX()<-world.getValue()-particle.width) 
			 || (particle.getY()<-world.getClock().getOffsetY()-particle.height) 
			 || (particle.getX()>world.getClock().getWorldWidth()-world.getValue()) 
			 || (particle.getY()>world.getClock().getWorldHeight());
	}
	
	/**
	 * MathUtils.random() returns a value in [0,1), so a chance of 1 or more always passes and a
	 * chance of 0 passes only on an exact 0 roll.
	 */
	protected boolean rollChance(float chance) {
		return MathUtils.random() <= chance;
	}
	
	public void setSpacingX(float spacingX){
		this.spacingX = spacingX;
	}
	
	public void setSpacingY(float spacingY){
		this.spacingY = spacingY;
	}

	/**
	 * Clear when roll is more than threshold past spacingY; e.g. with spacingY 10 and threshold 2,
	 * a roll of 12.5 passes and a roll of 12 does not. A spacing of 0 is always clear.
	 */
	public boolean isClearY(float roll, float threshold) {
		return (roll - spacingY > threshold) || (spacingY==0) ;
	}
	
	public boolean isClearX(float roll, float threshold) {
		return (roll - spacingX > threshold) || (spacingX==0) ;
	}
	
	public void update(GameWorld world, Integer type, PoolableSprite particle){
		particle.reset();
	}
	
	public void reset() { }

}
