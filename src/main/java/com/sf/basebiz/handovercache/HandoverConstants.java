/*
 * Collects the fixed values the handover code shares: short string codes for task kinds, operation
 * modes, states and results, keys under which values are stored and read back, relative service
 * paths, server error codes, event identifiers, activity action names and integer request codes.
 * There are no methods and no per-instance state; every member is static and is read through the
 * class name. Most codes are Strings, and many groups reuse the same small values such as "0", "1"
 * and "2", so a value means something only together with the group of the field it came from. One
 * field takes its value from the imported Constants class; every other field is set from a
 * literal.
 */
package com.sf.basebiz.handovercache;

import com.sf.basebiz.constant.Constants;

/**
 * Nothing here runs beyond assigning the fields. For the final fields set from literals, Java
 * copies the value into every class that reads them at compile time, so a changed value reaches
 * its callers only after they are recompiled as well.
 */
public class HandoverConstants {

    /*********** omcs业务 部分 添加参数 ***********/

    public final static int CLOSE_INPUT_DELAY_MS = 20; //关闭键盘的延迟

    //跨区发运 选择任务页面回传参数
    public final static int CHOOSE_DELIVERY_BY_COURIER = 1 ; //点击 下一步-就地交接
    /**
     * An int pair, 1 for COURIER and 2 for CUSTOMER; a receiver that branches on it treats any
     * other int, including 0, the default of an unset int field, as neither choice.
     */
    public final static int CHOOSE_DELIVERY_BY_CUSTOMER = 2 ; //点击 下一步-客户提货

    /**
     * This flag is an int and is compared with ==, while CV_TYPE_EMPTY and CV_TYPE_LOAD below are
     * Strings compared with equals; mixing the kinds fails quietly, since "1".equals(1) is false
     * even though both read as one.
     */
    public final static int FLAG_VC_COLD = 1;              //卸车 温区类型 冷运
    public final static String CV_TYPE_EMPTY = "1";        //冷运IOC场景 空调车
    public final static String CV_TYPE_LOAD = "2";         //冷运IOC场景 带货

    /**
     * The trunk task type codes mix a bare digit with letter-prefixed codes: "1" here and "D01"
     * below are different strings, so a value is matched against the whole code, prefix and zeros
     * included.
     */
    public final static String VEHICLE_TASK_TYPE_JOINT_AOI = "1"; // 干线任务 末端联运
    /**
     * The D codes are one upper-case letter and two digits, D01 to D04 in declaration order.
     * String.equals is case-sensitive, so a value arriving as "d01" matches none of them.
     */
    public final static String VEHICLE_TASK_TYPE_RECEIVE_JOINT = "D01";    // 干线任务 收件交接
    public final static String VEHICLE_TASK_TYPE_DELIVERY_JOINT = "D02";   // 干线任务 派件交接
    public final static String VEHICLE_TASK_TYPE_BRANCH_LOAD = "D03"; //干线任务 网点始发
    public final static String VEHICLE_TASK_TYPE_BRANCH_UN_LOAD = "D04"; //干线任务 网点终到

    /**
     * The b codes are lower case, the opposite of the D codes above, so "B02" does not equal this
     * field. The three b values differ from each other and from every D code.
     */
    public final static String VEHICLE_TASK_TYPE_B02 = "b02"; //干线任务 装车线路
    public final static String VEHICLE_TASK_TYPE_B24 = "b24"; //干线任务 自卸运输线路
    public final static String VEHICLE_TASK_TYPE_B07 = "b07"; //干线任务 卸车线路
    /**
     * Paired with DATA_IS_NORMAL, declared later as "0". A check written as
     * DATA_IS_UN_NORMAL.equals(flag) returns false rather than throwing when flag is null, so a
     * null flag is handled like any value other than "1".
     */
    public final static String DATA_IS_UN_NORMAL  = "1"; // 数据异常

    /*********** 以下字段与服务端定义一一对应*********/


    public final static String ISS_DOUBLE_WB_1 = "ISS_DOUBLE_WB_1";    //服务端返回参数

    /**
     * Shares its naming pattern with IS_SLOW_SOUND_WAYBILL, declared later, which holds "0" where
     * this holds "1".
     */
    public final static String IS_FW_SOUND_WAYBILL = "1";   //服务端返回参数 是否是最新标签件

    /**
     * The three operation-mode codes are declared in falling order, "4", "3", "2", each appearing
     * once. They do not line up with HANDOVER_COMPLETE_TYPE_NORMAL and
     * HANDOVER_COMPLETE_TYPE_ONEKEY: sending TYPE_ONE_KEY_HANDOVER where the completion type is
     * expected puts "4" where ONEKEY expects "2".
     */
    public final static String TYPE_ONE_KEY_HANDOVER = "4"; //操作模式 1-逐单 4-全部交接
    public final static String TYPE_COMPLETE_HANDOVER = "3"; //操作模式 1-逐单 4:一键提交 3:完成交接
    public final static String TYPE_COMPLETE_HANDOVER_ABNORMAL = "2"; //操作模式 2:异常件整件反扫

    /**
     * Sent as the exact string, hyphens and upper case included; SYS_CODE_O2O_CDBP later in the
     * class is a different identifier, so the two cannot be swapped.
     */
    public final static String PARAM_SYSTEM_CODE = "O2O-DDS-ISS"; //请求体-系统标识;

    /**
     * With EXPRESS_TYPE_ABNORMAL, EXPRESS_TYPE_NORMAL, EXPRESS_TYPE_NOT_54 and
     * EXPRESS_TYPE_HV_NOT_SCAN this field covers "1" to "5" once each, though declared out of
     * numeric order. A returned type outside that range, such as "6" or null, matches none of the
     * five.
     */
    public final static String EXPRESS_TYPE_NOT_50 = "1"; //服务端返回参数 3-正常 1-未收50 2-异常 4-未收54 5-易失窃未扫

    public final static String EXPRESS_TYPE_HV_NOT_SCAN= "5";//易失窃未扫甩件

    public final static String EXPRESS_TYPE_ABNORMAL = "2";//本地暂存的错误提示

    public final static String EXPRESS_TYPE_NORMAL = "3";//本地暂存的正确提示

    /**
     * The network and server reasons here are "1" and "2", while the completion results
     * HANDOVER_RESULT_NET_ERROR and HANDOVER_RESULT_SERVER_ERROR use "4" and "5". Reporting a
     * network failure in the completion set with REASON_NETWORK_ERROR would send "1", which that
     * set gives to HANDOVER_RESULT_OBJECT_ERROR.
     */
    public final static String REASON_NETWORK_ERROR = "1";//服务端返回参数

    public final static String REASON_SERVER_ERROR = "2";//服务端返回参数

    public final static String EXPRESS_TYPE_NOT_54 = "4"; //服务端返回参数 3-正常 1-未收50 2-异常 4-未收54 5-易失窃未扫

    /**
     * The normal value is "0", the same string as NO, TYPE_STORAGE_CAGE and several other flags;
     * the constant to compare against is chosen by the field being read, not by the value.
     */
    public final static String DATA_IS_NORMAL = "0"; //服务端返回参数,数据校验状态正常

    /**
     * The seal flag spends "2", not "0", on no. The shared NO constant ("0") therefore cannot
     * stand in for SEAL_FLAG_NO: a field set to NO equals neither SEAL_FLAG_YES nor SEAL_FLAG_NO.
     */
    public final static String SEAL_FLAG_YES = "1"; //服务端返回参数,是否封车

    public final static String SEAL_FLAG_NO = "2"; //服务端返回参数,是否封车

    /**
     * The four markers follow a two-character pattern: the first character is "1" in OMCS_LOAD and
     * OMCS_ALL, the second is "1" in OMCS_UNLOAD and OMCS_ALL, and both are "0" in
     * OMCS_NO_UNLOAD_LOAD. They have to stay strings: Integer.parseInt("01") gives 1, and turning
     * that back into a string yields "1", which no longer equals OMCS_UNLOAD.
     */
    public final static String OMCS_LOAD = "10";    //暂存到服务端-当前操作-奥莱坐标装车标识

    public final static String OMCS_UNLOAD = "01";  //暂存到服务端-当前操作-奥莱坐标卸车标识

    public final static String OMCS_NO_UNLOAD_LOAD = "00";  //暂存到服务端-当前操作-无奥莱坐标操作标识

    public final static String OMCS_ALL = "11";     //暂存到服务端-当前操作-混合奥莱坐标操作标识

    /**
     * Route type codes compared as whole strings; "R10" and "R19" share their first two
     * characters, so a test such as startsWith("R1") accepts both and cannot tell them apart.
     */
    public final static String HANDOVER_ROUTE_TYPE_R10 = "R10";    //线路类型,校验内部路由

    public final static String HANDOVER_ROUTE_TYPE_R19 = "R19";    //线路类型,校验内部路由

    /**
     * The morning scan types are "0" and "1", unlike EXPRESS_BAG and EXPRESS_WAYBILL later, which
     * are "1" and "2"; a bag coded as "1" under that later pair would equal
     * MORNING_DISPATCH_EXPRESS_WAYBILL here.
     */
    public final static String MORNING_DISPATCH_EXPRESS_BAG = "0";  //早班扫描类型 0-包裹、行包、清单

    public final static String MORNING_DISPATCH_EXPRESS_WAYBILL = "1";  //早班扫描类型 1-重货标签件

    /**
     * With HANDOVER_OPERATE_UNLOAD and HANDOVER_OPERATE_LOAD_UNLOAD this set runs "1", "2", "3",
     * the combined case last. TASK_TYPE_* below uses "1", "2" and "0" for the same three cases,
     * and CREATE_OPERATE_* uses the ints 1, 2, 3, so values are mapped, not copied, between the
     * sets: "3" here corresponds to "0" in TASK_TYPE_LOAD_UNLOAD.
     */
    public final static String HANDOVER_OPERATE_LOAD = "1";  //交接操作类型 1-装车

    /**
     * The combined query value "3" is listed first, with "1" and "2" after it. These are the same
     * strings many other groups here use, so only the field a value is stored in tells a query
     * flag from, for example, HANDOVER_OPERATE_LOAD.
     */
    public final static String QUERY_RLS_BOTH = "3";   //是否查询有拦截和立即退标记 3:查询(0,1标识相关提示) 1:查询立即退标记(需处理，禁止交接) 2:查询拦截标记(禁止交接)

    public final static String QUERY_RLS_ONLY = "1";   //是否查询有拦截和立即退标记 3:查询(0,1标识相关提示) 1:查询立即退标记(需处理，禁止交接) 2:查询拦截标记(禁止交接)

    public final static String QUERY_INTERCEPT_ONLY = "2";   //是否查询有拦截和立即退标记 3:查询(0,1标识相关提示) 1:查询立即退标记(需处理，禁止交接) 2:查询拦截标记(禁止交接)

    public final static String HANDOVER_OPERATE_UNLOAD = "2";  //交接操作类型 2-卸车

    public final static String HANDOVER_OPERATE_LOAD_UNLOAD = "3";  //交接操作类型 3-卸车和装车

    //【立即退】:31103048尾端、重货 【退回发货】：非31103048【上一站】、重货
    //31103048代表的是尾端、重货
    public final static String LOCATION_ONLY_UNLOAD = "1";  //交接类型 1-退回发货

    /**
     * Continues the location set that LOCATION_ONLY_UNLOAD starts at "1"; with
     * LOCATION_FINAL_UNLOAD the set runs "1" to "3", one value each.
     */
    public final static String LOCATION_UNLOAD_LOAD = "2";  //交接类型 2-立即退

    public final static String LOCATION_FINAL_UNLOAD = "3";  //交接类型 3 - 终端卸车

    /**
     * Weak and strong use "1" and "2", the same strings as HUB_CARGO_INTERCEPT_TYPE_WEAK and
     * HUB_CARGO_INTERCEPT_TYPE_STRONG further down, so a value compared against either pair gives
     * the same answer.
     */
    public final static String ARRANGE_WEAK_INTERCEPT = "1";  //安排标记 1-弱拦截

    public final static String ARRANGE_STRONG_INTERCEPT = "2";  //安排标记 2-强拦截

    public final static String HANDOVER_COMPLETE_TYPE_NORMAL = "1";  //完成交接 1-逐单交接

    public final static String HANDOVER_COMPLETE_TYPE_ONEKEY = "2";  //完成交接 2-一键交接

