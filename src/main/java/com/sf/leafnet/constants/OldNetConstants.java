/*
 * Collects the shared values of this module: index numbers, request codes, intent and bundle key
 * names, status and type codes kept as text, relative service paths and server error codes. Most
 * fields are compile-time constants, so the compiler copies their values into the calling code.
 * BASE_TEST_URL and the OPERATE_TYPE values are computed when the class is first initialised
 * instead. The one method fills a static list of photo tips from string resources on its first
 * call and returns that same list to every later caller.
 */
package com.sf.leafnet.constants;

import android.content.Context;

import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.oldnet.R;

import java.util.ArrayList;

/**
 * 类描述：原网的常量类
 */
@SuppressWarnings("all")
public class OldNetConstants {

    /*************************************** 系统常量 ******************************************/
    public static final int INDEX_0 = 0;
    /**
     * INDEX_0 to INDEX_9 each equal the digit in their name. Changing one would silently change
     * every place that indexes with it.
     */
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 4;
    public static final int INDEX_5 = 5;
    public static final int INDEX_6 = 6;
    public static final int INDEX_7 = 7;
    public static final int INDEX_8 = 8;
    public static final int INDEX_9 = 9;

    //日志标签
    public static final String LOG_TAG = "OldNetLog";

    //回调
    public static final int REQUEST_ADD_ADDRESS_CODE = 100;

    /**
     * Server error codes here are eight-digit strings. Compare them with equals, because == on a
     * string parsed from a response compares object identity, not text.
     */
    public static final String ERRORCODE_HAND_SEND_BRANCH_FUNCTION_CLOSE = "10109007";

    /**
     * Key name whose value is expected to be one of the two flags below, "Y" or "N".
     */
    public static final String KEY_IS_OK = "isOk";
    public static final String IS_OK = "Y";
    public static final String IS_N_OK = "N";

    /**
     * Event identifier string. It is compared as text, so any change must match on both the
     * sending and the receiving side.
     */
    public static final String EVENT_ID_WEIGH_RECEIVE = "event_weigh_receive";

    /**
     * Request code 101 differs from REQUEST_ADD_ADDRESS_CODE (100), so a screen receiving both
     * results can tell them apart.
     */
    public static final int REQUEST_ADD_ADDRESS_DETAIL_CODE = 101;

    /**
     * 10001 sits next to REQUEST_CODE_CVP (10000) and differs from it, so both results can be
     * handled by one receiver.
     */
    public static final int REQUEST_CODE_BIND_CAGE_ASSET = 10001;


    /********************************** H5相关 **********************************************/
    public static final String WEB_TITLE = "web_title";
    /**
     * WEB_TITLE and WEB_URL are key names for passing a page title and address. The values stored
     * under them are not held here.
     */
    public static final String WEB_URL = "web_url";
    /**
     * Starts with '#', so it is a fragment route that only works appended to a page address.
     */
    public static final String URL_DDS = "#/queryCenter";
    /**
     * Not a compile-time constant. It is evaluated once when the class initialises, by appending a
     * fixed path to whatever BuildConfigUtils.getExceptReportUrl() returns at that moment. Later
     * changes to that base are not reflected, and Java string concatenation would turn a null base
     * into the text "null".
     */
    public static final String BASE_TEST_URL = BuildConfigUtils.getExceptReportUrl() + "damageHandle/inspection";

    /********************************** 取件、揽件相关 **************************************************/
    //揽件任务任务状态
    public static final String GATHER_TASK_TYPE_OLD_LOAD = "9";


    /********************************** 操作类型 **********************************************/
    public static final String OPERATE_TYPE_0 = String.valueOf(0);
    /**
     * Built with String.valueOf, so these are not inlined constants. Reading one triggers class
     * initialisation, which also computes BASE_TEST_URL. Their values are "0", "1" and "2".
     */
    public static final String OPERATE_TYPE_1 = String.valueOf(1);
    public static final String OPERATE_TYPE_2 = String.valueOf(2);

    /*********************************  跳转码 ************************************************/
    public static final int WEIGHT_CAGE_PACKAGE = 1;//封包
    /**
     * Jump codes 1 to 3. They reuse the same numbers as the query types below, so the meaning of a
     * value depends on which group it is checked against.
     */
    public static final int WEIGHT_CAGE_WAYBILL = 2;//运单
    public static final int WEIGHT_CAGE_BAG = 3;//建袋

    /********************************  query type ****************************************************/
    //清单入笼查询
    public static final int WEIGHT_CAGE_TYPE_ID = 1;//清单
    /**
     * WEIGHT_CAGE_TYPE_PACKAGE_SM below also equals 1, the same as WEIGHT_CAGE_TYPE_ID. Both
     * cannot appear as labels in one switch (duplicate case label), and a value of 1 cannot tell
     * them apart.
     */
    public static final int WEIGHT_CAGE_TYPE_CAGE = 2;//笼子
    public static final int WEIGHT_CAGE_TYPE_EXPRESS = 3;//运单号
    public static final int WEIGHT_CAGE_TYPE_PACKAGE_SM = 1;

    /*******************************  笼子清单 ************************************************/
    public static final String WEIGHT_CAGE_TYPE_PACKAGE = "1";//包裹
    /**
     * These mirror the int jump codes 1 to 3 but as strings. Comparing with an int code needs an
     * explicit conversion, for example Integer.parseInt("2") == WEIGHT_CAGE_WAYBILL.
     */
    public static final String WEIGHT_CAGE_TYPE_WAYBILL = "2";//一票清单
    public static final String WEIGHT_CAGE_TYPE_BAG = "3";//袋子

