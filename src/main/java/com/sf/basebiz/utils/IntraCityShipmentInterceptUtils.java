/*
 * Stops waybills that carry an intercept entry of type "ICWT" and shows a dialog whose button
 * decides how the flow continues through InterceptUtils.ICallBack. getIntraCityShipmentInfo marks
 * the bean, and tryIntraCityIntercept later reads it back from the waybill. Depending on
 * sInterceptType, it runs its own flow gated by getIntraCityShipmentSwitch or sameCityInterception
 * gated by getSameCityICWT. The pass flag, the intercept type and the one shared dialog are
 * static, set through the two setters, and persist across calls until changed.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.IntraCityShipmentBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * 同城（校园）寄件拦截辅助类
 *
 */
public class IntraCityShipmentInterceptUtils {
    public static final String TYPE_NORMAL = "0";
    /**
     * 是否拦截：拦截
     */
    public static final String TYPE_INTERCEPT = "1";

    /**
     * Resolved once through UiUtils when the class is first initialized, not on each call.
     */
    private static final String CONTENT_TITLE = UiUtils.getString(R.string.intra_city_intercept_title);

    /**
     * Shared by both flows. A showing dialog blocks new ones, and each click handler clears the
     * field so the next waybill can show its own.
     */
    private static TwoButtonDialog mClientDialog;

    public static final int INT_TYPE_NORMAL = 0;
    /**
     * 同城拦截是否已放行，true时不再拦截
     */
    private static boolean isIntraCityInterceptPass = false;
    /**
     * 0：默认值；非0：取实际值
     */
    private static int sInterceptType = INT_TYPE_NORMAL;

    /**
     * Matches on getType(), not getCode(), and the first "ICWT" entry wins. Only the type and
     * title are set, so the flows show their own fixed strings. A null or empty list gives
     * TYPE_NORMAL.
     */
    public static IntraCityShipmentBean getIntraCityShipmentInfo(List<InterceptBean> beans) {
        IntraCityShipmentBean intraCityShipmentBean = new IntraCityShipmentBean();
        if (beans == null || beans.isEmpty()) {
            intraCityShipmentBean.setInterceptType(TYPE_NORMAL);
            return intraCityShipmentBean;
        }
        InterceptBean intraCityIntercept = null;
        for (int i = 0; i < beans.size(); i++) {
            if (TextUtils.equals(beans.get(i).getType(), "ICWT")) {
                intraCityIntercept = beans.get(i);
                break;
            }
        }
        if (intraCityIntercept == null) {
            intraCityShipmentBean.setInterceptType(TYPE_NORMAL);
            return intraCityShipmentBean;
        }
        intraCityShipmentBean.setInterceptType(TYPE_INTERCEPT);
        intraCityShipmentBean.setTitleContent(CONTENT_TITLE);
        return intraCityShipmentBean;
    }

