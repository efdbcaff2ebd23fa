/*
 * Creates and destroys EGL contexts, passing the requested client version as an attribute unless
 * it is zero.
 */
package com.calsano.utils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class DefaultContextFactory implements EGLContextFactory {
    /**
     * Key for the client-version attribute, held here because EGL10 does not define it.
     */
    private int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config, int opengl_version) {
        // Key-value pairs ended by EGL_NONE; version 2 gives {key, 2, EGL_NONE}.
        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, opengl_version, EGL10.EGL_NONE};

        // No shared context; a version of 0 passes null so EGL uses its defaults.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, opengl_version != 0 ?
                attrib_list :
                null);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
