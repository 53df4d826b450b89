/*
 * Builds key-value event records for business actions, network timing, webview errors and UI
 * clicks, and hands them to the host process as JSON. Older instance methods clear and refill one
 * shared static map, merge device, user and location fields into it, and send it through the
 * private single-argument trackEvent. Static helpers and later methods build a fresh local map
 * instead. Every path ends in the four-argument trackEvent, which merges the base fields again
 * without overwriting filled ones and uploads only in plugin mode. The shared map exists only
 * after getInstance has run.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.xlog.AppContext;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.replugin.service.GatherService;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* SfGatherUtils
*
* 数据采集工具
*/

public class SfGatherUtils {

    /**
     * Used as both the page name and the class name for every event sent through the private
     * single-argument trackEvent.
     */
    private static final String CLASS_NAME = "BuildUnit";
    private static final String OPREATER_DEPT = "opreater_dept";
    private static final String OPREATER_NO = "opreater_no";
    private static final String PACKAGE = "package";
    private static final String BAG_NO = "bag_no";
    private static final String BAG_DESTINATION = "bag_destination";
    private static final String BAG_TYPE = "bag_type";
    private static final String RESULT = "result";
    private static final String TYPE = "type";
    /**
     * Lazily created single instance; its constructor is the only place that allocates the shared
     * properties map.
     */
    private static SfGatherUtils gatherUtils;
    /**
     * Shared map reused across events: methods clear and refill it per event, and because
     * uploadGather adds origin to the very map it receives, it still holds the last event's fields
     * until the next clear.
     */
    private static Map<String, String> properties;

    // 异常点击事件id
    public static final String ABNORMAL_TOUCH1 = "abnormal_touch1";
    public static final String ABNORMAL_TOUCH2 = "abnormal_touch2";
    public static final String ABNORMAL_TOUCH3 = "abnormal_touch3";
    public static final String ABNORMAL_TOUCH4 = "abnormal_touch4";

    /**
     * Cache for DeviceUtil.getSystemModel() used only by onRequestTimeGather; it is refilled
     * whenever it is empty, so the first gathered request does the lookup and later ones reuse the
     * value.
     */
    private static String systemModel = "";

    private static boolean sIsException = false;

    /**
     * 设置数采异常标记
     *
     * @param isException 是否为异常日志
     */
    public static void isInitGather(boolean isException) {
        sIsException = isException;
    }