    /**
     * 同城（校园）寄件拦截
     *
     * @param activity
     * @param bean
     * @param typeScene
     * @param callBack
     */
    public static void tryIntraCityIntercept(BaseActivity activity, RlsWaybillBean bean, int typeScene,
                                             InterceptUtils.ICallBack callBack) {
        // Any non-zero value from setTypeIntercept hands the whole decision to
        // sameCityInterception, which reads a different switch.
        if (sInterceptType != INT_TYPE_NORMAL) {
            sameCityInterception(activity, bean, typeScene, callBack);
            return;
        }
        // The switch is read as 0 off, 1 ask, 2 force. A set pass flag, switch 0 or an
        // unconfigured scene lets the waybill through with result 21. Values other than 0, 1 and 2
        // show nothing and make no callback.
        if (isIntraCityInterceptPass || CheckOpenUtils.getInstance().getIntraCityShipmentSwitch() == 0 ||
                !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_INTRA_CITY, typeScene)) {
            callBack.extranBean(bean, false, false, false, typeScene, 21);
            return;
        }
        IntraCityShipmentBean intraCityShipmentBean = bean.getIntraCityShipmentBean();
        if (intraCityShipmentBean == null || TextUtils.equals(intraCityShipmentBean.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(bean, false, false, false, typeScene, 21);
            return;
        }
        // From here no callback is made unless a dialog is shown and clicked: a missing or
        // finishing activity, or a dialog already on screen, just returns.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }
        //每次都重新播音
        SoundManager.playSoundByMedia(R.raw.int_intra_send, true);
        String titleContent = TextUtils.isEmpty(intraCityShipmentBean.getTitleContent()) ? UiUtils.getString(R.string.warm_hint)
                : intraCityShipmentBean.getTitleContent();
        //开启 强制 拦截
        if (2 == CheckOpenUtils.getInstance().getIntraCityShipmentSwitch()) {
            String mBtnContent = UiUtils.getString(R.string.btn_i_known);
            //加粗字段起始下标，3，6
            String mContent = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intra_city_intercept_force),3,6);
            // Force mode has a single button, and clicking it continues with all three flags true.
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    mClientDialog = null;
                    //弹窗消失，进行后续操作
                    callBack.extranBean(bean, true, true, true, typeScene, 21);
                }
            }, titleContent, mContent, true, mBtnContent);
        }
        //开启 提醒 拦截
        else if (1 == CheckOpenUtils.getInstance().getIntraCityShipmentSwitch()) {
            //加粗字段起始下标，3，6
            String mContent = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intra_city_intercept_ask),3,6);
            // Ask mode has two buttons. which == 1 stops the flow with the first flag false, any
            // other button continues, and the third flag stays false in both cases.
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    mClientDialog = null;
                    if (1 == which) {
                        //弹窗消失，不进行后续操作
                        callBack.extranBean(bean, false, true, false, typeScene, 21);
                    } else {
                        //弹窗消失，进行后续操作
                        callBack.extranBean(bean, true, true, false, typeScene, 21);
                    }
                }
            }, titleContent, mContent, false);
        }
    }

    /**
     * 同城拦截流程
     *
     * @param activity
     * @param bean
     * @param typeScene
     * @param callBack
     */
    private static void sameCityInterception(BaseActivity activity, RlsWaybillBean bean, int typeScene,
                                             InterceptUtils.ICallBack callBack) {
        // Mirrors tryIntraCityIntercept but is gated by getSameCityICWT. It beeps and vibrates
        // instead of playing the voice prompt and shows the plain strings without formatHighlight.
        if (isIntraCityInterceptPass || CheckOpenUtils.getInstance().getSameCityICWT() == 0 ||
                !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_INTRA_CITY, typeScene)) {
            callBack.extranBean(bean, false, false, false, typeScene, 21);
            return;
        }
        IntraCityShipmentBean intraCityShipmentBean = bean.getIntraCityShipmentBean();
        if (intraCityShipmentBean == null || TextUtils.equals(intraCityShipmentBean.getInterceptType(),
                TYPE_NORMAL)) {
            callBack.extranBean(bean, false, false, false, typeScene, 21);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }
        //播放拦截提示音并振动
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String titleContent = TextUtils.isEmpty(intraCityShipmentBean.getTitleContent()) ? UiUtils.getString(R.string.warm_hint)
                : intraCityShipmentBean.getTitleContent();
        if (2 == CheckOpenUtils.getInstance().getSameCityICWT()) {
            String mBtnContent = UiUtils.getString(R.string.btn_i_known);
            String mContent = UiUtils.getString(R.string.intra_city_intercept_force);
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    mClientDialog = null;
                    //弹窗消失，进行后续操作
                    callBack.extranBean(bean, true, true, true, typeScene, 21);
                }
            }, titleContent, mContent, true, mBtnContent);
        } else if (1 == CheckOpenUtils.getInstance().getSameCityICWT()) {
            String mContent = UiUtils.getString(R.string.intra_city_intercept_ask);
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    mClientDialog = null;
                    if (1 == which) {
                        //弹窗消失，不进行后续操作
                        callBack.extranBean(bean, false, true, false, typeScene, 21);
                    } else {
                        //弹窗消失，进行后续操作
                        callBack.extranBean(bean, true, true, false, typeScene, 21);
                    }
                }
            }, titleContent, mContent, false);
        }
    }
    /**
     * 设置同城拦截是否已放行
     */
    public static void setIntraCityInterceptPass(boolean AIntraCityInterceptPass) {
        // While true, both flows let every waybill through without a dialog.
        IntraCityShipmentInterceptUtils.isIntraCityInterceptPass = AIntraCityInterceptPass;
    }
    /**
     * 设置拦截类型：0：默认值；非0：取实际值
     */
    public static void setTypeIntercept(int AInterceptType) {
        // 0 restores the getIntraCityShipmentSwitch flow; any other value routes to
        // sameCityInterception.
        IntraCityShipmentInterceptUtils.sInterceptType = AInterceptType;
    }
}
