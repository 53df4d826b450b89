/*
 * Serializable bean with an exception description, an assist time and a remark, read and written
 * through plain getters and setters.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class AssistTaskInvalid implements Serializable {
    private String exceptDesc;
    /**
     * Primitive long, so an assist time that was never set reads as 0.
     */
    private long assistTime;
    private String remark;

    public String getExceptDesc() {
        return exceptDesc;
    }

    public void setExceptDesc(String exceptDesc) {
        this.exceptDesc = exceptDesc;
    }

    public long getAssistTime() {
        return assistTime;
    }

    public void setAssistTime(long assistTime) {
        this.assistTime = assistTime;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
