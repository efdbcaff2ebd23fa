/*
 * Inflates the start screen and, on a tap of its button, has LauncherActivity swap in an
 * ImageFragment through a fresh transaction.
 */
package com.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbetia.valentine.love.frame.LauncherActivity;
import com.calbetia.valentine.love.frame.R;

/**
 * The first screen. A tap on it moves on to the image screen.
 */
public class TapToStartFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tap_to_start, container, false);
		view.findViewById(R.id.tap_to_start_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The cast holds only while the fragment sits in a LauncherActivity; in any other
				// activity the tap throws ClassCastException.
				LauncherActivity activity = (LauncherActivity) getActivity();
				activity.changeFragment(new ImageFragment(),
						activity.getSupportFragmentManager().beginTransaction());
			}
		});
		return view;
	}
}
