/*
 * Describes one waybill sent to the server: destination city, waybill number, sort code,
 * mother/child flag and mother number, a check value and a long mask. Accessors read or write
 * their fields directly. Fields declared between methods are still ordinary instance fields.
 */
package com.sf.basebiz.bean;

/**
 * 上传运单到服务端数据结构
 */
public class UploadWaybillInfoBean {



    //目的城市代码
    private String destCityCode;

    //运单号
    private String waybillNo;

    //分拣码
    private String sortCode;

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }


    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    private String subMomFlag;

    public String getSubMomFlag() {
        return subMomFlag;
    }

    public void setSubMomFlag(String subMomFlag) {
        this.subMomFlag = subMomFlag;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    private String momWaybillNo;

    public Integer getZmjBuildBagCheck() {
        return zmjBuildBagCheck;
    }

    public void setZmjBuildBagCheck(Integer zmjBuildBagCheck) {
        this.zmjBuildBagCheck = zmjBuildBagCheck;
    }

    /**
     * A boxed Integer, so it is null until set rather than 0; callers that unbox it must handle
     * null.
     */
    private Integer zmjBuildBagCheck;//集包到尾包（0,1）

    /**
     * Defaults to 0 when not set; it is only stored here and is never decoded.
     */
    private long waybillMask;

    public long getWaybillMask() {
        return waybillMask;
    }

    public void setWaybillMask(long waybillMask) {
        this.waybillMask = waybillMask;
    }
}
