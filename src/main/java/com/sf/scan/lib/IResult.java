/*
 * Callback a scanner reports to: it controls the wait dialog, receives each decoded string and
 * gets an error code on failure.
 */
package com.sf.scan.lib;

public interface IResult {
    /**
     * 其他异常
     */
    int ERROR_OTHER = -10001;

    /**
     * 打开失败
     */
    int ERROR_OPEN_FAILED = -10002;

    /**
     * 显示等待框
     */
    void showProgress();

    /**
     * 隐藏等待框
     */
    void dimissProgress();

    /**
     * 成功
     */
    void onSuccess(String result);

    /**
     * 失败
     */
    void onFail(int errorCode);
}
