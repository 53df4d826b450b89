/*
 * Base task for acknowledging pushes: a subclass supplies the entries, which are joined with
 * commas into one confirm message. On a successful ack, the result JSON is read as an array of
 * "id:status" strings, and each pair is marked successful in ConfirmLogic. The optional CallBack
 * runs after every ending, whether or not the ack succeeded. Each confirm is a fresh instance, so
 * its callback is not shared.
 */
package com.sf.network.model.task;

import com.sf.db.ConfirmLogic;
import com.sf.network.tcp.util.TcpConstants;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.tencent.mars.link.Task;
import com.tencent.mars.xlog.SfLog;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class MqttPushConfirmRequest extends Task<MqttPushConfirm, MqttPushConfirmAck> {
    private static final String TAG = "MqttPushConfirmRequest";
    private CallBack callBack;

    @Override
    protected MqttPushConfirm onPreEncode() {
        MqttPushConfirm message = new MqttPushConfirm();
        String confirmPackMessageId = makeConfirmData(getConfirmDataList());
        message.setMessageIds(confirmPackMessageId);
        // Priority 5 with no retries, set on every encode. TcpTaskManager resends the entries
        // ConfirmLogic lists as failed on heartbeats.
        setPriority(5);
        setRetryCount(0);
        logDebug(TAG, "confirm confirmPackMessageId:%s,msg=%s", message.getMessageId(), confirmPackMessageId);
        return message;
    }


    /**
     * For example, {"42:3", "7:2"} becomes "42:3,7:2". An empty array gives an empty string, and
     * the array must not be null.
     */
    private String makeConfirmData(String[] datas) {
        StringBuffer sb = new StringBuffer();
        int i = 0, len = datas.length;
        for (String data : datas) {
            sb.append(data);
            if (i != len - 1) {
                sb.append(",");
            }
            i++;
        }

        return sb.toString();
    }

    protected abstract String[] getConfirmDataList();

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private static void logDebug(String tag, String msg, Object... args) {
        SfLog.d(tag, msg, args);
    }

    @Override
    protected void onTaskEnd(MqttPushConfirmAck message, int returnCode, int timeout) {
        super.onTaskEnd(message, returnCode, timeout);
        if (message != null && message.getReturnCode() == TcpConstants.RESULT_OK) {
            String resultJson = message.getResultJson();
            removeConfirmMsg(resultJson);
        } else {
            logDebug(TAG, "confirm fail!");
        }
        if (callBack != null) {
            callBack.onComplete();
        }
    }

    /**
     * 确认成功后更新ConfirmLogic中相应消息的状态
     */
    private void removeConfirmMsg(String data) {
        //解析data
        JSONArray jarr = null;
        try {
            // Unparseable JSON leaves jarr null, so nothing is updated.
            jarr = new JSONArray(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jarr != null && jarr.length() > 0) {
            try {
                for (int i = 0; i < jarr.length(); i++) {
                    String confirmMessage = jarr.get(i)
                            .toString();
                    // An entry "42:3" leads to updateSuccess(42, 3). A JSON error partway through
                    // stops the loop but keeps the updates already made.
                    String[] confirmArray = confirmMessage.split(":");
                    logDebug(TAG, "confirm success messsage=%s  status=%s", confirmArray[0], confirmArray[1]);
                    long msgId = Long.parseLong(confirmArray[0]);
                    int status = Integer.parseInt(confirmArray[1]);
                    ConfirmLogic.INSTANCE.updateSuccess(msgId, status);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public interface CallBack {
        void onComplete();
    }
}
