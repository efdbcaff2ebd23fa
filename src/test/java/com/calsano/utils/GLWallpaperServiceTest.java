/*
 * Tests OpenGLES2WallpaperService through an engine that gets a 320 by 480 surface. On an ES 2.0
 * device, the renderer on the GL thread must see surface created, then changed with that size,
 * then a drawn frame, and onDestroy must stop the thread. Without ES 2.0 the renderer must never
 * be called. The static latches and counters are shared between the GL thread and the test thread.
 */
package com.calsano.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;
import com.calbetia.valentine.love.frame.TestPhotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GLWallpaperServiceTest {
	/**
	 * Static because the renderer is built inside the service that Robolectric creates. Each latch
	 * has a count of 1 and is never reset, so it opens on the first call.
	 */
	static final CountDownLatch created = new CountDownLatch(1), drawn = new CountDownLatch(1);
	/**
	 * volatile because the GL thread writes these and the test thread reads them.
	 */
	static volatile int width, height, calls;

	public static class TestService extends OpenGLES2WallpaperService {
		@Override
		public GLSurfaceView.Renderer getNewRenderer() {
			return new GLSurfaceView.Renderer() {
				public void onSurfaceCreated(GL10 gl, EGLConfig config) {
					calls++;
					created.countDown();
				}

				public void onSurfaceChanged(GL10 gl, int w, int h) {
					calls++;
					width = w;
					height = h;
				}

				public void onDrawFrame(GL10 gl) {
					calls++;
					drawn.countDown();
				}
			};
		}
	}

	/** Creates an engine and delivers its surface through the engine's own holder. */
	private static WallpaperService.Engine engineWithSurface() {
		WallpaperService.Engine engine = Robolectric.setupService(TestService.class).onCreateEngine();
		// The engine is created with its own holder before any surface callbacks are delivered.
		engine.onCreate(engine.getSurfaceHolder());
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		SurfaceHolder.Callback[] callbacks = holder.getCallbacks();
		// getCallbacks can return null when nothing is registered; the loop then runs over an
		// empty array.
		for (SurfaceHolder.Callback callback : callbacks == null ? new SurfaceHolder.Callback[0] : callbacks) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 480);
		}
		return engine;
	}

	@Test
	public void engineDrawsRendererOnItsSurfaceUntilDestroyed() throws Exception {
		// ES 2.0 must be set before the engine is created.
		TestPhotos.setGlEs2();
		WallpaperService.Engine engine = engineWithSurface();
		assertTrue(created.await(10, TimeUnit.SECONDS));
		assertTrue(drawn.await(10, TimeUnit.SECONDS));
		assertEquals(320, width);
		assertEquals(480, height);
		// Reflection reads the engine's glSurfaceView field, then GLSurfaceView's private
		// mGLThread, so both field names must match.
		Thread glThread = ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "glSurfaceView"), "mGLThread");
		engine.onDestroy();
		// Waits up to 5 seconds for the thread to end after destroy.
		glThread.join(5000);
		assertFalse(glThread.isAlive());
	}

	@Test
	public void noRendererBelowEs2() throws Exception {
		// Reset because calls is static. setGlEs2 isn't called here, so the device configuration
		// keeps its default.
		calls = 0;
		WallpaperService.Engine engine = engineWithSurface();
		// Gives a GL thread, if one were started, 200 ms to call the renderer before the count is
		// checked.
		Thread.sleep(200);
		assertEquals(0, calls);
		engine.onDestroy();
	}
}
