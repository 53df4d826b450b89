/*
 * Reports UI tracking events to a plugin host: trackEvent forwards only when running as a plugin,
 * adds the app's package name as origin, serializes the event to JSON and sends it to the host as
 * an upload_gather message. The singleton's toastOrDialogGather records details of a shown prompt,
 * but only while a switch stored in the sp_leafnet_cache preferences is on. It refills one static
 * property map, adds the current activity, operator codes and device identifiers, and reports them
 * under the page currency_remind.
 */
package com.sf.commui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.leafnet.xlog.AppContext;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.replugin.service.GatherService;
import com.sf.replugin.service.RePluginHostEvent;

import java.util.HashMap;
import java.util.Map;

public class SfGatherUiUtils {


    private static final String CLASS_NAME = "BuildUnit";//用来存储class的简单名字的
    private static SfGatherUiUtils gatherUtils;
    /**
     * Created by the constructor, so toastOrDialogGather, reachable only through getInstance,
     * always finds it set; each call clears and refills this same map.
     */
    private static Map<String, String> properties;//自定义属性

    private SfGatherUiUtils() {
        initLoginBean();
    }

    public static synchronized SfGatherUiUtils getInstance() {
        if (gatherUtils == null) {
            gatherUtils = new SfGatherUiUtils();
        }
        return gatherUtils;
    }

    /**
     * 初始化上传的数据
     */
    private static void initLoginBean() {
        properties = new HashMap<>();
    }

    public static void trackEvent(String page, String label, String action, Map<String, String> properties) {
        // Outside plugin mode the event is dropped silently.
        if (PluginUtils.isPlugin()) {
            uploadGather(page, label, action, properties);
        }
    }

    private static void uploadGather(String page, String label, String action, Map<String, String> properties) {
        // Writes origin into the caller's own map, so the caller sees the extra key afterwards; a
        // null map is sent without origin.
        if(properties!=null) {
            properties.put("origin", AppContext.getAppContext().getPackageName());
        }
        GatherService.GatherBean gatherBean = new GatherService.GatherBean(page, label, action, properties);
        RePluginHostEvent.Companion.getInstance().sendGatherServiceData("upload_gather", GsonUtil.bean2Json(gatherBean));
    }

    public static void trackEvent(String page, Class cls, Map<String, String> properties) {
        // The label is the class's simple name and the action its fully qualified name, e.g.
        // BaseDialogActivity and com.sf.commui.view.BaseDialogActivity.
        trackEvent(page, cls.getSimpleName(), cls.getName(), properties);
    }

    //    titleContent：标题内容
//    promptContent：文案内容
//    promptType: 当前触发事件的类型
//    leftButtonContent：左侧按钮名称
//    rightButtonContent：右侧按钮名称
    public void toastOrDialogGather(String titleContent, String promptContent, String promptType, String leftButtonContent, String rightButtonContent) {
        // The switch defaults to false, so nothing is reported until the preference is written as
        // true.
        boolean switch_ = getSharedPreference().getBoolean(REMIND_TOAST_OR_DIALOG_GATHER_SWITCH,false);

        if(!switch_){
            return ;
        }

        // Clearing first keeps keys from the previous prompt out of this event; empty arguments
        // are left out rather than sent blank.
        properties.clear();
        if (!TextUtils.isEmpty(titleContent)) {
            properties.put("title_content", titleContent);
        }
        if (!TextUtils.isEmpty(promptContent)) {
            properties.put("prompt_content", promptContent);
        }
        if (!TextUtils.isEmpty(promptType)) {
            properties.put("prompt_type", promptType);
        }
        if (!TextUtils.isEmpty(leftButtonContent)) {
            properties.put("left_button_content", leftButtonContent);
        }
        if (!TextUtils.isEmpty(rightButtonContent)) {
            properties.put("right_button_content", rightButtonContent);
        }
        if (null != ActivityManager.getInstance().currentActivity()) {
            properties.put("package_path", ActivityManager.getInstance().currentActivity().getClass().getSimpleName());//上传当前活动activity的类名
        }
        // Missing operator codes or device identifiers are sent as empty strings, so these four
        // keys are present in every event.
        properties.put("operator_dept", getSharedPreference().getString(SP_KEY_DEPT_CODE, ""));
        properties.put("operator_no", getSharedPreference().getString(SP_KEY_EMP_CODE, ""));
        properties.put("bar_id", DeviceUtil.getDevMd5() != null ? DeviceUtil.getDevMd5() : "");
        properties.put("asset", DeviceUtil.getAssetNo() != null ? DeviceUtil.getAssetNo() : "");

        // Label and action both use the fixed CLASS_NAME, and the event still goes out only in
        // plugin mode.
        trackEvent("currency_remind", CLASS_NAME, CLASS_NAME, properties);

    }

    private SharedPreferences getSharedPreference(){
        // The same sp_leafnet_cache file supplies both the reporting switch and the operator
        // codes.
        return LeafnetAppContext.getAppContext().getSharedPreferences(SHARED_PREFERENCE_LEAF_NET_CACHE,Context.MODE_PRIVATE);
    }
    private static String SHARED_PREFERENCE_LEAF_NET_CACHE = "sp_leafnet_cache";

    //判断是否打开 toastOrDialog 的埋点
    private static final String REMIND_TOAST_OR_DIALOG_GATHER_SWITCH = "remind_toast_or_dialog_gather_switch";
    private static final String SP_KEY_DEPT_CODE = "spKeyDC";

    private static final String SP_KEY_EMP_CODE = "spKeyEC";
}
