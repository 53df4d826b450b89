/*
 * Runs a server-returned list of intercept records for one scanned waybill through sounds, toasts
 * and dialogs, one record at a time. At the end it tells the caller through IInterceptCallBack
 * whether work must stop: true when a record halts the flow, false when every record has been
 * passed. A single shared instance holds the state: the cursor nIndex, the dialog currently shown,
 * a sound-played flag and the wooden-package radio choice. tryShowIntercept starts at index 0,
 * showInterceptDialog filters and dispatches the record at nIndex by code or action, and
 * toNextOrEndIntercept advances the cursor until the list runs out. Each handled record is
 * reported through upload95, and sometimes callHospital, via NetCallHospitalUtils.
 * tryShowInterceptOnce shows a single record without touching the cursor.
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
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ClientDriverlessCarInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ClientDriverlessCarInterceptUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.MaskUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SonMotherUtils;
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
 * Only one instance is created, through getInstance, and its fields carry one intercept chain at a
 * time. A second chain started while the first is still open is turned away, either by the nIndex
 * check in tryShowIntercept or by the open-dialog check in showInterceptDialog.
 */
public class InterceptFromServiceUtils {
    /**
     * Values of getInterceptAction matched in showInterceptDialog: 1 shows a tip, 2 a weak dialog,
     * 3 a strong dialog. Any other value, including 0, takes the silent default branch.
     */
    public static final int INTERCEPT_ACTION_TIP = 1;
    public static final int INTERCEPT_ACTION_WEAK = 2;
    public static final int INTERCEPT_ACTION_STRONG = 3;

    /**
     * Code whose display count is stored in preferences and capped by the record's extAttribute2.
     */
    private static final String INTERCEPT_WI = "WI2";
    public static final String INTERCEPT_CODE_LAND_FREIGHT = "empUnableLandSend";

    public static final String INTERCEPT_CODE_LAND_DEPT = "deptUnableLandSend";
    /**
     * hasEmpLandIntercept looks for this code, and otherInterceptToUpload95 adds a mask bit to
     * records that carry it.
     */
    public static final String INTERCEPT_CODE_LAND = "landFreightCheck";

    /**
     * Written into the driverless-car info only for weak and strong actions.
     */
    public static final String TYPE_INTERCEPT = "1";//拦截
    public static final String INTERCEPT_SPECIAL_CODE = "sop_five_two_tag";//特殊拦截码
    /**
     * 高价值多件
     */
    public static final String INTERCEPT_CODE_HIGH_VALUE = "gjzzdfj";

    /**
     * Sub-action values switched on in tipSubIntercept; strongIntercept also checks the toast
     * value to skip its dialog.
     */
    private static final String INTERCEPT_ACTION_SOUND = "sound";
    private static final String INTERCEPT_ACTION_TOAST = "toast";
    private static final String INTERCEPT_ACTION_TS = "toast_sound";
    /**
     * A record with this special handle code and a default action is kept on the waybill and shown
     * as a strong intercept after the rest of the list is done.
     */
    public static final String INTERCEPT_SPECIAL_CODE_BIG_CUSTOMER = "bigCustomerPickUpRequiredInput";
    public static final String INTERCEPT_OVER_BATCH_GP = "dj01dthlj";
    public static final String INTERCEPT_COLLECT_NOTIN_DEPT = "fbwdxcjhxc";

    /**
     * A record with this code carries a JSON array of sub waybill numbers in extAttribute1, which
     * is copied onto the waybill.
     */
    public static final String INTERCEPT_SPECIAL_CODE_SM_LOAD="loadAllSubMom";

    //子母件建包
    public static final String INTERCEPT_CODE_SUB_MOM = "subMomBuildBag";
    //无人车拦截
    public static final String INTERCEPT_CODE_SCHOOL_CAR = "driverlessCar";

    /**
     * The one dialog this class is showing. showInterceptDialog reads it to refuse overlap,
     * dismissClientDialog and clearDialog null it, and setContentDetailView adds a button to it,
     * so it must be assigned before that call.
     */
    private TwoButtonDialog mClientDialog;
    /**
     * Position in the current record list. It goes up by one per passed record and returns to 0
     * whenever a chain stops, ends or is abandoned.
     */
    private int nIndex;

    private static InterceptFromServiceUtils serviceUtils;

    /**
     * Set once a sound sub-action has played in this chain, so later sound sub-actions in the same
     * list stay quiet. Each new chain resets it.
     */
    private boolean mHadPlaySound = false;
    /**
     * Index of the chosen option in the wooden-package dialog, where -1 means nothing chosen yet.
     * It is reset each time that dialog opens.
     */
    private int selectPosition=-1;

    private static final String INTERCEPT_ONLINE_TAG = "InterceptFromServiceUtils";

    private InterceptFromServiceUtils() {

    }

    /**
     * Lazy creation is synchronized so two threads cannot build two instances. The other methods
     * have no locking.
     */
    public static synchronized InterceptFromServiceUtils getInstance() {
        if (serviceUtils == null) {
            serviceUtils = new InterceptFromServiceUtils();
        }
        return serviceUtils;
    }


    /**
     * 获取下一个前一个有效的拦截
     *
     * @param interceptOnlineBeanList
     * @param waybillBean
     * @param iInterceptCallBack
     */
    public void tryShowIntercept(final BaseActivity activity, List<InterceptOnlineBean> interceptOnlineBeanList, RlsWaybillBean waybillBean, IInterceptCallBack iInterceptCallBack) {
        // A non-zero cursor means an earlier chain has passed at least one record and has not
        // finished yet.
        Log.i(INTERCEPT_ONLINE_TAG, " tryShowIntercept index : " + nIndex);
        // The new request is refused: an error sound plays, a toast names this waybill, the cursor
        // is cleared and the caller gets false.
        if (nIndex > 0) {
            SoundManager.playSoundByMedia(R.raw.error);
            ToastUtil.showToast(String.format(UiUtils.getString(R.string.intercept_process_tip), waybillBean.getNumberBean().getWaybill()));
            nIndex = 0;
            setmHadPlaySound(false);
            iInterceptCallBack.isIntercept(false);
            return;
        }
        // Clearing the flag lets the first sound sub-action of this chain play.
        setmHadPlaySound(false);
        showInterceptDialog(activity, interceptOnlineBeanList, waybillBean, iInterceptCallBack);
    }


