/*
 * Holds the app's shared constants, plus a few process-wide mutable fields, in one holder that
 * cannot be instantiated. The constants are literal string keys, error codes, relative server
 * paths, fully qualified activity class names and numeric type codes. Only two initializers run
 * logic: the APK save path, built once from the external storage directory when the class is first
 * initialized, and one activity name derived with String.replace. Other code reads these members
 * by name. The non-final static fields are written and read by that code as global state, and
 * nothing in this class resets or guards them.
 */
package com.sf.basebiz.constant;

import android.os.Environment;

/**
 * desc   : 常量类
 */

public class Constants {
    /**
     * Private and empty, so no instance can be created from outside and every member is reached
     * through the class name.
     */
    private Constants() {
    }

    //临时变量
    public static boolean isHubCodeByOrgCode = false;
    /**
     * Non-final and static, so one value is shared across the whole process and any class may
     * overwrite it. It starts as an empty string rather than null, so String methods can be called
     * on it before anything is assigned. The next two fields follow the same rules. Nothing in
     * this class resets them, so each keeps its last written value until the process ends.
     */
    public static String currentCity = "";
    public static String currentOrgCode = "";
    public static String orgCodeTransitCode = "";
    /**
     * Not a compile-time constant: the value comes from calling
     * Environment.getExternalStorageDirectory() once, when Constants is initialized, and is never
     * recomputed. For example, if that call returns /storage/emulated/0, the field holds
     * /storage/emulated/0/sf-leafnet/apk with no trailing slash, so a separator is needed before a
     * file name. Reading a non-constant field like this one is what triggers that initialization.
     */
    public static final String saveApkPath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/sf-leafnet/apk";
    /**
     * Four mutable boolean switches that start false. The class never sets them, so they stay
     * false until other code writes them, and each write then holds for every reader for the rest
     * of the process. Because they are not final, their values are read at run time rather than
     * copied into callers at compile time.
     */
    public static boolean isLockWithSealCodeSwitch = false;
    public static boolean isLockToSealCodeSwitch = false;
    public static boolean isOmcsLockWithSealCodeSwitch = false;
    public static boolean isOmcsLockToSealCodeSwitch = false;
    /**
     * Mutable int starting at 0 and shared by the whole process. Unlike the final fields around
     * it, a write here is seen by every later reader in the same process, and it returns to 0 only
     * when the process restarts.
     */
    public static int mJumpType = 0;
    /**
     * From here on most fields are public static final Strings set from literals, which Java
     * treats as constant expressions: javac copies the text into each class that reads them. After
     * a value changes, every module that uses it must be recompiled, or it keeps the old text.
     */
    public static final String JUMP_TYPE = "jumpType";
    public static final String KEY_HV_TYPE = "key_hv_type";
    public static final String HV_TYPE_IN_STORAGE = "hv_in_storage";
    public static final String HV_TYPE_CAGE = "hv_cage";
    public static final String HV_TYPE_BUILD = "hv_build";
    public static final String HV_TYPE_IN_STORAGE_SPEC = "hv_in_storage_spec";
    /**
     * Unlike the other HV_TYPE values, this one is camel case with no underscores. Any match must
     * use this exact text, and equals is case-sensitive.
     */
    public static final String HV_TYPE_DELIVERY_SPEC = "hvDeliverySpec";
    public static final String HV_TYPE_HANDOVER_SPEC = "hv_handover_spec";
    public static final String KEY_SPECIAL_BUILD_TAG = "key_special_build_tag";
    public static final String KEY_SPECIAL_BUILD_DEST = "key_special_build_dest";
    public static final String KEY_CAGE_BUILD_DEST = "key_cage_build_dest";
    public static final String KEY_GRID_BUILD_PLANTYPE = "key_grid_build_bag_plan_type";

    /**
     * A String, unrelated in type to the int constants SHELF_TYPE_HK (0) and
     * SHELF_TYPE_HK_COLD_CABINET (1) declared further down, so it cannot stand in where those ints
     * are compared.
     */
    public static final String SHELF_TYPE_HK_KEY = "hk_shelf_type";
    public static final String KEY_WEIGHING_DEST_CODE = "key_weighing_dest_code";
    public static final String KEY_WEIGHING_ACCOUNT = "key_weighing_account";
    public static final String KEY_BAG_NO = "key_bag_no";
    public static final String KEY_BAG_LOAD_COUNT = "key_bag_load_count";
    /**
     * The two switch keys have different text, so a value stored under one is not found under the
     * other, even though both names mention the same TC-to-BN switch.
     */
    public static final String KEY_PBC_TC_TO_BN_SWITCH = "key_pbc_tc_to_bn";
    public static final String KEY_BUILD_BAG_TC_TO_BN_SWITCH = "key_build_bag_tc_to_bn";
    public static final String KEY_BUILD_ADD_WAY_BILL_PACKAGE_LIST = "key_build_add_way_bill_package_list";
    /**
     * The text leaves out the word build, so a text search for this key must use key_bag_id, not
     * the field name.
     */
    public static final String KEY_BUILD_BAG_ID = "key_bag_id";
    public static final String KEY_BAG_DEST_CODE = "key_bag_dest_code";
    public static final String KEY_BUILD_BAG_PRIORITY = "key_build_bag_priority";
    public static final String KEY_PBC_PRIORITY = "key_pbc_priority";
    /**
     * Unlike the surrounding snake_case keys, this value uses capitals and no underscores. Lookups
     * are case-sensitive, so key_is_build_unit or keyisbuildunit would not match it.
     */
    public static final String KEY_IS_BUILD_UNIT = "KeyIsBuildUnit";
    public static final String KEY_SPECIAL_ASSET_CODE = "key_special_asset_code";
    public static final String KEY_IS_BIG_CUSTOMER = "key_is_big_customer";
    public static final String KEY_CONTAINER_BIND_PLANK_LIST = "key_container_bind_plank_list";
    public static final String KEY_CONTAINER_BIND_PLANK_NO = "key_container_bind_plank_no";
    public static final String KEY_HEAVY_HCBOX_CUR_WAYBILL = "key_heavy_hcbox_cur_waybill";
    public static final String KEY_HEAVY_HCBOX_NUMBER = "key_heavy_hcbox_number";
    public static final String KEY_HEAVY_HCBOX_TAG = "key_heavy_hcbox_tag";
    public static final String KEY_NEW_MODEL_SORT_SCHEDULE = "new_model_sort_schedule";
    public static final String KEY_AUTO_WAREHOUSE_MAC = "auto_warehouse_lock_mac";

    //shardPreferences name
    public static final String BASEBIZ_KEY_PACKAGE = "key_has_real_package";

    /**
     * 幂等：重复扫描错误码
     */
    public static final String ERROR_CODE_REPEAT_RFID = "30309048";

    //不存在异常流程(SG：请求校验)
    public static final String NOT_NECESSARY_ERROR_CODE = "10105001";
    //必须异常(SG：请求校验)
    public static final String NECESSARY_ERROR_CODE = "10105002";

    /**
     * Same 10105 prefix as the two codes above; all three are eight-digit strings. No trimming or
     * padding is done here, so the compared text must match exactly.
     */
    public static final String NECESSARY_ERROR_CODE_WAREHOUSING = "10105006";
    //重复登录
    public static final String REPEAT_LOGIN_EXCEPTION = "9020101";
    //app版本号过低
    public static final String VERSION_CODE_LOW_ERROR_CODE = "4034399";
    /**
     * Seven digits, like REPEAT_LOGIN_EXCEPTION, and differs from it only in the last digit
     * (9020101 versus 9020102). A startsWith check on their shared prefix would match both.
     */
    public static final String REPEAT_LOGIN_ERROR_CODE = "9020102";
    /**
     * A plain string that the compiler does not check against any class. It must match the text
     * used on the other side exactly, and renaming or moving the receiver class leaves it
     * unchanged.
     */
    public static final String VERSION_CODE_LOW_ACTION =
            "com.sf.leafnet.receiver.VersionCodeLowBroadcast";
    //标识弱制异常流程的错误码
    public static final String ERROR_CODE_PKG_WEAK = "320";
    /**
     * The weak codes all end in 20 and differ in the first digit: 120, 220, 320 and 420 for the
     * common, intercept, package and handover names. They are strings, so the int 320 does not
     * equal ERROR_CODE_PKG_WEAK under equals.
     */
    public static final String ERROR_CODE_HANDOVER_WEAK = "420";
    public static final String ERROR_CODE_INTERCEPT_WEAK = "220";
    public static final String ERROR_CODE_COMMON_WEAK = "120";
    //进入其它sop流程的错误码
    public static final String ERROR_CODE_INTERCEPT_STRONG = "210";
    /**
     * The strong set follows the weak one but ends in 10. For the handover name, weak is 420 and
     * strong is 410, so the first digit pairs each strong code with its weak counterpart.
     */
    public static final String ERROR_CODE_HANDOVER_STRONG = "410";
    public static final String ERROR_CODE_COMMON_STRONG = "110";
    public static final String ERROR_CODE_PKG_STRONG = "310";
    //称重强制异常
    public static final String WEIGHTING_CHECK_WEAK_CONFIGURATION_NUM_ERROR = "30509321";
    /**
     * Configuration codes are odd (30509321, 30509323) and the estimate codes declared below are
     * even (30509320, 30509322). Within each kind, the strong code is the weak code plus 2.
     */
    public static final String WEIGHTING_CHECK_STRONG_CONFIGURATION_NUM_ERROR = "30509323";
    public static final String WEIGHTING_CHECK_CARD_ERROR_CODE = "32009002";
    /**
     * Shares the 305093 prefix with the weighting codes but is a separate value, 30509329, so a
     * check for the four weighting codes does not cover it.
     */
    public static final String ERROR_CODE_COLD_FORCE = "30509329";
    public static final String ERROR_CODE_FVP_UPLOAD_FAIL = "30409009";
    //拦截异常的type
    public static final String TYPE_INTERCEPT_WEAK = "2";
    public static final String TYPE_INTERCEPT_STRONG = "2";
    //称重强制异常 接口对应
    public static final String WEIGHTING_CHECK_WEAK_ESTIMATE_NUM_ERROR = "30509320";
    public static final String WEIGHTING_CHECK_STRONG_ESTIMATE_NUM_ERROR = "30509322";
    public static final String INTERCEPT_HQ_CODE = "CN36";
    public static final String ISSTOREWARMIDLG = "BL0000";

