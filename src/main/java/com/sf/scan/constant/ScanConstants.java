/*
 * Groups the shared constants of the scan flow: a request code, string keys, two result codes and
 * the scan type codes.
 */
package com.sf.scan.constant;

public class ScanConstants {

    public static final int REQUEST_CODE = 0x06;

    /**
     * Key strings. Each value is distinct, so entries stored under different keys do not overwrite
     * one another.
     */
    public static final String KEY_SCAN_FINISH = "scan_son_waybill_finish";
    public static final String KEY_SCAN_TRANSFER = "scan_transfer";
    public static final String KEY_SON_WAYBILL_LIST = "son_waybill_list";
    public static final String KEY_SON_WAYBILL_TYPE = "son_waybill_type";
    public static final String KEY_SON_WAYBILL_TEAM = "son_waybill_team";
    public static final String KEY_SON_WAYBILL_DEPT = "son_waybill_dept";


    // 子母件扫描结果 标志
    public static final String PARTIAL_FAILURE_CODE = "501";
    /**
     * These codes are held as text, so callers must compare them with equals, not as numbers.
     */
    public static final String ALL_FAILURE_CODE = "502";


    /**
     * Type codes are the strings "1" to "17", one per scan mode, and each is distinct. As text,
     * "10" sorts before "2", so compare them with equals rather than by order.
     */
    public static final String TYPE_OUT_WAREHOUSE = "1";
    public static final String TYPE_DELIVERY_TRANSHIP = "2";
    public static final String TYPE_SECOND_FEEDER = "3";
    public static final String TYPE_LANDING_MATCH = "4";
    public static final String TYPE_ADD_BAG_PACKAGE = "5";
    public static final String TYPE_SORT_ADD_BAG_PACKAGE = "6";
    public static final String TYPE_AUTO_WAREHOUSE = "7"; //库口出库搬运
    public static final String TYPE_KC_STORAGE_WAREHOUSE = "8"; //客户装柜入库
    public static final String TYPE_KC_VEHICLE_LOAD = "9"; //客户装柜装车

    public static final String TYPE_ADD_BAG_PACKAGE_AOI = "10"; //AOI加袋
    public static final String KEY_AOI_HAS_BAG_ID = "aoi_has_bag_id"; //AOI加袋 已有袋号
    public static final String TYPE_HAND_SEND = "11"; //AOI 手摇车
    public static final String TYPE_TRANSFER_ORDER_SORT = "12";  //中转单两段码分拣
    public static final String TYPE_AOI_SORT_AND_DELIVERY = "13"; //AOI分拣派件
    public static final String TYPE_ADD_BAG_PACKAGE_SH_SUB_DEPT = "14"; //顺路加袋 子部门
    public static final String TYPE_ADD_BAG_PACKAGE_SH_AOI = "15"; //顺路网点加袋 AOI
    public static final String TYPE_LOAD_VEHICLE = "16"; //顺路装车
    public static final String TYPE_ADVANCE_LOAD_VEHICLE = "17"; //到港前扫描 运单 托盘绑定装车


    /**
     * Further key strings, distinct from each other and from the keys above.
     */
    public static final String KEY_SORT_CODE = "sort_code";
    public static final String KEY_MOM_WAYBILL_DEST = "mom_waybill_dest";//母件流向
    public static final String KEY_WAYBILL_MASK = "waybill_mask";//报缺时的 waybill马赛克
}
