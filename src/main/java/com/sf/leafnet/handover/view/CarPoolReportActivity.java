/*
 * Drives a carpool report form in two modes, overflow (REPORT_TYPE_OVERFLOW) and empty car
 * (REPORT_TYPE_EMPTY_CAR), each showing a different set of rows. Tapping a line, vehicle, time or
 * car row opens RfOmcsLoadTaskListActivity; the chosen OmcsLoadBatchBean comes back in
 * onActivityResult, fills the rows and triggers a presenter query for the historical load rate.
 * The confirm button is enabled only by refreshNextBtnState, which every input change calls.
 * Confirming opens CarPoolReportDialogFragment; its CONFIRM callback sends getCommitInfoBean() to
 * the presenter. A result with a task id means a report already exists, which leads to the
 * repeat-report dialog and possibly a cancel followed by a resubmit.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CustomBindingUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.wheelView.ArrayWheelViewDialog;
import com.sf.commui.view.wheelView.SelectTimeDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolReportBean;
import com.sf.leafnet.handover.bean.CarpoolReportResultBean;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.presenter.impl.CarPoolReportPresenter;
import com.sf.leafnet.handover.presenter.intfc.CarPoolReportConstract;
import com.sf.leafnet.handover.util.HandoverUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 拼车填报界面
 */
