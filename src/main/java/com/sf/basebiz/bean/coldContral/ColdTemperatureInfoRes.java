package com.sf.basebiz.bean.coldContral;

import java.io.Serializable;
import java.util.List;

/**
 * Cold-chain temperature records of a vehicle over a time span.
 */
public class ColdTemperatureInfoRes implements Serializable {
    private long starTime;
    private long endTime;
    private List<ColdSignalCar> polarColdSignalCarResList;
    private String requireId;

    public long getStarTime() {
        return starTime;
    }

    public void setStarTime(long starTime) {
        this.starTime = starTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<ColdSignalCar> getPolarColdSignalCarResList() {
        return polarColdSignalCarResList;
    }

    public void setPolarColdSignalCarResList(List<ColdSignalCar> polarColdSignalCarResList) {
        this.polarColdSignalCarResList = polarColdSignalCarResList;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }
}