    //查询类型
    public static final String WEIGHT_CAGE_SEARCH_TYPE_ID = "1";//清单
    /**
     * Search types as strings. "4" has no int counterpart in the query-type group above.
     */
    public static final String WEIGHT_CAGE_SEARCH_TYPE_CAGE = "2";//笼子
    public static final String WEIGHT_CAGE_SEARCH_TYPE_EXPRESS = "3";//运单号
    public static final String WEIGHT_CAGE_SEARCH_TYPE_REAL_CAGE = "4";//真实笼子

    /**
     * Build result flags "1" and "2", compared as text.
     */
    public static final String WEIGHT_CAGE_BUILD_SUCCESS = "1";
    public static final String WEIGHT_CAGE_BUILD_UPLOAD = "2";





    //vehicle OUT NET CODE
    public static final String HAND_SEND_VEHICLE_CODE_VIRTUAL = "991001";
    /**
     * Vehicle codes are kept as strings because several start with zeros. Parsing "002001" to an
     * int would give 2001 and no longer match.
     */
    public static final String HAND_SEND_VEHICLE_CODE_OTHER = "991002";
    public static final String HAND_SEND_VEHICLE_CODE_CARRIAGE = "002001";
    public static final String HAND_SEND_VEHICLE_CODE_HIGH_HURDLE = "002024";
    public static final String HAND_SEND_VEHICLE_CODE_MEDICINE_SINGLE = "002018";
    public static final String HAND_SEND_VEHICLE_CODE_MEDICINE_DOUBLE = "002019";

    /**
     * Same six-digit format as above. Each value is distinct, so they can safely share one switch
     * on the code string.
     */
    public static final String HAND_SEND_VEHICLE_CODE_FLAT = "002007";//敞篷货车
    public static final String HAND_SEND_VEHICLE_CODE_HK = "002010";//航空
    public static final String HAND_SEND_VEHICLE_CODE_AUS = "002011";//澳模
    public static final String HAND_SEND_VEHICLE_CUSTOMS_SUPERVISION = "002012";//金关
    public static final String HAND_SEND_VEHICLE_FOOD_SINGLE = "002004";//生鲜单冻
    public static final String HAND_SEND_VEHICLE_FOOD_DOUBLE = "002005";//生鲜双冻
    public static final String HAND_SEND_VEHICLE_CODE_COLD_SAVE = "002013";//冰柜

    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes. The product is computed in int and then widened to
     * long, which fits without overflow.
     */
    public static final long HAND_SEND_ADD_TASK_WITH_MINUTES = 10 * 60 * 1000;


    /********************************  handsend **********************************************/
    //客户类型
    public static final String HANDSEND_TYPE_AOI = "AOI";//散件
    /**
     * AOI and NAOI are the two customer-type values. Each is plain text matched exactly, including
     * case.
     */
    public static final String HANDSEND_TYPE_AOI_N = "NAOI";
    /**
     * Branch task type codes are "b" plus two digits. They are not declared in numeric order (b14
     * and b23 appear further down), so check the whole list for clashes before adding a code.
     */
    public static final String HAND_SEND_BRANCH_TASK_TYPE_NORMAL = "b07";//普通货
    public static final String HAND_SEND_BRANCH_TASK_TYPE_REGIONAL = "b08";
    public static final String HAND_SEND_BRANCH_TASK_TYPE_SPECIA = "b13";//特快
    public static final String HAND_SEND_BRANCH_TASK_TYPE_BIG_CUSTOMER = "b15";//大客户
    public static final String HAND_SEND_BRANCH_TASK_TYPE_MATERIAL_DISTRIBUTION = "b16";
    public static final String HAND_SEND_BRANCH_TASK_TYPE_ZERO_LOAD = "b17";//零担分拨
    public static final String HAND_SEND_BRANCH_TASK_TYPE_HEAVY_CARGO_EXPRESS = "b18";
    public static final String HAND_SEND_BRANCH_TASK_TYPE_HEAVY_CARGO_EXCLUSIVE_SHIPMENT = "b19";
    public static final String HAND_SEND_BRANCH_TASK_TYPE_SIMULTANEOUS_OPERATION = "b20";

    /**
     * Continues the "b" code set above. b24 is declared before b23.
     */
    public static final String HAND_SEND_BRANCH_TASK_TYPE_INTERNAL_COMPONENTS = "b21";//内部组件
    public static final String HAND_SEND_BRANCH_TASK_TYPE_CITY_MATCHING = "b24";//同城集配
    public static final String HAND_SEND_BRANCH_TASK_TYPE_MARKET_PUBLICITY = "b23";//市场专递
    public static final String HAND_SEND_BRANCH_TASK_TYPE_RELOCATION = "b14";
    /**
     * Request codes 1 and 2 equal REQUEST_PHOTO_CODE and REQUEST_MODIFY_PHOTO_CODE. A screen using
     * both pairs could not tell their results apart by code alone.
     */
    public static final int HAND_SEND_BRANCH_REQUEST_CODE = 1;
    public static final int HAND_SEND_BRANCH_REQUEST_CODE_STOP_POINT = 2;

    /************************  接收记录 ********************************/
    public static final String FLAG_RECEIVE_RECORD_WITH_CARDS = "1";
    /**
     * Flags "1" and "2" choose whether receive records are listed by card or by waybill.
     */
    public static final String FLAG_RECEIVE_RECORD_WITH_WAYBILLS = "2";
    /**
     * Bundle key names. Sender and reader must use the same constant for a value to be found.
     */
    public static final String KEY_BUNDLE_LIST_BUNDLE = "listBundle";
    public static final String KEY_DESCR = "descr";

