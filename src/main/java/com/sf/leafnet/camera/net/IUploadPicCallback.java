/*
 * Delivers the picture beans of a finished upload batch, or an error code and message.
 */
package com.sf.leafnet.camera.net;

import com.sf.leafnet.camera.bean.UploadPicBean;

import java.util.List;

public interface IUploadPicCallback {
    void onSuccess(List<UploadPicBean> picUrlBeans);
    void onFailure(String errorCode, String errorMsg);
}
