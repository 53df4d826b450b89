/*
 * Declares no methods; UploadPicModelImpl implements it.
 */
package com.sf.leafnet.camera.model.modelIntfc;

public interface IUploadPicModel {

}
