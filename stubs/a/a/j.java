package a.a;

import aurelienribon.tweenengine.TweenManager;

/**
 * Stand-in for {@link TweenManager} under its shrunk name.
 */
public class j {
	final TweenManager manager = new TweenManager();

	public void a(float delta) {
		manager.update(delta);
	}

	public void a() {
		manager.killAll();
	}
}
