/*
 * Push client over a TCP/MQTT link. Request methods fill shared request objects, install response
 * callbacks and send them through TcpTaskManager, and results and incoming pushes go out as
 * broadcasts via BroadcastImpl. Each request method records its pending value in CDefaultRetryRule
 * before the network check and clears it only on success, so unfinished work is still recorded
 * when retry() runs after a connect. Connection callbacks count failures after an IP update and
 * fall back to the last host that connected. Preference keys alias, tags, host, pre_host and
 * isUpdateIp carry state across reconnects.
 */
package com.sf.network;

import android.content.Context;
import android.text.TextUtils;

import com.sf.db.ConfirmLogic;
import com.sf.network.model.BroadcastImpl;
import com.sf.network.model.TcpRecvPushListener;
import com.sf.network.model.TcpTaskManager;
import com.sf.network.model.task.CResponse;
import com.sf.network.model.task.MqttBindAliasRequest;
import com.sf.network.model.task.MqttBindTagsRequest;
import com.sf.network.model.task.MqttPushConnRequest;
import com.sf.network.model.task.MqttPushStartRequest;
import com.sf.network.model.task.MqttPushStopRequest;
import com.sf.network.service.CDefaultRetryRule;
import com.sf.network.service.RestartServiceListener;
import com.sf.network.service.TcpCallback;
import com.sf.network.tcp.util.TcpConstants;
import com.sf.network.utils.SharePreferenceUtil;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;
import com.tencent.mars.link.NetWorkChangeReceiver;
import com.tencent.mars.xlog.SfLog;

/**
 * This object is also the push listener given to TcpTaskManager, so incoming pushes arrive through
 * the onRecv methods below.
 */
public class TcpClient implements ITcpClient, TcpRecvPushListener {
    private static final String TAG = "TcpClient";
    private Context mContext;
    private final TcpTaskManager marsMqttProxy;
    private final CDefaultRetryRule retryRule;
    private final BroadcastImpl broadCastHandle;
    private RestartServiceListener mListener;

    /**
     * Counts connection failures while isUpdateIp is set. It is reset on every successful connect
     * and when a fallback restart fires.
     */
    private int count = 0;

    public TcpClient(Context context, TcpConfig tcpConfig) {
        mContext = context;
        retryRule = new CDefaultRetryRule(this);
        broadCastHandle = new BroadcastImpl(context);
        // The manager is subclassed inline so that connection events drive broadcasts, the host
        // fallback and rebinding.
        marsMqttProxy = new TcpTaskManager(context, tcpConfig, this) {
            @Override
            protected void onMqttConnFail(int returnCode, String msg) {
                super.onMqttConnFail(returnCode, msg);
                broadCastHandle.sendNetWorkStatusBrocast(returnCode, msg);
                //更新ip后多次重试连接无果时，回退到上次连接成功的host
                if (SharePreferenceUtil.getInstance(context).getBooleanSP("isUpdateIp")) {
                    if (count > 3) {
                        String preHost = SharePreferenceUtil.getInstance(context).getSP("pre_host");
                        // If no pre_host is stored or no listener is set, count keeps growing, and
                        // each later failure checks again.
                        if (marsMqttProxy != null && !TextUtils.isEmpty(preHost) && mListener != null) {
                            mListener.onRestartServiceListener(preHost);
                            count = 0;
                        }
                    }

                    count++;
                }
            }

            @Override
            protected void onMqttConnSuccess(String host) {
                super.onMqttConnSuccess(host);
                count = 0;
                // The host stored here becomes the fallback target for later failures after an IP
                // update.
                SharePreferenceUtil.getInstance(getContext()).putSP("pre_host", host);
                boolean isUpdateIp = SharePreferenceUtil.getInstance(getContext()).getBooleanSP("isUpdateIp");
                SfLog.d(TAG, "onMqttConnSuccess: isUpdateIp：" + isUpdateIp);
                // After an IP update, success is reported as an update-IP broadcast and the host
                // is also saved under "host". Otherwise it is reported as a plain status broadcast
                // with code 10000.
                if (isUpdateIp) {
                    broadCastHandle.sendUpdateIpBroadcast(10000, "connect success", host);
                    if (!TextUtils.isEmpty(host)) {
                        SharePreferenceUtil.getInstance(getContext()).putSP("host", host);
                    }
                } else {
                    broadCastHandle.sendNetWorkStatusBrocast(
                            10000, "connect success");
                }
                // Runs after the state above is saved, while the retry rule still holds any alias,
                // tags or push flags that earlier calls never completed.
                retryRule.retry();
            }

            @Override
            protected void onGetChannelIdSuccess(String senderNativeUid) {
                super.onGetChannelIdSuccess(senderNativeUid);
                broadCastHandle.sendChannelIdBrocast(senderNativeUid);
            }

            @Override
            protected void onMqttResendSuccess() {
                super.onMqttResendSuccess();
                boolean isUpdateIp = SharePreferenceUtil.getInstance(context).getBooleanSP("isUpdateIp");
                SfLog.d(TAG, "onMqttResendSuccess: isUpdateIp：" + isUpdateIp);
                if (isUpdateIp) {
                    String preAlias = SharePreferenceUtil.getInstance(context).getSP("alias");
                    if (!TextUtils.isEmpty(preAlias)) {
                        String preTags = SharePreferenceUtil.getInstance(context).getSP("tags");
                        SfLog.d(TAG, "start rebind alias:" + preAlias + " tags:" + preTags);
                        bindAliasTags(preAlias, preTags);
                    }
                    // The flag is cleared even when no alias is stored, which also stops later
                    // failures from counting toward the fallback.
                    SharePreferenceUtil.getInstance(context).putBooleanSP("isUpdateIp", false);
                }
            }
        };
    }


