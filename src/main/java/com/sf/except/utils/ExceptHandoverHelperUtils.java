/*
 * Static helpers for the exception-handover screens: they turn handover filter-type codes and
 * resource keys into display text, format remaining or overdue time as day/hour/minute strings,
 * and send a waybill's exception detail to the activity that handles its exception type. Time text
 * flows from the showTextToTime and showTextToRetentionTime overloads through a DateUtil
 * difference into getSurplus, getTimeOut or retention, which all use the same day/hour/minute
 * split. Routing flows from getDetailJumpToExceptionTasks, possibly through distinguishLostFind,
 * into ActivityJumpManager with maps keyed by the constants at the end of the class. The
 * stringToText cache is shared static state filled on first lookup, and the comparator orders
 * exceptions newest status time first.
 */
package com.sf.except.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.view.NewSingleBtnDialog;
import com.sf.except.bean.BusOperatorBean;
import com.sf.except.bean.ExceptionHandoverListBean;
import com.sf.except.bean.ExceptionResp;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.bean.exceptinfo.AssistTaskActResp;
import com.sf.except.manager.ActivityJumpManager;
import com.sf.leafnet.indexui.R;
import com.tencent.mars.xlog.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 描述:异常交接集合对象提供
 */
public class ExceptHandoverHelperUtils {

    /** 交接状态1 */
    public static final String FILTERTYPE_1 = "1";
    /** 交接状态2 */
    public static final String FILTERTYPE_2 = "2";
    /** 交接状态3 */
    public static final String FILTERTYPE_3 = "3";
    /** 交接状态4 */
    public static final String FILTERTYPE_4 = "4";
    /** 交接状态5 */
    public static final String FILTERTYPE_5 = "5";
    /** 交接状态6 */
    public static final String FILTERTYPE_6 = "6";
    /** 交接状态7 */
    public static final String FILTERTYPE_7 = "7";
    /** 交接状态8 */
    public static final String FILTERTYPE_8 = "8";
    /** 交接状态9 */
    public static final String FILTERTYPE_9 = "9";
    /** 交接状态10 */
    public static final String FILTERTYPE_10 = "10";
    /** 交接状态100 */
    public static final String FILTERTYPE_100 = "100";
    /** 异常交接 */
    public static final int EXCEPTION_HANDOVER_1 = 2;
    /** 待发件 */
    public static final String BATCHTYPE_2 = "2";
    /** 未发件 */
    public static final String BATCHTYPE_3 = "3";

    /**
     * Cache from resource-name keys to resolved strings, filled once by getStringForString; it is
     * not synchronized and is never cleared, so text resolved on first use is kept for the life of
     * the process.
     */
    private static Map<String, String> stringToText = new HashMap<>();

    /**
     * Descending order: the arguments are swapped in Long.compare, so status times 200 and 100
     * sort with 200 first.
     */
    private static Comparator<ExceptionResp> comparator = (o1, o2) -> Long.compare(o2.getStatusTime(), o1.getStatusTime());

    /**
     * The label for code "1" depends on the batch type: collect text for "2", send text for "3",
     * otherwise empty; unknown codes also give "". A null text throws NullPointerException,
     * because a switch on a String calls hashCode.
     */
    public static String statusToText(Context context, String text, String batchType) {
        switch (text) {
            case FILTERTYPE_1:
                if (BATCHTYPE_2.equals(batchType)) {
                    return UiUtils.getString(R.string.exception_home_collect);
                } else if (BATCHTYPE_3.equals(batchType)) {
                    return UiUtils.getString(R.string.exception_home_send);
                }
                return "";
            case FILTERTYPE_2:
                return UiUtils.getString(R.string.exception_home_handover_2);
            case FILTERTYPE_3:
                return UiUtils.getString(R.string.exception_home_handover_3);
            case FILTERTYPE_4:
                return UiUtils.getString(R.string.exception_home_handover_4);
            case FILTERTYPE_5:
                return UiUtils.getString(R.string.exception_home_handover_5);
            case FILTERTYPE_6:
                return UiUtils.getString(R.string.except_available_no_single);
            case FILTERTYPE_7:
                return UiUtils.getString(R.string.except_son_waybill_btn_text);
            case FILTERTYPE_8:
                return UiUtils.getString(R.string.exception_home_handover_8);
            case FILTERTYPE_9:
                return UiUtils.getString(R.string.exception_home_handover_9);
            case FILTERTYPE_10:
                return UiUtils.getString(R.string.exception_home_handover_10);
            case FILTERTYPE_100:
                return UiUtils.getString(R.string.exception_home_handover_100);
            default:
                break;
        }
        return "";
    }

