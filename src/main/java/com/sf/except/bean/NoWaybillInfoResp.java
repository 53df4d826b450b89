/*
 * Holds the details of an exception reported against a waybill: item content, quantity, count,
 * size and weight as Strings, event type, private code, and intranet and internet image lists. It
 * also holds change-of-address pictures, a not-collected or not-sent stage with its time and
 * description, a damaged-part count, an outer-packing damage type, and invalid-item reason code,
 * description and remark. It is a serializable holder with accessors only. Its one constant,
 * "302", is the handle-process code that makes the other fields optional, so handleProcessCode
 * should be checked against it before those fields are treated as required.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.List;

public class NoWaybillInfoResp implements Serializable {

    //受理代码, 是否正常受理，如果是302表示下面的字段非必填
    public static final String HANDLE_PROCESS_CODE_INVALID = "302";

    private String id;//iD
    private String waybillNo;//运单号
    private String mailingContent;//物品内容
    private String mailingQuantity;//件数
    private String mailingSize;//尺寸
    private String mailingWeight;//重量
    /**
     * A String count kept separately from mailingQuantity; nothing in this class links or checks
     * the two against each other.
     */
    private String mailingCount;
    //私密代码 私密代码
    private String cvyInfo;
    //异常原因 事件类型
    private String mailingStatus;
    //图片（内网）
    private List<String> intranetUrl;
    //图片（外网）
    private List<String> internetUrl;
    private String remark;//工作备注
    //没有运单类型
    private String noWaybillType;

    private String scheduleCode;

    //受理代码
    private String handleProcessCode;

    //其他备注
    private String otherDesc;

    //改址上的图片
    private List<ExceptionReportAppBean.EndeptPictures> picturesList;

    //未揽收/未发件 (1:未揽收; 2:未发件/退回件发件)
    private String stageCode;

    //未揽收，站点当天未被揽收原因
    private String incompleteStatus;

    //未揽收/未发件 对应的时间
    private long stageTime;

    //未揽收/未发件 对应的描述
    private String mailingDesc;

    //箱损时部位件数  3个 显示的是总件数的3个
    private int brokenQuantity;

    //外包装损坏类型
    private String outerPackingDamagedType;

    //无效件原因
    private String invalidateReasonCode;

    //部位编号+"/"+部位描述
    private String invalidateReasonDesc;

    //无效件备注
    private String invalidateReasonRemark;

    public String getInvalidateReasonCode() {
        return invalidateReasonCode;
    }

    public void setInvalidateReasonCode(String invalidateReasonCode) {
        this.invalidateReasonCode = invalidateReasonCode;
    }

    public String getInvalidateReasonDesc() {
        // One combined String, part number, then "/", then part description. For example, number
        // "12" and description "corner" give "12/corner", so recovering the parts means splitting
        // at the slash.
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

    public String getIncompleteStatus() {
        return incompleteStatus;
    }

    public void setIncompleteStatus(String incompleteStatus) {
        this.incompleteStatus = incompleteStatus;
    }

    /**
     * 没有运单类型
     */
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

    /**
     * 其他备注
     */
    public String getOtherDesc() {
        return otherDesc;
    }

    public void setOtherDesc(String otherDesc) {
        this.otherDesc = otherDesc;
    }

    /**
     * 受理代码
     */
    public String getHandleProcessCode() {
        // A String, so compare it with HANDLE_PROCESS_CODE_INVALID using equals rather than ==; a
        // null code does not match.
        return handleProcessCode;
    }

    public void setHandleProcessCode(String handleProcessCode) {
        this.handleProcessCode = handleProcessCode;
    }

    /**
     * 改址上的图片
     */
    public List<ExceptionReportAppBean.EndeptPictures> getPicturesList() {
        return picturesList;
    }

    public void setPicturesList(List<ExceptionReportAppBean.EndeptPictures> picturesList) {
        this.picturesList = picturesList;
    }

    /**
     * 未揽收/未发件 (1:未揽收; 2:未发件/退回件发件)
     */
    public String getStageCode() {
        // Holds "1" for not collected or "2" for not sent or returned-item sending, as Strings;
        // null when unset.
        return stageCode;
    }

    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }

    /**
     * 未揽收/未发件 对应的时间
     */
    public long getStageTime() {
        // Primitive long, so an unset time reads as 0 rather than null, and 0 cannot be told apart
        // from a time that was never set.
        return stageTime;
    }

    public void setStageTime(long stageTime) {
        this.stageTime = stageTime;
    }

    /**
     * 未揽收/未发件 对应的描述
     */
    public String getMailingDesc() {
        return mailingDesc;
    }

    public void setMailingDesc(String mailingDesc) {
        this.mailingDesc = mailingDesc;
    }


    public int getBrokenQuantity() {
        // Primitive int, 0 until set. Per the field note, a value of 3 means 3 pieces out of the
        // total count are damaged.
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

    /**
     * 外包装损坏类型
     */
    public String getOuterPackingDamagedType() {
        return outerPackingDamagedType;
    }

    public void setOuterPackingDamagedType(String outerPackingDamagedType) {
        this.outerPackingDamagedType = outerPackingDamagedType;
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

    public String getMailingContent() {
        return mailingContent;
    }

    public void setMailingContent(String mailingContent) {
        this.mailingContent = mailingContent;
    }

    public String getMailingQuantity() {
        // Quantity, like size and weight, is stored as a String, so it must be parsed before any
        // arithmetic and may be null or non-numeric.
        return mailingQuantity;
    }

    public void setMailingQuantity(String mailingQuantity) {
        this.mailingQuantity = mailingQuantity;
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

    public String getCvyInfo() {
        return cvyInfo;
    }

    public void setCvyInfo(String cvyInfo) {
        this.cvyInfo = cvyInfo;
    }

    /**
     * The intranet and internet image lists are separate references; nothing here keeps them the
     * same length or pairs them by index.
     */
    public List<String> getIntranetUrl() {
        return intranetUrl;
    }

    public void setIntranetUrl(List<String> intranetUrl) {
        this.intranetUrl = intranetUrl;
    }

    public List<String> getInternetUrl() {
        return internetUrl;
    }

    public void setInternetUrl(List<String> internetUrl) {
        this.internetUrl = internetUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMailingCount() {
        return mailingCount;
    }

    public void setMailingCount(String mailingCount) {
        this.mailingCount = mailingCount;
    }


}
