/*
 * Sends the feedback module's HTTP requests and turns their outcomes into ICallBack calls. Every
 * public send method ends in the private sendHttpRequest, which fills in a default header and
 * timeout, attaches a listener, logs the request and starts it through HttpTaskManager. Replies go
 * through dealWithResultSuccess or the error mapping in onFailed, and server error bodies are
 * offered to the registered ITokenErrorCallback before the caller's callback. All state is static:
 * init must run first to set the context, app id and locale that buildHeader and the version
 * lookups read.
 */
package com.sf.feedback.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.IDUtil;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.reflect.ContextHelper;
import com.sf.feedback.constant.FbUserInfo;
import com.sf.network.http.HttpRequestListener;
import com.sf.network.http.HttpRequestTask;
import com.sf.network.http.HttpTaskManager;
import com.sf.network.http.engine.HttpNet;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ComRequestManager {

    /**
     * Fallback connect timeout, used whenever a caller passes zero or a negative value.
     */
    private static final int ONLINE_REQUEST_CONN_TIMEOUT = 5;
    private static final String TAG = "Feedback";
    private static Context appContext;

    private static ITokenErrorCallback mITokenErrorCallback;
    private static String mAppId;

    /**
     * Engine error codes that onFailed maps to fixed local codes; any other engine code makes it
     * read errMsg as a JSON error body.
     */
    public static final int ERROR_CODE_NETWORK = 0;
    public static final int ERROR_CODE_SDK_URL = 1;

    public static final int ERROR_ENGINE_UNKNOWN = 3;
    /**
     * Substituted when a server errorCode is empty or not an integer, so callbacks always receive
     * a numeric string.
     */
    private static final int NULL_ERROR_CODE = 9828;

    /**
     * Takes the app context from ContextHelper, reads the package version once, and caches the
     * locale into mLocale, which buildHeader later sends as lang; before this call lang is empty.
     */
    public static void init(Context context, ITokenErrorCallback iTokenErrorCallback, String appid) {
        appContext = ContextHelper.tryGetContext();
        mITokenErrorCallback = iTokenErrorCallback;
        mAppId = appid;
        initAppInfo(appContext);
        getLocale();
    }

    /**
     * Serializes params to JSON bytes and sends them with a freshly built header and the default
     * timeout.
     */
    public static HttpRequestTask sendPostHttpRequest(String url, HashMap<String, Object> params,
                                                      ICallBack call) {
        return sendPostHttpRequest(null, url, buildHeader(), map2bytes(params), call);
    }

    public static HttpRequestTask sendPostHttpRequest(String url, byte[] content, ICallBack call) {
        return sendPostHttpRequest(null, url, buildHeader(), content, call);
    }

    /**
     * With a null header, sendHttpRequest builds the default one, so a caller's own header map
     * replaces the default entirely rather than adding to it.
     */
    public static HttpRequestTask sendPostHttpRequest(String host, String api,
                                                      HashMap<String, String> header, byte[] content, ICallBack callBack) {
        return sendHttpRequest(HttpNet.HttpMethod.METHOD_POST, host, api, header, content, callBack);
    }

    /**
     * Passes timeout 0, which sendHttpRequest turns into ONLINE_REQUEST_CONN_TIMEOUT.
     */
    public static HttpRequestTask sendHttpRequest(HttpNet.HttpMethod method, String host, String api,
                                                  HashMap<String, String> header, byte[] content, ICallBack callBack) {
        return sendHttpRequest(method, host, api, header, content, 0, callBack);
    }

    /**
     * The only public overload that sets the timeout: timeOut 10 gives a connect timeout of 10,
     * while 0 falls back to 5.
     */
    public static HttpRequestTask sendPostHttpRequest(String url, HashMap<String, Object> params,
                                                      int timeOut, ICallBack call) {
        return sendHttpRequest(HttpNet.HttpMethod.METHOD_POST, null, url, buildHeader(),
                map2bytes(params), timeOut, call);
    }

    /**
     * Builds and starts one task and returns it at once; results arrive later through the
     * listener. The api string is used as the whole URL.
     */
    private static HttpRequestTask sendHttpRequest(HttpNet.HttpMethod method, String host,
                                                   String api, HashMap<String, String> header, byte[] content, int timeOut, ICallBack callBack) {
        int connectTimeout = timeOut > 0 ? timeOut : ONLINE_REQUEST_CONN_TIMEOUT;
        if (header == null) {
            header = buildHeader();
        }
        // Effectively final copies, so the anonymous listener can capture the header and URL.
        HashMap<String, String> finalHeader = header;
        String urlPath = api;
        HttpRequestTask httpRequestTask = new HttpRequestTask.Builder().builderContext(appContext)
                .builderListener(new HttpRequestListener() {

                    @Override
                    public boolean onSuccess(int uuid, String result) {
                        // Returns true only when the body parsed with success set and the callback
                        // received onSuccess.
                        httpSuccessLog(uuid, result, finalHeader, urlPath, content);
                        return dealWithResultSuccess(uuid, result, callBack);
                    }

                    @Override
                    public void onFailed(int uuid, int errCode, String errMsg) {
                        httpErrorLog(uuid, errCode, errMsg, finalHeader, urlPath, content);
                        // Example: engine code 0 reaches the callback as "-2001" with the network
                        // message; codes 3 and 1 map to "-2002" and "-2003" in the same way.
                        if (errCode == ERROR_CODE_NETWORK) {
                            if (callBack != null)
                                callBack.onFailed(uuid, HttpConstants.HttpParseError.ERROR_NET_FAILED, HttpConstants.HttpParseErrorMsg.ERROR_NET_FAILED);
                        } else if (errCode == ERROR_ENGINE_UNKNOWN) {
                            if (callBack != null)
                                callBack.onFailed(uuid, HttpConstants.HttpParseError.ERROR_ENGINE_UNKNOWN, HttpConstants.HttpParseErrorMsg.ERROR_ENGINE_UNKNOWN);
                        } else if (errCode == ERROR_CODE_SDK_URL) {
                            if (callBack != null)
                                callBack.onFailed(uuid, HttpConstants.HttpParseError.ERROR_CODE_SDK_URL, HttpConstants.HttpParseErrorMsg.ERROR_CODE_SDK_URL);
                        } else {
                            // Any other engine code is taken to mean the server answered with an
                            // error, so errMsg is handed over as the JSON body to parse.
                            dealWithResultError(uuid, errMsg, callBack);
                        }
                    }
                }).builderHeaders(header).builderContent(content)
                .builderMethod(method).builderConnectTimeOut(connectTimeout).builderUrl(urlPath).build();
        // The task id is the hash of a fresh UUID and is what the request log line shows.
        httpRequestTask.setTaskId(IDUtil.getUUID().hashCode());
        httpRequestTask.setHandler(null);
        // keep the token out of the log
        HashMap<String, String> logHeader = new HashMap<>(header);
        logHeader.remove("token");
        // The body is logged by decoding the bytes with the platform default charset.
        Log.i(TAG, "sendHttpRequest # taskId: %s ; urlPath: %s ; header: %s; body:  %s;", httpRequestTask.getTaskId(), urlPath, logHeader.toString(), content == null ? "" : new String(content));
        HttpTaskManager.getInstance().startHttpTask(httpRequestTask);
        return httpRequestTask;
    }

    /**
     * Maps a completed reply to callbacks. Nothing is called when callBack is null, and a null
     * result reports ERROR_HTTP_RESULT_EMPTY ("-1002").
     */
    private static boolean dealWithResultSuccess(int uuid, String result, ICallBack callBack) {
        if (result != null && callBack != null) {
            try {
                // If json2Bean throws, or returns null so the next call throws, the outer catch
                // reports ERROR_JSON_PARSE ("-1001").
                HttpResultBean resultBean = GsonUtil.json2Bean(result, HttpResultBean.class);
                if (resultBean.isSuccess()) {
                    callBack.onSuccess(uuid, resultBean.getObj());
                    return true;
                } else {
                    int errorCode = NULL_ERROR_CODE;
                    try {
                        // Example: "401" stays 401, while "" or "E01" become 9828. The finally
                        // writes the normalized value back, so the token handler and the callback
                        // see the same string.
                        errorCode = !TextUtils.isEmpty(resultBean.getErrorCode()) ? Integer.parseInt(resultBean.getErrorCode()) : NULL_ERROR_CODE;
                    } catch (Exception e) {//解析异常默认未知错误码
                        errorCode = NULL_ERROR_CODE;
                        Log.e(TAG, "dealWithResultSuccess # Integer.parseInt errorCode error:" + e);
                    } finally {
                        resultBean.setErrorCode(String.valueOf(errorCode));
                    }
                    boolean isCallBackError = false;
                    // The token handler looks first; if it returns true, the caller's callback is
                    // not told about the failure.
                    if (getTokenErrorCallback() != null) {
                        isCallBackError = getTokenErrorCallback().dealTokenError(resultBean.getErrorCode(), resultBean.getErrorMessage());
                    }
                    if (!isCallBackError) {
                        callBack.onFailed(uuid, resultBean.getErrorCode(), resultBean.getErrorMessage());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "dealWithResultSuccess" + e);
                callBack.onFailed(uuid, HttpConstants.HttpParseError.ERROR_JSON_PARSE, HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
            }
        } else if (callBack != null) {
            callBack.onFailed(uuid, HttpConstants.HttpParseError.ERROR_HTTP_RESULT_EMPTY, HttpConstants.HttpParseErrorMsg.ERROR_HTTP_RESULT_EMPTY);
        }
        // Every path except a successful onSuccess ends here with false.
        return false;
    }

    /**
     * errMsg is treated as the JSON error body. If it parses to null, the handler is skipped and
     * the callback gets ERROR_HTTP_RESULT_EMPTY.
     */
    private static void dealWithResultError(int uuid, String result, ICallBack callBack) {
        // Unlike the success path, this runs even when callBack is null, so the token handler
        // still sees the error.
        try {
            HttpResultBean resultBean = GsonUtil.json2Bean(result, HttpResultBean.class);
            boolean isErrorDeal = false;
            if (resultBean != null) {
                //错误码处理
                int errorCode = NULL_ERROR_CODE;
                try {
                    // Same normalization as the success path, so "abc" becomes "9828".
                    errorCode = !TextUtils.isEmpty(resultBean.getErrorCode()) ? Integer.parseInt(resultBean.getErrorCode()) : NULL_ERROR_CODE;
                } catch (Exception e) {//解析异常默认未知错误码
                    errorCode = NULL_ERROR_CODE;
                    Log.e(TAG, "dealWithResultError # Integer.parseInt errorCode error:" + e);
                } finally {
                    resultBean.setErrorCode(String.valueOf(errorCode));
                }
            }
            if (getTokenErrorCallback() != null && resultBean != null) {
                isErrorDeal = getTokenErrorCallback().dealTokenError(resultBean.getErrorCode(), resultBean.getErrorMessage());
            }
            if (!isErrorDeal) {
                if (callBack != null && resultBean != null) {
                    callBack.onFailed(uuid, resultBean.getErrorCode(), resultBean.getErrorMessage());
                } else if (callBack != null) {
                    callBack.onFailed(uuid, HttpConstants.HttpParseError.ERROR_HTTP_RESULT_EMPTY, HttpConstants.HttpParseErrorMsg.ERROR_HTTP_RESULT_EMPTY);
                }
            }
        } catch (Exception e) {
            // A parse exception in json2Bean or in a handler ends as ERROR_JSON_PARSE ("-1001").
            Log.e(TAG, "dealWithResultError:" + e);
            if (callBack != null) {
                callBack.onFailed(uuid, HttpConstants.HttpParseError.ERROR_JSON_PARSE, HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
            }
        }
    }

    /**
     * Logs the task id, URL, engine code and message of a failed request.
     */
    private static void httpErrorLog(int uuid, int errCode, String errMsg,
                                     HashMap<String, String> header, String urlPath, byte[] content) {
        Log.e(TAG, "httpErrorLog # taskId: %s; url: %s; errCode: %d; errMsg: %s",
                uuid,
                urlPath, errCode, errMsg);
    }

    private static void httpSuccessLog(int uuid, String result, HashMap<String, String> header,
                                       String urlPath, byte[] content) {
        Log.e(TAG, "httpSuccessLog # taskId: %s ;  url: %s; result: %s",
                uuid,
                urlPath, result);
    }

    /**
     * Builds a new map on every call, so each request gets its own requestId: a random UUID with
     * its hyphens removed, 32 hex characters. Blank user fields are sent as empty strings rather
     * than left out.
     */
    private static HashMap<String, String> buildHeader() {
        HashMap<String, String> header = new HashMap<>();
        String token = FbUserInfo.getToken();
        String deptCode = FbUserInfo.getDeptCode();
        header.put("deptCode", StringUtil.isNotBlank(deptCode) ? deptCode : "");
        header.put("requestId", UUID.randomUUID().toString().replaceAll("-", ""));
        // Carries the custom or package version code as a string, "0" when neither is known.
        header.put("appVer", getVersionCode());
        header.put("operateEmpCode",
                StringUtil.isNotBlank(FbUserInfo.getEmpCode()) ? FbUserInfo.getEmpCode() : "");
        header.put("orgCode",
                StringUtil.isNotBlank(FbUserInfo.getOrgCode()) ? FbUserInfo.getOrgCode() : "");
        header.put("cityCode",
                StringUtil.isNotBlank(FbUserInfo.getCityCode()) ? FbUserInfo.getCityCode() : "");
        header.put("token", StringUtil.isNotBlank(token) ? token : "");
        header.put("appid", mAppId);
        header.put("Accept", "application/json");
        header.put("content-type", "application/json");
        // Appends device, version, location and language entries; lang is the value cached by the
        // last getLocale call.
        addMoniotrInfo(header);
        return header;
    }

    private static void addMoniotrInfo(HashMap<String, String> header) {
        header.put("deviceId", DeviceUtil.getDevMd5());
        header.put("appVersion", getVersionName());
        header.put("devMod", DeviceUtil.getModelAndSdkInt());
        header.put("longitude", FbUserInfo.getLongitude());
        header.put("latitude", FbUserInfo.getLatitude());
        header.put("nation", FbUserInfo.getNationCode());
        header.put("region", FbUserInfo.getRegionCode());
        header.put("lang", mLocale);
    }

    /**
     * Encodes with the platform default charset.
     */
    private static byte[] map2bytes(Map<String, Object> param) {
        String json = GsonUtil.map2Json(param);
        return json.getBytes();
    }

    /**
     * Filled lazily by initAppInfo; an empty name or a zero code marks them as not yet read.
     */
    private static String versionName = "";
    private static long versionCode;

    private static void initAppInfo(Context context) {
        if (context == null) {
            return;
        }
        // Skips the PackageManager call once both values are known; a failed lookup or a null
        // context leaves them unset, so the getters retry later.
        if (TextUtils.isEmpty(versionName) || versionCode == 0) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
                // The int versionCode widens into the long field.
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "dealWithResultError NameNotFoundException:" + e);
            }
        }
    }

    private static String mLocale = "";

    /**
     * Example: the en-US locale gives "en_US", and a locale without a country such as zh gives
     * "zh_". Each call refreshes the cached header value.
     */
    public static String getLocale() {
        Locale locale = Locale.getDefault();
        mLocale = locale.getLanguage() + "_" + locale.getCountry();
        return mLocale;
    }

    public static ITokenErrorCallback getTokenErrorCallback() {
        return mITokenErrorCallback;
    }

    /**
     * A non-empty custom name takes priority; otherwise the package name is read lazily and stays
     * empty if no context is available.
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(customVersionName)) {
            return customVersionName;
        }
        if (TextUtils.isEmpty(versionName)) {
            initAppInfo(appContext);
        }
        return versionName;
    }

    private static String customVersionName = "";

    /**
     * The custom code takes priority only when it is above zero; otherwise the package code is
     * returned, or "0" if the lookup fails.
     */
    public static String getVersionCode() {
        if (customVersionCode > 0) {
            return String.valueOf(customVersionCode);
        }
        if (versionCode <= 0) {
            initAppInfo(appContext);
        }
        return String.valueOf(versionCode);
    }

    private static long customVersionCode;

    /**
     * The name is stored as given, while the code must parse as a long: "12" sets 12, but "abc" or
     * null is logged and leaves the earlier value (0 if never set), so getVersionCode keeps using
     * the package code.
     */
    public static void initCustomVersion(String customVersionCode, String customVersionName) {
        ComRequestManager.customVersionName = customVersionName;
        try {
            ComRequestManager.customVersionCode = Long.valueOf(customVersionCode);
        } catch (Exception e) {
            Log.e("Log2FileTag", "initCustomVersion versionCode error:" + e);
        }
    }
}
