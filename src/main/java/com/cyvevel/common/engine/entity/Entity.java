package com.cyvevel.common.engine.entity;

import com.cyvevel.common.graphics.sprite.PoolableSprite;

/**
 * A sprite at a point. A width or height of -1 means the one its getLength and getSpriteHeight
 * give, known once it is scaled.
 */
public abstract class Entity extends PoolableSprite {

	public Entity(float x, float y, float width, float height) {
		super(x, y);
		scaledWidth = width;
		scaledHeight = height;
	}
}
