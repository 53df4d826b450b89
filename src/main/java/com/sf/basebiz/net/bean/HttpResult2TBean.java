package com.sf.basebiz.net.bean;

/**
 * The backend envelope with its payload typed: success flag, error code and message, and obj as T.
 */
public class HttpResult2TBean<T> {
    private boolean success;
    private String errorCode;
    private String errorMessage;
    private T obj;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
