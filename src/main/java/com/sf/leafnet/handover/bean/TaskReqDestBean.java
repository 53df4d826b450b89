/*
 * Carries one dispatch request for a scanned code: the code, department, team and limit type, the
 * kind of code (expressType) and load or delivery mode (taskType). Optional AOI bag, main waybill,
 * batch, asset and RFID binding data ride along. Several fields are public and also have
 * accessors. The int constants name values for taskType and expressType; the class never checks a
 * field against them.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.bean.RFIDBindPackageNoBean;

/**
 * 下派请求数据
 */

public class TaskReqDestBean {
    /**
     * Since 0 is the int default, a new instance's taskType already equals TASK_LOAD_VICHECLE
     * until setTaskType changes it.
     */
    public final static int TASK_LOAD_VICHECLE = 0;//装车下派
    public final static int TASK_DELIVERY= 1; //配送下派
    /**
     * Public fields: direct writes bypass the setters, which only assign.
     */
    public String expressNo;
    public String deptCode;
    public String teamCode;
    public String limitTypeCode;
    private String aoiBagDestCode;//有值说明扫的是Aoi大包号
    private String mainWaybill;//主单运单号
    /**
     * Primitive boolean, so force loading stays false unless setForceLoad(true) is called.
     */
    private boolean isForceLoad; //是否允许强装
    private String batchCode;
    private String assetId;
    /**
     * No default is applied here; an unset value reads back as null.
     */
    private String assetIdStatus;//1成功  0失败 不传默认成功



    private RFIDBindPackageNoBean packageNoBean;

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    /**
     * 1:码单中的大包号
     * 2:码单中的运单号
     * 3:原带子运单
     *
     *   4:笼车号
     *   5:主单码单的主单号
     *   6:子单运单号（存在主单码单中)
     *   7:子单的大包号（主单和子单关联上的，且在主单码单的大包号）
     *
     */
    public int expressType;

    public int taskType;//1:配送下派 0:装车下派

    /**
     * 获取任务类型
     */
    public int getTaskType() {
        return taskType;
    }

    /**
     * 设置任务类型,1:配送下派 0:装车下派
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }


    /**
     * expressType defaults to 0, which matches none of the EXPRESS_TYPE_* constants, so an unset
     * type differs from every named kind.
     */
    public int getExpressType() {
        return expressType;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public String getMainWaybill() {
        return mainWaybill;
    }

    public void setMainWaybill(String mainWaybill) {
        this.mainWaybill = mainWaybill;
    }

    public boolean isForceLoad() {
        return isForceLoad;
    }

    public void setForceLoad(boolean forceLoad) {
        isForceLoad = forceLoad;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetIdStatus() {
        return assetIdStatus;
    }

    public void setAssetIdStatus(String assetIdStatus) {
        this.assetIdStatus = assetIdStatus;
    }

    /**
     * Values 1 to 7 follow the numbered list in the expressType comment; EXPRESS_TYPE_BOX adds 12,
     * which that list does not mention.
     */
    public static final int EXPRESS_TYPE_BAG = 1;
    public static final int EXPRESS_TYPE_WAYBILL = 2;
    public static final int EXPRESS_TYPE_DAIZI = 3;
    public static final int EXPRESS_TYPE_CAGE = 4;
    public static final int EXPRESS_TYPE_WAYBILL_MAIN = 5;
    public static final int EXPRESS_TYPE_WAYBILL_SUB = 6;
    public static final int EXPRESS_TYPE_BAG_SUB_MAIN = 7;
    public static final int EXPRESS_TYPE_BOX = 12;


    /**
     * 获取RFID信息
     */
    public RFIDBindPackageNoBean getPackageNoBean() {
        return packageNoBean;
    }

    /**
     * 设置RFID信息
     */
    public void setPackageNoBean(final RFIDBindPackageNoBean packageNoBean) {
        this.packageNoBean = packageNoBean;
    }

    public String getAoiBagDestCode() {
        return aoiBagDestCode;
    }

    public void setAoiBagDestCode(String aoiBagDestCode) {
        this.aoiBagDestCode = aoiBagDestCode;
    }
}
