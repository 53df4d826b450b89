/*
 * Builds and sends analytics events for the storage warehouse page, one static method per user
 * action or server reply. Each method puts its arguments under fixed string keys in a new HashMap
 * and adds the operator's org code and employee code from UserInfo. It merges the shared base
 * properties through SfGatherUtils.addBasePropertyGather and passes the map to
 * SfGatherUtils.trackEvent, with its own event id and sPageName as both page arguments. No state
 * is kept between calls, so the methods can be called in any order; the only shared value is the
 * page name constant.
 */
package com.sf.leafnet.handover.util;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.SfGatherUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageGatherUtils {
    /**
     * Passed as both the second and the third argument of every trackEvent call in this class, so
     * all events here are reported against the same page.
     */
    public static final String sPageName = "StorageWarehouseAct";

    /**
     * 入库扫描：单号；
     */
    public static void scanCode(String codeType, String receiverNo, String enterType, String packageNo) {
        HashMap<String, String> map = new HashMap<>();
        // The local map stays strongly reachable for the whole method, so mapWeakReference.get()
        // cannot return null before trackEvent runs, and every put below lands in this same map.
        WeakReference<HashMap<String, String>> mapWeakReference = new WeakReference<HashMap<String, String>>(map);
        mapWeakReference.get().put("code_type", codeType);
        mapWeakReference.get().put("receiver_no", receiverNo);
        mapWeakReference.get().put("enter_type", enterType);
        mapWeakReference.get().put("package_no", packageNo);
        // Operator fields are read from UserInfo at call time rather than passed in, so they
        // reflect whoever is logged in when the event fires.
        mapWeakReference.get().put("opreater_dept", UserInfo.getOrgCode());
        mapWeakReference.get().put("opreater_no", UserInfo.getEmpCode());
        // Here the base properties are merged after the own keys, because map goes through
        // addBasePropertyGather only as the argument of trackEvent; scanResult and oneKeyHandover
        // use this order too, while the later methods merge the base properties first.
        SfGatherUtils.trackEvent("DeliverDWRC_001", sPageName, sPageName,
                SfGatherUtils.addBasePropertyGather(map));
    }

    /**
     * 入库扫描：返回；
     */
    public static void scanResult(String codeType, String receiverNo, String enterType, String packageNo,
                                  String result, String reason, String errorCode) {
        // Sends the same keys as scanCode plus result, reason and error_code, so the request event
        // and its reply share the receiver_no, enter_type and package_no values.
        HashMap<String, String> map = new HashMap<>();
        WeakReference<HashMap<String, String>> mapWeakReference = new WeakReference<HashMap<String, String>>(map);
        mapWeakReference.get().put("code_type", codeType);
        mapWeakReference.get().put("receiver_no", receiverNo);
        mapWeakReference.get().put("enter_type", enterType);
        mapWeakReference.get().put("package_no", packageNo);
        mapWeakReference.get().put("result", result);
        mapWeakReference.get().put("reason", reason);
        mapWeakReference.get().put("error_code", errorCode);
        mapWeakReference.get().put("opreater_dept", UserInfo.getOrgCode());
        mapWeakReference.get().put("opreater_no", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent("DeliverDWRC_002", sPageName, sPageName,
                SfGatherUtils.addBasePropertyGather(map));
    }

    /**
     * 一键交接；
     */
    public static void oneKeyHandover(List<String> submitList, String receiverNo, String backageNum) {
        HashMap<String, String> map = new HashMap<>();
        WeakReference<HashMap<String, String>> mapWeakReference = new WeakReference<HashMap<String, String>>(map);
        // submitList.toString() flattens the list into a single value; for an ArrayList of two
        // numbers A and B it gives "[A, B]". A null submitList throws NullPointerException before
        // any event is sent.
        mapWeakReference.get().put("submit_list", submitList.toString());
        mapWeakReference.get().put("receiver_no", receiverNo);
        mapWeakReference.get().put("backage_num", backageNum);
        mapWeakReference.get().put("opreater_dept", UserInfo.getOrgCode());
        mapWeakReference.get().put("opreater_no", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent("DeliverDWRC_003", sPageName, sPageName,
                SfGatherUtils.addBasePropertyGather(map));
    }

    /**
     * 一键交接：返回；
     */
    public static void oneKeyHandoverResult(List<String> submitList, String receiverNo, String backageNum,
                                            String result, String reason, String errorCode) {
        // Base properties are added first to an empty map, and the own keys are then put onto the
        // returned map. If a base property shares a key with one of these, the value put here is
        // the one sent.
        HashMap<String, String> map = SfGatherUtils.addBasePropertyGather(new HashMap<String, String>());
        WeakReference<HashMap<String, String>> mapWeakReference = new WeakReference<HashMap<String, String>>(map);
        mapWeakReference.get().put("submit_list", submitList.toString());
        mapWeakReference.get().put("receiver_no", receiverNo);
        mapWeakReference.get().put("backage_num", backageNum);
        mapWeakReference.get().put("result", result);
        mapWeakReference.get().put("reason", reason);
        mapWeakReference.get().put("error_code", errorCode);
        mapWeakReference.get().put("opreater_dept", UserInfo.getOrgCode());
        mapWeakReference.get().put("opreater_no", UserInfo.getEmpCode());
        // The map passed is the one addBasePropertyGather returned, reached through the weak
        // reference while map still holds it strongly.
        SfGatherUtils.trackEvent("DeliverDWRC_004", sPageName, sPageName, mapWeakReference.get());
    }

    /**
     * 完成交接：提交；
     */
    public static void completeHandover(List<String> submitList, String receiverNo, String submitStatus, String backageNum, String missBackage, String additionalBackage) {
        // Adds submit_status, miss_backage and additional_backage next to backage_num. Every value
        // is sent as the caller's string, with no counting or checking done here.
        HashMap<String, String> map = SfGatherUtils.addBasePropertyGather(new HashMap<String, String>());
        WeakReference<HashMap<String, String>> mapWeakReference = new WeakReference<HashMap<String, String>>(map);
        mapWeakReference.get().put("submit_list", submitList.toString());
        mapWeakReference.get().put("receiver_no", receiverNo);
        mapWeakReference.get().put("submit_status", submitStatus);
        mapWeakReference.get().put("backage_num", backageNum);
        mapWeakReference.get().put("miss_backage", missBackage);
        mapWeakReference.get().put("additional_backage", additionalBackage);
        mapWeakReference.get().put("opreater_dept", UserInfo.getOrgCode());
        mapWeakReference.get().put("opreater_no", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent("DeliverDWRC_005", sPageName, sPageName, mapWeakReference.get());
    }

    /**
     * 完成交接：返回；
     */
    public static void completeHandoverResult(List<String> submitList, String receiverNo, String submitStatus, String backageNum, String missBackage, String additionalBackage,
                                              String result, String reason, String errorCode) {
        // Sends the keys of completeHandover plus result, reason and error_code, built in the same
        // base-first order.
        HashMap<String, String> map = SfGatherUtils.addBasePropertyGather(new HashMap<String, String>());
        WeakReference<HashMap<String, String>> mapWeakReference = new WeakReference<HashMap<String, String>>(map);
        mapWeakReference.get().put("submit_list", submitList.toString());
        mapWeakReference.get().put("receiver_no", receiverNo);
        mapWeakReference.get().put("submit_status", submitStatus);
        mapWeakReference.get().put("backage_num", backageNum);
        mapWeakReference.get().put("miss_backage", missBackage);
        mapWeakReference.get().put("additional_backage", additionalBackage);
        mapWeakReference.get().put("result", result);
        mapWeakReference.get().put("reason", reason);
        mapWeakReference.get().put("error_code", errorCode);
        mapWeakReference.get().put("opreater_dept", UserInfo.getOrgCode());
        mapWeakReference.get().put("opreater_no", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent("DeliverDWRC_006", sPageName, sPageName, mapWeakReference.get());
    }

    /**
     * 删除扫描运单
     */
    public static void delWaybill(String receiverNo, String enterType, String packageNo) {
        // Uses the scan key names receiver_no, enter_type and package_no but has no code_type, and
        // builds the map in the base-first order.
        HashMap<String, String> map = SfGatherUtils.addBasePropertyGather(new HashMap<String, String>());
        WeakReference<HashMap<String, String>> mapWeakReference = new WeakReference<HashMap<String, String>>(map);
        mapWeakReference.get().put("receiver_no", receiverNo);
        mapWeakReference.get().put("enter_type", enterType);
        mapWeakReference.get().put("package_no", packageNo);
        mapWeakReference.get().put("opreater_dept", UserInfo.getOrgCode());
        mapWeakReference.get().put("opreater_no", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent("DeliverDWRC_007", sPageName, sPageName, mapWeakReference.get());
    }

    /**
     * 删除扫描运单，返回；
     */
    public static void delWaybillResult(String receiverNo, String enterType, String packageNo,
                                        String result, String reason, String errorCode) {
        // Sends the keys of delWaybill plus result, reason and error_code, so the delete request
        // and its reply carry the same waybill fields.
        HashMap<String, String> map = SfGatherUtils.addBasePropertyGather(new HashMap<String, String>());
        WeakReference<HashMap<String, String>> mapWeakReference = new WeakReference<HashMap<String, String>>(map);
        mapWeakReference.get().put("receiver_no", receiverNo);
        mapWeakReference.get().put("enter_type", enterType);
        mapWeakReference.get().put("package_no", packageNo);
        mapWeakReference.get().put("result", result);
        mapWeakReference.get().put("reason", reason);
        mapWeakReference.get().put("error_code", errorCode);
        mapWeakReference.get().put("opreater_dept", UserInfo.getOrgCode());
        mapWeakReference.get().put("opreater_no", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent("DeliverDWRC_008", sPageName, sPageName, mapWeakReference.get());
    }
}
