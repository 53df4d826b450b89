/*
 * Holds precompiled regular expressions, plus one arithmetic check, that decide whether a string
 * has the shape of one of many code kinds. The kinds are waybill numbers, 8-character pockets,
 * asset and RFID strings, cage and board numbers, SXJD and JIT numbers, packaging codes and
 * security codes. Each public method first rejects blank input through StringUtils, then applies
 * its pattern. Every pattern is anchored with ^ and $, so find() acts as a whole-string match.
 * Passing here is only a precondition; waybill check digits are verified in CheckCodeBiz.
 */
package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.common.utils.StringUtils;

import java.util.regex.Pattern;

/**
 * 单号规则前置匹配工具类.
 * 
 * <p>
 * 只有当单号格式匹配通过,才有可能通过校验码校验.
 */
public class MatchRuleBiz {

    // 运单号
    private static final Pattern WAYBILL_NO_15_PATTERN = Pattern.compile("(^(SF|99|66)\\d{13}$)|(^SKY\\d{12}$)"); // 15位单号
    /**
     * Exactly 12 digits. The 15-character pattern above takes one of three two-character prefixes
     * plus 13 digits, or a three-letter prefix plus 12 digits.
     */
    private static final Pattern WAYBILL_NO_12_PATTERN = Pattern.compile("^\\d{12}$"); // 12位单号

    // 格口号
    private static final Pattern POCKET_NO_8_PATTERN = Pattern.compile("^[A-Z0-9]{3}[E-HJKMNP-Z0-9]{5}$"); // 8位格口号

    // 资产/FBox
    private static final Pattern FBOX_PATTERN = Pattern.compile("^(0[1-9]|[1-9][0-9])\\d{2}(0[1-9]|10|11|12)\\d{10}$");// FBox资产

    // 资产信息串码 32码
    private static final Pattern SH_ASSET_32_PATTERN = Pattern.compile("^FCF0F0\\d{8}(0[1-9]|10|11|12)\\d{12}00[A-F0-9]{2}$");
    /**
     * Same 32-character layout as the asset pattern above, but the head may be FAF0F1 or FCF0F1.
     * The layout is 6 characters, 8 digits, a 01-12 field, 12 digits, 00 and two hex characters.
     */
    private static final Pattern SH_CIRCLE_ASSET_32_PATTERN = Pattern.compile("^(FAF0F1|FCF0F1)\\d{8}(0[1-9]|10|11|12)\\d{12}00[A-F0-9]{2}$");

    // RFID串码 32码
    private static final Pattern RFID_32_PATTERN = Pattern
            .compile("^FC[A-F0-9]{4}\\d{4}(0[1-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])([0-1][0-9]|2[0-3])([0-5][0-9]){2}\\d{3}[A-F0-9]{5}"
                    + "0[0-1][A-F0-9]{2}$");

    // 车厢号/板车号
    private static final Pattern SH_CAGE_VEHICLE_15_PATTERN = Pattern.compile("^SH(?!00)\\d{2}[1-9][1-8]\\d{2}(0[1-9]|10|11|12)(?!0000)\\d{5}$");
    /**
     * Differs from the cage/vehicle pattern above only in the sixth character, 9 here and 1-8
     * there, so a string matches at most one of them.
     */
    private static final Pattern SH_CAGE_VEHICLE_BOARD_15_PATTERN = Pattern.compile("^SH(?!00)\\d{2}[1-9][9]\\d{2}(0[1-9]|10|11|12)(?!0000)\\d{5}$");

    // SXJD单号
    private static final Pattern SXJD_WAYBILLNO_PATTERN = Pattern.compile("^\\d{14}$"); // 14位单号
    private static final Pattern SXJD_MAIN_WAYBILLNO_PATTERN = Pattern.compile("^\\d{10}$"); // 主运单 10位单号
    /**
     * Shared by the 14-digit and 10-digit SXJD checks; a number passes if it starts with any
     * listed prefix.
     */
    private static final String[] SXJD_WAYBILLNO_PREFIX = {"10", "20", "35", "60", "65", "99"};

    // JIT
    private static final Pattern JIT_EXTERNAL_WAYBILL_NO_PATTERN = Pattern.compile("(^9\\d{10}$)|(^75\\d{10,11}$)|(^PJ\\d{13,20}$)");        // JIT外部单号
    /**
     * Either digits, a hyphen and digits, or PJ plus 13 to 20 digits. The PJ form also passes the
     * JIT external-number pattern, so the two overlap.
     */
    private static final Pattern JIT_GODOWN_ENTRY_NO_PATTERN = Pattern.compile("(^[0-9]*\\d{1}-\\d{1}[0-9]*$)|(^PJ\\d{13,20}$)");          // JIT入仓号
    /**
     * DD followed by at least one digit.
     */
    private static final Pattern JIT_ORDER_TICKET_NO_PATTERN = Pattern.compile("^DD\\d{1}[0-9]*$");          // JIT派单号

