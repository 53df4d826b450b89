/*
 * Lazily created singleton with two jobs. getCommonBarRecord builds the base barcode upload object
 * from the logged-in user's department and employee code and the current time. uploadReasonGather
 * reports emergency-handover exception reasons as tracked events chosen by an operation type code.
 */
package com.sf.offline.utils;

import android.text.TextUtils;

import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class OfflineVehicleOperateUtils {

    private static OfflineVehicleOperateUtils offlineUtils;

    private OfflineVehicleOperateUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized OfflineVehicleOperateUtils getInstance() {
        if (offlineUtils == null) {
            offlineUtils = new OfflineVehicleOperateUtils();
        }
        return offlineUtils;
    }

    private final String TAG = "OfflineVehicleOperateUtils";

    /**
     * 获取基础条码上传对象
     */
    public OfflineBarRecordBaseDto getCommonBarRecord() {

        // Each call returns a new object stamped with the current time, a fixed SN string and
        // upload type code 0.
        OfflineBarRecordBaseDto base = new OfflineBarRecordBaseDto();

        // 默认为当前网点
        base.setZoneCode(UserInfo.getDeptCode());
        // 设置当前登录工号
        base.setBarOprCode(UserInfo.getEmpCode());
        // 设置设备SN
        base.setBarSn("O2O-DDS-ISS");
        // 当前系统时间
        base.setBarScanTime(String.valueOf(DateUtil.getCurrentTime()));
        base.setBarUploadTypeCode((long) 0);
        return base;
    }

    /**
     * 紧急交接异常原因上传
     */
    public void uploadReasonGather(String carLabel, String reason, String type, String key) {
        // Collects operator, device, reason, time, date and car label into the event payload; time
        // and date come from two separate reads of the current time in two formats.
        Map<String, String> map = new HashMap<String, String>();
        //操作部门
        map.put("opreater_dept", UserInfo.getDeptCode());
        //操作人工号
        map.put("opreater_no", UserInfo.getEmpCode());
        //条码SN,扫码（蓝牙）设备唯一标识
        map.put("bar_id", DeviceUtil.getDevMd5());
        //物理资产号
        map.put("asset", DeviceUtil.getAssetNo());
        //异常原因
        map.put("reason", reason);
        //上传时间的时分秒
        map.put("time", DateUtil.getTime(DateUtil.getCurrentTime(), DateUtil.getDateFormat8()));
        //上传时间的年月日
        map.put("date",  DateUtil.getTime(DateUtil.getCurrentTime(), DateUtil.getDateFormat2()));
        //交接车辆的特征标签
        map.put("car_label", carLabel);
        // A null or empty type becomes 0 and falls to the default event, and non-numeric text
        // throws NumberFormatException: "36" sends the close-carriage event, "" sends the other
        // event.
        int typeInt = TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
        switch (typeInt) {
            //下载数据
            case 31:
                // The key is passed as both the second and third arguments of every event.
                SfGatherUtils.trackEvent("Emergency_Handover_Car_Download_001", key , key, map);
                break;
            //关闭车厢
            case 36:
                SfGatherUtils.trackEvent("Emergency_Handover_Car_Close_001", key , key, map);
                break;
            //打开车厢
            case 37:
                SfGatherUtils.trackEvent("Emergency_Handover_Car_Open_001", key , key, map);
                break;
            //正常装车
            case 30:
                SfGatherUtils.trackEvent("Emergency_Handover_Loading_001", key , key, map);
                break;
            default:
                SfGatherUtils.trackEvent("Emergency_Handover_Other_001", key , key, map);
        }

    }
}
