/*
 * Assorted string helpers for detecting Chinese text, computing an MD5 request signature over
 * sorted parameters, reading the platform API level and producing UUID strings without dashes.
 */
package com.elmelix.utils;

import android.os.Build;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StringUtils {

    public static List<String> TEMPLATE_CODES = Arrays.asList(
            "xg_105_sealingbox_sgs-exp-core");

    public static String SDK_VERSION = "1.1.8.0";


    public static boolean containsChinese(String text){
        if(TextUtils.isEmpty(text)){
            return false;
        }
        // Matches one character in the CJK range U+4E00 to U+9FA5 or one of the listed full-width
        // punctuation marks. A single occurrence anywhere in the text is enough.
        Pattern pattern =Pattern.compile("[\u4e00-\u9fa5\\！\\，\\。\\（\\）\\《\\》\\“\\”\\？\\：\\；\\【\\】]");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return true;
        }
        return false;
    }


    /**
     * Builds the signing string from every top-level JSON field plus appKey and reqTime, which
     * overwrite any same-named fields. Entries are sorted by key and blank values are dropped. For
     * {"b":"2","a":"1"}, reqTime "t" and appKey "k" it hashes "a=1&appKey=k&b=2&reqTime=t".
     * Invalid JSON throws.
     */
    public static String signature(String queryParams, String reqTime, String appKey) throws Exception{
        TreeMap<String, String> params = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        JSONObject jsonObject = new JSONObject(queryParams);
        Iterator<String> jsonObjectKeys = jsonObject.keys();
        while (jsonObjectKeys.hasNext()){
            String key = jsonObjectKeys.next();
            params.put(key, jsonObject.getString(key));
        }
        params.put("appKey", appKey);
        params.put("reqTime", reqTime);
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String entryValue = entry.getValue();
            if (!(entryValue == null || entryValue.trim().length() <= 0)) {
                list.add(entry.getKey() + "=" + entryValue);
            }
        }
        String src = TextUtils.join("&", list);
        // 对排序拼接后的参数计算MD5作为签名
        MessageDigest md = MessageDigest.getInstance("MD5");
        // The string is encoded with the platform default charset before hashing, and the result
        // is 32 lowercase hex characters.
        byte[] digest = md.digest(src.getBytes());
        return toHex(digest);
    }

    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    private static String toHex(byte[] digest) {
        StringBuilder ret = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking after the shift removes sign extension, so byte -1 yields "ff".
            ret.append(HEX_CHARS[(b >> 4) & 0x0f]);
            ret.append(HEX_CHARS[b & 0x0f]);
        }
        return ret.toString();
    }

    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is a string, and a non-numeric value maps to 0.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        long mostSig = uuid.getMostSignificantBits();
        long leastSig = uuid.getLeastSignificantBits();
        // Concatenates 8, 4, 4, 4 and 12 hex digits, which gives the usual 32-character UUID text
        // without dashes.
        return (digits(mostSig >> 32, 8) + digits(mostSig >> 16, 4) + digits(mostSig, 4)
                + digits(leastSig >> 48, 4) + digits(leastSig, 12));
    }

    private static String digits(long val, int digits) {
        long hi = 1L << (digits * 4);
        // Setting the bit just above the mask keeps leading zeros, and substring(1) then removes
        // that bit. For example, val 0xA with 4 digits becomes 0x1000a, then "1000a", then "000a".
        return Long.toHexString(hi | (val & (hi - 1L))).substring(1);
    }
}
