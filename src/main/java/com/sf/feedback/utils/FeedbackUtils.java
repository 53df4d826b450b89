/*
 * Sets up and opens the feedback module. initFeedback copies the caller's identity into
 * FbUserInfo, which other feedback code reads. onStartFeedback then picks the app code and key,
 * initialises ComRequestManager and the shared HttpTaskManager, records the production flag in
 * FbConstants and can start FeedbackConsultActivity. The URL getters defer to BuildConfigUtils.
 */
package com.sf.feedback.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.feedback.constant.FbConstants;
import com.sf.feedback.constant.FbUserInfo;
import com.sf.feedback.net.ComRequestManager;
import com.sf.feedback.net.ITokenErrorCallback;
import com.sf.feedback.view.FeedbackConsultActivity;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpTaskManager;
import com.tencent.mars.xlog.Log;

public class FeedbackUtils {

    /**
     * Set together by initHttpCode on each onStartFeedback call, and null until the first such
     * call.
     */
    private static String appCode, appKey;

    private FeedbackUtils() {
    }

    /**
     * Covers four cases, production or not crossed with whether the host package is
     * com.sf.leafnet, and each case sets its own code and key pair.
     */
    private static void initHttpCode(Context context, boolean isProduct) {
        if (!isProduct) {
            if ("com.sf.leafnet".equals(context.getPackageName())) {
                appCode = "APP_CODE_TEST_LEAFNET_PLACEHOLDER";
                appKey = "APP_KEY_TEST_LEAFNET_PLACEHOLDER";
            } else {
                appCode = "APP_CODE_TEST_PLACEHOLDER";
                appKey = "APP_KEY_TEST_PLACEHOLDER";
            }
        } else {
            if ("com.sf.leafnet".equals(context.getPackageName())) {
                appCode = "APP_CODE_PROD_LEAFNET_PLACEHOLDER";
                appKey = "APP_KEY_PROD_LEAFNET_PLACEHOLDER";
            } else {
                appCode = "APP_CODE_PROD_PLACEHOLDER";
                appKey = "APP_KEY_PROD_PLACEHOLDER";
            }
        }
    }

    public static void initFeedback(final String empCode, final String userName, final String empMobile, final String empPosition, final String orgCode, final String deptCode,
                                    final String cityCode, final String token, final String nationCode, final String regionCode) {
        FbUserInfo.setEmpCode(empCode);
        FbUserInfo.setUserName(userName);
        FbUserInfo.setEmpMobile(empMobile);
        FbUserInfo.setEmpPosition(empPosition);
        FbUserInfo.setOrgCode(orgCode);
        FbUserInfo.setCityCode(cityCode);
        FbUserInfo.setToken(token);
        FbUserInfo.setDeptCode(deptCode);
        FbUserInfo.setNationCode(nationCode);
        FbUserInfo.setRegionCode(regionCode);
    }

    public static void setCustomVersion(String versionName, String versionCode) {
        ComRequestManager.initCustomVersion(versionName, versionCode);
    }

    public static void onStartFeedback(Context context,  boolean isRed, boolean isJump ,boolean isProduct) {
        initHttpCode(context, isProduct);
        // The token-error callback returns false for every error and does no other work.
        ComRequestManager.init(context, new ITokenErrorCallback() {
            @Override
            public boolean dealTokenError(String errorCode, String msg) {
                return false;
            }
        },FbConstants.mAppId);
        // Certificate checks are only relaxed outside production
        HttpConfig httpConfig = new HttpConfig.Builder()
                .builderDebug(!isProduct)
                .builderIgnoreCert(!isProduct)
                .builderEngineType(HttpConfig.ENGINE_OKHTTP3)
                .build();
        // When isProduct is false, the config built above turns on debug mode and certificate
        // ignoring; OkHttp3 is the engine in both cases.
        HttpTaskManager.getInstance().init(context, httpConfig, null);
        FbConstants.isProduct = isProduct;
        Intent intent = new Intent(context, FeedbackConsultActivity.class);
        // Android requires NEW_TASK when an activity is started from a non-Activity context such
        // as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isRed) {
            intent.putExtra("show_red_point", true);
        }
        // With isJump false the call only initialises, and the intent, including any red-point
        // extra, is dropped.
        if (isJump) {
            context.startActivity(intent);
        }
    }

    /**
     * 关闭输入法
     */
    public static void hideSoftInput(Activity activity) {
        // Any failure, such as a missing window or a null input service, is logged instead of
        // thrown.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            Log.i("InputMethodUtils", "exception: " + e);
        }
    }

    public static String getUrlFeedbackBase() {
       return BuildConfigUtils.getBaseUrl();
    }

    /**
     * Returns the same base URL as getCommonUrl; FbUploadXLogUtil appends its upload path to it.
     */
    public static String getUrlUploadCrash() {
        return BuildConfigUtils.getCommonUrl();
    }

    public static String getCommonUrl() {
        return BuildConfigUtils.getCommonUrl();
    }

}
