/*
 * Gathers the shared values that the exception-reporting code agrees on: string keys for passing
 * data, integer and string codes for report types, statuses and tags, service paths meant to be
 * joined to a host, fully qualified class names held as text, and server error codes to compare
 * against responses. Nothing here computes anything, apart from the initializer of
 * isBackMoveSwitch, which reads a switch once through CheckOpenUtils when the class is
 * initialized. Almost every field is a static final literal, so javac copies its value into each
 * class that reads it, and a changed value only takes effect in callers that are recompiled. The
 * last five fields are mutable statics shared by every caller, so one caller's write is seen by
 * all the others.
 */
package com.sf.except.bean;

import com.sf.basebiz.utils.CheckOpenUtils;

/**
 * Holds only static members. A read of a compile-time constant here does not initialize the class;
 * only touching CODE_EXCEPT_THROW_THIS, isBackMoveSwitch or a BIG_CUSTOMER_ field does, and only
 * that runs the CheckOpenUtils call.
 */
public class ExceptConstant {

    /**
     * Keys pair a writer with a reader through the literal text, not the field name. Renaming the
     * field is harmless, but editing the string breaks any lookup of data already stored under the
     * old text.
     */
    public static final String KEY_EXCEPT_REPORT_LIST_TYPE = "key_except_report_list_type";
    public static final String KEY_EXCEPT_REPORT_LIST_BEAN = "key_except_report_list_bean";

    public static final String KEY_EXCEPT_LIMIT_SUPPORT_SOLUTION_BEAN = "key_except_limit_support_solution_bean";

    public static final String KEY_EXCEPT_FETCH_LIST = "key_except_fetch_list";

    public static final String KEY_EXCEPT_REPORT_DETAIL = "key_except_report_detail";
    /**
     * Many unrelated constants in this class share the value "1", so an equals check against one
     * of them also matches all the others; the name is the only thing that tells them apart.
     */
    public static final String TASK_TAG_1 = "1";

    /**
     * Report types run 0 through 6 with no gaps. EXCEPT_REPORT_FEEDBACK_END takes 5 even though
     * its name lacks TYPE_, so a new report type must start at 7.
     */
    public static final int EXCEPT_REPORT_TYPE_ZERO = 0;
    public static final int EXCEPT_REPORT_TYPE_HANDLE = 1;
    public static final int EXCEPT_REPORT_TYPE_HANDOVER = 2;
    public static final int EXCEPT_REPORT_TYPE_PRINT = 3;
    public static final int EXCEPT_REPORT_TYPE_FEEDBACK = 4;
    public static final int EXCEPT_REPORT_FEEDBACK_END = 5;
    public static final int EXCEPT_REPORT_TYPE_YET = 6;


    /**
     * The investigation codes reuse 1 and 4 from the report set but put YET at 5 where the report
     * set uses 6. A report value of 5 means FEEDBACK_END, not YET, so the two sets can't be
     * swapped.
     */
    public static final int EXCEPT_INVES_TYPE_HANDLE = 1;
    public static final int EXCEPT_INVES_TYPE_FEEDBACK = 4;
    public static final int EXCEPT_INVES_TYPE_YET = 5;

    public static final String EXCEPT_IS_GOV = "except_is_gov";

    public static final String EXCEPT_INVALID_TRANSFER = "except_invalid_transfer";

    public static final String EXCEPT_INVALID_SELF = "except_invalid_self";

    public static final String EXCEPT_LOST_FIND_WAYBILL = "except_lost_find_waybill";

    public static final String CUSTOMER_REQUIREMENT = "customer_requirement";
    /**
     * Activity and fragment identifiers are fully qualified class names written as plain strings.
     * The compiler never checks them, so moving or renaming a target class leaves these stale, and
     * the mismatch only shows at run time.
     */
    public static final String EXCEPT_ACTION = "com.sf.leafnet.exceptreport.view.ExceptionHomeActivity";
    public static final String EXCEPT_REINFORCE_ACTION = "com.sf.leafnet.exceptreport.view.ReinforceActivity";
    public static final String Irregular_Pasting_CAMERA_ACTION = "com.sf.leafnet.exceptreport.view.IrregularPastingActivity";
    public static final String ASSIST_TASK_SECURITY_CAMERA_ACTION = "com.sf.leafnet.exceptreport.fragment.ExceptionAssistTaskFragment";
    public static final String ARRIVED_BATCH_MARK_EXCEPTION_LOST_CAMERA_ACTION = "com.sf.leafnet.exceptreport.view.ArrivedBatchMarkActivity";
    public static final String ARRIVED_BATCH_MARK = "arrived_batch_mark";
    public static final String STOCK_DETAIN_LOST_CAMERA_ACTION = "com.sf.leafnet.exceptreport.view.StockDetainWaybillActivity";
    public static final String ABNORMAL_MARK_LOST_CAMERA_ACTION = "com.sf.leafnet.exceptreport.view.AbnormalMarkActivity";
    public static final String COST_REPORT_CAMERA_ACTION = "com.sf.leafnet.exceptreport.view.CostReportDetailActivity";
    public static final String DELIVERY_TAKE_LOST_CAMERA_ACTION = "com.sf.leafnet.exceptreport.fragment.DeliveryTakeFragment";
    public static final String SHIPMENT_LOST_CAMERA_ACTION = "com.sf.leafnet.exceptreport.view.ShipmentLostActivity";
    public static final String BATCH_ABNORMAL_MARK_LOST_CAMERA_ACTION = "com.sf.leafnet.exceptreport.view.BatchAbnormalMarkActivity";
    public static final String SYNTHESIZE_MARK_LOST_CAMERA_ACTION = "com.sf.leafnet.exceptreport.view.SynthesizeMarkActivity";
    public static final String BATCH_MARK_EXCEPTION_LOST_CAMERA_ACTION = "com.sf.leafnet.exceptreport.view.BatchMarkExceptionActivity";

