/*
 * Decides whether a scanned big-customer waybill must be stopped because its order lacks the paid
 * bsp mark. getBigCustomerNotBspOrderInfo builds a BigCustomerOrderInfo from the server's
 * intercept results. tryBigCustomerNotBspOrderIntercept reads such an info from the scan bean and
 * either reports a pass straight to the callback, or beeps and prepares a confirm dialog whose
 * click reports the intercept. The dialog is kept in a static field so that no second one is built
 * while one is showing.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.BigCustomerOrderInfo;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * description: 大客户的单号是否带已支付的bsp标识拦截
 **/
public class BigCustomerNotBspOrderInterceptUtils {

    private static final String TYPE_ORDER = "order";
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";
    private static TwoButtonDialog mInterceptDialog;

    private static final String CODE_INTERCEPT_NOT_BSP = "nobsp";
    private static final String CODE_INTERCEPT_BSP = "bsp";

    /**
     * 大客户的单号是否带已支付的bsp标识拦截
     *
     * @param scanBean    当前扫描到的bean
     * @param typeScene   当前操作的typeScene
     * @param mInternetDailyCallBack 拦截回调
     */
    public static void tryBigCustomerNotBspOrderIntercept(BaseActivity baseActivity, final RlsWaybillBean scanBean,
                                                          int typeScene, final InterceptUtils.ICallBack mInternetDailyCallBack) {
        // The scene must allow this check and the bsp switch must be on; otherwise the scan passes
        // with all flags false. Every callback from this class passes 39 unchanged.
        boolean isApply = InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_BIG_CUSTOMER_ORDER, typeScene) &&
                CheckOpenUtils.getInstance().getBspCheckSwitch();
        if (!isApply) {
            mInternetDailyCallBack.extranBean(scanBean, false, false, false, typeScene, 39);
            return;
        }

        BigCustomerOrderInfo bigCustomerNotBspOrderInfo = scanBean.getBigCustomerNotBspOrderInfo();
        if (bigCustomerNotBspOrderInfo == null || TextUtils.equals(bigCustomerNotBspOrderInfo.getInterceptType(), TYPE_NORMAL)) {
            mInternetDailyCallBack.extranBean(scanBean, false, false, false, typeScene, 39);
            return;
        }

        // With no live activity the method returns without any callback, so the caller gets
        // neither a pass nor an intercept.
        if (baseActivity == null || baseActivity.isFinishing()) {
            return;
        }
        baseActivity.hideLoadingDialog();
        // A new dialog and the error beep come only when no dialog is showing, so repeated scans
        // do not stack dialogs.
        if (mInterceptDialog == null || !mInterceptDialog.isShowing()) {
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String sureStr = UiUtils.getString(R.string.dialog_comm_submit_str);
            String content = bigCustomerNotBspOrderInfo.getContent();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mInterceptDialog = new TwoButtonDialog(baseActivity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int clickId, Dialog dialog) {
                    // Any button reports the scan as intercepted, with all three flags true.
                    mInternetDailyCallBack.extranBean(scanBean, true, true, true, typeScene, 39);
                }
            }, title, content, true, sureStr);
        }
    }

    /**
     * 大客户的单号是否带已支付的bsp标识拦截
     */
    public static BigCustomerOrderInfo getBigCustomerNotBspOrderInfo(List<InterceptBean> interceptBeans) {
        // Starts as a pass; only an order result with code nobsp switches it to intercept.
        BigCustomerOrderInfo info = new BigCustomerOrderInfo();
        info.setInterceptType(TYPE_NORMAL);
        if (interceptBeans == null || interceptBeans.isEmpty()) {
            return info;
        }

        InterceptBean interceptOrderBean = null;
        // Only the first result of type order is used.
        for (int i = 0; i < interceptBeans.size(); i++) {
            if (TextUtils.equals(interceptBeans.get(i).getType(), TYPE_ORDER)) {
                interceptOrderBean = interceptBeans.get(i);
                break;
            }
        }

        if (interceptOrderBean == null) {
            return info;
        }

        if (CODE_INTERCEPT_NOT_BSP.equals(interceptOrderBean.getCode())) {
            // 大客户的单号不带已支付的bsp标识时，拦截异常提示
            info.setInterceptType(TYPE_INTERCEPT);
            info.setContent(UiUtils.getString(R.string.big_customer_waybill_not_bsp));
        }

        // Order details are parsed for both pass and intercept cases; a parse failure is logged,
        // leaves the detail unset and keeps the intercept decision.
        try {
            BigCustomerOrderInfo.OrderDetailBean orderDetailBean = GsonUtil.obj2Bean(interceptOrderBean.getExtObj(), BigCustomerOrderInfo.OrderDetailBean.class);
            info.setDetailBean(orderDetailBean);
        } catch (Exception e) {
            Log.e("BigCustomerNotBspOrderInterceptUtils", "getBigCustomerNotBspOrderInfo parse json # e=" + e);
        }

        return info;
    }

}
