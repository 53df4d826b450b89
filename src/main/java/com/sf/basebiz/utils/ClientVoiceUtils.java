/*
 * Turns a waybill's list of intercept entries into a single ClientVoiceInfo decision, then acts on
 * that decision during scanning with a sound, a toast or a TwoButtonDialog. Outcomes are reported
 * through the caller's ICallBack.extranBean. getVoiceInfo runs first. It picks one entry and sets
 * an intercept type string ("0" to "4" or "22"); for time-adjust entries, onChangeTime derives
 * that type from the stored window and the optional batch. Later, tryClientVoiceInterupt reads the
 * info back from the RlsWaybillBean, checks the scene code with InterceptSceneUtils, and
 * dispatches by code to time-send, door-service, time-adjust or address handling. All dialogs
 * share the static mClientVoiceDialog slot.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ClientVoiceInfo;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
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
 * @description: 客户语音拦截（地址、时间调整、定时派、上门服务）
 */
public class ClientVoiceUtils {

    private static final String TAG = "ClientVoiceUtils";
    //地址
    public static final String CODE_ADDRESS = "gziqu";

    //二次派件
    public static final String CODE_ADDRESS_SECOND = "gziqu_second";

    //时间调整
    public static final String CODE_TIME = "gpaisong";

    //定时派
    public static final String CODE_TYPE_TIME_SEND = "scheduledSend";

    //苹果定时派
    public static final String CODE_TYPE_TIME_SEND_APPLE = "apple_scheduledSend";

    //上门服务
    public static final String CODE_TYPE_DOOR_SERVICE = "door2doorService";

    //上门服务新规则
    public static final String CODE_TYPE_DOOR_SERVICE_NEW = "door2doorServiceNew";

    //处理信息
    public static final String VOICE_TYPE = "clientVoiceType";

    //偏好信息
    public static final String VOICE_PREFERENCE_TYPE = "clientPreferenceType";

    //弱拦截
    public static final String TYPE_INTERCEPT = "1";

    //强拦截
    public static final String TYPE_STRONG_INTERCEPT = "2";

    //不拦截
    public static final String TYPE_NORMAL = "0";

    //强客拦截当天使用
    public static final String TYPE_STRONG_INTERCEPT_TODAY = "22";

    //强客拦截Toast
    public static final String TYPE_TOAST_INTERCEPT = "3";

    //强客拦截Toast当天使用
    public static final String TYPE_TOAST_INTERCEPT_TODAY = "4";

    //最大时间段
    public static final int MAX_TIME_SECTION = 2;

    /**
     * Return values of isIntercept. TYPE_FORCE means the scheduled start is more than four hours
     * away; TYPE_NOT covers every other case, including bad input. tryClientVoiceInterupt compares
     * the result against TYPE_FORCE and TYPE_WEAK to pick its dialog.
     */
    private static final int TYPE_FORCE = 1;

    private static final int TYPE_WEAK = 2;

    private static final int TYPE_NOT = 3;

    /**
     * Resolved once, when the class is first initialised, rather than on each call. getVoiceInfo
     * copies it into every non-normal ClientVoiceInfo as the default dialog title.
     */
    public static final String CONTENT_TITLE = UiUtils.getString(R.string.voice_dialog_title);

    /**
     * One dialog reference shared by every call, since it is static. The address branch returns
     * early, with no callback, while it is showing. The strong time-adjust paths dismiss it before
     * building the next dialog.
     */
    private static TwoButtonDialog mClientVoiceDialog;

    //判断上门服务新的拦截是否是强拦截
    private static final String INTERCEPT_DOOR_SERVICE_NEW_FORCE = "2";

    /**
     * Compared with the content of a door2doorServiceNew entry. "1" shows the weak two-button
     * dialog, INTERCEPT_DOOR_SERVICE_NEW_FORCE ("2") shows the single-button dialog, and any other
     * content reports no intercept with scene type 13.
     */
    private static final String INTERCEPT_DOOR_SERVICE_NEW_WEAK = "1";

    /**
     * Compared with attribute1 in onChangeTime. When the current time is before the batch start,
     * an entry carrying this value gets the same-day toast type "4" instead of the same-day strong
     * type "22".
     */
    private static final String BATCH_01D = "01D";

    /**
     * build货架上面拦截是否弹出Dialog
     */
    public static boolean isBuildShelfIntercept = false;

