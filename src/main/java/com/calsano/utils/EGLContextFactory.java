package com.calsano.utils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Makes and destroys the EGL context of a GLWallpaperService engine, at a given client version.
 */
interface EGLContextFactory {
	EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config, int opengl_version);

	void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
}
