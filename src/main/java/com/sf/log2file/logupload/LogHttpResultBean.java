/*
 * Holds the fields of a request result: request id, success flag, business tag, error code and
 * message, server time, version, a payload object and result text.
 */
package com.sf.log2file.logupload;

public class LogHttpResultBean<T> {

    private String requestId;                 //请求ID
    private boolean success;	             //接口调用成功（true）/失败（false）
    private String business;	             //业务标识
    private String errorCode;	             //请求错误码
    private String errorMessage;	         //请求错误信息
    private String date;	                //服务的时间
    private String version;	             //请求版本号
    private Object obj;                      //数据
    private String result;                 //结果
    /**
     * The empty constructor leaves every String field null, so until a setter runs each String
     * getter returns an empty string and isSuccess returns false.
     */
    public LogHttpResultBean() {

    }

    /**
     * Every String getter returns an empty string in place of null, so callers can use the value
     * without a null check; isSuccess and getObj return the raw field.
     */
    public String getRequestId() {
        return requestId == null ? "" : requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * success defaults to false, so a result whose success was never set reads as failed.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getBusiness() {
        return business == null ? "" : business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getErrorCode() {
        return errorCode == null ? "" : errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getResult() {
        return result == null ? "" : result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // toString reads the fields directly rather than through the getters, so an unset field
        // prints as null here even though its getter would return an empty string.
        return "LogHttpResultBean{" +
                "requestId='" + requestId + '\'' +
                ", success=" + success +
                ", business='" + business + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", date='" + date + '\'' +
                ", version='" + version + '\'' +
                ", obj=" + obj +
                ", result='" + result + '\'' +
                '}';
    }
}
