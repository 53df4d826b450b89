/*
 * Converts a non-negative int of one to five decimal digits into Chinese numerals by recursion:
 * numberToCH takes the leading digit's character from GetCH, appends the place unit (十, 百, 千, or
 * the ten-thousand unit from string resources), then recurses on the remainder. It inserts 零 when
 * the remainder has fewer digits than the remaining places. Numbers longer than five digits fall
 * through every branch and yield an empty string.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.R;

/**
 * Description:提供对数值型的转换的一些方法。
 * <p>
 */

public class NumberFormatUitls {

    /**
     * Description:将数值转为中文
     *
     * @param_1 digit：数值
     * @return_1 String: 返回一个字符串对象的结果。
     */
    public static String numberToCH(int digit) {
        // The branch is picked by the digit count of the decimal string, e.g. 4321 has length 4
        // and takes the 千 branch.
        String result = "";
        String num = String.valueOf(digit);
        int numLength = num.length();
        if (numLength == 1) {
            result += GetCH(digit);
        } else if (num.length() == 2) {

            // A leading 1 in a two-digit number is dropped, so 15 gives 十五 while 25 gives 二十五; for
            // 20 the recursion on 0 adds nothing.
            if (!num.substring(0, 1).equals("1")) {
                result = GetCH(digit / 10) + "十";
            } else
                result = "十";

            result += numberToCH(digit % 10);
        } else if (num.length() == 3) {
            result = GetCH(digit / 100) + "百";

            int temp = digit % 100;
            // A nonzero remainder shorter than two digits means the tens digit is zero, so 零 is inserted:
            // 105 gives 一百零五.
            if (temp != 0 && String.valueOf(temp).length() < 2) {
                result += "零";
            }
            result += numberToCH(temp);
        } else if (num.length() == 4) {
            result = GetCH(digit / 1000) + "千";

            int temp = digit % 1000;
            // Example: 1005 leaves remainder 5, which has one digit (fewer than 3), so the result
            // is 一千零五; 1234 leaves 234 and gets no 零.
            if (temp != 0 && String.valueOf(temp).length() < 3) {
                result += "零";
            }
            result += numberToCH(temp);
        } else if (num.length() == 5) {
            result = GetCH(digit / 10000) + UiUtils.getString(R.string.ten_thousand);

            int temp = digit % 10000;
            // Example: 12003 leaves 2003, which has four digits, so no 零 is added here, and the
            // recursive call produces 二千零三.
            if (temp != 0 && String.valueOf(temp).length() < 4) {
                result += "零";
            }
            result += numberToCH(temp);
        }
        return result;
    }

    /**
     * Description:将数值转为中文数值
     *
     * @param_1 num：阿拉伯数值。
     * @return_1 String: 返回一个字符串对象的结果。
     */
    private static String GetCH(int num) {
        // Zero maps to an empty string so that a zero remainder adds nothing to the result; values
        // outside 0 to 9 also return an empty string.
        String numStr = "";
        switch (num) {
            case 0:
                numStr = "";
                break;
            case 1:
                numStr = "一";
                break;
            case 2:
                numStr = "二";
                break;
            case 3:
                numStr = "三";
                break;
            case 4:
                numStr = "四";
                break;
            case 5:
                numStr = "五";
                break;
            case 6:
                numStr = "六";
                break;
            case 7:
                numStr = "七";
                break;
            case 8:
                numStr = "八";
                break;
            case 9:
                numStr = "九";
                break;
        }
        return numStr;
    }


}
