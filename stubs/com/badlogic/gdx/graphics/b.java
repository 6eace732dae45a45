package com.badlogic.gdx.graphics;

/**
 * Stand-in for {@link Color} under its shrunk name, with the fields p, q, r, s for r, g, b, a.
 */
public class b {
	public static final b b = new b().a(1, 1, 1, 1);
	public static final b d = new b().a(1, 0, 0, 1);

	public float p;
	public float q;
	public float r;
	public float s;

	public b() {
	}

	public b(b color) {
		a(color.p, color.q, color.r, color.s);
	}

	public b a(float red, float green, float blue, float alpha) {
		Color color = new Color(red, green, blue, alpha);
		p = color.r;
		q = color.g;
		r = color.b;
		s = color.a;
		return this;
	}

	public b b(b color) {
		return a(p * color.p, q * color.q, r * color.r, s * color.s);
	}

	public static void a(b color, int rgb888) {
		Color value = new Color(color.p, color.q, color.r, color.s);
		Color.rgb888ToColor(value, rgb888);
		color.a(value.r, value.g, value.b, value.a);
	}

	@Override
	public String toString() {
		return new Color(p, q, r, s).toString();
	}
}
