/*
 * Records one hasten entry: the exception and waybill it concerns, a free-text remark, and a
 * creation time held as a primitive long that reads 0 when unset. It is a different type from the
 * exceptinfo FeedBackHastenBean that ExceptionResp's hasten list holds, so the two cannot be
 * swapped.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class FeedBackHastenBean implements Serializable {
    private long createTime;
    private String exceptionId;
    private String hastenRemark;
    private String waybillNo;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getExceptionId() {
        return exceptionId;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public String getHastenRemark() {
        return hastenRemark;
    }

    public void setHastenRemark(String hastenRemark) {
        this.hastenRemark = hastenRemark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
