/*
 * Checks whether a scanned waybill is cash-settled and, if so, interrupts the flow with a dialog
 * whose buttons decide whether it counts as intercepted. getCustomerPaymentInfo maps settlement
 * type "1" to the intercept type and everything else to normal. tryCustomerPaymentIntercept
 * combines that with the scene check and a switch value from CheckOpenUtils; the scene, switch and
 * non-cash exits report a non-intercept to the callback. One static dialog is shared across calls.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.CustomerPaymentBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;

public class CustomerPaymentInterceptUtils {

    // 正常现金付费的类型
    public static final String TYPE_NORMAL = "0";
    // 拦截现金付费的类型
    public static final String TYPE_INTERCEPT = "1";
    // 现金付费
    public static final String PAYMENT_CASH = "1";
    /**
     * Static so that a call made while the dialog is showing does not stack a second one.
     */
    private static TwoButtonDialog mClientDialog;
    // 标题
    private static final String CONTENT_TITLE = UiUtils.getString(R.string.customs_d_type_title);

    /**
     * 获取现金付款信息
     *
     * @param waybillEntity 运单实体
     * @return CustomerPaymentBean 现金付款信息
     */
    public static CustomerPaymentBean getCustomerPaymentInfo(WaybillEntity waybillEntity) {
        CustomerPaymentBean customerPaymentBean = new CustomerPaymentBean();
        // A null entity is treated as non-cash, so the caller continues without a prompt.
        if (waybillEntity == null) {
            customerPaymentBean.setInterceptType(TYPE_NORMAL);
            return customerPaymentBean;
        }

        if (TextUtils.equals(waybillEntity.getSettlementTypeCode(), PAYMENT_CASH)) {
            customerPaymentBean.setInterceptType(TYPE_INTERCEPT);
        } else {
            customerPaymentBean.setInterceptType(TYPE_NORMAL);
        }
        return customerPaymentBean;
    }

    /**
     * 拦截提醒
     *
     * @param pActivity  上下文
     * @param pBean      要进行拦截处理的运单
     * @param pType      拦截场景
     * @param pICallBack 回调
     */
    public static void tryCustomerPaymentIntercept(BaseActivity pActivity, RlsWaybillBean pBean, int pType,
                                                   InterceptUtils.ICallBack pICallBack) {

        // Switch values handled here: 2 disables the check, 1 shows a one-button dialog, any other
        // value a two-button choice.
        int switchSw = CheckOpenUtils.getInstance().getCustomerPaymentSwitch();
        // 场景不生效或开关为2时不拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CUSTOMS_PAYMENT, pType)
                || switchSw == 2) {
            pICallBack.extranBean(pBean, false, false, false, pType, 88);
            return;
        }

        // 非现金付费
        CustomerPaymentBean customerPaymentBean = getCustomerPaymentInfo(pBean.getNumberBean());
        if (TextUtils.equals(customerPaymentBean.getInterceptType(), TYPE_NORMAL)) {
            pICallBack.extranBean(pBean, false, false, false, pType, 88);
            return;
        }

        // A missing or finishing activity returns without calling the callback.
        if (pActivity == null || pActivity.isFinishing()) {
            return;
        }

        pActivity.hideLoadingDialog();

        if (mClientDialog == null || !mClientDialog.isShowing()) {
            String interceptContent = UiUtils.getString(R.string.customs_payment_intercept);
            SoundManager.playSoundByMedia(R.raw.error);
            if (switchSw == 1) {
                mClientDialog = new TwoButtonDialog(pActivity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        // With one button, any click reports intercepted with all three booleans
                        // true.
                        pICallBack.extranBean(pBean, true, true, true, pType,
                                88);
                    }
                }, CONTENT_TITLE, interceptContent, true, UiUtils.getString(R.string.unusual_dialog_btn_text));
            } else {
                String exInterceptContent = UiUtils.getString(R.string.customs_payment_intercept_ex);
                String mNotCommitBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                String mCommitBtn = UiUtils.getString(R.string.intercept_process);
                mClientDialog = new TwoButtonDialog(pActivity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        // which == 1 reports not intercepted and any other index intercepted;
                        // unlike the one-button branch, the third boolean is false.
                        pICallBack.extranBean(pBean, which != 1,
                                true, false, pType, 88);
                    }
                }, CONTENT_TITLE, exInterceptContent, false, mCommitBtn, mNotCommitBtn);
            }
        }
    }
}
