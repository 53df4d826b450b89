/*
 * Serializable record of one cage-build scan with its waybill number, scan time and op code; two
 * records are equal when their waybill numbers are equal.
 */
package com.sf.offline.utils;

import android.text.TextUtils;

import java.io.Serializable;

public class OfflineCageBuildBean implements Serializable {

    private long scanTime;
    private String waybillNo;
    private String opCode;

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    @Override
    public boolean equals(Object o) {
        // Scans of the same waybill at different times compare equal, so list contains and remove
        // treat them as one entry; objects of other types fall back to identity comparison.
        if (o instanceof OfflineCageBuildBean) {
            return TextUtils.equals(((OfflineCageBuildBean) o).getWaybillNo(), waybillNo);
        }
        return super.equals(o);
    }
}
