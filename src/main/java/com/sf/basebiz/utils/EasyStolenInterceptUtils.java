/*
 * Finds a waybill's "easyStolen" intercept record and, when the scene applies, shows a confirm
 * dialog with a warning sound before reporting the result with code 125 through
 * InterceptUtils.ICallBack. tryEasyStolenIntercept drives the flow. It picks the record with
 * getEasyStolenInterceptInfo, filters the scene with InterceptSceneUtils and
 * checkHVInterceptForOMCSUnloadSort, and shares one static dialog across calls, so a new dialog is
 * built only when none is showing. The last two methods read the high-value and mask attributes,
 * with null-safe defaults.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * @Description: 易被盗拦截处理类
 */
public class EasyStolenInterceptUtils {
    /**
     * Static so it outlives a single call: while this dialog is still showing, a later intercept
     * builds no new dialog and sends no callback.
     */
    private static TwoButtonDialog mClientDialog;
    public static final String EASY_STOLEN_CODE = "easyStolen";

    public static final String HV_INTRA_IN21 = "intra_IN21";

    /**
     * 获取易被盗拦截信息
     */
    @Deprecated
    public static InterceptBean getEasyStolenInterceptInfo(List<InterceptBean> list) {
        // Returns the first entry whose code or type equals EASY_STOLEN_CODE, and either field
        // matching is enough. A null or empty list, or no match, gives null.
        InterceptBean interceptBean = null;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.equals(list.get(i).getCode(), EASY_STOLEN_CODE) && !TextUtils.equals(list.get(i).getType(), EASY_STOLEN_CODE)) {
                    continue;
                }
                interceptBean = list.get(i);
                return interceptBean;
            }
        }
        return interceptBean;
    }

    /**
     * 判断是否进行易被盗不合理拦截：
     * 集装分拣场景（11100）下只拦截没有集包号的运单，其他场景都需要拦截
     *
     * @param waybillBean 运单信息
     * @return true：当前任务需要进行易被盗拦截
     */
    @Deprecated
    private static boolean checkHVInterceptForOMCSUnloadSort(final RlsWaybillBean waybillBean) {
        if (waybillBean == null || waybillBean.getNumberBean() == null) {
            return false;
        }
        // In scene "11100" only a valid waybill number with no physical bag number is intercepted,
        // so a waybill with bag number "B1" returns false. A null bean or number bean returns
        // false in every scene.
        if(TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11100")){
            boolean isTask = com.sf.basebiz.rule.WayBillUtils.isWaybillNo(waybillBean.getNumberBean().getWaybill()) &&
                    TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo());
            return isTask;
        }
        return true;
    }

    /**
     * 易被盗不合理拦截
     *
     * @param activity
     * @param waybillBean 运单
     * @param typeScene   场景类型
     * @param callBack    拦截处理结果回调
     */
    @Deprecated
    public static void tryEasyStolenIntercept(final BaseActivity activity, final RlsWaybillBean waybillBean, final int typeScene, final InterceptUtils.ICallBack callBack) {
        // waybillBean must not be null, because getIntercepts is read before any check.
        final InterceptBean intercept = getEasyStolenInterceptInfo(waybillBean.getIntercepts());
        // 125：高价值拦截任务
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_EASY_STOLEN_INTERCEPT, typeScene)&&checkHVInterceptForOMCSUnloadSort(waybillBean)) {
            // With no easyStolen record the waybill passes, reported with all three flags false.
            if (intercept == null) {
                callBack.extranBean(waybillBean, false, false, false, typeScene, 125);
            } else {
                // A missing or finishing activity returns with no callback at all, so the caller
                // gets no result for this waybill.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.hideLoadingDialog();
                if (mClientDialog == null || !mClientDialog.isShowing()) {
                    String title = UiUtils.getString(R.string.warm_hint);
                    String sound = String.format(UiUtils.getString(R.string.tip_easy_stolen_out), waybillBean.getNumberBean().getWaybill());
                    // A single waybill with no bag number keeps the waybill-number message and the
                    // high_value_xpress sound. Otherwise the container message and hv_container
                    // sound are used, naming the bag number when there is one and the waybill
                    // number when there is not.
                    if (com.sf.basebiz.rule.WayBillUtils.isWaybillNo(waybillBean.getNumberBean().getWaybill()) && TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo())) {
                        SoundManager.playSoundByMedia(R.raw.high_value_xpress, true);
                    } else {
                        if (!TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo())) {
                            sound = String.format(UiUtils.getString(R.string.tip_easy_stolen_container), waybillBean.getNumberBean().getPhycalBagNo());
                        } else {
                            sound = String.format(UiUtils.getString(R.string.tip_easy_stolen_container), waybillBean.getNumberBean().getWaybill());
                        }
                        SoundManager.playSoundByMedia(R.raw.hv_container, true);
                    }
                    mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int buttonType, Dialog dialog) {
                            // Every button reports the intercept with all three flags true, since
                            // buttonType is not checked.
                            callBack.extranBean(waybillBean, true, true, true, typeScene, 125);
                        }
                    }, title, sound, true, UiUtils.getString(R.string.tip_easy_stolen_operate));
                }
            }
        } else {
            // When the scene does not apply or the "11100" rule exempts the waybill, it is
            // reported as not intercepted.
            callBack.extranBean(waybillBean, false, false, false, typeScene, 125);
        }
    }

    /**
     * 是否是高价值面单
     */
    public static boolean isHVWaybill(RlsWaybillBean bean) {
        return bean != null && bean.getWaybillAttributes() != null && StringUtil.isNotBlank(bean.getWaybillAttributes().getHighValue());
    }

    /**
     * 获取运单掩码
     *
     * @return 掩码
     */
    public static long getWaybillMask(RlsWaybillBean bean) {
        if (bean != null && bean.getWaybillAttributes() != null) {
            return bean.getWaybillAttributes().getWaybillMask();
        }
        // Zero is returned when the bean or its attributes are null, so a zero result does not
        // tell a missing attribute from a stored mask of 0.
        return 0;
    }
}
