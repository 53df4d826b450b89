/*
 * Wraps a single dept code string in a serializable holder.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Transfer dept of a bag.
 */
public class TransferDeptInfoBean implements Serializable {
    private String deptCode;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }
}
