package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.ZmjInfoChildDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.leafnet.handover.util.GridLoadUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlLoadVehicleActivity extends BaseScanActivity<RfAlLoadVehicleContract.View, RfAlLoadVehicleContract.Presenter>
        implements RfAlLoadVehicleContract.View, View.OnClickListener {

    /**
     * Must differ from REQUEST_CODE_GRID_LOAD (4001) so onActivityResult routes each result to the
     * right case.
     */
    private static final int REQUEST_CODE_ADD_EXPRESS = 6;

    /**
     * 装载任务目的地列表
     */
    private List<RfOmcsLoadDestBean> mListDestCode;

    private RfOmcsVehicleLoadTaskBean mOmcsLoadTask;
    /**
     * Running total across all tasks. Batch uploads raise it, and replacing an earlier scan lowers
     * it by the pieces taken back.
     */
    private Long mLoadExpressCount = 0L;
    private String mCurrentDeptCode;
    private String mCurrentTaskCode;
    private String mDestHqCode;


    /**
     * 拦截提示弹窗
     */
    private TwoButtonDialog mInterceptDirectionDialog;

    /**
     * 任务的全扫描结果，每一次扫描后更新
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;

    /**
     * 是否需要绑定 RFID
     */
    private boolean mIsBindRFID = false;


    /**
     * 切换到格口目的地对应的任务
     */
    private void updateDestForStowageLoad(String destCode) {
        // Only the destination whose code equals destCode is marked chosen, and the rest are
        // cleared. If none match, nothing is chosen and the current dept and task codes keep their
        // old values. With duplicate codes the last match wins.
        for (int i = 0; i < mListDestCode.size(); i++) {
            if (TextUtils.equals(destCode, mListDestCode.get(i).getDestDeptCode())) {
                mListDestCode.get(i).setChoose(true);
                mCurrentDeptCode = mListDestCode.get(i).getDestDeptCode();
                mCurrentTaskCode = mListDestCode.get(i).getTaskCode();
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
            } else {
                mListDestCode.get(i).setChoose(false);
            }
        }
        showLoadInfo();
        mLoadDestAdapter.replaceList(mListDestCode);
        // The HQ code comes from the newly chosen task, so this must follow the loop. The
        // presenter is updated here so the next upload goes to the new destination.
        mDestHqCode = OMCSTaskUtils.getHqCodeByDestTaskCode(mCurrentTaskCode);
        getPresenter().setDestHqCode(mDestHqCode);
        getPresenter().setTaskInfo(mOmcsLoadTask, mCurrentDeptCode, mCurrentTaskCode);
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);
    }


    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    private LoadVehicleDestAdapter mLoadDestAdapter;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, including the scan re-enable below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GRID_LOAD:
                    if (data != null) {
                        // Bag ids are replaced only when the extra is present. The grid batch
                        // upload runs either way.
                        if (data.hasExtra("bagIds")) {
                            ArrayList<String> bagIds = data.getStringArrayListExtra("bagIds");
                            gridBagIdList.clear();
                            gridBagIdList.addAll(bagIds);
                        }
                        uploadGridWaybillBatch(GridLoadUtils.getCommonBuildBagWaybillInfoList());
                    }
                    break;
                case REQUEST_CODE_ADD_EXPRESS:
                    // Scanning is re-enabled before any early return, so every OK result from that
                    // screen restores it.
                    setScanEnable(true);
                    if (data == null) {
                        return;
                    }
                    boolean scan_son_waybill_finish = data.getBooleanExtra("scan_son_waybill_finish", false);
                    if (scan_son_waybill_finish && data.hasExtra("son_waybill_list")) {
                        String destNo = data.hasExtra("scan_transfer") ? data.getStringExtra("scan_transfer") : "";
                        // A non-empty transfer number ends the flow with a success dialog and no
                        // batch upload.
                        if (!TextUtils.isEmpty(destNo)) {
                            CourierMatchUtils.showSuccessDialog(this, destNo);
                            return;
                        }
                        List<String> sonWaybillList = data.getStringArrayListExtra("son_waybill_list");
                        // The entity comes from a shared static holder. The batch upload needs a
                        // non-empty sub list and a non-null entity.
                        WaybillEntity upInfo = (WaybillEntity) UploadWaybillBean.mUploadBean.getT();
                        if (sonWaybillList != null && !sonWaybillList.isEmpty() && upInfo != null) {
                            showProgress();
                            getPresenter().uploadExpressBatch(mCurrentDeptCode, sonWaybillList, upInfo);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void uploadAdvanceLoadBatchResult(List<ContentInfo> contents, ContentInfo upInfo, WaybillEntity entity, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            // 新增的件数
            int listSize = addCurrentContentsBatchWithSM(contents, upInfo);
            // 设置上方的数据
            for (int i = 0; i < mListDestCode.size(); i++) {
                // This must run after addCurrentContentsBatchWithSM, which has already taken the
                // replaced pieces off their source task. This step adds the new batch to the
                // current task only.
                if (TextUtils.equals(mListDestCode.get(i).getTaskCode(), mCurrentTaskCode)) {
                    mListDestCode.get(i).setCount(mListDestCode.get(i).getCount() + listSize);
                    break;
                }
            }
            mLoadDestAdapter.replaceList(mListDestCode);

            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));

            // 增加合计
            mLoadExpressCount += listSize;
            setScanCountText(mLoadExpressCount);
            // On success the entity must be non-null.
            updateWaybillDetailCard(entity.getWaybill(), upInfo, entity);
            removeEmptyLayout();
        }

    }

    /**
     * 批量运单上传成功后 更新本地运单数据
     *
     * @param contents 上传成功的包裹
     * @param upInfo   需要上传的包裹详情
     * @return 需要增加的件数
     */
    private int addCurrentContentsBatchWithSM(List<ContentInfo> contents, ContentInfo upInfo) {
        // 搜索当前单属于哪个目标，如果存在则剔除
        String fromTaskCode = mCurrentTaskCode;
        // Counts the pieces already recorded for the uploaded number so they can be taken back out
        // before the new batch is added. A match is either the same number or a child number whose
        // parent is the uploaded number. Only the first match across all tasks is removed.
        int subNumber = 0;
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            int noIndex = -1;
            for (int i = 0; i < entry.getValue().size(); i++) {
                ContentInfo contentInfo = entry.getValue().get(i);
                // 子单的母单即为上传的单号，或单号本身已在列表里
                if ((WayBillUtils.isChildNo(contentInfo.getContentNo())
                        && TextUtils.equals(upInfo.getContentNo(), contentInfo.getParentContentNo()))
                        || TextUtils.equals(upInfo.getContentNo(), contentInfo.getContentNo())) {
                    noIndex = i;
                    break;
                }
            }
            // 表示上传的单号已存在于本地列表中
            if (noIndex > -1) {
                fromTaskCode = entry.getKey();
                // A scan flag of "1" marks a piece counted earlier, and the main record and each
                // sub record add one each. A matched record needs a non-null ZmjInfoDto and sub
                // list.
                if (TextUtils.equals(entry.getValue().get(noIndex).getZmjInfoDto().getScanFlag(), "1")) {
                    subNumber++;
                }
                List<ZmjInfoChildDto> subWaybillNos = entry.getValue().get(noIndex).getZmjInfoDto().getSubWaybillNos();
                for (ZmjInfoChildDto item : subWaybillNos) {
                    if (TextUtils.equals(item.getScanFlag(), "1")) {
                        subNumber++;
                    }
                }
                entry.getValue().remove(noIndex);
                break;
            }
        }
        // Worked example: the number sits in task A with its main piece and two of three subs
        // flagged, so subNumber is 3. A's count and the total both drop by 3. With 4 contents this
        // returns 4, and the caller adds 4 to the current task and the total, a net gain of 1. If
        // A is the current task, both changes land on the same row.
        int number = subNumber;
        for (int i = 0; i < mListDestCode.size(); i++) {
            if (TextUtils.equals(mListDestCode.get(i).getTaskCode(), fromTaskCode)) {
                mListDestCode.get(i).setCount(mListDestCode.get(i).getCount() - subNumber);
                mLoadExpressCount = mLoadExpressCount - subNumber;
                // The return becomes the batch size only when the source task is found among the
                // destinations. Otherwise subNumber is returned unchanged.
                number = contents.size();
                break;
            }
        }
        // 先在本地添加
        List<ContentInfo> lastData = mScanExpressMap.get(mCurrentTaskCode);
        if (lastData == null) {
            lastData = new ArrayList<>();
        }
        // The newest upload goes first. The list is created on first use for a task with no scans
        // yet.
        lastData.add(0, upInfo);
        mScanExpressMap.put(mCurrentTaskCode, lastData);
        return number;
    }


    @Override
    public void getBuildBagInfoResult(String scanNo, BuildBagInfo info, BaseException e) {
        // Only error 30309012 stops here. Any other error falls through and, with no bag info,
        // uploads the scanned number as a plain waybill.
        if (e != null) {
            if (TextUtils.equals("30309012", e.getErrCode())) {
                cancelProgress();
                showErrorMsg(e.getErrCode(), e.getErrMsg());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }
        final WaybillEntity upInfo = new WaybillEntity();
        if (info != null) {
            if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(info, "VL")) {
                cancelProgress();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            // 获取 RFID 绑定所需的袋子信息
            RFIDBindPackageNoBean rfidBindInfo = BuildBagInfoUtils.getInstance().getBagInfoForBind(info, false);
            // If an RFID is already bound or an asset code is present, no bind dialog is shown.
            // After this step, a non-null rfidBindInfo always has an empty RFID.
            if (rfidBindInfo != null && (!TextUtils.isEmpty(rfidBindInfo.getRfid()) || StringUtil.isNotBlank(rfidBindInfo.getAssetCode()))) {
                // 如果资产编码可查 或 RFID 已绑定则不展示绑定弹窗
                rfidBindInfo = null;
            }
            // Binding is needed only when the load bind switch is positive and a bind target
            // remains. The presenter gets the flag before any branch below, so every upload path
            // sees it.
            mIsBindRFID = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0 && (rfidBindInfo != null && TextUtils.isEmpty(rfidBindInfo.getRfid()));
            getPresenter().setCheckRFID(mIsBindRFID, rfidBindInfo);
            // 取主单
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(info)) {
                String mainWaybill = WayBillUtils.getMainWaybillRefactor(info.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(mainWaybill)) {
                    upInfo.setWaybill(mainWaybill);
                    upInfo.setPhycalBagNo(scanNo);
                    upInfo.setMainWaybillNo(mainWaybill);
                    // With the package-number intercept switch on, the bag number replaces the
                    // main waybill as the number checked.
                    if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                        upInfo.setWaybill(scanNo);
                    } else {
                        upInfo.setWaybill(mainWaybill);
                    }
                    // The intercept parameters are pointed at the current destination before the
                    // query. If none exist yet, they are built from the load task.
                    QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
                    if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                    } else {
                        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsLoadTask));
                    }
                    getPresenter().queryInterceptInfo(upInfo, mCurrentDeptCode);
                    return;
                }
            }
            // 查询格口目的地
            if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() != 0) {
                cancelProgress();
                WaybillEntity entity = new WaybillEntity();
                entity.setWaybill(scanNo);
                BuildBagInfoUtils.getInstance().getBagInfoForStowage(info, entity);
                showPackageStowageTip(OMCSStowageUtils.getInstance().verifyDestWithContainer(entity), entity, rfidBindInfo);
                return;
            }
            // 如果存在绑定RFID的弹窗，则不能再执行正常的运单流程
            if (mIsBindRFID) {
                upInfo.setWaybill(scanNo);
                showBindRFIDDialog(upInfo, rfidBindInfo, "");
                return;
            }
        }
        upInfo.setWaybill(scanNo);
        getPresenter().uploadAdvanceLoadExpress(upInfo, "1", mCurrentDeptCode, "", null, null);
    }

    /**
     * 袋子拦截提示功能
     */
    private void showPackageStowageTip(String destDeptCode, WaybillEntity upInfo, RFIDBindPackageNoBean rfidBindInfo) {
        // Stowage switch 1 is weak control: the user may load anyway or switch destination. A
        // larger value blocks the bag. A matching destination uploads at once, going through the
        // RFID dialog first when binding is needed.
        if (!TextUtils.isEmpty(destDeptCode)) {
            if (TextUtils.equals(destDeptCode, mCurrentDeptCode)) { // 存在格口目的地且目的地一致
                if (mIsBindRFID) {
                    showBindRFIDDialog(upInfo, rfidBindInfo, null);
                } else {
                    getPresenter().uploadAdvanceLoadExpress(upInfo, "1", mCurrentDeptCode, "", null, null);
                }
            } else { // 存在格口目的地且目的地与当前部门不一致
                String message = String.format(UiUtils.getString(R.string.package_stowage_weak_tip_in_other_dest), upInfo.getWaybill(), mCurrentDeptCode, destDeptCode);
                if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() == 1) { // 弱控制弹窗
                    showSelectDestDialog(message, "1", upInfo, null, rfidBindInfo, destDeptCode);
                } else {
                    message = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), upInfo.getWaybill());
                    showPackageInterceptTip(message, upInfo, true, rfidBindInfo);
                }

            }
        } else { // 无目的地时
            String message = String.format(UiUtils.getString(R.string.package_stowage_weak_tip), upInfo.getWaybill());
            // With no stowage destination, weak control offers a forced load and strong control
            // blocks the bag.
            if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1) {
                message = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), upInfo.getWaybill());
            }
            showPackageInterceptTip(message, upInfo, CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1, rfidBindInfo);
        }
    }

    /**
     * A prompt is shown only when none is already open. A scan that arrives while one is open gets
     * no prompt and no sound.
     */
    private void showPackageInterceptTip(String message, WaybillEntity upInfo, boolean isLimitPackageInterceptSwitch, RFIDBindPackageNoBean rfidBindInfo) {
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
            rlsWaybillBean.setNumberBean(upInfo);
            SoundManager.playSoundByMedia(R.raw.error, true);
            // In blocking mode every button only reports the intercept; nothing is uploaded.
            if (isLimitPackageInterceptSwitch) { // 拦截
                mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int witchButton, Dialog dialog) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 14, 129);
                    }
                }, getString(R.string.warm_prompt), message, true);
            } else { // 不拦截
                mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int witchButton, Dialog dialog) {
                        // Button 1 forces the load: it reports the bag as not intercepted, sets
                        // forceLoad, then binds RFID or uploads. Any other button reports the bag
                        // as intercepted.
                        if (witchButton == 1) {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 14, 129);
                            upInfo.setForceLoad(true);
                            if (mIsBindRFID) {
                                showBindRFIDDialog(upInfo, rfidBindInfo, null);
                                return;
                            }
                            getPresenter().uploadAdvanceLoadExpress(upInfo, "1", mCurrentDeptCode, "", null, null);
                            mInterceptDirectionDialog.dismiss();
                        } else {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 14, 129);
                        }
                    }
                }, getString(R.string.warm_prompt), message, false);
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void showCageStowageTip(String destDeptCode, WaybillEntity entity, CSContainerResBean cageInfo, String expressType, String curDeptCode) {
        // Same decision rules as showPackageStowageTip, but uploads go through toUploadCage and no
        // RFID binding is involved.
        if (!TextUtils.isEmpty(destDeptCode)) {
            if (TextUtils.equals(destDeptCode, mCurrentDeptCode)) { // 存在格口目的地且目的地一致
                toUploadCage(entity, cageInfo, expressType, curDeptCode);
            } else { // 存在格口目的地且目的地与当前部门不一致
                String message = String.format(UiUtils.getString(R.string.package_stowage_weak_tip_in_other_dest), entity.getWaybill(), mCurrentDeptCode, destDeptCode);
                if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() == 1) { // 弱控制弹窗
                    showCageSelectDestDialog(entity, cageInfo, expressType, curDeptCode, message, destDeptCode);
                } else { // 强
                    message = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), entity.getWaybill());
                    showCageInterceptTip(entity, cageInfo, expressType, curDeptCode, message, true);
                }
            }
        } else { // 无目的地时
            String message = String.format(UiUtils.getString(R.string.package_stowage_weak_tip), entity.getWaybill());
            if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1) { // 强
                message = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), entity.getWaybill());
            }
            showCageInterceptTip(entity, cageInfo, expressType, curDeptCode, message, CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void showCageInterceptTip(WaybillEntity entity, CSContainerResBean cageInfo, String expressType, String curDeptCode, String message, boolean isLimitPackageInterceptSwitch) {
        // Same as showPackageInterceptTip, except a forced load uploads the cage directly.
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
            rlsWaybillBean.setNumberBean(entity);
            SoundManager.playSoundByMedia(R.raw.error, true);
            if (isLimitPackageInterceptSwitch) { // 拦截
                mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int witchButton, Dialog dialog) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 14, 129);
                    }
                }, getString(R.string.warm_prompt), message, true);
            } else { // 不拦截
                mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int witchButton, Dialog dialog) {
                        if (witchButton == 1) {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 14, 129);
                            entity.setForceLoad(true);
                            toUploadCage(entity, cageInfo, expressType, curDeptCode);
                            mInterceptDirectionDialog.dismiss();
                        } else {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 14, 129);
                        }
                    }
                }, getString(R.string.warm_prompt), message, false);
            }
        }
    }

    /**
     * 笼车格口目的地与当前目的地不一致时的选择弹窗
     */
    public void showCageSelectDestDialog(WaybillEntity entity, CSContainerResBean cageInfo, String expressType, String curDeptCode, String message, String destDeptCode) {
        cancelProgress();
        // The error sound plays even when another prompt is already open and this one is skipped.
        SoundManager.playSoundByMedia(R.raw.error, true);
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            String leftBtn = String.format(getString(R.string.vehicle_dest_or_product_not_match_load), mCurrentDeptCode);
            mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int witchButton, Dialog dialog) {
                    // The dialog is dismissed and progress shown before the upload. With button 1
                    // the destination switch runs first, so the cage is uploaded to the stowage
                    // destination.
                    if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                        mInterceptDirectionDialog.dismiss();
                    }
                    showProgress();
                    if (witchButton == 0) { // 强制装载到当前目的地
                        entity.setForceLoad(true);
                        toUploadCage(entity, cageInfo, expressType, curDeptCode);
                    } else if (witchButton == 1) { // 切换到格口目的地后装载
                        updateDestForStowageLoad(destDeptCode);
                        toUploadCage(entity, cageInfo, expressType, curDeptCode);
                    }
                }
            }, getString(R.string.warm_prompt), message, false, destDeptCode, leftBtn);
        }
    }

    /**
     * 格口装载返回的袋号
     */
    private final List<String> gridBagIdList = new ArrayList<>();
    private static final int REQUEST_CODE_GRID_LOAD = 4001;
}
