/*
 * Decides whether the current employee may work, and drives the approval request when they may
 * not. checkWorkState posts the user's department, department type, role and employee code, then
 * maps the returned authority flag and audit state onto CheckCallBack. The two states that need
 * the user's choice open a dialog through showDlg instead of answering at once. The apply button
 * in that dialog calls applyForWork, whose answer goes to the same callback, and the other button
 * reports no authority.
 */
package com.sf.leafnet.utils;

import android.app.Dialog;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.WorkStateInfoBean;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

/**
 * 检查工作状态
 */

public class CheckWorkStateUtils {

    /**
     * Static so that a later showDlg can find and dismiss the dialog shown by an earlier call.
     */
    private static TwoButtonDialog mCommonDlg;

    private CheckWorkStateUtils() {
    }

    public interface CheckCallBack {
        void onResult(boolean hasAuthority, String tip, BaseException exception);
    }

    /**
     * 检查审批状态
     */
    public static void checkWorkState(final BaseActivity activity, final CheckCallBack callBack) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("deptCode", UserInfo.getOrgCode());
        map.put("deptType", UserInfo.getDeptProperty());
        map.put("empCode", UserInfo.getEmpCode());
        map.put("role", UserInfo.getEmpPosition());

        String queryOperateAuthorityUrl = BuildConfigUtils.getBuildUnitUrl() + "deptCodeAndDistributeCode/queryOperateAuthority";
        ComRequestManager.sendPostHttpRequest(queryOperateAuthorityUrl, map, new ICallBack2() {
            @Override
            public void onSuccess(int i, Object o) {
                WorkStateInfoBean infoBean;
                try {
                    // A failed conversion reports no authority with the ask-fail tip and stops; a
                    // null bean is handled the same way just below.
                    infoBean = o != null ? GsonUtil.obj2Bean(o, WorkStateInfoBean.class) : null;
                } catch (Exception e) {
                    Log.e("MainAppTag", "checkWorkState() success but exception e: " + e);
                    if (callBack != null) {
                        callBack.onResult(false, UiUtils.getString(R.string.work_state_ask_fail), null);
                    }
                    return;
                }

                // Past this check both infoBean and callBack are non-null, so the branches below
                // call callBack directly.
                if (infoBean == null || callBack == null) {
                    if (callBack != null) {
                        callBack.onResult(false, UiUtils.getString(R.string.work_state_ask_fail), null);
                    }
                    return;
                }

                // A null authority flag counts as false. The audit state then decides: 1 gives no
                // authority with the waiting tip, 2 gives authority, 3 opens the rejected dialog,
                // and any other value or null opens the not-yet-applied dialog. For example, an
                // authority flag of false with audit state 2 still reports true.
                if (infoBean.getHasAuthority() != null && infoBean.getHasAuthority()) {
                    //有工作权限
                    callBack.onResult(true, null, null);
                } else {
                    //如果没有工作权限，需要走审批流程
                    if (infoBean.getAuditState() != null) {
                        if (infoBean.getAuditState() == 1) {
                            //提交审核中
                            callBack.onResult(false, UiUtils.getString(R.string.work_state_wait_for_auditing), null);
                        } else if (infoBean.getAuditState() == 2) {
                            //申请成功
                            callBack.onResult(true, null, null);
                        } else if (infoBean.getAuditState() == 3) {
                            //申请失败
                            showDlg(activity, callBack, String.format(UiUtils.getString(R.string.work_state_rest_and_ask_rejected, UserInfo.getEmpCode())));
                        } else {
                            //未提交申请
                            showDlg(activity, callBack, String.format(UiUtils.getString(R.string.work_state_rest_without_ask, UserInfo.getEmpCode())));
                        }
                    } else {
                        //未提交申请
                        showDlg(activity, callBack, String.format(UiUtils.getString(R.string.work_state_rest_without_ask, UserInfo.getEmpCode())));
                    }
                }
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                if (callBack != null) {
                    // A request failure reports hasAuthority true together with the exception, so
                    // a caller reading only the flag sees authority granted; the exception is the
                    // only sign that the check did not complete.
                    callBack.onResult(true, null, new BaseException(errorCode, errorMsg));
                }
            }

            @Override
            public void onSuccess(int i, List<ExtraBean> list, Object o) {
            }
        });
    }

    /**
     * 申请审批
     */
    public static void applyForWork(final CheckCallBack callBack) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("deptCode", UserInfo.getOrgCode());
        map.put("empCode", UserInfo.getEmpCode());

        String queryOperateAuthorityUrl = BuildConfigUtils.getBuildUnitUrl() + "deptCodeAndDistributeCode/createApprovalProcess";
        ComRequestManager.sendPostHttpRequest(queryOperateAuthorityUrl, map, new ICallBack2() {
            @Override
            public void onSuccess(int i, Object o) {
                boolean hasAuthority;
                try {
                    // The reply must be a Boolean: any other object throws on the cast and reports
                    // the ask-fail tip, and a null reply counts as false.
                    hasAuthority = o != null && (boolean) o;
                } catch (Exception e) {
                    Log.e("MainAppTag", "applyForWork() success but exception e: " + e);
                    callBack.onResult(false, UiUtils.getString(R.string.work_state_ask_fail), null);
                    return;
                }
                // Both branches report hasAuthority false; a true reply only switches the tip to
                // the submitted-for-audit message.
                if (hasAuthority) {
                    callBack.onResult(false, UiUtils.getString(R.string.work_state_sumbit_auditing), null);
                } else {
                    callBack.onResult(false, UiUtils.getString(R.string.work_state_ask_fail), null);
                }
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                if (callBack != null) {
                    // As in checkWorkState, a request failure reports true along with the
                    // exception.
                    callBack.onResult(true, null, new BaseException(errorCode, errorMsg));
                }
            }

            @Override
            public void onSuccess(int i, List<ExtraBean> list, Object o) {
            }
        });
    }

    /**
     * Runs through UiUtils.postTaskSafely and does nothing if the activity is null or finishing,
     * in which case the callback is never called for this check.
     */
    public static void showDlg(final BaseActivity activity, final CheckCallBack callBack, final String content) {
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    Log.i("CheckWorkStateUtils", " showDlg isFinishing ");
                    return;
                }

                // Only one prompt is kept: a visible earlier dialog is dismissed before the field
                // is overwritten.
                if (mCommonDlg != null && mCommonDlg.isShowing()) {
                    mCommonDlg.dismiss();
                }

                String takeRest = UiUtils.getString(R.string.work_state_take_rest);
                String askOpt = UiUtils.getString(R.string.work_state_ask_opt);
                mCommonDlg = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        // 1: apply-for-work button
                        if (id == 1) {
                            applyForWork(callBack);
                        } else {
                            // Any other button id reports no authority, with no tip and no
                            // exception.
                            callBack.onResult(false, null, null);
                        }
                    }
                }, UiUtils.getString(R.string.dialog_tip), content, false, askOpt, takeRest);
            }
        });
    }
}