    //重复打包错误码
    public static final String ERROR_CODE_REPEAT = "10109008";

    /**
     * Route and type codes are short upper-case strings. T68 here is the same text as LIMIT_T68
     * declared later, so comparing the same input against either gives the same result.
     */
    public static final String WAYBILL_ROUTE_CODE_DT1 = "DT1";
    public static final String WAYBILL_TYPE_CODE_T_SIX_EIGHT = "T68";
    public static final String WAYBILL_TYPE_CODE_T_SEVEN = "T77";
    public static final String WAYBILL_TYPE_MAIN = "1";

    //打包运单号关联错误码
    public static final String ERROR_CODE_WAYBILL_REPEAT = "30809016";
    public static final String ERROR_CODE_NO_PACKAGE_INFO = "30309012";

    public static final String ERROR_CODE_SEPARATE_BUILD = "30309056";

    public static final String INTERCEPT_CODE_HK_SHELF_RED_FLUSH = "IN156";

    public static final String CIRCLE_PI_BOX_CODE = "circle_pi_box_code";
    /**
     * A relative path with no scheme, host or leading slash; it becomes a full address only once
     * combined with a base address elsewhere. The same holds for every URL_ path in this class.
     */
    public static final String URL_DETAIN_BACK_WAREHOUSE = "returnWarehouse/detainBackWarehouseV4";
    public static final String ERROR_CODE_CAGE_CHECK = "30309081";
    public static final String SOP_INIT_DATA = "sop_init_data";
    //SOP走完成功 关闭MainActivity
    public static final String SOP_FINISH_MAIN_ACTIVITY = "sop_finish_main_activity";
    /**
     * Two characters with a leading zero. As a string it stays 01, while Integer.parseInt would
     * turn it into 1 and lose the match.
     */
    public static final String SHCASSET_PAI_BOX = "01";
    //消息推送
    public static final String APP_START_MSG_URL = "appStartResource/messages";
    /**
     * These three keys share the app_switch prefix but are different strings, so reading
     * app_switch does not return what was stored under app_switch_config_cache.
     */
    public static final String APP_SWITCH = "app_switch";
    public static final String HEART_BEAT_RESULT = "heart_beat_result";
    public static final String APP_SWITCH_CONFIG_CACHE = "app_switch_config_cache";
    public static final String EVENT_UPDATE_DEPT_INFO = "update_opt_dept";
    public static final String EVENT_UPDATE_WEATHER = "update_weather";
    /**
     * Container type codes run C0, C1, C2, C3, C7 and C8. No constant here uses C4, C5 or C6, so a
     * loop from C0 to C8 would meet values with no name.
     */
    public static final String PCM_CONTAINER_TYPE_WAYBILL = "C0";
    public static final String PCM_CONTAINER_TYPE_PKG = "C1";
    public static final String PCM_CONTAINER_TYPE_DAI = "C2";
    public static final String PCM_CONTAINER_TYPE_CAGE = "C3";
    public static final String PCM_CONTAINER_TYPE_BOX = "C7";
    public static final String PCM_CONTAINER_TYPE_VL = "C8";
    //包集状态
    public static final String PCM_CONTAINER_STATUS_CREATE = "100000";
    /**
     * Statuses are six-digit strings in steps of 100000 for create, cancel and open. All have the
     * same length, so their order as text matches their order as numbers.
     */
    public static final String PCM_CONTAINER_STATUS_CANCEL = "200000";
    public static final String PCM_CONTAINER_STATUS_OPEN = "300000";
    /**
     * Differs from ERROR_CODE_SUB_MAIN_HAVE_BUILD (30509325) only in the last digit, so each must
     * be checked on its own.
     */
    public static final String ERROR_CODE_SUB_MAIN_BUILD = "30509326";
    //上报扫描信息URL
    public static final String URL_REPORT_SCAN_INFO = "o2odds-iss-dispatch/expressDeliveryMonitor/uploadData2PVMS";
    //已组子母包错误码
    public static final String ERROR_CODE_SUB_MAIN_HAVE_BUILD = "30509325";

    //下载前置集包档位表
    public static final String URL_PRE_BUILD_TABLE_DOWNLOAD =
            "advanceBuildBagPlan/queryAllByVersion";
    //下载前置集包距离表
    public static final String URL_PRE_BUILD_DISTANCE_TABLE_DOWNLOAD =
            "advanceBuildBag/pullTransportCapabilityV1";
    //上传网络信息并同步时间
    public static final String URL_NETINFO_UPLOAD = "monitor/uploadAppNet";
    //离线卸载urlv2
    public static final String URL_UPLOAD_OFFLINE_DATA = "RLS/uploadOfflineDataToFvp";
    //离线卸载url
    public static final String URL_UPLOAD_OFFLINE_DATA_NEW = "RLS/upload2FVP4Offline";
    //运单多路由标签路由数据
    public static final String URL_WAYBILL_ROUTE_LABEL = "RLS/getRlsWaybillInfo";
    //上传拦截异常到FVP
    public static final String URL_UPLOAD_INTERCEPT_DATA = "intercept/interceptReceipt";
    /**
     * Both intercept paths share the intercept/ segment and differ only in the last segment.
     * Swapping them compiles fine and only shows up at run time.
     */
    public static final String URL_INTERCEPT_REPORT = "intercept/uploadInterceptReceipt";
    //查询天气
    public static final String URL_QUERY_WEATHER_INFO = "weatherForecast/queryWeatherForecast";
    public static final String URL_QUERY_WEATHER_BY_REQUIREID =
            "weatherForecast/queryWeatherEvents";
    public static final String URL_QUERY_ZMJ_INFO = "intercept/queryZmjAndBigCusSendInfo";
    //路由拦截
    public static final String URL_ROUTE_INTERCEPT = "intercept/getRouteInterceptInfo";
    //路由拦截
    public static final String URL_ROUTE_INTERCEPTANDAOI =
            "deptCodeAndDistributeCode/getRouteInterceptAndAoiSort";

    public static final String URL_ROUTE_INTERCEPT_HANDSEND_AOI =
            "handSend/aoiJointCompositeCheck";
    //上传网点公共信息
    public static final String URL_UPLOAD_COMMON_DEPT = "checkup/insertOperateEmpOrgCode";
    public static final String URL_CHECK_RES_USER_DEPT = "checkup/queryNetSiteInfo";
    public static final String URL_CHECK_RES_USER = "checkup/checkMixResUser";

