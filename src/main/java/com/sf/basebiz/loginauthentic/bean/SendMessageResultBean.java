package com.sf.basebiz.loginauthentic.bean;

/**
 * Answer of the account endpoints: succ ("ok" or "fail") and msg.
 */
public class SendMessageResultBean {
    private String succ;
    private String msg;

    public String getSucc() {
        return succ;
    }

    public void setSucc(String succ) {
        this.succ = succ;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
