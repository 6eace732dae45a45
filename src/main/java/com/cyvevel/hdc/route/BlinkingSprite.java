/*
 * An actor on a fixed ten-point route that also draws a red "blink" sprite at an offset from its
 * position, switched on and off every half second. Its offsets and blink size are rescaled on
 * resize together with the route.
 */
package com.cyvevel.hdc.route;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.cyvevel.common.render.RenderState;
import com.cyvevel.common.value.ValueSource;

public class BlinkingSprite extends com.cyvevel.hdc.route.PathActor
{
	private float blinkTimer;
	
	private boolean visible = false;
	
	private float offsetX;
	
	private float offsetY;
	
	private float blinkWidth;
	private float blinkHeight;
	
	private Color color = Color.RED;
	
	private int[][] route = {
		{-300, 1800},
		{-300, 900},
		{300, 1100},
		{700, 1000},
		{1100, 1200},
		{1500, 1100},
		{1900, 1000},
		{2300, 1300},
		{2700, 1500},
		{3100, 1800}
		};
	
	public BlinkingSprite(float x, float y, int fullWidth, int fullHeight,
			String altText, TweenManager manager, float speed,
			float offsetX, float offsetY) {
		super(x, y, fullWidth, fullHeight, altText, manager, speed);
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	protected int[][] getRoute() {
		return route;
	}
	
	@Override
	public void resize(float width) {
		float factor = this.baseWidth / width;
		// width is the scale that setScale hands on, as for the plane: 50 / 2 gives 25.
		blinkWidth = (50f) / width;
		blinkHeight = (50f) / width;
		// The offsets use the same factor PathActor applies to the route points, so the light
		// stays in the same place relative to the body.
		offsetX = offsetX * factor;
		offsetY = offsetY * factor;
		super.resize(width);
	}
	
	@Override
	public void render(RenderState state, ValueSource tween) {
		super.render(state, tween);

		// The light is skipped while hidden, and also before start and after the route ends.
		if(!this.visible || isFinished())
		{
			return;
		}
		Sprite reg = state.getModel().getSprite("blink");
		
		float x = position.x;
		float y = position.y;
		
		// The tint is copied before red is set and restored afterwards, so later draws in the
		// batch are not tinted red.
		Color restore = state.getBatch().getColor().cpy();
		state.getBatch().setColor(this.color);
		
		// The x position is shifted left by the source value, the same way the body is scrolled.
		state.getBatch().draw(
				reg,
				x + offsetX - tween.getValue(), y + offsetY,
				blinkWidth, blinkHeight);
		state.getBatch().setColor(restore);
	}
	
	
	@Override
	public void update(float dt) {
		this.blinkTimer += dt;
		// toggle the blink light every half second
		if(blinkTimer >= 0.5)
		{
			// Resetting to 0 drops any time past 0.5. The light starts hidden, so it first shows
			// after half a second.
			blinkTimer = 0;
			visible = !visible;
		}
		super.update(dt);
	}
	
	@Override
	public void start() {
		super.start();
	}

}
