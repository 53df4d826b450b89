package com.sf.leafnet.dbres.utils;

/**
 * Reports an upload's result: success, or failure with code and message.
 */
public interface UploadCallBack {
    void uploadSuccess();
    void uploadFail(String errorCode, String message);
}
