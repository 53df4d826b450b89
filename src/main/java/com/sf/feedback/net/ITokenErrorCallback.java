/*
 * Sees server errors first; returning true suppresses the failure callback.
 */
package com.sf.feedback.net;

public interface ITokenErrorCallback {

    boolean dealTokenError(String errorCode, String message);
}
