/*
 * Tracks which page of an exception bottom-tab screen is current, and shows the pop-up dialog
 * chosen by a waybill's type code. showDialog maps each known code to one of three dialog
 * builders. All three builders share the static sCommDialog: a builder dismisses any dialog still
 * showing before it creates a new one. destroyTabFragment releases the voice helper and search
 * windows, then dismisses and drops that dialog.
 */
package com.sf.except.index;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WaybillUnusualUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.except.bean.ExceptConstant;
import com.sf.except.manager.ActivityJumpManager;
import com.sf.except.utils.ExceptTTSVoiceHelper;
import com.sf.except.utils.MMKVUtils;
import com.sf.leafnet.indexui.R;
import com.sf.leafnet.search.window.SearchWindowManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExceptBottomTabHelper {

    /**
     * Set by changeFragment; null until the first call.
     */
    private CommonTaskFragment commonTaskFragment;

    public void changeFragment(ExceptBottomTabFragment exceptBottomTabFragment, List<CommonTaskFragment> fragmentList, int checkedId, int resourceId) {
        // commitNow applies the replacement synchronously, so the page is attached before the
        // reference below changes; like any commitNow, it throws if called after the host's state
        // has been saved.
        exceptBottomTabFragment.getChildFragmentManager().beginTransaction().replace(resourceId, fragmentList.get(checkedId)).commitNow();
        commonTaskFragment = fragmentList.get(checkedId);
    }


    public CommonTaskFragment getCurrentFragment() {
        return commonTaskFragment;
    }

    /**
     * Static so the next dialog call or destroyTabFragment can dismiss it; until then it keeps a
     * reference to the Activity it was built with.
     */
    private static TwoButtonDialog sCommDialog;

    public static void showDialog(Activity activity, String waybillNo, String type) {
        // "31109101" shows the wait-for-notice dialog. TYPE_NORMAL_EXPRESS and
        // TYPE_EXCEPT_EXPRESS_INVEST show the normal-express dialog, while "00009528" and
        // "9002222" show the invest dialog. Any other type, including null, shows nothing.
        if (TextUtils.equals(type, "31109101")) {
            // 滞留-等通知
            showWaitForNotice(activity, waybillNo);
        } else if (TextUtils.equals(type, DetentionManagerFragment.TYPE_NORMAL_EXPRESS)) {
            // 正常快件弹窗
            showNormalExpressDialog(activity, waybillNo);
        } else if (TextUtils.equals(type, "00009528")) {
            // 正常专发弹窗
            showNormalInvestDialog(activity, waybillNo);
        } else if (TextUtils.equals(type, DetentionManagerFragment.TYPE_EXCEPT_EXPRESS_INVEST)) {
            showNormalExpressDialog(activity, waybillNo);
        } else if (TextUtils.equals(type, "9002222")) {
            showNormalInvestDialog(activity, waybillNo);
        }
    }

    private static void showNormalInvestDialog(Activity activity, String waybillNo) {
        if (sCommDialog != null && sCommDialog.isShowing()) {
            sCommDialog.dismiss();
        }
        String dialogTitle = UiUtils.getString(R.string.warm_hint);
        String dialogContent = UiUtils.getString(R.string.invest_normal_express_dialog_content);
        String rightButton = UiUtils.getString(R.string.invest_normal_express_dialog_right_btn);
        sCommDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                // Only button id 1 opens the report screen, passing the waybill under
                // NORMALWAYBILL; other ids do nothing here.
                if (id == 1) {
                    Map<String, String> params = new HashMap<>();
                    params.put("NORMALWAYBILL", waybillNo);
                    ActivityJumpManager.jumpTargetActivityHasBundle(activity, "com.sf.leafnet.exceptreport.view.IWantReportNewActivity", params);
                }
            }
        }, dialogTitle, dialogContent, false, rightButton, "");
    }

    private static void showWaitForNotice(Activity activity, String waybillNo) {
        if (sCommDialog != null && sCommDialog.isShowing()) {
            sCommDialog.dismiss();
        }
        String dialogTitle = UiUtils.getString(R.string.unusual_dialog_new_title);
        String dialogRightBtnText = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        String dialogContent = UiUtils.getString(R.string.wait_for_notice_except_dialog_content);
        sCommDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                // Every button click calls onCallHospital. It uses the first entry of
                // codeWaitForNotice, or "32" when that array is empty.
                WaybillUnusualUtils.onCallHospital(waybillNo, WaybillUnusualUtils.codeWaitForNotice.length > 0 ? WaybillUnusualUtils.codeWaitForNotice[0] : "32", String.valueOf(7));
            }
        }, dialogTitle, dialogContent, true, dialogRightBtnText);
    }

    private static void showNormalExpressDialog(Activity activity, String waybillNo) {
        // The error sound plays before the switch check, so it also plays when only a toast
        // follows.
        SoundManager.playSoundByMedia(R.raw.error, true);
        // When the back-move switch is on but the return-warehouse entry is off, only a toast is
        // shown and no dialog is created.
        if (ExceptConstant.isBackMoveSwitch && !PositionControl.isSwitchEntry("EXCEPTION_RETURNWAREHOUSE", false)) {
            ToastUtil.showToast(R.string.except_waybill_is_normal);
            return;
        }
        if (sCommDialog != null && sCommDialog.isShowing()) {
            sCommDialog.dismiss();
        }
        String dialogTitle = UiUtils.getString(R.string.warm_hint);
        String dialogContent = UiUtils.getString(R.string.except_normal_express_dialog_content);
        String leftBtn = UiUtils.getString(R.string.except_normal_express_dialog_left_btn);
        String rightButton = UiUtils.getString(R.string.except_normal_express_dialog_right_btn);
        sCommDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                if (id == 1) {
                    Map<String, String> params = new HashMap<>();
                    // Same choice as the float button in DetentionManagerFragment, except that
                    // here the waybill is passed under NORMALWAYBILL.
                    if (CheckOpenUtils.getInstance().getAbnormalSwitch() && !MMKVUtils.getBoolean("arrived_batch_mark")) {
                        params.put("NORMALWAYBILL", waybillNo);
                        ActivityJumpManager.jumpTargetActivityHasBundle(activity, "com.sf.leafnet.exceptreport.view.AbnormalMarkActivity", params);
                    } else {
                        params.put("NORMALWAYBILL", waybillNo);
                        ActivityJumpManager.jumpTargetActivityHasBundle(activity, "com.sf.leafnet.exceptreport.view.ExceptTakeActivity", params);
                    }
                }
            }
        }, dialogTitle, dialogContent, false, rightButton, leftBtn);
    }

    /**
     * 释放语音、搜索窗口及弹窗
     */
    public static void destroyTabFragment() {
        ExceptTTSVoiceHelper.release();
        SearchWindowManager.Companion.getInstance().dismissSearchWindow();
        SearchWindowManager.Companion.getInstance().clearGlobalData();
        SearchWindowManager.Companion.getInstance().dismissTypeWindow();
        SearchWindowManager.Companion.getInstance().cleanWindow();
        // Dismisses any dialog still showing and drops the static reference so the Activity it
        // holds is no longer kept.
        if (sCommDialog != null && sCommDialog.isShowing()) {
            sCommDialog.dismiss();
        }
        sCommDialog = null;
    }
}
