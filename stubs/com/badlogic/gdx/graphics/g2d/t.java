package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.math.Matrix4;

/**
 * Stand-in for {@link SpriteBatch} under its shrunk name. It keeps the projection it was given
 * last, which the gradient mesh draws with.
 */
public class t extends SpriteBatch {
	public static final Matrix4 lastProjection = new Matrix4();

	public t() {
		super();
		lastProjection.set(getProjectionMatrix());
	}

	public void b() {
		begin();
	}

	public void d() {
		end();
	}

	public void c() {
		dispose();
	}

	public void g() {
		enableBlending();
	}

	public void a(int source, int destination) {
		setBlendFunction(source, destination);
	}

	public void a(b color) {
		setColor(color.p, color.q, color.r, color.s);
	}

	public b e() {
		com.badlogic.gdx.graphics.Color color = getColor();
		return new b().a(color.r, color.g, color.b, color.a);
	}

	public void a(Matrix4 projection) {
		setProjectionMatrix(projection);
		lastProjection.set(projection);
	}

	public Projection h() {
		return new Projection();
	}

	public void a(TextureRegion region, float x, float y, float width, float height) {
		draw(region, x, y, width, height);
	}

	/** The batch's projection matrix, as the code reaches it. */
	public class Projection {
		public void a(float x, float y, float width, float height) {
			getProjectionMatrix().setToOrtho2D(x, y, width, height);
			lastProjection.set(getProjectionMatrix());
		}
	}
}
