package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * One stored DT900 parameter: its id, the value and its description.
 */
public class DT900Param implements Serializable {

    private long id;
    private String value;
    private String desc;

    public long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
