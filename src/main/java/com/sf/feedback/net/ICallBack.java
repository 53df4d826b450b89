/*
 * Receives a request's payload, or a string error code and message.
 */
package com.sf.feedback.net;

public interface ICallBack {

    void onSuccess(int uid, Object o);

    void onFailed(int uid, String errorCode, String errMsg);

}
