/*
 * A singleton task that sends an alias-bind message and reports the ack to an optional CResponse.
 * Callers set the alias and the callback on getInstance() before sending, and both fields are
 * shared by every user of the instance.
 */
package com.sf.network.model.task;

import com.sf.network.tcp.util.TcpConstants;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.tencent.mars.link.Task;
import com.tencent.mars.xlog.SfLog;

public class MqttBindAliasRequest extends Task<MqttPushBindAlias, MqttPushBindAliasAck> {
    private static final String TAG = "MqttBindAliasRequest";
    private static final MqttBindAliasRequest inst = new MqttBindAliasRequest();
    private String alias;

    private CResponse<MqttPushBindAliasAck> responseCallback;

    @Override
    public MqttPushBindAlias onPreEncode() {
        MqttPushBindAlias message = new MqttPushBindAlias();
        message.setAlias(alias);
        SfLog.d(TAG, "绑定别名:%s", alias);
        // Retry count and priority are reset on each encode, so any values set beforehand are
        // overwritten.
        setRetryCount(3);
        setPriority(3);
        return message;
    }

    @Override
    public void onTaskEnd(MqttPushBindAliasAck message, int returnCode, int timeout) {
        super.onTaskEnd(message, returnCode, timeout);
        // Success needs a non-null ack with RESULT_OK. Otherwise onRspFail receives the ack, which
        // may be null, along with the task's returnCode and timeout.
        if (message != null && message.getReturnCode() == TcpConstants.RESULT_OK) {
            SfLog.d(TAG, "绑定别名成功");
            if (responseCallback != null) {
                responseCallback.onRspSuccess(message);
            }
        } else {
            SfLog.d(TAG, "绑定别名失败");
            if (responseCallback != null) {
                responseCallback.onRspFail(message, returnCode, timeout);
            }
        }

    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public static MqttBindAliasRequest getInstance() {
        return inst;
    }


    public void setResponseCallback(CResponse<MqttPushBindAliasAck> responseCallback) {
        this.responseCallback = responseCallback;
    }

    public CResponse<MqttPushBindAliasAck> getResponseCallback() {
        return responseCallback;
    }
}
