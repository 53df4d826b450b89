/*
 * Runs one template-and-resource refresh for a system code. getUpdateConfig posts a signed config
 * query and, on every outcome, falls through to update. update checks SDK init and credentials,
 * posts a signed request for the template and resource package lists, and passes the parsed lists
 * to the template manager and the resource manager. Both managers report through the shared inner
 * listener, which keeps two busy flags and relays results to the external listeners. A new update
 * is refused while either flag is set, so both completion callbacks must arrive before another can
 * start.
 */
package com.elmelix.update;

import android.text.TextUtils;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.common.data.ClassifyData;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.log.PrintLogger;
import com.elmelix.model.ApiConfig;
import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.model.Headers;
import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.listener.TemplateUpdateListener;
import com.elmelix.update.listener.UpdateListener;
import com.elmelix.update.request.APIContentLoader;
import com.elmelix.update.res.ResManager;
import com.elmelix.update.response.ResourcePkgInfos;
import com.elmelix.update.response.TemplateAndResInfoBean;
import com.elmelix.utils.CollectionUtil;
import com.elmelix.utils.StringUtils;

import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新管理类 用于更新数据、查询的请求封装
 */

public class UpdateManager {

    /**
     * Sent as sdkType in the config query body built by makeConfigBody.
     */
    private static final String deviceType = "android";

    /**
     * External listener for resource results. It may be null, and then resource callbacks only
     * clear the busy flag.
     */
    private ResUpdateListener mResUpdateListener;
    private TemplateUpdateListener mTemplateUpdateListener;
    private static final String TAG = "UpdateManager-";

    /**
     * A single listener is handed to both managers on every update. It owns the busy state and
     * reads the external listener fields only when a callback fires, so a listener set during an
     * update still receives that update's result.
     */
    UpdateListener mInnerListener = new UpdateListener() {

        // The flags are volatile so that a flag cleared in a callback on one thread is seen by the
        // isUpdating check in update on another.
        private volatile boolean isResUpdating = false;
        private volatile boolean isTepUpdating = false;

        @Override
        public void onResUpdateSuccess(String msg) {
            // The flag is cleared before forwarding, so an update started from inside the external
            // callback is not rejected as busy.
            setResUpdateFinish();
            if (mResUpdateListener != null) {
                mResUpdateListener.onResUpdateSuccess(msg);
            }
        }

        @Override
        public void onResUpdateFail(int code, String msg) {
            setResUpdateFinish();
            if (mResUpdateListener != null) {
                mResUpdateListener.onResUpdateFail(code, msg);
            }
        }

        // Per-template progress does not touch the busy flag. Only onTemplateUpdateFinish ends the
        // template side.
        @Override
        public void onTemplateUpdate(String templateCode, String msg) {
            if (mTemplateUpdateListener != null) {
                mTemplateUpdateListener.onTemplateUpdate(templateCode, msg);
            }
        }

        @Override
        public void onTemplateUpdateFinish(boolean isSuccess, String msg) {
            setTepUpdateFinish();
            if (mTemplateUpdateListener != null) {
                mTemplateUpdateListener.onTemplateUpdateFinish(isSuccess, msg);
            }
        }

        @Override
        public void onLoadFail(String msg) {
            // A load failure ends both sides at once: first a template finish with isSuccess
            // false, then a resource failure with code -1000, so both flags clear and both
            // external listeners get the message. Early rejections in update also call this before
            // updateBegin, where clearing flags that are already clear changes nothing.
            onTemplateUpdateFinish(false, msg);
            onResUpdateFail(-1000, msg);
        }

        private void setResUpdateFinish() {
            isResUpdating = false;
        }

        private void setTepUpdateFinish() {
            isTepUpdating = false;
        }

        @Override
        public void updateBegin() {
            // Both flags are set before any request is sent. Each side then clears only its own
            // flag, through its finish or fail callback.
            isResUpdating = true;
            isTepUpdating = true;
        }

        @Override
        public boolean isUpdating() {
            // Reports busy while either flag is set. A new update may begin only after both sides
            // finish.
            return isResUpdating || isTepUpdating;
        }
    };
    /**
     * Created once per UpdateManager and reused by every later update and query on this instance.
     */
    private final TemplateManager mItemManager;
    private final ResManager mResManager;

    public UpdateManager() {
        mItemManager = new TemplateManager();
        mResManager = new ResManager();
    }

    /**
     * 更新数据
     */
    public void update(String appVersion, String sysCode) {
        // This rejection only logs, so the flags and listeners of the update already running are
        // left untouched.
        if (mInnerListener.isUpdating()) {
            PrintLogger.e(TAG + "升级正在进行中，请稍后再试");
            return;
        }
        // The init and credential checks run before updateBegin, so their onLoadFail calls leave
        // no flag set.
        if (!InnerCloudPrintManager.getInstance().isInit()) {
            PrintLogger.e(TAG + "请先初始化SDK");
            mInnerListener.onLoadFail("请先初始化SDK");
            return;
        }
        // The per-sysCode secret key is only checked for presence here. The request itself is
        // signed with the app key below.
        String token = InitConfig.getSecretKey(sysCode);
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(appVersion)) {
            PrintLogger.e(TAG + "设置的 secretKey 或 appVersion 不合法.");
            mInnerListener.onLoadFail("设置的 token 或 appVersion 不合法.");
            return;
        }

