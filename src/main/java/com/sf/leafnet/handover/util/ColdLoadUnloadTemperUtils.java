/*
 * Static helpers for cold-chain loading and unloading: a process-wide cached temperature, a
 * platform temperature query that fills that cache, and helpers that name cold storage areas, show
 * them as up to three tabs and filter waybills by area. temperatureInfo is the only shared state.
 * The setters replace it directly, queryPlatformTemperature replaces it from its success callback
 * when the reply parses, and clearTemperatureInfo resets it to null. Area types are the strings
 * "1", "2" and "3", which map to the freeze, save and normal names and to the left, middle and
 * right tabs.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.bean.coldContral.ColdReportDate;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VehicleTemperatureInfo;
import com.sf.leafnet.handover.bean.WarehouseTemperatureResp;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColdLoadUnloadTemperUtils {

    private static final String TAG = "ColdLoadUnloadTemperUtils";

    /**
     * This is null until a setter runs and again after clearTemperatureInfo. getTemperatureInfo
     * returns it as is, so callers must handle null.
     */
    private static VehicleTemperatureInfo temperatureInfo;

    public static VehicleTemperatureInfo getTemperatureInfo() {
        return temperatureInfo;
    }

    public static VehicleTemperatureInfo getTempForUnVirtureCar(String cold){


        // Leaves the cached temperatureInfo alone. It wraps only the temperature of the first
        // ColdReportCache entry whose cold type equals cold, and returns null when no entry
        // matches.
        VehicleTemperatureInfo temperatureInfo = null;
        for (ColdReportDate coldReportDate : ColdReportCache.coldReportDates) {
            if (TextUtils.equals(cold, coldReportDate.getColdType())) {
                temperatureInfo = new VehicleTemperatureInfo();
                temperatureInfo.setTemperature(coldReportDate.getTemp());
                break;
            }
        }
        return  temperatureInfo;
    }

    public static void setTemperatureInfo(WarehouseTemperatureResp warehouseTemperatureResp) {
        // The cache is replaced before the null check, so a null response leaves an empty
        // VehicleTemperatureInfo rather than the previous value. Otherwise the minimum temperature
        // becomes the temperature.
        temperatureInfo = new VehicleTemperatureInfo();
        if (warehouseTemperatureResp == null) {
            return;
        }
        temperatureInfo.setTemperature(warehouseTemperatureResp.getMinTemp());
        temperatureInfo.setDeviceCode(warehouseTemperatureResp.getDeviceCode());
    }
    public static void setTemperatureInfo(String temperature){
        // Only the temperature is set; the device code stays unset.
        temperatureInfo = new VehicleTemperatureInfo();
        temperatureInfo.setTemperature(temperature);

    }

    public static void clearTemperatureInfo() {
        temperatureInfo = null;
    }


    /**
     * 通过平台接口查询温度（和仓内不一样）冷链中心平台且操作部门代码是991001的
     */
    public static void queryPlatformTemperature(String srcDeptCode) {
        // A request goes out only when ColdtrayEmpUtils reports a cold department and srcDeptCode
        // equals "991001". In every other case the cache is left unchanged.
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            if ("991001".equals(srcDeptCode)) {
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("orgCode", UserInfo.getOrgCode());
                // The result reaches the cache only through the onSuccess callback below; this
                // overload, which also carries headers, leaves the cache unchanged.
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "dt900Service/queryPlatformTemperature", requestParams, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, List<ExtraBean> headers, Object response) {

                    }

                    @Override
                    public void onSuccess(int code, Object response) {
                        //只有当能成功解析成接口返回的实体类时才进行更新，否则算接口查询失败
                        try {
                            // If parsing throws, the exception is only logged and the previous
                            // cache stays. If parsing yields null, setTemperatureInfo leaves an
                            // empty info object.
                            WarehouseTemperatureResp bean = GsonUtil.obj2Bean(response, WarehouseTemperatureResp.class);

                            ColdLoadUnloadTemperUtils.setTemperatureInfo(bean);

                        } catch (Exception e) {
                            Log.i(TAG, "queryPlatformTemperature() success but exception come out: " + e);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg, String error) {
                        // On failure the cache is not touched; the error is only logged.
                        Log.e(TAG, " queryPlatformTemperature() fail, errorCode=" + msg + ", msg=" + error);
                    }
                });
            }
        }
    }

    /**
     * 把接口返回的库区列表和集点原有的库区列表合并在一起
     */
    public static List<String> getColdAreaList(List<String> mWarehouseMonitorTypeList, List<String> mMonitorTypes) {
        // Merges in place and returns the first list. When both lists are non-null, types from
        // mMonitorTypes that are missing from mWarehouseMonitorTypeList are appended to it.
        // Example: [1,3] and [2,3] gives [1,3,2]. If one list is null the other is returned, and
        // if both are null the result is null.
        if (mWarehouseMonitorTypeList == null) {
            return mMonitorTypes;
        } else if (mMonitorTypes == null) {
            return mWarehouseMonitorTypeList;
        } else {
            for (String type : mMonitorTypes) {
                if (!mWarehouseMonitorTypeList.contains(type)) {
                    mWarehouseMonitorTypeList.add(type);
                }
            }
        }
        return mWarehouseMonitorTypeList;
    }

    /**
     * 更新库区布局
     *
     * @param warehouseMonitorType 若是车辆入仓就传空
     */
    public static void updateColdAreaLayout(TextView tvColdLeft, TextView tvColdMiddle, TextView tvColdRight, String warehouseMonitorType) {
        if (TextUtils.isEmpty(warehouseMonitorType)) {//为空时不更新布局,车辆入仓时传空
            return;
        }
        // Highlights the tab matching the type with the blue rounded background and white text,
        // and gives the other two no background and gray text. An unknown type changes nothing.
        switch (warehouseMonitorType) {
            case "1":
                tvColdLeft.setBackgroundResource(R.drawable.bg_blue_corner_40);
                tvColdMiddle.setBackground(null);
                tvColdRight.setBackground(null);

                tvColdLeft.setTextColor(UiUtils.getColor(com.sf.basebiz.R.color.white));
                tvColdMiddle.setTextColor(UiUtils.getColor(com.sf.basebiz.R.color.color666666));
                tvColdRight.setTextColor(UiUtils.getColor(com.sf.basebiz.R.color.color666666));
                break;
            case "2":
                tvColdMiddle.setBackgroundResource(R.drawable.bg_blue_corner_40);
                tvColdRight.setBackground(null);
                tvColdLeft.setBackground(null);

                tvColdMiddle.setTextColor(UiUtils.getColor(com.sf.basebiz.R.color.white));
                tvColdRight.setTextColor(UiUtils.getColor(com.sf.basebiz.R.color.color666666));
                tvColdLeft.setTextColor(UiUtils.getColor(com.sf.basebiz.R.color.color666666));
                break;
            case "3":
                tvColdRight.setBackgroundResource(R.drawable.bg_blue_corner_40);
                tvColdMiddle.setBackground(null);
                tvColdLeft.setBackground(null);

                tvColdRight.setTextColor(UiUtils.getColor(com.sf.basebiz.R.color.white));
                tvColdMiddle.setTextColor(UiUtils.getColor(com.sf.basebiz.R.color.color666666));
                tvColdLeft.setTextColor(UiUtils.getColor(com.sf.basebiz.R.color.color666666));
                break;
            default:
                break;
        }
    }

    public static void initColdAreaLayout(TextView tvColdLeft, TextView tvColdMiddle, TextView tvColdRight, List<String> mMonitorTypes) {
        // Shows one tab per type, left to right in list order. A null or empty list leaves every
        // tab unchanged.
        if (mMonitorTypes == null || mMonitorTypes.isEmpty()) {
            return;
        }
        switch (mMonitorTypes.size()) {
            // The default branch covers three or more types and uses only the first three. Sizes 1
            // and 2 hide the unused tabs, which keep any old text.
            default:
                tvColdLeft.setVisibility(View.VISIBLE);
                tvColdMiddle.setVisibility(View.VISIBLE);
                tvColdRight.setVisibility(View.VISIBLE);

                tvColdLeft.setText(getColdAreaNameWithType(mMonitorTypes.get(0)));
                tvColdMiddle.setText(getColdAreaNameWithType(mMonitorTypes.get(1)));
                tvColdRight.setText(getColdAreaNameWithType(mMonitorTypes.get(2)));
                break;
            case 2:
                tvColdLeft.setVisibility(View.VISIBLE);
                tvColdMiddle.setVisibility(View.VISIBLE);
                tvColdRight.setVisibility(View.GONE);

                tvColdLeft.setText(getColdAreaNameWithType(mMonitorTypes.get(0)));
                tvColdMiddle.setText(getColdAreaNameWithType(mMonitorTypes.get(1)));
                break;
            case 1:
                tvColdLeft.setVisibility(View.VISIBLE);
                tvColdMiddle.setVisibility(View.GONE);
                tvColdRight.setVisibility(View.GONE);

                tvColdLeft.setText(getColdAreaNameWithType(mMonitorTypes.get(0)));
                break;
        }
    }

    public static String getColdAreaNameWithType(String monitorType){
        // An empty or unknown type yields an empty name.
        if(TextUtils.isEmpty(monitorType)){
            return "";
        }
        switch (monitorType){
            case "1":
                return UiUtils.getString(R.string.cold_area_type_freeze);
            case "2":
                return UiUtils.getString(R.string.cold_area_type_save);
            case "3":
                return UiUtils.getString(R.string.cold_area_type_normal);
            default:
                return "";
        }
    }

    /**
     * 根据库区类型获取对应运单列表
     */
    public static List<ContentInfo> getWaybillByColdAreaType(List<ContentInfo> contentInfos, String monitorType){
        List<ContentInfo> contentInfoList = new ArrayList<>();
        // Returns a new list of entries whose monitor type equals monitorType, in input order. An
        // empty type or empty input gives an empty list.
        if(TextUtils.isEmpty(monitorType)||contentInfos.isEmpty()){
            return contentInfoList;
        }
        for(ContentInfo data : contentInfos){
            if(TextUtils.equals(monitorType,data.getMonitorType())){
                contentInfoList.add(data);
            }
        }
        return contentInfoList;
    }
}
