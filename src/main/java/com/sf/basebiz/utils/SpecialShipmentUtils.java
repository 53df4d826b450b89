/*
 * Converts cage and bag build records into QueryContainerInfoResp objects, and keeps one such
 * response plus a jump tag in static fields that any caller in the process can read. The three
 * conversion methods each build a fresh response from their argument and never touch the static
 * state. transQueryInfo recounts the totals of an existing response from its content number list
 * and then stores that response as the shared one. Callers read the shared values through
 * getContainerInfoResp and getJumpTag. A value stays visible until clearData resets both fields.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.rule.WayBillUtils;

import java.util.List;

/**
 * @功能描述 : 关于专属的服务方法
 */
public class SpecialShipmentUtils {
    /**
     * The SPECIAL_JUMP_TAG_* constants are the tag values this class defines for setJumpTag;
     * clearData sets the tag to 0, which matches none of them.
     */
    public static final int SPECIAL_JUMP_TAG_CAGE = 1;
    public static final int SPECIAL_JUMP_TAG_PACKAGE = 2;
    public static final int SPECIAL_JUMP_TAG_JOINT = 3;
    /**
     * Shared static state, set only by transQueryInfo or setContainerInfoResp and reset to null by
     * clearData.
     */
    private static QueryContainerInfoResp containerInfoResp;
    private static int jumpTag;

    /**
     * Copies the cage number, destination, operating department, remark, limit type, asset id and
     * the three counts. Only cage type 18 also gets a derived container type; other types leave it
     * unset. A null cageInfo throws NullPointerException.
     */
    public static QueryContainerInfoResp cageInfoToContainerInfo(BuildCageInfoBean cageInfo) {
        QueryContainerInfoResp containerInfoResp = new QueryContainerInfoResp();
        containerInfoResp.setContainerNo(cageInfo.getCageNo());
        containerInfoResp.setDestDeptCode(cageInfo.getCageDestCode());
        containerInfoResp.setSrcDeptCode(cageInfo.getOperateDeptCode());
        containerInfoResp.setContainerMark(15);
        containerInfoResp.setContainerTag(cageInfo.getCageRemark());
        containerInfoResp.setLimitTypeCode(cageInfo.getLimitTypeCode());
        containerInfoResp.setCageAssetId(cageInfo.getCageAssetId());
        containerInfoResp.setTotalNum(cageInfo.getTotalNum());
        containerInfoResp.setWaybillNum(cageInfo.getWaybillNum());
        containerInfoResp.setBagNum(cageInfo.getBagNum());
        if (cageInfo.getCageType() == 18) {
            containerInfoResp.setDeriveContainerType("3_4");
        }
        return containerInfoResp;
    }

    /**
     * The waybill count is the size of the bag's waybill list, or 0 when that list is null, and
     * the total copies that count. For example, 4 waybills give waybillNum 4 and totalNum 4. The
     * bag count is left unset.
     */
    public static QueryContainerInfoResp transBagInfoToContainerInfo(CommonBuildBagInfo bagInfo) {
        QueryContainerInfoResp containerInfoResp = new QueryContainerInfoResp();
        containerInfoResp.setContainerNo(bagInfo.getBagNo());
        containerInfoResp.setDestDeptCode(bagInfo.getBagDestCode());
        containerInfoResp.setSrcDeptCode(bagInfo.getOrgCode());
        containerInfoResp.setContainerMark(15);
        // The tag reuses the destination code, so it always equals destDeptCode here.
        containerInfoResp.setContainerTag(bagInfo.getBagDestCode());
        containerInfoResp.setLimitTypeCode(bagInfo.getLimitTypeCode());
        containerInfoResp.setWaybillNum(bagInfo.getWaybillInfoList() == null ? 0 : bagInfo.getWaybillInfoList().size());
        containerInfoResp.setTotalNum(containerInfoResp.getWaybillNum());
        containerInfoResp.setContainerType("C1");
        return containerInfoResp;
    }

    /**
     * Same mapping as transBagInfoToContainerInfo, except that no container type is set.
     */
    public static QueryContainerInfoResp transQueryInfoContainerInfo(CommonBuildBagInfo bagInfo) {
        QueryContainerInfoResp containerInfoResp = new QueryContainerInfoResp();
        containerInfoResp.setContainerNo(bagInfo.getBagNo());
        containerInfoResp.setDestDeptCode(bagInfo.getBagDestCode());
        containerInfoResp.setSrcDeptCode(bagInfo.getOrgCode());
        containerInfoResp.setContainerMark(15);
        containerInfoResp.setContainerTag(bagInfo.getBagDestCode());
        containerInfoResp.setLimitTypeCode(bagInfo.getLimitTypeCode());
        containerInfoResp.setWaybillNum(bagInfo.getWaybillInfoList() == null ? 0 : bagInfo.getWaybillInfoList().size());
        containerInfoResp.setTotalNum(containerInfoResp.getWaybillNum());
        return containerInfoResp;
    }


    /**
     * Splits the content numbers into package numbers, as judged by WayBillUtils.isPackageNo, and
     * everything else. For example, 5 entries of which 2 are package numbers give totalNum 5,
     * bagNum 2 and waybillNum 3.
     */
    public static void transQueryInfo(QueryContainerInfoResp containerInfoResp) {
        //包号数量
        int packageNum = 0;
        if (containerInfoResp.getContentNoList() != null && !containerInfoResp.getContentNoList().isEmpty()) {
            for (String code : containerInfoResp.getContentNoList()) {
                boolean isPackage = WayBillUtils.isPackageNo(code);
                if (isPackage) {
                    packageNum++;
                }
            }
            containerInfoResp.setTotalNum(containerInfoResp.getContentNoList().size());
            containerInfoResp.setBagNum(packageNum);
            containerInfoResp.setWaybillNum(containerInfoResp.getContentNoList().size() - packageNum);
        } else {
            // For a null or empty list only the total is reset; bagNum and waybillNum keep
            // whatever values the response already held.
            containerInfoResp.setTotalNum(0);
        }
        // The argument is changed in place and also becomes the shared response, so later edits by
        // the caller show through getContainerInfoResp.
        setContainerInfoResp(containerInfoResp);
    }

    public static QueryContainerInfoResp getContainerInfoResp() {
        return containerInfoResp;
    }

    public static void setContainerInfoResp(QueryContainerInfoResp containerInfoResp) {
        SpecialShipmentUtils.containerInfoResp = containerInfoResp;
    }

    public static int getJumpTag() {
        return jumpTag;
    }

    public static void setJumpTag(int jumpTag) {
        SpecialShipmentUtils.jumpTag = jumpTag;
    }

    /**
     * Resets the shared response to null and the jump tag to 0.
     */
    public static void clearData() {
        containerInfoResp = null;
        jumpTag = 0;
    }
}
