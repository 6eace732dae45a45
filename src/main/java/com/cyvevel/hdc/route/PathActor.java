package com.cyvevel.hdc.route;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.cyvevel.common.render.RenderState;
import com.cyvevel.common.value.ValueSource;
import com.cyvevel.hdc.entities.Label;

public abstract class PathActor extends Label implements Timed
{

	protected TweenManager manager;

	protected Tween path;

	/**
	 * Used when a constructor without a speed argument is called.
	 */
	protected float speed = 30;

	public PathActor(float x, float y, int fullTexWidth, int fullTexHeight,
			String altText, TweenManager manager) {
		super(x, y, fullTexWidth, fullTexHeight, altText);
		active = true;
		this.manager = manager;
	}

	public PathActor(int texX, int texY, int texWidth, int texHeight,
			String metaDescription, String textureResource, boolean separateAlpha,
			TweenManager manager) {
		super(texX, texY, texWidth, texHeight, metaDescription,
				textureResource, separateAlpha);
		this.manager = manager;
		active = true;
	}

	public PathActor(float x, float y, int fullTexWidth, int fullTexHeight,
			String altText, TweenManager manager, float speed) {
		this(x, y, fullTexWidth, fullTexHeight, altText, manager);
		this.speed = speed;
	}

	public PathActor(int texX, int texY, int texWidth, int texHeight,
			String metaDescription, String textureResource, boolean separateAlpha,
			TweenManager manager, float speed) {
		this(texX, texY, texWidth, texHeight, metaDescription,
				textureResource, separateAlpha, manager);
		this.speed = speed;
	}

	protected abstract int[][] getRoute();
	
	@Override
	public void resize(float width) {
		// Route points are ints, so `*=` truncates. With factor 0.75, 1100 becomes 825 and -300
		// becomes -225, but 250 * 0.333 gives 83. baseWidth is the scale the points stand at.
		float factor = this.baseWidth / width;
		// scale the route points in place to the new width
		for (int i = 0; i < getRoute().length; ++i) {
			for (int j = 0; j < getRoute()[i].length; ++j) {
				getRoute()[i][j] *= factor;
			}
		}
		super.resize(width);
		// Only a path that already exists is rebuilt, so an actor that has not been started stays
		// unstarted.
		if(factor != 1 && this.path != null)
		{
			start();
		}
	}
	
	@Override
	public void start() {
		// The route must hold at least one point, or the index of the first or last point is out
		// of range.
		path = Tween.to(this, 1, speed);
		// reversed actors walk the route from its last point to its first
		if (isReversed()) {
			// After the loop, the end point of the walk is passed once more through the other
			// call.
			for (int i = getRoute().length - 1; i >= 0; --i) {
				path = path.waypoint(getRoute()[i][0], getRoute()[i][1]);
			}
			path = path.target(getRoute()[0][0], getRoute()[0][1]);
		} else {
			for (int i = 0; i < getRoute().length; ++i) {
				path = path.waypoint(getRoute()[i][0], getRoute()[i][1]);
			}
			path = path.target(getRoute()[getRoute().length - 1][0],
					getRoute()[getRoute().length - 1][1]);
		}
		// The manager frees a finished tween back to its pool, which clears its finished flag, so
		// the end of the route is marked here, as the tween completes.
		path.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (source == path) {
					path = null;
				}
			}
		}).setCallbackTriggers(TweenCallback.COMPLETE);
		// The tween is started on the manager only after every point has been added.
		path.start(this.manager);
	}

	public boolean isFinished() {
		// This is true before start and again once the tween has completed and cleared the path.
		return this.path == null || path.isFinished();
	}

	@Override
	public void render(RenderState state, ValueSource tween) {
		if(this.isFinished())
		{
			return;
		}
		super.render(state, tween);
	}
}
