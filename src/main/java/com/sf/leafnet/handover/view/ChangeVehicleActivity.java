/*
 * Runs the vehicle-change screen. The original vehicle code comes to the presenter from the
 * launching intent, and the user supplies a new vehicle code and a line code by typing or
 * scanning. Scans go to the presenter's parseCode with the current focus flags. The line code is
 * checked asynchronously, and a success leads to the confirm dialog for the batch transfer, which
 * is gated by the presenter. mIsAlreadyCheckLineCode records whether the current line code has
 * passed that check, and the input filter clears it. Confirming the back dialog builds a gather
 * record from the stored codes and the presenter's scan list before finishing.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.presenter.impl.ChangeVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleConstract;
import com.sf.leafnet.handover.util.BackGatherUtil;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 换车页面
 */
public class ChangeVehicleActivity extends BaseScanActivity<ChangeVehicleConstract.View,
        ChangeVehicleConstract.Presenter> implements ChangeVehicleConstract.View, View.OnClickListener,
        View.OnFocusChangeListener {

    private static final String TAG = "ChangeVehicleActivity";
    /**
     * Passed as the last argument to BackGatherUtil.backGather when the user confirms leaving.
     */
    private static final String SF_NAME = "VChange";

    private EditText mEditNewVehicleCode;
    private LinearLayout mLlNewVehicleLayout;
    private LinearLayout mLlUnloadCountLayout;
    private LinearLayout mLlLineCodeLayout;
    private TwoButtonDialog mBackDialog;
    /**
     * 连续按扫接收功能组件
     */
    private TextView mTvContinueScanHint;
    /**
     * 已卸载数量
     */
    private TextView mTvUnloadCount;
    private TextView mTvSecondMark;
    private TextView mTvThirdMark;
    private TextView mTvOriginVehicleCode;
    private EditText mEditLineCode;

    /**
     * 新车标
     */
    private String mNewCarlabel;
    /**
     * 原车标
     */
    private String mOriginCarLabel;
    /**
     * 线路编号
     */
    private String mLineCode;
    /**
     * Set only in onFocusChange. They are read by the field click handlers and passed to
     * parseCode, which lets the presenter tell which field a scan was made for.
     */
    private boolean mVehicleFocus = false;
    private boolean mLineFocus = false;
    /**
     * Empty until onRequestData stamps it; it becomes the start_time of the gather record.
     */
    private String mStartTime = "";

    /**
     * 操作确认提示框
     */
    private Dialog mConfirmDialog;
    /**
     * Kept so that a later successful scan can dismiss it, and so that showInvalidVehicleNoDialog
     * does not stack a second copy while one is showing.
     */
    private TwoButtonDialog invalidVehicleNoDialog;
    /**
     * Set true only on a successful legitimacy result. The line field's input filter resets it
     * whenever text passes through, so an edited line code must be checked again.
     */
    private boolean mIsAlreadyCheckLineCode = false;

    @Override
    public ChangeVehicleConstract.Presenter createPresenter() {
        return new ChangeVehiclePresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_change_vehicle;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.change_vehicle_act_title));
        setRightText(getString(R.string.change_vehicle_act_right_text), UiUtils.getColor(R.color.Color_P),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The new vehicle code must validate first. An already checked line code
                        // goes straight to the confirm step; otherwise the check runs with
                        // isNecessaryCheckDelegate false.
                        if (!isNewVehicleCode()) {
                            return;
                        }
                        if (mIsAlreadyCheckLineCode) {
                            processOtherAfterCheckLineCode();
                        } else {
                            isEditLineCode(false);
                        }
                    }
                });
        initView();
        getPresenter().acquireVehicleCode(getIntent());
    }


    /**
     * Stops silently if the presenter says the whole vehicle cannot be unloaded. In the dialog,
     * index 0 only dismisses; any other index sends the batch transfer request with two empty
     * strings and the endpoint path.
     */
    private void processOtherAfterCheckLineCode() {
        if (!getPresenter().canUnloadAllVehicle()) {
            return;
        }
        mConfirmDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (0 == index) {
                    mConfirmDialog.dismiss();
                } else {
                    getPresenter().transferVehicleRequest("", "", "handover/transferBetweenVehiclesBatch");
                    mConfirmDialog.dismiss();
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.change_vehicle_act_confirm_change_all), false,
                getString(R.string.change_vehicle_act_confirm_change_vehicle));
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Time format matches the end_time written in gatherTransferVehicleLoad, so both ends of
        // the operation share one format.
        mStartTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
    }

    public void initView() {
        mTvOriginVehicleCode = findViewById(R.id.tv_origin_vehicle_no);
        mEditNewVehicleCode = findViewById(R.id.edit_new_vehicle_no);
        mEditLineCode = findViewById(R.id.edit_line_number_no);
        mTvSecondMark = findViewById(R.id.tv_change_second_mark);
        mTvThirdMark = findViewById(R.id.tv_change_third_mark);
        mTvUnloadCount = findViewById(R.id.tv_change_unload_count);
        mTvContinueScanHint = findViewById(R.id.tv_change_continue_scan_hint);
        mLlUnloadCountLayout = findViewById(R.id.ll_change_already_unload);
        mLlNewVehicleLayout = findViewById(R.id.ll_new_vehicle);
        mLlLineCodeLayout = findViewById(R.id.ll_line_number);

        mTvContinueScanHint.setVisibility(View.GONE);
        mTvContinueScanHint.setOnClickListener(this);
        mLlUnloadCountLayout.setOnClickListener(this);
        mEditNewVehicleCode.setOnFocusChangeListener(this);
        mEditLineCode.setOnFocusChangeListener(this);
        // setRawInputType changes only the content type, leaving the text's display transformation
        // as it was.
        mEditLineCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mEditNewVehicleCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After showScanHint both fields are unfocusable. Tapping one while neither holds
                // focus makes both focusable again and focuses the tapped field.
                if (!mLineFocus && !mVehicleFocus && !mEditNewVehicleCode.hasFocus()) {
                    mEditNewVehicleCode.setFocusable(true);
                    mEditNewVehicleCode.setFocusableInTouchMode(true);
                    mEditNewVehicleCode.requestFocus();
                    mEditLineCode.setFocusable(true);
                    mEditLineCode.setFocusableInTouchMode(true);

                }
            }
        });
        mEditLineCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mLineFocus && !mVehicleFocus && !mEditLineCode.hasFocus()) {
                    mEditLineCode.setFocusable(true);
                    mEditLineCode.setFocusableInTouchMode(true);
                    mEditLineCode.requestFocus();
                    mEditNewVehicleCode.setFocusable(true);
                    mEditNewVehicleCode.setFocusableInTouchMode(true);
                }
            }
        });
        mEditNewVehicleCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEND validates. Returning true consumes every action, including
                // the others.
                if (actionId == EditorInfo.IME_ACTION_SEND){
                    isNewVehicleCode();
                }
                return true;
            }
        });
        mEditLineCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts SEND, DONE, or a hardware Enter key-down (event may be null for IME
                // actions). It passes true for isNecessaryCheckDelegate, unlike the title-bar
                // button.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                                KeyEvent.ACTION_DOWN == event.getAction())) {
                    isEditLineCode(true);
                }
                return true;
            }
        });
        // Uppercases every inserted chunk, for example "ab1" becomes "AB1", and clears the checked
        // flag. Returning a String drops any spans. setFilters replaces all earlier filters on
        // this field.
        mEditLineCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                mIsAlreadyCheckLineCode = false;
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
    }

    /**
     * Trims, then removes all inner spaces, so "AB 12 3" becomes "AB123". Blank or non-matching
     * input falls through to the failure path, which reports false with an empty code to the
     * presenter, plays the error sound and returns false.
     */
    public boolean isNewVehicleCode() {
        String replace = mEditNewVehicleCode.getText().toString().trim().replace(" ", "");
        if (StringUtil.isNotBlank(replace) ) {
            if (HandoverStringUtil.isVehicleLogoCode(replace)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                mTvSecondMark.setVisibility(View.VISIBLE);
                mTvThirdMark.setVisibility(View.INVISIBLE);
                getPresenter().hasVehicleCode(true, replace);
                return true;
            }
        }
        getPresenter().hasVehicleCode(false, "");//音效,声音
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        ToastUtil.showToast(R.string.change_vehicle_act_new_vehicle_code_error);
        return false;
    }

    /**
     * A non-blank value is not format-checked here. It goes to the presenter with a progress
     * indicator, and the answer arrives in onCheckLineCodeLegitimacyResult. Blank input is
     * reported at once as missing.
     */
    public void isEditLineCode(boolean isNecessaryCheckDelegate) {
        String replace = mEditLineCode.getText().toString().trim().replace(" ", "");
        if (StringUtil.isNotBlank(replace)) {
            mTvSecondMark.setVisibility(View.INVISIBLE);
            mTvThirdMark.setVisibility(View.VISIBLE);
            showProgress("");
            getPresenter().checkLineCodeLegitimacy(replace, isNecessaryCheckDelegate);
        } else {
            //音效,声音
            getPresenter().hasLineCode(false, "");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.change_vehicle_act_invalid_ling_code);
        }
    }

    @Override
    public void onCheckLineCodeLegitimacyResult(boolean success, String routeCode,
        boolean needAuthTip, BaseException exception) {
        // Progress is cancelled on both outcomes, matching the showProgress in isEditLineCode.
        cancelProgress();
        if (success) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mIsAlreadyCheckLineCode = true;
            showLineCode(routeCode);
            getPresenter().hasLineCode(true, routeCode);
            // When needAuthTip is true the confirm dialog is not opened here, and the user
            // proceeds through the title-bar button, which sees the flag already set.
            if (!needAuthTip) {
                processOtherAfterCheckLineCode();
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // On failure the exception is read without a null check, so the presenter must supply
            // one.
            ToastUtil.showToast(exception.getErrCode() + " "+ exception.getErrMsg());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the two edit fields register this listener, so the else branch always handles the
        // line code field. Second and third marks follow which field holds focus.
        if (v.getId() == R.id.edit_new_vehicle_no) {
            mVehicleFocus = hasFocus;
            if (hasFocus) {
                mTvSecondMark.setVisibility(View.VISIBLE);
                mTvThirdMark.setVisibility(View.INVISIBLE);
            } else {
                mTvSecondMark.setVisibility(View.INVISIBLE);
            }
        } else {
            mLineFocus = hasFocus;
            if (hasFocus) {
                mTvSecondMark.setVisibility(View.INVISIBLE);
                mTvThirdMark.setVisibility(View.VISIBLE);
            } else {
                mTvThirdMark.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    protected void discernFailure(int requestCode) {

    }

    @Override
    protected void discernSuccess(String discernCode) {
        // Closes a stale invalid-code dialog before the new scan is routed.
        if (null != invalidVehicleNoDialog && invalidVehicleNoDialog.isShowing()) {
            invalidVehicleNoDialog.dismiss();
        }
        getPresenter().parseCode(discernCode, mVehicleFocus, mLineFocus);
    }


    @Override
    public void showOriginVehicleCode(String vehicleCode) {
        mOriginCarLabel = vehicleCode;
        // The raw code is kept for the gather record; only the displayed text goes through
        // splitNumber with group size 3.
        mTvOriginVehicleCode.setText(SplitNumberUtil.splitNumber(vehicleCode, 3));
    }

    @Override
    public void showNewVehicleCode(String vehicleCode) {
        mNewCarlabel = vehicleCode;
        // The length filter replaces the field's filters before setText, so the formatted text is
        // cut to 15 characters.
        mEditNewVehicleCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        mEditNewVehicleCode.setText(SplitNumberUtil.splitNumber(vehicleCode, 3));
    }

    @Override
    public void showLineCode(String vehicleCode) {
        mLineCode = vehicleCode;
        // Focus moves to the line field before the text is set. setText runs the uppercase filter,
        // which clears mIsAlreadyCheckLineCode.
        mEditNewVehicleCode.clearFocus();
        mEditLineCode.requestFocus();
        mEditLineCode.setText(vehicleCode);
    }

    @Override
    public void showProgress(String msg) {
        // Wrapped in runOnUiThread so the presenter may call these view methods from a background
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingTitle(msg);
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
    public void showToast(String msg, int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message string is used only when resId is not positive and msg is non-blank.
                // Otherwise the resource is shown: allVehicleChangeSuccess passes "" with an id,
                // so the id wins.
                if (resId <= 0 && StringUtil.isNotBlank(msg)) {
                    ToastUtil.showToast(msg);
                } else {
                    ToastUtil.showToast(resId);
                }
            }
        });
    }


    @Override
    public void showInterceptExpressHint(ICallBack2 callBack) {
        mConfirmDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (0 == index) {
                    // Index 0 reports failure through the callback and any other index reports
                    // success. The dialog is dismissed in both cases.
                    callBack.onFailed(0, "","");
                    mConfirmDialog.dismiss();
                } else {
                    callBack.onSuccess(0, "");
                    mConfirmDialog.dismiss();
                }
            }
        }, getString(R.string.vehicle_unload_act_intercept_express), getString(R.string.vehicle_unload_act_intercept_express_content), false,
                getString(R.string.vehicle_unload_act_intercept_express_put));
    }

    @Override
    public void showExpressCount(String total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvContinueScanHint.setVisibility(View.GONE);
                mLlUnloadCountLayout.setVisibility(View.VISIBLE);
                // Once a count is shown, the title-bar batch-change button is hidden.
                setRightVisibility(View.GONE);
                mTvUnloadCount.setText(total);
            }
        });
    }

    @Override
    public void showScanHint() {
        // clearFocus fires onFocusChange with false, so both focus flags end false, and later
        // scans reach parseCode with neither field flagged.
        mEditLineCode.clearFocus();
        mEditNewVehicleCode.clearFocus();
        mEditLineCode.setFocusable(false);
        mEditNewVehicleCode.setFocusable(false);
        mLlUnloadCountLayout.setVisibility(View.GONE);
        mTvContinueScanHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void allVehicleChangeSuccess() {
        showToast("", R.string.change_vehicle_act_change_all_success);
        // Finishes right after queuing the toast; the toast still shows after the screen closes.
        finish();
    }

    @Override
    public void switchFocusToLineCodeView(boolean needSwitch) {
        // Moves focus in one step; the flags follow through onFocusChange.
        if (needSwitch) {
            mEditNewVehicleCode.clearFocus();
            mEditLineCode.requestFocus();
        } else {
            mEditLineCode.clearFocus();
            mEditNewVehicleCode.requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the hint switches to the count view, clears both edit fields' focus and tells
        // the presenter through setScanValue.
        if (view.getId() == R.id.tv_change_continue_scan_hint) {
            mTvContinueScanHint.setVisibility(View.GONE);
            mLlUnloadCountLayout.setVisibility(View.VISIBLE);
            setRightVisibility(View.GONE);
            mLlNewVehicleLayout.setFocusableInTouchMode(true);
            mLlLineCodeLayout.setFocusableInTouchMode(true);
            mEditNewVehicleCode.clearFocus();
            mEditLineCode.clearFocus();
            getPresenter().setScanValue();
        } else if (view.getId() == R.id.ll_change_already_unload) {
            Intent intent = new Intent(this, ChangeVehicleListActivity.class);
            // The list goes to ChangeVehicleListActivity under "scan_list", the key that screen
            // reads. An empty list shows a toast instead of opening the screen.
            ArrayList<BaseListBean> scanList = getPresenter().getScanList();
            if (!scanList.isEmpty()) {
                intent.putParcelableArrayListExtra("scan_list", scanList);
                startActivity(intent);
            } else {
                ToastUtil.showToast(R.string.vehicle_unload_act_no_list_data);
            }
        }
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        // Prevents a second back dialog while one is showing.
        if (mBackDialog != null && mBackDialog.isShowing()) {
            return;
        }
        mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // Only position 1 acts: it records the gather data and the back event, then
                // finishes. Other positions leave the screen open.
                if (position == 1) {
                    gatherTransferVehicleLoad();
                    BackGatherUtil.backGather("9",
                            getIntent().getStringExtra("scan_code"), SF_NAME);
                    finish();

                }
            }
        }, getString(R.string.handover_exit_hint));
    }

    /**
     * 运单号码不是车标弹框
     */
    @Override
    public void showInvalidVehicleNoDialog() {
        // A new dialog is made only when none is showing. Its listener does nothing, so clicks
        // rely on the dialog's own handling.
        if (null == invalidVehicleNoDialog || !invalidVehicleNoDialog.isShowing()) {
            invalidVehicleNoDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {

                @Override
                public void onClick(int position, Dialog dialog) {

                }
            }, null, getString(R.string.scan_invalid_vehicle_logo_dialog_content), true);
        }
    }

    /**
     * 获取扫描数据当中某个类型的数量
     *
     * @param type 1,2,3 (代表件,袋,笼)
     * @return 扫描的数量
     */
    private int getContentNumByType(String type) {
        // Counts entries whose express type equals type exactly. A null or empty list gives 0, and
        // types "1","1","2" with type "1" give 2.
        ArrayList<BaseListBean> datas = getPresenter().getScanList();
        int num = 0;
        if (null != datas && !datas.isEmpty()) {
            for (BaseListBean data : datas) {
                if (TextUtils.equals(data.getExpressType(), type)) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * 获取类型对应的状态的运单号
     *
     * @param status 2(车外多余), 0(数量缺失)
     * @return 单号
     */
    private List<String> getContentNoByStatus(String status) {
        // Collects express numbers in scan-list order, so the joined strings in the gather record
        // keep that order.
        List<String> statusList = new ArrayList<>();
        ArrayList<BaseListBean> datas = getPresenter().getScanList();
        if (null != datas && !datas.isEmpty()) {
            for (BaseListBean data : datas) {
                if (TextUtils.equals(data.getExpressStatus(), status)) {
                    statusList.add(data.getExpressNo());
                }
            }
        }
        return statusList;
    }

    /**
     * 换车采集
     */
    private void gatherTransferVehicleLoad() {
        // Task type "7" with the new and original car labels and the line code. Counts use types
        // 1, 2 and 3. Status "2" and "0" numbers go to splitJoint with ",". The end time is now
        // and the start time comes from onRequestData; other fields are sent empty.
        HandoverGatherInfo message = new HandoverGatherInfo();
        message.setTask_type("7");
        message.setTask_code("");//任务编号
        message.setDeliver_code("");//交接确认编号
        message.setDemand_id("");
        message.setTask_id("");
        message.setCar_label(mNewCarlabel);
        message.setRe_car_label(mOriginCarLabel);
        message.setRoute_code(mLineCode);
        message.setDestination("");
        message.setAllocate_tranship("");
        message.setCar_no("");
        message.setPackage_num(String.valueOf(getContentNumByType("1")));
        message.setBag_num(String.valueOf(getContentNumByType("2")));
        message.setCage_num(String.valueOf(getContentNumByType("3")));
        message.setLock_code("");
        message.setResult("");//结果
        message.setReason("");//理由
        message.setError_code("");//错误码
        message.setAdditional_package(StringUtil.splitJoint(getContentNoByStatus("2"), ","));//车外多余
        message.setMiss_package(StringUtil.splitJoint(getContentNoByStatus("0"), ","));//数量缺失
        message.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));//操作结束时间
        message.setStart_time(mStartTime);//操作开始时间
        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(message);
    }
}
