/*
 * Sends a push-start request through one shared Task instance and reports the ack to a CResponse
 * callback. onPreEncode supplies an empty start message and retry settings, and onTaskEnd decides
 * success or failure from the ack.
 */
package com.sf.network.model.task;

import com.sf.network.tcp.util.TcpConstants;
import com.sf.sgs.access.protocol.wire.push.MqttPushStart;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.tencent.mars.link.Task;
import com.tencent.mars.xlog.SfLog;

/**
 * 开启推送
 */
public class MqttPushStartRequest extends Task<MqttPushStart, MqttPushStartAck> {

    private static final MqttPushStartRequest inst = new MqttPushStartRequest();
    private static final String TAG = "MqttPushStartRequest";

    private CResponse<MqttPushStartAck> callback;

    public static MqttPushStartRequest getInstance(){
        return inst ;
    }

    @Override
    public void onTaskEnd(MqttPushStartAck rsp, int errCode, int errType) {
        super.onTaskEnd(rsp, errCode, errType);
        // Success needs a non-null ack with RESULT_OK; a missing ack goes to onRspFail as null
        // along with the error values.
        if(rsp != null && rsp.getReturnCode() == TcpConstants.RESULT_OK) {
            SfLog.d(TAG,"开启推送成功");
            if (callback != null) {
                callback.onRspSuccess(rsp);
            }
        }else{
            SfLog.d(TAG,"开启推送失败");
            if (callback != null) {
                callback.onRspFail(rsp,errCode,errType);
            }
        }
    }

    public void setCallback(CResponse<MqttPushStartAck> callback) {
        this.callback = callback;
    }

    @Override
    protected MqttPushStart onPreEncode() {
        MqttPushStart req = new MqttPushStart();
        SfLog.d(TAG,"开启推送...");
        // Up to three retries at priority 0; the message carries no fields.
        setRetryCount(3);
        setPriority(0);
        return req;
    }



}
