/*
 * Serializable data holder keyed by a waybill number, grouping exception codes, remarks and times,
 * cell and area numbers, tag and mark data, intercept flags, and child waybill and progress lists,
 * including nested lists of this same type. Its only logic is null-safe getters and identity by
 * waybill number: equals compares getWaybillNo() and hashCode hashes the raw waybillNo field, so
 * list lookups and hash sets treat two beans with the same number as one. Several fields are
 * public and also have getters, and reading such a field directly skips the empty-string or
 * empty-list defaults some getters apply.
 */
package com.sf.except.bean.exceptinfo;

import android.text.TextUtils;

import com.sf.except.bean.DeliveryOrderService;
import com.sf.except.bean.QueryMarkCodeResp;
import com.sf.except.bean.SubWaybillInfoResp;
import com.sf.except.bean.TagShowBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Getters hand back the stored lists themselves, not copies, so a caller that changes a returned
 * list changes this bean.
 */
public class BackWarehouseBean implements Serializable{
    /**
     * Public, and also read by equals and hashCode; changing it after the bean is in a HashSet or
     * is a HashMap key moves its hash, so the entry can no longer be found.
     */
    public String waybillNo;// 运单号
    public String exceptionType;// 异常包裹原因（一级分类）
    public String exceptionCode;// 异常包裹原因编码（二级分类）
    public String exceptionReason;// 外呼指定的异常包裹原因
    public String remark;// 备注
    public String time; // 暂存时间（即提交时间）
    // 用于录单的数据
    private List<DeliveryOrderService> vasList;
    public String productType;
    /**
     * Independent of isChecked below; setSelected and setChecked each change only their own flag.
     */
    public boolean isSelected;
    /**
     * Primitive long, so 0 when never set rather than null.
     */
    public long scanTime;
    public String orderResult;
    public Requirement requirement;

    /**
     * Plain int with no named values in this class; 0 until setBackWarehouseType is called.
     */
    private int backWarehouseType;
    private boolean isScan; //是否是扫描件
    private boolean mainWaybill; //是否是主单
    private boolean isUpdateTime; //是否修改时间
    private boolean isChecked = false; //父运单选中状态
    private boolean lost;
    private boolean delivered;
    /**
     * This list and the three below can be null; their getters return them unchanged, with no
     * empty default.
     */
    private List<String> subWaybillNos;
    private  List<SubWaybillInfoResp> subWaybillInfoList;
    /**
     * Nested beans of this same type; the class offers a getter but no setter, so it stays null
     * unless filled by reflection or Java deserialization.
     */
    private List<BackWarehouseBean> courierWaybillInfoList;
    private List<SubWaybillInfoResp> arrivedList;
    /**
     * Primitive count, 0 when unset, unlike subWaybillTotalNum, which is a nullable Integer.
     */
    private int totalNum;
    /**
     * The scan fields below are kept apart from the public waybillNo, exceptionCode and remark;
     * their getters return them unchanged, possibly null.
     */
    private String scanNo;
    private String scanWaybillNo;//原单号
    private String scanExceptionCode;//子单号中缺失的异常类型
    private String scanRemark;
    private String scanTopTime;
    private String scanMarkDesc;
    private boolean isUpdateData;
    private String putArea;//场地号
    private String updateCellNo;//当前已填的格口号

    /**
     * markCode, markDesc and markCodeResps are set independently; nothing here keeps them in step.
     */
    private String markCode;//标签编码
    private String markDesc;//标签描述
    private List<QueryMarkCodeResp> markCodeResps;
    private String deptCode;
    private String isScanCellNo;
    private String autoCellNo;
    private boolean cellBigCus;
    private boolean cellValueInsurance;
    private String desAoi;
    private boolean fresh;
    private boolean cod;
    /**
     * cellNo, updateCellNo, autoCellNo and isScanCellNo are separate strings (isScanCellNo is a
     * String, not a boolean); nothing here copies one into another.
     */
    private String cellNo;
    private String desAoiAbnormal97Desc;
    private int ExceptCodeNumber;
    private boolean hasQueryIntercept; //请求过拦截接口标识

    public String getScanNo() {
        return scanNo;
    }

    public void setScanNo(String scanNo) {
        this.scanNo = scanNo;
    }

    public String getScanWaybillNo() {
        return scanWaybillNo;
    }

