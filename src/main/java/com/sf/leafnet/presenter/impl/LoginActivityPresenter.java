/*
 * Runs the login flow. Credentials go to the CAS model, and a non-empty token JSON is parsed into
 * a user object, copied into the UserInfo store and written to preferences. Base data is then
 * cleared when the stored org code differs from the dept code. After that, the config-switch check
 * runs, followed by the position check, and loginSuccess is called only when the position check
 * succeeds. Error code 500002 stores the credentials and sends the view to device checking
 * instead; NTP time sync and the device-user check report straight back to the view.
 */
package com.sf.leafnet.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.loginauthentic.model.impl.CasLoginModelImpl;
import com.sf.basebiz.loginauthentic.model.intfc.ICasLoginModel;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.LocationUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.User;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.model.modelIntfc.ILoginActivityModel;
import com.sf.leafnet.model.modleImpl.LoginActivityModelImpl;
import com.sf.leafnet.presenter.intfc.LoginActivityConstract;
import com.sf.leafnet.utils.LoginManager;
import com.sf.leafnet.utils.LoginUtils;
import com.sf.leafnet.utils.Ntp;
import com.sf.leafnet.xlog.AppContext;
import com.tencent.mars.xlog.Log;

/**
 * LoginActivity 业务逻辑层
 */
