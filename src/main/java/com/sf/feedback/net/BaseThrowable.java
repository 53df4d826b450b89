/*
 * An abstract runtime exception whose getErrMsg defaults to the standard message. Its two-argument
 * constructor takes the cause first and the message second.
 */
package com.sf.feedback.net;

public abstract class BaseThrowable extends RuntimeException {

    public BaseThrowable(String msg) {
        super(msg);
    }

    public BaseThrowable(Throwable cause, String msg) {
        super(msg, cause);
    }

    public BaseThrowable() {
        super();
    }

    /**
     * 获取错误信息
     *
     * @return 错误信息
     */
    public String getErrMsg() {
        return getMessage();
    }


}
