/*
 * Handles the 43 warehouse intercept. getWarehouse43InterceptInfo reduces the intercept list to a
 * type flag and a numeric code. tryWarehouse43Intercept then runs that result through a fixed
 * chain of pass-through checks before building a warning dialog. Code 2 gets a single-action
 * dialog that reports a hard stop; any other non-zero code gets a confirm/cancel choice. Each
 * callback report carries the trailing value 93, and the load-vehicle flag and the dialog are
 * static state shared by all calls.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.Warehouse43InterceptBean;
import com.sf.commui.view.TwoButtonDialog;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 43 类型拦截
 */
public class Warehouse43InterceptUtils {
    private static final String TAG = "Warehouse43InterceptUtils";
    /**
     * Matched against the entry type only, unlike the code-or-type match of the international
     * check.
     */
    private static final String INTERCEPT_TYPE = "43_intercept";
    public static final String TYPE_INTERCEPT = "1";
    public static final String TYPE_NORMAL = "0";

    /**
     * Never set back to null in this class, so the duplicate guard below relies on isShowing
     * rather than on null.
     */
    private static TwoButtonDialog mClientDialog;

    /**
     * Read only when the scene is 4; while it is false (the default for a static boolean), scene 4
     * passes every waybill through.
     */
    private static boolean sOmcsLoadVehicleFlag;

    /**
     * 设置场景 4 下是否进行拦截
     *
     * @param omcsLoadVehicleFlag
     */
    public static void setOmcsLoadVehicleFlag(boolean omcsLoadVehicleFlag) {
        sOmcsLoadVehicleFlag = omcsLoadVehicleFlag;
    }

    /**
     * 获取 43 类型拦截信息
     *
     * @param interceptBeanList 拦截列表
     * @return Warehouse43InterceptBean
     */
    public static Warehouse43InterceptBean getWarehouse43InterceptInfo(List<InterceptBean> interceptBeanList) {
        // Never returns null. The result is TYPE_NORMAL for a null, empty or non-matching list;
        // otherwise it is TYPE_INTERCEPT with the first matching entry's code parsed as an int.
        InterceptBean interceptBean = null;
        Warehouse43InterceptBean warehouse43InterceptBean = new Warehouse43InterceptBean();

        if (interceptBeanList == null || interceptBeanList.isEmpty()) {
            warehouse43InterceptBean.setInterceptType(TYPE_NORMAL);
            return warehouse43InterceptBean;
        }

        for (int i = 0; i < interceptBeanList.size(); i++) {
            if (TextUtils.equals(interceptBeanList.get(i).getType(), INTERCEPT_TYPE)) {
                interceptBean = interceptBeanList.get(i);
                break;
            }
        }

        if (null == interceptBean) {
            warehouse43InterceptBean.setInterceptType(TYPE_NORMAL);
            return warehouse43InterceptBean;
        }

        warehouse43InterceptBean.setInterceptType(TYPE_INTERCEPT);
        // A code such as "2" becomes 2; a non-numeric or null code is only logged, which leaves
        // the bean's code unset while the type stays TYPE_INTERCEPT.
        try {
            warehouse43InterceptBean.setInterceptCode(Integer.parseInt(interceptBean.getCode()));
        } catch (Exception e) {
            Log.i(TAG, "getWarehouse43InterceptInfo: " + e.toString());
        }
        return warehouse43InterceptBean;
    }

    /**
     * Checks run in this order, and each early exit reports all flags false: normal item, scene
     * not configured, code 0, scene 4 with the flag unset, non-blank physical bag number.
     */
    public static void tryWarehouse43Intercept(
            final BaseActivity activity, final RlsWaybillBean rlsBean, final int typeScene,
            final InterceptUtils.ICallBack callBack) {
        // The info method never returns null, so the type check below needs no null guard.
        Warehouse43InterceptBean warehouse43InterceptBean = getWarehouse43InterceptInfo(rlsBean.getIntercepts());

        //如果为普通件
        if (TextUtils.equals(warehouse43InterceptBean.getInterceptType(), TYPE_NORMAL)) {
            //不拦截
            callBack.extranBean(rlsBean, false, false, false, typeScene, 93);
            return;
        }

        //如果不在该拦截项配置的业务场景内
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_WAREHOUSE_43_INTERCEPT, typeScene)) {
            //不拦截
            callBack.extranBean(rlsBean, false, false, false, typeScene, 93);
            return;
        }

        //code为0时不拦截
        if (warehouse43InterceptBean.getInterceptCode() == 0) {
            //不拦截
            callBack.extranBean(rlsBean, false, false, false, typeScene, 93);
            return;
        }

        //场景4下未设置标志时不拦截
        if (typeScene == 4 && !sOmcsLoadVehicleFlag) {
            callBack.extranBean(rlsBean, false, false, false, typeScene, 93);
            return;
        }

        //如果有物理包号，不拦截
        if (rlsBean.getNumberBean() != null && !TextUtils.isEmpty(rlsBean.getNumberBean().getPhycalBagNo())) {
            //不拦截
            callBack.extranBean(rlsBean, false, false, false, typeScene, 93);
            return;
        }

        // Returns without any callback, as does the already-showing guard below.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.hideLoadingDialog();

        if (null != mClientDialog && mClientDialog.isShowing()) {
            //如果弹窗已经弹出
            return;
        }

        String existTitle = UiUtils.getString(R.string.warm_hint);
        // The tip text goes through InterceptFormatUtils.formatHighlight with fixed arguments
        // before display.
        String existInfo = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.tip_warehouse_43_intercept),
                6, 2);

        // Code 2 blocks outright: its single button reports the first three flags all true. Any
        // other non-zero code, including a negative one, falls to the two-button branch.
        if (warehouse43InterceptBean.getInterceptCode() == 2) {
            //code=2：直接拦截
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    callBack.extranBean(rlsBean, true, true, true, typeScene, 93);
                }
            }, existTitle, existInfo, true);
        } else {
            String btn_cancel = UiUtils.getString(R.string.cancel);
            String btn_confirm = UiUtils.getString(R.string.confirm);
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    // Button id 1 reports the first flag false and any other id reports it true;
                    // the third flag stays false in both cases, unlike on the code 2 path.
                    if (id == 1) {
                        callBack.extranBean(rlsBean, false, true, false, typeScene, 93);
                    } else {
                        callBack.extranBean(rlsBean, true, true, false, typeScene, 93);
                    }
                }
            }, existTitle, existInfo, false, btn_confirm, btn_cancel);
        }
    }

}
