package com.badlogic.gdx.graphics;

/**
 * Stand-in for {@link VertexAttribute} under its shrunk name; the real class is final, so this
 * holds one.
 */
public class v {
	final VertexAttribute attribute;

	public v(int usage, int numComponents, String alias) {
		attribute = new VertexAttribute(usage, numComponents, alias);
	}

	static VertexAttribute[] toAttributes(v[] attributes) {
		VertexAttribute[] result = new VertexAttribute[attributes.length];
		for (int i = 0; i < attributes.length; i++) {
			result[i] = attributes[i].attribute;
		}
		return result;
	}
}
