/*
 * Holds the string and int codes used by the refactored sort flow. These are activity and
 * preference keys, line and plan types, relative upload endpoint paths, GIS flags and the bag type
 * codes "0" to "18". Several names repeat those in IntelliSortContants, but not all of them carry
 * the same value.
 */
package com.sf.sort.constant;

/**
 * Fields of an interface are implicitly public, static and final, so any class that implements it
 * can use these names unqualified.
 */
public interface SmartSortConstants {
    //分拣数据版本
    String SORT_DATA_VERSION = "sort_version";
    String SMART_SORT_ACTION = "com.sf.sort.refactorview.SortActivity";
    String KEY_CURRENT_SMART_SCHEDULE = "current_smart_schedule";
    String PLAN_TYPE_AOI = "5";// 服务点分拣
    String DELIVERY_WAYBILL = "3"; //派件单的类别码

    int TYPE_DEPT_CODE = 1;  // 按网点查询
    int TYPE_HUB_CODE = 2;   // 按总部查询
    int TYPE_TRANSIT = 3;    // 转发件

    String SHORT_SUB_LINE = "2";
    String SUB_LINE = "1";
    String TRANS_LINE = "4";  // 大网分拣

    //分拣上传接口
    String AOI_SORT = "aoiBuildBag/aoiSort";
    /**
     * The upload paths are relative, with no host. The AOI flow and the common flow each have a
     * sort path and a failure path.
     */
    String AOI_CORRECT = "aoiBuildBag/aoiSortCorrect";
    String AOI_SORT_FAILED = "aoiBuildBag/aoiSortFailed";
    String UPLOAD_BAG_FAIL = "1";
    String COMMON_SORT = "commonBuildBag/commonSort";
    String COMMON_SORT_FAILED = "commonBuildBag/commonSortFailed";
    // 地址修正
    String ADDRESS_CORRECT = "commonBuildBag/addressCorrect";


    /**
     * GIS_TEAM_FLAG is "1" here, while in IntelliSortContants it is "2", the value that
     * GIS_MARK_FLAG has here.
     */
    String GIS_TEAM_FLAG = "1";
    String GIS_MARK_FLAG = "2";


    //AoiSort2_返回集合
    String BAG_TYPE_0 = "0"; //普通服务点
    String BAG_TYPE_1 = "1"; //直发件
    String BAG_TYPE_2 = "2"; //标识一票多件
    String BAG_TYPE_3 = "3"; //标识集合取货 终止点的揽收
    String BAG_TYPE_4 = "4"; //驿站服务点
    String BAG_TYPE_5 = "5"; //WT主单机构码开头的退货单号
    String BAG_TYPE_6 = "6"; //原单非集合服务点，代收件且不需揽收
    String BAG_TYPE_7 = "7"; //原单属于集合服务点，代收件且不需揽收
    String BAG_TYPE_8 = "8"; //原单非集合服务点,代攒件且需要揽收组包
    String BAG_TYPE_9 = "9"; //原单属于集合服务点，代攒件且需要揽收组包
    String BAG_TYPE_10 = "10"; //原单属于集合服务点，原单非集合服务点,原单是票件

    String BAG_TYPE_11 = "11"; //小网到大网
    String BAG_TYPE_12 = "12"; //大网到小网（有虚拟集包ID）
    String BAG_TYPE_13 = "13"; //派件直接转发件
    String BAG_TYPE_14 = "14"; //揽件 + 华南超重货拉拉到大网
    String BAG_TYPE_15 = "15"; //挂靠件揽派一体返派

    String BAG_TYPE_16 = "16"; //中转到小网


    String BAG_TYPE_17 = "17";
    String BAG_TYPE_18 = "18"; // 中转件  分拣放包拦截


}
