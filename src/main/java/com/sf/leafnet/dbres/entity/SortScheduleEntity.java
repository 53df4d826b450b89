/*
 * Holds one sort schedule line: the bag's destination and source departments, the waybill
 * destinations it covers, the cabinet and cell it sorts to, the schedule file name, plan type,
 * opmInfo, a reject flag and a cage-bag flag. Its first eight String fields share names with
 * SortShangHaiNewMode, but this class has no ORM annotations and every field has a setter. Most
 * String getters turn null into an empty string, while opmInfo and rejectFlag are returned as
 * stored.
 */
package com.sf.leafnet.dbres.entity;

public class SortScheduleEntity {
    private int id;
    private String bagDestDeptcode;
    private String bagSrcDeptcode;
    private String waybillDests;
    private String cabinetNo;
    private String cellNo;
    private String fileName;
    private String planType;
    private String opmInfo;
    private String rejectFlag;
    /**
     * An int flag that defaults to 0. It is left out of toString, so log output never shows it.
     */
    private int cageBagFlag;

    public int getCageBagFlag() {
        return cageBagFlag;
    }

    public void setCageBagFlag(int cageBagFlag) {
        this.cageBagFlag = cageBagFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBagDestDeptcode() {
        return bagDestDeptcode == null ? "" : bagDestDeptcode;
    }

    public String getWaybillDests() {
        return waybillDests == null ? "" : waybillDests;
    }

    public void setWaybillDests(String waybillDests) {
        this.waybillDests = waybillDests;
    }

    public void setBagDestDeptcode(String bagDestDeptcode) {
        this.bagDestDeptcode = bagDestDeptcode;
    }

    public String getCabinetNo() {
        return cabinetNo == null ? "" : cabinetNo;
    }

    public void setCabinetNo(String cabinetNo) {
        this.cabinetNo = cabinetNo;
    }

    public String getBagSrcDeptcode() {
        return bagSrcDeptcode == null ? "" : bagSrcDeptcode;
    }

    public void setBagSrcDeptcode(String bagSrcDeptcode) {
        this.bagSrcDeptcode = bagSrcDeptcode;
    }

    public String getCellNo() {
        return cellNo == null ? "" : cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPlanType() {
        return planType == null ? "" : planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setOpmInfo(String opmInfo) {
        this.opmInfo = opmInfo;
    }

    public String getOpmInfo() {
        return opmInfo;
    }

    /**
     * Unlike most getters here, this one returns null when the field is unset. It also holds text,
     * whereas SortNewModelEntity uses an int for the same flag.
     */
    public String getRejectFlag() {
        return rejectFlag;
    }

    public void setRejectFlag(String rejectFlag) {
        this.rejectFlag = rejectFlag;
    }

    /**
     * Prints the raw fields, so unset Strings appear as null even though their getters return an
     * empty string.
     */
    @Override
    public String toString() {
        return "SortScheduleEntity{" +
                "id=" + id +
                ", bagDestDeptcode='" + bagDestDeptcode + '\'' +
                ", bagSrcDeptcode='" + bagSrcDeptcode + '\'' +
                ", waybillDests='" + waybillDests + '\'' +
                ", cabinetNo='" + cabinetNo + '\'' +
                ", cellNo='" + cellNo + '\'' +
                ", fileName='" + fileName + '\'' +
                ", planType='" + planType + '\'' +
                ", opmInfo='" + opmInfo + '\'' +
                ", rejectFlag='" + rejectFlag + '\'' +
                '}';
    }
}
