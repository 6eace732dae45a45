package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

/**
 * Stand-in for {@link Gdx} under its shrunk name: each field hands on to the live Gdx field at the
 * time of the call, so it follows the backend as it starts and stops.
 */
public final class g {

	public static final App a = new App();
	public static final Graphics b = new Graphics();
	public static final Audio c = new Audio();
	public static final Input d = new Input();
	public static final Files e = new Files();

	/** Stands for {@link Gdx#app}. */
	public static final class App {
		public Application get() {
			return Gdx.app;
		}
	}

	/** Stands for {@link Gdx#graphics}: both handles are null while there is no GL context. */
	public static final class Graphics {
		public com.badlogic.gdx.graphics.f b() {
			return Gdx.gl == null ? null : new com.badlogic.gdx.graphics.f(Gdx.gl);
		}

		public com.badlogic.gdx.graphics.c c() {
			return Gdx.gl == null || Gdx.graphics == null ? null : new com.badlogic.gdx.graphics.c(Gdx.graphics);
		}
	}

	/** Stands for {@link Gdx#audio}. */
	public static final class Audio {
		public com.badlogic.gdx.b.c a(FileHandle file) {
			return new com.badlogic.gdx.b.c(Gdx.audio.newSound(file), file.path());
		}
	}

	/** Stands for {@link Gdx#input}. */
	public static final class Input {
		public boolean c() {
			return Gdx.input.justTouched();
		}

		public int a() {
			return Gdx.input.getX();
		}

		public int b() {
			return Gdx.input.getY();
		}

		public boolean a(int key) {
			return Gdx.input.isKeyPressed(key);
		}
	}

	/** Stands for {@link Gdx#files}. */
	public static final class Files {
		public FileHandle b(String path) {
			return Gdx.files.internal(path);
		}
	}
}
