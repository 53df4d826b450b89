/*
 * Builds the header map sfRetrofit attaches to outgoing requests. chainHeaderRequest calls
 * buildHeader, which adds user identity from UserInfo, a fresh nonce, and an anti-replay timestamp
 * and signature. addMoniotrInfo then adds device, location, locale, environment and scene data.
 * All input is read from static helpers, and a pending force tag in InterceptFromRequestUtils is
 * consumed here. The request and response hooks do nothing.
 */
package com.sf.basebiz.net.retrofit;

import com.sf.basebiz.constant.AppConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.AesUtils;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.LocaleUtils;
import com.sf.basebiz.utils.LocationUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromRequestUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.xlog.AppContext;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.HttpRequestTask;
import com.tencent.mars.xlog.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import sfRetrofit.Interceptor;

/**
 * 头参数拦截器header
 */
public class HeaderInterceptor implements Interceptor {
    private final String TAG = "HeaderInterceptor";

    /**
     * A new map is built on each call, so every request gets its own nonce and timestamps.
     */
    @Override
    public HashMap<String, String> chainHeaderRequest() {

        return buildHeader();
    }

    /**
     * A random UUID with its four dashes removed, leaving 32 hex characters.
     */
    private static String getRequestId() {
        String uuid = UUID.randomUUID().toString();
        return uuid.replaceAll("-", "");
    }

    private HashMap<String, String> buildHeader() {
        HashMap<String, String> headerMap = new HashMap<>();
        // The same nonce fills both requestId and the anti-replay nonce header.
        String nonce = getRequestId();
        String token = UserInfo.getToken();
        String deptCode = UserInfo.getDeptCode();

        // Blank or null user values become an empty string, so these headers are always present.
        headerMap.put("deptCode", StringUtil.isNotBlank(deptCode) ? deptCode : "");
        headerMap.put("requestId", nonce);
        headerMap.put("appVer", AppInfoUtils.getVersionCode());
        headerMap.put("operateEmpCode", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
        headerMap.put("orgCode", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
        headerMap.put("cityCode", StringUtil.isNotBlank(UserInfo.getCityCode()) ? UserInfo.getCityCode() : "");
        headerMap.put("token", StringUtil.isNotBlank(token) ? token : "");
        headerMap.put("appid", AppConstants.APP_ID);
        headerMap.put("fromSource", AppConstants.APP_ID);
        headerMap.put("Accept", "application/json");
        headerMap.put("content-type", "application/json");
        //防重放攻击
        String timestamp = String.valueOf(DateUtil.getCurrentTime());
        headerMap.put("x-sf-anti-replay-timestamp", timestamp);
        headerMap.put("x-sf-anti-replay-nonce", nonce);
        headerMap.put("x-sf-anti-replay-sign", AesUtils.getSignStr(timestamp + nonce));
        addMoniotrInfo(headerMap);
        return headerMap;
    }

    private void addMoniotrInfo(HashMap<String, String> headerMap) {
        headerMap.put("deviceId", DeviceUtil.getDevMd5());
        headerMap.put("appVersion", AppInfoUtils.getVersionName());
        headerMap.put("devMod", DeviceUtil.getModelAndSdkInt());
        headerMap.put("longitude", LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLongitude());
        headerMap.put("latitude", LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLatitude());
        headerMap.put("nation", UserInfo.getNationCode());
        headerMap.put("region", UserInfo.getRegionCode());
        headerMap.put("lang", LocaleUtils.getLocale());
        // Uppercases a non-blank flavor, so "uat" becomes "UAT"; a blank flavor gives "PROD".
        headerMap.put("entryEnv", StringUtil.isNotBlank(BuildConfigUtils.getFlavor()) ? BuildConfigUtils.getFlavor().toUpperCase() : "PROD");
        // Read again from the clock, so it can differ from the anti-replay timestamp by a few
        // milliseconds.
        headerMap.put("timestamp", String.valueOf(DateUtil.getCurrentTime()));
        headerMap.put("imei", DeviceUtil.getIMEI(AppContext.getAppContext()));
        headerMap.put("asset", DeviceUtil.getAssetNo());
        headerMap.put("hqCode", UserInfo.getHqCode());
        headerMap.put("scene", HeaderSupplementUtils.getInterceptScene());
        headerMap.put("mark", HeaderSupplementUtils.getInterceptMark());
        headerMap.put("mask", String.valueOf(HeaderSupplementUtils.getWaybillMask()));
        // URL-encodes the position as UTF-8 so non-ASCII text fits in a header value; if encoding
        // throws, the key is left out and the error is logged.
        try {
            headerMap.put("opEmpPostsName", StringUtil.isNotBlank(UserInfo.getEmpPosition()) ? URLEncoder.encode(UserInfo.getEmpPosition(), "utf-8") : "");
        } catch (Exception e) {
            Log.e("BasebizTag", e.getMessage());
        }
        headerMap.put("scaleAssetNo", PreferenceUtils.getString("key_scale_asset_no", ""));
        headerMap.put("hostPackageName", LeafnetAppContext.getAppContext().getPackageName());
        headerMap.put("fingerId", UserInfo.getCasFingerId());

        // The force tag is one-shot: it goes into only the next header map built, then it is
        // cleared.
        if (StringUtil.isNotBlank(InterceptFromRequestUtils.INSTANCE.getForceTag())) {
            headerMap.put("force", InterceptFromRequestUtils.INSTANCE.getForceTag());
            InterceptFromRequestUtils.INSTANCE.setForceTag(null);
        }

    }

    /**
     * No-op; this interceptor only contributes headers.
     */
    @Override
    public void chainRequest(HttpRequestTask task, Map<String, String> data, Map<String, Object> objData) {


    }

    @Override
    public void chainResponse(HttpRequestTask task, int status, String response) {

    }
}
