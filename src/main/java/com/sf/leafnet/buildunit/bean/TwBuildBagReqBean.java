/*
 * Request for building a bag: the pocket number, one waybill number, the upload type, the batch
 * mode and the pocket's destination department code. Every field is a String passed through
 * without checks. The allowed values of uploadType and customBatch appear only in the field
 * comments, and nothing here enforces them.
 */
package com.sf.leafnet.buildunit.bean;

public class TwBuildBagReqBean {

    /**
     * 袋号
     */
    private String pocketNo;
    /**
     * 运单号
     */
    private String waybillNo;
    /**
     * 是否上传，1.保存，2.上传，3.补打
     */
    private String uploadType;

    /**
     * 集包方式，用于判断是否为跨行模式的集包
     */
    private String customBatch;  //1内转集包 2外发集包

    /**
     * 购物袋目的网点code
     */
    private String pocketDestDeptCode;


    public String getPocketNo() {
        return pocketNo;
    }

    public void setPocketNo(String pocketNo) {
        this.pocketNo = pocketNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getUploadType() {
        return uploadType;
    }

    /**
     * Stored as given with no check against 1, 2 or 3; a value such as "4" is kept as is.
     */
    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getCustomBatch() {
        return customBatch;
    }

    public void setCustomBatch(String customBatch) {
        this.customBatch = customBatch;
    }

    public String getPocketDestDeptCode() {
        return pocketDestDeptCode;
    }

    public void setPocketDestDeptCode(String pocketDestDeptCode) {
        this.pocketDestDeptCode = pocketDestDeptCode;
    }
}
