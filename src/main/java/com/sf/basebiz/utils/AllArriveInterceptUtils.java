/*
 * Decides whether a waybill is stopped under the all-arrive-full-return rule and runs the prompt
 * for it. getAllArriveDispatchInterceptInfo scans the waybill's intercept codes for one specific
 * code. tryAllArriveDispatchIntercept checks a switch and the scene first. It then either passes
 * the waybill straight to the callback with every flag false, or shows a two-button dialog whose
 * click sends every flag true. Each callback reports function number 95.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.InterceptInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.commui.view.TwoButtonDialog;

import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 *     desc   : 所到全退拦截工具类
 * </pre>
 */

public class AllArriveInterceptUtils {

    public static final String TYPE_NORMAL = "0"; //普通分拣
    public static final String TYPE_INTERCEPT = "1"; //揽件登记进行拦截，其他不操作

    private static final String CODE_INTERCEPT_ALL_ARRIVE = "jiyue_send";//所到全退

    //入库（揽件登记）根据拦截码判断拦截类型：根据拦截编码生成对应的配置信息，此处只处理所到全退
    public static InterceptInfo getAllArriveDispatchInterceptInfo(List<InterceptBean> interceptBeanList){
        // Starts as TYPE_NORMAL, so a null or empty list, or a list with no matching code, gives
        // normal handling.
        InterceptInfo interceptInfo = new InterceptInfo();
        interceptInfo.setInterceptType(TYPE_NORMAL);
        //拦截信息不为空，遍历所有的拦截信息
        if (interceptBeanList!=null && !interceptBeanList.isEmpty()){
            for (InterceptBean interceptBean:interceptBeanList){
                if (TextUtils.equals(interceptBean.getCode(),CODE_INTERCEPT_ALL_ARRIVE)){
                    interceptInfo.setInterceptType(TYPE_INTERCEPT);//拦截
                    // One match is enough, and later entries are not checked.
                    break;
                }
            }
        }
        return interceptInfo;
    }

    /**
     * Static and shared across calls. While this dialog is showing, a new waybill gets neither a
     * dialog nor a callback.
     */
    private static TwoButtonDialog mClientDialog;

    //加盟分拣拦截：所到全退（拦截功能编号95）
    public static void tryAllArriveDispatchIntercept(BaseActivity baseActivity, RlsWaybillBean waybillBean, int typeScene, InterceptUtils.ICallBack callBack){
        //判断开关是否开启,是否该类型运单是否需要实行该次拦截
        if (CheckOpenUtils.getInstance().getAllDispatchSwitch() &&
                InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_ALL_ARRIVE_DISPATCH_OMS_INTERCEPT, typeScene)){
            //所到全退运单拦截规则处理判断是否拦截
            InterceptInfo interceptInfo = AllArriveInterceptUtils.getAllArriveDispatchInterceptInfo(waybillBean.getIntercepts());
            //未开启拦截策略：无论拦截码有无仍然执行普通功能,不需要弹框记录拦截日志
            if (TextUtils.equals(interceptInfo.getInterceptType(), TYPE_NORMAL)) {
                // No matching code: the waybill continues normally, with no dialog and no report.
                callBack.extranBean(waybillBean,false,false,false,typeScene,95);
                return;
            }
            //baseActivity是否能关闭：会使用到baseActivity弹出二次操作弹框，所以必须有值
            if (baseActivity == null || baseActivity.isFinishing()){
                // Returns without calling the callback, since the dialog needs a live activity.
                return;
            }
            baseActivity.hideLoadingDialog();
            // 1、获取提示语
            if (mClientDialog == null ||  !mClientDialog.isShowing()) {
                //所到全退提示语，部分文字高亮
                final String rightText = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
                // Passes 4 and 6 to formatHighlight as the span of the hint text to highlight.
                String message = InterceptFormatUtils.formatHighlight(
                        UiUtils.getString(R.string.intercept_all_arrive_dispatch_hint), 4, 6);
                // 2、播放提示音
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                // 3、弹框提示
                mClientDialog = new TwoButtonDialog(baseActivity, new TwoButtonDialog.OnViewClickListener() {
                    // Calls back with every flag true for any action passed to this listener,
                    // because action is not checked.
                    @Override
                    public void onClick(int action, Dialog dialog) {
                        //弹框的确定按钮：上报弹框内容并拦截
                        callBack.extranBean(waybillBean,true,true,true,typeScene,95);
                    }
                }, null, message, true, rightText);
            }
        }else {
            //不进入拦截处理：无论拦截码有无仍然执行普通功能,不需要弹框记录拦截日志
            callBack.extranBean(waybillBean,false,false,false,typeScene,95);
        }
    }


}
