/*
 * Sends tasks through Mars STN on a single background-priority thread that the constructor starts.
 * write queues a task, and the thread takes tasks lowest priority value first. It hands each one
 * to sendInner and then sleeps 100 ms, so at most about ten tasks start per second. sendInner
 * builds the request, registers it with readWriteMapper and copies its id, command, priority,
 * retry and timeout settings into an StnLogic.Task before starting it.
 */
package com.tencent.mars.link;

import android.os.Process;

import com.sf.network.model.task.MqttChannelIdRequest;
import com.sf.network.model.task.MqttPushConnRequest;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.SfLog;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

public class MqttWriter implements Runnable {
    private static final String TAG = "MqttWriter";
    private final TaskManager taskManager;
    private final Thread thread;
    private static final long WRITE_INTERVAL = 100;

    private PriorityBlockingQueue<Task> queue = new PriorityBlockingQueue<Task>(1000, new Comparator<Task>() {
        public int compare(Task lhs, Task rhs) {
            if (lhs.getPriority() > rhs.getPriority()) {
                return 1;
            } else if (lhs.getPriority() < rhs.getPriority()) {
                return -1;
            } else {
                return 0;
            }
        }
    });
    private boolean isContinue = true;

    public MqttWriter(TaskManager taskManager) {
        this.taskManager = taskManager;
        thread = new Thread(this);
        thread.setName(TAG);
        thread.start();
    }

    public void sendInner(Task task) {
        task.onCreateNormalRequest();
        SfLog.d(TAG, "send data:%s", task);
        // A task the mapper refuses is dropped without being started.
        if (!taskManager.readWriteMapper.addSend2Map(task)) {
            return;
        }
        StnLogic.Task _task = new StnLogic.Task(2, 1, "", null);
        //设置任务参数，便于运行STNLogic.startTask(Task task)运行任务，可以参考STNLogic.startTask(Task task)
        _task.taskID = task.getSeq();//任务id
        _task.cmdID = task.getCmdId();//任务cmdId
        _task.sendOnly = task.isSendOnly();//是否为只发送任务
        // Connect and channel-id requests run without prior authentication; every other task waits
        // for it.
        if (task instanceof MqttPushConnRequest || task instanceof MqttChannelIdRequest) {
            _task.needAuthed = false;//此任务是否需要登录成功后才能执行
        } else {
            _task.needAuthed = true;
        }
        _task.priority = task.getPriority();//任务优先级
        _task.limitFlow = false;//是否需要因为流量因素延迟任务执行
        _task.limitFrequency = false;//是否需要因为频率因素延迟任务执行

        _task.retryCount = task.getRetryCount();//任务重试次数
        _task.serverProcessCost = task.getServerProcessCost();//服务端处理耗时参考值
        _task.totalTimeout = task.getTotalTimeout();//任务超时参考值

        SfLog.i(TAG, "sendInner   _task.taskID:%d, _task.cmdID:%d", _task.taskID, _task.cmdID);
        StnLogic.startTask(_task);
        // hasTask only decides which log line is written; a failed start is not retried here.
        if (StnLogic.hasTask(_task.taskID)) {
            SfLog.i(TAG, "stn task started with id %d in mars succ", _task.taskID);
        } else {
            SfLog.e(TAG, "stn task start failed with id %d in mars", _task.taskID);
        }
    }

    /**
     * 把要发送的任务放入队列中
     */
    public void write(Task task) {
        SfLog.d(TAG, "write to queue TASK = " + task.getSeq() + " queue before size = " + queue.size());
        queue.offer(task);
        SfLog.d(TAG, "write to queue TASK = " + task.getSeq() + " queue after size = " + queue.size());
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (isContinue) {
            try {
                // take() blocks while the queue is empty. An exception from one task is printed,
                // and the loop moves on to the next.
                Task task = queue.take();
                SfLog.d(TAG, "Task = " + task);
                if (task == null) {
                    return;
                }
                sendInner(task);
                Thread.sleep(WRITE_INTERVAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
