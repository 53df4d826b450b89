/*
 * Returns the first versionValue characters of the AB-flag resource text when abFlag contains "A",
 * e.g. 2 gives its first two characters. It returns an empty string otherwise, or when
 * versionValue is below 1 or longer than the text.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.R;
import com.sf.baseutils.StringUtil;

/**
 * 预建袋（pda端使用）
 * <p>
 */

public class PreBuildBagUtils {


    /**
     * 计算ab面文字，含A时按versionValue截取前几个字符
     *
     * @return
     */
    public static String getAbFlagText(String abFlag, int versionValue) {
        if (StringUtil.isNotBlank(abFlag) && abFlag.contains("A")) {
            String text = UiUtils.getString(R.string.express_type_abflag_text);
            if (versionValue < 1 || versionValue > text.length()) {
                return "";
            }
            return text.substring(0, versionValue);
        }
        return "";
    }
}
