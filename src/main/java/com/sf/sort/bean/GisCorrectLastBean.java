/*
 * Final upload body for a completed sort correction: flag, organisation, plan, team, bag,
 * operator, cell and city codes, a title string and a list of per-waybill entries. Accessors are
 * plain pass-throughs, so unset fields read as null. Each nested entry pairs a waybill number with
 * its previous team and the scanned text, set together through a three-argument constructor and
 * changeable later with setters.
 */
package com.sf.sort.bean;

import java.util.List;

public class GisCorrectLastBean {

    /**
     * flag : 1 上传提交的sort 完成接口集合
     * sortPlanName : acceptTime,dlineTime,transportCode,route, 上传的是普通区代码
     * team : 14-83-35139-502
     * bagDestCode :
     * waybillInfos : [{"oldTeam":"","waybillNo":"SF0101593496886"}, {"oldTeam":"02KST","waybillNo":"11111111111"}]
     * operateEmpCode :
     * cellNo :
     * orgCode:
     * planType :
     */

    private String flag;
    private String orgCode;
    /**
     * Stored as one free-form string. Nothing here parses or checks the comma-separated form
     * described above.
     */
    private String sortPlanName;
    private String team;
    private String bagDestCode;
    private String operateEmpCode;
    private String cellNo;
    private String planType;
    /**
     * Stored and returned as the same reference. Unlike GisCorrectBean, there is no conversion
     * from null to an empty list.
     */
    private List<WaybillInfosBean> waybillInfos;
    private String bagTitleInfo;
    private String destCityCode;

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getSortPlanName() {
        return sortPlanName;
    }

    public void setSortPlanName(String sortPlanName) {
        this.sortPlanName = sortPlanName;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public List<WaybillInfosBean> getWaybillInfos() {
        return waybillInfos;
    }

    public void setWaybillInfos(List<WaybillInfosBean> waybillInfos) {
        this.waybillInfos = waybillInfos;
    }

    public String getBagTitleInfo() {
        return bagTitleInfo;
    }

    public void setBagTitleInfo(String bagTitleInfo) {
        this.bagTitleInfo = bagTitleInfo;
    }

    /**
     * Has the same three fields as WaybillInfo but is a separate nested type, and its getters do
     * not replace null with empty strings.
     */
    public static class WaybillInfosBean {
        /**
         * oldTeam :
         * waybillNo : SF0101593496886
         */

        private String oldTeam;
        private String waybillNo;
        private String scanText;

        /**
         * Declaring this constructor removes the implicit no-argument one, so each instance built
         * in code starts with all three values supplied, any of which may be null.
         */
        public WaybillInfosBean(String oldTeam, String waybillNo, String scanText) {
            this.oldTeam = oldTeam;
            this.waybillNo = waybillNo;
            this.scanText = scanText;
        }

        public String getScanText() {
            return scanText;
        }

        public void setScanText(String scanText) {
            this.scanText = scanText;
        }

        public String getOldTeam() {
            return oldTeam;
        }

        public void setOldTeam(String oldTeam) {
            this.oldTeam = oldTeam;
        }

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }
    }
}
