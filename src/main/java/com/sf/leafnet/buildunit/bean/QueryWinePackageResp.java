/*
 * Serializable response for a package query, holding its number, destination city and transit
 * codes, limit type, status, asset code and waybill list. Several getters shield callers from
 * missing values. The getters for packageNo, destCityCode, limitTypeCode and status return an
 * empty string unless StringUtil.isNotBlank accepts the stored value. getWaybillNoList replaces
 * null with a new empty list. destTransitCode and assetCode have no such guard and can come back
 * null.
 */
package com.sf.leafnet.buildunit.bean;

import com.sf.baseutils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryWinePackageResp implements Serializable {
    /**
     * assetCode : 111111
     * packageNo : 123456
     * destCityCode : AA
     * destTransitCode : AA
     * limitTypeCode : 0
     * waybillNoList : []
     */

    private String packageNo = "";
    /**
     * Starts as an empty string, but setDestCityCode may still store null; the getter covers both
     * cases.
     */
    private String destCityCode = "";
    private String destTransitCode;
    private String limitTypeCode = "";
    private String status = "";
    private List<String> waybillNoList;
    private String assetCode;

    public String getDestTransitCode() {
        return destTransitCode;
    }

    public void setDestTransitCode(String destTransitCode) {
        this.destTransitCode = destTransitCode;
    }

    /**
     * After setPackageNo(null), or with a value isNotBlank rejects, this returns "", so callers
     * can compare or concatenate without a null check.
     */
    public String getPackageNo() {
        return StringUtil.isNotBlank(packageNo) ? packageNo:"";
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public String getDestCityCode() {
        return StringUtil.isNotBlank(destCityCode) ? destCityCode:"";
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getLimitTypeCode() {
        return StringUtil.isNotBlank(limitTypeCode) ? limitTypeCode:"";
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getStatus() {
        return StringUtil.isNotBlank(status) ? status:"";
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * When the field is null, each call returns a fresh list that is not stored, so elements added
     * to it are lost; setWaybillNoList attaches a list that persists.
     */
    public List<String> getWaybillNoList() {
        return waybillNoList == null?new ArrayList<String>():waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }
}
