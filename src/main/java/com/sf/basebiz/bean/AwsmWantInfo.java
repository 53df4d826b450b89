/*
 * Serializable holder for one waybill's awsm result: an id, a code, an info text, a solution text
 * and the wanted flag, each read and written through plain accessors.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Wanted (awsm) state of a waybill in the route-intercept response.
 */
public class AwsmWantInfo implements Serializable {
    private String awsmId;
    private String code;
    private String info;
    private String solution;
    /**
     * A primitive, so it reads false until set, while the String fields read null.
     */
    private boolean wanted;

    public String getAwsmId() {
        return awsmId;
    }

    public void setAwsmId(String awsmId) {
        this.awsmId = awsmId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public boolean isWanted() {
        return wanted;
    }

    public void setWanted(boolean wanted) {
        this.wanted = wanted;
    }
}
