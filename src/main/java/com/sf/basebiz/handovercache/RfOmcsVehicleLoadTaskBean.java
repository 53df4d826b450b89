/*
 * Carries one vehicle loading task as a mutable bean whose setters store each value as given and
 * whose getters mostly return it unchanged. A few getters substitute an empty value for null: the
 * destination code list, the task code map, the delivery info list and the task status. Callers
 * can therefore iterate or compare those results without null checks. Ordering comes from the
 * planned send time: compareTo compares it directly, while the ISortAdapter methods expose it as
 * an int after dividing by 1000, plus a constant string. The class and its nested cargo entry are
 * Serializable, so Java serialization applies to a bean and its nested data.
 */
package com.sf.basebiz.handovercache;

import com.sf.commui.interfaces.ISortAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * compareTo sorts beans by ascending planSendTm, and equals and hashCode are not overridden. Two
 * distinct beans with the same send time therefore compare as 0 yet stay unequal in sets and maps.
 */
public class RfOmcsVehicleLoadTaskBean implements Comparable<RfOmcsVehicleLoadTaskBean>, ISortAdapter, Serializable {
    /**
     * 1-运行中
     */
    public static final String OMCS_TASK_DOING = "1";
    /**
     * 完结
     */
    public static final String OMCS_TASK_OVER = "3";
    /**
     * DONE-完成、AWAIT_EXECUTE-未执行
     */
    public static final String OMCS_TASK_OVER_IS_DONE = "DONE";
    /**
     * All four status constants are Strings, so checks against them must use equals rather than
     * ==, and the match is case-sensitive.
     */
    public static final String OMCS_TASK_OVER_IS_AWAIT_EXECUTE = "AWAIT_EXECUTE";

    /**
     * 业务类型
     */
    private String taskType;

    private String requireId;
    private String taskCode;
    private String orgCode;
    private String lineCode;
    private String lineCodeNew;
    /**
     * Primitive long, so a send time that was never set reads as 0 and sorts ahead of any positive
     * time in compareTo.
     */
    private long planSendTm;
    private String status;
    private String destDeptCode;
    private List<String> destCodeList;
    private Map<String, String> taskCodeMap;
    /**
     * Boxed Long, unlike the primitive time fields, so it can be null. Unboxing getCreateTime()
     * into a long throws NullPointerException when it was never set.
     */
    private Long createTime;
    /**
     * Coordinates are kept as text; nothing in this class parses them or checks their range.
     */
    private String srcLng;
    private String srcLat;

    /**
     * 装车网点信息
     */
    private String loadOmpCode;
    /**
     * 装车监装部门
     */
    private String loadDeptCode;
    /**
     * 卸车网点信息
     */
    private String unloadOmpCode;
    /**
     * 卸车监装部门
     */
    private String unloadDeptCode;

    /**
     *车辆理论载量
     */
    private String capacityLoad;

    /**
     *所配车辆类型
     */
    private String vehicleType;

    /**
     *预装量信息 WEIGHT按重量计算，PIECE按件计算，SEAL按车计算
     */
    private String exceptedLoadCount;

    /**
     *图形平台配载离线业务数据对应离线计划id
     */
    private String offlineWorkId;

    /**
     * 运输类型
     */
    private String deliveryType;

    private String requireIdTaskStatus;

    private String destHqCode;
    private String destSpecialDeptType;

    /**
     * 加班车标识
     */
    private int requireCategory;

    /*
    * 车辆驾驶状态， 0为未驾驶  1为进行中  2为回场已收车
    * */
    private String vehicleCheck;

    /**
     * 分段任务标识
     */
    private String requireChangeCategory;


    /**
     * 车牌号码 (国内)。为空则是外部车辆
     */
    private String chinaPlateSerial;
    /**
     * 外辆车车牌号码  IdNumber
     */
    private String englishPlateSerial;
    /**
     * 路单车辆到达拉货地点(网点)时间
     */
    private long arriveTm;
    /**
     * 路单拉货车辆计划到达时间  时间戳，毫秒
     */
    private long planArriveTm;
    /**
     *回场计划时间 时间戳，毫秒
     */
    private long planReachTm;

    /**
     * 司机信息
     */
    private String driverName;
    private String driverMobilePhone;

    /**
     * 0普通车
     */
    private String virtualVehicleType;

    /**
     * Unlike destCodeList there is no empty default here: getMonitorTypes returns null when the
     * field is unset.
     */
    private List<String> monitorTypes;

    /**
     * 管理模式。增值项拉齐
     */
    private int managerModel;

    /**
     * 发货信息
     */
    private List<DestTaskCodeInfo> destTaskCodeInfos;

    private String lineRequireType;

    /**
     * taskApplication数据增值
     */
    private List<LimitAndCargoRes> limitAndCargoList;

