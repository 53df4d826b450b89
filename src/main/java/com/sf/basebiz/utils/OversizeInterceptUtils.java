/*
 * Handles the oversize receive intercept: tryOversizeIntercept first checks that the scene applies
 * and then looks for an intercept with the matching code. In either negative case it reports all
 * flags false with scene code 123. Otherwise it hides the loading dialog and calls
 * showInterceptDialog, which plays an error beep with vibration and builds a single-button dialog.
 * Clicking that dialog reports all three flags true. A static dialog field prevents stacking a
 * second dialog while one is showing.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * Description:超大件收件提示处理
 * <p>
 */

public class OversizeInterceptUtils {

    /**
     * 转运超大件收件返回提示
     */
    private static final String INTERCEPT_CODE = "over_size_receive_limit";//超大件code
    /**
     * Shared by all calls; tryOversizeIntercept checks it so a second scan does not open another
     * dialog or replay the sound.
     */
    private static TwoButtonDialog mInterceptDialog;

    /**
     * 获取转运超大件收件拦截
     *
     * @param interceptBeans 拦截list
     * @return
     */
    private static InterceptBean getOversizeIntercept(List<InterceptBean> interceptBeans) {
        // Only the code field is compared, unlike the overweight check that also accepts a
        // matching type. The method returns the first match, or null for a null or empty list.
        if (interceptBeans == null || interceptBeans.isEmpty()) {
            return null;
        }
        InterceptBean interceptBean = null;
        for (int index = 0; index < interceptBeans.size(); index++) {
            if (TextUtils.equals(interceptBeans.get(index).getCode(), INTERCEPT_CODE)) {
                interceptBean = interceptBeans.get(index);
                break;
            }
        }
        if (interceptBean == null) {
            return null;
        }
        return interceptBean;
    }

    public static void tryOversizeIntercept(final BaseActivity activity,
                                            final RlsWaybillBean bean,
                                            final int typeScene,
                                            InterceptUtils.ICallBack cb) {
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_OVERSIZE_INTERCEPT, typeScene)) {
            cb.extranBean(bean, false, false, false, typeScene, 123);
            return;
        }
        InterceptBean interceptBean = getOversizeIntercept(bean.getIntercepts());
        if (interceptBean == null) {
            cb.extranBean(bean, false, false, false, typeScene, 123);
            return;
        }

        // Returns without invoking the callback when the activity is missing or finishing.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        //正在弹框则直接退出,而不继续播放声音
        activity.hideLoadingDialog();
        if (null != mInterceptDialog && mInterceptDialog.isShowing()) {
            return;
        }
        // The scene code 123 is passed through so the dialog callback reports the same code as the
        // non-intercept paths.
        showInterceptDialog(activity, bean, typeScene, cb, 123);

    }

    /**
     * 显示拦截弹框
     *
     * @param activity  activity
     * @param bean      bean
     * @param typeScene 点击场景（扫描 or 点击）
     * @param cb        cb
     */
    private static void showInterceptDialog(final BaseActivity activity,
                                            final RlsWaybillBean bean,
                                            final int typeScene,
                                            final InterceptUtils.ICallBack cb,
                                            final int sceneCode) {
        // The message is filled with the waybill number only, never the bag number.
        String tip = String.format(UiUtils.getString(R.string.base_wanted_over_weight),
                bean.getNumberBean().getWaybill());
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        if (null != mInterceptDialog && mInterceptDialog.isShowing()) {
            mInterceptDialog.dismiss();
            mInterceptDialog = null;
        }
        // The listener ignores which button was pressed; any click reports the three flags as true
        // with the given scene code.
        mInterceptDialog = new TwoButtonDialog(
                activity,
                (which, dialog)
                        -> cb.extranBean(bean, true, true, true, typeScene, sceneCode), // 拒绝
                UiUtils.getString(R.string.warm_hint),
                tip,
                true,
                UiUtils.getString(R.string.dialog_antiepidemic_goods_right_text));

    }
}
