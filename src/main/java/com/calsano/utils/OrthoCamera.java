/*
 * Holds what a camera subclass works from. That is its position, a view direction down -z and up
 * along +y, near and far planes at 1 and 100, and the viewport size. It also holds projection,
 * view, combined and inverse matrices, which all start as identity.
 */
package com.calsano.utils;

/**
 * Camera state shared by the cameras: where it stands and looks, and its matrices.
 */
public abstract class OrthoCamera {
	public final Vector3 position = new Vector3();
	public final Vector3 direction = new Vector3().set(0, 0, -1);
	public final Vector3 up = new Vector3().set(0, 1, 0);
	public float near = 1, far = 100;
	public float viewportWidth, viewportHeight;
	public final Matrix4 projection = new Matrix4();
	public final Matrix4 view = new Matrix4();
	public final Matrix4 combined = new Matrix4();
	public final Matrix4 invProjectionView = new Matrix4();
	protected int[] mViewport = new int[4];

	public abstract void update();

	public abstract void update(boolean updateFrustum);

	public void translate(float x, float y, float z) {
		position.set(position.x + x, position.y + y, position.z + z);
	}
}
