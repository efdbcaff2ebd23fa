/*
 * Turns image files and resources into bitmaps decoded at a reduced size, rotates a decoded photo
 * upright, scales a bitmap to a width and draws a view into a new bitmap. Both decode methods make
 * two passes. A bounds-only decode fills outWidth and outHeight, sampleSize picks the step from
 * them, and a second decode reads the pixels at that step.
 */
package com.calsano.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;

import java.io.IOException;

public class BitmapUtils {

	/**
	 * Decodes the file at the largest power-of-two step down that still covers reqWidth by
	 * reqHeight. Null for a missing or unreadable file.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A file that is missing or not an image leaves no positive bounds, and the null result
		// rests on that.
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		// Without turning the flag back off, the second call would again return only bounds.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeSampledBitmapFromResource(Activity activity, int resId,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(activity.getResources(), resId, options);
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(activity.getResources(), resId, options);
	}

	/**
	 * Doubles the step while one more halving still covers both required sides. Example: 4000 by
	 * 3000 asked for 1000 by 700 passes the checks for 2 (2000, 1500) and 4 (1000, 750), then
	 * fails at 8 (500), giving 4.
	 */
	private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight)
			sampleSize *= 2;
		return sampleSize;
	}

	/**
	 * Turns the bitmap upright by the file's EXIF orientation.
	 */
	public static Bitmap checkExifInfo(Bitmap bitmap, String path) {
		int orientation;
		try {
			orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			return bitmap;
		}
		// Any value other than these three, flipped orientations included, maps to 0 and returns
		// the bitmap as it is.
		int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
				: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
				: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		if (degrees == 0)
			return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// For 90 and 270 degrees the new bitmap's width and height swap, so 400 by 200 becomes 200
		// by 400.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}

	/**
	 * Scales to the width, keeping the aspect ratio. Null passes through.
	 */
	public static Bitmap scaleBitmapWidth(Bitmap bitmap, int width) {
		if (bitmap == null)
			return null;
		// The float cast keeps the fraction: a 400 by 200 bitmap scaled to width 320 gets a height
		// of 200 × 320 / 400 = 160.
		int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap TakeShotOfView(View view) {
		return TakeShotOfView1(view, view.getWidth(), view.getHeight());
	}

	public static Bitmap TakeShotOfView1(View view, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
