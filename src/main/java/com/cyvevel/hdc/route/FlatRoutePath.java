/*
 * A PathActor on a fixed ten-point route. The route is an instance field, so scaling it in place
 * on resize affects only this actor. speed is passed to the tween as its duration, so a larger
 * value means a slower trip.
 */
package com.cyvevel.hdc.route;

import aurelienribon.tweenengine.TweenManager;

public class FlatRoutePath extends PathActor
{
	private int[][] route = {
		{-300, 1800},
		{-300, 800},
		{300, 1000},
		{700, 900},
		{1100, 1200},
		{1500, 1000},
		{1900, 900},
		{2300, 1300},
		{2700, 1500},
		{3100, 1800}
		};
	
	public FlatRoutePath(float x, float y,
			int width, int height,
			String name, TweenManager manager,
			float speed)
	{
		super(x, y, width, height, name, manager, speed);
	}

	public FlatRoutePath(int texX, int texY,
			int texWidth, int texHeight,
			String path, String name, boolean separateAlpha,
			TweenManager manager,
			float speed)
	{
		super(texX, texY, texWidth, texHeight,
				path, name, separateAlpha,
				manager, speed);
	}

	@Override
	protected int[][] getRoute() {
		return route;
	}

}