public class LoginActivityPresenter extends BasePresenter<LoginActivityConstract.View>
        implements LoginActivityConstract.Presenter {

    /**
     * Used both as the log tag and as the task tag given to the thread pool in syncNtpTime.
     */
    private static final String TAG = "LoginActivityPresenter";

    private ILoginActivityModel mILoginModel = new LoginActivityModelImpl();
    private ICasLoginModel casLoginModel = new CasLoginModelImpl();

    @Override
    public void checkUser(String userName, String userPwd) {
        checkUserCas3(userName, userPwd);

    }

    private void checkUserCas3(String userName, String userPwd) {
        addSubscription(casLoginModel.checkUser(userName, userPwd).subscribe(new ResultSubscriber<String>() {
            @Override
            public void _onSuccess(String tokenInfo) {
                if (!TextUtils.isEmpty(tokenInfo)) {
                    // The JSON string is parsed into the user bean, which supplies every value
                    // copied into UserInfo and LocationUtils below.
                    User.ObjBean userObj = GsonUtil.json2Bean(tokenInfo, User.ObjBean.class);
                    LocationUtils.getInstance(AppContext.getAppContext()).setLongitude(userObj.getLongitude());
                    LocationUtils.getInstance(AppContext.getAppContext()).setLatitude(userObj.getLatitude());

                    Log.i(TAG, "before assignment UserInfo: emp=" + UserInfo.getEmpCode() +
                            ", dept=" + UserInfo.getDeptCode() + ", city=" + UserInfo.getCityCode());
                    String postDesc = userObj.getPositionName();
                    // An empty position name is replaced by "none" for the post description only;
                    // the raw position name is still passed separately to setLoginInfo.
                    if (TextUtils.isEmpty(postDesc)) {
                        postDesc = "none";
                    }
                    // The current time is stored under the token-expire key at each successful
                    // login.
                    PreferenceUtils.putLong("spKeyTokenExpireTime", DateUtil.getCurrentTime());
                    // The nation code is derived from the district code, e.g. "852" gives "HK" and
                    // an empty or unrecognised code gives "CN".
                    UserInfo.setLoginInfo(userObj.getFullName(), userObj.getId(), userObj.getLongitude(), userObj.getLatitude()
                            , postDesc, userObj.getDistCode(), userObj.getNetCode(), userObj.getDeptName(),
                            userObj.getDeptCode(), userObj.getEmpNum(), userObj.getMobile(), userObj.getPositionName(),
                            userObj.getToken(), getNationCode(userObj.getDistCode()), userObj.getSex());
                    UserInfo.setRegionCode(userObj.getAreaCode());
                    UserInfo.setWareDistAgentAuth(userObj.getWareDistAgentAuth());
                    UserInfo.setHqCode(userObj.getHqCode());
                    Log.i(TAG, "after assignment UserInfo: emp=" + UserInfo.getEmpCode() +
                            ", dept=" + UserInfo.getDeptCode() + ", city=" + UserInfo.getCityCode());
                    // saveUserInfo reads its values back from UserInfo, so it must run after all
                    // the setters above.
                    saveUserInfo(userPwd);

                    // A null dept code stops the flow here, before checkOrgCode, which calls
                    // equals on the code.
                    if (userObj.getDeptCode() == null) {
                        mView.loginFailure(UiUtils.getString(R.string.dept_code_null_hint));
                    } else {
                        // The org-code check and any data clearing happen before the switch checks
                        // start, and loginSuccess is reached only through checkConfigSwitch and
                        // then checkPositionControl.
                        checkOrgCode(userObj.getDeptCode());
                        checkConfigSwitch();
                    }
                } else {
                    // Reached only when tokenInfo is null or empty, so the view receives that
                    // empty value as its failure message.
                    mView.loginFailure(tokenInfo);
                }
            }

            @Override
            public void _onError(BaseException e) {
                // For code 500002 the entered name and password are stored encrypted under the
                // same keys saveUserInfo uses, and the view is asked to check the device instead
                // of being shown a failure.
                if (e != null && TextUtils.equals(e.getErrCode(), "500002")) {
                    LoginUtils.saveEncryptedValue("tag_save_emp_code", userName);
                    LoginUtils.saveEncryptedValue("tag_save_encrypted_password", userPwd);
                    mView.loginCheckDevice();
                }else{
                    mView.loginFailure(getErrorMsg(e));
                }
            }
        }));
    }

    @Override
    public void checkDeviceUser() {
        addSubscription(casLoginModel.checkCasUser().subscribe(new ResultSubscriber<String>() {
            @Override
            public void _onSuccess(String response) {
                // The model's transition flag is forwarded together with either the response or
                // the error, with the other argument left null.
                mView.checkDeviceUserResult(casLoginModel.isTransition(), response, null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.checkDeviceUserResult(casLoginModel.isTransition(), null, e);
            }
        }));
    }

    private String getNationCode(String distCode) {
        if (TextUtils.isEmpty(distCode)) return "CN";

        if (distCode.equals("852")) {
            return "HK";
        } else if (distCode.equals("886")) {
            return "TW";
        } else if (distCode.equals("853")) {
            return "MO";
        }
        return "CN";
    }

    //开关管理控制
    public void checkConfigSwitch() {
        addSubscription(mILoginModel.checkConfigSwitch().subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean sussess) {
                checkPositionControl();
            }

            @Override
            public void _onError(BaseException error) {
                // Code 4034399 keeps the cached user info and every other error clears it; in both
                // cases the view receives the error.
                if (!("4034399".equals(error.getErrCode()))) {
                    // 没有权限时不清空
                    UserInfo.clearUserInfoCache();
                }
                mView.checkConfigSwitchError(error);
            }
        }));
    }

    /**
     * Second step of the post-login chain, run only after checkConfigSwitch succeeds; the Boolean
     * result is ignored, so any success counts as login success.
     */
    private void checkPositionControl(){

        addSubscription(mILoginModel.checkPositionControl().subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {
                mView.loginSuccess();
            }

            @Override
            public void _onError(BaseException error) {
                // The same 4034399 rule applies as in checkConfigSwitch, and the error goes to the
                // same checkConfigSwitchError callback.
                if (!error.getErrCode().equals("4034399")){
                    // 没有权限时不清空
                    UserInfo.clearUserInfoCache();
                }
                mView.checkConfigSwitchError(error);
            }
        }));
    }

    /**
     * 在线程池中获取 NTP 时间并回调给 View
     */
    @Override
    public void syncNtpTime(final boolean isCheck) {
        // The NTP fetch runs as a task given to ThreadPoolManager, and the view callback is made
        // from inside that task rather than on the caller's thread.
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                Long ntpTime = Ntp.getNtpTime();
                mView.syncTimeResult(isCheck, ntpTime);
            }
        }, TAG);
    }

    private void checkOrgCode(String orgCode) {
        // 组织机构编号改变时，需要清空基础数据
        String lastOrgCode = PreferenceUtils.getString("tag_org_code", "");
        // The stored value defaults to "", so on a first login any non-empty code differs from it
        // and triggers a full clear.
        if (!orgCode.equals(lastOrgCode)) {
            Log.i("MainAppTag", TAG + ":org code is change,need refresh three table");
            clearTableSpData();
        }
    }

    private void clearTableSpData() {
        // Resets the basic preference data, sets the message count to zero and empties every DAO
        // table.
        AppBaseUtils.clearBasicSpData();
        PreferenceUtils.putInt("key_message_count", 0);
        DaoUtils.clearAllTableData();
    }

    private String getErrorMsg(BaseException error) {
        // Known codes map to fixed messages, e.g. "5" gives the account-locked text; any other
        // code is formatted with its code and message into login_failed_notice.
        switch (error.getErrCode()) {
            case "0":
                return UiUtils.getString(R.string.login_act_toast_login_timeout);
            case "2":
                return UiUtils.getString(R.string.login_act_toast_network_error);
            case "3":
                return UiUtils.getString(R.string.login_act_toast_account_not_found);
            case "5":
                return UiUtils.getString(R.string.login_act_toast_account_locked);
            case "7":
                return UiUtils.getString(R.string.login_act_toast_invalid_username_or_password);
            default:
                return String.format(UiUtils.getString(R.string.login_failed_notice), error.getErrCode(), error.getErrMsg());
        }
    }

    private void saveUserInfo(String pwd) {
        LoginManager.getInstance().saveUserInfo();
        // The password is kept only in encrypted form; the plain password key is overwritten with
        // an empty string below.
        LoginUtils.saveEncryptedValue("tag_save_emp_code", UserInfo.getEmpCode());
        LoginUtils.saveEncryptedValue("tag_save_encrypted_password", pwd);

        PreferenceUtils.putString("tag_user_password", "");
        PreferenceUtils.putString("tag_save_user_id", UserInfo.getId());
        PreferenceUtils.putString("tag_save_longitude", UserInfo.getLongitude());
        PreferenceUtils.putString("tag_save_latitude", UserInfo.getLatitude());
        PreferenceUtils.putString("tag_save_post_desc", UserInfo.getPostDesc());
        PreferenceUtils.putString("tag_save_city_code", UserInfo.getCityCode());
        PreferenceUtils.putString("tag_save_dept_code", UserInfo.getDeptCode());
        PreferenceUtils.putString("tag_user_name", UserInfo.getUserName());
        // This stored org code is the value checkOrgCode compares against on later logins.
        PreferenceUtils.putString("tag_org_code", UserInfo.getOrgCode());
        LoginUtils.saveEncryptedValue("tag_save_token", UserInfo.getToken());
        // The token time is stored as a decimal string of the current time, while the token itself
        // goes through the encrypted store.
        PreferenceUtils.putString("tag_token_last_time", "" + DateUtil.getCurrentTime());
    }

    @Override
    public void checkOpsVersion() {}
}
