/*
 * Shows the launcher fragments in R.id.quote_container, starting with TapToStartFragment. It keeps
 * the last fragment passed to changeFragment, so back from an ImageFragment brings up a fresh
 * tap-to-start screen instead of closing the activity.
 */
package com.calbetia.valentine.love.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.fragment.ImageFragment;
import com.fragment.TapToStartFragment;
import com.utils.LayoutUtils;

public class LauncherActivity extends FragmentActivity {
	/**
	 * For debug purpose only
	 */
	String TAG = "LauncherActivity";
	Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		LayoutUtils.setContext(this);

		TapToStartFragment tapToStartFragment = new TapToStartFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		changeFragment(tapToStartFragment, transaction);
	}

	/**
	 * change fragment
	 * 
	 * @param fragment
	 * @param transaction
	 */
	public void changeFragment(Fragment fragment,
			FragmentTransaction transaction) {
		// onBackPressed tests this field, not the fragment manager, so a fragment must be shown
		// through this method for back handling to see it.
		currentFragment = fragment;
		// The tag is the literal "TAG", not the TAG field.
		transaction.replace(R.id.quote_container, fragment, "TAG")
				.commit();

	}

	/**
	 * Go back to the tap-to-start screen from the image fragment
	 */
	@Override
	public void onBackPressed() {
		if (currentFragment instanceof ImageFragment) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			TapToStartFragment tapToStartFragment = new TapToStartFragment();
			transaction.setCustomAnimations(R.anim.animation_enter,
					R.anim.animation_leave);
			changeFragment(tapToStartFragment, transaction);
		} else
			super.onBackPressed();
	}

}