    /**
     * Error codes are Strings, so they must be compared with equals; == between a parsed response
     * value and one of these literals is normally false even when the text matches.
     */
    public static final String COST_REPORT_ERROR_20003 = "20003";
    public static final String COST_REPORT_ERROR_20017 = "20017";
    public static final String COST_REPORT_STATUS_ERRORCODE = "10003";

    public static final String STOCK_DETAIN_TIME = "stock_detain_time";
    /**
     * The two values differ by one word, LOST against LOSS, and each equals its own field name, so
     * taking one for the other gives a silent mismatch rather than an error.
     */
    public static final String ASSIST_CUS_LOST_FOUND = "ASSIST_CUS_LOST_FOUND";
    public static final String ASSIST_CUS_LOSS_FOUND = "ASSIST_CUS_LOSS_FOUND";

    public static final String SCAN_JOB_NUMBER = "scan_job_number";
    public static final String QUERY_STAY_WHY_CODE_LIST = "query_stay_why_code_list";
    public static final String MESSAGE_CODE_CORRECT_ERROR = "ASSIST_ADDRESS_CORRECT";
    /**
     * The value, humanReview, has a different form from the field name, so searching for the name
     * finds nothing in the data sent or received.
     */
    public static final String REMARK_FEED_BACK = "humanReview";
    //问件一屏查询 类型
    public static final int selectStatusAll = 0;
    public static final int selectStatusLose = 1;
    public static final int selectStatusElse = 2;
    public static final String INVEST_SCREEN_ALL = "INVEST_SCREEN_ALL";
    public static final String INVEST_SCREEN_LOSS_FOUND = "INVEST_SCREEN_LOSS_FOUND";
    public static final String INVEST_SCREEN_ELSE = "INVEST_SCREEN_ELSE";
    /**
     * REPORT_EXCEPT_TYPE_CLS and REPORT_EXCEPT_FLAG_CHECK_DETAIL are both "1", and TYPE_CLS_NOT is
     * "3" while "2" belongs to the flag set, so the type and flag values are not one sequence.
     */
    public static final String REPORT_EXCEPT_TYPE_CLS = "1";
    public static final String REPORT_EXCEPT_FLAG_CHECK_DETAIL = "1";
    public static final String REPORT_EXCEPT_FLAG_ENTERING_CHECK = "2";
    public static final String REPORT_EXCEPT_TYPE_CLS_NOT = "3";
    //已报问件申请状态
    public static final String CORRECT_ERROR_STATUS_0 = "0";
    public static final String CORRECT_ERROR_STATUS_1 = "1";
    public static final String CORRECT_ERROR_STATUS_2 = "2";
    public static final String CORRECT_ERROR_STATUS_3 = "3";
    public static final String CORRECT_ERROR_STATUS_4 = "4";
    public static final String CORRECT_ERROR_STATUS_5 = "5";
    //客户转寄成本
    public static final String CUSTOMER_DEMAND_BACK_RETURN = "2";
    public static final String CUSTOMER_DEMAND_CHANGE_SEND_TIME = "7";
    public static final String CUSTOMER_DEMAND_CONTACT_CHANGE = "8";
    public static final String AMAZON_WAYBILL_PROHIBIT_FORWARD_ERROR_CODE = "31109111";
    public static final String OUT_SCOPE_FORWARD_ERROR_CODE = "31109112";
    /**
     * The action code belongs to the 4-digit 6xxx family with the HAND_OVER_ACTION_ codes, but at
     * 6104 it sits outside their 6001 to 6004 range.
     */
    public static final String OUT_SCOPE_FORWARD_ACTION_CODE = "6104";
    /**
     * Written without a leading slash, like the other service paths here. URL_CLOUD_PRINT_INFO is
     * the one path that starts with a slash.
     */
    public static final String OUT_SCOPE_SEND_URL = "returnWarehouse/redirectWaybill";
    public static final String MARK_71_ERROR_CODE = "31109115";
    //single
    public static final String SCENE_CODE_SINGLE = "2";
    public static final String SCENE_CODE_batch = "1";
    public static final String SCENE_CODE_6 = "6";
    /**
     * Payment codes overlap across names: COLLECT and PAY_TYPE are both "2", PAYMENT_TYPE_CODE and
     * PAYMENT_SEND_CASH are both "1", and SEND_MONTHLY_PAYMENT_TYPE is "4". Only the field chosen
     * decides which one is meant.
     */
    public static final String PAYMENT_TYPE_CODE_COLLECT = "2";
    //所有单位标记类型
    public static final String MARK_SOURCE_2 = "2";//场地责任
    //干冰位
    public static final String KEY_REFRIGERANT = "key_refrigerant";

    /* =============================标签================================*/
    public static final String TAG_ANTI_EPIDEMIC_MATERIALS = "tag.anti.epidemic.materials";//抗疫防疫物资：
    public static final String TAG_BIG_CUS = "tag.big.cus";//大客户签收
    /**
     * Has the same Chinese label as TAG_BIG_CUS but a different value, camelCase bigCustomer
     * against tag.big.cus, so the two never match each other.
     */
    public static final String TAG_BIG_CUS_MESSAGE = "bigCustomer";//大客户签收
    public static final String TAG_CUS_URGED = "tag.cus.urged";//客户催促
    public static final String TAG_URGED_EMERGENCY = "tag.urged.emergency"; //紧急件
    public static final String TAG_LARGE_SIZED = "tag.large.sized";//大件
    /**
     * The values contain the word stay, which the field names leave out.
     */
    public static final String TAG_MULTI_5 = "tag.multi.stay5";//多件5
    public static final String TAG_MULTI_7 = "tag.multi.stay7";//多件7
    public static final String TAG_REFRIGERATED = "tag.refrigerated";//需要冷藏
    public static final String TAG_SMALL_SIZED = "tag.small.sized";//小件
    public static final String TAG_STEAL_PHOTOGRAPH = "tag.steal.photograph";
    public static final String TAG_FROZEN = "tag.frozen";//需要冷冻
    /**
     * Code tags equal their own names, so TAG_H1001 is "H1001". TAG_T1005 continues the T100x
     * series below, though it is named without the underscore they use.
     */
    public static final String TAG_H1001 = "H1001";
    public static final String TAG_M905 = "M905";
    public static final String TAG_H1002 = "H1002";
    public static final String TAG_H1003 = "H1003";
    public static final String TAG_T1005 = "T1005";

