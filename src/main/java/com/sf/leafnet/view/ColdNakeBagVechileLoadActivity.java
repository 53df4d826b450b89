/*
 * Runs the screen where an operator loads express numbers onto a vehicle, after first checking a
 * destination code. The vehicle and line come from the launching intent and are passed to the
 * presenter. Scanner results and typed entries both go through onHandleData. That method drops
 * repeats, makes sure the destination code has been checked (online through the presenter, or by a
 * confirm dialog when offline), and then hands the number to the presenter to parse. The presenter
 * answers through the View callbacks, which add, update or delete list rows and show dialogs. The
 * flag mIsDestCodeCheckOut is shared by these steps. Completing the load opens the success screen
 * and finishes this one.
 */
package com.sf.leafnet.view;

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
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.InterchangeGatherUtils;
import com.sf.basebiz.utils.NetworkState;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.HandoverBaseAdapter;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.ColdNakeBagVehicleLoadPresenter;
import com.sf.leafnet.presenter.intfc.ColdNakeBagVehicleLoadConstract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 被装车页面
 */
public class ColdNakeBagVechileLoadActivity extends BaseScanActivity<ColdNakeBagVehicleLoadConstract.View, ColdNakeBagVehicleLoadConstract.Presenter>
        implements ColdNakeBagVehicleLoadConstract.View, View.OnClickListener, SlideToUnlockView.CallBack {
    /**
     * Log prefix used in the HandoverTag log lines written by updateUiWithoutVirtualContainer and
     * showLineCode.
     */
    private static final String TAG = "VehicleLoadActivity";

    private EditText edtInputUnit, edDestCode;
    private LinearLayout llEmptyLayout;
    private RelativeLayout rlLineCode;
    private LinearLayout rlListLayout;
    private TextView tvLineCode;
    private ListView lvVehicleLoad;
    private TextView tvScanToast;
    private Button btnAchieveLoad;
    private String mLineCode;
    /**
     * Stays empty until onRequestData copies the vehicle logo out of the intent bean.
     */
    private String mVehicleCode = "";
    /**
     * Set in onRequestData to the current time, using the format from DateUtil.getDateFormat1.
     */
    private String mStartTime;
    private TextView mTvVehicleCode;
    private SlideToUnlockView mLoadVehicle;
    /**
     * Each dialog is kept in a field so a second trigger can test isShowing and return early
     * instead of opening another dialog on top.
     */
    private TwoButtonDialog mVirtualContainerDialog;
    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mBackDialog;

    /**
     * Registered in onPrepareView and unregistered in onDestroy; the two calls must stay paired.
     */
    private InputChangeReceiver mReceiver;
    private TwoButtonDialog mDestCodeConfirmDialog;
    /**
     * Compared with the express type in showDeleteDialog to decide which type the delete request
     * carries.
     */
    public static final String EXPRESS_WAYBILL = "2";
    /**
     * Read from the intent extra "key_vehicle_bean". Its destination zone code is overwritten once
     * a destination is accepted in setDestCodeForUpload.
     */
    private VehicleLoadLineCodeBean codeBean;


    /**
     * Backing list for mBaseAdapter; rows are added, updated and removed only through
     * updateUiAdapter and deleteVehicleExpress.
     */
    private List<BaseListBean> mBaseList;
    private HandoverBaseAdapter mBaseAdapter;
    /**
     * Holds the row most recently created by updateUiAdapter.
     */
    BaseListBean mBaseListBean;

    @Override
    protected int onContentView() {
        return R.layout.act_cold_bag_vehicle_load;
    }


    @Override
    public ColdNakeBagVehicleLoadConstract.Presenter createPresenter() {
        return new ColdNakeBagVehicleLoadPresenter();
    }

    /**
     * Registers the input-method change receiver before initView runs. From then on, showInput
     * re-applies whenever the user switches keyboards.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mReceiver = new InputChangeReceiver();
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED));
        initView();
        setBarTitle(R.string.vehicle_cold_nake_load_titile);
        // The intercept scene is set here and again in onResume, so it is back in place whenever
        // this page returns to the front.
        HeaderSupplementUtils.setInterceptScene("10905");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10905");
    }


    /**
     * True only after setDestCodeForUpload has run. It is reset by any edit to the destination
     * field (through its input filter), by an empty destination, by choosing cancel in the confirm
     * dialog, and by a new scan that dismisses that dialog. While it is false and the field is
     * enabled, every number is routed through lockEtInput first.
     */
    private boolean mIsDestCodeCheckOut = false;

    private void initView() {
        edtInputUnit = findViewById(R.id.edtInputUnit);
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        rlLineCode = findViewById(R.id.rlLineCode);
        rlListLayout = findViewById(R.id.llListLayout);
        tvLineCode = findViewById(R.id.tv_load_line_code);
        lvVehicleLoad = findViewById(R.id.lv_load_vehicle_load);
        btnAchieveLoad = findViewById(R.id.btnAchieveLoad);
        tvScanToast = findViewById(R.id.tv_load_scan_hint);
        mTvVehicleCode = findViewById(R.id.tv_load_vehicle_no);
        mLoadVehicle = findViewById(R.id.v_silde_vehicle);

        mBaseList = new ArrayList<>();
        mBaseAdapter = new HandoverBaseAdapter(mContext, mBaseList);
        lvVehicleLoad.setAdapter(mBaseAdapter);
        btnAchieveLoad.setOnClickListener(this);
        tvScanToast.setOnClickListener(this);
        mLoadVehicle.setCallBack(this);

        // Send, Done, Next, or an Enter key-down submits the trimmed text as a manual entry. The
        // listener returns true in every case, so the editor event is always consumed here.
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    onHandleData(content, true);
                }
                return true;
            }
        });
        //设置输入方式
        showInput();

        edDestCode = findViewById(R.id.etDestCode);
        edDestCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Upper-cases every inserted chunk, for example "sz" becomes "SZ". Because it runs on
        // every edit, any change also clears the checked flag, so an altered destination must be
        // checked again.
        edDestCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                mIsDestCodeCheckOut = false;
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Submitting a non-blank destination starts the check with an empty express number.
        // checkDestCodeOnlineResult therefore only stores the code and parses nothing.
        edDestCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    //输入目的地后校验目的地网点
                    if (StringUtil.isNotBlank(content)) {
                        lockEtInput("", false);
                    }
                }
                return true;
            }
        });
        // The list is empty at this point, so the slider label starts with a count of 0.
        mLoadVehicle.setSlidText(getString(R.string.vehicle_cold_new_load_commit_btn) + String.format(getString(R.string.new_load_dest_count), String.valueOf(mBaseAdapter.getCount())));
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
        // Leaving the destination field with unchecked, non-empty text starts the same check as
        // pressing Enter. The isEnabled guard skips this when the field was locked by a
        // destination from the intent.
        edDestCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && edDestCode.isEnabled()) {
                    edDestCode.clearFocus();
                    edDestCode.setCursorVisible(false);
                    if (!TextUtils.isEmpty(edDestCode.getText().toString().trim()) && !mIsDestCodeCheckOut) {
                        lockEtInput("", false);
                    }
                } else {
                    edDestCode.setCursorVisible(true);
                }

            }
        });
    }

    /**
     * Assumes the intent carries a non-null "key_vehicle_bean"; codeBean is dereferenced straight
     * away.
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();

        codeBean = (VehicleLoadLineCodeBean) getIntent().getSerializableExtra("key_vehicle_bean");
        mVehicleCode = codeBean.getVehicleLogo();
        mLineCode = codeBean.getLineCode();
        mTvVehicleCode.setText(SplitNumberUtil.splitNumber(mVehicleCode, 3));
        tvLineCode.setText(mLineCode);
        mStartTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        //已带目的地时锁定目的地输入框
        if (!TextUtils.isEmpty(codeBean.getDestZoneCode())) {
            edDestCode.setText(codeBean.getDestZoneCode());
            edDestCode.setEnabled(false);
            getPresenter().setDestCode(codeBean.getDestZoneCode());
        }

        getPresenter().setHasLineCode(true, mLineCode);
        getPresenter().acquireVehicleCode(mVehicleCode, this);
    }


    /**
     * Scanner results are always treated as non-manual input.
     */
    @Override
    protected void discernSuccess(String code) {
        onHandleData(code, false);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    /**
     * Any destination confirm dialog still open is dismissed and its code cleared, so a new scan
     * never proceeds on an unconfirmed destination. The repeat test runs before the destination
     * check.
     */
    private void onHandleData(String code, boolean isManual) {
        //目的地异常提示框还在时，关闭并清空目的地
        if (mDestCodeConfirmDialog != null && mDestCodeConfirmDialog.isShowing()) {
            mDestCodeConfirmDialog.dismiss();
            mIsDestCodeCheckOut = false;
            edDestCode.setText("");
        }
        //扫描或者手输后需要将软键盘隐藏
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }

        //同一个单号多少秒之内不允许重复扫描
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        //目的地网点未校验时先校验目的地网点
        if (edDestCode.isEnabled() && !mIsDestCodeCheckOut) {
            lockEtInput(code, isManual);
        } else {
            onHandleDataForCheckDestCode(code, isManual);
        }
    }

    /**
     * A new input closes an open delete prompt. If the virtual container dialog is showing, the
     * input is rejected with an error beep and never reaches the presenter.
     */
    private void onHandleDataForCheckDestCode(String code, boolean isManual) {
        //如果已经弹出删除框，先关闭
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }

        //如果已经弹出虚拟弹框，任何输入的单号都不做处理
        if (mVirtualContainerDialog != null && mVirtualContainerDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        //交由presenter解析单号
        getPresenter().parseCode(code, isManual);
    }


    /**
     * expressNo is an empty string when the check is started from the destination field itself.
     * With an empty destination, the pending number is dropped after a toast and beep, not queued.
     * Offline, the confirm dialog is shown. Online, the presenter returns the same expressNo and
     * isManual to checkDestCodeOnlineResult so the scan can resume.
     */
    private void lockEtInput(String expressNo, boolean isManual) {
        String destCode = edDestCode.getText().toString().trim();
        if (TextUtils.isEmpty(destCode)) {
            mIsDestCodeCheckOut = false;
            ToastUtil.showToast(R.string.weight_vehicle_load_dest_code);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        //无网时直接弹出框提示
        if (!NetworkState.isNetWorkHealth(mContext)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            showDestCodeConfirmDialog(destCode, expressNo, isManual);
        } else {
            //有网校验，如果不合法，弹出框提示
            showLoadingDialog();
            getPresenter().checkDestCodeOnline(expressNo, isManual, destCode);
        }
    }

    /**
     * Button position 1 accepts the unchecked destination as it is. In that path the pending
     * express number is not parsed, so it has to be entered again. The other button clears the
     * field and returns focus to it for a new entry.
     */
    private void showDestCodeConfirmDialog(String destCode, String expressNo, boolean isManual) {
        if (mDestCodeConfirmDialog != null && mDestCodeConfirmDialog.isShowing()) {
            return;
        }
        mDestCodeConfirmDialog =
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        if (1 == position) {
                            setDestCodeForUpload(destCode);
                        } else {
                            mIsDestCodeCheckOut = false;
                            edDestCode.requestFocus();
                            edDestCode.setText("");
                        }
                    }
                }, getString(R.string.hand_send_joint_tip_title), getString(R.string.weight_vehicle_load_dest_code_error_tip),
                        false, getString(R.string.old_net_comfirm),
                        getString(R.string.old_net_wooden_frame_cancel));
    }

    /**
     * A non-null exception means the online check failed, and the operator must confirm or clear
     * the code. On success, the code is stored and any pending express number continues to
     * parsing.
     */
    @Override
    public void checkDestCodeOnlineResult(String expressNo, boolean isManual, String destCode, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            showDestCodeConfirmDialog(destCode, expressNo, isManual);
        } else {
            setDestCodeForUpload(destCode);
            if (StringUtil.isNotBlank(expressNo)) {
                onHandleDataForCheckDestCode(expressNo, isManual);
            }
        }
    }

    /**
     * The code is written into the bean first, and the presenter is then given the value read back
     * from the bean. Setting the flag here lets later scans skip the check until the field is
     * edited.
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
     * Switches from the empty-state layout to the list layout and prompts for a waybill number.
     */
    public void updateUiLayout() {
        llEmptyLayout.setVisibility(View.GONE);
        rlLineCode.setVisibility(View.VISIBLE);
        rlListLayout.setVisibility(View.VISIBLE);
        mLoadVehicle.setVisibility(View.VISIBLE);
        tvScanToast.setVisibility(View.GONE);

        //提示输入单号
        edtInputUnit.setHint(R.string.old_net_intput_waybillNo);
    }

    /**
     * Only reached after updateUiAdapter has added or updated a row, so the count is at least 1
     * and the selection scrolls to the last row. With 3 rows, for example, the slider label gets
     * "3" and sliding is enabled.
     */
    public void updateUiListCount() {
        lvVehicleLoad.setSelection(mBaseAdapter.getCount() - 1);
        mLoadVehicle.setSlidText(getString(R.string.vehicle_cold_new_load_commit_btn) + String.format(getString(R.string.new_load_dest_count), String.valueOf(mBaseAdapter.getCount())));
        //无数据时不可滑动
        if (mBaseAdapter.getCount() == 0) {
            mLoadVehicle.setSlidEnable(false);
        } else {
            mLoadVehicle.setSlidEnable(true);
        }
        btnAchieveLoad.setEnabled(true);
    }

    /**
     * Rows are unique by express number. Scanning a number that is already listed only updates its
     * type, so the count does not grow. The check is a linear scan of the list.
     */
    public void updateUiAdapter(final String expressType, final String expressNo) {
        boolean isExist = false;
        for (BaseListBean listBean : mBaseList) {
            if (TextUtils.equals(listBean.getExpressNo(), expressNo)) {
                //已存在则更新类型
                listBean.setExpressType(expressType);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            //新增内容
            mBaseListBean = new BaseListBean();
            mBaseListBean.setExpressType(expressType);
            mBaseListBean.setExpressNo(expressNo);
            mBaseList.add(mBaseListBean);
        }
        mBaseAdapter.replaceList(mBaseList);
    }

    public void updateUiWithoutVirtualContainer(final String expressType, final String expressNo) {
        //更新UI整体的样式
        updateUiLayout();
        //更新Adapter的内容
        updateUiAdapter(expressType, expressNo);
        //更新列表数量相关的UI
        updateUiListCount();
        Log.i("HandoverTag", TAG + "--expressType:" + expressType + "--expressNo:" + expressNo + "---count:" + mBaseAdapter.getCount());
    }

    /**
     * Posted to the UI thread, so the presenter may call it from any thread.
     */
    @Override
    public void updateAdapterList(final String expressType, final String expressNo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUiWithoutVirtualContainer(expressType, expressNo);
            }
        });
    }

    @Override
    public void showProgress(final String msg) {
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

    /**
     * The text is shown only when error is 0 or less and the text is not blank; otherwise error is
     * used as a string resource. For example, ("Done", 0) shows "Done", while ("", 0) falls
     * through to showToast(0).
     */
    @Override
    public void showToast(final String string, final int error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (error <= 0 && StringUtil.isNotBlank(string)) {
                    ToastUtil.showToast(string);
                } else {
                    ToastUtil.showToast(error);
                }
            }
        });
    }


    /**
     * 删除的提示对话框
     *
     * @param expressType 单号类型
     * @param expressNo   单号
     */
    @Override
    public void showDeleteDialog(final String expressType, final String expressNo) {
        // For any type other than EXPRESS_WAYBILL, the delete request uses EXPRESS_WAYBILL as its
        // type and the message names the number. When the type already equals it, type and content
        // both stay null. A null expressType would throw here.
        String type = null;
        String content = null;
        if (!expressType.equals(EXPRESS_WAYBILL)) {
            type = EXPRESS_WAYBILL;
            content = String.format(getString(R.string.vehicle_load_act_waybill_delete), expressNo);
        }

        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }

        //扫描被装箱的内容，弹出框处理
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        final String finalType = type;
        mDeleteDialog = new TwoButtonDialog(ColdNakeBagVechileLoadActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // Cancel (position 0) re-enables scanning through the presenter's static flag; the
                // other button asks the presenter to delete the number.
                if (position == 0) {
                    ColdNakeBagVehicleLoadPresenter.setCanScan(true);
                } else {
                    //点击OK，执行删除操作
                    getPresenter().deleteExpress(expressNo, finalType);
                }
            }
        }, content);
    }


    /**
     * Re-opens scanning and gives an error beep when the presenter's intercept step is cancelled.
     */
    @Override
    public void onInterceptCancle() {
        ColdNakeBagVehicleLoadPresenter.setCanScan(true);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    /**
     * Counts rows of the given type, skipping null rows and rows with a blank number. For rows
     * A("2"), B("1") and a blank-number row of type "2", asking for "2" returns 1.
     */
    private int getContentNumByType(String expressType) {
        int number = 0;
        for (BaseListBean recyclerBaseBean : mBaseList) {
            if (recyclerBaseBean == null || !StringUtil.isNotBlank(recyclerBaseBean.getExpressNo())) {
                continue;
            }
            if (expressType.equals(recyclerBaseBean.getExpressType())) {
                number++;
            }
        }
        return number;
    }

    /**
     * Uses the same skipping rule as getContentNumByType, but collects the numbers of rows whose
     * status matches.
     */
    private List<String> getContentNoByStatus(String expressStatus) {
        List<String> stringList = new ArrayList<>();
        for (BaseListBean recyclerBaseBean : mBaseList) {
            if (recyclerBaseBean == null || !StringUtil.isNotBlank(recyclerBaseBean.getExpressNo())) {
                continue;
            }
            if (expressStatus.equals(recyclerBaseBean.getExpressStatus())) {
                stringList.add(recyclerBaseBean.getExpressNo());
            }
        }
        return stringList;
    }


    /**
     * Removes only the first row with this number. Each row is assumed to have a non-null number,
     * since equals is called on it. An empty list disables the finish button, and the slider label
     * and enable state are refreshed the same way as in updateUiListCount.
     */
    @Override
    public void deleteVehicleExpress(final String expressNo) {
        for (int i = 0; i < mBaseList.size(); i++) {
            BaseListBean recyclerBaseBean = mBaseList.get(i);
            if (recyclerBaseBean.getExpressNo().equals(expressNo)) {
                mBaseList.remove(i);
                break;
            }
        }
        if (mBaseList.isEmpty()) btnAchieveLoad.setEnabled(false);
        mBaseAdapter.replaceList(mBaseList);
        mLoadVehicle.setSlidText(getString(R.string.vehicle_cold_new_load_commit_btn) + String.format(getString(R.string.new_load_dest_count), String.valueOf(mBaseAdapter.getCount())));
        //无数据时不可滑动
        if (mBaseAdapter.getCount() == 0) {
            mLoadVehicle.setSlidEnable(false);
        } else {
            mLoadVehicle.setSlidEnable(true);
        }
    }

    //跳转装车完成界面
    @Override
    public void completeLoadVehicleSuccess() {
        Intent intent = new Intent(ColdNakeBagVechileLoadActivity.this, ColdNakeBagVehicleSuccessActivity.class);
        startActivity(intent);
        finish();

    }


    /**
     * The back action always asks for confirmation. Only position 1 in that dialog leaves the
     * page.
     */
    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        if (mBackDialog != null && mBackDialog.isShowing()) {
            return;
        }
        mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                if (position == 1) {
                    finish();
                }
            }
        }, getString(R.string.handover_exit_hint));
    }

    /**
     * Whichever path finishes this page, ActivityManager also removes ColdNakedBagLoadActivity
     * from the stack.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityManager.getInstance().finishActivity(ColdNakedBagLoadActivity.class);
    }

    /**
     * The scan hint reveals the same layout as updateUiLayout but leaves the input hint unchanged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAchieveLoad) {//装车完成
            completeLoadVehicleSuccess();
        } else if (id == R.id.tv_load_scan_hint) {//开始装车
            llEmptyLayout.setVisibility(View.GONE);
            rlLineCode.setVisibility(View.VISIBLE);
            rlListLayout.setVisibility(View.VISIBLE);
            mLoadVehicle.setVisibility(View.VISIBLE);
            tvScanToast.setVisibility(View.GONE);
        }
    }


    /**
     * 滑动条滑动解锁回调，完成装车
     */
    @Override
    public void onUnlocked() {
        // Records a handover_zc event with the current row count before taking the same completion
        // path as the button.
        InterchangeGatherUtils.collect("handover_zc", 0, mBaseAdapter.getCount(), getClass().getSimpleName(), getClass().getName());
        completeLoadVehicleSuccess();
    }

    /**
     * Picks a URI-style text input type when InputMethodUtils.isOriginInput is true, and numeric
     * input otherwise. It is re-run on every input method change broadcast.
     */
    private void showInput() {
        if (InputMethodUtils.isOriginInput()) {
            edtInputUnit.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);
        } else {
            edtInputUnit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    //展示线路信息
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

        edtInputUnit.setHint(R.string.old_net_express_storage_act_input_waybill);
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        CustomKeyboardManager keyboardManager = new CustomKeyboardManager(ColdNakeBagVechileLoadActivity.this);
        keyboardManager.attachToSFKeyboard(edtInputUnit, new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String code) {
                onHandleData(code, true);
            }
        });
        edtInputUnit.setInputType(InputType.TYPE_CLASS_TEXT);
        tvLineCode.setText(lineCode);
        mLineCode = lineCode;
    }


    /**
     * Listens for ACTION_INPUT_METHOD_CHANGED only, as set up in onPrepareView.
     */
    private class InputChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            showInput();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onPrepareView, so the receiver is not kept after the
        // activity is destroyed.
        unregisterReceiver(mReceiver);
    }
}
