/*
 * Names the lock and car to unbind by plate number, lock code and MAC, with a requirement ID,
 * joint point and replace type. The accessors pass each value through unchanged.
 */
package com.sf.leafnet.electroniclock.bean;

public class UnbindLockAndCarReq {

    /**
     * 需求编号
     */
    private String requireId;
    /**
     * jointPointCode : string
     * plateNumber : string
     * lockCode : string
     * lockMac : string
     * replaceType : 替换类型
     */

    private String plateNumber;
    /**
     * Carries the same identifying fields as QueryStatusAndBindLocksReq plus replaceType, so the
     * two classes differ only in that field.
     */
    private String lockCode;
    private String lockMac;
    /**
     * A free-form string, with no allowed values defined or checked here.
     */
    private String replaceType;
    private String jointPointCode;


    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getLockMac() {
        return lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getReplaceType() {
        return replaceType;
    }

    /**
     * Accepts null, and the getter then returns null.
     */
    public void setReplaceType(String replaceType) {
        this.replaceType = replaceType;
    }

    public String getJointPointCode() {
        return jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }
}