    /**
     * Runs once via getInstance and gives properties its HashMap; without it, methods that call
     * properties.clear() directly would throw a NullPointerException.
     */
    private SfGatherUtils() {
        initLoginBean();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still produce one instance and one
     * shared map.
     */
    public static synchronized SfGatherUtils getInstance() {
        if (gatherUtils == null) {
            gatherUtils = new SfGatherUtils();
        }
        return gatherUtils;
    }

    private static void initLoginBean(){
        properties = new HashMap<>();
    }

    /**
     * Adds the operator's org code and employee code under the opreater_* keys, which are distinct
     * from the operator_* keys addBasePropertyGather fills, then sends whatever the shared map
     * holds; callers must refill properties before calling.
     */
    private static void trackEvent(String eventId) {
        // userInfo
        properties.put(OPREATER_DEPT, StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
        properties.put(OPREATER_NO, StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
        // The four-argument trackEvent casts this map to HashMap, which holds because
        // initLoginBean and addBasePropertyGather only ever store HashMap instances in properties.
        trackEvent(eventId, CLASS_NAME,CLASS_NAME,properties);
    }

    //region 装袋

    /**
     * 退单装袋 上传埋点
     *
     * @param waybill            面单
     * @param bagDestination     目的地
     * @param bagType            包裹笼车类型
     * @param returnBagResultStr 结果
     */
    public void onReturnBuildBag(String waybill, String bagDestination, String bagType,
                                    String returnBagResultStr) {
        // Clearing first drops the previous event's fields, including the origin key added by
        // uploadGather, so no earlier key is carried into this event.
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybill) ? waybill : "");
        properties.put(RESULT, returnBagResultStr);
        properties.put(BAG_DESTINATION, StringUtil.isNotBlank(bagDestination) ? bagDestination : "");
        // Caller bag type codes are renumbered for gathering: "1" becomes "0", "2" becomes "3",
        // "3" becomes "2", "5" becomes "4", and any other non-blank code such as "4" keeps the
        // default "5"; a blank type is sent as an empty string instead.
        String tmpBagType = "5";
        if (StringUtil.isNotBlank(bagType)) {
            // 与数采定义的类型不同 转换
            if (TextUtils.equals(bagType, "1")) {
                tmpBagType = "0";
            } else if (TextUtils.equals(bagType, "2")) {
                tmpBagType = "3";
            } else if (TextUtils.equals(bagType, "3")) {
                tmpBagType = "2";
            } else if (TextUtils.equals(bagType, "5")) {
                tmpBagType = "4";
            }
            properties.put(BAG_TYPE, tmpBagType);
        } else {
            properties.put(BAG_TYPE, "");
        }
        // addBasePropertyGather returns the same map it is given when that map is non-null, so
        // this reassignment keeps properties pointing at the one shared HashMap while adding the
        // base fields still missing.
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        // The private trackEvent then adds opreater_dept and opreater_no on top of the fields set
        // here before the upload.
        trackEvent("IntellSort_buildbag_001");
    }

    /**
     * Records a bag-number scan with its result; blank inputs are stored as empty strings so both
     * keys are always present in the event.
     */
    public void onScanBag(String bagNo, String result) {
        properties.clear();
        properties.put(BAG_NO, StringUtil.isNotBlank(bagNo) ? bagNo : "");
        properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("IntellSort_buildbag_002");
    }

    public void onScanGetWaybillList(String waybill, String result) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybill) ? waybill : "");
        properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("IntellSort_buildbag_003");
    }

    public void onBuildUnit(String bagNo, String bagDestination, String bagType, String result) {
        properties.clear();
        properties.put(BAG_NO, StringUtil.isNotBlank(bagNo) ? bagNo : "");
        properties.put(BAG_DESTINATION, StringUtil.isNotBlank(bagDestination) ? bagDestination : "");
        if (StringUtil.isNotBlank(bagType)) {
            // 与数采定义的类型不同 转换
            String bagTypeStr = "5";
            if (TextUtils.equals(bagType, "1")) {
                bagTypeStr = "0";
            } else if (TextUtils.equals(bagType, "2")) {
                bagTypeStr = "3";
            } else if (TextUtils.equals(bagType, "3")) {
                bagTypeStr = "2";
            } else if (TextUtils.equals(bagType, "5")) {
                bagTypeStr = "4";
            }
            properties.put(BAG_TYPE, bagTypeStr);
        } else {
            properties.put(BAG_TYPE, "");
        }
        properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("IntellSort_buildbag_004");
    }

    /**
     * 扫描面单添加临时包裹 埋点
     *
     * @param waybill 面单
     * @param result  结果
     */
    public void onScanWaybillOutTempBag(String waybill, String result) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybill) ? waybill : "");
        properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("IntellSort_AddBag_001");
    }

    /**
     * 扫描面单添加包裹到 非超规定义包裹 埋点
     *
     * @param waybill   面单
     * @param result    结果
     * @param bagNumber 分袋个数
     * @param bagCardType 包裹牌类型
     */
    public void onScanWaybillAddBag(String waybill, String result, String bagNumber, String bagCardType) {
        // The split-bag count is sent under the generic type key and the bag card type under
        // build_bag_type; both become empty strings when blank.
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybill) ? waybill : "");
        properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
        properties.put(TYPE, StringUtil.isNotBlank(bagNumber) ? bagNumber : "");
        properties.put("build_bag_type", StringUtil.isNotBlank(bagCardType) ? bagCardType : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("IntellSort_AddBag_002");
    }

    /**
     * 扫描面单添加包裹到 超规定义包裹 埋点
     *
     * @param waybill   面单
     * @param result    结果
     * @param bagNumber 分袋个数
     * @param planName  匹配方案名称
     * @param isBaseRule 是否基础重量
     */
    public void onScanWaybillAddBagWeight(String waybill, String result, String bagNumber, String planName,
                                          boolean isBaseRule) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybill) ? waybill : "");
        properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
        properties.put(TYPE, StringUtil.isNotBlank(bagNumber) ? bagNumber : "");
        // build_bag_type is fixed at "3" on this weight-based path, while onScanWaybillAddBag
        // takes it from the caller; both share the event id IntellSort_AddBag_002.
        properties.put("build_bag_type", "3");
        properties.put("plan_name", planName);
        // base_rule is added only when true; when false the key is absent rather than set to "0".
        if (isBaseRule) {
            properties.put("base_rule", "1");
        }
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("IntellSort_AddBag_002");
    }

    //endregion

    /**
     * 请求事件采集
     *
     * @param req_time  请求时间
     * @param req_code  请求状态code
     * @param req_desc  请求描述
     * @param req_url   请求url
     * @param req_extra 额外信息
     * @param req_params 入参
     */
    public static void onRequestTimeGather(String req_time, String req_code, String req_desc,
                                           String req_url, String req_extra, String req_params) {
        // Http 请求事件采集
        Log.i("BasebizTag", "setReqGather # time:" + req_time + " url:" + req_url + " netType(1:wifi,0:mobile,-1:offline):" + NetReceiveUtil.getNetType());
        // Decision order: a request whose numeric time meets the threshold from CheckOpenUtils is
        // always gathered; otherwise only if the global switch is on or the URL is whitelisted.
        // With a threshold of 3000, "3500" is gathered even with the switch off, while "1200"
        // depends on the switch or the whitelist.
        boolean allowGather = false;
        // 耗时超过阈值时，不论开关和白名单都上传
        try {
            // A non-numeric or null req_time makes parseInt throw; the exception is logged and
            // allowGather stays false, so the switch and whitelist still decide.
            allowGather = Integer.parseInt(req_time) >= CheckOpenUtils.getInstance().getGatherHttpTimeThreshold();
        } catch (Exception e) {
            Log.e("BasebizTag", "setReqGather, time parseInt fail -> e: " + e);
        }
        if (!allowGather) {
            allowGather = CheckOpenUtils.getInstance().getGatherTimeForRequestSwitch()
                    || NetworkUtils.isUrlInWhiteListForTimeGather(req_url);
        }

        if (allowGather) {
            Map<String, String> mapNetReq = new HashMap<>();
            mapNetReq.put("devId", DeviceUtil.getDevMd5() != null ? DeviceUtil.getDevMd5() : "");
            mapNetReq.put("orgCode", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
            mapNetReq.put("opCode", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
            mapNetReq.put("time", StringUtil.isNotBlank(req_time) ? req_time : "");
            mapNetReq.put("url", StringUtil.isNotBlank(req_url) ? req_url : "");
            mapNetReq.put("netType", NetReceiveUtil.getNetType() + "");
            // The model is looked up only while the cached value is empty, so after the first
            // gathered request this branch is skipped.
            if (StringUtil.isTextEmpty(systemModel)) {
                systemModel = DeviceUtil.getSystemModel();
            }
            mapNetReq.put("systemModel", systemModel);

            // This map is not merged with the base fields beforehand; trackEvent does that merge,
            // so bar_id, operator_no and the others are added alongside devId and opCode.
            trackEvent("ISS_NET_time_7", "comReq", "comReq", mapNetReq);
        }
    }

    /**
     * 手动录单事件采集
     */
    public static void onManualEntryGather() {
        // Uses a fresh local map rather than the shared one, so this static method works even if
        // getInstance was never called; the build fingerprint is sent under devDev.
        Map<String, String> mapManualEntry = new HashMap<>();

        mapManualEntry.put("devId", DeviceUtil.getDevMd5() != null ? DeviceUtil.getDevMd5() : "");
        mapManualEntry.put("orgCode", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
        mapManualEntry.put("opCode", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
        long currentTime = System.currentTimeMillis();
        mapManualEntry.put("time", DateUtil.getCurrentTime(currentTime));
        mapManualEntry.put("cityCode", StringUtil.isNotBlank(UserInfo.getCityCode()) ? UserInfo.getCityCode() : "");
        mapManualEntry.put("appVer", AppInfoUtils.getVersionName());
        mapManualEntry.put("devDev", StringUtil.isNotBlank(Build.FINGERPRINT) ? Build.FINGERPRINT : "");

        trackEvent("ISS_MANUAL_ENTRY_1", "HTML5Activity", "HTML5Activity", mapManualEntry);
    }

    /**
     * 基础信息 数采更新
     *
     * @param map 数采数据域，为空时新建，已有的字段不覆盖
     */
    public static HashMap<String, String> addBasePropertyGather(HashMap<String, String> map) {
        // Fills each base field only when the map lacks it or holds an empty string, so values the
        // caller already set survive. Null device values and blank user fields become empty
        // strings. Running it twice on the same map, as most paths do, re-queries only the fields
        // that were still empty.
        if (map == null) {
            map = new HashMap<>();
        }
        // 设备id
        if (TextUtils.isEmpty(map.get("bar_id"))) {
            map.put("bar_id", DeviceUtil.getDevMd5() != null ? DeviceUtil.getDevMd5() : "");
        }
        // 资产号
        if (TextUtils.isEmpty(map.get("asset"))) {
            map.put("asset", DeviceUtil.getAssetNo() != null ? DeviceUtil.getAssetNo() : "");
        }
        // userInfo
        // 员工工号 UserInfo.getEmpCode
        if (TextUtils.isEmpty(map.get("operator_no"))) {
            map.put("operator_no", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
        }
        // 员工归属片区代码 UserInfo.getRegionCode
        if (TextUtils.isEmpty(map.get("operator_region_code"))) {
            map.put("operator_region_code", StringUtil.isNotBlank(UserInfo.getRegionCode()) ? UserInfo.getRegionCode() : "");
        }
        // 员工归属城市代码 UserInfo.getCityCode
        if (TextUtils.isEmpty(map.get("operator_city_code"))) {
            map.put("operator_city_code", StringUtil.isNotBlank(UserInfo.getCityCode()) ? UserInfo.getCityCode() : "");
        }
        // 部门
        // 员工归属部门代码
        if (TextUtils.isEmpty(map.get("operator_dept"))) {
            map.put("operator_dept", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
        }
        // 员工职位
        if (TextUtils.isEmpty(map.get("operator_position"))) {
            map.put("operator_position", StringUtil.isNotBlank(UserInfo.getEmpPosition()) ? UserInfo.getEmpPosition() : "");
        }
        // 型号
        if (TextUtils.isEmpty(map.get("bar_model"))) {
            map.put("bar_model", DeviceUtil.getSystemModel() != null ? DeviceUtil.getSystemModel() : "");
        }
        // 经度
        if (TextUtils.isEmpty(map.get("longitude"))) {
            // Longitude and latitude come from the LocationUtils instance for the application
            // context and are stored as returned, without an empty-string fallback.
            map.put("longitude", LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLongitude());
        }
        // 纬度
        if (TextUtils.isEmpty(map.get("latitude"))) {
            map.put("latitude", LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLatitude());
        }
        // 手机号
        if (TextUtils.isEmpty(map.get("mobilePhone"))) {
            map.put("mobilePhone", StringUtil.isNotBlank(UserInfo.getEmpMobile()) ? UserInfo.getEmpMobile() : "");
        }
        if (TextUtils.isEmpty(map.get("imei_no"))) {
            // When the IMEI is non-blank it is fetched twice, once for the check and once for the
            // stored value.
            map.put("imei_no", StringUtil.isNotBlank(DeviceUtil.getIMEI(LeafnetAppContext.getAppContext())) ? DeviceUtil.getIMEI(LeafnetAppContext.getAppContext()) : "");
        }
        if (TextUtils.isEmpty(map.get("area_code"))) {
            map.put("area_code", StringUtil.isNotBlank(UserInfo.getRegionCode()) ? UserInfo.getRegionCode() : "");
        }
        if (TextUtils.isEmpty(map.get("city_code"))) {
            map.put("city_code", StringUtil.isNotBlank(UserInfo.getCityCode()) ? UserInfo.getCityCode() : "");
        }
        if (TextUtils.isEmpty(map.get("app_ver"))) {
            map.put("app_ver", StringUtil.isNotBlank(AppInfoUtils.getVersionCode()) ? AppInfoUtils.getVersionCode() : "");
        }
        // Returns the given instance, or the new map when the argument was null, so callers
        // passing null must use the return value.
        return map;
    }


    /**
     * APP终端数采
     * 只要 activity onResume 就调用，防止错过
     * "ISS_UI_1"
     *
     * @param activity 当前activity
     */
    public static void gatherActivityResume(String activity) {
        // Static but works on the shared map, so getInstance must have been called first or
        // properties.clear() throws; the page name is stored under activity.
        properties.clear();
        // 页面(类名)
        properties.put("activity", StringUtil.isNotBlank(activity) ? activity : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("ISS_UI_1");
    }


    /**
     * 上报扫码按钮的点击时间
     * @param eventId   数采id
     * @param packageNo 运单号
     */
    public static void uploadClickTime(String eventId,String packageNo) {
        // This local map shadows the shared field; the operator_* keys set here count as filled,
        // so addBasePropertyGather leaves them unless they are empty.
        Map<String, String> properties = new HashMap<>();
        properties.put("operator_dept", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
        properties.put("operator_no", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
        long currentTime = System.currentTimeMillis();
        properties.put("touch_time", DateUtil.getCurrentTime(currentTime));
        properties.put("package", packageNo);
        // Exception_Message is both page and class name, and the event id comes from the caller
        // unchanged.
        trackEvent(eventId, "Exception_Message","Exception_Message",properties);
    }

    /**
     * 开放的宿主方法
     *
     * @param eventId      数采id
     * @param activityName 页面名
     * @param className    类名
     * @param map          数采数据域
     */
    public static void trackHostEvent(String eventId, String activityName, String className, Map<String, String> map) {
        // Public pass-through so host code reaches the same merge-and-upload path as the events
        // built in this class.
        trackEvent(eventId, activityName, className, map);
    }

    /**
     * 数采方法
     * 自动合并 自动采集字段
     * @param eventId      数采id
     * @param activityName 页面名
     * @param className    类名
     * @param map          数采数据域
     */
    public static void trackEvent(String eventId, String activityName, String className, Map<String, String> map) {

        // The cast requires a HashMap or null; any other Map implementation fails here with
        // ClassCastException. With null, addBasePropertyGather creates a new map holding only the
        // base fields.
        HashMap<String, String> mapBase = addBasePropertyGather((HashMap<String, String>) map);
        // Outside plugin mode the merged map is built and then discarded; nothing is uploaded.
        if (PluginUtils.isPlugin()) {
            uploadGather(eventId, activityName, className, mapBase);
        }
    }

    /**
     * 上传事件跟踪
     *
     * @param eventId      数采id
     * @param activityName 页面名
     * @param className    类名
     * @param properties   参数
     */
    private static void uploadGather(String eventId, String activityName, String className, Map<String, String> properties) {
        // origin is written into the caller's own map, so a reused map keeps this key after the
        // call returns.
        if(properties != null) {
            properties.put("origin", AppContext.getAppContext().getPackageName());
        }
        GatherService.GatherBean gatherBean = new GatherService.GatherBean(eventId, activityName,className,properties);
        // The bean is serialized to JSON with GsonUtil and passed to the host under the
        // upload_gather tag through RePluginHostEvent; no network call is made in this class.
        RePluginHostEvent.Companion.getInstance().sendGatherServiceData("upload_gather", GsonUtil.bean2Json(gatherBean));
    }

    /**
     * 数采方法
     * 自动合并 自动采集字段
     * @param eventId 数采id
     * @param clazz   页面类
     * @param map     数采数据域
     */
    public static void trackEvent(String eventId,Class clazz, Map<String, String> map){
        // The simple name becomes the page name and the full name the class name, e.g.
        // com.example.ScanActivity gives ScanActivity and com.example.ScanActivity; a null clazz
        // throws here.
        trackEvent(eventId,clazz.getSimpleName(),clazz.getName(),map);
    }

    /**
     * 网络对时回调上传数采数据
     *
     * @param timeInMillis 网络获取的时间(ms)
     */
    public void onSyncNtpGather(long timeInMillis) {
        properties.clear();
        properties.put("devId", DeviceUtil.getDevMd5() != null ? DeviceUtil.getDevMd5() : "");
        // userInfo
        properties.put("orgCode", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
        properties.put("opCode", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
        // 本地时间
        long currentTime = System.currentTimeMillis();
        // Local time and the NTP time are formatted by the same DateUtil call, so the record
        // carries both clocks side by side in one format.
        properties.put("localTime", DateUtil.getCurrentTime(currentTime));
        // 网络获取的时间
        properties.put("ntpTime", DateUtil.getCurrentTime(timeInMillis));
        // userInfo
        properties.put("cityCode", StringUtil.isNotBlank(UserInfo.getCityCode()) ? UserInfo.getCityCode() : "");
        properties.put("appVer", AppInfoUtils.getVersionName());
        properties.put("devDev", StringUtil.isNotBlank(Build.FINGERPRINT) ? Build.FINGERPRINT : "");
        // After this merge the private trackEvent adds opreater_dept and opreater_no, so the org
        // and employee codes appear under three key spellings in this event.
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("ISS_SYNC_NTP_1");
    }

    //region 装袋 需求

    /**
     * 虚拟集包 上传埋点
     *
     * @param virtualNumber 袋号/笼号
     * @param content       内容
     * @param result        结果
     */
    public void onGatherVirtualContainer(String virtualNumber, String content, String result) {
        // Each caller value falls back to an empty string when blank, and the base and operator
        // fields are added on the way out.
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(virtualNumber) ? virtualNumber : "");
        properties.put(RESULT, StringUtil.isNotBlank(content) ? content : "");
        properties.put(TYPE, StringUtil.isNotBlank(result) ? result : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("buildbag_virtual_001");
    }

    /**
     * 记录打印袋牌（笼牌）信息
     *
     * @param bagAnnotation 袋笼号/笼号
     * @param bagDic        目的地
     * @param num           打印张数
     * @param content       内容
     * @param bagType       类型
     */
    public void onGatherPrintBagInfo(String bagAnnotation, String bagDic, String num, String content, String bagType) {
        // The print count arrives as a string and is sent under quantity without any numeric
        // check.
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(bagAnnotation) ? bagAnnotation : "");
        properties.put(BAG_DESTINATION, StringUtil.isNotBlank(bagDic) ? bagDic : "");
        properties.put("quantity", StringUtil.isNotBlank(num) ? num : "");
        properties.put(RESULT, StringUtil.isNotBlank(content) ? content : "");
        properties.put(TYPE, StringUtil.isNotBlank(bagType) ? bagType : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("IntellSort_buildbag_006");
    }

    /**
     * 扫描主单集包
     *
     * @param bagNo    包裹号
     * @param content  内容
     * @param bagDic  目的地
     * @param bagType 包裹类型
     * @param result   结果
     * @param type     类型
     */
    public void onGatherSubMainWaybill(String bagNo, String content, String bagDic, String bagType, String result, String type) {
        // Six caller values, each emptied when blank; the bag type is sent as given, without the
        // renumbering used by onBuildUnit.
        properties.clear();
        properties.put(BAG_NO, StringUtil.isNotBlank(bagNo) ? bagNo : "");
        properties.put(PACKAGE, StringUtil.isNotBlank(content) ? content : "");
        properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
        properties.put(TYPE, StringUtil.isNotBlank(type) ? type : "");
        properties.put(BAG_DESTINATION, StringUtil.isNotBlank(bagDic) ? bagDic : "");
        properties.put(BAG_TYPE, StringUtil.isNotBlank(bagType) ? bagType : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("IntellSort_buildbag_007");
    }

    /**
     * 袋子预打包-单个-埋点
     *
     * @param bagNo    包裹号
     * @param deptCode 部门id
     * @param type     类型
     * @param result  结果
     */
    public void onGatherPrebuildBagSingle(String bagNo, String deptCode, String type, String result){
        properties.clear();
        properties.put("bag_no", StringUtil.isNotBlank(bagNo) ? bagNo : "");
        // A blank deptCode falls back to the login org code; operator_no is set unguarded, and if
        // either ends up null or empty addBasePropertyGather replaces it from the login info or
        // with an empty string.
        properties.put("operator_dept", StringUtil.isNotBlank(deptCode) ? deptCode : UserInfo.getOrgCode());
        properties.put("operator_no", UserInfo.getEmpCode());
        properties.put("build_type", StringUtil.isNotBlank(type) ? type : "");
        properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("Advance_BuildBag_Single");
    }

    /**
     * 袋子预打包-批量-埋点
     *
     * @param bagCount    数量
     * @param deptCode 部门id
     * @param type     类型
     * @param result  结果
     */
    public void onGatherPrebuildBagBatch(String bagCount, String deptCode, String type, String result){
        properties.clear();
        // Same shape as the single variant, with the bag count under bag_qty instead of a bag
        // number.
        properties.put("bag_qty", StringUtil.isNotBlank(bagCount) ? bagCount : "");
        properties.put("operator_dept", StringUtil.isNotBlank(deptCode) ? deptCode : UserInfo.getOrgCode());
        properties.put("operator_no", UserInfo.getEmpCode());
        properties.put("build_type", StringUtil.isNotBlank(type) ? type : "");
        properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("Advance_BuildBag_Batch");
    }

    /**
     * 记录打印主子单牌信息
     *
     * @param mainWaybill 主单/面单
     * @param bagAnnotation 主单/袋号
     * @param quantity 打印份数
     * @param result 结果
     * @param content 内容
     */
    public void onGatherPrintSubMainBagInfo(String mainWaybill, String bagAnnotation, String quantity, String result, String content) {
        properties.clear();
        properties.put("mainWaybill", StringUtil.isNotBlank(mainWaybill) ? mainWaybill : "");
        properties.put("bagNo", StringUtil.isNotBlank(bagAnnotation) ? bagAnnotation : "");
        properties.put("quantity", StringUtil.isNotBlank(quantity) ? quantity : "");
        properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
        properties.put("content", StringUtil.isNotBlank(content) ? content : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        // Calls the four-argument trackEvent directly with empty page and class names, so no
        // opreater_* fields are added.
        trackEvent("EVENT_PRINT_SUBMAIN", "", "", properties);
    }

    /**
     * 打印问题面单
     *
     * @param waybillNo 面单号
     * @param result    结果
     */
    public void onGatherPrintProblemWaybill(String waybillNo, String result) {
        properties.clear();
        properties.put("waybillNo", StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        // Like onGatherPrintSubMainBagInfo, this skips the private trackEvent and sends empty page
        // and class names.
        trackEvent("printWaybill", "", "", properties);
    }


    /**
     * 上传问题件
     *
     * @param waybillNo 面单号
     * @param type      类型
     */
    public void onGatherProblemUpload(String waybillNo, String type) { //问题件交接上传
        properties.clear();
        properties.put("waybillNo", StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        properties.put(TYPE, StringUtil.isNotBlank(type) ? type : "");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("uploadQuestionWaybill", "", "", properties);
    }


    /**
     * 查询派送面单信息
     *
     * @param dept_code       部门id
     * @param batch_code      批次号
     * @param batch_date      批次日期
     * @param begin_time      开始时间
     * @param end_time        结束时间
     */
    public void onGatherDeliveryWaybillByTimeChanged(String dept_code, String batch_code, String batch_date, String begin_time, String end_time) {
        properties.clear();
        // The org code goes under operator_num and the employee code under employee_num; the five
        // query parameters are stored as given, nulls included.
        properties.put("operator_num", UserInfo.getOrgCode());
        properties.put("employee_num", UserInfo.getEmpCode());
        properties.put("batch_code", batch_code);
        properties.put("begin_time", begin_time);
        properties.put("end_time", end_time);
        properties.put("dept_code", dept_code);
        properties.put("batch_date", batch_date);
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("query_delivery_waybill_by_time_changed", "", "", properties);
    }

    /**
     * 查询是否有派送面单
     *
     * @param batchDate  批次日期
     */
    public void onGatherQueryDeliveryBatch(String batchDate) {
        properties.clear();
        properties.put("operator_num", UserInfo.getOrgCode());
        properties.put("employee_num", UserInfo.getEmpCode());
        // Unlike the time-changed query, the dept code comes from the login info instead of a
        // parameter.
        properties.put("dept_code", UserInfo.getDeptCode());
        properties.put("batch_date", batchDate);
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("query_delivery_batches ", "", "", properties);
    }

    /**
     *webview 记录页面加载时间
     *
     */
    public void onGatherWebViewLoadingTime(long time,String url, String className) {
        properties.clear();
        // The load time is turned into its decimal string, e.g. 1532 becomes "1532".
        properties.put("webview_loading_time", String.valueOf(time));
        properties.put("webview_load_url",url);
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("webview_loading_time", "", className, properties);
    }

    /**
     * webview onReceivedError时上传
     * @param errCode 错误信息，超过800字符时截断
     */
    public void onGatherWebViewFail(String errCode,String className) {
        properties.clear();
        // Messages longer than 800 characters keep only their first 800, e.g. a 1200-character
        // error keeps characters 0 to 799; a null errCode throws at the length check.
        if(errCode.length() > 800){
            errCode = errCode.substring(0,800);
        }
        properties.put("webview_fail_error", errCode);
        properties.put("webview_fail_time", DateUtil.getCurrentTime(System.currentTimeMillis()));
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("webview_fail", "", className, properties);
    }

    /**
     * webview onReceivedHttpError时上传
     * @param errCode 错误信息，超过800字符时截断
     */
    public void onGatherWebViewFail(int loadError, String url,String errCode,String className) {
        if(properties==null) properties = new HashMap<>();
        properties.clear();
        if(errCode.length() > 800){
            errCode = errCode.substring(0,800);
        }
        // Besides the truncated message, this overload records the numeric load error as a string
        // and the failing URL.
        properties.put("webview_fail_error_code", String.valueOf(loadError));
        properties.put("webviewe_fail_error_url", url);
        properties.put("webview_fail_error", errCode);
        properties.put("webview_fail_time", DateUtil.getCurrentTime(System.currentTimeMillis()));

        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("webview_fail", "", className, properties);
    }

    /**
     * 菜单点击事件数采
     *
     * @param id        菜单id
     * @param text      菜单名称
     */
    public static void gatherMenuClick(int id, String text, Context context, String className, String pageName) {
        Map<String, String> properties = new HashMap<>();
        long currentTime = System.currentTimeMillis();
        properties.put("clickTime", DateUtil.getCurrentTime(currentTime)); // 当前时间
        properties.put("appVer", AppInfoUtils.getVersionName()); // 版本名
        properties.put("empCode", UserInfo.getEmpCode()); // 工号
        properties.put("empPosition", UserInfo.getEmpPosition()); // 职位代码
        properties.put("postDesc", UserInfo.getPostDesc()); // 职位描述
        properties.put("devId", DeviceUtil.getDevMd5() != null ? DeviceUtil.getDevMd5() : ""); // 设备id
        properties.put("orgCode", UserInfo.getOrgCode()); // 部门
        String name = "0";
        // Id 0 is sent as "0" without touching resources; any other id is resolved to its resource
        // entry name, which throws Resources.NotFoundException for an id the context does not
        // know.
        if(id != 0){
            name = context.getResources().getResourceEntryName(id);
        }
        properties.put("elementId", name);
        properties.put("elementText", text);
        trackEvent("MENU_CLICK_001", className, pageName, properties);
    }



    /**
     * 数采事件点击事件
     *
     * @param text 事件名称
     * @param pageName 页面名
     * @param className 类名
     */
    public static void gatherViewClick( String text, String pageName, String className) {
        // Builds the same time, version, user and device fields as gatherMenuClick but without an
        // element id.
        Map<String, String> properties = new HashMap<>();
        long currentTime = System.currentTimeMillis();
        properties.put("clickTime", DateUtil.getCurrentTime(currentTime)); // 当前时间
        properties.put("appVer", AppInfoUtils.getVersionName()); // 版本名
        properties.put("empCode", UserInfo.getEmpCode()); // 工号
        properties.put("empPosition", UserInfo.getEmpPosition()); // 职位代码
        properties.put("postDesc", UserInfo.getPostDesc()); // 职位描述
        properties.put("devId", DeviceUtil.getDevMd5() != null ? DeviceUtil.getDevMd5() : ""); // 设备id
        properties.put("orgCode", UserInfo.getOrgCode()); // 部门
        properties.put("elementText", text);
        trackEvent("VIEW_CLICK_001", pageName, className, properties);
    }


    /**
     * 上传海关图片埋点
     * @param waybillNo     运单号
     * @param typeList      图片类型 List
     * @param countList     各类型图片数量 List
     * @param className     所在类名
     * @param time          上传耗时(ms)
     */
    public void onGatherCarnetBillUpload(String waybillNo, List<String> typeList , List<String> countList, String className, long time) {
        // 参数不规范时不采集
        if(typeList!=null && countList!=null){
            // The two lists are paired by index, so a size mismatch, like a null list, skips the
            // event entirely.
            if(typeList.size()!=countList.size()){
                return;
            }
        }else{
            return;
        }

        if(properties==null) properties = new HashMap<>();
        properties.clear();
        properties.put("waybill_no", waybillNo);
        // Each list is rendered as bracketed comma-separated text, e.g. types A and B with counts
        // 2 and 1 become "[A, B]" and "[2, 1]".
        properties.put("carnet_photo_type", Arrays.toString(typeList.toArray()));
        properties.put("photo_count_by_type", Arrays.toString(countList.toArray()));
        properties.put("dept_code",UserInfo.getDeptCode());
        properties.put("emp_code",UserInfo.getEmpCode());
        // The duration gets an ms suffix, so 850 is sent as "850ms".
        properties.put("upload_time",time+"ms");
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("carnet_bill_upload", "", className, properties);

    }

    /**
     * 上传ocr算法识别相关数据相关结果
     * @param waybillNo         运单号
     * @param numberFailed      失败张数 string
     * @param noTesting         无需检测的数据
     * @param className         所在页面类名
     */
    public void onGatherCarnetImgOcrScanData(String waybillNo, String numberFailed, String noTesting, String className) {
        if(properties==null) properties = new HashMap<>();
        properties.clear();
        properties.put("waybill_no", waybillNo);
        properties.put("number_failed_photos", numberFailed);
        properties.put("no_testing", noTesting);
        // submit_time uses DateUtil's format 13 rather than getCurrentTime, as the other
        // customs-photo events in this group do.
        properties.put("submit_time",DateUtil.getTime(System.currentTimeMillis(),DateUtil.getDateFormat13()));
        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("Submit_Customs_Declaration", "", className, properties);
    }

    /**
     * 海关图片算法识别结果为不合格时上传
     * @param waybillNo         运单号
     * @param count             该类型失败次数，达到3次时标记为申请上传
     * @param documentType      文档类型 string
     * @param reasonNonCompli   不合格原因
     * @param className         所在页面类名
     */
    public void onGatherCarnetImgFail(String waybillNo, int count, String documentType, String reasonNonCompli, String className) {
        if(properties==null) properties = new HashMap<>();
        properties.clear();
        properties.put("waybill_no", waybillNo);
        properties.put("operate_time",DateUtil.getTime(System.currentTimeMillis(),DateUtil.getDateFormat13()));
        properties.put("upload_document_type", documentType);
        properties.put("reason_for_nonconformity", reasonNonCompli);
        properties.put("whether_apply_upload", "0");
        // whether_apply_upload starts at "0" and becomes "1" once count reaches 3, so counts 1 and
        // 2 send "0" while 3 and 4 send "1"; image_qualified is "0" on this path.
        if(count>=3){
            properties.put("whether_apply_upload", "1");
        }
        properties.put("image_qualified", "0");

        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("Document_Photo_Inspection_Results", "", className, properties);

    }

    /**
     * 海关图片算法识别结果为合格时上传
     * @param waybillNo         运单号
     * @param documentType      文档类型 string
     * @param className         所在页面类名
     */
    public void onGatherCarnetImgSuccess(String waybillNo, String documentType, String className) {
        if(properties==null) properties = new HashMap<>();
        properties.clear();
        properties.put("waybill_no", waybillNo);
        properties.put("operate_time",DateUtil.getTime(System.currentTimeMillis(),DateUtil.getDateFormat13()));
        properties.put("upload_document_type", documentType);
        // The success path shares the failure event id and sets both flags to "1", with no reason
        // key.
        properties.put("whether_apply_upload", "1");
        properties.put("image_qualified", "1");

        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("Document_Photo_Inspection_Results", "", className, properties);

    }


    /**
     * 耗材上限提醒弹框数采
     * @param matsQty       当前业务上传运单耗材总数量
     * @param nextClick     弹框点击结果
     * @param className     所在页面类名
     */
    public void onGatherTwoMuchMaterial(String matsQty, int nextClick, String className) {
        if(properties==null) properties = new HashMap<>();
        properties.clear();
        properties.put("emp_code",UserInfo.getEmpCode());
        properties.put("rem_time",DateUtil.getTime(System.currentTimeMillis(),DateUtil.getDateFormat13()));
        properties.put("mats_Qty", matsQty);
        // The int click result is converted by string concatenation, e.g. 2 becomes "2".
        properties.put("next_click", nextClick + "");

        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("mats_lim_rem_pup_up", "", className, properties);

    }

    /**
     * 蓝牙秤数采上报
     * @param type  蓝牙秤操作类型
     * @param className     所在页面类名
     * @param name    蓝牙的设备名称
     * @param mac    蓝牙的设备mac
     */
    public static void gathBlueScale(String type, String className, String name, String mac) {
        Map<String, String> properties = new HashMap<>();
        properties.put("blueScaleType", type);
        properties.put("blueDeviceName", name);
        properties.put("blueDeviceMac", mac);
        // Static and built on a local map, so it works without getInstance; the base fields are
        // merged here and merged again inside trackEvent.
        trackEvent("BLUE_SCALE","",className, addBasePropertyGather((HashMap<String, String>) properties));

    }

    /**
     * 封车/解封车 电子锁上传日志
     * @param status    封车/解封状态
     * @param code      锁编码
     * @param rsp       需求id
     * @param className 所在页面类名
     */
    public void onGatherSealWithBtLock(String status, String code, String rsp, String className) {
        if(properties==null) properties = new HashMap<>();
        properties.clear();
        // Status, lock code and demand id are stored as given under the keys shown, nulls
        // included.
        properties.put("sealOrUnseal", status);
        properties.put("lock_code", code);
        properties.put("requiredId", rsp);

        properties = addBasePropertyGather((HashMap<String, String>) properties);
        trackEvent("Handover_Car_Close_002", "", className, properties);

    }

    /**
     * 上传分拣语音播报内容
     */
    public void uploadSortNotifySoundMap(String packageNo,String soundText,String pageName,String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("opreater_dept",UserInfo.getOrgCode());
        properties.put("opreater_no",UserInfo.getEmpCode());
        properties.put("package",packageNo);
        properties.put("sound_notify",soundText);
        // sort_type is fixed at "3"; the operator fields use the opreater_* spelling like the
        // private trackEvent.
        properties.put("sort_type","3");
        trackEvent("IntellSort_Sorting_007",pageName,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 上传日志内容
     * @param logContent 日志内容
     */
    public void upLoadXlogContentMap(String logContent){
        Map<String, String> properties = new HashMap<>();
        properties.put("log_content",logContent);
        properties.put("log_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        // The log content is sent in full, with UpLoadLogUtils as the class name and an empty page
        // name.
        trackEvent("Log_upload","","UpLoadLogUtils", addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * trackEvent aoi纠正开始
     * 上传纠错操作时间数采
     */
    public void aoiCorrectBeginTm(String waybillNo,String rectifyToNo,String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("waybill_no",waybillNo);
        properties.put("rectify_to_no",rectifyToNo);
        properties.put("recify_scan_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        // The begin event carries a single waybill number with the scan time; className is used as
        // both page and class name.
        trackEvent("AOI_rectify_begintm",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * trackEvent aoi纠正结束
     * 上传纠错操作时间数采
     */
    public void aoiCorrectEndTm(String waybillNoList,String rectifyToNo,String className){
        Map<String, String> properties = new HashMap<>();
        // The end event carries a waybill list string and a submit time instead of a single number
        // and scan time.
        properties.put("waybill_no_list",waybillNoList);
        properties.put("rectify_to_no",rectifyToNo);
        properties.put("submit_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        trackEvent("AOI_rectify_endtm",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }


    /**
     * trackEvent 特殊产品集包
     */
    public void specialBuildBag(String entrySource, CommonBuildBagInfo commonBuildBagInfo,String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("entry_source",entrySource);
        // number_of_bag is the size of the waybill info list, or 0 when that list is null;
        // commonBuildBagInfo itself must be non-null.
        properties.put("number_of_bag",String.valueOf(commonBuildBagInfo.getWaybillInfoList()!=null?commonBuildBagInfo.getWaybillInfoList().size():0));
        properties.put("bag_destination",commonBuildBagInfo.getBagDestCode());
        properties.put("bag_property",commonBuildBagInfo.getAssetCode());
        trackEvent("Special_Product_Buildbag",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * trackEvent 特殊产品打包笼
     * @param waybillNoList  面单列表
     */
    public void specialBuildCage(String waybillNoList,BuildCageInfoBean buildCageInfoBean,String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("waybill_no_list",waybillNoList);
        // The bean's total count is sent in string form; buildCageInfoBean must be non-null.
        properties.put("number_of_cage",String.valueOf(buildCageInfoBean.getTotalNum()));
        properties.put("cage_destination",buildCageInfoBean.getCageDestCode());
        properties.put("cage_property",buildCageInfoBean.getCageAssetId());
        trackEvent("Special_Product_Buildcage",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * trackEvent 打印袋牌
     */
    public void buildBagPrePrint(String bagDestination, String bagAnnotation, String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("bag_destination",bagDestination);
        properties.put("bag_annotation",bagAnnotation);
        trackEvent("Print_Bag",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 打包笼未匹配规则数采
     * @param waybillEntity  运单信息
     */
    public void pbcNoMatchRuleGather(WaybillEntity waybillEntity, String topByStr,long tagsBitInfo,String className){
        // A null entity ends the call without sending anything.
        if(waybillEntity == null){
            return;
        }
        Map<String, String> properties = new HashMap<>();
        //面单号
        properties.put("waybill_no",waybillEntity.getWaybill());
        // operate_time uses the no-argument DateUtil.getCurrentTime wrapped in String.valueOf,
        // unlike the millisecond-based calls elsewhere in this class.
        properties.put("operate_time",String.valueOf(DateUtil.getCurrentTime()));
        properties.put("waybill_destination", getWaybillDest(waybillEntity));
        properties.put("waybill_sortcode",waybillEntity.getSortCode());
        properties.put("plan_number",topByStr);
        // The stored preference int under key_pbc_tc_to_bn, or 0 when absent, is sent as a string.
        properties.put("tc_to_bignet_tag",String.valueOf(PreferenceUtils.getDataInt("key_pbc_tc_to_bn",0)));
        // dt1_route is present only for route code DT1; for any other route the key is absent.
        if(TextUtils.equals(waybillEntity.getPisRouteCode(),"DT1")){
            properties.put("dt1_route","1");
        }
        // The tag bits are turned into their descriptions by WaybillTagUtils before sending.
        properties.put("waybill_label", WaybillTagUtils.getAllWaybillTagDisc(tagsBitInfo));
        trackEvent("No_Matching_Rules_002",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * Joins the non-blank dept code, transit code and city code with slashes and skips blanks:
     * dept 755A, blank transit and city 020 give "755A/020"; all three blank give "".
     */
    private String getWaybillDest(WaybillEntity waybillInfoEntity){
        StringBuilder waybillDest = new StringBuilder();
        if (StringUtil.isNotBlank(waybillInfoEntity.getDeptCode())) {
            waybillDest.append(waybillInfoEntity.getDeptCode());
        }
        if (StringUtil.isNotBlank(waybillInfoEntity.getTransitCode())) {
            // A slash is added only after something has been written, so the result never starts
            // with a slash or holds an empty segment.
            if (StringUtil.isNotBlank(waybillDest.toString())) {
                waybillDest.append("/");
            }
            waybillDest.append(waybillInfoEntity.getTransitCode());
        }
        if (StringUtil.isNotBlank(waybillInfoEntity.getCityCode())) {
            if (StringUtil.isNotBlank(waybillDest.toString())) {
                waybillDest.append("/");
            }
            waybillDest.append(waybillInfoEntity.getCityCode());
        }

        return waybillDest.toString();
    }

    /**
     * 装袋未匹配规则数采
     * @param waybillEntity  运单信息
     */
    public void buildBagNoMatchRuleGather(WaybillEntity waybillEntity,String topByStr,long tagsBitInfo,String className){
        // Same record as pbcNoMatchRuleGather except for the preference key and event id; there is
        // no null check, so waybillEntity must be non-null.
        Map<String, String> properties = new HashMap<>();
        //面单号
        properties.put("waybill_no",waybillEntity.getWaybill());
        properties.put("operate_time",String.valueOf(DateUtil.getCurrentTime()));
        properties.put("waybill_destination", getWaybillDest(waybillEntity));
        properties.put("waybill_sortcode",waybillEntity.getSortCode());
        properties.put("plan_number",topByStr);
        properties.put("tc_to_bignet_tag",String.valueOf(PreferenceUtils.getDataInt("key_build_bag_tc_to_bn",0)));
        if(TextUtils.equals(waybillEntity.getPisRouteCode(),"DT1")){
            properties.put("dt1_route","1");
        }
        properties.put("waybill_label", WaybillTagUtils.getAllWaybillTagDisc(tagsBitInfo));
        trackEvent("No_Matching_Rules_001",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 提交备注失败/成功时调用
     * @param waybillNo 面单
     * @param matsQty 备注耗材数量
     * @param result 结果
     */
    public void waybillRemarkSubmitGather(String waybillNo, String matsQty, String result,String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("rem_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        properties.put("mats_Qty", matsQty);
        properties.put("waybill_no", waybillNo);
        // A blank result is sent as an empty string; the other values go in as given.
        properties.put("result", StringUtil.isNotBlank(result) ? result : "");

        trackEvent("device_manual_write_note",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 定位切换部门时上报
     * @param can_switch_dept_code 可切换的部门代码
     * @param distance 距离目标网点距离
     * @param result 结果
     */
    public void positionSwitchGather(String can_switch_dept_code, double distance, String result,String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("operate_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        properties.put("switchable_code", can_switch_dept_code);
        properties.put("distance", String.valueOf(distance));
        properties.put("operation_results", StringUtil.isNotBlank(result) ? result : "");
        // no_prompt is "1" when the show_close_dept_dlg preference is "N", and "2" otherwise,
        // including when it is unset and defaults to "Y".
        properties.put("no_prompt", "N".equals(PreferenceUtils.getString("show_close_dept_dlg", "Y"))?"1":"2");

        trackEvent("Positioning_Switch",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 车辆异常停留提醒
     * @param demand_id 本次停留的需求id
     */
    public void carExceptionStopGather(String demand_id,String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("operate_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        properties.put("demand_id", demand_id);

        trackEvent("Putoff_Warning",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     *设置常用网点页面上报
     *
     * @param if_multi_permissions 是否有多层级部门权限
     * @param deptcode 部门层级
     */
    public void deptSetCommon(int deptcode,boolean if_multi_permissions, String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("operate_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        // The permission flag is sent as "1" or "0", and the int deptcode goes out under
        // deptlevel.
        properties.put("if_Multi_deptcode_ permissions", if_multi_permissions?"1":"0");
        properties.put("deptlevel", String.valueOf(deptcode));

        trackEvent("Set_Common",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     *设置常用网点弹窗上报
     */
    public void dialogSetCommon(String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("operate_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        // Carries only operate_time plus the base fields merged by addBasePropertyGather.
        trackEvent("Set_Common_pop-up_windows",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 木质包装检查
     * @param waybill_no 运单号
     * @param inspection_results 检测结果
     * @param popup_click_result 弹框点击结果
     */
    public void woodenInterceptOperate(String waybill_no,int inspection_results, int popup_click_result,String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("waybill_no",waybill_no);
        properties.put("operate_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        // Both int results are sent as their decimal strings.
        properties.put("inspection_results", String.valueOf(inspection_results));
        properties.put("popup_click_result", String.valueOf(popup_click_result));

        trackEvent("Wooden_packaging_inspection",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 子母件分离数采
     * @param waybill_no 父单号
     * @param separate_waybill_no 分离的运单号
     * @param cage_number 打包笼编码
     * @param cageName 打包笼名称
     * @param cageSealingTime 打包笼封笼时间
     */
    public void pbcSubMainSeparateGather(String waybill_no, String separate_waybill_no,
                                         String cage_number, String cageName,
                                         long cageSealingTime, String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("operate_time", DateUtil.getCurrentTime(System.currentTimeMillis()));
        properties.put("separate_waybill_no", separate_waybill_no);
        properties.put("cage_number", cage_number);
        // The sealing time is a millisecond value formatted the same way as operate_time.
        properties.put("cage_sealing_time", DateUtil.getCurrentTime(cageSealingTime));
        properties.put("cage_name", cageName);
        properties.put("waybill_no", waybill_no);

        trackEvent("Zmj_Separate",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 合笼数采
     *
     * @param asset_options 资产选项
     * @param option_selection_result 当前选中的选项
     * @param popup_click_result 弹框点击结果
     * @param className 当前页面类名
     */
    public void pbcMergeCageGather(String asset_options, String option_selection_result,
                                   String popup_click_result,String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("operate_time", DateUtil.getCurrentTime(System.currentTimeMillis()));
        properties.put("asset_options", asset_options);
        properties.put("option_selection_result", option_selection_result);
        // The three option values are stored as given, nulls included.
        properties.put("popup_click_result", popup_click_result);

        trackEvent("Cage_Merging",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 连接打印机时上报
     * @param connect_state 连接方式
     * @param print_number 连接的打印机编号
     */
    public void buildPrintConnectGather(String print_number, String connect_state, String className){
        Map<String, String> properties = new HashMap<>();

        properties.put("operate_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        // The printer number and connection method are stored as given under print_number and
        // connection_method.
        properties.put("print_number", print_number);
        properties.put("connection_method", connect_state);

        trackEvent("Print_Packaging_Cage",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }


    /**
     * 打包笼结果调整数采
     * @param waybill_no 目前正在处理的运单
     * @param select_results 目前选择的处理方式
     * @param chooseSopCode 选中的sop代码
     */
    public void pbcResultCorrectGather(String waybill_no, int select_results, String chooseSopCode, String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("operate_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        properties.put("waybill_no", waybill_no);

        // Only SOP code SOP05021 yields flat_parts "0"; every other code, null included, yields
        // "1".
        if (TextUtils.equals(chooseSopCode,"SOP05021"))  {
            properties.put("flat_parts", "0");
        } else{
            properties.put("flat_parts", "1");
        }

        // For select_results 1, content "1" and cage "1"; for 2, content "0" and cage "0"; for 3,
        // content "2" and cage "1"; any other value sends select_results "0", cage "1" and no
        // selection_content key.
        if (select_results == 1) {
            properties.put("select_results", "1");
            properties.put("selection_content", "1");
            properties.put("cage_installation", "1");
        } else if (select_results == 2) {
            properties.put("select_results", "1");
            properties.put("selection_content", "0");
            properties.put("cage_installation", "0");
        }else if (select_results == 3) {
            properties.put("select_results", "1");
            properties.put("selection_content", "2");
            properties.put("cage_installation", "1");
        }else{
            properties.put("select_results", "0");
            properties.put("cage_installation", "1");
        }

        trackEvent("Result_Adjustment",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 装袋结果调整数采
     * @param waybill_no 目前正在处理的运单
     * @param select_results 目前选择的处理方式
     * @param chooseSopCode 选中的sop代码
     */
    public void bbResultCorrectGather(String waybill_no, int select_results, String chooseSopCode, String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("waybill_no", waybill_no);
        properties.put("operate_time",DateUtil.getCurrentTime(System.currentTimeMillis()));
        if (TextUtils.equals(chooseSopCode,"SOP05021")) {
            properties.put("flat_parts", "0");
        } else{
            properties.put("flat_parts", "1");
        }

        // Unlike the cage version, 1 gives content "1", 3 gives content "0", and every other
        // value, 2 included, sends select_results "0" without selection_content; no cage field is
        // sent.
        if (select_results == 1) {
            properties.put("select_results", "1");
            properties.put("selection_content", "1");
        } else if (select_results == 3) {
            properties.put("select_results", "1");
            properties.put("selection_content", "0");
        }else{
            properties.put("select_results", "0");
        }

        trackEvent("Result_Adjustment_bag",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 获取输入框中的内容上传
     *
     * @param inputTxt 输入框内容
     * @param scene input scene
     */
    public void inputCodeGather(String inputTxt, String scene,String className){
        Map<String, String> properties = new HashMap<>();

        properties.put("input_txt", inputTxt);
        properties.put("scene", scene);
        // className serves as the scene description and as both page and class name.
        properties.put("sceneDesc", className);
        properties.put("operate_time",DateUtil.getCurrentTime(System.currentTimeMillis()));

        trackEvent("Input_Code_001",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 部门不一致提示，弹框按键点击时
     * @param waybill_no 运单号
     * @param notPrompt 弹框不再提示是否勾选
     * @param popup_click_result 点击结果
     * @param waybill_sender_branch 当前运单的发件网点
     */
    public void loadDeptCodeSameGather(String waybill_no, boolean notPrompt, String popup_click_result, String waybill_sender_branch, String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("waybill_no", waybill_no);
        // The checkbox state is sent as "1" or "0".
        properties.put("not_prompt_again", notPrompt ? "1" : "0");
        properties.put("popup_click_result", popup_click_result);
        properties.put("waybill_sender_branch", waybill_sender_branch);
        properties.put("operate_time",DateUtil.getCurrentTime(System.currentTimeMillis()));

        trackEvent("Dept_Inconsistency_Reminder",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 切换皮肤弹框结果反馈
     * @param skinId 当前选中的皮肤id
     * @param popupResult 用户点击结果
     */
    public void skinDlgShowResultGather(String skinId, String popupResult, String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("skinId", skinId);
        // The skin id and the click result are stored as given.
        properties.put("popup_result", popupResult);

        trackEvent("skin_switch_popup",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 弹框后，列表结果反馈
     * @param skinId 当前选中的皮肤id
     */
    public void skinListSelectResultGather(String skinId, String className){
        Map<String, String> properties = new HashMap<>();
        properties.put("skinId", skinId);

        trackEvent("skin_selection",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }

    /**
     * 卸车-用户选择卸车方式时上报
     * @param unload_type 用户选择的类型
     */
    public void unloadOperateSelectResultGather(String unload_type, String className){
        Map<String, String> properties = new HashMap<>();
        // The chosen unloading type is stored as given.
        properties.put("unload_type", unload_type);

        trackEvent("Selection_of_unloading_type",className,className, addBasePropertyGather((HashMap<String, String>) properties));
    }
    //endregion
}