    /**
     * The five completion-result codes run "1" to "5" in declaration order, one value each, and
     * none of them marks success. The success markers HANDOVER_TASK_RESULT_SUCCESS and
     * RESULT_SUCCESS are also "1", the same string as this field, so a "1" means success or an
     * object error depending on which field it was read from.
     */
    public final static String HANDOVER_RESULT_OBJECT_ERROR = "1";  //完成交接接口返回数据对象异常

    public final static String HANDOVER_RESULT_RLS_NULL = "2";  //完成交接接口返回数据对象为空

    public final static String HANDOVER_RESULT_RLS_ERROR = "3";  //完成交接接口返回result字段为失败

    public final static String HANDOVER_RESULT_NET_ERROR = "4";  //完成交接接口返回网络异常

    public final static String HANDOVER_RESULT_SERVER_ERROR = "5";  //完成交接接口返回服务端异常

    /**
     * Success and fail are "1" and "0", the same pair as RESULT_SUCCESS, RESULT_FAIL, YES and NO,
     * so each of these compares equal to its counterpart.
     */
    public final static String HANDOVER_TASK_RESULT_SUCCESS = "1";

    public final static String HANDOVER_TASK_RESULT_FAIL = "0";

    //31103021  取件-收件      58
    //31103004  带货-收件      56
    //31103048  尾端-带货件    56
    //收件呼叫上传接口，返回的字段
    public final static String BAIQIANG_HHT5 = "1";
    //点选上传接口，返回的字段
    public final static String BAIQIANG_HHT6 = "2";

    /**
     * HANDOVER_TASK_HIGH through HANDOVER_TASK_KC use "1" to "10" once each. As strings they order
     * by character, so "10" sorts between "1" and "2", and startsWith("1") matches both
     * HANDOVER_TASK_HIGH and HANDOVER_TASK_KC; ordering or range checks need an integer parse
     * first.
     */
    public final static String HANDOVER_TASK_OMCS = "4";  //干线交接 省内奥莱坐标

    public final static String HANDOVER_TASK_OMCS_LOAD = "5";  //干线交接 奥莱坐标装车

    public final static String HANDOVER_TASK_REGIONAL_SHIPPED = "6";  //干线交接 跨区发车

    public final static String HANDOVER_TASK_CHANGE_VEHICLE = "7";  //干线交接 切换车牌

    public final static String HANDOVER_TASK_OLD_NET = "9";  //干线交接 老网运行

    public final static String HANDOVER_TASK_KC = "10";  //干线交接 跨区发车
    public final static String HANDOVER_TASK_DDS = "2";  //全品类卸车

    public final static String HANDOVER_TASK_DELIVERY = "3";  //精准卸车

    public final static String HANDOVER_TASK_LOCAL_LOAD = "8";  //就地装车

    public final static String HANDOVER_TASK_HIGH = "1";  //高铁5单集装箱

    /**
     * Calling equals on the constant, as EXPRESS_CURRENT_TYPE_NONE.equals(value), returns false
     * when value is null, whereas value.equals(EXPRESS_CURRENT_TYPE_NONE) throws a
     * NullPointerException.
     */
    public final static String EXPRESS_CURRENT_TYPE_NONE = "0";  //当前操作标记 0-无，null -无，1-装车，2-卸车

    public final static String EXPRESS_CURRENT_TYPE_YET = "1";  //当前操作标记 0-无，null -无，1-装车，2-卸车

    /**
     * Here the combined case is "0" and comes first, while HANDOVER_OPERATE_LOAD_UNLOAD uses "3";
     * the single-direction values "1" and "2" agree between the two sets.
     */
    public final static String TASK_TYPE_LOAD_UNLOAD = "0";  //任务交接类型 0-卸车+装车，1-仅装车，2-仅卸车

    public final static String TASK_TYPE_LOAD = "1";  //任务交接类型 十大业务干线 0-卸车+装车，1-仅装车，2-仅卸车

    public final static String TASK_TYPE_UNLOAD = "2";  //任务交接类型 十大业务干线 0-卸车+装车，1-仅装车，2-仅卸车

    /**
     * Entry points are ints 1 and 2; an unset int field reads 0 in Java, which is neither entry.
     */
    public final static int HANDOVER_FROM_DELIVERY_ACT = 1;  //派件主界面入口

    public final static int HANDOVER_FROM_EMPCOMMON_ACT = 2;  //常用功能主界面入口

    /**
     * The four direction codes are declared in the order "2", "1", "3", "4" rather than by value;
     * each value is used once, so a direction string maps back to exactly one of these fields.
     */
    public final static String NO_TASK_TO_NO_TASK = "2"; //无任务交接 无任务->无任务

    public final static String NO_TASK_TO_TASK = "1";   //无任务交接 无任务->有任务

    public final static String TASK_TO_NO_TASK = "3";   //无任务交接 有任务->无任务

    public final static String TASK_TO_TASK = "4";      //无任务交接 有任务->有任务

    /**
     * The LOAD_DETAIL values are camelCase keys. Storing and reading must use the same constant,
     * because a lookup under another spelling, such as "taskId" for "taskID", finds nothing.
     */
    public final static String LOAD_DETAIL_VEHICLENO = "vehicleNo";   //新增参数-车牌号

    public final static String LOAD_DETAIL_VEHICLETYPE = "vehicleType";//新增参数-封车车架车类型

    public final static String LOAD_DETAIL_TASKID = "taskID";//新增参数-taskid

    /**
     * A different key from LOAD_DETAIL_TASKID; a value stored under "taskCode" is not returned by
     * a read of "taskID".
     */
    public final static String LOAD_DETAIL_TASK_CODE = "taskCode";//新增参数-taskid

    public final static String LOAD_DETAIL_REQUIRE_ID = "requestID";//新增参数- 运单号

    public final static String LOAD_DETAIL_ADDRESS = "loadDetailAddress";//新增参数- 交接流向

    public final static String LOAD_DETAIL_LINE_CODE = "lineCode";//新增参数- 线路编码

    /**
     * A separate key from LOAD_DETAIL_LINE_CODE, so the old and new line codes can be stored
     * together without one overwriting the other.
     */
    public final static String LOAD_DETAIL_LINE_CODE_NEW = "lineCodeNew";//新增参数- 线路编码new (b02, b07, b24)

    /**
     * Input methods run "1" select, "2" edit, "3" scan. The later ENTER_TYPE_SCAN, EDIT_INPUT_SCAN
     * and TYPE_SCAN all use "1" for scanning, so a scan recorded here as "3" reads as something
     * else under those sets, and their "1" reads here as select.
     */
    public final static String HANDOVER_INPUT_SELECT = "1";   // 录入方式-选择

    public final static String HANDOVER_INPUT_EDIT = "2";   // 录入方式-编辑框

    public final static String HANDOVER_INPUT_SCAN = "3";  // 录入方式-扫码

    /**
     * Loaded is "1" and not loaded is "0"; a null flag equals neither.
     */
    public final static String LOAD_DETAIL_SCAN = "1";   // 是否已经加载扫描数据

    public final static String LOAD_DETAIL_NO_SCAN = "0";   // 是否已经加载扫描数据

    /**
     * LOAD_FORCE_TAG and GRID_OUT_FORCE_TAG hold the same "1", so each compares equal to the
     * other.
     */
    public final static String LOAD_FORCE_TAG = "1";   // 是否强制加载

    public final static String GRID_OUT_FORCE_TAG = "1";   // 是否强制加载

    /**
     * The two grid error codes differ only in their last digit, so they are compared as whole
     * strings; a prefix or numeric-range test would lump them together.
     */
    public final static String GRID_ALL_OUT_NO_BATCH = "30309036";   // 自建配+人员无批次任务交接错误码

    public final static String GRID_OUT_NO_BATCH = "30309035";   // 自建配+自己交接

    /**
     * Full and grid delivery are the Strings "1" and "2"; CHOOSE_DELIVERY_BY_COURIER and
     * CHOOSE_DELIVERY_BY_CUSTOMER carry the same numbers as ints, and "1".equals(1) is false, so
     * the pairs do not compare across.
     */
    public final static String FULL_DELIVERY = "1";
    public final static String GRID_DELIVERY = "2";

    /**
     * These two codes have six digits, unlike the eight-digit codes elsewhere in this class; a
     * length or prefix check that expects eight digits would skip them.
     */
    public final static String ERROR_CODE_LAND_WEAK = "420001";   // 6，2搬上站弱拦截
    public final static String ERROR_CODE_LAND_STRONG = "410004";   // 8搬上站强拦截

    /**
     * Scanned code types are spread over the class: CODE_HANDOVER "1", CODE_DDS_TASK "2",
     * CODE_OMCS_ID "3", CODE_MAC "4", CODE_LOCK "5", CODE_VEHICLE "6" and this "7", one value
     * each, so a type string maps back to a single field.
     */
    public final static String CODE_EMP = "7";              //条码类型 3-操场单号（运单号） 7-员工工号

    public final static String EMP_FOR_PRODUCT_PEEL_GRID_CELL = "BL0000";              // 生成分拨材料领取/沿途

    public final static String CODE_DDS_TASK = "2";      //条码类型 2:DDS任务

    /**
     * TYPE_ONE_BY_ONE_SCAN and TYPE_SCAN share "1", so a dialog input type of "1" matches both and
     * the two cannot be told apart by value; keyboard entry is the other value, "2".
     */
    public final static String TYPE_INPUT = "2";        // 扫码对话框的录入类型 :键盘录入
    public final static String TYPE_ONE_BY_ONE_SCAN = "1";        // 扫码对话框的录入类型 :扫描录入
    public final static String TYPE_SCAN = "1";        // 扫码对话框的录入类型 :扫描
    // 后端查询舱单信息时需要上传此标记
    public final static String TYPE_UPLOAD_SUCCESS_NOT_SEAL = "5";   //operationFlag 5：上传成功未封车

    /**
     * Shelf is "1" and cage "0"; a storage type of null or any other value equals neither field.
     */
    public final static String TYPE_STORAGE_SHELF = "1";   // 存储类型 1：货架
    public final static String TYPE_STORAGE_CAGE = "0";   // 存储类型 0：笼车

    /**
     * These route, source and attribute codes are ints compared with ==. The eight values 0, 5,
     * 23, 24, 41, 42, 29 and 32 are all distinct. Because TYPE_OMCS_ROUTE_SAMECITY_0 is 0, the
     * default of an unset int field, an unset route field compares equal to it.
     */
    public final static int TYPE_OMCS_ROUTE_SAMECITY_0 = 0;   // 路由类型 智能分拣  0：市内路由 5：同城路由
    public final static int TYPE_OMCS_ROUTE_SAMECITY_5 = 5;   // 路由类型 智能分拣  0：市内路由 5：同城路由
    public final static int TYPE_OMCS_DATA_SOURCE_23 = 23;   // 数据源 智能分拣
    public final static int TYPE_OMCS_DATA_SOURCE_24 = 24;   // 数据源 智能分拣
    public final static int TYPE_OMCS_DATA_SOURCE_41 = 41;   // 数据源 智能分拣
    public final static int TYPE_OMCS_DATA_SOURCE_42 = 42;   // 数据源 智能分拣  蔬菜鲜活水果，干线进港，作业场景来源有值，其他没有
    public final static int TYPE_OMCS_ROUTE_29 = 29;   // 属性标识 智能分拣 不经过分拣中心
    public final static int TYPE_OMCS_ROUTE_32 = 32;   // 属性标识 智能分拣 未扫揽收信息


    /**
     * The one-key unload kinds are ints 1 to 3, while UNLOAD_VEHICLE_BOX_DDS and
     * UNLOAD_VEHICLE_BOX_OMCS spell the same two systems as the upper-case words "DDS" and "OMCS";
     * converting between the forms needs an explicit mapping, with DDS as 1 and OMCS as 2 here.
     */
    public static final int ONE_KEY_UNLOAD_TYPE_DDS = 1;   // 一键卸车类型 DDS
    public static final int ONE_KEY_UNLOAD_TYPE_OMCS = 2;   // 一键卸车类型 OMCS
    public static final int UNLOAD_TYPE_FENGCHAO = 3;   // OMCS卸货场景

