package com.sf.basebiz.utils;

/**
 * 监测是否开启开关的判断工具类
 *
 * @description:存放判断各个开关的工具类
 */
public class CheckOpenUtils {
    /**
     * Every field here is a compile-time constant, and no two string fields share a value. The
     * values mix camelCase, snake_case and upper case, and Java string comparison is
     * case-sensitive. Each value must stay exactly as written, even where it does not match its
     * field name.
     */
    private static final String MIX_HEAVY_FLAG_INTERCEPT = "mixHeavyFlagIntercept";
    private static final String MAIN_INTERCEPT_SWITCH = "mainInterceptSwitch";
    private static final String CANCEL_ORDER_SWITCH = "cancelOrderSwitch";
    private static final String BATCH_DATE_SELECT_SWITCH = "batchDateSelectSwitch";
    /**
     * 批次截止时间限制
     */
    private static final String BATCH_OVER_TIME_SELECT_SWITCH = "batchOverTimeSelectSwitch";
    /**
     * The field name is plural, but the value is the singular changeOutletSwitch.
     */
    private static final String CHANGE_OUTLETS_SWITCH = "changeOutletSwitch";
    private static final String BRANCH_TASK_CANCEL_SWITCH = "branchTaskCancelSwitch";
    private static final String CENTRAL_WAREHOUSE_INTERCEPT_SWITCH = "central_warehouse_intercept_switch";
    private static final String MIX_COLLECT_FORCE_ADD_SWITCH = "mix_collect_force_add_switch";
    private static final String HEAVY_GOODS_SWITCH = "heavyGoodsInterceptSwitch";
    private static final String BUILD_SPEC_CHAR = "buildSpecCharSwitch";
    private static final String IS_UNPACKING_INSPECTION = "isUnpackingInspectionSwitch";
    private static final String LOAD_DETAIL_FINANCE_SWITCH = "loadDetailFinanceSwitch";
    private static final String ANTIEPIDEMIC_GOODS_SWITCH = "antiepidemic_goods_switch";
    /**
     * The value shortens intercept to inter, unlike the germicidal_action value on the next line.
     */
    private static final String GERMICIDAL_STOCK_INTERCEPT_SWITCH = "germicidal_stock_inter_switch";
    private static final String GERMICIDAL_ACTION_INTERCEPT_SWITCH = "germicidal_action_intercept_switch";
    private static final String KC_FUNCTION_SWITCH = "kcFunctionSwitch";
    private static final String KC_PACKAGE_INTERCEPT_SWITCH = "kcPackageInterceptSwitch";
    private static final String DOUBLE_SIDED_INTERCEPT_SWITCH = "doubleSidedInterceptSwitch";
    private static final String DAMAGED_REPORTED_INTERCEPT_SWITCH = "damagedReportedInterceptSwitch";

    private static final String INTRACITY_SHIPMENT_SWITCH = "intraCityShipmentSwitch";
    private static final String INNER_CITY_SWITCH = "innerCitySwitch";
    private static final String INNER_CITY_MAX_VALUE_SWITCH = "innerCityMaxValueSwitch";
    private static final String DW_CHECK_INTERCEPT_SWITCH = "dwCheckInterceptSwitch";
    private static final String DISINFECTION_SWITCH = "disinfection_switch";
    private static final String FX_INTERCEPT_SWITCH = "fxInterceptSwitch";
    private static final String IS_TSIX_OR_TSEVEN = "isTSixOrTSevenSwitch";
    private static final String FRESH_CAGE_INTERCEPT_SWITCH = "freshCageInterceptSwitch";
    private static final String FRESH_SHIPMENT_INTERCEPT_SWITCH = "freshShipmentInterceptSwitch";
    private static final String INTERCEPT_PREBUILD_FRESH_SHIPMENT_SWITCH = "interceptPrebuildFreshShipmentSwitch";
    private static final String BSP_CHECK_SWITCH = "bspCheckSwitch";

