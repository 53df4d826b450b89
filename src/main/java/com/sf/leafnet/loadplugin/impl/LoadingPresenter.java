/*
 * Runs the loading screen's startup steps. It gets the logged-in user as JSON from the host or the
 * Fengyuan plugin, making up to three attempts, then parses it into UserInfo and preferences and
 * clears cached tables when the org code changes. It then checks config switches, and loads common
 * info before the mixed-resource user check that builds the department list shown by the view.
 * State shared between methods is the view from BasePresenter, the userInfoLoaded flag, the retry
 * counter, and the static CommonInfoUtils.commonInfoBean. checkMixResUser reads commonInfoBean,
 * and its fallback entry reads UserInfo, so user info should be loaded before getCommonInfo is
 * called.
 */
package com.sf.leafnet.loadplugin.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.NetAndSubInfo;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.ServiceToDeptCodeBean;
import com.sf.basebiz.bean.personal.CommonInfoBean;
import com.sf.basebiz.bean.personal.CommonInfoUtils;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.BaseApplication;
import com.sf.leafnet.bean.DeptCodeBean;
import com.sf.leafnet.bean.User;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.loadplugin.interfaces.LoadingContact;
import com.sf.leafnet.loadplugin.interfaces.LoadingModel;
import com.sf.leafnet.utils.FengyuanPluginUtils;
import com.sf.replugin.interfaces.HostCallBack;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class LoadingPresenter extends BasePresenter<LoadingContact.View> implements LoadingContact.Presenter {


    /**
     * All network work except the CommonInfo upload goes through this model; the upload calls
     * ComRequestManager directly.
     */
    LoadingModel mLoadingModel = new ILoadingModel();
    private String TAG = "LoadingPresenter";
    private String runTimeException = "app LoadingPresenter";

    /**
     * Counts failed user-info fetches. It is reset to 0 after a result has been handed to the
     * view or after the final failed attempt.
     */
    private int retryLoadUserInfo = 0;

    /**
     * Cleared at the start of each parse and set only after every field is stored and the org code
     * is checked; callers report success to the view only when it is true.
     */
    private boolean userInfoLoaded = false;

    @Override
    public void loadUserInfo(Activity context) {
        retryGetUserInfo(context);
    }


    /**
     * Each attempt shows the progress indicator again and builds a new callback, and a failure
     * calls this method again, so retries share only the retryLoadUserInfo counter.
     */
    private void retryGetUserInfo(final Activity context) {
        mView.showProcess();
        HostCallBack hostCallBack = new HostCallBack() {
            @Override
            public void onSuccess(String s) {
                mView.hideProcess();
                // Fengyuan hosts at a high enough version first ask the host to pick a net code;
                // all other cases parse the user JSON directly.
                if (PluginUtils.isFengyuan() && AppInfoUtils.isFengyuanHighVersion(RePlugin.getHostContext())) {
                    loadNetcode(s);
                } else {
                    loadUserInfo(s);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // Example: the first failure makes the count 1 and retries, the second makes it 2
                // and retries, and the third makes it 3, which stops retrying, so three attempts
                // are made in all.
                retryLoadUserInfo ++;
                if(retryLoadUserInfo < 3){
                    retryGetUserInfo(context);
                    return;
                }
                // The counter is reset so that a later loadUserInfo call gets three fresh
                // attempts.
                retryLoadUserInfo = 0;
                if (mView == null){
                    return;
                }
                mView.hideProcess();
                ToastUtil.showToast(errMsg);
                mView.userInfoResult(false);
            }
        };
        // Only the source of the user JSON differs here; both paths report back through the same
        // hostCallBack.
        if (PluginUtils.isFengyuan()) {
            FengyuanPluginUtils.getTicket(context, hostCallBack);
        } else {
            RePluginHostEvent.Companion.getInstance().sendDataServiceCallback("leafnet_user_info_service", "leafnet_get_user_info", "", hostCallBack);
        }
    }

    /**
     * When parsing fails, loadUserInfoResult has already called loadFailure and left
     * userInfoLoaded false, so the early return avoids also reporting success.
     */
    private void loadUserInfo(String userInfo) {
        loadUserInfoResult(userInfo);
        if (mView == null || !userInfoLoaded) {
            return;
        }
        mView.userInfoResult(true);
        Log.i("userinfo", "user info loaded");
        retryLoadUserInfo = 0;
    }

    /**
     * If the host cannot supply a net code, the plain loadUserInfo path is used instead, so the
     * user is still loaded with the net code taken from the JSON.
     */
    private void loadNetcode(final String userInfo) {
        RePluginHostEvent.Companion.getInstance().sendDataServiceCallback("user_info_service", "goto_select_net_code",
                "", new HostCallBack() {
                    @Override
                    public void onSuccess(String netCode) {
                        loadUserForFengyuan(netCode, userInfo);
                        if (mView == null || !userInfoLoaded) {
                            return;
                        }
                        mView.userInfoResult(true);
                        Log.i("userinfo", netCode);
                        retryLoadUserInfo = 0;
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        loadUserInfo(userInfo);
                    }
                });
    }

    /**
     * Mirrors loadUserInfoResult with the selected net code, but does not set the hub code or the
     * CAS finger id.
     */
    private void loadUserForFengyuan(String netCode, String userInfo) {
        // The flag is reset first so that an early return on a parse failure leaves it false.
        userInfoLoaded = false;
        User.ObjBean user = null;
        try {
            // The JSON may wrap the user in an obj field or be the bare user object; if the
            // wrapper yields no obj it is parsed again as ObjBean, and any exception along the way
            // leaves user null.
            User user1 = GsonUtil.json2Bean(userInfo, User.class);
            user = user1.getObj();
            if (user1.getObj() == null) {
                user = GsonUtil.json2Bean(userInfo, User.ObjBean.class);
            }
        } catch (Exception e) {
            Log.e(TAG, " loadUserInfoResult : " + e);
        }
        if (user == null) {
            mView.loadFailure();
            return;
        }

        // Example: a stored token "abc" with a new token "abc" marks a repeat login; an empty
        // stored token, or one that differs, marks a first login.
        if (!TextUtils.isEmpty(PreferenceUtils.getString("STORETOKEN")) && TextUtils.equals(user.getToken(), PreferenceUtils.getString("STORETOKEN"))) {
            BaseApplication.issFirstLogin = false;
        } else {
            BaseApplication.issFirstLogin = true;
        }
        //存储缓存
        PreferenceUtils.putString("STORETOKEN", user.getToken());
        String jobTitle = user.getPositionName();
        //存储token失效的时间
        PreferenceUtils.putLong("spKeyTokenExpireTime", DateUtil.getCurrentTime());
        //设置用户信息
        UserInfo.setLoginInfo(user.getFullName(), user.getId(), user.getLongitude(), user.getLatitude(), jobTitle, user.getDistCode(), /*netCode*/netCode, /*netName*/user.getDeptName(), user.getDeptCode(), user.getEmpNum(), user.getMobile(), user.getPositionName(), user.getToken(), getNationCode(user.getDistCode()), user.getSex());
        UserInfo.setHqCode(user.getHqCode());
        UserInfo.setRegionCode(user.getAreaCode());
        UserInfo.setWareDistAgentAuth(user.getWareDistAgentAuth());
        UserInfo.setHighValueAuth(user.getHighValueAuth());
        Log.i(TAG, "after assignment UserInfo: emp=" + UserInfo.getEmpCode() + ", dept=" + UserInfo.getDeptCode() + ", city=" + UserInfo.getCityCode()+", hqCode="+UserInfo.getHqCode());

        // The org code check runs before the flag is set, so once userInfoLoaded is true any
        // needed table clearing has already happened.
        checkOrgCode(user.getDeptCode());
        userInfoLoaded = true;
    }

    private void loadUserInfoResult(String userInfo) {

        userInfoLoaded = false;
        User.ObjBean user = null;
        try {
            User user1 = GsonUtil.json2Bean(userInfo, User.class);
            user = user1.getObj();
            if (user1.getObj() == null) {
                user = GsonUtil.json2Bean(userInfo, User.ObjBean.class);
            }
        } catch (Exception e) {
            Log.e(TAG, " loadUserInfoResult : " + e);
        }

        if (user == null) {
            mView.loadFailure();
            return;
        }

        if (!TextUtils.isEmpty(PreferenceUtils.getString("STORETOKEN")) && TextUtils.equals(user.getToken(), PreferenceUtils.getString("STORETOKEN"))) {
            BaseApplication.issFirstLogin = false;
        } else {
            BaseApplication.issFirstLogin = true;
        }

        //存储缓存
        PreferenceUtils.putString("STORETOKEN", user.getToken());
        String jobTitle = user.getPositionName();
        //存储token失效的时间
        PreferenceUtils.putLong("spKeyTokenExpireTime", DateUtil.getCurrentTime());
        //设置用户信息
        UserInfo.setLoginInfo(user.getFullName(), user.getId(), user.getLongitude(), user.getLatitude(), jobTitle, user.getDistCode(), /*netCode*/user.getNetCode(), /*netName*/user.getDeptName(), user.getDeptCode(), user.getEmpNum(), user.getMobile(), user.getPositionName(), user.getToken(), getNationCode(user.getDistCode()), user.getSex());
        //网点类型
        UserInfo.setHubCode(user.getHqCode());
        //网点区域
        UserInfo.setRegionCode(user.getAreaCode());

        UserInfo.setWareDistAgentAuth(user.getWareDistAgentAuth());
        UserInfo.setHqCode(user.getHqCode());
        UserInfo.setHighValueAuth(user.getHighValueAuth());

        UserInfo.setCasFingerId(user.getCasFingerId());

        Log.i(TAG, "after assignment UserInfo: emp=" + UserInfo.getEmpCode() + ", dept=" + UserInfo.getDeptCode() + ", city=" + UserInfo.getCityCode()+", hqCode="+UserInfo.getHqCode());

        checkOrgCode(user.getDeptCode());
        userInfoLoaded = true;
    }

    @Override
    public void checkOrgCode(String orgCode) {
        // The stored default is "", so on first use any non-empty org code counts as a change and
        // clears the cached tables; the same code on a later run keeps them.
        if (!orgCode.equals(PreferenceUtils.getString("tag_org_code", ""))) {
            Log.i("MainAppTag", TAG + ":org code is change,need refresh three table");
            clearTableSpData();
        }
        // The new code is always stored, even when nothing was cleared, so the next comparison is
        // against the latest user.
        PreferenceUtils.putString("tag_org_code", orgCode);
    }

    /**
     * Clears the basic preference data, resets the message count to 0 and wipes all database
     * tables, so data cached for a previous org is not reused.
     */
    private void clearTableSpData() {

        AppBaseUtils.clearBasicSpData();
        PreferenceUtils.putInt("key_message_count", 0);
        DaoUtils.clearAllTableData();
    }

    @Override
    public void loadOnOffInfo(final Activity context) {
        mView.showProcess();
        // The switch check must succeed before position control is checked; the position check is
        // nested so it only starts after the first check's result.
        addSubscription(mLoadingModel.checkConfigSwitch().subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {

                // Without a region code the position check is skipped and the view is told the
                // on/off info is ready.
                if (StringUtil.isTextEmpty(UserInfo.getRegionCode())) {
                    mView.loadOnOffInfoResult();
                    mView.hideProcess();
                    return;
                }

                addSubscription(mLoadingModel.checkPositionControl().subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean aBoolean) {
                        if (mView == null) {
                            return;
                        }
                        mView.loadOnOffInfoResult();
                        mView.hideProcess();
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        ToastUtil.showToast(e.getErrMsg());
                        if (mView == null) {
                            return;
                        }
                        mView.hideProcess();
                        mView.loadPositionFailure();
                    }
                }));
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                ToastUtil.showToast(e.getErrMsg());
                // The host is sent "to_login" with "false" before the view check, so it is
                // notified even when the view has already gone.
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("to_login",
                        String.valueOf(false));
                if (mView == null) {
                    return;
                }
                mView.hideProcess();
                mView.loadFailure();
            }
        }));
    }


    /**
     * Example: "852" gives HK, "886" TW and "853" MO; null, empty or any other code gives CN.
     */
    private String getNationCode(String distCode) {
        if (TextUtils.isEmpty(distCode)) {
            return "CN";
        }

        if (distCode.equals("852")) {
            return "HK";
        } else if (distCode.equals("886")) {
            return "TW";
        } else if (distCode.equals("853")) {
            return "MO";
        }
        return "CN";
    }


    @Override
    public void checkMixResUser(String empCode) {
        mView.showProcess();
        addSubscription(mLoadingModel.checkMixResUser(empCode).subscribe(new BasePresenter<LoadingContact.View>.ResultSubscriber<RespUserBean>() {
            @Override
            public void _onSuccess(RespUserBean bean) {
                if (mView == null) {
                    // Every exit path removes this subscriber from the presenter's tracked
                    // subscriptions, including the early return when the view is gone.
                    removeLeak(this);
                    return;
                }

                mView.hideProcess();
                if (bean != null) {
                    //设置用户属性：enforceStatus、permissions、trainStatus
                    UserInfo.setEnforceStatus(bean.getEnforceStatus());
                    UserInfo.setPermissions(bean.getPermissions());
                    UserInfo.setTrainStatus(bean.getTrainStatus());

                    List<DeptCodeBean> list = new ArrayList<>();

                    //这里添加公共任务组织逻辑
                    if (isCommonDeptIsValid(bean)) {
                        // When the stored common operate dept is one of the user's nets, the view
                        // gets only that single dept and the rest of the list logic is skipped.
                        list.add(new DeptCodeBean(CommonInfoUtils.getCommonOperateCode(), CommonInfoUtils.getCommonOperateName()));
                        mView.checkMixResUserResult(list, null);
                        removeLeak(this);
                        return;
                    }

                    //删除公共地操作地
                    if (StringUtil.isNotBlank(CommonInfoUtils.getCommonOperateCode())) {
                        // A stored common code that no longer matches the user's nets is cleared
                        // locally and the cleared record is PUT back to the server.
                        uploadCommonOrgCode(null);
                    }

                    String netCode = bean.getNetCode();
                    String belongDeptCode = bean.getBelongDeptCode();
                    DeptCodeBean deptCodeBean = new DeptCodeBean(bean.getNetCode(), bean.getNetName());
                    DeptCodeBean dcBean = new DeptCodeBean(bean.getBelongDeptCode(), bean.getBelongDeptName());

                    // Example: net "A" and belong "B" give [A, B]; if only belong is set, the list
                    // is [B]; if both are empty, the fallback below fills it.
                    if (!TextUtils.isEmpty(netCode)) {
                        list.add(deptCodeBean);
                    }

                    if (!TextUtils.isEmpty(belongDeptCode) && !list.contains(dcBean) && !TextUtils.equals(netCode, belongDeptCode)) {
                        list.add(dcBean);
                    }

                    // The trimmed comparison also catches "A " against "A", which the untrimmed
                    // check above lets through; clearing then leads to the fallback entry.
                    if (StringUtil.isNotBlank(netCode) && StringUtil.isNotBlank(belongDeptCode) && TextUtils.equals(netCode.trim(), belongDeptCode.trim())) {
                        list.clear();
                    }

                    // The fallback uses the org code and dept name already stored in UserInfo by
                    // the user-info load.
                    if (list.isEmpty()) {
                        list.add(new DeptCodeBean(UserInfo.getOrgCode(), UserInfo.getDeptName()));
                    }

                    mView.checkMixResUserResult(list, null);
                } else {
                    // A null bean is reported as a null list with a null error, unlike a failure,
                    // which passes the exception.
                    mView.checkMixResUserResult(null, null);
                }
                removeLeak(this);
            }

            @Override
            public void _onError(BaseException e) {
                // The toast is shown before the view check, so the error message appears even if
                // the view has detached.
                ToastUtil.showToast(e.getErrMsg());
                if (mView == null) {
                    removeLeak(this);
                    return;
                }
                mView.hideProcess();
                mView.checkMixResUserResult(null, e);
                removeLeak(this);
            }
        }));
    }

    private void removeLeak(Subscription subscriber) {
        removeSubscription(subscriber);
    }

    //公共网点有效性判断
    private boolean isCommonDeptIsValid(RespUserBean bean) {
        // The dept is valid when the common code is non-empty and equals either a site code in any
        // entry's site list or an entry's own net code. Example: code "X" matches an entry whose
        // site list contains "X".
        String commonTaskCode = CommonInfoUtils.getCommonOperateCode();
        if (bean == null || bean.getNetAndSubInfo() == null || bean.getNetAndSubInfo().isEmpty() || StringUtil.isTextEmpty(commonTaskCode)) {
            return false;
        }

        for (NetAndSubInfo info : bean.getNetAndSubInfo()) {
            if (info.getNetSiteInfoList() != null && !info.getNetSiteInfoList().isEmpty()) {
                for (ServiceToDeptCodeBean bean1 : info.getNetSiteInfoList()) {
                    if (TextUtils.equals(bean1.getCode(), commonTaskCode)) {
                        return true;
                    }
                }
            }

            if (TextUtils.equals(info.getNetCode(), commonTaskCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getCommonInfo(final String empCode) {
        mView.showProcess();
        addSubscription(mLoadingModel.getCommonInfo(empCode).subscribe(new BasePresenter<LoadingContact.View>.ResultSubscriber<CommonInfoBean>() {
            @Override
            public void _onSuccess(CommonInfoBean commonInfoBean) {
                if (mView == null) {
                    return;
                }
                // Stored statically so that the CommonInfoUtils getters used by checkMixResUser
                // and isCommonDeptIsValid see this record.
                CommonInfoUtils.commonInfoBean = commonInfoBean;
                checkMixResUser(empCode);
                removeSubscription(this);
            }

            @Override
            public void _onError(BaseException e) {
                Log.i("MainAppTag", TAG + " : getCommonInfo fail " + e.getErrMsg());
                if (mView == null) {
                    return;
                }
                //这里如果获取不到公共操作网点信息，删除
                CommonInfoUtils.commonInfoBean = null;
                // On either outcome checkMixResUser runs next, so the department list is still
                // built, only without a common operate dept.
                checkMixResUser(empCode);
                removeSubscription(this);
            }

        }));
    }

    @Override
    public void uploadCommonOrgCode(DeptCodeBean bean) {

        String empCode = UserInfo.getEmpCode();
        String url = BuildConfigUtils.getOSSUrl() + empCode + "/CommonInfo";

        //这里删除
        if (bean == null) {
            CommonInfoUtils.updateOperateDept(null, null);
        } else {
            //这里更新
            CommonInfoUtils.updateOperateDept(bean.getCode(), bean.getDesc());
        }

        ComRequestManager.sendHttpPutRequest(url, null, GsonUtil.json2Map(GsonUtil.bean2Json(CommonInfoUtils.commonInfoBean)), 0, 0, 0, new ICallBack2() {
            @Override
            public void onSuccess(int bizData, Object o) {
                Log.i("MainAppTag", TAG + " : uploadCommonOrgCode success");
            }

            @Override
            public void onSuccess(int bizData, List<ExtraBean> extraDatas, Object bizDatas) {
            }

            @Override
            public void onFailed(int bizData, String errMsg, String errDesc) {
                Log.i("MainAppTag", TAG + " : uploadCommonOrgCode fail " + errDesc);
            }
        });
    }
}
