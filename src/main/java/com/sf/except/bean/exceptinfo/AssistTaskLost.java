/*
 * Serializable bean for a lost-item case, holding creator, assist deadline and remark. It has the
 * same fields and accessors as AssistTaskDamaged, minus the service product codes.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class AssistTaskLost implements Serializable {
    /**
     * creator :
     * assistDeadline : 1512232928
     * remark :
     */

    private String creator;
    /**
     * Primitive long, so it reads 0 when never set and cannot be null.
     */
    private long assistDeadline;
    private String remark;

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public long getAssistDeadline() {
        return assistDeadline;
    }

    public void setAssistDeadline(long assistDeadline) {
        this.assistDeadline = assistDeadline;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
