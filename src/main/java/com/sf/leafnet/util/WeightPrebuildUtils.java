/*
 * Looks up pre-build bagging rules from local rule tables through DaoUtils and turns rule and
 * waybill fields into bag codes and marks. Waybill rules are searched by transit code, then city,
 * then a non-CN destination country, with the time-limit code chosen by getWaybillLimitCode.
 * Distance rules are queried by city and sort code for a waybill, or by city, limit, destination
 * and reference for a bag. For distance bags, getDistanceType classifies a rule first, and
 * initDistanceBagBean then uses that class to build the dest code and bag mark from string
 * resources. The remaining helpers turn checked bags into request beans or id lists and pick a
 * mismatch message.
 */
package com.sf.leafnet.util;

import android.text.TextUtils;

import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WaybillTypeVerifyUtils;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.bean.WeightPreBuildWaybillBean;
import com.sf.leafnet.dbres.entity.PrebuildDistanceRuleEntity;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.oldnet.R;

import java.util.ArrayList;
import java.util.List;

public class WeightPrebuildUtils {

    // 依次按中转场、城市、非CN目的国家查找规则
    private static PrebuildRuleEntity getRuleForWaybillEx(WaybillEntity waybill, String destFlag) {
        // The waybill type is converted to the numeric value the rule query takes; the same type
        // and limit are reused for all three lookups.
        long typeByValue = WaybillTypeVerifyUtils.getTypeByValue(waybill.getWaybillType());
        // Passing "1" lets a T68 route code replace the sort code when the T68 switch is on.
        String limit = getWaybillLimitCode(waybill, "1");
        PrebuildRuleEntity entity = DaoUtils.getPrebuildRuleManager().getRuleForBagOrWaybillEx(waybill.getTransitCode(), limit, null, null, destFlag, typeByValue);
        if (entity != null) {
            return entity;
        } else {
            PrebuildRuleEntity entityRuleParent = DaoUtils.getPrebuildRuleManager().getRuleForBagOrWaybillEx(waybill.getCityCode(), limit, null, null, destFlag, typeByValue);
            if (entityRuleParent != null) {
                return entityRuleParent;
            }
        }
        // After both lookups miss, a CN destination returns null with no country query. Any other
        // country code, including null, is queried.
        return "CN".equals(waybill.getAddresseeCountryCode()) ? null : DaoUtils.getPrebuildRuleManager().getRuleForBagOrWaybillEx(waybill.getAddresseeCountryCode(), limit, null, null, destFlag, typeByValue);
    }

    /**
     * 根据运单获取规则
     */
    public static PrebuildRuleEntity getRuleForWaybill(WaybillEntity waybill, String destFlag) {
        // Delegates unchanged to the transit, city and country lookup chain.
        return getRuleForWaybillEx(waybill, destFlag);
    }

    /**
     * 根据运单获取距离建包规则
     */
    public static PrebuildDistanceRuleEntity getDistanceRuleForWaybill(WaybillEntity waybill) {
        // Uses the raw sort code, so the T68 substitution does not apply to distance rules. City
        // and sort code fill the first two query arguments and the rest are null, the reverse
        // layout of getDistanceRuleForPkg.
        String limit = waybill.getSortCode();
        PrebuildDistanceRuleEntity entity = DaoUtils.getPrebuildDistanceRuleManager().getRuleForBagOrWaybill(waybill.getCityCode(), limit, null, null, null, null);
        return entity;
    }