    public static final String TAG_AWSM1000 = "AWSM1000";
    public static final String TAG_M901 = "M901";
    public static final String TAG_M902 = "M902";
    public static final String TAG_M903 = "M903";
    public static final String TAG_M904 = "M904";
    /**
     * The value is four zero characters as text, not a number, so a numeric 0 or an empty string
     * does not match it.
     */
    public static final String TAG_0000 = "0000";
    public static final String TAG_A1001 = "A1001";
    public static final String TAG_A1002 = "A1002";
    public static final String TAG_YZ001 = "YZ001";
    public static final String TAG_YZ002 = "YZ002";
    /**
     * The name has an underscore after T but the value does not: TAG_T_1001 holds "T1001".
     */
    public static final String TAG_T_1001 = "T1001";// 国际小包
    public static final String TAG_T_1002 = "T1002";// 国际小包B
    public static final String TAG_T_1003 = "T1003";// 国际小包C
    public static final String TAG_T_1004 = "T1004";// 国际小包D
    /**
     * A code from the SOP series; EXCEPT_SOP_05025 later in the class is another one.
     */
    public static final String TAG_GIFTS = "SOP05018";
    public static final String SERVICE_PRO_CODE_IN01 = "IN01";
    public static final String SERVICE_PRO_CODE_IN02 = "IN02";
    /**
     * The six-digit 9001xx and 9002xx codes are scattered: 900115, the 900120 to 900126 array,
     * 900201 to 900204, 900215 and 900218. Check every one of them before adding a code.
     */
    public static final String EXCEPT_TIMER_SEND = "900218";
    public static final String MESSAGE_ON = "message_on";
    public static final String MESSAGE_CLOSE = "message_close";

    //控制页面显示标识
    public static final String WAYBILL_DETAILPAGE_MOBILE_CHECK = "WAYBILL_DETAILPAGE_MOBILE_CHECK";
    public static final String PRINTPAGE_MOBILE_CHECK = "PRINTPAGE_MOBILE_CHECK";
    public static final String NOWAYBILL_TOPRINT_DETAIL_MOBILE_CHECK = "NOWAYBILL_TOPRINT_DETAIL_MOBILE_CHECK";
    public static final String ASSIST_WAYBILLDETAIL_MOBILE_CHECK = "ASSIST_WAYBILLDETAIL_MOBILE_CHECK";
    public static final String ASSIST_WAYBILLDETAIL_REPORT_MOBILE_CHECK = "ASSIST_WAYBILLDETAIL_REPORT_MOBILE_CHECK";
    /*======================================================================*/
    public static final String KEY_CHOOSED_MATERIAL = "choosed_material";
    public static final String QUERY_NO_WAYBILL_MATCH_INFO = "query_no_waybill_match_info";
    /**
     * DONE and INCOMPLETE are the digits "1" and "0", but FINISH is a word, so a status read as
     * FINISH equals neither DONE nor INCOMPLETE.
     */
    public static final String TASK_STATUS_DONE = "1";
    public static final String TASK_STATUS_INCOMPLETE = "0";
    public static final String TASK_STATUS_FINISH = "FINISH";
    public static final String PREFERENCE_PRODUCT_VAS_SERVICE_DATA = "PREFERENCE_PRODUCT_VAS_SERVICE_DATA";
    public static final String MESSAGE_CORRECT_ERROR = "rectify_ecp_pushmsg_click";
    //标识现有流程
    public static final String TO_PACKING_REINFORCEMEN = "TO_PACKING_REINFORCEMEN";
    public static final String CODE_ROUTE_BREAK = "900215";
    public static final String DELIVER_EXCEPTION_ID = "4";
    public static final String CUSTOMER_DEMAND_FORWARD = "1";
    /**
     * Pairs with MARK_CODE_OPTION_TYPE_TIME "2" and MARK_CODE_OPTION_TYPE_JUMP "4" further down.
     * The LIST_TYPE_ set reuses "2" and "4" for time and reason, so the two sets overlap in value.
     */
    public static final String MARK_CODE_OPTION_TYPE_SINGLE = "1";
    public static final String ADDRESS_TYPE_1 = "1";
    public static final String ADDRESS_TYPE_2 = "2";
    /**
     * The port is held as a String, so numeric use needs parsing: Integer.parseInt turns it into
     * 8092. CABINET_IP_KEY, declared later, is only a key name, not an address.
     */
    public static final String CABINET_SERVER_PORT = "8092";
    public static final String DELIVERY_CODE_DIALOG = "20106";
    /**
     * Entry types jump from "1" to "3"; no constant for "2" is declared.
     */
    public static final String EXCEPT_ENTRY_TYPE_1 = "1";
    public static final String EXCEPT_ENTRY_TYPE_3 = "3";
    public static final String INTENT_KEY_WAYBILL_LIST = "intent_key_waybill_list";
    public static final String INTENT_KEY_PRINT_INFO = "intent_key_print_info";
    public static final String EXCEPT_133_CERTIFIED = "1";
    public static final String EXCEPT_46_180 = "180";
    public static final String CUSTOMER_DEMAND_SEND_AGAIN = "4";
    /**
     * Unlike most codes here this is an int, so it compares with == and can't be compared with a
     * String code by equals.
     */
    public static final int MESSAGE_DEAL_WITH = 6;

