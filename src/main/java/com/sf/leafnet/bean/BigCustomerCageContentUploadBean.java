/*
 * Carries the data for entering one piece of content into a big-customer cage. This covers the
 * target cage with its destination and limit codes, and the external waybill number with its
 * object type and mask. It also covers the weighing, volume, parent-waybill, merged-weight,
 * packaging, new-weight and contraband details. Every field is set and read through plain
 * accessors with no conversion or checks, so values leave exactly as the caller stored them.
 */
package com.sf.leafnet.bean;

import com.sf.basebiz.bean.PkgMaterialBean;

/**
 * 大客户 关联内容录入
 */
public class BigCustomerCageContentUploadBean {
    //笼子号
    private String cageId;
    //通达代码
    private String cageDestCode;
    //限制类型码
    private String cageLimitTypeCode;

    //外部单号 即运单号
    private String contentNo;
    //单号对象类型
    private int contentObjectType;

    //单号掩码
    private int contentMask;
    //重量
    private String weight;
    //物品品名
    private String productName;
    //重量类型
    private String weightType;
    //称重的校验码
    private String weightMac;
    //体积大小
    private String volume;
    //母运单号
    private String momWaybillNo;
    //统重标识
    private String mergeWeightFlag;

    //包装输入
    private PkgMaterialBean packMaterialReq;
    //新重量的标识
    private String ncFlag;

    //违禁品
    private String contrabandFlag;

    public String getCageId() {
        return cageId;
    }

    public void setCageId(String cageId) {
        this.cageId = cageId;
    }

    public String getCageDestCode() {
        return cageDestCode;
    }

    public void setCageDestCode(String cageDestCode) {
        this.cageDestCode = cageDestCode;
    }

    public String getCageLimitTypeCode() {
        return cageLimitTypeCode;
    }

    public void setCageLimitTypeCode(String cageLimitTypeCode) {
        this.cageLimitTypeCode = cageLimitTypeCode;
    }

    public String getContentNo() {
        return contentNo;
    }

    public void setContentNo(String contentNo) {
        this.contentNo = contentNo;
    }

    /**
     * contentObjectType and contentMask are ints with no constants defined here, so an unset value
     * reads as 0.
     */
    public int getContentObjectType() {
        return contentObjectType;
    }

    public void setContentObjectType(int contentObjectType) {
        this.contentObjectType = contentObjectType;
    }

    public int getContentMask() {
        return contentMask;
    }

    public void setContentMask(int contentMask) {
        this.contentMask = contentMask;
    }

    /**
     * Weight is kept as text rather than a number, and this class does no parsing, unit handling
     * or range check on it.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    /**
     * The weighing check code is a separate field that is not computed or verified here, so
     * calling setWeight leaves it untouched.
     */
    public String getWeightMac() {
        return weightMac;
    }

    public void setWeightMac(String weightMac) {
        this.weightMac = weightMac;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    /**
     * mergeWeightFlag, ncFlag and contrabandFlag are free strings, not booleans, so their accepted
     * values are not defined in this class.
     */
    public String getMergeWeightFlag() {
        return mergeWeightFlag;
    }

    public void setMergeWeightFlag(String mergeWeightFlag) {
        this.mergeWeightFlag = mergeWeightFlag;
    }

    /**
     * Returns the packaging bean reference itself, which is null until setPackMaterialReq is
     * called.
     */
    public PkgMaterialBean getPackMaterialReq() {
        return packMaterialReq;
    }

    public void setPackMaterialReq(PkgMaterialBean packMaterialReq) {
        this.packMaterialReq = packMaterialReq;
    }

    public String getNcFlag() {
        return ncFlag;
    }

    public void setNcFlag(String ncFlag) {
        this.ncFlag = ncFlag;
    }

    public String getContrabandFlag() {
        return contrabandFlag;
    }

    public void setContrabandFlag(String contrabandFlag) {
        this.contrabandFlag = contrabandFlag;
    }
}
