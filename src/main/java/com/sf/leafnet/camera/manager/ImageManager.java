/*
 * Lazily created singleton that stores and finds images through the media store and the file
 * system. addImage inserts a JPEG row into the external images table with RePlugin's
 * PluginProviderClient and the plugin context, and createCursor queries JPEG and PNG rows from
 * that same table. saveImageToFile writes raw JPEG bytes into DCIM/Camera as a scheduled task and
 * reports the result through SaveImageListener. The two check methods prune a path list in place,
 * and notifySystemAlbumRefresh broadcasts a media scan for one file. The instance holds no state
 * of its own; the static paths are fixed once, when the class loads.
 */
package com.sf.leafnet.camera.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.loader.p.PluginProviderClient;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.leafnet.camera.constant.CameraConstants;
import com.sf.leafnet.camera.utils.SaveImageListener;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageManager {

    private static ImageManager sInstance = null;
    private static final String TAG = "ImageManager";
    private static Uri sStorageURI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Worked out once at class load from the external storage directory, so it keeps that path for
     * the life of the process.
     */
    public static final String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory().toString()
            + "/DCIM/Camera";
    public static final File sParentFile = new File(CAMERA_IMAGE_BUCKET_NAME);
    private ImageManager() {

    }


    /**
     * The synchronized keyword keeps two threads that call this at the same first moment from each
     * building an instance.
     */
    public static synchronized ImageManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImageManager();
        }
        return sInstance;
    }

    /**
     * title fills both the title and the display name. _data is set only when both directory and
     * filename are non-null, joined with one slash: directory /sdcard/DCIM/Camera and filename
     * a.jpg give /sdcard/DCIM/Camera/a.jpg.
     */
    public Uri addImage(ContentResolver resolver, String title, String description, long dateTaken, int orientation, String directory, String filename) {
        ContentValues values = new ContentValues(7);
        values.put("title", title);
        values.put("_display_name", title);
        values.put("description", description);
        // The MediaStore datetaken column holds milliseconds since the epoch, so callers should
        // pass dateTaken in those units.
        values.put("datetaken", Long.valueOf(dateTaken));
        values.put("mime_type", "image/jpeg");
        values.put("orientation", Integer.valueOf(orientation));
        if(directory != null && filename != null) {
            values.put("_data", directory + "/" + filename);
        }

        Uri storageURI = sStorageURI;
        return PluginProviderClient.insert(RePlugin.getPluginContext(), storageURI, values);
    }

    /**
     * Returns at once. The listener is called from whichever thread runs the scheduled task, not
     * from the caller's thread. An existing file with the same picName is overwritten, because
     * FileOutputStream truncates it.
     */
    public void saveImageToFile(final String picName, final byte[] jpegData, final SaveImageListener listener) {
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fileOutputStream = null;
                File outFile = null;
                boolean written = false;
                try {
                    // The result of mkdirs is not checked; if the folder still does not exist, the
                    // FileOutputStream constructor throws and saveFailed reports it.
                    if (!sParentFile.exists()) {
                        sParentFile.mkdirs();
                    }
                    outFile = new File(sParentFile, picName);
                    fileOutputStream = new FileOutputStream(outFile);
                    fileOutputStream.write(jpegData);
                    // Set only after the whole array has been written, so a write that throws
                    // leaves it false.
                    written = true;

                } catch (Exception e) {
                    if (listener != null) {
                        listener.saveFailed(e);
                    }
                    Log.e(TAG, "saveImageToFile run error = " + e);
                } finally {
                    try {
                        // saveSuccess needs the bytes to be written; if opening or writing failed,
                        // only saveFailed is called.
                        if (fileOutputStream != null) {
                            // The stream is closed before saveSuccess so the bytes are on disk
                            // when the listener reads the path. If close throws, the error is only
                            // logged and neither callback fires.
                            fileOutputStream.close();
                            if (listener != null && written) {
                                listener.saveSuccess(outFile.getAbsolutePath());
                            }
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "saveImageToFile run error2 = " + e);
                    }
                }
            }
        }, CameraConstants.THREAD_NAME_SAVE_IMAGE);
    }

    /**
     * Matches rows whose MIME type is image/jpeg or image/png, sorted ascending by DATE_MODIFIED
     * because no direction is given. The caller owns the returned cursor and must close it.
     */
    public Cursor createCursor(ContentResolver resolver) {

        String selection;
        String[] selectionArgs;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 设置选取的图片类型
        selection = MediaStore.Images.ImageColumns.MIME_TYPE + "=? or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?";
        selectionArgs = new String[]{"image/jpeg", "image/png"};

        Cursor c = PluginProviderClient.query(RePlugin.getPluginContext(), uri, null, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED);
        return c;

    }
    /**
     * 移除列表中不存在的图片文件路径
     * @param imageUris
     */
    public void checkFilePathExist(List<String> imageUris){
       // A null list is ignored without notice.
       if(imageUris == null){
           return;
       }
        // The loop walks backward so that removing index i never shifts an element still to be
        // visited. For [a, b, c] with b missing, removing index 1 leaves a at index 0, which is
        // checked next; a forward loop would skip c. The list must support remove.
        for(int i=(imageUris.size()-1); i >= 0; i--){
            // Entries must not be null, since new File(null) throws NullPointerException;
            // checkFileExist below filters out empty entries first.
            File file = new File(imageUris.get(i));
            if(!file.exists()){
                imageUris.remove(i);
            }
        }
    }

    /**
     * 移除列表中为空或不存在的图片文件路径
     *
     * @param imageUris
     * @return false if the list is null, otherwise true
     */
    public boolean checkFileExist(List<String> imageUris) {
        if (imageUris == null) {
            return false;
        }
        for (int i = imageUris.size() - 1; i >= 0; i--) {
            String imagePath = imageUris.get(i);
            // Entries that StringUtil.isTextEmpty flags are removed before any File is built from
            // them.
            if (StringUtil.isTextEmpty(imagePath)) {
                imageUris.remove(i);
                continue;
            }
            File file = new File(imagePath);
            if (!file.exists()) {
                imageUris.remove(i);
            }
        }
        // True means only that the list was processed; a list emptied by this call still returns
        // true.
        return true;
    }

    /**
     * 通知系统相册刷新
     * @param  file
     */
    public void notifySystemAlbumRefresh(Context context, File file) {
        // Asks the media scanner to index this one file, so it can then show up in media-store
        // queries such as createCursor.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
