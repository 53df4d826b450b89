/*
 * Exception report holding the content number, operation time, photo link, organization and
 * status. The first three can be read back, while organization and status can only be set.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Exception report of an easy-stolen container with its photo link.
 */
public class ReportExceptionEasyStolenReq implements Serializable {

    private String contentNo;
    private long operateTime;
    private String pictureLink;
    private String orgCode;
    private String status;

    public String getContentNo() {
        return contentNo;
    }

    public void setContentNo(String contentNo) {
        this.contentNo = contentNo;
    }

    public long getOperateTime() {
        return operateTime;
    }

    /**
     * operateTime is a primitive long and stays 0 when never set. The class applies no unit or
     * range check to it.
     */
    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public String getPictureLink() {
        return pictureLink;
    }

    public void setPictureLink(String pictureLink) {
        this.pictureLink = pictureLink;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
