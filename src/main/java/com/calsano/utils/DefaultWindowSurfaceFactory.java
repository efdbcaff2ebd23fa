package com.calsano.utils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {
    /**
     * Blocks until creation succeeds, retrying every 10 ms. Exceptions and interrupts are
     * swallowed, so it never returns null and keeps looping while creation fails.
     */
    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object drawable) {
        EGLSurface eglSurface = null;
        // retry until the surface can be created
        while (eglSurface == null) {
            try {
                eglSurface = egl.eglCreateWindowSurface(display, config, drawable, null);
            } catch (Throwable t) {
            } finally {
                if (eglSurface == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException t) {
                    }
                }
            }
        }
        return eglSurface;
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }
}
