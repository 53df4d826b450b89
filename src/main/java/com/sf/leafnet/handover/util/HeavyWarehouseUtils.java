/*
 * Collects the waybills from a heavy-warehouse query into one static list, each marked with scan
 * tag "0". It then re-enables scanning on HandoverScanActivity and opens HeavyWarehouseActivity
 * with the task code. The list is shared process-wide and each result only appends to it, so call
 * clearList first if earlier entries must not remain.
 */
package com.sf.leafnet.handover.util;

import android.content.Intent;

import com.sf.leafnet.handover.bean.HeavyWarehouseDetailBean;
import com.sf.leafnet.handover.view.HandoverScanActivity;
import com.sf.leafnet.handover.view.HeavyWarehouseActivity;

import java.util.ArrayList;
import java.util.List;

public class HeavyWarehouseUtils {

    private static final List<HeavyWarehouseDetailBean> detailBeanList = new ArrayList<>();

    /**
     * 查询重货仓运单列表结果处理
     */
    public static void onQueryHeavyWarehouseResult(String heavyTaskCode, List<String> waybillList, HandoverScanActivity activity) {
        HandoverScanActivity.canScan = true;
        for (String waybillNo : waybillList) {
            HeavyWarehouseDetailBean detailBean = new HeavyWarehouseDetailBean();
            detailBean.setWaybillNo(waybillNo);
            detailBean.setScanTag("0");
            detailBeanList.add(detailBean);
        }
        Intent intent = new Intent(activity, HeavyWarehouseActivity.class);
        intent.putExtra("heavy_task_code", heavyTaskCode);
        activity.startActivity(intent);
    }

    public static List<HeavyWarehouseDetailBean> getDetailBeanList() {
        // Returns the live list, not a copy, so changes by any caller are visible to every later
        // reader.
        return detailBeanList;
    }

    public static void clearList(){
        detailBeanList.clear();
    }
}
