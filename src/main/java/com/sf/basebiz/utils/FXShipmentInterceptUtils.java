/*
 * Decides whether a waybill's intercept list holds an entry whose code is "fx". If it does, and
 * the scan scene and a feature switch allow it, the scan is stopped with a two-button dialog that
 * reports the user's choice through the shared callback. tryFXShipmentInfoIntercept runs its
 * guards in a fixed order: empty list, scene not applicable or excluded, switch off, no matching
 * entry. Each guard reports all-false flags with type code 53 straight away. getFXShipmentInfo
 * does the matching, and filterIntercept strips the first matching entry from a waybill. One
 * static dialog reference is shared by all calls so a second dialog is not opened while one is
 * showing.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.FXShipmentInfoBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

@Deprecated
public class FXShipmentInterceptUtils {
    /**
     * Stored in the bean's interceptType; tryFXShipmentInfoIntercept treats "0" as pass and
     * anything else as intercept.
     */
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";
    private static boolean isIntercept = false;
    /**
     * Compared with InterceptBean.getCode() through TextUtils.equals, which is null-safe and
     * case-sensitive, so "FX" does not match.
     */
    private static final String INTERCEPT_TYPE = "fx";
    /**
     * Static, so it outlives each call; it is only read to skip building a new dialog while the
     * previous one is still showing.
     */
    private static TwoButtonDialog mClientDialog;

    private FXShipmentInterceptUtils(){

    }

    /**
     * 决策信息
     */
    public static FXShipmentInfoBean getFXShipmentInfo(List<InterceptBean> intercepts){
        // A fresh bean is built on every call; nothing is cached between waybills.
        FXShipmentInfoBean shipmentInfoBean = new FXShipmentInfoBean();
        if (intercepts == null || intercepts.isEmpty()) {
            shipmentInfoBean.setInterceptType(TYPE_NORMAL);
            return shipmentInfoBean;
        }
        InterceptBean interceptBean = null;
        // Only the first match matters and the matched bean itself is not used beyond the null
        // check; for codes ["a","fx","fx"] the loop stops at index 1 and the result is
        // TYPE_INTERCEPT.
        for (int i = 0; i < intercepts.size(); i++) {
            if (TextUtils.equals(intercepts.get(i).getCode(), INTERCEPT_TYPE)) {
                interceptBean = intercepts.get(i);
                break;
            }
        }
        if(null != interceptBean){
            shipmentInfoBean.setInterceptType(TYPE_INTERCEPT);
        } else {
            shipmentInfoBean.setInterceptType(TYPE_NORMAL);
        }
        return shipmentInfoBean;
    }

    /**
     * 过滤那些无需接收该拦截信息的场景
     */
    private static boolean sceneApplyFilter() {
        // True when the current intercept scene equals any of the listed codes, and a true result
        // suppresses the intercept in tryFXShipmentInfoIntercept; getInterceptScene is called once
        // per comparison, and a null scene matches none, giving false.
        return TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10700") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10701") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10702") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10703") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10704") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10705") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "12100") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10200") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10201") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10400") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10500") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10602") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10603") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10604") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "12000");
    }
    /**
     * 清除接口返回的fx拦截数据
     */
    public static void filterIntercept(RlsWaybillBean bean) {
        // Works on the list returned by getIntercepts; a null or empty list leaves nothing to
        // remove.
        List<InterceptBean> intercepts = bean.getIntercepts();
        if (intercepts == null || intercepts.isEmpty()) {
            return;
        }
        // -1 marks no match; only the first "fx" entry is removed, so for ["fx","x","fx"] index 0
        // is removed, leaving ["x","fx"].
        int index = -1;
        for (int i = 0; i < intercepts.size(); i++) {
            if (TextUtils.equals(intercepts.get(i).getCode(), INTERCEPT_TYPE)) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            // index is an int, so this is List.remove(int) and removes by position rather than by
            // object.
            intercepts.remove(index);
        }
    }

    /**
     * waybillBean and callBack are dereferenced without null checks; when no intercept applies the
     * callback fires at once with all-false flags, otherwise it fires only from the dialog click.
     */
    public static void tryFXShipmentInfoIntercept(final BaseActivity activity, final RlsWaybillBean waybillBean, final int typeScene, final InterceptUtils.ICallBack callBack){

        // 拦截类型编码
        final int typeCod = 53;
        // Runs before the scene check, so a waybill with no intercept data passes regardless of
        // scene.
        if (waybillBean.getIntercepts() == null || waybillBean.getIntercepts().isEmpty()){
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
            return;
        }
        //判断当前拦截是否适用当前扫描场景
        if (!InterceptSceneUtils.isApplyScene(typeCod, typeScene) || sceneApplyFilter()){
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
            return;
        }
        if (!CheckOpenUtils.getInstance().getFxInterceptSwitch()){  //判断处理开关是否已经打开，未打开无需拦截
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
            return;
        }

        // The list is known to be non-empty here, so the result depends only on whether an "fx"
        // entry exists.
        FXShipmentInfoBean shipmentInfoBean = getFXShipmentInfo(waybillBean.getIntercepts());
        if (TextUtils.equals(shipmentInfoBean.getInterceptType(), TYPE_NORMAL)){ //决策信息未返回时也无需拦截
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
            return;
        }
        // Returns without invoking the callback, so the caller gets no result for this scan.
        if (activity == null || activity.isFinishing()){
            return;
        }
        // Loading is hidden before the showing-dialog check, so it is dismissed even when the new
        // dialog is skipped.
        activity.hideLoadingDialog();

        // An already showing dialog is kept and this scan returns without a callback.
        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }
        String title = UiUtils.getString(R.string.basebiz_basic_title);
        String one = UiUtils.getString(R.string.intercept_process);
        String two = UiUtils.getString(R.string.cancel);
        String desc = UiUtils.getString(R.string.intercept_fx);
        String content = InterceptFormatUtils.formatHighlight(desc, 3, 4);
        // The error sound plays before the dialog is built.
        SoundManager.playSoundByMedia(R.raw.error, true);
        mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // which == 1 reports (false, true, false); any other value reports (true, true,
                // false), so the third flag is false on both buttons.
                if (which == 1){
                    callBack.extranBean(waybillBean, false, true, false, typeScene, typeCod);
                }
                else {
                    callBack.extranBean(waybillBean, true, true, false, typeScene, typeCod);
                }

            }
        }, title, content, false, one, two);
    }
}
