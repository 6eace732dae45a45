package com.badlogic.gdx.graphics;

/**
 * Stand-in for {@link Texture} under its shrunk name: holds the real texture of an atlas region.
 */
public class p {
	public final Texture texture;

	public p(Texture texture) {
		this.texture = texture;
	}

	public static void b(com.badlogic.gdx.g.App application) {
		Texture.invalidateAllTextures(application.get());
	}
}
