package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Destination department of a bag of a task.
 */
public class TaskBagDestResultBean implements Serializable {

    private String destDeptCode;

    public String getDestDeptCode() {
        return destDeptCode;
    }
}
