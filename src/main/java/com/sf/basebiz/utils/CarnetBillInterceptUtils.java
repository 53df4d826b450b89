/*
 * Runs the customs-image check in the intercept chain. It finds an intercept whose code is
 * customs_image_flag and, if there is one, plays a sound and shows a strong or weak dialog chosen
 * by a switch that depends on the scene. Every outcome that produces a result goes to
 * ICallBack.extranBean with code 81. The static isCustomsDTypePass flag skips the check once and
 * is cleared by that skip.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

public class CarnetBillInterceptUtils {

    public static final String CARNET_BILL_INTERCEPT_CODE = "customs_image_flag";
    public static final String TYPE_INTERCEPT = "1";
    public static final String TYPE_NORMAL = "0";

    private static boolean isCustomsDTypePass = false;

    /**
     * Returns the first entry carrying the customs code, or null for a null, empty or unmatched
     * list; entries are matched by code, not by type.
     */
    public static InterceptBean getCarnetBillInterceptInfo(List<InterceptBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getCode(), CARNET_BILL_INTERCEPT_CODE)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * 报关单拦截：开关为 2 时强拦截，否则弱拦截
     * 场景 8 使用入仓开关，其他场景使用非入仓开关
     */
    public static void tryCarnetBillIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int scene, InterceptUtils.ICallBack callBack) {
        if (CarnetBillInterceptUtils.isCustomsDTypePass || !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CARNET_BILL_INTERCEPT, scene)) {
            // Clearing the flag here makes the bypass last for one call only.
            CarnetBillInterceptUtils.setCustomsDTypePass(false);
            callBack.extranBean(waybillBean, false, false, false, scene, 81);
            return;
        }
        InterceptBean info = getCarnetBillInterceptInfo(waybillBean.getIntercepts());
        if (info == null) { // 无报关单拦截信息，直接放行
            callBack.extranBean(waybillBean, false, false, false, scene, 81);
            return;
        }

        // No callback is made when the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.hideLoadingDialog();

        String titleText = UiUtils.getString(R.string.intercept_upload_carnet_bill);
        SoundManager.playSoundByMedia(R.raw.int_export_d);

        // Example: scene 8 with the in-warehouse switch at 2 gives the strong dialog; scene 8 with
        // it at 1 gives the weak dialog, even if the other switch is 2.
        boolean isStrong = scene == 8 ?
                CheckOpenUtils.getCarnetBillInwarehouseInterceptSwitch() == 2 :
                CheckOpenUtils.getCarnetBillNotInwarehouseInterceptSwitch() == 2;
        if (isStrong) { // 强拦截
            String confirmText = UiUtils.getString(R.string.confirm);
            // The strong dialog reports the waybill as intercepted, with all three flags true,
            // whichever button is pressed.
            new TwoButtonDialog(activity, (which, d) ->
                    callBack.extranBean(waybillBean, true, true, true, scene, 81)
                    , null, titleText, true, confirmText);
        } else { // 弱拦截
            String leftText = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
            String rightText = UiUtils.getString(R.string.intercept_process);
            // Button 1 lets the waybill pass; any other button reports it intercepted. The labels
            // are passed as rightText then leftText.
            new TwoButtonDialog(activity, (which, d) -> {
                if (which == 1) {
                    callBack.extranBean(waybillBean, false, true, false, scene, 81);
                } else {
                    callBack.extranBean(waybillBean, true, true, false, scene, 81);
                }
            }, null, titleText, false, rightText, leftText);
        }
    }

    public static void setCustomsDTypePass(boolean customsDTypePass) {
        isCustomsDTypePass = customsDTypePass;
    }
}
