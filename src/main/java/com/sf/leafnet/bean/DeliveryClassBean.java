/*
 * Describes one delivery shift with nine String fields: batch and zone codes, plan begin, end and
 * last-arrival times, work days, an end time, a batch date and a batch type. Every value is text,
 * and no time or date parsing or validation happens in this class.
 */
package com.sf.leafnet.bean;

/**
 * 投递班次bean
 */

public class DeliveryClassBean {

    private String batchCode;
    private String operateZoneCode;
    /**
     * The time fields are stored as the strings received, with no format enforced. Comparing or
     * sorting shifts by time needs parsing first, because string order matches time order only
     * when every value shares one fixed-width format.
     */
    private String planBeginTm;
    private String lastArriveTm;
    private String planEndTm;
    /**
     * Work days is a single String rather than a collection, so its encoding is whatever the
     * sender supplies. Every field starts as null.
     */
    private String workDays;
    private String outpotEndTm;
    private String batchDate;
    private String batchType;


    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getOperateZoneCode() {
        return operateZoneCode;
    }

    public void setOperateZoneCode(String operateZoneCode) {
        this.operateZoneCode = operateZoneCode;
    }

    public String getPlanBeginTm() {
        return planBeginTm;
    }

    public void setPlanBeginTm(String planBeginTm) {
        this.planBeginTm = planBeginTm;
    }

    public String getLastArriveTm() {
        return lastArriveTm;
    }

    public void setLastArriveTm(String lastArriveTm) {
        this.lastArriveTm = lastArriveTm;
    }

    public String getPlanEndTm() {
        return planEndTm;
    }

    public void setPlanEndTm(String planEndTm) {
        this.planEndTm = planEndTm;
    }

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public String getOutpotEndTm() {
        return outpotEndTm;
    }

    public void setOutpotEndTm(String outpotEndTm) {
        this.outpotEndTm = outpotEndTm;
    }

    public String getBatchDate() {
        return batchDate;
    }

    public void setBatchDate(String batchDate) {
        this.batchDate = batchDate;
    }

    public String getBatchType() {
        return batchType;
    }

    public void setBatchType(String batchType) {
        this.batchType = batchType;
    }
}
