/*
 * Checks BitmapUtils on real JPEGs: that decoding samples down by powers of two, and that an EXIF
 * orientation is applied.
 */
package com.calsano.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.calbetia.valentine.love.frame.TestPhotos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void decodeSamplesDownByPowersOfTwoWhileRequestStillCovered() throws Exception {
		File photo = TestPhotos.writeJpeg(tmp.newFile(), 2400, 1400);
		// Asked for 600 by 600 from 2400 by 1400, sample size 2 gives 1200 by 700 with both sides
		// still at least 600. Size 4 would give 600 by 350, with the height short of 600, so it
		// stops at 2.
		Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(photo.getPath(), 600, 600);
		assertEquals(1200, bitmap.getWidth());
		assertEquals(700, bitmap.getHeight());
		// An empty file doesn't decode and gives null.
		assertNull(BitmapUtils.decodeSampledBitmapFromFile(tmp.newFile().getPath(), 600, 600));
	}

	@Test
	public void exifOrientationTurnsPhotoUpright() throws Exception {
		File photo = TestPhotos.writeJpeg(tmp.newFile(), 40, 20);
		ExifInterface exif = new ExifInterface(photo.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION,
				String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// A fresh 40 by 20 bitmap is passed in, and the orientation comes from the file; a 90
		// degree turn swaps the sides to 20 by 40.
		Bitmap turned = BitmapUtils.checkExifInfo(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888),
				photo.getPath());
		assertEquals(20, turned.getWidth());
		assertEquals(40, turned.getHeight());
	}
}
