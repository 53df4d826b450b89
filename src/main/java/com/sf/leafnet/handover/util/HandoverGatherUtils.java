/*
 * Collects analytics events for the vehicle loading and unloading, sealing, warehouse and handover
 * screens, and sends them through SfGatherUtils.trackEvent. Most event methods put string values
 * into one shared static property map, usually passing each through getThreeUnaryStr so that null
 * or blank becomes an empty string, and then call trackEvent. trackEvent adds the org and employee
 * codes from UserInfo and the base properties before sending under a fixed event name. The gather*
 * helpers first pack their arguments into a HandoverGatherInfo and hand it to an on* method that
 * builds the map. uploadGather is different: it builds its own map from a HandoverGatherBean that
 * the OMCS or DDS task-summary methods fill. The map is created only by the private constructor,
 * so getInstance must run before any event method.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.bean.HandoverGatherBean;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//自动化埋点类
@SuppressWarnings("unchecked")
public class HandoverGatherUtils {

    /**
     * Last recognized device-model code, written by getGatherToolType. It starts as "" and keeps
     * its value across calls, so an unrecognized model reports whatever an earlier call stored.
     */
    private static String toolType = "";
    /**
     * Property key names. Each string is the exact key written into the event map, so changing a
     * value renames the field the tracking call receives, not only a local constant.
     */
    private static final String ALLOCATE_TRANSHIP = "allocate_tranship";
    private static final String AGENT_PACKAGE_NO = "agent_package_no";
    private static final String AGENT = "agent";
    private static final String BACKAGE_NUM = "backage_num";
    private static final String ALL_DOWNLOAD = "all_download";
    /**
     * Operator codes recomputed from UserInfo on every trackEvent call. Keeping them static only
     * carries the last values between calls; nothing else reads them.
     */
    private static String empCode = "";
    private static String orgCode = "";
    /**
     * The single map shared by all instance event methods. It is filled by the caller and then
     * sent by trackEvent, so one event's keys must be put and sent before the next event starts
     * writing.
     */
    private static Map<String, String> properties;
    private static final String RESULT = "result";
    private static final String ERROR_CODE = "error_code";
    private static final String RLS_ERROR = "rls_error";
    private static final String RFID_BIND_NO = "rfid_no";
    private static final String RFID_BIND_STATUS = "rfid_bind_status";
    private static final String RFID_BIND_LOAD_FORCE = "load_force_tag";
    private static final String HEAVY_BUSINESS_TYPE = "heavy_business_type";
    private static final String HEAVY_MIX_MARK = "heavy_mix_mark";
    private static final String HEAVY_MIX_INTERCEPTION_RESULT = "heavy_mix_Interception_result";
    private static final String OPERATION_TIME = "operation_time";
    private static final String OPREATER_NO = "opreater_no";
    private static final String OPREATER_DEPT = "opreater_dept";
    private static final String PARCEL_LOAD_COUNT = "parcel_load_count";
    private static final String REASON = "reason";
    private static final String RE_ROUTER_CODE = "re_route_code";
    private static final String MISS_PACKAGE = "miss_package";
    private static final String PACKAGE_NUM = "package_num";
    private static final String PACKAGE_NO = "package_no";
    private static final String ROUTER_CODE = "route_code";
    private static final String START_TIME = "start_time";
    private static final String STATUS = "status";
    private static final String TASK_CODE = "task_code";
    private static final String TASK_ID = "task_id";
    private static final String TASK_TYPE = "task_type";
    private static final String LOCATION_STATUS = "location_status";
    private static final String ADDITIONAL_PACKAGE = "additional_package";
    private static final String LOCK_CODE = "lock_code";
    private static final String LOCK_MAC_ADDRESS = "lock_MAC_address";
    private static final String RE_CAR_LABEL = "re_car_label";
    private static final String CAR_LABEL = "car_label";
    private static final String SUBMIT_LIST = "submit_list";
    private static final String SUBMIT_STATUS = "submit_status";
    private static final String BAG_NUM = "bag_num";
    private static final String CAR_NO = "car_no";
    private static final String END_TIME = "end_time";
    private static final String CABE_VIEW = "cabe_view";
    private static final String BUSINESS_TYPE = "business_type";
    private static final String BATCH = "batch";
    private static final String RECEIVER_NO = "receiver_no";
    private static final String ONE_TOUCH_SUBMIT = "one_touch_submit";
    private static final String TIPS_TIME = "tips_time";
    private static final String SMP_LOAD_COUNT = "smp_load_count";
    private static final String SMP_NOT_LOAD_COUNT = "smp_not_load_count";
    private static final String CONTAINER_LOAD_COUNT = "container_load_count";
    private static final String LOADING_PERCENT = "loading_percent";

    /**
     * Keys for the close-lock, seal and handover-screen events. Mixed case in values such as
     * Deliver_code or Loading_rate is part of the key that is sent.
     */
    private static final String CLOSE_CHOOSE = "close_choose";
    private static final String DELIVER_CODE = "Deliver_code";
    private static final String IF_OPEN = "if_open";
    private static final String LOADING_RATE = "Loading_rate";
    private static final String CLOSE_CAR_CODE = "close_car_code";
    private static final String DEMAND_ID = "demand_id";
    private static final String PROMPTLY_CLOSE = "promptly_close";

    private static final String CODE_TYPE = "code_type";
    private static final String ENTER_TYPE = "enter_type";
    private static final String BAG_NO = "bag_no";
    private static final String DESTINATION = "destination";
    private static final String CAGE_NUM = "cage_num";
    private static final String DELETE_AFTER_FINISH = "delete_afterFinish";
    private static final String IS_EXIST = "is_exist";
    private static final String IF_JOIN = "if_join";
    private static final String CODE_INFO = "code_info";
    private static final String IS_ROLLOVER = "is_Rollover";
    private static final String IS_INTERCEPTION = "is_Interception";
    private static final String MONTHLY_CARD_NO = "monthly_Card_No";
    private static final String CAR_LABEL_HEAVY_DEST = "car_label_heavy_destination";
    /**
     * Public code-type values: getDdsCodeType returns one of these and getExpressNo compares
     * against them, "1" for a package number and "2" for everything else.
     */
    public static final String CODE_TYPE_BAG = "1";
    public static final String CODE_TYPE_WAYBILL = "2";
    private static final String INTERCEPTION_RESULT = "Interception_result";
    private static final String MISS_BAG = "miss_bag";
    /**
     * Passed by trackEvent as both name arguments of SfGatherUtils.trackEvent, so every event sent
     * through trackEvent is attributed to this same name.
     */
    private static final String CLASS_NAME = "Handover";
    private static final String GRID_BATCH_COUNT = "grid_batch_count";

    /**
     * Lazily created singleton. It also drives the creation of the shared properties map, so the
     * map is null until the first getInstance call.
     */
    private static HandoverGatherUtils gatherUtils;
    private static final String NEW_CAR_LABEL = "new_car_label";
    private static final String TOOL_TYPE = "tool_type";


    /**
     * Private so that instances come only from getInstance. Creating the instance is what
     * allocates the shared properties map.
     */
    private HandoverGatherUtils() {
        initLoginBean();
    }

    /**
     * Synchronized so that two threads calling getInstance for the first time cannot both see null
     * and build two instances. The later event methods are not synchronized.
     */
    public synchronized static HandoverGatherUtils getInstance() {
        if (gatherUtils == null) {
            gatherUtils = new HandoverGatherUtils();
        }
        return gatherUtils;
    }


    /**
     * 初始化埋点属性集合
     */
    private static void initLoginBean() {
        // Creates a HashMap specifically because trackEvent casts the field to HashMap before
        // passing it to SfGatherUtils.addBasePropertyGather.
        properties = new HashMap<>();
    }

    private static void trackEvent(String eventName) {
        // The department key prefers the joint code when UserInfo has a non-blank one, falls back
        // to the org code, and uses "" when both are blank, so the value is never null.
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            orgCode = UserInfo.getJointCode();
        } else {
            orgCode = StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "";
        }
        empCode = StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "";
        // These are put after the caller's keys, so they override any same-named entries a caller
        // might have put.
        properties.put(OPREATER_DEPT, orgCode);
        properties.put(OPREATER_NO, empCode);

        // addBasePropertyGather takes a HashMap, which is why the cast is needed. Its return value
        // replaces the shared field, so later events keep writing into whatever map it returns.
        properties = SfGatherUtils.addBasePropertyGather((HashMap<String, String>) properties);
        // The event name argument is the only thing that tells the events of this class apart; the
        // second and third arguments are always CLASS_NAME here.
        SfGatherUtils.trackEvent(eventName, CLASS_NAME, CLASS_NAME, properties);
    }

    /**
     * 功能描述： 为三元组属性字段设置默认值
     */
    private String getThreeUnaryStr(String property) {
        // Default used on almost every property value: a null or blank string becomes "", so keys
        // are still sent with an empty value instead of null. For example, null becomes "" and
        // "T100" stays "T100".
        return StringUtil.isNotBlank(property) ? property : "";
    }

    /**
     * 功能描述：用于获取之岩保存的装车、卸车任务类型
     */
    public static String getGatherTaskType(String gatherTaskType) {
        // Maps the saved load and unload task types to the reported code: "D01" or "D02" gives
        // "2", "D03" or "D04" gives "1", and anything else, including null (TextUtils.equals
        // handles null), gives "".
        if (TextUtils.equals(gatherTaskType, "D01") || TextUtils.equals(gatherTaskType, "D02")) {
            return "2";
        } else if (TextUtils.equals(gatherTaskType, "D03") || TextUtils.equals(gatherTaskType, "D04")) {
            return "1";
        }
        return "";
    }

    /**
     * 功能描述： 获取码类型：
     * 1 包裹号
     * 2 运单号
     */
    public static String getDdsCodeType(String data) {
        // Only a value that WayBillUtils recognizes as a package number gets "1". Waybill numbers,
        // unrecognized text and null all fall through to "2".
        return WayBillUtils.isPackageNo(data) ? HandoverGatherUtils.CODE_TYPE_BAG : HandoverGatherUtils.CODE_TYPE_WAYBILL;
    }

    /**
     * 功能描述：单号与码类型相符时返回该单号，否则返回空串
     */
    public static String getExpressNo(String data, String ddsCodeTyoe) {
        // Returns the number only when its detected kind agrees with the code type. For example, a
        // package number passed with "2" returns "", and a waybill number passed with "2" returns
        // itself. The parameter spelling ddsCodeTyoe is as declared.
        if (WayBillUtils.isPackageNo(data) && TextUtils.equals(ddsCodeTyoe, HandoverGatherUtils.CODE_TYPE_BAG)) {
            return data;
        } else if (WayBillUtils.isWaybillNo(data) && TextUtils.equals(ddsCodeTyoe, HandoverGatherUtils.CODE_TYPE_WAYBILL)) {
            return data;
        }
        return "";
    }


    /** =========================== 掌岩“装车”模块上传接口开始 ================================*/

    /**
     * 功能描述： 输入扫码任务，点击确认
     *
     * @param taskCode      任务号
     * @param DeliverCode   交接单号
     * @param taskType      任务类型（01：揽件 ;02：运单交接;03：装车 ;04：调拨）
     * @param codeType      码类型（1：包裹码; 2：运单码）
     * @param enterType     输入方式
     * @param carLabel      工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param bagNo         集包号
     * @param packageNo     单号（包裹号/运单号）
     */
    public void onDdsInputLoadTask(String taskCode, String DeliverCode, String taskType,
                                   String codeType, String enterType, String carLabel, String bagNo, String packageNo) {
        // Clears the map first, so that no key from the previous event leaks into this one. Each
        // argument is then defaulted to "" before being put.
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(CODE_TYPE, getThreeUnaryStr(codeType));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(BAG_NO, getThreeUnaryStr(bagNo));
        properties.put(PACKAGE_NO, getThreeUnaryStr(packageNo));
        trackEvent("DeliverZXZC_001");
    }

    /**
     * 功能描述： 输入扫码任务，点击确认获取结果
     *
     * @param taskCode      任务号
     * @param DeliverCode   交接单号
     * @param taskType      任务类型（01：揽件 ;02：运单交接;03：装车 ;04：调拨）
     * @param codeType      码类型（1：包裹码; 2：运单码）
     * @param enterType     输入方式
     * @param carLabel      工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param bagNo         集包号
     * @param packageNo     单号（包裹号/运单号）
     * @param result        结果（0：成功; 1：失败; 2：报错提醒; 3：取消 )
     * @param reason        失败原因
     * @param errorCode     接口返回码
     * @param routeCode     路由码
     * @param reRouteCode   相信路由码
     * @param isInterception 是否需要拦截（0：不拦截; 1：拦截)
     * @param isRollover     是否需要翻单（0：无需翻单; 1：需要翻单)
     */
    public void onDdsInputLoadTaskResult(String taskCode, String DeliverCode, String taskType,
                                         String codeType, String enterType, String carLabel, String bagNo,
                                         String packageNo, String result, String reason, String errorCode,
                                         String routeCode, String reRouteCode, String isInterception, String isRollover) {
        // Same keys as onDdsInputLoadTask plus the scan outcome fields, so the request event
        // (_001) and its result event (_002) can be matched on task, deliver code and package
        // number.
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(CODE_TYPE, getThreeUnaryStr(codeType));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(BAG_NO, getThreeUnaryStr(bagNo));
        properties.put(PACKAGE_NO, getThreeUnaryStr(packageNo));
        properties.put(RESULT, getThreeUnaryStr(result));
        properties.put(REASON, getThreeUnaryStr(reason));
        properties.put(ERROR_CODE, getThreeUnaryStr(errorCode));
        properties.put(ROUTER_CODE, getThreeUnaryStr(routeCode));
        properties.put(RE_ROUTER_CODE, getThreeUnaryStr(reRouteCode));
        properties.put(IS_INTERCEPTION, getThreeUnaryStr(isInterception));
        properties.put(IS_ROLLOVER, getThreeUnaryStr(isRollover));
        trackEvent("DeliverZXZC_002");
    }


    /**
     * 功能描述： 待装车任务点击完成装车
     *
     * @param taskCode      任务号
     * @param DeliverCode   交接单号
     * @param taskType      任务类型（01：揽件 ;02：运单交接;03：装车 ;04：调拨）
     * @param carLabel      工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param submit_list   提交状态列表（未装车情况下不传，其他时候必传）
     * @param submit_status 提交状态（0：翻单装车; 1：追加装车; 2：扫描完成 )
     * @param bag_num       集包数
     * @param backage_num   散件数
     * @param miss_bag      应装集包未扫描的集包号
     */
    public void onDdsLoadTaskConfirm(String taskCode, String DeliverCode, String taskType, String carLabel, String submit_list, String submit_status,
                                     String bag_num, String backage_num, String miss_bag) {
        // Clears the map and records the finish-loading click with the submit list, submit status
        // and bag and loose-piece counts. All of these are passed as already-formatted strings and
        // defaulted to "".
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(SUBMIT_LIST, getThreeUnaryStr(submit_list));
        properties.put(SUBMIT_STATUS, getThreeUnaryStr(submit_status));
        properties.put(BAG_NUM, getThreeUnaryStr(bag_num));
        properties.put(BACKAGE_NUM, getThreeUnaryStr(backage_num));
        properties.put(MISS_BAG, getThreeUnaryStr(miss_bag));
        trackEvent("DeliverZXZC_003");
    }

    /**
     * 功能描述： 点击完成装车后获取结果
     *
     * @param taskCode      任务号
     * @param DeliverCode   交接单号
     * @param taskType      任务类型(01: 揽件   02:运单交接  03:装车  04:调拨）
     * @param carLabel      工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param submit_list   提交状态列表（未装车情况下不传，其他时候必传）
     * @param submit_status 提交状态（0：翻单装车; 1：追加装车; 2：扫描完成 )
     * @param bag_num       集包数
     * @param backage_num   散件数
     * @param miss_bag      应装集包未扫描的集包号
     * @param result        结果（0：成功;1：失败)
     * @param reason        失败原因
     * @param errorCode     接口返回码
     */
    public void onDdsLoadTaskConfirmResult(String taskCode, String DeliverCode, String taskType, String carLabel,
                                           String submit_list, String submit_status, String bag_num,
                                           String backage_num, String miss_bag, String result, String reason,
                                           String errorCode) {
        // Repeats every key of onDdsLoadTaskConfirm and adds result, reason and error code, so the
        // click (_003) and its outcome (_004) carry the same identifying values.
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(SUBMIT_LIST, getThreeUnaryStr(submit_list));
        properties.put(SUBMIT_STATUS, getThreeUnaryStr(submit_status));
        properties.put(BAG_NUM, getThreeUnaryStr(bag_num));
        properties.put(BACKAGE_NUM, getThreeUnaryStr(backage_num));
        properties.put(MISS_BAG, getThreeUnaryStr(miss_bag));

        properties.put(RESULT, getThreeUnaryStr(result));
        properties.put(REASON, getThreeUnaryStr(reason));
        properties.put(ERROR_CODE, getThreeUnaryStr(errorCode));
        trackEvent("DeliverZXZC_004");
    }

    /**
     * 功能描述：取消扫描后点击确定删除
     *
     * @param taskCode          任务号
     * @param DeliverCode       交接单号
     * @param taskType          任务类型(01: 揽件   02:运单交接  03:装车  04:调拨）
     * @param code_info         码信息
     * @param code_type         码类型
     * @param bag_no            包裹集包号
     * @param package_no        包裹/运单号
     */
    public void onDdsLoadTaskDelete(String taskCode, String DeliverCode, String taskType, String code_info, String code_type,
                                    String bag_no, String package_no) {
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        // Unlike the scan events, the delete events also record the device model code, which is
        // worked out at call time by getGatherToolType.
        properties.put(TOOL_TYPE, getThreeUnaryStr(getGatherToolType()));
        properties.put(CODE_INFO, getThreeUnaryStr(code_info));
        properties.put(CODE_TYPE, getThreeUnaryStr(code_type));
        properties.put(BAG_NO, getThreeUnaryStr(bag_no));
        properties.put(PACKAGE_NO, getThreeUnaryStr(package_no));
        trackEvent("DeliverZXZC_005");
    }

    /**
     * 获取埋点工具类型
     *
     * @return 1：HHT5 2：HHT6 3：HHT7，其他机型沿用上次的值
     */
    public String getGatherToolType() {
        // Checks HHT5, then HHT6, then HHT7 and stores the first match in toolType. No branch runs
        // on any other model, so the method returns "" until a recognized model has been seen.
        if (DeviceUtil.isModelHHT5()) {
            toolType = "1";
        } else if (DeviceUtil.isModelHHT6()) {
            toolType = "2";
        } else if (DeviceUtil.isModelHHT7()) {
            toolType = "3";
        }
        return toolType;
    }

    /**
     * 功能描述：取消扫描后点击确定删除获取结果
     *
     * @param taskCode          任务号
     * @param DeliverCode       交接单号
     * @param taskType          任务类型(01: 揽件   02:运单交接  03:装车  04:调拨）
     * @param code_info         码信息
     * @param code_type         码类型
     * @param bag_no            包裹集包号
     * @param package_no        包裹/运单号
     * @param result            结果（0：成功;1：失败)
     * @param reason            失败原因
     * @param errorCode         接口返回码
     */
    public void onDdsLoadTaskDeleteResult(String taskCode, String DeliverCode, String taskType, String code_info, String code_type,
                                          String bag_no, String package_no, String result, String reason,
                                          String errorCode) {
        // Delete result event. It carries the keys of onDdsLoadTaskDelete, including the freshly
        // looked-up tool type, plus the result, reason and error code.
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(TOOL_TYPE, getThreeUnaryStr(getGatherToolType()));
        properties.put(CODE_INFO, getThreeUnaryStr(code_info));
        properties.put(CODE_TYPE, getThreeUnaryStr(code_type));
        properties.put(BAG_NO, getThreeUnaryStr(bag_no));
        properties.put(PACKAGE_NO, getThreeUnaryStr(package_no));
        properties.put(RESULT, getThreeUnaryStr(result));
        properties.put(REASON, getThreeUnaryStr(reason));
        properties.put(ERROR_CODE, getThreeUnaryStr(errorCode));
        trackEvent("DeliverZXZC_006");
    }

    /** =========================== 掌岩“装车”模块上传接口结束 ================================*/

    /** =========================== 掌岩“卸车”模块上传接口开始 ================================*/

    /**
     * 功能描述：批量扫描点击卸车任务完成后的点击一键提交
     *
     * @param taskCode          任务号
     * @param DeliverCode       交接单号
     * @param taskType          任务类型(01: 揽件   02:运单交接  03:装车  04:调拨）
     * @param submit_list       提交状态列表（未装车情况下不传，其他时候必传）
     * @param car_label         工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param bag_num           集包数
     * @param backage_num       散件数
     */
    public void onDdsUnLoadTaskAkeyConfirm(String taskCode, String DeliverCode, String taskType, String submit_list,
                                           String car_label, String bag_num, String backage_num) {
        // One-tap submit after a batch unload scan. It clears the map and sends the submit list,
        // car label and the two counts, each defaulted to "".
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(SUBMIT_LIST, getThreeUnaryStr(submit_list));
        properties.put(BAG_NUM, getThreeUnaryStr(bag_num));
        properties.put(CAR_LABEL, getThreeUnaryStr(car_label));
        properties.put(BACKAGE_NUM, getThreeUnaryStr(backage_num));
        trackEvent("DeliverZXXC_001");
    }

    /**
     * 功能描述：批量扫描点击卸车任务完成后获取结果
     *
     * @param taskCode          任务号
     * @param DeliverCode       交接单号
     * @param taskType          任务类型(01: 揽件   02:运单交接  03:装车  04:调拨）
     * @param submit_list       提交状态列表（未装车情况下不传，其他时候必传）
     * @param car_label         工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param bag_num           集包数
     * @param backage_num       散件数
     * @param result            结果（0：成功;1：失败)
     * @param reason            失败原因
     * @param errorCode         接口返回码
     */
    public void onDdsUnLoadTaskAkeyConfirmResult(String taskCode, String DeliverCode, String taskType, String submit_list,
                                                 String car_label, String bag_num, String backage_num,
                                                 String result, String reason, String errorCode) {
        // Outcome of the one-tap submit. It carries the same keys as onDdsUnLoadTaskAkeyConfirm
        // plus result, reason and error code, under the matching _002 event.
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(SUBMIT_LIST, getThreeUnaryStr(submit_list));
        properties.put(BAG_NUM, getThreeUnaryStr(bag_num));
        properties.put(CAR_LABEL, getThreeUnaryStr(car_label));
        properties.put(BACKAGE_NUM, getThreeUnaryStr(backage_num));
        properties.put(RESULT, getThreeUnaryStr(result));
        properties.put(REASON, getThreeUnaryStr(reason));
        properties.put(ERROR_CODE, getThreeUnaryStr(errorCode));
        trackEvent("DeliverZXXC_002");
    }

    /**
     * 功能描述：卸车任务点击完成卸车 输入扫码
     *
     * @param taskCode          任务号
     * @param DeliverCode       交接单号
     * @param taskType          任务类型(01: 揽件   02:运单交接  03:装车  04:调拨）
     * @param code_type         码类型（1：包裹码; 2：运单码）
     * @param enterType         输入方式
     * @param carLabel          工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param bagNo             集包号
     * @param packageNo         单号（包裹号/运单号）
     */
    public void onDdsInputUnLoadTask(String taskCode, String DeliverCode, String taskType,
                                     String code_type, String enterType, String carLabel,
                                     String bagNo, String packageNo) {
        // Unload scan input. The keys mirror the load-side onDdsInputLoadTask, but the event is
        // sent under the unload event family.
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(CODE_TYPE, getThreeUnaryStr(code_type));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(BAG_NO, getThreeUnaryStr(bagNo));
        properties.put(PACKAGE_NO, getThreeUnaryStr(packageNo));
        trackEvent("DeliverZXXC_003");
    }

    /**
     * 功能描述：卸车任务点击完成卸车 输入扫码获取结果
     *
     * @param taskCode          任务号
     * @param DeliverCode       交接单号
     * @param taskType          任务类型(01: 揽件   02:运单交接  03:装车  04:调拨）
     * @param code_type         码类型（1：包裹码; 2：运单码）
     * @param enterType         输入方式
     * @param carLabel          工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param bagNo             集包号
     * @param packageNo         单号（包裹号/运单号）
     * @param result            结果（0：成功;1：失败)
     * @param reason            失败原因
     * @param is_exist          是否已添加(1：是 0：否)
     * @param if_join           是否继续加入卸车清单（1：是 0：否）
     */
    public void onDdsInputUnLoadTaskResult(String taskCode, String DeliverCode, String taskType,
                                           String code_type, String enterType, String carLabel,
                                           String bagNo, String packageNo, String result, String reason, String is_exist, String if_join) {
        // Unload scan result. Instead of an error code it reports is_exist (already in the list)
        // and if_join (added anyway), both as the "1"/"0" strings the caller supplies.
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(CODE_TYPE, getThreeUnaryStr(code_type));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(BAG_NO, getThreeUnaryStr(bagNo));
        properties.put(PACKAGE_NO, getThreeUnaryStr(packageNo));
        properties.put(RESULT, getThreeUnaryStr(result));
        properties.put(REASON, getThreeUnaryStr(reason));
        properties.put(IS_EXIST, getThreeUnaryStr(is_exist));
        properties.put(IF_JOIN, getThreeUnaryStr(if_join));
        trackEvent("DeliverZXXC_004");
    }

    /**
     * 功能描述：卸车任务点击完成卸车
     *
     * @param taskCode          任务号
     * @param DeliverCode       交接单号
     * @param taskType          任务类型(01: 揽件   02:运单交接  03:装车  04:调拨）
     * @param carLabel          工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param submit_list       提交状态列表（未装车情况下不传，其他时候必传）
     * @param submit_status     提交状态 (0：正常卸车 1：暂停卸车)
     * @param bag_num           集包数
     * @param backage_num       散件数
     * @param miss_bag          应卸集包未扫描的集包号
     */
    public void onDdsUnLoadTaskConfirm(String taskCode, String DeliverCode, String taskType, String carLabel,
                                       String submit_list, String submit_status, String bag_num, String backage_num, String miss_bag) {
        // Finish-unloading click. Here submit_status carries the unload meanings (normal or
        // paused), not the load-side values used by onDdsLoadTaskConfirm.
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(SUBMIT_LIST, getThreeUnaryStr(submit_list));
        properties.put(SUBMIT_STATUS, getThreeUnaryStr(submit_status));
        properties.put(BAG_NUM, getThreeUnaryStr(bag_num));
        properties.put(BACKAGE_NUM, getThreeUnaryStr(backage_num));
        properties.put(MISS_BAG, getThreeUnaryStr(miss_bag));
        trackEvent("DeliverZXXC_005");
    }

    /**
     * 功能描述：卸车任务点击完成卸车后获取结果
     *
     * @param taskCode          任务号
     * @param DeliverCode       交接单号
     * @param taskType          任务类型(01: 揽件   02:运单交接  03:装车  04:调拨）
     * @param carLabel          工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param submit_list       提交状态列表（未装车情况下不传，其他时候必传）
     * @param submit_status     提交状态 (0：正常卸车 1：暂停卸车)
     * @param bag_num           集包数
     * @param backage_num       散件数
     * @param miss_bag          应卸集包未扫描的集包号
     * @param result            结果（0：成功;1：失败)
     * @param reason            失败原因
     * @param errorCode         接口返回码
     */
    public void onDdsUnLoadTaskConfirmResult(String taskCode, String DeliverCode, String taskType, String carLabel,
                                             String submit_list, String submit_status, String bag_num, String backage_num,
                                             String miss_bag, String result, String reason, String errorCode) {
        // Outcome of the finish-unloading click. It carries every key of onDdsUnLoadTaskConfirm
        // plus result, reason and error code.
        properties.clear();
        properties.put(TASK_CODE, getThreeUnaryStr(taskCode));
        properties.put(DELIVER_CODE, getThreeUnaryStr(DeliverCode));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(SUBMIT_LIST, getThreeUnaryStr(submit_list));
        properties.put(SUBMIT_STATUS, getThreeUnaryStr(submit_status));
        properties.put(BAG_NUM, getThreeUnaryStr(bag_num));
        properties.put(BACKAGE_NUM, getThreeUnaryStr(backage_num));
        properties.put(MISS_BAG, getThreeUnaryStr(miss_bag));
        properties.put(RESULT, getThreeUnaryStr(result));
        properties.put(REASON, getThreeUnaryStr(reason));
        properties.put(ERROR_CODE, getThreeUnaryStr(errorCode));
        trackEvent("DeliverZXXC_006");
    }

    /** =========================== 掌岩“卸车”模块上传接口结束 ================================*/

    /** =========================== 掌岩交接单模块上传接口开始 ================================*/

    /**
     * 功能描述：在交接单界面，点击返回按钮
     *
     * @param taskType          任务类型（01：揽件 ;02：运单交接;03：装车 ;04：调拨）
     * @param carLabel          工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param receiverNo        接受点网点编号
     */
    public void onHandoverTaskOnBack(String taskType, String carLabel, String receiverNo) {
        // receiverNo is put as passed, without getThreeUnaryStr, so a null argument becomes a null
        // map value instead of "".
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(RECEIVER_NO, receiverNo);
        trackEvent("DeliverBack_001");
    }

    /**
     * 功能描述：在交接单界面，输入交接点网点编号
     *
     * @param code_type         码类型（1：包裹/集包； 2：运单）
     * @param receiverNo        接受点网点编号
     * @param enterType         输入方式
     * @param bagNo             包裹集包号
     * @param packageNo         包裹号
     */
    public void onDeliveryInput(String code_type, String receiverNo,
                                String enterType, String bagNo, String packageNo) {
        // Only code_type and receiver_no are defaulted. enter_type, bag_no and package_no are
        // stored exactly as passed, null included.
        properties.put(CODE_TYPE, getThreeUnaryStr(code_type));
        properties.put(RECEIVER_NO, getThreeUnaryStr(receiverNo));
        properties.put(ENTER_TYPE, enterType);
        properties.put(BAG_NO, bagNo);
        properties.put(PACKAGE_NO, packageNo);
        trackEvent("DeliverDWCC_001");
    }

    /**
     * 功能描述：在交接单界面，输入交接点网点编号后获取对应结果
     *
     * @param code_type         码类型（1：包裹/集包； 2：运单）
     * @param receiverNo        接受点网点编号
     * @param enterType         输入方式
     * @param bagNo             包裹集包号
     * @param packageNo         包裹号
     * @param result            结果（0：成功;1：失败）
     * @param reason            失败原因
     * @param errorCode         返回码
     */
    public void onDeliveryInputResult(String code_type, String receiverNo,
                                      String enterType, String bagNo, String packageNo,
                                      String result, String reason, String errorCode) {
        // Of the values here, only code_type and receiver_no go through getThreeUnaryStr; the
        // rest, including result and error code, keep null if null is passed.
        properties.put(CODE_TYPE, getThreeUnaryStr(code_type));
        properties.put(RECEIVER_NO, getThreeUnaryStr(receiverNo));
        properties.put(ENTER_TYPE, enterType);
        properties.put(BAG_NO, bagNo);
        properties.put(PACKAGE_NO, packageNo);
        properties.put(RESULT, result);
        properties.put(REASON, reason);
        properties.put(ERROR_CODE, errorCode);
        trackEvent("DeliverDWCC_002");
    }

    /**
     * 功能描述：在交接单界面，输入装车标签后
     *
     * @param carLabel         工作签号
     * @param enterType        输入方式
     * @param destination      目的地
     * @param demandId         需求Id
     * @param taskId           任务id
     */
    public void onNewCarLabelInput(String carLabel, String enterType, String destination,
                                      String demandId, String taskId) {
        // The destination is sent under the literal key destination_code, not the DESTINATION
        // constant used by the loading-summary event.
        properties.put("destination_code", getThreeUnaryStr(destination));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(DEMAND_ID, getThreeUnaryStr(demandId));
        properties.put(TASK_ID, getThreeUnaryStr(taskId));
        trackEvent("DeliverZCX_001");
    }

    /**
     * 功能描述：在交接单界面，输入装车标签结果后
     *
     * @param carLabel         工作签号
     * @param enterType        输入方式
     * @param demandId         需求Id
     * @param taskId           任务id
     * @param result           结果（0：成功;1：失败）
     * @param reason           失败原因
     * @param errorCode        返回码
     */
    public void onNewCarLabelInputResult(String carLabel, String enterType,
                                      String demandId, String taskId, String result, String reason, String errorCode) {
        // The result counterpart of onNewCarLabelInput. It does not send the destination key, only
        // the label, input way, ids and the outcome fields.
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(DEMAND_ID, getThreeUnaryStr(demandId));
        properties.put(TASK_ID, getThreeUnaryStr(taskId));
        properties.put(RESULT, getThreeUnaryStr(result));
        properties.put(REASON, getThreeUnaryStr(reason));
        properties.put(ERROR_CODE, getThreeUnaryStr(errorCode));
        trackEvent("DeliverZCX_002");
    }

    /**
     * 功能描述：在交接单界面，输入装车扫描信息
     *
     * @param codeType         码类型（1：包裹/集包； 2：运单）
     * @param carLabel         工作签号
     * @param enterType        输入方式
     * @param demandId         需求Id
     * @param taskId           任务id
     * @param bag_no           包裹集包号
     * @param package_no       包裹号
     */
    public void onNewLoadTaskInput(String codeType, String carLabel, String enterType,
                                    String demandId, String taskId, String bag_no, String package_no) {
        // Scan input on the new handover screen. It is identified by demand id and task id instead
        // of the task code and deliver code used by the older load events.
        properties.put(CODE_TYPE, getThreeUnaryStr(codeType));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(BAG_NO, getThreeUnaryStr(bag_no));
        properties.put(PACKAGE_NO, getThreeUnaryStr(package_no));
        properties.put(DEMAND_ID, getThreeUnaryStr(demandId));
        properties.put(TASK_ID, getThreeUnaryStr(taskId));
        trackEvent("DeliverZCX_003");
    }

    /**
     * 功能描述：在交接单界面，输入装车扫描信息后
     *
     * @param codeType         码类型（1：包裹/集包； 2：运单）
     * @param carLabel         工作签号
     * @param enterType        输入方式
     * @param demandId         需求Id
     * @param taskId           任务id
     * @param bag_no           包裹集包号
     * @param package_no       包裹号
     * @param result           结果（0：成功;1：失败）
     * @param reason           失败原因
     * @param errorCode        返回码
     * @param isInterception   是否拦截
     * @param isRollover       是否翻单
     */
    public void onNewLoadTaskInputResult(String codeType, String carLabel, String enterType,
                                       String demandId, String taskId, String bag_no, String package_no, String result,
                                       String reason, String errorCode, String isInterception, String isRollover) {
        // Result counterpart of onNewLoadTaskInput. It adds the outcome together with the
        // interception and rollover flags, all defaulted to "".
        properties.put(CODE_TYPE, getThreeUnaryStr(codeType));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(BAG_NO, getThreeUnaryStr(bag_no));
        properties.put(PACKAGE_NO, getThreeUnaryStr(package_no));
        properties.put(DEMAND_ID, getThreeUnaryStr(demandId));
        properties.put(TASK_ID, getThreeUnaryStr(taskId));
        properties.put(RESULT, getThreeUnaryStr(result));
        properties.put(REASON, getThreeUnaryStr(reason));
        properties.put(ERROR_CODE, getThreeUnaryStr(errorCode));
        properties.put(IS_INTERCEPTION, getThreeUnaryStr(isInterception));
        properties.put(IS_ROLLOVER, getThreeUnaryStr(isRollover));
        trackEvent("DeliverZCX_004");
    }

    /**
     * 功能描述：在交接单界面，点击整车删除单个集包
     *
     * @param taskType         任务类型(01: 揽件   02:运单交接  03:装车  04:调拨)
     * @param carLabel         工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param demandId         需求Id
     * @param taskId           任务id
     * @param code_info        码信息
     * @param code_type        码类型（1：集包； 2：单件）
     * @param bag_no           包裹集包号
     * @param package_no       包裹号
     */
    public void onNewLoadTaskDelete(String taskType, String carLabel, String demandId,
                                             String taskId, String code_info, String code_type, String bag_no, String package_no) {
        properties.put(CODE_TYPE, getThreeUnaryStr(code_type));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(BAG_NO, getThreeUnaryStr(bag_no));
        properties.put(PACKAGE_NO, getThreeUnaryStr(package_no));
        properties.put(DEMAND_ID, getThreeUnaryStr(demandId));
        properties.put(TASK_ID, getThreeUnaryStr(taskId));
        // The second getThreeUnaryStr wrap does not change the value, because the inner call
        // already turns null or blank into "".
        properties.put(TOOL_TYPE, getThreeUnaryStr(getThreeUnaryStr(getGatherToolType())));
        properties.put(CODE_INFO, getThreeUnaryStr(code_info));
        trackEvent("DeliverZCX_005");
    }

    /**
     * 功能描述：在交接单界面，点击整车删除单个集包后获取结果
     *
     * @param taskType         任务类型(01: 揽件   02:运单交接  03:装车  04:调拨)
     * @param carLabel         工作签号（笼车上贴的一码多件的笼车标签或集包标签）
     * @param demandId         需求Id
     * @param taskId           任务id
     * @param code_info        码信息
     * @param code_type        码类型（1：集包； 2：单件）
     * @param bag_no           包裹集包号
     * @param package_no       包裹号
     * @param reason           失败原因
     * @param errorCode        返回码
     * @param result           结果（0：成功;1：失败）
     */
    public void onNewLoadTaskDeleteResult(String taskType, String carLabel, String demandId,
                                        String taskId, String code_info, String code_type, String bag_no, String package_no,
                                        String reason, String errorCode, String result) {
        // Result counterpart of onNewLoadTaskDelete. It carries the same keys plus result, reason
        // and error code.
        properties.put(CODE_TYPE, getThreeUnaryStr(code_type));
        properties.put(CAR_LABEL, getThreeUnaryStr(carLabel));
        properties.put(TASK_TYPE, getThreeUnaryStr(taskType));
        properties.put(BAG_NO, getThreeUnaryStr(bag_no));
        properties.put(PACKAGE_NO, getThreeUnaryStr(package_no));
        properties.put(DEMAND_ID, getThreeUnaryStr(demandId));
        properties.put(TASK_ID, getThreeUnaryStr(taskId));
        properties.put(TOOL_TYPE, getThreeUnaryStr(getThreeUnaryStr(getGatherToolType())));
        properties.put(CODE_INFO, getThreeUnaryStr(code_info));
        properties.put(RESULT, getThreeUnaryStr(result));
        properties.put(REASON, getThreeUnaryStr(reason));
        properties.put(ERROR_CODE, getThreeUnaryStr(errorCode));
        trackEvent("DeliverZXZC_006");
    }

    /**
     * Records a licence-plate entry for sealing under the literal key license_plate_number,
     * together with the device tool type.
     */
    public void onNewSealLicenseInput(String licensePlateNumber, String enterType,
                                      String demandId, String taskId) {
        properties.put("license_plate_number", getThreeUnaryStr(licensePlateNumber));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(DEMAND_ID, getThreeUnaryStr(demandId));
        properties.put(TASK_ID, getThreeUnaryStr(taskId));
        properties.put(TOOL_TYPE, getThreeUnaryStr(getThreeUnaryStr(getGatherToolType())));
        trackEvent("DeliverFCX_001");
    }

    /**
     * Outcome of the licence-plate entry. It sends the same plate, input way and ids as
     * onNewSealLicenseInput plus the outcome fields, but no tool type.
     */
    public void onNewSealLicenseInputResult(String licensePlateNumber, String enterType,
                                            String demandId, String taskId, String result, String reason, String errorCode) {
        properties.put("license_plate_number", getThreeUnaryStr(licensePlateNumber));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(DEMAND_ID, getThreeUnaryStr(demandId));
        properties.put(TASK_ID, getThreeUnaryStr(taskId));
        properties.put(RESULT, getThreeUnaryStr(result));
        properties.put(REASON, getThreeUnaryStr(reason));
        properties.put(ERROR_CODE, getThreeUnaryStr(errorCode));
        trackEvent("DeliverFCX_002");
    }

    /**
     * Records a seal-code entry. The code goes under close_car_code, the same key the seal and
     * unseal events use.
     */
    public void onNewSealVehicleCodeInput(String closeCarCode, String enterType,
                                            String demandId, String taskId) {
        properties.put(CLOSE_CAR_CODE, getThreeUnaryStr(closeCarCode));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(DEMAND_ID, getThreeUnaryStr(demandId));
        properties.put(TASK_ID, getThreeUnaryStr(taskId));
        trackEvent("DeliverFCX_003");
    }

    /**
     * Outcome of the seal-code entry. It has the keys of onNewSealVehicleCodeInput plus result,
     * reason and error code.
     */
    public void onNewSealVehicleCodeInputResult(String closeCarCode, String enterType,
                                          String demandId, String taskId,
                                          String result, String reason, String errorCode) {
        properties.put(CLOSE_CAR_CODE, getThreeUnaryStr(closeCarCode));
        properties.put(ENTER_TYPE, getThreeUnaryStr(enterType));
        properties.put(DEMAND_ID, getThreeUnaryStr(demandId));
        properties.put(TASK_ID, getThreeUnaryStr(taskId));
        properties.put(RESULT, getThreeUnaryStr(result));
        properties.put(REASON, getThreeUnaryStr(reason));
        properties.put(ERROR_CODE, getThreeUnaryStr(errorCode));
        trackEvent("DeliverFCX_004");
    }

    /**
     * 装车详情埋点
     * @param taskType 任务类型
     * @param taskCode 任务号
     * @param deliverCode 交接单号
     * @param carLabel 工作签号
     * @param packageNo 单号
     * @param result 结果
     * @param reason 给出失败原因
     * @param errorCode 远端返回码
     */
    public void gatherLoadDetail(String taskType, String taskCode, String deliverCode, String carLabel,
                                 String packageNo,String result,
                                 String reason, String errorCode) {
        // Wraps the arguments in a fresh HandoverGatherInfo so they can go through the same
        // builder as gatherLoadDetailEx. Heavy, RFID and monthly-card fields are left as a new
        // instance holds them, and getThreeUnaryStr sends null or blank as "".
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setTask_type(taskType);
        gatherInfo.setTask_code(taskCode);
        gatherInfo.setDeliver_code(deliverCode);
        gatherInfo.setCar_label(carLabel);
        gatherInfo.setPackage_no(packageNo);
        gatherInfo.setResult(result);
        gatherInfo.setReason(reason);
        gatherInfo.setError_code(errorCode);
        onHandoverLoadVehicleDetail(gatherInfo);
    }

    /**
     * 功能描述：掌岩装车时，扫码所有接口返回拦截信息。
     *
     * @param taskType           任务类型(01: 揽件   02:运单交接  03:装车  04:调拨)
     * @param taskCode           任务号
     * @param deliverCode        交接单号
     * @param carLabel           工作签号
     * @param packageNo          单号
     * @param interceptionResult 拦截原因（0：待提货 1: 转运 2:其他）
     * @param demandId           需求ID
     * @param taskId             任务ID
     */
    public void gatherLoadIntercept(String taskType, String taskCode, String deliverCode, String carLabel, String packageNo,
                                    String interceptionResult, String demandId, String taskId) {
        // Builds an interception record without an error code and sends it through
        // onHandoverLoadVehicleIntercept, which clears the shared map before filling it.
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setTask_type(taskType);
        gatherInfo.setTask_code(taskCode);
        gatherInfo.setDeliver_code(deliverCode);
        gatherInfo.setCar_label(carLabel);
        gatherInfo.setPackage_no(packageNo);
        gatherInfo.setInterception_result(interceptionResult);
        gatherInfo.setDemand_id(demandId);
        gatherInfo.setTask_id(taskId);
        onHandoverLoadVehicleIntercept(gatherInfo);
    }

    /**
     * 功能描述：掌岩装车时，扫码所有接口返回拦截信息。
     *
     * @param taskType           任务类型(01: 揽件   02:运单交接  03:装车  04:调拨)
     * @param taskCode           任务号
     * @param deliverCode        交接单号
     * @param carLabel           工作签号
     * @param packageNo          单号
     * @param interceptionResult 拦截原因（0：待提货 1: 转运 2:其他）
     * @param demandId           需求ID
     * @param taskId             任务ID
     * @param errorCode          错误码 (0：成功 1：失败)
     */
    public void gatherLoadIntercept(String taskType, String taskCode, String deliverCode, String carLabel, String packageNo,
                                    String interceptionResult, String demandId, String taskId, String errorCode) {
        // Same as the other overload but also sets the error code, so the intercept event carries
        // error_code instead of leaving it at the new bean's value.
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setTask_type(taskType);
        gatherInfo.setTask_code(taskCode);
        gatherInfo.setDeliver_code(deliverCode);
        gatherInfo.setCar_label(carLabel);
        gatherInfo.setPackage_no(packageNo);
        gatherInfo.setInterception_result(interceptionResult);
        gatherInfo.setDemand_id(demandId);
        gatherInfo.setTask_id(taskId);
        gatherInfo.setError_code(errorCode);
        onHandoverLoadVehicleIntercept(gatherInfo);
    }

    /**
     * 功能描述：掌岩“装车”时，对扫描的集包号进行删除操作。
     *
     * @param taskType           任务类型(01: 揽件   02:运单交接  03:装车  04:调拨)
     * @param taskCode           任务号
     * @param deliverCode        交接单号
     * @param carLabel           工作签号
     * @param packageNo          单号
     * @param reason             给出失败原因
     * @param demandId           需求ID
     * @param taskId             任务ID
     * @param errorCode          错误码 (0：成功 1：失败)
     * @param deleteAfterFinish  完成装车后删除(0：否1：是)
     * @param result             扫描结果(0：成功1：失败)
     */
    public void gatherLoadDelete(String taskType, String taskCode, String deliverCode, String carLabel, String packageNo,
                                 String reason, String demandId, String taskId, String errorCode,
                                 String deleteAfterFinish, String result) {
        // Packs the delete outcome into a HandoverGatherInfo and sends it through
        // onHandoverLoadVehicleDelete, which decides which of these fields become event keys.
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setTask_type(taskType);
        gatherInfo.setTask_code(taskCode);
        gatherInfo.setDeliver_code(deliverCode);
        gatherInfo.setCar_label(carLabel);
        gatherInfo.setPackage_no(packageNo);
        gatherInfo.setReason(reason);
        gatherInfo.setDemand_id(demandId);
        gatherInfo.setTask_id(taskId);
        gatherInfo.setError_code(errorCode);
        gatherInfo.setDelete_afterFinish(deleteAfterFinish);
        gatherInfo.setResult(result);
        onHandoverLoadVehicleDelete(gatherInfo);
    }

    /**
     * 功能描述：装车出仓页扫码输入时统计数据，所有输入都需要统计
     *
     * @param receiverNo  接受点网点编号
     * @param businessType 业务类型
     * @param packageNo 包裹号或运单号，逗号分隔，上报其个数
     * @param view 视图
     * @param start_time 开始操作时间
     * @param end_time 结束操作时间
     */
    public void gatherHandoverInOutWarehouse(String receiverNo, String businessType, String packageNo, String view,
                                             String start_time, String end_time) {
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setReceiver_no(receiverNo);
        gatherInfo.setBusiness_type(businessType);
        // The package list is replaced by the count that StringUtil.getSplitJointSize returns for
        // the comma-separated string, so this event reports how many numbers were scanned, not the
        // numbers themselves.
        gatherInfo.setPackage_no(String.valueOf(StringUtil.getSplitJointSize(packageNo, ",")));
        gatherInfo.setCabe_view(view);
        gatherInfo.setStart_time(start_time);
        gatherInfo.setEnd_time(end_time);
        onHandoverInOutWarehouse(gatherInfo);
    }

    /**
     * 装车详情数据埋点
     * @param gatherInfo 装车详情实体
     */
    public void gatherLoadDetailEx(HandoverGatherInfo gatherInfo) {
        // Lets a caller that already filled a HandoverGatherInfo, including the heavy-cargo and
        // RFID fields, send the load-detail event directly.
        onHandoverLoadVehicleDetail(gatherInfo);
    }

    /**
     * 功能描述：装车出仓页扫码输入时统计数据，所有输入都需要统计
     *  @param receiverNo  接受点网点编号
     * @param businessType 业务类型
     * @param packageNo 包裹号或运单号
     * @param view 视图
     * @param start_time 开始操作时间
     * @param end_time 结束操作时间
     * @param result 操作结果
     * @param reason 失败原因
     */
    public void gatherHandoverInOutWarehouse(String receiverNo, String businessType, String packageNo, String view,
                                             String start_time, String end_time, String result, String reason) {
        // Unlike the six-argument overload, packageNo is passed on as given, not converted to a
        // count, and result and reason are also set on the bean.
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setReceiver_no(receiverNo);
        gatherInfo.setBusiness_type(businessType);
        gatherInfo.setPackage_no(packageNo);
        gatherInfo.setCabe_view(view);
        gatherInfo.setStart_time(start_time);
        gatherInfo.setEnd_time(end_time);
        gatherInfo.setResult(result);
        gatherInfo.setReason(reason);
        onHandoverInOutWarehouse(gatherInfo);
    }

    /**
     * 功能描述：当扫码打印接口返回拦截标签则上报数据
     *
     * @param businessType 业务类型
     * @param receiverNo  接受点网点编号
     * @param packageNo 包裹号或运单号
     * @param interception_result 拦截原因
     */
    public void gatherInOutWarehouseIntercept(String businessType, String receiverNo, String packageNo,
                                             String interception_result) {
        // Packs the interception data and sends it through onHandoverInOutWarehouseIntercept,
        // which clears the map and defaults each value to "".
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setBusiness_type(businessType);
        gatherInfo.setReceiver_no(receiverNo);
        gatherInfo.setPackage_no(packageNo);
        gatherInfo.setInterception_result(interception_result);
        onHandoverInOutWarehouseIntercept(gatherInfo);
    }

    /**
     * 功能描述：收揽操作代理网点详情埋点
     *
     * @param businessType 业务类型
     * @param agent  代理网点名称
     * @param batch 批次号
     * @param packageNo 包裹号或运单号
     * @param agentPackageNo 代理物品三段码
     * @param start_time 开始时间
     * @param end_time 结束时间
     */
    public void gatherHandoverAgent(String businessType, String agent, String batch, String packageNo, String agentPackageNo, String start_time, String end_time) {
        // Packs the agent-site details into a HandoverGatherInfo and sends it through
        // onHandoverAgent as Handover_RegularAgent_001.
        HandoverGatherInfo info = new HandoverGatherInfo();
        info.setBusiness_type(businessType);
        info.setAgent(agent);
        info.setBatch(batch);
        info.setPackage_no(packageNo);
        info.setAgent_package_no(agentPackageNo);
        info.setStart_time(start_time);
        info.setEnd_time(end_time);
        onHandoverAgent(info);
    }

    /**
     * 功能描述：收揽操作网格内交接-批量出仓埋点
     *
     * @param gridBatchCount 批次号个数
     * @param result 上传结果,成功、失败、取消
     */
    public void gatherGridBatchOut(String gridBatchCount, String result) {
        // Both values are put as passed, without defaulting to "", after the map is cleared.
        properties.clear();
        properties.put(GRID_BATCH_COUNT, gridBatchCount);
        properties.put(RESULT, result);
        trackEvent("Handover_Grid_Batch_Out_001");
    }
    /** =========================== 装车监控模块上传接口开始 ================================*/

    /**
     * 装车点击完成装车按钮后获取结果上传数据
     *
     * @param loadingInfo 装车实体类
     */
    public void onHandoverLoadVehicle(HandoverGatherInfo loadingInfo) {
        // Loading summary event. The map is cleared and every field of the bean is defaulted to
        // "", so a partly filled bean still produces the full key set.
        properties.clear();
        properties.put(TASK_TYPE, getThreeUnaryStr(loadingInfo.getTask_type()));
        properties.put(TASK_CODE, getThreeUnaryStr(loadingInfo.getTask_code()));
        properties.put(DELIVER_CODE, getThreeUnaryStr(loadingInfo.getDeliver_code()));
        properties.put(DEMAND_ID, getThreeUnaryStr(loadingInfo.getDemand_id()));
        properties.put(TASK_ID, getThreeUnaryStr(loadingInfo.getTask_id()));
        properties.put(CAR_LABEL, getThreeUnaryStr(loadingInfo.getCar_label()));
        properties.put(RE_CAR_LABEL, getThreeUnaryStr(loadingInfo.getRe_car_label()));
        properties.put(ROUTER_CODE, getThreeUnaryStr(loadingInfo.getRoute_code()));
        properties.put(DESTINATION, getThreeUnaryStr(loadingInfo.getDestination()));
        properties.put(ALLOCATE_TRANSHIP, getThreeUnaryStr(loadingInfo.getAllocate_tranship()));    // 调拨码
        properties.put(CAR_NO, getThreeUnaryStr(loadingInfo.getCar_no()));
        properties.put(PACKAGE_NUM, getThreeUnaryStr(loadingInfo.getPackage_num()));
        properties.put(BAG_NUM, getThreeUnaryStr(loadingInfo.getBag_num()));
        properties.put(CAGE_NUM, getThreeUnaryStr(loadingInfo.getCage_num()));
        properties.put(LOCK_CODE, getThreeUnaryStr(loadingInfo.getLock_code()));
        properties.put(RESULT, getThreeUnaryStr(loadingInfo.getResult()));
        properties.put(REASON, getThreeUnaryStr(loadingInfo.getReason()));
        properties.put(ERROR_CODE, getThreeUnaryStr(loadingInfo.getError_code()));
        // Missing and additional packages are reported as counts of their comma-separated lists,
        // using StringUtil.getSplitJointSize, and then as strings.
        properties.put(MISS_PACKAGE, getThreeUnaryStr(String.valueOf(StringUtil.getSplitJointSize(loadingInfo.getMiss_package(), ","))));
        properties.put(ADDITIONAL_PACKAGE, getThreeUnaryStr(String.valueOf(StringUtil.getSplitJointSize(loadingInfo.getAdditional_package(), ","))));
        properties.put(IS_ROLLOVER, getThreeUnaryStr(loadingInfo.getIs_Rollover()));
        properties.put(START_TIME, getThreeUnaryStr(loadingInfo.getStart_time()));
        properties.put(END_TIME, getThreeUnaryStr(loadingInfo.getEnd_time()));
        properties.put(OPERATION_TIME, getThreeUnaryStr(loadingInfo.getOperation_time()));

        trackEvent("Handover_Loading_001");

    }

    /**
     * 装车本地新增详情统计
     * @param info 装车实体类
     */
    private void onHandoverLoadVehicleDetail(HandoverGatherInfo info) {
        // Shared builder for gatherLoadDetail and gatherLoadDetailEx. Besides the scan outcome it
        // sends the heavy-cargo, monthly-card, RLS and RFID binding fields, all defaulted to "".
        properties.clear();
        properties.put(TASK_TYPE, getThreeUnaryStr(info.getTask_type()));
        properties.put(TASK_CODE, getThreeUnaryStr(info.getTask_code()));
        properties.put(DELIVER_CODE, getThreeUnaryStr(info.getDeliver_code()));
        properties.put(CAR_LABEL, getThreeUnaryStr(info.getCar_label()));
        properties.put(PACKAGE_NO, getThreeUnaryStr(info.getPackage_no()));
        properties.put(RESULT, getThreeUnaryStr(info.getResult()));
        properties.put(REASON, getThreeUnaryStr(info.getReason()));
        properties.put(ERROR_CODE, getThreeUnaryStr(info.getError_code()));
        properties.put(HEAVY_BUSINESS_TYPE, getThreeUnaryStr(info.getHeavyBusinessType()));
        properties.put(HEAVY_MIX_MARK, getThreeUnaryStr(info.getHeavyMixMark()));
        properties.put(MONTHLY_CARD_NO, getThreeUnaryStr(info.getMonthlyCardNo()));
        properties.put(RLS_ERROR, getThreeUnaryStr(info.getRlsError()));
        properties.put(CAR_LABEL_HEAVY_DEST, getThreeUnaryStr(info.getCarLabelHeavyDestination()));
        properties.put(HEAVY_MIX_INTERCEPTION_RESULT, getThreeUnaryStr(info.getHeavyMixInterceptionResult()));
        properties.put(RFID_BIND_LOAD_FORCE, getThreeUnaryStr(info.getLoadForceTag()));
        properties.put(RFID_BIND_STATUS, getThreeUnaryStr(info.getRfidBindStatus()));
        properties.put(RFID_BIND_NO, getThreeUnaryStr(info.getRfidNo()));
        trackEvent("Handover_Loading_002");
    }

    /**
     * 功能描述：当掌岩接口返回拦截信息时上传数据
     *
     * @param info 装车拦截实体
     */
    private void onHandoverLoadVehicleIntercept(HandoverGatherInfo info) {
        // Builder for both gatherLoadIntercept overloads. error_code is always sent, as "" when
        // the caller used the overload without it.
        properties.clear();
        properties.put(TASK_TYPE, getThreeUnaryStr(info.getTask_type()));
        properties.put(TASK_CODE, getThreeUnaryStr(info.getTask_code()));
        properties.put(DELIVER_CODE, getThreeUnaryStr(info.getDeliver_code()));
        properties.put(CAR_LABEL, getThreeUnaryStr(info.getCar_label()));
        properties.put(DEMAND_ID, getThreeUnaryStr(info.getDemand_id()));
        properties.put(TASK_ID, getThreeUnaryStr(info.getTask_id()));
        properties.put(PACKAGE_NO, getThreeUnaryStr(info.getPackage_no()));
        properties.put(INTERCEPTION_RESULT, getThreeUnaryStr(info.getInterception_result()));
        properties.put(ERROR_CODE, getThreeUnaryStr(info.getError_code()));

        trackEvent("Handover_Loading_intercept_001");
    }

    /**
     * 功能描述：对扫描的集包号进行删除操作后获取结果
     *
     * @param info 装车删除接口实体类
     */
    public void onHandoverLoadVehicleDelete(HandoverGatherInfo info) {
        // Builder for gatherLoadDelete and for callers that pass a filled bean directly. The
        // delete-after-finish flag is sent next to the usual task and package keys.
        properties.clear();
        properties.put(TASK_TYPE, getThreeUnaryStr(info.getTask_type()));
        properties.put(TASK_CODE, getThreeUnaryStr(info.getTask_code()));
        properties.put(DELIVER_CODE, getThreeUnaryStr(info.getDeliver_code()));
        properties.put(DEMAND_ID, getThreeUnaryStr(info.getDemand_id()));
        properties.put(TASK_ID, getThreeUnaryStr(info.getTask_id()));
        properties.put(CAR_LABEL, getThreeUnaryStr(info.getCar_label()));
        properties.put(PACKAGE_NO, getThreeUnaryStr(info.getPackage_no()));
        properties.put(REASON, getThreeUnaryStr(info.getReason()));
        properties.put(ERROR_CODE, getThreeUnaryStr(info.getError_code()));
        properties.put(DELETE_AFTER_FINISH, getThreeUnaryStr(info.getDelete_afterFinish()));

        trackEvent("Handover_Loading_delete_001");
    }

    /**
     * 功能描述：关锁选择后上报数据
     *
     * @param chooseInfo 关锁页点击确定数据实体类
     */
    public void onHandoverCloseChoose(HandoverGatherInfo chooseInfo) {
        // Sends the close-lock choice with its outcome. onHandoverVehicleSeal reads the same
        // close_choose field to decide whether a change-seal-code event follows.
        properties.clear();
        properties.put(TASK_TYPE, getThreeUnaryStr(chooseInfo.getTask_type()));
        properties.put(CLOSE_CHOOSE, getThreeUnaryStr(chooseInfo.getClose_choose()));
        properties.put(DELIVER_CODE, getThreeUnaryStr(chooseInfo.getDeliver_code()));
        properties.put(RESULT, getThreeUnaryStr(chooseInfo.getResult()));
        properties.put(REASON, getThreeUnaryStr(chooseInfo.getReason()));
        properties.put(ERROR_CODE, getThreeUnaryStr(chooseInfo.getError_code()));

        trackEvent("Handover_Car_Close_Choose");
    }

    /**
     * 功能描述：封签关锁结果上报
     *
     * @param chooseInfo 关锁页点击确定封签接口实体
     */
    public void onHandoverVehicleSeal(HandoverGatherInfo chooseInfo) {
        // Seal result event. It includes the lock identity, the seal code and the loading rate,
        // which is sent under the key Loading_rate.
        properties.clear();
        properties.put(DEMAND_ID, getThreeUnaryStr(chooseInfo.getDemand_id()));
        properties.put(LOCK_CODE, getThreeUnaryStr(chooseInfo.getLock_code()));
        properties.put(LOCK_MAC_ADDRESS, getThreeUnaryStr(chooseInfo.getLock_MAC_address()));
        properties.put(TASK_TYPE, getThreeUnaryStr(chooseInfo.getTask_type()));
        properties.put(TASK_ID, getThreeUnaryStr(chooseInfo.getTask_id()));
        properties.put(TASK_CODE, getThreeUnaryStr(chooseInfo.getTask_code()));
        properties.put(DELIVER_CODE, getThreeUnaryStr(chooseInfo.getDeliver_code()));
        properties.put(CLOSE_CAR_CODE, getThreeUnaryStr(chooseInfo.getClose_car_code()));
        properties.put(CAR_LABEL, getThreeUnaryStr(chooseInfo.getCar_label()));
        properties.put(CAR_NO, getThreeUnaryStr(chooseInfo.getCar_no()));
        properties.put(LOADING_RATE, getThreeUnaryStr(chooseInfo.getLoading_rate()));
        properties.put(RESULT, getThreeUnaryStr(chooseInfo.getResult()));
        properties.put(REASON, getThreeUnaryStr(chooseInfo.getReason()));
        properties.put(ERROR_CODE, getThreeUnaryStr(chooseInfo.getError_code()));
        properties.put(PROMPTLY_CLOSE, getThreeUnaryStr(chooseInfo.getPromptly_close()));

        trackEvent("Handover_Car_Close_001");
        // 若点击选择了改封签号的操作则同时上传改封签号埋点
        if(StringUtil.isNotBlank(getThreeUnaryStr(chooseInfo.getClose_choose())) && "3".equals(chooseInfo.getClose_choose())) {
            // Only a close_choose of exactly "3" triggers the extra event. It runs after
            // Handover_Car_Close_001 has been sent, because onHandoverChangeToSealCode clears and
            // rebuilds the shared map.
            onHandoverChangeToSealCode(chooseInfo);
        }

    }

    /**
     * 功能描述：在线和离线都需要上报，点击开锁并获取结果后上传数据
     *
     * @param info 开锁实体信息
     */
    public void onHandoverVehicleUnSeal(HandoverGatherInfo info) {
        // Unlock result event, used for both online and offline unlocking. The open_type key is
        // added only when a seal code is present.
        properties.clear();
        properties.put(CLOSE_CAR_CODE, getThreeUnaryStr(info.getClose_car_code()));
        properties.put(CAR_LABEL, getThreeUnaryStr(info.getCar_label()));
        properties.put(LOCK_CODE, getThreeUnaryStr(info.getLock_code()));
        properties.put(LOCK_MAC_ADDRESS, getThreeUnaryStr(info.getLock_MAC_address()));
        properties.put(TASK_TYPE, getThreeUnaryStr(info.getTask_type()));
        properties.put(DEMAND_ID, getThreeUnaryStr(info.getDemand_id()));
        properties.put(TASK_ID, getThreeUnaryStr(info.getTask_id()));
        properties.put(TASK_CODE, getThreeUnaryStr(info.getTask_code()));
        properties.put(DELIVER_CODE, getThreeUnaryStr(info.getDeliver_code()));
        properties.put(ROUTER_CODE, getThreeUnaryStr(info.getRoute_code()));
        properties.put(RESULT, getThreeUnaryStr(info.getResult()));
        properties.put(REASON, getThreeUnaryStr(info.getReason()));
        // With a non-blank seal code, a value that HandoverStringUtil accepts as a seal vehicle
        // code gives open_type "1" and any other value gives "2". A blank or null code leaves
        // open_type out of the map entirely.
        if(StringUtil.isNotBlank(getThreeUnaryStr(info.getClose_car_code()))) {
            // 通过封签码判断开锁方式
            if(HandoverStringUtil.isSealVehicleCode(info.getClose_car_code())) {
                properties.put("open_type", "1");
            }else {
                properties.put("open_type", "2");
            }
        }
        trackEvent("Handover_Car_Open_001");
    }

    /**
     * 功能描述： 离线方式开锁记录
     *
     * @param info 离线开锁记录实体类
     */
    public void onHandoverOffLineOpenLock(HandoverGatherInfo info) {
        // Offline unlock record. It sends the lock identity with the task identifiers and the
        // if_open flag, with no result or reason keys.
        properties.clear();
        properties.put(LOCK_CODE, getThreeUnaryStr(info.getLock_code()));
        properties.put(LOCK_MAC_ADDRESS, getThreeUnaryStr(info.getLock_MAC_address()));
        properties.put(TASK_TYPE, getThreeUnaryStr(info.getTask_type()));
        properties.put(CAR_LABEL, getThreeUnaryStr(info.getCar_label()));
        properties.put(DEMAND_ID, getThreeUnaryStr(info.getDemand_id()));
        properties.put(TASK_ID, getThreeUnaryStr(info.getTask_id()));
        properties.put(TASK_CODE, getThreeUnaryStr(info.getTask_code()));
        properties.put(DELIVER_CODE, getThreeUnaryStr(info.getDeliver_code()));
        properties.put(IF_OPEN, getThreeUnaryStr(info.getIf_open()));
        trackEvent("Handover_Car_Open_002");
    }


    /**
     * 功能描述： 卸车记录上报
     *
     * @param info 卸车实体信息
     */
    public void onHandoverVehicleUnload(HandoverGatherInfo info) {
        // Unload summary event. Unlike the loading summary, the missing and additional package
        // values are sent as given, not converted to counts.
        properties.clear();
        properties.put(CAR_LABEL, getThreeUnaryStr(info.getCar_label()));
        properties.put(DEMAND_ID, getThreeUnaryStr(info.getDemand_id()));
        properties.put(TASK_ID, getThreeUnaryStr(info.getTask_id()));
        properties.put(PACKAGE_NUM, getThreeUnaryStr(info.getPackage_num()));
        properties.put(MISS_PACKAGE, getThreeUnaryStr(info.getMiss_package()));
        properties.put(ADDITIONAL_PACKAGE, getThreeUnaryStr(info.getAdditional_package()));
        properties.put(LOCATION_STATUS, getThreeUnaryStr(info.getLocation_status()));
        properties.put(ALL_DOWNLOAD, getThreeUnaryStr(info.getAll_download()));
        properties.put(RESULT, getThreeUnaryStr(info.getResult()));
        properties.put(ERROR_CODE, getThreeUnaryStr(info.getError_code()));
        properties.put(START_TIME, getThreeUnaryStr(info.getStart_time()));
        properties.put(END_TIME, getThreeUnaryStr(info.getEnd_time()));
        properties.put(OPERATION_TIME, getThreeUnaryStr(info.getOperation_time()));

        trackEvent("Handover_Car_Download_001");
    }

    /**
     * 功能描述：入仓数据上报，单号类字段上报其个数
     *
     * @param info 入仓实体信息
     */
    public void onHandoverInWarehouse(HandoverGatherInfo info) {
        // Warehouse-in summary. The package, missing and additional lists are each reported as
        // counts of their comma-separated values.
        properties.clear();
        properties.put(RECEIVER_NO, getThreeUnaryStr(info.getReceiver_no()));
        // The count is turned into a string before defaulting, so getThreeUnaryStr always receives
        // a non-blank number here.
        properties.put(PACKAGE_NO, getThreeUnaryStr(String.valueOf(StringUtil.getSplitJointSize(info.getPackage_no(),","))));
        properties.put(MISS_PACKAGE, getThreeUnaryStr(String.valueOf(StringUtil.getSplitJointSize(info.getMiss_package(),","))));
        properties.put(ADDITIONAL_PACKAGE, getThreeUnaryStr(String.valueOf(StringUtil.getSplitJointSize(info.getAdditional_package(),","))));
        properties.put(ONE_TOUCH_SUBMIT, getThreeUnaryStr(info.getOne_touch_submit()));
        properties.put(START_TIME, getThreeUnaryStr(info.getStart_time()));
        properties.put(END_TIME, getThreeUnaryStr(info.getEnd_time()));

        trackEvent("Handover_RegularIn_001");

    }

    /**
     * 功能描述：入仓删除后获取结果
     *
     * @param info 入仓删除实体信息
     */
    public void onHandoverInWarehouseDelete(HandoverGatherInfo info) {
        // Warehouse-in delete outcome. package_no is sent as the raw number, not as a count as in
        // onHandoverInWarehouse.
        properties.clear();
        properties.put(RECEIVER_NO, getThreeUnaryStr(info.getReceiver_no()));
        properties.put(PACKAGE_NO, getThreeUnaryStr(info.getPackage_no()));
        properties.put(RESULT, getThreeUnaryStr(info.getResult()));
        properties.put(REASON, getThreeUnaryStr(info.getReason()));
        properties.put(ERROR_CODE, getThreeUnaryStr(info.getError_code()));
        trackEvent("Handover_RegularIn_Delete_001");

    }

    /**
     * =========================== 常规收发件模块接入统计上传接口开始================================
     */

    /**
     * 功能描述：扫码记录扫码后获取结果
     *
     * @param info 收发实体信息
     */
    private void onHandoverInOutWarehouse(HandoverGatherInfo info) {
        // Builder for both gatherHandoverInOutWarehouse overloads. It sends whatever package_no
        // the overload stored: a count from the six-argument form, the raw value from the
        // eight-argument form.
        properties.clear();
        properties.put(RECEIVER_NO, getThreeUnaryStr(info.getReceiver_no()));
        properties.put(BUSINESS_TYPE, getThreeUnaryStr(info.getBusiness_type()));
        properties.put(PACKAGE_NO, getThreeUnaryStr(info.getPackage_no()));
        properties.put(CABE_VIEW, getThreeUnaryStr(info.getCabe_view()));
        properties.put(START_TIME, getThreeUnaryStr(info.getStart_time()));
        properties.put(END_TIME, getThreeUnaryStr(info.getEnd_time()));

        trackEvent("Handover_RegularInAndOut_001");
    }

    /**
     * 功能描述：收揽操作代理网点详情上报
     *
     * @param info 代理信息
     */
    private void onHandoverAgent(HandoverGatherInfo info) {
        // Builder for gatherHandoverAgent. Every field is defaulted to "" after the map is
        // cleared.
        properties.clear();
        properties.put(BUSINESS_TYPE, getThreeUnaryStr(info.getBusiness_type()));
        properties.put(AGENT, getThreeUnaryStr(info.getAgent()));
        properties.put(BATCH, getThreeUnaryStr(info.getBatch()));
        properties.put(PACKAGE_NO, getThreeUnaryStr(info.getPackage_no()));
        properties.put(AGENT_PACKAGE_NO, getThreeUnaryStr(info.getAgent_package_no()));
        properties.put(START_TIME, getThreeUnaryStr(info.getStart_time()));
        properties.put(END_TIME, getThreeUnaryStr(info.getEnd_time()));

        trackEvent("Handover_RegularAgent_001");
    }
    /**
     * 功能描述：当掌岩返回拦截信息时上传数据
     *
     * @param info 拦截实体信息
     */
    private void onHandoverInOutWarehouseIntercept(HandoverGatherInfo info) {
        // Builder for gatherInOutWarehouseIntercept. It sends business type, receiver, package and
        // interception result only.
        properties.clear();
        properties.put(BUSINESS_TYPE, getThreeUnaryStr(info.getBusiness_type()));
        properties.put(RECEIVER_NO, getThreeUnaryStr(info.getReceiver_no()));
        properties.put(PACKAGE_NO, getThreeUnaryStr(info.getPackage_no()));
        properties.put(INTERCEPTION_RESULT, getThreeUnaryStr(info.getInterception_result()));

        trackEvent("Handover_Regular_intercept_001");

    }

    /**
     * 功能描述：改封签号后上传数据
     *
     * @param info 关锁实体信息
     */
    public void onHandoverChangeToSealCode(HandoverGatherInfo info) {
        // Change-seal-code event. Besides being public, it is called by onHandoverVehicleSeal with
        // the same bean when close_choose is "3", so it reuses most of the seal event's keys but
        // has no loading rate.
        properties.clear();
        properties.put(DEMAND_ID, getThreeUnaryStr(info.getDemand_id()));
        properties.put(LOCK_CODE, getThreeUnaryStr(info.getLock_code()));
        properties.put(LOCK_MAC_ADDRESS, getThreeUnaryStr(info.getLock_MAC_address()));
        properties.put(TASK_TYPE, getThreeUnaryStr(info.getTask_type()));
        properties.put(TASK_ID, getThreeUnaryStr(info.getTask_id()));
        properties.put(TASK_CODE, getThreeUnaryStr(info.getTask_code()));
        properties.put(DELIVER_CODE, getThreeUnaryStr(info.getDeliver_code()));
        properties.put(CLOSE_CAR_CODE, getThreeUnaryStr(info.getClose_car_code()));
        properties.put(CAR_LABEL, getThreeUnaryStr(info.getCar_label()));
        properties.put(CAR_NO, getThreeUnaryStr(info.getCar_no()));
        properties.put(RESULT, getThreeUnaryStr(info.getResult()));
        properties.put(REASON, getThreeUnaryStr(info.getReason()));
        properties.put(ERROR_CODE, getThreeUnaryStr(info.getError_code()));
        properties.put(PROMPTLY_CLOSE, getThreeUnaryStr(info.getPromptly_close()));

        trackEvent("Handover_Car_CloseChange_001");
    }

    /**
     * 功能描述：整车放货操作获取结果后上传数据
     *
     * @param info 放货实体信息
     */
    public void onHandoverTransferAll(HandoverGatherInfo info) {
        // Whole-vehicle release event. It records the original, re-assigned and new car labels
        // with the route code.
        properties.clear();
        properties.put(CAR_LABEL, getThreeUnaryStr(info.getCar_label()));
        properties.put(RE_CAR_LABEL, getThreeUnaryStr(info.getRe_car_label()));
        properties.put(NEW_CAR_LABEL, getThreeUnaryStr(info.getNew_car_label()));
        properties.put(ROUTER_CODE, getThreeUnaryStr(info.getRoute_code()));

        trackEvent("Handover_Car_Deliver_001");
    }

    /**
     * 功能描述：逐件放货操作获取结果后上传数据
     *
     * @param info 放货实体信息
     */
    public void onHandoverTransferOneByOne(HandoverGatherInfo info) {
        // Piece-by-piece release. It has the same keys as onHandoverTransferAll plus the bag and
        // package number of the released item.
        properties.clear();
        properties.put(CAR_LABEL, getThreeUnaryStr(info.getCar_label()));
        properties.put(RE_CAR_LABEL, getThreeUnaryStr(info.getRe_car_label()));
        properties.put(NEW_CAR_LABEL, getThreeUnaryStr(info.getNew_car_label()));
        properties.put(ROUTER_CODE, getThreeUnaryStr(info.getRoute_code()));
        properties.put(BAG_NO, getThreeUnaryStr(info.getBag_no()));
        properties.put(PACKAGE_NO, getThreeUnaryStr(info.getPackage_no()));

        trackEvent("Handover_Car_Deliver_002");
    }

    /** =========================== 常规收发件模块接入统计上传接口结束 ================================*/

    /**
     * 功能描述：OMCS接口装卸车任务完成后进行数据统计收集
     *
     * @param omcsVehicleLoadUnloadTaskDtoTMP 当前任务
     */
    public void processOMCSTaskGather(HandoverGatherBean gatherBean, OMCSVehicleLoadUnloadTaskDto omcsVehicleLoadUnloadTaskDtoTMP) {
        // Maps the OMCS loader type to a job type: "10" or "s1" gives "1", "01" or "d2" gives "2",
        // and "11" gives "3". Any other value leaves the job type the bean already had.
        if (TextUtils.equals(omcsVehicleLoadUnloadTaskDtoTMP.getLoaderType(), "10") || TextUtils.equals(omcsVehicleLoadUnloadTaskDtoTMP.getLoaderType(), "s1")) {
            gatherBean.setJobType("1"); //工作类型
        } else if (TextUtils.equals(omcsVehicleLoadUnloadTaskDtoTMP.getLoaderType(), "01") || TextUtils.equals(omcsVehicleLoadUnloadTaskDtoTMP.getLoaderType(), "d2")) {
            gatherBean.setJobType("2"); //工作类型
        } else if (TextUtils.equals(omcsVehicleLoadUnloadTaskDtoTMP.getLoaderType(), "11")) {
            gatherBean.setJobType("3"); //工作类型
        }

        // Task codes and car labels must be filled before uploadGather reads the bean, so this
        // order is required.
        getVehicleLogos(gatherBean,omcsVehicleLoadUnloadTaskDtoTMP);
        uploadGather(gatherBean);
    }

    /**
     * 功能描述：获取任务号和车辆标识码
     *  OMCS接口获取
     * @param gatherBean 统计数据
     *
     */
    public void getVehicleLogos(HandoverGatherBean gatherBean, OMCSVehicleLoadUnloadTaskDto omcsVehicleLoadUnloadTaskDto) {
        // Both builders collect one entry per task with a trailing ';', which is trimmed at the
        // end. The car-label builder may also append an offline work id to each task code.
        StringBuilder vehicleLogoTmp = new StringBuilder();          //车辆标识码，分隔符使用封号
        StringBuilder taskCodeTmp = new StringBuilder();          //任务号列表，分隔符使用封号
        if (omcsVehicleLoadUnloadTaskDto.getVehicleLoadTaskDtoList() != null
                && !omcsVehicleLoadUnloadTaskDto.getVehicleLoadTaskDtoList().isEmpty()) {     //处理装车数据
            // Route, demand id and car number come from the first load task only. For example,
            // with load tasks T1 (offline id W1) and T2 (offline id T2) the car label becomes
            // "T1W1;T2" and the task code "T1;T2".
            gatherBean.setRouteCode(omcsVehicleLoadUnloadTaskDto.getVehicleLoadTaskDtoList().get(0).getLineCode());
            gatherBean.setDemandId(omcsVehicleLoadUnloadTaskDto.getVehicleLoadTaskDtoList().get(0).getRequireId());
            gatherBean.setCarNo(omcsVehicleLoadUnloadTaskDto.getVehicleLoadTaskDtoList().get(0).getVehicleLicenceCN());
            for (OMCSVehicleLoadTaskDto bean : omcsVehicleLoadUnloadTaskDto.getVehicleLoadTaskDtoList()) {
                vehicleLogoTmp.append(bean.getTaskCode());
                taskCodeTmp.append(bean.getTaskCode());
                if(!TextUtils.isEmpty(bean.getOfflineWorkId())
                        && !TextUtils.equals(bean.getTaskCode(), bean.getOfflineWorkId())){
                    vehicleLogoTmp.append(bean.getOfflineWorkId());             //当离线运单号存在且不与任务号相同时，就上传离线运单号
                }
                vehicleLogoTmp.append(";");
                taskCodeTmp.append(";");
            }
        }

        if (omcsVehicleLoadUnloadTaskDto.getVehicleUnloadTaskDtoList() != null
                && !omcsVehicleLoadUnloadTaskDto.getVehicleUnloadTaskDtoList().isEmpty()) {     //处理卸车数据
            // This block runs after the load block, so when both lists are non-empty the route,
            // demand id and car number of the first unload task overwrite the load values, while
            // the codes keep being appended after the load ones.
            gatherBean.setRouteCode(omcsVehicleLoadUnloadTaskDto.getVehicleUnloadTaskDtoList().get(0).getLineCode());
            gatherBean.setDemandId(omcsVehicleLoadUnloadTaskDto.getVehicleUnloadTaskDtoList().get(0).getRequireId());
            gatherBean.setCarNo(omcsVehicleLoadUnloadTaskDto.getVehicleUnloadTaskDtoList().get(0).getVehicleLicenceCN());
            for (OMCSVehicleUnloadTaskDto bean : omcsVehicleLoadUnloadTaskDto.getVehicleUnloadTaskDtoList()) {
                vehicleLogoTmp.append(bean.getTaskCode());
                taskCodeTmp.append(bean.getTaskCode());
                if(!TextUtils.isEmpty(bean.getOfflineWorkId())
                        && !TextUtils.equals(bean.getTaskCode(), bean.getOfflineWorkId())){
                    vehicleLogoTmp.append(bean.getOfflineWorkId());             //当离线运单号存在且不与任务号相同时，就上传离线运单号
                }
                vehicleLogoTmp.append(";");
                taskCodeTmp.append(";");
            }
        }
        String taskCode = taskCodeTmp.toString();
        if(!TextUtils.isEmpty(taskCode)){
            // substring drops the last ';'. The isEmpty guard keeps length()-1 from reaching -1
            // when neither list added anything, and in that case the bean's task code is left
            // unchanged.
            gatherBean.setTaskCode(taskCode.substring(0,taskCode.length()-1));
        }
        String carLabel = vehicleLogoTmp.toString();
        if(!TextUtils.isEmpty(carLabel)){
            gatherBean.setCarLabel(carLabel.substring(0,carLabel.length()-1));
        }
    }

    /**
     * 功能描述：DDS接口装卸车任务完成后进行数据统计收集
     *
     * @param vehicleTaskResultBean 当前任务
     */
    public void processDDSTaskGather(HandoverGatherBean gatherBean, VehicleTaskResultBean vehicleTaskResultBean) {
        // Reads the first entry of the task list directly, so the list must be non-empty; get(0)
        // on an empty list throws.
        boolean isD02 = false;

        // "D02" sets the task type to "3" and switches the code collection to load tasks only.
        // "D03" or "D04" gives "2", and other types leave the bean's task type unchanged.
        if (TextUtils.equals(vehicleTaskResultBean.getTaskList().get(0).getTaskType(), "D02")) {
            isD02 = true;
            gatherBean.setTaskType("3"); //任务类型
        } else if (TextUtils.equals(vehicleTaskResultBean.getTaskList().get(0).getTaskType(), "D03")
                || TextUtils.equals(vehicleTaskResultBean.getTaskList().get(0).getTaskType(), "D04")) {
            gatherBean.setTaskType("2"); //任务类型
        }

        // Job type for non-D02 tasks comes from the VehicleTaskUtils flags: both unload and load
        // gives "3", unload only gives "2", and everything else, including neither, gives "1". For
        // D02 the job type is left as the bean had it.
        if (!isD02) {
            if(VehicleTaskUtils.isHaveUnLoadTask() && VehicleTaskUtils.isHaveLoadTask()) {
                gatherBean.setJobType("3"); //工作类型
            }else if(VehicleTaskUtils.isHaveUnLoadTask()) {
                gatherBean.setJobType("2");
            }else {
                gatherBean.setJobType("1"); //工作类型
            }
        }

        // Car number, demand id, route and handover code are all taken from the first task,
        // whatever its type.
        gatherBean.setCarNo(vehicleTaskResultBean.getTaskList().get(0).getVehicleLicense());
        gatherBean.setDemandId(vehicleTaskResultBean.getTaskList().get(0).getDemandId());
        gatherBean.setRouteCode(vehicleTaskResultBean.getTaskList().get(0).getRouteId());
        gatherBean.setDeliverCode(vehicleTaskResultBean.getTaskList().get(0).getHandoverCode());

        getDDSVehicleLogos(gatherBean,vehicleTaskResultBean,isD02);
        uploadGather(gatherBean);
    }

    /**
     * 功能描述：获取任务号和车辆标识码
     * DDS接口获取
     * @param gatherBean 统计数据
     *
     */
    public void getDDSVehicleLogos(HandoverGatherBean gatherBean, VehicleTaskResultBean vehicleTaskResultBean, boolean isD02) {
        StringBuilder vehicleLogoTmp = new StringBuilder();          //车辆标识码，分隔符使用封号
        StringBuilder taskCodeTmp = new StringBuilder();          //任务号列表，分隔符使用封号

        // The lists from VehicleTaskUtils are used without a null check, so they must be non-null;
        // an empty list simply adds nothing.
        List<VehicleTaskBean> loadTaskList = VehicleTaskUtils.getVehicleLoadTaskList(vehicleTaskResultBean);

        // D02 collects from the load list only. For example, load tasks with vehicle codes V1, V2
        // and task codes T1, T2 give car label "V1;V2" and task code "T1;T2".
        if(isD02) {
            if (!loadTaskList.isEmpty()) {
                for (VehicleTaskBean tmpTask : loadTaskList) {
                    vehicleLogoTmp.append(tmpTask.getVehicleCode());
                    vehicleLogoTmp.append(";");
                    taskCodeTmp.append(tmpTask.getTaskCode());
                    taskCodeTmp.append(";");
                }

                String taskCode = taskCodeTmp.toString();
                if(!TextUtils.isEmpty(taskCode)){
                    gatherBean.setTaskCode(taskCode.substring(0,taskCode.length()-1));
                }
                String carLabel = vehicleLogoTmp.toString();
                if(!TextUtils.isEmpty(carLabel)){
                    gatherBean.setCarLabel(carLabel.substring(0,carLabel.length()-1));
                }
            }
        }else {
            // Other types append the load tasks first and then the unload tasks, so load codes
            // always lead in the joined strings.
            List<VehicleTaskBean> unLoadTaskList = VehicleTaskUtils.getVehicleUnLoadTaskList(vehicleTaskResultBean);
            if (!loadTaskList.isEmpty()) {
                for (VehicleTaskBean tmpTask : loadTaskList) {
                    vehicleLogoTmp.append(tmpTask.getVehicleCode());
                    vehicleLogoTmp.append(";");
                    taskCodeTmp.append(tmpTask.getTaskCode());
                    taskCodeTmp.append(";");
                }
            }

            if (!unLoadTaskList.isEmpty()) {
                for (VehicleTaskBean tmpTask : unLoadTaskList) {
                    vehicleLogoTmp.append(tmpTask.getVehicleCode());
                    vehicleLogoTmp.append(";");
                    taskCodeTmp.append(tmpTask.getTaskCode());
                    taskCodeTmp.append(";");
                }
            }

            // Trims the trailing ';' as in the D02 branch. When both lists are empty the bean's
            // task code and car label stay unchanged.
            String taskCode = taskCodeTmp.toString();
            if(!TextUtils.isEmpty(taskCode)){
                gatherBean.setTaskCode(taskCode.substring(0,taskCode.length()-1));
            }
            String carLabel = vehicleLogoTmp.toString();
            if(!TextUtils.isEmpty(carLabel)){
                gatherBean.setCarLabel(carLabel.substring(0,carLabel.length()-1));
            }
        }

    }

    /**
     * 功能描述：上传装卸车任务统计数据
     *
     * @param gatherBean 装卸车统计数据上传
     */
    public void uploadGather(HandoverGatherBean gatherBean) {
        // Builds a separate local map instead of using the shared properties map, so this event
        // does not clear or disturb it. The values are put unconverted, so null fields of the bean
        // stay null.
        HashMap<String, String> map = new HashMap<>();
        map.put(TASK_TYPE, gatherBean.getTaskType());                                              //任务类型
        map.put("taskcodeinput_type", gatherBean.getInputType());                                  //输入方式
        map.put("job_type", gatherBean.getJobType());                                              //工作类型
        map.put(TASK_CODE, gatherBean.getTaskCode());                                              //任务号列表,分隔符使用封号
        map.put(DELIVER_CODE, gatherBean.getDeliverCode());                                          //交接单号
        map.put(DEMAND_ID, gatherBean.getDemandId());                                                   // 需求ID
        map.put(CAR_LABEL, gatherBean.getCarLabel());                                              //车辆标识码,分隔符使用封号
        map.put(ROUTER_CODE, gatherBean.getRouteCode());                                             //路由码
        map.put(CAR_NO, gatherBean.getCarNo());                                                     //车牌号
        map.put(RESULT, gatherBean.getResult());                                                    //结果
        map.put(REASON, gatherBean.getReason());                                                    //失败原因
        map.put(ERROR_CODE, gatherBean.getErrorCode());                                                     // 错误码
        map.put("scancode_time", gatherBean.getScanCodeTime());                                    // 扫码时间

        // Sent directly through SfGatherUtils under HandoverScanP, bypassing trackEvent, so it
        // gets the base properties but not the OPREATER_DEPT and OPREATER_NO entries that
        // trackEvent adds.
        SfGatherUtils.trackEvent("Handover_ScanCode_001", "HandoverScanP", "HandoverScanP", SfGatherUtils.addBasePropertyGather(map));
    }

    /** =========================== 异常提交点异常上传模块开始 ================================*/

    /**
     * 功能描述：异常提交点异常上传模块埋点
     *
     * @param requireId 需求Id
     * @param containerNo 柜号
     * @param imgPathList 图片路径地址
     * @param abnormalDetail 异常事由
     */
    public void gatherUploadContainerAbnormalPhoto(String requireId, String containerNo, List<String> imgPathList, String abnormalDetail) {
        // Container-exception upload event. It uses literal camel-case keys instead of the class
        // constants for the id, container and path fields.
        properties.clear();
        properties.put("requireId", getThreeUnaryStr(requireId));
        properties.put("containerNo", getThreeUnaryStr(containerNo));
        // The image paths are joined into one comma-separated string by StringUtil.splitJoint, and
        // the reason is stored as passed, without defaulting to "".
        properties.put("pathList", StringUtil.splitJoint(imgPathList, ","));
        properties.put(REASON, abnormalDetail);
        trackEvent("abnormalContainer");
    }

    /** =========================== 异常提交点异常上传模块 ================================*/

    /** =========================== 掌岩温度检测模块 ================================*/

    /**
     * 功能描述：装车温度检测模块开始检测数据统计上报
     *
     * @param temperatureInfo 温度检测埋点统计数据实体
     */
    public void gatherLoadingTemperatureCheck(HandoverGatherInfo temperatureInfo) {
        // Only the demand id is defaulted to "". Check time, check result and task type are put as
        // the bean holds them.
        properties.clear();
        properties.put(HandoverGatherUtils.DEMAND_ID, getThreeUnaryStr(temperatureInfo.getDemand_id()));
        properties.put("check_time", temperatureInfo.getCheckTime());
        properties.put("check_result", temperatureInfo.getCheckResult());
        properties.put(HandoverGatherUtils.TASK_TYPE, temperatureInfo.getTask_type());
        trackEvent("Loading_Temperature_Check_001");
    }

    /**
     * 功能描述：卸车温度检测模块开始检测数据统计上报
     *
     * @param temperatureInfo 温度检测埋点统计数据实体
     */
    public void gatherUnLoadingTemperatureCheck(HandoverGatherInfo temperatureInfo) {
        // Unload counterpart of gatherLoadingTemperatureCheck. It has the same keys, differs only
        // in event name, and defaults only the demand id.
        properties.clear();
        properties.put(HandoverGatherUtils.DEMAND_ID, getThreeUnaryStr(temperatureInfo.getDemand_id()));
        properties.put("check_time", temperatureInfo.getCheckTime());
        properties.put("check_result", temperatureInfo.getCheckResult());
        properties.put(HandoverGatherUtils.TASK_TYPE, temperatureInfo.getTask_type());
        trackEvent("Download_Temperature_Check_001");
    }

    /**
     * 功能描述：空运单提醒模块统计上报
     *
     * @param water 空运单提醒埋点统计数据实体
     */
    public void gatherLoadWithEmptyWaybills(HandoverGatherInfo water) {
        // Reuses the bean's check time and check result fields for the empty-waybill reminder,
        // sending them under remind_time and remind_result.
        properties.clear();
        properties.put(HandoverGatherUtils.DEMAND_ID, getThreeUnaryStr(water.getDemand_id()));
        properties.put("remind_time", water.getCheckTime());
        properties.put("remind_result", water.getCheckResult());
        trackEvent("Loading_Empty_Remind");
    }

    /** =========================== 掌岩温度检测模块结束 ================================*/

    /** =========================== 掌岩子母件检测模块 ================================*/

    /**
     * 功能描述：子母件装载率统计上报
     *
     * @param smpInfo 子母件埋点统计数据实体
     */
    public void gatherLoadingSubMainRate(HandoverGatherInfo smpInfo) {
        // The loading percentage key is fed from the bean's loading-rate field. None of the four
        // values are defaulted to "".
        properties.clear();
        properties.put(HandoverGatherUtils.SMP_LOAD_COUNT, smpInfo.getSmp_load_count());
        properties.put(HandoverGatherUtils.SMP_NOT_LOAD_COUNT, smpInfo.getSmp_not_load_count());
        properties.put(HandoverGatherUtils.LOADING_PERCENT, smpInfo.getLoading_rate());
        properties.put(HandoverGatherUtils.TIPS_TIME, smpInfo.getTips_time());
        trackEvent("smp_loading_Data");
    }

    /**
     * 功能描述：子母件完成数据统计上报
     *
     * @param smpInfo 子母件埋点统计数据实体
     */
    public void gatherLoadingSubMainDetail(HandoverGatherInfo smpInfo) {
        // Completion summary for parent and child pieces. It sends the loaded and not-loaded
        // counts with the container and parcel counts and status, all as stored on the bean.
        properties.clear();
        properties.put(HandoverGatherUtils.SMP_LOAD_COUNT, smpInfo.getSmp_load_count());
        properties.put(HandoverGatherUtils.SMP_NOT_LOAD_COUNT, smpInfo.getSmp_not_load_count());
        properties.put(HandoverGatherUtils.CONTAINER_LOAD_COUNT, smpInfo.getContainer_load_count());
        properties.put(HandoverGatherUtils.PARCEL_LOAD_COUNT, smpInfo.getParcel_load_count());
        properties.put(HandoverGatherUtils.STATUS, smpInfo.getStatus());
        trackEvent("handOver_Finish_Data");
    }
}
