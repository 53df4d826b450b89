/*
 * Carries a seal-vehicle finish request: a require id, seal codes, two plate serials, a not-zone
 * address and a list of SealVehicleTaskEntity objects. Every accessor passes its field straight
 * through except getNotZoneAddr, which substitutes UserInfo.getOrgCode() when the field is null.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.constant.UserInfo;

import java.io.Serializable;
import java.util.List;

public class SealVehicleFinishReq implements Serializable {

    private String requireId;

    private List<String> sealCodeList;

    /**
     * The two plate serials are stored independently; neither is derived from the other.
     */
    private String englishPlateSerial;

    private String chinaPlateSerial;

    private String notZoneAddr;

    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show through getObjList.
     */
    private List<SealVehicleTaskEntity> objList;


    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public List<String> getSealCodeList() {
        return sealCodeList;
    }

    public void setSealCodeList(List<String> sealCodeList) {
        this.sealCodeList = sealCodeList;
    }

    public String getEnglishPlateSerial() {
        return englishPlateSerial;
    }

    public void setEnglishPlateSerial(String englishPlateSerial) {
        this.englishPlateSerial = englishPlateSerial;
    }

    public String getChinaPlateSerial() {
        return chinaPlateSerial;
    }

    public void setChinaPlateSerial(String chinaPlateSerial) {
        this.chinaPlateSerial = chinaPlateSerial;
    }

    public List<SealVehicleTaskEntity> getObjList() {
        return objList;
    }

    public void setObjList(List<SealVehicleTaskEntity> objList) {
        this.objList = objList;
    }

    /**
     * The fallback applies only to null; an empty string is returned as is. The org code is
     * fetched on each call and never stored, so the field stays null and a later change in
     * UserInfo shows on the next read.
     */
    public String getNotZoneAddr() {
        return notZoneAddr == null ? UserInfo.getOrgCode() : notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }
}
