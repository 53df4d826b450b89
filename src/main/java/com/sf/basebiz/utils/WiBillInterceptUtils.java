/*
 * Decides whether a waybill with an intercept entry of type WI2 should interrupt the current
 * operation, and prompts the user when it should. tryWiBillIntercept checks a global switch, asks
 * findWiBillIntercep for a usable entry and then checks the scene; if any of these fails, it calls
 * back at once. Otherwise it raises a per-code counter kept in preferences under
 * "wi_all_intercept_times". By the entry's attribute1, it then shows a blocking dialog, a choice
 * dialog or a toast. findWiBillIntercep reads the same counter and drops an entry once it has been
 * shown as often as its attribute2 allows.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * Wi特殊运单调整指令拦截UI提示 只针对type为WI2才会拦截
 */
public class WiBillInterceptUtils {
    private static final String TAG = "WiBillInterceptUtils";
    private static final String INTERCEPT_TYPE = "WI2";

    /**
     * Shared by all calls, whatever the activity: while the dialog built last is still showing, a
     * new call returns with no prompt and no callback.
     */
    private static TwoButtonDialog mClientDialog;

    public static void tryWiBillIntercept(BaseActivity activity, final RlsWaybillBean waybillBean, final int typeScene, final InterceptUtils.ICallBack callBack) {

        // 1、检测是否打开全局开关
        if (!CheckOpenUtils.getInstance().getWiBillSwitch()) {
            // Each early exit here reports the waybill with all three flags false, as the
            // toast-only mode 3 does; 91 is the code passed in every callback of this class.
            callBack.extranBean(waybillBean, false, false, false, typeScene, 91);
            return;
        }
        // 开关开启，进行指令筛选
        InterceptBean interceptBean = findWiBillIntercep(waybillBean.getIntercepts());
        // Null also covers WI2 entries with empty content or a bad attribute1, and codes that have
        // already been shown their allowed number of times.
        if (interceptBean == null) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 91);
            return;
        }
        // 3、查询是否为适用场景
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_WI_INTERCEPT, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 91);
            return;
        }
        // This exit and the one for an already-showing dialog return without any callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // 提示弹窗，关闭等待弹窗
        activity.hideLoadingDialog();
        if (mClientDialog!=null&&mClientDialog.isShowing()){
            return;
        }
        //提示是否继续操作
        final String title = UiUtils.getString(R.string.basebiz_basic_title);
        final String positiveCheckInfo = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
        final String negativeCheckInfo = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
        final String processInfo = UiUtils.getString(R.string.intercept_process);
        SoundManager.playSoundByMedia(R.raw.error);

        // 获取已经拦截次数
        String wiTimes = PreferenceUtils.getString("wi_all_intercept_times");
        if (TextUtils.isEmpty(wiTimes)) {
            wiTimes = interceptBean.getCode() + ":" + 1;
        } else {
            // Rebuilds the string pair by pair, putting count+1 into this code's pair: code B
            // turns "A:2,B:1" into "A:2,B:2".
            String[] wiTimesArray = wiTimes.split(",");
            String newWiTime = "";
            // wi 拦截次数加 1
            for (int i = 0; i < wiTimesArray.length; i++) {
                String[] wiTime = wiTimesArray[i].split(":");
                if (TextUtils.equals(interceptBean.getCode(), wiTime[0])) {
                    try {
                        // A pair with no colon or a non-numeric count throws here; the exception
                        // is swallowed and the pair is kept as it was.
                        int time = Integer.valueOf(wiTime[1]);

                        wiTime[1] = (time + 1) + "";
                        wiTimesArray[i] = interceptBean.getCode() + ":" + wiTime[1];
                    } catch (Exception e) {

                    }
                }
                if (i == 0) {
                    newWiTime = wiTimesArray[i];
                } else {
                    newWiTime += "," + wiTimesArray[i];
                }
            }
            // 当前指令无记录时新增一条
            if (TextUtils.equals(newWiTime, wiTimes)) {
                // An unchanged rebuild means no pair was raised, so a new one is appended: code C
                // turns "A:2,B:1" into "A:2,B:1,C:1". A pair of this code whose count failed to
                // parse also lands here.
                wiTimes += "," + interceptBean.getCode() + ":" + 1;
            } else {
                wiTimes = newWiTime;
            }
        }

        // 存 本地 wi 拦截总次数
        PreferenceUtils.putString("wi_all_intercept_times", wiTimes);

        waybillBean.setInterceptContent(interceptBean.getAttribute3());

        // Cannot throw: findWiBillIntercep returns only entries whose attribute1 parses to 1, 2 or
        // 3, so one case always runs.
        int attr1 = Integer.valueOf(interceptBean.getAttribute1());
        String tips;
        switch (attr1) {
            case 1: //拦截
                tips = interceptBean.getContent();
                // Mode 1 calls back only for position 1, with all three flags true; any other
                // click reports nothing.
                mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        //right
                        if (position == 1) {
                            callBack.extranBean(waybillBean, true, true, true, typeScene, 91);
                        }
                    }
                }, title, tips, true, positiveCheckInfo);
                break;
            case 2: // 弹窗提示是否继续
                tips = interceptBean.getContent();
                mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        // Mode 2: position 0 reports the first flag true and any other position
                        // reports it false; the second flag is true either way.
                        if (position == 0) {
                            callBack.extranBean(waybillBean, true, true, false, typeScene, 91);
                        } else {
                            callBack.extranBean(waybillBean, false, true, false, typeScene, 91);
                        }
                    }
                }, title, tips, false, processInfo, negativeCheckInfo);
                break;
            case 3:// 弹窗提示
                ToastUtil.showToast(interceptBean.getContent());
                callBack.extranBean(waybillBean, false, false, false, typeScene, 91);
                break;
        }

    }

    /**
     * 查找 WI 特殊运单调整指令
     *
     * @param interceptList
     * @return InterceptBean
     */
    public static InterceptBean findWiBillIntercep(List<InterceptBean> interceptList) {
        if (interceptList.isEmpty()) {
            return null;
        }
        InterceptBean interceptBean = null;
        // Keeps the first WI2 entry with non-empty content and an attribute1 in 1..3. A WI2 entry
        // that fails a check is logged and reset to null, and the scan goes on, so a later entry
        // can still be chosen.
        for (int i = 0; i < interceptList.size(); i++) {
            if (TextUtils.equals(interceptList.get(i).getType(), INTERCEPT_TYPE)) {
                interceptBean = interceptList.get(i);

                if (TextUtils.isEmpty(interceptList.get(i).getContent())) {
                    interceptBean = null;
                    Log.i(TAG, "service get getAttribute1 error! Attribute1:" + interceptList.get(i).getAttribute1());
                    continue;
                }
                // attribute1 must be numeric. An entry whose attribute1 does not parse is
                // skipped.
                int attr1;
                try {
                    attr1 = Integer.valueOf(interceptBean.getAttribute1());
                } catch (NumberFormatException e) {
                    interceptBean = null;
                    Log.i(TAG, "WiSpecialBillInterceptUtils find error interceptBean Attribute1:" + interceptList.get(i).getAttribute1());
                    continue;
                }
                if (attr1 < 1 || attr1 > 3) {
                    interceptBean = null;
                    Log.i(TAG, "WiSpecialBillInterceptUtils find error interceptBean Attribute1:" + attr1);
                    continue;
                }
            }
            if (interceptBean != null) {
                Log.i(TAG, "WiSpecialBillInterceptUtils service get getAttribute1 content:" + interceptBean.getContent() + " Attribute1:" + interceptBean.getAttribute1());
                break;
            }
        }
        if (interceptBean == null) {
            return null;
        }
        // 超过次数，越过拦截
        // 首先获取本地存放的wi 特殊运单各指令拦截次数
        String wiTimes = PreferenceUtils.getString("wi_all_intercept_times");
        if (!TextUtils.isEmpty(wiTimes)) {
            String[] wiTimesArray = wiTimes.split(",");
            for (int i = 0; i < wiTimesArray.length; i++) {
                String[] wiTime = wiTimesArray[i].split(":");
                if (wiTime.length < 2) {
                    continue;
                }
                // 获取本地拦截指令次数。 进行比较
                if (TextUtils.equals(wiTime[0], interceptBean.getCode())) {
                    try {
                        int time = Integer.valueOf(wiTime[1]);
                        // Attribute2 caps the showings. With "3", a stored count of 2 gives 3 <= 3
                        // and the entry is kept, while a count of 3 gives 4 > 3 and it is dropped.
                        // Since the count rises after each showing, the prompt appears three
                        // times.
                        if ((time + 1) <= Integer.valueOf(interceptBean.getAttribute2())) {
                            continue;
                        }
                    } catch (Exception e) {
                    }
                    // Also reached when the count or attribute2 fails to parse, so a bad value
                    // drops the entry too.
                    return null;
                }
            }
        }
        return interceptBean;
    }

}
