/*
 * Decides whether a scanned waybill must be stopped as an international item. It looks for an
 * intercept entry whose code or type equals WI_INTERNATIONAL_CODE; when the scene applies and such
 * an entry exists, it plays an error sound and builds a one-button warning dialog naming the
 * waybill or physical bag. Early pass-through paths report all flags false, and the dialog's
 * button reports them all true.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * @ClassName WIInterceptUtils
 * @Description 国际互认国际件拦截
 **/
public class WIInterceptUtils {

    /**
     * Compared against both the code and the type of each intercept entry.
     */
    public static final String WI_INTERNATIONAL_CODE = "wi_international_rec";

    /**
     * Shared by every call: checked so only one warning dialog shows at a time, and cleared by the
     * dismiss listener below.
     */
    private static TwoButtonDialog mClientDialog;

    /**
     * 获取国际互认国际件拦截类型信息
     *
     * @param interceptBeanList 拦截列表
     * @return 匹配的拦截项，没有则为 null
     */
    public static InterceptBean getWIInternationalInterceptInfo(List<InterceptBean> interceptBeanList) {
        // Returns the first entry whose code or type matches, and null for a null or empty list or
        // when nothing matches.
        InterceptBean interceptBean = null;
        if (interceptBeanList == null || interceptBeanList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < interceptBeanList.size(); i++) {
            if (TextUtils.equals(interceptBeanList.get(i).getCode(), WI_INTERNATIONAL_CODE)
                    || TextUtils.equals(interceptBeanList.get(i).getType(), WI_INTERNATIONAL_CODE)) {
                return interceptBeanList.get(i);
            }
        }
        return interceptBean;
    }

    /**
     * 国际互认国际件拦截
     *
     * @param activity  当前页面
     * @param rlsBean   运单信息
     * @param typeScene 业务场景
     * @param callBack  结果回调
     */
    public static void tryWIInternationalIntercept(
            final BaseActivity activity,
            final RlsWaybillBean rlsBean,
            final int typeScene,
            final InterceptUtils.ICallBack callBack) {
        // The scene filter runs first, so out-of-scene scans never read the intercept list; both
        // pass-through reports carry the trailing value 127.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_WI_INTERNATIONAL_INTERCEPT, typeScene)) {
            //不在该拦截项配置的业务场景内
            callBack.extranBean(rlsBean, false, false, false, typeScene, 127);
            return;
        }
        InterceptBean interceptBean = getWIInternationalInterceptInfo(rlsBean.getIntercepts());
        if (null == interceptBean) {
            //运单列表中没有这个
            callBack.extranBean(rlsBean, false, false, false, typeScene, 127);
            return;
        }
        // No callback is made on this path or on the already-showing guard below, so the caller
        // hears nothing back.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (null != mClientDialog && mClientDialog.isShowing()) {
            //如果弹窗已经弹出
            return;
        }
        String existTitle = UiUtils.getString(R.string.warm_hint);
        // A non-blank physical bag number wins, e.g. waybill W1 with bag B1 puts B1 into the tip.
        String waybill = rlsBean.getNumberBean().getWaybill();
        if (!TextUtils.isEmpty(rlsBean.getNumberBean().getPhycalBagNo())) {
            waybill = rlsBean.getNumberBean().getPhycalBagNo();
        }
        // The tip resource is a format string filled with the chosen number.
        String existInfo = String.format(UiUtils.getString(R.string.wi_international_tip), waybill);
        SoundManager.playSoundByMedia(R.raw.error, true);
        mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                callBack.extranBean(rlsBean, true, true, true, typeScene, 127);
            }
        }, existTitle, existInfo, true, UiUtils.getString(R.string.login_device_btn_i_see));
        // Clears the shared reference only when the dismissed dialog is still the current one, so
        // an older dialog's dismissal cannot drop a newer one.
        mClientDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mClientDialog == dialog) {
                    mClientDialog = null;
                }
            }
        });
    }

}