    /**
     * 区分 待发件 未发件
     *
     * @param batchType 2 待发件，3为未发件
     */
    public static String getBatchTypeName(String batchType) {
        // Builds the cache key by prefixing the batch type, e.g. "2" gives
        // "exception_batch_type_2"; a value without a registered key, such as "7" or null (giving
        // "exception_batch_type_null"), makes the lookup return null.
        return getStringForString(String.format("%s%s", "exception_batch_type_", batchType));
    }

    /**
     * Looks the name up only in the fixed plugin package and falls back to R.string.default_id
     * when getIdentifier returns 0 or the lookup throws; the package name that is logged does not
     * affect the lookup.
     */
    public static int getStringId(Context context, String resName) {
        try {
            String packageName = context.getPackageName();
            Log.i(TAG, " getStringId packageName: " + (PluginUtils.isPlugin() ? "com.sf.leafnet" : packageName));

            int testRes = context.getResources().getIdentifier(resName, "string", "com.sf.leafnet.plugin");
            return testRes != 0 ? testRes : R.string.default_id;
        } catch (Exception e) {
            Log.e(TAG, " getStringId " + e);
        }
        return R.string.default_id;
    }

    /**
     * Returns null for any key outside the eleven registered below; the isEmpty check fills the
     * whole map on the first call, and later calls only read it.
     */
    public static String getStringForString(String key) {
        if (stringToText.isEmpty()) {
            stringToText.put("except_waybill_detail_5", UiUtils.getString(R.string.except_waybill_detail_5));
            stringToText.put("except_waybill_detail_1", UiUtils.getString(R.string.except_waybill_detail_1));
            stringToText.put("except_waybill_detail_2", UiUtils.getString(R.string.except_waybill_detail_2));
            stringToText.put("except_waybill_detail_3", UiUtils.getString(R.string.except_waybill_detail_3));
            stringToText.put("except_waybill_detail_4", UiUtils.getString(R.string.except_waybill_detail_4));
            stringToText.put("exception_batch_type_1", UiUtils.getString(R.string.exception_batch_type_1));
            stringToText.put("exception_batch_type_2", UiUtils.getString(R.string.exception_batch_type_2));
            stringToText.put("exception_batch_type_3", UiUtils.getString(R.string.exception_batch_type_3));
            stringToText.put("exception_home_P0", UiUtils.getString(R.string.exception_home_P0));
            stringToText.put("exception_home_P1", UiUtils.getString(R.string.exception_home_P1));
            stringToText.put("exception_home_P2", UiUtils.getString(R.string.exception_home_P2));
        }
        return stringToText.get(key);
    }

