/*
 * Acts as the static entry point for the app's HTTP traffic. It builds a common header map with
 * user identity, an anti-replay timestamp, nonce and signature, and device, location and intercept
 * fields. GET and POST work goes to HttpTaskManager as HttpRequestTask objects, while PUT uses its
 * own OkHttpClient. The public overloads funnel into sendHttpRequest, sendHttpRequestT,
 * postFileHttpRequest, sendGetHttpRequestCommon and sendHttpPutRequest; their listeners turn
 * engine error codes into string codes and parse response envelopes before calling ICallBack2, and
 * the static token error callback gets first chance at server errors. init should run first, since
 * appContext, mAppId and that callback are shared static state read on every request.
 */
package com.sf.basebiz.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.R;
import com.sf.basebiz.base.ActivityLifecycleHandler;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.AppConstants;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResultBean;
import com.sf.basebiz.utils.AesUtils;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.LocaleUtils;
import com.sf.basebiz.utils.LocationUtils;
import com.sf.basebiz.utils.OfflineMode;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromRequestUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.IDUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.IntentUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BaseDialogActivity;
import com.sf.leafnet.xlog.AppContext;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpRequestListener;
import com.sf.network.http.HttpRequestTask;
import com.sf.network.http.HttpTaskManager;
import com.sf.network.http.cache.ResponseCache;
import com.sf.network.http.engine.AbstractHttpTaskEngine;
import com.sf.network.http.engine.HttpNet;
import com.sf.network.http.utils.CommonConfig;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class ComRequestManager {

    /**
     * Compile-time switch for verbose logging; while it is false, httpSuccessLog writes an empty
     * result in place of the body and the request-logging blocks in the senders are skipped
     * entirely.
     */
    private static final boolean DEBUG = false;

    /**
     * Server errorCode that makes dealWithResultSuccess, dealWithResultTSuccess and
     * dealWithResultError send the VersionCodeLowBroadcast; it also starts with "403", so
     * showErrorCodeToast shows it.
     */
    private static final String VERSION_CODE_LOW_ERROR_CODE = "4034399";

    private static final String TAG = "BasebizTag";
    /**
     * Token异常回调
     */
    public static ITokenErrorCallback mITokenErrorCallback;
    /**
     * Context handed to HttpRequestTask builders and to ResponseCache; set by init, and the
     * senders substitute LeafnetAppContext when it is still null.
     */
    private static Context appContext;

    /**
     * Sent as the "appid" header by both full buildHeader variants, so it is null in headers until
     * init has run.
     */
    private static String mAppId;

    /**
     * Format for the log lines that record the synthetic -1001 and -1002 codes.
     */
    public static final String RESPONSE_ERROR_CODE_S_MSG_S = "Response Error code %s, msg %s";

    /**
     * Private constructor; every member is static and the class is never instantiated.
     */
    private ComRequestManager() {
    }

    /**
     * Configures HttpTaskManager lazily; the senders call it only when the manager reports the
     * engine name "NaN", just before starting a task.
     */
    private static void httpInit() {
        String appCode = BuildConfigUtils.getAppCode();
        String appKey = BuildConfigUtils.getAppSecret();
        if (PluginUtils.isPlugin()) {
            appCode = BuildConfigUtils.getNextAppCode();
            appKey = BuildConfigUtils.getNextAppKey();
        }

        // The response cache is switched on globally and initialised with appContext before the
        // task manager is set up, so it is in place before the first task starts.
        CommonConfig.CacheConfig.enable = true;
        ResponseCache.initCache(appContext);

        // Debug mode is on for every config flavor except "1", certificate checks are kept, and
        // the OkHttp3 engine is chosen.
        HttpConfig httpConfig = new HttpConfig.Builder()
                .builderDebug(!TextUtils.equals(BuildConfigUtils.getConfigFlavor(), "1"))
                .builderIgnoreCert(false)
                .builderEngineType(HttpConfig.ENGINE_OKHTTP3)
                .build();
        HttpTaskManager.getInstance().init(LeafnetAppContext.getAppContext(), httpConfig, null);
    }


    /**
     * Exact URL strings whose request bodies are left out of the DEBUG request log; a plain
     * HashSet with no locking around its reads and writes.
     */
    private static Set<String> ignoreUrlSet = new HashSet<>();

    /**
     * Replaces all three pieces of shared state, so a second call overrides the first; a null
     * context falls back to LeafnetAppContext.
     */
    public static void init(Context context, ITokenErrorCallback callback, String appId) {
        Log.i(TAG, " ComRequestManager  init :" + context);
        if (context == null) {
            appContext = LeafnetAppContext.getAppContext();
        } else {
            // Storing the application context keeps a passed-in Activity from being held by this
            // static field.
            appContext = context.getApplicationContext();
        }
        ComRequestManager.mITokenErrorCallback = callback;
        mAppId = appId;

    }


    /**
     * The result handlers read the callback through this getter on each response, so a callback
     * set later by init applies to responses still in flight.
     */
    public static ITokenErrorCallback getTokenErrorCallback() {
        return mITokenErrorCallback;
    }

    /**
     * Substitute error code written back into the result bean when its errorCode is empty or not
     * an integer, in both dealWithResultSuccess and dealWithResultError.
     */
    private static final int NULL_ERROR_CODE = 9828;


    /**
     * 账号重复登录错误码
     */
    private static final String REPEAT_LOGIN_ERROR_CODE = "09020102";

    /**
     * Listed in isGatewayErrorNeedToast, so it gets a toast, but unlike REPEAT_LOGIN_ERROR_CODE it
     * does not lead to jumpLoginActivity.
     */
    private static final String REPEAT_LOGIN_ERROR_CODE_TOKEN_MISS = "09020101";

    /**
     * 找不到路由信息
     */
    private static final String GATEWAY_ROUTE_INFO_NOT_FOUND_ERROR_CODE = "09020501";
    /**
     * 请求超时
     */
    private static final String GATEWAY_RESPONSE_TIMEOUT_ERROR_CODE = "09020502";
    /**
     * 登录请求无效
     */
    private static final String GATEWAY_LOGIN_REQUEST_INVALID_ERROR_CODE = "09020701";

    /**
     * 找不到DeviceId
     */
    private static final String GATEWAY_LOGIN_DEVICEID_NOT_FOUND_ERROR_CODE = "09020601";

    /**
     * 登录票据无效
     */
    private static final String GATEWAY_LOGIN_TICKET_INVALID_ERROR_CODE = "09020103";

    /**
     * 不允许访问应用
     */
    private static final String GATEWAY_DISALLOW_APP_ERROR_CODE = "09020201";

    /**
     * 不允许访问所有应用
     */
    private static final String GATEWAY_DISALLOW_ALL_APP_ERROR_CODE = "09020202";

    /**
     * 访问过于频繁
     */
    private static final String GATEWAY_FREQUENT_ACCESS_ERROR_CODE = "09020301";

    /**
     * Also listed in isGatewayErrorNeedToast; the handlers take no other action on it.
     */
    private static final String GATEWAY_INTERNAL_ERROR_CODE = "09020000";

    /**
     * 网关异常code
     */
    private static final String GATEWAY_PRIVATE_KEY_NOT_FOUND_ERROR_CODE = "09020401";
    /**
     * Along with the next constant, one of the gateway codes that showErrorCodeToast displays.
     */
    private static final String GATEWAY_SESSIONID_MISS_ERROR_CODE = "09020402";
    private static final String GATEWAY_DECRYPT_REQUEST_FAIL_ERROR_CODE = "09020403";

    /**
     * 默认连接超时设置
     */
    private static final int ONLINE_REQUEST_CONN_TIMEOUT = 5; //秒

    /**
     * 通用接口协议:发送Http get请求
     */
    public static HttpRequestTask sendGetHttpRequest(String baseUrl, String requestUrl, ICallBack2 callBack) {
        // Builds a fresh default header, so each call gets a new requestId and anti-replay
        // timestamp.
        return sendGetHttpRequest(baseUrl, requestUrl, buildHeader(), callBack);
    }

    /**
     * 通用接口协议:发送Http get请求
     */
    public static HttpRequestTask sendGetHttpRequest(String baseUrl, String requestUrl, HashMap<String, String> headers, ICallBack2 callBack) {
        // GET carries no body; the connect timeout of 0 passed down is replaced by
        // ONLINE_REQUEST_CONN_TIMEOUT in the private sender.
        return sendHttpRequest(HttpNet.HttpMethod.METHOD_GET, baseUrl, requestUrl, headers, null, callBack);
    }

    /**
     * 内部接口协议:发送Http post请求
     */
    public static HttpRequestTask sendPostHttpRequest(String requestUrl, Map<?, ?> stringObjectHashMap, int connectTimeOut, ICallBack2 callBack) {
        // The map is serialised to JSON bytes by map2bytes, and no base URL is given, so
        // requestUrl is the address handed to the task builder.
        return sendHttpRequest(HttpNet.HttpMethod.METHOD_POST, null, requestUrl, buildHeader(), map2bytes(stringObjectHashMap), connectTimeOut, callBack);
    }

    /**
     * 内部接口协议:发送Http post请求
     */
    @SuppressWarnings("ConstantConditions")
    public static HttpRequestTask sendPostHttpRequest(String requestUrl, Map<?, ?> stringObjectHashMap, int connTimeout, int readTimeout, int writeTimeout, ICallBack2 callBack) {
        // All three timeouts are passed through; a read or write timeout of exactly 0 is later
        // swapped for the engine default.
        return sendHttpRequest(HttpNet.HttpMethod.METHOD_POST, null, requestUrl, buildHeader(), map2bytes(stringObjectHashMap)
                , connTimeout, readTimeout, writeTimeout, callBack);
    }

    /**
     * 内部接口协议:发送Http post请求
     */
    public static HttpRequestTask sendPostHttpRequest(String requestUrl, Map<?, ?> params, final ICallBack2 callBack) {
        // Uses the default header and a JSON body; the timeouts fall back to 5 seconds for connect
        // and to the engine defaults for read and write.
        return sendPostHttpRequest(null, requestUrl, buildHeader(), map2bytes(params), callBack);
    }

    /**
     * 内部接口协议:发送Http post请求
     */
    public static HttpRequestTask sendPostHttpRequest(String requestUrl, Map<?, ?> params, Map<String, ?> headerMap, final ICallBack2 callBack) {
        // Serialises params and hands the extra header entries on to the byte[] overload, which
        // merges them through buildHeader(Map).
        return sendPostHttpRequest(requestUrl, map2bytes(params), headerMap, callBack);
    }


    /**
     * 内部接口协议:发送Http post请求
     */
    public static HttpRequestTask sendPostHttpRequest(String requestUrl, byte[] params, final ICallBack2 callBack) {
        // Same path as the map overload, for callers that already have a serialised body.
        return sendPostHttpRequest(null, requestUrl, buildHeader(), params, callBack);
    }

    /**
     * 内部接口协议:发送Http post请求
     */
    public static HttpRequestTask sendPostHttpRequest(String requestUrl, byte[] params, Map<String, ?> headerMap, final ICallBack2 callBack) {
        // buildHeader(headerMap) lets the extra entries override the identity fields, but not the
        // Accept, content-type, origin, anti-replay or monitor fields added after them.
        return sendPostHttpRequest(null, requestUrl, buildHeader(headerMap), params, callBack);
    }

    /**
     * 内部接口协议:发送Http post请求
     */
    public static HttpRequestTask sendPostHttpRequest(String requestUrl, byte[] params, int connectTimeOut, final ICallBack2 callBack) {
        // Only the connect timeout is set by the caller; read and write use the engine defaults.
        return sendHttpRequest(HttpNet.HttpMethod.METHOD_POST, null, requestUrl, buildHeader(), params, connectTimeOut, callBack);
    }

    /**
     * 内部接口协议:发送Http post请求
     */
    public static HttpRequestTask sendPostHttpRequest(String baseUrl, String requestUrl, HashMap<String, Object> stringObjectHashMap, final ICallBack2 callBack) {
        // Base URL plus a HashMap body, sent through the standard envelope parsing in
        // dealWithResultSuccess.
        return sendPostHttpRequest(baseUrl, requestUrl, buildHeader(), map2bytes(stringObjectHashMap), callBack);
    }

    /**
     * 内部接口协议:发送Http post请求
     */
    public static HttpRequestTask sendPostHttpTRequest(String baseUrl, String requestUrl, HashMap<String, Object> stringObjectHashMap, final ICallBack2 callBack) {
        // The "T" variant ends in dealWithResultTSuccess, which delivers obj as raw JSON text
        // rather than a parsed bean field.
        return sendPostHttpTRequest(baseUrl, requestUrl, buildHeader(), map2bytes(stringObjectHashMap), callBack);
    }

    /**
     * 内部接口协议:发送Http post请求
     *
     * @param baseUrl   基础地址
     * @param urlPath   请求地址
     * @param callBack  结果回调
     */
    public static HttpRequestTask sendPostHttpRequest(String baseUrl, String urlPath, final HashMap<String, String> header, byte[] postByte, final ICallBack2 callBack) {
        // Caller supplies the header map; if it is null, the private sender builds the default
        // one.
        return sendHttpRequest(HttpNet.HttpMethod.METHOD_POST, baseUrl, urlPath, header, postByte, callBack);
    }

    /**
     * 内部接口协议:发送Http post请求
     *
     * @param baseUrl   基础地址
     * @param urlPath   请求地址
     * @param callBack  结果回调
     */
    public static HttpRequestTask sendPostHttpTRequest(String baseUrl, String urlPath, final HashMap<String, String> header, byte[] postByte, final ICallBack2 callBack) {
        // Routes into sendHttpRequestT, so success responses are parsed with JSONObject instead of
        // HttpResultBean.
        return sendHttpTRequest(HttpNet.HttpMethod.METHOD_POST, baseUrl, urlPath, header, postByte, callBack);
    }


    /**
     * 内部接口协议:发送Http请求
     *
     * @param urlStr    请求地址
     * @param method    HttpMethod
     * @param byteParam 请求内容
     * @param callBack  结果回调
     */
    public static HttpRequestTask sendHttpRequest(HttpNet.HttpMethod method, final String HTTPHEADER_URL, final String urlStr, final HashMap<String, String> header, final byte[] byteParam, final ICallBack2 callBack) {
        // A connect time of 0 is passed down and becomes ONLINE_REQUEST_CONN_TIMEOUT.
        return sendHttpRequest(method, HTTPHEADER_URL, urlStr, header, byteParam, 0, callBack);
    }

    public static HttpRequestTask sendHttpTRequest(HttpNet.HttpMethod method, String baseUrl, String urlPath, HashMap<String, String> header, byte[] byteParam, ICallBack2 callBack) {
        // Same defaults as sendHttpRequest, but the result is handled by dealWithResultTSuccess.
        return sendHttpTRequest(method, baseUrl, urlPath, header, byteParam, 0, callBack);
    }

    public static HttpRequestTask sendPostFileHttpRequest(String requestUrl, HashMap<String, Object> params, ICallBack2 callBack) {
        // The header holds only content-type "media/type"; none of the token, identity or
        // anti-replay fields from the full builders are sent.
        return postFileHttpRequest(HttpNet.HttpMethod.METHOD_POST, requestUrl, buildHeader("media/type"), params, 0, callBack);
    }

    public static HttpRequestTask sendPostFileHttpRequest(String requestUrl, HashMap<String, String> header, HashMap<String, Object> params, ICallBack2 callBack) {
        // Caller-supplied header; if it is null, postFileHttpRequest builds the default JSON
        // header.
        return postFileHttpRequest(HttpNet.HttpMethod.METHOD_POST, requestUrl, header, params, 0, callBack);
    }

    public static HttpRequestTask sendPostImageHttpRequest(String requestUrl, HashMap<String, Object> params, ICallBack2 callBack) {
        // Same request as sendPostFileHttpRequest; the image and file paths differ only in name.
        return postFileHttpRequest(HttpNet.HttpMethod.METHOD_POST, requestUrl, buildHeader("media/type"), params, 0, callBack);
    }

    public static HttpRequestTask sendPostImageHttpRequest(String requestUrl, HashMap<String, String> header, HashMap<String, Object> params, ICallBack2 callBack) {
        // Uses the caller's header; form parameters go through builderFormParams rather than a
        // byte body.
        return postFileHttpRequest(HttpNet.HttpMethod.METHOD_POST, requestUrl, header, params, 0, callBack);
    }

    /**
     * 内部接口协议：发送http请求获取httpTask
     *
     * @param method    请求方式
     * @param urlPath   请求地址
     * @param header    请求头
     * @param byteParam 请求内容
     * @param timeOut   连接超时时间
     * @param callBack  结果回调
     */
    private static HttpRequestTask sendHttpRequest(HttpNet.HttpMethod method, String baseUrl, String urlPath, HashMap<String, String> header, byte[] byteParam, int timeOut, final ICallBack2 callBack) {
        // Read and write timeouts of 0 mean the engine defaults in the full sender.
        return sendHttpRequest(method, baseUrl, urlPath, header, byteParam, timeOut, 0, 0, callBack);
    }

    /**
     * Unlike the other GET path, the response string goes to the callback unparsed, with no
     * envelope or error-code handling on success.
     */
    public static HttpRequestTask sendGetHttpRequestCommon(String baseUrl, String requestUrl, ICallBack2 callBack) {
        HashMap<String, String> headers = buildHeader();
        // elapsedRealtime is monotonic, so the duration that setReqGather reports is not affected
        // by wall-clock changes.
        final long reqTime = SystemClock.elapsedRealtime();
        // A plugin that is not Fengyuan and has an empty token is sent to login and gets null
        // back; there is no offline-mode exemption here, unlike the other senders.
        if (!PluginUtils.isFengyuan() && StringUtil.isTextEmpty(headers.get("token")) && PluginUtils.isPlugin()) {
            ActivityManager.getInstance().finishAllActivity();
            RePluginHostEvent.Companion.getInstance().sendAppServiceData("to_login", String.valueOf(true));
            return null;
        }
        HttpRequestTask httpRequestTask = new HttpRequestTask.Builder()
                .builderContext(appContext == null ? LeafnetAppContext.getAppContext() : appContext)
                .builderListener(new HttpRequestListener() {
                    @Override
                    public boolean onSuccess(int httpTaskId, String response) {
                        httpSuccessLog(httpTaskId, response, requestUrl);
                        // Appending "-" makes a null response show up as the text "null-" in the
                        // gathered statistics.
                        setReqGather(reqTime, response + "-", null, null, requestUrl, null, 0);

                        // A null response or null callback only logs and returns false; nobody is
                        // notified.
                        if (response == null || callBack == null) {
                            Log.i(TAG, RESPONSE_ERROR_CODE_S_MSG_S, "-1002", "network returns an empty result");
                            return false;
                        }

                        // A blank but non-null body reports -1002 to the callback yet still
                        // returns true to the engine.
                        if (StringUtil.isNotBlank(response)) {
                            callBack.onSuccess(httpTaskId, response);
                            return true;
                        } else {
                            callBack.onFailed(httpTaskId, "-1002", HttpConstants.HttpParseErrorMsg.ERROR_HTTP_RESULT_EMPTY);
                            return true;
                        }
                    }

                    @Override
                    public void onFailed(int httpTaskId, int errorCOde, String errorMsg) {
                        httpErrorLog(httpTaskId, errorCOde, errorMsg, requestUrl);
                        // Wrapped so that an exception while gathering statistics is only logged
                        // and the error mapping below still runs.
                        try {
                            setReqGather(reqTime, null, errorCOde + "", errorMsg, requestUrl, null, 0);
                        } catch (Exception e) {
                            Log.e(TAG, "ComRequestManager # HttpRequestTask onFailed error:" + e);

                        }

                        // Maps engine codes: ERROR_CODE_NETWORK becomes "-2001",
                        // ERROR_ENGINE_UNKNOWN (3) becomes "-2002", ERROR_CODE_SDK_URL (1) becomes
                        // "-2003", and 400 becomes "400"; any other code goes to
                        // dealWithResultError, which parses errorMsg as a result envelope.
                        if (errorCOde == ERROR_CODE_NETWORK) {
                            if (callBack != null)
                                callBack.onFailed(httpTaskId, "-2001", HttpConstants.HttpParseErrorMsg.ERROR_NET_FAILED);
                        } else if (errorCOde == ERROR_ENGINE_UNKNOWN) {
                            if (callBack != null)
                                callBack.onFailed(httpTaskId, "-2002", HttpConstants.HttpParseErrorMsg.ERROR_ENGINE_UNKNOWN);
                        } else if (errorCOde == ERROR_CODE_SDK_URL) {
                            if (callBack != null) {
                                // If reading the message constant throws, the callback still gets
                                // "-2003" with a literal message.
                                try {
                                    callBack.onFailed(httpTaskId, "-2003", HttpConstants.HttpParseErrorMsg.ERROR_CODE_SDK_URL);
                                } catch (Exception e) {
                                    callBack.onFailed(httpTaskId, "-2003", "URL路径错误");
                                }
                            }
                        } else if (errorCOde == ERROR_CODE_400) {
                            if (callBack != null) {
                                callBack.onFailed(httpTaskId, "400", HttpConstants.HttpParseErrorMsg.ERROR_CODE_400);
                            }
                        } else {

                            dealWithResultError(httpTaskId, errorMsg, errorCOde, callBack);
                        }
                    }
                })
                .builderHeaders(headers)
                .builderContent(null)
                .builderMethod(HttpNet.HttpMethod.METHOD_GET)
                .builderConnectTimeOut(ONLINE_REQUEST_CONN_TIMEOUT)
                .builderReadTimeOut(AbstractHttpTaskEngine.DEFAULT_HTTP_READ_TIME_OUT)
                .builderWriteTimeOut(AbstractHttpTaskEngine.DEFAULT_HTTP_WRITE_TIME_OUT)
                .builderUrl(requestUrl).build();
        // taskId 由随机UUID的hashCode生成
        httpRequestTask.setTaskId(IDUtil.getUUID().hashCode());

        httpRequestTask.setHandler(null);
        if (DEBUG) {
            if (!isIgnoreLogUrl(requestUrl))
                Log.i(TAG, "sendHttpRequest # taskId: %s ; urlPath: %s ; header: %s; body:  %s;", httpRequestTask.getTaskId(), requestUrl, headersForLog(headers), "");
            else
                Log.i(TAG, "sendHttpRequest # taskId: %s ; urlPath: %s ; header: %s;", httpRequestTask.getTaskId(), requestUrl, headersForLog(headers));
        }
        // Lazy initialisation: the task manager is configured the first time it reports the "NaN"
        // engine name.
        if ("NaN".equals(HttpTaskManager.getInstance().getEngineName())) {
            httpInit();
        }
        // Starts the task asynchronously; the returned task is a handle, and the listener fires
        // later.
        HttpTaskManager.getInstance().startHttpTask(httpRequestTask);
        return httpRequestTask;
    }

    /**
     * 内部接口协议：发送http请求获取httpTask
     *
     * @param urlPath   请求地址
     * @param header    请求头
     * @param byteParam 请求内容
     * @param callBack  结果回调
     */
    private static HttpRequestTask sendHttpRequest(HttpNet.HttpMethod method, final String HTTPHEADER_URL, final String urlPath, HashMap<String, String> header, final byte[] byteParam
            , int connectTime, int readTimeout, int writeTimeout, final ICallBack2 callBack) {
        // A connect time of zero or less becomes 5 seconds; for example, -1 gives 5 and 10 stays
        // 10.
        int connTime = connectTime;
        connTime = connTime > 0 ? connTime : ONLINE_REQUEST_CONN_TIMEOUT;
        // A null header gets the default map, so the token check below always has a map to read.
        if (header == null) {
            header = buildHeader();
        }
        final long reqTime = SystemClock.elapsedRealtime();
        // In offline mode the request is dropped silently and returns null; otherwise the
        // activities are finished and the host is told "to_login".
        if (!PluginUtils.isFengyuan() && StringUtil.isTextEmpty(header.get("token")) && PluginUtils.isPlugin()) {
            if (OfflineMode.INSTANCE.isOfflineMode()) {
                return null;
            }
            ActivityManager.getInstance().finishAllActivity();
            RePluginHostEvent.Companion.getInstance().sendAppServiceData("to_login", String.valueOf(true));
            return null;
        }

        HttpRequestTask httpRequestTask = new HttpRequestTask.Builder()
                .builderContext(appContext == null ? LeafnetAppContext.getAppContext() : appContext)
                .builderListener(new HttpRequestListener() {


                    @Override
                    public boolean onSuccess(int httpTaskId, String response) {
                        httpSuccessLog(httpTaskId, response, urlPath);
                        // Statistics are gathered before dispatch, so an exception inside the
                        // caller's callback does not prevent the timing record.
                        setReqGather(reqTime, response + "-", null, null, urlPath, byteParam, 0);

                        // The engine receives true only when the envelope reported extras or
                        // success.
                        return dealWithResultSuccess(httpTaskId, response, callBack);
                    }


                    @Override
                    public void onFailed(int httpTaskId, int errorCOde, String errorMsg) {
                        httpErrorLog(httpTaskId, errorCOde, errorMsg, urlPath);
                        try {
                            setReqGather(reqTime, null, errorCOde + "", errorMsg, urlPath, byteParam, 0);
                        } catch (Exception e) {
                            Log.e(TAG, "ComRequestManager # HttpRequestTask onFailed error:" + e);
                        }
                        // Same code mapping as the GET path, except that "-2003" has no fallback
                        // message.
                        if (errorCOde == ERROR_CODE_NETWORK) {
                            if (callBack != null)
                                callBack.onFailed(httpTaskId, "-2001", HttpConstants.HttpParseErrorMsg.ERROR_NET_FAILED);
                        } else if (errorCOde == ERROR_ENGINE_UNKNOWN) {
                            if (callBack != null)
                                callBack.onFailed(httpTaskId, "-2002", HttpConstants.HttpParseErrorMsg.ERROR_ENGINE_UNKNOWN);
                        } else if (errorCOde == ERROR_CODE_SDK_URL) {
                            if (callBack != null) {
                                callBack.onFailed(httpTaskId, "-2003", HttpConstants.HttpParseErrorMsg.ERROR_CODE_SDK_URL);
                            }
                        } else if (errorCOde == ERROR_CODE_400) {
                            if (callBack != null) {
                                callBack.onFailed(httpTaskId, "400", HttpConstants.HttpParseErrorMsg.ERROR_CODE_400);
                            }
                        } else {
                            dealWithResultError(httpTaskId, errorMsg, errorCOde, callBack);
                        }
                    }


                })
                .builderHeaders(header)
                .builderContent(byteParam)
                .builderMethod(method)
                .builderConnectTimeOut(connTime)
                .builderReadTimeOut(readTimeout == 0 ? AbstractHttpTaskEngine.DEFAULT_HTTP_READ_TIME_OUT : readTimeout)
                .builderWriteTimeOut(writeTimeout == 0 ? AbstractHttpTaskEngine.DEFAULT_HTTP_WRITE_TIME_OUT : writeTimeout)
                .builderUrl(urlPath).build();
        // taskId 由随机UUID的hashCode生成
        httpRequestTask.setTaskId(IDUtil.getUUID().hashCode());

        httpRequestTask.setHandler(null);
        if (DEBUG) {
            // The request body is decoded with the platform charset for the log; for ignored URLs
            // the body is left out.
            if (!isIgnoreLogUrl(urlPath))
                Log.i(TAG, "sendHttpRequest # taskId: %s ; urlPath: %s ; header: %s; body:  %s;"
                        , httpRequestTask.getTaskId(), urlPath, headersForLog(header), byteParam == null ? "" : new String(byteParam));
            else
                Log.i(TAG, "sendHttpRequest # taskId: %s ; urlPath: %s ; header: %s;", httpRequestTask.getTaskId(), urlPath, headersForLog(header));
        }
        if ("NaN".equals(HttpTaskManager.getInstance().getEngineName())) {
            httpInit();
        }
        HttpTaskManager.getInstance().startHttpTask(httpRequestTask);

        return httpRequestTask;
    }


    private static void httpErrorLog(int httpTaskId, int errorCOde, String errorMsg, String urlPath) {
        // Errors are logged on every failure path that calls it, whatever the DEBUG setting.
        Log.e(TAG, "httpErrorLog # taskId: %s; url: %s; errCode: %d; errMsg: %s", httpTaskId, urlPath, errorCOde, errorMsg);
    }

    /**
     * Response content is written only when DEBUG is true; otherwise the log line keeps an empty
     * result field.
     */
    private static void httpSuccessLog(int httpTaskId, String response, String urlPath) {
        if (DEBUG) {
            Log.e(TAG, "httpSuccessLog # taskId: %s ;  url: %s; result: %s", httpTaskId, urlPath, response);

        } else {
            Log.e(TAG, "httpSuccessLog # taskId: %s ;  url: %s; result: %s", httpTaskId, urlPath, "");

        }
    }


    /**
     * PUT bypasses HttpTaskManager and uses a new OkHttpClient per call: there are no statistics
     * and no envelope parsing, any 2xx reports onSuccess(taskId, true), and callBack is
     * dereferenced without a null check, so it must not be null.
     */
    public static void sendHttpPutRequest(String urlPath, HashMap<String, String> header, Map<String, Object> paramsMaps
            , int connectTime, int readTimeout, int writeTimeout, final ICallBack2 callBack) {
        // Non-positive values become defaults; for example, (0, -1, 30) turns into (5, engine read
        // default, 30).
        connectTime = connectTime > 0 ? connectTime : ONLINE_REQUEST_CONN_TIMEOUT;
        readTimeout = readTimeout > 0 ? readTimeout : AbstractHttpTaskEngine.DEFAULT_HTTP_READ_TIME_OUT;
        writeTimeout = writeTimeout > 0 ? writeTimeout : AbstractHttpTaskEngine.DEFAULT_HTTP_WRITE_TIME_OUT;

        if (header == null) {
            header = buildHeader();
        }
        // Same missing-token login guard as the other senders; the method returns nothing, so
        // callers cannot tell that the request was dropped.
        if (!PluginUtils.isFengyuan() && StringUtil.isTextEmpty(header.get("token")) && PluginUtils.isPlugin()) {
            if (OfflineMode.INSTANCE.isOfflineMode()) {
                return;
            }
            ActivityManager.getInstance().finishAllActivity();
            RePluginHostEvent.Companion.getInstance().sendAppServiceData("to_login", String.valueOf(true));
            return;
        }
        Headers.Builder okHttpHeadersBuilder = new Headers.Builder();
        // Entries with blank keys or values are skipped because OkHttp's Headers.Builder.add
        // rejects null names and values; for example, a null appid before init is simply omitted.
        for (Map.Entry<String, String> entry : header.entrySet()) {
            if (StringUtil.isNotBlank(entry.getKey()) && StringUtil.isNotBlank(entry.getValue())) {
                okHttpHeadersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        final Headers headers = okHttpHeadersBuilder.build();

        // The id only labels the callbacks; it is not registered with HttpTaskManager.
        final int taskId = IDUtil.getUUID().hashCode();
        // The body is always sent as JSON built from the map, whatever content-type the header map
        // carried.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), map2bytes(paramsMaps));
        Request request = new Request.Builder()
                .url(urlPath)
                .put(body)
                .headers(headers)
                .build();
        OkHttpClient okClient = new OkHttpClient().newBuilder()
                .connectTimeout(connectTime, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .build();
        // OkHttp runs enqueue callbacks on its worker threads, so callBack is not invoked on the
        // main thread.
        okClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Any transport IOException reports "-2001" with the exception's message.
                callBack.onFailed(taskId, "-2001", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful covers HTTP 200 to 299; other statuses report "-1001", and the
                    // body is never read.
                    if (response.isSuccessful()) {
                        callBack.onSuccess(taskId, true);
                    } else {
                        callBack.onFailed(taskId, "-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
                    }
                } catch (Exception e) {
                    Log.i(TAG, "sendHttpPutRequest # taskId: %s ; urlPath: %s ; header: %s;", taskId, urlPath,
                            headers.newBuilder().removeAll("token").build().toString());
                    callBack.onFailed(taskId, "-2002", HttpConstants.HttpParseErrorMsg.ERROR_ENGINE_UNKNOWN);
                } finally {
                    // Closing in finally releases the response body and connection on every
                    // branch.
                    response.close();
                }
            }
        });
    }


    private static boolean checkContextIsNull(Context context) {
        // Logs the context it is given and reports whether it is null; jumpLoginActivity uses it
        // to choose between the host login event and the dialog.
        Log.i(TAG, "checkContextIsNull context : " + context);
        if (context == null) {
            return true;
        }
        return false;
    }

    private static void toLoginActivityLoginOut(boolean isLoginOut) {
        // Finishes all activities before the host receives the "to_login" event carrying the flag.
        ActivityManager.getInstance().finishAllActivity();
        RePluginHostEvent.Companion.getInstance().sendAppServiceData("to_login", String.valueOf(isLoginOut));
    }

    private static void exitApp() {
        // Posted through UiUtils.postTaskSafely, so the toast and activity teardown are requested
        // from the network thread but run as a posted task; failures are only logged.
        UiUtils.postTaskSafely(() -> {
            try {
                ActivityManager.getInstance().finishAllActivity();
                ToastUtil.showToast(UiUtils.getString(R.string.login_again));
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("exit_app", "");
            } catch (Exception e) {
                Log.e(TAG, " exitApp " + e);
            }
        });
    }

    /**
     * Gives zero read and write timeouts, so the engine defaults apply.
     */
    private static HttpRequestTask sendHttpTRequest(HttpNet.HttpMethod method, final String HTTPHEADER_URL, final String urlPath, HashMap<String, String> header, final byte[] byteParam, int connectTime, final ICallBack2 callBack) {
        return sendHttpRequestT(method, HTTPHEADER_URL, urlPath, header, byteParam, connectTime, 0, 0, callBack);
    }

    /**
     * Mirrors the private sendHttpRequest step for step, except that success responses go through
     * dealWithResultTSuccess.
     */
    private static HttpRequestTask sendHttpRequestT(HttpNet.HttpMethod method, final String HTTPHEADER_URL, final String urlPath, HashMap<String, String> header, final byte[] byteParam, int connectTime, int readTimeout, int writeTimeout, final ICallBack2 callBack) {
        int connTime = connectTime;
        connTime = connTime > 0 ? connTime : ONLINE_REQUEST_CONN_TIMEOUT;
        if (header == null) {
            header = buildHeader();
        }

        final long reqTime = SystemClock.elapsedRealtime();
        if (!PluginUtils.isFengyuan() && StringUtil.isTextEmpty(header.get("token")) && PluginUtils.isPlugin()) {
            if (OfflineMode.INSTANCE.isOfflineMode()) {
                return null;
            }
            ActivityManager.getInstance().finishAllActivity();
            RePluginHostEvent.Companion.getInstance().sendAppServiceData("to_login", String.valueOf(true));
            return null;
        }
        HttpRequestTask httpRequestTask = new HttpRequestTask.Builder()
                .builderContext(appContext == null ? LeafnetAppContext.getAppContext() : appContext)
                .builderListener(new HttpRequestListener() {


                    @Override
                    public boolean onSuccess(int httpTaskId, String response) {
                        httpSuccessLog(httpTaskId, response, urlPath);
                        setReqGather(reqTime, response + "-", null, null, urlPath, byteParam, 0);
                        // Returns true only for responses with extras or a success flag.
                        return dealWithResultTSuccess(httpTaskId, response, callBack);
                    }


                    @Override
                    public void onFailed(int httpTaskId, int errorCOde, String errorMsg) {
                        httpErrorLog(httpTaskId, errorCOde, errorMsg, urlPath);
                        try {
                            setReqGather(reqTime, null, errorCOde + "", errorMsg, urlPath, byteParam, 0);
                        } catch (Exception e) {
                            Log.e(TAG, "ComRequestManager # HttpRequestTask onFailed error:" + e);
                        }


                        if (errorCOde == ERROR_CODE_NETWORK) {
                            if (callBack != null)
                                callBack.onFailed(httpTaskId, "-2001", HttpConstants.HttpParseErrorMsg.ERROR_NET_FAILED);
                        } else if (errorCOde == ERROR_ENGINE_UNKNOWN) {
                            if (callBack != null)
                                callBack.onFailed(httpTaskId, "-2002", HttpConstants.HttpParseErrorMsg.ERROR_ENGINE_UNKNOWN);
                        } else if (errorCOde == ERROR_CODE_SDK_URL) {
                            if (callBack != null) {
                                callBack.onFailed(httpTaskId, "-2003", HttpConstants.HttpParseErrorMsg.ERROR_CODE_SDK_URL);
                            }
                        } else if (errorCOde == ERROR_CODE_400) {
                            if (callBack != null) {
                                callBack.onFailed(httpTaskId, "400", HttpConstants.HttpParseErrorMsg.ERROR_CODE_400);
                            }
                        } else {
                            dealWithResultError(httpTaskId, errorMsg, errorCOde, callBack);
                        }
                    }


                })
                .builderHeaders(header)
                .builderContent(byteParam)
                .builderMethod(method)
                .builderConnectTimeOut(connTime)
                .builderReadTimeOut(readTimeout == 0 ? AbstractHttpTaskEngine.DEFAULT_HTTP_READ_TIME_OUT : readTimeout)
                .builderWriteTimeOut(writeTimeout == 0 ? AbstractHttpTaskEngine.DEFAULT_HTTP_WRITE_TIME_OUT : writeTimeout)
                .builderUrl(urlPath).build();
        // taskId 由随机UUID的hashCode生成
        httpRequestTask.setTaskId(IDUtil.getUUID().hashCode());

        httpRequestTask.setHandler(null);
        if (DEBUG) {
            if (!isIgnoreLogUrl(urlPath))
                Log.i(TAG, "sendHttpRequest # taskId: %s ; urlPath: %s ; header: %s; body:  %s;"
                        , httpRequestTask.getTaskId(), urlPath, headersForLog(header), byteParam == null ? "" : new String(byteParam));
            else
                Log.i(TAG, "sendHttpRequest # taskId: %s ; urlPath: %s ; header: %s;", httpRequestTask.getTaskId(), urlPath, headersForLog(header));
        }
        if ("NaN".equals(HttpTaskManager.getInstance().getEngineName())) {
            httpInit();
        }
        HttpTaskManager.getInstance().startHttpTask(httpRequestTask);


        return httpRequestTask;

    }

    /**
     * Parses with org.json rather than Gson, so obj reaches the callback as raw JSON text; returns
     * true only when there are extras or success is set, and false on every error path.
     */
    private static boolean dealWithResultTSuccess(int httpTaskId, String response, ICallBack2 callBack) {
        if (response == null || callBack == null) {
            if (callBack != null) {
                callBack.onFailed(httpTaskId, "-1002", HttpConstants.HttpParseErrorMsg.ERROR_HTTP_RESULT_EMPTY);
            }
            Log.i(TAG, RESPONSE_ERROR_CODE_S_MSG_S, "-1002", "network returns an empty result");
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString returns "" for a missing key, so an absent errorCode becomes an empty
            // string, not null.
            String extraListBeanString = jsonObject.optString("extra");
            String errorCode = jsonObject.optString("errorCode");
            String errorMessage = jsonObject.optString("errorMessage");
            boolean isSuccess = jsonObject.optBoolean("success");
            String tObj = jsonObject.optString("obj");

            if (StringUtil.isNotBlank(extraListBeanString)) {
                // Extras take priority: a non-empty list is recorded and passed to onSuccess even
                // when success is false.
                List<ExtraBean> extraBeanList = new Gson().fromJson(extraListBeanString, new TypeToken<List<ExtraBean>>() {
                }.getType());
                if (!extraBeanList.isEmpty()) {
                    SonMotherSfGather.extraMap(extraBeanList);
                    callBack.onSuccess(httpTaskId, extraBeanList, tObj);
                    return true;
                }
            }

            if (isSuccess) {
                callBack.onSuccess(httpTaskId, tObj);
                return true;
            }

            //错误描述显示提示
            showErrorCodeToast(errorCode, errorMessage);
            if (TextUtils.equals(errorCode, REPEAT_LOGIN_ERROR_CODE)) {
                //账号在别处登录
                jumpLoginActivity();

            } else if (TextUtils.equals(errorCode, VERSION_CODE_LOW_ERROR_CODE)) {
                Intent intent = new Intent();
                // The explicit component limits delivery to the VersionCodeLowBroadcast receiver
                // class in this app's own package.
                intent.setAction("com.sf.leafnet.receiver.VersionCodeLowBroadcast");
                intent.setComponent(new ComponentName(LeafnetAppContext.getAppContext().getPackageName(), "com.sf.leafnet.receiver.VersionCodeLowBroadcast"));
                LeafnetAppContext.getAppContext().sendBroadcast(intent);
                Log.e(TAG, "version code is too low ...");
            }

            // 错误码校验，只记录解析异常，不改写错误码
            try {
                // The code is only validated and logged here; unlike dealWithResultSuccess, the
                // original string is passed on, so "0402" stays "0402".
                if (!TextUtils.isEmpty(errorCode)) {
                    Integer.parseInt(errorCode);
                }
            } catch (Exception e) {
                Log.e(TAG, "dealWithResultSuccess # Integer.parseInt errorCode error:" + e);
            }

            boolean isDealError = false;

            /**
             * 如果callback不为null,则调用dealTokenError方法，如果为true，则处理成功。如果为null，或者为false,则通用为到下面处理逻辑
             */
            if (getTokenErrorCallback() != null)
                isDealError = getTokenErrorCallback().dealTokenError(errorCode, errorMessage);


            if (!isDealError) {
                callBack.onFailed(httpTaskId, errorCode, errorMessage);
            }

        } catch (Exception e) {
            // Malformed JSON, or an exception thrown inside a callback, is reported as "-1001".
            callBack.onFailed(httpTaskId, "-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
            Log.e(TAG, "dealWithResultSuccess # error:" + e);
        }

        return false;

    }

    /**
     * 发送post 请求(异步),使用表单上传文件
     *
     * @param method      请求方式
     * @param requestUrl  请求地址
     * @param header      请求头
     * @param stringParam 表单参数
     * @param connTime    连接超时时间
     * @param callBack    回调接口
     */
    private static HttpRequestTask postFileHttpRequest(HttpNet.HttpMethod method, final String requestUrl, HashMap<String, String> header, HashMap<String, Object> stringParam, int connTime, final ICallBack2 callBack) {
        // The default connect timeout here is 16 seconds rather than 5, and no read or write
        // timeouts are set on this builder.
        int connectTime = connTime > 0 ? connTime : 16;
        if (header == null) {
            header = buildHeader();
        }

        // This path has no token guard and no statistics gathering.
        HttpRequestTask httpRequestTask = new HttpRequestTask.Builder()
                .builderContext(appContext)
                .builderListener(new HttpRequestListener() {
                    @Override
                    public boolean onSuccess(int httpTaskId, String response) {
                        httpSuccessLog(httpTaskId, response, requestUrl);

                        return dealWithResultSuccess(httpTaskId, response, callBack);

                    }


                    @Override
                    public void onFailed(int httpTaskId, int errorCOde, String errorMsg) {
                        httpErrorLog(httpTaskId, errorCOde, errorMsg, requestUrl);

                        // Network, engine and URL failures pass the raw numeric code as text with
                        // the engine message; for example, 3 becomes "3", not "-2002".
                        if (errorCOde == ERROR_ENGINE_UNKNOWN || errorCOde == ERROR_CODE_NETWORK) {

                            if (callBack != null)
                                callBack.onFailed(httpTaskId, Integer.toString(errorCOde), errorMsg);
                        } else if (errorCOde == ERROR_CODE_SDK_URL) {
                            if (callBack != null) {
                                callBack.onFailed(httpTaskId, Integer.toString(errorCOde), errorMsg);
                            }
                        } else if (errorCOde == ERROR_CODE_400) {
                            if (callBack != null) {
                                callBack.onFailed(httpTaskId, "400", HttpConstants.HttpParseErrorMsg.ERROR_CODE_400);
                            }
                        } else {

                            dealWithResultError(httpTaskId, errorMsg, errorCOde, callBack);
                        }
                    }
                })
                .builderHeaders(header)
                .builderFormParams(stringParam)
                .builderMethod(method)
                .builderConnectTimeOut(connectTime)
                .builderUrl(requestUrl).build();
        // taskId 由随机UUID的hashCode生成
        httpRequestTask.setTaskId(IDUtil.getUUID().hashCode());

        httpRequestTask.setHandler(null);
        // Logged whether or not DEBUG is set; the form content is replaced by the word "upload"
        // and the token is masked.
        Log.i(TAG, "postFileHttpRequest # taskId: %s; urlPath: %s; header: %s; body: %s",
                httpRequestTask.getTaskId(), requestUrl, headersForLog(header),
                stringParam == null ? "" : "upload");

        HttpTaskManager.getInstance().startHttpTask(httpRequestTask);
        return httpRequestTask;
    }

    private static void setReqGather(long reqTime, String result, String errorCode, String errorMsg, String requestUrl, byte[] byteParam, int connectTime) {
        // Reports elapsed milliseconds and the last path segment; for example, ".../order/query"
        // gives "query", and a URL with no "/" gives the whole string, because lastIndexOf returns
        // -1 and -1 + 1 is 0.
        long now = SystemClock.elapsedRealtime();
        SfGatherUtils.onRequestTimeGather(Long.toString(now - reqTime), result, "", requestUrl.substring(requestUrl.lastIndexOf("/") + 1), "", "");
    }

    /**
     * The response argument holds the engine's error message, which is parsed as a result
     * envelope; a null bean reports the engine code with "httpResultBean is null", and an
     * exception while parsing reports "-1001".
     */
    private static void dealWithResultError(int taskId, String response, int code, final ICallBack2 callBack) {
        boolean isDealError;
        try {
            HttpResultBean httpResultBean = GsonUtil.json2Bean(response, HttpResultBean.class);

            if (httpResultBean != null) {
                showErrorCodeToast(httpResultBean.getErrorCode(), httpResultBean.getErrorMessage());
                if (TextUtils.equals(httpResultBean.getErrorCode(), REPEAT_LOGIN_ERROR_CODE)) {
                    jumpLoginActivity();
                    Log.e(TAG, "account repeat login...");
                } else if (TextUtils.equals(httpResultBean.getErrorCode(), VERSION_CODE_LOW_ERROR_CODE)) {
                    Intent intent = new Intent();
                    intent.setAction("com.sf.leafnet.receiver.VersionCodeLowBroadcast");
                    intent.setComponent(new ComponentName(LeafnetAppContext.getAppContext().getPackageName(), "com.sf.leafnet.receiver.VersionCodeLowBroadcast"));
                    LeafnetAppContext.getAppContext().sendBroadcast(intent);
                    Log.e(TAG, "version code is too low ...");
                }

                // 错误码处理：无法解析时统一为 9828
                int errCode = NULL_ERROR_CODE;
                // For example, "0402" becomes 402, while "abc" or an empty code stays 9828.
                try {
                    if (!TextUtils.isEmpty(httpResultBean.getErrorCode())) {
                        errCode = Integer.parseInt(httpResultBean.getErrorCode());
                    }

                } catch (Exception e) {
                    Log.e(TAG, "dealWithResultError # Integer.parseInt errorCode error:" + e);
                } finally {
                    // Writing back in finally means the token callback and the caller both receive
                    // the normalised code, such as "402" or "9828".
                    httpResultBean.setErrorCode(String.valueOf(errCode));
                }

                isDealError = false;

                if (getTokenErrorCallback() != null)
                    isDealError = getTokenErrorCallback().dealTokenError(httpResultBean.getErrorCode(), httpResultBean.getErrorMessage());

                if (!isDealError) {
                    if (callBack != null)
                        callBack.onFailed(taskId, httpResultBean.getErrorCode(), httpResultBean.getErrorMessage());
                }

            } else {
                if (callBack != null)
                    callBack.onFailed(taskId, String.valueOf(code), "httpResultBean is null");
                Log.e(TAG, "httpResultBean is null");
            }
        } catch (Exception e) {
            if (callBack != null)
                callBack.onFailed(taskId, "-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
            Log.e(TAG, RESPONSE_ERROR_CODE_S_MSG_S, "-1001", "data parse error");
            Log.e(TAG, "dealWithResultError # error:" + e);
        }
    }


    /**
     * Gson-based envelope handling; returns true only when there are extras or success is set, and
     * false in every other case.
     */
    private static boolean dealWithResultSuccess(int taskId, String response, ICallBack2 callBack) {
        if (response == null || callBack == null) {
            if (callBack != null) {
                callBack.onFailed(taskId, "-1002", HttpConstants.HttpParseErrorMsg.ERROR_HTTP_RESULT_EMPTY);
            }
            Log.i(TAG, RESPONSE_ERROR_CODE_S_MSG_S, "-1002", "network returns an empty result");
            return false;
        }

        try {
            HttpResultBean httpResultBean = GsonUtil.json2Bean(response, HttpResultBean.class);

            // 有拦截详情时保存拦截信息
            if (httpResultBean != null && (httpResultBean.getInterceptInfo() != null)
                    && (httpResultBean.getInterceptInfo().getInterceptDetailList() != null && !httpResultBean.getInterceptInfo().getInterceptDetailList().isEmpty())) {
                InterceptFromRequestUtils.INSTANCE.setInterceptInfo(httpResultBean.getInterceptInfo());
            }


            // If json2Bean yields null, these dereferences throw and the catch below reports
            // "-1001" to the callback.
            if (!httpResultBean.getExtra().isEmpty()) {
                SonMotherSfGather.extraMap(httpResultBean.getExtra());
                callBack.onSuccess(taskId, httpResultBean.getExtra(), httpResultBean.getObj());
                return true;
            }

            // A successful result with no extras passes only obj to the callback.
            if (httpResultBean.isSuccess()) {
                callBack.onSuccess(taskId, httpResultBean.getObj());
                return true;
            }

            //错误描述显示提示
            showErrorCodeToast(httpResultBean.getErrorCode(), httpResultBean.getErrorMessage());
            if (TextUtils.equals(httpResultBean.getErrorCode(), REPEAT_LOGIN_ERROR_CODE)) {
                //账号在别处登录
                jumpLoginActivity();

            } else if (TextUtils.equals(httpResultBean.getErrorCode(), VERSION_CODE_LOW_ERROR_CODE)) {
                Intent intent = new Intent();
                intent.setAction("com.sf.leafnet.receiver.VersionCodeLowBroadcast");
                intent.setComponent(new ComponentName(LeafnetAppContext.getAppContext().getPackageName(), "com.sf.leafnet.receiver.VersionCodeLowBroadcast"));
                LeafnetAppContext.getAppContext().sendBroadcast(intent);
                Log.e(TAG, "version code is too low ...");
            }

            // 错误码处理：无法解析时统一为 9828
            int errCode = NULL_ERROR_CODE;
            // For example, "09020502" becomes "9020502" for the token callback and the caller,
            // while an empty code becomes "9828".
            try {
                if (!TextUtils.isEmpty(httpResultBean.getErrorCode())) {
                    errCode = Integer.parseInt(httpResultBean.getErrorCode());
                }

            } catch (Exception e) {
                Log.e(TAG, "dealWithResultSuccess # Integer.parseInt errorCode error:" + e);
            } finally {
                httpResultBean.setErrorCode(String.valueOf(errCode));
            }

            boolean isDealError = false;

            /**
             * 如果callback不为null,则调用dealTokenError方法，如果为true，则处理成功。如果为null，或者为false,则通用为到下面处理逻辑
             */
            if (getTokenErrorCallback() != null)
                isDealError = getTokenErrorCallback().dealTokenError(httpResultBean.getErrorCode(), httpResultBean.getErrorMessage());


            if (!isDealError) {
                callBack.onFailed(taskId, httpResultBean.getErrorCode(), httpResultBean.getErrorMessage());
            }
        } catch (Exception e) {
            // Also catches exceptions thrown from callBack.onSuccess, which then receives a
            // "-1001" failure as well.
            callBack.onFailed(taskId, "-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
            Log.e(TAG, "dealWithResultSuccess # error:" + e);
        }
        return false;
    }

    /**
     * Static synchronized, so concurrent failing responses run it one at a time; the first clears
     * the token, and any later caller then returns early on the empty-token check.
     */
    public static synchronized void jumpLoginActivity() {
        try {
            // Fengyuan builds show a toast and finish activities, but keep the token and do not
            // redirect to login.
            if (PluginUtils.isFengyuan()) {
                ToastUtil.showToast(R.string.fengyuan_token);
                ActivityManager.getInstance().finishAllActivity();
                return;
            }
            // Skips when the top activity's simple class name is exactly BaseDialogActivity, or
            // when the token is already empty, because the logout prompt is then taken as already
            // shown.
            if ((ActivityLifecycleHandler.getInstance().getTopActivity() != null
                    && BaseDialogActivity.class.getSimpleName().equals(ActivityLifecycleHandler.getInstance().getTopActivity().getClass().getSimpleName()))
                    || StringUtil.isTextEmpty(UserInfo.getToken())) {
                Log.i("LoginOutHint", "已经show 了异地登录");
                return;
            }

            // The token is cleared before the offline check, so offline mode still drops the
            // session token but shows no prompt.
            UserInfo.setToken("");
            Context mContext = ActivityLifecycleHandler.getInstance().getTopActivity();

            // 离线模式下不跳转重新登录
            if (OfflineMode.INSTANCE.isOfflineMode()) {
                return;
            }
            // With no top activity, everything is finished and the host gets "to_login"; otherwise
            // the LoginOutDialogView dialog is started with FLAG_ACTIVITY_NEW_TASK.
            if (checkContextIsNull(mContext)) {
                toLoginActivityLoginOut(true);
                return;
            } else {
                Log.i("LoginOutHint", "jumpLoginActivity  network error ");
                Intent intent = IntentUtils.getBaseDialogIntent(mContext, "com.sf.commui.view.LoginOutDialogView");
                Log.i("LoginOutHint", "" + intent);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure while prompting falls back to exitApp, which finishes the activities and
            // asks the host to exit.
            exitApp();
            Log.i(TAG, " jumpLoginActivity : " + e);
        }
    }

    /**
     * Returns true for 13 gateway codes; REPEAT_LOGIN_ERROR_CODE is not among them. A null
     * argument would throw NullPointerException from the String switch, which showErrorCodeToast
     * avoids with its empty check.
     */
    public static boolean isGatewayErrorNeedToast(String errorCode) {
        switch (errorCode) {
            case REPEAT_LOGIN_ERROR_CODE_TOKEN_MISS:
            case GATEWAY_LOGIN_TICKET_INVALID_ERROR_CODE:
            case GATEWAY_DISALLOW_APP_ERROR_CODE:
            case GATEWAY_DISALLOW_ALL_APP_ERROR_CODE:
            case GATEWAY_FREQUENT_ACCESS_ERROR_CODE:
            case GATEWAY_PRIVATE_KEY_NOT_FOUND_ERROR_CODE:
            case GATEWAY_SESSIONID_MISS_ERROR_CODE:
            case GATEWAY_DECRYPT_REQUEST_FAIL_ERROR_CODE:
            case GATEWAY_ROUTE_INFO_NOT_FOUND_ERROR_CODE:
            case GATEWAY_RESPONSE_TIMEOUT_ERROR_CODE:
            case GATEWAY_LOGIN_REQUEST_INVALID_ERROR_CODE:
            case GATEWAY_LOGIN_DEVICEID_NOT_FOUND_ERROR_CODE:
            case GATEWAY_INTERNAL_ERROR_CODE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows a toast only for codes longer than two characters that start with "403" or are in the
     * gateway list: "09020502" shows one, while "50" and "402" do not.
     */
    private static void showErrorCodeToast(String errorCode, String message) {
        if (StringUtil.isTextEmpty(errorCode)) {
            return;
        }
        if (errorCode.length() > 2) {
            if (!errorCode.startsWith("403") && !isGatewayErrorNeedToast(errorCode)) {
                return;
            }
        } else {
            return;
        }
        final String toastStr = "errorCode: " + errorCode + " : " + message;
        Log.e(TAG, toastStr);

        // Posted through UiUtils because the callers run on network callback threads.
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(toastStr);


            }
        });
    }


    /**
     * ext entries are applied after the identity fields, so they can override them, but before
     * Accept, content-type, origin, the anti-replay fields and the monitor fields, so those cannot
     * be overridden; for example, ext {"content-type":"text/plain"} ends up as application/json
     * again.
     */
    private static HashMap<String, String> buildHeader(Map<String, ?> ext) {
        String requestId = getRequestId();
        HashMap<String, String> map = new HashMap<>();
        String token = UserInfo.getToken();
        String deptCode = UserInfo.getDeptCode();
        map.put("deptCode", StringUtil.isNotBlank(deptCode) ? deptCode : "");
        map.put("requestId", requestId);
        map.put("appVer", AppInfoUtils.getVersionCode());
        map.put("operateEmpCode", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
        map.put("orgCode", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
        map.put("cityCode", StringUtil.isNotBlank(UserInfo.getCityCode()) ? UserInfo.getCityCode() : "");
        map.put("token", StringUtil.isNotBlank(token) ? token : "");
        map.put("appid", mAppId);

        if (ext != null && !ext.isEmpty()) {
            for (String key : ext.keySet()) {
                Object value = ext.get(key);
                // Non-string values are converted with String.valueOf, so 12 becomes "12", and
                // null values are stored as null entries.
                map.put(key, value == null ? null : String.valueOf(value));
            }
        }
        map.put("Accept", "application/json");
        map.put("content-type", "application/json");
        try {
            // A failure to read the origin string is logged, and the header is sent without
            // "origin".
            String origin = UiUtils.getString(PluginUtils.isFengyuan() ? R.string.fengyuan : R.string.leafnet_plugin);
            map.put("origin", origin);
        } catch (Exception e) {
            Log.e(TAG, " buildHeader : " + e);
        }
        // The timestamp, the nonce (the same value as requestId) and the sign computed over
        // timestamp plus nonce must come from a single call, so a fresh header is needed for each
        // request.
        String nowTime = String.valueOf(DateUtil.getCurrentTime());
        map.put("x-sf-anti-replay-timestamp", nowTime);
        map.put("x-sf-anti-replay-nonce", requestId);
        map.put("x-sf-anti-replay-sign", AesUtils.getSignStr(nowTime + requestId));

        addMoniotrInfo(map);

        return map;
    }

    /**
     * The default header adds "fromSource" and, unlike the ext variant, sets no "origin".
     */
    private static HashMap<String, String> buildHeader() {
        HashMap<String, String> map = new HashMap<>();
        String requestId = getRequestId();
        String token = UserInfo.getToken();
        String deptCode = UserInfo.getDeptCode();
        map.put("deptCode", StringUtil.isNotBlank(deptCode) ? deptCode : "");
        map.put("requestId", requestId);
        map.put("appVer", AppInfoUtils.getVersionCode());
        map.put("operateEmpCode", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
        map.put("orgCode", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
        map.put("cityCode", StringUtil.isNotBlank(UserInfo.getCityCode()) ? UserInfo.getCityCode() : "");
        map.put("token", StringUtil.isNotBlank(token) ? token : "");
        map.put("appid", mAppId);
        map.put("fromSource", AppConstants.APP_ID);
        map.put("Accept", "application/json");
        map.put("content-type", "application/json");
        String nowTime = String.valueOf(DateUtil.getCurrentTime());
        map.put("x-sf-anti-replay-timestamp", nowTime);
        map.put("x-sf-anti-replay-nonce", requestId);
        map.put("x-sf-anti-replay-sign", AesUtils.getSignStr(nowTime + requestId));

        addMoniotrInfo(map);

        return map;
    }

    /**
     * 日志输出用的请求头，隐藏token
     */
    private static String headersForLog(Map<String, String> headers) {
        // Masks the token on a copy, so the map that is actually sent keeps the real value.
        HashMap<String, String> copy = new HashMap<>(headers);
        if (copy.containsKey("token")) {
            copy.put("token", "***");
        }
        return copy.toString();
    }

    /**
     * Adds device, location, user-region, intercept-scene and waybill-mask fields; both header
     * builders call it last, so these fields cannot be overridden by ext entries.
     */
    private static void addMoniotrInfo(HashMap<String, String> map) {
        map.put("deviceId", DeviceUtil.getDevMd5());
        map.put("appVersion", AppInfoUtils.getVersionName());
        map.put("devMod", DeviceUtil.getModelAndSdkInt());
        map.put("longitude", LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLongitude());
        map.put("latitude", LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLatitude());
        map.put("nation", UserInfo.getNationCode());
        map.put("region", UserInfo.getRegionCode());
        map.put("lang", LocaleUtils.getLocale());
        // The flavor is sent in upper case, and "PROD" is used when the flavor is blank.
        map.put("entryEnv", StringUtil.isNotBlank(BuildConfigUtils.getFlavor()) ? BuildConfigUtils.getFlavor().toUpperCase() : DEFAULT_ENTRY_ENV);
        map.put("imei", DeviceUtil.getIMEI(AppContext.getAppContext()));
        map.put("asset", DeviceUtil.getAssetNo());
        map.put("hqCode", UserInfo.getHqCode());
        map.put("scene", HeaderSupplementUtils.getInterceptScene());
        map.put("mark", HeaderSupplementUtils.getInterceptMark());
        map.put("mask", String.valueOf(HeaderSupplementUtils.getWaybillMask()));

        try {
            // The position is URL-encoded as UTF-8 so non-ASCII text fits an HTTP header value,
            // with "A B" becoming "A+B"; if this fails, the package-name line below is skipped
            // too.
            map.put("opEmpPostsName", StringUtil.isNotBlank(UserInfo.getEmpPosition()) ? URLEncoder.encode(UserInfo.getEmpPosition(), "utf-8") : "");
            map.put("hostPackageName", AppContext.getAppContext().getPackageName());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Read from preferences under "key_scale_asset_no", defaulting to an empty string.
        map.put(SCALE_ASSET_NO, PreferenceUtils.getString("key_scale_asset_no", ""));
        map.put("fingerId", UserInfo.getCasFingerId());
    }

    /**
     * With no initializer it is 0 by Java's default; these codes are public and non-final, and the
     * listeners compare against whatever values they hold when a failure arrives.
     */
    public static int ERROR_CODE_NETWORK;
    public static int ERROR_CODE_SDK_URL = 1;

    public static int ERROR_ENGINE_UNKNOWN = 3;
    public static int ERROR_CODE_400 = 400;
    private static final String SCALE_ASSET_NO = "scaleAssetNo";
    private static final String DEFAULT_ENTRY_ENV = "PROD";

    private static String getRequestId() {
        // A random UUID with its hyphens removed, giving 32 hexadecimal characters; it serves as
        // both requestId and the anti-replay nonce.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    private static HashMap<String, String> buildHeader(String contentType) {
        // Holds only the content-type, with no token, identity or anti-replay fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("content-type", contentType);
        return map;
    }


    @SuppressWarnings("unchecked")
    private static synchronized byte[] map2bytes(Map<?, ?> params) {
        // The unchecked cast assumes string keys; the JSON is encoded with the platform charset,
        // which is UTF-8 on Android, and the static lock serialises all calls.
        return GsonUtil.map2Json((Map<String, Object>) params).getBytes();
    }

    /**
     * 添加忽略写日志的url
     *
     * @param ignoreUrl
     */
    public static void addIgnoreLogUrl(String ignoreUrl) {
        // URLs are stored exactly as given, and later matching is by exact string equality.
        ignoreUrlSet.add(ignoreUrl);
    }

    private static boolean isIgnoreLogUrl(String url) {
        // The match is exact, so the same path with a different query string is not ignored.
        if (ignoreUrlSet.contains(url)) {
            return true;
        }
        return false;
    }
}
