package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.g2d.t;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Stand-in for {@link Mesh} under its shrunk name. The code was written for GL ES 1, where a mesh
 * is drawn with the projection the sprite batch loaded last; on GL20 this draws with a position
 * and colour shader and that matrix.
 */
public class h extends Mesh {
	private static ShaderProgram shader;

	public h(boolean isStatic, int maxVertices, int maxIndices, v... attributes) {
		super(isStatic, maxVertices, maxIndices, v.toAttributes(attributes));
	}

	public void c() {
		dispose();
	}

	public void a(float[] vertices) {
		setVertices(vertices);
	}

	public void a(int primitiveType, int offset, int count) {
		if (shader == null) {
			shader = new ShaderProgram("attribute vec4 a_position;\nattribute vec4 a_color;\n"
					+ "uniform mat4 u_projTrans;\nvarying vec4 v_color;\n"
					+ "void main() {\n v_color = a_color;\n gl_Position = u_projTrans * a_position;\n}\n",
					"#ifdef GL_ES\nprecision mediump float;\n#endif\nvarying vec4 v_color;\n"
					+ "void main() {\n gl_FragColor = v_color;\n}\n");
			if (!shader.isCompiled()) {
				throw new IllegalStateException(shader.getLog());
			}
		}
		shader.bind();
		shader.setUniformMatrix("u_projTrans", t.lastProjection);
		render(shader, primitiveType, offset, count);
	}
}
