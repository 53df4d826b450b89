/*
 * Holds a scanned waybill for an export D-class customs check and prompts the operator before the
 * scan goes on. tryCustomsDTypeIntercept lets the waybill through when any of these holds: a
 * one-shot pass flag is set, the scene is not configured, the header scene code is whitelisted, or
 * the switch is 0. Otherwise getCustomsDTypeInfo looks for an entry of type exportD, and if one is
 * found a dialog is built whose shape depends on the switch value. The static pass flag is set
 * from outside through setCustomsDTypePass and is cleared by the next call, so it covers one scan.
 * The static mClientDialog stops a second prompt from being built while one is showing.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.CustomsDTypeInfoBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * 海关D类货物拦截
 */

public class CustomsDTypeInterceptUtils {

    public final static  String TYPE_INTERCEPT = "1";
    public final static  String TYPE_NORMAL = "0";
    private static  TwoButtonDialog mClientDialog;
    private static final String CONTENT_TITLE = UiUtils.getString(R.string.customs_d_type_title);
    /**
     * value:false 进行拦截 ；true ：下一次只放行一次，之后重置为false。
     */
    private static boolean isCustomsDTypePass = false;

    /**
     * Only the type field is compared here, not the code. A match also sets the title text that
     * the dialog later uses as its heading; with no match the title stays unset.
     */
    public static CustomsDTypeInfoBean getCustomsDTypeInfo(List<InterceptBean> interceptBeans) {
        CustomsDTypeInfoBean bean = new CustomsDTypeInfoBean();
        if (interceptBeans == null || interceptBeans.isEmpty()) {
            bean.setInterceptType(TYPE_NORMAL);
        } else {
            InterceptBean interceptBean = null;
            for (int i = 0; i < interceptBeans.size(); i++) {
                if (TextUtils.equals(interceptBeans.get(i).getType(), "exportD")) {
                    interceptBean = interceptBeans.get(i);
                    break;
                }
            }
            if (interceptBean == null) {
                bean.setInterceptType(TYPE_NORMAL);
            } else {
                bean.setInterceptType(TYPE_INTERCEPT);
                bean.setTitleContent(CONTENT_TITLE);
            }
        }
        return bean;
    }


    /**
     * 拦截场景码白名单，有一个满足即跳过拦截
     */
    private static boolean checkPassScene() {
        // The header scene code is read afresh for each comparison. A null code matches none of
        // the listed values, so interception goes on.
        return TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10500")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10801")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10700")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10701")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10702")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10703")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10704")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10705")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "12100")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10400")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "12000")
                || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10401");
    }

    public static void tryCustomsDTypeIntercept(final BaseActivity baseActivity, final RlsWaybillBean waybillBean, final int typeScene, final InterceptUtils.ICallBack callBack) {
        // 拦截开关：0 不拦截；2 单按钮提示；其他 双按钮可拍照

        // 匹配当前拦截场景是否满足配置场景
        if (isCustomsDTypePass
                || !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CUSTOMS_D_TYPE, typeScene)
                || checkPassScene()
                || CheckOpenUtils.getInstance().getCustomsDTypeSwitch() == 0) {
            // Reset on every pass through this branch, whether or not the flag caused it, so a
            // pass granted earlier is used up by the next call that reaches here.
            isCustomsDTypePass = false;
            callBack.extranBean(waybillBean, false, false, false, typeScene, 25);
            return;
        }
        CustomsDTypeInfoBean customsDTypeInfoBean = getCustomsDTypeInfo(waybillBean.getIntercepts());
        //没有d类货物的直接放行
        if (TextUtils.equals(customsDTypeInfoBean.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 25);
            return;
        }

        // Past this point an early return makes no callback.
        if (baseActivity == null || baseActivity.isFinishing()) {
            return;
        }
        baseActivity.hideLoadingDialog();
        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }


        // The waybill number is formatted into the tip, and interceptLength is the index of its
        // first comma. If, for example, that comma sits at index 14, scene 1 passes 0 and 14 to
        // formatHighlight.
        String interceptDTypeTip = String.format(UiUtils.getString(R.string.d_type_intercept_tip), waybillBean.getNumberBean().getWaybill());
        int interceptLength = interceptDTypeTip.indexOf(",");
        String content ;
        // Other scenes use a fixed question text, so the waybill number is not shown there.
        if (typeScene == 1) {
            content = InterceptFormatUtils.formatHighlight(interceptDTypeTip, 0, interceptLength);
        } else {
            content = UiUtils.getString(R.string.customs_d_type_ask);
        }

        String rightButtonText;
        String leftButtonText;
        SoundManager.playSoundByMedia(R.raw.int_export_d);

        // 不同配置走不同UI
        if (CheckOpenUtils.getInstance().getCustomsDTypeSwitch() == 2) {
            // 单按钮 自动继续
            mClientDialog = new TwoButtonDialog(baseActivity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // The single-button variant makes the same callback whatever index arrives.
                    callBack.extranBean(waybillBean, true, true, true, typeScene, 25);
                }
            }, customsDTypeInfoBean.getTitleContent(), content, true);
        } else {
            // 双按钮 可拍照
            rightButtonText = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
            leftButtonText = UiUtils.getString(R.string.intercept_process);

            // In the two-button variant, index 1 sends false as the first flag and any other index
            // sends true. leftButtonText is passed before rightButtonText.
            mClientDialog = new TwoButtonDialog(baseActivity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        callBack.extranBean(waybillBean, false, true, false, typeScene, 25);
                    } else {
                        // 拍照
                        callBack.extranBean(waybillBean, true, true, false, typeScene, 25);
                    }
                }
            }, customsDTypeInfoBean.getTitleContent(), content, false, leftButtonText, rightButtonText);
        }
    }

    /**
     * 设置下一次扫描是否放行
     */
    public static void setCustomsDTypePass(boolean customsDTypePass) {
        // Takes effect on the next call to tryCustomsDTypeIntercept, which clears it again.
        isCustomsDTypePass = customsDTypePass;
    }
}
