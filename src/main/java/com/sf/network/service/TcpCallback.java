package com.sf.network.service;

/**
 * Result of a push-channel request: code 0 is success, -1 a time-out, else the server's code.
 */
public interface TcpCallback {
    void onResult(int code, String msg);
}
