/*
 * Keeps task messages in tb_task_market_message through one process-wide instance. It adds or
 * replaces messages and updates their read and task states by task id. It lists them newest first,
 * optionally for one department, and deletes them all or by a msg_time range. Each method takes
 * the database from the inherited getSqlDb and runs a single statement or query.
 */
package com.sf.leafnet.dbres.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.TaskMsgEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class TaskMessageManager extends LeafnetDao {
    /**
     * Volatile so the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile TaskMessageManager sInstance;

    private
    TaskMessageManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        super(context.getApplicationContext());
    }

    /**
     * The context of the first call builds the instance; arguments of later calls are ignored.
     */
    public static TaskMessageManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TaskMessageManager.class) {
                if (sInstance == null) {
                    sInstance = new TaskMessageManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 添加一条任务消息
     */
    public void addTaskMsg(TaskMsgEntity msg) {

        SQLiteDatabase db = getSqlDb();
        ContentValues cv = new ContentValues();
        cv.put("read_state", msg.getReadState());
        cv.put("msg_time", msg.getMsgTime());
        cv.put("task_id", msg.getTaskId());
        cv.put("task_type", msg.getTaskType());
        cv.put("task_state", msg.getTaskState());
        cv.put("msg_content", msg.getMsgContent());
        cv.put("dept_code", msg.getDeptCode());

        // With CONFLICT_REPLACE, a message that clashes with an existing row on a unique or
        // primary key replaces that row instead of being dropped.
        db.insertWithOnConflict("tb_task_market_message", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 更新任务消息读取状态
     */
    public void updateTaskMsgReadState(String taskId, int readState) {
        // -1 keeps the current task_state.
        updateTaskMsgReadState(taskId, -1, readState);
    }

    /**
     * 更新任务消息的状态，taskState 为 -1 时不更新任务状态
     */
    public void updateTaskMsgReadState(String taskId, int taskState, int readState) {
        // Updates every row with this task id and logs how many rows changed. Since -1 is the
        // keep-unchanged value, -1 itself can never be written as a task state.
        SQLiteDatabase db = getSqlDb();
        ContentValues cv = new ContentValues();
        cv.put("read_state", readState);
        if (taskState != -1) {
            cv.put("task_state", taskState);
        }

        Log.i("LeafnetDao", "updateTaskMsgReadState: " + db.update("tb_task_market_message", cv, "task_id =?", new String[] {taskId}));
    }

    /**
     * 查询表里的所有的消息
     */
    public List<TaskMsgEntity> queryAllMsgs() {
        return queryAllMsgs("");
    }

    /**
     * 根据机构查询表里的所有的消息
     */
    public List<TaskMsgEntity> queryAllMsgs(String deptCode) {
        // An empty or null deptCode lists all messages; otherwise it is passed as a bound
        // argument. An exception is logged and the messages read so far are returned.
        SQLiteDatabase db = getSqlDb();
        String condition = "";
        if (!TextUtils.isEmpty(deptCode)) {
            condition = " WHERE dept_code = ?";
        }
        List<TaskMsgEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * " + " FROM tb_task_market_message" + condition + " ORDER BY msg_time DESC",
                    TextUtils.isEmpty(deptCode) ? null : new String[] {deptCode});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TaskMsgEntity entity  = new TaskMsgEntity();
                    int readState = cursor.getInt(cursor.getColumnIndex("read_state"));
                    String taskId = cursor.getString(cursor.getColumnIndex("task_id"));
                    long msgTime = cursor.getLong(cursor.getColumnIndex("msg_time"));
                    int taskType = cursor.getInt(cursor.getColumnIndex("task_type"));
                    int taskState = cursor.getInt(cursor.getColumnIndex("task_state"));
                    String content = cursor.getString(cursor.getColumnIndex("msg_content"));

                    entity.setMsgTime(msgTime);
                    entity.setTaskId(taskId);
                    entity.setReadState(readState);
                    entity.setTaskType(taskType);
                    entity.setTaskState(taskState);
                    entity.setMsgContent(content);
                    list.add(entity);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("LeafnetDao", "queryAllMsgs exception: " + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
        }

        return list;
    }

    /**
     * 删除所有的消息功能
     */
    public void deleteAllMsgs() {
        SQLiteDatabase db = getSqlDb();
        // A null where clause deletes every row.
        db.delete("tb_task_market_message", null, null);
    }

    /**
     * 根据时间段删除消息功能，闭合区间
     */
    public void deleteMsgsByTime(long startTime, long endTime) {
        SQLiteDatabase db = getSqlDb();
        // Both bounds inclusive: 100 to 200 removes messages at 100 and at 200. Logs the deleted
        // count.
        Log.i("LeafnetDao", "deleteMsgsByTime: " + db.delete("tb_task_market_message",
                "msg_time >= ? and msg_time <= ?", new String[] {startTime + "", endTime + ""}));
    }

    /**
     * 根据时间删除消息功能
     */
    public void deleteMsgsBeforeTime(long endTime) {
        SQLiteDatabase db = getSqlDb();
        // Removes messages stamped exactly endTime as well as earlier ones, and logs the deleted
        // count.
        Log.i("LeafnetDao", "deleteMsgsBeforeTime: " + db.delete("tb_task_market_message",
                "msg_time <= ?", new String[] {endTime + ""}));
    }
}
