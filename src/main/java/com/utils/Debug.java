/*
 * Wraps Log.d behind the static isDebug switch, which starts false, so nothing is logged until
 * some caller sets it. The default-tag overloads log under the shared static TAG, which starts
 * empty. The custom overloads take a TAG parameter that hides that field. Messages are built by
 * plain concatenation with no separator, so ("w=", 5) logs "w=5".
 */
package com.utils;

import android.util.Log;

public class Debug {
	public static boolean isDebug = false;

	public static String TAG = "";

	public static void showLogWithDefaultTAG(String data) {

		if (isDebug) {
			Log.d(TAG, data);
		}
	}

	public static void showLogWithDefaultTAG(String data, int size) {

		if (isDebug) {
			Log.d(TAG, data + size);
		}
	}

	public static void showLogWithDefaultTAG(String data, float size) {

		if (isDebug) {
			Log.d(TAG, data + size);
		}
	}

	public static void showLogWithDefaultTAG(String data, String size) {

		if (isDebug) {
			Log.d(TAG, data + size);
		}
	}

	public static void showLogWithCustomTag(String TAG, String data) {

		if (isDebug) {
			Log.d(TAG, data);
		}
	}

	public static void showLogWithCustomTag(String TAG, Object data) {

		if (isDebug) {
			// toString is called only when debugging is on, and a null data then throws a
			// NullPointerException.
			Log.d(TAG, data.toString());
		}
	}

	public static void showLogWithCustomTag(String TAG, String data, int size) {

		if (isDebug) {
			Log.d(TAG, data + size);
		}
	}

	public static void showLogWithCustomTag(String TAG, String data,
			int size, int size1) {

		if (isDebug) {
			Log.d(TAG, data + size);
		}
	}

	public static void showLogWithCustomTag(String TAG, String data,
			String data1, int size) {

		if (isDebug) {
			Log.d(TAG, data + data1 + size);
		}
	}

	public static void showLogWithCustomTag(String TAG, String data, float size) {

		if (isDebug) {
			Log.d(TAG, data + size);
		}
	}

	public static void showLogWithCustomTag(String TAG, String data,
			String size) {

		if (isDebug) {
			Log.d(TAG, data + size);
		}
	}
	public static void showLogWithCustomTag(String TAG, String data,
			Object size) {

		if (isDebug) {
			// String concatenation turns a null value into the text "null" instead of throwing,
			// unlike the Object-only overload above.
			Log.d(TAG, data + size);
		}
	}
	
	
}
