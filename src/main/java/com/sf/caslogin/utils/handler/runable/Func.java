/*
 * Callback with no arguments that returns a T. Run.onUiSync runs it on the main thread.
 */
package com.sf.caslogin.utils.handler.runable;

/**
 * 有返回值的动作
 */
public interface Func<T> {
    T call();
}
