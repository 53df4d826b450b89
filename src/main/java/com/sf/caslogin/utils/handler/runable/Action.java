/*
 * Callback with no arguments and no result, run through call().
 */
package com.sf.caslogin.utils.handler.runable;

/**
 * 无返回值的动作
 */
public interface Action {
    void call();
}
