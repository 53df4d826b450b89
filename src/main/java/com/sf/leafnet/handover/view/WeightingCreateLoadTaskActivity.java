/*
 * Screen for creating a weighing-mode loading task from a scanned line code, a checked destination
 * outlet, a departure day and an optional transit stop. A scanned or typed code goes through
 * onHandData to the presenter, and checkLineCodeResult stores the accepted line code; destination
 * and stop codes are sent to the presenter by checkInputDeptCode and come back in
 * checkDeptCodeResult. Each confirmed value is held in a field, and updateUnlockView enables the
 * slide control only when a destination code and a plan time are both set. Sliding runs
 * checkTaskInfoForCreate, which may first validate the stop code before uploadCreateTask sends the
 * request. On success a dialog is built whose click clears every input and opens the task list.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CreateLoadTaskBean;
import com.sf.leafnet.handover.bean.PassZoneBean;
import com.sf.leafnet.handover.presenter.impl.WeightingCreateLoadTaskPresenter;
import com.sf.leafnet.handover.presenter.intfc.WeightingCreateLoadTaskContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 称重模式创建装车任务
 */
public class WeightingCreateLoadTaskActivity extends BaseScanActivity<WeightingCreateLoadTaskContract.View, WeightingCreateLoadTaskContract.Presenter>
        implements WeightingCreateLoadTaskContract.View {

    /**
     * Scan/typed input for the line code; its text is only a candidate until the presenter accepts
     * it and checkLineCodeResult fills mLineCode.
     */
    private EditText edtInputUnit;

    /**
     * Shows the line code last accepted by the presenter, not the raw input.
     */
    private TextView tvLineCode;

    /**
     * Destination outlet input; it is disabled when the line code result already supplies a
     * destination, and re-enabled on the next scan or on clearInput.
     */
    private EditText edDestCode;

    private TextView tvDateTime;   //选择装卸车时间

    private LinearLayout llStopInfo;    //中转网点信息区

    private EditText etStopDept;    //输入中转网点

    private TextView tvStopLoadType;    //选择装卸车方式

    private SlideToUnlockView unlockView;


    /**
     * Shared mode flag for showOperatePop and its item clicks: true means the popup offers
     * today/tomorrow, false means it offers the three stop load types.
     */
    private boolean mIsDateChoose = false;   //是否选择发车时间


    /**
     * Both zero-hour values are refreshed by getZeroTime each time the date popup is filled, so
     * they follow the clock at the moment the popup opens.
     */
    private long mCurrentZeroTime;      //当前日期的0点的时间戳
    private long mTomorrowZeroTime;     //明天日期的0点时间戳


    /**
     * Zero means no valid plan time; a non-zero value is a day's zero hour plus the hour and
     * minute taken from the line code, and it gates the slide control.
     */
    private long mChoosePlanTime;       //选择的计划发车时间戳
    /**
     * Line code accepted by the presenter; checkStartTime reads its last four characters, so it
     * must be set before a date is chosen.
     */
    private String mLineCode;
    /**
     * Destination code confirmed by the presenter; the destination input filter clears it on every
     * edit so an edited but unchecked value can never be submitted.
     */
    private String mDestCode;


    /**
     * True while the transit stop section is visible; only then does checkTaskInfoForCreate look
     * at the stop inputs.
     */
    private boolean mIsStopInfoShow = false;
    /**
     * Stop code confirmed by the presenter; cleared by the stop input filter on any edit, so an
     * empty value means the typed stop still needs checking.
     */
    private String mStopCode;
    /**
     * Stop job type chosen in the popup: 0 none, 1 load, 2 unload, 3 load and unload, as set by
     * the popup item clicks.
     */
    private int mStopLoadType;
    /**
     * Kept so a previous success dialog that is still showing can be dismissed before a new one is
     * built.
     */
    private TwoButtonDialog mRequestTipDialog;

    @Override
    protected void onPrepareView() {
        // Views are bound in order, but listeners that touch views bound later (such as the stop
        // section) only read those fields when clicked, after this method has finished.
        super.onPrepareView();
        setBarTitle(R.string.weighting_load_create_title);
        edtInputUnit = (EditText) findViewById(R.id.edtInputUnit);
        initScanEditText();
        tvLineCode = (TextView) findViewById(R.id.tvLineCode);
        edDestCode = (EditText) findViewById(R.id.edDestCode);
        initDestEditText();
        tvDateTime = (TextView) findViewById(R.id.tvDateTime);
        tvDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date cannot be chosen before a line code exists, because checkStartTime parses
                // the departure hour and minute out of mLineCode.
                if (TextUtils.isEmpty(mLineCode)) {
                    ToastUtil.showToast(R.string.new_load_list_edt_hint);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    return;
                }
                // Clearing focus triggers the destination focus listener, so a typed but unchecked
                // destination is sent for checking before the popup opens.
                edDestCode.clearFocus();
                mIsDateChoose = true;
                showOperatePop();
            }
        });
        // The stop toggle starts hidden; when clicked it shows the stop section, or hides it and
        // wipes the stop code, load type and both stop inputs so stale stop data is never
        // submitted.
        LinearLayout llStopPointAdd = (LinearLayout) findViewById(R.id.llStopPointAdd);
        llStopPointAdd.setVisibility(View.GONE);
        llStopPointAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsStopInfoShow) {
                    mIsStopInfoShow = false;
                    etStopDept.setText("");
                    tvStopLoadType.setText("");
                    mStopCode = "";
                    mStopLoadType = 0;
                    llStopInfo.setVisibility(View.GONE);
                } else {
                    mIsStopInfoShow = true;
                    llStopInfo.setVisibility(View.VISIBLE);
                }
            }
        });

        llStopInfo = (LinearLayout) findViewById(R.id.llStopInfo);
        etStopDept = (EditText) findViewById(R.id.etStopDept);
        initStopEditText();
        tvStopLoadType = (TextView) findViewById(R.id.tvStopLoadType);
        tvStopLoadType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the shared popup into load-type mode before it is built, so
                // updatePopText and the item clicks act on the stop fields.
                mIsDateChoose = false;
                showOperatePop();
            }
        });
        unlockView = (SlideToUnlockView) findViewById(R.id.unlockView);
        // The slider stays disabled until updateUnlockView sees both a confirmed destination and a
        // plan time.
        unlockView.setSlidEnable(false);
        // Completing the slide does not submit directly; checkTaskInfoForCreate re-checks every
        // input and resets the slider on any failure.
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                checkTaskInfoForCreate();
            }
        });

        // Right title action opens the task list without creating a task.
        setRightText(getString(R.string.vehicle_task_list), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTaskListActivity();
            }
        });
    }

    /**
     * Opens the task list screen and passes the class name of the load activity it should launch
     * plus a flag marking the entry as coming from task creation.
     */
    private void gotoTaskListActivity() {
        Intent intent = new Intent(WeightingCreateLoadTaskActivity.this, OMCSVehicleTaskListActivity.class);
        intent.putExtra("key_omcs_load_act", "com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity");
        intent.putExtra("key_create_task", true);
        startActivity(intent);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Copies two values from the launching intent into preferences each time data is
        // requested, overwriting any earlier stored values, including with null when an extra is
        // absent.
        PreferenceUtils.putString("key_weighing_account", getIntent().getStringExtra("key_weighing_account"));
        PreferenceUtils.putString("key_weighing_dest_code", getIntent().getStringExtra("key_weighing_dest_code"));
    }

    /**
     * Input is limited to 20 characters and upper-cased as typed, so lower-case entries reach the
     * line code checks in the same form as scans.
     */
    private void initScanEditText() {
        edtInputUnit.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning a new upper-cased string replaces the inserted text, e.g. typing "ab"
                // stores "AB".
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString().trim();
                // Send, Done, Next or an Enter key-down all count as submit; blank text is
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (StringUtil.isNotBlank(text)) {
                        onHandData(text);
                    }
                }
                // Always consuming the action keeps the keyboard from moving focus or sending the
                // event further, even for blank or unrelated actions.
                return true;
            }
        });

    }

    /**
     * Destination codes are limited to 10 characters and upper-cased, and any change invalidates
     * the confirmed destination.
     */
    private void initDestEditText() {
        edDestCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edDestCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // This filter also runs for programmatic setText calls, so any code that sets the
                // text must assign mDestCode afterwards or the value is lost; the slider is
                // disabled at once through updateUnlockView.
                mDestCode = "";
                updateUnlockView();
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }
        });

        // Submitting a non-blank destination sends it for checking as a plain destination, not as
        // a stop and not as part of task creation.
        edDestCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (StringUtil.isNotBlank(text)) {
                        checkInputDeptCode(text, false, false);
                    }
                }
                return true;
            }
        });

        edDestCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String text = edDestCode.getText().toString().trim();
                    // Leaving the field re-checks only when nothing is confirmed yet or the text
                    // differs from the confirmed code; an empty field still goes to
                    // checkInputDeptCode, which shows the empty-destination hint.
                    if (TextUtils.isEmpty(mDestCode) || !TextUtils.equals(mDestCode, text)) {
                        checkInputDeptCode(text, false, false);
                    }
                }
            }
        });
    }

    /**
     * Same 10-character upper-case rules as the destination input, but edits clear mStopCode
     * instead of mDestCode and do not touch the slider.
     */
    private void initStopEditText() {
        etStopDept.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etStopDept.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                mStopCode = "";
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }
        });

        etStopDept.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (StringUtil.isNotBlank(text)) {
                        // A submitted stop is checked as a stop outside task creation, so success
                        // only stores mStopCode and submits nothing.
                        checkInputDeptCode(text, true, false);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.act_weighting_create_load_task;
    }

    @Override
    protected void discernSuccess(String code) {
        // Scans are dropped when RepeatScanUtils flags them as repeats or while a request is in
        // flight, since showProgress and cancelProgress drive the requesting flag.
        if (!RepeatScanUtils.isRepeatScan(code) && !isRequesting()) {
            onHandData(code);
        }
    }

    @Override
    protected void discernFailure(int code) {

    }

    private void onHandData(String code) {
        // Each new scan unlocks the destination input; a later line code result may lock it again
        // if it brings its own destination.
        edDestCode.setEnabled(true);
        // Both the format check and the extended line code check must pass before the presenter is
        // asked; otherwise the user gets an error sound and a hint.
        boolean lineCodeResult = HandoverStringUtil.judgeLineCode(code);
        boolean lineCodeMatch = WayBillUtils.verifyLineCodeExtend(code);
        if (lineCodeResult && lineCodeMatch) {
            showProgress();
            getPresenter().checkLineCode(code);
        } else {
            ToastUtil.showToast(R.string.vehicle_please_scan_right_line_code);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    public void checkLineCodeResult(BaseException e, VehicleLoadLineCodeBean bean) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            edtInputUnit.requestFocus();
        } else {
            // A different line code invalidates the chosen date, since the plan time was built
            // from the old code's last four characters; re-scanning the same code keeps it.
            if (!TextUtils.equals(mLineCode, bean.getLineCode())) {
                tvDateTime.setText("");
                mChoosePlanTime = 0;
            }
            mLineCode = bean.getLineCode();
            tvLineCode.setText(mLineCode);
            String tzOrgCode = bean.getDestZoneCode();
            if (!TextUtils.isEmpty(tzOrgCode)) {
                // setText runs the destination filter, which clears mDestCode, so the assignment
                // below must follow it; the input is then locked so the supplied destination
                // cannot be edited.
                edDestCode.setText(tzOrgCode);
                mDestCode = tzOrgCode;
                updateUnlockView();
                edDestCode.setEnabled(false);
            }
        }
    }

    /**
     * 校验输入的网点编码/路由编码
     *
     * @param deptCode       网点编码
     * @param isMiddlePoint  是否校验中转网点
     * @param isCreateAction 是否完成创建任务操作
     */
    private void checkInputDeptCode(String deptCode, boolean isMiddlePoint, boolean isCreateAction) {
        // Stop codes must be non-empty and differ from the confirmed destination; destination
        // codes only need to be non-empty.
        if (isMiddlePoint) {
            if (TextUtils.isEmpty(deptCode)) {
                ToastUtil.showToast(R.string.weighting_load_stop_hint);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }

            if (TextUtils.equals(deptCode, mDestCode)) {
                ToastUtil.showToast(R.string.weighting_load_stop_same_dest);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

                return;
            }

        } else {
            if (TextUtils.isEmpty(deptCode)) {
                ToastUtil.showToast(R.string.line_code_dest_code_hint);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }
        // The progress call sets the requesting flag, which also blocks new scans until
        // checkDeptCodeResult cancels it.
        showProgress();
        getPresenter().checkDeptCode(deptCode, isMiddlePoint, isCreateAction);
    }

    @Override
    public void checkDeptCodeResult(BaseException e, DeptCodeDetail bean, boolean isMiddlePoint, boolean isCreateAction) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            // On failure the rejected input is cleared and focused; in the create flow the slider
            // is reset so the user can slide again after correcting the stop.
            if (isMiddlePoint) {
                if (isCreateAction) {
                    unlockView.resetView();
                }
                etStopDept.requestFocus();
                etStopDept.setText("");
                mStopCode = "";
            } else {
                edDestCode.requestFocus();
                edDestCode.setText("");
                mDestCode = "";
                updateUnlockView();
            }
        } else {
            // Success stores the code returned by the presenter, moves the cursor to its end, and
            // for a stop during creation resumes the submit that checkTaskInfoForCreate paused.
            if (isMiddlePoint) {
                mStopCode = bean.getDeptCode();
                etStopDept.setSelection(mStopCode.length());
                if (isCreateAction) {
                    //创建任务时中转网点校验通过, 继续提交任务
                    uploadCreateTask(mChoosePlanTime + 3600 * 1000L);
                }
            } else {
                // setSelection does not run input filters, so the confirmed destination survives,
                // and updateUnlockView can enable the slider if a plan time is already set.
                mDestCode = bean.getDeptCode();
                edDestCode.setSelection(mDestCode.length());
                updateUnlockView();
            }
        }
    }


    /**
     * 获取今天日期0点的时间戳 和 明天日期 时间戳
     */
    private void getZeroTime() {
        // Hour, minute and second are zeroed for today, then the same calendar is moved forward
        // one day and zeroed again for tomorrow.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        mCurrentZeroTime = cal.getTimeInMillis();

        cal.add(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        mTomorrowZeroTime = cal.getTimeInMillis();
    }

    /**
     * type 0 picks today's zero hour and any other value tomorrow's; time is only the label shown
     * in the date field.
     */
    private void checkStartTime(int type, String time) {
        tvDateTime.setText(time);
        if (type == 0) {
            mChoosePlanTime = mCurrentZeroTime;
        } else {
            mChoosePlanTime = mTomorrowZeroTime;
        }
        // 线路编码末4位为发车时分(HHmm)
        String subLineCode = mLineCode.substring(mLineCode.length() - 4);
        // For a line code ending in "1830": hour 18 and minute 30 add 18*3600000 + 30*60000 =
        // 66,600,000 ms to the chosen zero hour.
        int hour = Integer.parseInt(subLineCode.substring(0, 2));
        int min = Integer.parseInt(subLineCode.substring(2, 4));
        mChoosePlanTime += hour * 60 * 60 * 1000L + min * 60 * 1000L;

        //计划装车时间必须晚于当前时间5min
        if (mChoosePlanTime <= (System.currentTimeMillis() + 60 * 5 * 1000L)) {
            ToastUtil.showToast(R.string.weighting_load_start_date_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // A rejected time resets the plan time to zero and clears the label, which also keeps
            // the slider disabled through updateUnlockView.
            mChoosePlanTime = 0;
            tvDateTime.setText("");
        }
        updateUnlockView();
    }


    /**
     * Enables the slider only when a confirmed destination exists and the plan time is non-zero;
     * every other case disables it.
     */
    private void updateUnlockView() {
        if (TextUtils.isEmpty(mDestCode)) {
            unlockView.setSlidEnable(false);
        } else {
            if (mChoosePlanTime == 0) {
                unlockView.setSlidEnable(false);
            } else {
                unlockView.setSlidEnable(true);
            }
        }
    }

    /**
     * Guards run in order: destination, plan time, then stop data; each failure resets the slider,
     * shows a hint and plays the error sound.
     */
    private void checkTaskInfoForCreate() {

        if (TextUtils.isEmpty(mDestCode)) {
            unlockView.resetView();
            ToastUtil.showToast(R.string.line_code_dest_code_hint);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (mChoosePlanTime == 0) {
            unlockView.resetView();
            ToastUtil.showToast(R.string.weighting_load_start_date_hint);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // Zero means no transit stop is sent; it stays zero when the stop section is hidden or its
        // input is empty.
        long stopDepartTime = 0;
        if (mIsStopInfoShow) {
            String stopCode = etStopDept.getText().toString().trim();

            // A non-empty stop must differ from the destination and have a load type; an
            // unconfirmed stop is checked first and creation then continues in
            // checkDeptCodeResult.
            if (!TextUtils.isEmpty(stopCode)) {
                if (TextUtils.equals(stopCode, mDestCode)) {
                    unlockView.resetView();
                    ToastUtil.showToast(R.string.weighting_load_stop_same_dest);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    etStopDept.setText("");
                    return;
                } else if (mStopLoadType == 0) {
                    unlockView.resetView();
                    ToastUtil.showToast(R.string.weighting_load_stop_load_type_choose);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    return;
                } else if (TextUtils.isEmpty(mStopCode)) {
                    //创建任务时先校验中转网点有效性
                    checkInputDeptCode(stopCode, true, true);
                    return;
                } else {
                    // A confirmed stop departs one hour after the plan time, e.g. 3,600,000 ms
                    // after a plan time for 18:30 gives 19:30.
                    stopDepartTime = mChoosePlanTime + 3600 * 1000L;
                }
            }
        }
        // Reached only when every guard passed, with or without a stop.
        uploadCreateTask(stopDepartTime);
    }

    /**
     * Builds the request from the confirmed fields and the logged-in user; stopTaskTime doubles as
     * a switch, adding a stop entry only when it is positive.
     */
    private void uploadCreateTask(long stopTaskTime) {
        CreateLoadTaskBean bean = new CreateLoadTaskBean();
        bean.setLineCode(mLineCode);
        bean.setDestination(mDestCode);
        bean.setDepartTm(DateUtil.getTime(mChoosePlanTime, DateUtil.getDateFormat5()));
        bean.setOperatorNo(UserInfo.getEmpCode());
        bean.setZoneCode(UserInfo.getOrgCode());
        bean.setSystemCode("EOS-ISS-CORE");
        // The single stop uses mStopCode, mStopLoadType and sort number 2; no stop list is set at
        // all when there is no stop.
        if (stopTaskTime > 0) {
            List<PassZoneBean> passZoneBeans = new ArrayList<>();
            PassZoneBean stopBean = new PassZoneBean();
            stopBean.setPassZoneCode(mStopCode);
            stopBean.setJobType(mStopLoadType);
            stopBean.setDepartTm(DateUtil.getTime(stopTaskTime, DateUtil.getDateFormat5()));
            stopBean.setSortNum(2);
            passZoneBeans.add(stopBean);
            bean.setPassZoneList(passZoneBeans);
        }
        // Progress is shown before the request so the requesting flag blocks scans until
        // requestCreateLoadTaskResult cancels it.
        showProgress();
        getPresenter().requestCreateLoadTask(bean);
    }

    @Override
    public void requestCreateLoadTaskResult(BaseException e) {
        cancelProgress();
        // The slider is reset on both outcomes so it can be used again after an error or after the
        // dialog.
        unlockView.resetView();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            showRequestDialog();
        }
    }

    private void showRequestDialog() {
        // An earlier success dialog still on screen is dismissed first so only the newest one
        // remains.
        if (mRequestTipDialog != null && mRequestTipDialog.isShowing()) {
            mRequestTipDialog.dismiss();
        }
        mRequestTipDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // The dialog click wipes all inputs before opening the task list, so returning to
                // this screen starts from an empty form.
                clearInput();
                gotoTaskListActivity();
            }
        }, getString(R.string.warm_prompt), getString(R.string.weighting_load_commit_tip), true,
                getString(R.string.change_vehicle_i_know), 5);
    }

    /**
     * Resets every view and every backing field to its initial state, including re-enabling the
     * destination input and hiding the stop section.
     */
    private void clearInput() {
        edtInputUnit.setText("");
        tvLineCode.setText("");
        mLineCode = "";
        edDestCode.setText("");
        edDestCode.setEnabled(true);
        mDestCode = "";
        tvDateTime.setText("");
        mIsDateChoose = false;
        mChoosePlanTime = 0;
        llStopInfo.setVisibility(View.GONE);
        mIsStopInfoShow = false;
        etStopDept.setText("");
        mStopCode = "";
        tvStopLoadType.setText("");
        mStopLoadType = 0;
        // The slider is disabled directly because the resets above leave no confirmed destination
        // or plan time.
        unlockView.setSlidEnable(false);
    }

    /**
     * One popup layout serves both modes; mIsDateChoose must be set before calling so the texts
     * and click actions match the mode.
     */
    private void showOperatePop() {
        View contentView = View.inflate(this, R.layout.view_handover_title_pop, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is 40% of the screen, e.g. 1080 px gives 432 px, with height wrapping the items.
        final PopupWindow popDlg = new PopupWindow(contentView,
                (int) (dm.widthPixels / 2.5), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_pop_alter);
        TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_pop_bag_print);
        TextView tvThird = (TextView) contentView.findViewById(R.id.tv_pop_sub_main);

        // 要为popWindow设置一个背景,点击外部才能关闭
        popDlg.setBackgroundDrawable(new ColorDrawable(0));
        // 设置弹窗外可点击
        popDlg.setOutsideTouchable(true);
        // 设置可以获取焦点
        popDlg.setFocusable(true);
        // 背景变暗
        backgroundAlpha(0.7f);
        popDlg.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Horizontal offset from half the screen width minus half the popup width, e.g. 540 - 216
        // = 324 on a 1080 px screen.
        int xPos = dm.widthPixels / 2 - popDlg.getWidth() / 2;
        // The date popup drops down under the date field; the load-type popup is placed at screen
        // coordinates from calculatePopWindowPos.
        if (mIsDateChoose) {
            popDlg.showAsDropDown(tvDateTime, xPos, 0, 8);
        } else {
            int[] xyPos = calculatePopWindowPos(tvStopLoadType, contentView);
            popDlg.showAtLocation(tvStopLoadType, Gravity.TOP | Gravity.START, xyPos[0], xyPos[1]);
        }

        // Texts are filled after showing; in date mode this also refreshes the zero-hour fields
        // that the item clicks pass to checkStartTime.
        updatePopText(tvFirst, tvSecond, tvThird);

        tvFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDlg.dismiss();
                if (mIsDateChoose) {
                    checkStartTime(0, DateUtil.getTime(mCurrentZeroTime, DateUtil.getDateFormat24()));
                } else {
                    tvStopLoadType.setText(getString(R.string.weighting_load_stop_load));
                    mStopLoadType = 1;
                }
            }
        });
        tvSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDlg.dismiss();
                if (mIsDateChoose) {
                    checkStartTime(1, DateUtil.getTime(mTomorrowZeroTime, DateUtil.getDateFormat24()));
                } else {
                    tvStopLoadType.setText(getString(R.string.weighting_load_stop_unload));
                    mStopLoadType = 2;
                }
            }
        });
        // The third item is hidden in date mode, so its click only ever sets the load-and-unload
        // stop type, value 3.
        tvThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDlg.dismiss();
                tvStopLoadType.setText(getString(R.string.weighting_load_stop_load_unload));
                mStopLoadType = 3;
            }
        });
    }

    /**
     * Returns screen x and y for the popup: right-aligned to the screen, and below the anchor
     * unless the space beneath it is smaller than the popup's measured height.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = DeviceUtil.getScreenHeight(mContext);
        final int screenWidth = DeviceUtil.getScreenWidth(mContext);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        // x puts the popup's right edge on the screen edge, e.g. 1080 - 400 = 680.
        windowPos[0] = screenWidth - windowWidth;
        // With a 1920 px screen, anchor top 1700 and height 100, only 120 px remain below; a 300
        // px popup then opens above at y 1400.
        if (isNeedShowUp) {
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * Date mode recomputes today's and tomorrow's zero hours, labels two items with them and hides
     * the third; stop mode labels all three with the load types.
     */
    private void updatePopText(TextView tvFirst, TextView tvSecond, TextView tvThird) {
        if (mIsDateChoose) {
            getZeroTime();
            String currentTime = DateUtil.getTime(mCurrentZeroTime, DateUtil.getDateFormat24());
            String tomorrowTime = DateUtil.getTime(mTomorrowZeroTime, DateUtil.getDateFormat24());
            tvFirst.setText(currentTime);
            tvSecond.setText(tomorrowTime);
            tvThird.setVisibility(View.GONE);
        } else {
            tvFirst.setText(getString(R.string.weighting_load_stop_load));
            tvSecond.setText(getString(R.string.weighting_load_stop_unload));
            tvThird.setText(getString(R.string.weighting_load_stop_load_unload));
        }
        // All three items are reset to the normal typeface whichever mode is shown.
        tvFirst.setTypeface(null, Typeface.NORMAL);
        tvSecond.setTypeface(null, Typeface.NORMAL);
        tvThird.setTypeface(null, Typeface.NORMAL);
    }


    /**
     * Changes the alpha of the whole activity window; the popup sets 0.7 when it opens and its
     * dismiss listener restores 1.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void showProgress() {
        // Marks a request in progress, which discernSuccess checks to drop scans until
        // cancelProgress clears it.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }


    @Override
    public WeightingCreateLoadTaskContract.Presenter createPresenter() {
        return new WeightingCreateLoadTaskPresenter();
    }
}
