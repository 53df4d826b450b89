/*
 * Builds and sends loading-screen tracking events through SfGatherUtils. One instance, obtained
 * from getInstance, uses a single static property map. Each on* method clears that map, fills it
 * from a GatherLoadInfo bean under fixed keys and calls trackEvent. trackEvent adds operator,
 * device and base properties and then sends the event. Because the map is shared, an event holds
 * only what the latest on* call and trackEvent put in it. mixShipmentInterceptGather fills the
 * heavy-mix fields of a bean, which onHandoverLoadVehicleDetail then reports.
 */
package com.sf.leafnet.util;

import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.bean.GatherLoadInfo;
import com.sf.leafnet.xlog.LeafnetAppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 装车埋点
 * Class Name  : LoadVehicleGatherUtils.java
 * Package     : com.sf.leafnet.util
 **/
public class LoadVehicleGatherUtils {
    /**
     * Passed as both the second and the third argument of SfGatherUtils.trackEvent for every
     * event.
     */
    private static final String CLASS_NAME = "Handover";

    // 任务类型
    private final static String TASK_TYPE = "task_type";
    // 车签号
    private final static String CAR_LABEL = "car_label";
    // 路由
    private final static String ROUTER_CODE = "route_code";
    // 目的地
    private final static String DESTINATION = "destination";
    // 袋子数量
    private final static String BAG_NUM = "bag_num";
    // 包裹数量
    private final static String PACKAGE_NUM = "package_num";
    // 结果
    private final static String RESULT = "result";
    // 原因
    private final static String REASON = "reason";
    // 报错编码
    private final static String ERROR_CODE = "error_code";
    // 是否翻包
    private final static String IS_ROLLOVER = "is_Rollover";
    // 开始时间
    private final static String START_TIME = "start_time";
    // 结束时间
    private final static String END_TIME = "end_time";
    // 包裹号
    private final static String PACKAGE_NO = "package_no";
    // 重混业务类型
    private final static String HEAVY_BUSINESS_TYPE = "heavy_business_type";
    // 重混包裹标识
    private final static String HEAVY_MIX_MARK = "heavy_mix_mark";
    // 月结卡号
    private final static String MONTHLY_CARD_NO = "monthly_Card_No";
    // RLS错误提示
    private final static String RLS_ERROR = "rls_error";
    // 车标方向
    private final static String CAR_LABEL_HEAVY_DEST = "car_label_heavy_destination";
    // 重混拦截结果
    private final static String HEAVY_MIX_INTERCEPTION_RESULT = "Iheavy_mix_nterception_result";
    // 删除再完成
    private final static String DELETE_AFTER_FINISH = "delete_afterFinish";

    // 工号/部门代码/资产编号/设备序列号
    private final static String OPERATOR_NO = "opreater_no";
    private final static String OPERATOR_DEPT = "opreater_dept";
    private final static String ASSET = "asset";
    private final static String BAR_ID = "bar_id";

    // 工号
    private static String empCode = "";
    // 部门代码
    private static String orgCode = "";

    /**
     * Shared by all events: created empty by initLoginBean, cleared at the start of each on*
     * method, and replaced in trackEvent by the map that addBasePropertyGather returns.
     */
    private static Map<String, String> properties;
    /**
     * Lazily created singleton; null until the first getInstance call.
     */
    private static LoadVehicleGatherUtils gatherUtils;

    /**
     * Set by getGatherToolType to "1", "2" or "3" by device model; stays empty when no model check
     * matches.
     */
    private String toolType = "";

    /**
     * Private, so the instance comes only from getInstance; creating the property map here means
     * it exists before any on* method can run.
     */
    private LoadVehicleGatherUtils() {
        initLoginBean();
    }

    /**
     * Synchronized so that two threads calling at once cannot build two instances, each with its
     * own new property map.
     */
    public static synchronized LoadVehicleGatherUtils getInstance() {
        if (gatherUtils == null) {
            gatherUtils = new LoadVehicleGatherUtils();
        }
        return gatherUtils;
    }


    /**
     * Replaces properties with a new empty HashMap; trackEvent casts the map to HashMap, so it has
     * to stay that type.
     */
    private static void initLoginBean() {
        properties = new HashMap<>();
    }

    /**
     * Adds the operator and device fields to whatever the calling on* method put in properties,
     * then sends the event named by gatherValue; these four keys are rewritten on every call, so
     * they reflect the current login.
     */
    private static void trackEvent(String gatherValue) {
        // A non-blank joint code wins over the org code for the department field; when both are
        // blank the field is an empty string.
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            orgCode = UserInfo.getJointCode();
        } else {
            orgCode = StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "";
        }
        empCode = StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "";


        properties.put(OPERATOR_DEPT, orgCode);
        properties.put(OPERATOR_NO, empCode);
        properties.put(ASSET, DeviceUtil.getAssetNo());
        properties.put(BAR_ID, DeviceUtil.getDeviceId(LeafnetAppContext.getAppContext()));

