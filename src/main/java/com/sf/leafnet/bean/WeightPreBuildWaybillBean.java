/*
 * Describes one waybill inside a bag. It combines bag fields (numbers, mark, type, rule flag,
 * build type, project, map code, batch) with destination codes and most of WeightBean's weighing
 * fields. setWaybillNo also derives waybillNumberic by deleting every "SF" in the number, so the
 * two stay in step unless setWaybillNumberic is called afterwards. getBaseRuleFlag maps null to -1
 * and setSubMomFlag maps null to an empty string; every other value is stored and returned
 * unchanged.
 */
package com.sf.leafnet.bean;

import com.sf.basebiz.bean.PkgMaterialBean;
import com.sf.baseutils.StringUtil;

public class WeightPreBuildWaybillBean {

    /**
     * 目的地代码
     */
    private String destCode;
    /**
     * 运单号码
     */
    private String waybillNo;

    /**
     * 去掉 "SF" 后的运单号码
     */
    private String waybillNumberic;

    /**
     * 临时包号
     */
    private String tempBagNo;
    /**
     * 包号
     */
    private String bagNo;
    /**
     * 包标记号码
     */
    private String bagNoMark;
    /**
     * 包类型名称
     */
    private String limitTypeCode;
    /**
     * An Integer that may be null; getBaseRuleFlag reports -1 in that case.
     */
    private Integer baseRuleFlag;
    /**
     * 建包类型
     */
    private String buildBagType;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 原目的地代码
     */
    private String originalDestCode;

    /**
     * 主号
     */

    private String momWaybillNo;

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
     * Never null: it starts as an empty string, and setSubMomFlag replaces null with an empty
     * string.
     */
    private String subMomFlag = "";

    private String mergeWeightFlag;

    /**
     * domestic:是否寄违禁品
     */
    private String contrabandFlag;

    private String bagMapCode;

    /**
     * A primitive long, so it reads 0 when unset, while batchCode and bagMapCode are plain strings
     * that stay null.
     */
    private long waybillType;

    private String batchCode;

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getBagMapCode() {
        return bagMapCode;
    }

    public void setBagMapCode(String bagMapCode) {
        this.bagMapCode = bagMapCode;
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

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
        // The derivation runs only when StringUtil.isNotBlank accepts the number. Otherwise
        // waybillNumberic keeps the value it held before, so clearing waybillNo does not clear it.
        if (StringUtil.isNotBlank(waybillNo)) {
            // String.replace removes every occurrence, not only a prefix: "SF1234567890" becomes
            // "1234567890", and "SF12SF34" becomes "1234".
            waybillNumberic = this.waybillNo.replace("SF", "");
        }
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getTempBagNo() {
        return tempBagNo;
    }

    public void setTempBagNo(String tempBagNo) {
        this.tempBagNo = tempBagNo;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(String buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBagNoMark() {
        return bagNoMark;
    }

    public void setBagNoMark(String bagNoMark) {
        this.bagNoMark = bagNoMark;
    }

    public Integer getBaseRuleFlag() {
        // Returns -1 when no flag was set, so callers can unbox it to int without a null check.
        return baseRuleFlag == null ? -1 : baseRuleFlag;
    }

    public void setBaseRuleFlag(Integer baseRuleFlag) {
        this.baseRuleFlag = baseRuleFlag;
    }

    public String getOriginalDestCode() {
        return originalDestCode;
    }

    public void setOriginalDestCode(String originalDestCode) {
        this.originalDestCode = originalDestCode;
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

    public String getWaybillNumberic() {
        return waybillNumberic;
    }

    public void setWaybillNumberic(String waybillNumberic) {
        // Stores the value directly with no "SF" removal. A later setWaybillNo call with a
        // non-blank number replaces it.
        this.waybillNumberic = waybillNumberic;
    }

    public String getSubMomFlag() {
        return subMomFlag;
    }

    public void setSubMomFlag(String subMomFlag) {
        this.subMomFlag = subMomFlag == null ? "" : subMomFlag;
    }

    public long getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(long waybillType) {
        this.waybillType = waybillType;
    }

    public String getContrabandFlag() {
        return contrabandFlag;
    }

    public void setContrabandFlag(String contrabandFlag) {
        this.contrabandFlag = contrabandFlag;
    }

    public PkgMaterialBean getPackMaterialReq() {
        return packMaterialReq;
    }

    public void setPackMaterialReq(PkgMaterialBean packMaterialReq) {
        this.packMaterialReq = packMaterialReq;
    }
}
