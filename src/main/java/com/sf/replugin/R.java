package com.sf.replugin;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int shape_1px = 2131231763;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951828;
        public static final int fengyuan_login_fail = 2131953929;

        private string() {
        }
    }
}
