/*
 * Handles the intercept for price-by-volume uploads. tryPriceByMeterIntercept proceeds only when
 * both the scene check and the remote switch allow it, then looks for the intercept code. It shows
 * a dialog only when the intercept is present and no three-part volume was last entered; every
 * other path reports all flags false with scene code 82. Each lookup also records in a static flag
 * whether the intercept was found.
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
 * Description:按体积计价上传拦截
 * <p>
 */

public class PriceByMeterInterceptUtils {

    public static final String PRICE_BY_METER_INTERCEPT_CODE = "receive_waybill_dimension_limit";
    public static final String TYPE_NORMAL = "0";//正常
    public static final String TYPE_INTERCEPT = "1";//拦截
    /**
     * 用于控制"按体积计价上传"拦截变量。
     */
    private static volatile boolean sPriceByMeterIntercept;

    /**
     * 获取按体积计价上传拦截
     *
     * @param interceptBeans 拦截list
     * @return
     */
    public static InterceptBean getPriceByMeterInterceptInfo(List<InterceptBean> interceptBeans) {
        InterceptBean interceptBean = null;
        if (interceptBeans == null || interceptBeans.isEmpty()) {
            // A null or empty list clears the flag before returning null.
            sPriceByMeterIntercept = false;
            return interceptBean;
        }

        for (int index = 0; index < interceptBeans.size(); index++) {
            if (TextUtils.equals(interceptBeans.get(index).getCode(), PRICE_BY_METER_INTERCEPT_CODE)) {
                interceptBean = interceptBeans.get(index);
                break;
            }
        }
        // The flag reflects only the most recent lookup, e.g. a list without the code resets it to
        // false.
        sPriceByMeterIntercept = (interceptBean != null);

        return interceptBean;
    }

    public static void tryPriceByMeterIntercept(final BaseActivity activity, final RlsWaybillBean waybillBean,
                                                final int typeScene, final InterceptUtils.ICallBack callBack) {

        if (!(InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_PRICE_BY_METER_INTERCEPT, typeScene)
                && (CheckOpenUtils.getInstance().getPriceByMeterInterceptSwitch()))) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 82);
            return;
        }

        InterceptBean interceptBean = getPriceByMeterInterceptInfo(waybillBean.getIntercepts());
        if (interceptBean == null) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 82);
            return;
        }

        // The split pattern escapes "|" because it is a regex. Example: "30|20|10" gives 3 parts
        // and passes without a dialog, while "30|20" gives 2 and shows it.
        if (!TextUtils.isEmpty(LightWeightCache.getLastInputVolume())
                && LightWeightCache.getLastInputVolume().split("\\|").length == 3) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 82);
        } else {
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String content = UiUtils.getString(R.string.tip_price_by_meter_intercept);
            // The listener ignores which button was pressed and always reports all three flags
            // true with code 82.
            new TwoButtonDialog(
                    activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    callBack.extranBean(waybillBean, true, true, true, typeScene, 82);
                }
            }, title,
                    content, true);
        }
    }

    public static boolean isPriceByMeterIntercept() {
        return sPriceByMeterIntercept;
    }

    public static void setPriceByMeterIntercept(boolean priceByMeterIntercept) {
        sPriceByMeterIntercept = priceByMeterIntercept;
    }
}
