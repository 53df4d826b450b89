/*
 * Decides whether a scanned waybill is stopped by a shipment-control intercept and, if so, shows a
 * one-button warning dialog. tryShipmentControlIntercept runs the scene check and
 * getShipmentControlInterceptInfo, then either hands the match to trySopStoreIntercept or builds
 * the dialog itself. Results go through InterceptUtils.ICallBack: pass-through paths report false
 * at once, and intercept paths report true only when the dialog button is clicked. Both dialog
 * paths share the static mClientDialog, so a dialog still showing from either one blocks the next.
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
 * describe 发货管控中大客户的控制判断
 *
 */
public class ShipmentControlInterceptUtils {
    private ShipmentControlInterceptUtils() {
    }

    /**
     * Both constants are matched against the code and against the type of an intercept, so either
     * field alone selects it.
     */
    private  static final  String INTERCEPT_TYPE = "bigcustomerPickupControl"; //大客户管控
    private  static final  String INTERCEPT_TYPE_SOP_STORE = "sopStoreGoodsControl"; //自营普仓专用验证码

    //发货管控对取件进行拦截
    public static final String TYPE_INTERCEPT = "1";
    public static final String TYPE_NORMAL = "0";


    /**
     * Shared by both dialog paths; its isShowing state is read to refuse a second dialog while one
     * is up.
     */
    private static TwoButtonDialog mClientDialog;

    /**
     * Returns the first entry in list order whose code or type equals either constant, or null for
     * a null or empty list or no match. For a list holding a sopStoreGoodsControl entry and then a
     * bigcustomerPickupControl entry, the sopStoreGoodsControl entry wins because it comes first.
     */
    public static InterceptBean getShipmentControlInterceptInfo(List<InterceptBean> intercepts) {

        if (intercepts == null || intercepts.isEmpty()) {
            return null;
        }
        for (int i = 0; i < intercepts.size(); i++) {
            if (TextUtils.equals(intercepts.get(i).getCode(), INTERCEPT_TYPE)||TextUtils.equals(intercepts.get(i).getType(), INTERCEPT_TYPE)) {
                return intercepts.get(i);
            }else  if (TextUtils.equals(intercepts.get(i).getCode(), INTERCEPT_TYPE_SOP_STORE)||TextUtils.equals(intercepts.get(i).getType(), INTERCEPT_TYPE_SOP_STORE)) {
                return intercepts.get(i);
            }
        }
        return null;
    }

    public static void tryShipmentControlIntercept(BaseActivity baseActivity, RlsWaybillBean waybill, int typeScene, InterceptUtils.ICallBack callBack){
        if(waybill.getIntercepts() == null || waybill.getIntercepts().isEmpty()) {
            callBack.extranBean(waybill, false, false, false, typeScene, 122);
            return;
        }
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_SC_INTERCEPT, typeScene)) {
            callBack.extranBean(waybill, false, false, false, typeScene, 122);
            return;
        }

        InterceptBean interceptBean = getShipmentControlInterceptInfo(waybill.getIntercepts());
        if (interceptBean == null) {
            callBack.extranBean(waybill, false, false, false, typeScene, 122);
            return;
        }

        // The store-goods branch is taken before the activity check because trySopStoreIntercept
        // does its own activity and dialog checks.
        if(TextUtils.equals(interceptBean.getCode(),INTERCEPT_TYPE_SOP_STORE)||TextUtils.equals(interceptBean.getType(),INTERCEPT_TYPE_SOP_STORE)){
            trySopStoreIntercept(baseActivity,waybill,interceptBean,typeScene,callBack);
            return;
        }

        // With no live activity, or with a dialog already showing, the method returns without
        // calling the callback, so the caller gets no result for this scan.
        if (baseActivity == null || baseActivity.isFinishing()) {
            return ;
        } else {
            baseActivity.hideLoadingDialog();

            if(mClientDialog != null && mClientDialog.isShowing()) {
                return;
            }
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String commit = UiUtils.getString(R.string.login_device_btn_i_see);
            // The default message only fills in the waybill number; a non-empty intercept content
            // switches to the extended text, which takes the number and then the content.
            String message = String.format(UiUtils.getString(R.string.sc_intercept_tip), waybill.getNumberBean().getWaybill());

            if (!TextUtils.isEmpty(interceptBean.getContent())) {
                message = String.format(UiUtils.getString(R.string.sc_intercept_tip_ex), waybill.getNumberBean().getWaybill(),interceptBean.getContent());
            }

            SoundManager.playSoundByMedia(R.raw.error, true);
            // The intercept is reported as completed only from the button click, not when the
            // dialog is created.
            mClientDialog = new TwoButtonDialog(baseActivity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int dialogId, Dialog dialogInterface) {
                    //拦截完成
                    callBack.extranBean(waybill, true, true, true, typeScene, 122);
                }
            }, title, message, true, commit);

        }
    }
    //自营普仓专用验证码
    private static void trySopStoreIntercept(BaseActivity baseActivity, RlsWaybillBean waybill, InterceptBean interceptBean, int typeScene, InterceptUtils.ICallBack callBack){
        // Only tryShipmentControlIntercept calls this, with a non-null bean; the null branch
        // reports a pass-through result carrying 130 rather than 122.
        if (interceptBean == null) {
            callBack.extranBean(waybill, false, false, false, typeScene, 130);
            return;
        }
        if (baseActivity == null || baseActivity.isFinishing()) {
            return ;
        } else {
            baseActivity.hideLoadingDialog();

            if(mClientDialog != null && mClientDialog.isShowing()) {
                return;
            }
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String commit = UiUtils.getString(R.string.login_device_btn_i_see);
            String message = String.format(UiUtils.getString(R.string.sc_intercept_tip), waybill.getNumberBean().getWaybill());

            if (!TextUtils.isEmpty(interceptBean.getContent())) {
                message = String.format(UiUtils.getString(R.string.sc_intercept_tip_ex), waybill.getNumberBean().getWaybill(),interceptBean.getContent());
            }

            SoundManager.playSoundByMedia(R.raw.error, true);
            mClientDialog = new TwoButtonDialog(baseActivity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int dialogId, Dialog dialogInterface) {
                    //拦截完成
                    callBack.extranBean(waybill, true, true, true, typeScene, 130);
                }
            }, title, message, true, commit);

        }
    }


}
