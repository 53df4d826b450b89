/*
 * Sends one analytics event for a transfer operation under the fixed EVENT_ID. collect logs its
 * arguments and refills a reused static map with the current user's city, department and employee
 * codes, the operation type and the pull and push counts. It then passes that map to
 * SfGatherUtils.trackEvent with the page name and class.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.constant.UserInfo;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

public class InterchangeGatherUtils {
    private static final String TAG = "InterchangeGatherUtils";

    private static HashMap<String, String> sCache = new HashMap<>();
    public static final String EVENT_ID = "ISS_interchange_1";
    public static final String HANDOVER_ZC = "handover_zc";
    public static final String HANDOVER_CC = "handover_cc";
    public static final String BUILDUNIT_JB = "buildunit_jb";
    public static final String HANDOVER_ZCX = "handover_zcx";
    public static final String HANDOVER_RC = "handover_rc";
    public static void collect(String funcType , int pullSize,int pushSize,String pageName, String pageClazz) {
        Log.i(TAG, "collect: pageName:" + pageName + ",funcType:" + funcType+",pullSize:"+pullSize+",pushSize:"+pushSize + ",pageClazz:" + pageClazz);
        // The map is shared across calls, so it is cleared first to drop the previous call's
        // entries. trackEvent receives this same instance every time.
        sCache.clear();
        sCache.put("cityCode", UserInfo.getCityCode());
        sCache.put("deptCode", UserInfo.getDeptCode());
        sCache.put("empCode", UserInfo.getEmpCode());
        sCache.put("operationType", funcType);
        // String concatenation turns each count into decimal text; for example, pullSize 12 is
        // stored as "12".
        sCache.put("pull_size", ""+pullSize);
        sCache.put("push_size", ""+pushSize);
        SfGatherUtils.trackEvent(EVENT_ID, pageName, pageClazz,sCache);
    }
}
