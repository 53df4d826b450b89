/*
 * Holds the string keys and one status value shared by offline code, as compile-time constants.
 * Every value is distinct, so entries kept side by side in one store do not overwrite each other.
 * Most values share a prefix such as "cur_weighting_", "key_" or "offline_" that groups related
 * entries.
 */
package com.sf.offline.constants;

public class OfflineConstant {

    /**
     * The constructor is private, so the class cannot be instantiated from outside and only its
     * static constants are used.
     */
    private OfflineConstant() {}

    public static final String KEY_LOAD_WAYBILL_LIST = "cur_scan_waybill_list";
    public static final String KEY_IS_PACKAGE_DELETE_LIST = "key_is_package_delete_list";

    /** 运单设置的重量 */
    public static final String KEY_LOAD_WEIGHT = "cur_weighting_value";
    /** 蓝牙秤设备类型 */
    public static final String KEY_LOAD_BT_DEVICE = "cur_weighting_bt_devtype";
    /** 蓝牙秤秤重模式 */
    public static final String KEY_LOAD_WEIGHT_MODE = "cur_weighting_mode";
    /** 蓝牙秤秤重单位 */
    public static final String KEY_LOAD_WEIGHT_TYPE = "cur_weighting_type";
    /** 获取蓝牙秤Mac地址 */
    public static final String KEY_LOAD_MAC = "cur_weighting_bt_mac_address";
    /** 当前按键输入秤的类型，需要在实际操作过程中更新这个值 */
    public static final String KEY_LOAD_SCALE_FLAG = "cur_weighting_bt_scale";
    /** 运单设置输轻的重量 */
    public static final String KEY_LOAD_LIGHT_WEIGHT = "cur_weighting_light_weight";

    /**当前主运单号*/
    public static final String KEY_LOAD_MAIN_WAYBILL = "cur_main_waybill";
    /**子运单列表*/
    public static final String KEY_LOAD_SUB_WAYBILL_LIST = "sub_waybill_list";

    /**质检信息 */
    public static final String KEY_LINE_CODE = "key_line_code";
    /**
     * These entries use the "key_" prefix, while the weighing entries above use "cur_weighting_".
     * Readers and writers must share the exact constant.
     */
    public static final String KEY_LOGO_CODE = "key_logo_code";
    public static final String KEY_LOGO_CODE_LIST = "key_logo_code_list";
    public static final String KEY_PACKAGE_COUNT = "key_package_count";
    public static final String KEY_PACKAGE_NUMBER = "key_package_number";
    public static final String KEY_PACKAGE_DEST = "key_package_dest";
    public static final String KEY_PACKAGE_FBOX = "key_package_fbox";
    /**
     * This value sits after the "key_" group but uses the "cur_weighting_" prefix, like the weight
     * entries.
     */
    public static final String KEY_LOAD_VOLUME = "cur_weighting_volume";//耗材体积

    public static final String OFFLINE_CAGE_NUM_KEY = "offline_cage_num";
    public static final String OFFLINE_CAGE_BUILD_LIST_KEY = "offline_cage_build_list";
    /**
     * Its name ends in PREF_NAME rather than KEY, but it is an ordinary string like its neighbours
     * and differs from all of them.
     */
    public static final String OFFLINE_CAGE_BUILD_PREF_NAME = "offline_cage_build_pref";
    public static final String OFFLINE_DEST_CODE_KEY = "offline_dest_code";


    /**
     * 二程东扫描数据状态
     */
    public static final String OFFLINE_SCAN_STATE = "1";
}
