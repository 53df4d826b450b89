/*
 * Carries department, team and address strings plus transfer codes, mapping codes and flags as a
 * serializable bean filled through setters. isEmpty and isHaveGis answer two separate questions.
 * isEmpty looks only at the eight department, team and address fields. isHaveGis looks only at
 * gisFlag, so one result says nothing about the other. toString gives a one-line dump for logs.
 */
package com.sf.leafnet.print.template.bean;

import com.sf.leafnet.print.template.StringUtil;

import java.io.Serializable;

public class PrintGisResult implements Serializable {

    /**
     * A fixed id keeps serialized forms readable across builds, as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -529491192532352312L;
    private String dept;
    private String team;
    private String teamNo;
    private String teamIn;
    private String teamZh;

    private String addr;
    private String addrCode;
    private String addrId;
    /**
     * Defaults to "1", so a newly built object reports isHaveGis() as true until setGisFlag stores
     * something else.
     */
    private String gisFlag = "1"; // 1:有值

    private String sourceTransferCode;
    private String destTransferCode;
    private String codingMapping;
    private String xbFlag;
    private String printFlag;
    private String codingMappingOut;

    /**
     * True only when StringUtil.isEmpty holds for all eight of dept, team, teamNo, teamIn, teamZh,
     * addr, addrCode and addrId. The transfer codes, mapping codes, xbFlag, printFlag and gisFlag
     * play no part, so an object holding only those still counts as empty.
     */
    public boolean isEmpty() {
        return StringUtil.isEmpty(this.dept) && StringUtil.isEmpty(this.team) && StringUtil.isEmpty(this.teamNo) && StringUtil.isEmpty(this.teamIn) && StringUtil.isEmpty(this.teamZh)
                && StringUtil.isEmpty(this.addr) && StringUtil.isEmpty(this.addrCode) && StringUtil.isEmpty(this.addrId);
    }

    /**
     * Calling equals on the literal means a gisFlag set to null gives false instead of throwing.
     * Any value other than exactly "1", such as "0" or " 1", also gives false.
     */
    public boolean isHaveGis() {
        return "1".equals(gisFlag);
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }

    public String getTeamIn() {
        return teamIn;
    }

    public void setTeamIn(String teamIn) {
        this.teamIn = teamIn;
    }

    public String getTeamZh() {
        return teamZh;
    }

    public void setTeamZh(String teamZh) {
        this.teamZh = teamZh;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddrCode() {
        return addrCode;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getGisFlag() {
        return gisFlag;
    }

    /**
     * Whatever is stored here decides isHaveGis, and the default "1" is lost once this is called.
     */
    public void setGisFlag(String gisFlag) {
        this.gisFlag = gisFlag;
    }

    public String getSourceTransferCode() {
        return sourceTransferCode;
    }

    public void setSourceTransferCode(String sourceTransferCode) {
        this.sourceTransferCode = sourceTransferCode;
    }

    public String getDestTransferCode() {
        return destTransferCode;
    }

    public void setDestTransferCode(String destTransferCode) {
        this.destTransferCode = destTransferCode;
    }

    public String getCodingMapping() {
        return codingMapping;
    }

    public void setCodingMapping(String codingMapping) {
        this.codingMapping = codingMapping;
    }

    public String getXbFlag() {
        return xbFlag;
    }

    public void setXbFlag(String xbFlag) {
        this.xbFlag = xbFlag;
    }

    public String getPrintFlag() {
        return printFlag;
    }

    public void setPrintFlag(String printFlag) {
        this.printFlag = printFlag;
    }

    public String getCodingMappingOut() {
        return codingMappingOut;
    }

    public void setCodingMappingOut(String codingMappingOut) {
        this.codingMappingOut = codingMappingOut;
    }


    @Override
    public String toString() {
        // Leaves out xbFlag, printFlag and codingMappingOut, so log lines from this method do not
        // show those three values.
        return "PrintGisResult{" +
                "dept='" + dept + '\'' +
                ", team='" + team + '\'' +
                ", teamNo='" + teamNo + '\'' +
                ", teamIn='" + teamIn + '\'' +
                ", teamZh='" + teamZh + '\'' +
                ", addr='" + addr + '\'' +
                ", addrCode='" + addrCode + '\'' +
                ", sourceTransferCode='" + sourceTransferCode + '\'' +
                ", destTransferCode='" + destTransferCode + '\'' +
                ", addrId='" + addrId + '\'' +
                ", gisFlag='" + gisFlag + '\'' +
                ", codingMapping='" + codingMapping + '\'' +
                '}';
    }
}
