package com.cyvevel.common.engine.entity;

/**
 * A sprite that stays where it is put, unless a route moves it.
 */
public abstract class StaticEntity extends Entity {

	public StaticEntity(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	/** Made with its alternate image, it walks its route from the last point to the first. */
	public void setEnabled(boolean enabled) {
		setFlipped(enabled);
	}

	public boolean isReversed() {
		return isFlipped();
	}
}
