/*
 * Identifies a lock to recover by plate number, lock code and MAC, along with the requirement ID,
 * load type and joint point. The accessors pass values through unchanged.
 */
package com.sf.leafnet.electroniclock.bean;

public class RecoveryLockReq {
    /**
     * Every field defaults to null, and nothing here requires any of them to be set.
     */
    private String plateNumber;

    /**
     * 需求编号
     */
    private String requireId;

    private String lockCode;
    private String lockMac;
    /**
     * Named loadType, not loaderType as in MaintainVirtualLockReq and SingleLockOptReq, so copying
     * between these classes by field name misses this value.
     */
    private String loadType;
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

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public String getJointPointCode() {
        return jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }
}
