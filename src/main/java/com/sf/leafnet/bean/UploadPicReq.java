/*
 * Bundles a waybill number, a boxed Boolean dead-weight flag and a list of raw picture byte arrays
 * for an upload. The flag can be null as well as true or false, so using it directly in an if test
 * throws when it is unset. The list and its arrays are stored and returned by reference, without
 * copying.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class UploadPicReq {

   private String waybillNo;

   private Boolean deadWeightFlag;

   private List<byte[]> picInfos;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public Boolean getDeadWeightFlag() {
        return deadWeightFlag;
    }

    public void setDeadWeightFlag(Boolean deadWeightFlag) {
        this.deadWeightFlag = deadWeightFlag;
    }

    public List<byte[]> getPicInfos() {
        return picInfos;
    }

    public void setPicInfos(List<byte[]> picInfos) {
        this.picInfos = picInfos;
    }
}
