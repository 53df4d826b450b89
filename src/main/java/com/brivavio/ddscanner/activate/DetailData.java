/*
 * Holds the Data part of an activation reply. msg carries the license text, and success can be set
 * but has no getter.
 */
package com.brivavio.ddscanner.activate;

/**
 * 激活应答的Data部分，Msg为license内容
 */
public class DetailData {

    private int code;
    private String msg;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
