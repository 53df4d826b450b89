/*
 * Runs the central-warehouse new-mode check in the intercept chain. When the switch is non-zero,
 * the scene applies and the waybill carries an intercept of type newModeNet, it plays an error
 * sound and shows a dialog whose form depends on the switch value. Results go to
 * ICallBack.extranBean with code 108, and a static dialog reference blocks a second dialog while
 * one is showing.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

public class CentralWarehouseBillInterceptUtils {

    private static final String TAG = "CentralWarehouseBillInterceptUtils";

    private static TwoButtonDialog mClientDialog;

    /**
     * 中央仓进新模式的运单
     * 开关 1：可处理或取消
     * 开关 2：只能确认
     * 其他：不拦截
     */
    public static void tryCentralWarehouseIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int scene, InterceptUtils.ICallBack callBack) {
        // Example values: 0 passes at once, 1 gives a two-button dialog and 2 a confirm-only
        // dialog. Any other non-zero value still reaches the switch below, which passes the
        // waybill after the sound has played.
        int mSwitch = CheckOpenUtils.getInstance().getCentralWarehouseInterceptSwitch();
        if(CheckOpenUtils.getInstance().getCentralWarehouseInterceptSwitch() == 0
                || !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CENTRAL_WAREHOUSE_INTERCEPT, scene)
                || !isContainNewModelNet(waybillBean)) {
            callBack.extranBean(waybillBean, false, false, false, scene, 108);
            return;
        }

        // Returns without any callback when the activity is unusable or a dialog is already open.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.hideLoadingDialog();

        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }

        String title = UiUtils.getString(R.string.basebiz_basic_title);
        String contentLeft = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
        String contentRight = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
        String contentRightWeak = UiUtils.getString(R.string.intercept_process);
        String msg = UiUtils.getString(R.string.central_warehouse_intercpet);

        SoundManager.playSoundByMedia(R.raw.error);

        switch (mSwitch){
            case 1:
                mClientDialog = new TwoButtonDialog(activity, (which, dialog) -> {
                    // With switch 1, button 0 reports the waybill intercepted and button 1 lets it
                    // pass; neither sets the last flag.
                    if (which == 0) {
                        callBack.extranBean(waybillBean, true, true, false, scene, 108);
                    } else {
                        callBack.extranBean(waybillBean, false, true, false, scene, 108);
                    }
                }, title, msg, false, contentRightWeak, contentRight);
                break;
            case 2:
                mClientDialog = new TwoButtonDialog(activity, (which, dialog) -> {
                    // With switch 2, only button 1 produces a result, marking the waybill
                    // intercepted with all three flags true.
                    if (which == 1) {
                        callBack.extranBean(waybillBean, true, true, true, scene, 108);
                    }
                }, title, msg, true, contentLeft);
                break;
            default:
                callBack.extranBean(waybillBean, false, false, false, scene, 108);
                break;
        }
    }
    private final static String TYPE_NEW_MODE_NET = "newModeNet";

    /**
     * Returns false when the waybill has no intercept list.
     */
    private static boolean isContainNewModelNet(RlsWaybillBean bean){
        List<InterceptBean> beanList = bean.getIntercepts();
        if (beanList == null) {
            return false;
        }
        for(InterceptBean interceptBean : beanList){
            // Matching is by type, and the first match is enough.
            if(TextUtils.equals(TYPE_NEW_MODE_NET, interceptBean.getType())){
                return true;
            }
        }
        return false;
    }

}
