/*
 * Runs a server-supplied list of intercept rules for one scanned waybill, one rule at a time, and
 * tells the calling business screen through IInterceptCallBack.isIntercept whether the scan was
 * stopped. tryShowIntercept starts a run. showInterceptDialog reads the rule at the shared cursor
 * nIndex and routes it by code, then by interceptAction, to a dialog, toast or sound handler. Each
 * handler either ends the run, resetting nIndex to 0 and usually reporting true, or calls
 * toNextOrEndIntercept, which advances nIndex and recurses or finishes. The single shared instance
 * keeps the cursor, the open dialog and a once-per-run sound flag between calls, so only one run
 * can be in progress at a time. User choices are reported through upload95 and callHospital, and
 * tryShowInterceptOnce shows a single rule without using the cursor.
 */
package com.sf.basebiz.utils.interceptsupplement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.R;
import com.sf.basebiz.bean.ClientDriverlessCarInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ClientDriverlessCarInterceptUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All state lives in fields of the one instance from getInstance, and nothing beyond getInstance
 * synchronizes access to them, so every call that drives a run touches the same cursor and dialog.
 */
public class InterceptFromServiceUtilsV1 {
    private static final String INTERCEPT_ONLINE_TAG = "InterceptFromServiceUtils";
    // 标记司机是否已经播放过一次拦截音频了 （多个音频属性的拦截在播放的时候，同一批次的播放非强拦截单一一次就行了）
    private boolean mHadPlaySound = false;

    // 线上拦截弹框
    private TwoButtonDialog mClientDialog;
    /**
     * Index into the rule list currently being handled. The paths that end a run set it back to 0,
     * while a dialog waiting for a click leaves it at the rule's position, which tryShowIntercept
     * reads as a run still pending.
     */
    private int nIndex;
    /**
     * Values of getInterceptAction that showInterceptDialog dispatches on; any other value,
     * including the 0 written by updateWIAction, falls to the default branch, which shows nothing
     * for that rule.
     */
    public static final int INTERCEPT_ACTION_TIP = 1;//拦截动作标记：提示
    public static final int INTERCEPT_ACTION_WEAK = 2;//拦截动作标记：弱拦截
    public static final int INTERCEPT_ACTION_STRONG = 3;//拦截动作标记：强拦截


    /**
     * Stored on the driverless-car info only when the rule's action is weak or strong; for other
     * actions the type is left unset.
     */
    public static final String TYPE_INTERCEPT = "1";//线上下发拦截类型是拦截规则
    /**
     * In the list path, a rule with this special handle code and an action outside 1 to 3 is
     * parked on the waybill and shown as a strong intercept only after the whole list has been
     * walked.
     */
    public static final String INTERCEPT_SPECIAL_CODE_BIG_CUSTOMER = "bigCustomerPickUpRequiredInput";// 大客户拦截 -- 轻量化拦截,需要业务执行完后再展示
    /**
     * For this code the default branch parses extAttribute1 as a JSON string array and stores it
     * on the waybill as the sub-waybill list.
     */
    public static final String INTERCEPT_SPECIAL_CODE_SM_LOAD = "loadAllSubMom";// 子母件必须全部装车
    /**
     * Looked up by getSubMomInterceptFromOnline; the dispatch in showInterceptDialog gives it no
     * special handling.
     */
    public static final String INTERCEPT_CODE_SUB_MOM = "subMomBuildBag";// 子母件建包拦截
    /**
     * Rules with this code have their extAttribute fields copied into the driverless-car store
     * before normal dispatch, and they are still shown by their action afterwards.
     */
    public static final String INTERCEPT_CODE_SCHOOL_CAR = "driverlessCar";// 无人车拦截标识


    /**
     * Index of the radio option chosen in the wooden-package dialog, or -1 when none is chosen; it
     * is reset each time that dialog opens.
     */
    private int selectPosition = -1;
    //线上拦截表示
    public static final String INTERCEPT_SPECIAL_CODE = "sop_five_two_tag";
    /**
     * Sub-action strings for tip rules, compared in tipSubIntercept: toast only, sound only, or
     * both.
     */
    private static final String INTERCEPT_ACTION_TS = "toast_sound";
    private static final String INTERCEPT_ACTION_TOAST = "toast";
    private static final String INTERCEPT_ACTION_SOUND = "sound";
    /**
     * Rules with this code are limited in how often they are shown, using a per-extAttribute1
     * count kept in preferences and a limit taken from extAttribute2.
     */
    private static final String INTERCEPT_WI = "WI2";


    private static InterceptFromServiceUtilsV1 serviceUtils;

    /**
     * Creates the instance on first use; the method lock keeps two threads from each creating one.
     */
    public static synchronized InterceptFromServiceUtilsV1 getInstance() {
        if (serviceUtils == null) {
            serviceUtils = new InterceptFromServiceUtilsV1();
        }
        return serviceUtils;
    }

    /**
     * Private so that getInstance is the only way to obtain the shared state.
     */
    private InterceptFromServiceUtilsV1() {

    }

    /**
     * 一些业务（如装车，分拣）调用拦截弹框的地方，业务组件回调
     *
     * @param mInterceptOnlineBeanList //
     * @param waybillBean              //
     */
    public void tryShowIntercept(Activity activity, List<InterceptOnlineBean> mInterceptOnlineBeanList, RlsWaybillBean waybillBean, IInterceptCallBack mCallBack) {

        //->如果有一个拦截没处理
        boolean interceptCanTrigger = false;
        // Whether anything runs depends on the waybill's own bean list, not on the rule list
        // passed in: with that list null or empty the caller gets false at once, even if rules
        // were supplied.
        if (waybillBean.getBeanList() != null && !waybillBean.getBeanList().isEmpty()) {
            interceptCanTrigger = true;
        }
        Log.i("cbh", " waybillBean.getBeanList : " + interceptCanTrigger);

        if (!interceptCanTrigger) {
            mCallBack.isIntercept(false);
            return;
        }

        Log.i(INTERCEPT_ONLINE_TAG, " tryShowIntercept index : " + nIndex);
        //1、拦截数据处理，同一个场景下，已经有一个拦截弹框处理逻辑，则后面的拦截当弹框已经处理过处理
        if (nIndex > 0) {
            // A non-zero cursor means an earlier run is still waiting on a dialog. This call shows
            // none of its own rules: it plays the error sound, toasts the waybill number, resets
            // the cursor and sound flag, and reports not intercepted.
            SoundManager.playSoundByMedia(R.raw.error);
            String interceptNumber = waybillBean.getNumberBean().getWaybill();
            ToastUtil.showToast(String.format(UiUtils.getString(R.string.intercept_process_tip), interceptNumber));
            nIndex = 0;
            setmHadPlaySound(false);
            mCallBack.isIntercept(false);
        } else {
            // Clears the sound flag so the first sound-bearing tip rule of this run plays.
            setmHadPlaySound(false);//置位
            showInterceptDialog(activity, mInterceptOnlineBeanList, waybillBean, mCallBack);
        }
    }


