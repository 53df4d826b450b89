package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CloneUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.ContentInfoPosition;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.scan.view.BaseScanActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Advance-load vehicle screen. mScanExpressMap holds one content list per task code, mListDestCode
 * holds one row per task with its scanned count, and mLoadExpressCount is the total shown on
 * screen. Upload, delete and download results all update these three together.
 */
public class AlLoadVehicleActivity extends BaseScanActivity<RfAlLoadVehicleContract.View, RfAlLoadVehicleContract.Presenter>
        implements RfAlLoadVehicleContract.View, View.OnClickListener {

    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private Long mLoadExpressCount = 0L;
    private TwoButtonDialog commonDialog;
    private List<RfOmcsLoadDestBean> mListDestCode;
    private boolean isUpdateCard = false;
    private Map<String, List<ContentInfo>> mScanExpressMap;
    private RfOmcsVehicleLoadTaskBean mOmcsLoadTask;
    private String mCurrentTaskCode;
    private String mCurrentDeptCode;
    private long lStartTime;
    private HandoverGatherInfo mGatherInfo;
    private SubMainSeparationDialog mSeparationDialog;
    private RfAlContainerInfo containerInfo;
    private TwoButtonDialog mCommonDialog;

    @Override
    public void downloadAdvanceLoadDetailResult(RfAlLoadedExpressRespBean respBean, BaseException e) {

        cancelProgress();
        if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
            return;
        }

        // An empty or null task list returns before any UI refresh, so the screen keeps what it
        // already shows.
        if ( respBean.getOmcsTaskAndContentInfos() == null || respBean.getOmcsTaskAndContentInfos().isEmpty() )
            return;

        for ( RfAlLoadedExpressBean expressBean : respBean.getOmcsTaskAndContentInfos() ) {

            if ( expressBean.getContentInfos() == null || expressBean.getContentInfos().isEmpty() ) {
                continue;
            }

            // Items are added only for task codes already in the map. Lists for unknown task codes
            // are dropped. The items are appended, so the same response applied twice lists them
            // twice.
            if ( mScanExpressMap.get(expressBean.getTaskCode()) != null ) {

                mScanExpressMap.get(expressBean.getTaskCode()).addAll(expressBean.getContentInfos());
            }
        }
        
        updateUIForDownload();
    }


    private void updateUIForDownload() {

        // Only the current task's items are shown. The other tasks still feed the counts below.
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));

        for ( Map.Entry<String, List<ContentInfo>> taskToContentInfoEntry : mScanExpressMap.entrySet() ) {

            for ( RfOmcsLoadDestBean destBean : mListDestCode ) {

                if ( TextUtils.equals(destBean.getTaskCode(), taskToContentInfoEntry.getKey()) ) {

                    int scannedCount = VehicleUiUtils.getContentInfoListScannedCount(taskToContentInfoEntry.getValue());
                    // The total only grows when the container has an AlFromTag. It adds to the
                    // current value without resetting it, while each destination row's count is
                    // replaced outright on the next line.
                    if ( StringUtil.isNotBlank(containerInfo.getAlFromTag()) ) {

                        mLoadExpressCount += scannedCount;
                    }
                    destBean.setCount(scannedCount);
                }
            }
        }

        // 装车单列表 更新已扫数量
        mLoadDestAdapter.replaceList(mListDestCode);
        // 已扫总数
        setScanCountText(mLoadExpressCount);
    }

    @Override
    public void setGatherInfo(HandoverGatherInfo gatherInfo) {

        mGatherInfo = gatherInfo;
    }

    @Override
    public void uploadAdvanceLoadExpressResult(ContentInfo contentInfo, BaseException e, WaybillEntity waybillEntity) {

        cancelProgress();
        // The package number is set before the branch so that both the failure and the success
        // gather records carry it.
        mGatherInfo.setPackage_no(contentInfo.getContentNo());
        // 上传失败
        if ( null != e ) {
            mGatherInfo.setResult("0");
            // A failure with no server error code is recorded as "2".
            mGatherInfo.setError_code(TextUtils.isEmpty(e.getErrCode()) ? "2" : e.getErrCode());
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            // Cross-region interception: either button closes the whole screen.
            if ( TextUtils.equals(e.getErrCode(), "31709003") ) {
                // 跨区拦截
                new TwoButtonDialog(mContext,
                        new TwoButtonDialog.OnViewClickListener() {

                            @Override
                            public void onClick(int which, Dialog dialog) {
                                AlLoadVehicleActivity.this.finish();
                            }
                        },
                        getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title),
                        getString(R.string.container_not_exist), true);
            } else if (TextUtils.equals(e.getErrCode(), "10109008") ) {
                // A repeat scan plays its own sound and offers deletion, then returns early. The
                // generic error beep below is skipped for it.
                SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
                showDeleteDialog(contentInfo.getContentNo(), contentInfo, false);
                return;
            } else if ( TextUtils.equals(e.getErrCode(), "30309048") ) {
                // RFID已绑定运单不同的运单号
                showRepeatBindRFIDDialog(contentInfo, waybillEntity);
            }
            else if (TextUtils.equals(e.getErrCode(), "30309081") )// 包装笼校验不通过
            {
                ToastUtil.showToast(String.format(this.getString(R.string.load_cage_with_check_fail), contentInfo.getContentNo()));
            }
            else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }

            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR , true , true);

        } else {
            // 判断是主运单还是子运单
            int nDouble = WayBillUtils.checkSonMainWaybill(waybillEntity);
            // For sub or main waybills (1 or 2), the success gather, sound and count are all
            // postponed. They happen in querySubMainLoadDetail after the server answers.
            if (1 == nDouble || 2 == nDouble) {
                // 询问后台
                showLoadingDialog();
                ((RfAlLoadVehicleContract.Presenter) getPresenter()).querySubMainDetail(waybillEntity, contentInfo);
                return;
            }

            mGatherInfo.setResult("1");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS , true , true);
            updateUiForUpload(contentInfo.getContentNo(),contentInfo, waybillEntity);
        }
    }

    @Override
    public void querySubMainLoadDetail(ContentInfo contentInfo, WaybillEntity waybillEntity, BaseException e) {


        hideLoadingDialog();
        // An item already in the map only counts when its status actually changes to "1". If it
        // was already scanned, nothing is refreshed and no sound plays.
        ContentInfo contentInfoTemp = VehicleUiUtils.getContentInfoExist(mScanExpressMap, contentInfo.getContentNo());
        String contentNo = contentInfo.getContentNo();
        // 如果元素已经存在，更新其状态
        if ( contentInfoTemp != null) {
            if ( VehicleUiUtils.updateListScanStatus(mScanExpressMap, contentNo, "1") ) {

                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS , true , true);
                VehicleUiUtils.swapContentInfoToTop(mScanExpressMap, contentNo);
                VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, contentNo);
                updateWaybillDetailCard(contentNo, contentInfo, waybillEntity);
                refreshView(contentNo);
                removeEmptyLayout();
            }

        } else {

            // When the clone is null, nothing is added, counted or sounded.
            ContentInfo dataContentInfo = CloneUtils.clone(contentInfo);
            if ( dataContentInfo != null ) {

                if ( dataContentInfo.getZmjInfoDto() != null) {

                    // The stored entry uses the ZMJ waybill number when one is present. The
                    // sub-waybill reordering and updateUiForUpload still receive the original
                    // contentNo as expressNum.
                    dataContentInfo.setContentNo(dataContentInfo.getZmjInfoDto().getWaybillNo());
                }
                dataContentInfo.setContentType("5");
                VehicleUiUtils.updateContentInfoScanStatus(dataContentInfo, waybillEntity, "1");
                VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, contentNo);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS , true , true);
                updateUiForUpload(contentNo, dataContentInfo, waybillEntity);
            }
        }
    }

    @Override
    public void showSubMainSeparationDialog(WaybillEntity waybillEntity, String expressType, String destCode, String mainWaybill, List<String> servicesList) {

        // Any earlier separation dialog is closed so that only one is on screen.
        if ( mSeparationDialog != null && mSeparationDialog.isShowing() ) {

            mSeparationDialog.dismiss();
        }

        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        rlsWaybillBean.setNumberBean(waybillEntity);

        mSeparationDialog = new SubMainSeparationDialog(this, servicesList);
        mSeparationDialog.show();
        mSeparationDialog.setNoticeMsg(getString(R.string.sub_main_separation_notice));
        mSeparationDialog.setTipMsg(String.format(getString(R.string.sub_main_separation_tip), waybillEntity.getWaybill()));
        mSeparationDialog.setOnExhibitionListener(new SubMainSeparationDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick() {
                // Left button: abandon this item. The intercept report is sent with its first flag
                // true.
                cancelProgress();
                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 14, 96);
                mSeparationDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 14, 96);
                // Right button: the waybill is re-uploaded with force load set and the "SMSAL"
                // tag. The report's first flag is false for loading that continues.
                waybillEntity.setForceLoad(true);
                ((RfAlLoadVehicleContract.Presenter) getPresenter()).uploadAdvanceLoadExpress(waybillEntity, expressType, destCode, mainWaybill, null,
                        "SMSAL");
                mSeparationDialog.dismiss();
            }
        });
    }

    @Override
    public void showSubMainBuildDialog(ContentInfo contentInfo, BaseException exception, WaybillEntity waybillEntity, String destCode) {

        cancelProgress();

        String title = getString(R.string.warm_prompt);
        String leftText = getString(R.string.dialog_sure);
        String rightText = getString(R.string.cancel);
        String content;
        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        rlsWaybillBean.setNumberBean(waybillEntity);
        // 30509325: the switch value picks the flow. 1 asks the user, 2 blocks with a one-button
        // notice, and any other value retries silently with the build-bag check set to 1.
        if (TextUtils.equals(exception.getErrCode(), "30509325") ) {
            int swith = CheckOpenUtils.getInstance().getSubMainLoadVehicleSwitch();
            if ( swith == 1 ) {
                content = getString(R.string.vehicle_load_sub_main_has_build_allow);
                commonDialog = new TwoButtonDialog(
                        mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {

                                // Only which == 1 retries the upload. Any other button just
                                // reports the interception.
                                if ( which == 1 ) {
                                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 4, 118);
                                    contentInfo.setZmjBuildBagCheck(1);
                                    ((RfAlLoadVehicleContract.Presenter) getPresenter()).uploadAdvanceLoadExpressAgain(contentInfo, destCode, waybillEntity);
                                } else {
                                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 118);
                                }
                            }
                        }, title, content, false, leftText, rightText);
            } else if ( swith == 2 ) {
                content = getString(R.string.vehicle_load_sub_main_has_build_not_allow);
                commonDialog = new TwoButtonDialog(
                        mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                // The blocking notice never re-uploads. It only reports, with the
                                // third flag also true.
                                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 4, 118);
                            }
                        }, title, content, true, leftText);
            } else {
                contentInfo.setZmjBuildBagCheck(1);
                ((RfAlLoadVehicleContract.Presenter) getPresenter()).uploadAdvanceLoadExpressAgain(contentInfo, destCode, waybillEntity);
            }
        }

        // 必须建包
        else if ( TextUtils.equals(exception.getErrCode(), "30509326") ) {
            // 30509326, must build bag: switch 0 retries silently. Any other value asks the user
            // first. Error codes other than these two do nothing beyond cancelling progress.
            int swith = CheckOpenUtils.getInstance().getSubMainMustBuildBagSwitch();
            if ( swith == 0 ) {
                contentInfo.setZmjBuildBagCheck(1);
                ((RfAlLoadVehicleContract.Presenter) getPresenter()).uploadAdvanceLoadExpressAgain(contentInfo, destCode, waybillEntity);
            } else {
                content = getString(R.string.vehicle_load_sub_main_build_bag);
                commonDialog = new TwoButtonDialog(
                        mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {

                                if ( which == 1 ) {
                                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 4, 115);
                                    contentInfo.setZmjBuildBagCheck(1);
                                    ((RfAlLoadVehicleContract.Presenter) getPresenter()).uploadAdvanceLoadExpressAgain(contentInfo, destCode, waybillEntity);
                                } else {
                                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 115);
                                }
                            }
                        }, title, content, false, leftText, rightText);
            }
        }
    }

    // 重复绑定RFID提示
    private void showRepeatBindRFIDDialog(ContentInfo info, WaybillEntity waybillEntity)
    {
        // Any RFID notice still on screen is closed before a new one is made. Its button has no
        // action.
        if(mCommonDialog!=null&&mCommonDialog.isShowing()) mCommonDialog.dismiss();

        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {

            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind),true, getString(R.string.change_vehicle_i_know));
    }


    private void addToCurrentList(ContentInfo contentInfo) {
        // The current task must already have a list in the map, or this add fails on null. New
        // scans go to the head of that list.
        mScanExpressMap.get(mCurrentTaskCode).add(0, contentInfo);
    }


    private void refreshView(String num) {

        for ( RfOmcsLoadDestBean destBean : mListDestCode ) {

            if ( TextUtils.equals(destBean.getTaskCode(), mCurrentTaskCode) ) {
                // Each call adds exactly one to the current task's row and one to the total,
                // whichever branch the caller took.
                destBean.setCount(destBean.getCount() + 1);
                break;
            }
        }
        mLoadDestAdapter.replaceList(mListDestCode);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode), num);
        setScanCountText( ++ mLoadExpressCount);
    }

    private void updateUiForUpload(String expressNum, ContentInfo info, WaybillEntity waybillEntity) {

        // Existence is checked with the entry's own number, while status, ordering and refresh use
        // expressNum. For ZMJ entries these two can differ.
        ContentInfo existInfo = VehicleUiUtils.getContentInfoExist(mScanExpressMap, info.getContentNo());
        if ( existInfo != null) {
            if ( VehicleUiUtils.updateListScanStatus(mScanExpressMap, expressNum, "1") ) {

                VehicleUiUtils.swapContentInfoToTop(mScanExpressMap, expressNum);
                VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, expressNum);
            }

        } else {

            addToCurrentList(info);
            VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, expressNum);
        }
        refreshView(expressNum);
        updateWaybillDetailCard(expressNum, info, waybillEntity);
        removeEmptyLayout();
    }


    @Override
    public void deleteAdvanceLoadExpressResult(ContentInfo contentInfo, BaseException e) {

        cancelProgress();
        mGatherInfo.setPackage_no(contentInfo.getContentNo());
        // Deletes from this screen are recorded with Delete_afterFinish "0".
        mGatherInfo.setDelete_afterFinish("0");
        if ( null != e ) {

            mGatherInfo.setResult("0");
            mGatherInfo.setError_code(TextUtils.isEmpty(e.getErrCode()) ? "2" : e.getErrCode());
            HandoverGatherUtils.getInstance().onHandoverLoadVehicleDelete(mGatherInfo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR , true , true);

            if ( TextUtils.equals(e.getErrCode(), "31709003") ) {
                // 跨区拦截
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        AlLoadVehicleActivity.this.finish();
                    }
                }, getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title), getString(R.string.container_not_exist), true);
            } else {

                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }

        } else {

            mGatherInfo.setResult("1");
            HandoverGatherUtils.getInstance().onHandoverLoadVehicleDelete(mGatherInfo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS , true , true);
            updateUIForDelete(contentInfo);
        }
    }

    private void updateUIForDelete(ContentInfo contentInfo) {

        // If the item's status can be reset to "0", the item stays listed as unscanned and only
        // its sub/main grouping is trimmed. Otherwise it was added locally and is removed from its
        // task's list.
        if ( VehicleUiUtils.updateListScanStatus(mScanExpressMap, contentInfo.getContentNo(), "0") ) {

            VehicleUiUtils.tryDeleteSubMainList(mScanExpressMap, contentInfo.getContentNo());
        } else {
            // 在UI列表中移除此项
            ContentInfoPosition contentInfoPosition = VehicleUiUtils.getContentInfoScannedPosition(
                    mScanExpressMap, contentInfo.getContentNo());

            if ( contentInfoPosition != null) {
                // The screen switches to the task that owned the deleted item, so the decrement
                // and selection below apply to that task.
                mCurrentTaskCode = contentInfoPosition.getTaskCode();
                List<ContentInfo> contentInfoList = mScanExpressMap.get(mCurrentTaskCode);
                // A missing list or a missing item returns here, before any count is lowered.
                if ( contentInfoList == null)
                    return;

                int infoPosition = -1;
                for ( int i = 0; i < contentInfoList.size(); ++i ) {
                    if ( TextUtils.equals(contentInfo.getContentNo(), contentInfoList.get(i).getContentNo()) ) {

                        infoPosition = i;
                        break;
                    }
                }
                if ( infoPosition == -1)
                    return;
                contentInfoList.remove(infoPosition);
                mScanExpressMap.put(mCurrentTaskCode, contentInfoList);
            }
        }

        // 刷新任务列表
        for ( RfOmcsLoadDestBean rfOmcsLoadDestBean : mListDestCode ) {

            // The owning task's count drops by one and that row becomes the only selected one. Its
            // destination becomes mCurrentDeptCode.
            if ( TextUtils.equals(rfOmcsLoadDestBean.getTaskCode(), mCurrentTaskCode) ) {
                rfOmcsLoadDestBean.setCount(rfOmcsLoadDestBean.getCount() - 1);
                rfOmcsLoadDestBean.setChoose(true);
                mCurrentDeptCode = rfOmcsLoadDestBean.getDestDeptCode();
            }else rfOmcsLoadDestBean.setChoose(false);
        }

        // 刷新列表
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));

        // 刷新任务
        mLoadDestAdapter.replaceList(mListDestCode);

        // 刷新计数
        setScanCountText(-- mLoadExpressCount);

        // Reset so that the next scan rebuilds the waybill detail card.
        isUpdateCard = false;
        removeEmptyLayout();
    }



    /**
     * Builds the summary gather record for the whole load. Task type "4" marks vehicle loading.
     */
    private void gatherLoadAll() {

        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        List<String> tasks = new ArrayList<>();
        List<String> dests = new ArrayList<>();

        if ( mListDestCode != null && !mListDestCode.isEmpty() ) {

            // Task codes and destination codes are collected in the same order. For example, tasks
            // T1 and T2 with destinations D1 and D2 give "T1,T2" and "D1,D2".
            for ( RfOmcsLoadDestBean bean : mListDestCode ) {

                tasks.add(bean.getTaskCode());
                dests.add(bean.getDestDeptCode());
            }
        }

        gatherInfo.setTask_type("4");
        if ( mOmcsLoadTask != null ) {
            // Task code and demand id both take the require id. Without a load task, these task
            // and vehicle fields stay unset.
            gatherInfo.setTask_code(mOmcsLoadTask.getRequireId());
            gatherInfo.setDeliver_code("");
            gatherInfo.setDemand_id(mOmcsLoadTask.getRequireId());
            gatherInfo.setTask_id("");
            gatherInfo.setCar_label(StringUtil.splitJoint(tasks, ","));
            gatherInfo.setRe_car_label("");
            gatherInfo.setRoute_code(mOmcsLoadTask.getLineCode());
            gatherInfo.setCar_no(mOmcsLoadTask.getChinaPlateSerial());
        }
        gatherInfo.setDestination(StringUtil.splitJoint(dests, ","));
        // Content type "2" is counted as packages, "1" as bags and "8" as cages.
        gatherInfo.setPackage_num(String.valueOf(getContentNumByType("2")));
        gatherInfo.setBag_num(String.valueOf(getContentNumByType("1")));
        gatherInfo.setCage_num(String.valueOf(getContentNumByType("8")));
        gatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        // The start time comes from lStartTime, so the record covers the whole session up to now.
        gatherInfo.setStart_time(DateUtil.getTime(lStartTime, DateUtil.getDateFormat1()));

        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(gatherInfo);
    }
}
