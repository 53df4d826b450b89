/*
 * Holds most of WeightBean's weighing fields (all but ncFlag), plus the bag fields bagId and
 * bagDestCode and an int zmjBuildBagCheck. It is the type that WeightBuildAddToBagBean carries as
 * bigCustomerWaybillUploadReq. It has no toString, so printing it gives the default Object text.
 * Values are stored as given, and subMomFlag is the only field that is normalized.
 */
package com.sf.leafnet.bean;

import com.sf.basebiz.bean.PkgMaterialBean;

import java.util.List;

public class WeightPkgWaybillBean {

    private String waybillNo;


    /**
     * momWaybillNo, subWaybillNoList and waybillNo are stored separately, and nothing here ties
     * them together.
     */
    private String momWaybillNo;
    private List<String> subWaybillNoList;

    /**
     * bagId and bagDestCode are the only bag fields here, and both stay null until set.
     */
    private String bagId;

    private String bagDestCode;

    /**
     * weight, lightWeight and volume are text, so no unit, range or number format is checked here.
     */
    private String weight;

    private String lightWeight;

    private String weightType;

    /**
     * 体积
     */
    private String volume;

    private String productName;

    private String weightMac;

    /**
     * 耗材信息
     */
    private PkgMaterialBean packMaterialReq;

    /**
     * Starts as an empty string, and its setter maps null to an empty string, so getSubMomFlag
     * never returns null.
     */
    private String subMomFlag = "";

    /**
     * A primitive int, so it reads 0 when never set and cannot be null, unlike the String fields.
     */
    private int zmjBuildBagCheck;

    private String mergeWeightFlag;

    /**
     * domestic:是否寄违禁品
     */
    private String contrabandFlag;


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

    public void setPackMaterialReq(PkgMaterialBean packMaterialReq) {
        this.packMaterialReq = packMaterialReq;
    }

    public PkgMaterialBean getPackMaterialReq() {
        return packMaterialReq;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public List<String> getSubWaybillNoList() {
        return subWaybillNoList;
    }

    public void setSubWaybillNoList(List<String> subWaybillNoList) {
        this.subWaybillNoList = subWaybillNoList;
    }

    public String getBagId() {
        return bagId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLightWeight() {
        return lightWeight;
    }

    public void setLightWeight(String lightWeight) {
        this.lightWeight = lightWeight;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getWeightMac() {
        return weightMac;
    }

    public void setWeightMac(String weightMac) {
        this.weightMac = weightMac;
    }

    public String getSubMomFlag() {
        return subMomFlag;
    }

    public void setSubMomFlag(String subMomFlag) {
        this.subMomFlag = subMomFlag == null ? "" : subMomFlag;
    }

    public int getZmjBuildBagCheck() {
        return zmjBuildBagCheck;
    }

    public void setZmjBuildBagCheck(int zmjBuildBagCheck) {
        this.zmjBuildBagCheck = zmjBuildBagCheck;
    }

    public String getContrabandFlag() {
        return contrabandFlag;
    }

    public void setContrabandFlag(String contrabandFlag) {
        this.contrabandFlag = contrabandFlag;
    }
}
