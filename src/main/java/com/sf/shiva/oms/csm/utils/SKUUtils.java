/*
 * Format-only checks that delegate to MatchRuleBiz, without config lookup or check-code test.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;

/**
 * SKU工具类
 */
public class SKUUtils {
    private SKUUtils() {

    }

    /**
     * 是否不干胶编号
     *
     * @param orgNo
     * @return
     */
    public static boolean isAdhesivePaperNo(String orgNo) {
        return MatchRuleBiz.matchRuleAdhesivePaper(orgNo);
    }

    /**
     * 是否废纸盒
     *
     * @param orgNo
     * @return
     */
    public static boolean isRecyclePaperBox(String orgNo) {
        return MatchRuleBiz.matchRuleRecyclePaperBox(orgNo);
    }

    /**
     * 获取废纸盒包含的SKU
     * @param orgNo
     * @return
     */
    public static String getSKUByRecyclePaperBoxNo(String orgNo) {
        if (MatchRuleBiz.matchRuleRecyclePaperBox(orgNo)) {
            // Returns the twelve characters at indexes 12–23, or null below when the format rule
            // rejects the string.
            return orgNo.substring(12, 24);
        }

        return null;
    }

    /**
     * 是否格口箱
     *
     * @param orgNo 原编号
     * @return
     */
    public static boolean isFlatBoxSKU(String orgNo) {
        return MatchRuleBiz.matchRuleFlatBoxSKU(orgNo);
    }
}
