package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Destination rule of a load task. type 0 uses defaultDest, 1 the hub code, otherwise the
 * department code.
 */
public class TaskDestResultBean implements Serializable {

    private int type;
    private String defaultDest;
    private String hubCode;
    private String deptCode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDefaultDest() {
        return defaultDest;
    }

    public void setDefaultDest(String defaultDest) {
        this.defaultDest = defaultDest;
    }

    public String getHubCode() {
        return hubCode;
    }

    public String getDeptCode() {
        return deptCode;
    }
}
