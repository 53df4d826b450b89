/*
 * Detects a stock-up intercept on a waybill, warns the user with a sound and a large toast, and
 * records the result in a volatile static flag. tryStockUpIntercept checks the scene and the
 * switch. It then looks for an intercept with code "stock_up" through getStockUpInterceptInfo,
 * which also updates the flag. Finally it reports to the callback: all flags false when no
 * intercept applies, all true after the warning. The flag changes only when the lookup runs, or
 * when setStockUpIntercept sets it directly.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.utils.BigToastUtil;

import java.util.List;

/**
 * @功能描述 : 备货拦截工具类
 */

public class StockUpInterceptUtils {
    /**
     * 是否为备货拦截
     */
    private static volatile boolean sStockUpIntercept;

    public static final String STOCK_UP_INTERCEPT_CODE = "stock_up";//备货拦截code
    public static final String TYPE_NORMAL = "0";//正常单
    public static final String TYPE_INTERCEPT = "1";//拦截单


    /**
     * Returns the first matching intercept or null. Every call overwrites sStockUpIntercept with
     * whether a match was found, including false for a null or empty list.
     */
    public static InterceptBean getStockUpInterceptInfo(List<InterceptBean> intercepts) {
        //没拦截！
        if (intercepts == null || intercepts.isEmpty()) {
            sStockUpIntercept = false;
            return null;
        }
        InterceptBean stockUpIntercept = null;
        for (int i = 0; i < intercepts.size(); i++) {
            if (TextUtils.equals(intercepts.get(i).getCode(), STOCK_UP_INTERCEPT_CODE)) {
                stockUpIntercept = intercepts.get(i);
                break;
            }
        }

        sStockUpIntercept = null != stockUpIntercept;

        if (stockUpIntercept != null) {
            return stockUpIntercept;
        }
        return null;
    }

    public static void tryStockUpIntercept(BaseActivity activity, RlsWaybillBean bean, int sceneType, InterceptUtils.ICallBack callBack) {
        //场景不符合
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_STOCK_UP_INTERCEPT, sceneType) ||
                //开关没打开
                !CheckOpenUtils.getInstance().getStockUpInterceptSwitch()) {
            callBack.extranBean(bean, false, false, false, sceneType, 76);
            return;
        }


        //备货拦截
        InterceptBean interceptBean = getStockUpInterceptInfo(bean.getIntercepts());

        if (interceptBean == null) {
            callBack.extranBean(bean, false, false, false, sceneType, 76);
            return;
        }


        //展示大吐司提示并播放语音
        showBigToastAndVoice(activity);


        // Unlike the two early exits, the callback gets (true, true, true) here, after the sound
        // and toast have been started.
        callBack.extranBean(bean, true, true, true, sceneType, 76);
    }

    /**
     * Does nothing for a null context. Otherwise it plays the stock_up sound and shows the tip
     * text as a centered big toast, passing the numeric layout arguments as given.
     */
    public static void showBigToastAndVoice(Context context) {
        if (context == null) {
            return;
        }
        SoundManager.playSoundByMedia(R.raw.stock_up, true);
        BigToastUtil.showToast(context,
                context.getString(R.string.tip_stock_up_intercept),
                "",
                3,
                Gravity.CENTER,
                0,
                0,
                25,
                0);

    }

    public static boolean isStockUpIntercept() {
        return sStockUpIntercept;
    }

    public static void setStockUpIntercept(boolean stockUpIntercept) {
        sStockUpIntercept = stockUpIntercept;
    }
}
