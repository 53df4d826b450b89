/*
 * Holds the detail of one carpool task as Gson parses it from JSON. @SerializedName maps server
 * keys onto fields with other names, for example passList into stopOverItemInfoList and
 * loadRateChange into planLoadRate, and fields without the annotation are matched by their own
 * names. The nested StopOverItemInfo carries one stop on the route, and locusList reuses the
 * TaskLocus type from CarPoolLocusHttpBean. Every member is a plain accessor with no checks, so a
 * field absent from the JSON stays null, or 0 for taskType.
 */
package com.sf.leafnet.handover.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarPoolDetail {
    //线路编码
    private String lineCode;
    //新线路编码
    private String lineCodeNew;
    // 停靠网点信息
    @SerializedName("passList")
    private List<StopOverItemInfo> stopOverItemInfoList;
    /**
     * Primitive int, so a response without this key leaves it at 0 rather than null, and callers
     * cannot tell a missing value from an explicit 0.
     */
    private int taskType;
    //方案类型
    @SerializedName("mainOrderType")
    private String planType;
    //方案线路
    @SerializedName("orderLineCode")
    private String planLine;
    //方案计划日期
    @SerializedName("orderPlanDepartDate")
    private String solutionPlanTime;
    //车牌号
    private String vehicleNo;
    //起始地址
    @SerializedName("srcZoneCode")
    private String startDept;
    /**
     * No annotation, so Gson reads it from a JSON key named startTime; it is kept as the raw
     * string, with no parsing or format check here.
     */
    private String startTime;
    //目的地址
    @SerializedName("dstZoneCode")
    private String destDept;
    //到达班次
    private String planArriveClass;
    //方案载量
    @SerializedName("loadRateChange")
    private String planLoadRate;
    /**
     * Raw status string stored as received; it is not checked against any set of values here.
     */
    private String tosStatus;
    private String requireId;
    /**
     * Uses the TaskLocus type, whose compareTo orders entries newest first, so Collections.sort on
     * this list puts the latest track record at index 0.
     */
    private List<CarPoolLocusHttpBean.TaskLocus> locusList;
    //车型
    private String carType;
    //空载率
    private String emptyLoadRate;
    //超载率
    private String overLoadRate;

    /**
     * Stores the given list reference itself, so later changes to that list show up through
     * getLocusList.
     */
    public void setLocusList(List<CarPoolLocusHttpBean.TaskLocus> locusList) {
        this.locusList = locusList;
    }

    public List<CarPoolLocusHttpBean.TaskLocus> getLocusList() {
        return locusList;
    }

    /**
     * Static, so it can be built without an enclosing CarPoolDetail instance.
     */
    public static class StopOverItemInfo {
        // 停靠点名称
        @SerializedName("passZoneCode")
        private String stopoverDept;
        // 停靠点工作状态
        @SerializedName("jobType")
        private String stopDeptTaskType;
        // 停靠点车辆计划到达时间
        @SerializedName("passArriveTm")
        private String stopDeptPlanArriveTime;
        // 停靠点车辆计划出发时间
        @SerializedName("passDepartTm")
        private String stopDeptPlanStartTime;

        /**
         * No annotation: Gson fills it only from a key literally named index, otherwise it stays
         * null until setIndex is called.
         */
        private String index;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getStopoverDept() {
            return stopoverDept;
        }

        public void setStopoverDept(String stopoverDept) {
            this.stopoverDept = stopoverDept;
        }

        public String getStopDeptTaskType() {
            return stopDeptTaskType;
        }

        public void setStopDeptTaskType(String stopDeptTaskType) {
            this.stopDeptTaskType = stopDeptTaskType;
        }

        public String getStopDeptPlanArriveTime() {
            return stopDeptPlanArriveTime;
        }

        public void setStopDeptPlanArriveTime(String stopDeptPlanArriveTime) {
            this.stopDeptPlanArriveTime = stopDeptPlanArriveTime;
        }

        public String getStopDeptPlanStartTime() {
            return stopDeptPlanStartTime;
        }

        public void setStopDeptPlanStartTime(String stopDeptPlanStartTime) {
            this.stopDeptPlanStartTime = stopDeptPlanStartTime;
        }

    }

    /**
     * Returns the stored reference, which is null when the response had no passList key, so check
     * it before iterating.
     */
    public List<StopOverItemInfo> getStopOverItemInfoList() {
        return stopOverItemInfoList;
    }

    public void setStopOverItemInfoList(List<StopOverItemInfo> stopOverItemInfoList) {
        this.stopOverItemInfoList = stopOverItemInfoList;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getPlanLine() {
        return planLine;
    }

    public void setPlanLine(String planLine) {
        this.planLine = planLine;
    }

    public String getSolutionPlanTime() {
        return solutionPlanTime;
    }

    public void setSolutionPlanTime(String solutionPlanTime) {
        this.solutionPlanTime = solutionPlanTime;
    }

    public String getStartDept() {
        return startDept;
    }

    public void setStartDept(String startDept) {
        this.startDept = startDept;
    }

    public String getDestDept() {
        return destDept;
    }

    public void setDestDept(String destDept) {
        this.destDept = destDept;
    }

    public String getPlanArriveClass() {
        return planArriveClass;
    }

    public void setPlanArriveClass(String planArriveClass) {
        this.planArriveClass = planArriveClass;
    }

    /**
     * Holds the server's loadRateChange value as text; no numeric conversion happens here.
     */
    public String getPlanLoadRate() {
        return planLoadRate;
    }

    public void setPlanLoadRate(String planLoadRate) {
        this.planLoadRate = planLoadRate;
    }
    public void setTosStatus(String tosStatus) {
        this.tosStatus = tosStatus;
    }

    public String getTosStatus() {
        return tosStatus;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew) {
        this.lineCodeNew = lineCodeNew;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Rates are kept as strings exactly as delivered, so any arithmetic needs parsing by the
     * caller.
     */
    public String getEmptyLoadRate() {
        return emptyLoadRate;
    }

    public void setEmptyLoadRate(String emptyLoadRate) {
        this.emptyLoadRate = emptyLoadRate;
    }

    public String getOverLoadRate() {
        return overLoadRate;
    }

    public void setOverLoadRate(String overLoadRate) {
        this.overLoadRate = overLoadRate;
    }

}
