/*
 * Gson target for the server's JSON envelope: a success flag, an error code and message, and the
 * payload in obj. ComRequestManager reads isSuccess, getObj and the error pair, and rewrites
 * errorCode to a normalized integer string before passing it on.
 */
package com.sf.feedback.net;

public class HttpResultBean<T> {
    /**
     * requestId : cab2c640509811e8b9e60242ac110002
     * success : true
     * business : null
     * errorCode : 0
     * errorMessage : 单号输入有误
     * obj : {}
     * result : DX123
     */

    private String requestId;
    /**
     * Stays false when the JSON omits it, so such a reply is handled as a failure.
     */
    private boolean success;
    private String business;
    private String errorCode;
    private String errorMessage;
    private String date;
    private String version;
    private Object obj;
    //处理返回data为字符串
    private String result;

    public String getRequestId() {
        return requestId == null ? "" : requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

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

    /**
     * The string getters return "" instead of null, so to TextUtils.isEmpty an absent errorCode
     * looks the same as an empty one.
     */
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

    /**
     * Unlike the string fields, obj is returned as parsed, possibly null, and passed straight to
     * ICallBack.onSuccess.
     */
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

    /**
     * Prints the raw fields, so missing values show as null here even though the getters give
     * empty strings.
     */
    @Override
    public String toString() {
        return "HttpResultBean{" +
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
