/*
 * Receives the uploaded AWSM beans on success, or an error code and message.
 */
package com.sf.leafnet.camera.net;

import com.sf.leafnet.camera.bean.UploadAwsmBean;

import java.util.List;

public interface IUploadPicAwsmCallback {
    void onSuccess(List<UploadAwsmBean> awsmBeans);
    void onFailure(String errorCode, String errorMsg);
}
