/*
 * Holds static state for single-piece entry: one main waybill object and two sub-waybill lists,
 * shared by every caller in the process. The setters copy into these fixed containers instead of
 * replacing them. References obtained earlier from the getters therefore stay valid and see later
 * updates. Nothing here resets the main waybill, and passing null keeps its previous values.
 */
package com.sf.leafnet.handover.util;

import com.sf.basebiz.bean.WayBillNoAndWeight;

import java.util.ArrayList;
import java.util.List;

/**
 * 单件录入时主单缓存   其它页面不要使用这个类
 */
public class MainWaybillNoCache {
    /**
     * The object itself is never replaced; setMainWaybillNo overwrites its properties one by one.
     */
    private final static WayBillNoAndWeight mainWaybillNo = new WayBillNoAndWeight();    //主单号
    private final static List<String> subWaybillList = new ArrayList<>();   //当前主单号下所有子单号
    private final static List<WayBillNoAndWeight> subWaybillWeightList = new ArrayList<>();   //当前主单号下所有子单号重量

    /**
     * 更新主单号缓存对象中的属性
     */
    public static void setMainWaybillNo(WayBillNoAndWeight mainWayBill) {
        // A null argument is ignored, so the previous main waybill stays cached. Only the
        // properties listed below are copied.
        if (mainWayBill != null) {
            mainWaybillNo.setVolume(mainWayBill.getVolume());
            mainWaybillNo.setScanTime(mainWayBill.getScanTime());
            mainWaybillNo.setSubWaybillNoList(mainWayBill.getSubWaybillNoList());
            mainWaybillNo.setWeight(mainWayBill.getWeight());
            mainWaybillNo.setWaybillNo(mainWayBill.getWaybillNo());
            mainWaybillNo.setWeightType(mainWayBill.getWeightType());
            mainWaybillNo.setNoUploadFvp209Flag(mainWayBill.isNoUploadFvp209Flag());
            mainWaybillNo.setProductName(mainWayBill.getProductName());
            mainWaybillNo.setLightWeight(mainWayBill.getLightWeight());
            mainWaybillNo.setAccountantCode(mainWayBill.getAccountantCode());
            mainWaybillNo.setSubMomFlag(mainWayBill.getSubMomFlag());
        }
    }


    /**
     * 获取当前主单号对象
     */
    public static WayBillNoAndWeight getMainWaybillNo() {
        // Returns the shared cached instance rather than a copy, so a caller's changes alter the
        // cache itself.
        return mainWaybillNo;
    }


    /**
     * 设置子单号
     */
    public static void setSubWaybillList(List<String> subWaybillNoList) {
        // Cleared before copying, so null or an empty list empties the cache instead of keeping
        // the old sub waybills.
        subWaybillList.clear();
        if (subWaybillNoList != null && !subWaybillNoList.isEmpty()) {
            subWaybillList.addAll(subWaybillNoList);
        }
    }

    /**
     * 获取子单号
     */
    public static List<String> getSubWaybillList() {
        // Returns the live cached list; the next setSubWaybillList call changes its contents under
        // the caller.
        return subWaybillList;
    }


    /**
     * 设置子单单号和重量
     */
    public static void setSubWaybillWeightList(List<WayBillNoAndWeight> subWaybillWeightNoList) {
        // Same clear-then-copy rule as setSubWaybillList: null or empty input leaves the list
        // empty.
        subWaybillWeightList.clear();
        if (subWaybillWeightNoList != null && !subWaybillWeightNoList.isEmpty()) {
            subWaybillWeightList.addAll(subWaybillWeightNoList);
        }
    }

    /**
     * 获取子单号及重量
     */
    public static List<WayBillNoAndWeight> getSubWaybillWeightList() {
        return subWaybillWeightList;
    }
}
