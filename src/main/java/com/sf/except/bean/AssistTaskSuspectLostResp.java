/*
 * Serializable response for a suspected-lost help task. It carries the waybill, outlet and
 * operator identifiers, a specific scene code with its description, a scene description, the
 * handling result and the time the help was issued. Each field is a plain value with a matching
 * getter and setter, and nothing here checks or converts values. The String fields read null until
 * set.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class AssistTaskSuspectLostResp implements Serializable {

    private String lostNumType;
    //运单信息
    private String waybillNo;
    //网点编号
    private String deptCode;
    /**
     * Operator identifier kept as a string, like the other codes.
     */
    private String operatorId;
    //特定场景
    private String specificScene;
    //场景描述
    private String sceneDesc;
    //处理结果
    private String operateResult;
    //求助下发时间
    private long createTime;
    //特定场景描述
    private String specificSceneDesc;

    public String getLostNumType() {
        return lostNumType;
    }

    public void setLostNumType(String lostNumType) {
        this.lostNumType = lostNumType;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getSpecificScene() {
        return specificScene;
    }

    public void setSpecificScene(String specificScene) {
        this.specificScene = specificScene;
    }

    /**
     * This accessor pair belongs with specificScene and holds its description text.
     */
    public String getSpecificSceneDesc() {
        return specificSceneDesc;
    }

    public void setSpecificSceneDesc(String specificSceneDesc) {
        this.specificSceneDesc = specificSceneDesc;
    }

    public String getSceneDesc() {
        return sceneDesc;
    }

    public void setSceneDesc(String sceneDesc) {
        this.sceneDesc = sceneDesc;
    }

    public String getOperateResult() {
        return operateResult;
    }

    public void setOperateResult(String operateResult) {
        this.operateResult = operateResult;
    }

    /**
     * createTime is a primitive long, so it reads 0 when never set rather than null like the
     * String fields. Callers cannot tell an absent time from 0.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
