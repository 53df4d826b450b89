/*
 * Drives CAS single sign-on for the app and turns a successful login response into stored user
 * state. Each login, ticket and logout call starts its own thread and talks to the server through
 * one CasLoginFilter. Results go back to the caller's ICasLoginCallBack through Run.onUiSync, and
 * the failure paths go through callFailBack. initUserInfos then parses the returned user JSON into
 * UserInfo, saves it to preferences on a pool thread and wipes cached tables when the department
 * code changes. init must run before the first getInstance, because the filter field is built from
 * mConfig when the singleton is constructed.
 */
package com.sf.leafnet.utils;

import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.LocationUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.caslogin.CasLoginConfig;
import com.sf.caslogin.CasLoginFilter;
import com.sf.caslogin.ICasLoginCallBack;
import com.sf.caslogin.constants.CasErrorFlag;
import com.sf.caslogin.utils.CasLoginUtils;
import com.sf.caslogin.utils.handler.Run;
import com.sf.caslogin.utils.handler.runable.Func;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.User;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:单点登录管理类
 */
public class CasLoginThirdManager {

    /**
     * Set only by init and read once, when the singleton's filter is created, so changing it after
     * the first getInstance does not affect the existing instance.
     */
    public static CasLoginConfig mConfig;
    private static CasLoginThirdManager mInstance;
    /**
     * Built from mConfig during construction; if init has not been called yet, mConfig is null and
     * creating the instance throws a NullPointerException.
     */
    private CasLoginFilter mCasLoginFilter = new CasLoginFilter(mConfig.casAuthUrl, mConfig.casSystemUrl);
    private static final String TAG = "LoginThird";

    /**
     * 单点登录初始化.
     */
    public static void init(CasLoginConfig config) {

        mConfig = config;
    }

    /**
     * Lazily creates the single instance with a double null check, so the lock is taken only while
     * no instance exists yet; the first call fixes which config the filter uses.
     */
    public static CasLoginThirdManager getInstance() {
        if (mInstance == null) {
            synchronized (CasLoginThirdManager.class) {
                if (mInstance == null) {
                    mInstance = new CasLoginThirdManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 登录CAS
     *
     * @param userName
     * @param pwd
     * @param callBack
     */
    public void CasLogin(String userName, String pwd, final ICasLoginCallBack callBack) {
        // Delegates to the full overload with null headers and null parameters.
        CasLogin(userName, pwd, null, null, callBack);
    }

    /**
     * 登录CAS
     *
     * @param userName      用户名
     * @param pwd           密码
     * @param extraHeaders
     * @param extraParams
     * @param callBack
     */
    public void CasLogin(final String userName, final String pwd, final Map<String, String> extraHeaders, final Map<String, String> extraParams, final ICasLoginCallBack callBack) {
        // Runs the two network steps off the caller's thread: first log in to obtain a TGC, then
        // exchange that TGC for an ST, which is the only value handed to onSuccessResponse.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Login to CAS
                    boolean isUserTelphone = CasLoginUtils.isTelphoneFormat(userName);
                    // The phone-format check on the user name is passed to the filter together
                    // with the credentials.
                    JSONObject json = mCasLoginFilter.login(userName, pwd, isUserTelphone);
                    final String st;
                    if (null != json) {
                        // A null login response maps to UN_KNOWN; a response without success true
                        // forwards the server's errorCode and errorMessage, which callFailBack
                        // swaps for the UN_KNOWN pair if the code is empty.
                        if (json.optBoolean("success")) {
                            // ST
                            final String strTgc = json.optString("TGC");
                            // A successful login with an empty TGC is still a failure, reported
                            // with whatever error fields the login response carried.
                            if (!CasLoginUtils.isEmpty(strTgc)) {
                                json = mCasLoginFilter.getSTicket(strTgc);
                                if (null != json) {
                                    if (json.optBoolean("success")) {
                                        // getString throws if ST is absent, which lands in the
                                        // catch below as UN_KNOWN with the exception message; a
                                        // present but empty ST instead reports GET_TICKET_FAILED.
                                        st = json.getString("ST");
                                        if (!CasLoginUtils.isEmpty(st)) {
                                            // The ST is delivered through Run.onUiSync; the empty
                                            // string returned is only there to satisfy Func.
                                            Run.onUiSync(new Func<String>() {
                                                @Override
                                                public String call() {
                                                    if (callBack != null) {
                                                        callBack.onSuccessResponse(st);
                                                    }
                                                    return "";
                                                }
                                            });
                                        } else {
                                            callFailBack(CasErrorFlag.GET_TICKET_FAILED + "", CasErrorFlag.GET_TICKET_FAILED_MSG ,callBack);
                                        }
                                    } else {
                                        callFailBack(CasErrorFlag.GET_TICKET_FAILED + "", CasErrorFlag.GET_TICKET_FAILED_MSG ,callBack);
                                    }
                                } else {
                                    callFailBack(CasErrorFlag.GET_TICKET_FAILED + "", CasErrorFlag.GET_TICKET_FAILED_MSG ,callBack);
                                }
                            } else {
                                String errorCode = json.optString("errorCode");
                                String errorMessage = json.optString("errorMessage");
                                callFailBack(errorCode, errorMessage ,callBack);
                            }
                        } else {
                            String errorCode = json.optString("errorCode");
                            String errorMessage = json.optString("errorMessage");
                            callFailBack(errorCode, errorMessage ,callBack);
                        }
                    } else {
                        callFailBack(CasErrorFlag.UN_KNOWN + "", CasErrorFlag.UN_KNOWN_MSG ,callBack);
                    }
                } catch (Exception ec) {
                    // Exceptions from the filter or from JSON access end here, so they reach the
                    // callback as UN_KNOWN with the exception message instead of ending the thread
                    // silently.
                    Log.e(TAG , "Exception #" + ec);
                    callFailBack(CasErrorFlag.UN_KNOWN + "", ec.getMessage() ,callBack);
                }
            }
        });
        thread.start();
    }


