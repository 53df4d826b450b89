/*
 * Builds a ColdNakeBagBean from a waybill's offline intercept list and, during a scan, uses it to
 * warn the operator with a sound and a two-button dialog before reporting with reason 35.
 * getColdNakeBagInfo marks the waybill for interception when the list lacks an entry of type
 * "ColdNakeBag", so the presence of that entry means normal. coldNakeBagIntercept reads the bean
 * stored on the waybill. It passes straight through when the scene does not apply, the bean is
 * missing or normal, or an online intercept with code "nakeBag" exists.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ColdNakeBagBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

public class ColdNakeBagVehicleUtils {

    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";

    /**
     * Resolved once, when the class is first initialized, not on each call.
     */
    private static final String CONTENT_TITLE = UiUtils.getString(R.string.warm_hint);

    /**
     * Static, so a later scan can detect an open prompt. It is never cleared here, so only
     * isShowing decides whether a new prompt is blocked.
     */
    private static TwoButtonDialog mClientDialog;


    /**
     * A null or empty list, or one without the entry, yields TYPE_INTERCEPT with the warm-hint
     * title. Only the first entry of type "ColdNakeBag" is used, and it yields TYPE_NORMAL with no
     * title set.
     */
    public static ColdNakeBagBean getColdNakeBagInfo(List<InterceptBean> waybillList) {

        ColdNakeBagBean mColdNakeBag = new ColdNakeBagBean();
        if(waybillList == null || waybillList.isEmpty()) {
            mColdNakeBag.setInterceptType(TYPE_INTERCEPT);
            mColdNakeBag.setTitleContent(CONTENT_TITLE);
            return mColdNakeBag;
        }

        InterceptBean mInterceptBean = null;
        int size = waybillList.size();
        for(int i = 0; i <size; i++) {
            if(TextUtils.equals(waybillList.get(i).getType(), "ColdNakeBag")) {
                mInterceptBean = waybillList.get(i);
                break;
            }
        }

        if(mInterceptBean == null) {
            mColdNakeBag.setInterceptType(TYPE_INTERCEPT);
            mColdNakeBag.setTitleContent(CONTENT_TITLE);
            return mColdNakeBag;
        }

        mColdNakeBag.setInterceptType(TYPE_NORMAL);
        return mColdNakeBag;
    }

    /**
     * 冷运裸包离线拦截
     */
    public static void coldNakeBagIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene,
                                            InterceptUtils.ICallBack callBack) {

        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_COLD_NAKE_BAG, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 35);
            return;
        }

        // Uses the bean already stored on the waybill, not one built here from getIntercepts. The
        // prompt only appears when that bean is non-null and not TYPE_NORMAL.
        ColdNakeBagBean coldNakeBagInfo = waybillBean.getColdNakeBagInfo();
        if (coldNakeBagInfo == null ||
                TextUtils.equals(coldNakeBagInfo.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 35);
            return;
        }

        // An online intercept with code "nakeBag" takes over, so the offline prompt is skipped and
        // the scan passes.
        if(waybillBean.getBeanList() != null) {
            for (InterceptOnlineBean onlineBean : waybillBean.getBeanList()) {
                if ("nakeBag".equals(onlineBean.getCode())) {
                    callBack.extranBean(waybillBean, false, false, false, typeScene, 35);
                    return;
                }
            }
        }

        // Returns without any callback when the activity is unusable or a prompt is already open.
        if (activity == null || activity.isFinishing()) return;
        activity.hideLoadingDialog();
        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }

        String rightContent = UiUtils.getString(R.string.basbiz_forced_loading);
        String leftContent = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
        String content = InterceptFormatUtils.formatHighlight(
                UiUtils.getString(R.string.basebiz_cold_nake_bag_title), 0, 4);

        SoundManager.playSoundByMedia(R.raw.int_no_nake);
        mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Button 1 passes the waybill on, and any other button sends it back. Both close
                // the dialog and keep the scan open.
                if (which == 1) {
                    callBack.extranBean(waybillBean, false, true, false, typeScene, 35);
                } else {
                    callBack.extranBean(waybillBean, true, true, false, typeScene, 35);
                }
            }
        }, coldNakeBagInfo.getTitleContent() , content, false, rightContent, leftContent);

    }

}
