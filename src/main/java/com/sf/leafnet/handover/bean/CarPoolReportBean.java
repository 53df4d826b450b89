/*
 * Carries the values of one carpool report from the client and has no serialization annotations,
 * so a reflective mapper such as Gson uses each field name as written. Every field is reached
 * through a plain getter and setter, except that reportDeptId is exposed as NotZoneAddrId. The two
 * predicted rates are doubles and reportType is an int, so unset values read as 0.0 and 0. The
 * source field starts preset, and all other fields start null.
 */
package com.sf.leafnet.handover.bean;

public class CarPoolReportBean  {
    private String reportSrcDeptCode;
    private String reportDestDeptCode;
    private String reportPassZoneCode;
    /**
     * Primitive int, so an unset report type reads as 0, and Gson writes it out as 0 rather than
     * skipping it as it would a null.
     */
    private int reportType;                //汽运用
    private String reportLineCode;         //汽运用
    private String reportLineCodeNew;
    private String reportPlanDepartDate;   //汽运用
    private String reportTm;               //汽运用
    /**
     * A double, unlike the string rates in the list and detail beans, so callers must parse text
     * rates before setting it; if never set it stays 0.0.
     */
    private double predEmptyLoadRate;      //汽运用
    private String vehicleSerial;          //汽运用
    private double predOverLoadRate;       //汽运用
    private String driverName;             //汽运用
    private String telephoneNumber;        //汽运用
    private String lineRequireId;         //线路上报
    /**
     * The field name differs from its accessors setNotZoneAddrId and getNotZoneAddrId; a
     * reflective mapper uses the field name reportDeptId, not the accessor name.
     */
    private String reportDeptId;          //线路上报

    private String vehicleType;           //线路上报  车型
    /**
     * Kept as a string, so the flag values described beside it must be set as text, not as numbers
     * or booleans.
     */
    private String overCargo;              //线路上报  超载货量(是否超载标示 =0否  =1是)
    private String isStopOver;             //线路上报  是否停靠途经
    private String pernr;                  //操作员工号
    private String reportHub;
    /**
     * Weight is carried as text; no unit or number check is applied here.
     */
    private String fullLoadWeight;
    private String departAdvanceFlag;

    /**
     * Set at construction, so every new report carries this value unless setSource replaces it;
     * passing null to setSource clears it.
     */
    private String source = "40"; //调度系统来源

    public String getReportSrcDeptCode() {
        return reportSrcDeptCode;
    }

    public void setReportSrcDeptCode(String reportSrcDeptCode) {
        this.reportSrcDeptCode = reportSrcDeptCode;
    }

    public String getReportDestDeptCode() {
        return reportDestDeptCode;
    }

    public void setReportDestDeptCode(String reportDestDeptCode) {
        this.reportDestDeptCode = reportDestDeptCode;
    }

    public String getReportPassZoneCode() {
        return reportPassZoneCode;
    }

    public void setReportPassZoneCode(String reportPassZoneCode) {
        this.reportPassZoneCode = reportPassZoneCode;
    }

    public String getReportLineCodeNew() {
        return reportLineCodeNew;
    }

    public void setReportLineCodeNew(String reportLineCodeNew) {
        this.reportLineCodeNew = reportLineCodeNew;
    }

    public String getDepartAdvanceFlag() {
        return departAdvanceFlag;
    }

    public void setDepartAdvanceFlag(String departAdvanceFlag) {
        this.departAdvanceFlag = departAdvanceFlag;
    }

    /**
     * Writes reportDeptId despite its name; pair it with getNotZoneAddrId when reading the value
     * back.
     */
    public void setNotZoneAddrId(String reportDeptId){
        this.reportDeptId = reportDeptId;
    }

    public String getNotZoneAddrId(){
        return reportDeptId;
    }

    public String getFullLoadWeight() {
        return fullLoadWeight;
    }

    public void setFullLoadWeight(String fullLoadWeight) {
        this.fullLoadWeight = fullLoadWeight;
    }

    public String getPernr() {
        return pernr;
    }

    public void setPernr(String pernr) {
        this.pernr = pernr;
    }

    public String getReportHub() {
        return reportHub;
    }

    public void setReportHub(String reportHub) {
        this.reportHub = reportHub;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getReportLineCode() {
        return reportLineCode;
    }

    public void setReportLineCode(String reportLineCode) {
        this.reportLineCode = reportLineCode;
    }

    public String getReportPlanDepartDate() {
        return reportPlanDepartDate;
    }

    public void setReportPlanDepartDate(String reportPlanDepartDate) {
        this.reportPlanDepartDate = reportPlanDepartDate;
    }

    public String getLineRequireId() {
        return lineRequireId;
    }

    public void setLineRequireId(String lineRequireId) {
        this.lineRequireId = lineRequireId;
    }

    public String getVehicleSerial() {
        return vehicleSerial;
    }

    public void setVehicleSerial(String vehicleSerial) {
        this.vehicleSerial = vehicleSerial;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public double getPredEmptyLoadRate() {
        return predEmptyLoadRate;
    }

    public void setPredEmptyLoadRate(double predEmptyLoadRate) {
        this.predEmptyLoadRate = predEmptyLoadRate;
    }

    public String getReportTm() {
        return reportTm;
    }

    public void setReportTm(String reportTm) {
        this.reportTm = reportTm;
    }

    /**
     * Returns 0.0 when never set, which cannot be told apart from a real zero rate.
     */
    public double getPredOverLoadRate() {
        return predOverLoadRate;
    }

    public void setPredOverLoadRate(double predOverLoadRate) {
        this.predOverLoadRate = predOverLoadRate;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getOverCargo() {
        return overCargo;
    }

    public void setOverCargo(String overCargo) {
        this.overCargo = overCargo;
    }

    public String getIsStopOver() {
        return isStopOver;
    }

    public void setIsStopOver(String isStopOver) {
        this.isStopOver = isStopOver;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