    public static final String URL_QUERY_RELATIVE_DEPT = "tmDepartmentService/queryRelateDept";
    public static final String URL_PRINT_GRID_CONFIG = "exceptionHandle/gridConfigure";
    public static final String URL_QUERY_GRID_CONFIG = "exceptionHandle/queryGridConfigure";
    public static final String URL_UPLOAD_95_DATA = "intercept/uploadFvp95";
    public static final String URL_RETURN_THIRD_INFO = "overRange/getThirdInfo";
    //下载网点信息
    public static final String URL_QUERY_DEPT_INFO = "checkup/queryDeptInfoFromCms";
    public static final String URL_QUERY_DEPT_TYPE = "checkup/queryDeptType";
    public static final String URL_QUERY_DISTRICT_LIST = "checkup/queryDistrictList";
    //超区件转第三方
    public static final String URL_ORIGINAL_FORWARD_THIRD_WAYBILL = "overRange/queryWaybillInfo";
    public static final String ORIGINAL_FORWARD_THIRD_URL = "overRange/redirectWaybill";
    public static final String ORIGINAL_KERRY_FORWARD_THIRD_URL = "overRange/kerryRedirect";
    public static final String TRANSFER_ORDER_URL = "deptCodeAndDistributeCode/confirmCourierMatch";
    //查询工作状态
    public static final String URL_CHECK_WORK_STATE =
            "deptCodeAndDistributeCode/queryOperateAuthority";
    public static final String URL_ASK_FOR_WORK =
            "deptCodeAndDistributeCode/createApprovalProcess";
    public static final String URL_HW_REPORT = "dt900Service/reportWaybillNeedRepackage";
    /**
     * Employee permission values are spread out: 1 and 2 here, and 3 and 4 further down at
     * EMP_PERMISSION_ALL and EMP_PERMISSION_PICKUP. All four are single-digit strings, so a switch
     * on them needs string case labels.
     */
    public static final String EMP_PERMISSION_NONE = "1";
    public static final String EMP_PERMISSION_DELIVERY = "2";
    public static final String EMP_TRAIN_STATUS_NO = "0";
    public static final String EMP_TRAIN_STATUS_YES = "1";
    public static final String CAGE_IN_TRANSIT = "3";
    public static final String KEY_SCAN_CODE = "key_scan_code";
    /**
     * Two fields with identical text. As compile-time constants they are even the same interned
     * String object, but code should still compare them with equals.
     */
    public static final String BAG_NO_WITH_TAG = "RFID";
    public static final String EDTD_CHECK_RFID = "RFID";
    /**
     * One of seven single-digit sound-waybill codes spread through the class, running 0 to 6. This
     * one is 2, between IS_FW_SOUND_WAYBILL (1) and the 3 assigned further down.
     */
    public static final String IS_CHANNEL_SOUND_WAYBILL = "2";
    public static final String FLAG_A = "A";
    //系统编码
    public static final String O2ODDSISS = "o2o-dds-iss";
    /**
     * OLD_SYSTEM_CODE has the same text as BAR_SN below and differs from O2ODDSISS above only in
     * letter case. equals tells them apart; equalsIgnoreCase would treat all three as the same.
     */
    public static final String OLD_SYSTEM_CODE = "O2O-DDS-ISS";
    public static final String NEW_SYSTEM_CODE = "EOS-ISS-CORE";
    public static final String KEY_REQUIRE_ID = "key_require_id";
    public static final String KEY_JUMP_BUILDBAG_FROM = "key_jump_buildbag_from";
    public static final String URL_QUERY_CUSTOM_INFO = "extraBuildBag/getAllTheCustomsList";
    public static final String KEY_GET_BUILD_BGA_WITH_WAYBILL = "key_get_build_bag_with_waybill";
    public static final String EMP_PERMISSION_ALL = "3";
    public static final String EMP_PERMISSION_PICKUP = "4";
    //审核状态
    public static final int AUDIT_STATE_NO_ASK = 0;
    /**
     * Audit states are ints from 0 to 3: no request, in review, passed, rejected. 0 is also an int
     * field's default, so an unset state reads as AUDIT_STATE_NO_ASK.
     */
    public static final int AUDIT_STATE_AUDITING = 1;
    public static final int AUDIT_STATE_PASS = 2;
    public static final int AUDIT_STATE_REJECT = 3;
    public static final String BAR_SN = "O2O-DDS-ISS";
    public static final String KEY_EMP_CODE = "key_emp_code";
    public static final String CSTORES_HEAD = "SF";
    public static final String KEY_TARGET = "target";
    public static final String HIGH_VALUE_RE_SUBMIT_FLAG = "1";
    public static final String XS = "XS";
    //异常上报
    public static final String KEY_EXCEPT_REPORT_LIST_TYPE = "key_except_report_list_type";
    public static final String EXCEPT_REPORT_LIST_TYPE_PRINT = "2";
    /**
     * Holds a fully qualified activity class name as a plain string. The compiler does not tie it
     * to the class, so renaming or moving that class leaves this text stale with no build error.
     * The same holds for every *_ACTION and ACT_ class-name string below.
     */
    public static final String EXCEPT_HOME_ACTION = "com.sf.leafnet.exceptreport.view.ExceptionHomeActivity";
    public static final String EXCEPT_TAB_HOME_ACTION =
            "com.sf.leafnet.exceptreport.fragment.index.ExceptLoadFragmentActivity";
    public static final String KEY_SORT_RESULT = "SORT_RESULT";
    public static final String IS_DYNAMIC_SOUND_WAYBILL = "6";
    public static final String KEY_OFFLINE_PROCESS_TYPE = "key_offline_process_type";
    public static final String OFFLINE_CAGE_BUILD = "25";
    public static final String OFFLINE_PACKAGE = "21";
    public static final String KEY_OFFLINE_OPERATE_REASON = "key_offline_reason";
    public static final String KEY_OPERATE_TYPE = "key_operate_type";
    public static final String OFFLINE_CAGE_DELETE = "22";
    public static final String OFFLINE_DELETE = "32";
    public static final String OFFLINE_PACKAGE_DELETE = "22";
    public static final String OFFLINE_DELIVERY = "44";
    public static final String OFFLINE_CLOSE_ERROR_CODE = "1403";
    public static final String OFFLINE_INSERT_ORIGINAL_STATE = "0";
    public static final String OFFLINE_OPERATE_TAG = "NEW";
    public static final String OFFLINE_PACKAGE_ALL = "618";
    /**
     * The four express types run 1 to 4 for waybill, package, cage and bag. They are separate from
     * the int set TYPE_WAYBILL to TYPE_SUBMAIN_BAG declared later, which also starts at 1 but uses
     * 2 for cage and 3 for bag.
     */
    public static final String OFFLINE_EXPRESS_TYPE_WAYBILL = "1";
    public static final String OFFLINE_EXPRESS_TYPE_PACKAGE = "2";
    public static final String OFFLINE_EXPRESS_TYPE_CAGE = "3";
    public static final String OFFLINE_EXPRESS_TYPE_BAG = "4";
    /**
     * Same text, 30, as LOAD_VEHICLE_TYPE, but a separate declaration, so changing one leaves the
     * other untouched.
     */
    public static final String OFFLINE_LOAD = "30";
    public static final String KEY_RELATION_FLAG = "relationFlag";
    public static final String IS_SLOW_SOUND_WAYBILL = "0";
    public static final String IS_FW_SOUND_WAYBILL = "1";
    public static final String FAYABLE = "FAYA";
    public static final String XS2310 = "XS2310";
    public static final String ACTION_ACT_MAIN = "com.sf.leafnet.view.act.MainActivity";
    public static final String ACTION_RF_OMCS_MAIN_ACT =
            "com.sf.loadunload.view.activity.LoadUnloadMainActivity";
    /**
     * Not final, unlike the other activity names, so it is read at run time and any class may
     * reassign it. ACT_LOAD_VEHICLE starts with the same text but is final, so it keeps that text
     * even after this field changes.
     */
    public static String ACTION_RF_OMCS_LOAD_VEHICLE =
            "com.sf.leafnet.handover.view.LoadVehicleActivity";
    /**
     * Also non-final: its value stands only until some code writes a new name into it, and after
     * that every reader sees the new one.
     */
    public static String ACTION_TRUST_LOAD_VEHICLE =
            "com.sf.leafnet.handover.view.LoadTrustCustomerActivity";
    public static final String ACTION_RF_OMCS_UNLOAD_VEHICLE =
            "com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity";
    public static final String ACTION_RF_OMCS_LOAD_SUCCESS =
            "com.sf.leafnet.handover.view.RfOmcsLoadSuccessActivity";
    /**
     * Computed rather than written out. String.replace swaps every occurrence of UnloadVehicle,
     * giving the same package with RfOmcsUnloadSuccessActivity as the class name. The initializer
     * calls a method, so this is not a constant expression: readers fetch it at run time, and it
     * is set when Constants is initialized.
     */
    public static final String ACTION_RF_OMCS_UNLOAD_SUCCESS =
            "com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity".replace("UnloadVehicle", "UnloadSuccess");
    public static final String ACTION_RF_OMCS_SEAL_ACTIVITY =
            "com.sf.loadunload.view.activity.OmcsSealActivity";
    public static final String ACTION_RF_OMCS_SEAL_SUCCESS =
            "com.sf.leafnet.handover.view.RfOmcsSealTaskSuccessActivity";
    public static final String ACTION_RF_OMCS_UNSEAL_ACTIVITY =
            "com.sf.leafnet.handover.view.OmcsUnsealVehicleActivity";
    public static final String ACTION_RF_OMCS_UNSEAL_SUCCESS =
            "com.sf.loadunload.view.activity.OmcsUnsealSuccessActivity";
    public static final String ACTION_RF_OMCS_UNSEAL_TAKE_PHOTO_ACTIVITY =
            "com.sf.leafnet.handover.view.OmcsUnsealVehicleTakePhotoActivity";
    public static final String ACTION_RF_ADVANCE_LOAD_VEHICLE =
            "com.sf.leafnet.handover.view.RfAlLoadVehicleActivity";
    public static final String ACTION_OMCS_SEAL_ACTIVITY =
            "com.sf.leafnet.handover.view.OmcsSealVehicleActivity";
    public static final String ACTION_OMCS_UNLOAD_SUCCESS =
            "com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity";
    public static final String ACTION_SEAL_TASK_ACTIVITY =
            "com.sf.leafnet.handover.view.VehicleSealTaskActivity";
    public static final String ACTION_AL_VEHICLE = "com.sf.leafnet.handover.view.AlLoadVehicleActivity";
    public static final String ACTION_WEIGHTING_CREATE_LAOD_TASK =
            "com.sf.leafnet.handover.view.WeightingCreateLoadTaskActivity";
    public static final String ACTION_CHECK_BOX = "com.sf.leafnet.view.CheckBoxActivity";
    public static final String HANDOVER_ACTION = "com.sf.leafnet.handover.view.HandoverScanActivity";
    public static final String LOAD_UNLOAD_TOGETHER_ACTION =
            "com.sf.loadunload.view.activity.VehicleTaskListActivity";
    public static final String LOAD_UNLOAD_TOGETHER_CHECK_ACTION =
            "com.sf.leafnet.handover.view.VehicleCheckItemActivity";
    public static final String START_GRID_SORT_MAIN_ACTION =
            "com.sf.leafnet.handover.view.RfGridInspectionMainActivity";
    public static final String VEHICLE_NUMBER_INTENT_TAG = "VEHICLE_NUMBER_INTENT_TAG";
    /**
     * Open is 1 and closed is 0. OMCS_JUST_CLOSE_LOCK below also holds 1, with the opposite
     * meaning by name, so a value from one set must never be checked against the other.
     */
    public static final String TYPE_LOCK_STATUS_OPEN = "1";
    public static final String TYPE_LOCK_STATUS_CLOSE = "0";
    public static final String KEY_CURRENT_SORT_SCHEDULE = "current_sort_schedule";
    public static final String OMCS_LOCK_INFO = "omcs_lock_info";
    public static final String ACT_OMCS_LOAD_VEHICLE =
            "com.sf.leafnet.handover.view.RfOmcsLoadVehicleActivity";
    public static final String ACT_LOAD_VEHICLE = "com.sf.leafnet.handover.view.LoadVehicleActivity";
    public static final String KEY_VEHICLE_TYPE = "key_vehicle_type";
    public static final String ACTION_OFFLINE_VEHICLE_SEAL =
            "com.sf.leafnet.offline.view.OfflineSealScanLogoActivity";
    public static final String ACTION_OFFLINE_VEHICLE_UNSEAL =
            "com.sf.leafnet.offline.view.OfflineUnsealScanLogoActivity";
    public static final String KEY_LOADUNLOAD_LIST_TYPE = "key_loadunload_list_type";
    public static final int TYPE_LOADUNLOAD_LIST_1 = 1;
    public static final String KEY_TWO_SEND_FLAG = "twoSendFlag";
    public static final String KEY_UNLOAD_TAG = "unloadTag";
    public static final String LOAD_VEHICLE_TYPE = "30";
    public static final String UNLOAD_VEHICLE_TYPE = "31";
    /**
     * Its text reads as LOAD_VEHICLE_TYPE (30) followed by OFFLINE_WEIGHT (209), but it is a
     * separate literal, so changing either of those does not change this value.
     */
    public static final String WEIGHT_LOAD_VEHICLE_TYPE = "30209";
    public static final String OMCS_CHOOSE_TASK_PARAM = "omcs_choose_task_param";
    /**
     * OMCS lock operations run 1 to 5, with 1 declared last at OMCS_JUST_CLOSE_LOCK. All are
     * strings, so comparing them needs no parsing.
     */
    public static final String OMCS_CLOSE_AND_UPLOAD = "2";
    public static final String OMCS_OPEN_AND_LOCK = "3";
    public static final String OMCS_JUST_OPEN_LOCK = "4";
    public static final String OMCS_OPEN_SEND_LOCK = "5";
    public static final String OMCS_JUST_CLOSE_LOCK = "1";
    public static final String CALL_PHONE_NUMBER = "call_phone_number";
    //电子锁开关
    public static final String ACTION_BRLOCKER_ACTIVITY =
            "com.sf.leafnet.electroniclock.OpenLockActivity";
    public static final String URL_CALL_HOSPITAL_V1 = "exceptionHandle/callHospitalV1";
    public static final String BTLOCKER_BLUTOOTH_SCAN_ACTION =
            "com.sf.leafnet.electroniclock.BluetoothScanActivity";
    public static final String QUERY_MAIN_ACTION = "com.sf.leafnet.view.QueryExpressActivity";
    public static final String BTLOCKER_CLOSE_OR_OPEN_TAG = "btlocker_close_or_open_tag";
    public static final String BTLOCKER_OPEN_TRUE = "btlocker_open_true";
    public static final String BTLOCKER_CLOSE_TRUE = "btlocker_close_true";
    public static final String BTLOCKER_SKIP_OPEN_ACTION_CONTINUE_KEY =
            "btlocker_skip_open_action_continue_key";
    public static final String BTLOCKER_SKIP_OPEN_ACTION_KEY =
            "btlocker_skip_open_action_key";
    public static final String BTLOCK_TYPE_HANDOVER_DDS = "btLock_Type_handover_dds";
    public static final String BTLOCK_TYPE_HANDOVER_OMCS = "btLock_Type_handover_omcs";
    public static final String BTLOCK_TYPE_HANDOVER_PHYSICAL = "btLock_Type_handover_physical";
    public static final String LOCK_SOURCE_OP_TASK_LIST_VIRTUAL = "1";
    /**
     * Two independent int pairs that both use 0 and 1. A 0 means completion in one pair and an
     * unchanged unlock flag in the other, so the number alone says nothing without knowing which
     * field it came from.
     */
    public static final int COMPLETE_LOCK_TYPE_COMPLETE = 0;
    public static final int COMPLETE_LOCK_TYPE_CHANGE_TO_SEAL = 1;
    public static final int UNLOCK_FLAG_NOT_CHANGED = 0;
    public static final int UNLOCK_FLAG_CHANGED = 1;
    public static final String BUILD_BAG_MENU_ACTION =
            "com.sf.leafnet.buildbag.view.BuildBagActivity";
    public static final String PBC_SUB_MAIN_BUILD_ACTION =
            "com.sf.leafnet.buildunit.view.SubMainBuildBagInitActivity";
    public static final String CONTAINER_BUILD_MENU_ACTION =
            "com.sf.leafnet.buildsort.view.ContainerBuildMenuActivity";
    public static final String PRE_BUILD_CONTAINER_ACTION =
            "com.sf.leafnet.buildsort.view.PreBuildContainerActivity";
    public static final String CONTAINER_BIND_PLANK_ACTION =
            "com.sf.leafnet.buildunit.view.BuildCageBindCageVehicleActivity";
    public static final String COLD_TRANSPORT_ACTION =
            "com.sf.leafnet.view.ColdTransportActivity";
    public static final String REFACTOR_BUILD_ADD_WAYBILL_ACTION =
            "com.sf.leafnet.buildunit.view.BuildAddWaybillActivity";
    public static final String REFACTOR_BUILD_UNIT_ACTION =
            "com.sf.leafnet.buildunit.view.BuildUnitInitActivity";
    public static final String BUILDAOIACTIVITY_ACTION = "com.sf.leafnet.buildunit.view.BuildAoiActivity";
    public static final String HV_BUILD_ACTION = "com.sf.leafnet.buildunit.view.HighValueBuildInitActivity";
    public static final String SUB_MAIN_SORT_ACTION = "com.sf.leafnet.buildunit.view.SubMainSortMainActivity";
    public static final String PRINT_PAPER_CHECK_TAG = "noTip";
    public static final String KEY_PRINT_PAPER_CHECK_TAG = "key_print_paper_type_check";
    /**
     * PBC_TC is 0 and PBC_BN is 1, the same numbers as BUILD_BAG_TC and BUILD_BAG_BN further down.
     * PRINT_PAPER_CHECK_PBC also holds 1.
     */
    public static final int PRINT_PAPER_CHECK_PBC = 1;
    public static final int PBC_TC = 0;
    public static final int PBC_BN = 1;
    public static final String KEY_CORRECT_OUT_TAG = "key_correct_out_tag";
    public static final String SORT_CORRECT_OUT_TAG = "1";
    public static final String KEY_CORRECT_OUT_EMP_TAG = "key_correct_out_emp_tag";
    public static final String KEY_SORT_CORRECT_OLD_AREA = "oldTeam";
    public static final String KEY_SORT_CORRECT_HV = "hv_correct";
    public static final String KEY_SORT_CORRECT_WAYBILL = "currentWaybill";
    public static final String KEY_GRID_INFO = "gridInfo";
    public static final String KEY_SORT_UNLOAD_TYPE = "sortUnloadType";
    /**
     * Two-character codes. startsWith("T1") would also match a longer code such as T10, so equals
     * is needed to single one out.
     */
    public static final String LIMIT_TYPE_T8 = "T8";
    public static final String LIMIT_TYPE_T1 = "T1";
    public static final String KEY_SP_ICON_SEQ = "sp_main_icon_seq";
    public static final String KEY_SP_HIDDEN_ICON_SEQ = "sp_main_hidden_icon_seq";
    public static final String URL_QUERY_MAIN_ICON_SEQ = "appIconConfig/queryConfigByEmpCode";
    public static final String URL_SAVE_MAIN_ICON_SEQ = "appIconConfig/uploadConfig";
    public static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";

