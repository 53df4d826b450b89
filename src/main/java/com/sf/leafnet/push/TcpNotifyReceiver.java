/*
 * Receives push-channel broadcasts and turns them into local actions: logs of bind/start/stop
 * results, alias rebinding after a network event, and push messages. onReceive handles only three
 * actions. Push messages of type 1 and 11 go to showNotify, which parses the JSON content into a
 * revBean and branches on its cmd to store message entities, run remote commands, play sounds,
 * forward JSON to the plugin host or refresh red-dot counters. Most branches finish by sending a
 * tracking event through uploadPushCMDGather. Sound and notification choices depend on shared
 * preference switches and a position switch read on each call.
 */
package com.sf.leafnet.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.exception.NewExceptionMessage;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.except.manager.AppMessageInfo;
import com.sf.except.manager.IndexRedManager;
import com.sf.except.manager.RedMessageRefreshBean;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.DisinfectNotifyBean;
import com.sf.leafnet.bean.ExceptionContentBean;
import com.sf.leafnet.bean.TaskMsgContentBean;
import com.sf.leafnet.dbres.entity.PushMessageEntity;
import com.sf.leafnet.dbres.entity.TaskMsgEntity;
import com.sf.leafnet.presenter.impl.MainActivityPresenter;
import com.sf.leafnet.utils.LoginUtils;
import com.sf.leafnet.utils.PushMessageBeanUtils;
import com.sf.leafnet.utils.RebootUtils;
import com.sf.leafnet.utils.TaskMessageInfoMgr;
import com.sf.leafnet.xlog.AppContext;
import com.sf.network.http.fallback.FallbackManager;
import com.sf.replugin.interfaces.HostCallBack;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class TcpNotifyReceiver extends BroadcastReceiver {
    /**
     * Counter raised once for each exception notification that gets past both the position switch
     * and the master switch in showExceptionNotification.
     */
    private int id = 1;
    private boolean isJumpNext=false;
    public static final String TAG = TcpNotifyReceiver.class.getSimpleName();
    private Intent intentNotification;
    /**
     * Host module name for exception notifications; sendMessageToHost plays the message sound only
     * when a call for this module succeeds.
     */
    private String showNotification = "show_notification";
    /**
     * msgType of a sysTask push that sets the FAKEREPORTREDDOT preference to true.
     */
    private String FAKEREPORT = "fakeReport";
    /**
     * Exception codes that skip the normal notification: each plays its own sound and is forwarded
     * to the host under the code itself as the module name.
     */
    private String WTD_INTLEXP_PRETEST_EXC = "WTD_INTLEXP_PRETEST_EXC";
    private String WTD_INTLEXP_PRETEST_EXC_CANCEL = "WTD_INTLEXP_PRETEST_EXC_CANCEL";

    /**
     * Task msgType that is forwarded whole to the host's default_notification module instead of
     * being stored as a local message.
     */
    private String TASK_SENDCAR = "sendCar";
    /**
     * String flags written into message entities: "0" for msgState and msgExtend3, "1" for
     * msgPromptingMode on task messages.
     */
    private static final String EXECUTE_SUCCESS = "1";
    private static final String EXECUTE_FAILED = "0";
    /**
     * Patterns used by getMessageTime: hours and minutes only for a time on the current day, full
     * date and time otherwise.
     */
    public final String ENQUIRE_SCAN_T = "HH:mm";
    public final String ENQUIRE_SCAN = "yyyy-MM-dd HH:mm";

    /**
     * Chooses the alias sent by extraBindAlias: the device MD5 when true, the employee code when
     * false.
     */
    public static boolean isEmployee = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Returns at once when the context's package is com.sf.leafnet, so the handling below
            // runs only inside other host packages.
            if ("com.sf.leafnet".equals(context.getPackageName())) {
                return;
            }
            if (intent != null) {
                final String action = intent.getAction();
                Log.i(TAG, " onReceive  : " + action);
                if ("COM.SF.TCP.PUSH.RESPONSE.ACTION".equals(action)) {
                    // The parcelable extra is serialized to JSON and parsed back, which copies its
                    // fields into PushResponseBean by matching JSON names.
                    PushResponseBean pushResponseBean = GsonUtil.json2Bean(GsonUtil.bean2Json(intent.getParcelableExtra("push_response")), PushResponseBean.class);
                    // A missing or unparsable extra shows a short toast and stops; nothing is
                    // logged for it.
                    if (pushResponseBean == null) {
                        Toast.makeText(context, "pushResponseBean==null", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Type codes as logged: 0 bind tag, 1 bind alias, 2 start, 3 stop; 4 and 5
                    // carry an error message and code.
                    int type = pushResponseBean.getType();
                    boolean ok = pushResponseBean.isSuccess();
                    switch (type) {
                        case 3:
                            Log.i(TAG, "type stop: " + ok);
                            break;
                        case 0:
                            Log.i(TAG, "bind tag: " + ok);
                            break;
                        case 1:
                            Log.i(TAG, "bind alias: " + ok);
                            break;
                        case 2:
                            Log.i(TAG, "type start: " + ok);
                            break;
                        case 4:
                        case 5:
                            Log.e(TAG, pushResponseBean.getErrorMsg() + ",errorCode:" + pushResponseBean.getCode());
                            break;
                        default:
                            Log.e(TAG, "onReceive default");
                    }
                } else if ("COM.SF.TCP.PUSH.ACTION".equals(action)) {
                    //接收到的消息
                    PushMsgBean pushBean = GsonUtil.json2Bean(GsonUtil.bean2Json(intent.getParcelableExtra("result")), PushMsgBean.class);
                    //push通知特殊处理
                    byte messageType = pushBean.getMessageType();
                    // Only message types 1, 11, 101 and 102 do anything; other types fall through
                    // with no effect. If the result extra is missing, pushBean is null, and the
                    // call just above throws an exception that the outer catch logs.
                    if (messageType == 1) {

                        showNotify(pushBean, context);
                        // Type 1 also confirms receipt to the host with the message id turned into
                        // a string; type 11 below is shown without this confirmation.
                        RePluginHostEvent.Companion.getInstance().sendPushData("push_confirm",pushBean.getMessageId()+"");
                        return;
                    }
                    if (messageType == 11){
                        showNotify(pushBean, context);
                        return;
                    }

                    if (messageType == 101) {
                        Log.e(TAG, "messageType == PushMsgBean.MSG_TYPE_ALIAS_MULTI");
                        return;
                    }

                    // Type 102 asks the fallback manager to update; the push content is not read.
                    if (messageType == 102) {
                        Log.e(TAG, "messageType == PushMsgBean.MSG_TYPE_UPDATE_DOMAIN");
                        FallbackManager.getInstance().update();
                        return;
                    }
                } else if ("COM.SF.TCP.NETWORK.ACTION".equals(action)) {//网络
                    // Code defaults to -1 when the extra is absent, so a missing code never
                    // triggers a rebind.
                    int code = intent.getIntExtra("Code", -1);
                    String msg = intent.getStringExtra("ErrMsg");
                    // Code 10000 re-sends push_start with the current alias through
                    // extraBindAlias.
                    if (code == 10000) {
                        //重新绑定alias
                        extraBindAlias();
                    }
                    Log.i(TAG, "BROCAST_NETWORK_ACTION code:" + code + " msg:" + msg);
                }
            }
        } catch (Exception e) {
            // Every parse or handling failure in this method ends here and is only logged, so the
            // broadcast itself never fails.
            Log.e(TAG, "rev data error!: " + e);
        }
    }

    /**
     * Static so other code can rebind without a receiver instance; the alias value depends on
     * isEmployee at the time of the call.
     */
    public static void extraBindAlias() {
        String value =isEmployee?DeviceUtil.getDevMd5():UserInfo.getEmpCode();
        RePluginHostEvent.Companion.getInstance().sendPushData("push_start",value);
    }

    /**
     * Parses the push content as a revBean and dispatches on cmd. Content that is not meant for
     * this app version is checked for a remote log upload command instead. Every branch that does
     * not return early ends in a tracking event. Any exception, such as a null content object or
     * unparsable inner JSON, is caught and logged at the bottom.
     */
    private void showNotify(PushMsgBean pushBean, Context context) {
        if (pushBean == null) {
            Log.e(TAG, "showNotify pushBean is null!");
            return;
        }
        Log.i(TAG, "showNotify pushBean content:" + pushBean.getContent());
        String msgCmd = "";
        String msgSubCmd = "";
        String gatherContent = "";

        // Blank content does nothing: no parsing and no tracking event.
        if (StringUtil.isNotBlank(pushBean.getContent())) {
            try {

                revBean pushRev = GsonUtil.obj2Bean(pushBean.getContent(), revBean.class);

                // Content counts as targeted only if it carries a version equal to "1"
                // (ALL_VERSION) or to this app's version code. For example, version "1" always
                // passes, and any other string must match getVersionCode exactly; a missing
                // version or a failed parse goes to the plugin-command check.
                if(pushRev == null || pushRev.version == null || !(pushRev.version.equals(revBean.ALL_VERSION) || pushRev.version.equals(AppInfoUtils.getVersionCode()))){

                    // The same content is parsed again as a wrapper whose memo holds a command
                    // method and its parameters.
                    MessagePluginBean  pluginBean = GsonUtil.obj2Bean(pushBean.getContent(), MessagePluginBean.class);

                    if (pluginBean != null &&
                            pluginBean.getMemo() != null &&
                            TextUtils.equals("remote_log_upload", pluginBean.getMemo().commandMethod)) {
                            Log.d(TAG, pluginBean.getMemo().commandMethod + ", " + pluginBean.getMemo().commandParams);
                            // The command parameters go to the host unchanged as
                            // upload_log_with_dates, and the callback only logs the result.
                            RePluginHostEvent.Companion.getInstance().sendAppServiceDataCallback("upload_log_with_dates",
                                    pluginBean.getMemo().getCommandParams(), new HostCallBack() {
                                        @Override
                                        public void onFailure(String s) {
                                            Log.i(TAG, "showNotify uploadlog sendMessageToHost   onFailure : " + s);
                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            Log.i(TAG, "showNotify uploadlog sendMessageToHost   onSuccess : " + s);
                                        }
                                    });
                    }else{
                        Log.i(TAG, "bean doesn't match!");
                    }
                    // Untargeted content always returns here, so it never produces a tracking
                    // event.
                    return;
                }

                Log.i(TAG, "app versionCode:" + AppInfoUtils.getVersionCode());
                PushMessageEntity msgContent;
                // This log reads getContent().getMsgContent(), so a push without a content object
                // throws here and is caught below.
                Log.i(TAG, "push cmd:"+pushRev.getCmd()+" msgContent"+pushRev.getContent().getMsgContent());
                msgCmd = pushRev.getCmd();
                // Only the message branch trims cmd; the other branches compare cmd exactly.
                if (TextUtils.equals(pushRev.getCmd().trim(), "message")){
                    PushMessageEntity entity= pushRev.getContent();
                    // The entity is stamped with the receive time, the "0" state flags and the
                    // current department and employee codes before it is stored.
                    entity.setMsgSendDateTime(String.valueOf(System.currentTimeMillis()));
                    entity.setMsgState(EXECUTE_FAILED);
                    entity.setMsgExtend1(UserInfo.getDeptCode());
                    entity.setMsgExtend2(UserInfo.getEmpCode());
                    entity.setMsgExtend3(EXECUTE_FAILED);
                    PushMessageBeanUtils.addMessageToList(entity);
                    // Tracking content is built from title, content and source, e.g.
                    // "title:A;content:B;from:C".
                    gatherContent = String.format(Locale.getDefault(),"title:%s;content:%s;from:%s",entity.getMsgTitle(),entity.getMsgContent(),entity.getMsgFrom());
                }else if (TextUtils.equals(pushRev.getCmd(), "command")) {
                    // For command pushes the sub-command name is msgContent itself, and that same
                    // name is recorded as pushSubCmd in the tracking event.
                    msgContent = pushRev.getContent();
                    msgSubCmd = msgContent.getMsgContent();
                    if (TextUtils.equals(msgContent.getMsgContent(), "uploadLog")) {
                        ToastUtil.showToast(AppContext.getAppContext(), "to upload the log");

                        uploadLog();

                    } else if (TextUtils.equals(msgContent.getMsgContent(), "cleanCache")) {
                        ToastUtil.showToast(AppContext.getAppContext(), "clean cache");
                        cleanCache();
                    } else if (TextUtils.equals(msgContent.getMsgContent(), "updateBasicTable")) {
                        ToastUtil.showToast(AppContext.getAppContext(), "upload basic table");
                        //更新基本表
                        MainActivityPresenter presenter = new MainActivityPresenter();
                        presenter.downloadDB("3",false);
                    } else if (TextUtils.equals(msgContent.getMsgContent(), "downloadSwitch")) {
                        ToastUtil.showToast(AppContext.getAppContext(), "download switch");
                        downloadSwitch();
                    } else if (TextUtils.equals(msgContent.getMsgContent(), "dimission")) {
                        ToastUtil.showToast(AppContext.getAppContext(), "dimission exit");
                        dimissionExit();
                    } else {
                        Log.i(TAG, "push command other msgContent" + pushRev.getContent().getMsgContent());
                    }
                }else if (TextUtils.equals(pushRev.getCmd(), "exception")) {
                    Log.i(TAG, "push exception msgContent" + pushRev.getContent().getMsgContent());
                    // For exceptions, msgContent is an inner JSON document; it is logged, tracked
                    // and parsed for its code.
                    gatherContent = pushRev.getContent().getMsgContent();

                    // If the inner JSON is null or empty, the bean is null, getCode throws, and
                    // the catch below logs it.
                    ExceptionContentBean exceptionContentBean = GsonUtil.json2Bean(gatherContent, ExceptionContentBean.class);
                    // Both pretest codes return before the tracking event is sent.
                    if (WTD_INTLEXP_PRETEST_EXC.equals(exceptionContentBean.getCode())) {
                        SoundManager.playSoundByMedia(R.raw.wtd_intlexp_pretest_exc, true);
                        showPretest(WTD_INTLEXP_PRETEST_EXC, pushRev.getContent());
                        return;
                    }
                    if (WTD_INTLEXP_PRETEST_EXC_CANCEL.equals(exceptionContentBean.getCode())) {
                        SoundManager.playSoundByMedia(R.raw.wtd_intlexp_pretest_exc_cancel, true);
                        showPretest(WTD_INTLEXP_PRETEST_EXC_CANCEL, pushRev.getContent());
                        return;
                    }
                    // msgType "3" exceptions show no notification but still reach the tracking
                    // event.
                    if(!TextUtils.equals("3",pushRev.getContent().getMsgType())){
                        showExceptionNotification(context, pushRev.getContent());
                    }
                }else if (TextUtils.equals(pushRev.getCmd(), "task")){

                    // The whole content entity is serialized so the host receives every field, not
                    // only msgContent.
                    String data = GsonUtil.bean2Json(pushRev.getContent());
                    Log.i(TAG, "task : " + data);

                        // sendCar returns right after forwarding, so it is neither stored nor
                        // tracked.
                        if (TASK_SENDCAR.equals(pushRev.getContent().getMsgType())){
                            sendMessageToHost("default_notification", data);
                            return;
                        }else{
                            Log.i(TAG, "push task msgContent" + pushRev.getContent().getMsgContent());
                            PushMessageEntity entity = pushRev.getContent();
                            // Other task pushes keep their ids but have title, content and source
                            // replaced with fixed localized strings, and msgType is forced to
                            // "task".
                            entity.setMsgTitle(UiUtils.getString(R.string.pre_pay_to_send_msg_title));
                            entity.setMsgContent(UiUtils.getString(R.string.pre_pay_to_send_msg_content));
                            entity.setMsgFrom(UiUtils.getString(R.string.pre_pay_to_send_msg_src));
                            entity.setMsgSendDateTime(String.valueOf(System.currentTimeMillis()));
                            entity.setMsgState(EXECUTE_FAILED);
                            entity.setMsgPromptingMode(EXECUTE_SUCCESS);
                            entity.setMsgExtend1(UserInfo.getDeptCode());
                            entity.setMsgExtend2(UserInfo.getEmpCode());
                            entity.setMsgExtend3(EXECUTE_FAILED);
                            entity.setMsgType("task");
                            PushMessageBeanUtils.addMessageToList(entity);
                            gatherContent = pushRev.getContent().getMsgContent();
                        }
                }else if (TextUtils.equals(pushRev.getCmd(), "task_market_msg")){
                    gatherContent = pushRev.getContent().getMsgContent();
                    // msgContent holds the task JSON; a null result throws at getTaskState and is
                    // caught below.
                    TaskMsgContentBean contentBean = GsonUtil.json2Bean(pushRev.getContent().getMsgContent(), TaskMsgContentBean.class);
                    int taskState = contentBean.getTaskState();
                    // The task id is turned into a string by concatenation, because the message
                    // manager is keyed by string ids.
                    String taskId = contentBean.getTaskId()+"";
                    int taskType = contentBean.getTaskType();
                    String deptCode = contentBean.getDeptCode();
                    String messageContent = contentBean.getMessageContent();
                    // State 0 and state 20 mark the existing task message read, passing the state
                    // along; state 10 adds a new message; any other state is ignored but still
                    // tracked.
                    switch (taskState){
                        case 0:{
                            TaskMessageInfoMgr.getInstance().markMsgRead(taskId,0);
                            break;
                        }
                        case 10:{
                            TaskMsgEntity msgEntity = new TaskMsgEntity();
                            msgEntity.setMsgTime(System.currentTimeMillis());
                            // New task messages are stored with readState 1 and the local receive
                            // time instead of a time taken from the push.
                            msgEntity.setReadState(1);
                            msgEntity.setTaskType(taskType);
                            msgEntity.setTaskState(taskState);
                            msgEntity.setMsgContent(messageContent);
                            msgEntity.setTaskId(taskId);
                            msgEntity.setDeptCode(deptCode);
                            TaskMessageInfoMgr.getInstance().addNewMsg(msgEntity);
                            break;
                        }
                        case 20:{
                            TaskMessageInfoMgr.getInstance().markMsgRead(taskId,20);
                            break;
                        }
                        default:
                            break;
                    }
                }else if (TextUtils.equals(pushRev.getCmd(), "sysTask")) {
                    PushMessageEntity entity = pushRev.getContent();
                    // Only the fakeReport type has an effect, and it only sets a preference flag;
                    // this branch sends the tracking event with empty content.
                    if (TextUtils.equals(entity.getMsgType(), FAKEREPORT)) {
                        Log.i(TAG, "MiniStore exception msg  " + entity.toString());
                        PreferenceUtils.putBoolean("FAKEREPORTREDDOT", true);
                    }
                }else if (TextUtils.equals(pushRev.getCmd(), "operate")) {
                    String data = GsonUtil.bean2Json(pushRev.getContent());
                    gatherContent = data;
                    Log.i(TAG, "operate : " + data);
                    if (TextUtils.equals("disinfect", pushRev.getContent().getMsgType())){
                        // The disinfect payload is a second JSON document inside msgContent; if it
                        // fails to parse, the branch is skipped silently.
                        DisinfectNotifyBean disinfectNotifyBean = GsonUtil.json2Bean(pushRev.getContent().getMsgContent(), DisinfectNotifyBean.class);
                        if(disinfectNotifyBean!=null){
                            String notifyTips = disinfectNotifyBean.getWarnTips();
                            long overdueSoonCount = disinfectNotifyBean.getOverDueSoonCount();
                            PushMessageEntity entity = pushRev.getContent();
                            entity.setMsgSendDateTime(String.valueOf(System.currentTimeMillis()));
                            entity.setMsgState(EXECUTE_FAILED);
                            // The stored content becomes the warning text followed by a localized
                            // request to finish in time.
                            entity.setMsgContent(notifyTips + UiUtils.getString(R.string.tip_please_finish_in_time));
                            entity.setMsgExtend1(UserInfo.getDeptCode());
                            entity.setMsgExtend2(UserInfo.getEmpCode());
                            entity.setMsgExtend3(EXECUTE_FAILED);
                            PushMessageBeanUtils.addMessageToList(entity);
                            // Disinfect messages are also broadcast with their rewritten content,
                            // and the overdue-soon sound plays only when the count is above zero.
                            sendPushMessageBroadcast(entity);
                            if(overdueSoonCount>0){
                                SoundManager.playSoundByMedia(R.raw.over_due_soon);
                            }
                        }
                    }

                    // Checked separately from disinfect, not as an else branch, so each msgType is
                    // tested on its own.
                    if(TextUtils.equals("airBigHandover", pushRev.getContent().getMsgType())){
                        PushMessageEntity entity = pushRev.getContent();
                        entity.setMsgSendDateTime(String.valueOf(System.currentTimeMillis()));
                        entity.setMsgState(EXECUTE_FAILED);
                        entity.setMsgExtend1(UserInfo.getDeptCode());
                        entity.setMsgExtend2(UserInfo.getEmpCode());
                        entity.setMsgExtend3(EXECUTE_FAILED);
                        // Long content is cut to the first 300 characters before storing; for
                        // example, 450 characters are stored as characters 0 through 299.
                        if (StringUtil.isNotBlank(entity.getMsgContent()) && entity.getMsgContent().length() > 300){
                            entity.setMsgContent(entity.getMsgContent().substring(0,300));
                        }
                        PushMessageBeanUtils.addMessageToList(entity);
                    }
                }else if (TextUtils.equals(pushRev.getCmd(), "deo")) {
                    PushMessageEntity entity = pushRev.getContent();
                    Log.i(TAG, "推送了红点消息 :"+pushRev.getContent());
                    // A payload without red-dot info returns before tracking; a payload that does
                    // not parse at all throws at getRedDotInfo and is caught.
                    AppMessageInfo msg= GsonUtil.json2Bean(entity.getMsgContent(),AppMessageInfo.class);
                    if (msg.getRedDotInfo()==null)
                        return;
                    // Counters are passed in the order pending, print, then assist.
                    IndexRedManager.getInstance().refreshRed(new RedMessageRefreshBean(msg.getRedDotInfo().getStayProcessUnRead(),
                            msg.getRedDotInfo().getPrintUnRead(),msg.getRedDotInfo().getAssistProcessUnRead()));
                }

                // Only runs for branches that did not return early; msgCmd and msgSubCmd stay
                // empty when a branch does not set them.
                uploadPushCMDGather(msgCmd, msgSubCmd,gatherContent);

            } catch (Exception e) {
                Log.e(TAG, "parsing :" + pushBean.getContent() + "error: " + e);
            }
        }
    }

    private void showPretest(String msgType, PushMessageEntity pushRev) {
        // The code string is used as the host module name, so both pretest codes reach different
        // host handlers.
        sendMessageToHost(msgType, GsonUtil.bean2Json(pushRev));
    }

    /**
     * Both gates come first: when the position switch is off or the master lock is set, nothing is
     * shown or played. For msgType "2", message types 4, 5 and 6 only play a sound and return;
     * other types are broadcast locally and then forwarded to the host.
     */
    private void showExceptionNotification(Context context, PushMessageEntity pushRev) {
        Log.i(TAG, "exception msg  " + pushRev);
        if (playPositionSound()) return;
        if (isAllSwitch()) {
            Log.i(TAG, "isAllSwitch  is close");
            return;
        }
        id++;
        if ("2".equals(pushRev.getMsgType())){
            NewExceptionMessage newExceptionMessage = GsonUtil.json2Bean(pushRev.getMsgContent(), NewExceptionMessage.class);
            if (newExceptionMessage.getMessageType() == 4){
                if (!playSoundGenerate()) {
                    SoundManager.playSoundByMedia(R.raw.message_collect_task, true);
                    Log.i(TAG, " collect msg  sound");
                }
                return;
            }
            if (newExceptionMessage.getMessageType() == 5){
                if (!playSoundGenerate()) {
                    SoundManager.playSoundByMedia(R.raw.new_message_generate, true);
                    Log.i(TAG, " collect msg  sound");
                }
                return;
            }
            if (newExceptionMessage.getMessageType() == 6){
                if (!playSoundTimeout()) {
                    SoundManager.playSoundByMedia(R.raw.timeout, true);
                    Log.i(TAG, " collect msg  sound");
                }
                return;
            }
            // After the local broadcast the code falls through, so type "2" messages other than 4,
            // 5 and 6 also reach the host, just like every other msgType.
            sendCurrentMessage(context,newExceptionMessage);
        }
        sendMessageToHost(showNotification, GsonUtil.bean2Json(pushRev));
    }

    /**
     * Master lock: true means exception notifications and their sound are turned off; it is false
     * when unset.
     */
    private boolean isAllSwitch(){
        // 总开关
        return PreferenceUtils.getBoolean("tag_exception_message_lock", false);

    }

    /**
     * Returns true when the EXCEPTION position switch is off, which callers take as "stay silent".
     */
    private boolean playPositionSound(){
        return !PositionControl.isSwitchEntry("EXCEPTION", false);
    }

    /**
     * Returns true to suppress the sound: when the position switch is off, the master lock is set,
     * or the generate lock is set.
     */
    private boolean playSoundGenerate(){
        if (playPositionSound())
        return true;

        boolean playSound = PreferenceUtils.getBoolean("tag_exception_message_lock", false);
        boolean isGeneerate = PreferenceUtils.getBoolean("tag_exception_message_lock_generate", false);

        return playSound||isGeneerate;
    }

    private boolean playSoundTimeout(){
        if (playPositionSound())
            return true;

        boolean playSound = PreferenceUtils.getBoolean("tag_exception_message_lock", false);
        // This lock defaults to true, so the timeout sound is suppressed until the preference has
        // been set to false.
        boolean isTimeout = PreferenceUtils.getBoolean("tag_exception_message_lock_timeout", true);
        return playSound||isTimeout;
    }
    /**
     * Sent as an implicit broadcast with the action exception_message, so any receiver registered
     * for that action gets the parsed message as a serializable or parcelable extra.
     */
    private void sendCurrentMessage(Context context, NewExceptionMessage message){
        Intent intent = new Intent();
        intent.setAction("exception_message");
        intent.putExtra("exception_message_content",message);
        context.sendBroadcast(intent);
    }

    /**
     * Forwards JSON to a named host module. Failure is only logged, and success plays a sound only
     * for the show_notification module.
     */
    private void sendMessageToHost(String module,String json){
        RePluginHostEvent.Companion.getInstance().sendAppServiceDataCallback(module, json, new HostCallBack() {
            @Override
            public void onFailure(String s) {
                Log.i(TAG, "showExceptionNotification sendMessageToHost     onFailure : " + s);
            }

            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "showExceptionNotification sendMessageToHost     onSuccess : " + s);
                if (showNotification.equals(module)){
                    useSound();
                }
            }
        });

    }

    /**
     * Plays the generic message sound only when the position switch is on and the master lock is
     * off; the boolean returned is not used by its caller.
     */
    private boolean useSound(){
        //增加语音提示
        if (!playPositionSound()&&!isAllSwitch()) {
            SoundManager.playSoundByMedia(R.raw.message,true);
            Log.i(TAG, " useSound true");
            return true;
        }else{
            Log.i(TAG, " useSound false");
            return false;
        }
    }

    /**
     * Gson target for the push content: cmd picks the branch, version picks the target app
     * version, and content carries the message entity.
     */
    private static class revBean {
        private String cmd;
        private String version;
        private PushMessageEntity content;

        /**
         * Version value that matches every app version code.
         */
        static final String ALL_VERSION = "1";

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public PushMessageEntity getContent() {
            return content;
        }

        public void setContent(PushMessageEntity content) {
            this.content = content;
        }
    }



    /**
     * 测试专用
     */
    public static void testBroadcast() {
        // Builds a type 11 push whose content is a task with msgType sendCar and version "1", so
        // it takes the path that forwards to default_notification; it is sent through the
        // application context.
        Intent intent = new Intent();
        intent.setAction("COM.SF.TCP.PUSH.ACTION");
        PushMsgBean pushMsgBean = new PushMsgBean();
        pushMsgBean.setMessageType((byte) 11);

        revBean rever = new revBean();
        PushMessageEntity pushRev = new PushMessageEntity();
        pushRev.setMsgType("sendCar");
        pushRev.setMsgTitle("赵一测试");
        pushRev.setMsgContent("dsjkjfdlskfjdlks");
        rever.setContent(pushRev);
        rever.setCmd("task");
        rever.setVersion("1");
        pushMsgBean.setContent(GsonUtil.bean2Json(rever));
        intent.putExtra("result", pushMsgBean);
        AppContext.getAppContext().sendBroadcast(intent);
    }

    private void uploadLog() {
    }
    /**
     * 清理缓存
     */
    private void cleanCache() {
        // Removes cached data through the reboot helper using the application context.
        RebootUtils.clearAllCache(AppContext.getAppContext());
    }

    /**
     * 推送命令数据埋点
     */
    private void uploadPushCMDGather(String pushMainCmd, String pushSubCmd, String content) {

        // Every value is a string; content and pushSubCmd can be empty strings when the branch did
        // not set them.
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("pushMainCmd", pushMainCmd);
        pageMap.put("pushSubCmd", pushSubCmd);
        pageMap.put("opreater_dept", UserInfo.getDeptCode());
        pageMap.put("opreater_no", UserInfo.getEmpCode());
        pageMap.put("revTime", String.valueOf(System.currentTimeMillis()));
        pageMap.put("bar_id", DeviceUtil.getDevMd5());
        pageMap.put("asset", DeviceUtil.getAssetNo());
        pageMap.put("appVer", AppInfoUtils.getVersionCode());
        pageMap.put("buildInfo", Build.FINGERPRINT);
        pageMap.put("content", content);
        // All push commands are reported under the single event ISS_PUSH_2, with the class name as
        // the page.
        SfGatherUtils.trackEvent("ISS_PUSH_2", "TcpNotifyReceiver", TcpNotifyReceiver.class.getName(), pageMap);
    }

    /**
     *  0-5分钟内突发消息，启动下载开关控制
     */
    private void downloadSwitch() {
        // Without a login token nothing is scheduled.
        final String token = UserInfo.getToken();
        if(TextUtils.isEmpty(token)){
            return;
        }
        int rateLimit = 300;

        // nextInt(300) gives 0 to 299, so the check starts between 0 and 299 seconds later and
        // spreads requests from many devices; for example, a draw of 120 waits 120000 ms.
        int delayedTime = new Random().nextInt(rateLimit);
        // The no-argument Handler binds to the calling thread's looper, here the thread that runs
        // onReceive.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                com.sf.basebiz.utils.CheckOpenUtils.getInstance().onCheckOpenConfig(new CheckOpenUtils.CallBack() {
                    @Override
                    public void onResult(boolean success, BaseException e) {
                        if (success) {
                            Log.i(TAG, "push command download switch success, delayed " + delayedTime);
                        }else {
                            Log.i(TAG, "push command download switch fail, delayed " + delayedTime);
                        }
                    }
                });
            }
        }, delayedTime * 1000);
    }


    /**
     * 离职退出
     */
    private void dimissionExit() {
        // Logs out first; only the success callback with a level and an object opens the login
        // screen, and the other two callbacks do nothing.
        com.sf.basebiz.utils.LoginUtils.logout(new ICallBack2() {
            @Override
            public void onSuccess(int level, Object obj) {
                LoginUtils.toLoginActivityLoginOut(true);
            }

            @Override
            public void onSuccess(int level, List<ExtraBean> list, Object obj) {

            }

            @Override
            public void onFailed(int level, String s, String s1) {

            }
        });
    }

    /**
     * Formats a push time given in seconds or milliseconds. 0 returns an empty string. A 10-digit
     * value gets "000" appended, so 1700000000 becomes 1700000000000 milliseconds. A 13-digit
     * value is formatted as time only if it falls on the current day, with date otherwise, and any
     * other length comes back as the plain digit string.
     */
    public String getMessageTime(long time){
        if (time == 0L){
            return "";
        }
        String origanTime = String.valueOf(time);
        if (origanTime.length() == 10){
            origanTime += "000";
        }
        long target = Long.valueOf(origanTime);
        if (origanTime.length() == 13){
            if (isToday(target)){
                return transferLongToFormat(ENQUIRE_SCAN_T,target);
            }else{
                return transferLongToFormat(ENQUIRE_SCAN,target);
            }
        }
        return origanTime;
    }



    public static boolean isToday(long time) {
        // Both dates are formatted as year-month-day in the default time zone, and equal strings
        // mean the same calendar day.
        SimpleDateFormat tdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String todayStr = tdf.format(new Date());
        String string = tdf.format(new Date(time));
        return TextUtils.equals(todayStr, string);
    }
    /**
     * Creates a new formatter on each call and formats the millisecond value in the default time
     * zone.
     */
    public static String transferLongToFormat(String format, long target) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(target));
    }

    /**
     * Wrapper used only to look for a remote command in push content that is not meant for this
     * app version.
     */
    class MessagePluginBean{
        private RemoteCommandPushBean memo;

        public RemoteCommandPushBean getMemo() {
            return memo;
        }

        public void setMemo(RemoteCommandPushBean memo) {
            this.memo = memo;
        }
    }

    /**
     * Command fields read from the memo object; the remote log branch uses only commandMethod and
     * commandParams.
     */
    class RemoteCommandPushBean{
        private String commandMethod;
        private String commandParams;

        private String microService;

        public String getCommandMethod() {
            return commandMethod;
        }

        public void setCommandMethod(String commandMethod) {
            this.commandMethod = commandMethod;
        }

        public String getCommandParams() {
            return commandParams;
        }

        public void setCommandParams(String commandParams) {
            this.commandParams = commandParams;
        }

        public String getMicroService() {
            return microService;
        }

        public void setMicroService(String microService) {
            this.microService = microService;
        }
    }

    /**
     *
     * 业务消息推送到leafnet主程序接口
     *     @param entity
     */
    private void sendPushMessageBroadcast(PushMessageEntity entity){
        try {
            Intent intent = new Intent();
            // The disinfect text goes out under its own action and extra key; any failure while
            // sending is only logged.
            intent.setAction("com.sf.leafnet.receiver.PushMessageReceiver");
            intent.putExtra("key_disinfect_task_msg",entity.getMsgContent());
            UiUtils.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
