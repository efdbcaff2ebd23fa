/*
 * Robolectric tests for shared helpers. The AUtils link helpers must start intents only while a
 * network is active and show a toast otherwise. The exit alert's positive button must finish the
 * activity. FilterAdapter rows must show their image and label and mark the selected row.
 * MergeFrameUtils must put a frame piece in every corner of a transparent layer, and SaveImage
 * must save, list and delete files in a named folder.
 */
package com.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetia.valentine.love.frame.R;
import com.ralnorel.utils.GetDirectoryList;
import com.ralnorel.utils.SaveImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	/**
	 * The application, which records activities and toasts for the link test; activity() builds a
	 * fresh resumed Activity for helpers that need one.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void linksStartIntentsOnlyWhileConnected() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports an active, connected Wi-Fi network, so the helpers take their online path.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		AUtils.share(app);
		// The started intent is a wrapper that carries the ACTION_SEND intent under EXTRA_INTENT.
		// Each getNextStartedActivity call takes one intent off the list, so each one is checked
		// right after the helper that started it.
		Intent shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals(StaticUtils.appLink, shared.getStringExtra(Intent.EXTRA_TEXT));
		AUtils.rate(app);
		// rate must open the store details page for this app's own package name.
		assertEquals("market://details?id=" + app.getPackageName(),
				shadowOf(app).getNextStartedActivity().getDataString());
		AUtils.feedback(app, "me@example.com");
		Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "me@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		AUtils.moreapps(app, "Pub");
		// The publisher name goes after "pub:" in a store search.
		assertEquals("market://search?q=pub:Pub", shadowOf(app).getNextStartedActivity().getDataString());
		// While connected, none of the four helpers shows a toast.
		assertNull(ShadowToast.getLatestToast());

		// No active network reads as offline: all four helpers must start nothing and each shows
		// one toast, four in all.
		shadowOf(cm).setActiveNetworkInfo(null);
		AUtils.share(app);
		AUtils.rate(app);
		AUtils.feedback(app, "me@example.com");
		AUtils.moreapps(app, "Pub");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals("Please enable wifi or data from settings", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitButtonFinishesActivity() {
		Activity activity = activity();
		Alert.exitAlert(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog sends button clicks through a message on the main looper, so idling runs the
		// listener before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void filterAdapterShowsEntriesAndMarksSelected() {
		LayoutUtils.setContext(app);
		FilterAdapter adapter = new FilterAdapter(app, new int[] { R.drawable.ef1, R.drawable.ef2 },
				new String[] { "One", "Two" }, 1);
		for (int i = 0; i < 2; i++) {
			View row = adapter.getView(i, null, null);
			Drawable image = ((ImageView) row.findViewById(R.id.img_view)).getDrawable();
			// getCreatedFromResId ties each row's drawable to the resource it came from: row 0 to
			// ef1, row 1 to ef2.
			assertEquals(i == 0 ? R.drawable.ef1 : R.drawable.ef2, shadowOf(image).getCreatedFromResId());
			assertEquals(i == 0 ? "One" : "Two", ((TextView) row.findViewById(R.id.text_view)).getText().toString());
			// Any other background, or none, counts as not marked.
			boolean red = row.getBackground() instanceof ColorDrawable
					&& ((ColorDrawable) row.getBackground()).getColor() == Color.parseColor("#E32636");
			assertEquals(i == 1, red);
		}
	}

	@Test
	public void allFourCornersGetTheFramePiece() {
		// The layer comes back the same size as the 300 by 200 base.
		Bitmap layer = MergeFrameUtils.mergeFrameAllFourCorner(activity(),
				Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), R.drawable.f1);
		assertEquals(300, layer.getWidth());
		assertEquals(200, layer.getHeight());
		// A point one pixel in from each corner must be at least partly opaque.
		for (int[] p : new int[][] { { 1, 1 }, { 298, 1 }, { 1, 198 }, { 298, 198 } })
			assertNotEquals(0, Color.alpha(layer.getPixel(p[0], p[1])));
		// The centre stays fully transparent, so the corner pieces don't reach it.
		assertEquals(0, Color.alpha(layer.getPixel(150, 100)));
	}

	@Test
	public void savedImageIsListedAndDeleted() throws Exception {
		// External storage is reported as mounted, so the save helpers can use it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = activity();
		Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// The same "Frames" folder is used for the later listings and the delete.
		File dir = GetDirectoryList.getDirectory(activity, "Frames");

		SaveImage.SaveImageFile(activity, bitmap, "pic", "Frames", "jpg", Bitmap.CompressFormat.JPEG, 90, false);
		// The save sets the static SaveImage.imagePath to the same path that getFilePath builds
		// from name, extension and folder.
		assertEquals(SaveImage.getFilePath(activity, "pic", "jpg", "Frames"), SaveImage.imagePath);
		assertTrue(new File(SaveImage.imagePath).isFile());
		// getFileList filters by extension and returns bare file names, not paths.
		assertEquals(Arrays.asList("pic.jpg"), Arrays.asList(GetDirectoryList.getFileList(dir, "jpg")));
		SaveImage.deleteFile(activity, "pic.jpg", "Frames");
		assertEquals(0, GetDirectoryList.getFileList(dir, "jpg").length);

		SaveImage.saveInGalleryImage(activity, bitmap, "pic", "Frames", "png", Bitmap.CompressFormat.PNG, 100, false);
		assertTrue(new File(SaveImage.imagePath).isFile());
		// Only the PNG is listed, because the JPEG was deleted and the listing filters by
		// extension.
		assertEquals(1, GetDirectoryList.getFileList(dir, "png").length);
		// Deletes the folder itself as well as its contents.
		SaveImage.DeleteRecursive(dir);
		assertFalse(dir.exists());
	}
}
