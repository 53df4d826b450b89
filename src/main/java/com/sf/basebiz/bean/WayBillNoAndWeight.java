/*
 * Carries one scanned waybill or child waybill with its weights, volume, flags and mother/child
 * links. Most accessors read or write fields directly. The exceptions are setSubMomFlag, which
 * turns null into an empty string, and the packaging material pair named getPkgMaterialBean and
 * setPkgMaterialBean. Because the class is Serializable, every field except the transient
 * detailScaleType takes part in Java serialization.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 运单号和重量
 */
public class WayBillNoAndWeight implements Serializable {
    /**
     * 是否为氮库运单
     */
    private String ncFlag;
    /**
     * 母运单号，子母件集包，不为空表示为子运单
     */
    private String momWaybillNo;
    /**
     * 是否为子母件扫描标识
     */
    private String subMomFlag="";

    /**
     * 是否为预下单运单
     */
    private String mergeWeightFlag;
    /**
     * 原始单据目的地代码
     */
    private String originalDestCode;
    /**
     * 运单号、子单号
     */
    private String waybillNo;
    /**
     * 综合毛重
     */
    private String weight;
    /**
     * 重量类型：0预估重量，1称重重量
     */
    private String weightType;

    /**
     * 综合轻重量
     */
    private String lightWeight;
    /**
     * 扫描时间
     */
    private long scanTime;
    /**
     * 是否不上传当前运单
     */
    private boolean noUploadFvp209Flag;

    //是否需要出商品名
    private String productName;

    //子单的信息
    private List<String> subWaybillNoList = new ArrayList<>();

    /**
     * The accessor names differ from the field packMaterialReq, so callers use the PkgMaterialBean
     * naming. The value is null until set.
     */
    public PkgMaterialBean getPkgMaterialBean() {
        return packMaterialReq;
    }

    public void setPkgMaterialBean(PkgMaterialBean packMaterialReq) {
        this.packMaterialReq = packMaterialReq;
    }

    //运单填充的物料信息
    private PkgMaterialBean packMaterialReq;
    //核算编码
    private String accountantCode;

    private String volume;

    /**
     * Public and transient: it is written directly rather than through accessors and is left out
     * of Java serialization, so a deserialized copy has it null.
     */
    public transient String detailScaleType;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Starts as an empty ArrayList, but the setter accepts null, so the result can be null after
     * setSubWaybillNoList(null). The getter returns the list itself, not a copy.
     */
    public List<String> getSubWaybillNoList() {
        return subWaybillNoList;
    }

    public void setSubWaybillNoList(List<String> subWaybillNoList) {
        this.subWaybillNoList = subWaybillNoList;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    /**
     * Weight, light weight and volume are kept as strings that nothing here parses, so their
     * format is whatever the caller supplied.
     */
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

    /**
     * A long that reads 0 until set; this class does not interpret its unit.
     */
    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public boolean isNoUploadFvp209Flag() {
        return noUploadFvp209Flag;
    }

    public void setNoUploadFvp209Flag(boolean noUploadFvp209Flag) {
        this.noUploadFvp209Flag = noUploadFvp209Flag;
    }

    public String getNcFlag() {
        return ncFlag;
    }

    public void setNcFlag(String ncFlag) {
        this.ncFlag = ncFlag;
    }

    public String getOriginalDestCode() {
        return originalDestCode;
    }

    public void setOriginalDestCode(String originalDestCode) {
        this.originalDestCode = originalDestCode;
    }

    public String getLightWeight() {
        return lightWeight;
    }

    public void setLightWeight(String lightWeight) {
        this.lightWeight = lightWeight;
    }

    public String getAccountantCode() {
        return accountantCode;
    }

    public void setAccountantCode(String accountantCode) {
        this.accountantCode = accountantCode;
    }

    public String getSubMomFlag() {
        return subMomFlag;
    }

    /**
     * Maps null to an empty string so that, together with the "" initializer, this setter can't
     * make the field null; for example, setSubMomFlag(null) followed by getSubMomFlag() gives "",
     * not null.
     */
    public void setSubMomFlag(String subMomFlag) {
        this.subMomFlag = subMomFlag==null?"":subMomFlag;
    }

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
}