    /**
     * The listener is kept here for the host fallback and is also passed to the task manager.
     */
    public void setRestartServiceListener(RestartServiceListener listener) {
        mListener = listener;
        if (marsMqttProxy != null) marsMqttProxy.setRestartServiceListener(listener);
    }

    /**
     * A null ack is reported as code -1, "time out". With a null callback the method does nothing,
     * so the ack is not forwarded to the task manager either.
     */
    private void onResultError(MqttPushRootAck ack, TcpCallback callback) {
        if (callback != null) {
            if (ack == null) {
                callback.onResult(-1, "time out");
                return;
            }

            // A one-slot array passed to getErrMsgByReturnCode and read back after the call; 1 and
            // 0 are logged under their command names and any other value as CMD_OTHER.
            int[] callType = new int[1];
            callback.onResult(ack.getReturnCode()
                    , TcpConstants.getErrMsgByReturnCode(ack.getReturnCode(), callType));

            SfLog.d(TAG, "result to call=%s"
                    , callType[0] == 1 ? "CMD_CHANGE_IP" :
                            callType[0] == 0 ? "CMD_RE_CONN"
                                    : "CMD_OTHER");
            marsMqttProxy.onResponse(ack);

        }
    }

    /**
     * Success is always reported as code 0 with an empty message; the ack is not read.
     */
    private void onResultSuccess(MqttPushRootAck ack, TcpCallback callback) {
        if (callback != null) {
            callback.onResult(0, "");
        }
    }

