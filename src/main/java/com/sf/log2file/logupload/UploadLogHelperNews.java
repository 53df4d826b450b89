/*
 * Collects log upload requests, runs analysis work on a one-thread executor, then uploads pending
 * records from the log database as multipart POST requests on a second one-thread executor. Each
 * HTTP task is handed the handler of a looper thread that this object starts itself, and that
 * thread also runs delayed messages. When an upload ends, onSuccess or onFailed updates its
 * record, deletes the file and schedules another upload pass 6 seconds later. Each of these calls
 * also re-arms a 180 second idle timer that calls release. Caller tags and per-file sub-tags are
 * tracked in uploadingTags, so duplicate requests are rejected and the listener learns when a
 * whole tag has finished.
 */
package com.sf.log2file.logupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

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
import com.sf.network.http.multipart.HttpTaskFilePart;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.internal.Util;

/**
 * 上传日志
 */
public class UploadLogHelperNews implements Runnable, HttpRequestListener {

    /**
     * Separates a caller tag from a file path in sub-tags: tag "t" and file "a.log" give
     * "t_[]_a.log". checkIfOverNotify splits at its first occurrence, so caller tags must not
     * contain it.
     */
    public static final String MID = "_[]_";

    private static boolean openAgoraSdkLogcat = false;
    public static boolean getOpenAgoraSdkLogcat() {
        return openAgoraSdkLogcat;
    }
    public static void setOpenAgoraSdkLogcat(boolean openAgoraSdkLogcat) {
        UploadLogHelperNews.openAgoraSdkLogcat = openAgoraSdkLogcat;
    }

    /**
     * Created lazily by getHelper and cleared by release, so a getHelper call after release builds
     * a new instance with a new looper thread and new executors.
     */
    private static UploadLogHelperNews helper;

    // 分析线程池
    private ExecutorService anayExecutor = Executors.newFixedThreadPool(1, Util.threadFactory("LogUpload-Anay", true));
    // 上传线程池
    private ExecutorService workExecutor = Executors.newFixedThreadPool(1, Util.threadFactory("LogUpload-Work", true));

    protected ZipCompressor zipCompressor = new ZipCompressor();
    protected LogUploadDao dao;
    /**
     * Gate for upload passes: a pass that fails compareAndSet returns at once without waiting, and
     * the finally block of the pass that holds it clears it.
     */
    private volatile AtomicBoolean lock = new AtomicBoolean(false);
    private static final int MSG_SHUTDOW = 1;
    private static final int MSG_UPLOOP = 2;
    private static final int IDEL_SHUTDOWN = 180 * 1000; // 3分钟自动关闭消息线程
    private static final int LOOP_INTERVAL = 6 * 1000; // 每次间隔6秒开始上传线程
    /**
     * onFailed deletes the file once the stored fail count reaches this value.
     */
    private static final int FAILCOUNT_MAX = 1; // 上传失败时日志留存的最多次数

    /**
     * Cap on concurrent HTTP uploads; with one already in flight, a pass starts at most one more.
     */
    private int maxUploading = 2;
    private AtomicInteger uploadingCount = new AtomicInteger(0);
    /**
     * Record ids already handed to the HTTP layer, so later passes skip them instead of starting
     * them twice.
     */
    private HashSet<Long> uploadingIds = new HashSet<>();
    /**
     * Caller tags and sub-tags still in progress; used to reject duplicates and to tell when every
     * file of a tag is done.
     */
    private HashSet<String> uploadingTags = new HashSet<>();

    private LogFileUploadListener mListener;

    private Context ctx;
    private Looper mLooper;
    private Handler localHandler;
    /**
     * Released by run once localHandler exists; the constructor waits on it so that shutdownDelay
     * and loopHandup have a handler to post to.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    /**
     * Runs on the looper thread: MSG_SHUTDOW tears everything down and MSG_UPLOOP starts another
     * upload pass; returning true marks the message as handled.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SHUTDOW) {
                release();
            } else if (msg.what == MSG_UPLOOP) {
                handUpload();
            }
            return true;
        }
    };

    /**
     * Replaces any earlier listener; if null is passed, every notification below is skipped.
     */
    public void setLogFileUploadListener(LogFileUploadListener listener) {
        if (this.mListener != null) {
            this.mListener = null;
        }
        this.mListener = listener;
    }

