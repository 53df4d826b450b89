/*
 * Sends tracking events through SfGatherUtils.trackEvent. Each extra-data bean produces one event,
 * and each parent/child waybill scan produces one event. A scan event carries the scanned number,
 * its flow type, the group size and the current user's org and employee codes.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe 批量子母件上报GATHER
 *
 */
public class SonMotherSfGather {
    /**
     * 逐条上报额外数据
     * @param comReq
     */
    public static void extraMap(List<ExtraBean> comReq){
        // comReq must be non-null; each bean becomes its own event, and getObj must be non-null
        // since its toString is taken.
        for (ExtraBean bean :
                comReq) {
            Map<String, String> params = new HashMap<>();
            params.put("type", bean.getType());
            params.put("content", bean.getObj().toString());
            SfGatherUtils.trackEvent("ISS_EXT_1", "comReq", "comReq", params);
        }
    }

    /**
     * 子母件扫描时上报日志跟踪
     * @param waybillNos 选中的单号
     * @param type 揽件还是派件
     * @param fromCode scan跟autoSort区别点
     */
    public static void scanSonMotherMap(List<String> waybillNos,String waybill,String type,String fromCode){
        Map<String, String> params = new HashMap<>();
        params.put("wb", waybill);
        params.put("type", type);
        // The group size is sent as a decimal string, so a three-number list gives "3".
        params.put("total", waybillNos.size() + "");
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("empCode", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent("ISS_BATCH_WB_1", fromCode, fromCode, params);
    }
}
