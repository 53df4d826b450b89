/*
 * Checks a scanned waybill for a damage-report intercept entry and, depending on a remote switch,
 * prompts before the scan continues. getDamagedReportedBean turns the intercept list into
 * TYPE_INTERCEPT or TYPE_NORMAL. tryDamagedReportedIntercept combines that result with the scene
 * check and the switch: 0 passes the waybill through, 1 builds a two-button dialog and 2 builds a
 * dialog with a single button text. Every callback carries the code 79, and the static
 * mClientDialog keeps a second dialog from opening over one that is showing.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.DamagedReportedBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * 破损上报拦截
 */
public class DamagedReportedInterceptUtils {
    /**
     * Compared against both the type and the code of each entry; the first match wins.
     */
    private static final String DAMAGED_REPORTED_TAG = "deWuIntercept";
    private static TwoButtonDialog mClientDialog;
    public final static String TYPE_INTERCEPT = "1";
    public final static String TYPE_NORMAL = "0";

    public static DamagedReportedBean getDamagedReportedBean(List<InterceptBean> interceptBeans) {
        DamagedReportedBean bean = new DamagedReportedBean();
        if (interceptBeans == null || interceptBeans.isEmpty()) {
            bean.setInterceptType(TYPE_NORMAL);

        } else {

            InterceptBean interceptBean = null;
            for (int i = 0; i < interceptBeans.size(); i++) {
                if (TextUtils.equals(interceptBeans.get(i).getType(), DAMAGED_REPORTED_TAG)
                        || TextUtils.equals(interceptBeans.get(i).getCode(), DAMAGED_REPORTED_TAG)) {
                    interceptBean = interceptBeans.get(i);
                    break;
                }
            }
            if (interceptBean == null) {
                bean.setInterceptType(TYPE_NORMAL);
            } else {
                bean.setInterceptType(TYPE_INTERCEPT);
            }
        }
        return bean;
    }

    public static void tryDamagedReportedIntercept(BaseActivity baseActivity, RlsWaybillBean rlsWaybillBean, int scene, InterceptUtils.ICallBack callBack) {
        // Read once, so the same value drives both the early pass and the dialog choice below.
        int dwCheckInterceptSwitch = CheckOpenUtils.getInstance().getDwCheckInterceptSwitch();
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DAMAGED_REPORTED, scene) || dwCheckInterceptSwitch == 0) {
            callBack.extranBean(rlsWaybillBean, false, false, false, scene, 79);
            return;
        }

        DamagedReportedBean damagedReportedBean = getDamagedReportedBean(rlsWaybillBean.getIntercepts());
        if (TextUtils.equals(damagedReportedBean.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(rlsWaybillBean, false, false, false, scene, 79);
            return;
        }
        // From here on an early return makes no callback.
        if (baseActivity == null || baseActivity.isFinishing()) {
            return;
        }
        baseActivity.hideLoadingDialog();

        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }

        // The highlight range 2 to 6 is fixed, so it depends on the wording of the string
        // resource.
        String content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.damaged_reported_content), 2, 6);
        // The sound plays before the switch is tested. A switch value other than 1 or 2 therefore
        // still sounds, and has already hidden the loading dialog, before it passes through.
        SoundManager.playSoundByMedia(R.raw.error);
        if (1 == dwCheckInterceptSwitch) {
            final String cancelBtnText = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
            final String okBtnText = UiUtils.getString(R.string.intercept_process);
            mClientDialog = new TwoButtonDialog(baseActivity, (which, dialog) -> {
                // which != 1 sends true as the first flag for any button other than index 1.
                callBack.extranBean(rlsWaybillBean, which != 1, true, false, scene, 79);
            }, UiUtils.getString(R.string.warm_hint), content, false, okBtnText, cancelBtnText);

        } else if (2 == dwCheckInterceptSwitch) {
            final String buttonText = UiUtils.getString(R.string.btn_known);
            mClientDialog = new TwoButtonDialog(baseActivity, (which, dialog) -> {
                callBack.extranBean(rlsWaybillBean, true, true, true, scene, 79);
            }, UiUtils.getString(R.string.warm_hint), content, true, buttonText);
        } else {
            // Any switch value other than 0, 1 or 2 ends up here and passes the waybill on with no
            // dialog.
            callBack.extranBean(rlsWaybillBean, false, false, false, scene, 79);
        }
    }
}
