package com.calsano.utils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {
    /**
     * Retries every 10 ms while creation throws, for up to a second. Returns null, which the
     * caller takes as a failed surface, when that time runs out or the thread is interrupted.
     */
    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object drawable) {
        EGLSurface eglSurface = null;
        int tries = 0;
        // retry until the surface can be created
        while (eglSurface == null && tries++ < 100 && !Thread.currentThread().isInterrupted()) {
            try {
                eglSurface = egl.eglCreateWindowSurface(display, config, drawable, null);
            } catch (Throwable t) {
            } finally {
                if (eglSurface == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException t) {
                        Thread.currentThread().interrupt();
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
