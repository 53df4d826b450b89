/*
 * Provides an inline helper that runs a block while holding a Lock and returns its result,
 * unlocking in finally so the lock is released even when the block throws.
 */
package com.sf.basebiz.utils

import java.util.concurrent.locks.Lock

/**
 * Description : kotlin 高级函数
 *
 */
class KotlinHightOrderFuncUtils {


    /**
     * 锁方法，使用Kotlin语法糖方式
     * 函数作为入参，且带返回值
     */
    inline fun <T> lock(lock: Lock, body: () -> T): T {
        lock.lock()
        try {
            return body()
        } finally {
            lock.unlock()
        }
    }


    /**
     * 将函数包装为Runnable
     * 不带参数,无返回值的函数作为入参
     */
    inline fun execRunnable(crossinline block: () -> Unit): Unit {
        val runnable = Runnable() {
            block()

        }
    }


}
