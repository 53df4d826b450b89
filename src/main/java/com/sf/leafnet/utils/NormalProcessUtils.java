package com.sf.leafnet.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.view.act.LoginActivity;

/**
 * Whether the main page was reached through a login in this process, or opened afresh with a deep
 * link's ready credentials. A main page that the system brings back (with its saved state) after
 * the process was gone finds it false and sends the user to the login page.
 */
public class NormalProcessUtils {

    private static final NormalProcessUtils INSTANCE = new NormalProcessUtils();

    private volatile boolean normalProcess;

    private NormalProcessUtils() {
    }

    public static NormalProcessUtils getInstance() {
        return INSTANCE;
    }

    public boolean isNormalProcess() {
        return normalProcess;
    }

    public void setNormalProcess(boolean normalProcess) {
        this.normalProcess = normalProcess;
    }

    /** A main page opened without saved state, with the target and credentials of a deep link, is a normal start. */
    public void checkMainPageStart(Bundle savedState, Bundle extras) {
        if (savedState == null && extras != null) {
            for (String key : new String[]{"target", "cityCode", "orgCode", "empCode", "token"}) {
                if (TextUtils.isEmpty(extras.getString(key))) {
                    return;
                }
            }
            normalProcess = true;
        }
    }

    /** Opens the login page as the only page of a new task. */
    public void startLoginActivity() {
        Context context = UiUtils.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