    /**
     * 计算操作时间
     *
     * @param textView     计算需要设置需要显示时间控件
     * @param receiptBean  计时的明细
     * @param busOperatorBean 当前工作人员信息
     */
    public static String showTextToTime(Context context, TextView textView, long currentTime, ExceptionHandoverListBean.ExceptionInfoBean receiptBean, BusOperatorBean busOperatorBean) {
        // Builds the timing label for one handover row and may recolor the TextView; it sets the
        // view's text only when receiptBean is null, otherwise the caller must display the
        // returned string.
        String text = "";
        if (receiptBean == null) {
            textView.setText("");
            return "";
        }
        // 批次类型为3时按优先级显示
        if (busOperatorBean != null && busOperatorBean.getDeptBatchBean() != null &&
                BATCHTYPE_3.equals(busOperatorBean.getDeptBatchBean().getBatchType())) {
            // For rows of batch type "3" with priority 0–2 the priority label wins, e.g. priority
            // 1 returns the cached "exception_home_P1" text in orange and skips all time logic.
            if (receiptBean.getPriority() == PRIORITY_0
                    || receiptBean.getPriority() == PRIORITY_1
                    || receiptBean.getPriority() == PRIORITY_2) {
                textView.setTextColor(UiUtils.getColor(R.color.colorFF6F4B));
                return getStringForString(String.format("exception_home_P%s", String.valueOf(receiptBean.getPriority())));
            }
        }
        // Filter type "2" shows remaining time before endTime and overdue time after it; when
        // endTime is 0 the overdue time runs from statusTime instead, and when both are 0 the text
        // stays empty. This branch leaves the text color as it is.
        if (FILTERTYPE_2.equals(String.valueOf(receiptBean.getFilterType()))) {
            if (receiptBean.getEndTime() != 0) {
                if (currentTime <= receiptBean.getEndTime()) {
                    // Example: with a difference of 90, getSurplus fills the template with 0 days,
                    // 1 hour and 30 minutes.
                    long difference = DateUtil.isDifferMinute(currentTime, receiptBean.getEndTime());
                    text = getSurplus(difference);
                } else {
                    long difference = DateUtil.isDifferMinute(receiptBean.getEndTime(), currentTime);
                    text = getTimeOut(difference);
                }
            } else if (receiptBean.getStatusTime() != 0) {
                long difference = DateUtil.isDifferMinute(receiptBean.getStatusTime(), currentTime);
                text = getTimeOut(difference);
            }
        } else if (FILTERTYPE_1.equals(String.valueOf(receiptBean.getFilterType()))
                || FILTERTYPE_2.equals(String.valueOf(receiptBean.getFilterType()))) {
            // Filter type "1" shows gray remaining text strictly before endTime and orange overdue
            // text from endTime on; an endTime of 0 is never greater than a positive currentTime,
            // so it lands in the overdue branch.
            if (currentTime < receiptBean.getEndTime()) {
                textView.setTextColor(UiUtils.getColor(R.color.text_color_gray_9));
                text = getSurplus(DateUtil.isDifferMinute(currentTime, receiptBean.getEndTime()));
            } else if (currentTime >= receiptBean.getEndTime()) {
                textView.setTextColor(UiUtils.getColor(R.color.colorFF6F4B));
                text = getTimeOut(DateUtil.isDifferMinute(receiptBean.getEndTime(), currentTime));
            }
        } else if (FILTERTYPE_4.equals(String.valueOf(receiptBean.getFilterType()))) {

            // Types "4" and "5" show fixed blue labels whatever the times are.
            textView.setTextColor(UiUtils.getColor(R.color.color2A94FF));
            text = UiUtils.getString(R.string.exception_home_wait);
        } else if (FILTERTYPE_5.equals(String.valueOf(receiptBean.getFilterType()))) {

            textView.setTextColor(UiUtils.getColor(R.color.color2A94FF));
            text = UiUtils.getString(R.string.exception_important_action);
        } else if (FILTERTYPE_3.equals(String.valueOf(receiptBean.getFilterType()))) {

        } else if (FILTERTYPE_100.equals(String.valueOf(receiptBean.getFilterType()))) {

        } else if (FILTERTYPE_2.equals(String.valueOf(receiptBean.getFilterType()))) {

            if (!TextUtils.isEmpty(receiptBean.getExceptionType()) && receiptBean.getExceptionType().equals("900251")) {
            }
        }

        // Types "3", "100" and any other code return empty text and leave the view's color
        // unchanged.
        return text;
    }