    /**
     * Starts the looper thread first, then blocks the caller until the handler exists; if
     * interrupted while waiting, it restores the interrupt flag and returns without waiting
     * further.
     */
    public UploadLogHelperNews(Context ctx) {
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
     * Body of the looper thread; Looper.loop blocks here until release quits the looper.
     */
    @Override
    public void run() {
        Looper.prepare();
        mLooper = Looper.myLooper();
        localHandler = new Handler(callback);
        handlerReady.countDown();
        Looper.loop();
    }

    /**
     * 返回TRUE，表示app已经崩溃
     */
    public static boolean getCrashState() {
        return sIsCrash;
    }

    private static boolean sIsCrash = false;

    public static void setCrashState(boolean isCrash) {
        sIsCrash = isCrash;
    }

    /**
     * Passes the application context, so the singleton keeps it rather than the context the caller
     * gave.
     */
    public static UploadLogHelperNews getHelper(Context ctx) {
        if (helper == null) {
            synchronized (UploadLogHelperNews.class) {
                if (helper == null) {
                    helper = new UploadLogHelperNews(ctx.getApplicationContext());
                }
            }
        }
        return helper;
    }

    /**
     * 多文件上传
     * @param tag 自行传入的标识, 不可以包含 MID 字符串
     *                  如果file有多个，则返回多个回调，tag是 tag+MID+fileList[i]
     */
    public synchronized void handRequest(String[] fileList, String project, String start, String end, long startTs, long endTs, String tag) {
        boolean isTagUsed = !TextUtils.isEmpty(tag);
        if (isTagUsed && uploadingTags.contains(tag)) {
            Log.i("Log2FileTag", "Already in upload task");
            notifyListenerDuplicate(tag);
            return;
        }

        // start and end must be non-empty here; project is not checked in this variant.
        if (fileList == null || fileList.length == 0 || TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            Log.i("Log2FileTag", "Parameters Error");
            notifyListenerInitFail();
            return;
        }
        boolean isNetOk = CheckUtil.isNetAvailable(LeafnetAppContext.getAppContext());
        if (!isNetOk) {
            Log.i("Log2FileTag", "Network Error, Upload Failed");
            notifyListenerNetUnable();
            return;
        }

        Log.i("Log2FileTag", "handRequest");
        String subTag = null;
        // Registers the parent tag and then one sub-tag per file; tag "t" with files "a" and "b"
        // gives {"t", "t_[]_a", "t_[]_b"}. Without a tag, subTag stays null, so the tasks carry no
        // tag and produce no completion notice.
        if (isTagUsed) uploadingTags.add(tag);
        for (String file : fileList) {
            if (isTagUsed) {
                subTag = tag + MID + file;
                uploadingTags.add(subTag);
            }
            anayExecutor.execute(new AsyncTask(this, file, project, start, end, startTs, endTs, subTag));
        }
    }

    /**
     * 批量上传, 一个上传任务
     */
    public synchronized void handRequest(String project, String start, String end, String listFilePath, long startTs, long endTs, String tag, boolean isCrash) {
        if (!TextUtils.isEmpty(tag) && uploadingTags.contains(tag)) {
            Log.i("Log2FileTag", "Already in upload task");
            notifyListenerDuplicate(tag);
            return;
        }

        if (TextUtils.isEmpty(project) || TextUtils.isEmpty(end) || TextUtils.isEmpty(listFilePath)) {
            Log.i("Log2FileTag", "Parameters Error");
            notifyListenerInitFail();
            return;
        }
        boolean isNetOk = CheckUtil.isNetAvailable(LeafnetAppContext.getAppContext());
        if (!isNetOk) {
            Log.i("Log2FileTag", "Network Error, Upload Failed");
            notifyListenerNetUnable();
            return;
        }

        Log.i("Log2FileTag", "handRequest");
        if (!TextUtils.isEmpty(tag)) uploadingTags.add(tag);
        // Stores the crash flag in a static field before the task is queued.
        setCrashState(isCrash);
        anayExecutor.execute(new AsyncTask(this, project, start, end, listFilePath, startTs, endTs, tag));
    }

    /**
     * Queues one pass on the work executor and re-arms the idle timer on the calling thread, so
     * every request for a pass postpones release.
     */
    public void handUpload() {
        Log.i("Log2FileTag", "handUpload");
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Read again on every pass; 0, which is also the default when the preference is
                // absent, means uploads are disabled.
                int uploadSetting = SharePreferenceUtils.getInt("upload_log_lock", 0);
                boolean canUpload = lock.compareAndSet(false, true);
                if (!canUpload) {
                    return;
                }
                Log.i("Log2FileTag", "handUpload inner");
                try {
                    if (uploadingCount.get() < maxUploading) {
                        List<LogUploadBean> loglist = dao.queryUnuploads(-1, 1);
                        if (loglist == null || loglist.size() == 0) {
                            return;
                        }
                        for (LogUploadBean bean : loglist) {
                            // 已失效，不允许上传
                            if (uploadSetting == 0) {
                                if (!TextUtils.isEmpty(bean.msgTag)) {
                                    checkIfOverNotify(bean.msgTag, true);
                                }
                                return;
                            }

                            // 已经在上传列表里面了, 继续
                            if (uploadingIds.contains(bean.id)) {
                                continue;
                            }

                            // 文件不存在, 直接删除
                            File file = new File(bean.filePath);
                            // A record whose file is gone is removed, and its tag is rechecked so
                            // the caller still receives a completion notice.
                            if (!file.exists()) {
                                dao.delete(bean.id);
                                notifyListenerRequestEnd(bean.msgTag);
                                continue;
                            }

                            // 文件错误, 直接删除
                            if (CheckUtil.getChecksum(file) != bean.checksum) {
                                dao.delete(bean.id);
                                notifyListenerRequestEnd(bean.msgTag);
                                continue;
                            }

                            HashMap<String, String> headers = new HashMap<>();
                            headers.putAll(HelpUtil.json2MapStr(bean.headers));
                            HashMap<String, Object> formParams = new HashMap<>();
                            // The form field is named by bean.fileName, and the part covers the
                            // whole file, from offset 0 to its current length.
                            formParams.put(bean.fileName, new HttpTaskFilePart(bean.filePath, bean.fileValue, 0L, file.length()));

                            HttpRequestTask task = new HttpRequestTask.Builder()
                                    .builderContext(ctx)
                                    .builderIsWriteCache(false) // 不写缓存
                                    .builderListener(UploadLogHelperNews.this)
                                    .builderHeaders(headers)
                                    .builderMethod(HttpNet.HttpMethod.METHOD_POST)
                                    .builderUrl("https://logsvr.example/text/leafnet/log")
                                    .builderFormParams(formParams)
                                    .builderTaskId((int) bean.id)
                                    .build();
                            task.setHandler(localHandler);
                            HttpTaskManager.getInstance().startHttpTask(task);

                            // Marked only after the request has started, so a failed start is not
                            // counted against the cap.
                            uploadingIds.add(bean.id);
                            uploadingCount.incrementAndGet();
                            Log.i("Log2FileTag", "handUpload inner limit=" + maxUploading + "; uploading=" + uploadingCount);
                            // Stops starting uploads once the cap is reached; later passes come
                            // from loopHandup.
                            if (uploadingCount.get() >= maxUploading) {
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.i("Log2FileTag", "handUpload " + e);
                } finally {
                    // Always cleared, including after an exception or an early return, so later
                    // passes are not shut out.
                    lock.set(false);
                }
            }
        });

        shutdownDelay();
    }

    @Override
    public boolean onSuccess(int id, String result) {
        Log.i("Log2FileTag", "onSuccess id=" + id + "; result=" + result);
        try {
            long logId = id;
            dao.updateState(logId, 4);
            LogUploadBean bean = dao.query(logId);
            if (bean != null) {
                notifyListenerRequestEnd(bean.msgTag);
                File file = new File(bean.filePath);
                HelpUtil.delete(file, false);
            }
        } catch (Exception e) {
            Log.i("log2file, UploadLogHelperNews", "onSuccess, " + e);
        }
        uploadingCount.decrementAndGet();
        loopHandup();
        shutdownDelay();
        return true;
    }

    @Override
    public void onFailed(int id, int errorCode, String msg) {
        Log.i("Log2FileTag", "onFailed, id=" + id + "; errorCode=" + errorCode + "; msg=" + msg);
        try {
            long logId = id;
            dao.updateFailCount(logId);
            LogUploadBean bean = dao.query(logId);
            if (bean != null) {
                notifyListenerRequestEnd(bean.msgTag);
                if (bean.failCount >= FAILCOUNT_MAX) {
                    File file = new File(bean.filePath);
                    HelpUtil.delete(file, false);
                }
            }
        } catch (Exception e) {
            Log.d("IndexOutOfBoundsGridLayoutManager", "IndexOutOfBoundsGridLayoutManager e:"+e);
        }
        uploadingCount.decrementAndGet();
        loopHandup();
        shutdownDelay();
    }

    private void loopHandup() {
        Log.i("Log2FileTag", "loopHandup");
        // Not deduplicated: each finished upload schedules its own pass 6 seconds later, and each
        // pass checks the cap again.
        localHandler.sendEmptyMessageDelayed(MSG_UPLOOP, LOOP_INTERVAL);
    }

    // 如果一定时间内未上传消息, 则退出handler communiced 线程
    public void shutdownDelay() {
        Log.i("Log2FileTag", "shutdownDelay");
        // Removing the pending message first makes this a sliding timer: shutdown happens 180
        // seconds after the latest call.
        localHandler.removeMessages(MSG_SHUTDOW);
        localHandler.sendEmptyMessageDelayed(MSG_SHUTDOW, IDEL_SHUTDOWN);
    }

    /**
     * Runs on the looper thread when MSG_SHUTDOW fires. It quits the looper, interrupts both
     * executors and clears the singleton, so this instance cannot be used again once localHandler
     * and dao are null.
     */
    public void release() {
        Log.i("Log2FileTag", "release");
        if (mLooper != null) {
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
     * 单个文件上传完成
     */
    private void notifyListenerRequestEnd(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // A tag counts as complete when the database holds no unuploaded record for it.
        boolean all = dao.queryUnuploadCount(tag) == 0;
        checkIfOverNotify(tag, all);
    }

    /**
     * 完成通知给外面
     */
    private synchronized void checkIfOverNotify(String tag, boolean over) {
        // 找到对应的tag
        if (over) {
            uploadingTags.remove(tag);
            int i = tag.indexOf(MID);
            if (i > 0) {
                tag = tag.substring(0, i);
                for (String str : uploadingTags) {
                    if (str.contains(MID) && str.startsWith(tag + MID)) {
                        over = false;
                        break;
                    }
                }
                if (over) {
                    uploadingTags.remove(tag);
                }
            }
        }

        if (mListener == null) {
            return;
        }
        if (this.mListener != null) {
            this.mListener.onLogUploadRequestEnd(tag, over, null);
        }
    }

    /**
     * 初始化失败通知给外面
     */
    private void notifyListenerInitFail() {
        if (mListener == null) {
            return;
        }
        if (this.mListener != null) {
            this.mListener.onLogUploadInitFail();
        }
    }

    /**
     * 初始化失败通知给外面(网络不可用)
     */
    private void notifyListenerNetUnable() {
        if (mListener == null) {
            return;
        }
        if (this.mListener != null) {
            this.mListener.onLogUploadNetworkUnable();
        }
    }

    /**
     * 该上传请求正在进行中, 不允许重复上传
     */
    private void notifyListenerDuplicate(String tag) {
        if (mListener == null) {
            return;
        }
        if (this.mListener != null) {
            this.mListener.onLogUploadDuplicate(tag);
        }
    }

    /**
     * 压缩文件内容为空
     */
    public void notifyLogEmptyFromAnaylize(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (mListener != null) {
            mListener.onLogFileEmpty();
        }
    }
}
