package com.cyvevel.common.engine.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * A camera whose layers can follow it at their own rate: factors 0, 0 keep a layer where it is,
 * factors 1, 1 move it with the camera.
 */
public class ParallaxCamera extends OrthographicCamera {

	private final Matrix4 parallaxView = new Matrix4();
	private final Matrix4 parallaxCombined = new Matrix4();
	private final Vector3 eye = new Vector3();
	private final Vector3 target = new Vector3();

	public ParallaxCamera(float viewportWidth, float viewportHeight) {
		super(viewportWidth, viewportHeight);
	}

	/**
	 * The projection of the last update, seen from the camera position times the two factors.
	 */
	public Matrix4 getParallaxMatrix(float parallaxX, float parallaxY) {
		eye.set(position.x * parallaxX, position.y * parallaxY, position.z);
		parallaxView.setToLookAt(eye, target.set(eye).add(direction), up);
		return parallaxCombined.set(projection).mul(parallaxView);
	}
}
