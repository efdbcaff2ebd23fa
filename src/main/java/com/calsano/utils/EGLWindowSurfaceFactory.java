package com.calsano.utils;

import android.opengl.GLSurfaceView;

/**
 * Makes and destroys the window surface of a GLWallpaperService engine. Its methods are those of
 * GLSurfaceView's factory, so GLSurfaceView takes it as it is.
 */
interface EGLWindowSurfaceFactory extends GLSurfaceView.EGLWindowSurfaceFactory {
}
