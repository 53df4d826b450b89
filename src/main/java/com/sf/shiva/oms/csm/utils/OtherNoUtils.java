/*
 * Checks for assorted numbers: assets, seals, FE boxes, telescopic rods, cage vehicles and recycle
 * paper boxes. Most follow format rule, config lookup, type test, then check code. isAssetNo and
 * isCageVehicleNo first reject strings caught by isNotCageVehicleNo. isTelescopicRod accepts
 * listed special numbers before any format test. isCageVehicleNo falls back to SHUtils'
 * 15-character rule when the general format rule fails.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.constants.NsTypeConstants;
import com.sf.shiva.oms.csm.utils.common.data.SpecealTelescopicRodData1;
import com.sf.shiva.oms.csm.utils.common.data.SpecealTelescopicRodData2;
import com.sf.shiva.oms.csm.utils.common.data.SpecealTelescopicRodData3;
import com.sf.shiva.oms.csm.utils.common.data.SpecealTelescopicRodData4;
import com.sf.shiva.oms.csm.utils.common.data.SpecealTelescopicRodData5;
import com.sf.shiva.oms.csm.utils.common.data.SpecealTelescopicRodData6;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;
import com.sf.shiva.oms.csm.utils.common.utils.StringUtils;

/**
 * 其他编号工具类
 */
public class OtherNoUtils {
    private OtherNoUtils() {

    }

    /**
     * 是否资产编号
     *
     * @param orgNo
     * @return
     */
    public static boolean isAssetNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            // Runs before the config lookup. Any string starting with 977000, other than exactly
            // 977000000000, returns false even if its config type has the asset prefix.
            if (isNotCageVehicleNo(orgNo)) return false;
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && NsTypeBiz.startsWithNsType(bo, NsTypePrefixEnum.ASSET)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }

        return false;
    }

    /**
     * true：非笼车编号
     *
     * @param orgNo
     * @return
     */
    private static boolean isNotCageVehicleNo(String orgNo) {
        // Examples: 977000123456 gives true, 977000000000 gives false, 978000123456 gives false.
        // It dereferences orgNo and is only called after matchRule has accepted the string.
        return orgNo.startsWith("977000") && !"977000000000".equals(orgNo);
    }

    /**
     * 是否封签编号
     *
     * @param orgNo
     * @return
     */
    public static boolean isSealNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && NsTypeBiz.startsWithNsType(bo, NsTypePrefixEnum.SEAL)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }
        return false;
    }

    /**
     * 是否 FE盒
     *
     * @param orgNo 原编号
     * @return
     */
    public static boolean isFEBox(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && NsTypeBiz.equalsNsType(bo, NsTypeEnum.FE_BOX)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }
        return false;
    }

    /**
     * 是否伸缩杆
     *
     * @param orgNo
     * @return
     */
    public static boolean isTelescopicRod(String orgNo) {
        // The blank test comes first, so the special-number lookups never see a blank or null
        // string.
        if (StringUtils.isBlank(orgNo)) return false;

        // Listed special numbers return true with no format, config or check-code test.
        if (isSpecealTelescopicRod(orgNo)) return true;

        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && NsTypeBiz.equalsNsType(bo, NsTypeEnum.TC_TELESCOPIC_ROD)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }

        return false;
    }

    /**
     * 是否特殊伸缩杆
     *
     * @param orgNo
     * @return
     */
    private static boolean isSpecealTelescopicRod(String orgNo) {
        // True as soon as any of the six data classes reports a match. || stops at the first hit.
        return SpecealTelescopicRodData1.getSet(orgNo)
                || SpecealTelescopicRodData2.getSet(orgNo)
                || SpecealTelescopicRodData3.getSet(orgNo)
                || SpecealTelescopicRodData4.getSet(orgNo)
                || SpecealTelescopicRodData5.getSet(orgNo)
                || SpecealTelescopicRodData6.getSet(orgNo);
    }

    /**
     * 是否笼车车
     *
     * @param orgNo
     * @return
     */
    public static boolean isCageVehicleNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            // Strings rejected here by the 977000 rule return false rather than trying the
            // 15-character fallback, which is reached only when matchRule fails.
            if (isNotCageVehicleNo(orgNo)) return false;

            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && NsTypeBiz.equalsNsType(bo, NsTypeEnum.TC_CAGEVEHICLE)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        } else {
            return SHUtils.isCageVehicleNo15(orgNo);
        }
    }

    /**
     * 废纸盒编码
     *
     * @param orgNo
     * @return
     */
    public static boolean isRecyclePaperBox(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            // Uses the equalsNsType overload taking a type list constant, so any type in
            // RECYCLE_PAPER_BOX_TYPE_LIST passes.
            return bo != null && NsTypeBiz.equalsNsType(bo, NsTypeConstants.RECYCLE_PAPER_BOX_TYPE_LIST)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }
        return false;
    }
}
