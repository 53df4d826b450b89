/*
 * Holds a seal or unseal completion request: the parent task number, operation type, decoder code,
 * unlock flag, plate number and door count. The accessors only store and return values.
 */
package com.sf.leafnet.handover.bean;

public class OmcsSealUnsealCompleteReqBean {
    /**
     * 施封/解封完成请求
     */

    private String parentTaskNo; //装车或卸车任务编号
    /**
     * Int fields default to 0, which is neither 1 (load) nor 2 (unload), so opType has to be set
     * explicitly. The same holds for unlockFlag, whose values are 1 and 2.
     */
    private int opType; //1装车，2卸车
    private String loaderType; //解密器编码id
    private int unlockFlag; //原状态1，变更状态2
    private String plateNumber; //车牌号
    private int vehicleDoorCount; //车厢是否分隔

    public String getParentTaskNo() {
        return parentTaskNo;
    }

    public void setParentTaskNo(String parentTaskNo) {
        this.parentTaskNo = parentTaskNo;
    }

    /**
     * Returns the stored code as is; no check limits it to 1 or 2.
     */
    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public String getLoaderType() {
        return loaderType;
    }

    public void setLoaderType(String loaderType) {
        this.loaderType = loaderType;
    }

    public int getUnlockFlag() {
        return unlockFlag;
    }

    public void setUnlockFlag(int unlockFlag) {
        this.unlockFlag = unlockFlag;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getVehicleDoorCount() {
        return vehicleDoorCount;
    }

    public void setVehicleDoorCount(int vehicleDoorCount) {
        this.vehicleDoorCount = vehicleDoorCount;
    }
}