    /**
     * Shows or skips the record at nIndex. Skipped records recurse through toNextOrEndIntercept
     * back into this method. Shown records wait for a button, and the handler either calls
     * toNextOrEndIntercept or stops the chain with isIntercept(true).
     */
    private void showInterceptDialog(final BaseActivity activity, List<InterceptOnlineBean> interceptOnlineBeanList, final RlsWaybillBean waybillBean,
                                     IInterceptCallBack interceptCallBack) {
        // With no live activity the chain is abandoned: the cursor is reset and the caller gets
        // false. An open dialog is closed only while its own activity is still valid.
        if (activity == null || activity.isFinishing()) {
            Log.i(INTERCEPT_ONLINE_TAG, "activity  is null  showInterceptDialog  index : " + nIndex + " mClientDialog :" + mClientDialog);
            nIndex = 0;
            setmHadPlaySound(false);
            interceptCallBack.isIntercept(false);
            if (mClientDialog != null && mClientDialog.isShowing() && mClientDialog.isValidateActivity()) {
                mClientDialog.dismiss();
                mClientDialog = null;
            }
            return;
        }
        activity.hideLoadingDialog();
        // A dialog already showing means an earlier record still awaits an answer. This call
        // reports true, resets the cursor and closes that dialog, so its button handler never
        // runs.
        if (mClientDialog != null && mClientDialog.isShowing()) {
            Log.i(INTERCEPT_ONLINE_TAG, " showInterceptDialog  index : " + nIndex + " mClientDialog : is not null  " + mClientDialog);
            nIndex = 0;
            setmHadPlaySound(false);
            interceptCallBack.isIntercept(true);
            if (mClientDialog != null && mClientDialog.isShowing() && mClientDialog.isValidateActivity()) {
                mClientDialog.dismiss();
                mClientDialog = null;
            }
            return;
        }
        // The list must hold at least one element. With nIndex at 0, an empty list makes get
        // throw.
        final InterceptOnlineBean curIntercept = interceptOnlineBeanList.get(nIndex);
        Log.i(INTERCEPT_ONLINE_TAG, " InterceptOnlineBean   : " + curIntercept + "  nIndex : " + nIndex);
        // Null entries are passed over without any sound, upload or callback.
        if (curIntercept == null) {
            toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
            return;
        }

        // The three pass checks below run before any sound, dialog or upload, so a passed record
        // leaves no trace beyond a log line.
        Log.i(INTERCEPT_ONLINE_TAG, "curIntercept is " + curIntercept.getCode() + ", index is " + nIndex);
        //过滤一些特殊情况的拦截
        if (someInterceptInSomeScenePass(curIntercept)) {
            toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
            return;
        }
        //子母单场景下高价值单件不拦截
        if (orderPassHighValue(curIntercept, interceptOnlineBeanList)) {
            toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
            return;
        }
        //子母单禁止往员工陆运单件不拦截
        if (orderPassEmpLand(curIntercept, interceptOnlineBeanList)) {
            toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
            return;
        }
        Log.i(INTERCEPT_ONLINE_TAG, " someInterceptInSomeScenePass  no  ");
        //WI2的拦截码的拦截次数处理
        if (TextUtils.equals(curIntercept.getCode(), INTERCEPT_WI)) {
            // The limit is checked against the stored count plus one, and the count goes up only
            // if the record still shows. Example: stored "A:2" with limit "3" gives 3 > 3 false,
            // so the record shows and the count becomes "A:3". Next time 4 > 3, so the action is
            // set to 0 and the switch below takes the silent default branch.
            boolean isIntercept = updateWIAction(curIntercept);
            Log.i(INTERCEPT_ONLINE_TAG, " updateWIAction  : " + isIntercept);
            if (isIntercept) {
                wiTimesProcess(curIntercept);
            }
        }
        // The car's target fields are saved before the record is dispatched, whatever the action
        // turns out to be.
        if (TextUtils.equals(curIntercept.getCode(), INTERCEPT_CODE_SCHOOL_CAR)) {
            // 显示无人车拦截时保存无人车的目的地和目的区域
            saveDriverlessCarInfo(curIntercept);
        }
        // This code and code "2015" (matched on either code or special handle code) open their own
        // dialogs, whatever interceptAction holds.
        boolean isTransferOrder = "wsLargeTransfer".equals(curIntercept.getCode());
        Log.i(INTERCEPT_ONLINE_TAG, " TRANSFER_ORDER_LOAD_SCENE_TYPE  : " + isTransferOrder);
        if (isTransferOrder) {
            largeTransferIntercept(activity, interceptOnlineBeanList, waybillBean, curIntercept, interceptCallBack);
        } else if(TextUtils.equals(curIntercept.getCode(),"2015")||TextUtils.equals(curIntercept.getSpecialHandleCode(),"2015")){//木质包装检查
            woodenPackageCheckDialog(activity,interceptOnlineBeanList,waybillBean,curIntercept,interceptCallBack);
        } else {
            //判断拦截类型
            Log.i(INTERCEPT_ONLINE_TAG, " getInterceptAction  : " + curIntercept.getInterceptAction());
            // A weak or strong record can end the chain at once through isIntercept(true). A tip
            // shows a one-button dialog or a sub-action and then moves on.
            switch (curIntercept.getInterceptAction()) {
                case INTERCEPT_ACTION_TIP://提示
                    tipIntercept(activity, interceptOnlineBeanList, waybillBean, curIntercept, interceptCallBack);
                    break;
                case INTERCEPT_ACTION_WEAK://弱拦截
                    weakIntercept(activity, interceptOnlineBeanList, waybillBean, curIntercept, interceptCallBack);
                    break;
                case INTERCEPT_ACTION_STRONG://强拦截
                    strongIntercept(activity, curIntercept, waybillBean, interceptCallBack);
                    break;
                // No UI at all. The record may still leave data on the waybill for later steps,
                // and then the chain moves on.
                default:
                    if (INTERCEPT_SPECIAL_CODE_BIG_CUSTOMER.equals(curIntercept.getSpecialHandleCode())) {
                        // Stored so that toNextOrEndIntercept can show this record as a strong
                        // intercept once the list is done.
                        waybillBean.setLightWeightInterceptBean(curIntercept);
                    }
                    //子母件建包需要拿到拦截返回的子运单号
                    if (TextUtils.equals(INTERCEPT_SPECIAL_CODE_SM_LOAD, curIntercept.getCode())) {
                        // extAttribute1 is read as a JSON string array of sub waybill numbers.
                        List<String> list = GsonUtil.json2Array(curIntercept.getExtAttribute1(), new TypeToken<List<String>>() {
                        });
                        waybillBean.setSubWaybillList(list);
                    }


                    toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
                    break;
            }
        }
    }

    /**
     * 记录WI2拦截次数
     * @param curIntercept
     */
    private void wiTimesProcess(InterceptOnlineBean curIntercept) {
        // The preference holds comma-separated "code:count" pairs keyed by extAttribute1. The
        // method rebuilds the string with the matching count raised by one, or appends "code:1"
        // when nothing changed.
        String times=PreferenceUtils.getString("wi_all_intercept_times");
        if(TextUtils.isEmpty(times)){
            // No record exists yet. Example: ext1 "C" gives "C:1".
            times= curIntercept.getExtAttribute1()+":"+1;
        }else{
            String[] timeArr=times.split(",");
            String result="";
            // Example: stored "A:1,B:2" and ext1 "B" rebuild to "A:1,B:3". An entry whose count
            // does not parse, or that has no ':' part, is caught and kept as it was.
            for (int i=0;i<timeArr.length;i++){
                String[] time=timeArr[i].split(":");
                if(TextUtils.equals(curIntercept.getExtAttribute1(),time[0])){
                    try {
                        timeArr[i]=curIntercept.getExtAttribute1()+":"+(  Integer.parseInt(time[1]) +1  );
                    }catch (Exception e){
                    }
                }
                if(i==0){
                    result=timeArr[i];
                }else{
                    result+=","+timeArr[i];
                }
            }

            // An unchanged rebuild means no entry was raised. Example: stored "A:1,B:2" and ext1
            // "C" become "A:1,B:2,C:1".
            if(TextUtils.equals(result,times)){//说明还没有该项的记录
                times+=","+curIntercept.getExtAttribute1()+":"+1;
            }else{
                times=result;
            }
        }

        PreferenceUtils.putString("wi_all_intercept_times",times);
    }


    /**
     * 判断WI2拦截是否超过设定次数
     * @param curIntercept
     * @return
     */
    private boolean updateWIAction(InterceptOnlineBean curIntercept) {
        // Returns true unless a stored entry for this record's extAttribute1 has reached the
        // extAttribute2 limit. With no stored string or no matching entry, the record always
        // shows.
        boolean  isIntercept=true;

        String times=PreferenceUtils.getString("wi_all_intercept_times");
        if(!TextUtils.isEmpty(times)){
            String[] timeArr=times.split(",");
            for (int i=0;i<timeArr.length;i++){
                String[] time=timeArr[i].split(":");
                if(time.length>=2&&TextUtils.equals(time[0],curIntercept.getExtAttribute1())){
                    try {
                        int count= Integer.parseInt(time[1]);
                        // extAttribute2 is the maximum number of showings.
                        if( (count+1) >  Integer.parseInt(curIntercept.getExtAttribute2())){//超过拦截设定次数不拦截
                            curIntercept.setInterceptAction(0);
                            isIntercept=false;
                        }
                    }catch (Exception e){
                        // A count or limit that is not a number also silences the record by
                        // setting its action to 0.
                        isIntercept=false;
                        curIntercept.setInterceptAction(0);
                    }
                }
            }
        }
    return  isIntercept;
    }