    public void setScanWaybillNo(String scanWaybillNo) {
        this.scanWaybillNo = scanWaybillNo;
    }

    public String getScanExceptionCode() {
        return scanExceptionCode;
    }

    public void setScanExceptionCode(String scanExceptionCode) {
        this.scanExceptionCode = scanExceptionCode;
    }

    public String getScanRemark() {
        return scanRemark;
    }

    public void setScanRemark(String scanRemark) {
        this.scanRemark = scanRemark;
    }

    public String getScanTopTime() {
        return scanTopTime;
    }

    public void setScanTopTime(String scanTopTime) {
        this.scanTopTime = scanTopTime;
    }

    public String getScanMarkDesc() {
        return scanMarkDesc;
    }

    public void setScanMarkDesc(String scanMarkDesc) {
        this.scanMarkDesc = scanMarkDesc;
    }

    public boolean isUpdateData() {
        return isUpdateData;
    }

    public void setUpdateData(boolean updateData) {
        isUpdateData = updateData;
    }

    /**
     * Returns the nested itemList as stored, possibly null; contains or remove on it use equals,
     * so they match by waybill number only.
     */
    public List<BackWarehouseBean> getItemList() {
        return itemList;
    }

    public String getMarkSource() {
        return markSource;
    }

    public void setMarkSource(String markSource) {
        this.markSource = markSource;
    }

    public void setItemList(List<BackWarehouseBean> itemList) {
        this.itemList = itemList;
    }

    private List<BackWarehouseBean> itemList;
    private List<ScanWaybillTaskResp> taskResps;//当前运单进度信息

    public List<ScanWaybillTaskResp> getTaskResps() {
        return taskResps;
    }

    public void setTaskResps(List<ScanWaybillTaskResp> taskResps) {
        this.taskResps = taskResps;
    }

    public String getPutArea() {
        return putArea;
    }

    public void setPutArea(String putArea) {
        this.putArea = putArea;
    }

    public String getUpdateCellNo() {
        return updateCellNo;
    }

    public void setUpdateCellNo(String updateCellNo) {
        this.updateCellNo = updateCellNo;
    }

    public String getMarkCode() {
        return markCode;
    }

    public void setMarkCode(String markCode) {
        this.markCode = markCode;
    }

    public String getMarkDesc() {
        return markDesc;
    }

    public void setMarkDesc(String markDesc) {
        this.markDesc = markDesc;
    }

    public List<QueryMarkCodeResp> getMarkCodeResps() {
        // A null field yields a new empty list on each call, not saved back: two calls give two
        // distinct lists, and adding to either leaves the field null.
        return markCodeResps == null ? new ArrayList<>() :markCodeResps;
    }

    public void setMarkCodeResps(List<QueryMarkCodeResp> markCodeResps) {
        this.markCodeResps = markCodeResps;
    }


    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getIsScanCellNo() {
        return isScanCellNo;
    }

    public void setIsScanCellNo(String isScanCellNo) {
        this.isScanCellNo = isScanCellNo;
    }

    public String getAutoCellNo() {
        return autoCellNo;
    }

    public void setAutoCellNo(String autoCellNo) {
        this.autoCellNo = autoCellNo;
    }

    /**
     * This getter and the two after it have no setters in this class, so they read false or null
     * unless filled by reflection or deserialization; bigCus further down is a separate flag with
     * its own setter.
     */
    public boolean isCellBigCus() {
        return cellBigCus;
    }

    public boolean isCellValueInsurance() {
        return cellValueInsurance;
    }

    public String getDesAoi() {
        return desAoi;
    }

    public boolean isFresh() {
        return fresh;
    }

    public void setFresh(boolean fresh) {
        this.fresh = fresh;
    }

    public boolean isCod() {
        return cod;
    }

