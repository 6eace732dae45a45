package com.badlogic.gdx.utils;

/**
 * Stand-in for {@link Disposable} under its shrunk name: c() is dispose().
 */
public interface g extends Disposable {
	void c();

	@Override
	default void dispose() {
		c();
	}
}