public class CarPoolReportActivity extends BaseActivity<CarPoolReportConstract.View, CarPoolReportPresenter>
        implements View.OnClickListener, CarPoolReportDialogFragment.OnInteractionListener, CarPoolReportConstract.View {
    /**
     * Request code used both when launching the task list and when filtering results in
     * onActivityResult; the two must stay equal.
     */
    private final int REQUEST_CODE_CAR_INFO = 123;
    /**
     * Sent to the server as the text "1" or "0" through String.valueOf in getCommitInfoBean, so
     * these exact values matter.
     */
    private final int PASS_STOP_YES = 1;
    private final int PASS_STOP_NO = 0;
    /**
     * Report type values are sent in the bean and passed to the task list activity as an extra, so
     * they are shared with other classes.
     */
    public static final int REPORT_TYPE_OVERFLOW = 1;
    public static final int REPORT_TYPE_EMPTY_CAR = 2;
    /**
     * Advance-departure flags are sent as strings, and only for empty-car reports.
     */
    public static final String ADVANCE_DEPART_YES = "1";
    public static final String ADVANCE_DEPART_NO = "0";

    private RelativeLayout rlVehicleType;
    private RelativeLayout rlPassStop;
    private RelativeLayout rlOverflowDept;
    private RelativeLayout rlLineCode;
    private RelativeLayout rlCarInfo;
    private RelativeLayout rlLoadingRate;
    private RelativeLayout rlPlanTime;
    private TextView tvLineCode;
    private TextView tvDeptCode;
    private TextView tvPlanSendTime;
    private TextView tvVehicleType;
    private TextView tvLoadingRate;
    private TextView tvLoadingRateLeft;
    private TextView tvCarInfo;
    private TextView tvYes;
    private TextView tvNo;
    private TextView tvAdvanceDepartYes;
    private TextView tvAdvanceDepartNo;
    private View llAdvanceDepart;
    private View linePassStop;
    private ImageView ivOverflow;
    private ImageView ivEmptyCar;
    private TextView tvOverflow;
    private TextView tvEmptyCar;
    private Button btnConfirm;
    private TextView historyLoadRate;//历史装载率

    /**
     * mRateDlg is built once and reused because its list is fixed, while mDestDeptDlg is rebuilt
     * on each tap because its list changes with the chosen task.
     */
    private ArrayWheelViewDialog mVehicleTypeDlg;
    private ArrayWheelViewDialog mRateDlg;
    private ArrayWheelViewDialog mDestDeptDlg;
    private SelectTimeDialog mPlanTimeDlg;
    /**
     * Set only by onActivityResult and never cleared, so it keeps the last chosen task even after
     * the form is reset.
     */
    private OmcsLoadBatchBean mVehicleInfoBean;//选择的车辆车次任务信息
    private CarPoolReportDialogFragment mConfirmDlg;
    /**
     * Starts as overflow, which matches the layout's initial state; changeUIByReportType relies on
     * this to detect a real switch.
     */
    private int mCurrentReportType = REPORT_TYPE_OVERFLOW;
    private int mCurrentPassStop = PASS_STOP_NO;//是否途经多线路
    /**
     * Filled from the chosen task's destination department codes; clearPreData empties it in place
     * rather than replacing it.
     */
    private List<String> mDestDeptCodeList;
    private TwoButtonDialog mRepeatReportDlg;//重复填报弹框
    private String mIsAdvanceDepart = ADVANCE_DEPART_NO;//是否提前发车，当申报类型是空车时才有值
    /**
     * Holds the task's non-controlled-location id as text when the task has a non-controlled
     * address, otherwise null.
     */
    private String mNotZoneAddrId;//非管控地id

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.car_pool_title);
        initView();
        initListener();
    }

    private void initView() {
        rlVehicleType = findViewById(R.id.rl_vehicle_type);
        rlPassStop = findViewById(R.id.rl_pass_stop);
        rlOverflowDept = findViewById(R.id.rl_overflow_dept);
        rlLineCode = findViewById(R.id.rl_line_code);
        rlCarInfo = findViewById(R.id.rl_car_info);
        rlLoadingRate = findViewById(R.id.rl_loading_rate);
        rlPlanTime = findViewById(R.id.rl_plan_time);
        tvLineCode = findViewById(R.id.tv_line_code);
        tvDeptCode = findViewById(R.id.tv_dept_code);
        tvPlanSendTime = findViewById(R.id.tv_plan_time);
        tvVehicleType = findViewById(R.id.tv_vehicle_type);
        tvLoadingRate = findViewById(R.id.tv_loading_rate);
        tvLoadingRateLeft = findViewById(R.id.tv_loading_rate_left);
        tvCarInfo = findViewById(R.id.tv_car_info);
        tvYes = findViewById(R.id.tv_pass_stop_yes);
        tvNo = findViewById(R.id.tv_pass_stop_no);
        tvAdvanceDepartYes = findViewById(R.id.tv_advance_depart_yes);
        tvAdvanceDepartNo = findViewById(R.id.tv_advance_depart_no);
        llAdvanceDepart = findViewById(R.id.rl_advance_depart);
        linePassStop = findViewById(R.id.line_pass_stop);
        ivOverflow = findViewById(R.id.img_overflow);
        ivEmptyCar = findViewById(R.id.img_empty_car);
        tvOverflow = findViewById(R.id.tv_goods_overflow);
        tvEmptyCar = findViewById(R.id.tv_empty_car);
        btnConfirm = findViewById(R.id.btn_confirm);
        historyLoadRate = findViewById(R.id.tv_history_load_rate);
    }

    @Override
    protected void onRequestData() {
    }

    private void initListener() {
        tvEmptyCar.setOnClickListener(this);
        tvOverflow.setOnClickListener(this);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        tvAdvanceDepartYes.setOnClickListener(this);
        tvAdvanceDepartNo.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        rlVehicleType.setOnClickListener(this);
        rlLoadingRate.setOnClickListener(this);
        rlOverflowDept.setOnClickListener(this);
        rlLineCode.setOnClickListener(this);
        rlCarInfo.setOnClickListener(this);
        rlPlanTime.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the repeat-report dialog so it does not outlive the activity window.
        if (mRepeatReportDlg != null) {
            mRepeatReportDlg.dismiss();
            mRepeatReportDlg = null;
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_car_pool_report;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
            if(id==R.id.btn_confirm){//下一步
                String lineCode = tvLineCode.getText().toString();
                String overflowDeptCode = tvDeptCode.getText().toString();
                // The department code is required and checked only for an overflow report on a
                // multi-line route; otherwise the row is hidden and its text is ignored.
                if (mCurrentReportType == REPORT_TYPE_OVERFLOW&&mCurrentPassStop==PASS_STOP_YES) {//超载申报时填超载部门进行校验
                    if (!WayBillUtils.verifyDeptCode(overflowDeptCode)) {
                        ToastUtil.showToast(R.string.car_pool_error_dept_code_tip);
                        return;
                    }
                }
                // The dialog fragment is created once and reused across confirmations.
                if (null == mConfirmDlg) {
                    mConfirmDlg = new CarPoolReportDialogFragment(this, this);
                }
                // A fragment that is already added cannot be added again, so it is removed before
                // show() re-adds it.
                if (mConfirmDlg.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(mConfirmDlg).commit();
                }
                // The bean is rebuilt from the current form on every confirm, so the dialog always
                // reflects the latest inputs.
                mConfirmDlg.setData(getCommitInfoBean());
                mConfirmDlg.show();

            }else if(id==R.id.tv_goods_overflow){ //超载填报

                changeUIByReportType(false);

            }else if(id==R.id.tv_empty_car){//空车填报

                changeUIByReportType(true);

            }else if(id==R.id.rl_overflow_dept){ //超载部门
                // Ignores taps while the picker is open, so the selection listener is not replaced
                // mid-choice.
                if (mDestDeptDlg != null && mDestDeptDlg.isShowing()) return;

                // Rebuilt each time because mDestDeptCodeList changes whenever a different task is
                // picked.
                mDestDeptDlg = new ArrayWheelViewDialog(this, mDestDeptCodeList);
                mDestDeptDlg.setOnSelectListener(new ArrayWheelViewDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String value) {
                        tvDeptCode.setText(value);
                        refreshNextBtnState();
                    }
                });
                mDestDeptDlg.show();

            }else if(id==R.id.rl_loading_rate){//初始装载率
                if (mRateDlg != null && mRateDlg.isShowing()) return;

                // The 5%..90% list never changes, so the dialog and its listener are built only
                // once.
                if (mRateDlg == null) {
                    mRateDlg = new ArrayWheelViewDialog(this, getLoadingRateList());
                    mRateDlg.setOnSelectListener(new ArrayWheelViewDialog.OnSelectListener() {
                        @Override
                        public void onSelect(String value) {
                            tvLoadingRate.setText(value);
                            refreshNextBtnState();
                        }
                    });
                }
                mRateDlg.show();

            }else if(id==R.id.rl_car_info || id==R.id.rl_plan_time || id==R.id.rl_vehicle_type
                    || id==R.id.rl_line_code){ //选择车次任务信息

                // All four rows lead to the same task picker, and the current report type is
                // passed so the list can match the mode.
                Intent intent = new Intent(CarPoolReportActivity.this, RfOmcsLoadTaskListActivity.class);
                intent.putExtra("key_car_pool", true);
                intent.putExtra("key_car_pool_report_type", mCurrentReportType);
                startActivityForResult(intent, REQUEST_CODE_CAR_INFO);

            }
            else if (id == R.id.tv_advance_depart_yes) {
            // The flag is read only when building an empty-car report; its buttons are shown only
            // in that mode.
            mIsAdvanceDepart = ADVANCE_DEPART_YES;
            updateAdvanceDepartLayout(true);
        } else if (id == R.id.tv_advance_depart_no) {
            mIsAdvanceDepart = ADVANCE_DEPART_NO;
            updateAdvanceDepartLayout(false);
        }
    }

    /**
     * Highlights the chosen option and greys out the other; the layout is always set as a mutually
     * exclusive pair.
     */
    private void updateAdvanceDepartLayout(boolean yes) {
        if (yes) {
            tvAdvanceDepartYes.setTextColor(ContextCompat.getColor(this, R.color.Color_common_blue));
            tvAdvanceDepartYes.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_checked));
            tvAdvanceDepartNo.setTextColor(ContextCompat.getColor(this, R.color.color999999));
            tvAdvanceDepartNo.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_unchecked));
        } else {
            tvAdvanceDepartNo.setTextColor(ContextCompat.getColor(this, R.color.Color_common_blue));
            tvAdvanceDepartNo.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_checked));
            tvAdvanceDepartYes.setTextColor(ContextCompat.getColor(this, R.color.color999999));
            tvAdvanceDepartYes.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_unchecked));
        }
    }

    /**
     * Rejected dates clear the field rather than keep the old value, so the confirm button turns
     * off until a valid date is picked.
     */
    private void showPlanTimeDlg() {
        mPlanTimeDlg = new SelectTimeDialog(this);
        mPlanTimeDlg.setOnSelectTimeListener(new SelectTimeDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long timeStamp) {
                // 选中日期要判断所选日期必须在当前日期的后一天和当前日期，否则提示
                if (invalidPlannedTime(timeStamp)) {
                    tvPlanSendTime.setText("");
                    ToastUtil.showToast(R.string.car_pool_plan_time_tip);
                } else {
                    String time = formatDate(timeStamp, "yyyy-MM-dd");
                    tvPlanSendTime.setText(time);
                }
                refreshNextBtnState();
            }
        });
        mPlanTimeDlg.show();
    }

    /**
     * Reads the displayed form values plus the chosen task. It needs mVehicleInfoBean to be set
     * and the rate text to end with one "%" character, which the enabled confirm button implies.
     */
    private CarPoolReportBean getCommitInfoBean() {
        String overflowDeptCode = tvDeptCode.getText().toString().trim();
        String loadingRate = tvLoadingRate.getText().toString().trim();
        String vehicleType = tvVehicleType.getText().toString().trim();
        String planTime = tvPlanSendTime.getText().toString().trim();
        String carInfo = tvCarInfo.getText().toString().trim();
        CarPoolReportBean reportBean = new CarPoolReportBean();
        reportBean.setVehicleType(vehicleType);
        reportBean.setIsStopOver(String.valueOf(mCurrentPassStop));
        // The overflow department is sent only when the route passes other lines; otherwise it is
        // null.
        reportBean.setOverCargo(mCurrentPassStop != PASS_STOP_YES ? null : overflowDeptCode);
        reportBean.setPernr(UserInfo.getEmpCode());
        reportBean.setReportHub(UserInfo.getDeptCode());
        // The rate label loses its last character before parsing, so "35%" becomes "35" and then
        // 35.0. An empty label would make substring throw here.
        double loadRate = Double.parseDouble(loadingRate.substring(0, loadingRate.length() - 1));
        reportBean.setPredOverLoadRate(loadRate);
        reportBean.setReportLineCode(mVehicleInfoBean.getLineCode());
        // The displayed date serves only as a presence check; the value sent is the task's own
        // planned send time in DateUtil.getDateFormat1().
        if (!TextUtils.isEmpty(planTime)) {
            // 上报计划发车时间为车次任务中的计划发车时间
            String time = DateUtil.getTime(mVehicleInfoBean.getPlanSendTm(), DateUtil.getDateFormat1());
            reportBean.setReportPlanDepartDate(time);
        } else {
            reportBean.setReportPlanDepartDate("");
        }
        // The report timestamp is the device's current time, formatted at the moment the bean is
        // built.
        reportBean.setReportTm(formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        reportBean.setReportType(mCurrentReportType);
        if (mVehicleInfoBean != null) {
            // Empty-car reports overwrite the overflow-shaped values set above: the vehicle type
            // becomes the capacity (for example "5.50" gives "5.5T"), the rate moves to
            // predEmptyLoadRate, the overflow rate becomes 0.0 and the stop-over fields become
            // null.
            if (mCurrentReportType == REPORT_TYPE_EMPTY_CAR) {//若是空车填报，部份参数值有区别
                reportBean.setDriverName(mVehicleInfoBean.getDriverName());
                reportBean.setTelephoneNumber(mVehicleInfoBean.getDriverMobilePhone());
                reportBean.setVehicleSerial(mVehicleInfoBean.getChinaPlateSerial());
                // If the capacity is empty, the vehicle type taken from tvVehicleType is kept,
                // which is normally blank in empty-car mode.
                String capacityLoad = convertDoubleToString(mVehicleInfoBean.getCapacityLoad());
                if (!TextUtils.isEmpty(capacityLoad)) {
                    reportBean.setVehicleType(capacityLoad + "T");
                }
                reportBean.setFullLoadWeight(mVehicleInfoBean.getFullLoadWeight());
                reportBean.setPredEmptyLoadRate(loadRate);//空车填报对应的字段：初始空载率
                reportBean.setPredOverLoadRate(0.0);//空车填报超载装载率赛0
                reportBean.setIsStopOver(null);//空车填报赛null
                reportBean.setOverCargo(null);//空车填报赛null
            }
            // These task identifiers are copied for both report types.
            reportBean.setLineRequireId(mVehicleInfoBean.getRequireId());//车次记录标识
            reportBean.setReportDestDeptCode(mVehicleInfoBean.getLineDesZone());//目的地区
            reportBean.setReportSrcDeptCode(mVehicleInfoBean.getLineSrcZone());//出发地区
            reportBean.setReportLineCodeNew(mVehicleInfoBean.getLineCodeNew());//线路编码_SAP
            // 去除线路编码中的出发区和到达区后剩下的地区(地区之间用“，”分隔开)
            String lineCodeZone = mVehicleInfoBean.getLineZoneInfo();
            // Two or fewer zones means there is only a source and a destination, so
            // reportPassZoneCode is left unset.
            if (TextUtils.isEmpty(lineCodeZone) || lineCodeZone.split(",").length <= 2) {
                // 线路编码中的途经地区只有申报地区和到达地区，说明没有途经地区，途经地区为空
            } else {
                // Drops the first and last zones and keeps the middle ones. For example "A,B,C,D"
                // gives the pass zones "B,C".
                String[] zones = lineCodeZone.split(",");
                StringBuilder zoneBuilder = new StringBuilder();
                for (int j = 0; j < zones.length; j++) {
                    if (j == 0 || j == zones.length - 1) {
                        continue;
                    } else {
                        zoneBuilder.append(zones[j]);
                        zoneBuilder.append(",");
                    }
                }
                // Removes the trailing comma left by the loop; the guard covers a middle section
                // made only of empty entries.
                if (zoneBuilder.length() > 0) {
                    zoneBuilder.deleteCharAt(zoneBuilder.length() - 1);
                }
                reportBean.setReportPassZoneCode(zoneBuilder.toString());
            }
        }
        // Null when the chosen task has no non-controlled address, so the field is then not
        // populated.
        reportBean.setNotZoneAddrId(mNotZoneAddrId);
        // The advance-departure flag applies only to empty-car reports and is omitted for
        // overflow.
        if (mCurrentReportType == REPORT_TYPE_EMPTY_CAR) {
            reportBean.setDepartAdvanceFlag(mIsAdvanceDepart);
        }
        return reportBean;
    }

    /**
     * This is the only place that enables the confirm button; every input change must call it. The
     * required fields differ by mode, so a task whose capacity load is empty leaves an overflow
     * report unable to proceed.
     */
    private void refreshNextBtnState() {
        String lineCode = tvLineCode.getText().toString().trim();
        String overflowDeptCode = tvDeptCode.getText().toString().trim();
        String loadingRate = tvLoadingRate.getText().toString().trim();
        String vehicleType = tvVehicleType.getText().toString().trim();
        String planTime = tvPlanSendTime.getText().toString().trim();
        String carInfo = tvCarInfo.getText().toString().trim();

        boolean enable;

        // Overflow mode needs a line, a rate, a vehicle type and a date, plus a department only
        // when the route passes other lines.
        if (mCurrentReportType == REPORT_TYPE_OVERFLOW) {
            enable = !TextUtils.isEmpty(lineCode)
                    && (mCurrentPassStop == PASS_STOP_NO || !TextUtils.isEmpty(overflowDeptCode))
                    && !TextUtils.isEmpty(loadingRate)
                    && !TextUtils.isEmpty(vehicleType)
                    && !TextUtils.isEmpty(planTime);
        } else {
            // Empty-car mode needs a line, a rate, a date and car info, and ignores the vehicle
            // type and department.
            enable = !TextUtils.isEmpty(lineCode)
                    && !TextUtils.isEmpty(loadingRate)
                    && !TextUtils.isEmpty(planTime)
                    && !TextUtils.isEmpty(carInfo);
        }
        btnConfirm.setEnabled(enable);
    }

    /**
     * Produces 18 entries, "5%" to "90%" in steps of 5. The trailing "%" is what getCommitInfoBean
     * strips before parsing.
     */
    private List<String> getLoadingRateList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 5; i <= 90; i += 5) {
            list.add(i + "%");
        }
        return list;
    }

    /**
     * Normalises a numeric string, so "10.00" becomes "10" and "5.50" becomes "5.5". Empty input
     * gives "", and non-numeric text makes BigDecimal throw NumberFormatException.
     */
    private static String convertDoubleToString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // toPlainString avoids scientific notation, which stripTrailingZeros can produce, such as
        // 1E+1 for "10".
        BigDecimal bd = new BigDecimal(value);
        return bd.stripTrailingZeros().toPlainString();
    }

    private List<String> getVehicleTypeList() {
        String[] types = getResources().getStringArray(R.array.car_pool_vehicle_type);
        return Arrays.asList(types);
    }

    /**
     * 计划发车时间须在今天零点至明天23:59:59之间，否则视为无效
     */
    private boolean invalidPlannedTime(long timeStamp) {
        // The lower bound is the start of the current day, from hour, minute and second set to
        // zero.
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);

        // The upper bound is 23:59:59 of the next day, so the valid window covers two calendar
        // days.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(new Date(System.currentTimeMillis()));
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 23);
        tomorrow.set(Calendar.MINUTE, 59);
        tomorrow.set(Calendar.SECOND, 59);

        // Returns true when the value is outside the window. For example, on day D any time on day
        // D+2, or on D-1, is rejected.
        return (today.getTimeInMillis() > timeStamp || timeStamp > tomorrow.getTimeInMillis());
    }

    /**
     * A fixed Locale.CHINA keeps the formatted text independent of the device locale.
     */
    private String formatDate(long timeStamp, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
        return DateUtil.getTime(timeStamp, sdf);
    }

    /**
     * 获取目的部门代码列表
     */
    private List<String> getDestDeptCodeList(String deptCode) {
        // An empty code gives an empty, modifiable list, so later clear() calls work.
        if (TextUtils.isEmpty(deptCode)) {
            return new ArrayList<>();
        }
        // Copies the result into an ArrayList because Arrays.asList is fixed-size and clearPreData
        // calls clear() on it. For example "X1,X2" gives [X1, X2].
        return new ArrayList<>(Arrays.asList(deptCode.split(",")));
    }

    /**
     * 切换申报类型
     *
     * @param emptyCar 是否需要空车填报
     */
    private void changeUIByReportType(boolean emptyCar) {
        // Tapping the tab that is already selected does nothing, so the form is not wiped.
        if ((mCurrentReportType == REPORT_TYPE_EMPTY_CAR) == emptyCar) {
            return;
        }
        // Switching mode clears every field, so a task chosen for one mode is never submitted in
        // the other without being picked again.
        clearPreData(emptyCar);
        mCurrentReportType = emptyCar ? REPORT_TYPE_EMPTY_CAR : REPORT_TYPE_OVERFLOW;
        ivEmptyCar.setVisibility(emptyCar ? View.VISIBLE : View.GONE);
        ivOverflow.setVisibility(emptyCar ? View.GONE : View.VISIBLE);
        tvOverflow.setTextColor(emptyCar ? ContextCompat.getColor(this, R.color.color999999) : ContextCompat.getColor(this, R.color.Color_common_blue));
        tvOverflow.setBackground(emptyCar ? ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_unchecked) : ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_checked));
        tvEmptyCar.setTextColor(emptyCar ? ContextCompat.getColor(this, R.color.Color_common_blue) : ContextCompat.getColor(this, R.color.color999999));
        tvEmptyCar.setBackground(emptyCar ? ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_checked) : ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_unchecked));
        tvLoadingRateLeft.setText(emptyCar ? getString(R.string.car_pool_left_loading_rate) : getString(R.string.car_pool_overflow_loading_rate));

        rlCarInfo.setVisibility(emptyCar ? View.VISIBLE : View.GONE);
        rlPassStop.setVisibility(emptyCar ? View.GONE : View.VISIBLE);
        rlVehicleType.setVisibility(emptyCar ? View.GONE : View.VISIBLE);
        // The department row stays hidden after switching to overflow because clearPreData has
        // already reset the pass-stop state to "no".
        rlOverflowDept.setVisibility(emptyCar || mCurrentPassStop == PASS_STOP_NO ? View.GONE : View.VISIBLE);
        llAdvanceDepart.setVisibility(emptyCar ? View.VISIBLE : View.GONE);
        refreshNextBtnState();
    }

    /**
     * Resets the displayed inputs and the department list but not mVehicleInfoBean or the history
     * rate. The empty line code is what keeps confirm disabled until a new task is chosen.
     */
    private void clearPreData(boolean emptyCar) {
        tvLoadingRate.setText("");
        tvLineCode.setText("");
        tvPlanSendTime.setText("");
        tvDeptCode.setText("");
        tvCarInfo.setText("");
        tvVehicleType.setText("");
        // Cleared in place, so an open department picker built on this list also sees it empty.
        if (mDestDeptCodeList != null) {
            mDestDeptCodeList.clear();
        }
        // The pass-stop reset is needed only when entering overflow mode, since empty-car mode
        // hides that row.
        if (!emptyCar) {
            changePassStopUI(false);
        }
        // The advance-departure choice always goes back to "no" on a mode switch.
        mIsAdvanceDepart = ADVANCE_DEPART_NO;
        updateAdvanceDepartLayout(false);
    }

    /**
     * 是否途径多线路
     */
    private void changePassStopUI(boolean isYes) {
        // Keeps the pass-stop state, the visibility of the department row and the button colours
        // in step, then re-checks the confirm button because the department requirement depends on
        // this state.
        mCurrentPassStop = isYes ? PASS_STOP_YES : PASS_STOP_NO;
        linePassStop.setVisibility(isYes ? View.VISIBLE : View.GONE);
        rlOverflowDept.setVisibility(isYes ? View.VISIBLE : View.GONE);
        tvYes.setTextColor(isYes ? ContextCompat.getColor(this, R.color.Color_common_blue) : ContextCompat.getColor(this, R.color.color999999));
        tvYes.setBackground(isYes ? ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_checked) : ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_unchecked));
        tvNo.setTextColor(isYes ? ContextCompat.getColor(this, R.color.color999999) : ContextCompat.getColor(this, R.color.Color_common_blue));
        tvNo.setBackground(isYes ? ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_unchecked) : ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_checked));
        tvAdvanceDepartYes.setTextColor(isYes ? ContextCompat.getColor(this, R.color.Color_common_blue) : ContextCompat.getColor(this, R.color.color999999));
        tvAdvanceDepartYes.setBackground(isYes ? ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_checked) : ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_unchecked));
        tvAdvanceDepartNo.setTextColor(isYes ? ContextCompat.getColor(this, R.color.color999999) : ContextCompat.getColor(this, R.color.Color_common_blue));
        tvAdvanceDepartNo.setBackground(isYes ? ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_unchecked) : ContextCompat.getDrawable(this, R.drawable.bg_car_pool_report_type_checked));
        refreshNextBtnState();
    }

    /**
     * The loading dialog stays up until the presenter calls onQueryLineLoadRateResult.
     */
    private void queryLineLoadRate(String lineCode) {
        showLoadingDialog();
        getPresenter().queryLineLoadRate(lineCode);
    }

    @Override
    public void onQueryLineLoadRateResult(String lineLoadRate, BaseException exception) {
        hideLoadingDialog();
        // A failed query leaves the history label blank, an empty result shows the "none" text,
        // and any other value gets "%" appended.
        if (exception != null) {
            historyLoadRate.setText("");
        } else {
            if (TextUtils.isEmpty(lineLoadRate)) {
                historyLoadRate.setText(R.string.none);
            } else {
                historyLoadRate.setText(lineLoadRate + "%");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from this activity's own task-list request with data is
        // handled; a cancelled pick leaves the form unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAR_INFO && intent != null) {
            String lineZoneInfo;
            // The task list returns the chosen task as a Serializable extra under "key_car_no".
            mVehicleInfoBean = (OmcsLoadBatchBean) intent.getSerializableExtra("key_car_no");
            lineZoneInfo = mVehicleInfoBean.getLineZoneInfo();
            // The history rate is queried with the old-style line code even though the label may
            // show the new code.
            queryLineLoadRate(mVehicleInfoBean.getLineCode());
            String curLine = tvLineCode.getText().toString();
            if (mVehicleInfoBean != null) {
                //判断非管控地列表是否为空，有值代表该线路是非管控线路
                if (!TextUtils.isEmpty(mVehicleInfoBean.getNotZoneAddr())) {
                    // The id is turned into text by string concatenation, so a numeric id such as
                    // 42 becomes "42".
                    mNotZoneAddrId = "" + mVehicleInfoBean.getNotZoneId();
                } else {
                    mNotZoneAddrId = null;
                }
            }
            // The label may hold either code, because new codes are shown first, so a match on
            // either counts as the same line and keeps the chosen rate.
            if (!(TextUtils.equals(curLine, mVehicleInfoBean.getLineCode()) || TextUtils.equals(curLine, mVehicleInfoBean.getLineCodeNew()))) {
                //更换过线路编码，需要清空初次装载率值
                tvLoadingRate.setText("");
            }
            // Empty-car mode fills car info with the plate number, or with the planned departure
            // time in DateUtil.getDateFormat5() when the plate is empty.
            if (mCurrentReportType == REPORT_TYPE_EMPTY_CAR) {
                //空车填报
                if (TextUtils.isEmpty(mVehicleInfoBean.getChinaPlateSerial())) {
                    // 当车牌号为空时，要显示“计划发车时间（时分）”
                    tvCarInfo.setText(DateUtil.getTime(mVehicleInfoBean.getPlanSendTm(), DateUtil.getDateFormat5()));
                } else {
                    tvCarInfo.setText(mVehicleInfoBean.getChinaPlateSerial());
                }
            } else {
                //超载填报
                if (!TextUtils.isEmpty(mVehicleInfoBean.getCapacityLoad())) {
                    // Capacity becomes the vehicle type with "T" appended, for example "8.0" gives
                    // "8T"; if capacity is empty the previous text stays.
                    tvVehicleType.setText(convertDoubleToString(mVehicleInfoBean.getCapacityLoad()) + "T");
                }

                // More than two zones means the route passes other lines, so pass-stop is switched
                // on and the department must be chosen.
                if (!TextUtils.isEmpty(lineZoneInfo) && lineZoneInfo.split(",").length > 2) {
                    changePassStopUI(true);
                    tvDeptCode.setText("");
                    // With exactly one candidate department it is filled in directly; with several
                    // the user picks from mDestDeptDlg.
                    mDestDeptCodeList = getDestDeptCodeList(mVehicleInfoBean.getDestDeptCode());
                    if (mDestDeptCodeList != null && mDestDeptCodeList.size() == 1) {
                        tvDeptCode.setText(mDestDeptCodeList.get(0));
                    }
                } else {
                    changePassStopUI(false);
                }
            }
            // The date shown here is what makes the date requirement pass; the same planned time,
            // in a different format, is what gets sent.
            tvPlanSendTime.setText(formatDate(mVehicleInfoBean.getPlanSendTm(), "yyyy-MM-dd"));
            //线路优先显示新线路编码
            if (StringUtil.isNotBlank(mVehicleInfoBean.getLineCodeNew())) {
                tvLineCode.setText(mVehicleInfoBean.getLineCodeNew());
            } else {
                tvLineCode.setText(mVehicleInfoBean.getLineCode());
            }
            // Re-evaluated last, after every label has been updated.
            refreshNextBtnState();
        }
    }

    /**
     * isOverTime为true时，禁止重复填报
     */
    private void showRepeatReportDlg(String taskId, String tosStatus, String reportTime, String planDepartTime) {
        // Decides from the existing report whether a resubmit is allowed and builds
        // mRepeatReportDlg for that case.
        boolean isOverTime;
        String cancel = getString(R.string.cancel);
        String confirm = getString(R.string.confirm);
        // If the planned departure time cannot be parsed, preTime stays 0 and the departure-time
        // condition is skipped.
        long preTime = 0L;
        try {
            preTime = DateUtil.getDateFormat1().parse(planDepartTime).getTime();
        } catch (Exception e) {
            Log.i(TAG, "showRepeatReportDlg exception: " + e.toString());
        }
        // Resubmitting is blocked when the existing carpool is not waiting for a match, when its
        // report time is not within 24 hours, or when its planned departure has already passed.
        if (!CustomBindingUtils.isCarpoolWaitMatchStatus(tosStatus) || (!HandoverUtils.isTaskInTwentyFourHours(reportTime)) ||
                (preTime != 0L && (System.currentTimeMillis() > preTime))) {
            isOverTime = true;
        } else {
            isOverTime = false;
        }
        if (isOverTime) {
            String content = getString(R.string.tip_carpool_cannot_commit_again);
            TwoButtonDialog.OnViewClickListener listener = new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int buttonIndex, Dialog dialog) {
                }
            };
            // The blocked variant has only a confirm button whose listener does nothing.
            mRepeatReportDlg = new TwoButtonDialog(this, listener, "", content, true, confirm);
        } else {
            String content = getString(R.string.tip_carpool_cancel_and_report);
            TwoButtonDialog.OnViewClickListener listener = new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int buttonIndex, Dialog dialog) {
                    // Button index 1 is the confirm action here; it cancels the existing carpool
                    // and the flow continues in onCancelCarPoolSucc or onCancelCarPoolFail.
                    if (buttonIndex == 1) {
                        showLoadingDialog();
                        getPresenter().cancelCarPool(taskId);
                    }
                }
            };
            mRepeatReportDlg = new TwoButtonDialog(this, listener, "", content, false, confirm, cancel);
        }
    }

    @Override
    public void onCancelCarPoolFail(BaseException exception) {
        hideLoadingDialog();
        ToastUtil.showToast(exception.getErrMsg());
    }

    @Override
    public void onCancelCarPoolSucc(boolean isCancel) {
        hideLoadingDialog();
        // After a successful cancel the report is rebuilt from the current form and sent again,
        // which comes back through onReportResult.
        if (isCancel) {
            getPresenter().createCarPool(getCommitInfoBean());
        } else {
            ToastUtil.showToast(R.string.label_cancel_carpool_fail);
        }
    }

    @Override
    public void onInteraction(int type) {
        // 2：确认提交
        if (type == CarPoolReportDialogFragment.CONFIRM) {
            // The CONFIRM interaction from the dialog fragment is the only trigger for a first
            // submission.
            showLoadingDialog();
            getPresenter().createCarPool(getCommitInfoBean());
        }
    }

    @Override
    public void onReportResult(CarpoolReportResultBean resultBean, BaseException exception) {
        // An exception shows its message, a null result or empty task id counts as success, and a
        // task id means a report already exists.
        hideLoadingDialog();
        //提示申报异常信息
        if (exception != null) {
            ToastUtil.showToast(exception.getErrMsg());
            //result为null，或taskid为空，填报成功
        } else if (resultBean == null || TextUtils.isEmpty(resultBean.getTaskId())) {
            // Success closes the screen; nothing is returned to the caller.
            finish();
        } else {
            //result不为null，需要对比填报时间和当前时间
            showRepeatReportDlg(resultBean.getTaskId(), resultBean.getTosStatus(), resultBean.getReportTime(), resultBean.getPlanDepartTime());
        }
    }
}
