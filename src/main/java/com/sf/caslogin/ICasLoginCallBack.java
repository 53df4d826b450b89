package com.sf.caslogin;

/**
 * 单点登录结果回调, called on the UI thread.
 */
public interface ICasLoginCallBack {

    void onSuccessResponse(String result);

    void onFailResponse(String errCode, String errMsg);
}