    /**
     * Copies ext2 into content and ext1 into attribute, and hands the result to
     * ClientDriverlessCarInterceptUtils. The intercept type is filled in only for actions 2 and 3,
     * so a tip leaves it unset.
     */
    private void saveDriverlessCarInfo(InterceptOnlineBean bean) {
        ClientDriverlessCarInfo clientDriverlessCarInfo = new ClientDriverlessCarInfo();
        clientDriverlessCarInfo.setContent(bean.getExtAttribute2());
        clientDriverlessCarInfo.setAttribute(bean.getExtAttribute1());
        if (bean.getInterceptAction() == INTERCEPT_ACTION_WEAK || bean.getInterceptAction() == INTERCEPT_ACTION_STRONG) {
            clientDriverlessCarInfo.setInterceptType(TYPE_INTERCEPT);
        }
        ClientDriverlessCarInterceptUtils.setDriverlessCarInfo(clientDriverlessCarInfo);
    }


    /**
     * 过滤一些特殊场景不拦截的
     *
     * @param intercept
     * @return
     */
    private boolean someInterceptInSomeScenePass(final InterceptOnlineBean intercept) {
        // Only records with code "large_transfer" can pass here. They pass always in scene
        // "11800", and in other scenes only when CourierMatchUtils holds no transfer bean.
        boolean isPass = false;
        final boolean isWeakIntercept = TextUtils.equals(intercept.getCode(), "large_transfer");
        if (isWeakIntercept) {
            if (TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11800")) {
                isPass = true;
            }else {
                if (CourierMatchUtils.getTransferBean() == null) {
                    isPass = true;
                }
            }
        }
        return isPass;
    }

