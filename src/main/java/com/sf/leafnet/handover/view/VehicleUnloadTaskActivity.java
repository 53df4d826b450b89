/*
 * Runs the unload screen for the vehicle tasks held in VehicleTaskCache. It builds the list of
 * expected items, takes each scan from the camera or the custom keyboard, and hands it to the
 * presenter, whose callbacks update the list, the counts and the slide bar. The isScaning flag is
 * shared by every scan path: it is set once a scan is accepted, and every ending path must clear
 * it, or later scans are dropped. Tasks of type D01 and all other types take separate paths for
 * titles, uploads and the one-key entry. Finishing runs a count query, then either a summary
 * dialog and full completion or a one-key unload, and both open the success screen.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.DDSRouteNodeRes;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ExhibitionDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleUnLoadAdapter;
import com.sf.leafnet.handover.bean.HandoverFinishedResBean;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryContentCountAppRes;
import com.sf.leafnet.handover.bean.TaskWaybillContainerInfoBean;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
import com.sf.leafnet.handover.presenter.impl.VehicleUnloadTaskPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleUnloadTaskConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, receiving the result callbacks below, and as the slide bar's
 * callback, so onUnlocked is where full completion starts. Gather records are sent through
 * HandoverGatherUtils at each step, with taskBean supplying the task, handover and vehicle codes.
 */
public class VehicleUnloadTaskActivity extends BaseScanActivity<VehicleUnloadTaskConstract.View, VehicleUnloadTaskConstract.Presenter> implements VehicleUnloadTaskConstract.View, SlideToUnlockView.CallBack {

    private SFScannedEditText edtCInputUnit;
    private ListView lvUnloadList;
    private VehicleUnLoadAdapter baseAdapter;
    private SlideToUnlockView unlockView;
    private TextView tvTaskCode;
    private TextView tvStowage;
    private TextView tvStowageCode;
    private TextView tvEmpty;
    /**
     * Together with count, holds the number of items VehicleTaskUtils.getAlreadyCount reports as
     * unloaded and the list size. Both are recomputed only in refreshCountUi and shown as the
     * slide bar text.
     */
    private int alreadyCount = 0;
    private int count = 0;
    private TwoButtonDialog mCommonDlg;
    /**
     * Gate for scan input: onHandleData drops any scan while this is true. It is set before a scan
     * reaches a dialog or the presenter. It is cleared by dialog clicks, failure callbacks, the
     * intercept step, or by the presenter through setScanType.
     */
    private boolean isScaning = false;
    /**
     * All tasks read from VehicleTaskCache. The first one becomes taskBean and is used for titles,
     * gather records and uploads of numbers not on the list.
     */
    private List<VehicleTaskBean> taskUnloadList;
    private String vehicleLicense;
    private String planLeaveTime;
    private String startTime;
    private VehicleTaskBean taskBean;
    private TwoButtonDialog mDeleteDialog;//删除单次重复扫描确认弹框
    /**
     * True when the task's destination index equals the highest route node index. It picks the end
     * time title text and the location status sent in gather records.
     */
    private boolean isDestination = false;
    /**
     * False for task type D01 and true for every other type. It chooses the upload route for
     * scans, the one-key entry, the intercept scene and which dialog the count result shows.
     */
    private boolean isBranch = false;
    private TwoButtonDialog boxProcessDialog;
    /**
     * Sent as location_status by gatherDdsUnload; onRequestData sets it to "3" at the destination
     * and "1" elsewhere.
     */
    private String locationStatus = "";
    /**
     * The list shown by the adapter and the source of every count. Scans, deletions and the box
     * screen result all rewrite it.
     */
    private List<ContentInfo> unloadNumList;
    /**
     * Holds "1" for a camera scan and "2" for keyboard entry. It is kept in a field because the
     * presenter callbacks report it after onHandleData has returned.
     */
    private String enterType;//录单方式
    /**
     * Set true by the joint one-key entry and false by the slide bar, so onQueryTaskCountResult
     * knows which dialog to show.
     */
    private boolean isOneKeyUnload = false;
    //是否是完成卸车
    private boolean bUnloadAll = true;
    private TwoButtonDialog mBackDialog;
    /**
     * Numbers of high-value items across all tasks. A scan matching one is stopped with a notice
     * instead of being uploaded.
     */
    private List<String> mHvWaybillList;
    private View layoutHighValueBar;
    private TextView tvHighValueCount;
    private TextView tvHighValueDept;

    //====================== 生命周期 ======================

    @Override
    protected int onContentView() {
        return R.layout.act_vehicle_unload_task;
    }

    @Override
    public VehicleUnloadTaskConstract.Presenter createPresenter() {
        // Each screen gets its own presenter, which receives this activity as its view.
        return new VehicleUnloadTaskPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Views are bound here, before onRequestData fills them.
        initView();
    }

