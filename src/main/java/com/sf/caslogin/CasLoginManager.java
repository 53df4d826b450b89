/*
 * Runs CAS single sign-on login and logout for an Android client, delegating the network calls to
 * a shared CasLoginFilter and reporting results through ICasLoginCallBack. init must store the
 * CasLoginConfig before the first getInstance call, because constructing the singleton builds the
 * filter from mConfig, and the logging helper also reads mConfig. Login and logout each start a
 * new thread. Login chains three requests: credentials to TGC, TGC to service ticket, and ticket
 * to user info. Each result reaches the callback through Run.onUiSync, and failures all go through
 * callFailBack.
 */
package com.sf.caslogin;

import android.text.TextUtils;

import com.sf.caslogin.constants.CasConst;
import com.sf.caslogin.constants.CasErrorFlag;
import com.sf.caslogin.utils.CasLogUtils;
import com.sf.caslogin.utils.CasLoginUtils;
import com.sf.caslogin.utils.handler.Run;
import com.sf.caslogin.utils.handler.runable.Func;

import java.util.Map;

import org.json.JSONObject;

/**
 * 单点登录的管理类
 */
public class CasLoginManager {
    
    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed instance from
     * other threads.
     */
    private static volatile CasLoginManager mInstance;
    /**
     * Built once when the singleton is constructed, so init must run before getInstance or mConfig
     * is still null when this initializer executes.
     */
    private CasLoginFilter mCasLoginFilter = new CasLoginFilter(mConfig.casAuthUrl, mConfig.casSystemUrl);
    
    /**
     * 配置类
     */
    public static CasLoginConfig mConfig;
    
    /**
     * Replaces the shared config, but calling it after the singleton exists does not rebuild
     * mCasLoginFilter, which keeps the URLs read at construction.
     */
    public static void init(CasLoginConfig config) {
        mConfig = config;
    }
    
    public static CasLoginManager getInstance() {
        // Checked once without the lock and again inside it, so two threads racing past the first
        // check still create only one instance.
        if (null == mInstance) {
            synchronized (CasLoginManager.class) {
                if (null == mInstance) {
                    mInstance = new CasLoginManager();
                }
            }
        }
        return mInstance;
    }
    
    /***
     * 单点登录
     * @param userName 用户名
     * @param pwd      密码
     */
    public void CasLogin(String userName, String pwd, ICasLoginCallBack callBack) {
        // Delegates with null headers and params, which are passed on unchanged to getUserInfo.
        CasLogin(userName, pwd, null, null, callBack);
    }
    
