/*
 * Logging contract with debug and error levels, where info goes to debug by default.
 */
package com.elmelix.log;

public interface ILogger {
    default void i(String msg){
        d(msg);
    }
    void d(String msg);
    void e(String msg, Throwable e);
    void e(String msg);
}
