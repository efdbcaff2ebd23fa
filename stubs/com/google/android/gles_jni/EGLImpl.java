/*
 * Stand-in for the device's EGL driver under Robolectric, where the platform class is native and
 * fails to link. It hands out placeholder display, config, context and surface objects and
 * reports success, so GLSurfaceView's GL thread runs and calls its renderer. It draws nothing.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
	private final EGLDisplay display = new EGLDisplay() {};
	private final EGLSurface surface = new EGLSurface() {};

	public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs,
			int size, int[] count) {
		// Reports one matching config whatever attributes are asked for, and sets count even when
		// no array is given; a real EGL reports only the configs that match.
		if (configs != null && size > 0)
			configs[0] = new EGLConfig() {};
		count[0] = 1;
		return true;
	}

	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
		return true;
	}

	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share,
			int[] attribs) {
		return new EGLContextImpl(1);
	}

	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
		return surface;
	}

	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap,
			int[] attribs) {
		return surface;
	}

	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window,
			int[] attribs) {
		return surface;
	}

	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
		return true;
	}

	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	/** The one placeholder config is RGB888 with a 16-bit depth buffer. */
	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute,
			int[] value) {
		value[0] = attribute == EGL_RED_SIZE || attribute == EGL_GREEN_SIZE
				|| attribute == EGL_BLUE_SIZE ? 8 : attribute == EGL_DEPTH_SIZE ? 16 : 0;
		return true;
	}

	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
		return eglChooseConfig(display, null, configs, size, count);
	}

	/**
	 * Always EGL_NO_CONTEXT, even after eglMakeCurrent; a real EGL returns the context made
	 * current on the thread.
	 */
	public EGLContext eglGetCurrentContext() {
		return EGL_NO_CONTEXT;
	}

	public EGLDisplay eglGetCurrentDisplay() {
		return display;
	}

	public EGLSurface eglGetCurrentSurface(int readdraw) {
		return surface;
	}

	public EGLDisplay eglGetDisplay(Object nativeDisplay) {
		return display;
	}

	public int eglGetError() {
		return EGL_SUCCESS;
	}

	/**
	 * Always reports EGL 1.4 and success; a real driver reports its own version.
	 */
	public boolean eglInitialize(EGLDisplay display, int[] version) {
		if (version != null) {
			version[0] = 1;
			version[1] = 4;
		}
		return true;
	}

	public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read,
			EGLContext context) {
		return true;
	}

	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute,
			int[] value) {
		return true;
	}

	public String eglQueryString(EGLDisplay display, int name) {
		return "";
	}

	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute,
			int[] value) {
		return true;
	}

	public boolean eglReleaseThread() {
		return true;
	}

	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	public boolean eglTerminate(EGLDisplay display) {
		return true;
	}

	public boolean eglWaitGL() {
		return true;
	}

	public boolean eglWaitNative(int engine, Object bindTarget) {
		return true;
	}
}