    /**
     * Binds views and wires the adapter, the slide callback and the keyboard. Keyboard entries go
     * to onHandleData with entry type "2", while camera results arrive with "1" through
     * discernSuccess.
     */
    private void initView() {

        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        lvUnloadList = findViewById(R.id.lvUnloadList);
        unlockView = findViewById(R.id.unlockView);
        tvTaskCode = findViewById(R.id.tvTaskCode);
        tvStowage = findViewById(R.id.tvStowage);
        tvStowageCode = findViewById(R.id.tvStowageCode);
        tvEmpty = findViewById(R.id.tvEmpty);
        layoutHighValueBar = findViewById(R.id.layout_hv_title);
        tvHighValueDept = findViewById(R.id.tv_hv_dept);
        tvHighValueCount = findViewById(R.id.tv_hv_count);
        baseAdapter = new VehicleUnLoadAdapter(mContext);
        lvUnloadList.setAdapter(baseAdapter);
        unlockView.setCallBack(this);
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String text) {
                onHandleData(text, "2");
            }
        });
    }

    //====================== 业务逻辑 ======================

    @Override
    protected void onRequestData() {
        super.onRequestData();

        // The screen cannot work without a task, so it closes after a toast; every later step
        // reads taskUnloadList.get(0).
        taskUnloadList = VehicleTaskCache.getTaskUnLoadList();
        if (taskUnloadList == null || taskUnloadList.isEmpty()) {
            Log.e("HandoverTag", "VehicleUnloadTaskActivity # onRequestData error: taskUnloadList date is null");
            ToastUtil.showToast(R.string.vehicle_task_unload_data_error);
            finish();
            return;
        }
        // Builds the displayed list from all cached tasks. A null result becomes an empty list so
        // later add, size and merge calls have a list to work on.
        unloadNumList = VehicleTaskUtils.getContentListByTaskList(VehicleTaskCache.getTaskUnLoadList());
        if (unloadNumList == null) {
            unloadNumList = new ArrayList<>();
        }
        // When any high-value item exists, a bar shows its count and opens the joint receive
        // screen on tap. The listener reads taskBean at click time, after it is assigned below.
        mHvWaybillList = VehicleTaskUtils.getHvContentNoListByTaskList(taskUnloadList);
        if (mHvWaybillList.size() > 0) {
            layoutHighValueBar.setVisibility(View.VISIBLE);
            tvHighValueCount.setText(Html.fromHtml(String.format(getString(R.string.high_value_joint_recv_entrance), mHvWaybillList.size())));
            tvHighValueDept.setText(
                    String.format(getString(R.string.high_value_joint_recv_dept), UserInfo.getOrgCode()));
            tvHighValueCount.setOnClickListener(view -> {
                Intent intent = new Intent(VehicleUnloadTaskActivity.this, HighValueJointRecvActivity.class);
                intent.putExtra("handoverCode", taskBean.getHandoverCode());
                startActivity(intent);

            });
        }
        VehicleTaskCache.setOpenStatus("1");
        // The first task supplies licence, times, codes and type for the whole screen.
        taskBean = taskUnloadList.get(0);
        vehicleLicense = taskBean.getVehicleLicense();
        planLeaveTime = taskBean.getPlanLeaveTime();
        isDestination = isDestination();
        // Builds the title time text. At the destination it is the vehicle end time, or empty when
        // that is 0. Elsewhere planLeaveTime is parsed as a long, and a null or non-numeric value
        // throws in Long.valueOf. The catch then leaves the text empty, so the title still shows.
        try {
            if (isDestination) {
                if (taskBean.getVehicleEndTime() != 0) {
                    planLeaveTime = String.format(mContext.getString(R.string.vehicle_end_time),
                            DateUtil.getTime(taskBean.getVehicleEndTime(), DateUtil.getDateFormat7()));
                } else {
                    planLeaveTime = "";
                }
            } else {
                planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time), DateUtil.getTime(Long.valueOf(planLeaveTime), DateUtil.getDateFormat7()));
            }
        } catch (Exception e) {
            planLeaveTime = "";
            Log.e("HandoverTag", "VehicleUnloadTaskActivity # planLeaveTime parse Time error" + e);
        }
        // D01 tasks show the destination department code. Other tasks are branch tasks, which set
        // an intercept scene and may show stowage codes.
        if (TextUtils.equals(taskBean.getTaskType(), "D01")) {
            //合流卸车任务
            isBranch = false;
            setBarTitle(R.string.vehicle_task_unload_joint_title);
            tvStowage.setVisibility(View.GONE);
            tvStowageCode.setVisibility(View.GONE);
            tvTaskCode.setVisibility(View.VISIBLE);
            tvTaskCode.setText(taskBean.getDestDeptCode());
        } else {
            //中转卸车任务
            HeaderSupplementUtils.setInterceptScene("11002");
            isBranch = true;
            // Picks one of four title forms by which of licence and time text are present. Neither
            // gives the plain branch title, and licence only adds it as a second part. Time only
            // adds it in red, and both put the licence in the title text with the time in red.
            if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
                setBarTitle(R.string.vehicle_task_unload_branch_title);
            } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title), vehicleLicense);
            } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(planLeaveTime)) {
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
            } else {
                setHandoverTitle(String.format(getString(R.string.unload_license_title), vehicleLicense), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
            }
            // Gathers omp codes from every task, skipping null tasks and null or empty code lists.
            // If they give no stowage code, the destination department code is shown instead.
            List<String> ompCodes = new ArrayList<>();
            for (int i = 0; i < taskUnloadList.size(); i++) {
                if (taskUnloadList.get(i) == null || taskUnloadList.get(i).getOmpCodes() == null || taskUnloadList.get(i).getOmpCodes().isEmpty()) {
                    continue;
                }
                ompCodes.addAll(taskUnloadList.get(i).getOmpCodes());
            }
            String stowageCodeString = VehicleTaskUtils.getStowageCodeByList(ompCodes);
            if (StringUtil.isTextEmpty(stowageCodeString)) {
                tvStowage.setVisibility(View.GONE);
                tvStowageCode.setVisibility(View.GONE);
                tvTaskCode.setVisibility(View.VISIBLE);
                tvTaskCode.setText(taskBean.getDestDeptCode());
            } else {
                tvStowage.setVisibility(View.VISIBLE);
                tvStowageCode.setVisibility(View.VISIBLE);
                tvStowageCode.setText(stowageCodeString);
                tvTaskCode.setVisibility(View.GONE);
            }

        }
        // Branch tasks get the one-key entry only when the switch check returns false. Joint tasks
        // always get it, and its tap first queries counts with type "2" so the confirm dialog can
        // list problem items.
        if (isBranch) {
            rightTitleTextShow();
        } else {
            setRightText(UiUtils.getString(R.string.vehicle_task_unload_right_title), UiUtils.getColor(R.color.Color_P), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before the query so its result opens the one-key dialog rather than the
                    // summary dialog.
                    isOneKeyUnload = true;
                    showLoadingDialog(getString(R.string.vehicle_task_complete));
                    getPresenter().onQueryTaskCount(taskUnloadList, "2");
                }
            });
        }
        baseAdapter.updateUnloadType(isBranch);
        // The adapter is told the task type before it gets the list it will draw.
        baseAdapter.replaceList(unloadNumList);
        // Counts and slide state start from the initial list.
        refreshCountUi(unloadNumList);
        // Marks when the screen loaded; each unload gather record sends it as start_time.
        startTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        if (isDestination) {
            locationStatus = "3";
        } else {
            locationStatus = "1";
        }
    }

    /**
     * Finds the largest index among the cached route nodes, starting from 0, and compares it to
     * the task's destination index. Example: nodes with indices 1, 2 and 4 give 4, so a task with
     * destination index 4 is at the destination. With no nodes the value stays 0.
     */
    private boolean isDestination() {
        int currentIndex = 0;
        List<DDSRouteNodeRes> ddsRouteNodes = BtLockExtCache.ddsRouteNodes;
        if (ddsRouteNodes != null && !ddsRouteNodes.isEmpty()) {
            for (DDSRouteNodeRes routeNode : ddsRouteNodes) {
                int index = routeNode.getIndex();
                if (index > currentIndex) {
                    currentIndex = index;
                }
            }
        }
        return currentIndex == taskBean.getDestDeptIndex();
    }

    /**
     * 设置标题栏右侧一键卸车入口
     */
    private void rightTitleTextShow() {
        // The entry is added only when the one-key switch returns false. Its tap goes straight to
        // the confirm dialog with a null map, so the general message shows and no count query is
        // made.
        if (!CheckOpenUtils.getInstance().getOneKeyHandOverSwitch()) {
            setRightText(UiUtils.getString(R.string.vehicle_task_unload_right_title), UiUtils.getColor(R.color.Color_P), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOneKeyUnLoad(null);
                }
            });
        }
    }

    private void showBoxProcessDialog() {
        // Returns while the dialog is open so repeated calls do not stack dialogs; onHandleData
        // also dismisses it when a new scan arrives.
        if (boxProcessDialog != null && boxProcessDialog.isShowing()) {
            return;
        }
        boxProcessDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                // Only the confirm button (view id 1) opens the box unload screen; the other
                // button just closes the dialog.
                if (viewId == 1) {
                    // 箱笼卸车
                    gotoCustomerBoxActivity();
                }
            }
        }, getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title), getString(R.string.handover_box_unload_do));
    }

    /**
     * Shows a pop-up under the right icon offering one-key unload and box unload. Its width is one
     * third of the screen, and its x offset is half the screen minus half that width. Example: on
     * a 1080 px wide screen the width is 360 and the offset is 540 minus 180, which is 360.
     */
    private void showRightTitleList() {
        ImageView imageView = getRightIcon();
        View contentView = View.inflate(this, R.layout.pop_handover_porcess_list, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        PopupWindow mPopHandoverProcess = new PopupWindow(contentView, dm.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvPopUnload = contentView.findViewById(R.id.tv_pop_unload);
        tvPopUnload.setText(getString(R.string.vehicle_task_unload_right_title));
        // Once any item has been counted, bUnloadAll is false. The one-key row then shows in
        // another colour, and tapping it only closes the pop-up.
        if (!bUnloadAll) {
            tvPopUnload.setTextColor(UiUtils.getColor(R.color.Color_L));
        }
        TextView tvPopBox = contentView.findViewById(R.id.tv_pop_box);
        tvPopBox.setText(getString(R.string.handover_box_unload));
        mPopHandoverProcess.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopHandoverProcess.setOutsideTouchable(true);
        mPopHandoverProcess.setTouchable(true);
        // Dims the window while the pop-up is open; the dismiss listener sets alpha back to 1.
        backgroundAlpha(0.7f);
        mPopHandoverProcess.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {  //popWindow消失监听方法
                backgroundAlpha(1f);
            }
        });
        int xoffInDp = (dm.widthPixels / 2) - (mPopHandoverProcess.getWidth() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopHandoverProcess.showAsDropDown(imageView, xoffInDp, 0, 8);
        } else {
            mPopHandoverProcess.showAsDropDown(imageView, xoffInDp, 0);
        }
        tvPopUnload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopHandoverProcess.dismiss();
                if (!bUnloadAll) {
                    return;
                }
                onOneKeyUnLoad(null);
            }
        });
        tvPopBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopHandoverProcess.dismiss();
                showBoxProcessDialog();
            }
        });
    }

    /**
     * 设置窗口的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window, from 0 (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;     //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void gotoCustomerBoxActivity() {
        // Passes the task and the current list to the box screen; request code 10 is the one
        // onActivityResult checks.
        Intent intent = new Intent(VehicleUnloadTaskActivity.this, CustomerBoxProcessActivity.class);
        intent.putExtra("unloadVehicleBoxType", "DDS");
        intent.putExtra("DDSTaskBean", taskBean);
        intent.putExtra("unloadNumberList", (Serializable) unloadNumList);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the box screen's OK result is handled. The returned task replaces taskBean. Its
        // items are merged into the list held so far, and container fields are copied onto them.
        // The list returned in the intent then replaces unloadNumList for display and counts.
        if (resultCode == RESULT_OK && requestCode == 10) {
            VehicleTaskBean updateTask = (VehicleTaskBean) data.getSerializableExtra("DDSTaskBean");
            taskBean = updateTask;
            getContentListByTaskList();
            updateUnloadNumList();
            unloadNumList = (List<ContentInfo>) data.getSerializableExtra("unloadNumberList");
            baseAdapter.replaceList(unloadNumList);
            lvUnloadList.smoothScrollToPosition(0);
            baseAdapter.notifyDataSetChanged();
            refreshCountUi(unloadNumList);
        }
    }

    /**
     * Copies container type and number from the task's waybill-container records onto list items
     * whose content number matches the waybill number; when several records match, the last one
     * wins.
     */
    private void updateUnloadNumList() {
        if (unloadNumList == null || unloadNumList.isEmpty()) {
            return;
        }
        for (ContentInfo item : unloadNumList) {
            if (taskBean.getTaskWaybillContainerInfoList() == null || taskBean.getTaskWaybillContainerInfoList().isEmpty()) {
                continue;
            }
            for (TaskWaybillContainerInfoBean waybillContainerInfo : taskBean.getTaskWaybillContainerInfoList()) {
                if (waybillContainerInfo.getWaybillNo().equals(item.getContentNo())) {
                    item.setContainerType(waybillContainerInfo.getContainerType());
                    item.setContainerNo(waybillContainerInfo.getContainerNo());
                }
            }
        }
    }

    /**
     * Merges taskBean's items into unloadNumList. Items with pkgBizFlag "1" or "2" go to the end.
     * Others are inserted at a running index from the top, so they keep their own order ahead of
     * earlier items. Example: task items A, B (flag 1) and C into an empty list give A, C, B.
     * Items already on the list are matched by content number and only get container, current type
     * and status updated.
     */
    private void getContentListByTaskList() {

        if (taskBean.getNumBeanList() == null || taskBean.getNumBeanList().isEmpty()) {
            return;
        }
        if (unloadNumList.isEmpty()) {
            int index = 0;
            for (ContentInfo item : taskBean.getNumBeanList()) {
                ContentInfo contentInfo = getContentInfo(item);
                if (TextUtils.equals(item.getPkgBizFlag(), "2") || TextUtils.equals(item.getPkgBizFlag(), "1")) {//合包运单追加到列表末尾
                    unloadNumList.add(contentInfo);
                } else {
                    unloadNumList.add(index, contentInfo);
                    index++;
                }
            }
        } else {
            int index = 0;
            for (ContentInfo item : taskBean.getNumBeanList()) {
                boolean isExist = false;
                for (int i = 0; i < unloadNumList.size(); i++) {
                    ContentInfo info = unloadNumList.get(i);
                    if (item.getContentNo().equals(info.getContentNo())) {
                        info.setContainerType(item.getContainerType());
                        info.setContainerNo(item.getContainerNo());
                        info.setCurrentType(item.getCurrentType());
                        info.setContentStatus(item.getContentStatus());
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    ContentInfo contentInfo = getContentInfo(item);
                    if (TextUtils.equals(item.getPkgBizFlag(), "2") || TextUtils.equals(item.getPkgBizFlag(), "1")) {//合包运单追加到列表末尾
                        unloadNumList.add(contentInfo);
                    } else {
                        unloadNumList.add(index, contentInfo);
                        index++;
                    }
                }
            }
        }
    }

    /**
     * Makes a new ContentInfo from the seven copied fields, so the displayed list does not hold
     * the task list's own objects.
     */
    private ContentInfo getContentInfo(ContentInfo item) {
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(item.getContentNo());
        contentInfo.setContentType(item.getContentType());
        contentInfo.setContentStatus(item.getContentStatus());
        contentInfo.setCurrentType(item.getCurrentType());
        contentInfo.setPkgBizFlag(item.getPkgBizFlag());
        contentInfo.setContainerType(item.getContainerType());
        contentInfo.setContainerNo(item.getContainerNo());
        return contentInfo;
    }

    @Override
    protected void discernSuccess(String qrcode) {
        // Camera results use entry type "1".
        onHandleData(qrcode, "1");
    }

    @Override
    protected void discernFailure(int ErrorCode) {

    }


    @Override
    protected void onResume() {
        // Re-applies the branch intercept scene set in onRequestData each time the screen returns
        // to the foreground. Joint tasks leave it alone.
        super.onResume();
        if (isBranch) {
            HeaderSupplementUtils.setInterceptScene("11002");
        }
    }

    /**
     * 一键卸车
     */
    private void onOneKeyUnLoad(Map<String, Integer> map) {
        String msg;
        // The general message is used for branch tasks, for a null map, or when all three counts
        // are zero. Otherwise only the non-zero counts are joined between the fixed start and end
        // texts. Example: "2"=1, "1"=3, "5"=0 gives start, then the abnormal part with 1, then the
        // not-50 part with 3, then end.
        if (isBranch || map == null || (map.get("2") == 0 && map.get("1") == 0 && map.get("5") == 0)) {
            msg = getString(R.string.vehicle_task_one_key_unload_dialog_content);
        } else {
            //前后两段是固定文字，中间拼接异常、未50%扫描、高价值未扫的数量
            String contentStr = "";
            if (map.get("2") > 0) {
                contentStr += String.format(getString(R.string.vehicle_task_one_key_unload_content_with_abnormal), "" + String.valueOf(map.get("2")));
            }
            if (map.get("1") > 0) {
                contentStr += String.format(getString(R.string.vehicle_task_one_key_unload_content_with_not_50), "" + String.valueOf(map.get("1")));
            }
            if (map.get("5") > 0) {
                contentStr += String.format(getString(R.string.vehicle_task_one_key_unload_content_with_hv_not_scan), "" + String.valueOf(map.get("5")));
            }
            msg = getString(R.string.vehicle_task_one_key_unload_content_start) + contentStr + getString(R.string.vehicle_task_one_key_unload_content_end);
        }

        // Nothing is sent unless view id 1 is pressed. The presenter then gets all tasks, and the
        // gather record reads the normal bag and waybill count texts from VehicleTaskUtils, which
        // getNormalExpressCount works out just before.
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                if (viewId == 1) {
                    getPresenter().onOneKeyUnLoadTask(taskUnloadList);
                    //统计正常包数与运单数
                    VehicleTaskUtils.getNormalExpressCount(taskBean);
                    HandoverGatherUtils.getInstance().onDdsUnLoadTaskAkeyConfirm(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                            HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), "",
                            taskBean.getVehicleCode(), VehicleTaskUtils.normalBagCountStr, VehicleTaskUtils.normalWaybillCountStr);
                }
            }
        }, getString(R.string.vehicle_task_un_load_dialog_title), msg);
    }

    /**
     * 界面刷新 计数显示 滑动按钮可用
     */
    private void refreshCountUi(List<ContentInfo> infoList) {
        // A null or empty list hides the list view and shows the empty text instead.
        if (infoList == null || infoList.isEmpty()) {
            lvUnloadList.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            lvUnloadList.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
        // With nothing counted, the slide bar is off and the right title entry visible. Once one
        // item counts, the slide bar turns on, the entry hides, and bUnloadAll becomes false; no
        // code here sets it back to true. Example: 3 of 10 counted gives slide text built from "3"
        // and "10".
        alreadyCount = VehicleTaskUtils.getAlreadyCount(infoList);
        count = (infoList == null) ? 0 : infoList.size();
        if (alreadyCount == 0) {
            unlockView.setSlidEnable(false);
            setRightVisibility(View.VISIBLE);
        } else {
            bUnloadAll = false;
            unlockView.setSlidEnable(true);
            setRightVisibility(View.GONE);
        }
        unlockView.setSlidText(String.format(getString(R.string.handover_activity_text_number), String.valueOf(alreadyCount), String.valueOf(count)));
    }

    /**
     * Handles one scanned or typed code. It drops repeats flagged by RepeatScanUtils and any input
     * while a scan is in flight, then closes the box and delete dialogs. Finally it checks the
     * parsed number and routes it by whether it is on the list and by its status.
     */
    private void onHandleData(String qrcode, String enterType) {
        if (RepeatScanUtils.isRepeatScan(qrcode) || isScaning) {
            return;
        }
        if (boxProcessDialog != null && boxProcessDialog.isShowing()) {
            boxProcessDialog.dismiss();
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        // Set before any branch below. Every exit must clear it, either right here, in a dialog
        // click, or in a presenter callback.
        isScaning = true;
        String expressNo = WayBillUtils.parseWayBill(qrcode).getWaybill();
        // 判断扫描号码的合法
        if (!WayBillUtils.isPackageNo(expressNo) && !WayBillUtils.isWaybillNo(expressNo) && !WayBillUtils.isColdMaterialsNO(expressNo)) {
            // Anything that is not a package, waybill or cold material number is rejected with an
            // error sound, and the gate reopens.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_task_scan_data_error);
            isScaning = false;
            return;
        }
        // Stored for the later callbacks and gather records that report how the number was
        // entered.
        this.enterType = enterType;
        // A negative index means the number is not on the list; the gather record for the input is
        // sent before either branch.
        int index = VehicleTaskUtils.isExistByNumberList(unloadNumList, expressNo);
        HandoverGatherUtils.getInstance().onDdsInputUnLoadTask(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), HandoverGatherUtils.getDdsCodeType(expressNo),
                this.enterType, taskBean.getVehicleCode(), HandoverGatherUtils.getExpressNo(expressNo, "1"), HandoverGatherUtils.getExpressNo(expressNo, "2"));
        if (index < 0) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // A high-value number is stopped with a notice. The gate stays closed until its button
            // is pressed.
            if (mHvWaybillList.contains(expressNo)) {
                mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int viewId, Dialog dialog) {
                        isScaning = false;
                    }
                }, "", getString(R.string.dlg_high_value_intercept_content), true, UiUtils.getString(R.string.login_device_btn_i_see));
                return;
            }
            // Otherwise the operator is asked whether to add the unlisted number. Yes uploads it
            // against the first task and leaves the gate closed until the presenter answers, while
            // No reopens it. Both choices send a gather result.
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int viewId, Dialog dialog) {
                    if (viewId == 1) {
                        addUnLoadNumberList(taskUnloadList.get(0), expressNo);
                        HandoverGatherUtils.getInstance().onDdsInputUnLoadTaskResult(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                                HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), HandoverGatherUtils.getDdsCodeType(expressNo), VehicleUnloadTaskActivity.this.enterType,
                                taskBean.getVehicleCode(), HandoverGatherUtils.getExpressNo(expressNo, "1"), HandoverGatherUtils.getExpressNo(expressNo, "2"),
                                "1", "2", "0", "1");
                    } else {
                        isScaning = false;
                        HandoverGatherUtils.getInstance().onDdsInputUnLoadTaskResult(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                                HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), HandoverGatherUtils.getDdsCodeType(expressNo), VehicleUnloadTaskActivity.this.enterType,
                                taskBean.getVehicleCode(), HandoverGatherUtils.getExpressNo(expressNo, "1"), HandoverGatherUtils.getExpressNo(expressNo, "2"),
                                "0", "2", "0", "0");
                    }
                }
            }, getString(R.string.vehicle_task_un_load_dialog_title), getString(R.string.vehicle_task_un_load_dialog_content));
        } else {
            // Status "0" items are still to be unloaded. A high-value one is stopped as above, and
            // any other is uploaded against the task that holds the number.
            if (TextUtils.equals(unloadNumList.get(index).getContentStatus(), "0")) {
                if (mHvWaybillList.contains(expressNo)) {
                    mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int viewId, Dialog dialog) {
                            isScaning = false;
                        }
                    }, "", getString(R.string.dlg_high_value_intercept_content), true, UiUtils.getString(R.string.login_device_btn_i_see));
                    return;
                }
                addUnLoadNumberList(VehicleTaskUtils.getVehicleTaskByExpress(taskUnloadList, expressNo), expressNo);
            } else {
                // Any other status means the number was already scanned. A repeat sound plays, the
                // item is marked current and scrolled to, and the gate reopens. The delete dialog
                // is then offered for that row.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                VehicleTaskUtils.getUpdateUnLoadCurrent(unloadNumList, index);
                baseAdapter.replaceList(unloadNumList);
                lvUnloadList.smoothScrollToPosition(index);
                baseAdapter.notifyDataSetChanged();
                isScaning = false;
                HandoverGatherUtils.getInstance().onDdsInputUnLoadTaskResult(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                        HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), HandoverGatherUtils.getDdsCodeType(expressNo), this.enterType,
                        taskBean.getVehicleCode(), HandoverGatherUtils.getExpressNo(expressNo, "1"), HandoverGatherUtils.getExpressNo(expressNo, "2"), "0", "1", "", "");
                showDeleteDialog(index);
            }
        }
    }

    /**
     * Branch tasks send package numbers through the build bag lookup and waybill numbers through
     * the release query. Other numbers go straight to the task update, and joint tasks always
     * update directly. The gate stays closed until a presenter callback.
     */
    private void addUnLoadNumberList(VehicleTaskBean vehicleTaskBean, String expressNo) {
        if (isBranch) {
            if (WayBillUtils.isPackageNo(expressNo)) {
                getPresenter().getBuildBagInfo(vehicleTaskBean, expressNo, VehicleTaskUtils.getUpdateUnloadContentInfoList(unloadNumList, expressNo));
            } else if (WayBillUtils.isWaybillNo(expressNo)) {
                getPresenter().onQueryWaybillRls(vehicleTaskBean, expressNo, "");
            } else {
                getPresenter().onUpdateUnLoadTask(vehicleTaskBean, VehicleTaskUtils.getUpdateUnloadContentInfoList(unloadNumList, expressNo));
            }
        } else {
            getPresenter().onUpdateUnLoadTask(vehicleTaskBean, VehicleTaskUtils.getUpdateUnloadContentInfoList(unloadNumList, expressNo));
        }
    }

    @Override
    public void setScanType(boolean isScanning) {
        // Lets the presenter open or close the scan gate from its own paths.
        this.isScaning = isScanning;
    }

    @Override
    public void onQueryWaybillResult(RlsWaybillBean rlsWaybillBean, VehicleTaskBean vehicleTaskBean, String expressNo) {
        // A failed release query reopens the gate and shows the server message. On success the
        // task update runs for the same number with the same task.
        if (!rlsWaybillBean.isSuccess) {
            isScaning = false;
            ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
        } else {
            getPresenter().onUpdateUnLoadTask(vehicleTaskBean, VehicleTaskUtils.getUpdateUnloadContentInfoList(unloadNumList, expressNo));
        }
    }

    @Override
    public void onOneKeyUnloadTaskResult(HandoverFinishedResBean obj, boolean success, String errorCode, String errorMessage) {
        if (success) {
            // The three result lists are saved to the cache, each replaced by an empty list when
            // missing, so values from an earlier run are overwritten.
            if (obj != null && obj.getDisAssemblyBagNoList() != null && !obj.getDisAssemblyBagNoList().isEmpty()) {
                VehicleTaskCache.setNotUnpackList(obj.getDisAssemblyBagNoList());
            } else {
                VehicleTaskCache.setNotUnpackList(new ArrayList<>());
            }
            if (obj != null && obj.getAbnormalWaybills() != null && !obj.getAbnormalWaybills().isEmpty()) {
                VehicleTaskCache.setAbnormalList(obj.getAbnormalWaybills());
            } else {
                VehicleTaskCache.setAbnormalList(new ArrayList<>());
            }
            if (obj != null && obj.getNo50Waybills() != null && !obj.getNo50Waybills().isEmpty()) {
                VehicleTaskCache.setNot50List(obj.getNo50Waybills());
            } else {
                VehicleTaskCache.setNot50List(new ArrayList<>());
            }
            // The success screen gets type and licence from the first task, the title time text
            // built in onRequestData, and the destination flag.
            Intent intent = new Intent(mContext, VehicleUnloadTaskSuccessActivity.class);
            intent.putExtra("taskType", taskUnloadList.get(0).getTaskType());
            intent.putExtra("vehicleLicense", taskUnloadList.get(0).getVehicleLicense());
            intent.putExtra("planLeaveTime", planLeaveTime);
            intent.putExtra("isDestination", isDestination);
            startActivity(intent);
            HandoverGatherUtils.getInstance().onDdsUnLoadTaskAkeyConfirmResult(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                    HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), "",
                    taskBean.getVehicleCode(), VehicleTaskUtils.normalBagCountStr, VehicleTaskUtils.normalWaybillCountStr, "1", "", "");
            gatherDdsUnload("1", "1", "");
        } else {
            // The unload gather record is sent first, with all_download "1" and result "0". For
            // that error code the task-finished dialog replaces the one-key result record and the
            // toast.
            gatherDdsUnload("1", "0", errorCode);
            if (TextUtils.equals(errorCode, "30509007")) {
                showTaskIsFinish();
                return;
            }
            HandoverGatherUtils.getInstance().onDdsUnLoadTaskAkeyConfirmResult(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                    HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), "",
                    taskBean.getVehicleCode(), VehicleTaskUtils.normalBagCountStr, VehicleTaskUtils.normalWaybillCountStr, "0", "2", errorCode);
            ToastUtil.showToast(errorMessage);
        }
    }

    /**
     * Shows a modal dialog. Its button goes to the region list when a joint code is set, otherwise
     * to the scan screen by intent action, and then closes this screen.
     */
    private void showTaskIsFinish() {
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
                    // 多区域跳到区域列表页
                    startActivity(RegionHandoverScanActivity.class);
                } else {
                    Intent intent = new Intent("com.sf.leafnet.handover.view.HandoverScanActivity");
                    startActivity(intent);
                }

                finish();
            }
        }, getString(R.string.vehicle_task_un_load_dialog_title), getString(R.string.handover_task_is_finish), true);
    }

    @Override
    public void onAchieveUnLoadTaskResult(HandoverFinishedResBean obj, boolean success, String errorCode, String
            errorMessage) {
        // Loading and the slide bar are reset on both outcomes, so the operator can slide again
        // after a failure.
        hideLoadingDialog();
        unlockView.resetView();
        if (success) {
            if (obj != null && obj.getDisAssemblyBagNoList() != null && !obj.getDisAssemblyBagNoList().isEmpty()) {
                VehicleTaskCache.setNotUnpackList(obj.getDisAssemblyBagNoList());
            } else {
                VehicleTaskCache.setNotUnpackList(new ArrayList<>());
            }
            if (obj != null && obj.getAbnormalWaybills() != null && !obj.getAbnormalWaybills().isEmpty()) {
                VehicleTaskCache.setAbnormalList(obj.getAbnormalWaybills());
            } else {
                VehicleTaskCache.setAbnormalList(new ArrayList<>());
            }
            if (obj != null && obj.getNo50Waybills() != null && !obj.getNo50Waybills().isEmpty()) {
                VehicleTaskCache.setNot50List(obj.getNo50Waybills());
            } else {
                VehicleTaskCache.setNot50List(new ArrayList<>());
            }
            Intent intent = new Intent(mContext, VehicleUnloadTaskSuccessActivity.class);
            intent.putExtra("taskType", taskUnloadList.get(0).getTaskType());
            intent.putExtra("vehicleLicense", taskUnloadList.get(0).getVehicleLicense());
            intent.putExtra("planLeaveTime", planLeaveTime);
            intent.putExtra("isDestination", isDestination);
            startActivity(intent);
            // The miss flag is "2" when the miss count text is "0" and "1" otherwise; the counts
            // come from VehicleTaskUtils static fields.
            HandoverGatherUtils.getInstance().onDdsUnLoadTaskConfirmResult(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                    HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), taskBean.getVehicleCode(), "",
                    TextUtils.equals(VehicleTaskUtils.missCountStr, "0") ? "2" : "1", VehicleTaskUtils.normalBagCountStr, VehicleTaskUtils.normalWaybillCountStr
                    , VehicleTaskUtils.missCountStr, "1", "", "");
            // all_download "0" marks completion by the slide bar, as opposed to "1" for one-key.
            gatherDdsUnload("0", "1", "");
        } else {
            // Unlike the one-key path, the confirm result record is sent before the error code
            // check, so it is sent even when the task-finished dialog follows.
            HandoverGatherUtils.getInstance().onDdsUnLoadTaskConfirmResult(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                    HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), taskBean.getVehicleCode(), "",
                    TextUtils.equals(VehicleTaskUtils.missCountStr, "0") ? "2" : "1", VehicleTaskUtils.normalBagCountStr, VehicleTaskUtils.normalWaybillCountStr
                    , VehicleTaskUtils.missCountStr, "0", "2", errorCode);
            gatherDdsUnload("0", "0", errorCode);
            if (TextUtils.equals(errorCode, "30509007")) {
                showTaskIsFinish();
                return;
            }
            ToastUtil.showToast(errorMessage);
        }
    }

    @Override
    public void onUpdateUnLoadTaskResult(UpdateTaskResultBean obj, boolean success, String errorCode, String
            errorMessage, List<ContentInfo> infoList) {
        if (success) {
            Log.i("HandoverTag", "onUpdateUnLoadTaskResult success");
            // A destination department other than the user's org gives an error sound and a toast
            // with the first number. The item is still passed on to the intercept check.
            if (StringUtil.isNotBlank(obj.getDestDeptCode()) && !TextUtils.equals(obj.getDestDeptCode(), UserInfo.getOrgCode())) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(String.format(getString(R.string.handover_unload_task_bag_on_not_hurt), infoList.get(0).getContentNo()));
            }
            onInterceptJudge(obj, infoList);
        } else {
            // On failure the gate reopens and a gather result with "0" is sent before the error
            // code check.
            isScaning = false;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            Log.e("HandoverTag", "onUpdateUnLoadTaskResult error");
            HandoverGatherUtils.getInstance().onDdsInputUnLoadTaskResult(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                    HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), HandoverGatherUtils.getDdsCodeType(infoList.get(0).getContentNo()), enterType,
                    taskBean.getVehicleCode(), HandoverGatherUtils.getExpressNo(infoList.get(0).getContentNo(), "1"),
                    HandoverGatherUtils.getExpressNo(infoList.get(0).getContentNo(), "2"), "0", "1", "", "");
            if (TextUtils.equals(errorCode, "30509007")) {
                showTaskIsFinish();
                return;
            }
            ToastUtil.showToast(R.string.vehicle_task_upload_each_ticket_error);
        }
    }

    /**
     * 拦截判断
     */
    private void onInterceptJudge(UpdateTaskResultBean obj, List<ContentInfo> infoList) {
        //待卸扫描处存在拦截数据返回则弹框拦截
        if (obj.getWantedType() == 1 || obj.getWantedType() == 2) {
            // Wanted type 1 or 2 shows the server's intercept text. The button with view id 1 adds
            // the item anyway. The other removes it through the presenter with position -1 and
            // records the result. The gate reopens after either choice.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int viewId, Dialog dialog) {
                    if (viewId == 1) {
                        onAddExpressToList(infoList);
                    } else {
                        onInterceptExpressToList(infoList);
                        HandoverGatherUtils.getInstance().onDdsInputUnLoadTaskResult(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                                HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), HandoverGatherUtils.getDdsCodeType(infoList.get(0).getContentNo()), enterType,
                                taskBean.getVehicleCode(), HandoverGatherUtils.getExpressNo(infoList.get(0).getContentNo(), "1"),
                                HandoverGatherUtils.getExpressNo(infoList.get(0).getContentNo(), "2"), "0", "1", "", "");
                    }
                    isScaning = false;
                }
            }, getString(R.string.handover_intercept_title), obj.getInterceptInfo().getInterceptContent(), false, getString(R.string.handover_intercept_right), getString(R.string.handover_intercept_left));
        } else {
            // With no intercept, the item is added and the gate reopens.
            onAddExpressToList(infoList);
            isScaning = false;
        }
    }

    private void onAddExpressToList(List<ContentInfo> infoList) {
        // The utility returns the updated list, which replaces the field. The view scrolls to the
        // scanned number's position and the counts refresh, so the slide bar may turn on here.
        unloadNumList = VehicleTaskUtils.getUnLoadNumBeanListByScanExpressNo(unloadNumList, infoList.get(0));
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        baseAdapter.replaceList(unloadNumList);
        lvUnloadList.smoothScrollToPosition(VehicleTaskUtils.getPositionByUnLoadNumBeanList(unloadNumList, infoList.get(0).getContentNo()));
        baseAdapter.notifyDataSetChanged();
        refreshCountUi(unloadNumList);
        HandoverGatherUtils.getInstance().onDdsInputUnLoadTaskResult(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), HandoverGatherUtils.getDdsCodeType(infoList.get(0).getContentNo()), enterType,
                taskBean.getVehicleCode(), HandoverGatherUtils.getExpressNo(infoList.get(0).getContentNo(), "1"),
                HandoverGatherUtils.getExpressNo(infoList.get(0).getContentNo(), "2"), "1", "", "", "");
    }

    private void onInterceptExpressToList(List<ContentInfo> infoList) {
        // Position -1 tells onDeleteTaskUnloadResult to skip the list update, so the displayed
        // list is left as it is.
        getPresenter().onDeleteTaskUnloadListByExpress(infoList.get(0), -1);
    }

    /**
     * 弹框确认删除单次重复扫描
     */
    private void showDeleteDialog(int position) {
        // The row comes from the adapter, which was just given unloadNumList, so position refers
        // to that list.
        ContentInfo contentInfo = (ContentInfo) baseAdapter.getItem(position);
        if (contentInfo == null) {
            return;
        }
        //未卸状态的单号无需删除
        if (TextUtils.equals(contentInfo.getContentStatus(), "0")) {
            return;
        }
        String contentStr;
        // Content type "1" uses the bag number label; any other type uses the waybill label.
        if (TextUtils.equals(contentInfo.getContentType(), "1")) {
            contentStr = String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_bag_no), contentInfo.getContentNo());
        } else {
            contentStr = String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_waybill_no), contentInfo.getContentNo());
        }
        // The error sound plays even when a delete dialog is already open and no new one is made.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        } else {
            mDeleteDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int viewId, Dialog dialog) {
                    if (viewId == 1) {
                        // Only the confirm button asks the presenter to delete; the position is
                        // passed through so the result can update the same row.
                        getPresenter().onDeleteTaskUnloadListByExpress(contentInfo, position);
                    }
                }
            }, UiUtils.getString(R.string.vehicle_task_delete_express_dialog_title), contentStr);
        }
    }

    @Override
    public void onDeleteTaskUnloadResult(boolean success, String errorCode, String errorMessage, int position) {
        // Negative positions come from the intercept path and need no list change.
        if (position < 0) {
            return;
        }
        if (!success) {
            ToastUtil.showToast(R.string.vehicle_task_delete_express_ticket_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            // The task's own list is updated first, while the row at position still exists. Extra
            // items with status "2" are removed from both lists. Others go back to status "0", so
            // a later scan uploads them again.
            updateTaskListForDeleteSuccess(unloadNumList.get(position).getContentNo());
            if (TextUtils.equals(unloadNumList.get(position).getContentStatus(), "2")) {
                unloadNumList.remove(position);
            } else {
                unloadNumList.get(position).setContentStatus("0");
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            // The adapter gets the changed list, and counts refresh, which may turn the slide bar
            // off again.
            baseAdapter.replaceList(unloadNumList);
            refreshCountUi(unloadNumList);
        }
    }

    /**
     * Finds the first task item with the same content number and applies the same rule: status "2"
     * removes it, and any other status resets it to "0". No match leaves the task list unchanged.
     */
    private void updateTaskListForDeleteSuccess(String contentNo) {
        int index = -1;
        for (int i = 0; i < taskBean.getNumBeanList().size(); i++) {
            if (taskBean.getNumBeanList().get(i).getContentNo().equals(contentNo)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            if (TextUtils.equals(taskBean.getNumBeanList().get(index).getContentStatus(), "2")) {
                taskBean.getNumBeanList().remove(index);
            } else {
                taskBean.getNumBeanList().get(index).setContentStatus("0");
            }
        }
    }


    @Override
    public void onQueryTaskCountResult(List<QueryContentCountAppRes> obj, boolean success, String
            errorCode, String errorMessage) {
        hideLoadingDialog();
        // Joint one-key runs get the confirm dialog built from the returned counts. Slide
        // completion, for either task type, gets the summary dialog.
        if (success) {
            if (isOneKeyUnload && !isBranch) {
                onOneKeyUnLoad(VehicleTaskUtils.getOnekeyAchieveDialogContent(obj));
            } else {
                final ExhibitionDialog dialog = new ExhibitionDialog(mContext);
                dialog.show();
                dialog.setListViewData(VehicleTaskUtils.getVehicleAchieveDialogContent(obj));
                dialog.setOnExhibitionListener(new ExhibitionDialog.OnExhibitionListener() {

                    @Override
                    public void onLiftButtonClick() {
                        // Cancelling resets the slide bar so it can be slid again.
                        unlockView.resetView();
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick() {
                        // Confirming submits all tasks with the current list under a loading
                        // dialog and records the confirm; the outcome arrives in
                        // onAchieveUnLoadTaskResult.
                        dialog.dismiss();
                        showLoadingDialog();
                        getPresenter().onAchieveUnLoadTask(taskUnloadList, unloadNumList);
                        HandoverGatherUtils.getInstance().onDdsUnLoadTaskConfirm(taskBean.getTaskCode(), taskBean.getHandoverCode(),
                                HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), taskBean.getVehicleCode(), "",
                                TextUtils.equals(VehicleTaskUtils.missCountStr, "0") ? "2" : "1", VehicleTaskUtils.normalBagCountStr, VehicleTaskUtils.normalWaybillCountStr
                                , VehicleTaskUtils.missCountStr);
                    }
                });
            }
        } else {
            // On failure the slide bar is reset and the server message shown.
            unlockView.resetView();
            ToastUtil.showToast(errorMessage);
        }
    }

    @Override
    protected void setBackListener() {
        // Back always asks for confirmation before leaving.
        onBackDialog();
    }

    private void onBackDialog() {
        // A new dialog is made only when none is open. Confirming records a back event, with "13"
        // for D01 tasks and "11" for others, and closes the screen.
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int viewId, Dialog dialog) {
                    if (viewId == 1) {
                        String officialName = TextUtils.equals(taskBean.getTaskType(), "D01")
                                ? "13"
                                : "11";
                        HandoverGatherUtils.getInstance().onHandoverTaskOnBack(officialName, taskBean.getVehicleCode(), "");
                        finish();
                    }
                }
            }, getString(R.string.handover_dialog_repeat_confirm));
        }

    }

    @Override
    public void onUnlocked() {
        // Sliding to the end starts completion. The one-key flag is cleared so the count result
        // shows the summary dialog, and the count query uses type "1".
        isOneKeyUnload = false;
        showLoadingDialog(getString(R.string.vehicle_task_complete));
        getPresenter().onQueryTaskCount(taskUnloadList, "1");
    }

    //获取漏扫包裹个数
    private int getMissPakageNum() {
        // Counts task items still at status "0"; a null list gives 0.
        int missCount = 0;
        if (taskBean.getNumBeanList() != null) {

            for (ContentInfo content : taskBean.getNumBeanList()) {
                if ("0".equals(content.getContentStatus())) {
                    missCount++;
                }
            }
        }
        return missCount;
    }

    //获取多卸包数
    private int getAdditionPakageNum() {
        // Counts task items at status "2", which are the items removed outright on delete; a null
        // list gives 0.
        int additionCount = 0;
        if (taskBean.getNumBeanList() != null) {

            for (ContentInfo content : taskBean.getNumBeanList()) {
                if ("2".equals(content.getContentStatus())) {
                    additionCount++;
                }
            }
        }
        return additionCount;
    }

    /**
     * Builds one unload gather record from taskBean: total, missed and extra item counts, the
     * location status, and whether it was a one-key run. It also holds the outcome, the error
     * code, and the time span from screen load to now.
     */
    private void gatherDdsUnload(String allDownload, String result, String errorCode) {
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setCar_label(taskBean.getVehicleCode());
        gatherInfo.setDemand_id("");
        gatherInfo.setTask_id("");
        // The total is the size of the task's item list, while the missed and extra counts come
        // from the two counting helpers above.
        gatherInfo.setPackage_num(String.valueOf(taskBean.getNumBeanList().size()));
        gatherInfo.setMiss_package(String.valueOf(getMissPakageNum()));
        gatherInfo.setAdditional_package(String.valueOf(getAdditionPakageNum()));
        gatherInfo.setLocation_status(locationStatus);
        gatherInfo.setAll_download(allDownload);
        gatherInfo.setResult(result);
        gatherInfo.setError_code(errorCode);
        gatherInfo.setStart_time(startTime);
        gatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        HandoverGatherUtils.getInstance().onHandoverVehicleUnload(gatherInfo);
    }
}