    /**
     * 子母单场景下高价值单件不拦截
     *
     * @param curIntercept
     * @param interceptOnlineBeanList
     * @return
     */
    private boolean orderPassHighValue(InterceptOnlineBean curIntercept, List<InterceptOnlineBean> interceptOnlineBeanList) {
        // Applies only in scenes 11100, 11101, 11104, 11103 and 10103, and only to the high-value
        // code (as code or special handle code). Such a record passes when the list also holds a
        // landFreightCheck record, or when SonMotherUtils flags its waybill.
        boolean isPass = false;
        if (TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11100") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11101") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11104") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11103") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10103")) {
            if (TextUtils.equals(curIntercept.getCode(), INTERCEPT_CODE_HIGH_VALUE) ||
                    TextUtils.equals(curIntercept.getSpecialHandleCode(), INTERCEPT_CODE_HIGH_VALUE)) {
                if (hasEmpLandIntercept(interceptOnlineBeanList)
                        || SonMotherUtils.isSonMainIntercept(curIntercept.getWaybillNo())) {
                    isPass = true;
                }
            }
        }

        return isPass;
    }

    /**
     * 子母单场景禁止往员工陆运单件
     *
     * @param curIntercept
     * @param interceptOnlineBeanList
     * @return
     */
    private boolean orderPassEmpLand(InterceptOnlineBean curIntercept, List<InterceptOnlineBean> interceptOnlineBeanList) {
        // In the same five scenes, a record of any code passes when both conditions hold: the list
        // holds a landFreightCheck record and SonMotherUtils flags the record's waybill.
        boolean isPass = false;
        if (TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11100") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11101") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11104") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11103") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10103")) {
            if (hasEmpLandIntercept(interceptOnlineBeanList) && SonMotherUtils.isSonMainIntercept(curIntercept.getWaybillNo())) {
                isPass = true;
            }
        }
        return isPass;
    }

    /**
     * Null or empty lists give false. Null entries are ignored, and the scan stops at the first
     * match.
     */
    private boolean hasEmpLandIntercept(List<InterceptOnlineBean> interceptOnlineBeanList) {
        boolean isPass = false;
        if (interceptOnlineBeanList != null && !interceptOnlineBeanList.isEmpty()) {
            for (InterceptOnlineBean interceptOnlineBean : interceptOnlineBeanList) {
                if (interceptOnlineBean != null && TextUtils.equals(interceptOnlineBean.getCode(), INTERCEPT_CODE_LAND)) {
                    isPass = true;
                    break;
                }
            }
        }
        return isPass;
    }


    /**
     * 强拦截 i=3
     *
     * @param activity
     * @param interceptOnlineBean
     * @param waybillBean
     * @param interceptCallBack
     */
    private void strongIntercept(final BaseActivity activity, final InterceptOnlineBean interceptOnlineBean, final RlsWaybillBean waybillBean, final IInterceptCallBack interceptCallBack) {
        // Plays the sound first, then labels the button for a few scenes. Every shown path ends
        // the chain with isIntercept(true) and resets the cursor. A strong record never lets the
        // list continue.
        playInterceptSound(interceptOnlineBean);
        final String interceptScene = HeaderSupplementUtils.getInterceptScene();
        int buttonsSet = 0;
        // Only scenes 20000, 20200, 20201 and 20100 set buttonsSet, so any other scene can never
        // take the upload dialog branch below.
        switch (interceptScene) {
            case "20000":
                buttonsSet = 1;
                interceptOnlineBean.setPrimaryButton(UiUtils.getString(R.string.main_dialog_continue));
                break;
            case "20200":
            case "20201":
            case "20100":
                buttonsSet = 1;
                interceptOnlineBean.setPrimaryButton(UiUtils.getString(R.string.warehouse_strong_continue));
                break;

            default:
                break;
        }
        Log.i(INTERCEPT_ONLINE_TAG, " strongIntercept show : " + CheckOpenUtils.getInstance().getInterceptSwitch());
        // All four conditions must hold: the global intercept switch, the record's callHospital
        // flag, its continue-exception flag, and a scene that set a button.
        boolean isShowUpload = CheckOpenUtils.getInstance().getInterceptSwitch()
                && interceptOnlineBean.isCallHospital()
                && interceptOnlineBean.isContinueExceptionProcess()
                && buttonsSet != 0;

        if (isShowUpload) {
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog twoButtonDialog) {
                    // Scene 20000 marks the waybill to continue and uploads only if isUploadFvp95
                    // is set. Scene 20100 also sends upload600. Other scenes upload with isStop
                    // true.
                    mClientDialog.dismiss();
                    if (interceptScene.equals("20000")) {
                        waybillBean.setContinue(true);
                        waybillBean.setOnlineBean(interceptOnlineBean);
                        uploadUploadFvp95(interceptOnlineBean,true);
                    } else if (interceptScene.equals("20100")) {
                        waybillBean.setContinue(false);
                        uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, true,activity);
                        NetCallHospitalUtils.getInstance().upload600(waybillBean.getNumberBean().getWaybill(), "通缉拦截", "1");
                    } else {
                        waybillBean.setContinue(false);
                        uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, true,activity);
                    }
                    nIndex = 0;
                    interceptCallBack.isIntercept(true);
                }
            }, interceptOnlineBean.getTitle(), interceptOnlineBean.getContent(), true,
                    interceptOnlineBean.getPrimaryButton());
            if (!mClientDialog.isShowing()) {
                mClientDialog.show();
            }

        } else {
            // The toast sub-action skips the dialog entirely and stops the chain at once.
            if (TextUtils.equals(interceptOnlineBean.getInterceptSubAction(), INTERCEPT_ACTION_TOAST)) {
                //高价值单件拦截记录到本地
                if (isCurHighValueIntercept(interceptOnlineBean)) {
                    saveHighValueInterceptInfo(waybillBean, interceptOnlineBean);
                }
                ToastUtil.showToast(getOnlineTip(waybillBean, interceptOnlineBean));
                waybillBean.setInterceptTag(interceptOnlineBean.getCode());
                uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, true,activity);
                nIndex = 0;
                interceptCallBack.isIntercept(true);
                return;
            }

            // This branch shows getOnlineTip, while the upload branch above shows the raw content.
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog twoButtonDialog) {
                    Log.e(INTERCEPT_ONLINE_TAG, "strongIntercept, mClientDialog isShowing : " + mClientDialog.isShowing());
                    dismissClientDialog();
                    waybillBean.setInterceptTag(interceptOnlineBean.getCode());
                    uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, true,activity);
                    //高价值单件拦截记录到本地
                    if (isCurHighValueIntercept(interceptOnlineBean)) {
                        saveHighValueInterceptInfo(waybillBean, interceptOnlineBean);
                    }

                    nIndex = 0;
                    interceptCallBack.isIntercept(true);
                }
            }, interceptOnlineBean.getTitle(), getOnlineTip(waybillBean, interceptOnlineBean), true, interceptOnlineBean.getPrimaryButton());
            // The guard skips show if the new dialog already reports showing.
            if (!mClientDialog.isShowing()) {
                mClientDialog.show();
            }
            //设置查看拦截的运单信息按钮
            setContentDetailView(activity, waybillBean, interceptOnlineBean);
        }
    }


    /**
     * 填充包装拦截内容
     * @param activity
     * @param interceptOnlineBeanList
     * @param rlsWaybillBean
     * @param interceptOnlineBean
     * @param interceptCallBack
     */
    private void woodenPackageCheckDialog(final BaseActivity activity,
                                          final List<InterceptOnlineBean> interceptOnlineBeanList,
                                          final RlsWaybillBean rlsWaybillBean,
                                          final InterceptOnlineBean interceptOnlineBean,
                                          final IInterceptCallBack interceptCallBack){
        // Each new wooden dialog starts with no choice, so the confirm button insists on a fresh
        // selection.
        selectPosition=-1;
        String title=UiUtils.getString(R.string.warm_hint);
        //inflate view
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_item_wooden_intercept,null,false);
        TextView tvInterceptContent=layout.findViewById(R.id.tvInterceptContent);
        TextView tvTipContent=layout.findViewById(R.id.tvTipContent);
        // The server content and the tip string are rendered as HTML.
        tvInterceptContent.setText(Html.fromHtml(interceptOnlineBean.getContent()));
        tvTipContent.setText(Html.fromHtml(UiUtils.getString(R.string.wooden_intercept_tip)));
        RadioGroup rgGroup=layout.findViewById(R.id.rg_group);
        List<String> stringList=new ArrayList<>();
        stringList.add(UiUtils.getString(R.string.wooden_intercept_hg));
        stringList.add(UiUtils.getString(R.string.wooden_intercept_bhg));
        stringList.add(UiUtils.getString(R.string.wooden_intercept_bqr));
        setRgGroupContent(stringList,activity,rgGroup);
        // On each change every option goes back to the default color and the checked one is
        // highlighted. Its text is then matched to its index in stringList, which is reliable
        // because setRgGroupContent adds buttons in list order.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for(int i=0;i<rgGroup.getChildCount();i++){
                    RadioButton rb=((RadioButton)rgGroup.getChildAt(i));
                    rb.setTextColor(UiUtils.getColor(R.color.color_FF232323));
                }
                RadioButton selectRb=layout.findViewById(rgGroup.getCheckedRadioButtonId());
                selectRb.setTextColor(UiUtils.getColor(R.color.Color_P));
                String value=selectRb.getText().toString();
                for(int i=0;i<stringList.size();i++){
                    if(TextUtils.equals(stringList.get(i),value)){
                        selectPosition=i;
                    }
                }
            }
        });

        boolean clickDismiss = false;
        String left = UiUtils.getString(R.string.dialog_ky_big_special_right_text_2);
        String right = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
        int height = DensityUtil.dp2px(activity, 260);
        // Button 1 with a choice continues the chain (isStop false) and logs reason
        // selectPosition+1 (1 to 3) with result 2. Without a choice it only toasts and logs reason
        // 0. The other button stops the chain and logs result 1, where reason is 0 if nothing was
        // chosen.
        mClientDialog=new TwoButtonDialog(activity, (which,clientDialog)->{
            if(which==1){
                if(selectPosition>-1){
                    dismissClientDialog();
                    uploadInterceptOperateInfo(rlsWaybillBean, interceptOnlineBean, false,activity);
                    // toNextOrEndIntercept may open the next dialog before woodenGather runs,
                    // because the chain recurses synchronously.
                    toNextOrEndIntercept(activity, interceptOnlineBeanList, rlsWaybillBean, interceptCallBack);
                    woodenGather(interceptOnlineBean.getWaybillNo(),selectPosition+1,2,activity.getClass().getName());
                }else{
                    ToastUtil.showToast(activity,UiUtils.getString(R.string.wooden_intercept_select));
                    woodenGather(interceptOnlineBean.getWaybillNo(),0,2,activity.getClass().getName());
                }
            }else{
                dismissClientDialog();
                uploadInterceptOperateInfo(rlsWaybillBean, interceptOnlineBean, true,activity);
                nIndex = 0;
                interceptCallBack.isIntercept(true);
                woodenGather(interceptOnlineBean.getWaybillNo(),selectPosition+1,1,activity.getClass().getName());
            }
        }, title, clickDismiss, left, right, layout, height);

        mClientDialog.show();
        // The same flag is also passed as false in the constructor above.
        mClientDialog.setClickDismiss(false);
    }

    /*
     * 填充单选按钮内容
     * @param radioButtonText  单选内容
     * @param activity 活动
     * @param rgGroup 视图
     */
    public void setRgGroupContent(List<String> radioButtonText, BaseActivity activity, RadioGroup rgGroup) {
        // A null or empty list adds nothing. Otherwise one inflated radio button is appended per
        // string, in order, so child position i holds string i.
        if (radioButtonText == null || radioButtonText.isEmpty()) {
            return;
        }
        for (int a = 0; a < radioButtonText.size(); a++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.radio_btn_item, null);
            radioButton.setText(radioButtonText.get(a));
            rgGroup.addView(radioButton);
        }
    }
    /**
     * 弱拦截 i=2
     *
     * @param activity
     * @param interceptOnlineBean
     * @param waybillBean
     * @param interceptCallBack
     */
    private void weakIntercept(final BaseActivity activity, final List<InterceptOnlineBean> interceptOnlineBeanList, final RlsWaybillBean waybillBean, final InterceptOnlineBean interceptOnlineBean, final IInterceptCallBack interceptCallBack) {
        // Plays the sound, then sets scene-specific labels for both buttons. Button 0 is the
        // continue side: in the non-upload branch it lets the chain go on, while any other button
        // stops it.
        playInterceptSound(interceptOnlineBean);
        final String interceptScene = HeaderSupplementUtils.getInterceptScene();
        int buttonsSet = 0;
        switch (interceptScene) {
            case "20000":
                buttonsSet = 1;
                interceptOnlineBean.setPrimaryButton(UiUtils.getString(R.string.main_weak_continue_left));
                interceptOnlineBean.setSecondaryButton(UiUtils.getString(R.string.main_dialog_continue));
                break;
            case "20100":
                buttonsSet = 1;
                interceptOnlineBean.setPrimaryButton(UiUtils.getString(R.string.warehouse_strong_continue));
                interceptOnlineBean.setSecondaryButton(UiUtils.getString(R.string.stock_weak_continue_right));
                break;
            case "20200":
            case "20201":
                buttonsSet = 1;
                interceptOnlineBean.setPrimaryButton(UiUtils.getString(R.string.warehouse_strong_continue));
                interceptOnlineBean.setSecondaryButton(UiUtils.getString(R.string.warehouse_weak_continue_right));
                break;
            default:
                break;
        }
        Log.i(INTERCEPT_ONLINE_TAG, " weakIntercept show : " + CheckOpenUtils.getInstance().getInterceptSwitch());
        // The same four-part test as strongIntercept, and it holds only for scenes 20000, 20100,
        // 20200 and 20201.
        boolean isShowUpload = CheckOpenUtils.getInstance().getInterceptSwitch()
                && interceptOnlineBean.isCallHospital() && interceptOnlineBean.isContinueExceptionProcess()
                && buttonsSet != 0;
        if (isShowUpload) {
            TwoButtonDialog twoButtonDialog;
            mClientDialog = twoButtonDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog twoButtonDialog) {
                    mClientDialog.dismiss();
                    // In this branch the chain always stops with true. Whether work goes on is
                    // passed to the caller only through setContinue(which == 0) on the waybill.
                    waybillBean.setContinue(which == 0);
                    if (which == 0 && interceptScene.equals("20000")) {
                        waybillBean.setOnlineBean(interceptOnlineBean);
                        uploadUploadFvp95(interceptOnlineBean,true);
                    } else if (which == 0 &&
                            (interceptScene.equals("20200") || interceptScene.equals("20201"))) {
                        waybillBean.setOnlineBean(interceptOnlineBean);
                        uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, true,activity);
                    } else {
                        uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, true,activity);
                    }
                    // Scene 20100 sends upload600 whichever button was pressed.
                    if (interceptScene.equals("20100")) {
                        NetCallHospitalUtils.getInstance().upload600(waybillBean.getNumberBean().getWaybill(), "通缉拦截", "1");
                    }
                    nIndex = 0;
                    interceptCallBack.isIntercept(true);
                }
            }, interceptOnlineBean.getTitle(), interceptOnlineBean.getContent(), false,
                    interceptOnlineBean.getPrimaryButton(), interceptOnlineBean.getSecondaryButton());
            if (!twoButtonDialog.isShowing()) {
                twoButtonDialog.show();
            }

        } else {
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog twoButtonDialog) {
                    Log.e(INTERCEPT_ONLINE_TAG, "weakIntercept, mClientDialog isShowing : " + mClientDialog.isShowing());
                    dismissClientDialog();
                    // Continue: the transfer flag is cleared, the record is uploaded as not
                    // stopping, the force-load tag is set for matching scenes, and the next record
                    // follows.
                    if (which == 0) {
                        if (TextUtils.equals(interceptOnlineBean.getCode(), "large_transfer")) {
                            CourierMatchUtils.setIsTransferOrderIntercept(false);
                        }
                        uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, false,activity);//2、不继续上传95
                        addForceLoadTag(waybillBean);//3、设置强制揽件标记
                        toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
                    } else {
                        // Stop: a large_transfer record also sets the transfer-intercept flag.
                        // Other codes tag the waybill with the record code and may save a
                        // high-value record.
                        if (TextUtils.equals(interceptOnlineBean.getCode(), "large_transfer")) {
                            CourierMatchUtils.setIsTransferOrderIntercept(true);
                            uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, true,activity);//1、上传95
                            nIndex = 0;
                            interceptCallBack.isIntercept(true);
                        } else {
                            //高价值单件拦截记录到本地
                            if (isCurHighValueIntercept(interceptOnlineBean)) {
                                saveHighValueInterceptInfo(waybillBean, interceptOnlineBean);
                            }
                            waybillBean.setInterceptTag(interceptOnlineBean.getCode());
                            uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, true,activity);//1、上传95
                            nIndex = 0;
                            interceptCallBack.isIntercept(true);
                        }
                    }
                }
            }, interceptOnlineBean.getTitle(), getOnlineTip(waybillBean, interceptOnlineBean), false,
                    interceptOnlineBean.getPrimaryButton(), interceptOnlineBean.getSecondaryButton());
            if (!mClientDialog.isShowing()) {
                mClientDialog.show();
            }
            //设置查看拦截的运单信息按钮
            setContentDetailView(activity, waybillBean, interceptOnlineBean);
        }
    }

    /**
     * 上传95节点
     *
     * @param interceptOnlineBean
     * @param isIntercept
     */
    private void uploadUploadFvp95(InterceptOnlineBean interceptOnlineBean,boolean isIntercept) {
        // Uploads only if the record asks for it, and never with a bag number.
        if (interceptOnlineBean.isUploadFvp95()) {
            upload95(interceptOnlineBean,isIntercept, "");
        }

    }

    /**
     * 提示 i=1
     *
     * @param activity
     * @param interceptOnlineBeanList
     * @param waybillBean
     * @param interceptOnlineBean
     * @param interceptCallBack
     */
    private void tipIntercept(final BaseActivity activity, final List<InterceptOnlineBean> interceptOnlineBeanList, final RlsWaybillBean waybillBean, final InterceptOnlineBean interceptOnlineBean, final IInterceptCallBack interceptCallBack) {
        // An empty sub-action gets a one-button dialog that always continues the chain after an
        // upload with isStop false. A non-empty one is handled without a dialog.
        if (TextUtils.isEmpty(interceptOnlineBean.getInterceptSubAction())) {
            playInterceptSound(interceptOnlineBean);
            mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog twoButtonDialog) {
                    Log.e(INTERCEPT_ONLINE_TAG, "tipIntercept SubAction empty, mClientDialog isShowing : " + mClientDialog.isShowing());
                    dismissClientDialog();
                    uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, false,activity);
                    toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
                }
            }, interceptOnlineBean.getTitle(), getOnlineTip(waybillBean, interceptOnlineBean), true, interceptOnlineBean.getPrimaryButton());
            if (!mClientDialog.isShowing()) {
                mClientDialog.show();
            }
            //设置查看拦截的运单信息按钮
            setContentDetailView(activity, waybillBean, interceptOnlineBean);
        } else {
            tipSubIntercept(activity, interceptOnlineBeanList, waybillBean, interceptOnlineBean, interceptCallBack);
        }
    }

    /**
     * 保存高价值单件拦截信息用作后续上传
     *
     * @param waybillBean
     * @param interceptOnlineBean
     */
    private void saveHighValueInterceptInfo(RlsWaybillBean waybillBean, InterceptOnlineBean interceptOnlineBean) {
        // Stores the record on the waybill only if it is a high-value one. isHighValueIntercept
        // later reads this stored record back.
        if (waybillBean != null && interceptOnlineBean != null &&
                (TextUtils.equals(interceptOnlineBean.getCode(), INTERCEPT_CODE_HIGH_VALUE) ||
                        TextUtils.equals(interceptOnlineBean.getSpecialHandleCode(), INTERCEPT_CODE_HIGH_VALUE))) {
            waybillBean.setOnlineBean(interceptOnlineBean);
        }
    }

    /**
     * 判断当前拦截是否为高价值单件拦截
     *
     * @param curIntercept
     * @return
     */
    public boolean isCurHighValueIntercept(InterceptOnlineBean curIntercept) {
        // True when the code or special handle code equals the high-value code. A null record
        // gives false.
        return curIntercept != null &&
                (TextUtils.equals(curIntercept.getCode(), INTERCEPT_CODE_HIGH_VALUE) ||
                        TextUtils.equals(curIntercept.getSpecialHandleCode(), INTERCEPT_CODE_HIGH_VALUE));
    }

    /**
     * 判断已经存在的拦截中是否包含高价值单件
     *
     * @param rlsWaybillBean
     * @return
     */
    public boolean isHighValueIntercept(RlsWaybillBean rlsWaybillBean) {
        // Looks at the record saved on the waybill by saveHighValueInterceptInfo or the
        // setOnlineBean calls, not at the list being processed.
        return rlsWaybillBean != null && rlsWaybillBean.getOnlineBean() != null &&
                (TextUtils.equals(rlsWaybillBean.getOnlineBean().getCode(), INTERCEPT_CODE_HIGH_VALUE) ||
                        TextUtils.equals(rlsWaybillBean.getOnlineBean().getSpecialHandleCode(), INTERCEPT_CODE_HIGH_VALUE));
    }

    /**
     * 大件拦截单选弹窗
     *
     * @param activity
     * @param interceptOnlineBeanList
     * @param waybillBean
     * @param intercept
     * @param interceptCallBack
     */
    private void largeTransferIntercept(final BaseActivity activity, final List<InterceptOnlineBean> interceptOnlineBeanList,
                                        final RlsWaybillBean waybillBean, final InterceptOnlineBean intercept, final IInterceptCallBack interceptCallBack) {
        // The dialog is shown first and filled afterwards. The left button always forces the chain
        // on. The right button acts on the option picked from the large_thansfer_choice array,
        // matched by its text.
        playInterceptSound(intercept);

        //动态加载内容
        final SingleCheckDialog singleCheckDialog = new SingleCheckDialog(activity);
        singleCheckDialog.show();
        final List<String> list = Arrays.asList(UiUtils.getResources().getStringArray(R.array.large_thansfer_choice));
        singleCheckDialog.setRgGroupContentWithHtml(list);
        final int radioButtonMarginStart = UiUtils.getResources().getDimensionPixelSize(R.dimen.x60);
        final int radioButtonPaddingTop = UiUtils.getResources().getDimensionPixelSize(R.dimen.x32);
        final int radioButtonMarginEnd = UiUtils.getResources().getDimensionPixelSize(R.dimen.x60);
        final int radioButtonPaddingBottom = UiUtils.getResources().getDimensionPixelSize(R.dimen.x32);
        singleCheckDialog.setTitle(intercept.getTitle());
        singleCheckDialog.setRgGroupLayoutPadding(radioButtonMarginStart, radioButtonPaddingTop,
                radioButtonMarginEnd, radioButtonPaddingBottom);
        singleCheckDialog.setNoticeMsg(getOnlineTip(waybillBean, intercept));
        singleCheckDialog.setLeftText(intercept.getSecondaryButton());
        singleCheckDialog.setRightText(intercept.getPrimaryButton());

        singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int currentChoice) {
                //设置强制揽件标志
                CourierMatchUtils.setIsTransferOrderIntercept(false);
                uploadInterceptOperateInfo(waybillBean, intercept, false,activity);//2、不继续上传95
                addForceLoadTag(waybillBean);
                toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
                singleCheckDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int currentChoice) {
                try {
                    // With no option picked the method returns without dismissing, so the dialog
                    // stays open for another try.
                    if (currentChoice < 0) {
                        return;
                    }
                    if (list.get(currentChoice) == null) {
                        return;
                    }

                    // The delivery and pickup choices both stop the chain and differ only in the
                    // transfer flag. The load choice continues like the left button.
                    if (TextUtils.equals(list.get(currentChoice), UiUtils.getString(R.string.large_thansfer_delivery))) {
                        //确认派送
                        CourierMatchUtils.setIsTransferOrderIntercept(false);
                        uploadInterceptOperateInfo(waybillBean, intercept, true,activity);
                        nIndex = 0;
                        interceptCallBack.isIntercept(true);
                    } else if (TextUtils.equals(list.get(currentChoice), UiUtils.getString(R.string.large_thansfer_launch))) {
                        //确认揽件
                        CourierMatchUtils.setIsTransferOrderIntercept(true);
                        uploadInterceptOperateInfo(waybillBean, intercept, true,activity);
                        nIndex = 0;
                        interceptCallBack.isIntercept(true);
                    } else if (TextUtils.equals(list.get(currentChoice), UiUtils.getString(R.string.large_thansfer_load))) {
                        //确认装车
                        CourierMatchUtils.setIsTransferOrderIntercept(false);
                        uploadInterceptOperateInfo(waybillBean, intercept, false,activity);
                        addForceLoadTag(waybillBean);
                        toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
                    }
                    singleCheckDialog.dismiss();
                } catch (Exception e) {
                    Log.e("InterceptFromServiceUtils", e.toString());
                }
            }
        });
    }

    /**
     * 设置查看拦截的运单信息
     *
     * @param waybillBean
     * @param intercept
     */
    private void setContentDetailView(final BaseActivity activity, final RlsWaybillBean waybillBean, final InterceptOnlineBean intercept) {
        // Adds a detail button only when the record lists container details. Pressing it opens the
        // detail screen by its action string and uploads with isStop false, without answering the
        // dialog or moving the chain.
        if (intercept.getContainerDetailList() != null && !intercept.getContainerDetailList().isEmpty()) {
            mClientDialog.setContentBtTxt(null, true, view -> {
                // 展示包含的详情，不要进行后续的业务
                Intent intent = new Intent("com.sf.basebiz.view.InterceptWaybillsDetailsActivity");
                intent.putParcelableArrayListExtra("key_awsm_waybills", new ArrayList<>(intercept.getContainerDetailList()));
                activity.startActivity(intent);
                // 上传95节点
                uploadInterceptOperateInfo(waybillBean, intercept, false, activity);
            });
        }
    }

    /**
     * Dismisses the dialog and clears the field, so a later showInterceptDialog does not treat it
     * as pending.
     */
    private void dismissClientDialog() {
        if (mClientDialog != null) {
            mClientDialog.dismiss();
            mClientDialog = null;
        }
    }

    private boolean isSortScene() {
        return TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10103") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10100") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10101") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10102") ||
                TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10104");
    }

    /**
     * header场景，getOnline返回信息
     *
     * @param waybillBean
     * @param interceptOnlineBean
     * @return
     */
    private String getOnlineTip(final RlsWaybillBean waybillBean, final InterceptOnlineBean interceptOnlineBean) {
        // The waybill number is replaced by the physical bag number when there is one. Text
        // priority is content, then interceptName, then a formatted default. Example: empty
        // content and name "X" give "X"; both empty give intercept_tip_extend filled with the
        // number.
        String waybillNo = interceptOnlineBean.getWaybillNo();
        if (!TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo())) {
            waybillNo = waybillBean.getNumberBean().getPhycalBagNo();
        }
        if (TextUtils.isEmpty(interceptOnlineBean.getContent()) && TextUtils.isEmpty(interceptOnlineBean.getInterceptName())) {
            return String.format(UiUtils.getString(R.string.intercept_tip_extend), waybillNo);
        } else if (TextUtils.isEmpty(interceptOnlineBean.getContent())) {
            return interceptOnlineBean.getInterceptName();
        } else {
            return interceptOnlineBean.getContent();
        }
    }

    /**
     * 提示(子拦截) i=1子i=2
     *
     * @param activity
     * @param interceptOnlineBeanList
     * @param waybillBean
     * @param interceptOnlineBean
     * @param interceptCallBack
     */
    private void tipSubIntercept(final BaseActivity activity, final List<InterceptOnlineBean> interceptOnlineBeanList, final RlsWaybillBean waybillBean,
                                 final InterceptOnlineBean interceptOnlineBean, final IInterceptCallBack interceptCallBack) {
        // Reached only with a non-empty sub-action, so the string switch never sees null. Each
        // known sub-action uploads with isStop false and continues the chain, so none of them
        // stops work.
        final String tip = getOnlineTip(waybillBean, interceptOnlineBean);
        Log.i(INTERCEPT_ONLINE_TAG, "tipSubIntercept " + " getInterceptSubAction : " + interceptOnlineBean.getInterceptSubAction());
        switch (interceptOnlineBean.getInterceptSubAction()) {
            case INTERCEPT_ACTION_SOUND://提示音
                // Once a chain has played a sound, later sound records only mark the flag.
                // Example: two consecutive "sound" records give one sound.
                if (!mHadPlaySound) {
                    playInterceptSound(interceptOnlineBean);
                }
                setmHadPlaySound(true);
                uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, false,activity);
                toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
                break;
            case INTERCEPT_ACTION_TOAST://Toast
                ToastUtil.showToast(tip);
                uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, false,activity);
                toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
                break;
            case INTERCEPT_ACTION_TS://提示音+Toast
                ToastUtil.showToast(tip);
                if (!mHadPlaySound) {
                    playInterceptSound(interceptOnlineBean);
                }
                setmHadPlaySound(true);
                uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, false,activity);
                toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
                break;

            // An unknown sub-action is skipped with no upload.
            default:
                Log.i(INTERCEPT_ONLINE_TAG, "tipSubIntercept  default  : " + interceptOnlineBean.getInterceptSubAction());
                toNextOrEndIntercept(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
                break;
        }
    }

    /**
     * 进入下一个拦截或者结束拦截
     *
     * @param activity
     * @param interceptOnlineBeanList
     * @param waybillBean
     * @param interceptCallBack
     */
    private void toNextOrEndIntercept(final BaseActivity activity, final List<InterceptOnlineBean> interceptOnlineBeanList, final RlsWaybillBean waybillBean, final IInterceptCallBack interceptCallBack) {
        // Example: a list of 3 with nIndex 2 becomes 3, which is not below 3, so the chain ends.
        // At index 1 it becomes 2 and the record at index 2 is shown.
        nIndex++;
        boolean isShowIntercept = nIndex < interceptOnlineBeanList.size();
        Log.i(INTERCEPT_ONLINE_TAG, "toNextOrEndIntercept isShowIntercept  : " + isShowIntercept);
        if (isShowIntercept) {//继续处理下一个拦截
            showInterceptDialog(activity, interceptOnlineBeanList, waybillBean, interceptCallBack);
        } else {
            nIndex = 0;
            Log.i(INTERCEPT_ONLINE_TAG, "toNextOrEndIntercept waybillBean.getLightWeightInterceptBean()  : " + waybillBean.getLightWeightInterceptBean());
            // A deferred big-customer record becomes the final strong dialog, and that dialog's
            // handler gives the answer. The bean is left set on the waybill.
            if (waybillBean.getLightWeightInterceptBean() != null) {
                strongIntercept(activity, waybillBean.getLightWeightInterceptBean(), waybillBean, interceptCallBack);
                return;
            }
            interceptCallBack.isIntercept(false);//所有拦截结束，取消拦截
        }
    }

    /**
     * 播放拦截的语音，如果没有语音使用默认模板
     *
     * @param intercept
     */
    private void playInterceptSound(InterceptOnlineBean intercept) {
        // Tries the record's named sound first. If there is no name, or playSoundByIdName reports
        // failure, the default error sound plays.
        String soundName = intercept.getSoundName();
        boolean isVoice = false;
        if (!TextUtils.isEmpty(soundName)) {
            isVoice = SoundManager.playSoundByIdName(soundName);
        }
        if (!isVoice) {
            SoundManager.playSoundByMedia(R.raw.error, true);
        }
    }

    /**
     * 拦截操作后，上传拦截操作节点
     *
     * @param waybillBean         运单信息
     * @param interceptOnlineBean 拦截信息
     * @param isStop              是否取消继续当前操作
     */
    public void uploadInterceptOperateInfo(RlsWaybillBean waybillBean, InterceptOnlineBean interceptOnlineBean, boolean isStop,Activity activity) {
        // The bag number replaces the waybill number when present. callHospital runs only for
        // callHospital records that either have container intercepts, or stop work on a valid
        // waybill number with no bag number. Route info is then attached and the 95 upload always
        // follows.
        boolean isCompanyNum = false;
        String companyNumber = "";
        if (!TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo())) {
            isCompanyNum = true;
            companyNumber = waybillBean.getNumberBean().getPhycalBagNo();
        }
        final boolean isNotCallHospitalWhenHighValue = isStop && WayBillUtils.isWaybillNo(interceptOnlineBean.getWaybillNo()) && !isCompanyNum;
        if (interceptOnlineBean.isCallHospital() && (isNotCallHospitalWhenHighValue
                || (interceptOnlineBean.getContainerInterceptList() != null && !interceptOnlineBean.getContainerInterceptList().isEmpty()))) {
            callHospital(interceptOnlineBean, companyNumber,activity);
        }
        interceptOnlineBean.setWaybillRouteInfo(waybillBean.getWaybillRouteInfo());
        upload95(interceptOnlineBean, isStop, companyNumber);
    }

    /**
     * Same upload without the activity and without the callHospital step.
     */
    public void  uploadInterceptOperateInfo( RlsWaybillBean waybillBean, InterceptOnlineBean interceptOnlineBean, boolean isStop){
        String companyNumber = "";
        if (!TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo())) {
            companyNumber = waybillBean.getNumberBean().getPhycalBagNo();
        }
        interceptOnlineBean.setWaybillRouteInfo(waybillBean.getWaybillRouteInfo());
        upload95(interceptOnlineBean, isStop, companyNumber);
    }

    /**
     * 上传95节点
     *
     * @param interceptOnlineBean
     * @param isStop
     * @param companyNumber
     */
    private void upload95(InterceptOnlineBean interceptOnlineBean, boolean isStop, String companyNumber) {
        // The bag number is written onto the record itself, so the change stays on that bean after
        // the upload.
        if (!TextUtils.isEmpty(companyNumber)) {
            interceptOnlineBean.setWaybillNo(companyNumber);
        }
        NetCallHospitalUtils.getInstance().interceptReceipt(interceptOnlineBean, isStop, true);
    }

    /**
     * 拦截调用拦截信息传递给呼叫医院
     *
     * @param interceptOnlineBean
     * @param companyNumber
     */
    private void callHospital(InterceptOnlineBean interceptOnlineBean, String companyNumber,Activity activity) {
        // The bag number is used when given, otherwise the record's waybill number. The scene
        // string is passed along with the activity.
        String waybill = TextUtils.isEmpty(companyNumber) ? interceptOnlineBean.getWaybillNo() : companyNumber;
        NetCallHospitalUtils.getInstance().onCallHospitalWithBean(waybill, interceptOnlineBean.getCode(), String.valueOf(HeaderSupplementUtils.getInterceptScene()), null, null, interceptOnlineBean,activity);
    }

    /**
     * 添加强制揽件标记去继续业务
     *
     * @param waybillBean
     */
    private void addForceLoadTag(RlsWaybillBean waybillBean) {
        // Marks the waybill for forced loading only in the listed scenes. In any other scene the
        // continue paths leave the flag as it was.
        String interceptScene = HeaderSupplementUtils.getInterceptScene();
        if (TextUtils.equals(interceptScene, "10901") ||
                TextUtils.equals(interceptScene, "10900") ||
                TextUtils.equals(interceptScene, "10902") ||
                TextUtils.equals(interceptScene, "10903") ||
                TextUtils.equals(interceptScene, "10904") ||
                TextUtils.equals(interceptScene, "10905") ||
                TextUtils.equals(interceptScene, "10906") ||
                TextUtils.equals(interceptScene, "10600") ||
                TextUtils.equals(interceptScene, "10602") ||
                TextUtils.equals(interceptScene, "10601") ||
                TextUtils.equals(interceptScene, "10603") ||
                TextUtils.equals(interceptScene, "10604") ||
                TextUtils.equals(interceptScene, "10200") ||
                TextUtils.equals(interceptScene, "12000")) {
            waybillBean.setForceLoad(true);
        }
    }

    /**
     * 仅仅显示一次
     *
     * @param interceptCallBack
     */
    public void tryShowInterceptOnce(final BaseActivity activity, InterceptOnlineBean intercept, RlsWaybillBean waybillBean, IInterceptCallBack interceptCallBack) {
        // Shows one record on its own, without nIndex, filters or WI2 counting.
        showInterceptDialogOnce(activity, intercept, waybillBean, interceptCallBack);
    }

    /**
     * 仅仅显示一次
     *
     * @param activity
     * @param curIntercept
     * @param waybillBean
     * @param interceptCallBack
     */
    private void showInterceptDialogOnce(final BaseActivity activity, InterceptOnlineBean curIntercept, final RlsWaybillBean waybillBean, IInterceptCallBack interceptCallBack) {
        // A dead activity or an already showing dialog returns without calling back, so the caller
        // then receives no answer.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (mClientDialog != null && mClientDialog.isShowing()) {
            return;
        }
        //判断拦截类型
        switch (curIntercept.getInterceptAction()) {
            case INTERCEPT_ACTION_WEAK://弱拦截
            case 0:
                weakInterceptOnce(activity, waybillBean, curIntercept, interceptCallBack);
                break;
            case INTERCEPT_ACTION_STRONG://强拦截
                strongInterceptOnce(activity, curIntercept, waybillBean, interceptCallBack);
                break;
            default:
                interceptCallBack.isIntercept(false);
                break;
        }
    }

    /**
     * 仅仅显示一次的强拦截
     *
     * @param interceptOnlineBean
     * @param waybillBean
     * @param interceptCallBack
     */
    private void strongInterceptOnce(final BaseActivity activity, final InterceptOnlineBean interceptOnlineBean, final RlsWaybillBean waybillBean, final IInterceptCallBack interceptCallBack) {
        // The single button always reports true after an upload with isStop true.
        playInterceptSound(interceptOnlineBean);
        mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog twoButtonDialog) {
                dismissClientDialog();
                uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, true,activity);
                interceptCallBack.isIntercept(true);
            }
        }, interceptOnlineBean.getTitle(), interceptOnlineBean.getContent(), true, interceptOnlineBean.getPrimaryButton());
        if (!mClientDialog.isShowing()) {
            mClientDialog.show();
        }

    }

    /**
     * 仅仅显示一次的弱拦截
     */
    private void weakInterceptOnce(final BaseActivity activity, final RlsWaybillBean waybillBean, final InterceptOnlineBean interceptOnlineBean, final IInterceptCallBack interceptCallBack) {
        // Button 0 uploads as not stopping and reports false. Any other button uploads as stopping
        // and reports true.
        playInterceptSound(interceptOnlineBean);
        mClientDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog twoButtonDialog) {
                dismissClientDialog();
                if (which == 0) {
                    uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, false,activity);//2、不继续上传95
                    interceptCallBack.isIntercept(false);
                } else {
                    uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, true,activity);//1、上传95
                    interceptCallBack.isIntercept(true);
                }
            }
        }, interceptOnlineBean.getTitle(), interceptOnlineBean.getContent(), false, interceptOnlineBean.getPrimaryButton(), interceptOnlineBean.getSecondaryButton());
        if (!mClientDialog.isShowing()) {
            mClientDialog.show();
        }
    }

    public static interface IInterceptCallBack {
        /**
         * Receives true when work on the waybill must stop, false when it may go on.
         */
        void isIntercept(boolean isIntercept);
    }

    public boolean ismHadPlaySound() {
        return mHadPlaySound;
    }

    public void setmHadPlaySound(boolean mHadPlaySound) {
        this.mHadPlaySound = mHadPlaySound;
    }

    /**
     * 获取子母件建包的拦截码
     * @param list
     * @return
     */
    public InterceptOnlineBean getSubMomInterceptFromOnline(List<InterceptOnlineBean> list){
        // Returns the first non-null entry whose code is subMomBuildBag, or null for a null, empty
        // or non-matching list.
        if(list!=null&&!list.isEmpty()){
            for (int i=0;i<list.size();i++){
                if(list.get(i)!=null&& TextUtils.equals(list.get(i).getCode(),INTERCEPT_CODE_SUB_MOM)){
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh record from the given code, name and action and sends it straight to
     * upload95. If the waybill or its number bean is null, nothing is sent.
     */
    public void otherInterceptToUpload95(RlsWaybillBean rlsWaybillBean, String name, String code, boolean isIntercept, int interceptAction) {
        if (rlsWaybillBean != null && rlsWaybillBean.getNumberBean() != null) {
            WaybillEntity numberBean = rlsWaybillBean.getNumberBean();
            String companyNumber = "";
            if (!TextUtils.isEmpty(numberBean.getPhycalBagNo())) {
                companyNumber = rlsWaybillBean.getNumberBean().getPhycalBagNo();
            }
            InterceptOnlineBean interceptBean = new InterceptOnlineBean();
            interceptBean.setCode(code);
            interceptBean.setWaybillNo(numberBean.getWaybill());
            interceptBean.setInterceptAction(interceptAction);
            interceptBean.setInterceptName(name);
            interceptBean.setWaybillRouteInfo(rlsWaybillBean.getWaybillRouteInfo());
            interceptBean.setUploadFvp95(true);
            if (TextUtils.equals(code, INTERCEPT_CODE_LAND)) {
                // Only landFreightCheck records get a mask, built by MaskUtils.addType from 0 with
                // type 11.
                interceptBean.setMask(MaskUtils.addType(0L, 11));
            }
            upload95(interceptBean, isIntercept, companyNumber);
        }
    }

    /**
     * 判断强制上报业务中的拦截
     * @param curIntercept
     * @return
     */
    private boolean toastStrongIntercept(InterceptOnlineBean curIntercept){
        boolean isStrong=false;
        if(curIntercept==null){
            return false;
        }


        if(TextUtils.equals(curIntercept.getCode(), INTERCEPT_COLLECT_NOTIN_DEPT)|| TextUtils.equals(curIntercept.getSpecialHandleCode(), INTERCEPT_COLLECT_NOTIN_DEPT)
        ||TextUtils.equals(curIntercept.getCode(), INTERCEPT_OVER_BATCH_GP)|| TextUtils.equals(curIntercept.getSpecialHandleCode(), INTERCEPT_OVER_BATCH_GP)){
        isStrong=true;
        }

        return isStrong;
    }

    /**
     * 木质包装拦截操作埋点
     * @param waybillNo
     * @param reason
     * @param operateResult
     * @param clz
     */
    private void woodenGather(String waybillNo,int reason,int operateResult,String clz){
        // reason is 0 for no choice or the 1-based option; operateResult is 2 for the confirm
        // button and 1 for the other.
        SfGatherUtils.getInstance().woodenInterceptOperate(waybillNo,reason,operateResult,clz);
    }


    /**
     * Drops the reference without dismissing, so a dialog still on screen no longer blocks
     * showInterceptDialog.
     */
    public void clearDialog() {
        if (mClientDialog != null) {
            mClientDialog = null;
        }
    }
}
