package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Graphics;

/**
 * Stand-in for the second surface handle (the EGL one on a phone): here the desktop graphics that
 * hold the GL context. The code only checks it for null.
 */
public class c {
	final Graphics graphics;

	public c(Graphics graphics) {
		this.graphics = graphics;
	}
}
