/*
 * Decides whether to intercept from the feature switch, the user's city code and the waybill's
 * department code, not from any intercept list. When it does intercept, it shows a single-button
 * notice whose click reports all-true flags with type code 94. tryFlyAntShipmentIntercept passes
 * the waybill with all-false flags when there is no number bean, the scene is not applicable, or
 * the decision is normal. getFlyAntShipmentInfo makes the decision and is public.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.FlyAntShipmentInfoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.FlyAntInterceptCityEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;

@Deprecated
public class FlyAntShipmentInterceptUtils {
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";

    /**
     * Static, shared across calls; a showing dialog blocks a new one.
     */
    private static TwoButtonDialog mClientDialog;

    private FlyAntShipmentInterceptUtils(){

    }

    /**
     * 决策信息
     */
    public static FlyAntShipmentInfoBean getFlyAntShipmentInfo(WaybillEntity waybill) {
        FlyAntShipmentInfoBean bean = new FlyAntShipmentInfoBean();
        // Stays "" when waybill is null, and that empty code is passed to isSceneMatched.
        String deptCode = "";
        if (null != waybill) {
            deptCode = waybill.getDeptCode();
        }

        // The switch is evaluated first, so isSceneMatched is not called when the switch is off.
        if (CheckOpenUtils.getInstance().getFlyAntsInterceptSwitch() && FlyAntInterceptCityEnum.isSceneMatched(UserInfo.getCityCode(), deptCode)) {
            bean.setInterceptType(TYPE_INTERCEPT);
        } else {
            bean.setInterceptType(TYPE_NORMAL);
        }
        return bean;
    }

    /**
     * 被蚂蚁盯上的 拦截方法
     */
    public static void tryFlyAntShipmentIntercept(final BaseActivity activity, final RlsWaybillBean waybillBean, final int typeScene, final InterceptUtils.ICallBack callBack) {

        // 拦截类型编码
        final int typeCod = 94;
        // The number bean is the WaybillEntity the decision needs, so without it the scan passes.
        if (null == waybillBean.getNumberBean()) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
            return;
        }
        if (!InterceptSceneUtils.isApplyScene(typeCod, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
            return;
        }
        FlyAntShipmentInfoBean shipmentInfoBean = FlyAntShipmentInterceptUtils.getFlyAntShipmentInfo(waybillBean.getNumberBean());
        if (TextUtils.equals(shipmentInfoBean.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
            return;
        }
        // Returns without a callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();

        if ((mClientDialog != null && mClientDialog.isShowing())) {
            return;
        }
        String title = UiUtils.getString(R.string.basebiz_basic_title);
        String one = UiUtils.getString(R.string.btn_known);
        String desc = UiUtils.getString(R.string.intercept_fly_ant);
        String content = InterceptFormatUtils.formatHighlight(desc, 0, 4);
        //播放飞蚁的声音
        SoundManager.playSoundByMedia(R.raw.fly_ants,true);
        mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // The click's which value is ignored; every click reports (true, true, true).
                callBack.extranBean(waybillBean, true, true, true, typeScene, typeCod);
            }
        }, title, content, true, one);
    }



}
