/*
 * Reads a mixed-business entry from a waybill's intercept list into static state and, depending on
 * a three-way switch, shows a weak or strong intercept dialog. tryFinanceSortIntercept first
 * checks the switch and scene applicability, then calls getMixShipmentInterceptInfo, which
 * overwrites mInterceptInfo. A TYPE_NORMAL result passes the waybill through. The dialog click
 * sets mIsMixShipmentIntercept, read through isInterceptInfo, and clearInterceptInfo resets both
 * fields. Every callback reports type code 97.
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

public class FinanceSortInterceptUtils {
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";
    /**
     * Matched against both an entry's type and its code.
     */
    public static final String SF_MIX_FLAG = "mix_business_flag";

    /**
     * Set only by dialog clicks and kept until clearInterceptInfo; a new pass-through scan does
     * not reset it.
     */
    private static boolean mIsMixShipmentIntercept = false;
    private static TwoButtonDialog mClientDialog;
    /**
     * Replaced on every getMixShipmentInterceptInfo call; null before the first call and after
     * clearInterceptInfo, so getInterceptInfo can return null.
     */
    private static MixShipmentInterceptInfo mInterceptInfo;

    public static void getMixShipmentInterceptInfo(List<InterceptBean> intercepts) {
        // The previous info is discarded even when the list is null or empty.
        mInterceptInfo = new MixShipmentInterceptInfo();
        if (intercepts == null || intercepts.isEmpty()) {
            mInterceptInfo.setInterceptType(TYPE_NORMAL);
            return;
        }
        InterceptBean interceptBean = null;
        for (int i = 0; i < intercepts.size(); i++) {
            // An entry matches if either its type or its code equals the flag; the first such
            // entry wins.
            if (TextUtils.equals(intercepts.get(i).getType(), SF_MIX_FLAG) ||TextUtils.equals(intercepts.get(i).getCode(), SF_MIX_FLAG)) {
                interceptBean = intercepts.get(i);
                break;
            }
        }
        if (null != interceptBean) {
            mInterceptInfo.setInterceptType(TYPE_INTERCEPT);
            // attribute1 becomes the mix type and attribute2 the custom code; on the normal branch
            // both stay unset.
            mInterceptInfo.setMixType(interceptBean.getAttribute1());
            mInterceptInfo.setCustomCode(interceptBean.getAttribute2());
        } else {
            mInterceptInfo.setInterceptType(TYPE_NORMAL);
        }
    }
    public static void clearInterceptInfo() {
        mInterceptInfo = null;
        mIsMixShipmentIntercept = false;
    }

    public static boolean isInterceptInfo() {
        return mIsMixShipmentIntercept;
    }

    public static MixShipmentInterceptInfo getInterceptInfo() {
        return mInterceptInfo;
    }

    /**
     * The switch is read here and again when choosing the dialog: 0 passes at once, 1 gives the
     * weak dialog, any other value the strong one.
     */
    public static void tryFinanceSortIntercept(BaseActivity activity, final RlsWaybillBean waybill, int scene, InterceptUtils.ICallBack iCallBack) {
        // 开关：0 关闭，1 弱拦截，其余为强拦截
        if (CheckOpenUtils.getInstance().getFinanceSortInterceptSwitch() == 0) {
            //关闭拦截
            iCallBack.extranBean(waybill, false, false, false, scene, 97);
            return;
        }
        // Applicability is checked with TYPE_FINANCE_SORT_INTERCEPT, while the callbacks report
        // the literal 97.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_FINANCE_SORT_INTERCEPT, scene)) {
            iCallBack.extranBean(waybill, false, false, false, scene, 97);
            return;
        }
        getMixShipmentInterceptInfo(waybill.getIntercepts());
        if (TextUtils.equals(mInterceptInfo.getInterceptType(), TYPE_NORMAL) || StringUtil.isTextEmpty(mInterceptInfo.getInterceptType())) {
            iCallBack.extranBean(waybill, false, false, false, scene, 97);
            return;
        }
        // Returns without a callback, and mInterceptInfo keeps the info built above.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.hideLoadingDialog();

        if ((mClientDialog != null && mClientDialog.isShowing())) {
            return;
        }
        // A null title is passed to both dialogs.
        String title = null;
        String one = UiUtils.getString(R.string.confirm);
        String two = UiUtils.getString(R.string.cancel);
        // Falls back to an empty string when the waybill has no number bean, so the tip is
        // formatted with "".
        String waybillNo = "";
        if (null != waybill && null != waybill.getNumberBean()) {
            waybillNo = waybill.getNumberBean().getWaybill();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
        // Weak mode: which == 1 reports (false, true, false) and leaves the flag false; which == 0
        // reports (true, true, false) and sets it true.
        if (CheckOpenUtils.getInstance().getFinanceSortInterceptSwitch() == 1) {
            String content = String.format(UiUtils.getString(R.string.tip_finance_sort_weak_intercept), waybillNo);
            mClientDialog = new TwoButtonDialog(activity, (which, dialog) -> {
                // The callback runs before the flag is updated, so a call to isInterceptInfo
                // inside the callback still sees the previous value.
                iCallBack.extranBean(waybill, which != 1, true, false, scene, 97);
                mIsMixShipmentIntercept = which != 1;
            }, title, content, false, one, two);
        } else {
            // Strong mode, for example switch value 2: a single button whose click always reports
            // (true, true, true) and sets the flag.
            String content = String.format(UiUtils.getString(R.string.tip_finance_sort_strong_intercept), waybillNo);
            mClientDialog = new TwoButtonDialog(activity, (which, dialog) -> {
                iCallBack.extranBean(waybill, true, true, true, scene, 97);
                mIsMixShipmentIntercept = true;
            }, title, content, true, one);
        }
    }
}
