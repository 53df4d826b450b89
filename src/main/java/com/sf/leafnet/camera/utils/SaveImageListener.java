/*
 * Reports the saved image path, or the exception that stopped the save.
 */
package com.sf.leafnet.camera.utils;

public interface SaveImageListener {
    void saveSuccess(String imgPath);
    void saveFailed(Exception e);
}