    // 纸箱
    private static final Pattern RECYCLE_PAPER_BOX_NO_PATTERN = Pattern.compile("^\\d{12}4303003\\d{5}$"); // 循环纸箱包材号
    /**
     * 12 characters: the fixed 4307002 and then five digits. The recycle-box pattern above is 24
     * characters: 12 digits, 4303003 and five digits.
     */
    private static final Pattern FLAT_BOX_SKU_PATTERN = Pattern.compile("^4307002\\d{5}$");                 // 扒皮/展开纸箱包材号

    // 胶带
    private static final Pattern ADHESIVE_PAPER_NO_PATTERN = Pattern.compile("^\\d{12}430600200873$"); // 12+12=24 胶带包材号
    /**
     * (?i) makes the JZ suffix case-insensitive, so lowercase jz also matches.
     */
    private static final Pattern ADHESIVE_PAPER_NO_PATTERN_17 = Pattern.compile("^(?i)\\d{15}JZ$"); // 15+2=17 胶带包材号
    /**
     * Weights for the four digit pairs summed in checkAdhesivePaperNo, one per pair index.
     */
    private static final int[] ADHESIVE_PAPER_NO_PATTERN_27_WEIGHT = {2, 3, 5, 3}; // 加权系数

    // 安检码
    private static final Pattern SECURITY_CODE_PATTERN = Pattern.compile("^(\\d{9,10}|\\d{13})$");

    private MatchRuleBiz() {
    }

