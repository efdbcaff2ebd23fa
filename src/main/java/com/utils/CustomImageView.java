/*
 * Keeps the photo's placement in matrix and applies it as the image matrix. The first finger down
 * saves matrix and the touch point. A second finger saves matrix and the fingers' spacing, angle
 * and midpoint. Each move rebuilds matrix from savedMatrix plus the total offset, or the total
 * scale and turn, so rounding does not build up across moves.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the photo. While editing, one finger drags it and two fingers zoom and turn it.
 */
public class CustomImageView extends ImageView {
	static final int NONE = 0, DRAG = 1, ZOOM = 2;
	int mode = NONE;
	boolean flag;
	float oldDist, oldAngle;
	final PointF start = new PointF(), mid = new PointF();
	final Matrix matrix = new Matrix(), savedMatrix = new Matrix();

	public CustomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public void setImageView(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	/**
	 * True while editing. While it is false, touches leave the photo where it is.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!flag)
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			oldAngle = angle(event);
			// With the fingers 10 pixels or less apart, the later scale ratio would blow up, so
			// the mode stays as it was.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting either of two fingers ends the gesture; the finger still down moves nothing
			// until a new first touch.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				// Example: fingers 100 apart at the second touch and 150 apart now give a scale of
				// 1.5. Angles of 10 and then 40 degrees add a 30 degree turn. Both act about the
				// saved midpoint.
				float scale = spacing(event) / oldDist;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
				matrix.postRotate(angle(event) - oldAngle, mid.x, mid.y);
			}
			setImageMatrix(matrix);
			break;
		}
		return true;
	}

	private static float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private static float angle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1),
				event.getX(0) - event.getX(1)));
	}
}
