/*
 * Keeps the display size in pixels in two static fields, read from an activity's resources; both
 * stay zero until setScreenDimensions runs.
 */
package com.calsano.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class GlUtils {
	public static int screenWidth, screenHeight;

	public static void setScreenDimensions(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
}