    /**
     * Pairs one cargo code with its list of aging types. It is Serializable so entries in
     * limitAndCargoList can be serialized along with the enclosing bean, and as a static nested
     * class it holds no reference to an outer bean.
     */
    public static class LimitAndCargoRes implements Serializable {
        private String cargoCode;
        private List<String> agingTypes;

        public String getCargoCode() {
            return cargoCode;
        }

        public void setCargoCode(String cargoCode) {
            this.cargoCode = cargoCode;
        }

        /**
         * Returns the stored list itself, possibly null, so changes made through the result change
         * this entry.
         */
        public List<String> getAgingTypes() {
            return agingTypes;
        }

        public void setAgingTypes(List<String> agingTypes) {
            this.agingTypes = agingTypes;
        }
    }

    private String notZoneAddr;
    private String zoneAddrCode;
    private String lineSrcHqCode;
    private String lineDestHqCode;
    private String lineSrcDeptCode;
    private String lineDesDeptCode;

    /**
     * 增值线路整理
     */
    private String lineZoneInfo;

    /**
     * 根据zoneAddrCode 获取停靠的衔接线索引, 从 0 开始; 如果没有找到, 则为-1;
     */
    private int zoneStopIndex = -1;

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

    /**
     * Never returns null. When the field is null it returns a fresh ArrayList that is not kept, so
     * anything a caller adds to that list is lost; setDestTaskCodeInfos is how a list gets
     * attached.
     */
    public List<DestTaskCodeInfo> getDestTaskCodeInfos() {
        return destTaskCodeInfos == null ? new ArrayList<>() : destTaskCodeInfos;
    }

    public void setDestTaskCodeInfos(List<DestTaskCodeInfo> destTaskCodeInfos) {
        this.destTaskCodeInfos = destTaskCodeInfos;
    }

    /**
     * No null guard, unlike getDestTaskCodeInfos, so callers must check the result for null before
     * iterating.
     */
    public List<LimitAndCargoRes> getLimitAndCargoList() {
        return limitAndCargoList;
    }

    public void setLimitAndCargoList(List<LimitAndCargoRes> limitAndCargoList) {
        this.limitAndCargoList = limitAndCargoList;
    }

    /**
     * Maps null to an empty string so equals calls on the result cannot throw. A status that was
     * never set and one set to empty look the same to callers.
     */
    public String getTaskStatus() {
        return taskStatus == null ? "" : taskStatus;
    }

    /**
     * The backing field is declared just below these accessors; Java allows this, and the order
     * has no effect on behavior.
     */
    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * taskInfo 划转任务的状态
     */
    private String taskStatus;

