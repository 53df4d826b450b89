/*
 * Compares the device location with a cached set of related departments (current, parent,
 * siblings, children) and offers to switch the user's department when one lies within a configured
 * threshold. downloadRelativeDeptInfo fetches that set and stores it as JSON under
 * KEY_RELATIVE_DEPT_INFOS; checkIfCloseOtherDept and showDeptListDlg read it back and answer
 * through ILocationCheckCallback. A confirmed switch runs requestUserData, which clears local
 * data, changes UserInfo, reloads two configs in sequence and rolls the department back if either
 * fails. Storing N under KEY_SHOW_CLOSE_DEPT_DLG, which both dialogs can do, turns both entry
 * points off. A threshold below 10 also disables them and the download.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.DeptInfoBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.MessageEvent;
import com.sf.basebiz.bean.RelativeDeptResBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.xlog.AppContext;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 根据经纬度，换算坐标
 */
public class GpsUtils {

    private final String TAG = "GpsUtils";
    /**
     * Lazily created by the synchronized getInstance, so the disposable set and dialog field are
     * shared by every caller.
     */
    private static GpsUtils gpsUtils = null;
    // 地球半径（米）
    private static double EARTH_RADIUS = 6.371E06;
    // 是否忽略弹框
    public static final String KEY_SHOW_CLOSE_DEPT_DLG = "show_close_dept_dlg";
    // 保存关联网点信息的key
    private final String KEY_RELATIVE_DEPT_INFOS = "relativeDeptInfos";

    /**
     * Holds the latest location-change dialog; each call to showPostionChangeDlg replaces it.
     */
    private TwoButtonDialog mCommonDlg;
    /**
     * Collects the config reload subscriptions from requestUserData so onDestory can dispose them.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private GpsUtils() {
    }

    public static synchronized GpsUtils getInstance() {
        if (null == gpsUtils) {
            gpsUtils = new GpsUtils();
        }
        return gpsUtils;
    }

    /**
     * 计算两点之间的直线距离，单位：米 经纬度通常有正负
     *
     * @param lon1 第一点的经度
     * @param lat1 第一点的纬度
     * @param lon2 第二点的经度
     * @param lat2 第二点的纬度
     * @return 返回的距离，单位m
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // is the central angle. Example: two points one degree of latitude apart on one meridian
        // give a = 0.0174533 and s = 0.0174533, which times 6.371E06 is about 111194.9 m.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lon1) - rad(lon2);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));

        // Math.round returns a long, so the division by 10000 is integral and drops the fraction:
        // 111194.9 m becomes 1111949000 / 10000 = 111194.
        s = s * EARTH_RADIUS * 10000;
        s = Math.round(s) / 10000;
        return s;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 更新当前用户的网点信息
     */
    public void updateDeptInfo(DeptInfoBean newDeptBean) {
        // Org code and dept code both get the dept code, as requestUserData also does on a switch.
        UserInfo.setOrgCode(newDeptBean.getDeptCode());//网点
        UserInfo.setDeptCode(newDeptBean.getDeptCode());//网点
        UserInfo.setDeptName(newDeptBean.getDeptName());//网点名称
    }

