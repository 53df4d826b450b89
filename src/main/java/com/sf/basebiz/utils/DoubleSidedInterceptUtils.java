/*
 * Handles double-sided interception for waybills carrying an intercept bean with code
 * "notInTransit". tryDoubleSidedIntercept checks the scene and derives the verdict from the
 * waybill's intercept list. It then shows one of two dialogs: a forced one when the remote
 * double-sided switch is on, or otherwise one that lets the user continue. The static
 * mIsDoubleSidedIntercept records the latest verdict as a side effect, and isDoubleSidedIntercept
 * returns it.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.DoubleSidedBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

public class DoubleSidedInterceptUtils {
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";
    public static final String DS_INTERCEPT_CODE = "notInTransit";
    /**
     * Static and shared; while it is showing, a new request returns without a callback.
     */
    private static TwoButtonDialog mInterceptDialog;

    //是否命中双面拦截
    private static boolean mIsDoubleSidedIntercept;


    /**
     * 返回双面拦截信息
     */
    private static DoubleSidedBean getDoubleSidedInterceptInfo(List<InterceptBean> intercepts) {
        // Matches on getCode(), not getType(): the first bean with code "notInTransit" gives
        // TYPE_INTERCEPT and sets the flag, while a null, empty or non-matching list gives
        // TYPE_NORMAL and clears it.
        DoubleSidedBean doubleSidedBean = new DoubleSidedBean();
        if (intercepts == null || intercepts.isEmpty()) {
            doubleSidedBean.setInterceptType(TYPE_NORMAL);
            mIsDoubleSidedIntercept = false;
            return doubleSidedBean;
        }
        InterceptBean interceptBean = null;
        for (int i = 0; i < intercepts.size(); i++) {
            if (TextUtils.equals(intercepts.get(i).getCode(), DS_INTERCEPT_CODE)) {
                interceptBean = intercepts.get(i);
                break;
            }
        }
        if (interceptBean == null) {
            doubleSidedBean.setInterceptType(TYPE_NORMAL);
            mIsDoubleSidedIntercept = false;
        } else {
            doubleSidedBean.setInterceptType(TYPE_INTERCEPT);
            mIsDoubleSidedIntercept = true;
        }
        return doubleSidedBean;
    }

    /**
     * 尝试双面拦截
     */
    public static void tryDoubleSidedIntercept(final BaseActivity context, final RlsWaybillBean rlsWaybillBean, final int uiScene, final InterceptUtils.ICallBack callBack) {
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DOUBLE_SIDED_INTERCEPT, uiScene)) {
            callBack.extranBean(rlsWaybillBean, false, false, false, uiScene, 61);
            return;
        }

        // The flag is recomputed only past the scene check, so in scenes that do not apply,
        // isDoubleSidedIntercept keeps its previous value; rlsWaybillBean must be non-null here.
        if (TextUtils.equals(getDoubleSidedInterceptInfo(rlsWaybillBean.getIntercepts()).getInterceptType(), DoubleSidedInterceptUtils.TYPE_NORMAL)) {
            callBack.extranBean(rlsWaybillBean, false, false, false, uiScene, 61);
            return;
        }

        // No live activity ends the call without a callback.
        if (context == null || context.isFinishing()) {
            return;
        }
        context.hideLoadingDialog();

        if (mInterceptDialog != null && mInterceptDialog.isShowing()) {
            return;
        }

        String title = UiUtils.getString(R.string.double_sided_intercept_title);
        String topText = UiUtils.getString(R.string.login_device_btn_i_see);
        String bottomText = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        String bottomTextTip = UiUtils.getString(R.string.intercept_process);
        String content4No = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.double_sided_intercept_strong), 2, 5);
        SoundManager.playSoundByMedia(R.raw.double_sided, true);
        // Switch on: a single-action dialog where any click sends all three flags true.
        if (CheckOpenUtils.getInstance().getDoubleSidedInterceptSwitch()) {
            //强制拦截
            mInterceptDialog = new TwoButtonDialog(context, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int viewId, Dialog dialog) {
                    callBack.extranBean(rlsWaybillBean, true, true, true, uiScene, 61);
                }
            }, title, content4No, true, topText);
        } else {
            //拦截弹框
            String contentNotForceIntercept = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.double_sided_intercept_tip), 2, 5);
            mInterceptDialog = new TwoButtonDialog(context,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int viewId, Dialog dialog) {
                            // Button 1 clears the flag and continues with only the second flag
                            // true; the other button sends the first two flags true and leaves the
                            // flag set.
                            if (1 == viewId) {
                                mIsDoubleSidedIntercept = false;
                                callBack.extranBean(rlsWaybillBean, false, true, false, uiScene, 61);
                            } else {
                                callBack.extranBean(rlsWaybillBean, true, true, false, uiScene, 61);
                            }
                        }
                    }, title, contentNotForceIntercept, false, bottomTextTip, bottomText);
        }
    }

    public static boolean isDoubleSidedIntercept() {
        return mIsDoubleSidedIntercept;
    }

}
