/*
 * Maps reason codes to display text for the two lookup methods below. A single static map is
 * filled once when the class initializes, with each value read through UiUtils.getString, so the
 * texts are the ones resolved at that moment. queryForCodeAll turns a code given as a string into
 * its text and uses isExceptionCode to decide whether the code is known. Both methods log failures
 * under the tag "ExceptReportTag" and fall back instead of throwing.
 */
package com.sf.basebiz.utils.exception;

import com.sf.basebiz.R;
import com.sf.basebiz.utils.UiUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置拒收、清单原因对照 置为废类并注解 deprecated
 */
@Deprecated
public class BackReasonUtil {
    /**
     * Written only in the static block below and afterwards read only by the two methods of this
     * class. Keys are the int values of BackReasonCode; a HashMap keeps no insertion order.
     */
    private static Map<Integer, String> allMap = new HashMap<>();

    static {
        allMap.put(0, UiUtils.getString(R.string.back_reason_code_0));
        allMap.put(3, UiUtils.getString(R.string.back_reason_code_3));
        allMap.put(4, UiUtils.getString(R.string.back_reason_code_4));
        allMap.put(5, UiUtils.getString(R.string.back_reason_code_5));
        allMap.put(7, UiUtils.getString(R.string.back_reason_code_7));
        allMap.put(8, UiUtils.getString(R.string.back_reason_code_8));
        allMap.put(11, UiUtils.getString(R.string.back_reason_code_11));
        allMap.put(12, UiUtils.getString(R.string.back_reason_code_12));
        allMap.put(14, UiUtils.getString(R.string.back_reason_code_14));
        allMap.put(15, UiUtils.getString(R.string.back_reason_code_15));
        allMap.put(16, UiUtils.getString(R.string.back_reason_code_16));
        allMap.put(17, UiUtils.getString(R.string.back_reason_code_17));
        allMap.put(18, UiUtils.getString(R.string.back_reason_code_18));
        allMap.put(21, UiUtils.getString(R.string.back_reason_code_21));
        allMap.put(23, UiUtils.getString(R.string.back_reason_code_23));
        allMap.put(24, UiUtils.getString(R.string.back_reason_code_24));
        allMap.put(30, UiUtils.getString(R.string.back_reason_code_30));
        allMap.put(35, UiUtils.getString(R.string.back_reason_code_35));
        allMap.put(55, UiUtils.getString(R.string.back_reason_code_55));
        allMap.put(65, UiUtils.getString(R.string.back_reason_code_65));
        allMap.put(67, UiUtils.getString(R.string.back_reason_code_67));
        allMap.put(71, UiUtils.getString(R.string.back_reason_code_71));
        allMap.put(72, UiUtils.getString(R.string.back_reason_code_72));
        allMap.put(74, UiUtils.getString(R.string.back_reason_code_74));
        allMap.put(77, UiUtils.getString(R.string.back_reason_code_77));
        allMap.put(79, UiUtils.getString(R.string.back_reason_code_79));
        allMap.put(82, UiUtils.getString(R.string.back_reason_code_82));
        allMap.put(83, UiUtils.getString(R.string.back_reason_code_83));
        allMap.put(84, UiUtils.getString(R.string.back_reason_code_84));
        allMap.put(90, UiUtils.getString(R.string.back_reason_code_90));
        allMap.put(95, UiUtils.getString(R.string.back_reason_code_95));
        allMap.put(105, UiUtils.getString(R.string.back_reason_code_105));
        allMap.put(106, UiUtils.getString(R.string.back_reason_code_106));
        // Insertion order does not matter here, because a HashMap neither keeps it nor rejects a
        // key given twice; a repeated key would only replace the earlier text.
        allMap.put(22, UiUtils.getString(R.string.back_reason_code_22));
        allMap.put(25, UiUtils.getString(R.string.back_reason_code_25));
        allMap.put(29, UiUtils.getString(R.string.back_reason_code_29));
        allMap.put(31, UiUtils.getString(R.string.back_reason_code_31));
        allMap.put(32, UiUtils.getString(R.string.back_reason_code_32));
        allMap.put(58, UiUtils.getString(R.string.back_reason_code_58));
        allMap.put(116, UiUtils.getString(R.string.back_reason_code_116));

        ///////////清单/////////
        allMap.put(46, UiUtils.getString(R.string.back_reason_code_46));
        allMap.put(1, UiUtils.getString(R.string.back_reason_code_1));
        allMap.put(6, UiUtils.getString(R.string.back_reason_code_6));
        allMap.put(9, UiUtils.getString(R.string.back_reason_code_9));
        // Code 19 takes its text from the back_reason_code_19_taiwan resource, unlike the other
        // codes, which use the resource named after their own number.
        allMap.put(19, UiUtils.getString(R.string.back_reason_code_19_taiwan));
        allMap.put(20, UiUtils.getString(R.string.back_reason_code_20));
        allMap.put(44, UiUtils.getString(R.string.back_reason_code_44));
        allMap.put(64, UiUtils.getString(R.string.back_reason_code_64));
        allMap.put(66, UiUtils.getString(R.string.back_reason_code_66));
        allMap.put(88, UiUtils.getString(R.string.back_reason_code_88));

        ////////////非业务异常///////////
        allMap.put(100, UiUtils.getString(R.string.back_reason_code_100));
        allMap.put(109, UiUtils.getString(R.string.back_reason_code_109));

        // 隐藏
        allMap.put(131, UiUtils.getString(R.string.back_reason_code_131));
        allMap.put(132, UiUtils.getString(R.string.back_reason_code_132));
        allMap.put(133, UiUtils.getString(R.string.back_reason_code_133));


        ////////////////////装卸错站件异常 400/401/402///////////////
        allMap.put(400, UiUtils.getString(R.string.back_reason_code_400));
        allMap.put(401, UiUtils.getString(R.string.back_reason_code_401));
        allMap.put(402, UiUtils.getString(R.string.back_reason_code_402));
    }

    /**
     * Returns an empty string for null, non-numeric or unregistered codes. For example, "18" gives
     * the text for 18, while "85" gives "" because 85 has no entry in the map.
     */
    public static String queryForCodeAll(String code) {
        String chineseName = "";
        try {
            if (isExceptionCode(code)) {
                // The parse cannot fail here, because isExceptionCode has just parsed the same
                // string successfully.
                chineseName = allMap.get(Integer.parseInt(code));
            }
        } catch (Exception e) {
            Log.e("ExceptReportTag", "queryForCodeAll # e=" + e);
        }
        return chineseName;
    }

    /**
     * True only when the string parses as an int that is a key of the map. Integer.parseInt
     * accepts a leading sign, so "+18" matches 18, but it rejects surrounding spaces, so " 18" is
     * false. Null and non-numeric input throw NumberFormatException, which is logged and turned
     * into false.
     */
    public static boolean isExceptionCode(String code) {
        try {
            return allMap.containsKey(Integer.parseInt(code));
        } catch (Exception e) {
            Log.e("ExceptReportTag", "isExceptionCode containsKey # e=" + e);
            return false;
        }
    }
}
