/*
 * Turns a waybill's intercept list into a ClientVoiceInfo and acts on it. getVoiceInfo picks the
 * CODE_TIME_ICWT entry, and onChangeTime grades it using the remote switch, the batch window or
 * start time, and the current clock. tryIntraCityChangeTimeInterrupt then either calls back at
 * once or hands off to intraCityChangeTime, which plays a sound and shows a toast or a dialog
 * before calling back. The static mClientVoiceDialog is shared by every call.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ClientVoiceInfo;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Intercept types are string codes compared with TextUtils.equals. getVoiceInfo sets "0" or "1".
 * The non-batch branch of onChangeTime sets "2" or "3", and its batch branch sets "22" or "4". A
 * "1" that reaches intraCityChangeTime matches none of its display branches and ends in the plain
 * callback.
 */
public class IntraCityChangeTimeUtils {

    /**
     * 客户时效变更拦截code
     */
    public static final String CODE_TIME_ICWT = "gpaisong_icwt";

    /**
     * 无时效拦截
     */
    public static final String TYPE_NORMAL = "0";
    /**
     * 拦截
     */
    public static final String TYPE_INTERCEPT = "1";
    /**
     * 强拦截
     */
    public static final String TYPE_STRONG_INTERCEPT = "2";
    /**
     * toast提示
     */
    public static final String TYPE_TOAST_INTERCEPT = "3";
    /**
     * 强拦今时
     */
    public static final String TYPE_STRONG_INTERCEPT_TODAY = "22";
    /**
     * 吐司拦今时
     */
    public static final String TYPE_TOAST_INTERCEPT_TODAY = "4";

    /**
     * Compared with equals against the whole batch attribute, while PICKUP_BATCH is only tested as
     * a suffix.
     */
    private static String BATCH_01D = "01D";

    private static String PICKUP_BATCH = "P";

    public static final int MAX_TIME_SECTION = 2;

    private static String TAG = "ChangeTimeUtils";

    //客户改时效项目总开关
    public static boolean icwtChangeDeliveryTime;

    /**
     * Static and shared across activities; each strong intercept dismisses any showing instance
     * and replaces it with one bound to the current activity.
     */
    private static TwoButtonDialog mClientVoiceDialog;

    /**
     * Never returns null. A null or empty list, or one with no CODE_TIME_ICWT entry, yields
     * TYPE_NORMAL. Otherwise the first matching entry wins and later duplicates are ignored.
     */
    private static ClientVoiceInfo getVoiceInfo(List<InterceptBean> beans) {
        ClientVoiceInfo clientVoiceInfo = new ClientVoiceInfo();
        if (beans == null || beans.isEmpty()) {
            clientVoiceInfo.setInterceptType(TYPE_NORMAL);
            return clientVoiceInfo;
        }
        InterceptBean changeTime = null;
        for (int i = 0; i < beans.size(); i++) {
            if (TextUtils.equals(beans.get(i).getCode(), CODE_TIME_ICWT)) {
                changeTime = beans.get(i);
                break;
            }
        }
        if (changeTime == null) {
            clientVoiceInfo.setInterceptType(TYPE_NORMAL);
            return clientVoiceInfo;
        }
        // The raw type and content are kept because the dialog click handler re-parses the
        // original content after getContent() has been replaced by display text.
        clientVoiceInfo.setOriginalType(changeTime.getType());
        clientVoiceInfo.setOriginalContent(changeTime.getContent());
        clientVoiceInfo.setInterceptType(TYPE_INTERCEPT);
        String content = changeTime.getContent();
        if (!TextUtils.isEmpty(changeTime.getContent())) {
            // Only content longer than 20 characters is graded; shorter or empty content keeps
            // TYPE_INTERCEPT. attribute1 and attribute2 are passed as the batch code and the batch
            // window.
            if (changeTime.getContent().length() > 20) {
                onChangeTime(clientVoiceInfo, content, changeTime.getAttribute1(), changeTime.getAttribute2());
            }
        }
        clientVoiceInfo.setContent(content);
        clientVoiceInfo.setCode(changeTime.getCode());
        return clientVoiceInfo;
    }

