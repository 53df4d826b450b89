package com.sf.leafnet.utils;

import android.text.TextUtils;
import android.util.Log;

import com.brivavio.ddscanner.util.SPUtils;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.leafnet.dbres.entity.TaskMsgEntity;
import com.sf.leafnet.dbres.manager.TaskMessageManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Holds the in-memory task messages for the current dept code, mirrors changes to the database
 * through TaskMessageManager, and keeps an unread count. A read state of 1 counts as unread and 0
 * as read throughout.
 */
public class TaskMessageInfoMgr {

    private static final String TAG = "TaskMessageInfoMgr";

    private List<TaskMsgEntity> mMsgs;
    private int mUnreadCount;

    public interface OnTaskMsgDataChangedListener {
        void onDataChanged(List<TaskMsgEntity> allTaskMsgs, int unreadCount);
        void onItemUpdated(TaskMsgEntity msg);
    }

    private List<OnTaskMsgDataChangedListener> mListeners;

    private TaskMessageInfoMgr() {
        // Synchronized because init fills the list on a pool thread while UI calls may read or
        // change it.
        mMsgs = Collections.synchronizedList(new ArrayList<TaskMsgEntity>());
        mListeners = new ArrayList<>();
    }

    public static TaskMessageInfoMgr getInstance() {
        return SingletonHoler.sInstance;
    }

    private static class SingletonHoler {
        private static TaskMessageInfoMgr sInstance = new TaskMessageInfoMgr();
    }

    /**
     * Resets state and listeners at once. The query, unread count and sort run later on the pool,
     * and no listener is notified when they finish.
     */
    public void init(){
        mUnreadCount = 0;
        mMsgs.clear();
        mListeners.clear();
        ThreadPoolManager.getInstance().schedule(() -> {
            String jobNo = UserInfo.getDeptCode();
            List<TaskMsgEntity> list = TaskMessageManager.getInstance(ActivityManager.getInstance().currentActivity()).queryAllMsgs(jobNo);
            // The count is taken after addAll, so messages added by addNewMsg before the query
            // finishes are counted too.
            mMsgs.addAll(list);
            for (int i = 0; i < mMsgs.size(); i++) {
                if (mMsgs.get(i).getReadState() == 1) {
                    mUnreadCount++;
                }
            }
            Log.i(TAG, "init: "+ mMsgs.toString() + ",mUnreadCount:" + mUnreadCount);
            // Sorting relies on TaskMsgEntity's own ordering.
            Collections.sort(mMsgs);
        }, "init");
    }

    /**
     * Null is ignored. A message whose taskId is already held replaces that entry in place, and a
     * new one goes to the head of the list. Either way it is written to the database and listeners
     * are notified.
     */
    public void addNewMsg(TaskMsgEntity msg) {
        if(null == msg) {
            return;
        }
        boolean isUpdate = false;
        for(int i=0; i<mMsgs.size(); ++i) {
            TaskMsgEntity item = mMsgs.get(i);
            if(TextUtils.equals(item.getTaskId(), msg.getTaskId())) {
                isUpdate = true;
                mMsgs.set(i, msg);
                // Here the count only rises, and only when an entry goes from read to unread.
                if(item.getReadState() == 0 &&
                        msg.getReadState() == 1
                ) {
                    mUnreadCount++;
                }
                break;
            }
        }
        if(!isUpdate) {
            mMsgs.add(0, msg);
            if(msg.getReadState() == 1) {
                mUnreadCount++;
            }
        }
        TaskMessageManager.getInstance(ActivityManager.getInstance().currentActivity()).addTaskMsg(msg);
        notifyDataChange();
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    /**
     * Returns the live synchronized list, not a copy. Changes made through it bypass the unread
     * count and the database.
     */
    public List<TaskMsgEntity> getAllMsgs() {
        return mMsgs;
    }

    public void clearAllMsgs() {
        mUnreadCount = 0;
        mMsgs.clear();
        TaskMessageManager.getInstance(ActivityManager.getInstance().currentActivity()).deleteAllMsgs();
        notifyDataChange();
    }

    /**
     * The cutoff is yesterday 23:59:59 with the current milliseconds kept. A call at 10:15:30.250
     * gives yesterday 23:59:59.250, and anything at or before it is removed from memory and the
     * database.
     */
    public void clearMsgsBeforeToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long end = calendar.getTimeInMillis();
        removeMsgsBeforeTime(end);
        Log.i(TAG, "clearMsgsBeforeToday: " + mMsgs.size() + "," + mUnreadCount);
        TaskMessageManager.getInstance(ActivityManager.getInstance().currentActivity()).deleteMsgsBeforeTime(end);
        notifyDataChange();
    }

    /**
     * 清理昨天的所有消息
     */
    public void clearLastDayMsgs() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long end = calendar.getTimeInMillis();
        removeMsgsDuringTime(start, end);
        Log.i(TAG, "clearLastDayMsgs: " + mMsgs.size() + "," + mUnreadCount);
        TaskMessageManager.getInstance(ActivityManager.getInstance().currentActivity()).deleteMsgsBeforeTime(end);
        notifyDataChange();
    }

    private void notifyDataChange() {
        for(OnTaskMsgDataChangedListener listener : mListeners) {
            listener.onDataChanged(mMsgs, mUnreadCount);
        }
    }

    private void notifyItemUpdated(TaskMsgEntity msg) {
        for(OnTaskMsgDataChangedListener listener : mListeners) {
            listener.onItemUpdated(msg);
        }
    }

    public void registerDataChangedListener(OnTaskMsgDataChangedListener listener) {
        mListeners.add(listener);
    }

    public void unregisterDataChangedListener(OnTaskMsgDataChangedListener listener) {
        mListeners.remove(listener);
    }

    public void removeMsgsDuringTime(long startTime, long endTime) {
        // Walks backwards so removing an entry does not shift the ones still to be visited.
        for(int i = mMsgs.size()-1; i >= 0; --i) {
            TaskMsgEntity item = mMsgs.get(i);
            // Both bounds are inclusive.
            if(item.getMsgTime() <= endTime && item.getMsgTime() >= startTime) {
                mMsgs.remove(item);
                // Blanks the preference kept under this taskId.
                SPUtils.setParam(ActivityManager.getInstance().currentActivity(), item.getTaskId(), "");
                if(item.getReadState() == 1) {
                    mUnreadCount--;
                }
            }
        }
    }

    public void removeMsgsBeforeTime(long time) {
        for(int i = mMsgs.size()-1; i >= 0; --i) {
            TaskMsgEntity item = mMsgs.get(i);
            if(item.getMsgTime() <= time) {
                mMsgs.remove(item);
                SPUtils.setParam(ActivityManager.getInstance().currentActivity(), item.getTaskId(), "");
                if(item.getReadState() == 1) {
                    mUnreadCount--;
                }
            }
        }
    }

    /**
     * Only the first entry with this taskId is changed. The unread count drops only if it was
     * unread, and both memory and database end up read with the new task state.
     */
    public void markMsgRead(String taskId, int taskState) {
        for (TaskMsgEntity taskMsgEntity : mMsgs) {
            if (taskMsgEntity.getTaskId().equals(taskId)) {
                if (taskMsgEntity.getReadState() == 1) {
                    mUnreadCount--;
                }
                taskMsgEntity.setReadState(0);
                taskMsgEntity.setTaskState(taskState);
                TaskMessageManager.getInstance(ActivityManager.getInstance().currentActivity()).updateTaskMsgReadState(taskId, taskState, 0);
                notifyDataChange();
                break;
            }
        }
    }

}
