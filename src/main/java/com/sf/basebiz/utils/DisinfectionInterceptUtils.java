/*
 * Shows a disinfection interception dialog for waybills whose source city is overseas, when the
 * disinfection switch is on and the scene applies. Other waybills go straight to the callback with
 * code 100. A static dialog field keeps a second dialog from opening while one is shown.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.commui.view.TwoButtonDialog;

public class DisinfectionInterceptUtils {
    private static final String CLASS_NAME = "DisinfectionInterceptUtils";
    /**
     * Shared across calls; while it is showing, tryIntercept shows nothing and makes no callback.
     */
    private static TwoButtonDialog interceptDialog;

    /**
     * 尝试消杀拦截
     */
    public static void tryIntercept(final BaseActivity context, final RlsWaybillBean rlsWaybillBean, final int uiScene, final InterceptUtils.ICallBack callBack) {
        boolean disinfectionSwitch = CheckOpenUtils.getInstance().getDisinfectionSwitch();
        if (!disinfectionSwitch || !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DISINFECTION_INTERCEPT, uiScene)) {
            callBack.extranBean(rlsWaybillBean, false, false, false, uiScene, 100);
            return;
        }
        String orignCode = "";
        // Without a bean or number bean the overseas check is skipped, so the dialog still opens
        // with an empty waybill number in its text.
        if (rlsWaybillBean != null && rlsWaybillBean.getNumberBean() != null) {
            orignCode = rlsWaybillBean.getNumberBean().getWaybill();
            String sourceCode = rlsWaybillBean.getNumberBean().getSourceCityCode();
            if (!WayBillUtils.isOverSeaCityCode(sourceCode)) {
                callBack.extranBean(rlsWaybillBean, false, false, false, uiScene, 100);
                return;
            }
        }
        // Returns without any callback when there is no live activity.
        if (context == null || context.isFinishing()) {
            return;
        }
        context.hideLoadingDialog();
        if (interceptDialog == null || !interceptDialog.isShowing()) {
            String content = UiUtils.getString(R.string.tip_disinfection_intercept, orignCode);
            String cancelText = UiUtils.getString(R.string.dialog_disinfection_intercept_left_text);
            String sureText = UiUtils.getString(R.string.dialog_disinfection_intercept_right_text);
            interceptDialog = new TwoButtonDialog(context, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int viewId, Dialog dialog) {
                    // Button 1 calls back with only the second flag true; the other button sets
                    // the first two flags.
                    if (viewId == 1) {
                        callBack.extranBean(rlsWaybillBean, false, true, false, uiScene, 100);
                    } else {
                        callBack.extranBean(rlsWaybillBean, true, true, false, uiScene, 100);
                    }
                }
            }, null, content, false, sureText, cancelText);
        }
    }
}
