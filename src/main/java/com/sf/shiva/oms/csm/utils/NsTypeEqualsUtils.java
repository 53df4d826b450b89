/*
 * Answers whether a number is of a wanted type, either one type or any type in a list. Each
 * overload first checks the number's format with MatchRuleBiz, looks up its configuration in
 * NsCfgCache, and passes that to CheckTypeBiz. Only the matchRule branch also adds CheckCodeBiz's
 * check-digit test.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

import java.util.List;

/**
 * 号类型精确匹配工具类
 */
public class NsTypeEqualsUtils {

    private NsTypeEqualsUtils() {
    }

    /**
     * 编号类型是否为指定类型. 12/15位编号须通过校验码校验, 8位格口号只比对类型.
     *
     * @param orgNo      原编号
     * @param nsTypeEnum 类型
     * @return true:匹配 false:不匹配
     */
    public static boolean equals(String orgNo, NsTypeEnum nsTypeEnum) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            // The null test short-circuits, so a number with no cached configuration is false and
            // neither check ever sees null. The check-digit test runs only after the type has
            // matched.
            return bo != null && CheckTypeBiz.waybillNoEqualsType(bo, nsTypeEnum) && CheckCodeBiz.checkCode(orgNo, bo);
        } else if (MatchRuleBiz.matchRulePocket(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && CheckTypeBiz.pocketEqualsType(bo, nsTypeEnum);
        }
        // A number that matches neither format rule is false without any cache lookup.
        return false;
    }

    /**
     * 编号类型是否为列表中任一类型.
     *
     * @param orgNo          原编号
     * @param nsTypeEnumList 类型列表
     * @return true:匹配 false:不匹配
     */
    public static boolean equals(String orgNo, List<NsTypeEnum> nsTypeEnumList) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && CheckTypeBiz.waybillNoMatchType(bo, nsTypeEnumList) && CheckCodeBiz.checkCode(orgNo, bo);
        } else if (MatchRuleBiz.matchRulePocket(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && CheckTypeBiz.pocketMatchType(bo, nsTypeEnumList);
        }
        return false;
    }
}
