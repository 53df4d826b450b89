/*
 * Mutable request holder for correcting a bag's AOI address. It has four fields with plain getters
 * and setters and no validation, so the required-field rules noted beside the fields are left to
 * callers.
 */
package com.sf.sort.bean;

/**
 * 集包ID Aoi地址纠错请求对象
 */
public class AoiCorrectBean {
    // 修改大集包时 必须 集包复重码
    private String cellNo;
    // 集包岗位名称
    private String positionName;
    // 修改集包类型 0：大集包  >0 ：小集包
    private int cellType;
    // 修改集包类型为大集包时，该字段必填
    private String fullName;

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getCellType() {
        return cellType;
    }

    /**
     * Stores any int as given. Nothing here rejects negative values or requires fullName when the
     * type is 0.
     */
    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