    public static final String CM_SPECIAL_BAG = "1";

    public static final String CM_HBOX_OLD_BAG = "2";

    /**
     * Ints 0 and 1. Since 0 is an int's default, an unset shelf type reads as SHELF_TYPE_HK rather
     * than failing.
     */
    public static final int SHELF_TYPE_HK = 0;
    public static final int SHELF_TYPE_HK_COLD_CABINET = 1;

    //冷柜入口来源
    public static final String COLD_CABINET_SRC_KEY = "cold_cabinet_src";
    /**
     * Source values start at 1, so a 0 read from an unset int matches neither entry point.
     */
    public static final int COLD_CABINET_SRC_MAINPAGE = 1;
    public static final int COLD_CABINET_SRC_EXC_MARK = 2;

    public static final String ACTION_OFFLINE_BUILD =
            "com.sf.leafnet.offline.view.OfflineBuildPackageActivity";
    public static final String ACTION_OFFLINE_CHANGE =
            "com.sf.leafnet.offline.view.OfflineChangeVehicleActivity";
    public static final String ACTION_OFFLINE_STOCK_DETAIN_IN_WAREHOUSE =
            "com.sf.offline.view.DeliveryTakeOfflineActivity";
    public static final String ACTION_OFFLINE_STRORAGE_WAREHOUSE =
            "com.sf.leafnet.offline.view.OfflineStorageWarehouseActivity";
    public static final String ACTION_OFFLINE_CAGE_BUILD =
            "com.sf.offline.view.OfflineCageBuildScanCodeActivity";
    public static final String ACTION_OFFLINE_EMP_SCAN =
            "com.sf.leafnet.offline.view.OfflineEmpCodeScanActivity";
    public static final String ACTION_OFFLINE_PACKAGE =
            "com.sf.leafnet.offline.view.OfflinePackageInitActivity";
    public static final String ACTION_OFFLINE_SCAN_CODE =
            "com.sf.leafnet.offline.view.OfflineScanCodeActivity";
    public static final String ACTION_OFFLINE_TASK_LIST =
            "com.sf.leafnet.offline.view.OfflineVehicleTaskListActivity";
    public static final String ACTION_OFFLINE_VEHICLE_LOGO =
            "com.sf.leafnet.offline.view.InputVehicleCodeOfflineActivity";
    public static final String ACTION_OFFLINE_VEHICLE_MAIN =
            "com.sf.leafnet.view.act.CrashOperationActivity";
    public static final String ACTION_CHANGE_CAR =
            "com.sf.leafnet.handover.view.ChangeVehicleWithTaskOrgTagActivity";
    public static final String ACTION_PRINT_LIST =
            "com.sf.leafnet.exceptreport.view.ExceptReportListActivity";
    public static final String ACTION_HEAVY_BUILD_BOX =
            "com.sf.leafnet.buildunit.view.HeavyBuildWithHCBoxInitActivity";
    public static final String ACTION_SPEC_HIGH_VALUE_TO_DELIVERY =
            "com.sf.warehousehandover.view.activity.SpecHighValueToDeliveryActivity";
    public static final String ACTION_AIRLINE_WEIGHTING_RECEIVE =
            "com.sf.leafnet.view.AirLineWeightReceiveActivity";
    /**
     * Single upper-case letters. equals rejects lower-case y or n; equalsIgnoreCase accepts them.
     */
    public static final String STR_YES = "Y";
    public static final String STR_NO = "N";
    /**
     * Two dashes rather than an empty string, so isEmpty() returns false for it and a blank check
     * will not treat it as missing.
     */
    public static final String EMPTY_STR = "--";
    //拍照请求码
    public static final int REQUEST_CODE_TAKE_CARRIAGE_PHOTO = 4404;

