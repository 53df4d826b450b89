/*
 * Routes link traffic between tasks and the wire. On the write side it hands tasks to the writer
 * and copies a tracked task's bytes into the outgoing stream. It also remembers the one pending
 * noop task and the one pending identify task. On the read side, onRead sorts each incoming
 * message into one of six kinds: push, ping reply, tracked-task reply, noop reply, identify reply
 * or unmatched. It fills the caller's header and dispatches to the reader. onReadEnd fails and
 * drops any task still in the table.
 */
package com.tencent.mars.link;

import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.tencent.mars.stn.StnLogicExt;
import com.tencent.mars.xlog.SfLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TaskManager {
    private static final String TAG = "TaskManager";
    final ReadWriteMapper readWriteMapper;
    private final MqttWriter writer;
    private final MqttReader reader;
    final PushRecvListener pushRecvListener;

    /**
     * Only one heartbeat is pending at a time: onWriteNoopBuffer replaces it, and a matching reply
     * clears it.
     */
    private Task noopTask;

    /**
     * This is set by onWriteIdentify and cleared when a reply's id equals its seq.
     */
    private Task taskIdentify;

    public TaskManager(PushRecvListener pushRecvListener) {
        this.pushRecvListener = pushRecvListener;
        readWriteMapper = new ReadWriteMapper();
        writer = new MqttWriter(this);
        // The writer and reader both receive this manager.
        reader = new MqttReader(this);
    }

    /**
     * The header is an out-parameter. Every path sets cmdid and sets isSuccess to true. seq is set
     * to 0 for pings and to the derived id for other non-push messages, while a push leaves seq as
     * passed in.
     */
    public void onRead(MqttWireMessage mqttWireMessage, StnLogicExt.NetMsgXpHeader theNetMsgXpHeader) {
        if (mqttWireMessage instanceof MqttPushMessage) {
            MqttPushMessage pushMsg = (MqttPushMessage) mqttWireMessage;
            SfLog.d(TAG, "onRead  recv push data:%s", mqttWireMessage);
            reader.onReadPush(pushMsg);
            theNetMsgXpHeader.cmdid = Task.CMD_ID_PUSH;
            theNetMsgXpHeader.isSuccess = true;
            return;
        }
        if (mqttWireMessage instanceof MqttPingResp) {
            SfLog.d(TAG, "onRead  recv heartbeat data:%s", mqttWireMessage);
            theNetMsgXpHeader.cmdid = Task.CMD_ID_NOOP;
            theNetMsgXpHeader.isSuccess = true;
            // A ping response is matched with seq 0, so it completes the pending noop only if that
            // noop's seq is 0.
            theNetMsgXpHeader.seq = 0;
            checkIsNoopRequest(0, mqttWireMessage);
            return;
        }
        // A task found in the table wins over noop and identify matching, so an id equal to the
        // pending noop's seq still goes to reader.onResponse.
        int taskId = Task.getTaskIdByMessageId(mqttWireMessage);
        Task task = readWriteMapper.getTaskByTaskId(taskId);
        SfLog.d(TAG, "onRead taskId:%s", Integer.valueOf(taskId));
        theNetMsgXpHeader.seq = taskId;
        theNetMsgXpHeader.cmdid = Task.CMD_ID_REQUEST;
        theNetMsgXpHeader.isSuccess = true;
        if (task != null) {
            SfLog.d(TAG, "onRead recvId:%s succ", Integer.valueOf(taskId));
            // This replaces the default CMD_ID_REQUEST with the command id the task was built
            // with.
            theNetMsgXpHeader.cmdid = task.getCmdId();
            reader.onResponse(task, mqttWireMessage);
            return;
        } else {
            // Each check clears its slot only when it matches. The noop check runs first.
            if (checkIsNoopRequest(taskId, mqttWireMessage)) {
                theNetMsgXpHeader.cmdid = Task.CMD_ID_NOOP;
                SfLog.e(TAG, "onRead  recv noop data:%s taskId:%s", mqttWireMessage, taskId);
                return;
            }
            //判断是否是鉴权返回
            if (checkIsIdentifyRequest(taskId, mqttWireMessage)) {
                theNetMsgXpHeader.cmdid = Task.CMD_ID_IDENTIFY;
                SfLog.e(TAG, "onRead  recv idIdentify data:%s taskId:%s", mqttWireMessage, taskId);
                return;
            }
            //消息不匹配时默认是上行push返回
            theNetMsgXpHeader.cmdid = Task.CMD_ID_PUSH;
            SfLog.e(TAG, "onRead  recv push data:%s taskId:%s", mqttWireMessage, taskId);
        }
    }

    public void send(Task task) {
        writer.write(task);
    }

    /**
     * Clears taskIdentify only when it matches. Unlike the noop check, this is not synchronized.
     */
    private boolean checkIsIdentifyRequest(int taskId, MqttWireMessage mqttWireMessage) {
        // The field is copied first so the reader still gets the task after the slot is cleared. A
        // second reply with the same seq then falls through to push handling.
        Task identifyReq = taskIdentify;
        if (identifyReq != null && taskId == identifyReq.getSeq()) {
            taskIdentify = null;
            reader.onIdentifyResponse(identifyReq, mqttWireMessage);
            return true;
        }
        return false;
    }

    /**
     * This shares the lock with onWriteNoopBuffer, so matching never sees a noop task that is
     * being replaced. The slot is cleared before dispatch, so only the first matching reply
     * counts.
     */
    private synchronized boolean checkIsNoopRequest(int taskId, MqttWireMessage mqttWireMessage) {
        Task noopReq = noopTask;
        if (noopReq != null && taskId == noopReq.getSeq()) {
            noopTask = null;
            reader.onNoopResponse(noopReq, mqttWireMessage);
            return true;
        }
        return false;
    }

    /**
     * An id with no tracked task writes nothing, and only the entry log records the call.
     */
    public void onWriteNormal(int taskId, ByteArrayOutputStream byteArrayOutputStream) {
        SfLog.i(TAG, "onWriteNormal taskID:%d", Integer.valueOf(taskId));
        Task task = readWriteMapper.getTaskByTaskId(taskId);
        if (task != null) {
            try {
                byteArrayOutputStream.write(task.getData());
                SfLog.i(TAG, "onWriteNormal taskID:%d  cmdID:%d succ", task.getSeq(), task.getCmdId());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The task is stored before it is built, so a reply read after this returns can match its seq.
     * The bytes are returned to the caller instead of written to a stream. task must be non-null.
     */
    public synchronized byte[] onWriteNoopBuffer(Task task) {
        noopTask = task;
        noopTask.onCreateNoopRequest();
        SfLog.d(TAG, "send noop data:%s", noopTask);
        return noopTask.getData();
    }

    /**
     * 上行鉴权
     */
    public void onWriteIdentify(Task task, ByteArrayOutputStream byteArrayOutputStream, int[] cmdIdRef) {
        try {
            taskIdentify = task;
            task.onCreateIdentifyRequest();
            byteArrayOutputStream.write(task.getData());
            cmdIdRef[0] = task.getCmdId();
            SfLog.i(TAG, "onWriteIdentify taskID:%d  cmdID:%d succ", task.getSeq(), task.getCmdId());
            SfLog.d(TAG, "send identify data:%s", taskIdentify);
        } catch (IOException e) {
            SfLog.e(TAG, "send identify data:%s", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Any task still in the table is failed, whatever errType is, even 0. It is removed before
     * onRspFail runs. An id with no task is only logged as success.
     */
    public void onReadEnd(int taskId, int errType, int errCode) {
        SfLog.i(TAG, "onReadEnd taskID:%d, errType:%d, errCode:%d", taskId, errType, errCode);
        Task task = readWriteMapper.getTaskByTaskId(taskId);
        if (task != null) {
            readWriteMapper.removeTaskByTaskId(task.getSeq());
            task.onRspFail(errType, errCode);
            SfLog.i(TAG, "onReadEnd error taskID:%d, errType:%d, errCode:%d", taskId, errType, errCode);
        } else {
            SfLog.i(TAG, "onReadEnd succ taskID:%d, errType:%d, errCode:%d", taskId, errType, errCode);
        }
    }
}
