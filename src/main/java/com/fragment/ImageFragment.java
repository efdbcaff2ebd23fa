/*
 * Shows a gallery button and a camera button and starts the matching pick through
 * FragmentGalleryCamera. In onActivityResult it turns the result into a file path and hands it to
 * FrameActivity as the imagePath extra. A gallery result is looked up in MediaStore. A camera
 * result comes from FragmentGalleryCamera.imagePath, or, on one device model, from a bitmap in the
 * result's extras saved to a temporary JPEG.
 */
package com.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbetia.valentine.love.frame.FrameActivity;
import com.calbetia.valentine.love.frame.R;
import com.ralnorel.utils.FragmentGalleryCamera;
import com.ralnorel.utils.SaveImage;
import com.utils.StaticUtils;

import java.io.IOException;

/**
 * Picks a photo from the gallery or the camera and opens it in FrameActivity.
 */
public class ImageFragment extends Fragment implements View.OnClickListener {
	/**
	 * How many entries FilterAdapter fits across the window.
	 */
	public static int numberOfFeatureAppAtOnePage = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image, container, false);
		view.findViewById(R.id.gallery_btn).setOnClickListener(this);
		view.findViewById(R.id.camera_btn).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons use this listener, so any click that is not on the gallery button
		// comes from the camera button.
		if (v.getId() == R.id.gallery_btn)
			FragmentGalleryCamera.pickFromGallery(this, StaticUtils.FROM_GALLERY);
		else
			FragmentGalleryCamera.clickCameraAccept(this, Build.MANUFACTURER, Build.MODEL,
					StaticUtils.FROM_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick opens nothing.
		if (resultCode != Activity.RESULT_OK)
			return;
		String imagePath = null;
		if (requestCode == StaticUtils.FROM_GALLERY) {
			// Reads the DATA column for the returned uri, whose first row holds the file path; a
			// null or empty cursor leaves the path null.
			Cursor cursor = getActivity().getContentResolver().query(data.getData(),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					imagePath = cursor.getString(0);
				cursor.close();
			}
		} else if (requestCode == StaticUtils.FROM_CAMERA) {
			// The one model that clickCameraAccept sends the data-only intent to
			if (Build.MANUFACTURER.equals("LGE") && Build.MODEL.equals("LG-P970")) {
				try {
					SaveImage.saveTemporaryImage(getActivity(),
							(Bitmap) data.getExtras().get("data"), "temp", "temp", "jpg",
							Bitmap.CompressFormat.JPEG, 100, true);
					// The saved file's path is read back from SaveImage; when saving throws,
					// imagePath stays null and the editor does not open.
					imagePath = SaveImage.imagePath;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else
				imagePath = FragmentGalleryCamera.imagePath;
		}
		if (imagePath != null)
			startActivity(new Intent(getActivity(), FrameActivity.class).putExtra("imagePath",
					imagePath));
	}
}