    @Override
    public void bindAlias(final String alias, final TcpCallback callback) {
        SfLog.d(TAG, "bindAlias alias:%s", alias);
        this.retryRule.setLastAlias(alias);
        if (!NetWorkChangeReceiver.isNetworkConnected()) {
            broadCastHandle.sendBindAliasResponseBroadcast(null);
            return;
        }
        MqttBindAliasRequest.getInstance().setAlias(alias);
        MqttBindAliasRequest.getInstance().setResponseCallback(new CResponse<MqttPushBindAliasAck>() {
            @Override
            public void onRspFail(MqttWireMessage response, int errorCode, int errorMessage) {
                onResultError((MqttPushRootAck) response, callback);
                broadCastHandle.sendBindAliasResponseBroadcast(null);
            }

            @Override
            public void onRspSuccess(MqttPushBindAliasAck ack) {
                // Clears the pending alias so retry() no longer has it.
                retryRule.setLastAlias(null);//成功后设置null
                onResultSuccess(ack, callback);
                if (mContext != null) {
                    // The stored alias is read before it is overwritten. Example: stored "A" and
                    // binding "B" deletes the ConfirmLogic data and then stores "B". Binding "A"
                    // again keeps the data.
                    String preAlias = SharePreferenceUtil.getInstance(mContext).getSP("alias");
                    if (!alias.equals(preAlias)) {//每次bind的alias都不一样才清除数据
                        if (ConfirmLogic.INSTANCE.isInit()) {
                            ConfirmLogic.INSTANCE.deleteAllData();
                        }
                    }
                    SharePreferenceUtil.getInstance(mContext).putSP("alias", alias);
                }
                broadCastHandle.sendBindAliasResponseBroadcast(ack);
                // Marks push as started, which isStart reads.
                MqttPushConnRequest.getInstance().setPushStart(true);
            }
        });
        MqttBindAliasRequest.getInstance().setAlias(alias);
        marsMqttProxy.send(MqttBindAliasRequest.getInstance());
    }

    /**
     * Variant used for rebinding after a resend, with no caller callback, so failures reach
     * onResultError with null and are only broadcast. Tags are bound after the alias result,
     * whether it succeeds or fails, and the ConfirmLogic data is not cleared.
     */
    public void bindAliasTags(final String alias, final String tags) {
        SfLog.d(TAG, "bindAlias alias:%s", alias);
        this.retryRule.setLastAlias(alias);
        if (!NetWorkChangeReceiver.isNetworkConnected()) {
            broadCastHandle.sendBindAliasResponseBroadcast(null);
            return;
        }
        MqttBindAliasRequest.getInstance().setAlias(alias);
        MqttBindAliasRequest.getInstance().setResponseCallback(new CResponse<MqttPushBindAliasAck>() {
            @Override
            public void onRspFail(MqttWireMessage response, int errorCode, int errorMessage) {
                onResultError((MqttPushRootAck) response, null);
                broadCastHandle.sendBindAliasResponseBroadcast(null);
                // The tags are still bound when the alias bind fails.
                if (!TextUtils.isEmpty(tags)) {
                    bindTags(tags, null);
                }
            }

            @Override
            public void onRspSuccess(MqttPushBindAliasAck ack) {
                retryRule.setLastAlias(null);//成功后设置null
                onResultSuccess(ack, null);
                if (mContext != null) {
                    SharePreferenceUtil.getInstance(mContext).putSP("alias", alias);
                }
                broadCastHandle.sendBindAliasResponseBroadcast(ack);
                MqttPushConnRequest.getInstance().setPushStart(true);

                if (!TextUtils.isEmpty(tags)) {
                    //保证alias绑定后才能bind tags
                    bindTags(tags, null);
                }
            }
        });
        MqttBindAliasRequest.getInstance().setAlias(alias);
        marsMqttProxy.send(MqttBindAliasRequest.getInstance());
    }

    @Override
    public void bindTags(final String tags, final TcpCallback callback) {
        SfLog.d(TAG, "bindTags:%s", tags);
        this.retryRule.setLastTags(tags);
        if (!NetWorkChangeReceiver.isNetworkConnected()) {
            broadCastHandle.sendBindTagsResponseBroadcast(null);
            return;
        }
        MqttBindTagsRequest.getInstance().setTags(tags);
        MqttBindTagsRequest.getInstance().setCallback(new CResponse<MqttPushBindTagsAck>() {
            @Override
            public void onRspSuccess(MqttPushBindTagsAck ack) {
                retryRule.setLastTags(null);//成功后设置null
                onResultSuccess(ack, callback);
                if (mContext != null) {
                    SharePreferenceUtil.getInstance(mContext).putSP("tags", tags);
                }
                broadCastHandle.sendBindTagsResponseBroadcast(ack);
            }

            @Override
            public void onRspFail(MqttWireMessage response, int errorCode, int errorMsg) {
                onResultError((MqttPushRootAck) response, callback);
                broadCastHandle.sendBindTagsResponseBroadcast(null);
            }
        });
        marsMqttProxy.send(MqttBindTagsRequest.getInstance());
    }

