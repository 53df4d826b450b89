/*
 * Keeps the waybill entities and letter waybill numbers of the current bag-building step in static
 * fields, so screens can pass lists to each other without serialising them. The getters return the
 * same list object that was set, so a change made by one reader is seen by all. clearData drops
 * both references at once.
 */
package com.sf.leafnet.buildbag.constants;

import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;

public class BuildUnitCache {

    private static ArrayList<WaybillEntity> waybillList;

    private static ArrayList<String> letterWaybillList;

    /**
     * Private constructor: the class only has static members and is never instantiated.
     */
    private BuildUnitCache() {
    }


    public static ArrayList<WaybillEntity> getWaybillList() {
        return waybillList;
    }

    public static void setWaybillList(ArrayList<WaybillEntity> waybillList) {
        BuildUnitCache.waybillList = waybillList;
    }

    public static ArrayList<String> getLetterWaybillList() {
        return letterWaybillList;
    }

    public static void setLetterWaybillList(ArrayList<String> letterWaybillList) {
        BuildUnitCache.letterWaybillList = letterWaybillList;
    }

    /**
     * Both lists are set to null rather than emptied, so callers must null-check the getters after
     * a clear.
     */
    public static void clearData() {
        if (waybillList != null) {
            waybillList = null;
        }
        if (letterWaybillList != null) {
            letterWaybillList = null;
        }
    }
}