    public void setCod(boolean cod) {
        this.cod = cod;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getDesAoiAbnormal97Desc() {
        return desAoiAbnormal97Desc;
    }

    public void setDesAoiAbnormal97Desc(String desAoiAbnormal97Desc) {
        this.desAoiAbnormal97Desc = desAoiAbnormal97Desc;
    }

    /**
     * Separate from hasQueryIntercept; both default to false and only their own setters change
     * them.
     */
    private boolean isForceIntercept; //是否强制提交拦截

    private String interceptType;//拦截信息

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getDeliveryBatchNo() {
        return deliveryBatchNo;
    }

    public void setDeliveryBatchNo(String deliveryBatchNo) {
        this.deliveryBatchNo = deliveryBatchNo;
    }

    private String deliveryBatchNo;
    //标签展示
    private List<TagShowBean> tagShowList;

    //手工标快/手工标慢
    private boolean isManualMark;

    private List<String> tags; //可以是标签编码和描述

    private String markSource;

    private boolean invalided;//是否无效运单号

    /**
     * Nullable box; unboxing getSubWaybillTotalNum() into an int while it is null throws
     * NullPointerException.
     */
    private Integer subWaybillTotalNum;

    public boolean isInvalided() {
        return invalided;
    }

    public void setInvalided(boolean invalided) {
        this.invalided = invalided;
    }

    public Integer getSubWaybillTotalNum() {
        return subWaybillTotalNum;
    }

    public void setSubWaybillTotalNum(Integer subWaybillTotalNum) {
        this.subWaybillTotalNum = subWaybillTotalNum;
    }

    public int getExceptCodeNumber() {
        return ExceptCodeNumber;
    }

    public void setExceptCodeNumber(int exceptCodeNumber) {
        ExceptCodeNumber = exceptCodeNumber;
    }

    public int getScanNumber() {
        return scanNumber;
    }

    public void setScanNumber(int scanNumber) {
        this.scanNumber = scanNumber;
    }

    private int scanNumber;

    public boolean isHasQueryIntercept() {
        return hasQueryIntercept;
    }

    public void setHasQueryIntercept(boolean hasQueryIntercept) {
        this.hasQueryIntercept = hasQueryIntercept;
    }

    public boolean isForceIntercept() {
        return isForceIntercept;
    }

    public void setForceIntercept(boolean forceIntercept) {
        isForceIntercept = forceIntercept;
    }

    public List<BackWarehouseBean> getCourierWaybillInfoList() {
        return courierWaybillInfoList;
    }

    public List<SubWaybillInfoResp> getArrivedList() {
        return arrivedList;
    }

    public void setArrivedList(List<SubWaybillInfoResp> arrivedList) {
        this.arrivedList = arrivedList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isScan() {
        return isScan;
    }

    public void setScan(boolean scan) {
        isScan = scan;
    }

    public boolean isMainWaybill() {
        return mainWaybill;
    }

    public void setMainWaybill(boolean mainWaybill) {
        this.mainWaybill = mainWaybill;
    }

    public boolean isUpdateTime() {
        return isUpdateTime;
    }

    public void setUpdateTime(boolean updateTime) {
        isUpdateTime = updateTime;
    }

    public List<SubWaybillInfoResp> getSubWaybillInfoList() {
        return subWaybillInfoList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setSubWaybillInfoList(List<SubWaybillInfoResp> subWaybillInfoList) {
        this.subWaybillInfoList = subWaybillInfoList;
    }

    public List<String> getSubWaybillNos() {
        return subWaybillNos;
    }

    public void setSubWaybillNos(List<String> subWaybillNos) {
        this.subWaybillNos = subWaybillNos;
    }

    public boolean isLost() {
        return lost;
    }

    public void setLost(boolean lost) {
        this.lost = lost;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getReasonPhone() {
        return reasonPhone;
    }

    public void setReasonPhone(String reasonPhone) {
        this.reasonPhone = reasonPhone;
    }

    public boolean isPingAn() {
        return pingAn;
    }

    public void setPingAn(boolean pingAn) {
        this.pingAn = pingAn;
    }

    public boolean isHighInsurePrice() {
        return highInsurePrice;
    }

    public void setHighInsurePrice(boolean highInsurePrice) {
        this.highInsurePrice = highInsurePrice;
    }

    private  String errorMessage; //异常提醒
    private  String reasonPhone; //客户电话
    private boolean pingAn; //是否平安异常
    private boolean highInsurePrice;//是否高值财务产品

    private boolean bigCus;//是否大客户

    public boolean isBigCus() {
        return bigCus;
    }

    public void setBigCus(boolean bigCus) {
        this.bigCus = bigCus;
    }

    public String getMarkSevenTime() {
        return markSevenTime;
    }

    public void setMarkSevenTime(String markSevenTime) {
        this.markSevenTime = markSevenTime;
    }

    private String markSevenTime;

    public List<TagShowBean> getTagShowList() {
        return tagShowList;
    }

    public void setTagShowList(List<TagShowBean> tagShowList) {
        this.tagShowList = tagShowList;
    }

    public boolean isManualMark() {
        return isManualMark;
    }

    public void setManualMark(boolean manualMark) {
        isManualMark = manualMark;
    }

    /**
     * Kept apart from tags, which per its note can hold codes or descriptions; setting one does
     * not update the other.
     */
    public List<String> getTagCodes() {
        return tagCodes;
    }

    public void setTagCodes(List<String> tagCodes) {
        this.tagCodes = tagCodes;
    }

    private List<String> tagCodes;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String reasonDesc;

    public String getWaybillNo() {
        // Null becomes "", so callers always get a non-null string, and equals treats a null
        // number and an empty one as the same key.
        return waybillNo == null ? "" : waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    /**
     * Like the other string getters below, except getOrderResult, null maps to "" while the field
     * itself stays null.
     */
    public String getExceptionType() {
        return exceptionType == null ? "" : exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionCode() {
        return exceptionCode == null ? "" : exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public String getExceptionReason() {
        return exceptionReason == null ? "" : exceptionReason;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DeliveryOrderService> getVasList() {
        return vasList == null ? new ArrayList<>(): vasList;
    }

    public void setVasList(List<DeliveryOrderService> vasList) {
        this.vasList = vasList;
    }

    public String getProductType() {
        return productType == null ? "" : productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getOrderResult() {
        // Unlike its neighbours, this returns null unchanged.
        return orderResult;
    }

    public void setOrderResult(String orderResult) {
        this.orderResult = orderResult;
    }

    public Requirement getRequirement() {
        return requirement;
    }

    public void setRequirement(Requirement requirement) {
        this.requirement = requirement;
    }

    public int getBackWarehouseType() {
        return backWarehouseType;
    }

    public void setBackWarehouseType(int backWarehouseType) {
        this.backWarehouseType = backWarehouseType;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing BackWarehouseBean
     * and Java code creates it through one; Java serialization of it also writes that enclosing
     * bean. Instances are held in taskResps.
     */
    public class ScanWaybillTaskResp implements Serializable{
        private String waybillNo;
        private String taskType;
        private String exceptionId;
        private String exceptionType;
        private String exceptionDesc;
        /**
         * All fields are plain strings with no defaults; getters return null when unset.
         */
        private String taskStatus;//任务状态
        private String taskStatusDesc;//任务状态描述
        private String fvpOpCode;
        private String fvpStayWhyCode;


        public String getTaskStatusDesc() {
            return taskStatusDesc;
        }

        public void setTaskStatusDesc(String taskStatusDesc) {
            this.taskStatusDesc = taskStatusDesc;
        }

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getExceptionId() {
            return exceptionId;
        }

        public void setExceptionId(String exceptionId) {
            this.exceptionId = exceptionId;
        }

        public String getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(String exceptionType) {
            this.exceptionType = exceptionType;
        }

        public String getExceptionDesc() {
            return exceptionDesc;
        }

        public void setExceptionDesc(String exceptionDesc) {
            this.exceptionDesc = exceptionDesc;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getFvpOpCode() {
            return fvpOpCode;
        }

        public void setFvpOpCode(String fvpOpCode) {
            this.fvpOpCode = fvpOpCode;
        }

        public String getFvpStayWhyCode() {
            return fvpStayWhyCode;
        }

        public void setFvpStayWhyCode(String fvpStayWhyCode) {
            this.fvpStayWhyCode = fvpStayWhyCode;
        }
    }

    /**
     * Equal only to another BackWarehouseBean with the same getWaybillNo(); every other field is
     * ignored. Example: beans whose waybillNo is null and "" are equal, since both getters return
     * "", and two beans with "A1" but different exception codes are also equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof BackWarehouseBean) {
            return TextUtils.equals(((BackWarehouseBean) other).getWaybillNo(), getWaybillNo());
        }
        // Reached for null or any non-BackWarehouseBean; Object.equals compares identity, so this
        // returns false.
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // The hash depends only on waybillNo, matching equals. Example: null gives 31*17+0 = 527,
        // and "" also gives 527 because "".hashCode() is 0, so the null and empty numbers that
        // equals joins also share a hash.
        int result = 17;
        result = 31 * result + ((waybillNo == null) ? 0 : waybillNo.hashCode());
        return result;
    }

}