    /**
     * 获取超时时间
     */
    private static String getTimeOut(long differMinute) {
        // Example: 1530 gives day 1530/1440 = 1, hour (1530-1440)/60 = 1, min 1530-60-1440 = 30,
        // passed as strings into the timeout template.
        long day = differMinute / (24 * 60);
        long hour = (differMinute - day * 24 * 60) / 60;
        long min = differMinute - hour * 60 - day * 24 * 60;
        return String.format(UiUtils.getString(R.string.exception_home_timeout_day), String.valueOf(day), String.valueOf(hour), String.valueOf(min));
    }

    /**
     * 获取滞留时间
     */
    private static String retention(long differMinute) {
        // Same split as getTimeOut but filled into the retention template; only
        // showTextToRetentionTime uses it, for the overdue case.
        long day = differMinute / (24 * 60);
        long hour = (differMinute - day * 24 * 60) / 60;
        long min = differMinute - hour * 60 - day * 24 * 60;
        return String.format(UiUtils.getString(R.string.exception_home_retention), String.valueOf(day), String.valueOf(hour), String.valueOf(min));
    }

    private static final String TAG = "ExceptHandoverHelperUtils";

    /**
     * 计算操作时间
     *
     * @param endTime     结束时间
     * @param currentTime 当前时间
     */
    public static Spanned showTextToTime(long endTime, long currentTime) {
        // An endTime of 0 means no deadline and gives empty text; an endTime strictly after
        // currentTime gives remaining text, and an equal or earlier one gives overdue text. The
        // template is parsed with Html.fromHtml, so it may carry markup.
        Spanned text = new SpannableString("");
        if (endTime == 0) {
            return text;
        } else if (endTime > currentTime) {
            long difference = DateUtil.isDifferMinute(currentTime, endTime);
            text = Html.fromHtml(getSurplus(difference));
        } else {
            long difference = DateUtil.isDifferMinute(endTime, currentTime);
            text = Html.fromHtml(getTimeOut(difference));
        }
        return text;
    }

    /**
     * 计算操作时间 【逻辑不同，用于滞留】
     *
     * @param endTime     结束时间
     * @param currentTime 当前时间
     */
    public static Spanned showTextToRetentionTime(long endTime, long currentTime) {
        // Same as showTextToTime(long, long) except that the overdue case uses the retention
        // template.
        Spanned text = new SpannableString("");
        if (endTime == 0) {
            return text;
        } else if (endTime > currentTime) {
            long difference = DateUtil.isDifferMinute(currentTime, endTime);
            text = Html.fromHtml(getSurplus(difference));
        } else {
            long difference = DateUtil.isDifferMinute(endTime, currentTime);
            text = Html.fromHtml(retention(difference));
        }
        return text;
    }

    /**
     * Returns {day, hour, minute}, e.g. 59 gives {0,0,59} and 60 gives {0,1,0}; negative input
     * gives negative parts because Java division truncates toward zero: -90 gives {0,-1,-30}.
     */
    private static long[] getDayHourMinute(long minute) {
        long differMinute = minute;
        long[] arrays = new long[3];
        long day = differMinute / (24 * 60);
        long hour = (differMinute - day * 24 * 60) / 60;
        long min = differMinute - hour * 60 - day * 24 * 60;
        arrays[2] = min;
        arrays[1] = hour;
        arrays[0] = day;
        return arrays;
    }

    /**
     * Remaining-time text: the split parts fill the template in day, hour, minute order.
     */
    private static String getSurplus(long minute) {
        long[] dayHourMinute = getDayHourMinute(minute);
        return String.format(UiUtils.getString(R.string.exception_home_surplus_day), String.valueOf(dayHourMinute[0]),
                String.valueOf(dayHourMinute[1]), String.valueOf(dayHourMinute[2]));
    }

