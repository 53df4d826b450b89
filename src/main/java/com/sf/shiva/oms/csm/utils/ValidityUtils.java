package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;

/**
 * 编号有效性工具类
 */
public class ValidityUtils {

    private ValidityUtils() {
    }

    /**
     * 是否为有效编号: 12/15位格式且校验位正确, whatever its type. A 15-character number is checked
     * with its configured rule, or by its prefix when it has none.
     *
     * @param waybillNo 编号
     * @return true:有效 false:无效
     */
    public static boolean validity(String waybillNo) {
        if (MatchRuleBiz.matchRule(waybillNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(waybillNo);
            return CheckCodeBiz.checkCode(waybillNo, bo != null ? bo : new NsCfgBo());
        }
        return false;
    }
}
