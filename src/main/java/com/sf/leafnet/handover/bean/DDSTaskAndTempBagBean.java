/*
 * Carries one handover task and its temporary bags as plain mutable state: collector, destination,
 * department and team codes, handover type, phone, task code, cell number, cage count and a
 * special-cell flag. Every field is set and read only through its matching getter and setter, with
 * no checks or derived values, so callers can fill it in any order.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class DDSTaskAndTempBagBean {
    
    /**
     * Public string constant with the value "1"; nothing in this class compares handoverType
     * against it, so any such check lives with the caller.
     */
    public static final String HANDOVERAOI = "1";

    private String mainCollectorCode;
    private String ddsDestCode;
    private String handoverType;
    private String resourcePhone;
    private String taskCode;
    private String destDeptCode;
    private String destTeamCode;
    /**
     * Holds the very list reference passed to setTempBags, so later changes to that list show
     * through getTempBags.
     */
    private List<String> tempBags;
    private String cellNo;
    private int cageCount;
    
    /**
     * As a primitive it reads 0 until set, and the setter stores any int without checking the
     * range listed beside it.
     */
    private int specialCellFlag; //'特殊格口标记 默认暂无效果 0:暂无作用 1：1号格口有冰袋网标记 2：2号格口有冰袋网标记 3：3号格口有冰袋网标记',
    
    public String getMainCollectorCode() {
        return mainCollectorCode;
    }
    
    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }
    
    public String getDdsDestCode() {
        return ddsDestCode;
    }
    
    public void setDdsDestCode(String ddsDestCode) {
        this.ddsDestCode = ddsDestCode;
    }
    
    public String getHandoverType() {
        return handoverType;
    }
    
    public void setHandoverType(String handoverType) {
        this.handoverType = handoverType;
    }
    
    public String getResourcePhone() {
        return resourcePhone;
    }
    
    public void setResourcePhone(String resourcePhone) {
        this.resourcePhone = resourcePhone;
    }
    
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
    
    public String getDestTeamCode() {
        return destTeamCode;
    }
    
    public void setDestTeamCode(String destTeamCode) {
        this.destTeamCode = destTeamCode;
    }
    
    public List<String> getTempBags() {
        return tempBags;
    }
    
    public void setTempBags(List<String> tempBags) {
        this.tempBags = tempBags;
    }
    
    public String getCellNo() {
        return cellNo;
    }
    
    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }
    
    public int getCageCount() {
        return cageCount;
    }
    
    public void setCageCount(int cageCount) {
        this.cageCount = cageCount;
    }
    
    public int getSpecialCellFlag() {
        return specialCellFlag;
    }
    
    public void setSpecialCellFlag(int specialCellFlag) {
        this.specialCellFlag = specialCellFlag;
    }
}
