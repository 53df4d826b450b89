/*
 * Fills the waybill bean and the match-history bean used by the pre-build flow from a scanned
 * waybill plus either a batch record or an existing bag record. Both init methods write into beans
 * the caller passes in and return nothing, so the caller owns and later uses those beans. The
 * other helpers classify a waybill number by its prefix, decide whether the CPass plan applies,
 * and merge a bag into an in-memory bag list keyed by temporary bag number.
 */
package com.sf.leafnet.util;

import android.text.TextUtils;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.leafnet.bean.BigCustomerAdvMatchPlanBean;
import com.sf.leafnet.bean.CustomBatchInfoBean;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.bean.WeightPreBuildWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;

public class WeightPreBuildContainerUtils {
    /**
     * 根据批次信息初始化运单数据和大客户匹配历史数据
     */
    public static void initBuildSortOrgBean(RlsWaybillBean bean, BigCustomerAdvMatchPlanBean historyBean, WeightPreBuildWaybillBean waybillBean, CustomBatchInfoBean infoBean) {
        // All four arguments and the bean's number bean are dereferenced without checks, so each
        // must be non-null.
        WaybillEntity waybillEntity = bean.getNumberBean();
        waybillBean.setWaybillNo(waybillEntity.getWaybill());
        waybillBean.setProductName(waybillEntity.getProductName());
        // The flag is "1" for a son-mother waybill and the empty string otherwise.
        waybillBean.setSubMomFlag(waybillEntity.isSonMother() ? "1" : "");

        WayBillNoAndWeight weightBean = bean.getWayBillNoAndWeight();
        // Without weight info, the weight, light weight, weight type and volume on waybillBean
        // keep whatever values they already had.
        if (weightBean != null) {
            waybillBean.setWeight(weightBean.getWeight());
            waybillBean.setLightWeight(weightBean.getLightWeight());
            waybillBean.setWeightType(weightBean.getWeightType());
            waybillBean.setVolume(weightBean.getVolume());
        }
        waybillBean.setProjectName(infoBean.getBatchPlanName());
        waybillBean.setProductName(waybillEntity.getProductName());
        waybillBean.setBatchCode(infoBean.getBatchCode());

        // From a batch, the history bean gets plan version, batch date and plan department, which
        // the bag-based variant does not set.
        historyBean.setWaybillNo(waybillEntity.getWaybill());
        historyBean.setBatchCode(infoBean.getBatchCode());
        historyBean.setPlanVersion(infoBean.getPlanVersion());
        historyBean.setBatchDate(infoBean.getBatchDate());
        historyBean.setOrgCode(UserInfo.getOrgCode());
        historyBean.setCustomerName(infoBean.getBatchPlanName());
        historyBean.setPlanDeptCode(infoBean.getPlanDeptCode());
        historyBean.setDestCityCode(waybillEntity.getCityCode());
        historyBean.setDestDeptCode(waybillEntity.getDeptCode());
        historyBean.setDestTransCode(waybillEntity.getTransitCode());
        historyBean.setSortCode(waybillEntity.getSortCode());
    }

    /**
     * 根据袋子信息初始化运单数据和大客户匹配历史数据
     */
    public static void initBuildSortAdd(RlsWaybillBean rlsWaybillBean, BigCustomerAdvMatchPlanBean historyBean, WeightPreBuildWaybillBean waybillBean, WeightPreBuildBagBean buildBagBean) {
        // Uses the same waybill and weight copying as initBuildSortOrgBean, but project, batch and
        // bag identity come from the bag record, so the waybill is tied to that bag's bagNo and
        // tempBagNo.
        WaybillEntity waybillEntity = rlsWaybillBean.getNumberBean();
        waybillBean.setWaybillNo(waybillEntity.getWaybill());
        waybillBean.setProductName(waybillEntity.getProductName());
        waybillBean.setSubMomFlag(waybillEntity.isSonMother() ? "1" : "");

        WayBillNoAndWeight weightBean = rlsWaybillBean.getWayBillNoAndWeight();
        if (weightBean != null) {
            waybillBean.setWeight(weightBean.getWeight());
            waybillBean.setLightWeight(weightBean.getLightWeight());
            waybillBean.setWeightType(weightBean.getWeightType());
            waybillBean.setVolume(weightBean.getVolume());
        }
        waybillBean.setProjectName(buildBagBean.getProjectName());
        waybillBean.setProductName(waybillEntity.getProductName());
        waybillBean.setBuildBagType(buildBagBean.getBuildBagType());
        waybillBean.setBaseRuleFlag(buildBagBean.getBaseRuleFlag());
        waybillBean.setBagNo(buildBagBean.getBagNo());
        waybillBean.setTempBagNo(buildBagBean.getTempBagNo());
        waybillBean.setBatchCode(buildBagBean.getBatchCode());

        historyBean.setWaybillNo(waybillEntity.getWaybill());
        historyBean.setBatchCode(buildBagBean.getBatchCode());
        historyBean.setCustomerName(buildBagBean.getProjectName());
        historyBean.setOrgCode(UserInfo.getOrgCode());
        // Only this variant records planId.
        historyBean.setPlanId(buildBagBean.getPlanId());
        historyBean.setDestCityCode(waybillEntity.getCityCode());
        historyBean.setDestDeptCode(waybillEntity.getDeptCode());
        historyBean.setDestTransCode(waybillEntity.getTransitCode());
        historyBean.setSortCode(waybillEntity.getSortCode());
    }

    /**
     * Returns 1 when the number starts with "320", 2 when it starts with "310", and 0 for null,
     * empty or any other number. For example, "3201234" gives 1 and "1234" gives 0.
     */
    public static int getErrorTipFormat(String waybillNo) {

        if (TextUtils.isEmpty(waybillNo)) {
            return 0;
        }
        //运单号
        boolean isWaybill = waybillNo.startsWith("320") || waybillNo.startsWith("310");
        if (isWaybill) {
            if (waybillNo.startsWith("320")) {
                return 1;
            } else if (waybillNo.startsWith("310")) {
                return 2;
            }
        }
        return 0;
    }

    public static boolean isUseCPassPlan(String isCPassPlan) {
        // Returns true only when the flag is exactly "1" and the switch read from CheckOpenUtils
        // is on. A null flag gives false without that switch mattering.
        return TextUtils.equals(isCPassPlan, "1") && CheckOpenUtils.getInstance().getBigCustomerAdvBagCompassSwitch();
    }

    /**
     * 更新袋子列表：已存在则更新运单数，否则插入到列表头部
     */
    public static void updateBagBeanList(ArrayList<WeightPreBuildBagBean> buildBagBeanList, WeightPreBuildBagBean bagBagBean) {

        // A null list is left alone rather than created, so nothing is stored.
        if (buildBagBeanList == null) {
            return;
        }
        if (buildBagBeanList.isEmpty()) {
            buildBagBeanList.add(bagBagBean);
        } else {
            boolean isExist = false;
            for (WeightPreBuildBagBean bean : buildBagBeanList) {
                // Matching is by tempBagNo only, and TextUtils.equals treats two nulls as equal,
                // so beans without a temp number match each other. On a match, only the waybill
                // count is copied and the existing bean keeps its position.
                if (TextUtils.equals(bean.getTempBagNo(), bagBagBean.getTempBagNo())) {
                    bean.setWaybillCount(bagBagBean.getWaybillCount());
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // New bags go to index 0. For example, [A, B] plus a new C becomes [C, A, B].
                buildBagBeanList.add(0, bagBagBean);
            }
        }
    }
}