    /**
     * 开始拦截啦，状态先判断的dialog == null || showing
     * 拦截动作包含： 只提示、弹框不播放声音、弹框同时播放声音、低质量的拦截
     *
     * @param mInterceptOnlineBeanList
     * @param waybillBean
     */
    private void showInterceptDialog(Activity activity, List<InterceptOnlineBean> mInterceptOnlineBeanList, RlsWaybillBean waybillBean, IInterceptCallBack mCallBack) {
        //1、判断activity若是已经不可用了，也不出示弹框了，返回吧
        if (activity == null || activity.isFinishing()) {
            // With no usable activity the run ends as not intercepted. An old dialog is dismissed
            // and dropped only while its activity is still valid, so otherwise mClientDialog stays
            // set.
            Log.i(INTERCEPT_ONLINE_TAG, "activity  is null  showInterceptDialog  index : " + nIndex + " mClientDialog :" + mClientDialog);
            nIndex = 0;
            setmHadPlaySound(false);//置位
            mCallBack.isIntercept(false);
            if (mClientDialog != null && mClientDialog.isShowing() && mClientDialog.isValidateActivity()) {
                mClientDialog.dismiss();
                mClientDialog = null;
            }
            return;
        }

        //2、上次拦截弹框只是提示下，未dismiss
        if (mClientDialog != null && mClientDialog.isShowing()) {
            // A dialog from this instance is still on screen, so this call reports intercepted and
            // dismisses the old dialog instead of opening another; no rule from the list is shown.
            Log.i(INTERCEPT_ONLINE_TAG, " showInterceptDialog  index : " + nIndex + " mClientDialog : is not null  " + mClientDialog);
            nIndex = 0;
            setmHadPlaySound(false);//置位
            mCallBack.isIntercept(true);
            if (mClientDialog != null && mClientDialog.isShowing() && mClientDialog.isValidateActivity() ) {
                mClientDialog.dismiss();
                mClientDialog = null;
            }
            return;
        }
        // Precondition: the list has an entry at nIndex. A null entry is skipped by moving to the
        // next index.
        InterceptOnlineBean curIntercept = mInterceptOnlineBeanList.get(nIndex);//对应具体拦截数据
        Log.i(INTERCEPT_ONLINE_TAG, " InterceptOnlineBean   : " + curIntercept + "  nIndex : " + nIndex);
        if (curIntercept == null) {
            toNextOrEndIntercept(activity, mInterceptOnlineBeanList, waybillBean, mCallBack);
            return;
        }
        Log.i(INTERCEPT_ONLINE_TAG, "curIntercept is " + curIntercept.getCode() + ", index is " + nIndex);
        boolean ignore = someInterceptInSomeScenePass(curIntercept);
        if (ignore) {
            toNextOrEndIntercept(activity, mInterceptOnlineBeanList, waybillBean, mCallBack);
            return;
        }
        Log.i(INTERCEPT_ONLINE_TAG, " someInterceptInSomeScenePass  no  ");
        // Example of the limit check for this code: stored "A:2" and limit 3 give next count 3,
        // which is not over, so the rule is shown and the store becomes "A:3". On the next scan 4
        // > 3, so updateWIAction sets the action to 0 and the rule drops to the default branch
        // without a count update.
        if (TextUtils.equals(curIntercept.getCode(), INTERCEPT_WI)) {
            boolean interceptValid = updateWIAction(curIntercept);
            Log.i(INTERCEPT_ONLINE_TAG, " updateWIAction  : " + interceptValid);
            if (interceptValid) {
                wiTimesProcess(curIntercept);
            }

        }

        // This side store does not stop the rule; the code still goes on to dispatch it by its
        // action below.
        if (TextUtils.equals(curIntercept.getCode(), INTERCEPT_CODE_SCHOOL_CAR)) {
            saveDriverlessCarInfo(curIntercept);
        }

        // The wsLargeTransfer code always gets the single-choice dialog, whatever its
        // interceptAction is.
        boolean isCovered = "wsLargeTransfer".equals(curIntercept.getCode());//大面单逻辑
        Log.i(INTERCEPT_ONLINE_TAG, " TRANSFER_ORDER_LOAD_SCENE_TYPE  : " + isCovered);
        if (isCovered) {
            //大面单逻辑处理
            largeTransferIntercept(activity, mInterceptOnlineBeanList, waybillBean, curIntercept, mCallBack);
            return;
        }

        // The code or the special handle code "2015" routes to the wooden-package dialog, again
        // ignoring interceptAction.
        if (TextUtils.equals(curIntercept.getCode(), "2015") || TextUtils.equals(curIntercept.getSpecialHandleCode(), "2015")) {
            woodenPackageCheckDialog(activity, mInterceptOnlineBeanList, waybillBean, curIntercept, mCallBack);
            return;
        }

        //按弹框不同属性，来进行一些属性操作
        Log.i(INTERCEPT_ONLINE_TAG, " getInterceptAction  : " + curIntercept.getInterceptAction());
        // Strong always ends the run when clicked. Weak or tip may continue to the next rule.
        // Other values only store side data and move on.
        switch (curIntercept.getInterceptAction()) {
            case INTERCEPT_ACTION_STRONG://强拦截
                strongIntercept(activity, curIntercept, waybillBean, mCallBack);
                break;

            case INTERCEPT_ACTION_WEAK://弱拦截
                weakIntercept(activity, mInterceptOnlineBeanList, waybillBean, curIntercept, mCallBack);
                break;

            case INTERCEPT_ACTION_TIP://仅仅只是提示下而已
                tipIntercept(activity, mInterceptOnlineBeanList, waybillBean, curIntercept, mCallBack);
                break;

            // Any other action, including 0, shows nothing for this rule; it only copies data onto
            // the waybill for later use and advances.
            default:
                // 轻量化改造拦截
                if (INTERCEPT_SPECIAL_CODE_BIG_CUSTOMER.equals(curIntercept.getSpecialHandleCode())) {
                    // toNextOrEndIntercept reads this back when the list is exhausted and shows it
                    // through strongIntercept.
                    waybillBean.setLightWeightInterceptBean(curIntercept);// 业务处理完后，再调用strongIntercept方法去弹窗
                }

                if (TextUtils.equals(INTERCEPT_SPECIAL_CODE_SM_LOAD, curIntercept.getCode())) {
                    // A type token is needed so Gson returns a List of String rather than raw
                    // objects.
                    List<String> subWaybillList = GsonUtil.json2Array(curIntercept.getExtAttribute1(), new TypeToken<List<String>>() {
                    });
                    waybillBean.setSubWaybillList(subWaybillList);
                }
                toNextOrEndIntercept(activity, mInterceptOnlineBeanList, waybillBean, mCallBack);

        }
    }


