/*
 * Carries one vehicle loading task scan: the waybill or bag number and its type, the scanned code,
 * task code and type, vehicle type and plate, and source and destination department and team
 * codes. All fields are public and also have getters and setters, so callers may read or write
 * either way. The getters return each field as is, including null.
 */
package com.sf.leafnet.dbres.entity;

public class VehicleTaskEntity {


    /**
     * waybillOrBagNo and scanCode are separate fields with separate setters; nothing here keeps
     * them equal.
     */
    public String waybillOrBagNo;   // 单号
    public String numberType;   // 单号类型-1:运单；2:包裹；100:航空箱
    public String scanCode; // 扫描单号
    public String taskCode; // 任务号
    public String taskType; // 任务类型
    public String vehicleType;  // 车类型
    public String srcDeptCode;  // 网点代码
    public String destDeptCode; // 目的网点
    /**
     * Held apart from destDeptCode. Neither setter updates the other, so both must be set when
     * both are needed.
     */
    public String numDestDeptCode;   // 数字编码目的网点
    public String destTeamCode; // 分拨区
    public String vehicleLicense;   // 车牌
    public String getWaybillOrBagNo() {
        return waybillOrBagNo;
    }

    public void setWaybillOrBagNo(String waybillOrBagNo) {
        this.waybillOrBagNo = waybillOrBagNo;
    }

    /**
     * Returns the type code as a String, so compare it against "1", "2" or "100" rather than
     * against numbers.
     */
    public String getNumberType() {
        return numberType;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getSrcDeptCode() {
        return srcDeptCode;
    }

    public void setSrcDeptCode(String srcDeptCode) {
        this.srcDeptCode = srcDeptCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestTeamCode() {
        return destTeamCode;
    }

    public void setDestTeamCode(String destTeamCode) {
        this.destTeamCode = destTeamCode;
    }

    public String getVehicleLicense() {
        return vehicleLicense;
    }

    public void setVehicleLicense(String vehicleLicense) {
        this.vehicleLicense = vehicleLicense;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getNumDestDeptCode() {
        return numDestDeptCode;
    }

    public void setNumDestDeptCode(String numDestDeptCode) {
        this.numDestDeptCode = numDestDeptCode;
    }
}
