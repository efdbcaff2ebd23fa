/*
 * Stand-in for the device's EGL context under Robolectric (see EGLImpl). It has no GL of its own:
 * getGL() returns null, and the app draws through GLES20.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	/** EGL10 makes its EGL_NO_CONTEXT with handle 0. */
	public EGLContextImpl(long handle) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}