    //扫描出来的条码种类 1-单号的类型（3或者1）=> 单面单号, 2 任务=> DDS卸货, 3,员工卡, 4 机柜编码 ...
    public final static String HANDOVER_SCANED_CODE = "handoverScanCode";   //扫描出来的条码

    /**
     * The scanned code and its source use two different keys, "handoverScanCode" and
     * "handoverScanSource", so reading one never returns the value stored under the other.
     */
    public final static String HANDOVER_SCAN_SOURCE = "handoverScanSource";   //扫码来源， 1：交接进入，2：派件进入

    public final static String KEY_ASSEMBLE_ZMJ_INFO = "assembleZmjInfo";    // 单面单集包的汇总信息

    public final static String KEY_SOURCE_SYSTEM_CODE = "sourceSystemCode";    // 添加备注操作的类别

    public final static String KEY_VEHICLE_CODE = "vehicleCode";    // 车牌号

    public final static String KEY_ORG_CODE = "orgCode";    // 网点码

    /**
     * Keys in this run mix two styles, a "key_" prefix with underscores and plain camelCase such
     * as "vehicleCode" above; each is matched exactly, so KEY_VEHICLE_CODE and KEY_CAR_NUMBER are
     * different keys.
     */
    public final static String KEY_CONTAINER_NO = "key_containerNo";

    public final static String KEY_CAR_NUMBER = "key_car_number";   //车牌号

    /**
     * KEY_ORG_REQUIREID ("key_org_requiredID") and KEY_REQUIREID ("key_requiredID") are separate
     * keys, so a value written under one is not found by the other.
     */
    public final static String KEY_ORG_REQUIREID = "key_org_requiredID";   //requiredID BILL_CODE

    public final static String KEY_ORG_LINE_CODE = "key_org_line_code";   //line_code

    public final static String KEY_REQUIREID = "key_requiredID";   //requiredID

    public final static String KEY_NOTZONE_ADDR = "key_notzone_addr";// 上一站地址

    /**
     * The vehicle logo keys come in four: org and new, each as a single item and as a list, with
     * four distinct strings, so the selected and deselected items can be stored side by side.
     */
    public final static String KEY_ORG_VEHICLE_LOGO = "key_org_vehicle_logo";   //车件关系selected

    public final static String KEY_ORG_VEHICLE_LOGO_LIST = "key_org_vehicle_logo_list";   //车件关系selected

    public final static String KEY_NEW_VEHICLE_LOGO = "key_new_vehicle_logo";   //车件关系disselected

    public final static String KEY_EXTRA_WAYBILL = "key_extra_waybill";   //额外提货单号disselected

    public final static String KEY_NEW_VEHICLE_LOGO_LIST = "key_new_vehicle_logo_list";   //车件关系disselected

    public final static String KEY_CHANGE_VEHICLE_START_TIME = "key_change_vehicle_start_time";   //切换车牌成功开始时间

    public final static String KEY_DAMAGED_PACKAGE_NO = "key_damaged_packaged_no";   //破损,种类,单号集合包

    /**
     * The intent keys from here down each hold a distinct "key_" string; the OMCS load weight key
     * differs from the OMCS load act key only in its last word, and a read under the wrong one
     * returns nothing.
     */
    public final static String KEY_INTENT_CREATE_TASK = "key_create_task";   //创建快递任务Intent key

    public final static String KEY_INTENT_OMCS_LOAD_ACT = "key_omcs_load_act";   //实例化omcs始发界面，执行requestid查询Intent key

    public final static String KEY_INTENT_OMCS_LOAD_WEIGHT = "key_omcs_load_weight";   //实例化omcs始发界面，执行requestid查询自带重量Intent key

    public final static String KEY_INTENT_ADVANCE_LOAD_ACT = "key_advance_load_act";   //实例化提前装车，执行requestid查询Intent key
    public final static String KEY_INTENT_CAR_NO = "key_car_no";   //实例化提前装车，自带车牌号key
    public final static String KEY_INTENT_CAR_POOL = "key_car_pool";   //实例化拼车始发，自带车牌号key
    public final static String KEY_INTENT_CAR_POOL_REPORT_TYPE = "key_car_pool_report_type";   //拼车位置上报标识key
    /**
     * Unlike its neighbours this key has no "key_" prefix, so it is matched as the bare
     * "heavy_task_code".
     */
    public final static String KEY_HEAVY_TASK_CODE = "heavy_task_code";   //重量采集任务代码key
    public final static String KEY_LOAD_BATCH_POSITION = "key_load_batch_position";   //重量采集始发卸货位置key
    public final static String KEY_WEIGHING_ACCOUNT = "key_weighing_account";   //重量采集账号
    public final static String KEY_WEIGHING_DEST_CODE = "key_weighing_dest_code";   //重量采集卸货目的地key

    public final static String KEY_BOX_PROCESS_DATA = "boxProcessData";   //箱件操作暂存数据
    public final static String KEY_ADD_PARAM = "implement_setting"; // 执行参数
    public final static String KEY_EMPLOYEE_INFO = "employeeInfo";
    public final static String KEY_UNLOAD_TAG = "unloadTag";
    public final static String KEY_STOWAGE_DETAIL = "stowageDetail";
    public final static String KEY_UNLOAD_VEHICLE_BOX_TYPE = "unloadVehicleBoxType";
    public final static String UNLOAD_VEHICLE_EXPRESS_LIST = "Handover_Car_Download_002";    //线路类型-卸车

    /**
     * The single task and the task list use different keys, "DDSTaskBean" and "DDSTaskBeanList",
     * so both can be passed at once without one replacing the other.
     */
    public final static String KEY_DDS_TASK_BEAN = "DDSTaskBean";  // DDS任务
    
    public final static String KEY_DDS_TASK_BEAN_LIST = "DDSTaskBeanList";  // DDS任务列表

    /**
     * The four OMCS unload keys share the "omcs_" prefix and differ in their endings; first unload
     * person, first unload time, status and elapsed time are each stored under their own key.
     */
    public final static String KEY_OMCS_FIRST_UNLOAD_EMP = "omcs_1st_unload_emp";  // 奥莱卸货 首次卸货人
    public final static String KEY_OMCS_FIRST_UNLOAD_TM = "omcs_1st_unload_tm";  // 奥莱卸货 首次卸货时间
    public final static String KEY_OMCS_UNLOAD_TASK_STATUS = "omcs_unload_task_status";  // 奥莱卸货 是否卸货完成
    public final static String KEY_OMCS_UNLOAD_TASK_TIME = "omcs_unload_task_time";  // 奥莱卸货 耗时

    public final static String KEY_DDS_UNLOAD_NUMBER_LIST = "unloadNumberList";  // DDS卸货 再次确认货物列表

    public final static String KEY_EMP_CODE = "empCode";  // 工号

    public final static String KEY_ASSIST_CODE = "assistCode";    // 助记码

    public final static String KEY_LOGO_CODE_LIST = "keyLogoCodeList";    // 标签集合

    /**
     * These PARAM_ keys use lower snake_case, yet another naming style; the stored key is exactly
     * the literal, including case.
     */
    public final static String PARAM_DEPT_CODE = "setting_dept_code";   // 选择的场所编码

    public final static String KEY_WB = "wb";   // 选择的运单号

    public final static String KEY_WAYBILL_LIST = "waybillList";   // 选择的运单号list

    public final static String KEY_WAYBILL_NUMBER = "waybillNo";

    public final static String PARAM_DEPART_TIME = "depart_tm";   // 选择的发车时间

    /**
     * Empty is "0" and mixed is "2" among the content relations defined here; a relation value of
     * "1" matches neither field.
     */
    public final static String VEHICLE_CONTENT_TYPE_NULL = "0"; // 车件关系 0 空车

    public final static String VEHICLE_CONTENT_TYPE_MINGLE = "2"; // 车件关系 2 混装

    public final static String PARAM_EMP_NAME = "emp_name"; // empname

    public final static String PARAM_EMP_TITLE = "emp_title"; // emp_title

    public final static String PARAM_EMP_POSITION_NAME = "emp_position_name"; // emp_position_name

    public final static String PARAM_DEST_ZONE_CODE = "dest_Zone_Code;"; // 下一站代码

    public final static String PARAM_HANDOVER_FINISH_UPLOAD_FVP_31 = "uploadFVP31"; // 动态改版调用交接接口返回的字段

    /**
     * The two headquarters codes differ only in the last digit; each is compared against the whole
     * string.
     */
    public final static String ERROR_CODE_WANTED_INTERCEPT = "30909501";//总部拦截标记
    public final static String ERROR_CODE_WANTED_FLIP = "30909502";//总部强制反击

    /**
     * Container operations run "1" create, "2" add, "3" delete, "4" clear, one value each.
     */
    public final static String ADVANCE_OPERATE_CREAT = "1"; //新建容器

    public final static String ADVANCE_OPERATE_ADD = "2"; //添加提件

    public final static String ADVANCE_OPERATE_DELETE = "3"; //删除提件

    public final static String ADVANCE_OPERATE_CLEAR = "4"; //清空容器


    /**
     * The advance item types use "1" to "4", "6" to "8" and "12". The box type here is "12", which
     * matches VEHICLE_NUMBER_TYPE_NEW_BOX rather than VEHICLE_NUMBER_TYPE_BOX ("6"), so box values
     * cannot pass between the two sets without a mapping.
     */
    public final static String ADVANCE_TYPE_WAYBILL = "1"; //实际运单

    public final static String ADVANCE_TYPE_PACKAGE = "2"; //包裹单

    public final static String ADVANCE_TYPE_CAGE = "3"; //笼车

    public final static String ADVANCE_TYPE_BAG = "4"; //包牌

    public final static String ADVANCE_TYPE_WAYBILL_MAIN = "6"; //实际主单号运单

    public final static String ADVANCE_TYPE_WAYBILL_SUB = "7"; //实际子单号运单

    public final static String ADVANCE_TYPE_PACKAGE_SUB_MAIN = "8";    //主子共用包裹

    public final static String ADVANCE_TYPE_BOX = "12";    //行包

    /**
     * Flip is "1" and try is "0"; YES and NO hold the same strings, so the field being read
     * decides the meaning.
     */
    public final static String INTERCEPT_FLIP = "1";//转发件内部标识

    public final static String INTERCEPT_TRY = "0";//试转

    public final static String BRANCH_LOAD_CAR = "1";//整车转运件

    public final static String WAYBILL_IS_INTERCEPT = "2";//拦截件

    public final static String IS_SLOW_SOUND_WAYBILL = "0";//是否是慢件

    /**
     * The general no/yes pair, "0" and "1". Some flag sets in this class use other strings for no,
     * such as SEAL_FLAG_NO ("2"), so this pair fits fields that use "0" and "1".
     */
    public final static String NO = "0";//否

    public final static String YES = "1";//是

    /**
     * Both advance loading codes share their first seven characters and differ only in the last
     * digit, so each is compared as a whole string.
     */
    public final static String ADVANCE_CONTAINER_NOT_EXIST_CODE = "31709003";     //提前装车时容器已经不存在，清空容器

    public final static String ADVANCE_DEST_MATCH_FAIL_CODE = "31709002";     //提前装车时提件和容器目的地不一致，清空容器

    /**
     * The ADVANCE_LOAD keys are distinct lower snake_case strings; ADVANCE_LOAD_DEST_ADDR_CODE and
     * ADVANCE_LOAD_NOT_ADDR_CODE are separate keys, so a value saved under one is not read back by
     * the other.
     */
    public final static String ADVANCE_LOAD_CONTAINER = "advance_load_container";     //保存容器

    public final static String ADVANCE_LOAD_DEST_ADDR_CODE = "advance_load_dest_addr_code";     //保存下一站代码

    public final static String ADVANCE_LOAD_NOT_ADDR_CODE = "advance_load_not_addr_code";     //保存下一站代码

    public final static String ADVANCE_LOAD_CONTAINER_CREATE = "advance_load_container_create";     //是否处于创建容器中

    public final static String ADVANCE_LOAD_CONTAINER_PLAN_SEND_TIME = "advance_load_container_plan_send_time";     //是提前装车容器发货时间

    public final static String ADVANCE_LOAD_CONTAINER_VIRTUAL_TYPE = "advance_load_container_virtual_vehicle_type";     //自有车分配运力，0自有车，1临时用车，2客户自提

    public final static String ADVANCE_LOAD_CONTAINER_NOT_ADDR = "advance_load_container_not_addr";     //获取提前装车的流向