    /************************* 票单分离 ********************************/
    public static final String KEY_SUB_MAIN_LIST = "submainList";
    /**
     * Key names are case-sensitive, so "waybillNo" and "waybillno" are different keys.
     */
    public static final String KEY_WAYBILL_NO = "waybillNo";

    /********************************  INTENT KEY **********************************************/
    public static final String INTENT_KEY_SUBMOM_WAYBILL = "intent_key_submom_waybill";
    /**
     * Intent extra keys share one prefix and differ only by suffix, so each must be kept distinct
     * when adding new ones.
     */
    public static final String INTENT_KEY_SUBMOM_WAYBILL_MOTHER = "intent_key_submom_waybill_mother";
    public static final String INTENT_KEY_SUBMOM_WAYBILL_QUERY = "intent_key_submom_waybill_query";
    public static final String INTENT_KEY_PRINT_INFO = "intent_key_print_info";//打印信息


    /**
     * Generic key names ("type", "cityCode", "deptCode") that several screens may reuse.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_CITY_CODE = "cityCode";
    public static final String KEY_DEPT_CODE = "deptCode";



    /**
     * KEY_LOGO_CODE_LIST uses camel case while its neighbours use snake case. Use the constant
     * rather than retyping the text.
     */
    public static final String KEY_VEHICLE_LOGO = "key_vehicle_logo";
    public static final String KEY_LOGO_CODE_LIST = "keyLogoCodeList";
    public static final String KEY_WEIGHING_TITLE = "key_weighing_title";


    /**
     * Key for passing a cage asset id.
     */
    public static final String KEY_CAGE_ASSET_ID = "key_cage_asset_id";

    /********************************  重量与接收 **********************************************/
    public static final int REQUEST_CODE_CVP = 10000;//重量-提交-vcp返回
    /**
     * Weight-and-receive types 2 and 3. These integers overlap with other int codes in this class,
     * so their meaning depends on context.
     */
    public static final int TYPE_WEIGHT_RECEIVE_WAYBILL = 2;
    public static final int TYPE_WEIGHT_LOAD_NO_TASK = 3;
    //重量与接收 跟网运交接的新KEY
    public static final String KEY_WEIGHING_DEST_CODE = "key_weighing_dest_code";
    /**
     * Weighing key names, each prefixed "key_weighing_", for passing destination, line, account
     * and package details between screens.
     */
    public static final String KEY_WEIGHING_LINE_CODE = "key_weighing_line_code";
    public static final String KEY_WEIGHING_ACCOUNT = "key_weighing_account";
    public static final String KEY_WEIGHING_PKG_DEST_CODE = "key_weighing_pkg_dest_code";
    public static final String KEY_WEIGHING_PKG_CAGE_ID = "key_weighing_pkg_cage_id";
    public static final String KEY_WEIGHING_PKG_COUNT = "key_weighing_pkg_count";

    /**
     * Same prefix as the keys above, used to pass a package number.
     */
    public static final String KEY_WEIGHING_PKG_NO = "key_weighing_pkg_no";

    /********************************** 常量 ****************************************************/
    // 无上限(长度)
    public static final double LIMIT = 99999;

    /*************************************** H5 *************************************************/
    //打印场景
    public static final String GET_PRINT_INFO_TYPE_WEIGHT_REPORT = "45";

    /*************************************** 关键字 *************************************************/
    public static final String INPUT_TYPE_KEYBOARD = "0";
    /**
     * Input source flags: "0" for keyboard entry, "1" for scan.
     */
    public static final String INPUT_TYPE_SCAN = "1";


    /*************************************** 交接相关 *********************************************/
    public static final String WAYBILL_TYPE_UNDEPART = "1";//未发运
    /**
     * Waybill state codes "1" to "4" and a flag "1". The flag shares the value "1" with
     * WAYBILL_TYPE_UNDEPART but belongs to a separate field.
     */
    public static final String WAYBILL_TYPE_TRANSITING = "2";//在途
    public static final String WAYBILL_TYPE_DELIVERYED = "3";//派件
    public static final String WAYBILL_TYPE_RETENTION = "4";//滞留
    public static final String AIRLINE_CONTRABAND_FLAG = "1";//是否走禁航线

    /**
     * Relative service paths with no scheme, host or leading slash. They only form a full address
     * once a base address is prepended.
     */
    public static final String WEIGHT_PRE_BUILD_GET_PLAN_BATCH = "bigCustomerWeightPlan/queryWeightPlanList";
    public static final String WEIGHT_PRE_BUILD_GET_BAG_INFO = "bigCustomerAdvanceBag/queryBagInfo";
    public static final String WEIGHT_PRE_BUILD_ADD_TO_BAG = "bigCustomerAdvanceBag/addWaybill2Bag";
    public static final String WEIGHT_PRE_BUILD_DEL_FROM_BAG = "bigCustomerAdvanceBag/deleteWaybillFromBag";
    public static final String WEIGHT_PRE_BUILD_DEL_TEMP_BAG_LIST = "bigCustomerAdvanceBag/batchDeleteTempBag";
    public static final String WEIGHT_PRE_BUILD_BATCH_BAGS = "bigCustomerAdvanceBag/batchSubmitTempBag";
    public static final String WEIGHT_PRE_BUILD_CHANGE_BAG_NO = "bigCustomerAdvanceBag/changeBagNo";
    public static final String WEIGHT_PRE_BUILD_BIND_BAG_NO = "bigCustomerAdvanceBag/bindBagNo2TempBag";
    public static final String WEIGHT_PRE_BUILD_ADD_OR_BUILD = "bigCustomerAdvanceBag/matchPlanAndAddWaybill2Bag";
    public static final String WEIGHT_PRE_BUILD_BIND_RFID = "bigCustomerAdvanceBag/bindRfid2TempBag";
    public static final String WEIGHT_PRE_BUILD_GET_BAG_LIST = "bigCustomerAdvanceBag/queryDeptMatchBagInfoList";

