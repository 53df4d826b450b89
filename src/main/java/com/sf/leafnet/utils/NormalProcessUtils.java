package com.sf.leafnet.utils;

import android.content.Context;
import android.content.Intent;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.view.act.LoginActivity;

/**
 * Whether the main page was reached through a login in this process. A main page that the system
 * brings back after the process was gone finds it false and sends the user to the login page.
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

    /** Opens the login page as the only page of a new task. */
    public void startLoginActivity() {
        Context context = UiUtils.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
