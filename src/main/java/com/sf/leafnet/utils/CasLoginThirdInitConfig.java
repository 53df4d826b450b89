/*
 * Builds one CAS login configuration from BuildConfigUtils values, the device MD5 id and a 10000
 * timeout, and hands that same object to both CasLoginManager and CasLoginThirdManager. The
 * instance is created on the first getInstance call.
 */
package com.sf.leafnet.utils;

import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.caslogin.CasLoginConfig;
import com.sf.caslogin.CasLoginManager;

public class CasLoginThirdInitConfig {

    private static CasLoginThirdInitConfig instance;
    private CasLoginThirdInitConfig() {}
    public static CasLoginThirdInitConfig getInstance() {
        if (instance == null) {
            instance = new CasLoginThirdInitConfig();
        }
        return instance;
    }

    public void initCasThirdLogin() {
        // 初始化外部业务系统cas-sdk
        CasLoginConfig thirdConfig = new CasLoginConfig.Builder()
                .setCasAuthUrl(BuildConfigUtils.getLoginCasUrl())//服务器网站域
                .setCasSystemUrl(BuildConfigUtils.getLoginSystemUrl())//业务系统网站域
                .setLoginUrl(BuildConfigUtils.getLoginLoginUrl() + "/user/cas/login")
                .setAppKey(StringUtil.isNotBlank(BuildConfigUtils.getLoginAppKey())
                        ? BuildConfigUtils.getLoginAppKey()
                        : "YOUR_APP_KEY")//业务系统 包名key
                .setAppSecrect(BuildConfigUtils.getLoginAppSecret())//业务系统 包名秘钥
                .setDebug(false)//是否debug
                .setDeviceId(DeviceUtil.getDevMd5())//设备标识id
                .setTimeOut(10000)//超时时间
                .build();
        // Both managers get the same config object, so they use identical endpoints, key and
        // device id.
        CasLoginManager.init(thirdConfig);
        //初始化外部cas登陆SDK
        CasLoginThirdManager.init(thirdConfig);
    }
}
