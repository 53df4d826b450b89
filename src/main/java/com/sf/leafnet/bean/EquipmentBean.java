/*
 * Serializable holder of seven string fields describing one device sign-in, each with a plain
 * getter and setter and no validation. A field stays null until it is set. Java serialization
 * needs every field to be serializable, and all seven are Strings.
 */
package com.sf.leafnet.bean;

import java.io.Serializable;

/** A device the account has signed in on (accountMgt/getUserEquipList). */
public class EquipmentBean implements Serializable {

    private String appId;
    private String account;
    /**
     * The equipment id is plain text here; nothing in this class checks it for uniqueness or
     * format.
     */
    private String equipmentId;
    private String equipmentType;
    /** The name the user gave the device. */
    private String note;
    private String updateBy;
    /**
     * The last-modified time is kept as a string. This class fixes no format for it, so callers
     * parse it as they need.
     */
    private String lastModifyDt;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getLastModifyDt() {
        return lastModifyDt;
    }

    public void setLastModifyDt(String lastModifyDt) {
        this.lastModifyDt = lastModifyDt;
    }
}
