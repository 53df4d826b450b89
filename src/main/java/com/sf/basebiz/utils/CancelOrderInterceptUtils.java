/*
 * Runs the cancelled-order check in the waybill intercept chain. It looks for an intercept entry
 * of the cancelled type and, if one is found, plays a sound and shows a strong or weak dialog
 * chosen by the cancel-order switch. Outcomes that produce a result go to ICallBack.extranBean
 * with code 37, and the caller's chain continues from that callback. The static notIntercept flag
 * lets one call skip the check, and that call clears it. The static dialog reference keeps a
 * second dialog from opening while one is showing.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.CancelOrderInfo;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

public class CancelOrderInterceptUtils {

    private static final String TYPE_CANCEL = "canceledType";
    public static final String TYPE_INTERCEPT = "1";
    public static final String TYPE_NORMAL = "0";

    /**
     * 拦截：强拦截，弱拦截，闭合
     */
    public static final int FLAG_STRONG_INTERCEPT = 0;
    public static final int FLAG_WEAK_INTERCEPT = 1;
    public static final int FLAG_NOT_INTERCEPT = 2;
    private static boolean notIntercept;
    private static TwoButtonDialog mInterceptDialog;

    public static void setNotIntercept(boolean notIntercept) {
        CancelOrderInterceptUtils.notIntercept = notIntercept;
    }

    /**
     * Always returns a non-null CancelOrderInfo. A null, empty or unmatched list gives
     * TYPE_NORMAL; otherwise the result is TYPE_INTERCEPT with the strong-dialog text. Only the
     * first cancelled-type entry is used.
     */
    public static CancelOrderInfo getCancelOrderInfo(List<InterceptBean> list) {
        CancelOrderInfo bean = new CancelOrderInfo();
        bean.setInterceptType(TYPE_NORMAL);
        if (list == null || list.isEmpty()) {
            return bean;
        }
        InterceptBean interceptBean = null;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getType(), TYPE_CANCEL)) {
                interceptBean = list.get(i);
                break;
            }
        }
        if (interceptBean == null) {
            bean.setInterceptType(TYPE_NORMAL);
            return bean;
        }
        bean.setInterceptType(TYPE_INTERCEPT);
        bean.setContent(
                InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.order_canceled_content_strong), 9, 4));
        return bean;
    }

    /**
     * 取消订单拦截，开关：强拦截、弱拦截、不拦截
     */
    public static void tryCancelOrderIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int scene, InterceptUtils.ICallBack callBack) {

        if (notIntercept || CheckOpenUtils.getInstance().getCancelOrderSwitch() == FLAG_NOT_INTERCEPT
                || !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CANCEL_ORDER, scene)) {
            // Clearing the flag here makes the bypass apply to a single check only.
            notIntercept = false;
            callBack.extranBean(waybillBean, false, false, false, scene,
                    37);
            return;
        }

        CancelOrderInfo interceptBean = getCancelOrderInfo(waybillBean.getIntercepts());
        if (TextUtils.equals(interceptBean.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(waybillBean, false, false, false, scene,
                    37);
            return;
        }

        // With no usable activity, no callback is made and the chain stops for this waybill.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.hideLoadingDialog();

        // While an earlier dialog is still showing, this call also returns without a callback.
        if (mInterceptDialog != null && mInterceptDialog.isShowing()) {
            return;
        }

        String contentLeft = UiUtils.getString(R.string.dialog_comm_submit_str);
        String contentRight = "";
        // The defaults describe the strong dialog: one submit button and the strong text. A weak
        // switch value swaps in two buttons and the weak text.
        boolean isStrong = true;
        if (CheckOpenUtils.getInstance().getCancelOrderSwitch() == FLAG_WEAK_INTERCEPT) {
            contentLeft = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
            contentRight = UiUtils.getString(R.string.intercept_force_opt);
            interceptBean.setContent(InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.order_canceled_content_weak), 10, 4));
            isStrong = false;
        }

        SoundManager.playSoundByMedia(R.raw.int_vip_cancel);

        // Button 1 (the right one, the only one of the strong dialog) reports intercepted; the weak
        // dialog's force-process button (0) lets the waybill pass. Code 37 either way.
        mInterceptDialog = new TwoButtonDialog(activity, (which, dialog) ->
                callBack.extranBean(waybillBean, which == 1, true, true, scene,
                        37),
                null, interceptBean.getContent(), isStrong, contentLeft, contentRight);

    }
}
