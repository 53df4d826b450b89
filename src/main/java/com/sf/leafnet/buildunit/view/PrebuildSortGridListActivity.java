/*
 * Sorts scanned waybills into a grid of cells before bags are built. Each cell gathers waybills
 * for one destination, up to a per-cell limit read from the launching intent. Scans from the
 * camera or the keyboard field go through onHandleData: a waybill already held locally can be
 * removed, and any other waybill is looked up through the presenter, then placed by addToGrid.
 * addToGrid picks the cell with the same destination or the first empty cell, then saves a temp
 * bag record. mGridList is the shared state: it is reloaded from local temp bags on each resume
 * and redrawn by updateLayout. The slide control either chains bag-number generation into a local
 * query, a batch build and the success screen, or, in selection mode, deletes the selected cells'
 * temp bags.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.BigToastUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.PrebuildSortGridAdapter;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildPrintBagBean;
import com.sf.leafnet.buildunit.bean.PrebuildSortGridBean;
import com.sf.leafnet.buildunit.presenter.impl.PrebuildSortGridListPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildSortGridListContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.entity.PrebuildTempBagEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 预建单元分拣格子列表
 */
public class PrebuildSortGridListActivity extends BaseScanActivity<PrebuildSortGridListContract.View, PrebuildSortGridListContract.Presenter>
        implements PrebuildSortGridListContract.View, SlideToUnlockView.CallBack, AdapterView.OnItemClickListener {

    /**
     * Receives the whole list again through replaceList on each redraw, so it holds no grid state
     * of its own.
     */
    private PrebuildSortGridAdapter mGridAdapter;
    /**
     * Replaced as a whole by initGrids. The list index is the grid number stored in each temp bag
     * (setGridNo) and is later used to find that cell again with mGridList.get.
     */
    private List<PrebuildSortGridBean> mGridList = new ArrayList<>(24); // 分拣格子集合
    /**
     * Maximum waybills per cell, read in onRequestData; a value below 1 closes the screen. It is
     * also stored in every temp bag and passed on to the detail and success screens.
     */
    private int mCountLimit = 0;
    /**
     * The one shared confirmation dialog; while it is showing, onHandleData ignores scans and
     * onUnlocked ignores further slides.
     */
    private TwoButtonDialog mCommonDlg;
    private SlideToUnlockView unlockView;
    private SFScannedEditText edtCInputUnit;
    /**
     * True from the right-text tap until back is pressed. While true, scans are ignored, tapping a
     * non-empty cell toggles its selection, and the slide clears the selected cells instead of
     * building bags.
     */
    private boolean mIsSelecting = false; // 是否批量删除选择状态

    @Override
    public PrebuildSortGridListContract.Presenter createPresenter() {
        return new PrebuildSortGridListPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        setBarTitle(R.string.prebuild_sort_waybills_title);
        setBackText(getString(R.string.cancel), false);

        // 分拣格子列表
        GridView gvGridList = findViewById(R.id.grid_list_view);
        mGridAdapter = new PrebuildSortGridAdapter(this);
        gvGridList.setAdapter(mGridAdapter);
        gvGridList.setOnItemClickListener(this);

        unlockView = findViewById(R.id.unlockView);
        // Kept disabled until updateLayout finds a cell that holds waybills.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);

        // Enters selection mode. The guard makes repeated taps do nothing; the input field is
        // hidden so no scan can be typed, and the slide stays disabled until onItemClick selects a
        // cell. The back text is made visible so setBackListener can leave the mode.
        setRightText(getString(R.string.prebuild_clear_batch_bags), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsSelecting) {
                    return;
                }

                setBackText(getString(R.string.cancel), true);
                mIsSelecting = true;
                edtCInputUnit.setVisibility(View.GONE);
                unlockView.setSlidText(getString(R.string.prebuild_slide_to_clear_text));
                unlockView.setSlidEnable(false);
                mGridAdapter.setSelectMode(true);
                mGridAdapter.replaceList(mGridList);
            }
        });
        // Enabled by updateLayout only when at least one cell is non-empty, so selection mode
        // cannot start on an empty grid.
        setRightCanClick(false);

        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setVisibility(View.VISIBLE);
        // Keyboard input takes the same path as a camera scan in discernSuccess.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                onHandleData(content);
            }
        });

        // 设置拦截场景
        HeaderSupplementUtils.setInterceptScene("10201");
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_prebuild_sort_grid_list;
    }

    @Override
    protected void onRequestData() {
        // A missing extra leaves the limit at 0, so it fails the check below. For example, an
        // extra of 5 gives a limit of 5, while 0 or no extra shows the reset toast and closes the
        // screen.
        if (getIntent().hasExtra("key_pre_sort_waybill_up_limit")) {
            mCountLimit = getIntent().getIntExtra("key_pre_sort_waybill_up_limit", 0);
        }
        if (mCountLimit < 1) {
            ToastUtil.showToast(R.string.prebuild_sort_grid_count_reset);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 设置拦截场景
        HeaderSupplementUtils.setInterceptScene("10201");

        // 查询本地未录单的暂存袋信息
        queryLocalTempBags();
    }

    private void queryLocalTempBags() {
        // The dialog is hidden in initGrids when onQueryLocalTempBags delivers the result.
        showLoadingDialog();
        getPresenter().queryLocalTempBags();
    }

    private void initGrids(List<PrebuildSortGridBean> gridList) {
        // Hides the dialog before the check, so a null or empty result still dismisses it; in that
        // case the current list and layout stay as they were.
        hideLoadingDialog();
        // 分拣格子集合信息
        if (gridList == null || gridList.isEmpty()) {
            return;
        }
        mGridList = gridList;

        updateLayout();
    }

    private void updateLayout() {
        // In normal mode the slide is enabled when any cell holds waybills; in selection mode it
        // is enabled when any cell is selected. resetView first returns the slider to its start
        // position.
        boolean isAnyOneSelected = isAnyOneSelected();
        boolean isAnyOneNotEmpty = isAnyOneNotEmpty();
        unlockView.resetView();
        unlockView.setSlidEnable(!mIsSelecting ? isAnyOneNotEmpty : isAnyOneSelected);
        setRightCanClick(isAnyOneNotEmpty);
        mGridAdapter.replaceList(mGridList);
    }

    @Override
    protected void discernSuccess(String qrCode) {
        onHandleData(qrCode);
    }

    @Override
    protected void discernFailure(int resultCode) {
    }

    /**
     * Guards run in order: selection mode, repeated scan, open dialog, pending request, then
     * waybill format. Only a scan that passes all of them reaches the local lookup or the rls
     * query.
     */
    public void onHandleData(String data) {
        if (mIsSelecting) {
            Log.i(TAG, "selecting, not allow to input");
            return;
        }

        // 扫码太快，重复数据处理
        if (RepeatScanUtils.isRepeatScan(data)) {
            return;
        }

        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            Log.i(TAG, "mCommonDlg is showing, pls finish it first");
            return;
        }

        // The flag is set by the presenter through onSetRequest; a scan made during a request is
        // refused with an error beep and vibration.
        if (isRequesting()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        if (!WayBillUtils.isWaybillNo(data)) {
            ToastUtil.showToast(getString(R.string.build_unit_activity_add_waybill_activity));
            return;
        }

        final WaybillEntity waybill = WayBillUtils.parseWayBill(data);
        final String waybillNo = waybill.getWaybill();

        // 先查询本地数据库是否有暂存袋信息，有则提示是否删除
        final PrebuildTempBagEntity tempBagEntity = PrebuildUnitUtils.getWaybillInfo(waybillNo);
        // A waybill already held in a cell is offered for removal rather than queried again.
        if (tempBagEntity != null) {
            String content = String.format(getString(R.string.prebuild_delete_waybill_content), waybillNo);
            mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    // Only type 1 acts; any other type leaves the database and grid unchanged.
                    if (type == 1) {
                        // 删除本地数据库的运单信息，且运单所在格子对应的计数相减1，
                        PrebuildUnitUtils.removeFromTempBagDb(waybillNo);

                        // The cell is found by the grid number saved with the temp bag. For
                        // example, a count of 1 drops to 0, and the destination is cleared so the
                        // cell no longer belongs to that destination; the hit mark is also
                        // removed.
                        PrebuildSortGridBean gridBean = mGridList.get(tempBagEntity.getGridNo());
                        gridBean.setCount(gridBean.getCount() - 1);
                        if (gridBean.getCount() <= 0) {
                            // 如果计数相减后已经小于等于0，则去除目的地址
                            gridBean.setDestCode("");
                        }
                        gridBean.setHit(false);
                        updateLayout();
                    }
                }
            }, content);
            return;
        }

        // 本地不存在，再查询rls
        showLoadingDialog();
        // The loading dialog is hidden in onQueryRlsResult.
        getPresenter().queryRls(waybill);
    }

    @Override
    public void onUnlocked() {
        // Stops a second dialog from stacking over one already shown by a scan or an earlier
        // slide.
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            // 如果弹窗已存在则返回
            return;
        }

        String msg = getString(R.string.prebuild_slide_to_build_content);
        if (mIsSelecting) {
            msg = getString(R.string.prebuild_slide_to_clear_content);
        }
        mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                if (type == 1) {
                    if (mIsSelecting) {
                        clearSelectedGrids();
                    } else {
                        // Asks for one bag number per non-empty cell; for example, counts 3, 0 and
                        // 2 send "2". The chain continues in onGenerateBagNosResult.
                        getPresenter().generateBagNos(String.valueOf(getNoEmptyGridCount()));
                    }
                } else {
                    // Any other button returns the slider to its start so it can be slid again.
                    unlockView.resetView();
                }
            }
        }, msg);
    }

    private void clearSelectedGrids() {
        showLoadingDialog();
        // The whole list is handed over, selected or not, and the remaining grid comes back
        // through onDeleteSelectedTempBags.
        getPresenter().deleteSelectedTempBags(mGridList);
    }

    /**
     * Counts cells with a count above zero; used as the number of bag numbers to request.
     */
    private int getNoEmptyGridCount() {
        int count = 0;
        for (PrebuildSortGridBean bean : mGridList) {
            if (bean.getCount() > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onSetRequest(boolean flag) {
        // Stores the presenter's busy state that onHandleData checks before accepting a scan.
        setRequesting(flag);
    }

    /**
     * 查询本地暂存袋回调
     *
     * @param grids 分拣格子数据
     */
    @Override
    public void onQueryLocalTempBags(List<PrebuildSortGridBean> grids) {
        // Shares initGrids with the delete callback, so both hide the loading dialog and redraw.
        initGrids(grids);
    }

    /**
     * 删除选中的暂存袋数据
     *
     * @param grids 分拣格子数据
     */
    @Override
    public void onDeleteSelectedTempBags(List<PrebuildSortGridBean> grids) {
        initGrids(grids);
    }

    /**
     * 查询rls回调
     *
     * @param rlsInfo 接口返回数据
     */
    @Override
    public void onQueryRlsResult(RlsWaybillBean rlsInfo) {
        hideLoadingDialog();
        if (rlsInfo == null) {
            return;
        }

        // A failed result stops only when its error code is a negative integer. A failed result
        // with a blank, non-negative or non-numeric code still goes on to addToGrid.
        if (!rlsInfo.isSuccess() && StringUtil.isNotBlank(rlsInfo.getErrorCode())) {
            // For example, "-1" and "-007" stop here, while "0", "-0", "12" and "-" carry on to
            // addToGrid.
            if (rlsInfo.getErrorCode().matches("-0*[1-9]\\d*")) {
                // 错误码为负数时才提示，其他情况继续
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(rlsInfo.getErrorMessage());
                return;
            }
        }

        // 分拣格子分配运单
        addToGrid(rlsInfo.getNumberBean());
    }

    /**
     * 按包号查询本地暂存袋回调，用于批量建单
     *
     * @param gridList 暂存袋数据
     * @param bagNos   包号列表
     */
    @Override
    public void onQueryLocalTempBagsToBuild(List<PrebuildTempBagEntity> gridList, List<String> bagNos) {
        // Turns the temp bags and the new bag numbers into batch build requests; the result
        // returns in onBuildBatchGridsResult.
        getPresenter().buildBatchGrids(PrebuildUnitUtils.tranToBuildGridReqList(gridList, bagNos));
    }

    @Override
    public void onGenerateBagNosResult(PrebuildGenerateBagRespBean respBean, BaseException be) {
        // Each failure path resets the slider so the user can try again.
        hideLoadingDialog();
        if (be != null) {
            // 生成包号错误
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            Log.e("BuildUnitTag", TAG + ", onGenerateBagNosResult fail, " + be.getErrCode() + ", " + be.getErrMsg());
            ToastUtil.showToast(R.string.prebuild_generate_bag_nos_fail);
            return;
        }

        if (respBean.getBagNos() == null || respBean.getBagNos().isEmpty()) {
            // 持有的包号为空
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.prebuild_generate_bag_nos_fail);
            Log.e("BuildUnitTag", TAG + ", onGenerateBagNoResult, empty bag no");
            return;
        }

        // 生成包号后，通过包号查询暂存信息
        showLoadingDialog();
        // Looks up the temp bags for the generated numbers; the result arrives in
        // onQueryLocalTempBagsToBuild.
        getPresenter().queryLocalTempBagsToBuild(respBean.getBagNos());
    }

    @Override
    public void onBuildBatchGridsResult(List<PrebuildBatchGridReqBean> batchList, PrebuildBatchGridRespBean batchBean,
                                               BaseException be) {
        hideLoadingDialog();
        // On any failure the slider is reset and the error voice plays; the grid and local records
        // stay unchanged.
        if (be != null) {
            // 批量建单失败
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(be.getErrCode() + ": " + be.getErrMsg());
            return;
        }

        // 返回结果为空
        if (batchBean == null) {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            return;
        }

        List<String> failBagNoList = batchBean.getFailBagNoList();
        // Everything failed only when the number of failed bag numbers equals the number of
        // requests. For example, 3 requests with 3 failed numbers stop here, while 3 requests with
        // 1 failed number go on with 2 printable bags and 1 bag in the fail list.
        if (failBagNoList != null && failBagNoList.size() == batchList.size()) {
            // 全部失败
            ToastUtil.showToast("all fail");
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            return;
        }

        ArrayList<PrebuildPrintBagBean> successBagList = new ArrayList<>(); // 成功包列表
        ArrayList<PrebuildPrintBagBean> failBagList = new ArrayList<>(); // 失败的包,提示补打
        StringBuilder allDestCodeList = new StringBuilder();
        // Ends up holding the project name of the last successful request, or null when none
        // succeeded.
        String planName = null;
        // 成功的包,则组装打印对象
        for (Iterator<PrebuildBatchGridReqBean> it = batchList.iterator(); it.hasNext(); ) {
            PrebuildBatchGridReqBean reqBean = it.next();
            PrebuildPrintBagBean printBagBean = new PrebuildPrintBagBean();
            if (failBagNoList != null && failBagNoList.contains(reqBean.getBagNo())) {
                // 该包失败则加入失败列表
                printBagBean.setBagNo(reqBean.getBagNo());
                printBagBean.setBagDest(reqBean.getDestCode());
                failBagList.add(printBagBean);
                continue;
            }
            printBagBean.setBagMarkNo(reqBean.getBagNoMark());
            printBagBean.setBagType(reqBean.getBuildBagType());
            printBagBean.setBagNo(reqBean.getBagNo());
            printBagBean.setBagDest(reqBean.getDestCode());
            planName = reqBean.getProjectName();
            try {
                // If the waybill list is null, the exception is caught and logged and the count is
                // left unset.
                printBagBean.setCount(reqBean.getWaybillNos().size());
            } catch (Exception e) {
                Log.e("BuildUnitTag", TAG + ", onRequestData, bagdest split fail");
            }
            successBagList.add(printBagBean);

            // Builds a quoted, comma-separated list of successful destinations; two successes to A
            // and B give "'A','B'".
            if (!TextUtils.isEmpty(allDestCodeList)) {
                allDestCodeList.append(",");
            }
            allDestCodeList.append("'").append(reqBean.getDestCode()).append("'");

            // 移除成功的报文
            it.remove();
        }

        Intent intent1 = new Intent(PrebuildSortGridListActivity.this,
                PrebuildSortSuccessActivity.class);
        // 打印对象列表
        intent1.putParcelableArrayListExtra("key_pre_build_bags_to_print", successBagList);
        // 不能打印对象列表
        intent1.putParcelableArrayListExtra("key_pre_build_bags_fail_list", failBagList);
        // 运单建批次包限值
        intent1.putExtra("key_pre_sort_waybill_up_limit", mCountLimit);
        // 计划名
        intent1.putExtra("key_pre_plan_name", planName);
        intent1.putExtra("key_pre_bag_type", "1");
        startActivity(intent1);
        // Leaves the adapter in normal mode before this screen closes.
        mGridAdapter.setSelectMode(false);

        // 成功后移除本地暂存袋信息
        PrebuildUnitUtils.clearGridsFormDb(null, allDestCodeList.toString());

        // Closes the grid screen once the success screen has been started.
        finish();
    }

    @Override
    protected void setBackListener() {
        // In selection mode, back only leaves that mode: input comes back, the slide is relabelled
        // for building bags, and every selection flag is cleared.
        if (mIsSelecting) {
            setBackText(getString(R.string.cancel), false);
            mIsSelecting = false;
            edtCInputUnit.setVisibility(View.VISIBLE);
            unlockView.setSlidText(getString(R.string.prebuild_batch_bags));
            unlockView.setSlidEnable(isAnyOneNotEmpty());
            mGridAdapter.setSelectMode(false);
            mGridAdapter.replaceList(mGridList);
            for (PrebuildSortGridBean bean : mGridList) {
                bean.setSelected(false);
            }
            return;
        }

        // 点击顶部返回按钮，触发弹窗
        mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                if (viewId == 1)
                    PrebuildSortGridListActivity.this.finish();
            }
        }, getString(R.string.prebuild_sort_list_back_content));
    }

    /**
     * 运单分配到分拣格子中
     *
     * @param rlsWaybill 已校验的运单
     */
    private void addToGrid(WaybillEntity rlsWaybill) {
        // A null rule is handled next by isDisallowToBuildTempBag, so tryCreateBagInfo is reached
        // only with a non-null rule.
        PrebuildRuleEntity rule = PrebuildUnitUtils.getRuleForWaybillWithProId(rlsWaybill, "1");
        // 校验不能分拣到格子中的情况
        if (isDisallowToBuildTempBag(rule, rlsWaybill)) {
            return;
        }

        // 转换和校验通过则生成暂存袋实体对象
        PrebuildTempBagEntity tempBagEntity = new PrebuildTempBagEntity();
        // 尝试创建暂存袋信息对象
        tryCreateBagInfo(tempBagEntity, rule, rlsWaybill);

        // 获取格子编号
        int gridNo = PrebuildUnitUtils.checkIndexOfSameDest(tempBagEntity.getDestCode(), mGridList);
        if (gridNo > -1) {
            // 有相同目的网点的分拣格子
            Log.i("BuildUnitTag", TAG + ", verifyWaybill, has same dest:" + tempBagEntity.getDestCode());
            // 取出分拣格子bean
            PrebuildSortGridBean gridBean = mGridList.get(gridNo);
            // For example, with a limit of 5 and a count of 5 the scan is refused; the toast shows
            // the grid number 1-based (gridNo + 1).
            if (gridBean.getCount() >= mCountLimit) {
                // 如果超过限制额度
                ToastUtil.showToast(String.format(getString(R.string.prebuild_sort_grid_full_tips), gridNo + 1));
                return;
            }
            // 格子计数相加1，最大为限制额度
            gridBean.setCount(gridBean.getCount() + 1);

            // Only this cell is marked as hit before the redraw; the big toast shows the 1-based
            // cell number and the destination.
            resetHitCell(gridNo);
            updateLayout();
            BigToastUtil.showToast(this, String.valueOf(gridBean.getCellNo() + 1), gridBean.getDestCode(),
                    0, Gravity.CENTER, 0, 0);

            // 添加暂存袋信息到本地临时数据库
            tempBagEntity.setGridNo(gridNo);
            PrebuildUnitUtils.addToTempBagDb(tempBagEntity);
        } else {
            // 分拣格子中没有相同目的网点的格子，则取第一个空的分拣格子,并更新该格子信息和计数相加1
            Log.i("BuildUnitTag", TAG + ", getPackageListResult, dest=" + tempBagEntity.getDestCode() + ", " +
                    "limit=" + tempBagEntity.getLimitTypeCode());
            // 尝试获取空的格子
            int newGridNo = PrebuildUnitUtils.checkFirstEmptyGrid(mGridList);
            // A negative result means no cell is free, so the waybill is not placed and nothing is
            // saved.
            if (newGridNo < 0) {
                ToastUtil.showToast(R.string.prebuild_sort_grid_not_found);
                return;
            }

            // 取出空的分拣格子的信息，并将其计数相加一
            PrebuildSortGridBean gridBean = mGridList.get(newGridNo);
            if (gridBean.getCount() >= mCountLimit) {
                // 如果超过限制额度
                ToastUtil.showToast(String.format(getString(R.string.prebuild_sort_grid_full_tips), newGridNo));
                return;
            }
            // 格子计数相加1，最大为限制额度
            gridBean.setCount(gridBean.getCount() + 1);
            // Claims the empty cell for this destination, so the next waybill with that
            // destination takes the same-destination branch; the cell number is set to the list
            // index.
            gridBean.setDestCode(tempBagEntity.getDestCode());
            gridBean.setCellNo(newGridNo);
            gridBean.setSelected(false);

            resetHitCell(newGridNo);
            updateLayout();
            BigToastUtil.showToast(this, String.valueOf(gridBean.getCellNo() + 1), gridBean.getDestCode(),
                    0, Gravity.CENTER, 0, 0);

            // 添加暂存袋信息到本地临时数据库
            tempBagEntity.setGridNo(newGridNo);
            PrebuildUnitUtils.addToTempBagDb(tempBagEntity);
        }
    }

    /**
     * 判断不允许进行暂存袋的分拣操作
     *
     * @return true不允许继续进行下面的逻辑
     */
    private boolean isDisallowToBuildTempBag(PrebuildRuleEntity rule, WaybillEntity waybill) {
        // The only case that disallows placement is a missing rule. The message shows the product
        // code (null when empty) and the destination as "transit/city" when a transit code exists,
        // for example "T/C", or just the city code when it does not.
        boolean isDisallow = false;

        if (rule == null) {
            // 没匹配到建单规则时
            String dest = waybill.getCityCode();
            boolean isTransitCodeNotEmpty = !TextUtils.isEmpty(waybill.getTransitCode());
            if (isTransitCodeNotEmpty) {
                dest = waybill.getTransitCode() + "/" + dest;
            }
            String content = String.format(getString(R.string.prebuild_waybill_no_rule_fit_1),
                    TextUtils.isEmpty(waybill.getProCode()) ? null : waybill.getProCode(), dest);
            content = PrebuildUnitUtils.getDestLimitNotMatchContent(content, waybill.getProCode(), dest);
            isDisallow = true;
            Log.i("BuildUnitTag", TAG + "isDisallowToBuildTempBag(), case 1: no build rule fit");

            // Any button just dismisses the dialog; the waybill stays unplaced.
            mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    mCommonDlg.dismiss();
                }
            }, content, true);
        }

        return isDisallow;
    }

    /**
     * 尝试创建暂存袋信息对象
     *
     * @param bean    实体对象
     * @param rule    规则
     * @param waybill 运单
     */
    private void tryCreateBagInfo(PrebuildTempBagEntity bean, PrebuildRuleEntity rule,
                                         WaybillEntity waybill) {
        // 运单号
        bean.setWaybillNo(waybill.getWaybill());
        // 目的网点编码
        bean.setDestCode(rule.getBagDestCode());
        // 限制类型编码
        bean.setLimitTypeCode(rule.getBagLimitTypeCode());
        // 包标记号
        bean.setBagNoMark(rule.getBagNoMark());

        // For example, product P, transit T and city C give "P-T/C"; without a transit code this
        // becomes "P-C".
        String originalDestCode = waybill.getCityCode();
        boolean isTransitCodeNotEmpty = !TextUtils.isEmpty(waybill.getTransitCode());
        if (isTransitCodeNotEmpty) {
            originalDestCode = waybill.getTransitCode() + "/" + originalDestCode;
        }

        bean.setOriginalDestCode(waybill.getProCode() + "-" + originalDestCode);
        // Each temp bag carries the cell limit in force when it was scanned.
        bean.setCountLimit(mCountLimit);
        // 用户工号
        bean.setOperateEmpCode(UserInfo.getEmpCode());
        // 0未建单
        bean.setBagStatus("0");
        // 项目名称
        bean.setProjectName(rule.getPlanName());
        bean.setBaseRuleFlag("1");
        bean.setOrgCode(UserInfo.getOrgCode());
    }

    /**
     * 选择格子
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on empty cells are ignored in both modes. In selection mode the tap toggles the
        // cell and rechecks the slide; otherwise it opens the detail screen with the list index as
        // the grid number.
        if (mGridList.get(position).getCount() <= 0) {
            return;
        }

        if (mIsSelecting) {
            mGridList.get(position).setSelected(!mGridList.get(position).isSelected());
            mGridAdapter.replaceList(mGridList);
            unlockView.setSlidEnable(isAnyOneSelected());
        } else {
            Intent intent = new Intent(this, PrebuildSortGridDetailActivity.class);
            intent.putExtra("key_pre_sort_waybill_up_limit", mCountLimit);
            intent.putExtra("key_pre_sort_grid_no", position);
            startActivity(intent);
        }
    }

    /**
     * True once any cell is selected; enables the slide in selection mode.
     */
    private boolean isAnyOneSelected() {
        for (PrebuildSortGridBean bean : mGridList) {
            if (bean.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True once any cell holds waybills; enables the slide in normal mode and the right text.
     */
    private boolean isAnyOneNotEmpty() {
        for (PrebuildSortGridBean bean : mGridList) {
            if (bean.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks only the cell at gridNo as hit and clears all others; a gridNo outside 0 to size-1
     * clears every cell.
     */
    private void resetHitCell(int gridNo) {
        if (mGridList == null) {
            return;
        }

        int len = mGridList.size();
        for (int i = 0; i < len; i++) {
            mGridList.get(i).setHit(i == gridNo);
        }
    }
}
