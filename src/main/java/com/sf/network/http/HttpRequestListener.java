package com.sf.network.http;

/**
 * Outcome of an HttpRequestTask, delivered on the task's handler (the main thread when it has none).
 */
public interface HttpRequestListener {

    /**
     * @param response the body of a 2xx answer
     * @return true when the caller took the response as a business success
     */
    boolean onSuccess(int taskId, String response);

    /**
     * @param errorCode one of the AbstractHttpTaskEngine error codes, or the HTTP status of a non-2xx answer
     * @param errorMsg  the engine's message, or the body of the non-2xx answer
     */
    void onFailed(int taskId, int errorCode, String errorMsg);
}
