/*
 * Provides static helpers for the exception screens that turn server codes into display text or
 * yes/no decisions: waybill position lookups in response lists, button texts and hints, reprint
 * checks, label, capacity, claim and task texts, and flow-code membership tests. Text comes from
 * string resources through UiUtils, and unknown codes end in an empty string, null or a default
 * label instead of an error. Several methods branch on an integer from: 3 selects print wording,
 * and 2 is the only value for which the reprint and print-hint checks run. State shared across
 * calls is the cached province list and the public isRefresh flag. useDamagePackage sends its
 * result to the plugin host instead of returning it.
 */
package com.sf.except.utils;

import android.text.TextUtils;

import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.except.bean.ExceptionInfoResp;
import com.sf.except.bean.ExceptionResp;
import com.sf.except.bean.HandOverActionInfoResp;
import com.sf.except.bean.HospitalInfoResp;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.bean.exceptinfo.Requirement;
import com.sf.leafnet.dbres.entity.DistrictAddressEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.indexui.R;
import com.sf.replugin.service.RePluginHostEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All members are static; apart from their arguments, the methods read only the province cache,
 * the reprint switch from CheckOpenUtils and the build flavor.
 */
public class ExceptCommonUtils {
    private static final String RESIDUAL_VALUE_OF_CLAIMS = "1";
    private static final String NOT_REQUIRED_BY_THE_SENDER_AND_RECEIVER = "2";
    private static final String THE_SENDER_AND_RECEIVER_CANNOT_BE_CONTACTED = "3";
    private static final String UNUSUALLY_MANY_PIECES = "4";
    private static final String CLAIM_BATTERY = "5";
    private static final String CLAIM_NON_BATTERY = "6";
    private static final String ORDINARY_BATTERY = "7";
    private static final String ORDINARY_NON_BATTERY = "8";
    private static final String HIGH_VALUE_BATTERY = "9";
    private static final String HIGH_VALUE_NON_BATTERY = "10";
    public static final String SOP08022 = "SOP08022";

    /**
     * Cache filled by getProvinceList; it is public and handed out directly, so a caller that
     * edits the returned list edits the cache for every later caller, and an empty list counts as
     * not loaded.
     */
    public static List<DistrictAddressEntity> provinceList;
    /**
     * Resolved from string resources once, when the class is first initialized, so resource lookup
     * must already work at that point; isSingleCity compares city names against these localized
     * texts.
     */
    public static final String[] singleCityList = {UiUtils.getString(R.string.except_city_bj),
            UiUtils.getString(R.string.except_city_tj), UiUtils.getString(R.string.except_city_sh),
            UiUtils.getString(R.string.except_city_cq)};

