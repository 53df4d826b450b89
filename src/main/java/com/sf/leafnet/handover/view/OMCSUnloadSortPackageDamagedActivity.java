/*
 * Runs the check of a damaged package while a vehicle is unloaded. It takes the first cached
 * unload task and the package number passed in the intent, and asks the presenter for the
 * container's contents. Every child waybill number becomes an "unscanned" row in unloadList. After
 * a photo has been taken, each scanned or typed waybill is either uploaded through the presenter
 * or offered for deletion if it was already scanned, and the presenter's callbacks update the info
 * panel, the list, scanCount and the slide control. Sliding lists the children still unscanned and
 * may upload the damage record with the photos, closing the screen on success. While a request
 * runs, showProgress/cancelProgress hold the requesting flag that drops new scans.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppleBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DpUtil;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GlidePluginUtils;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.DialogItemAdapter;
import com.sf.leafnet.handover.presenter.impl.OMCSUnloadSortPackageDamagedPresenter;
import com.sf.leafnet.handover.presenter.intfc.OMCSUnloadSortPackageDamagedContract;
import com.sf.leafnet.handover.util.UnloadUIUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 卸车验包
 */
public class OMCSUnloadSortPackageDamagedActivity extends BaseScanActivity<OMCSUnloadSortPackageDamagedContract.View, OMCSUnloadSortPackageDamagedContract.Presenter>
        implements OMCSUnloadSortPackageDamagedContract.View {

    /**
     * 包号
     */
    private TextView tvPackageNo;

    /**
     * 拍照图片
     */
    private ImageView ivPhoto;

    /**
     * 网格号
     */
    private TextView tvGridNumber;

    /**
     * 网格员工
     */
    private TextView tvGridEmp;

    /**
     * 格口信息
     */
    private TextView tvGridSort;
    
    /**
     * 重量
     */
    private TextView tvWeight;

    /**
     * 信息面板上扫描的分拣号
     */
    private TextView tvSortExpress;

    /**
     * 本次扫描的面单号布局
     */
    private RelativeLayout rlScanExpress;

    /**
     * 本次扫描单号
     */
    private TextView tvScanExpressNo;

    /**
     * 解锁view
     */
    private SlideUnlockView unlockView;

    /**
     * 操作两个按钮的dialog
     */
    private TwoButtonDialog commonDialog;

    /**
     * 删除的dialog
     */
    private TwoButtonDialog deleteDialog;

    /**
     * 底部卸车数据弹窗列表
     */
    private UEBottomPopDialog bottomPopDialog;

    /**
     * 拍照照片地址
     */
    private final List<String> listPicture = new ArrayList<>();

    /**
     * 底部卸车数据集合
     */
    private final List<DialogBottomPopBean> unloadList = new ArrayList<>();

    /**
     * 卸车任务实体类
     */
    private RfOmcsVehicleUnloadTaskBean omcsUnloadBean;

    /**
     * 扫描总量
     */
    private int scanCount = 0;

    /**
     * 查询子件数量
     */
    private int packageCount = 0;

    /**
     * 受限品类层div
     */
    private RelativeLayout mLimitTypeCodeLinear;
    /**
     * 受限类型
     */
    private TextView mCurrentTypeCodeContent;

    @Override
    protected int onContentView() {
        return R.layout.act_omcs_unload_sor_package_damaged;
    }

    /**
     * The parent's preparation runs first, then the title is set, and initView binds every widget
     * the result callbacks later write to.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        //初始化标题
        setBarTitle(R.string.vehicle_unload_damaged_photo_title);

        //初始化控件
        initView();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        //手输
        SFScannedEditText editInput = findViewById(R.id.editInput);

        // Typed input goes straight to onHandleData, so it skips the repeat-scan and in-flight
        // request checks that discernSuccess applies to camera scans.
        editInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText v, String value) {

                onHandleData(value);
            }
        });

        //包号
        tvPackageNo = findViewById(R.id.tvPackageNo);

        //图片
        ivPhoto = findViewById(R.id.ivPhoto);
        // Tapping the photo opens the camera; the chosen images come back through onActivityResult
        // into listPicture, which onHandleData requires to be non-empty.
        ivPhoto.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                gotoPhoto();
            }
        });

        //网格号
        tvGridNumber = findViewById(R.id.tvGridNumber);

        //网格员
        tvGridEmp = findViewById(R.id.tvGridEmp);

        //格口
        tvGridSort = findViewById(R.id.tvGridSort);

        //受限层
        mLimitTypeCodeLinear = findViewById(R.id.ll_limit_type_code);
        mCurrentTypeCodeContent = findViewById(R.id.current_type_code_content);

        //重量
        tvWeight = findViewById(R.id.tvWeight);

        //扫描的分拣号
        tvSortExpress = findViewById(R.id.tvSortExpress);

        // 本次扫描的面单号布局
        rlScanExpress = findViewById(R.id.rlScanExpress);

        //本次扫描面单号
        tvScanExpressNo = findViewById(R.id.tvScanExpressNo);

        //底部列表信息点击查看
        LinearLayout llImGo = findViewById(R.id.llImGo);
        llImGo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showUnloadList();
            }
        });

        //解锁控件
        unlockView = findViewById(R.id.unlockView);
        // Starts disabled because nothing is scanned yet; updateScanList and
        // resultDeleteScanExpress enable it again only while scanCount is above zero.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {

                //检测子件是否全部扫描
                checkPackageAllScan();

            }
        });

        // 清空信息面板上的信息
        clearSortInfo();
    }

    /**
     * 显示卸车信息列表
     */
    private void showUnloadList() {
        // Returns early when the bottom list is already open, so a second tap does not stack
        // another dialog.
        if (bottomPopDialog != null && bottomPopDialog.getDialog() != null && bottomPopDialog.getDialog().isShowing()) {
            return;
        }
        if (unloadList != null) {
            // The title counts successful scans (scanCount), not rows, because unloadList also
            // holds children still tagged "0".
            String format = String.format(getString(R.string.unload_count), scanCount);
            // The live unloadList is passed in, so rows appear in their current order, with the
            // newest scan first because updateScanList inserts at index 0; the item click handler
            // does nothing.
            bottomPopDialog = new UEBottomPopDialog(this,
                    format,
                    null,
                    unloadList,
                    1,
                    new UEBottomPopDialog.OnItemClickListener() {
                        @Override
                        public void onClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });
            bottomPopDialog.show();
        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Only the first cached task is used; without a task, or without a requireId on it, the
        // screen closes, since every upload and delete passes omcsUnloadBean.
        List<RfOmcsVehicleUnloadTaskBean> vehicleUnloadTaskDtoList = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans();
        if (vehicleUnloadTaskDtoList == null || vehicleUnloadTaskDtoList.isEmpty()) {
            Log.i(TAG, "vehicleUnloadTaskDtoList is empty，finish activity！");
            finish();
            return;
        }
        omcsUnloadBean = vehicleUnloadTaskDtoList.get(0);
        if (omcsUnloadBean == null || TextUtils.isEmpty(omcsUnloadBean.getRequireId())) {
            Log.i(TAG, "omcsUnloadBean is empty，finish activity！");
            finish();
            return;
        }
        Intent intent = this.getIntent();
        // The package number can only arrive through this extra; the presenter's answer comes back
        // in onQueryBuildBagInfoResult, and scans are ignored until then because showProgress
        // marks a request as running.
        if (intent.hasExtra("key_damaged_packaged_no")) {
            String packageNo = intent.getStringExtra("key_damaged_packaged_no");
            showProgress("");
            getPresenter().onQueryBuildBagInfo(packageNo);
        } else {
            Log.i(TAG, "packageNo is null，finish activity！");
            finish();
        }
    }

    @Override
    public void onQueryBuildBagInfoResult(CSContainerResBean containerResBean, BaseException exception) {
        // Clears the requesting flag before any branch, so scanning is possible even after an
        // error.
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }

        // 设置包号
        tvPackageNo.setText(containerResBean.getContainerNo());

        // With no children the list stays empty and packageCount keeps its old value (0 on first
        // load); later scans are then never found by repeatCheck and are uploaded with status "2".
        if (containerResBean.getPackageNoList() == null || containerResBean.getPackageNoList().isEmpty()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_unload_damaged_package_bull));
        } else {

            // 转换List
            transitToList(containerResBean.getPackageNoList());

            // 记录子件数量
            packageCount = containerResBean.getPackageNoList().size();
        }
    }

    private void transitToList(List<String> packageNoList) {
        // Rebuilds from scratch, so a repeated query replaces the earlier rows rather than
        // appending to them.
        unloadList.clear();
        for (String s : packageNoList) {
            if (WayBillUtils.isWaybillNo(s)) {
                DialogBottomPopBean bean = new DialogBottomPopBean();
                bean.setDialogItem(s);
                bean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_unscan));
                bean.setDialogItemTag(getString(R.string.handover_waybill_text));
                //0:未扫描,1:已扫描
                bean.setItemTag("0");
                unloadList.add(bean);
            }
        }
    }

    @Override
    protected void discernFailure(int resultCode) {

    }

    @Override
    protected void discernSuccess(String result) {
        //如果为不合法的重复扫描，则不进行下面操作
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        // A scan that arrives while an upload, delete or query is pending is dropped, not queued.
        if (isRequesting()) {
            return;
        }
        onHandleData(result);

    }

    private void onHandleData(String result) {

        //无论扫描是否合法，都取消删除dialog，当dialog展示的时候点取消需要及时更改状态
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        // No waybill is accepted until at least one photo has been returned from the camera.
        if (listPicture == null || listPicture.isEmpty()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_unload_damaged_photo_first);
            return;
        }
        HeaderSupplementUtils.setInterceptScene("11100");
        // The raw barcode is parsed first, and only the waybill field of the parsed entity is
        // validated and passed on.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(result);
        if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
            gotoUnload(waybillEntity.getWaybill());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_task_scan_waybill_error);
        }
    }

    /**
     * 分拣扫描，分拣上传
     *
     * @param waybillNo
     */
    private void gotoUnload(String waybillNo) {
        // repeatCheck gives the row index or -1. For example, a number at row 2 tagged "1" or "2"
        // was already scanned and leads to the delete prompt, while the same row tagged "0" is an
        // unscanned child and is uploaded.
        int ret = repeatCheck(waybillNo);
        if (-1 != ret && !TextUtils.equals(unloadList.get(ret).getItemTag(), "0")) {
            //已扫描的单号再次扫描时提示删除
            showDeleteDialog(ret);
        } else {
            showProgress("");

            ContentInfo scanContentInfo = new ContentInfo();
            scanContentInfo.setContentNo(waybillNo);
            // 苹果单拦截开关
            if (CheckOpenUtils.getInstance().getAppleBillSortInterceptSwitch() && AppleBillUtils.isAppleBillIntercept(OMCSUnloadSortPackageDamagedActivity.this, waybillNo, true)) {
                RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                rlsWaybillBean.isSuccess = true;
                WaybillEntity waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(waybillNo);
                rlsWaybillBean.numberBean = waybillEntity;
                // The numeric arguments are passed exactly as they stand; their meaning lies in
                // NetCallHospitalUtils.
                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 16, 83);
                String contentType = "2";//运单
                scanContentInfo.contentType = contentType;
                showProgress("");
                getPresenter().uploadUnloadExpress(ret, "1", scanContentInfo, true, rlsWaybillBean, omcsUnloadBean);
            } else {
                final String contentType = "2";//运单
                scanContentInfo.setContentType(contentType);

                // This status later becomes the row's item tag in updateScanList, which is how "1"
                // marks a scanned child and "2" marks an extra waybill.
                if (-1 == ret) {
                    //不在子件列表中，contentStatus赋值2
                    scanContentInfo.setContentStatus("2");
                } else {
                    //在子件列表中，contentStatus赋值1
                    scanContentInfo.setContentStatus("1");
                }
                showProgress("");
                // The same index comes back in resultUploadScanExpress, which uses it to move the
                // existing row instead of adding a new one.
                getPresenter().processScanResult(ret, scanContentInfo, omcsUnloadBean);
            }

        }
    }

    @Override
    public void resultUploadScanExpress(int ret, AoiBean aoiBean, ContentInfo scanContentInfo, RlsWaybillBean rlsWaybillBean, BaseException exception) {
        cancelProgress();
        // On failure the list, scanCount and panel stay unchanged, so the waybill can simply be
        // scanned again.
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        if (aoiBean != null && aoiBean.getDynamicFlag() == 1) {//动态网格
            SoundManager.playSoundByMedia(R.raw.dynamic_voice, true);
        }
        // The restricted-category row shows only when the returned waybill carries a non-empty
        // limit type code; otherwise it is hidden again from any earlier scan.
        boolean isHaveLtc = null != rlsWaybillBean
                && null != rlsWaybillBean.getNumberBean()
                && !TextUtils.isEmpty(rlsWaybillBean.getNumberBean().getLimitTypeCode());
        if (isHaveLtc) {
            mLimitTypeCodeLinear.setVisibility(View.VISIBLE);
            mCurrentTypeCodeContent.setText(rlsWaybillBean.getNumberBean().getLimitTypeCode());
        } else {
            mLimitTypeCodeLinear.setVisibility(View.GONE);
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);

        //string default weight
        String defaultWeight  = getString(R.string.sort_unload_empty);

        // With a real weight of "2.5" the text becomes "2.5 " followed by the kilogram label; a
        // missing bean or empty weight falls back to the empty placeholder string.
        String weight = null != rlsWaybillBean
                && null != rlsWaybillBean.getNumberBean()
                && !TextUtils.isEmpty(rlsWaybillBean.getNumberBean().getRealWeightQty()) ? (rlsWaybillBean.getNumberBean().getRealWeightQty() + " " + getString(R.string.handover_weight_audit_kg)): defaultWeight;
        // Fills weight and content number first; when an aoiBean exists, the sort number is then
        // overwritten below with the aoiBean's waybill number.
        showDetailInfo(weight, scanContentInfo);

        //aoi
        if (aoiBean != null) {
            // gridNo tracks whatever ends up in tvGridNumber, either the sort user number or the
            // area code, so the font sizing below measures the shown text.
            String gridNo = aoiBean.getSortUserNo();

            if (SortUtils.isLargePieceSort(aoiBean)) {

                tvGridNumber.setText(aoiBean.getSortUserNo());
                // Null parts become empty strings: team code "T1" with a null cell number shows
                // "T1".
                tvGridEmp.setText(String.format("%s%s", aoiBean.getTeamCode() == null ? "" : aoiBean.getTeamCode(), aoiBean.getCellNo() != null ? aoiBean.getCellNo() : ""));

            } else {

                tvGridNumber.setText(aoiBean.getAreaCode());
                gridNo = aoiBean.getAreaCode();

                //是否动态网格以及动态按钮
                if (CheckOpenUtils.getInstance().getDynamicSortModelDeptSwitch()
                        || (aoiBean.getSpecialCellFlag() & 8) != 0) {
                    tvGridEmp.setText(aoiBean.getCellRemark());
                } else {
                    tvGridEmp.setText(aoiBean.getEmpCode());
                }
            }

            float maxGndTextWidSize = this.getResources().getDimension(R.dimen.x220);
            float secondSize = this.getResources().getDimension(R.dimen.x100);
            gridNoTextSize(gridNo, maxGndTextWidSize, secondSize);

            tvWeight.setText(weight);
            tvSortExpress.setText(aoiBean.getWaybillNo());
        } else {
            tvGridNumber.setText(getString(R.string.sort_unload_empty));
            tvGridEmp.setText(getString(R.string.sort_unload_empty));
            tvGridSort.setText("");
        }
        // Runs for every successful result, with or without an aoiBean, so the count and list
        // always advance together.
        updateScanList(ret, scanContentInfo);
    }

    private void gridNoTextSize(String gridNo, float maxGndTextWidSize, float secondSize) {
        // An empty grid number leaves the previous text size in place.
        if (TextUtils.isEmpty(gridNo)) {
            return;
        }
        // Codes under 5 characters get a larger font: for example, "A12" uses 4/5 of the x220
        // dimension on devices DeviceUtil reports as inner machines and 2/3 of it elsewhere,
        // converted from px to dp; longer codes use x100.
        if (DeviceUtil.isInnerMachine()) {
            if (gridNo.length() < 5) {
                tvGridNumber.setTextSize(DpUtil.px2dp(this, maxGndTextWidSize * 4f / 5));
            } else {
                tvGridNumber.setTextSize(DpUtil.px2dp(this, secondSize));
            }
        } else {
            if (gridNo.length() < 5) {
                tvGridNumber.setTextSize(DpUtil.px2dp(this, maxGndTextWidSize * 2f / 3));
            } else {
                tvGridNumber.setTextSize(DpUtil.px2dp(this, secondSize));
            }
        }
    }

    private void updateScanList(int ret, ContentInfo scanContentInfo) {
        // Counts successful scans, not distinct rows; resultDeleteScanExpress subtracts one per
        // delete to keep the two in step.
        scanCount += 1;
        DialogBottomPopBean divideBean;
        // A known row is taken out and reinserted at the top. For example, ret 2 moves that row
        // from index 2 to index 0, now tagged with its content status and marked as scanned.
        if (ret > -1) {
            //有老数据
            divideBean = unloadList.get(ret);
            divideBean.setItemTag(scanContentInfo.getContentStatus());
            divideBean.setDialogBottomItem(getString(R.string.handover_status_scaned));
            unloadList.remove(ret);
        } else {
            divideBean = new DialogBottomPopBean();
            divideBean.setDialogBottomItem(getString(R.string.handover_status_scaned));
            divideBean.setDialogItem(scanContentInfo.getContentNo());
            divideBean.setDialogItemTag(getString(R.string.handover_waybill_text));
            divideBean.setItemTag(scanContentInfo.getContentStatus());
        }
        unloadList.add(0, divideBean);
        // The slide label always shows the current scanCount, and sliding stays possible only with
        // at least one scan.
        unlockView.setSlidText(String.format(getString(R.string.omcs_unload_vehicle_act_unload_complete), String.valueOf(scanCount)));
        unlockView.setSlidEnable(scanCount > 0);

        showScanExpressInfo(scanContentInfo);

        // The shared UnloadUIUtils record gets each content only once, even if the same waybill is
        // scanned again after a delete.
        if (!UnloadUIUtils.isRepeatAdd(scanContentInfo)) {
            UnloadUIUtils.addScanExpress(scanContentInfo);
            UnloadUIUtils.updateDamagedList(scanContentInfo);
        }

    }

    private void showDetailInfo(String weight, ContentInfo scanContentInfo) {
        tvWeight.setText(weight);
        tvSortExpress.setText(scanContentInfo.getContentNo());
        //分拣号为18位以内
        if (scanContentInfo.getContentNo().length() <= 18) {
            tvSortExpress.setText(SplitNumberUtil.splitNumber(scanContentInfo.getContentNo(), 3));
        }
    }

    private void showScanExpressInfo(ContentInfo scanContentInfo) {
        //显示本次扫描单号布局
        if (rlScanExpress.getVisibility() == View.GONE) {
            rlScanExpress.setVisibility(View.VISIBLE);
        }
        //分拣号为18位以内
        if (scanContentInfo.getContentNo().length() <= 18) {
            tvScanExpressNo.setText(SplitNumberUtil.splitNumber(scanContentInfo.getContentNo(), 3));
        } else {
            tvScanExpressNo.setText(scanContentInfo.getContentNo());
        }
    }

    /**
     * 下面列表删除操作
     *
     * @param position
     */
    private void showDeleteDialog(final int position) {

        // 震动，提示
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);

        // The hint names the waybill at the given row, which repeatCheck found just before, so the
        // index is valid at this moment.
        String warnInfo = String.format(getString(R.string.omcs_unload_vehicle_act_delete_waybill_hint), unloadList.get(position).getDialogItem());

        // A new dialog is built only when none is showing; only the button reported as 1 sends the
        // delete, and it reads the row at the captured position when clicked, while onHandleData
        // dismisses this dialog on the next scan.
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            deleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        showProgress("");
                        getPresenter().onDeleteTaskLoadListByExpress(unloadList.get(position), omcsUnloadBean);
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), warnInfo, false);
        }
    }

    @Override
    public void resultDeleteScanExpress(DialogBottomPopBean bean, BaseException exception) {
        cancelProgress();

        // On failure the row, count and panel stay as they were.
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);

        // Rows tagged "1" are children and go back to the end of the list as unscanned "0"; rows
        // tagged "2" were not in the child list and disappear entirely.
        unloadList.remove(bean);

        if (TextUtils.equals(bean.getItemTag(), "1")) {
            bean.setItemTag("0");
            bean.setDialogBottomItem(getString(R.string.handover_status_unscan));
            unloadList.add(bean);
        }

        // Undoes the increment from updateScanList, so the slide is disabled again once the count
        // reaches 0.
        scanCount -= 1;
        unlockView.setSlidText(String.format(getString(R.string.omcs_unload_vehicle_act_unload_complete), String.valueOf(scanCount)));
        unlockView.setSlidEnable(scanCount > 0);

        //删除scan ui list
        UnloadUIUtils.removeWaybill(bean.getDialogItem());

        // 清空信息面板上的信息
        clearSortInfo();

    }

    /**
     * 清空信息面板上的所有信息
     */
    private void clearSortInfo() {
        // Resets every panel field to the placeholder, clears the cell text and hides the
        // restricted-category row; it runs once at start and again after each delete.
        tvGridNumber.setText(getString(R.string.sort_unload_empty));
        tvGridEmp.setText(getString(R.string.sort_unload_empty));
        tvGridSort.setText("");
        mLimitTypeCodeLinear.setVisibility(View.GONE);
        tvWeight.setText(getString(R.string.sort_unload_empty));
        tvSortExpress.setText(getString(R.string.sort_unload_empty));
    }


    /**
     * 检测是否重复
     *
     * @param result
     * @return
     */
    private int repeatCheck(String result) {
        // Linear search returning the first matching row, scanned or not, or -1 when the number is
        // absent.
        for (int i = 0; i < unloadList.size(); i++) {
            if (TextUtils.equals(unloadList.get(i).getDialogItem(), result)) {
                return i;
            }
        }
        return -1;
    }

    private void gotoPhoto() {
        // The camera utility gets a one-element list holding an empty string, along with a request
        // code and this class's name.
        final ArrayList<String> list = new ArrayList<>();
        list.add("");
        // 打开相机
        Jump2CameraUtils.startActForResult(OMCSUnloadSortPackageDamagedActivity.this,
                102,
                false,
                list,
                "com.sf.leafnet.handover.view.OMCSUnloadSortPackageDamagedActivity"
        );
    }

    @Override
    protected void setBackListener() {

        //返回确认dialog
        onBackDialog();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回
        if (resultCode == 1001 && data != null) {
            listPicture.clear();
            List<String> processImagePathList = data.getStringArrayListExtra("key_images_path");
            // With no images the placeholder icon is shown and listPicture stays empty, so scans
            // are refused again until a photo is taken.
            if (processImagePathList == null || processImagePathList.isEmpty()) {
                Glide.with(OMCSUnloadSortPackageDamagedActivity.this)
                        .load(GlidePluginUtils.bitmap2Bytes(OMCSUnloadSortPackageDamagedActivity.this, R.mipmap.ic_photo_add))
                        .into(ivPhoto);
            } else {
                // The first path becomes the thumbnail; every path is kept and later passed to
                // uploadDamagedInfo.
                listPicture.addAll(processImagePathList);
                //将缩略图弄到控件上
                Glide.with(OMCSUnloadSortPackageDamagedActivity.this)
                        .load(listPicture.get(0))
                        .into(ivPhoto);
            }
        }
    }


    /**
     * 验证子件，是否全部扫描
     */
    private void checkPackageAllScan() {
        // Rows tagged "0" are children never scanned, or children reset by a delete; extra
        // waybills tagged "2" are left out.
        final List<String> waybillNoList = new ArrayList<>();
        for (DialogBottomPopBean bean : unloadList) {
            if (TextUtils.equals(bean.getItemTag(), "0")) {
                waybillNoList.add(bean.getDialogItem());
            }
        }

        showUploadTip(waybillNoList);
    }

    /**
     * 子件未全部扫描提示
     */
    private void showUploadTip(final List<String> waybillNoList) {

        // Closes any earlier tip or back confirmation so that only one commonDialog is on screen.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        int margin = DensityUtil.dp2px(this, 260);
        View tipView = LayoutInflater.from(OMCSUnloadSortPackageDamagedActivity.this).inflate(R.layout.dialog_damaged_tip, null);
        TextView tvTitleContent = tipView.findViewById(R.id.tvTitleContent);
        TextView tvTipContent = tipView.findViewById(R.id.tvTipContent);
        ListView lvWaybill = tipView.findViewById(R.id.lvWaybill);
        View vLine = tipView.findViewById(R.id.vLine);
        // Shows packageCount against scanned children. For example, packageCount 5, 6 rows (one
        // extra waybill) and 2 unscanned gives 6 - 2 = 4, which can exceed the child count because
        // extra rows are included.
        String content = String.format(getString(R.string.vehicle_unload_damaged_count), packageCount, unloadList.size() - waybillNoList.size());

        tvTipContent.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        lvWaybill.setVisibility(View.GONE);

        // The list view, divider and tip text show only when some children are missing; they are
        // filled with the unscanned numbers.
        if (waybillNoList.isEmpty()) {
            content += getString(R.string.vehicle_unload_damaged_count_ext2);
        } else {

            content += getString(R.string.vehicle_unload_damaged_count_ext1);
            tvTipContent.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            lvWaybill.setVisibility(View.VISIBLE);

            DialogItemAdapter adapter = new DialogItemAdapter(OMCSUnloadSortPackageDamagedActivity.this);
            lvWaybill.setAdapter(adapter);
            adapter.replaceList(waybillNoList);
        }

        // Parsed as HTML because the format strings may carry markup for the counts.
        tvTitleContent.setText(Html.fromHtml(content));


        //上传dialog
        if (waybillNoList.isEmpty()) {
            // When nothing is missing, any button closes the screen without calling
            // uploadDamagedInfo, and the slide is not reset.
            commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    // 完成上传
                    finish();
                }
            }, content, true);
        } else {
            // The slide is reset on either button, so it can be slid again after a cancel; only
            // position 1 uploads the package number, the photos and the missing waybill numbers.
            commonDialog = new TwoButtonDialog(this, (position, dialog) -> {
                unlockView.resetView();
                if (position == 1) {
                    //上传破损信息
                    showProgress("");
                    String packageNo = tvPackageNo.getText().toString().trim();
                    getPresenter().uploadDamagedInfo(packageNo, listPicture, waybillNoList);
                }
            }, "", false, UiUtils.getString(com.sf.basebiz.R.string.dialog_ky_big_special_right_text_2), UiUtils.getString(com.sf.basebiz.R.string.delivery_build_virtual_dialog_left_text), tipView, margin);
        }
        commonDialog.show();
        // The title is hidden after show(), since all text sits in the inflated tipView.
        commonDialog.setTitleGone();

    }

    /**
     * 返回确认提示
     */
    private void onBackDialog() {
        // A confirmation is built only when commonDialog is absent or not showing; its position 1
        // closes the screen.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (position == 1) {
                        finish();
                    }
                }
            }, getString(R.string.vehicle_unload_damaged_upload_back));
        }
    }

    @Override
    public void resultUploadDamagedInfo(BaseException exception) {
        cancelProgress();
        // On failure the screen stays open; the slide was already reset in showUploadTip, so the
        // upload can be tried again.
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        ToastUtil.showToast(R.string.vehicle_unload_damaged_upload_success);
        finish();
    }

    /**
     * The message argument is ignored; the requesting flag set here is what discernSuccess checks
     * to drop scans.
     */
    @Override
    public void showProgress(String s) {
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }


    @Override
    public OMCSUnloadSortPackageDamagedContract.Presenter createPresenter() {
        // Builds a new presenter, whose results come back through the result methods of this view.
        return new OMCSUnloadSortPackageDamagedPresenter();
    }
}
