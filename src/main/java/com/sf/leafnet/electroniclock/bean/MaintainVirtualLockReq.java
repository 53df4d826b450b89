/*
 * Gathers what opening or closing a virtual lock needs: which task and loader act, which task
 * codes the operation covers, the joint point where it happens, and which lock by code and MAC.
 * Every accessor stores or returns its value unchanged, with no checks.
 */
package com.sf.leafnet.electroniclock.bean;

import java.util.List;

public class MaintainVirtualLockReq {
    //主业务单号
    private String parentTaskNo;
    //	装卸员类型
    private String loaderType;
    //任务来源
    private int taskSrc;
    /**
     * 执行打开或关闭锁操作
     */
    private int opType;
    /**
     * 执行开关锁操作的任务编码
     */
    private List<String> taskCodes;
    /**
     * 交接点编号
     */
    private String jointPointCode;
    /**
     * 虚拟锁编号
     */
    private String lockCode;
    /**
     * 虚拟锁MAC
     */
    private String mac;
    /**
     * 应交回标识
     */
    private int unlockFlag;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getParentTaskNo() {
        return parentTaskNo;
    }

    public void setParentTaskNo(String parentTaskNo) {
        this.parentTaskNo = parentTaskNo;
    }

    /**
     * opType is a bare int with no constants defined here. An unset request reads 0, and the
     * getter returns that as is.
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

    public int getTaskSrc() {
        return taskSrc;
    }

    public void setTaskSrc(int taskSrc) {
        this.taskSrc = taskSrc;
    }

    public List<String> getTaskCodes() {
        return taskCodes;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show up in this
     * request.
     */
    public void setTaskCodes(List<String> taskCodes) {
        this.taskCodes = taskCodes;
    }

    public String getJointPointCode() {
        return jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }

    /**
     * unlockFlag is also a bare int and defaults to 0 when never set.
     */
    public int getUnlockFlag() {
        return unlockFlag;
    }

    public void setUnlockFlag(int unlockFlag) {
        this.unlockFlag = unlockFlag;
    }
}
