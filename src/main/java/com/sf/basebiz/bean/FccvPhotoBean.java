/*
 * Photo record that adds operation context to the fields of CommonPhotoBean: scene, cage and
 * requirement ids, vehicle numbers, VIN and its description, reason, function mode, waybill and a
 * list of cage numbers. Two nested classes hold the string codes meant for operationScene and
 * funcCode. Some accessor names differ from their field names (getFunCode for funcCode,
 * getCagesNoList and setCageNoList for cagesNo). JavaBean-based tools therefore see different
 * property names than field-based serializers do.
 */
package com.sf.basebiz.bean;

import java.util.List;

/**
 * Inherits its photo fields from CommonPhotoBean; every field added here is an independent String
 * or List that starts as null.
 */
public class FccvPhotoBean extends CommonPhotoBean {

    /**
     * 操作场景0:不能装笼;1:装笼;2:装车;3:卸车;4:其它
     */
    private String operationScene;

    /**
     * 笼车编码
     */
    private String cageNo;

    /**
     * 需求ID
     */
    private String requireId;

    /**
     * 车辆任务单车牌号集合
     */
    private List<String> vehicleNoList;

    /**
     * vin码
     */
    private String vin;

    /**
     * 操作原因
     */
    private String reason;

    /**
     * Has no doc; it is stored and returned without interpretation.
     */
    private String errorZoneCode;

    public String getOperateEmpName() {
        return operateEmpName;
    }

    public void setOperateEmpName(String operateEmpName) {
        this.operateEmpName = operateEmpName;
    }

    /**
     * Declared after its accessors; where a field is declared does not change its behaviour.
     */
    private String operateEmpName;

    public String getErrorZoneCode() {
        return errorZoneCode;
    }

    public void setErrorZoneCode(String errorZoneCode) {
        this.errorZoneCode = errorZoneCode;
    }

    public List<String> getVehicleNoList() {
        return vehicleNoList;
    }

    public void setVehicleNoList(List<String> vehicleNoList) {
        this.vehicleNoList = vehicleNoList;
    }

    /**
     * 功能操作模式;上报原因最后一个选图回显需要 0 上报原因, 1 装笼, 2 装车, 3 卸车
     */
    private String funcCode;

    /**
     * 卸车回单需要单号
     */
    private String waybillNo;

    /**
     * Reads funcCode even though the method name is getFunCode, so bean tools see a property
     * "funCode". The expected values are the FuncMode strings.
     */
    public String getFunCode() {
        return funcCode;
    }

    public void setFunCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     *  卸车回显时最后一个界面需要
     */
    private List<String> cagesNo;

    /**
     * Getter and setter both work on the field cagesNo but are named getCagesNoList and
     * setCageNoList, so JavaBean tools see two different names and no matched property pair.
     */
    public List<String> getCagesNoList() {
        return cagesNo;
    }

    public void setCageNoList(List<String> cagesNo) {
        this.cagesNo = cagesNo;
    }

    /**
     * 操作场景0:不能装笼;1:装笼;2:装车;3:卸车;4:其它
     */
    public static class OperationScene {
        /**
         * The codes are strings, not ints, so compare them with equals against operationScene.
         */
        public static final String CANNOT_PUT_IN_CAGE = "0";
        public static final String LOAD_CAGE = "1";
        public static final String LOAD_VEHICLE = "2";
        public static final String UNLOAD_VEHICLE = "3";
        public static final String OTHER = "4";
    }

    /**
     * 功能操作模式;上传照片参数
     混装、超重、超限、吨包、机密件、特殊品处理方式等上传照片与原因界面复用;
     照片功能有上传图片-本地操作,拍照-实时上传功能,导航到汽车扫描全景.
     操作模式参数：0 上报原因, 1 装笼, 2 装车, 3 卸车
     */
    public static class FuncMode {
        /**
         * FuncMode reuses the strings "1", "2" and "3" that OperationScene also uses, but for
         * funcCode. The same value can therefore mean different things depending on which field
         * holds it.
         */
        public static final String REASON_REPORT = "0";
        public static final String LOAD_CAGE = "1";
        public static final String LOAD_VEHICLE = "2";
        public static final String UNLOAD_VEHICLE = "3";
    }

    /**
     * 笼车ID
     */
    private String cageId;

    /**
     * cageId is a field of its own, separate from cageNo; neither is derived from the other.
     */
    public String getCageId() {
        return cageId;
    }

    public void setCageId(String cageId) {
        this.cageId = cageId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Reads vinDes, which is declared below; it is null until setVinDes is called.
     */
    public String getVinDes() {
        return vinDes;
    }

    public void setVinDes(String vinDes) {
        this.vinDes = vinDes;
    }

    /**
     * vin码描述
     */
    private String vinDes;

    public String getOperationScene() {
        return operationScene;
    }

    public void setOperationScene(String operationScene) {
        this.operationScene = operationScene;
    }

    public String getCageNo() {
        return cageNo;
    }

    public void setCageNo(String cageNo) {
        this.cageNo = cageNo;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }


    /**
     * Line code, unset until setLineCode is called; nothing here reads it except its getter.
     */
    private String lineCode;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }
}
