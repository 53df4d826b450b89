/*
 * Carries one vehicle load task's data: vehicle and plan identifiers, destinations with their task
 * codes, timing and handover mode. Tasks order by planned send time, both through compareTo and
 * through the int key given to ISortAdapter. Several getters replace null with a fallback: an
 * empty string for the licence fields, manager model and task status; a new empty collection for
 * the destination lists and the task-code map; and the current user's organisation code for
 * notZoneAddr. These fallbacks are not stored back, so writing into a returned empty collection
 * has no effect on the task.
 */
package com.sf.basebiz.handovercache;

import com.sf.basebiz.constant.UserInfo;
import com.sf.commui.interfaces.ISortAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Natural ordering looks only at planSendTm, so two different tasks with the same send time
 * compare as 0, and a TreeSet or TreeMap keyed on this class would keep only one of them.
 */
public class OMCSVehicleLoadTaskDto implements Comparable<OMCSVehicleLoadTaskDto>, ISortAdapter, Serializable {
    private String vehicleLicence;// 车牌号
    private String requireId;// 计划Id

    private String taskCode;// 验货任务号
    private String status; // 任务状态
    private String requireIdTaskStatus; //未找到接口字典描述  行包场地需要根据该字段来区分 计划下的任务状态s
    private int flag;// 标志位，用于用户界面标志高亮，非该业务相关字段

    private String destDeptCode; // 目的网点
    /**
     * Read through getDestCodeList, which returns a fresh empty list while this is null.
     */
    private List<String> destCodeList; //目的地网点编码list列表
    private List<DestTaskCodeInfo> destTaskCodeInfos; //上传具体服务的路由信息
    private Map<String, String> taskCodeMap; //目的地编码:TaskCode  由OMCS返回  app不用关注优暴和行李的旧逻辑
    private String lineCode; // 线路Id

    private String offlineWorkId; // 离线 任务固定为1

    private String orgCode; // 发送网点
    private String vehicleLicenceCN; //车牌中文字符 取牌车牌无用
    private String managerModel; // 车辆状态（01：未到达，02：在途）用于计算待到车辆
    private String riderName; // 骑手姓名
    private String riderTel; // 骑手电话
    /**
     * Null until set, and its getter, unlike those of the destination lists, returns null rather
     * than an empty list.
     */
    private List<LimitAndCargoRes> limitAndCargoList;

    /**
     * Static nested type, so it can be created without an outer task; it is Serializable because
     * the outer task's serialization also writes this list's elements.
     */
    public static class LimitAndCargoRes implements Serializable{

        private String limitTypeCode;//货品大类编码
        private String cargoCode;//货品子类编码
        private List<String> agingTypes;

        public String getLimitTypeCode() {
            return limitTypeCode;
        }

        public void setLimitTypeCode(String limitTypeCode) {
            this.limitTypeCode = limitTypeCode;
        }

        public String getCargoCode() {
            return cargoCode;
        }

        public void setCargoCode(String cargoCode) {
            this.cargoCode = cargoCode;
        }

        public List<String> getAgingTypes() {
            return agingTypes;
        }

        public void setAgingTypes(List<String> agingTypes) {
            this.agingTypes = agingTypes;
        }
    }


    private String capacityLoad; // 运力等级（1是正班车，2封车，3专车，0临时车）
    private String vehicleType; // 车辆类型，每个城市有自己的车辆类型，这里是车辆容量
    /**
     * A count kept as text: callers must parse it and handle null or non-numeric values.
     */
    private String exceptedLoadCount; // 预装车数量，可作为车辆预计应卸车数量

    private String loadOmpCode; // 装车集团Code
    private String unloadOmpCode; // 卸车集团Code

    private String loadDeptCode; // 装车网点Code
    private String unloadDeptCode; // 卸车网点Code

    private long planArriveTm; // 入场时间--计划入港时间
    private long arriveTm; // 计划离场时间--到港时间
    /**
     * Milliseconds, since compareFieldIntValue divides it by 1000 to get seconds; as a primitive
     * it defaults to 0, which sorts that task first.
     */
    private long planSendTm; // 计划发车时间

