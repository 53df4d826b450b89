/*
 * Decides and handles the mixed heavy-flag intercept for a waybill. getMixHeavyFlagInfo reduces an
 * intercept list to an info object: haveMixType is true only when an entry has type "mix_flag",
 * and the intercept type is "1" only when the first such entry's attribute1 is not "1".
 * tryMixHeavyFlagIntercept reports through callBack.extranBean with code 67. It passes the bean
 * straight through unless the switch is on, the scene applies and the info says intercept, and
 * otherwise plays the error sound and shows a two-button dialog whose answer it reports.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.MixHeavyFlagInterceptInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * 混合大小件拦截
 */
public class MixHeavyFlagInterceptUtils {
    public static final String TYPE_INTERCEPT = "1";
    public static final String TYPE_NORMAL = "0";
    public static final String SF_MIX_FLAG = "mix_flag";
    /**
     * Cleared only in the click handler. While a dialog is showing, later calls neither open
     * another nor call the callback.
     */
    private static TwoButtonDialog mClientDialog;

    public static MixHeavyFlagInterceptInfo getMixHeavyFlagInfo(List<InterceptBean> interceptBeanList){
        MixHeavyFlagInterceptInfo mixHeavyFlagInterceptInfo = new MixHeavyFlagInterceptInfo();
        mixHeavyFlagInterceptInfo.setHaveMixType(false);

        //正常
        if(interceptBeanList == null || interceptBeanList.isEmpty()){
            mixHeavyFlagInterceptInfo.setInterceptType(TYPE_NORMAL);
            return mixHeavyFlagInterceptInfo;
        }

        InterceptBean interceptBean = null;
        // The first "mix_flag" entry wins, and later ones are ignored.
        for (int i = 0; i < interceptBeanList.size(); i++) {
            if (TextUtils.equals(interceptBeanList.get(i).getType(),SF_MIX_FLAG)){
                interceptBean = interceptBeanList.get(i);
                break;
            }
        }

        //拦截
        if (interceptBean != null){
            mixHeavyFlagInterceptInfo.setHaveMixType(true);
            // For example, attribute1 "1" gives TYPE_NORMAL, while "0" or null gives
            // TYPE_INTERCEPT.
            if (TextUtils.equals(interceptBean.getAttribute1(), TYPE_INTERCEPT)){
                mixHeavyFlagInterceptInfo.setInterceptType(TYPE_NORMAL);
            }else {
                mixHeavyFlagInterceptInfo.setInterceptType(TYPE_INTERCEPT);
            }
            return mixHeavyFlagInterceptInfo;
        }

        // A non-empty list with no "mix_flag" entry is normal, and haveMixType stays false.
        mixHeavyFlagInterceptInfo.setInterceptType(TYPE_NORMAL);
        return mixHeavyFlagInterceptInfo;
    }

    /**
     * Pass-through cases call extranBean(bean, false, false, false, type, 67). A dialog answer at
     * position 1 sends true, true, and any other position sends false, true, so the second flag
     * marks an answered dialog.
     */
    public static void tryMixHeavyFlagIntercept(BaseActivity baseActivity, RlsWaybillBean bean, int type, InterceptUtils.ICallBack callBack) {
        if (!CheckOpenUtils.getInstance().getMixHeavyFlagSwitch()) {
            callBack.extranBean(bean, false, false, false, type, 67);
            return;
        }
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_MIX_HEAVY_FLAG_INTERCEPT,type)) {
            callBack.extranBean(bean, false, false, false, type, 67);
            return;
        }
        // && binds tighter than ||, so the last test is (type == 2 && !isBuildCage), and scene 2
        // passes through whenever InterceptUtils.isBuildCage is false.
        MixHeavyFlagInterceptInfo mixFlagInfo = bean.getMixHeavyFlagInterceptInfo();
        //mixFlagInfo 为空,或者不是拦截标识,直接透传回调
        if(mixFlagInfo == null || TextUtils.equals(mixFlagInfo.getInterceptType(),TYPE_NORMAL) || StringUtil.isTextEmpty(mixFlagInfo.getInterceptType()) || type== 2 && !InterceptUtils.isBuildCage){
            callBack.extranBean(bean, false, false, false, type, 67);
            return;
        }

        // With a null or finishing activity, nothing at all is reported to the callback.
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.hideLoadingDialog();
            if (mClientDialog == null || !mClientDialog.isShowing()) {
                //弹窗标题
                String interceptDialogTitle = UiUtils.getString(R.string.basebiz_basic_title);
                //左侧按钮
                String interceptDialogLeftButtonText = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                //放行操作
                String interceptDialogRightButtonText = UiUtils.getString(R.string.intercept_process);
                //弹窗内容
                String interceptDialogContent = UiUtils.getString(R.string.intercept_mix_heavy_load_no);
                //场景 2 时显示的文案不同
                if(type == 2) {
                    // Scene 2 formats its message with the waybill number from the bean.
                    interceptDialogContent = String.format(UiUtils.getString(R.string.intercept_mix_heavy_cage_not),bean.getNumberBean().getWaybill());
                }

                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                mClientDialog = new TwoButtonDialog(baseActivity, new TwoButtonDialog.OnViewClickListener() {

                    @Override
                    public void onClick(int position, Dialog dialog) {
                        // Cleared before the callback runs, so the next intercept can open a new
                        // dialog.
                        mClientDialog = null;
                        if (position == 1) {
                            callBack.extranBean(bean, true, true, false, type, 67);
                        } else {
                            callBack.extranBean(bean, false, true, false, type, 67);
                        }
                    }

                }, interceptDialogTitle, interceptDialogContent, false, interceptDialogLeftButtonText, interceptDialogRightButtonText);
            }
        }
    }
}