    /**
     * 检查本地保存的关联网点数据的当前网点是否和登录账号所属网点一样
     * <p>
     * 一样返回true,否则返回false
     */
    public boolean checkIfSaveSameInfo() {
        // Returns false when nothing is cached, when the JSON fails to parse or has no current
        // dept, or when its current dept code differs from the logged-in org code.
        String relativeDeptInfosStr = PreferenceUtils.getString(KEY_RELATIVE_DEPT_INFOS);
        if (TextUtils.isEmpty(relativeDeptInfosStr)) {
            return false;
        }

        DeptInfoBean current = null;
        try {
            RelativeDeptResBean relativeDeptRes = GsonUtil.json2Bean(relativeDeptInfosStr, RelativeDeptResBean.class);
            current = relativeDeptRes.getCurrent();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        if (current == null || !TextUtils.equals(current.getDeptCode(), UserInfo.getOrgCode())) {
            return false;
        }

        return true;
    }

    /**
     * 根据当前位置检查是否靠近当前网点、父网点、兄弟网点或子网点，
     * 靠近非当前网点时弹框提示切换网点
     */
    public void checkIfCloseOtherDept(BaseActivity activity, ILocationCheckCallback albumLocationCallback) {
        // The preference defaults to Y, so the check runs until a dialog checkbox stores N.
        if ("N".equals(PreferenceUtils.getString(KEY_SHOW_CLOSE_DEPT_DLG, "Y"))) {
            albumLocationCallback.checkResult(null);
            return;
        }

        // Threshold values below 10 turn the feature off; showDeptListDlg and
        // downloadRelativeDeptInfo use the same guard.
        if (CheckOpenUtils.getInstance().getLocationChangeThreshold() < 10) {  //防呆处理, 10米
            albumLocationCallback.checkResult(null);
            return;
        }

        String relativeDeptInfosStr = PreferenceUtils.getString(KEY_RELATIVE_DEPT_INFOS);
        if (TextUtils.isEmpty(relativeDeptInfosStr)) {
            albumLocationCallback.checkResult(null);
            return;
        }

        DeptInfoBean current = null;
        DeptInfoBean parent = null;
        List<DeptInfoBean> subDepts = null;
        List<DeptInfoBean> brotherDepts = null;
        // A parse failure only logs and leaves every dept null, so no check below matches and the
        // callback receives null.
        try {
            RelativeDeptResBean relativeDeptRes = GsonUtil.json2Bean(relativeDeptInfosStr, RelativeDeptResBean.class);
            current = relativeDeptRes.getCurrent();
            parent = relativeDeptRes.getParentDept();
            subDepts = relativeDeptRes.getSubDeptList();
            brotherDepts = relativeDeptRes.getBrotherDeptList();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        //2.1、保存的关联网点信息不属于当前登录网点时，重新下载关联网点信息
        if (current != null && !TextUtils.equals(current.getDeptCode(), UserInfo.getOrgCode())) {
            albumLocationCallback.checkResult(null);
            downloadRelativeDeptInfo();
            return;
        }

        int locationChangeThreshold = CheckOpenUtils.getInstance().getLocationChangeThreshold();
        String longitude = LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLongitude();
        String latitude = LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLatitude();

        // Without a location fix there is nothing to measure, so the callback gets null.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            albumLocationCallback.checkResult(null);
            return;
        }

        //2.2、检查和当前网点的距离
        if(checkIfNearOneDept(current, longitude, latitude, locationChangeThreshold, activity, albumLocationCallback)) {
            return;
        }

        //2.3、检查和父网点的距离
        if(checkIfNearOneDept(parent, longitude, latitude, locationChangeThreshold, activity, albumLocationCallback)) {
            return;
        }

        //2.4、检查和兄弟网点的距离
        if(checkIfNearAnyDept(brotherDepts, longitude, latitude, locationChangeThreshold, activity, albumLocationCallback)) {
            return;
        }

        //2.5、检查和子网点的距离
        if(checkIfNearAnyDept(subDepts, longitude, latitude, locationChangeThreshold, activity, albumLocationCallback)) {
            return;
        }

        // No related dept is within the threshold.
        albumLocationCallback.checkResult(null);
    }

    /**
     * Returns true when this dept is within the threshold, in which case the callback has already
     * been answered or handed to the dialog; false tells the caller to keep looking.
     */
    private boolean checkIfNearOneDept(DeptInfoBean deptBean, String longitude, String latitude,
                                   int locationChangeThreshold, BaseActivity activity,
                                ILocationCheckCallback albumLocationCallback) {
        if (deptBean != null){
            boolean isCurrent = TextUtils.equals(UserInfo.getOrgCode(), deptBean.getDeptCode());
            // getDistance takes longitude first, so the dept coordinates and the parsed location
            // strings are passed in that order.
            long distance = (long) getDistance(deptBean.getLongitude(), deptBean.getLatitude(),
                    Double.parseDouble(longitude), Double.parseDouble(latitude));
            // Strictly less: with a threshold of 100, a dept 99 m away matches and one 100 m away
            // does not.
            if (distance < locationChangeThreshold) {
                Log.d(TAG, "distance from "+deptBean.getDeptCode()+" is "+distance + ", "+deptBean.getDeptCode()+", long=" + deptBean.getLongitude() + ", lat=" + deptBean.getLatitude());
                // Being near the user's own dept needs no dialog, but it still ends the search so
                // farther depts are not offered.
                if (isCurrent) {
                    albumLocationCallback.checkResult(null);
                } else {
                    showPostionChangeDlg(activity, deptBean, distance, albumLocationCallback);
                }
                return true;
            }
        }
        return false;
    }

    private boolean checkIfNearAnyDept(List<DeptInfoBean> deptBeans, String longitude, String latitude, int locationChangeThreshold,
                                   BaseActivity activity, ILocationCheckCallback albumLocationCallback) {
        if (deptBeans != null) {
            // -1 marks that nothing has been measured yet; an empty list leaves it at -1 and the
            // check below fails.
            double minDistance = -1;
            DeptInfoBean nearestDept = null;
            for (DeptInfoBean dept: deptBeans) {
                double distance = getDistance(dept.getLongitude(), dept.getLatitude(), Double.parseDouble(longitude), Double.parseDouble(latitude));
                if (minDistance < 0 || distance < minDistance) {
                    minDistance = distance;
                    nearestDept = dept;
                }
            }

            // Only the single nearest dept of the list is offered: siblings at 80 m and 40 m with
            // a 100 m threshold show the dialog for the 40 m one.
            if (minDistance >= 0 && minDistance < locationChangeThreshold && nearestDept != null) {
                Log.d(TAG, "distance from dept " + ((long)minDistance) + ", " + nearestDept.getDeptCode() + ", long=" + nearestDept.getLongitude() + ", lat=" + nearestDept.getLatitude());
                showPostionChangeDlg(activity, nearestDept, minDistance, albumLocationCallback);
                return true;
            }
        }
        return false;
    }

    /**
     * Each path ends in one callback: null when there is no activity, the offered dept when the
     * user keeps the current one, or whatever requestUserData reports after a switch.
     */
    private void showPostionChangeDlg(BaseActivity activity, DeptInfoBean dept, double distance, ILocationCheckCallback albumLocationCallback) {
        if (activity == null) {
            albumLocationCallback.checkResult(null);
            return;
        }
        String formmatDeptCode = dept.getDeptCode();
        String formatStr = UiUtils.getString(R.string.dlg_location_change_content);
        // The dept code fills both placeholders of the content string, which is then rendered as
        // HTML in the inflated view.
        String content = String.format(formatStr, formmatDeptCode, formmatDeptCode);
        String title = UiUtils.getString(R.string.dlg_location_change_title);
        String okStr = UiUtils.getString(R.string.dlg_location_change_dept_ok);
        String cancelStr = UiUtils.getString(R.string.switch_dept_dlg_cancel);
        View extraView = LayoutInflater.from(activity).inflate(R.layout.dlg_switch_dept, null);
        TextView tvContent = extraView.findViewById(R.id.tv_switch_dept_tips);
        tvContent.setText(Html.fromHtml(content));
        CheckBox checkBox = extraView.findViewById(R.id.cb_item);
        mCommonDlg = new TwoButtonDialog(activity,
                (type, dialog) -> {
                    //不再提示
                    PreferenceUtils.putString(KEY_SHOW_CLOSE_DEPT_DLG, checkBox.isChecked() ? "N" : "Y");
                    Log.i(TAG, "KEY_SHOW_CLOSE_DEPT_DLG result: " + PreferenceUtils.getString(KEY_SHOW_CLOSE_DEPT_DLG, "Y"));

                    // Button type 1 switches to the offered dept, passing the user's current dept
                    // so requestUserData can restore it on failure; any other button keeps the
                    // current dept and hands the offered one back to the caller.
                    if (type == 1) {
                        DeptInfoBean userDeptBean = new DeptInfoBean();
                        userDeptBean.setDeptCode(UserInfo.getOrgCode());
                        userDeptBean.setDeptName(UserInfo.getDeptName());
                        // Gather type is "2" on this branch and "1" on the other, sent with the
                        // distance and the activity class name.
                        SfGatherUtils.getInstance().positionSwitchGather(formmatDeptCode, distance, "2",activity.getLocalClassName());
                        requestUserData(activity, dept, userDeptBean, albumLocationCallback);
                    } else {
                        SfGatherUtils.getInstance().positionSwitchGather(formmatDeptCode, distance, "1",activity.getLocalClassName());
                        albumLocationCallback.checkResult(dept);
                    }
                },
                title, false, okStr, cancelStr, extraView,
                DensityUtil.dp2px(activity, 112));
    }

    /**
     * Lets the user pick any cached related dept without measuring distance; it shares the opt-out
     * preference and threshold guard with checkIfCloseOtherDept.
     */
    public void showDeptListDlg(BaseActivity activity, ILocationCheckCallback albumLocationCallback) {
        if ("N".equals(PreferenceUtils.getString(KEY_SHOW_CLOSE_DEPT_DLG, "Y"))) {
            albumLocationCallback.checkResult(null);
            return;
        }

        if (CheckOpenUtils.getInstance().getLocationChangeThreshold() < 10) {  //防呆处理, 10米
            albumLocationCallback.checkResult(null);
            return;
        }

        String relativeDeptInfosStr = PreferenceUtils.getString(KEY_RELATIVE_DEPT_INFOS);
        if (TextUtils.isEmpty(relativeDeptInfosStr)) {
            albumLocationCallback.checkResult(null);
            return;
        }

        DeptInfoBean current = null;
        DeptInfoBean parent = null;
        // Start as empty lists, but a parsed response can still set them to null, hence the null
        // checks below.
        List<DeptInfoBean> subDepts = new ArrayList<>();
        List<DeptInfoBean> brotherDepts = new ArrayList<>();
        try {
            RelativeDeptResBean relativeDeptRes = GsonUtil.json2Bean(relativeDeptInfosStr, RelativeDeptResBean.class);
            current = relativeDeptRes.getCurrent();
            parent = relativeDeptRes.getParentDept();
            subDepts = relativeDeptRes.getSubDeptList();
            brotherDepts = relativeDeptRes.getBrotherDeptList();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // The dialog is shown before its contents are set and is dismissed again if no dept is
        // available.
        SingleCheckDialog checkDialog = new SingleCheckDialog(activity);
        checkDialog.show();
        List<String> list = new ArrayList<>();
        // Parallel lists share one index: display text, dept code for duplicate checks, and the
        // bean, so the selected option index picks the bean.
        List<String> deptCodeList = new ArrayList<>();
        List<DeptInfoBean> deptBeanList = new ArrayList<>();
        if (current != null) {
            deptCodeList.add(current.getDeptCode());
            list.add(getFormatStr(current.getDeptCode(), current.getDeptName()));
            deptBeanList.add(current);
        }

        if (parent != null) {
            deptCodeList.add(parent.getDeptCode());
            list.add(getFormatStr(parent.getDeptCode(), parent.getDeptName()));
            deptBeanList.add(parent);
        }

        if (brotherDepts != null) {
            for (DeptInfoBean deptInfoBean : brotherDepts) {
                // Skips codes already listed, so a sibling or child equal to current, parent or an
                // earlier entry appears once, and the first occurrence wins.
                if (deptCodeList.contains(deptInfoBean.getDeptCode())) {
                    continue;
                }
                deptCodeList.add(deptInfoBean.getDeptCode());
                list.add(getFormatStr(deptInfoBean.getDeptCode(), deptInfoBean.getDeptName()));
                deptBeanList.add(deptInfoBean);
            }
        }

        if (subDepts != null) {
            for (DeptInfoBean deptInfoBean : subDepts) {
                if (deptCodeList.contains(deptInfoBean.getDeptCode())) {
                    continue;
                }
                deptCodeList.add(deptInfoBean.getDeptCode());
                list.add(getFormatStr(deptInfoBean.getDeptCode(), deptInfoBean.getDeptName()));
                deptBeanList.add(deptInfoBean);
            }
        }

        if (list.isEmpty()) {
            checkDialog.dismiss();
            albumLocationCallback.checkResult(null);
            return;
        }
        checkDialog.setRgGroupContentWithHtml(list);
        int px60 = UiUtils.getResources().getDimensionPixelSize(R.dimen.x60);
        int px32 = UiUtils.getResources().getDimensionPixelSize(R.dimen.x32);
        checkDialog.setTitle(UiUtils.getString(R.string.switch_dept_dlg_title));
        checkDialog.setRgGroupLayoutPadding(px60, px32, px60, px32);
        checkDialog.setNoticeMsg(UiUtils.getString(R.string.switch_dept_dlg_notice));
        checkDialog.setLeftText(UiUtils.getString(R.string.switch_dept_dlg_cancel));
        checkDialog.setRightText(UiUtils.getString(R.string.dlg_location_change_dept_ok));
        checkDialog.setRbExtraHintVisible(true);
        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int which) {
                checkDialog.dismiss();
                PreferenceUtils.putString(KEY_SHOW_CLOSE_DEPT_DLG, checkDialog.getRbExtraHintCheckStatus() ? "N" : "Y");
                albumLocationCallback.checkResult(null);
            }

            @Override
            public void onRightButtonClick(int which) {
                // A negative index means no option is selected; the toast shows and the dialog
                // stays open.
                if (which < 0) {
                    ToastUtil.showToast(R.string.switch_dept_with_empty_choice);
                    return;
                }
                checkDialog.dismiss();
                // Both buttons store the opt-out checkbox state before acting.
                PreferenceUtils.putString(KEY_SHOW_CLOSE_DEPT_DLG, checkDialog.getRbExtraHintCheckStatus() ? "N" : "Y");

                // Picking the dept the user already belongs to needs no reload.
                if (TextUtils.equals(UserInfo.getOrgCode(), deptBeanList.get(which).getDeptCode())) {
                    albumLocationCallback.checkResult(null);
                } else {
                    DeptInfoBean userDeptBean = new DeptInfoBean();
                    userDeptBean.setDeptCode(UserInfo.getOrgCode());
                    userDeptBean.setDeptName(UserInfo.getDeptName());
                    requestUserData(activity, deptBeanList.get(which), userDeptBean, albumLocationCallback);
                }
            }
        });
    }

    /**
     * Null code or name become empty strings; the user's own dept uses the hint format resource
     * with code and name, others read as plain code and name, e.g. "A01 North".
     */
    public String getFormatStr(String deptCode, String deptName) {
        if (deptCode == null) {
            deptCode = "";
        }
        if (deptName == null) {
            deptName = "";
        }
        if (TextUtils.equals(deptCode, UserInfo.getOrgCode())) {
            return String.format(UiUtils
                    .getString(R.string.switch_dept_cur_hint), deptCode, deptName);
        } else {
            return deptCode + " " + deptName;
        }
    }

    /**
     * 下载当前网点的关联网点信息并保存到本地
     */
    public void downloadRelativeDeptInfo() {
        // Without a login token, or below the threshold guard, nothing is fetched and any old
        // cache stays.
        if (StringUtil.isTextEmpty(UserInfo.getToken())) {
            return;
        }

        if (CheckOpenUtils.getInstance().getLocationChangeThreshold() < 10) {  //防呆处理, 10米
            return;
        }
        HashMap params = new HashMap<>();
        params.put("deptCode", UserInfo.getOrgCode());
        // Posts the current org code; on success the result object is turned back into JSON and
        // stored as the cache the check methods parse as RelativeDeptResBean.
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "tmDepartmentService/queryRelateDept",
                params, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                try {
                    String json = GsonUtil.bean2Json(obj);
                    Log.i(TAG, "downloadRelativeDeptInfo() success = " + json.getBytes().length);
                    PreferenceUtils.putString(KEY_RELATIVE_DEPT_INFOS, json);
                } catch (Exception e) {
                    Log.i(TAG, "downloadRelativeDeptInfo() success but exception come out: " + e);
                }
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraList, Object obj) {

            }

            @Override
            public void onFailed(int taskId, String errorCode, String msg) {
                // A failure only logs, and the previous cache, if any, remains.
                Log.e(TAG, " downloadRelativeDeptInfo() fail, errorCode=" + errorCode + ", msg=" + msg);
            }

        });
    }

    /**
     * Switches the user to newDeptInfoBean; mBackDeptInfoBean is the dept restored if the config
     * reload fails. Returns without any callback when the activity is gone or the new dept has no
     * code.
     */
    public void requestUserData(BaseActivity mActivity, DeptInfoBean newDeptInfoBean, DeptInfoBean mBackDeptInfoBean,
                                ILocationCheckCallback albumLocationCallback) {
        if (mActivity == null || mActivity.isFinishing() || newDeptInfoBean == null || TextUtils.isEmpty(newDeptInfoBean.getDeptCode())) {
            return;
        }

        // Cached basics, the unread count and all table data are cleared before UserInfo changes;
        // the failure branch restores only UserInfo, the switch-code preference and the cached
        // switches.
        mActivity.showLoadingDialog();
        //清除缓存数据
        AppBaseUtils.clearBasicSpData();
        //消息未读数
        PreferenceUtils.putInt("key_message_count", 0);
        //清除数据库数据
        DaoUtils.clearAllTableData();

        UserInfo.setDeptCode(newDeptInfoBean.getDeptCode());//网点
        UserInfo.setOrgCode(newDeptInfoBean.getDeptCode());//网点
        UserInfo.setDeptName(newDeptInfoBean.getDeptName());//网点名称

        // Tells the plugin host about the new dept code under the leafnet_refresh_user_info key.
        RePluginHostEvent.Companion.getInstance().sendUserServiceData("leafnet_refresh_user_info", newDeptInfoBean.getDeptCode());

        //先获取开关配置，再获取网点管控配置；失败时恢复原网点
        Observable<Boolean> mPostionControlData = Observable.create((ObservableOnSubscribe<Boolean>) emitter ->
                PositionControl.onPositionControlConfig((code, mThrowable) -> {
                    if (code) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    } else {
                        emitter.onError(mThrowable);
                    }
                })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Observable.create is lazy, so the position-control request built above starts only when
        // flatMap subscribes to it, after the switch config has succeeded. An error in the first
        // stage skips the second, and an error in either stage reaches the error handler.
        Disposable request = Observable.create((ObservableOnSubscribe<Boolean>) emitter ->
                CheckOpenUtils.getInstance().onCheckOpenConfig((code, mThrowable) -> {
                    if (code) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    } else {
                        emitter.onError(mThrowable);
                    }
                })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(align -> mPostionControlData)
                .subscribe(result -> {
                    // The callback runs even when the activity is finishing; only hiding the
                    // loading dialog is guarded.
                    if (!mActivity.isFinishing()) {
                        mActivity.hideLoadingDialog();
                    }
                    albumLocationCallback.checkResult(null);
                    // Other screens learn of the switch through an EventBus message carrying the
                    // new dept as JSON.
                    EventBus.getDefault().post(new MessageEvent("update_opt_dept", GsonUtil.bean2Json(newDeptInfoBean)));
                }, error -> {
                    // On failure the dept and org codes and dept name go back to the previous dept.
                    // Switches are restored from the cached config only when a cache exists.
                    UserInfo.setDeptCode(mBackDeptInfoBean.getDeptCode());//网点
                    UserInfo.setOrgCode(mBackDeptInfoBean.getDeptCode());//网点
                    UserInfo.setDeptName(mBackDeptInfoBean.getDeptName());//网点名称
                    PreferenceUtils.putString("SWITCHDEPTCODE", "");
                    //用缓存的开关数据恢复开关状态
                    SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("app_switch_config_cache", Context.MODE_PRIVATE);
                    String switchResult = sp.getString("app_switch", "");
                    if (!TextUtils.isEmpty(switchResult)) {
                        CheckOpenUtils.getInstance().saveSwitchData(null,
                                switchResult, false);
                    }
                    ToastUtil.showToast(R.string.change_outlet_failed_tip);
                    if (!mActivity.isFinishing()) {
                        mActivity.hideLoadingDialog();
                    }
                    albumLocationCallback.checkResult(null);
                });
        // Tracked so onDestory can dispose it; once disposed, the pending chain's handlers no
        // longer run.
        mCompositeDisposable.add(request);
    }

    /**
     * Because the instance is a singleton, this disposes pending requests started from any screen;
     * the set stays usable afterwards.
     */
    public void onDestory() {
        if (mCompositeDisposable != null && mCompositeDisposable.size() > 0) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Receives null when nothing needs handling or after a switch finished or failed, and the
     * offered dept when the user declined to switch to it.
     */
    public interface ILocationCheckCallback {
        void checkResult(DeptInfoBean bean);
    }
}
