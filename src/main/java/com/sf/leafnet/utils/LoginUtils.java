package com.sf.leafnet.utils;

import android.content.Context;
import android.content.Intent;

import com.sf.basebiz.constant.AppConstants;
import com.sf.basebiz.utils.AesUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.leafnet.view.act.LoginActivity;
import com.sf.replugin.service.RePluginHostEvent;

/**
 * The app's side of signing in: credentials kept encrypted in the preferences, the encoding of the
 * shared-account codes and temporary employee ids, and the way back to the login page.
 */
public class LoginUtils {

    private LoginUtils() {
    }

    /** Keeps value under key, encrypted with the app's key. */
    public static void saveEncryptedValue(String key, String value) {
        PreferenceUtils.putString(key, value == null || value.isEmpty() ? "" : AesUtils.encrypt(value, UiUtils.getPackageName()));
    }

    /** The value saved under key by saveEncryptedValue; "" when there is none. */
    public static String getEncryptedValue(String key) {
        String stored = PreferenceUtils.getString(key, "");
        return stored == null || stored.isEmpty() ? "" : AesUtils.decrypt(stored, UiUtils.getPackageName());
    }

    /** Encrypts text for a shared-account QR code or a temporary employee id. */
    public static String encode(String text) {
        return text == null ? "" : AesUtils.encrypt(text, UiUtils.getPackageName());
    }

    /** The text that encode gave code for; "" when code is none of its results. */
    public static String decode(String code) {
        return code == null || code.isEmpty() ? "" : AesUtils.decrypt(code, UiUtils.getPackageName());
    }

    /**
     * Ends the session and closes every page. Run as an app, the login page opens (with
     * repeatLogin it asks for the password again); run as a plug-in, the host is asked to show its
     * login.
     */
    public static void toLoginActivityLoginOut(boolean repeatLogin) {
        LoginManager.getInstance().logoutAndResetDatas();
        ActivityManager.getInstance().finishAllActivity();
        if (PluginUtils.isPlugin()) {
            RePluginHostEvent.Companion.getInstance().sendAppServiceData("to_login", String.valueOf(repeatLogin));
            return;
        }
        Context context = UiUtils.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AppConstants.TAG_REPEAT_LOGIN, repeatLogin);
        context.startActivity(intent);
    }
}