        // The cast holds only while properties refers to a HashMap; the returned map becomes the
        // shared map that the next on* call clears.
        properties = SfGatherUtils.addBasePropertyGather((HashMap<String, String>) properties);
        SfGatherUtils.trackEvent(gatherValue, CLASS_NAME, CLASS_NAME, properties);

    }

    /**
     * Turns null or blank values into an empty string so every key is sent with a value; for
     * example "  " becomes "", while "A1" is returned as is.
     */
    private String getThreeUnaryStr(String value) {
        if (StringUtil.isNotBlank(value)) {
            return value;
        }
        return "";
    }

    /**
     * The checks run in order and none stops early, so if more than one model check were true the
     * last match would decide the value.
     */
    public void getGatherToolType() {
        if (DeviceUtil.isModelHHT5()) {
            toolType = "1";
        }
        if (DeviceUtil.isModelHHT6()) {
            toolType = "2";
        }
        if (DeviceUtil.isModelHHT7()) {
            toolType = "3";
        }
    }

    /**
     * 装车页面埋点
     *
     * @param bean 包含相应的值
     */
    public void onHandoverLoadVehicle(GatherLoadInfo bean) {
        // The bean must be non-null. Clearing first drops keys left over from other event types,
        // such as package_no from the detail event.
        properties.clear();
        properties.put(TASK_TYPE, getThreeUnaryStr(bean.getTaskType()));
        properties.put(CAR_LABEL, getThreeUnaryStr(bean.getCarLabel()));
        properties.put(ROUTER_CODE, getThreeUnaryStr(bean.getRouteCode()));
        properties.put(DESTINATION, getThreeUnaryStr(bean.getDestination()));
        properties.put(BAG_NUM, getThreeUnaryStr(bean.getBagCount()));
        properties.put(PACKAGE_NUM, getThreeUnaryStr(bean.getPackageCount()));
        properties.put(RESULT, getThreeUnaryStr(bean.getResult()));
        properties.put(REASON, getThreeUnaryStr(bean.getReason()));
        properties.put(ERROR_CODE, getThreeUnaryStr(bean.getErrorCode()));
        properties.put(IS_ROLLOVER, getThreeUnaryStr(bean.getIsRollover()));
        properties.put(START_TIME, getThreeUnaryStr(bean.getStartTime()));
        properties.put(END_TIME, getThreeUnaryStr(bean.getEndTime()));

        trackEvent("Handover_Loading_001");
    }

    /**
     * 装车详情页面埋点
     *
     * @param bean 包含相应的值
     */
    public void onHandoverLoadVehicleDetail(GatherLoadInfo bean) {
        // The heavy-mix keys read the bean fields that mixShipmentInterceptGather sets; without
        // that call they carry whatever the bean already held, or empty strings.
        properties.clear();
        properties.put(TASK_TYPE, getThreeUnaryStr(bean.getTaskType()));
        properties.put(CAR_LABEL, getThreeUnaryStr(bean.getCarLabel()));
        properties.put(PACKAGE_NO, getThreeUnaryStr(bean.getPackageNo()));
        properties.put(RESULT, getThreeUnaryStr(bean.getResult()));
        properties.put(REASON, getThreeUnaryStr(bean.getReason()));
        properties.put(ERROR_CODE, getThreeUnaryStr(bean.getErrorCode()));
        properties.put(HEAVY_BUSINESS_TYPE, getThreeUnaryStr(bean.getHeavyBusinessType()));
        properties.put(HEAVY_MIX_MARK, getThreeUnaryStr(bean.getHeavyMixMark()));
        properties.put(MONTHLY_CARD_NO, getThreeUnaryStr(bean.getMonthlyCardNo()));
        properties.put(RLS_ERROR, getThreeUnaryStr(bean.getRlsError()));
        properties.put(CAR_LABEL_HEAVY_DEST, getThreeUnaryStr(bean.getCarLabelHeavyDestination()));
        properties.put(HEAVY_MIX_INTERCEPTION_RESULT, getThreeUnaryStr(bean.getHeavyMixInterceptionResult()));
        trackEvent("Handover_Loading_002");
    }

    /**
     * 装车详情-删除包裹页面埋点
     *
     * @param bean 包含相应的值
     */
    public void onHandoverLoadVehicleDelete(GatherLoadInfo bean) {
        // Same clear-and-fill pattern as the other events, with the delete flag sent under
        // delete_afterFinish.
        properties.clear();
        properties.put(TASK_TYPE, getThreeUnaryStr(bean.getTaskType()));
        properties.put(CAR_LABEL, getThreeUnaryStr(bean.getCarLabel()));
        properties.put(PACKAGE_NO, getThreeUnaryStr(bean.getPackageNo()));
        properties.put(REASON, getThreeUnaryStr(bean.getReason()));
        properties.put(ERROR_CODE, getThreeUnaryStr(bean.getErrorCode()));
        properties.put(DELETE_AFTER_FINISH, getThreeUnaryStr(bean.getDeleteAfterFinish()));
        trackEvent("Handover_Loading_delete_001");
    }


    /**
     * 拦截埋点逻辑
     */
    public void mixShipmentInterceptGather(GatherLoadInfo bean) {
        // With no intercept info, the bean is marked "0" and its other heavy-mix fields are left
        // as they were.
        if (MixShipmentInterceptUtils.getInterceptInfo() == null) {
            bean.setHeavyMixMark("0");
        } else {
            // Only intercept type "1" copies the mix type and customer code into the bean and
            // marks it "1".
            if (TextUtils.equals("1", MixShipmentInterceptUtils.getInterceptInfo().getInterceptType())) {
                bean.setHeavyBusinessType(MixShipmentInterceptUtils.getInterceptInfo().getMixType());
                bean.setMonthlyCardNo(MixShipmentInterceptUtils.getInterceptInfo().getCustomCode());
                bean.setHeavyMixMark("1");
                // The interception result is "0" when isInterceptInfo is true and "1" otherwise.
                if (MixShipmentInterceptUtils.isInterceptInfo()) {
                    bean.setHeavyMixInterceptionResult("0");
                } else {
                    bean.setHeavyMixInterceptionResult("1");
                }
            } else {
                // Any other intercept type, including null, marks the bean "0" and sets the
                // business type to "0"; the card number and the interception result are not
                // touched.
                bean.setHeavyMixMark("0");
                bean.setHeavyBusinessType("0");
            }
        }

    }
}
