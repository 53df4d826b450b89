/*
 * Receives either the decoded text or an error message.
 */
package com.caldalor.scan.b.inter;

/**
 * 扫码结果回调
 */
public interface IScanResult {

    void onSuccess(String result);

    void onFailed(String error);
}
