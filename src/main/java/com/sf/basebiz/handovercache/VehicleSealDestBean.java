package com.sf.basebiz.handovercache;

import java.io.Serializable;

/**
 * Task and dest dept of a sealed vehicle stop.
 */
public class VehicleSealDestBean implements Serializable {
    private String taskCode;
    private String destDeptCode;
    private int zoneStopIndex;

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public int getZoneStopIndex() {
        return zoneStopIndex;
    }

    public void setZoneStopIndex(int zoneStopIndex) {
        this.zoneStopIndex = zoneStopIndex;
    }
}
