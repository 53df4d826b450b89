package com.sf.network;

import com.sf.network.service.TcpCallback;

/**
 * Operations of the push channel: alias and tag binding, push start and stop, confirming a
 * received message.
 */
public interface ITcpClient {

    void bindAlias(String alias, TcpCallback callback);

    void bindTags(String tags, TcpCallback callback);

    void startPush(TcpCallback callback);

    void stopPush(TcpCallback callback);

    void confirmMsg(Long msgId);

    void onDestroy();
}
