package com.sf.caslogin.utils.handler;

interface Poster {
    /** 表示异步派发 */
    int ASYNC = 0x10101010;
    /** 表示同步派发 */
    int SYNC  = 0x20202020;

    /**
     * 异步方式
     *
     * @param task 任务
     */
    void async(Task task);

    /**
     * 同步方式
     *
     * @param task 任务
     */
    void sync(Task task);

    /**
     * 释放代理
     */
    void dispose();
}
