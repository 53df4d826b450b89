/*
 * Decides, from a waybill's intercept entries, whether to stop the user with a dialog or report
 * back at once. getKCPackageShipmentInfo maps the first entry with code kcSpeedPackage to an
 * intercept type, a title and highlighted text. tryKCPackageShipmentIntercept combines that result
 * with a remote switch and the scene. It either calls InterceptUtils.ICallBack.extranBean directly
 * or builds a TwoButtonDialog whose click makes that call. One static dialog is shared by all
 * calls, and no new one is built while it is showing.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.KCPackageShipmentInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

public class KCPackageShipmentInterceptUtils {

    public static final String KC_INTERCEPT_CODE = "kcSpeedPackage";
    /**
     * The caller only compares against TYPE_NORMAL, so any other type counts as an intercept.
     */
    public static final String TYPE_INTERCEPT = "1";
    public static final String TYPE_NORMAL = "0";
    // 1-服务商控货包裹， 2-生鲜自营类包裹，3-特保航空包裹，4-特保陆运包裹。
    private static final String TYPE_PROVIDER = "1", TYPE_SELF_OPERATE = "2", TYPE_SPECIAL_PROTECT_AIRWAY = "3", TYPE_SPECIAL_PROTECT_LAND_TRANS = "4";
    private static TwoButtonDialog mInterceptDialog;

    /**
     * Returns TYPE_NORMAL for a null or empty list, or for a list without a kcSpeedPackage entry;
     * otherwise returns TYPE_INTERCEPT with a title and content chosen by the entry's type.
     */
    private static KCPackageShipmentInfo getKCPackageShipmentInfo(List<InterceptBean> interceptBeans) {
        KCPackageShipmentInfo kcPackageShipmentInfo = new KCPackageShipmentInfo();
        if (interceptBeans == null || interceptBeans.isEmpty()) {
            kcPackageShipmentInfo.setInterceptType(TYPE_NORMAL);
            return kcPackageShipmentInfo;
        }

        InterceptBean info = null;
        for (int i = 0; i < interceptBeans.size(); i++) {
            // TextUtils.equals is null-safe and the first match wins, e.g. entries with types 3
            // then 1 give the airway text.
            if (TextUtils.equals(interceptBeans.get(i).getCode(), KC_INTERCEPT_CODE)) {
                info = interceptBeans.get(i);
                break;
            }
        }

        if (info == null) {
            kcPackageShipmentInfo.setInterceptType(TYPE_NORMAL);
            return kcPackageShipmentInfo;
        }

        // A blank type is handled like type 1. Types 1 and 2 share one title and pass 0 and 4 to
        // formatHighlight; types 3 and 4 share another title and pass 0 and 3.
        if (!StringUtil.isNotBlank(info.getType()) || TextUtils.equals(info.getType(), TYPE_PROVIDER)) {
            kcPackageShipmentInfo.setTitleContent(UiUtils.getString(R.string.kc_package_shipment_intercept_title));
            kcPackageShipmentInfo.setContent(InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.kc_package_shipment_intercept), 0, 4));
        } else if (TextUtils.equals(info.getType(), TYPE_SELF_OPERATE)) {
            kcPackageShipmentInfo.setTitleContent(UiUtils.getString(R.string.kc_package_shipment_intercept_title));
            kcPackageShipmentInfo.setContent(InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.kc_package_shipment_native_intercept), 0, 4));
        } else if (TextUtils.equals(info.getType(), TYPE_SPECIAL_PROTECT_AIRWAY)) {
            kcPackageShipmentInfo.setTitleContent(UiUtils.getString(R.string.kc_package_shipment_sp_title));
            kcPackageShipmentInfo.setContent(InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.kc_package_shipment_sp_airway), 0, 3));
        } else if (TextUtils.equals(info.getType(), TYPE_SPECIAL_PROTECT_LAND_TRANS)) {
            kcPackageShipmentInfo.setTitleContent(UiUtils.getString(R.string.kc_package_shipment_sp_title));
            kcPackageShipmentInfo.setContent(InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.kc_package_shipment_sp_land), 0, 3));
        }

        // Also reached for an unlisted type such as 5, which leaves title and content unset; the
        // caller then falls back to a default title and the type 1 text.
        kcPackageShipmentInfo.setInterceptType(TYPE_INTERCEPT);
        return kcPackageShipmentInfo;
    }

    /**
     * @param typeScene 8 为确认运单场景
     */
    public static void tryKCPackageShipmentIntercept(BaseActivity activity, final RlsWaybillBean rlsWaybillBean, final int typeScene, final InterceptUtils.ICallBack callBack) {
        // Switch value 0, or a scene where this intercept does not apply, reports (false, false,
        // false) at once through the else branch; a list without a match does the same just below.
        if (CheckOpenUtils.getInstance().getKCPackageInterceptSwitch() != 0 && InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_KC_PACKAGE_INTERCEPT, typeScene)) {
            KCPackageShipmentInfo kcPackageShipmentInfo = getKCPackageShipmentInfo(rlsWaybillBean.getIntercepts());
            if (TextUtils.equals(kcPackageShipmentInfo.getInterceptType(), TYPE_NORMAL)) {
                callBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 57);
                return;
            }

            // With a null or finishing activity, or a dialog still showing, nothing is built and
            // the callback is not called for this waybill.
            if (activity != null && !activity.isFinishing()) {
                activity.hideLoadingDialog();
                if (mInterceptDialog == null || !mInterceptDialog.isShowing()) {
                    String title = kcPackageShipmentInfo.getTitleContent();
                    String processTip = UiUtils.getString(R.string.intercept_process);
                    // Switch value 1 means a single button labelled btn_known; any other non-zero
                    // value labels the left button with intercept_process and adds a right button.
                    String leftBtnText = (1 == CheckOpenUtils.getInstance().getKCPackageInterceptSwitch()) ? UiUtils.getString(R.string.btn_known) : processTip;
                    String rightBtnText = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                    String content = kcPackageShipmentInfo.getContent();

                    if (!StringUtil.isNotBlank(title)) {
                        title = UiUtils.getString(R.string.unusual_dialog_new_title);
                    }

                    if (!StringUtil.isNotBlank(content)) {
                        content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.kc_package_shipment_intercept), 0, 4);
                    }

                    SoundManager.playSoundByMedia(R.raw.error);
                    // Single-button mode ignores the index: each click reports true for the second
                    // and third flags, with the first flag false in scene 8 and true elsewhere.
                    if (1 == CheckOpenUtils.getInstance().getKCPackageInterceptSwitch()) {
                        mInterceptDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int index, Dialog dialog) {
                                if (typeScene == 8) {
                                    callBack.extranBean(rlsWaybillBean, false, true, true, typeScene, 57);
                                } else {
                                    callBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 57);
                                }
                            }
                        }, title, content, true, leftBtnText);

                    } else {
                        mInterceptDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int index, Dialog dialog) {
                                // Index 0 sets the first flag true except in scene 8; any other
                                // index reports (false, true, false), so in scene 8 both buttons
                                // give the same result.
                                if (index == 0) {
                                    if (typeScene == 8) {
                                        callBack.extranBean(rlsWaybillBean, false, true, false, typeScene, 57);
                                    } else {
                                        callBack.extranBean(rlsWaybillBean, true, true, false, typeScene, 57);
                                    }
                                } else {
                                    callBack.extranBean(rlsWaybillBean, false, true, false, typeScene, 57);
                                }
                            }
                        }, title, content, false, leftBtnText, rightBtnText);
                    }
                }
            }
        } else {
            callBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 57);
        }
    }
}
