/*
 * Abstract unchecked exception base whose getErrMsg falls back to the standard message. Its
 * two-argument constructor takes the cause first, the reverse of RuntimeException's order.
 */
package com.sf.basebiz.net.exception;

public abstract class BaseThrowable extends RuntimeException{

    public BaseThrowable(String message) {
        super(message);
    }

    public BaseThrowable(Throwable cause, String message) {
        super(message,cause);
    }

    public BaseThrowable(){
        super();
    }

    public String getErrMsg(){
        return getMessage();
    }
}
