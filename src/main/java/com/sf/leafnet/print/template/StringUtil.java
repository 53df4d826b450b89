/*
 * Static helpers for building print templates, with no mutable state apart from two precompiled
 * patterns. They cover blank and empty checks, `<<key>>` placeholder filling, splitting text into
 * fixed-width rows, and number and waybill formatting. They also mask names, phones and addresses.
 * Masking is skipped when any city, department or location code on the pickup's waybill resolves
 * to Taiwan, or, for phones, to Hong Kong.
 */
package com.sf.leafnet.print.template;

import android.content.Context;

import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.basebiz.bean.print.WaybillResp;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.leafnet.print.template.bean.PrintPickupBean;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {
    private final static String TAG = "StringUtil";
    public static final String EMPTY = "";
    public static final String DEFAULT_VALUE_LOGIN_SESSION_ORIGIN_CODE = "-1";
    private static final Pattern whiteSpacePattern = Pattern.compile("\\s+");
    private static final Pattern numberPattern = Pattern.compile("\\d+");

    private StringUtil() {

    }

    public static boolean isNotBlank(String str) {
        // Trims first, so null, empty and whitespace-only strings all count as blank.
        return str != null && (!"".equalsIgnoreCase(str.trim()));
    }

    public static boolean isBlank(String str) {
        return !isNotBlank(str);
    }

    public static boolean isNumber(String str) {
        // matches() needs the whole string to be digits, so "" and "12a" are false.
        return str != null && numberPattern.matcher(str).matches();
    }

    public static String removeAllWhiteSpace(String str) {
        return str == null ? null : whiteSpacePattern.matcher(str).replaceAll(EMPTY);
    }

    public static String formatTemplateString(Context context, int resId, Object... args) {
        return String.format(context.getResources().getText(resId).toString(), args);
    }

    public static boolean isEqual(String str1, String str2) {
        // Two blank strings never count as equal, even when identical; a non-blank str1 with a
        // null str2 is false.
        return isNotBlank(str1) && str1.equals(str2);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * Breaks text into rows of `line` display cells. A character below 256 takes one cell and any
     * other takes two. A row closes once its width reaches 2*count. Example count=3 (width 6):
     * "ab中文x" gives rows "ab中文" (1+1+2+2=6) and "x". A wide character can push a row to width 7.
     * Text beyond the row limit is dropped, and the result is padded with "" up to `line` rows.
     * With line <= 0, one row is still returned.
     */
    public static List<String> stringToList(String words, int line, int count) {
        List<String> retValue = new ArrayList<>();
        // count is measured in two-cell characters, so the cell limit is doubled.
        int maxCount = (count << 1);
        StringReader inputString = new StringReader(words);
        StringBuilder sb = new StringBuilder();
        try {
            int size = 0;
            int enSize = 0;
            int c;
            while ((c = inputString.read()) != -1) {
                if (c < 256) {
                    enSize++;
                } else {
                    size++;
                }

                sb.append((char) c);
                // Current row width: wide characters weigh two, narrow ones one.
                if (((size << 1) + enSize) < maxCount) {
                    continue;
                }

                retValue.add(sb.toString());
                sb = new StringBuilder();
                // Once the requested row count is reached the loop stops, so the remaining
                // characters are discarded and sb is left empty.
                if (retValue.size() >= line) {
                    break;
                }
                // 新的一行重新计算宽度
                size = 0;
                enSize = 0;
            }
            if (sb.length() != 0) {
                retValue.add(sb.toString());
            }

            // Pads with empty rows so callers can index each of the `line` rows without bounds
            // checks.
            int needEmptyCount = line - retValue.size();
            while (needEmptyCount-- > 0) {
                retValue.add(EMPTY);
            }

        } catch (IOException e) {
            Log.e(TAG, "exception: " + e);
        }
        return retValue;
    }

    /**
     * A null list yields ""; the delimiter goes only between elements, so a single-element list
     * gets none.
     */
    public static String join(List<String> date, String delim) {
        if (date == null) {
            return EMPTY;
        }
        Iterator<String> iterator = date.iterator();
        StringBuilder buffer = new StringBuilder();
        while (iterator.hasNext()) {
            buffer.append(iterator.next());
            if (iterator.hasNext()) {
                buffer.append(delim);
            }
        }
        return buffer.toString();
    }

    public static String formatPrice(double price) {
        String priceText = String.valueOf(price);

        // Strips trailing zeros and any dots just before them from the double's text: 3.0 → "3",
        // 12.50 → "12.5".
        return Pattern.compile("\\.*(0+)$").matcher(priceText).replaceAll(EMPTY);
    }

    /**
     * Replaces each `<<key>>` in res with String.valueOf of the map value. A key mapped to null
     * prints "null", and a missing key becomes a single space. Any exception inside the loop is
     * logged, and the text substituted so far is returned.
     */
    public static String formatFromMap(Map<String, Object> mapString, String res) {
        String result = res;

        Log.i(TAG, " result " + result);
        //将字符串需要替换的部分用正则表达式找出来并用map替换，形成新的字符串

        Pattern pa = Pattern.compile("<<([^>]+)>>");

        Matcher ma = pa.matcher(res);
        try {
            while (ma.find()) {

                if (mapString.containsKey(ma.group(1))) {
                    Log.i(TAG, " formatFromMap " + mapString.get(ma.group(1)) + " matcher.group(1) " + ma.group(1));
                    // String.replace swaps every occurrence of this placeholder at once, so a
                    // repeated `<<key>>` is handled in one pass.
                    result = result.replace(ma.group(), String.valueOf(mapString.get(ma.group(1))));
                } else {
                    Log.i(TAG, " formatFromMap  else" + ma.group());
                    result = result.replace(ma.group(), " ");
                }

                // The matcher restarts on the updated text, because replacements shift positions;
                // placeholders that appear inside a substituted value are also expanded.
                ma = pa.matcher(result);

            }
        } catch (Exception e) {
            Log.i(TAG, " formatFromMap " + e);
        }


        return result;
    }

    public static boolean isEmpty(String str) {
        // Unlike isBlank, the literal text "null" counts as empty, and whitespace is not trimmed.
        return str == null || "".equals(str) || "null".equals(str);
    }

    /**
     * Returns the first three characters when they are all letters, for example "SZX123" → "SZX".
     * Otherwise it returns the first run of three or four digits anywhere, so "75501" → "7550" and
     * "A755" → "755". It returns "-1" when neither is found or the input is empty or "-1".
     */
    public static String getCityCodeString(String cityCode) {
        String ret = "-1";
        if (isEmpty(cityCode) || "-1".equals(cityCode)) {
            return ret;
        }
        String cityCodeChar = cityCode.substring(0, Math.min(3, cityCode.length()));
        if (cityCodeChar.matches("[a-zA-Z]{3}")) {
            return cityCodeChar;
        } else {
            Pattern p = Pattern.compile("\\d{3,4}");
            Matcher m = p.matcher(cityCode);
            if (m.find()) {
                ret = m.group();
            }
        }

        return ret;
    }

    /**
     * Keeps the first character and stars the rest: "ABC" → "A**". Names that are empty, "null" or
     * one character long come back unchanged. If the pickup data cannot be read, isTaiwanContact
     * gives false, so masking still applies.
     */
    public static String hidePrintUserNameToStar(PrintPickupBean pickupBean, String userName) {

        if (isTaiwanContact(pickupBean)) {
            return userName;
        }
        String returnStr = "";
        if (!isEmpty(userName) && userName.length() > 1) {

            int length = userName.length();
            StringBuilder sb = new StringBuilder();
            if (length == 1) {
                sb.append(userName);
            } else {
                length -= 1;
                //有内容需要替换
                //拿到第一个字符
                String firstStr = String.valueOf(userName.charAt(0));
                //append进返回结果
                sb.append(firstStr);
                //append进相应个数的*
                for (int i = 0; i < length; i++) {
                    sb.append("*");
                }
            }

            returnStr = sb.toString();

        } else {
            return userName;
        }
        return returnStr;
    }

    /**
     * Phones with 11 or more characters keep everything except the last 8, then add "****" and the
     * last 4: "13812345678" → "138****5678". Phones of 5 to 10 characters star all but the last 4:
     * "12345678" → "****5678". Phones of 4 or fewer characters, or empty ones, come back
     * unchanged.
     */
    public static String hidePrintMobileToStar(PrintPickupBean pickupBean, String mobile) {
        if (isTaiwanContact(pickupBean) || isHKContact(pickupBean)) {
            return mobile;
        }
        String resultString = "";
        StringBuffer result = new StringBuffer();
        String end = "";
        String start = "";
        if (!isEmpty(mobile) && mobile.length() > 4) {

            if (mobile.length() >= 11) {
                end = mobile.substring(mobile.length() - 4);
                //是正常手机号码正常处理 中间4个*替换
                start = mobile.substring(0, mobile.length() - 8);
                result.append(start);
                result.append("****");
                result.append(end);
            } else {
                //有内容需要替换

                int resultLen = mobile.length() - 4;
                //append进相应个数的*
                for (int i = 0; i < resultLen; i++) {
                    result.append("*");
                }
                resultString = mobile.substring(resultLen);
                //最后四个数字字符
                result.append(resultString);
            }
        } else {
            return mobile;
        }
        return result.toString();
    }

    public static String getDoubleToStr(double price) {
        String str_price = "0.00";
        // Zero skips formatting and yields "0.00". The decimal separator follows String.format's
        // default locale.
        if (price != 0) {
            try {
                str_price = String.format("%.2f", price);

            } catch (Exception ex) {
                Log.e(TAG, "exception: " + ex);
            }
        }
        return str_price;
    }

    public static String getThreeDoubleToStr(double price) {
        String str_price = "0.00";
        if (price != 0) {
            try {
                // Nonzero values get three decimals (1.5 → "1.500"), while zero still returns the
                // two-decimal "0.00" set above.
                str_price = String.format("%.3f", price);

            } catch (Exception ex) {
                Log.e(TAG, "exception: " + ex);
            }
        }
        return str_price;
    }

    /**
     * Length is kept in all cases. Texts of 1 to 3 characters stay visible. Texts of 4 to 8
     * characters have their last two replaced, so "ABCDEF" → "ABCD**". Longer texts keep the first
     * 8 and star the rest, so 12 characters give 8 visible plus "****".
     */
    public static String hidePrintSecretAddressToStar(PrintPickupBean pickupBean, String secretAddress) {
        if (isTaiwanContact(pickupBean)) {
            return secretAddress;
        }
        String returnStr = "";
        if (!isEmpty(secretAddress) && secretAddress.length() > 1) {
            int length = secretAddress.length();
            StringBuilder sb = new StringBuilder();
            if (length <= 3) {
                sb.append(secretAddress);
            } else {
                if (length <= 8) {

                    int subLen = length - 2;
                    sb.append(secretAddress.substring(0, subLen));
                    sb.append("*");
                    sb.append("*");
                } else {
                    int pre = 8;
                    int subLen = length - pre;
                    sb.append(secretAddress.substring(0, pre));
                    for (int i = 0; i < subLen; i++) {
                        sb.append("*");
                    }
                }
            }


            returnStr = sb.toString();

        } else {
            return secretAddress;
        }

        return returnStr;
    }

    /**
     * Groups the number in threes from the left, with the last group possibly shorter:
     * "1234567890" → "123 456 789 0". The final trim removes the trailing space added after the
     * last group.
     */
    public static String formatBillNumber(String waybillNo) {
        if (isEmpty(waybillNo)) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        int start = 0;
        int end = start+3;
        while (start < waybillNo.length()) {
            result.append(waybillNo.substring(start, Math.min(end, waybillNo.length())));
            result.append(' ');

            start+=3;
            end = start+3;
        }
        return result.toString().trim();
    }

    /**
     * Checks shipper city, consignee city, destination department and shipper location codes in
     * that order. The last two pass through filterLetter first. Any exception, such as a null bean
     * or missing address data, yields false.
     */
    private static boolean isTaiwanContact(PrintPickupBean pickupBean) {
        try {
            WaybillResp waybillResp = pickupBean.getInfo().getWaybillResp();
            if (CountryUtils.isTaiwan(waybillResp.getAwsmExcWaybillAddressRes().getShipperCityCode())) {
                return true;
            }

            if (CountryUtils.isTaiwan(waybillResp.getAwsmExcWaybillAddressRes().getConsigneeCityCode())) {
                return true;
            }

            if (CountryUtils.isTaiwan(com.sf.baseutils.StringUtil.filterLetter(waybillResp.getAwsmExcWaybillAddressRes().getDestDeptCode()))) {
                return true;
            }

            if (CountryUtils.isTaiwan(com.sf.baseutils.StringUtil.filterLetter(waybillResp.getAwsmExcWaybillAddressRes().getShipperLocationCode()))) {
                return true;
            }

        } catch (Exception e) {
            Log.e(TAG, " isTaiwanContact " + e);
            return false;
        }

        return false;
    }

    /**
     * 判断寄方、收方或相关网点是否属于香港
     */
    private static boolean isHKContact(PrintPickupBean pickupBean) {
        // Same four checks as isTaiwanContact against Hong Kong; only the phone masking consults
        // it.
        try {
            WaybillResp waybillResp = pickupBean.getInfo().getWaybillResp();
            if (CountryUtils.isHongKong(waybillResp.getAwsmExcWaybillAddressRes().getShipperCityCode())) {
                return true;
            }

            if (CountryUtils.isHongKong(waybillResp.getAwsmExcWaybillAddressRes().getConsigneeCityCode())) {
                return true;
            }

            if (CountryUtils.isHongKong(com.sf.baseutils.StringUtil.filterLetter(waybillResp.getAwsmExcWaybillAddressRes().getDestDeptCode()))) {
                return true;
            }

            if (CountryUtils.isHongKong(com.sf.baseutils.StringUtil.filterLetter(waybillResp.getAwsmExcWaybillAddressRes().getShipperLocationCode()))) {
                return true;
            }

        } catch (Exception e) {
            Log.e(TAG, " isTaiwanContact " + e);
            return false;
        }

        return false;
    }

    /**
     * Unparseable or empty input returns 0. Commas count as decimal points, so "1,234" parses as
     * 1.234 rather than 1234.
     */
    public static double toDouble(String strParam) {
        double retValue = 0;
        try {
            String str = getDecimalString(strParam);
            retValue = Double.parseDouble(str);
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e);
        }
        return retValue;
    }

    /**
     * Removes ASCII spaces and turns both the ASCII comma and the full-width comma into '.', so "
     * 1，5" → "1.5". Empty or "null" input is returned as is.
     */
    public static String getDecimalString(String str) {
        if (isEmpty(str)) {
            return str;
        }
        String temp = str;
        if (str.contains(" ")) {
            temp = str.replace(" ", "");
        }
        if (str.contains(",")) {
            temp = temp.replace(",", ".");
        }
        if (str.contains("，")) {
            temp = temp.replace("，", ".");
        }
        return temp;
    }

    public static boolean isSubWaybill(PrintInfo mPrintInfo) {
        String waybill = mPrintInfo.getWaybillResp().getWaybillno();
        String momWaybill = mPrintInfo.getWaybillResp().getMainWaybillNo();
        // A sub-waybill must have both its own and a main number, and the two must differ.
        return isNotBlank(waybill) && isNotBlank(momWaybill) && (!waybill.equals(momWaybill));
    }
    /**
     * 为 null 时返回空字符串
     */
    public static String getNotNullValue(String s) {
        if (null == s) {
            return "";
        } else {
            return s;
        }

    }
}
