/*
 * Upload payload listing waybill numbers with a department code, an operator employee code and a
 * collector code, each stored by a plain setter and returned unchanged.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

/**
 * @Description：上传的派送数据
 */
public class DeliveryUploadBean {
    private List<String> waybillNoList;
    private String deptCode;
    
    public List<String> getWaybillNoList() {
        return waybillNoList;
    }
    
    public String getDeptCode() {
        return deptCode;
    }
    
    public String getOperateEmpCode() {
        return operateEmpCode;
    }
    
    public String getCollectorCode() {
        return collectorCode;
    }
    
    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }
    
    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }
    
    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }
    
    public void setCollectorCode(String collectorCode) {
        this.collectorCode = collectorCode;
    }
    
    /**
     * These two fields are declared after the accessors that use them; Java allows this, and they
     * behave like the fields above.
     */
    private String operateEmpCode;
    private String collectorCode;
}
