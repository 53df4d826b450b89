/*
 * Downloads the basic configuration table page by page and rebuilds the local database copy when
 * the server reports a new data version. updateBasicTableData checks a throttle record and the
 * login codes, then downLoadBasicDb posts one page request. Each success moves to the main thread,
 * where downLoadSuccess stores the page and asks for the next one; after the last page,
 * downloadBasicsFinish saves the version and the throttle record. The static SUCCESS_COUNT and
 * isFirstRequest carry paging state between callbacks, so only one download should run at a time.
 * Failures show a retry dialog that restarts from page 0.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.content.Context;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.BasicsTableResultBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.BasicsConfigEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicTableUpdateUtils {

    private static final String TAG = "BasicConfigUpdateUtils";
    private static final String SPLITBASIC = "#";
    /**
     * Page size for every request, and also the divisor that gives the last page index.
     */
    private static final int REQUEST_COUNT = 800;
    public static final String BASICCONFIGALL = "basicConfig";
    public static final String CANINVOKING = "caninvoking";
    /**
     * Index of the page last requested in the current run; it is pre-incremented before each
     * follow-up request.
     */
    private static int SUCCESS_COUNT = 0;
    /**
     * Stays true until the first page of a new version arrives, so the old table is cleared only
     * once per run.
     */
    private static boolean isFirstRequest = true;
    private static long mStartUpdateTime;

    public static void updateBasicTableData(BaseActivity activity) {
        if (!basicCanUpdate()) {
            Log.i(TAG, " updateData basicCanUpdate " + basicCanUpdate());
            return;
        }
        // Login is forced only when both the org code and the city code are blank; either one
        // alone is enough to continue.
        if (!StringUtil.isNotBlank(UserInfo.getOrgCode()) && !StringUtil.isNotBlank(UserInfo.getCityCode())) {
            Log.i(TAG, " updateData getOrgCode toLogin");
            toLogin(activity);
            return;
        }
        // A stored true under caninvoking makes this call return without starting a download.
        if (PreferenceUtils.getBoolean(CANINVOKING, false)) {
            Log.i(TAG, " CANINVOKING MainActivity processing");
            return;
        }
        mStartUpdateTime = System.currentTimeMillis();
        downLoadBasicDb(activity, 0);
    }

    private static void toLogin(Context context) {
        ComRequestManager.jumpLoginActivity();
    }

    private static void downLoadBasicDb(final BaseActivity baseActivity, int pageNum) {
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.showLoadingDialog();
        }
        try {
            Log.i(TAG, " downLoadBasicDb " + pageNum + "  UserInfo.getCityCode() " + UserInfo.getCityCode());
            JSONObject object = new JSONObject();
            object.put("pageNum", pageNum);
            object.put("pageSize", REQUEST_COUNT);
            object.put("cityCode", UserInfo.getCityCode());
            // After the first page clears the table, the stored version is emptied, so later page
            // requests send the cleared value.
            object.put("dataVersion", PreferenceUtils.getString("basics_version", ""));
            byte[] kBytes = object.toString().getBytes();
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "tranShipPointInfo/getTranShipPointInfoV1", kBytes, 10, new ICallBack2() {
                @Override
                public void onSuccess(final int requestCode, final Object data) {
                    // Results are handled on the main thread because they touch the activity's
                    // dialogs; any exception while parsing or storing leads to the failure dialog.
                    UiUtils.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                downLoadSuccess(baseActivity, data);
                            } catch (Exception e) {
                                Log.i(TAG, " Exception  " + e);
                                BasicTableUpdateUtils.updateFailure(baseActivity);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(int requestCode, List<ExtraBean> extraBeans, Object o) {

                }

                @Override
                public void onFailed(int requestCode, final String errorCode, String msg) {
                    // 基础数据下发已关闭
                    if ("30309004".equals(errorCode)) {
                        // For this error code the run ends quietly: paging state is reset and the
                        // loading dialog is hidden, with no retry dialog and no throttle record.
                        isFirstRequest = true;
                        SUCCESS_COUNT = 0;
                        hideDialog(baseActivity);
                        return;
                    }
                    UiUtils.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateFailure(baseActivity);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "requestBasicsConfigTable() " + e);
        }
    }

    private static void downLoadSuccess(BaseActivity activity, Object data) {
        Log.i(TAG, " downLoadSuccess   isFirstRequest " + isFirstRequest);
        // Missing data counts as nothing to update: the run finishes and writes the stored version
        // back unchanged.
        if (null == data) {
            downloadBasicsFinish(activity, PreferenceUtils.getString("basics_version", ""));
            return;
        }
        BasicsTableResultBean basicsTableResultBean = GsonUtil.obj2Bean(data, BasicsTableResultBean.class);
        String dataVersion = basicsTableResultBean.getDataVersion();
        // With a new version and a count of 1700, totalPage is 1700 / 800 = 2, so pages 0, 1 and 2
        // are fetched while SUCCESS_COUNT goes 0, 1, 2. With 1600 a page 2 is still requested, and
        // its empty list is simply not inserted.
        int totalPage = basicsTableResultBean.getCount() / REQUEST_COUNT;
        // The stored version is replaced only in the finish step, so every page of a new version
        // passes this check; a null dataVersion throws here and ends in the failure dialog.
        if (shouldUpdate(dataVersion, "basics_version")) {
            if (isFirstRequest) {
                isFirstRequest = false;
                BasicTableUpdateUtils.clearBasicData();
            }
            List<BasicsConfigEntity> basicsConfigEntityList = basicsTableResultBean.getDetailList();
            if (!basicsConfigEntityList.isEmpty()) {
                DaoUtils.getBasicsConfigManager().insertMulti(basicsConfigEntityList);
            }
            if (totalPage == SUCCESS_COUNT) {
                downloadBasicsFinish(activity, dataVersion);

            } else {
                downLoadBasicDb(activity, ++SUCCESS_COUNT);
            }
        } else {
            downloadBasicsFinish(activity, dataVersion);
        }
    }

    private static void downloadBasicsFinish(BaseActivity activity, String currentVersion) {
        Log.i(TAG, " downloadBasicsFinish currentVersion " + currentVersion);
        SUCCESS_COUNT = 0;
        isFirstRequest = true;
        // Saves the version, then stamps the run as upgraded with the current time; basicCanUpdate
        // reads this stamp to throttle the next call.
        PreferenceUtils.putString("basics_version", currentVersion);
        tableUpdateSfGather("0", "", "0", System.currentTimeMillis() - mStartUpdateTime + "");
        hideDialog(activity);
        BasicTableUpdateUtils.updateUpgradeState(true);
    }

    /**
     * Any difference in the text counts as an update, so an older server version also triggers a
     * full reload.
     */
    public static synchronized boolean shouldUpdate(String currentVersion, String lastVersionKey) {
        String lastVersion = PreferenceUtils.getString(lastVersionKey, "");
        Log.i("MainAppTag", TAG + "--" + lastVersionKey + "--lastVersion:" + lastVersion + "--currentVersion:" + currentVersion);
        if (currentVersion.equals(lastVersion)) {
            return false;
        }
        return true;
    }

    private static void hideDialog(BaseActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoadingDialog();
        }
    }

    /**
     * Reads the record written by updateUpgradeState, in the form millis#true or millis#false. If
     * the hour of the stored time is in the accepted range, a true flag blocks the update.
     * Otherwise, or when there is no record, updating is allowed. A malformed record throws and
     * returns false.
     */
    private static boolean basicCanUpdate() {
        try {
            String basicConfigTime = PreferenceUtils.getString(BASICCONFIGALL, "");
            if (StringUtil.isNotBlank(basicConfigTime)) {
                String[] strings = basicConfigTime.split(SPLITBASIC);
                if (isExpectTime(Long.parseLong(strings[0]))) {
                    boolean upgradeState = Boolean.parseBoolean(strings[1]);
                    return !upgradeState;
                }
            }
            return true;
        } catch (Exception e) {
            Log.i(TAG, " Exception " + e);
            return false;
        }
    }

    private static boolean isExpectTime(long currentTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            int hour = Integer.parseInt(sdf.format(currentTime));
            // Only the hour of day in the default time zone is checked, and "HH" yields 0 to 23.
            // So a record saved at 09:15 with true blocks updates, while one saved at 03:40 does
            // not.
            return hour >= 6 && hour <= 24;
        } catch (Exception e) {
            Log.i(TAG, "Exception " + e);
            return false;
        }
    }

    public static void updateUpgradeState(boolean state) {
        PreferenceUtils.putString(BASICCONFIGALL, String
                .format("%s%s%s", String.valueOf(System.currentTimeMillis()), SPLITBASIC, String.valueOf(state)));
    }

    /**
     * Resetting both fields first makes a retry start again from page 0 and clear the table again.
     */
    private static void updateFailure(final BaseActivity baseActivity) {
        isFirstRequest = true;
        SUCCESS_COUNT = 0;
        if (baseActivity != null && !baseActivity.isFinishing()) {
            hideDialog(baseActivity);
            TwoButtonDialog twoButton = new TwoButtonDialog(baseActivity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int clickId, Dialog dialog) {
                    // Only click id 1 starts a new download.
                    if (clickId == 1) {
                        downLoadBasicDb(baseActivity, 0);
                    }
                }
            }, UiUtils.getString(R.string.basebiz_basic_title), UiUtils.getString(R.string.basebiz_basic_failure), UiUtils.getString(R.string.basebiz_basic_failure_retry));
            if (!twoButton.isShowing()) {
                twoButton.show();
            }
        }
    }

    /**
     * Sends one analytics event with the operator, the department and the given values;
     * downloadBasicsFinish passes the milliseconds since mStartUpdateTime as time.
     */
    private static void tableUpdateSfGather(String update_type, String result, String no, String time) {
        HashMap<String, String> params = new HashMap<>(6);
        params.put("opreater_no", UserInfo.getEmpCode());
        params.put("opreater_dept", UserInfo.getOrgCode());
        params.put("data_type", update_type);
        params.put("data_update", result);
        params.put("result", no);
        params.put("time", time);
        params.put("versionCode", AppInfoUtils.getVersionCode());
        SfGatherUtils.trackEvent("IntellSort_DataUpdate_001", TAG, TAG, SfGatherUtils.addBasePropertyGather(params));
    }

    /**
     * Deletes the stored rows and empties the saved version, so the next shouldUpdate call sees
     * any server version as new.
     */
    public static void clearBasicData() {
        DaoUtils.getBasicsConfigManager().deleteBasicsData();
        PreferenceUtils.putString("basics_version", "");
    }
}
