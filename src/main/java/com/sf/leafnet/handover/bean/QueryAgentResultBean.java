package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * One agent (proxy carrier) of the department dictionary.
 */
public class QueryAgentResultBean implements Serializable {

    private Long id;
    private String value;

    public Long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
