/*
 * Fail-fast argument checks that throw a RuntimeException when the context is null or when the
 * system code or app key is null or empty.
 */
package com.elmelix.utils;

import android.content.Context;
import android.text.TextUtils;

public class PramsChecker {

    public static void checkSysCode(String sysCode){
        if(TextUtils.isEmpty(sysCode)){
            throw new RuntimeException("请检查当前系统编码是否正确: "+sysCode);
        }
    }

    public static void checkAppKey(String appKey){
        if(TextUtils.isEmpty(appKey)){
            throw new RuntimeException("appKey 不能为空");
        }
    }

    public static void checkContext(Context context){
        if(context == null){
            throw new RuntimeException("context 不能为空.");
        }
    }

    /**
     * Checks run in the order context, sysCode, appKey, and the first failure stops the rest.
     */
    public static void checkPrams(Context context,String sysCode,String appKey){
        checkContext(context);
        checkSysCode(sysCode);
        checkAppKey(appKey);
    }
}
