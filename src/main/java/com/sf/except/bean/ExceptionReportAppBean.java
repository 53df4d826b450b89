/*
 * Carries one exception report for a waybill as a plain serializable data holder. It holds a
 * waybill number, an exception id and type, a description, and a set of optional sub-requests,
 * each in its own field. Nested static classes define several of those sub-requests, and the
 * picture entries and parent/child waybill groups they use. The other field types are not
 * imported, so by Java rules they resolve to classes in this same package. Every method only reads
 * or writes one field, so there is no call order, validation or derived value. Unset fields stay
 * null, or 0/false for primitives.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance works only if every non-null field value is itself
 * Serializable, including the list implementations and the sub-request objects. No
 * serialVersionUID is declared, so the runtime derives one from the class structure, and adding,
 * removing or retyping a member changes it.
 */
public class ExceptionReportAppBean implements Serializable {

    /**
     * These are static final int constants, so Java inlines their values into any class that reads
     * them at compile time. Changing 1, 2 or 3 here needs those readers recompiled to take effect.
     */
    public static final int PICTURE_TYPE_OUT_PACK = 1;
    public static final int PICTURE_TYPE_LINING = 2;
    public static final int PICTURE_TYPE_DRAG_ARTICLES = 3;

    /**
     * This outer waybill number is independent of MatchWaybillReq.waybillNo. No code here copies
     * one into the other or checks that they agree.
     */
    private String waybillNo;
    /**
     * 异常id
     */
    private String exceptionId;

    /**
     * 异常类型
     */
    private String exceptionType;

    /**
     * 新的异常类型
     */
    private String newExceptionType;

    /**
     * 新地址
     */
    private UpdateAddressReq newAddress;

    /**
     * 修改包裹信息
     */
    private PackageInfoReq packageInfo;

    /**
     * 异常描述
     */
    private String exceptionDesc;

    /**
     * 处理选项
     */
    private ProcessOptionReq processOption;

    /**
     * 高风险选项
     */
    private HighRiskOptionReq highRiskOption;

    /**
     * 特安选项
     */
    private SpecialDeliverOptionReq specialDeliverOption;

    /**
     * 零担选项
     */
    private ZeroOptionReq zeroOption;

    /**
     * 配送上报
     */
    private DeliverReportReq deliverReport;

    /**
     * 子母件原因上报
     */
    private SubMomWaybillAndSubmitInfo exceptionBatchReport;

    /**
     * 客户重定向新地址
     */
    private CusRedirNewAddressReq cusRedirNewAddressReq;

    /**
     * 路由中断检查信息
     */
    private CheckRoutInterruptInfoReq checkRoutInterruptInfo;

    /**
     * 双单号新信息
     */
    private DualBillInfoReq dualBillInfoReq;

    /**
     * 开箱验货结果
     */
    private OpenBoxCheckInfoReq unboxReviewInfo;
    /**
     * 投诉工单信息
     */
    private ComplainOrderReq complainOrderReq;
    /**
     * 超限补录操作
     */
    private OverLimitReq overLimitReq;
    /**
     * 部分退回信息
     */
    private PartBackReq partBackReq;

    /**
     * 补录提货运单
     */
    private MatchWaybillReq matchWaybillReq;

    /**
     * Each sub-request accessor pair only reads or replaces its own field. Any combination of
     * sub-requests may be non-null at the same time, and this class never clears the others.
     */
    public ComplainOrderReq getComplainOrderReq() {
        return complainOrderReq;
    }

    /**
     * The reference is stored as given and null is accepted. Passing null removes the complaint
     * sub-request without touching any other field.
     */
    public void setComplainOrderReq(ComplainOrderReq complainOrderReq) {
        this.complainOrderReq = complainOrderReq;
    }

    public OverLimitReq getOverLimitReq() {
        return overLimitReq;
    }

    public void setOverLimitReq(OverLimitReq overLimitReq) {
        this.overLimitReq = overLimitReq;
    }

    public PartBackReq getPartBackReq() {
        return partBackReq;
    }

    public void setPartBackReq(PartBackReq partBackReq) {
        this.partBackReq = partBackReq;
    }

