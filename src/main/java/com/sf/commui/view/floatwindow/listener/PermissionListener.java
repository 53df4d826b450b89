/*
 * Callback pair reporting whether an overlay permission request was granted or refused.
 */
package com.sf.commui.view.floatwindow.listener;

/**
 * 悬浮窗权限申请回调
 */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}
