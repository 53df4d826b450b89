/*
 * Flags waybills for the Jiangxin intercept when its remote switch is on and
 * JiangxinInterceptCityEnum matches the user's city code with the waybill's department code. A
 * flagged waybill is then held behind a one-button dialog. Every path that lets the waybill
 * through reports result 121 to the callback.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.JiangxinInterceptCityEnum;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;

/**
 * 江心拦截
 *
 */
public class JiangxinInterceptUtils {
    /**
     * 拦截
     */
    public static final String TYPE_INTERCEPT = "1";
    /**
     * 不拦截
     */
    public static final String TYPE_NORMAL = "0";

    /**
     * 江心拦截弹窗
     */
    private static TwoButtonDialog mClientDialog;

    /**
     * Static helpers only; the class cannot be instantiated.
     */
    private JiangxinInterceptUtils() {
    }

    public static InterceptInfo getJiangxinInfo(WaybillEntity waybillEntity) {
        InterceptInfo interceptInfo = new InterceptInfo();
        // A null entity is still checked, with an empty department code.
        String orgCode = "";
        if (waybillEntity != null) {
            orgCode = waybillEntity.getDeptCode();
        }
        if (!CheckOpenUtils.getInstance().getJiangxinInterceptSwitch()
                || !JiangxinInterceptCityEnum.isSceneMatched(UserInfo.getCityCode(), orgCode)) {
            interceptInfo.setInterceptType(TYPE_NORMAL);
            return interceptInfo;
        }
        interceptInfo.setInterceptType(TYPE_INTERCEPT);
        return interceptInfo;
    }

    public static void tryJiangxinIntercept(BaseActivity activity, RlsWaybillBean bean, int type,
                                             InterceptUtils.ICallBack callBack) {
        if(bean.getNumberBean() == null){
            callBack.extranBean(bean, false, false, false, type, 121);
            return;
        }
        boolean isOpen = InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_JIANGXIN_INTERCEPT, type);
        if (!isOpen) {
            callBack.extranBean(bean, false, false, false, type, 121);
            return;
        }
        InterceptInfo mJiangxinInfo = JiangxinInterceptUtils.getJiangxinInfo(bean.getNumberBean());
        if (TextUtils.equals(mJiangxinInfo.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(bean, false, false, false, type, 121);
            return;
        }
        // A null or finishing activity, or a dialog already showing, returns without calling back.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }
        //播放拦截提示音并振动
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String titleContent = UiUtils.getString(R.string.basebiz_basic_title);
        String btnContent = UiUtils.getString(R.string.btn_known);
        String mContent = UiUtils.getString(R.string.intercept_jiangxin_tips);
        // The button index is ignored, so any click continues with all flags true. The field is
        // not reset here, so the guard above relies on isShowing.
        mClientDialog = new TwoButtonDialog(activity, (which, dialog) -> {
            //弹窗消失，进行后续操作
            callBack.extranBean(bean, true, true, true, type, 121);
        }, titleContent, mContent, true, btnContent);
    }
}
