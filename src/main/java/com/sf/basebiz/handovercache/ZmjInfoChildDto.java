package com.sf.basebiz.handovercache;

import java.io.Serializable;

/**
 * One son waybill of a son-mother group.
 */
public class ZmjInfoChildDto implements Serializable {
    private String waybillNo;
    private String scanFlag;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getScanFlag() {
        return scanFlag;
    }

    public void setScanFlag(String scanFlag) {
        this.scanFlag = scanFlag;
    }
}
