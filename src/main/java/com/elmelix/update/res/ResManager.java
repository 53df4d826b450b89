/*
 * Checks for resource package updates with the server, then downloads, verifies and installs each
 * package one at a time. update posts the system code and the current version, and parses the
 * reply into either a list of packages or a single package. downloadList or download then hands
 * the packages to downloadSrc. The downloadListener field pulls the next queued package after each
 * one finishes or fails. Packages go through download, save, MD5 check, unzip or move, version
 * record and old-cache cleanup. The static downloadState and the per-instance tasks queue together
 * make sure only one download runs at a time.
 */
package com.elmelix.update.res;

import android.text.TextUtils;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.data.ClassifyData;
import com.elmelix.common.util.CloudFileUtils;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.log.PrintLogger;
import com.elmelix.model.ApiConfig;
import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.request.APIContentLoader;
import com.elmelix.update.response.ResZipInfoBean;
import com.elmelix.update.response.ResourcePkgInfos;
import com.elmelix.utils.PLFileUtil;
import com.elmelix.utils.ServerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResManager {

    private static final String TAG = "ResManager-";

    /**
     * Packages waiting for the download in flight to finish; downloadListener polls them one by
     * one, and a new update clears whatever is left.
     */
    private LinkedBlockingQueue<ResZipInfoBean> tasks = new LinkedBlockingQueue<>();

    /**
     * 下载状态
     */
    private static int downloadState;

    /**
     * downloadState only ever holds DOWNLOAD_IDEL or DOWNLOAD_RUNNING. Because it is static, a
     * download running in one ResManager also blocks new updates from every other instance, while
     * each instance keeps its own tasks queue.
     */
    public static final int DOWNLOAD_IDEL = 0;

    public static final int DOWNLOAD_RUNNING = 1;

    /**
     * 更新资源入口
     *
     * @param sysCode  系统编码
     * @param listener 更新回调
     */
    public void update(List<ResourcePkgInfos> downloadList,String sysCode, final ResUpdateListener listener) {
        // makeRequestBody returns null only when downloadList is null, and that case ends here
        // with -5 before any network call.
        String body = makeRequestBody(downloadList,sysCode);

        PrintLogger.d(TAG + "资源更新请求参数：" + body);

        if (TextUtils.isEmpty(body)){
            PrintLogger.d("资源升级信息为空，无需更新");
            listener.onResUpdateFail(-5, ErrorCode.getMsg(-5));
            return;
        }

        // The same loader is passed down and reused for every package download started by this
        // update.
        final APIContentLoader mLoader = new APIContentLoader();
        mLoader.buildLoadData(new CloudClientUrl.Builder()
                        .method("POST")
                        .url(ApiConfig.getResUpdateURL())
                        .body(body)
                        .build())
                .loadData(new DataFetcher.DataCallback<String>() {
                    @Override
                    public void onDataReady(String data) {
                        PrintLogger.d(TAG + "资源更新响应：" + data);

                        if (TextUtils.isEmpty(data)) {
                            listener.onResUpdateFail(-5, ErrorCode.getMsg(-5));
                            return;
                        }

                        try {
                            JSONObject mJsonObject = new JSONObject(data);

                            // A missing or false "success" is reported as -1, the same code as a
                            // network failure.
                            boolean isSuccess = mJsonObject.optBoolean("success");

                            if (isSuccess) {

                                String result = mJsonObject.optString("obj");

                                JSONObject json = new JSONObject(result);

                                // "obj" is itself a JSON string. A non-empty "resourcePkgInfos"
                                // array there means several packages; otherwise "obj" is read as
                                // one package.
                                JSONArray jsonArray = json.optJSONArray("resourcePkgInfos");

                                if (jsonArray != null && jsonArray.length() > 0) {
                                    List<ResZipInfoBean> resultBean = CloudPrintDataUtils.json2Array(jsonArray.toString(), ResZipInfoBean.class);
                                    downloadList(mLoader, resultBean, listener);

                                } else {
                                    // With no package array, the whole "obj" object is mapped onto
                                    // a single ResZipInfoBean.
                                    ResZipInfoBean resultBean = CloudPrintDataUtils.json2Bean(result, ResZipInfoBean.class);
                                    download(mLoader, resultBean, listener);
                                }

                            } else {
                                PrintLogger.d(TAG + " 资源更新响应：false");
                                listener.onResUpdateFail(-1, ErrorCode.getMsg(-1));

                            }
                        } catch (Exception e) {
                            // This catch also covers any exception thrown synchronously by
                            // downloadList or download, so those failures are reported as -6 too.
                            PrintLogger.e(TAG + "资源更新数据解析异常", e);
                            listener.onResUpdateFail(-6, ErrorCode.getMsg(-6));
                        }

                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        PrintLogger.e(TAG + "获取资源压缩包接口失败.", e);
                        listener.onResUpdateFail(-1, ErrorCode.getMsg(-1));

                    }
                });
    }

    /**
     * 构建资源更新接口请求入参
     */
    private String makeRequestBody(List<ResourcePkgInfos> downloadList,String sysCode) {

        // Only null is checked here. The list's entries are not sent; the server gets the stored
        // current version instead.
        if (downloadList==null){
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The request always asks for every resource type ("all") and sends the version that
            // ResInfoCache holds for the "image" type.
            jsonObject.put("resourceType", "all");
            jsonObject.put("sysCode", sysCode);
            jsonObject.put("version", ResInfoCache.getCurrentVersion());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * 将有效的下载项加入队列，并开始下载第一项
     */
    private void downloadList(APIContentLoader mLoader, final List<ResZipInfoBean> downloadList, final ResUpdateListener listener) {

        if (downloadList == null || downloadList.size() <= 0) {
            PrintLogger.e(TAG + "downloadList未找到资源文件下载地址,或者文件类型、地址不合法");
            listener.onResUpdateFail(-5, ErrorCode.getMsg(-5));
            return;
        }

        // While a download is in flight the new list is not started and the listener is told.
        // Otherwise any queue left from an earlier update is dropped before new work starts.
        if (downloadState == DOWNLOAD_RUNNING) {
            PrintLogger.d(TAG + "资源下载进行中，忽略本次更新");
            listener.onResUpdateFail(ErrorCode.ERROR_OTHER, ErrorCode.getMsg(ErrorCode.ERROR_OTHER));
            return;
        }
        tasks.clear();
        downloadState = DOWNLOAD_IDEL;

        for (ResZipInfoBean resZipInfoBean : downloadList) {
            // Null or invalid entries are skipped. If none remain, nothing is downloaded and the
            // listener gets -5, as for an empty list.
            if (resZipInfoBean != null && resZipInfoBean.isValidate()) {
                tasks.add(resZipInfoBean);
            }
        }

        if (!tasks.isEmpty()) {
            // Only the first valid package is started here. The rest stay queued until
            // downloadListener polls them after each completion or failure.
            ResZipInfoBean resZipInfoBean = tasks.poll();

            downloadSrc(mLoader, resZipInfoBean, listener);

        } else {
            listener.onResUpdateFail(-5, ErrorCode.getMsg(-5));
        }
    }

    /**
     * A single package replaces whatever was queued before, unless a download is in flight; then
     * the listener is told.
     */
    private void download(final APIContentLoader mLoader, final ResZipInfoBean downloadBean, final ResUpdateListener listener) {
        if (downloadState == DOWNLOAD_RUNNING) {
            PrintLogger.d(TAG + "资源下载进行中，忽略本次更新");
            listener.onResUpdateFail(ErrorCode.ERROR_OTHER, ErrorCode.getMsg(ErrorCode.ERROR_OTHER));
            return;
        }
        tasks.clear();
        downloadState = DOWNLOAD_IDEL;

        downloadSrc(mLoader, downloadBean, listener);
    }


    /**
     * 下载资源文件
     */
    private void downloadSrc(final APIContentLoader mLoader, final ResZipInfoBean resZipInfoBean, final ResUpdateListener listener) {

        // When the package's composed name equals the name cached for its type, the download is
        // skipped and the package counts as complete. For example, an "image" package with version
        // "3" is named "image3"; if getCurrentVersion() is "image3", nothing is fetched. Types
        // other than the four checked here always go to the download branch.
        if (TextUtils.equals(resZipInfoBean.resourceType, "image") &&
                TextUtils.equals(getResFileName(resZipInfoBean), ResInfoCache.getCurrentVersion())) {
            PrintLogger.d(TAG + "通用本地资源版本号和服务器一致，无需更新" + ResInfoCache.getCurrentVersion());
            downloadListener.onDownloadComplete(getResFileName(resZipInfoBean),listener, mLoader);

        } else if (TextUtils.equals(resZipInfoBean.resourceType, "icon") &&
                TextUtils.equals(getResFileName(resZipInfoBean), ResInfoCache.getIconRes())) {
            PrintLogger.d(TAG + "个性化本地资源版本号和服务器一致，无需更新" + ResInfoCache.getIconRes());
            downloadListener.onDownloadComplete(getResFileName(resZipInfoBean),listener, mLoader);

        }else if (TextUtils.equals(resZipInfoBean.resourceType, "commonIcon") &&
                        TextUtils.equals(getResFileName(resZipInfoBean), ResInfoCache.getCommonIconRes())) {
                    PrintLogger.d(TAG + "公共资源版本号和服务器一致，无需更新" + ResInfoCache.getCommonIconRes());
                    downloadListener.onDownloadComplete(getResFileName(resZipInfoBean),listener, mLoader);

        } else if (TextUtils.equals(resZipInfoBean.resourceType, "encrypt")
                && TextUtils.equals(getResFileName(resZipInfoBean), ResInfoCache.getEncryptRes())) {
            PrintLogger.d(TAG + "脱敏配置版本号和服务器一致，无需更新" + ResInfoCache.getEncryptRes());
            downloadListener.onDownloadComplete(getResFileName(resZipInfoBean),listener, mLoader);

        }else {

            // If another download is running, the package is queued instead of started; it runs
            // once downloadListener finds the state idle again.
            if (downloadState == DOWNLOAD_IDEL) {
                downloadState = DOWNLOAD_RUNNING;
                // The body is streamed to saveZipFile, which drives the rest of the chain and ends
                // in a downloadListener callback.
                mLoader.download(new CloudClientUrl.Builder().method("GET")
                        .url(resZipInfoBean.resourceUrl).build()).loadData(new DataFetcher.DataCallback<InputStream>() {
                    @Override
                    public void onDataReady(InputStream data) {
                        saveZipFile(resZipInfoBean, data, downloadListener, listener, mLoader);
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        PrintLogger.e(TAG + "资源文件下载失败", e);
                        downloadListener.onDownloadFail(-2, ErrorCode.getMsg(-2), listener, mLoader);
                    }
                });
            } else {
                tasks.add(resZipInfoBean);
            }
        }
    }


    /**
     * Sequences the queue. Every package path ends in exactly one of these two callbacks, which
     * reset downloadState and start the next queued package.
     */
    OnDownloadListener downloadListener = new OnDownloadListener() {


        @Override
        public void onDownloadComplete(String fileName, ResUpdateListener listener, APIContentLoader loader) {
            // Success is reported once, when the queue is empty, and carries only the last
            // package's name. Earlier completions are not reported individually.
            downloadState = DOWNLOAD_IDEL;
            if (tasks.isEmpty()) {
                listener.onResUpdateSuccess(fileName);
            } else {
                ResZipInfoBean resZipInfoBean = tasks.poll();
                downloadSrc(loader, resZipInfoBean, listener);
            }

        }

        @Override
        public void onDownloadFail(int errorCode, String errorMsg, ResUpdateListener listener, APIContentLoader loader) {
            // Each failure is reported right away and the queue keeps going. So a listener can get
            // one or more failures followed by a success if a later package completes.
            listener.onResUpdateFail(errorCode, errorMsg);
            downloadState = DOWNLOAD_IDEL;
            if (!tasks.isEmpty()) {
                ResZipInfoBean resZipInfoBean = tasks.poll();
                downloadSrc(loader, resZipInfoBean, listener);
            }

        }
    };


    /**
     * 保存下载的压缩包到磁盘
     */
    private void saveZipFile(ResZipInfoBean resZipInfoBean, InputStream inputStream, OnDownloadListener downloadCallback, ResUpdateListener updateListener, APIContentLoader loader) {
        String resFileName = getResFileName(resZipInfoBean);
        // Both the type and the composed name become path segments of the saved file, so names
        // such as "..", "" or ones containing a slash are rejected. The unread stream is closed
        // before reporting -2.
        if (!isSinglePathSegment(resZipInfoBean.resourceType) || !isSinglePathSegment(resFileName)) {
            PrintLogger.d(TAG + "资源文件名不合法：" + resFileName);
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
            downloadCallback.onDownloadFail(-2, ErrorCode.getMsg(-2), updateListener, loader);
            return;
        }
        String filePath = PLFileUtil.getResZipFile(InitConfig.getAppContext(), resZipInfoBean.resourceType, resFileName, resZipInfoBean.resourceUrl).getAbsolutePath();
        PrintLogger.d(TAG + "资源升级包下载地址 " + filePath);

        try {
            // A write failure is reported as -2, the same code as a failed HTTP download.
            ServerUtils.readStreamToFile(inputStream, filePath);
        } catch (IOException e) {
            PrintLogger.e(TAG + "资源文件下载失败", e);
            downloadCallback.onDownloadFail(-2, ErrorCode.getMsg(-2), updateListener, loader);
            return;
        }

        File file = new File(filePath);

        // A null or different server md5 fails with -4. The downloaded file is not deleted on this
        // path.
        String calculateMd5 = PLFileUtil.getMD5(file);

        PrintLogger.d(TAG + "下载文件 md5 计算值：" + calculateMd5);

        if (!TextUtils.equals(calculateMd5, resZipInfoBean.md5)) {//校验md5 失败

            PrintLogger.d(TAG + "下载文件md5计算值和服务器不一致 ，server md5 " + resZipInfoBean.md5);
            downloadCallback.onDownloadFail(-4, ErrorCode.getMsg(-4), updateListener, loader);
            return;
        }

        unZipResFile(resZipInfoBean, filePath, downloadCallback, updateListener, loader);

    }


    /**
     * 解压缩包
     */
    private void unZipResFile(ResZipInfoBean resZipInfoBean, String filePath, OnDownloadListener downloadCallback, ResUpdateListener updateListener, APIContentLoader loader) {
        try {
            // The composed name doubles as the installed version. For example, "commonIcon" with
            // version "5" gives "commonIcon5", which names the cache directory and is stored as
            // that type's version.
            String realVersion = getResFileName(resZipInfoBean);

            // "encrypt" packages are moved to their own file and their rules are loaded into the
            // database. All other types are unpacked into a cache directory named by realVersion.
            if (TextUtils.equals(resZipInfoBean.resourceType, "encrypt")) {
                //配置文件直接移动，不用解压
                PLFileUtil.moveFile(filePath, ResInfoCache.getEncryptFileName(realVersion));
                PLFileUtil.saveEncryptRulesTpDb(ResInfoCache.getEncryptFileName(realVersion));
            } else {
                PLFileUtil.zipUncompress(filePath, PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), realVersion).getAbsolutePath());

            }
            // The downloaded file is deleted only after a successful unpack or move; an exception
            // above leaves it in place.
            PLFileUtil.safeDeleteFile(new File(filePath));
            PrintLogger.d(TAG + " 资源文件解压成功,并清理压缩包文件 " + filePath);

            // Types other than the four handled below get no version record and no history
            // cleanup, but still complete.
            String historyVersionKey = "";
            if (TextUtils.equals(resZipInfoBean.resourceType, "image")) {
                historyVersionKey = "history_version";
                ResInfoCache.updateVersion(realVersion);

            } else if (TextUtils.equals(resZipInfoBean.resourceType, "icon")) {
                //按照sysCode 区分缓存的icon
                historyVersionKey = "icon_history_version" + MemorySysCode.getUpdateSysCode();
                ResInfoCache.updateIconVersion(realVersion);

            } else if (TextUtils.equals(resZipInfoBean.resourceType, "commonIcon")) {
                historyVersionKey = "commonIcon_history_version";
                ResInfoCache.updateCommonIconVersion(realVersion);

            } else if (TextUtils.equals(resZipInfoBean.resourceType, "encrypt")) {
                historyVersionKey = "encrypt_history_version";
                ResInfoCache.updateEncryptVersion(realVersion);
            }
            if (!StringUtil.isEmpty(historyVersionKey)) {
                clearHistoryRes(historyVersionKey);
            }
            // Completion is reported only after the version is recorded. A later downloadSrc for
            // the same name will then take the skip branch.
            downloadCallback.onDownloadComplete(realVersion,updateListener,loader);

        } catch (Exception e) {
            // Any failure while unpacking, moving, recording or cleaning is reported as -3 and the
            // queue continues.
            e.printStackTrace();
            PrintLogger.e(TAG + " 资源文件zip 解压失败。" + filePath, e);
            downloadCallback.onDownloadFail(-3, ErrorCode.getMsg(-3), updateListener, loader);
        }

    }

    /**
     * For example, "image3" passes, while "a/b", "." and "" fail. "image.." passes, because only
     * the exact names "." and ".." are rejected.
     */
    private static boolean isSinglePathSegment(String name) {
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(File.separatorChar) < 0;
    }

    /**
     * For "icon" the current update system code is prefixed, so each system code keeps separate
     * icon versions. With system code "S" and version "2", the name is "Sicon2"; other types give
     * type plus version, such as "image2".
     */
    private String getResFileName(ResZipInfoBean resZipInfoBean) {
        if (TextUtils.equals(resZipInfoBean.resourceType, "icon")) {

            return MemorySysCode.getUpdateSysCode() + resZipInfoBean.resourceType + resZipInfoBean.version;
        }

        return resZipInfoBean.resourceType + resZipInfoBean.version;
    }

    /**
     * 清除本地历史版本资源
     */
    private void clearHistoryRes(String historyVersionKey) {

        // The history is a comma-separated list under the given key. With fewer than three entries
        // nothing is removed.
        String historyVersion = ResInfoCache.getHistoryVersion(historyVersionKey);
        if (TextUtils.isEmpty(historyVersion)) {
            return;
        }
        String[] strings = historyVersion.split(",");
        List<String> list = new ArrayList<>(Arrays.asList(strings));
        if (list.size() < 3) {
            return;
        }

        // Walks from the end down to index 2 and deletes the cache directory of each entry, except
        // entries equal to the first or second. For example, "a,b,c,a" deletes the directory for
        // "c" only and saves "a,b,a".
        for (int i = strings.length - 1; i >= 2; i--) {
            if (TextUtils.equals(strings[i], strings[0]) || TextUtils.equals(strings[i], strings[1])) {
                continue;
            }

            File resCacheDirectory = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), strings[i]);
            PLFileUtil.deleteDir(resCacheDirectory);
            // List.remove(Object) drops the first matching entry, so duplicated later entries are
            // each removed once per loop pass.
            list.remove(strings[i]);
            PrintLogger.d("清理过期缓存目录：" + resCacheDirectory.getAbsolutePath());

        }

        String join = TextUtils.join(",", list);
        PrintLogger.d(TAG + "更新资源历史记录:" + join);
        ResInfoCache.updateHistoryVersion(historyVersionKey, join);

    }


    /**
     * 读取本地指定资源文件，先查磁盘缓存，再查 assets
     */
    public ClassifyData<String> queryRes(String fileName) {
        // The cache directory used here is the one for the "image" type's current version.
        String currentVersion = ResInfoCache.getCurrentVersion();

        // When the stored version is "0.0", the disk lookup is skipped and only assets are read.
        if (!TextUtils.equals(currentVersion, "0.0")) {
            File resCacheDirectory = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), currentVersion);
            File resFile = new File(resCacheDirectory, fileName);
            PrintLogger.d(TAG + " 从磁盘查找资源：" + resFile.getAbsolutePath());
            try {

                FileInputStream inputStream = new FileInputStream(resFile);

                String fileSring = ServerUtils.readStreamToString(inputStream, "UTF-8");

                return new ClassifyData<String>(true, fileSring);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                PrintLogger.e(TAG + " 磁盘未找到该文件。", e);
            }
        }
        try {
            PrintLogger.d(TAG + "将从 assets 查找资源：" + fileName);
            // The first argument of ClassifyData is true only when the content came from the disk
            // cache.
            return new ClassifyData<String>(false, CloudFileUtils.getDataFromAssets(fileName));
        } catch (Exception e) {
            e.printStackTrace();
            PrintLogger.e(TAG + "从本地查找资源失败" + fileName, e);

        }

        // Reached only when reading from assets throws. The caller gets false with an empty
        // string, not null.
        return new ClassifyData<String>(false, "");
    }


}
