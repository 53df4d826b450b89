/*
 * Runs the vehicle-loading scan screen. It reads a vehicle and line bean from the intent and
 * requires a destination code to be validated, locally when the network is poor or online through
 * the presenter, before scanned codes reach the presenter's parseCode. The presenter reports
 * results back through the view callbacks, which maintain mBaseList and its adapter. F-box codes
 * open a dialog that pairs the box with a waybill, and cached virtual-container numbers can be
 * merged in on confirmation. Sliding the commit control records gather statistics and opens the
 * success screen. The flag mIsDestCodeCheckOut, shared by the input filter, focus handlers and
 * validation paths, decides whether a scan is validated first or processed directly.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.InterchangeGatherUtils;
import com.sf.basebiz.utils.NetworkState;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.HandoverBaseAdapter;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.presenter.impl.VehicleLoadPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleLoadConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.VirtualContentCache;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 新装车界面
 */
public class VehicleLoadActivity extends BaseScanActivity<VehicleLoadConstract.View, VehicleLoadConstract.Presenter>
        implements VehicleLoadConstract.View, View.OnClickListener, SlideToUnlockView.CallBack {
    /**
     * Used as the prefix of every "HandoverTag" log line written here.
     */
    private static final String TAG = "VehicleLoadActivity";
    public static final String EXPRESS_WAYBILL = "2";
    public static final String EXPRESS_BAG = "1";
    public static final String EXPRESS_BOX = "3";
    public static final String EXPRESS_CAGE = "4";

    private Button btnAchieveLoad;
    private EditText edtInputUnit;
    private EditText edDestCode;
    private RelativeLayout rlLineCode;
    private LinearLayout rlListLayout;
    private LinearLayout llEmptyLayout;
    private TextView tvLineCode;
    private TextView tvLoadCount;
    private TextView mTvVehicleCode;

    private TextView tvScanToast;
    private ListView lvVehicleLoad;
    /**
     * Starts empty and is filled from the intent bean in onRequestData. It is later shown, sent to
     * the success screen as scan_code and recorded as car_label.
     */
    private String mVehicleCode = "";

    /**
     * Captured once in onRequestData and sent as start_time by gatherNewload, paired with the time
     * at gather as end_time.
     */
    private String mStartTime;
    private SlideToUnlockView mLoadVehicle;
    /**
     * Status value whose rows gatherNewload joins into additional_package.
     */
    public static final String LOAD_FINISH = "2";
    public static final String LOAD_ONE = "1";
    /**
     * The dialog fields below are checked with isShowing before a new instance is built, so
     * repeated triggers do not stack copies.
     */
    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mBackDialog;
    private TwoButtonDialog mVirtualContainerDialog;
    private TwoButtonDialog mDestCodeConfirmDialog;
    /**
     * Carries the vehicle logo, line code and destination zone code. setDestCodeForUpload writes
     * the validated destination code back into it.
     */
    private VehicleLoadLineCodeBean codeBean;

    private HandoverBaseAdapter mBaseAdapter;
    /**
     * Backing rows for the list view. Rows are added by updateUiAdapter and addVCListToExpressList
     * and removed by deleteVehicleExpress, and the adapter is refreshed with replaceList after
     * each change.
     */
    private List<BaseListBean> mBaseList;
    /**
     * While this dialog is showing, scans feed its edit text instead of the normal pipeline, and
     * onHandleData keeps the pending F-box number.
     */
    private EditTextDialog mEditDialog;
    private InputChangeReceiver mReceiver;
    private String mLineCode;

    /**
     * Holds the last row appended by updateUiAdapter.
     */
    BaseListBean mBaseListBean;
    /**
     * False until a destination code passes validation. Any edit of the destination field clears
     * it through the input filter, as do an empty code and the cancel branch of the confirm
     * dialog.
     */
    private boolean mIsDestCodeCheckOut = false; //是否已经校验目的代码有效

    @Override
    protected int onContentView() {
        return R.layout.act_vehicle_load;
    }

    @Override
    public VehicleLoadConstract.Presenter createPresenter() {
        return new VehicleLoadPresenter();
    }

    @Override
    protected void onPrepareView() {
        // The base class prepares the scanning screen before the receiver and views are set up
        // here.
        super.onPrepareView();
        mReceiver = new InputChangeReceiver();
        // Watches for input-method changes so showInput can switch the raw input type of the unit
        // field. The receiver is unregistered in onDestroy.
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED));
        initView();
        setBarTitle(R.string.vehicle_load_act_achieve_title);
        // Sets the intercept scene through HeaderSupplementUtils to the fixed code shown, before
        // any scan is handled.
        HeaderSupplementUtils.setInterceptScene("109");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        edtInputUnit = (EditText) findViewById(R.id.edtInputUnit);
        llEmptyLayout = (LinearLayout) findViewById(R.id.llEmptyLayout);
        rlLineCode = (RelativeLayout) findViewById(R.id.rlLineCode);
        rlListLayout = (LinearLayout) findViewById(R.id.llListLayout);
        tvLineCode = (TextView) findViewById(R.id.tv_load_line_code);
        lvVehicleLoad = (ListView) findViewById(R.id.lv_load_vehicle_load);
        btnAchieveLoad = (Button) findViewById(R.id.btnAchieveLoad);
        tvScanToast = (TextView) findViewById(R.id.tv_load_scan_hint);
        mTvVehicleCode = (TextView) findViewById(R.id.tv_load_vehicle_no);
        mLoadVehicle = (SlideToUnlockView) findViewById(R.id.v_silde_vehicle);
        mBaseList = new ArrayList<>();
        mBaseAdapter = new HandoverBaseAdapter(mContext, mBaseList);
        lvVehicleLoad.setAdapter(mBaseAdapter);
        btnAchieveLoad.setOnClickListener(this);
        tvScanToast.setOnClickListener(this);
        mLoadVehicle.setCallBack(this);
        // Done, Next, Send or an Enter key-down passes the trimmed text on as manual input (isEdit
        // true). The listener returns true for every action, so the IME never handles it.
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String changeText = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onHandleData(changeText, true);
                }
                return true;
            }
        });
        // Picks the raw input type from the current keyboard before the first entry.
        showInput();

        edDestCode = (EditText) findViewById(R.id.etDestCode);

        edDestCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Upper-cases each inserted chunk, so typing "ab" stores "AB". Filters also run on
        // setText, so any change, including the setText calls in this class, clears
        // mIsDestCodeCheckOut and forces revalidation.
        edDestCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                mIsDestCodeCheckOut = false;
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Validates a typed destination code on the editor action. It passes an empty barcode, so
        // lockEtInput only validates and forwards no scan.
        edDestCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String changeText = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (StringUtil.isNotBlank(changeText)) {
                        lockEtInput("", false);
                    }
                }
                return true;
            }
        });
        // The list is still empty here, so the slide text shows a count of 0.
        mLoadVehicle.setSlidText(getString(R.string.new_load_commit_btn) + String.format(
                getString(R.string.new_load_dest_count), String.valueOf(mBaseAdapter.getCount())));
        edtInputUnit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    edtInputUnit.clearFocus();
                    edtInputUnit.setCursorVisible(false);
                } else {
                    edtInputUnit.setCursorVisible(true);
                }
            }
        });
        // Leaving the enabled destination field validates it, unless it is blank or already
        // validated. A field disabled by a preset code skips this.
        edDestCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && edDestCode.isEnabled()) {
                    edDestCode.clearFocus();
                    edDestCode.setCursorVisible(false);
                    if (TextUtils.isEmpty(edDestCode.getText().toString().trim()) || mIsDestCodeCheckOut) {
                        return;
                    }
                    lockEtInput("", false);
                } else {
                    edDestCode.setCursorVisible(true);
                }
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The bean under "key_vehicle_bean" supplies the vehicle logo, line code and an optional
        // preset destination.
        codeBean = (VehicleLoadLineCodeBean) getIntent().getSerializableExtra("key_vehicle_bean");
        mVehicleCode = codeBean.getVehicleLogo();
        mLineCode = codeBean.getLineCode();
        // The vehicle code is displayed as formatted by SplitNumberUtil with a group size of 3.
        mTvVehicleCode.setText(SplitNumberUtil.splitNumber(mVehicleCode, 3));
        tvLineCode.setText(mLineCode);
        mStartTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        // A preset destination is shown, locked and handed to the presenter. Because the field is
        // then disabled, onHandleData never calls lockEtInput for this session.
        if(!TextUtils.isEmpty(codeBean.getDestZoneCode())){
            edDestCode.setText(codeBean.getDestZoneCode());
            edDestCode.setEnabled(false);
            getPresenter().setDestCode(codeBean.getDestZoneCode());
        }
        // The presenter receives the line code before acquireVehicleCode runs. Its results come
        // back through callbacks such as showLineCode and updateAdapterList.
        getPresenter().setHasLineCode(true,mLineCode);
        getPresenter().acquireVehicleCode(mVehicleCode,this);
    }


    @Override
    protected void discernSuccess(String barCode) {
        // While the F-box dialog is open, a scan is parsed into its waybill number and typed into
        // the dialog rather than processed as a load item.
        if (mEditDialog != null && mEditDialog.isShowing()) {
            WaybillEntity waybillEntity = WayBillUtils.parseWayBill(barCode);
            mEditDialog.onEditText(waybillEntity.getWaybill());
        } else {
            onHandleData(barCode, false);
        }
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    /**
     * Entry point for every scanned or typed code. It clears stale dialogs and the keyboard, drops
     * repeats, then validates the destination first or goes straight to code handling.
     */
    private void onHandleData(String barCode, boolean isEdit) {
        // Outside the F-box dialog, the presenter's pending F-box number is reset, so a plain scan
        // is not tied to an earlier box.
        if (mEditDialog == null || !mEditDialog.isShowing()) {
            ((VehicleLoadPresenter) getPresenter()).setfBoxNumber("");
        }

        // A new scan while the destination confirm dialog is open discards the unconfirmed code:
        // the dialog closes and the field is emptied.
        if (mDestCodeConfirmDialog != null && mDestCodeConfirmDialog.isShowing()) {
            mDestCodeConfirmDialog.dismiss();
            mIsDestCodeCheckOut = false;
            edDestCode.setText("");
        }
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
        // Codes reported by RepeatScanUtils.isRepeatScan are dropped here, before any validation.
        if (RepeatScanUtils.isRepeatScan(barCode)) {
            return;
        }
        // Validation runs only when the field is editable and not yet validated. Otherwise the
        // code goes directly to handling.
        if (edDestCode.isEnabled() && !mIsDestCodeCheckOut) {
            lockEtInput(barCode, isEdit);
        } else {
            onHandleDataForCheckDestCode(barCode, isEdit);
        }
    }

    /**
     * Handles F-box codes and ordinary codes. An F-box opens the waybill dialog, unless a list row
     * already carries that box, which gives a toast and an error beep. Other codes close any
     * delete dialog and are refused with a beep while the virtual-container dialog is showing.
     * Otherwise they go to presenter.parseCode.
     */
    private void onHandleDataForCheckDestCode(String barCode, boolean isEdit) {
        if (WayBillUtils.isFBoxNo(barCode)) {
            if (mEditDialog != null && mEditDialog.isShowing()) {
                mEditDialog.dismiss();
            }
            if (boxCodeIsUsed(barCode)) {
                ToastUtil.showToast(getString(R.string.f_box_no_used));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            ((VehicleLoadPresenter) getPresenter()).setfBoxNumber(barCode);
            showEditDialog();
            return;
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (mVirtualContainerDialog != null && mVirtualContainerDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        getPresenter().parseCode(barCode, isEdit);
    }

    /**
     * An empty barCode means validate only. An empty destination gives a hint toast and a beep,
     * and the scan is not kept.
     */
    private void lockEtInput(String barCode, boolean isEdit) {
        String destCode = edDestCode.getText().toString().trim();
        if (TextUtils.isEmpty(destCode)) {
            mIsDestCodeCheckOut = false;
            ToastUtil.showToast(R.string.line_code_dest_code_hint);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }

        // 网络不佳时进行本地校验，否则发送请求到接口进行校验
        if (!NetworkState.isNetWorkHealth(mContext)) {
            // With a poor network, WayBillUtils.verifyDeptCode decides locally. A failure beeps
            // and offers the confirm dialog, which can still accept the code.
            if (WayBillUtils.verifyDeptCode(destCode)) {
                setDestCodeForUpload(destCode);
                if (!TextUtils.isEmpty(barCode)) {
                    onHandleDataForCheckDestCode(barCode, isEdit);
                }
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                showDestCodeConfirmDialog(destCode, barCode, isEdit);
            }
        } else {
            // Online validation is asynchronous. The loading dialog stays until
            // checkDestCodeOnlineResult returns with the same barCode and isEdit.
            showLoadingDialog();
            getPresenter().checkDestCodeOnline(barCode, isEdit, destCode);
        }
    }


    /**
     * Only one confirm dialog at a time. Button 1 accepts the unverified code and resumes the
     * pending scan; any other button clears the field and refocuses it for re-entry.
     */
    private void showDestCodeConfirmDialog(String destCode, String tranCode, boolean isEdit) {
        if (mDestCodeConfirmDialog != null && mDestCodeConfirmDialog.isShowing()) {
            return;
        }
        mDestCodeConfirmDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    setDestCodeForUpload(destCode);
                    if (!TextUtils.isEmpty(tranCode)) {
                        onHandleDataForCheckDestCode(tranCode, isEdit);
                    }
                } else {
                    mIsDestCodeCheckOut = false;
                    edDestCode.requestFocus();
                    edDestCode.setText("");
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.vehicle_load_dest_code_error),
                false, getString(R.string.handover_comfirm), getString(R.string.handover_activity_scan_cancel));
    }

    /**
     * Callback from the presenter's online check. An error leads to the same confirm dialog as a
     * local failure, so the operator can still force the code. Success stores the code and resumes
     * the pending scan, if any.
     */
    @Override
    public void checkDestCodeOnlineResult(String tranCode, boolean isEdit, String destCode, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            showDestCodeConfirmDialog(destCode, tranCode, isEdit);
        } else {
            setDestCodeForUpload(destCode);
            if (!TextUtils.isEmpty(tranCode)) {
                onHandleDataForCheckDestCode(tranCode, isEdit);
            }
        }
    }

    /**
     * Stores the code in the bean and the presenter, then sets the flag so later scans skip
     * validation. No text is changed here, so the input filter does not clear the flag again.
     */
    private void setDestCodeForUpload(String destCode) {
        codeBean.setDestZoneCode(destCode);
        getPresenter().setDestCode(codeBean.getDestZoneCode());
        mIsDestCodeCheckOut = true;
        edDestCode.clearFocus();
        edDestCode.setCursorVisible(false);
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
    }

    /**
     * Linear search of the rows. For example, a row whose fBOXCode is "X" makes a scanned "X"
     * count as used. An empty list returns false.
     */
    private boolean boxCodeIsUsed(String barCode) {
        if (mBaseList == null || mBaseList.isEmpty()) {
            return false;
        }
        for (BaseListBean baseListBean : mBaseList) {
            if (TextUtils.equals(baseListBean.getfBOXCode(), barCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the F-box pairing dialog with its confirm button disabled at first.
     */
    private void showEditDialog() {
        mEditDialog = new EditTextDialog(VehicleLoadActivity.this, new EditTextDialog.OnSelectListener() {

            @Override
            public void onSelectPosition(boolean isClear, String content) {
                // Clearing drops the pending F-box number. Confirming requires a waybill number,
                // which goes through onHandleData while the dialog is still open, so the box
                // number is kept and attached to it.
                if (isClear) {
                    ((VehicleLoadPresenter) getPresenter()).setfBoxNumber("");
                } else {
                    if (WayBillUtils.isWaybillNo(content)) {
                        onHandleData(content, false);
                    } else {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        // An invalid number returns before dismiss, so the dialog stays open for
                        // correction.
                        return;
                    }
                }
                mEditDialog.dismiss();
                edtInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String result) {
                WaybillEntity waybillEntity = WayBillUtils.parseWayBill(result);
                String waybill = waybillEntity.getWaybill();
                if (!WayBillUtils.isWaybillNo(waybill)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }
            }
        });
        mEditDialog.setTitle(UiUtils.getString(R.string.f_box_load_vehicle));
        mEditDialog.setEditTextHint(UiUtils.getString(R.string.f_box_dialog_input_hint));
        mEditDialog.setBtnConfirmEnable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAchieveLoad) {
            completeLoadVehicleSuccess();
        } else if (id == R.id.tv_load_scan_hint) {
            llEmptyLayout.setVisibility(View.GONE);
            rlLineCode.setVisibility(View.VISIBLE);
            rlListLayout.setVisibility(View.VISIBLE);
            mLoadVehicle.setVisibility(View.VISIBLE);
            tvScanToast.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the input, hides the list, slider and finish button, and limits entry to 16
     * characters. It then attaches the custom keyboard, whose key events are routed to
     * onHandleData as manual input.
     */
    @Override
    public void showLineCode(String lineCode) {
        Log.i("HandoverTag", TAG + "--lineCode:" + lineCode);
        edtInputUnit.setText("");
        edtInputUnit.clearFocus();
        llEmptyLayout.setVisibility(View.GONE);
        rlLineCode.setVisibility(View.VISIBLE);
        rlListLayout.setVisibility(View.GONE);
        mLoadVehicle.setVisibility(View.GONE);
        btnAchieveLoad.setVisibility(View.GONE);
        edtInputUnit.setHint(R.string.input_waybill_bag_cage_fengbox);
        // setFilters replaces the whole filter array of the unit field, leaving only the length
        // limit.
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        CustomKeyboardManager customKeyboardManager = new CustomKeyboardManager(this);
        customKeyboardManager.attachToSFKeyboard(edtInputUnit, new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText targetEdit, String text) {
                onHandleData(text, true);
            }
        });

        edtInputUnit.setInputType(InputType.TYPE_CLASS_TEXT);
        tvLineCode.setText(lineCode);
        mLineCode = lineCode;
    }

    /**
     * Presenter callbacks may arrive off the main thread, so this one and the progress and toast
     * callbacks below post their work with runOnUiThread.
     */
    @Override
    public void updateAdapterList(final String expressType, final String contentNo, final String fBoxCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUi(expressType, contentNo, fBoxCode);
            }
        });
    }

    @Override
    public void showProgress(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingTitle(content);
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingTitle();
            }
        });
    }

    @Override
    public void showToast(final String content, final int strId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The resource id is used when it is positive or the text is blank. For example,
                // (null, 5) shows resource 5, and ("ok", 0) shows "ok".
                if (strId > 0 || !StringUtil.isNotBlank(content)) {
                    ToastUtil.showToast(strId);
                } else {
                    ToastUtil.showToast(content);
                }
            }
        });
    }

    /**
     * Maps the reported type to the delete type: "2" gives "1" with the bag message, "3" gives "4"
     * (cage), "6" gives "3" (box), and anything else gives "2" (waybill).
     */
    @Override
    public void showDeleteDialog(String expressType, final String expressNo) {
        final String type;
        String message;
        if (expressType.equals("2")) {
            type = "1";
            message = String.format(getString(R.string.vehicle_load_act_bag_delete), expressNo);
        } else if (expressType.equals("3")) {
            type = "4";
            message = String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), expressNo);
        } else if (expressType.equals("6")) {
            type = "3";
            message = String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), expressNo);
        } else {
            type = "2";
            message = String.format(getString(R.string.vehicle_load_act_waybill_delete), expressNo);
        }
        // A repeat beep sounds, and a new dialog is built only when none is showing. Button 0
        // re-enables scanning through the static setCanScan; the other button asks the presenter
        // to delete.
        if (mDeleteDialog == null || !mDeleteDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 0) {
                        VehicleLoadPresenter.setCanScan(true);
                    } else {
                        getPresenter().deleteExpress(expressNo, type);
                    }
                }
            }, message);
        }
    }

    @Override
    public void onInterceptCancle() {
        // Reopens scanning after an intercept prompt is cancelled and signals this with an error
        // beep.
        VehicleLoadPresenter.setCanScan(true);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    @Override
    public void deleteVehicleExpress(String expressNo) {
        // Removes only the first row whose number matches. An empty list disables the finish
        // button, and the slide count is refreshed.
        for (int i = 0; i < mBaseList.size(); i++) {
            if (mBaseList.get(i).getExpressNo().equals(expressNo)) {
                mBaseList.remove(i);
                break;
            }
        }
        if (mBaseList.isEmpty()) {
            btnAchieveLoad.setEnabled(false);
        }
        mBaseAdapter.replaceList(mBaseList);
        mLoadVehicle.setSlidText(getString(R.string.new_load_commit_btn)
                + String.format(getString(R.string.new_load_dest_count), String.valueOf(mBaseAdapter.getCount())));
    }

    @Override
    public void completeLoadVehicleSuccess() {
        // The vehicle code travels as "scan_code". The finish override also closes
        // VehicleLoadLineCodeActivity.
        Intent intent = new Intent(this, CommonVehicleSuccessActivity.class);
        intent.putExtra("scan_code", mVehicleCode);
        startActivity(intent);
        finish();
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            // Only button 1 records the gather data and leaves. Any other choice keeps the screen.
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        gatherNewload();
                        finish();
                    }
                }
            }, getString(R.string.handover_exit_hint));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Also closes any open VehicleLoadLineCodeActivity through ActivityManager.
        ActivityManager.getInstance().finishActivity(VehicleLoadLineCodeActivity.class);
    }

    @Override
    public void onUnlocked() {
        // Records the gather data, then reports the row count under "handover_zc", then opens the
        // success screen.
        gatherNewload();
        InterchangeGatherUtils.collect("handover_zc", 0, mBaseAdapter.getCount(), getClass()
                .getSimpleName(), getClass().getName());
        completeLoadVehicleSuccess();
    }

    /**
     * 更新UI
     */
    public void updateUi(String expressType, String expressNo, String fBoxCode) {
        // While VirtualContentCache holds task waybill numbers, every update goes through the
        // confirm dialog. Otherwise the row is added directly.
        if (!VirtualContentCache.sVehicleLoadTaskWaybillNos.isEmpty()) {
            // 有虚拟容器时弹出提示框
            updateUiWithVirtualContainer(expressType, expressNo, fBoxCode);
            return;
        }

        updateUiWithoutVirtualContainer(expressType, expressNo, fBoxCode);
    }

    public void updateUiLayout() {
        // Shows the line, list and slide sections and hides the empty state and the scan hint.
        llEmptyLayout.setVisibility(View.GONE);
        rlLineCode.setVisibility(View.VISIBLE);
        rlListLayout.setVisibility(View.VISIBLE);
        mLoadVehicle.setVisibility(View.VISIBLE);
        tvScanToast.setVisibility(View.GONE);
        edtInputUnit.setHint(R.string.input_waybill_bag_cage_fengbox);
    }

    public void updateUiListCount() {
        // Scrolls to the last row, so five rows select position 4, then refreshes the slide count
        // and enables the finish button.
        lvVehicleLoad.setSelection(mBaseAdapter.getCount() - 1);
        mLoadVehicle.setSlidText(getString(R.string.new_load_commit_btn) + String.format(getString(R.string
                .new_load_dest_count), String.valueOf(mBaseAdapter.getCount())));
        btnAchieveLoad.setEnabled(true);
    }

    /**
     * Upserts by number. A row with the same expressNo gets its type and F-box updated and no
     * duplicate is made; otherwise a new row is appended.
     */
    public void updateUiAdapter(String expressType, String contentNo, String fBoxCode) {
        boolean isExit = false;
        //判断集合中是否包含这些数据
        for (BaseListBean baseListBean : mBaseList) {
            if (TextUtils.equals(baseListBean.getExpressNo(), contentNo)) {
                baseListBean.setExpressType(expressType);
                baseListBean.setfBOXCode(fBoxCode);
                isExit = true;
                break;
            }
        }
        if (!isExit) {
            mBaseListBean = new BaseListBean();
            mBaseListBean.setExpressType(expressType);
            mBaseListBean.setExpressNo(contentNo);
            mBaseListBean.setfBOXCode(fBoxCode);
            mBaseList.add(mBaseListBean);
        }
        mBaseAdapter.replaceList(mBaseList);
    }

    /**
     * 无虚拟容器更新UI
     */
    public void updateUiWithoutVirtualContainer(String expressType, String contentNo, String fBoxCode) {
        updateUiLayout();
        updateUiAdapter(expressType,contentNo,fBoxCode);
        updateUiListCount();
        Log.i("HandoverTag",TAG + "--expressType:" + expressType +"--expressNo:" + contentNo + "---count:" + mBaseAdapter.getCount());
    }

    /**
     * The dialog shows the count of cached numbers. Both buttons add the current item; only button
     * 1 also merges the cached numbers into the list.
     */
    public void updateUiWithVirtualContainer(String expressType, String contentNo, String fBoxCode) {
        int count = VirtualContentCache.sVehicleLoadTaskWaybillNos.size();
        String hintContent = String.format(getString(R.string.virtual_container_hint_content), String.valueOf(count));
        mVirtualContainerDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    updateUiWithoutVirtualContainer(expressType, contentNo, fBoxCode);
                    addVCListToExpressList();
                } else {
                    updateUiWithoutVirtualContainer(expressType, contentNo, fBoxCode);
                }
            }
        }, hintContent);
    }

    /**
     * Skips cached numbers already in the list (blanked locally) and numbers with no ContentInfo
     * in sNewCarTaskContent. Example: cache [A,B], list holding A, content for B gives one new row
     * for B and scanList [B]. New rows get type "1" for a waybill number and "2" otherwise, and
     * the added numbers are reported to the presenter.
     */
    private void addVCListToExpressList() {
        List<String> scanList = new ArrayList<>();
        for (String waybillNo : VirtualContentCache.sVehicleLoadTaskWaybillNos) {
            if (!mBaseList.isEmpty()) {
                for (BaseListBean baseListBean : mBaseList) {
                    if (waybillNo.equals(baseListBean.getExpressNo())) {
                        waybillNo = "";
                        break;
                    }
                }
            }
            if (StringUtil.isNotBlank(waybillNo)) {
                ContentInfo contentInfo = VirtualContentCache.sNewCarTaskContent.get(waybillNo);
                if (contentInfo != null) {
                    BaseListBean baseListBean = new BaseListBean();
                    baseListBean.setExpressType(WayBillUtils.isWaybillNo(waybillNo) ? "1" : "2");
                    baseListBean.setExpressNo(contentInfo.getContentNo());
                    mBaseList.add(baseListBean);
                    scanList.add(waybillNo);
                }
            }
        }
        mBaseAdapter.replaceList(mBaseList);
        presenter.addExtraScanList(scanList);
        updateUiListCount();
    }

    private void showInput() {
        // The standard keyboard gets a URI text variation; other keyboards get a numeric class.
        if (InputMethodUtils.isOriginInput()) {
            edtInputUnit.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);
        } else {
            edtInputUnit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    private class InputChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on every input-method change broadcast, keeping the unit field's input type in
            // step with the active keyboard.
            showInput();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onPrepareView.
        unregisterReceiver(mReceiver);
    }

    /**
     * 通过类型 查询数量
     */
    private int getContentNumByType(String type) {
        // Counts non-null rows with a non-blank number whose expressType equals type. An empty
        // list gives 0.
        int contentNum = 0;
        for (BaseListBean temp : mBaseList) {
            if (temp != null && StringUtil.isNotBlank(temp.getExpressNo()) && type.equals(temp.getExpressType())) {
                contentNum++;
            }
        }
        return contentNum;
    }

    /**
     * 通过状态 查询内容
     */
    private List<String> getContentNoByStatus(String status) {
        // Collects the numbers of non-null rows with a non-blank number whose expressStatus equals
        // status, in list order.
        List<String> contentNosList = new ArrayList<>();
        for (BaseListBean temp : mBaseList) {
            if (temp != null && StringUtil.isNotBlank(temp.getExpressNo()) && status.equals(temp.getExpressStatus
                    ())) {
                contentNosList.add(temp.getExpressNo());
            }
        }
        return contentNosList;
    }

    private void gatherNewload() {
        // Builds the gather record with task type "9", the vehicle and line codes, counts for
        // types "1", "2" and "3", comma-joined numbers for status LOAD_FINISH and "0", and the
        // start and current time. Fields without data are sent as empty strings.
        HandoverGatherInfo handoverGatherInfo = new HandoverGatherInfo();
        handoverGatherInfo.setTask_type("9");
        handoverGatherInfo.setTask_code("");
        handoverGatherInfo.setDeliver_code("");
        handoverGatherInfo.setDemand_id("");
        handoverGatherInfo.setTask_id("");
        handoverGatherInfo.setCar_label(mVehicleCode);
        handoverGatherInfo.setRe_car_label("");
        handoverGatherInfo.setRoute_code(mLineCode);
        handoverGatherInfo.setDestination("");
        handoverGatherInfo.setAllocate_tranship("");
        handoverGatherInfo.setCar_no("");
        handoverGatherInfo.setPackage_num(String.valueOf(getContentNumByType("1")));
        handoverGatherInfo.setBag_num(String.valueOf(getContentNumByType("2")));
        handoverGatherInfo.setCage_num(String.valueOf(getContentNumByType("3")));
        handoverGatherInfo.setLock_code("");
        handoverGatherInfo.setResult("");
        handoverGatherInfo.setReason("");
        handoverGatherInfo.setError_code("");
        handoverGatherInfo.setAdditional_package(StringUtil.splitJoint(getContentNoByStatus(LOAD_FINISH), ","));
        handoverGatherInfo.setMiss_package(StringUtil.splitJoint(getContentNoByStatus("0"), ","));
        handoverGatherInfo.setStart_time(mStartTime);
        handoverGatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(handoverGatherInfo);
    }
}
