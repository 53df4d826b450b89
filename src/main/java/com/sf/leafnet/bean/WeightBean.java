/*
 * Collects the data for one weighing of a waybill: waybillNo, momWaybillNo with a list of sub
 * numbers, weight and volume values, product name, a weightMac value, several flags and packing
 * material. Every field is set and read through accessors with no parsing or validation, so
 * numeric values keep whatever text the caller supplies. The only normalization is on subMomFlag,
 * which starts as an empty string and is reset to one instead of null. toString lists every field
 * for logging.
 */
package com.sf.leafnet.bean;

import com.sf.basebiz.bean.PkgMaterialBean;

import java.util.List;

public class WeightBean {

    private String waybillNo;

    /**
     * momWaybillNo and subWaybillNoList are independent fields, and nothing here keeps them
     * consistent with waybillNo or with each other.
     */
    private String momWaybillNo;
    /**
     * Stays null if never set. The setter stores the given list and the getter returns that same
     * list, so a caller's changes to it show in this bean.
     */
    private List<String> subWaybillNoList;

    /**
     * weight, lightWeight, weightType and volume are kept as text, so any conversion to numbers
     * happens outside this class.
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

    private String ncFlag;

    /**
     * 耗材信息
     */
    private PkgMaterialBean packMaterialReq;

    /**
     * Starts as an empty string, and setSubMomFlag turns null into an empty string, so
     * getSubMomFlag never returns null.
     */
    private String subMomFlag = "";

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

    public String getNcFlag() {
        return ncFlag;
    }

    public void setNcFlag(String ncFlag) {
        this.ncFlag = ncFlag;
    }

    public PkgMaterialBean getPackMaterialReq() {
        return packMaterialReq;
    }

    public void setPackMaterialReq(PkgMaterialBean packMaterialReq) {
        this.packMaterialReq = packMaterialReq;
    }

    public String getSubMomFlag() {
        return subMomFlag;
    }

    public void setSubMomFlag(String subMomFlag) {
        this.subMomFlag = subMomFlag == null ? "" : subMomFlag;
    }

    public String getContrabandFlag() {
        return contrabandFlag;
    }

    public void setContrabandFlag(String contrabandFlag) {
        this.contrabandFlag = contrabandFlag;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields. String values are quoted, the list and packMaterialReq are
        // printed through their own toString, and unset values show as null. The order differs
        // from the declaration order: momWaybillNo, mergeWeightFlag and contrabandFlag come last.
        return "WeightBean{" +
                "waybillNo='" + waybillNo + '\'' +
                ", subWaybillNoList=" + subWaybillNoList +
                ", weight='" + weight + '\'' +
                ", lightWeight='" + lightWeight + '\'' +
                ", weightType='" + weightType + '\'' +
                ", volume='" + volume + '\'' +
                ", productName='" + productName + '\'' +
                ", weightMac='" + weightMac + '\'' +
                ", ncFlag='" + ncFlag + '\'' +
                ", packMaterialReq=" + packMaterialReq +
                ", subMomFlag='" + subMomFlag + '\'' +
                ", momWaybillNo='" + momWaybillNo + '\'' +
                ", mergeWeightFlag='" + mergeWeightFlag + '\'' +
                ", contrabandFlag='" + contrabandFlag + '\'' +
                '}';
    }
}
