/*
 * Spawns planes that cross from one side, allowing one plane at a time among the behaviors that
 * share a Switch. canSpawn turns the switch on when it succeeds, and isBlocked keeps it on while
 * the plane is in the visible area and turns it off once the plane leaves, which lets the next
 * spawn through.
 */
package com.cyvevel.hdc.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.common.util.Switch;
import com.cyvevel.common.util.MathArrayUtils;
import com.cyvevel.hdc.entities.ToggleLabel;
import com.cyvevel.hdc.particle.GameWorld;

import java.util.Map;

public class PlaneBehavior extends Behavior {
	
	// Shared by all plane behaviors; cleared whenever a new one is created.
	private static float lastSpacingY = 0;
	private static float lastSpacingX = 0;
	private Map prefs;
	private boolean fromLeft;
	private Switch blockSwitch;
	private float speed = 2;
	
	public PlaneBehavior(Map preferences, boolean fromLeft, Switch blockSwitch){
		lastSpacingY = 0;
		lastSpacingX = 0;
		this.prefs = preferences;
		this.fromLeft = fromLeft;
		this.blockSwitch = blockSwitch;
		reset();
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	public boolean canSpawn(GameWorld world, float time){
		// speed is 2, so the roll succeeds with chance 0.6; the spacing check uses a gap of 40.
		boolean canSpawn = !blockSwitch.isOn() && rollChance(speed*0.3f) &&
		isClearY(time, 40);
		if(canSpawn){
			blockSwitch.setOn(canSpawn);
		}
		return canSpawn; 
	
	}
	
	@Override
	public boolean isBlocked(GameWorld world, Integer type, PoolableSprite particle){
		boolean blocked = isOutOfBounds(world, particle);
		// Runs on every check, so a plane still in bounds keeps the switch on and new planes held
		// back.
		blockSwitch.setOn(!blocked);
		return blocked;
	}
	
	@Override
	public void setSpacingY(float spacingY){
		super.setSpacingY(spacingY);
		lastSpacingY = spacingY;
	}
	
	@Override
	public void setSpacingX(float spacingX){
		super.setSpacingX(spacingX);
		lastSpacingX = spacingX;
	}
	
	@Override
	public void update(GameWorld world, Integer type, PoolableSprite particle) {
		super.update(world, type, particle);
		ToggleLabel plane = (ToggleLabel) particle;
		plane.setX(!fromLeft ? world.getClock().getWorldWidth()-world.getValue() : -world.getValue()-particle.width);
		plane.setFlipped(!fromLeft);
		// The upper bound comes from MathArrayUtils.lerp with a fixed 5 where the other behaviors
		// pass a preference value.
		float rand =  MathUtils.random(250, MathArrayUtils.lerp(250, 500, 5, 10));
		plane.setVelocity(!fromLeft ? -rand : rand, 0);
	}
	

	
	@Override
	public void reset(){
		
	}
}
