/*
 * Holds, as a Serializable object, an operation id and two unchecked strings, deliver and unload,
 * each read and written through its own accessor; any field left unset stays null.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 功能说明：卸车、派件超限
 *
 */
public class AssistTaskOverLimit implements Serializable {
    private String operId;
    private String deliver;//派件
    private String unload;//卸车

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getDeliver() {
        return deliver;
    }

    public void setDeliver(String deliver) {
        this.deliver = deliver;
    }

    public String getUnload() {
        return unload;
    }

    public void setUnload(String unload) {
        this.unload = unload;
    }
}
