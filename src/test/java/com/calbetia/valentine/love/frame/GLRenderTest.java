/*
 * Robolectric tests of FrameActivity's GL side. They cover the renderer's sizes and frame buffer,
 * effect picks that swap the shader and show the read-back image, and rebuilding on a new context.
 * They also cover a pick made before the surface exists, the config chooser's fallback, and the
 * camera's mapping from pixels to clip space. GL work the test runs itself is queued to the GL
 * thread and awaited on a latch.
 */
package com.calbetia.valentine.love.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.Matrix;
import android.widget.Gallery;

import com.calsano.utils.FrameBuffer;
import com.calsano.utils.OrthographicCamera;
import com.talrorex.render.MultisampleConfigChooser;
import com.talrorex.render.OrthoImageRender;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

@RunWith(RobolectricTestRunner.class)
public class GLRenderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Opens the editor on a 400 by 200 photo and gives its GL view a 320 by 470 surface.
	 */
	private FrameActivity startWithSurface() throws Exception {
		File photo = TestPhotos.writeJpeg(tmp.newFile("p.jpg"), 400, 200);
		FrameActivity activity = TestPhotos.startFrameActivity(photo.getPath()).get();
		// returns once the GL thread has drawn its first frame at this size
		TestPhotos.deliverSurface(activity.mGLSurfaceView, 320, 470);
		return activity;
	}

	@Test
	public void glThreadCreatesResizesAndBuildsBuffersAtPhotoSize() throws Exception {
		OrthoImageRender render = startWithSurface().imageRender;
		assertEquals(320, render.width);
		assertEquals(470, render.height);
		FrameBuffer buffer = ReflectionHelpers.getField(render, "contrastFrameBuffer");
		// The buffer is sized to the photo scaled to the surface width: 200 × 320 / 400 = 160
		// high, not the surface's 470.
		assertEquals(320, buffer.getWidth());
		assertEquals(160, buffer.getHeight());
	}

	@Test
	public void effectItemsChangeShaderOnGlThreadAndShowReadBack() throws Exception {
		FrameActivity activity = startWithSurface();
		OrthoImageRender render = activity.imageRender;
		Gallery effects = activity.findViewById(R.id.effect_gallery);
		Object shader = ReflectionHelpers.getField(render, "contrastShader");

		effects.performItemClick(null, 19, 19); // negative
		// A pick replaces the shader object rather than changing the old one.
		assertNotSame(shader, ReflectionHelpers.getField(render, "contrastShader"));
		assertEquals(0.1f, render.overlayColor.a, 0);
		// The image view now shows a 320 by 160 bitmap, the size of the buffer, not the 400 by 200
		// photo.
		Bitmap shown = ((BitmapDrawable) activity.customImageView.getDrawable()).getBitmap();
		assertEquals(320, shown.getWidth());
		assertEquals(160, shown.getHeight());

		effects.performItemClick(null, 3, 3); // hue with effectArray[1], 00ff00
		// The expected overlay is that colour with channels from 0 to 1 and full alpha.
		assertArrayEquals(new float[] { 0, 1, 0, 1 },
				new float[] { render.overlayColor.r, render.overlayColor.g, render.overlayColor.b,
						render.overlayColor.a }, 0);
	}

	@Test
	public void newGlContextRebuildsPhotoTextureAndBuffer() throws Exception {
		FrameActivity activity = startWithSurface();
		OrthoImageRender render = activity.imageRender;
		Object texture = ReflectionHelpers.getField(render, "mainTexture");
		Object buffer = ReflectionHelpers.getField(render, "contrastFrameBuffer");
		CountDownLatch created = new CountDownLatch(1);
		// onSurfaceCreated needs the GL thread and its context, so it is queued there; the latch
		// holds the test until it has run, for at most 10 seconds.
		activity.mGLSurfaceView.queueEvent(() -> {
			render.onSurfaceCreated(null, null);
			created.countDown();
		});
		assertTrue(created.await(10, TimeUnit.SECONDS));
		assertNotSame(texture, ReflectionHelpers.getField(render, "mainTexture"));
		FrameBuffer rebuilt = ReflectionHelpers.getField(render, "contrastFrameBuffer");
		assertNotSame(buffer, rebuilt);
		// The rebuilt buffer keeps the photo-based height of 160.
		assertEquals(160, rebuilt.getHeight());
	}

	@Test(timeout = 20000)
	public void effectPickedBeforeSurfaceIsUpKeepsPhotoAndNextPickShowsItsOwnResult()
			throws Exception {
		File photo = TestPhotos.writeJpeg(tmp.newFile("p.jpg"), 400, 200);
		FrameActivity activity = TestPhotos.startFrameActivity(photo.getPath()).get();
		Gallery effects = activity.findViewById(R.id.effect_gallery);
		Object shown = activity.customImageView.getDrawable();
		effects.performItemClick(null, 19, 19);
		// With no surface yet, the pick leaves the very same drawable in place.
		assertSame(shown, activity.customImageView.getDrawable());

		TestPhotos.deliverSurface(activity.mGLSurfaceView, 320, 470);
		Bitmap early = activity.imageRender.getBmp();
		effects.performItemClick(null, 1, 1);
		Bitmap now = ((BitmapDrawable) activity.customImageView.getDrawable()).getBitmap();
		// The next pick must show a newly read bitmap, the one getBmp now holds, not the one from
		// the first frame.
		assertNotSame(early, now);
		assertSame(activity.imageRender.getBmp(), now);
	}

	@Test
	public void configChooserFallsBackToNoMultisamplingWhereDeviceHasNone() {
		final List<int[]> asked = new ArrayList<>();
		final EGL10 stub = (EGL10) EGLContext.getEGL();
		// a device with no multisampled config
		EGL10 egl = (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
				new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
					if (method.getName().equals("eglChooseConfig")) {
						asked.add((int[]) args[1]);
						if (Arrays.toString((int[]) args[1]).contains(EGL10.EGL_SAMPLES + ",")) {
							((int[]) args[4])[0] = 0;
							return true;
						}
					}
					return method.invoke(stub, args);
				});
		assertNotNull(new MultisampleConfigChooser().chooseConfig(egl, egl.eglGetDisplay(null)));
		// Two requests: the multisampled spec, then the fallback.
		assertEquals(2, asked.size());
	}

	@Test
	public void cameraMapsPixelCornersToClipSpaceAndBack() {
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(false, 320, 160);
		float[] clip = new float[4], back = new float[4];
		Matrix.multiplyMV(clip, 0, camera.combined.getMatrix(), 0, new float[] { 0, 0, 0, 1 }, 0);
		// Pixel (0, 0) lands on clip (-1, -1) and (320, 160) on (1, 1); the inverse then takes the
		// clip point back to (320, 160).
		assertArrayEquals(new float[] { -1, -1 }, new float[] { clip[0], clip[1] }, 1e-5f);
		Matrix.multiplyMV(clip, 0, camera.combined.getMatrix(), 0, new float[] { 320, 160, 0, 1 }, 0);
		assertArrayEquals(new float[] { 1, 1 }, new float[] { clip[0], clip[1] }, 1e-5f);
		Matrix.multiplyMV(back, 0, camera.invProjectionView.getMatrix(), 0, clip, 0);
		// The tolerance is looser because the round trip through the inverse works on values in
		// the hundreds.
		assertArrayEquals(new float[] { 320, 160 }, new float[] { back[0], back[1] }, 1e-3f);
	}
}
