/*
 * Write-only request body: every field has a setter and none has a getter, so values are read back
 * only by reflection-based serialization, such as Gson turning it into JSON. All fields are
 * strings except imgIds. isOk is text rather than a boolean, so its form is whatever the caller
 * sets. Unset fields stay null.
 */
package com.sf.leafnet.camera.bean;

import java.util.List;

/**
 * 图片上传结果的请求体
 */
public class UploadResultBean {
    private String barVersion;
    private String cityCode;
    private String deptCode;
    private String descr;
    /**
     * Keeps the caller's list itself, so later changes to that list show up in the body.
     */
    private List<String> imgIds;
    private String isOk;
    private String operateEmpCode;
    private String operateType;
    private String reason;
    private String type;
    private String waybillNo;

    public void setBarVersion(String barVersion) {
        this.barVersion = barVersion;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setImgIds(List<String> imgIds) {
        this.imgIds = imgIds;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
