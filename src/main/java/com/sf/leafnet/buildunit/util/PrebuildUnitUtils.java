/*
 * Static helpers for the pre-built bag screens that choose the add-waybill endpoint, look up bag
 * rules for a waybill in the local database, fill bag beans from those rules, and turn checked bag
 * beans into request, print and reprint beans. A second group runs the 24-cell sort grid: it
 * builds grid beans from temp-bag rows, finds cells by destination or emptiness, groups waybills
 * into per-destination batch requests, and posts inserts, removals and clears to the temp-bag
 * store. The build mode and team code come from preferences on every call, so a change made by
 * initBuildMode shows up at once in the request builders and in getPreTeamName.
 */
package com.sf.leafnet.buildunit.util;

import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WaybillTypeVerifyUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.PrebuildAddToBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildPrintBagBean;
import com.sf.leafnet.buildunit.bean.PrebuildSortGridBean;
import com.sf.leafnet.buildunit.bean.PrebuildSortWaybillInfo;
import com.sf.leafnet.dbres.entity.PrebuildDistanceRuleEntity;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.entity.PrebuildTempBagEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 预建包模块工具类
 */
public class PrebuildUnitUtils {
    /**
     * Used only by the empty-list log in transToGridList; the other logs here use the tag
     * "BuildUnitTag".
     */
    private static final String TAG = "RfPrebuildUnitUtils";

    /**
     * Maps the bag type to a relative endpoint path: "1" goes to the mix path, "4" to product, "2"
     * to sketchy and "5" to distance. buildBagType must be non-null, because a Java switch on a
     * null String throws NullPointerException.
     */
    public static String getRfUrlOfAddingWaybill(String buildBagType) {
        String url = "";
        switch (buildBagType) {
            case "1":
                url = "prepareBuildBag/addToBagMix";
                break;
            case "4":
                url = "prepareBuildBag/addToBagProduct";
                break;
            case "2":
                url = "prepareBuildBag/addToBagSketchy";
                break;
            case "5":
                url = "prepareBuildBag/addToBagDistance";
                break;
            default:
                // Any unknown type is logged and sent to the mix endpoint, so the caller always
                // gets a usable path.
                Log.e("BuildUnitTag", "getRfUrlOfAddingWaybill with unExpected bag type=" + buildBagType + ", return mixbag url");
                url = "prepareBuildBag/addToBagMix";
                break;
        }
        return url;
    }

    /**
     * Tries rule lookups from the narrowest key to the widest and returns the first hit. The
     * waybill's department code comes first, then its transit code, then its city code, and last
     * the addressee country code.
     */
    private static PrebuildRuleEntity getRuleForWaybillEx(WaybillEntity waybillEntity, String buildBagType) {
        // The waybill type is first converted by WaybillTypeVerifyUtils, so rules are matched on
        // its numeric type, not on the raw field.
        long waybillType = WaybillTypeVerifyUtils.getTypeByValue(waybillEntity.getWaybillType());
        // The limit code is always worked out as for type "1", whatever buildBagType is passed in,
        // so the T68 route override can apply here to every bag type.
        String waybillLimitCode = PrebuildUnitUtils.getWaybillLimitCode(waybillEntity, "1");
        PrebuildRuleEntity ruleEntity;

        ruleEntity = DaoUtils.getPrebuildRuleManager().getRuleForBagOrWaybillEx(waybillEntity.getDeptCode(), waybillLimitCode, null, null, buildBagType, waybillType);
        if (ruleEntity != null) {
            return ruleEntity;
        }
        ruleEntity = DaoUtils.getPrebuildRuleManager().getRuleForBagOrWaybillEx(waybillEntity.getTransitCode(), waybillLimitCode, null, null, buildBagType, waybillType);
        if (ruleEntity != null) {
            return ruleEntity;
        }
        ruleEntity = DaoUtils.getPrebuildRuleManager().getRuleForBagOrWaybillEx(waybillEntity.getCityCode(), waybillLimitCode, null, null, buildBagType, waybillType);
        if (ruleEntity != null) {
            return ruleEntity;
        }
        // The country lookup runs only when the country code is not exactly "CN", which includes a
        // null country. For a domestic waybill that missed all three lookups, the null from the
        // city lookup is returned.
        if (!"CN".equals(waybillEntity.getAddresseeCountryCode())) {
            return DaoUtils.getPrebuildRuleManager().getRuleForBagOrWaybillEx(waybillEntity.getAddresseeCountryCode(), waybillLimitCode, null, null, buildBagType, waybillType);
        }
        return ruleEntity;
    }

    /**
     * Public entry point that simply delegates to getRuleForWaybillEx.
     */
    public static PrebuildRuleEntity getRuleForWaybill(WaybillEntity waybillEntity, String buildBagType) {
        return PrebuildUnitUtils.getRuleForWaybillEx(waybillEntity, buildBagType);
    }

