/*
 * Stops waybills flagged for an appointed pickup time by showing a warning dialog, then reports
 * back through InterceptUtils.ICallBack. getInterceptType scans a waybill's intercept list for the
 * "appointed_time_remind" type. tryArrangeTimeInterupt routes scene 21 to the check variant and
 * otherwise applies rule 55 only in scenes that InterceptSceneUtils accepts for
 * TYPE_LOAD_VEHICLE_TIME. Both paths share one static dialog, so while it is showing a second
 * flagged waybill gets neither a new dialog nor a callback.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.commui.view.TwoButtonDialog;

/**
 * 预约提货时间运单专有弹窗拦截
 */
public class ArrangeTimeInterceptUtils {
    /**
     * Result of getInterceptType when no intercept entry has the appointed-time type, including
     * for a null waybill or an empty list.
     */
    public static final String TYPE_NORMAL = "0";//不需要特殊处理
    public static final String TYPE_INTERCEPT = "1"; //拦截
    private static final String EXCEPTION_TYPE = "appointed_time_remind";//拦截类型

    /** 预约提货时间运单专有弹窗拦截 */
    private static TwoButtonDialog arrangeTimeDlg;

    /**
     * Returns TYPE_INTERCEPT as soon as one intercept entry has type "appointed_time_remind";
     * other entries are ignored.
     */
    private static String getInterceptType(RlsWaybillBean netWaybill) {
        String interceptType = TYPE_NORMAL;
        if (netWaybill == null || netWaybill.getIntercepts() == null || netWaybill.getIntercepts().isEmpty()) {
            return interceptType;
        }
        for (InterceptBean netWaybill1 : netWaybill.getIntercepts()) {
            if (EXCEPTION_TYPE.equals(netWaybill1.getType())) {
                interceptType = TYPE_INTERCEPT;
                break;
            }
        }
        return interceptType;
    }

    /**
     * 预约时间拦截
     */
    public static void tryArrangeTimeInterupt(BaseActivity activity, RlsWaybillBean netWaybill
            , int typeScene, InterceptUtils.ICallBack callBack) {
        //检查场景
        if (typeScene == 21) {
            tryArrangeTimeInteruptForCheck(activity, netWaybill, callBack);
            return;
        }

        //拦截规则55
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_LOAD_VEHICLE_TIME, typeScene)) {
            // An unflagged waybill passes at once, with all flags false and rule number 55.
            if (TYPE_NORMAL.equals(getInterceptType(netWaybill))) {
                callBack.extranBean(netWaybill, false, false, false, typeScene, 55);
                return;
            }

            // A new dialog is built only if none exists or the last one was closed. The callback
            // then fires with all flags true only when the user clicks.
            if (arrangeTimeDlg == null || !arrangeTimeDlg.isShowing()) {
                String reText = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                String contentText = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intercept_load_vehicle),
                        2, 9);

                SoundManager.playSoundByMedia(R.raw.error, true);
                arrangeTimeDlg = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int vid, Dialog dialog) {
                        callBack.extranBean(netWaybill, true, true, true, typeScene, 55);
                    }
                }, null, contentText, true, reText);
            }
        } else {
            // Scenes outside TYPE_LOAD_VEHICLE_TIME pass without checking the waybill.
            callBack.extranBean(netWaybill, false, false, false, typeScene, 55);
        }
    }

    /**
     * 运单出货检查拦截
     */
    public static void tryArrangeTimeInteruptForCheck(BaseActivity activity, RlsWaybillBean netWaybill, InterceptUtils.ICallBack callBack) {
        // Uses the two-argument callback form, where false means the waybill passed.
        if (TYPE_NORMAL.equals(getInterceptType(netWaybill))) {
            callBack.extranBean(netWaybill, false);
            return;
        }

        if (arrangeTimeDlg == null || !arrangeTimeDlg.isShowing()) {
            // Plays the scan-error beep through ScanSoundManager instead of the error sound used
            // by the loading path.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            String contexText = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intercept_load_vehicle),
                    2, 9);

            arrangeTimeDlg = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int vid, Dialog dialog) {
                    // Reports true only after the user clicks the dialog's button.
                    callBack.extranBean(netWaybill, true);
                }
            }, null, contexText, true);
        }
    }
}