    /**
     * Picks at most one entry and returns a ClientVoiceInfo whose interceptType is never left
     * unset. When no entry applies it is TYPE_NORMAL, with no code or content. Otherwise it holds
     * the entry's code, original type and content, plus display content built per code.
     */
    public static ClientVoiceInfo getVoiceInfo(List<InterceptBean> original) {
        ClientVoiceInfo info = new ClientVoiceInfo();
        // A null or empty list returns a normal-type info right away, so callers can always call
        // getInterceptType on the result.
        if (original == null || original.isEmpty()) {
            info.setInterceptType(TYPE_NORMAL);
            return info;
        }

        InterceptBean bean = null;
        int index = 0;
        int count = 0;
        // Counts entries whose type is VOICE_TYPE or VOICE_PREFERENCE_TYPE. index ends on the last
        // such entry, which is the one used when the count is exactly one.
        for (int i = 0; i < original.size(); i++) {
            if (TextUtils.equals(original.get(i).getType(), VOICE_TYPE)
                    || TextUtils.equals(original.get(i).getType(), VOICE_PREFERENCE_TYPE)) {
                index = i;
                count++;
            }
        }
        //如果有多条 优先取上门服务新规则 其次按开关取时间调整
        if (count > 1) {
            // With two or more matching entries, this search runs over the whole list, matching
            // type or not, and takes the first door2doorServiceNew code found.
            for (int i = 0; i < original.size(); i++) {
                if (TextUtils.equals(original.get(i).getCode(), CODE_TYPE_DOOR_SERVICE_NEW)) {
                    bean = original.get(i);
                    break;
                }
            }

            // Falls back to the first gpaisong entry only when the remote switch is on. Example:
            // entries with codes gziqu and gpaisong give count 2 and no door2doorServiceNew. With
            // the switch on the result is the gpaisong entry; with it off, bean stays null and the
            // result is TYPE_NORMAL.
            boolean exceptMoreClientSwitch = CheckOpenUtils.getInstance().getExceptMoreClientSwitch();
            if (bean == null && exceptMoreClientSwitch) {
                for (int i = 0; i < original.size(); i++) {
                    if (TextUtils.equals(original.get(i).getCode(), CODE_TIME)) {
                        bean = original.get(i);
                        break;
                    }
                }
            }

        } else if (count == 1) {
            bean = original.get(index);
        }

        //如果其他拦截都没有
        if (bean == null) {
            // Reached when no entry matched the two types, or when several matched but neither
            // preferred code was found.
            info.setInterceptType(TYPE_NORMAL);
            return info;
        }

        info.setOriginalType(bean.getType());
        info.setOriginalContent(bean.getContent());

        String content = "";
        //如果是地址拦截 并且开关打开
        if (isExceptEnable()
                && TextUtils.equals(bean.getCode(), CODE_ADDRESS)) {
            // Address entries become strong ("2") only when isExceptEnable holds. Every other code
            // starts as weak ("1"), and for gpaisong onChangeTime may still replace this.
            info.setInterceptType(TYPE_STRONG_INTERCEPT);
        } else {
            info.setInterceptType(TYPE_INTERCEPT);
        }
        info.setTitleContent(CONTENT_TITLE);
        // For gpaisong, the raw content is kept as display text. The type is recomputed only when
        // the content is longer than 20 characters, because onChangeTime cuts it at fixed offsets
        // 19 and 20. A shorter gpaisong content keeps type "1".
        if (TextUtils.equals(bean.getCode(), CODE_TIME)) {
            content = bean.getContent();
            if (!TextUtils.isEmpty(bean.getContent()) && bean.getContent().length() > 20) {
                onChangeTime(info, content, bean.getAttribute1(), bean.getAttribute2());
            }
        } else if (TextUtils.equals(bean.getCode(), CODE_ADDRESS) || TextUtils.equals(bean.getCode(), CODE_ADDRESS_SECOND)) {
            // Both address codes wrap the raw address in the voice_dialog_content_address format
            // string. The scheduled-send and door-service-new codes pass their content through
            // unchanged.
            content = String.format(UiUtils.getString(R.string.voice_dialog_content_address), bean.getContent());
        } else if (TextUtils.equals(bean.getCode(), CODE_TYPE_TIME_SEND) || TextUtils.equals(bean.getCode(), CODE_TYPE_TIME_SEND_APPLE)) {
            content = bean.getContent();
        } else if (TextUtils.equals(bean.getCode(), CODE_TYPE_DOOR_SERVICE_NEW)) {
            content = bean.getContent();
        }
        // Codes that match no branch above, door2doorService among them, leave content as the
        // empty string.
        info.setContent(content);
        info.setCode(bean.getCode());

        return info;
    }


    /**
     * Derives the intercept type for a time-adjust entry. If a batch string is present, the batch
     * window decides. Otherwise the window start parsed from the content decides: before the start
     * is strong "2", at or after it is toast "3".
     */
    private static void onChangeTime(ClientVoiceInfo info, String contentTam, String attribute1, String batchVal) {
        // Characters 0 to 18 are the start text, the character at index 19 is skipped as a
        // separator, and everything from index 20 on is the end text. Both are parsed with
        // DateUtil.getDateFormat1. The caller guarantees a length above 20, so neither substring
        // call throws.
        String start = contentTam.substring(0, 19);
        String end = contentTam.substring(20);
        long startTime = DateUtil.getTimeForFormat(start, DateUtil.getDateFormat1());
        long endTime = DateUtil.getTimeForFormat(end, DateUtil.getDateFormat1());
        long current = DateUtil.getCurrentTime();

        // The batch string is stored on the info before validation. clientChangeTime and
        // hkClientChangeTime later re-parse it from there to show batch times.
        if (StringUtil.isNotBlank(batchVal)) {
            info.setBatchContent(batchVal);
            //批次格式：开始时间戳,结束时间戳
            long batchStartTime = getBatchStartTime(batchVal);
            long batchEndTime = getBatchEndTime(batchVal);
            // A batch that does not parse into two numbers downgrades the whole entry to
            // TYPE_NORMAL, so no intercept is shown at all.
            if (batchStartTime == -1 || batchEndTime == -1) {
                info.setInterceptType(TYPE_NORMAL);
                Log.e(TAG, "onChangeTime:batch format error.");
                return;
            }

            // Before the batch start, "01D" entries get toast "4" and all others get strong "22".
            // At or after the batch start, every entry gets toast "4".
            if (current < batchStartTime) {
                if (TextUtils.equals(BATCH_01D, attribute1)) {
                    info.setInterceptType(TYPE_TOAST_INTERCEPT_TODAY);
                } else {
                    info.setInterceptType(TYPE_STRONG_INTERCEPT_TODAY);
                }
            } else {
                info.setInterceptType(TYPE_TOAST_INTERCEPT_TODAY);
            }
        } else {
            // Without a batch, the decision rests on the parsed start only. For example, a current
            // time one hour before startTime gives strong "2", and a current time after it gives
            // toast "3".
            if (current < startTime) {
                info.setInterceptType(TYPE_STRONG_INTERCEPT);
            } else {
                info.setInterceptType(TYPE_TOAST_INTERCEPT);
            }
        }
    }

