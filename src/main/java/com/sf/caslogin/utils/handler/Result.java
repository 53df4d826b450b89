package com.sf.caslogin.utils.handler;

/**
 * 派发结果
 */
public interface Result {

    /**
     * 取消执行
     */
    void cancel();

    /**
     * @return 是否已执行或已取消
     */
    boolean isDone();
}
