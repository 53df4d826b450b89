/*
 * Static helpers send GET or POST requests through HttpTaskManager using the application context
 * and a shared header set built by buildHeader. executeHttpTask adapts the library's
 * HttpRequestListener to the caller's ICallBack2, passing success JSON straight through and
 * turning the numeric error into a string. Both public entry points replace a missing body with an
 * empty string before building the task.
 */
package com.sf.basebiz.leafnetrequtils;

import android.content.Context;
import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.HttpRequestListener;
import com.sf.network.http.HttpRequestTask;
import com.sf.network.http.HttpTaskManager;
import com.sf.network.http.engine.HttpNet;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

public final class HttpsRequestUtils {

    private static final String TAG = "HttpsRequestUtils";
    private static final int ONLINE_REQUEST_CONN_TIMEOUT = 16;
    private static final int OFFLINE_REQUEST_CONN_TIMEOUT = 30;

    /**
     * POST changes only null into "", while the GET variant below also replaces anything
     * StringUtil.isNotBlank rejects.
     */
    public static void sendPostHttpRequest(String url, String requestData, ICallBack2 callBack) {
        executeHttpTask(LeafnetAppContext.getAppContext(), url, HttpNet.HttpMethod.METHOD_POST,
                requestData == null ? "" : requestData, callBack);
    }

    public static void sendGetHttpRequest(String url, String requestData, ICallBack2 callBack) {
        String realRequestData = StringUtil.isNotBlank(requestData) ? requestData : "";
        executeHttpTask(LeafnetAppContext.getAppContext(), url, HttpNet.HttpMethod.METHOD_GET, realRequestData, callBack);
    }

    private static void executeHttpTask(final Context context, String baseUrl, HttpNet.HttpMethod httpMethod, String body,
                                        final ICallBack2 callBack) {
        // When the context, URL or callback is missing, the method returns without starting a task
        // and without calling the callback.
        if (null == context || TextUtils.isEmpty(baseUrl) || null == callBack) {
            new BaseException("executeHttpTask arguments cannot be null");
            return;
        }
        HashMap<String, String> header = buildHeader();
        HttpRequestListener requestListener = new HttpRequestListener() {

            @Override
            public boolean onSuccess(int taskId, String json) {
                callBack.onSuccess(taskId, json);
                return true;
            }

            @Override
            public void onFailed(int taskId, int errorNumber, String errorInfo) {
                // The numeric error becomes a string code, so errorNumber 404 reaches the caller
                // as "404".
                callBack.onFailed(taskId, "" + errorNumber, errorInfo);
            }
        };

        // body.getBytes() encodes with the platform default charset. The connect timeout is always
        // the ONLINE value of 16, whatever the method.
        final HttpRequestTask task = new HttpRequestTask.Builder().builderContext(context).builderListener(requestListener)
                .builderHeaders(header).builderContent(body.getBytes()).builderMethod(httpMethod)
                .builderConnectTimeOut(ONLINE_REQUEST_CONN_TIMEOUT).builderUrl(baseUrl).build();

        // The task id is the hashCode of the string from IDUtils.getUUID().
        task.setTaskId(IDUtils.getUUID().hashCode());
        task.setHandler(null);
        HttpTaskManager.getInstance().startHttpTask(task);
    }

    /**
     * A fresh header map is built on every call. msgid is the current time in milliseconds as a
     * decimal string, and a null token is sent as an empty string rather than being left out.
     */
    public static HashMap<String, String> buildHeader() {
        HashMap<String, String> headers = new HashMap<>();
        String token = UserInfo.getToken();

        headers.put("deptCode", UserInfo.getDeptCode());
        headers.put("msgid", System.currentTimeMillis() + "");
        headers.put("version", "1.0");
        headers.put("token", (token == null) ? "" : token);
        headers.put("appid", "com.sf.leafnet");
        headers.put("Accept", "application/json");
        headers.put("content-type", "application/json");

        // Only record whether a token is present, never its value
        Log.e(TAG, "token=" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        return headers;
    }


}
