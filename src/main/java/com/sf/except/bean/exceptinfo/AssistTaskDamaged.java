/*
 * Serializable bean for a damage case, with service product codes, creator, assist deadline and
 * remark, each behind plain accessors. The doc comment below lists the field names with sample
 * values.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class AssistTaskDamaged implements Serializable {
    /**
     * serviceProdCodes : 5
     * creator : USER3
     * assistDeadline : 151122333434
     * remark : 待核实处理
     */


    private String serviceProdCodes;
    private String creator;
    /**
     * Primitive long, so it reads 0 when never set, unlike AssistTaskBean's boxed deadline, which
     * stays null.
     */
    private long assistDeadline;
    private String remark;

    /**
     * Held as one String; this class does no splitting or parsing of the codes.
     */
    public String getServiceProdCodes() {
        return serviceProdCodes;
    }

    public void setServiceProdCodes(String serviceProdCodes) {
        this.serviceProdCodes = serviceProdCodes;
    }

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
