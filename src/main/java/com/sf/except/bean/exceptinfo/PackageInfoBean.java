/*
 * Describes the outer-packing state of a shipment and what was decided about it: consignment
 * status, whether the box was opened or reinforced and why not, damage type, weight, contents and
 * counts, a remark, and a list of pictures. The four public string constants give codes for how
 * the shipment proceeds. Nothing in this class compares them with a field, so callers decide which
 * field carries them. The sample block above the constants shows one JSON shape whose keys match
 * the field names one for one, with pictures as an array of objects shaped like the nested
 * PicturesBean.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 外包装明细
 */
public class PackageInfoBean implements Serializable {


    /**
     * consignStatus : 1
     * openPackage : 否
     * innerPackageCheckType : 1
     * unOpenBoxReason : 不能开箱
     * packageReinforceType : 1
     * unReinforceReason : 不能加固
     * replaceOuterPacking : 1
     * pictures : [{"type":"1","intranetUrl":"xxxx","internetUrl":"xxxx"},{"type":"2","intranetUrl":"xxxx","internetUrl":"xxxx"},{"type":"3","intranetUrl":"xxxx","internetUrl":"xxxx"},{"type":"4","intranetUrl":"xxxx","internetUrl":"xxxx"}]
     * descr : 其它情况
     * operateType : G
     * type : 1
     * reason : 货已发，不能继续安排反之
     * preOption : 客户自取
     * stageCode : 01
     * mailingStatus : 未坐标
     * outerPackingDamagedType : 1
     * weight : 10公斤
     * mailingContent : 文件
     * mailingQuantity : 2
     * brokenQuantity : 2
     * remark : 备注
     */

    public static final String NORMAL_SEND= "1";//正常安排发货
    /**
     * The codes are String constants, so compare them with equals, not ==. As compile-time
     * constants they are inlined into code that uses them, so changing a value here needs those
     * callers recompiled.
     */
    public static final String UPLOAD_CUSTOMER = "2";//上报客户选择处理方式
    public static final String TRY_SEND = "3";//尝试安排发货
    public static final String JUMP_PRINT = "4";//无须签名通知直接打单

    /**
     * consignStatus and replaceOuterPacking are primitive ints and read 0 when absent. The similar
     * innerPackageCheckType and packageReinforceType are strings and read null, even though the
     * sample gives all four as 1.
     */
    private int consignStatus;
    /**
     * The sample gives openPackage as a word rather than a code, so treat it as free text, not as
     * a numeric or boolean flag.
     */
    private String openPackage;
    private String innerPackageCheckType;
    /**
     * The reason texts are set independently of innerPackageCheckType and packageReinforceType. No
     * code here ties a reason to its type, so readers must check the type before trusting the
     * reason.
     */
    private String unOpenBoxReason;
    private String packageReinforceType;
    private String unReinforceReason;
    private int replaceOuterPacking;
    private String descr;
    private String operateType;
    private String type;
    private String reason;
    private String preOption;
    private String stageCode;
    private String mailingStatus;
    private String outerPackingDamagedType;
    /**
     * Weight is text, and the sample writes a unit inside the string, so it cannot be parsed as a
     * plain number without stripping that unit first.
     */
    private String weight;
    private String mailingContent;
    /**
     * Both counts are strings and are not compared or parsed here. In the sample both are 2.
     */
    private String mailingQuantity;
    private String brokenQuantity;
    private String remark;
    /**
     * The setter stores the caller's list and the getter returns that same reference, so callers
     * share it and can change it in place. It is null if never set.
     */
    private List<PicturesBean> pictures;

    public int getConsignStatus() {
        return consignStatus;
    }

    public void setConsignStatus(int consignStatus) {
        this.consignStatus = consignStatus;
    }

    public String getOpenPackage() {
        return openPackage;
    }

    public void setOpenPackage(String openPackage) {
        this.openPackage = openPackage;
    }

    public String getInnerPackageCheckType() {
        return innerPackageCheckType;
    }

    public void setInnerPackageCheckType(String innerPackageCheckType) {
        this.innerPackageCheckType = innerPackageCheckType;
    }

    public String getUnOpenBoxReason() {
        return unOpenBoxReason;
    }

    public void setUnOpenBoxReason(String unOpenBoxReason) {
        this.unOpenBoxReason = unOpenBoxReason;
    }

    public String getPackageReinforceType() {
        return packageReinforceType;
    }

    public void setPackageReinforceType(String packageReinforceType) {
        this.packageReinforceType = packageReinforceType;
    }

    public String getUnReinforceReason() {
        return unReinforceReason;
    }

    public void setUnReinforceReason(String unReinforceReason) {
        this.unReinforceReason = unReinforceReason;
    }

    public int getReplaceOuterPacking() {
        return replaceOuterPacking;
    }

    public void setReplaceOuterPacking(int replaceOuterPacking) {
        this.replaceOuterPacking = replaceOuterPacking;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPreOption() {
        return preOption;
    }

    public void setPreOption(String preOption) {
        this.preOption = preOption;
    }

    public String getStageCode() {
        return stageCode;
    }

    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }

    public String getMailingStatus() {
        return mailingStatus;
    }

    public void setMailingStatus(String mailingStatus) {
        this.mailingStatus = mailingStatus;
    }

    public String getOuterPackingDamagedType() {
        return outerPackingDamagedType;
    }

    public void setOuterPackingDamagedType(String outerPackingDamagedType) {
        this.outerPackingDamagedType = outerPackingDamagedType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMailingContent() {
        return mailingContent;
    }

    public void setMailingContent(String mailingContent) {
        this.mailingContent = mailingContent;
    }

    public String getMailingQuantity() {
        return mailingQuantity;
    }

    public void setMailingQuantity(String mailingQuantity) {
        this.mailingQuantity = mailingQuantity;
    }

    public String getBrokenQuantity() {
        return brokenQuantity;
    }

    public void setBrokenQuantity(String brokenQuantity) {
        this.brokenQuantity = brokenQuantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PicturesBean> pictures) {
        this.pictures = pictures;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing PackageInfoBean.
     * Each item holds a type code and two URL strings, intranetUrl and internetUrl. The sample has
     * four items with types 1 to 4, and nothing here limits the count or checks the types.
     */
    public static class PicturesBean implements Serializable {
        /**
         * type : 1
         * intranetUrl : xxxx
         * internetUrl : xxxx
         */
        private String type;
        private String intranetUrl;
        private String internetUrl;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIntranetUrl() {
            return intranetUrl;
        }

        public void setIntranetUrl(String intranetUrl) {
            this.intranetUrl = intranetUrl;
        }

        public String getInternetUrl() {
            return internetUrl;
        }

        public void setInternetUrl(String internetUrl) {
            this.internetUrl = internetUrl;
        }
    }

}
