/*
 * Accepts log upload requests, checks them, and hands each directory to a single-thread analysis
 * executor as an AsyncTask, then posts prepared zip rows from the DAO to a server as JSON POST
 * bodies. Progress is reported to one listener by tag: a request with several directories
 * registers a parent tag plus one parent+MID+dir sub-tag per directory, and the parent is reported
 * over only when no sub-tag remains. A looper thread started by the constructor receives a delayed
 * shutdown message. Each finish callback pushes that message back, so after 180 seconds without
 * activity release() stops the executors and clears the singleton.
 */
package com.sf.log2file.logupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.log2file.logupload.compress.ZipCompressor;
import com.sf.log2file.logupload.db.LogUploadBean;
import com.sf.log2file.logupload.db.LogUploadDao;
import com.sf.log2file.logupload.util.CheckUtil;
import com.sf.log2file.logupload.util.HelpUtil;
import com.sf.log2file.logupload.util.SharePreferenceUtils;
import com.sf.network.http.HttpRequestListener;
import com.sf.network.http.HttpRequestTask;
import com.sf.network.http.HttpTaskManager;
import com.sf.network.http.engine.HttpNet;
import com.tencent.mars.xlog.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.internal.Util;

public class UploadLogHelper implements Runnable, HttpRequestListener {
    /**
     * Idle time before release, 180 * 1000 = 180000 ms, restarted by every shutdownDelay call.
     */
    private static final int IDEL_SHUTDOWN = 180*1000;
    /**
     * Delay of the MSG_UPLOOP message posted by loopHandup after each listener callback, 6000 ms.
     */
    private static final int LOOP_INTERVAL = 6*1000;
    /**
     * A failed upload deletes its file once the row's failCount has reached this value.
     */
    private static final int FAILCOUNT_MAX = 1;
    /**
     * Separator between a parent tag and a directory, e.g. "t1" and "a" give the sub-tag
     * "t1_[]_a"; checkIfOverNotify splits at its first occurrence.
     */
    public static  final String MID = "_[]_";

    private Context ctx;
    private LogFileUploadListener mListener;
    protected LogUploadDao dao;
    /**
     * Both executors have one daemon thread, so queued tasks run one at a time in submission order
     * and do not keep the process alive.
     */
    private ExecutorService anayExecutor = Executors.newFixedThreadPool(1, Util.threadFactory("LogUpload-Anay", true));
    private ExecutorService workExecutor = Executors.newFixedThreadPool(1, Util.threadFactory("LogUpload-Work", true));
    protected ZipCompressor zipCompressor = new ZipCompressor();
    /**
     * Lets only one thread at a time run the capacity check in handUpload.
     */
    private volatile AtomicBoolean lock = new AtomicBoolean(false);
    private int maxUploading = 2;
    /**
     * Decremented by every success or failure callback and compared with maxUploading in
     * handUpload.
     */
    private volatile int uploadingCount = 0;
    /**
     * Ids of rows with a request in flight; sendData skips an id already here, and each finish
     * callback clears the whole set.
     */
    private HashSet<Long> uploadingIds = new HashSet<>();
    /**
     * Cleared by release, so the next getHelper call builds a new instance and thread.
     */
    private static UploadLogHelper helper;
    private static final int MSG_SHUTDOW = 1;
    private static final int MSG_UPLOOP = 2;
    private Handler localHandler;
    private Looper mLooper;
    /**
     * Opened by run() only after localHandler is assigned, so the constructor cannot return while
     * the handler is still null.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Gson gson = new Gson();
    private String url;

    private static boolean openAgoraSdkLogcat;
    public static boolean getOpenAgoraSdkLogcat() {
        return openAgoraSdkLogcat;
    }

    public static void setOpenAgoraSdkLogcat(boolean isOpen) {
        openAgoraSdkLogcat = isOpen;
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setLogFileUploadListener(LogFileUploadListener listener){
        if(mListener != null){
            mListener = null;
        }
        mListener = listener;
    }
    /**
     * Runs on the thread started by the constructor, which waits until localHandler is set.
     */
    public void run() {
        // Looper.prepare must come before the Handler is created on this thread, and countDown
        // comes after the assignment so waiting callers see a usable handler.
        Looper.prepare();
        mLooper = Looper.myLooper();
        localHandler = new Handler(callback);
        handlerReady.countDown();
        // Blocks here until release quits the looper.
        Looper.loop();
    }

