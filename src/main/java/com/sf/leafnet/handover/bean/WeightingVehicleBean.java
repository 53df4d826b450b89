/*
 * Carries one weighing record: the scanned content and its type, vehicle and line, planned times,
 * receiving department and staff codes, sub-waybills, and the measured weight, volume and related
 * flags. Each property is stored and returned unchanged, except subMomFlag, which is normalized so
 * it is never null. Weight and volume are kept as strings, and the three times as longs that read
 * 0 when never set.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

/**
 * ClassName: WeightingVehicleBean
 *
 */
public class WeightingVehicleBean {

    private String contentNo;
    private String contentType;
    private String vehicleCode;
    private String lineCode;
    /**
     * Primitive long, so an unset scan time reads as 0 rather than null; no unit is fixed here.
     */
    private long scanTime;
    private String extendAttach23;
    private String deliveryType;
    private String receiveDeptCode;
    private String accountantCode;
    private String consigneeEmpCode;
    private List<String> subWaybillNoList;
    /**
     * Weight and weightType travel together as strings; nothing here checks that a weight parses
     * as a number.
     */
    private String weight;
    private String weightType;
    /**
     * 轻抛标识
     */
    private String lightWeight;
    /**
     * Defaults to false; only an explicit setNoUploadFvp209Flag(true) turns it on.
     */
    private boolean noUploadFvp209Flag;
    /**
     * Volume is a string like weight, with no unit or format enforced.
     */
    private String volume;
    /**
     * 发车时间
     */
    private long planSendTm;
    /**
     * 到达时间
     */
    private long planArriveTm;
    /**
     * NC标识
     */
    private String ncFlag;
    /**
     * requireId（调车护送接口）
     */
    private String requireId;
    /**
     * 合包称重是否为母单
     */
    private String mergeWeightFlag;

    /**
     * 中转封车母单
     */
    private String momWaybillNo;
    /**
     * 是否为母单 是不两个值
     */
    private String subMomFlag = "";

    /**
     * 计泡终端
     */
    private String mac;


    /**
     * Unlike subMomFlag this value is not normalized, so it reads null until set.
     */
    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public String getMergeWeightFlag() {
        return mergeWeightFlag;
    }

    public void setMergeWeightFlag(String mergeWeightFlag) {
        this.mergeWeightFlag = mergeWeightFlag;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getContentNo() {
        return contentNo;
    }

    public void setContentNo(String contentNo) {
        this.contentNo = contentNo;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getExtendAttach23() {
        return extendAttach23;
    }

    public void setExtendAttach23(String extendAttach23) {
        this.extendAttach23 = extendAttach23;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getReceiveDeptCode() {
        return receiveDeptCode;
    }

    public void setReceiveDeptCode(String receiveDeptCode) {
        this.receiveDeptCode = receiveDeptCode;
    }

    public String getAccountantCode() {
        return accountantCode;
    }

    public void setAccountantCode(String accountantCode) {
        this.accountantCode = accountantCode;
    }

    public String getConsigneeEmpCode() {
        return consigneeEmpCode;
    }

    public void setConsigneeEmpCode(String consigneeEmpCode) {
        this.consigneeEmpCode = consigneeEmpCode;
    }

    /**
     * Returns the same list object given to the setter, with no copy, so changes made through
     * either reference show in the bean, and it is null if never set.
     */
    public List<String> getSubWaybillNoList() {
        return subWaybillNoList;
    }

    public void setSubWaybillNoList(List<String> subWaybillNoList) {
        this.subWaybillNoList = subWaybillNoList;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    public boolean isNoUploadFvp209Flag() {
        return noUploadFvp209Flag;
    }

    public void setNoUploadFvp209Flag(boolean noUploadFvp209Flag) {
        this.noUploadFvp209Flag = noUploadFvp209Flag;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * The planned send and arrive times are separate longs; nothing checks that arrival comes
     * after sending, and both read 0 when unset.
     */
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

    public String getNcFlag() {
        return ncFlag;
    }

    public void setNcFlag(String ncFlag) {
        this.ncFlag = ncFlag;
    }

    public String getLightWeight() {
        return lightWeight;
    }

    public void setLightWeight(String lightWeight) {
        this.lightWeight = lightWeight;
    }

    /**
     * Never returns null, because the field starts as an empty string and the setter replaces null
     * with one.
     */
    public String getSubMomFlag() {
        return subMomFlag;
    }

    /**
     * Normalizing here keeps getSubMomFlag non-null, so callers can use equals or isEmpty
     * directly; for example, setSubMomFlag(null) followed by getSubMomFlag() gives an empty
     * string.
     */
    public void setSubMomFlag(String subMomFlag) {
        this.subMomFlag = subMomFlag == null ? "" : subMomFlag;
    }
}
