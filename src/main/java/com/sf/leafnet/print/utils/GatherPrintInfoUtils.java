/*
 * Reports one print event to the SfGatherUtils tracker, with printer identity, print type, content
 * and paper type plus the current date, time, device fingerprint, app version, operator and IMEI.
 */
package com.sf.leafnet.print.utils;

import android.os.Build;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.xlog.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 采集打印相关信息
 */
public class GatherPrintInfoUtils {
    /**
     * The same static map is reused on every call and cleared first, so no key from a previous
     * print carries over.
     */
    private static Map<String, String> gatherMap = new HashMap<>();
    private static final String EVENT_PRINT_INFO_001 = "EVENT_PRINT_001";//打印事件

    /**
     * 采集打印信息
     * @param mac 打印机macId
     * @param deviceType 打印机型号
     * @param printType 打印类型
     * @param content 打印内容
     * @param paperType 纸张类型
     * @param printerName 打印机名称
     * @param printerAsset 打印机固定资产号
     */
    public static void gatherPrintInfo(String mac, String deviceType, String printType, String content, String paperType, String printerName, String printerAsset) {
        gatherMap.clear();
        gatherMap.put("printer_asset", printerAsset);// 打印机固定资产号
        gatherMap.put("printer_mac", mac);// 打印机的MAC地址
        gatherMap.put("printer_model", deviceType);// 打印机型号
        gatherMap.put("printer_name", printerName);// 打印机名称
        gatherMap.put("print_type", printType);// 打印类型
        gatherMap.put("print_content", content);// 打印内容
        // Date and time each read the clock separately, so on a boundary they can come from
        // adjacent instants.
        gatherMap.put("print_date", DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat2()));// 打印日期
        gatherMap.put("print_time", DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat8()));// 打印具体时间
        gatherMap.put("bar_version", Build.FINGERPRINT);// bar版本
        gatherMap.put("app_version", AppInfoUtils.getVersionName());// 应用版本
        gatherMap.put("operator_name", UserInfo.getUserName());// 登录工号
        gatherMap.put("imei", DeviceUtil.getIMEI(AppContext.getAppContext()));// imei编号
        gatherMap.put("paper_type", paperType); // 打印纸规格
        // The assignment inside the argument replaces gatherMap with the map addBasePropertyGather
        // returns, and the next call clears and refills that one.
        SfGatherUtils.trackEvent(EVENT_PRINT_INFO_001,"","", gatherMap = SfGatherUtils.addBasePropertyGather((HashMap) gatherMap));
    }
}
