/*
 * Flat holder for every field that either kind of QR code can carry. Each field is a string with a
 * plain getter and setter, and a field that a given code lacks stays null. The class does not
 * decide which kind a code is, check that its fields belong together, or parse any of them.
 */
package com.sf.leafnet.bean;

/**
 * What a QR code of the app carries: the shared account of a formal employee (for a temporary
 * employee's login), or the department and time of a self-warehousing code.
 */
public class QRCodeInfo {

    private String deptCode;
    private String deptName;
    private String orgCode;
    /** The time the code was made, as hex epoch milliseconds. */
    private String date;
    private String mark;
    private String employeeID;
    private String employeeName;
    private String token;
    /**
     * The location is split into three independent strings, and nothing here checks that the city
     * lies in the region or the region in the nation.
     */
    private String nation;
    private String region;
    private String city;
    /**
     * id and role are stored separately from employeeID, and this class does not link them.
     */
    private String id;
    private String role;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * Returns the hex text unchanged. For example, "1a" means 26 ms, so callers must read it in
     * base 16 before comparing it with a clock.
     */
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

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
