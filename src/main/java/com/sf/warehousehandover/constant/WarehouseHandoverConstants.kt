/*
 * Shared codes and keys for the warehouse handover screens: page-type integers, fragment tags,
 * activity class names, string keys, grid type codes and scan flags. The constants are grouped by
 * purpose, and each group uses its own value format.
 */
package com.sf.warehousehandover.constant

object WarehouseHandoverConstants {
    /**
     * 高价值
     */
    const val PAGE_TYPE_HIGH_VALUE = 101

    /**
     * 错分件
     */
    const val PAGE_TYPE_WRONG_SORT = 202

    /**
     * Others（其他件）
     */
    const val PAGE_TYPE_CONFIRM_OTHER = 201

    /**
     * Fragment tags are plain strings. Each trailing comment gives the screen path, the main list
     * first and then the tab.
     */
    const val FRAGMENT_TAG_TO_CONFIRM = "sub_main"                              // 主单-待确认
    const val FRAGMENT_TAG_TO_DELIVERY = "to_delivery"                          // 主单-待派件
    const val FRAGMENT_TAG_DELIVERY_HIGH_VALUE = "high_value"                   // 主单-待派件-高价值件Tab
    const val FRAGMENT_TAG_DELIVERY_DOUBLE_SEND = "double_send"                 // 主单-待派件-双点投递Tab
    const val FRAGMENT_TAG_DELIVERY_GRID = "grid"                                   // 主单-待派件-格口分拣件Tab
    const val FRAGMENT_TAG_DELIVERY_GRID_2ND = "grid2nd"                        // 主单-待派件-二次格子分拣件Tab
    const val FRAGMENT_TAG_CONFIRM_WRONG_SORT = "wrong_sort"                    // 主单-待确认-错分件Tab
    const val FRAGMENT_TAG_CONFIRM_SORT_FAIL = "sort_fail"                      // 主单-待确认-分拣失败件Tab
    const val FRAGMENT_TAG_CONFIRM_ELSE = "confirm_else"                        // 主单-待确认-其他件Tab
    const val FRAGMENT_TAG_INTERCEPT_ALL = "intercept_all"                      // 拦截件Tab
    const val FRAGMENT_TAG_INTERCEPT_WANTED = "intercept_wanted"                // 客户指定件Tab
    const val FRAGMENT_TAG_INTERCEPT_SUB_MAIN = "sub_main"                      // 子单件Tab

    /**
     * Fully qualified activity class names, held as strings rather than class references.
     */
    const val ACT_REAASIGN = "com.sf.warehousehandover.view.activity.ReassignActivity"

    const val ACT_AASIGN_TO_DELIVERY = "com.sf.warehousehandover.view.activity.AssignToDeliveryActivity"

    /**
     * Each KEY_ value is distinct from every other KEY_ value, so entries stored under them do not
     * overwrite each other.
     */
    const val KEY_GRID_SELECTABLE = "key_grid_selectable"
    const val KEY_GRID_TASK_CODE = "key_grid_task_code"
    const val KEY_GRID_TASK_ROUTE_TYPE = "key_grid_task_route_type"
    const val KEY_GRID_TASK_RSCBIZ_TYPE = "key_grid_task_rscbiz_type"

    /**
     * Grid type codes are numeric strings from "0" to "5", so they compare as text. "0" covers
     * every type.
     */
    const val GRID_TYPE_ALL = "0"         // 所有格口类型
    const val GRID_TYPE_SMALL = "1"       // 小格口
    const val GRID_TYPE_BIG = "2"         // 大格口
    const val GRID_TYPE_DOUBLE_SEND = "3" // 双点投递格口
    const val GRID_TYPE_SORT_FAIL = "4"   // 分拣失败格口
    const val GRID_TYPE_HIGH_VALUE = "5"  // 高价值格口

    const val KEY_GRID_LIST = "key_grid_list" // 格口列表key
    const val KEY_GRID_NO = "key_grid_no"
    const val KEY_GRID_BAGID = "key_grid_bagid"
    const val KEY_GRID_TYPE = "key_grid_type"
    const val KEY_GRID_IS_HIGH_VALUE = "key_grid_is_high_value"
    const val KEY_GRID_COUNT_SINGLE = "key_grid_count_single"           // 预计单量
    const val KEY_GRID_COUNT_SUBMAIN = "key_grid_count_submain"         // 预计大件量
    const val KEY_GRID_BAG_DEST = "key_grid_bag_dest"                   // 格口袋子目的地
    const val KEY_GRID_DISALLOW_CAUSE = "key_grid_disallow_cause"                   // 格口锁定原因

    const val KEY_WAYBILL_LIST = "key_waybill_list"

    const val PAGE_TYPE_INTERCEPT_ALL = 301      // 拦截件

    const val PAGE_TYPE_INTERCEPT_AWSM = 302    // 客户指定件

    /**
     * String values fit a String field such as SubWaybillInfoBean.scanFlag, not the Int
     * scanStatus.
     */
    const val WAYBILL_NOT_SCANED = "0"                      // 未扫描
    const val WAYBILL_SCANED = "1"                          // 已扫描

}
