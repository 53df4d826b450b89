/*
 * Record for one joint package with its code, name, type, status and bag count;
 * HandSendJointTask.create reads it to build a list item.
 */
package com.sf.leafnet.bean;

public class HandSendJointBean {

    public String getJointCode() {
        return jointCode;
    }

    public void setJointCode(String jointCode) {
        this.jointCode = jointCode;
    }

    public int getBagCounts() {
        return bagCounts;
    }

    public void setBagCounts(int bagCounts) {
        this.bagCounts = bagCounts;
    }

    public String getJointType() {
        return jointType;
    }

    public void setJointType(String jointType) {
        this.jointType = jointType;
    }

    public String getJointName() {
        return jointName;
    }

    public void setJointName(String jointName) {
        this.jointName = jointName;
    }

    public String getJointStatus() {
        return jointStatus;
    }

    public void setJointStatus(String jointStatus) {
        this.jointStatus = jointStatus;
    }

    /**
     * The string fields start as "" rather than null, so their getters return null only after a
     * setter was given null; create relies on this when it calls equals on the status.
     */
    private  String jointCode="";
    /**
     * Defaults to 0 until set.
     */
    private  int bagCounts;
    private  String jointType="";   //合包类型
    private  String jointName="";   //合包名称
    private  String jointStatus="";

}
