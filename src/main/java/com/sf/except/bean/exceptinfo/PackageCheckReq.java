/*
 * Bundles a package inspection request. It holds the PackageInfoBean with the outer-packing
 * details, the exception ID it belongs to, condition codes for the outer packing, fragile label
 * and inner packing with free-text descriptions, and the declared contents with their quantity and
 * unit. All members are plain get/set pairs without validation. The setter stores the given
 * PackageInfoBean reference, so later changes to that object show through this request.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class PackageCheckReq implements Serializable {

    private PackageInfoBean packageInfoReq;
    /**
     * optionId and the three condition codes are Integer wrappers, so each can be null when not
     * sent. Unboxing one into an int without a null check throws NullPointerException.
     */
    private Integer optionId;
    private Integer outPackCond;       //外包装
    private String outPackDesc;
    private Integer fragileTagCond;    //易碎标签
    private Integer innerPackCond;     //易碎内件
    private String innerPackDesc;

    /**
     * contentQuantity is text, not a number, and nothing here checks that it parses. contentUnit
     * is stored separately, so quantity and unit must be read together to mean anything.
     */
    private String content;         //运单内件
    private String preContent;
    private String contentQuantity; //运单内件数量
    private String contentUnit;     //内件单位
    /**
     * Primitive boolean, so false when never set.
     */
    private boolean fragile;

    public boolean isFragile() {
        return fragile;
    }

    public void setFragile(boolean fragile) {
        this.fragile = fragile;
    }

    public PackageInfoBean getPackageInfoReq() {
        return packageInfoReq;
    }

    public void setPackageInfoReq(PackageInfoBean packageInfoReq) {
        this.packageInfoReq = packageInfoReq;
    }

    public Integer getOptionId() {
        return optionId;
    }

    public void setOptionId(Integer optionId) {
        this.optionId = optionId;
    }

    public Integer getOutPackCond() {
        return outPackCond;
    }

    public void setOutPackCond(Integer outPackCond) {
        this.outPackCond = outPackCond;
    }

    public String getOutPackDesc() {
        return outPackDesc;
    }

    public void setOutPackDesc(String outPackDesc) {
        this.outPackDesc = outPackDesc;
    }

    public Integer getFragileTagCond() {
        return fragileTagCond;
    }

    public void setFragileTagCond(Integer fragileTagCond) {
        this.fragileTagCond = fragileTagCond;
    }

    public Integer getInnerPackCond() {
        return innerPackCond;
    }

    public void setInnerPackCond(Integer innerPackCond) {
        this.innerPackCond = innerPackCond;
    }

    public String getInnerPackDesc() {
        return innerPackDesc;
    }

    public void setInnerPackDesc(String innerPackDesc) {
        this.innerPackDesc = innerPackDesc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPreContent() {
        return preContent;
    }

    public void setPreContent(String preContent) {
        this.preContent = preContent;
    }

    public String getContentQuantity() {
        return contentQuantity;
    }

    public void setContentQuantity(String contentQuantity) {
        this.contentQuantity = contentQuantity;
    }

    public String getContentUnit() {
        return contentUnit;
    }

    public void setContentUnit(String contentUnit) {
        this.contentUnit = contentUnit;
    }
}
