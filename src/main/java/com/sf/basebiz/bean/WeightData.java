/*
 * Carries one reading pushed from a weighing scale: the weight text, a tag giving the scale state,
 * the scale model, a light-goods weight, the scale source and the waybill currently being weighed.
 * The weight, detailScaleType and lightWeight getters return the stored string only when
 * StringUtil.isNotBlank accepts it, and "" otherwise. The remaining getters return fields as
 * stored.
 */
package com.sf.basebiz.bean;

import com.sf.baseutils.StringUtil;

import java.io.Serializable;

/**
 * 称重秤传送的数据类
 */


public class WeightData implements Serializable {

    private String weight; //重量
    /**
     * Codes: 0 is a formal weight value, 1 is scale idle, 2 is overload and 4 is weighing in
     * progress. No code 3 is listed.
     */
    private int tag; //指令类型（0-正式重量值，1-秤空闲，2-过载，4-正在称重）
    private String detailScaleType; //详细机型（0-标准秤 1-汇联易弹带秤 2-金益S400标准秤3-乐宜秤 4-电子衡P9 5-傲马12KG长条秤 6-悠星智慧秤7-傲马12KG圆盘秤）
    private String lightWeight; //轻货重量
    /**
     * -1 is unknown, 0 is a weighing scale and 1 is a shared scale. The field initializer and the
     * no-arg constructor both set -1.
     */
    private int weightType = -1; //秤的来源(-1-未知 0-称重秤 1-共享秤)
    private RlsWaybillBean curWaybillBean;//当前称重的运单信息

    /**
     * A default instance has tag 0, which is the formal-weight code, but an empty weight.
     * Consumers therefore need to check the weight text as well as the tag.
     */
    public WeightData() {
        weight = "";
        tag = 0;
        detailScaleType = "";
        lightWeight = "";
        weightType = -1;
        curWaybillBean = null;
    }

    /**
     * Stores the arguments as given with no checks. A null string is hidden by the matching
     * getter, but a null curWaybillBean is returned as null.
     */
    public WeightData(String weight, int tag, String detailScaleType, String lightWeight, int weightType, RlsWaybillBean curWaybillBean) {
        this.weight = weight;
        this.tag = tag;
        this.detailScaleType = detailScaleType;
        this.lightWeight = lightWeight;
        this.weightType = weightType;
        this.curWaybillBean = curWaybillBean;
    }

    public String getWeight() {
        // For example, a weight stored as null is returned as "", while "1.25" is returned
        // unchanged.
        return StringUtil.isNotBlank(weight) ? weight : "";
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getDetailScaleType() {
        return StringUtil.isNotBlank(detailScaleType) ? detailScaleType : "";
    }

    public void setDetailScaleType(String detailScaleType) {
        this.detailScaleType = detailScaleType;
    }

    public String getLightWeight() {
        return StringUtil.isNotBlank(lightWeight) ? lightWeight : "";
    }

    public void setLightWeight(String lightWeight) {
        this.lightWeight = lightWeight;
    }

    public int getWeightType() {
        return weightType;
    }

    public void setWeightType(int weightType) {
        this.weightType = weightType;
    }

    public RlsWaybillBean getCurWaybillBean() {
        return curWaybillBean;
    }

    public void setCurWaybillBean(RlsWaybillBean curWaybillBean) {
        this.curWaybillBean = curWaybillBean;
    }
}
