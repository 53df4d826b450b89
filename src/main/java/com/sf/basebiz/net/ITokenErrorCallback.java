package com.sf.basebiz.net;

/**
 * Set through ComRequestManager.init. Gets each business error code first; returning true means
 * the error was handled and the request's own callback is not told.
 */
public interface ITokenErrorCallback {
    boolean dealTokenError(String errorCode, String errorMsg);
}
