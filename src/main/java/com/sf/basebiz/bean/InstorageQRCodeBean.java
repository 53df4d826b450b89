/*
 * Holds the three strings of an in-storage QR code (dept code, date and mark), each set and read
 * without checks.
 */
package com.sf.basebiz.bean;

/**
 * Content of the in-storage QR code.
 */
public class InstorageQRCodeBean {
    private String deptCode;
    /**
     * Stored as a string; no date format is parsed or enforced here.
     */
    private String date;
    private String mark;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
