package com.sf.caslogin.utils.handler;

import java.util.Queue;

/**
 * The queue lets a task remove itself later, as ActionAsyncTask does in cancel.
 */
interface Task extends Runnable, Result {
    /**
     * 设置执行池子
     *
     * @param queue 池子
     */
    void setPool(Queue<Task> queue);
}
