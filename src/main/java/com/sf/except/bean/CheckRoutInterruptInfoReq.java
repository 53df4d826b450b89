/*
 * Serializable request reporting a route interruption check. It carries the departure time, plate
 * number, route code, next area code, handling content and status, a check description, a first
 * flag, and a list of checked positions. Each field has a getter and setter.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.List;

public class CheckRoutInterruptInfoReq implements Serializable {
    private String checkDesc;
    /**
     * The departure time is kept as text, and this class imposes no format on it.
     */
    private String departTime;
    /**
     * Each element describes one checked position; the list is null until setCheckPositionList is
     * called.
     */
    private List<CheckPositionReq> checkPositionList;
    private String plateNumber;
    /**
     * These fields are public as well as having accessors, so code can change them directly
     * without going through the setters.
     */
    public String routeCode;
    public String nextAreaCode;
    public String handleContent;
    public String handleStatus;

    public String first;//电话还是人工 1 是 0 否

    public List<CheckPositionReq> getCheckPositionList() {
        return checkPositionList;
    }

    public void setCheckPositionList(List<CheckPositionReq> checkPositionList) {
        this.checkPositionList = checkPositionList;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }

    public String getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(String handleStatus) {
        this.handleStatus = handleStatus;
    }

    public String getHandleContent() {
        return handleContent;
    }

    public void setHandleContent(String handleContent) {
        this.handleContent = handleContent;
    }

    public String getNextAreaCode() {
        return nextAreaCode;
    }

    public void setNextAreaCode(String nextAreaCode) {
        this.nextAreaCode = nextAreaCode;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