    //离线车辆
    public static final String OFFLINE_UNLOAD = "31";
    /**
     * The offline vehicle codes on these lines are 31, 36, 37, 35, 33, 43 and 209, not in numeric
     * order. Most have two digits but OFFLINE_WEIGHT has three, so fixed-width parsing of these
     * codes would break.
     */
    public static final String OFFLINE_SEAL = "36";
    public static final String OFFLINE_UN_SEAL = "37";
    public static final String OFFLINE_CHANGE_VEHICLE = "35";
    public static final String OFFLINE_BACK_WAREHOUSE = "33";
    public static final String OFFLINE_STORAGE_WAREHOUSE = "43";
    public static final String OFFLINE_WEIGHT = "209";

    /**
     * Four high-value flags all hold 1 as separate declarations, so a change to one does not carry
     * over to the others.
     */
    public static final String EMP_HIGH_VALUE_TAG = "1";
    public static final String HIGH_VALUE_SUBMIT_TAG = "1";
    public static final String HIGH_VALUE_SUBMIT_FLAG = "1";
    public static final String HIGH_VALUE_LOAD_FLAG = "1";
    //高货值提示语
    public static final String HIGH_VALUE_SUBMIT_WARING_TAG = "1";
    /**
     * The warning tag uses 1 and 2, so this submit variant differs from
     * HIGH_VALUE_SUBMIT_WARING_TAG only in its digit.
     */
    public static final String HIGH_VALUE_SUBMIT_WARING_TAG_SUBMIT = "2";
    //高货值交接
    public static final String HIGH_VALUE_HANDOVER_STAGE_LOAD = "LOADING";
    /**
     * Stage, status and type values in this group are upper-case words, not digits. equals is
     * case-sensitive, so a lower-case loading would not match.
     */
    public static final String HIGH_VALUE_HANDOVER_STAGE_UNLOAD = "UNLOADING";
    public static final String HIGH_VALUE_HANDOVER_STATUS_SCAN = "SCANNED";
    public static final String HIGH_VALUE_HANDOVER_STATUS_UNSCAN = "PENDING_SCAN";
    public static final String HIGH_VALUE_HANDOVER_TYPE_BAG = "BAG";
    public static final String HIGH_VALUE_HANDOVER_TYPE_CAGE = "CAGE";
    public static final String HIGH_VALUE_HANDOVER_TYPE_PACKAGE = "PACKAGE";
    /**
     * The value is PIECE, not WAYBILL, so any match on the text must look for PIECE even though
     * the field name says waybill.
     */
    public static final String HIGH_VALUE_HANDOVER_TYPE_WAYBILL = "PIECE";

    /**
     * Pay methods run 1 to 3 as strings, so the int 1 does not equal BIG_CUSTOMER_PAY_METHOD_SEND.
     */
    public static final String BIG_CUSTOMER_PAY_METHOD_SEND = "1";
    public static final String BIG_CUSTOMER_PAY_METHOD_REC = "2";
    public static final String BIG_CUSTOMER_PAY_METHOD_THIRD = "3";
    public static final String URL_BIG_CUSTOMER_LEGITIMACY_CHECK = "weighingService/checkCustomerCode";
    public static final String URL_BIG_CUSTOMER_REAL_INFO_UPLOAD = "weighingService/uploadRealInfoToIDSS";
    public static final String URL_BIG_CUSTOMER_QUERY_GOODS_INFO = "customerGoodsService/queryGoodsInfoList";
    public static final String BIG_CUSTOMER_MAIN_ACTION = "com.sf.leafnet.view.BigCustomerMainActivity";

    public static final String SPECIAL_PALLET_DEST_ACTION = "com.sf.leafnet.view.WeightCageDestFilterActivity";
    public static final int SPECIAL_PALLET_DEST_CODE = 2023;

    public static final String SPECIAL_MENU_ACTION = "com.sf.leafnet.view.act.SpecialMenuActivity";
    public static final String SPECIAL_BUILD_BAG_ACTION =
            "com.sf.leafnet.buildunit.view.SpecBuildAddWaybillActivity";
    public static final String SPECIAL_HANDOVER_ACTION =
            "com.sf.leafnet.handover.view.HighValueHandoverScanActivity";
    public static final String SPECIAL_CM_ACTION =
            "com.sf.leafnet.buildunit.view.CageMergeActivity";
    public static final String SPECIAL_BUILD_CAGE_ACTION =
            "com.sf.leafnet.buildunit.view.SpecialShipmentCageActivity";
    public static final String SPECIAL_BUILD_TYPE_LOAD = "1";
    public static final String SPECIAL_BUILD_TYPE_NORMAL = "0";

    //特殊件类型
    public static final int SPECIAL_TYPE_FT = 1;
    /**
     * Special types run 1 to 8 as ints. The waybill mask set below also names fresh, fragile, wine
     * and others, but with different numbers (fresh is 5 here and 1 there), so a value from one
     * set must not be passed where the other is expected.
     */
    public static final int SPECIAL_TYPE_FRAGILE = 2;
    public static final int SPECIAL_TYPE_SM = 3;
    public static final int SPECIAL_TYPE_A = 4;
    public static final int SPECIAL_TYPE_FRESH = 5;
    public static final int SPECIAL_TYPE_D_TYPE = 6;
    public static final int SPECIAL_TYPE_WINE = 7;
    public static final int SPECIAL_TYPE_CITY = 8;

    //运单掩码类型
    public static final int WAYBILL_MASK_TYPE_FRESH = 1;
    /**
     * Mask types run 1 to 12 with no gaps. WAYBILL_MASK_SUB_MOM_BUILD_BAG and
     * WAYBILL_MASK_HIGH_VALUE continue the count at 11 and 12 even though their names drop the
     * TYPE part.
     */
    public static final int WAYBILL_MASK_TYPE_TRUST = 2;
    public static final int WAYBILL_MASK_TYPE_D_TYPE = 3;
    public static final int WAYBILL_MASK_TYPE_WINE = 4;
    public static final int WAYBILL_MASK_TYPE_TC = 5;
    public static final int WAYBILL_MASK_TYPE_FT = 6;
    public static final int WAYBILL_MASK_TYPE_FRAGILE = 7;
    public static final int WAYBILL_MASK_TYPE_SM = 8;
    public static final int WAYBILL_MASK_TYPE_A = 9;
    public static final int WAYBILL_MASK_TYPE_FLAT = 10;
    public static final int WAYBILL_MASK_SUB_MOM_BUILD_BAG = 11;
    public static final int WAYBILL_MASK_HIGH_VALUE = 12;

    public static final String URL_CHECK_OPEN_CONFIG = "checkup/queryDeptAllSwitch";
    public static final String URL_QUERY_NS_CONFIG = "csmService/queryAllNsCfg";

    /**
     * These are parameter names, not values, in camel case or lower case. They must keep their
     * exact casing, since waybillNo and waybillno are different strings.
     */
    public static final String PARAMS_MARK = "mark";
    public static final String PARAMS_WAYBILLNO = "waybillNo";
    public static final String PARAMS_DEPT_TYPE = "deptType";
    public static final String PARAMS_USERNAME = "username";
    /**
     * Weighting entry points run 1 to 6 as strings. KEY_ENTRY_AIRLINE_RECEIVE is a key name, not
     * one of these values.
     */
    public static final String PARAM_ENTRY_WEIGHTING_RECEIVE = "1";
    public static final String PARAM_ENTRY_WEIGHTING_VEHICLE_NOTASK = "2";
    public static final String PARAM_ENTRY_WEIGHTING_VEHICLE_OMCS = "3";
    public static final String PARAM_ENTRY_WEIGHTING_VEHICLE_ALLOAD = "4";
    public static final String PARAM_ENTRY_WEIGHTING_BUILD_PKG = "5";
    public static final String PARAM_ENTRY_WEIGHTING_BUILD_CAGE = "6";
    public static final String KEY_ENTRY_AIRLINE_RECEIVE = "key_entry_airline_receive";
    //称重入口
    public static final String WEIGHTING_ENTRY = "weighting_entry";
    /**
     * FW is 0 and VIP is 1. RECIVE_WAYBILL_IS_FW and RECIVE_WAYBILL_IS_CUSTOMER reuse the same 0
     * and 1 as a separate pair, so the digits alone do not say which pair they belong to.
     */
    public static final String WEIGHTING_ENTRY_FW = "0";
    public static final String WEIGHTING_ENTRY_VIP = "1";
    public static final String RECIVE_WAYBILL_IS_FW = "0";
    public static final String RECIVE_WAYBILL_IS_CUSTOMER = "1";
    public static final String INTELLIGENT_SORT_ACTION = "com.sf.intelligentsort.view.IntelligentSortActivity";
    public static final String INTELLIGENT_SORT_PRT_ACTION = "com.sf.intelligentsort.view.IntelligentSortPrtActivity";
    public static final String SMART_SORT_ACTION = "com.sf.sort.refactorview.SortActivity";
    public static final String SMART_SORT_CORRECT_AOI_ACTION = "com.sf.sort.view.CorrectAoiActivity";
    public static final String SMART_SORT_CORRECT_AOI_CODE_ACTION = "com.sf.sort.view.CorrectAoiCodeActivity";

    public static final String AL_FORM_LOAD_UNLOAD = "LOADUNLOAD";

    /**
     * Sort type B is 1 and T is 2. These single digits also appear in many unrelated sets in this
     * class, so the digit alone does not identify a sort type.
     */
    public static final String BUILD_SORT_TYPE_B = "1";
    public static final String BUILD_SORT_TYPE_T = "2";

    public static final String HV_ACTION = "com.sf.leafnet.handover.view.HVMainActivity";
    /**
     * Both fields hold the same non-ASCII text. javac must read the source with the encoding the
     * file was saved in, or the stored characters will differ from what is shown.
     */
    public static final String STAR_HOUSE_KEEPER = "星管家";
    public static final String XGJ_HOST = "星管家";

