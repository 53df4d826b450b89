/*
 * Carries the values for adding a bag: organisation code, bag destination, bag number and id,
 * collector name, main collector code, operating employee code, sort code and the waybill numbers
 * to put in it. Each field is only stored by its setter and returned by its getter, with no checks
 * and nothing derived, so every String and the list stay null until set.
 */
package com.sf.leafnet.buildbag.bean;

import java.util.List;

public class AddAoiBuildBagBean {

    private String orgCode;
    private String bagDestCode;
    private String bagNo;
    private String collectorName;
    private String bagId;
    private String mainCollectorCode;
    private String operateEmpCode;
    private String sortCode;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getWaybillNos.
     */
    private List<String> waybillNos;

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

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }


    /**
     * sortCode is declared with the other fields but its accessors sit last; they follow the same
     * plain store-and-return pattern.
     */
    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getSortCode() {
        return sortCode;
    }
}
