/*
 * Unchecked exception that carries an error code beside its message. Each constructor that takes a
 * message also hands it to BaseThrowable, so getMessage and getErrMsg agree. Constructors without
 * a code leave errCode null.
 */
package com.sf.basebiz.net.exception;

public class BaseException extends BaseThrowable {
    private String errCode;
    private String errMsg;

    public BaseException(String errCode, String errMsg) {
        super(errMsg);
        this.errMsg = errMsg;
        this.errCode = errCode;
    }

    public BaseException(Throwable e, String errCode, String errMsg) {
        super(e, errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public BaseException(String errMsg) {
        super(errMsg);
        this.errMsg = errMsg;
    }

    /**
     * With no arguments, getErrMsg and getErrCode both return null.
     */
    public BaseException(){
        super();
    }
    @Override
    public String getErrMsg() {
        return errMsg;
    }

    public String getErrCode() {
        return errCode;
    }
}