    /**
     * 判断异常类型是否支持，不支持时弹窗提示
     */
    public static synchronized boolean isSupportType(Context context, WaybillExceptionDetailAppRes bean) {
        // A non-zero hidden flag marks the type as unsupported: a single-button notice is shown
        // and false is returned; a null bean counts as supported. The method is synchronized on
        // the class.
        if (bean!= null && bean.getHidden().intValue() != 0) {
            final NewSingleBtnDialog newSingleBtnDialog = new NewSingleBtnDialog(context, false, UiUtils.getString(R.string.except_type_not_support));
            if (!newSingleBtnDialog.isShowing())
                newSingleBtnDialog.show();
            return false;
        } else return true;
    }

    /**
     * 详情界面的按钮根据异常类型跳转到对应页面
     */
    public static void getDetailJumpToExceptionTasks(Context context, String activityName, ExceptionResp item, WaybillExceptionDetailAppRes detail, Map<String, Object> params) {
        // detail must be non-null. With no exceptions or null params nothing opens; with several
        // exceptions and no selected item the task list opens with the waybill; otherwise the
        // selected item's type (or the first exception's) picks the target.
        List<ExceptionResp> exceptions = detail.getExceptions();
        if (exceptions == null || exceptions.size() == 0 || params == null) {
            return;
        }

        if (exceptions.size() > 1 && item == null) {
            params.put("waybill", detail);
            ActivityJumpManager.jumpTargetActivityHasObject(context, "com.sf.leafnet.exceptreport.view.ExceptionTasksActivity", params);
        } else {
            String type;
            if (item != null) {
                type = item.getExceptionType();
                // Only a selected item is stored under DETAILAPPRESEXCEPTION, so the generic
                // fallback target receives it through params.
                params.put(DETAILAPPRESEXCEPTION, item);
            } else {
                type = exceptions.get(0).getExceptionType();
            }
            // Assist-template types are checked first, so a code on that list routes to assist
            // task detail before any of the specific codes below are tested.
            if (ExceptCommonUtils.isContainsAssistTemplate(type)) {
                ActivityJumpManager.startExceptionAssistTaskDetail(context,
                        detail.getWaybillNo(), item, detail);
            } else if (TextUtils.equals(type, "900222")) {//遗失找回
                distinguishLostFind(context, detail);
            } else if (TextUtils.equals(type, "900270")) {//多件异常
                // These targets get a fresh map rather than params, with the item under the
                // literal key "DETAILAPPRESEXCEPTION", which differs from the constant's value
                // "detailAppResException"; item may be null here.
                Map<String, Object> waybill = new HashMap<>();
                waybill.put(EXCEPT_REPORT_LIST_BEAN_KEY, detail);
                waybill.put("DETAILAPPRESEXCEPTION", item);
                ActivityJumpManager.jumpTargetActivityHasObject(context, "com.sf.leafnet.exceptreport.view.AbnormalMultiplePiecesActivity", waybill);
            } else if (TextUtils.equals(type, "900283")) {
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put(EXCEPT_REPORT_LIST_BEAN_KEY, detail);
                objectMap.put("DETAILAPPRESEXCEPTION", item);
                ActivityJumpManager.jumpTargetActivityHasObject(context, "com.sf.leafnet.exceptreport.view.CorrectErrorActivity", objectMap);
            } else {
                ActivityJumpManager.jumpTargetActivityHasObject(context, activityName, params);
            }
        }
    }