        // From here on, every exit must end in a listener callback that clears the flags.
        // Otherwise isUpdating stays true and every later update is refused.
        mInnerListener.updateBegin();

        //服务端更新
        APIContentLoader loader = new APIContentLoader();

        String url = ApiConfig.getTemplateListURL2();
        PrintLogger.d(TAG + "获取升级模板、资源包信息接口：" + url);

        // The same reqTime string is sent as a header and fed into the signature, so both must
        // come from this one value.
        String reqTime = String.valueOf(System.currentTimeMillis());
        String requestBody = makeRequestBodyNew(appVersion, sysCode);
        String signature = null;
        try {
            // Signs the exact body string sent below, together with reqTime and the per-sysCode
            // app key. Changing the body after this point would break the signature.
            signature = StringUtils.signature(requestBody, reqTime, InitConfig.getAppKey(sysCode));
        } catch (Exception e) {
            mInnerListener.onLoadFail(TAG + "接口签名异常. " + e.getMessage());
            return;
        }
        final Headers requestHeaders = new Headers.Builder()
                .setHeader("reqTime", reqTime)
                .setHeader("signature", signature)
                .build();
        PrintLogger.d(TAG + "获取升级模板、资源包信息接口请求头：" + requestHeaders.getHeaders().toString());
        CloudClientUrl cloudClientUrl = new CloudClientUrl.Builder()
                .method("POST")
                .headers(requestHeaders)
                .url(url)
                .body(requestBody)
                .build();
        // Resets the process-wide default HTTPS socket factory before the request; see
        // handleSSLHandshake.
        handleSSLHandshake();
        loader.buildLoadData(cloudClientUrl)
                .loadData(new DataFetcher.DataCallback<String>() {
                    @Override
                    public void onDataReady(String data) {
                        PrintLogger.d(TAG + "资源更新响应：" + data);
                        if (TextUtils.isEmpty(data)) {
                            PrintLogger.e(TAG + "设置的 token 或 appVersion 不合法." + data);
                            mInnerListener.onLoadFail("升级接口响应数据为空.");
                            return;
                        }
                        try {
                            // The response is expected to carry a boolean "success" and an "obj"
                            // field. optString returns obj as text whether it arrives as a JSON
                            // string or as a nested object.
                            JSONObject responseJson = new JSONObject(data);
                            // optBoolean yields false when the key is missing, so a response
                            // without success is handled as a failure.
                            boolean success = responseJson.optBoolean("success");
                            if (!success) {
                                PrintLogger.d(TAG + " 在线更新响应：false");
                                mInnerListener.onLoadFail(" 在线更新响应：success = false.");
                                return;
                            }
                            String jsonContent = responseJson.optString("obj");
                            TemplateAndResInfoBean bean = CloudPrintDataUtils.json2Bean(jsonContent, TemplateAndResInfoBean.class);
                            // An empty template list counts as a failure even if resource packages
                            // are present, and in that case the resource side is not updated
                            // either.
                            if (bean == null || CollectionUtil.isEmpty(bean.configuredTemplates)) {
                                mInnerListener.onLoadFail("获取升级模板、资源包信息失败");
                                return;
                            }
                            // The template side starts first. The resource list is then passed to
                            // the resource manager as-is, with no null check here.
                            mItemManager.update(bean.configuredTemplates, sysCode, mInnerListener);

                            List<ResourcePkgInfos> resourcePkgInfos = bean.resourcePkgInfos;
                            mResManager.update(resourcePkgInfos, sysCode, mInnerListener);

                        } catch (Exception e) {
                            // Any exception, including one thrown from either manager's update
                            // call, ends both sides through onLoadFail.
                            e.printStackTrace();
                            PrintLogger.e(TAG, e);
                            mInnerListener.onLoadFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        PrintLogger.e(TAG + "获取升级模板、资源包信息接口，请求失败", e);
                        mInnerListener.onLoadFail("获取升级模板、资源包信息接口，请求失败");
                    }
                });
    }

