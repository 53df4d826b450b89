/*
 * Carries the data for adding waybills to a bag: who operates, the main collector's code and name,
 * the organisation, the bag's number, id, destination and sort code, and the list of waybill
 * numbers. Each field is written and read only through its plain getter and setter, with no checks
 * or defaults, so any field not set stays null.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class AddAoiBuildBagBean {
    private String operateEmpCode;//操作员
    private String mainCollectorCode;//主揽员编码
    private String orgCode;//机构代码
    private String collectorName;//主揽员编码姓名
    /**
     * bagNo and bagId are two separate fields, and nothing in this class keeps them in step or
     * derives one from the other.
     */
    private String bagNo;//集包号
    private List<String> waybillNos;//运单列表
    private String bagDestCode;//集包的目的地
    private String bagId;//集包号
    private String sortCode;//分拨代码

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getMainCollectorCode() {
        return mainCollectorCode;
    }

    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public String getBagId() {
        return bagId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public List<String> getWaybillNos() {
        return waybillNos;
    }

    /**
     * The caller's list object itself is stored, not a copy, so later changes the caller makes to
     * it show up here and in getWaybillNos.
     */
    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getSortCode() {
        return sortCode;
    }
}