    /**
     * Key name "reason".
     */
    public static final String KEY_REASON = "reason";

    //操作动作
    public static final String KEY_OPERATE_EMP_CODE = "operateEmpCode";
    /**
     * Key names for the operator code and the operation type, which takes the OPERATE_TYPE values.
     */
    public static final String KEY_OPERATE_TYPE = "operateType";

    /********************************** 打印内部交接 *****************************************************/
    public static final String KEY_JOINT_NAME = "key_joint_name";
    /**
     * Keys for the joint name, address and point code passed to the internal-handover print flow.
     */
    public static final String KEY_JOINT_ADDRESS = "key_joint_address";
    public static final String KEY_JOINT_POINT_CODE = "key_joint_point_code";


    /**
     * The key values do not mirror the constant names. KEY_WEIGHT_CAGE_ID maps to "key_cage_id",
     * so always reference the constant, not a hand-written string.
     */
    public static final String KEY_CAGE_BUILD_TYPE = "key_cage_build_type";
    public static final String KEY_WEIGHT_CAGE_ID = "key_cage_id";
    public static final String KEY_WEIGHT_CAGE_NUMBER = "key_cage_number";
    public static final String KEY_WEIGHT_CAGE_PRINT = "key_cage_print";
    public static final String KEY_WEIGHT_CAGE_BUILD_ADD = "key_cage_build_add";


    /**
     * Cage build types and BOX_PICTURE_TYPE together use each integer from 1 to 15 exactly once,
     * declared out of order. A new type must take an unused number, such as 16.
     */
    public static final int CAGE_BUILD_TYPE_A = 2;
    public static final int CAGE_BUILD_TYPE_AN = 4;
    public static final int CAGE_BUILD_TYPE_CF = 13;
    public static final int CAGE_BUILD_TYPE_PERISHABLE = 9;
    public static final int CAGE_BUILD_TYPE_LEAKY = 10;
    public static final int CAGE_BUILD_TYPE_FLAMMABLE = 11;
    public static final int CAGE_BUILD_TYPE_FREEZE = 12;
    public static final int CAGE_BUILD_TYPE_STEAL = 8;


    /**
     * NORMAL is 1 and NEW_FT is 15, so FT (6) and NEW_FT are separate types despite their names.
     */
    public static final int CAGE_BUILD_TYPE_SM = 5;
    public static final int CAGE_BUILD_TYPE_FT = 6;
    public static final int CAGE_BUILD_TYPE_NEW_FT = 15;
    public static final int CAGE_BUILD_TYPE_FRESH = 3;
    public static final int CAGE_BUILD_TYPE_NORMAL = 1;
    public static final int CAGE_BUILD_TYPE_FRAGILE = 7;

    /**
     * 14 fills the gap between CAGE_BUILD_TYPE_CF (13) and CAGE_BUILD_TYPE_NEW_FT (15) in the same
     * number space.
     */
    public static final int BOX_PICTURE_TYPE = 14;



    //成功
    public static final int WEIGHT_CAGE_SUCCESS = 1;
    //可用 / 不可用
    public static final String WEIGHT_CAGE_USABLE = "1";
    /**
     * Usable "1" and unusable "2". The two error codes are eight-digit strings; per its comment,
     * 31809004 means no such cage exists and a temporary cage is added.
     */
    public static final String WEIGHT_CAGE_UNUSABLE = "2";
    public static final String WEIGHT_CAGE_BUILD_TYPE_ERROR = "31809019";//笼子类型错误
    public static final String WEIGHT_CAGE_BUILD_NO_INFO_CODE = "31809004";//无此笼子信息,则新增临时笼

    /**
     * Key name "outNetType".
     */
    public static final String KEY_OUT_NET_TYPE = "outNetType";
    //页面跳转Action
    public static final String ACTION_WEGHTING_LOAD_SCAN_ACTIVITY = "com.sf.leafnet.handover.view.WeightingLoadScanActivity";
    /**
     * The action value is text shaped like a class name. Renaming or moving that class does not
     * update this string.
     */
    public static final String BUILD_SEAL_SCAN_ACTIVITY_ACTION = "com.sf.leafnet.handover.view.NewSealScanLogoActivity";



    //state
    public static final String HAND_SEND_BRANCH_TASK_STATUS_NORMAL = "1";
    /**
     * Task status codes run "1" to "5" but are declared out of order. "5" marks a task being
     * uploaded.
     */
    public static final String HAND_SEND_BRANCH_TASK_STATUS_CHANGED = "4";
    public static final String HAND_SEND_BRANCH_TASK_STATUS_ADDED = "2";
    public static final String HAND_SEND_BRANCH_TASK_STATUS_CANCELED = "3";
    public static final String HAND_SEND_BRANCH_TASK_STATUS_UPLOADING = "5";

