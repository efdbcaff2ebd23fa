/*
 * Reads an entire text raw resource or asset into one string, one line at a time. Each line gets a
 * '\n' appended, so \r\n endings become \n and the text always ends with a newline unless it is
 * empty, in which case "" is returned. An I/O error while opening or reading returns null. The
 * reader is closed in finally, and errors on close are ignored.
 */
package com.calsano.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader {

	private static final boolean DEBUG = true;
	
	public static String readTextFileFromRawResource(final Context context, final int resourceId) {
		final InputStream inputStream = context.getResources().openRawResource(resourceId);
		// No charset is given, so the platform default decodes the bytes.
		final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

		String nextLine;
		final StringBuilder body = new StringBuilder();

		try {
			while ((nextLine = bufferedReader.readLine()) != null) {
				body.append(nextLine);
				body.append('\n');
			}
		} catch (IOException e) {
			return null;
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
			}
		}

		return body.toString();
	}

	public static String readTextFileFromAssets(final Context context, final String fpath_name) {
		AssetManager am = context.getAssets();
		InputStream inputStream;
		BufferedReader bufferedReader;
		StringBuilder body;
		try {
			// If the asset cannot be opened, the error is printed and logged, and null is returned
			// before any reading.
			inputStream = am.open(fpath_name);
			final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(inputStreamReader);
			body = new StringBuilder();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("RawReader", "returning_null");
			return null;
		}

		String nextLine;
		try {
			while ((nextLine = bufferedReader.readLine()) != null) {
				body.append(nextLine);
				body.append('\n');
			}
		} catch (IOException e) {
			return null;
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
			}
		}
		return body.toString();
	}
}
