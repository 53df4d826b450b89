/*
 * Asks the server whether an upgrade of this app is available. checkOpsVersion posts the package
 * name, app type and version code, with the user's employee, org and city codes as headers. It
 * then converts the reply to OpsUpdateBean and hands either the bean or a BaseException to
 * CheckCallBack.
 */
package com.sf.leafnet.utils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.OpsUpdateBean;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckApkVersionUtils {

    private static CheckApkVersionUtils apkVersionUtils;

    private CheckApkVersionUtils() {
    }

    /**
     * Synchronized lazy singleton; the class keeps no per-call state, so one instance serves every
     * caller.
     */
    public static synchronized CheckApkVersionUtils getInstance() {
        if (apkVersionUtils == null) {
            apkVersionUtils = new CheckApkVersionUtils();
        }
        return apkVersionUtils;
    }

    public interface CheckCallBack {
        void onResult(OpsUpdateBean bean, BaseException exception);
    }

    /**
     * ops升级自查
     */
    public void checkOpsVersion(CheckCallBack callBack) {
        HashMap params = new HashMap<>();
        params.put("packageName", UiUtils.getPackageName());
        params.put("appType", "2");
        params.put("versionCode", AppInfoUtils.getVersionCode());
        String httpUrl = "appSgsProxy/upgrade";
        Map<String, String> header = new HashMap<>();
        // The header values are read from UserInfo at call time, so they reflect whichever user is
        // set when the check runs.
        header.put("sgs-username",UserInfo.getEmpCode());
        header.put("sgs-netcode",UserInfo.getOrgCode());
        header.put("sgs-distcode",UserInfo.getCityCode());
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + httpUrl, params, header, new ICallBack2() {
            @Override
            public void onSuccess(int tag, Object obj) {
                OpsUpdateBean bean = null;
                // A null reply or a failed conversion both leave bean null, and the finally block
                // still calls back, so callers can receive (null, null) and must check the bean
                // themselves.
                try {
                    bean = obj != null ? GsonUtil.obj2Bean(obj, OpsUpdateBean.class) : null;
                } catch (Exception e) {
                    Log.e("MainAppTag", "checkOpsVersion() success but exception e: " + e);
                } finally {
                    if (callBack != null) {
                        callBack.onResult(bean, null);
                    }
                }
            }

            @Override
            public void onFailed(int tag, String error, String desc) {
                if (callBack != null) {
                    // Request failures arrive as error and desc, are wrapped in a BaseException
                    // and are passed with a null bean.
                    BaseException baseException = new BaseException(error, desc);
                    callBack.onResult(null, baseException);
                }
            }

            @Override
            public void onSuccess(int tag, List<ExtraBean> list, Object obj) {
            }
        });
    }
}
