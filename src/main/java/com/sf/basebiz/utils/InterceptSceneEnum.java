/*
 * Lists the intercept scenes, each with a scene code, a description and an fvpCode string that can
 * hold several values separated by slashes, such as "44/34/640/630". querytFvpCode maps a scene
 * code to its fvpCode. The setters change these shared enum constants for the whole process, so
 * anything that calls them alters later lookups everywhere.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

/**
 * 拦截类型
 * 1分拣
 * 2建包
 * 3出仓
 * 4装车
 * 5盘点
 * 6回仓
 * 7 异常处理
 * 8入仓
 * 9新旧运单关联
 */
public enum InterceptSceneEnum {
    /**
     * 1分拣场景
     */
    SCENE_SORT("1","分拣场景","603"),
    /**
     * 2建包场景
     */
    SCENE_BUILD("2","建包场景","21"),
    /**
     * 3出仓场景
     */
    SCENE_DELIVERY("3","出仓场景","44/34/640/630"),
    /**
     * 4装车场景
     */
    SCENE_LOAD("4","装车场景","30"),
    /**
     * 5盘点场景
     */
    SCENE_STOCK_COUNT("5","盘点场景","600"),
    /**
     * 6回仓场景
     */
    SCENE_WAREHOUSE("6","回仓场景","33"),
    /**
     * 7 异常处理场景
     */
    SCENE_EXCEPT("7"," 异常处理场景",null),
    /**
     * 8入仓场景
     */
    SCENE_STORAGE("8","入仓场景","43/33"),
    /**
     * 9新旧运单关联
     */
    SCENE_WAYBILL_RELATE("9","新旧运单关联","99"),
    /**
     * 建虚拟容器
     */
    SCENE_BUILD_VIRTUAL("10","建虚拟容器","21"),

    /**
     * 超范围转寄
     */
    SCENE_OUT_FORWARD("11","超范围转寄","626/627"),
    /**
     * 卸车
     */
    SCENE_UNLOAD("12","卸车场景","31"),

    /**
     * 大客户蓝牙秤重
     */
    SCENE_BIG_CUSTORMER_WEIGHING("13","大客户蓝牙称重","30/21/209"),

    /**
     * 提前装车
     */
    SCENE_ADVANCE_LOADING("14","提前装车","56"),

    /**
     * 原单转派
     */
    SCENE_ORIGINAL_FORWARD_THIRD("15","原单转派","626"),

    /**
     * 卸车分拣
     */
    SCENE_UNLOAD_SORT("16","卸车分拣","31/603"),

    /**
     * 同城分拣
     */
    SCENE_CITY_SORT("17","同城分拣","603-TC"),

    /**
     * 落地配装车
     */
    SCENE_LOCAL_LOAD("18","落地配装车","30"),

    /**
     * 酒类打托
     */
    SCENE_WINE_PACKAGE("19","酒类打托","21/618"),

    /**
     * 校园上架
     */
    SCENE_BUILD_SHELF("22","校园上架","642-SC"),


    /**
     * 香港上架
     */
    SCENE_BUILD_SHELF_HT("23","香港上架","642-HK"),

    /**
     * AOI分拣
     */
    SCENE_AOI_SORT("24","AOI分拣","603-AOI"),

    SCENE_CAGE_BUILD("25", "装笼", "25");
    ;


    private String code;
    private String desc;
    /**
     * F+V code
     */
    private String fvpCode;

    /**
     * All three values are stored as given, and SCENE_EXCEPT keeps a null fvpCode.
     */
    InterceptSceneEnum(String code, String desc, String fvpCode){
        this.code = code;
        this.desc = desc;
        this.fvpCode = fvpCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFvpCode() {
        return fvpCode;
    }

    public void setFvpCode(String scanType) {
        this.fvpCode = scanType;
    }

    public static String querytFvpCode(String orderType){
        for(InterceptSceneEnum interceptSceneEnum:values()){
            // A linear scan by code; for example "16" returns "31/603" and "7" returns null. A
            // code that matches no scene, including null, returns "".
            if(TextUtils.equals(interceptSceneEnum.getCode(),orderType))
                return interceptSceneEnum.getFvpCode();
        }

        return "";
    }

}