    /**
     * Tags of accepted requests not yet reported over; changed only inside the synchronized
     * handRequest and checkIfOverNotify methods.
     */
    private HashSet<String> uploadingTags = new HashSet<>();

    /**
     * Only MSG_SHUTDOW has an effect; every message is reported handled by returning true.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG_SHUTDOW){
                release();
            }
            return true;
        }
    };

    /**
     * Double-checked creation under the class lock; the application context is passed so the
     * singleton does not keep the caller's context.
     */
    public static UploadLogHelper getHelper(Context ctx){
        if(helper == null){
            synchronized (UploadLogHelper.class){
                if(helper == null){
                    helper = new UploadLogHelper(ctx.getApplicationContext());
                }
            }
        }
        return helper;
    }
    /**
     * Starts the looper thread before the fields are set, then waits on the latch; if interrupted,
     * the flag is restored and the constructor returns without waiting further.
     */
    public UploadLogHelper(Context ctx){
        new Thread(this).start();
        this.ctx = ctx;
        dao = LogUploadDao.getInstance(ctx);
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Checks run in order: duplicate tag, missing directories or ids, then network; each failure
     * notifies the listener and returns before any tag is registered. With tag "t1" and dirs
     * {"a","b"}, "t1", "t1_[]_a" and "t1_[]_b" are added and each AsyncTask gets its sub-tag; with
     * no tag, mtag stays null.
     */
    public synchronized void handRequest(String[] dirs, final String url, final String userId, final String deviceId, final long startTime, final long endTime, final String tag){
        boolean hasTag = !TextUtils.isEmpty(tag);
        if(hasTag && uploadingTags.contains(tag)){
            Log.i("Log2FileTag", "Already in upload task");
            notifyListenerDuplicate(tag);
            return;
        }
        if(dirs == null || dirs.length == 0 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)){
            Log.i("Log2FileTag", "Parameters Error");
            notifyListenerInitFail();
            return;
        }
        if(!CheckUtil.isNetAvailable(LeafnetAppContext.getAppContext())){
            Log.i("Log2FileTag", "Network Error, Upload Failed");
            notifyListenerNetUnable();
            return;
        }
        Log.i("Log2FileTag", "handRequest");
        if(hasTag){
            uploadingTags.add(tag);
        }
        String mtag = null;
        for (String dir : dirs) {
            if(hasTag){
                mtag = tag+MID+dir;
                uploadingTags.add(mtag);
            }
            anayExecutor.execute(new AsyncTask(this, dir, userId, url, deviceId, startTime, endTime, mtag));
        }
    }

