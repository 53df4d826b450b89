/*
 * Decides whether a scanned waybill is an Apple bill to be stopped, and if so shows a one-action
 * warning dialog, optionally with a sound. The dialog is stored in the shared static
 * mClientDialog.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.view.TwoButtonDialog;

/**
 * Apple单拦截工具类
 *
 */
public class AppleBillUtils {

    /**
     * Holds the last warning dialog created; it is replaced on each interception.
     */
    public static TwoButtonDialog mClientDialog = null;

    /**
     * 是否为需拦截的Apple单
     * @param activity
     * @param waybillNo 运单号
     * @param isSoundBeep  是否需要声音播放
     * @return
     */
    public static boolean isAppleBillIntercept(BaseActivity activity, String waybillNo, boolean isSoundBeep) {
        // 非包裹号且为Apple单时拦截
        if (!com.sf.basebiz.rule.WayBillUtils.isPackageNo(waybillNo) && com.sf.basebiz.rule.WayBillUtils.isApple(waybillNo)) {
            // The dialog is shown only for numbers that WayBillUtils rejects as package numbers
            // but accepts as Apple bills, and true tells the caller to stop processing.
            showAppbillInterceptDialog(activity,isSoundBeep);
            return  true;
        }
        return  false;
    }

    /**
     * 显示Apple单拦截弹窗
     * @param activity
     */
    public static void showAppbillInterceptDialog(BaseActivity activity,boolean isSoundBeep) {
        // A null or finishing activity skips the dialog silently; the caller still gets true from
        // isAppleBillIntercept.
        if(activity == null || activity.isFinishing()){
            return;
        }
        activity.hideLoadingDialog();
        String dialogTitle = UiUtils.getString(R.string.basebiz_basic_title);
        String dialogBtnText = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
        String content = activity.getResources().getString(R.string.apple_bill_please_handover_separately);
        if (isSoundBeep) {
            SoundManager.playSoundByMedia(R.raw.apple_tip_sound, true);
        }
        // The click handler is empty, so the dialog only informs the user and triggers no further
        // action.
        mClientDialog = new TwoButtonDialog(activity,(vid,dialog)->{
        },dialogTitle,content,true,dialogBtnText);
    }
}