    //result
    public static final String HAND_SEND_BRANCH_TASK_ADD = "2";//添加
    /**
     * Values repeat across the groups below: "2" means add, stop point or unload, and "3" means
     * cancel, destination or load-and-unload. Compare a value only against constants from its own
     * group.
     */
    public static final String HAND_SEND_BRANCH_TASK_LATE = "1";//迟到
    public static final String HAND_SEND_BRANCH_TASK_CANCEL = "3";//取消
    public static final String HAND_SEND_BRANCH_OUT_NET_STOP = "2";//停止点
    public static final String HAND_SEND_BRANCH_OUT_NET_START = "1";//起始地
    public static final String HAND_SEND_BRANCH_OUT_NET_DEST = "3";//目的地
    public static final String HAND_SEND_BRANCH_STOP_POINT_LOAD_UNLOAD="3";//装卸
    public static final String HAND_SEND_BRANCH_STOP_POINT_LOAD="1";//装货
    public static final String HAND_SEND_BRANCH_STOP_POINT_UNLOAD="2";//卸货


    /**
     * Upload results "0" to "7". FAIL1 ("6") and FAIL2 ("7") are both failure outcomes and must be
     * checked separately.
     */
    public static final String HAND_SEND_UPLOAD_BRANCH_RESULT_UNCOMPLETE = "0";//待处理
    public static final String HAND_SEND_UPLOAD_BRANCH_RESULT_ADD = "1";//添加
    public static final String HAND_SEND_UPLOAD_BRANCH_RESULT_CHANGE_LINE ="2";//改线
    public static final String HAND_SEND_UPLOAD_BRANCH_RESULT_DELETE = "3";//删除
    public static final String HAND_SEND_UPLOAD_BRANCH_RESULT_KEEP = "4";//维持
    public static final String HAND_SEND_UPLOAD_BRANCH_RESULT_CHANGE_TIME ="5";//改变车辆时间
    public static final String HAND_SEND_UPLOAD_BRANCH_RESULT_FAIL1 = "6";
    public static final String HAND_SEND_UPLOAD_BRANCH_RESULT_FAIL2 ="7";

    //INTENT KEY
    public static final String KEY_HAND_SEND_TASK = "handSendTask";
    /**
     * Intent extra keys for the hand-send task, a copy flag and out-net beans.
     */
    public static final String KEY_HAND_SEND_IS_COPY_TASK="isCopyTask";
    public static final String KEY_HAND_SEND_OUT_NET_BEAN = "outNetBean";
    public static final String KEY_HAND_SEND_OUT_NET_ADD_BEAN = "addOutNetBean";
    public static final String KEY_HAND_SEND_JOINT_CODE = "outNetJointCode";
    public static final String KEY_OUT_NET_ADD = "outNetAdd";

    /**
     * Stop-point extras: a time, a list and a requirement type.
     */
    public static final String KEY_HAND_SEND_STOP_POINT_TIME = "stopPointTime";
    public static final String KEY_HAND_SEND_STOP_POINT_LIST = "stopPointList";
    public static final String KEY_HAND_SEND_STOP_POINT_REQUIREMENT_TYPE = "stopPointRequirementType";

    /**
     * Extras for an added address: area, detail and city name.
     */
    public static final String KEY_HAND_SEND_ADD_ADDRESS_AREA="areaInfo";
    public static final String KEY_HAND_SEND_ADD_ADDRESS_DETAIL="addressDetail";
    public static final String KEY_HAND_SEND_ADD_ADDRESS_CITY_NAME="cityName";


    /**
     * URL_HAND_SEND_ADDRESS_DETAIL is a relative service path like the others in this class.
     */
    public static final String KEY_HANDSEND_TYPE_CODE = "key_handsend_type_code";
    public static final String URL_HAND_SEND_ADDRESS_DETAIL = "dynamicSchedule/hitAddress";
    //add task type
    public static final int HAND_SEND_TASK_ADD_COPY = 2;
    /**
     * Task add modes: 1 for a new task, 2 for a task copied from an existing one.
     */
    public static final int HAND_SEND_TASK_ADD = 1;


    /**
     * Image category strings sent as text, followed by three relative service paths for querying,
     * staging and submitting those images.
     */
    public static final String CARNET_IMG_TYPE_DELEGATE = "delegate";
    public static final String CARNET_IMG_TYPE_CONTRACT = "contract";
    public static final String CARNET_IMG_TYPE_BOXING_BILL = "boxing_bill";
    public static final String CARNET_IMG_TYPE_INVOICE = "invoice";
    public static final String CARNET_IMG_TYPE_CARNET_BILL = "carnet_bill";
    public static final String CARNET_IMG_TYPE_OTHER = "other";
    public static final String CARNET_QUERY_INFO = "icsmRestService/queryCustomsRequireInfo";
    public static final String CARNET_IMG_TEMP = "icsmRestService/customsImageTemp";
    public static final String CARNET_IMG_COMMIT = "icsmRestService/customsImageSubmit";



    /********************************** 接口相关 *******************************************/
    public static final String URL_HAND_SEND_ADD_CODE = "dynamicSchedule/uploadTempJoint";
    //外交地点
    public static final String URL_HANDSEND_BRANCH_OUT_NET = "dynamicSchedule/findJointPointByCode";
    /**
     * The V1 path differs from URL_HANDSEND_BRANCH_OUT_NET only by its suffix, so the two name
     * separate endpoints.
     */
    public static final String URL_HAND_SEND_OUT_NET_V1 = "dynamicSchedule/findJointPointByCodeV1";
    /**
     * Relative path for assigning a rider to a joint task.
     */
    public static final String URL_DISPATCH_KNIGHT = "handSend/assignRiderJointTask";

