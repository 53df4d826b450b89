/*
 * Per-request upload result: the response and sent bytes, or the retry count, path and error.
 */
package com.sf.leafnet.camera.net;

public interface InnerCallback {

    void success(Object url, byte[] bytes);

    void failure(int reTrySize, String path, String errorCode, String ex);
}
