/*
 * Write-only request body for an arrival upload. It holds the operator, organisation, city,
 * request id, collector and system codes, plus the list of waybills with their times and a list of
 * task employee entries. It has only setters, so its values are read back only through
 * serialization or reflection. A caller fills it field by field, and any field left unset stays
 * null.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.bean.ColdtrayEmpCodeBean;

import java.io.Serializable;
import java.util.List;

/**
 * Arrival upload of waybills handed over by a collector.
 */
public class UploadStorageWarehouseReqBean implements Serializable {

    private String operateEmpCode;
    private String orgCode;
    private String cityCode;
    private String requestId;
    private String collectorCode;
    private String systemCode;
    /**
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * are seen here. The same holds for taskEmpInfoList.
     */
    private List<WaybillNoAndTimeReq> waybillList;
    private List<ColdtrayEmpCodeBean> taskEmpInfoList;

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCollectorCode(String collectorCode) {
        this.collectorCode = collectorCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public void setWaybillList(List<WaybillNoAndTimeReq> waybillList) {
        this.waybillList = waybillList;
    }

    public void setTaskEmpInfoList(List<ColdtrayEmpCodeBean> taskEmpInfoList) {
        this.taskEmpInfoList = taskEmpInfoList;
    }
}
