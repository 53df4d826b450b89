/*
 * Extends CommonPhotoBean with the fields of a vehicle photo or video upload: image type, counts,
 * vehicle and plate data, zone codes, task, requirement and line ids, and cold-express and pallet
 * flags. Each accessor only reads or writes its own field, with no validation or link between
 * fields.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class CarriagePhotoBean extends CommonPhotoBean {
    /**
     * Primitive int defaulting to 0, which the getter's doc lists as the box-door photo type, so a
     * bean whose type was never set reads as that type.
     */
    private int imageType;

    /**
     * upLoadCount and imageNum are separate ints that both start at 0; nothing here keeps either
     * one in step with the other.
     */
    private int upLoadCount;
    private String vehicleNo;
    private String chinaPlateSerial; //车牌号颜色标识
    private String taskId;

    public String getSourceZoneCode() {
        return sourceZoneCode;
    }

    private String sourceZoneCode; //库位
    private String operateEmpName; //操作员工姓名

    public String getOperateEmpName() {
        return operateEmpName;
    }

    public void setOperateEmpName(String operateEmpName) {
        this.operateEmpName = operateEmpName;
    }

    public String getErrorZoneCode() {
        return errorZoneCode;
    }

    public void setErrorZoneCode(String errorZoneCode) {
        this.errorZoneCode = errorZoneCode;
    }

    private String errorZoneCode; //错误板口编码

    public void setSourceZoneCode(String sourceZoneCode) {
        this.sourceZoneCode = sourceZoneCode;
    }

    public List<String> getVehicleNoList() {
        return vehicleNoList;
    }

    public void setVehicleNoList(List<String> vehicleNoList) {
        this.vehicleNoList = vehicleNoList;
    }

    /**
     * Independent of the single vehicleNo field: setting one does not touch the other, and the
     * getter returns the stored list itself.
     */
    private List<String> vehicleNoList;

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public int getImageNum() {
        return imageNum;
    }

    private int imageNum;

    public String getReportReason() {
        return reportReason;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }

    private String reportReason;

    private String requireId;

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getRequireId() {
        return requireId;
    }

    private String lineCode;
    /**
     * The field is named isColdExpress, but its accessors are isColdExpress() and
     * setColdExpress(), so bean introspection exposes the property as "coldExpress".
     */
    private boolean isColdExpress = false;

    /**
     * An Integer rather than an int, so it is null until set; the getter then returns null, and
     * unboxing that into an int throws NullPointerException.
     */
    private Integer isPalletStacking;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    //true :冷运 false：非冷运
    public boolean isColdExpress() {
        return isColdExpress;
    }

    /**
     * Writes the field directly; the parameter name differs from the field, so no this-qualifier
     * is needed.
     */
    public void setColdExpress(boolean coldExpress) {
        isColdExpress = coldExpress;
    }

    public int getUpLoadCount() {
        return upLoadCount;
    }

    public void setUpLoadCount(int upLoadCount) {
        this.upLoadCount = upLoadCount;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getChinaPlateSerial() {
        return chinaPlateSerial;
    }

    public void setChinaPlateSerial(String chinaPlateSerial) {
        this.chinaPlateSerial = chinaPlateSerial;
    }

    /**
     * @return 照片/视频类型  0:箱门拍照 1：结封照片 2：打板结封拍照 3:his拍照
     */
    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public Integer getIsPalletStacking() {
        return isPalletStacking;
    }

    public void setIsPalletStacking(Integer isPalletStacking) {
        this.isPalletStacking = isPalletStacking;
    }
}