    /**
     * Expects exactly "start,end", with both parts passing StringUtil.isDigital, and returns the
     * first part. For example, "100,200" gives 100, while "100", "100,abc" or a blank string give
     * -1. Because String.split drops trailing empty parts, "100,200," still yields two parts.
     */
    private static long getBatchStartTime(String batchInfo) {
        if (StringUtil.isNotBlank(batchInfo)) {
            String[] timeAry = batchInfo.split(",");
            if (timeAry.length == 2) {
                if (StringUtil.isDigital(timeAry[0])
                        && StringUtil.isDigital(timeAry[1])) {
                    return Long.parseLong(timeAry[0]);
                }
            }
        }
        return -1;
    }

    /**
     * Mirrors getBatchStartTime and returns the second part. With the same input, "100,200" gives
     * 200, and every case that fails there returns -1 here too.
     */
    private static long getBatchEndTime(String batchInfo) {
        if (StringUtil.isNotBlank(batchInfo)) {
            String[] timeAry = batchInfo.split(",");
            if (timeAry.length == 2) {
                if (StringUtil.isDigital(timeAry[0])
                        && StringUtil.isDigital(timeAry[1])) {
                    return Long.parseLong(timeAry[1]);
                }
            }
        }
        return -1;
    }

    /**
     * Compares the calendar day of the given epoch-millisecond time with today's, both formatted
     * as yyyy-MM-dd in the default time zone. The time of day is therefore ignored.
     */
    public static boolean isToday(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String todayConvert = format.format(new Date(time));
        String todayStr = format.format(new Date());
        return TextUtils.equals(todayConvert, todayStr);
    }

    /**
     * 是否开启特殊拦截开关
     */
    private static boolean isExceptEnable() {
        // Strong address interception needs the main remote switch on and
        // InterceptUtils.isProxyWarehouse false. Either condition failing leaves address entries
        // weak.
        boolean isExceptMainSwitch = CheckOpenUtils.getInstance().getExceptMainSwitch();
        return isExceptMainSwitch && !InterceptUtils.isProxyWarehouse;
    }

    /**
     * Maps a scheduled-send code to the scene type number that is passed both to
     * InterceptSceneUtils.isApplyScene and as the last callback argument. An unknown code gives
     * -1.
     */
    private static int getTimeSendInterceptType(String code) {
        if (TextUtils.equals(CODE_TYPE_TIME_SEND_APPLE, code)) {
            return 42;
        } else if (TextUtils.equals(CODE_TYPE_TIME_SEND, code)) {
            return 12;
        }
        return -1;
    }
    ///===客户语音拦截===///

    /**
     * 处理工单语音对象
     */
    public static void tryClientVoiceInterupt(final BaseActivity mContext,
                                              final RlsWaybillBean entity,
                                              final int interceptCallFrom,
                                              final InterceptUtils.ICallBack callBack
    ) {
        // Entry point during scanning. It reads the info that getVoiceInfo stored on the waybill
        // and ends in a callback, a toast or a dialog whose click handler makes the callback. The
        // last extranBean argument is 3 for address and time-adjust, 13 for door service, and 12
        // or 42 for scheduled send.
        ClientVoiceInfo voiceInfo = entity.getVoiceInfo();
        // A missing info or a normal type reports all three flags false right away and clears
        // isBuildShelfIntercept.
        if (voiceInfo == null || TextUtils.equals(voiceInfo.getInterceptType(), TYPE_NORMAL)) {
            callBack.extranBean(entity, false, false, false, interceptCallFrom, 0);
            isBuildShelfIntercept = false;
            return;
        }

        // Address and time-adjust codes are dropped before any UI work when InterceptSceneUtils
        // reports that the current scene does not apply to client voice.
        if ((TextUtils.equals(voiceInfo.getCode(), CODE_ADDRESS)
                || TextUtils.equals(voiceInfo.getCode(), CODE_ADDRESS_SECOND)
                || TextUtils.equals(voiceInfo.getCode(), CODE_TIME))
                //地址和时间调整拦截需当前场景适用
                && !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CLIENT_VOICE, interceptCallFrom)) {
            callBack.extranBean(entity, false, false, false, interceptCallFrom, 3);
            isBuildShelfIntercept = false;
            return;
        }

        // A missing or finishing activity returns here without any callback, so the caller's flow
        // gets no answer on this path.
        if (mContext == null || mContext.isFinishing()) return;