    public MatchWaybillReq getMatchWaybillReq() {
        return matchWaybillReq;
    }

    public void setMatchWaybillReq(MatchWaybillReq matchWaybillReq) {
        this.matchWaybillReq = matchWaybillReq;
    }

    public CusRedirNewAddressReq getCusRedirNewAddressReq() {
        return cusRedirNewAddressReq;
    }

    public void setCusRedirNewAddressReq(CusRedirNewAddressReq cusRedirNewAddressReq) {
        this.cusRedirNewAddressReq = cusRedirNewAddressReq;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getExceptionId() {
        return exceptionId;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    /**
     * The exception type is free text and is not checked against a fixed set.
     */
    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getNewExceptionType() {
        return newExceptionType;
    }

    /**
     * The new exception type is kept apart from exceptionType. Setting it leaves exceptionType
     * unchanged, and no code here derives either value from the other.
     */
    public void setNewExceptionType(String newExceptionType) {
        this.newExceptionType = newExceptionType;
    }

    public String getExceptionDesc() {
        return exceptionDesc;
    }

    public void setExceptionDesc(String exceptionDesc) {
        this.exceptionDesc = exceptionDesc;
    }

    /**
     * This address field has the type UpdateAddressReq and is separate from cusRedirNewAddressReq.
     * Writing one leaves the other as it was, so a report can carry both.
     */
    public UpdateAddressReq getNewAddress() {
        return newAddress;
    }

    public void setNewAddress(UpdateAddressReq newAddress) {
        this.newAddress = newAddress;
    }

    public PackageInfoReq getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfoReq packageInfo) {
        this.packageInfo = packageInfo;
    }

    public ProcessOptionReq getProcessOption() {
        return processOption;
    }

    public void setProcessOption(ProcessOptionReq processOption) {
        this.processOption = processOption;
    }

    public HighRiskOptionReq getHighRiskOption() {
        return highRiskOption;
    }

    public void setHighRiskOption(HighRiskOptionReq highRiskOption) {
        this.highRiskOption = highRiskOption;
    }

    public SpecialDeliverOptionReq getSpecialDeliverOption() {
        return specialDeliverOption;
    }

    public void setSpecialDeliverOption(SpecialDeliverOptionReq specialDeliverOption) {
        this.specialDeliverOption = specialDeliverOption;
    }

    public ZeroOptionReq getZeroOption() {
        return zeroOption;
    }

    public void setZeroOption(ZeroOptionReq zeroOption) {
        this.zeroOption = zeroOption;
    }

    public DeliverReportReq getDeliverReport() {
        return deliverReport;
    }

    public void setDeliverReport(DeliverReportReq deliverReport) {
        this.deliverReport = deliverReport;
    }

    /**
     * The getter and setter expose the property name exceptionBatchReport, while the stored type
     * is SubMomWaybillAndSubmitInfo. Serializers that map by property name use
     * exceptionBatchReport.
     */
    public SubMomWaybillAndSubmitInfo getExceptionBatchReport() {
        return exceptionBatchReport;
    }

    public void setExceptionBatchReport(SubMomWaybillAndSubmitInfo exceptionBatchReport) {
        this.exceptionBatchReport = exceptionBatchReport;
    }

    public CheckRoutInterruptInfoReq getCheckRoutInterruptInfo() {
        return checkRoutInterruptInfo;
    }

    public void setCheckRoutInterruptInfo(CheckRoutInterruptInfoReq checkRoutInterruptInfo) {
        this.checkRoutInterruptInfo = checkRoutInterruptInfo;
    }

    public DualBillInfoReq getDualBillInfoReq() {
        return dualBillInfoReq;
    }

    public void setDualBillInfoReq(DualBillInfoReq dualBillInfoReq) {
        this.dualBillInfoReq = dualBillInfoReq;
    }

    /**
     * The getter reads the field unboxReviewInfo under a different name. Bean-introspecting tools
     * see a property called openBoxCheckInfoReq, while field-based tools see unboxReviewInfo.
     * Renaming either side changes one of those names for external payloads.
     */
    public OpenBoxCheckInfoReq getOpenBoxCheckInfoReq() {
        return unboxReviewInfo;
    }

    /**
     * The setter writes the unboxReviewInfo field, so it pairs with the getter above under the
     * property name openBoxCheckInfoReq.
     */
    public void setOpenBoxCheckInfoReq(OpenBoxCheckInfoReq unboxReviewInfo) {
        this.unboxReviewInfo = unboxReviewInfo;
    }

    /**
     * Holds the open-box check result as two free-text values. The air-transport answer is a
     * String, not a boolean, so any text, including null, is stored unchanged.
     */
    public static class OpenBoxCheckInfoReq implements Serializable {
        private String isAirTransport;
        private String remark;

        /**
         * Under bean naming, the get prefix makes the property name isAirTransport, keeping the
         * "is" as part of the name.
         */
        public String getIsAirTransport() {
            return isAirTransport;
        }

        public void setIsAirTransport(String isAirTransport) {
            this.isAirTransport = isAirTransport;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Groups a high-risk option id, its info text and a package check result, all kept as plain
     * strings with no validation.
     */
    public static class HighRiskOptionReq implements Serializable {
        private String id;
        private String info;
        private String packCheckResult;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getPackCheckResult() {
            return packCheckResult;
        }

        public void setPackCheckResult(String packCheckResult) {
            this.packCheckResult = packCheckResult;
        }

    }

    /**
     * Holds package details for an exception report. Quantities and weight are Strings, so values
     * such as "3" or "1.5" are stored as text, and no parsing, range check or unit handling
     * happens here.
     */
    public static class PackageInfoReq implements Serializable {
        private String mailingContent;
        private String mailingGuantity;
        private String brokenGuantity;
        private String remark;
        private String weight;
        private String outerPackingDamagedType;
        private String mailingStatus;
        /**
         * Uses the same EndeptPictures entry class as MatchWaybillReq.pictures, so both report
         * paths share one picture shape.
         */
        private List<EndeptPictures> pictures;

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

        public String getMailingGuantity() {
            return mailingGuantity;
        }

        public void setMailingGuantity(String mailingGuantity) {
            this.mailingGuantity = mailingGuantity;
        }

        public String getBrokenGuantity() {
            return brokenGuantity;
        }

        public void setBrokenGuantity(String brokenGuantity) {
            this.brokenGuantity = brokenGuantity;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the stored list itself rather than a copy. Changes made by the caller to that
         * list are visible through this bean.
         */
        public List<EndeptPictures> getPictures() {
            return pictures;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list by the caller also change
         * this bean's pictures. Null is stored as is.
         */
        public void setPictures(List<EndeptPictures> pictures) {
            this.pictures = pictures;
        }
    }

    /**
     * Describes one picture with two URL strings, an ordering value and an int type. Both URLs are
     * kept side by side, and neither is derived from the other.
     */
    public static class EndeptPictures implements Serializable {
        private String intranetUrl;
        private String internetUrl;
        /**
         * Because sort is text, any ordering by this value compares strings. For example, "10"
         * sorts before "2" unless the values are parsed first.
         */
        private String sort;
        /**
         * As a primitive int, type reads 0 when never set, which is not one of the PICTURE_TYPE
         * constants declared on the outer class.
         */
        private int type;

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

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Groups one main waybill number with a list of sub waybill numbers. Nothing here rejects
     * duplicates, an empty or null list, or a main number that also appears among the subs.
     */
    public static class SubMomWaybillInfo implements Serializable {
        private List<String> subWaybillNos;
        private String mainWaybillNo;
        /**
         * The boolean defaults to false when unset, and its bean property name is cusAcc because
         * the getter uses the is prefix.
         */
        private boolean cusAcc;

        public boolean isCusAcc() {
            return cusAcc;
        }

        public void setCusAcc(boolean cusAcc) {
            this.cusAcc = cusAcc;
        }

        public String getMainWaybillNo() {
            return mainWaybillNo;
        }

        public void setMainWaybillNo(String mainWaybillNo) {
            this.mainWaybillNo = mainWaybillNo;
        }

        public List<String> getSubWaybillNos() {
            return subWaybillNos;
        }

        public void setSubWaybillNos(List<String> subWaybillNos) {
            this.subWaybillNos = subWaybillNos;
        }
    }

    /**
     * Pairs a flat list of waybill numbers with one main/sub grouping. The two are set
     * independently, and nothing here checks that the flat list matches the group's members.
     */
    public static class SubMomWaybillAndSubmitInfo implements Serializable {
        private List<String> waybillNos;
        private SubMomWaybillInfo subWaybillInfo;

        public List<String> getWaybillNos() {
            return waybillNos;
        }

        public void setWaybillNos(List<String> waybillNos) {
            this.waybillNos = waybillNos;
        }

        public SubMomWaybillInfo getSubWaybillInfo() {
            return subWaybillInfo;
        }

        public void setSubWaybillInfo(SubMomWaybillInfo subWaybillInfo) {
            this.subWaybillInfo = subWaybillInfo;
        }
    }

    /**
     * Holds partial-return measurements as text with separate unit fields. For example, a length
     * of "30" only has meaning together with lengthUnit, and a weight of "2" together with
     * weightUnit. The class stores each value unchanged and does no conversion.
     */
    public static class PartBackReq implements Serializable {
        private String length;
        private String width;
        private String hight;
        private String lengthUnit;
        private String weight;
        private String weightUnit;
        private String isAirTransport;
        private String remark;

        /**
         * The getters come first and the setters after them. Declaration order has no effect on
         * bean properties or serialization, so each name still pairs with its matching accessor.
         */
        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getWidth() {
            return width;
        }

        public String getHight() {
            return hight;
        }

        public String getLengthUnit() {
            return lengthUnit;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeightUnit() {
            return weightUnit;
        }

        public String getIsAirTransport() {
            return isAirTransport;
        }

        public String getRemark() {
            return remark;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        /**
         * The property keeps the spelling hight in both the field and the accessors. That spelling
         * is what bean-based mappers read and write.
         */
        public void setHight(String hight) {
            this.hight = hight;
        }

        public void setLengthUnit(String lengthUnit) {
            this.lengthUnit = lengthUnit;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setWeightUnit(String weightUnit) {
            this.weightUnit = weightUnit;
        }

        public void setIsAirTransport(String isAirTransport) {
            this.isAirTransport = isAirTransport;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Carries a redirect address as separate province, city, county, location code and detail
     * text. No code here checks that these parts agree with each other or that any of them is
     * present.
     */
    public static class CusRedirNewAddressReq implements Serializable {
        private String province;
        private String city;
        private String county;
        private String locationCode;
        private String address;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getLocationCode() {
            return locationCode;
        }

        public void setLocationCode(String locationCode) {
            this.locationCode = locationCode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Holds the details for matching a waybill to an exception. This covers stage and schedule
     * data, mail content and size values, invalidation reasons, pictures, damage flags and an
     * optional lost-or-damaged sub-entry. Apart from two primitives, every value is text or a
     * reference, and all of them start null.
     */
    public static class MatchWaybillReq implements Serializable {
        /**
         * As a primitive long, stageTime reads 0 when never set, which a caller cannot tell apart
         * from an explicit 0.
         */
        private long stageTime;
        private String stageCode;
        private String scheduleCode;
        private String waybillNo;
        private String option;
        private String remark;
        private String matchId;
        private String mailingContent;
        /**
         * The mail count, size and weight are kept as Strings, while brokenQuantity below is an
         * int. Moving values between these fields, or from PackageInfoReq.brokenGuantity, needs an
         * explicit conversion.
         */
        private String mailingCount;
        private String mailingSize;
        private String mailingWeight;

        /**
         * invalidateReasonCode
         */
        private String invalidateReasonCode;

        /**
         * invalidateReasonDesc
         */
        private String invalidateReasonDesc;

        /**
         * invalidateReasonRemark
         */
        private String invalidateReasonRemark;

        private String cvyInfo;
        /**
         * 图片
         */
        private List<EndeptPictures> pictures;
        /**
         * This id is a separate field from matchId, and the class never fills one from the other.
         */
        private String id;
        /**
         * 包裹外包装是否破损
         */
        private String outerPackingDamagedType;
        /**
         * 无运单类型
         */
        private String noWaybillType;

        /**
         * 其他描述
         */
        private String otherDesc;
        /**
         * 破损问题件数
         */
        private int brokenQuantity;
        /**
         * 是否问题件
         */
        private String mailingStatus;
        /**
         * 寄件描述
         */
        private String mailingDesc;

        /**
         * 遗失破损件信息上报
         */
        private IncompleteEntity incompletePackageReq;

        /**
         * 遗失破损件信息上报业务类型
         */
        private String incompleteStatus;

        /**
         * The invalidation code, description and remark are three independent strings. Setting the
         * code does not fill in the description.
         */
        public String getInvalidateReasonCode() {
            return invalidateReasonCode;
        }

        public void setInvalidateReasonCode(String invalidateReasonCode) {
            this.invalidateReasonCode = invalidateReasonCode;
        }

        public String getInvalidateReasonDesc() {
            return invalidateReasonDesc;
        }

        public void setInvalidateReasonDesc(String invalidateReasonDesc) {
            this.invalidateReasonDesc = invalidateReasonDesc;
        }

        public String getInvalidateReasonRemark() {
            return invalidateReasonRemark;
        }

        public void setInvalidateReasonRemark(String invalidateReasonRemark) {
            this.invalidateReasonRemark = invalidateReasonRemark;
        }

        /**
         * The lost-or-damaged sub-entry and its status string are set through separate accessors.
         * Either can be present without the other, so readers should check both.
         */
        public IncompleteEntity getIncompletePackageReq() {
            return incompletePackageReq;
        }

        public void setIncompletePackageReq(IncompleteEntity incompletePackageReq) {
            this.incompletePackageReq = incompletePackageReq;
        }

        public String getIncompleteStatus() {
            return incompleteStatus;
        }

        public void setIncompleteStatus(String incompleteStatus) {
            this.incompleteStatus = incompleteStatus;
        }

        public String getNoWaybillType() {
            return noWaybillType;
        }

        public void setNoWaybillType(String noWaybillType) {
            this.noWaybillType = noWaybillType;
        }

        public String getScheduleCode() {
            return scheduleCode;
        }

        public void setScheduleCode(String scheduleCode) {
            this.scheduleCode = scheduleCode;
        }

        public String getOtherDesc() {
            return otherDesc;
        }

        public void setOtherDesc(String otherDesc) {
            this.otherDesc = otherDesc;
        }

        /**
         * The int defaults to 0, so a report that never set brokenQuantity looks the same as one
         * that reported zero broken items.
         */
        public int getBrokenQuantity() {
            return brokenQuantity;
        }

        public void setBrokenQuantity(int brokenQuantity) {
            this.brokenQuantity = brokenQuantity;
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

        public String getStageCode() {
            return stageCode;
        }

        public void setStageCode(String stageCode) {
            this.stageCode = stageCode;
        }

        public long getStageTime() {
            return stageTime;
        }

        public void setStageTime(long stageTime) {
            this.stageTime = stageTime;
        }

        public String getMailingDesc() {
            return mailingDesc;
        }

        public void setMailingDesc(String mailingDesc) {
            this.mailingDesc = mailingDesc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public String getMailingContent() {
            return mailingContent;
        }

        public void setMailingContent(String mailingContent) {
            this.mailingContent = mailingContent;
        }

        public String getMailingCount() {
            return mailingCount;
        }

        public void setMailingCount(String mailingCount) {
            this.mailingCount = mailingCount;
        }

        public String getMailingSize() {
            return mailingSize;
        }

        public void setMailingSize(String mailingSize) {
            this.mailingSize = mailingSize;
        }

        public String getMailingWeight() {
            return mailingWeight;
        }

        public void setMailingWeight(String mailingWeight) {
            this.mailingWeight = mailingWeight;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCvyInfo() {
            return cvyInfo;
        }

        public void setCvyInfo(String cvyInfo) {
            this.cvyInfo = cvyInfo;
        }

        /**
         * Returns the held list reference directly, the same way PackageInfoReq does. Edits made
         * through the returned list therefore change this request's pictures.
         */
        public List<EndeptPictures> getPictures() {
            return pictures;
        }

        public void setPictures(List<EndeptPictures> pictures) {
            this.pictures = pictures;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }
    }
}
