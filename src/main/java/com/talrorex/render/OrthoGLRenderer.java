/*
 * Adapts GLSurfaceView.Renderer callbacks to abstract create, resize and draw methods, which
 * subclasses implement. Surface creation calls create, size changes call resize with the new size,
 * and each frame calls draw. It also holds a context set through setContext.
 */
package com.talrorex.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.utils.Debug;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class OrthoGLRenderer implements GLSurfaceView.Renderer {
	/**
	 * Used for debug purpose only
	 */
	String TAG = "GLRender";
	
	/**
	 * Context for this renderer
	 */
	Context context;
	public abstract void draw();
	public abstract void create();
	public abstract void resize(int width, int height);

	@Override
	public void onDrawFrame(GL10 glunused) {
		draw();
	}

	@Override
	public void onSurfaceChanged(GL10 glunused, int width, int height) {

		resize(width,height);
		Debug.showLogWithCustomTag(TAG, "called changed");
	}

	@Override
	public void onSurfaceCreated(GL10 glunused, EGLConfig config) {
		create();
		Debug.showLogWithCustomTag(TAG, "called created");
	}

	public Context getContext() {
		return context;
	}


	public void setContext(Context context) {
		this.context = context;
	}


}
