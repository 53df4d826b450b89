/*
 * Request parameters shared by several sorting uploads: a flat set of strings, a list of waybill
 * numbers and a nested pair used by the older multi-waybill upload, each with plain accessors.
 * Getters return fields unchanged, so unset values come back as null. The class checks none of
 * them, including planType, which is marked as required.
 */
package com.sf.sort.bean;

import java.util.List;

/**
 * 分拣计划的请求参数
 */
public class CommonSortUploadBean {

    private String waybillNo;
    private String destCityCode;
    private String sortPlanName;
    // 必传
    private String planType;

    private String sortCode;
    private String operateEmpCode;
    private String routeCode;
    private String cellNo;
    private String orgCode;
    // 分拣上传使用
    private String bagTitleInfo;
    // 扫描分拣号集包码绑定
    private String bagDestCode;
    //    旧多单上传使用
    private IcwtSortInfoBean icwtSortInfo;
    // 获取Aoi地址 需要传的参数
    private String waybillDestCode;
    /**
     * Batch counterpart of waybillNo. The two are stored independently, and nothing here keeps
     * them consistent with each other.
     */
    private List<String> waybillNos;

    public String getWaybillDestCode() {
        return waybillDestCode;
    }

    public void setWaybillDestCode(String waybillDestCode) {
        this.waybillDestCode = waybillDestCode;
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

    public IcwtSortInfoBean getIcwtSortInfo() {
        return icwtSortInfo;
    }

    public void setIcwtSortInfo(IcwtSortInfoBean icwtSortInfo) {
        this.icwtSortInfo = icwtSortInfo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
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

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Returns the stored reference itself, possibly null, so changes made to the returned list
     * also change this bean's list.
     */
    public List<String> getWaybillNos() {
        return waybillNos;
    }

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public String getBagTitleInfo() {
        return bagTitleInfo;
    }

    public void setBagTitleInfo(String bagTitleInfo) {
        this.bagTitleInfo = bagTitleInfo;
    }

    /**
     * Nested pair of a refuse flag and an accepting department code. It is static, so it can be
     * built without an outer instance.
     */
    public static class IcwtSortInfoBean {
        /**
         * refuseFlag : 0
         * acceptDeptCode : TD-17-15290-20000
         */

        private String refuseFlag;
        private String acceptDeptCode;

        /**
         * Declaring this constructor removes the implicit no-argument one, so code that creates an
         * instance must supply both values, either of which may be null.
         */
        public IcwtSortInfoBean(String refuseFlag, String acceptDeptCode) {
            this.refuseFlag = refuseFlag;
            this.acceptDeptCode = acceptDeptCode;
        }

        public String getRefuseFlag() {
            return refuseFlag;
        }

        public void setRefuseFlag(String refuseFlag) {
            this.refuseFlag = refuseFlag;
        }

        public String getAcceptDeptCode() {
            return acceptDeptCode;
        }

        public void setAcceptDeptCode(String acceptDeptCode) {
            this.acceptDeptCode = acceptDeptCode;
        }
    }
}
