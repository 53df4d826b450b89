/*
 * Base class for one request on the link. A subclass builds the wire message in onPreEncode, and
 * one of the onCreate...Request methods turns it into encoded bytes, a command id and a seq taken
 * from the message id. The task manager uses the seq to match replies back to the task. Outcomes
 * arrive through onRspSuccess or onRspFail, and both pass into onTaskEnd. The remaining fields are
 * send settings that are only stored and read back here.
 */
package com.tencent.mars.link;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;
import com.tencent.mars.xlog.SfLog;

public abstract class Task<REQ extends MqttWireMessage, RSP extends MqttWireMessage> {
    /**
     * These command ids are written into the read header by the task manager, which also uses 0 to
     * label incoming pushes and unmatched replies.
     */
    public final static int CMD_ID_PUSH = 0;
    public final static int CMD_ID_REQUEST = 1;
    public final static int CMD_ID_IDENTIFY = 2;
    public final static int CMD_ID_NOOP = 6;
    /**
     * HIGHEST shares 0 with PRIORITY_0, NORMAL shares 3 and LOWEST shares 5, so these three are
     * aliases, not extra levels.
     */
    public static final int ETASK_PRIORITY_HIGHEST = 0;
    public static final int ETASK_PRIORITY_0 = 0;
    public static final int ETASK_PRIORITY_1 = 1;
    public static final int ETASK_PRIORITY_2 = 2;
    public static final int ETASK_PRIORITY_3 = 3;
    public static final int ETASK_PRIORITY_4 = 4;
    public static final int ETASK_PRIORITY_5 = 5;
    public static final int ETASK_PRIORITY_NORMAL = 3;
    public static final int ETASK_PRIORITY_LOWEST = 5;
    private final static String TAG = "Task Parent";
    /**
     * This is set by the onCreate...Request methods from the message id, and it stays 0 until one
     * of them runs.
     */
    private int seq;
    /**
     * This holds the encoded request bytes. It keeps its earlier value, null at first, if encode
     * throws, because the exception is only printed.
     */
    private byte[] data;
    private int cmdId;
    private boolean sendOnly;
    private int retryCount = -1;
    private int serverProcessCost;
    private int totalTimeout;
    private int priority = ETASK_PRIORITY_NORMAL;

    public Task() {
    }

    public int getSeq() {
        return seq;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Success is reported as error type 0 with error code 0.
     */
    public void onRspSuccess(RSP rsp) {
        SfLog.d(TAG, "onRspSuccess");
        onTaskEnd(rsp, 0, 0);
    }

    /**
     * Only logs the result JSON and return code when the reply is one of the two acknowledgement
     * types. A null reply, as from onRspFail, or any other type does nothing here. It is
     * protected, so a subclass can override it.
     */
    protected void onTaskEnd(RSP rsp, int errType, int errCode) {
        if (rsp != null) {
            if (rsp instanceof MqttPushRootAck) {
                MqttPushRootAck mqttPushRootAck = (MqttPushRootAck) rsp;
                SfLog.d(TAG, "onTaskEnd json:%s returnCode:%d", mqttPushRootAck.getResultJson(),
                        mqttPushRootAck.getReturnCode());
                return;
            }
            if (rsp instanceof MqttPushConnectAck) {
                MqttPushConnectAck mqttPushConnectAck = (MqttPushConnectAck) rsp;
                SfLog.d(TAG, "onTaskEnd json:%s returnCode:%d", mqttPushConnectAck.getResultJson(),
                        mqttPushConnectAck.getReturnCode());
                return;
            }
        }
    }

    /**
     * Passes a null reply along with the error pair, so onTaskEnd can tell a failure from a
     * success.
     */
    public void onRspFail(int errType, int errCode) {
        SfLog.d(TAG, "onRspSuccess errType:%s errCode:%s", errType, errCode);
        onTaskEnd(null, errType, errCode);
    }

    /**
     * This must return a non-null message, because each onCreate...Request throws RuntimeException
     * on null. The message's id becomes seq.
     */
    protected abstract REQ onPreEncode();

    public int getCmdId() {
        return cmdId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Task{");
        sb.append("cmdId=").append(cmdId);
        sb.append(", seq=").append(seq);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Keeps the low 32 bits of the long id and takes the absolute value: 0x100000005 gives 5, and
     * -5 also gives 5. Integer.MIN_VALUE stays negative because Math.abs cannot negate it.
     */
    public static int getTaskIdByMessageId(MqttWireMessage message) {
        long messageId = message.getMessageId();
        int taskId = Math.abs((int) messageId);
        SfLog.i(TAG, "getTaskIdByMessageId messageId:[%s]>>taskId:[%s], message:%s", messageId, taskId, message);
        return taskId;
    }

    /**
     * cmdId and seq are set before encoding, so they hold even if encode throws while data keeps
     * its earlier value.
     */
    public void onCreateNormalRequest() {
        SfLog.d(TAG, "onCreateNormalRequest-------------------------------------");
        REQ req = onPreEncode();
        if (req == null) {
            throw new RuntimeException("request is null!");
        }
        cmdId = CMD_ID_REQUEST;
        seq = getTaskIdByMessageId(req);
        try {
            data = req.encode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the same as the normal request except for the command id;
     * TaskManager.onWriteIdentify calls it.
     */
    public void onCreateIdentifyRequest() {
        SfLog.d(TAG, "onCreateIdentifyRequest-------------------------");
        REQ req = onPreEncode();
        if (req == null) {
            throw new RuntimeException("request is null!");
        }
        cmdId = CMD_ID_IDENTIFY;
        seq = getTaskIdByMessageId(req);
        try {
            data = req.encode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the same again with CMD_ID_NOOP; TaskManager.onWriteNoopBuffer calls it under its
     * lock.
     */
    public void onCreateNoopRequest() {
        SfLog.d(TAG, "onCreateNoopRequest-------------------------");
        REQ req = onPreEncode();
        if (req == null) {
            throw new RuntimeException("request is null!");
        }
        cmdId = CMD_ID_NOOP;
        seq = getTaskIdByMessageId(req);
        try {
            data = req.encode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSendOnly() {
        return sendOnly;
    }

    public void setSendOnly(boolean sendOnly) {
        this.sendOnly = sendOnly;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getServerProcessCost() {
        return serverProcessCost;
    }

    public void setServerProcessCost(int serverProcessCost) {
        this.serverProcessCost = serverProcessCost;
    }

    public int getTotalTimeout() {
        return totalTimeout;
    }

    public void setTotalTimeout(int totalTimeout) {
        this.totalTimeout = totalTimeout;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
