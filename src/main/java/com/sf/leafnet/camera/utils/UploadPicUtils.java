/*
 * Uploads local pictures by HTTP POST through ComRequestManager along three paths. One goes to a
 * damage endpoint with AWSM results, one to an exception endpoint that reports only pass or fail,
 * and one to a file store whose responses become UploadPicBean lists. Each path sends one request
 * per file and counts completions in counters or lists captured by the callbacks. Results reach
 * the caller on the main thread, except the early empty-path failure. The file-store path keeps
 * task ids in a static set to skip repeat submissions while a task runs, and records each uploaded
 * size as an analytics event.
 */
package com.sf.leafnet.camera.utils;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.BitmapUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.leafnet.camera.bean.UploadAwsmBean;
import com.sf.leafnet.camera.bean.UploadFileUrlBean;
import com.sf.leafnet.camera.bean.UploadPicBean;
import com.sf.leafnet.camera.manager.ImageManager;
import com.sf.leafnet.camera.net.IUploadPicAwsmCallback;
import com.sf.leafnet.camera.net.IUploadPicCallback;
import com.sf.leafnet.camera.net.IUploadRiskPictureCallback;
import com.sf.leafnet.camera.net.InnerCallback;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadPicUtils {
    private static final String TAG = "UploadPicUtils";
    /**
     * Appended to every file name sent to the file store.
     */
    private static final String fileSuffix = ".jpg";
    private static final String EVENT_IMAGE_SIZE = "ISS_ImgSize_001";
    /**
     * Ids of file-store uploads in flight; a call whose id is here returns without any work or
     * callback.
     */
    private static Set<String> mLoadingTaskSet = new HashSet<>();

    public static void uploadPicToAWSM(String ewbNo, String ordNo, List<String> path, String fileType, String damType,
                                       IUploadPicAwsmCallback callback) {
        uploadPic(ewbNo, ordNo, path, fileType, damType, callback);
    }


    private static void uploadPic(String ewbNo, String ordNo, List<String> filePaths, String fileType, String damType,
                                  IUploadPicAwsmCallback callback) {
        // If the file check fails the method returns and the callback is never called.
        if (!ImageManager.getInstance().checkFileExist(filePaths)) {
            return;
        }
        // Shared by every request of this batch: successNum counts finished files, while
        // failureNum counts failed attempts across all files, not per file.
        AtomicInteger successNum = new AtomicInteger(0);
        AtomicInteger failureNum = new AtomicInteger(0);
        // Filled in completion order, not path order.
        List<UploadAwsmBean> pathUrls = new ArrayList<>();
        for (String path : filePaths) {
            // Requests are sent without waiting, so responses arrive independently.
            uploadPicComRequest(ewbNo, ordNo, path, pathUrls, fileType, filePaths.size(), damType, successNum, failureNum, callback);
        }
    }

    private static void uploadPicComRequest(String ewbNo, String ordNo, String path, List<UploadAwsmBean> pathUrls
            , String fileType, int pathSize, String damType
            , AtomicInteger successNum, AtomicInteger failureNum, IUploadPicAwsmCallback callback) {
        Map<String, Object> mData = new HashMap<String, Object>();
        mData.put("waybillNo", ewbNo);
        mData.put("exceptionId", ordNo);
        mData.put("fileType", fileType);
        // Each attempt, retries included, compresses the file again.
        byte[] pictureByte = BitmapUtils.compress(path);
        mData.put("pictureByte",pictureByte);
        mData.put("exceptionType",damType);

        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl() + "damageHandle/uploadAwsmImage", mData, new ICallBack2() {
            @Override
            public void onSuccess(int tag, Object data) {
                // A null body counts as a failed attempt with code 200, so it can be retried.
                if (data == null) {
                    onFailed(tag, "200", "return url is null");
                    return;
                }
                // Incremented before uploadAwsmResult, which compares it with the file count to
                // spot the last success.
                successNum.incrementAndGet();
                uploadAwsmResult(false,data, path, pathUrls, pathSize, successNum, "", "", callback);
            }

            @Override
            public void onFailed(int tag, String code, String ex) {
                failureNum.incrementAndGet();

                // Retries while the batch-wide count is below 3, so three failed attempts in
                // total, on any files, end the batch in failure.
                if (failureNum.get() < 3) {
                    uploadPicComRequest(ewbNo, ordNo, path, pathUrls, fileType, pathSize, damType, successNum, failureNum, callback);
                } else {
                    // Once the count reaches 3, each later failure reports onFailure again.
                    uploadAwsmResult(true,"", path, pathUrls, pathSize, successNum, code, ex, callback);
                }
            }

            // Only the single-object onSuccess is used on this path.
            @Override
            public void onSuccess(int requestCode, List<ExtraBean> extraList, Object resultList) {

            }
        });
    }

    /**
     * synchronized on the class, so list adds and the count check run one at a time across
     * threads.
     */
    private synchronized static void uploadAwsmResult(boolean isFailure,Object data, String path
            , List<UploadAwsmBean> pathUrls
            , int fileSize, AtomicInteger count, String code, String exception,
                                                      IUploadPicAwsmCallback callback) {
        if (isFailure) {
            UiUtils.getMainThreadHandler().post(() -> callback.onFailure(code, exception));
        } else {
            UploadAwsmBean uploadAwsmBean = new UploadAwsmBean();
            // The response is stored through toString as the internet URL.
            uploadAwsmBean.setInternetUrl(data.toString());
            uploadAwsmBean.setLocalUrl(path);
            pathUrls.add(uploadAwsmBean);
            // Example: with 3 files, the third success makes count 3 and posts onSuccess with all
            // three beans; earlier successes only add their bean.
            if (count.get() == fileSize) {
                UiUtils.getMainThreadHandler().post(() -> {
                    // Reset inside the posted task on the main thread, after the check has passed.
                    count.set(0);
                    callback.onSuccess(pathUrls);
                });
            }
        }
    }


    /**
     * 上传图片到外网
     */
    public static void uploadPic2Ext(List<String> filePaths, IUploadPicCallback callback, String taskId) {
        // A null url makes getUrl fall back to the common file-store endpoint.
        uploadPic2Ext(filePaths, null, callback, taskId);
    }

    /**
     * 上传图片到wbep
     */
    public static void uploadPicToWbep(List<String> filePaths, String ewbNo, String ordNo, String danType,
                                       IUploadRiskPictureCallback callback) {
        // One counter per call, shared by every picture request of it.
        AtomicInteger successNum = new AtomicInteger(0);
        for (int index = 0; index < filePaths.size(); index++) {
            // picNum is 1-based, so the first path is sent as 1.
            singlePicUpload(ewbNo, index + 1, filePaths.get(index), danType, ordNo, successNum, filePaths, callback);
        }
    }

    private static void singlePicUpload(String ewbNo, int index, String path, String damType, String ordNo, AtomicInteger successNum, List<String> filePaths, IUploadRiskPictureCallback callback) {
        Map<String, Object> mData = new HashMap<>();
        mData.put("waybillNo", ewbNo);
        mData.put("picNum", index);
        // The send time is used as the shooting time.
        mData.put("shootTime", System.currentTimeMillis());
        byte[] pictureByte = BitmapUtils.compress(path);
        mData.put("pictureBytes", pictureByte);
        // Exception type and id are sent only when non-empty.
        if (!TextUtils.isEmpty(damType)) {
            mData.put("exceptionType", damType);
        }
        if (!TextUtils.isEmpty(ordNo)) {
            mData.put("exceptionId", ordNo);
        }
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/uploadFileToWbep", mData, new ICallBack2() {
            @Override
            public void onSuccess(int tag, Object data) {
                // Any response that reaches onSuccess counts, whatever data holds.
                successNum.incrementAndGet();
                uploadResult(false, filePaths.size(), successNum, callback);
            }

            @Override
            public void onFailed(int tag, String code, String ex) {
                // Each failed picture posts false at once with no retry; two failures post false
                // twice, and true is then never posted.
                uploadResult(true, filePaths.size(), successNum, callback);
            }

            @Override
            public void onSuccess(int requestCode, List<ExtraBean> extraList, Object resultList) {

            }
        });
    }

    private static void uploadResult(boolean failed, int fileSize, AtomicInteger count, IUploadRiskPictureCallback callback) {
        if (failed) {
            UiUtils.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.uploadResult(false);
                }
            });
        } else {
            // True is posted only by the success that brings the count to fileSize, e.g. the
            // fourth of four.
            if (count.get() == fileSize) {
                UiUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.uploadResult(true);
                    }
                });
            }
        }
    }

    public static void uploadPic2Ext(final List<String> paths, final String url, final IUploadPicCallback callback, final String taskId) {
        ImageManager.getInstance().checkFilePathExist(paths);
        // An id still in the set returns at once with no callback.
        if (mLoadingTaskSet.contains(taskId)) {
            return;
        }
        // Empty input fails on the caller's thread, before any id is recorded.
        if (paths == null || paths.isEmpty()) {
            Log.e(TAG, "uploadPic2Ext path size is empty or paths == null");
            if (callback != null) {
                callback.onFailure("00", "file path is empty");
            }
            return;
        }
        // A null or empty id is never recorded, so such calls are never skipped as repeats.
        if (!TextUtils.isEmpty(taskId)) {
            mLoadingTaskSet.add(taskId);
        }
        // The request loop runs on ThreadPoolManager's scheduler under taskId; responses come back
        // on the main thread.
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // Shared by all paths' callbacks and filled only from main-thread callbacks, so
                // adds happen one at a time.
                final List<UploadPicBean> completeList = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    // Each path starts at retry count 1.
                    imgUploadRequest(paths.get(i), getUrl(url), 1, new InnerCallback() {
                        @Override
                        public void success(Object obj, byte[] uploadImage) {
                            // A null response fails the whole task and frees the id; other paths'
                            // responses can still arrive later.
                            if (obj == null) {
                                Log.i(TAG, " picture  url is null");
                                mLoadingTaskSet.remove(taskId);
                                callback.onFailure("", "");
                                return;
                            }
                            // The response is read into UploadFileUrlBean, and its office-network
                            // URL becomes the file URL.
                            UploadFileUrlBean bean = GsonUtil.obj2Bean(obj, UploadFileUrlBean.class);
                            UploadPicBean uploadPicBean = new UploadPicBean();
                            uploadPicBean.setFileUrl(bean.getOfficeNetUrl());
                            completeList.add(uploadPicBean);
                            if (uploadImage != null) {
                                // Records the compressed size that was sent, not the size on disk.
                                traceImageSize(uploadImage.length);
                            }
                            Log.i(TAG, "upload pic success internetUri-->" + uploadPicBean.getInternetUrl());
                            // onSuccess fires once every path has a successful response, with
                            // beans in response order.
                            // The id leaves the set only once every image of the task has succeeded.
                            if (paths.size() == completeList.size()) {
                                mLoadingTaskSet.remove(taskId);
                                if (callback != null) {
                                    callback.onSuccess(completeList);
                                }
                            }
                        }

                        @Override
                        public void failure(int reTrySize, String path, String errorCode, String ex) {
                            // Example: a failure at 1 retries as 2, then 3, and a failure at 3
                            // ends the task, so each path gets up to three attempts counted per
                            // path.
                            if (reTrySize < 3) {
                                // Passes this same callback, so the retry shares completeList and
                                // the task id.
                                imgUploadRequest(path, getUrl(url), reTrySize + 1, this);
                            } else {
                                // The id is freed on the first path to exhaust its retries, while
                                // later responses of the task still run.
                                mLoadingTaskSet.remove(taskId);
                                callback.onFailure(errorCode, ex);
                            }
                        }
                    });
                }
            }
        }, taskId);
    }


    private static void imgUploadRequest(final String path, String url, final int reTrySize, final InnerCallback innerCallback) {
        // Compression runs with 75 on every attempt, so retries resend freshly compressed bytes.
        final byte[] bytes = BitmapUtils.compress(75, path);
        Map<String, Object> mData = new HashMap<String, Object>();
        mData.put("container", "leafnet-problem-picture");
        // The name combines the current time, employee code and org code, plus the .jpg suffix.
        mData.put("fileName", DateUtil.getCurrentTime() + "-" + UserInfo.getEmpCode() + "-" + UserInfo.getOrgCode() + fileSuffix);
        mData.put("files", bytes);
        // getUrl leaves an already resolved url unchanged.
        ComRequestManager.sendPostHttpRequest(getUrl(url), mData, new ICallBack2() {
            @Override
            public void onSuccess(int tag, Object data) {
                // Both outcomes are posted to the main thread, so InnerCallback, and the caller's
                // callback through it, run there.
                UiUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        innerCallback.success(data, bytes);
                    }
                });
            }

            @Override
            public void onFailed(int tag, String code, String ex) {
                UiUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        innerCallback.failure(reTrySize, path, code, ex);
                    }
                });
            }

            @Override
            public void onSuccess(int requestCode, List<ExtraBean> extraList, Object resultList) {

            }
        });
    }

    /**
     * Only null picks the common base URL plus the file-store path; any other value, even empty,
     * is used as given.
     */
    private static String getUrl(String url) {
        return url == null ? BuildConfigUtils.getCommonUrl() + "ossService/uploadFileV1" : url;
    }

    /**
     * Sends the size in bytes as a string, with the user's department and employee codes.
     */
    public static void traceImageSize(int size) {
        Map<String, String> map = new HashMap<>();
        map.put("img_size", "" + size);
        map.put("deptCode", UserInfo.getDeptCode());
        map.put("empCode", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent(EVENT_IMAGE_SIZE, "UploadPicUtils", UploadPicUtils.class.getName(), map);
    }

}
