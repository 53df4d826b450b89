/*
 * Masks personal text fields (name, phone, address, organisation) for printing, and separately
 * turns a positional flag string into a map of codes. encrypt dispatches on modeType to
 * encryptPart, encryptAll or hide, and each of those dispatches on encryptIndex to a per-field
 * routine. Every path first calls checkValue, so empty text or text that already contains '*'
 * comes back unchanged, and masking the same value twice has no further effect. All methods are
 * static and share no state.
 */
package com.elmelix.utils;

import com.elmelix.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class EncryptRulesUtils {

    /**
     * Reads the string character by character: a '1' at positions 0 to 7 adds a fixed code mapped
     * to "0", and any other character adds nothing. Empty input gives null, not an empty map.
     * Example: "10100000" gives {"101":"0","103":"0"}.
     */
    public static Map<String, String> getPrintFlagMap(String printFlagStr) {
        if (StringUtil.isEmpty(printFlagStr))
            return null;
        Map<String, String> printFlagMap = new HashMap<String, String>();
        if (printFlagStr.length() > 0 && "1".equals(printFlagStr.substring(0, 1))) {
            printFlagMap.put("101", "0");
        }
        if (printFlagStr.length() > 1 && "1".equals(printFlagStr.substring(1, 2))) {
            printFlagMap.put("104", "0");
        }
        if (printFlagStr.length() > 2 && "1".equals(printFlagStr.substring(2, 3))) {
            printFlagMap.put("103", "0");
        }
        if (printFlagStr.length() > 3 && "1".equals(printFlagStr.substring(3, 4))) {
            printFlagMap.put("106", "0");
        }
        if (printFlagStr.length() > 4 && "1".equals(printFlagStr.substring(4, 5))) {
            printFlagMap.put("107", "0");
        }
        if (printFlagStr.length() > 5 && "1".equals(printFlagStr.substring(5, 6))) {
            printFlagMap.put("108", "0");
        }

        // Strings of seven or more characters decide "102" and "105" from positions 6 and 7.
        // Shorter strings always get both codes, so "1" gives {"101","102","105"}. A
        // seven-character string can add "102" only, because position 7 does not exist.
        if (printFlagStr.length() > 6) {
            if (printFlagStr.length() > 6 && "1".equals(printFlagStr.substring(6, 7))) {
                printFlagMap.put("102", "0");
            }
            if (printFlagStr.length() > 7 && "1".equals(printFlagStr.substring(7, 8))) {
                printFlagMap.put("105", "0");
            }

        } else {
            printFlagMap.put("102", "0");
            printFlagMap.put("105", "0");

        }
        return printFlagMap;
    }

    /**
     * modeType "0" selects partial masking, "1" full masking and "2" blanking. Any other mode,
     * including null, returns the text untouched.
     */
    public static String encrypt(String encryptIndex, String modeType, String txSource) {

        if (!checkValue(txSource))
            return txSource;

        if ("0".equals(modeType))
            txSource = encryptPart(encryptIndex, txSource);
        else if ("1".equals(modeType))
            txSource = encryptAll(encryptIndex, txSource);
        else if ("2".equals(modeType))
            txSource = hide(encryptIndex, txSource);

        return txSource;
    }

    /**
     * An unrecognised encryptIndex leaves the text as it is.
     */
    public static String encryptPart(String encryptIndex, String txSource) {
        if (!checkValue(txSource))
            return txSource;

        if ("name".equals(encryptIndex))                //姓名，保留前半部分
            txSource = encryptPartName(txSource);
        else if ("phone".equals(encryptIndex))          //电话，保留后4位
            txSource = encryptPartPhone(txSource);
        else if ("addr".equals(encryptIndex))           //地址，加密最后10位中的字母、数字和中文数字
            txSource = encryptPartAddr(txSource);
        else if ("org".equals(encryptIndex))            //单位机构按全加密处理
            txSource = encryptPartOrg(txSource);

        return txSource;
    }

    /**
     * "org" goes to the same routine as in partial mode, so an organisation is blanked in both
     * modes.
     */
    public static String encryptAll(String encryptIndex, String txSource) {
        if (!checkValue(txSource))
            return txSource;

        if ("name".equals(encryptIndex))                //姓名全加密
            txSource = encryptAllName(txSource);
        else if ("phone".equals(encryptIndex))          //电话全加密
            txSource = encryptAllPhone(txSource);
        else if ("addr".equals(encryptIndex))           //地址全加密
            txSource = encryptAllAddr(txSource);
        else if ("org".equals(encryptIndex))            //单位机构按全加密处理
            txSource = encryptPartOrg(txSource);

        return txSource;
    }

    /**
     * Only the four known field kinds are blanked to ""; any other kind keeps its text.
     */
    public static String hide(String encryptIndex, String txSource) {
        if (!checkValue(txSource))
            return txSource;

        if ("name".equals(encryptIndex)
                || "phone".equals(encryptIndex)
                || "addr".equals(encryptIndex)
                || "org".equals(encryptIndex))                //隐藏
            txSource = "";

        return txSource;
    }

    //--------------------------------------- 部分加密 -------------------------------------------
    /*部分加密
     * 	姓名：两位保留首位，三位保留首尾，更长保留前两位
     */
    private static String encryptPartName(String txSource) {
        // One-character names are unchanged. "AB" becomes "A*" and "ABC" becomes "A*C". Anything
        // longer keeps only its first two characters plus one star, so "ABCDE" becomes "AB*" and
        // the original length is not shown.
        if (!checkValue(txSource) || txSource.length() <= 1)
            return txSource;
        if (txSource.length() == 2)
            return txSource.substring(0, 1) + "*";
        else if (txSource.length() == 3) {
            return txSource.substring(0, 1) + "*" + txSource.substring(2);
        }
        txSource = txSource.substring(0, 2) + "*";
        return txSource;
    }

    /*全加密
     * 	姓名：全部加密
     */
    private static String encryptAllName(String txSource) {
        // The output is capped at three stars, so a five-character name also becomes "***".
        if (!checkValue(txSource))
            return txSource;
        if (txSource.length() == 1)
            return "*";
        else if (txSource.length() == 2) {
            return "**";
        }
        return "***";
    }

    /*
     *部分加密
     * 	电话：保留前1位和后4位
     */
    public static String encryptPartPhone(String txSource) {
        // Keeps the first character, a single star and the last four characters, so "13812345678"
        // becomes "1*5678". Text of four characters or fewer is returned unchanged.
        if (!checkValue(txSource) || txSource.length() <= 4)
            return txSource;

        String phoneSrc = txSource.substring(txSource.length() - 4);
        txSource = txSource.substring(0, 1) + "*" + phoneSrc;
        return txSource;
    }


    //--------------------------------------- 全加密 -------------------------------------------
    private static String encryptAllPhone(String txSource) {

        if (!checkValue(txSource))
            return txSource;

        // Appends one star per character, so the output has the same length as the input.
        String resultStr = "";
        for (int i = 0; i < txSource.length(); i++) {
            resultStr += "*";
        }
        return resultStr;
    }

    /*
     *	部分加密
     * 	地址：后10位中的字母、数字和中文数字替换为*
     */
    private static String encryptPartAddr(String txSource) {

        // Text of at most four characters is unchanged. Text of 5 to 10 characters is scanned
        // whole. Longer text keeps its prefix as is and scans only the last 10 characters, so
        // "Room 12 Building 3" (18 characters) keeps "Room 12 " and becomes "Room 12 ******** *".
        if (!checkValue(txSource) || txSource.length() <= 4)
            return txSource;

        String partStr = "";
        if (txSource.length() > 10) {
            partStr = txSource.substring(0, txSource.length() - 10);
            txSource = txSource.substring(txSource.length() - 10);
        }
        // Each match is a single ASCII letter or digit, or one of the Chinese numerals one to ten.
        // Each match becomes one star, so the length is preserved, while spaces, punctuation and
        // other characters stay.
        String sourcereg = "[A-Za-z0-9]|一|二|三|四|五|六|七|八|九|十";
        String rs = "*";
        txSource = txSource.replaceAll(sourcereg, rs);
        return partStr + txSource;
    }

    /*
     * 	全加密
     * 	地址：全部加密
     */
    private static String encryptAllAddr(String txSource) {

        if (!checkValue(txSource))
            return txSource;

        String returnStr = "";
        for (int i = 0; i < txSource.length(); i++) {
            returnStr += "*";
        }
        return returnStr;

    }

    /**
     * Any non-empty text without a star is replaced by "".
     */
    private static String encryptPartOrg(String txSource) {

        if (!checkValue(txSource))
            return txSource;

        return "";
    }

    /**
     * Returns false for text that StringUtil.isEmpty treats as empty or that contains '*'. The
     * masking routines read that as "nothing to do" and return the input.
     */
    private static boolean checkValue(String txSource) {

        if (StringUtil.isEmpty(txSource) || txSource.contains("*"))
            return false;
        return true;
    }
}
