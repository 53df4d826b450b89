/*
 * Runs the scan screen that starts a high-value joint handover, a delivery or an in-storage job
 * from a scanned or typed code. onRequestData picks the mode from HVHandoverUtils, forcing
 * "hv_special" when the jump tag is 3, and sets the title and hints; any other mode closes the
 * screen. Each code goes through parseQrCode. There HandoverStringUtil.judgeScanCode classifies
 * it, and only results the current mode accepts reach the presenter. getCheckResUserResult may
 * show an intercept dialog before toProcess opens DeliveryActivity or StorageWarehouseActivity.
 * Typed text filters a history of employee entries kept in the "handover_emp_info" preference, and
 * tapping one feeds its code into the scan path.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.adapter.EmpInfoAdapter;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckEmpAreaUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.HistoryQueryEmpAdapter;
import com.sf.leafnet.handover.presenter.impl.HighValueHandoverScanPresenter;
import com.sf.leafnet.handover.presenter.intfc.HighValueHandoverScanContract;
import com.sf.leafnet.handover.util.HVHandoverUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class HighValueHandoverScanActivity extends BaseScanActivity<HighValueHandoverScanContract.View, HighValueHandoverScanContract.Presenter>
        implements HighValueHandoverScanContract.View, EmpInfoAdapter.OnEmpItemClickListener {

    private EditText inputNo;
    private Button btnConfirm;
    private ImageView ivScanIcon;
    private TextView tvTip;
    /**
     * Mode string read in onRequestData. parseQrCode uses it to decide which code classes are
     * accepted, and toProcess uses it to decide which screen opens next.
     */
    private String mHandoverType;

    private RecyclerView mRvHistoryWaybill;
    private HistoryQueryEmpAdapter mHistoryQueryEmpAdapter;
    private ImageView delHistoryWaybillIv;
    private LinearLayout llDelHistoryWaybill;
    private View llHistoryEmpLayout;
    private View imvDelEmpInfos;
    private List<String> mHistoryWaybills = new ArrayList<>();
    /**
     * Holds the intercept dialog last shown, so showNotArrangedDlg can dismiss it before building
     * a new one.
     */
    private TwoButtonDialog notArrangedDlg;
    private boolean mHistoryItemClickFlag = false;
    private TwoButtonDialog mCommonDlg;
    private RecyclerView rvEmpListView;
    /**
     * List handed to mEmpInfoAdapter at construction. updateEmpInfoList clears and refills this
     * same instance before calling notifyDataSetChanged.
     */
    private List<String> mEmpInfoList = new ArrayList<>();
    private EmpInfoAdapter mEmpInfoAdapter;
    /**
     * Name part of the last tapped history entry, which is the text after the first '-'.
     */
    private String mEmpName = "";

    @Override
    protected int onContentView() {
        return R.layout.act_handover_scan;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        inputNo = (EditText) findViewById(R.id.edit_input_no);
        //设置单号输入不能换行
        inputNo.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);
        inputNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME send or done, or a hardware Enter key-down, submits the typed code. Matching
                // only ACTION_DOWN keeps the key-up from submitting a second time. Returning false
                // leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    parseQrCode(inputNo.getText().toString().trim());
                }
                return false;
            }
        });
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        ivScanIcon = (ImageView) findViewById(R.id.ivScanIcon);
        inputNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the scan icon and hides the confirm button. Any text does the
                // reverse, and INVISIBLE keeps the icon's layout space.
                String trim = inputNo.getText().toString().trim();
                if (StringUtil.isTextEmpty(trim)) {
                    btnConfirm.setVisibility(View.GONE);
                    ivScanIcon.setVisibility(View.VISIBLE);
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                    ivScanIcon.setVisibility(View.INVISIBLE);
                }
                //设置建议的搜索列表
                updateEmpInfoList(trim);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseQrCode(inputNo.getText().toString().trim());
            }
        });
        tvTip = (TextView) findViewById(R.id.txt_handover_scan_tips);
        //历史员工列表
        rvEmpListView = (RecyclerView) findViewById(R.id.rv_emp_list);
        llHistoryEmpLayout = findViewById(R.id.ll_history_emp);
        imvDelEmpInfos = (View) findViewById(R.id.imv_del_emp_list);
        mEmpInfoAdapter = new EmpInfoAdapter(this, mEmpInfoList, 0);
        mEmpInfoAdapter.setOnEmpItemClickListener(this);
        rvEmpListView.setAdapter(mEmpInfoAdapter);
        // reverseLayout=true puts position 0 at the bottom and stacks later matches above it.
        rvEmpListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        imvDelEmpInfos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //展示确认删除的框
                mCommonDlg = new TwoButtonDialog(HighValueHandoverScanActivity.this,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int index, Dialog dialog) {
                                // Index 1 is taken as the confirm button. Storing an empty string
                                // means "".split(",") later yields one empty item, which no
                                // non-empty prefix matches, so the list stays hidden.
                                if (index == 1){
                                    PreferenceUtils.putString("handover_emp_info","");
                                    llHistoryEmpLayout.setVisibility(View.GONE);
                                }
                            }
                        }, getString(R.string.del_history_delivery_emps_confirm));
            }
        });
    }

    /**
     * 点击员工列表中的item
     *
     * @param empCode
     */
    @Override
    public void onEmpItemClick(String empCode) {
        // History entries look like "123456-A", which gives empCode "123456" and name "A". Parts
        // after a second '-' are dropped, and an entry with no '-' is used whole as the code.
        String[] split = empCode.split("-");
        if (split != null && split.length > 1){
            empCode = split[0];
            this.mEmpName = split[1];
        }
        //隐藏下拉框并直接扫描
        llHistoryEmpLayout.setVisibility(View.GONE);
        // Goes through discernSuccess, so the tap is ignored while a request is running or when
        // RepeatScanUtils reports a repeat. Clearing the input afterwards makes afterTextChanged
        // run with empty text, which hides the list again.
        discernSuccess(empCode);
        inputNo.setText("");
    }

    private void updateEmpInfoList(String trim){
        // The preference holds comma-separated entries, and an empty preference falls back to "".
        String empInfo = PreferenceUtils.getString("handover_emp_info", "");
        Log.i(TAG, "emplist " + empInfo);
        String[] split = empInfo.split(",");
        if (split == null || split.length == 0){
            return;
        }
        // The list is rebuilt from scratch on every text change, so stale matches never stay.
        if (!mEmpInfoList.isEmpty()){
            mEmpInfoList.clear();
        }
        // Matching is a plain prefix test on the whole entry. With trim "12", "123456-A" matches
        // and "512-B" does not. Empty input adds nothing, so the dropdown hides.
        if (!TextUtils.isEmpty(trim)){
            for (String item: split){
                if (item != null && item.startsWith(trim)){
                    mEmpInfoList.add(item);
                }
            }
        }
        mEmpInfoAdapter.setStartWithStr(trim);
        mEmpInfoAdapter.notifyDataSetChanged();
        if (mEmpInfoList.size() > 0){
            // Scrolls to the last match, the highest position in the reversed layout.
            rvEmpListView.smoothScrollToPosition(mEmpInfoList.size() -1);
        }
        llHistoryEmpLayout.setVisibility(mEmpInfoList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // A jump tag of 3 overrides whatever type was stored. Writing "hv_special" back keeps
        // later HVHandoverUtils.getHandoverType callers in step with this screen.
        int jumpTag = SpecialShipmentUtils.getJumpTag();
        mHandoverType = HVHandoverUtils.getHandoverType();
        if (jumpTag == 3){
            mHandoverType = "hv_special";
            HVHandoverUtils.setHandoverType("hv_special");
        }
        // The three joint-handover types share one title and hint. Delivery and in-storage use the
        // employee hint, with different titles. An unrecognised type finishes the activity at
        // once.
        switch (mHandoverType) {
            case "hv_special":
            case "hv_handover_spec":
            case "hv_handover":
                setBarTitle(getString(R.string.hv_handover_joint));
                if (jumpTag == 3){
                    setBarTitle(getString(R.string.hv_handover_joint));
                }
                inputNo.setHint(getString(R.string.hv_handover_joint_hint));
                tvTip.setText(getString(R.string.hv_handover_joint_hint));
                break;
            case "hvdelivery":
            case "hvDeliverySpec":
                setBarTitle(UiUtils.getString(R.string.hv_handover_epm));
                inputNo.setHint(getString(R.string.hv_handover_epm_hint));
                tvTip.setText(getString(R.string.hv_handover_epm_hint));
                break;
            case "hv_in_storage":
            case "hv_in_storage_spec":
                setBarTitle(getString(R.string.high_value_in_storage));
                inputNo.setHint(getString(R.string.hv_handover_epm_hint));
                tvTip.setText(getString(R.string.hv_handover_epm_hint));
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void discernSuccess(String code) {
        // This gate covers camera scans and history taps only. Typed codes sent by the editor
        // action or the confirm button call parseQrCode directly and skip both the repeat check
        // and the in-flight check.
        if (!RepeatScanUtils.isRepeatScan(code) && !isRequesting()) {
            parseQrCode(code);
        }
    }

    @Override
    protected void discernFailure(int code) {

    }

    /**
     * 解析二维码
     */
    private void parseQrCode(String code) {
        // Blank input beeps, vibrates and shows the "scan the right code" toast without contacting
        // the presenter.
        if (!StringUtil.isNotBlank(code)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.handover_activity_scan_right_code);
            return;
        }
        // Classification uses this whitespace-stripped copy, but the presenter calls below receive
        // the original code string.
        String scanCode = code.replaceAll("\\s", "");
        scanCode = scanCode.replace("\n", "");
        int result = HandoverStringUtil.judgeScanCode(scanCode);
        switch (result) {
            // Result 4 is accepted only in the two delivery and two in-storage modes and is sent
            // for an employee check. In every other mode it gets the error beep and toast.
            case 4:
                if (!"hvdelivery".equals(mHandoverType) && !"hv_in_storage".equals(mHandoverType)
                        && !"hvDeliverySpec".equals(mHandoverType) && !"hv_in_storage_spec".equals(mHandoverType)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.handover_activity_scan_right_code);
                } else {
                    // showProgress sets the requesting flag before the call, so discernSuccess
                    // drops further scans until cancelProgress runs.
                    showProgress();
                    getPresenter().getCheckResUser(code);
                }
                break;
            // Results 5 and 13 are handled alike and are accepted only in the three joint-handover
            // modes. Both are passed to getVehicleTaskCode with the constant 5, not the raw
            // result.
            case 5:
            case 13:
                if (TextUtils.equals(mHandoverType, "hv_handover")
                        || TextUtils.equals(mHandoverType, "hv_special")
                        || TextUtils.equals(mHandoverType, "hv_handover_spec")) {
                    showProgress();
                    getPresenter().getVehicleTaskCode(code, 5);

                } else {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.handover_activity_scan_right_code);
                }
                break;
            default:
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.handover_activity_scan_right_code);
                break;
        }
    }

    @Override
    public void getCheckResUserResult(RespUserBean userBean, String qrCode, BaseException exception) {
        // Progress is cancelled before either branch, so the requesting flag is cleared on success
        // and on error alike.
        cancelProgress();
        if (exception == null) {
            // An ArrangeIntercept of "2" shows a blocking dialog, and "1" shows a confirm dialog
            // that can continue. Any other value, null included, goes straight to toProcess.
            if ("2".equals(userBean.getArrangeIntercept())) {
                showNotArrangedDlg(qrCode, userBean, userBean.getArrangeInterceptDesc(), true);
            } else if ("1".equals(userBean.getArrangeIntercept())) {
                showNotArrangedDlg(qrCode, userBean, userBean.getArrangeInterceptDesc(), false);
            } else {
                toProcess(qrCode, userBean);
            }
        } else {
            // Errors reuse showErrorToast, so they give the same beep and vibration as a rejected
            // scan.
            showErrorToast(exception.getErrMsg());
        }
    }

    private void showNotArrangedDlg(final String empCode, final RespUserBean userBean, String wording, boolean isForbid) {
        // Dismisses any dialog still showing so that only one intercept prompt is on screen.
        if (notArrangedDlg != null && notArrangedDlg.isShowing()) {
            notArrangedDlg.dismiss();
        }
        if (isForbid) {
            // The blocking variant's listener acts on no index, so the employee code cannot
            // continue from this dialog.
            notArrangedDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    switch (index) {
                        case 0:
                            break;
                        default:
                            break;
                    }
                }
            }, wording, true);
        } else {
            notArrangedDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    switch (index) {
                        case 0:
                            break;
                        case 1:
                            // Index 1, the confirm button, continues with the same code and user
                            // the check returned.
                            toProcess(empCode, userBean);
                            break;
                        default:
                            break;
                    }
                }
            }, getString(R.string.warm_hint), "", wording, false, getString(R.string.confirm), getString(R.string.cancel));
        }
    }

    private void toProcess(String empCode, final RespUserBean userBean) {
        Intent intent;
        // Delivery modes defer to CheckEmpAreaUtils. DeliveryActivity opens, and this screen
        // finishes, only when the callback reports success.
        if ("hvdelivery".equals(mHandoverType) || "hvDeliverySpec".equals(mHandoverType)) {
            CheckEmpAreaUtils.checkEmpAreaInfo(this, false, empCode, userBean, new CheckEmpAreaUtils.CheckEmpAreaCallback() {
                @Override
                public void checkResult(boolean isSuccess) {
                    if (isSuccess){
                        final Intent intent = new Intent(HighValueHandoverScanActivity.this, DeliveryActivity.class);
                        intent.putExtra("scan_code", empCode);
                        intent.putExtra("emp_name", userBean.getName());
                        intent.putExtra("emp_position_name", userBean.getPositionName());
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } else if ("hv_in_storage".equals(mHandoverType) || TextUtils.equals(mHandoverType, "hv_in_storage_spec")) {
            // The employee's service department is checked against related departments, but only
            // when the warehouse-area switch from CheckOpenUtils is on.
            String deptCode = userBean.getServiceDept();
            //判断是否启用 仓库权限校验开关
            boolean checkStoreWareHouseArea = CheckOpenUtils.getInstance().getCheckStoreWareHouseArea();

            if (checkStoreWareHouseArea && !CGDeptInfoUtils.getInstance().checkEmpIsRelateDeptCode(deptCode)) {
                // A mismatched department only triggers a warning. Confirming with index 1 still
                // opens StorageWarehouseActivity with the same extras as the direct path below.
                new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {
                        switch (index) {
                            case 0:
                                break;
                            case 1:
                                Intent intent = new Intent(HighValueHandoverScanActivity.this, StorageWarehouseActivity.class);
                                intent.putExtra("scan_code", empCode);
                                intent.putExtra("emp_name", userBean.getName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            default:
                                break;
                        }
                    }
                }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.handover_stora_unsame_org), false, getString(R.string.handover_delivery_confirm_str), getString(R.string.handover_activity_scan_cancel));
            } else {
                // With no mismatch, or with the switch off, the warehouse screen opens straight
                // away, and finish removes this scan screen from the back stack.
                intent = new Intent(HighValueHandoverScanActivity.this, StorageWarehouseActivity.class);
                intent.putExtra("scan_code", empCode);
                intent.putExtra("emp_name", userBean.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void showErrorToast(String message) {
        // Every error gives the error beep and vibration before the message text is shown.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        ToastUtil.showToast(message);
    }

    @Override
    public HighValueHandoverScanContract.Presenter createPresenter() {
        return new HighValueHandoverScanPresenter();
    }

    @Override
    public void showProgress() {
        // The flag is set before the loading dialog so that scans arriving meanwhile are already
        // refused by discernSuccess.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        // Clearing the flag re-enables discernSuccess, and then the loading dialog is hidden.
        setRequesting(false);
        hideLoadingDialog();
    }
}
