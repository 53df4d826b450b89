/*
 * Serializable holder for a hasten request on a waybill: waybill number, exception id, the remark
 * text and a submit time, with plain accessors.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 反馈+催件Bean
 *
 */
public class FeedBackHastenBean implements Serializable {
    private String waybillNo;
    private String exceptionId;
    private String hastenRemark;   // 催件内容
    /**
     * Primitive long, so 0 when unset; this class does not fix its unit.
     */
    private long createTime;     // 提交时间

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
