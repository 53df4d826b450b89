/*
 * Decides whether a scanned waybill must be stopped because it carries the cold-chain goods tag,
 * and if so shows a two-button warning. trySpecialColdIntercept first checks a global switch, then
 * the apply scene for the intercept source and the current work scene. Only when all of these pass
 * and getSpecHighFigureInterceptInfo finds the tag in the waybill's intercept list does it play an
 * error tone, vibrate and open the dialog. When the switch is off, the scene does not apply or the
 * tag is missing, it reports straight to the callback with all three flags false. The dialog
 * reference is static, so one warning at a time is shared across activities.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * @desription 特殊件，冷运件的类型判断，以及弹框
 */
public class SpecialAndColdShipmentUtils {

    /* ---------------------- 操作类型  --------------------- */
    /**
     * 拦截操作
     */
    public static final String TYPE_INTERCEPT = "1";
    /**
     * 正常操作
     */
    public static final String TYPE_NORMAL = "0";
    /* ---------------------- 拦截code码  --------------------- */
    public static final String SPECIAL_COLD_INTERCEPT_CODE = "sop_five_two_tag";//货物标识-冷运
    public static final String FRAGILE_INTERCEPT_CODE = "sop_fragile";// 易碎件
    /**
     * Static so that a second intercept arriving while a warning is still showing, even from
     * another activity, is dropped instead of stacking dialogs.
     */
    private static TwoButtonDialog mClientDialog;

    /**
     * 从拦截列表中获取特殊件/冷运件拦截信息
     */
    public static InterceptBean getSpecHighFigureInterceptInfo(List<InterceptBean> interceptBeans) {
        // Null, empty or no matching code all give null, which trySpecialColdIntercept treats as
        // no intercept.
        if (interceptBeans == null || interceptBeans.isEmpty()) {
            return null;
        }
        // Returns the first entry whose code matches; later entries with the same code are
        // ignored.
        for (int i = 0; i < interceptBeans.size(); i++) {
            if (TextUtils.equals(interceptBeans.get(i).getCode(), SPECIAL_COLD_INTERCEPT_CODE)) {
                return interceptBeans.get(i);
            }
        }
        return null;
    }

    /**
     * 判断支持的场景
     * @return 当前拦截场景是否支持
     */
    private static boolean checkSupportScene(){
        //10600中转配载，10200中转装车，10100到件分拣，10101三段码分拣，10104四段码分拣，10102异形件称重分拣，10900 卸车扫描，10906卸车异常 10901卸车扫描批次
        if (TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10100")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10101")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10104")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10102")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10901")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10900")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10906")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10600")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10200")) {
            return true;
        }
        return false;
    }

    /**
     * 尝试特殊件/冷运件拦截
     */
    public static void trySpecialColdIntercept(BaseActivity baseActivity, final RlsWaybillBean rlsWaybillBean, final int interceptSource, final InterceptUtils.ICallBack callBack) {
        // With the switch off no scene check runs and the waybill is passed on as not intercepted.
        if(!CheckOpenUtils.getInstance().getSpecialColdInterceptSwitch()){
            callBack.extranBean(rlsWaybillBean, false, false, false, interceptSource, 120);
            return ;
        }
        // 适用场景且为支持的作业场景时，进行此项拦截
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_SPECIAL_COLD_INTERCEPT, interceptSource) && checkSupportScene()) {
            InterceptBean specInterceptBean = getSpecHighFigureInterceptInfo(rlsWaybillBean.getIntercepts());
            if (specInterceptBean == null) {
                callBack.extranBean(rlsWaybillBean, false, false, false, interceptSource, 120);
                return;
            }
            // When the activity is null or finishing, or a dialog is already showing, the method
            // returns without calling the callback, so the caller receives no result for this
            // waybill.
            if (baseActivity != null && !baseActivity.isFinishing()) {
                baseActivity.hideLoadingDialog();
                if(mClientDialog != null && mClientDialog.isShowing()){
                    return;
                }
                String tipTitle = UiUtils.getString(R.string.warm_hint);
                // Default text for scenes accepted by checkSupportScene but matched by neither
                // branch below, i.e. the unload scenes 10900, 10901 and 10906.
                String tipSubTitle = String.format(UiUtils.getString(R.string.tip_spec_cold_load), rlsWaybillBean.getNumberBean().getWaybill());
                if (TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10100")
                        || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10101")
                        || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10104")
                        || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10102")) {
                    // 到件分拣
                    tipSubTitle = String.format(UiUtils.getString(R.string.tip_spec_cold_sort), rlsWaybillBean.getNumberBean().getWaybill());
                } else if (TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10600")
                        || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10200")) {
                    // 中转配载中转装车
                    tipSubTitle = String.format(UiUtils.getString(R.string.tip_spec_cold_build), rlsWaybillBean.getNumberBean().getWaybill());
                }
                // Error tone plus a 200 ms vibration accompanies the dialog.
                SoundManager.playSoundByMedia(R.raw.error, true);
                mClientDialog = new TwoButtonDialog(baseActivity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        // The second flag is true for any button id other than 1; the third flag
                        // is true only on this dialog path.
                        callBack.extranBean(rlsWaybillBean, id != 1, true, false, interceptSource, 120);
                    }
                }, tipTitle, tipSubTitle, false);
            }
            return;
        }
        // Scene not applicable: the waybill passes through exactly as in the switch-off case.
        callBack.extranBean(rlsWaybillBean, false, false, false, interceptSource, 120);
    }
}
