/*
 * Sends gather events for manual dispatch and task requests through one static property map. Each
 * public method first resets the map to the operator and device fields, adds its own fields, and
 * maps the result code "-2001" to a value specific to that event. It then passes the map to
 * SfGatherUtils.trackEvent under a fixed event id. The map is shared static state, filled and sent
 * within a single call.
 */
package com.sf.leafnet.util;

import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *   手工发车，任务申请Gather上报
 */

public class HandSendBranchTaskGatherUtil {
    /**
     * Reused by every event, so it holds only the fields of the most recent call.
     */
    private static Map<String, String> properties = new HashMap<>();

    private static void initProperty() {
        // Clearing first keeps fields such as task_id from an earlier taskReportGather out of a
        // later addTaskGather event.
        properties.clear();
        //通用字段
        properties.put("opreater_dept", UserInfo.getDeptCode());
        properties.put("opreater_no", UserInfo.getEmpCode());
        properties.put("bar_id", DeviceUtil.getDevMd5());
        properties.put("asset", DeviceUtil.getAssetNo());
    }

    /**
     * Sends Task_Report_001, where a result reason of "-2001" is reported as "5".
     */
    public static void taskReportGather(String task_id, String businessType, String require_id,
                                        String planStartTime, String route_info,
                                        String car_license, String choose_reason,
                                        String result_reason, String system) {
        initProperty();
        properties.put("task_id", task_id);
        properties.put("businessType", businessType);
        properties.put("require_id", require_id);
        properties.put("planStartTime", planStartTime);
        properties.put("route_info", route_info);
        properties.put("car_license", car_license);
        properties.put("choose_reason", choose_reason);
        properties.put("result_reason", getResultReasonForGather(result_reason, 1));
        traceEventForHandSendBranch("Task_Report_001", system);

    }

    /**
     * Sends Add_Task_001, where a result reason of "-2001" is reported as "3".
     */
    public static void addTaskGather(String businessType, String start_zone, String passzone_list,
                                     String dest_zone, String vehicle_type, String capacity_load,
                                     String fullLoad_weight, String expect_time, String add_reason,
                                     String copytask, String result_reason,
                                     String system) {
        initProperty();
        properties.put("businessType", businessType);
        properties.put("start_zone", start_zone);
        properties.put("passzone_list", passzone_list);
        properties.put("dest_zone", dest_zone);

        properties.put("vehicle_type", vehicle_type);
        properties.put("capacity_load", capacity_load);
        properties.put("fullLoad_weight", fullLoad_weight);
        properties.put("expect_time", expect_time);

        properties.put("add_reason", add_reason);
        properties.put("copytask", copytask);
        properties.put("result_reason", getResultReasonForGather(result_reason, 2));
        traceEventForHandSendBranch("Add_Task_001", system);
    }

    /**
     * Sends Add_Task_DeptSite_001, where a result reason of "-2001" is reported as "2".
     */
    public static void addTaskDeptSiteGather(String businessType, String dept_code,
                                             String routepoint_type, String address_name,
                                             String address, String lng_lat, String result_reason,
                                             String system) {
        initProperty();
        properties.put("businessType", businessType);
        properties.put("dept_code", dept_code);
        properties.put("routepoint_type", routepoint_type);
        properties.put("address_name", address_name);
        properties.put("address", address);
        properties.put("lng_lat", lng_lat);
        properties.put("result_reason", getResultReasonForGather(result_reason, 3));
        traceEventForHandSendBranch("Add_Task_DeptSite_001", system);
    }

    /**
     * system is stored as a property, and system1 is the page the event belongs to; "-2001" is
     * reported as "2".
     */
    public static void resolveResultGather(String businessType, String request_id, String require_id,
                                           String change_reason, String result, String result_type,
                                           String system, String result_reason, String system1) {
        initProperty();
        properties.put("businessType", businessType);
        properties.put("request_id", request_id);
        properties.put("require_id", require_id);
        properties.put("change_reason", change_reason);
        properties.put("result", result);
        properties.put("result_type", result_type);
        properties.put("system", system);
        properties.put("result_reason", getResultReasonForGather(result_reason, 3));
        traceEventForHandSendBranch("Resolve_Result_001", system1);
    }

    /**
     * Only "-2001" is remapped: type 1 gives "5", type 2 gives "3" and type 3 gives "2". Any other
     * reason or type is returned unchanged, and null stays null.
     */
    private static String getResultReasonForGather(String reason, int type) {
        switch (type) {
            case 1:
                if (TextUtils.equals(reason, "-2001")) {
                    reason = "5";
                }
                break;
            case 2:
                if (TextUtils.equals(reason, "-2001")) {
                    reason = "3";
                }
                break;
            case 3:
                if (TextUtils.equals(reason, "-2001")) {
                    reason = "2";
                }
                break;
        }
        return reason;
    }

    private static void traceEventForHandSendBranch(String eventId, String belongPage) {
        // belongPage is passed for both page arguments of trackEvent.
        SfGatherUtils.trackEvent(eventId, belongPage, belongPage, properties);
    }
}
