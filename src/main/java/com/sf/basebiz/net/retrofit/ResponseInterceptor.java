/*
 * Records when each request starts and, when its response arrives, logs how long it took, reports
 * that time to the gatherer and handles the outcome. chainRequest stores the start time by task
 * id. chainResponse takes it back out, sends an ok result code to dealWithResultSuccess and any
 * other code to dealError. dealError maps four fixed transport codes to messages and hands the
 * rest to dealWithResultError to parse the body. Both body paths parse into HttpResultBean, toast
 * gateway or 403-prefixed codes, act on repeat-login and low-version codes, turn the error code
 * into a plain number and let the shared token error callback decide whether the error is still
 * logged.
 */
package com.sf.basebiz.net.retrofit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.ActivityLifecycleHandler;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ITokenErrorCallback;
import com.sf.basebiz.net.bean.HttpResultBean;
import com.sf.basebiz.utils.OfflineMode;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromRequestUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.IntentUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BaseDialogActivity;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.HttpRequestTask;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sfRetrofit.Interceptor;
import sfRetrofit.Response;

public class ResponseInterceptor implements Interceptor {
    /**
     * Never assigned in this class, so it keeps the int default of 0, and dealError treats a
     * result code of 0 as a network failure.
     */
    public static int ERROR_CODE_NETWORK; // 网络错误
    public static int ERROR_ENGINE_UNKNOWN = 3; // 引擎未知错误
    public static int ERROR_CODE_400 = 400; // 引擎返回400
    public static int ERROR_CODE_SDK_URL = 1; // SDK返回URL错误
    private static final String TAG = "ResponseInterceptor";
    /**
     * Stored as the error code when the server's code is empty or not a plain integer, so the
     * token callback and the error log then receive a numeric string.
     */
    private static final int NULL_ERROR_CODE = 9828;

    private static final String RESPONSE_ERROR_CODE_S_MSG_S = "Response Error code %s, msg %s";

    private static final String REPEAT_LOGIN_ERROR_CODE_TOKEN_MISS = "09020101";//token缺失
    private static final String REPEAT_LOGIN_ERROR_CODE = "09020102";//用户已经重复登陆
    private static final String GATEWAY_INTERNAL_ERROR_CODE = "09020000"; // 网关内部错误
    private static final String GATEWAY_LOGIN_TICKET_INVALID_ERROR_CODE = "09020103"; // 票据无效，需要重新登录
    private static final String GATEWAY_DISALLOW_APP_ERROR_CODE = "09020201"; // app无权限
    private static final String GATEWAY_DISALLOW_ALL_APP_ERROR_CODE = "09020202"; // 全局错误app无权限
    private static final String GATEWAY_FREQUENT_ACCESS_ERROR_CODE = "09020301"; // 频繁访问app接口
    private static final String GATEWAY_PRIVATE_KEY_NOT_FOUND_ERROR_CODE = "09020401"; // 加密的私钥未找到
    private static final String GATEWAY_SESSIONID_MISS_ERROR_CODE = "09020402"; // 缺少sessionId
    private static final String GATEWAY_DECRYPT_REQUEST_FAIL_ERROR_CODE = "09020403"; // 解密请求数据失败
    private static final String GATEWAY_ROUTE_INFO_NOT_FOUND_ERROR_CODE = "09020501"; // 未找到请求路由
    private static final String GATEWAY_RESPONSE_TIMEOUT_ERROR_CODE = "09020502";  // 请求响应超时
    private static final String GATEWAY_LOGIN_DEVICEID_NOT_FOUND_ERROR_CODE = "09020601";  // 没找到登录设备ID
    private static final String GATEWAY_LOGIN_REQUEST_INVALID_ERROR_CODE = "09020701"; // 登录请求无效
    /**
     * Because this code starts with "403", showErrorCodeToast also toasts it, on top of the
     * broadcast sent for it.
     */
    private static final String VERSION_CODE_LOW_ERROR_CODE = "4034399"; // 版本号过低

    /**
     * One instance serves every request of the SFRetrofit it is added to, so start times are also
     * kept per task id; this field holds the most recent chainRequest on this instance.
     */
    long reqTime;
    /**
     * Keyed by task id because one interceptor serves every request of its client; an entry lives
     * from chainRequest until chainResponse for that task removes it, and a response with no entry
     * falls back to reqTime.
     */
    private final Map<Integer, Long> reqTimes = new ConcurrentHashMap<>();
    public ResponseInterceptor() {
        // Seeds the fallback start, so a response that comes before any chainRequest on this
        // instance is timed from construction.
        reqTime = SystemClock.elapsedRealtime();
    }

