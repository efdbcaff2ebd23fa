/*
 * Builds transparent overlays sized like the input bitmap, with frame art placed in one or more
 * corners. The corner methods use only the input's width and height and never draw its pixels, so
 * the result is meant to be laid over the photo. Each corner method decodes the frame resource
 * downsampled toward 500x500 through BitmapUtils. It then rotates the art by 0, 90, 180 or 270
 * degrees, so one image fits every corner. The combined methods call the corner methods in turn
 * and draw each returned overlay onto one shared canvas at the origin.
 */
package com.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.calsano.utils.BitmapUtils;

public class MergeFrameUtils {
	/**
	 * The matrix rotates about the origin, and createBitmap returns a new bitmap fitted to the
	 * rotated bounds with filtering on. At 90 or 270 degrees the width and height swap, so 200x100
	 * becomes 100x200, and callers place the art using the rotated size.
	 */
	public static Bitmap rotateBitmap(Bitmap source, float angle)
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	/*
	 *   Provide lots of merge option 
	 *   we can merge frame in four corner by using its method
	 *   if you can provide bitmap and ID of frame you to need to merge then it will return desire bitmap
	 */
	public static Bitmap mergeFrameRightBottom(Activity activity,Bitmap bitmap,int id) {
		Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap bitmap2 = BitmapUtils.decodeSampledBitmapFromResource(activity, id, 500, 500);
		Canvas canvas = new Canvas(bmOverlay);
		// Aligns the art's bottom-right with the canvas corner. For a 1000x800 bitmap and 300x300
		// art, it is drawn at (700, 500).
		canvas.drawBitmap(bitmap2, (bitmap.getWidth() - bitmap2.getWidth()),
				(bitmap.getHeight()- bitmap2.getHeight()), new Paint());
		return bmOverlay;
	}

	public static Bitmap mergeFrameLeftBottom(Activity activity,Bitmap bitmap,int id)
	{
		Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap bitmap2 = BitmapUtils.decodeSampledBitmapFromResource(activity, id, 500, 500);
		Canvas canvas = new Canvas(bmOverlay);
		// The width and height are read after rotation, so a non-square frame is still flush with
		// the bottom edge.
		bitmap2=rotateBitmap(bitmap2, 90);
		canvas.drawBitmap(bitmap2, 0,
				(bitmap.getHeight()- bitmap2.getHeight()), new Paint());
		return bmOverlay;
	}

	public static Bitmap mergeFrameLeftTop(Activity activity,Bitmap bitmap,int id)
	{
		Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap bitmap2 = BitmapUtils.decodeSampledBitmapFromResource(activity, id, 500, 500);
		Canvas canvas = new Canvas(bmOverlay);
		bitmap2=rotateBitmap(bitmap2, 180);

		canvas.drawBitmap(bitmap2, 0,
				0, new Paint());
		return bmOverlay;
	}
	
	public static Bitmap mergeFrameRightTop(Activity activity,Bitmap bitmap,int id)
	{
		Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap bitmap2 = BitmapUtils.decodeSampledBitmapFromResource(activity, id, 500, 500);
		Canvas canvas = new Canvas(bmOverlay);
		bitmap2=rotateBitmap(bitmap2, 270);

		// After a 270-degree turn the art sits flush with the right edge, using its rotated width.
		canvas.drawBitmap(bitmap2, bitmap.getWidth() - bitmap2.getWidth(),
				0, new Paint());
		return bmOverlay;
	}
	


	public static Bitmap mergeLeftRightTop(Activity activity,Bitmap bitmap,int position)
	{
		Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);

		// The position argument is passed through as the frame's drawable resource id.
		Bitmap temp=mergeFrameLeftTop(activity, bitmap, position);

		canvas.drawBitmap(temp, new Matrix(),new Paint());
		// bmOverlay is passed only for its size, which equals the input's, so drawing the first
		// corner onto it first does not change this overlay.
		temp=mergeFrameRightTop(activity, bmOverlay, position);
		canvas.drawBitmap(temp, new Matrix(),new Paint());
		return  bmOverlay;
	}

	public static Bitmap mergeLeftRightBottom(Activity activity,Bitmap bitmap,int position)
	{
		Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);
		Bitmap temp=mergeFrameLeftBottom(activity, bitmap, position);
		canvas.drawBitmap(temp, new Matrix(),new Paint());

		temp=mergeFrameRightBottom(activity, bmOverlay, position);
		canvas.drawBitmap(temp, new Matrix(),new Paint());
		return  bmOverlay;
	}

	public static Bitmap mergeLeftBottomRightTop(Activity activity,Bitmap bitmap,int position)
	{
		Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);
		Bitmap temp=mergeFrameLeftBottom(activity, bitmap, position);
		canvas.drawBitmap(temp, new Matrix(),new Paint());
		temp=mergeFrameRightTop(activity, bmOverlay, position);
		canvas.drawBitmap(temp, new Matrix(),new Paint());
		return  bmOverlay;
	}

	public static Bitmap mergeLeftTopRightBottom(Activity activity,Bitmap bitmap,int position)
	{
		Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);
		Bitmap temp=mergeFrameLeftTop(activity, bitmap, position);
		canvas.drawBitmap(temp, new Matrix(),new Paint());
		temp=mergeFrameRightBottom(activity, bmOverlay, position);
		canvas.drawBitmap(temp, new Matrix(),new Paint());
		return  bmOverlay;
	}

	public static Bitmap mergeFrameAllFourCorner(Activity activity,Bitmap bitmap,int position)
	{
		Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);


		// Corners are drawn top-left, bottom-right, bottom-left, then top-right, so where large
		// art overlaps, later corners cover earlier ones. Each call decodes the resource again.
		Bitmap temp=mergeFrameLeftTop(activity, bitmap, position);
		canvas.drawBitmap(temp, new Matrix(),new Paint());

		temp=mergeFrameRightBottom(activity, bmOverlay, position);
		canvas.drawBitmap(temp, new Matrix(),new Paint());

		temp=mergeFrameLeftBottom(activity, bitmap, position);
		canvas.drawBitmap(temp, new Matrix(),new Paint());

		temp=mergeFrameRightTop(activity, bmOverlay, position);
		canvas.drawBitmap(temp, new Matrix(),new Paint());

		return  bmOverlay;
	}
}
