package com.sf.basebiz.rule;

import java.util.regex.Pattern;

/**
 * Format checks of what operators type in: names and vehicle plates.
 */
public class RegexUtils {
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    /**
     * Province character, letter of the issuing city, then 5 characters (6 for new-energy plates);
     * a trailer, coach, police or Hong Kong/Macau plate ends in its own character.
     */
    private static final Pattern LICENSE_PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$");
    /**
     * A plate written with the area code of its province instead of the character, e.g. "010A12345".
     */
    private static final Pattern AREA_CODE_PLATE = Pattern.compile("^\\d{3}[A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$");

    private RegexUtils() {
    }

    public static boolean checkChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }

    public static boolean checkLicensePlateNo(String plateNo) {
        return plateNo != null && LICENSE_PLATE.matcher(plateNo.trim()).matches();
    }

    /**
     * A plate in either form: with the province character or with the area code.
     */
    public static boolean checkVehicleNo(String vehicleNo) {
        if (vehicleNo == null) {
            return false;
        }
        String plate = vehicleNo.trim();
        return LICENSE_PLATE.matcher(plate).matches() || AREA_CODE_PLATE.matcher(plate).matches();
    }
}