    /**
     * Splits listContent into characters 0–18 and everything from index 20, skipping index 19. For
     * 39 characters, the start is chars 0–18 and the end is chars 20–38. Every exit sets the
     * intercept type.
     */
    private static void onChangeTime(ClientVoiceInfo clientVoiceInfo, String listContent, String batch, String batchContent) {
        String onTimeStr = listContent.substring(0, 19);
        String timeEndStr = listContent.substring(20);
        long onTime = DateUtil.getTimeForFormat(onTimeStr, DateUtil.getDateFormat1());
        long endTime = DateUtil.getTimeForFormat(timeEndStr, DateUtil.getDateFormat1());
        //当前系统时间
        long currentDate = DateUtil.getCurrentTime();
        // The times are parsed first, but with the switch off the result is TYPE_NORMAL whatever
        // they are.
        if (!CheckOpenUtils.getInstance().getIntraCityChangeTimeSwitch()) {
            clientVoiceInfo.setInterceptType(TYPE_NORMAL);
            return;
        }
        // A non-blank batch window takes priority; onTime is used only when it is blank.
        if (StringUtil.isNotBlank(batchContent)) {
            if (StringUtil.isNotBlank(batch)) {
                if (batch.endsWith(PICKUP_BATCH)) {
                    clientVoiceInfo.setInterceptType(TYPE_NORMAL);
                    return;
                }
            }
            // The raw window is saved before it is validated, so an unparsable window is still
            // stored even though the type falls back to TYPE_NORMAL.
            clientVoiceInfo.setBatchContent(batchContent);
            long batchStartTime = getBatchStartTime(batchContent);
            long batchEndTime = getBatchEndTime(batchContent);
            if (batchStartTime == -1 || batchEndTime == -1) {
                clientVoiceInfo.setInterceptType(TYPE_NORMAL);
                Log.e(TAG, "onChangeTime:batch format error.");
                return;
            }
            // Before the window opens, BATCH_01D gets a toast and any other batch gets the strong
            // dialog; once it has opened, every batch gets a toast. Example: window "1000,2000" at
            // time 500 gives "4" for batch "01D" and "22" for batch "X".
            if (currentDate < batchStartTime) {
                if (TextUtils.equals(BATCH_01D, batch)) {
                    //toast提示
                    clientVoiceInfo.setInterceptType(TYPE_TOAST_INTERCEPT_TODAY);
                } else {
                    //拦今时
                    clientVoiceInfo.setInterceptType(TYPE_STRONG_INTERCEPT_TODAY);
                }
            } else {
                //toast提示
                clientVoiceInfo.setInterceptType(TYPE_TOAST_INTERCEPT_TODAY);
            }
        } else {
            // Strong dialog before the parsed start time, toast at or after it.
            if (currentDate < onTime) {
                //强拦截
                clientVoiceInfo.setInterceptType(TYPE_STRONG_INTERCEPT);
            } else {
                //toast提示
                clientVoiceInfo.setInterceptType(TYPE_TOAST_INTERCEPT);
            }
        }
    }

    /**
     * Returns the first number of a "start,end" window, or -1 when the string is blank, does not
     * split into exactly two parts, or either part fails StringUtil.isDigital. "1000,2000" gives
     * 1000; "1000" gives -1.
     */
    private static long getBatchStartTime(String batchContent) {
        if (StringUtil.isNotBlank(batchContent)) {
            String[] splits = batchContent.split(",");
            if (splits.length == 2 && StringUtil.isDigital(splits[0]) && StringUtil.isDigital(splits[1])) {
                return Long.parseLong(splits[0]);
            }
        }
        return -1;
    }

    /**
     * Same validation, second number: "1000,2000" gives 2000. Callers check both results for -1
     * before using either.
     */
    private static long getBatchEndTime(String batchContent) {
        if (StringUtil.isNotBlank(batchContent)) {
            String[] splits = batchContent.split(",");
            if (splits.length == 2 && StringUtil.isDigital(splits[0]) && StringUtil.isDigital(splits[1])) {
                return Long.parseLong(splits[1]);
            }
        }
        return -1;
    }

    /**
     * Compares calendar days by formatting both instants as yyyy-MM-dd in the default time zone.
     */
    public static boolean isToday(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = sdf.format(new Date());
        String startDate = sdf.format(new Date(time));
        if (TextUtils.equals(startDate, today)) {
            return true;
        }
        return false;
    }


