/*
 * Holds the parameters for a load-vehicle intercept query as process-wide static fields, so one
 * screen can set values and later code can read them back through the getters without passing them
 * along. Every caller in the process sees and overwrites the same values. clearData resets most
 * fields between uses, but it leaves curWeightType and realWeight as they were.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.net.bean.LoadVehicleInterceptBean;

public class QueryRlsInterceptParamAttributeUtils {

    /**
     * Weight, volume and code values are kept as strings, so any parsing or validation is left to
     * whoever reads them.
     */
    private static String volume;// 体积
    private static String containerDestCode;// 集装箱（或目的）网点代码
    private static String destEmpCode;// 目的员工工号
    /**
     * Defaults to 0 until set, and clearData puts it back to 0.
     */
    private static int lightCoefficient;// 泡比系数

    /**
     * clearData does not reset this, so a weight type set for one query stays in place for the
     * next query until it is set again.
     */
    private static int curWeightType;// 当前重量类型
    private static String loadLineType;// 装车线路类型
    /**
     * clearData also skips this field, so the last real weight set stays readable after a reset.
     */
    private static String realWeight;//运单的实际重量
    private static String weight;// 总重量
    private static String batchCode;// 批次号

    /**
     * Only the reference is stored, so changes made to the bean after it is set are visible to
     * every later getInterceptBean caller.
     */
    private static LoadVehicleInterceptBean interceptBean;// 装车拦截信息

    private static String hkShelfCode; //货位代码
    private static String loadVehicleType; // 装车类型

    public static String getWeight() {

        return weight;
    }

    public static void setWeight(String weight) {
        QueryRlsInterceptParamAttributeUtils.weight = weight;
    }

    public static String getRealWeight() {
        return realWeight;
    }

    public static void setRealWeight(String realWeight) {
        QueryRlsInterceptParamAttributeUtils.realWeight = realWeight;
    }

    public static String getVolume() {
        return volume;
    }

    public static void setVolume(String volume) {
        QueryRlsInterceptParamAttributeUtils.volume = volume;
    }

    public static String getContainerDestCode() {
        return containerDestCode;
    }

    public static void setContainerDestCode(String containerDestCode) {
        QueryRlsInterceptParamAttributeUtils.containerDestCode = containerDestCode;
    }

    public static String getDestEmpCode() {
        return destEmpCode;
    }

    public static void setDestEmpCode(String destEmpCode) {
        QueryRlsInterceptParamAttributeUtils.destEmpCode = destEmpCode;
    }

    public static String getLoadLineType() {
        return loadLineType;
    }

    public static void setLoadLineType(String loadLineType) {
        QueryRlsInterceptParamAttributeUtils.loadLineType = loadLineType;
    }

    public static int getCurWeightType() {
        return curWeightType;
    }

    public static void setCurWeightType(int curWeightType) {
        QueryRlsInterceptParamAttributeUtils.curWeightType = curWeightType;
    }

    public static int getLightCoefficient() {
        return lightCoefficient;
    }

    public static void setLightCoefficient(int lightCoefficient) {
        QueryRlsInterceptParamAttributeUtils.lightCoefficient = lightCoefficient;
    }

    public static String getLoadVehicleType() {
        return loadVehicleType;
    }

    public static void setLoadVehicleType(String loadVehicleType) {
        QueryRlsInterceptParamAttributeUtils.loadVehicleType = loadVehicleType;
    }

    public static String getHkShelfCode() {
        return hkShelfCode;
    }

    public static void setHkShelfCode(String hkShelfCode) {
        QueryRlsInterceptParamAttributeUtils.hkShelfCode = hkShelfCode;
    }

    public static LoadVehicleInterceptBean getInterceptBean() {
        return interceptBean;
    }

    public static void setInterceptBean(LoadVehicleInterceptBean interceptBean) {
        QueryRlsInterceptParamAttributeUtils.interceptBean = interceptBean;
    }

    public static String getBatchCode() {
        return batchCode;
    }

    public static void setBatchCode(String batchCode) {
        QueryRlsInterceptParamAttributeUtils.batchCode = batchCode;
    }

    /**
     * Call this before starting a new query so values from the previous one are not read by
     * mistake; reading a cleared String field gives null.
     */
    public static void clearData() {
        weight = null;
        containerDestCode = null;
        destEmpCode = null;
        volume = null;
        loadLineType = null;
        loadVehicleType = null;
        // An int cannot be null, so 0 stands for the cleared state, the same as its initial value.
        lightCoefficient = 0;
        hkShelfCode = null;
        interceptBean = null;
        batchCode = null;
    }

}
