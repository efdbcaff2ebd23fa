/*
 * Tests that drive LauncherActivity under Robolectric: it opens on the tap-to-start screen, a tap
 * swaps in the image screen in quote_container, and back goes back before it finishes. A gallery
 * or camera result then has to start FrameActivity with the photo's path in the "imagePath" extra.
 * Before each test the MediaProvider below is registered under the media authority, so resolving
 * the picked content Uri gives the file that the test wrote. Fragment changes are committed on the
 * main looper, so each check goes through shown(), which idles the looper before it looks the
 * fragment up.
 */
package com.calbetia.valentine.love.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.fragment.ImageFragment;
import com.fragment.TapToStartFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
	/**
	 * Gives each test its own files and deletes them after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private LauncherActivity activity;
	/**
	 * Static because Robolectric, not the test, creates the provider, so the provider can only
	 * reach what the test writes through a static field; only the gallery test sets it.
	 */
	private static String pickedPath;

	/**
	 * Plays the media provider: a picked Uri reads as pickedPath, and the file that the camera is
	 * to write keeps its file Uri when the platform has it scanned.
	 */
	public static class MediaProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Any query, whatever its Uri, columns or selection, gets exactly one row with the single
		 * DATA column holding pickedPath.
		 */
		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { pickedPath });
			return cursor;
		}

		/**
		 * The method name and extras are ignored; the path argument is wrapped as a file Uri under
		 * EXTRA_STREAM.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void start() {
		// Registered before the activity is built, so every resolver call the activity makes
		// reaches this provider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// setup() runs the activity through create, start, resume and visible, so the first
		// fragment transaction has been queued.
		activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
	}

	private Fragment shown() {
		// Runs pending fragment transactions; without it the lookup can still return the previous
		// fragment.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.quote_container);
	}

	/**
	 * The button must be on the image screen. The shown() calls between clicks make sure that
	 * screen's views are attached before findViewById. The result is the next activity started for
	 * result, or null if none was.
	 */
	private ShadowActivity.IntentForResult tapThenClick(int buttonId) {
		shown();
		activity.findViewById(R.id.tap_to_start_btn).performClick();
		shown();
		activity.findViewById(buttonId).performClick();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private void assertFrameActivityStartedWith(String path) {
		// Takes the next started activity off Robolectric's list, so each check sees a new start.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FrameActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(path, started.getStringExtra("imagePath"));
	}

	@Test
	public void startsOnTapToStartAndTapShowsImageScreen() {
		assertTrue(shown() instanceof TapToStartFragment);
		activity.findViewById(R.id.tap_to_start_btn).performClick();
		assertTrue(shown() instanceof ImageFragment);
	}

	@Test
	public void backReturnsToTapToStartThenFinishes() {
		shown();
		activity.findViewById(R.id.tap_to_start_btn).performClick();
		shown();
		// The first back pops the image screen off the back stack; the second finds the stack
		// empty and finishes the activity.
		activity.onBackPressed();
		assertTrue(shown() instanceof TapToStartFragment);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void galleryPickStartsEditorWithPickedFile() throws Exception {
		// A real 40 by 30 JPEG on disk, so the path the provider reports points at a readable
		// photo.
		pickedPath = TestPhotos.writeJpeg(tmp.newFile("picked.jpg"), 40, 30).getPath();
		ShadowActivity.IntentForResult pick = tapThenClick(R.id.gallery_btn);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertFrameActivityStartedWith(pickedPath);
	}

	@Test
	public void cameraPhotoWrittenToRequestedFileStartsEditor() throws Exception {
		ShadowActivity.IntentForResult capture = tapThenClick(R.id.camera_btn);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Stands in for the camera by writing a photo at the output path that the activity asked
		// for.
		TestPhotos.writeJpeg(new File(output.getPath()), 40, 30);
		// The result carries no data, so the activity has to take the path from its own request.
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertFrameActivityStartedWith(output.getPath());
	}

	@Test
	public void cancelledPickStartsNothing() {
		ShadowActivity.IntentForResult pick = tapThenClick(R.id.gallery_btn);
		// The pick intent may still sit in the started-activities list; clearing it means a null
		// below shows that the cancel started nothing new.
		shadowOf(activity).clearNextStartedActivities();
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
