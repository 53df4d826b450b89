/*
 * Builds request bodies from the arguments, the logged-in user's codes, version strings saved in
 * PreferenceUtils and device details, and posts them through ComRequestManager to paths under the
 * common or build-unit base URLs. The table-download methods hand the caller's ICallBack2 straight
 * to the request manager, so their results arrive only there. The other calls wrap the same
 * callback style in RxJava 1 Observables made with Observable.create. These are cold: nothing is
 * sent until something subscribes, and each subscription sends a fresh request. Where no version
 * string has been saved, an empty string is sent in its place.
 */
package com.sf.leafnet.model.modleImpl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.replugin.RePlugin;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.NsCfgResBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.LocationUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.bean.EntranceSeqBean;
import com.sf.leafnet.bean.OpsUpdateBean;
import com.sf.leafnet.electroniclock.util.BtReportUtils;
import com.sf.leafnet.model.modelIntfc.IMainModel;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state beyond the log tag, so one instance can be shared. Every value is read from
 * UserInfo, PreferenceUtils or the arguments at the moment of the call.
 */
public class MainModel implements IMainModel {

    private static final String TAG = "MainModel";

    /**
     * 请求基础配置数据
     *
     * @param version
     * @param dataType
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    @Override
    public void requestBasicsConfigTable(String version, String dataType, String pageNum, int pageSize, ICallBack2 callback) {
        // The body carries pageNum, pageSize, the user's city code and the saved "basics_version"
        // value, which is empty if never saved. pageNum is a String and pageSize an int, so with
        // "1" and 500 they serialise as "pageNum":"1" and "pageSize":500.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("cityCode", UserInfo.getCityCode());
            String dataVersion = PreferenceUtils.getString("basics_version", "");
            jsonObject.put("dataVersion", dataVersion);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] body = jsonObject.toString().getBytes();
            ComRequestManager.sendPostHttpRequest(
                    BuildConfigUtils.getCommonUrl() + "tranShipPointInfo/getTranShipPointInfoV1",
                    body, 10, callback);
        } catch (JSONException e) {
            // On a JSON failure nothing is sent and the callback is never invoked, so the caller
            // receives no result at all.
            Log.e(TAG, "requestBasicsConfigTable() " + e);
        }
    }

    /**
     * 特殊现场打包的三段码业务单元表
     *
     * @param callback
     * @param version
     */
    @Override
    public void requestSpecialBuildUnitTable(ICallBack2 callback, String version) {
        // Keyed by the user's org code as the bag-building department. The version sent comes from
        // the saved "special_build_version" preference.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("buildBagDeptCode", UserInfo.getOrgCode());
            String dataVersion = PreferenceUtils.getString("special_build_version", "");
            jsonObject.put("version", dataVersion);
            byte[] body = jsonObject.toString().getBytes();
            ComRequestManager.sendPostHttpRequest(
                    BuildConfigUtils.getBuildUnitUrl() + "specialBuildBagCfg/queryAllByVersion",
                    body, 10, callback);
        } catch (JSONException e) {
            Log.e(TAG, "requestSpecialBuildUnitTable() " + e);
        }
    }

    /**
     * 三段码：带三段码的分拣口
     *
     * @param callback
     */
    @Override
    public void requestSortScheduleTableV1(ICallBack2 callback) {
        // Sends both the city and org codes and reads the "special_build_version" preference, the
        // same saved key as requestSpecialBuildUnitTable, so both requests carry the same version
        // string.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cityCode", UserInfo.getCityCode());
            jsonObject.put("deptCode", UserInfo.getOrgCode());
            String dataVersion = PreferenceUtils.getString("special_build_version", "");
            jsonObject.put("version", dataVersion);
            byte[] body = jsonObject.toString().getBytes();
            ComRequestManager.sendPostHttpRequest(
                    BuildConfigUtils.getBuildUnitUrl() + "sortCellPlan/queryAllByVersion",
                    body, 10, callback);
        } catch (Exception e) {
            // Catches any Exception, not just JSONException, so a failure inside UserInfo or
            // PreferenceUtils is also only logged, and the callback never fires.
            Log.e(TAG, "requestSortScheduleTable() " + e);
        }
    }

    /**
     * 同城分拣码表
     *
     * @param callback
     */
    @Override
    public void requestSameCityTableV1(ICallBack2 callback) {
        // Scoped by city only, with its own "same_sort_version" key. It passes 20 to the request
        // manager where most other table requests pass 10, and the new-model request below does
        // the same.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cityCode", UserInfo.getCityCode());
            String dataVersion = PreferenceUtils.getString("same_sort_version", "");
            jsonObject.put("version", dataVersion);
            byte[] body = jsonObject.toString().getBytes();
            ComRequestManager.sendPostHttpRequest(
                    BuildConfigUtils.getBuildUnitUrl() + "sortCellPlan/queryAllByCityVersion",
                    body, 20, callback);
        } catch (Exception e) {
            Log.e(TAG, "requestSameCityTableV1() " + e);
        }
    }

    /**
     * 同城分拣码表新模式
     *
     * @param callback
     */
    @Override
    public void requestSameCityNewModelTable(ICallBack2 callback) {
        // Same shape as the city-level request, but it adds the org code and tracks its own
        // "same_sort_new_model_version" key.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cityCode", UserInfo.getCityCode());
            jsonObject.put("deptCode", UserInfo.getOrgCode());
            String dataVersion = PreferenceUtils.getString("same_sort_new_model_version", "");
            jsonObject.put("version", dataVersion);
            byte[] body = jsonObject.toString().getBytes();
            ComRequestManager.sendPostHttpRequest(
                    BuildConfigUtils.getBuildUnitUrl() + "sortCellPlan/queryAllIntraBatchSortByVersion",
                    body, 20, callback);
        } catch (Exception e) {
            Log.e(TAG, "requestSameCityNewModelTable() " + e);
        }
    }

    @Override
    public void requestCMSDeptList(String version, ICallBack2 callback) {
    }

    @Override
    public void requestSFSiteTable(String orgCode, ICallBack2 callback) {
        // Unlike the table downloads, the org code comes from the caller rather than UserInfo, and
        // no saved version is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orgCode", orgCode);
            byte[] body = jsonObject.toString().getBytes();
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "checkup/querySFSite", body, 10, callback);
        } catch (JSONException e) {
            Log.e(TAG, "requestSFSiteTable() " + e);
        }
    }

    @Override
    public void requestCGDeptList(String cityCode, int pageSize, int pageNum, ICallBack2 callback) {
        // City code and page settings come from the caller; only the data version is read from the
        // "cg_data_version" preference. Here pageNum is an int, so it serialises as a number,
        // unlike in requestBasicsConfigTable.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cityCode", cityCode);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            String dataVersion = PreferenceUtils.getString("cg_data_version", "");
            jsonObject.put("dataVersion", dataVersion);
            byte[] body = jsonObject.toString().getBytes();
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "gisCmsMergeService/getGisCmsInfo",
                    body, 10, callback);
        } catch (JSONException e) {
            Log.e(TAG, "requestCGDeptList() " + e);
        }
    }

    // 定位上报
    @Override
    public Observable<Object> uploadLocation() {
        // The whole body is built inside call(), so device and location values are read afresh on
        // each subscription on the io scheduler. The result is delivered on the main thread.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String uploadLocationUrl = BuildConfigUtils.getCommonUrl() + "checkup/appAddress";
                JSONObject jsonObject = new JSONObject();
                // One try covers every put, so if any getter throws, the remaining fields are
                // skipped. The request below is still sent with whatever fields were added up to
                // that point.
                try {
                    jsonObject.put("deviceId", DeviceUtil.getDevMd5());
                    jsonObject.put("barVersion", Build.FINGERPRINT);
                    jsonObject.put("appVersion", AppInfoUtils.getVersionName());
                    jsonObject.put("operateEmpCode", UserInfo.getEmpCode());
                    jsonObject.put("orgCode", UserInfo.getOrgCode());
                    jsonObject.put("cityCode", UserInfo.getCityCode());
                    // Current device position from LocationUtils. isOrgGps below instead sends the
                    // coordinates held in UserInfo, joined as "longitude,latitude", for example
                    // "113.9,22.5".
                    jsonObject.put("longitude", LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLongitude());
                    jsonObject.put("latitude", LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLatitude());
                    jsonObject.put("isOrgGps", UserInfo.getLongitude() + "," + UserInfo.getLatitude());
                    jsonObject.put("asset", DeviceUtil.getAssetNo());
                    jsonObject.put("imei", DeviceUtil.getIMEI(LeafnetAppContext.getAppContext()));
                    jsonObject.put("role", UserInfo.getPostDesc());
                    jsonObject.put("androidVer", Build.VERSION.RELEASE);
                    jsonObject.put("deviceType", Build.MODEL);
                    jsonObject.put("platform", DeviceUtil.getDevicePlatform());
                    // hostVersion is the version name read through AppInfoUtils with the app
                    // context. appHostVersion below reads the RePlugin host package directly.
                    String hostVersion = AppInfoUtils.getVersionName(LeafnetAppContext.getAppContext());
                    jsonObject.put("hostVersion", hostVersion);
                    // SHA1 signing info of this package. It is sent later as "ass", with an empty
                    // string put in its place when it is blank.
                    String sign = AppInfoUtils.getSingInfo(LeafnetAppContext.getAppContext(), UiUtils.getPackageName(), "SHA1");

                    jsonObject.put("btMac", BtReportUtils.getBluetoothAddress());
                    jsonObject.put("appHostVersion", getHostVersion());

                    // The MAC lookup has its own try, so if it fails the placeholder "err mac" is
                    // stored and the rest of the body is still built.
                    try {
                        jsonObject.put("wifiMac", DeviceUtil.getMacAddress(LeafnetAppContext.getAppContext()));
                    } catch (Exception e) {
                        Log.e(TAG, " try DeadSystemException uploadLocation " + e);
                        jsonObject.put("wifiMac", "err mac");
                    }
                    jsonObject.put("androidId", DeviceUtil.getAndroidId(LeafnetAppContext.getAppContext()));
                    // Client time in epoch milliseconds, sent as a string.
                    jsonObject.put("appTime", String.valueOf(System.currentTimeMillis()));
                    if (StringUtil.isNotBlank(sign)) {
                        jsonObject.put("ass", sign);
                    } else {
                        jsonObject.put("ass", "");
                    }

                } catch (Exception e) {
                    Log.e(TAG, " try  Exception " + e);
                }
                // Uses the overload without the numeric argument that the table requests pass.
                ComRequestManager.sendPostHttpRequest(uploadLocationUrl, jsonObject.toString().getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestType, Object responseBean) {
                        subscriber.onNext(responseBean);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int requestType, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    // Left empty: only the two-argument onSuccess delivers a value to the
                    // subscriber.
                    @Override
                    public void onSuccess(int requestType, List<ExtraBean> extraBeans, Object responseBean) {

                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Reads versionName of the RePlugin host application's own package. If the lookup throws, it
     * returns "-1 # 系统版本号：" followed by the SDK level, for example "-1 # 系统版本号：29" on API 29. A
     * host whose versionName is null yields null.
     */
    private String getHostVersion() {
        try {
            PackageInfo packageInfo = RePlugin.getHostContext()
                    .getPackageManager()
                    .getPackageInfo(RePlugin.getHostContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            return packageInfo.versionName;
        } catch (Exception e) {
            Log.e(TAG, " getHostVersion : " + e);
        }
        return "-1 # 系统版本号：" + Build.VERSION.SDK_INT;
    }

    @Override
    public Observable<List<NsCfgResBean>> queryAllNsCfg() {
        // Posts an empty parameter map and converts the response into a list of NsCfgResBean. Only
        // subscribeOn is applied here, so unlike the other Observables in this class, values reach
        // the subscriber on whatever thread runs the callback, not on the main thread.
        return Observable.create(new Observable.OnSubscribe<List<NsCfgResBean>>() {
            @Override
            public void call(final Subscriber<? super List<NsCfgResBean>> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + "csmService/queryAllNsCfg";
                HashMap<String, Object> params = new HashMap<>();
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestType, Object responseBean) {
                        try {
                            // The list may be null, in which case the log prints "empty". If
                            // conversion throws, the error is logged and passed to the subscriber.
                            List<NsCfgResBean> list = GsonUtil.obj2Array(responseBean, new TypeToken<List<NsCfgResBean>>() {
                            });
                            subscriber.onNext(list);
                            Log.i(TAG, "queryAllNsCfg() success size=" + (list == null ? "empty" : list.size()));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            Log.e(TAG, "queryAllNsCfg() success but exception come out: " + e);
                            // Conversion failures are reported with code "-1001" and the shared
                            // JSON-parse message rather than the original exception.
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                    }

                    @Override
                    public void onFailed(int requestType, String errCode, String errMsg) {
                        // Network or server failures keep the code and message reported by the
                        // request manager.
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(int requestType, List<ExtraBean> extraBeans, Object responseBean) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<OpsUpdateBean> queryOpsUpgrade() {
        // Sends the package name, appType "2" and the app's version code in the body. The user's
        // emp, org and city codes go as sgs-* headers, using the overload that takes a header map.
        return Observable.create(new Observable.OnSubscribe<OpsUpdateBean>() {
            @Override
            public void call(final Subscriber<? super OpsUpdateBean> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + "appSgsProxy/upgrade";
                HashMap<String, Object> params = new HashMap<>();
                params.put("packageName", UiUtils.getPackageName());
                params.put("appType", "2");
                params.put("versionCode", AppInfoUtils.getVersionCode());
                Map<String, Object> headerParams = new HashMap<>();
                headerParams.put("sgs-username", UserInfo.getEmpCode());
                headerParams.put("sgs-netcode", UserInfo.getOrgCode());
                headerParams.put("sgs-distcode", UserInfo.getCityCode());
                ComRequestManager.sendPostHttpRequest(url, params, headerParams, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestType, Object responseBean) {
                        // Starts as null so that a null response or a failed conversion still
                        // emits: the finally block always calls onNext with this value.
                        // Subscribers must therefore accept a null OpsUpdateBean, and this success
                        // path never signals onError.
                        OpsUpdateBean updateBean = null;
                        try {
                            if (null != responseBean) {
                                updateBean = GsonUtil.obj2Bean(responseBean, OpsUpdateBean.class);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "queryOpsUpgrade() success but exception e: " + e);
                        } finally {
                            subscriber.onNext(updateBean);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onFailed(int requestType, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(int requestType, List<ExtraBean> extraBeans, Object responseBean) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> emergUnLeafnetlockInfo() {
        return null;
    }

    @Override
    public Observable<EntranceSeqBean> checkIconSeqs() {
        // Fetches the icon order for the current user with an empty body. Like queryOpsUpgrade, it
        // emits null when the response is missing or cannot be converted, then completes and
        // unsubscribes.
        return Observable.create(new Observable.OnSubscribe<EntranceSeqBean>() {
            @Override
            public void call(final Subscriber<? super EntranceSeqBean> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + "appIconConfig/queryConfigByEmpCode";
                HashMap<String, Object> params = new HashMap<>();
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestType, Object responseBean) {
                        EntranceSeqBean seqBean = null;
                        try {
                            if (null != responseBean) {
                                seqBean = GsonUtil.obj2Bean(responseBean, EntranceSeqBean.class);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "queryOpsUpgrade() success but exception e: " + e);
                        } finally {
                            subscriber.onNext(seqBean);
                            subscriber.onCompleted();
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestType, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestType, List<ExtraBean> extraBeans, Object responseBean) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void uploadIconSeqs(String iconConfig, String hiddenIconConfig, ICallBack2 callback) {
        // Both strings go into the body as given. org.json's put removes a key whose value is
        // null, so a null config is left out of the body. Any exception is only logged, and the
        // callback then never fires.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iconConfig", iconConfig);
            jsonObject.put("hiddenIconConfig", hiddenIconConfig);
            byte[] body = jsonObject.toString().getBytes();
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "appIconConfig/uploadConfig",
                    body, callback);
        } catch (Exception e) {
            Log.e(TAG, "uploadIconSeqs() " + e);
        }
    }
}
