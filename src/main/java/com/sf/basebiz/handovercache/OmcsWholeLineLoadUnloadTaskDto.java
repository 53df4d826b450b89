/*
 * Pairs a list of whole-line load tasks with a list of unload tasks. Both getters return null when
 * unset, unlike OMCSVehicleLoadUnloadTaskDto, which substitutes empty lists.
 */
package com.sf.basebiz.handovercache;

import java.util.List;

public class OmcsWholeLineLoadUnloadTaskDto {

    private List<OmcsWholeLineLoadTaskBean> vehicleLoadTaskDtoList;
    private List<OmcsWholeLineUnloadTaskBean> vehicleUnloadTaskDtoList;


    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public List<OmcsWholeLineLoadTaskBean> getVehicleLoadTaskDtoList() {
        return vehicleLoadTaskDtoList;
    }

    public void setVehicleLoadTaskDtoList(
        List<OmcsWholeLineLoadTaskBean> vehicleLoadTaskDtoList) {
        this.vehicleLoadTaskDtoList = vehicleLoadTaskDtoList;
    }

    public List<OmcsWholeLineUnloadTaskBean> getVehicleUnloadTaskDtoList() {
        return vehicleUnloadTaskDtoList;
    }

    public void setVehicleUnloadTaskDtoList(
        List<OmcsWholeLineUnloadTaskBean> vehicleUnloadTaskDtoList) {
        this.vehicleUnloadTaskDtoList = vehicleUnloadTaskDtoList;
    }
}
