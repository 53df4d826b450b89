/*
 * Lets the user scan or type a demand code in the vehicle handover flow and then routes to the
 * next screen. onRequestData reads the intent extras and stores the entrance and vehicle code in
 * NewCarTaskCache. When the entrance is the seal entrance, onStart loads a seal task list, which
 * is sorted and shown. Each scanned or typed code goes through onHandlerEvent, which checks it,
 * parses it and queries the presenter. The presenter answers through the View callbacks. When a
 * query returns more than one task, an organisation dialog picks one. The chosen results and
 * position are written into NewCarTaskCache before the next activity starts, so those screens read
 * this shared cache. The cache is cleared on request, on each seal-mode start and on destroy.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.SealTaskAdapter;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.constants.NewCarTaskCache;
import com.sf.leafnet.handover.presenter.impl.NewScanTaskCodePresenter;
import com.sf.leafnet.handover.presenter.intfc.NewScanTaskCodeConstract;
import com.sf.leafnet.handover.util.NewCarTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 新车务扫描交接单号
 */
public class NewScanTaskCodeActivity extends BaseScanActivity<NewScanTaskCodeConstract.View, NewScanTaskCodeConstract.Presenter>
        implements NewScanTaskCodeConstract.View, AdapterView.OnItemClickListener {

    /**
     * Tells showOrgCodeDialog which selection method to call once the user has picked an
     * organisation.
     */
    private static final int TYPE_LOAD = 0;     // 装车
    private static final int TYPE_SEAL = 1;     // 封车

    private EditText editInputNo;
    private LinearLayout llEmptyLayout;
    private ListView lvSealTask;
    private SealTaskAdapter sealTaskAdapter;
    /**
     * Mirrors the adapter's contents, because onItemClick indexes into it by list position; it is
     * replaced at the same time as sealTaskAdapter.replaceList.
     */
    private List<LoadSealTaskListResp> taskRespList;
    //单选择框
    private SingleCheckDialog orgCheckDialog;
    /**
     * The back-press confirmation dialog in seal mode; it is kept so that a second one is not
     * opened while it is showing.
     */
    private TwoButtonDialog commonDialog;
    // 入口类型
    private String vehicleEntrance;
    // 封车跳过需求单号
    private LinearLayout llSkipRequiredId;
    private TextView tvSkipRequiredId;
    private String vehicleLogo;
    /**
     * Passed to NewSealScanLogoActivity as "keyLogoCodeList"; it holds the "scan_code" value
     * unless a "keyLogoCodeList" extra replaces the whole list.
     */
    ArrayList<String> logoList=new ArrayList<String>();

    @Override
    protected int onContentView() {
        return R.layout.act_new_scan_task_code;
    }

    @Override
    public NewScanTaskCodeConstract.Presenter createPresenter() {
        return new NewScanTaskCodePresenter();
    }

    @Override
    protected void discernSuccess(String result) {
        // Scanner results follow the same path as codes typed and submitted in editInputNo.
        onHandlerEvent(result);
    }

    @Override
    protected void discernFailure(int code) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        taskRespList=new ArrayList<>();
        // 查询封车任务List 初始化
        lvSealTask = findViewById(R.id.lvSealTaskList);
        sealTaskAdapter = new SealTaskAdapter(mContext);
        lvSealTask.setAdapter(sealTaskAdapter);
        lvSealTask.setOnItemClickListener(this);
        llEmptyLayout = findViewById(R.id.llEmptyLayout);

        editInputNo = findViewById(R.id.editInputNo);

        llSkipRequiredId = findViewById(R.id.llSkipRequiredId);
        tvSkipRequiredId = findViewById(R.id.tvSkipRequiredId);
        tvSkipRequiredId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 封车跳过需求单号查询
                NewCarTaskCache.setSealWithRequiredId(false);
                Intent intent=new Intent(NewScanTaskCodeActivity.this, NewSealScanLogoActivity.class);
                intent.putStringArrayListExtra("keyLogoCodeList", logoList);
                Log.i("HandoverTag","onClick() skip required id, vehicleLogo="+logoList.toString());
                startActivity(intent);
            }
        });

        editInputNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on IME send or done, or on a hardware Enter key-down only, so the matching
                // key-up does not submit the code a second time. Returning false leaves the event
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    onHandlerEvent(editInputNo.getText().toString().trim());
                }
                return false;
            }
        });
    }


    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Drops any task cache left by an earlier screen before this flow begins.
        NewCarTaskCache.clearTaskList();
        if (getIntent().hasExtra("scan_code")){
            vehicleLogo = getIntent().getStringExtra("scan_code");
            logoList.clear();
            logoList.add(vehicleLogo);
            // 设置车辆logo码
            NewCarTaskCache.setScanVehicleCode(vehicleLogo);
        }
        // When both extras are present, this list overrides the single-entry list built from
        // "scan_code".
        if(getIntent().hasExtra("keyLogoCodeList")){
            logoList=getIntent().getStringArrayListExtra("keyLogoCodeList");
        }

        if (getIntent().hasExtra("param_handover_entrance")) {
            vehicleEntrance = getIntent().getStringExtra("param_handover_entrance");
            // 保存入口
            NewCarTaskCache.setNewEntrance(vehicleEntrance);
        }


        // The entrance string is the title and also the mode switch: it is compared against
        // R.string.vehicle_seal here, in onStart, in onHandlerEvent and in setBackListener.
        setBarTitle(vehicleEntrance);
       //判断是哪一个流程
        if (TextUtils.equals(vehicleEntrance, getString(R.string.vehicle_seal))){
            // 封车
            setRightText(getString(R.string.vehicle_seal_pass_without_requiredid), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //封车跳过需求单号查询
                    NewCarTaskCache.setSealWithRequiredId(false);
                    Intent intent=new Intent(NewScanTaskCodeActivity.this,NewSealScanLogoActivity.class);
                    intent.putStringArrayListExtra("keyLogoCodeList", logoList);
                    Log.i("HandoverTag","onClick() skip required id, vehicleLogo="+logoList.toString());
                    startActivity(intent);
                }
            });
            // Seal mode shows the task list instead of the empty placeholder; the other entrances
            // keep the placeholder and offer a task chooser.
            llEmptyLayout.setVisibility(View.GONE);
        }else {
            // 设置选择任务按钮
            setRightText(getString(R.string.handover_activity_choose_task), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(NewScanTaskCodeActivity.this, NewSelectTaskListActivity.class);
                    startActivity(intent);
                }
            });
            llEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first one, so the seal task list is fetched again each
        // time the user comes back from a later screen.
        if (TextUtils.equals(vehicleEntrance, getString(R.string.vehicle_seal))){
            // 加载封车任务列表
            NewCarTaskCache.clearTaskList();
            showLoadingDialog();
            getPresenter().querySealTaskList();
        }
    }

    private void onHandlerEvent(String data) {
        // A repeated code is dropped silently, with no toast or sound.
        if (RepeatScanUtils.isRepeatScan(data)) {
            return;
        }
        // A code in the wrong format gets a toast and an error beep with vibration, and no query
        // is sent.
        if (!HandoverStringUtil.isDemandId(data, true)) {
            ToastUtil.showToast(R.string.new_task_code_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // 解析需求单号
        String taskCode = HandoverStringUtil.splitQrCode(data);

        // 校验任务接口
        showLoadingDialog();
        // Seal mode checks the code as a seal task; every other entrance queries tasks by code for
        // that entrance.
        if (TextUtils.equals(vehicleEntrance, getString(R.string.vehicle_seal))){
            getPresenter().querySealTaskByTaskCode(taskCode);
        } else {
            getPresenter().queryNewTaskListByTaskCode(taskCode,vehicleEntrance);
        }
    }

    private void showOrgCodeDialog(final List<LoadSealTaskListResp> results, final int taskType) {
        // A new dialog is built only when none is showing, so results that arrive quickly one
        // after another do not stack dialogs.
        if (orgCheckDialog == null || !orgCheckDialog.isShowing()) {
            orgCheckDialog = new SingleCheckDialog(mContext);
            orgCheckDialog.show();
            orgCheckDialog.setNoticeMsg(getString(R.string.check_org_code));
            orgCheckDialog.setRgGroupContent(NewCarTaskUtils.getOrgList(results));
            orgCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
                @Override
                public void onLiftButtonClick(int checkedIndex) {
                    orgCheckDialog.dismiss();
                }

                @Override
                public void onRightButtonClick(int checkedIndex) {
                    // -1 means no option is checked; the dialog stays open until the user picks
                    // one or presses the left button. Otherwise checkedIndex is used directly as
                    // the index into results.
                    if (checkedIndex == -1) {
                        ToastUtil.showToast(R.string.pls_select_org_addr);
                    } else {
                        if (taskType == TYPE_LOAD) {
                            selectOneLoadTask(results, checkedIndex);
                        } else if (taskType == TYPE_SEAL) {
                            selectOneSealTask(results, checkedIndex);
                        }
                        orgCheckDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onNewTaskListResult(List<LoadSealTaskListResp> results, BaseException exception) {
        hideLoadingDialog();
        // A null or empty result with no exception only hides the loading dialog, with no toast or
        // sound.
        if (exception != null) {
            ToastUtil.showToast(exception.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            if (results != null && !results.isEmpty()) {
                // For example, two matching tasks open the organisation dialog, while a single
                // task is selected at index 0 right away.
                if (results.size() > 1) {
                    showOrgCodeDialog(results, TYPE_LOAD);
                } else {
                    selectOneLoadTask(results, 0);
                }
            }
        }
    }

    private void selectOneLoadTask(List<LoadSealTaskListResp> results, int position) {
        // 缓存任务，定位数据
        NewCarTaskCache.clearTaskList();
        NewCarTaskCache.setTaskResults(results);
        NewCarTaskCache.setTaskPosition(position);
        // The success sound plays before the entrance check, so it also plays for entrances that
        // this method does not route anywhere.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);

        // Only the two load entrances navigate from here. A task status of "0" leads to logo
        // binding, "1" leads to the task list, and any other status shows the task-finished toast.
        // Both screens receive entry type "LOAD300202".
        if(TextUtils.equals(NewCarTaskCache.getNewEntrance(),getString(R.string.vehicle_load_new))
                ||TextUtils.equals(NewCarTaskCache.getNewEntrance(),getString(R.string.weighting_load_task_text))){
            //去绑定logo
            if(TextUtils.equals(results.get(position).getTaskStatus(), "0")){
                Intent intent=new Intent(this, NewBindLogoActivity.class);
                intent.putExtra("load_vehicle_new_entry_type", "LOAD300202");
                startActivity(intent);

            }else if(TextUtils.equals(results.get(position).getTaskStatus(), "1")){
                //任务列表
                Intent intent=new Intent(this, NewLoadTaskListActivity.class);
                intent.putExtra("load_vehicle_new_entry_type", "LOAD300202");
                startActivity(intent);
            }else {
                ToastUtil.showToast(R.string.handover_task_is_finish);
            }

        }
    }

    @Override
    public void onCheckSealTaskResult(List<LoadSealTaskListResp> results, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ToastUtil.showToast(exception.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            if (results != null && !results.isEmpty()) {
                if (results.size() > 1) {
                    showOrgCodeDialog(results, TYPE_SEAL);
                } else {
                    selectOneSealTask(results, 0);
                }
            }
        }
    }

    @Override
    public void onQuerySealTaskListResult(List<LoadSealTaskListResp> results, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ToastUtil.showToast(exception.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            if (results != null && !results.isEmpty()) {
                // 对结果进行排序
                Collections.sort(results, new Comparator<LoadSealTaskListResp>() {
                    @Override
                    public int compare(LoadSealTaskListResp o1, LoadSealTaskListResp o2) {
                        return Long.compare(o1.getPlanSendTm(), o2.getPlanSendTm());
                    }
                });

                // The displayed list is derived from the sorted results, while the cache keeps the
                // full sorted list. Because the two can differ, a list position is not used in the
                // cache; onItemClick queries again by demand code instead.
                taskRespList=NewCarTaskUtils.getLoadTaskListAsRequiredId(results);
                // 缓存查询任务列表
                NewCarTaskCache.setTaskResults(results);
                // List渲染
                sealTaskAdapter.replaceList(taskRespList);
            }
        }
    }

    private void selectOneSealTask(List<LoadSealTaskListResp> results, int position) {
        // 缓存任务，定位数据
        NewCarTaskCache.clearTaskList();
        NewCarTaskCache.setTaskResults(results);
        NewCarTaskCache.setTaskPosition(position);
        // 封车通过交接单号封车，需要保存需求单号
        NewCarTaskCache.setSealWithRequiredId(true);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);

        //去封车logo页
        Intent intent=new Intent(this, NewSealScanLogoActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the input when the screen is hidden, so an old code is not shown when the user
        // returns.
        editInputNo.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared task cache when the screen is destroyed.
        NewCarTaskCache.clearTaskList();
    }

    @Override
    protected void setBackListener() {

        // 对封车进行拦截
        if (TextUtils.equals(NewCarTaskCache.getNewEntrance(), getString(R.string.vehicle_seal))){
            if (commonDialog != null && commonDialog.isShowing()) {
                return;
            }
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    // Type 1 confirms: the user goes back to HandoverScanActivity and this screen
                    // finishes. Any other type leaves the user here.
                    if (type == 1) {
                        // 返回车务首页
                        startActivity(HandoverScanActivity.class);
                        finish();
                    }
                }
            }, getString(R.string.new_seal_repeat_confirm));

        } else {
            super.setBackListener();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes taskRespList, which matches the adapter. A blank demand code does
        // nothing.
        String task_code = taskRespList.get(position).getRequireId();
        if (StringUtil.isNotBlank(task_code)) {
            showLoadingDialog();
            getPresenter().querySealTaskByTaskCode(task_code);
        }
    }


}