    public final static String NEW_VEHICLE_TASK_STATUS = "NEW_VEHICLE_TASK_STATUS";


    /**
     * Action values are spelled as fully qualified class names in plain text; nothing ties the
     * string to the class, so renaming or moving that class leaves the string unchanged and it has
     * to be edited by hand.
     */
    public final static String ACTION_OMCS_LOAD_VEHICLE_TASK = "com.sf.leafnet.handover.view.OMCSLoadVehicleActivity";
    /**
     * SP_KC_WAYBILL_TASK and SP_KC_WAYBILL_TASK_CODE differ only by the "_code" ending, so a task
     * and its code are stored under separate keys.
     */
    public final static String SP_KEY_UNLOAD_NO_TIP = "sp_key_unload_no_tip";   //多班车提示

    public final static String SP_KC_WAYBILL_TASK = "key_kc_waybill_task";   //跨区发车的任务Intent key
    public final static String SP_KC_WAYBILL_TASK_CODE = "key_kc_waybill_task_code";   //跨区发车的任务编码Intent key
    public final static String KC_INTENT_HANDOVER_LEAVE_TIME = "kc_handover_leave_time";   //跨区发车的下站到达时间

    public final static String ACTION_OMCS_UNLOAD_VEHICLE_TASK = "com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity";
    public final static String ACTION_OMCS_UNLOAD_SUCCESS = "com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity";
    /**
     * The one value in this class taken from another class: it follows
     * Constants.ACTION_RF_OMCS_LOAD_VEHICLE, so changing that field changes this one, while its
     * neighbours are written out here.
     */
    public final static String ACTION_RF_OMCS_LOAD_VEHICLE = Constants.ACTION_RF_OMCS_LOAD_VEHICLE;
    public final static String ACTION_RF_OMCS_UNLOAD_VEHICLE = "com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity";
    public final static String ACTION_RF_OMCS_UNLOAD_SUCCESS = "com.sf.leafnet.handover.view.RfOmcsUnloadSuccessActivity";

    public final static String ACTION_WEIGHT_RF_OMCS_LOAD_VEHICLE = "com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity"; //称重奥莱始发
    public final static String ACTION_WEIGHTING_ADVANCE_LOAD = "com.sf.leafnet.handover.view.RfWeightingAlLoadVehicleActivity"; //称重提前装车

    /**
     * Two short stage markers, "s1" and "d2", compared as exact lower-case strings.
     */
    public static final String OMCS_LOAD_START = "s1";
    public static final String OMCS_UNLOAD_END = "d2";


    public static final String UNLOAD_VEHICLE_BOX_OMCS = "OMCS";
    public static final String UNLOAD_VEHICLE_BOX_DDS = "DDS";

    /**
     * Event identifiers combine a group prefix, an underscore and three digits. Within each prefix
     * every identifier here is distinct, so an event string names one action; the same number
     * under a different prefix, such as _001, is a different event.
     */
    public static final String OLD_CHANGE_ALL_CHANGE = "DeliverDWGC_003";  //卸车换全部车版本号
    public static final String OLD_CHANGE_ONE_CHANGE = "DeliverDWGC_001";  //卸车换车版本号
    public static final String OMCS_LOAD_VEHICLE_SCAN = "DeliverOMCSZC_001";  //奥莱坐标装车扫描运单版本号
    public static final String OMCS_LOAD_VEHICLE_SCAN_RESULT = "DeliverOMCSZC_002";  //奥莱坐标装车ISS使用 运单结果页 包含重扫和运单号未完全扫描 惩戒版本号
    public static final String OMCS_LOAD_VEHICLE_DELETE = "DeliverOMCSZC_003";  //奥莱坐标装车ISS使用 删除运单
    public static final String OMCS_LOAD_VEHICLE_DELETE_RESULT = "DeliverOMCSZC_004";  //奥莱坐标装车ISS使用 删除运单结果
    public static final String OLD_LOAD_INPUT_EXPRESS = "DeliverDWZC_001";  //老网运行ISS 扫描运单版本号
    public static final String OLD_LOAD_INPUT_EXPRESS_RESULT = "DeliverDWZC_002";  //老网运行ISS 扫描运单结果版本号
    public static final String OLD_LOAD_DELETE_EXPRESS = "DeliverDWZC_003";  //老网运行ISS 扫描运单结果版本号
    public static final String OLD_LOAD_DELETE_EXPRESS_RESULT = "DeliverDWZC_004";  //老网运行ISS 扫描运单结果版本号
    public static final String OLD_UNSEAL_VEHICLE_RESULT = "DeliverDWJFC_002";  //老网运行ISS 解封车结果
    public static final String OLD_SEAL_COMPLETE = "DeliverDWFC_001";  //老网设置参数封车
    public static final String OLD_SEAL_COMPLETE_RESULT = "DeliverDWFC_002";  //老网设置参数封车结果
    public static final String OLD_FISNISH_UNSEAL_VEHICLE = "DeliverDWJFC_001"; //老网设置参数解封车
    public static final String OLD_CHANGE_CHAGE_RESULT = "DeliverDWGC_004";  //卸车换车结果版本号
    public static final String OLD_CHANGE_SCAN_RESULT = "DeliverDWGC_002";  //卸车换车结果版本号

    public static final String HANDOVER_SCAN_CODE = "DeliverEntr_001"; //扫描逻辑入口
    public static final String HANDOVER_SCAN_CODE_RESULT =  "DeliverEntr_002";  //扫描结果跳转界面入口
    public static final String HANDOVER_SCAN_OPERATE = "DeliverEntr_003";  //扫描结果跳转界面入口
    public static final String HANDOVER_SCAN_CODE_EVENT = "Handover_ScanCode_001";

    public static final String OLD_UNLOAD_ALL_VEHICLE = "DeliverDWXC_005";  //老网运行ISS 卸车
    public static final String OLD_UNLOAD_ALL_VEHICLE_RESULT = "DeliverDWXC_006";  //老网运行ISS 卸车
    public static final String OLD_UNLOAD_INPUT_EXPRESS = "DeliverDWXC_003";  //老网运行ISS 卸车
    public static final String OLD_UNLOAD_INPUT_EXPRESS_RESULT = "DeliverDWXC_004";  //老网运行ISS 卸车
    public static final String OLD_UNLOAD_VEHICLE_SLOW = "intellSort_Sorting_001";  //老网 卸车版本号
    public static final String OMCS_UNLOAD_ALL_VEHICLE = "DeliverOMCSXC_001";  //奥莱坐标ISS 卸车
    public static final String OMCS_UNLOAD_ALL_VEHICLE_RESULT = "DeliverOMCSXC_002";  //奥莱坐标ISS 卸车结果
    public static final String OMCS_UNLOAD_SCAN_EXPRESS = "DeliverOMCSXC_003";  //奥莱坐标ISS 卸车结果
    public static final String OMCS_UNLOAD_SCAN_EXPRESS_RESULT = "DeliverOMCSXC_004";  //奥莱坐标ISS 卸车结果
    public static final String OMCS_UNLOAD_COMPLETE_UNLOAD = "DeliverOMCSXC_005";  //奥莱坐标ISS 卸车完成
    /**
     * The RC events come in pairs, an odd number for the action and the next even number for its
     * result: 001 and 002, 003 and 004, 005 and 006, 007 and 008.
     */
    public static final String RC_EVENT_SCAN_CODE = "DeliverDWRC_001";  // 交接任务扫码登陆
    public static final String RC_EVENT_SCAN_CODE_RESULT = "DeliverDWRC_002";  // 交接任务扫码结果
    public static final String RC_EVENT_ONEKEY_HANDOVER = "DeliverDWRC_003";  // isc 一件代收
    public static final String RC_EVENT_ONEKEY_HANDOVER_RESULT = "DeliverDWRC_004";  // isc 一件代收结果
    public static final String RC_EVENT_COMPLETE_HANDOBER = "DeliverDWRC_005";  // isc 一件代收
    public static final String RC_EVENT_COMPLETE_HANDOBER_RESULT = "DeliverDWRC_006";  // isc 一件代收结果
    public static final String RC_EVENT_DEL_WAYBILL = "DeliverDWRC_007";  // isc 一件代收 删除运单
    public static final String RC_EVENT_DEL_WAYBILL_RESULT = "DeliverDWRC_008";  // isc 一件代收 删除运单结果

    /**
     * The OMCS task status is written as words, "AWAIT_EXECUTE" and "DONE", while the ISS statuses
     * later are digits "0" to "3"; the two encodings are not interchangeable, and "DONE" never
     * equals OMCS_TASK_STATUS_ISS_DONE ("2").
     */
    public final static String OMCS_TASK_STATUS_NOT_DONE = "AWAIT_EXECUTE";
    public final static String OMCS_TASK_STATUS_DONE = "DONE";

    /**
     * The vehicle and product codes keep their leading zeros as strings. Parsing "002004" to an
     * int gives 2004, which turned back into a string is "2004" and no longer equals this field,
     * so these are compared as text.
     */
    public final static String TYPE_VEHICLE_FOOD_SINGE = "002004";//冷运单托(简)温区 一级食品计划
    public final static String TYPE_VEHICLE_FOOD_MUTI = "002005";//冷运多托(繁)温区 一级食品计划
    public final static String TYPE_VEHICLE_MEDICINE_SINGLE = "002018";//医药单托(简)温区 一级食品计划
    public final static String TYPE_VEHICLE_MEDICINE_MUTI = "002019";//医药多托(繁)温区 一级食品计划
    public final static String TYPE_VEHICLE_COLD = "002013";//冷链干线品目

    /**
     * The grid paths share the "cellTempBag/" prefix and carry no host, scheme or leading slash,
     * so each is not a complete request address by itself.
     */
    public static final String RF_GRID_QUERY_ALL_PLAN_TEMPBAGS = "cellTempBag/queryTempBagList";//一个网点所有移动网格的集包
    public static final String RF_GRID_QUERY_TEMPBAG_DETAIL_TEMPBAGNO = "cellTempBag/queryTempBagInfoByBagId";//查询临时集包口包详情
    public static final String RF_GRID_HANDOVER_SUB_TASK = "cellTempBag/subDeliverTask";//中转场 提交移动网格交接：子任务交接
    public static final String RF_GRID_AOI_HANDOVER_SUB_TASK = "cellTempBag/subHandDeliverTask";//末端 提交移动网格交接：子任务交接Aoi
    public static final String RF_GRID_DEL_FROM_TEMPBAG = "cellTempBag/deleteWaybillFromTempBag";//从临时集包口中删除快件
    public static final String RF_GRID_DEL_TEMPBAG_BY_PLAN = "cellTempBag/deleteTempBagBySortPlan";//删除本次交接计划所有的子母件
    public static final String RF_GRID_DELIVERY_BY_CELL = "cellTempBag/deliveryByCell";//按格口投递
    public static final String URL_GRID_DELIVERY_CUSTOM_GRIDS = "cellTempBag/deliveryByCustom";//自建配送网格点选时点击全部投递按钮：投递自建配网格
    public static final String URL_GRID_QUERY_CUSTOM_OUT = "cellTempBag/queryCustomDeliveryCellList";//查询自建配送出格口
    public static final String RF_GRID_DELIVERY_BY_PLAN_BATCH = "cellTempBag/deliveryByPlanBatch";//批次交接  取件员工/自建配送员 确认投递，一并提交交接
    public static final String ERROR_CODE_NO_LOAD_EXPRESS = "30509330";                          //一键装车 更新运单信息时未扫揽收
    /**
     * The two sort-unload paths differ in their V1 and V2 endings; they name separate endpoints,
     * so switching a caller from one to the other changes which server path it calls.
     */
    public static final String SORT_UNLOAD_UPLOAD_REFACTOR = "handover/unloadAndSortV1";              //分拨卸车上报 第一代
    public static final String SORT_UNLOAD_UPLOAD_REFACTOR_V2 = "handover/unloadAndSortV2";              //分拨卸车上报 第二代
    /**
     * A cell number of "-1" kept as a string; Integer.parseInt would read it as -1, but as a
     * constant it is compared as text.
     */
    public static final String SORT_REMARK_CELLNO = "-1";
    public static final String SUB_MAIN_SORT = "30309078";

