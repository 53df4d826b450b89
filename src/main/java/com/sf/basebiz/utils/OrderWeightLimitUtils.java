/*
 * Checks a waybill's intercept list for the overweight intercept and, when the scene applies and
 * one is found, plays an error sound and shows a two-button dialog. In every case that does not
 * show the dialog, except a finishing activity or a dialog already showing, the callback is
 * invoked at once with all flags false and scene code 128. The dialog is held in a static field
 * shared by all calls, so a second trigger while it is still showing is ignored.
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
 * Description:签收超重拦截
 * <p>
 */

public class OrderWeightLimitUtils {

    /**
     * Matched against both the code and the type field of each intercept.
     */
    public static final String ORDER_WEIGHT_LIMIT = "sop_weight_limit";//超重拦截code
    /**
     * 一单超重拦截dialog
     */
    private static TwoButtonDialog mClientDialog;

    /**
     * 获取超重拦截代码
     *
     * @param interceptBeans 拦截list
     * @return
     */
    public static InterceptBean getOrderWeightLimitInterceptInfo(List<InterceptBean> interceptBeans) {
        // Returns the first intercept whose code or type equals ORDER_WEIGHT_LIMIT, or null for a
        // null or empty list or when nothing matches.
        InterceptBean interceptBean = null;
        if (interceptBeans == null || interceptBeans.isEmpty()) {
            return interceptBean;
        }

        for (int index = 0; index < interceptBeans.size(); index++) {
            if (TextUtils.equals(interceptBeans.get(index).getCode(), ORDER_WEIGHT_LIMIT)
                    || TextUtils.equals(interceptBeans.get(index).getType(), ORDER_WEIGHT_LIMIT)) {
                interceptBean = interceptBeans.get(index);
                break;
            }
        }

        return interceptBean;
    }

    public static void tryOrderWeightLimitIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                    int typeScene, final InterceptUtils.ICallBack callBack) {
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_ORDER_WEIGHT_INTERCEPT, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 128);
            return;
        }
        InterceptBean interceptBean = getOrderWeightLimitInterceptInfo(waybillBean.getIntercepts());
        if (interceptBean == null) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 128);
            return;
        }
        // When the activity is gone or finishing, this returns without calling the callback.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        //正在弹框则直接退出,而不继续播放声音
        activity.hideLoadingDialog();
        // If the shared dialog is still showing, this returns before the sound and without
        // invoking the callback.
        if (null != mClientDialog && mClientDialog.isShowing()) {
            return;
        }
        String title = UiUtils.getString(R.string.warm_hint);
        String content = String.format(UiUtils.getString(R.string.tip_weight_limit), waybillBean.getNumberBean().getWaybill());
        //单号不是运单号或袋号不为空，且袋号不为空时，显示袋号
        if ((!com.sf.basebiz.rule.WayBillUtils.isWaybillNo(waybillBean.getNumberBean().getWaybill())
                || !TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo()))
                && !TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo())) {
            content = String.format(UiUtils.getString(R.string.tip_weight_limit), waybillBean.getNumberBean().getPhycalBagNo());
        }
        SoundManager.playSoundByMedia(R.raw.error, true);
        // The click handler passes type != 1 as the second argument and true as the third, so the
        // button pressed decides the second flag.
        mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                callBack.extranBean(waybillBean, type != 1, true, false,
                        typeScene, 128);
            }
        }, title, content, false, UiUtils.getString(R.string.intercept_process), UiUtils.getString(R.string.cancel));
    }
}
