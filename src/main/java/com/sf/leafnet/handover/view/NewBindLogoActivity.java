/*
 * Binds scanned vehicle logo codes to the destination entries of the task that NewCarTaskCache
 * holds at its current position, and closes at once if that task or its entry list is missing.
 * Scanner and typed input both go to onHandlerData. It checks the code's format, rejects invalid
 * or original codes, removes a code scanned twice, and otherwise fills the next empty entry
 * through NewCarTaskUtils. Each list change is followed by setButtonStatus, which recounts the
 * empty entries into unCount and enables the next button only at zero. The next button, or entry
 * onto an already full list, submits through the presenter, whose result either opens the task
 * list or handles server error codes.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.NewEditCommonLayout;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.NewBindLogoAdapter;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.constants.NewCarTaskCache;
import com.sf.leafnet.handover.presenter.impl.NewCarBindLogoPresenter;
import com.sf.leafnet.handover.presenter.intfc.NewCarBindLogoConstaract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.NewCarTaskUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class NewBindLogoActivity extends BaseScanActivity<NewCarBindLogoConstaract.View, NewCarBindLogoConstaract.Presenter>
        implements NewCarBindLogoConstaract.View, View.OnClickListener, NewEditCommonLayout.TextChangeListener, AdapterView.OnItemClickListener {
    private ListView lvNewTaskList;
    private NewEditCommonLayout edtCInputUnit;
    private Button btnNest;
    private NewBindLogoAdapter logoAdapter;
    private TwoButtonDialog commonDialog;
    /**
     * Replaced with a new result after each NewCarTaskUtils update, so adapter refreshes always
     * read from this field.
     */
    private LoadSealTaskListResp taskResult;
    private TextView tvDestCount, tvDestUnCount;
    /**
     * Blocks a second confirm dialog on repeated taps; the dialog callback clears it.
     */
    private boolean isDialogShow = false;
    /**
     * entryKey is passed on to NewLoadTaskListActivity. firstVehicleCode is the code scanned
     * before this screen opened, read from the cache.
     */
    private String entryKey, firstVehicleCode;
    /**
     * Count from the last setButtonStatus call. Above zero disables the next button; zero or less
     * makes onHandlerData reject new codes as full.
     */
    private int unCount = 0;

    @Override
    public NewCarBindLogoConstaract.Presenter createPresenter() {
        return new NewCarBindLogoPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Checks before any view lookup. Because taskResult then stays null, onRequestData's own
        // check also finishes.
        if (NewCarTaskCache.getTaskResults() == null || NewCarTaskCache.getTaskResults().isEmpty()) {
            finish();
            return;
        }
        taskResult = NewCarTaskCache.getTaskResults().get(NewCarTaskCache.getTaskPosition());
        if (taskResult == null || taskResult.getObjList() == null || taskResult.getObjList().isEmpty()) {
            finish();
            return;
        }
        String bankTitle = getString(R.string.vehicle_load_act_achieve_title);
        // The plate serial goes into the title only when it is not blank.
        if (StringUtil.isNotBlank(taskResult.getChinaPlateSerial())) {
            setHandoverTitle(bankTitle, taskResult.getChinaPlateSerial());
        } else {
            setBarTitle(bankTitle);
        }
        lvNewTaskList = findViewById(R.id.lvNewTaskList);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        btnNest = findViewById(R.id.btnNest);
        tvDestCount = findViewById(R.id.tvDestCount);
        tvDestUnCount = findViewById(R.id.tvDestUnCount);
        edtCInputUnit.setTextChangeListener(this);
        edtCInputUnit.setOnEditorActionListener();
        btnNest.setOnClickListener(this);
        logoAdapter = new NewBindLogoAdapter(mContext);
        lvNewTaskList.setAdapter(logoAdapter);
        lvNewTaskList.setOnItemClickListener(this);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_new_bind_logo;
    }

    @Override
    protected void onRequestData() {
        if (taskResult == null || taskResult.getObjList() == null || taskResult.getObjList().isEmpty()) {
            finish();
            return;
        }
        setScanEnable(true);
        firstVehicleCode = NewCarTaskCache.getScanVehicleCode();
        // A valid pre-scanned code is placed into the first entry before the list is shown.
        if (HandoverStringUtil.isVehicleLogoCode(firstVehicleCode) && StringUtil.isNotBlank(firstVehicleCode)) {
            taskResult.getObjList().get(0).setVehicleCode(firstVehicleCode);
        }
        logoAdapter.addListReplaceAll(taskResult.getObjList());
        tvDestCount.setText(String.valueOf(taskResult.getObjList().size()));
        setButtonStatus();
        // Submits with no tap when nothing is left to fill. For example, a one-entry task whose
        // slot was preset above has unCount 0 and an enabled button, so binding starts at once.
        if (unCount <= 0 && btnNest.isEnabled()) {
            showLoadingDialog();
            getPresenter().onBindDestCodeVehicleCode(taskResult);
        }
        if (getIntent().hasExtra("load_vehicle_new_entry_type")) {
            entryKey = getIntent().getStringExtra("load_vehicle_new_entry_type");
        }
    }


    @Override
    protected void discernSuccess(String qrCode) {
        // Both scanner callbacks tag input way "1"; typed text from textChanged uses "2".
        onHandlerData(qrCode, "1");
    }

    @Override
    public void onScanResult(String qrCode) {
        super.onScanResult(qrCode);
        onHandlerData(qrCode, "1");
    }

    private void onHandlerData(String code, String inputWayName) {
        // Repeat scans are dropped first, with no sound and no gather record.
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }

        // Closes an open dialog so the new result is not hidden behind it.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // Every input is recorded before checks. Each exit then records a result: "0","1" for a
        // rejection, "0","2" for a repeat removal, and "1" for acceptance.
        HandoverGatherUtils.getInstance().onNewCarLabelInput(code, inputWayName, "", "", taskResult.getRequireId());
        if (!HandoverStringUtil.isVehicleLogoCode(code)) {//不符合
            HandoverGatherUtils.getInstance().onNewCarLabelInputResult(code, inputWayName, "", taskResult.getRequireId(), "0", "1", "");
            ToastUtil.showToast(R.string.new_bind_logo_scan_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (HandoverStringUtil.isInvalidVehicleNo(code)) {//无效车签，不支持
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // Informs only: the dialog's button handler does nothing.
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                }
            }, null, getString(R.string.scan_invalid_vehicle_logo_dialog_content), true);
            return;
        }

        // The code scanned before this screen is refused as a repeat, even though it is a valid
        // logo code.
        if (TextUtils.equals(code, firstVehicleCode)) {//原车签
            HandoverGatherUtils.getInstance().onNewCarLabelInputResult(code, inputWayName, "", taskResult.getRequireId(), "0", "1", "");
            ToastUtil.showToast(R.string.new_bind_logo_scan_repeat);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // Scanning a code already in the list removes it rather than adding it, plays the repeat
        // sound and recounts the empty entries.
        if (NewCarTaskUtils.isRepeatLogo(taskResult.getObjList(), code)) {//重复车标，如果是重复则删除
            List<String> vehicleList = new ArrayList<>();
            vehicleList.add(code);
            taskResult = NewCarTaskUtils.getBindLogoListRmList(taskResult, vehicleList);
            logoAdapter.addListReplaceAll(taskResult.getObjList());
            setButtonStatus();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            HandoverGatherUtils.getInstance().onNewCarLabelInputResult(code, inputWayName, "", taskResult.getRequireId(), "0", "2", "");
            return;
        }

        //判断是否有空的
        if (unCount <= 0) {
            // No empty entry is left, so the code is refused as full.
            ToastUtil.showToast(R.string.new_bind_logo_scan_full);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            HandoverGatherUtils.getInstance().onNewCarLabelInputResult(code, inputWayName, "", taskResult.getRequireId(), "0", "1", "");
            return;
        }
        HandoverGatherUtils.getInstance().onNewCarLabelInputResult(code, inputWayName, "", taskResult.getRequireId(), "1", "", "");
        // Fills the next empty entry with the code, then refreshes the list and the count.
        taskResult = NewCarTaskUtils.getBindLogoListToAddScan(taskResult, code);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        logoAdapter.addListReplaceAll(taskResult.getObjList());
        setButtonStatus();
    }

    /**
     * 判断是否允许空的按钮被点击
     */
    private void setButtonStatus() {
        // For example, with three entries of which one is still empty, unCount is 1, the button is
        // disabled and the label shows "1".
        unCount = NewCarTaskUtils.getLogoUnFullPosition(taskResult.getObjList());
        if (unCount > 0) {
            btnNest.setEnabled(false);
        } else {
            btnNest.setEnabled(true);
        }
        tvDestUnCount.setText(String.valueOf(unCount));
    }

    @Override
    public void onClick(View v) {
        // A tap while the dialog is open is ignored.
        if (isDialogShow) {
            return;
        }
        isDialogShow = true;
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                // Only choice type 1 submits; any other choice just clears the guard.
                if (type == 1) {
                    showLoadingDialog();
                    getPresenter().onBindDestCodeVehicleCode(taskResult);
                }
                isDialogShow = false;
            }

        }, getString(R.string.new_bind_logo_affirm));
    }

    @Override
    public void onBindDestCodeVehicleCodeResult(boolean result, BaseException exception) {
        hideLoadingDialog();
        if (result) {
            // Clears the cached pre-scanned code when it was bound in this task, so a later visit
            // does not preset it again.
            for (DestCodeVehicleCodeEntity entity : taskResult.getObjList()) {
                if (TextUtils.equals(entity.getVehicleCode(), NewCarTaskCache.getScanVehicleCode())) {
                    NewCarTaskCache.setScanVehicleCode("");
                }
            }
            Intent intent = new Intent(this, NewLoadTaskListActivity.class);
            intent.putExtra("load_vehicle_new_entry_type", entryKey);
            startActivity(intent);
            finish();
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (exception != null) {
                // Error 30909018 with a message: the message is parsed as a JSON list of codes,
                // and on the dialog's button those codes are removed and the count refreshed. A
                // null or empty list changes nothing.
                if (TextUtils.equals(exception.getErrCode(), "30909018") && StringUtil.isNotBlank(exception.getErrMsg())) {
                    new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int type, Dialog dialog) {
                            List<String> vehicleList = GsonUtil.json2Array(exception.getErrMsg(), new TypeToken<List<String>>() {
                            });
                            if (vehicleList == null || vehicleList.isEmpty()) {
                                return;
                            }
                            taskResult = NewCarTaskUtils.getBindLogoListRmList(taskResult, vehicleList);
                            logoAdapter.addListReplaceAll(taskResult.getObjList());
                            setButtonStatus();
                        }

                    }, getString(R.string.new_bind_logo_repeat_error), true);
                } else if (TextUtils.equals(exception.getErrCode(), "30909001")) {
                    // 30909001 opens a dialog that closes this screen on any button.
                    showTaskOverDialog();
                } else {
                    // Any other error code shows the server's message; a null exception shows a
                    // generic bind error.
                    ToastUtil.showToast(exception.getErrMsg());
                }
            } else {
                ToastUtil.showToast(R.string.new_load_task_bind_error);
            }
        }

    }

    private void showTaskOverDialog() {
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                NewBindLogoActivity.this.finish();
            }
        }, getString(R.string.new_load_task_is_finish_error), true);
    }

    @Override
    public void textChanged(String result) {
        onHandlerData(result, "2");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row updates that entry through getCheckOutBindLogo, then puts that row's code,
        // or an empty string, into the input field.
        taskResult = NewCarTaskUtils.getCheckOutBindLogo(taskResult, position);
        logoAdapter.addListReplaceAll(taskResult.getObjList());
        setButtonStatus();
        String code = taskResult.getObjList().get(position).getVehicleCode();
        edtCInputUnit.setEtTextView(TextUtils.isEmpty(code) ? "" : code);
    }


    @Override
    protected void discernFailure(int messageWhat) {

    }
}
