/*
 * Caches the planned-loading rules of vehicle load tasks and checks waybills against them.
 * isFuseLoadInfoSuccess or cacheLoadCargo rebuild two maps keyed by destination department code,
 * one holding comma-joined aging types and one holding comma-joined cargo codes, and then derive
 * the detail list from the cargo map. The map getters and the split helpers read that state back
 * for display. The verify methods and getLoadStowageByDest ignore these maps and walk
 * OMCSVehicleTaskCache.getOmcsLoadTaskBeans() directly, matching a waybill's route and location
 * codes against each LimitAndCargoRes. All state lives in one lazily created instance that every
 * caller of getInstance shares.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.StowageDetailBean;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能描述： 计划装载功能工具类
 *
 */
public class OMCSStowageUtils {
    private final static String TAG = "OMCSStowageUtils";
    // 单例对象
    private static OMCSStowageUtils mStowageUtils;

    // 时效限制规则Map
    private final HashMap<String, String> mTHashMap = new HashMap<>();

    // 装载清单
    private final HashMap<String, String> mLoadInfoHashMap = new HashMap<>();

    // 装载清单
    private final List<StowageDetailBean> mDetailBeanList = new ArrayList<>();

    // 装载清单数据bean
    private final List<OMCSVehicleLoadTaskDto> mLoadTaskInfos = new ArrayList<>();

    /**
     * Lazy singleton; synchronized so two threads racing on the first call cannot each build an
     * instance.
     */
    public static synchronized OMCSStowageUtils getInstance() {
        if (mStowageUtils == null) {
            mStowageUtils = new OMCSStowageUtils();
        }
        return mStowageUtils;
    }

    public List<OMCSVehicleLoadTaskDto> getLoadTaskInfos() {
        // Returns the live field rather than a copy, so the next call to isFuseLoadInfoSuccess
        // clears and refills what the caller holds.
        return mLoadTaskInfos;
    }

    /**
     * 缓存各去向的时效限制和装载清单
     *
     * @return true 获取到去向数据， false 未获取到去向数据
     */
    public boolean isFuseLoadInfoSuccess(List<OMCSVehicleLoadTaskDto> taskDtos) {
        // All four collections are cleared before the null check, so a null argument also wipes
        // the previous cache before returning false.
        mLoadInfoHashMap.clear();
        mTHashMap.clear();
        mLoadTaskInfos.clear();
        mDetailBeanList.clear();

        if (null == taskDtos) {
            return false;
        }
        // Every dto is kept here, including those whose limit list is null and which add nothing
        // to the maps below.
        mLoadTaskInfos.addAll(taskDtos);
        for (OMCSVehicleLoadTaskDto dto : taskDtos) {
            if (dto.getLimitAndCargoList() == null) {
                continue;
            }

            // 先获取t规则
            StringBuilder rule = new StringBuilder();
            // For each destination, rule collects every aging type of every entry (duplicates
            // kept) and loadInfos collects each non-blank cargo code. For entries with aging types
            // [X, Y] and [X] and cargo codes "A" and blank, this gives rule "X,Y,X" and loadInfos
            // "A".
            StringBuilder loadInfos = new StringBuilder();
            for (OMCSVehicleLoadTaskDto.LimitAndCargoRes res : dto.getLimitAndCargoList()) {
                if (null != res.getAgingTypes() && !res.getAgingTypes().isEmpty()) {
                    for (String string : res.getAgingTypes()) {
                        rule.append(string).append(",");
                    }
                }
                if (StringUtil.isNotBlank(res.getCargoCode())) {
                    loadInfos.append(res.getCargoCode()).append(",");
                }
            }

            if (loadInfos.length() > 0) {
                // Drops the trailing comma left by the append loop; an empty builder is left as
                // "".
                loadInfos.replace(loadInfos.length() - 1, loadInfos.length(), "");
            }
            if (rule.length() > 0) {
                rule.replace(rule.length() - 1, rule.length(), "");
            }
            // Both maps get an entry even when the strings are empty, and a later dto with the
            // same destination code overwrites the earlier one.
            mLoadInfoHashMap.put(dto.getDestDeptCode(), loadInfos.toString());
            mTHashMap.put(dto.getDestDeptCode(), rule.toString());
        }
        //  没取到去向的数据,直接返回失败
        if (0 == mTHashMap.size() && 0 == mLoadInfoHashMap.size()) {
            return false;
        }
        initDetailList();
        return true;
    }

