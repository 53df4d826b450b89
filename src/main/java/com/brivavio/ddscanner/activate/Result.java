/*
 * Holds an activation service reply: a code, a message, an encrypted flag, and the DetailData that
 * carries the license. message and encrypted can be set but not read.
 */
package com.brivavio.ddscanner.activate;

/**
 * 激活服务应答（Code、Message、Encrypted、Data）
 */
public class Result {

    private int code;
    private String message;
    private boolean encrypted;
    private DetailData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public DetailData getData() {
        return data;
    }

    public void setData(DetailData data) {
        this.data = data;
    }
}
