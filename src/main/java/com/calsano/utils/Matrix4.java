package com.calsano.utils;

import android.opengl.Matrix;

/**
 * A 4x4 column-major matrix in the layout android.opengl.Matrix and GL use.
 */
public class Matrix4 {
	private final float[] val = new float[16];
	private final float[] tmp = new float[16];

	public Matrix4() {
		Matrix.setIdentityM(val, 0);
	}

	public float[] getMatrix() {
		return val;
	}

	public float[] getReferenceValues() {
		return val;
	}

	public void setMatrix(float[] values) {
		System.arraycopy(values, 0, val, 0, 16);
	}

	/**
	 * Makes this a × b. The product goes through tmp, so this may be a or b.
	 */
	public void multiply(Matrix4 a, Matrix4 b) {
		Matrix.multiplyMM(tmp, 0, a.val, 0, b.val, 0);
		setMatrix(tmp);
	}

	public void setInverse() {
		Matrix.invertM(tmp, 0, val, 0);
		setMatrix(tmp);
	}
}
