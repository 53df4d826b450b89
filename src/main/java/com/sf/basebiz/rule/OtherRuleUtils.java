/*
 * Classifies a staff position name: one check compares it with a fixed string, the other looks it
 * up in a list read from a string-array resource on first use and kept for later calls.
 */
package com.sf.basebiz.rule;

import com.sf.basebiz.R;
import com.sf.basebiz.utils.UiUtils;

import java.util.Arrays;
import java.util.List;

public class OtherRuleUtils {

    public final static String POSITION_NAME_KNIGHT = "配送员";
    public final static String POSTION_NAME_SHOUPAI = "收派员";
    public final static String POSTION_NAME_ZUOJIAN = "做件员";

    /**
     * 是否是配送员岗位
     */
    public static boolean isSameCityPosition(String position) {
        // Exact, case-sensitive match; null or any other name gives false.
        return POSITION_NAME_KNIGHT.equals(position);
    }

    /**
     * 苹果寄件岗位列表，首次使用时从资源加载
     */
    private static List<String> positionList;

    public static boolean isAppleSender(String position) {
        // The resource is read only once, and Arrays.asList wraps the array as a fixed-size list,
        // so later calls reuse the same entries.
        if (positionList == null) {
            String[] arr = UiUtils.getResources().getStringArray(R.array.apple_position);
            positionList = Arrays.asList(arr);
        }
        return positionList.contains(position);
    }
}
