/*
 * Decides whether a waybill passes straight through or is held with a warning dialog, reporting
 * through InterceptUtils.ICallBack. tryGermicidalStockIntercept checks the remote switch, the
 * scene list and a static bypass flag, then calls getInterceptInfo to find an entry coded
 * GERMICIDAL_STOCK_CODE. When an entry exists it plays an error sound and builds a dialog whose
 * buttons depend on the switch value. The static dialog field is shared across calls.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * 运单拦截校验工具
 */
public class GermicidalStockInterceptUtils {
    public static final String GERMICIDAL_STOCK_CODE = "epidemicRestrict";
    public static final String TYPE_INTERCEPT = "1";
    public static final String TYPE_NORMAL = "0";
    private static TwoButtonDialog mClientDialog;
    /**
     * Set from outside through setNoNeedIntercept and read only when the scene value is 13 and
     * that scene is in the apply list.
     */
    private static boolean sNoNeedIntercept;

    public static void setNoNeedIntercept(boolean noNeedIntercept) {
        sNoNeedIntercept = noNeedIntercept;
    }

    //获取编码为 GERMICIDAL_STOCK_CODE 的拦截信息，没有则返回 null
    public static InterceptBean getInterceptInfo(List<InterceptBean> interceptBeans) {
        InterceptBean mInterceptBean = null;
        if (interceptBeans == null || interceptBeans.isEmpty()) {
            return mInterceptBean;
        }
        for (int i = 0; i < interceptBeans.size(); i++) {
            // Returns the first match in list order, so later entries with the same code are
            // ignored.
            if (TextUtils.equals(interceptBeans.get(i).getCode(), GERMICIDAL_STOCK_CODE)) {
                return interceptBeans.get(i);
            }
        }
        return mInterceptBean;
    }

    /**
     * Each pass-through branch reports the waybill with three false flags, the scene and 107; no
     * callback is made when the activity is null or finishing.
     */
    public static void tryGermicidalStockIntercept(BaseActivity activity, RlsWaybillBean rlsWaybillBean, int typeScene,
                                                   InterceptUtils.ICallBack iCallBack) {
        /*1.开关关闭时不拦截*/
        if (CheckOpenUtils.getInstance().getGermicidalStockSwitch() == 0) {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 107);
            return;
        }
        /*2.当前场景不需要拦截校验时直接放行*/
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_GERMICIDAL_STOCK_INTERCEPT, typeScene)) {
            // An applied scene 13 can still be bypassed by the static flag; for other applied
            // scenes the flag has no effect.
            if (typeScene == 13 && sNoNeedIntercept) {
                iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 107);
                return;
            }
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 107);
            return;
        }

        /*3.运单没有对应的拦截信息时放行*/
        InterceptBean intercept = getInterceptInfo(rlsWaybillBean.getIntercepts());
        if (intercept == null) {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 107);
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.hideLoadingDialog();
        // A new dialog is built only when none is held or the held one is not showing, so repeated
        // calls while one is up add no second dialog or sound.
        if (mClientDialog == null || !mClientDialog.isShowing()) {
            String mOneText = UiUtils.getString(R.string.login_device_btn_i_see);
            String tipText = UiUtils.getString(R.string.intercept_process);
            String tipLeftText = UiUtils.getString(R.string.germicidal_stock_left_text);
            String waybillNo = rlsWaybillBean.getNumberBean() != null ? rlsWaybillBean.getNumberBean().getWaybill() : "";
            SoundManager.playSoundByMedia(R.raw.error, true);
            String strTips = String.format(UiUtils.getString(R.string.tip_germicidal_stock), waybillNo);
            // Value 1 builds a two-button dialog; any other non-zero value reaches the
            // single-button branch.
            if (CheckOpenUtils.getInstance().getGermicidalStockSwitch() == 1) {
                mClientDialog = new TwoButtonDialog(activity,
                        (which, dialog) -> {
                            // Button 1 gives false for the second argument, any other button true.
                            boolean isCanOperate = (which != 1);
                            iCallBack.extranBean(rlsWaybillBean, isCanOperate, true, false, typeScene, 107);
                        }, null, strTips, false, tipText, tipLeftText);
            } else {
                mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int type, Dialog dialog) {
                        // Only type 1 calls back, with all three flags true.
                        if (type == 1) {
                            iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 107);
                        }
                    }
                }, "", strTips, true, mOneText);
            }
        }
    }
}
