/*
 * Request holder for a courier match check: a transfer or child number, a department, an employee,
 * a scene code, a mother waybill number and a waybill number list. No field is set by default.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class ConfirmCourierMatchAppReq {

    /**
     * Nothing here enforces that only one of the two kinds of number is supplied; the field takes
     * whatever string is set.
     */
    private String transferNumber; //转运单号或者子单号  二者选其一
    private String deptCode; //送货转运部代码
    private String empCode; //员工工号
    /**
     * Has no initializer, so the fixed scene value in the comment is only present if a caller sets
     * it; otherwise it stays null.
     */
    private String scene; //校验场景 为固定值 6  送货转运部接收校验（供计算）

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    private String momWaybillNo;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getTransferNumber() {
        return transferNumber;
    }

    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    /**
     * Stored and returned as the same list reference, null until set.
     */
    private List<String> waybillNoList;
}
