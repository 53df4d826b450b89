/*
 * Captures or picks photos, turns the returned Uri into a file path, shrinks the image into JPEG
 * or PNG bytes and posts it to several HTTP endpoints. The camera helpers choose the output Uri by
 * SDK level: a file Uri, a FileProvider Uri or a new MediaStore row. Uploads usually start in
 * onFileChooserResult, which runs on a thread pool and goes through getImagePathFromUri and
 * uploadPic, which picks an upload method by the bean's runtime type. Each upload method
 * compresses the file and posts it through ComRequestManager, then forwards the callback to an
 * OnReportFccvListener. A successful cold-express carriage upload is followed by a temperature
 * report; both steps resend on failure, limited by attempt counters.
 */
package com.sf.basebiz.image;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.loader.p.PluginProviderClient;
import com.sf.basebiz.R;
import com.sf.basebiz.bean.CarriagePhotoBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.FccvPhotoBean;
import com.sf.basebiz.bean.ImageUploadBean;
import com.sf.basebiz.bean.LicensePlateOcrRespBean;
import com.sf.basebiz.bean.OmcsPhotoUploadBean;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.bean.coldContral.ColdTempImgReport;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.TimeUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.utils.ToastUtil;
import com.tencent.mars.xlog.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and static final constants, so it keeps no mutable state of its own;
 * the state it reads is UserInfo, CheckOpenUtils and ColdReportCache.submitColdTempInfo.
 */
public class PhotoUtils {
    private static final String TAG = "PhotoUtils";
    /**
     * Extension appended to the name passed to getImageCachePath.
     */
    public static final String SUFFIX_PNG = ".png";
    //从相机获取照片的请求码
    public static final int REQ_TAKE_PHOTO = 0x3e9;
    //从相册选择照片的请求码
    public static final int REQ_SELECT_IMAGE = 0x3e8;
    // 存储照片的路径
    public static final String IMAGE_PATH = "image";
    //获取权限的请求码
    public static final int REQUEST_CODE_GET_WRITE_PERMISSION = 0x1134;
    /**
     * Passed to requestPermissions by checkPermissionToCamera; the activity's permission callback
     * must match this code and then call checkPermissionToCamera again to open the camera.
     */
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 0x1135;
    //子线程上传FCCV标识
    public static final String THREAD_TAG_UPLOAD_FCCV = "upload_fccv";

