/*
 * Stops a scanned waybill when its intercepts mark a prohibited collection or delivery day and the
 * scan scene applies, showing a two-button dialog with the holiday hint. getInterceptInfo reduces
 * the intercept list to a normal-or-intercept type. tryIntercept then either passes the waybill
 * through or waits on the dialog, and every callback uses kind 98. A static dialog reference
 * prevents a second dialog from stacking while one is showing.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.InterceptInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * 揽收签收禁收日拦截工具类
 */
public class HolidayInterceptUtils {

    private static final String INTERCEPT_CODE = "65";
    private static final String INTERCEPT_TYPE = "stayWhyCodeOf33";
    public static final String TYPE_INTERCEPT = "1";
    public static final String TYPE_NORMAL = "0";

    private static TwoButtonDialog mInterceptDialog;

    // 弱拦截
    public static final int FLAG_WEAK_INTERCEPT = 1;
    // 强拦截
    public static final int FLAG_STRONG_INTERCEPT = 0;
    // 不拦截
    public static final int FLAG_NOT_INTERCEPT = 2;

    public static void tryIntercept(BaseActivity activity, RlsWaybillBean rlsWaybillBean, int scaning, InterceptUtils.ICallBack callBack) {

        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_HOLIDAY_INTERCEPT, scaning)) {
            callBack.extranBean(rlsWaybillBean, false, false, false, scaning, 98);
            return;
        }

        // getInterceptInfo never returns null, so its type can be compared without a null check.
        InterceptInfo interceptInfo = getInterceptInfo(rlsWaybillBean.getIntercepts());
        if (TextUtils.equals(interceptInfo.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(rlsWaybillBean, false, false, false, scaning, 98);
            return;
        }

        // When the activity is unavailable or a dialog is already up, no callback is made for this
        // scan.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (mInterceptDialog != null && mInterceptDialog.isShowing()) {
            return;
        }
        String rightContent = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
        String leftContent = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
        String contentTitle = UiUtils.getString(R.string.intercept_holiday_hint);
        mInterceptDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                // Button type 1 reports not passed and any other button reports passed. Both set
                // the second flag and report kind 98.
                if (type == 1) {
                    // 返回rootiview
                    callBack.extranBean(rlsWaybillBean, false, true, false, scaning, 98);
                } else {
                    // 校验通过
                    callBack.extranBean(rlsWaybillBean, true, true, false, scaning, 98);
                }
            }
        }, null, contentTitle, false, rightContent, leftContent);
    }

    /**
     * 解析禁收日，及强弱拦截类型
     *
     * @param interceptBeanList
     */
    private static InterceptInfo getInterceptInfo(List<InterceptBean> interceptBeanList) {
        InterceptInfo interceptInfo = new InterceptInfo();
        // The type defaults to TYPE_NORMAL, so null, empty or non-matching lists all yield a
        // normal result.
        interceptInfo.setInterceptType(TYPE_NORMAL);
        if (interceptBeanList == null || interceptBeanList.isEmpty()) {
            return interceptInfo;
        }
        for (InterceptBean interceptBean : interceptBeanList) {
            // The type and the code must both match on the same bean. A bean of the right type
            // with another code does not intercept.
            if (TextUtils.equals(interceptBean.getType(), INTERCEPT_TYPE)
                    && TextUtils.equals(interceptBean.getCode(), INTERCEPT_CODE)) {
                interceptInfo.setInterceptType(TYPE_INTERCEPT);
                break;
            }
        }
        return interceptInfo;
    }
}
