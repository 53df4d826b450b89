package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SpecialWaybillToBePackedInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfOmcsLoadDestAdapter;
import com.sf.leafnet.handover.adapter.RfOmcsLoadExpressAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.VehicleBindingInfo;
import com.sf.leafnet.handover.constants.UpdateLoadTaskCache;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 装车页面
 */
public class RfOmcsLoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private List<String> mScanList = new ArrayList<>();
    private TaskReqDestBean mReqDestBean;
    private EditTextCheckDialog mEditTextCheckDialog;
    private int mClickPosition;
    private boolean mIsRepeatBindRFID = false;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    private String mCurrentTaskCode;
    private HandoverGatherInfo mGatherInfo;
    private RfOmcsLoadExpressAdapter mHandoverAdapter;
    private List<RfOmcsLoadDestBean> mListData;
    private RfOmcsLoadDestAdapter mLoadDestAdapter;
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private Map<String, List<ContentInfo>> mScanExpressMap;
    // 用于网格专属任务-绑定托寄物
    private List<String> gridBagIdList = new ArrayList<>();

    /**
     * Retries binding an RFID to the waybill number after a repeat-binding prompt; the bind
     * request is sent only when the scanned value passes the RFID pocket-number check.
     */
    private void bindRFIDAgain(String rfid, WaybillEntity waybill) {
        // On a valid number, the repeat flag is cleared and both dialogs are closed before the
        // request, and the progress shown here is cancelled in bindRFIDResult.
        if (WayBillUtils.isRFIDPocketNo(rfid)) {
            mIsRepeatBindRFID = false;
            mTwoButtonCheckDialog.dismiss();
            mEditTextCheckDialog.dismiss();
            RFIDBindPackageNoBean packageNoBean = new RFIDBindPackageNoBean();
            packageNoBean.setBagNo(waybill.getWaybill());
            packageNoBean.setRfid(rfid);
            showProgress("");
            getPresenter().bindRFID(packageNoBean);
        } else {
            // On an invalid number, the input dialog stays open: the error tip is shown, the text
            // is cleared and confirm is re-enabled so the user can scan again.
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        }
    }

    @Override
    public void bindRFIDResult(BaseException exception) {
        cancelProgress();
        // A null exception means the bind succeeded, so only the progress is cancelled.
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // The error code marked here as repeat binding reopens the repeat-binding dialog; any
            // other failure shows its code and message.
            if (TextUtils.equals(exception.getErrCode(), "30309048")) { // 重复绑定
                showRepeatBindRFIDDialog(null);
            } else {
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            }
        }
    }

    /**
     * Attaches a scanned RFID to the pending package before loading; without a package bean
     * nothing is loaded and the input dialog closes.
     */
    private void checkRFIDNoToLoad(String rfid, TaskReqDestBean taskReqDestBean, WaybillEntity waybill, RlsWaybillBean waybillBean) {
        if (taskReqDestBean.getPackageNoBean() == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.rfid_bind_package_bean_null));
            mEditTextCheckDialog.dismiss();
        } else {
            if (WayBillUtils.isRFIDPocketNo(rfid)) {
                mReqDestBean.getPackageNoBean().setRfid(rfid);
                mGatherInfo.setRfidNo(rfid);
                // The RFID and its bind status are written to the gather info and handed to the
                // presenter before the item is added to the express list.
                mGatherInfo.setRfidBindStatus("0");
                getPresenter().setGatherInfo(mGatherInfo);
                addToExpress(mClickPosition, mReqDestBean, false, waybill, waybillBean);
                mEditTextCheckDialog.dismiss();
            } else {
                cancelProgress();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                mEditTextCheckDialog.setErrorTipVisibility(true);
                mEditTextCheckDialog.onEditText("");
                mEditTextCheckDialog.setBtnConfirmEnable(true);
            }
        }
    }

    /**
     * 重复打包弹框
     *
     * @param contentInfo     当前需要删除的数据
     * @param currentTaskCode 当前选中的目的地
     * @param position        当前需要操作的目的地所在的position位置
     */
    private void showPackageRepeatDialog(ContentInfo contentInfo, String currentTaskCode, int position) {
        // Only one two-button dialog at a time; a second repeat scan while it is open is ignored,
        // with no sound.
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String content = String.format(getString(R.string.rfid_bind_repeat_package), contentInfo.getContentNo());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                // Only the pre-bind button sets the repeat flag; the other two paths clear it, so
                // it stays true only while a pre-bind is in progress.
                if (1 == buttonId) { //预绑定
                    mIsRepeatBindRFID = true;
                    TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(contentInfo.getContentNo());
                    // The waybill passed to the bind dialog carries only the content number.
                    WaybillEntity waybill = new WaybillEntity();
                    waybill.setWaybill(contentInfo.getContentNo());
                    showBindRFIDDialog(taskReqDestBean, waybill, null);
                } else if (2 == buttonId) {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, contentInfo, currentTaskCode, position);
                } else { // 取消
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), content, getString(R.string.rfid_bind_pre), getString(R.string.rfid_bind_back_load), false);
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));
    }


    /**
     * 网格装卸任务上传扫描托寄物
     */
    public void uploadGridWaybillList(List<CommonBuildBagWaybillInfo> scannedWaybillList) {
        // Grid items are always added as new, non-repeat entries under the currently selected
        // destination, at the top of its list.
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(mClickPosition);
        scanExpressPosition.setTaskExpressPosition(0); // 添加时插入到列表的第一位
        List<ContentInfo> contentInfoList = RfHandoverOmcsUtils.generateContentInfoList(scannedWaybillList);
        // The "grid" tag is returned in the callback, where it selects the failure message and
        // clearing the grid temp list.
        getPresenter().onUpdateLoadTaskBatch(mOmcsTaskBean, contentInfoList,
                scanExpressPosition, "grid", null, null, null);
    }

    /**
     * 批量更新装车任务回调
     */
    @Override
    public void onUpdateLoadTaskBatchResult(boolean isSuccess, List<ContentInfo> contentInfoList,
                                            ScanExpressPosition scanExpressPosition, String taskType,
                                            ContentInfo contentInfo, WaybillEntity waybillEntity,
                                            String content) {
        cancelProgress();
        // On failure this returns before any local change, so the scan cache, the lists and the
        // grid temp list stay as they were.
        if (!isSuccess) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // 区分网格装卸
            if ("grid".equals(taskType)) {
                ToastUtil.showToast(R.string.patch_upload_fail_choose_grid_load);
            } else {
                ToastUtil.showToast(getString(R.string.cage_vehicle_load_fail));
            }
            return;
        }
        processLocalAddToExpressListBatch(contentInfoList, scanExpressPosition, taskType);
    }

    /**
     * 批量处理本地添加到快件列表
     */
    private void processLocalAddToExpressListBatch(List<ContentInfo> contentInfoList,
                                                   ScanExpressPosition scanExpressPosition,
                                                   String taskType) {
        // 添加当前提交的任务信息到内存
        addCurrentContentsBatch(contentInfoList);
        // 更新UI
        updateUiBatch(scanExpressPosition, contentInfoList);
        // 如果是网格装卸，则 正常装卸成功后，清空托寄物缓存列表
        if ("grid".equals(taskType)) {
            // The grid temp list is cleared only after a successful upload and local update.
            clearGridTempWaybillList();
        }
    }

    /**
     * 批量添加当前内容到缓存
     */
    private void addCurrentContentsBatch(List<ContentInfo> contentInfoList) {
        // mScanList dedupes by content number, so a number already scanned, or repeated within the
        // batch, is stored once.
        for (ContentInfo contentInfo : contentInfoList) {
            if (!mScanList.contains(contentInfo.getContentNo())) {
                mScanList.add(contentInfo.getContentNo());
                // A list must already be mapped to mCurrentTaskCode. Inserting at index 0 keeps
                // the newest entries first.
                mScanExpressMap.get(mCurrentTaskCode).add(0, contentInfo);
            }
        }
    }

    /**
     * 批量更新UI
     */
    private void updateUiBatch(ScanExpressPosition scanExpressPosition, List<ContentInfo> contentInfoList) {
        // 更新右侧列表
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        // 更新左侧列表
        for (int i = 0; i < mListData.size(); i++) {
            // Exactly one destination ends up chosen. Its count grows by the batch size, e.g. 5
            // plus a batch of 3 gives 8.
            if (i == scanExpressPosition.getTaskDestPosition()) {
                mListData.get(i).setCount(mListData.get(i).getCount() + contentInfoList.size()); // 根据扫描数量增加
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }
        setButtonClick();
        mLoadDestAdapter.replaceList(mListData);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
    }

    /**
     * 清空临时托寄物缓存列表
     */
    private void clearGridTempWaybillList() {
        getPresenter().clearGridTempWaybill(gridBagIdList);
    }

    @Override
    public void clearColdContainerResult(boolean isSuccess, final BaseException exception) {
    }

    @Override
    public void queryVehicleAreasByPlateResult(List<VehicleBindingInfo> cacheVehicleAreas, BaseException exception) {

    }

    /**
     * 检查虚拟车型回传车型
     */
    private void checkVirtualVehicleType() {
        // The prompt appears only for that vehicle type code, when no virtual type "1" or "2" has
        // been chosen yet, and only if the switch is on; a null task bean skips it.
        if (mOmcsTaskBean != null && TextUtils.equals(mOmcsTaskBean.getVehicleType(), "991001") &&
                !TextUtils.equals(mOmcsTaskBean.getVirtualVehicleType(), "1") &&
                !TextUtils.equals(mOmcsTaskBean.getVirtualVehicleType(), "2")) {

            //开关
            if (!CheckOpenUtils.getInstance().getVirtualVehicleTypeSwitch()) {
                return;
            }
            showVirtualVehicleTypeCheckDlg();
        }
    }

    /**
     * 虚拟车型 选择弹框
     */
    private void showVirtualVehicleTypeCheckDlg() {
        // Choice index 0 maps to "1" and index 1 to "2"; any other id leaves the type unchanged,
        // but the dialog still closes.
        List<String> data = Arrays.asList(UiUtils.getResources().getStringArray(R.array.virtual_vehicle_type));

        SingleCheckDialog dlg = new SingleCheckDialog(mContext);
        dlg.show();

        dlg.setTitle(getString(R.string.vehicle_task_un_load_dialog_title));
        dlg.setLeftText(getString(R.string.handover_activity_scan_cancel));
        dlg.setRightText(getString(R.string.handover_comfirm));
        dlg.setNoticeMsg(getString(R.string.virtual_vehicle_type_hint));
        dlg.setRgGroupContent(data);
        dlg.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {

            @Override
            public void onLiftButtonClick(int id) {
                // Cancelling the choice closes the whole page, so loading cannot go on without a
                // virtual type.
                dlg.dismiss();
                finish();
            }

            @Override
            public void onRightButtonClick(int id) {

                Log.i("RfOmcsLoadVehicleActivity", "onRightButtonClick id= " + id);
                if (id == 0) {
                    mOmcsTaskBean.setVirtualVehicleType("1");
                } else if (id == 1) {
                    mOmcsTaskBean.setVirtualVehicleType("2");
                }

                dlg.dismiss();
            }
        });
    }


    @Override
    protected void discernFailure(int failReason) {

    }

    @Override
    public void submitHVLoadResult(BaseException e) {

    }

    @Override
    public void queryColdAreasByPlateResult(List<String> coldAreas, final QueryLoadedDetailResp queryLoadedDetailResp, BaseException e) {
    }

    @Override
    public void getInterceptListResult(SpecialWaybillToBePackedInfo waybillToBePackedInfo, BaseException e) {

    }

    @Override
    public void updateColdAreaListWithNoCache() {
    }

    @Override
    public void updateInterceptCount(BaseException e) {
    }

    @Override
    public void onTransferSubMainUpload(final RlsWaybillBean rlsWaybillBean,
                                        final List<String> transferOptionList,
                                        final String uploadType,
                                        final ConfirmCourierMatchAppReq commonReq) {
    }

    private void uploadScanData() {
        // Uploads the task, content, position, edit flag and waybill held in UpdateLoadTaskCache,
        // not this activity's fields.
        getPresenter().onUpdateLoadTask(UpdateLoadTaskCache.getSeparateOmcsTaskBean(),
                UpdateLoadTaskCache.getSeparateContentInfo(), UpdateLoadTaskCache.getSeparateScanExpressPosition(),
                UpdateLoadTaskCache.isSeparateIsEdit(), UpdateLoadTaskCache.getSeparateWaybillEntity());
    }

    @Override
    public void createTempContainerResult(int taskType, CommonBuildBagInfo commonBuildBagInfo, BuildCageInfoBean buildCageInfoBean, List<String> waybillNoResultDtoList, BaseException exception) {
    }
}
