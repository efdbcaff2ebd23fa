/*
 * Base renderer that turns the GL surface callbacks into create, resize and draw hooks for
 * subclasses. It stores the surface size in width and height and keeps the model and manufacturer
 * strings it is given.
 */
package com.talrorex.render;

import android.opengl.GLES20;

import com.calsano.utils.Disposable;
import com.calsano.utils.Matrix4;
import com.calsano.utils.Vector3;
import com.calbetia.valentine.love.frame.FrameActivity;
import com.utils.Debug;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class OrthoRender extends OrthoGLRenderer implements Disposable {

	/**
	 * Updated on every onSurfaceChanged; subclasses read them for layout and viewport.
	 */
	public int width, height;
	Matrix4 savedMatrix = new Matrix4();
	protected final int NONE = 0;
	protected final int DRAG = 1;
	protected final int ZOOM = 2;
	protected int mode = NONE;
	protected float oldDist = 1f;
	protected float oldAngle = 0;
	protected float newAngle = 0;
	protected float[] lastEvent = null;
	protected Vector3 start = new Vector3();
	FrameActivity ctx;

	String TAG = "OrthoRender";

	String model, manufacture;
	/**
	 * Set in onSurfaceCreated; while it is true, onSurfaceChanged stores the size but skips
	 * glViewport and resize.
	 */
	boolean isResume = false;

	public OrthoRender(String model, String manufacture) {
		this.manufacture = manufacture;
		this.model = model;
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {

		// The grey clear colour shows wherever nothing is drawn.
		GLES20.glClearColor(0.5f, 0.5f, 0.5f, 0.5f);
		Debug.showLogWithCustomTag(TAG, "called created");

		isResume = true;
		create();

	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		this.width = width;
		this.height = height;
		if (!isResume) {
			GLES20.glViewport(0, 0, width, height);
			Debug.showLogWithCustomTag(TAG, "called changed");
			resize(width, height);
		}
	}

	@Override
	public void onDrawFrame(GL10 unused) {

		// Each frame is handed straight to the subclass.
		draw();
	}

	@Override
	public abstract void create();

	@Override
	public abstract void resize(int width, int height);

	@Override
	public abstract void draw();

	@Override
	public void dispose() {

	}

}