    public static final String DECRYPT_TYPE_SEND_ADDRESS = "decrypt_type_send_address";
    public static final String DECRYPT_TYPE_SEND_PHONE = "decrypt_type_send_phone";

    /**
     * The forward targets are ints 1 and 2, while the ASSIST_HANDLE_TYPE_ strings reuse "1" and
     * "2" for forward and back; keep the int and String sets apart.
     */
    public static final int FORWARD_THIRD = 1;
    public static final int FORWARD_OTHER_SITE = 2;

    public static final String SEND_MONTHLY_PAYMENT_TYPE = "4";
    /**
     * The wait types and HANDOVER_BUS_ both run "1" to "4"; a raw "3" is either a forward wait
     * type or bus 3, and only the field chosen says which.
     */
    public static final String HANDOVER_WAIT_TYPE_SEND_AGAIN = "1";
    public static final String HANDOVER_WAIT_TYPE_HELP_SELF = "2";
    public static final String HANDOVER_WAIT_TYPE_FORWARD = "3";
    public static final String HANDOVER_WAIT_TYPE_RETURN = "4";
    public static final String HANDOVER_BUS_1 = "1";
    public static final String HANDOVER_BUS_2 = "2";
    public static final String HANDOVER_BUS_3 = "3";
    public static final String HANDOVER_BUS_4 = "4";

