/*
 * Small static checks: whether any activity can handle an intent, whether the installed app is
 * flagged debuggable, and whether the database warning dialog should be suppressed based on a
 * stored time.
 */
package com.sf.leafnet.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class CheckUtil {

    /**
     * 检查intent能否被某个app打开
     */
    public static boolean isIntentAvaileble(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 applies no extra filtering; an empty match list means no installed app can open
        // the intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return !list.isEmpty();
    }

    /**
     * 判断是否为DEBUG渠道版本
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the debuggable bit in the installed application's flags; any exception yields
            // false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            Log.e("MainAppTag", "isApkInDebug : exception -->" + e);
            return false;
        }
    }

    public static boolean isNotShowDbWarnDialog(){
        // With no stored time the result is false; otherwise it is whatever DateUtil.isHours12
        // reports for the stored string.
        String timeStr = PreferenceUtils.getString("key_show_db_warn_dialog");
        if(TextUtils.isEmpty(timeStr)){
            return false;
        }else{
            return DateUtil.isHours12(timeStr);
        }
    }
}
