/*
 * Plain holder for the details of a problem-waybill report: complaint reason, scene and content,
 * paired correct and wrong record and send values, and a related waybill number. It also holds the
 * inspection method, fill case, goods type, discovery node, outer and damage conditions, packaging
 * specification, five numeric measurements and a type string. Getters and setters read and write
 * the fields directly, with no checks and no derived values.
 */
package com.sf.leafnet.bean;

public class BaseProblemWaybillPictureInfo {
    private static final long serialVersionUID = 4220196016977442912L;

    /**
     * The complaint fields and the descriptive fields below are free-form Strings; no allowed
     * values are enforced here.
     */
    private String complainReason;//投诉原因
    private String complaintScene;
    private String complaintContent;
    private String correctRecord;
    /**
     * errorRecod pairs by name with correctRecord, as errorSend does with correctSend. Each is a
     * separate String, and nothing here ties a pair together or requires both to be set.
     */
    private String errorRecod;
    /**
     * Kept as a String, so any leading zeros or letters in a waybill number survive unchanged.
     */
    private String relationWaybillNo;
    private String correctSend;
    private String errorSend;
    private String securityInspectionMethod;
    private String fillCase;
    private String goodsType;
    private String discoverNode;
    private String externalCondition;
    private String goodsDamagedCondition;
    private String packagingSpecification;
    /**
     * Boxed Double, so null means the value was never set, which is not the same as 0.0. Unboxing
     * a null into a double throws NullPointerException; the same holds for width, height, weight
     * and price.
     */
    private Double length;
    private Double width;
    private Double height;
    private Double weight;
    /**
     * No unit or currency is stored with price or the measurements, so callers must agree on them.
     */
    private Double price;
    /**
     * The type string is stored and returned as given; no code here branches on it.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComplainReason() {
        return complainReason;
    }

    public void setComplainReason(String complainReason) {
        this.complainReason = complainReason;
    }

    public String getComplaintScene() {
        return complaintScene;
    }

    public void setComplaintScene(String complaintScene) {
        this.complaintScene = complaintScene;
    }

    public String getComplaintContent() {
        return complaintContent;
    }

    public void setComplaintContent(String complaintContent) {
        this.complaintContent = complaintContent;
    }

    public String getCorrectRecord() {
        return correctRecord;
    }

    public void setCorrectRecord(String correctRecord) {
        this.correctRecord = correctRecord;
    }

    public String getErrorRecod() {
        return errorRecod;
    }

    public void setErrorRecod(String errorRecod) {
        this.errorRecod = errorRecod;
    }

    public String getRelationWaybillNo() {
        return relationWaybillNo;
    }

    public void setRelationWaybillNo(String relationWaybillNo) {
        this.relationWaybillNo = relationWaybillNo;
    }

    public String getCorrectSend() {
        return correctSend;
    }

    public void setCorrectSend(String correctSend) {
        this.correctSend = correctSend;
    }

    public String getErrorSend() {
        return errorSend;
    }

    public void setErrorSend(String errorSend) {
        this.errorSend = errorSend;
    }

    public String getSecurityInspectionMethod() {
        return securityInspectionMethod;
    }

    public void setSecurityInspectionMethod(String securityInspectionMethod) {
        this.securityInspectionMethod = securityInspectionMethod;
    }

    public String getFillCase() {
        return fillCase;
    }

    public void setFillCase(String fillCase) {
        this.fillCase = fillCase;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getDiscoverNode() {
        return discoverNode;
    }

    public void setDiscoverNode(String discoverNode) {
        this.discoverNode = discoverNode;
    }

    public String getExternalCondition() {
        return externalCondition;
    }

    public void setExternalCondition(String externalCondition) {
        this.externalCondition = externalCondition;
    }

    public String getGoodsDamagedCondition() {
        return goodsDamagedCondition;
    }

    public void setGoodsDamagedCondition(String goodsDamagedCondition) {
        this.goodsDamagedCondition = goodsDamagedCondition;
    }

    public String getPackagingSpecification() {
        return packagingSpecification;
    }

    public void setPackagingSpecification(String packagingSpecification) {
        this.packagingSpecification = packagingSpecification;
    }

    public Double getLength() {
        return length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