    /**
     * The value carries no 19.
     */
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
     * The value ends in New, and the field name does not.
     */
    private static final String CUSTOMS_D_TYPE_SWITCH = "customsDTypeSwitchNew";
    private static final String FINANCE_SORT_INTERCEPT_SWITCH = "finance_sort_intercept_switch";
    private static final String FINANCE_NEW_SORT_RULE_SWITCH = "finance_new_sort_rule_switch";
    private static final String HEAVY_CARGO_WEIGHT_SWITCH = "heavyCargoRequestWeightSwitch";
    private static final String IS_FW_TIP_SOUND = "isFwTipSound";
    private static final String IS_SLOW_WAYBILL_TYPE_CODE_TIPS = "isSlowWaybillTypeCodeTips";
    private static final String COST_REPORT_SWITCH = "costReportSwitch";
    /**
     * The value drops the ByWaybill part of the field name.
     */
    private static final String CREATE_TEMP_BAG_BY_WAYBILL_SWITCH = "createTempBagSwitch";
    private static final String CLOSE_SISP_SWITCH = "closeSispSwitch";
    private static final String BIND_CAGE_PLANK_SWITCH = "bindCagePlankSwitch";
    private static final String BUILD_CONTAINER_BIND_RFID_SWITCH = "buildContainerBindRFIDSwitch";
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
     * This V1 key is a separate string from the unsuffixed key on the line above, and the two sit
     * side by side.
     */
    private static final String LOCAL_DEPT_SEND_WAYBILLS_SWITCH_V1 = "localDeptSendWaybillsSwitchV1";

    /**
     * 建包时是否支持批量自动选择下一站
     */
    public static final String BATCH_SUPPORT_FOR_PREBUILD = "batch_support_for_prebuild";
    private static final String AGORA_SDK_LOGCAT_SWITCH = "agoraSdkLogcatSwitch";
    /**
     * 失败日志上报开关
     */
    private static final String CHECK_UPLOAD_FAILED_LOG_TO_UPLOAD = "check_failed_log_to_upload";
    private static final String CUSTOM_BATCH = "customBatchSwitch";
    private static final String ALL_ARRIVE_DISPATCH_SWITCH = "allArriveDispatchSwitch";
    private static final String CRASH_LOG_UPLOAD_SWITCH = "crashLogUploadSwitch";
    private static final String EMERGENCY_PACKAGE_COUNT_SWITCH = "emergencyPackageCountSwitch";
    /**
     * The value is identical to the field name, in upper case.
     */
    private static final String CHECK_STOREWAREHOUSE_AREA = "CHECK_STOREWAREHOUSE_AREA";
    private static final String EMERGENCY_APPLE_OPERATE_SWITCH = "emergencyAppleOperateSwitch";
    private static final String OFFLINE_SOLUTION_SWITCH = "offlineSolutionSwitch";
    private static final String DELIVERY_SAME_DEPT_SWITCH = "deliverySameDeptSwitch";
    private static final String CHECK_WEATHER_WHEN_UNSEAL = "checkWeatherWhenUnseal";
    private static final String EXCEPT_BACK_REASON_CLOSE_SWITCH = "exceptBackReasonCloseSwitch";
    private static final String EXCEPT_BACK_INPUT_CLOSE_SWITCH = "exceptBackInputCloseSwitch";
    private static final String CAST_THAN_RETEST_SWITCH = "cast_than_retest_switch";
    private static final String HAVE_CARGO = "have_cargo";
    private static final String HIGH_VALUE_HANDOVER_SWITCH = "high_value_handover_switch";
    public static final String LOAD_COLD_REPORT_SWITCH = "load_cold_report_switch";
    /**
     * The value is shorter than the field name and ends in SendTimeSwitch.
     */
    private static final String EXCEPT_GET_CHANGE_SEND_TIME_WAYBILL_COUNT_SWITCH = "exceptGetChangeSendTimeSwitch";
    /**
     * The value reads ensure50, not intercept.
     */
    private static final String INTERCEPT_50_SWITCH = "ensure50Switch";
    private static final String EXCEPT_RELATE_WAYBILL_SWITCH = "exceptRelateWaybillSwitch";
    /**
     * The name and the value use different words, so search by the value, not the field name.
     */
    private static final String HIGH_VALUE_SWITCH = "easy_stolen_switch";
    private static final String CHECK_WEATHER_INFO_SWITCH = "checkWeatherInfoSwitch";