    //添加重货任务
    public static final String URL_HEAVY_JOINT_ADD_TASK = "deadWeight/addDeadWeightTask";
    //重货任务列表
    public static final String URL_HEAVY_JOINT_TASK = "deadWeight/listDeadWeightTask";
    /**
     * 1000 * 30 = 30000 ms, a 30-second refresh interval.
     */
    public static final long QRCODE_REFRESH_INTERVAL_MS = 1000 * 30;

    //装车
    public static final String URL_LOAD_VEHICLE = "handover/loadVehicleV1";
    /**
     * Paired load and delete paths, both carrying the V1 suffix.
     */
    public static final String URL_DELETE_FROM_VEHICLE_EXPRESS = "handover/deleteFromVehicleV1";

    /**
     * Relative paths for fixing site info, querying branch tasks and uploading branch exceptions.
     */
    public static final String URL_HANDSEND_BRANCH_FIX_SITE = "dynamicSchedule/fixDeptInfo";
    public static final String URL_QUERY_HANDSEND_BRANCH_TASK = "dynamicSchedule/queryBranchInfo";
    public static final String URL_UPLOAD_HANDSEND_BRANCH_TASK = "dynamicSchedule/uploadBranchException";

    //称重建袋
    public static final String URL_WEIGHING_CREATE_BAG = "bigCustomerBag/createTempBag";
    /**
     * Weighing bag paths follow a create, add, delete, submit order. URL_WEIGHING_CHANGE_BAG_NO
     * shares its last segment with WEIGHT_PRE_BUILD_CHANGE_BAG_NO but under a different prefix.
     */
    public static final String URL_WEIGHING_ADD_TO_BAG = "bigCustomerBag/addWaybill2Bag";
    public static final String URL_WEIGHING_DELETE_FROM_BAG = "bigCustomerBag/deleteWaybillFromBag";
    public static final String URL_WEIGHING_BUILD_BAG = "bigCustomerBag/submitTempBag";
    public static final String URL_WEIGHING_CHANGE_BAG_NO = "bigCustomerBag/changeBagNo";
    public static final String URL_WEIGHING_QUERY_ZMJ_INFO = "weighingService/queryZmjInfo";
    public static final String URL_WEIGHING_RECEIVE = "weighingService/weighingReceiveMerged";
    public static final String URL_WEIGHT_RECEIVE_RECORD = "weighingService/queryReceiveWaybillInfo";

    //称重建笼
    public static final String URL_WEIGHT_CAGE_CREATE = "bigCustomerCage/createTempCage";
    /**
     * Cage paths follow create, query, add, delete, submit, plus a search of cages already built.
     */
    public static final String URL_WEIGHT_CAGE_TEMP = "bigCustomerCage/queryCageInfo";
    public static final String URL_WEIGHT_CAGE_UPLOAD = "bigCustomerCage/addContent2Cage";
    public static final String URL_WEIGHT_CAGE_DELETE = "bigCustomerCage/deleteContentFromCage";
    public static final String URL_WEIGHT_CAGE_SUBMIT = "bigCustomerCage/submitBuildCage";
    public static final String URL_WEIGHT_CAGE_SEARCH = "bigCustomerCage/queryBuiltCageInfo";


    //木架计泡接口
    public static final String URL_WOODEN_FRAME = "dt900Service/deadweightCountingAndDrawing";
    /**
     * Paths for box recycling, waybill-to-box binding and picture uploads, all sharing one prefix.
     */
    public static final String URL_BOX_RECYCLE = "dt900Service/recyclingBox";
    public static final String URL_BIND_WAYBILLNO_BOXNO = "dt900Service/bindWaybillNoAndBoxNo";
    public static final String URL_UPLOAD_PIC ="dt900Service/uploadPicture";
    public static final String UPLOAD_PICTURE_WBEP = "dt900Service/uploadWbepPicture";

    /**
     * PICTURE is a plain key name. The following lines are relative paths under the same prefix as
     * the box paths above.
     */
    public static final String PICTURE = "picture";
    public static final String URL_COLD_WAYBILL_HANDOVER = "dt900Service/uploadFVP685";
    public static final String URL_QUERY_WAYBILL_INFO  = "dt900Service/queryWaybillInfo";
    //取消需重新包装
    public static final String URL_CANCEL_WAYBILL_INFO ="dt900Service/cancelWaybillNeedRepackage";
    /**
     * Binds a vehicle code to a box number, despite the waybill in its constant name.
     */
    public static final String URL_BIND_WAYBILLNO_CAR ="dt900Service/bindVehicleCodeAndBoxNo";

    /**
     * Eight-digit error code for a picture upload, compared as text.
     */
    public static final String ERROR_CODE_UPLOAD_PIC = "31909002";

    /** 查询质量信息 */
    public static final String URL_QUERY_WEIGHT_INFO = "exceptionHandle/getOriginalWeightInfo";
    /** 提交重量量方 */
    public static final String URL_COMMIT_CHECK_WEIGHT = "exceptionHandle/commitCheckWeight";
    /** 上传图片到WBEP */
    public static final String URL_UPLOAD_IMAGE_TO_WBEP = "exceptionHandle/uploadImageToWbep";
    /** 提交重量量方证明给SISP */
    public static final String COMMIT_INFO_TO_SISP = "sispRestService/saveWaybillRemark";
    /** 查询重新打印质量信息 */
    public static final String URL_QUERY_EXCEPT_PRINT_INFO_AGAIN = "exceptionHandle/queryPrintInfoAgain";

