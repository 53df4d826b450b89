package com.elmelix.platform;

/**
 * Plain in-process listener; PlatformApiManager forwards each Callback call to it.
 */
public interface IRequestCallback {

    /**
     * 平台请求回调
     * @param response 回调实体
     */
    void onResponse(String response);

    /**
     * 平台请求失败
     * @param error
     */
    void onFailure(String error);
}