    /**
     * The field name has a lowercase k, and Java identifiers are case-sensitive, so references
     * must spell it BACk.
     */
    private static final String BACk_WAREHOUSE_RULE_SWITCH = "back_warehouse_rule_switch";
    private static final String BACK_WAREHOUSE_63_SWITCH = "backWarehouse63Switch";
    private static final String BACK_WAREHOUSE_117_SWITCH = "backWarehouse117Switch";
    private static final String BACK_WAREHOUSE_MOVE_SWITCH = "backWareHouseMoveSwitch";
    private static final String BACK_WAREHOUSE_PACKAGE_SWITCH = "backWareHousePackageSwitch";
    private static final String LOW_MEMORY_SWITCH = "low_mem_switch";
    private static final String LUO_PAN_ROUTE_T68_SWITCH = "luopanRouteT68Switch";
    private static final String ERROR_SORT_INTERCEPT_SWITCH = "errorSortForInterceptSwitch";
    private static final String JIANGXIN_INTERCEPT_SWITCH = "jiangxin_intercept_switch";
    private static final String FLY_ANTS_INTERCEPT_SWITCH = "fly_ants_intercept_switch";
    /**
     * This is an int, not a switch key. It is separate from the low_ram_threshold and
     * low_rom_threshold keys further down.
     */
    private static final int LOW_MEM_THRESHOLD = 80;
    public static final String GATHER_TIME_FOR_REQUEST_SWITCH = "gatherTimeForRequestSwitch";
    /**
     * Both the name and the value spell SWTICH, and both stay as written.
     */
    private static final String DELIVERY_EXPRESS_15KG_SWTICH = "DELIVERY_EXPRESS_15KG_SWTICH";
    private static final String LOAD_CHANGED_BEACONS_RATE = "loadChangedBeaconsRate";
    /**
     * Paired by name with the loadChangedBeaconsRate key on the line above. It is an int rather
     * than a string.
     */
    private static final int DEFAULT_LOAD_CHANGED_BEACONS_RATE = 600;
    private static final String LOG_UPLOAD_RATE_SWITCH = "logUploadRate";
    private static final String LOW_ROM_THRESHOLD = "low_rom_threshold";
    private static final String LOW_RAM_THRESHOLD = "low_ram_threshold";
    /**
     * This V2 key and airlineContrabandSwitch further down are two separate strings, and both are
     * kept.
     */
    private static final String AIRLINE_CONTRABAND_SWITCH_V2 = "airlineContrabandSwitchV2";
    /**
     * The value leaves out the middle words of the field name.
     */
    private static final String BIG_CUSTOM_VIPSHOP_INDIVIDUAL_WEIGHT_SWITCH = "big_custom_individual_weight";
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

    public static final String BIGNET_BUILDBAG_VERIFY_DESTINATION_SWITCH = "buildbag_verify_destination_switch";
    private static final String DRIVERLESS_CAR_INTERCEPT_SWITCH = "driverlessCarInterceptSwitch";
    public static final String CLOSE_DB_RECEIVER = "closeDbReceiver";
    private static final String BUILD_TO_LOAD_SWITCH = "buildToLoadSwitch";
    private static final String INTRA_CITY_CHANGE_TIME_SWITCH = "intraCityChangeTimeSwitch";
    private static final String BAILUN_GRID_BUILD_BAG_WITHOUT_BAG_NO = "bailunGridBuildBagWithoutBagNo";
    private static final String HTTP_DNS = "http_dns";
    private static final String HANDOVER_ALL_UNLOAD_SWITCH = "handoverAllUnloadSwitch";
    private static final String CHECK_HIGH_VALUE_TAG_SWITCH = "checkHighValueTagSwitch";
    private static final String APPOINTMENT_DELIVERY_NOTICE = "appointmentDelivery";
    /**
     * The field name ends in a lowercase h, while the value is all lowercase.
     */
    private static final String NOT_OPEN_BAG_SWITCh = "not_open_bag_switch";

    public static final String  FENGXIAOLEN_STORE_WAREHOUSE_QR_TIME ="fengxiaolen_store_warehouse_qr_time";

    private static final String HK_CHANGE_TIME_SWITCH="hkClientChangeTimeSwitch";
    private static final String BUILD_NO_OPERATE_TIME_OUT_SWITCH = "buildNoOperateTimeoutSwitch";
    private static final String AOI_SORT_QUERY_BATCH_SWITCH = "aoiSortQueryBatchSwitch";
    private static final String AOI_UPLOAD_FVP_44 = "aoiUploadFvp44";

    private static final String ACEC_MODEL_THREE_SWITCH = "acecModelThreeSwitch";
    /**
     * The value ends in count rather than switch.
     */
    private static final String ADV_BUILD_TEAM_SWITCH = "adv_build_bag_team_count";

    private static final String KANBAN_REFRESH_OPTIMIZE = "kanban_refresh_optimize";

    private static final String DDS_OBTAIN_BY_TASKCODE = "dds_obtain_by_taskcode";

