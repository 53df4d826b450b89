/*
 * Flags waybills that carry an intercept entry of type "wow" and, in scenes that apply, asks the
 * user whether to go on. getWowWhiteGlovesInfo turns the intercept list into a marker that is "1"
 * if such an entry exists and "0" otherwise. tryWowWhiteGlovesIntercept later reads that marker
 * from the waybill and treats a missing one as "0". Every callback here carries
 * BACK_REASON_CODE_18.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WowWhiteGlovesInfo;
import com.sf.basebiz.utils.exception.BackReasonCode;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * WOW主推白手套运单拦截Ui提示
 */

public class WowWhiteGlovesInterceptUtils {

    /**
     * 拦截
     */
    public static final String TYPE_INTERCEPT = "1";

    /**
     * 放行
     */
    public static final String TYPE_NORMAL = "0";

    /**
     * Static and separate from the dialog in WiBillInterceptUtils, so only a still-showing dialog
     * from this class blocks a new one here.
     */
    private static TwoButtonDialog mClientDialog;

    private static final String WOW_TYPE = "wow";

    /**
     * Always returns a new, non-null info; a null or empty list, or one with no "wow" entry, gives
     * TYPE_NORMAL. Only the entries' type is looked at, none of their other fields.
     */
    public static WowWhiteGlovesInfo getWowWhiteGlovesInfo(List<InterceptBean> interceptList) {
        WowWhiteGlovesInfo info = new WowWhiteGlovesInfo();
        if (interceptList == null || interceptList.isEmpty()) {
            info.setInterceptType(TYPE_NORMAL);
            return info;
        }

        InterceptBean interceptBean = null;
        for (int i = 0; i < interceptList.size(); i++) {
            if (TextUtils.equals(interceptList.get(i).getType(), WOW_TYPE)) {
                interceptBean = interceptList.get(i);
                break;
            }
        }

        if (interceptBean == null) {
            info.setInterceptType(TYPE_NORMAL);
            return info;
        }

        info.setInterceptType(TYPE_INTERCEPT);
        return info;

    }

    public static void tryWowWhiteGlovesIntercept(BaseActivity activity, final RlsWaybillBean waybillBean, final int typeScene, final InterceptUtils.ICallBack callBack) {

        // BACK_REASON_CODE_18 serves both as the scene key for InterceptSceneUtils and as the code
        // in every callback of this method.
        if (!InterceptSceneUtils.isApplyScene(BackReasonCode.BACK_REASON_CODE_18, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, BackReasonCode.BACK_REASON_CODE_18);
            return;
        }
        WowWhiteGlovesInfo wowWhiteGlovesInfo = waybillBean.getWowWhiteGlovesInfo();
        if (wowWhiteGlovesInfo == null || TextUtils.equals(wowWhiteGlovesInfo.getInterceptType(), WowWhiteGlovesInterceptUtils.TYPE_NORMAL)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, BackReasonCode.BACK_REASON_CODE_18);
            return;
        }
        // This exit and the one for an already-showing dialog return without calling back.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // 提示弹窗，关闭等待弹窗
        activity.hideLoadingDialog();
        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }

        //提示是否继续操作
        final String title = UiUtils.getString(R.string.basebiz_basic_title);
        final String positiveCheckInfo = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
        final String negativeCheckInfo = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
        String tips = UiUtils.getString(R.string.wow_white_gloves_dialog_content);
        tips = InterceptFormatUtils.formatHighlight(tips, 0, 7);
        SoundManager.playSoundByMedia(R.raw.int_wow);

        mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // Position 1 reports the first flag false and any other position reports it true;
                // the second flag is true and the third false in both cases, the same pattern as
                // mode 2 in WiBillInterceptUtils.
                if (position == 1) {
                    //undo
                    callBack.extranBean(waybillBean, false, true, false, typeScene, BackReasonCode.BACK_REASON_CODE_18);
                } else {
                    // StartAct
                    callBack.extranBean(waybillBean, true, true, false, typeScene, BackReasonCode.BACK_REASON_CODE_18);
                }
            }
        }, title, tips, false, positiveCheckInfo, negativeCheckInfo);

    }


}
