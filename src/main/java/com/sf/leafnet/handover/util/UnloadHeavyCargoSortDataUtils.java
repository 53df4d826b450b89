/*
 * Singleton that holds the routed sort info for heavy-cargo waybills during unloading, with a
 * parallel list of waybill numbers used to reject unknown lookups quickly. updateBeanList replaces
 * both lists from NetQueryRouteInterceptUtils, getRlsWaybillBeanByWaybill reads them, and
 * clearList empties them.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnloadHeavyCargoResp;
import com.sf.basebiz.net.NetQueryRouteInterceptUtils;
import com.sf.baseutils.ThreadPoolManager;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 卸货重货分拣道口，缓存获取路由之后，单号对应的信息；
 */
public class UnloadHeavyCargoSortDataUtils {
    private static final String TAG = "UnloadHeavyCargoSortDataU";

    private static final String LOAD_SORT_TAG = "load_sort";
    private static UnloadHeavyCargoSortDataUtils sortDataUtils;
    private final List<RlsWaybillBean> waybillBeanList = new ArrayList<>();
    private final List<String> waybillList = new ArrayList<>();


    public static synchronized UnloadHeavyCargoSortDataUtils getInstance() {
        if (null == sortDataUtils) {
            sortDataUtils = new UnloadHeavyCargoSortDataUtils();
        }
        return sortDataUtils;
    }

    public void startDownloadService() {
        try {
            // Cancels by LOAD_SORT_TAG before scheduling under the same tag. The first run is at
            // delay 0, then every 60 * 1000 ms, which is 60 s. Any exception is logged and not
            // rethrown.
            ThreadPoolManager.getInstance().cancelTask(LOAD_SORT_TAG, true);
            ThreadPoolManager.getInstance().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                }

            }, LOAD_SORT_TAG, 0, 60 * 1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
          Log.e(TAG, "startDownloadService catch exception: " + e);
        }
    }

    public void updateBeanList(List<UnloadHeavyCargoResp> readyList) {
        // Both lists are cleared first, then waybillList is passed into
        // getHeavyCargoRouteSortInfo. Lookups below succeed only for numbers present in
        // waybillList after this call.
        waybillBeanList.clear();
        waybillList.clear();
        waybillBeanList.addAll(NetQueryRouteInterceptUtils.getInstance().getHeavyCargoRouteSortInfo(readyList, waybillList));
    }

    public RlsWaybillBean getRlsWaybillBeanByWaybill(String waybill) {
        // Returns null early when either list is empty or the number is absent from waybillList,
        // which skips the scan over the beans.
        if (waybillBeanList.isEmpty() || waybillList.isEmpty() || !waybillList.contains(waybill)) {
            return null;
        }
        for (RlsWaybillBean bean : waybillBeanList) {
            // The first bean whose number bean matches the waybill is returned; later duplicates
            // are never reached.
            if (TextUtils.equals(waybill, bean.getNumberBean().getWaybill())) {
                return bean;

            }
        }
        return null;
    }

    public void clearList() {
        waybillBeanList.clear();
        waybillList.clear();
    }
}
