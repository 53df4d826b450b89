/*
 * A singleton task that sends the tags string in a bind message and passes the ack to an optional
 * CResponse. The tags and the callback live on the single shared instance, so set both before each
 * send.
 */
package com.sf.network.model.task;

import com.sf.network.tcp.util.TcpConstants;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.tencent.mars.link.Task;
import com.tencent.mars.xlog.SfLog;

public class MqttBindTagsRequest extends Task<MqttPushBindTags, MqttPushBindTagsAck> {
    private static final String TAG = "MqttBindTagsRequest";
    private static final MqttBindTagsRequest inst = new MqttBindTagsRequest();
    private String tags;

    private CResponse<MqttPushBindTagsAck> callback;

    @Override
    public MqttPushBindTags onPreEncode() {
        MqttPushBindTags message = new MqttPushBindTags();
        message.setTags(tags);
        SfLog.d(TAG, "绑定标签:%s", tags);
        // Three retries and priority 3 are applied on every encode, replacing earlier settings.
        setRetryCount(3);
        setPriority(3);
        return message;
    }

    @Override
    protected void onTaskEnd(MqttPushBindTagsAck message, int returnCode, int timeout) {
        super.onTaskEnd(message, returnCode, timeout);
        // A null ack or any code other than RESULT_OK goes to onRspFail, with the ack possibly
        // null.
        if (message != null && message.getReturnCode() == TcpConstants.RESULT_OK) {
            SfLog.d(TAG, "绑定标签成功");
            if (callback != null) {
                callback.onRspSuccess(message);
            }
        } else {
            SfLog.d(TAG, "绑定标签失败");
            if (callback != null) {
                callback.onRspFail(message, returnCode, timeout);
            }
        }
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public static MqttBindTagsRequest getInstance() {
        return inst;
    }

    public void setCallback(CResponse<MqttPushBindTagsAck> callback) {
        this.callback = callback;
    }

    public CResponse<MqttPushBindTagsAck> getCallback() {
        return callback;
    }

}