    /**
     * Uses the same department, transit and city cascade as getRuleForWaybillEx, but filters by
     * project id and has no country fallback. It returns null when all three lookups miss.
     */
    public static PrebuildRuleEntity getRuleForWaybillWithProId(WaybillEntity waybillEntity, String proId) {
        PrebuildRuleEntity ruleEntity;
        String waybillLimitCode = PrebuildUnitUtils.getWaybillLimitCode(waybillEntity, "1");

        ruleEntity = DaoUtils.getPrebuildRuleManager().getRuleForWaybillWithProId(waybillEntity.getDeptCode(), waybillLimitCode, proId);
        if (ruleEntity != null) {
            return ruleEntity;
        }
        ruleEntity = DaoUtils.getPrebuildRuleManager().getRuleForWaybillWithProId(waybillEntity.getTransitCode(), waybillLimitCode, proId);
        if (ruleEntity != null) {
            return ruleEntity;
        }
        ruleEntity = DaoUtils.getPrebuildRuleManager().getRuleForWaybillWithProId(waybillEntity.getCityCode(), waybillLimitCode, proId);

        return ruleEntity;
    }

    /**
     * Looks up the distance rule by the waybill's city code and its raw sort code. Unlike the
     * ordinary rule lookup, no T68 override is applied here.
     */
    public static PrebuildDistanceRuleEntity getDistanceRuleForWaybill(WaybillEntity waybillEntity) {
        PrebuildDistanceRuleEntity ruleEntity = null;
        String waybillLimitCode = waybillEntity.getSortCode();
        ruleEntity = DaoUtils.getPrebuildDistanceRuleManager().getRuleForBagOrWaybill(waybillEntity.getCityCode(), waybillLimitCode, null, null, null, null);
        return ruleEntity;
    }

    /**
     * Package-side lookup. The waybill-side keys are null, and matching uses the destination
     * province, city, limit type and waybill destination.
     */
    public static PrebuildDistanceRuleEntity getDistanceRuleForPkg(String destProvinceCode, String destCityCode, String limitType, String waybillDestCode) {
        return DaoUtils.getPrebuildDistanceRuleManager().getRuleForBagOrWaybill(null, null, destProvinceCode, destCityCode, limitType, waybillDestCode);
    }

    /**
     * Builds one request for each checked bag and skips unchecked ones. A null or empty input
     * gives an empty list, never null.
     */
    public static List<PrebuildBagReqBean> tranToBuildBagReqList(List<PrebuildBagBean> orignBeanList) {
        List<PrebuildBagReqBean> reqList = new ArrayList<PrebuildBagReqBean>();
        if (orignBeanList == null || orignBeanList.isEmpty()) {
            return reqList;
        }
        for (PrebuildBagBean bean : orignBeanList) {
            if (!bean.isChecked()) {
                continue;
            }
            PrebuildBagReqBean reqBean = new PrebuildBagReqBean();
            reqBean.setBagNo(bean.getBagNo());
            reqBean.setOrgCode(bean.getOrgCode());
            reqBean.setLimitTypeCode(bean.getLimitTypeCode());
            reqBean.setDestCode(bean.getDestCode());
            reqBean.setBuildBagType(bean.getBuildBagType());
            reqBean.setBagNoMark(bean.getBagNoMark());
            reqBean.setProjectName(bean.getProjectName());
            reqBean.setBaseRuleFlag(bean.getBaseRuleFlag());
            // The operator, mode and team are read from the logged-in user and from preferences at
            // call time, not taken from the bag bean.
            reqBean.setOperateEmpCode(UserInfo.getEmpCode());
            reqBean.setModel(PrebuildUnitUtils.getBuildMode());
            // Only mode 3 carries the stored team code. In other modes the team code is never set
            // on the request.
            if (PrebuildUnitUtils.getBuildMode() == 3) {
                reqBean.setTeamCode(PrebuildUnitUtils.getTeamCode());
            }
            reqBean.setWaybillType(bean.getWaybillType());
            reqList.add(reqBean);
        }
        return reqList;
    }

