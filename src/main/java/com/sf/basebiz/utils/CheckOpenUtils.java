/*
 * Fetches the department's feature switches from the server, flattens them into key-value
 * preferences, and exposes typed getters that read them back with a fallback default.
 * onCheckOpenConfig posts to the checkup/queryDeptAllSwitch endpoint and hands a successful body
 * to saveSwitchData. saveSwitchData shares the raw payload, parses it into SwitchAppResp, caches
 * the raw text, and writes each bean field under a string key, often turning an integer code into
 * a boolean or replacing zero with a default. Every getter reads only preferences, so it returns
 * its hard-coded default until saveSwitchData has stored that key. The key literal written in
 * saveSwitchData must match the literal each getter reads; the constants at the top hold the same
 * strings, but the methods use the literals directly.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sf.basebiz.bean.DataSavaBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.SwitchAppResp;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.load.SwitchManager;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

/**
 * 监测是否开启开关的判断工具类
 *
 * @description:存放判断各个开关的工具类
 */
public class CheckOpenUtils {
    /**
     * Stored as true when the server's mixHeavyFlagIntercept field is 0. getMixHeavyFlagSwitch
     * defaults to true, so a fresh install and a server 0 both read as true, and only a non-zero
     * server value reads false.
     */
    private static final String MIX_HEAVY_FLAG_INTERCEPT = "mixHeavyFlagIntercept";
    /**
     * Written true only when the server field equals 1 and read by getInterceptSwitch with default
     * false, so any other server value, including 2, reads as off.
     */
    private static final String MAIN_INTERCEPT_SWITCH = "mainInterceptSwitch";
    /**
     * Holds the raw integer cancel-order mode copied without translation; getCancelOrderSwitch
     * falls back to 0 when the key has never been written.
     */
    private static final String CANCEL_ORDER_SWITCH = "cancelOrderSwitch";
    /**
     * Boolean set from the server's batch date field compared with 1; getBatchDateSelectSwitch
     * defaults to false.
     */
    private static final String BATCH_DATE_SELECT_SWITCH = "batchDateSelectSwitch";
    /**
     * 批次截止时间限制
     */
    private static final String BATCH_OVER_TIME_SELECT_SWITCH = "batchOverTimeSelectSwitch";
    /**
     * The stored string is changeOutletSwitch, which differs from the constant name. The write in
     * saveSwitchData and the read in getChangeOutletSwitch both use that exact string, so a rename
     * must change both.
     */
    private static final String CHANGE_OUTLETS_SWITCH = "changeOutletSwitch";
    /**
     * Written true when the branch task cancel field is 1; read by getBranchTaskCancelSwitch with
     * default false.
     */
    private static final String BRANCH_TASK_CANCEL_SWITCH = "branchTaskCancelSwitch";
    /**
     * Integer copied unchanged from the bean. getCentralWarehouseInterceptSwitch reads it with the
     * one-argument getInt, so the result for a missing key is whatever that overload of
     * PreferenceUtils returns.
     */
    private static final String CENTRAL_WAREHOUSE_INTERCEPT_SWITCH = "central_warehouse_intercept_switch";
    /**
     * Boolean written from the bean's mix_collect_force_add_switch field compared with 1; default
     * false on read.
     */
    private static final String MIX_COLLECT_FORCE_ADD_SWITCH = "mix_collect_force_add_switch";
    /**
     * Integer filled from the bean's heavy-goods collection field rather than a field named after
     * the key; getHeavyGoodsSwitch reads it with default 0.
     */
    private static final String HEAVY_GOODS_SWITCH = "heavyGoodsInterceptSwitch";
    /**
     * Inverted flag: saveSwitchData stores true when the server sends 0. With the read default
     * also true, the switch reads false only after the server sends a non-zero value.
     */
    private static final String BUILD_SPEC_CHAR = "buildSpecCharSwitch";
    /**
     * Integer copied from isUnpackingInspectionSwitch(); getUnpackingInspectionSwitch returns it
     * with default 0.
     */
    private static final String IS_UNPACKING_INSPECTION = "isUnpackingInspectionSwitch";
    /**
     * Written true when the server's load detail finance field is 1; default false.
     */
    private static final String LOAD_DETAIL_FINANCE_SWITCH = "loadDetailFinanceSwitch";
    /**
     * Stored true only for a server 1, yet getAntiepidemicGoodsSwitch defaults to true. Before the
     * first fetch it reads true; after a fetch carrying 0 it reads false.
     */
    private static final String ANTIEPIDEMIC_GOODS_SWITCH = "antiepidemic_goods_switch";
    /**
     * Key string shortened to germicidal_stock_inter_switch; the write in saveSwitchData and the
     * read in getGermicidalStockSwitch must keep this exact spelling.
     */
    private static final String GERMICIDAL_STOCK_INTERCEPT_SWITCH = "germicidal_stock_inter_switch";
    /**
     * Raw integer copied from the bean and read with default 0; getGermicidalActionInterceptSwitch
     * documents 0, 1 and 2 as its values.
     */
    private static final String GERMICIDAL_ACTION_INTERCEPT_SWITCH = "germicidal_action_intercept_switch";
    private static final String KC_FUNCTION_SWITCH = "kcFunctionSwitch";
    /**
     * Integer mode copied without translation; read by getKCPackageInterceptSwitch with default 0.
     */
    private static final String KC_PACKAGE_INTERCEPT_SWITCH = "kcPackageInterceptSwitch";
    /**
     * Written true when the server field is 1, read with default false.
     */
    private static final String DOUBLE_SIDED_INTERCEPT_SWITCH = "doubleSidedInterceptSwitch";
    /**
     * Inverted: server 0 stores true, and the read default is also true, so the interception reads
     * off only after the server sends a non-zero value.
     */
    private static final String DAMAGED_REPORTED_INTERCEPT_SWITCH = "damagedReportedInterceptSwitch";

    /**
     * Integer copied directly from getIntraCityShipmentSwitch(); read with default 0.
     */
    private static final String INTRACITY_SHIPMENT_SWITCH = "intraCityShipmentSwitch";
    /**
     * Boolean written from inner_city_switch compared with 1; getInnerCitySwitch defaults to
     * false.
     */
    private static final String INNER_CITY_SWITCH = "innerCitySwitch";
    /**
     * Raw integer threshold. getInnerCityMaxValue replaces any stored value of 0 or less, and a
     * missing key, with 500.
     */
    private static final String INNER_CITY_MAX_VALUE_SWITCH = "innerCityMaxValueSwitch";
    /**
     * Integer mode copied unchanged; getDwCheckInterceptSwitch documents 0, 1 and 2 and defaults
     * to 0.
     */
    private static final String DW_CHECK_INTERCEPT_SWITCH = "dwCheckInterceptSwitch";
    private static final String DISINFECTION_SWITCH = "disinfection_switch";
    private static final String FX_INTERCEPT_SWITCH = "fxInterceptSwitch";
    /**
     * Boolean true only when isTSixOrTSevenSwitch() returns 1; read with default false.
     */
    private static final String IS_TSIX_OR_TSEVEN = "isTSixOrTSevenSwitch";
    /**
     * Inverted: stored true for a server 0. getFreshCageInterceptSwitch defaults to true, so
     * interception stays on until the server sends a non-zero value.
     */
    private static final String FRESH_CAGE_INTERCEPT_SWITCH = "freshCageInterceptSwitch";
    /**
     * Inverted like the fresh cage key: server 0 stores true, and the read default is true.
     */
    private static final String FRESH_SHIPMENT_INTERCEPT_SWITCH = "freshShipmentInterceptSwitch";
    /**
     * Integer mode copied unchanged; getInterceptPrebuildFreshShipmentSwitch documents 0, 1 and 2
     * and defaults to 0.
     */
    private static final String INTERCEPT_PREBUILD_FRESH_SHIPMENT_SWITCH = "interceptPrebuildFreshShipmentSwitch";
    /**
     * Inverted: server 0 stores true; getBspCheckSwitch defaults to true.
     */
    private static final String BSP_CHECK_SWITCH = "bspCheckSwitch";

    private static final String COVID_19_CTRL_SWITCH = "covidCtrlSwitch";
    private static final String HEAVY_ONE_KEY_SWITCH = "heavyOneKeySwitch";
    private static final String HIGH_IRON_SWITCH = "highIronSwitch";
    private static final String HK_OMCS_CUSTOMIZE_SWITCH = "hkOmcsCustomizeSwitch";
    private static final String OMCS_REFACTOR_SWITCH = "omcsRefactorSwitch";
    private static final String OMCS_UNLOAD_HIGH_RISK_SWITCH = "omcsUnloadHighRiskSwitch";
    /* 异地封签封记车牌 */
    private static final String OMCS_SEAL_WITH_PLATENO_SWITCH = "omcsSealWithPlateNoSwitch";
    private static final String OMCS_LOCK_TO_SEALCODE_SWITCH = "omcs_lock_to_sealcode_switch";
    private static final String LOCK_WITH_SEALCODE_SWITCH = "lock_with_sealcode_switch";
    private static final String OMCS_LOCK_WITH_SEALCODE_SWITCH = "omcs_lock_with_sealcode_switch";
    private static final String LOCK_TO_SEALCODE_SWITCH = "lock_to_sealcode_switch";
    private static final String OMCS_UNLOAD_DEPT_CODE_SWITCH = "omcsUnloadDeptCodeSwitch";
    private static final String OMCS_UNLOAD_SHOW_DETAIL_SWITCH = "omcsUnloadShowDetailSwitch";
    private static final String OMCS_UNLOAD_UNLOCK_DETAIL_SWITCH = "omcsUnloadUnlockDetailSwitch";
    private static final String OMCS_STOWAGE_SWITCH = "omcsStowageSwitch";
    private static final String OMCS_WEIGHTING_STOWAGE_SWITCH = "omcsWeightingStowageSwitch";
    private static final String OMCS_VEHICLE_CHECK_SWITCH = "omcsVehicleCheckSwitch";
    private static final String OMCS_SEAL_TIME_CHECK_SWITCH = "omcsSealTimeCheckSwitch";
    private static final String OBSOLETE_PIECE_TRANSFER_SWITCH = "obsoletePieceTransferSwitch";
    /**
     * The stored key carries a New suffix. saveSwitchData writes getCustomsDTypeSwitchNew() under
     * it as an integer, and getCustomsDTypeSwitch reads it with default 0.
     */
    private static final String CUSTOMS_D_TYPE_SWITCH = "customsDTypeSwitchNew";
    private static final String FINANCE_SORT_INTERCEPT_SWITCH = "finance_sort_intercept_switch";
    private static final String FINANCE_NEW_SORT_RULE_SWITCH = "finance_new_sort_rule_switch";
    private static final String HEAVY_CARGO_WEIGHT_SWITCH = "heavyCargoRequestWeightSwitch";
    private static final String IS_FW_TIP_SOUND = "isFwTipSound";
    private static final String IS_SLOW_WAYBILL_TYPE_CODE_TIPS = "isSlowWaybillTypeCodeTips";
    private static final String COST_REPORT_SWITCH = "costReportSwitch";
    private static final String CREATE_TEMP_BAG_BY_WAYBILL_SWITCH = "createTempBagSwitch";
    private static final String CLOSE_SISP_SWITCH = "closeSispSwitch";
    private static final String BIND_CAGE_PLANK_SWITCH = "bindCagePlankSwitch";
    private static final String BUILD_CONTAINER_BIND_RFID_SWITCH = "buildContainerBindRFIDSwitch";
    /**
     * Written true when getColdtrayEmpCodeManageSwitch() returns 1; the key string has no Switch
     * suffix, and both the write and the read use it as shown.
     */
    private static final String   COLDTRAY_EMP_CODE_MANAGE_SWITCH = "coldtrayEmpCodeManage";
    private static final String NEW_CONTAINER_BIND_RFID_SWITCH = "newContainerBindRFIDSwitch";
    /* 开启异常批量入库 */
    private static final String EXCEPTION_BATCH_WAREHOUSE_SWITCH = "exceptionBatchWarehouseSwitch";
    private static final String EXCEPTION_SHOW_TAB_SWITCH = "exceptionShowTabSwitch";
    private static final String EXCEPTION_TAB_INVEST_SWITCH = "exceptionTabInvestSwitch";
    private static final String AL_VEHICLE_UI_STYLE = "al_vehicle_ui_style";
    private static final String CUSTOMER_DEMAND_SWITCH = "customerDemandSwitch";
    private static final String CUSTOMER_PAYMENT_SWITCH = "customerPaymentSwitch";
    private static final String COD_AND_COLLECT_SWITCH = "codAndCollectSwitch";
    private static final String LOCAL_DEPT_SEND_WAYBILLS_SWITCH = "localDeptSendWaybillsSwitch";
    /**
     * Integer variant of the local-dept-send flag copied unchanged; it is stored beside the
     * boolean key above and read separately by getLocalSendWaybillsSwitchV1.
     */
    private static final String LOCAL_DEPT_SEND_WAYBILLS_SWITCH_V1 = "localDeptSendWaybillsSwitchV1";

    /**
     * 建包时是否支持批量自动选择下一站
     */
    public static final String BATCH_SUPPORT_FOR_PREBUILD = "batch_support_for_prebuild";
    /**
     * Written true for a server 1, but getAgoraSdkLogcatSwitch defaults to true. Logging is on
     * before the first fetch and turns off only when the server sends a value other than 1.
     */
    private static final String AGORA_SDK_LOGCAT_SWITCH = "agoraSdkLogcatSwitch";
    /**
     * 失败日志上报开关
     */
    private static final String CHECK_UPLOAD_FAILED_LOG_TO_UPLOAD = "check_failed_log_to_upload";
    /**
     * Boolean from getCustomBatchSwitch() compared with 1; default false.
     */
    private static final String CUSTOM_BATCH = "customBatchSwitch";
    private static final String ALL_ARRIVE_DISPATCH_SWITCH = "allArriveDispatchSwitch";
    private static final String CRASH_LOG_UPLOAD_SWITCH = "crashLogUploadSwitch";
    private static final String EMERGENCY_PACKAGE_COUNT_SWITCH = "emergencyPackageCountSwitch";
    /**
     * Key string is in upper case. It is stored inverted (true for a server 0) and read with
     * default true by getCheckStoreWareHouseArea.
     */
    private static final String CHECK_STOREWAREHOUSE_AREA = "CHECK_STOREWAREHOUSE_AREA";
    private static final String EMERGENCY_APPLE_OPERATE_SWITCH = "emergencyAppleOperateSwitch";
    private static final String OFFLINE_SOLUTION_SWITCH = "offlineSolutionSwitch";
    private static final String DELIVERY_SAME_DEPT_SWITCH = "deliverySameDeptSwitch";
    private static final String CHECK_WEATHER_WHEN_UNSEAL = "checkWeatherWhenUnseal";
    private static final String EXCEPT_BACK_REASON_CLOSE_SWITCH = "exceptBackReasonCloseSwitch";
    private static final String EXCEPT_BACK_INPUT_CLOSE_SWITCH = "exceptBackInputCloseSwitch";
    /**
     * Written true only for a server 1, while getCastThanRetestSwitch defaults to true, so an
     * unfetched device reads true.
     */
    private static final String CAST_THAN_RETEST_SWITCH = "cast_than_retest_switch";
    private static final String HAVE_CARGO = "have_cargo";
    private static final String HIGH_VALUE_HANDOVER_SWITCH = "high_value_handover_switch";
    public static final String LOAD_COLD_REPORT_SWITCH = "load_cold_report_switch";
    private static final String EXCEPT_GET_CHANGE_SEND_TIME_WAYBILL_COUNT_SWITCH = "exceptGetChangeSendTimeSwitch";
    /**
     * Integer copied from getEnsure() and read by get50InterceptSwitch with default 0.
     */
    private static final String INTERCEPT_50_SWITCH = "ensure50Switch";
    private static final String EXCEPT_RELATE_WAYBILL_SWITCH = "exceptRelateWaybillSwitch";
    /**
     * The key string easy_stolen_switch differs from the constant name; saveSwitchData fills it
     * from getEasy_stolen_switch() compared with 1.
     */
    private static final String HIGH_VALUE_SWITCH = "easy_stolen_switch";
    private static final String CHECK_WEATHER_INFO_SWITCH = "checkWeatherInfoSwitch";

    /**
     * The constant name mixes case in BACk, but the stored string is back_warehouse_rule_switch,
     * which is what the write and getBackWarehouseRuleSwitch use.
     */
    private static final String BACk_WAREHOUSE_RULE_SWITCH = "back_warehouse_rule_switch";
    private static final String BACK_WAREHOUSE_63_SWITCH = "backWarehouse63Switch";
    private static final String BACK_WAREHOUSE_117_SWITCH = "backWarehouse117Switch";
    private static final String BACK_WAREHOUSE_MOVE_SWITCH = "backWareHouseMoveSwitch";
    private static final String BACK_WAREHOUSE_PACKAGE_SWITCH = "backWareHousePackageSwitch";
    /**
     * Boolean from getLowMemorySwitch() compared with 1; the thresholds it pairs with are stored
     * under low_ram_threshold and low_rom_threshold.
     */
    private static final String LOW_MEMORY_SWITCH = "low_mem_switch";
    private static final String LUO_PAN_ROUTE_T68_SWITCH = "luopanRouteT68Switch";
    private static final String ERROR_SORT_INTERCEPT_SWITCH = "errorSortForInterceptSwitch";
    private static final String JIANGXIN_INTERCEPT_SWITCH = "jiangxin_intercept_switch";
    private static final String FLY_ANTS_INTERCEPT_SWITCH = "fly_ants_intercept_switch";
    /**
     * Same value, 80, that saveSwitchData and the two threshold getters use as a literal for a
     * server 0 or a missing key.
     */
    private static final int LOW_MEM_THRESHOLD = 80;
    public static final String GATHER_TIME_FOR_REQUEST_SWITCH = "gatherTimeForRequestSwitch";
    /**
     * Key string in upper case with the SWTICH spelling. It is stored inverted (true for a server
     * 0) and read with default true.
     */
    private static final String DELIVERY_EXPRESS_15KG_SWTICH = "DELIVERY_EXPRESS_15KG_SWTICH";
    /**
     * Integer rate; saveSwitchData stores 600 in place of a server 0, and
     * getLoadChangedBeaconsRate defaults to 600.
     */
    private static final String LOAD_CHANGED_BEACONS_RATE = "loadChangedBeaconsRate";
    /**
     * Equals the literal 600 used both when a server 0 is stored and as the read default for the
     * beacon rate key.
     */
    private static final int DEFAULT_LOAD_CHANGED_BEACONS_RATE = 600;
    /**
     * The constant's value logUploadRate is the key where saveSwitchData stores 250 for a server
     * 0; the read default is also 250.
     */
    private static final String LOG_UPLOAD_RATE_SWITCH = "logUploadRate";
    /**
     * Stored as the server value when non-zero, otherwise 80; getLowRomThreshold also defaults to
     * 80.
     */
    private static final String LOW_ROM_THRESHOLD = "low_rom_threshold";
    /**
     * Stored as the server value unless it is 0, in which case 80 is written; the read default is
     * 80.
     */
    private static final String LOW_RAM_THRESHOLD = "low_ram_threshold";
    private static final String AIRLINE_CONTRABAND_SWITCH_V2 = "airlineContrabandSwitchV2";
    /**
     * Integer copied from getBigCustomIndividualWeight();
     * getBigCustomVipshopIndividualWeightSwitch reads it with the one-argument getInt.
     */
    private static final String BIG_CUSTOM_VIPSHOP_INDIVIDUAL_WEIGHT_SWITCH = "big_custom_individual_weight";
    /**
     * Stored true when the server sends 0, through an explicit if/else; the read default is true.
     */
    private static final String CUSTOMER_VIP_SHOP_IS_BT_WEIGH = "customerVipShopIsBtWeigh";
    private static final String AWSM_WANTED_POCKET_SWITCH = "awsmWantedPocketSwitch";
    private static final String AOI_CORRECT_SELECT_REASON_SWITCH = "aoiCorrectSelectReasonSwitch";
    private static final String AOI_CORRECT_COURIER_SWITCH = "aoiCorrectCourierSwitch";
    private static final String HIDE_QUERY_EYE_SWITCH = "hideQueryEyeIconSwitch";
    private static final String HIDE_QUERY_PHONE_SWITCH = "hideQueryPhoneIconSwitch";
    private static final String HIGH_VALUE_BOARD_SWITCH = "high_value_board_switch";
    private static final String GRID_LOAD_VEHICLE_SWITCH = "gridLoadVehicleSwitch";
    private static final String LOAD_LIMIT_INTERCEPT_SWITCH = "loadLimitInterceptSwitch";
    private static final String LOAD_BIND_RFID_SWITCH = "loadBindRFIDSwitch";
    private static final String COLD_SORT_UNLOAD_SWITCH = "coldSortUnloadSwitch";
    private static final String C7_BIND_RFID_SWITCH = "c7BindRFIDSwitch";
    private static final String LOAD_CAGE_BIND_ID_SWITCH = "loadCageBindIDSwitch";
    private static final String GRID_SUPPORT_CORRECT_SWITCH = "gridSupportCorrectSwitch";

