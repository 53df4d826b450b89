/*
 * Logs each request's URL, headers and body, and each response's URL, status and text, through
 * Android Log at info level. The token header is masked first. The request body is logged from
 * whichever of the two maps is non-empty. The class adds no headers.
 */
package com.sf.basebiz.net.retrofit;

import android.util.Log;

import com.sf.network.http.HttpRequestTask;

import java.util.HashMap;
import java.util.Map;

import sfRetrofit.Interceptor;
import sfRetrofit.util.GsonUtil;

public class LogInterceptor implements Interceptor {
    private final String TAG = "LogInterceptor";

    public LogInterceptor() {

    }

    // 日志中隐藏 token
    private static Map<String, String> maskHeaders(Map<String, String> headers) {
        // Returns the input unchanged when there is nothing to mask, including null.
        if (headers == null || !headers.containsKey("token")) {
            return headers;
        }
        // Masks a copy so the task's real headers keep the token for the request itself.
        HashMap<String, String> masked = new HashMap<>(headers);
        masked.put("token", "***");
        return masked;
    }

    @Override
    public void chainRequest(HttpRequestTask task, Map<String, String> data, Map<String, Object> objData) {
        // String data takes priority: when both maps have entries, only data is logged.
        if (!data.isEmpty()) {
            Log.i(TAG, " chainRequest url : " + task.getUrl() + " header : " + GsonUtil.map2StringJson(maskHeaders(task.getHeaders())) + " body : " + GsonUtil.map2StringJson(data));
        } else if (!objData.isEmpty()) {
            Log.i(TAG, " chainRequest url : " + task.getUrl() + " header : " + GsonUtil.map2StringJson(maskHeaders(task.getHeaders())) + " body : " + GsonUtil.map2Json(objData));
        } else {
            // Both maps are empty here, so both print as empty JSON to make that plain in the log.
            Log.i(TAG, " chainRequest url : " + task.getUrl() + " header : " + GsonUtil.map2StringJson(maskHeaders(task.getHeaders())) + " body : " + GsonUtil.map2StringJson(data) + " objBody : " + GsonUtil.map2Json(objData));
        }

    }

    @Override
    public void chainResponse(HttpRequestTask task, int status, String response) {
        Log.i(TAG, " chainResponse url : " + task.getUrl() + " code : " + status + " result: " + response);
    }

    @Override
    public HashMap<String, String> chainHeaderRequest() {
        // Returns null, which adds no headers; header building is left to HeaderInterceptor.
        return null;
    }
}
