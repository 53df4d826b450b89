/*
 * Runs the same-city delivery check in the intercept chain and reports through
 * ICallBack.extranBean with code 30. getCityInterceptInfo classifies a list by looking for an
 * intraCityService entry, while the try method reads the result stored on the waybill's
 * CityDeliveryInfo. The static isCityDeliveryPass starts true, so the check is skipped until
 * something sets it false. Each call that is not skipped sets it back to true.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.CityDeliveryInfo;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

public class CityDeliveryInterceptUtils {

    private static final String INTERCEPT_TYPE = "intraCityService";
    public static final String TYPE_INTERCEPT = "1";
    public static final String TYPE_NORMAL = "0";
    private static TwoButtonDialog mClientDialog;

    /**
     * 为 true 时跳过同城件拦截
     */
    private static boolean isCityDeliveryPass = true;

    public static CityDeliveryInfo getCityInterceptInfo(List<InterceptBean> list) {
        CityDeliveryInfo bean = new CityDeliveryInfo();
        if (list == null || list.isEmpty()) {
            bean.setInterceptType(TYPE_NORMAL);
            return bean;
        }
        for (InterceptBean temp : list) {
            if (TextUtils.equals(temp.getType(), INTERCEPT_TYPE)) {
                bean.setInterceptType(TYPE_INTERCEPT);
                return bean;
            }
        }
        // Only this no-match path resets the pass flag; the null-or-empty path and the match path
        // leave it unchanged.
        bean.setInterceptType(TYPE_NORMAL);
        setIsCityDeliveryPass(true);
        return bean;
    }

    /**
     * 同城件拦截：开关打开且适用场景时提示，确认后放行
     */
    public static void tryCityDeliveryIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int scene, InterceptUtils.ICallBack callBack) {
        boolean isOpenCityDelivery = CheckOpenUtils.getInstance().getCityDeliverySwitch();
        if (CityDeliveryInterceptUtils.isCityDeliveryPass || !isOpenCityDelivery || !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CITY_DELIVERY, scene)) {
            callBack.extranBean(waybillBean, false, false, false, scene, 30);
            return;
        }

        // Because the flag is reset before the checks below, one false setting allows at most one
        // dialog, even when the method returns early.
        CityDeliveryInterceptUtils.setIsCityDeliveryPass(true);

        CityDeliveryInfo cityDeliveryInfo = waybillBean.getCityDeliveryInfo();
        // A missing CityDeliveryInfo is handled the same way as TYPE_NORMAL.
        if (cityDeliveryInfo == null || TextUtils.equals(cityDeliveryInfo.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(waybillBean, false, false, false, scene, 30);
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.hideLoadingDialog();

        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }

        boolean isStrong = true;
        String contentLeft = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
        // Only a strong, single-button dialog is built here; its button reports the waybill
        // intercepted with all three flags true.
        String warnText = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.basebiz_city_delivery_content), 3, 14);

        SoundManager.playSoundByMedia(R.raw.int_high_value);

        mClientDialog = new TwoButtonDialog(activity, (which, dialog) -> {
            callBack.extranBean(waybillBean, true, true, true, scene, 30);
        }, null, warnText, isStrong, contentLeft);
    }

    public static void setIsCityDeliveryPass(boolean isCityDeliveryPass) {
        CityDeliveryInterceptUtils.isCityDeliveryPass = isCityDeliveryPass;
    }
}
