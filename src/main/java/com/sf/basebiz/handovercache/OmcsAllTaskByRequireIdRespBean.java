/*
 * Wraps a single OmcsWholeLineLoadUnloadTaskDto as a response body; the getter returns null until
 * the setter is called.
 */
package com.sf.basebiz.handovercache;

public class OmcsAllTaskByRequireIdRespBean {

    private OmcsWholeLineLoadUnloadTaskDto omcsVehicleLoadUnloadTaskDto;

    public OmcsWholeLineLoadUnloadTaskDto getOmcsVehicleLoadUnloadTaskDto() {
        return omcsVehicleLoadUnloadTaskDto;
    }

    public void setOmcsVehicleLoadUnloadTaskDto(
        OmcsWholeLineLoadUnloadTaskDto omcsVehicleLoadUnloadTaskDto) {
        this.omcsVehicleLoadUnloadTaskDto = omcsVehicleLoadUnloadTaskDto;
    }
}
