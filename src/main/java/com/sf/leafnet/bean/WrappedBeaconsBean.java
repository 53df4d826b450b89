package com.sf.leafnet.bean;

import java.util.List;

/** Beacon records since the last query, with the server's time to query from next. */
public class WrappedBeaconsBean {

    private long currentTime;
    private List<Beacon> beaconRecords;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public List<Beacon> getBeaconRecords() {
        return beaconRecords;
    }

    public void setBeaconRecords(List<Beacon> beaconRecords) {
        this.beaconRecords = beaconRecords;
    }
}
