/*
 * Works in two phases through static state. getFragileLabelInfo, or setLabelInfoBean, stores a
 * decision in labelInfoBean based on an entry whose type is "fragile". tryFragileLabelIntercept
 * later reads that stored decision rather than the waybill's own list. It clears the decision on
 * every exit path, so each decision is used by at most one intercept attempt. Pass-through reports
 * all-false flags with type code 48; an intercept shows a two-button dialog.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.FragileLabelInfoBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

public class FragileLabelInterceptUtils {
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";
    /**
     * Compared with getType(), not getCode().
     */
    private static final String INTERCEPT_TYPE = "fragile";

    private static TwoButtonDialog mClientDialog;
    /**
     * Hand-off between the two phases; null means no decision is stored.
     */
    private static FragileLabelInfoBean labelInfoBean;

    private FragileLabelInterceptUtils() {

    }

    public static void getFragileLabelInfo(List<InterceptBean> intercepts) {
        // Replaces any earlier decision, even for a null or empty list.
        labelInfoBean = new FragileLabelInfoBean();
        if (intercepts == null || intercepts.isEmpty()) {
            labelInfoBean.setInterceptType(TYPE_NORMAL);
            return;
        }
        InterceptBean interceptBean = null;
        for (int i = 0; i < intercepts.size(); i++) {
            // The first entry with type "fragile" decides; later ones are ignored.
            if (TextUtils.equals(intercepts.get(i).getType(), INTERCEPT_TYPE)) {
                interceptBean = intercepts.get(i);
                break;
            }
        }
        if (null != interceptBean) {
            labelInfoBean.setInterceptType(TYPE_INTERCEPT);
        } else {
            labelInfoBean.setInterceptType(TYPE_NORMAL);
        }
    }

    public static void tryFragileLabelIntercept(BaseActivity activity, final RlsWaybillBean waybillBean, final int typeScene, final InterceptUtils.ICallBack callBack) {

        // 拦截类型编码
        final int typeCod = 48;
        //判断当前拦截是否适用当前扫描场景
        if (!InterceptSceneUtils.isApplyScene(typeCod, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
            // Cleared even when the scene does not apply, so a stored decision cannot carry over
            // to the next scan.
            labelInfoBean = null;
            return;
        }

        // A missing decision passes the same as TYPE_NORMAL, so calling this without a prior
        // getFragileLabelInfo or setLabelInfoBean never intercepts.
        if (labelInfoBean == null || TextUtils.equals(labelInfoBean.getInterceptType(), TYPE_NORMAL)) { //决策信息未返回时也无需拦截
            callBack.extranBean(waybillBean, false, false, false, typeScene, typeCod);
            labelInfoBean = null;
            return;
        }
        // Clears the decision and returns without a callback.
        if (activity == null || activity.isFinishing()) {
            labelInfoBean = null;
            return;
        }
        activity.hideLoadingDialog();

        // The decision for this scan is discarded when a dialog is already showing.
        if (mClientDialog != null && mClientDialog.isShowing()) {
            labelInfoBean = null;
            return;
        }
        String title = UiUtils.getString(R.string.basebiz_basic_title);
        String one = UiUtils.getString(R.string.intercept_process);
        String two = UiUtils.getString(R.string.cancel);

        String desc = UiUtils.getString(R.string.fragile_label_dialog_content);
        String content = InterceptFormatUtils.formatHighlight(desc, 3, 3);
        //播放易碎音
        SoundManager.playSoundByMedia(R.raw.fragile_label,true);
        mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    callBack.extranBean(waybillBean, false, true, false, typeScene, typeCod);
                } else {
                    callBack.extranBean(waybillBean, true, true, false, typeScene, typeCod);
                }

            }
        }, title, content, false, one, two);
        // Safe to clear here because the click listener uses the captured waybillBean and
        // callBack, not labelInfoBean.
        labelInfoBean = null;
    }

    /**
     * 获取易碎拦截数据
     *
     * @return FragileLabelInfoBean
     */
    public static FragileLabelInfoBean getLabelInfoBean() {
        // Returns null after any tryFragileLabelIntercept call, since every path clears it.
        return labelInfoBean;
    }

    /**
     * 设置易碎拦截数据
     *
     * @param bean FragileLabelInfoBean
     */
    public static void setLabelInfoBean(FragileLabelInfoBean bean) {
        // Lets a caller store a decision directly instead of building it with getFragileLabelInfo.
        FragileLabelInterceptUtils.labelInfoBean = bean;
    }

}
