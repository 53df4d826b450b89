/*
 * As a Runnable, this class packages local log files for upload. It first purges the files and
 * records of earlier failed uploads, then finds the log folder and sorts and optionally trims the
 * log files. It zips them in batches of up to fifteen, stores one upload record per zip and hands
 * off to a helper. Which helper is used, and every helper call, depends on upload_log_lock, read
 * from shared preferences when the object is built. When the folder is missing, holds no matching
 * files, or an IOException occurs, the helper is told that the log for uploadingTag is empty.
 */
package com.sf.log2file.logupload;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.sf.leafnet.xlog.AppContext;
import com.sf.leafnet.xlog.util.XlogFilter;
import com.sf.log2file.logupload.db.LogUploadBean;
import com.sf.log2file.logupload.util.CheckUtil;
import com.sf.log2file.logupload.util.HelpUtil;
import com.sf.log2file.logupload.util.SharePreferenceUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncTask implements Runnable {
    /**
     * Parts of the log root path used below Android R: the external storage path, SOLRODOR, the
     * package name, LOG_DIR, then Xlog.
     */
    public static final String LOG_DIR = "/log/";
    public static final String SOLRODOR = "/sf-express/";
    public static final String UPLOAD_DIR_NAME = "upload";
    private static final String LOG_RELATIVE_PATH = "Xlog";
    private String appsecret;
    private long logStartTime;
    private long logEndTime;
    private String uploadingTag;
    private String logModel;
    private String userTag;
    private String url;
    private String relatePath;
    private UploadLogHelper helper;
    private UploadLogHelperNews helperNews;

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd_HH-mm-ss.SSS";
    /**
     * Selects the helper branch: 1 and 2 each pick a helper, and any other value leaves both
     * helpers unset.
     */
    int upload_log_lock;

    /**
     * 每15个日志包一次
     */
    private static final int EVERY_ZIP_MAX = 15;

    private SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_PATTERN);

    public AsyncTask(Object helper, String logModel, String userTag, String url, String appsecret, long logStartTime, long logEndTime, String uploadingTag) {
        // The passed helper is cast according to the stored lock value. It must be an
        // UploadLogHelperNews for 1 or an UploadLogHelper for 2, or the cast throws
        // ClassCastException.
        upload_log_lock = SharePreferenceUtils.getInt("upload_log_lock", 0);
        if (upload_log_lock == 1)
            helperNews = (UploadLogHelperNews) helper;
        else if (upload_log_lock == 2)
            this.helper = (UploadLogHelper) helper;
        this.logModel = logModel;
        this.userTag = userTag;
        this.url = url;
        this.appsecret = appsecret;
        this.logStartTime = logStartTime;
        this.logEndTime = logEndTime;
        this.uploadingTag = uploadingTag;
        // relatePath prefixes each zip's fileValue. It is userTag plus a slash, or logModel plus a
        // slash when userTag is empty; for example, user1 and a zip named a.zip give user1/a.zip.
        if (TextUtils.isEmpty(userTag))
            relatePath = logModel + ("/");
        else
            relatePath = userTag + ("/");
    }

    /**
     * Hour of day from which pickPartFiles keeps only the newest log file.
     */
    public static final int AT_2_AM = 2;

    @Override
    public void run() {
        try {
            List<String> pathUn = null;
            // Leftover zips of failed uploads for this logModel are deleted from disk first, then
            // their records, so each run starts without them.
            if (upload_log_lock == 1)
                pathUn = helperNews.dao.queryUnsuccPath(logModel);
            else if (upload_log_lock == 2)
                pathUn = helper.dao.queryUnsuccPath(logModel);
            if (pathUn != null && !pathUn.isEmpty()) {
                for (String path : pathUn) {
                    HelpUtil.delete(new File(path), false);
                }
                if (upload_log_lock == 1)
                    helperNews.dao.deleteUnsucc(logModel);
                else if (upload_log_lock == 2)
                    helper.dao.deleteUnsucc(logModel);
            }

            String packageName = AppContext.getAppContext().getPackageName();
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String logRoot;
            // Below Android R, the logs live under the shared external storage path; from R on,
            // they live in the app's own external files directory, which is created if absent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                logRoot = sdPath + SOLRODOR + packageName + LOG_DIR + LOG_RELATIVE_PATH;
            } else {
                File storages = AppContext.getAppContext().getExternalFilesDir(LOG_RELATIVE_PATH);
                if (!storages.exists()) storages.mkdirs();
                logRoot = storages.getAbsolutePath();
            }
            File logRootFile = new File(logRoot);
            // A missing root, or a plain file at that path, counts as empty: the helper is
            // notified and nothing is zipped.
            if (!logRootFile.exists() || logRootFile.isFile()) {
                Log.i("Log2FileTag", "handRequest logRoot empty");
                if (upload_log_lock == 1)
                    helperNews.notifyLogEmptyFromAnaylize(uploadingTag);
                else if (upload_log_lock == 2)
                    helper.notifyLogEmptyFromAnaylize(uploadingTag);
                return;
            }
            File[] files = logRootFile.listFiles(new XlogFilter());              //最原始的文件
            if (files == null || files.length == 0) {
                Log.i("Log2FileTag", "handRequest logRoot empty");
                if (upload_log_lock == 1)
                    helperNews.notifyLogEmptyFromAnaylize(uploadingTag);
                else if (upload_log_lock == 2)
                    helper.notifyLogEmptyFromAnaylize(uploadingTag);
                return;
            } else {
                Log.i("Log2FileTag", "handRequest in " + logModel);
            }

            // Files are ordered by the text after the last underscore, compared as strings, so
            // x_10.xlog sorts before x_2.xlog because 1 precedes 2.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    String[] s1Arr = f1.getName().split("_");
                    String[] s2Arr = f2.getName().split("_");
                    String s1 = s1Arr[s1Arr.length - 1];
                    String s2 = s2Arr[s2Arr.length - 1];
                    return s1.compareTo(s2);

                }
            });

            // After a crash, only the newest files are kept (see pickPartFiles). This can leave
            // files null, which the zip loop checks.
            if (upload_log_lock == 1) {
                if (UploadLogHelperNews.getCrashState()) {
                    files = pickPartFiles(files);
                }
            } else if (upload_log_lock == 2) {
                if (UploadLogHelper.getCrashState()) {
                    files = pickPartFiles(files);
                }
            }

            if (files != null) {
                Log.d("Log2FileTag", "upload files length=" + files.length);
            }
            if (upload_log_lock == 1) {
                if (UploadLogHelperNews.getOpenAgoraSdkLogcat()) {
                    // Files ending in logs.txt are appended after the sorted logs. Because the
                    // combined list is longer than files, toArray returns a new, longer array.
                    File[] agoraLogcatFiles = logRootFile.listFiles((pathname) -> pathname.getAbsolutePath().endsWith("logs.txt"));
                    if (agoraLogcatFiles != null && agoraLogcatFiles.length > 0) {
                        List<File> originList = Arrays.asList(files);
                        List<File> agoraSdkLogList = Arrays.asList(agoraLogcatFiles);
                        List<File> targetList = new ArrayList<>();
                        targetList.addAll(originList);
                        targetList.addAll(agoraSdkLogList);
                        files = targetList.toArray(files);

                        for (int i = 0; i < files.length; i++) {
                            Log.d("Log2FileTag", "upload file path =" + files[i].getAbsolutePath());
                        }
                    }
                }
            } else if (upload_log_lock == 2) {
                if (UploadLogHelper.getOpenAgoraSdkLogcat()) {
                    File[] agoraLogcatFiles = logRootFile.listFiles((pathname) -> pathname.getAbsolutePath().endsWith("logs.txt"));
                    if (agoraLogcatFiles != null && agoraLogcatFiles.length > 0) {
                        List<File> originList = Arrays.asList(files);
                        List<File> agoraSdkLogList = Arrays.asList(agoraLogcatFiles);
                        List<File> targetList = new ArrayList<>();
                        targetList.addAll(originList);
                        targetList.addAll(agoraSdkLogList);
                        files = targetList.toArray(files);

                        for (int i = 0; i < files.length; i++) {
                            Log.d("Log2FileTag", "upload file path =" + files[i].getAbsolutePath());
                        }
                    }
                }
            }

            // Template record shared by every batch: state 1, headers as a JSON string carrying
            // appsecret and content-format zip, and the upload folder as filePathParent. Each
            // batch clones it.
            LogUploadBean bean = new LogUploadBean();
            bean.state = 1;
            bean.userTag = userTag;
            bean.url = url;
            bean.msgTag = uploadingTag;
            bean.logTag = logModel;
            bean.compressFileStartTime = logStartTime;
            bean.compressFileEndTime = logEndTime;
            Map<String, String> headerMap = new HashMap<>();
            String appSec = appsecret;
            headerMap.put("appsecret", appSec);
            headerMap.put("content-format", "zip");
            bean.headers = HelpUtil.mapStr2Json(headerMap);
            bean.otherBody = null;
            bean.fileName = "access";
            bean.upStart = 0;
            bean.upEnd = 0;
            List<LogUploadBean> listBeans = new ArrayList<>();
            File f = new File(logRootFile, UPLOAD_DIR_NAME);
            if (!f.exists()) {
                f.mkdirs();
            }
            bean.filePathParent = f.getAbsolutePath();
            LogUploadBean clone = null;
            // Each pass zips up to EVERY_ZIP_MAX files. With 32 files the slices are 0 to 15, 15
            // to 30 and 30 to 32, named with a time stamp plus no suffix, _15 and _30, so batches
            // made in the same second still get distinct names.
            for (int counter = 0; files != null && counter < files.length; ) {
                long beginZip = System.currentTimeMillis();
                int counterEnd = Math.min(counter + EVERY_ZIP_MAX, files.length);
                File[] toZips = Arrays.copyOfRange(files, counter, counterEnd);

                Date date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyyMMdd_HH_mm_ss");
                String formatTime = simpleDateFormat.format(date);
                String fileName = formatTime + (counter > 0 ? "_" + counter : "") + ".zip";
                File file = new File(f, fileName);

                if (upload_log_lock == 1)
                    helperNews.zipCompressor.compress(file, toZips);
                else if (upload_log_lock == 2)
                    helper.zipCompressor.compress(file, toZips);
                String absolutePath = file.getAbsolutePath();
                // The checksum is taken from the finished zip, so compress must have written the
                // file before this line.
                long checkSum = CheckUtil.getChecksum(file);
                String filepath = relatePath + file.getName();
                clone = bean.clone();
                clone.checksum = checkSum;
                clone.filePath = absolutePath;
                clone.fileValue = filepath;
                // Each clone records its own zip path, fileValue, checksum and a creation time in
                // DEFAULT_PATTERN, with state 3 instead of the template's 1.
                clone.state = 3;
                clone.createTime = dateFormat.format(Calendar.getInstance()
                        .getTime());

                listBeans.add(clone);
                counter = counterEnd;
                Log.i("Log2FileTag", "handRequest zip 耗时：" + (System.currentTimeMillis() - beginZip));
            }
            // All records are stored in one call after every zip is built. Then helper 1 starts
            // handUpload, while helper 2 is sent only clone, the record of the last batch.
            if (upload_log_lock == 1)
                helperNews.dao.add(listBeans);
            else if (upload_log_lock == 2)
                helper.dao.add(listBeans);
            Log.i("Log2FileTag", "handRequest success size=" + listBeans.size());
            if (upload_log_lock == 1)
                helperNews.handUpload();
            else if (upload_log_lock == 2)
                helper.sendData(clone);
        } catch (IOException e) {
            Log.e("Log2FileTag", "handRequest" + e);
            if (upload_log_lock == 1)
                helperNews.notifyLogEmptyFromAnaylize(uploadingTag);
            else if (upload_log_lock == 2)
                helper.notifyLogEmptyFromAnaylize(uploadingTag);
        }
    }

    private File[] pickPartFiles(File[] files) {
        // Example: with five sorted files, at 01:30 the last two are kept and at 03:00 only the
        // last one. An empty array becomes null at or after 2 and stays empty before 2.
        boolean reachLimit = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= AT_2_AM;
        if (reachLimit) {
            files = files.length >= 1 ? new File[]{files[files.length - 1]} : null;
        } else {
            files = files.length > 2 ? new File[]{files[files.length - 2], files[files.length - 1]} : files;
        }
        return files;
    }
}
