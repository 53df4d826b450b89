/*
 * Static text helpers for the print code. They mask names, mobiles and addresses with '*', format
 * doubles and parse decimal text that may use commas, and wrap text into a fixed number of lines
 * by display width. They also fill <<key>> placeholders from a map, space bill numbers in groups
 * of three and pull a city code out of a string. No state is shared: each method works only on its
 * arguments and the one constant.
 */
package com.sf.leafnet.print;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class StringUtil {

    /**
     * getCityCodeString uses this value in two ways: it rejects it as input and returns it when no
     * code can be taken from the input.
     */
    public static final String DEFAULT_VALUE_LOGIN_SESSION_ORIGIN_CODE = "-1";

    /**
     * 字串拼接直接使用，择在当前的类中使用
     */
    static String join(List<String> strings, String delimiter) {

        // A null list gives "", and so does an empty list, because the loop never runs. Null
        // elements show up as the text "null" through StringBuilder.append.
        if (strings == null) {
            return "";
        }

        Iterator<String> iterator = strings.iterator();

        StringBuilder builder = new StringBuilder();

        while (iterator.hasNext()) {
            builder.append(iterator.next());
            // The delimiter is added only while more elements follow, so there is none after the
            // last one: ["a","b","c"] with "," gives "a,b,c".
            if (iterator.hasNext()) {
                builder.append(delimiter);
            }
        }

        return builder.toString();
    }

    public static String hidePrintUserNameToStar(String userName) {
        // Null, empty and one-character names come back unchanged. Longer names keep the first
        // character and turn each other character into '*', so "Alice" becomes "A****".
        if (!TextUtils.isEmpty(userName) && userName.length() > 1) {
            int length = userName.length();
            StringBuilder builder = new StringBuilder();
            if (length == 1) {
                builder.append(userName);
            } else {
                int starLen = length - 1;
                char c = userName.charAt(0);
                builder.append(c);
                for (int i = 0; i < starLen; ++i) {
                    builder.append("*");
                }
            }
            userName = builder.toString();
        }
        return userName;
    }

    public static String getThreeDoubleToStr(double d) {
        String str = "0.00";
        // Zero is checked through BigDecimal, so both 0.0 and -0.0 give "0.00". Any other value is
        // formatted with three decimals in the default locale, so 1.5 becomes "1.500".
        if (BigDecimal.valueOf(d).compareTo(BigDecimal.ZERO) != 0) {
            try {
                str = String.format("%.3f", d);
            } catch (Exception e) {
                Log.e("BtLockerTag", "getThreeDoubleToStr() exception: " + e);
            }
        }
        return str;
    }

    public static double toDouble(String str) {
        try {
            // The text goes through getDecimalString first, so "1 234,5" is parsed as 1234.5. Null
            // or text that is not a number throws, and the catch returns 0.
            double d = Double.parseDouble(getDecimalString(str));
            return d;
        } catch (Exception e) {
            Log.e("BtLockerTag", "toDouble() exception: " + e);
        }
        return 0D;
    }

    public static String hidePrintSecretAddressToStar(String address) {
        if (!TextUtils.isEmpty(address) && address.length() > 1) {
            int length = address.length();
            StringBuilder str = new StringBuilder();

            // Lengths 2 and 3 stay as they are. Lengths 4 to 8 lose their last two characters to
            // "**", so "ABCDE" becomes "ABC**". Longer input keeps its first 8 characters and
            // stars the rest, so 12 characters give 8 plus "****".
            if (length <= 3) {
                str.append(address);
            } else if (length <= 8) {
                str.append(address.substring(0, length - 2));
                str.append("*");
                str.append("*");
            } else {

                int starLen = length - 8;
                str.append(address.substring(0, 8));
                for (int i = 0; i < starLen; ++i) {
                    str.append("*");
                }
            }

            address = str.toString();
        }
        return address;
    }

    public static String getDecimalString(String decimalString) {
        if (TextUtils.isEmpty(decimalString)) {
            return decimalString;
        } else {
            String replace;
            // Spaces are removed, and both the ASCII comma and the full-width comma become '.', so
            // "3，5" becomes "3.5". Null or empty input is returned as it is.
            if (decimalString.contains(" ")) {
                replace = decimalString.replace(" ", "");
            } else {
                replace = decimalString;
            }
            if (decimalString.contains(",")) {
                replace = replace.replace(",", ".");
            }
            if (decimalString.contains("，")) {
                replace = replace.replace("，", ".");
            }
            return replace;
        }
    }
    public static String getDoubleToStr(double d) {
        String str = "0.00";
        // Works like getThreeDoubleToStr but with two decimals, so 2.345 is formatted as "2.35" or
        // "2.34" depending on rounding of the binary value.
        if (BigDecimal.valueOf(d).compareTo(BigDecimal.ZERO) != 0) {
            try {
                str = String.format("%.2f", d);
            } catch (Exception e) {
                Log.e("BtLockerTag", "getDoubleToStr() exception: " + e);
            }
        }
        return str;
    }

    public static String hidePrintMobileToStar(String mobile) {
        // Mobiles of five to ten characters show stars in place of all but the last four, so
        // "1234567" becomes "***4567". Eleven or more characters keep the first length-8
        // characters, add "****" and keep the last four, so "13812345678" becomes "138****5678".
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 4) {
            StringBuffer sbr = new StringBuffer();

            if (mobile.length() < 11) {
                int len = mobile.length() - 4;
                for (int i = 0; i < len; ++i) {
                    sbr.append("*");
                }

                sbr.append(mobile.substring(len));


            } else {
                String endStr = mobile.substring(mobile.length() - 4);
                String startStr = mobile.substring(0, mobile.length() - 8);
                sbr.append(startStr);
                sbr.append("****");
                sbr.append(endStr);
            }

            mobile = sbr.toString();
        }
        return mobile;
    }

    /**
     * 把文字内容,根据宽度进行分组
     */
    public static List<String> stringToList(String strContent, int num, int wdith) {
        List<String> lines = new ArrayList<String>();
        // The width counts as two units per column. A char below 0x100 costs 1 unit and any other
        // char costs 2. A line is closed as soon as the count reaches the size, so a 2-unit char
        // can push a line one unit over.
        int size = wdith * 2;
        StringBuilder sb = new StringBuilder();
        int ilength = 0;
        int c = 0;
        try {
            StringReader strReader = new StringReader(strContent);

            while ((c = strReader.read()) != -1) {
                if (c < 0x100) {
                    ilength += 1;
                } else {
                    ilength += 2;
                }

                sb.append((char) c);
                if (ilength >= size) {
                    lines.add(sb.toString());
                    sb = new StringBuilder();
                    ilength = 0;
                    // Stops reading once num lines exist, so extra text is dropped. Example: width
                    // 3 gives size 6, and "ab中文cd" with num 3 gives ["ab中文", "cd", ""].
                    if (lines.size() >= num) {
                        break;
                    }
                }
            }

            if (sb.length() != 0) {
                lines.add(sb.toString());
            }

            int linesSize = lines.size();
            int leftsize = num - linesSize;
            // Pads with empty strings so that, for a positive num, the result always has exactly
            // num entries.
            while (leftsize-- > 0) {
                lines.add("");
            }
        } catch (IOException e) {
            Log.e("BtLockerTag", "stringToList() IOException: " + e);
        }

        return lines;
    }

    /**
     * @param s 要判断的字符串
     * @return 非空返回true
     */
    public static boolean isNotBlank(String s) {
        // trim() strips every char up to ' ', so null, "" and whitespace-only strings count as
        // blank.
        return s != null && !"".equalsIgnoreCase(s.trim());
    }

    public static boolean isBlank(String s) {
        return !isNotBlank(s);
    }

    public static String formatFromMap(Map<String, Object> map, String print) {
        Pattern pattern = Pattern.compile("<<([^>]+)>>");
        Matcher matcher = pattern.matcher(print);
        // Each match replaces every copy of that token. A key that is present puts in
        // String.valueOf of its value, so a null value becomes "null". A missing key puts in a
        // single space. The matcher is rebuilt because print has changed, and the scan starts
        // again from the front. Example: {name=Li} on "Hi <<name>><<x>>" gives "Hi Li ".
        while (matcher.find()) {
            if (map.containsKey(matcher.group(1))) {
                print = print.replace(matcher.group(), String.valueOf(map.get(matcher.group(1))));
            } else {
                print = print.replace(matcher.group(), " ");
            }
            matcher = pattern.matcher(print);
        }
        return print;
    }

    /**
     * 面单号：每三位之间加空格
     */
    static String formatBillNumber(String billNumber) {
        if (TextUtils.isEmpty(billNumber)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Cuts the string into three-character groups from the left, and the last group may be
        // shorter. The trailing space is trimmed, so "1234567" becomes "123 456 7".
        for (int i = 0; i < billNumber.length(); i += 3) {
            builder.append(billNumber.substring(i, Math.min((i + 3), billNumber.length())));
            builder.append(' ');
        }
        return builder.toString().trim();
    }

    public static String getCityCodeString(String cityCode) {
        if (!TextUtils.isEmpty(cityCode) && !DEFAULT_VALUE_LOGIN_SESSION_ORIGIN_CODE.equals(cityCode)
                && cityCode.length() >= 3) {
            // Input shorter than three characters returns the default code.
            String cityCodeStr = cityCode.substring(0, 3);
            // If the first three characters are all letters they are the code, so "SZX01" gives
            // "SZX".
            if (cityCodeStr.matches("[a-zA-Z]{3}")) {
                return cityCodeStr;
            } else {
                // Otherwise the code is the first run of 3 or 4 digits anywhere in the whole
                // input, and the match is greedy. "755A" gives "755", "12345" gives "1234" and
                // "AB123" gives "123". Input with no such run gives "-1".
                Pattern pattern = Pattern.compile("\\d{3,4}");
                Matcher matcher = pattern.matcher(cityCode);
                if (matcher.find()) {
                    return matcher.group();
                }
                return DEFAULT_VALUE_LOGIN_SESSION_ORIGIN_CODE;
            }
        } else {
            return DEFAULT_VALUE_LOGIN_SESSION_ORIGIN_CODE;
        }
    }
}
