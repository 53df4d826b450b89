/*
 * A runtime exception that carries a status code and an error message for failed requests.
 */
package com.sf.feedback.net;

public class BaseException extends BaseThrowable {
    private String errMsg;
    private String errCode;

    public BaseException(String statusCode,String errorMsg) {
        super(errorMsg);
        this.errMsg = errorMsg;
        this.errCode = statusCode;
    }

    public BaseException(Throwable cause, String statusCode, String errorMsg) {
        super(cause, errorMsg);
        this.errCode = statusCode;
    }

    public BaseException(String msg) {
        super(msg);
    }

    public BaseException() {
        super();
    }

    /**
     * This returns the errMsg field, not getMessage(). After new BaseException("x") or the
     * three-argument constructor, getErrMsg() is null while getMessage() is "x".
     */
    @Override
    public String getErrMsg() {
        return errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

}