    /**
     * Builds the same fields, with the same checked filter, as tranToBuildBagReqList, for the
     * delete-bag request.
     */
    public static List<PrebuildBagReqBean> tranToDelBagReqList(List<PrebuildBagBean> orignBeanList) {
        List<PrebuildBagReqBean> reqList = new ArrayList<PrebuildBagReqBean>();
        if (orignBeanList == null || orignBeanList.isEmpty()) {
            return reqList;
        }
        for (PrebuildBagBean bean : orignBeanList) {
            if (!bean.isChecked()) {
                continue;
            }
            PrebuildBagReqBean reqBean = new PrebuildBagReqBean();
            reqBean.setBagNo(bean.getBagNo());
            reqBean.setOrgCode(bean.getOrgCode());
            reqBean.setLimitTypeCode(bean.getLimitTypeCode());
            reqBean.setDestCode(bean.getDestCode());
            reqBean.setBuildBagType(bean.getBuildBagType());
            reqBean.setBagNoMark(bean.getBagNoMark());
            reqBean.setProjectName(bean.getProjectName());
            reqBean.setBaseRuleFlag(bean.getBaseRuleFlag());
            reqBean.setOperateEmpCode(UserInfo.getEmpCode());
            reqBean.setModel(PrebuildUnitUtils.getBuildMode());
            if (PrebuildUnitUtils.getBuildMode() == 3) {
                reqBean.setTeamCode(PrebuildUnitUtils.getTeamCode());
            }
            reqBean.setWaybillType(bean.getWaybillType());
            reqList.add(reqBean);
        }
        return reqList;
    }

    /**
     * Single-bag form of the same mapping. Unlike the list versions it ignores isChecked, and
     * orignPrebuildBag must be non-null.
     */
    public static PrebuildBagReqBean tranToBuildBagReqBean(PrebuildBagBean orignPrebuildBag) {
        PrebuildBagReqBean reqBean = new PrebuildBagReqBean();
        reqBean.setBagNo(orignPrebuildBag.getBagNo());
        reqBean.setOrgCode(orignPrebuildBag.getOrgCode());
        reqBean.setLimitTypeCode(orignPrebuildBag.getLimitTypeCode());
        reqBean.setDestCode(orignPrebuildBag.getDestCode());
        reqBean.setBuildBagType(orignPrebuildBag.getBuildBagType());
        reqBean.setBagNoMark(orignPrebuildBag.getBagNoMark());
        reqBean.setProjectName(orignPrebuildBag.getProjectName());
        reqBean.setBaseRuleFlag(orignPrebuildBag.getBaseRuleFlag());
        reqBean.setOperateEmpCode(UserInfo.getEmpCode());
        reqBean.setModel(PrebuildUnitUtils.getBuildMode());
        if (PrebuildUnitUtils.getBuildMode() == 3) {
            reqBean.setTeamCode(PrebuildUnitUtils.getTeamCode());
        }
        reqBean.setWaybillType(orignPrebuildBag.getWaybillType());
        return reqBean;
    }

    /**
     * Builds one local waybill entity for each waybill number on the bag. A null or empty number
     * list gives an empty list.
     */
    public static ArrayList<WaybillEntity> getWaybillEntityList(PrebuildBagBean prebuildBag) {
        ArrayList<WaybillEntity> list = new ArrayList<WaybillEntity>();
        if (prebuildBag.getWaybillNoList() == null || prebuildBag.getWaybillNoList().size() <= 0) {
            return list;
        }
        for (String waybill : prebuildBag.getWaybillNoList()) {
            WaybillEntity entity = new WaybillEntity();
            entity.setWaybill(waybill);
            if (StringUtil.isNotBlank(prebuildBag.getBagNo())) {
                // A bag number starting with lowercase "e" is stored as the electronic bag number,
                // and any other non-blank number as the physical one. A blank bag number leaves
                // both fields unset.
                if (prebuildBag.getBagNo().startsWith("e")) {
                    entity.setElenicBagNo(prebuildBag.getBagNo());
                } else {
                    entity.setPhycalBagNo(prebuildBag.getBagNo());
                }
            }
            // A blank destination is stored as "" instead of null.
            entity.setBagDestCode(StringUtil.isNotBlank(prebuildBag.getDestCode()) ? prebuildBag.getDestCode() : "");
            entity.setIsUpload("1");//标记为已上传过去
            list.add(entity);
        }
        return list;
    }

