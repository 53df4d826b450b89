/*
 * Carries an address record's code, name, address text and coordinates, together with hq, area,
 * city and department codes, a list of unitarea strings and a transit flag. All members are plain
 * fields with pass-through accessors, and nothing is validated, derived or copied.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class OutDeptAddrInfoBean {
    private String outDeptAddrCode;
    private String outDeptAddrName;
    private String outDeptAddrAddress;
    /**
     * Longitude and latitude are kept as strings, so any numeric use needs parsing by the caller
     * and no range is enforced here.
     */
    private String outDeptAddrLongitude;
    private String outDeptAddrLatitude;
    private String hqCode;
    private String areaCode;
    private String cityCode;
    private String deptCode;
    /**
     * Null until set, and setUnitarea stores the given list reference, so the bean and the caller
     * share one list.
     */
    private List<String> unitarea;
    /**
     * A primitive boolean, so it is never null and reads false until setTransitFlg(true) is
     * called.
     */
    private boolean transitFlg;

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    /**
     * Uses the is prefix that the JavaBeans convention gives boolean getters, which makes the
     * property name transitFlg.
     */
    public boolean isTransitFlg() {
        return transitFlg;
    }

    public void setTransitFlg(boolean transitFlg) {
        this.transitFlg = transitFlg;
    }


    public String getOutDeptAddrCode() {
        return outDeptAddrCode;
    }

    public void setOutDeptAddrCode(String outDeptAddrCode) {
        this.outDeptAddrCode = outDeptAddrCode;
    }

    public String getOutDeptAddrName() {
        return outDeptAddrName;
    }

    public void setOutDeptAddrName(String outDeptAddrName) {
        this.outDeptAddrName = outDeptAddrName;
    }

    public String getOutDeptAddrAddress() {
        return outDeptAddrAddress;
    }

    public void setOutDeptAddrAddress(String outDeptAddrAddress) {
        this.outDeptAddrAddress = outDeptAddrAddress;
    }

    public List<String> getUnitarea() {
        return unitarea;
    }

    public void setUnitarea(List<String> unitarea) {
        this.unitarea = unitarea;
    }

    public String getOutDeptAddrLongitude() {
        return outDeptAddrLongitude;
    }

    public void setOutDeptAddrLongitude(String outDeptAddrLongitude) {
        this.outDeptAddrLongitude = outDeptAddrLongitude;
    }

    public String getOutDeptAddrLatitude() {
        return outDeptAddrLatitude;
    }

    public void setOutDeptAddrLatitude(String outDeptAddrLatitude) {
        this.outDeptAddrLatitude = outDeptAddrLatitude;
    }
}
