/*
 * Keeps an in-memory list of push messages, sorted newest first and mirrored into the database,
 * plus a derived list of today's broadcast texts. New messages arrive through addMessageToList,
 * which drops duplicates and limits how often "task" messages are accepted. Each accepted message
 * then goes through addItem, which stores it in memory and the database, re-sorts, rebuilds the
 * broadcast list and refreshes MainActivity when it is in front. reloadMsgForLogin clears both
 * lists, reloads the current department's and employee's records and restores the task time gate.
 * getPushMsgTask fetches messages over HTTP and feeds each one through the same add path, and all
 * of this state is static and shared by every caller.
 */
package com.sf.leafnet.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.leafnet.bean.RadioMesssageBean;
import com.sf.leafnet.dbres.entity.PushMessageEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.view.act.MainActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PushMessageBeanUtils {
    private static final String TAG = PushMessageBeanUtils.class.getSimpleName();
    /**
     * Broadcast entries derived from pushMessageBeanList, holding one entry per distinct title and
     * content pair for messages sent today whose type is not "1000". getRadioMessage and
     * getRadioMessagePosition index into this list.
     */
    private static List<RadioMesssageBean> radioMessageList = new ArrayList<>();
    /**
     * Main message cache, re-sorted newest first by sortMessageList after every addition or
     * reload.
     */
    private static List<PushMessageEntity> pushMessageBeanList = new ArrayList<>();
    public static boolean isChangeOrgCode = false;

    private PushMessageBeanUtils() {
    }

    //上次接收task消息的时间
    private static long recvLastTaskCmdTime = 0;

    /**
     * Task messages skip the duplicate check and go straight to the time gate. Any other message
     * is dropped when a cached one has the same title and content and the new type is not "4",
     * provided the new message has no issMsgId or both carry the same non-empty issMsgId. A
     * message that survives is put at the top, and when the cache is empty nothing can match, so
     * the message is simply appended.
     */
    public static void addMessageToList(PushMessageEntity bean) {
        if (!pushMessageBeanList.isEmpty()) {
            if ("task".equals(bean.getMsgType())) {
                addTaskMsgToList(bean);
                return;
            }
            boolean isTitleContainFlag = false;
            for (PushMessageEntity pushMessageBean : pushMessageBeanList) {
                if (TextUtils.equals(pushMessageBean.getMsgTitle(), bean.getMsgTitle())
                        && TextUtils.equals(pushMessageBean.getMsgContent(), bean.getMsgContent())
                        && !TextUtils.equals("4", bean.getMsgType())) {
                    // Example: a cached message has title A, content B and issMsgId "x". A new A/B
                    // message with issMsgId "y" is still added, while one with an empty issMsgId
                    // or with "x" is dropped.
                    if (TextUtils.isEmpty(bean.getIssMsgId()) || isSameIssMsgId(pushMessageBean, bean)) {
                        isTitleContainFlag = true;
                        break;
                    }
                }
            }
            if (!isTitleContainFlag) {
                addItem(true, bean);
            }
        } else {
            if ("task".equals(bean.getMsgType())) {
                addTaskMsgToList(bean);
                return;
            }
            addItem(false, bean);
        }
    }

    //true:都存在issMsgId且相同
    private static boolean isSameIssMsgId(PushMessageEntity pushMessageBean, PushMessageEntity bean) {
        return !TextUtils.isEmpty(pushMessageBean.getIssMsgId()) && !TextUtils.isEmpty(bean.getIssMsgId())
                && TextUtils.equals(pushMessageBean.getIssMsgId(), bean.getIssMsgId());
    }

    /**
     * A task message with no send time is always added. Otherwise it is accepted only when its
     * send time is more than 3,600,000 ms (one hour) after the last accepted task. With the last
     * task at 1,000,000, a message at 4,000,000 is rejected because the gap is 3,000,000, while
     * one at 4,700,000 is accepted and becomes the new mark.
     */
    private static void addTaskMsgToList(PushMessageEntity bean) {
        if (TextUtils.isEmpty(bean.getMsgSendDateTime())) {
            addItem(true, bean);
            return;
        }
        try {
            long recvTime = Long.parseLong(bean.getMsgSendDateTime());
            if (recvTime - recvLastTaskCmdTime > 60 * 60 * 1000) {
                recvLastTaskCmdTime = recvTime;
                Log.e("MainAppTag", "addTaskMsgToList(), additem recvLastTaskCmdTime :" + recvLastTaskCmdTime);
                addItem(true, bean);
            } else {
                Log.e("MainAppTag", "addTaskMsgToList(), invalid time interval, recvLastTaskCmdTime :" + recvLastTaskCmdTime
                        + ", sendTime=" + recvTime);
            }
        } catch (Exception ex) {
            Log.e("MainAppTag", "addTaskMsgToList(), catch :" + ex.toString());
        }
    }

    /**
     * The entity goes into memory and the database first, so the sort and the broadcast rebuild
     * that follow already include it, and the main screen redraws last. Because sortMessageList
     * runs straight after the insert and Collections.sort is stable, isTop only decides the order
     * among entries with equal send times.
     */
    private static void addItem(boolean isTop, PushMessageEntity item) {
        if (isTop) {
            pushMessageBeanList.add(0, item);
        } else {
            pushMessageBeanList.add(item);
        }
        DaoUtils.getPushMessageManager().insert(item);
        sortMessageList();
        getRadioMessageList();
        // The view is refreshed only when the current activity's class name is MainActivity's, and
        // this check is what makes the cast on the next line valid.
        String activityName = ActivityManager.getInstance().currentActivity().getComponentName().getClassName();
        if (TextUtils.equals(MainActivity.class.getName(), activityName)) {
            MainActivity mainActivity = (MainActivity) ActivityManager.getInstance().currentActivity();
            //更新消息
            mainActivity.updatePushMessageView();
        }
    }

    /**
     * 获取播报消息
     */
    private static synchronized void getRadioMessageList() {
        if (pushMessageBeanList != null && !pushMessageBeanList.isEmpty()) {
            for (PushMessageEntity pushMessageBean : pushMessageBeanList) {
                if (!pushMessageBean.getMsgType().equals("1000") && DateUtil.isToday(pushMessageBean.getMsgSendDateTime())) {
                    RadioMesssageBean radioMesssageBean = new RadioMesssageBean();
                    if (radioMessageList.isEmpty()) {
                        radioMesssageBean.setMsgTitle(pushMessageBean.getMsgTitle());
                        radioMesssageBean.setMsgContent(pushMessageBean.getMsgContent());
                        radioMesssageBean.setMsgSendDateTime(pushMessageBean.getMsgSendDateTime());
                        radioMessageList.add(radioMesssageBean);
                    } else {
                        boolean isTitleContainFlag = false;
                        for (RadioMesssageBean bean : radioMessageList) {
                            if (TextUtils.equals(bean.getMsgTitle(), pushMessageBean.getMsgTitle()) &&
                                    TextUtils.equals(bean.getMsgContent(), pushMessageBean.getMsgContent())) {
                                isTitleContainFlag = true;
                                break;
                            }
                        }
                        if (!isTitleContainFlag) {
                            radioMesssageBean.setMsgTitle(pushMessageBean.getMsgTitle());
                            radioMesssageBean.setMsgContent(pushMessageBean.getMsgContent());
                            radioMesssageBean.setMsgSendDateTime(pushMessageBean.getMsgSendDateTime());
                            radioMessageList.add(radioMesssageBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks by index and steps i back after each removal, so the element that shifts into slot i
     * is still checked. For example, [old, old, today] leaves only [today].
     */
    public static synchronized void removeMessage() {
        //移除非本日的播报消息
        if (radioMessageList != null && !radioMessageList.isEmpty()) {
            for (int i = 0; i < radioMessageList.size(); i++) {
                if (!DateUtil.isToday(radioMessageList.get(i).getMsgSendDateTime())) {
                    radioMessageList.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Orders by msgSendDateTime in descending string order, and a null time is treated as empty,
     * which puts it last. String order matches numeric order for millisecond timestamps with the
     * same number of digits.
     */
    private static void sortMessageList() {
        Collections.sort(pushMessageBeanList, new Comparator<PushMessageEntity>() {
            @Override
            public int compare(PushMessageEntity o1, PushMessageEntity o2) {
                String t1 = o1.getMsgSendDateTime() == null ? "" : o1.getMsgSendDateTime();
                String t2 = o2.getMsgSendDateTime() == null ? "" : o2.getMsgSendDateTime();
                return -t1.compareTo(t2);
            }
        });
    }

    /**
     * Returns the first message in newest-first order whose prompting mode is "1", whose
     * msgExtend3 is "0" and whose type is not "1000", and returns null when none qualifies.
     * Setting msgExtend3 to "1" in memory and persisting it means the same message is not returned
     * again.
     */
    public static PushMessageEntity getDialogTipMessage() {
        for (PushMessageEntity pushMessageBean : pushMessageBeanList) {
            if (TextUtils.equals(pushMessageBean.getMsgPromptingMode(), "1")
                    && pushMessageBean.getMsgExtend3().equals("0")
                    && !TextUtils.equals(pushMessageBean.getMsgType(), "1000")) {
                pushMessageBean.setMsgExtend3("1");
                DaoUtils.getPushMessageManager().updateByMsgTitleAndContent(pushMessageBean);
                return pushMessageBean;
            }
        }
        return null;
    }

    /**
     * Uses the same one-shot marking for type "1000" messages, limited to those sent today.
     */
    public static PushMessageEntity getQuestionnaireDialogTipMessage() {
        for (PushMessageEntity pushMessageBean : pushMessageBeanList) {
            if (pushMessageBean.getMsgExtend3().equals("0") && DateUtil.isToday(pushMessageBean.getMsgSendDateTime())
                    && TextUtils.equals(pushMessageBean.getMsgType(), "1000")) {
                pushMessageBean.setMsgExtend3("1");
                DaoUtils.getPushMessageManager().updateByMsgTitleAndContent(pushMessageBean);
                return pushMessageBean;
            }
        }
        return null;
    }

    //播报文字
    public static String getRadioMessage(int position) {
        // Builds "title:content" and uses an empty part for a missing field. A position past the
        // end is clamped to the last entry, for example 5 with three entries reads index 2. An
        // empty list or a negative position gives "".
        String result = "";
        if (radioMessageList != null && !radioMessageList.isEmpty() && position != -1) {
            if (position >= radioMessageList.size()) {
                position = radioMessageList.size() - 1;
            }
            if (position >= 0 && position < radioMessageList.size()) {
                result = String.format(Locale.getDefault(), "%s:%s",
                        (TextUtils.isEmpty(radioMessageList.get(position).getMsgTitle()) ? "" :
                                radioMessageList.get(position).getMsgTitle()),
                        (TextUtils.isEmpty(radioMessageList.get(position).getMsgContent()) ? "" :
                                radioMessageList.get(position).getMsgContent()));
            }
        }
        return result;
    }

    /**
     * Wraps a position at or past the end back to 0 so callers can cycle through the broadcasts.
     * It returns -1 when the list is empty, which getRadioMessage turns into empty text, and
     * returns a negative input unchanged.
     */
    public static int getRadioMessagePosition(int position) {
        if (radioMessageList != null && !radioMessageList.isEmpty()) {
            if (position >= radioMessageList.size()) {
                return 0;
            }
            return position;
        }
        return -1;
    }

    // 消息是否全部已读
    public static boolean isMessageAllRead() {
        // An empty cache counts as all read, and getMsgState must be non-null for every message.
        for (PushMessageEntity pushMessageBean : pushMessageBeanList) {
            if (pushMessageBean.getMsgState().equals("0")) {
                return false;
            }
        }
        return true;
    }

    //获取指定类型的信息列表
    public static List<PushMessageEntity> getMessageList(String type) {
        // Messages of types "1", "task", "1000", "disinfect" and "airBigHandover" are included
        // whatever type is passed, and the type argument only adds its own messages to that fixed
        // set.
        List<PushMessageEntity> list = new ArrayList<>();
        for (PushMessageEntity bean : pushMessageBeanList) {
            if (TextUtils.equals(bean.getMsgType(), type) || TextUtils.equals(bean.getMsgType(), "1")
                    || TextUtils.equals(bean.getMsgType(), "task") || TextUtils.equals(bean.getMsgType(), "1000")
                    || TextUtils.equals(bean.getMsgType(), "disinfect") || TextUtils.equals(bean.getMsgType(), "airBigHandover")) {
                list.add(bean);
            }
        }
        return list;
    }


    // 将全部消息标记为已读并更新到数据库
    public static void updateMessageState() {
        // Only memory is updated per entity, and the database is updated afterwards by one bulk
        // call.
        for (PushMessageEntity pushMessageBean : pushMessageBeanList) {
            pushMessageBean.setMsgState("1");
        }
        DaoUtils.getPushMessageManager().updateAllMessage();
    }

    public static boolean isMsgEmpty() {
        return pushMessageBeanList == null || pushMessageBeanList.isEmpty();
    }

    /**
     * Appends the stored records for the current department and employee codes and then repeats
     * addItem's sort and broadcast rebuild, without the screen refresh. It then restores the task
     * gate from the loaded task messages.
     */
    private static void pushMessageAddALL() {
        List<PushMessageEntity> tmpList = DaoUtils.getPushMessageManager().loadPushMessage(UserInfo.getDeptCode(), UserInfo.getEmpCode());
        pushMessageBeanList.addAll(tmpList);
        sortMessageList();
        getRadioMessageList();
        resetLastTaskCmdTime();
    }

    public static void deleteMessage() {
        // The database delete runs on a pooled background thread, and the in-memory lists are left
        // as they are.
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                DaoUtils.getPushMessageManager().deleteMessage();
            }
        }, "THREAD_DELETE_PUSHED_MESSAGE");
    }

    /**
     * Clearing first keeps the previous user's messages out of both lists before the reload.
     */
    public static void reloadMsgForLogin() {
        pushMessageBeanList.clear();
        radioMessageList.clear();
        pushMessageAddALL();
    }

    public static boolean isRadioListEmpty() {
        return radioMessageList == null || radioMessageList.isEmpty();
    }

    /**
     * Raises the task gate to the largest parsable send time among cached task messages and never
     * lowers it, because only larger values replace it. Unparsable times are logged and skipped.
     */
    private static void resetLastTaskCmdTime() {
        for (PushMessageEntity item : pushMessageBeanList) {
            if (!"task".equals(item.getMsgType()) || TextUtils.isEmpty(item.getMsgSendDateTime())) {
                continue;
            }
            try {
                long recvTime = Long.parseLong(item.getMsgSendDateTime());
                if (recvLastTaskCmdTime < recvTime) {
                    recvLastTaskCmdTime = recvTime;
                }
            } catch (Exception ex) {
                Log.e("MainAppTag", "resetLastTaskCmdTime(), catch :" + ex.toString());
            }
        }
        Log.i("MainAppTag", "resetLastTaskCmdTime recvLastTaskCmdTime=" + recvLastTaskCmdTime);
    }

    /**
     * Posts an empty parameter map to the appStartResource/messages endpoint under the common URL,
     * and a failure is only logged. On success each returned entity is stamped and then passed to
     * addMessageToList, so the duplicate and task rules still apply.
     */
    public static void getPushMsgTask(){
        HashMap pushMsgParamMap = new HashMap<>();
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "appStartResource/messages",
                pushMsgParamMap , null, new ICallBack2() {
                    @Override
                    public void onSuccess(int what, Object response) {
                        Log.i(TAG,"PushMessageBeanUtils get message success:" + response.toString());
                        List<PushMessageEntity> list = GsonUtil.obj2Array(response,new TypeToken<List<PushMessageEntity>>(){});
                        if(list !=null && !list.isEmpty()){
                            for(PushMessageEntity pushMessageEntity:list){
                                // The receive time replaces the send time. Task messages from one
                                // response therefore fall within the same hour, so after the first
                                // one is accepted the rest fail the gate.
                                pushMessageEntity.setMsgSendDateTime(String.valueOf(System.currentTimeMillis()));
                                pushMessageEntity.setMsgExtend1(UserInfo.getDeptCode());
                                pushMessageEntity.setMsgExtend2(UserInfo.getEmpCode());
                                // msgExtend3 "0" makes the message eligible for the one-shot
                                // dialog getters, and state "0" marks it unread.
                                pushMessageEntity.setMsgExtend3("0");
                                pushMessageEntity.setMsgState("0");
                                addMessageToList(pushMessageEntity);
                            }
                        }

                    }

                    @Override
                    public void onSuccess(int what, List<ExtraBean> listData, Object response) {

                    }

                    @Override
                    public void onFailed(int what, String errorCode, String description) {
                        Log.i(TAG,"PushMessageBeanUtils get message fail:" + description);
                    }
                });
    }
}