    public static final String URL_BUILD_CAGE_BY_ASSET =  "tempCageRefactor/buildTempCageByAsset";              //资产码建笼车

    public static final String URL_BUILD_UNIT_BY_ASSET =  "commonBuildBag/buildTempBagByAssetCode";              //资产码建包牌


    public static final String URL_BIND_RFID_REPEAT =  "commonBuildBag/buildReplaceRfid2BuiltBag";              //rfid补绑


    public static final String URL_AGENT_HANDOVER_SUFFIX = "dt900Service/proxyTransfer";              //代理二维码交接

    public static final String URL_AGENT_RECEIPT_SUFFIX = "dt900Service/proxyReceive";              //代理二维码接收

    public static final String URL_DT900_ADD_PARAM = "dt900Service/saveDeptDict";              //代理二维码配置新增

    /**
     * URL_DT900_QUERY_PARAM and URL_QUERY_AGENT_SUFFIX hold the same path, as do
     * URL_DT900_DELETE_PARAM and URL_DEL_AGENT_SUFFIX; whichever name a caller uses, the request
     * reaches the same endpoint.
     */
    public static final String URL_DT900_QUERY_PARAM = "dt900Service/queryDeptDict";              //代理二维码配置查询
    public static final String URL_DT900_DELETE_PARAM = "dt900Service/deleteDeptDict";              //代理二维码配置删除

    public static final String URL_QUERY_AGENT_SUFFIX = "dt900Service/queryDeptDict";  //代理二维码客户查询
    public static final String URL_DEL_AGENT_SUFFIX = "dt900Service/deleteDeptDict";      //代理二维码配置删除

    public static final String URL_IMPLEMENT_LOAD_CAR = "dt900Service/landingMatchLoad";                   //afs

    public static final String URL_VEHICLE_GIS_CORRECT = "gis/team";                   //convert gis

    public static final String URL_QUERY_PREPOSE_COUNT = "handoverOther/queryPPInfo";                   //query prepose count

    public static final String URL_COLD_TEMP_REPORT = "dt900Service/uploadTemperatureInfo";                   //温度上报

    public static final String URL_COLD_SORT = "deptCodeAndDistributeCode/getColdSortInfo";                   //查询分拨分区站
    public static final String URL_COLD_PLAT_TEMP_QUERY = "dt900Service/queryPlatformTemperature";     //查询平台温度
    /**
     * Cold report task types and scenes are upper-case words; matching is case-sensitive, so
     * "loading" does not equal COLD_REPORT_SCENCE_LOADING.
     */
    public static final String COLD_REPORT_TASK_TYPE_GET_LAODING_TASK = "GET_LAODING_TASK";     //装车接口返回
    public static final String COLD_REPORT_TASK_TYPE_PART1_UNLOADING = "PART1_UNLOADING";       //交接上报 上半段卸货
    public static final String COLD_REPORT_TASK_TYPE_PART2_UNLOADING = "PART2_UNLOADING";       //分拨上报 上半段卸货+分拨卸货

    public static final String COLD_REPORT_SCENCE_LOADING = "LOADING";       //装车上报
    public static final String COLD_REPORT_SCEN_UPLOAD = "UNLOADING";       //卸车上报
    public static final String COLD_SORT_TYPE_TRANSFER = "TRANSFER";       //外协中转场
    public static final String COLD_SORT_TYPE_DISTRUBUTION = "DISTRUBUTION";       //分拨中心
    /**
     * COLD_SORT_Y is "Y" and COLD_SORT_N, declared a few fields later, is "N"; a lower-case "y"
     * equals neither.
     */
    public static final String COLD_SORT_Y = "Y";

    /**
     * The four batch upload kinds are distinct lower-case words, compared as written.
     */
    public static final String BATCH_UPLOAD_30_COLD_CONTAINER = "coldContainer"; //冷运分拨呼叫上传集笼
    public static final String BATCH_UPLOAD_30_SM = "subMain"; //电商集包
    public static final String BATCH_UPLOAD_30_CAGE = "cage"; //冷运分拨呼叫上传集笼
    public static final String BATCH_UPLOAD_30_GRID = "grid"; //冷运格口网格投递
    public static final String COLD_SORT_N = "N";

    public static final String PARAM_JUMP_ACTIVITY = "jump_activity";

    public static final String LOAD_MANAGER_MODEL_TYPE_OD = "1";//OD

    /**
     * The morning content statuses are "1" and "2" here, with a third member,
     * PARAM_MORNING_DISPATCH_CONTENT_STATUS_UNSIGN, declared much later as "0"; together they
     * cover "0" to "2".
     */
    public static final String PARAM_MORNING_DISPATCH_CONTENT_STATUS_SIGN = "1"; //已签收
    public static final String PARAM_MORNING_DISPATCH_CONTENT_STATUS_EXTRA = "2"; //有补录和扫描出的内容



    public static final String PARAM_MORNING_DISPATCH_TITLE = "morning_dispatch_title";

    public static final String PARAM_MORNING_DISPATCH_RESPONE = "morning_dispatch_query_respone"; //早班车签收界面查询的内容

    public static final String PARAM_MORNING_DISPATCH_LIMIT = "morning_dispatch_limit";
    //早班车内容检测专用参数
    public static final String PARAM_MORNING_DISPATCH_TASK_CODE = "morning_dispatch_query_task_code";

    /**
     * Allow is "1" and not allow is "0", the same strings as YES and NO.
     */
    public static final String MORNING_DISPATCH_TASK_LIMIT_ALLOW = "1";   //早班车允许限制签收状态
    public static final String MORNING_DISPATCH_TASK_LIMIT_NOT_ALLOW = "0";//早班车不允许限制签收状态

    /**
     * Load and unload are "1" and "2", matching HANDOVER_OPERATE_LOAD and HANDOVER_OPERATE_UNLOAD,
     * so the two sets compare equal for these two cases.
     */
    public static final String PARAM_MORNING_DISPATCH_OPERATE_TYPE_LOAD = "1"; //装车
    public static final String PARAM_MORNING_DISPATCH_OPERATE_TYPE_UNLOAD = "2"; //卸车
    /**
     * The carpool paths share the "carpool/" prefix, while the high-speed task path sits under a
     * different prefix.
     */
    public static final String QUERY_CAR_POOL_LIST = "carpool/queryCarpoolPlan";
    public static final String QUERY_LINE_LOAD_RATE = "carpool/queryLineLoadRate";
    public static final String CANCEL_CAR_POOL = "carpool/cancelCarpool";
    public static final String FEEDBACK_CAR_POOL_INFO = "carpool/feedBack";
    public static final String QUERY_CAR_POOL_DETAIL = "carpool/queryCarpoolDetail";
    public static final String QUERY_CAR_POOL_LOCUS = "carpool/queryLocusDetail";
    public static final String QUERY_HIGH_SPEED_TASK_URL ="highSpeedNet/queryHighSpeedNetList"; //查询高铁零担项目任务


    /**
     * The carpool modes "2" and "3" are the same strings as TYPE_COMPLETE_HANDOVER_ABNORMAL and
     * TYPE_COMPLETE_HANDOVER, so an operation mode value alone does not say which of these sets it
     * belongs to.
     */
    public static final String OPERATE_MODE_CARPOOL_EMPTY = "2"; //拼车-空车操作模式
    public static final String OPERATE_MODE_CARPOOL_OVERFLOW = "3"; //拼车溢出操作模式
    /**
     * Checked and selected states exist in two forms, String "1"/"0" and int 1/0. A String field
     * is compared with CHECK_TYPE_IS_CHECKED or CHECK_TYPE_IS_UN_SELECTED, an int field with
     * CHECK_TYPE_SELECTED or CHECK_TYPE_UN_SELECTED; "1".equals(1) is false, so mixing the forms
     * never matches.
     */
    public static final String CHECK_TYPE_IS_CHECKED = "1";
    public static final int CHECK_TYPE_SELECTED = 1;
    public static final String CHECK_TYPE_IS_UN_SELECTED = "0";
    public static final int CHECK_TYPE_UN_SELECTED = 0;
    public static final String HANDOVER_CHECK_INTRACITY_WAYBILL = "handoverOther/checkIntracityWaybill";
    /**
     * PROXY and VALUE_PROXY hold the same "proxy", so each compares equal to the other with
     * equals.
     */
    public static final String PROXY = "proxy";
    public static final String VALUE_PROXY = "proxy";
    public static final String HANDOVER_MAINTAIN_INTERACITY_CONTAINER = "handoverOther/maintainIntracityContainer";
    /**
     * Container operations run "1" add, "2" delete, "3" release; the check types below use the
     * same three strings, so add and delete line up by value between the sets, while "3" means
     * release in one set and upload in the other.
     */
    public static final String INTRA_CITY_CONTAINER_OPERATE_ADD_WAYBILL = "1";
    public static final String INTRA_CITY_CONTAINER_OPERATE_DEL_WAYBILL = "2";
    public static final String INTRA_CITY_CONTAINER_OPERATE_RELEASE_CONTAINER = "3";
    public static final String INTRA_CITY_CONTAINER_FULL = "31609004";
    public static final String HANDOVER_QUERY_INTERACITY_CONTAINER_STATUS = "handoverOther/queryIntracityContainerStatus";
    public static final String HANDOVER_QUERY_WAYBILL_CODE = "handoverOther/queryWaybillByBoxNo";
    public static final String HANDOVER_QUERY_INTERACITY_CONTAINER_WAYBILLS = "handoverOther/queryIntracityContainerWbs";
    public static final String HANDOVER_UPLOAD_WAYBILL_LIST = "handoverOther/batchUploadIntracityWaybillV1";
    public static final String HANDOVER_QUERY_WAYBILL_INFO = "handoverOther/queryIntracityWaybillInfo";
    public static final String HANDOVER_QUERY_GROUP_INFO = "handoverOther/queryGroupIdByWaybillNo";
    public static final String HANDOVER_TEMPBAGINFO_QUERYTASKBYHANDOVERCODE = "cellTempBag/queryTaskByHandoverCode";//通过handoverCode查询移动网格任务(包含子任务)
    public static final String HANDOVER_QUERY_CLIENT_CODE = "handoverOther/queryClientCode";
    /**
     * Group results run "1" success, "2" invalid, "3" fail; success here is "1" as in
     * RESULT_SUCCESS, but fail is "3", not RESULT_FAIL's "0".
     */
    public static final String INTRA_CITY_GROUP_SUCCESS = "1";
    public static final String INTRA_CITY_GROUP_INVALID = "2";
    public static final String INTRA_CITY_GROUP_FAIL = "3";
    public static final String INTRA_CITY_CONTAINER_CHECK_TYPE_ADD = "1";
    public static final String INTRA_CITY_CONTAINER_CHECK_TYPE_DEL = "2";
    public static final String INTRA_CITY_CONTAINER_CHECK_TYPE_UPLOAD = "3";
    /**
     * A four-digit code, shorter than the eight-digit codes elsewhere, compared as a whole string.
     */
    public static final String EAMOS_ERROR_CODE = "5001";

    /**
     * Scan is "1" and keyboard "2" here, the same as ENTER_TYPE_SCAN and ENTER_TYPE_INPUT, while
     * HANDOVER_INPUT_SCAN uses "3" for scanning.
     */
    public static final String EDIT_INPUT_SCAN = "1";
    public static final String EDIT_INPUT_KB = "2";
    public static final String SYS_CODE_O2O_CDBP = "O2O-CDBP-CORE";


    /**
     * Each type marker must be matched against its whole literal, underscores and lower case
     * included; a spelling variant matches none of them.
     */
    public static final String HV_TYPE_SORT = "hv_sort";            //易失窃通用类型
    public static final String HV_TYPE_SPECIAL = "hv_special";            //特殊件易失窃
    public static final String HV_TYPE_DELIVERY = "hvdelivery";
    public static final String HV_TYPE_HANDOVER = "hv_handover";

    /**
     * The hub intercept scenes are ints, 1, 2 and 0, with 0 also the value of an unset int field;
     * the strong and weak types are Strings "2" and "1", so a scene and a type with the same
     * number never compare equal across the two kinds.
     */
    public static final int HUB_CARGO_INTERCEPT_TYPE_SCENE_IN = 1;
    public static final int HUB_CARGO_INTERCEPT_TYPE_SCENE_BACK = 2;
    public static final int HUB_CARGO_INTERCEPT_TYPE_SCENE_OTHER = 0;
    public static final String HUB_CARGO_INTERCEPT_TYPE_STRONG = "2";
    public static final String HUB_CARGO_INTERCEPT_TYPE_WEAK = "1";

