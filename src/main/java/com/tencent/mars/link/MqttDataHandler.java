/*
 * Turns incoming push messages and server acknowledgements into callbacks, confirmations and
 * reconnects. handlePushMessage routes by message type: alias and tag pushes go to the push
 * listener, types 0 and 10 go through handleSdkConfirmMsg, and type 100 asks the task manager to
 * reconnect. An update-connectIp action that is not rate limited registers a confirm callback.
 * That callback parses the new host list and schedules a java.util.Timer at the server-given time
 * plus a random delay, after which updateIp restarts the service on that host. reStartHost,
 * updateIpTime, mTimer and mTimerTask hold that pending switch between calls. handleCResponse and
 * handleResult map ack return codes to a plain reconnect or an IP-changing reconnect.
 */
package com.tencent.mars.link;

import android.text.TextUtils;

import com.sf.db.ConfirmLogic;
import com.sf.network.constant.ApplicationUtils;
import com.sf.network.model.IDataHandler;
import com.sf.network.model.TcpRecvPushListener;
import com.sf.network.model.TcpTaskManager;
import com.sf.network.model.task.MqttChannelIdRequest;
import com.sf.network.model.task.MqttPushConfirmRequest;
import com.sf.network.tcp.util.TcpConstants;
import com.sf.network.utils.GsonUtils;
import com.sf.network.utils.SharePreferenceUtil;
import com.sf.network.utils.TimeUtil;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;
import com.sf.utils.StringUtils;
import com.tencent.mars.xlog.SfLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttDataHandler implements IDataHandler {
    private static final String TAG = "CMqttDataHandler";
    private final TcpRecvPushListener tcpRecvPushListener;
    private final TcpTaskManager tcpTaskManager;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000), the minimum gap between two accepted
     * update-connectIp pushes.
     */
    private static final long updateTimeInterval = 5 * 60 * 1000;
    /**
     * Host string of the most recently scheduled IP switch, compared with each new push in
     * doUpdateIpTimer; updateIp leaves it set after the switch runs.
     */
    private String reStartHost;
    private String updateIpTime;

    public MqttDataHandler(TcpRecvPushListener tcpRecvPushListener, TcpTaskManager taskManager) {
        this.tcpRecvPushListener = tcpRecvPushListener;
        this.tcpTaskManager = taskManager;
    }

    @Override
    public void handlePushMessage(MqttPushMessage m) {
        // Nothing is delivered or confirmed until the confirm store is initialised, so pushes
        // arriving earlier are dropped here.
        if (!ConfirmLogic.INSTANCE.isInit()) {
            SfLog.d(TAG, "pushMsgDao==null");
            return;
        }
        if (m.getMessageType() == 1) {//别名专用
            // 如果已经发给app则忽略
            if (ConfirmLogic.INSTANCE.isSend(m.getMessageId())) {
                SfLog.d(TAG, "app已经确认messageId=" + m.getMessageId() + " 过滤到不再发送给APP");
                return;
            }
            // The id is only marked as sent when a listener exists, so a push that arrives with no
            // listener can still be delivered if it comes again.
            if (tcpRecvPushListener != null) {
                ConfirmLogic.INSTANCE.addHadSend(m.getMessageId());
                tcpRecvPushListener.onRecvAliasMessagePush(m);
            }
        } else if (m.getMessageType() == 11) {//tag专用
            if (tcpRecvPushListener != null) {
                tcpRecvPushListener.onRecvTagsMessagePush(m);
            }
        } else if (m.getMessageType() == 0) {
            //sdk消息弹出
            handleSdkConfirmMsg(m, true);
        } else if (m.getMessageType() == 10) {
            //sdk静默消息
            handleSdkConfirmMsg(m, false);
        } else if (m.getMessageType() == 100) {
            if (tcpTaskManager != null) {
                tcpTaskManager.reConn();
            }
        }
    }

    private void handleSdkConfirmMsg(MqttPushMessage m, boolean isShow) {
        // Content must be a JSON object. If it does not parse to a map, the message is still
        // confirmed with code 5 and nothing else happens.
        Map<String, String> contentMap = GsonUtils.json2MapStr(m.getContent());
        if (contentMap == null) {
            tcpTaskManager.sendConfirmRequest(m.getMessageId(), false, 5);
            return;
        }
        // Appending "" turns a missing key into the text "null", which matches none of the actions
        // below.
        String action = contentMap.get("action") + "";
        String content = contentMap.get("content") + "";
        SfLog.d(TAG, "action:%s; content:%s", action, content);
        if (action.equals("update-connectIp")) {
            if (isShow && tcpTaskManager != null) {
                long currentTime = System.currentTimeMillis();
                long lastTime = SharePreferenceUtil.getInstance(ApplicationUtils.getContext())
                        .getLongSP("updateIp_intervalTime");
                boolean intervalFlag = false;
                // Worked case: last accepted at 10:00:00 and a push at 10:03:00 give a 180000 ms
                // gap, under 300000, so the push is inside the interval. A push at 10:05:00 or
                // later, or a stored value of -1, is accepted.
                if (lastTime == -1 || (currentTime - lastTime) >= updateTimeInterval) {
                    intervalFlag = false;
                } else {
                    intervalFlag = true;
                }
                if (intervalFlag) {
                    SfLog.d(TAG, "updateIp in interval!");
                    // Clearing the callback means no IP update runs when this confirm completes.
                    tcpTaskManager.setCallBack(null);
                    tcpTaskManager.sendConfirmRequest(m.getMessageId(), false, 4);
                    // The timestamp is refreshed even for a rejected push, so pushes arriving less
                    // than five minutes apart keep being rejected.
                    SharePreferenceUtil.getInstance(ApplicationUtils.getContext())
                            .putLongSP("updateIp_intervalTime", currentTime);
                } else {
                    SharePreferenceUtil.getInstance(ApplicationUtils.getContext())
                            .putLongSP("updateIp_intervalTime", currentTime);
                    // The callback is set before the confirm is sent, so it is in place when that
                    // confirm completes. It schedules a switch only when both host and time are
                    // non-empty and the time passes TimeUtil's date check.
                    tcpTaskManager.setCallBack(new MqttPushConfirmRequest.CallBack() {
                        @Override
                        public void onComplete() {
                            // A null result means the appId in the content differs from this
                            // client's configured appid, and nothing is scheduled.
                            String[] serverInfos = parseIpContent(content);
                            if (serverInfos != null) {
                                SfLog.d(TAG, "update ips server infos:%s", Arrays.toString(serverInfos));

                                String hosts = serverInfos[0];
                                String times = serverInfos[1];
                                if (TextUtils.isEmpty(hosts) || TextUtils.isEmpty(times) ||
                                        !TimeUtil.isValidateDateString(times)) {
                                    SfLog.d(TAG, "update ips server infos not legal!");
                                } else {
                                    MqttDataHandler.this.doUpdateIpTimer(serverInfos);
                                }
                            }
                        }
                    });
                    tcpTaskManager.sendConfirmRequest(m.getMessageId(), false, 4);
                }
            } else {
                if (tcpTaskManager != null) {
                    tcpTaskManager.sendConfirmRequest(m.getMessageId(), false, 4);
                }
            }
        } else {
            // Other actions are confirmed with -1 only for shown messages; silent ones get no
            // confirm here but are still acted on below.
            if (isShow) {
                if (tcpTaskManager != null) {
                    tcpTaskManager.sendConfirmRequest(m.getMessageId(), false, -1);
                }
            }
            if ("alias-multi".equals(action)) {
                // A rebind notice is raised only once a channel id has been obtained.
                if (StringUtils.isEmpty(MqttChannelIdRequest.getInstance().getChannelId())) {
                    return;
                }
                onAliasRebeatBindNotice();
            } else if ("ym-upd".equals(action)) {
                onYmUpdNotice();
            }
        }
    }

    /**
     * Returns the server time plus a random 0 to 2999999 ms (just under 50 minutes), so each call
     * picks a different moment in that window. For example, a time of 12:00:00 gives a date
     * between 12:00:00 and 12:49:59.999. Returns null, and nothing is scheduled, when no time is
     * held.
     */
    private Date checkTime() {
        if (TextUtils.isEmpty(updateIpTime)) {
            SfLog.d(TAG, "server not give the time!update ip cancel!");
            return null;
        }
        Random random = new Random();
        int second = random.nextInt(3000000);
        long timer = TimeUtil.parseServerTime(updateIpTime, "yyyy-MM-dd HH:mm:ss").getTime() + second;
        return new Date(timer);
    }

    /**
     * Builds {hosts, time} from content holding appId, time, ips and port. For example, ips
     * ["a","b"] with port 8080 give "a,b:8080", and a missing port gives ":0". Returns null on an
     * appId mismatch; on a JSON error both slots stay null, which the caller rejects as empty.
     */
    private String[] parseIpContent(String content) {
        JSONArray ips;
        String hosts = null;
        String[] serverInfos = new String[2];/*0为hosts 1为time*/
        try {
            JSONObject jsonObject = new JSONObject(content);
            //校验一下appId，appId不相同不做处理
            long appId = jsonObject.optLong("appId");
            long currentAppId = tcpTaskManager.getConfig().getAppid();
            if (currentAppId != appId) {
                return null;
            }
            // optString gives an empty string when time is absent, which the caller rejects.
            String time = jsonObject.optString("time");//格式yyyy-MM-dd HH:mm:ss
            SfLog.d(TAG, "updateIp time from server:%s", time);
            ips = jsonObject.getJSONArray("ips");
            StringBuilder builder;
            builder = new StringBuilder();
            for (int i = 0; i < ips.length(); i++) {
                builder.append((String) ips.get(i));
                if (i != ips.length() - 1) {
                    builder.append(",");
                }
            }
            int port = jsonObject.optInt("port");
            hosts = builder.append(":" + port).toString();
            serverInfos[0] = hosts;//服务器对应的ip和port
            serverInfos[1] = time;
        } catch (JSONException e) {
            SfLog.d(TAG, "parse ip error:%s", e.getMessage());
        }
        return serverInfos;
    }

    /**
     * When a switch is already recorded, a new timer is built only if the host or time changed or
     * no timer exists, so a repeated identical push keeps its randomly chosen moment. Otherwise,
     * and on the first push, the old timer and task are cancelled before a new one is scheduled,
     * which leaves at most one switch pending.
     */
    private void doUpdateIpTimer(String[] serverInfos) {
        final String hosts = serverInfos[0];
        final String times = serverInfos[1];
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(reStartHost)) {
            if (!reStartHost.equals(hosts) || mTimer == null || !updateIpTime.equals(times)) {
                //重启的host不一样，或者Timer为空，或者服务端发来的时间不相同，则创建新的timer
                reStartHost = hosts;
                updateIpTime = times;
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    mTimerTask = null;
                }
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        updateIp();
                    }
                };
                Date date = checkTime();
                if (date != null) {
                    SfLog.d(TAG, "切换任务开始执行时间：%s", format.format(date));
                    // java.util.Timer runs a task whose date has already passed at once, so a
                    // server time in the past switches immediately.
                    mTimer.schedule(mTimerTask, date);
                }
            }
        } else {
            reStartHost = hosts;
            updateIpTime = times;
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    updateIp();
                }
            };
            Date date = checkTime();
            if (date != null) {
                SfLog.d(TAG, "切换任务开始执行时间：%s", format.format(date));
                mTimer.schedule(mTimerTask, date);
            }
        }

    }


    /**
     * Runs on the Timer's own thread. After restarting on reStartHost it cancels and clears the
     * timer, so a later push with the same host and time finds mTimer null and schedules a fresh
     * switch.
     */
    private void updateIp() {
        SfLog.d(TAG, "updateIp: reStartHost = " + reStartHost);
        if (reStartHost != null) {
            SfLog.d(TAG, "updateIp: startUpdateIp!");
            tcpTaskManager.restartService(reStartHost);
        }
        if (mTimer != null) {
            SfLog.d(TAG, "updateIp: already send updateIp broadcast and cancel Timer!");
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 通知app DNS更新
     */
    private void onYmUpdNotice() {
        if (tcpRecvPushListener != null) {
            tcpRecvPushListener.onRecvDnsUpMessage();
        }
    }

    /**
     * 别名绑定推送通知
     */
    private void onAliasRebeatBindNotice() {
        if (tcpRecvPushListener != null) {
            tcpRecvPushListener.onRecvAliasRebeatBindMessage();
        }
    }

    public void handleCResponse(MqttWireMessage m) {
        // A root ack with return code 0 is treated as success and ignored; a connect ack goes to
        // handleResult whatever its code.
        if (m instanceof MqttPushRootAck) {
            System.out.println("handleCResponse returnCode = " + ((MqttPushRootAck) m).getReturnCode() + " json =" + ((MqttPushRootAck) m).getResultJson());
            if (((MqttPushRootAck) m).getReturnCode() == 0) {
                return;
            }
            handleResult(((MqttPushRootAck) m).getReturnCode(), ((MqttPushRootAck) m).getResultJson());
        } else if (m instanceof MqttPushConnectAck) {
            handleResult(((MqttPushConnectAck) m).getReturnCode(), ((MqttPushConnectAck) m).getResultJson());
        }
    }

    public int handleResult(int returnCode, String resultJson) {
        SfLog.e(TAG, "returnCode:%d; resultJson:%s", returnCode, resultJson);
        // One-element array used as an out-parameter, read back from errorType[0] after the call.
        // A value of 0 leads to a plain reconnect, 1 to changeIps, and any other value to no
        // reconnect.
        int[] errorType = new int[1];
        TcpConstants.getErrMsgByReturnCode(returnCode, errorType);
        if (errorType[0] == 0) {
            tcpTaskManager.reConn();
        } else if (errorType[0] == 1) {
            changeIps(resultJson);
        }
        // The result is -1 with an empty message in every case; the return code only decides the
        // reconnect above.
        int appErrorCode = -1;
        String errorMsg = "";
        SfLog.e(TAG, "appErrorCode:%d; errorMsg:%s", appErrorCode, errorMsg);
        return appErrorCode;
    }

    /**
     * 服务端要求切换IP时重新连接
     */
    private void changeIps(String resultJson) {
        // Passes true to reConn, the variant used for errorType 1; resultJson is not read.
        tcpTaskManager.reConn(true);
    }

}
