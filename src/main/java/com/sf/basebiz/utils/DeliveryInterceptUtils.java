/*
 * Decides whether a waybill scanned into a container, load or cage should be stopped because its
 * destination dept is the user's own org or lies in the user's dept list, and shows the stop
 * dialog. getDeliveryInterceptInfo computes a DeliveryInterceptInfo with type TYPE_NORMAL or
 * TYPE_INTERCEPT from the scene, destination and product type. tryDeliveryInterupt later reads
 * that object from the RlsWaybillBean and combines it with remote switches. It then either calls
 * the callback at once or shows a TwoButtonDialog whose buttons call it, reporting events through
 * issInterceptSelf.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.commui.view.TwoButtonDialog;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeliveryInterceptUtils {
    private static final String TAG = "DeliveryInterceptUtils";
    /**
     * String values stored through setInterceptType; tryDeliveryInterupt lets TYPE_NORMAL pass and
     * treats any other value as a candidate for the dialog.
     */
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";

    private static final int TYPE_CLOSE = 0; // 在岗不拦截
    private static final int TYPE_INTERCEPT_NORMAL = 1; // 在岗普通拦截
    private static final int TYPE_INTERCEPT_FORCE = 2; // 在岗强拦截
    /**
     * Static, so it outlives each call: while it is showing, tryDeliveryInterupt builds no second
     * dialog and makes no callback.
     */
    private static TwoButtonDialog selfDispatchDialog; // 拦截弹框

    /**
     * @prama sceneType int 业务场景
     */
    public static DeliveryInterceptInfo getDeliveryInterceptInfo(final int sceneType, final String destCode, final String productType, RlsWaybillBean rlsWaybillBean) {
        // The same-dept rule wins over every scene: when its switch is on and the waybill's source
        // and destination depts both equal the user's org, the result is TYPE_INTERCEPT regardless
        // of sceneType.
        DeliveryInterceptInfo deliveryInterceptInfo = new DeliveryInterceptInfo();
        if (CheckOpenUtils.getInstance().getDeliverySameDeptSwitch() && isSameDept(rlsWaybillBean)) { // 同网点
            deliveryInterceptInfo.setInterceptType(TYPE_INTERCEPT);
            return deliveryInterceptInfo;
        }
        // Scenes 4 and 14 pass when any of these holds: the destination is the user's org, the
        // user's own dept is an agent point, the destination contains or is an agent-point code,
        // or it lies in the CG dept list. Only otherwise is the waybill intercepted.
        if (sceneType == 4 || sceneType == 14) {
            if (TextUtils.equals(destCode, UserInfo.getOrgCode())) {
                deliveryInterceptInfo.setInterceptType(TYPE_NORMAL);
            } else if (isAgentPoint(UserInfo.getDeptCode())) { // 代理点
                deliveryInterceptInfo.setInterceptType(TYPE_NORMAL);
            } else if (contanisAgentPoint(destCode)) {
                deliveryInterceptInfo.setInterceptType(TYPE_NORMAL);
            } else if (isAgentPoint(destCode)) {
                deliveryInterceptInfo.setInterceptType(TYPE_NORMAL);
            } else if (CGDeptInfoUtils.getInstance().isDestCodeInDept(destCode)) {
                deliveryInterceptInfo.setInterceptType(TYPE_NORMAL);
            } else {
                deliveryInterceptInfo.setInterceptType(TYPE_INTERCEPT);
            }
        } else if (sceneType == 2) {
            // Scene 2 passes for product type "3" or "SH", an empty destination, an SF site or
            // team code, or a destination in the dept list; remaining codes are intercepted unless
            // they are agent points, e.g. destCode "755D001" gives TYPE_NORMAL.
            if (!TextUtils.equals("3", productType) && !TextUtils.equals("SH", productType) && !TextUtils.isEmpty(destCode)
                    && !WayBillUtils.isSFSiteCode(destCode) && !WayBillUtils.isTeamCode(destCode)
                    && !CGDeptInfoUtils.getInstance().isDestCodeInDept(destCode)) {
                if (isAgentPoint(destCode)) {
                    deliveryInterceptInfo.setInterceptType(TYPE_NORMAL);
                } else {
                    deliveryInterceptInfo.setInterceptType(TYPE_INTERCEPT);
                }
            } else {
                deliveryInterceptInfo.setInterceptType(TYPE_NORMAL);
            }
        } else if (sceneType == 25) {
            // Scene 25 runs the other way round: it intercepts only when the destination is the
            // user's org or is in the dept list.
            if (TextUtils.equals(destCode, UserInfo.getOrgCode()) || CGDeptInfoUtils.getInstance().isDestCodeInDept(destCode)) {
                deliveryInterceptInfo.setInterceptType(TYPE_INTERCEPT);
            } else {
                deliveryInterceptInfo.setInterceptType(TYPE_NORMAL);
            }
        }
        // For any sceneType other than 2, 4, 14 and 25 no intercept type is set on the returned
        // object.
        return deliveryInterceptInfo;
    }

    /**
     * True only when the waybill's source dept and destination dept both equal the logged-in org
     * code; a null bean or number bean gives false.
     */
    private static boolean isSameDept(RlsWaybillBean rlsWaybillBean) {
        return rlsWaybillBean != null && rlsWaybillBean.getNumberBean() != null
                && TextUtils.equals(rlsWaybillBean.getNumberBean().getSourceDeptCode(), UserInfo.getOrgCode())
                && TextUtils.equals(rlsWaybillBean.getNumberBean().getDeptCode(), UserInfo.getOrgCode());
    }

    /**
     * Looks for an agent-point code inside a longer code: the last four characters are dropped,
     * then the first "D" must have three digits after it and four, or else three, digits before
     * it. Example: "7551D0011234" trims to "7551D001", D sits at index 4, "7551" and "001" match,
     * so true.
     */
    private static boolean contanisAgentPoint(String code) {
        // Fewer than four characters leaves nothing to trim, so the code is rejected.
        if (code == null || code.length() < 4) {
            return false;
        }
        String trimmedCode = code.substring(0, code.length() - 4);
        if (trimmedCode.contains("D")) {
            int index = trimmedCode.indexOf("D");
            // substring throws when D has too few characters before or after it; the exception is
            // logged and the next form is tried. "755D0011234" trims to "755D001", index -1
            // throws, then "755" and "001" match.
            try {
                String afterD = trimmedCode.substring(index + 1, index + 4);
                String beforeD = trimmedCode.substring(index - 4, index);
                if (beforeD.matches("\\d{4}") && afterD.matches("\\d{3}")) {
                    return true;
                }
            } catch (Exception e) {
                Log.e(TAG, "contanisAgentPoint : exception -->" + e);
            }
            try {
                String afterD = trimmedCode.substring(index + 1, index + 4);
                String beforeD = trimmedCode.substring(index - 3, index);
                if (afterD.matches("\\d{3}") && beforeD.matches("\\d{3}")) {
                    return true;
                }
            } catch (Exception e) {
                Log.e(TAG, "contanisAgentPoint : exception -->" + e);
            }
        }

        return false;
    }

    /**
     * Whole-string match of three or four digits, a D, then three digits: "755D001" and "7551D001"
     * match, "755D0011" does not; null or empty is false.
     */
    public static boolean isAgentPoint(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        Pattern p = Pattern.compile("\\d{3,4}D\\d{3}");
        Matcher m = p.matcher(code);
        return m.matches();
    }

    /**
     * 投递之前判断是否需要拦截
     */
    public static void tryDeliveryInterupt(final BaseActivity context, final RlsWaybillBean rlsWaybillBean, final int uiScene, final InterceptUtils.ICallBack callBack) {
        // Remote switch values 0, 1 and 2 map to TYPE_CLOSE, TYPE_INTERCEPT_NORMAL and
        // TYPE_INTERCEPT_FORCE; rlsWaybillBean must be non-null because it is read here without a
        // check.
        int interceptType = CheckOpenUtils.getInstance().getLocalSendWaybillsSwitchV1();
        boolean sameDept = isSameDept(rlsWaybillBean);
        final DeliveryInterceptInfo deliveryInterceptInfo = rlsWaybillBean.getDeliveryInterceptInfo();
        // A same-dept waybill with the same-dept switch on is forced, whatever the remote switch
        // says.
        if (deliveryInterceptInfo != null && CheckOpenUtils.getInstance().getDeliverySameDeptSwitch() && sameDept) {
            interceptType = TYPE_INTERCEPT_FORCE;
        }
        // Each pass-through exit calls back with three false flags and the constant 9, the same
        // arguments used for every pass in this method.
        if (interceptType == TYPE_CLOSE || (deliveryInterceptInfo == null || !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DELIVERY, uiScene))) {
            callBack.extranBean(rlsWaybillBean, false, false, false, uiScene, 9);
            return;
        }

        // The info comes from an earlier getDeliveryInterceptInfo call stored on the waybill; a
        // TYPE_NORMAL verdict skips the dialog.
        if (TextUtils.equals(deliveryInterceptInfo.getInterceptType(), DeliveryInterceptUtils.TYPE_NORMAL)) {
            callBack.extranBean(rlsWaybillBean, false, false, false, uiScene, 9);
            return;
        }

        //目的区域在当前可操作区域内可以投递
        if (rlsWaybillBean.getNumberBean() == null) {
            callBack.extranBean(rlsWaybillBean, false, false, false, uiScene, 9);
            return;
        }

        // A missing or finishing activity cannot host a dialog, so the waybill passes.
        if (context == null || context.isFinishing()) {
            callBack.extranBean(rlsWaybillBean, false, false, false, uiScene, 9);
            return;
        }
        // The dialog is considered only when the destination dept is in the user's dept list,
        // equals the user's org, or the same-dept rule holds; other destinations pass at the else
        // branch.
        if (CGDeptInfoUtils.getInstance().isDestCodeInDept(rlsWaybillBean.getNumberBean().getDeptCode()) ||
                TextUtils.equals(rlsWaybillBean.getNumberBean().getDeptCode(), UserInfo.getOrgCode()) ||
                (CheckOpenUtils.getInstance().getDeliverySameDeptSwitch() && sameDept)) {
            context.hideLoadingDialog();
            // If a previous dialog is still showing, nothing is shown and no callback is made for
            // this waybill.
            if (selfDispatchDialog == null || !selfDispatchDialog.isShowing()) {
                String rightString = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
                String leftString = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
                // The message depends on both uiScene and interceptType; scenes not listed below,
                // or a type other than 1 or 2, keep an empty message.
                String content = "";
                if (uiScene == 2) {
                    if (interceptType == TYPE_INTERCEPT_NORMAL) {
                        content = UiUtils.getString(R.string.delivery_build_unit_dialog_content);
                    } else if (interceptType == TYPE_INTERCEPT_FORCE) {
                        content = UiUtils.getString(R.string.delivery_build_unit_dialog_content_force);
                    }
                } else if (uiScene == 4 || uiScene == 18) {
                    if (interceptType == TYPE_INTERCEPT_NORMAL) {
                        content = UiUtils.getString(R.string.delivery_vehicle_load_dialog_content);
                    } else if (interceptType == TYPE_INTERCEPT_FORCE) {
                        content = UiUtils.getString(R.string.delivery_vehicle_load_dialog_content_force);
                    }
                } else if (uiScene == 14 || uiScene == 10) {
                    if (interceptType == TYPE_INTERCEPT_NORMAL) {
                        content = UiUtils.getString(R.string.delivery_build_virtual_container_dialog_content);
                    } else if (interceptType == TYPE_INTERCEPT_FORCE) {
                        content = UiUtils.getString(R.string.delivery_build_virtual_container_dialog_content_force);
                    }
                } else if (uiScene == 25) {
                    if (interceptType == TYPE_INTERCEPT_NORMAL) {
                        content = UiUtils.getString(R.string.delivery_build_cage_dialog_content);
                    } else if (interceptType == TYPE_INTERCEPT_FORCE) {
                        content = UiUtils.getString(R.string.delivery_build_cage_dialog_content_force);
                    }
                }
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                // Reports that the dialog was shown, tagged with the activity's simple class name
                // as the scene.
                issInterceptSelf(rlsWaybillBean, "showInterceptDialog", context.getClass().getSimpleName());
                if (rlsWaybillBean.getDeliveryInterceptInfo() != null) {
                    // Flags on the waybill's own info object that the dialog was shown.
                    rlsWaybillBean.getDeliveryInterceptInfo().setShowDialog(true);
                }
                if (interceptType == TYPE_INTERCEPT_NORMAL) {
                    // Normal mode: button 1 calls back with only the second flag true; the other
                    // button records an "intercept" event and calls back with the first two flags
                    // true.
                    selfDispatchDialog = new TwoButtonDialog(context, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int viewId, Dialog dialog) {
                            if (viewId == 1) {
                                callBack.extranBean(rlsWaybillBean, false, true, false, uiScene, 9);
                            } else {
                                issInterceptSelf(rlsWaybillBean, "intercept", context.getClass().getSimpleName());
                                callBack.extranBean(rlsWaybillBean, true, true, false, uiScene, 9);
                            }
                        }
                    }, null, content, false, rightString, leftString);
                } else if (interceptType == TYPE_INTERCEPT_FORCE) {
                    // Force mode reacts only to button 1, which records the intercept and calls
                    // back with all three flags true; the other button makes no callback.
                    selfDispatchDialog = new TwoButtonDialog(context, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int viewId, Dialog dialog) {
                            if (viewId == 1) {
                                issInterceptSelf(rlsWaybillBean, "intercept", context.getClass().getSimpleName());
                                callBack.extranBean(rlsWaybillBean, true, true, true, uiScene, 9);
                            }
                        }
                    }, null, content, true, rightString, leftString);
                }
            }
        } else {
            callBack.extranBean(rlsWaybillBean, false, false, false, uiScene, 9);
        }

    }

    /**
     * 上报投递拦截埋点
     */
    private static void issInterceptSelf(RlsWaybillBean rlsWaybillBean, String operator, String intercept_scene) {
        // waybill_no needs getNumberBean() non-null; every caller reaches this point only after
        // that check in tryDeliveryInterupt.
        Map<String, String> serviceParam = new HashMap<>();
        serviceParam.put("operator_dept", UserInfo.getDeptCode());
        serviceParam.put("operator_no", UserInfo.getEmpCode());
        serviceParam.put("operator_city", UserInfo.getCityCode());
        serviceParam.put("waybill_no", rlsWaybillBean.getNumberBean().getWaybill());
        serviceParam.put("intercept_type", operator);
        serviceParam.put("intercept_scene", intercept_scene);
        // Sent under event id iss_intercept_self_1, with intercept_type set to
        // "showInterceptDialog" or "intercept" by the callers.
        SfGatherUtils.trackEvent("iss_intercept_self_1", "DeliveryIntercept", "DeliveryIntercept", serviceParam);
    }
}
