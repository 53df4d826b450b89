/*
 * Request body for one cold-chain loading or unloading report. It carries vehicle, department,
 * task and request ids, sensor temperature series, measured temperatures, status codes and photo
 * links. Each field note gives the key name, its meaning and whether the field is required (true
 * or false). The class has only accessors, so required fields are neither checked nor defaulted
 * here.
 */
package com.sf.basebiz.bean.coldContral;

import java.util.List;

public class ColdTempImgReport {

    private String vehicleNo; //vehicleNo, 车牌号, true
    /**
     * All time fields are plain strings, and this class fixes no format for them.
     */
    private String requestTime; //requestTime, 请求时间, true
    private String queryEnvBeginTime; // queryEnvBeginTime, 排放环境温度开始时间, false
    private String queryEnvEndTime; //queryEnvEndTime, 排放环境温度结束时间, false
    /**
     * Each element is a ColdSignalCar with its own reading list. The note says the covered period
     * must match the Route records.
     */
    private List<ColdSignalCar> tmprData; //tmprData，排放的时间段环境温度，要与Route表对应，true
    /**
     * Precool and cargo temperatures are strings, so units and precision are left to the caller.
     */
    private String carrgPrecoolTmpr; //carrgPrecoolTmpr, 车厢预冷温度, false
    private String cargoTmpr; //cargoTmpr, 货物温度, false
    private String deptCode; //deptCode,所在部门,true
    /**
     * Status fields use Integer, not int, so an unset status stays null and can be told apart from
     * 0.
     */
    private Integer carriageCleanStatus; //carriageCleanStatus,车厢清洁状态,true
    private Integer coolerStatus; //coolerStatus,是否符合温度要求,false
    /**
     * Each link field is a single string, and this class does not define how several links would
     * be combined in one.
     */
    private String carriageJpgLinks; //carriageJpgLinks,车厢清洁图片地址,false
    private String loadingJpgLinks; //loadingJpgLinks , 打开制冷机照片,false
    private String tmprJpgLinks; // tmprJpgLinks，车厢或包装温度图片,false
    /**
     * The note says barCode can be combined with vehicleNo.
     */
    private String barCode; //barCode,小包号,true,可以与vehicleNo组成
    private String taskId; //taskId,任务id,true
    private String planRequireId; //planRequireId,订单时间请求号,true
    /**
     * Per the note, "1" means loading and "2" means unloading, kept as a string, not a number.
     */
    private String taskType;//	,taskType 1:装货，2：卸货,true
    private String loadingAndUnloadingType; //loadingAndUnloadingType,装卸货类型：移动装,false
    /**
     * Temperature zone as a string. The note gives 20 as an example value.
     */
    private String temperatureArea;//temperatureArea温区：20,true

    public Integer getCarriageCleanStatus() {
        return carriageCleanStatus;
    }

    public void setCarriageCleanStatus(Integer carriageCleanStatus) {
        this.carriageCleanStatus = carriageCleanStatus;
    }

    public Integer getCoolerStatus() {
        return coolerStatus;
    }

    public void setCoolerStatus(Integer coolerStatus) {
        this.coolerStatus = coolerStatus;
    }

    public String getCarriageJpgLinks() {
        return carriageJpgLinks;
    }

    public void setCarriageJpgLinks(String carriageJpgLinks) {
        this.carriageJpgLinks = carriageJpgLinks;
    }

    public String getPlanRequireId() {
        return planRequireId;
    }

    public void setPlanRequireId(String planRequireId) {
        this.planRequireId = planRequireId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getLoadingAndUnloadingType() {
        return loadingAndUnloadingType;
    }

    public void setLoadingAndUnloadingType(String loadingAndUnloadingType) {
        this.loadingAndUnloadingType = loadingAndUnloadingType;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getQueryEnvBeginTime() {
        return queryEnvBeginTime;
    }

    public void setQueryEnvBeginTime(String queryEnvBeginTime) {
        this.queryEnvBeginTime = queryEnvBeginTime;
    }

    public String getQueryEnvEndTime() {
        return queryEnvEndTime;
    }

    public void setQueryEnvEndTime(String queryEnvEndTime) {
        this.queryEnvEndTime = queryEnvEndTime;
    }

    public List<ColdSignalCar> getTmprData() {
        return tmprData;
    }

    public void setTmprData(List<ColdSignalCar> tmprData) {
        this.tmprData = tmprData;
    }

    public String getCarrgPrecoolTmpr() {
        return carrgPrecoolTmpr;
    }

    public void setCarrgPrecoolTmpr(String carrgPrecoolTmpr) {
        this.carrgPrecoolTmpr = carrgPrecoolTmpr;
    }

    public String getCargoTmpr() {
        return cargoTmpr;
    }

    public void setCargoTmpr(String cargoTmpr) {
        this.cargoTmpr = cargoTmpr;
    }

    public String getTemperatureArea() {
        return temperatureArea;
    }

    public void setTemperatureArea(String temperatureArea) {
        this.temperatureArea = temperatureArea;
    }

    public String getTmprJpgLinks() {
        return tmprJpgLinks;
    }

    public void setTmprJpgLinks(String tmprJpgLinks) {
        this.tmprJpgLinks = tmprJpgLinks;
    }

    public String getLoadingJpgLinks() {
        return loadingJpgLinks;
    }

    public void setLoadingJpgLinks(String loadingJpgLinks) {
        this.loadingJpgLinks = loadingJpgLinks;
    }
}