    private String deliveryType; // 交接方式，WITH是随车交接，WITHOUT是不随车交接

    /**
     * getNotZoneAddr fills the null case with the current org code, so both non-designated forms
     * read the same.
     */
    private String notZoneAddr; // 是否指定区域，null/UserInfo.getOrgCode()是非指定区域，其他是指定区域
    /**
     * Starts at -1, so a negative value shows that no index was ever set.
     */
    private int zoneStopIndex = -1; // 指定区域索引

    private String lineSrcDeptCode;//线路起始网点
    private String lineDesDeptCode;//线路目的网点

    private String vehicleCheck;



    public String getRequireIdTaskStatus() {
        return requireIdTaskStatus;
    }

    public void setRequireIdTaskStatus(String requireIdTaskStatus) {
        this.requireIdTaskStatus = requireIdTaskStatus;
    }

    public String getVehicleCheck() {
        return vehicleCheck;
    }

    public void setVehicleCheck(String vehicleCheck) {
        this.vehicleCheck = vehicleCheck;
    }

    public List<DestTaskCodeInfo> getDestTaskCodeInfos() {
        // Returns a new empty list when unset, and that list is not stored, so only
        // setDestTaskCodeInfos keeps additions; contains and remove match elements by destination
        // and task code through DestTaskCodeInfo.equals.
        return destTaskCodeInfos == null? new ArrayList<>() : destTaskCodeInfos;
    }

    public void setDestTaskCodeInfos(List<DestTaskCodeInfo> destTaskCodeInfos) {
        this.destTaskCodeInfos = destTaskCodeInfos;
    }

    public List<LimitAndCargoRes> getLimitAndCargoList() {
        return limitAndCargoList;
    }

    public void setLimitAndCargoList(List<LimitAndCargoRes> limitAndCargoList) {
        this.limitAndCargoList = limitAndCargoList;
    }



    public String getTaskStatus() {
        // Null becomes an empty string, so callers can call equals on the result directly.
        if (taskStatus == null){
            return "";
        }
        return taskStatus;
    }

    /**
     * Declared mid-class but an ordinary instance field, separate from status and
     * requireIdTaskStatus; nothing here keeps the three in step.
     */
    private String taskStatus;//预加载之后 加上之前 装车完成与【随车交接】状态的合并

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getVehicleLicenceCN() {
        // Null maps to an empty string; the field itself stays null.
        return vehicleLicenceCN==null?"":vehicleLicenceCN;
    }

