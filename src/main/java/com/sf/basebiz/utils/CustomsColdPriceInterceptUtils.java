/*
 * Decides whether a scanned waybill must stop for a cold-product price check and, if so, builds a
 * prompt before the scan goes on. getCustomsColdPriceInfo reduces the waybill's intercept list to
 * TYPE_INTERCEPT or TYPE_NORMAL. After a scene check, tryCustomsColdPriceIntercept uses that
 * result either to hand the waybill straight back through the callback or to build a dialog whose
 * click makes the callback. The static mClientDialog is shared across calls, so a second scan
 * while that dialog is showing is ignored.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.CustomsColdPriceBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * 海关冻品价格拦截
 */
public class CustomsColdPriceInterceptUtils {
    public final static String TYPE_INTERCEPT = "1";
    public final static String TYPE_NORMAL = "0";
    private static TwoButtonDialog mClientDialog;
    /**
     * Matched against either the type or the code of each intercept entry.
     */
    private static final String INTERCEPT_TYPE = "coldProductPriceCheck";
    private static final String CONTENT_TITLE = UiUtils.getString(R.string.customs_d_type_title);

    /**
     * Returns a new bean on each call. A null or empty list, or a list with no matching entry,
     * yields TYPE_NORMAL, and the first match ends the scan.
     */
    public static CustomsColdPriceBean getCustomsColdPriceInfo(List<InterceptBean> interceptBeans) {
        CustomsColdPriceBean bean = new CustomsColdPriceBean();
        if (interceptBeans == null || interceptBeans.isEmpty()) {
            bean.setInterceptType(TYPE_NORMAL);

        } else {
            InterceptBean interceptBean = null;
            for (int i = 0; i < interceptBeans.size(); i++) {
                if (TextUtils.equals(interceptBeans.get(i).getType(), INTERCEPT_TYPE) || TextUtils.equals(interceptBeans.get(i).getCode(), INTERCEPT_TYPE)) {
                    interceptBean = interceptBeans.get(i);
                    break;
                }
            }
            if (interceptBean == null) {
                bean.setInterceptType(TYPE_NORMAL);
            } else {
                bean.setInterceptType(TYPE_INTERCEPT);
            }
        }
        return bean;
    }


    public static void tryCustomsColdPriceIntercept(final BaseActivity baseActivity, final RlsWaybillBean waybillBean, final int typeScene, final InterceptUtils.ICallBack callBack) {
        // 当前场景不在拦截配置内则直接放行
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CUSTOMS_COLD_PRICE, typeScene)) {
            // Scenes outside the configured set pass straight on without the intercept list being
            // read.
            callBack.extranBean(waybillBean, false, false, false, typeScene, 90);
            return;
        }
        CustomsColdPriceBean customsColdPriceBean = getCustomsColdPriceInfo(waybillBean.getIntercepts());
        //没有冻品价格拦截的直接放行
        if (TextUtils.equals(customsColdPriceBean.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 90);
            return;
        }

        // From here on an early return makes no callback, so the scan waits on the dialog or goes
        // no further.
        if (baseActivity == null || baseActivity.isFinishing()) {
            return;
        }
        baseActivity.hideLoadingDialog();
        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }


        String content = UiUtils.getString(R.string.customs_cold_price_intercept);

        // The error sound plays only when a new dialog is about to be built, not when one is
        // already showing.
        SoundManager.playSoundByMedia(R.raw.error);
        mClientDialog = new TwoButtonDialog(baseActivity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Any click makes the same callback, whichever button index arrives.
                callBack.extranBean(waybillBean, true, true, true, typeScene, 90);
            }
        }, CONTENT_TITLE, content, true, UiUtils.getString(R.string.unusual_dialog_btn_text));
    }
}
