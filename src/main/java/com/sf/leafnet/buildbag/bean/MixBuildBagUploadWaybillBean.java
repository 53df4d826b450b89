/*
 * Describes one waybill in an upload: its number, destination department, transit and city codes,
 * sort code and a numeric mask. It is the element type of BuildBagUploadAllZmjBean's waybill list.
 */
package com.sf.leafnet.buildbag.bean;

/**
 * 上传的列表
 */

public class MixBuildBagUploadWaybillBean {

    private String waybillNo;
    private String destDeptCode;
    private String destTransCode;
    private String destCityCode;
    private String waybillSortCode;
    /**
     * waybillMask is a long that reads 0 until set; this class defines and tests no bits in it, so
     * what the bits mean lies with the code that sets and reads them.
     */
    private long waybillMask;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestTransCode() {
        return destTransCode;
    }

    public void setDestTransCode(String destTransCode) {
        this.destTransCode = destTransCode;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getWaybillSortCode() {
        return waybillSortCode;
    }

    public void setWaybillSortCode(String waybillSortCode) {
        this.waybillSortCode = waybillSortCode;
    }

    public long getWaybillMask() {
        return waybillMask;
    }

    public void setWaybillMask(long waybillMask) {
        this.waybillMask = waybillMask;
    }
}
