/*
 * Identifies what to look up by requirement ID, plate number, lock code, lock MAC and joint point
 * code. Every accessor stores or returns its value unchanged.
 */
package com.sf.leafnet.electroniclock.bean;

public class QueryStatusAndBindLocksReq {

    /**
     * 需求编号
     */
    private String requireId;
    /**
     * jointPointCode : string
     * plateNumber : string
     * lockCode : string
     * lockMac : string
     */

    private String plateNumber;
    /**
     * No field is checked here, so any of them may be null when a caller leaves it unset.
     */
    private String lockCode;
    private String lockMac;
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

    /**
     * Named lockMac here, while MaintainVirtualLockReq and SingleLockOptReq name their MAC field
     * mac.
     */
    public String getLockMac() {
        return lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getJointPointCode() {
        return jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }
}
