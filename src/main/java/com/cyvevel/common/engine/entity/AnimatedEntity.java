package com.cyvevel.common.engine.entity;

/**
 * A sprite drawn from the animation under its texture name, at its stateTime.
 */
public abstract class AnimatedEntity extends Entity {

	public AnimatedEntity(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
