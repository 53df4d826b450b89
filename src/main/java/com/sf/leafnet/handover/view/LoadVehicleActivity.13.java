package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.SpecialWaybillToBePackedInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SpecialLoadToBuildUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.VehicleBindingInfo;
import com.sf.leafnet.handover.constants.UpdateLoadTaskCache;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.sf.scan.view.BaseScanActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Scan screen for loading a vehicle task. Scanned items are kept per task code in mScanExpressMap,
 * and the summary rows in mListData hold the count for each destination.
 */
public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter>
        implements RfOmcsLoadVehicleConstract.View, View.OnClickListener {

    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private String mOmcsRequireId;
    private List<RfOmcsLoadDestBean> mListData;
    private LoadVehicleDestAdapter mLoadDestAdapter;
    /**
     * Keyed by task code. New items are always inserted at index 0, so each list runs newest
     * first.
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;
    //所有下面的item
    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    //点击合计上面任何一个item时，获取该item的位置
    private int mClickPosition;
    //当前任务编码
    private String mCurrentTaskCode;
    //当前任务目的网点
    private String mCurrentDeptCode;
    //重复面单的rfid绑定控件
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    //重复面单
    private List<String> mScanList = new ArrayList<>();
    /**
     * Set true only when the pre-scan button is chosen in the repeat-package dialog; delete and
     * cancel reset it.
     */
    private boolean mIsRepeatBindRFID = false;
    //网格装车重组后生成的面单
    private final List<String> gridBagIdList = new ArrayList<>();
    private LinearLayout llSpecialIntercept;
    private TextView tvInterceptCount;
    private View vSpecialLine;
    private EditTextCheckDialog specialBuildDialog;
    private EditText edtCInputUnit;

    /**
     * Returns silently while a repeat dialog is already showing, so a second repeat scan gets no
     * beep. Button 1 leaves the dialog open and goes on to RFID binding; buttons 2 and 3 dismiss
     * it.
     */
    private void showPackageRepeatDialog(final ContentInfo contentInfo, final String currentTaskCode, final int position) {
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String content = String.format(getString(R.string.rfid_bind_repeat_package), contentInfo.getContentNo());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int clickId, Dialog dialog) {
                if (1 == clickId) {//预扫
                    mIsRepeatBindRFID = true;
                    TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(contentInfo.getContentNo());
                    WaybillEntity waybillEntity = new WaybillEntity();
                    waybillEntity.setWaybill(contentInfo.getContentNo());
                    showBindRFIDDialog(taskReqDestBean, waybillEntity, null);
                } else if (2 == clickId) {//删除单号
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, contentInfo,
                            currentTaskCode, position);
                } else {//取消
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), content, getString(R.string.rfid_bind_pre),
                getString(R.string.rfid_bind_back_load), false);

        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));
    }

    /**
     * The "grid" type string is matched again in the result callback to pick the failure toast and
     * to clear the temporary grid list on success.
     */
    public void uploadGridWaybillList(List<CommonBuildBagWaybillInfo> list) {
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(mClickPosition);
        scanExpressPosition.setTaskExpressPosition(0);
        List<ContentInfo> contentInfoList = RfHandoverOmcsUtils.generateContentInfoList(list);
        getPresenter().onUpdateLoadTaskBatch(mOmcsTaskBean, contentInfoList, scanExpressPosition, "grid", null, null, null);
    }

    public void uploadBatchWithColdWaybills(List<String> waybillList, String coldContainerNo) {
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(mClickPosition);
        scanExpressPosition.setTaskExpressPosition(0);
        List<ContentInfo> contentInfoList = RfHandoverOmcsUtils.generateContentListByColdNos(waybillList);
        getPresenter().onUpdateLoadTaskBatch(mOmcsTaskBean, contentInfoList, scanExpressPosition, "coldContainer", null, null, coldContainerNo);

    }

    /**
     * On failure nothing local changes and only a toast is shown; counts, lists and temporary
     * containers are updated only on success.
     */
    @Override
    public void onUpdateLoadTaskBatchResult(boolean isSucceed, List<ContentInfo> result, ScanExpressPosition scanExpressPosition, String type, ContentInfo contentInfo, WaybillEntity waybillEntity, String coldContainerNo) {
        cancelProgress();
        if (!isSucceed) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if ("grid".equals(type)) {
                ToastUtil.showToast(R.string.patch_upload_fail_choose_grid_load);
            } else {
                ToastUtil.showToast(getString(R.string.cage_vehicle_load_fail));
            }
            return;
        }

        processLocalAddToExpressListBatch(result, scanExpressPosition, type, contentInfo, waybillEntity, coldContainerNo);
    }

    private void processLocalAddToExpressListBatch(List<ContentInfo> result, ScanExpressPosition scanExpressPosition, String type, ContentInfo contentInfo, WaybillEntity waybillEntity, String coldContainerNo) {
        // Only "subMain" moves an existing entry between tasks; every other type just appends
        // unseen numbers to the current task.
        int counts = TextUtils.equals(type, "subMain")?addCurrentContentsBatchWithSM(result, contentInfo) : addCurrentContentsBatch(result);
        updateUiBatch(scanExpressPosition, counts, waybillEntity);
        if ("grid".equals(type)) {
            clearGridTempWaybillList();
        } else if ("coldContainer".equals(type)) {
            getPresenter().clearColdContainer(coldContainerNo);
        } else if ("subMain".equals(type)) {
            updateWaybillDetailCard(contentInfo, waybillEntity);
            removeEmptyLayout();
        }
    }

    /**
     * Counts the numbers in result not yet in mScanList and records them there. The current scan
     * is then moved to the head of the current task's list. Only the first list holding its number
     * loses that entry.
     */
    private int addCurrentContentsBatchWithSM(List<ContentInfo> result, ContentInfo currentScanInfo) {
        int counts = 0;
        for (ContentInfo contentInfo : result) {
            if (!mScanList.contains(contentInfo.getContentNo())) {
                counts++;
                mScanList.add(contentInfo.getContentNo());
            }
        }

        String beforeTaskCode = mCurrentTaskCode;
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            int i = -1;
            for (int j = 0; j < entry.getValue().size(); j++) {
                if (TextUtils.equals(currentScanInfo.getContentNo(), entry.getValue().get(j).getContentNo())) {
                    i = j;
                    break;
                }
            }


            if (i > -1) {
                beforeTaskCode = entry.getKey();
                entry.getValue().remove(i);
                break;
            }
        }
        // If the scan sat under another task, that task loses the already-known numbers and the
        // current task gains the whole result. Example: result has 3 numbers, 1 new, previously
        // under task B. B's count drops by 2 and 3 is returned. If it was under the current task
        // or nowhere, only the new numbers are counted.
        if (!TextUtils.equals(beforeTaskCode, mCurrentTaskCode)) {
            //更新之前的数据。
            for (RfOmcsLoadDestBean rfOmcsLoadDestBean : mListData) {
                if (TextUtils.equals(rfOmcsLoadDestBean.getTaskCode(), beforeTaskCode)) {
                    rfOmcsLoadDestBean.setCount(rfOmcsLoadDestBean.getCount() - (result.size() - counts));
                    counts = result.size();

                    break;
                }
            }

        }

        List<ContentInfo> prostList = mScanExpressMap.get(mCurrentTaskCode);
        if (prostList == null) {
            prostList = new ArrayList<>();
        }
        // Only the scanned item goes into the list; the other numbers in result are counted but
        // not listed.
        prostList.add(0, currentScanInfo);
        mScanExpressMap.put(mCurrentTaskCode, prostList);
        return counts;
    }

    /**
     * Requires a list for mCurrentTaskCode to exist in the map, otherwise this throws. Duplicates
     * inside the input are skipped because mScanList is updated during the loop. Each item goes to
     * the head, so the input order ends up reversed.
     */
    private int addCurrentContentsBatch(List<ContentInfo> contentInfoList) {
        int counts = 0;
        for (ContentInfo contentInfo : contentInfoList) {
            if (!mScanList.contains(contentInfo.getContentNo())) {
                counts++;
                mScanList.add(contentInfo.getContentNo());
                mScanExpressMap.get(mCurrentTaskCode).add(0, contentInfo);
            }
        }

        return counts;
    }

    /**
     * Adds count to the row at the task destination position and marks only that row chosen. When
     * a waybill is given, the adapter also receives its number.
     */
    private void updateUiBatch(ScanExpressPosition scanExpressPosition, int count, WaybillEntity waybillEntity) {
        if (waybillEntity != null) {
            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode), waybillEntity.getWaybill());
        } else {
            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        }
        for (int i = 0; i < mListData.size(); i++) {
            if (i == scanExpressPosition.getTaskDestPosition()) {
                mListData.get(i).setCount(mListData.get(i).getCount() + count);
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }
        setButtonClick();
        mLoadDestAdapter.replaceList(mListData);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
    }

    private void clearGridTempWaybillList() {
        getPresenter().clearGridTempWaybill(gridBagIdList);
    }

    /**
     * Asks for a virtual vehicle type only for vehicle type "991001" when the switch is on and the
     * type is not yet "1" or "2".
     */
    private void checkVirtualVehicleType() {
        if (mOmcsTaskBean != null && TextUtils.equals(mOmcsTaskBean.getVehicleType(), "991001")
                && !TextUtils.equals(mOmcsTaskBean.getVirtualVehicleType(), "1")
                && !TextUtils.equals(mOmcsTaskBean.getVirtualVehicleType(), "2") && CheckOpenUtils.getInstance().getVirtualVehicleTypeSwitch()) {
            showVirtualVehicleTypeCheckDlg();
        }
    }

    /**
     * The left button closes the whole activity, so loading cannot continue without a choice.
     * Option 0 maps to "1" and option 1 to "2"; any other option dismisses the dialog without
     * setting a type.
     */
    private void showVirtualVehicleTypeCheckDlg() {
        String[] resources = UiUtils.getResources().getStringArray(R.array.virtual_vehicle_type);
        List<String> datas = Arrays.asList(resources);
        SingleCheckDialog checkDialog = new SingleCheckDialog(mContext);
        checkDialog.show();
        checkDialog.setTitle(getString(R.string.vehicle_task_un_load_dialog_title));
        checkDialog.setLeftText(getString(R.string.handover_activity_scan_cancel));
        checkDialog.setRightText(getString(R.string.handover_comfirm));
        checkDialog.setNoticeMsg(getString(R.string.virtual_vehicle_type_hint));
        checkDialog.setRgGroupContent(datas);
        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int buttonType) {
                checkDialog.dismiss();
                finish();
            }

            @Override
            public void onRightButtonClick(int buttonType) {
                if (buttonType == 0) {
                    mOmcsTaskBean.setVirtualVehicleType("1");
                } else if (buttonType == 1) {
                    mOmcsTaskBean.setVirtualVehicleType("2");
                }
                checkDialog.dismiss();
            }
        });
    }

    @Override
    protected void discernFailure(int i) {

    }

    /**
     * Every argument comes from the values held in UpdateLoadTaskCache, not from this activity's
     * fields.
     */
    private void uploadScanData() {
        getPresenter().onUpdateLoadTask(UpdateLoadTaskCache.getSeparateOmcsTaskBean()
                , UpdateLoadTaskCache.getSeparateContentInfo()
                , UpdateLoadTaskCache.getSeparateScanExpressPosition()
                , UpdateLoadTaskCache.isSeparateIsEdit()
                , UpdateLoadTaskCache.getSeparateWaybillEntity());
    }

    @Override
    public void getInterceptListResult(SpecialWaybillToBePackedInfo infoBean, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        // A null or empty waybill list is reported as an error, just like an exception.
        if (infoBean.getWaybillNoList() != null && !infoBean.getWaybillNoList().isEmpty()) {
            showGoSpecialBuildDialog(infoBean.getWaybillNoList());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.special_intercept_query_null));
        }
    }

    /**
     * Any dialog still showing is dismissed first, so only one instance is live.
     */
    private void showGoSpecialBuildDialog(final List<String> interceptList) {
        if (specialBuildDialog != null && specialBuildDialog.isShowing()) {
            specialBuildDialog.dismiss();
        }
        specialBuildDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean b, String s) {
                // An input that is not a C, J or HC box number or a cage ID returns before
                // dismiss, so the dialog stays open for another try.
                if (!b) {
                    if (WayBillUtils.isCBoxNo(s) || WayBillUtils.isJBoxNo(s) || WayBillUtils.isHCBoxNo(s) || WayBillUtils.isCageID(s)) {
                        gotoCreateTempContainer(s, interceptList);
                    } else {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(getString(R.string.special_build_error));
                        return;
                    }
                }
                specialBuildDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String s) {
                if (WayBillUtils.isCBoxNo(s) || WayBillUtils.isJBoxNo(s) || WayBillUtils.isHCBoxNo(s) || WayBillUtils.isCageID(s)) {

                } else {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(getString(R.string.special_build_error));
                }
            }
        });
        specialBuildDialog.setTitle(getString(R.string.warm_prompt));
        specialBuildDialog.setTipVisibility(true);
        specialBuildDialog.setTip(getString(R.string.special_build_tip));
        specialBuildDialog.setEditTextHint(getString(R.string.special_build_hint));
    }

    /**
     * Cage IDs create a temporary cage; the other accepted box numbers create a temporary bag. The
     * progress shown here is cancelled in createTempContainerResult.
     */
    private void gotoCreateTempContainer(String scanResult, List<String> waybillNoList) {
        showProgress("");
        if (WayBillUtils.isCageID(scanResult)) {
            getPresenter().createTempCage(scanResult, mCurrentDeptCode, waybillNoList);
        } else {
            getPresenter().createTempBag(scanResult, mCurrentDeptCode, waybillNoList);
        }
    }

    @Override
    public void createTempContainerResult(int type, CommonBuildBagInfo bagInfoBean, BuildCageInfoBean cageInfoBean, List<String> waybillNoList, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        // The holder in SpecialLoadToBuildUtils is cleared before gotoSpecialBuild stores the new
        // bean. Reversing the order would wipe the bean the next screen reads.
        deleteHasBuildList(waybillNoList);
        SpecialLoadToBuildUtils.clearInfoBean();
        gotoSpecialBuild(type, bagInfoBean, cageInfoBean);
    }

    private void deleteHasBuildList(List<String> waybillNoList) {
        getPresenter().deleteHasBuildList(waybillNoList);
    }

    /**
     * Type 2 opens the cage screen and every other type opens the bag screen. The bean is passed
     * through SpecialLoadToBuildUtils rather than the intent.
     */
    private void gotoSpecialBuild(int type, CommonBuildBagInfo bagInfoBean, BuildCageInfoBean cageInfoBean) {
        Intent intent;
        if (type == 2) {
            intent = new Intent("com.sf.leafnet.buildunit.view.SpecialShipmentCageActivity");
            SpecialLoadToBuildUtils.setCageInfoBean(cageInfoBean);
        } else {
            intent = new Intent("com.sf.leafnet.buildunit.view.SpecBuildAddWaybillActivity");
            SpecialLoadToBuildUtils.setBuildBagInfo(bagInfoBean);
        }
        intent.putExtra("key_special_build_tag", true);
        startActivity(intent);
    }

    @Override
    public void updateInterceptCount(BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }

        // The intercept section is made visible on the first successful update.
        if (llSpecialIntercept.getVisibility() == View.GONE) {
            llSpecialIntercept.setVisibility(View.VISIBLE);
            vSpecialLine.setVisibility(View.VISIBLE);
        }
        String count = tvInterceptCount.getText().toString().trim();
        int newCount;
        // Blank text counts as 0, so the first update shows 1. Text that is not a number makes
        // parseInt throw.
        if (!StringUtil.isNotBlank(count)) {
            newCount = 0;
        } else {
            newCount = Integer.parseInt(count);
        }
        newCount++;
        tvInterceptCount.setText(String.valueOf(newCount));
    }

    @Override
    public void queryVehicleAreasByPlateResult(List<VehicleBindingInfo> infoBeanList, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            //添加车辆信息不在Ctes车牌库标识
            if (TextUtils.equals(exception.getErrCode(), "402")) {
                if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                    QueryRlsInterceptParamAttributeUtils.getInterceptBean().setVehicleInfoInCtesFlag("1");
                } else {
                    QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
                    QueryRlsInterceptParamAttributeUtils.getInterceptBean().setVehicleInfoInCtesFlag("1");
                }
            }
        }
        // Reached whether or not the query failed, so any error still continues to the upload.
        getPresenter().acquireUploadLoadExpressV1(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr());
    }

    @Override
    public void clearColdContainerResult(boolean isSuccess, BaseException exception) {

    }
}
