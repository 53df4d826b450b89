/*
 * Decides whether a scanned waybill must stop at a wooden heavy-cargo warning and, if so, plays a
 * voice prompt and shows a two-button dialog. getHeavyCargoWoodenInfo turns an intercept list into
 * a HeavyCargoInfoBean, and tryHeavyCargoWoodenIntercept reads such a bean from the waybill
 * through getHeavyCargoInfoForWooden, then reports the outcome through the callback with kind 17.
 * A static one-shot pass flag, set by setHeavyCargoWoodenPass, lets the next call skip the check.
 * A static dialog reference keeps a second dialog from opening while one is showing.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.HeavyCargoInfoBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

/**
 * 重货木质拦截
 */
public class HeavyCargoWoodenInterceptUtils {

    public static final String TYPE_INTERCEPT = "1";
    public static final String TYPE_NORMAL = "0";

    private static TwoButtonDialog mClientDialog;
    private static final String CONTENT_TITLE = UiUtils.getString(R.string.basebiz_heavy_cargo_wooden_title);  // 木质重货包裹
    /**
     * One-shot bypass: when it is true, the next tryHeavyCargoWoodenIntercept call skips the
     * dialog and resets the flag to false.
     */
    private static boolean isHeavyCargoWoodenPass = false;

    /**
     * 解析是否为木质包裹类型名称和拦截信息
     *
     * @param interceptBeanList
     */
    public static HeavyCargoInfoBean getHeavyCargoWoodenInfo(List<InterceptBean> interceptBeanList) {
        HeavyCargoInfoBean heavyCargoInfoBean = new HeavyCargoInfoBean();
        // A null or empty list falls through to TYPE_NORMAL with no title.
        if (interceptBeanList != null && !interceptBeanList.isEmpty()) {
            InterceptBean woodenIntercept = null;
            // Only the first intercept whose type is "woodenFrame" counts, and any later ones are
            // ignored.
            for (int i = 0; i < interceptBeanList.size(); i++) {
                if (TextUtils.equals(interceptBeanList.get(i).getType(), "woodenFrame")) {
                    woodenIntercept = interceptBeanList.get(i);
                    break;
                }
            }
            if (woodenIntercept == null) {
                heavyCargoInfoBean.setInterceptType(TYPE_NORMAL);
                return heavyCargoInfoBean;
            }
            // The title is set only on the intercept path, so a TYPE_NORMAL result carries no
            // title.
            heavyCargoInfoBean.setInterceptType(TYPE_INTERCEPT);
            heavyCargoInfoBean.setTitleContent(CONTENT_TITLE);
            return heavyCargoInfoBean;
        }
        heavyCargoInfoBean.setInterceptType(TYPE_NORMAL);
        return heavyCargoInfoBean;
    }

    public static void tryHeavyCargoWoodenIntercept(BaseActivity activity,
                                                    RlsWaybillBean bean,
                                                    int scaning,
                                                    InterceptUtils.ICallBack callBack) {
        // This branch clears the pass flag even when it was already false. A bypass granted
        // earlier is therefore consumed by the very next call, whether or not the scene applies.
        if (isHeavyCargoWoodenPass || !InterceptSceneUtils.isApplyScene(
                17, scaning)) {
            setHeavyCargoWoodenPass(false);
            callBack.extranBean(bean, false, false, false, scaning, 17);
            return;
        }
        HeavyCargoInfoBean infoBean = bean.getHeavyCargoInfoForWooden();
        // A waybill with no parsed info is treated like a normal one and passes straight through.
        if (infoBean == null || TextUtils.equals(infoBean.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(bean, false, false, false, scaning, 17);
            return;
        }
        // If the activity is gone or a dialog is already showing, the method returns without
        // calling back, so this scan either waits on the existing dialog or ends.
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoadingDialog();
            if (mClientDialog == null || !mClientDialog.isShowing()) {
                String leftBtnContent = UiUtils.getString(R.string.voice_dialog_right_text_load);
                String rightBtnContent = UiUtils.getString(R.string.voice_dialog_left_text);
                // 特殊处理多词汇标红
                String content = UiUtils.getString(R.string.basebiz_heavy_cargo_wooden);
                // The fixed arguments 8 and 4 are positions tied to the wording of that string
                // resource, so editing the text means rechecking them.
                content = InterceptFormatUtils.formatHighlight(content, 8, 4);
                // 播放木质提醒语音
                SoundManager.playSoundByMedia(R.raw.int_wooden);
                mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int type, Dialog dialog) {
                        // Both buttons report kind 17, and only the button other than type 1 sets
                        // the first flag, marking the check as passed.
                        if (type == 1) {
                            // 返回rootiview
                            callBack.extranBean(bean, false, true, false, scaning, 17);
                        } else {
                            // 校验通过
                            callBack.extranBean(bean, true, true, false, scaning, 17);
                        }
                    }
                }, infoBean.getTitleContent(), content, false,
                        leftBtnContent, rightBtnContent);
                mClientDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clears the shared reference only if it still points at this dialog, so a
                        // newer dialog stored in the meantime is not lost.
                        if (mClientDialog == dialog) {
                            mClientDialog = null;
                        }
                    }
                });
            }
        }
    }

    public static void setHeavyCargoWoodenPass(boolean pass) {
        isHeavyCargoWoodenPass = pass;
    }

}
