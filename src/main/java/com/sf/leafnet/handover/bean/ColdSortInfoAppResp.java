/*
 * Holds sorting details for one item as plain strings: a transfer flag, whether an appointment is
 * set with its start and end, whether special transport applies, and the receiving site and area
 * codes. No field is parsed or checked, and every getter returns null until its setter runs.
 */
package com.sf.leafnet.handover.bean;

public class ColdSortInfoAppResp {
    /**
     * 转运标识
     */
    private String transferType;
    /**
     * 是否预约
     */
    private String appointment;
    /**
     * 预约开始时间
     */
    private String requireDistributionStart;
    /**
     * 预约结束时间
     */
    private String requireDistributionEnd;
    /**
     * 是否为专车运输
     */
    private String isSpecialWarehousing;
    /**
     * 接收单位网点代码
     */
    private String receiverWebsiteCode;
    /**
     * 接收单位网点区域代码
     */
    private String receiverUnitAreaCode;

    public String getReceiverWebsiteCode() {
        return receiverWebsiteCode;
    }

    public void setReceiverWebsiteCode(String receiverWebsiteCode) {
        this.receiverWebsiteCode = receiverWebsiteCode;
    }

    public String getReceiverUnitAreaCode() {
        return receiverUnitAreaCode;
    }

    public void setReceiverUnitAreaCode(String receiverUnitAreaCode) {
        this.receiverUnitAreaCode = receiverUnitAreaCode;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    /**
     * Start and end are separate strings, and nothing here checks that the start comes before the
     * end.
     */
    public String getRequireDistributionStart() {
        return requireDistributionStart;
    }

    public void setRequireDistributionStart(String requireDistributionStart) {
        this.requireDistributionStart = requireDistributionStart;
    }

    public String getRequireDistributionEnd() {
        return requireDistributionEnd;
    }

    public void setRequireDistributionEnd(String requireDistributionEnd) {
        this.requireDistributionEnd = requireDistributionEnd;
    }

    /**
     * The getter keeps the Is prefix because the field is a String, not a boolean, so its yes or
     * no value is text whose coding is not set here.
     */
    public String getIsSpecialWarehousing() {
        return isSpecialWarehousing;
    }

    public void setIsSpecialWarehousing(String isSpecialWarehousing) {
        this.isSpecialWarehousing = isSpecialWarehousing;
    }
}
