/*
 * Holds the inputs for one vehicle-loading request as private fields, each with a plain getter and
 * setter: request and task identifiers, a booking-order object, line and zone codes, source
 * coordinates, three long time values and several load flags. No method checks, converts or
 * derives anything. Each getter returns what its setter last stored, or the Java default when it
 * was never set: null for objects and the Boolean, 0 for the int and the longs. Any validation or
 * link between fields is left to callers.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;

public class RfWeightingOmcsVehicleBean {
    private String requireId;
    private String taskCode;
    /**
     * 订舱单对象
     */
    private ContentInfo contentInfo;
    private String lineCode;
    /**
     * Stored apart from lineCode; neither setter touches the other field, so a caller that needs
     * both must set both.
     */
    private String lineCodeNew; // 路由码
    private String notZoneAddr;
    private String zoneAddrCode;
    private String lineDestZoneAddrCode;
    private String destDeptCode;
    /**
     * Longitude and latitude are kept as Strings, so no parsing or range check happens here and a
     * malformed value passes through unchanged.
     */
    private String srcLng;
    private String srcLat;
    /**
     * The three time fields are primitive longs, so an unset time reads back as 0 rather than
     * null; this class fixes no unit.
     */
    private long scanTime;
    private long planSendTm;
    private long planArriveTm;
    /**
     * Boxed Boolean, unlike the other flags, so it has three states: null when never set, true or
     * false. Unboxing a null result of getSkipCountLimit into a boolean throws
     * NullPointerException.
     */
    private Boolean skipCountLimit;
    /**
     * Primitive int that reads 0 when unset; the setter accepts any value, negatives included.
     */
    private int exceptedLoadCount;
    /**
     * SPX异型装车标识
     */
    private String capacityLoad;
    private String virtualVehicleType;//虚拟车型标识

    /**
     * 是否允许强装
     */
    private String forceLoad;

    private String vehicleCode;

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew) {
        this.lineCodeNew = lineCodeNew;
    }

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public String getZoneAddrCode() {
        return zoneAddrCode;
    }

    public void setZoneAddrCode(String zoneAddrCode) {
        this.zoneAddrCode = zoneAddrCode;
    }

    public String getLineDestZoneAddrCode() {
        return lineDestZoneAddrCode;
    }

    public void setLineDestZoneAddrCode(String lineDestZoneAddrCode) {
        this.lineDestZoneAddrCode = lineDestZoneAddrCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getSrcLng() {
        return srcLng;
    }

    public void setSrcLng(String srcLng) {
        this.srcLng = srcLng;
    }

    public String getSrcLat() {
        return srcLat;
    }

    public void setSrcLat(String srcLat) {
        this.srcLat = srcLat;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getPlanSendTm() {
        return planSendTm;
    }

    public void setPlanSendTm(long planSendTm) {
        this.planSendTm = planSendTm;
    }

    public long getPlanArriveTm() {
        return planArriveTm;
    }

    public void setPlanArriveTm(long planArriveTm) {
        this.planArriveTm = planArriveTm;
    }

    public Boolean getSkipCountLimit() {
        return skipCountLimit;
    }

    public void setSkipCountLimit(Boolean skipCountLimit) {
        this.skipCountLimit = skipCountLimit;
    }

    public int getExceptedLoadCount() {
        return exceptedLoadCount;
    }

    public void setExceptedLoadCount(int exceptedLoadCount) {
        this.exceptedLoadCount = exceptedLoadCount;
    }

    public String getCapacityLoad() {
        return capacityLoad;
    }

    public void setCapacityLoad(String capacityLoad) {
        this.capacityLoad = capacityLoad;
    }

    public String getVirtualVehicleType() {
        return virtualVehicleType;
    }

    public void setVirtualVehicleType(String virtualVehicleType) {
        this.virtualVehicleType = virtualVehicleType;
    }

    public String getForceLoad() {
        return forceLoad;
    }

    public void setForceLoad(String forceLoad) {
        this.forceLoad = forceLoad;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }
}
