/*
 * Maps one row of tb_shanghai_new_mode: bag destination and origin, waybill destinations, cabinet,
 * cell, plan type, opmInfo and the schedule file name. Each value is bound to its column by
 * @FieldName, and fileName lives in the column sort_schedule_name. Values are set once through the
 * constructor and only read back, since the class has no setters.
 */
package com.sf.leafnet.dbres.entity;

import com.sf.leafnet.dbres.orm.annotation.Entity;
import com.sf.leafnet.dbres.orm.annotation.FieldName;
import com.sf.leafnet.dbres.orm.annotation.Id;

@Entity(tableName = "tb_shanghai_new_mode")
public class SortShangHaiNewMode {

    //目的地
    @FieldName(fieldName = "bag_dest_code")
    private String bagDestDeptcode;

    //始发地
    @FieldName(fieldName = "bag_org_code")
    private String bagSrcDeptcode;

    //运单目的地
    @FieldName(fieldName = "waybill_dests")
    private String waybillDests;

    //柜体
    @FieldName(fieldName = "cabinet_no")
    private String cabinetNo;

    //格口
    @FieldName(fieldName = "cell_no")
    private String cellNo;

    //文件名称
    @FieldName(fieldName = "sort_schedule_name")
    private String fileName;

    @FieldName(fieldName = "plan_type")
    private String planType;

    @FieldName(fieldName = "opm_info")
    private String opmInfo;

    /**
     * id is marked as the key, but the constructor does not set it and no accessor exposes it.
     * Within this class it stays at its default of 0.
     */
    @Id
    private int id;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so new instances need
     * all eight values passed in this order.
     */
    public SortShangHaiNewMode(String bagDestDeptcode, String bagSrcDeptcode, String waybillDests,
                               String cabinetNo, String cellNo, String fileName,
                               String planType, String opmInfo) {
        this.bagDestDeptcode = bagDestDeptcode;
        this.bagSrcDeptcode = bagSrcDeptcode;
        this.waybillDests = waybillDests;
        this.cabinetNo = cabinetNo;
        this.cellNo = cellNo;
        this.fileName = fileName;
        this.planType = planType;
        this.opmInfo = opmInfo;
    }

    public String getBagDestDeptcode() {
        return bagDestDeptcode;
    }

    public String getBagSrcDeptcode() {
        return bagSrcDeptcode;
    }

    public String getWaybillDests() {
        return waybillDests;
    }

    public String getCabinetNo() {
        return cabinetNo;
    }

    public String getCellNo() {
        return cellNo;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPlanType() {
        return planType;
    }

    public String getOpmInfo() {
        return opmInfo;
    }
}
