/*
 * Asks EGL for a config twice: first with one sample buffer of 4 samples, then with the same spec
 * minus those two keys. It throws when neither request yields a match.
 */
package com.talrorex.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGB565 OpenGL ES 2.0 config with 4x multisampling where the device has one, and one
 * without multisampling where it doesn't.
 */
public class MultisampleConfigChooser implements GLSurfaceView.EGLConfigChooser {
	/**
	 * The EGL_RENDERABLE_TYPE bit for OpenGL ES 2.0, which EGL10 does not define.
	 */
	private static final int EGL_OPENGL_ES2_BIT = 4;

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		EGLConfig config = choose(egl, display, new int[] { EGL10.EGL_RED_SIZE, 5,
				EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 16,
				EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_SAMPLE_BUFFERS, 1,
				EGL10.EGL_SAMPLES, 4, EGL10.EGL_NONE });
		if (config == null)
			config = choose(egl, display, new int[] { EGL10.EGL_RED_SIZE, 5,
					EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE });
		if (config == null)
			throw new IllegalArgumentException("No OpenGL ES 2.0 config found");
		return config;
	}

	/**
	 * Requests a single config and takes the first one EGL returns; a false result or a zero count
	 * gives null, which drives the fallback above.
	 */
	private static EGLConfig choose(EGL10 egl, EGLDisplay display, int[] spec) {
		int[] count = new int[1];
		EGLConfig[] configs = new EGLConfig[1];
		if (!egl.eglChooseConfig(display, spec, configs, 1, count) || count[0] <= 0)
			return null;
		return configs[0];
	}
}
