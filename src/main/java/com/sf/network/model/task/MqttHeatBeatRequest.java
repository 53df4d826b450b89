package com.sf.network.model.task;

import com.sf.sgs.access.protocol.wire.MqttPingReq;
import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.tencent.mars.link.Task;

/**
 * Heartbeat of the logged-in channel. The ping carries message id 0, so its task id is 0.
 */
public class MqttHeatBeatRequest extends Task<MqttPingReq, MqttPingResp> {

    private static final MqttHeatBeatRequest inst = new MqttHeatBeatRequest();

    public static MqttHeatBeatRequest getInstance() {
        return inst;
    }

    @Override
    protected MqttPingReq onPreEncode() {
        return MqttPingReq.instance;
    }
}