    /**
     * The stored string buildbag_verify_destination_switch is filled from
     * getBignetBuildBagVerifyDestSwitch() compared with 1.
     */
    public static final String BIGNET_BUILDBAG_VERIFY_DESTINATION_SWITCH = "buildbag_verify_destination_switch";
    private static final String DRIVERLESS_CAR_INTERCEPT_SWITCH = "driverlessCarInterceptSwitch";
    /**
     * Inverted: saveSwitchData stores true when getCloseDbReceiver() is 0, while
     * getCloseDbReceiver defaults to false. An unfetched device reads false; a device told 0 reads
     * true.
     */
    public static final String CLOSE_DB_RECEIVER = "closeDbReceiver";
    private static final String BUILD_TO_LOAD_SWITCH = "buildToLoadSwitch";
    private static final String INTRA_CITY_CHANGE_TIME_SWITCH = "intraCityChangeTimeSwitch";
    private static final String BAILUN_GRID_BUILD_BAG_WITHOUT_BAG_NO = "bailunGridBuildBagWithoutBagNo";
    /**
     * Boolean from getHttp_dns() compared with 1; default false.
     */
    private static final String HTTP_DNS = "http_dns";
    private static final String HANDOVER_ALL_UNLOAD_SWITCH = "handoverAllUnloadSwitch";
    private static final String CHECK_HIGH_VALUE_TAG_SWITCH = "checkHighValueTagSwitch";
    /**
     * Integer copied as-is; getAppointmentDeliveryNotice defaults to 1. A fetched server 0 is
     * therefore stored and read as 0, not replaced by the default.
     */
    private static final String APPOINTMENT_DELIVERY_NOTICE = "appointmentDelivery";
    /**
     * The constant name ends in a lower-case h, but the stored string not_open_bag_switch is what
     * the write and getNotOpenBagSwitch use; stored inverted, read default true.
     */
    private static final String NOT_OPEN_BAG_SWITCh = "not_open_bag_switch";

    /**
     * Integer copied from getFengxiaolenStoreWarehouseQrTime() and read with default 0.
     */
    public static final String  FENGXIAOLEN_STORE_WAREHOUSE_QR_TIME ="fengxiaolen_store_warehouse_qr_time";

    /**
     * The stored string hkClientChangeTimeSwitch differs from the constant name; it holds the
     * integer from getHkChangeTimeSwitch() and reads with default 0.
     */
    private static final String HK_CHANGE_TIME_SWITCH="hkClientChangeTimeSwitch";
    private static final String BUILD_NO_OPERATE_TIME_OUT_SWITCH = "buildNoOperateTimeoutSwitch";
    private static final String AOI_SORT_QUERY_BATCH_SWITCH = "aoiSortQueryBatchSwitch";
    private static final String AOI_UPLOAD_FVP_44 = "aoiUploadFvp44";

    private static final String ACEC_MODEL_THREE_SWITCH = "acecModelThreeSwitch";
    /**
     * Integer team count copied unchanged and read by getAdvBuildTeamSwitch with default 0.
     */
    private static final String ADV_BUILD_TEAM_SWITCH = "adv_build_bag_team_count";

    private static final String KANBAN_REFRESH_OPTIMIZE = "kanban_refresh_optimize";

    private static final String DDS_OBTAIN_BY_TASKCODE = "dds_obtain_by_taskcode";

    public static final String ADD_BAG_TO_CONTAINER_SWITCH = "add_bag_to_container_switch";
    /**
     * Hour count copied raw. getAdvanceLoadOverTime raises any stored value below 1 to 1, so a
     * server 0 yields 1.
     */
    private static final String ADVANCELOAD_OVERTIME = "ADVANCELOAD_OVERTIME";
    private static final String ADVANCE_CONTAINER_EACH_UPLOAD_FVP21_SWITCH = "advance_container_each_upload_fvp21_switch";
    private static final String ADVANCE_PACKAGE_ICWT_SWITCH = "advancePackageICWTSwitch";
    /**
     * Note the lower-case l inside the key string; the write and getAdvanceLoadOverTimeIntercept
     * both use ADVANCElOAD_OVERTIME_INTERCEPT exactly.
     */
    private static final String ADVANCElOAD_OVERTIME_INTERCEPT = "ADVANCElOAD_OVERTIME_INTERCEPT";
    private static final String AIRLINE_CONTRABAND_SWITCH = "airlineContrabandSwitch";
    private static final String AOI_POINT_FLAG = "aoi_point_flag";
    private static final String APPLE_BILL_DELIVERY_INTERCEPT_SWITCH = "apple_bill_delivery_interept_switch";
    private static final String APPLE_BILL_SORT_INTERCEPT_SWITCH = "apple_bill_sort_interept_switch";
    private static final String BB_RESULT_CORRECT_SWITCH = "bbResultCorrectSwitch";
    private static final String BIG_CUSTOM_LOAD_VEHICLE_NO_TASK_REFACT_SWITCH = "big_custom_no_task_refact_switch";
    private static final String BIND_RFID_MULTI_SWITCH = "bindRFIDMultiSwitch";
    private static final String BUILD_BAG_TC_SWITCH = "buildBagTCSwitch";
    private static final String BUILD_WITH_COUNT_CHECK = "buildBagWithCountCheck";
    private static final String CAGE_BIND_RFID_SWITCH = "cageBindRFIDSwitch";
    private static final String CAGE_BUILD_CHECK_SWITCH = "cageBuildCheckSwitch";
    private static final String CAGE_TEMPERATURE_CHECK_SWITCH = "cageTemperatureCheckSwitch";
    /**
     * Stored string each_upload_fvp25, filled from getEach_upload_fvp25() compared with 1.
     */
    private static final String CAGE_UPLOAD_FVP_SWITCH = "each_upload_fvp25";
    private static final String CAGE_VEHICLE_LOAD_SWITCH = "cageVehicleLoadSwitch";
    /**
     * Stored as 1 when the server sends 0, otherwise as the server value;
     * getCarnetBillInwarehouseInterceptSwitch defaults to 1.
     */
    private static final String CARNET_BILL_INWAREHOUSE_INTERCEPT_SWITCH = "carnet_inwarehouse_intercept";
    /**
     * Stored as the server value when non-zero, otherwise 2; the static getter defaults to 2, so 0
     * is never written here.
     */
    private static final String CARNET_BILL_NOT_INWAREHOUSE_INTERCEPT_SWITCH = "carnet_not_inwarehouse_intercept";
    private static final String CARNET_IMAGE_COMPRESS_SIZE_SWITCH = "carnet_image_compress_size_switch";
    private static final String CITY_DELIVERY_SWITCH = "cityDeliverySwitch";
    /**
     * Key contains a digit zero after CL. Stored true for a server close_30 of 0;
     * getExceptionClose30 defaults to true.
     */
    private static final String CL0SE30 = "CL0SE30";
    private static final String CL0SE55 = "CL0SE55";
    private static final String CL0SE79 = "CL0SE79";
    private static final String COLD_CAGE_INTERCEPT_SWITCH = "coldCageInterceptSwitch";
    private static final String COLD_TRANSPORT_SELF_INTERCEPT = "coldSelfInterceptSwitch";
    private static final String COLD_TRAY_CHECK_FAST_SWITCH = "coldTrayCheckFastSwitch";
    private static final String COLD_TRAY_CHECK_SWITCH = "coldTrayCheckSwitch";
    private static final String CREATE_WITH_BAG_NO_SWITCH = "create_with_bag_no_switch";
    private static final String DDS_QUERY_SWITCH = "ddsQuerySwitch";
    private static final String EACH_UPLOAD_FVP21_SWITCH = "each_upload_fvp21_switch";
    private static final String EMERGENCY_PHONE_SWITCH = "emergencyPhoneSwitch";
    private static final String EMERGENCY_REPORT_REASON_SWITCH = "emergencyReportReasonSwitch";
    private static final String EXCEPTION_SUB_MOM_SWITCH = "exception_subMomSwitch";
    private static final String EXCEPT_BACK_84_SWITCH = "exceptBack84Switch";
    private static final String EXCEPT_COST_REPORT_CLAIM_SWITCH = "exceptCostReportClaimSwitch";
    /**
     * Stored from getException_dept() compared with 1; getExceptMainSwitch defaults to false.
     */
    private static final String EXCEPT_DEPT_MAIN_SWITCH = "except_DeptMainSwitch";
    private static final String EXCEPT_MORE_CLIENT_SWITCH = "exceptMoreClientSwitch";
    /**
     * Written as a string through String.valueOf and also pushed to the plugin host under the same
     * name.
     */
    public static final String FACE_LOGIN = "face_login";
    /**
     * Integer copied unchanged. getGatherHttpTimeThreshold defaults to 500, but a fetched server 0
     * is stored and returned as 0.
     */
    private static final String GATHER_HTTP_TIME_THRESHOLD = "gatherHttpTimeThreshold";
    private static final String GRID_INSPECTION_AOI_R10_ALL_PICK_SWITCH = "grid_inspection_aoi_r10_all_pick_switch";
    public static final String HOME_PAGE_SKIN_SWITCH = "home_page_skin_switch";
    private static final String INTERCEPT_A_FLAG_SWITCH = "interceptAFlagSwitch";
    private static final String IS_APPLE_TIP_SOUND_TOAST = "isAppleTipSoundToast";
    private static final String KY_BIG_SPECAIL_SWITCH = "ky_big_specail_switch";
    /**
     * Like face_login, it is stored as a string and pushed to the plugin host under this name.
     */
    public static final String LAUNCH_TRACE_SDK = "launchTraceSdk";
    private static final String LOAD_CIRCULATION_CONTAINER_SWITCH = "loadCirculationContainerSwitch";
    private static final String LOCATION_CHANGE_THRESHOLD = "locationChangeThreshold";
    private static final String NC_FLAG_SWITCH = "ncFlagSwitch";
    private static final String NEW_ABNORMAL_SWITCH = "newAbnormalSwitch";
    /**
     * Integer copied from getNoActionTimeout(); the same number is also sent to the plugin host
     * under sharepreference_timeout.
     */
    private static final String NO_ACTION_TIMEOUT = "noActionTimeout";
    public static final String OCR_PIC_COMPRESS_SWTICH = "ocr_pic_compress_switch";
    private static final String OMCS_SHOW_UNLOAD_LIST_SWITCH = "omcsShowUnloadListSwitch";
    /**
     * The stored string omsAllArriveDispatch differs from the constant name. It is written true
     * when getAllDispatchSwitch() is 0 and read with default true by getAllDispatchSwitch.
     */
    private static final String OMS_ALL_ARRIVE_DISPATCH_SWITCH = "omsAllArriveDispatch";
    private static final String OMS_CHANGE_TIME_SWITCH = "omsChangeTimeSwitch";
    private static final String OMS_NO_RULE_SWITCH = "omsNoRuleSwitch";



    /**
     * Receives the outcome of a switch fetch. On a failed request, success is false and the
     * exception carries the error code and message from the network layer.
     *
     * Called at most once per saveSwitchData call. It gets (true, null) after all flags are
     * stored, or (false, BaseException "-1001") when no response bean was parsed. A null callback
     * is allowed and simply skipped. If a write in the finally block throws, it is not called at
     * all.
     *
     * This is a single abstract method, so a lambda can implement it. One call reports both the
     * outcome flag and an exception.
     */
    public interface CallBack {
        void onResult(boolean success, BaseException exception);
    }

    private CheckOpenUtils() {
    }

    /**
     * Lazily created shared instance, read and written only inside the synchronized getInstance,
     * so concurrent first calls cannot build two instances.
     */
    private static CheckOpenUtils install = null;

    /**
     * Builds the instance on the first call and returns that same object afterwards. The whole
     * method is synchronized, so the null check and the assignment happen as one step.
     */
    public static synchronized CheckOpenUtils getInstance() {
        if (install == null) {
            install = new CheckOpenUtils();
        }
        return install;
    }

    /**
     * Its value names the entry saveSwitchData pushes to the plugin host service carrying
     * getNoActionTimeout(); locally that number is stored under noActionTimeout, not under this
     * key.
     */
    public static final String sp_timeout = "sharepreference_timeout";//SP存储本地的数据时效性间隔（秒为单位）
    /**
     * Written true when share_account_switch is 1; getShareAccountSwtich defaults to false.
     */
    private static final String SHARE_ACCOUNT_SWITCH = "shareAccountSwitch"; //账户共享开关
    /**
     * Written true when open_camera is 1. getOpenCameraState reads it with the one-argument
     * getBoolean, so its value before any fetch depends on PreferenceUtils' own default.
     */
    private static final String Open_Camera = "openCamera";//摄像头开关
    /**
     * Filled from the exception_report_fvp_600 field compared with 1; default false.
     */
    private static final String REPORT_FVP_600_SWITCH = "report_fvp_600_switch";//上报到FVP600路由开关，默认关闭
    /**
     * Filled from the bean's change_domain field compared with 1, not from a field named after the
     * key.
     */
    private static final String TAIWAN_DOMAIN = "taiwan_domain";//台湾的域名开关
    public static final String OPEN_PUSH_TAG = "openPushTag";  //是否开启APP推送 true开启，false关闭
    /**
     * Inverted: server 0 stores true, and getUnloadColdReportSwitch defaults to true.
     */
    public static final String UNLOAD_COLD_REPORT_SWITCH = "unload_cold_report_switch";//卸货环节调整温度上报开关

    /**
     * Inverted in the same way as the unload report key: true for a server 0, default true.
     */
    public static final String UNLOAD_COLD_REPORT_COMMIT_SWITCH = "unload_cold_report_commit_switch";//卸货环节调整温度上报之后提交到解封
    /**
     * Written from getWoodenFrame() compared with 1; getWoodenFrame on this class defaults to
     * false.
     */
    public static final String USE_WOODENFRAME = "use_woodenFrame";//贵细批量使用木架数量开关

    /**
     * Integer copied unchanged; getOnlineRejectSwitch defaults to 0.
     */
    private static final String ONLINE_REJECT_SWITCH = "onlineReject";   // 是否开启线上驳回（仅包含三段码封发）
    public static final String REMIND_TOAST_OR_DIALOG_GATHER_SWITCH = "remind_toast_or_dialog_gather_switch"; //是否收集toast/dailog提醒信息开关
    private static final String SEAL_TAKE_PHOTO_SWITCH = "seal_take_photo_switch";  //是否开启异常封发拍照提交开关
    /**
     * Stored from getTimenessless() compared with 1; default false.
     */
    private static final String TIMENESSLESS_SWITCH = "timenessless_switch";  //是否开启已装已封未发车失效开关
    private static final String ONE_KEY_HANDOVER_SWITCH = "oneKeyHandOverSwitch";   // 是否开启三段码一键交接提交
    /**
     * Boolean from getUsePackageNoInterceptSwitch() compared with 1; getPackageNoInterceptSwitch
     * defaults to false.
     */
    public static final String USE_PACKAGE_NO_INTERCEPT_SWITCH = "usePackageNoInterceptSwitch";   //耗材过滤是否使用包材号
    /**
     * Inverted: stored true for a server 0, and getSeparateAFlagSwitch defaults to true.
     */
    private static final String SEPARATE_A_FLAG_SWITCH = "separateAFlagSwitch";   //是否区分-A标
    /**
     * Filled from getUse_ab() compared with 1 and read by getIntelliSortAb with default false.
     */
    private static final String USEAB = "USEAB";
    public static final String Reactnative_Big_Waybill = "reactnative_big_waybill";  //是否是大客户


    /**
     * The constant name is spelled SPECFIC, but the stored string is specialColdInterceptSwitch,
     * filled from the bean compared with 1.
     */
    public static final String SPECFIC_COLD_INTERCEPT_SWITCH = "specialColdInterceptSwitch"; //是否开启特殊业务拦截开关
    /**
     * Integer copied from getSpecHighFigureIntercept() and read by getSpecHighFigureSwitch with
     * default 0.
     */
    public static final String SPECFIC_HIGH_FIGURE_INTERCEPT_SWITCH = "spec_high_figure_intercept_switch"; //是否开启特殊高单价业务拦截开关
    public static final String USE_Weight_Rn = "useWeightRn"; //称重业务流程是否切换为RN (false:原生,true:ReactNactive)
    private static final String SMART_SORT = "smartSort";//分拣滚动排序或者分拣人员滚动排序

    /**
     * Integer theme value copied unchanged; getSkinThemeSwitch defaults to 0.
     */
    public static final String SKIN_THEME_SWITCH = "skin_theme_switch"; //皮肤主题开关

    /**
     * Filled from getShowPushMessageSwitch() compared with 1.
     */
    public static final String SHOW_PUSH_MSG_DIALOG_SWITCH = "show_push_msg_dialog_switch"; //是否显示推送消息提示框
    /**
     * Integer mode copied directly; getSuspectedLostInterceptSwitch documents 0, 1 and 2 and
     * defaults to 0.
     */
    private static final String SUSPECTED_LOST_INTERCEPT_SWITCH = "suspectedLostInterceptSwitch"; //疑似丢失拦截

    /**
     * The stored string is spelled interept, and the write and getPriceByMeterInterceptSwitch both
     * use that spelling.
     */
    private static final String PRICE_BY_METER_INTERCEPT_SWITCH = "price_by_meter_interept_switch";//是否开启按米计价屏蔽

    private static final String WINE_PACKAGE_TYPE_SWITCH = "winePackageTypeSwitch";//酒仓包装 总控开关
    /**
     * Integer copied raw; getWinePackageCheckSwitch documents values 0 through 7 and defaults to
     * 0.
     */
    private static final String WINE_PACKAGE_CHECK_SWITCH = "winePackageCheckSwitch";//是否启用手机符合
    /**
     * Stored string virtualVehicleSwitch, filled from getVirtualVehicleTypeSwitch() compared with
     * 1.
     */
    private static final String VIRTUAL_VEHICLE_TYPE_SWITCH = "virtualVehicleSwitch";//是否启用虚拟车辆
    private static final String WINE_BOX_USABLE_SWITCH = "wineBoxUsableSwitch";//是否启用酒仓箱
    private static final String WINE_BOX_INTERCEPT_SWITCH = "wineBoxInterceptSwitch";//箱包关联拦截开关
    private static final String OPEN_46_BACK_EXPRESS = "open46BackExpress";//是否启用46返仓快递
    private static final String VEHICLE_MONITOR_SWITCH = "vehicle_monitor_switch";
    private static final String OPEN_BUILD_NEW = "open_build_new";
    /**
     * Stored string stock_up_intercept, filled from getStockUpInterceptSwitch() compared with 1.
     */
    private static final String STOCK_UP_INTERCEPT_SWITCH = "stock_up_intercept";//备货发车拦截开关
    private static final String PACKAGE_STOWAGE_LOAD_SWITCH = "packageStowageLoadSwitch";
    private static final String UNLOAD_LARGE_ROUTE_SORT_SWITCH = "unloadLargeRouteSortSwitch";
    private static final String SELECT_TAIL_CARGO_SWITCH = "selectTailCargoSwitch";//卸货、装货挑出残类
    private static final String UNLOAD_WITH_MORE_VEHICLE = "unloadWithMoreVehicleSwitch";//同一时间卸货在多辆车
    /**
     * The stored string is subMainTempBagLoadVehicle. It holds the integer from
     * getSubMainLoadVehicle() and is read by getSubMainLoadVehicleSwitch with default 0.
     */
    private static final String SUB_MAIN_BAG_LOAD_VEHICLE = "subMainTempBagLoadVehicle";//支持支线外层新加临时袋装载
    /**
     * Integer copied unchanged and read by getVipCodDispatchSwitch with default 0.
     */
    private static final String VIP_COD_RETURN_DISPATCH_SWITCH = "vipCodReturnDispatchSwitch"; //VIP COD返仓是否总是分拨
    private static final String PBC_CHECK_ELECTRONIC_FENCE_SWITCH = "pbcCheckElectronicFenceSwitch"; //电子围栏校验开关
    private static final String PBC_RESULT_CORRECT_SWITCH = "pbcResultCorrectSwitch";

