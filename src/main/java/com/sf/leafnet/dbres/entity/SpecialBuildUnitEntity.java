/*
 * Holds one special build unit: an id, a work day, a begin and end time, the bag destination
 * department, and the waybill destination hub, department and location area codes. Only workday,
 * bagDestDeptCode and waybillDestHubCode have getters that turn null into an empty string. The
 * times and the other two waybill codes are returned as stored and may be null.
 */
package com.sf.leafnet.dbres.entity;

public class SpecialBuildUnitEntity {
    private int id;
    private String workday;
    private String beginTime;
    private String endTime;
    private String bagDestDeptCode;
    private String waybillDestHubCode;
    private String waybillDestDeptCode;
    private String waybillDestLocationAreaCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkday() {
        return workday == null ? "" : workday;
    }

    public void setWorkday(String workday) {
        this.workday = workday;
    }

    /**
     * Times are kept as Strings with no format check, so any comparison of them is a text
     * comparison unless the caller parses them.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBagDestDeptCode() {
        return bagDestDeptCode == null ? "" : bagDestDeptCode;
    }

    public void setBagDestDeptCode(String bagDestDeptCode) {
        this.bagDestDeptCode = bagDestDeptCode;
    }

    public String getWaybillDestHubCode() {
        return waybillDestHubCode == null ? "" : waybillDestHubCode;
    }

    public void setWaybillDestHubCode(String waybillDestHubCode) {
        this.waybillDestHubCode = waybillDestHubCode;
    }

    public String getWaybillDestDeptCode() {
        return waybillDestDeptCode;
    }

    public void setWaybillDestDeptCode(String waybillDestDeptCode) {
        this.waybillDestDeptCode = waybillDestDeptCode;
    }

    public String getWaybillDestLocationAreaCode() {
        return waybillDestLocationAreaCode;
    }

    public void setWaybillDestLocationAreaCode(String waybillDestLocationAreaCode) {
        this.waybillDestLocationAreaCode = waybillDestLocationAreaCode;
    }

    /**
     * The labels here differ from the field names: beginTime prints as beginTm, endTime as endTm,
     * waybillDestDeptCode as waybillDeptCode and waybillDestLocationAreaCode as
     * waybillDestTeamCode. Logs must be read with that mapping in mind. Fields are printed raw, so
     * nulls show as null.
     */
    @Override
    public String toString() {
        return "SpecialBuildUnitEntity{" +
                "id=" + id +
                ", workday='" + workday + '\'' +
                ", beginTm='" + beginTime + '\'' +
                ", endTm='" + endTime + '\'' +
                ", bagDestDeptCode='" + bagDestDeptCode + '\'' +
                ", waybillDestHubCode='" + waybillDestHubCode + '\'' +
                ", waybillDeptCode='" + waybillDestDeptCode + '\'' +
                ", waybillDestTeamCode='" + waybillDestLocationAreaCode + '\'' +
                '}';
    }
}