    /***
     * 单点登录
     * @param userName 用户名
     * @param pwd      密码
     */
    public void CasLogin(final String userName, final String pwd, final Map<String, String> headers,
                         final Map<String, String> params, final ICasLoginCallBack callBack) {
        
        // All network work runs on this new thread, so the method returns before any callback
        // fires.
        new Thread(new Runnable() {
            @Override
            public void run() {
                
                try {
                    //根据传过来的用户名和密码 判断用户是否登陆
                    JSONObject json = null;
                    
                    // The result is passed to login so the filter can treat the user name as a
                    // phone number.
                    boolean isPhoneNum = CasLoginUtils.isTelphoneFormat(userName);
                    CasLogUtils.d("isPhoneNum=" + isPhoneNum);
                    
                    // A null reply falls to the final else and is reported with the unknown error
                    // code and message.
                    JSONObject jsonObject = mCasLoginFilter.login(userName, pwd, isPhoneNum);
                    if (null != jsonObject) {
                        if (jsonObject.optBoolean("success")) {
                            String tgc = jsonObject.optString("TGC");
                            CasLogUtils.e("jsonObject=" + jsonObject);
                            // A reply marked success but lacking a TGC still counts as a failure,
                            // reported with whatever errorCode and errorMessage the reply carries.
                            if (CasLoginUtils.isEmpty(tgc)) {
                                CasLogUtils.e("doCasLogin Failure  " + jsonObject);
                                String errCode = jsonObject.optString(CasErrorFlag.ERR_CODE_KEY);
                                String errMsg = jsonObject.optString(CasErrorFlag.ERR_MSG_KEY);
                                callFailBack(errCode, errMsg, callBack);
                                return;
                            }
                            // Exchanges the TGC for a service ticket; a null or unsuccessful reply
                            // is reported as GET_TICKET_FAILED, sent as "6".
                            json = mCasLoginFilter.getSTicket(tgc);
                            CasLogUtils.e("json=" + json);
                            if (null != json) {
                                if (json.optBoolean("success")) {
                                    CasLogUtils.d("doCasLogin Success  " + json);
                                    // getString throws JSONException when the ST key is missing,
                                    // which the catch below turns into an UN_KNOWN failure.
                                    String st = json.getString(CasConst.ST);
                                    final String userInfo = mCasLoginFilter.getUserInfo(st, headers, params);
                                    CasLogUtils.d("doCasLogin userInfo=  " + userInfo);
                                    // Parsing throws if userInfo is null or not JSON, and
                                    // getBoolean throws if success is absent; both end in the
                                    // catch block.
                                    JSONObject userInfoJson = new JSONObject(userInfo);
                                    if (userInfoJson.getBoolean("success")) {
                                        // The callback receives the raw userInfo string, not the
                                        // parsed object.
                                        Run.onUiSync(new Func<String>() {
                                            @Override
                                            public String call() {
                                                if (null != callBack) {
                                                    callBack.onSuccessResponse(userInfo);
                                                }
                                                return "";
                                            }
                                        });
                                    } else {
                                        String errCode = userInfoJson.optString(CasErrorFlag.ERR_CODE_KEY);
                                        String errMsg = userInfoJson.optString(CasErrorFlag.ERR_MSG_KEY);
                                        callFailBack(errCode, errMsg, callBack);
                                    }
                                } else {
                                    CasLogUtils.d("doCasLogin Failure  " + json);
                                    callFailBack("" + CasErrorFlag.GET_TICKET_FAILED,
                                        CasErrorFlag.GET_TICKET_FAILED_MSG,
                                        callBack);
                                }
                            } else {
                                callFailBack("" + CasErrorFlag.GET_TICKET_FAILED,
                                    CasErrorFlag.GET_TICKET_FAILED_MSG,
                                    callBack);
                            }
                        } else {
                            CasLogUtils.e("doCasLogin Failure  " + jsonObject);
                            String errCode = jsonObject.optString(CasErrorFlag.ERR_CODE_KEY);
                            String errMsg = jsonObject.optString(CasErrorFlag.ERR_MSG_KEY);
                            callFailBack(errCode, errMsg, callBack);
                        }
                    } else {
                        callFailBack(null, null, callBack);
                    }
                    
                } catch (Exception e) {
                    // Any exception in the chain is reported as UN_KNOWN, sent as "-1", with the
                    // exception message instead of the default unknown text.
                    e.printStackTrace();
                    CasLogUtils.e("" + e.getLocalizedMessage());
                    callFailBack("" + CasErrorFlag.UN_KNOWN, e.getMessage(), callBack);
                }
                
            }
        }).start();
    }
    
    
    /**
     * 退出账号
     *
     * @param tgc
     * @param callBack
     */
    public void doCasLogout(final String tgc, final ICasLoginCallBack callBack) {
        
        
        // Sends the single logout request off the caller's thread; on success the callback gets
        // the reply's JSON text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                
                final JSONObject jsonObject = mCasLoginFilter.casLogout(tgc);
                if (null != jsonObject) {
                    if (jsonObject.optBoolean("success")) {
                        CasLogUtils.d("doCasLogout Success  " + jsonObject);
                        Run.onUiSync(
                            new Func<String>() {
                                @Override
                                public String call() {
                                    if (null != callBack) {
                                        callBack.onSuccessResponse("" + String.valueOf(jsonObject));
                                    }
                                    return "";
                                }
                            });
                    } else {
                        CasLogUtils.d("doCasLogout Failure  " + jsonObject);
                        String errCode = jsonObject.optString(CasErrorFlag.ERR_CODE_KEY);
                        String errMsg = jsonObject.optString(CasErrorFlag.ERR_MSG_KEY);
                        callFailBack(errCode, errMsg, callBack);
                    }
                } else {
                    // A null reply is reported with the unknown code and message.
                    callFailBack(null, null, callBack);
                }
            }
        }).start();
    }
    
    /**
     * 返回错误代码
     *
     * @param errCode
     * @param errMsg
     * @param callBack
     */
    private void callFailBack(String errCode, String errMsg, final ICasLoginCallBack callBack) {
        // TextUtils.isEmpty treats null and "" alike, so a missing code replaces both the code and
        // the message; for example ("", "bad pwd") becomes ("-1", "unKnown").
        if (TextUtils.isEmpty(errCode)) {
            errCode = "" + CasErrorFlag.UN_KNOWN;
            errMsg = CasErrorFlag.UN_KNOWN_MSG;
        }
        CasLogUtils.e("errCode=" + errCode + ",errMsg=" + errMsg);
        // Copied into finals because the anonymous Func can only capture effectively final locals,
        // and errCode may have been reassigned above.
        final String finalErrCode = errCode;
        final String finalErrMsg = errMsg;
        Run.onUiSync(
            new Func<String>() {
                @Override
                public String call() {
                    // A null callback is allowed; the failure is then only logged, and only when
                    // debug logging is on.
                    if (null != callBack) {
                        callBack.onFailResponse(finalErrCode, finalErrMsg);
                    }
                    return "";
                }
            });
    }
}
