/*
 * Fetches the full list of custom entries from the build-unit server and caches it as a JSON
 * string in preferences under "key_custom_infos". The request is sent asynchronously with an empty
 * parameter map. Only the two-argument success callback stores anything, so failures leave any
 * earlier cached list in place. The utility is a lazily created singleton.
 */
package com.sf.leafnet.utils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.CustomInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

public class CustomBatchUtils {

    private static CustomBatchUtils customBatchUtils;
    private static final String TAG = "CustomBatchUtils";

    private CustomBatchUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static CustomBatchUtils getInstance() {
        if (customBatchUtils == null) {
            customBatchUtils = new CustomBatchUtils();
        }
        return customBatchUtils;
    }

    public void downloadCustomInfo() {
        //开关关闭时仅城市编码886继续下载
        if (!CheckOpenUtils.getInstance().getCustomBatchSwitch()&&!"886".equals(UserInfo.getCityCode())){
            // Downloads when the custom-batch switch is on, or when the city code is exactly "886"
            // even with the switch off; in every other case it returns.
            return;
        }
        ComRequestManager.sendPostHttpRequest(
                BuildConfigUtils.getBuildUnitUrl() + "extraBuildBag/getAllTheCustomsList",
                new HashMap<String, Object>(),
                new ICallBack2() {
                    @Override
                    public void onSuccess(int beanCode, Object object) {
                        if (object != null) {
                            try {
                                // The response object is turned into a typed list and then
                                // serialized again. A parse error is only logged, and the
                                // previously cached value stays.
                                List<CustomInfo> customInfoList= GsonUtil.obj2Array(object,
                                        new TypeToken<List<CustomInfo>>(){});
                                String customInfoListJson=GsonUtil.array2Json(customInfoList,CustomInfo.class);
                                PreferenceUtils.putString("key_custom_infos",customInfoListJson);
                            } catch (Exception e) {
                                Log.e(TAG, "exception: " + e);
                            }
                        } else {
                            Log.i(TAG, "downloadCustomInfo fail, return null");
                        }
                    }

                    // Errors are dropped silently, and the cached preference stays unchanged.
                    @Override
                    public void onFailed(int errorCode, String error, String msg) {

                    }

                    @Override
                    public void onSuccess(int beanCode, List<ExtraBean> extraBeans, Object object) {

                    }
                });
    }
}