    /**
     * Three zeros as a string; parsing it gives 0, and 0 turned back into a string is "0", which
     * does not equal this field.
     */
    public static final String COMPANY_CODE_OTHER = "000";
    public static final String PARAM_SCAN_LIST = "scan_list";
    public static final String PARAM_SCAN_CODE = "scan_code";

    /**
     * BOX_PROCESS_TYPE_FOR_TASK is a String "6", while BOX_PROCESS_REQUEST_CODE is an int 10, the
     * same number as CODE_TYPE_CHOOSE_TASK, so an int 10 alone does not show which was meant.
     */
    public static final String BOX_PROCESS_TYPE_FOR_TASK = "6";   //汇总码任务
    public static final int BOX_PROCESS_REQUEST_CODE = 10;

    public static final String CHANGE_VEHICLE_WITH_TASK = "HANDOVER_CHANGETASK_001";
    public static final String TRANSIT_CODE_TYPE = "zhongzhuanchang";
    public static final String TYPE_SORT_AOI = "5";


    public static final String HANDOVER_ACTION = "com.sf.leafnet.handover.view.HandoverScanActivity";
    public static final String BUILD_SEAL_SCAN_ACTIVITY_ACTION = "com.sf.leafnet.handover.view.NewSealScanLogoActivity";
    /**
     * The fields named as request codes hold the ints 1, 10, 999 and 4001 to 4007, all different
     * from one another, so a handler that switches on them sees no two clash.
     */
    public static final int SELECT_CONTAINER_START_ACT_REQUEST_CODE = 1; //选择容器(启动选择容器)

    /**
     * The SELECT_CONTAINER keys all start "select_container_"; the plain and new line codes are
     * separate keys, as are the cold container list and the general container list.
     */
    public static final String SELECT_CONTAINER_KEY_TASK_LINECODE = "select_container_task_linecode";//路由-从任务中获取
    public static final String SELECT_CONTAINER_KEY_TASK_LINECODE_NEW = "select_container_task_linecode_new";//路由new-从任务中获取
    public static final String SELECT_CONTAINER_KEY_VEHICLE_TYPE = "select_container_vehicle_type";//路由-从历史封车中获取
    public static final String SELECT_CONTAINER_KEY_TASK_SITES = "select_container_task_sites";//经停站-从任务中获取
    public static final String SELECT_CONTAINER_KEY_COLD_CONTAINER_LIST = "select_container_with_cold_container";    // 恒温箱集合 List<String> - cwbCode
    public static final String SELECT_CONTAINER_KEY_CONTAINER_LIST = "select_container_with_list";    // 容器集合 集包口的信息
    public static final String SELECT_CONTAINER_KEY_DEST_TASK = "select_container_with_dest_task";    // 用于剩余容器时，目的地+任务单号
    public static final String SELECT_CONTAINER_KEY_SOURCE_REQUIREDID = "select_container_with_required_id";
    public static final String SELECT_CONTAINER_KEY_WAYBILLS = "select_container_load_waybills";   // 当前过程中已发运的单号集合（运单/批次内子单号/集包口容器编码）
    public static final String SELECT_CONTAINER_KEY_SOURCE_TYPE = "select_container_source_type";
    public static final String SELECT_CONTAINER_SOURCE_TYPE_OMCS = "1";
    public static final String SELECT_CONTAINER_SOURCE_TYPE_NEWLOAD= "2";

    public static final String PARAM_PROVIDER_CODE_AND_NAME = "provider_code_and_name";
    public static final String OPERATOR_WORKERS = "operator_workers";
    public static final String WAREHOUSE_LIST = "warehouse_list";
    public static final String URL_IMPLEMENT_DELIVER_OUT_STORAGE = "dt900Service/landingMatchSendOut";   //afs
    public static final String SCS_EMPLOYEENO = "SCS_EMPLOYEENO";
    /**
     * Same string as TYPE_IMPLEMENT_LOAD_CAR, "landingMatch", so the two compare equal.
     */
    public static final String VALUE_LANDING_MATCH = "landingMatch";

    public static final String URL_UPLOAD_VEHICLE_UNLOAD_FVP_31 = "handover/uploadFVP31";
    public static final String VEHICLE_TASK_LOAD_ACTION = "com.sf.leafnet.handover.view.VehicleLoadTaskActivity";
    public static final String VEHICLE_TASK_UN_LOAD_ACTION = "com.sf.leafnet.handover.view.VehicleUnloadTaskActivity";

    /**
     * Plate number and check result are stored under two different keys, "vehiclePlateNo" and
     * "vehicleCheck", so neither read returns the other's value.
     */
    public static final String VEHICLE_CHECK_PLATE_NO = "vehiclePlateNo"; //车牌号码
    public static final String VEHICLE_CHECK_RESULT = "vehicleCheck"; // 车牌检测结果

    public static String VEHICLE_CHECK_RESULT_0 = "0"; //车牌检测结果 - 0 车牌正常

    public static String VEHICLE_CHECK_RESULT_1 = "1"; //车牌检测结果 - 1 车牌错误

    public static int REQUEST_CODE_VEHICLE_CHECK = 999;             //拍照检测车牌请求

    public static final String URL_QUERY_CONTENT_COUNT = "handover/queryContentCount";           //查询封车场所已封车运单列表

    /**
     * Seal count types use "1", "3", "4" and "6" to "12", and CONTENT_TYPE_* later numbers the
     * same kinds differently: a waybill is "4" here but "2" in CONTENT_TYPE_WAYBILL, and a cage
     * "11" here but "8" there, so values are mapped between the sets, not copied.
     */
    public static final String VEHICLE_NUMBER_TYPE_WAYBILL = "4";                      //选择封车的数量类型-->运单
    public static final String VEHICLE_NUMBER_TYPE_SINGLE_BAG = "3";                      //选择封车的数量类型-->清单单面单
    public static final String VEHICLE_NUMBER_TYPE_BAG = "1";                      //选择封车的数量类型-->清单普通包牌
    public static final String VEHICLE_NUMBER_TYPE_NEW_BOX = "12";                  //选择封车的数量类型-->动态新增
    public static final String VEHICLE_NUMBER_TYPE_BOX = "6";                      //选择封车的数量类型-->行包
    public static final String VEHICLE_NUMBER_TYPE_DAIZI = "7";                      //选择封车的数量类型-->袋子
    public static final String VEHICLE_NUMBER_TYPE_MAIN = "8";                      //选择封车的数量类型-->主单号区域
    public static final String VEHICLE_NUMBER_TYPE_SUB = "9";                      //选择封车的数量类型-->子单号区域
    public static final String VEHICLE_NUMBER_TYPE_SUB_MAIN_BAG = "10";                  //选择封车的数量类型-->子母件
    public static final String VEHICLE_NUMBER_TYPE_CAGE = "11";                 //选择封车的数量类型-->笼车


    /**
     * Short upper-case tags, "SMSAL" and "SBLT", matched as exact strings.
     */
    public static final String SUB_MAIN_SEPARATION_AL_TAG = "SMSAL";                  //分离大货车装车，自己的常用功能名
    public static final String SPECIAL_BUILD_LOAD_TAG = "SBLT";                  //特殊件包笼，自己的常用功能名

    /**
     * These screen codes are "1", "2", "4", "8" and "9". They overlap HANDOVER_TASK_* by value:
     * "4" is TASK_OLD_UNLOAD here but HANDOVER_TASK_OMCS there, and "9" is TASK_OLD_CHANGE here
     * but HANDOVER_TASK_OLD_NET there.
     */
    public static final String TASK_OMCS_LOAD = "1";    //新的奥莱坐标始发界面
    public static final String TASK_OMCS_UNLOAD = "2";  //新的奥莱坐标卸车界面
    public static final String TASK_OLD_UNLOAD = "4";  //新的老网运行卸车界面
    public static final String TASK_OLD_UNSEAL = "8";  //老网封车解封车
    public static final String TASK_OLD_CHANGE = "9";  //老网封车切换车牌

    public static final String CAN_CHOOSE_DELIVERY = "1";

    /**
     * New load "1" and hair load "2", distinct strings.
     */
    public static final String VEHICLE_LOAD_TYPE_NEW_LOAD = "1";
    public static final String VEHICLE_LOAD_TYPE_HAIR_LOAD = "2";
    public static final String URL_FEEDBACK_WEIGHT = "want/reportZhongHuoFvp";
    /**
     * A six-digit type code kept as a string; the two virtual vehicle kinds that follow are "1"
     * and "2".
     */
    public static final String VIRTUAL_VEHICLE_TYPE = "991001";
    public static final String VIRTUAL_VEHICLE_CLIENT_SELF = "2";
    public static final String VIRTUAL_VEHICLE_TEMP_USE = "1";
    /**
     * ISS task status runs "0" not started, "1" doing, "2" done, "3" unloaded but not sealed, one
     * value each; these digits are a separate encoding from the word statuses
     * OMCS_TASK_STATUS_NOT_DONE and OMCS_TASK_STATUS_DONE.
     */
    public static final String OMCS_TASK_STATUS_ISS_NOT_START = "0";
    public static final String OMCS_TASK_STATUS_ISS_DOING = "1";
    public static final String OMCS_TASK_STATUS_ISS_DONE = "2";
    public static final String OMCS_TASK_STATUS_ISS_UNLOADED_NOSEAL = "3";
    /**
     * The KC operate values overlap: load and seal are both "1", unload and unseal both "2", so
     * one value can be read correctly only once it is known whether it belongs to a load operation
     * or a seal operation.
     */
    public static final String KC_VEHICLE_OPERATE_TYPE_LOAD = "1";
    public static final String KC_VEHICLE_OPERATE_TYPE_UNLOAD = "2";
    public static final String KC_VEHICLE_OPERATE_TYPE_DELETE = "3";
    public static final String KC_VEHICLE_OPERATE_TYPE_SEAL = "1";
    public static final String KC_VEHICLE_OPERATE_TYPE_UNSEAL = "2";

    // 跨区发车扫码逻辑
    public final static String URL_ADD_KC_WAYBILL = "kcHandover/addKcHandoverContent";
    /**
     * The KC paths start "kcHandover/" except the two storage task paths, which start
     * "kcService/"; each is a relative path with no host.
     */
    public final static String URL_CLEAR_KC_CONTENT = "kcHandover/clearKcHandoverContent";
    public final static String URL_DEL_KC_WAYBILL = "kcHandover/delKcHandoverContent";
    public final static String URL_KC_QUERY_TASK = "kcHandover/queryKcVehicleLoadUnloadTask";
    public final static String URL_QUERY_KC_WAYBILL_TASK = "kcHandover/queryKcHandoverInfo";
    public final static String URL_SUBMIT_KC_WAYBILL = "kcHandover/submitKcHandover";
    public final static String URL_KC_QUERY_REQUIRE_ID = "kcHandover/getTransportIdBySealCode";
    public final static String KC_QUERY_STORAGE_LIST_URL = "kcService/queryTaskListByEmpNo";   //查库任务列表
    public final static String KC_QUERY_STORAGE_DETAIL_URL = "kcService/queryWaybillDetailInfo";   //查库任务详细

    //分拣
    public final static String URL_HEAVY_QUERY_WAYBILL = "deadWeight/queryWaybillListForInWareHouse";
    public final static String URL_HEAVY_SORT_ROUTE = "deptCodeAndDistributeCode/getUnloadLargeSortBatch";
    public final static String URL_UPLOAD_HEAVY_WAREHOUSE = "deadWeight/uploadWaybillListForInWareHouse";


    /**
     * These handover paths are relative, and where a name ends in V1 or V2 that suffix is part of
     * the path, so a caller picks one exact endpoint by choosing the constant.
     */
    public final static String URL_FETCH_WAREHOUSE_LIST = "handover/queryInDeptWaybillNoInfoV2";   //查询入库列表
    public final static String URL_SEAL_VEHICLE = "handover/sealVehicle";   //封车
    public final static String URL_COLD_WAYBILLINFO = "handover/queryInDeptWaybillListByCold"; //冷运关联单号查询接口


