package com.sf.leafnet.utils;

import com.sf.basebiz.utils.BuildConfigUtils;

/** The address of the sign-in resource service (SMS codes and password reset). */
public class LoginBuildConfigUtils {

    private LoginBuildConfigUtils() {
    }

    /** The sign-in service's base address, without a trailing slash. */
    public static String isLoginLoginUrl() {
        return BuildConfigUtils.getLoginLoginUrl();
    }
}
