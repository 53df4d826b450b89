/*
 * Decides whether a waybill needs the redemption intercept and, if it does, builds a two-button
 * dialog for the user. getSfRedemptionInfo turns an intercept-type list into a "1"/"0" flag
 * carried on the waybill. tryHeavyGoodsIntercept checks the feature switch, the scene and that
 * flag, then answers through callBack.extranBean, either at once to pass the waybill or from the
 * dialog's click. A static field holds the dialog so a new one is not built while one is showing.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SfRedemptionInterceptInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * 顺丰赎回拦截工具类
 */
public class SfRedemptionInterceptUtils {
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";
    public static final String SF_REDEMPTION = "sf_redemption";
    private static boolean isHeavyGoods;
    private static TwoButtonDialog mClientDialog;

    public static SfRedemptionInterceptInfo getSfRedemptionInfo(List<InterceptBean> interceptTypes) {
        SfRedemptionInterceptInfo item = new SfRedemptionInterceptInfo();
        if (interceptTypes != null && !interceptTypes.isEmpty()) {
            InterceptBean bean = null;
            for (int i = 0; i < interceptTypes.size(); i++) {
                // Only the presence of an entry typed sf_redemption matters. For example,
                // [{type:a},{type:sf_redemption}] gives "1", while a null list, an empty list or
                // one without that type gives "0".
                if(TextUtils.equals(interceptTypes.get(i).getType(),SF_REDEMPTION)){
                    bean = interceptTypes.get(i);
                    break;
                }
            }

            if (bean != null) {
                item.setInterceptType(TYPE_INTERCEPT);
            } else {
                item.setInterceptType(TYPE_NORMAL);
            }
        } else {
            item.setInterceptType(TYPE_NORMAL);
        }
        return item;
    }

    /**
     * 触发顺丰赎回拦截
     * @param activity
     * @param waybillBean
     * @param scene 场景
     * @param callBack
     */
    public static void tryHeavyGoodsIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int scene, InterceptUtils.ICallBack callBack){
        // This intercept code is passed back in every callback and used to look up the scenes
        // where the intercept applies.
        int kInterceptCode = 62;
        if(!CheckOpenUtils.getInstance().getSfRedemptionSwitch()){ // 开关关闭时直接放行
            callBack.extranBean(waybillBean,false,false,false,scene,kInterceptCode);
            return;
        }
        if (!InterceptSceneUtils.isApplyScene(kInterceptCode, scene)) {
            // 不适用当前场景则放行
            callBack.extranBean(waybillBean, false, false, false, scene, kInterceptCode);
            return;
        }
        SfRedemptionInterceptInfo waybillInfo = waybillBean.getSfRedemptionInterceptInfo();
        // A null info, type "0" or an empty type all pass; any other type counts as an intercept.
        if (waybillInfo == null || TextUtils.equals(waybillInfo.getInterceptType(),SfRedemptionInterceptUtils.TYPE_NORMAL) || StringUtil.isTextEmpty(waybillInfo.getInterceptType())) { // 0 是正常件
            callBack.extranBean(waybillBean, false, false, false, scene, kInterceptCode);
            return;
        }
        // 拦截时播放错误提示音并震动

        if (activity != null && !activity.isFinishing()) {
            activity.hideLoadingDialog();
            // While a dialog from an earlier call is still showing, this call neither builds
            // another nor calls callBack.
            if (mClientDialog == null || !mClientDialog.isShowing()) {
                String title = UiUtils.getString(R.string.basebiz_basic_title);
                String sureStr = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
                String cancelStr = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int flag, Dialog dialog) {
                        // flag 1 reports (false, true, false) and any other flag reports (true,
                        // true, false). The meaning of these booleans is defined by
                        // InterceptUtils.ICallBack.
                        if (flag == 1) {
                            callBack.extranBean(waybillBean,false, true, false, scene, kInterceptCode);
                        } else {
                            callBack.extranBean(waybillBean, true, true, false, scene, kInterceptCode);
                        }
                    }
                }, title, UiUtils.getString(R.string.intercept_sf_redemption),false,sureStr,cancelStr);

            }
        }
    }

}