    /**
     * 司机排车任务 requireId
     */
    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    /**
     * 司机排车任务 TaskCode
     */
    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    /**
     * 司机排车任务 orgCode
     */
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * 司机排车任务 lineCode
     */
    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    /**
     * 司机排车任务 LineCodeNew
     */
    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew) {
        this.lineCodeNew = lineCodeNew;
    }

    /**
     * 司机排车任务 planSendTm
     */
    public long getPlanSendTm() {
        return planSendTm;
    }

    public void setPlanSendTm(long planSendTm) {
        this.planSendTm = planSendTm;
    }

    /**
     * 司机排车任务 status
     */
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

    /**
     * When the field is null this returns a new empty ArrayList without storing it. Adding to the
     * returned list then leaves the bean unchanged, and each call returns a different empty list.
     */
    public List<String> getDestCodeList() {
        return destCodeList == null ? new ArrayList<>() : destCodeList;
    }

    public void setDestCodeList(List<String> destCodeList) {
        this.destCodeList = destCodeList;
    }

    /**
     * Same null rule as getDestCodeList: a new HashMap is returned and not stored, so puts into it
     * are lost unless setTaskCodeMap was called first.
     */
    public Map<String, String> getTaskCodeMap() {
        return taskCodeMap == null ? new HashMap<>() : taskCodeMap;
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

    /**
     * int with no initializer, so 0 until set.
     */
    public int getManagerModel() {
        return managerModel;
    }

    public void setManagerModel(int managerModel) {
        this.managerModel = managerModel;
    }

    /**
     * Starts at -1 from the field initializer. The setter stores any int without checking it, so a
     * value below -1 or past the end of the stop list is not rejected here.
     */
    public int getZoneStopIndex() {
        return zoneStopIndex;
    }

    public void setZoneStopIndex(int zoneStopIndex) {
        this.zoneStopIndex = zoneStopIndex;
    }

    public String getZoneAddrCode() {
        return zoneAddrCode;
    }

    public void setZoneAddrCode(String zoneAddrCode) {
        this.zoneAddrCode = zoneAddrCode;
    }

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public String getLineDestZoneAddrCode() {
        return lineDestZoneAddrCode;
    }

    public void setLineDestZoneAddrCode(String lineDestZoneAddrCode) {
        this.lineDestZoneAddrCode = lineDestZoneAddrCode;
    }

    public String getDestNotZoneAddr() {
        return destNotZoneAddr;
    }

    public void setDestNotZoneAddr(String destNotZoneAddr) {
        this.destNotZoneAddr = destNotZoneAddr;
    }

    /**
     * These two fields are declared after their accessors; field placement has no effect on
     * behavior.
     */
    private String lineDestZoneAddrCode;
    private String destNotZoneAddr;


    /**
     * Orders by planSendTm ascending: a bean with 1000 against one with 2000 gives a negative
     * result, so the 1000 bean sorts first. Long.compare avoids the overflow that subtracting two
     * longs and casting to int could cause. Equal send times give 0, and a null argument throws
     * NullPointerException at o.getPlanSendTm().
     */
    @Override
    public int compareTo(RfOmcsVehicleLoadTaskBean o) {
        return Long.compare(this.getPlanSendTm(), o.getPlanSendTm());
    }

    /**
     * Returns the same constant for every bean, so comparing this value never separates two beans;
     * only the int form carries the send time.
     */
    @Override
    public String compareFieldStringValue() {
        return "";
    }

    /**
     * Divides planSendTm by 1000 with integer truncation before the int cast: 5,999 gives 5 and
     * 6,000 gives 6. Send times inside one block of 1000 therefore tie here, while compareTo still
     * tells them apart. The quotient must fit in an int for the cast to keep its value.
     */
    @Override
    public int compareFieldIntValue() {
        return (int) (getPlanSendTm() / 1000);
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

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

    public String getDestHqCode() {
        return destHqCode;
    }

    public void setDestHqCode(String destHqCode) {
        this.destHqCode = destHqCode;
    }

    public String getDestSpecialDeptType() {
        return destSpecialDeptType;
    }

    public void setDestSpecialDeptType(String destSpecialDeptType) {
        this.destSpecialDeptType = destSpecialDeptType;
    }

    /**
     * Stored independently of englishPlateSerial; nothing here checks that only one of the two
     * plates is filled.
     */
    public String getChinaPlateSerial() {
        return chinaPlateSerial;
    }

    public void setChinaPlateSerial(String chinaPlateSerial) {
        this.chinaPlateSerial = chinaPlateSerial;
    }

    public String getEnglishPlateSerial() {
        return englishPlateSerial;
    }

    public void setEnglishPlateSerial(String englishPlateSerial) {
        this.englishPlateSerial = englishPlateSerial;
    }

    public long getPlanReachTm() {
        return planReachTm;
    }

    public void setPlanReachTm(long planReachTm) {
        this.planReachTm = planReachTm;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobilePhone() {
        return driverMobilePhone;
    }

    public void setDriverMobilePhone(String driverMobilePhone) {
        this.driverMobilePhone = driverMobilePhone;
    }

    public String getVirtualVehicleType() {
        return virtualVehicleType;
    }

    public void setVirtualVehicleType(String virtualVehicleType) {
        this.virtualVehicleType = virtualVehicleType;
    }

    public String getSrcLng() {
        return srcLng;
    }

    public void setSrcLng(String srcLng) {
        this.srcLng = srcLng;
    }

    public String getSrcLat() {
        return srcLat;
    }

    public void setSrcLat(String srcLat) {
        this.srcLat = srcLat;
    }

    public String getLineSrcHqCode() {
        return lineSrcHqCode;
    }

    public void setLineSrcHqCode(String lineSrcHqCode) {
        this.lineSrcHqCode = lineSrcHqCode;
    }

    public String getLineDestHqCode() {
        return lineDestHqCode;
    }

    public void setLineDestHqCode(String lineDestHqCode) {
        this.lineDestHqCode = lineDestHqCode;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getLineZoneInfo() {
        return lineZoneInfo;
    }

    public void setLineZoneInfo(String lineZoneInfo) {
        this.lineZoneInfo = lineZoneInfo;
    }

    /**
     * Primitive int, so a bean never given a value reports 0. The unload task bean keeps the same
     * flag as a nullable Integer instead.
     */
    public int getRequireCategory() {
        return requireCategory;
    }

    public void setRequireCategory(int requireCategory) {
        this.requireCategory = requireCategory;
    }

    public List<String> getMonitorTypes() {
        return monitorTypes;
    }

    public void setMonitorTypes(List<String> monitorTypes) {
        this.monitorTypes = monitorTypes;
    }

    public String getRequireChangeCategory() {
        return requireChangeCategory;
    }

    public void setRequireChangeCategory(String requireChangeCategory) {
        this.requireChangeCategory = requireChangeCategory;
    }

    public String getLineRequireType(){ return this.lineRequireType;}

    public void setLineRequireType(String lineRequireType){ this.lineRequireType = lineRequireType;}
}
