/*
 * Turns routing intercept data into InterceptInfo results and drives the SSS and department-wanted
 * warning dialogs. Intercept content is a JSON array of objects with code and content fields. Each
 * code is checked against two fixed lists, intercept first and notice second, and the first entry
 * that is not normal decides the result. The try methods read the InterceptInfo already stored on
 * the waybill bean and filter by scene. They then either report a pass-through via the callback,
 * or play a sound and build a TwoButtonDialog whose click reports the outcome.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.InterceptInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.ReasonCode;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WayBillInterceptUtils {


    /**
     * Code 35 is also in the notice list, so it classifies as TYPE_NOTICE; try3SSSInterupt then
     * only plays a sound for it and lets the waybill pass.
     */
    public static final String CODE_SPECIAL_SEND = "35";

    //接收到SSS拦截类型的拦截码值
    static String[] typeInterceptArray = {
            "1",
            "16",
            "17",
            "18",
            "32",
            "60",
            "63",
            "65",
            "7",
            "55",
            "67",
            "79",
            "83"
    };

    //接收到SSS提示类型的拦截码值
    static String[] typeNoticeArray = {
            "4",
            "5",
            "3",
            "10",
            "13",
            "19",
            "20",
            "21",
            "22",
            "24",
            "27",
            "31",
            "35",
            "45",
            "47",
            "51",
            "52"

    };

    /**
     * Type values stored in InterceptInfo; getWaybillInterceptType returns them directly as
     * strings.
     */
    public final static String TYPE_NORMAL = "0";
    public final static String TYPE_INTERCEPT = "1";
    public final static String TYPE_NOTICE = "2";

    /**
     * 是否部门通缉
     */
    public final static String TYPE_DEPT_WANTED = "3";
    /**
     * A flag value, not a type: getWaybillInterceptInfo maps interceptFlag "5" to TYPE_DEPT_WANTED
     * without reading the content.
     */
    public final static String FLAG_DEPT_WANTED = "5";

    /**
     * The intercept list is searched before the notice list. On a hit the code is kept, and the
     * displayed content is built from the ReasonCode text and the given content. A code in neither
     * list yields TYPE_NORMAL with no code or content set.
     */
    private static InterceptInfo getWaybillInterceptTypeByCode(String code, String content) {
        InterceptInfo interceptInfo = new InterceptInfo();

        //查询是否拦截
        for (String typeIntercept : typeInterceptArray) {
            if (TextUtils.equals(code, typeIntercept)) {
                interceptInfo.setInterceptType(TYPE_INTERCEPT);
                interceptInfo.setInterceptCode(code);
                String codeValue = ReasonCode.queryForCodeAll(code);
                // The content rule is the same in both loops. Both parts non-blank give
                // "reason:content", e.g. reason R and content C give "R:C". A blank content is
                // replaced by the reason text even when that is blank too. A blank reason with
                // non-blank content keeps the content unchanged.
                if (StringUtil.isNotBlank(codeValue) && StringUtil.isNotBlank(content)) {
                    content = codeValue + ":" + content;
                } else if (StringUtil.isNotBlank(codeValue) || !StringUtil.isNotBlank(content)) {
                    content = codeValue;
                }
                interceptInfo.setInterceptContent(content);
                return interceptInfo;
            }
        }

        //查询是否提示
        for (String typeNotice : typeNoticeArray) {
            if (TextUtils.equals(code, typeNotice)) {
                interceptInfo.setInterceptType(TYPE_NOTICE);
                interceptInfo.setInterceptCode(code);
                String codeValue = ReasonCode.queryForCodeAll(code);
                if (StringUtil.isNotBlank(codeValue) && StringUtil.isNotBlank(content)) {
                    content = codeValue + ":" + content;
                } else if (StringUtil.isNotBlank(codeValue) || !StringUtil.isNotBlank(content)) {
                    content = codeValue;
                }
                interceptInfo.setInterceptContent(content);
                return interceptInfo;
            }
        }

        interceptInfo.setInterceptType(TYPE_NORMAL);
        return interceptInfo;
    }

    /**
     * 获取路由返回的拦截类型的拦截信息（拦截/提示）
     *
     * @param interceptFlag    运单拦截标志
     * @param interceptContent 运单拦截内容
     * @param extra            备用字段
     * @return
     */
    public static String getWaybillInterceptType(String interceptFlag, String interceptContent, String extra) {
        //判断非空
        if ((!StringUtil.isNotBlank(interceptFlag)) || (!StringUtil.isNotBlank(interceptContent))) {
            // Returns the same "0" as TYPE_NORMAL when either the flag or the content is blank.
            return "0";
        }
        //判断是否存在拦截
        if (TextUtils.equals(interceptFlag, WayBillInterceptUtils.TYPE_NORMAL)) {
            return WayBillInterceptUtils.TYPE_NORMAL;
        }

        // Content is parsed as is: unlike getWaybillInterceptInfo, backslashes are not stripped
        // and flag 5 has no special case. Entries with a blank code are skipped, and the first
        // non-normal entry's type is returned. Malformed JSON or a non-object entry is logged and
        // treated as normal.
        try {
            JSONArray interceptArray = new JSONArray(interceptContent);
            JSONObject interceptJson;
            String interceptCode;
            String interceptValue;
            InterceptInfo interceptInfo;
            for (int i = 0; i < interceptArray.length(); i++) {
                interceptJson = interceptArray.getJSONObject(i);
                interceptCode = interceptJson.optString("code");
                interceptValue = interceptJson.optString("content");
                if (!StringUtil.isNotBlank(interceptCode)) {
                    continue;
                }
                interceptInfo = getWaybillInterceptTypeByCode(interceptCode, interceptValue);
                if (!TextUtils.equals(interceptInfo.getInterceptType(), TYPE_NORMAL)) {
                    return interceptInfo.getInterceptType();
                }
            }
            return TYPE_NORMAL;
        } catch (Exception e) {
            Log.e("WayBillInterceptUtils", "getWaybillInterceptByInterceptContent parse interceptContent e=" + e);
            return TYPE_NORMAL;
        }
    }


    /**
     * 获取路由返回的拦截类型的拦截信息（拦截/提示）
     *
     * @param interceptFlag    运单拦截标志
     * @param interceptContent 运单拦截内容
     * @param extra            备用字段
     * @return
     */
    public static InterceptInfo getWaybillInterceptInfo(String interceptFlag, String interceptContent, String extra) {
        //判断是否存在拦截
        if (TextUtils.equals(interceptFlag, WayBillInterceptUtils.TYPE_NORMAL)) {
            // Flag "0" means no intercept whatever the content holds.
            return new InterceptInfo(TYPE_NORMAL);
        }
        //判断是否部门通缉
        if (FLAG_DEPT_WANTED.equals(interceptFlag)) {
            // Flag 5 is tested before the blank check, so a department-wanted result needs no
            // content. The message is the fixed wanted string passed through formatHighlight, and
            // no code is set.
            InterceptInfo interceptInfo = new InterceptInfo();
            interceptInfo.setInterceptContent(InterceptFormatUtils.formatHighlight(
                    UiUtils.getString(R.string.basebiz_net_wanted), 0, 4));
            interceptInfo.setInterceptType(TYPE_DEPT_WANTED);
            return interceptInfo;
        }

        //判断非空
        if (!StringUtil.isNotBlank(interceptFlag) || !StringUtil.isNotBlank(interceptContent)) {
            return new InterceptInfo(TYPE_NORMAL);
        }

        // 去除反斜杠后再解析为json数组
        interceptContent = interceptContent.replace("\\", "");

        // Every backslash was removed above, so escaped text such as [{\"code\":\"16\"}] parses as
        // [{"code":"16"}]; backslashes inside content text are lost as well. Returns the full
        // InterceptInfo of the first non-normal entry, skipping blank codes and treating parse
        // failures as normal.
        try {
            JSONArray interceptArray = new JSONArray(interceptContent);
            JSONObject interceptJson;
            String interceptCode;
            String interceptValue;
            InterceptInfo interceptInfo;
            for (int i = 0; i < interceptArray.length(); i++) {
                interceptJson = interceptArray.getJSONObject(i);
                interceptCode = interceptJson.optString("code");
                interceptValue = interceptJson.optString("content");
                if (!StringUtil.isNotBlank(interceptCode)) {
                    continue;
                }
                interceptInfo = getWaybillInterceptTypeByCode(interceptCode, interceptValue);
                if (!TextUtils.equals(interceptInfo.getInterceptType(), TYPE_NORMAL)) {
                    return interceptInfo;
                }
            }
            return new InterceptInfo(TYPE_NORMAL);
        } catch (Exception e) {
            Log.e("WayBillInterceptUtils", "getWaybillInterceptByInterceptContent parse interceptContent e=" + e);
            return new InterceptInfo(TYPE_NORMAL);
        }
    }

    /**
     * 获取部门通缉拦截信息
     *
     * @param intercepts 拦截列表
     * @return InterceptInfo
     */
    public static InterceptInfo getDeptWantedInfo(List<InterceptBean> intercepts) {
        // Never returns null. Takes the first entry whose type is "deptWanted" and prefers its own
        // content, falling back to the fixed highlighted wanted text when that content is blank.
        // No code is set on the result.
        InterceptBean interceptBean = null;
        InterceptInfo interceptInfo = new InterceptInfo();
        if (intercepts == null || intercepts.isEmpty()) {
            interceptInfo.setInterceptType(TYPE_NORMAL);
            return interceptInfo;
        }
        for (int i = 0; i < intercepts.size(); i++) {
            if (TextUtils.equals(intercepts.get(i).getType(), "deptWanted")) {
                interceptBean = intercepts.get(i);
                break;
            }
        }
        if (interceptBean == null) {
            interceptInfo.setInterceptType(TYPE_NORMAL);
            return interceptInfo;
        }
        if (StringUtil.isNotBlank(interceptBean.getContent())) {
            interceptInfo.setInterceptContent(interceptBean.getContent());
        } else {
            interceptInfo.setInterceptContent(InterceptFormatUtils.formatHighlight(
                    UiUtils.getString(R.string.basebiz_net_wanted), 0, 4));
        }
        interceptInfo.setInterceptType(TYPE_DEPT_WANTED);
        return interceptInfo;
    }


    /**
     * 获取指定运单的拦截类型的拦截信息（拦截/提示）
     *
     * @param waybillNo        运单号
     * @param interceptFlag    拦截类型
     * @param interceptContent 拦截内容
     * @param extra            备用字段
     * @return
     */
    public static InterceptInfo getInterpInfoByWaybillNo(String waybillNo, String interceptFlag, String interceptContent, String extra) {
        // Delegates straight to getWaybillInterceptInfo with the flag, content and extra.
        return getWaybillInterceptInfo(interceptFlag, interceptContent, extra);
    }

    /**
     * Shared by try3SSSInterupt, tryDeptWantedInterupt and tryDeptWantedInteruptForCheck, so a
     * dialog showing from any of them blocks the others. It is never reset to null, so each guard
     * checks isShowing.
     */
    private static TwoButtonDialog mSssDialog;

    /**
     * @param activity    当前页面
     * @param rlsBean     拦截内容
     * @param typeScene   业务场景
     * @param callBack
     */
    public static void try3SSSInterupt(
            final BaseActivity activity,
            final RlsWaybillBean rlsBean,
            final int typeScene,
            final InterceptUtils.ICallBack callBack) {
        // The scene filter comes first; every pass-through path in this method reports all flags
        // false with trailing value 2.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_SSS, typeScene)) {
            //不在该拦截项配置的业务场景内
            callBack.extranBean(rlsBean, false, false, false, typeScene, 2);
            return;
        }
        final InterceptInfo interceptInfo = rlsBean.getInterceptInfo();
        // Any type other than TYPE_NORMAL continues, so a TYPE_DEPT_WANTED info also reaches the
        // dialog below; having no code, it gets the default error sound.
        if (interceptInfo == null || TextUtils.equals(interceptInfo.getInterceptType(), WayBillInterceptUtils.TYPE_NORMAL)) {
            //运单列表中没有SSS拦截
            callBack.extranBean(rlsBean, false, false, false, typeScene, 2);
            return;
        }
        // Handled before the activity check, so code 35 reports a pass-through even when the page
        // is finishing.
        if (TextUtils.equals(interceptInfo.getInterceptCode(), CODE_SPECIAL_SEND)) {
            //拦截码35只播放提示音，不弹窗
            SoundManager.playSoundByMedia(R.raw.sss_code_35);
            callBack.extranBean(rlsBean, false, false, false, typeScene, 2);
            return;
        }
        // Returns with no callback, as does the already-showing guard below.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();

        if (null != mSssDialog && mSssDialog.isShowing()) {
            //如果弹窗已经弹出
            return;
        }
        String leftText = UiUtils.getString(R.string.voice_dialog_left_text);
        String rightText;
        // The action button's label depends on the scene. Scenes 1, 2, 23, 4/14/18, 3/11 and 5
        // have their own strings; every other scene gets the generic process label.
        if (typeScene == 1) {
            rightText = UiUtils.getString(R.string.voice_dialog_right_text_sort);
        } else if (typeScene == 2) {
            rightText = UiUtils.getString(R.string.voice_dialog_right_text_build);
        } else if (typeScene == 23) {
            rightText = UiUtils.getString(R.string.client_voice_hk_build_continue);
        } else if (typeScene == 4
                || typeScene == 14
                || typeScene == 18) {
            rightText = UiUtils.getString(R.string.voice_dialog_right_text_load);
        } else if (typeScene == 3
                || typeScene == 11) {
            rightText = UiUtils.getString(R.string.voice_dialog_right_text_delivery);
        } else if (typeScene == 5) {
            rightText = UiUtils.getString(R.string.dialog_right_text_tock_count);
        } else {
            rightText = UiUtils.getString(R.string.intercept_process);
        }

        String existTitle = UiUtils.getString(R.string.unusual_dialog_title);
        String existInfo = interceptInfo.getInterceptContent();
        // The sound plays before the dialog is built and is chosen from the intercept code by
        // onSssSound.
        onSssSound(interceptInfo);
        mSssDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                // Id 1 reports the first flag false and any other id reports it true; the second
                // flag is true and the third false either way.
                if (id == 1) {
                    callBack.extranBean(rlsBean, false, true, false, typeScene, 2);
                } else {
                    callBack.extranBean(rlsBean, true, true, false, typeScene, 2);
                }
            }
        }, existTitle, existInfo, false, rightText, leftText);
    }

    /**
     * SSS运单 拦截码声音提示
     *
     * @param interceptInfo
     */
    public static void onSssSound(InterceptInfo interceptInfo) {
        // Codes are compared as exact strings, so "18" matches but "018" falls to the default
        // error sound. Codes 19 and 20 share one sound.
        if (TextUtils.equals(interceptInfo.getInterceptCode(), String.valueOf(18))) {
            SoundManager.playSoundByMedia(R.raw.sss_code_18, true);
        } else if (TextUtils.equals(interceptInfo.getInterceptCode(), String.valueOf(13))) {
            SoundManager.playSoundByMedia(R.raw.sss_code_13, true);
        } else if (TextUtils.equals(interceptInfo.getInterceptCode(), String.valueOf(19))
                || TextUtils.equals(interceptInfo.getInterceptCode(), String.valueOf(20))) {
            SoundManager.playSoundByMedia(R.raw.sss_code_19_20, true);
        } else if (TextUtils.equals(interceptInfo.getInterceptCode(), String.valueOf(24))) {
            SoundManager.playSoundByMedia(R.raw.sss_code_24, true);
        } else if (TextUtils.equals(interceptInfo.getInterceptCode(), String.valueOf(55))) {
            SoundManager.playSoundByMedia(R.raw.sss_code_55_awsm, true);
        } else {
            SoundManager.playSoundByMedia(R.raw.error, true);
        }
    }

    /**
     * @param activity    当前页面
     * @param rlsBean     拦截内容
     * @param typeScene   业务场景
     * @param callBack
     */
    public static void tryDeptWantedInterupt(
            final BaseActivity activity,
            final RlsWaybillBean rlsBean,
            final int typeScene,
            final InterceptUtils.ICallBack callBack) {
        //场景21走单独的核对拦截
        if (typeScene == 21) {
            // Scene 21 is delegated before the scene filter, so its handling skips the
            // TYPE_DEPT_WANTED scene configuration and uses the two-argument callback.
            tryDeptWantedInteruptForCheck(activity, rlsBean, callBack);
            return;
        }
        // Out-of-scene and non-wanted paths report all flags false with trailing value 1.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DEPT_WANTED, typeScene)) {
            //不在该拦截项配置的业务场景内
            callBack.extranBean(rlsBean, false, false, false, typeScene, 1);
            return;
        }
        final InterceptInfo interceptInfo = rlsBean.getInterceptInfo();
        if (interceptInfo == null || !TextUtils.equals(interceptInfo.getInterceptType(), WayBillInterceptUtils.TYPE_DEPT_WANTED)) {
            //运单列表中没有部门通缉
            callBack.extranBean(rlsBean, false, false, false, typeScene, 1);
            return;
        }
        if (!TextUtils.equals(interceptInfo.getInterceptType(), WayBillInterceptUtils.TYPE_DEPT_WANTED)) {
            //运单列表中没有部门通缉
            callBack.extranBean(rlsBean, false, false, false, typeScene, 1);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();

        if (null != mSssDialog && mSssDialog.isShowing()) {
            //如果弹窗已经弹出
            return;
        }
        // A single-button dialog shows the waybill's own intercept content, and its click always
        // reports all three flags true.
        String include = UiUtils.getString(R.string.unusual_dialog_title);
        String bool = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        SoundManager.playSoundByMedia(R.raw.dept_wanted, true);

        mSssDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                //部门通缉运单直接拦截阻断流程
                callBack.extranBean(rlsBean, true, true, true, typeScene, 1);
            }
        }, include, interceptInfo.getInterceptContent(), true, bool);
    }

    //是否属于建包城市代码
    public static boolean isConstantsCity(String cityCode) {
        // True only when the code appears in Constants.BUILD_PACKAGE_CITY_CODE; membership is
        // tested with equals.
        if (Arrays.asList(Constants.BUILD_PACKAGE_CITY_CODE).contains(cityCode)) {
            return true;
        }
        return false;
    }

    /**
     * Reached for scene 21. Unlike tryDeptWantedInterupt, any non-normal type, not just department
     * wanted, triggers the dialog. Results go through the two-argument callback: false for a
     * pass-through, true on click.
     */
    public static void tryDeptWantedInteruptForCheck(BaseActivity activity,
                                                     final RlsWaybillBean rlsBean,
                                                     final InterceptUtils.ICallBack callBack) {
        final InterceptInfo interceptInfo = rlsBean.getInterceptInfo();
        if (interceptInfo == null || TextUtils.equals(interceptInfo.getInterceptType(), WayBillInterceptUtils.TYPE_NORMAL)) {
            //运单列表中没有拦截
            callBack.extranBean(rlsBean, false);
            return;
        }
        // Returns with no callback when the page is gone or a shared dialog is already showing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();

        if (null != mSssDialog && mSssDialog.isShowing()) {
            //如果弹窗已经弹出
            return;
        }
        // Uses the scan error beep from ScanSoundManager rather than SoundManager. The dialog
        // message is the fixed query-wanted text, not the waybill's content.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        mSssDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                //直接拦截阻断流程
                callBack.extranBean(rlsBean, true);
            }
        }, InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.query_intercept_dept_wanted), 0, 4), true);

    }

}
