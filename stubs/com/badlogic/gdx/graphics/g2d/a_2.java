package com.badlogic.gdx.graphics.g2d;

/**
 * Stand-in for {@link Animation} of texture regions under its shrunk name.
 */
public class a_2 extends Animation<TextureRegion> {
	public a_2(float frameDuration, ab[] keyFrames) {
		super(frameDuration, keyFrames);
	}
}
