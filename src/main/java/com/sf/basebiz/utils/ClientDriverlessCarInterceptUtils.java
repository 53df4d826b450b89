/*
 * Detects the offline driverless-car intercept on a waybill and, when the server switch and the
 * scan scene allow it, stops the scan with a sound and a dialog before reporting through the
 * callback. tryClientDriverlessCarIntercept first looks for an online intercept with the same
 * code. Only when there is none does it rebuild the shared static driverlessCarInfo from the
 * waybill's offline intercept list through getClientDriverlessCarInfo, which also formats the time
 * window. The switch value then picks no interception (1), a forced single-button stop (2) or a
 * two-button choice (any other value), and every reported result carries reason 86.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ClientDriverlessCarInfo;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.DateUtil;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

public class ClientDriverlessCarInterceptUtils {

    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_INTERCEPT = "1";

    public static final String CODE_SCHOOL_CAR = "driverlessCar"; //校园用车离线拦截code
    public static final String TYPE_SCHOOL_CAR = "clientVoiceType";
    /**
     * Shared result of the latest getClientDriverlessCarInfo call. It is replaced on every call
     * and read by tryClientDriverlessCarIntercept and getDriverlessCarInfo.
     */
    private static ClientDriverlessCarInfo driverlessCarInfo;

    /**
     * Prompt currently on screen, if any. It stops a second prompt from being stacked and is
     * cleared by its own dismiss listener.
     */
    private static TwoButtonDialog mClientDialog;

    /**
     * Always replaces driverlessCarInfo with a new object. A null or empty list, or one with no
     * matching entry, gives TYPE_NORMAL. Otherwise the result is TYPE_INTERCEPT with the first
     * match's content, attribute1 and formatted time window.
     */
    public static void getClientDriverlessCarInfo(List<InterceptBean> waybillList) {

        driverlessCarInfo = new ClientDriverlessCarInfo();
        if(waybillList == null || waybillList.isEmpty()) {
            driverlessCarInfo.setInterceptType(TYPE_NORMAL);
            return;
        }

        InterceptBean mInterceptBean = null;
        int size = waybillList.size();
        for(int i = 0; i <size; i++) {
            // Both the type and the code must match, and the first match wins.
            if(TextUtils.equals(waybillList.get(i).getType(), TYPE_SCHOOL_CAR) &&
                    TextUtils.equals(waybillList.get(i).getCode(), CODE_SCHOOL_CAR)) {
                mInterceptBean = waybillList.get(i);
                break;
            }
        }

        if(mInterceptBean == null) {
            driverlessCarInfo.setInterceptType(TYPE_NORMAL);
            return;
        }

        driverlessCarInfo.setInterceptType(TYPE_INTERCEPT);
        driverlessCarInfo.setContent(mInterceptBean.getContent());
        driverlessCarInfo.setAttribute(mInterceptBean.getAttribute1());
        driverlessCarInfo.setAttribute2(getFormatTime(mInterceptBean));
        setDriverlessCarInfo(driverlessCarInfo);

    }

    /**
     * Turns attribute2 of the form "start,end", two numeric strings, into "start-end" using two
     * date patterns. Any other shape falls back to the entry's content.
     */
    private static String getFormatTime(InterceptBean mInterceptBean) {

        if(TextUtils.isEmpty(mInterceptBean.getAttribute2()) ||
                !mInterceptBean.getAttribute2().contains(",")) {
            return mInterceptBean.getContent();
        }

        // Limit -1 keeps empty parts, so "123," gives two parts with an empty end, which the check
        // below rejects, and "1,2,3" gives three parts, which are rejected here.
        String[] timeStamp = mInterceptBean.getAttribute2().split(",", -1);
        if(timeStamp.length != 2) {
            return mInterceptBean.getContent();
        }

        String startDate = timeStamp[0];
        String endDate = timeStamp[1];

        if(TextUtils.isEmpty(startDate) ||
                TextUtils.isEmpty(endDate) ||
                !com.sf.basebiz.rule.WayBillUtils.isNumeric(startDate) ||
                !com.sf.basebiz.rule.WayBillUtils.isNumeric(endDate)) {
            return mInterceptBean.getContent();
        }

        long startTime = Long.parseLong(startDate);
        long endTime = Long.parseLong(endDate);
        // The start and end use different patterns (getDateFormat20 and getDateFormat7) and are
        // joined by "-".
        return DateUtil.getTime(startTime, DateUtil.getDateFormat20()) + "-"
                + DateUtil.getTime(endTime, DateUtil.getDateFormat7());
    }

    /**
     * Reports at once through the callback when no interception applies, and otherwise from the
     * dialog's button click. When the activity is null or finishing, or a prompt is already open,
     * it returns without reporting at all.
     */
    public static void tryClientDriverlessCarIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene, InterceptUtils.ICallBack callBack) {
        // An online intercept with code CODE_SCHOOL_CAR takes precedence. The offline info is then
        // not rebuilt and the check passes through the else branch.
        boolean hasOnlineBean = checkHasOnlineBean(waybillBean);
        if(!hasOnlineBean) {
            getClientDriverlessCarInfo(waybillBean.getIntercepts());
        }

        // Switch value 1 turns interception off, 2 forces a send-back, and any other value lets
        // the operator choose.
        int result = CheckOpenUtils.getInstance().getDriverlessCarInterceptSwitch();
        if (!hasOnlineBean &&
                result != 1 && driverlessCarInfo != null
                && InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DRIVERLESS_CAR_INTERCEPT, typeScene)) {
            // A waybill without the offline entry passes: not sent back, no dialog to close, scan
            // kept open.
            if (TextUtils.equals(driverlessCarInfo.getInterceptType(), TYPE_NORMAL)) {
                callBack.extranBean(waybillBean, false, false, false, typeScene, 86);
                return;
            }

            if (activity == null || activity.isFinishing()) return;
            activity.hideLoadingDialog();
            // Returns without a callback, so the click on the prompt already showing is what
            // reports the result.
            if (mClientDialog != null && mClientDialog.isShowing()) {
                return;
            }

            // The format receives the formatted time window first and attribute1 second.
            String content = String.format(UiUtils.getString(R.string.driverless_car_content),
                    driverlessCarInfo.getAttribute2(), driverlessCarInfo.getAttribute());
            SoundManager.playSoundByMedia(R.raw.error);
            if (result == 2) {
                mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        // Forced mode: the only button sends the waybill back and closes the scan.
                        callBack.extranBean(waybillBean, true, true, true, typeScene, 86);
                    }
                }, content, true);
            } else {
                mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        // Button 1 lets the waybill continue with isBack false, and any other
                        // button sends it back. The scan stays open in both cases.
                        callBack.extranBean(waybillBean, which != 1, true, false, typeScene, 86);
                    }
                }, content, false);
            }
            mClientDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The identity check means dismissing an older dialog never clears a newer one
                    // that is already stored in the field.
                    if (mClientDialog == dialog) {
                        mClientDialog = null;
                    }
                }
            });
        } else {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 86);
        }
    }

    /**
     * True when any non-null online bean has code CODE_SCHOOL_CAR. A null waybill, or a null or
     * empty list, gives false.
     */
    private static boolean checkHasOnlineBean(RlsWaybillBean waybillDetailBean) {
        if(waybillDetailBean == null || waybillDetailBean.getBeanList() == null ||
                waybillDetailBean.getBeanList().isEmpty()) {
            return false;
        }

        for(InterceptOnlineBean mInterceptOnlineBean : waybillDetailBean.getBeanList()) {
            if(mInterceptOnlineBean != null && TextUtils.equals(mInterceptOnlineBean.getCode(), CODE_SCHOOL_CAR)) {
                return true;
            }
        }
        return false;
    }

    public static ClientDriverlessCarInfo getDriverlessCarInfo() {
        return driverlessCarInfo;
    }

    public static void setDriverlessCarInfo(ClientDriverlessCarInfo driverlessCarInfo) {
        ClientDriverlessCarInterceptUtils.driverlessCarInfo = driverlessCarInfo;
    }
}
