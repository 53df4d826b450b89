package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * @功能描述 : 专属服务拦截框
 */
public class SpecialWarrantyInterceptUtils {
    private static final String SPECIAL_WARRANTY_CODE = "sopSpecial";
    /**
     * Shared across calls and checked so that a new dialog is not created while the stored one is
     * showing.
     */
    private static TwoButtonDialog mInterceptDialog;

    /**
     * Returns the first entry whose code equals SPECIAL_WARRANTY_CODE. It returns null for a null
     * or empty list, or when nothing matches. The constant is non-null, so entries with a null
     * code never match.
     */
    private static InterceptBean getSpecialWarrantyIntercept(List<InterceptBean> intercepts) {
        if(intercepts==null||intercepts.isEmpty()){
            return null;
        }
        InterceptBean specialWarrantyIntercept=null;
        for (int i = 0; i < intercepts.size(); i++) {
            if(TextUtils.equals(intercepts.get(i).getCode(),SPECIAL_WARRANTY_CODE)){
                specialWarrantyIntercept=intercepts.get(i);
                break;
            }
        }
        if(specialWarrantyIntercept==null){
            return null;
        }
        return specialWarrantyIntercept;
    }

    public static void trySpecialWarrantyIntercept(BaseActivity activity, RlsWaybillBean bean, int sceneType, InterceptUtils.ICallBack callBack) {
        boolean isOpen = CheckOpenUtils.getInstance().getSpecialWarrantyInterceptSwitch();
        //开关打开
        boolean isApplyScene = isOpen && InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_SPECIAL_WARRANTY, sceneType);
        if (!isOpen || !isApplyScene) {
            callBack.extranBean(bean, false, false, false, sceneType, 114);
            return;
        }

        //没有专属服务拦截
        InterceptBean InterceptBean = getSpecialWarrantyIntercept(bean.getIntercepts());
        if (InterceptBean == null) {
            callBack.extranBean(bean, false, false, false, sceneType, 114);
            return;
        }

        //页面不可用
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.hideLoadingDialog();
        // If a dialog is already showing, the method does nothing and the callback is not called.
        if (mInterceptDialog == null || !mInterceptDialog.isShowing()) {
            showInterceptDialog(activity, bean, sceneType, callBack, 114);
        }
    }

    //弹框提示
    private static void showInterceptDialog(BaseActivity activity, RlsWaybillBean bean, int sceneType, InterceptUtils.ICallBack callBack, int interceptCode) {
        // Needs a non-null number bean; its waybill number is put into the format of the string
        // resource. The scan-error sound and vibration play before the dialog is built.
        String message = String.format(UiUtils.getString(R.string.intercept_special_warranty), bean.getNumberBean().getWaybill());
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        if (mInterceptDialog != null && mInterceptDialog.isShowing()) {
            mInterceptDialog.dismiss();
            mInterceptDialog = null;
        }
        // The listener passes the bean back with flags (false, true, false) and the given
        // intercept code. The new dialog is stored so that later calls can check whether it is
        // showing.
        mInterceptDialog = new TwoButtonDialog(activity, (view, dialog) -> callBack.extranBean(bean, false, true, false, sceneType, interceptCode), UiUtils.getString(R.string.intercept_special_warranty_title), message, true, UiUtils.getString(R.string.dialog_antiepidemic_goods_right_text));
    }

}
