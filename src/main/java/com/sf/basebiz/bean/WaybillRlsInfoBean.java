package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Route label info of a waybill.
 */
public class WaybillRlsInfoBean implements Serializable {
    private String waybillNo;
    private String destCityCode;
    private String destDeptCode;
    private String destTransferCode;
    private String destRouteLabel;
    private String addresseeAoiCode;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestTransferCode() {
        return destTransferCode;
    }

    public void setDestTransferCode(String destTransferCode) {
        this.destTransferCode = destTransferCode;
    }

    public String getDestRouteLabel() {
        return destRouteLabel;
    }

    public void setDestRouteLabel(String destRouteLabel) {
        this.destRouteLabel = destRouteLabel;
    }

    public String getAddresseeAoiCode() {
        return addresseeAoiCode;
    }

    public void setAddresseeAoiCode(String addresseeAoiCode) {
        this.addresseeAoiCode = addresseeAoiCode;
    }
}
