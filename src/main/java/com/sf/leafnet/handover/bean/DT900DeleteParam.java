package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Id of a stored DT900 parameter to delete.
 */
public class DT900DeleteParam implements Serializable {

    private long id;

    public void setId(long id) {
        this.id = id;
    }
}
