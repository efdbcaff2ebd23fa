package com.calsano.utils;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * A wallpaper whose engines draw a GLSurfaceView.Renderer on their own surface. The GL thread is
 * GLSurfaceView's, drawing on the engine's surface holder in place of a view's.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends WallpaperService.Engine {
		private WallpaperGLSurfaceView glSurfaceView;
		private int glVersion;
		private boolean rendererHasBeenSet;

		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView() {
				super(GLWallpaperService.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			void destroy() {
				super.onDetachedFromWindow();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			glSurfaceView = new WallpaperGLSurfaceView();
			// GLSurfaceView registers itself on the holder; it only handles callbacks once a
			// renderer (and its GL thread) exists, so setRenderer registers it again.
			surfaceHolder.removeCallback(glSurfaceView);
			final EGLContextFactory contextFactory = new DefaultContextFactory();
			glSurfaceView.setEGLContextFactory(new GLSurfaceView.EGLContextFactory() {
				public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
					return contextFactory.createContext(egl, display, config, glVersion);
				}

				public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
					contextFactory.destroyContext(egl, display, context);
				}
			});
			glSurfaceView.setEGLWindowSurfaceFactory(new DefaultWindowSurfaceFactory());
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (rendererHasBeenSet) {
				if (visible)
					glSurfaceView.onResume();
				else
					glSurfaceView.onPause();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glSurfaceView.destroy();
		}

		protected void setRenderer(GLSurfaceView.Renderer renderer) {
			glSurfaceView.setRenderer(renderer);
			getSurfaceHolder().addCallback(glSurfaceView);
			rendererHasBeenSet = true;
		}

		protected void setEGLContextClientVersion(int version) {
			glVersion = version;
			glSurfaceView.setEGLContextClientVersion(version);
		}
	}
}
