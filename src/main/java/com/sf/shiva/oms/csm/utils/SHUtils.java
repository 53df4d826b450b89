/*
 * Checks and parses SH numbers by fixed character positions once a MatchRuleBiz format rule has
 * accepted them, without the config cache. The F box type sits at indexes 6–7. In asset numbers,
 * the type code sits at 8–9, the model at 10–11 and the reserve at 25–27. Fifteen-character cage
 * vehicle and board numbers carry a check digit computed from indexes 2–13. The getters return
 * null when the format fails or the type code has no enum constant. isBBox accepts both a
 * 12-character and a 32-character form.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.common.data.SpecialBBoxData;
import com.sf.shiva.oms.csm.utils.common.dto.SHAssetDto;
import com.sf.shiva.oms.csm.utils.common.dto.SHCircleAssetDto;
import com.sf.shiva.oms.csm.utils.common.enumtype.SHAssetTypeEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.SHCircleAssetTypeEnum;

/**
 * SH通用工具类
 * 处理SH编号规则
 */
public class SHUtils {

    private SHUtils() {

    }

    /**
     * 是否F型箱
     *
     * @param orgNo 原编号
     */
    public static boolean isFBox(String orgNo) {
        return MatchRuleBiz.matchRuleFBox(orgNo);
    }

    /**
     * 获取F型箱类型
     *
     * @param orgNo 原编号
     */
    public static String getFBoxType(String orgNo) {
        if (isFBox(orgNo)) {
            // Two characters, at indexes 6 and 7. This relies on matchRuleFBox having ensured the
            // string is at least 8 long.
            return orgNo.substring(6, 8);
        }

        return null;
    }

    /**
     * 是否笼车车15位
     *
     * @param orgNo 原编号
     */
    public static boolean isCageVehicleNo15(String orgNo) {
        if (MatchRuleBiz.matchRuleSHCageVehicleNo15(orgNo)) {
            // Cage vehicle and cage vehicle board numbers differ only in their format rule and
            // share this checksum.
            return cageVehicleNoCheckCode15(orgNo);
        }

        return false;
    }

    /**
     * 是否笼车板15位
     *
     * @param orgNo 原编号
     */
    public static boolean isCageVehicleBoardNo15(String orgNo) {
        if (MatchRuleBiz.matchRuleSHCageVehicleBoardNo15(orgNo)) {
            return cageVehicleNoCheckCode15(orgNo);
        }
        return false;
    }


    /**
     * 校验笼车车15位的校验位
     *
     * @param orgNo 原编号
     */
    private static boolean cageVehicleNoCheckCode15(String orgNo) {
        int sum = 0;
        // Adds the twelve digits at indexes 2 through 13. Non-digit characters would distort the
        // sum, so the format rule must have ensured digits.
        for (int i = 2; i < 14; i++) {
            sum = sum + orgNo.charAt(i) - '0';
        }

        // Check digit is 9 minus the sum's last digit. For example, a sum of 47 gives 9 - 7 = 2,
        // so index 14 must be '2', and a sum of 50 needs '9'.
        int cn = 9 - sum % 10;
        return cn == orgNo.charAt(14) - '0';
    }

    /**
     * 获取SHAssetDto
     *
     * @param orgNo 原编号
     * @return SHAssetDto
     */
    public static SHAssetDto getSHAssetDto(String orgNo) {
        if (MatchRuleBiz.matchRuleSHAsset32(orgNo)) {
            // If SHAssetTypeEnum.get yields null for the type code, the builder returns null, the
            // same as a failed format.
            return buildSHAssetDto(orgNo, SHAssetTypeEnum.get(orgNo.substring(8, 10)));
        }

        return null;
    }

    /**
     * 获取SHCircleAssetDto
     *
     * @param orgNo 原编号
     * @return SHCircleAssetDto
     */
    public static SHCircleAssetDto getSHCircleAssetDto(String orgNo) {
        if (MatchRuleBiz.matchRuleSHCircleAsset32(orgNo)) {
            return buildSHCircleAssetDto(orgNo, SHCircleAssetTypeEnum.get(orgNo.substring(8, 10)));
        }

        return null;
    }

    /**
     * 构建SHCircleAssetDto
     *
     * @param orgNo      原编号
     * @param shcateEnum 循环资产类型枚举
     * @return
     */
    private static SHCircleAssetDto buildSHCircleAssetDto(String orgNo, SHCircleAssetTypeEnum shcateEnum) {
        if (shcateEnum != null) {
            SHCircleAssetDto dto = new SHCircleAssetDto();
            dto.setTypeCode(shcateEnum.getTypeCode());
            dto.setTypeName(shcateEnum.getTypeName());
            dto.setModel(orgNo.substring(10, 12));
            // Reserve is indexes 25–27, so the accepted string must be at least 28 characters
            // long.
            dto.setReserve(orgNo.substring(25, 28));

            return dto;
        }

        return null;
    }

    /**
     * 是否B型箱（兼容共享资产编号）
     *
     * @param orgNo 原编号
     */
    public static boolean isBBox(String orgNo) {
        //12位
        if (MatchRuleBiz.matchRule(orgNo) && orgNo.length() == 12) {
            // Listed special numbers count as B boxes before any exclusion, prefix or check-code
            // test.
            if (SpecialBBoxData.isSpecialBBox(orgNo)) {
                return true;
            }

            // These two 977000 values are rejected explicitly even though they share the prefix.
            if ("977000000000".equals(orgNo)) {
                return false;
            }

            if ("977000999995".equals(orgNo)) {
                return false;
            }

            // The check-code test runs with no config entry, and the 977000 prefix is required as
            // well.
            return CheckCodeBiz.checkCode(orgNo, null) && orgNo.startsWith("977000");
        }

        //32位
        if (MatchRuleBiz.matchRuleSHAsset32(orgNo)) {
            // The 32-character form only compares the type code at indexes 8–9 with B_BOX's code,
            // with no check-code test.
            return SHAssetTypeEnum.B_BOX.getTypeCode().equals(orgNo.substring(8, 10));
        }

        return false;
    }

    /**
     * 构建SHAssetDto
     *
     * @param orgNo      原编号
     * @param shateEnum 资产类型枚举
     * @return SHAssetDto
     */
    private static SHAssetDto buildSHAssetDto(String orgNo, SHAssetTypeEnum shateEnum) {
        if (shateEnum != null) {
            SHAssetDto dto = new SHAssetDto();
            dto.setTypeCode(shateEnum.getTypeCode());
            dto.setTypeName(shateEnum.getTypeName());
            dto.setModel(orgNo.substring(10, 12));
            dto.setReserve(orgNo.substring(25, 28));

            return dto;
        }

        return null;
    }
}