    public void setVehicleLicenceCN(String vehicleLicenceCN) {
        this.vehicleLicenceCN = vehicleLicenceCN;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getVehicleLicence() {
        return vehicleLicence==null?"":vehicleLicence;
    }

    public void setVehicleLicence(String vehicleLicence) {
        this.vehicleLicence = vehicleLicence;
    }

    public long getPlanSendTm() {
        return planSendTm;
    }

    public void setPlanSendTm(long planSendTm) {
        this.planSendTm = planSendTm;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public List<String> getDestCodeList() {
        // A new empty list on each call while unset.
        return destCodeList == null? new ArrayList<>() : destCodeList;
    }

    public void setDestCodeList(List<String> destCodeList) {
        this.destCodeList = destCodeList;
    }

    public Map<String, String> getTaskCodeMap() {
        // A fresh HashMap while unset: getTaskCodeMap().put(code, task) on an unset map is lost,
        // and a second call still returns an empty map.
        return taskCodeMap == null? new HashMap<>() : taskCodeMap;
    }

    public void setTaskCodeMap(Map<String, String> taskCodeMap) {
        this.taskCodeMap = taskCodeMap;
    }

    public String getLineSrcDeptCode() {
        return lineSrcDeptCode;
    }

    public void setLineSrcDeptCode(String lineSrcDeptCode) {
        this.lineSrcDeptCode = lineSrcDeptCode;
    }

    public String getLineDesDeptCode() {
        return lineDesDeptCode;
    }

    public void setLineDesDeptCode(String lineDesDeptCode) {
        this.lineDesDeptCode = lineDesDeptCode;
    }

    public String getManagerModel() {
        // Null maps to an empty string.
        return managerModel == null ? "" : managerModel;
    }

    public void setManagerModel(String managerModel) {
        this.managerModel = managerModel;
    }

    public int getZoneStopIndex() {
        return zoneStopIndex;
    }

    public void setZoneStopIndex(int zoneStopIndex) {
        this.zoneStopIndex = zoneStopIndex;
    }

    public String getNotZoneAddr() {
        // Calls UserInfo.getOrgCode() at each read while unset, so the result follows whatever
        // code UserInfo returns at that moment.
        return notZoneAddr==null? UserInfo.getOrgCode() :notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    @Override
    public int compareTo(OMCSVehicleLoadTaskDto o) {
        // Ascending by planned send time; Long.compare gives the sign without the overflow a
        // subtraction cast to int could cause. Example: 1000 against 5000 returns a negative
        // value, so the first task sorts earlier.
        return Long.compare(getPlanSendTm(), o.getPlanSendTm());
    }


    @Override
    public String compareFieldStringValue() {
        return "";
    }

    /**
     * Example: planSendTm 90500 and 90999 both give 90, so they tie here while compareTo puts
     * 90500 first.
     */
    @Override
    public int compareFieldIntValue() {
        // Whole seconds fit an int, so the order follows compareTo; times within one second tie.
        return (int) (getPlanSendTm() / 1000);
    }

    private String taskType; // 卸车任务状态

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /**
     * Status codes are strings, so compare them with equals, not ==.
     */
    public static final String OMCS_TASK_DOING = "1"; // 卸车任务状态，接口没说清楚单任务还是有什么情况下的汇总任务状态
    public static final String OMCS_TASK_OVER = "3";
    /**
     * Plain constants; nothing in this class compares a field against them.
     */
    public static final String OMCS_TASK_OVER_IS_DONE = "DONE";
    public static final String OMCS_TASK_OVER_IS_AWAIT_EXECUTE = "AWAIT_EXECUTE";

    public String getLoadOmpCode() {
        return loadOmpCode;
    }

    public void setLoadOmpCode(String loadOmpCode) {
        this.loadOmpCode = loadOmpCode;
    }

    public String getUnloadOmpCode() {
        return unloadOmpCode;
    }

    public void setUnloadOmpCode(String unloadOmpCode) {
        this.unloadOmpCode = unloadOmpCode;
    }

    public String getLoadDeptCode() {
        return loadDeptCode;
    }

    public void setLoadDeptCode(String loadDeptCode) {
        this.loadDeptCode = loadDeptCode;
    }

    public String getUnloadDeptCode() {
        return unloadDeptCode;
    }

    public void setUnloadDeptCode(String unloadDeptCode) {
        this.unloadDeptCode = unloadDeptCode;
    }

    public String getRiderName() {
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public String getRiderTel() {
        return riderTel;
    }

    public void setRiderTel(String riderTel) {
        this.riderTel = riderTel;
    }

    public String getCapacityLoad() {
        return capacityLoad;
    }

    public void setCapacityLoad(String capacityLoad) {
        this.capacityLoad = capacityLoad;
    }

    public long getPlanArriveTm() {
        return planArriveTm;
    }

    public void setPlanArriveTm(long planArriveTm) {
        this.planArriveTm = planArriveTm;
    }

    public long getArriveTm() {
        return arriveTm;
    }

    public void setArriveTm(long arriveTm) {
        this.arriveTm = arriveTm;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getExceptedLoadCount() {
        return exceptedLoadCount;
    }

    public void setExceptedLoadCount(String exceptedLoadCount) {
        this.exceptedLoadCount = exceptedLoadCount;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getOfflineWorkId() {
        return offlineWorkId;
    }

    public void setOfflineWorkId(String offlineWorkId) {
        this.offlineWorkId = offlineWorkId;
    }

    /**
     * Declared at the end but an ordinary field with a plain getter and setter and no null
     * fallback.
     */
    private String destHqCode;//目的总部

    public String getDestHqCode() {
        return destHqCode;
    }

    public void setDestHqCode(String destHqCode) {
        this.destHqCode = destHqCode;
    }
}
