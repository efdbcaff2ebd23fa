/*
 * Opens outside screens for the app: its store page, a feedback email, a share sheet and a
 * publisher search. Each public action first calls isNetConnected and, when it returns false,
 * shows the same long toast instead of starting anything. Every intent that is started carries
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity, so any
 * Context can be passed in.
 */
package com.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

import com.calbetia.valentine.love.frame.R;

public class AUtils {


	/**
	 * Builds the store URI from this app's own package name, so it needs no argument besides the
	 * context.
	 */
	public static void rate(Context ctx) {
		if (isNetConnected(ctx)) {
			 ctx.startActivity(new Intent(Intent.ACTION_VIEW,
			 Uri.parse("market://details?id="+ctx.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			Toast.makeText(ctx, "Please enable wifi or data from settings",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The app name is read before the network check, so it is fetched even when only the toast
	 * ends up shown.
	 */
	public static void feedback(Context ctx, String feedbackMail) {
		String appname = ctx.getResources().getString(R.string.app_name);
		if (isNetConnected(ctx)) {

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// EXTRA_EMAIL takes a String array, so the single feedback address is wrapped in a
			// one-element array.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { feedbackMail });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Feedback for " + appname);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"Write your feedback");

			// The chooser is a separate Intent, so it needs its own NEW_TASK flag in addition to
			// the one on emailIntent.
			ctx.startActivity(Intent.createChooser(emailIntent, "Send mail...").
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else
			Toast.makeText(ctx, "Please enable wifi or data from settings",
					Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns true only when an active network exists and reports both available and connected; a
	 * null active network, as when no connection is up, gives false.
	 */
	public static boolean isNetConnected(Context ctx) {
		ConnectivityManager connect = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connect.getActiveNetworkInfo() != null
				&& connect.getActiveNetworkInfo().isAvailable()
				&& connect.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	public static void share(Context ctx) {
		if (isNetConnected(ctx)) {

			Resources res = ctx.getResources();
			String appname = res.getString(R.string.app_name);
			String subject = res.getString(R.string.awsome_app);
			
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// The subject puts the app name in single quotes, then a space, then the awsome_app
			// text, for example 'Frame' followed by that text.
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"'" + appname + "' " + subject);
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,StaticUtils.appLink);
			
			
			Intent i = Intent.createChooser(sharingIntent, "Share using");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(i);
		} else {
			Toast.makeText(ctx, "Please enable wifi or data from settings",
					Toast.LENGTH_LONG).show();
		}
	}

	public static void moreapps(Context ctx, String publishername) {
		if (isNetConnected(ctx)) {
			// publishername goes into the query as given, without URL encoding, so spaces must
			// already be written as '+', as Alert does.
			Intent pubPage = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:" + publishername));

			pubPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(pubPage);
		} else {
			Toast.makeText(ctx, "Please enable wifi or data from settings",
					Toast.LENGTH_LONG).show();
		}
	}

}
