/*
 * Keeps one table of in-flight tasks, keyed by seq and shared by every instance, so a task can be
 * found again by its id when the link reads or writes for it and removed when it ends.
 */
package com.tencent.mars.link;

import android.util.SparseArray;

import com.tencent.mars.xlog.SfLog;

public class ReadWriteMapper {
    /**
     * SparseArray maps int keys to values without boxing; a missing key reads as null.
     */
    private static final SparseArray<Task> TASK_ID_TO_WRAPPER = new SparseArray<>();
    private static final String TAG = "ReadWriteMapper";

    /**
     * Rejects a seq that is already present and keeps the stored task: with two tasks of seq 7,
     * the first is stored and the second gets false.
     */
    synchronized boolean addSend2Map(Task task) {
        if (TASK_ID_TO_WRAPPER.indexOfKey(task.getSeq()) >= 0) {
            SfLog.i(TAG, "addSend2Map add task taskID:%d  to map fail map.size:%d  wait ...", task.getSeq(), TASK_ID_TO_WRAPPER.size());
            return false;
        } else {
            SfLog.i(TAG, "addSend2Map add task taskID:%d to map map.size:%d succ", task.getSeq(), TASK_ID_TO_WRAPPER.size());
        }
        TASK_ID_TO_WRAPPER.put(task.getSeq(), task);
        return true;
    }

    synchronized void removeTaskByTaskId(int taskId) {
        TASK_ID_TO_WRAPPER.remove(taskId);
        SfLog.i(TAG, "removeTaskByTaskId remove task taskID:%d to map map.size:%d succ", taskId, TASK_ID_TO_WRAPPER.size());
    }

    /**
     * Returns null when no task has this id.
     */
    synchronized Task getTaskByTaskId(int taskId) {
        Task task = TASK_ID_TO_WRAPPER.get(taskId);
        SfLog.d(TAG, "getTaskByTaskId get task:%s from map.size:%s", task == null ? "" : task, TASK_ID_TO_WRAPPER.size());
        return task;
    }

}
