package com.badlogic.gdx.b;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * Stand-in for {@link Sound} under its shrunk name. Each play is also logged with the file and
 * the volume, since these machines have no sound device to hear it on.
 */
public class c {
	private final Sound sound;
	private final String path;

	public c(Sound sound, String path) {
		this.sound = sound;
		this.path = path;
	}

	public long a(float volume) {
		if (Gdx.app != null) {
			Gdx.app.log("Sound", "play " + path + " at volume " + volume);
		}
		return sound.play(volume);
	}
}
