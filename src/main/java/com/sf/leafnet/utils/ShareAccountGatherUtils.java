/*
 * Reports account-sharing analytics events for starting sharing, for logging in on a shared
 * account and for stopping sharing. Each method refills one static map with the user's employee,
 * zone and role values plus event-specific fields. It then merges in the base properties from
 * SfGatherUtils and tracks the result under one of two event ids. The map is cleared at the start
 * of every call so no field of an earlier event carries over.
 */
package com.sf.leafnet.utils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 跟账号共享相关的,诸如点击了【开启账号共享】，点击了【账号共享】，点击了【停止共享】
 */
public class ShareAccountGatherUtils {
    private static final String EVENT_ID_SHARING_MASTER = "SharingID-Master";
    private static final String EVENT_ID_SHARING_OUTER = "SharingID-Outer";
    /**
     * Shared by all three methods. It is reassigned to whatever addBasePropertyGather returns, so
     * the next call clears and refills that returned map.
     */
    private static Map<String, String> gatherMap = new HashMap<>();

    /**
     * 开启账号共享
     */
    public static void gatherSharingMaster(String label, String value) {
        gatherMap.clear();
        gatherMap.put("uid", UserInfo.getEmpCode());
        gatherMap.put("zone_code", UserInfo.getDeptCode());
        gatherMap.put("workrole", UserInfo.getWareDistAgentAuth());
        gatherMap = SfGatherUtils.addBasePropertyGather((HashMap) gatherMap);
        SfGatherUtils.trackEvent(EVENT_ID_SHARING_MASTER, label, value, gatherMap);
    }

    /**
     * 开启账号共享，上一次登陆账号id，登陆账号时间，登陆的员工号,登陆的员工姓名
     * OuterUser_name上一次登陆员工姓名
     * OuterUser_id上一次登陆员工号
     * login_tm，登陆的时间
     */
    public static void gatherSharingOuter(String label, String value, String preEmpName, String preEmpCode, String currentEmpCode) {
        gatherMap.clear();
        // uid is the employee code passed in rather than the stored one. The previous user's name
        // and code are recorded as OuterUser fields, together with the login time.
        gatherMap.put("uid", currentEmpCode);
        gatherMap.put("zone_code", UserInfo.getDeptCode());
        gatherMap.put("workrole", UserInfo.getWareDistAgentAuth());
        gatherMap.put("OuterUser_name", preEmpName);
        gatherMap.put("OuterUser_id", preEmpCode);
        gatherMap.put("login_tm", DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        gatherMap = SfGatherUtils.addBasePropertyGather((HashMap) gatherMap);
        SfGatherUtils.trackEvent(EVENT_ID_SHARING_OUTER, label, value, gatherMap);
    }
    /**
     * 停止共享.停止共享时间，登陆的员工号
     */
    public static void gatherSharingMasterStop(String label, String value) {
        gatherMap.clear();
        gatherMap.put("uid", UserInfo.getEmpCode());
        gatherMap.put("zone_code", UserInfo.getDeptCode());
        gatherMap.put("workrole", UserInfo.getWareDistAgentAuth());
        // Stopping is tracked under the same event id as starting and differs only by the added
        // stopTm field and the caller's label and value.
        gatherMap.put("stopTm", DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        gatherMap = SfGatherUtils.addBasePropertyGather((HashMap) gatherMap);
        SfGatherUtils.trackEvent(EVENT_ID_SHARING_MASTER, label, value, gatherMap);
    }

}
