package com.utils;

import android.view.View;

/**
 * Slides a view in or out sideways. A view slid in is visible from the start; one slid out is
 * gone at the end, and back at its place for the next slide in.
 */
public class AnimClas {

	public static void slideAnimationPositionToRight(View view, int duration) {
		slideOut(view, duration, 1);
	}

	public static void slideAnimationPositionToLeft(View view, int duration) {
		slideOut(view, duration, -1);
	}

	public static void slideAnimationRightToPosition(View view, int duration) {
		slideIn(view, duration, 1);
	}

	public static void slideAnimationLeftToPosition(View view, int duration) {
		slideIn(view, duration, -1);
	}

	private static void slideOut(final View view, int duration, int side) {
		view.animate().translationX(side * width(view)).setDuration(duration)
				.withEndAction(new Runnable() {
					public void run() {
						view.setVisibility(View.GONE);
						view.setTranslationX(0);
					}
				});
	}

	private static void slideIn(View view, int duration, int side) {
		view.setVisibility(View.VISIBLE);
		view.setTranslationX(side * width(view));
		view.animate().translationX(0).setDuration(duration);
	}

	private static int width(View view) {
		return view.getResources().getDisplayMetrics().widthPixels;
	}
}