    /**
     * 缓存各去向的时效限制和装载清单
     *
     * @return true 获取到去向数据， false 未获取到去向数据
     */
    public boolean cacheLoadCargo(List<RfOmcsVehicleLoadTaskBean> taskBeans) {
        // Same aggregation as isFuseLoadInfoSuccess for the other task bean type, but
        // mLoadTaskInfos is neither cleared nor filled here, so it keeps whatever the last
        // isFuseLoadInfoSuccess call stored.
        mLoadInfoHashMap.clear();
        mTHashMap.clear();
        mDetailBeanList.clear();

        if (null == taskBeans) {
            return false;
        }

        for (RfOmcsVehicleLoadTaskBean bean : taskBeans) {
            if (bean.getLimitAndCargoList() == null) {
                continue;
            }

            // 先获取t规则
            StringBuilder rule = new StringBuilder();
            StringBuilder loadInfos = new StringBuilder();
            for (RfOmcsVehicleLoadTaskBean.LimitAndCargoRes res : bean.getLimitAndCargoList()) {
                if (null != res.getAgingTypes() && !res.getAgingTypes().isEmpty()) {
                    for (String string : res.getAgingTypes()) {
                        rule.append(string).append(",");
                    }
                }
                if (StringUtil.isNotBlank(res.getCargoCode())) {
                    loadInfos.append(res.getCargoCode()).append(",");
                }
            }

            if (loadInfos.length() > 0) {
                loadInfos.replace(loadInfos.length() - 1, loadInfos.length(), "");
            }
            if (rule.length() > 0) {
                rule.replace(rule.length() - 1, rule.length(), "");
            }
            mLoadInfoHashMap.put(bean.getDestDeptCode(), loadInfos.toString());
            mTHashMap.put(bean.getDestDeptCode(), rule.toString());
        }
        //  没取到去向的数据,直接返回失败
        if (0 == mTHashMap.size() && 0 == mLoadInfoHashMap.size()) {
            return false;
        }
        initDetailList();
        return true;
    }

    /**
     * 功能描述: 装载清单转列表
     */

    private void initDetailList() {
        // Rows follow HashMap iteration order, not input order. Destinations whose cargo string is
        // empty get no row, so isHasStowage can be false even after a successful cache call.
        mDetailBeanList.clear();
        for (Map.Entry<String, String> stringStringEntry : mLoadInfoHashMap.entrySet()) {
            if (TextUtils.isEmpty(stringStringEntry.getValue())) {
                continue;
            }
            StowageDetailBean detailBean = new StowageDetailBean();
            detailBean.setDestCode(stringStringEntry.getKey());
            detailBean.setStowageDetail(stringStringEntry.getValue());
            mDetailBeanList.add(detailBean);
        }
    }

    /**
     * 拼接非空的去向代码，用“/”分隔
     *
     * @return 拼接后的去向，全为空时返回空串
     */
    public String getDestString(String destCode, String destCode2, String destCode3) {
        // Joins the non-blank codes with "/", adding a separator only when text is already
        // present. For example, ("A", " ", "C") gives "A/C" and (null, "", "B") gives "B".
        StringBuilder destCodeBuilder = new StringBuilder();
        if (StringUtil.isNotBlank(destCode)) {
            destCodeBuilder.append(destCode);
        }
        if (StringUtil.isNotBlank(destCode2)) {
            if (StringUtil.isNotBlank(destCodeBuilder.toString())) {
                destCodeBuilder.append("/");
            }
            destCodeBuilder.append(destCode2);
        }
        if (StringUtil.isNotBlank(destCode3)) {
            if (StringUtil.isNotBlank(destCodeBuilder.toString())) {
                destCodeBuilder.append("/");
            }
            destCodeBuilder.append(destCode3);
        }
        // The builder is blank only when all three inputs were blank, and in that case "" is
        // returned.
        return StringUtil.isNotBlank(destCodeBuilder.toString()) ? destCodeBuilder.toString() : "";
    }