    /**
     * Maps T1, T8, T4, T6 and T77 to their product marks, matched case-sensitively. A null or any other
     * code gives "".
     */
    public static String getProductMarkForLimit(String sortCode) {
        String productLimit = "";
        if (sortCode == null) {
            return "";
        }
        switch (sortCode) {
            case "T1":
                productLimit = UiUtils.getString(R.string.old_net_prebuild_product_mark_t1);
                break;
            case "T8":
                productLimit = UiUtils.getString(R.string.old_net_prebuild_product_mark_t8);
                break;
            case "T4":
                productLimit = UiUtils.getString(R.string.old_net_prebuild_product_mark_t4);
                break;
            case "T6":
                productLimit = UiUtils.getString(R.string.old_net_prebuild_product_mark_t6);
                break;
            case "T77":
                productLimit = UiUtils.getString(R.string.old_net_prebuild_product_mark_t77);
                break;
            default:
                break;
        }
        return productLimit;
    }

    public static void initDistanceBagBean(WeightPreBuildWaybillBean bagBean, String product, PrebuildDistanceRuleEntity ruleBean) {
        // Only a product equal to the T77 limit resource keeps its value; any other product,
        // including null, becomes the T4 limit code. The format calls below read that code back
        // through getLimitTypeCode.
        if (TextUtils.equals(product, UiUtils.getString(R.string.old_net_prebuild_bag_limit_t77))) {
            bagBean.setLimitTypeCode(product);
        } else {
            bagBean.setLimitTypeCode(UiUtils.getString(R.string.old_net_prebuild_bag_limit_t4));
        }
        // ruleBean must be non-null. An empty type matches no case, which leaves the dest code and
        // bag mark unchanged.
        switch (getDistanceType(ruleBean.getProvinceFlag(), ruleBean.getBuildBagReference())) {
            case "TC":
                // For TC, the bag mark equals the dest code, built from the limit code and the
                // rule's destination city.
                bagBean.setDestCode(String.format(UiUtils.getString(R.string.old_net_prebuild_bag_mark_str), bagBean.getLimitTypeCode(), ruleBean.getDestCityCode()));
                bagBean.setBagNoMark(bagBean.getDestCode());
                break;
            case "SN":
                // For SN, LY and HK the dest code carries the literal type code, while the bag
                // mark carries the mark type code (SNLY, SWLY, SWHK).
                bagBean.setDestCode(String.format(UiUtils.getString(R.string.old_net_prebuild_bag_mark_str_h), bagBean.getLimitTypeCode(), "SN"));
                // Unlike LY and HK, the SN mark is built with the mix format resource.
                bagBean.setBagNoMark(String.format(UiUtils.getString(R.string.old_net_prebuild_bag_mark_str_mix), bagBean.getLimitTypeCode(), UiUtils.getString(R.string.old_net_prebuild_distance_mark_type_snly)));
                break;
            case "LY":
                bagBean.setDestCode(String.format(UiUtils.getString(R.string.old_net_prebuild_bag_mark_str_h), bagBean.getLimitTypeCode(), "LY"));
                bagBean.setBagNoMark(String.format(UiUtils.getString(R.string.old_net_prebuild_bag_mark_str_h), bagBean.getLimitTypeCode(), UiUtils.getString(R.string.old_net_prebuild_distance_mark_type_swly)));
                break;
            case "HK":
                bagBean.setDestCode(String.format(UiUtils.getString(R.string.old_net_prebuild_bag_mark_str_h), bagBean.getLimitTypeCode(), "HK"));
                bagBean.setBagNoMark(String.format(UiUtils.getString(R.string.old_net_prebuild_bag_mark_str_h), bagBean.getLimitTypeCode(), UiUtils.getString(R.string.old_net_prebuild_distance_mark_type_swhk)));
                break;
        }
    }

