/*
 * Carries a seal-vehicle request with a require id, seal codes, English and Chinese plate serials
 * and a list of vehicle codes. Unlike SealVehicleFinishReq it has no not-zone address and no
 * defaulting, so every getter returns its field unchanged, null included.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

public class SealVehicleReq implements Serializable {

    private String requireId;

    private List<String> sealCodeList;

    private String englishPlateSerial;

    private String chinaPlateSerial;

    /**
     * The setter stores the passed list by reference, so a caller that keeps modifying its list
     * changes what this request holds.
     */
    private List<String> vehicleCodeList;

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

    public List<String> getVehicleCodeList() {
        return vehicleCodeList;
    }

    public void setVehicleCodeList(List<String> vehicleCodeList) {
        this.vehicleCodeList = vehicleCodeList;
    }
}
