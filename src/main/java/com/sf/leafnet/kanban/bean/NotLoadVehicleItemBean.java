/*
 * Carries one waybill's row as plain fields: waybill number, batch code with its start and end
 * times, receipt and planned departure times, the pickup employee's code and name, and the product
 * name. Each getter returns what its setter stored, with no checks or conversion.
 */
package com.sf.leafnet.kanban.bean;

/**
 * Time values are held as long and default to 0 when never set, while the string fields default to
 * null.
 */
public class NotLoadVehicleItemBean {

    /**
     * 运单号
     */
    private String waybillNo;

    /**
     * 预计离派时间（时间戳）
     */
    private long planDepartTime;

    /**
     * 批签码
     */
    private String batchCode;

    /**
     * 批签码开始时间（时间戳）
     */
    private long batchCodeStartTime;

    /**
     * 批签码结束时间（时间戳）
     */
    private long batchCodeEndTime;

    /**
     * 收货时间（时间戳）
     */
    private long firstDepotTime;

    /**
     * 揽收人员工号
     */
    private String pickupEmpCode;

    /**
     * 揽收人员姓名
     */
    private String pickupEmpName;

    /**
     * 产品名称
     */
    private String productName;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public long getFirstDepotTime() {
        return firstDepotTime;
    }

    public void setFirstDepotTime(long firstDepotTime) {
        this.firstDepotTime = firstDepotTime;
    }

    public long getPlanDepartTime() {
        return planDepartTime;
    }

    public void setPlanDepartTime(long planDepartTime) {
        this.planDepartTime = planDepartTime;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * The batch window is two independent values, and nothing enforces that the start comes before
     * the end.
     */
    public long getBatchCodeStartTime() {
        return batchCodeStartTime;
    }

    public void setBatchCodeStartTime(long batchCodeStartTime) {
        this.batchCodeStartTime = batchCodeStartTime;
    }

    public long getBatchCodeEndTime() {
        return batchCodeEndTime;
    }

    public void setBatchCodeEndTime(long batchCodeEndTime) {
        this.batchCodeEndTime = batchCodeEndTime;
    }

    /**
     * Code and name are set separately, so one can be present while the other is null.
     */
    public String getPickupEmpCode() {
        return pickupEmpCode;
    }

    public void setPickupEmpCode(String pickupEmpCode) {
        this.pickupEmpCode = pickupEmpCode;
    }

    public String getPickupEmpName() {
        return pickupEmpName;
    }

    public void setPickupEmpName(String pickupEmpName) {
        this.pickupEmpName = pickupEmpName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
