package com.cyvevel.common.engine.entity;

/**
 * A sprite that moves at its velocity.
 */
public abstract class MovingEntity extends Entity {

	public MovingEntity(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void setVerticalVelocity(float velocity) {
		setVelocity(getSpeed(), velocity);
	}
}
