/*
 * Reads a k4 value from the JSON carried in twoDimensionCode and sets markers from it: T4 adds the
 * two upgrade icons, and ZT61 or ZT77 set isBlackBack to "true". Comparisons ignore case; when k4
 * cannot be read it is empty, so no marker is set.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import com.elmelix.log.PrintLogger;

import java.util.Map;

import org.json.JSONObject;

/**
 * 二维码解析操作
 */
public class FuncQRCodeParse implements FuncAdapter {

    private static final String TAG = "FuncQRCodeParse-";

    @Override
    public Map<String, Object> apply(Map<String, Object> dataMap) {
        String k4 = getK4ForTwoDimensionCode(dataMap);
        shengcangIcon(dataMap, k4);
        isBlackBackStatus(dataMap, k4);
        return dataMap;
    }

    /**
     * 根据k4值设置isBlackBack标记
     */
    private static void isBlackBackStatus(Map<String, Object> dataMap, String k4) {
        // The flag is only ever set here, never cleared, so an existing value stays when k4 does
        // not match.
        if ("ZT61".equalsIgnoreCase(k4) || "ZT77".equalsIgnoreCase(k4)) {
            dataMap.put("isBlackBack", "true");
        }
    }

    /**
     * 升舱图标逻辑
     */
    private static void shengcangIcon(Map<String, Object> dataMap, String k4) {
        if ("T4".equalsIgnoreCase(k4)) {// T4升舱面单判断
            dataMap.put("shengcangIcon", "shengcangIcon");
            dataMap.put("shengcangBlackIcon", "shengcangBlackIcon");
        }
    }

    /**
     * 从二维码中解析k4值
     */
    private static String getK4ForTwoDimensionCode(Map<String, Object> sourceMap) {
        try {
            if (!sourceMap.containsKey("twoDimensionCode")) {
                return "";
            } else {
                String twoDimensionCode = (String) sourceMap.get("twoDimensionCode");
                if (TextUtils.isEmpty(twoDimensionCode)) return "";
                // Everything after the first "=" is parsed as a JSON object; with no "=", indexOf
                // gives -1 and the whole string is parsed. Bad JSON or a missing k4 throws, which
                // is logged and gives "".
                String sb = twoDimensionCode.substring(twoDimensionCode.indexOf("=")
                        + 1);
                JSONObject j = new JSONObject(sb);
                return j.getString("k4");
            }
        } catch (Exception e) {
            PrintLogger.e(TAG + "[解析升舱] [TemplateDataEngine] [getK4ForTwoDimensionCode] [Exception]", e);
            return "";
        }
    }
}
