package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.leafnet.handover.util.CageVehicleLoadDialog;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提前装车,按具体的卡装车
 */
public class AlLoadVehicleActivity extends BaseScanActivity<RfAlLoadVehicleContract.View,RfAlLoadVehicleContract.Presenter> implements RfAlLoadVehicleContract.View, View.OnClickListener {

    // ----------------- 布局元素 -----------------
    private RelativeLayout rlStowage;
    private TextView tvStowageCode;
    private TextView tvCount;
    private TextView tvWaybillSwap;

    private String mCurrentDeptCode;
    private String mCurrentTaskCode;
    private LinearLayout llEmptyLayout;
    private Long mLoadExpressCount = 0L;//已装车的数量

    private TwoButtonDialog mCommonDialog;
    private EditTextDialog mEditTextDialog;
    private EditTextCheckDialog mEditTextCheckDialog;
    private EditTextCheckDialog specialBuildDialog;
    private EditTextCheckDialog cageBindIDDialog;
    private CageVehicleLoadDialog vehicleLoadDialog;
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private List<RfOmcsLoadDestBean> mListDestCode;
    private TwoButtonDialog commonDialog;
    private RfAlContainerInfo containerInfo;
    private RfOmcsVehicleLoadTaskBean mOmcsLoadTask;
    private String mDestHqCode;
    /**
     * 装车类型 -1 默认值，0 装车 ,1 清空
     */
    private int taskLoadType = -1;
    /**
     * 装车默认信息是否更新
     */
    private boolean isUpdateCard = false;
    /**
     * key 任务编号
     * value：数据
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;

    private void removeEmptyLayout() {
        llEmptyLayout.setVisibility(View.GONE);
        // The toggle label picks which view to refresh: matching lv_swap_list shows the card view,
        // anything else the list with progress.
        if (TextUtils.equals(getString(R.string.lv_swap_list), tvWaybillSwap.getText().toString())) {
            showExpressCard();
        } else {
            //列表模式显示进度
            showExpressList(mCurrentDeptCode, mCurrentTaskCode);
        }
    }


    /**
     * 初始化库位编号
     */
    private void initCargoView() {
        rlStowage = (RelativeLayout) findViewById(R.id.rlStowage);
        // The stowage row appears only when the stowage switch is on; a tap opens plans only when
        // the current destination has any.
        if (CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.VISIBLE);
        }
        tvStowageCode = (TextView) findViewById(R.id.tvStowageCode);
        rlStowage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<LoadPlanBean> dataList = OMCSStowageUtils.getInstance().getLoadStowageByDest(mCurrentDeptCode);
                if (!dataList.isEmpty()) {
                    showLoadPlanDialog(dataList);
                }
            }
        });
    }


    private LoadPlanDialog mPlanDialog;

    /**
     * 弹框展示
     * @param loadCargo
     */
    private void showLoadPlanDialog(List<LoadPlanBean> loadCargo) {
        // Opening is skipped while a plan dialog is already showing, so taps do not stack dialogs.
        // The data is set after show().
        if (mPlanDialog == null || !mPlanDialog.isShowing()) {
            mPlanDialog = new LoadPlanDialog(mContext);
            mPlanDialog.show();
            mPlanDialog.setListViewData(loadCargo);
        }
    }

    /**
     * 更进一步展示
     */
    private void showMoreOperate() {
        ImageView ivMoreButton = (ImageView) getRightActionLayout().findViewById(R.id.ivMoreButton);
        View popView = View.inflate(this, R.layout.advance_pop_build_unit, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The popup is a third of the screen wide and centred: on a 1080 px screen it is 360 px
        // wide and offset 540 - 180 = 360 px.
        PopupWindow mPopBuildUnit = new PopupWindow(popView, dm.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvPopAlter = (TextView) popView.findViewById(R.id.tv_pop_alter);
        tvPopAlter.setText(getString(R.string.clear_container_right));
        // A background drawable lets touches outside dismiss the popup; on older platform versions
        // setOutsideTouchable has no effect without one.
        mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置背景色

        mPopBuildUnit.setOutsideTouchable(true);
        mPopBuildUnit.setTouchable(true);
        // The screen stays dimmed while the popup is open; the dismiss listener restores full
        // opacity.
        backgroundAlpha(0.7f);//设置屏幕透明度
        mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//恢复屏幕透明度
            }
        });
        int left = dm.widthPixels / 2 - mPopBuildUnit.getWidth() / 2;
        // The overload taking a gravity argument exists only from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopBuildUnit.showAsDropDown(ivMoreButton, left, 0, 8);
        } else {
            mPopBuildUnit.showAsDropDown(ivMoreButton, left, 0);
        }
        tvPopAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopBuildUnit.dismiss();
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                }
                showCommonDialog(true);
            }
        });

        if (CheckOpenUtils.getInstance().getBuildToLoadSwitch()) {
            TextView tvBuildBag = (TextView) popView.findViewById(R.id.tv_build_bag);
            tvBuildBag.setVisibility(View.VISIBLE);
            tvBuildBag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopBuildUnit.dismiss();
                    Intent intent = new Intent("com.sf.leafnet.buildunit.view.BuildUnitInitActivity");
                    intent.putExtra("key_jump_buildbag_from", AlLoadVehicleActivity.class.getName());
                    // The flag is written before the activity starts, so it is already set when
                    // the started screen reads it.
                    PreferenceUtils.putBoolean("KeyIsBuildUnit", true);
                    startActivity(intent);
                }
            });
        }

        View dividerBuildBag = popView.findViewById(R.id.divider_build_bag);
        if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
            TextView tvGridCellLoad = (TextView) popView.findViewById(R.id.tv_grid_Cell_load);
            dividerBuildBag.setVisibility(View.VISIBLE);
            tvGridCellLoad.setVisibility(View.VISIBLE);
            tvGridCellLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopBuildUnit.dismiss();
                    Intent intent = new Intent(AlLoadVehicleActivity.this, GridLoadVehicleMainActivity.class);
                    // Request code 4001 identifies the return from grid load.
                    startActivityForResult(intent, 4001);
                }
            });
        }



    }


    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 展示通用弹框
     * @param isClear
     */
    private void showCommonDialog(boolean isClear) {
        String mSingleTxtBtn = isClear ? getString(R.string.clear_container) : getString(R.string.handover_exit_hint);
        // A dialog that is still showing is kept, not rebuilt. Callers dismiss it first so that a
        // new one is built with the right isClear.
        if (mCommonDialog == null || !mCommonDialog.isShowing()) {
            mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    // Only id 1 acts: clear the container, or run the exit steps.
                    if (id == 1) {
                        if (isClear) {
                            showProgress();
                            getPresenter().clearCurContainer();
                        } else {
                            // With no task loaded, exit closes at once without querying.
                            if (mOmcsLoadTask == null) {
                                finish();
                                return;
                            }
                            gatherLoadAll();
                            String notZoneAddr = "";
                            // The out-of-zone address is sent only when it differs from the user's
                            // own org code; otherwise an empty string goes.
                            if (!TextUtils.equals(mOmcsLoadTask.getNotZoneAddr(), UserInfo.getOrgCode())) {
                                notZoneAddr = mOmcsLoadTask.getNotZoneAddr();
                            }
                            showProgress();
                            getPresenter().queryVCLoadDetail(mOmcsLoadTask.getRequireId(), notZoneAddr, "1", null, 2);
                        }
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), mSingleTxtBtn, false);
        }
    }




    @Override
    protected void setBackListener() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        showCommonDialog(false);
    }

    @Override
    public void clearCurContainerResult(BaseException exp) {
        cancelProgress();
        if (exp != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exp.getErrCode() + " " + exp.getErrMsg());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            ToastUtil.showToast(getString(R.string.clear_container_success));
            // Loads are gathered before finish so they are recorded before the screen closes.
            gatherLoadAll();
            finish();
        }

    }

    @Override
    protected int onContentView() {
        return R.layout.act_al_load_vehicle;
    }


    @Override
    protected void onRequestData() {
        super.onRequestData();
        Intent intent = getIntent();
        containerInfo = intent.getParcelableExtra("advance_load_container");
        if (containerInfo == null) {
            Log.w("AlLoadVehicle", "containerInfo is null ");
            finish();
            return;
        }
        // A container without a require id cannot be loaded, so the screen closes.
        if (containerInfo.getRequireId() == null) {
            Log.w("AlLoadVehicle", "containerInfo.getDestDeptCodeList().isEmpty() or null");
            finish();
            return;
        }
        setRightAction();
        // A newly created container can use the cached task list. Otherwise, or when that cache is
        // empty, the task is fetched first.
        if (intent.hasExtra("advance_load_container_create") && !OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            initDataAndUi();
            initHeadData();
            showExtend(true, false);
            isUpdateCard = false;
            showExpressCard();
        } else {
            showProgress();
            getPresenter().getOmcsVehicleTask(containerInfo.getRequireId(), containerInfo.getNotZoneAddr());
        }

    }




    @Override
    public void onGetOmcsVehicleTaskResult(RfOmcsLoadUnloadTaskRespBean data, BaseException error) {
        cancelProgress();
        // The response is cached before setup, because initTaskInfo reads the task from this
        // cache.
        OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(data);
        initDataAndUi();
        initHeadData();
        showExtend(true, true);
        isUpdateCard = false;
        showExpressCard();
    }

    private void setScanCountText(long length) {
        // The format string holds HTML markup, so the count is rendered through Html.fromHtml.
        tvCount.setText(Html.fromHtml(String.format(getString(R.string.handover_waybill_scaned_count), String.valueOf(length))));
    }

    private void initDataAndUi() {
        // Order matters: the task must be set up before the destination list, and the list before
        // the first destination is picked. The presenter and hub code then use that pick.
        boolean isCreate = getIntent().hasExtra("advance_load_container_create");
        initTaskInfo(isCreate);
        initDestList();
        setBarTitle();
        initAdapter();
        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsLoadTask));
        getPresenter().setTaskInfo(mOmcsLoadTask, mCurrentDeptCode, mCurrentTaskCode);
        mDestHqCode = OMCSTaskUtils.getHqCodeByDestTaskCode(mCurrentTaskCode);
        getPresenter().setDestHqCode(mDestHqCode);
        setScanCountText(mLoadExpressCount);
        taskLoadType = VehicleTaskUtils.checkCirContainerTaskLoadType(mOmcsLoadTask);
        // Type 1 (clear) swaps the more button for a direct clear action.
        if (taskLoadType == 1) {
            showRightClear();
        }
        //缓存件
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            OMCSStowageUtils.getInstance().cacheLoadCargo(OMCSVehicleTaskCache.getOmcsLoadTaskBeans());
            showLoadInfo();
        } else {
            rlStowage.setVisibility(View.GONE);
        }
        // Existing containers also fetch their loaded details; a newly created one has none yet.
        if (!isCreate) {
            showProgress();
            getPresenter().downloadAdvanceLoadDetailV1();
        }
    }

    private void showRightClear() {
        ImageView ivMoreButton = (ImageView) getRightActionLayout().findViewById(R.id.ivMoreButton);
        ivMoreButton.setVisibility(View.GONE);
        TextView tvRightText = (TextView) getRightActionLayout().findViewById(R.id.tvRightText);
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getString(R.string.clear_container_right));
        tvRightText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                }
                showCommonDialog(true);
            }
        });
    }



    /**
     * The cached task is reused when present, otherwise a blank bean is filled in. Container
     * values replace task values only when non-empty, and the cache setters run after those
     * replacements, so the cache keeps the final values.
     */
    private void initTaskInfo(boolean isAl) {
        if (OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            mOmcsLoadTask = new RfOmcsVehicleLoadTaskBean();
        } else {
            mOmcsLoadTask = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0);
        }
        mOmcsLoadTask.setRequireId(containerInfo.getRequireId());
        mOmcsLoadTask.setNotZoneAddr(containerInfo.getNotZoneAddr());
        if (!TextUtils.isEmpty(containerInfo.getLineCode())) {
            mOmcsLoadTask.setLineCode(containerInfo.getLineCode());
        }
        if (!TextUtils.isEmpty(containerInfo.getLineCodeNew())) {
            mOmcsLoadTask.setLineCodeNew(containerInfo.getLineCodeNew());
        }
        if (!TextUtils.isEmpty(containerInfo.getPlanSendTime())) {
            // The plan send time must be a decimal string; anything else throws
            // NumberFormatException here.
            mOmcsLoadTask.setPlanSendTm(Long.parseLong(containerInfo.getPlanSendTime()));
        }
        OMCSVehicleTaskCache.setPlanSendTime(mOmcsLoadTask.getPlanSendTm());
        OMCSVehicleTaskCache.setLineCode(mOmcsLoadTask.getLineCode());
        OMCSVehicleTaskCache.setLineCodeNew(mOmcsLoadTask.getLineCodeNew());
        //详情中的车型
        if (StringUtil.isNotBlank(mOmcsLoadTask.getVehicleType())) {
            OMCSVehicleTaskCache.setVehicleType(mOmcsLoadTask.getVehicleType());
        }

        if (!TextUtils.isEmpty(containerInfo.getPlateNoCn())) {
            mOmcsLoadTask.setChinaPlateSerial(containerInfo.getPlateNoCn());
        }
        if (!TextUtils.isEmpty(containerInfo.getCapacityLoad())) {
            mOmcsLoadTask.setCapacityLoad(containerInfo.getCapacityLoad());
        }
        if (!TextUtils.isEmpty(containerInfo.getExceptedLoadCount())) {
            mOmcsLoadTask.setExceptedLoadCount(containerInfo.getExceptedLoadCount());
        }
        // Only a container that was not just created brings a loaded count; a new one keeps the
        // current count.
        if (!isAl) {
            mLoadExpressCount = containerInfo.getCount();
        }
        // Without a destination-to-task map, one is built from the cached tasks with each
        // destination code as its own task code. Blank codes are skipped and duplicates collapse
        // to one entry.
        if (containerInfo.getDestToVehicleCode() == null) {
            Map<String, String> map = new HashMap<>();
            for (RfOmcsVehicleLoadTaskBean bean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
                if (!TextUtils.isEmpty(bean.getDestDeptCode())) {
                    map.put(bean.getDestDeptCode(), bean.getDestDeptCode());
                }
            }
            containerInfo.setDestToVehicleCode(map);
        }
    }

    private void initDestList() {
        Map<String, String> map = containerInfo.getDestToVehicleCode();
        mScanExpressMap = new HashMap<>();
        mListDestCode = new ArrayList<>();
        int i = 0;
        // The first entry the map yields becomes the selected destination. HashMap order is not
        // insertion order, so which one that is depends on the keys.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            RfOmcsLoadDestBean bean = new RfOmcsLoadDestBean();
            bean.setChoose(false);
            if (i == 0) {
                bean.setChoose(true);
            }
            // Scans are grouped by task code, the map value. Two destinations sharing a task code
            // end up with one empty list, since the later put replaces the earlier one.
            mScanExpressMap.put(entry.getValue(), new ArrayList<ContentInfo>());

            bean.setDestDeptCode(entry.getKey());
            bean.setTaskCode(entry.getValue());
            bean.setCount(0);

            mListDestCode.add(bean);
            i++;
        }
        mLoadDestAdapter.replaceList(mListDestCode);
    }

    /**
     * 设置标题
     */
    private void setBarTitle() {
        //设置title
        setBarTitle(R.string.region_pri_load);
    }

    /**
     * 初始化目的站星列表
     */
    private void initAdapter() {
        // Needs at least one destination; with an empty destination map get(0) throws
        // IndexOutOfBoundsException.
        mCurrentDeptCode = mListDestCode.get(0).getDestDeptCode();
        mCurrentTaskCode = mListDestCode.get(0).getTaskCode();
    }

    /**
     * 扫码结果解析
     * @param scanCode
     */
    @Override
    protected void discernSuccess(String scanCode) {


        // Scans go to whichever dialog is showing, checked in this order; only when none is open
        // does the code count as a load scan.
        uiShowInputEdit(false);
        showExtend(false, false);
        // While the confirm dialog is up, a scan only sounds the error beep and is dropped, so no
        // load can slip in behind the exit or clear prompt.
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (mEditTextDialog != null && mEditTextDialog.isShowing()) {
            // This input dialog receives just the waybill number parsed from the scan, not the raw
            // code.
            WaybillEntity entity = WayBillUtils.parseWayBill(scanCode);
            mEditTextDialog.onEditText(entity.getWaybill());
            return;
        }
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            // The three check dialogs and the cage load dialog drop repeat scans before filling
            // in, so one code is not submitted twice.
            if (RepeatScanUtils.isRepeatScan(scanCode)) return;
            mEditTextCheckDialog.onEditText(scanCode);
            mEditTextCheckDialog.onEditTextResult(scanCode);
            return;
        }
        if (specialBuildDialog != null && specialBuildDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(scanCode)) return;
            specialBuildDialog.onEditText(scanCode);
            specialBuildDialog.onEditTextResult(scanCode);
            return;
        }
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(scanCode)) return;
            cageBindIDDialog.onEditText(scanCode);
            cageBindIDDialog.onEditTextResult(scanCode);
            return;
        }

        if (vehicleLoadDialog != null && vehicleLoadDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(scanCode)) return;
            vehicleLoadDialog.checkInput(scanCode);
            return;
        }
        onHandleData(scanCode, false);
    }









}
