/*
 * Stops a delivery scan when the operator's courier role and the waybill's large-parcel flag
 * disagree, and asks whether to go on. A courier scanning a waybill not flagged LARGE_LAG, or a
 * non-courier scanning one that is flagged LARGE_LAG, gets a two-button dialog. Every other case
 * passes straight through the callback with code 99. isExpressMan is a static one-shot flag set
 * through setIsCityDeliveryPass and cleared after every decision that gets past the switch and
 * scene check.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

public class DeliveryExpressInterceptUtils {
    private static TwoButtonDialog mClientDialog;
    /**
     * Stays set until the next scan that gets past the switch and scene check; if that check
     * fails, the flag is kept.
     */
    public static boolean isExpressMan = false; // 是否是快递员角色
    public final static String LARGE_LAG = "1"; // 大件


    public static void tryDeliveryExpressIntercept(final BaseActivity baseActivity, final RlsWaybillBean waybillBean, final int typeScene, final InterceptUtils.ICallBack callBack) {
        if (!CheckOpenUtils.getInstance().getDeliveryExpress15kgSwtich() || !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DELIVERY_EXPRESS_15KG_INTERCEPT, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 99);
            return;
        }

        String basebizScanner = UiUtils.getString(R.string.basebiz_basic_title);
        String deliveryBuildVirtualDialogRightText = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
        String deliveryBuildVirtualDialogLeftText = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
        String hintMessage;

        // getLagerFlag is compared with TextUtils.equals, so a null flag counts as not large.
        if (isExpressMan && !TextUtils.equals(waybillBean.getLagerFlag(), LARGE_LAG)) {
            // 快递员角色且扫描的运单是小件
            hintMessage = UiUtils.getString(R.string.delivery_express_low_15kg_intercept);
            // If a dialog is already showing, no new one is built and no callback is made, yet the
            // flag is still cleared below.
            if (mClientDialog == null || !mClientDialog.isShowing()) {
                mClientDialog = new TwoButtonDialog(baseActivity, (which, dialog) -> {
                    // Button index 0 sends true as the first flag; any other index sends false.
                    if (which == 0) {
                        callBack.extranBean(waybillBean, true, true, false, typeScene, 99);
                    } else {
                        callBack.extranBean(waybillBean, false, true, false, typeScene, 99);
                    }
                }, basebizScanner, hintMessage, false, deliveryBuildVirtualDialogRightText, deliveryBuildVirtualDialogLeftText);
            }
            // 拦截完后重置标志
            isExpressMan = false;
        } else if (!isExpressMan && TextUtils.equals(waybillBean.getLagerFlag(), LARGE_LAG)) {
            // 非快递员角色且扫描的运单为大件
            hintMessage = UiUtils.getString(R.string.delivery_express_up_15kg_intercept);
            if (mClientDialog == null || !mClientDialog.isShowing()) {
                mClientDialog = new TwoButtonDialog(baseActivity, (which, dialog) -> {
                    if (which == 0) {
                        callBack.extranBean(waybillBean, true, true, false, typeScene, 99);
                    } else {
                        callBack.extranBean(waybillBean, false, true, false, typeScene, 99);
                    }
                }, basebizScanner, hintMessage, false, deliveryBuildVirtualDialogRightText, deliveryBuildVirtualDialogLeftText);
            }
            // 拦截完后重置标志
            isExpressMan = false;
        } else {
            // 其他情况直接放行并重置标志
            isExpressMan = false;
            callBack.extranBean(waybillBean, false, false, false, typeScene, 99);
        }
    }

    /**
     * Sets isExpressMan, which the next tryDeliveryExpressIntercept call reads and then clears.
     */
    public static void setIsCityDeliveryPass(boolean isCityDeliveryPass) {
        isExpressMan = isCityDeliveryPass;
    }
}
