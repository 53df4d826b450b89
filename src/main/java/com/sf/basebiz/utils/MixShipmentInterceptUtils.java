/*
 * Decides whether a scanned waybill carrying the mixed-shipment flag must be stopped, and always
 * reports the outcome through the caller's ICallBack, either at once or from a dialog button.
 * tryMixShipmentIntercept checks a feature switch, then whether the scene applies, then parses the
 * waybill's intercept list into the static mInterceptInfo. Only when a flagged entry is found does
 * it show a dialog. All fields are static and shared: mInterceptInfo and mIsMixShipmentIntercept
 * persist until clearInterceptInfo, and mClientDialog keeps a second dialog from stacking. Scene
 * code 2 picks a cage or package dialog by InterceptUtils.isBuildCage; other scenes get a dialog
 * where the user can choose to let the item pass.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.MixShipmentInterceptInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 *   混运标识拦截工具类
 *   1、开关控制
 *   2、场景控制
 *   3、拦截提醒弹窗的显示
 */
public class MixShipmentInterceptUtils {
    /**
     * Compared against both the type and the code of each InterceptBean; either one matching
     * counts as flagged.
     */
    public static final String SF_MIX_FLAG = "mix_business_flag";
    /**
     * Rebuilt on every parse and nulled by clearInterceptInfo, so getInterceptInfo can return
     * null.
     */
    private static MixShipmentInterceptInfo mInterceptInfo;
    /**
     * Written only by the non-scene-2 dialog handler; it stays false otherwise.
     */
    private static boolean mIsMixShipmentIntercept;//是否拦截，true:拦截，false:放行
    /**
     * Non-null while a dialog is pending; every button handler sets it back to null.
     */
    private static TwoButtonDialog mClientDialog;
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";

    private MixShipmentInterceptUtils() {
    }

    /**
     * 判断传入的目的地编码是否是重货标识；
     */
    public static boolean checkVehicleDestCodeIsHeavyCode(String destCode) {
        // TextUtils.equals is null-safe, so a null code returns false.
        return TextUtils.equals(destCode, "1");
    }

    /**
     * 获取当前的拦截信息（type为混运标识）；
     */
    public static void getMixShipmentInterceptInfo(List<InterceptBean> intercepts) {
        // Replaced even for an empty list, so a previous waybill's result never carries over.
        mInterceptInfo = new MixShipmentInterceptInfo();
        if (intercepts == null || intercepts.isEmpty()) {
            mInterceptInfo.setInterceptType(TYPE_NORMAL);
            return;
        }
        InterceptBean interceptBean = null;
        // The first match wins, e.g. [A(type=x), B(code=mix_business_flag),
        // C(type=mix_business_flag)] selects B.
        for (int i = 0; i < intercepts.size(); i++) {//type和code两者都需判断
            if (TextUtils.equals(intercepts.get(i).getType(), SF_MIX_FLAG)
                    || TextUtils.equals(intercepts.get(i).getCode(), SF_MIX_FLAG)) {
                interceptBean = intercepts.get(i);
                break;
            }
        }

        if (interceptBean != null) {
            mInterceptInfo.setInterceptType(TYPE_INTERCEPT);
            //attribute1:混运类型（1时提示客户编码）
            mInterceptInfo.setMixType(interceptBean.getAttribute1());
            //attribute2:客户编码
            mInterceptInfo.setCustomCode(interceptBean.getAttribute2());
        } else {
            mInterceptInfo.setInterceptType(TYPE_NORMAL);
        }

    }

    public static void clearInterceptInfo() {
        mInterceptInfo = null;
        // Only resets state; a dialog already on screen is left open.
        mIsMixShipmentIntercept = false;
    }

    /**
     * 是否拦截（弹窗中未选择放行）
     *
     * @return true:拦截；
     */
    public static boolean isInterceptInfo() {
        return mIsMixShipmentIntercept;
    }

    public static MixShipmentInterceptInfo getInterceptInfo() {
        return mInterceptInfo;
    }

    public static void tryMixShipmentIntercept(BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                               int sceneCode, InterceptUtils.ICallBack callBack) {
        //开关关闭直接放行
        if (!CheckOpenUtils.getInstance().getMixHeavyFlagSwitch()) {
            // Every pass path reports false for the three flags; only the dialog paths pass true
            // in the third position.
            callBack.extranBean(rlsWaybillBean, false, false, false, sceneCode, 75);  // 调用放行的方法
            return;
        }

        //场景放行
        boolean isContinue = InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_MIX_SHIPMENT_INTERCEPT, sceneCode);
        if (!isContinue) {
            callBack.extranBean(rlsWaybillBean, false, false, false, sceneCode, 75);
            return;
        }

