/*
 * Holds one main waybill and its sub-waybill lists in static fields so that screens can share
 * them. setMainWaybillNo copies fields into one fixed object, so a reference from getMainWaybillNo
 * stays valid and sees later updates; a null argument keeps the previous values. The two list
 * setters clear and refill fixed lists, so null or empty input empties them. The getters return
 * those live lists, so changes made by a caller change the cache.
 */
package com.sf.leafnet.util;

import com.sf.basebiz.bean.WayBillNoAndWeight;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 父运单和子运单信息缓存
 * Class Name  : MainWaybillNoCache.java
 * Package     : com.sf.leafnet.util
 **/
public class MainWaybillNoCache {
    /**
     * Never reassigned; only its fields change.
     */
    private static final WayBillNoAndWeight mainWaybillNo = new WayBillNoAndWeight();
    private static final List<String> subWaybillList = new ArrayList<>();
    private static final List<WayBillNoAndWeight> subWaybillWeightList = new ArrayList<>();

    public static void setMainWaybillNo(WayBillNoAndWeight info) {
        if (info != null) {
            mainWaybillNo.setVolume(info.getVolume());
            mainWaybillNo.setScanTime(info.getScanTime());
            mainWaybillNo.setSubWaybillNoList(info.getSubWaybillNoList());
            mainWaybillNo.setWeight(info.getWeight());
            mainWaybillNo.setWaybillNo(info.getWaybillNo());
            mainWaybillNo.setWeightType(info.getWeightType());
            mainWaybillNo.setNoUploadFvp209Flag(info.isNoUploadFvp209Flag());
            mainWaybillNo.setProductName(info.getProductName());
            mainWaybillNo.setNcFlag(info.getNcFlag());
            mainWaybillNo.setLightWeight(info.getLightWeight());
            mainWaybillNo.setAccountantCode(info.getAccountantCode());
            mainWaybillNo.setSubMomFlag(info.getSubMomFlag());
        }
    }

    public static WayBillNoAndWeight getMainWaybillNo() {
        return mainWaybillNo;
    }

    /**
     * Copies the elements, so later changes to the argument list do not reach the cache.
     */
    public static void setSubWaybillList(List<String> newSubWaybillList) {
        subWaybillList.clear();
        if (newSubWaybillList != null && !newSubWaybillList.isEmpty()) {
            subWaybillList.addAll(newSubWaybillList);

        }
    }

    public static List<String> getSubWaybillList() {
        return subWaybillList;
    }

    public static void setSubWaybillWeightList(List<WayBillNoAndWeight> newSubWaybillWeightList) {
        subWaybillWeightList.clear();
        if (newSubWaybillWeightList != null && !newSubWaybillWeightList.isEmpty()) {
            subWaybillWeightList.addAll(newSubWaybillWeightList);

        }
    }

    public static List<WayBillNoAndWeight> getSubWaybillWeightList() {
        return subWaybillWeightList;
    }
}
