/*
 * Groups the load and unload task lists of one vehicle with a loader type, a load rate,
 * unloadWarning and flowCheck text, and the queryPPRight flag with its queryPPInfoAppRes result.
 * It holds only accessors. The two list getters and the loader-type getter replace null with empty
 * values, and every other getter returns its field as stored.
 */
package com.sf.basebiz.handovercache;

import java.util.ArrayList;
import java.util.List;

public class OMCSVehicleLoadUnloadTaskDto {

    private List<OMCSVehicleLoadTaskDto> vehicleLoadTaskDtoList;
    private List<OMCSVehicleUnloadTaskDto> vehicleUnloadTaskDtoList;
    private PreposeInfo queryPPInfoAppRes;
    private String unloadWarning;
    private String loaderType;
    private String flowCheck;
    private Double loadRate;
    private boolean queryPPRight;

    public boolean getQueryPPRight() {
        return queryPPRight;
    }

    public void setQueryPPRight(boolean queryPPRight) {
        this.queryPPRight = queryPPRight;
    }

    public String getFlowCheck() {
        return flowCheck;
    }

    public void setFlowCheck(String flowCheck) {
        this.flowCheck = flowCheck;
    }

    /**
     * Returns a new empty list when none was set, so loops need no null check. Adding to that
     * returned list stores nothing, because the field stays null.
     */
    public List<OMCSVehicleLoadTaskDto> getVehicleLoadTaskDtoList() {
        return vehicleLoadTaskDtoList == null ? new ArrayList<>() : vehicleLoadTaskDtoList;
    }

    public void setVehicleLoadTaskDtoList(List<OMCSVehicleLoadTaskDto> vehicleLoadTaskDtoList) {
        this.vehicleLoadTaskDtoList = vehicleLoadTaskDtoList;
    }

    public List<OMCSVehicleUnloadTaskDto> getVehicleUnloadTaskDtoList() {
        return vehicleUnloadTaskDtoList == null ? new ArrayList<>() : vehicleUnloadTaskDtoList;
    }

    public void setVehicleUnloadTaskDtoList(List<OMCSVehicleUnloadTaskDto> vehicleUnloadTaskDtoList) {
        this.vehicleUnloadTaskDtoList = vehicleUnloadTaskDtoList;
    }

    /**
     * Null reads as an empty string, so an unset loader type and an empty one compare the same.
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
     * May return null, and unboxing the result into a double then throws NullPointerException.
     */
    public Double getLoadRate() {
        return loadRate;
    }

    public void setLoadRate(Double loadRate) {
        this.loadRate = loadRate;
    }
}
