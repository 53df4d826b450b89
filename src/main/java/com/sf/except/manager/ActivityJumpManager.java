package com.sf.except.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.except.bean.ExceptionResp;
import com.sf.except.bean.StartExceptPlugin;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.model.ExceptionCode;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * describe   具体的模块页面跳转统一管理，包括全路径时和字段都在这里统一管理
 */
public class ActivityJumpManager {

    private static String TAG = ActivityJumpManager.class.getSimpleName();
    /***
     * 模块页面标识：插件主项目，方便界面数据路由和分发
     */
    private static final String pluginName = "leafnetException";

    /**
     * 插件模式下通过宿主打开界面的事件标识
     */
    private static final String startSpecialPlugin = "startSpecialPlugin";

    /***
     * 普通跳转
     * @param context
     * @param packageName 全路径：包名+类名            foo.App
     */
    public static void jumpTargetActivity(Context context, String packageName) {

        if (!PluginUtils.isPlugin()) {
            try {
                Class<?> targetActivity = Class.forName(packageName);
                Intent intent = new Intent(context, targetActivity);
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, " Exception : " + e);
            }
        } else {
            StartExceptPlugin startLeafnetConfig= new StartExceptPlugin(pluginName,packageName,null);
            RePluginHostEvent.Companion.getInstance().sendAppServiceData(startSpecialPlugin, GsonUtil.bean2Json(startLeafnetConfig));
        }
    }

    public static void jumpTargetActivityHasBundle(Context context,String packageName, Map<String, String> params){

        if (!PluginUtils.isPlugin()) {
            try {
                Class<?> targetActivity = Class.forName(packageName);
                Intent intent = new Intent(context, targetActivity);
                setIntent(intent, params);
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, " Exception : " + e);
            }
        } else {

            Map<String, Object> dataMap = new HashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                dataMap.put(entry.getKey(),entry.getValue());
            }

            StartExceptPlugin startLeafnetConfig= new StartExceptPlugin(pluginName,packageName,dataMap);
            RePluginHostEvent.Companion.getInstance().sendAppServiceData(startSpecialPlugin, GsonUtil.bean2Json(startLeafnetConfig));
        }
    }

    private static void setIntent(Intent intent, Map<String, String> params) {

        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(),entry.getValue());
        }
    }


    public static void jumpTargetActivityHasObject(Context context,String packageName, Map<String, Object> params){

        if (!PluginUtils.isPlugin()) {
            try {
                Class<?> targetActivity = Class.forName(packageName);
                Intent intent = new Intent(context, targetActivity);
                setIntentObject(intent, params);
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, " Exception : " + e);
            }
        } else {
            StartExceptPlugin startLeafnetConfig= new StartExceptPlugin(pluginName,packageName,params);
            RePluginHostEvent.Companion.getInstance().sendAppServiceData(startSpecialPlugin, GsonUtil.bean2Json(startLeafnetConfig));
        }
    }

    private static void setIntentObject(Intent intent, Map<String, Object> params) {

        for (Map.Entry<String, Object> entry : params.entrySet()) {

            if (entry.getValue() instanceof Serializable) {
                intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
            } else if (entry.getValue() instanceof String) {
                intent.putExtra(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Integer) {
                intent.putExtra(entry.getKey(), (Integer) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                intent.putExtra(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Parcelable) {
                intent.putExtra(entry.getKey(), (Parcelable) entry.getValue());
            } else {
                Log.i(TAG, " 类型不匹配 ：" + entry);
            }

        }
    }


    /**
     * 描述：跳转到辅助处理详情界面，意外类型 900296 时打开 FakerRouteTaskFragment
     */

    public static void startExceptionAssistTaskDetail(Context context, String waybillNo, ExceptionResp item, WaybillExceptionDetailAppRes detailAppRes) {

        Map<String,Object> paramsBundle = new HashMap<>();
        paramsBundle.put("waybillNo",waybillNo);
        paramsBundle.put("detailAppRes",detailAppRes);
        paramsBundle.put("DETAILAPPRESEXCEPTION",item);


        if (TextUtils.equals(item.getExceptionType(), ExceptionCode.EXCEPT_CODE_900296)) {
            ActivityJumpManager.jumpTargetActivityHasObject(context,"com.sf.leafnet.exceptreport.fragment.FakerRouteTaskFragment",paramsBundle);
        }else {
            ActivityJumpManager.jumpTargetActivityHasObject(context,"com.sf.leafnet.exceptreport.view.assist.ExceptionAssistTaskDetailActivity",paramsBundle);
        }
    }




}
