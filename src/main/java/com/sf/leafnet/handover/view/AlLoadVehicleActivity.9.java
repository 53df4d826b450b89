package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SpecialWaybillToBePackedInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.LoadCheckDeptCodeUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.SpecialLoadToBuildUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 装车
 *
 */
@SuppressWarnings("unchecked")
public class AlLoadVehicleActivity extends BaseScanActivity<RfAlLoadVehicleContract.View, RfAlLoadVehicleContract.Presenter> implements RfAlLoadVehicleContract.View,
        View.OnClickListener{
    private static final String TAG = "AlLoadVehicle";
    private static final String BIZ_CODE = "17";
    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private List<RfOmcsLoadDestBean> mListDestCode;
    /**
     * Scanned items are grouped per task code. mLoadExpressCount below is the total across all
     * tasks.
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;
    private String mCurrentTaskCode;
    private String mCurrentDeptCode;
    private Long mLoadExpressCount = 0L;
    private EditTextCheckDialog specialBuildDialog;
    private TwoButtonDialog commonDialog;
    private LinearLayout llSpecialIntercept;
    private TextView tvInterceptCount;
    private View vSpecialLine;
    private EditText edtCInputUnit;

    @Override
    public void toScanSubMain(List<String> son, WaybillEntity wayBillNo) {
        cancelProgress();
        UploadWaybillBean uploadBean = new UploadWaybillBean();
        ArrayList<String> subBill = new ArrayList<>(son);
        uploadBean.setT(wayBillNo);
        uploadBean.setType(BIZ_CODE);
        // The upload bean is handed to CommonDialogActivity through the static
        // UploadWaybillBean.mUploadBean, not the intent. Only the son list travels as an extra, so
        // this must be set before the activity starts.
        UploadWaybillBean.mUploadBean = uploadBean;
        // Scanning stays off while the son-waybill dialog is open.
        setScanEnable(false);
        Intent intent = new Intent(mContext, CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list", subBill);
        // Request code 6 is shared with onTransferSubMainUpload, so both flows return through the
        // same result code.
        startActivityForResult(intent,6);
    }

    @Override
    public void onTransferSubMainUpload(RlsWaybillBean tempWaybill, List<String> sonWayBillNos , String orgCode ,
            ConfirmCourierMatchAppReq matchAppReq){
        UploadWaybillBean uploadBean = new UploadWaybillBean();
        List<Object> obj = new ArrayList<>();
        obj.add(matchAppReq);
        uploadBean.setObj(obj);
        uploadBean.setRequestURI("deptCodeAndDistributeCode/confirmCourierMatch");
        // Takes the first entry that is a waybill number but not a child number as the main
        // waybill. If none matches, the entity's main waybill is left as it was.
        if (sonWayBillNos != null && !sonWayBillNos.isEmpty() && tempWaybill != null && tempWaybill.getNumberBean() != null){
            WaybillEntity wayBillNo = tempWaybill.getNumberBean();
            for (String waybill:sonWayBillNos){
                if (WayBillUtils.isWaybillNo(waybill) && !WayBillUtils.isChildNo(waybill)){
                    wayBillNo.setMainWaybillNo(waybill);
                    break;
                }
            }
        }
        uploadBean.setT(tempWaybill.getNumberBean());
        UploadWaybillBean.mUploadBean = uploadBean;
        // This flow uploads with type "12", unlike BIZ_CODE "17" in toScanSubMain. The same type
        // goes to the son-mother gather call below.
        uploadBean.setType("12");
        SonMotherSfGather.scanSonMotherMap(sonWayBillNos, orgCode, "12", "AlLoadVehicle");
        Log.i(TAG , " data : " + UploadWaybillBean.mUploadBean.toString());
        setScanEnable(false);
        Intent intent = new Intent(this , CommonDialogActivity.class);
        // The cast only succeeds when the caller passes an ArrayList.
        intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) sonWayBillNos);
        startActivityForResult(intent,6);
    }

    private void uploadGridWaybillBatch(List<CommonBuildBagWaybillInfo> list) {
        RfAlLoadVehicleContract.Presenter presenter = getPresenter();
        presenter.uploadAdvanceLoadExpressBatch(mCurrentDeptCode, list);
    }

    private final List<String> gridBagIdList = new ArrayList<>();

    @Override
    public void uploadAdvanceLoadExpressBatchResult(List<ContentInfo> list, BaseException ex, boolean isBag) {
        cancelProgress();
        if (ex != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(ex.getErrCode(), "31709003")) {
                TwoButtonDialog dialog = new TwoButtonDialog(mContext, (index, dialogInterface) -> {
                    finish();
                }, getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title), getString(R.string.container_not_exist), true);
            } else {
                ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            }
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        updateUiForUploadBatch(list);
        // The temporary grid waybill list is cleared only after a non-bag upload succeeds.
        if (!isBag) {
            clearGridTempWaybillList();
        }
    }

    /**
     * Entries already known to isRepeatResult are dropped. Only the remainder is appended to the
     * current task's list, the matching destination's count and the overall total. For example, 5
     * returned with 2 already scanned adds 3 to each.
     */
    private void updateUiForUploadBatch(List<ContentInfo> list) {
        // 去重
        List<ContentInfo> newList = new ArrayList<>();
        for (ContentInfo info : list) {
            ContentInfo repeatInfo = isRepeatResult(info.getContentNo());
            if (repeatInfo == null) {
                newList.add(info);
            }
        }

        if (null == mScanExpressMap) {
            mScanExpressMap = new HashMap<>();
            mScanExpressMap.put(mCurrentTaskCode, newList);
        } else {
            if (null == mScanExpressMap.get(mCurrentTaskCode)) {
                mScanExpressMap.put(mCurrentTaskCode, newList);
            } else {
                // Appends into the list already held by the map, so the adapter below receives
                // that same list.
                mScanExpressMap.get(mCurrentTaskCode).addAll(newList);
            }
        }
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));

        // 更新目的地数量
        for (RfOmcsLoadDestBean destBean : mListDestCode) {
            if (TextUtils.equals(destBean.getTaskCode(), mCurrentTaskCode)) {
                destBean.setCount(destBean.getCount() + newList.size());
                break;
            }
        }
        mLoadDestAdapter.replaceList(mListDestCode);

        // 更新装车总数
        mLoadExpressCount += newList.size();
        setScanCountText(mLoadExpressCount);
    }

    private void clearGridTempWaybillList() {
        RfAlLoadVehicleContract.Presenter presenter = getPresenter();
        presenter.clearGridTempWaybill(gridBagIdList);
    }

    @Override
    public void getInterceptListResult(SpecialWaybillToBePackedInfo info, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            if (info.getWaybillNoList() != null && !info.getWaybillNoList().isEmpty()){
                showGoSpecialBuildDialog(info.getWaybillNoList());
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.special_intercept_query_null));
            }
        }
    }

    private void showGoSpecialBuildDialog(List<String> interceptList) {
        // Any open intercept dialog is dismissed first so that two never stack.
        if (specialBuildDialog != null && specialBuildDialog.isShowing()){
            specialBuildDialog.dismiss();
        }
        specialBuildDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancel, String mContent) {
                if (!isCancel){
                    // Only C, J and HC box numbers or cage IDs are accepted. Other input keeps the
                    // dialog open and leaves the text in place because of the early return.
                    if (WayBillUtils.isCBoxNo(mContent) || WayBillUtils.isJBoxNo(mContent) || WayBillUtils.isHCBoxNo(mContent) || WayBillUtils.isCageID(mContent)){
                        gotoCreateTempContainer(mContent, interceptList);
                    } else {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(getString(R.string.special_build_error));
                        return;
                    }
                }
                // Reached on cancel or after a valid container number was submitted.
                specialBuildDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String mContent) {
                // This only warns on invalid input. Acceptance is decided in onSelectPosition.
                if (!WayBillUtils.isCBoxNo(mContent) && !WayBillUtils.isJBoxNo(mContent) && !WayBillUtils.isHCBoxNo(mContent) && !WayBillUtils.isCageID(mContent)){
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

    private void gotoCreateTempContainer(String mContent, List<String> tempInterceptList) {
        showProgress();
        // Cage IDs create a temporary cage; every accepted box number creates a temporary bag.
        if (WayBillUtils.isCageID(mContent)) {
            RfAlLoadVehicleContract.Presenter presenter = getPresenter();
            presenter.createTempCage(mContent, mCurrentDeptCode, tempInterceptList);
        } else {
            RfAlLoadVehicleContract.Presenter presenter = getPresenter();
            presenter.createTempBag(mContent, mCurrentDeptCode, tempInterceptList);
        }
    }

    @Override
    public void createTempContainerResult(int type , CommonBuildBagInfo buildBagInfo, BuildCageInfoBean buildCageInfoBean, List<String> tempInterceptList, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            // Order matters here. The shared special-build data is cleared before gotoSpecialBuild
            // stores the new bag or cage bean, so swapping these lines would wipe the fresh bean.
            deleteHasBuildList(tempInterceptList);
            SpecialLoadToBuildUtils.clearInfoBean();
            gotoSpecialBuild(type, buildBagInfo, buildCageInfoBean);
        }
    }

    private void deleteHasBuildList(List<String> tempInterceptList) {
        RfAlLoadVehicleContract.Presenter presenter = getPresenter();
        presenter.deleteHasBuildList(tempInterceptList);
    }

    private void gotoSpecialBuild(int type, CommonBuildBagInfo buildBagInfo, BuildCageInfoBean buildCageInfoBean) {
        Intent intent;
        // Type 2 opens the cage screen; any other type opens the bag screen. Both are started by
        // action string.
        if (type == 2){
            intent = new Intent("com.sf.leafnet.buildunit.view.SpecialShipmentCageActivity");
            SpecialLoadToBuildUtils.setCageInfoBean(buildCageInfoBean);
        } else {
            intent = new Intent("com.sf.leafnet.buildunit.view.SpecBuildAddWaybillActivity");
            SpecialLoadToBuildUtils.setBuildBagInfo(buildBagInfo);
        }
        //暂存装车状态
        intent.putExtra("key_special_build_tag", true);
        startActivity(intent);
    }

    @Override
    public void updateInterceptCount(BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        }else {
            // The intercept row and its divider are revealed on the first successful report.
            if (llSpecialIntercept.getVisibility() == View.GONE){
                llSpecialIntercept.setVisibility(View.VISIBLE);
                vSpecialLine.setVisibility(View.VISIBLE);
            }
            // The intercept count lives only in the TextView text. Blank text counts as 0, and
            // each successful report adds exactly 1.
            String countText = tvInterceptCount.getText().toString().trim();
            int mMextCount = 0;
            if (StringUtil.isNotBlank(countText)){
                mMextCount = Integer.parseInt(countText);
            }
            mMextCount += 1;
            tvInterceptCount.setText(String.valueOf(mMextCount));
        }
    }

    @Override
    public void finish() {
        // The static special-build and intercept data outlive this activity, so they are reset
        // here to keep the next session from seeing them.
        super.finish();
        SpecialLoadToBuildUtils.clearInfoBean();
        SpecialLoadToBuildUtils.setIsBuildBackLoad(false);
        QueryRlsInterceptParamAttributeUtils.clearData();
    }

    /**
     * 弹出当前扫描的运单的发货的机构代码 与当前发货的机构代码是否匹配的提示
     * @param numberBean
     * @param mUploadCode
     * @param mBookingNo
     * @param mMainWaybill
     */
    @Override
    public void showDeptCodeSameTip(WaybillEntity numberBean ,String mUploadCode,String mBookingNo , String mMainWaybill , RFIDBindPackageNoBean mRFIDPackageInfo, String sourceDeptCode) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_item_dept_code_same, null);
        TextView sameContent = contentView.findViewById(R.id.tvSameContent);
        // When the waybill has no source department code, a placeholder string is shown in its
        // place.
        String content = String.format(getString(R.string.load_dept_org_code_same_tip),numberBean.getWaybill(), StringUtil.isNotBlank(numberBean.getSourceDeptCode())?numberBean.getSourceDeptCode() :  UiUtils.getString(R.string.vehicle_data_empty),UserInfo.getOrgCode());
        sameContent.setText(Html.fromHtml(content));
        RadioButton radioButton = contentView.findViewById(R.id.rbNoTipAgain);
        // Checking the radio button turns the tip off for later scans, which is why the flag is
        // the inverse of isChecked.
        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> LoadCheckDeptCodeUtils.setCheckShowTip(!isChecked));
        String warmTip =  UiUtils.getString(com.sf.basebiz.R.string.warm_hint);
        commonDialog = new TwoButtonDialog(AlLoadVehicleActivity.this, (index, dialog) -> {
            // Index 0 continues the normal upload and index 1 cancels. The gather call records "1"
            // or "2" to match, together with whether the tip was turned off.
            if (index == 0){
                //走正常的处理流程
                RfAlLoadVehicleContract.Presenter presenter = getPresenter();
                presenter.uploadAdvanceLoadExpressExt(numberBean ,mUploadCode ,mBookingNo , mMainWaybill , mRFIDPackageInfo , sourceDeptCode);
                SfGatherUtils.getInstance().loadDeptCodeSameGather(numberBean.getWaybill(),radioButton.isChecked(),"1",numberBean.getSourceDeptCode() , "AlLoadVehicleActivity");
            }else {
                //点击取消，直接不处理，退出dialog即可
                cancelProgress();
                commonDialog.dismiss();
                SfGatherUtils.getInstance().loadDeptCodeSameGather(numberBean.getWaybill(),radioButton.isChecked(),"2",numberBean.getSourceDeptCode() , "AlLoadVehicleActivity");
            }
        }, warmTip, false, UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text),UiUtils.getString(R.string.intercept_process),contentView, DensityUtil.dp2px(this, 160));
        commonDialog.show();
    }

    @Override
    protected void discernFailure(int request) {

    }
}