    /**
     * @Description:获取ST
     */
    public void getSTicket(String tgc, final ICasLoginCallBack callBack) {
        // Exchanges an existing TGC for an ST and uses that ST at once to fetch user info;
        // onSuccessResponse receives the raw user-info string, not the ST.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = mCasLoginFilter.getSTicket(tgc);
                    Log.e(TAG ,"json received=" + (json != null));
                    if (null != json) {
                        if (json.optBoolean("success")) {
                            Log.e(TAG,"doCasLogin Success");
                            //ST
                            String strST = json.getString("ST");
                            String userInfo = mCasLoginFilter.getUserInfo(strST, null, null);
                            Log.e(TAG,  "doCasLogin userInfo received");
                            // The user info must parse as a JSON object with a boolean success
                            // field; a non-JSON reply or one lacking success throws and is
                            // reported as UN_KNOWN by the catch.
                            json = new JSONObject(userInfo);
                            if (json.getBoolean("success")) {
                                Run.onUiSync(new Func<String>() {
                                    @Override
                                    public String call() {
                                        if (callBack != null) {
                                            callBack.onSuccessResponse(userInfo);
                                        }
                                        return "";
                                    }
                                });
                            } else {
                                String errorCode = json.optString("errorCode");
                                String errorMessage = json.optString("errorMessage");
                                callFailBack(errorCode, errorMessage ,callBack);
                            }
                        } else {
                            // A ticket response without success true is reported as
                            // GET_TICKET_FAILED, ignoring any error fields the server sent.
                            Log.e(TAG,   "doCasLogin Failure  " + json);
                            callFailBack(CasErrorFlag.GET_TICKET_FAILED + "", CasErrorFlag.GET_TICKET_FAILED_MSG ,callBack);
                        }
                    } else {
                        callFailBack(CasErrorFlag.GET_TICKET_FAILED + "", CasErrorFlag.GET_TICKET_FAILED_MSG ,callBack);
                    }

                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    callFailBack(CasErrorFlag.UN_KNOWN + "", e.getMessage() ,callBack);
                }
            }
        }).start();
    }

    /**
     * @Description:退出当前单点登录
     */
    public void doCasLogout(final String tgc, final ICasLoginCallBack callBack) {
        // Logs the TGC out on a new thread; on success the callback gets the whole response JSON
        // as a string, on failure the server's error fields, or the UN_KNOWN pair for a null
        // response.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject jsonObject = mCasLoginFilter.casLogout(tgc);
                if (jsonObject != null) {
                    if (jsonObject.optBoolean("success")) {
                        Log.e(TAG,  "doCasLogout Success  " + jsonObject);
                        Run.onUiSync(new Func<String>() {
                            @Override
                            public String call() {
                                if (callBack != null) {
                                    callBack.onSuccessResponse("" + String.valueOf(jsonObject));
                                }
                                return "";
                            }
                        });
                    } else {
                        Log.e(TAG,  "doCasLogout Failure  " + jsonObject);
                        callFailBack(jsonObject.optString("errorCode"), jsonObject.optString("errorMessage") ,callBack);
                    }
                } else {
                    callFailBack(CasErrorFlag.UN_KNOWN + "", CasErrorFlag.UN_KNOWN_MSG ,callBack);
                }
            }
        }).start();
    }

    /**
     * Normalizes and delivers a failure. An empty code replaces both code and message with the
     * UN_KNOWN pair, so ("", "bad password") arrives as UN_KNOWN with UN_KNOWN_MSG, while a
     * non-empty code keeps its message even if that is empty. The final copies are needed because
     * errCode and errMsg are reassigned and the anonymous Func can only capture effectively final
     * values.
     */
    private void callFailBack(String errCode, String errMsg , final ICasLoginCallBack callBack) {
        if(TextUtils.isEmpty(errCode)){
            errCode = CasErrorFlag.UN_KNOWN + "";
            errMsg = CasErrorFlag.UN_KNOWN_MSG;
        }

        Log.e(TAG, "errCode=" + errCode + ",errMsg=" + errMsg);
        final String finalErrCode = errCode;
        final String finalErrMsg = errMsg;
        Run.onUiSync(new Func<String>() {
            @Override
            public String call() {
                if(callBack != null) {
                    callBack.onFailResponse(finalErrCode ,finalErrMsg);
                }
                return "";
            }
        });
    }

    /**
     * 初始化存储用户信息的相关数据
     * @param json
     */
    public boolean initUserInfos(String json){

        // An empty string shows a toast and returns false; inside the try, a parse failure or a
        // missing field object is logged and also returns false.
        if(!TextUtils.isEmpty(json)){
            //如果登录成功，需要初始化存储老框架登录时存储的用户相关参数
            try {
                String result = json;
                // GsonUtil converts the JSON into User, and the user fields sit under its obj
                // member; a missing obj causes a NullPointerException on the next call, which ends
                // in the catch.
                User userResult = GsonUtil.json2Bean(result, User.class);
                User.ObjBean obj =  userResult.getObj();
                //设置登录获取到的用户地址
                LocationUtils.getInstance(LeafnetAppContext.getAppContext()).setLongitude(obj.getLongitude());
                LocationUtils.getInstance(LeafnetAppContext.getAppContext()).setLatitude(obj.getLatitude());

                Log.i("MainAppTag" , "before assignment UserInfo: emp=" + UserInfo.getEmpCode() + ", dept="
                        + UserInfo.getDeptCode() + ", city=" + UserInfo.getCityCode());

                // postDesc falls back to "none" when the position name is empty, but the raw
                // position name is still passed to setLoginInfo as its own argument.
                String postDesc = TextUtils.isEmpty(obj.getPositionName()) ? "none" : obj.getPositionName();
                PreferenceUtils.putLong("spKeyTokenExpireTime", DateUtil.getCurrentTime());
                // The nation code argument is derived from the district code through
                // getNationCode.
                UserInfo.setLoginInfo(obj.getFullName(), obj.getId(), obj.getLongitude(), obj.getLatitude(),
                        postDesc, obj.getDistCode(), obj.getNetCode(), obj.getDeptName(), obj.getDeptCode(),
                        obj.getEmpNum(), obj.getMobile(), obj.getPositionName(), obj.getToken(),
                        getNationCode(obj.getDistCode()),obj.getSex());
                UserInfo.setRegionCode(obj.getAreaCode());
                UserInfo.setWareDistAgentAuth(obj.getWareDistAgentAuth());
                Log.i("MainAppTag" , "after assignment UserInfo: emp=" + UserInfo.getEmpCode() + ", dept="
                        + UserInfo.getDeptCode() + ", city=" + UserInfo.getCityCode());

                //如果登录返回的部门code为空，则提示登录失败
                if (obj.getDeptCode() == null) {
                    // This check runs after UserInfo and the location have already been set, so a
                    // false return leaves those values in place and skips both the preference save
                    // and the department check below.
                    ToastUtil.showToast(UiUtils.getString(R.string.dept_code_null_hint));
                    return false;
                }

                // Saving to preferences runs as a named task on the shared thread pool rather than
                // on the calling thread; checkOrgCode below compares the new department code
                // against tag_org_code, a key this task also rewrites.
                ThreadPoolManager.getInstance().schedule(new Runnable() {
                    @Override
                    public void run() {
                        saveUserInfo();
                    }
                }, "saveUserInfo");

                //登录成功时检查切换机构时清空数据
                checkOrgCode(obj.getDeptCode());
                return true;
            } catch (Exception e) {
                Log.e(TAG , "initUserInfos() catch exception: " + e);
                return false;
            }
        }else{
            ToastUtil.showToast("check user is null");
            Log.i(TAG , "check user is null");
            return false;
        }
    }

    /**
     * Maps a district code to a nation code: "852", "853" and "886" give "HK", and every other
     * value, including null or empty, gives "CN".
     */
    private String getNationCode(String distCode){
        if(TextUtils.isEmpty(distCode)){
            return "CN";
        }
        String nationCode;
        switch (distCode) {
            case "852":
            case "853":
            case "886":
                nationCode = "HK";
                break;
            default:
                nationCode = "CN";
                break;
        }
        return nationCode;
    }

    /**
     * Copies the current UserInfo fields into preferences; the employee code and token go through
     * LoginUtils.saveEncryptedValue, while the other values are stored as plain strings.
     */
    private void saveUserInfo() {
        LoginManager.getInstance().saveUserInfo();
        LoginUtils.saveEncryptedValue("tag_save_emp_code", UserInfo.getEmpCode());
        //老框架登录存储的密码清空，统一新框架使用
        PreferenceUtils.putString("tag_save_encrypted_password", "");
        PreferenceUtils.putString("tag_user_password", "");
        PreferenceUtils.putString("tag_save_user_id", UserInfo.getId());
        PreferenceUtils.putString("tag_save_longitude", UserInfo.getLongitude());
        PreferenceUtils.putString("tag_save_latitude", UserInfo.getLatitude());
        PreferenceUtils.putString("tag_save_post_desc", UserInfo.getPostDesc());
        PreferenceUtils.putString("tag_save_city_code", UserInfo.getCityCode());
        PreferenceUtils.putString("tag_save_dept_code", UserInfo.getDeptCode());
        PreferenceUtils.putString("tag_user_name", UserInfo.getUserName());
        PreferenceUtils.putString("tag_org_code", UserInfo.getOrgCode());
        LoginUtils.saveEncryptedValue("tag_save_token", UserInfo.getToken());
        // Stores the save time as a decimal string, unlike spKeyTokenExpireTime, which
        // initUserInfos stores as a long.
        PreferenceUtils.putString("tag_token_last_time", "" + DateUtil.getCurrentTime());
    }

    /**
     * Clears cached data whenever the new code differs from the stored tag_org_code. On a first
     * login the stored default is empty, so any non-empty code, for example "A1" against "",
     * triggers a clear. orgCodeNew is non-null here because initUserInfos returns earlier when the
     * department code is null.
     */
    private void checkOrgCode(final String orgCodeNew) {
        final String orgCodeOld = PreferenceUtils.getString("tag_org_code", "");
        if (!orgCodeNew.equals(orgCodeOld)) {
            Log.i("MainAppTag", "checkOrgCode() :org code is change,need refresh three table");
            //清除SP登录后存在内的数据
            clearTableSpData();
        }
    }

    /**
     * Resets the basic preference data, sets key_message_count to zero and empties every table
     * through DaoUtils.
     */
    private void clearTableSpData() {
        AppBaseUtils.clearBasicSpData();
        PreferenceUtils.putInt("key_message_count", 0);
        DaoUtils.clearAllTableData();

    }
}
