/*
 * A bird that flies one of five fixed routes chosen by index and plays a sound when tapped. Every
 * route starts at (-300, 1800) and ends at (3100, 1800), outside the 2560×1600 reference area, so
 * the bird enters and leaves off screen. PathActor turns the route into waypoint tweens and scales
 * it on resize.
 */
package com.cyvevel.hdc.route;

import aurelienribon.tweenengine.TweenManager;

import com.cyvevel.common.util.MathArrayUtils;
import com.cyvevel.common.value.ValueSource;
import com.cyvevel.hdc.scene.WallpaperRenderer;

public class BirdFlight extends PathActor
{
	public static final int[][][] ROUTES = {
		{
			{-300, 1800},
			{-300, 100},
			{200, 400},
			{250, 450},
			{300, 400},
			{400, 600},
			{700, 800},
			{1100, 700},
			{1500, 800},
			{1900, 700},
			{2100, 600},
			{2300, 500},
			{2500, 400},
			{2700, 500},
			{2900, 400},
			{3100, 1800}
			},
		{
			{-300, 1800},
			{-300, 1000},
			{200, 800},
			{250, 700},
			{300, 500},
			{400, 400},
			{700, 450},
			{1100, 500},
			{1500, 600},
			{1900, 700},
			{2100, 600},
			{2300, 500},
			{2500, 400},
			{2700, 500},
			{2900, 1000},
			{3100, 1800}
			},
		{
			{-300, 1800},
			{-300, 1500},
			{200, 1500},
			{250, 1300},
			{300, 1000},
			{400, 800},
			{700, 900},
			{1100, 700},
			{1500, 1100},
			{1900, 1200},
			{2100, 1500},
			{2300, 1000},
			{2500, 500},
			{2700, 600},
			{2900, 1000},
			{3100, 1800}
			},
		{
			{-300, 1800},
			{-300, 1500},
			{200, 1300},
			{250, 1300},
			{300, 1200},
			{400, 1000},
			{700, 700},
			{1100, 700},
			{1500, 900},
			{1900, 800},
			{2100, 1000},
			{2300, 1100},
			{2500, 1200},
			{2700, 1300},
			{2900, 1000},
			{3100, 1800}
			},
		{
				{-300, 1800},
				{-300, 1500},
				{200, 1500},
				{250, 1600},
				{300, 1200},
				{400, 1000},
				{700, 500},
				{1100, 400},
				{1500, 500},
				{1900, 700},
				{2100, 500},
				{2300, 900},
				{2500, 1100},
				{2700, 1500},
				{2900, 1000},
				{3100, 1800}
				},
		};
	private int[][] route;
	
	public BirdFlight(float x, float y,
			int fullTexWidth, int fullTexHeight,
			String altText, TweenManager manager,
			int idx, float speed)
	{
		super(x, y, fullTexWidth, fullTexHeight, altText, manager, speed);
		// PathActor.resize multiplies each point of getRoute() in place, so the bird keeps the
		// array that copyArray2D returns instead of indexing ROUTES directly. idx must be 0 to 4.
		route = MathArrayUtils.copyArray2D(ROUTES[idx]);
	}
	
	public BirdFlight(int texX, int texY, 
			int texWidth, int texHeight, 
			String metaDescription, String textureResource, boolean separateAlpha, 
			TweenManager manager,
			int idx, float speed)
	{
		super(texX, texY, texWidth, texHeight, metaDescription, textureResource, separateAlpha, manager, speed);
		route = MathArrayUtils.copyArray2D(ROUTES[idx]);
	}
	

	@Override
	protected int[][] getRoute() {
		return route;
	}
	
	@Override
	public boolean onTouch(ValueSource hour,
			float x, float y) {
		// Hit testing is left entirely to the inherited hitTest.
		return hitTest(hour, x, y);
	}
	
	@Override
	public void onTap(float hitx, float hity, Object cookie) {
		// The cookie must be a WallpaperRenderer or the cast throws; each tap plays the sound
		// again.
		WallpaperRenderer renderer = (WallpaperRenderer)cookie;
		renderer.playSound("data/bird.ogg");
	}

	

}
