/*
 * Callback giving either a numeric result code or a failure.
 */
package com.sf.leafnet.autowarehouse.util;

/**
 * 回调监听
 */
public interface CallbackListener {

    void call(int backcode);

    void failure();

}