    public static final String EXTRA_TYPE_SON_MOTHER = "1";
    public static final String EXTRA_TYPE_DOUBLE_DELIVERY = "2";

    public static final String IS_WITH_REQUIRED_ID = "is_with_required_id";

    /**
     * Version tags share the HHT prefix and differ in the last digit. equals keeps HHT5, HHT6 and
     * HHT7 apart, while startsWith("HHT") would accept all three.
     */
    public static final String BAR_VERSION_5 = "HHT5";
    public static final String BAR_VERSION_6 = "HHT6";
    public static final String BAR_VERSION_7 = "HHT7";

    //扫描广播
    public static final String SCANNER_ACTION = "com.android.server.scannerservice.broadcast";
    /**
     * The debug action differs from the normal one, and its data key differs too (barStr versus
     * scannerdata), so a value read under one key is not found under the other.
     */
    public static final String SCANNER_ACTION_DEBUG = "com.leafnet.action.barcode.debug";
    public static final String SCANNER_RESULT_DATA = "scannerdata";
    public static final String SCANNER_RESULT_DATA_DEBUG = "barStr";

    /**
     * Seven characters, including two pipe characters. For a scan such as GJXB|0|ABC, startsWith
     * matches and substring(7) gives ABC. In String.split the pipe is a regular-expression
     * metacharacter, so splitting on this text needs it quoted, for example with Pattern.quote.
     */
    public static final String PREFIX_GJXB_QRCODE = "GJXB|0|"; //国际小包头码前缀

    public static final String OSS_COMMON_INFO_TAG = "CommonInfo";

    /**
     * Contains lower-case letters, and equals is case-sensitive, so an upper-case form of the same
     * characters would not match.
     */
    public static final String XSBLUE4fLAG = "ff90010001";

    public static final String KEY_INTENT_PKG_NO = "key_pkg_no";

    public static final String URL_CHECK_TRAY_USABLE = "tempCageRefactor/queryCageStatus";
    /**
     * Usable is 1 and unusable is 2. Any other text, such as an empty string, matches neither.
     */
    public static final String CAGE_USABLE = "1";
    public static final String CAGE_UNUSABLE = "2";

    public static final String URL_BIND_CAGE_ID = "advanceBuildContainer/bindCageAssetId";
    public static final String URL_GET_CAGE_INFO = "advanceBuildContainer/getContainerInfo";
    public static final String URL_GET_CONTAINER_INFO = "deleteFromContainer/queryContainerInfo";
    public static final String URL_GET_CONTAINER_INFO_V1 = "deleteFromContainer/queryContainerInfoV1";
    public static final String URL_CALL_HOSPITAL = "forExceptionService/callHospital";

    /**
     * Lower-case words; equals would not match Dialog or TOAST.
     */
    public static final String CALL_HOSPITAL_TYPE_DIALOG = "dialog";
    public static final String CALL_HOSPITAL_TYPE_TOAST = "toast";

    /**
     * Piece kinds run 0 to 4, with 0 for PIECE_NULL. That 0 is a real string, not a null
     * reference, so a null check does not detect it.
     */
    public static final String PIECE_NULL = "0";
    public static final String PIECE_HIGH_IRON = "1";
    public static final String PIECE_FRESH_SHIPMENT = "2";
    public static final String PIECE_ROUTE_SHIPMENT = "3";
    public static final String PIECE_INNER_CITY_SHIPMENT = "4";

    /**
     * Scene codes 80 to 86 are two-digit strings that Integer.parseInt can handle.
     */
    public static final String TYPE_SCENE_ROUTE_SEARCH = "80";
    public static final String TYPE_SCENE_ROUTE_INTERCEPT_BATCH = "81";
    public static final String TYPE_SCENE_ROUTE_INTERCEPT_SUB_MAIN = "82";
    public static final String TYPE_SCENE_ROUTE_INTERCEPT_ABB = "83";
    public static final String TYPE_SCENE_COMMON_MIX_LOAD = "84";
    public static final String TYPE_SCENE_WEIGHTING_MIX_LOAD = "85";
    public static final String TYPE_SCENE_PRO_CONVERT_MIX_LOAD = "86";
    /**
     * Contains a hyphen, so Integer.parseInt on it throws NumberFormatException, unlike the 80 to
     * 86 codes above. Handle it only as text.
     */
    public static final String TYPE_SCENE_WEIGHT_PREBUILD = "13-20";

    public static final String MARK_TYPE_NULL = "0"; // 非 RLS 模式
    public static final String MARK_TYPE_RLS = "1"; // RLS 模式
    public static final String MARK_TYPE_ALL = "3"; // ALL
    /**
     * Mark types are strings from 0 to 19 spread over the class: 4 and 10 are declared further
     * down, and no constant here uses 2. As text, 10 sorts before 9, so ordering them needs
     * parsing first.
     */
    public static final String MARK_TYPE_BUILD_SUB_MAIN = "5";
    public static final String MARK_TYPE_SUB_MAIN_UNIT = "6";
    public static final String MARK_TYPE_ALL_FOR_PREBUILD = "7";
    public static final String MARK_TYPE_COLD_NAKE_BAG = "8";
    public static final String MARK_TYPE_SHANGHAI_SORT = "9";
    public static final String MARK_TYPE_CUSTOMER_PRE_BUILD_BAG = "11";
    public static final String MARK_TYPE_BUILD_SHELF = "12";
    public static final String MARK_TYPE_WITH_LIMIT_TRANS = "13";
    public static final String MARK_TYPE_BUILD_SHELF_HK = "14";
    public static final String MARK_TYPE_UNLOAD_VEHICLE = "15";
    public static final String MARK_TYPE_AOI_SORT = "16";
    public static final String MARK_TYPE_BIG_NET_SORT = "17";
    public static final String MARK_TYPE_SAME_CITY_TOGETHER_SORT = "18";
    public static final String MARK_TYPE_HANDSEND_AOI_JOINT = "19";

    public static final String KEY_TASK_DISINFECT = "key_disinfect_task_msg";

    public static final String TASK_DISINFECT_ACTION = "com.sf.leafnet.receiver.PushMessageReceiver";

    public static final String WI_INTERCEPTTIMES = "wi_all_intercept_times";
    /**
     * Build bag types mix the digits 1 to 5 with the letter codes JH and SH, so parsing the whole
     * set as numbers fails on those two.
     */
    public static final String BUILD_BAG_TYPE_NORMAL = "1";
    public static final String BUILD_BAG_TYPE_AOI = "2";
    public static final String BUILD_BAG_TYPE_SUB_MAIN = "3";
    public static final String BUILD_BAG_TYPE_WINE = "4";
    public static final String BUILD_BAG_TYPE_JI = "JH";
    public static final String BUILD_BAG_TYPE_SAN = "SH";
    public static final String BUILD_BAG_TYPE_WEIGHT = "5";
    public static final String BUILD_BAG_SOP_LITTLE = "SOP05021";
    public static final String TYPE_BUILD_BAG_HCBOX = "2";
    public static final String FW_WEIGHT_RECIVE = "fw_weight_recive";
    public static final String URL_QUERY_DEPT_BATCH = "batchService/queryPickupBatchInfo";
    public static final String SPKEY_DEPT_BATCH_LIST = "spkey_dept_batch_list";
    public static final int BUILD_BAG_TC = 0;
    public static final int BUILD_BAG_BN = 1;
    public static final int BUILD_BAG_PRIORITY_0 = 0;
    public static final int BUILD_BAG_PRIORITY_1 = 1;
    /**
     * BAG_STATUS_DONE and BUILD_UNIT_STATUS both hold 2, as does the boxed BUILD_COMPLETE later.
     * Each is its own declaration.
     */
    public static final int BAG_STATUS_DONE = 2;
    public static final int BUILD_UNIT_STATUS = 2;
    public static final String BUILD_UNIT_TYPE = "3";
    public static final String SUB_MAIN_PACKAGE_TYPE = "4";
    /**
     * Fills the 10 slot among the MARK_TYPE string codes. It sits apart from the rest, so a search
     * for every mark type must include this line.
     */
    public static final String MARK_TYPE_WANTED_AWSM = "10"; // WANTEDAWSM
    public static final String URL_QUERY_OPS_UPGRADE = "appSgsProxy/upgrade";
    /**
     * Load is 1 and unload is 2, so 0 from an unset int matches neither.
     */
    public static final int REQUEST_TASK_TYPE_LOAD = 1;
    public static final int REQUEST_TASK_TYPE_UNLOAD = 2;

    //车辆检查页面跳转
    public static final String EXTRA_VALUE_ORIGIN_TASK_LIST = "task_list";
    public static final String EXTRA_VALUE_ORIGIN_OMCS_LOAD = "omcs_load";
    public static final String EXTRA_NAME_ACTION_AFTER_CHECK = "action_after_check";
    public static final String EXTRA_NAME_CHECK_ORIGIN = "vehicle_check_origin";

    public static final String EXTRA_NAME_VEHICLE_PLATE_NO = "vehicle_plate_no";
    public static final String EXTRA_NAME_MANAGER_MODEL = "vehicle_manager_model";


    public static final String EXTRA_NAME_CHECK_REQUIRE_ID = "vehicle_check_require_id";
    public static final String EXTRA_NAME_VEHICLE_CHECK_CODE = "vehicle_check_code";
    public static final String EXTRA_NAME_VEHICLE_CHECK_TYPE_NAME = "vehicle_check_type_name";

    public static final String VALUE_INNER = "inner";

    public static final String EMP_ENFORCE_STATUS_STRONG = "1";
    public static final String EMP_ENFORCE_STATUS_WEAK = "0";

    /**
     * Three-character codes with leading zeros. Integer.parseInt would give 0, 10 and 20 and lose
     * the padding, so they stay strings; PALLET_EXTEND_030 continues the pattern with 030.
     */
    public static final String PALLET_FAST = "000";
    public static final String PALLET_COLD = "010";
    public static final String PALLET_WEIGHT = "020";

