/*
 * Success and failure callback used by the bind request tasks.
 */
package com.sf.network.model.task;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

public interface CResponse<T> {
    void onRspSuccess(T t);
    void onRspFail(MqttWireMessage response, int returnCode, int timeout);
}
