/*
 * Sends a push-stop request through one shared Task instance and routes the ack to a CResponse
 * callback. onPreEncode builds an empty stop message with retries, and onTaskEnd chooses between
 * the callback's success and failure paths.
 */
package com.sf.network.model.task;

import com.sf.network.tcp.util.TcpConstants;
import com.sf.sgs.access.protocol.wire.push.MqttPushStop;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;
import com.tencent.mars.link.Task;
import com.tencent.mars.xlog.SfLog;

/**
 * 关闭推送
 */
public class MqttPushStopRequest extends Task<MqttPushStop, MqttPushStopAck> {

    private static final MqttPushStopRequest inst = new MqttPushStopRequest();
    private static final String TAG = "MqttPushStopRequest";

    private CResponse<MqttPushStopAck> callback;

    public static MqttPushStopRequest getInstance(){
        return inst ;
    }

    @Override
    public void onTaskEnd(MqttPushStopAck rsp, int errCode, int errType) {
        super.onTaskEnd(rsp, errCode, errType);
        // Success needs a non-null ack whose return code is RESULT_OK; otherwise onRspFail gets
        // the ack, possibly null, and both error values.
        if(rsp != null && rsp.getReturnCode() == TcpConstants.RESULT_OK) {
            SfLog.d(TAG,"关闭推送成功");
            if (callback != null) {
                callback.onRspSuccess(rsp);
            }
        }else{
            SfLog.d(TAG,"关闭推送失败");
            if (callback != null) {
                callback.onRspFail(rsp,errCode,errType);
            }
        }
    }

    public void setCallback(CResponse<MqttPushStopAck> callback){
        this.callback = callback;
    }

    public CResponse<MqttPushStopAck> getCallback(){
        // Returns the callback stored on the shared instance, or null if none was set.
        return callback;
    }

    @Override
    protected MqttPushStop onPreEncode() {
        MqttPushStop req = new MqttPushStop();
        SfLog.d(TAG,"关闭推送...");
        // Up to three retries; unlike the start request, no priority is set here.
        setRetryCount(3);
        return req;
    }



}
