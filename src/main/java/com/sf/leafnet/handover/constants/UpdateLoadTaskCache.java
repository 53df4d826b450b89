/*
 * Passes one transport-task edit context between screens through static fields: the OMCS vehicle
 * load task bean, its content info, the scanned express position, an edit flag and a waybill
 * entity. Callers set the pieces before moving to the next step and read them there. clearCache
 * resets every field to null or false so that values from an earlier task are not read again. The
 * values are stored as given, with no checks.
 */
package com.sf.leafnet.handover.constants;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.ScanExpressPosition;

/**
 * 一次性使用的运输任务缓存数据
 */
public class UpdateLoadTaskCache {

    private static RfOmcsVehicleLoadTaskBean separateOmcsTaskBean;

    private static ContentInfo separateContentInfo;

    private static ScanExpressPosition separateScanExpressPosition;

    /**
     * Starts as false and is returned to false by clearCache.
     */
    private static boolean separateIsEdit;

    private static WaybillEntity separateWaybillEntity;

    /**
     * 清除所有数据
     */
    public static void clearCache(){
        // All five fields are reset together, so a partly filled context does not carry over into
        // the next use.
        separateOmcsTaskBean = null;
        separateContentInfo = null;
        separateIsEdit = false;
        separateScanExpressPosition = null;
        separateWaybillEntity = null;
    }

    public static RfOmcsVehicleLoadTaskBean getSeparateOmcsTaskBean() {
        return separateOmcsTaskBean;
    }

    public static void setSeparateOmcsTaskBean(RfOmcsVehicleLoadTaskBean separateOmcsTaskBean) {
        UpdateLoadTaskCache.separateOmcsTaskBean = separateOmcsTaskBean;
    }

    public static ContentInfo getSeparateContentInfo() {
        return separateContentInfo;
    }

    public static void setSeparateContentInfo(ContentInfo separateContentInfo) {
        UpdateLoadTaskCache.separateContentInfo = separateContentInfo;
    }

    public static ScanExpressPosition getSeparateScanExpressPosition() {
        return separateScanExpressPosition;
    }

    public static void setSeparateScanExpressPosition(ScanExpressPosition separateScanExpressPosition) {
        UpdateLoadTaskCache.separateScanExpressPosition = separateScanExpressPosition;
    }

    public static boolean isSeparateIsEdit() {
        return separateIsEdit;
    }

    public static void setSeparateIsEdit(boolean separateIsEdit) {
        UpdateLoadTaskCache.separateIsEdit = separateIsEdit;
    }

    public static WaybillEntity getSeparateWaybillEntity() {
        return separateWaybillEntity;
    }

    public static void setSeparateWaybillEntity(WaybillEntity separateWaybillEntity) {
        UpdateLoadTaskCache.separateWaybillEntity = separateWaybillEntity;
    }
}