    /**
     * Unload, one-key unload, whole transfer and single transfer are four separate endpoints; the
     * batch forms end in "Batch" and the single forms do not.
     */
    public final static String URL_UNLOAD_VEHICLE = "handover/unloadVehicle";   //卸车
    public final static String URL_ONE_KEY_UNLOAD_VEHICLE = "handover/unloadVehicleBatch";   //按照封车批次，一键卸车
    public final static String URL_ALL_TRANSFER_VEHICLE = "handover/transferBetweenVehiclesBatch";   //按照卸车批次，一键换车
    public final static String URL_ONE_BY_ONE_TRANSFER_VEHICLE = "handover/transferBetweenVehicles";   //逐单换车
    public static final String URL_TASK_BAG_DEST = "handover/queryBagDest";                  //查询OMCS任务包的目的站点
    public static final String URL_DELIVERY_UPLOAD_SUFFIX = "handover/cellOrBagOutDept";//上报归属地任务
    public static final String URL_DELIVERY_UPLOAD_SUFFIX_V1 = "handover/cellOrBagOutDeptV1";//上报归属地任务 新增
    public static final String URL_QUERY_RELEVANCE = "handover/cellOrBagOutDeptComplement";//关联交接单号
    public static final String URL_QUERY_RELEVANCE_V1 = "handover/cellOrBagOutDeptComplementV1";//关联交接单号 新增
    public final static String URL_UNSEAL_VEHICLE = "handover/unsealVehicle";   //解封车
    public final static String URL_LOAD_VEHICLE = "handover/loadVehicleV1";   // 收件装车
    public final static String URL_DELETE_VEHICLE_EXPRESS = "handover/loadVehicleDelete";   //删除线路装车
    public final static String URL_OMCS_DELETE_EXPRESS = "handover/deleteFromOMCS";    //删除奥莱坐标运单
    public final static String URL_OMCS_UPLOAD_TASK_INFO = "handover/uploadOMCSTaskV2";   // 上报运单新版（核对模式）
    public final static String URL_DELETE_FROM_VEHICLE_EXPRESS = "handover/deleteFromVehicleV1";   //删除交接运单
    public static final String URL_COMPLETE_OMCS_TASK = "handover/uploadOMCSTaskFinishedV2";//奥莱坐标装车上报完成
    public static final String URL_OMCS_FEEDBACK_TASKINFO = "handover/feedbackTaskInfo";   //总部车任务反馈接口
    public static final String URL_UPLOAD_TASK_INFO = "handover/uploadTaskInfo";   //总部车任务上报接口
    public static final String URL_UPLOAD_TASK_SERVICE = "handover/uploadTaskService";   //总部车任务上报接口
    public static final String URL_DELETE_SPECIAL = "omcsHandover/deleteSpecialWaybillToBePacked";   //奥莱坐标送货下乡单独删除接口
    /**
     * The vehicleService paths include plain and V1 or V2 forms, such as finishSealVehicleTask and
     * finishSealVehicleTaskV2, which are separate endpoints.
     */
    public static final String URL_GET_SEAL_VEHICLE_TASK = "vehicleService/getSealVehicleTask";   //获取封车列表
    public static final String URL_LOAD_LOAD_VEHICLE_V1 = "vehicleService/finishLoadVehicleTaskV1";   //提交成功装车任务
    public static final String URL_LOAD_SEAL_VEHICLE_TASK_V1 = "vehicleService/getLoadVehicleTaskV1";   //查询待装车任务列表
    public static final String URL_LOAD_DETAIL = "handover/queryLoadedDetail";    //装车任务详情
    public static final String URL_LOAD_SEAL_VEHICLE = "vehicleService/finishSealVehicleTask";   //提交成功装车任务
    public static final String URL_LOAD_SEAL_VEHICLE_WITH_REQUIREDID_V2 = "vehicleService/finishSealVehicleTaskV2";   //多网点封车
    public static final String URL_LOAD_VEHICLE_DELETE = "vehicleService/loadVehicleDelete";    //普通装车任务互相转发
    public static final String URL_LOAD_VEHICLE_BYONE = "vehicleService/uploadByOneContentV1";    // 多车型始发每单提交
    public static final String URL_CAHNGE_VEHICLE_WITH_LOGO = "vehicleService/queryRequireIdByVehicleCode";    // 交接切换车牌号查询子任务
    public static final String URL_BIND_DESTCODE_VEHICLE_CODE = "vehicleService/bindDestCodeVehicleCode";   //绑定流向和车牌号
    public static final String URL_QUERY_OMCS_TASK = "handover/queryOMCSVehicleLoadUnloadTaskV1";    //查询奥莱坐标任务
    public static final String URL_QUERY_OMCS_SCAN_EXPRESS = "handover/queryOMCSTask";    //新增 查询奥莱坐标运单信息 ->用于运单查询后，对运单进行扫描测试
    public static final String URL_QUERY_JOINT_POINT_SUFFIX = "districtShipment/queryJointPointByCodeV1";    //查询ternalCode对应的场地信息

    /**
     * The error codes below are eight-digit strings; several share long prefixes such as "30909"
     * or "30509", so each is checked with equals against the whole code rather than by prefix.
     */
    public static final String ERROR_CODE_TASK_OVER = "30909001";    //202错误码

    public static final String ERROR_CODE_INTERCEPT = "30909088";    //拦截错误码

    public static final String ERROR_CODE_LOCK_CODE_NO_TASK = "30509001";  //锁封没有任务

    public static final String ERROR_CODE_DDS_WITH_LOCK_CODE = "30509104";  //锁封对应720任务

    public static final String ERROR_CODE_REQUIREDID_WITH_LOCK_CODE = "30509103";  //锁封获取到requiredID

    public static final String ERROR_CODE_QUERY_OMCS_TASK_EMPTY = "30509101";  //query omcs task is emtpy

    public static final String ERROR_CODE_OMCS_TASK_DONE = "30509007";  //快递已经完成奥莱坐标任务

    public static final String ERROR_CODE_REQUIREDID_WITH_DDS_TASK = "30509310";  //航空件的requiredID已完成DDS任务

    public static final String ERROR_CODE_SUB_MAIN_SEPARATION = "30909025";  //子母件需分离交接

    public static final String ERROR_CODE_QUERY_SEAL_TASK_BY_LOGO = "30909023";  //查询任务异常码

    public static final String ERROR_CODE_LOGO_REPEAT = "30909018";    //集包重复

    public static final String URL_QUERY_LOCK_INFO_BY_REQUIREID = "handover/queryLockInfoByRequireIdV1";    // 更新查询封车口为了容错码支持新操作

    /**
     * 冷运上报温度
     * 服务器返回码
     */
    public static final String ERR_CODE_GET_VEHICLE_COLD_AREA = "410001";      //履约告知单获取装车料车温区为空。
    /**
     * Three six-digit codes in one series; like the other six-digit codes they are compared as
     * whole strings.
     */
    public static final String ERR_CODE_VEHICLE_COLD_AREA_NOT_MATCH = "410002";     //待装运单与装车料车温区不符
    public static final String ERR_CODE_VEHICLE_WITH_EMPTY_COLD_AREA = "410003";    //空车不能装载带温区运单
    public static final String ERROR_CODE_JOINT_DISALLOW = "400042";  //请输入待交接箱包码
    /**
     * The two lock codes are adjacent numbers that differ only in their last digit, so each is
     * compared as a whole string.
     */
    public static final String ERR_CODE_CHECK_LEGAL = "30509327";  //不合法（当前派件任务正在锁封操作中）
    public static final String ERR_CODE_LOAD_CD = "30509328";  //当前派件任务正在锁封操作中
    //车辆停留异常上报信息错误日志链接
    public static final String ERROR_CODE_VEHICLE_STOP_EXCEPT = "400043";
    public final static String URL_QUERY_NOOB_BATCH_INFO = "noobBatchNoService/queryWaybillList";
    public final static String URL_QUERY_DECRYPT_DATA = "checkup/decryptData";
    public final static String URL_QUERY_TAIL_CARGO_LIST = "handover/queryTailCargoType";

    //难低效经停
    public final static String URL_VCLOAD_DETAIL = "advanceLoading/queryVCLoadedDetail";
    /**
     * The advance loading paths share the "advanceLoading/" prefix.
     */
    public static final String URL_ADVANCE_QUERY_VIRTURL_CONTAINERS = "advanceLoading/queryVContainer";    // 提前装车用   查询已经发货的提前装车任务列表
    public static final String URL_ADVANCE_SELECT_CONTAINERS_TO_LOAD = "advanceLoading/loadVContainer";
    public static final String URL_ADVANCE_CONTAINERS_OPERATE = "advanceLoading/maintainVContainer";
    public static final String URL_ADVANCE_CONTAINER_DETAIL = "advanceLoading/queryContentsDetail";

    public final static String HANDOVER_WI = "WI";
    public static final String URL_QUERY_TASK_BY_SCAN = "handover/queryTaskByScanV1";    //扫描条码查询出相应的装车任务

    /**
     * These five fill "1" and "3" to "6" of the scanned code type set whose other members are
     * CODE_DDS_TASK "2" and CODE_EMP "7".
     */
    public static final String CODE_HANDOVER = "1";
    public static final String CODE_OMCS_ID = "3";
    public static final String CODE_MAC = "4";
    public static final String CODE_LOCK = "5";
    public static final String CODE_VEHICLE = "6";
    public static final String CODE_LOAD_COLD_VEHICLE_NO_IN_CETS = "402";
    /**
     * An int, 10, unlike the String code types above it.
     */
    public static final int CODE_TYPE_CHOOSE_TASK = 10;

    /**
     * Content types run "1" to "8" with "99" apart from the rest; as strings, "1" to "8" sort in
     * numeric order because each is a single character, and "99" sorts after them.
     */
    public static final String CONTENT_TYPE_BAG = "1";
    public static final String CONTENT_TYPE_WAYBILL = "2";
    public static final String CONTENT_TYPE_BOX = "3";
    public static final String CONTENT_TYPE_DAIZI = "4";
    public static final String CONTENT_TYPE_MAIN = "5";
    public static final String CONTENT_TYPE_SUB = "6";
    public static final String CONTENT_TYPE_SUB_MAIN_BAG = "7";
    public static final String CONTENT_TYPE_CAGE = "8";
    public static final String CONTENT_TYPE_PLANK = "99";

    /**
     * Int forms of the load, unload and combined choices, matching HANDOVER_OPERATE_* in number
     * but not in type, so Integer.toString is needed before comparing one with the other.
     */
    public static final int CREATE_OPERATE_LOAD = 1;
    public static final int CREATE_OPERATE_UNLOAD = 2;
    public static final int CREATE_OPERATE_LOAD_UNLOAD = 3;

    public static final String DEPT_TYPE_JPZ = "1";

    /**
     * Scan "1" and input "2", equal to EDIT_INPUT_SCAN and EDIT_INPUT_KB.
     */
    public static final String ENTER_TYPE_SCAN = "1";
    public static final String ENTER_TYPE_INPUT = "2";

    /**
     * Bag "1" and waybill "2", the same as CONTENT_TYPE_BAG and CONTENT_TYPE_WAYBILL but one
     * higher than MORNING_DISPATCH_EXPRESS_BAG and MORNING_DISPATCH_EXPRESS_WAYBILL, which are "0"
     * and "1".
     */
    public static final String EXPRESS_BAG = "1";
    public static final String EXPRESS_WAYBILL = "2";
    /**
     * A camelCase property name, a different string from each of the hv_ type markers above.
     */
    public static final String EXPRESS_PROPERTY_HV = "easyStolen";

    public static final String GRID_SUB_MAIN_AOI_SORT = "aoiBuildBag/aoiSort";
    public static final String GRID_SUB_MAIN_DELETE_URL = "cellTempBag/deleteZmjCell";
    public static final String GRID_SUB_MAIN_REQUEST_URL = "cellTempBag/queryZmjCellInfo";

    public static final String HANDOVER_HIGH_LOSS = "high_loss";

    public static final String LANDING_MATCH_ACTION = "com.sf.leafnet.view.act.LandingMatchActivity";
    public static final String LOAD_DEST_CODE = "omcsDestCode";
    public static final String LOAD_KEY_MANAGER_MODEL = "managerModel";

