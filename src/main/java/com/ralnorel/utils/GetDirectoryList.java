/*
 * Resolves a storage root, which is the external storage directory when it is mounted writable and
 * otherwise the app's files directory, then builds folder File objects under it and lists files by
 * extension.
 */
package com.ralnorel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;

public class GetDirectoryList {

    /**
     * Builds the File only; the folder is neither checked nor created.
     */
    public static File getDirectory(Activity context , String FolderName) {
        String storagestate = "";
        if(SaveImage.isExternalStorageAvailable()){
            storagestate = Environment.getExternalStorageDirectory().getPath();

        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            storagestate = contextWrapper.getFilesDir().getPath();
            System.out.println("in no SD card");
        }

        File file = new File(storagestate, FolderName);
        return file;
    }

    public static String getDirectoryPath(Context context) {
        String storagestate = "";
        if(SaveImage.isExternalStorageAvailable()){
            storagestate = Environment.getExternalStorageDirectory().getPath();
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            storagestate = contextWrapper.getFilesDir().getPath();
        }
        return storagestate;
    }

    public static String[] getFileList(File directory,final String fileExtension){
        // File.list returns null if the path is not a directory or on an I/O error; matching is
        // case-sensitive, so "png" keeps a.png but not a.PNG.
        String[] list = directory.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith("."+fileExtension);
            }
        });
        return list;
    }

}