    /**
     * A body variant that uses printSysCode instead of sysCode and has no resourceType. update
     * builds its body with makeRequestBodyNew.
     */
    private String makeRequestBody(String appVersion, String sysCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("printSysCode", sysCode);
            json.put("version", appVersion);
            json.put("osType", 1);

            String reqJson = json.toString();
            PrintLogger.d(TAG + "升级接口参数：" + reqJson);
            return reqJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Example: appVersion "1.0" and sysCode "S1" give a body with sysCode S1, version 1.0,
     * resourceType all and osType 1.
     */
    private String makeRequestBodyNew(String appVersion, String sysCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("sysCode", sysCode);
            json.put("version", appVersion);
            json.put("resourceType", "all");
            json.put("osType", 1);

            String reqJson = json.toString();
            PrintLogger.d(TAG + "升级接口参数：" + reqJson);
            return reqJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException the body is an empty string, and update still signs and sends it.
        return "";
    }



    /**
     * 查询指定模板
     */
    public LocalTemplateItem getTmpContent(String code, String sysCode) {
        // The sysCode is passed on for the template query. The resource query below takes only the
        // resource code.
        return mItemManager.queryTemplate(code, sysCode);
    }

    /**
     * 根据资源包名称返回对应的res的内容
     */
    public ClassifyData<String> getResFile(String resourceCode) {
        return mResManager.queryRes(resourceCode);
    }

    /**
     * 设置模板更新的监听
     */
    public void setTemplateUpdateListener(TemplateUpdateListener templateUpdateListener) {
        // Takes effect even for an update already running, because the inner listener reads this
        // field when each callback fires.
        mTemplateUpdateListener = templateUpdateListener;
    }

    public void setResUpdateListener(ResUpdateListener resUpdateListener) {
        mResUpdateListener = resUpdateListener;
    }


    /**
     * 获取配置
     */
    public void getUpdateConfig(String appVersion, String sysCode) {
        // No busy check or init check happens here. Those run only once update is reached from one
        // of the paths below, including the signing failure.
        APIContentLoader loader = new APIContentLoader();

        String url = ApiConfig.getUpdateConfigUrl();
        PrintLogger.d(TAG + "SDK配置查询接口：" + url);

        String reqTime = String.valueOf(System.currentTimeMillis());
        String requestBody = makeConfigBody();
        String signature = null;
        try {
            signature = StringUtils.signature(requestBody, reqTime, InitConfig.getAppKey(sysCode));
        } catch (Exception e) {
            PrintLogger.d(TAG + "SDK配置查询接口 接口签名异常. " + e.getMessage());
            update(appVersion, sysCode);
            return;
        }
        // Unlike the update request, this one carries the system code as a header, because the
        // body holds only the SDK type and version.
        final Headers requestHeaders = new Headers.Builder()
                .setHeader("reqTime", reqTime)
                .setHeader("signature", signature)
                .setHeader("sysCode", sysCode)
                .build();
        PrintLogger.d(TAG + "SDK配置查询接口请求头：" + requestHeaders.getHeaders().toString() + "body: " + requestBody);

        CloudClientUrl cloudClientUrl = new CloudClientUrl.Builder()
                .method("POST")
                .headers(requestHeaders)
                .url(url)
                .body(requestBody)
                .build();
        handleSSLHandshake();
        loader.buildLoadData(cloudClientUrl)
                .loadData(new DataFetcher.DataCallback<String>() {
                    @Override
                    public void onDataReady(String data) {
                        PrintLogger.d(TAG + "SDK配置查询接口响应：" + data);
                        if (TextUtils.isEmpty(data)) {
                            PrintLogger.e(TAG + "SDK配置查询接口数据为空." + data);
                            update(appVersion, sysCode);
                            return;
                        }
                        try {
                            JSONObject responseJson = new JSONObject(data);
                            boolean success = responseJson.optBoolean("success");
                            if (!success) {
                                PrintLogger.d(TAG + " SDK配置查询接口响应：false");
                                update(appVersion, sysCode);
                                return;
                            }
                            JSONObject json = responseJson.optJSONObject("obj");
                            // Without an "obj" object, update is started as on the other failure
                            // paths.
                            if (json == null) {
                                update(appVersion, sysCode);
                                return;
                            }
                            // optBoolean gives false when the key is absent. Both values lead to
                            // the same update call, and only the log line differs.
                            Boolean templateConfigUrlForScp = json.optBoolean("templateConfigUrlForScp");
                            if (templateConfigUrlForScp) {
                                PrintLogger.d(TAG + " SDK配置查询接口响应：新");
                                update(appVersion, sysCode);
                            } else {
                                PrintLogger.d(TAG + " SDK配置查询接口响应：旧");
                                update(appVersion, sysCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            PrintLogger.e(TAG, e);
                            update(appVersion, sysCode);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        PrintLogger.e(TAG + "SDK配置查询接口，请求失败", e);
                        // A network failure also falls through to update, so the refresh runs even
                        // when the config service cannot be reached.
                        update(appVersion, sysCode);
                    }
                });


    }

    /**
     * The body holds sdkType "android" and sdkVersion from StringUtils.SDK_VERSION. On a
     * JSONException it is an empty string, and that string is still signed.
     */
    private String makeConfigBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("sdkType", deviceType);
            json.put("sdkVersion", StringUtils.SDK_VERSION);

            String reqJson = json.toString();
            PrintLogger.d(TAG + "配置接口参数：" + reqJson);
            return reqJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Installs a new TLS context as the default factory for every later HttpsURLConnection in the
     * process, not only for this class's requests. Any exception is swallowed, which leaves the
     * previous default in place.
     */
    public static void handleSSLHandshake() {
        try {
            // Default trust managers: certificates are checked against the platform trust store
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }


}
