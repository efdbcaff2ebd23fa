/*
 * Starts gallery-pick and camera-capture intents from a support Fragment, so results arrive in
 * that fragment's onActivityResult under the caller's request code. The file-output capture path
 * stores its target path in the static imagePath for the caller to read once the result comes
 * back.
 */
package com.ralnorel.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.utils.Debug;

import java.io.File;

public class FragmentGalleryCamera {

    /**
     * Set only by the file-output capture path and overwritten by each such capture.
     */
    public static String imagePath;
    static String TAG = "OpenGalleryCamera";

    public static void pickFromGallery(Fragment fragment, int requestCodeValue) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, requestCodeValue);

    }

    // Camera intent without an output file; the result comes back as intent data
    public static void clickCamera(Fragment fragment, int intentValue) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fragment.startActivityForResult(intent, intentValue);
    }


    private static void openFileCamera(Fragment fragment, int intentValue) {
        Debug.showLogWithCustomTag(TAG, "in open camera->");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Resolves to temp/temp.jpg under the storage root or the app's private temp folder,
        // creating the folder, so every capture overwrites the same file.
        imagePath = SaveImage.getFilePath(fragment.getActivity(), "temp", "jpg", "temp");
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(imagePath)));
        fragment.startActivityForResult(cameraIntent, intentValue);
    }

    public static void clickCameraAccept(Fragment fragment, String manufacturer, String model,int intentValue) {
        // Only this exact manufacturer and model pair takes the data-only path. Every other device
        // gets a file output.
        if(manufacturer.equals("LGE") && model.equals("LG-P970")){
            clickCamera(fragment,intentValue);
        }else{
            openFileCamera(fragment,intentValue);
        }
    }
}
