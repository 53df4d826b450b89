/*
 * Sends a push-reactivation message as a send-only Task and tells an optional listener once the
 * task ends.
 */
package com.sf.network.model.task;

import com.sf.sgs.access.protocol.wire.push.MqttPushStartResend;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResendAck;
import com.tencent.mars.link.Task;
import com.tencent.mars.xlog.SfLog;

/**
 * 再次开启推送
 */
public class MqttPushStartResendRequest extends Task<MqttPushStartResend, MqttPushStartResendAck> {

    private static final String TAG = "MqttSendRestartRequest";

    private ResendListener mListener;

    public MqttPushStartResendRequest(ResendListener listener) {
        super();
        // The listener may be null, in which case the task end only logs.
        this.mListener = listener;
    }

    @Override
    public void onTaskEnd(MqttPushStartResendAck ack, int errCode, int errType) {
        super.onTaskEnd(ack, errCode, errType);
        SfLog.d(TAG, "激活推送成功");
        if (mListener != null) {
            // Called whenever the task ends; neither the ack nor the error values are checked.
            mListener.resendSuccess();
        }
    }

    @Override
    protected MqttPushStartResend onPreEncode() {
        MqttPushStartResend req = new MqttPushStartResend();
        SfLog.d(TAG, "激活推送...");
        // Flagged send-only, with no retries and priority 3.
        setSendOnly(true);
        setRetryCount(0);
        setPriority(3);
        return req;
    }

    public interface ResendListener {
        void resendSuccess();
    }
}
