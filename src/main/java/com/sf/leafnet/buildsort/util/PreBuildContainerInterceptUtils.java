/*
 * Groups intercepted waybills into display tabs, and also keeps a shared static
 * PlanBuildBagSubmitResp and finds the mother waybill in a warning list. getInterceptGroup fills a
 * map supplied by the caller, keyed by tab title, in one of three ways chosen by type: by
 * intercept name, by handle type, or by whether all sub-waybills are scanned.
 */
package com.sf.leafnet.buildsort.util;

import android.text.TextUtils;

import com.sf.basebiz.bean.MixBuildBagWaybillBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.InterceptWaybillBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreBuildContainerInterceptUtils {
    public static PlanBuildBagSubmitResp submitResp;
    public static PlanBuildBagSubmitResp getSubmitResp() {
        return submitResp;
    }

    public static void setSubmitResp(PlanBuildBagSubmitResp submitResp) {
        PreBuildContainerInterceptUtils.submitResp = submitResp;
    }

    /**
     * Type 2 groups by intercept name, type 3 splits by handle type, and any other value splits by
     * scan state. showMap is filled in place and its keys are localized strings.
     */
    public static void getInterceptGroup(List<InterceptWaybillBean> warnList, int type,
                                          HashMap<String, List<InterceptWaybillBean>> showMap) {
        switch (type) {
            case 2:
                getLoadListMap(warnList, showMap);
                break;
            case 3:
                getOtherListMap(warnList, showMap);
                break;
            default:
                getSubMainListMap(warnList, showMap);

        }
    }

    /**
     * A bean with no sub-waybill list still appears under the all tab but in neither scan tab. A
     * scanned bean with an empty sub list counts as fully scanned.
     */
    private static void getSubMainListMap(List<InterceptWaybillBean> warnList, HashMap<String, List<InterceptWaybillBean>> showMap) {
        showMap.put(UiUtils.getString(R.string.pbc_intercept_build_tab_all), warnList);
        List<InterceptWaybillBean> allScanList = new ArrayList<>();
        List<InterceptWaybillBean> someScanList = new ArrayList<>();
        for (InterceptWaybillBean bean : warnList) {
            if (bean.getSubWaybillList() == null) {
                continue;
            }
            boolean mAllScan = bean.isScanned();
            if (!mAllScan) {
                someScanList.add(bean);
                continue;
            }
            for (InterceptWaybillBean subBean : bean.getSubWaybillList()) {
                if (!subBean.isScanned()) {
                    mAllScan = false;
                    break;
                }
            }
            if(mAllScan){
                allScanList.add(bean);
            }else{
                someScanList.add(bean);
            }
        }
        showMap.put(UiUtils.getString(R.string.pbc_intercept_build_tab_all_scan), allScanList);
        showMap.put(UiUtils.getString(R.string.pbc_intercept_build_tab_some_scan), someScanList);
    }

    /**
     * No all tab is added here: beans with handle type 3 go to one tab and every other bean to the
     * other.
     */
    private static void getOtherListMap(List<InterceptWaybillBean> warnList, HashMap<String, List<InterceptWaybillBean>> showMap) {
        List<InterceptWaybillBean> awsmList = new ArrayList<>();
        List<InterceptWaybillBean> otherList = new ArrayList<>();
        for (InterceptWaybillBean bean : warnList) {
            if (bean.getHandleType() == 3) {
                awsmList.add(bean);
                continue;
            }
            otherList.add(bean);
        }
        showMap.put(UiUtils.getString(R.string.pbc_intercept_build_tab_awsm), awsmList);
        showMap.put(UiUtils.getString(R.string.pbc_intercept_build_tab_other), otherList);
    }
    /**
     * The all tab holds warnList itself, not a copy. Each bean then joins the tab whose key equals
     * its intercept name, or starts a new one-item tab.
     */
    private static void getLoadListMap(List<InterceptWaybillBean> warnList, HashMap<String, List<InterceptWaybillBean>> showMap) {
        showMap.put(UiUtils.getString(R.string.pbc_intercept_build_tab_all), warnList);
        for (InterceptWaybillBean bean : warnList) {
            boolean isFind = false;
            for (Map.Entry<String, List<InterceptWaybillBean>> entry : showMap.entrySet()) {
                if (TextUtils.equals(entry.getKey(), bean.getInterceptName())) {
                    isFind = true;
                    entry.getValue().add(bean);
                    break;
                }
            }
            if (!isFind) {
                List<InterceptWaybillBean> childList = new ArrayList<>();
                childList.add(bean);
                showMap.put(bean.getInterceptName(), childList);
            }
        }
    }

    /**
     * Returns the first waybill number that WayBillUtils.isChildNo rejects, and "" for a null list
     * or when every number is a child number.
     */
    public static String getMomWaybillByNsConfigForBagBean(List<MixBuildBagWaybillBean> needWarnList) {
        if(needWarnList==null){
            return "";
        }
        for (MixBuildBagWaybillBean bean : needWarnList) {
            if (!WayBillUtils.isChildNo(bean.getWaybillNo())) {
                return bean.getWaybillNo();
            }
        }
        return "";
    }

    public static String getInterceptRequestURL() {
        return BuildConfigUtils.getInterceptUrl();
    }

    public static String getBuildRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
