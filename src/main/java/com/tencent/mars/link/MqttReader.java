/*
 * Delivers responses to tasks on a single thread that the constructor starts and that loops on a
 * priority queue. onResponse, onIdentifyResponse and onNoopResponse wrap a task and its reply in a
 * pooled Message and queue it. The thread takes messages lowest priority value first and calls
 * each task's onRspSuccess. onReadPush instead calls the push listener directly on the caller's
 * thread.
 */
package com.tencent.mars.link;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.tencent.mars.xlog.SfLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public class MqttReader implements Runnable {
    private static final String TAG = "MqttReader";
    private final TaskManager taskManager;
    private final Thread thread;
    private boolean isContinue = true;
    /**
     * Ordered by task.getPriority() ascending, so a lower value is taken first. The comparator
     * reads task, so every queued Message needs a non-null task.
     */
    private PriorityBlockingQueue<Message> queue = new PriorityBlockingQueue<Message>(100, new Comparator<Message>() {
        //优先级比较器
        public int compare(Message lhs, Message rhs) {
            if (lhs.task.getPriority() > rhs.task.getPriority()) {
                return 1;
            } else if (lhs.task.getPriority() < rhs.task.getPriority()) {
                return -1;
            } else {
                return 0;
            }
        }
    });

    public MqttReader(TaskManager taskManager) {
        this.taskManager = taskManager;
        thread = new Thread(this);
        thread.setName(TAG);
        thread.start();
    }

    @Override
    public void run() {
        while (isContinue) {
            continueProcessTaskWrappers();
        }
    }

    private static class Message {
        /**
         * Shared free list, capped at MAX_SIZE (10) entries and guarded by the synchronized static
         * methods.
         */
        static List<Message> pools = new ArrayList<Message>();
        Task task;
        MqttWireMessage message;
        int type;
        private static final int MAX_SIZE = 10;

        /**
         * Reuses a pooled instance when one exists, resetting its fields (type to -1) before
         * returning it; otherwise it allocates a new one.
         */
        public static synchronized Message optain() {
            Message message;
            if (pools.size() > 0) {
                message = pools.iterator().next();
                message.task = null;
                message.message = null;
                message.type = -1;
                pools.remove(message);
            } else {
                message = new Message();
            }
            SfLog.d(TAG, "optain pools.size:%s", pools.size());
            return message;
        }

        public static synchronized void addOptainPool(Message message) {
            if (pools.size() < MAX_SIZE) {
                pools.add(message);
                SfLog.d(TAG, "addOptainPool pools.size:%s", pools.size());
            }
        }
    }

    private static final int TYPE_ON_RESPONSE = 0;
    private static final int TYPE_ON_IDENTIFY_RESPONSE = 1;
    private static final int TYPE_ON_NOOP_RESPONSE = 2;
    private static final int TYPE_ON_READ_PUSH = 3;

    private void continueProcessTaskWrappers() {
        try {
            // take() blocks until a message arrives, so the loop does not spin while idle.
            Message message = queue.take();
            if (message == null) {
                return;
            }
            switch (message.type) {
                case TYPE_ON_RESPONSE:
                case TYPE_ON_IDENTIFY_RESPONSE:
                case TYPE_ON_NOOP_RESPONSE:
                    message.task.onRspSuccess(message.message);
                    break;
                case TYPE_ON_READ_PUSH:
                    taskManager.pushRecvListener.onRecvPush((MqttPushMessage) message.message);
                    break;
            }
            // A message goes back to the pool only after its handler finishes; one whose handler
            // throws skips this and is left for garbage collection.
            Message.addOptainPool(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到响应
     */
    public void onResponse(Task task, MqttWireMessage response) {
        // Only ordinary responses remove the task from readWriteMapper by sequence id, and they do
        // so before the reply is queued; identify and noop replies leave the mapping in place.
        taskManager.readWriteMapper.removeTaskByTaskId(task.getSeq());
        Message message = Message.optain();
        message.task = task;
        message.message = response;
        message.type = TYPE_ON_RESPONSE;
        queue.offer(message);
        SfLog.d(TAG, "read response onResponse task:%s, data:%s", task, response);
    }

    public void onIdentifyResponse(Task task, MqttWireMessage identifyResponse) {
        Message message = Message.optain();
        message.task = task;
        message.message = identifyResponse;
        message.type = TYPE_ON_IDENTIFY_RESPONSE;
        queue.offer(message);
        SfLog.d(TAG, "read response onIdentifyResponse task:%s, data:%s", task, identifyResponse);
    }

    public void onNoopResponse(Task task, MqttWireMessage noopResponse) {
        Message message = Message.optain();
        message.task = task;
        message.message = noopResponse;
        message.type = TYPE_ON_NOOP_RESPONSE;
        queue.offer(message);
        SfLog.d(TAG, "read response onNoopResponse task:%s, data:%s", task, noopResponse);
    }

    public void onReadPush(MqttPushMessage pushMessage) {
        taskManager.pushRecvListener.onRecvPush(pushMessage);
        SfLog.d(TAG, "read push data:%s", pushMessage);
    }

}
