/*
 * Builds and shows an exit dialog with a device-default minimum-width dialog theme. The positive
 * button finishes the activity. The negative button opens the store page through AUtils.rate, and
 * the neutral button opens a publisher search through AUtils.moreapps. Neither of those two
 * finishes the activity.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.calbetia.valentine.love.frame.R;

public class Alert {

	public static void exitAlert(final Activity activity) {
		// The ContextThemeWrapper applies the dialog theme to this builder only, not to the
		// activity.
		AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog_MinWidth));
		adb.setTitle(R.string.exit_alert_title);
		adb.setMessage(R.string.exit_alert_string);
		adb.setNegativeButton(activity.getString(R.string.rate_text), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				AUtils.rate(activity);
			}
		});
		adb.setPositiveButton(activity.getString(R.string.exit_text), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				activity.finish();
			}
		});
		adb.setNeutralButton(activity.getString(R.string.more_text), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				AUtils.moreapps(activity,"Example+Publisher.");
			}
		});
		adb.show();
	}
	
	
	


}
