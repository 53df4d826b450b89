package com.sf.leafnet.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.BaseApplication;
import com.sf.leafnet.bean.QRCodeInfo;
import com.sf.leafnet.dbres.entity.UserBean;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.view.act.MainActivity;
import com.tencent.mars.xlog.Log;

/**
 * The session of the signed-in user: decides at start whether the stored session goes on or the
 * login page opens, keeps the account in the local database, opens the main page after a login
 * and clears the session on logout.
 */
public class LoginManager {

    private static final String TAG = "LoginManager";
    /** The ticket of the last sign-in that another app handed over (extra sgs_app_tgc). */
    private static final String KEY_LAST_THIRD_TGC = "key_last_third_tgc";
    private static final String EXTRA_TGC = "sgs_app_tgc";

    private static volatile LoginManager sInstance;

    private volatile boolean mLogin;

    /** What the start screen does next. */
    public interface LoginInitResult {
        void enterMain();

        void enterLogin();

        void loginWithTgc();
    }

    /** The result of loading the switches and position control of the signed-in user. */
    public interface CheckConfigListener {
        void checkSuccess();

        void checkFailed();
    }

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    public void setLoginState(boolean login) {
        mLogin = login;
    }

    public boolean isLogin() {
        return mLogin;
    }

    /**
     * A stored session goes on when it has a user and a token fetched today; its switches are
     * loaded again before the main page opens. Anything else opens the login page.
     */
    public void login(Bundle extras, final LoginInitResult result) {
        if (!hasSessionOfToday()) {
            result.enterLogin();
            return;
        }
        checkConfigSwitch(new CheckConfigListener() {
            @Override
            public void checkSuccess() {
                result.enterMain();
            }

            @Override
            public void checkFailed() {
                result.enterLogin();
            }
        });
    }

    /**
     * Another app handed over its sign-in ticket: the stored session goes on only when it came
     * from that same ticket; otherwise the ticket signs in.
     */
    public void loginFromThirdParty(Bundle extras, final LoginInitResult result) {
        if (hasSessionOfToday() && isLoginWithSameUser(extras)) {
            login(extras, result);
        } else {
            if (extras != null) {
                PreferenceUtils.putString(KEY_LAST_THIRD_TGC, extras.getString(EXTRA_TGC, ""));
            }
            result.loginWithTgc();
        }
    }

    /** True when the ticket in the extras is the one the stored session was signed in with. */
    public boolean isLoginWithSameUser(Bundle extras) {
        if (extras == null) {
            return false;
        }
        String tgc = extras.getString(EXTRA_TGC);
        return !TextUtils.isEmpty(tgc) && TextUtils.equals(tgc, PreferenceUtils.getString(KEY_LAST_THIRD_TGC, ""))
                && StringUtil.isNotBlank(UserInfo.getEmpCode());
    }

    private boolean hasSessionOfToday() {
        UserBean account = DaoUtils.getAccountManager().getUserInfo();
        return account != null && StringUtil.isNotBlank(account.getEmpCode())
                && StringUtil.isNotBlank(UserInfo.getToken())
                && DateUtil.isToday(PreferenceUtils.getString("tag_token_last_time"));
    }

    /** Loads the switches, then the position control, of the signed-in user. */
    public void checkConfigSwitch(final CheckConfigListener listener) {
        CheckOpenUtils.getInstance().onCheckOpenConfig(new CheckOpenUtils.CallBack() {
            @Override
            public void onResult(boolean judge, BaseException exception) {
                if (!judge) {
                    Log.e(TAG, "checkConfigSwitch failed: " + (exception == null ? "" : exception.getErrMsg()));
                    listener.checkFailed();
                    return;
                }
                PositionControl.onPositionControlConfig(new PositionControl.CallBack() {
                    @Override
                    public void onResult(boolean judge, BaseException exception) {
                        if (judge) {
                            listener.checkSuccess();
                        } else {
                            Log.e(TAG, "checkPositionControl failed: " + (exception == null ? "" : exception.getErrMsg()));
                            listener.checkFailed();
                        }
                    }
                });
            }
        });
    }

