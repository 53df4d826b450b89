/*
 * Asks the server for a channelId for the current app id and stores it in the "config"
 * SharedPreferences, keyed by the app id as a string, while also caching it in memory. setAppId
 * must come before getChannelId, saving or clearing, because the key is derived from appId. On an
 * ack with RESULT_OK the channelId is parsed from the ack's JSON, stored and passed to the
 * CallBack; any other non-null ack calls onFail.
 */
package com.sf.network.model.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.sf.network.constant.ApplicationUtils;
import com.sf.network.tcp.util.TcpConstants;
import com.sf.network.utils.DeviceInfo;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelId;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;
import com.tencent.mars.link.Task;
import com.tencent.mars.xlog.SfLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MqttChannelIdRequest extends Task<MqttPushGenChannelId, MqttPushGenChannelIdAck> {
    private static final String TAG = "MqttChannelIdRequest";
    private static MqttChannelIdRequest channelIdRequest = new MqttChannelIdRequest();
    /**
     * Initialised when the singleton is created at class load, so ApplicationUtils must already
     * hold a context by then.
     */
    private final SharedPreferences sharePre = ApplicationUtils.getContext().getApplicationContext().getSharedPreferences("config",
            Context.MODE_PRIVATE);
    /**
     * Null means not loaded yet: getChannelId then reads storage, and clearChannelId resets the
     * field to null.
     */
    private String channelId;
    private int appId;
    private CallBack callBack;

    @Override
    public void onTaskEnd(MqttPushGenChannelIdAck message, int returnCode, int timeout) {
        super.onTaskEnd(message, returnCode, timeout);
        if (message != null) {
            String json = message.getResultJson();
            // The parameter is overwritten with the ack's own code, which only the log line below
            // uses.
            returnCode = message.getReturnCode();
            if (message.getReturnCode() == TcpConstants.RESULT_OK) {
                String jsonResult = message.getResultJson();
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(jsonResult);
                    // If the key is missing or the JSON is malformed, this throws, and onFail is
                    // called. A null ack calls neither onSuccess nor onFail.
                    channelId = jobj.getString("channelId");
                    saveChannelId(channelId);
                    SfLog.d(TAG, "生成channelId:%s成功", jsonResult);
                    if (callBack != null) {
                        callBack.onSuccess(channelId);
                    }
                    // Returns early so that the summary log below runs only on failure paths.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            } else {
                SfLog.d(TAG, "生成channelId失败");
                if (callBack != null) {
                    callBack.onFail();
                }
            }
            SfLog.i(TAG, "returnCode:%s,json:%s", returnCode, json);
        }
    }


    public static MqttChannelIdRequest getInstance() {
        return channelIdRequest;
    }

    @Override
    public MqttPushGenChannelId onPreEncode() {
        MqttPushGenChannelId message = new MqttPushGenChannelId();
        message.setAppId(appId);
        String info = new DeviceInfo(ApplicationUtils.getContext()).toString();
        message.setDeviceInfo(info);
        // No retries and priority 0, reset on every encode.
        setRetryCount(0);
        setPriority(0);
        SfLog.d(TAG, "获取chennelId：channelId:%s, appId:%s,info:%s", channelId, appId, info);
        return message;
    }

    public String getChannelId() {
        // Only a null field triggers a read, so once a value is loaded it is returned even if
        // setAppId later changes the key. A stored empty string is returned as it is.
        if (channelId == null) {
            channelId = readChannelIdFromFile();
        }
        SfLog.d(TAG, "getChannelId:%s, key=%s", channelId, appId);
        return channelId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void clearChannelId() {
        String key = String.valueOf(appId);
        // Writes an empty string instead of removing the key, and commit() writes synchronously.
        // The next getChannelId reads back that empty string, which TcpTaskManager treats as
        // having no channelId.
        sharePre.edit().putString(key, "").commit();
        channelId = null;
        SfLog.d(TAG, "clearChannelId:%s, key=%s", sharePre.getString(key, ""), key);
    }

    private void saveChannelId(String channelId) {
        String key = String.valueOf(appId);
        sharePre.edit().putString(key, channelId).commit();
        SfLog.d(TAG, "saveChannelId:%s, key=%s", sharePre.getString(key, ""), key);
    }

    private String readChannelIdFromFile() {
        String key = String.valueOf(appId);
        // Also sets the cached field. The result is null when nothing was ever saved under this
        // key.
        channelId = sharePre.getString(key, null);
        SfLog.d(TAG, "readChannelIdFromFile:%s, key=%s", sharePre.getString(key, ""), key);
        return channelId;
    }

    public interface CallBack {
        void onSuccess(String channelId);

        void onFail();
    }
}
