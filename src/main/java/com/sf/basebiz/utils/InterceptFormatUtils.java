/*
 * Splits a string into the text before a span, the span itself, and the text after it, then fills
 * those three parts into a string resource used to highlight the span.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.R;
import com.sf.baseutils.StringUtil;

public class InterceptFormatUtils {

    public static String formatHighlight(String content,int start,int sum) {

        if(StringUtil.isNotBlank(content)) {
            // If start or sum is out of range, the content is returned unchanged without
            // formatting; for "ABCDEF" with sum 10 the check fails because 10 > 6.
            if (start>=0&&start<=content.length()
                    &&sum>=0&&sum<=content.length()) {
                // Clamps the span to the end of the string, for example "ABCDEF" with start 4 and
                // sum 5 gives sum 2, so top is "ABCD", center is "EF" and footer is "".
                if (start + sum > content.length()) {
                    sum = content.length() - start;
                }

                String top = content.substring(0, start);

                String center = content.substring(start, start + sum);

                String footer = content.substring(start + sum);
                String newTop = "", newCenter = "", newFoot = "";

                // Parts that StringUtil treats as blank are passed to the format as empty strings.
                if (StringUtil.isNotBlank(top)) {
                    newTop = top;
                }
                if (StringUtil.isNotBlank(center)) {
                    newCenter = center;
                }
                if (StringUtil.isNotBlank(footer)) {
                    newFoot = footer;
                }
                content = String.format(UiUtils.getString(R.string.format_string_hight_line), newTop, newCenter, newFoot);
            }
            return content;
        }
        // Blank content always yields "", even when the range would have been valid.
        return "";
    }
}
