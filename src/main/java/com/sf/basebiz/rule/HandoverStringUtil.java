/*
 * Classifies scanned strings into integer code types for handover scanning and provides standalone
 * checks for plates, line codes and other numbers. judgeScanCode first cuts the input at the first
 * comma. It then tries fixed-length rules, dynamic J/T codes and two lock formats, and finally an
 * ordered chain of format checks, returning the first matching CODE_* constant or 0. Several
 * checks ask ContainerNoUtils or OtherNoUtils first and fall back to local prefix lists only when
 * the library throws. The only mutable state is the static subwaybill prefix set, which
 * initSubWaybillCfg fills and releaseSubWaybillCfg empties.
 */
package com.sf.basebiz.rule;

import android.text.TextUtils;

import com.sf.baseutils.StringUtil;
import com.sf.shiva.oms.csm.utils.ContainerNoUtils;
import com.sf.shiva.oms.csm.utils.OtherNoUtils;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 功能：扫描单号判定
 */
public class HandoverStringUtil {

    private static final String TAG = "HandoverStringUtil";

    /**
     * Empty until initSubWaybillCfg runs; because it is a Set, repeated init calls add no
     * duplicates, and one release clears it for every caller.
     */
    private static final Set<String> subwaybillPrefixSet = new HashSet<>();

    public static void initSubWaybillCfg() {
        subwaybillPrefixSet.addAll(Arrays.asList(subwaybillPrefix));
    }

    public static void releaseSubWaybillCfg() {
        subwaybillPrefixSet.clear();
    }

    /**
     * Order decides ties. An 8-character all-digit string is taken as an employee number before
     * the handover or task rules are tried. An 8-character string that matches neither of those
     * rules does not return here; it falls through to the later checks.
     */
    public static int judgeScanCode(String qr) {
        if (!StringUtil.isNotBlank(qr)) return 0;
        // Only the part before the first comma is classified, so "J1234567,extra" is judged as
        // "J1234567".
        qr = splitQrCode(qr);
        int qrLen = qr.length();

        //员工号
        if ((qrLen == 6 || qrLen == 8) && StringUtil.isDigital(qr)) {
            return CODE_EMP;
        } else if (qrLen == 8) {
            if (isHandoverCode(qr)) {
                //交接单
                return CODE_HANDOVER;
            } else if (StringUtil.judgeLetterAndNumber(qr)) {
                //任务单--
                return CODE_TASK;
            }
        }

        // Example: "NJ12345678" has length 10 and eight digits after the prefix, so it returns
        // CODE_CONTAINER_ID. CODE_LOCK is returned both for a 12-character SF code and later for a
        // seal vehicle number, so the code alone does not tell the two apart.
        if (qrLen == 10 && isContainerID(qr)) {
            //集装箱ID
            return CODE_CONTAINER_ID;
        } else if (qrLen == 12 && "SF".equals(qr.substring(0, 2))) {
            //门锁
            return CODE_LOCK;
        }

        if (isDynamicHandoverCode(qr)) {
            //交接单扫描（14、J开头天网单）
            return CODE_DYNAMIC_HANDOVER;
        } else if (isDynamicTaskCode(qr)) {
            //任务单扫描（14、T开头天网单）
            return CODE_DYNAMIC_TASK;
        }

        // Any 17-character string containing a colon counts as a MAC lock; no other character is
        // checked.
        if (qr.length() == 17 && qr.contains(":")) {
            //MAC
            return MAC_LOCK;
        }

        // "#" followed by 14 hex digits and one hex check digit that equals their XOR. For
        // example, "#00000000000012" plus "3" passes because 1 ^ 2 = 3. A non-hex character fails
        // this check and the later rules are tried.
        if (qr.length() == 16 && qr.startsWith("#")) {
            //MAC
            try {
                String srcCode = qr.substring(1, qr.length() - 1);
                // The last character is the expected check digit, read as hex.
                int checkSum = Integer.parseInt(qr.substring(qr.length() - 1), 16); // 十六进制
                int xor = 0;
                int i = 0;
                while (i < srcCode.length()) {
                    // The substring call also advances i by one, so each pass reads exactly one
                    // hex digit.
                    String hexDigit = srcCode.substring(i, i += 1);
                    xor = xor ^ (Integer.parseInt(hexDigit, 16)); // 十六进制
                }
                if (xor == checkSum) {
                    return MAC_LOCK;
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, "judgeScanCode() catch e: " + e);
            }
        }

        // This chain is ordered. isDemandId accepts any all-digit string of 13 or more characters,
        // so such strings never reach the waybill check. A 12-character code starting with KCTMS
        // matches the KC handover rule before the KCTMS rule.
        if (isVehicleLogoCode(qr)) {
            //车标
            return CODE_VEHICLE_LOGO;
        } else if (isContainerCode(qr) ) {
            //集装箱
            return CODE_CONTAINER_CODE;
        } else if (isDemandId(qr, false)) {
            //调拨需求单
            return CODE_REQUIRE_OMCS;
        } else if (isSealVehicleCode(qr)) {
            //-----------封车单号
            return CODE_LOCK;
        } else if (WayBillUtils.isWaybillNoIsOk(qr)) {
            //--运单
            return CODE_AGENT_HANDOVER;
        } else if (isMorningDispatchTaskCode(qr)) {
            //--晨会任务单号
            return CODE_MORNING_DISPATCH_TASK_CODE;
        } else if (isKcHandoverCode(qr)) {
            //--KC开头的12位纯字母数字
            return CODE_KC_HANDOVER;
        }else if(isKcWaybillTaskHandoverCode(qr)) {
            //--KCTMS开头的KC运单任务
            return CODE_KC_WAYBILL_HANDOVE_TASK;
        }else if(isHeavyHandoverCode(qr)) {
            //--重货交接单号
            return CODE_HEAVY_HANDSEND_TASK;
        }
        // 0 means no rule matched; blank input also returns 0.
        return 0;
    }

