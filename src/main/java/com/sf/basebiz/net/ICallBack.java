package com.sf.basebiz.net;

/**
 * Result of a task that has no extra list to hand on.
 */
public interface ICallBack {
    void onSuccess(int taskId, Object obj);

    void onFailed(int taskId, String errorCode, String errorMsg);
}
