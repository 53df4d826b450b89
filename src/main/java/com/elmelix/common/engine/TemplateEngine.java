/*
 * Renders one named macro area of a template with JSON data. combineRawDataWithRawTemplate cuts
 * out that area's macro block, or uses the whole template when none is found, then hands it to
 * mergeTemplateAndData. At API 23 and above the native PrintHelper renders the text with a call to
 * the macro appended. At API 22 and below only template codes listed in StringUtils.TEMPLATE_CODES
 * are merged, by plain {{key}} text replacement; any other code yields an empty string.
 */
package com.elmelix.common.engine;

import android.text.TextUtils;

import com.elmelix.log.PrintLogger;
import com.elmelix.utils.StringUtils;
import com.elmelix.zfprint.PrintHelper;

import java.util.Iterator;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class TemplateEngine {

    private static final String TAG = "TemplateEngine-";
    /**
     * One static native helper is shared by every merge call.
     */
    public static PrintHelper printHelper = new PrintHelper();

    public static String combineRawDataWithRawTemplate(String areaId, String templateBuilder, String dataStr, String oid) {
        try {
            String result = null;
            String tempSegment = findTempleSegment(areaId, templateBuilder);
            // findTempleSegment returns null when the macro header is missing, so the whole
            // template is rendered instead.
            if (TextUtils.isEmpty(tempSegment)) {
                tempSegment = templateBuilder;
            }
            result = mergeTemplateAndData(tempSegment, areaId, dataStr, oid);
            return result;
        } catch (Exception e) {
            PrintLogger.e(TAG + "combine exception = %s", e);
            // Retries with the full template if extraction or merging threw; an exception thrown
            // by this retry propagates to the caller.
            return mergeTemplateAndData(templateBuilder, areaId, dataStr, oid);
        }
    }

    public static String mergeTemplateAndData(String rawTemplate, String area, String data, String oid) {
        String result;
        // API 22 and below skip the native renderer entirely.
        if (StringUtils.getSDKVersionNumber() <= 22) {  // 如果当前手机系统版本小于23
            if (StringUtils.TEMPLATE_CODES.contains(oid)) {
                result = mergeTemplateAndDataForLowVersion(rawTemplate, area, data);
            } else {
                PrintLogger.e(TAG + "Android低版本无法支持该模板解析");
                result = "";
            }
        } else {
            // Appending a call to the macro makes the output its expansion, e.g. area "a" appends
            // "{{ a() }}".
            result = printHelper.stringFromJNI(rawTemplate + "{{ " + area + "() }}", data);
        }
        if (PrintLogger.isDebug()) {
            PrintLogger.d("============begin merge ====================");
            PrintLogger.d("area =  " + area);
            PrintLogger.d("data = " + data);
            PrintLogger.d("result = " + result);
            PrintLogger.d("============end merge ====================");
        }
        return result;
    }

    // 低版本的模板和数据的解析（根据字段直接替换为data数据）
    private static String mergeTemplateAndDataForLowVersion(String rawTemplate, String area, String data) {
        try {
            // Skips the length of the opening "{%- macro " + area + "() %}". Only
            // the text before the first endmacro is kept.
            String temp = rawTemplate.substring(("{%- macro " + area + "() %}").length(), rawTemplate.indexOf("{%- endmacro -%}"));
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // Only the exact "{{key}}" form with no inner spaces is replaced; quoteReplacement
                // keeps "$" and "\" in values literal.
                if (temp.contains(next))
                    temp = temp.replaceAll("\\{\\{" + next + "\\}\\}", Matcher.quoteReplacement(jsonObject.optString(next)));
            }
            return temp;
        } catch (Exception e) {
            PrintLogger.e(TAG + "low version merge exception " + area, e);
            return "";
        }
    }

    public static String findTempleSegment(String area, String proto) {
        try {
            // A missing header gives -1, so substring throws and the catch returns null.
            int startIndex = proto.indexOf("{%- macro " + area + "() %}");
            String segment = proto.substring(startIndex);
            // The 16 added characters are the length of "{%- endmacro -%}", so the closing tag
            // stays in the segment.
            segment = segment.substring(0, segment.indexOf("{%- endmacro -%}") + 16);
            return segment;
        } catch (Exception e) {
            PrintLogger.e(TAG + "未找到指定联模板 " + area, e);
            PrintLogger.e(TAG + "area " + area);
            return null;
        }
    }
}