        // The loading dialog is hidden before any sound, toast or dialog below.
        mContext.hideLoadingDialog();
        //定时派
        if (TextUtils.equals(voiceInfo.getCode(), CODE_TYPE_TIME_SEND)
                || TextUtils.equals(voiceInfo.getCode(), CODE_TYPE_TIME_SEND_APPLE)) {
            // Scheduled sends check their own scene type, 42 or 12, instead of the client-voice
            // scene used for address and time-adjust codes.
            int timeSendType = getTimeSendInterceptType(voiceInfo.getCode());
            if (!InterceptSceneUtils.isApplyScene(timeSendType, interceptCallFrom)) {
                callBack.extranBean(entity, false, false, false, interceptCallFrom, timeSendType);
                isBuildShelfIntercept = false;
                return;
            }
            final String title = UiUtils.getString(R.string.unusual_dialog_new_title);
            final String cancel = UiUtils.getString(R.string.voice_dialog_left_text);
            String msg;
            String start;
            String end;
            try {
                // The content must be "start,end" in epoch milliseconds. The start is formatted
                // with DateUtil.getDateFormat9 and the end with getDateFormat7. A missing second
                // part or a non-numeric value lands in the catch, which reports no intercept.
                String contentAry[] = voiceInfo.getContent().split(",");
                start = DateUtil.getTime(Long.parseLong(contentAry[0]), DateUtil.getDateFormat9());
                end = DateUtil.getTime(Long.parseLong(contentAry[1]), DateUtil.getDateFormat7());
            } catch (Exception e) {
                Log.i(TAG, "tryClientVoiceInterupt" + e);
                callBack.extranBean(entity, false, false, false, interceptCallFrom, timeSendType);
                return;
            }
            // isIntercept re-splits the content and compares the start with the current time. A
            // start more than four hours ahead shows the single-button forced dialog, whose only
            // click reports all three flags true after WaybillUnusualUtils.onCallHospital.
            if (isIntercept(voiceInfo.getContent()) == TYPE_FORCE) {//强拦截
                msg = UiUtils.getString(R.string.send_time_content_alone, start + "-" + end);
                final String confirm = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                SoundManager.playSoundByMedia(R.raw.int_time_dispatch, true);
                mClientVoiceDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        WaybillUnusualUtils.onCallHospital(entity.getNumberBean().getWaybill(), voiceInfo.getCode(), String.valueOf(interceptCallFrom), mContext);
                        callBack.extranBean(entity, true, true, true, interceptCallFrom, timeSendType);
                    }
                }, title, msg, true, confirm);
            } else if (isIntercept(voiceInfo.getContent()) == TYPE_WEAK) {//弱拦截
                // The cancel label and the message suffix both depend on the scene code. Codes 1,
                // 2, 23, 3 or 11, 6 and 5 each get their own strings, and any other code falls
                // back to the intercept_process string.
                String cancelStrongTime;
                if (interceptCallFrom == 1) {//分拣
                    cancelStrongTime = UiUtils.getString(R.string.send_time_dialog_content_sort);
                    msg = String.format(UiUtils.getString(R.string.send_time_content), start + "-" + end, UiUtils.getString(R.string.send_time_content_2));
                } else if (interceptCallFrom == 2) {//建筐
                    cancelStrongTime = UiUtils.getString(R.string.send_time_dialog_content_add_bag);
                    msg = String.format(UiUtils.getString(R.string.send_time_content), start + "-" + end, UiUtils.getString(R.string.send_time_content_3));
                } else if (interceptCallFrom == 23) {
                    cancelStrongTime = UiUtils.getString(R.string.client_voice_hk_build_continue);
                    msg = String.format(UiUtils.getString(R.string.send_time_content), start + "-" + end, UiUtils.getString(R.string.send_time_content_6));
                } else if (interceptCallFrom == 3 || interceptCallFrom == 11) {//派送
                    cancelStrongTime = UiUtils.getString(R.string.send_time_dialog_content_delivery);
                    msg = String.format(UiUtils.getString(R.string.send_time_content), start + "-" + end, UiUtils.getString(R.string.send_time_content_1));
                } else if (interceptCallFrom == 6) {//退单
                    cancelStrongTime = UiUtils.getString(R.string.send_time_dialog_content_back);
                    msg = String.format(UiUtils.getString(R.string.send_time_content), start + "-" + end, UiUtils.getString(R.string.send_time_content_5));
                } else if (interceptCallFrom == 5) {//盘点
                    cancelStrongTime = UiUtils.getString(R.string.send_time_dialog_content_stock_count);
                    msg = String.format(UiUtils.getString(R.string.send_time_content), start + "-" + end, UiUtils.getString(R.string.send_time_content_4));
                } else {
                    cancelStrongTime = UiUtils.getString(R.string.intercept_process);
                    msg = String.format(UiUtils.getString(R.string.send_time_content), start + "-" + end, UiUtils.getString(R.string.intercept_process));
                }
                SoundManager.playSoundByMedia(R.raw.int_time_dispatch, true);
                final String confirm = UiUtils.getString(R.string.unusual_dialog_new_btn_text);

                // In this weak dialog, which == 1 calls WaybillUnusualUtils.onCallHospital and
                // reports true, true, false. The other button reports false, true, false without a
                // network call.
                mClientVoiceDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {//点击确定
                            WaybillUnusualUtils.onCallHospital(entity.getNumberBean().getWaybill(), voiceInfo.getCode(), String.valueOf(interceptCallFrom), mContext);
                            callBack.extranBean(entity, true, true, false, interceptCallFrom, timeSendType);
                        } else {//点击取消
                            callBack.extranBean(entity, false, true, false, interceptCallFrom, timeSendType);
                        }
                    }
                }, title, msg, false, confirm, cancelStrongTime);
            } else {//不拦截
                // An isIntercept result that matches neither branch shows nothing and reports all
                // flags false with the scheduled-send scene type.
                callBack.extranBean(entity, false, false, false, interceptCallFrom, timeSendType);
            }
        } else if (TextUtils.equals(voiceInfo.getCode(), CODE_TYPE_DOOR_SERVICE)) {//上门服务
            // Old-rule door service has no weak form. When the scene applies, it plays int_third
            // and shows a single-button dialog whose click reports all three flags true with type
            // 13.
            if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DOOR_SERVICE, interceptCallFrom)) {
                callBack.extranBean(entity, false, false, false, interceptCallFrom, 13);
                return;
            }
            SoundManager.playSoundByMedia(R.raw.int_third, true);
            mClientVoiceDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    callBack.extranBean(entity, true, true, true, interceptCallFrom, 13);
                }
            }, null, InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.door_service_intercept_third_dispatch), 10, 5),
                    true, UiUtils.getString(R.string.unusual_dialog_new_btn_text));
        } else if (TextUtils.equals(voiceInfo.getCode(), CODE_TYPE_DOOR_SERVICE_NEW)) {//上门服务新规则
            if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DOOR_SERVICE, interceptCallFrom)) {
                callBack.extranBean(entity, false, false, false, interceptCallFrom, 13);
                return;
            }
            // Unlike the scheduled-send weak dialog, here which == 1 reports false, true, false
            // and the other button reports true, true, false. No call-hospital request is made on
            // either button.
            if (TextUtils.equals(voiceInfo.getContent(), INTERCEPT_DOOR_SERVICE_NEW_WEAK)) {//弱拦截
                mClientVoiceDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {
                            callBack.extranBean(entity, false, true, false, interceptCallFrom, 13);
                        } else {
                            callBack.extranBean(entity, true, true, false, interceptCallFrom, 13);
                        }
                    }
                }, null, InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.origin_waybill_intercept_weak), 3, 5),
                        false, UiUtils.getString(R.string.intercept_process),
                        UiUtils.getString(R.string.dialog_comm_cancel_str));
                SoundManager.playSoundByMedia(R.raw.int_home_install, true);
            } else if (TextUtils.equals(voiceInfo.getContent(), INTERCEPT_DOOR_SERVICE_NEW_FORCE)) {//强拦截
                mClientVoiceDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        callBack.extranBean(entity, true, true, true, interceptCallFrom, 13);
                    }
                }, null, InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.origin_waybill_intercept_force), 13, 4),
                        true, UiUtils.getString(R.string.dialog_comm_submit_str));
                SoundManager.playSoundByMedia(R.raw.int_change_third_send, true);
            } else {
                // Door-service-new content other than the two known values reports no intercept,
                // with type 13.
                callBack.extranBean(entity, false, false, false, interceptCallFrom, 13);
            }
        } else if (TextUtils.equals(voiceInfo.getCode(), CODE_TIME)) {//时间调整
            // Scene 23 goes to the HK variant, which reads an extra remote switch. Every other
            // scene uses clientChangeTime.
            if (interceptCallFrom == 23) {
                hkClientChangeTime(mContext, entity, interceptCallFrom, callBack, voiceInfo);
            } else {
                clientChangeTime(mContext, entity, interceptCallFrom, callBack, voiceInfo);
            }
        } else if (!TextUtils.equals(voiceInfo.getCode(), CODE_ADDRESS)
                && !TextUtils.equals(voiceInfo.getCode(), CODE_ADDRESS_SECOND)) {
            // Any code not handled above, and not one of the two address codes, reports no
            // intercept with type 3.
            callBack.extranBean(entity, false, false, false, interceptCallFrom, 3);
        } else {//地址
            // While a shared client voice dialog is still showing, a further address intercept
            // returns here with no callback.
            if (mClientVoiceDialog != null && mClientVoiceDialog.isShowing()) return;

            String confirm = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
            String cancelStrong;
            // Button label chosen by scene code, using the same code groups as the scheduled-send
            // weak dialog.
            if (interceptCallFrom == 1) {
                cancelStrong = UiUtils.getString(R.string.voice_dialog_right_text_sort);
            } else if (interceptCallFrom == 2) {
                cancelStrong = UiUtils.getString(R.string.voice_dialog_right_text_build);
            } else if (interceptCallFrom == 23) {
                cancelStrong = UiUtils.getString(R.string.client_voice_hk_build_continue);
            } else if (interceptCallFrom == 3 || interceptCallFrom == 11) {
                cancelStrong = UiUtils.getString(R.string.voice_dialog_right_text_delivery);
            } else if (interceptCallFrom == 6) {
                cancelStrong = UiUtils.getString(R.string.send_time_dialog_content_back);
            } else if (interceptCallFrom == 5) {
                cancelStrong = UiUtils.getString(R.string.send_time_dialog_content_stock_count);
            } else {
                cancelStrong = UiUtils.getString(R.string.intercept_process);
            }
            if (TextUtils.equals(voiceInfo.getCode(), CODE_ADDRESS)
                    || TextUtils.equals(voiceInfo.getCode(), CODE_ADDRESS_SECOND)) {
                SoundManager.playSoundByMedia(R.raw.oms_khzq, true);
            } else {
                SoundManager.playSoundByMedia(R.raw.yggpssj, true);
            }

            //强拦截
            if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_STRONG_INTERCEPT)) {
                //时间调整
                if (TextUtils.equals(voiceInfo.getCode(), CODE_TIME)) {
                    voiceInfo.setContent(UiUtils.getString(R.string.client_voice_time_dialog_strong_content, voiceInfo.getContent()));
                    voiceInfo.setTitleContent(UiUtils.getString(R.string.unusual_dialog_title));
                }

                // The strong address dialog has one button. Its click builds a request map and
                // calls NetCallHospitalUtils with the entry's original type before reporting all
                // three flags true with type 3.
                mClientVoiceDialog = new TwoButtonDialog(
                        mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {

                                // gpaisong entries send the window split at offsets 19 and 20 as
                                // startTime and endTime. Every other code sends the original,
                                // unformatted content as "address".
                                Map<String, String> map = new HashMap<>();
                                if (TextUtils.equals(voiceInfo.getCode(), CODE_TIME)) {
                                    String start = voiceInfo.getOriginalContent().substring(0, 19);
                                    String end = voiceInfo.getOriginalContent().substring(20);
                                    map.put("startTime", start);
                                    map.put("endTime", end);
                                } else {
                                    map.put("address", voiceInfo.getOriginalContent());
                                }
                                NetCallHospitalUtils.getInstance().onCallHospital(entity.getNumberBean().getWaybill(), voiceInfo.getCode(), String.valueOf(interceptCallFrom), voiceInfo.getOriginalType(), map, mContext);
                                callBack.extranBean(entity, true, true, true, interceptCallFrom, 3);
                            }
                        },
                        voiceInfo.getTitleContent(),
                        voiceInfo.getContent(),
                        true,
                        UiUtils.getString(R.string.unusual_dialog_new_btn_text)
                );
            } else {
                //弱拦截
                if (TextUtils.equals(voiceInfo.getCode(), CODE_TIME)) {
                    // For gpaisong entries, the title and the display content are overwritten on
                    // the ClientVoiceInfo itself. A later call that reuses the same info would
                    // wrap the already wrapped text again.
                    voiceInfo.setTitleContent(UiUtils.getString(R.string.unusual_dialog_title));
                    //分拣
                    if (interceptCallFrom == 1) {
                        voiceInfo.setContent(UiUtils.getString(R.string.client_voice_time_dialog_content,
                                voiceInfo.getContent(),
                                UiUtils.getString(R.string.send_time_dialog_content_sort)));
                    }
                    //建筐
                    else if (interceptCallFrom == 2) {
                        voiceInfo.setContent(UiUtils.getString(R.string.client_voice_time_dialog_content,
                                voiceInfo.getContent(),
                                UiUtils.getString(R.string.send_time_dialog_content_add_bag)));
                    } else if (interceptCallFrom == 23) {
                        voiceInfo.setContent(UiUtils.getString(R.string.client_voice_time_dialog_content,
                                voiceInfo.getContent(),
                                UiUtils.getString(R.string.client_voice_hk_build_continue)));
                    }
                    //派送
                    else if (interceptCallFrom == 3 || interceptCallFrom == 11) {
                        voiceInfo.setContent(UiUtils.getString(R.string.client_voice_time_dialog_content,
                                voiceInfo.getContent(),
                                UiUtils.getString(R.string.send_time_dialog_content_delivery)));
                    }
                    //退单
                    else if (interceptCallFrom == 6) {
                        voiceInfo.setContent(UiUtils.getString(R.string.client_voice_time_dialog_content,
                                voiceInfo.getContent(),
                                UiUtils.getString(R.string.send_time_dialog_content_back)));
                    }
                    //盘点
                    else if (interceptCallFrom == 5) {
                        voiceInfo.setContent(UiUtils.getString(R.string.client_voice_time_dialog_content,
                                voiceInfo.getContent(),
                                UiUtils.getString(R.string.send_time_dialog_content_stock_count)));
                    } else {
                        voiceInfo.setContent(UiUtils.getString(R.string.client_voice_time_dialog_content,
                                voiceInfo.getContent(),
                                UiUtils.getString(R.string.intercept_process)));
                    }
                }

                mClientVoiceDialog = new TwoButtonDialog(
                        mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                // Button 1 sends the call-hospital request and reports true, true,
                                // false. The other button reports false, true, false with no
                                // network request.
                                if (which == 1) {
                                    Map<String, String> map = new HashMap<>();
                                    if (TextUtils.equals(voiceInfo.getCode(), CODE_TIME)) {
                                        String start = voiceInfo.getOriginalContent().substring(0, 19);
                                        String end = voiceInfo.getOriginalContent().substring(20);
                                        map.put("startTime", start);
                                        map.put("endTime", end);
                                    } else {
                                        map.put("address", voiceInfo.getOriginalContent());
                                    }
                                    NetCallHospitalUtils.getInstance().onCallHospital(entity.getNumberBean().getWaybill(), voiceInfo.getCode(), String.valueOf(interceptCallFrom), voiceInfo.getOriginalType(), map, mContext);
                                    callBack.extranBean(entity, true, true, false, interceptCallFrom, 3);
                                } else {
                                    callBack.extranBean(entity, false, true, false, interceptCallFrom, 3);
                                }
                            }
                        },
                        voiceInfo.getTitleContent(),
                        voiceInfo.getContent(),
                        false,
                        confirm
                        ,
                        cancelStrong
                );
            }

        }
    }

    /**
     * 客户派件时间调整--强拦截
     */
    private static void clientChangeTime(BaseActivity mContext,
                                         final RlsWaybillBean entity,
                                         final int interceptCallFrom,
                                         final InterceptUtils.ICallBack callBack,
                                         final ClientVoiceInfo voiceInfo
    ) {
        // 不拦截
        if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_NORMAL)
                || TextUtils.equals(voiceInfo.getInterceptType(), TYPE_INTERCEPT)) {
            // Types "0" and "1" report no intercept. Types "2" and "22" are routed only to the
            // strong branch, "3" and "4" only to the toast branch. Any other type reaches no branch.
            callBack.extranBean(entity, false, false, false, interceptCallFrom, 3);
        } else if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_TOAST_INTERCEPT)
                || TextUtils.equals(voiceInfo.getInterceptType(), TYPE_TOAST_INTERCEPT_TODAY)) {
            // The toast path never blocks. It plays yggpssj, shows the message, and reports false,
            // true, false with type 3.
            SoundManager.playSoundByMedia(R.raw.yggpssj, true);
            String content = String.format(UiUtils.getString(R.string.client_voice_time_dispatch_toast), voiceInfo.getContent());

            // Type "4" is set within this class only by onChangeTime's batch branch, which stores
            // the batch first. In that case the batch start and end, formatted with
            // getDateFormat7, replace the window text. If either value fails to parse, the default
            // toast text stays.
            if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_TOAST_INTERCEPT_TODAY)) {
                long batchStartTime = getBatchStartTime(voiceInfo.getBatchContent());
                long batchEndTime = getBatchEndTime(voiceInfo.getBatchContent());
                if (batchStartTime != -1 && batchEndTime != -1) {
                    content = String.format(UiUtils.getString(R.string.client_voice_time_toast_today)
                            , DateUtil.getTime(batchStartTime, DateUtil.getDateFormat7())
                            , DateUtil.getTime(batchEndTime, DateUtil.getDateFormat7()));
                }
            }

            voiceInfo.setTitleContent(UiUtils.getString(R.string.unusual_dialog_title));
            voiceInfo.setContent(content);

            // Content and title are written back to voiceInfo before the toast, so the info on the
            // waybill now holds the toast text rather than the raw window.
            ToastUtil.showToast(voiceInfo.getContent());
            callBack.extranBean(entity, false, true, false, interceptCallFrom, 3);
        } else if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_STRONG_INTERCEPT)
                || TextUtils.equals(voiceInfo.getInterceptType(), TYPE_STRONG_INTERCEPT_TODAY)) {
            // Any exception while building the strong dialog is caught below and reported as no
            // intercept with type 3.
            try {
                SoundManager.playSoundByMedia(R.raw.yggpssj, true);
                String content = String.format(UiUtils.getString(R.string.client_voice_time_dialog_strong_content, voiceInfo.getContent()));
                if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_STRONG_INTERCEPT_TODAY)) {
                    long batchStartTime = getBatchStartTime(voiceInfo.getBatchContent());
                    long batchEndTime = getBatchEndTime(voiceInfo.getBatchContent());
                    if (batchStartTime != -1 && batchEndTime != -1) {
                        content = String.format(UiUtils.getString(R.string.client_voice_time_dialog_strong_today)
                                , DateUtil.getTime(batchStartTime, DateUtil.getDateFormat7())
                                , DateUtil.getTime(batchEndTime, DateUtil.getDateFormat7()));
                    }
                }
                voiceInfo.setContent(content);

                /**
                 * 如果在当前页面存在dialog
                 */
                if (mClientVoiceDialog != null && mClientVoiceDialog.isShowing()) {
                    // An open shared dialog is closed so the strong time-adjust dialog can take
                    // its place in mClientVoiceDialog.
                    mClientVoiceDialog.dismiss();
                }

                if (mClientVoiceDialog != null && mClientVoiceDialog.isShowing()) return;

                voiceInfo.setTitleContent(UiUtils.getString(R.string.unusual_dialog_title));
                final String cancelStrongTime = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                // The single-button strong dialog always sends startTime and endTime cut from the
                // original content, which getVoiceInfo stored before any display text was built.
                // Its click reports all three flags true with type 3.
                mClientVoiceDialog = new TwoButtonDialog(
                        mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                String start = voiceInfo.getOriginalContent().substring(0, 19);
                                String end = voiceInfo.getOriginalContent().substring(20);
                                Map<String, String> map = new HashMap<>();
                                map.put("startTime", start);
                                map.put("endTime", end);
                                NetCallHospitalUtils.getInstance().onCallHospital(entity.getNumberBean().getWaybill(), voiceInfo.getCode(), String.valueOf(interceptCallFrom), voiceInfo.getOriginalType(), map, mContext);
                                callBack.extranBean(entity, true, true, true, interceptCallFrom, 3);
                            }
                        },
                        voiceInfo.getTitleContent(),
                        voiceInfo.getContent(),
                        true,
                        cancelStrongTime
                );
            } catch (Exception e) {
                // Logs only the exception message and reports all flags false, so the scan carries
                // on without an intercept.
                Log.e(TAG, e.getMessage());
                callBack.extranBean(entity, false, false, false, interceptCallFrom, 3);
            }
        }
    }

    /**
     * HK客户派件时间调整--强拦截
     */
    private static void hkClientChangeTime(BaseActivity mContext,
                                           final RlsWaybillBean entity,
                                           final int interceptCallFrom,
                                           final InterceptUtils.ICallBack callBack,
                                           final ClientVoiceInfo voiceInfo
    ) {
        // 不拦截
        if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_NORMAL)
                || TextUtils.equals(voiceInfo.getInterceptType(), TYPE_INTERCEPT)) {
            // Types "0" and "1" report no intercept. Types "3" and "4" are handled by the toast
            // path below, exactly as in clientChangeTime.
            callBack.extranBean(entity, false, false, false, interceptCallFrom, 3);
        } else if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_TOAST_INTERCEPT)
                || TextUtils.equals(voiceInfo.getInterceptType(), TYPE_TOAST_INTERCEPT_TODAY)) {
            SoundManager.playSoundByMedia(R.raw.yggpssj, true);
            String content = String.format(UiUtils.getString(R.string.client_voice_time_dispatch_toast), voiceInfo.getContent());

            if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_TOAST_INTERCEPT_TODAY)) {
                long batchStartTime = getBatchStartTime(voiceInfo.getBatchContent());
                long batchEndTime = getBatchEndTime(voiceInfo.getBatchContent());
                if (batchStartTime != -1 && batchEndTime != -1) {
                    content = String.format(UiUtils.getString(R.string.client_voice_time_toast_today)
                            , DateUtil.getTime(batchStartTime, DateUtil.getDateFormat7())
                            , DateUtil.getTime(batchEndTime, DateUtil.getDateFormat7()));
                }
            }

            voiceInfo.setTitleContent(UiUtils.getString(R.string.unusual_dialog_title));
            voiceInfo.setContent(content);

            ToastUtil.showToast(voiceInfo.getContent());
            callBack.extranBean(entity, false, true, false, interceptCallFrom, 3);
        } else if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_STRONG_INTERCEPT)
                || TextUtils.equals(voiceInfo.getInterceptType(), TYPE_STRONG_INTERCEPT_TODAY)) {
            // For strong types the HK switch picks the behaviour. 0 gives a two-button dialog that
            // lets the operator continue, 1 gives the same single-button forced dialog as
            // clientChangeTime, and any other value reports no intercept.
            int interceptType = CheckOpenUtils.getInstance().getHkChangeTimeSwitch();
            // The message uses the HK weak strings. For type "22" with a parsable batch, the batch
            // start and end formatted with getDateFormat7 replace the window text.
            if (interceptType == 0) {
                SoundManager.playSoundByMedia(R.raw.yggpssj, true);
                String content = String.format(UiUtils.getString(R.string.client_voice_hk_weak_no_batch, voiceInfo.getContent()));
                if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_STRONG_INTERCEPT_TODAY)) {
                    long batchStartTime = getBatchStartTime(voiceInfo.getBatchContent());
                    long batchEndTime = getBatchEndTime(voiceInfo.getBatchContent());
                    if (batchStartTime != -1 && batchEndTime != -1) {
                        content = String.format(UiUtils.getString(R.string.client_voice_hk_weak_have_batch)
                                , DateUtil.getTime(batchStartTime, DateUtil.getDateFormat7())
                                , DateUtil.getTime(batchEndTime, DateUtil.getDateFormat7()));
                    }
                }
                voiceInfo.setContent(content);

                /**
                 * 如果在当前页面存在dialog
                 */
                if (mClientVoiceDialog != null && mClientVoiceDialog.isShowing()) {
                    mClientVoiceDialog.dismiss();
                }

                if (mClientVoiceDialog != null && mClientVoiceDialog.isShowing()) return;

                voiceInfo.setTitleContent(UiUtils.getString(R.string.unusual_dialog_title));
                final String cancelStrongTime = UiUtils.getString(R.string.client_voice_hk_build_continue);
                final String commitStrongTime = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                // The continue label is passed first and the submit label second; the click
                // handler below maps which == 1 to continue.
                mClientVoiceDialog = new TwoButtonDialog(
                        mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                //继续操作
                                if (which == 1) {
                                    // Continuing reports false, true, false with no network
                                    // request, so the waybill is processed as normal.
                                    callBack.extranBean(entity, false, true, false, interceptCallFrom, 3);
                                } else {
                                    // Submitting sends the original window as startTime and
                                    // endTime through NetCallHospitalUtils, then reports all three
                                    // flags true with type 3.
                                    String start = voiceInfo.getOriginalContent().substring(0, 19);
                                    String end = voiceInfo.getOriginalContent().substring(20);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("startTime", start);
                                    map.put("endTime", end);
                                    NetCallHospitalUtils.getInstance().onCallHospital(entity.getNumberBean().getWaybill(), voiceInfo.getCode(), String.valueOf(interceptCallFrom), voiceInfo.getOriginalType(), map, mContext);
                                    callBack.extranBean(entity, true, true, true, interceptCallFrom, 3);
                                }
                            }
                        },
                        voiceInfo.getTitleContent(),
                        voiceInfo.getContent(),
                        false,
                        cancelStrongTime
                        ,
                        commitStrongTime
                );
            } else if (interceptType == 1) {
                // Same text rules and dialog as the strong branch of clientChangeTime, but without
                // its try/catch around formatting and dialog creation.
                SoundManager.playSoundByMedia(R.raw.yggpssj, true);
                String content = String.format(UiUtils.getString(R.string.client_voice_time_dialog_strong_content, voiceInfo.getContent()));
                if (TextUtils.equals(voiceInfo.getInterceptType(), TYPE_STRONG_INTERCEPT_TODAY)) {
                    long batchStartTime = getBatchStartTime(voiceInfo.getBatchContent());
                    long batchEndTime = getBatchEndTime(voiceInfo.getBatchContent());
                    if (batchStartTime != -1 && batchEndTime != -1) {
                        content = String.format(UiUtils.getString(R.string.client_voice_time_dialog_strong_today)
                                , DateUtil.getTime(batchStartTime, DateUtil.getDateFormat7())
                                , DateUtil.getTime(batchEndTime, DateUtil.getDateFormat7()));
                    }
                }
                voiceInfo.setContent(content);

                /**
                 * 如果在当前页面存在dialog
                 */
                if (mClientVoiceDialog != null && mClientVoiceDialog.isShowing()) {
                    mClientVoiceDialog.dismiss();
                }

                if (mClientVoiceDialog != null && mClientVoiceDialog.isShowing()) return;

                voiceInfo.setTitleContent(UiUtils.getString(R.string.unusual_dialog_title));
                final String cancelStrongTime = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                mClientVoiceDialog = new TwoButtonDialog(
                        mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                String start = voiceInfo.getOriginalContent().substring(0, 19);
                                String end = voiceInfo.getOriginalContent().substring(20);
                                Map<String, String> map = new HashMap<>();
                                map.put("startTime", start);
                                map.put("endTime", end);
                                NetCallHospitalUtils.getInstance().onCallHospital(entity.getNumberBean().getWaybill(), voiceInfo.getCode(), String.valueOf(interceptCallFrom), voiceInfo.getOriginalType(), map, mContext);
                                callBack.extranBean(entity, true, true, true, interceptCallFrom, 3);
                            }
                        },
                        voiceInfo.getTitleContent(),
                        voiceInfo.getContent(),
                        true,
                        cancelStrongTime
                );
            } else {
                // Any HK switch value other than 0 or 1 skips the dialog and reports no intercept.
                callBack.extranBean(entity, false, false, false, interceptCallFrom, 3);
            }
        }
    }

    /**
     * 校验当前时间与预约开始时间关系：早于开始时间4小时以上返回强拦截，否则不拦截
     */
    private static int isIntercept(String content) {
        // Expects "start,end" with the start in epoch milliseconds. A null content, a non-numeric
        // start or a wrong part count all return TYPE_NOT, through the catch or the length check.
        try {
            String contentAry[] = content.split(",");
            if (contentAry.length == 2) {
                long start = Long.parseLong(contentAry[0]);
                // The four-hour margin is 14,400,000 ms. For example, a start 5 hours from now
                // gives TYPE_FORCE, while a start 3 hours away, or one already past, gives
                // TYPE_NOT.
                if (System.currentTimeMillis() < (start - 4 * 3600 * 1000)) {
                    return TYPE_FORCE;
                }
            }
            return TYPE_NOT;
        } catch (Exception e) {
            Log.i(TAG, " isIntercept " + e);
            return TYPE_NOT;
        }
    }
}
