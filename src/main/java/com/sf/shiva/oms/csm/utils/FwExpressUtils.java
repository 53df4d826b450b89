/*
 * Checks for numbers tied to the FW organization, using the format rule, config lookup and
 * check-code test. isWaybillNo and isBagNo accept two cases. The first is an entry whose
 * organization code equals FW and whose type has the waybill or bag prefix. The second is any
 * entry whose type exactly equals the FW-specific type. Both cases still need the check code to
 * pass. isRedirectReturn keeps only the stricter form, needing both the FW organization and the
 * exact redirect-return type.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.OrganizationEnum;

/**
 * 丰网
 */
public class FwExpressUtils {

    private FwExpressUtils() {

    }

    /**
     * 是否丰网运单号
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isWaybillNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            if (bo != null) {
                // equals is called on the constant's code, so a null organization simply fails
                // this test and moves on to the else branch.
                if (OrganizationEnum.FW.getCode().equals(bo.getOrganization())
                        && NsTypeBiz.startsWithNsType(bo, NsTypePrefixEnum.WAYBILL)) {
                    return CheckCodeBiz.checkCode(orgNo, bo);
                } else {
                    // Fallback for entries whose organization is not FW: they still pass if their
                    // type is exactly WAYBILL_FW.
                    return NsTypeBiz.equalsNsType(bo, NsTypeEnum.WAYBILL_FW)
                            && CheckCodeBiz.checkCode(orgNo, bo);
                }
            }
        }

        return false;
    }

    /**
     * 是否转寄退回
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isRedirectReturn(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            if (bo != null) {
                // There is no fallback here, so a redirect-return type under another organization
                // returns false.
                if (OrganizationEnum.FW.getCode().equals(bo.getOrganization())
                        && NsTypeBiz.equalsNsType(bo, NsTypeEnum.WAYBILL_FW_REDIRECTR_RETURN)) {
                    return CheckCodeBiz.checkCode(orgNo, bo);
                }
            }
        }

        return false;
    }

    /**
     * 是否丰网集装袋编号
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isBagNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            if (bo != null) {
                if (OrganizationEnum.FW.getCode().equals(bo.getOrganization())
                        && NsTypeBiz.startsWithNsType(bo, NsTypePrefixEnum.CONTAINER_BAG)) {
                    return CheckCodeBiz.checkCode(orgNo, bo);
                } else {
                    // Same two-way rule as isWaybillNo. An entry with a bag-prefixed type but
                    // another organization passes only if its type is exactly BAG_FW_BAG.
                    return NsTypeBiz.equalsNsType(bo, NsTypeEnum.BAG_FW_BAG)
                            && CheckCodeBiz.checkCode(orgNo, bo);
                }
            }
        }

        return false;
    }
}
