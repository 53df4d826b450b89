/*
 * Handles second-delivery interception and is marked deprecated. getDoubleDeveryInfo turns a list
 * of intercept beans into a DoubleDeliveryInfo flag. tryDoubleDeliveryIntercept reads the
 * DoubleDeliveryInfo stored on the waybill. When that flag is TYPE_INTERCEPT and the scene
 * applies, it plays a sound and shows a dialog held in a static field.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

@Deprecated
public class DoubleDeliveryUtils {
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";
    public static final String DOUBLE_DELIVERY_TYPE = "twoSend";
    private static TwoButtonDialog mClientDialog;

    /**
     * 获取二次投递拦截信息
     */
    public static DoubleDeliveryInfo getDoubleDeveryInfo(List<InterceptBean> intercepts) {
        // A null or empty list, or one with no bean of type "twoSend", yields TYPE_NORMAL; the
        // first "twoSend" bean found yields TYPE_INTERCEPT, later ones are ignored, and only the
        // type is set here.
        DoubleDeliveryInfo doubleDeliveryInfo = new DoubleDeliveryInfo();
        if (intercepts == null || intercepts.isEmpty()) {
            doubleDeliveryInfo.setInterceptType(TYPE_NORMAL);
            return doubleDeliveryInfo;
        }
        InterceptBean doubleDeliveryBean = null;
        for (int i = 0; i < intercepts.size(); i++) {
            if (TextUtils.equals(intercepts.get(i).getType(), DOUBLE_DELIVERY_TYPE)) {
                doubleDeliveryBean = intercepts.get(i);
                break;
            }
        }
        if (doubleDeliveryBean == null) {
            doubleDeliveryInfo.setInterceptType(TYPE_NORMAL);
        } else {
            doubleDeliveryInfo.setInterceptType(TYPE_INTERCEPT);
        }

        return doubleDeliveryInfo;
    }

    /**
     * @prama context 上下文
     * @prama rlsWaybillBean 运单信息
     * @prama uiScene 业务场景
     * @prama callBack 回调
     */
    public static void tryDoubleDeliveryIntercept(final BaseActivity context, final RlsWaybillBean rlsWaybillBean, final int uiScene, final InterceptUtils.ICallBack callBack) {
        //判断是否应用二次投递拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DOUBLE_DELIVERY, uiScene)) {
            callBack.extranBean(rlsWaybillBean, false, false, false, uiScene, 23);
            return;
        }

        DoubleDeliveryInfo deliveryInfo;
        // A missing info object or any type other than "1" passes with code 23; rlsWaybillBean
        // itself must be non-null.
        if ((deliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo()) == null || !TextUtils.equals(deliveryInfo.getInterceptType(), DoubleDeliveryUtils.TYPE_INTERCEPT)) {
            callBack.extranBean(rlsWaybillBean, false, false, false, uiScene, 23);
            return;
        }

        // No live activity, or a dialog already showing, ends the call without a callback, so the
        // caller gets no answer for this waybill.
        if (context == null || context.isFinishing()) {
            return;
        }
        context.hideLoadingDialog();
        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }

        String title = UiUtils.getString(R.string.basebiz_basic_title);
        // The content is read from the waybill's info object; getDoubleDeveryInfo sets only the
        // type.
        String content = InterceptFormatUtils.formatHighlight(deliveryInfo.getContent(), 3, 5);
        SoundManager.playSoundByMedia(R.raw.int_double_dispatch, true);
        //拦截弹框
        mClientDialog = new TwoButtonDialog(context, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                callBack.extranBean(rlsWaybillBean, true, true, true, uiScene, 23);
            }
        }, title,
                content,
                true);
    }


}
