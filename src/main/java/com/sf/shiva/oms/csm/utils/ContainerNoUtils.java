/*
 * Static checks that decide whether a string is a container-resource number of a given kind. Each
 * check follows the same path. MatchRuleBiz first tests the string's format, NsCfgCache then
 * supplies its configuration entry, and that entry's type is tested either by prefix
 * (startsWithNsType) or as one exact type (equalsNsType). Most checks end with CheckCodeBiz's
 * check-code test. The && chain stops early, so a missing config entry returns false before any
 * type or check-code test runs. Pocket numbers use a separate format rule and skip the check-code
 * test.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

/**
 * 集装资源编号工具类
 */
public class ContainerNoUtils {

    private ContainerNoUtils() {

    }

    /**
     * 是否集装资源编号
     * （包含口袋）
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isContainerNo(String orgNo) {
        // A string that passes matchRule but then fails the type or check-code test returns false
        // here. The pocket rule below is tried only when matchRule itself rejects the string.
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && CheckTypeBiz.isContainerNoType(bo) && CheckCodeBiz.checkCode(orgNo, bo);

        } else if (MatchRuleBiz.matchRulePocket(orgNo)) {//口袋
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            // Pocket numbers need only a config entry whose type has the pocket prefix, with no
            // check-code test.
            return bo != null && NsTypeBiz.startsWithNsType(bo, NsTypePrefixEnum.CONTAINER_POCKET);
        }

        return false;
    }

    /**
     * 是否为笼车
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isCageNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            // startsWithNsType accepts every configured type under the cage prefix, whereas the FC
            // checks further down use equalsNsType and accept one exact type.
            return bo != null && NsTypeBiz.startsWithNsType(bo, NsTypePrefixEnum.CONTAINER_CAGE)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }

        return false;
    }

    /**
     * 是否为口袋编号
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isPocketNo(String orgNo) {
        // Same test as the pocket branch of isContainerNo, but it applies even when the string
        // would also pass matchRule. For such a string, isContainerNo judges it by its first
        // branch instead.
        if (MatchRuleBiz.matchRulePocket(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && NsTypeBiz.startsWithNsType(bo, NsTypePrefixEnum.CONTAINER_POCKET);
        }

        return false;
    }

    /**
     * 是否为车辆编号
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isVehicleNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            // Vehicle numbers need the vehicle-prefixed type and a passing check code. Either
            // failure gives false.
            return bo != null && NsTypeBiz.startsWithNsType(bo, NsTypePrefixEnum.CONTAINER_VEHICLE)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }
        return false;
    }

    /**
     * 是否为散舱车编号
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isBulkTruckNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            // Bulk-truck numbers follow the same prefix-plus-check-code pattern, using the
            // bulk-truck prefix.
            return bo != null && NsTypeBiz.startsWithNsType(bo, NsTypePrefixEnum.CONTAINER_BULKTRUCK)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }
        return false;
    }

    /**
     * 是否为集装袋编号
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isBagNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            // Prefix check, so any configured type under the bag prefix passes, including exact
            // bag types tested separately below.
            return bo != null && NsTypeBiz.startsWithNsType(bo, NsTypePrefixEnum.CONTAINER_BAG)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }

        return false;
    }

    /**
     * 是否为物料分拣袋编号
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isMaterialAllocateBagNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            // Exact-type check: only BAG_MATERIAL_ALLOCATE_BAG passes, not other types under the
            // bag prefix.
            return bo != null && NsTypeBiz.equalsNsType(bo, NsTypeEnum.BAG_MATERIAL_ALLOCATE_BAG)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }

        return false;
    }

    /**
     * 是否为FC集装袋编号
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isFcBagNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            return bo != null && NsTypeBiz.equalsNsType(bo, NsTypeEnum.BAG_FC_BAG)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }
        return false;
    }

    /**
     * 是否为FC笼车编号
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isFcCageNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            // Only the single FC cage type passes here. A number of another cage type still passes
            // isCageNo but not this check.
            return bo != null && NsTypeBiz.equalsNsType(bo, NsTypeEnum.CAGE_FC_CAGE)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }

        return false;
    }

    /**
     * 是否为FC虚拟笼车
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isFcVirtualCageNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            // Same exact-type pattern, for the FC virtual cage type.
            return bo != null && NsTypeBiz.equalsNsType(bo, NsTypeEnum.CAGE_FC_VIRTUAL_CAGE)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }
        return false;


    }

    /**
     * 是否为航空板编号
     *
     * @param orgNo 原集装资源编号
     * @return
     */
    public static boolean isAviationBoardNo(String orgNo) {
        if (MatchRuleBiz.matchRule(orgNo)) {
            NsCfgBo bo = NsCfgCache.getNsTypeBo(orgNo);
            // Exact aviation-board type plus check code. There is no prefix-based board check in
            // this class.
            return bo != null && NsTypeBiz.equalsNsType(bo, NsTypeEnum.BOARD_AVIATION_BOARD)
                    && CheckCodeBiz.checkCode(orgNo, bo);
        }
        return false;
    }
}
