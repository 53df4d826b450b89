/*
 * Formats digit strings for display by inserting spaces: splitNumber groups from the left into
 * blocks of a given size, and splitPhone splits an eleven-character number into groups of three,
 * four and four.
 */
package com.sf.commui.utils;

import android.text.TextUtils;

/**
 * 数字相关工具类
 */
public class SplitNumberUtil {


    /**
     * 数字String插入空格,"1234312345"->"1234 3123 45"
     * @param numberStr
     * @param number
     * @return
     */
    public static String splitNumber(String numberStr, int number) {
        String resultStr = "";
        StringBuilder sb;
        int length;
        int subLength;

        // Null input returns "". Input no longer than number gets no space.
        if (numberStr == null) {
            return resultStr;
        }
        // Existing spaces are removed first, so regrouping already spaced input does not double
        // them.
        numberStr = numberStr.replace(" ", "");
        sb = new StringBuilder(numberStr);
        length = sb.length();
        // The number of spaces is length divided by number, minus one when it divides evenly so no
        // trailing space appears: 10 chars by 4 give 2 spaces, 8 chars by 4 give 1, and empty
        // input gives -1 and comes back empty.
        subLength = length % number;
        if (subLength == 0) {
            length = length / number - 1;
        } else {
            length = length / number;
        }
        // Inserting from the rightmost position down keeps earlier offsets valid: 1234312345 gets
        // a space at 8, then at 4.
        while (length > 0) {
            sb = sb.insert(length * number, " ");
            length--;
        }
        resultStr = sb.toString();
        return resultStr;
    }


    public static String splitPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        String trimmedPhone = phone.replaceAll(" ", "");
        // Any length other than 11 after removing spaces returns the input unchanged, its spaces
        // included.
        if (trimmedPhone.length() != 11) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(trimmedPhone);
        // Inserting at 7 before 3 keeps the second offset valid: 12345678901 becomes 123 4567
        // 8901.
        return sb.insert(7, " ").insert(3, " ").toString();
    }
}