    /**
     * Builds a .jpg path under external storage at "/tdym/image" and makes sure the directory
     * exists. Below N the intent gets a plain file Uri. From N through P it gets a FileProvider
     * Uri with the authority "<package>.fileProvider". From Q it gets a new MediaStore row, and
     * the File goes unused. The returned Uri is where the camera writes, so the caller keeps it to
     * read the photo once onActivityResult arrives with requestCode type.
     */
    public static Uri takePhoto(Activity activity, int type) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/tdym/" + IMAGE_PATH;
        createDirIfNotExist(path);
        // The name is SystemClock.currentThreadTimeMillis(), the calling thread's running time,
        // not wall-clock time. The leading separator in the child name is merged by File, so the
        // path holds a single slash.
        File photo = new File(path, File.separator + SystemClock.currentThreadTimeMillis() + ".jpg");
        Uri photoUri = Uri.fromFile(photo);
        // From N a file Uri handed to another app raises FileUriExposedException, which is why
        // this range needs a content Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            photoUri = FileProvider.getUriForFile(activity, activity.getApplication().getPackageName() + ".fileProvider", photo);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            photoUri = createImageUri(activity);
        }
        takePhoto(activity, photoUri, type);
        return photoUri;
    }

    /**
     * Same path and SDK split as takePhoto. From N through P, however, the content Uri comes from
     * inserting a MediaStore images row whose "_data" column holds the planned file path, so no
     * FileProvider authority has to be declared. MediaStore.Audio.Media.DATA and the image DATA
     * column are the same inherited column name.
     */
    public static Uri takePhotoNoUseFileProvider(Activity activity, int type) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/tdym/" + IMAGE_PATH;
        createDirIfNotExist(path);
        File photo = new File(path, File.separator + SystemClock.currentThreadTimeMillis() + ".jpg");
        Uri photoUri = Uri.fromFile(photo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Audio.Media.DATA, photo.getAbsolutePath());
            ContentResolver contentResolver = activity.getContentResolver();
            // The insert goes through RePlugin's PluginProviderClient with the plugin context, not
            // through the activity's own resolver.
            photoUri =  PluginProviderClient.insert(RePlugin.getPluginContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            photoUri = createImageUri(activity);
        }
        takePhoto(activity, photoUri, type);
        return photoUri;
    }

    /**
     * Same as takePhoto(Activity, int), except that the caller supplies the FileProvider
     * authority. It must match a provider declared in the manifest, or getUriForFile throws
     * IllegalArgumentException on N through P.
     */
    public static Uri takePhoto(Activity activity, String authority, int type) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/tdym/" + IMAGE_PATH;
        createDirIfNotExist(path);
        File photo = new File(path, File.separator + SystemClock.currentThreadTimeMillis() + ".jpg");
        Uri photoUri = Uri.fromFile(photo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            photoUri = FileProvider.getUriForFile(activity, authority, photo);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            photoUri = createImageUri(activity);
        }
        takePhoto(activity, photoUri, type);
        return photoUri;
    }

    /**
     * Inserts an empty images row and returns the Uri the media provider assigns to it. It uses
     * the external collection when storage is mounted and the internal collection otherwise. The
     * camera app then writes the picture into that row.
     */
    private static Uri createImageUri(final Context context) {
        Uri uri;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            ContentResolver contentResolver = context.getContentResolver();
            uri =  PluginProviderClient.insert(RePlugin.getPluginContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            uri =  PluginProviderClient.insert(RePlugin.getPluginContext(), MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return uri;
    }

    @SuppressLint("SdCardPath")
    private static void createDirIfNotExist(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    createDirIfNotExist(file.getParentFile().getAbsolutePath());
                }
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all camera entry points. It starts ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT set to
     * photoUri, so the full-size picture goes to that Uri rather than into the result intent. A
     * null activity does nothing. If no camera activity can be started, the exception is only
     * printed, and the public callers still return their Uri.
     */
    private static void takePhoto(Activity activity, Uri photoUri, int type) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the camera app read access to a content Uri; it applies only from N, where
            // content Uris are used.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        if (activity != null) {
            try {
                activity.startActivityForResult(intent, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void selectImage(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // 只选择可以打开的内容
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // 设置过滤数据类型
        intent.setType("image/*");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.title_to_select_image)),
                    type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从ContentResolve中获取图片
     *
     * @param cr  ContentResolve
     * @param uri 图片uri
     * @return file
     */
    public static Bitmap getImageFromCr(ContentResolver cr, Uri uri) {
        Bitmap bitmap = null;
        if (cr != null && uri != null) {
            try {
                // Decodes at full resolution with no downsampling, so a large photo uses its whole
                // pixel size in memory.
                bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns the app's internal cache directory plus "image/", ending in a separator so a file
     * name can be appended directly. It does not create the directory; a null context gives null.
     */
    public static String getImageCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        return context.getCacheDir().getAbsolutePath() + File.separator + IMAGE_PATH + File.separator;
    }

    /**
     * Unlike getImageCacheDir, this uses the external cache directory, and it creates the parent
     * folders and an empty file so the returned path already exists. For example, name "sign"
     * gives "<externalCache>/image/sign.png". An existing file is left as it is, not truncated.
     */
    public static String getImageCachePath(Context context, String name) {
        if (context == null) {
            return null;
        }
        String imagePath = context.getExternalCacheDir() + File.separator + IMAGE_PATH + File.separator + name + SUFFIX_PNG;
        File image = new File(imagePath);
        if (!image.exists()) {
            if (!image.getParentFile().exists()) {
                image.getParentFile().mkdirs();
            }
            try {
                image.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imagePath;
    }

    public static String getImagePathFromUri(Context context, Uri uri) {
        // A null context or null uri returns null before any lookup. KitKat and later also handle
        // document-provider Uris; older releases only query the Uri directly.
        if (context != null && uri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return getImagePathOnKitKat(context, uri);
            } else {
                return getImagePathBeforeKitKat(context, uri);
            }
        }
        return null;
    }

    @SuppressLint("Range")
    @TargetApi(19)
    private static String getImagePathOnKitKat(Context context, Uri uri) {
        String imagePath = null;
        if (uri != null) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String selection = MediaStore.Images.Media._ID + "=" + documentId.split(":")[1];
                    imagePath = getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(documentId));
                    imagePath = getImagePath(context, contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                imagePath = getImagePath(context, uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                imagePath = uri.getPath();
            }
        }
        return imagePath;
    }

    private static String getImagePathBeforeKitKat(Context context, Uri uri) {
        // Before KitKat, picker results are plain content Uris, so one query without a selection
        // is enough.
        return getImagePath(context, uri, null);
    }

    @SuppressLint("Range")
    private static String getImagePath(Context context, Uri uri, String selection) {
        String imagePath = null;
        if (context != null && uri != null) {
            ContentResolver contentResolver = context.getContentResolver();
            // Runs a content-provider query, so it belongs on a background thread, as in
            // onFileChooserResult.
            Cursor cursor =  PluginProviderClient.query(RePlugin.getPluginContext(), uri, null, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex != -1) {
                        imagePath = cursor.getString(columnIndex);
                    } else {
                        cursor.close();
                        return "";
                    }
                }
                cursor.close();
            }
        }
        return imagePath;
    }

    /**
     * @param filePath 保存的路径加文件名和扩展名
     * @param viewBp   截取到的Bitmap
     * @return 保存的时候是否成功
     */
    public static boolean compressToPng(String filePath, Bitmap viewBp) {
        try {
            File viewFile = new File(filePath);
            FileOutputStream fos = new FileOutputStream(viewFile);
            boolean compressRs = viewBp.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            return compressRs;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * scale is the JPEG quality from 0 to 100, and sampleSize is the decode subsampling factor: 4
     * keeps a quarter of the width and height, a sixteenth of the pixels. It returns the JPEG
     * bytes, an empty array when the file is missing or an exception is thrown, and null when
     * BitmapFactory cannot decode the file. The decoded bitmap is recycled, so only the bytes
     * remain.
     */
    public static byte[] compress(int scale, int sampleSize, String picPath) {
        try {
            File file = new File(picPath);

            if (!file.exists()) {
                Log.e(TAG, "picPath=" + picPath + " file == null");
                return new byte[0];
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ALPHA_8;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, scale, out);
                byte[] bytes = out.toByteArray();
                bitmap.recycle();
                // Integer division gives whole kilobytes; for example, 150000 bytes logs as
                // "146KB".
                Log.e(TAG, "upload pic size --> " + bytes.length / 1024 + "KB");
                return bytes;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, "compress exception " + e);
            return new byte[0];
        }
    }

    /**
     * Quality 50 at quarter resolution. Every upload method here calls this form, except the
     * license-plate OCR path, so changing these numbers changes the size of all those uploads.
     */
    public static byte[] compress(String picPath) {
        return compress(50, 4, picPath);
    }

    /** The size of the picture file in bytes, or null when there is no such file. */
    public static String getImgRealSize(String picPath) {
        File file = new File(picPath);
        // For example, a 204800-byte file gives "204800". Directories and missing paths give null.
        return file.isFile() ? String.valueOf(file.length()) : null;
    }

    /** The picture as JPEG, lowering the quality step by step until it holds at most 200 KB. */
    public static byte[] compressTo200KB(String picPath) {
        // The image is decoded at full size and never scaled; only the JPEG quality changes. An
        // undecodable file gives an empty array.
        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The quality goes 100, 90, … down to 10. The loop stops once the output is at most 204800
        // bytes or the quality reaches 10, so a picture still over 200 KB at quality 10 is
        // returned at that size.
        while (out.size() > 200 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        return out.toByteArray();
    }

    public static byte[] imageZoom(Bitmap bitMap) {
        // Uses a 1024 KB limit for the quality pass.
        return imageZoom(bitMap, 1024);
    }

    /**
     * Works in two stages. First, if the quality-100 JPEG is over 800 KB, which is a fixed
     * threshold independent of maxSizeKb, the image is shrunk in pixels. Then the JPEG quality is
     * lowered until the output is under maxSizeKb. The bitmap is recycled before returning; after
     * a shrink that is the scaled copy, not the caller's bitmap. The caller must not use the
     * passed bitmap afterward. An exception gives an empty array.
     */
    public static byte[] imageZoom(Bitmap bitMap, int maxSizeKb) {
        if (bitMap == null) {
            return null;
        }
        //图片允许最大空间   单位：KB
        double maxSize = 800.00;
        byte[] bytes = null;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bytes = baos.toByteArray();
            //将字节换成KB
            double mid = bytes.length >> 10;
            //获取bitmap大小 是允许最大大小的多少倍
            //判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
            if (mid > maxSize) {
                // Both sides are divided by the square root of the ratio, so the pixel count drops
                // by the full ratio. For example, 3200 KB / 800 gives 4, and a 4000x3000 image
                // becomes 2000x1500.
                double i = mid / maxSize;
                Log.i(TAG, "imageZoom: bitmap size > 400kb, mid :" + mid);
                //bitmap按比例大小不变压缩，此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
                bitMap = doZoom(bitMap, bitMap.getWidth() / Math.sqrt(i),
                        bitMap.getHeight() / Math.sqrt(i));
                baos.reset();
                bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                bytes = baos.toByteArray();
                Log.i(TAG, "imageZoom: first comress " + bytes.length);
            }
            //质量压缩
            int options = 85;
            // Each pass re-encodes the current bitmap at 85, 80, … 5, which is 17 passes at most.
            // options is lowered after each encode, so the log shows the next quality, and the
            // loop ends when options reaches 0 even if the bytes are still at or over the limit.
            while (bytes.length >= maxSizeKb * 1024 && options > 0) {
                baos.reset();//第一个参数：图片压缩的格式；第二个参数：进行压缩的比率；第三个参数：输入流
                bitMap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                //每次都减少5
                options -= 5;
                bytes = baos.toByteArray();
                Log.i(TAG, "imageZoom: size large than 1M, after compress again... " + bytes.length + ", options: " + options);
            }
            bitMap.recycle();
        } catch (Exception e) {
            Log.i(TAG, "imageZoom: " + e.toString());
            return new byte[0];
        }

        return bytes;
    }


    public static String imageBitmapToString(Bitmap bitmap) {
        String imageString = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Always encodes at quality 100 with no resizing, so the string grows with the full image
        // size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        //进行Base64编码
        imageString = Base64.encodeToString(bytes, Base64.DEFAULT);
        return imageString;
    }

    public static String byteToBase64(byte[] bytes) {
        //进行Base64编码
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Runs only the pixel-shrink stage of imageZoom, with no quality loop, so the result is still
     * encoded at quality 100 and its size is not checked again. It recycles the bitmap it ends
     * with, under the same ownership rule as imageZoom; an exception gives an empty array.
     */
    public static byte[] imageZoomForCarnetUpload(Bitmap bitMap) {
        if (bitMap == null) {
            return null;
        }
        byte[] bytes = null;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        try {
            // 图片允许最大空间， 单位： KB
            double maxSize = CheckOpenUtils.getInstance().getCarnetImageCompressSizeSwitch() == 0 ? 800. : CheckOpenUtils.getInstance().getCarnetImageCompressSizeSwitch();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bytes = baos.toByteArray();
            //将字节换成KB
            double mid = bytes.length >> 10;
            //获取bitmap大小 是允许最大大小的多少倍
            //判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
            if (mid > maxSize) {
                double i = mid / maxSize;
                Log.i(TAG, "imageZoom: bitmap size > 400kb, mid :" + mid);
                //bitmap按比例大小不变压缩，此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
                bitMap = doZoom(bitMap, bitMap.getWidth() / Math.sqrt(i),
                        bitMap.getHeight() / Math.sqrt(i));
                baos.reset();
                bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                bytes = baos.toByteArray();
                Log.i(TAG, "imageZoom: first comress " + bytes.length);
            }
            bitMap.recycle();

        } catch (Exception e) {
            Log.i(TAG, "imageZoom: " + e.toString());
            return new byte[0];
        }
        return bytes;
    }


    /**
     * 按比例缩放图片
     *
     * @param newWith  新的宽
     * @param newHigth 新的高
     */
    public static Bitmap doZoom(Bitmap bitmap, double newWith, double newHigth) {
        // 得到图片的宽，高
        int width = bitmap.getWidth();
        // The scale factors are target over source on each axis, so 4000x3000 to 2000x1500 gives
        // 0.5 and 0.5. createBitmap with filter=true resamples smoothly and builds a new bitmap
        // for any non-unit scale, leaving the source for the caller to recycle.
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWith) / width;
        float scaleHeight = ((float) newHigth) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newBitmap;
    }

    public static Uri checkPermissionToCamera(Activity activity) {
        // Only CAMERA is checked here. When it is granted, the camera opens at once with
        // requestCode REQ_TAKE_PHOTO and the output Uri is returned; otherwise the permission
        // request starts and null is returned, so the caller must try again after the grant.
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return PhotoUtils.takePhotoNoUseFileProvider(activity, REQ_TAKE_PHOTO);
        } else {//申请权限，字符串数组内是要申请的权限，REQUEST_CODE_PERMISSION_CAMERA是请求码，在onRequestPermissionsResult可以得知申请结果
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
        }
        return null;
    }

    /**
     * 获取图片地址并上传
     *
     * @param context
     * @param result
     */
    public static void onFileChooserResult(Context context, Uri result, Object photoBean) {
        // Moves the path lookup and the upload off the calling thread under
        // THREAD_TAG_UPLOAD_FCCV. This form passes no listener, so the caller never learns the
        // outcome.
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                PhotoUtils.getImagePathToUpload(context, result, photoBean);
            }
        }, THREAD_TAG_UPLOAD_FCCV);
    }

    /**
     * 获取图片地址并上传
     *
     * @param context
     * @param result
     */
    public static void onFileChooserResult(Context context, Uri result, Object photoBean, PhotoUtils.OnReportFccvListener listener) {
        // Same as the form without a listener, except that the listener receives the upload result
        // or the local failure.
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                PhotoUtils.getImagePathToUpload(context, result, photoBean, listener);
            }
        }, THREAD_TAG_UPLOAD_FCCV);
    }

    /**
     * 获取图片地址并上传
     *
     * @param context
     * @param photoBeanList
     */
    public static void onFileChooserResult(Context context, List<?> photoBeanList, PhotoUtils.OnReportFccvListener listener) {
        // Batch form: the whole list is resolved and uploaded in one background task, and one
        // callback reports the outcome for the whole list.
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                PhotoUtils.getImagePathAndUploadUisqs(context, photoBeanList, listener);
            }
        }, THREAD_TAG_UPLOAD_FCCV);
    }

    /**
     * 获取图片地址并上传
     *
     * @param context
     * @param result
     */
    public static void getImagePathToUpload(Context context, Uri result, Object photoBean, PhotoUtils.OnReportFccvListener listener) {
        Uri[] results = null;
        if (result != null) {
            results = new Uri[]{result};
        }
        // A null Uri ends here without calling the listener.
        if (results == null) {
            return;
        }
        // The path may be null or empty; each upload method checks it, some of them calling the
        // listener's onFailed.
        String image = PhotoUtils.getImagePathFromUri(context, results[0]);
        PhotoUtils.uploadPic(image, photoBean, listener);
    }

    /**
     * 获取图片地址并上传
     *
     * @param context
     * @param result
     */
    private static void getImagePathToUpload(Context context, Uri result, Object photoBean) {
        // Used by the first onFileChooserResult, so uploads started that way report nothing.
        getImagePathToUpload(context, result, photoBean, null);
    }

    /**
     * 上传图片到uisqs
     *
     * @param context
     * @param photoBeanList
     */
    public static void getImagePathAndUploadUisqs(Context context, List<?> photoBeanList, PhotoUtils.OnReportFccvListener listener) {
        // Skips entries that are not ImageUploadBean or that have no Uri, and entries whose path
        // lookup gives null. Each remaining bean is filled with compress() bytes and added to one
        // batch sent through uploadImgsToUisqsService. If every entry is skipped, the batch is
        // sent empty.
        if (photoBeanList == null) {
            return;
        }
        List<ImageUploadBean> imageUploadBeans = new ArrayList<>();
        for (Object o : photoBeanList) {
            if (!(o instanceof ImageUploadBean)) {
                continue;
            }
            ImageUploadBean imageUploadBean = (ImageUploadBean) o;
            if (imageUploadBean.getImageUri() == null) {
                continue;
            }
            String image = PhotoUtils.getImagePathByUri(context, imageUploadBean.getImageUri());
            if (image == null) {
                continue;
            }
            File f = new File(image);
            // An empty path or a missing file returns from the whole method: no batch request is
            // sent, the beans already prepared are dropped and the listener is not called.
            if (TextUtils.isEmpty(image) || !f.exists()) {
                return;
            }
            imageUploadBean.setImageData(compress(image));
            imageUploadBeans.add(imageUploadBean);
        }

        uploadImgsToUisqsService(imageUploadBeans, listener);
    }

    /**
     * 根据Uri获取图片路径
     *
     * @param context
     * @param result
     */
    public static String getImagePathByUri(Context context, Uri result) {
        // A null Uri gives null; otherwise it is the same as getImagePathFromUri.
        Uri[] results = null;
        if (result != null) {
            results = new Uri[]{result};
        }
        if (results == null) {
            return null;
        }
        return PhotoUtils.getImagePathFromUri(context, results[0]);
    }

    /**
     * 上传图片的接口
     *
     * @param image
     */
    public static void uploadPic(String image, Object photoBeanObj, PhotoUtils.OnReportFccvListener listener) {
        // Dispatches on the bean's runtime type, checked in this order. Any other type, and null,
        // does nothing and never calls the listener.
        if (photoBeanObj instanceof FccvPhotoBean) {
            FccvPhotoBean fccvPhotoBean = (FccvPhotoBean) photoBeanObj;
            uploadCagePic(image, fccvPhotoBean, listener);
        } else if (photoBeanObj instanceof CarriagePhotoBean) {
            CarriagePhotoBean carriagePhotoBean = (CarriagePhotoBean) photoBeanObj;
            uploadCarriagePic(image, carriagePhotoBean, listener);
        } else if (photoBeanObj instanceof ImageUploadBean) {
            ImageUploadBean imageUploadBean = (ImageUploadBean) photoBeanObj;
            uploadImgUisqsRestService(image, imageUploadBean, listener);
        } else if (photoBeanObj instanceof OmcsPhotoUploadBean) {
            OmcsPhotoUploadBean omcsPhotoUploadBean = (OmcsPhotoUploadBean) photoBeanObj;
            uploadOmcsPic(image, omcsPhotoUploadBean, listener);
        }
    }

    /**
     * 上传图片的接口
     *
     * @param image
     */
    public static void uploadPic(String image, Object photoBeanObj) {
        // This form handles only the cage and carriage beans; ImageUploadBean and
        // OmcsPhotoUploadBean are ignored here.
        if (photoBeanObj instanceof FccvPhotoBean) {
            FccvPhotoBean fccvPhotoBean = (FccvPhotoBean) photoBeanObj;
            uploadCagePic(image, fccvPhotoBean, null);
        } else if (photoBeanObj instanceof CarriagePhotoBean) {
            CarriagePhotoBean carriagePhotoBean = (CarriagePhotoBean) photoBeanObj;
            uploadCarriagePic(image, carriagePhotoBean, null);
        }
    }

    /**
     * 保存卡车上传图片至公共底层
     *
     * @param image
     * @param carriagePhotoBean
     */
    public static void uploadCarriagePic(String image, CarriagePhotoBean carriagePhotoBean, PhotoUtils.OnReportFccvListener listener) {
        // An empty path, a missing file or a null bean reports onFailed(-1, "", "") before any
        // request. The bean itself is changed, because the file name and the compressed bytes are
        // stored on it. For cold-express beans, each attempt raises upLoadCount, and both the
        // retry and the follow-up temperature report depend on it.
        File f = new File(image);
        if (TextUtils.isEmpty(image) || !f.exists() || carriagePhotoBean == null) {
            if (listener != null) {
                listener.onFailed(-1, "", "");
            }
            return;
        }
        carriagePhotoBean.setImageName(f.getName());
        carriagePhotoBean.setImageFile(compress(image));
        Map<String, Object> params = new HashMap<>();
        String url = BuildConfigUtils.getCommonUrl() + "uisqsRestService/bulkCollectDepartImage";
        params.put("imageName", carriagePhotoBean.getImageName());
        params.put("imageFile", carriagePhotoBean.getImageFile());
        params.put("requireId", carriagePhotoBean.getRequireId());
        params.put("lineCode", carriagePhotoBean.getLineCode());
        params.put("imageType", carriagePhotoBean.getImageType());
        params.put("chinaPlateSerial", carriagePhotoBean.getChinaPlateSerial());
        params.put("reportReason", carriagePhotoBean.getReportReason());
        params.put("imageNum", carriagePhotoBean.getImageNum());
        params.put("vehicleNoList", carriagePhotoBean.getVehicleNoList());
        params.put("operateEmpName", carriagePhotoBean.getOperateEmpName());
        params.put("errorZoneCode", carriagePhotoBean.getErrorZoneCode());

        // The pallet-stacking flag is sent only when the user's department size type is "3".
        if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
            params.put("isPalletStacking", carriagePhotoBean.getIsPalletStacking());
        }
        if (carriagePhotoBean.isColdExpress()) {
            carriagePhotoBean.setUpLoadCount(carriagePhotoBean.getUpLoadCount() + 1);
        }
        ComRequestManager.addIgnoreLogUrl(url);
        // The payload is a parameter map with the raw image bytes, not a JSON body as in the
        // imageUpload methods.
        ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                if (listener != null) {
                    listener.onSuccess(requestCode, response);
                }
                if (carriagePhotoBean.isColdExpress()) {
                    // The response's string form is stored as the loading JPG links of the
                    // temperature report.
                    String jpgLinks = response.toString();
                    ColdTempImgReport coldTempImgReport = new ColdTempImgReport();
                    coldTempImgReport.setPlanRequireId(carriagePhotoBean.getRequireId());
                    coldTempImgReport.setTaskId(carriagePhotoBean.getTaskId());
                    coldTempImgReport.setDeptCode(UserInfo.getDeptCode());
                    coldTempImgReport.setVehicleNo(carriagePhotoBean.getVehicleNo());
                    coldTempImgReport.setRequestTime(TimeUtils.millis2String(System.currentTimeMillis()));
                    coldTempImgReport.setBarCode(UserInfo.getEmpCode());
                    coldTempImgReport.setLoadingAndUnloadingType(COLD_REPORT_SCENCE_LOADING);
                    coldTempImgReport.setTaskType(COLD_REPORT_TASK_TYPE_GET_LOADING_COMPLETED);
                    // Temperature readings are attached only when the shared ColdReportCache holds
                    // a submitted result with a reading list; otherwise the report goes without
                    // them.
                    if (ColdReportCache.submitColdTempInfo != null && ColdReportCache.submitColdTempInfo.getPolarColdSignalCarResList() != null) {
                        coldTempImgReport.setTmprData(ColdReportCache.submitColdTempInfo.getPolarColdSignalCarResList());
                    }
                    coldTempImgReport.setLoadingJpgLinks(jpgLinks);

                    // The carriage attempt count is the starting count for the report's own
                    // retries. A photo that needed its fourth try leaves the report a single
                    // attempt.
                    upLoadUrlAndCtesData(coldTempImgReport, carriagePhotoBean.getUpLoadCount());
                }

            }

            @Override
            public void onFailed(int requestCode, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailed(requestCode, errorCode, errorMsg);
                }
                // Resends the same photo, recompressing it each time, so the listener's onFailed
                // runs once per failed attempt. With upLoadCount starting at 0, attempts 1 to 3
                // retry on failure and the fourth stops, so there are at most 4 posts.
                if (carriagePhotoBean.isColdExpress() && carriagePhotoBean.getUpLoadCount() < COLD_EXPRESS_UPLOAD_TIME) {
                    uploadCarriagePic(image, carriagePhotoBean, listener);
                }
            }

            @Override
            public void onSuccess(int requestCode, List<ExtraBean> extraBeanList, Object response) {
                // No Impl
            }
        });
    }

    /**
     * Upper bound on carriage photo attempts, compared with the bean's upLoadCount after each
     * failure.
     */
    public static final int COLD_EXPRESS_UPLOAD_TIME = 4;

    /**
     * Posts the report as a UTF-less getBytes() JSON body to the handover base URL plus
     * URL_COLD_TEMP_REPORT. A success is ignored. Each failure shows a toast and resends with the
     * count raised by one while that count stays under the literal 4. Starting at 1, the posts run
     * at counts 1, 2 and 3, so there are three at most; starting at 4 or more there is only one.
     */
    public static void upLoadUrlAndCtesData(ColdTempImgReport coldTempImgReport, int count) {

        String appRequestInfo = GsonUtil.bean2Json(coldTempImgReport);

        String url = BuildConfigUtils.getHandoverUrl() + URL_COLD_TEMP_REPORT;
        ComRequestManager.addIgnoreLogUrl(url);
        ComRequestManager.sendPostHttpRequest(url, appRequestInfo.getBytes(), new ICallBack2() {
            @Override
            public void onSuccess(int requestCode, Object response) {
            }

            @Override
            public void onFailed(int requestCode, String errorCode, String errorMsg) {

                ToastUtil.showToast(errorMsg);
                int nextCount = count;
                if (nextCount >= 4) {
                    return;
                } else {
                    nextCount++;
                    if (nextCount < 4) {
                        upLoadUrlAndCtesData(coldTempImgReport, nextCount);
                    }
                }

            }

            @Override
            public void onSuccess(int requestCode, List<ExtraBean> extraBeanList, Object response) {
            }
        });
    }

    /**
     * 上传施封/解封图片至公共底层
     *
     * @param image
     * @param omcsPhotoUploadBean
     * @param listener
     */
    public static void uploadOmcsPic(String image, OmcsPhotoUploadBean omcsPhotoUploadBean, PhotoUtils.OnReportFccvListener listener) {
        // Follows the same local checks, onFailed(-1, "", "") and bean changes as
        // uploadCarriagePic, but it never retries. notZoneAddr is always sent, and the pallet
        // flag, from isPalletStacking(), only for department size type "3".
        File f = new File(image);
        if (TextUtils.isEmpty(image) || !f.exists() || omcsPhotoUploadBean == null) {
            if (listener != null) {
                listener.onFailed(-1, "", "");
            }
            return;
        }
        omcsPhotoUploadBean.setImageName(f.getName());
        omcsPhotoUploadBean.setImageFile(PhotoUtils.compress(image));
        Map<String, Object> params = new HashMap<>();
        // Uses the handover base URL, not the common one used by the carriage and cage uploads.
        String url =  BuildConfigUtils.getHandoverUrl() + "omcsSealUnSealService/sealUnSealImageUpload";

        params.put("imageName", omcsPhotoUploadBean.getImageName());
        params.put("imageFile", omcsPhotoUploadBean.getImageFile());
        params.put("requireId", omcsPhotoUploadBean.getRequireId());
        params.put("imageType", omcsPhotoUploadBean.getImageType());
        params.put("reportReason", omcsPhotoUploadBean.getReportReason());
        params.put("imageNum", omcsPhotoUploadBean.getImageNum());
        params.put("operateEmpName", omcsPhotoUploadBean.getOperateEmpName());
        if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
            params.put("isPalletStacking", omcsPhotoUploadBean.isPalletStacking());
        }
        params.put("notZoneAddr", omcsPhotoUploadBean.getNotZoneAddr());
        ComRequestManager.addIgnoreLogUrl(url);
        ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                if (listener != null) {
                    listener.onSuccess(requestCode, response);
                }
            }

            @Override
            public void onFailed(int requestCode, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailed(requestCode, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(int requestCode, List<ExtraBean> extraBeanList, Object response) {
                // No Impl
            }
        });
    }

    /**
     * 上传图片接口 FCCV
     *
     * @param image
     * @param fccvPhotoBean
     */
    public static void uploadCagePic(String image, FccvPhotoBean fccvPhotoBean, PhotoUtils.OnReportFccvListener listener) {
        File f = new File(image);
        // Unlike the carriage and seal uploads, invalid input returns here without calling the
        // listener.
        if (TextUtils.isEmpty(image) || !f.exists() || fccvPhotoBean == null) {
            return;
        }
        fccvPhotoBean.setImageName(f.getName());
        fccvPhotoBean.setImageFile(compress(image));
        Map<String, Object> params = new HashMap<>();
        params.put("imageName", fccvPhotoBean.getImageName());
        params.put("imageFile", fccvPhotoBean.getImageFile());
        String url = "";

        String commonUrl = BuildConfigUtils.getCommonUrl();
        // Only funCode "2" (load, operateType 30) or "3" (unload, operateType 31) sets the
        // endpoint and adds the operation type, request id and line code to the parameters.
        if ("2".equals(fccvPhotoBean.getFunCode()) ||
                "3".equals(fccvPhotoBean.getFunCode())) {
            int operateType = 0;
            if ("2".equals(fccvPhotoBean.getFunCode())) {
                operateType = OPE_TYPE_LOAD_VEHICLE;
            } else if ("3".equals(fccvPhotoBean.getFunCode())) {
                operateType = OPE_TYPE_UNLOAD_VEHICLE;
            }
            params.put("operateType", operateType);
            params.put("requestId", fccvPhotoBean.getRequireId());
            params.put("lineCode", fccvPhotoBean.getLineCode());
            url = commonUrl + "bompRestService/cageLoadCarImage";
        }

        ComRequestManager.addIgnoreLogUrl(url);
        ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                if (listener != null) {
                    listener.onSuccess(requestCode, response);
                }
            }

            @Override
            public void onFailed(int requestCode, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailed(requestCode, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(int requestCode, List<ExtraBean> extraBeanList, Object response) {
                // No Impl
            }
        });
    }

    /**
     * 上传图片接口 至翼车
     *
     * @param image
     * @param imageUploadBean
     */
    public static void uploadImgUisqsRestService(String image, ImageUploadBean imageUploadBean, PhotoUtils.OnReportFccvListener listener) {
        // Stores the file name and the compressed bytes on the bean, then sends the whole bean as
        // a JSON body, so every field the bean carries goes in the request. Invalid input returns
        // without calling the listener.
        File f = new File(image);
        if (TextUtils.isEmpty(image) || !f.exists() || imageUploadBean == null) {
            return;
        }
        imageUploadBean.setPicName(f.getName());
        imageUploadBean.setImageData(compress(image));
        String url = BuildConfigUtils.getCommonUrl() + "uisqsRestService/imageUpload";
        String data = GsonUtil.bean2Json(imageUploadBean);
        ComRequestManager.addIgnoreLogUrl(url);
        ComRequestManager.sendPostHttpRequest(url, data.getBytes(), new ICallBack2() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                if (listener != null) {
                    listener.onSuccess(requestCode, response);
                }
            }

            @Override
            public void onFailed(int requestCode, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailed(requestCode, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(int requestCode, List<ExtraBean> extraBeanList, Object response) {
                // No Impl
            }
        });
    }

    /**
     * 批量上传至翼车
     *
     * @param imageUploadBeans
     * @param listener
     */
    public static void uploadImgsToUisqsService(List<ImageUploadBean> imageUploadBeans, PhotoUtils.OnReportFccvListener listener) {
        // Sends the whole list as one JSON array, and one callback reports the batch. A null list
        // returns silently.
        if (imageUploadBeans == null) {
            return;
        }
        String url = BuildConfigUtils.getCommonUrl() + "uisqsRestService/imageUploadBatch";
        String data = GsonUtil.array2Json(imageUploadBeans);
        ComRequestManager.addIgnoreLogUrl(url);
        ComRequestManager.sendPostHttpRequest(url, data.getBytes(), new ICallBack2() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                if (listener != null) {
                    listener.onSuccess(requestCode, response);
                }
            }

            @Override
            public void onFailed(int requestCode, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailed(requestCode, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(int requestCode, List<ExtraBean> extraBeanList, Object response) {
                // No Impl
            }
        });
    }

    /**
     * 车牌识别OCR 请求
     *
     * @param picPath
     * @param onReportFccvListener
     */
    public static void uploadLicensePlatePicToOcr(String picPath, PhotoUtils.OnReportFccvListener onReportFccvListener) {
        // Decodes the photo at quarter resolution when the OCR compress switch is on and at full
        // size otherwise, then shrinks it with imageZoom under a 512 KB limit. A missing file
        // reports "file not exist...", and a failed or tiny encode reports "file context is too
        // small...", both with requestCode -1. After a successful request, the response must parse
        // into a LicensePlateOcrRespBean with a vehicle number, or onFailed is called with code
        // "-1".
        File f = new File(picPath);
        if (!TextUtils.isEmpty(picPath) && f.exists()) {
            Bitmap b;
            if (CheckOpenUtils.getInstance().getOcrPicCompressSwitch()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                options.inSampleSize = 4;
                b = BitmapFactory.decodeFile(picPath, options);
            } else {
                b = BitmapFactory.decodeFile(picPath);
            }

            // imageZoom recycles the decoded bitmap, so b must not be used after this line. A null
            // result means decoding failed, and the under-10-byte check catches the empty array it
            // returns on an exception.
            final byte[] carInfoBytes = imageZoom(b, 512);
            if (carInfoBytes == null || carInfoBytes.length < 10) {
                if (onReportFccvListener != null) {
                    onReportFccvListener.onFailed(-1, "-1", "file context is too small...");
                }
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            String url = BuildConfigUtils.getHandoverUrl() + "handover/recognitionVehicleNo";
            params.put("imageFile", carInfoBytes);
            ComRequestManager.addIgnoreLogUrl(url);
            ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                @Override
                public void onSuccess(int requestCode, Object response) {
                    LicensePlateOcrRespBean licensePlateOcrRespBean;
                    try {
                        licensePlateOcrRespBean = GsonUtil.obj2Bean(response, LicensePlateOcrRespBean.class);
                        if (licensePlateOcrRespBean == null || TextUtils.isEmpty(licensePlateOcrRespBean.getVehicleNo())) {
                            if (onReportFccvListener != null) {
                                onReportFccvListener.onFailed(requestCode, "-1", null);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        // A parse exception is only logged, and the listener is not called in this
                        // case.
                        Log.e(TAG, "uploadLicensePlatePicToOcr catch exp: " + e);
                        return;
                    }

                    if (onReportFccvListener != null) {
                        // The bytes that were sent go back with the recognised plate, so the
                        // caller can keep or show the same image without encoding it again.
                        licensePlateOcrRespBean.setPicBytes(carInfoBytes);
                        onReportFccvListener.onSuccess(requestCode, licensePlateOcrRespBean);
                    }
                }

                @Override
                public void onFailed(int requestCode, String errorCode, String errorMsg) {
                    if (onReportFccvListener != null) {
                        onReportFccvListener.onFailed(requestCode, errorCode, errorMsg);
                    }
                }

                @Override
                public void onSuccess(int requestCode, List<ExtraBean> extraBeanList, Object response) {
                    // No Impl
                }
            });
        } else {
            if (onReportFccvListener != null) {
                onReportFccvListener.onFailed(-1, "-1", "file not exist...");
            }
        }
    }

    /**
     * 根据文件路径删除文件
     *
     * @param path
     */
    public static void deleteFile(String path) {
        // A null or empty path is ignored, and the result of delete() is not checked.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * The one callback type for every upload and for OCR. Checks made here before a request report
     * requestCode -1; otherwise the codes come from ComRequestManager. onSuccess may carry the raw
     * response or, for OCR, a parsed LicensePlateOcrRespBean.
     */
    public interface OnReportFccvListener {

        void onSuccess(int requestCode, Object response);

        void onFailed(int requestCode, String errorCode, String errorMsg);
    }

    /**
     * Sent as the task type of the cold temperature report after a carriage upload succeeds.
     */
    public static final String COLD_REPORT_TASK_TYPE_GET_LOADING_COMPLETED = "LOADING_COMPLETED";

    /**
     * Sent as the loading/unloading type of that report.
     */
    public static final String COLD_REPORT_SCENCE_LOADING = "LOADING";

    public static final String COLD_REPORT_IMG_TYPE = "88";

    /**
     * Path appended to the handover base URL by upLoadUrlAndCtesData.
     */
    public static final String URL_COLD_TEMP_REPORT = "dt900Service/uploadTemperatureInfo";

    // 上传图片至翼车服务接口 图片类型 冷仓温度盘点
    public static final int UISQS_IMG_TYPE_COLD_TEMP = 0;
    public static final int UISQS_IMG_TYPE_COLD_CLEAN = 1;

    // 装车操作
    public static final int OPE_TYPE_LOAD_VEHICLE = 30;
    // 卸车操作
    public static final int OPE_TYPE_UNLOAD_VEHICLE = 31;

}
