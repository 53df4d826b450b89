package com.sf.basebiz.constant;

/**
 * Values shared by the request headers and the login flow.
 */
public class AppConstants {
    /**
     * Sent as the appid and fromSource headers.
     */
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * Error code of a missing token ("09020101") as ComRequestManager hands it on, leading zero
     * dropped; the base data download leaves the app on it.
     */
    public static final String TOKEN_INVALID_EXIT = "9020101";

    /**
     * Intent extra of the login screen: true when the user has to log in again.
     */
    public static final String TAG_REPEAT_LOGIN = "tag_repeat_login";

    private AppConstants() {
    }
}
