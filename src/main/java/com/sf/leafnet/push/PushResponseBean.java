/*
 * Plain holder for a push channel result with type, success flag, numeric code and error message.
 * The ints default to 0 and success to false, so an unfilled bean reads as a failed result of type
 * 0.
 */
package com.sf.leafnet.push;

/**
 * 推送通道请求结果（type 0 绑定tag，1 绑定alias，2 开启，3 停止，4/5 出错），由推送SDK随
 * "push_response" 广播带来，按同名字段转成本类
 */
public class PushResponseBean {

    private int type;
    private boolean success;
    private int code;
    private String errorMsg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