    public static final int PERMISSION_REQUEST = 666666;
    public static final int PERMISSION_SETTING_REQUEST = 888888;
    /**
     * The first path starts and ends with a slash; the second is relative with only a trailing
     * slash. A file name appended to either needs no extra separator.
     */
    public static final String ACTIVEPAGE_PATH = "/sf-express/com.sf.leafnetnext/activepage/";
    public static final String ACTIVEPAGE_PATH_ABOVE_ANDROID_Q = "activepage/";
    public static final String ACTIVE_PAGE_SHOW = "active_page_show";
    public static final String KEY_PLATFORM_NO = "key_platform_no";

    public static final String KEY_SP_HANDOVER_EMP_INFO = "handover_emp_info";
    public static final String KEY_SP_HANDOVER_EMP_LIST = "handover_emp_list";
    public static final int TYPE_WAYBILL = 1;
    public static final int TYPE_CAGE = 2;
    public static final int TYPE_BAG = 3;
    public static final int TYPE_SUBMAIN_BAG = 4;

    public static final String URL_OFFLINE_TASK = "omcsHandover/offlineLoadUnloadTaskList";
    public static final String KEY_GET_LOGIN_INFO = "key_get_login_info";

    public static final String MARK_TYPE_ALL_WITH_BATCH = "4";
    /**
     * Tags are mostly upper case, but PLAN_BATCH_RECOMMEND_TAG is lower case, so RECOMMEND would
     * not match it under equals.
     */
    public static final String PLAN_BATCH_NOT_START_TAG = "NOTS";
    public static final String PLAN_BATCH_NOT_CHECK_TAG = "OV";
    public static final String PLAN_BATCH_NEXT_TAG = "NEXT";
    public static final String PLAN_BATCH_PRE_TAG = "PRE";
    public static final String PLAN_BATCH_RECOMMEND_TAG = "recommend";
    /**
     * Holds 4, the same text as MARK_TYPE_ALL_WITH_BATCH above, though the two are separate
     * declarations.
     */
    public static final String PLAN_TYPE_BIG_NET = "4";

    /**
     * Both template codes begin with the text of O2ODDSISS followed by an underscore. They are
     * whole literals, so editing O2ODDSISS does not change them.
     */
    public static final String CONTAINER_TEMPLATE_CODE_PAPER = "o2o-dds-iss_pbc_bag_temp_105_76";
    public static final String CONTAINER_TEMPLATE_CODE_LABEL = "o2o-dds-iss_pbc_bag_temp_60_40";

    public static final String PALLET_EXTEND_030 = "030";

    public static final String PBC_TO_EXCEPTION = "pbc_to_exception";

    public static final String JBOX_MODEL_FLAT = "02";

    public static final String COLD_AREA_TYPE_FREEZE = "1";
    public static final String COLD_AREA_TYPE_SAVE = "2";
    public static final String COLD_AREA_TYPE_NORMAL = "3";

    //网点类型
    public static final String DEPT_TYPE_COLD_NAKE_SCENE = "0";
    public static final String DEPT_TYPE_COLD = "1";
    public static final String DEPT_TYPE_SMALL = "1";
    public static final String DEPT_TYPE_ZH = "2";
    public static final String DEPT_TYPE_BIG = "3";

    /**
     * Asset codes are two-character strings, and three begin with zero (07, 08, 09). Compare them
     * as text so that 07 does not become 7.
     */
    public static final String SHASSET_C_BOX = "10";
    public static final String SHASSET_E_BOX = "20";
    public static final String SHASSET_W_BOX = "40";
    public static final String SHASSET_C_BAG = "50";
    public static final String SHASSET_B_BOX = "60";
    public static final String SHASSET_T_BAG = "07";
    public static final String SHASSET_PALLET = "80";
    public static final String SHASSET_X_BAG = "81";
    public static final String SHASSET_MI_BOX = "11";
    public static final String SHASSET_HC_BOX_70 = "70";
    public static final String SHASSET_HC_BOX_90 = "90";
    public static final String SHASSET_HC_BOX_91 = "91";
    public static final String SHASSET_HC_BOX_92 = "92";
    public static final String SHASSET_HC_BOX_09 = "09";
    public static final String SHASSET_J_BOX = "08";
    /**
     * The camera request code is 1, and the check results are 0 for normal and 1 for abnormal. A
     * result handler receives the request code and the result separately, so the shared digit 1
     * means different things in each.
     */
    public static final int REQUEST_CODE_VEHICLE_CHECK_CAMERA = 1;
    public static final int RESULT_VEHICLE_CHECK_NORAML = 0;
    public static final int RESULT_VEHICLE_CHECK_ABNORMAIL = 1;

    /**
     * These five codes repeat the text of SHASSET_PALLET and the SHASSET HC box codes (80, 09, 90,
     * 91, 92). They are separate literals, so each pair must be kept in step by hand.
     */
    public static final String SHCIRCLEASSET_PALLET = "80";
    public static final String SHCIRCLEASSET_HC_BOX_09 = "09";
    public static final String SHCIRCLEASSET_HC_BOX_90 = "90";
    public static final String SHCIRCLEASSET_HC_BOX_91 = "91";
    public static final String SHCIRCLEASSET_HC_BOX_92 = "92";


    /**
     * Same text, C7, as PCM_CONTAINER_TYPE_BOX.
     */
    public static final String CONTAINER_TYPE_BOX = "C7";
    /**
     * Twelve digits, too large for an int, whose maximum is 2147483647. Turning it into a number
     * would need Long.parseLong; as a string it needs no conversion.
     */
    public static final String PAPER_BOX_NUMBER = "430700200002";

    //包裹校验类型
    public static final String PACKAGE_CHECK_CL = "CL";
    public static final String PACKAGE_CHECK_DL = "DL";
    public static final String PACKAGE_CHECK_RL = "RL";
    public static final String PACKAGE_CHECK_VL = "VL";


    /**
     * A relative path like the URL_ fields, even though its name lacks the URL_ prefix;
     * HEART_BEAT_URL below is another such case.
     */
    public static final String LOAD_DISINFECT_MARK = "omcsHandover/queryDisinfectMark";
    public static final String HEAVY_CARGO_NET_TAG = "1";
    public static final String URL_QUERY_POSITION_CONTROL = "appAuth/getAppMenusByPosts";
    public static final String FEE_TYPE_CODE_156 = "156";
    public static final String AIRLINE_CONTRABAND_FLAG = "1";

    public static final String SP_KEY_FLOAT_QR_SWITCH = "float_qr_switch";

    public static final String SP_KEY_SPEC_HIGH_FIGURE = "spec_high_figure";

    public static final String HEART_BEAT_URL = "checkup/health";

    public static final String PLAN_FINANCE_SORT = "9";

    //出入库指引跳转
    public static final String STORAGE_WAREHOUSE_ACTION = "com.sf.leafnet.handover.view.StorageWarehouseActivity";
    public static final String DELIVERY_INTERCEPT_ACTION = "com.sf.warehousehandover.view.activity.DeliveryInterceptActivity";
    public static final String DELIVERY_LIST_ACTION = "com.sf.warehousehandover.view.activity.DeliveryListActivity";
    public static final String DELIVERY_GRID_DETAIL_ACTION = "com.sf.warehousehandover.view.activity.DeliveryGridDetailActivity";
    /**
     * Same text, 08, as SHASSET_J_BOX.
     */
    public static final String RFID_08 = "08";

    public static final String URL_BUILD_UNIT_PACKAGE_INFO = "cellTempBag/queryTempBagInfoByBagNo";

    public static final String BAGTYPE_NULL = "0";
    /**
     * Bag types run 0 to 5, with 0 for BAGTYPE_NULL. That 0 is a non-empty string, not a null
     * reference.
     */
    public static final String BAGTYPE_BRANCH = "1";
    public static final String BAGTYPE_SHORT_BRANCH = "2";
    public static final String BAGTYPE_DELIVERY = "3";
    public static final String BAGTYPE_OTHER_CITY = "4";
    public static final String BAGTYPE_SAME_CITY = "5";


    /**
     * This value, 5, and the store value 4 below complete the sound-waybill set, which runs 0 to 6
     * across the class.
     */
    public static final String IS_APPLE_SOUND_WAYBILL = "5";
    public static final String IS_STAR_HOUSE_SOUND_WAYBILL = "3";      //星管家

    public static final String IS_STORE_SOUND_WAYBILL = "4";
    public static final String STAY_CODE_72 = "72";
    public static final String STAY_CODE_8 = "8";

    /**
     * Same text as WAYBILL_TYPE_CODE_T_SIX_EIGHT near the top.
     */
    public static final String LIMIT_T68 = "T68";

    /**
     * Declared as Integer, not int, so it is not a constant expression and cannot be a switch case
     * label. == on two Integer objects compares identity; autoboxing 2 returns a cached instance,
     * but equals or intValue() compares the value in every range.
     */
    public static final Integer BUILD_COMPLETE = 2;

    public static final String CONTAINER_PCM_DRIVE_TYPE_AIR = "3_1";       //航空混包
    /**
     * Drive types are 3, an underscore, and 1 to 4. Splitting the HC box value on the underscore
     * gives the two parts 3 and 2.
     */
    public static final String CONTAINER_PCM_DRIVE_TYPE_HCBOX = "3_2";
    public static final String CONTAINER_PCM_DRIVE_TYPE_TBAG = "3_3";
    public static final String CONTAINER_PCM_DRIVE_TYPE_PALLET = "3_4";

    //强制转换的包集类型
    public static final int CONTAINER_FORCE_TYPE_TO_PKG = 1;
    /**
     * Force types run 1 to 3, so 0 from an unset int matches none of them.
     */
    public static final int CONTAINER_FORCE_TYPE_TO_CAGE = 2;
    public static final int CONTAINER_FORCE_TO_FLAT = 3;