    /**
     * Both values must match resources. TC, SN and LY each require the LY reference, while HK
     * pairs the SW province flag with the HK reference. Any other pair, or a null value, gives ""
     * (for example, SW with a reference that is neither LY nor HK).
     */
    public static String getDistanceType(String provinceTc, String refLimit) {
        if (TextUtils.equals(provinceTc, UiUtils.getString(R.string.old_net_prebuild_distance_tc)) && TextUtils.equals(refLimit, UiUtils.getString(R.string.old_net_prebuild_distance_ly))) {
            return "TC";
        } else if (TextUtils.equals(provinceTc, UiUtils.getString(R.string.old_net_prebuild_distance_sn)) && TextUtils.equals(refLimit, UiUtils.getString(R.string.old_net_prebuild_distance_ly))) {
            return "SN";
        } else if (TextUtils.equals(provinceTc, UiUtils.getString(R.string.old_net_prebuild_distance_sw)) && TextUtils.equals(refLimit, UiUtils.getString(R.string.old_net_prebuild_distance_ly))) {
            return "LY";
        } else if (TextUtils.equals(provinceTc, UiUtils.getString(R.string.old_net_prebuild_distance_sw)) && TextUtils.equals(refLimit, UiUtils.getString(R.string.old_net_prebuild_distance_hk))) {
            return "HK";
        }
        return "";
    }

    public static List<WeightPreBuildBagBean> tranToBuildBagReqList(List<WeightPreBuildBagBean> list) {
        // Builds new beans holding only bagNo, tempBagNo and waybillType for checked bags, so the
        // request objects are separate from the source list. Null or empty input yields an empty
        // list.
        List<WeightPreBuildBagBean> resultList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (WeightPreBuildBagBean bean : list) {
                if (bean.isChecked()) {
                    WeightPreBuildBagBean addBean = new WeightPreBuildBagBean();
                    addBean.setBagNo(bean.getBagNo());
                    addBean.setTempBagNo(bean.getTempBagNo());
                    addBean.setWaybillType(bean.getWaybillType());
                    resultList.add(addBean);
                }
            }
        }
        return resultList;
    }

    public static String getDestLimitNotMatchContent(String content, String limit, String dest) {
        // The passed content is returned as is when both limit and dest are set. Otherwise a
        // message names which value is empty, and the case where both are empty is checked first.
        if (TextUtils.isEmpty(limit)) {
            if (TextUtils.isEmpty(dest)) {
                content = UiUtils.getString(R.string.old_net_prebuild_waybill_limit_dest_empty_content);
            } else {
                content = UiUtils.getString(R.string.old_net_prebuild_waybill_limit_empty_content);
            }
        } else if (TextUtils.isEmpty(dest)) {
            content = UiUtils.getString(R.string.old_net_prebuild_waybill_dest_empty_content);
        }
        return content;
    }

    public static List<String> getSelectedBagIds(List<WeightPreBuildBagBean> bagData) {
        List<String> selectedBags = new ArrayList<>();
        // bagData must be non-null. Checked bags with an empty tempBagNo are skipped, so the
        // result can be shorter than the number of checked bags.
        for (WeightPreBuildBagBean bean : bagData) {
            if (bean.isChecked() && !TextUtils.isEmpty(bean.getTempBagNo())) {
                selectedBags.add(bean.getTempBagNo());
            }
        }
        return selectedBags;
    }

    /**
     * T68逻辑：根据T68开关和路盘标示返回时效代码
     */
    public static String getWaybillLimitCode(WaybillEntity waybillEntity, String routePlanFlag) {
        // All three conditions are needed: the flag is "1", the T68 switch is on, and the route
        // code is exactly "T68". Otherwise the sort code is returned, which may be null.
        if ("1".equals(routePlanFlag) && CheckOpenUtils.getInstance().getLuopanRouteT68Switch() && "T68".equals(waybillEntity.getRouteCode())) {
            return "T68";
        } else {
            return waybillEntity.getSortCode();
        }
    }

    public static PrebuildDistanceRuleEntity getDistanceRuleForPkg(String city, String limit, String dest, String buildBagReference) {
        // Here city, limit, dest and reference fill the last four query arguments and the first
        // two are null.
        PrebuildDistanceRuleEntity entity = DaoUtils.getPrebuildDistanceRuleManager().getRuleForBagOrWaybill(null, null, city, limit, dest, buildBagReference);
        return entity;
    }
}
