/*
 * Checks a waybill tag against the pre-dispatch-not-released marker, blocking pickup-info viewing
 * and giving the matching tip text.
 */
package com.sf.leafnet.query.util;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.query.R;

public class QueryUtils {

    //预调度未放行
    private static final String PRENOTPASS = "preNotPass";

    /**
     * 是否禁止获取揽件信息
     */
    public static boolean disallowCheckReceiveInfo(String tag) {
        return PRENOTPASS.equals(tag);
    }

    /**
     * 根据标识获取不允许查看揽件信息的提示
     */
    public static String getDisallowTipsForTag(String tag) {
        if (PRENOTPASS.equals(tag)) {
            return UiUtils.getString(R.string.query_show_info_disallow_pre);
        }
        // Any other tag, including null, has no tip.
        return "";
    }

    /**
     * 是否预调度未放行单号 的标识
     */
    public static boolean isPreNotPassWaybill(String tag) {
        return PRENOTPASS.equals(tag);
    }
}
