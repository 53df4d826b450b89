/*
 * Decides whether a waybill is marked by an entry of type "fresh" and intercepts it with dialogs.
 * getFreshShipmentInfo builds the info and records the result in mIsFreshShipmentIntercept, which
 * isFreshShipment reads. tryFreshShipmentIntercept does not call that builder; it reads the info
 * already attached to the waybill. It branches on the prebuild tag: "0" goes through
 * showInterceptDialog, governed by a three-way switch, and any other tag gets a single-button
 * dialog with optional custom text. Pass-through reports all-false flags with type code 45.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

public class FreshShipmentInterceptUtils {

    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";
    /**
     * Compared with an entry's getType().
     */
    public static final String INTERCEPT_TYPE = "fresh";
    /**
     * 预生成场景标记，0表示预生成
     */
    private static final String PRBUILD_FRESH_SCENE = "0";

    /**
     * Reflects only the latest getFreshShipmentInfo call; tryFreshShipmentIntercept never changes
     * it.
     */
    private static boolean mIsFreshShipmentIntercept = false;
    private static TwoButtonDialog mClientDialog;

    public static FreshShipmentInfo getFreshShipmentInfo(List<InterceptBean> intercepts) {
        FreshShipmentInfo shipmentInfo = new FreshShipmentInfo();
        if (intercepts == null || intercepts.isEmpty()) {
            shipmentInfo.setInterceptType(TYPE_NORMAL);
            // Always false on this path, since the type was just set to TYPE_NORMAL.
            mIsFreshShipmentIntercept = shipmentInfo.getInterceptType().equals(TYPE_INTERCEPT);
            return shipmentInfo;
        }
        InterceptBean interceptBean = null;
        for (int i = 0; i < intercepts.size(); i++) {
            if (TextUtils.equals(intercepts.get(i).getType(), INTERCEPT_TYPE)) {
                interceptBean = intercepts.get(i);
                break;
            }
        }
        if (null != interceptBean) {
            shipmentInfo.setInterceptType(TYPE_INTERCEPT);
        } else {
            shipmentInfo.setInterceptType(TYPE_NORMAL);
        }
        // equals cannot throw here because interceptType was set to a non-null constant just
        // above.
        mIsFreshShipmentIntercept = shipmentInfo.getInterceptType().equals(TYPE_INTERCEPT);
        return shipmentInfo;
    }

    public static void tryFreshShipmentIntercept(final BaseActivity activity, final RlsWaybillBean waybillBean, final int typeScene, final InterceptUtils.ICallBack callBack) {

        // 拦截类型编码
        final int typeCod = 45;
        //判断当前拦截是否适用当前扫描场景
        if (!InterceptSceneUtils.isApplyScene(typeCod, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
            return;
        }

        // Taken from the waybill, so a waybill without a FreshShipmentInfo passes unchanged.
        FreshShipmentInfo shipmentInfoBean = waybillBean.getFreshShipmentInfo();
        if (shipmentInfoBean == null || TextUtils.equals(shipmentInfoBean.getInterceptType(), TYPE_NORMAL)) { //决策信息未返回时也无需拦截
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
            return;
        }

        // 是否预生成场景
        if (null != waybillBean.getFreshShipmentInfo().getIsPrebuildSceneTag() && TextUtils.equals(PRBUILD_FRESH_SCENE, waybillBean.getFreshShipmentInfo().getIsPrebuildSceneTag())) {
            // The activity check, hiding the loading dialog and the showing-dialog guard apply
            // to the prebuild path as well.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            if (mClientDialog != null && mClientDialog.isShowing()) {
                return;
            }
            // Tag "0" hands the outcome to showInterceptDialog; a null or different tag takes the
            // else branch.
            showInterceptDialog(activity, waybillBean, typeScene, callBack, typeCod);
        } else {
            // Returns without a callback, as on the prebuild path.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();

            if (mClientDialog != null && mClientDialog.isShowing()) {
                return;
            }
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String one = UiUtils.getString(R.string.dialog_comm_submit_str);

            String desc = UiUtils.getString(R.string.fresh_shipment_dialog_content);
            // Non-empty content from the info replaces the default dialog text.
            if (!TextUtils.isEmpty(shipmentInfoBean.getContent())) {
                desc = shipmentInfoBean.getContent();
            }
            String content = InterceptFormatUtils.formatHighlight(desc, 3, 4);
            SoundManager.playSoundByMedia(R.raw.fresh_shipment, true);
            // Only which == 1 invokes the callback, with (true, true, true); any other value
            // returns without one.
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        callBack.extranBean(waybillBean, true, true, true, typeScene, typeCod);
                    }
                }
            }, title, content, true, one);
        }
    }

    /**
     * Assumes the caller has already checked the activity and hidden loading; the switch may be
     * read twice.
     */
    private static void showInterceptDialog(final BaseActivity activity, final RlsWaybillBean waybillBean, final int typeScene, final InterceptUtils.ICallBack callBack, final int typeCod) {
        // 开关：0 强拦截，1 弱拦截，其余不拦截
        if (CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch() == 0) {
            // Switch 0 shows one button, and any click reports (true, true, true).
            String desc = UiUtils.getString(R.string.intercept_fresh_shipment_force_text);
            String content = InterceptFormatUtils.formatHighlight(desc, 3, 3);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    callBack.extranBean(waybillBean, true, true, true, typeScene, typeCod);
                }
            }, UiUtils.getString(R.string.basebiz_basic_title), content, true, UiUtils.getString(R.string.dialog_comm_submit_str));
        } else if (1 == CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch()) {
            // Switch 1 shows two buttons: which == 1 reports (false, true, false), and any other
            // value reports (true, true, false).
            String desc = UiUtils.getString(R.string.intercept_fresh_shipment_text);
            String content = InterceptFormatUtils.formatHighlight(desc, 3, 3);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        callBack.extranBean(waybillBean, false, true, false, typeScene, typeCod);
                    } else {
                        callBack.extranBean(waybillBean, true, true, false, typeScene, typeCod);
                    }
                }
            }, UiUtils.getString(R.string.basebiz_basic_title), content, false, UiUtils.getString(R.string.dialog_comm_submit_str), UiUtils.getString(R.string.cancel));
        } else {
            // Any other switch value, for example 2, shows no dialog, passes the waybill, and
            // leaves mClientDialog as it was.
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
        }
    }

    /**
     * False until getFreshShipmentInfo has run, then holds its latest result.
     */
    public static boolean isFreshShipment() {
        return mIsFreshShipmentIntercept;
    }

}
