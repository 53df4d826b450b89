/*
 * Holds one sort-plan cell assignment: the plan it belongs to, its cabinet and cell numbers, the
 * bag and waybill destination codes, the bag label text, the owning department code and two int
 * flags. It is a plain mutable holder with one getter and one setter per field and no logic. Int
 * fields read 0 and String fields read null until they are set, so a fresh instance has
 * cageBagFlag 0 and rejectFlag 0.
 */
package com.sf.leafnet.bean;

public class SortCellDetailBean {
    /**
     * 笼包标识 0:非预装笼:  1:预装笼
     */
    private int cageBagFlag;

    /**
     * 计划号
     */
    private int planId;

    /**
     * 架号
     */
    private String cabinetNo;

    /**
     * 格口号
     */
    private String cellNo;

    /**
     * 包裹目的
     */
    private String bagDestDeptCode;

    /**
     * 运单目的
     */
    private String waybillDestDeptCode;

    /**
     * 标签
     */
    private String bagTitleInfo;

    /**
     * 二次称重标记 1-需要二次称重，0-不需要二次称重
     */
    private int rejectFlag;

    /**
     * 所属部门二维码字符串
     */
    private String deptCode;

    /**
     * Returns the stored flag unchanged; the setter accepts any int, so values other than the two
     * the field comment lists pass through unchecked.
     */
    public int getCageBagFlag() {
        return cageBagFlag;
    }

    public void setCageBagFlag(int cageBagFlag) {
        this.cageBagFlag = cageBagFlag;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getCabinetNo() {
        return cabinetNo;
    }

    public void setCabinetNo(String cabinetNo) {
        this.cabinetNo = cabinetNo;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getBagDestDeptCode() {
        return bagDestDeptCode;
    }

    public void setBagDestDeptCode(String bagDestDeptCode) {
        this.bagDestDeptCode = bagDestDeptCode;
    }

    public String getWaybillDestDeptCode() {
        return waybillDestDeptCode;
    }

    public void setWaybillDestDeptCode(String waybillDestDeptCode) {
        this.waybillDestDeptCode = waybillDestDeptCode;
    }

    public String getBagTitleInfo() {
        return bagTitleInfo;
    }

    public void setBagTitleInfo(String bagTitleInfo) {
        this.bagTitleInfo = bagTitleInfo;
    }

    /**
     * Same for the second-weighing flag: no range check is made, and it reads 0 on a new instance.
     */
    public int getRejectFlag() {
        return rejectFlag;
    }

    public void setRejectFlag(int rejectFlag) {
        this.rejectFlag = rejectFlag;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }
}
