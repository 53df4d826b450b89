/*
 * Maps product codes onto one of four group codes and passes any other code through unchanged.
 */
package com.sf.sort.util;

import com.sf.baseutils.StringUtil;

public class ProCodeUtil {

    /**
     * 进行产品代码的归类映射，空白时返回 T4
     * @param proCode 产品代码
     * @return 映射后的产品类型标识。
     */
    public static String proCodeMap(String proCode) {
        // Null, empty or blank input skips the switch and yields "T4".
        if (StringUtil.isNotBlank(proCode)) {
            switch (proCode) {
                case "T4":
                case "T110":
                    return "T4";
                case "T1":
                case "T104":
                case "T105":
                case "T108":
                case "SP109":
                    return "T1";
                case "T6":
                case "SP202":
                    return "T6";
                case "T8":
                case "T109":
                case "T801":
                    return "T8";
                default:
                    // Unlisted codes come back as given, e.g. "T2" returns "T2".
                    return proCode;
            }
        }
        return "T4";
    }
}
