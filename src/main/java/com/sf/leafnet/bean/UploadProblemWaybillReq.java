/*
 * Carries one problem-waybill upload request. It holds the upload type, waybill number and user
 * name, on top of the picture and complaint fields it inherits from BaseProblemWaybillPictureInfo.
 * Callers fill it through setters, and toString joins its own and the inherited values into one
 * log line.
 */
package com.sf.leafnet.bean;

/**
 * 上传问题件的请求实体
 */
public class UploadProblemWaybillReq extends BaseProblemWaybillPictureInfo {
    /**
     * Java serialization version id; keeping it fixed lets serialized instances still load after
     * fields change.
     */
    private static final long serialVersionUID = -2232244150133313799L;

    private int uploadType;
    private String waybillNo;

    private String userName;

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Inherited values are read through their getters. The image list label is followed
        // straight by the closing bracket, so no image data appears in the output.
        return "UploadProblemWaybillReq [uploadType=" + uploadType + ", waybillNo=" + waybillNo + ", type=" + getType()
            + ", complainReason=" + getComplainReason() + ", complaintScene=" + getComplaintScene()
            + ", complaintContent=" + getComplaintContent() + ", correctRecord=" + getCorrectRecord()
            + ", errorRecod=" + getErrorRecod() + ", relationWaybillNo=" + getRelationWaybillNo()
            + ", correctSend=" + getCorrectSend() + ", errorSend=" + getErrorSend() + ", securityInspectionMethod="
            + getSecurityInspectionMethod() + ", fillCase=" + getFillCase() + ", goodsType=" + getGoodsType()
            + ", discoverNode=" + getDiscoverNode() + ", externalCondition=" + getExternalCondition()
            + ", goodsDamagedCondition=" + getGoodsDamagedCondition() + ", packagingSpecification="
            + getPackagingSpecification() + ", length=" + getLength() + ", width=" + getWidth()
            + ", height=" + getHeight() + ", weight=" + getWeight() + ", price=" + getPrice() + ", userName="
            + userName + ", problemWaybillImageDataList=" + "]";
    }

}
