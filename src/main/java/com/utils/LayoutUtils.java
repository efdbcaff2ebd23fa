package com.utils;

import android.content.Context;

/**
 * Sizes layouts against the window of the context last set.
 */
public class LayoutUtils {
	static Context context;

	public static void setContext(Context context) {
		LayoutUtils.context = context;
	}

	public static int getWindowWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
