/*
 * Push channel operations that callers use: binding, push start and stop, message confirmation,
 * reconnection, keep-alive and log refresh.
 */
package com.sf.network.service;

public interface ITcpService {

    void bindAlias(String alias);

    void bindTags(String alias);

    void startPush();

    void stopPush();

    void confirmMsg(long msgId);

    boolean isStart();

    void reConn(String ip);

    void setKeepAlive(boolean b);

    void refreshXlog();
}