    /**
     * OMCS_COMPLETE_OP_SEAL and OMCS_COMPLETE_OP_UNSEAL are ints 1 and 2, while OPERATE_SEAL and
     * OPERATE_UNSEAL later are Strings "2" and "3"; the same seal step has different numbers in
     * the two sets.
     */
    public static final String OMCS_BRANCH_LOAD = "1";
    public static final int OMCS_COMPLETE_OP_SEAL = 1;
    public static final int OMCS_COMPLETE_OP_UNSEAL = 2;
    /**
     * The delete scenes run "1" load, "2" unload, "3" unload with sort, one value each.
     */
    public static final String OMCS_DEL_SCENE_LOAD = "1";
    public static final String OMCS_DEL_SCENE_UNLOAD = "2";
    public static final String OMCS_DEL_SCENE_UNLOAD_SORT = "3";
    /**
     * OMCS_IS_FINAL is an int 5, while PARAM_OMCS_IS_FINAL below is a key string; they are
     * different things despite the shared words.
     */
    public static final int OMCS_IS_FINAL = 5;
    public static final String OMCS_KEY_INTENT_SEAL_OR_UNSEAL = "seal_or_unseal";
    public static final String OMCS_KEY_INTENT_UNSEAL_CODE = "unseal_first_lockcode";
    /**
     * The OMCS operation types are lower-case words compared exactly; "Load" does not equal
     * OMCS_OP_TYPE_LOAD.
     */
    public static final String OMCS_OP_TYPE_LOAD = "load";
    public static final String OMCS_OP_TYPE_SEAL = "seal";
    public static final String OMCS_OP_TYPE_UNLOAD = "unload";
    public static final String OMCS_OP_TYPE_UNSEAL = "unseal";
    public static final String OMCS_QUERY_DETAIL_COLD_TAG = "cold";
    /**
     * The OMCS query options reuse "1" and "2" across three small sets, so the constant chosen
     * decides the meaning.
     */
    public static final String OMCS_QUERY_DETAIL_FOR_OMCS_LOAD = "1";
    public static final String OMCS_QUERY_DETAIL_FOR_ADVANCE_LOAD = "2";
    public static final String OMCS_QUERY_LOAD_LIST_FOR_ADVANCE_LOAD = "1";
    public static final String OMCS_QUERY_WITH_SEAL_CODE = "1";
    public static final String OMCS_QUERY_WITH_REQUIRED_ID = "2";

    /**
     * The OPERATE_ values overlap within this run: "4" is both OPERATE_UNLOAD and
     * OPERATE_CHOOSE_TASK, "1" both OPERATE_LOAD and OPERATE_LOCK_CODE, "2" both OPERATE_SEAL and
     * OPERATE_MAC_ADDRESS, and "3" both OPERATE_UNSEAL and OPERATE_REQUIRE_ID; a value can be read
     * only once the field's set is known.
     */
    public static final String OPERATE_LOAD = "1";
    public static final String OPERATE_SEAL = "2";
    public static final String OPERATE_UNSEAL = "3";
    public static final String OPERATE_UNLOAD = "4";
    public static final String OPERATE_CHANGE = "5";
    public static final String OPERATE_IN_WAREHOUSE = "6";
    public static final String OPERATE_OUT_WAREHOUSE = "7";
    public static final String OPERATE_CHOOSE_TASK = "4";
    public static final String OPERATE_LOCK_CODE = "1";
    public static final String OPERATE_MAC_ADDRESS = "2";
    public static final String OPERATE_REQUIRE_ID = "3";
    /**
     * The code types run "1" lock code, "2" task, "3" handover, "4" lock MAC; handover is "3" here
     * but CODE_HANDOVER is "1".
     */
    public static final String OPERATE_CODE_TYPE_LOCK_CODE = "1";
    public static final String OPERATE_CODE_TYPE_TASK = "2";
    public static final String OPERATE_CODE_TYPE_HANDOVER = "3";
    public static final String OPERATE_CODE_TYPE_LOCK_MAC = "4";
    /**
     * Close lock, load vehicle and complete are "1", "2" and "3", one value each.
     */
    public static final String OPERATION_CLOSE_LOCK = "1";
    public static final String OPERATION_LOAD_VEHICLE = "2";
    public static final String OPERATION_COMPLETE = "3";

    public static final String PACKAGE_NULL_CODE = "30509319";

    /**
     * These PARAM_ keys are distinct strings; PARAM_LINE_CODE ("line_code") and
     * PARAM_LINE_CODE_NEW are separate keys and neither equals LOAD_DETAIL_LINE_CODE's "lineCode".
     */
    public static final String PARAM_ENTRANCE = "param_handover_entrance";
    public static final String PARAM_LINE_CODE = "line_code";
    public static final String PARAM_LINE_CODE_NEW = "line_code_new";
    public static final String PARAM_MORNING_DISPATCH_CONTENT_STATUS_UNSIGN = "0";
    public static final String PARAM_OMCS_CHOOSE_TASK_POSITION = "omcs_choose_task_position";
    public static final String PARAM_OMCS_COMPLETE_UPLOAD_BEAN = "complete_upload_bean";
    public static final String PARAM_OMCS_IS_FINAL = "omcs_unload_is_final";
    public static final String PARAM_OMCS_LOAD_ENTRANCE_ACTOIN = "omcs_load_entrance";
    public static final String PARAM_OMCS_LOAD_REQUIREDID = "omcs_load_task_requiredId";
    public static final String PARAM_OMCS_LOAD_TYPE = "omcs_load_type";
    public static final String PARAM_OMCS_UNLOAD_VEHICLE = "omcs_unload_vehicle_type";

    public static final String REGION_JOINT_POINT_CODE_KEY = "region_joint_point_code_key";

    /**
     * Request codes 4001 to 4007 in declaration order, one number each.
     */
    public static final int REQUEST_CODE_GRID_LOAD_MAIN = 4001;
    public static final int REQUEST_CODE_GRID_LOAD_LIST = 4002;
    public static final int REQUEST_LOAD_COLD_TEMP_REPORT = 4003;
    public static final int REQUEST_SEPARATE_TAKE_PHOTO_COMPLETE = 4004;
    public static final int REQUEST_LOAD_COLD_BATCH = 4005;
    public static final int REQUEST_LOAD_HIGH_VALUE = 4006;
    public static final int REQUEST_UNLOAD_HIGH_VALUE = 4007;

    /**
     * Fail "0" and success "1", equal to NO and YES.
     */
    public static final String RESULT_FAIL = "0";
    public static final String RESULT_SUCCESS = "1";

    public static final String SCS_OMS2_COLD = "SCS-OMS2-COLD";
    public static final String SORT_UNLOAD_TYPE = "1";
    public static final int SPECIAL_BUILD_TYPE_BAG = 1;
    public static final int SPECIAL_BUILD_TYPE_CAGE = 2;
    /**
     * Four-digit status strings that differ only in the last digit, "1000" for yes and "1001" for
     * no.
     */
    public static final String STATUS_PREPOSE_YES = "1000";
    public static final String STATUS_PREPOSE_NO = "1001";

    /**
     * Status tags are consecutive ints 0 to 3, with ALL at 0, the default of an unset int field,
     * so an unset tag compares equal to ALL.
     */
    public static final int TASK_STATUS_TAG_ALL = 0;
    public static final int TASK_STATUS_TAG_WAITING = 1;
    public static final int TASK_STATUS_TAG_LOADING = 2;
    public static final int TASK_STATUS_TAG_COMPLETE = 3;

    /**
     * The first three types are words and the last three are digit strings, "5", "6" and "12";
     * TYPE_IMPLEMENT_LOAD_CAR equals VALUE_LANDING_MATCH.
     */
    public static final String TYPE_ADVANCE_LOAD_WEIGHTING = "bigcus";
    public static final String TYPE_IMPLEMENT_LOAD_CAR = "landingMatch";
    public static final String TYPE_IMPLEMENT_PROVIDER = "companyInfo";
    public static final String TYPE_OMCS_LOAD_VEHICLE = "5";
    public static final String TYPE_OMCS_UNLOAD_VEHICLE = "6";
    public static final String TYPE_SORT_UNLOAD_ONE_BY_ONE = "12";

    /**
     * UNLOAD_VEHICLE_TAG, UN_LOAD_SORT and SORT_UNLOAD_TYPE all hold "1", so they compare equal;
     * UN_PLANE_TYPE "5" and UN_PLAN_TYPE_REFACTOR "6" follow.
     */
    public static final String UNLOAD_VEHICLE_TAG = "1";
    public static final String UN_LOAD_SORT = "1";
    public static final String UN_LOAD_SORT_FLAG = "2";
    public static final String UN_PLANE_TYPE = "5";
    public static final String UN_PLAN_TYPE_REFACTOR = "6";

    public static final String URL_ACHIEVE_VEHICLE_TASK_ = "handover/handoverFinished";
    public static final String URL_AGENT_HANDOVER_NO_WAYBILL_SUFFIX = "dt900Service/proxyTransferWithoutProxyWaybillNo";
    public static final String URL_AGENT_RECEIPT_NO_WAYBILL_SUFFIX = "dt900Service/proxyReceiveWithoutProxyWaybillNo";
    public static final String URL_CHECK_LEGAL = "handover/checkInDeptWaybillNoV1";
    public static final String URL_CHECK_SEAL_VEHICLE_TASK = "vehicleService/checkSealVehicleTask";
    public static final String URL_DELETE_WAYBILL_LISTS_BY_BAGIDS = "cellTempBag/deleteTempBagListByBagIds";
    public static final String URL_GETAOIPOINTV1 = "deptCodeAndDistributeCode/getAoiPointV1";
    /**
     * The KC finish, delete, upload, seal, unseal and one-key unload paths all sit under
     * "kcHandover/".
     */
    public static final String URL_KC_FINISH_TASK = "kcHandover/finishTask";
    public static final String URL_KC_SCAN_DELETE = "kcHandover/deleteFromKC";
    public static final String URL_KC_SCAN_UPLOAD = "kcHandover/loadAndUploadKcTask";
    public static final String URL_KC_SEAL = "kcHandover/seal";
    public static final String URL_KC_UNSEAL = "kcHandover/unseal";
    public static final String URL_KC_UPLOAD_UNLOAD_ONEKEY = "kcHandover/carUnload";
    /**
     * The five fpdHandover paths form their own group, each a distinct endpoint.
     */
    public static final String URL_MD_DELETE_WAYBILL = "fpdHandover/deleteWaybill";
    public static final String URL_MD_QUERY_TASK = "fpdHandover/queryTaskByScan";
    public static final String URL_MD_UPLOAD_TASK_INFO = "fpdHandover/uploadTaskInfo";
    public static final String URL_MD_VEHICLE_SEAL = "fpdHandover/sealVehicle";
    public static final String URL_MD_VEHICLE_UN_SEAL = "fpdHandover/unSealVehicle";
    public static final String URL_OMCS_UPLOAD_LICENSE_PLATE = "handover/uploadVehicleNoToGround";
    public static final String URL_QUERY_ALL_OMCS_TASKS_BY_REQUIREDID = "handover/queryAllTasksByRequireId";
    public static final String URL_QUERY_WAYBILL_LISTS_BY_BAGIDS = "cellTempBag/queryWaybillInfoListByBagIds";
    public static final String URL_SECOND_FEEDER = "dt900Service/twoWayConnectionReceive";
    public static final String URL_SECOND_FEEDER_DELIVERY = "dt900Service/twoWayConnectionSend";
    public static final String URL_TASK_DELETE_EXPRESS = "handover/deleteByContentNo";
    public static final String URL_UPLOAD_WAREHOUSE_LIST = "handover/uploadInDeptWaybillNoInfo";
    public static final String URL_UPLOAD_WAREHOUSE_LIST_EX = "handover/uploadInDeptWaybillNoInfoV1";
    public static final String URL_VEHICLE_GIS_CORRECT_REFACTOR = "aoiBuildBag/aoiSortCorrect";

    /**
     * Scan states run "0" none, "1" done, "2" extra; the first two equal EXPRESS_CURRENT_TYPE_NONE
     * and EXPRESS_CURRENT_TYPE_YET.
     */
    public static final String VEHICLE_ICWT_FLAG = "1";
    public static final String VEHICLE_TASK_SCAN_NONE = "0";
    public static final String VEHICLE_TASK_SCAN_YET = "1";
    public static final String VEHICLE_TASK_SCAN_EXTRA = "2";

}
