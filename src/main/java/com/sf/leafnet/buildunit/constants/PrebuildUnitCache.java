/*
 * Caches pre-sort data in static volatile fields: one bag bean and a list of waybill entities,
 * stored and read directly through the accessors. clearData nulls both.
 */
package com.sf.leafnet.buildunit.constants;

import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;

/**
 * 预分拣的数据缓存
 */
public class PrebuildUnitCache {
    private static volatile PrebuildBagBean rfBagBean;

    public static PrebuildBagBean getRfBagBean() {
        return rfBagBean;
    }

    public static void setRfBagBean(PrebuildBagBean rfBagBean) {
        PrebuildUnitCache.rfBagBean = rfBagBean;
    }

    private static volatile ArrayList<WaybillEntity> waybillList;

    public static ArrayList<WaybillEntity> getWaybillList() {
        return waybillList;
    }

    public static void setWaybillList(ArrayList<WaybillEntity> waybillList) {
        PrebuildUnitCache.waybillList = waybillList;
    }

    public static void clearData() {
        if (rfBagBean != null) {
            rfBagBean = null;
        }
        if (waybillList != null) {
            // Empties the list object itself before dropping the reference. Any caller still
            // holding the list from getWaybillList will therefore see it empty too, not just stop
            // receiving it.
            waybillList.clear();
            waybillList = null;
        }
    }

}
