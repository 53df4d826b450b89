/*
 * Keeps process-wide build-unit data in static fields: a package list bean, a temporary package
 * list bean, a list of waybill entities, a list of string waybill entries and a single waybill
 * bean. Callers store objects with the setters and read them back with the getters. A getter
 * returns the very reference the setter stored, so changes made through it by one caller are seen
 * by every other caller. clearData drops all five fields, while clearTempListBeanData drops only
 * the temporary bean.
 */
package com.sf.leafnet.buildunit.constants;

import com.sf.leafnet.buildunit.bean.BuildUnitWaybillBean;
import com.sf.leafnet.buildunit.bean.PackageListBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;

public class BuildUnitCache {
    //定义构造
    private BuildUnitCache() {

    }

    /**
     * Holds the main package list. It stays null until setListBean is called and becomes null
     * again after clearData.
     */
    private static PackageListBean listBean;

    public static PackageListBean getListBean() {
        return listBean;
    }

    public static void setListBean(PackageListBean listBean) {
        BuildUnitCache.listBean = listBean;
    }

    private static ArrayList<WaybillEntity> waybillList;

    public static ArrayList<WaybillEntity> getWaybillList() {
        return waybillList;
    }

    public static void setWaybillList(ArrayList<WaybillEntity> waybillList) {
        BuildUnitCache.waybillList = waybillList;
    }

    //所有字件材料
    private static ArrayList<String> letterWaybillList;

    public static ArrayList<String> getLetterWaybillList() {
        return letterWaybillList;
    }

    public static void setLetterWaybillList(ArrayList<String> letterWaybillList) {
        BuildUnitCache.letterWaybillList = letterWaybillList;
    }

    /**
     * Nulls every field, including tempListBean and mWaybiilBean declared further down. The null
     * checks only skip fields that are already null; they change nothing about the result.
     */
    public static void clearData() {
        if (listBean != null) {
            listBean = null;
        }
        if (tempListBean != null) {
            tempListBean = null;
        }
        if (waybillList != null) {
            waybillList = null;
        }
        if (letterWaybillList != null) {
            letterWaybillList = null;
        }

        if (mWaybiilBean != null) {
            mWaybiilBean = null;
        }
    }


    /**
     * Kept apart from listBean so a second package list can be held and discarded without
     * disturbing the main one.
     */
    private static PackageListBean tempListBean;

    public static PackageListBean getTempListBean() {
        return tempListBean;
    }

    public static void setTempListBean(PackageListBean listBean) {
        tempListBean = listBean;
    }

    /**
     * Lets a caller drop only the temporary bean, leaving listBean, both lists and the waybill
     * bean in place.
     */
    public static void clearTempListBeanData() {
        if (tempListBean != null) {
            tempListBean = null;
        }
    }

    private static BuildUnitWaybillBean mWaybiilBean;

    public static BuildUnitWaybillBean getmWaybiilBean() {
        return mWaybiilBean;
    }

    public static void setmWaybiilBean(BuildUnitWaybillBean bean) {
        mWaybiilBean = bean;
    }
}
