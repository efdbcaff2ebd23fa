/*
 * Robolectric tests that open FrameActivity on a 400 by 200 JPEG. They check the square layout,
 * the frame and effect galleries, dragging before and after done, saving and sharing, the buttons
 * that close the editor, and closing on a bad photo. After each click or back press the main
 * looper runs 400 ms ahead, so work the click posted or delayed is done before the asserts.
 */
package com.calbetia.valentine.love.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.ralnorel.utils.SaveImage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private FrameActivity activity;

	@Before
	public void start() throws Exception {
		// Each test gets a fresh activity and a fresh photo file inside its own temporary folder.
		File photo = TestPhotos.writeJpeg(tmp.newFile(), 400, 200);
		activity = TestPhotos.startFrameActivity(photo.getPath()).get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * sameAs checks size, config and every pixel, so the frame view's background must match the
	 * drawable decoded the same way.
	 */
	private boolean frameShows(int drawableId) {
		Bitmap frame = ((BitmapDrawable) activity.findViewById(R.id.frame_image).getBackground())
				.getBitmap();
		return frame.sameAs(BitmapFactory.decodeResource(activity.getResources(), drawableId));
	}

	/**
	 * One finger goes down at (10, 10), moves to (40, 30) and lifts: a drag by (30, 20), read back
	 * as the matrix's x and y translation.
	 */
	private float[] dragPhoto() {
		long now = SystemClock.uptimeMillis();
		View photo = activity.customImageView;
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 30, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 40, 30, 0));
		float[] values = new float[9];
		activity.customImageView.getImageMatrix().getValues(values);
		return new float[] { values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y] };
	}

	@Test
	public void photoShowsAtWindowWidthInSquareWithFirstFrame() {
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		View main = activity.findViewById(R.id.main_layout);
		// The main layout is a square at window width. The 400 by 200 photo scaled to that width
		// keeps its 2:1 ratio, hence a height of width / 2.
		assertEquals(width, main.getWidth());
		assertEquals(width, main.getHeight());
		Bitmap shown = ((BitmapDrawable) activity.customImageView.getDrawable()).getBitmap();
		assertEquals(width, shown.getWidth());
		assertEquals(width / 2, shown.getHeight());
		assertTrue(frameShows(R.drawable.f1));
	}

	@Test
	public void pickingThirdFramePutsF3OverPhoto() {
		Gallery frames = activity.findViewById(R.id.frame_gallery);
		// Position 2 is the third item in the gallery.
		frames.performItemClick(null, 2, 2);
		assertTrue(frameShows(R.drawable.f3));
		assertFalse(frameShows(R.drawable.f1));
	}

	@Test
	public void frameAndEffectButtonsShowAtMostOneGallery() {
		assertTrue(shown(R.id.frame_gallery));
		assertFalse(shown(R.id.effect_gallery));
		// Each button shows its own gallery and hides the other; a second press on the same button
		// hides its gallery.
		click(R.id.effect_btn);
		assertTrue(shown(R.id.effect_gallery));
		assertFalse(shown(R.id.frame_gallery));
		click(R.id.effect_btn);
		assertFalse(shown(R.id.effect_gallery));
		click(R.id.frame_btn);
		assertTrue(shown(R.id.frame_gallery));
		click(R.id.frame_btn);
		assertFalse(shown(R.id.frame_gallery));
	}

	@Test
	public void dragMovesPhotoWhileEditingOnly() {
		float[] moved = dragPhoto();
		assertEquals(30, moved[0], 0.01);
		assertEquals(20, moved[1], 0.01);
		// After done the drag is ignored, so the offset stays at (30, 20) rather than growing to
		// (60, 40).
		click(R.id.done_btn);
		float[] kept = dragPhoto();
		assertEquals(30, kept[0], 0.01);
		assertEquals(20, kept[1], 0.01);
	}

	@Test
	public void doneShowsSaveScreenAndBackReturnsToEditing() {
		click(R.id.done_btn);
		assertTrue(shown(R.id.save_layout));
		assertFalse(shown(R.id.edit_layout));
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
		assertTrue(shown(R.id.edit_layout));
		assertFalse(shown(R.id.save_layout));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void saveWritesJpegOfMainLayoutIntoAppFolder() {
		click(R.id.done_btn);
		click(R.id.save_btn);
		File saved = new File(SaveImage.imagePath);
		String appFolder = activity.getString(R.string.app_name);
		// Only the parent folder is compared, so the file name passed here does not matter.
		assertEquals(new File(SaveImage.getFilePath(activity, "any", "jpg", appFolder)).getParent(),
				saved.getParent());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved.getPath(), options);
		assertEquals("image/jpeg", options.outMimeType);
		// A saved width equal to the main layout's width shows the image is drawn from that
		// layout.
		assertEquals(activity.findViewById(R.id.main_layout).getWidth(), options.outWidth);
		assertEquals(activity.getString(R.string.image_save_toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveThatCannotBeWrittenShowsNoSavedToast() throws Exception {
		// a plain file where the app folder belongs
		File folder = activity.getDir(activity.getString(R.string.app_name), 0);
		// A plain file now takes the folder's path, so nothing can be written inside it.
		folder.delete();
		folder.createNewFile();
		click(R.id.done_btn);
		click(R.id.save_btn);
		assertEquals(null, ShadowToast.getLatestToast());
	}

	@Test
	public void shareWritesTempJpegAndOffersIt() {
		click(R.id.done_btn);
		click(R.id.share_img_btn);
		File temp = new File(SaveImage.getFilePath(activity, activity.getString(R.string.file_name),
				"jpg", "temp"));
		assertTrue(temp.length() > 0);
		// The chooser wraps a send intent whose stream uri points at the temporary JPEG.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(temp.getPath(), new File(stream.getPath()).getPath());
	}

	@Test
	public void newFrameAndSaveNewCloseEditor() throws Exception {
		click(R.id.new_frame_btn);
		assertTrue(activity.isFinishing());
		// The first activity is finishing, so start builds a second one for the save-new path.
		start();
		click(R.id.done_btn);
		click(R.id.save_new_btn);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void missingOrUnreadablePhotoClosesEditor() throws Exception {
		// A path with no file behind it and a file that is not an image both close the editor.
		assertTrue(TestPhotos.startFrameActivity("/no/such/photo.jpg").get().isFinishing());
		File text = tmp.newFile("notes.jpg");
		java.nio.file.Files.write(text.toPath(), "not a photo".getBytes());
		assertTrue(TestPhotos.startFrameActivity(text.getPath()).get().isFinishing());
	}
}
