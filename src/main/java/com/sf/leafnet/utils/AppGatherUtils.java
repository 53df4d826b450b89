/*
 * Reports analytics events. Each public method clears one shared static map, fills it with
 * event-specific properties, passes it through SfGatherUtils.addBasePropertyGather, stores the
 * result back into the field and sends it with trackEvent under a fixed event ID. Because every
 * method refills that one map, calls must not overlap. The login event also reads and then clears
 * the application's first-login flag.
 */
package com.sf.leafnet.utils;

import android.os.Build;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.BaseApplication;
import com.sf.leafnet.xlog.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据采集
 */
public class AppGatherUtils {
    /**
     * Reused by every event and replaced after each send by whatever addBasePropertyGather
     * returns. The next call casts that value to HashMap, so it must stay a HashMap or the cast
     * throws ClassCastException.
     */
    private static Map<String, String> gatherMap = new HashMap();
    /**
     * Event IDs, each passed as the first argument to trackEvent by exactly one gather method.
     */
    private static final String EVENT_ID_MAINACTIVITY_ACTION = "EVENT_ID_MAINACTIVITY_ACTION";
    private static final String EVENT_ID_LOGIN = "EVENT_LOGIN_001";
    /**
     * 事件ID-消毒提醒
     */
    private static final String EVENT_ID_GERMICIDAL_REMIND = "germicidal_remind";
    /**
     * 事件ID-版本升级
     */
    private static final String EVENT_ID_UPGRADE_STATUS = "EVENT_UPGRADE_STATUS";
    /**
     * 事件ID-时间异常
     */
    private static final String EVENT_ID_TIME_EXCEPTION = "EVENT_TIME_EXCEPTION_1";


    /**
     * 采集消毒提醒事件
     *
     * @param remindTime      提醒时间
     * @param reminderContent 提醒内容
     */
    public static void gatherGermicidalRemind(String remindTime, String reminderContent) {
        // Cleared first so that keys from the previous event, such as login fields, are not sent
        // with this one.
        gatherMap.clear();

        gatherMap.put("remind_time", remindTime);
        gatherMap.put("reminder_content", reminderContent);

        // 调用关键事件采集接口进行数据采集
        SfGatherUtils.trackEvent(EVENT_ID_GERMICIDAL_REMIND, "", "", gatherMap = SfGatherUtils.addBasePropertyGather((HashMap) gatherMap));
    }

    /**
     * 采集时间异常事件
     *
     * @param activityName       页面名称
     * @param systemCurrentTime  系统时间
     * @param networkStandardTime 网络标准时间
     * @param operate 操作
     */
    public static void gatherTimeException(String activityName, String systemCurrentTime, String networkStandardTime,
                                           int operate) {
        gatherMap.clear();

        gatherMap.put("activityName", activityName);
        gatherMap.put("currentTime", systemCurrentTime);
        gatherMap.put("networkTime", networkStandardTime);
        // Region code is read from UserInfo at send time, not passed in by the caller.
        gatherMap.put("regionCode", UserInfo.getRegionCode());
        // The int is sent as text, e.g. operate 2 becomes "2".
        gatherMap.put("operate", String.valueOf(operate));

        // 调用关键事件采集接口进行数据采集
        SfGatherUtils.trackEvent(EVENT_ID_TIME_EXCEPTION, "", "", gatherMap = SfGatherUtils.addBasePropertyGather((HashMap) gatherMap));
    }


    /**
     * 采集版本升级事件
     *
     * @param upgradeType   升级类型
     * @param hintType      提示界面
     * @param networkState  网络情况
     * @param clickName     页面名称
     * @param upgradeResult 升级结果
     */
    public static void gatherUpgradeStatus(String upgradeType, String hintType,
                                           String networkState, String clickName, String upgradeResult) {
        gatherMap.clear();

        gatherMap.put("upgradeType", upgradeType);
        gatherMap.put("hintType", hintType);
        gatherMap.put("networkState", networkState);
        gatherMap.put("clickName", clickName);
        gatherMap.put("upgradeResult", upgradeResult);
        // 调用关键事件采集接口进行数据采集
        SfGatherUtils.trackEvent(EVENT_ID_UPGRADE_STATUS, "", "", gatherMap = SfGatherUtils.addBasePropertyGather((HashMap) gatherMap));
    }

    //设备类型：0-未知；1-HHT；2-PAD；3-其他
    private static String transfer2DeviceType(){
        // Order matters: a model containing both "HHT" and "SFPAD" gives "1" because HHT is tested
        // first. "SFPAD-10" gives "2", any other non-blank model gives "3", and a blank or null
        // model gives "0".
        String model = android.os.Build.MODEL;
        if(StringUtil.isNotBlank(model)){
            if(model.contains("HHT")){
                return "1";
            }
            if(model.contains("SFPAD")){
                return "2";
            }
            return "3";
        }
        return "0";
    }
    /**
     * 采集登录事件
     */
    public static void gatherLoginAsset() {
        gatherMap.clear();
        // Reads the first-login flag before it is cleared below, so the first login in the process
        // reports "true" and later ones report "false".
        gatherMap.put("isLogin", String.valueOf(BaseApplication.sFirstLogin));
        gatherMap.put("operator_name", UserInfo.getUserName());
        // Date and time come from two separate clock reads formatted with two DateUtil formats.
        gatherMap.put("login_date", DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat2()));
        gatherMap.put("login_time", DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat8()));
        gatherMap.put("device_type", transfer2DeviceType());
        // Only below API 29 (Android 10); from API 29 on, the imei key is left out of the map
        // entirely.
        if (Build.VERSION.SDK_INT < 29) {
            gatherMap.put("imei", DeviceUtil.getIMEI(AppContext.getAppContext()));
        }
        // The build fingerprint is sent under the bar_version key.
        gatherMap.put("bar_version", Build.FINGERPRINT);
        gatherMap.put("app_version",  AppInfoUtils.getVersionName());

        // 调用关键事件采集接口进行数据采集
        SfGatherUtils.trackEvent(EVENT_ID_LOGIN, "", "", gatherMap = SfGatherUtils.addBasePropertyGather((HashMap) gatherMap));
        // Cleared only after the event is sent, so the map above still carries the original value.
        if (BaseApplication.sFirstLogin) {
            BaseApplication.sFirstLogin = false;
        }
    }

    /**
     * 采集主页面操作事件
     *
     * @param action 操作
     */
    public static void gatherMainActivityAction(String action) {
        gatherMap.clear();
        // Only the action plus the base properties are sent.
        gatherMap.put("action", action);
        // 调用关键事件采集接口进行数据采集
        SfGatherUtils.trackEvent(EVENT_ID_MAINACTIVITY_ACTION, "", "", gatherMap = SfGatherUtils.addBasePropertyGather((HashMap) gatherMap));
    }
}