    /**
     * 匹配运单号规则.(15位/12位单号)
     * 
     * @param waybillNo
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRule(String waybillNo) {
        // Length is tested before any regex, so only 15- and 12-character strings reach a pattern;
        // other lengths return false.
        if (StringUtils.isNotBlank(waybillNo)) {// 空指针判断
            int wayBillLength = waybillNo.length();
            if (wayBillLength == 15) {// 15位单号
                return WAYBILL_NO_15_PATTERN.matcher(waybillNo).find();

            } else if (wayBillLength == 12) {// 12位单号
                return WAYBILL_NO_12_PATTERN.matcher(waybillNo).find();

            }
        }
        return false;
    }

    /**
     * 匹配格口号规则.(8位单号)
     * 
     * @param waybillNo
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRulePocket(String waybillNo) {
        if (StringUtils.isNotBlank(waybillNo)) {// 空指针判断
            // Needs exactly 8 characters, so anything passing here fails matchRule. Letters A-D,
            // I, L and O are excluded from the last five.
            return POCKET_NO_8_PATTERN.matcher(waybillNo).find();
        }
        return false;
    }

    /**
     * 匹配FBox规则.
     * 
     * @param waybillNo
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleFBox(String waybillNo) {
        if (StringUtils.isNotBlank(waybillNo)) {// 空指针判断
            // 16 characters: a 01-99 field, two digits, a 01-12 field, then ten digits.
            return FBOX_PATTERN.matcher(waybillNo).find();
        }
        return false;
    }

    /**
     * 匹配32码资产信息串码规则.
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleSHAsset32(String value) {
        if (StringUtils.isNotBlank(value)) // 空指针判断
        {
            // 32 characters: FCF0F0, 8 digits, a 01-12 field, 12 digits, 00 and two hex
            // characters.
            return SH_ASSET_32_PATTERN.matcher(value).find();
        }
        return false;
    }

    /**
     * 匹配32码循环资产信息串码规则.
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleSHCircleAsset32(String value) {
        if (StringUtils.isNotBlank(value)) // 空指针判断
        {
            return SH_CIRCLE_ASSET_32_PATTERN.matcher(value).find();
        }
        return false;
    }

    /**
     * 匹配32码RFID串码.
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleRFID32(String value) {
        if (StringUtils.isNotBlank(value)) // 空指针判断
        {
            // 32 characters: FC, 4 hex, 4 digits, fields bounded 01-12, 01-31, 00-23 and two of
            // 00-59, then 3 digits, 5 hex, 00 or 01, and 2 hex.
            return RFID_32_PATTERN.matcher(value).find();
        }
        return false;
    }

    /**
     * 匹配车厢规则.
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleSHCageVehicleNo15(String value) {
        if (StringUtils.isNotBlank(value)) {// 空指针判断
            // 15 characters: SH, two digits other than 00, a 1-9 digit, a 1-8 digit, two digits, a
            // 01-12 field, and five digits not starting with 0000.
            return SH_CAGE_VEHICLE_15_PATTERN.matcher(value).find();
        }
        return false;
    }

    /**
     * 匹配板车规则.
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleSHCageVehicleBoardNo15(String value) {
        if (StringUtils.isNotBlank(value)) {// 空指针判断
            return SH_CAGE_VEHICLE_BOARD_15_PATTERN.matcher(value).find();
        }
        return false;
    }

    /**
     * 匹配SXJD单号格式规则.
     * 
     * @param ruleWaybill
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleSxjdWaybillNo(String ruleWaybill) {
        if (StringUtils.isNotBlank(ruleWaybill)) {
            // Both 14 digits and a listed prefix are required. For example, 35 followed by 12
            // digits passes, while 11 followed by 12 digits does not.
            if (SXJD_WAYBILLNO_PATTERN.matcher(ruleWaybill).find()) {
                // 单号前缀
                for (String prefix : SXJD_WAYBILLNO_PREFIX) {
                    if (ruleWaybill.startsWith(prefix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 匹配SXJD主单号格式规则.
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleSxjdMainWaybillNo(String value) {
        if (StringUtils.isNotBlank(value)) {
            // Same prefix list as the 14-digit check, applied to exactly 10 digits.
            if (SXJD_MAIN_WAYBILLNO_PATTERN.matcher(value).find()) {
                // 单号前缀
                for (String prefix : SXJD_WAYBILLNO_PREFIX) {
                    if (value.startsWith(prefix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 匹配JIT外部单号.
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleJITExternalWaybillNo(String value) {
        if (StringUtils.isNotBlank(value)) {
            // Accepts 9 plus ten digits, 75 plus 10 or 11 digits, or PJ plus 13 to 20 digits.
            return JIT_EXTERNAL_WAYBILL_NO_PATTERN.matcher(value).find();
        }
        return false;
    }

    /**
     * 匹配JIT入仓号.
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleJITGodownEntryNo(String value) {
        if (StringUtils.isNotBlank(value)) {
            return JIT_GODOWN_ENTRY_NO_PATTERN.matcher(value).find();
        }
        return false;
    }

    /**
     * 匹配JIT派单号.
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleJITOrderTicketNo(String value) {
        if (StringUtils.isNotBlank(value)) {
            return JIT_ORDER_TICKET_NO_PATTERN.matcher(value).find();
        }
        return false;
    }

    /**
     * 匹配胶带17/24位单号
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleAdhesivePaper(String value) {
        if (StringUtils.isBlank(value)) {// 空指针判断
            return false;
        }
        // The same threshold splits the two lengths in opposite directions. A 17-character code
        // needs the 12 digits from index 3 above 82636240 and must then pass the sum check. A
        // 24-character code needs its first 12 digits at or below it and gets no further check.
        if (17 == value.length()) { // 17位单号
            if (ADHESIVE_PAPER_NO_PATTERN_17.matcher(value).find()) { // 格式校验
                // parseLong cannot fail, because the pattern guarantees digits here and 12 digits
                // fit in a long.
                if (Long.parseLong(value.substring(3, 15)) > 82636240L) { // 大于82636240
                    return checkAdhesivePaperNo(value);
                }
            }
        } else if (24 == value.length()) { // 24位单号
            if (ADHESIVE_PAPER_NO_PATTERN.matcher(value).find()) {
                if (Long.parseLong(value.substring(0, 12)) <= 82636240L) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 胶带包材号较验
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    private static boolean checkAdhesivePaperNo(String value) {
        int[] nums = new int[4];
        for (int i = 0; i < nums.length; i++) {
            // Pairs indices 7-10 with 11-14. For example, digits 1,2,3,4 and 5,6,7,8 give 12, 24,
            // 50 and 36, which sum to 122. Then 122 times nums[3] = 36 is 4392, mod 1000 is 392,
            // so the code must start with 392.
            nums[i] = ((value.charAt(i + 7) - '0') + (value.charAt((i + 11)) - '0')) * ADHESIVE_PAPER_NO_PATTERN_27_WEIGHT[i];
        }
        int sum = 0;
        for (int j = 0; j < nums.length; j++) {
            sum += nums[j];
        }
        // The mod 1000 keeps at most three digits, and %03d pads them, so a remainder of 7 is
        // compared as 007.
        sum = (sum * nums[3]) % 1000;
        // 转3位数字字符串
        String code = String.format("%03d", sum);
        // Indices 0-2 hold the expected code and never feed the sum, which reads only indices
        // 7-14.
        if (value.startsWith(code)) {
            return true;
        }
        return false;
    }

    /**
     * 匹配循环纸箱号
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleRecyclePaperBox(String value) {
        if (StringUtils.isNotBlank(value)) {
            // 24 characters: 12 digits, the fixed 4303003, then five digits.
            return RECYCLE_PAPER_BOX_NO_PATTERN.matcher(value).find();
        }
        return false;
    }

    /**
     * 匹配纸箱包材号(展开/扒皮)
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchRuleFlatBoxSKU(String value) {
        if (StringUtils.isNotBlank(value)) {
            return FLAT_BOX_SKU_PATTERN.matcher(value).find();
        }
        return false;
    }

    /**
     * 安检码格式校验
     * 
     * @param value
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean matchCurityCode(String value) {
        if (StringUtils.isNotBlank(value)) {
            // Exactly 9, 10 or 13 digits; 11 or 12 digits fail.
            return SECURITY_CODE_PATTERN.matcher(value).find();
        }
        return false;
    }
}