    //检查是否是动态交接单号 14/J开头的天网单号，长度13-21
    public static boolean isDynamicHandoverCode(String qr){
        if (TextUtils.isEmpty(qr)){
            return false;
        }
        int length = qr.length();
        // Only a non-empty string is needed here, because the length test rejects short ones;
        // "J123456789012" (13 characters) passes.
        String str = qr.substring(0, 1);
        String substring = qr.substring(1, length);
        if (length >= 13 && length <= 21 && "J".equals(str) && StringUtil.isDigital(substring)){
            return true;
        }else{
            return  false;
        }
    }

    //检查是否是动态任务单号 14/T开头天网单号，长度13-21
    public static boolean isDynamicTaskCode(String qr){
        if (TextUtils.isEmpty(qr)){
            return false;
        }
        int length = qr.length();
        String str = qr.substring(0, 1);
        String substring = qr.substring(1, length);
        // Same rule as isDynamicHandoverCode, but with a leading T.
        if (length >= 13 && length <= 21 && "T".equals(str) && StringUtil.isDigital(substring)){
            return true;
        }else{
            return  false;
        }
    }

    //出入库需求单检测
    public static boolean isDemandId(String qr, boolean isWaybill) {
        if (StringUtil.isTextEmpty(qr)) return false;
        // Only input flagged as a waybill is cut at the first comma; judgeScanCode passes false
        // because it has already cut the string.
        if (isWaybill) {
            qr = splitQrCode(qr);
        }
        // Checked again because cutting can leave an empty string, as with ",123".
        if (StringUtil.isTextEmpty(qr)) return false;
        // Any all-digit string of 13 or more characters counts; there is no upper length bound.
        return qr.length() >= 13 && StringUtil.isDigital(qr);
    }

    //检查是否是交接单号
    public static boolean isHandoverCode(String qr) {
        if (StringUtil.isTextEmpty(qr)) return false;
        if (qr.length() != 8) return false;
        String codeHead = qr.substring(0, 1);
        String substring = qr.substring(1);
        // Rule: J, then seven uppercase letters or digits with no O or I. "J12345AB" passes and
        // "J1234O67" fails; lowercase fails the local pattern.
        return "J".equals(codeHead) && judgeLetterAndNumber(qr) && !substring.contains("O") && !substring.contains("I");
    }

    private static boolean judgeLetterAndNumber(String s) {
        // Allows only uppercase ASCII letters and digits; an empty string fails because of the +.
        return s.matches("[0-9A-Z]+");
    }

    //车标：333、334、336-347
    public static boolean isVehicleLogoCode(String qr) {
        if(qr == null) return false;
        try {
            // The library answer wins; the local rule below runs only when the library throws.
            return ContainerNoUtils.isVehicleNo(qr);
        }catch (Exception e) {
            Log.e(TAG, "isVehicleLogoCode() catch e: " + e);
            // Fallback: 12 digits, a prefix from vehicleLogoPrefix, and a number that WayBillUtils
            // accepts.
            return qr.length() == 12 && StringUtil.isDigital(qr) && isPrefixVehicleLogo(qr) && WayBillUtils.isWaybillNoIsOk(qr);
        }
    }


