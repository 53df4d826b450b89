/*
 * Maps one row of the tb_same_city_sort table using the project's ORM annotations. @Entity names
 * the table, @Id marks planId as the key, and each @FieldName binds a Java field to a column whose
 * name often differs from the field's. A row records the cabinet and cell a bag is sorted to,
 * along with its origin department, pickup and delivery batches, bag and waybill destinations,
 * product code, reject flag, work day, weight and data source. No constructor is declared, so Java
 * supplies the no-argument one and values arrive only through setters.
 */
package com.sf.leafnet.dbres.entity;

import com.sf.leafnet.dbres.orm.annotation.Entity;
import com.sf.leafnet.dbres.orm.annotation.FieldName;
import com.sf.leafnet.dbres.orm.annotation.Id;

@Entity( tableName = "tb_same_city_sort")
public class SortNewModelEntity {

    @Id
    private long planId;

    @FieldName(fieldName = "cabinet_no")
    private String cabinetNo;

    @FieldName( fieldName = "cell_no")
    private String cellNo;

    /**
     * Several column names differ from their field names: deptCode reads bag_org_code,
     * pickupBatchCode reads sc_batch, deliverBatchCode reads pc_batch, productCode reads
     * limit_code and source reads data_src. Searching SQL by the Java name will not find these.
     * Renaming a field keeps the mapping only while its fieldName value stays the same.
     */
    @FieldName( fieldName = "bag_org_code")
    private String deptCode;

    @FieldName( fieldName = "sc_batch")
    private String pickupBatchCode;

    @FieldName( fieldName = "batch_start_time")
    private String pickupBeginTm;

    @FieldName( fieldName = "batch_end_time")
    private String pickupEndTm;

    @FieldName( fieldName = "bag_dest_code")
    private String bagDestDeptCode;

    @FieldName( fieldName = "pc_batch")
    private String deliverBatchCode;

    /**
     * The column bag_dest_codes feeds waybillDestDeptCode, while bag_dest_code feeds
     * bagDestDeptCode; the two column names differ by one letter.
     */
    @FieldName( fieldName = "bag_dest_codes")
    private String waybillDestDeptCode;

    @FieldName( fieldName = "bag_title_info")
    private String bagTitleInfo;

    @FieldName( fieldName = "limit_code")
    private String productCode;

    /**
     * rejectFlag is an int here but a String in SortScheduleEntity, so copying between the two
     * needs a conversion.
     */
    @FieldName ( fieldName = "reject_flag")
    private int  rejectFlag;

    @FieldName( fieldName = "work_day")
    private String workDay;

    /**
     * Weight is kept as a String, so any arithmetic on it requires parsing first.
     */
    @FieldName( fieldName = "waybill_weight")
    private String waybillWeight;


    @FieldName(fieldName = "data_src")
    private int source;

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getCabinetNo() {
        return cabinetNo;
    }

    public void setCabinetNo(String cabinetNo) {
        this.cabinetNo = cabinetNo;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getPickupBatchCode() {
        return pickupBatchCode;
    }

    public void setPickupBatchCode(String pickupBatchCode) {
        this.pickupBatchCode = pickupBatchCode;
    }

    public String getPickupBeginTm() {
        return pickupBeginTm;
    }

    public void setPickupBeginTm(String pickupBeginTm) {
        this.pickupBeginTm = pickupBeginTm;
    }

    public String getPickupEndTm() {
        return pickupEndTm;
    }

    public void setPickupEndTm(String pickupEndTm) {
        this.pickupEndTm = pickupEndTm;
    }

    public String getBagDestDeptCode() {
        return bagDestDeptCode;
    }

    public void setBagDestDeptCode(String bagDestDeptCode) {
        this.bagDestDeptCode = bagDestDeptCode;
    }

    public String getDeliverBatchCode() {
        return deliverBatchCode;
    }

    public void setDeliverBatchCode(String deliverBatchCode) {
        this.deliverBatchCode = deliverBatchCode;
    }

    public String getWaybillDestDeptCode() {
        return waybillDestDeptCode;
    }

    public void setWaybillDestDeptCode(String waybillDestDeptCode) {
        this.waybillDestDeptCode = waybillDestDeptCode;
    }

    public String getBagTitleInfo() {
        return bagTitleInfo;
    }

    public void setBagTitleInfo(String bagTitleInfo) {
        this.bagTitleInfo = bagTitleInfo;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getRejectFlag() {
        return rejectFlag;
    }

    public void setRejectFlag(int rejectFlag) {
        this.rejectFlag = rejectFlag;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    public String getWaybillWeight() {
        return waybillWeight;
    }

    public void setWaybillWeight(String waybillWeight) {
        this.waybillWeight = waybillWeight;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
