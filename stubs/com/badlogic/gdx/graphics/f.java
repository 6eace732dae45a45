package com.badlogic.gdx.graphics;

/**
 * Stand-in for {@link GL20} under its shrunk name, with the three calls the code makes.
 */
public class f {
	private final GL20 gl;

	public f(GL20 gl) {
		this.gl = gl;
	}

	public void glViewport(int x, int y, int width, int height) {
		gl.glViewport(x, y, width, height);
	}

	public void glDisable(int capability) {
		gl.glDisable(capability);
	}

	public void glClear(int mask) {
		gl.glClear(mask);
	}
}
