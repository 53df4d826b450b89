/*
 * Holds one response with vehicle load and unload task lists, a loader type, a load rate, warning
 * text, and the queryPPRight flag with its queryPPInfoAppRes result. It also carries counts of
 * easy-stolen containers, waybills and vehicle doors, plus a dataSource code. The list getters
 * return an empty list for null and the loader type returns an empty string, while every primitive
 * field reads 0 or false until set.
 */
package com.sf.basebiz.handovercache;

import java.util.ArrayList;
import java.util.List;

public class RfOmcsLoadUnloadTaskRespBean {

    private List<RfOmcsVehicleLoadTaskBean> vehicleLoadTaskDtoList;
    private List<RfOmcsVehicleUnloadTaskBean> vehicleUnloadTaskDtoList;
    private PreposeInfo queryPPInfoAppRes;
    private String unloadWarning;
    private String loaderType;
    private Double loadRate;
    private boolean queryPPRight;
    /**
     * These counts are primitive ints, so an unset count and a zero count cannot be told apart.
     */
    private int easyStolenContCount;
    private int easyStolenWaybillCount;
    private int vehicleDoorCount;
    /**
     * 数据来源 0计划 1其他
     */
    private int dataSource;


    /**
     * Reads false until set.
     */
    public boolean getQueryPPRight() {
        return queryPPRight;
    }

    public void setQueryPPRight(boolean queryPPRight) {
        this.queryPPRight = queryPPRight;
    }

    /**
     * Returns a new empty list when unset; items added to that list are not stored.
     */
    public List<RfOmcsVehicleLoadTaskBean> getVehicleLoadTaskDtoList() {
        return vehicleLoadTaskDtoList == null ? new ArrayList<>() : vehicleLoadTaskDtoList;
    }

    public void setVehicleLoadTaskDtoList(List<RfOmcsVehicleLoadTaskBean> vehicleLoadTaskDtoList) {
        this.vehicleLoadTaskDtoList = vehicleLoadTaskDtoList;
    }

    public List<RfOmcsVehicleUnloadTaskBean> getVehicleUnloadTaskDtoList() {
        return vehicleUnloadTaskDtoList == null ? new ArrayList<>() : vehicleUnloadTaskDtoList;
    }

    public void setVehicleUnloadTaskDtoList(
        List<RfOmcsVehicleUnloadTaskBean> vehicleUnloadTaskDtoList) {
        this.vehicleUnloadTaskDtoList = vehicleUnloadTaskDtoList;
    }

    /**
     * Null reads as an empty string.
     */
    public String getLoaderType() {
        return loaderType == null ? "" : loaderType;
    }

    public void setLoaderType(String loaderType) {
        this.loaderType = loaderType;
    }

    public PreposeInfo getQueryPPInfoAppRes() {
        return queryPPInfoAppRes;
    }

    public void setQueryPPInfoAppRes(PreposeInfo queryPPInfoAppRes) {
        this.queryPPInfoAppRes = queryPPInfoAppRes;
    }

    public String getUnloadWarning() {
        return unloadWarning;
    }

    public void setUnloadWarning(String unloadWarning) {
        this.unloadWarning = unloadWarning;
    }

    /**
     * May return null; unboxing it into a double throws NullPointerException.
     */
    public Double getLoadRate() {
        return loadRate;
    }

    public void setLoadRate(Double loadRate) {
        this.loadRate = loadRate;
    }

    public int getEasyStolenContCount() {
        return easyStolenContCount;
    }

    public void setEasyStolenContCount(int easyStolenContCount) {
        this.easyStolenContCount = easyStolenContCount;
    }

    public int getEasyStolenWaybillCount() {
        return easyStolenWaybillCount;
    }

    public void setEasyStolenWaybillCount(int easyStolenWaybillCount) {
        this.easyStolenWaybillCount = easyStolenWaybillCount;
    }

    public int getVehicleDoorCount() {
        return vehicleDoorCount;
    }

    public void setVehicleDoorCount(int vehicleDoorCount) {
        this.vehicleDoorCount = vehicleDoorCount;
    }

    /**
     * An unset value reads 0, which the field comment gives as the plan source, so a response that
     * never set this looks like planned data.
     */
    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }
}