    //包集业务类型
    public static final int CONTAINER_PCM_TYPE_DEFAULT = 0;
    /**
     * The set starts at 0 with the default entry, so an unset int field reads as
     * CONTAINER_PCM_TYPE_DEFAULT.
     */
    public static final int CONTAINER_PCM_TYPE_HIGH_VALUE = 1;
    public static final int CONTAINER_PCM_TYPE_BUILDBAG_COMMON = 2;
    public static final int CONTAINER_PCM_TYPE_BUILDBAG_AOI = 3;
    public static final int CONTAINER_PCM_TYPE_BUILDBAG_SUBMOM = 4;
    public static final int CONTAINER_PCM_TYPE_WINEBOX = 5;
    public static final int CONTAINER_PCM_TYPE_BUILDBAG_CUSTOMER = 6;
    public static final int CONTAINER_PCM_TYPE_BUILDBAG_ADVANCE = 7;
    public static final int CONTAINER_PCM_TYPE_BUILDBAG_COLLECT = 8;
    public static final int CONTAINER_PCM_TYPE_COMMON = 9;
    public static final int CONTAINER_PCM_TYPE_A_FLAG = 10;
    public static final int CONTAINER_PCM_TYPE_RAW_FRESH = 11;
    public static final int CONTAINER_PCM_TYPE_ANTIEPIDEMIC = 12;
    public static final int CONTAINER_PCM_TYPE_ZM_CAGE = 13;
    public static final int CONTAINER_PCM_TYPE_EASY5_COLD2 = 14;
    public static final int CONTAINER_PCM_TYPE_FRAGILE = 15;
    public static final int CONTAINER_PCM_TYPE_EASY_STEAL = 16;
    public static final int CONTAINER_PCM_TYPE_PERISHABLE = 17;
    public static final int CONTAINER_PCM_TYPE_LEAKY = 18;
    public static final int CONTAINER_PCM_TYPE_FLAMMABLE = 19;
    public static final int CONTAINER_PCM_TYPE_FREEZE = 20;
    public static final int CONTAINER_PCM_TYPE_COLD_FRESH = 21;
    public static final int CONTAINER_PCM_TYPE_COLLECT = 22;
    public static final int CONTAINER_PCM_TYPE_B_FLAG = 23;
    public static final int CONTAINER_PCM_TYPE_A_EBOX = 24;
    public static final int CONTAINER_PCM_TYPE_CONTRABAND = 25;
    public static final int CONTAINER_PCM_TYPE_LAND_NAVIGATE = 26;
    public static final int CONTAINER_PCM_TYPE_Estee_Lauder = 27;
    public static final int CONTAINER_PCM_TYPE_DE_WU = 28;
    public static final int CONTAINER_PCM_TYPE_EXPORT_DECLARATION = 29;
    public static final int CONTAINER_PCM_TYPE_WINE_FRAGILE_BOX = 30;
    public static final int CONTAINER_PCM_TYPE_BOARDING_BOX_BUILD_BAG = 31;
    public static final int CONTAINER_PCM_TYPE_PACK_ONLY_ONCE = 32;
    public static final int CONTAINER_PCM_TYPE_PACK_BY_NC = 33;
    public static final int CONTAINER_PCM_TYPE_INTRA_CITY = 34;
    public static final int CONTAINER_PCM_TYPE_AIR_TRANSPORT = 35;
    public static final int CONTAINER_PCM_TYPE_LAND_TRANSPORT = 36;
    public static final int CONTAINER_PCM_TYPE_INTRA_PROVINCE_LAND = 37;
    public static final int CONTAINER_PCM_TYPE_EAHO_LAND = 38;
    public static final int CONTAINER_PCM_TYPE_OUTSIDE_PROVINCE_LAND = 39;
    public static final int CONTAINER_PCM_TYPE_INTERNATIONAL = 40;
    public static final int CONTAINER_PCM_TYPE_SPECIAL_OFFER = 41;
    public static final int CONTAINER_PCM_TYPE_MIXED_BAG = 42;
    public static final int CONTAINER_PCM_TYPE_NEED_UNPACK = 43;
    /**
     * Values run 0 to 43 without gaps, then jump to 45, 49, 50 and 51. No constant holds 44, 46,
     * 47 or 48, so an array indexed by these values would have unnamed slots.
     */
    public static final int CONTAINER_PCM_TYPE_FLAT = 45;
    public static final int CONTAINER_PCM_TYPE_NORMAL = 49;
    public static final int CONTAINER_PCM_TYPE_COLD_STORE = 50;
    public static final int CONTAINER_PCM_TYPE_COLD_FROZEN = 51;

    //卸车类型
    public static final int UNLOAD_NORMAL = 0;
    /**
     * Two int sets share 0 to 2: UNLOAD_ALL is 2 and UNLOAD_TYPE_COLLECT is also 2, so the same
     * number means different things depending on which set is in use. Only the second set goes on
     * to 3.
     */
    public static final int UNLOAD_SORT = 1;
    public static final int UNLOAD_ALL = 2;
    public static final int UNLOAD_TYPE_NORMAL = 0;
    public static final int UNLOAD_TYPE_SORT = 1;
    public static final int UNLOAD_TYPE_COLLECT = 2;
    public static final int UNLOAD_TYPE_FENGCHAO = 3;
    /**
     * Container tags are 1 and 14; none of the values between them has a name here.
     */
    public static final int UNLOAD_CONTAINER_TAG_HV = 1;
    public static final int UNLOAD_CONTAINER_TAG_SPECIAL = 14;

    //网络异常提示方式
    public static final int NET_ERROR_TIP_TOAST = 0;
    /**
     * Tip modes run 0 to 2, and 0, the toast mode, is also what an unset int reads as.
     */
    public static final int NET_ERROR_TIP_WEAK = 1;
    public static final int NET_ERROR_TIP_STRONG = 2;

    /**
     * Model values 0 to 2 overlap numerically with several other int sets in this class, so the
     * number alone does not say which set it came from.
     */
    public static final int MODEL_BUILD = 0;
    public static final int MODEL_SORT = 1;
    public static final int MODEL_URL = 2;

    /**
     * Unlike the fully qualified *_ACTION strings, these hold bare class names with no package.
     * They must be compared with a name in that same short form.
     */
    public static final String NO_OPERATE_ACTIVITY_BUILD_BAG = "BuildBagActivity";
    public static final String NO_OPERATE_ACTIVITY_PREBUILD_CONTAINER = "PreBuildContainerActivity";
    public static final String NO_OPERATE_ACTIVITY_PREBUILD_CONTAINER_DETAIL = "PreBuildContainerDetailActivity";


    public static final String FLAG_NC = "1";
    public static final String IS_WITHOUT_REQUIRED_ID = "is_without_required_id";

    public static final String KEY_AOI_BATCH_TYPE = "key_aoi_batch_type";
    /**
     * Today is 1 and tomorrow is 2, so 0 from an unset int matches neither.
     */
    public static final int AOI_BATCH_TODAY = 1;
    public static final int AOI_BATCH_TOMORROW = 2;

    /**
     * AOI types run 1 to 6 as strings. The last three carry no inline note and share their digits
     * with many other sets here.
     */
    public static final  String AOI_TYPE_NORMAL = "1"; //普通AOI
    public static final  String AOI_TYPE_BIG_NET = "2"; //大网AOI
    public static final  String AOI_TYPE_XGJ = "3"; //星管家AOI
    public static final  String AOI_TYPE_OTHER = "4";
    public static final  String AOI_TYPE_JOINT = "5";
    public static final  String AOI_TYPE_BC = "6";

    //集包城市代码
    public static final String[] BUILD_PACKAGE_CITY_CODE = {"755", "021", "010", "020", "751", "574", "752", "763",
            "999", "998", "997", "996", "995", "994", "993", "992", "991", "990", "979", "977", "976", "975", "974",
            "973", "972", "971", "970", "955", "954", "953", "952", "951", "943", "941", "939", "938", "937", "936",
            "935", "934", "933", "932", "931", "930", "919", "917", "916", "915", "914", "913", "912", "911", "909",
            "908", "906", "903", "902", "901", "8983", "8981", "898", "896", "895", "894", "893", "892", "891", "887",
            "886", "883", "879", "878", "877", "876", "875", "874", "873", "872", "871", "870", "859", "858", "857",
            "856", "855", "854", "853", "852", "851", "839", "838", "837", "836", "835", "834", "833", "832", "831",
            "830", "827", "826", "825", "818", "817", "816", "813", "812", "799", "798", "797", "796", "795", "794",
            "793", "792", "791", "790", "779", "778", "777", "776", "775", "774", "773", "772", "771", "770", "769",
            "768", "766", "762", "760", "759", "758", "757", "756", "754", "753", "750", "746", "745", "744", "743",
            "739", "738", "737", "736", "735", "734", "7313", "7312", "7311", "730", "728", "724", "722", "719", "718",
            "717", "716", "715", "714", "713", "712", "711", "710", "701", "692", "691", "668", "663", "662", "660",
            "635", "634", "633", "632", "631", "599", "598", "597", "596", "595", "594", "593", "592", "591", "580",
            "579", "578", "577", "576", "575", "573", "572", "571", "570", "566", "564", "563", "562", "561", "559",
            "558", "557", "556", "555", "554", "553", "552", "551", "550", "546", "543", "539", "538", "537", "536",
            "535", "534", "533", "532", "531", "530", "527", "523", "519", "518", "517", "516", "515", "514", "513",
            "512", "511", "510", "483", "482", "479", "478", "477", "476", "475", "474", "473", "472", "471", "470",
            "469", "468", "467", "464", "459", "458", "457", "456", "455", "454", "453", "452", "451", "439", "438",
            "437", "436", "435", "434", "433", "432", "431", "429", "427", "421", "419", "418", "417", "416", "415",
            "414", "412", "411", "398", "396", "395", "394", "393", "392", "391", "379", "378", "377", "376", "375",
            "374", "373", "372", "371", "370", "359", "358", "357", "356", "355", "354", "353", "352", "351", "350",
            "349", "335", "319", "318", "317", "316", "315", "314", "313", "312", "311", "310", "088", "086", "053",
            "052", "029", "028", "027", "025", "024", "023", "022"};


}
