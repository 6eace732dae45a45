package a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Stand-in for {@link Tween} under its shrunk name. The manager frees a finished tween back to
 * its pool, which clears the tween's own finished flag, so completion is kept here, and free()
 * leaves a tween alone that the manager has already taken back.
 */
public class d {
	private final Tween tween;
	private volatile boolean finished;

	private d(Tween tween) {
		this.tween = tween;
	}

	public static d a(Object target, int tweenType, float duration) {
		return new d(Tween.to(target, tweenType, duration));
	}

	public d b(float x, float y) {
		tween.waypoint(x, y);
		return this;
	}

	public d a(float x, float y) {
		tween.target(x, y);
		return this;
	}

	public d a(j manager) {
		tween.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
				finished = true;
			}
		}).setCallbackTriggers(TweenCallback.COMPLETE);
		tween.start(manager.manager);
		return this;
	}

	public boolean g() {
		return finished;
	}

	public void d() {
		if (!finished) {
			finished = true;
			tween.kill();
		}
	}
}