    /**
     * 客户改时效拦截
     */
    public static void tryIntraCityChangeTimeInterrupt(BaseActivity activity, RlsWaybillBean bean, int typeScene, InterceptUtils.ICallBack callBack) {
        // A null or empty intercept list comes back as TYPE_NORMAL, and the waybill passes with
        // result 0.
        ClientVoiceInfo clientVoiceInfo = getVoiceInfo(bean.getIntercepts());
        if (clientVoiceInfo == null || TextUtils.equals(clientVoiceInfo.getInterceptType(), TYPE_NORMAL)) {// type为null，认为是正常，不拦截
            callBack.extranBean(bean, false, false, false, typeScene, 0);
            return;
        }
        // A CODE_TIME_ICWT intercept outside the scenes configured for TYPE_INTRA_CITY_CHANGE_TIME
        // is skipped with result 68 rather than 0.
        if (TextUtils.equals(clientVoiceInfo.getCode(), CODE_TIME_ICWT) && !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_INTRA_CITY_CHANGE_TIME, typeScene)) {
            callBack.extranBean(bean, false, false, false, typeScene, 68);
        } else {
            // With a null or finishing activity nothing is shown and no callback is made.
            if (activity != null && !activity.isFinishing()) {
                activity.hideLoadingDialog();
                intraCityChangeTime(activity, bean, typeScene, callBack, clientVoiceInfo);
            }
        }
    }

    /**
     * 同城时效变更
     */
    private static void intraCityChangeTime(BaseActivity activity, RlsWaybillBean bean, int typeScene, InterceptUtils.ICallBack callBack,
                                            ClientVoiceInfo clientVoiceInfo) {
        // Every branch calls back with result 68; the strong branch does so only after a dialog
        // click or on an exception.
        if (TextUtils.equals(clientVoiceInfo.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(bean, false, false, false, typeScene, 68);
        } else if (TextUtils.equals(clientVoiceInfo.getInterceptType(), TYPE_TOAST_INTERCEPT) || TextUtils.equals(clientVoiceInfo.getInterceptType(), TYPE_TOAST_INTERCEPT_TODAY)) {//吐司提醒
            SoundManager.playSoundByMedia(R.raw.yggpssj, true);
            // The generic text wraps the stored content. For TYPE_TOAST_INTERCEPT_TODAY it is
            // replaced by the batch window formatted with getDateFormat7, but only if both ends
            // parse.
            String content = String.format(UiUtils.getString(R.string.client_voice_time_dispatch_toast), clientVoiceInfo.getContent());
            if (TextUtils.equals(clientVoiceInfo.getInterceptType(), TYPE_TOAST_INTERCEPT_TODAY)) {
                long batchStart = getBatchStartTime(clientVoiceInfo.getBatchContent());
                long batchEnd = getBatchEndTime(clientVoiceInfo.getBatchContent());
                if (batchStart != -1 && batchEnd != -1) {
                    content = String.format(UiUtils.getString(R.string.client_voice_time_toast_today)
                            , DateUtil.getTime(batchStart, DateUtil.getDateFormat7()), DateUtil.getTime(batchEnd, DateUtil.getDateFormat7()));
                }
            }
            clientVoiceInfo.setTitleContent(UiUtils.getString(R.string.unusual_dialog_title));
            clientVoiceInfo.setContent(content);
            ToastUtil.showToast(clientVoiceInfo.getContent());
            callBack.extranBean(bean, false, true, false, typeScene, 68);
        } else if (TextUtils.equals(clientVoiceInfo.getInterceptType(), TYPE_STRONG_INTERCEPT) || TextUtils.equals(clientVoiceInfo.getInterceptType(), TYPE_STRONG_INTERCEPT_TODAY)) {//强拦截
            try {
                SoundManager.playSoundByMedia(R.raw.yggpssj, true);
                String content = String.format(UiUtils.getString(R.string.client_voice_time_dialog_strong_content, clientVoiceInfo.getContent()));
                if (TextUtils.equals(clientVoiceInfo.getInterceptType(), TYPE_STRONG_INTERCEPT_TODAY)) {
                    long batchStart = getBatchStartTime(clientVoiceInfo.getBatchContent());
                    long batchEnd = getBatchEndTime(clientVoiceInfo.getBatchContent());
                    if (batchStart != -1 && batchEnd != -1) {
                        content = String.format(UiUtils.getString(R.string.client_voice_time_dialog_strong_today)
                                , DateUtil.getTime(batchStart, DateUtil.getDateFormat7()), DateUtil.getTime(batchEnd, DateUtil.getDateFormat7()));
                    }
                }
                clientVoiceInfo.setContent(content);
                // Any showing dialog is dismissed so that a new dialog for this waybill is built
                // in its place.
                if (mClientVoiceDialog != null && mClientVoiceDialog.isShowing()) {
                    mClientVoiceDialog.dismiss();
                }
                if (mClientVoiceDialog == null || (!mClientVoiceDialog.isShowing())) {
                    clientVoiceInfo.setTitleContent(UiUtils.getString(R.string.unusual_dialog_title));
                    mClientVoiceDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dialog) {
                            // The handler ignores which button was pressed. It re-splits the
                            // original content at onChangeTime's offsets and sends the range, org
                            // code and destination department through NetCallHospitalUtils, then
                            // calls back with all flags true.
                            String startTime = clientVoiceInfo.getOriginalContent().substring(0, 19);
                            String endTime = clientVoiceInfo.getOriginalContent().substring(20);
                            Map<String, String> map = new HashMap<>();
                            map.put("startTime", startTime);
                            map.put("endTime", endTime);
                            map.put("hubCode", UserInfo.getOrgCode());
                            map.put("destDeptCode", bean.getNumberBean().getDeptCode());
                            NetCallHospitalUtils.getInstance().onCallHospital(bean.getNumberBean().getWaybill(), clientVoiceInfo.getCode(), String.valueOf(typeScene), clientVoiceInfo.getOriginalType(), map, activity);
                            callBack.extranBean(bean, true, true, true, typeScene, 68);
                        }
                    }, clientVoiceInfo.getTitleContent(), clientVoiceInfo.getContent(), true, UiUtils.getString(R.string.unusual_dialog_new_btn_text));
                }
            } catch (Exception e) {
                // Any failure building the message or dialog is logged, and the waybill continues
                // with the plain callback.
                Log.e(TAG, e.getMessage());
                callBack.extranBean(bean, false, false, false, typeScene, 68);
            }
        } else {
            callBack.extranBean(bean, false, false, false, typeScene, 68);
        }

    }

}