    @Override
    public HashMap<String, String> chainHeaderRequest() {
        // Returning null means this interceptor adds no headers.
        return null;
    }

    @Override
    public void chainRequest(HttpRequestTask baseHttpRequest, Map<String, String> inputHeaders, Map<String, Object> inputParams) {
        long now = SystemClock.elapsedRealtime();
        reqTime = now;
        // The same instant is kept both as this task's start and as the shared fallback; the
        // concurrent map lets puts and removes for different tasks happen without extra locking.
        reqTimes.put(baseHttpRequest.getTaskId(), now);
    }

    @Override
    public void chainResponse(HttpRequestTask baseHttpRequest, int resultCode, String outString) {
        // remove rather than get, so each start time is used once and finished tasks do not pile
        // up in the map.
        Long start = reqTimes.remove(baseHttpRequest.getTaskId());
        long startTime = start != null ? start : reqTime;
        Log.i(TAG, "setReqGather # time:" + (SystemClock.elapsedRealtime() - startTime) + " headers : " + baseHttpRequest.getHeaders() + " result:" + outString+" url:"+baseHttpRequest.getUrl());
        // The body gets a "-" suffix before it is gathered, and a null body becomes "null-"
        // through string concatenation.
        setReqGather(startTime,outString+"-",baseHttpRequest.getUrl());
        // Only the transport result code picks the path; a body that reports failure still goes to
        // dealWithResultSuccess, which checks isSuccess itself.
        if (resultCode == Response.ok){
            dealWithResultSuccess(baseHttpRequest.getTaskId(), outString);
        }else {
            dealError(baseHttpRequest.getUrl(),baseHttpRequest.getTaskId(),resultCode,outString);
        }
    }

    /**
     * Checked in order: network, unknown engine, SDK URL, then 400. Each logs a fixed code and
     * toasts its message, and any other result code falls through to parsing the body. For
     * example, result code 3 logs "-2002" with ERROR_ENGINE_UNKNOWN.
     */
    private void dealError(String url,int taskId,int resultCode, String outString) {
        if (resultCode == ERROR_CODE_NETWORK) {
            httpErrorLog(taskId, "-2001", HttpConstants.HttpParseErrorMsg.ERROR_NET_FAILED,url);
            toastErrorMsg(HttpConstants.HttpParseErrorMsg.ERROR_NET_FAILED);
        } else if (resultCode == ERROR_ENGINE_UNKNOWN) {
            httpErrorLog(taskId, "-2002", HttpConstants.HttpParseErrorMsg.ERROR_ENGINE_UNKNOWN, url);
            toastErrorMsg(HttpConstants.HttpParseErrorMsg.ERROR_ENGINE_UNKNOWN);
        }else if (resultCode == ERROR_CODE_SDK_URL) {
            httpErrorLog(taskId, "-2003", HttpConstants.HttpParseErrorMsg.ERROR_CODE_SDK_URL, url);
            toastErrorMsg(HttpConstants.HttpParseErrorMsg.ERROR_CODE_SDK_URL);
        } else if (resultCode == ERROR_CODE_400) {
            httpErrorLog(taskId, "400", HttpConstants.HttpParseErrorMsg.ERROR_CODE_400, url);
            toastErrorMsg(HttpConstants.HttpParseErrorMsg.ERROR_CODE_400);
        }else {
            dealWithResultError(url,taskId,outString,resultCode);
        }
    }