    /** 查询路由卡口信息 */
    public static final int QUERY_ROUTE_TYPE_NORMAL = 1;
    /**
     * Route query type 1 and a literal placeholder string, compared exactly as written.
     */
    public static final String QUERY_ROUTE_CASE_NULL = "*-*-*-*";
    /**
     * These two codes start with 30809 and 31809, so they are different codes despite looking
     * alike.
     */
    public static final String QUERY_ROUTE_CARD_INTERCEPT = "30809019";
    /**
     * Error code for the sub-main case, compared as text.
     */
    public static final String ERROR_CODE_SUB_MAIN_NOT_ARRIVE = "31809020";

    /** 亮码拦截 */
    public static final String KEY_ZJTH_TAG = "ZJTHTAG";

    /** 红冲接口 */
    public static final String URL_RED_FLUSH = "forExceptionService/redFlushIN156";

    /** COD标签显示名 */
    public static final String LABLE_DISPLAY_NAME_COD = "COD";



    /***************************** 问题拍照类型 **********************************/
    //名称
    public static final String OLD_NET_PROBLEM_PHTOT_TYPE_NAME = "name";
    /**
     * Key names "name" and "code" for problem-photo type entries.
     */
    public static final String OLD_NET_PROBLEM_PHTOT_TYPE_CODE = "code";


    /****************************** 航空熏蒸接口 ********************************/
    public static final String URL_EHECKUP_CHECK = "checkup/check";

    /****************************** 航空信息确认页接口 **************************/
    public static final String OLD_NET_URL_CHECK_RES_USER = "checkup/checkResUser";

    /**
     * Key name "imgIds".
     */
    public static final String KEY_IMG_IDS = "imgIds";

    /***************************** 重货集合任务相关 **********************************/
    //重货任务起始状态
    public static final int HEAVY_JOINT_TASK_START = 1;
    //重货任务完成状态
    public static final int HEAVY_JOINT_TASK_COMPLETE = 2;
    //重货任务无效状态
    public static final int HEAVY_JOINT_TASK_INVALID = 3;


    /********************************** 角标开关 *******************************************/
    //自动刷新
    public static final boolean SWITCH_SCHEDULE_REFRESH = true;
    //自动刷新时间间隔
    public static final long HAND_SEND_SCHEDULE_REFRESH_INTERVAL = 1 * 60 * 1000;

    /*************************票单分离跟进************************************/
    public static final String OLD_NET_TYPE_WAYBILL_PAPER = "0";
    /**
     * Paper type flags: "0" for waybill and "1" for label.
     */
    public static final String OLD_NET_TYPE_LABEL_PAPER = "1";

    /*********************** 票单分离拍照**************************************/
    public static final int REQUEST_PHOTO_CODE = 1;//拍照后的回调，请求码
    /**
     * Photo request codes 1 and 2. A caller telling them apart relies on these two values
     * differing.
     */
    public static final int REQUEST_MODIFY_PHOTO_CODE = 2;//有修改拍照后的回调


    /********************** 解密相关 ********************************************/
    //解密数据类型
    public static final int DECRYPT_DATA_TYPE_PHONE = 1;
    /**
     * Data types 1 and 2 form their own range. The position and call codes below reuse 1 and 2, so
     * keep the two groups apart.
     */
    public static final int DECRYPT_DATA_TYPE_ADDR = 2;
    //解密位置
    public static final int DECRYPT_POS_RECV_PHONE = 1;
    /**
     * Positions 1 to 4 and the call codes 5 and 6 share one range without overlap, so a single
     * handler can tell viewing from dialling.
     */
    public static final int DECRYPT_POS_RECV_ADDR = 2;
    public static final int DECRYPT_POS_SEND_PHONE = 3;
    public static final int DECRYPT_POS_SEND_ADDR = 4;
    //解密后拨号
    public static final int DECRYPT_CALL_RECV_PHONE = 5;
    /**
     * Dial actions after decryption: 5 for the receiver's phone, 6 for the sender's.
     */
    public static final int DECRYPT_CALL_SEND_PHONE = 6;


    /********************** 运单查询埋点********************************************/
    public static final String TRACK_EVENT_QUERY_INPUT = "ISS_WaybillCX_Enter_001";
    /**
     * Tracking event names sent as fixed text. Renaming them would split the recorded data.
     */
    public static final String TRACK_EVENT_QUERY_RESULT = "ISS_WaybillCX_Result_001";
    public static final String TRACK_EVENT_LOOK_PHONE = "ISS_LOOK_PHONE_001";
    public static final String TRACK_EVENT_LOOK_ADDRESS = "ISS_LOOK_ADDRESS_001";
    /**
     * Event key whose value equals its own name.
     */
    public static final String WAYBILL_INQUIRYPAGE_MOBILE_CHECK = "WAYBILL_INQUIRYPAGE_MOBILE_CHECK";

    /********************* 预建包袋 ***********************************************/

