/*
 * Wraps a list of OmcsLoadBatchBean load task records as a response object; the getter returns the
 * stored list itself, or null when it was never set.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class OmcsLoadTaskListRespBean {
    /**
     * 装车任务列表返回
     */
    private List<OmcsLoadBatchBean> vehicleLoadTaskDtoList;

    public List<OmcsLoadBatchBean> getVehicleLoadTaskDtoList() {
        return vehicleLoadTaskDtoList;
    }

    public void setVehicleLoadTaskDtoList(List<OmcsLoadBatchBean> vehicleLoadTaskDtoList) {
        this.vehicleLoadTaskDtoList = vehicleLoadTaskDtoList;
    }
}
