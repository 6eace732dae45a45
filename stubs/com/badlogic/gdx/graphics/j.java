package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.h;

/**
 * Stand-in for {@link OrthographicCamera} under its shrunk name: a is the position and n the
 * zoom, copied into the real camera on each update.
 */
public class j extends OrthographicCamera {
	public h a = new h();
	public float n = 1;

	public j(float viewportWidth, float viewportHeight) {
		super(viewportWidth, viewportHeight);
		a.a(position.x, position.y, position.z);
	}

	public void a() {
		position.set(a.a, a.b, a.c);
		zoom = n;
		update();
	}

	public void a(h screen) {
		Vector3 point = unproject(new Vector3(screen.a, screen.b, screen.c));
		screen.a(point.x, point.y, point.z);
	}

	public void a(float x, float y, float z) {
		a.a(a.a + x, a.b + y, a.c + z);
	}
}