    //预建包袋 是否为基础表
    public static final String OLD_NET_KEY_PRE_BUILD_IS_BASE_TABLE = "key_pre_is_base_table";
    /**
     * Base-table flag "1". The minimum number of waybills per pre-built bag is 1.
     */
    public static final String OLD_NET_FLAG_PRE_BAG_BASE_TABLE = "1";
    public static final int OLD_NET_PRE_BAG_WITH_WAYBILLS_MIN = 1;
    //预建包袋 进出港限制条数
    public static final String OLD_NET_KEY_PRE_BAG_LIMIT = "key_pre_bag_limit";
    /**
     * Pre-built bag extras for destination, type, number, mark and count. Their values drop the
     * "old_net_" prefix that the constant names carry.
     */
    public static final String OLD_NET_KEY_PRE_BAG_DEST = "key_pre_bag_dest";
    public static final String OLD_NET_KEY_PRE_BAG_TYPE = "key_pre_bag_type";
    public static final String OLD_NET_KEY_PRE_BAG_NO = "key_pre_bag_no";
    public static final String OLD_NET_KEY_PRE_BAG_MARK = "key_pre_bag_mark";
    /**
     * Unlike its neighbours, this value keeps the "old_net_" prefix.
     */
    public static final String OLD_NET_KEY_PRE_BUILD_DIALOG = "old_net_key_pre_build_dialog";
    public static final String OLD_NET_KEY_PRE_BAG_WAYBILL_COUNT = "key_pre_bag_waybill_count";
    public static final String OLD_NET_KEY_PRE_BUILD_BAGS_TO_PRINT = "key_pre_build_bags_to_print";
    /**
     * Extras for the bags to print and the bags that failed.
     */
    public static final String OLD_NET_KEY_PRE_BUILD_BAGS_FAIL_LIST = "key_pre_build_bags_fail_list";

    /**
     * Tag 1 marks bag input.
     */
    public static final int OLD_NET_PRE_BAG_TAG_INPUT = 1;
    /**
     * Extra key for a plan name.
     */
    public static final String OLD_NET_KEY_PRE_BUILD_PLAN_NAME = "old_net_key_pre_plan_name";

    //预生成袋号接口
    public static final String OLD_NET_URL_PRE_GENERATE_BAG_NOS = "extraBuildBag/generateBagNos";

    //单位
    public static final String OLD_NET_KEY_UNIT = "key_unit";

    //包袋类型
    public static final String OLD_NET_PRE_PRODUCT_TYPE_T1 = "T1";
    /**
     * Product type codes are short strings such as "T77". They are not numbers, so compare them
     * with equals.
     */
    public static final String OLD_NET_PRE_PRODUCT_TYPE_T4 = "T4";
    public static final String OLD_NET_PRE_PRODUCT_TYPE_T6 = "T6";
    public static final String OLD_NET_PRE_PRODUCT_TYPE_T77 = "T77";
    public static final String OLD_NET_PRE_PRODUCT_TYPE_T8 = "T8";

    //建袋类型
    public static final String OLD_NET_PRE_DISTANCE_TYPE_SNLY = "SN";
    /**
     * Each value is two letters, shorter than the suffix in the constant name; for example
     * DISTANCE_TYPE_SNLY maps to "SN".
     */
    public static final String OLD_NET_PRE_DISTANCE_TYPE_SWHK = "HK";
    public static final String OLD_NET_PRE_DISTANCE_TYPE_SWLY = "LY";
    public static final String OLD_NET_PRE_DISTANCE_TYPE_TCLY = "TC";


    /**
     * 建袋类型
     * 未打印
     */
    public static final String OLD_NET_TYPE_PRE_BAG_NOT_PRINT = "0";
    /**
     * 混装建袋类型
     */
    public static final String OLD_NET_TYPE_PRE_BAG_MIX = "1";
    /**
     * 有根据建袋类型
     */
    public static final String OLD_NET_TYPE_PRE_BAG_SKETCHY = "2";
    /**
     * 同城建袋类型
     */
    public static final String OLD_NET_TYPE_PRE_BAG_SAMECITY = "3";
    /**
     * 同品名建袋类型
     */
    public static final String OLD_NET_TYPE_PRE_BAG_PRODUCT = "4";
    /**
     * 同距离建袋类型
     */
    public static final String OLD_NET_TYPE_PRE_BAG_DISTANCE = "5";

    //袋子上限
    public static final String OLD_NET_ERR_CODE_PRE_UP_TO_LIMIT = "31709011";

    /**
     * Three distinct error codes for resetting a package number, compared as text.
     */
    public static final String OLD_NET_CHANGE_PACKAGE_NUMBER_ERRCODE_ALREADY_USE = "30309018";//重置单号（已使用）
    public static final String OLD_NET_CHANGE_PACKAGE_NUMBER_ERRCODE_NULL = "30309030";//重置单号（运单不存在）
    public static final String OLD_NET_CHANGE_PACKAGE_NUMBER_ERRCODE_BAG_WITHOUT_RECORD = "30309031";//重置单号（packagetype=B数据表订单不存在）


    /**
     * Extra keys for the cold-chain waybill, box and vehicle numbers.
     */
    public static final String OLD_NET_COLD_WAYBILL_NO_KEY = "old_net_cold_waybill_no_key";
    public static final String OLD_NET_COLD_BOX_NO_KEY = "old_net_cold_box_no_key";
    public static final String OLD_NET_COLD_CAR_NO_KEY = "old_net_cold_car_no_key";

    /**************************************************************/

    private static ArrayList<String> mDescs = new ArrayList<>();



    //拍照提示文案，首次调用时加载
    public static ArrayList<String> getTakePhotoDescs(Context context) {
        // The list is filled only while it is empty. The context passed on the first call fixes
        // the text and its language, and later contexts are ignored. If any caller empties the
        // list, the next call fills it again.
        if (mDescs.size() == 0) {
            // Insertion order fixes the order of the tips: tip 1 at index 0 through tip 4 at index
            // 3.
            mDescs.add(context.getString(R.string.old_net_take_photo_tips_1));
            mDescs.add(context.getString(R.string.old_net_take_photo_tips_2));
            mDescs.add(context.getString(R.string.old_net_take_photo_tips_3));
            mDescs.add(context.getString(R.string.old_net_take_photo_tips_4));
        }
        // Returns the shared list itself, so any change a caller makes is seen by every later
        // caller.
        return mDescs;
    }


}