    /**
     * Increments the count for the rule's extAttribute1 key in the comma-separated "key:count"
     * preference, or appends "key:1" when the key is absent. Example: stored "A:2,B:1" with key B
     * rebuilds as "A:2,B:2". With key C the rebuilt string equals the stored one, so "A:2,B:1,C:1"
     * is saved.
     */
    private void wiTimesProcess(InterceptOnlineBean interceptOnlineBean) {

        // An empty store starts the list with this key at count 1.
        String string = PreferenceUtils.getString("wi_all_intercept_times");
        String times = "";
        if (TextUtils.isEmpty(string)) {
            //空的话
            times = interceptOnlineBean.getExtAttribute1() + ":1";
        } else {
            //不为空，遍历下，看有没有数据
            String[] tempSplitDataArray = string.split(",");
            for (int i = 0; i < tempSplitDataArray.length; i++) {
                String itemString = tempSplitDataArray[i];
                String[] splitData = itemString.split(":");
                if (TextUtils.equals(interceptOnlineBean.getExtAttribute1(), splitData[0])) {
                    // A missing or non-numeric count leaves that entry unchanged. If no other
                    // entry changes, the equality check below appends a fresh "key:1" after it.
                    try {
                        String tempString = interceptOnlineBean.getExtAttribute1() + ":" + (Integer.parseInt(splitData[1]) + 1);
                        tempSplitDataArray[i] = tempString;
                    } catch (Exception e) {

                    }
                }

                // Rejoins every entry, changed or not, in its original order with commas.
                if (i == 0) {
                    times = tempSplitDataArray[i];
                } else {
                    times += "," + tempSplitDataArray[i];
                }
            }
            // An unchanged string means no entry was updated, so the key is treated as new and
            // appended with count 1.
            if (TextUtils.equals(times, string)) {
                times = string + "," + interceptOnlineBean.getExtAttribute1() + ":1";
            }

        }
        PreferenceUtils.putString("wi_all_intercept_times", times);
    }


    /**
     * Decides whether a WI2 rule may still be shown. It finds the rule's extAttribute1 key in the
     * stored counts and compares count plus one against the limit parsed from extAttribute2. When
     * over the limit, or when either number fails to parse, it sets the rule's action to 0 and
     * returns false. An empty store or a missing key returns true.
     */
    private boolean updateWIAction(InterceptOnlineBean interceptOnlineBean) {

        String string = PreferenceUtils.getString("wi_all_intercept_times");
        if (!TextUtils.isEmpty(string)) {
            String[] tempSplitDataArray = string.split(",");
            for (String s : tempSplitDataArray) {
                String[] splitData = s.split(":");
                // Entries without a ":" part are skipped, and the limit is parsed only once a
                // matching key is found.
                if (splitData.length >= 2 && TextUtils.equals(splitData[0], interceptOnlineBean.getExtAttribute1())) {
                    try {
                        int times = Integer.parseInt(splitData[1]);
                        int nextTimes = times + 1;
                        int maxTimes = Integer.parseInt(interceptOnlineBean.getExtAttribute2());
                        // Example: count 3 with limit 3 gives 4 > 3, so the rule is blocked; count
                        // 2 gives 3, which is allowed.
                        if (nextTimes > maxTimes) {
                            interceptOnlineBean.setInterceptAction(0);
                            return false;
                        }
                    } catch (Exception e) {
                        interceptOnlineBean.setInterceptAction(0);
                        return false;
                    }

                }
            }
        }
        return true;
    }

    /**
     * Builds a fresh info object from the rule, with extAttribute2 as content and extAttribute1 as
     * attribute, and hands it to ClientDriverlessCarInterceptUtils, replacing whatever that store
     * held.
     */
    private void saveDriverlessCarInfo(InterceptOnlineBean interceptOnlineBean) {
        ClientDriverlessCarInfo info = new ClientDriverlessCarInfo();
        info.setContent(interceptOnlineBean.getExtAttribute2());
        info.setAttribute(interceptOnlineBean.getExtAttribute1());
        if (interceptOnlineBean.getInterceptAction() == INTERCEPT_ACTION_WEAK || interceptOnlineBean.getInterceptAction() == INTERCEPT_ACTION_STRONG) {
            info.setInterceptType(TYPE_INTERCEPT);
        }
        ClientDriverlessCarInterceptUtils.setDriverlessCarInfo(info);
    }


    // 大面单拦截在11800场景或无转单数据时跳过
    private boolean someInterceptInSomeScenePass(InterceptOnlineBean item) {
        // Only a code of exactly large_transfer can be skipped here; the wsLargeTransfer code
        // routed later in showInterceptDialog is not matched.
        if (TextUtils.equals(item.getCode(), "large_transfer")) {
            //弹框前判断拦截场景
            if (TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11800")) {
                return true;
            } else if (CourierMatchUtils.getTransferBean() == null) {
                return true;
            }
        }
        return false;
    }

