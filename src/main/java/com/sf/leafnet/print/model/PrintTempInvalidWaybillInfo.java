/*
 * Serializable record of a waybill printed under an invalid or interrupted state. It holds the
 * waybill number, weight, insured value, mailing-status text, the branch where service was
 * interrupted, the branch code, and the operator and local print time. It has only the default
 * constructor and plain getters and setters; no field is validated or converted.
 */
package com.sf.leafnet.print.model;

import java.io.Serializable;

public class PrintTempInvalidWaybillInfo implements Serializable {
    private String waybillNo;// 运单号码
    /**
     * Weight is kept as text, and no numeric parsing or unit handling happens here.
     */
    private String weight;// 重量
    private String depositum;// 保价
    /**
     * Holds the status description text, not a numeric code, so callers compare strings.
     */
    private String mailingStatus;// 邮寄状态描述(flag)
    private String breakNumber;// 间断营业分公司
    private String deptCode;// 分公司代码
    private String printEmpCode;// 操作工号
    /**
     * A long that stays 0 until set, so 0 means no print time was recorded.
     */
    private long printTime;// 本地打印时间

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDepositum() {
        return depositum;
    }

    public void setDepositum(String depositum) {
        this.depositum = depositum;
    }

    public String getMailingStatus() {
        return mailingStatus;
    }

    public void setMailingStatus(String mailingStatus) {
        this.mailingStatus = mailingStatus;
    }

    public String getBreakNumber() {
        return breakNumber;
    }

    public void setBreakNumber(String breakNumber) {
        this.breakNumber = breakNumber;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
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
