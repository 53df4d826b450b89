/*
 * Bundles one unload-and-sort request: a waybill or parent waybill number, vehicle code, a waybill
 * type given both as a String and as an int, a scene, a long mask and three optional nested
 * requests. Accessors only store and return, so which fields are filled for a case is up to the
 * caller.
 */
package com.sf.leafnet.handover.bean;

public class UnloadAndSortReq {
    private String waybillNo;//普通运单时传
    private String vehicleCode;
    /**
     * Nested requests stay null until set; no getter creates one on demand.
     */
    private BagPackageReq bagPackageReq;
    private UploadOMCSTaskAppReq uploadOMCSTaskAppReq;
    /**
     * Same 0/1/2 coding as waybillTypeV1 but as a String; setting one leaves the other as it was.
     */
    private String waybillType;//(0:普通运单,1:主单,2:子单)
    /**
     * Starts at 1, the code its comment gives for a main waybill, so a request built without
     * setWaybillTypeV1 reads as main waybill, not ordinary waybill.
     */
    private int waybillTypeV1 = 1;//(0:普通运单,1:主单,2:子单)
    private AoiSortReq aoiSortReq;//aoi卸车运单下派传
    private String momWaybillNo;//已带子运单传
    private String scene;
    /**
     * Primitive long, so an unset mask reads as 0.
     */
    private long waybillMask;//二进制掩码

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public BagPackageReq getBagPackageReq() {
        return bagPackageReq;
    }

    public void setBagPackageReq(BagPackageReq bagPackageReq) {
        this.bagPackageReq = bagPackageReq;
    }



    public UploadOMCSTaskAppReq getUploadOMCSTaskAppReq() {
        return uploadOMCSTaskAppReq;
    }

    public void setUploadOMCSTaskAppReq(UploadOMCSTaskAppReq uploadOMCSTaskAppReq) {
        this.uploadOMCSTaskAppReq = uploadOMCSTaskAppReq;
    }

    public String getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(String waybillType) {
        this.waybillType = waybillType;
    }

    public int getWaybillTypeV1() {
        return waybillTypeV1;
    }

    public void setWaybillTypeV1(int waybillTypeV1) {
        this.waybillTypeV1 = waybillTypeV1;
    }

    public AoiSortReq getAoiSortReq() {
        return aoiSortReq;
    }

    public void setAoiSortReq(AoiSortReq aoiSortReq) {
        this.aoiSortReq = aoiSortReq;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public long getWaybillMask() {
        return waybillMask;
    }

    public void setWaybillMask(long waybillMask) {
        this.waybillMask = waybillMask;
    }
}
