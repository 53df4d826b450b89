/*
 * Describes one destination a load task can go to: the task number, destination department,
 * headquarters code and grid, arrival time, allowed load amounts with cargo types, and the number
 * of pieces sent. It also has a selected flag, which is stored on the instance itself, so any code
 * holding the same object sees the flag change.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;

import java.util.List;

public class RfOmcsLoadDestBean {

    /**
     * 需求单任务单号
     */
    private String taskCode;
    /**
     * 到达部门编码
     */
    private String destDeptCode;
    /**
     * 到达总部编码
     */
    private String destHqCode;
    /**
     * 到达网格
     */
    private String destNotZoneAddr;

    /**
     * 到达时间
     */
    private long arriveTm;

    /**
     * 装载量&&货品类型
     */
    private List<RfOmcsVehicleLoadTaskBean.LimitAndCargoRes> limitAndCargoList;

    /**
     * 发货件数
     */
    private int count;
    /**
     * 是否选中
     */
    private boolean isChoose;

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

    public String getDestHqCode() {
        return destHqCode;
    }

    public void setDestHqCode(String destHqCode) {
        this.destHqCode = destHqCode;
    }

    public String getDestNotZoneAddr() {
        return destNotZoneAddr;
    }

    public void setDestNotZoneAddr(String destNotZoneAddr) {
        this.destNotZoneAddr = destNotZoneAddr;
    }

    /**
     * A primitive long, so a missing value reads as 0; this class does not fix or convert its
     * unit.
     */
    public long getArriveTm() {
        return arriveTm;
    }

    public void setArriveTm(long arriveTm) {
        this.arriveTm = arriveTm;
    }

    public List<RfOmcsVehicleLoadTaskBean.LimitAndCargoRes> getLimitAndCargoList() {
        return limitAndCargoList;
    }

    public void setLimitAndCargoList(List<RfOmcsVehicleLoadTaskBean.LimitAndCargoRes> limitAndCargoList) {
        this.limitAndCargoList = limitAndCargoList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The field is isChoose, but the accessors are isChoose and setChoose. Bean tools therefore
     * see a property named choose, while field-based JSON uses the key isChoose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