    public static final String PAYMENT_TYPE_CODE = "1";
    public static final String SETTLEMENT_TYPE_CODE = "2";
    public static final String PAY_TYPE = "2";
    public static final String TYPE_BAG_DETAINED = "1";
    /**
     * The value is text, "45", not a number, so it is compared with equals like the other String
     * codes.
     */
    public static final String GET_PRINT_INFO_TYPE_WEIGHT_REPORT = "45";
    public static final String EXCEPT_UPGRADE_WAREHOUSE_CANT_PRINT_CODE = "20103";
    public static final String EXCPTION_NOTIFICATION = "excption_notification";
    public static final String EXCEPTION_NOTIFY_MESSAGE = "exception_notify_message";
    public static final String EXCEPTION_MESSAGE = "exception_message";
    public static final String EXCEPTION_MESSAGE_ID = "exception_message_id";
    public static final String EXCEPTION_MESSAGE_CONTENT = "exception_message_content";
    /**
     * Another class name kept as text; it must be edited by hand if that activity moves.
     */
    public static final String REASON_DETAIL_ACTION = "com.sf.leafnet.exceptreport.view.ReasonDetailActivity";
    /**
     * Each path begins with a service segment, such as exceptionHandle/, returnWarehouse/,
     * enterHouse/, ossService/, invalidTask/, deptWant/, buildBag/, checkup/ or nas/; grouping by
     * that prefix finds related calls.
     */
    public static final String URL_COMMIT_CHECK_WEIGHT = "exceptionHandle/commitCheckWeight";
    public static final String URL_WAYBILL_INFO = "returnWarehouse/waybillInfo";
    public static final String LOCATION_DEPT_CODE = "location_dept_code";
    public static final String LOCATION_NO = "location_no";
    public static final String URL_OUT_SCOPE_SEND_DOOR_SERVICE = "returnWarehouse/queryWaybillInfo";
    public static final String URL_EXCEPT_QUERY_ADDRESS_DEPT = "exceptionHandle/queryAddressDept";
    public static final String URL_EXCEPT_PICKDETAIN = "exceptionHandle/pickDetain";
    public static final String URL_EXCEPT_TYPE_COUNT = "exceptionHandle/getExceptTypeCount";
    public static final String URL_EXCEPT_WAYBILL_REPORT = "exceptionHandle/getWaybillReport";
    //获取异常告知消息
    public static final String URL_QUERY_MESSAGE_NUM = "exceptionHandle/queryMessageNum";
    public static final String URL_QUERY_MESSAGE_LIST = "exceptionHandle/queryMessageList";
    /**
     * The plain and V1 list paths are separate endpoints; switching from one to the other changes
     * which server method is called.
     */
    public static final String URL_QUERY_MESSAGE_LIST_V1 = "exceptionHandle/queryMessageListV1";
    public static final String URL_QUERY_MESSAGE_DETAIL = "exceptionHandle/queryMessage";
    //问题件统计信息
    public static final String URL_QUERY_EXCEPT_COUNT = "exceptionHandle/queryExceptionHandleTypeAndCount";
    /**
     * Two versions of one list query are kept under unrelated names: the V41 path and the V31
     * path.
     */
    public static final String URL_QUERY_EXCEPT_TYPE_LISTV1 = "exceptionHandle/queryExceptionWaybillListByTypeV41";
    public static final String EXCEPTION_QUERYEXCEPTIONWAYBILLLISTBYTYPE = "exceptionHandle/queryExceptionWaybillListByTypeV31";
    public static final String EXCEPTION_QUERYDEPTBATCH = "exceptionHandle/queryDeptBatch";
    public static final String URL_QUERY_EXCEPT_DETAIL_V2 = "exceptionHandle/queryExceptionWaybillDetail";
    public static final String URL_QUERY_EXCEPT_FINISHED = "exceptionHandle/exceptionHandleFinished";
    public static final String URL_QUERY_EXCEPT_PRINT_INFO = "exceptionHandle/queryPrintInfoNew";
    public static final String URL_QUERY_EXCEPT_PRINT_INFO_AGAIN = "exceptionHandle/queryPrintInfoAgain";
    public static final String URL_QUERY_DISTRICT_LIST = "exceptionHandle/queryDistrictList";
    public static final String URL_QUERY_PACKAGE_BROKEN_HISTORY = "exceptionHandle/queryHistoryPackage";
    public static final String URL_QUERY_TEMP_WAYBILL = "exceptionHandle/queryNoWaybillInfo";
    /**
     * URL_EXCEPTIONHANDLE_QUERYWAYBILLTASKS holds the same text, so both names hit one endpoint,
     * and editing one without the other splits callers.
     */
    public static final String URL_QUERY_WAYBILL_STATUS = "exceptionHandle/queryWaybillTasks";
    public static final String URL_QUERY_PRODUCT_VAS_SERVICE = "exceptionHandle/queryProductVasService";
    // 国际小包修改运单相关
    public static final String ISS_LOOK_ADDRESS = "ISS_LOOK_ADDRESS_001";
    public static final String URL_QUERY_HISTORY_ADDRESS = "exceptionHandle/queryHistoryAddressV2";
    public static final String URL_QUERY_AVAILABLE = "returnWarehouse/queryAvailable";
    public static final String URL_MODIFIABLE_STAY_WHY_CODE_LIST = "exceptionHandle/queryModifiableStayWhyCodeList";
    public static final String URL_SAVE_HASTEN_CONTENT = "exceptionHandle/saveHastenContent";
    public static final String URL_EXCEPT_HANDOVER_COUNT = "exceptionHandle/queryNums";
    public static final String URL_EXCEPT_HANDOVER_LIST = "exceptionHandle/queryHospitalList";
    public static final String URL_QUERY_REPORT_FEE_INFO = "enterHouse/queryReportFeeInfo";
    public static final String URL_REPORT_NO_SINGLE_DATA = "ossService/report_no_single_data";
    public static final String URL_GETSUPPLIER_INFO = "exceptionHandle/getSuplierInfo";
    public static final String URL_REPORT_COS = "exceptionHandle/reportCOS";
    /*问题件升级首件通知*/
    public static final String URL_QUERY_UPGRADE = "exceptionHandle/queryUpgrade";
    public static final String URL_PRINT_SUCCESS = "exceptionHandle/printSuccess";
    public static final String URL_QUERY_LOGIN_AGORA_ACCOUNT = "exceptionHandle/applyOnlineTelephone";
    /* 客户转寄成本 */
    public static final String URL_CUSTOMER_DEMAND = "returnWarehouse/queryAcceptableService";
    public static final String URL_CUSTOMER_DEMAND_REPORT = "returnWarehouse/applyService";
    /**
     * The V2 and V3 photo-check paths coexist, and the caller picks the version by the field it
     * uses.
     */
    public static final String URL_STOCK_DETAIN_CHECK = "returnWarehouse/checkForPhotoV2";
    public static final String URL_STOCK_DETAIN_CHECK_V3 = "returnWarehouse/checkForPhotoV3";
    public static final String URL_STOCK_DETAIN_COMMIT = "returnWarehouse/detainWaybillInventory";
    public static final String URL_QUERY_WEIGHT_INFO = "exceptionHandle/getOriginalWeightInfo";
    //文件上传服务
    public static final String URL_UPLOAD_IMAGE_TO_WBEP = "exceptionHandle/uploadImageToWbep";
    public static final String URL_REPORT_UPDATE_PICTURE = "ossService/uploadFile";
    public static final String URL_ROUTE_LINK_MESSGAE = "exceptionHandle/queryRouteLinkMessage";
    public static final String URL_ROUTE_OPERATE_CODE = "exceptionHandle/queryRouteOpCodeList";
    /**
     * The value is a four-character String code, compared with equals like the other codes here.
     */
    public static final String CODE_SUMOM_NOT_DELIVERY = "5002";
    /* 按key钻单*/
    public static final String EXCEPT_QUERY_TYPE_1 = "1";
    public static final String EXCEPT_QUERY_TYPE_2 = "2";
    /**
     * Reason codes are ints 0, 1, 2 in the declared order. Nothing here ties them to positions in
     * any list.
     */
    public static final int REASON_WEATHER = 0;
    public static final int REASON_PACKET_DAMAGE = 1;
    public static final int REASON_OTHER = 2;
    public static final String EXCEPT_SOP_05025 = "SOP05025";
    public static final String TOOL_CLIENT = "CGJAPP";
    public static final String IS_N_OK = "N";
    public static final String ERROR_CODE_1003 = "1003";
    /**
     * A length held as an int. A String of 12 characters has length() equal to it; 11 or 13 do
     * not.
     */
    public static final int STANDARD_EXPRESS_LENGTH = 12;
    /**
     * The suffix does not give the value: FEEDBACK_ALREADY_2 and FEEDBACK_COS_1 both hold 1. The
     * FEEDBACK_ set further down does follow its suffixes, from RECEIVE_3 = 3 to OTHER_6 = 6.
     */
    public static final int FEEDBACK_ALREADY_2 = 1;
    public static final int FEEDBACK_COS_1 = 1;
    public static final String FILL_REASON_ACTION = "com.sf.leafnet.exceptreport.view.FillReasonActivity";
    public static final String OP_CODE_CHECK_SITE = "12";
    public static final String OP_CODE_SHIPMENT_INFO = "13";
    public static final String PAYMENT_SEND_CASH = "1";
    public static final String EXCEPT_WAIT_FOR_NOTICE_CODE = "900115";
    /**
     * A two-digit code, distinct from EXCEPT_WAIT_FOR_NOTICE_CODE "900115" just above, despite the
     * similar names.
     */
    public static final String WAIT_FOR_NOTICE_CODE = "32";
    /**
     * More class names held as text; each one must name an existing class at run time.
     */
    public static final String ACT_NOSINGLE_OUTPACK_ACTION = "com.sf.leafnet.exceptreport.view.NoSingleOutPackActivity";
    public static final String ACT_NOSINGLE_INVAILD_OUTPACK_ACTION = "com.sf.leafnet.exceptreport.view.NoSingleInvalidOutPackActivity";
    public static final String ACT_NOSINGLE_DRAG_ARTICLES_ACTION = "com.sf.leafnet.exceptreport.view.NoSingleDragArticlesActivity";
    public static final String ACT_NOSINGLE_INVAILD_DRAG_ARTICLES_ACTION = "com.sf.leafnet.exceptreport.view.NoSingleInvalidDragArticlesActivity";
    public static final String ACT_EXCEPT_PACKAGE_PHOTO_ACTION = "com.sf.leafnet.exceptreport.view.ExceptPackagePhotoActivity";
    public static final String ACT_HIGH_RISK_ACTION = "com.sf.leafnet.exceptreport.view.HighRiskActivity";
    public static final String URL_REPORT_NO_MATCH_LIST = "exceptionHandle/queryNoWaybillMatchList";
    public static final String URL_QUERY_WANTED_SUFFIX = "deptWant/query";
    public static final String URL_DEL_WANTED_SUFFIX = "deptWant/delete";
    public static final String URL_ADD_WANTED_SUFFIX = "deptWant/add";
    public static final String URL_BATCH_DEL_WANTED_SUFFIX = "deptWant/batchDeleteDeptWant";
    public static final String URL_REPORT_HIGH_RISK_WAYBILL = "exceptionHandle/reportHighRiskWaybill";
    public static final String URL_REPORT_HIGH_RISK_PICTURE = "exceptionHandle/reportHighRiskPicture";
    public static final String URL_REPORT_HIGH_RISK_QUERY_GOODS = "exceptionHandle/queryGoodsContentList";
    public static final String URL_CHECK_SAFE_RISK_USERID = "exceptionHandle/checkSafeRiskUserId";
    public static final String URL_CHECK_RES_USER = "checkup/checkResUser";
    /**
     * The value mixes case, so an exact equals match is case-sensitive and a lowercase copy of it
     * will not match.
     */
    public static final String ABNORMAL_SPECIAL_DISPATCH_001 = "abnormal_Special_dispatch_001";
    public static final String ACT_ASSIST_FINANCE_ACTION = "com.sf.leafnet.exceptreport.view.ExceptAssistFinanceActivity";
    public static final String SPONSOR_ACTION = "com.sf.leafnet.exceptreport.view.SponsorActivity";
    public static final String ERR_SORT_SPECIAL_207 = "207";
    /**
     * 001 holds the single letter "M", while 002 holds its own lowercase name; the pair has no
     * shared pattern.
     */
    public static final String EXCEPTION_BACK_FORWARD_001 = "M";
    public static final String EXCEPTION_BACK_FORWARD_002 = "exception_back_forward_002";
    /*上报异常*/
    public static final String URL_REPORT_EXCEPTIONV1 = "exceptionHandle/reportExceptionV1";
    public static final String URL_REPORT_TO_Handler = "exceptionHandle/reportExceptionV1";
    public static final String URL_REPORT_STATE_CHANGE = "exceptionHandle/turnStatus";
    public static final String URL_REPORT_LAST = "exceptionHandle/getPackageInfo";
    public static final String URL_REVOCATION_INVEST_TASK = "exceptionHandle/revocationInvestTask";
    public static final String URL_SPONSOR_EXCEPT_SUFFIX = "exceptionHandle/exceptionLaunch";
    public static final String URL_QUERY_SUBMOM_WAYBILL = "exceptionHandle/querySubMomWaybill";
    public static final String URL_BATCH_QUERY_SUBMOM_WAYBILL = "exceptionHandle/batchQuerySubMomWaybill";
    public static final String URL_REPORT_SUBMOM_WAYBILL = "exceptionHandle/reportSubMomWaybill";
    public static final String MARK_CODE_OPTION_LIST_TYPE_TIME = "2";
    public static final String MARK_CODE_OPTION_LIST_TYPE_REASON = "4";
    public static final String EXCEPT_TIME_DELAY_CODE = "900204";
    public static final String MARK_CODE_OPTION_TYPE_TIME = "2";
    public static final String MARK_CODE_OPTION_TYPE_JUMP = "4";
    public static final String EXCEPT_WRONG_POINT_CODE = "900201";
    public static final String EXCEPT_WRONG_FORWARD_CODE = "900202";
    public static final String EXCEPT_WRONG_RETURN_CODE = "900203";
    /**
     * Assist handle types across the class are "LP", "12", "1", "2" and "4", mixing letters and
     * digits within one set.
     */
    public static final String ASSIST_HANDLE_TYPE_LP = "LP";
    public static final String ASSIST_HANDLE_TYPE_OBSOLETE = "12";
    /*服务投诉*/
    public static final String EXCEPT_SERVICE_PROTEST_CODE = "11";
    /*客户拒收*/
    public static final String EXCEPT_SERVICE_REJECT_CODE = "82";
    public static final String EXCEPT_SERVICE_FORWARD_CODE = "67";
    public static final String CABINET_IP_KEY = "cabinet_ip_key";
    public static final String URL_DOWN_LOAD_FILE = "ossService/downloadFile";
    /*仓管*/
    public static final String URL_BACK_WARE_HOUSE_WAYBILL_ADDTOPACK = "returnWarehouse/detainWaybillAddToPack";
    public static final String URL_BACK_WARE_HOUSE_WAYBILLV1 = "returnWarehouse/queryV1";
    public static final String URL_BACK_WARE_HOUSE_CHECKORIGINALSENDBACK = "returnWarehouse/checkOriginalSendBack";
    public static final String URL_DETAIN_WAYBILL_SENDONSENDBACK = "returnWarehouse/detainWaybillSendOnSendBackV1";
    public static final String URL_MATCH_NEWWAYBILL = "returnWarehouse/matchNewWaybill";
    public static final String URL_PROXY_BACK_WARE_HOUSE_RETURN_WAREHOUSE = "returnWarehouse/detainBackWarehouseForFxd";
    /**
     * Only the service prefix, ending in a slash; unlike the full paths around it, it names no
     * endpoint by itself.
     */
    public static final String URL_BACK_WARE_HOUSE_RETURN_WAREHOUSE = "returnWarehouse/";
    public static final String URL_QUERY_97_CONFIG = "returnWarehouse/getRetention97Config";
    public static final String URL_QUERY_COST = "returnWarehouse/queryFee";
    public static final String URL_UPLOAD_DETAIN = "returnWarehouse/uploadDetainData";
    public static final String URL_SMART_CABINET_CHECK = "returnWarehouse/autoInventory";
    public static final String URL_SMART_CABINET_SUBMIT = "exceptionHandle/smartCabinetConfirm";
    public static final String URL_GET_SMART_CABINET_INFO = "exceptionHandle/smartCabinetQuery";
    public static final String URL_LIMIT_SUPPORT_SOLUTION = "exceptionHandle/getLimitSupportSolution";
    public static final String URL_BACK_WARE_HOUSE_QUERY_BAG_INFO = "buildBag/queryBuiltBagInfo";
    public static final String URL_BACK_WARE_HOUSE_ADD_WAYBILL_FROM_BUILD_UNIT = "buildBag/addWaybillFromBuilt";
    public static final String EXCEPT_HAS_CERTIFICATION_CODE = "20102";
    public static final int FEEDBACK_RECEIVE_3 = 3;
    public static final int FEEDBACK_FELLOW_4 = 4;
    public static final int FEEDBACK_OVER_5 = 5;
    public static final int FEEDBACK_OTHER_6 = 6;
    /**
     * The array holds seven codes, 900120 to 900126 in ascending order. To test a code, compare
     * each element with equals: "900123" is present and "900127" is not.
     */
    public static final String[] CODE_EXCEPT_THROW_THIS = new String[]{"900120", "900121", "900122", "900123", "900124", "900125",
            "900126"};
    public static final String HAS_INCOMPLETE_WAYBILL_INFO = "1";
    public static final String URL_GET_INCOMPLETE_WAYBILL_INFO = "exceptionHandle/queryIncompletePackage";
    public static final String URL_INCOMPLETE_WAYBILL_REPORT = "exceptionHandle/saveIncompletePackage";
    public static final String URL_GET_CHANGE_SEND_TIME_WAYBILL_COUNT = "exceptionHandle/countReqChgDeliveryTimeTaskList";
    /**
     * The nine keys differ only in their trailing digit, from 1 to 9.
     */
    public static final String OTHER_OBSOLETE_REMIND = "other";
    public static final String ELSE_ABNORMAL_1 = "else_abnormal_1";
    public static final String ELSE_ABNORMAL_2 = "else_abnormal_2";
    public static final String ELSE_ABNORMAL_3 = "else_abnormal_3";
    public static final String ELSE_ABNORMAL_4 = "else_abnormal_4";
    public static final String ELSE_ABNORMAL_5 = "else_abnormal_5";
    public static final String ELSE_ABNORMAL_6 = "else_abnormal_6";
    public static final String ELSE_ABNORMAL_7 = "else_abnormal_7";
    public static final String ELSE_ABNORMAL_8 = "else_abnormal_8";
    public static final String ELSE_ABNORMAL_9 = "else_abnormal_9";
    public static final int FAILURE_DELAY_NEW_SELECT_FLAG = 9527;
    /**
     * These response codes vary in length, 4000903 and 4000901 with seven digits against 40000101
     * with eight, so only exact equals comparison tells them apart.
     */
    public static final String WEIGHT_INFO_ERROR_CODE_CHILD = "4000903";
    public static final String URL_QUERY_CLAIM_OBJECT = "enterHouse/queryClaimObject";
    public static final String URL_QUERY_CLAIM_LIST = "enterHouse/queryClaimList";
    public static final String URL_REPORT_COST_CLAIM = "enterHouse/enterHouseFeeClaim";
    public static final int OLD_BACK_WAREHOUSE_PAGE = 2;
    /**
     * A camelCase key, unlike the snake_case keys elsewhere; it must be matched in exactly this
     * form.
     */
    public static final String KEY_SP_MSG_WAYBILL = "keySpMessageWaybillNo";
    public static final String HANDOVER_EXCEPTION_TIME_SEND = "23";
    public static final String CUSTOMER_OPERATION_PRIORITY = "0";
    public static final String CUSTOMER_OPERATION_ROLE_1 = "1";
    public static final String ASSIST_HANDLE_TYPE_FORWARD = "1";
    public static final String ASSIST_HANDLE_TYPE_BACK = "2";
    public static final String ASSIST_HANDLE_TYPE_SEND_AGAIN = "4";
    public static final String LOST_FIND_TYPE = "3";
    /**
     * The handover action codes run 6001 to 6004 in sequence.
     */
    public static final String HAND_OVER_ACTION_6001 = "6001";
    public static final String HAND_OVER_ACTION_6002 = "6002";
    public static final String HAND_OVER_ACTION_6003 = "6003";
    public static final String HAND_OVER_ACTION_6004 = "6004";
    /**
     * Obsolete-piece states are ints 0 to 3 in flow order, from pending transfer to discretion.
     */
    public static final int OBSOLETE_PIECE_PENDING_TRANSFER = 0;
    public static final int OBSOLETE_PIECE_TRANSFER = 1;
    public static final int OBSOLETE_PIECE_TRANSFERRED = 2;
    public static final int OBSOLETE_PIECE_DISCRETION = 3;
    /**
     * The put areas are Strings "0" to "3"; they are separate from the int obsolete-piece states
     * just above, despite the matching digits.
     */
    public static final String EXCEPT_PUT_AREA_0 = "0";
    public static final String EXCEPT_PUT_AREA_1 = "1";
    public static final String EXCEPT_PUT_AREA_2 = "2";
    public static final String EXCEPT_PUT_AREA_3 = "3";
    public static final String MARK_SOURCE_1 = "1";
    public static final String URL_COS_DOWN_LOAD_PICTURE = "enterHouse/downloadImages";
    public static final String URL_ENTER_HOUSE_REPORT = "enterHouse/reportFeeInfo";
    public static final String URL_ENTER_HOUSE_QUERY = "enterHouse/queryServiceFee";
    public static final String URL_ENTER_HOUSE_GET_BILL_PICS = "enterHouse/queryBillPics";
    public static final String URL_ENTER_HOUSE_GIS_QUERY_ADDRESS_TYPE = "enterHouse/queryGisHouseAddressType";
    public static final String URL_REPORT_PRINT_SUCCESS = "invalidTask/reportPrintSuccess";
    public static final String URL_QUERY_INVALID_TASK_INFO = "invalidTask/queryInvalidTaskInfo";
    public static final String URL_CHECK_OBSOLETE_PIECE_RELATION = "invalidTask/checkInvalidTask";
    public static final String URL_GET_OBSOLETE_PIECE_LIST = "invalidTask/queryInvalidTaskList";
    public static final String URL_GET_PRINT_WAYBILL_INFO = "invalidTask/getPrintWaybillInfo";
    public static final String URL_GET_INTERNAL_WABILLNO = "invalidTask/createNewWaybill";
    public static final String URL_COMMIT_OBSOLETE_PIECE = "invalidTask/commitInvalidTaskMatch";
    public static final String URL_QUERY_ADDRESS_INFO = "invalidTask/queryAddrCons";
    public static final String URL_GET_OBSOLETE_PIECE_DO_SELF = "invalidTask/reportHandle";
    public static final String OBSOLETE_PIECE_RELATION_SCAN = "1";
    public static final String OBSOLETE_PIECE_RELATION_BATCH = "2";
    public static final String URL_GET_OBSOLETE_PIECE_INFO = "invalidTask/queryInvalidDetails";
    public static final String URL_EXCEPTIONHANDLE_STOREDETAIN = "exceptionHandle/storeDetain";
    public static final String URL_EXCEPTIONHANDLE_QUERYWAYBILLTASKS = "exceptionHandle/queryWaybillTasks";
    public static final String URL_RECHANDOVER = "exceptionHandle/recHandover";
    /**
     * Ends with a query parameter name and "=", so a value must be appended to complete it; under
     * standard URL rules a value holding "&" or "=" needs percent-encoding first.
     */
    public static final String URL_GET_ORDER_PIC = "nas/download?imageUrl=";
    /**
     * The region codes for 73 and 75 are "2" and "3"; FVP70 and the CN32 pair are separate literal
     * codes, compared by equals.
     */
    public static final String REGION_ERROR_SORTING_73 = "2";
    public static final String REGION_ERROR_SORTING_73_FVP70 = "FVP70";
    public static final String HQ_CODE_CN32 = "CN32";
    public static final String EXCEPT_TYPE_CODE_CN32 = "ZZC05-SJ";
    public static final String REGION_ERROR_SORTING_75 = "3";
    /**
     * A key for the main waybill number, while the three STOCK_DETAIN_TASK_STATUS_ values after it
     * run "1" to "3".
     */
    public static final String STOCK_DETAIN_MAIN_WAYBILLNO = "stock_detain_main_waybillNo";
    public static final String STOCK_DETAIN_TASK_STATUS_DELIVERY = "1";
    public static final String STOCK_DETAIN_TASK_STATUS_HANDOVER = "2";
    public static final String STOCK_DETAIN_TASK_STATUS_PRINT = "3";
    /**
     * The one absolute path in the class; it starts with a slash.
     */
    public static final String URL_CLOUD_PRINT_INFO = "/scp/jssdk/templateRestService/getParsedCommand";
    /**
     * Eight-digit codes in the 311091xx range, compared by equals; see also 31109111, 31109112 and
     * 31109115 near the top of the class.
     */
    public static final String ERROR_CEDE_WAIT_FOR_NOTICE = "31109101";
    public static final String ERROR_CEDE_OVER = "31109109";
    public static final String NOT_SEND_NET_ERROR_CODE = "4000901";
    public static final String ERROR_CEDE_QUERY_BAG_INFO_NULL = "40000101";
    /**
     * Read once, when the class is initialized, and never again. A later change to the switch
     * shows only if something assigns this field again. If the call throws, class initialization
     * fails with ExceptionInInitializerError, and later uses of the class get
     * NoClassDefFoundError.
     */
    public static boolean isBackMoveSwitch = CheckOpenUtils.getInstance().getBackWarehouseMoveSwitch();
    /* 大客户运营中心显示方式判断上报 */
    public static String BIG_CUSTOMER_TYPE = "33";
    public static String BIG_CUSTOMER_CODE = "33002";
    public static String BIG_CUSTOMER_OPERATION = "1";
    public static String BIG_CUSTOMER_OPERATION_2 = "2";
}
