/*
 * Serializable record of a printed waybill. It carries the branch, the pickup operator and time,
 * weight, insured value, the print operator, the local print time and a mailing description. It
 * has the default constructor only, with plain getters and setters that store values unchecked.
 * The two long times default to 0 when never set, while the String fields default to null.
 */
package com.sf.leafnet.print.model;

import java.io.Serializable;

public class PrintTempWaybillInfo implements Serializable {
    private String waybillNo;// 运单号码
    private String deptCode;// 分公司代码
    private String reportEmpCode;// 揽件工号
    /**
     * Both reportTime and printTime are longs; no unit or time zone is fixed here, so writers and
     * readers must agree on one.
     */
    private long reportTime;// 揽件时间
    /**
     * Weight and insured value are Strings, so any formatting is kept exactly as supplied.
     */
    private String weight;// 重量
    private String depositum;// 保价
    private String printEmpCode;// 操作工号
    private long printTime;// 本地打印时间
    /**
     * Unlike the other fields, it has no inline description; its getter and setter come first in
     * the class.
     */
    private String mailingDesc;
    public String getMailingDesc() {
        return mailingDesc;
    }

    public void setMailingDesc(String mailingDesc) {
        this.mailingDesc = mailingDesc;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    public String getReportEmpCode() {
        return reportEmpCode;
    }

    public void setReportEmpCode(String reportEmpCode) {
        this.reportEmpCode = reportEmpCode;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getDepositum() {
        return depositum;
    }

    public void setDepositum(String depositum) {
        this.depositum = depositum;
    }

    public String getPrintEmpCode() {
        return printEmpCode;
    }

    public void setPrintEmpCode(String printEmpCode) {
        this.printEmpCode = printEmpCode;
    }

    public long getPrintTime() {
        return printTime;
    }

    public void setPrintTime(long printTime) {
        this.printTime = printTime;
    }

}
