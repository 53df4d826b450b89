package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.BtLockerShowVehcicleNumberBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.Warehouse43InterceptUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfOmcsLoadDestAdapter;
import com.sf.leafnet.handover.adapter.RfOmcsLoadExpressAdapter;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfVcQueryContainersResultBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.BackGatherUtil;
import com.sf.leafnet.handover.util.GridInspectionUtils;
import com.sf.leafnet.handover.util.OMCSLoadDetailTipDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Vehicle loading screen for OMCS tasks: one row per destination task with its scanned count, the
 * selected task's scanned items below, and a slide control to commit.
 */
public class RfOmcsLoadVehicleActivity extends
        BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements
        RfOmcsLoadVehicleConstract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private List<RfOmcsLoadDestBean> mListData;

    private RfOmcsLoadDestAdapter mLoadDestAdapter;

    private RfOmcsLoadExpressAdapter mHandoverAdapter;

    /**
     * Scanned items keyed by task code; mScanList holds the content numbers of all tasks as one
     * flat list.
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;

    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    private EditTextCheckDialog mEditTextCheckDialog;

    private String mCurrentTaskCode;

    private String mCurrentDeptCode;

    private int mClickPosition;
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;

    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private String mActSource;
    private OMCSLoadDetailTipDialog mDetailTipDialog;

    private TwoButtonDialog commonDialog;

    /**
     * 扫码
     *
     * @param position
     */
    public void addToExpressList(ContentInfo contentInfo, ScanExpressPosition position, WaybillEntity wayBillEntity) {
        // A content already in the list is not added again; the success beep still plays, so a
        // repeat scan is not reported as an error.
        if (!position.isInList()) {
            Log.i("HandoverTag", "RfOmcsLoadVehicleActivity:the express is not in scan list");
            // The current dept and task must be set before the add, because addCurrentContents and
            // updateUi read mCurrentTaskCode.
            mCurrentDeptCode = mListData.get(position.getTaskDestPosition()).getDestDeptCode();
            mCurrentTaskCode = mListData.get(position.getTaskDestPosition()).getTaskCode();
            processLocalAddToExpressList(contentInfo, position, wayBillEntity);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        }
    }

    @Override
    public void resultLoadScanExpress(List<RfOmcsLoadedExpressBean> list, BaseException exception) {

        // Stays true only if no returned task carries any content; only then are pre-loaded
        // containers looked up, otherwise the grid check runs directly.
        boolean matchContainers = true;
        for (int i1 = 0; i1 < mListData.size(); i1++) {
            String taskCode = mListData.get(i1).getTaskCode();
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(taskCode, list.get(i).getTaskCode())) {
                    List<ContentInfo> contents = list.get(i).getContentInfos();
                    // Every task code in mListData must already have a list in mScanExpressMap, or
                    // this throws.
                    mScanExpressMap.get(taskCode).addAll(contents);
                    addListToScanList(contents);
                    // The count is replaced by the returned item count, not added to, while the
                    // map entry above is appended to.
                    mListData.get(i1).setCount(list.get(i).getContentInfos().size());
                    if (!contents.isEmpty()) {
                        matchContainers = false;
                    }
                }
            }
        }
        // Counts as uploaded as soon as any task holds at least one item.
        this.mIsUploadSuccess = getScanCount() > 0;
        setButtonClick();
        mLoadDestAdapter.replaceList(mListData);
        // mListData must not be empty; the first task's items are shown after loading.
        mHandoverAdapter.replaceList(mScanExpressMap.get(mListData.get(0).getTaskCode()));

        if (matchContainers) {
            getPresenter().queryMatchContainers(mOmcsRequireId, 1);
        } else if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
            getPresenter().getGridList(1, "");
        }
    }

    /**
     * 将件添加到列表中
     *
     * @param contents
     */
    private void addListToScanList(List<ContentInfo> contents) {
        // Null or empty input is a no-op; mScanList is recreated if it was null.
        if (contents == null || contents.isEmpty()) return;
        if (mScanList == null) {
            mScanList = new ArrayList<>();
        }
        for (ContentInfo contentInfo : contents) {
            mScanList.add(contentInfo.getContentNo());
        }
    }

    @Override
    public void onQueryMatchContainersResult(RfVcQueryContainersResultBean data, int pageNo, BaseException e) {

        // On an error or an empty container list the flow still goes on to the grid check when its
        // switch is on.
        if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
            if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                getPresenter().getGridList(1, "");
            }
        } else {
            List<RfAlContainerInfo> containList = data.getContainerList();
            if (!containList.isEmpty()) {
                List<RfAlContainerInfo> infos =
                        RfAdvanceLoadUtils.getInstance().getContainersForTask(containList);
                showMatchContainerDlg(infos);
            } else {
                if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                    getPresenter().getGridList(1, "");
                }
            }
        }
    }

    /**
     * 显示匹配到的预装容器弹框
     *
     * @param infos
     */
    private void showMatchContainerDlg(List<RfAlContainerInfo> infos) {
        // With no matching containers no dialog is shown and the grid check is not started from
        // here.
        if (infos.isEmpty()) {
            Log.i("RfOmcsLoadVehicleActivity", "showMatchContainerDlg with empty list, not show dlg...");
            return;
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                //确定
                if (i == 1) {
                    // Index 1 is the confirm button; any other index goes on to the grid check.
                    startSelectContainerAct(infos);
                } else {
                    // 取消
                    if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                        getPresenter().getGridList(1, "");
                    }
                }
            }
        }, getString(R.string.dialog_tip),
                getString(R.string.task_with_advance_container_tip), false,
                getString(R.string.task_with_advance_container_ok), getString(R.string.task_with_advance_container_reject));
    }

    @Override
    public void setScanEnable() {
        isScaning = false;
    }

    @Override
    public void getGridListResult(int op, List<GridInspectionPlanBean> list) {
        //检测解锁的时候，需要更新状态
        isScaning = false;
        if (list != null && !list.isEmpty()) {
            // The emptiness check below applies to the result of getFinancePlans, not to the raw
            // list.
            list = GridInspectionUtils.getFinancePlans(list);
        }


        // When there are no plans, op 2 (the slide-commit path) goes straight on to querying the
        // load detail; op 1 does nothing more.
        if ((list == null || list.isEmpty())) {
            if (op == 2) {
                showProgress("");
                getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(), "1", true, null, null, "1");
            }

        } else {
            String message;
            if (op == 2) {
                message = getString(R.string.grid_to_load_dlg_unlock);
            } else {
                message = getString(R.string.grid_to_load_dlg_init);
            }
            commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (i == 1) {
                        if (op == 2) {
                            // The slider is reset only on the commit path, since the commit is
                            // left for the grid screen.
                            unlockView.resetView();
                        }
                        Intent intent = new Intent(RfOmcsLoadVehicleActivity.this, GridLoadVehicleMainActivity.class);

                        // The result comes back under request code 4001.
                        startActivityForResult(intent, 4001);
                    } else {
                        if (op == 2) {
                            showProgress("");
                            getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(), "1", true, null, null, "1");
                        }

                    }
                }
            }, message, false);

        }
    }

    @Override
    public void resultDeleteScanExpress(boolean result, String taskCode, int position, ContentInfo contentInfo) {
        if (result) {
            for (int i = 0; i < mListData.size(); i++) {
                if (TextUtils.equals(taskCode, mListData.get(i).getTaskCode())) {
                    mListData.get(i).setCount(mListData.get(i).getCount() - 1);
                    mListData.get(i).setChoose(true);
                } else {
                    mListData.get(i).setChoose(false);
                }
            }
            setButtonClick();
            Log.e("HandoverTag", "RfOmcsLoadVehicleActivity:resultDeleteScanExpress ,taskCode" + taskCode + "--position:" + position);
            // Nothing is removed from either list unless this index exists in the task's items, so
            // a stale or out-of-range position is ignored.
            if (mScanExpressMap.get(taskCode) != null && position < mScanExpressMap.get(taskCode).size()) {
                if(mScanExpressMap.get(taskCode).get(position) != null){
                    // mScanList holds strings, so this removes the first matching content number
                    // by value, not by index.
                    mScanList.remove(mScanExpressMap.get(taskCode).get(position).getContentNo());
                }

                // Removes by int index; it must follow the read above, which takes the content
                // number from this slot before it is removed.
                mScanExpressMap.get(taskCode).remove(position);
            }

            mLoadDestAdapter.replaceList(mListData);
            mHandoverAdapter.replaceList(mScanExpressMap.get(taskCode));
        }
    }

    private TwoButtonDialog mBackDialog;

    @Override
    protected void setBackListener() {
        // Keeps a second back dialog from stacking on one already showing.
        if (mBackDialog != null && mBackDialog.isShowing()) return;
        mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                //确定
                if (i == 1) {
                    BackGatherUtil.backGather("1", mOmcsTaskBean.getChinaPlateSerial(), "OMCSLoadV");
                    // When opened from the unload success screen, leaving goes to the handover
                    // home screen rather than back.
                    if (TextUtils.equals(mActSource, "com.sf.leafnet.handover.view.RfOmcsUnloadSuccessActivity")) {//回到首页
                        startActivity(HandoverScanActivity.class);
                    }
                    finish();
                }
            }
        }, getString(R.string.handover_exit_hint));
    }

    /**
     * 扫描进来的正常包裹处理
     */
    public void processLocalAddToExpressList(ContentInfo contentInfo, ScanExpressPosition position, WaybillEntity wayBillEntity) {
        addCurrentContents(contentInfo);
        updateUi(position, wayBillEntity);
    }

    private void addCurrentContents(ContentInfo contentInfo) {
        // The newest scan goes to the top of the task's list.
        mScanExpressMap.get(mCurrentTaskCode).add(0, contentInfo);
        mScanList.add(contentInfo.getContentNo());//将件号加入总缓存列表
    }


    /**
     * 更新页面数据
     *
     * @param position
     * @param wayBillEntity
     */
    private void updateUi(ScanExpressPosition position, WaybillEntity wayBillEntity) {
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));

        for (int i = 0; i < mListData.size(); i++) {
            if (i == position.getTaskDestPosition()) {
                mListData.get(i).setCount(mListData.get(i).getCount() + 1);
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
     * 封车任务成功后的处理
     */
    private void gotoOmcsVehicleLoadTaskSuccess() {
        unlockView.resetView();
        // The cache is rebuilt from scratch each time, so the loop below reads an empty list and
        // duplicates are filtered only within mOmcsLoadTaskList, by task code.
        if (BtLockExtCache.vehicleNosDestonZonCode == null) {
            BtLockExtCache.vehicleNosDestonZonCode = new ArrayList<>();
        } else {
            BtLockExtCache.vehicleNosDestonZonCode.clear();
        }
        //新建一个变量，记录任务编码
        List<String> isExistTaskList = new ArrayList<>();
        for (int i = 0; i < BtLockExtCache.vehicleNosDestonZonCode.size(); i++) {
            isExistTaskList.add(BtLockExtCache.vehicleNosDestonZonCode.get(i).getVehicleNumber());
        }
        for (RfOmcsVehicleLoadTaskBean taskBean : mOmcsLoadTaskList) {
            if (BtLockExtCache.vehicleNosDestonZonCode != null
                    && !TextUtils.isEmpty(taskBean.getTaskCode())
                    && !isExistTaskList.contains(taskBean.getTaskCode())) {
                BtLockerShowVehcicleNumberBean vehicleNumberBean = new BtLockerShowVehcicleNumberBean();
                // The cache entry's vehicle number field holds the task code.
                vehicleNumberBean.setVehicleNumber(taskBean.getTaskCode());
                vehicleNumberBean.setDestination(taskBean.getDestDeptCode());

                BtLockExtCache.vehicleNosDestonZonCode.add(vehicleNumberBean);
                isExistTaskList.add(taskBean.getTaskCode());
            }
        }
        if (CheckOpenUtils.getInstance().getSealTakePhotoSwitch()) {
            // Vehicle type 991001 skips the photo step even when the photo switch is on.
            if ("991001".equals(mOmcsTaskBean.getVehicleType())) {
                gotoLoadVehicleSuccess();
            } else {
                gotoLoadVehicleTakePhoto();
            }
        } else {
            gotoLoadVehicleSuccess();
        }

        // This screen closes after starting whichever success screen was chosen.
        finish();
    }

    private String planLeaveTime;

    /**
     * 去往封车成功后需要去拍照的页面
     */
    private void gotoLoadVehicleTakePhoto() {
        Intent intent = new Intent(RfOmcsLoadVehicleActivity.this,
                VehicleCompleteThenTakePhotoActivity.class);
        intent.putExtra("time", planLeaveTime);
        intent.putExtra("seal_or_unseal", "seal");
        startActivity(intent);
    }

    /**
     * 去往封车成功页面
     */
    private void gotoLoadVehicleSuccess() {
        Intent intent = new Intent(RfOmcsLoadVehicleActivity.this,
                RfOmcsLoadSuccessActivity.class);
        intent.putExtra("time", planLeaveTime);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(false);
    }

    private void dismissDialog() {
        if (mTakeLoadPhotoDialog != null && mTakeLoadPhotoDialog.isShowing()) {
            mTakeLoadPhotoDialog.dismiss();
        }

        if (mCheckDateDialog != null && mCheckDateDialog.isShowing()) {
            mCheckDateDialog.dismiss();
        }

        if (mColdDialog != null && mColdDialog.isShowing()) {
            mColdDialog.dismiss();
        }

        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
            mSubMainDialog.dismiss();
        }

        if (mColdTempInfoDialog != null && mColdTempInfoDialog.isShowing()) {
            mColdTempInfoDialog.dismiss();
        }

        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }

        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.dismiss();
        }

        if (mDetailTipDialog != null && mDetailTipDialog.isShowing()) {
            mDetailTipDialog.dismiss();
        }
    }


    @Override
    public void getBuildBagInfoResult(String mainWaybillNo, BuildBagInfo buildBagInfo, BaseException e, String packageNo) {
        // Only this error code stops the flow; any other exception falls through and the scan goes
        // on as if no error came back.
        if (e != null && TextUtils.equals("30309012", e.getErrCode())) {
            cancelProgress();
            setScanEnable();
            {
                showErrorMsg(e.getErrCode(), e.getErrMsg());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }
        // Bags that fail the "VL" load check stop with an error beep and no message, and scanning
        // is enabled again.
        if (buildBagInfo != null && (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "VL"))) {//OMCS装车的全部是大票
            cancelProgress();
            setScanEnable();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }


        TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(packageNo);


        if (buildBagInfo != null) {
            // RFID智能装车逻辑，根据定制开关判断是否绑定包裹号
            RFIDBindPackageNoBean rfidBindPackageNoBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(buildBagInfo, false);
            if (rfidBindPackageNoBean != null) {
                if (!TextUtils.isEmpty(rfidBindPackageNoBean.getRfid())) {
                    rfidBindPackageNoBean = null;
                }
            }
            // True only when the switch is above zero and the bag has no RFID yet; a bag that
            // already carries an RFID was nulled above and loads without binding.
            mIsBindRFID = (CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0) && rfidBindPackageNoBean != null && TextUtils.isEmpty(rfidBindPackageNoBean.getRfid());
            String rfid = rfidBindPackageNoBean == null ? "object is null" : rfidBindPackageNoBean.getRfid();
            Log.e("HandoverTag", "RfOmcsLoadVehicleActivity: bind rfid switch: "
                    + CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() + ", package rfid = " + rfid + ", mIsBindRFID is " + mIsBindRFID);
            getPresenter().setCheckRFID(mIsBindRFID);
            if (mIsBindRFID) {
                taskReqDestBean.setPackageNoBean(rfidBindPackageNoBean);
            }
            // Sub-main builds take the destination query with express type 7 and return here,
            // skipping both the RFID dialog and addToExpress.
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                String waybillNo = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(waybillNo)) {
                    WaybillEntity waybillEntity = new WaybillEntity();
                    waybillEntity.setWaybill(waybillNo);
                    waybillEntity.setPhycalBagNo(mainWaybillNo);
                    waybillEntity.setMainWaybillNo(waybillNo);
                    // This overwrites the waybill set above: with the package-number intercept
                    // switch on it becomes the scanned package number, otherwise the resolved main
                    // waybill.
                    if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                        //OMCS包裹号拦截 将包裹号赋值给waybill
                        waybillEntity.setWaybill(mainWaybillNo);
                    } else {
                        waybillEntity.setWaybill(waybillNo);
                    }
                    taskReqDestBean.setExpressType(7);
                    getPresenter().queryWaybillDest(taskReqDestBean, false, waybillEntity, mCurrentDeptCode,
                            OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                            OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
                    return;
                }
            }
        }

        // mIsBindRFID is only reassigned when buildBagInfo is non-null, so a scan without bag info
        // keeps the value left by the previous scan.
        if (mIsBindRFID) {
            showBindRFIDDialog(taskReqDestBean, null, null);
        } else {
            addToExpress(mClickPosition, taskReqDestBean, false, null, null);
        }

    }




    private SlideToUnlockView unlockView;
    private TwoButtonDialog mTakeLoadPhotoDialog;
    private TwoButtonDialog mCheckDateDialog;
    private boolean isScaning = false;

    private List<String> mScanList = new ArrayList<>();
    private final ArrayList<String> mTaskCodeList = new ArrayList<>();
    private TwoButtonDialog mColdDialog;
    private TwoButtonDialog mCommonDialog;//普通的通用dialog
    private TwoButtonDialog mSubMainDialog;
    private TwoButtonDialog mColdTempInfoDialog;
    // 标识是否是RFID智能装车逻辑
    private boolean mIsBindRFID = false;
    private boolean mIsUploadSuccess = false;

    private String mOmcsRequireId;

    /**
     * 设置底部按钮文字及是否可点击
     */
    public void setButtonClick() {
        int num = getScanCount();
        // Cold departments by HQ code may commit with zero items; for all others the slider is
        // reset and locked until something is scanned.
        if ((num <= 0) && !ColdContralUtils.isColdDeptByHqCode()) {
            mIsUploadSuccess = false;
            unlockView.resetView();
            unlockView.setSlidEnable(false);
        } else {
            unlockView.setSlidEnable(true);
        }

        String text = getString(R.string.morning_dispatch_slide_commit) + String.format(getString(R.string.omcs_load_vehicle_act_text_task_number), String.valueOf(num));
        unlockView.setSlidText(text);
    }

    /**
     * Sum of the per-task counts over all destinations; 0 when mListData is null or empty.
     * Example: counts 2, 0 and 5 give 7, which setButtonClick shows in the slider text.
     */
    public int getScanCount() {
        int num = 0;
        if (mListData != null && !mListData.isEmpty()) {
            for (RfOmcsLoadDestBean loadDestBean : mListData) {
                num += loadDestBean.getCount();
            }
        }
        return num;
    }

    /**
     * Tasks with blank codes are left out of mTaskCodeList.
     */
    private void initTaskCodeList() {
        mTaskCodeList.clear();
        for (int i = 0; i < mListData.size(); i++) {
            String code = mListData.get(i).getTaskCode();
            if (StringUtil.isNotBlank(code)) {
                mTaskCodeList.add(code);
            }
        }
    }

    //统计指定类型的件数
    private int getContentNumByType(String type) {
        int num = 0;
        for (Map.Entry<String, List<ContentInfo>> contentInfos : mScanExpressMap.entrySet()) {
            for (int i = 0; i < contentInfos.getValue().size(); i++) {
                if (type.equals(contentInfos.getValue().get(i).getContentType())) {
                    num += 1;
                }
            }
        }
        return num;
    }
}
