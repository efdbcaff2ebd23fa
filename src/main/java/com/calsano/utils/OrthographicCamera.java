/*
 * Orthographic camera that rebuilds its projection, view, combined and inverse matrices from
 * position, direction, up, viewport size and zoom whenever update runs. The projection box is
 * centred on the position and spans the viewport scaled by zoom. Changes to the fields take effect
 * only after the next update call.
 */
package com.calsano.utils;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class OrthographicCamera extends OrthoCamera {
	
	public float zoom = 1;

	private final Vector3 tmp = new Vector3();

	public OrthographicCamera() {
		this.near = 0;
	}

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		// Reads the current GL viewport into mViewport, so this constructor needs a current GL
		// context.
		GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mViewport, 0);
		this.near = 0;
		update();
	}

	public void fixViewPorts(float scrWidth, float scrHeight, boolean setDefaultPos) {
		// Width stays fixed and height follows the screen aspect; width 10 on a 1080×1920 screen
		// gives height about 17.78.
		viewportHeight = (viewportWidth * scrHeight )/ scrWidth;
		if(setDefaultPos) {
			position.set(viewportWidth / 2, viewportHeight / 2, 0);
		}
		update();
	}
	
	@Override
	public void update () {
		update(true);
	}

	@Override
	public void update (boolean updateFrustum) {
		// zoom scales the half extents; width 10 at zoom 2 spans -10 to 10.
		Matrix.orthoM(projection.getMatrix(), 0, zoom * -viewportWidth / 2, zoom * (viewportWidth / 2), zoom * -(viewportHeight / 2),
				zoom * viewportHeight / 2, near, far);
		Vector3 tmp = this.tmp.set(position).add(direction);
		Matrix.setLookAtM(view.getMatrix(), 0, position.x, position.y, position.z, tmp.x, tmp.y, tmp.z, up.x, up.y, up.z);
		// combined starts as a copy of the projection values and is then multiplied with view.
		combined.setMatrix(projection.getReferenceValues());
		combined.multiply(combined, view);
		// The inverse is recomputed only when updateFrustum is true; otherwise it keeps its last
		// value.
		if (updateFrustum) {
			invProjectionView.setMatrix(combined.getReferenceValues());
			invProjectionView.setInverse();
		}
	}
	
	public void printMatrix(Matrix4 mat) {
		float val[] = mat.getMatrix();
		String s = "";
		for(float f:val)
			s+=f+" x ";
		System.out.println(s);
	}
	
	public void setToOrtho (boolean yDown, float viewportWidth, float viewportHeight) {
		if (yDown) {
			// With yDown the camera looks along +z with up as -y, so y grows downward on screen.
			up.set(0, -1, 0);
			direction.set(0, 0, 1);
		} else {
			up.set(0, 1, 0);
			direction.set(0, 0, -1);
		}
		position.set(zoom * viewportWidth / 2, zoom * viewportHeight / 2, 0);
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		update();
	}

	public void translate(float x, float y) {
		translate(x, y, 0);
	}

	public void translate(Vector2 vec) {
		translate(vec.x, vec.y, 0);
	}

}