    /** Keeps the signed-in user as the one account of the local database. */
    public void saveUserInfo() {
        DaoUtils.getAccountManager().saveUserInfo(UserInfo.getId(), UserInfo.getNationCode(), UserInfo.getRegionCode(),
                UserInfo.getCityCode(), UserInfo.getTransitCode(), UserInfo.getHubCode(), UserInfo.getOrgCode(),
                UserInfo.getDeptCode(), UserInfo.getDeptName(), UserInfo.getJointCode(), UserInfo.getTeamCode(),
                UserInfo.getEmpCode(), UserInfo.getUserName(), UserInfo.getToken(), UserInfo.getLongitude(),
                UserInfo.getLatitude(), UserInfo.getPostDesc(), UserInfo.getEmpMobile(), UserInfo.getEmpPosition(),
                UserInfo.getWareDistAgentAuth());
    }

    /** Opens the main page for the signed-in user, the way the plug-in start hands on to it. */
    public void loginSuccess(Activity activity) {
        setLoginState(true);
        // A token other than the stored one is a first login, as in the plug-in start.
        BaseApplication.issFirstLogin = TextUtils.isEmpty(PreferenceUtils.getString("STORETOKEN")) || !TextUtils.equals(UserInfo.getToken(), PreferenceUtils.getString("STORETOKEN"));
        PreferenceUtils.putString("STORETOKEN", UserInfo.getToken());
        PushMessageBeanUtils.reloadMsgForLogin();
        NormalProcessUtils.getInstance().setNormalProcess(true);
        Intent intent = new Intent(activity, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("token", UserInfo.getToken());
        bundle.putString("cityCode", UserInfo.getCityCode());
        bundle.putString("empCode", UserInfo.getEmpCode());
        bundle.putString("orgCode", UserInfo.getOrgCode());
        bundle.putString("target", "login");
        intent.putExtras(bundle);
        Log.i(TAG, "loginSuccess: city = " + UserInfo.getCityCode() + ", emp = " + UserInfo.getEmpCode()
                + ", dept = " + UserInfo.getDeptCode());
        activity.startActivity(intent);
    }

    /**
     * A temporary employee signs in on the session that a formal employee shared by QR code: the
     * shared user's department and token, under the temporary employee's name.
     */
    public void loginByTempEmployee(Activity activity, String tempEmployeeName, QRCodeInfo info) {
        if (info == null) {
            return;
        }
        UserInfo.setLoginInfo(tempEmployeeName, info.getId(), UserInfo.getLongitude(), UserInfo.getLatitude(),
                info.getRole(), info.getCity(), info.getDeptCode(), info.getDeptName(), info.getOrgCode(),
                info.getEmployeeID(), "", info.getRole(), info.getToken(), info.getNation(), "");
        UserInfo.setRegionCode(info.getRegion());
        UserInfo.setTempEmpName(tempEmployeeName);
        PreferenceUtils.putLong("spKeyTokenExpireTime", DateUtil.getCurrentTime());
        PreferenceUtils.putString("tag_token_last_time", "" + DateUtil.getCurrentTime());
        saveUserInfo();
        checkConfigSwitch(new CheckConfigListener() {
            @Override
            public void checkSuccess() {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("token", UserInfo.getToken());
                intent.putExtra("cityCode", UserInfo.getCityCode());
                intent.putExtra("empCode", UserInfo.getEmpCode());
                intent.putExtra("orgCode", UserInfo.getOrgCode());
                intent.putExtra("target", "login");
                intent.putExtra("isTempEmployee", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                setLoginState(true);
                NormalProcessUtils.getInstance().setNormalProcess(true);
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void checkFailed() {
                logoutAndResetDatas();
            }
        });
    }

    /** Ends the session: the user, the token and the stored account are cleared. */
    public void logoutAndResetDatas() {
        setLoginState(false);
        NormalProcessUtils.getInstance().setNormalProcess(false);
        UserInfo.clearUserInfoCache();
        PreferenceUtils.putString("tag_token_last_time", "");
        PreferenceUtils.putString(KEY_LAST_THIRD_TGC, "");
        DaoUtils.getAccountManager().deleteAll();
    }
}