    /**
     * Returns the index of the first bag whose waybill list contains waybillNo, or -1. sourceList
     * must be non-null, since it is dereferenced before any check. Bags with a null waybill list
     * are skipped.
     */
    public static int isAlreadyAddInList(String waybillNo, List<PrebuildBagBean> sourceList) {
        if (sourceList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < sourceList.size(); i++) {
            PrebuildBagBean bag = sourceList.get(i);
            if (bag.getWaybillNoList() == null) {
                continue;
            }
            if (bag.getWaybillNoList().contains(waybillNo)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills the bag's destination, limit and mark fields according to buildBagType. The type and
     * the user's org code are set first for every type. Type "1" needs a non-null ruleEntity and
     * type "5" needs a non-null distanceRuleEntity. Any other type gets only the type and org
     * code.
     */
    public static void initBagInfoForWaybill(String limiteType, WaybillEntity waybill, PrebuildBagBean bag,
                                             String buildBagType, boolean ifBaseRule, PrebuildRuleEntity ruleEntity, PrebuildDistanceRuleEntity distanceRuleEntity) {
        bag.setBuildBagType(buildBagType);
        bag.setOrgCode(UserInfo.getOrgCode());
        switch (buildBagType) {
            case "1":
                bag.setDestCode(ruleEntity.getBagDestCode());
                bag.setLimitTypeCode(ruleEntity.getBagLimitTypeCode());
                bag.setBagNoMark(ruleEntity.getBagNoMark());
                bag.setProjectName(ruleEntity.getPlanName());
                bag.setBagMapCode(ruleEntity.getBagMapCode());
                bag.setWaybillType(ruleEntity.getWaybillType());
                // The base-rule flag is only ever set to 1 here and never cleared. A bag built
                // without the base rule keeps whatever flag it already had, which
                // generatePrintBagList later reads to choose the print type.
                if (ifBaseRule) {
                    bag.setBaseRuleFlag(1);
                }
                break;
            case "4":
                // Product bags take the H prefix string followed by the limit type as their
                // destination. For limit "T4" that is the H string plus "T4", and the mark is
                // looked up from the same limit.
                bag.setDestCode(UiUtils.getString(R.string.prebuild_bag_H) + limiteType);
                bag.setLimitTypeCode(limiteType);
                bag.setBagNoMark(getProductMarkForLimit(limiteType));
                break;
            case "5":
                initDistanceBagBean(bag, limiteType, distanceRuleEntity);
                break;
            case "2":
                // Only the first character of the city code is used. For city "ABC" and limit
                // "T4", the destination is H + "T4" + split char + "A". If the city or limit is
                // empty, the bag's destination fields stay unset.
                if (!TextUtils.isEmpty(waybill.getCityCode()) & !TextUtils.isEmpty(limiteType)) {
                    String destCity = String.valueOf(waybill.getCityCode().charAt(0));
                    bag.setDestCode(UiUtils.getString(R.string.prebuild_bag_H) + limiteType + UiUtils.getString(R.string.prebuild_bag_dest_split_char) + destCity);
                    bag.setLimitTypeCode(limiteType);
                    bag.setBagNoMark(limiteType + UiUtils.getString(R.string.prebuild_bag_dest_split_char) + destCity + UiUtils.getString(R.string.prebuild_bag_H_CN));
                }
                break;
            default:
                break;

        }
    }

    /**
     * Returns the index of the first bag with the same destination and the same waybill type, or
     * -1. TextUtils.equals treats two null destinations as equal.
     */
    public static int checkIndexOfSameDest(PrebuildBagBean bagCheck, List<PrebuildBagBean> sourceList) {
        if (bagCheck == null || sourceList == null || sourceList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < sourceList.size(); i++) {
            PrebuildBagBean bag = sourceList.get(i);
            if (TextUtils.equals(bag.getDestCode(), bagCheck.getDestCode()) && bag.getWaybillType() == bagCheck.getWaybillType()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the product mark string for T1, T4, T6, T8 or T77. Null or any other limit gives "".
     */
    public static String getProductMarkForLimit(String limitType) {
        String markStr = "";
        if (limitType == null) {
            return markStr;
        }
        switch (limitType) {
            case "T1":
                markStr = UiUtils.getString(R.string.prebuild_product_mark_t1);
                break;
            case "T4":
                markStr = UiUtils.getString(R.string.prebuild_product_mark_t4);
                break;
            case "T6":
                markStr = UiUtils.getString(R.string.prebuild_product_mark_t6);
                break;
            case "T8":
                markStr = UiUtils.getString(R.string.prebuild_product_mark_t8);
                break;
            case "T77":
                markStr = UiUtils.getString(R.string.prebuild_product_mark_t77);
                break;
            default:
                break;
        }
        return markStr;
    }

    /**
     * Any limit other than the T77 resource string is replaced by the T4 resource string. The
     * destination and mark below are then built from that replaced limit.
     */
    private static void initDistanceBagBean(PrebuildBagBean bag, String limiteType, PrebuildDistanceRuleEntity ruleEntity) {
        if (TextUtils.equals(limiteType, UiUtils.getString(R.string.prebuild_bag_limit_t77))) {
            bag.setLimitTypeCode(limiteType);
        } else {
            bag.setLimitTypeCode(UiUtils.getString(R.string.prebuild_bag_limit_t4));
        }
        // ruleEntity must be non-null. Its province flag and build-bag reference choose one of the
        // four distance formats.
        String distanceRuleType = PrebuildUnitUtils.getDistanceType(ruleEntity.getProvinceFlag(), ruleEntity.getBuildBagReference());
        switch (distanceRuleType) {
            case "TC":
                // "TC" is the only case that puts the rule's destination city into the
                // destination, and it reuses the destination as the mark.
                bag.setDestCode(String.format(UiUtils.getString(R.string.prebuild_bag_mark_str), bag.getLimitTypeCode(), ruleEntity.getDestCityCode()));
                bag.setBagNoMark(bag.getDestCode());
                break;
            case "SN":
                bag.setDestCode(String.format(UiUtils.getString(R.string.prebuild_bag_mark_str_h), bag.getLimitTypeCode(), "SN"));
                bag.setBagNoMark(String.format(UiUtils.getString(R.string.prebuild_bag_mark_str_mix), bag.getLimitTypeCode(), UiUtils.getString(R.string.prebuild_distance_mark_type_snly)));
                break;
            case "HK":
                bag.setDestCode(String.format(UiUtils.getString(R.string.prebuild_bag_mark_str_h), bag.getLimitTypeCode(), "HK"));
                bag.setBagNoMark(String.format(UiUtils.getString(R.string.prebuild_bag_mark_str_mix), bag.getLimitTypeCode(), UiUtils.getString(R.string.prebuild_distance_mark_type_swhk)));

                break;
            case "LY":
                bag.setDestCode(String.format(UiUtils.getString(R.string.prebuild_bag_mark_str_h), bag.getLimitTypeCode(), "LY"));
                bag.setBagNoMark(String.format(UiUtils.getString(R.string.prebuild_bag_mark_str_mix), bag.getLimitTypeCode(), UiUtils.getString(R.string.prebuild_distance_mark_type_swly)));
                break;
            // An unmatched pair, where getDistanceType returns "", leaves the destination and mark
            // unset while the limit code is already written.
            default:
                break;
        }
    }

    /**
     * Compares the (region, process) pair with resource strings. The tc, sn and sw regions with
     * the ly process give "TC", "SN" and "LY", and sw with the hk process gives "HK". Any other
     * pair, including nulls, gives "".
     */
    public static String getDistanceType(String region, String process) {
        if (TextUtils.equals(region, UiUtils.getString(R.string.prebuild_distance_tc)) && TextUtils.equals(process, UiUtils.getString(R.string.prebuild_distance_ly))) {
            return "TC";
        }
        if (TextUtils.equals(region, UiUtils.getString(R.string.prebuild_distance_sn)) && TextUtils.equals(process, UiUtils.getString(R.string.prebuild_distance_ly))) {
            return "SN";
        }
        if (TextUtils.equals(region, UiUtils.getString(R.string.prebuild_distance_sw)) && TextUtils.equals(process, UiUtils.getString(R.string.prebuild_distance_ly))) {
            return "LY";
        }
        if (TextUtils.equals(region, UiUtils.getString(R.string.prebuild_distance_sw)) && TextUtils.equals(process, UiUtils.getString(R.string.prebuild_distance_hk))) {
            return "HK";
        }
        return "";
    }

    /**
     * Sorts the checked successful bags into reprint entries or new print entries. A bag whose
     * number is in ifAlreadyPrintedList goes to the reprint list with only its number and
     * destination. Any other checked bag gets one print entry for each response with the same bag
     * number.
     */
    public static void generatePrintBagList(ArrayList<PrebuildBagBean> addSuccessList, ArrayList<PrebuildPrintBagBean> printList, ArrayList<PrebuildPrintBagBean> rePrintList, List<String> ifAlreadyPrintedList, List<PrebuildAddToBagRespBean> addToBagRespList) {
        Iterator<PrebuildBagBean> itaSuccess = addSuccessList.iterator();
        while (itaSuccess.hasNext()) {
            PrebuildBagBean bag = itaSuccess.next();
            if (!bag.isChecked()) {
                continue;
            }
            // A null already-printed list means every checked bag is treated as a first print.
            if (ifAlreadyPrintedList != null && ifAlreadyPrintedList.contains(bag.getBagNo())) {
                PrebuildPrintBagBean printReBag = new PrebuildPrintBagBean();
                printReBag.setBagNo(bag.getBagNo());
                printReBag.setBagDest(bag.getDestCode());
                rePrintList.add(printReBag);
            } else {
                for (PrebuildAddToBagRespBean responseBag : addToBagRespList) {
                    if (!TextUtils.equals(bag.getBagNo(), responseBag.getBagNo())) {
                        continue;
                    }
                    PrebuildPrintBagBean printBag = new PrebuildPrintBagBean();
                    printBag.setBagMarkNo(bag.getBagNoMark());
                    // Mix bags that are not flagged as base-rule, whether the flag is null or not
                    // 1, print as type "0". A mix bag with flag 1 prints as "1".
                    boolean mixOrNullStandard = "1".equals(bag.getBuildBagType()) && (bag.getBaseRuleFlag() == null || 1 != bag.getBaseRuleFlag().intValue());
                    // Distance bags whose destination starts with the H prefix string also print
                    // as "0". Every other bag prints with its own build type.
                    boolean distanceHBag = "5".equals(bag.getBuildBagType()) && (bag.getDestCode() != null && bag.getDestCode().startsWith(UiUtils.getString(R.string.prebuild_bag_H)));
                    if (mixOrNullStandard || distanceHBag) {
                        printBag.setBagType("0");
                    } else {
                        printBag.setBagType(bag.getBuildBagType());
                    }

                    printBag.setBagNo(bag.getBagNo());
                    printBag.setBagDest(bag.getDestCode());
                    try {
                        // The response count is a string. If it cannot be parsed, the error is
                        // logged and the entry is still added with its count left unset.
                        printBag.setCount(Integer.parseInt(responseBag.getCount()));
                    } catch (Exception e) {
                        Log.e("BuildUnitTag", "RfPrebuildUnitUtils, startBuildSuccessAct, bagcount parseint fail: " + responseBag.getCount());
                    }
                    printList.add(printBag);
                    // Printed bags are removed from addSuccessList through the iterator.
                    // Afterwards the list holds only unchecked bags, reprinted bags and checked
                    // bags that had no matching response.
                    itaSuccess.remove();
                }
            }
        }
    }

    /**
     * Always returns 24 grid beans numbered 0 to 23, so an empty or null input still gives a full,
     * empty grid.
     */
    public static List<PrebuildSortGridBean> transToGridList(List<PrebuildTempBagEntity> waybillList) {
        List<PrebuildSortGridBean> gridList = new ArrayList<PrebuildSortGridBean>(24);
        for (int i = 0; i < 24; i++) {
            PrebuildSortGridBean gridBean = new PrebuildSortGridBean();
            gridBean.setCellNo(i);
            gridList.add(gridBean);
        }
        if (waybillList == null || waybillList.isEmpty()) {
            Log.e(TAG, "transToGridList with empty waybillList");
            return gridList;
        }

        // Each row is placed by its grid number, which is used as a list index, so it must lie in
        // 0 to 23. The cell's count rises by one for each row, and its destination is taken from
        // the last row read for that cell.
        for (PrebuildTempBagEntity waybill : waybillList) {
            //noinspection ConstantConditions
            PrebuildSortGridBean gridBean = gridList.get(waybill.getGridNo());
            if (gridBean == null) {
                gridBean = new PrebuildSortGridBean();
            }
            gridBean.setDestCode(waybill.getDestCode());
            gridBean.setCellNo(waybill.getGridNo());
            gridBean.setCount(gridBean.getCount() + 1);
            gridBean.setSelected(false);
        }
        return gridList;
    }

    /**
     * Returns the index of the first grid whose destination equals destCode, or -1. Null grids are
     * skipped, and a null destCode always gives -1.
     */
    public static int checkIndexOfSameDest(String destCode, List<PrebuildSortGridBean> gridList) {
        if (destCode == null || gridList == null || gridList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < gridList.size(); i++) {
            PrebuildSortGridBean grid = gridList.get(i);
            if (grid == null) {
                continue;
            }
            if (destCode.equals(grid.getDestCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first grid whose count is below 1, or -1 when every non-null grid
     * holds at least one waybill.
     */
    public static int checkFirstEmptyGrid(List<PrebuildSortGridBean> gridList) {
        if (gridList == null || gridList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < gridList.size(); i++) {
            PrebuildSortGridBean grid = gridList.get(i);
            if (grid == null) {
                continue;
            }
            if (grid.getCount() < 1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Count of waybills currently held in the temp-bag store.
     */
    public static int getWaybillCountInTempBag() {
        return DaoUtils.getPrebuildTempBagsManager().getWaybillCount();
    }

    /**
     * Limit value kept by the temp-bag store.
     */
    public static int getCountLimitInTempBag() {
        return DaoUtils.getPrebuildTempBagsManager().getCountLimit();
    }

    /**
     * Returns the temp-bag row stored for this waybill.
     */
    public static PrebuildTempBagEntity getWaybillInfo(String waybill) {
        return DaoUtils.getPrebuildTempBagsManager().getBagInfo(waybill);
    }

    /**
     * The clear is posted through UiUtils.postAsyncTask, not run inline on the caller's thread.
     */
    public static void clearTempBagDb() {
        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                DaoUtils.getPrebuildTempBagsManager().clearAllData();
            }
        });
    }

    /**
     * Joins the cell numbers of the selected grids with commas, so selected cells 2 and 5 give
     * "2,5". If nothing is selected the string is empty and clearGridsFormDb returns without
     * touching the database.
     */
    public static void clearSelectedGrids(List<PrebuildSortGridBean> gridList) {
        StringBuilder gridNosSb = new StringBuilder();
        for (PrebuildSortGridBean grid : gridList) {
            if (grid.isSelected()) {
                if (!TextUtils.isEmpty(gridNosSb)) {
                    gridNosSb.append(",");
                }
                gridNosSb.append(grid.getCellNo());
            }
        }
        clearGridsFormDb(gridNosSb.toString(), null);
    }

    /**
     * Skips the database call only when both the list and the range are empty. Unlike the other
     * temp-bag writes here, it runs directly on the calling thread.
     */
    public static void clearGridsFormDb(String gridNos, String gridNoRange) {
        if (TextUtils.isEmpty(gridNos) && TextUtils.isEmpty(gridNoRange)) {
            return;
        }
        DaoUtils.getPrebuildTempBagsManager().clearSelectedGrids(gridNos, gridNoRange);
    }

    /**
     * The insert is posted through UiUtils.postAsyncTask, not run inline.
     */
    public static void addToTempBagDb(PrebuildTempBagEntity tempBagEntity) {
        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                DaoUtils.getPrebuildTempBagsManager().insertWaybillToTempBag(tempBagEntity);
            }
        });
    }

    /**
     * The removal is posted through UiUtils.postAsyncTask, not run inline.
     */
    public static void removeFromTempBagDb(String waybill) {
        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                DaoUtils.getPrebuildTempBagsManager().removeWaybill(waybill);
            }
        });
    }

    public static List<PrebuildTempBagEntity> getWaybillsByGridNo(int gridNo) {
        return DaoUtils.getPrebuildTempBagsManager().getWaybillsByGridNo(gridNo);
    }

    /**
     * Groups waybills into one batch request for each destination code. Each new destination takes
     * the next unused number from newBagNoList. newBagNoList must be non-null once the first new
     * destination is seen.
     */
    public static List<PrebuildBatchGridReqBean> tranToBuildGridReqList(List<PrebuildTempBagEntity> orignWaybillList, List<String> newBagNoList) {
        List<PrebuildBatchGridReqBean> reqList = new ArrayList<PrebuildBatchGridReqBean>();
        if (orignWaybillList == null || orignWaybillList.isEmpty()) {
            return reqList;
        }
        int i = 0;
        for (int index = 0; index < orignWaybillList.size(); index++) {
            PrebuildTempBagEntity orignWaybill = orignWaybillList.get(index);

            boolean ifDestHasContained = false;
            // Scans the requests built so far, so each waybill costs time in proportion to the
            // number of distinct destinations already seen.
            for (PrebuildBatchGridReqBean reqBean : reqList) {
                if (TextUtils.equals(reqBean.getDestCode(), orignWaybill.getDestCode())) {
                    ifDestHasContained = true;
                    List<PrebuildSortWaybillInfo> sortWaybillInfoList = reqBean.getWaybillNos();
                    if (sortWaybillInfoList == null) {
                        sortWaybillInfoList = new ArrayList<PrebuildSortWaybillInfo>();
                    }
                    PrebuildSortWaybillInfo waybill = new PrebuildSortWaybillInfo();
                    waybill.setWaybillNo(orignWaybill.getWaybillNo());
                    waybill.setOriginalDestCode(orignWaybill.getOriginalDestCode());
                    sortWaybillInfoList.add(waybill);
                    reqBean.setWaybillNos(sortWaybillInfoList);
                    break;
                }
            }

            // Once the new bag numbers run out, waybills with a not-yet-seen destination are
            // dropped. With waybills A to X, B to Y, C to X and bag numbers [b1], the result is
            // one request b1 for X holding A and C, and B is left out.
            if (!ifDestHasContained) {
                if (i < newBagNoList.size()) {
                    PrebuildBatchGridReqBean reqBean = new PrebuildBatchGridReqBean();
                    reqBean.setBagNo(newBagNoList.get(i));
                    reqBean.setLimitTypeCode(orignWaybill.getLimitTypeCode());
                    reqBean.setDestCode(orignWaybill.getDestCode());
                    // Every batch request is sent with build type "1" and bag status "1", whatever
                    // the waybills' own types are.
                    reqBean.setBuildBagType("1");
                    reqBean.setBagStatus("1");
                    reqBean.setBagNoMark(orignWaybill.getBagNoMark());
                    reqBean.setProjectName(orignWaybill.getProjectName());
                    reqBean.setBaseRuleFlag(orignWaybill.getBaseRuleFlag());

                    List<PrebuildSortWaybillInfo> waybillList = new ArrayList<PrebuildSortWaybillInfo>();
                    PrebuildSortWaybillInfo waybill = new PrebuildSortWaybillInfo();
                    waybill.setWaybillNo(orignWaybill.getWaybillNo());
                    waybill.setOriginalDestCode(orignWaybill.getOriginalDestCode());
                    waybillList.add(waybill);
                    reqBean.setWaybillNos(waybillList);
                    reqList.add(reqBean);
                    i = i + 1;
                }
            }
        }
        return reqList;
    }

    /**
     * If both destination and limit are empty, the dest-empty resource is returned. If only the
     * destination is empty, the limit-empty resource is returned. If only the limit is empty, the
     * dest-empty resource is returned. When both are present, contentEx is returned unchanged.
     */
    public static String getDestLimitNotMatchContent(String contentEx, String bagDest, String limitCode) {
        String contentStr = contentEx;
        if (TextUtils.isEmpty(bagDest)) {
            if (TextUtils.isEmpty(limitCode)) {
                contentStr = UiUtils.getString(R.string.prebuild_waybill_limit_dest_empty_content);
            } else {
                contentStr = UiUtils.getString(R.string.prebuild_waybill_limit_empty_content);
            }
        } else if (TextUtils.isEmpty(limitCode)) {
            contentStr = UiUtils.getString(R.string.prebuild_waybill_dest_empty_content);
        }
        return contentStr;
    }

    /**
     * When the advanced team switch reads 0 and the stored mode is 3, it resets to mode 1 and
     * clears the stored team id and name. Any other state is left as it is.
     */
    public static void initBuildMode() {
        if (CheckOpenUtils.getInstance().getAdvBuildTeamSwitch() == 0) {
            if (PrebuildUnitUtils.getBuildMode() == 3) {
                PreferenceUtils.putInt("key_pre_mode", 1);
                PreferenceUtils.putString("key_pre_team_id", "");
                PreferenceUtils.putString("key_pre_team_name", "");
            }
        }
    }

    /**
     * Stored build mode, which defaults to 1 when unset.
     */
    public static int getBuildMode() {
        return PreferenceUtils.getInt("key_pre_mode", 1);
    }

    /**
     * False only in mode 3 with no stored team id. Every other mode counts as ready.
     */
    public static boolean isTeamModelHasId() {
        return PrebuildUnitUtils.getBuildMode() != 3
                || (PrebuildUnitUtils.getBuildMode() == 3 && !TextUtils.isEmpty(PrebuildUnitUtils.getTeamCode()));
    }

    public static String getTeamCode() {
        return PreferenceUtils.getString("key_pre_team_id", "");
    }

    /**
     * Mode 2 shows the multi label. Mode 3 shows the stored team name when one exists. Every other
     * case, including mode 3 without a name, shows the single label.
     */
    public static String getPreTeamName() {
        int mode = PrebuildUnitUtils.getBuildMode();
        String name = UiUtils.getString(R.string.prebuild_mode_single);
        if (mode == 2) {
            name = UiUtils.getString(R.string.prebuild_mode_multi);
        } else if (mode == 3 && !TextUtils.isEmpty(PreferenceUtils.getString("key_pre_team_name"))) {
            name = PreferenceUtils.getString("key_pre_team_name");
        }
        return name;
    }

    /**
     * Uses the waybill's sort code. For type "1", when the T68 switch is on and the route code is
     * "T68", "T68" is used instead.
     */
    public static String getWaybillLimitCode(WaybillEntity wEntity, String buildBagType) {
        String waybillLimitCode = wEntity.getSortCode();
        if ("1".equals(buildBagType)) {
            if (CheckOpenUtils.getInstance().getLuopanRouteT68Switch() && "T68".equals(wEntity.getRouteCode())) {
                waybillLimitCode = "T68";
            }
        }
        return waybillLimitCode;
    }

    /**
     * Returns the index of the single checked bag, -1 when none is checked or the list is null or
     * empty, and -2 as soon as a second checked bag is found. With checks at 1 and 3, it returns
     * -2 at index 3.
     */
    public static int checkTempBagCouldBind(List<PrebuildBagBean> tempBagList) {
        int indexChecked = -1;
        if (tempBagList == null || tempBagList.isEmpty()) {
            return indexChecked;
        }
        int countChecked = 0;
        for (int i = 0; i < tempBagList.size(); i++) {
            if (tempBagList.get(i).isChecked()) {
                indexChecked = i;
                countChecked = countChecked + 1;
            }
            if (countChecked >= 2) {
                return -2;
            }
        }
        return indexChecked;
    }

    /**
     * Returns true for a null or empty list and ignores unchecked bags. It returns false at the
     * first checked bag with an empty RFID.
     */
    public static boolean checkTempBagHasAllBind(List<PrebuildBagBean> tempBagList) {
        boolean isAllBind = true;
        if (tempBagList == null || tempBagList.isEmpty()) {
            return isAllBind;
        }
        for (int i = 0; i < tempBagList.size(); i++) {
            if (!tempBagList.get(i).isChecked()) {
                continue;
            }
            if (TextUtils.isEmpty(tempBagList.get(i).getRfid())) {
                isAllBind = false;
                return isAllBind;
            }
        }
        return isAllBind;
    }
}
