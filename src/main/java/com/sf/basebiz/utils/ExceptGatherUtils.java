/*
 * Builds and sends analytics events for exception reporting through SfGatherUtils. One lazily
 * created instance owns a single static map. Each event method clears that map and fills in its
 * own fields, then trackEvent adds the operator's org and employee codes and sends everything
 * under the CLASS_NAME label. The break events build their map with onBreakProperties instead and
 * send directly, skipping trackEvent. Because every method reuses the same map, clearing it first
 * keeps one event's fields out of the next.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;

public class ExceptGatherUtils {
    /**
     * Passed as both the second and third argument of every SfGatherUtils.trackEvent call here.
     */
    private static final String CLASS_NAME = "ExceptReport";
    /**
     * These keys are added only by trackEvent, so the break events, which skip it, never carry
     * them.
     */
    private static final String OPREATER_DEPT = "opreater_dept";
    private static final String OPREATER_NO = "opreater_no";

    /**
     * One map serves all events and is created in the constructor, so it exists once getInstance
     * has run, which every event method requires. Calls must not overlap, because each one clears
     * the fields the other has set.
     */
    private static Map<String, String> properties;
    private static final String PACKAGE = "package";
    /**
     * Built on the first getInstance call and then kept.
     */
    private static ExceptGatherUtils gatherUtils = null;

    private ExceptGatherUtils() {
        initLoginBean();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance and the map is created
     * once.
     */
    public static synchronized ExceptGatherUtils getInstance() {
        if (gatherUtils == null) {
            gatherUtils = new ExceptGatherUtils();
        }
        return gatherUtils;
    }

    private static void initLoginBean() {
        properties = new HashMap<>();
    }

    /**
     * Runs after the caller has filled the map. It adds the org and employee codes, using "" when
     * blank, and then sends the whole map.
     */
    private static void trackEvent(String eventName){
        properties.put(OPREATER_DEPT, StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
        properties.put(OPREATER_NO, StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
        SfGatherUtils.trackEvent(eventName,CLASS_NAME,CLASS_NAME, properties);
    }

    /**
     * Each input that StringUtil.isNotBlank rejects, null included, is stored as "", so these
     * events never send a null value.
     */
    public void onAbnormalCall(String phoneNumber, String waybillNo, String abnormalReason, String callTime, String callDuration) {
        // Clearing first drops fields such as phone_number left from an earlier event that this
        // event does not set.
        properties.clear();
        // The waybill number goes under the "package" key in every event method except the break
        // events, which use waybill_num.
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        properties.put("phone_number", StringUtil.isNotBlank(phoneNumber) ? phoneNumber : "");
        properties.put("abnormal_reason", StringUtil.isNotBlank(abnormalReason) ? abnormalReason : "");
        properties.put("calltime", StringUtil.isNotBlank(callTime) ? callTime : "");
        properties.put("callduration", StringUtil.isNotBlank(callDuration) ? callDuration : "");
        trackEvent("abnormal_time");
    }

    public void onAbnormalPatch(String waybillNo, String patchWay) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        properties.put("patch_way", StringUtil.isNotBlank(patchWay) ? patchWay : "");
        trackEvent("abnormal_patch");
    }

    /**
     * The content status and try-send time are sent as the caller gives them; unlike the mis
     * events, no time is taken here.
     */
    public void onAbnormalDamagedBagTrySend(String waybillNo, String packageContentStatus, String trySendTime) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        properties.put("package_content_status", StringUtil.isNotBlank(packageContentStatus) ? packageContentStatus : "");
        properties.put("try_send_time", StringUtil.isNotBlank(trySendTime) ? trySendTime : "");
        trackEvent("abnormal_damagedbag");
    }

    public void onAbnormalEfficiencydelayOptions(String waybillNo, String efficiencydelayOptions) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        properties.put("efficiencydelay_options", StringUtil.isNotBlank(efficiencydelayOptions) ? efficiencydelayOptions : "");
        trackEvent("abnormal_options");
    }

    public void onChoose0Way(String waybillNo, String chooseWay) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        properties.put("chooseway", StringUtil.isNotBlank(chooseWay) ? chooseWay : "");
        // The raw inputs are logged before normalizing, so a null shows as "null" in the log while
        // "" is sent.
        Log.i("ExceptReportTag", "ExceptReportDetailActivity # onChoose0Way waybillNo:" + waybillNo + " chooseWay:" + chooseWay);
        trackEvent("choose_0_way");
    }

    public void onChangeCode(String waybillNo, String code) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        properties.put("code", StringUtil.isNotBlank(code) ? code : "");
        Log.i("ExceptReportTag", "ExceptReportDetailActivity # onChangeCode waybillNo:" + waybillNo + " code:" + code);
        trackEvent("change_code");
    }

    public void onReportCode0(String waybillNo, String reason) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        properties.put("reason", StringUtil.isNotBlank(reason) ? reason : "");
        // The log label and the event name use "Cos0" rather than the method's "Code0", so these
        // events are found under report_cos_0.
        Log.i("ExceptReportTag", "ExceptReportDetailActivity # onReportCos0 waybillNo:" + waybillNo + " reason:" + reason);
        trackEvent("report_cos_0");
    }

    /**
     * onDealSelf0 and onChoose12Way send the same three fields and differ only in event name.
     */
    public void onDealSelf0(String waybillNo, String reason, String chooseWay) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        properties.put("reason", StringUtil.isNotBlank(reason) ? reason : "");
        properties.put("chooseway", StringUtil.isNotBlank(chooseWay) ? chooseWay : "");
        Log.i("ExceptReportTag", "ExceptReportDetailActivity # onDealSelf0 waybillNo:" + waybillNo + " reason:" + reason + " chooseWay:" + chooseWay);
        trackEvent("deal_self_0");
    }

    public void onChoose12Way(String waybillNo, String reason, String chooseWay) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        properties.put("reason", StringUtil.isNotBlank(reason) ? reason : "");
        properties.put("chooseway", StringUtil.isNotBlank(chooseWay) ? chooseWay : "");
        Log.i("ExceptReportTag", "ExceptReportDetailActivity # onChoose12Way waybillNo:" + waybillNo + " reason:" + reason + " chooseWay:" + chooseWay);
        trackEvent("choose_12_way");
    }

    public void onMis01(String waybillNo, String address) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        // The timestamp is read once, and the same string is both sent and logged, so log lines
        // can be matched to events.
        String time = DateUtil.getCurrentTime(System.currentTimeMillis());
        properties.put("time", time);
        properties.put("address", StringUtil.isNotBlank(address) ? address : "");
        Log.i("ExceptReportTag", "SelectAddressActivity # onMis01 waybillNo:" + waybillNo + " address:" + address + " time:" + time);
        trackEvent("mis_01");
    }


    /**
     * onMis02, 03, 05, 06, 08 and 09 send only the waybill and time; onMis01, 04 and 10 add an
     * address, and onMis07 adds a reason.
     */
    public void onMis02(String waybillNo) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        String time = DateUtil.getCurrentTime(System.currentTimeMillis());
        properties.put("time", time);
        Log.i("ExceptReportTag", "SelectAddressActivity # onMis02 waybillNo:" + waybillNo + " time:" + time);
        trackEvent("mis_02");
    }

    public void onMis03(String waybillNo) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        String time = DateUtil.getCurrentTime(System.currentTimeMillis());
        properties.put("time", time);
        Log.i("ExceptReportTag", "SelectAddressActivity # mis_03 waybillNo:" + waybillNo + " time:" + time);
        trackEvent("mis_03");
    }

    public void onMis04(String waybillNo, String address) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        String time = DateUtil.getCurrentTime(System.currentTimeMillis());
        properties.put("time", time);
        properties.put("address", StringUtil.isNotBlank(address) ? address : "");
        Log.i("ExceptReportTag", "SelectAddressActivity # onMis04 waybillNo:" + waybillNo + " address:" + address + " time:" + time);
        trackEvent("mis_04");
    }

    public void onMis05(String waybillNo) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        String time = DateUtil.getCurrentTime(System.currentTimeMillis());
        properties.put("time", time);
        Log.i("ExceptReportTag", "SelectAddressActivity # mis_05 waybillNo:" + waybillNo + " time:" + time);
        trackEvent("mis_05");
    }

    public void onMis06(String waybillNo) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        String time = DateUtil.getCurrentTime(System.currentTimeMillis());
        properties.put("time", time);
        Log.i("ExceptReportTag", "SelectAddressActivity # mis_06 waybillNo:" + waybillNo + " time:" + time);
        trackEvent("mis_06");
    }

    public void onMis07(String waybillNo, String reason) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        String time = DateUtil.getCurrentTime(System.currentTimeMillis());
        properties.put("time", time);
        properties.put("reason", StringUtil.isNotBlank(reason) ? reason : "");
        Log.i("ExceptReportTag", "SelectAddressActivity # mis_07 waybillNo:" + waybillNo + " time:" + time + " reason" + reason);
        trackEvent("mis_07");
    }

    public void onMis08(String waybillNo) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        String time = DateUtil.getCurrentTime(System.currentTimeMillis());
        properties.put("time", time);
        Log.i("ExceptReportTag", "SelectAddressActivity # mis_08 waybillNo:" + waybillNo + " time:" + time);
        trackEvent("mis_08");
    }

    public void onMis09(String waybillNo) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        String time = DateUtil.getCurrentTime(System.currentTimeMillis());
        properties.put("time", time);
        Log.i("ExceptReportTag", "SelectAddressActivity # mis_09 waybillNo:" + waybillNo + " time:" + time);
        trackEvent("mis_09");
    }

    public void onMis10(String waybillNo, String address) {
        properties.clear();
        properties.put(PACKAGE, StringUtil.isNotBlank(waybillNo) ? waybillNo : "");
        String time = DateUtil.getCurrentTime(System.currentTimeMillis());
        properties.put("time", time);
        properties.put("address", StringUtil.isNotBlank(address) ? address : "");
        Log.i("ExceptReportTag", "SelectAddressActivity # mis_10 waybillNo:" + waybillNo + " time:" + time + " address" + address);
        trackEvent("mis_10");
    }

    /**
     * Fills the shared map for the break events and returns that same map, so whatever a caller
     * puts into the result is sent by the next break send. Unlike the other methods, waybillNum,
     * taskId, exceptionDesc and exceptionCode are stored as passed, so null values can reach the
     * map, which HashMap accepts.
     */
    public Map<String, String> onBreakProperties(String waybillNum, String taskId, String exceptionDesc, String exceptionCode) {
        properties.clear();
        properties.put("waybill_num", waybillNum);
        properties.put("task_id", taskId);
        properties.put("event_time", DateUtil.getCurrentTime(System.currentTimeMillis()));
        // Operator identity is stored here under employee_num and operator_num, with the org code
        // under operator_num, instead of the opreater_* keys that trackEvent uses.
        properties.put("employee_num", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
        properties.put("operator_num", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
        properties.put("exception_desc", exceptionDesc);
        properties.put("exception_code", exceptionCode);
        // The app version is carried only by the break events.
        properties.put("app_v", AppInfoUtils.getVersionName());
        return properties;
    }

    /**
     * Sends only the eight base fields and calls SfGatherUtils directly, so no opreater_* keys are
     * added.
     */
    public void onBreak1(String waybillNum, String taskId, String exceptionDesc, String exceptionCode) {
        onBreakProperties(waybillNum, taskId, exceptionDesc, exceptionCode);
        SfGatherUtils.trackEvent("break_1", CLASS_NAME, CLASS_NAME, properties);
    }

    /**
     * 操作按钮点击
     *
     * @param waybillNum
     * @param taskId
     * @param exceptionDesc
     * @param exceptionCode
     * @param operatorResult
     * @param failResult
     */
    public void onBreak2(String waybillNum, String taskId, String exceptionDesc, String exceptionCode, String operatorResult, String failResult) {
        // property and properties are the same map object, so the two puts below are part of what
        // is sent.
        Map<String,String> property = onBreakProperties(waybillNum, taskId, exceptionDesc, exceptionCode);
        property.put("operator_result", operatorResult);
        property.put("fail_result", failResult);
        SfGatherUtils.trackEvent("break_2", CLASS_NAME, CLASS_NAME, properties);
    }

    public void onBreak3(String waybillNum, String taskId, String exceptionDesc, String exceptionCode, String lastscanningResult) {
        onBreakProperties(waybillNum, taskId, exceptionDesc, exceptionCode);
        // Adds lastscanning_result to the base fields before sending break_3.
        properties.put("lastscanning_result", lastscanningResult);
        SfGatherUtils.trackEvent("break_3", CLASS_NAME, CLASS_NAME, properties);
    }


}
