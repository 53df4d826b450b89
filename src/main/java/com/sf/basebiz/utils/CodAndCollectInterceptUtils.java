/*
 * Chains two offline intercept checks on a waybill: first the entry with code "cod", then the one
 * with code "daofu". Each check can show a warning dialog whose buttons depend on the
 * cod-and-collect switch. tryCodAndCollectIntercept wraps the caller's callback so that a
 * send-back from the first check ends the chain, while a pass continues into the second check with
 * the caller's original callback. Both checks share one static dialog field and hand their reason
 * code (46 or 47) to showInterceptDialog, which returns it in every callback.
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

public class CodAndCollectInterceptUtils {
    private static final String CODE_TYPE_COD = "cod";//cod到付拦截code
    private static final String CODE_TYPE_DAOFU = "daofu";//代收到付拦截code
    /**
     * Shared by both stages. While it is showing, a new check returns without invoking any
     * callback.
     */
    private static TwoButtonDialog mInterceptDialog;


    public static void tryCodAndCollectIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene, InterceptUtils.ICallBack callBack) {
        tryCodIntercept(activity, waybillBean, typeScene, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isBack, boolean isCloseDialog,
                                   boolean isCloseScan, int intercept, int reason) {
                // Each six-argument result from the first stage gets the base handling and is then
                // routed to the two-argument overload below.
                super.extranBean(waybillBean, isBack, isCloseDialog, isCloseScan, intercept, reason);
                extranBean(waybillBean, isBack);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isBack) {
                // A send-back stops the chain and reports true to the caller's two-argument
                // overload. A pass runs the second check, whose results go straight to the
                // caller's callback.
                if (isBack) {
                    callBack.extranBean(waybillBean, true);
                }else {
                    tryCollectIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    //通过遍历剔除出cod/代收到付拦截bean
    private static InterceptBean getCodAndCollectIntercept(List<InterceptBean> mList, String codeType) {
        // Returns the first entry whose code equals codeType. It returns null for a null or empty
        // list or when nothing matches. Only the code is compared, not the type.
        if(mList == null || mList.isEmpty()) {
            return null;
        }

        InterceptBean mInterceptBean = null;
        int size = mList.size();
        for(int i =0; i < size; i++) {
            if(TextUtils.equals(mList.get(i).getCode(), codeType)) {
                mInterceptBean = mList.get(i);
                break;
            }
        }

        if(mInterceptBean == null) {
            return null;
        }

        return mInterceptBean;
    }



    /**
     * cod拦截
     */
    private static void tryCodIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene, InterceptUtils.ICallBack callBack) {
        // When the scene is not covered by TYPE_COD, it passes with reason 46 so the chain moves
        // on to the second check.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_COD, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 46);
            return;
        }
        InterceptBean codInterceptInfo = getCodAndCollectIntercept(waybillBean.getIntercepts(),CODE_TYPE_COD);
        if(codInterceptInfo == null) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 46);
            return;
        }

        // With no usable activity, or a dialog already open, it returns without calling back, and
        // the second check never runs.
        if (activity == null || activity.isFinishing()) return;
        activity.hideLoadingDialog();
        if (mInterceptDialog != null && mInterceptDialog.isShowing()) {
            return;
        }
        showInterceptDialog(activity, waybillBean, typeScene, callBack, 46);
    }



    /**
     * Same flow as tryCodIntercept, but with code daofu, scene TYPE_DAOFU and reason 47. Results
     * go to the caller's original callback.
     */
    private static void tryCollectIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene, InterceptUtils.ICallBack callBack) {
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DAOFU, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 47);
            return;
        }
        InterceptBean codInterceptInfo = getCodAndCollectIntercept(waybillBean.getIntercepts(),CODE_TYPE_DAOFU);
        if(codInterceptInfo == null) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 47);
            return;
        }

        if (activity == null || activity.isFinishing()) return;
        activity.hideLoadingDialog();
        if (mInterceptDialog != null && mInterceptDialog.isShowing()) {
            return;
        }
        showInterceptDialog(activity, waybillBean, typeScene, callBack, 47);
    }

    /**
     * typeCod is the reason code (46 or 47), passed back unchanged in every callback.
     */
    private static void showInterceptDialog(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene, InterceptUtils.ICallBack callBack,int typeCod) {

        if (0 == CheckOpenUtils.getInstance().getCodAndCollectSwitch()) {// 0（强制拦截）
            // Both prompts highlight a fixed character range of their message text.
            String content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.ldp_cod_intercept), 3, 8);

            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mInterceptDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // The single submit button always sends the waybill back, closes the dialog
                    // and closes the scan.
                    callBack.extranBean(waybillBean, true, true, true, typeScene, typeCod);
                }
            }, UiUtils.getString(R.string.basebiz_basic_title), content, true, UiUtils.getString(R.string.dialog_comm_submit_str));
        } else if (1 == CheckOpenUtils.getInstance().getCodAndCollectSwitch()) {//1（弹窗，左确定右取消）
            String content = InterceptFormatUtils.formatHighlight(UiUtils
                    .getString(R.string.intercept_cod_collect_content), 0, 9);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mInterceptDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // Button 1 passes the waybill on, and any other button sends it back. Both
                    // close the dialog and keep the scan open.
                    if (which == 1) {
                        callBack.extranBean(waybillBean, false, true, false, typeScene, typeCod);
                    } else {
                        callBack.extranBean(waybillBean, true, true, false, typeScene, typeCod);
                    }
                }
            }, UiUtils.getString(R.string.basebiz_basic_title), content, false, UiUtils.getString(R.string.dialog_comm_submit_str), UiUtils.getString(R.string.cancel));
        } else {//2（关闭开关，不作拦截）
            // Any switch value other than 0 or 1 passes at once, with no sound and no dialog.
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
        }
    }

}
