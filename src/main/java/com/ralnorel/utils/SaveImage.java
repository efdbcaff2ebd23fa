/*
 * Saves bitmaps to folders under a storage root and manages those folders. The root is the
 * external storage directory when isExternalStorageAvailable reports it writable, and otherwise
 * the app's private getDir folder; getFilePath resolves every save path this way and creates the
 * folder as a side effect. The save methods differ only in how they name the file before calling
 * SaveImageFile, which writes the bytes, records the path in the static imagePath and, outside the
 * temp folder, broadcasts a media scan. Other helpers delete files or folders, locate files and
 * start a share chooser.
 */
package com.ralnorel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.utils.StaticUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImage {

    String dirName,saveFilePath;
    public static String imagePath;
    static String timeStamp;

    /**
     * Compresses the bitmap to imageFolder/fileName.format and replaces any existing file.
     * A failed write is thrown as its IOException; other exceptions are caught and printed. The
     * bitmap is recycled when isRecycle is set, whether or not the write succeeded.
     */
    public static void SaveImageFile(Context context, Bitmap bitmap, String fileName, String imageFolder,String format,Bitmap.CompressFormat compressFormat, int compressQuality,boolean isRecycle) throws IOException {
        // Holds a write failure so the bitmap can still be recycled before the exception is
        // rethrown.
        IOException failure = null;
        try {
            File f=new File(getFilePath(context,fileName,format,imageFolder));
            if(f.exists())
            {
                f.delete();
            }
            // Compresses into memory first, so the file is opened only once the full encoded byte
            // array is ready.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, compressQuality, bytes);
            FileOutputStream fo = new FileOutputStream(getFilePath(context, fileName, format, imageFolder));
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            // Images in the temp folder are not announced to the media scanner; both branches
            // record the final path in imagePath.
            if (!imageFolder.equals("temp")) {
                File file = new File(getFilePath(context, fileName, format, imageFolder));
                imagePath = getFilePath(context, fileName, format, imageFolder);

                galleryIntent(file, context);
            } else {
                imagePath = getFilePath(context, fileName, format, imageFolder);
            }
        }
        catch (IOException e) {
            failure = e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (isRecycle){
        bitmap.recycle();
        }
        if (failure != null)
            throw failure;
    }
    public static void saveInGalleryImage(Context ctx, Bitmap bitmap, String fileName, String imageFolder, String format, Bitmap.CompressFormat compressFormat, int compressQuality, boolean isRecycle) throws IOException {

    // The stamp runs year, month, day, then hour, minute, second in the default locale, so two
    // saves with the same name in one second share a file and the later one replaces the earlier.
    timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageName = File.separator + fileName+"_"+timeStamp;

        SaveImageFile(ctx,bitmap,imageName,imageFolder,format,compressFormat,compressQuality,isRecycle);

    }
    private static void galleryIntent(File f,Context context){
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
    /**
     * Suffix for saveTemporaryImage names; it lives for the process and advances only after a save
     * that does not throw.
     */
    static int count = 1;
    public static void saveTemporaryImage(Context context, Bitmap bitmap, String fileName, String imageFolder, String format ,Bitmap.CompressFormat compressFormat, int compressQuality,boolean isRecycle) throws IOException {
        // With fileName "img", the first call writes /img1 and the next /img2 under the folder.
        String imageName = File.separator + fileName + count;
        SaveImageFile(context,bitmap,imageName,imageFolder,format,compressFormat,compressQuality,isRecycle);
        count++;
    }

    public static void saveTemporaryImage1(Context context, Bitmap bitmap, String fileName, String imageFolder, String format ,Bitmap.CompressFormat compressFormat, int compressQuality,boolean isRecycle) throws IOException {
        // Saves under the name exactly as given, without a separator or counter.
        SaveImageFile(context,bitmap,fileName,imageFolder,format,compressFormat,compressQuality,isRecycle);
    }


    /**
     * Only MEDIA_MOUNTED yields true; a read-only mount counts as unavailable, which sends callers
     * to the private fallback folder.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();

        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need to know is we cannot read nor write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        return (mExternalStorageAvailable && mExternalStorageWriteable);
    }

    /**
     * On the private path Context.getDir creates the folder when it is missing, so the existence
     * check passes there; a missing file is ignored.
     */
    public static void deleteFile(Context context, String fileName,String directoryName) {
        String storagestate = "";
        File file;
        if(isExternalStorageAvailable()){
            storagestate = Environment.getExternalStorageDirectory().getPath();
            file = new File(storagestate, directoryName);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            file = contextWrapper.getDir(directoryName, Context.MODE_PRIVATE);
        }
        if(file.exists()){
        File file1 = new File(file, fileName);
        file1.delete();
        }
    }

    //*********called method when we have to delete whole directory ******
    public static void deleteDirectory(Context context,String directoryName){
        String storagestate="";
        File dir;
        if(isExternalStorageAvailable()){
            storagestate = Environment.getExternalStorageDirectory().getPath();
            dir = new File(storagestate, directoryName);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            dir = contextWrapper.getDir(directoryName, Context.MODE_PRIVATE);
        }
        if (dir.exists()) {
            deleteDirectory(dir);
        }
    }
    /**
     * Depth-first: children are removed before their parent, since File.delete removes a directory
     * only when it is empty.
     */
    public static void deleteDirectory(File path) {
        if( path.exists() ) {
            File[] files = path.listFiles();
            for(int i=0; i<files.length; i++) {
                if(files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                }
                else {
                    files[i].delete();
                }
            }
        }
        path.delete();
    }

    /**
     * For filename "temp", extension "jpg" and folder "temp" this returns <root>/temp/temp.jpg,
     * creating the folder when it is missing; the dot is added here.
     */
    public static String  getFilePath(Context context, String filename, String extension,String imageFolder) {
        String storagestate = "";
        File file;
        if(isExternalStorageAvailable()){
            storagestate = Environment.getExternalStorageDirectory().getPath();
            file = new File(storagestate, imageFolder);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            file = contextWrapper.getDir(imageFolder, Context.MODE_PRIVATE);
        }

        if(!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + filename + "." + extension;
    }
    /**
     * Same resolution as getFilePath, but filename must already carry its extension.
     */
    public static String  getFilePathWithExtension(Context context, String filename, String imageFolder) {
        String storagestate = "";
        File file;
        if(isExternalStorageAvailable()){
            storagestate = Environment.getExternalStorageDirectory().getPath();
            file = new File(storagestate, imageFolder);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            file = contextWrapper.getDir(imageFolder, Context.MODE_PRIVATE);
        }

        if(!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + filename ;
    }

    /**
     * Reports whether the folder exists; on the private path getDir creates it first, so the check
     * passes there.
     */
    public static Boolean  getDirectory(Context context,String FolderName) {
        String storagestate = "";
        File file;
        if(isExternalStorageAvailable()){
            storagestate = Environment.getExternalStorageDirectory().getPath();
            file = new File(storagestate, FolderName);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            file = contextWrapper.getDir(FolderName, Context.MODE_PRIVATE);
        }
       return file.exists();
    }

    /**
     * Returns the folder without checking that it exists on external storage; the private path
     * creates it.
     */
    public static File getDirectory1(Context context , String FolderName) {
        String storagestate = "";
        File file;
        if(isExternalStorageAvailable()){
            storagestate = Environment.getExternalStorageDirectory().getPath();
            file = new File(storagestate, FolderName);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            file = contextWrapper.getDir(FolderName, Context.MODE_PRIVATE);
        }
        return file;
    }

    /**
     * Lists files ending in .st in MAIN_FLODER followed by SUB_FLODER, which must carry its own
     * separator: "A" and "/b" give <root>/A/b/<first name>. File.list has no set order, so the
     * chosen file is any match, and an empty folder makes imageList[0] throw
     * ArrayIndexOutOfBoundsException. Roots come from GetDirectoryList, whose private fallback is
     * getFilesDir rather than getDir.
     */
    public static String getImageOneImageFromFolder(Activity context,String MAIN_FLODER,String SUB_FLODER){
        String[] imageList=GetDirectoryList.getFileList(GetDirectoryList.getDirectory(context, "/" + MAIN_FLODER + SUB_FLODER), "st");
        String storagestate="";
        storagestate = GetDirectoryList.getDirectoryPath(context);
        String imagePath = storagestate + "/" + MAIN_FLODER+SUB_FLODER+ "/"+imageList[0];
        return  imagePath;
    }

    /**
     * The extension is appended as given, so it must include its dot, for example ".png"; nothing
     * checks that the file exists.
     */
    public static String getOneFileFromFolder(Activity context,String MAIN_FLODER,String SUB_FLODER,String fileName,String extension){
        String storagestate="";
        storagestate = GetDirectoryList.getDirectoryPath(context);
        String imagePath = storagestate + "/" + MAIN_FLODER+SUB_FLODER+ "/"+fileName+extension;
        return  imagePath;
    }

    /**
     * Recurses into directories first so that each one is empty when it is deleted.
     */
    public static void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);

        fileOrDirectory.delete();

    }

    /**
     * Attaches the file by file URI alongside the subject and the StaticUtils.appLink text, and
     * lets the user pick the receiving app from a chooser.
     */
    public static void shareImage(Activity context, String filePath, String mailSubject){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpg");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailSubject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, StaticUtils.appLink);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + filePath));
        context.startActivity(Intent.createChooser(sharingIntent, "Share image using"));
    }




}
