/*
 * Serializable holder of four String values, hq code, bag destination code, main collector code
 * and real collector name, each null until set and returned as stored.
 */
package com.sf.leafnet.buildbag.bean;

import java.io.Serializable;

/**
 * 代收点使用
 */

public class BuildBagExtBean implements Serializable {

    /**
     * All fields are Strings, which are serializable themselves, so instances can be written by
     * Java serialization without extra handling.
     */
    private String hqCode;
    private String bagDestCode;
    private String mainCollectorCode;//客户单位代码
    private String realCollectorName;//运单真实小网单位名称

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public String getMainCollectorCode() {
        return mainCollectorCode;
    }

    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }

    public String getRealCollectorName() {
        return realCollectorName;
    }

    public void setRealCollectorName(String realCollectorName) {
        this.realCollectorName = realCollectorName;
    }
}