        //只判断字段是否为mix_business_flag即可，不能判断value的值
        getMixShipmentInterceptInfo(rlsWaybillBean.getIntercepts());

        //不拦截（混运标识），及type为null，放行
        if (TextUtils.equals(mInterceptInfo.getInterceptType(), TYPE_NORMAL)
                || StringUtil.isTextEmpty(mInterceptInfo.getInterceptType())) {
            callBack.extranBean(rlsWaybillBean, false, false, false, sceneCode, 75);
            return;
        }

        // Returns without calling the callback, so the caller receives no result for this waybill.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.hideLoadingDialog();
        // A dialog is already open, so this call returns silently and only the earlier dialog's
        // handler reports.
        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }
        //非场景2：提示混运拦截，可选择放行
        if (sceneCode != 2) {
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String rightText = UiUtils.getString(R.string.delivery_vehicle_load_dialog_right_text);
            String leftText = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
            String mixHeavyErrInfo = UiUtils.getString(R.string.intercept_mix_heavy);
            // Mix type "1" formats the customer-code message with getCustomCode(); any other
            // value, including null, uses the generic text.
            String msg = TextUtils.equals(mInterceptInfo.getMixType(), "1") ?
                    String.format(UiUtils.getString(R.string.intercept_mix_shipment_load), mInterceptInfo.getCustomCode())
                    : mixHeavyErrInfo;

            //播放0级错误
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mClientDialog = new TwoButtonDialog(activity, (btn, dialog) -> {
                // The result is reported before the static flag is updated, so the callback still
                // sees the previous value of mIsMixShipmentIntercept.
                callBack.extranBean(rlsWaybillBean, btn == 1, true, false, sceneCode, 75);
                // Pressing button 1 records a pass (false); any other button records an intercept
                // (true).
                mIsMixShipmentIntercept = btn != 1;
                mClientDialog = null;
            }, title, msg,
                    false, leftText, rightText);
            return;
        }

        //场景2：区分建笼与建包
        if (InterceptUtils.isBuildCage) {
            showCageSceneIntercept(activity, rlsWaybillBean, sceneCode, callBack);
        } else {
            showPackageSceneIntercept(activity, rlsWaybillBean, sceneCode, callBack);
        }

    }

    /**
     * 建包场景拦截提示
     */
    private static void showPackageSceneIntercept(BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                                  int sceneCode, InterceptUtils.ICallBack callBack) {
        String title = UiUtils.getString(R.string.basebiz_basic_title);
        String singleLeft = UiUtils.getString(R.string.login_device_btn_i_see);
        // Assumes getNumberBean() is non-null; otherwise this throws before any dialog is shown.
        String msg = String.format(UiUtils.getString(R.string.intercept_mix_heavy_package),
                rlsWaybillBean.getNumberBean().getWaybill());

        //播放0级错误
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        // Built with a single button label, and the handler ignores btn and always reports true in
        // the second argument.
        mClientDialog = new TwoButtonDialog(activity, (btn, dialog) -> {
                    mClientDialog = null;
                    callBack.extranBean(rlsWaybillBean, true, true, false, sceneCode, 75);
                },
                title, msg, true, singleLeft);
    }

    /**
     * 建笼场景拦截提示
     */
    private static void showCageSceneIntercept(BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                               int sceneCode, InterceptUtils.ICallBack callBack) {
        String title = UiUtils.getString(R.string.basebiz_basic_title);
        String rightText = UiUtils.getString(R.string.intercept_process);
        String leftText = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        String msg = String.format(UiUtils.getString(R.string.intercept_mix_heavy_cage),
                rlsWaybillBean.getNumberBean().getWaybill());

        //播放0级错误
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        mClientDialog = new TwoButtonDialog(activity, (btn, dialog) -> {
                    mClientDialog = null;
                    // Unlike the package dialog, this one has two buttons, and only button 1
                    // reports true.
                    callBack.extranBean(rlsWaybillBean, btn == 1, true, false, sceneCode, 75);
                },
                title, msg, false, leftText, rightText);
    }

}
