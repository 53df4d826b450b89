package com.sf.leafnet.bean;

/**
 * The result of a hand-send push (handSend/requestHandSend) for one destination.
 */
public class HandSendJointCommitBean {

    private String destCode;
    private boolean success;

    public String getDestCode() {
        return destCode;
    }

    public boolean isSuccess() {
        return success;
    }
}
