/*
 * Posts a package number and the user's org code to the build-unit service and turns the answer
 * into a BuildBagInfo for the caller. ComRequestManager sends the request. The anonymous
 * ICallBack2 sends both success forms into one parse step and maps every outcome to a single
 * onResultData call, with either data or an exception set.
 */
package com.sf.basebiz.net;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

/**
 * Looks up the (temporary) bag a package number stands for.
 */
public class NetQueryBuildBagInfoByPackageNoUtils {
    private static final String TAG = "NetQueryBuildBagInfo";
    /**
     * Created lazily in the synchronized getInstance. The object holds no other state, so all
     * callers share this one instance.
     */
    private static NetQueryBuildBagInfoByPackageNoUtils instance;

    private NetQueryBuildBagInfoByPackageNoUtils() {
    }

    public static synchronized NetQueryBuildBagInfoByPackageNoUtils getInstance() {
        if (instance == null) {
            instance = new NetQueryBuildBagInfoByPackageNoUtils();
        }
        return instance;
    }

    /**
     * Success gives the parsed bag; an answer that cannot be parsed is a failure with code "-1001".
     */
    public void onQueryBuildBagInfo(String packageNo, final BuildBagInfoCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        // The service takes the package number under the key bagNo.
        params.put("bagNo", packageNo);
        params.put("orgCode", UserInfo.getOrgCode());
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + Constants.URL_BUILD_UNIT_PACKAGE_INFO, params, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                BuildBagInfo info = null;
                try {
                    // Gson conversion may throw; the exception is logged, and the answer is then
                    // treated as unparseable through the null check below.
                    info = GsonUtil.obj2Bean(obj, BuildBagInfo.class);
                } catch (Exception e) {
                    Log.e(TAG, "onQueryBuildBagInfo parse json # e=" + e);
                }
                if (info == null) {
                    callBack.onResultData(false, null, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                } else {
                    callBack.onResultData(true, info, null);
                }
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraList, Object obj) {
                // The extra list is dropped, so answers with and without one are parsed the same
                // way.
                onSuccess(taskId, obj);
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                // The failure's code and message are passed on unchanged inside a BaseException,
                // with no data.
                callBack.onResultData(false, null, new BaseException(errorCode, errorMsg));
            }
        });
    }

    public interface BuildBagInfoCallBack {
        void onResultData(boolean isSuccess, BuildBagInfo data, BaseException e);
    }
}