    public static String splitQrCode(String qr) {
        // Example: "abc,def" gives "abc". A string of only commas splits to an empty array,
        // because split drops trailing empty strings, so "" is returned.
        if (StringUtil.isNotBlank(qr) && qr.contains(",")) {
            if (qr.split(",").length > 0)
                return qr.split(",")[0];
            else
                return "";
        }
        return qr;
    }

    public static boolean isCageExpressCode(String qr) {
        if(qr == null || qr.length() != 12) return false;
        //"977000"开头的要当成酒箱处理
        if(prohibitWineBox.equals(qr.substring(0, 6))) return false;
        try {
            return ContainerNoUtils.isCageNo(qr);
        }catch (Exception e) {
            Log.e(TAG, "isCageExpressCode() catch e: " + e);
            // The fallback compares only the first three characters with cageExpressPrefix.
            String prefix = qr.substring(0, 3);
            for (String aProhibitCage : cageExpressPrefix) {
                if (aProhibitCage.equals(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static String[] cageExpressPrefix = {"222", "223", "224", "226", "680", "381", "681", "977"};
    private static String[] bagPrefixArray = {"111", "126", "128", "129", "130", "980", "981",
            "982", "983", "984", "985", "986", "987",
            "988", "989", "935", "936", "937", "938", "939", "940", "941", "942", "943",
            "944", "945", "946", "947", "948", "949", "967"};
    static protected List<String> vehicleLogoPrefix = Arrays.asList("333", "334", "336", "337",
            "338", "339", "340", "341", "342", "343", "344", "345", "346", "347");

    //sealVehicleCode
    public static boolean isSealVehicleCode(String qr) {
        if(qr == null || qr.length() != 12) return false;
        try {
            // The library decides first; the fallback needs all digits, a sealVehiclePrefix entry
            // and a number WayBillUtils accepts.
            return OtherNoUtils.isSealNo(qr);
        }catch (Exception e) {
            Log.e(TAG, "isSealVehicleCode() catch e: " + e);
            return StringUtil.isDigital(qr) && isPrefixSealVehicle(qr) && WayBillUtils.isWaybillNoIsOk(qr);
        }
    }

    static protected List<String> sealVehiclePrefix = Arrays.asList("121", "122", "124", "127",
            "140", "141", "142", "143", "144", "145", "146", "147", "148", "149", "135",
            "136", "137", "138");

    public static boolean isVehicleLicense(String qr) {
        // Example: "010A12345" has 9 characters: three digits, one letter, then letters or digits,
        // so it passes.
        if (qr != null && (qr.length() == 9 || qr.length() == 10)) {
            String part1 = qr.substring(0, 3);
            String part2 = qr.substring(3, 4);
            String part3 = qr.substring(4);
            return StringUtil.isDigital(part1)
                    && StringUtil.isLetters(part2)
                    && StringUtil.judgeLetterAndNumber(part3);
        }
        return false;
    }

    /**
     * 判断是否是车牌号（燃油车或挂车），忽略空格
     */
    public static boolean judgeLicencePlate(String plate) {
        if (TextUtils.isEmpty(plate)) return false;
        // Spaces anywhere are removed before the length and format checks, so "010 A12345" is
        // judged as "010A12345".
        String trimmed = plate.replace(" ", "");
        return trimmed.length() >= 7 && trimmed.length() <= 10
                && (isFuelVehicle(trimmed) || isTrailerVehicle(trimmed));
    }

    /**
     * 判断是否是线路编码
     */
    public static boolean judgeLineCode(String lineCode) {
        // Needs 12 or more characters. The patterns allow an optional uppercase letter, then
        // alternating runs of digits and letters ending in digits, optionally followed by a
        // hyphen, digits and letters. "755WA020WB001" (13 characters) matches the first pattern.
        return StringUtil.isNotBlank(lineCode) && lineCode.length() >= 12
                && (lineCode.matches("[A-Z]?[0-9]+[A-Za-z]+[0-9]+[A-Za-z]+[0-9]+")
                || lineCode.matches("[A-Z]?[0-9]+[A-Za-z]+[0-9]+[A-Za-z]+[0-9]+(-)[0-9]+[A-Za-z]+")
                || lineCode.matches("[A-Z]?[0-9]+[A-Za-z]+[0-9]+[A-Za-z]+[0-9]+[A-Za-z]+[0-9]+")
                || lineCode.matches("[A-Z]?[0-9]+[A-Za-z]+[0-9]+[A-Za-z]+[0-9]+[A-Za-z]+[0-9]+(-)[0-9]+[A-Za-z]+"));
    }

    private static boolean isFuelVehicle(String plate) {
        // Both prefix lists lead to the same suffix check; general prefixes are tested first.
        if (isContains(plate, sGeneralPrefix)) {
            return judgeSuffix(plate, false);
        } else if (isContains(plate, sSpecialPrefix)) {
            return judgeSuffix(plate, false);
        }
        return false;
    }

    private static boolean judgeSuffix(String plate, boolean defaultValue) {
        String fourth = plate.substring(3, 4);
        // A letter in the third position means a two-character prefix such as "65", after which
        // exactly five letters or digits must follow; "65A12345" passes.
        if (plate.substring(2, 3).matches("[A-Za-z]")) {
            // 两位前缀：其后须为5位字母数字
            String suffix = plate.substring(3);
            return suffix.length() == 5 && suffix.matches("[A-Za-z0-9]+");
        }
        // && binds tighter than ||, so defaultValue can turn any failure into true; both callers
        // pass false. "010A12345" has a letter at index 3 and "12345" after it, so it passes.
        return fourth.matches("[A-Za-z]+") && plate.substring(4).matches("[A-Za-z0-9]+") || defaultValue;
    }

    /**
     * 挂车：非港澳台前缀 + 字母 + 6位且以"-G"结尾
     */
    public static boolean isTrailerVehicle(String plate) {
        // Example: "010A1234-G" has a general prefix, a letter at index 3, and "1234-G", six
        // characters ending in "-G", so it passes. isFuelVehicle has already rejected it because
        // of the hyphen.
        if (isContains(plate, sGeneralPrefix) && plate.substring(3, 4).matches("[A-Za-z]")) {
            if (plate.substring(4).length() != 6) {
                return false;
            }
            return plate.endsWith("-G");
        }
        return false;
    }

    private static boolean isContains(String plate, String[] prefixes) {
        for (String prefix : prefixes) {
            // Plain prefix match, so a two-character entry such as "65" matches any plate that
            // starts with 65.
            if (plate.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 集装箱ID：NL或NJ开头，后8位为数字
     */
    public static boolean isContainerID(String code) {
        // "NL12345678" passes; "NL1234567X" fails the digit check.
        return StringUtil.isNotBlank(code) && (code.startsWith("NL") || code.startsWith("NJ"))
                && code.length() == 10 && StringUtil.isDigital(code.substring(2));
    }

    /**
     * 晨会任务单号：10位纯字母
     */
    public static boolean isMorningDispatchTaskCode(String code) {
        // Exactly ten characters, all letters; judgeScanCode tests this late, after most other
        // rules.
        return StringUtil.isLetters(code) && code.length() == 10;
    }

    /**
     * Result codes of judgeScanCode. All values are distinct, CODE_LOCK is returned for two
     * formats, and 0, which has no constant, means the string was not recognised.
     */
    public final static int CODE_REQUIRE_OMCS = 7;
    public final static int CODE_EMP = 4;
    public final static int CODE_TASK = 2;
    public final static int CODE_HANDOVER = 5;
    public final static int CODE_LOCK = 3;  //门锁

    public final static int CODE_CONTAINER_ID = 8;  //集装箱
    public final static int CODE_VEHICLE_LOGO = 1;  //车标
    public final static int MAC_LOCK = 6;  //MAC_LOCK
    public final static int CODE_CONTAINER_CODE = 9;  //集装箱
    public final static int CODE_AGENT_HANDOVER = 10;  //代理单号
    public final static int CODE_MORNING_DISPATCH_TASK_CODE = 11;  //晨会任务单号
    public final static int CODE_KC_HANDOVER = 12;  //KC开头的12位纯字母数字
    public final static int CODE_DYNAMIC_HANDOVER = 13;  //J开头的13-21不大于21位纯数字
    public final static int CODE_DYNAMIC_TASK = 14;  //T开头的13-21不大于21位纯数字
    public final static int CODE_KC_WAYBILL_HANDOVE_TASK = 15;  //KCTMS开头的KC运单任务
    public final static int CODE_HEAVY_HANDSEND_TASK = 16;  //重货交接单号


    private static final String prohibitWineBox = "977000";

    static private String[] sSpecialPrefix = new String[]{
            "852", "853", "886", "65"//港澳台
    };

    static private String[] sGeneralPrefix = new String[]{
            "010", "021", "022", "024", "371", "531", "311", "027", "731", "351", "971", "551", "025", "791",
            "571", "591", "020", "898", "931", "028", "029", "871", "451", "851", "471", "891", "991",
            "771", "951", "121", "023", "431"// 非港澳台
    };

    /**
     * 根据关键字判断包装类型
     */
    public static boolean isContainerCode(String content) {
        // Uses only substring tests: any non-blank text holding both braces and one of the two
        // keywords passes, wherever they appear.
        return StringUtil.isNotBlank(content) && content.contains("{") && content.contains("}")
                && (content.contains("shelfV1") || content.contains("cageLockV1"));
    }

    /**
     * 根据前缀判断号码是否车标
     */
    static public boolean isPrefixVehicleLogo(String bagNo) {
        // Needs at least three characters; shorter input throws, and so does the same lookup in
        // isPrefixSealVehicle.
        return vehicleLogoPrefix.contains(bagNo.substring(0, 3));
    }

    /**
     * 根据前缀判断号码是否封车单号
     */
    static public boolean isPrefixSealVehicle(String bagNo) {
        return sealVehiclePrefix.contains(bagNo.substring(0, 3));
    }

    /**
     * 判断是否是无单号的三色封口柜  12位全数字 前三位是125
     */
    public static boolean isTricolorCabinet(String deivceNo) {
        // "125000000001" passes; any non-digit or a length other than 12 fails.
        if (StringUtil.isNotBlank(deivceNo) && deivceNo.length() == 12
                && deivceNo.startsWith("125") && deivceNo.matches("[0-9]+")) {
            return true;
        }
        return false;
    }

    private static String[] subwaybillPrefix = {"003", "004", "005", "006", "007", "422", "841", "842", "843", "844", "845",
            "846", "847", "848", "849", "850", "860", "861", "008", "009", "862", "864", "865", "863", "868", "837", "032",
            "547", "219", "220", "230", "043", "045"};
    /**
     * Inclusive bounds of the numeric range that isInvalidVehicleNo reports as invalid.
     */
    private static long INVALID_VEHICLENO_START = 344001000010l;
    private static long INVALID_VEHICLENO_END = 344005584008l;

    public static boolean isInvalidVehicleNo(String vehicleNo) {
        if (!StringUtil.isDigital(vehicleNo)) {
            return false;
        }
        try {
            // isDigital has already passed, so only a number too large for a long can throw here;
            // it is logged and false is returned.
            long vehicleCode = Long.parseLong(vehicleNo);
            if (vehicleCode >= INVALID_VEHICLENO_START && vehicleCode <= INVALID_VEHICLENO_END) {
                return true;
            }
        } catch (NumberFormatException e) {
            Log.e("BasebizTag", "format: string to long exception: " + e);
        }
        return false;
    }


    /**
     * 判断是否是KC开头的纯字母数字且为12位的处理单
     */
    private static boolean isKcHandoverCode(String content){
        if(!StringUtil.isNotBlank(content))return false;
        // The prefix test ignores case, but the string must also pass
        // StringUtil.judgeLetterAndNumber and be exactly 12 characters, as in "KC1234567890".
        if(content.toUpperCase().startsWith("KC") && StringUtil.judgeLetterAndNumber(content) && content.length() == 12)
            return true;
        return false;
    }

    /**
     * 判断是否是以KCTMS开头的KC运单任务
     */
    private static boolean isKcWaybillTaskHandoverCode(String content){
        if(!StringUtil.isNotBlank(content))return false;
        // There is no length limit, so this also matches 12-character KCTMS codes, which
        // judgeScanCode has already classed as KC handover codes.
        if(content.toUpperCase().startsWith("KCTMS") && StringUtil.judgeLetterAndNumber(content))
            return true;
        return false;
    }

    /**
     * 判断是不是重货交接单号
     */
    private static boolean isHeavyHandoverCode(String content){
        if(!StringUtil.isNotBlank(content)) return false;
        // Each prefix has its own exact length and is compared case-insensitively; the characters
        // after the prefix are not checked.
        if(content.toUpperCase().startsWith("SLT") && content.length() == 21){
            return true;
        }
        if(content.toUpperCase().startsWith("FCJ-") && (content.length() == 25 || content.length() == 26)){
            return true;
        }
        if(content.toUpperCase().startsWith("DDS-COLD-") && content.length() == 27){
            return true;
        }
        if(content.toUpperCase().startsWith("DDS-IBU-") && content.length() == 26){
            return true;
        }
        if(content.toUpperCase().startsWith("DDS-AREA-") && content.length() == 27){
            return true;
        }
        if(content.toUpperCase().startsWith("HSF") && content.length() == 22){
            return true;
        }

        return  false;
    }
}
