package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Result of delivering a cell: whether it succeeded, the count and the status.
 */
public class StorageWaybillBean implements Serializable {

    private boolean success;
    private String count;
    private String status;

    public boolean getSuccess() {
        return success;
    }

    public String getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }
}
