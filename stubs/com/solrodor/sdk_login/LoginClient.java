// Stands in for the sign-in SDK's client: hands out its one sign-in service stand-in.
package com.solrodor.sdk_login;

import com.solrodor.sdk_login.service.LoginService;

public class LoginClient {

    private static final LoginService LOGIN_SERVICE = new LoginService();

    public static <T> T getService(Class<T> service) {
        return service.cast(LOGIN_SERVICE);
    }
}
