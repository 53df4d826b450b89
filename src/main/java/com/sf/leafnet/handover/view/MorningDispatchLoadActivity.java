/*
 * Runs the loading screen for a morning dispatch task: operators scan waybills, packages or cage
 * codes, and the screen sends the finished list to the presenter through a slide-to-commit
 * control. The task response and task code come from the launching Intent, and the task's existing
 * load entries seed the list. Every scan or keyboard entry goes through onHandleData. That method
 * either offers to delete an item already listed or asks the presenter for bag info, an upload or
 * a route query. Presenter callbacks then update the shared mBaseList, its adapter, the slide
 * button text and the title-bar button. Package scans can detour through an RFID binding dialog,
 * whose buttons depend on the load-bind switch value and on the mIsRepeatBindRFID flag.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.HandoverBaseAdapter;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanRes;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.impl.MorningDispatchLoadPresenter;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchLoadConstract;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MorningDispatchLoadActivity extends BaseScanActivity<MorningDispatchLoadConstract.View, MorningDispatchLoadConstract.Presenter> implements MorningDispatchLoadConstract.View, View.OnClickListener, SlideToUnlockView.CallBack {

    private SFScannedEditText edtInputUnit;
    private SlideToUnlockView mCommitLockView;
    /**
     * Single list behind the adapter, with the newest rows inserted at index 0. Its size sets the
     * slide button count, and whether it is empty decides if the slide, the list and the seal
     * button are enabled or shown.
     */
    private List<BaseListBean> mBaseList;
    private HandoverBaseAdapter mBaseAdapter;
    private ListView expressListView;
    private TextView textView;
    private TwoButtonDialog repeatDialog;
    /**
     * Task response read from the Intent. It is forwarded unchanged to the complete and seal
     * screens, and its static flag keeps the seal button hidden.
     */
    MorningDispatchQueryTaskByScanRes res;

    /**
     * Scratch reference reassigned for every new row; it carries no meaning between calls.
     */
    private BaseListBean mBaseListBean;
    /**
     * Sent with every presenter request in this screen except the repeat-mode RFID bind, which
     * sends an empty code.
     */
    private String currentTaskCode = "";
    /**
     * Read from the task response and only passed on to the completion screen.
     */
    private String mLimit = "";
    /**
     * Recomputed on each bag info result, so one package's binding decision never carries over to
     * the next scan.
     */
    private boolean mIsBindRFID = false;
    /**
     * While this dialog is showing, scans are routed into its input field instead of the normal
     * scan path.
     */
    private EditTextCheckDialog mEditTextCheckDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    /**
     * True only when the RFID dialog was opened from the repeat-package dialog. It changes that
     * dialog's buttons and makes the bind request use an empty task code, and bindRFIDResult
     * clears it.
     */
    private boolean mIsRepeatBindRFID = false;

    @Override
    public MorningDispatchLoadConstract.Presenter createPresenter() {
        return new MorningDispatchLoadPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_morning_dispatch_load;
    }

    @Override
    protected void discernSuccess(String result) {
        // Hardware scan results take the same path as keyboard input from initView.
        onHandleData(result);
    }

    /**
     * Recognition failures give no sound or message.
     */
    @Override
    protected void discernFailure(int result) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        // Also set in onResume, so the scene is reapplied each time the screen returns to the
        // foreground.
        HeaderSupplementUtils.setInterceptScene("10908");
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        Intent intent = getIntent();
        // Both extras use the same keys that gotoCompleteActivity and gotoVehicleSeal write when
        // forwarding to later screens.
        res = (MorningDispatchQueryTaskByScanRes) intent.getSerializableExtra("morning_dispatch_query_respone");
        currentTaskCode = intent.getStringExtra("morning_dispatch_query_task_code");
        mLimit = res.getLimit();
        if (res != null && res.getLoadList() != null) {
            for (int i = 0; i < res.getLoadList().size(); i++) {
                mBaseListBean = new BaseListBean();
                String eb = res.getLoadList().get(i);
                // Blank entries are skipped. Each kept entry is inserted at index 0, so the load
                // list [A, B, C] is displayed as C, B, A.
                if (StringUtil.isNotBlank(eb)) {
                    // 运单号为"1"，其余为"2"
                    String expressTypeFlag = WayBillUtils.isWaybillNo(eb) ? "1" : "2";
                    mBaseListBean.setExpressType(expressTypeFlag);
                    mBaseListBean.setExpressNo(eb);
                    mBaseListBean.setExpressStatus("1");
                    mBaseList.add(0, mBaseListBean);
                }
            }
            // The adapter is refreshed once after the loop rather than per row.
            mBaseAdapter.replaceList(mBaseList);
        }
        // Refreshing after seeding makes a task that already has loads open with the slide
        // enabled, the count shown and the seal button hidden.
        updateUi();
        setSlideButtonText();
        updateRightButtonState();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //设置标题
        setBarTitle(UiUtils.getString(R.string.morning_dispatch_out_load));
        //输入框
        edtInputUnit = (SFScannedEditText) findViewById(R.id.editTextMorningDispatch);

        //lock to commit
        mCommitLockView = (SlideToUnlockView) findViewById(R.id.v_slide_commit);
        // Views are looked up here and used by every later UI update, so this must run before
        // onRequestData touches the list or buttons.
        expressListView = (ListView) findViewById(R.id.lv_morning_dispatch_load);
        textView = (TextView) findViewById(R.id.textView_hint);

        mCommitLockView.setCallBack(this);
        mCommitLockView.setSlidText(UiUtils.getString(R.string.morning_dispatch_slide_commit));
        mCommitLockView.setVisibility(View.VISIBLE);
        // The slide stays disabled until updateUi finds at least one row.
        mCommitLockView.setSlidEnable(false);

        // The list and adapter are created here; onRequestData and the callbacks add to this same
        // list instance.
        mBaseList = new ArrayList<>();
        mBaseAdapter = new HandoverBaseAdapter(mContext, mBaseList);
        expressListView.setAdapter(mBaseAdapter);
        edtInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText focusEditText, String sn) {
                // Blank keyboard input is ignored; anything else is handled like a scan.
                if (StringUtil.isNotBlank(sn)) {
                    onHandleData(sn);
                }
            }
        });
    }

    private void onHandleData(String result) {
        // When the RFID dialog is open, a scan fills its field and is submitted at once as an RFID
        // through onEditTextResult and bindRFIDAgain, and normal handling is skipped.
        if (Objects.nonNull(mEditTextCheckDialog) && mEditTextCheckDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(result)) {
                return;
            }
            mEditTextCheckDialog.onEditText(result);
            mEditTextCheckDialog.onEditTextResult(result);
            return;
        }

        // The repeat-scan check runs before any dialog is dismissed, so an ignored duplicate scan
        // leaves the current dialog on screen.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }

        // A new valid scan closes the confirm dialog held in repeatDialog so it can be replaced.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(result);
        String waybill = waybillEntity.getWaybill();
        // Only values that parse to a package or waybill number continue; anything else gets an
        // error sound and toast.
        if (!(WayBillUtils.isPackageNo(waybill) || WayBillUtils.isWaybillNo(waybill))) {
            showErrorMessage(R.string.vehicle_load_act_please_scan_right_express);
            return;
        }
        // Values already listed open the delete prompt instead of being added again.
        if (isInTheList(waybill)) {
            showDeleteDialog(waybill);
        } else {
            // Progress stays visible until a presenter callback cancels it. In the RFID path it
            // lasts until that dialog is resolved.
            showProgress("");
            // Packages are checked first, so only values that are not package numbers reach the
            // cage test below. A cage code is uploaded directly without a route query.
            if (WayBillUtils.isPackageNo(waybill)) {
                getPresenter().getBuildBagInfo(waybill, currentTaskCode);
                return;
            }
            if (HandoverStringUtil.isCageExpressCode(waybill)) {
                getPresenter().uploadTaskInfo(waybill, currentTaskCode, "");
                return;
            }
            getPresenter().queryRouteInfo(waybillEntity, "1", currentTaskCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10908");
    }

    @Override
    public void getBuildBagInfoResult(String waybill, BuildBagInfo bagInfo, BaseException e, String taskCode) {
        // Only this one error code stops the flow here. A null error, or any other code, continues
        // with bagInfo, which may be null.
        if (e != null) {
            if (TextUtils.equals("30309012", e.getErrCode())) {
                cancelProgress();
                showErrorMsg(e.getErrCode(), e.getErrMsg());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }

        // A bag that fails the "VL" load check ends with an error sound, and nothing is uploaded.
        if (bagInfo != null && !BuildBagInfoUtils.getInstance().checkBagCouldLoad(bagInfo, "VL")) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(taskCode);
        // Reset before the checks, so a null bagInfo always leads to a direct upload.
        mIsBindRFID = false;

        if (bagInfo != null) {
            RFIDBindPackageNoBean packageNoBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(bagInfo, false);
            // A package that already has an RFID is treated as needing no binding.
            if (packageNoBean != null && !TextUtils.isEmpty(packageNoBean.getRfid())) {
                //RFID不为空则不再绑定
                packageNoBean = null;
            }

            // Binding needs the switch above 0 and a bag without an RFID. With the switch at 0,
            // for example, the flag stays false and the package is uploaded at once.
            mIsBindRFID = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0
                    && packageNoBean != null
                    && TextUtils.isEmpty(packageNoBean.getRfid());

            Log.e("HandoverTag", TAG + ": bind rfid switch: "
                    + CheckOpenUtils.getInstance().getLoadBindRFIDSwitch()
                    + ", package rfid = " + (packageNoBean == null ? "object is null" : packageNoBean.getRfid())
                    + ", mIsBindRFID is " + mIsBindRFID);

            if (mIsBindRFID) {
                // The bind bean is attached to the task destination bean looked up by this task
                // code, and only when binding is needed.
                taskReqDestBean.setPackageNoBean(packageNoBean);
            }
        }

        // With binding, the upload waits on the dialog's buttons. Otherwise it is sent now with an
        // empty third argument.
        if (mIsBindRFID) {
            showBindRFIDDialog(waybill, taskCode);
        } else {
            getPresenter().uploadTaskInfo(waybill, taskCode, "");
        }
    }

    private void showBindRFIDDialog(String waybill, String taskCode) {
        // The error sound signals that the operator must act before the package is loaded.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(waybill, taskCode);
    }

    private void showEditCheckDialog(String waybill, String taskCode) {
        // Only one RFID dialog is shown at a time; a second request while one is open does
        // nothing.
        if (Objects.nonNull(mEditTextCheckDialog) && mEditTextCheckDialog.isShowing()) {
            return;
        }

        // Switch value 2 is the forced mode. In that mode, isDown only clears progress, so the
        // package is not uploaded without an RFID. In optional mode, isDown uploads it without
        // binding.
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(MorningDispatchLoadActivity.this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isDown, String text) {
                if (isDown) {
                    // In repeat mode, isDown closes only the RFID dialog and clears the flag,
                    // which leaves the repeat-package dialog underneath. The other branch closes
                    // both dialogs.
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }

                    if (isForceLoad) {
                        cancelProgress();
                    } else {
                        getPresenter().uploadTaskInfo(waybill, taskCode, "");
                    }
                } else {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    // In forced mode, the non-down button leaves progress as it is.
                    if (!isForceLoad) {
                        cancelProgress();
                    }
                }
                mEditTextCheckDialog.dismiss();
                // The input field is cleared after either button so the next scan starts empty.
                edtInputUnit.getEditText().setText("");
            }

            @Override
            public void onEditTextResult(String rfid) {
                // The waybill here is the package number captured when this dialog was built, not
                // the value of any later scan.
                bindRFIDAgain(rfid, waybill);
            }
        });
        // Repeat mode relabels the buttons as back and cancel and enables confirm at once.
        if (mIsRepeatBindRFID) {
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.handover_activity_scan_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
            // Confirm starts disabled. Optional mode re-enables it as the cancel button, while
            // forced mode calls setBtnVisibility.
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);
            if (!isForceLoad) {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            } else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            }

            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
        }
    }

    private void bindRFIDAgain(String rfid, String waybill) {
        // A valid RFID pocket number closes the dialogs and binds it to the package; in repeat
        // mode the repeat-package dialog is closed as well.
        if (WayBillUtils.isRFIDPocketNo(rfid)) {
            if (mIsRepeatBindRFID) {
                mTwoButtonCheckDialog.dismiss();
            }
            mEditTextCheckDialog.dismiss();
            RFIDBindPackageNoBean packageNoBean = new RFIDBindPackageNoBean();
            packageNoBean.setBagNo(waybill);
            packageNoBean.setRfid(rfid);
            showProgress("");
            // A repeat bind is sent with an empty task code; a normal bind uses the current task
            // code.
            getPresenter().bindRFID(packageNoBean, mIsRepeatBindRFID ? "" : currentTaskCode);
        } else {
            // An invalid RFID keeps the dialog open, shows its error tip and clears the field for
            // another scan.
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
        }
    }

    @Override
    public void bindRFIDResult(BaseException e) {
        cancelProgress();
        // The repeat flag is cleared on every result, whether the bind succeeded or failed.
        mIsRepeatBindRFID = false;
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // One specific error code opens an information dialog; any other error is shown as a
            // toast of the code and message. A successful bind has no visible effect in this
            // method.
            if (TextUtils.equals(e.getErrCode(), "30309048")) {
                showRepeatBindRFIDDialog();
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }
    }

    private void showRepeatBindRFIDDialog() {
        // The single button's click handler is empty.
        new TwoButtonDialog(MorningDispatchLoadActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {

            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind), true, getString(R.string.change_vehicle_i_know));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onUnlocked() {
        // A completed slide commits the whole current list.
        slideToCommit();
    }

    @Override
    public void onUploadResult(String result, String expressType, String destCode) {
        cancelProgress();
        // A blank result means the upload failed and only plays the error sound. A result already
        // in the list is ignored with no sound.
        if (StringUtil.isNotBlank(result)) {
            if (!isInTheList(result)) {
                updateAddAdapter(result, expressType, destCode);
                updateUi();
                setSlideButtonText();
                updateRightButtonState();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
    }

    private void updateAddAdapter(String expressNo, String expressTYpe, String destcode) {
        // The new row is inserted at index 0 and then marked as the current scan in the adapter.
        mBaseListBean = new BaseListBean();
        mBaseListBean.setExpressType(expressTYpe);
        mBaseListBean.setExpressNo(expressNo);
        mBaseListBean.setExpressStatus("1");
        mBaseListBean.setDestCode(destcode);
        mBaseList.add(0, mBaseListBean);
        mBaseAdapter.replaceList(mBaseList);
        mBaseAdapter.setStatusCurrentScan(expressNo);
    }

    @Override
    public void onDeleteResult(String result) {
        cancelProgress();
        // A blank result counts as a failed delete: a toast is shown and the list is unchanged.
        if (StringUtil.isNotBlank(result)) {
            updateDeleteAdapter(result);
            setSlideButtonText();
            updateUi();
            updateRightButtonState();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        } else {
            ToastUtil.showToast(R.string.morning_dispatch_delete_fail);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
    }

    @Override
    public void showErrorMessage(int res) {
        // Also cancels progress, so it can end any pending request.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        cancelProgress();
        ToastUtil.showToast(UiUtils.getString(res));
    }

    // 删除成功之后，将对应单号从adapter 里面移除
    private void updateDeleteAdapter(String expressNo) {
        // Removes only the first row whose number matches. If no row matches, the adapter is still
        // refreshed with the unchanged list.
        int removeIndex = -1;
        for (int i = 0; i < mBaseList.size(); i++) {
            if (expressNo.equals(mBaseList.get(i).getExpressNo())) {
                removeIndex = i;
                break;
            }
        }
        if (-1 != removeIndex) {
            mBaseList.remove(removeIndex);
        }
        mBaseAdapter.replaceList(mBaseList);
    }

    //扫描或者删除之后刷新页面
    private void updateUi() {
        // The slide and the list share one condition: both are enabled exactly when the list has
        // at least one row.
        if (!mBaseList.isEmpty()) {
            enableSlideCommit(true);
            enableShowList(true);
        } else {
            enableSlideCommit(false);
            enableShowList(false);
        }
    }

    /**
     * A linear, case-sensitive scan over the list. expressNo must not be null, since equals is
     * called on it.
     */
    private boolean isInTheList(String expressNo) {
        for (int i = 0; i < mBaseList.size(); i++) {
            if (expressNo.equals(mBaseList.get(i).getExpressNo())) {
                return true;
            }
        }
        return false;
    }

    //设置滑动进封车按钮的文案
    private void setSlideButtonText() {
        // The count is the list size, so three rows put "3" into the format string.
        String btText = String.format(UiUtils.getString(R.string.morning_dispatch_slide_commit_number), String.valueOf(mBaseList.size()));
        mCommitLockView.setSlidText(btText);
    }

    // 到封车页面的按钮是否显示
    private void updateRightButtonState() {
        // The seal button is offered only when nothing is loaded and the task's static flag is
        // false. Otherwise it is hidden.
        if (!mBaseList.isEmpty() || res.isStaticFlag()) {
            setRightVisibility(View.GONE);
        } else {
            setRightText(UiUtils.getString(R.string.morning_dispatch_into_seal_text), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到封车页面
                    showGotoVehicleSealDialog();
                }
            });
        }
    }

    // to change listView show or not
    private void enableShowList(boolean showList) {
        // INVISIBLE keeps the list's layout space while the hint text is shown in its place.
        if (showList) {
            expressListView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
        } else {
            expressListView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void enableSlideCommit(boolean canSlide) {
        mCommitLockView.setSlidEnable(canSlide);
    }

    /**
     * 展示删除内弹框
     *
     * @param waybillNo 运单号
     */
    private void showDeleteDialog(String waybillNo) {
        // The hint is chosen by value type: waybill, cage code, or otherwise package.
        String hint;
        if (WayBillUtils.isWaybillNo(waybillNo)) {
            hint = String.format(UiUtils.getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), waybillNo);
        } else if (HandoverStringUtil.isCageExpressCode(waybillNo)) {
            hint = String.format(UiUtils.getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), waybillNo);
        } else {
            hint = String.format(UiUtils.getString(R.string.omcs_load_vehicle_act_delete_bag_hint), waybillNo);
            // With this switch on, a repeated package opens the repeat-package dialog instead of
            // the plain delete prompt.
            if (CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch()) {
                showPackageRepeatDialog(waybillNo);
                return;
            }
        }
        // A new prompt is created only when no dialog held in repeatDialog is showing, and button
        // index 1 sends the delete request.
        if (repeatDialog == null || !repeatDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
            repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (i == 1) {
                        showProgress("");
                        getPresenter().cancelWaybill(waybillNo, currentTaskCode);
                    }
                }
            }, null, hint);
        }
    }

    private void showPackageRepeatDialog(final String packageNo) {
        // Only one repeat-package dialog is shown at a time.
        if (Objects.nonNull(mTwoButtonCheckDialog) && mTwoButtonCheckDialog.isShowing()) {
            return;
        }

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);

        String hint = String.format(getString(R.string.rfid_bind_repeat_package), packageNo);
        (mTwoButtonCheckDialog = new TwoButtonCheckDialog(MorningDispatchLoadActivity.this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Index 1 opens the RFID dialog in repeat mode with a null task code. Index 2
                // deletes the package. Any other index just closes the dialog.
                if (1 == which) {
                    mIsRepeatBindRFID = true;
                    showBindRFIDDialog(packageNo, null);
                } else if (2 == which) {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    showProgress("");
                    getPresenter().cancelWaybill(packageNo, currentTaskCode);
                } else {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), hint, getString(R.string.rfid_bind_pre), getString(R.string.rfid_bind_back_load), false)).setLineVisibility();
        // 装载添加删除按钮
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));
    }

    @Override
    public void onSlideToCommitResult(Boolean result) {
        cancelProgress();

        // On success this screen finishes and the completion screen opens.
        if (result) {
            //结束当前页面，跳转到提交完成页面
            gotoCompleteActivity();
        } else {
            // On failure the slider is reset so the operator can slide again.
            mCommitLockView.resetView();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            //提交不成功
        }
    }

    // 滑动提交
    private void slideToCommit() {
        showProgress("");
        getPresenter().slideToCommit(currentTaskCode, mBaseList);
    }

    //去提交完成页面
    private void gotoCompleteActivity() {
        // Forwards the response and task code under the same keys read in onRequestData, then
        // finishes so this screen leaves the back stack.
        Intent intent = new Intent(this, MorningDispatchLoadCompleteActivity.class);
        intent.putExtra("morning_dispatch_title", UiUtils.getString(R.string.morning_dispatch_out_load));
        intent.putExtra("morning_dispatch_limit", mLimit);
        intent.putExtra("morning_dispatch_query_respone", res);
        intent.putExtra("morning_dispatch_query_task_code", currentTaskCode);
        startActivity(intent);
        finish();
    }

    //显示前进车封页面的狂
    private void showGotoVehicleSealDialog() {
        // Shares repeatDialog with the delete and back prompts, so it does nothing while one of
        // them is showing.
        if (repeatDialog == null || !repeatDialog.isShowing()) {
            repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    // Only button index 1 opens the seal screen; other buttons have no action
                    // here.
                    if (i == 1) {
                        gotoVehicleSeal();
                        repeatDialog.dismiss();
                    }
                }
            }, UiUtils.getString(R.string.mroning_dispatch_comfirm_into_seal));
        }
    }

    // 跳转到车封界面
    private void gotoVehicleSeal() {
        // Like the completion path, it forwards the task extras and finishes this screen.
        Intent intent = new Intent(this, MorningDispatchVehicleSealActivity.class);
        intent.putExtra("morning_dispatch_query_task_code", currentTaskCode);
        intent.putExtra("morning_dispatch_query_respone", res);
        startActivity(intent);
        finish();
    }

    /**
     * show progress dialog
     *
     * @param text progress text
     */
    public void showProgress(final String text) {
        // Posting to the UI thread lets presenter callbacks call this from any thread;
        // cancelProgress works the same way.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingTitle(text);
            }
        });
    }

    /**
     * cancel progress dialog
     */
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingTitle();
            }
        });
    }

    @Override
    protected void setBackListener() {
        // Back goes through a confirm dialog instead of closing the screen at once.
        onBackDialog();
    }

    private void onBackDialog() {
        // Because repeatDialog is shared, a back press while a delete or seal prompt is showing
        // does nothing. Button index 1 finishes the screen.
        if (repeatDialog == null || !repeatDialog.isShowing()) {
            repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (i == 1) {
                        finish();
                    }
                }
            }, getString(R.string.storage_warehouse_dialog_repeat_confirm));
        }
    }
}