    /**
     * Handles one directory string and also requires url; the tag is registered as given, without
     * sub-tags, and the static crash flag is set before the task is queued.
     */
    public synchronized void handRequest(final String url, final String userId, final String deviceId, String dirs, final long startTime, final long endTime, String tag, boolean isCrashType){
        if(!TextUtils.isEmpty(tag) && uploadingTags.contains(tag)){
            Log.i("Log2FileTag", "Already in upload task");
            notifyListenerDuplicate(tag);
            return;
        }
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(dirs)){
            Log.i("Log2FileTag", "Parameters Error");
            notifyListenerInitFail();
            return;
        }
        if(!CheckUtil.isNetAvailable(LeafnetAppContext.getAppContext())){
            Log.i("Log2FileTag", "Network Error, Upload Failed");
            notifyListenerNetUnable();
            return;
        }
        Log.i("Log2FileTag", "handRequest");
        if(!TextUtils.isEmpty(tag)){
            uploadingTags.add(tag);
        }
        //设置上传日志的状态 为crash日志
        setCrashState(isCrashType);
        anayExecutor.execute(new AsyncTask(this, dirs, userId, url, deviceId, startTime, endTime, tag));
    }

    public static boolean getCrashState() {
        return sIsCrash;
    }
    /**
     * Static, so it is shared by every request and holds the value from the last setCrashState
     * call.
     */
    private static boolean sIsCrash = false;
    public static void setCrashState(boolean is) {
        sIsCrash = is;
    }

    /**
     * Returns without rearming the shutdown timer when uploadingCount has reached maxUploading;
     * otherwise, including when another thread holds the lock, it rearms the timer.
     */
    public void handUpload(){
        Log.i("Log2FileTag", "handUpload");
        if(lock.compareAndSet(false, true)){
            try{
                Log.i("Log2FileTag", "handUpload inner");
                if(uploadingCount >= maxUploading){
                    return;
                }
            }catch (Exception e){
                Log.i("Log2FileTag", "handUpload "+e);
            }finally {
                lock.set(false);
            }
        }
        shutdownDelay();
    }

    /**
     * 把文件转成byte[]
     * @param file
     * @return
     */
    public static byte[] fileToByteArray(File file) {
        // Reads the whole file into memory in 1024-byte chunks; a missing or unreadable file gives
        // null.
        try (
                // 使用缓冲的字节流
                InputStream input = new BufferedInputStream(new FileInputStream(file));
                // 字节数组输出流
                ByteArrayOutputStream output = new ByteArrayOutputStream();
        ) {
            byte[] buf = new byte[1024];
            int numBytesRead = 0;
            // 使用字节流读取文件并写入 ByteArrayOutputStream 中
            while ((numBytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, numBytesRead);
            }
            output.flush();
            // 转换为字节数组
            byte[] data = output.toByteArray();
            return data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When the "upload_log_lock" preference is 0, the default, nothing is sent and the tag is
     * reported finished with a null result. A missing file or a checksum mismatch removes the row
     * and reports it ended.
     */
    public void sendData(LogUploadBean elem){
        if(elem == null) return;
        if (SharePreferenceUtils.getInt("upload_log_lock", 0) == 0) {
            if (!TextUtils.isEmpty(elem.msgTag)) {
                checkIfOverNotify(elem.msgTag, true, null);
            }
            return;
        }
        // An id already in flight is not sent twice.
        if(uploadingIds.contains(elem.id)) return;
        File file = new File(elem.filePath);
        if (!file.exists()) {
            dao.delete(elem.id);
            notifyListenerRequestEnd(elem.msgTag, null);
            return;
        }
        // A file whose current checksum differs from the stored value is treated like a missing
        // one.
        if(CheckUtil.getChecksum(file) != elem.checksum){
            dao.delete(elem.id);
            notifyListenerRequestEnd(elem.msgTag, null);
            return;
        }
        uploadingIds.add(elem.id);
        // The body is a JSON object with a timestamped file name, the file bytes, which Gson
        // writes as an array of numbers, and a fixed container name.
        HashMap<String, Object> map = new HashMap<>();
        map.put("fileName", System.currentTimeMillis() + "_"+"leafnet.zip");
        map.put("files", fileToByteArray(file));
        map.put("container", "APP_LOG");
        HttpRequestTask task = new HttpRequestTask.Builder()
                .builderListener(new HttpRequestListener() {
                    @Override
                    public boolean onSuccess(int id, String result) {
                        // A non-empty response is parsed as JSON, and its obj field, as a string,
                        // becomes the result handed to the listener.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            LogHttpResultBean logHttpResultBean = gson.fromJson(result, LogHttpResultBean.class);
                            result = logHttpResultBean.getObj().toString();
                        }
                        Log.i("Log2FileTag", "onSuccess id=" + id + "; result=" + result);
                        uploadingIds.clear();
                        try {
                            // The row is marked with state 4, the listener is notified, and then
                            // the uploaded file is deleted.
                            dao.updateState(elem.id, 4);
                            notifyListenerRequestEnd(elem.msgTag, result != null ? result.toString() : "");
                            HelpUtil.delete(new File(elem.filePath), false);
                        } catch (Exception e) {
                            Log.i("log2file, UploadLogHelper", "onSuccess, " + e);
                        }
                        // Decrementing and rearming the timer happen even if the block above
                        // threw.
                        uploadingCount--;
                        shutdownDelay();
                        return true;
                    }

                    @Override
                    public void onFailed(int id, int errorCode, String msg) {
                        Log.i("Log2FileTag", "onFailed, id=" + id + "; errorCode=" + errorCode + "; msg=" + msg);
                        uploadingIds.clear();
                        try {
                            notifyListenerRequestEnd(elem.msgTag, null);
                            // failCount comes from the row read before sending and is not
                            // incremented here, so the file is deleted only if the row had already
                            // reached FAILCOUNT_MAX; the row stays in the DAO.
                            if (elem != null && elem.failCount >= FAILCOUNT_MAX) {
                                HelpUtil.delete(new File(elem.filePath), false);
                            }
                        } catch (Exception e) {
                            Log.d("IndexOutOfBoundsGridLayoutManager", "IndexOutOfBoundsGridLayoutManager e:" + e);
                        }
                        uploadingCount--;
                        shutdownDelay();
                    }
                })
                .builderContext(LeafnetAppContext.getAppContext())
                .builderHeaders(buildHeader())
                .builderContent(new Gson().toJson(map).getBytes())
                .builderMethod(HttpNet.HttpMethod.METHOD_POST)
                .builderConnectTimeOut(15)
                .builderUrl(elem.url)
                .build();
        // The task id is the hash of a fresh random UUID string, so it is not tied to the row id.
        task.setTaskId(getUUID().hashCode());
        task.setHandler(null);
        HttpTaskManager.getInstance().startHttpTask(task);
    }

    /**
     * 生成随机UUID
     */
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        long mostSigBits = uuid.getMostSignificantBits();
        long leastSigBits = uuid.getLeastSignificantBits();
        return (digits(mostSigBits >> 32, 8) +
                digits(mostSigBits >> 16, 4) +
                digits(mostSigBits, 4) +
                digits(leastSigBits >> 48, 4) +
                digits(leastSigBits, 12));
    }

    /**
     * Masks val to the low digits*4 bits and sets one bit above them, so leading zeros survive:
     * val 0xAB with 4 digits gives 0x100AB, "100ab", then "00ab".
     */
    private static String digits(long val, int digits) {
        long hi = 1L << (digits * 4);
        return Long.toHexString(hi | (val & (hi - 1))).substring(1);
    }

    /**
     * Used by tasks that register this helper as their listener; the task id is taken as the DAO
     * row id, whose row is marked state 4 and whose file is deleted.
     */
    @Override
    public boolean onSuccess(int id, String result) {
        Log.i("Log2FileTag", "onSuccess id="+id+"; result="+result);
        try{
            dao.updateState(id, 4);
            LogUploadBean elem = dao.query(id);
            if(elem != null){
                HelpUtil.delete(new File(elem.filePath), false);
            }
        }catch (Exception e){
            Log.i("log2file, UploadLogHelper", "onSuccess, "+e);
        }

        uploadingCount--;
        loopHandup();
        shutdownDelay();
        return true;
    }

    @Override
    public void onFailed(int id, int errorCode, String msg) {
        Log.i("Log2FileTag", "onFailed, id="+id+"; errorCode="+errorCode+"; msg="+msg);
        try{
            dao.updateFailCount(id);
            LogUploadBean elem = dao.query(id);
            if(elem != null && elem.failCount >= FAILCOUNT_MAX){
                HelpUtil.delete(new File(elem.filePath), false);
            }
        }catch (Exception e){
            Log.d("IndexOutOfBoundsGridLayoutManager", "IndexOutOfBoundsGridLayoutManager e:" + e);
        }
        uploadingCount--;
        loopHandup();
        shutdownDelay();
    }

    private void loopHandup(){
        Log.i("Log2FileTag", "loopHandup");
        // Each call queues one more MSG_UPLOOP message; earlier ones are not removed.
        localHandler.sendEmptyMessageDelayed(MSG_UPLOOP, LOOP_INTERVAL);
    }

    public void shutdownDelay(){
        Log.i("Log2FileTag", "shutdownDelay");
        // Removing before sending leaves only one pending shutdown, so each call moves the
        // deadline to 180 seconds from now.
        localHandler.removeMessages(MSG_SHUTDOW);
        localHandler.sendEmptyMessageDelayed(MSG_SHUTDOW, IDEL_SHUTDOWN);
    }

    /**
     * Reached through MSG_SHUTDOW on the looper thread; shutdownNow also interrupts any running
     * analysis or work task.
     */
    public void release(){
        Log.i("Log2FileTag", "release");
        if(mLooper != null){
            mLooper.quit();
            mLooper = null;
        }
        anayExecutor.shutdownNow();
        workExecutor.shutdownNow();
        uploadingIds.clear();
        uploadingIds = null;
        localHandler = null;
        dao = null;
        helper = null;
    }

    /**
     * The tag is over when the DAO reports no un-uploaded rows left for it; an empty tag reports
     * nothing.
     */
    private void notifyListenerRequestEnd(String msgTag, String resultStr){
        if(TextUtils.isEmpty(msgTag)) return;
        boolean ifOver = false;
        ifOver = dao.queryUnuploadCount(msgTag) == 0;
        checkIfOverNotify(msgTag, ifOver, resultStr);
    }
    /**
     * Reports the tag, or its parent tag once no sibling sub-tag remains, to the listener.
     */
    private synchronized void checkIfOverNotify(String msgTag, boolean ifOver, String resultStr) {
        if(ifOver){
            uploadingTags.remove(msgTag);
            int indexMid = msgTag.indexOf(MID);
            if(indexMid > 0){
                // a sub-tag finished: report the parent tag, which is over once no sibling sub-tag remains
                msgTag = msgTag.substring(0, indexMid);
                boolean isOver = true;
                for (String tag : uploadingTags) {
                    if(tag.contains(MID) && tag.startsWith(msgTag + MID)){
                        isOver = false;
                        break;
                    }
                }
                ifOver = isOver;
                if(ifOver){
                    uploadingTags.remove(msgTag);
                }
            }
        }
        if(mListener == null) {
            return;
        }
        if(mListener != null){
            mListener.onLogUploadRequestEnd(msgTag, ifOver, resultStr);
        }
    }

    private void notifyListenerInitFail(){
        if(mListener == null) {
            return;
        }
        if(mListener != null){
            mListener.onLogUploadInitFail();
        }
    }

    private void notifyListenerNetUnable(){
        if(mListener == null) {
            return;
        }
        if(mListener != null){
            mListener.onLogUploadNetworkUnable();
        }
    }

    private void notifyListenerDuplicate(String tag){
        if(mListener == null) {
            return;
        }
        if(mListener != null){
            mListener.onLogUploadDuplicate(tag);
        }
    }

    /**
     * An empty tag is ignored; the tag is neither passed to the listener nor removed from
     * uploadingTags.
     */
    public void notifyLogEmptyFromAnaylize(String msgTag){
        if(TextUtils.isEmpty(msgTag)) return;
        if(mListener != null){
            mListener.onLogFileEmpty();
        }
    }

    /**build header params**/
    private static HashMap<String, String> buildHeader() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("deptCode", SharePreferenceUtils.getString("spKeyDC"));
        headers.put("requestId", UUID.randomUUID().toString().replaceAll("-",""));
        headers.put("appVer", "111111");
       headers.put("operateEmpCode", SharePreferenceUtils.getString("spKeyEC"));
       headers.put("orgCode", SharePreferenceUtils.getString("spKeyOC"));
       headers.put("cityCode", SharePreferenceUtils.getString("spKeyCC"));
       headers.put("token", SharePreferenceUtils.getString("spKeyToken"));
       headers.put("appid", "leafnet");
        headers.put("Accept", "application/json");
        headers.put("content-type", "application/json");
        return headers;
    }

}
