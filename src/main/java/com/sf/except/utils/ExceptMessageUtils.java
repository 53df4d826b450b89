/*
 * Single shared instance whose one method passes the unread-message query and its callback
 * straight to ExceptUtils, adding no state, threading or checks of its own.
 */
package com.sf.except.utils;

import android.content.Context;

import com.sf.basebiz.utils.ExceptUtils;

/**
 * 异常告知消息：查询未读消息数并回调是否显示小红点（与主页共用 ExceptUtils 的查询和缓存）
 */
public class ExceptMessageUtils {

    private static final ExceptMessageUtils INSTANCE = new ExceptMessageUtils();

    private ExceptMessageUtils() {
    }

    public static ExceptMessageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * context must be an Activity (see ExceptUtils.queryMessageShowCount).
     */
    public void queryMessageShowCount(Context context, ExceptUtils.CallBack callBack) {
        ExceptUtils.queryMessageShowCount(context, callBack);
    }
}
