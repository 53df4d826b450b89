/*
 * Checks a scanned waybill for an intercept of type "hkAcCode". When one is present and the
 * current scan scene applies, it plays an error beep with vibration and shows a single-button
 * dialog with the intercept's text. Every callback made here uses kind 65. A static dialog
 * reference is shared between the entry point and the dialog builder, so only one such dialog is
 * live at a time.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * HK 账号校验拦截
 */
public class HkAccountCheckInterceptUtils {

    private static final String INTERCEPT_TYPE = "hkAcCode";
    private static final String INTERCEPT_SHANGZHI_CODE = "hkAcCode";
    private static final String INTERCEPT_BAOCHENG_CODE = "baocheng";
    private static TwoButtonDialog mInterceptDialog;

    /**
     * Returns the first intercept of type "hkAcCode", or null for a null or empty list or when
     * none matches.
     */
    private static InterceptBean getHkAccountCheckIntercept(List<InterceptBean> interceptBeans) {
        // 集合非空判断
        if (interceptBeans == null || interceptBeans.isEmpty()) {
            return null;
        }
        InterceptBean intercept = null;
        for (int i = 0; i < interceptBeans.size(); i++) {
            if (TextUtils.equals(interceptBeans.get(i).getType(), INTERCEPT_TYPE)) {
                intercept = interceptBeans.get(i);
                break;
            }
        }
        // intercepts 为空判断
        if (intercept == null) {
            return null;
        }
        return intercept;
    }

    /**
     * 是否存在拦截
     */
    public static void tryHkAccountCheckIntercept(BaseActivity activity, RlsWaybillBean rlsWaybillBean, int scaning, InterceptUtils.ICallBack callBack) {
        // Outside the configured scene, or without a matching intercept, the waybill passes
        // through with all three flags false.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_HK_ACCOUNT_CHECK, scaning)) {
            callBack.extranBean(rlsWaybillBean, false, false, false, scaning, 65);
            return;
        }
        InterceptBean hkAccountCheckIntercept = getHkAccountCheckIntercept(rlsWaybillBean.getIntercepts());
        if (hkAccountCheckIntercept == null) {
            callBack.extranBean(rlsWaybillBean, false, false, false, scaning, 65);
            return;
        }
        // No callback is made when the activity is missing or finishing, or when a dialog is
        // already showing, so the flow for this scan stops here.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (mInterceptDialog == null || !mInterceptDialog.isShowing()) {
            showInterceptDialog(activity, rlsWaybillBean, scaning, callBack, hkAccountCheckIntercept.getContent(), 65);
        }
    }

    /**
     * 展示弹窗
     */
    private static void showInterceptDialog(BaseActivity activity,
                                            RlsWaybillBean bean,
                                            int scaning,
                                            InterceptUtils.ICallBack callBack,
                                            String content,
                                            int kind) {
        String tip = content;
        // 高亮第一个逗号之前的内容
        if (!TextUtils.isEmpty(content)) {
            // Highlights the text before the first comma: for "AB,CD" the index is 2 and the call
            // becomes formatHighlight(content, 0, 2). Without a comma the text is shown
            // unformatted, and null or empty content becomes an empty message.
            int index = content.indexOf(",");
            if (index != -1) {
                tip = InterceptFormatUtils.formatHighlight(content, 0, index);
            }
        } else {
            tip = "";
        }
        String finalContent = tip;
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        // Any still-visible dialog is dismissed before the field is replaced, so the static
        // reference never loses track of an open dialog.
        if (mInterceptDialog != null && mInterceptDialog.isShowing()) {
            mInterceptDialog.dismiss();
            mInterceptDialog = null;
        }
        // 只有提交按钮单按钮弹窗
        mInterceptDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                // The single button reports all three flags true with the kind passed in.
                callBack.extranBean(bean, true, true, true, scaning, kind);
            }
        }, UiUtils.getString(R.string.basebiz_basic_title), finalContent,
                true, UiUtils.getString(R.string.dialog_comm_submit_str));
    }
}
