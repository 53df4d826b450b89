/*
 * Waybill check: the string must pass the format rule and have a config entry, its type must be
 * one of NsTypeConstants.DOUBLE_SPEEK_TYPE_LIST, and the check code must pass. Each failure,
 * including a missing entry, returns false.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.constants.NsTypeConstants;

/**
 * 三井
 */
public class SJUtils {

    private SJUtils() {

    }

    /**
     * 是否为运单号
     *
     * @param orgNo 原编号
     */
    public static boolean isWaybillNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && NsTypeBiz.equalsNsType(bo, NsTypeConstants.DOUBLE_SPEEK_TYPE_LIST)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }

        return false;
    }
}