    public static final String SORT_UNLOAD_OPTIMIZE_SWITCH = "sort_unload_optimize"; // 卸货集包耗时优化, true则新交互，false则旧交互
    /**
     * Filled from getWantReportNewSwitch() compared with 1 and read by getExceptionWantSwitch.
     */
    private static final String WANT_REPORT_NEW_SWITCH = "wantReportNewSwitch";//验货上报逻辑修改,真空验货校验上一环节以前/返聚集-上报目的地
    private static final String SORT_ONE_KEY_FOR_SPEC_SITE_SWITCH = "sortOneKeyForSpecSiteSwitch"; //营销中心上海分拣中心创建订单时，特殊筛选一键分拣
    private static final String SORT_UNLOAD_VEHICLE_SWITCH = "sortUnloadVehicleSwitch";//是否是分拣卸车业务
    private static final String WEIGHTING_LOAD_CREATE_TASK_SWITCH = "weightingLoadCreateTaskSwitch";//是否是仓储称重装货生成箱子装车任务
    /**
     * Stored string adv_build_container_team_count, an integer copied unchanged and read by
     * getPBCBuildTeamSwitch with default 0.
     */
    private static final String PBC_BUILD_TEAM_SWITCH = "adv_build_container_team_count";//最小化装车是否是year3.0功能
    private static final String UNLOAD_SUB_MAIN_SORT_EXPRESS_SWITCH = "unloadSubMainSortExpressSwitch";//是否是分拣支线监管卡口;
    private static final String SAME_CITY_NEW_MODEL_SWITCH = "sameCityNewModelSwitch";//同城装卸车模式;
    private static final String PRE_BUILD_SUB_MAIN_SEPARATE_TIP_SWITCH = "preBuildSubMainSeparateTipSwitch";//支线集包同寄天猫反邮件散件时选择包类型弹窗提示
    private static final String WOODEN_PACKING_SWITCH = "wooden_packing_switch";//获取木箱包装木箱编号开关
    private static final String WOODEN_ALLOW_MODIFY_PACKAGE_SIZE = "allowModifyPackagingSizeSwitch";//包装车间重量有异常时，木箱包装重量处是否允许修改
    private static final String SORT_CAGE_SWITCH = "sortCageSwitch";//封发龙门架取消流向排序开关
    /**
     * The stored string getBigCustomerAdvBagCompassSwitch has a get prefix; it is written from the
     * bean compared with 1 and read under that exact name.
     */
    private static final String PREBUILD_WEIGHT_WITH_PASS_SWITCH = "getBigCustomerAdvBagCompassSwitch";//重量流向改版开关
    public static final String SAME_CITY_SORT_JUDGE_PIS_ROUTE_CODE_SWITCH = "same_city_sort_judge_pis_route_code";//同城分拣场景是否有routeCode关闭开关
    private static final String SHOW_NEXT_DEPT = "ShowNextDept";//是否展示下一站（在包装和称重界面）
    private static final String SPECIAL_WARRANTY_SWITCH = "specialWarrantyInterceptSwitch"; //特殊保价批量打印拦截开关
    private static final String SF_REDEMPTION_SWITCH = "sfRedemptionInterceptSwitch";

    private static final String SOP_BUILD_CAGE_SWITCH = "sopBuildCageSwitch";//SOP集笼功能开关
    /**
     * Filled from position_control_switch compared with 1; getPositionControlSwitch defaults to
     * false.
     */
    private static final String POSITION_CONTROL_SWITCH = "positionControlSwitch";//高频定位和低频定位降级开关
    private static final String WEIGHT_OMCS_REFACTOR_SWITCH = "weightOmcsRefactorSwitch";//称重从OMCS拿数据改版开关
    private static final String PREBUILD_BIND_RFID_SWITCH = "prebuildBindRFIDSwitch";//包装开启集包绑定RFID模式
    private static final String TRUST_CUSTOMER_LOAD_SWITCH = "trustCustomerLoadSwitch";//协同客户装车总控开关
    private static final String SUB_MAIN_PKG_BIND_RFID_SWITCH = "subMainPkgBindRFIDSwitch";//支线件扫描是否使用RFID
    private static final String PACKAGE_REPEAT_DELETE_SWITCH = "packageRepeatDeleteSwitch";//包装打印面单全程取消重复校验
    /**
     * Inverted: saveSwitchData stores true when the server's signSwitch field is 0, while
     * getSignSwitch defaults to false.
     */
    private static final String SIGN_SWITCH = "signSwitch"; //是否替签张独立开关

    private static final String VEHICLE_UI_STYLE = "vehicle_ui_style";//是否展示车辆操作界面

    private static final String VOICE_SPEAK = "voiceSpeak";//语音播报开关
    /**
     * Filled from getSort_to_people() compared with 1; default false.
     */
    private static final String SORT_TO_PEOPLE = "sortToPeople";//是否使用卸货分拣到人；是否是滚动排序

    private static final String TIME_LIMIT_DEST_SWITCH = "timeLimitDestSwitch";//清单查询支持按重量货类公斤列表排序；全部页面支持按天展示，限制目的城市

    /**
     * Written true only for a server 1, but getWaybillQuerySwitch defaults to true, so the switch
     * reads on until the first fetch.
     */
    private static final String WAYBILL_QUERY_SWITCH = "waybillQuerySwitch";//运单多角度查询总控制开关，由于P1,仅控制操作详情流向排序

    /**
     * Inverted: stored true for a server 0, and the read default is true.
     */
    private static final String WEIGHT_JITX_SEARCH_SWITCH = "weightJITXSearchSwitch";//仓储称重精确匹配

    /**
     * Inverted: server 0 stores true; getUnloadSortSubMainSwitch defaults to true.
     */
    private static final String UNLOAD_SORT_SUB_MAIN_SWITCH = "unloadSortSubMainSwitch";//支线面单识别卸货分拣开关

    /**
     * Integer copied raw and read with the one-argument getInt, so a missing key yields
     * PreferenceUtils' own default.
     */
    private static final String SELF_WAREHOUSR_QR_REFRESH_DURATION = "selfWarehouseQrRefreshDuration";//自助仓二维码时间

    private static final String ROUTE_INTERCEPT_REFACTOR_SWITCH = "routeInterceptRefactorSwitch";//依据路由的分拣拦截重构开关

    private static final String SWITCH_MATERIAL_TWO_MUCH_TIP = "two_much_material";//用耗材超过两个提示
    /**
     * Integer copied from getSame_city_icwt() through a local variable and read by getSameCICWT
     * with default 0.
     */
    private static final String SAMECITYICWT = "samecityicwt";//正式切换是同城分拣走统一入口的总开关
    /**
     * Inverted: stored true for a server 0; getPackageLimitInterceptSwitch defaults to true.
     */
    private static final String PACKAGE_LIMIT_INTERCEPT_SWITCH = "packageLimitInterceptSwitch";//总包拦截限高
    private static final String PACKAGE_DAMAGED_UPLOAD_SWITCH = "packageDamagedUploadSwitch";//制单详情拍照上传包材开关
    private static final String SWITCH_DYNAMIC_SORT_MODEL_NEW = "dynamic_sort_model_new";
    private static final String SWITCH_DYNAMIC_SORT_MODEL_DEPT = "dynamic_sort_model_dept";//动态适配半自动交互部门配置
    /**
     * Boolean from getSwitch_58() compared with 1 and read by get58Switch with default false.
     */
    private static final String SWITCH_58 = "switch_58";
    private static final String SHOW_EYE_SWITCH = "showEyeSwitch";//显示操作台=入港扫描界面（取货子母件件扫打开个开关）
    private static final String QUESTIONNAIRE_SWITCH = "questionnaireSwitch";//平台问卷调查
    private static final String WEIGHT_BUILD_BIND_RFID_SWITCH = "weightPrebuildBindRFIDSwitch";//称重开启集包绑定RFID模式
    /**
     * Integer day count copied from getUpload_log_lock(); getUploadLogLock defaults to 0.
     */
    private static final String UPLOAD_LOG_LOCK = "upload_log_lock";//异常日志上报的加锁控制
    /**
     * Stored string upload_oss_switch, filled from getLogUploadOssSwitch() compared with 1.
     */
    private static final String UPLOAD_OSS_SWITCH = "upload_oss_switch";
    private static final String SOP_OTHER_SUBMIT_SWITCH = "sopOtherSubmitSwitch";//SOP支线其他异常提交
    /**
     * The stored string is logAddrSwitch; it holds an integer read by getLogUploadSwitch with
     * default 0.
     */
    private static final String UPLOAD_LOG_ADDR_SWITCH = "logAddrSwitch";//上报提交的上服务地址
    private static final String TRUST_CUSTOMER_ONE_KEY_SWITCH = "trustCustomerOneKeySwitch";//协同装车一键展示开关
    private static final String SORT_ONE_KEY_SWITCH = "sortOneKeySwitch";//分拣一键分拣开关
    private static final String SKU_WEIGHT_SWITCH = "skuWeightSwitch";//是否启用sku称重校验
    /**
     * Inverted: saveSwitchData stores true when the server field is 0, while
     * getUploadData2PVMSSwitch defaults to false.
     */
    private static final String UPLOAD_DATA_2PVMS_SWITCH = "uploadData2PVMSSwitch"; //开启车辆监控数据上传到PVMS开关
    private static final String SUB_MAIN_BUILD_BAG_SWITCH = "subMainBuildBagSwitch";//支线外层包装集包开关
    private static final String SHANGHAI_SORT_NEW_MODE = "shanghaiSortNewMode";//上海分拣启用Year5.0新模式
    private static final String SUB_MAIN_MUST_BUILD_BAG = "subMainMustBuildBag";//支线必须集包
    private static final String SUB_MAIN_BUILD_WEIGHT_SWITCH = "subMainBuildWeightSwitch";//支线异构清单集包称重总控开关
    private static final String SUB_MAIN_LOAD_RATE_SWITCH = "subMainLoadRateSwitch";//支线异构清单支线车辆装载率开关
    /**
     * Inverted: stored true for a server 0, read with default true by getWiBillSwitch.
     */
    private static final String WI_BILL_SWITCH = "WIBillSwitch";

    //获取所有部门开关
    public void onCheckOpenConfig(CallBack callBack) {
        // The request is sent with an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        // Posts to the common base URL plus checkup/queryDeptAllSwitch. The two callbacks below
        // route the result either into saveSwitchData or straight to the caller's CallBack.
        ComRequestManager.sendPostHttpTRequest("", BuildConfigUtils.getCommonUrl() + "checkup/queryDeptAllSwitch", map, new ICallBack2() {
            @Override
            public void onSuccess(int requestId, Object data) {
                // Passes needCache as true, so a successful fetch also writes the raw body into
                // the app_switch_config_cache preferences file.
                CheckOpenUtils.this.saveSwitchData(callBack, data, true);
            }

            @Override
            public void onFailed(int requestId, String error, String errorMesage) {
                // Forwards the network layer's error code and message to the caller without
                // touching stored switches, so previously saved values stay in effect.
                callBack.onResult(false, new BaseException(error, errorMesage));
            }

            @Override
            public void onSuccess(int requestId, List<ExtraBean> dd, Object data) {
            }
        });
    }




