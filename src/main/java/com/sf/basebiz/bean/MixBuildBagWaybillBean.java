/*
 * Holds one waybill inside a mixed bag: its number, destination code, sort code and a long mask,
 * each with plain accessors.
 */
package com.sf.basebiz.bean;

public class MixBuildBagWaybillBean {

    private String waybillNo;
    private String waybillDestCode;
    private String waybillSortCode;
    /**
     * A primitive long that defaults to 0; nothing here reads its bits or links it to the mask on
     * MixBuildBagBean.
     */
    private long waybillMask;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getWaybillDestCode() {
        return waybillDestCode;
    }

    public void setWaybillDestCode(String waybillDestCode) {
        this.waybillDestCode = waybillDestCode;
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
