/*
 * Helpers shared by the Robolectric tests. writeJpeg puts a solid red JPEG of a given size on
 * disk. setGlEs2 makes the ActivityManager report an OpenGL ES 2.0 device, and startFrameActivity
 * calls it before it builds FrameActivity with an "imagePath" extra. deliverSurface then plays the
 * surface callbacks that a window would send and blocks until the GL thread has drawn.
 */
package com.calbetia.valentine.love.frame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared set-up: photos on disk, an ES 2.0 device, and a FrameActivity with its GL surface. */
public class TestPhotos {

	public static File writeJpeg(File file, int width, int height) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// One flat colour, compressed at quality 90.
		bitmap.eraseColor(Color.RED);
		// Creates missing parent folders, so a path under a folder that doesn't exist yet, such as
		// a camera output path, can still be written.
		file.getParentFile().mkdirs();
		// try-with-resources closes the stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	public static void setGlEs2() {
		Context context = RuntimeEnvironment.getApplication();
		ConfigurationInfo info = new ConfigurationInfo();
		// reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower
		// 16, so 0x20000 reads as 2.0.
		info.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(info);
	}

	public static ActivityController<FrameActivity> startFrameActivity(String imagePath) {
		// Set before setup(), so anything FrameActivity checks while it is created already sees ES
		// 2.0.
		setGlEs2();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class)
				.putExtra("imagePath", imagePath);
		return Robolectric.buildActivity(FrameActivity.class, intent).setup();
	}

	/**
	 * Delivers the created and changed callbacks, as a device does once the window is up, and
	 * waits for the GL thread's first frame.
	 */
	public static void deliverSurface(GLSurfaceView view, int width, int height)
			throws InterruptedException {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// For each callback, created comes before changed, as it does on a device.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		}
		CountDownLatch drawn = new CountDownLatch(1);
		// countDown runs once the GL thread has finished a frame; the assert fails if that takes
		// more than 10 seconds.
		view.surfaceRedrawNeededAsync(holder, drawn::countDown);
		assertTrue(drawn.await(10, TimeUnit.SECONDS));
	}
}
