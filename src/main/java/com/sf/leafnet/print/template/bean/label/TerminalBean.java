/*
 * Serializable description of one end of a shipment for the label. It holds a type tag, contact
 * name, phone, company and address, plus five routing codes. Every field starts null and has a
 * plain getter and setter with no checks. Formatting and length limits for the printed label are
 * left to the code that lays it out.
 */
package com.sf.leafnet.print.template.bean.label;

import java.io.Serializable;

/**
 * 面单上的一端（收件方或寄件方）：联系人、地址与网点编码
 */
public class TerminalBean implements Serializable {

    /**
     * Tells which end this bean describes. Nothing here checks that it agrees with the other
     * fields, and it stays null until set.
     */
    private TerminalType termimalType;
    /**
     * Name, phone, company and address are stored as given, without trimming, so an empty string
     * and null stay distinct.
     */
    private String name;
    private String phone;
    private String company;
    private String address;
    /**
     * 中转场代码
     */
    private String transferCode;
    /**
     * 网点代码
     */
    private String deptCode;
    /**
     * 派送单元区域代码
     */
    private String cellCode;
    /**
     * 城市代码
     */
    private String locationCode;
    /**
     * 虚拟码（灰底码）
     */
    private String mappingCode;

    public TerminalType getTermimalType() {
        return termimalType;
    }

    public void setTermimalType(TerminalType termimalType) {
        this.termimalType = termimalType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTransferCode() {
        return transferCode;
    }

    public void setTransferCode(String transferCode) {
        this.transferCode = transferCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getCellCode() {
        return cellCode;
    }

    public void setCellCode(String cellCode) {
        this.cellCode = cellCode;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getMappingCode() {
        return mappingCode;
    }

    public void setMappingCode(String mappingCode) {
        this.mappingCode = mappingCode;
    }

    @Override
    public String toString() {
        // Includes name, phone and address in plain text, so the result carries personal contact
        // data wherever it is logged.
        return "TerminalBean{termimalType=" + termimalType + ", name='" + name + "', phone='" + phone
                + "', company='" + company + "', address='" + address + "', transferCode='" + transferCode
                + "', deptCode='" + deptCode + "', cellCode='" + cellCode + "', locationCode='" + locationCode
                + "', mappingCode='" + mappingCode + "'}";
    }
}
