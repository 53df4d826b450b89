/*
 * Static format checks for scanned numbers: a digit test, a weighted check digit, prefix lookups
 * that sort numbers into packages, vehicle logos, seal vehicle numbers, cages, wine boxes and MAC
 * devices, and bag number rules. The class cannot be instantiated and holds only constant lists.
 * isMacNo asks OtherNoUtils first and uses its prefix list only if that call throws.
 */
package com.sf.basebiz.rule;

import android.text.TextUtils;

import com.sf.baseutils.StringUtil;
import com.sf.shiva.oms.csm.utils.OtherNoUtils;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用验证码
 */
public final class NormalCodeVerifyUtil {
    private NormalCodeVerifyUtil() {
    }

    private static final String TAG = "NormalCodeVerifyUtil";

    private static final Pattern numberPattern = Pattern.compile("\\d+");
    private static final Pattern whiteSpacePattern = Pattern.compile("\\s+");

    public static boolean isNumber(String qrCode) {
        // Null and empty input both return false, since the pattern needs at least one digit.
        return qrCode != null && numberPattern.matcher(qrCode).matches();
    }

    public static int calculateCheckSum(String code) {
        int sum = 0;
        // Reads the digits at indexes 3 to 10 with weights 15, 13, 11, 9, 7, 5, 3 and 1. The code
        // needs at least 11 characters, and non-digit characters give meaningless sums.
        for (int i = 3; i < 11; i++) {
            int t = (code.charAt(i) - 0x30) * ((11 - i) * 2 - 1);
            sum = sum + t / 10 + t % 10;
        }
        // Equals (10 - sum % 10) % 10, so a sum of 23 gives 7 and a sum of 30 gives 0. For
        // "00000000001" only index 10 is non-zero, so the sum is 1 and the result is 9.
        return ((sum / 10 + 1) * 10 - sum) % 10;
    }

    static protected final List<String> BAG_PREFIX = Arrays.asList("111", "126", "128", "129", "130", "935", "936", "937", "938",
            "939", "940", "941", "942", "943", "944", "945", "946", "947", "948", "949", "967", "980", "981", "982", "983", "984",
            "985", "986", "987", "988", "989", "967", "892", "890", "883", "840", "867");

    /**
     * 根据包裹前缀判断号码是否包裹
     */
    static public boolean isPrefixPackage(String bagNo) {
        // Like the other isPrefix methods here, this reads the first three characters, so the
        // input must have at least three.
        return BAG_PREFIX.contains(bagNo.substring(0, 3));
    }

    static protected List<String> vehicleLogoPrefix = Arrays.asList("333", "334", "336", "337",
            "338", "339", "340", "341", "342", "343", "344", "345", "346", "347");
    static protected List<String> sealVehiclePrefix = Arrays.asList("121", "122", "124", "127",
            "140", "141", "142", "143", "144", "145", "146", "147", "148", "149", "135",
            "136", "137", "138");
    static protected List<String> sMac = Arrays.asList("125");
    private static List<String> prohibitCage = Arrays.asList("222", "223", "224", "226",
            "680", "381", "681", "977");
    private static List<String> prohibitWineBox = Arrays.asList("977000");
    private static List<String> prohibitCageID = Arrays.asList("977");

    static public boolean isPrefixVehicleLogo(String bagNo) {
        return vehicleLogoPrefix.contains(bagNo.substring(0, 3));
    }

    /**
     * 根据前缀判断号码是否封车单号
     */
    static public boolean isPrefixSealVehicle(String bagNo) {
        return sealVehiclePrefix.contains(bagNo.substring(0, 3));
    }

    /**
     * 根据前缀判断是否是箱号（977000开头的是酒箱号，不算箱号）
     */
    static public boolean isPrefixCage(String bagNo) {
        // A number starting 977000 matches prohibitCage by its first three characters but is
        // excluded by the six-character wine box check.
        return prohibitCage.contains(bagNo.substring(0, 3)) && !prohibitWineBox.contains(bagNo.substring(0, 6));
    }


    public static boolean isPrefixWineBoxNo(String piece) {
        if (StringUtil.isTextEmpty(piece)) return false;
        return piece.length() == 12 && prohibitWineBox.contains(piece.substring(0, 6));
    }

    /**
     * 根据前缀判断是否是集装箱ID
     */
    static public boolean isPrefixCageID(String bagNo) {
        // Also true for numbers starting 977000, which isPrefixCage rejects.
        return prohibitCageID.contains(bagNo.substring(0, 3));
    }

    /**
     * 根据前缀判断是否是Mac
     */
    static public boolean isMacNo(String code) {
        try {
            // The library answer wins; the prefix list is used only if the library throws.
            return OtherNoUtils.isAssetNo(code);
        }catch (Exception e) {
            Log.e(TAG, "isMacNo() catch e: " + e);
            return sMac.contains(code.substring(0, 3));
        }
    }


    private static final List<String> sBagPre = Arrays.asList("696", "709", "SFE");
    private static final List<String> sBagNotInclude = Arrays.asList("A", "B", "C", "D", "I", "O", "L");

    public static boolean isBagNo(String bagNo) {
        if (TextUtils.isEmpty(bagNo)) {
            return false;
        }
        // Non-empty input shorter than three characters throws here.
        String pre = bagNo.substring(0, 3);
        return sBagPre.contains(pre);
    }

    public static boolean isBagContainSpecial(String bagNo) {
        if (TextUtils.isEmpty(bagNo)) {
            // Empty input counts as containing a forbidden letter.
            return true;
        }
        // Only characters 3 to 7 are checked, so the number needs at least eight characters.
        // "SFE12A45" gives "12A45", which contains A, so the method returns true.
        String containName = bagNo.substring(3, 8);
        for (String s : sBagNotInclude) {
            if (containName.contains(s)) return true;
        }
        return false;
    }
}