    /**
     * Returns the index of the first entry whose waybill number equals waybillNo, or -1 for a null
     * or empty list, an empty waybill number or no match; with entries A, B, A and waybillNo A it
     * returns 0.
     */
    public static int getRepertPositionByList(List<ExceptionInfoResp> data, String waybillNo) {
        if (data == null || data.isEmpty() || StringUtil.isTextEmpty(waybillNo)) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getWaybillNo(), waybillNo))
                return i;
        }
        return -1;
    }

    public static List<DistrictAddressEntity> getProvinceList() {
        // A non-empty cached list is returned without a database query; a null or empty one
        // triggers a new load, so an empty result is queried again on the next call.
        if (provinceList != null && !provinceList.isEmpty()) {
            return provinceList;
        }
        if (provinceList == null) {
            provinceList = new ArrayList<>();
        }
        provinceList = DaoUtils.getDistrictAddressManager().getProvinceList(false);
        return provinceList;
    }

    /**
     * Not cached, unlike getProvinceList: each call queries the address manager with the province
     * code and the state flag.
     */
    public static List<DistrictAddressEntity> getCityList(String provinceCode, boolean state) {
        return DaoUtils.getDistrictAddressManager().getProvinceList(provinceCode, state);
    }

    /**
     * @return true:直辖市 false:非直辖市
     */
    public static boolean isSingleCity(String city) {
        // Linear scan over the four resolved names; the match is exact, so a different spelling or
        // extra whitespace returns false.
        for (int i = 0; i < singleCityList.length; i++) {
            if (TextUtils.equals(singleCityList[i], city)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same search as getRepertPositionByList but without the empty-waybill guard: a null waybillNo
     * matches the first entry whose waybill number is also null, since TextUtils.equals treats two
     * nulls as equal.
     */
    public static int getExceptHandoverListPosition(List<HospitalInfoResp> data, String waybillNo) {
        if (data == null || data.isEmpty())
            return -1;
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getWaybillNo(), waybillNo))
                return i;
        }
        return -1;
    }

    /**
     * Chooses the report button label. Without a response, an exception id or requirements it
     * falls back to the print-waybill text when from is 3 and the redispatch text otherwise; else
     * the service code found by getExceptReoprtServiceCode selects a pair of texts.
     */
    public static String getBtnTextExceptReoprt(List<Requirement> requirement, ExceptionResp resp, int from) {
        String text = "打印运单";
        if (null == resp
                || StringUtil.isTextEmpty(resp.getExceptionId())
                || null == requirement || requirement.isEmpty()) {
            if (from == 3) {
                return text;
            }
            return "再派";
        }
        // An empty result, meaning no requirement carries the response's exception id, reaches the
        // default branch.
        String exceptType = getExceptReoprtServiceCode(requirement, resp);
        // The null check keeps the String switch from throwing when a matching requirement holds a
        // null service code, so null is handled like an unknown code. Example: code "2" with from
        // 3 returns the print-new-waybill variant, any other from returns the short action word.
        switch (exceptType == null ? "" : exceptType) {
            case "1":
                return from == 3 ? "打印新运单(转寄)" : "转寄";
            case "2":
                return from == 3 ? "打印新运单(退回)" : "退回";
            case "3":
                return from == 3 ? "打印新运单(优派)" : "优派";
            case "4":
                return from == 3 ? "打印新运单( 再派)" : " 再派";
            case "5":
                return from == 3 ? text : "改自取";
            case "6":
                return from == 3 ? text : "改派送";
            case "7":
                return from == 3 ? "打印新运单(更改派送时间)" : "再派";
            case "8":
                return from == 3 ? "打印新运单(更改收方信息)" : "再派";
            case "9":
                return from == 3 ? text : "再派";
            case "10":
                return from == 3 ? text : "再派";
            case "11":
                return from == 3 ? text : "再派";
            case "12":
                return from == 3 ? "打印作废标签" : "作废";
            // With from 3, codes 5, 6 and 9 to 11 and every unknown code share the generic print
            // text.
            default:
                return from == 3 ? text : "再派";
        }
    }

    /**
     * 根据状态码返回同城转寄接单状态文字
     */
    public static String getRedirectOrderStatusText(String orderStatus) {
        String redirectStateTemp;
        // Null or empty status, "0" and any unrecognized value all give the same taking-order
        // text; only "1" and "2" select other texts.
        if (TextUtils.isEmpty(orderStatus)) {
            redirectStateTemp = UiUtils.getString(R.string.back_forward_same_city_is_take_order);
        } else {
            switch (orderStatus) {
                case "1":
                    redirectStateTemp = UiUtils.getString(R.string.back_forward_same_city_has_take_order);
                    break;
                case "2":
                    redirectStateTemp = UiUtils.getString(R.string.back_forward_same_city_not_take_order);
                    break;
                case "0":
                default:
                    redirectStateTemp = UiUtils.getString(R.string.back_forward_same_city_is_take_order);
                    break;

            }
        }

        return redirectStateTemp;
    }

    //获取服务类型
    public static String getExceptReoprtServiceCode(List<Requirement> requirement, ExceptionResp resp) {
        // Returns the service code of the first requirement whose exception id equals the
        // response's, or an empty string when inputs are missing or nothing matches; the returned
        // code may still be null if that requirement holds none.
        if (null == resp
                || StringUtil.isTextEmpty(resp.getExceptionId())
                || null == requirement || requirement.isEmpty())
            return "";
        for (Requirement req : requirement) {
            if (TextUtils.equals(resp.getExceptionId(), req.getExceptionId())) {
                return req.getServiceCode();
            }
        }
        return "";
    }

    //获取按钮说明
    public static String getExceptDetailBtnText(HandOverActionInfoResp resp, int from) {
        // Returns null for a null response; from 3 picks the print button text, any other value
        // the handover button text.
        if (null == resp) {
            return null;
        }
        if (from == 3)
            return resp.getPrintButtonText();
        return resp.getHandOverButtonText();
    }

    //获取下方提示文字
    public static String getExceptBtnDescText(HandOverActionInfoResp resp, int from) {
        if (null == resp) {
            return null;
        }
        // The hint is returned only when from is 2 and the action code is one of actionShowPrint;
        // every other case returns null.
        if (from == 2) {
            for (int i = 0; i < actionShowPrint.length; i++) {
                if (TextUtils.equals(resp.getActionCode(), actionShowPrint[i])) {
                    return resp.getPrintPageText();
                }
            }
        }
        return null;
    }

    /**
     * Action codes that make isNeedReprint return true.
     */
    public static final String[] actionReprint = {"401", "501", "901", "1001"};
    /**
     * Action codes for which getExceptBtnDescText returns the print page text.
     */
    public static final String[] actionShowPrint = {"207", "302", "303", "305"};

    /**
     * 是否需要重新打印
     */
    public static boolean isNeedReprint(HandOverActionInfoResp resp, int onlyOne, int from) {
        if (null == resp) {
            return false;
        }
        // Reprint is considered only when from is 2. Checks run in order: onlyOne equal to 1, then
        // the remote reprint switch, then the action code against actionReprint, and the first
        // that holds returns true. With from 1 the result is false even when onlyOne is 1.
        if (from == 2) {
            // onlyOne 为 1 时直接需要重打
            if (onlyOne == 1)
                return true;
            // While this switch is on, every non-null response with from 2 needs a reprint
            // regardless of its action code.
            if (CheckOpenUtils.getInstance().getExceptReprintSwitch())
                return true;
            for (int i = 0; i < actionReprint.length; i++) {
                if (TextUtils.equals(resp.getActionCode(), actionReprint[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isRefresh = false;
    /**
     * Service code groups read by getExceptRemark; groups 1 and 3 map to fixed resource texts,
     * groups 2 and 4 to the text the caller passes in.
     */
    public static final String[] serviceCodeStr1 = {"1", "2"};
    public static final String[] serviceCodeStr2 = {"7"};
    public static final String[] serviceCodeStr3 = {"8"};
    public static final String[] serviceCodeStr4 = {"21", "22", "23", "24", "25"};


    /**
     * Exact membership test of code in serviceCodeStr; an empty code or a null or empty array
     * gives false, and "01" does not match "1".
     */
    public static boolean isContainsThrowCode(String code, String[] serviceCodeStr) {
        if (TextUtils.isEmpty(code) || null == serviceCodeStr || serviceCodeStr.length == 0)
            return false;
        for (String string : serviceCodeStr) {
            if (TextUtils.equals(code, string))
                return true;
        }
        return false;
    }

    /**
     * Maps the response's service code to a remark: 1 and 2 give one fixed resource text, 8
     * another, 7 and 21 to 25 return the caller's str unchanged, anything else an empty string. No
     * code appears in two groups, so the loop order does not change the result.
     */
    public static String getExceptRemark(HandOverActionInfoResp resp, String str) {
        if (null == resp) {
            return "";
        }
        for (String string : serviceCodeStr1) {
            if (TextUtils.equals(resp.getServiceCode(), string))
                return UiUtils.getString(R.string.action_code_str1);
        }
        for (String string : serviceCodeStr2) {
            if (TextUtils.equals(resp.getServiceCode(), string))
                return str;
        }
        for (String string : serviceCodeStr3) {
            if (TextUtils.equals(resp.getServiceCode(), string))
                return UiUtils.getString(R.string.action_code_str3);
        }
        for (String string : serviceCodeStr4) {
            if (TextUtils.equals(resp.getServiceCode(), string))
                return str;
        }
        return "";
    }

    /**
     * True only when the first exception in the list has type 900216 and the handover action code
     * is 6003; later exceptions are not inspected. data itself is dereferenced without a check, so
     * it must not be null.
     */
    public static boolean isDoubleReport(WaybillExceptionDetailAppRes data) {
        return null != data.getExceptions()
                && !data.getExceptions().isEmpty()
                && TextUtils.equals(data.getExceptions().get(0).getExceptionType(), "900216")
                && null != data.getHandOverActionInfoResp()
                && TextUtils.equals(data.getHandOverActionInfoResp().getActionCode(), "6003");
    }

    /**
     * Rounds to two decimals with rounding mode 4, which is BigDecimal.ROUND_HALF_UP: 1.125
     * becomes 1.13 and 3.14159 becomes 3.14. The BigDecimal is built from the exact binary value
     * of the double, and a null value throws when unboxed.
     */
    public static Double getBigRund2Double(Double value) {
        return new BigDecimal(value.doubleValue()).setScale(2, 4).doubleValue();
    }

    /**
     * Turns a label code into display text. Codes shared by both views are tried first, so
     * "bigCustomer" and "tag.big.cus" both give the big-customer text in either view; other codes
     * go to listLabelTagStr or detailLabelTagStr depending on listTag. Example: "M901" gives the
     * shared upgrade text in a list and its own M901 text in detail, while "T1002" gives an empty
     * string in a list.
     */
    public static String getLabelTagStr(String label, boolean listTag) {
        if (StringUtil.isTextEmpty(label))
            return "";
        // 大客户
        if (TextUtils.equals(label, "tag.big.cus")) {
            return UiUtils.getString(R.string.cabinet_detail_big_customer);
            // 防疫物资
        } else if (TextUtils.equals(label, "tag.anti.epidemic.materials")) {
            return UiUtils.getString(R.string.except_tag_anti_epidemic_goods);
            // 催派
        } else if (TextUtils.equals(label, "tag.cus.urged")) {
            return UiUtils.getString(R.string.except_tag_rush_to_send);
            // 紧急催派
        } else if (TextUtils.equals(label, "tag.urged.emergency")) {
            return UiUtils.getString(R.string.except_tag_rush_to_send_urgency);
            // 大客户
        } else if (TextUtils.equals(label, "bigCustomer")) {
            return UiUtils.getString(R.string.cabinet_detail_big_customer);
            // 冷藏
        } else if (TextUtils.equals(label, "tag.refrigerated")) {
            return UiUtils.getString(R.string.except_cold_fresh);
            // 冷冻
        } else if (TextUtils.equals(label, "tag.frozen")) {
            return UiUtils.getString(R.string.except_cold_freeze);
            // 大件
        } else if (TextUtils.equals(label, "tag.large.sized")) {
            return UiUtils.getString(R.string.except_tag_large_sized);
            // 小件
        } else if (TextUtils.equals(label, "tag.small.sized")) {
            return UiUtils.getString(R.string.except_tag_small_sized);
        } else if (TextUtils.equals(label, "SOP05018")) {
            return UiUtils.getString(R.string.stock_detain_gift_lable_str);
        }
        if (listTag) {
            return listLabelTagStr(label);
        }
        return detailLabelTagStr(label);
    }

    //列表
    private static String listLabelTagStr(String label) {
        // 升舱
        if (TextUtils.equals(label, "T1005")
                || TextUtils.equals(label, "M901")
                || TextUtils.equals(label, "M903")
                || TextUtils.equals(label, "M902")
                || TextUtils.equals(label, "M904")
                || TextUtils.equals(label, "M905")
                || TextUtils.equals(label, "A1002")) {
            return UiUtils.getString(R.string.except_tag_upgrade);
            // ems
        } else if (TextUtils.equals(label, "YZ001")
                || TextUtils.equals(label, "YZ002")) {
            return UiUtils.getString(R.string.except_tag_ems);
            // 礼品
        } else if (TextUtils.equals(label, "AWSM1000")) {
            return UiUtils.getString(R.string.except_tag_gift);
        }
        return "";
    }

    //详情
    private static String detailLabelTagStr(String label) {
        if (TextUtils.equals(label, "T1005")) {
            return UiUtils.getString(R.string.except_tag_M000);
        } else if (TextUtils.equals(label, "M901")) {
            return UiUtils.getString(R.string.except_tag_M901);
        } else if (TextUtils.equals(label, "M903")) {
            return UiUtils.getString(R.string.except_tag_M903);
        } else if (TextUtils.equals(label, "M902")) {
            return UiUtils.getString(R.string.except_tag_M902);
        } else if (TextUtils.equals(label, "M904")) {
            return UiUtils.getString(R.string.except_tag_M904);
        } else if (TextUtils.equals(label, "YZ001")) {
            return UiUtils.getString(R.string.except_tag_YZ001);
        } else if (TextUtils.equals(label, "YZ002")) {
            return UiUtils.getString(R.string.except_tag_YZ002);
        } else if (TextUtils.equals(label, "M905")) {
            return UiUtils.getString(R.string.except_tag_M905);
        } else if (TextUtils.equals(label, "T1002")) {
            return UiUtils.getString(R.string.except_tag_T_1002);
        } else if (TextUtils.equals(label, "T1004")) {
            return UiUtils.getString(R.string.except_tag_T_1004);
        } else if (TextUtils.equals(label, "AWSM1000")) {
            return UiUtils.getString(R.string.except_tag_AWSM1000);
        } else if (TextUtils.equals(label, "A1002")) {
            return UiUtils.getString(R.string.except_tag_A1002);
        } else if (TextUtils.equals(label, "T1001")) {
            return UiUtils.getString(R.string.except_tag_T_1001);
        } else if (TextUtils.equals(label, "0000")) {
            return UiUtils.getString(R.string.except_tag_0000);
        } else if (TextUtils.equals(label, "A1001")) {
            return UiUtils.getString(R.string.except_tag_A1001);
        } else if (TextUtils.equals(label, "T1003")) {
            return UiUtils.getString(R.string.except_tag_T_1003);
        } else if (TextUtils.equals(label, "H1001")) {
            return UiUtils.getString(R.string.except_tag_H1001);
        } else if (TextUtils.equals(label, "H1002")) {
            return UiUtils.getString(R.string.except_tag_H1002);
        } else if (TextUtils.equals(label, "H1003")) {
            return UiUtils.getString(R.string.except_tag_H1003);
        }
        return "";
    }

    /**
     * True for the ten codes that listLabelTagStr maps to text.
     */
    public static boolean isLabelList(String tag) {
        return TextUtils.equals(tag, "T1005")
                || TextUtils.equals(tag, "M901")
                || TextUtils.equals(tag, "M903")
                || TextUtils.equals(tag, "M902")
                || TextUtils.equals(tag, "M904")
                || TextUtils.equals(tag, "YZ001")
                || TextUtils.equals(tag, "YZ002")
                || TextUtils.equals(tag, "M905")
                || TextUtils.equals(tag, "A1002")
                || TextUtils.equals(tag, "AWSM1000");
    }

    /**
     * True for the nineteen codes that detailLabelTagStr maps to text; every code accepted by
     * isLabelList is also accepted here.
     */
    public static boolean isLabelDetail(String tag) {
        return TextUtils.equals(tag, "T1005")
                || TextUtils.equals(tag, "M901")
                || TextUtils.equals(tag, "M903")
                || TextUtils.equals(tag, "M902")
                || TextUtils.equals(tag, "M904")
                || TextUtils.equals(tag, "YZ001")
                || TextUtils.equals(tag, "YZ002")
                || TextUtils.equals(tag, "M905")
                || TextUtils.equals(tag, "T1002")
                || TextUtils.equals(tag, "T1004")
                || TextUtils.equals(tag, "A1002")
                || TextUtils.equals(tag, "T1001")
                || TextUtils.equals(tag, "0000")
                || TextUtils.equals(tag, "A1001")
                || TextUtils.equals(tag, "T1003")
                || TextUtils.equals(tag, "H1001")
                || TextUtils.equals(tag, "H1002")
                || TextUtils.equals(tag, "H1003")
                || TextUtils.equals(tag, "AWSM1000");
    }

    public static final String CAPACITY_TYPE_1 = "1";
    public static final String CAPACITY_TYPE_2 = "2";
    public static final String CAPACITY_TYPE_3 = "3";
    public static final String CAPACITY_TYPE_4 = "4";
    public static final String CAPACITY_TYPE_5 = "5";
    //运力异常类型
    public static String getCapacityType(String capacityType) {
        if (TextUtils.equals(capacityType, CAPACITY_TYPE_1)) {
            return UiUtils.getString(R.string.except_capacity_type_1);
        } else if (TextUtils.equals(capacityType, CAPACITY_TYPE_2)) {
            return UiUtils.getString(R.string.except_capacity_type_2);
        } else if (TextUtils.equals(capacityType, CAPACITY_TYPE_3)) {
            return UiUtils.getString(R.string.except_capacity_type_3);
        } else if (TextUtils.equals(capacityType, CAPACITY_TYPE_4)) {
            return UiUtils.getString(R.string.except_capacity_type_4);
        } else if (TextUtils.equals(capacityType, CAPACITY_TYPE_5)) {
            return UiUtils.getString(R.string.except_capacity_type_5);
        }
        return "";
    }

    /**
     * 待处理任务 处理方式，按下标匹配
     */
    public static String getTaskDispatchType(String dispatchType) {
        if (TextUtils.isEmpty(dispatchType)) {
            return "";
        }
        // 数据源
        List<String> handleTypes = Arrays.asList(UiUtils.getStringArr(R.array.assist_task_handle_type_list));
        for (int index = 0; index < handleTypes.size(); index++) {
            if (TextUtils.equals(dispatchType, String.valueOf(index))) {
                return handleTypes.get(index);
            }
        }
        return "";
    }

    /**
     * Only "10" yields text; every other value, null included, gives an empty string.
     */
    public static String getTaskHighValueType(String dispatchType) {
        // 高价值
        if (TextUtils.equals(dispatchType, "10")) {
            return UiUtils.getString(R.string.except_tasks_high_value_handle_type);
        }
        return "";
    }

    /**
     * 理赔单状态
     */
    public static final String CLAIM_STATUS_1 = "newDoc";
    public static final String CLAIM_STATUS_2 = "claimDoc";
    public static final String CLAIM_STATUS_3 = "rejectDoc";
    public static final String CLAIM_STATUS_4 = "finishDoc";
    public static final String CLAIM_STATUS_5 = "invalidDoc";
    public static final String CLAIM_STATUS_6 = "deleteDoc";
    public static final String CLAIM_STATUS_7 = "revokeDoc";


    /**
     * Maps the seven claim status strings to their resource texts; unknown values give an empty
     * string.
     */
    public static String getClaimStatus(String claimStatus) {
        if (TextUtils.equals(claimStatus, CLAIM_STATUS_1)) {
            return UiUtils.getString(R.string.except_cost_report_claim_type_1);
        } else if (TextUtils.equals(claimStatus, CLAIM_STATUS_2)) {
            return UiUtils.getString(R.string.except_cost_report_claim_type_2);
        } else if (TextUtils.equals(claimStatus, CLAIM_STATUS_3)) {
            return UiUtils.getString(R.string.except_cost_report_claim_type_3);
        } else if (TextUtils.equals(claimStatus, CLAIM_STATUS_4)) {
            return UiUtils.getString(R.string.except_cost_report_claim_type_4);
        } else if (TextUtils.equals(claimStatus, CLAIM_STATUS_5)) {
            return UiUtils.getString(R.string.except_cost_report_claim_type_5);
        } else if (TextUtils.equals(claimStatus, CLAIM_STATUS_6)) {
            return UiUtils.getString(R.string.except_cost_report_claim_type_6);
        } else if (TextUtils.equals(claimStatus, CLAIM_STATUS_7)) {
            return UiUtils.getString(R.string.except_cost_report_claim_type_7);
        }
        return "";
    }


    /**
     * True for newDoc, rejectDoc, invalidDoc, deleteDoc and revokeDoc; false for claimDoc,
     * finishDoc, empty input and any unknown status.
     */
    public static boolean isSupportClaim(String status) {
        if (StringUtil.isTextEmpty(status)) {
            return false;
        }
        switch (status) {
            case CLAIM_STATUS_1:
            case CLAIM_STATUS_3:
            case CLAIM_STATUS_5:
            case CLAIM_STATUS_6:
            case CLAIM_STATUS_7:
                return true;
            default:
                return false;
        }

    }

    /**
     * 是否属于协商流程
     */
    public static boolean isContainsAssist(String flowCode) {
        // Exact match against a fixed list of 32 flow codes; every code accepted by
        // isContainsAssistTemplate is also in this list.
        return TextUtils.equals(flowCode, "900215")
                || TextUtils.equals(flowCode, "900221")
                || TextUtils.equals(flowCode, "900222")
                || TextUtils.equals(flowCode, "900228")
                || TextUtils.equals(flowCode, "900230")
                || TextUtils.equals(flowCode, "900234")
                || TextUtils.equals(flowCode, "900235")
                || TextUtils.equals(flowCode, "900237")
                || TextUtils.equals(flowCode, "900238")
                || TextUtils.equals(flowCode, "900239")
                || TextUtils.equals(flowCode, "900240")
                || TextUtils.equals(flowCode, "900241")
                || TextUtils.equals(flowCode, "900242")
                || TextUtils.equals(flowCode, "900244")
                || TextUtils.equals(flowCode, "900246")
                || TextUtils.equals(flowCode, "900247")
                || TextUtils.equals(flowCode, "900248")
                || TextUtils.equals(flowCode, "900253")
                || TextUtils.equals(flowCode, "900254")
                || TextUtils.equals(flowCode, "900255")
                || TextUtils.equals(flowCode, "900257")
                || TextUtils.equals(flowCode, "900268")
                || TextUtils.equals(flowCode, "900270")
                || TextUtils.equals(flowCode, "900282")
                || TextUtils.equals(flowCode, "900288")
                || TextUtils.equals(flowCode, "900283")
                || TextUtils.equals(flowCode, "900289")
                || TextUtils.equals(flowCode, "900290")
                || TextUtils.equals(flowCode, "900294")
                || TextUtils.equals(flowCode, "900296")
                || TextUtils.equals(flowCode, "900298")
                || TextUtils.equals(flowCode, "900300");
    }

    /**
     * 是否属于协商模板流程
     */
    public static boolean isContainsAssistTemplate(String flowCode) {
        // Accepts 24 flow codes, all also in isContainsAssist; 900215, 900222, 900246, 900247,
        // 900248, 900253, 900270 and 900283 pass only the broader check.
        return
                TextUtils.equals(flowCode, "900221")
                        || TextUtils.equals(flowCode, "900228")
                        || TextUtils.equals(flowCode, "900230")
                        || TextUtils.equals(flowCode, "900234")
                        || TextUtils.equals(flowCode, "900235")
                        || TextUtils.equals(flowCode, "900237")
                        || TextUtils.equals(flowCode, "900238")
                        || TextUtils.equals(flowCode, "900239")
                        || TextUtils.equals(flowCode, "900240")
                        || TextUtils.equals(flowCode, "900241")
                        || TextUtils.equals(flowCode, "900242")
                        || TextUtils.equals(flowCode, "900244")
                        || TextUtils.equals(flowCode, "900254")
                        || TextUtils.equals(flowCode, "900255")
                        || TextUtils.equals(flowCode, "900257")
                        || TextUtils.equals(flowCode, "900268")
                        || TextUtils.equals(flowCode, "900282")
                        || TextUtils.equals(flowCode, "900288")
                        || TextUtils.equals(flowCode, "900289")
                        || TextUtils.equals(flowCode, "900290")
                        || TextUtils.equals(flowCode, "900294")
                        || TextUtils.equals(flowCode, "900296")
                        || TextUtils.equals(flowCode, "900298")
                        || TextUtils.equals(flowCode, "900300");
    }

    /**
     * 使用残包裹模板
     */
    public static void useDamagePackage(String awsmId, String type, String waybillNo) {

        // Builds a hash route with the three values inserted as they are; a null argument appears
        // as the text null.
        String url = String.format("#/damageInspectCg?awsmId=%s&type=%s&waybillNo=%s",
                awsmId, type, waybillNo);
        // Only the prod flavor sends the index in all lower case, and every other flavor sends
        // awsmTask; the payload is the JSON form of UrlBean under the h5MicroServiceUrl key.
        if ("prod".equals(BuildConfigUtils.getFlavor())) {
            RePluginHostEvent.Companion.getInstance().sendAppServiceData(
                    "h5MicroServiceUrl",
                    GsonUtil.bean2Json(new UrlBean("awsmtask", url)));

        } else {
            RePluginHostEvent.Companion.getInstance().sendAppServiceData(
                    "h5MicroServiceUrl",
                    GsonUtil.bean2Json(new UrlBean("awsmTask", url)));
        }
    }

    /**
     * Carries the index and route sent to the host; it has no accessors and is only read after
     * serialization to JSON.
     */
    public static class UrlBean {
        private String index;
        private String url;

        public UrlBean(String index, String url) {
            this.index = index;
            this.url = url;
        }
    }
}
