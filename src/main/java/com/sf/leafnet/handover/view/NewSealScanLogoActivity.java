/*
 * Collects vehicle logo codes before sealing a vehicle, then passes them on to the seal scan
 * screen. The starting list comes from intent extras when a list is handed in, or otherwise from
 * the cached task at the current cache position. Scanned results and typed text both go through
 * onHandlerData, which validates each code and then adds it, rejects it, or asks whether to remove
 * it as a duplicate. logoList, the adapter and the shared commonDialog reference are the state
 * those steps work on. The next button asks for confirmation before it forwards the logo codes,
 * the task list and the entry value.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.NewEditCommonLayout;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.NewSealScanLogoAdapter;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.constants.NewCarTaskCache;
import com.sf.leafnet.handover.presenter.impl.NewSealScanLogoPresenter;
import com.sf.leafnet.handover.presenter.intfc.NewSealScanLogoConstract;
import com.sf.leafnet.handover.util.NewCarTaskUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 新建封车扫描车标
 *
 */
public class NewSealScanLogoActivity extends BaseScanActivity<NewSealScanLogoConstract.View, NewSealScanLogoConstract.Presenter>
        implements NewSealScanLogoConstract.View, View.OnClickListener, NewEditCommonLayout.TextChangeListener {
    // 车标列表
    private ListView lvNewLogoList;
    // 车标列表适配器
    private NewSealScanLogoAdapter logoAdapter;
    // 车标集合
    private List<String> logoList;
    // 任务列表
    private List<DestCodeVehicleCodeEntity> taskList;
    // 车标编号输入
    protected NewEditCommonLayout edtCInputUnit;
    // 车标列表展示，空占位
    private RelativeLayout rlEmptyLayout;

    // 下一步
    private Button btnNest;
    // 重复车标弹窗、提交确认弹窗
    private TwoButtonDialog commonDialog;
    // 无效车标弹框
    private TwoButtonDialog invalidVehicleNoDialog;
    // 中文车牌号
    private String chinaPlateSerial;
    // 英文车牌号
    private String englishPlateSerial;

    // 工艺入口
    private String mOptEntry;
    
    @Override
    protected int onContentView() {
        return R.layout.act_new_seal_scan_logo;
    }

    @Override
    public NewSealScanLogoConstract.Presenter createPresenter() {
        return new NewSealScanLogoPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.new_load_seal_title);
        lvNewLogoList = (ListView) findViewById(R.id.lvNewLogoList);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        btnNest = (Button) findViewById(R.id.btnNest);
        rlEmptyLayout = (RelativeLayout) findViewById(R.id.rlEmptyLayout);
        // The adapter starts empty; onRequestData fills it through replaceList once the source
        // list is known.
        logoAdapter = new NewSealScanLogoAdapter(mContext);
        lvNewLogoList.setAdapter(logoAdapter);
        btnNest.setOnClickListener(this);
        edtCInputUnit.setTextChangeListener(this);
        edtCInputUnit.setOnEditorActionListener();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The plate serials are reset on every data request, and only the cache branch below sets
        // them again.
        chinaPlateSerial = "";
        englishPlateSerial = "";

        // is_without_required_id 传入 is_with_required_id 时，关闭封车的带需求ID标记
        if (getIntent().hasExtra("is_without_required_id") &&
                getIntent().getStringExtra("is_without_required_id").equals("is_with_required_id")) {
            // Only the exact value "is_with_required_id" clears the cached flag; a missing extra
            // or any other value leaves it as it was.
            NewCarTaskCache.setSealWithRequiredId(false);
        }
        //接收扫描页传过来的工艺入口
        if (getIntent().hasExtra("weighting_entry")) {
            // Kept only so onClick can forward it to the next screen.
            mOptEntry = getIntent().getStringExtra("weighting_entry");
        }

        // A list handed over by intent takes priority over the cache, and tasks are read from the
        // intent only in that case.
        if (getIntent().hasExtra("keyLogoCodeList")) {
            logoList = getIntent().getStringArrayListExtra("keyLogoCodeList");
            if (getIntent().hasExtra("NEW_VEHICLE_TASK_STATUS")) {
                taskList = (List<DestCodeVehicleCodeEntity>) getIntent().getSerializableExtra("NEW_VEHICLE_TASK_STATUS");
            }
        } else {
            // The cached position must index into the results; for example, with 3 results the
            // position must be 0 to 2, otherwise nothing is loaded and the list ends up empty.
            if (NewCarTaskCache.getTaskResults() != null && NewCarTaskCache.getTaskResults().size() > NewCarTaskCache.getTaskPosition()) {
                LoadSealTaskListResp taskResp = NewCarTaskCache.getTaskResults().get(NewCarTaskCache.getTaskPosition());
                if (taskResp != null && taskResp.getObjList() != null) {
                    // Codes are appended to any existing list, and entries with an empty vehicle
                    // code are skipped, so 5 entries with 2 blank codes yield 3 logos.
                    if (logoList == null) {
                        logoList = new ArrayList<>();
                    }
                    // 获取车牌号
                    chinaPlateSerial = taskResp.getChinaPlateSerial();
                    englishPlateSerial = taskResp.getEnglishPlateSerial();
                    for (DestCodeVehicleCodeEntity entity: taskResp.getObjList()) {
                        if (!TextUtils.isEmpty(entity.getVehicleCode())) {
                            logoList.add(entity.getVehicleCode());
                        }
                    }
                }
                // Tasks come from the same cached entry, and are converted even when the logo step
                // above was skipped because the object list was null.
                LoadSealTaskListResp taskResp2 = NewCarTaskCache.getTaskResults().get(NewCarTaskCache.getTaskPosition());
                if (taskResp2 != null) {
                    taskList = NewCarTaskUtils.getNewLoadTaskDestCodeList(taskResp2.getObjList());
                }
            }
        }
        // Guarantees a non-null list, so the later add, contains, remove and size calls need no
        // further null handling.
        if (logoList == null) {
            logoList = new ArrayList<>();
        }
        logoAdapter.replaceList(logoList);
        onBtnNestStatus();
    }

    /**
     * 设置按钮状态
     */
    private void onBtnNestStatus() {
        // An empty list shows the placeholder and disables next; otherwise the button text carries
        // the count, e.g. 4 logos put "4" into the format string.
        if (logoList == null || logoList.isEmpty()) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            lvNewLogoList.setVisibility(View.GONE);
            btnNest.setEnabled(false);
        } else {
            rlEmptyLayout.setVisibility(View.GONE);
            lvNewLogoList.setVisibility(View.VISIBLE);
            btnNest.setEnabled(true);
            btnNest.setText(String.format(getString(R.string.new_seal_scan_logo_next), String.valueOf(logoList.size())));
        }
    }

    @Override
    public void textChanged(String content) {
        // Typed text takes the same path as a scan, so the same duplicate and validity rules
        // apply.
        onHandlerData(content);
    }

    @Override
    protected void discernSuccess(final String result) {
        // The soft keyboard is closed before handling a scanner result so it does not cover the
        // list.
        InputMethodUtils.closeInputMethod(this);
        onHandlerData(result);
    }

    /**
     * 处理车标扫描
     * @param result 扫描结果
     */
    private void onHandlerData(final String result) {

        // The repeat filter runs first, so a filtered result causes no sound, no dialog and no
        // list change.
        if(RepeatScanUtils.isRepeatScan(result)){
            return;
        }

        // A showing invalid-logo dialog is dismissed on every new input before validation, so a
        // later invalid code can open a fresh one.
        if (invalidVehicleNoDialog != null && invalidVehicleNoDialog.isShowing()){
            invalidVehicleNoDialog.dismiss();
        }

        // The format check comes before the dialog check, so a malformed code shows a toast even
        // while commonDialog is open.
        if (!HandoverStringUtil.isVehicleLogoCode(result)){
            ToastUtil.showToast(R.string.new_bind_logo_scan_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // 弹窗展开时候，取消扫描结果处理
        if (commonDialog != null && commonDialog.isShowing()) {
            // While the duplicate or submit confirmation is showing, even valid codes are rejected
            // with an error tone and are not added.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        
        //判断无效的车牌号
        if (HandoverStringUtil.isInvalidVehicleNo(result)){
           // An invalid code always plays the error tone and is never added; a new dialog is
           // created only when none is showing.
           ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true); 
           if (invalidVehicleNoDialog != null && invalidVehicleNoDialog.isShowing()){
               return;
           }
           invalidVehicleNoDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
               @Override
               public void onClick(int index, Dialog dialog) {

               }
           }, null, getString(R.string.scan_invalid_vehicle_logo_dialog_content), true);
           return;
        }
        // A code already in the list opens a removal prompt instead of being added again.
        if (logoList != null && logoList.contains(result)) {
            // 重复扫描
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    // Only index 1 removes the code; it also clears the highlight with -1 and
                    // refreshes the button, while any other index leaves the list unchanged.
                    if (index == 1) {
                        logoAdapter.setCurrentPosition(-1);
                        logoList.remove(result);
                        logoAdapter.replaceList(logoList);
                        onBtnNestStatus();
                    }
                }
            }, UiUtils.getString(R.string.new_seal_scan_logo_dialog_title), String.format(getString(R.string.new_seal_scan_logo_dialog_content), result));
        } else {
            if (logoList == null) {
                logoList = new ArrayList<>();
            }
            // New codes go to the head of the list and are highlighted at position 0, so the
            // latest scan sits on top.
            logoList.add(0, result);
            logoAdapter.setCurrentPosition(0);
            logoAdapter.replaceList(logoList);
            onBtnNestStatus();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Any open dialog is replaced, so commonDialog always refers to the newest prompt, which
        // is the reference onHandlerData checks to block scans.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Only index 1 proceeds; every assignment of logoList in this class yields an
                // ArrayList, which the extra requires.
                if (index == 1) {
                    Intent intent = new Intent(mContext, NewSealScanActivity.class);
                    intent.putStringArrayListExtra("keyLogoCodeList", (ArrayList<String>) logoList);
                    // 清空各任务的内容信息列表
                    if (taskList != null && !taskList.isEmpty()) {
                        for (int i = 0; i < taskList.size(); i++) {
                            // Content info lists are nulled on the task objects themselves, so
                            // taskList in this screen is changed too, not only the data sent on.
                            taskList.get(i).setContentInfoList(null);
                        }
                    }
                    // If neither the intent nor the cache supplied tasks, taskList is null and the
                    // extra carries null.
                    intent.putExtra("NEW_VEHICLE_TASK_STATUS", (ArrayList<DestCodeVehicleCodeEntity>) taskList);
                    // The entry value is forwarded only when it is non-empty, so the next screen
                    // can tell whether one was given.
                    if(!TextUtils.isEmpty(mOptEntry)){
                        intent.putExtra("weighting_entry", mOptEntry);
                    }

                    startActivity(intent);
                }
            }
        }, "", getString(R.string.new_seal_scan_logo_commit_dialog_content));
    }

    @Override
    protected void discernFailure(int errorCode) {
    }
}
