package com.badlogic.gdx.graphics.g2d;

/**
 * Stand-in for {@link Sprite} under its shrunk name.
 */
public class s extends Sprite {
	public s(Sprite sprite) {
		super(sprite);
	}

	public void a(boolean x, boolean y) {
		flip(x, y);
	}

	public void b(float red, float green, float blue, float alpha) {
		setColor(red, green, blue, alpha);
	}
}