    /**
     * 区分丢件找回类型
     */
    public static void distinguishLostFind(Context context, WaybillExceptionDetailAppRes detail) {
        // Looks for the newest "900222" exception and opens the screen chosen by its report type;
        // it does nothing when there is none.
        String type = "";
        List<ExceptionResp> exceptions = detail.getExceptions();
        // Sorts the caller's list in place, newest first, so the loop below finds the most recent
        // matching exception; a null list throws.
        sortList(exceptions);

        //丢件找回
        ExceptionResp item = null;
        for (ExceptionResp bean : exceptions) {
            if (TextUtils.equals(bean.getExceptionType(), "900222")) {//遗失找回
                item = bean;
                break;
            }
        }
        if (item == null) {
            return;
        }

        List<AssistTaskActResp> assistTaskActList;
        if (item.getAssistTaskActList() != null &&
                (assistTaskActList = item.getAssistTaskActList()) != null && !assistTaskActList.isEmpty()) {
            //上报类型
            if (item.getStatus() == 5) {
                // Status 5 takes the first assist entry's report type and any other status takes
                // the last; a null or empty list leaves type "", which routes to investigation
                // detail.
                type = assistTaskActList.get(0).getReportType();
            } else {
                type = assistTaskActList.get(assistTaskActList.size() - 1).getReportType();
            }
        }

        String activityName;
        // Report type "3" opens the lost-find screens (the report screen while status is 1, the
        // detail screen otherwise); any other type opens investigation detail.
        if (TextUtils.equals(type, "3")) {
            if (1 == item.getStatus()) {
                activityName = "com.sf.leafnet.exceptreport.view.LostFindReportActivity";
            } else {
                activityName = "com.sf.leafnet.exceptreport.view.LostFindDetailActivity";
            }
        } else {
            activityName = "com.sf.leafnet.exceptreport.view.InvestigationDetailActivity";
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put(EXCEPT_REPORT_LIST_BEAN_KEY, detail);
        ActivityJumpManager.jumpTargetActivityHasObject(context, activityName, objectMap);
    }

    /**
     * Same report-type and status routing as distinguishLostFind, but for a given item, with no
     * sorting or search; item must be non-null.
     */
    public static void multipleLostFind(Activity activity, Intent intent, WaybillExceptionDetailAppRes detail, ExceptionResp item) {

        String type = "";
        List<AssistTaskActResp> assistTaskActList;
        if (item.getAssistTaskActList() != null &&
                (assistTaskActList = item.getAssistTaskActList()) != null && !assistTaskActList.isEmpty()) {
            //上报类型
            if (item.getStatus() == 5) {
                type = assistTaskActList.get(0).getReportType();
            } else {
                type = assistTaskActList.get(assistTaskActList.size() - 1).getReportType();
            }
        }

        String activityName;
        if (TextUtils.equals(type, "3")) {
            if (1 == item.getStatus()) {
                activityName = "com.sf.leafnet.exceptreport.view.LostFindReportActivity";
            } else {
                activityName = "com.sf.leafnet.exceptreport.view.LostFindDetailActivity";
            }
        } else {
            activityName = "com.sf.leafnet.exceptreport.view.InvestigationDetailActivity";
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put(EXCEPT_REPORT_LIST_BEAN_KEY, detail);
        ActivityJumpManager.jumpTargetActivityHasObject(activity, activityName, objectMap);
    }

    private static void sortList(List<ExceptionResp> exceptionList) {
        // Collections.sort is stable, so exceptions with equal status times keep their input
        // order.
        Collections.sort(exceptionList, comparator);
    }

    /**
     * Key under which the lost-find, multiple-pieces and correct-error routes store the waybill
     * detail for the target activity.
     */
    private static final String EXCEPT_REPORT_LIST_BEAN_KEY = "key_except_report_list_bean";
    public static final String DETAILAPPRESEXCEPTION = "detailAppResException";
    public static final String EXCEPT_97CODE_DATA = "EXCEPT_97CODE_DATA";
    private static long QUERY_BACK_97_TIME = 0L;
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    public static final long TIME_INTERVAL = 5 * 60 * 1000L;
    /**
     * For batch type "3", these priorities replace the time text with the P0–P2 label in
     * showTextToTime.
     */
    public static final int PRIORITY_0 = 0;
    public static final int PRIORITY_1 = 1;
    public static final int PRIORITY_2 = 2;

}
