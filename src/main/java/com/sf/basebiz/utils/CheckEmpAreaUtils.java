/*
 * Decides whether a scanned employee may proceed, in two stages that end in
 * CheckEmpAreaCallback.checkResult. When tag is set, an arrange-intercept value of "2" or "1"
 * first shows a strong or weak not-arranged dialog, and button 1 of the weak dialog moves on to
 * the area stage. The area stage checks for area result "2" and then reads the force and weak
 * settings of checkEmpAreaSwitch to show a blocking dialog, show a choice dialog or pass. All
 * dialogs share one static field.
 */
package com.sf.basebiz.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.load.SwitchManager;

/**
 * 检测员工负责区域
 */
public class CheckEmpAreaUtils {
    private static TwoButtonDialog areaCheckDialog;

    private static final String RESULT_OTHER_AREA = "2";

    /**
     * With tag false, or any other arrange value, the first stage is skipped.
     */
    public static void checkEmpAreaInfo(Activity activity, boolean tag, String scanCode, RespUserBean userBean, CheckEmpAreaCallback callback) {
        if (tag) {
            if ("2".equals(userBean.getArrangeIntercept())) {//强拦截
                showNotArrangedDlg(activity, scanCode, userBean, userBean.getArrangeInterceptDesc(), true, callback);
                return;
            } else if ("1".equals(userBean.getArrangeIntercept())) {//弱拦截
                showNotArrangedDlg(activity, scanCode, userBean, userBean.getArrangeInterceptDesc(), false, callback);
                return;
            }
        }
        toProcess(activity, scanCode, userBean, callback);
    }

    private static void showNotArrangedDlg(Activity activity, String scanCode, RespUserBean userBean, String notArrangedContent, boolean isStrong, CheckEmpAreaCallback callback) {
        // Dismisses a dialog that is still open, so the new message replaces it instead of being
        // stacked on it.
        if (areaCheckDialog != null && areaCheckDialog.isShowing()) {
            areaCheckDialog.dismiss();
        }
        if (isStrong) {
            // Every button of the strong dialog reports false.
            areaCheckDialog = new TwoButtonDialog(activity,
                    (which, dialog) -> callback.checkResult(false),
                    notArrangedContent, true);
        } else {
            areaCheckDialog = new TwoButtonDialog(activity, (which, dialog) -> {
                if (which == 1) {
                    // Dismissing first lets showStrongDlg and showWeakDlg, which open only when no
                    // dialog is showing, display their own dialog.
                    areaCheckDialog.dismiss();
                    toProcess(activity, scanCode, userBean, callback);
                } else {
                    callback.checkResult(false);
                }
            }, UiUtils.getString(R.string.warm_hint), "", notArrangedContent,
                    false, UiUtils.getString(R.string.confirm), UiUtils.getString(R.string.cancel));
        }
    }

    private static void toProcess(Activity activity, String scanCode, RespUserBean userBean, CheckEmpAreaCallback callback) {
        // Any result other than "2", including null, counts as the employee's own area and gives a
        // success beep and a pass.
        if (TextUtils.equals(userBean.getAreaCheckResult(), RESULT_OTHER_AREA)) {
            // The force setting is checked before the weak one; with neither set, an other-area
            // scan passes without a sound.
            if (SwitchManager.Companion.getInstance().switchForceIntercept("checkEmpAreaSwitch")) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                showStrongDlg(activity, callback);
            } else if (SwitchManager.Companion.getInstance().switchWeakIntercept("checkEmpAreaSwitch")) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                showWeakDlg(activity, scanCode, userBean, callback);
            } else {
                callback.checkResult(true);
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            callback.checkResult(true);
        }
    }

    private static void showStrongDlg(Activity activity, CheckEmpAreaCallback callback) {
        // If a dialog is already up, nothing new is shown and the callback is not called for this
        // scan.
        if (areaCheckDialog == null || !areaCheckDialog.isShowing()) {
            areaCheckDialog = new TwoButtonDialog(activity, (which, dialog) -> {
                callback.checkResult(false);
                areaCheckDialog.dismiss();
            }, UiUtils.getString(R.string.check_area_dlg_strong_content), true);
        }
    }

    private static void showWeakDlg(Activity activity, String scanCode, RespUserBean userBean, CheckEmpAreaCallback callback) {
        if (areaCheckDialog == null || !areaCheckDialog.isShowing()) {
            // The format string receives the scanned code first and then the user's name.
            String content = String.format(UiUtils.getString(R.string.check_area_dlg_weak_content), scanCode, userBean.getName());
            areaCheckDialog = new TwoButtonDialog(activity, (which, dialog) -> {
                // Button 1 proceeds and any other button refuses; the dialog is dismissed
                // afterwards in both cases.
                if (which == 1) {
                    callback.checkResult(true);
                } else {
                    callback.checkResult(false);
                }
                areaCheckDialog.dismiss();
            }, content, false);
        }
    }

    public interface CheckEmpAreaCallback {
        void checkResult(boolean isToProcess);
    }

}