    public List<StowageDetailBean> getmDetailBeanList() {
        return mDetailBeanList;
    }

    public boolean isHasStowage() {
        // True when at least one destination had a non-empty cargo-code string in the last cache
        // call.
        return !mDetailBeanList.isEmpty();
    }

    /**
     * Builds one display row per limit entry of the first cached task whose destination equals
     * destCode. It returns an empty list when the cache is empty, no task matches, or the matched
     * task has no entries.
     */
    public List<LoadPlanBean> getLoadStowageByDest(String destCode) {
        List<LoadPlanBean> beanList = new ArrayList<>();
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            // 若存在多个装载去向一致的情况，目前取找到的第一个
            RfOmcsVehicleLoadTaskBean matchedDto = null;
            for (RfOmcsVehicleLoadTaskBean loadTaskBean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
                if (TextUtils.equals(loadTaskBean.getDestDeptCode(), destCode)) {
                    matchedDto = loadTaskBean;
                    break;
                }
            }

            if (matchedDto == null || matchedDto.getLimitAndCargoList() == null || matchedDto.getLimitAndCargoList().isEmpty()) {
                Log.w(TAG, "matchedDto is null, or matchedDto.getLimitAndCargoList is empty");
                return beanList;
            }

            for (RfOmcsVehicleLoadTaskBean.LimitAndCargoRes res : matchedDto.getLimitAndCargoList()) {
                LoadPlanBean planBean = new LoadPlanBean();
                StringBuilder planText = new StringBuilder();
                if (res.getAgingTypes() != null && !res.getAgingTypes().isEmpty()) {
                    // List.toString gives "[X, Y]"; removing the brackets leaves "X, Y", which
                    // follows the route label, and the br markup then puts the cargo line on its
                    // own line.
                    planText.append(UiUtils.getString(R.string.vehicle_stowage_route)).append(res.getAgingTypes().toString().replace("[", "").replace("]", "")).append("<br></br>");
                }
                if (!TextUtils.isEmpty(res.getCargoCode())) {
                    planText.append(UiUtils.getString(R.string.vehicle_stowage_dest)).append(res.getCargoCode());
                }
                // A row is added even when the entry has neither aging types nor a cargo code, in
                // which case its plan text is "".
                planBean.setDestCode(destCode);
                planBean.setLoadPlan(planText.toString());
                beanList.add(planBean);
            }
        }
        return beanList;
    }

    /**
     * 功能描述: 获取去向的装载清单
     */

    public String getLoadInfoByDest(String destCode) {
        // Returns "" for an unknown destination; a known destination may also map to "" when it
        // had no cargo codes.
        if (mLoadInfoHashMap.containsKey(destCode)) {
            return mLoadInfoHashMap.get(destCode);
        }
        return "";
    }

    /**
     * 功能描述: 获取去向列表
     *
     * @return 去向列表
     */

    public List<String> getLoadDestList(String loadCargoList) {
        List<String> destList = new ArrayList<>();
        if (StringUtil.isNotBlank(loadCargoList)) {
            // The -1 limit keeps trailing empty items, so "A,,B," gives [A, , B, ]. Arrays.asList
            // returns a fixed-size list, so add or remove throws on a split result, while blank
            // input returns a growable empty ArrayList.
            destList = Arrays.asList(loadCargoList.split(",", -1));
        }
        return destList;
    }

    /**
     * 功能描述: 获取t规则
     */

    public String getLimitInfoByDest(String destCode) {
        // Returns "" for an unknown destination, the same as for a destination without aging
        // types.
        if (mTHashMap.containsKey(destCode)) {
            return mTHashMap.get(destCode);
        }
        return "";
    }

    /**
     * 功能描述: 获取t规则
     *
     * @return t规则列表
     */

    public List<String> getLimitList(String tList) {
        List<String> limitList = new ArrayList<>();
        if (StringUtil.isNotBlank(tList)) {
            // Same split rules as getLoadDestList: empty items are kept and the result is
            // fixed-size unless the input is blank.
            limitList = Arrays.asList(tList.split(",", -1));
        }
        return limitList;
    }

    /**
     * 功能描述: 转换用“，”拼接的去向
     */
    public static List<String> convertDestList(String destCodeList) {
        List<String> destCodes = new ArrayList<>();
        if (StringUtil.isNotBlank(destCodeList)) {
            // Blank input yields an empty list, so in the verify methods a cargo code of ""
            // matches no waybill, whereas a null cargo code matches every waybill.
            destCodes = Arrays.asList(destCodeList.split(",", -1));
        }
        return destCodes;
    }

    /**
     * 验证该运单是否符合该去向的计划装载限制：
     * 路由在限制的时效类型中，且区/县代码、目的中转场、网点代码任意一个在装载去向中即通过；
     * 任一限制通过即为符合。
     */
    public boolean verifyDestLimit(WaybillEntity entity, String destCode) {
        // The route code is checked against aging types, and the city, transit and department
        // codes are checked against cargo codes.
        String agingType = entity.getRouteCode();//路由
        String countyCode = entity.getCityCode();//区/县代码
        String transferCode = entity.getTransitCode();//目的中转场
        String receiveCode = entity.getDeptCode();//网点代码
        boolean isPackageNo = WayBillUtils.isPackageNo(entity.getWaybill());

        // Package numbers bypass the check only while the intercept switch is on; cage IDs below
        // always bypass it.
        if (isPackageNo && CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
            return true;
        }
        // 笼号不校验
        if (WayBillUtils.isCageID(entity.getWaybill())) {
            return true;
        }

        // 符合该去向 规则 运单可匹配任意一个限制，则为true
        boolean result = true;
        // 任一条件符合，即可
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            // 匹配目的地，若存在多个装载去向一致的情况，目前取找到的第一个
            RfOmcsVehicleLoadTaskBean matchedDto = null;
            // Only the first cached task with this destination is checked, even if later tasks
            // share it.
            for (RfOmcsVehicleLoadTaskBean loadTaskBean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
                if (TextUtils.equals(loadTaskBean.getDestDeptCode(), destCode)) {
                    matchedDto = loadTaskBean;
                    break;
                }
            }

            // No matching task, or a task without limits, means no restriction, so the waybill
            // passes. An empty cache also leaves result true.
            if (matchedDto == null || matchedDto.getLimitAndCargoList() == null || matchedDto.getLimitAndCargoList().isEmpty()) {
                Log.w(TAG, "matchedDto is null, or matchedDto.getLimitAndCargoList is empty");
                return result;
            }

            // Once limited entries exist the default flips to reject, and the waybill passes only
            // if at least one entry matches.
            result = false;
            for (RfOmcsVehicleLoadTaskBean.LimitAndCargoRes res : matchedDto.getLimitAndCargoList()) {
                boolean agingMatched = false;
                // An empty or null aging list accepts any route.
                if (res.getAgingTypes() != null && !res.getAgingTypes().isEmpty()) {
                    agingMatched = res.getAgingTypes().contains(agingType);
                } else {
                    agingMatched = true;
                }
                boolean cargoMatched;
                if (res.getCargoCode() != null) {
                    List<String> cargoCodeList = convertDestList(res.getCargoCode());
                    // && binds tighter than ||, so each code must be non-blank and listed. For
                    // cargo "D1,D2" with a blank county code and transit code "D2", the second
                    // clause makes this true.
                    cargoMatched = StringUtil.isNotBlank(countyCode) && cargoCodeList.contains(countyCode)
                            || StringUtil.isNotBlank(transferCode) && cargoCodeList.contains(transferCode)
                            || StringUtil.isNotBlank(receiveCode) && cargoCodeList.contains(receiveCode);
                } else {
                    cargoMatched = true;
                }
                // Both parts must hold within the same entry; an aging match in one entry and a
                // cargo match in another does not pass.
                result = (agingMatched && cargoMatched);
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 计划装载扩展，时效同时匹配路由和pis路由
     *
     * @param entity  运单对象
     * @param destCode 原目的地
     * @return 匹配到的目的地
     */
    public String verifyDestLimitExtend(WaybillEntity entity, String destCode) {
        // Unlike verifyDestLimit, an entry's aging types may match either the route code or the
        // PIS route code.
        String agingType = entity.getRouteCode();//路由
        String pisExTimeType = entity.getPisRouteCode();//pis路由
        String countyCode = entity.getCityCode();//区/县代码
        String transferCode = entity.getTransitCode();//目的中转场
        String receiveCode = entity.getDeptCode();//网点代码
        String waybillNo = entity.getWaybill();
        boolean isPackageNo = WayBillUtils.isPackageNo(waybillNo);

        // Package numbers keep their destination when the intercept switch is on or isXHPackageNo
        // accepts them.
        if (isPackageNo && (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()
                || WayBillUtils.isXHPackageNo(waybillNo))) {
            return destCode;
        }
        // i counts tasks that are null or have no limit entries, so that the end of the loop can
        // detect the case where no task is limited at all.
        int i = 0;
        String findDestCode = null;
        // 任一条件符合，即可
        // 匹配目的地，若存在多个去向都符合，取最后找到的一个，原目的地符合时优先返回原目的地
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            for (RfOmcsVehicleLoadTaskBean loadTaskBean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
                boolean result = false;
                if (loadTaskBean == null || loadTaskBean.getLimitAndCargoList() == null || loadTaskBean.getLimitAndCargoList().isEmpty()) {
                    Log.w(TAG, "matchedDto is null, or matchedDto.getLimitAndCargoList is empty");
                    // An unlimited task for the original destination returns it at once, so the
                    // original destination wins over any other match.
                    if (loadTaskBean != null && TextUtils.equals(loadTaskBean.getDestDeptCode(), destCode)) {
                        return destCode;
                    } else {
                        i++;
                    }
                } else {
                    for (RfOmcsVehicleLoadTaskBean.LimitAndCargoRes res : loadTaskBean.getLimitAndCargoList()) {
                        boolean agingMatched = false;
                        if (res.getAgingTypes() != null && !res.getAgingTypes().isEmpty()) {
                            agingMatched = res.getAgingTypes().contains(agingType) || res.getAgingTypes().contains(pisExTimeType);
                        } else {
                            agingMatched = true;
                        }
                        boolean cargoMatched;
                        if (res.getCargoCode() != null) {
                            List<String> cargoCodeList = convertDestList(res.getCargoCode());
                            cargoMatched = StringUtil.isNotBlank(countyCode) && cargoCodeList.contains(countyCode)
                                    || StringUtil.isNotBlank(transferCode) && cargoCodeList.contains(transferCode)
                                    || StringUtil.isNotBlank(receiveCode) && cargoCodeList.contains(receiveCode);
                        } else {
                            cargoMatched = true;
                        }
                        result = (agingMatched && cargoMatched);
                        if (result) {
                            break;
                        }
                    }
                }
                // A match on the original destination returns immediately. A match elsewhere is
                // remembered, and later matches overwrite it, so the last one found wins.
                if (result) {
                    if (TextUtils.equals(loadTaskBean.getDestDeptCode(), destCode)) {
                        return destCode;
                    } else {
                        findDestCode = loadTaskBean.getDestDeptCode();
                    }
                }
            }

            // 所有去向都没有限制时，沿用原目的地
            if (i == OMCSVehicleTaskCache.getOmcsLoadTaskBeans().size()) {
                return destCode;
            }
            return findDestCode;
        }
        // An empty task cache leaves the destination unchanged.
        return destCode;
    }

    /**
     * 集包件计划装载匹配去向
     *
     * @param entity  运单对象
     * @param destCode 原目的地
     * @return 匹配到的去向
     */
    public String verifyDestLimitWithPackage(WaybillEntity entity, String destCode) {
        // 分拣代码
        String agingType = entity.getSortCode();
        // 集包目的地代码
        String bagDestCode = entity.getBagDestCode();

        // 任一条件符合，即可
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            // Same selection rules as verifyDestLimitExtend, but the match uses the sort code and
            // the bag destination code instead of the route and location codes.
            String findDestCode = null;
            int i = 0;
            for (RfOmcsVehicleLoadTaskBean loadTaskBean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
                boolean result = false;
                if (loadTaskBean == null || loadTaskBean.getLimitAndCargoList() == null || loadTaskBean.getLimitAndCargoList().isEmpty()) {
                    Log.w(TAG, "matchedDto is null, or matchedDto.getLimitAndCargoList is empty");
                    if (loadTaskBean != null && TextUtils.equals(loadTaskBean.getDestDeptCode(), destCode)) {
                        return destCode;
                    } else {
                        i++;
                    }
                } else {
                    for (RfOmcsVehicleLoadTaskBean.LimitAndCargoRes res : loadTaskBean.getLimitAndCargoList()) {
                        // Both checks start as passed and each is applied only when the waybill
                        // has the code and the entry has the rule. A waybill with neither code
                        // therefore matches the first entry of any limited task.
                        boolean agingMatched = true;
                        boolean cargoMatched = true;
                        if (!TextUtils.isEmpty(agingType) && res.getAgingTypes() != null && !res.getAgingTypes().isEmpty()) {
                            agingMatched = res.getAgingTypes().contains(agingType);
                        }

                        if (!TextUtils.isEmpty(bagDestCode) && res.getCargoCode() != null) {
                            // Only the bag destination is compared with the cargo list, not the
                            // city, transit or department codes.
                            cargoMatched = convertDestList(res.getCargoCode()).contains(bagDestCode);
                        }
                        result = agingMatched && cargoMatched;
                        if (result) {
                            break;
                        }
                    }
                }
                if (result) {
                    if (TextUtils.equals(loadTaskBean.getDestDeptCode(), destCode)) {
                        return destCode;
                    } else {
                        findDestCode = loadTaskBean.getDestDeptCode();
                    }
                }
            }
            // 所有去向都没有限制时，沿用原目的地
            if (i == OMCSVehicleTaskCache.getOmcsLoadTaskBeans().size()) {
                return destCode;
            }

            // Null when some task was limited but none matched.
            return findDestCode;
        }
        return destCode;
    }

    /**
     * 寻找与集包目的地一致的装载去向
     *
     * @param entity 运单信息
     * @return 匹配到的去向，未匹配到时返回null
     */
    public String verifyDestWithContainer(WaybillEntity entity) {
        // 集包目的地代码
        String bagDestCode = entity.getBagDestCode();
        // Without a bag destination there is nothing to compare, so the method returns null.
        if (TextUtils.isEmpty(bagDestCode)) {
            return null;
        }

        // 任一去向一致，即可
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            // Limits are not consulted; the method only checks whether any cached task's
            // destination equals the bag destination and returns that code.
            for (RfOmcsVehicleLoadTaskBean loadTaskBean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
                if (TextUtils.equals(loadTaskBean.getDestDeptCode(), bagDestCode)) {
                    return bagDestCode;
                }
            }
        }
        return null;
    }
}
