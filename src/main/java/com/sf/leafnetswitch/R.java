package com.sf.leafnetswitch;

public final class R {

    public static final class string {
        /**
         * 登录失败
         */
        public static final int fengyuan_login_fail = 0x7f130909;

        private string() {}
    }



    private R() {}
}
