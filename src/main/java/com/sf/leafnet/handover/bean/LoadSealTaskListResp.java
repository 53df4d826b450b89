/*
 * Describes one load-and-seal task as it comes back in a task list. It holds ids, planned times,
 * load figures, line codes, plate numbers, check results and a list of destination-to-vehicle
 * entries. Only getNotZoneAddr computes anything: when its field is null it returns
 * UserInfo.getOrgCode(), so callers always receive that fallback in place of a null. The other
 * accessors pass values through unchanged, and the long and int fields read 0 when unset.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.constant.UserInfo;

import java.io.Serializable;
import java.util.List;

public class LoadSealTaskListResp implements Serializable
{
    private String requireId;
    /**
     * A primitive long with no conversion here, so an unset send time reads as 0. planArriveTm
     * behaves the same way.
     */
    private long   planSendTm;       //计划发车时间
    /**
     * Kept as a String rather than a number, so callers must parse it before doing any arithmetic.
     * capacityLoad is handled the same way.
     */
    private String exceptedLoadCount; //预计总载量
    /**
     * Null until set. The getter returns this same list, not a copy.
     */
    private List<DestCodeVehicleCodeEntity> objList;

    private String  notZoneAddr;  //非使用地
    private String lineCode; //线路线型
    private String lineCodeNew; // 线路编码 速运地 云仓地
    private String taskStatus; //任务状态
    private String chinaPlateSerial; //中国车牌编码
    private String englishPlateSerial;
    private String destNotZoneAddr;
    private String capacityLoad; //能力载量
    private String vehicleCheck; //车辆检查
    private String flowCheck;
    private String vehicleType;
    private String loadType; //装载类型
    /**
     * Primitive int that starts at 0. Its meaning is left entirely to the code that sets and reads
     * it.
     */
    private int flag;
    private long planArriveTm; //预计到件时间

    public String getCapacityLoad()
    {
        return capacityLoad;
    }

    public void setCapacityLoad(String capacityLoad)
    {
        this.capacityLoad = capacityLoad;
    }

    public String getExceptedLoadCount() {
        return exceptedLoadCount;
    }

    public void setExceptedLoadCount(String exceptedLoadCount) {
        this.exceptedLoadCount = exceptedLoadCount;
    }

    public String getVehicleCheck()
    {
        return vehicleCheck;
    }

    public void setVehicleCheck(String vehicleCheck)
    {
        this.vehicleCheck = vehicleCheck;
    }

    /**
     * Returns the raw int value. Callers compare it themselves, since no boolean is derived from
     * it.
     */
    public int isFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public String getVehicleType()
    {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType)
    {
        this.vehicleType = vehicleType;
    }

    public String getFlowCheck()
    {
        return flowCheck;
    }

    public void setFlowCheck(String flowCheck)
    {
        this.flowCheck = flowCheck;
    }

    public String getRequireId()
    {
        return requireId;
    }

    public void setRequireId(String requireId)
    {
        this.requireId = requireId;
    }

    public long getPlanSendTm()
    {
        return planSendTm;
    }

    public void setPlanSendTm(long planSendTm)
    {
        this.planSendTm = planSendTm;
    }

    public List<DestCodeVehicleCodeEntity> getObjList()
    {
        return objList;
    }

    public void setObjList(List<DestCodeVehicleCodeEntity> objList)
    {
        this.objList = objList;
    }

    public String getLineCode()
    {
        return lineCode;
    }

    public void setLineCode(String lineCode)
    {
        this.lineCode = lineCode;
    }

    public String getLineCodeNew()
    {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew)
    {
        this.lineCodeNew = lineCodeNew;
    }

    public String getTaskStatus()
    {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus)
    {
        this.taskStatus = taskStatus;
    }

    public String getChinaPlateSerial()
    {
        return chinaPlateSerial;
    }

    public void setChinaPlateSerial(String chinaPlateSerial)
    {
        this.chinaPlateSerial = chinaPlateSerial;
    }

    public String getEnglishPlateSerial() {
        return englishPlateSerial;
    }

    public void setEnglishPlateSerial(String englishPlateSerial) {
        this.englishPlateSerial = englishPlateSerial;
    }

    public String getLoadType()
    {
        return loadType;
    }

    public void setLoadType(String loadType)
    {
        this.loadType = loadType;
    }

    public String getNotZoneAddr()
    {
        // A null field is treated as unset, and the getter returns whatever UserInfo.getOrgCode()
        // gives at call time, so two calls can differ if that value changes. An empty string is
        // not null and is returned as it is.
        if (notZoneAddr == null)
            return UserInfo.getOrgCode();
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr)
    {
        // Setting null here does not clear the value that callers read; it turns the getter's
        // fallback to UserInfo.getOrgCode() back on.
        this.notZoneAddr = notZoneAddr;
    }

    public String getDestNotZoneAddr() {
        return destNotZoneAddr;
    }

    public void setDestNotZoneAddr(String destNotZoneAddr) {
        this.destNotZoneAddr = destNotZoneAddr;
    }

    public long getPlanArriveTm() {
        return planArriveTm;
    }

    public void setPlanArriveTm(long planArriveTm) {
        this.planArriveTm = planArriveTm;
    }
}
