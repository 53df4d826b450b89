/*
 * Reports how a resource update ended: the new version on success, or a code and message on
 * failure.
 */
package com.elmelix.update.listener;

public interface ResUpdateListener {
    /**
     * 资源更新成功回调
     */
    void onResUpdateSuccess(String updateVersion);

    /**
     * 资源更新失败回调
     */
    void onResUpdateFail(int type,String msg);
}
