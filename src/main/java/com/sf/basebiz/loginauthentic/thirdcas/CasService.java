/*
 * Wraps LoginUtils for CAS logins. It configures the login library from build settings and obtains
 * a ticket off the main thread. For H5 pages it exchanges that ticket for a token. All work goes
 * through static methods.
 */
package com.sf.basebiz.loginauthentic.thirdcas;

import android.content.Context;
import android.text.TextUtils;

import com.sf.basebiz.bean.LoginConfig;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.LoginUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CasService {

    private static CasService casService;
    private String TAG = CasService.class.getSimpleName();

    /**
     * Double-checked creation: the unlocked check returns an existing instance, and the second
     * check under the class lock keeps two threads from both creating one.
     */
    public static CasService getInstance() {
        if (casService != null) {
            return casService;
        }

        synchronized (CasService.class) {
            if (casService == null) {
                casService = new CasService();
            }
            return casService;
        }
    }


    /***
     * Cas登录跳转H5
     *
     * @param empCode
     * @param pswd
     */
    public static Observable<String> h5Login(String empCode, String pswd, String url) {
        // Because offerTicket observes on the main thread, the flatMap that exchanges the ticket
        // for an H5 token with the same url is invoked on the main thread.
        return offerTicket(empCode, pswd, url)
                .flatMap(ticket -> {

                    return LoginUtils.getH5Token(ticket, url);

                });
    }

    public static Observable<String> offerTicket(String acctCode,String password,String service) {
        // The third-party login is subscribed on the io scheduler and its result delivered on the
        // Android main thread.
        return LoginUtils.thirdLogin(acctCode, password, service)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取用户信息
     *
     */
    public static void getUserInfoForSt(String st, ICallBack2 callBack) {
        LoginUtils.getUserInfoFromDds("", st, callBack);
    }




    /**
     * 初始化cas登录模块
     */
    public static void initCasLogin(Context context) {
        // This local holds the service id and shadows the static casService field inside this
        // method.
        String casService = BuildConfigUtils.getCas3ServiceId();
        String deviceId = DeviceUtil.getIMEI(context.getApplicationContext());
        // With no IMEI the device id falls back to DeviceUtil.getDevMd5().
        if (!StringUtil.isNotBlank(deviceId)) {
            deviceId = DeviceUtil.getDevMd5();
        }
        String casUrl = BuildConfigUtils.getCas3Url();
        String casThirdUrl = BuildConfigUtils.getCas3ServiceUrl();
        String casServerUrl = BuildConfigUtils.getCas3LoginServerUrl();
        String casAppKey = BuildConfigUtils.getLoginAppKey();
        String casAppSecret = BuildConfigUtils.getLoginAppSecret();
        // Only a config flavor equal to "1" marks the production environment.
        boolean isProductEnv = TextUtils.equals(BuildConfigUtils.getConfigFlavor(),"1");
        LoginConfig config = new LoginConfig.Builder()
                .setService(casThirdUrl)
                .setServiceId(casService)//应用id
                .setDeviceId(deviceId)//设备id
                .setAcctype("emp")
                .setCasUrl(casUrl)
                .setLoginServerUrl(casServerUrl)//登录接口地址
                .setAppKey(casAppKey)//应用key
                .setAppSecret(casAppSecret)//应用secret
                .setThirdHostUrl(BuildConfigUtils.getCas3UrlThird())
                .setProductEnv(isProductEnv)
                .build();
        LoginUtils.initLogin(context.getApplicationContext(), config);
    }
}
