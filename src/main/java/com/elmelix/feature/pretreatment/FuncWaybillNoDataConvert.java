/*
 * For each of the master, branch and back waybill numbers present as non-empty strings, adds a
 * formatted form from CloudPrintUtils.formatBillNumber under the Blank suffix and a split list
 * under the List suffix. Absent or empty numbers add neither key.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import com.elmelix.common.util.CloudPrintUtils;
import com.elmelix.log.PrintLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 运单号转换处理
 */
public class FuncWaybillNoDataConvert implements FuncAdapter {

    @Override
    public Map<String, Object> apply(Map<String, Object> dataMap) {
        // 转换运单格式
        if (dataMap.containsKey("masterWaybillNo") && !TextUtils.isEmpty((String) dataMap.get("masterWaybillNo"))) {
            dataMap.put("masterWaybillNoBlank", CloudPrintUtils.formatBillNumber((String) dataMap.get("masterWaybillNo")));
            // For numbers that are not 15 characters long, the List key is still added, with a
            // null value.
            dataMap.put("masterWaybillNoList", waybillNo2Array((String) dataMap.get("masterWaybillNo")));
        }
        if (dataMap.containsKey("branchWaybillNo") && !TextUtils.isEmpty((String) dataMap.get("branchWaybillNo"))) {
            dataMap.put("branchWaybillNoBlank", CloudPrintUtils.formatBillNumber((String) dataMap.get("branchWaybillNo")));
            dataMap.put("branchWaybillNoList", waybillNo2Array((String) dataMap.get("branchWaybillNo")));
        }
        if (dataMap.containsKey("backWaybillNo") && !TextUtils.isEmpty((String) dataMap.get("backWaybillNo"))) {
            dataMap.put("backWaybillNoBlank", CloudPrintUtils.formatBillNumber((String) dataMap.get("backWaybillNo")));
            dataMap.put("backWaybillNoList", waybillNo2Array((String) dataMap.get("backWaybillNo")));
        }
        return dataMap;
    }


    /**
     * 将15位运单号按 2、3、3、3、4 位拆分为数组
     * 如果不符合规则 返回null
     */
    private static List<String> waybillNo2Array(String waybillNo) {
        // The length check ensures every substring bound is valid. For example, "123456789012345"
        // gives [12, 345, 678, 901, 2345].
        if (TextUtils.isEmpty(waybillNo)) return null;
        if (waybillNo.length() != 15) return null;
        List<String> data = null;
        try {
            data = new ArrayList<String>(5);
            data.add(waybillNo.substring(0, 2));
            data.add(waybillNo.substring(2, 5));
            data.add(waybillNo.substring(5, 8));
            data.add(waybillNo.substring(8, 11));
            data.add(waybillNo.substring(11, 15));
        } catch (Exception e) {
            PrintLogger.d(String.format("[运单转数组失败] [TemplateDataEngine] [waybillNo2Array] [waybillNo = %s, Exception = %s]", waybillNo, e.getLocalizedMessage()));
            return null;
        }
        return data;
    }
}
