/*
 * Holds one waybill entry of a built bag: its number, sort code, creator and destination city. It
 * is Serializable so it can travel inside the bag's list.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * @Description: 组包信息内的单号明细信息
 **/
public class CommonBuildBagWaybillInfo implements Serializable {
    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    private String sortCode;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * Each field is null until its setter runs; no field is required or checked here.
     */
    private String createBy;
    private String waybillNo;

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

    private String destCityCode;

}