    @Override
    public void startPush(final TcpCallback callback) {
        SfLog.d(TAG, "startPush:");
        this.retryRule.setLastPushStartRequest(true);
        if (!NetWorkChangeReceiver.isNetworkConnected()) {
            broadCastHandle.sendPushStartResponseBroadcast(null);
            return;
        }
        MqttPushStartRequest.getInstance().setCallback(new CResponse<MqttPushStartAck>() {
            @Override
            public void onRspFail(MqttWireMessage response, int errorCode, int errorMessage) {
                onResultError((MqttPushRootAck) response, callback);
                broadCastHandle.sendPushStartResponseBroadcast(null);
            }

            @Override
            public void onRspSuccess(MqttPushStartAck ack) {
                retryRule.setLastPushStartRequest(false);//成功后设置为false
                onResultSuccess(ack, callback);
                broadCastHandle.sendPushStartResponseBroadcast(ack);
                MqttPushConnRequest.getInstance().setPushStart(true);

            }
        });
        marsMqttProxy.send(MqttPushStartRequest.getInstance());
    }

    @Override
    public void stopPush(final TcpCallback callback) {
        SfLog.d(TAG, "stopPush:");
        this.retryRule.setLastPushStopRequest(true);
        if (!NetWorkChangeReceiver.isNetworkConnected()) {
            broadCastHandle.sendPushStopResponseBroadcast(null);
            return;
        }
        MqttPushStopRequest.getInstance().setCallback(new CResponse<MqttPushStopAck>() {
            @Override
            public void onRspFail(MqttWireMessage response, int errorCode, int errorMessage) {
                onResultError((MqttPushRootAck) response, callback);
                broadCastHandle.sendPushStopResponseBroadcast(null);
            }

            @Override
            public void onRspSuccess(MqttPushStopAck ack) {
                retryRule.setLastPushStopRequest(false);//成功后设置为false
                onResultSuccess(ack, callback);
                broadCastHandle.sendPushStopResponseBroadcast(ack);
                MqttPushConnRequest.getInstance().setPushStart(false);
            }
        });
        marsMqttProxy.send(MqttPushStopRequest.getInstance());
    }


    /**
     * 用于回执操作
     */
    @Override
    public void confirmMsg(Long msgId) {
        SfLog.d(TAG, "confirmMsg:%s", msgId);
        marsMqttProxy.sendConfirmRequest(msgId, true, -1);
    }

    @Override
    public void onDestroy() {
        marsMqttProxy.onDestroy();
    }

    /**
     * Incoming alias and tag pushes are rebroadcast unchanged.
     */
    @Override
    public void onRecvAliasMessagePush(MqttPushMessage pushMessage) {
        broadCastHandle.sendRecvAliasMessageBroadcast(pushMessage);
    }

    @Override
    public void onRecvTagsMessagePush(MqttPushMessage pushMessage) {
        broadCastHandle.sendRecvTagsMessageBroadcast(pushMessage);
    }


    @Override
    public void onRecvDnsUpMessage() {
        broadCastHandle.onRecvDnsUpMessageBroadcast();
    }

    @Override
    public void onRecvAliasRebeatBindMessage() {
        broadCastHandle.onRecvAliasRebeatBindMessageBroadcast();
    }

    /**
     * Reflects the last successful bindAlias, bindAliasTags, startPush or stopPush response.
     */
    public boolean isStart() {
        return MqttPushConnRequest.getInstance().isPushStart();
    }

    /**
     * Delegates a reconnect to the task manager, passing true.
     */
    public void reConn() {
        marsMqttProxy.reConn(true);
    }
}