    // 强拦截
    private void strongIntercept(final Activity activity, final InterceptOnlineBean onlineBean, final RlsWaybillBean waybillBean, final IInterceptCallBack mCallBack) {
        // The sound plays before the dialog is built, whichever dialog variant follows.
        playInterceptSound(onlineBean);
        final String scene = HeaderSupplementUtils.getInterceptScene();
        boolean isNeedShowIntercept = false;
        // Precondition: the scene must be non-null, since equals is called on it. For the four
        // listed scenes the primary button text is overwritten before the branch choice, so the
        // plain dialog below also shows the new text for those scenes.
        if (scene.equals("20000")) {
            isNeedShowIntercept = true;
            onlineBean.setPrimaryButton(UiUtils.getString(R.string.main_dialog_continue));
        } else if (scene.equals("20200") || scene.equals("20201") || scene.equals("20100")) {
            isNeedShowIntercept = true;
            onlineBean.setPrimaryButton(UiUtils.getString(R.string.warehouse_strong_continue));
        }
        Log.i(INTERCEPT_ONLINE_TAG, " strongIntercept show : " + CheckOpenUtils.getInstance().getInterceptSwitch());
        // The call-hospital dialog needs four things: the global intercept switch on, the rule
        // flagged for call hospital and for continue exception process, and one of the listed
        // scenes. Otherwise the plain one-button dialog is used.
        if (CheckOpenUtils.getInstance().getInterceptSwitch() && onlineBean.isCallHospital() && onlineBean.isContinueExceptionProcess() && isNeedShowIntercept) {
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    //用户操作待确认，强拦截流程继续
                    mClientDialog.dismiss();
                    // Scene 20000 marks the waybill to continue and attaches the rule, then sends
                    // only the 95 report, and only when the rule asks for it. The other scenes go
                    // through uploadInterceptOperateInfo, which can also call hospital, and 20100
                    // additionally sends upload600.
                    if (scene.equals("20000")) {
                        waybillBean.setContinue(true);
                        waybillBean.setOnlineBean(onlineBean);
                        uploadUploadFvp95(onlineBean, true);
                    } else if (scene.equals("20100")) {//此处还要上报接待
                        waybillBean.setContinue(false);
                        uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);
                        NetCallHospitalUtils.getInstance().upload600(waybillBean.getNumberBean().getWaybill(), "通缉拦截", "1");
                    } else {
                        waybillBean.setContinue(false);
                        uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);
                    }
                    //不再执行接下来的其他拦截逻辑
                    nIndex = 0;
                    // Whichever scene applies, the run ends as intercepted; callers read the
                    // waybill's continue flag to learn whether the user chose to go on.
                    mCallBack.isIntercept(true);
                }
            }, onlineBean.getTitle(), onlineBean.getContent(), true, onlineBean.getPrimaryButton());
        } else {
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    Log.e(INTERCEPT_ONLINE_TAG, "strongIntercept, mClientDialog isShowing : " + mClientDialog.isShowing());
                    dismissClientDialog();
                    // Tags the waybill with the rule code so the caller can tell which rule
                    // stopped it.
                    waybillBean.setInterceptTag(onlineBean.getCode());
                    uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);
                    //不再执行接下来的其他拦截逻辑
                    nIndex = 0;
                    mCallBack.isIntercept(true);
                }
            }, onlineBean.getTitle(), getOnlineTip(waybillBean, onlineBean), true, onlineBean.getPrimaryButton());
            // Must run after mClientDialog is assigned, because it adds its detail button to that
            // field.
            setContentDetailView(activity, waybillBean, onlineBean);
        }
    }

    // 弱拦截
    private void weakIntercept(final Activity activity, final List<InterceptOnlineBean> mInterceptOnlineBeanList, final RlsWaybillBean waybillBean, final InterceptOnlineBean onlineBean, final IInterceptCallBack mCallBack) {
        // The sound plays before any dialog is created, regardless of which variant is shown.
        playInterceptSound(onlineBean);
        final String scene = HeaderSupplementUtils.getInterceptScene();
        boolean isNeedShowIntercept = false;
        // Scenes outside these four leave the button texts as the rule supplied them and rule out
        // the call-hospital variant.
        switch (scene) {
            case "20000":
                isNeedShowIntercept = true;
                onlineBean.setPrimaryButton(UiUtils.getString(R.string.main_weak_continue_left));
                onlineBean.setSecondaryButton(UiUtils.getString(R.string.main_dialog_continue));
                break;
            case "20200":
            case "20201":
                isNeedShowIntercept = true;
                onlineBean.setPrimaryButton(UiUtils.getString(R.string.warehouse_strong_continue));
                onlineBean.setSecondaryButton(UiUtils.getString(R.string.warehouse_weak_continue_right));
                break;
            case "20100":
                isNeedShowIntercept = true;
                onlineBean.setPrimaryButton(UiUtils.getString(R.string.warehouse_strong_continue));
                onlineBean.setSecondaryButton(UiUtils.getString(R.string.stock_weak_continue_right));
                break;
        }
        Log.i(INTERCEPT_ONLINE_TAG, " weakIntercept show : " + CheckOpenUtils.getInstance().getInterceptSwitch());
        // The call-hospital variant uses the same four-way condition as strongIntercept, and the
        // switch inside repeats the same button texts already set above.
        if (CheckOpenUtils.getInstance().getInterceptSwitch() && onlineBean.isCallHospital() && onlineBean.isContinueExceptionProcess() && isNeedShowIntercept) {
            switch (scene) {
                case "20000":
                    onlineBean.setPrimaryButton(UiUtils.getString(R.string.main_weak_continue_left));
                    onlineBean.setSecondaryButton(UiUtils.getString(R.string.main_dialog_continue));
                    break;
                case "20200":
                case "20201":
                    onlineBean.setPrimaryButton(UiUtils.getString(R.string.warehouse_strong_continue));
                    onlineBean.setSecondaryButton(UiUtils.getString(R.string.warehouse_weak_continue_right));
                    break;
                case "20100":
                    onlineBean.setPrimaryButton(UiUtils.getString(R.string.warehouse_strong_continue));
                    onlineBean.setSecondaryButton(UiUtils.getString(R.string.stock_weak_continue_right));
                    break;
            }

            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    //用户操作待确认，强拦截流程继续
                    mClientDialog.dismiss();
                    // Only the left button (position 0) marks the waybill to continue.
                    waybillBean.setContinue(position == 0);
                    // For scene 20000 a left click sends only the optional 95 report. For 20200 or
                    // 20201 it attaches the rule and reports as intercepted. Every other click
                    // reports as intercepted too.
                    if (position == 0 && scene.equals("20000")) {//标准线上拦截上报（左按钮）
                        waybillBean.setOnlineBean(onlineBean);
                        uploadUploadFvp95(onlineBean, true);
                    } else if (position == 0 && (scene.equals("20200") || scene.equals("20201"))) {
                        waybillBean.setOnlineBean(onlineBean);
                        uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);
                    } else {
                        uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);
                    }

                    // Scene 20100 sends upload600 after either button.
                    if (scene.equals("20100")) {
                        NetCallHospitalUtils.getInstance().upload600(waybillBean.getNumberBean().getWaybill(), "通缉拦截", "1");
                    }

                    //不再执行接下来的其他拦截逻辑
                    nIndex = 0;
                    // Both buttons end the run as intercepted; the waybill's continue flag carries
                    // which choice was made.
                    mCallBack.isIntercept(true);
                }
            }, onlineBean.getTitle(), onlineBean.getContent(), false, onlineBean.getPrimaryButton(), onlineBean.getSecondaryButton());
        } else {
            // This plain variant continues the run on the left button and stops it on the right.
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    Log.e(INTERCEPT_ONLINE_TAG, "weakIntercept, mClientDialog isShowing : " + mClientDialog.isShowing());
                    dismissClientDialog();
                    // The left button reports as not intercepted, forces loading in loading
                    // scenes, and moves on to the next rule.
                    if (position == 0) {
                        // For large_transfer rules the transfer-order flag is cleared when
                        // continuing and set when stopping.
                        if (TextUtils.equals(onlineBean.getCode(), "large_transfer")) {//大面单
                            CourierMatchUtils.setIsTransferOrderIntercept(false);
                        }
                        uploadInterceptOperateInfo(waybillBean, onlineBean, false, activity);//继续--上报不上报601/CallHospital接待
                        addForceLoadTag(waybillBean);//装车时，用户继续操作，就强装
                        toNextOrEndIntercept(activity, mInterceptOnlineBeanList, waybillBean, mCallBack);
                    } else {//包含结束操作逻辑
                        if (TextUtils.equals(onlineBean.getCode(), "large_transfer")) {//大面单
                            CourierMatchUtils.setIsTransferOrderIntercept(true);
                            uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);
                            //不再执行接下来的其他拦截逻辑
                            nIndex = 0;
                            mCallBack.isIntercept(true);
                        } else {
                            waybillBean.setInterceptTag(onlineBean.getCode());
                            uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);//结束--上报不上报601/CallHospital接待
                            //不再执行接下来的其他拦截逻辑
                            nIndex = 0;
                            mCallBack.isIntercept(true);
                        }
                    }
                }
            }, onlineBean.getTitle(), getOnlineTip(waybillBean, onlineBean), false, onlineBean.getPrimaryButton(), onlineBean.getSecondaryButton());
            setContentDetailView(activity, waybillBean, onlineBean);
        }
    }

    // 需要上报95时才上报
    private void uploadUploadFvp95(InterceptOnlineBean interceptData, boolean isIntercept) {
        if (interceptData.isUploadFvp95()) {
            upload95(interceptData, isIntercept, "");
        }
    }


    /**
     * 提示型拦截，无子动作时弹框提示，用户确认后继续下一个拦截
     *
     * @param interceptOnlineBeanList
     * @param waybillBean
     * @param onlineBean
     */
    private void tipIntercept(final Activity activity, final List<InterceptOnlineBean> interceptOnlineBeanList, final RlsWaybillBean waybillBean, final InterceptOnlineBean onlineBean, final IInterceptCallBack mCallBack) {
        //筛选的提示型是仅仅只是弹框提示，不处理关闭就行了
        if (TextUtils.isEmpty(onlineBean.getInterceptSubAction())) {
            // The sound here is not gated by mHadPlaySound; the dialog's single button reports not
            // intercepted and continues the run.
            playInterceptSound(onlineBean);
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    //用户操作待确认，流程继续
                    Log.e(INTERCEPT_ONLINE_TAG, "tipIntercept SubAction empty, mClientDialog isShowing : " + mClientDialog.isShowing());
                    dismissClientDialog();
                    uploadInterceptOperateInfo(waybillBean, onlineBean, false, activity);
                    toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, mCallBack);
                }
            }, onlineBean.getTitle(), getOnlineTip(waybillBean, onlineBean), true, onlineBean.getPrimaryButton());
            setContentDetailView(activity, waybillBean, onlineBean);
            return;
        }
        // A non-empty sub-action means no dialog at all, only the toast and/or sound handled in
        // tipSubIntercept.
        tipSubIntercept(activity, interceptOnlineBeanList, waybillBean, onlineBean, mCallBack);

    }

    /**
     * 大面单逻辑
     *
     * @param interceptOnlineBeanList
     * @param waybillBean
     * @param onlineBean
     * @param mCallBack
     */
    private void largeTransferIntercept(final Activity activity, final List<InterceptOnlineBean> interceptOnlineBeanList, final RlsWaybillBean waybillBean, final InterceptOnlineBean onlineBean, final IInterceptCallBack mCallBack) {
        // Uses its own SingleCheckDialog rather than mClientDialog, so the showing check in
        // showInterceptDialog does not see it. Options come from a string-array resource, and the
        // right button acts on the chosen option by comparing its text with three string
        // resources.
        playInterceptSound(onlineBean);
        final SingleCheckDialog checkDialog = new SingleCheckDialog(activity);
        checkDialog.show();
        final List<String> choiceList = Arrays.asList(UiUtils.getResources().getStringArray(R.array.large_thansfer_choice));
        checkDialog.setRgGroupContentWithHtml(choiceList);
        final int xHorizontal = UiUtils.getResources().getDimensionPixelSize(R.dimen.x60);
        final int yVertical = UiUtils.getResources().getDimensionPixelSize(R.dimen.x32);
        checkDialog.setTitle(onlineBean.getTitle());
        checkDialog.setRgGroupLayoutPadding(xHorizontal, yVertical, xHorizontal, yVertical);
        checkDialog.setNoticeMsg(getOnlineTip(waybillBean, onlineBean));
        checkDialog.setLeftText(onlineBean.getSecondaryButton());
        checkDialog.setRightText(onlineBean.getPrimaryButton());
        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int whichButton) {
                //继续操作
                CourierMatchUtils.setIsTransferOrderIntercept(false);
                uploadInterceptOperateInfo(waybillBean, onlineBean, false, activity);//继续--上报不上报601/CallHospital接待
                addForceLoadTag(waybillBean);//装车时，用户继续操作，就强装
                toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, mCallBack);
                // The dialog is dismissed only after toNextOrEndIntercept returns, so the next
                // rule's dialog may be built while this one is still open.
                checkDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int whichButton) {
                try {
                    // A negative index means no option was chosen, so the dialog stays open. An
                    // index past the list throws, and the catch below logs it, also leaving the
                    // dialog open.
                    if (whichButton < 0 || choiceList.get(whichButton) == null) {
                        return;
                    }
                    // The delivery option stops the run with the transfer flag cleared.
                    if (TextUtils.equals(choiceList.get(whichButton), UiUtils.getString(R.string.large_thansfer_delivery))) {
                        //配送
                        CourierMatchUtils.setIsTransferOrderIntercept(false);
                        uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);
                        //不再执行接下来的其他拦截逻辑 -- 结束
                        nIndex = 0;
                        mCallBack.isIntercept(true);
                    } else if (TextUtils.equals(choiceList.get(whichButton), UiUtils.getString(R.string.large_thansfer_launch))) {
                        //发车
                        CourierMatchUtils.setIsTransferOrderIntercept(true);
                        // The launch option stops the run as well, but with the transfer flag set.
                        uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);
                        //不再执行接下来的其他拦截逻辑 -- 结束
                        nIndex = 0;
                        mCallBack.isIntercept(true);
                    } else if (TextUtils.equals(choiceList.get(whichButton), UiUtils.getString(R.string.large_thansfer_load))) {
                        //装车
                        CourierMatchUtils.setIsTransferOrderIntercept(false);
                        // The load option continues like the left button: it reports not
                        // intercepted, forces loading, and moves on.
                        uploadInterceptOperateInfo(waybillBean, onlineBean, false, activity);//继续--上报不上报601/CallHospital接待
                        addForceLoadTag(waybillBean);//装车时，用户继续操作，就强装
                        toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, mCallBack);
                    }
                    checkDialog.dismiss();
                } catch (Exception e) {
                    Log.e(INTERCEPT_ONLINE_TAG, e.toString());
                }
            }
        });
    }

    /**
     * Adds a detail button only when the rule carries a non-empty container detail list. Each tap
     * opens the details screen by its action string and reports not intercepted again.
     */
    private void setContentDetailView(final Activity activity, final RlsWaybillBean waybillBean, final InterceptOnlineBean onlineBean) {
        if (!(onlineBean.getContainerDetailList() == null || onlineBean.getContainerDetailList().isEmpty())) {
            mClientDialog.setContentBtTxt(null, true, view -> {
                Intent intent = new Intent("com.sf.basebiz.view.InterceptWaybillsDetailsActivity");
                // Copied into an ArrayList because putParcelableArrayListExtra takes only that
                // type.
                intent.putParcelableArrayListExtra("key_awsm_waybills", new ArrayList<>(onlineBean.getContainerDetailList()));
                activity.startActivity(intent);
                uploadInterceptOperateInfo(waybillBean, onlineBean, false, activity);
            });
        }
    }

    /**
     * Nulling the field after dismissing lets the next showInterceptDialog see that no dialog is
     * pending.
     */
    private void dismissClientDialog() {
        if (mClientDialog != null) {
            mClientDialog.dismiss();
            mClientDialog = null;
        }
    }

    /**
     * True only for the five scene codes 10100 to 10104.
     */
    private boolean isSortScene() {
        return TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10103") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10100") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10101") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10102") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10104");
    }

    /**
     * Text priority is content, then interceptName, then a formatted default with a number.
     * Example: empty content with name "X" returns "X". Both empty returns the default text,
     * filled with the physical bag number when the waybill has one, otherwise with the rule's
     * waybill number.
     */
    private String getOnlineTip(RlsWaybillBean waybillBean, InterceptOnlineBean interceptOnlineBean) {
        String waybillNo = interceptOnlineBean.getWaybillNo();
        if (!TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo())) {
            waybillNo = waybillBean.getNumberBean().getPhycalBagNo();
        }
        if (TextUtils.isEmpty(interceptOnlineBean.getContent()) && TextUtils.isEmpty(interceptOnlineBean.getInterceptName())) { //content和name都为空，使用默认文案
            return String.format(UiUtils.getString(R.string.intercept_tip_extend), waybillNo);
        } else if (TextUtils.isEmpty(interceptOnlineBean.getContent())) { //content为空，使用name
            return interceptOnlineBean.getInterceptName();
        } else {
            return interceptOnlineBean.getContent(); //使用content
        }
    }


    /**
     * Shows no dialog, so after the toast or sound it reports not intercepted and moves straight
     * to the next rule.
     */
    private void tipSubIntercept(final Activity activity, final List<InterceptOnlineBean> interceptOnlineBeanList, final RlsWaybillBean waybillBean, final InterceptOnlineBean onlineBean, final IInterceptCallBack mCallBack) {
        //提示型拦截的子动作：toast、声音或两者
        String tipContent = getOnlineTip(waybillBean, onlineBean);

        //新增子action
        Log.i(INTERCEPT_ONLINE_TAG, "tipSubIntercept  getInterceptSubAction : " + onlineBean.getInterceptSubAction());
        // tipIntercept calls this only with a non-empty sub-action, so the string switch never
        // sees null.
        switch (onlineBean.getInterceptSubAction()) {
            case INTERCEPT_ACTION_TOAST:
                ToastUtil.showToast(tipContent);
                uploadInterceptOperateInfo(waybillBean, onlineBean, false, activity);
                toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, mCallBack);
                break;
            case INTERCEPT_ACTION_SOUND:
                // The sound plays at most once per run because of mHadPlaySound, while toasts are
                // not limited.
                if (!mHadPlaySound) {
                    playInterceptSound(onlineBean);
                }
                setmHadPlaySound(true);
                uploadInterceptOperateInfo(waybillBean, onlineBean, false, activity);
                toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, mCallBack);
                break;
            case INTERCEPT_ACTION_TS:
                ToastUtil.showToast(tipContent);
                if (!mHadPlaySound) {
                    playInterceptSound(onlineBean);
                }
                setmHadPlaySound(true);
                uploadInterceptOperateInfo(waybillBean, onlineBean, false, activity);
                toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, mCallBack);
                break;
            // An unknown sub-action shows nothing and sends no report before advancing.
            default:
                Log.i(INTERCEPT_ONLINE_TAG, "tipSubIntercept  default  : " + onlineBean.getInterceptSubAction());
                toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, mCallBack);
                break;
        }

    }

    /**
     * @param mInterceptOnlineBeanList
     * @param waybillBean
     */
    private void toNextOrEndIntercept(Activity activity, List<InterceptOnlineBean> mInterceptOnlineBeanList, RlsWaybillBean waybillBean, IInterceptCallBack mCallBack) {
        //个数
        boolean isShowIntercept = ++nIndex < mInterceptOnlineBeanList.size();
        // The pre-increment both advances the shared cursor and tests it. With 3 rules and nIndex
        // 1 it becomes 2 and the third rule is shown; from 2 it becomes 3 and the run ends. Rules
        // that continue without a dialog recurse through showInterceptDialog, one stack level per
        // rule.
        Log.i(INTERCEPT_ONLINE_TAG, "toNextOrEndIntercept isShowIntercept  : " + isShowIntercept);
        if (isShowIntercept) {
            //走下轮拦截逻辑
            showInterceptDialog(activity, mInterceptOnlineBeanList, waybillBean, mCallBack);
        } else {
            // Reset before any parked rule is shown, so the strong dialog below runs with a
            // cleared cursor.
            nIndex = 0;//置位
            Log.i(INTERCEPT_ONLINE_TAG, "toNextOrEndIntercept waybillBean.getLightWeightInterceptBean()  : " + waybillBean.getLightWeightInterceptBean());
            //若不为空，继续下lightWeightBean逻辑下
            if (waybillBean.getLightWeightInterceptBean() != null) {
                // The parked big-customer rule is shown last as a strong intercept, and its click
                // reports intercepted.
                strongIntercept(activity, waybillBean.getLightWeightInterceptBean(), waybillBean, mCallBack);
            } else {
                // The whole list was passed without a stop, so the caller may go on.
                mCallBack.isIntercept(false);
            }
        }
    }

    /**
     * 播放声音
     *
     * @param onlineBean
     */
    private void playInterceptSound(InterceptOnlineBean onlineBean) {
        // A name from the rule selects a custom clip by resource id name.
        String audioName = onlineBean.getSoundName();  // 自定义针对线上拦截进行播报
        // 根据线上返回的对应的音频名称文件，进行播放,若是此处，音频文件没找到，则播放默认拦截即可
        if (TextUtils.isEmpty(audioName) || !SoundManager.playSoundByIdName(audioName)) {
            // Falls back to the default error clip when no name is given or the named clip cannot
            // be played.
            SoundManager.playSoundByMedia(R.raw.error, true);
        }
    }

    /**
     * Returns the first non-null rule whose code is subMomBuildBag, or null for a null or empty
     * list or no match.
     */
    public InterceptOnlineBean getSubMomInterceptFromOnline(List<InterceptOnlineBean> mInterceptOnlineBeanList) {
        if (mInterceptOnlineBeanList == null || mInterceptOnlineBeanList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < mInterceptOnlineBeanList.size(); i++) {
            if (mInterceptOnlineBeanList.get(i) != null && TextUtils.equals(mInterceptOnlineBeanList.get(i).getCode(), INTERCEPT_CODE_SUB_MOM)) {
                return mInterceptOnlineBeanList.get(i);
            }
        }
        return null;
    }

    /**
     * 上报线上拦截触发情况
     *
     * @param waybillBean
     * @param isIntercept
     */
    public void uploadInterceptOperateInfo(RlsWaybillBean waybillBean, InterceptOnlineBean onlineBean, boolean isIntercept, Activity activity) {


        // 有物理包号时，基于物理包号上报
        String allBagNumber = "";
        boolean isFrontBag = false;
        // When the waybill has a physical bag number, that number replaces the waybill number in
        // both reports.
        if (!TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo())) {
            allBagNumber = waybillBean.getNumberBean().getPhycalBagNo();
            isFrontBag = true;
        }

        // 接待事宜 无物理包号且运单拦截
        if (onlineBean.isCallHospital() && (isIntercept && WayBillUtils.isWaybillNo(onlineBean.getWaybillNo()) && !isFrontBag ||
                // 或者容器拦截
                (onlineBean.getContainerInterceptList() != null && !onlineBean.getContainerInterceptList().isEmpty()))) {
            // Calls hospital when the rule has that flag and either the report is an intercept on
            // a valid waybill number with no physical bag, or the rule has a non-empty container
            // intercept list, whatever isIntercept and the bag number are.
            callHospital(onlineBean, allBagNumber, activity);
        }

        // Route info must be set on the rule before upload95, which sends the rule itself.
        onlineBean.setWaybillRouteInfo(waybillBean.getWaybillRouteInfo());
        upload95(onlineBean, isIntercept, allBagNumber);
    }

    // 上报95，有物理包号时用物理包号
    private void upload95(InterceptOnlineBean onlineBean, boolean isIntercept, String allBagNumber) {
        // This overwrites the rule's own waybill number with the bag number, so later reads of the
        // same bean see the bag number.
        if (!TextUtils.isEmpty(allBagNumber)) {
            onlineBean.setWaybillNo(allBagNumber);
        }
        // The third argument is always true from this class.
        NetCallHospitalUtils.getInstance().interceptReceipt(onlineBean, isIntercept, true);
    }


    /**
     * 上报接待
     *
     * @param onlineBean
     */
    private void callHospital(InterceptOnlineBean onlineBean, String allBagNumber, Activity activity) {
        // Uses the bag number when present, matching the number used in the 95 report.
        String waybillNoTemp = TextUtils.isEmpty(allBagNumber) ? onlineBean.getWaybillNo() : allBagNumber;
        NetCallHospitalUtils.getInstance().onCallHospitalWithBean(waybillNoTemp, onlineBean.getCode(), String.valueOf(HeaderSupplementUtils.getInterceptScene()), null, null, onlineBean, activity);
    }


    /**
     * Sets force-load only for the listed loading scene codes; other scenes leave the waybill
     * unchanged.
     */
    private void addForceLoadTag(RlsWaybillBean bean) {
        //若是装车场景，用户选择继续操作时就直接强装了
        if (TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10901") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10900") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10902") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10903") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10904") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10905") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10906") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10600") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10602") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10601") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10603") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10604") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10200") || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "12000")) {
            // Only ever set to true here; nothing in this class clears it.
            bean.setForceLoad(true);//强装
        }
    }


    /**
     * 半屏拦截，只弹出一次
     *
     * @param interceptOnlineBean
     * @param waybillBean
     * @param callBack
     */
    public void tryShowInterceptOnce(Activity activity, InterceptOnlineBean interceptOnlineBean, RlsWaybillBean waybillBean, IInterceptCallBack callBack) {
        //直接出示弹框，不判断nIndex的值
        showInterceptDialogOnce(activity, interceptOnlineBean, waybillBean, callBack);
    }

    /**
     * Unlike the list path, it returns without calling the callback when the activity is unusable
     * or a dialog is already showing, and it never reads or writes nIndex.
     */
    private void showInterceptDialogOnce(Activity activity, InterceptOnlineBean curIntercept, RlsWaybillBean waybillBean, IInterceptCallBack mCallBack) {
        //1、判断activity若是已经不可用了，也不出示弹框了，返回吧
        if (activity == null || activity.isFinishing()) {
            // The caller gets no callback on this path.
            return;
        }
        //2、上次拦截弹框只是提示下，未dismiss
        if (mClientDialog != null && mClientDialog.isShowing()) {
            // As above, the callback is not invoked when a dialog is already showing.
            return;
        }

        //按弹框不同属性，来进行一些属性操作
        switch (curIntercept.getInterceptAction()) {
            // Only actions 3, 2 and 0 show a dialog here; other actions report not intercepted at
            // once.
            case INTERCEPT_ACTION_STRONG://强拦截
                strongInterceptOnce(activity, curIntercept, waybillBean, mCallBack);
                break;
            case INTERCEPT_ACTION_WEAK:
            // Action 0 counts as weak here, whereas the list path skips a rule with action 0.
            case 0://弱拦截,线上配置0也是弱拦截
                weakInterceptOnce(activity, waybillBean, curIntercept, mCallBack);
                break;
            // Any other action lets the business continue without a dialog.
            default:
                //默认继续， 其他action不支持
                mCallBack.isIntercept(false);
        }
    }

    //半屏 强拦截只弹出一次
    private void strongInterceptOnce(final Activity activity, final InterceptOnlineBean onlineBean, final RlsWaybillBean waybillBean, final IInterceptCallBack mCallBack) {
        // A single button that always reports intercepted; the rule's own content is used, not
        // getOnlineTip.
        playInterceptSound(onlineBean);
        mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // The dialog is dismissed before reporting, so the next call sees no pending
                // dialog.
                dismissClientDialog();
                uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);
                mCallBack.isIntercept(true);
            }
        }, onlineBean.getTitle(), onlineBean.getContent(), true, onlineBean.getPrimaryButton());
    }

    //半屏 弱拦截
    private void weakInterceptOnce(final Activity activity, final RlsWaybillBean waybillBean, final InterceptOnlineBean onlineBean, final IInterceptCallBack mCallBack) {
        // The left button reports not intercepted and continues; the right reports intercepted and
        // stops.
        playInterceptSound(onlineBean);
        mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                dismissClientDialog();
                // Position 0 is the left, primary button of TwoButtonDialog.
                if (position == 0) {
                    uploadInterceptOperateInfo(waybillBean, onlineBean, false, activity);//继续--上报不上报601/CallHospital接待
                    mCallBack.isIntercept(false);
                } else {//包含结束操作逻辑
                    uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);//结束--上报不上报601/CallHospital接待
                    mCallBack.isIntercept(true);
                }
            }
        }, onlineBean.getTitle(), onlineBean.getContent(), false, onlineBean.getPrimaryButton(), onlineBean.getSecondaryButton());
    }

    /**
     * 一些业务（如装车，分拣）调用拦截弹框的地方，业务组件回调
     */
    public interface IInterceptCallBack {
        //boolean isIntercept : 是否窗口上拦截 true、拦截 false、未拦截（继续后续操作）
        void isIntercept(boolean isIntercept);
    }

    /**
     * True once a sound-bearing tip rule has played in the current run.
     */
    public boolean ismHadPlaySound() {
        return mHadPlaySound;
    }

    /**
     * The list path also resets this at the start of each run and on every abort.
     */
    public void setmHadPlaySound(boolean mHadPlaySound) {
        this.mHadPlaySound = mHadPlaySound;
    }

    /**
     * 其他拦截单独上报95
     *
     * @param waybillBean
     * @param code
     * @param interceptName
     * @param isIntercept
     * @param actionCode
     */
    public void otherInterceptToUpload95(RlsWaybillBean waybillBean, String interceptName, String code, boolean isIntercept, int actionCode) {
        // Does nothing when the waybill or its number bean is null. Otherwise it builds a new rule
        // bean from the arguments and sends only the 95 report, using the physical bag number when
        // present.
        if (waybillBean != null && waybillBean.getNumberBean() != null) {
            WaybillEntity numberBean = waybillBean.getNumberBean();
            String allBagNumber = "";
            if (!TextUtils.isEmpty(numberBean.getPhycalBagNo())) {
                allBagNumber = waybillBean.getNumberBean().getPhycalBagNo();
            }
            // A fresh bean carries only the fields set here plus route info, so call-hospital and
            // dialog data stay empty.
            InterceptOnlineBean onlineBean = new InterceptOnlineBean();
            onlineBean.setCode(code);
            onlineBean.setWaybillNo(numberBean.getWaybill());
            onlineBean.setInterceptAction(actionCode);
            onlineBean.setInterceptName(interceptName);
            onlineBean.setWaybillRouteInfo(waybillBean.getWaybillRouteInfo());
            // Goes straight to upload95, so no call-hospital report is sent from here.
            upload95(onlineBean, isIntercept, allBagNumber);
        }
    }

    //木架拦截弹窗
    private void woodenPackageCheckDialog(final Activity activity, final List<InterceptOnlineBean> mInterceptOnlineBeanList, final RlsWaybillBean waybillBean, final InterceptOnlineBean onlineBean, final IInterceptCallBack mCallBack) {
        // Resets the choice so a value from an earlier wooden dialog cannot satisfy this one.
        selectPosition = -1;
        View contentLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_item_wooden_intercept, null);
        TextView tvInterceptContent = (TextView) contentLayout.findViewById(R.id.tvInterceptContent);
        TextView tvTipContent = (TextView) contentLayout.findViewById(R.id.tvTipContent);
        // Rule content and tip text are rendered as HTML, so markup in them is displayed as
        // formatting.
        tvInterceptContent.setText(Html.fromHtml(onlineBean.getContent()));
        tvTipContent.setText(Html.fromHtml(UiUtils.getString(R.string.wooden_intercept_tip)));
        final RadioGroup rgGroup = (RadioGroup) contentLayout.findViewById(R.id.rg_group);
        final List<String> reasonList = new ArrayList<>();
        reasonList.add(UiUtils.getString(R.string.wooden_intercept_hg));
        reasonList.add(UiUtils.getString(R.string.wooden_intercept_bhg));
        reasonList.add(UiUtils.getString(R.string.wooden_intercept_bqr));
        setRgGroupContent(reasonList, activity, rgGroup);

        // On each change every option is recoloured to the normal colour and the checked one
        // highlighted; the index is then recovered by matching its text against reasonList.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < rgGroup.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) rgGroup.getChildAt(i);
                    rb.setTextColor(UiUtils.getColor(R.color.color_FF232323));
                }
                // Lookup by checked id relies on ids that RadioGroup generates for the inflated
                // buttons, which were added without ids.
                RadioButton rbSelect = (RadioButton) contentLayout.findViewById(rgGroup.getCheckedRadioButtonId());
                rbSelect.setTextColor(UiUtils.getColor(R.color.Color_P));
                String content = rbSelect.getText().toString();
                // Two options with equal text would map to the later index.
                for (int i = 0; i < reasonList.size(); i++) {
                    if (TextUtils.equals(reasonList.get(i), content)) {
                        selectPosition = i;
                    }
                }
            }
        });
        final String title = UiUtils.getString(R.string.warm_hint);
        // Position 1 continues only if an option is chosen; the other button stops the run as
        // intercepted.
        mClientDialog = new TwoButtonDialog(activity, (position, dialog) -> {
            //用户操作待确认，强拦截流程继续
            if (position == 1) {
                // With an option chosen the dialog closes, the rule is reported as not
                // intercepted, and the next rule follows.
                if (selectPosition > -1) {
                    dismissClientDialog();
                    uploadInterceptOperateInfo(waybillBean, onlineBean, false, activity);//继续--上报不上报601/CallHospital接待
                    toNextOrEndIntercept(activity, mInterceptOnlineBeanList, waybillBean, mCallBack);
                    // The gather call gets the chosen index plus one (1 to 3) and type 2. For
                    // example, the second option sends 2.
                    woodenGather(onlineBean.getWaybillNo(), selectPosition + 1, 2, activity.getClass().getName());

                } else {
                    // With nothing chosen the dialog stays open, and gather records content 0 with
                    // type 2.
                    ToastUtil.showToast(activity, UiUtils.getString(R.string.wooden_intercept_select));
                    woodenGather(onlineBean.getWaybillNo(), 0, 2, activity.getClass().getName());
                }
            } else {//包含结束操作逻辑
                // The stop button works with or without a choice, so its gather value can be 0
                // here.
                dismissClientDialog();
                uploadInterceptOperateInfo(waybillBean, onlineBean, true, activity);

                //不再执行接下来的其他拦截逻辑 -- 结束
                nIndex = 0;
                mCallBack.isIntercept(true);
                // On the stop path the gather type is 1, and the content is the choice plus one,
                // or 0 when none is chosen.
                woodenGather(onlineBean.getWaybillNo(), selectPosition + 1, 1, activity.getClass().getName());
            }
        }, title, false, UiUtils.getString(R.string.dialog_ky_big_special_right_text_2), UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text), contentLayout, DensityUtil.dp2px(activity, 260));
        // This dialog is shown explicitly after it is built.
        mClientDialog.show();
        // Set after show so the dialog stays open on a button press; the handler dismisses it
        // itself on the paths that close it.
        mClientDialog.setClickDismiss(false);
    }


    /**
     * Adds one radio button per string in list order, so child index matches list index. A null or
     * empty list adds nothing.
     */
    public void setRgGroupContent(List<String> contentStr, Activity activity, RadioGroup rgGroup) {
        if (contentStr == null || contentStr.isEmpty()) {
            return;
        }
        for (int i = 0; i < contentStr.size(); i++) {
            // Each button is inflated from the same item layout and gets only its text here.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.radio_btn_item, null);
            radioButton.setText(contentStr.get(i));
            rgGroup.addView(radioButton);
        }
    }

    /**
     * 木架拦截操作收集上报
     */
    private void woodenGather(String waybillNo,int contentType,int type,String className){
        // Passes the values through unchanged to SfGatherUtils.
        SfGatherUtils.getInstance().woodenInterceptOperate(waybillNo,contentType,type,className);
    }

    /**
     * 不关闭dialog，仅将引用置为null
     */
    public void clearDialog() {
        // Drops the reference without dismissing, so showInterceptDialog no longer sees that
        // dialog as showing and may open a new one over it.
        if (mClientDialog != null) {
            mClientDialog = null;
        }
    }
}
