package com.sf.basebiz.handovercache;

import java.io.Serializable;
import java.util.List;

/**
 * A son-mother group: mother waybill and its sons.
 */
public class ZmjInfoDto implements Serializable {
    private String waybillNo;
    private String scanFlag;
    private List<ZmjInfoChildDto> subWaybillNos;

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

    public List<ZmjInfoChildDto> getSubWaybillNos() {
        return subWaybillNos;
    }

    public void setSubWaybillNos(List<ZmjInfoChildDto> subWaybillNos) {
        this.subWaybillNos = subWaybillNos;
    }
}
