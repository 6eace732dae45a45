/*
 * Allows spawning only while a preference's text equals an expected string, and reports blocked
 * otherwise. The text is read once in reset(), so preference changes apply only after reset runs
 * again.
 */
package com.cyvevel.hdc.behavior;

import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.hdc.particle.GameWorld;

import java.util.Map;

public class TextConditionBehavior extends Behavior {
	
	private Map prefs;
	private String value;
	private String prefKey;
	private String expected;

	
	public TextConditionBehavior(Map preferences, String prefKey, String expected){
		this.prefs = preferences;
		this.prefKey = prefKey;
		this.expected = expected;
		reset();
	}
	
	@Override
	public boolean isEnabled(){
		return true;
	}
	
	@Override
	public boolean canSpawn(GameWorld world, float time){
		return expected.equals(value);
	}
	
	@Override
	public boolean isBlocked(GameWorld world, Integer type, PoolableSprite particle){
		return !expected.equals(value);
	}
	
	@Override
	public void update(GameWorld world,Integer type, PoolableSprite particle){
		super.update(world, type, particle);
	}
	
	@Override
	public void reset(){
		// Any value type is compared through toString(); a missing key throws a
		// NullPointerException.
		value = prefs.get(prefKey).toString();
	}
}
