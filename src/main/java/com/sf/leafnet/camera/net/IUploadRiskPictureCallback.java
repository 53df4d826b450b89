/*
 * Receives true once every picture uploaded, false on a failure.
 */
package com.sf.leafnet.camera.net;

public interface IUploadRiskPictureCallback {
    void uploadResult(boolean isSuccess);
}