    public static final String ADD_BAG_TO_CONTAINER_SWITCH = "add_bag_to_container_switch";
    private static final String ADVANCELOAD_OVERTIME = "ADVANCELOAD_OVERTIME";
    /**
     * This value contains each_upload_fvp21_switch as a suffix but is its own string, separate
     * from EACH_UPLOAD_FVP21_SWITCH.
     */
    private static final String ADVANCE_CONTAINER_EACH_UPLOAD_FVP21_SWITCH = "advance_container_each_upload_fvp21_switch";
    private static final String ADVANCE_PACKAGE_ICWT_SWITCH = "advancePackageICWTSwitch";
    /**
     * This value has a lowercase l and an _INTERCEPT suffix, which makes it a different string
     * from ADVANCELOAD_OVERTIME above.
     */
    private static final String ADVANCElOAD_OVERTIME_INTERCEPT = "ADVANCElOAD_OVERTIME_INTERCEPT";
    private static final String AIRLINE_CONTRABAND_SWITCH = "airlineContrabandSwitch";
    private static final String AOI_POINT_FLAG = "aoi_point_flag";
    /**
     * The value is spelled interept here and on the next line. Matching is by exact string, so the
     * spelling stays.
     */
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
     * The field name says CAGE, but the value is each_upload_fvp25. That is distinct from the
     * fvp21 values of the two ADVANCE and EACH constants.
     */
    private static final String CAGE_UPLOAD_FVP_SWITCH = "each_upload_fvp25";
    private static final String CAGE_VEHICLE_LOAD_SWITCH = "cageVehicleLoadSwitch";
    private static final String CARNET_BILL_INWAREHOUSE_INTERCEPT_SWITCH = "carnet_inwarehouse_intercept";
    private static final String CARNET_BILL_NOT_INWAREHOUSE_INTERCEPT_SWITCH = "carnet_not_inwarehouse_intercept";
    private static final String CARNET_IMAGE_COMPRESS_SIZE_SWITCH = "carnet_image_compress_size_switch";
    private static final String CITY_DELIVERY_SWITCH = "cityDeliverySwitch";
    /**
     * The character after L is the digit zero in both the names and the values of CL0SE30, CL0SE55
     * and CL0SE79.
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
    private static final String EXCEPT_DEPT_MAIN_SWITCH = "except_DeptMainSwitch";
    private static final String EXCEPT_MORE_CLIENT_SWITCH = "exceptMoreClientSwitch";
    /**
     * This is public like BATCH_SUPPORT_FOR_PREBUILD, so the same recompile rule applies.
     */
    public static final String FACE_LOGIN = "face_login";
    private static final String GATHER_HTTP_TIME_THRESHOLD = "gatherHttpTimeThreshold";
    private static final String GRID_INSPECTION_AOI_R10_ALL_PICK_SWITCH = "grid_inspection_aoi_r10_all_pick_switch";
    public static final String HOME_PAGE_SKIN_SWITCH = "home_page_skin_switch";
    private static final String INTERCEPT_A_FLAG_SWITCH = "interceptAFlagSwitch";
    private static final String IS_APPLE_TIP_SOUND_TOAST = "isAppleTipSoundToast";
    private static final String KY_BIG_SPECAIL_SWITCH = "ky_big_specail_switch";
    public static final String LAUNCH_TRACE_SDK = "launchTraceSdk";
    private static final String LOAD_CIRCULATION_CONTAINER_SWITCH = "loadCirculationContainerSwitch";
    private static final String LOCATION_CHANGE_THRESHOLD = "locationChangeThreshold";
    private static final String NC_FLAG_SWITCH = "ncFlagSwitch";
    private static final String NEW_ABNORMAL_SWITCH = "newAbnormalSwitch";
    private static final String NO_ACTION_TIMEOUT = "noActionTimeout";
    /**
     * The field name spells SWTICH but the value spells switch. The value is the string that gets
     * compared.
     */
    public static final String OCR_PIC_COMPRESS_SWTICH = "ocr_pic_compress_switch";
    private static final String OMCS_SHOW_UNLOAD_LIST_SWITCH = "omcsShowUnloadListSwitch";
    /**
     * The value has no Switch suffix. It is a different key from allArriveDispatchSwitch.
     */
    private static final String OMS_ALL_ARRIVE_DISPATCH_SWITCH = "omsAllArriveDispatch";
    private static final String OMS_CHANGE_TIME_SWITCH = "omsChangeTimeSwitch";
    private static final String OMS_NO_RULE_SWITCH = "omsNoRuleSwitch";

}