    /**
     * Any exception from parsing or from the handling below is logged and toasted as "-1001" with
     * the JSON parse message. A null bean is logged with the raw transport result code instead.
     */
    private void dealWithResultError(String url,int taskId, String outString,int resultCode) {
        try {
            HttpResultBean httpResultBean = GsonUtil.json2Bean(outString, HttpResultBean.class);
            if (httpResultBean != null) {
                // Uses the raw server code, before it is turned into a plain number, so gateway
                // codes keep their leading zeros and still match the gateway list.
                showErrorCodeToast(httpResultBean.getErrorCode(), httpResultBean.getErrorMessage());
                boolean needShowErrorMsg = true;
                // Also compared on the raw string. After the parse step below, "09020102" would
                // read "9020102" and no longer match, so these checks must stay ahead of it.
                if (TextUtils.equals(httpResultBean.getErrorCode(), REPEAT_LOGIN_ERROR_CODE)) {
                    jumpLoginActivity();
                    Log.e(TAG, "account repeat login...");
                } else if (TextUtils.equals(httpResultBean.getErrorCode(), VERSION_CODE_LOW_ERROR_CODE)) {
                    // 版本号过低
                    Intent broadcastReceiverIntent = new Intent();
                    // The explicit component names the receiver class inside the app's own
                    // package, so the intent goes to that one receiver.
                    broadcastReceiverIntent.setAction("com.sf.leafnet.receiver.VersionCodeLowBroadcast");
                    broadcastReceiverIntent.setComponent(new ComponentName(LeafnetAppContext.getAppContext().getPackageName(),"com.sf.leafnet.receiver.VersionCodeLowBroadcast"));
                    LeafnetAppContext.getAppContext().sendBroadcast(broadcastReceiverIntent);
                    Log.e(TAG, "version code is too low ...");
                }
                try {
                    if (!TextUtils.isEmpty(httpResultBean.getErrorCode())) {
                        // Turns the code into a plain int string: "09020403" becomes "9020403". An
                        // empty or null code becomes 9828, and a code that is not an int, such as
                        // "E01" or "99999999999", which is past the int range, throws and also
                        // becomes 9828.
                        httpResultBean.setErrorCode(String.valueOf(Integer.parseInt(httpResultBean.getErrorCode())));
                    } else {
                        httpResultBean.setErrorCode(String.valueOf(NULL_ERROR_CODE));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "dealWithResultError # Integer.parseInt errorCode error:" + e);
                    httpResultBean.setErrorCode(String.valueOf(NULL_ERROR_CODE));
                }
                if (getTokenErrorCallback() != null) {
                    // The callback returning true means it has handled the code, and the error log
                    // is then skipped; with no callback registered, the error is always logged.
                    needShowErrorMsg = !(getTokenErrorCallback()).dealTokenError(httpResultBean.getErrorCode(), httpResultBean.getErrorMessage());
                }
                if (needShowErrorMsg) {
                    httpErrorLog(taskId, httpResultBean.getErrorCode(), httpResultBean.getErrorMessage(), url);
                }
            } else {
                httpErrorLog(taskId, String.valueOf(resultCode), "httpResultBean is null", url);
                toastErrorMsg("httpResultBean is null");
            }

        } catch (Exception e) {
            httpErrorLog(taskId, "-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE, url);
            toastErrorMsg(HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
            Log.e(TAG, "dealWithResultError # error:" + e);
        }
    }

    /**
     * Returns true only when the body carries extra data, which goes to SonMotherSfGather; every
     * other outcome, caught exceptions included, returns false.
     */
    private boolean dealWithResultSuccess(int taskId, String outString) {
        try {
            if (outString != null) {
                HttpResultBean httpResultBean = GsonUtil.json2Bean(outString, HttpResultBean.class);
                // Intercept info is stored only when its detail list is non-empty. This runs
                // before the success check, so it is kept even when the body reports failure.
                if (httpResultBean != null && httpResultBean.getInterceptInfo() != null &&
                        httpResultBean.getInterceptInfo().getInterceptDetailList() != null &&
                        !httpResultBean.getInterceptInfo().getInterceptDetailList().isEmpty()) {
                    InterceptFromRequestUtils.INSTANCE.setInterceptInfo(httpResultBean.getInterceptInfo());
                }
                // A non-empty extra map ends handling here, so such a body skips the failure
                // checks below even when it is not successful.
                if (!httpResultBean.getExtra().isEmpty()){//子母单
                    SonMotherSfGather.extraMap(httpResultBean.getExtra());
                    return true;
                }

                // The transport succeeded but the body reports failure. It is handled the same way
                // as in dealWithResultError, except that the log gets the literal "url" because
                // the request URL is not passed to this method.
                if (!httpResultBean.isSuccess()){
                    showErrorCodeToast(httpResultBean.getErrorCode(), httpResultBean.getErrorMessage());
                    boolean needShowErrorMsg = true;
                    if (TextUtils.equals(httpResultBean.getErrorCode(), REPEAT_LOGIN_ERROR_CODE)){
                        jumpLoginActivity();
                    }else if (TextUtils.equals(httpResultBean.getErrorCode(), VERSION_CODE_LOW_ERROR_CODE)) {
                        // 版本号过低
                        Intent broadcastReceiverIntent = new Intent();
                        broadcastReceiverIntent.setAction("com.sf.leafnet.receiver.VersionCodeLowBroadcast");
                        broadcastReceiverIntent.setComponent(new ComponentName(LeafnetAppContext.getAppContext().getPackageName(), "com.sf.leafnet.receiver.VersionCodeLowBroadcast"));
                        LeafnetAppContext.getAppContext().sendBroadcast(broadcastReceiverIntent);
                        Log.e(TAG, "version code is too low ...");
                    }

                    try {
                        if (!TextUtils.isEmpty(httpResultBean.getErrorCode())) {
                            httpResultBean.setErrorCode(String.valueOf(Integer.parseInt(httpResultBean.getErrorCode())));
                        } else {
                            httpResultBean.setErrorCode(String.valueOf(NULL_ERROR_CODE));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "dealWithResultSuccess # Integer.parseInt errorCode error:" + e);
                        httpResultBean.setErrorCode(String.valueOf(NULL_ERROR_CODE));
                    }

                    if (getTokenErrorCallback() != null) {
                        needShowErrorMsg = !(getTokenErrorCallback()).dealTokenError(httpResultBean.getErrorCode(), httpResultBean.getErrorMessage());
                    }
                    if (needShowErrorMsg) {
                        httpErrorLog(taskId, httpResultBean.getErrorCode(), httpResultBean.getErrorMessage(), "url");
                    }
                }
            } else {
                // A null body is logged as "-1002" with the empty-result message; an empty string
                // still goes to the parser.
                httpErrorLog(taskId, "-1002", HttpConstants.HttpParseErrorMsg.ERROR_HTTP_RESULT_EMPTY, "url");
                toastErrorMsg(HttpConstants.HttpParseErrorMsg.ERROR_HTTP_RESULT_EMPTY);
            }
        } catch (Exception e) {
            httpErrorLog(taskId, "-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE, "url");
            toastErrorMsg(HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
            Log.e(TAG, "dealWithResultSuccess # error:" + e);
        }
        return false;
    }
    /**
     * Reads the callback on ComRequestManager each time it is called, so setting or clearing it
     * affects every response handled after that.
     */
    public static ITokenErrorCallback getTokenErrorCallback() {
        return ComRequestManager.mITokenErrorCallback;
    }

    private void showErrorCodeToast(final String errorCode, final String errorMessage) {
        if (StringUtil.isTextEmpty(errorCode)) {
            return;
        }
        // Needs at least three characters and either a "403" prefix or a listed gateway code. For
        // example, "4034399" toasts through the prefix, "09020101" through the list, and
        // "09020102" (repeat login) matches neither and is not toasted here.
        if (errorCode.length() > 2 && (errorCode.startsWith("403") || isGatewayErrorNeedToast(errorCode))) {
            final String toastStr = "errorCode: " + errorCode + " : " + errorMessage;
            Log.e("BasebizTag", toastStr);
            UiUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(toastStr);
                }
            });
        }
    }
    //需要弹出提示的网关错误码
    public static boolean isGatewayErrorNeedToast(String errorCode){
            // Exact string match against codes that keep their leading zeros, so callers must pass
            // the raw code, not the one turned into a plain number.
            switch (errorCode){
                case GATEWAY_INTERNAL_ERROR_CODE:
                case GATEWAY_LOGIN_TICKET_INVALID_ERROR_CODE:
                case GATEWAY_DISALLOW_APP_ERROR_CODE:
                case GATEWAY_DISALLOW_ALL_APP_ERROR_CODE:
                case GATEWAY_FREQUENT_ACCESS_ERROR_CODE:
                case GATEWAY_PRIVATE_KEY_NOT_FOUND_ERROR_CODE:
                case GATEWAY_SESSIONID_MISS_ERROR_CODE:
                case GATEWAY_DECRYPT_REQUEST_FAIL_ERROR_CODE:
                case GATEWAY_ROUTE_INFO_NOT_FOUND_ERROR_CODE:
                case GATEWAY_RESPONSE_TIMEOUT_ERROR_CODE:
                case GATEWAY_LOGIN_DEVICEID_NOT_FOUND_ERROR_CODE:
                case GATEWAY_LOGIN_REQUEST_INVALID_ERROR_CODE:
                case REPEAT_LOGIN_ERROR_CODE_TOKEN_MISS:
                    return true;
            }
            return false;
    }


    /**
     * Synchronized so concurrent failures run one at a time. The first call clears the token, and
     * later calls see an empty token and return, so the logout flow starts once per token. A null
     * top activity gives an empty class name.
     */
    public synchronized void jumpLoginActivity() {
        // Any exception in the steps below ends in exitApp, which toasts a re-login message and
        // asks the host to exit.
        try {
            Context topActivity = ActivityLifecycleHandler.getInstance().getTopActivity();
            String topClassName = topActivity == null ? "" : topActivity.getClass().getSimpleName();
            // Stops when a dialog activity is already on top or the token is already empty, so
            // repeated failures do not stack logout dialogs.
            if (BaseDialogActivity.class.getSimpleName().equals(topClassName) || StringUtil.isTextEmpty(UserInfo.getToken())) {
                Log.i("LoginOutHint", "已经show 了异地登录");
                return;
            }
            // Cleared before the offline check, so the token is emptied even in offline mode, and
            // later calls stop at the check above.
            UserInfo.setToken("");
            // Looked up again after the token is cleared; this second value decides between the
            // dialog and the login page.
            Context context = ActivityLifecycleHandler.getInstance().getTopActivity();
            if (OfflineMode.INSTANCE.isOfflineMode()){
                //是否为单机登录 单机登录就不推回登录页面
                return;
            }
            // With no top activity there is nothing to host the dialog, so all activities are
            // finished and the host is told to show login instead.
            if (checkContextIsNull(context)) {
                toLoginActivityLoginOut(true);
            } else {
                Log.i("LoginOutHint", "jumpLoginActivity  network error ");
                Intent baseDialogIntent = IntentUtils.getBaseDialogIntent(context, "com.sf.commui.view.LoginOutDialogView");
                Log.i("LoginOutHint", "" + baseDialogIntent);
                // NEW_TASK is set before the dialog activity is started from the top-activity
                // context.
                baseDialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(baseDialogIntent);
            }
        } catch (Exception e) {
            Log.i(TAG, " jumpLoginActivity : " + e);
            exitApp();
        }
    }

    private static boolean checkContextIsNull(Context context) {
        Log.i(TAG, "checkContextIsNull context : " + context);
        return context == null;
    }


    private static void toLoginActivityLoginOut(boolean showLogin) {
        // Activities are finished first, then "to_login" is sent to the host with the flag as a
        // string, "true" from jumpLoginActivity.
        ActivityManager.getInstance().finishAllActivity();
        RePluginHostEvent.Companion.getInstance().sendAppServiceData("to_login", String.valueOf(showLogin));
    }

    /**
     * 提示重新登录并通知宿主退出APP
     */
    private void exitApp() {
        UiUtils.postTaskSafely(() -> {
            try {
                ToastUtil.showToast(UiUtils.getString(R.string.login_again));
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("exit_app", "");
            }catch (Exception e){
                Log.i(TAG," exitApp "+e);
            }
        });
    }


    private void httpErrorLog(int taskId, String errCode, String errMsg, String url) {
        // Only writes to the log; callers that want the user to see the error also call
        // toastErrorMsg or showErrorCodeToast.
        Log.e(TAG, "httpErrorLog # taskId: %s; url: %s; errCode: %s; errMsg: %s", taskId, url, errCode, errMsg);
    }

    private void toastErrorMsg(String errorMsg) {
        final String msg = errorMsg;
        // Posting to the main thread handler runs ToastUtil on the main looper, whichever thread
        // delivered the response.
        UiUtils.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(msg);
            }
        });
    }

    private void setReqGather(long reqTime,String outString,String url){
        // The duration runs from the given start to now. The name sent is the text after the URL's
        // last "/": ".../api/order/query" gives "query", and a URL without "/" is sent whole.
        SfGatherUtils.onRequestTimeGather(String.valueOf(SystemClock.elapsedRealtime()-reqTime), outString, "", url.substring(url.lastIndexOf("/") + 1), "", "");
    }
}
