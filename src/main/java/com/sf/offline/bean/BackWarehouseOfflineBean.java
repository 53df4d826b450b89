/*
 * Serializable record for one offline return-to-warehouse entry: waybill number, exception type,
 * code and reason, remark, times, product type, selection flag, tags and a nested requirement.
 * Most string getters turn null into an empty string, so callers can use them without null checks.
 * Identity in equals and hashCode rests only on the waybill number, so collections treat two
 * entries with the same number as one item. Many fields are public, so direct writes bypass the
 * setters.
 */
package com.sf.offline.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class BackWarehouseOfflineBean implements Serializable {
    /**
     * Private, unlike most neighbouring fields, so it is only reachable through isManualMark and
     * setManualMark.
     */
    private boolean isManualMark;
    public boolean isSelected;
    public String waybillNo;
    public String exceptionType;
    public String exceptionCode;
    public String exceptionReason;
    public String remark;
    public String time;
    /**
     * A numeric timestamp kept alongside the string time field; the two are set independently and
     * never synchronized here.
     */
    public long scanTime;
    public String productType;
    public String reasonDesc;
    /**
     * Has no getter or setter and is accessed only as a public field.
     */
    public RequirementOffline requirement;
    /**
     * The tag lists are stored and returned as given, with no copy and no null replacement.
     */
    private List<String> tagCodes;
    private List<String> tags;
    private String markSevenTime;

    public String getMarkSevenTime() {
        return markSevenTime;
    }

    public void setMarkSevenTime(String markSevenTime) {
        this.markSevenTime = markSevenTime;
    }

    public boolean isManualMark() {
        return isManualMark;
    }

    public void setManualMark(boolean manualMark) {
        isManualMark = manualMark;
    }

    public List<String> getTagCodes() {
        return tagCodes;
    }

    public void setTagCodes(List<String> tagCodes) {
        this.tagCodes = tagCodes;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Unlike most string fields, getOrderResult returns null when unset rather than "".
     */
    public String orderResult;

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    /**
     * Returns "" for null; equals and hashCode rely on this so a null waybill number never throws.
     */
    public String getWaybillNo() {
        return waybillNo == null ? "" : waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getExceptionType() {
        return exceptionType == null ? "" : exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionCode() {
        return exceptionCode == null ? "" : exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public String getExceptionReason() {
        return exceptionReason == null ? "" : exceptionReason;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProductType() {
        return productType == null ? "" : productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(String orderResult) {
        this.orderResult = orderResult;
    }

    /**
     * Defaults to 0 for a new bean until setBackWarehouseType is called.
     */
    private int backWarehouseType = 0;


    public int getBackWarehouseType() {
        return backWarehouseType;
    }

    public void setBackWarehouseType(int backWarehouseType) {
        this.backWarehouseType = backWarehouseType;
    }

    /**
     * Compares only waybill numbers, so a bean with a null number equals one with "" because both
     * read as "". Null or any other type returns false, since Object.equals compares identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BackWarehouseOfflineBean) {
            return TextUtils.equals(((BackWarehouseOfflineBean) obj).getWaybillNo(), getWaybillNo());
        }
        return super.equals(obj);
    }

    /**
     * Kept consistent with equals by hashing the same null-safe value; a null waybill number
     * hashes as "", giving 0.
     */
    @Override
    public int hashCode() {
        return getWaybillNo().hashCode();
    }
}
