/*
 * Builds and sends log-upload records for the feedback module. MyLogFileUploadListener receives
 * events from the log upload library. When an upload request ends, it turns the log path into an
 * ExceptionBean, serialises it with Gson and posts it to the common URL plus
 * checkup/uploadAppLogV1. The other events only show a toast. getUserTag builds a path-like tag
 * from the version, the date and the identity stored in FbUserInfo, so FbUserInfo must be filled
 * before it is called.
 */
package com.sf.feedback.utils;

import android.os.Build;

import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.feedback.R;
import com.sf.feedback.bean.ExceptionBean;
import com.sf.feedback.constant.FbConstants;
import com.sf.feedback.constant.FbUserInfo;
import com.sf.feedback.net.ComRequestManager;
import com.sf.feedback.net.ICallBack;
import com.sf.log2file.logupload.LogFileUploadListener;
import com.tencent.mars.xlog.Log;

import java.io.File;

public class FbUploadXLogUtil {
    private static final String MODEL_NAME = "Xlog";

    private static final String TAG = "FbUploadXLogUtil";

    private static final String APP_SECRET = new String(new byte[]{'A', 'P', 'P', '_', 'S', 'E', 'C', 'R', 'E', 'T'});

    /**
     * Subclasses can override genExceptionBean to change the record, because uploadAppLog always
     * builds the record through it.
     */
    public static class MyLogFileUploadListener implements LogFileUploadListener {
        @Override
        public void onLogUploadRequestEnd(String id, boolean success, String logPath) {
            // Runs on every request end, whatever the success value, and passes only the log path
            // on.
            uploadAppLog(logPath);
        }

        public ExceptionBean genExceptionBean(String logPath) {
            return getExceptionBean(logPath);
        }

        protected void uploadAppLog(String logPath) {
            String bean2Json = GsonUtil.bean2Json(genExceptionBean(logPath));
            uploadExceptionInfo(bean2Json);
        }

        @Override
        public void onLogUploadInitFail() {
            ToastUtil.showToast(R.string.main_log_upload_init_failure);
        }

        @Override
        public void onLogUploadDuplicate(String date) {
            ToastUtil.showToast(R.string.main_log_upload_unloading);
        }

        @Override
        public void onLogUploadNetworkUnable() {
            ToastUtil.showToast(R.string.main_log_upload_net_error);
        }

        @Override
        public void onLogFileEmpty() {
            ToastUtil.showToast(R.string.main_log_upload_file_isempty);
        }
    }

    /**
     * The tag has the shape
     * v<versionName>/<year>/<month>/<day>/<cityCode>/<deptCode>/<empCode>-<deviceId>. It uses
     * -null when no device id is available and gets -crash appended when isCrash is true. The date
     * string is cut by position: characters 0–3 are the year, 4–5 the month and the rest the day,
     * so the date format must keep that layout.
     */
    public static String getUserTag(final boolean isCrash) {
        String currentTime = DateUtil.getCurrentTime(DateUtil.getDateFormat4());
        String year = currentTime.substring(0, 4);
        String month = currentTime.substring(4, 6);
        String day = currentTime.substring(6);
        String tag = "v" + ComRequestManager.getVersionName() + File.separator + year + File.separator + month + File.separator + day + File.separator + FbUserInfo.getCityCode() + File.separator + FbUserInfo.getDeptCode() + File.separator + FbUserInfo.getEmpCode();
        String deviceId = DeviceUtil.getDevMd5();
        if(StringUtil.isNotBlank(deviceId)) {
            tag +=  "-" + deviceId;
        } else {
            tag += "-null";
        }
        if(isCrash){
            tag += "-crash";
        }

        return tag;
    }

    /**
     * Fills in the version, build fingerprint and device id, leaves the title and detail null, and
     * marks the type as log feedback. A null logPath leaves the path unset.
     */
    public static ExceptionBean getExceptionBean(String logPath) {
        ExceptionBean exceptionBean = new ExceptionBean();
        exceptionBean.setAppCode(ComRequestManager.getVersionCode());
        exceptionBean.setAppVersion(ComRequestManager.getVersionName());
        exceptionBean.setBarVersion(Build.FINGERPRINT);
        exceptionBean.setBarVersion(Build.FINGERPRINT);
        exceptionBean.setDeviceId(DeviceUtil.getDevMd5());

        exceptionBean.setExceptionTitle(null);
        exceptionBean.setExceptionType(FbConstants.LOG_FEED_BACK);
        exceptionBean.setExceptionDetail(null);
        if(logPath != null){
            exceptionBean.setLogPath(logPath);
        }
        return exceptionBean;
    }


    /**
     * Fire-and-forget variant used by the listener, where results are only logged. The JSON is
     * sent as bytes in the platform default charset.
     */
    private static void uploadExceptionInfo(String bean2Json){
        Log.i(TAG, "uploadExceptionInfo bean2Json --> " + bean2Json);
        ComRequestManager.sendPostHttpRequest(FeedbackUtils.getUrlUploadCrash() + "checkup/uploadAppLogV1", bean2Json.getBytes(), new ICallBack() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                Log.i(TAG, "uploadExceptionInfo success --> " + result);
            }

            @Override
            public void onFailed(int requestCode, String errorCode, String errorMsg) {
                Log.e(TAG, "uploadExceptionInfo faild. errorCode --> " + errorCode + " | msg --> " + errorMsg);
            }
        });
    }

    /**
     * Posts to the same endpoint as the private variant, but the caller receives the outcome
     * through its own callback.
     */
    public static void uploadExceptionInfo(String bean2Json, ICallBack iCallBack){
        Log.i(TAG, "uploadExceptionInfo bean2Json --> " + bean2Json);
        ComRequestManager.sendPostHttpRequest(FeedbackUtils.getUrlUploadCrash() + "checkup/uploadAppLogV1", bean2Json.getBytes(),iCallBack);
    }

}
