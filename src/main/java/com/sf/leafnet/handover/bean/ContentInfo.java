/*
 * Records one sub-container number with its scan time. It is Serializable so it can be stored or
 * sent whole, and the scan time is a Long that may be null.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

public class ContentInfo implements Serializable {

    /**
     * 子容器号
     */
    private String contentNo;
    /**
     * 扫描时间
     */
    private Long barScanTm;

    /**
     * 获取子容器号
     */
    public String getContentNo() {
        return contentNo;
    }

    /**
     * 设置子容器号
     */
    public void setContentNo(String contentNo) {
        this.contentNo = contentNo;
    }

    /**
     * 获取扫描时间
     */
    public Long getBarScanTm() {
        return barScanTm;
    }

    /**
     * 设置扫描时间
     */
    public void setBarScanTm(Long barScanTm) {
        this.barScanTm = barScanTm;
    }

}