    /**
     * 解析并保存配置开关数据
     */
    public void saveSwitchData(final CheckOpenUtils.CallBack callBack, Object response, boolean needCache) {
        // The outer try catches any Throwable, including one thrown inside the finally block
        // below, and rethrows it unchanged through rethrow$ without declaring it.
        try {
            // Starts as null. The finally block uses it to decide between writing every switch
            // plus reporting success, or reporting a parse error.
            SwitchAppResp switchAppResp = null;
            try {
                // Wraps the raw response text with the tag fromHostSwitch. This happens before the
                // emptiness check, so it is sent for every response that reaches this line.
                DataSavaBean dataSavaBean = new DataSavaBean("fromHostSwitch", response.toString());
                DataShareManager.sendSwitchData(dataSavaBean);

                // Only a non-empty body is parsed and stored; for an empty string switchAppResp
                // stays null and the caller receives the -1001 parse error.
                if (response != null && !TextUtils.isEmpty(response.toString())) {
                    // If this call throws, the catch logs it and switchAppResp remains null, so no
                    // switch is written. If it returns a bean, later failures in this block still
                    // leave the bean for the finally block.
                    switchAppResp = GsonUtil.obj2Bean(response, SwitchAppResp.class);
                    if (needCache) {
                        // Runs before the generic preference write so the dedicated cache file
                        // holds the same raw text as the app_switch entry written next.
                        cacheAppSwitch(response.toString());
                    }
                    // Keeps the unparsed JSON under app_switch in the default preference store,
                    // separate from the per-switch keys written in the finally block.
                    PreferenceUtils.putDataString("app_switch", response.toString());
                    // Hands the raw JSON to the network library's switch manager. It runs after
                    // the local copies are saved, so a failure here still leaves those copies in
                    // place.
                    SwitchManager.Companion.getInstance().syncSwitchData(response.toString());
                }
            } catch (Exception e) {
                // Only logs the exception; the outcome is decided in finally by whether a bean was
                // parsed before the failure.
                Log.e("BasebizTag", "CheckOpenUtils # onCheckOpenConfig onSuccess error:" + e);
            } finally {
                // 即使处理过程中出现异常，也按已解析的结果保存开关并回调
                if (switchAppResp != null) {
                    // Integer keys take the bean value as-is. Boolean keys compare it with 1 for a
                    // direct flag or with 0 for an inverted one: for example, a server except_dept
                    // of 1 stores true on the next line.
                    PreferenceUtils.putInt("ensure50Switch", switchAppResp.getEnsure());
                    PreferenceUtils.putBoolean("except_DeptMainSwitch", switchAppResp.getException_dept() == 1);
                    PreferenceUtils.putBoolean("waybillQuerySwitch", switchAppResp.getWaybill_query() == 1);
                    PreferenceUtils.putBoolean("exception_subMomSwitch", switchAppResp.getException_submit_submom() == 1);
                    // Inverted mapping: a server value of 0 stores true and any other value stores
                    // false.
                    PreferenceUtils.putBoolean("uploadData2PVMSSwitch", switchAppResp.getUploadData2PVMS_switch() == 0);
                    PreferenceUtils.putBoolean("backWareHousePackageSwitch", switchAppResp.getReturnhouse_package() == 1);
                    PreferenceUtils.putBoolean("backWareHouseMoveSwitch", switchAppResp.getReturnhouse_move_switch() == 1);
                    PreferenceUtils.putBoolean("handoverAllUnloadSwitch", switchAppResp.getHandover_all_unload() == 1);
                    PreferenceUtils.putBoolean("localDeptSendWaybillsSwitch", switchAppResp.getDept_send() == 1);
                    // Written next to the boolean localDeptSendWaybillsSwitch; the two keys are
                    // independent, and each is read by its own getter.
                    PreferenceUtils.putInt("localDeptSendWaybillsSwitchV1", switchAppResp.getDept_send_v1());
                    PreferenceUtils.putBoolean("back_warehouse_rule_switch", switchAppResp.getReturnhouse_rule_switch() == 1);
                    PreferenceUtils.putBoolean("closeSispSwitch", switchAppResp.getSisp_close() == 1);
                    PreferenceUtils.putBoolean("showEyeSwitch", switchAppResp.getShowEyeSwitch() == 1);
                    PreferenceUtils.putBoolean("agoraSdkLogcatSwitch", switchAppResp.getAgora_sdk_logcat_switch() == 1);
                    // Inverted: the sign switch reads true only when the server sends 0.
                    PreferenceUtils.putBoolean("signSwitch", switchAppResp.getSignSwitch() == 0);
                    PreferenceUtils.putBoolean("ddsQuerySwitch", switchAppResp.getDds_query_switch() == 1);
                    PreferenceUtils.putBoolean("shareAccountSwitch", switchAppResp.getShare_account_switch() == 1);
                    PreferenceUtils.putBoolean("lock_with_sealcode_switch", switchAppResp.getLock_with_sealcode_switch() == 1);
                    PreferenceUtils.putBoolean("lock_to_sealcode_switch", switchAppResp.getLock_to_sealcode_switch() == 1);
                    PreferenceUtils.putBoolean("omcs_lock_with_sealcode_switch", switchAppResp.getOmcs_lock_with_sealcode_switch() == 1);
                    PreferenceUtils.putBoolean("omcs_lock_to_sealcode_switch", switchAppResp.getOmcs_lock_to_sealcode_switch() == 1);
                    PreferenceUtils.putBoolean("crashLogUploadSwitch", switchAppResp.getCrash_log_upload_switch() == 1);
                    PreferenceUtils.putBoolean("positionControlSwitch", switchAppResp.getPosition_control_switch() == 1);
                    PreferenceUtils.putBoolean("timeLimitDestSwitch", switchAppResp.getTime_limit_dest_switch() == 1);
                    PreferenceUtils.putBoolean("questionnaireSwitch", switchAppResp.getQuestionnaireSwitch() == 1);
                    PreferenceUtils.putBoolean("highIronSwitch", switchAppResp.getHighIronSwitch() == 1);
                    PreferenceUtils.putBoolean("heavyCargoRequestWeightSwitch", switchAppResp.getHeavyCargoRequestWeightSwitch() == 1);
                    PreferenceUtils.putBoolean("omsNoRuleSwitch", switchAppResp.getOmsNoRuleSwitch() == 1);
                    // The key name says intercept while the bean getter says collection; the
                    // integer is copied without translation.
                    PreferenceUtils.putInt("heavyGoodsInterceptSwitch", switchAppResp.getHeavyGoodsCollectionSwitch());
                    PreferenceUtils.putBoolean("branchTaskCancelSwitch", switchAppResp.getBranchTaskCancelSwitch() == 1);
                    PreferenceUtils.putBoolean("offlineSolutionSwitch", switchAppResp.getOfflineSolutionSwitch() == 1);
                    PreferenceUtils.putBoolean("sortToPeople", switchAppResp.getSort_to_people() == 1);
                    PreferenceUtils.putBoolean("customerDemandSwitch", switchAppResp.getCustomer_demand() == 1);
                    PreferenceUtils.putBoolean("obsoletePieceTransferSwitch", switchAppResp.getException_obsolete_piece_transfer() == 1);
                    PreferenceUtils.putBoolean("costReportSwitch", switchAppResp.getException_cost_report() == 1);
                    PreferenceUtils.putBoolean("changeOutletSwitch", switchAppResp.getChange_outlets_cn() == 1);
                    PreferenceUtils.putBoolean("report_fvp_600_switch", switchAppResp.getException_report_fvp_600() == 1);
                    PreferenceUtils.putBoolean("open46BackExpress", switchAppResp.getOpen_46_back_express() == 1);
                    PreferenceUtils.putInt("intraCityShipmentSwitch", switchAppResp.getIntraCityShipmentSwitch());
                    PreferenceUtils.putInt("customsDTypeSwitchNew", switchAppResp.getCustomsDTypeSwitchNew());
                    PreferenceUtils.putBoolean("coldSelfInterceptSwitch", switchAppResp.getColdSelfInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("aoiUploadFvp44", switchAppResp.getAoiUploadFvp44() == 1);
                    PreferenceUtils.putBoolean("hideQueryEyeIconSwitch", switchAppResp.getHideQueryEyeIconSwitch() == 1);
                    PreferenceUtils.putBoolean("hideQueryPhoneIconSwitch", switchAppResp.getHideQueryPhoneIconSwitch() == 1);

                    PreferenceUtils.putBoolean("exceptionShowTabSwitch", switchAppResp.getExceptionShowTabSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptionBatchWarehouseSwitch", switchAppResp.getExceptionBatchBackWarehouseSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptionTabInvestSwitch", switchAppResp.getExceptionTabInvestSwitch() == 1);
                    PreferenceUtils.putBoolean("weightJITXSearchSwitch", switchAppResp.getWeightJITXSearchSwitch() == 0);
                    PreferenceUtils.putBoolean("omcsShowUnloadListSwitch", switchAppResp.getOmcsShowUnloadListSwitch() == 1);
                    PreferenceUtils.putBoolean("freshShipmentInterceptSwitch", switchAppResp.getFreshShipmentInterceptSwitch() == 0);
                    PreferenceUtils.putBoolean("freshCageInterceptSwitch", switchAppResp.getFreshCageInterceptSwitch() == 0);
                    PreferenceUtils.putBoolean("coldCageInterceptSwitch", switchAppResp.getColdCageInterceptSwitch() == 0);
                    PreferenceUtils.putBoolean("loadLimitInterceptSwitch", switchAppResp.getLoadLimitInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("packageLimitInterceptSwitch", switchAppResp.getPackageLimitInterceptSwitch() == 0);
                    PreferenceUtils.putBoolean("damagedReportedInterceptSwitch", switchAppResp.getDamagedReportedInterceptSwitch() == 0);
                    PreferenceUtils.putBoolean("awsmWantedPocketSwitch", switchAppResp.getAwsmWantedPocketSwitch() == 1);
                    PreferenceUtils.putBoolean("omcsUnloadDeptCodeSwitch", switchAppResp.getOmcsUnloadDeptCodeSwitch() == 1);
                    PreferenceUtils.putInt("kcPackageInterceptSwitch", switchAppResp.getKcPackageInterceptSwitch());
                    PreferenceUtils.putInt("winePackageTypeSwitch", switchAppResp.getWinePackageTypeSwitch());
                    PreferenceUtils.putBoolean("doubleSidedInterceptSwitch", switchAppResp.getDoubleSidedInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("coldTrayCheckSwitch", switchAppResp.getColdTrayCheckSwitch() == 0);
                    PreferenceUtils.putBoolean("coldTrayCheckFastSwitch", switchAppResp.getColdTrayCheckFastSwitch() == 0);
                    PreferenceUtils.putBoolean("wineBoxUsableSwitch", switchAppResp.getWineBoxUsableSwitch() == 1);
                    PreferenceUtils.putBoolean("cageBuildCheckSwitch", switchAppResp.getCageBuildCheckSwitch() == 1);
                    PreferenceUtils.putBoolean("routeInterceptRefactorSwitch", switchAppResp.getRouteInterceptRefactorSwitch() == 1);
                    PreferenceUtils.putBoolean("oneKeyHandOverSwitch", switchAppResp.getOneKeyHandOverSwitch() == 1);
                    PreferenceUtils.putBoolean("packageRepeatDeleteSwitch", switchAppResp.getPackageRepeatDeleteSwitch() == 1);
                    PreferenceUtils.putInt("loadBindRFIDSwitch", switchAppResp.getLoadBindRFIDSwitch());
                    PreferenceUtils.putInt("cageBindRFIDSwitch", switchAppResp.getCageBindRFIDSwitch());
                    PreferenceUtils.putInt("dwCheckInterceptSwitch", switchAppResp.getDwCheckInterceptSwitch());
                    PreferenceUtils.putInt("suspectedLostInterceptSwitch", switchAppResp.getSuspectedLostInterceptSwitch());
                    PreferenceUtils.putBoolean("coldSortUnloadSwitch", switchAppResp.getColdSortUnloadSwitch() == 1);
                    PreferenceUtils.putBoolean("loadDetailFinanceSwitch", switchAppResp.getLoadDetailFinanceSwitch() == 1);
                    // Zero is replaced by 2 before storing: server 0 gives 2, server 3 gives 3.
                    // This matches the getter's default of 2.
                    PreferenceUtils.putInt("omcsSealTimeCheckSwitch", switchAppResp.getOmcsSealTimeCheckSwitch() == 0 ? 2 : switchAppResp.getOmcsSealTimeCheckSwitch());
                    PreferenceUtils.putBoolean("sopOtherSubmitSwitch", switchAppResp.getSopOtherSubmitSwitch() == 1);
                    PreferenceUtils.putBoolean("advancePackageICWTSwitch", switchAppResp.getAdvancePackageICWTSwitch() == 1);
                    PreferenceUtils.putInt("driverlessCarInterceptSwitch", switchAppResp.getDriverlessCarInterceptSwitch());
                    PreferenceUtils.putInt("customerPaymentSwitch", switchAppResp.getCustomerPaymentSwitch());
                    PreferenceUtils.putBoolean("sopBuildCageSwitch", switchAppResp.getSopBuildCageSwitch() == 1);
                    PreferenceUtils.putBoolean("acecModelThreeSwitch", switchAppResp.getAcec_mode3() == 1);
                    // The three close flags are inverted: a server 0 means the operation stays
                    // enabled and stores true.
                    PreferenceUtils.putBoolean("CL0SE30", switchAppResp.getClose_30() == 0);
                    PreferenceUtils.putBoolean("CL0SE55", switchAppResp.getClose_55() == 0);
                    PreferenceUtils.putBoolean("CL0SE79", switchAppResp.getClose_79() == 0);
                    PreferenceUtils.putBoolean("USEAB", switchAppResp.getUse_ab() == 1);
                    // Uses not-equal: server 1 stores false, while 0, 2 or any other value stores
                    // true, matching the getter's default of true.
                    PreferenceUtils.putBoolean("cityDeliverySwitch", switchAppResp.getCityDeliverySwitch() != 1);
                    PreferenceUtils.putBoolean("customBatchSwitch", switchAppResp.getCustomBatchSwitch() == 1);
                    PreferenceUtils.putInt("upload_log_lock", switchAppResp.getUpload_log_lock());
                    PreferenceUtils.putBoolean("have_cargo", switchAppResp.getHave_cargo() == 1);
                    PreferenceUtils.putBoolean("switch_58", switchAppResp.getSwitch_58() == 1);
                    PreferenceUtils.putBoolean("innerCitySwitch", switchAppResp.getInner_city_switch() == 1);

                    PreferenceUtils.putBoolean("dds_obtain_by_taskcode", switchAppResp.getDds_obtain_by_taskcode() == 1);
                    PreferenceUtils.putBoolean("omcsStowageSwitch", switchAppResp.getOmcsStowageSwitch() == 1);
                    PreferenceUtils.putBoolean("omcsWeightingStowageSwitch", switchAppResp.getOmcsWeightingStowageSwitch() == 1);
                    PreferenceUtils.putBoolean("buildSpecCharSwitch", switchAppResp.getBuildSpecCharSwitch() == 0);
                    PreferenceUtils.putBoolean("omsChangeTimeSwitch", switchAppResp.getOmsChangeTimeSwitch() == 1);
                    PreferenceUtils.putBoolean("backWarehouse63Switch", switchAppResp.getBackWarehouse63Switch() == 1);
                    PreferenceUtils.putBoolean("backWarehouse117Switch", switchAppResp.getBackWarehouse117Switch() == 1);
                    PreferenceUtils.putBoolean("emergencyPhoneSwitch", switchAppResp.getEmergencyPhoneSwitch() == 1);
                    PreferenceUtils.putInt("sortUnloadVehicleSwitch", switchAppResp.getSortUnloadVehicleSwitch());
                    PreferenceUtils.putInt("wineBoxInterceptSwitch", switchAppResp.getWineBoxInterceptSwitch());
                    PreferenceUtils.putBoolean("emergencyReportReasonSwitch", switchAppResp.getEmergencyReportReasonSwitch() == 1);
                    PreferenceUtils.putBoolean("emergencyAppleOperateSwitch", switchAppResp.getEmergencyAppleOperateSwitch() == 1);
                    PreferenceUtils.putInt("emergencyPackageCountSwitch", switchAppResp.getEmergencyPackageCountSwitch());

                    // Explicit form of an inverted flag: server 0 writes true and every other
                    // value writes false.
                    if (switchAppResp.getBuildBagWithCountCheck() == 0) {
                        PreferenceUtils.putBoolean("buildBagWithCountCheck", true);
                    } else {
                        PreferenceUtils.putBoolean("buildBagWithCountCheck", false);
                    }
                    PreferenceUtils.putBoolean("exceptRelateWaybillSwitch", switchAppResp.getExceptRelateWaybillSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptBackReasonCloseSwitch", switchAppResp.getExceptBackReasonCloseSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptBackInputCloseSwitch", switchAppResp.getExceptBackInputCloseSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptCostReportClaimSwitch", switchAppResp.getExceptCostReportClaimSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptMoreClientSwitch", switchAppResp.getExceptMoreClientSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptBack84Switch", switchAppResp.getExceptBack84Switch() == 1);
                    PreferenceUtils.putBoolean("exceptBack97HGSwitch", switchAppResp.getExceptBack97HGSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptReprintSwitch", switchAppResp.getExceptReprintSwitch() == 1);
                    // Read into a local variable and stored unchanged as an integer.
                    int samecityicwt = switchAppResp.getSame_city_icwt();
                    PreferenceUtils.putInt("samecityicwt", samecityicwt);
                    PreferenceUtils.putBoolean("sameCityNewModelSwitch", switchAppResp.getSameCityNewModelSwitch() == 1);
                    PreferenceUtils.putInt("innerCityMaxValueSwitch", switchAppResp.getInnerCityMaxValueSwitch());
                    PreferenceUtils.putBoolean("shanghaiSortNewMode", switchAppResp.getShanghai_sort_new_mode() == 1);
                    PreferenceUtils.putBoolean("bspCheckSwitch", switchAppResp.getBspCheckSwitch() == 0);
                    PreferenceUtils.putBoolean("aoi_point_flag", switchAppResp.getAoi_point_flag() == 1);
                    PreferenceUtils.putInt("codAndCollectSwitch", switchAppResp.getCodAndCollectSwitch());
                    PreferenceUtils.putBoolean("unloadWithMoreVehicleSwitch", switchAppResp.getUnloadWithMoreVehicleSwitch() == 1);
                    PreferenceUtils.putInt("cancelOrderSwitch", switchAppResp.getCancelOrderSwitch());

                    // Server 0 enables the flag (true); any other value disables it.
                    if (switchAppResp.getNcFlagSwitch() == 0) {
                        PreferenceUtils.putBoolean("ncFlagSwitch", true);
                    } else {
                        PreferenceUtils.putBoolean("ncFlagSwitch", false);
                    }
                    // Copied raw, so a server 0 is stored as 0 with no substitute.
                    PreferenceUtils.putInt("selfWarehouseQrRefreshDuration", switchAppResp.getSelfWarehouseQrRefreshDuration());

                    // Same inverted pattern: true for a server 0.
                    if (switchAppResp.getCustomerVipShopIsBtWeigh() == 0) {
                        PreferenceUtils.putBoolean("customerVipShopIsBtWeigh", true);
                    } else {
                        PreferenceUtils.putBoolean("customerVipShopIsBtWeigh", false);
                    }
                    // Inverted through if/else: server 0 writes true.
                    if (switchAppResp.getOmcsUnloadHighRiskSwitch() == 0) {
                        PreferenceUtils.putBoolean("omcsUnloadHighRiskSwitch", true);
                    } else {
                        PreferenceUtils.putBoolean("omcsUnloadHighRiskSwitch", false);
                    }
                    PreferenceUtils.putBoolean("omcsUnloadUnlockDetailSwitch", switchAppResp.getOmcsUnloadUnlockDetailSwitch() == 0);
                    // Inverted: server 0 writes true, anything else false.
                    if (switchAppResp.getSfRedemptionInterceptSwitch() == 0) {
                        PreferenceUtils.putBoolean("sfRedemptionInterceptSwitch", true);
                    } else {
                        PreferenceUtils.putBoolean("sfRedemptionInterceptSwitch", false);
                    }
                    PreferenceUtils.putInt("hkClientChangeTimeSwitch", switchAppResp.getHkChangeTimeSwitch());
                    // isFwTipSound() is compared with 0, so a server 0 turns the tip sound on.
                    PreferenceUtils.putBoolean("isFwTipSound", switchAppResp.isFwTipSound() == 0);
                    PreferenceUtils.putBoolean("specialWarrantyInterceptSwitch", switchAppResp.getSpecialWarrantySwitch() == 1);
                    PreferenceUtils.putBoolean("specialColdInterceptSwitch", switchAppResp.getSpecialColdInterceptSwitch() == 1);
                    PreferenceUtils.putInt("voiceSpeak", switchAppResp.getVoiceSpeak());
                    PreferenceUtils.putInt("onlineReject", switchAppResp.getOnlineReject());
                    PreferenceUtils.putBoolean("isAppleTipSoundToast", switchAppResp.isAppleTipSoundToast() == 0);
                    PreferenceUtils.putInt("appointmentDelivery", switchAppResp.getAppointmentDelivery());
                    PreferenceUtils.putInt("isUnpackingInspectionSwitch", switchAppResp.isUnpackingInspectionSwitch());
                    PreferenceUtils.putInt("logAddrSwitch", switchAppResp.getLogAddrSwitch());
                    PreferenceUtils.putBoolean("interceptAFlagSwitch", switchAppResp.getInterceptAFlagSwitch() == 0);
                    PreferenceUtils.putBoolean("separateAFlagSwitch", switchAppResp.getSeparateAFlagSwitch() == 0);
                    // Zero becomes 250: server 0 stores 250, server 100 stores 100. This matches
                    // getLogUploadRate's default.
                    PreferenceUtils.putInt("logUploadRate", switchAppResp.getLogUploadRate() == 0 ? 250 : switchAppResp.getLogUploadRate());
                    PreferenceUtils.putBoolean("WIBillSwitch", switchAppResp.getWiBillSwitch() == 0);
                    PreferenceUtils.putBoolean("mixHeavyFlagIntercept", switchAppResp.getMixHeavyFlagIntercept() == 0);
                    PreferenceUtils.putBoolean("intraCityChangeTimeSwitch", switchAppResp.getIntraCityChangeTimeSwitch() == 0);
                    PreferenceUtils.putBoolean("allArriveDispatchSwitch", switchAppResp.getAllArriveDispatchSwitch() == 0);
                    PreferenceUtils.putInt("vipCodReturnDispatchSwitch", switchAppResp.getVipCodReturnDispatchSwitch());
                    PreferenceUtils.putBoolean("luopanRouteT68Switch", switchAppResp.getLuopanRouteT68Switch() == 1);
                    PreferenceUtils.putInt("interceptPrebuildFreshShipmentSwitch", switchAppResp.getInterceptPrebuildFreshShipmentSwitch());
                    // Zero becomes 600: server 0 stores 600 and server 900 stores 900, matching
                    // DEFAULT_LOAD_CHANGED_BEACONS_RATE.
                    PreferenceUtils.putInt("loadChangedBeaconsRate", switchAppResp.getLoadChangedBeaconsRate() == 0 ? 600 : switchAppResp.getLoadChangedBeaconsRate());
                    PreferenceUtils.putBoolean("isTSixOrTSevenSwitch", switchAppResp.isTSixOrTSevenSwitch() == 1);
                    PreferenceUtils.putBoolean("openCamera", switchAppResp.getOpen_camera() == 1);
                    PreferenceUtils.putBoolean("isSlowWaybillTypeCodeTips", switchAppResp.isSlowWaybillTypeCodeTips() == 1);
                    PreferenceUtils.putBoolean("selectTailCargoSwitch", switchAppResp.getSelectTailCargoSwitch() == 1);
                    PreferenceUtils.putBoolean("http_dns", switchAppResp.getHttp_dns() == 1);
                    PreferenceUtils.putBoolean("stock_up_intercept", switchAppResp.getStockUpInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("coldtrayEmpCodeManage", switchAppResp.getColdtrayEmpCodeManageSwitch() == 1);
                    // Zero becomes 1 before storing, so with a server 0 the stored value equals
                    // the getter's default of 1.
                    PreferenceUtils.putInt("carnet_inwarehouse_intercept", switchAppResp.getCarnetInwarehouseIntercept() == 0 ? 1 : switchAppResp.getCarnetInwarehouseIntercept());
                    // Written the other way round but with the same effect: a non-zero value is
                    // kept, and 0 becomes 2.
                    PreferenceUtils.putInt("carnet_not_inwarehouse_intercept", switchAppResp.getCarnetNotInwarehouseIntercept() != 0 ? switchAppResp.getCarnetNotInwarehouseIntercept() : 2);
                    PreferenceUtils.putBoolean("omcsSealWithPlateNoSwitch", switchAppResp.getOmcsSealWithPlateNoSwitch() == 1);
                    PreferenceUtils.putBoolean("omcsVehicleCheckSwitch", switchAppResp.getVehicleLoadCheckSwitch() == 1);
                    PreferenceUtils.putBoolean("airlineContrabandSwitch", switchAppResp.getAirlineContrabandSwitch() == 1);
                    PreferenceUtils.putBoolean("airlineContrabandSwitchV2", switchAppResp.getAirlineContrabandSwitchV2() == 1);
                    PreferenceUtils.putBoolean("kanban_refresh_optimize", switchAppResp.getKanbanRefreshOptimize() == 1);
                    // Written true when the server sends 1.
                    PreferenceUtils.putBoolean("check_failed_log_to_upload", switchAppResp.getCheckUploadFailedLogToUpload() == 1);
                    PreferenceUtils.putBoolean("check_failed_log_to_upload", switchAppResp.getCheckUploadFailedLogToUpload() == 1);
                    PreferenceUtils.putBoolean("gridSupportCorrectSwitch", switchAppResp.getGridSupportCorrectSwitch() == 1);
                    PreferenceUtils.putBoolean("price_by_meter_interept_switch", switchAppResp.getPriceByMeterInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("apple_bill_sort_interept_switch", switchAppResp.getAppleBillSortInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("apple_bill_delivery_interept_switch", switchAppResp.getAppleBillDeliveryInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("grid_inspection_aoi_r10_all_pick_switch", switchAppResp.getGridAoIR10AllPickSwitch() == 0);
                    PreferenceUtils.putBoolean("fly_ants_intercept_switch", switchAppResp.getFlyAntsInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("jiangxin_intercept_switch", switchAppResp.getJiangxinInterceptSwitch() == 1);
                    PreferenceUtils.putInt("wooden_packing_switch", switchAppResp.getWoodenPackingSwitch());
                    PreferenceUtils.putBoolean("allowModifyPackagingSizeSwitch", switchAppResp.getAllowModifySizeSwitch() == 1);
                    PreferenceUtils.putBoolean("kcFunctionSwitch", switchAppResp.getKcFunctionSwitch() == 1);
                    PreferenceUtils.putBoolean("heavyOneKeySwitch", switchAppResp.getHeavyOneKeySwitch() == 1);
                    PreferenceUtils.putBoolean("sortOneKeySwitch", switchAppResp.getSortOneKeySwitch() == 1);
                    PreferenceUtils.putBoolean("sortOneKeyForSpecSiteSwitch", switchAppResp.getSortOneKeyForSpecSiteSwitch() == 1);
                    PreferenceUtils.putBoolean("subMainLoadRateSwitch", switchAppResp.getSubMainLoadRateSwitch() == 1);
                    PreferenceUtils.putBoolean("weightingLoadCreateTaskSwitch", switchAppResp.getWeightingLoadCreateTaskSwitch() == 1);
                    PreferenceUtils.putBoolean("unloadSortSubMainSwitch", switchAppResp.getUnloadSortSubMainSwitch() == 0);
                    PreferenceUtils.putBoolean("unloadLargeRouteSortSwitch", switchAppResp.getUnloadLargeRouteSortSwitch() == 1);
                    PreferenceUtils.putBoolean("aoiCorrectSelectReasonSwitch", switchAppResp.getAoiCorrectSelectReasonSwitch() == 1);
                    PreferenceUtils.putBoolean("aoiCorrectCourierSwitch", switchAppResp.getAoiCorrectCourierSwitch() == 1);
                    PreferenceUtils.putBoolean("fxInterceptSwitch", switchAppResp.getFxInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("cageVehicleLoadSwitch", switchAppResp.getCageVehicleLoadSwitch() == 1);
                    PreferenceUtils.putBoolean("subMainPkgBindRFIDSwitch", switchAppResp.getSubMainPkgBindRFIDSwitch() == 1);
                    PreferenceUtils.putInt("adv_build_bag_team_count", switchAppResp.getAdv_build_bag_team_count());
                    PreferenceUtils.putInt("adv_build_container_team_count", switchAppResp.getAdv_build_container_team_count());
                    PreferenceUtils.putBoolean("bindCagePlankSwitch", switchAppResp.getBindCagePlankSwitch() == 1);
                    PreferenceUtils.putBoolean("pbcCheckElectronicFenceSwitch", switchAppResp.getPbcCheckElectronicFenceSwitch() == 1);
                    PreferenceUtils.putBoolean("omcsUnloadShowDetailSwitch", switchAppResp.getOmcsUnloadShowDetailSwitch() == 1);
                    PreferenceUtils.putBoolean("trustCustomerLoadSwitch", switchAppResp.getTrustCustomerLoadSwitch() == 1);
                    PreferenceUtils.putBoolean("trustCustomerOneKeySwitch", switchAppResp.getTrustCustomerOneKeySwitch() == 1);
                    PreferenceUtils.putBoolean("each_upload_fvp25", switchAppResp.getEach_upload_fvp25() == 1);
                    PreferenceUtils.putBoolean("deliverySameDeptSwitch", switchAppResp.getDeliverySameDeptSwitch() == 1);
                    PreferenceUtils.putBoolean("aoiSortQueryBatchSwitch", switchAppResp.getAoiSortQueryBatchSwitch() == 1);
                    PreferenceUtils.putBoolean("unloadSubMainSortExpressSwitch", switchAppResp.getUnloadSubMainSortExpressSwitch() == 1);
                    PreferenceUtils.putInt("loadCageBindIDSwitch", switchAppResp.getLoadCageBindIDSwitch());
                    PreferenceUtils.putInt("prebuildBindRFIDSwitch", switchAppResp.getPrebuildBindRFIDSwitch());
                    PreferenceUtils.putBoolean("bindRFIDMultiSwitch", switchAppResp.getBindRFIDMultiSwitch() == 1);
                    PreferenceUtils.putInt("buildContainerBindRFIDSwitch", switchAppResp.getBuildContainerBindRFIDSwitch());
                    PreferenceUtils.putBoolean("loadCirculationContainerSwitch", switchAppResp.getLoadCirculationContainerSwitch() == 1);
                    PreferenceUtils.putInt("subMainBuildWeightSwitch", switchAppResp.getSubMainBuildWeightSwitch());
                    PreferenceUtils.putBoolean("skuWeightSwitch", switchAppResp.getSkuWeightSwitch() == 1);
                    PreferenceUtils.putInt("buildBagTCSwitch", switchAppResp.getBuildBagTCSwitch());
                    PreferenceUtils.putInt("weightPrebuildBindRFIDSwitch", switchAppResp.getWeightPrebuildBindRFIDSwitch());
                    PreferenceUtils.putBoolean("mix_collect_force_add_switch", switchAppResp.getMix_collect_force_add_switch() == 1);
                    PreferenceUtils.putInt("packageStowageLoadSwitch", switchAppResp.getPackageStowageLoadSwitch());
                    PreferenceUtils.putBoolean("each_upload_fvp21_switch", switchAppResp.getEach_upload_fvp21_switch() == 1);
                    PreferenceUtils.putBoolean("create_with_bag_no_switch", switchAppResp.getCreate_with_bag_no_switch() == 1);
                    PreferenceUtils.putBoolean("checkHighValueTagSwitch", switchAppResp.getCheckHighValueTagSwitch() == 1);
                    PreferenceUtils.putInt("winePackageCheckSwitch", switchAppResp.getWinePackageCheckSwitch());
                    PreferenceUtils.putBoolean("cageTemperatureCheckSwitch", switchAppResp.getCageTemperatureCheckSwitch() == 1);
                    PreferenceUtils.putBoolean("c7BindRFIDSwitch", switchAppResp.getC7BindRFIDSwitch() == 1);
                    PreferenceUtils.putBoolean("batchOverTimeSelectSwitch", switchAppResp.getBatchOverTimeSelectSwitch() == 1);
                    PreferenceUtils.putBoolean("batchDateSelectSwitch", switchAppResp.getBatchDateSelectSwitch() == 1);
                    PreferenceUtils.putInt("buildNoOperateTimeoutSwitch", switchAppResp.getBuildNoOperateTimeoutSwitch());
                    PreferenceUtils.putBoolean("high_value_handover_switch", switchAppResp.getHigh_value_handover_switch() == 1);
                    PreferenceUtils.putInt("newContainerBindRFIDSwitch", switchAppResp.getNewContainerBindRFIDSwitch());
                    PreferenceUtils.putBoolean("preBuildSubMainSeparateTipSwitch", switchAppResp.getPreBuildSubMainSeparateTipSwitch() == 1);
                    PreferenceUtils.putBoolean("packageDamagedUploadSwitch", switchAppResp.getPackageDamagedUploadSwitch() == 1);
                    PreferenceUtils.putBoolean("pbcResultCorrectSwitch", switchAppResp.getPbcResultCorrectSwitch() == 1);
                    PreferenceUtils.putBoolean("bbResultCorrectSwitch", switchAppResp.getBbResultCorrectSwitch() == 1);
                    PreferenceUtils.putBoolean("getBigCustomerAdvBagCompassSwitch", switchAppResp.getBigCustomerAdvBagCompassSwitch() == 1);
                    PreferenceUtils.putBoolean("advance_container_each_upload_fvp21_switch", switchAppResp.getAdvance_container_each_upload_fvp21_switch() == 1);
                    PreferenceUtils.putBoolean("upload_oss_switch", switchAppResp.getLogUploadOssSwitch() == 1);
                    PreferenceUtils.putBoolean("omcsRefactorSwitch", switchAppResp.getOmcsRefactorSwitch() == 1);
                    PreferenceUtils.putBoolean("weightOmcsRefactorSwitch", switchAppResp.getWeightOmcsRefactorSwitch() == 1);
                    PreferenceUtils.putBoolean("hkOmcsCustomizeSwitch", switchAppResp.getHkOmcsCustomizeSwitch() == 1);
                    PreferenceUtils.putBoolean("buildToLoadSwitch", switchAppResp.getBuildToLoadSwitch() == 1);
                    PreferenceUtils.putBoolean("gridLoadVehicleSwitch", switchAppResp.getGridLoadVehicleSwitch() == 1);
                    PreferenceUtils.putBoolean("createTempBagSwitch", switchAppResp.getCreateTempBagSwitch() == 1);
                    PreferenceUtils.putBoolean("virtualVehicleSwitch", switchAppResp.getVirtualVehicleTypeSwitch() == 1);
                    PreferenceUtils.putBoolean("covidCtrlSwitch", switchAppResp.getCovidCtrlSwitch() == 1);
                    PreferenceUtils.putInt("noActionTimeout", switchAppResp.getNoActionTimeout());
                    // face_login and launchTraceSdk are saved as strings, not as ints or booleans,
                    // so any reader must parse the text.
                    PreferenceUtils.putString("face_login", String.valueOf(switchAppResp.getFace_login()));
                    PreferenceUtils.putString("launchTraceSdk", String.valueOf(switchAppResp.getLaunchTraceSdkSwitch()));
                    // Pushes the no-action timeout to the plugin host under
                    // sharepreference_timeout; locally the same number is stored under
                    // noActionTimeout.
                    RePluginHostEvent.Companion.getInstance()
                            .sendAppServiceData("sharepreference_timeout", String.valueOf(switchAppResp.getNoActionTimeout()));
                    // Sends the face_login value across to the plugin host, matching the string
                    // just stored locally.
                    RePluginHostEvent.Companion.getInstance()
                            .sendAppServiceData("face_login", String.valueOf(switchAppResp.getFace_login()));
                    // Same cross-process push for the trace SDK flag.
                    RePluginHostEvent.Companion.getInstance()
                            .sendAppServiceData("launchTraceSdk", String.valueOf(switchAppResp.getLaunchTraceSdkSwitch()));
                    PreferenceUtils.putBoolean("errorSortForInterceptSwitch", switchAppResp.getErrorSortForInterceptSwitch() == 1);
                    // Zero becomes 80: server 0 stores 80, server 60 stores 60, matching
                    // LOW_MEM_THRESHOLD.
                    PreferenceUtils.putInt("low_ram_threshold", switchAppResp.getLowRamThreshold() == 0 ? 80 : switchAppResp.getLowRamThreshold());
                    // Same substitution as the RAM threshold, written with the condition reversed:
                    // non-zero is kept, and 0 becomes 80.
                    PreferenceUtils.putInt("low_rom_threshold", switchAppResp.getLowRomThreshold() != 0 ? switchAppResp.getLowRomThreshold() : 80);
                    PreferenceUtils.putBoolean("low_mem_switch", switchAppResp.getLowMemorySwitch() == 1);
                    PreferenceUtils.putInt("big_custom_individual_weight", switchAppResp.getBigCustomIndividualWeight());
                    PreferenceUtils.putBoolean("CHECK_STOREWAREHOUSE_AREA", switchAppResp.getCheckStoreWareHouseArea() == 0);
                    PreferenceUtils.putBoolean("sortCageSwitch", switchAppResp.getSortCageSwitch() == 1);
                    PreferenceUtils.putInt("ADVANCElOAD_OVERTIME_INTERCEPT", switchAppResp.getAdvanceLoadOverTimeIntercept());
                    PreferenceUtils.putInt("ADVANCELOAD_OVERTIME", switchAppResp.getAdvanceLoadOverTimer());
                    PreferenceUtils.putBoolean("big_custom_no_task_refact_switch", switchAppResp.getBigCustomLoadNoTaskRefactSwitch() == 1);
                    // Inverted: getAllDispatchSwitch() equal to 0 stores true under
                    // omsAllArriveDispatch.
                    PreferenceUtils.putBoolean("omsAllArriveDispatch", switchAppResp.getAllDispatchSwitch() == 0);
                    PreferenceUtils.putInt("finance_sort_intercept_switch", switchAppResp.getFinanceSortInterceptSwitch());
                    PreferenceUtils.putBoolean("finance_new_sort_rule_switch", switchAppResp.getFinanceNewSortRuleSwitch() == 1);
                    PreferenceUtils.putBoolean("not_open_bag_switch", switchAppResp.getNotOpenBag() == 0);
                    PreferenceUtils.putBoolean("DELIVERY_EXPRESS_15KG_SWTICH", switchAppResp.getDeliveryExpress15kgSwtich() == 0);
                    PreferenceUtils.putBoolean("disinfection_switch", switchAppResp.getDisinfectionSwitch() == 1);
                    PreferenceUtils.putBoolean("timenessless_switch", switchAppResp.getTimenessless() == 1);
                    PreferenceUtils.putInt("ky_big_specail_switch", switchAppResp.getKyBigSpecialSwitch());
                    PreferenceUtils.putInt("germicidal_action_intercept_switch", switchAppResp.getGermicidalActionInterceptSwitch());
                    PreferenceUtils.putBoolean("antiepidemic_goods_switch", switchAppResp.getAntiepidemicGoodsSwitch() == 1);
                    PreferenceUtils.putBoolean("cast_than_retest_switch", switchAppResp.getCastThanRetestSwitch() == 1);
                    PreferenceUtils.putInt("central_warehouse_intercept_switch", switchAppResp.getCentralWarehouseIntercept());
                    PreferenceUtils.putInt("germicidal_stock_inter_switch", switchAppResp.getGermicidalStockInterceptSWitch());
                    PreferenceUtils.putInt("spec_high_figure_intercept_switch", switchAppResp.getSpecHighFigureIntercept());
                    PreferenceUtils.putBoolean("load_cold_report_switch", switchAppResp.getLoadColdReportSwitch() == 0);
                    PreferenceUtils.putBoolean("unload_cold_report_switch", switchAppResp.getUnloadColdReportSwitch() == 0);
                    PreferenceUtils.putBoolean("unload_cold_report_commit_switch", switchAppResp.getUnloadColdReportCommitSwitch() == 0);
                    PreferenceUtils.putInt("fengxiaolen_store_warehouse_qr_time", switchAppResp.getFengxiaolenStoreWarehouseQrTime());
                    PreferenceUtils.putBoolean("sort_unload_optimize", switchAppResp.getSortUnloadOptimizeSwitch() == 1);
                    PreferenceUtils.putInt("subMainTempBagLoadVehicle", switchAppResp.getSubMainLoadVehicle());
                    PreferenceUtils.putInt("subMainBuildBagSwitch", switchAppResp.getSubMainBuildBagSwitch());
                    PreferenceUtils.putInt("subMainMustBuildBag", switchAppResp.getSubMainMustBuildBag());
                    PreferenceUtils.putBoolean("bailunGridBuildBagWithoutBagNo", switchAppResp.getBailunBagNoSwitch() == 1);
                    PreferenceUtils.putBoolean("easy_stolen_switch", switchAppResp.getEasy_stolen_switch() == 1);
                    PreferenceUtils.putBoolean("gatherTimeForRequestSwitch", switchAppResp.getGatherTimeForRequestSwitch() == 1);
                    PreferenceUtils.putInt("gatherHttpTimeThreshold", switchAppResp.getGatherHttpTimeThreshold());
                    PreferenceUtils.putBoolean("same_city_sort_judge_pis_route_code", switchAppResp.getSameCitySortJudgePisRouteCodeSwitch() == 1);
                    PreferenceUtils.putBoolean("remind_toast_or_dialog_gather_switch", switchAppResp.getRemindToastOrDialogGatherSwitch() == 1);
                    PreferenceUtils.putBoolean("ocr_pic_compress_switch", switchAppResp.getOcrPicCompressSwitch() == 1);
                    PreferenceUtils.putBoolean("buildbag_verify_destination_switch", switchAppResp.getBignetBuildBagVerifyDestSwitch() == 1);
                    PreferenceUtils.putBoolean("show_push_msg_dialog_switch", switchAppResp.getShowPushMessageSwitch() == 1);
                    PreferenceUtils.putBoolean("reactnative_big_waybill", switchAppResp.getReactnativeBigWaybill() == 1);
                    PreferenceUtils.putBoolean("seal_take_photo_switch", switchAppResp.getSealTakePhotoSwitch() == 1);
                    PreferenceUtils.putBoolean("vehicle_ui_style", switchAppResp.getVehicleUiStyle() == 1);
                    PreferenceUtils.putBoolean("al_vehicle_ui_style", switchAppResp.getAlVehicleUiStyle() == 1);
                    PreferenceUtils.putInt("home_page_skin_switch", switchAppResp.getMainPageSkin());
                    PreferenceUtils.putBoolean("taiwan_domain", switchAppResp.getChange_domain() == 1);
                    PreferenceUtils.putBoolean("add_bag_to_container_switch", switchAppResp.getAddBagToContainerSwitch() == 1);
                    PreferenceUtils.putBoolean("usePackageNoInterceptSwitch", switchAppResp.getUsePackageNoInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("useWeightRn", switchAppResp.getUseWeightRn() == 1);
                    PreferenceUtils.putInt("skin_theme_switch", switchAppResp.getSkinTheme());
                    PreferenceUtils.putBoolean("use_woodenFrame", switchAppResp.getWoodenFrame() == 1);
                    PreferenceUtils.putBoolean("batch_support_for_prebuild", switchAppResp.getBatchSupportForPrebuild() == 1);
                    // Inverted: server 0 stores true, although getCloseDbReceiver's read default
                    // is false.
                    PreferenceUtils.putBoolean("closeDbReceiver", switchAppResp.getCloseDbReceiver() == 0);
                    PreferenceUtils.putBoolean("checkWeatherInfoSwitch", switchAppResp.getCheckWeatherInfoSwitch() == 1);
                    PreferenceUtils.putBoolean("checkWeatherWhenUnseal", switchAppResp.getCheckWeatherWhenUnseal() == 1);
                    PreferenceUtils.putBoolean("open_build_new", switchAppResp.getOpenBuildNew() == 1);
                    PreferenceUtils.putBoolean("two_much_material", switchAppResp.getMaterialTwoMuchSwitch() == 1);
                    PreferenceUtils.putBoolean("dynamic_sort_model_dept", switchAppResp.getDynamic_sort_model_dept() == 1);
                    PreferenceUtils.putInt("dynamic_sort_model_new", switchAppResp.getDynamic_sort_model_new());
                    PreferenceUtils.putBoolean("openPushTag", switchAppResp.getOpenPushTag() == 1);
                    PreferenceUtils.putInt("locationChangeThreshold", switchAppResp.getLocationChangeThreshold());
                    // MemorySwitch and UploadOOM are only pushed to the plugin host; no local
                    // preference is written for them here.
                    RePluginHostEvent.Companion.getInstance()
                            .sendAppServiceData("MemorySwitch", String.valueOf(switchAppResp.getMemory_tip()));
                    RePluginHostEvent.Companion.getInstance()
                            .sendAppServiceData("UploadOOM", String.valueOf(switchAppResp.getCheck_oom()));
                    PreferenceUtils.putBoolean("newAbnormalSwitch", switchAppResp.getNewAbnormalSwitch() == 1);
                    PreferenceUtils.putBoolean("mainInterceptSwitch", switchAppResp.getMainInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptGetChangeSendTimeSwitch", switchAppResp.getExceptChangeSendTimeWaybillCountSwitch() == 1);
                    PreferenceUtils.putBoolean("ShowNextDept", switchAppResp.getShow_next_dept() == 1);
                    PreferenceUtils.putBoolean("vehicle_monitor_switch", switchAppResp.getVehicle_monitor_switch() == 1);
                    PreferenceUtils.putInt("carnet_image_compress_size_switch", switchAppResp.getCarnetCompressImageSizeSwitch());
                    PreferenceUtils.putBoolean("high_value_board_switch", switchAppResp.getHighValueBoardSwitch() == 1);
                    PreferenceUtils.putBoolean("wantReportNewSwitch", switchAppResp.getWantReportNewSwitch() == 1);

                    // Reached only after every write above has completed without throwing.
                    if (callBack != null) {
                        callBack.onResult(true, null);
                    }
                } else {
                    // Reached when the response was empty or could not be parsed into a bean, so
                    // no switch was stored in this call.
                    if (callBack != null) {
                        callBack.onResult(false, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows the original throwable with its type unchanged; the return value is never
            // produced because rethrow$ always throws.
            throw rethrow$(undeclared$);
        }
    }



    /**
     * Saves the raw switch JSON to a private preferences file named app_switch_config_cache, using
     * the network library's application context.
     */
    private void cacheAppSwitch(String result){
        //最终的开关配置
        SharedPreferences sp = LeafnetAppContext.getAppContext().getSharedPreferences("app_switch_config_cache", Context.MODE_PRIVATE);
        // apply() saves in the background without waiting, so a read right after this call may not
        // yet see the value on disk, though the in-memory copy is updated.
        sp.edit().putString("app_switch", result).apply();
    }

    /**
     * 是否启用部总监终端管理
     * @return
     */
    public boolean getExceptMainSwitch(){
        // Written true only when the server's except_dept field is 1, so both an unfetched device
        // and a server 0 read false.
        return PreferenceUtils.getBoolean("except_DeptMainSwitch",false);
    }

    /**
     * 是否启用部箱镇主管终端管理
     * @return
     */
    public boolean getExceptSubMomSwitch(){
        // True only after a fetch whose exception_submit_submom field was 1.
        return PreferenceUtils.getBoolean("exception_subMomSwitch",false);
    }

    /**
     * 运单查询开关
     * @return
     */
    public boolean getWaybillQuerySwitch() {
        // Default true before any fetch; after a fetch it is true only if the server sent 1.
        return PreferenceUtils.getBoolean("waybillQuerySwitch",true);
    }

    /**
     * 用户日志上传pvms开关
     * @return
     */
    public boolean getUploadData2PVMSSwitch(){
        // Reads false before any fetch, and true after a fetch in which the server sent 0, because
        // of the inverted write.
        return PreferenceUtils.getBoolean("uploadData2PVMSSwitch", false);
    }

    /**
     * 返仓包裹枚举开关
     * @return
     */
    public boolean getBackWarehousePackageSwitch() {
        // True only after a fetch with returnhouse_package equal to 1.
        return PreferenceUtils.getBoolean("backWareHousePackageSwitch", false);
    }

    /**
     * 交接整车卸货开关
     * @return
     */
    public boolean getHandoverAllUnloadSwitch() {
        // True only when handover_all_unload was 1 in the last saved response.
        return PreferenceUtils.getBoolean("handoverAllUnloadSwitch", false);
    }

    /**
     * 返仓陆运运单揽件移交包裹开关
     * @return
     */
    public boolean getBackWarehouseMoveSwitch() {
        // Reflects returnhouse_move_switch equal to 1; otherwise false.
        return PreferenceUtils.getBoolean("backWareHouseMoveSwitch", false);
    }

    /**
     * 本部门发件开关
     * @return
     */
    public boolean getLocalSendWaybillsSwitch() {
        // Reflects dept_send equal to 1; the V1 integer variant is read separately.
        return PreferenceUtils.getBoolean("localDeptSendWaybillsSwitch", false);
    }

    /**
     * 本部门发件开关V1
     * 0 :   关
     * 1 :   北京、华北、东北、北京捷达、天津捷达、东北捷达
     * 2 :   广东、华南、西南、成都捷达、广州捷达、深圳捷达
     * 3 :   广东地区
     * 4 :   华北地区和东北地区
     * @return
     */
    public int getLocalSendWaybillsSwitchV1() {
        // Returns the server integer unchanged, or 0 before the first fetch.
        return PreferenceUtils.getInt("localDeptSendWaybillsSwitchV1", 0);
    }

    /**
     * 返仓规则开关
     * @return
     */
    public boolean getBackWarehouseRuleSwitch() {
        // True only when returnhouse_rule_switch was 1.
        return PreferenceUtils.getBoolean("back_warehouse_rule_switch", false);
    }

    /**
     * SISP开关
     * @return
     */
    public boolean getSISPSwitch(){
        // Returns the stored sisp_close flag, so true means the server sent 1 for the close field.
        return PreferenceUtils.getBoolean("closeSispSwitch", false);
    }

    /**
     * 云眼开关
     * @return
     */
    public boolean getShowEyeSwitch() {
        // True only after a fetch with showEyeSwitch equal to 1.
        return PreferenceUtils.getBoolean("showEyeSwitch", false);
    }

    /**
     * 声网日志开关
     * @return
     */
    public boolean getAgoraSdkLogcatSwitch(){
        // Reads true on an unfetched device; after a fetch it is true only for a server 1.
        return PreferenceUtils.getBoolean("agoraSdkLogcatSwitch", true);
    }


    /**
     * DDS 查询开关
     * @return
     */
    public boolean getDdsQuerySwitch() { return PreferenceUtils.getBoolean("ddsQuerySwitch",false); }

    /**
     * 公共账号扫码登录开关
     * @return
     */
    public boolean getShareAccountSwtich(){
        // True only when share_account_switch was 1.
        return PreferenceUtils.getBoolean("shareAccountSwitch",false);
    }

    /**
     * 运单签收开关
     * @return
     */
    public boolean getSignSwitch(){
        // True only after a fetch in which the server sent 0, because saveSwitchData inverts this
        // field.
        return PreferenceUtils.getBoolean("signSwitch", false);
    }

    /**
     * 崩溃日志上传把之前写到文件的日志直接上传开关
     * @return
     */
    @Deprecated
    public boolean getCrashLogUploadSwitch(){
        // True only when crash_log_upload_switch was 1.
        return PreferenceUtils.getBoolean("crashLogUploadSwitch", false);
    }

    /**
     * 上锁，扫封签，施锁号开关
     * @return
     */
    public boolean getLockWithSealCodeSwitch(){
        // True only when the server sent 1 for lock_with_sealcode_switch.
        return PreferenceUtils.getBoolean("lock_with_sealcode_switch",false);
    }

    /**
     * 已上锁，施封签，施锁号开关
     */
    public boolean getLockToSealCodeSwitch(){
        // True only for a server lock_to_sealcode_switch of 1.
        return PreferenceUtils.getBoolean("lock_to_sealcode_switch",false);
    }

    /**
     * 上锁，omcs，扫封签，施锁号开关
     */
    public boolean getOmcsLockWithSealCodeSwitch(){
        // Reads the OMCS variant, which is written independently of the plain lock key.
        return PreferenceUtils.getBoolean("omcs_lock_with_sealcode_switch",false);
    }


    /**
     * 已上锁，omcs，施封签，施锁号
     */
    public boolean getOmcsLockToSealCodeSwitch(){
        // True only when omcs_lock_to_sealcode_switch was 1.
        return PreferenceUtils.getBoolean("omcs_lock_to_sealcode_switch",false);
    }

    /**
     * 位置管控开关
     * @return
     */
    public boolean getPositionControlSwitch() {
        // True only after a fetch with position_control_switch equal to 1.
        boolean positionControlSwitch = PreferenceUtils.getBoolean("positionControlSwitch",false);
        return positionControlSwitch;
    }

    /**
     * 时效提醒管控里程判断开关
     */
    public boolean getTimeLimitDestSwitch() {
        // True only after a fetch with time_limit_dest_switch equal to 1.
        boolean timeLimitDestSwitch = PreferenceUtils.getBoolean("timeLimitDestSwitch",false);
        return timeLimitDestSwitch;
    }


    /**
     * 问卷调查
     * @return
     */
    public boolean getQuestionnaireSwitch() {
        // False until a fetch stores a server 1.
        return PreferenceUtils.getBoolean("questionnaireSwitch",false);
    }


    /**
     * 高铁相关的功能开关
     * @return
     */
    public boolean getHighIronSwitch() {
        // False until a fetch stores a server 1 for highIronSwitch.
        return PreferenceUtils.getBoolean("highIronSwitch",false);
    }

    /**
     * 重车建箱退件时,是否需要称重
     * @return
     */
    public boolean getHeavyCargoRequestWeightSwitch() {
        // True only when the server sent 1.
        return PreferenceUtils.getBoolean("heavyCargoRequestWeightSwitch",false);
    }

    /**
     * 全部不开关
     * @return
     */
    public boolean getOmsNoRuleSwitch(){
        // True only when omsNoRuleSwitch was 1.
        return PreferenceUtils.getBoolean("omsNoRuleSwitch",false);
    }

    /**
     * 重货拦截开关
     * 返回 0 ：不开启重货拦截、1为普通重货拦截，2为邮件重货拦截
     * @return
     */
    public int getHeavyGoodsSwitch() {
        // Returns the integer from the bean's heavy-goods collection field, or 0 before any fetch.
        return PreferenceUtils.getInt("heavyGoodsInterceptSwitch", 0);
    }

    /**
     * 干支-车终端任务撤销开关
     * @return
     */
    public boolean getBranchTaskCancelSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("branchTaskCancelSwitch",false);
    }

    /**
     * 智能空运l集包切换线下方案操作开关
     */
    public boolean getOfflineSolutionSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("offlineSolutionSwitch",false);
    }
    /**
     * 是否开启都市件按件发车
     */
    public int getIntraCityShipmentSwitch(){
        // Integer mode copied raw, or 0 when unfetched.
        return PreferenceUtils.getInt("intraCityShipmentSwitch",0);
    }

    /**
     * 空运营业点卸货人员卸货后，是否转人工线
     */
    public boolean getSortToPeople(){
        // Reflects sort_to_people equal to 1.
        return PreferenceUtils.getBoolean("sortToPeople",false);
    }

    /**
     * 是否开启快递员客户需求单开关
     * @return
     */
    public boolean getCustomerDemandSwitch(){
        // Reflects customer_demand equal to 1.
        return PreferenceUtils.getBoolean("customerDemandSwitch",false);
    }
    /**
     * 是否开启淘汰件揽收登记功能
     */
    public boolean getObsoletePieceTransferSwitch() {
        // Backed by the bean's exception_obsolete_piece_transfer field compared with 1.
        return PreferenceUtils.getBoolean("obsoletePieceTransferSwitch", false);
    }

    /**
     * 是否开启箱子运费计算私有化和蓝牙打印
     */
    public boolean getCostReportSwitch() {
        // Backed by the bean's exception_cost_report field compared with 1.
        return PreferenceUtils.getBoolean("costReportSwitch", false);
    }
    /**
     * 是否开启更改营业网点开关
     */
    public boolean getChangeOutletSwitch() {
        // Backed by change_outlets_cn compared with 1, stored under changeOutletSwitch.
        return PreferenceUtils.getBoolean("changeOutletSwitch", false);
    }
    /**
     * 是否开启 FVP600 上报保单
     */
    public boolean getReportFVP600Switch() {
        // Backed by exception_report_fvp_600 compared with 1.
        return PreferenceUtils.getBoolean("report_fvp_600_switch", false);
    }

    /**
     * 是否开启pr44上报业务类型
     */
    public int getCustomsDTypeSwitch() {
        // Reads the key with the New suffix, holding the raw server integer; 0 before any fetch.
        return PreferenceUtils.getInt("customsDTypeSwitchNew", 0);
    }

    /**
     * 是否打开46走退件模式
     */
    public boolean getOpen46BackExpress() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("open46BackExpress",false);
    }

    /**
     * aoi收件修改寄托物是否上传fvp44
     */
    public boolean getAoiUploadFvp44() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("aoiUploadFvp44", false);
    }

    /**
     * 冷链自有一键卸货 按照车、任务自营拦截的开关
     */
    public boolean getColdSelfInterceptSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("coldSelfInterceptSwitch", false);
    }

    /**
     * 50自营拦截
     */
    public int get50InterceptSwitch() {
        // Returns the value of getEnsure() from the last saved response, or 0 when never fetched.
        return PreferenceUtils.getInt("ensure50Switch", 0);
    }
    
    /**
     * 隐藏tab页面眼睛图标开关 默认false
     * @return
     */
    public boolean getHideQueryEyeIconSwitch(){
        // True only when the server sent 1.
        return PreferenceUtils.getBoolean("hideQueryEyeIconSwitch",false);
    }

    /**
     * 隐藏tab页面电话图标开关 默认false
     * @return
     */
    public boolean getHideQueryPhoneIconSwitch(){
        // True only when the server sent 1.
        return PreferenceUtils.getBoolean("hideQueryPhoneIconSwitch",false);
    }

    /**
     * 获取异常件xxx 开关
     * @return
     */
    public boolean getExceptionShowTabSwitch() {
        // True only when the server sent 1.
        return PreferenceUtils.getBoolean("exceptionShowTabSwitch",false);
    }

    /**
     * 批次返仓功能开关
     * @return
     */
    public boolean getBatchBackWarehouseSwitch() {
        // Backed by the bean's exception batch back-warehouse field compared with 1.
        return PreferenceUtils.getBoolean("exceptionBatchWarehouseSwitch",false);
    }

    /**
     * 异常列表分享按钮是否显示 判断即将退件是否打开即是否是投诉件
     * @return
     */
    public boolean getExceptionTabInvestSwitch(){
        // True only when the server sent 1.
        return PreferenceUtils.getBoolean("exceptionTabInvestSwitch",false);
    }

    /**
     * 是否开启30操作
     * @return
     */
    public boolean getExceptionClose30() {
        // Inverted: true before any fetch and after a server close_30 of 0, false for any other
        // value.
        return PreferenceUtils.getBoolean("CL0SE30",true);
    }

    /**
     * 是否开启55操作
     * @return
     */
    public boolean getExceptionClose55() {
        // Same inverted rule for close_55.
        return PreferenceUtils.getBoolean("CL0SE55",true);
    }

    /**
     * 是否开启79操作
     * @return
     */
    public boolean getExceptionClose79() {
        // Same inverted rule for close_79.
        return PreferenceUtils.getBoolean("CL0SE79",true);
    }

    /**
     * AB智操作
     * @return
     * index 智能化分拣改造, 判断是否走A,B智，默认走A智能化
     */
    public boolean getIntelliSortAb() {
        // True only when use_ab was 1.
        return PreferenceUtils.getBoolean("USEAB",false);
    }

    /**
     * 日志上报的锁定天数
     * 默认 0 天
     */
    public int getUploadLogLock() {
        // Raw day count from the server, or 0 when never fetched.
        return PreferenceUtils.getInt("upload_log_lock",0);
    }

    /**
     * 干线是否带货，默认不带，false
     * */
    public boolean getHaveCargo() {
        // True only when have_cargo was 1.
        return PreferenceUtils.getBoolean("have_cargo",false);
    }

    /**
     * 是否开启快递员成单模块备件，维修，大客户批量录单，按城配件出车登记  开关，默认 true
     * */
    public boolean getCityDeliverySwitch() {
        // False only when the server sent exactly 1; unfetched, 0 and 2 all read true.
        return PreferenceUtils.getBoolean("cityDeliverySwitch",true);
    }

    /**
     * 全部外场到件开关
     *
     * @return
     */
    public boolean getAllDispatchSwitch(){
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("omsAllArriveDispatch",true);
    }

    /**
     * 大客户批量录单是否可操作地址文本框 开关，默认 false
     * */
    public boolean getCustomBatchSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("customBatchSwitch",false);
    }

    /**
     * 计重包裹是了币找件查询开关，默认 true
     * */
    public boolean getWeightJITXSearchSwitch(){
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("weightJITXSearchSwitch",true);
    }

    /**
     * 薇软58版开关，默认 false
     * */
    public boolean get58Switch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("switch_58",false);
    }

    /**
     * 分拣卸车异常K1 K2开关
     * */
    public int getSortUnloadVehicleSwitch(){
        // Raw integer, or 0 before any fetch.
        return PreferenceUtils.getInt("sortUnloadVehicleSwitch",0);
    }

    /**
     * 酒快拦截开关
     * 默认：不拦截
     */
    public int getWineBoxInterceptSwitch() {
        // Raw integer, or 0 before any fetch.
        return PreferenceUtils.getInt("wineBoxInterceptSwitch",0);
    }

    /**
     * 是否开启应急原因上报开关
     * */
    public boolean getEmergencyReasonReportSwitch() {
        // True only when emergencyReportReasonSwitch was 1.
        return PreferenceUtils.getBoolean("emergencyReportReasonSwitch",false);
    }

    /**
     * 是否开启应急上报苹果操作开关
     * */
    public boolean getEmergencyAppleOperateSwitch() {
        // True only when the server sent 1.
        return PreferenceUtils.getBoolean("emergencyAppleOperateSwitch",false);
    }

    /**
     * 发车扫码提示
     * 默认：不提示
     */
    public int getEmergencyPackageCountSwitch(){
        // Raw integer, or 0 before any fetch.
        return PreferenceUtils.getInt("emergencyPackageCountSwitch",0);
    }

    /**
     * 云端解封后卸货清单展示入口显示开关
     * 默认：不展示
     */
    public boolean getOmcsShowUnloadListSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("omcsShowUnloadListSwitch",false);
    }

    /**
     * 生鲜运单派件拦截
     * 默认：拦截
     */
    public boolean getFreshShipmentInterceptSwitch(){
        // Inverted: a server 0 and an unfetched device both read true.
        return PreferenceUtils.getBoolean("freshShipmentInterceptSwitch",true);
    }

    /**
     * 生鲜笼车拦截
     * 默认：拦截
     */
    public boolean getFreshCageInterceptSwitch(){
        // Inverted: a server 0 and an unfetched device both read true.
        return PreferenceUtils.getBoolean("freshCageInterceptSwitch",true);
    }

    /**
     * 冷链笼车拦截
     * 默认：拦截
     */
    public boolean getColdCageInterceptSwitch(){
        // Inverted: a server 0 and an unfetched device both read true.
        return PreferenceUtils.getBoolean("coldCageInterceptSwitch",true);
    }

    /**
     * 装车层数拦截开关
     * 默认：不拦截
     */
    public boolean getLoadLimitInterceptSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("loadLimitInterceptSwitch",false);
    }

    /**
     * 包裹数量拦截开关
     * 默认：拦截
     */
    public boolean getPackageLimitInterceptSwitch(){
        // Inverted: true unless the last fetch carried a non-zero value.
        return PreferenceUtils.getBoolean("packageLimitInterceptSwitch",true);
    }

    /**
     * 云端解封到件扫码之后展示的表格是否需要包括卸货部门
     * 默认：不显示
     */
    public boolean getOmcsUnloadDeptCodeSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("omcsUnloadDeptCodeSwitch",false);
    }

    /**
     * 融e联险开关
     * 默认：不开启
     */
    public int getKCPackageInterceptSwitch(){
        // Raw integer from the bean, or 0 when unfetched.
        return PreferenceUtils.getInt("kcPackageInterceptSwitch",0);
    }

    /**
     * 酒快包裹类型开关
     * 默认：不开启
     */
    public int getWinePackageTypeSwitch(){
        // Raw integer from the bean, or 0 when unfetched.
        return PreferenceUtils.getInt("winePackageTypeSwitch",0);
    }

    /**
     * 双面单拦截
     * 默认：不拦截
     */
    public boolean getDoubleSidedInterceptSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("doubleSidedInterceptSwitch",false);
    }

    /**
     * 冷链车厢安全检查开关
     * 默认：true开始检查
     */
    public boolean getColdTrayCheckSwitch(){
        // Inverted: true unless the server sent a non-zero value.
        return PreferenceUtils.getBoolean("coldTrayCheckSwitch",true);
    }

    /**
     * 冷链快速车厢安全检查开关
     * 默认：true开始检查
     */
    public boolean getColdTrayCheckFastSwitch(){
        // Inverted: true unless the server sent a non-zero value.
        return PreferenceUtils.getBoolean("coldTrayCheckFastSwitch",true);
    }
    /**
     * 酒务箱可回收类型
     * 默认：false 酒务箱不可回收,类型默认为酒务箱，true 酒务箱可回收，类型默认为周转箱
     */
    public boolean getWineBoxUsableSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("wineBoxUsableSwitch",false);
    }

    /**
     * 笼车建笼检查开关
     * 默认：false不开启
     */
    public boolean getCageBuildCheckSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("cageBuildCheckSwitch",false);
    }
    /*
     * 线路重构干支拦截开关
     */
    public boolean getRouteInterceptRefactorSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("routeInterceptRefactorSwitch",false);
    }

    /**
     * 一键交车开关
     * 默认：false不开启
     */
    public boolean getOneKeyHandOverSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("oneKeyHandOverSwitch",false);
    }

    /**
     * 包裹重复删除功能开关
     * 默认：false不开启
     */
    public boolean getPackageRepeatDeleteSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("packageRepeatDeleteSwitch",false);
    }

    /**
     * 是否开启发车绑定rfid逻辑
     * 0:不绑定
     * 1:只绑定车柜门abc
     * 2:仅绑定车头、车衣、车厢、车门
     */
    public int getLoadBindRFIDSwitch(){
        // Raw mode number copied from the server, or 0 before any fetch.
        return PreferenceUtils.getInt("loadBindRFIDSwitch",0);
    }
    /**
     * 是否开启笼车绑定rfid逻辑
     * 0:不绑定
     * 1:只绑定车头、车衣、车厢、车门、车脚、车车身、车板、支腿”
     * 2:仅绑定车头、车衣、车厢、车门、车脚、车车身、车板、支腿和车的左侧门、右侧门、笼车底部停车器，且务必按顺序扫描
     */
    public int getCageBindRFIDSwitch(){
        // Raw mode number, or 0 before any fetch.
        return PreferenceUtils.getInt("cageBindRFIDSwitch",0);
    }
    /**
     * DW拦截开关
     *
     * 0:不灭屏
     * 1:自动灭屏
     * 2:手动灭屏
     */
    public int getDwCheckInterceptSwitch(){
        // Raw mode number, or 0 before any fetch.
        return PreferenceUtils.getInt("dwCheckInterceptSwitch",0);
    }
    /**
     * 疑似丢失件拦截开关
     *0:不拦截
     * 1:仅前提醒
     * 2:前后提醒
     */
    public int getSuspectedLostInterceptSwitch(){
        // Raw mode number, or 0 before any fetch.
        return PreferenceUtils.getInt("suspectedLostInterceptSwitch",0);
    }

    /**
     * 恒温车一键卸箱开关
     */
    public boolean getColdSortUnloadSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("coldSortUnloadSwitch",false);
    }
    /**
     * 发车-装车详情-经济体权限判断开关
     */
    public boolean getLoadDetailFinanceSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("loadDetailFinanceSwitch",false);
    }

    /**
     * 地服业务开关，开关为0不开启，开关为1-4，规则逻辑解锁车、封车都校验实时位置
     */
    public int getOmcsSealTimeCheckSwitch() {
        // saveSwitchData never writes 0 here, because a server 0 is stored as 2. Server 3 reads 3,
        // and both server 0 and an unfetched device read 2.
        return PreferenceUtils.getInt("omcsSealTimeCheckSwitch",2);
    }

    /**
     * 本地分拣中心作业页面-其他提交按钮(拆箱、拆车、拦截)是否显示
     * @return
     */
    public boolean getSopOtherSubmitSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("sopOtherSubmitSwitch",false);
    }

    /**
     * 是否开启预包裹icwt业务
     * @return
     */
    public boolean getAdvancePackageICWTSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("advancePackageICWTSwitch",false);
    }
    /**
     * Returns the raw server integer, or 0 when unfetched.
     */
    public int getWeightPrebuildBindRFIDSwitch(){
        return PreferenceUtils.getInt("weightPrebuildBindRFIDSwitch",0);
    }

    /**
     * 是否开启无人车拦截
     * @return
     */
    public int getDriverlessCarInterceptSwitch(){
        // Raw integer, or 0 before any fetch.
        return PreferenceUtils.getInt("driverlessCarInterceptSwitch",0);
    }

    /**
     * 客户代缴开关
     * 默认：不开启
     */
    public int getCustomerPaymentSwitch(){
        // Raw integer, or 0 before any fetch.
        return PreferenceUtils.getInt("customerPaymentSwitch",0);
    }

    /**
     * ACEC模板三功能是否打开
     */
    public boolean getAcecModelThreeSwitch() {
        // Backed by the bean's acec_mode3 field compared with 1.
        return PreferenceUtils.getBoolean("acecModelThreeSwitch",false);
    }


    /**
     * SOP作业-建箱是否采用sop建箱
     */
    public boolean getSopBuildCageSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("sopBuildCageSwitch",false);
    }


    /**
     * KC的功能开关
     * @return
     */
    public boolean getKcFunctionSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("kcFunctionSwitch",false);
    }

    /**
     * 重货一键分拣开关
     */
    public boolean getHeavyOneKeySwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("heavyOneKeySwitch",false);
    }

    /**
     * 轻货一键分拣开关
     */
    public boolean getSortOneKeySwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("sortOneKeySwitch",false);
    }

    /**
     * 轻货一键分拣特殊场地的开关
     */
    public boolean getSortOneKeyForSpecSiteSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("sortOneKeyForSpecSiteSwitch",false);
    }

    /**
     * 计重同步判断架子数和重量
     */

    public boolean getSubMainLoadRateSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("subMainLoadRateSwitch",false);
    }

    /**
     * 计重创建任务拦截未绑定子箱的子母件
     */

    public boolean getWeightingLoadCreateTaskSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("weightingLoadCreateTaskSwitch",false);
    }

    /**
     * 计重、重货子母件分拣功能开关
     * 默认：开启
     */
    public boolean getUnloadSortSubMainSwitch(){
        // Inverted: true unless the last fetch sent a non-zero value.
        return PreferenceUtils.getBoolean("unloadSortSubMainSwitch",true);
    }

    /**
     * 轻货卸货大网络件分拣功能开关
     * 默认：不开启
     */
    public boolean getUnloadLargeRouteSortSwitch(){return PreferenceUtils.getBoolean("unloadLargeRouteSortSwitch",false);}

    /**
     * 开启AOI 批量纠错为正确原因
     * 默认：不开启
     */
    public boolean getAoiCorrectSelectReasonSwitch(){return PreferenceUtils.getBoolean("aoiCorrectSelectReasonSwitch",false);}

    /**
     * 开启AOI 批量纠错为人为破损
     * 默认：不开启
     */
    public boolean getAoiCorrectCourierSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("aoiCorrectCourierSwitch", false);
    }

    /**
     * 发现功能拦截开关
     */
    public boolean getFxInterceptSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("fxInterceptSwitch", false);
    }

    /**
     * 注意云端解封加封
     * */
    public boolean getCageVehicleLoadSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("cageVehicleLoadSwitch",false);
    }

    /**
     * 子母件RFID绑定开关
     */
    public boolean getSubMainPkgBindRFIDSwitch(){return PreferenceUtils.getBoolean("subMainPkgBindRFIDSwitch", false);}

    /**
     * 预包裹根据层建任务
     * 默认：不开启
     */
    public int getAdvBuildTeamSwitch(){return PreferenceUtils.getInt("adv_build_bag_team_count",0);}

    /**
     * 预集餐箱根据层建任务
     * 默认：不开启
     */
    public int getPBCBuildTeamSwitch(){return PreferenceUtils.getInt("adv_build_container_team_count",0);}
    /*
     * 绑定笼车栏板号
     */
    public boolean getBindCagePlankSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("bindCagePlankSwitch",false);
    }

    /**
     * 预集餐箱是否开启电子超重阙值
     * @return
     */
    public boolean getPbcCheckElectronicFenceSwitch(){
        // True only for a server 1.
        return  PreferenceUtils.getBoolean("pbcCheckElectronicFenceSwitch",false);
    }

    /**
     * 云端解封卸货是否按子母件展示
     * @return
     */
    public boolean getOmcsUnloadShowDetailSwitch(){
        // True only for a server 1.
        return  PreferenceUtils.getBoolean("omcsUnloadShowDetailSwitch",false);
    }
    /*
     * 是否开启信任卖家的卸货扫描的地址逻辑
     * */
    public boolean getTrustCustomerLoadSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("trustCustomerLoadSwitch",false);
    }

    /*
     * 是否开启信任卖家的是一键发车的地址逻辑
     * */

    public boolean getTrustCustomerOneKeySwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("trustCustomerOneKeySwitch",false);
    }


    /*
     * 是否开启首重上传fvp25逻辑
     * */
    public boolean getEachUploadFvp25() {
        // True only for a server each_upload_fvp25 of 1.
        return PreferenceUtils.getBoolean("each_upload_fvp25",false);
    }

    /**
     * 本地发件的拦截功能开关
     * */
    public boolean getDeliverySameDeptSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("deliverySameDeptSwitch",false);
    }

    /**
     * 申通接口模板task开关，2期，优先当前省份的发车路由，次优其它当前部门的发车路由
     * */
    public boolean getAoiSortQueryBatchSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("aoiSortQueryBatchSwitch",false);
    }

    /*
     * 卸货包裹是否扫子母件的母件
     * */
    public boolean getUnloadSubMainSortExpressSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("unloadSubMainSortExpressSwitch",false);
    }

    /**
     * 笼车绑定RFID
     * 0 :不开启
     * 1 :只绑定车头、车衣、车厢、车门
     * 2 :仅绑定车头、车衣、车厢、车门和车的左侧门、右侧门、笼车底部停车器，且必须按顺序扫描
     */
    public int getLoadCageBindIDSwitch() {
        // Raw mode number, or 0 when unfetched.
        return PreferenceUtils.getInt("loadCageBindIDSwitch",0);
    }

    /**
     * 预集餐箱绑定rfid
     * 0 :不开启
     * 1 :只绑定车头、箱子门、车箱
     */
    public int getPrebuildBindRFIDSwitch() {
        // Raw mode number, or 0 when unfetched.
        return PreferenceUtils.getInt("prebuildBindRFIDSwitch",0);
    }

    /**
     * 是否兼容复合卡迭代功能
     */
    public boolean getBindRFIDMultiSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("bindRFIDMultiSwitch",false);
    }

    /**
     * 建箱绑定RFID开关
     */
    public int getBuildContainerBindRFIDSwitch(){
        // Raw integer, or 0 when unfetched.
        return PreferenceUtils.getInt("buildContainerBindRFIDSwitch",0);
    }
    /**
     * 卸货统计-扫码加单时兼容循环箱展示
     * @return
     */
    public boolean getLoadCirculationContainerSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("loadCirculationContainerSwitch",false);
    }

    /**
     * 子母件计重功能是否绑定子箱
     * 默认：不开启0 0不拦截 1提示 2拦截 3 总重2000以上拦截
     */
    public int getSubMainBuildWeightSwitch(){
        // Raw mode number, or 0 when unfetched.
        return PreferenceUtils.getInt("subMainBuildWeightSwitch",0);
    }

    /**
     * sku称重功能是否开启
     * 默认：不开启
     */
    public boolean getSkuWeightSwitch(){
        // True only for a server 1.
        return  PreferenceUtils.getBoolean("skuWeightSwitch",false);
    }

    /**
     * 是否在建袋页面扫码进行tc发车
     * @return
     */
    public int getBuildBagTCSwitch(){
        // Raw integer, or 0 when unfetched.
        return PreferenceUtils.getInt("buildBagTCSwitch",0);
    }

    /**
     * 混合收件是否开启了屏
     * 默认不开启
     * @return
     */
    public boolean getMixCollectForceAddSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("mix_collect_force_add_switch",false);
    }

    /**
     * 装车扫码到件是否根据积载列表区分顺，逆向
     * @return
     */
    public int getPackageStowageLoadSwitch(){
        // Raw integer, or 0 when unfetched.
        return PreferenceUtils.getInt("packageStowageLoadSwitch",0);
    }

    /**
     * 逐件上传fvp21逻辑开关
     * @return
     */
    public boolean getEachUploadFVP21Switch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("each_upload_fvp21_switch", false);
    }
    /**
     * 是否是收派件使用的，按袋号收件  默认false
     * @return
     */
    public boolean getCreateWithBagNoSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("create_with_bag_no_switch", false);
    }


    /**
     * 高价拦截开关
     * 默认：false 不拦截，true 拦截
     */
    public boolean getCheckHighValueTagSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("checkHighValueTagSwitch",false);
    }


    /**
     * 酒类整箱拦截开关
     * 默认：0 不拦截，1 下拉列表选择 2 弹框提示 3 弹框能拦不能放
     * 4 弹框可以放不能拦  5 弹框提示 按箱查询未绑定主副单号按整箱发车
     * 6 直接进详情，弹框提示酒类，按箱查询未绑定主副单号按整箱发车
     * 7 无法操作，按箱查询未绑定主单号按整箱发车
     */
    public int getWinePackageCheckSwitch(){
        // Raw mode number, or 0 when unfetched.
        return PreferenceUtils.getInt("winePackageCheckSwitch",0);
    }

    /**
     * 冷链笼车到件, 卸货点温度校验开关
     * @return
     */
    public boolean getCageTemperatureCheckSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("cageTemperatureCheckSwitch",false);
    }

    /**
     * C7绑定RFID的开关
     * @return
     */
    public boolean getC7BindRFIDSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("c7BindRFIDSwitch", false);
    }

    /*
     *  批次排单显示每日二三级城市
     * */
    public boolean getBatchOverTimeSelectSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("batchOverTimeSelectSwitch",false);
    }

    /*
     * 批次排单显示7天时间选择
     * */
    public boolean getBatchDateSelectSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("batchDateSelectSwitch",false);
    }

    /**
     * 未操作超时提醒开关
     * 默认：不开启
     */
    public int getBuildNoOperateTimeoutSwitch(){
        // Raw integer, or 0 when unfetched.
        return PreferenceUtils.getInt("buildNoOperateTimeoutSwitch",0);
    }
    /**
     * Returns the raw server integer, or 0 before any fetch.
     */
    public int getNewContainerBindRFIDSwitch(){
        return PreferenceUtils.getInt("newContainerBindRFIDSwitch",0);
    }

    /**
     * 预集餐箱子母件分任务开关
     * @return
     */
    public boolean getPreBuildSubMainSeparateTipSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("preBuildSubMainSeparateTipSwitch",false);
    }

    /**
     * 包裹破损上报开关
     * @return
     */
    public boolean getPackageDamagedUploadSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("packageDamagedUploadSwitch",false);
    }
    /**
     * True only when the server sent 1 for pbcResultCorrectSwitch.
     */
    public boolean getPbcResultCorrectSwitch(){
        return PreferenceUtils.getBoolean("pbcResultCorrectSwitch",false);
    }
    /**
     * True only when the server sent 1 for bbResultCorrectSwitch.
     */
    public boolean getBbResultCorrectSwitch(){
        return PreferenceUtils.getBoolean("bbResultCorrectSwitch",false);
    }
    /**
     * 根据是否大客户，是否开启预包裹的功能
     * @return
     */
    public boolean getBigCustomerAdvBagCompassSwitch(){
        // Reads the key whose stored name itself begins with get; true only for a server 1.
        return PreferenceUtils.getBoolean("getBigCustomerAdvBagCompassSwitch",false);
    }
    /**
     * 预集餐箱：是否标记了fvp21
     *
     * @return
     */
    public boolean getPreBuildEachUpload21Switch(){
        // True only when advance_container_each_upload_fvp21_switch was 1.
        return PreferenceUtils.getBoolean("advance_container_each_upload_fvp21_switch",false);
    }

    /**
     * 高价值业务开关
     * @return
     */
    public boolean getHighValueHandoverSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("high_value_handover_switch",false);
    }

    /**
     * 包裹破损上报后，启用拦截开关
     * @return
     */
    public boolean getDamagedReportedInterceptSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("damagedReportedInterceptSwitch", true);
    }

    /**
     * 揽件员二期攻城狮想要包裹事件触发是否展示兜
     * @return
     */
    public boolean getAwsmWantedPocketSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("awsmWantedPocketSwitch",false);
    }

    /**
     * 揽件员创单开启同城开关
     * @return
     */
    public boolean getInnerCitySwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("innerCitySwitch",false);
    }

    /**
     * 云端解封演示开关
     */
    public boolean getOmcsStowageSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("omcsStowageSwitch", false);
    }



    //云端解封样式调整开关-weightingStowage
    public boolean getOmcsWeightingStowageSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("omcsWeightingStowageSwitch", false);
    }


    /**
     * 发领件是否支持dds按任务单号获取信息
     * @return
     */
    public boolean getDdsObtainByTaskCodeSwitch(){
        // True only for a server 1.
        return PreferenceUtils.getBoolean("dds_obtain_by_taskcode", false);
    }

    // Getters that read feature switches and thresholds from preferences, plus a callback interface and a rethrow helper.

    /**
     * 新零售建包是否走特殊字符校验（默认为true）
     */
    public boolean getBuildSpecCharSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("buildSpecCharSwitch", true);
    }

    /**
     * OMS 时效升级/庆分成开关
     */
    public boolean getOmsChangeTimeSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("omsChangeTimeSwitch", false);
    }

    /**
     * 问题件外部客户点时间升级开关.
     */
    public int getHkChangeTimeSwitch() {
        // Returns the integer from getHkChangeTimeSwitch(), or 0 when unfetched.
        return
                PreferenceUtils.getInt("hkClientChangeTimeSwitch", 0);
    }

    /**
     * 问题件城际快线外部升级是否关闭. true：关闭外部升级, false：开启外部升级
     */
    public boolean getIntraCityChangeTimeSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("intraCityChangeTimeSwitch", true);
    }

    /**
     * 一键到件派送时间是否可编辑. true:可编辑，false:不可编辑
     */
    public boolean getAllArriveDispatchSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("allArriveDispatchSwitch", true);
    }

    /**
     * 问题件vip cod退货回仓改派派送时间开关
     */
    public int getVipCodDispatchSwitch() {
        // Raw integer, or 0 when unfetched.
        return PreferenceUtils.getInt("vipCodReturnDispatchSwitch", 0);
    }

    /**
     * 63回仓开关.true:不拦截，false:拦截
     */
    public boolean getBackWarehouse63Switch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("backWarehouse63Switch", false);
    }

    /**
     * 117回仓开关.true:不拦截，false:拦截
     */
    public boolean getBackWarehouse117Switch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("backWarehouse117Switch", false);
    }

    /**
     * 紧急联系人电话是否必填.
     */
    public boolean getEmergencyPhoneSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("emergencyPhoneSwitch", false);
    }

    /**
     * 同城大票是否拦截. 同城单票重量等于或者大于这个参数才会弹窗拦截；未配置或不大于0时取500
     */
    public int getInnerCityMaxValue() {
        // A default of -1 makes a missing key fall into the 500 branch, just like a stored 0 or a
        // negative value. Example: stored 0 gives 500, stored 800 gives 800.
        if (PreferenceUtils.getInt("innerCityMaxValueSwitch", -1) <= 0) {
            return 500;
        } else {
            // Reads the key a second time; it is reached only when the first read was positive.
            return PreferenceUtils.getInt("innerCityMaxValueSwitch", -1);
        }
    }

    /**
     * 建包是否进行绑运单号的校验开关
     */
    public boolean getBuildWithCountCheck() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("buildBagWithCountCheck", true);
    }

    /**
     * 问题件关联运单编辑开关
     */
    public boolean getExceptRelateWaybillSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("exceptRelateWaybillSwitch", false);
    }

    /**
     * 问题件成本核报开关
     */
    public boolean getExceptCostReportClaimSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("exceptCostReportClaimSwitch", false);
    }

    /**
     * 问题件滞留回退回复信息修改时效
     */
    public boolean getExceptBackReasonCloseSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("exceptBackReasonCloseSwitch", false);
    }

    /**
     * 问题件滞留退件回复信息修改时效
     */
    public boolean getExceptBackInputCloseSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("exceptBackInputCloseSwitch", false);
    }

    /**
     * 问题件二级扫描-多寄件人校验
     */
    public boolean getExceptMoreClientSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("exceptMoreClientSwitch", false);
    }

    /**
     * 问题件退回件是否校验84
     */
    public boolean getExceptBack84Switch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("exceptBack84Switch", false);
    }

    /**
     * 问题件退回原因97是否用HG文案
     */
    public boolean getExceptBack97HGSwitch() {
        // This key appears only as a literal, here and in saveSwitchData, so both strings must
        // stay identical.
        return PreferenceUtils.getBoolean("exceptBack97HGSwitch", false);
    }

    /**
     * 问题件上报后是否都需重打
     */
    public boolean getExceptReprintSwitch() {
        // Like the 97HG key, this one appears only as a literal; true only for a server 1.
        return PreferenceUtils.getBoolean("exceptReprintSwitch", false);
    }

    /**
     * 同城加入路由字符数判断的开关,获取同城加入路由字符数判断
     */
    public int getSameCityICWT() {
        // Raw integer from same_city_icwt, or 0 when unfetched.
        return PreferenceUtils.getInt("samecityicwt", 0);
    }

    /**
     * 同城的判断规则，是否采用新的判断标准。
     * 旧的判断条件：判断流向
     * 新的判断条件：判断route_Code是否同城
     */
    public boolean getSameCityNewModelSwitch() {
        // false-旧模式 true-新模式
        return PreferenceUtils.getBoolean("sameCityNewModelSwitch", false);
    }

    /**
     * 上海地区的分拣规则,按照新的规则进行分拣
     */
    public boolean getShanghaiSortNewMode() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("shanghaiSortNewMode", false);
    }

    /**
     * 分拣是否开启人工干预,开关后端控制.
     */
    public boolean getBspCheckSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("bspCheckSwitch", true);
    }

    /**
     * Aoi 地址扫描开关
     */
    public boolean getAoiPointFlag() {
        // Reads true before any fetch, but after a fetch only a server 1 keeps it true.
        return PreferenceUtils.getBoolean("aoi_point_flag", true);
    }

    /**
     * cod/代收货款开关
     */
    public int getCodAndCollectSwitch() {
        // Raw integer, or 0 when unfetched.
        return PreferenceUtils.getInt("codAndCollectSwitch", 0);
    }

    /**
     * True only for a server 1.
     */
    public boolean getUnloadWithMoreVehicleSwitch() {
        return PreferenceUtils.getBoolean("unloadWithMoreVehicleSwitch", false);
    }

    /**
     * 运单取消开关： 默认关闭 1 开启自取运单+自揽单 2 开启自取运单+自揽单+旧件运单(包含集单的旧件)
     */
    public int getCancelOrderSwitch() {
        // Raw mode number, or 0 when unfetched.
        return PreferenceUtils.getInt("cancelOrderSwitch", 0);
    }

    /**
     * 预建包上车带查验包的拦截开关
     */
    public boolean getNcFlagSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("ncFlagSwitch", true);
    }

    /**
     * 仓内二维码刷新时间(单位：秒)
     */
    public int getSelfWarehouseQrRefreshDuration() {
        // One-argument getInt with no explicit default; the server value is stored unchanged,
        // including 0.
        return PreferenceUtils.getInt("selfWarehouseQrRefreshDuration");
    }

    /**
     * 合单集包获取大客户货物称量是否判断包含
     */
    public boolean getCustomerVipShopBtWeight() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("customerVipShopIsBtWeigh", true);
    }

    /**
     * Inverted: true when unfetched or when the server sent 0.
     */
    public boolean getOmcsUnloadHighRiskSwitch() {
        return PreferenceUtils.getBoolean("omcsUnloadHighRiskSwitch", true);
    }

    /**
     * 卸车提示框是否显示详细信息标识
     */
    public boolean getOmcsUnloadUnlockDetailSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("omcsUnloadUnlockDetailSwitch", true);
    }

    /**
     * Inverted: true when unfetched or when the server sent 0.
     */
    public boolean getSfRedemptionSwitch() {
        return PreferenceUtils.getBoolean("sfRedemptionInterceptSwitch", true);
    }

    /**
     * 获得是否有音效开关，通过tts
     */
    public boolean getIsFwTipSound() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("isFwTipSound", true);
    }

    /**
     * 保修单拦截开关.
     */
    public boolean getSpecialWarrantyInterceptSwitch() {
        // Backed by the bean's special warranty field compared with 1.
        return PreferenceUtils.getBoolean("specialWarrantyInterceptSwitch", false);
    }

    /**
     * 保冷单拦截开关.
     */
    public boolean getSpecialColdInterceptSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("specialColdInterceptSwitch", false);
    }

    /**
     * 语音播报开关, 默认0
     */
    public int getVoiceSpeakSwitch() {
        // Raw integer, or 0 when unfetched.
        return PreferenceUtils.getInt("voiceSpeak", 0);
    }

    /**
     * Returns the raw online reject integer, or 0 when unfetched.
     */
    public int getOnlineRejectSwitch() {
        return PreferenceUtils.getInt("onlineReject", 0);
    }

    /**
     * Inverted: true when unfetched or when isAppleTipSoundToast() was 0.
     */
    public boolean getIsAppleTipSoundToast() {
        return PreferenceUtils.getBoolean("isAppleTipSoundToast", true);
    }

    /**
     * 获取预约配送运单是否消息提醒.
     *
     * @return 0：不提示 1：提示 默认为1
     */
    public int getAppointmentDeliveryNotice() {
        // Defaults to 1 only when the key is absent; a fetched server 0 is stored and returned as
        // 0.
        return PreferenceUtils.getInt("appointmentDelivery", 1);
    }

    /**
     * 获取建包/上车开拆扫描开关.
     *
     * @return 0：无校验 1：拦截 2：消息提醒。默认为0
     */
    public int getUnpackingInspectionSwitch() {
        // Raw integer from the bean, or 0 when unfetched.
        return PreferenceUtils.getInt("isUnpackingInspectionSwitch", 0);
    }

    /**
     * Inverted: true when unfetched or when the server sent 0.
     */
    public boolean getWiBillSwitch() {
        return PreferenceUtils.getBoolean("WIBillSwitch", true);
    }

    /**
     * Inverted: true when unfetched or when the server sent 0.
     */
    public boolean getMixHeavyFlagSwitch() {
        return PreferenceUtils.getBoolean("mixHeavyFlagIntercept", true);
    }

    /**
     * 日志调试地址开关，默认0
     */
    public int getLogUploadSwitch() {
        // Raw integer stored under logAddrSwitch, or 0 when unfetched.
        return PreferenceUtils.getInt("logAddrSwitch", 0);
    }

    /**
     * 拦截问题件开关
     */
    public boolean getInterceptAFlagSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("interceptAFlagSwitch", true);
    }

    /**
     * 分离散件开关
     */
    public boolean getSeparateAFlagSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("separateAFlagSwitch", true);
    }

    /**
     * 获取日志上报频率
     */
    public int getLogUploadRate() {
        // Never 0 after a fetch, because saveSwitchData turns a server 0 into 250; the default is
        // also 250.
        return PreferenceUtils.getInt("logUploadRate", 250);
    }

    /**
     * True only for a server 1.
     */
    public boolean getLuopanRouteT68Switch() {
        return PreferenceUtils.getBoolean("luopanRouteT68Switch", false);
    }

    /**
     * 获取顺丰优选预建包拦截开关
     *
     * @return 0-不拦截 1-拦截 2-弹窗提醒
     */
    public int getInterceptPrebuildFreshShipmentSwitch() {
        // Raw mode number, or 0 when unfetched.
        return PreferenceUtils.getInt(
                "interceptPrebuildFreshShipmentSwitch",
                0);
    }

    /**
     * 获取信标变动长按钮触发时长(ms)
     */
    public int getLoadChangedBeaconsRate() {
        // Never 0 after a fetch, because a server 0 is stored as 600; the default is also 600.
        return PreferenceUtils.getInt("loadChangedBeaconsRate",
                600);
    }

    /**
     * 获取相机是否启用
     */
    public boolean getOpenCameraState() {
        // Uses the one-argument getBoolean, so the result before any fetch is PreferenceUtils' own
        // default.
        return PreferenceUtils.getBoolean("openCamera");
    }

    /**
     * 获取临时建包和自卸箱装包上车闭环开关
     *
     * @return true 走T678新流程  false走老流程
     */
    public boolean getIsTSixOrTSevenSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("isTSixOrTSevenSwitch", false);
    }

    /**
     * 慢件云仓使用分拣运单编码提示的开关变量
     */
    public boolean getSlowWaybillTypeCodeTips() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("isSlowWaybillTypeCodeTips", false);
    }

    /**
     * True only when the server sent 1 for selectTailCargoSwitch.
     */
    public boolean getSelectTailCargoSwitch() {
        return PreferenceUtils.getBoolean("selectTailCargoSwitch", false);
    }

    /**
     * 是否开启HttpDns
     */
    public boolean getHttpDns() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("http_dns", false);
    }

    /**
     * 集中创单覆盖单拦截
     */
    public boolean getStockUpInterceptSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("stock_up_intercept", false);
    }

    /**
     * 冷托登车是否需要账号管理
     */
    public boolean getColdtrayEmpCodeManageSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("coldtrayEmpCodeManage", false);
    }

    /**
     * 单证跨仓签收拦截开关
     * 是否拦截：1不拦截，2拦截
     */
    public static int getCarnetBillInwarehouseInterceptSwitch() {
        // Static, so it can be called without getInstance. It returns 1 when unfetched and also
        // after a server 0, which is stored as 1.
        return PreferenceUtils.getInt("carnet_inwarehouse_intercept", 1);
    }

    /**
     * 单证不在在库拦截开关
     * 是否拦截：1不拦截，2拦截
     */
    public static int getCarnetBillNotInwarehouseInterceptSwitch() {
        // Static; returns 2 when unfetched or after a server 0, otherwise the server value.
        return PreferenceUtils.getInt("carnet_not_inwarehouse_intercept", 2);
    }

    /**
     * True only when the server sent 1 for omcsSealWithPlateNoSwitch.
     */
    public boolean getOmcsSealWithPlateSwitch() {
        return PreferenceUtils.getBoolean("omcsSealWithPlateNoSwitch", false);
    }

    /**
     * 是否执行运力网营车检
     */
    public boolean getOmcsVehicleCheckSwitch() {
        // Backed by the bean's vehicle load check field compared with 1.
        return PreferenceUtils.getBoolean("omcsVehicleCheckSwitch", false);
    }

    /**
     * 新建多包件允许上车的包是否走航空违禁物品检查（控制客户端开关）
     */
    public boolean getAirlineContrabandSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("airlineContrabandSwitch", false);
    }

    /**
     * 新建多包件允许上车的包是否走航空违禁物品检查（控制服务端开关）
     */
    public boolean getAirlineContrabandSwitchV2() {
        // True only for a server 1; written independently of the first contraband key.
        return PreferenceUtils.getBoolean("airlineContrabandSwitchV2", false);
    }

    /**
     * 配置-看板优化刷新功能（控制客户端开关）
     */
    public boolean getKanbanRefreshOptimize() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("kanban_refresh_optimize", false);
    }

    /**
     * 查验不过的异常数据是否上传日志
     * boolean类型
     */
    public boolean getCheckFailedLogToUploadSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("check_failed_log_to_upload", false);
    }


    /**
     * 格口纠错功能
     */
    public boolean getGridSupportCorrectSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("gridSupportCorrectSwitch", false);
    }

    /**
     * 包裹按体积计价，重量拦截
     */
    public boolean getPriceByMeterInterceptSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("price_by_meter_interept_switch", false);
    }

    /**
     * 苹果相关单子分拣拦截开关（服务端下发）
     */
    public boolean getAppleBillSortInterceptSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("apple_bill_sort_interept_switch", false);
    }

    /**
     * 苹果相关单子派件拦截开关（服务端下发）
     */
    public boolean getAppleBillDeliveryInterceptSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("apple_bill_delivery_interept_switch", false);
    }

    /**
     * 格口纠错-AOI点在R10内的大票运单列表选择开关
     */
    public boolean getGridAoiR10AllPickSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("grid_inspection_aoi_r10_all_pick_switch", true);
    }

    /**
     * 蚂蚁+ 飞蚁对外销售 开关（服务端下发）
     */
    public boolean getFlyAntsInterceptSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("fly_ants_intercept_switch", false);
    }

    /**
     * 蚂蚁 + 飞蚁非处置平台拦截 开关（服务端下发）
     */
    public boolean getJiangxinInterceptSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("jiangxin_intercept_switch", false);
    }

    /**
     * 木托框打包开关设置
     * 设置0为不开启木托框打包，
     * 设置1为开启强制查验即木托框打包，
     * 设置2为提示可查验即木托框打包 默认是0
     * 收件/建包/派件/分拣类型
     */
    public int getWoodenPackingSwitch() {
        // Raw mode number, or 0 when unfetched.
        return PreferenceUtils.getInt("wooden_packing_switch", 0);
    }

    /**
     * 安检是否允许修改大小件
     * <p>
     * 默认false不允许
     */
    public boolean getAllowModifySizeSwitch() {
        // Backed by the bean's allow modify size field compared with 1.
        return PreferenceUtils.getBoolean("allowModifyPackagingSizeSwitch", false);
    }

    /**
     * 是否上传oss日志存储服务
     */
    public boolean getLogUploadOssSwitch() {
        // Backed by getLogUploadOssSwitch() compared with 1.
        return PreferenceUtils.getBoolean("upload_oss_switch", false);
    }

    /**
     * True only when the server sent 1 for omcsRefactorSwitch.
     */
    public boolean getOmcsRefactorSwitch() {
        return PreferenceUtils.getBoolean("omcsRefactorSwitch", false);
    }

    /**
     * True only when the server sent 1 for weightOmcsRefactorSwitch.
     */
    public boolean getWeightOmcsRefactorSwitch() {
        return PreferenceUtils.getBoolean("weightOmcsRefactorSwitch", false);
    }

    /**
     * 获取香港运力网改造的开关
     * <p>
     * 默认关闭
     */
    public boolean getHkOmcsCustomizeSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("hkOmcsCustomizeSwitch", false);
    }

    /**
     * 获取（建包上车优化）的开关
     */
    public boolean getBuildToLoadSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("buildToLoadSwitch", false);
    }

    /**
     * 获取城配格口上车的开关
     */
    public boolean getGridLoadVehicleSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("gridLoadVehicleSwitch", false);
    }

    /**
     * 创建临时包第一步用此开关
     */
    public boolean getCreateTempBagSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("createTempBagSwitch", false);
    }

    /**
     * Reads virtualVehicleSwitch, written from the bean's virtual vehicle type field compared with
     * 1.
     */
    public boolean getVirtualVehicleTypeSwitch() {
        return PreferenceUtils.getBoolean("virtualVehicleSwitch", false);
    }

    /**
     * 获取无操作闲置时长.
     */
    public int getNoActionTimeout() {
        // Raw value, or 0 when unfetched; the same number is pushed to the plugin host as
        // sharepreference_timeout.
        return PreferenceUtils.getInt("noActionTimeout", 0);
    }

    /**
     * True only when the server sent 1 for covidCtrlSwitch.
     */
    public boolean getCovidCtrlSwitch() {
        return PreferenceUtils.getBoolean("covidCtrlSwitch", false);
    }

    /**
     * True only when the server sent 1 for errorSortForInterceptSwitch.
     */
    public boolean getErrorSortInterceptSwitch() {
        return PreferenceUtils.getBoolean("errorSortForInterceptSwitch", false);
    }

    /**
     * Returns 80 when unfetched or after a server 0, otherwise the server value.
     */
    public int getLowRamThreshold() {
        return PreferenceUtils.getInt("low_ram_threshold", 80);
    }

    /**
     * Returns 80 when unfetched or after a server 0, otherwise the server value.
     */
    public int getLowRomThreshold() {
        return PreferenceUtils.getInt("low_rom_threshold", 80);
    }

    /**
     * True only when the server sent 1 for low_mem_switch.
     */
    public boolean getLowMemorySwitch() {
        return PreferenceUtils.getBoolean("low_mem_switch", false);
    }

    /**
     * One-argument getInt with no explicit default; the bean value is stored raw.
     */
    public int getBigCustomVipshopIndividualWeightSwitch() {
        return PreferenceUtils.getInt("big_custom_individual_weight");
    }

    /**
     * Inverted: true when unfetched or when the server sent 0 for the store warehouse area field.
     */
    public boolean getCheckStoreWareHouseArea() {
        return PreferenceUtils.getBoolean("CHECK_STOREWAREHOUSE_AREA", true);
    }

    /**
     * 封车笼子的开关
     */
    public boolean getSortCageSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("sortCageSwitch", false);
    }

    /**
     * 预装车超时未匹配开关
     */
    public int getAdvanceLoadOverTimeIntercept() {
        // One-argument getInt on the key with the lower-case l; the server value is stored raw.
        return PreferenceUtils.getInt("ADVANCElOAD_OVERTIME_INTERCEPT");
    }

    /**
     * 预装车超时小时数，最少为1
     */
    public int getAdvanceLoadOverTime() {
        // Clamps the hour count to at least 1: stored 0 or a negative value gives 1, stored 4
        // gives 4.
        if (PreferenceUtils.getInt("ADVANCELOAD_OVERTIME") < 1) {
            return 1;
        } else {
            // Reads the key again; it is reached only when the first read was 1 or more.
            return PreferenceUtils.getInt("ADVANCELOAD_OVERTIME");
        }
    }

    /**
     * True only when big_custom_no_task_refact_switch was 1.
     */
    public boolean getBigCustomLoadNoTaskRefactSwitch() {
        return PreferenceUtils.getBoolean("big_custom_no_task_refact_switch", false);
    }

    /**
     * Returns the raw finance sort integer, or 0 when unfetched.
     */
    public int getFinanceSortInterceptSwitch() {
        return PreferenceUtils.getInt("finance_sort_intercept_switch", 0);
    }

    /**
     * True only when finance_new_sort_rule_switch was 1.
     */
    public boolean getFinanceNewSortRuleSwitch() {
        return PreferenceUtils.getBoolean("finance_new_sort_rule_switch", false);
    }

    /**
     * Inverted: true when unfetched or when getNotOpenBag() was 0.
     */
    public boolean getNotOpenBagSwitch() {
        return PreferenceUtils.getBoolean("not_open_bag_switch", true);
    }

    /**
     * Inverted: true when unfetched or when the server sent 0.
     */
    public boolean getDeliveryExpress15kgSwtich() {
        return PreferenceUtils.getBoolean("DELIVERY_EXPRESS_15KG_SWTICH", true);
    }

    /**
     * 专车消杀开关
     */
    public boolean getDisinfectionSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("disinfection_switch", false);
    }

    /**
     * 快运时效审核开关
     */
    public boolean getTimenesslessSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("timenessless_switch", false);
    }

    /**
     * Defaults to 2 only for a missing key; the server value is stored raw, so a fetched 0 reads
     * as 0.
     */
    public int getKyBigSpecialSwitch() {
        return PreferenceUtils.getInt("ky_big_specail_switch", 2);
    }

    /**
     * 消杀拦截开关
     * 默认值为0（0：不拦截；1：拦截；2：弹窗提醒）
     * 异常、发货（一票多件不进行关联运单拦截）
     */
    public int getGermicidalActionInterceptSwitch() {
        // Raw mode number, or 0 when unfetched.
        return PreferenceUtils.getInt("germicidal_action_intercept_switch", 0);
    }

    /**
     * 获取防疫类货品开关
     */
    public boolean getAntiepidemicGoodsSwitch() {
        // True before any fetch; after a fetch, true only for a server 1.
        return PreferenceUtils.getBoolean("antiepidemic_goods_switch", true);
    }

    /**
     * 疫苗运单复测拦截开关
     */
    public boolean getCastThanRetestSwitch() {
        // True before any fetch; after a fetch, true only for a server 1.
        return PreferenceUtils.getBoolean("cast_than_retest_switch", true);
    }

    /**
     * 中央仓拦截开关(0：不拦截；3：仅弹窗提醒)
     */
    public int getCentralWarehouseInterceptSwitch() {
        // One-argument getInt; the server value is stored raw.
        return PreferenceUtils.getInt("central_warehouse_intercept_switch");
    }

    /**
     * 泰国消杀入库拦截开关，默认为0(0-不拦截 1-拦截 2-弹窗提醒)
     */
    public int getGermicidalStockSwitch() {
        // Raw mode number, or 0 when unfetched.
        return PreferenceUtils.getInt("germicidal_stock_inter_switch", 0);
    }

    /**
     * 泰国大体积大重量拦截开关
     */
    public int getSpecHighFigureSwitch() {
        // Raw integer, or 0 when unfetched.
        return PreferenceUtils.getInt("spec_high_figure_intercept_switch", 0);
    }

    /**
     * 冷链异常是否上报经纬度开关
     */
    public boolean getLoadColdReportSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("load_cold_report_switch", true);
    }

    /**
     * 卸车上报经纬度开关
     */
    public boolean getUnloadColdReportSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("unload_cold_report_switch", true);
    }

    /**
     * 卸车上报回传接口开关
     */
    public boolean getUnloadColdReportCommitSwitch() {
        // Inverted: true when unfetched or when the server sent 0.
        return PreferenceUtils.getBoolean("unload_cold_report_commit_switch", true);
    }

    /**
     * 分销类store_ware_house二维码变化的时间点值，单位min
     */
    public int getFengxiaolenStoreWareHouseQrTime() {
        // Raw minute value, or 0 when unfetched.
        return PreferenceUtils.getInt("fengxiaolen_store_warehouse_qr_time", 0);
    }

    /**
     * True only when sort_unload_optimize was 1.
     */
    public boolean getSortUnloadOptimizeSwitch() {
        return PreferenceUtils.getBoolean("sort_unload_optimize", false);
    }

    // 新箱式车门店主干逻辑
    public int getSubMainLoadVehicleSwitch() {
        // Reads subMainTempBagLoadVehicle, the integer from getSubMainLoadVehicle(); 0 when
        // unfetched.
        return PreferenceUtils.getInt("subMainTempBagLoadVehicle", 0);
    }

    // 新箱式车门店主干逻辑
    public int getSubMainBuildBagSwitch() {
        // Raw integer, or 0 when unfetched.
        return PreferenceUtils.getInt("subMainBuildBagSwitch", 0);
    }

    // 新箱式车门店主干逻辑
    public int getSubMainMustBuildBagSwitch() {
        // Raw integer, or 0 when unfetched.
        return PreferenceUtils.getInt("subMainMustBuildBag", 0);
    }

    /**
     * Reads bailunGridBuildBagWithoutBagNo, written from getBailunBagNoSwitch() compared with 1.
     */
    public boolean getBailunBagNoSwitch() {
        return PreferenceUtils.getBoolean("bailunGridBuildBagWithoutBagNo", false);
    }

    /**
     * Reads easy_stolen_switch; true only for a server 1.
     */
    public boolean getEasyStolenSwitch() {
        return PreferenceUtils.getBoolean("easy_stolen_switch", false);
    }

    /**
     * 网络收集端请求耗时
     */
    public boolean getGatherTimeForRequestSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("gatherTimeForRequestSwitch", false);
    }

    /**
     * 网络请求阀值
     */
    public int getGatherHttpTimeThreshold() {
        // Defaults to 500 only when the key is missing; a fetched server 0 reads 0 because it is
        // stored unchanged.
        return PreferenceUtils.getInt("gatherHttpTimeThreshold", 500);
    }

    /**
     * 同城分拣收货判断是否属于同城依据服务端下发的route_code判断，默认关闭
     */
    public boolean getSameCityJudgePisRouteCodeSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("same_city_sort_judge_pis_route_code", false);
    }

    /**
     * 获取toast或者弹框是否需要收集的开关
     * @return 默认关闭
     */
    public boolean getRemindToastOrDialogGatherSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("remind_toast_or_dialog_gather_switch",false);
    }

    /**
     * 图片识别压缩开关
     */
    public boolean getOcrPicCompressSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("ocr_pic_compress_switch", false);
    }

    /*
     大网建包上车下发目的地校验开关
      */
    public boolean getBignetBuildBagVerifyDestSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("buildbag_verify_destination_switch", false);
    }

    /**
     * True only when the server sent 1 for reactnative_big_waybill.
     */
    public boolean getReactnativeBigWaybill() {
        return PreferenceUtils.getBoolean("reactnative_big_waybill", false);
    }

    /**
     * True only when the server sent 1 for seal_take_photo_switch.
     */
    public boolean getSealTakePhotoSwitch() {
        return PreferenceUtils.getBoolean("seal_take_photo_switch", false);
    }


    /**
     * Reads the flag written from getShowPushMessageSwitch() compared with 1.
     */
    public boolean getShowPushMsgDialogSwitch() {
        return PreferenceUtils.getBoolean("show_push_msg_dialog_switch", false);
    }

    /**
     * True only when the server sent 1 for vehicle_ui_style.
     */
    public boolean getVehicleUiStyleSwitch() {
        return PreferenceUtils.getBoolean("vehicle_ui_style", false);
    }

    /**
     * True only when the server sent 1 for al_vehicle_ui_style.
     */
    public boolean getAlVehicleUiStyleSwitch() {
        return PreferenceUtils.getBoolean("al_vehicle_ui_style", false);
    }

    /**
     * Returns the integer from getMainPageSkin(), or 0 when unfetched.
     */
    public int getMainPageSkinSwitch() {
        return PreferenceUtils.getInt("home_page_skin_switch", 0);
    }

    /**
     * Reads the flag written from the bean's change_domain field compared with 1.
     */
    public boolean getTaiwanDomain() {
        return PreferenceUtils.getBoolean("taiwan_domain", false);
    }

    /**
     * 获取无单号拦截开关
     */
    public boolean getPackageNoInterceptSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("usePackageNoInterceptSwitch", false);
    }

    /**
     * 版本热更换皮肤使用的开关
     */
    public int getSkinThemeSwitch() {
        // Raw integer, or 0 when unfetched.
        return PreferenceUtils.getInt("skin_theme_switch", 0);
    }

    /**
     * 木托框打包拦截开关
     */
    public boolean getWoodenFrame() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("use_woodenFrame", false);
    }

    /**
     * 添加包到箱体功能开关，默认是关闭
     */
    public boolean getAddBagToContainerSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("add_bag_to_container_switch", false);
    }

    /**
     * 批量完成的prebuild扫描的开关
     * 默认关闭
     */
    public boolean getBatchSupportForPrebuildSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("batch_support_for_prebuild", false);
    }

    /**
     * 是否关闭实名极照片上传摄像头权限校验的开关
     */
    public boolean getCloseDbReceiver() {
        // False when unfetched, but true after a fetch in which the server sent 0, because the
        // write is inverted while the default is not.
        return PreferenceUtils.getBoolean("closeDbReceiver", false);
    }

    /**
     * 获取天气报警拦截开关
     */
    public boolean getCheckWeatherInfoSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("checkWeatherInfoSwitch", false);
    }

    /**
     * 获取天气报警拦截开关 (只对解封完成接口有效)
     */
    public boolean getCheckWeatherWhenUnseal() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("checkWeatherWhenUnseal", false);
    }

    /**
     * 建包建包原生化 到仓直接走原生方案
     */
    public boolean getOpenBuildNew() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("open_build_new", false);
    }

    /**
     * 是否走RN的称重流程(服务端下发开关控制)
     */
    public boolean getUseWeightRn() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("useWeightRn", false);
    }

    /**
     * 材料超重开关 默认关闭
     */
    public boolean getMaterialTwoMuchTipSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("two_much_material", false);
    }

    /**
     * 所有机构 动态分拣生效
     * 默认关闭
     */
    public boolean getDynamicSortModelDeptSwitch() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("dynamic_sort_model_dept", false);
    }

    /**
     * 根据服务端下发新的值决定是否进入动态分拣调度地图页和更新不同的下发类型
     * 默认关闭
     * @return
     * 0- 不进入动态分拣 1- 下发全量数据（任务ID、运力、任务调度下发路线、呼叫运力时的GPS信息）2- 下发路线数据
     */
    public int getDynamicSortModelNewSwitch() {
        // Raw mode number, or 0 when unfetched.
        return PreferenceUtils.getInt("dynamic_sort_model_new", 0);
    }

    /**
     * 是否开启过标签推送标识
     */
    public boolean getOpenPushTag() {
        // True only for a server 1.
        return PreferenceUtils.getBoolean("openPushTag", false);
    }

    /**
     * locationChangeThreshold 定位采集判定旧值的阀值(一般用于诊断定位异常，与旧定位有较大偏差值的位置所用)
     */
    public int getLocationChangeThreshold() {
        // Raw integer threshold, or 0 when unfetched.
        return PreferenceUtils.getInt("locationChangeThreshold", 0);
    }

    /**
     * True only when the server sent 1 for newAbnormalSwitch.
     */
    public boolean getAbnormalSwitch() {
        return PreferenceUtils.getBoolean("newAbnormalSwitch", false);
    }

    /**
     * True only when the server sent 1 for mainInterceptSwitch.
     */
    public boolean getInterceptSwitch() {
        return PreferenceUtils.getBoolean("mainInterceptSwitch", false);
    }

    /**
     * Reads the flag written from the bean's change send time waybill count field compared with 1.
     */
    public boolean getChangeSendTimeWaybillCountSwitch() {
        return PreferenceUtils.getBoolean("exceptGetChangeSendTimeSwitch", false);
    }

    /**
     * True only when the server sent 1 for show_next_dept.
     */
    public boolean getShowNextDept() {
        return PreferenceUtils.getBoolean("ShowNextDept", false);
    }

    /**
     * True only when the server sent 1 for vehicle_monitor_switch.
     */
    public boolean getVehicleMonitorSwitch() {
        return PreferenceUtils.getBoolean("vehicle_monitor_switch", false);
    }

    /**
     * Returns the raw compress size integer, or 0 when unfetched.
     */
    public int getCarnetImageCompressSizeSwitch() {
        return PreferenceUtils.getInt("carnet_image_compress_size_switch", 0);
    }

    /**
     * True only when the server sent 1 for high_value_board_switch.
     */
    public boolean getHighValueBoardSwitch() {
        return PreferenceUtils.getBoolean("high_value_board_switch", false);
    }

    /**
     * Reads wantReportNewSwitch; true only for a server 1.
     */
    public boolean getExceptionWantSwitch() {
        return PreferenceUtils.getBoolean("wantReportNewSwitch", false);
    }

    // Rethrows any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type parameter T is unchecked, so the original throwable, checked or
        // not, leaves the method unchanged; the declared RuntimeException return type lets callers
        // write throw rethrow$(t).
        throw (T) thrown;
    }
}
