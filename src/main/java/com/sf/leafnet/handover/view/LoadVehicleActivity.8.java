package com.sf.leafnet.handover.view;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.ZmjInfoChildDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CloneUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.LoadCheckDeptCodeUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadedExpressBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.UrlBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.replugin.service.RePluginHostEvent;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen for loading scanned items onto a vehicle task, grouped by destination. The left list is
 * mListData; mScanExpressMap holds each destination's scanned items, keyed by task code.
 */
public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter>
        implements RfOmcsLoadVehicleConstract.View, View.OnClickListener {

    /**
     * 目的地始发部门code
     */
    private String mCurrentDeptCode;
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private String mOmcsRequireId;
    private List<RfOmcsLoadDestBean> mListData;
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    private Map<String, List<ContentInfo>> mScanExpressMap;
    private boolean isScaning = false;
    private List<String> mScanList = new ArrayList<>();
    /**
     * Empty means no box is bound. A non-empty value is attached to the next uploaded item only,
     * then cleared.
     */
    private String boxNumber = "";
    //目的地列表中选中的position
    private int mClickPosition;
    private String mCurrentTaskCode;
    private boolean isNcFlagSwitchOn = false;

    private List<String> mColdAreaTypeList = new ArrayList<>();

    /**
     * Empty means no cold area is chosen. This turns off the cold area mismatch check in
     * addToExpress.
     */
    private String mColdAreaTypeSelected = "";

    /**
     * 是否有上传数据成功的标识
     */
    private boolean mIsUploadSuccess = false;

    private TwoButtonDialog mCommonDialog;

    /**
     * Any earlier dialog is dismissed first so only one of these dialogs exists at a time. Button
     * position 1 opens the temperature rule page for this vehicle; if the plate is null,
     * String.format sends "?carNo=null".
     */
    private void showColdAreaNotExist(String waybillNo, String type) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        String strSwitch = String.format(UiUtils.getString(R.string.load_cold_area_waybill), waybillNo,
                ColdLoadUnloadTemperUtils.getColdAreaNameWithType(type));
        mCommonDialog = new TwoButtonDialog(this, (position, dialog) -> {
            //去配置
            if (position == 1) {
                isColdArea = true;
                String carNo = mOmcsTaskBean.getChinaPlateSerial();
                String params = String.format("?carNo=%s", carNo);
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("h5MicroServiceUrl",
                        GsonUtil.bean2Json(new UrlBean("temperatureRule", params)));
            }
        }
                , UiUtils.getString(R.string.load_config_title)
                , new SpannableString(strSwitch)
                , UiUtils.getString(R.string.load_config_cold)
                , UiUtils.getString(R.string.load_config_cancel)
        );
    }

    private boolean isColdArea = false;

    /**
     * 冷区验证通过后添加到集合，先处理子母件
     * @param warningCode
     * @param taskDestBean
     * @param isForce
     */
    private void addToExpressAfterColdCheck(int warningCode, TaskReqDestBean taskDestBean, boolean isForce, WaybillEntity entity, RlsWaybillBean rlsWaybillBean) {
        // Order matters: a non-empty sub-waybill list wins, then the son/mother intercept check,
        // and only then a normal upload. In the second branch getSonMotherList() is dereferenced
        // directly, so it must be non-null whenever interceptType is "1".
        if (null != rlsWaybillBean && null != rlsWaybillBean.getSubWaybillList() && !rlsWaybillBean.getSubWaybillList().isEmpty()) {
            //存在子运单时按子母件上传
            showProgress("");
            isScaning = true;
            uploadWithSubMain(entity, rlsWaybillBean, false);
        } else if (null != rlsWaybillBean && null != rlsWaybillBean.getSonMotherInfo() && TextUtils.equals(rlsWaybillBean.getSonMotherInfo().getInterceptType(), "1") && !rlsWaybillBean.getSonMotherInfo().getSonMotherList().isEmpty()
                && WayBillUtils.checkLightSubMainWithRlsWaybill(rlsWaybillBean) == 1) {
            UploadWaybillBean<RlsWaybillBean> mUploadBean = new UploadWaybillBean<>();
            List<String> list = new ArrayList<>(rlsWaybillBean.getSonMotherInfo().getSonMotherList());
            mUploadBean.setT(rlsWaybillBean);
            mUploadBean.setType("16");
            // The bean is handed over through a static field because the intent carries only the
            // list of son waybill numbers. Scanning stays disabled until that screen returns with
            // request code 6.
            UploadWaybillBean.mUploadBean = mUploadBean;
            setScanEnable(false);
            cancelProgress();
            Intent intent = new Intent(mContext, CommonDialogActivity.class);
            intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) list);
            startActivityForResult(intent, 6);
        } else {
            toUploadScan(warningCode, taskDestBean, isForce, entity, rlsWaybillBean);
        }
    }

    /**
     * 添加到集合
     *
     * @param warningCode
     * @param taskDestBean
     * @param isForce
     * @param waybillEntity
     * @param rlsWaybillBean
     */
    @Override
    public void addToExpress(int warningCode, TaskReqDestBean taskDestBean, boolean isForce, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean) {
        // The cold area check runs before the origin department check. A mismatch is reported only
        // when both the waybill's monitor type and the selected area are non-empty and different.
        // A type in mColdAreaTypeList gets the mismatch dialog; any other type gets the "not
        // configured" dialog. That path reads waybillEntity without a null check, so waybillEntity
        // must be non-null there.
        if (null != rlsWaybillBean && !TextUtils.isEmpty(rlsWaybillBean.getMonitorType())
                && !TextUtils.isEmpty(mColdAreaTypeSelected) && !TextUtils.equals(rlsWaybillBean.getMonitorType(), mColdAreaTypeSelected)) {
            if (mColdAreaTypeList.contains(rlsWaybillBean.getMonitorType())) {
                showWaybillColdAreaNotMatchDlg(warningCode, taskDestBean, isForce, waybillEntity, rlsWaybillBean, rlsWaybillBean.getMonitorType(), null);
            } else {
                showColdAreaNotExist(waybillEntity.getWaybill(), rlsWaybillBean.getMonitorType());
            }
        } else if (null != waybillEntity && WayBillUtils.isWaybillNo(waybillEntity.getWaybill()) && LoadCheckDeptCodeUtils.checkNeedShowTip()
                && !TextUtils.equals(waybillEntity.getSourceDeptCode(), UserInfo.getOrgCode())) {
            showDeptCodeSameTip(warningCode, taskDestBean, isForce, waybillEntity, rlsWaybillBean);
        } else {
            addToExpressAfterColdCheck(warningCode, taskDestBean, isForce, waybillEntity, rlsWaybillBean);
        }
    }

    private TwoButtonDialog commonDialog;

    /**
     * 始发部门提示
     *
     * @param warningCode
     * @param taskDestBean
     * @param isForce
     * @param waybillEntity
     */
    private void showDeptCodeSameTip(int warningCode, TaskReqDestBean taskDestBean, boolean isForce, WaybillEntity waybillEntity,
                                     RlsWaybillBean rlsWaybillBean) {
        // A previously open tip dialog is dismissed before a new one is built.
        if (null != commonDialog && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_item_dept_code_same, null);
        TextView tvSameContent = view.findViewById(R.id.tvSameContent);
        tvSameContent.setText(Html.fromHtml(String.format(getString(R.string.load_dept_org_code_same_tip), waybillEntity.getWaybill(),
                StringUtil.isNotBlank(waybillEntity.getSourceDeptCode()) ? waybillEntity.getSourceDeptCode() : UiUtils.getString(R.string.vehicle_data_empty), UserInfo.getOrgCode())));
        RadioButton checkboxTip = view.findViewById(R.id.rbNoTipAgain);
        // A RadioButton cannot be unchecked by tapping it again. Once the user chooses "no tip
        // again" in this dialog, the tip stays disabled.
        checkboxTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //当cb选中的状态下不在提醒否则提醒
                LoadCheckDeptCodeUtils.setCheckShowTip(!isChecked);
            }
        });
        String message = UiUtils.getString(com.sf.basebiz.R.string.warm_hint);
        // Position 0 continues to the cold check and upload and records "1". Any other position
        // stops the scan and records "2". Both record whether "no tip again" was checked.
        commonDialog = new TwoButtonDialog(this, (position, dialog) -> {
            if (position == 0) {
                //继续扫描
                addToExpressAfterColdCheck(warningCode, taskDestBean, isForce, waybillEntity, rlsWaybillBean);
                SfGatherUtils.getInstance().loadDeptCodeSameGather(waybillEntity.getWaybill(), checkboxTip.isChecked(), "1", waybillEntity.getSourceDeptCode(), "LoadVehicleActivity");
            } else {
                //拦截
                cancelProgress();
                commonDialog.dismiss();
                SfGatherUtils.getInstance().loadDeptCodeSameGather(waybillEntity.getWaybill(), checkboxTip.isChecked(), "2", waybillEntity.getSourceDeptCode(), "LoadVehicleActivity");
            }
        }, message, false,
                UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text), UiUtils.getString(R.string.intercept_process), view,
                DensityUtil.dp2px(this, 160));
        commonDialog.show();
    }

    private void toUploadScan(int warningCode, TaskReqDestBean taskDestBean, boolean isForce,
                              WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean) {
        int taskDestPosition;
        // A non-zero warningCode is used as the destination index; zero falls back to the selected
        // destination. Either way it must be a valid index into mListData, since addToExpressList
        // reads it.
        taskDestPosition = warningCode != 0 ? warningCode : mClickPosition;
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(taskDestPosition);
        scanExpressPosition.setTaskExpressPosition(0);

        //封装请求contentinfo
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(taskDestBean.getExpressNo());
        if (null != waybillEntity) {
            contentInfo.setTrustCustomer(waybillEntity.getTrustCustomer());
            contentInfo.setPackMaterialFee(waybillEntity.getPackMaterialFee());
            //运单才设置
            if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                //分拣码
                if (!TextUtils.isEmpty(waybillEntity.getSortCode())) {
                    contentInfo.setSortCode(waybillEntity.getSortCode());
                }
                //路由
                if (!TextUtils.isEmpty(waybillEntity.getRouteCode())) {
                    contentInfo.setRouteCode(waybillEntity.getRouteCode());
                }
            }
        }
        // Maps expressType to contentType: 1→"1", 7→"7", 3→"4", 4→"8", 5→"5", 6→"6", 12→"3". Every
        // other value, including 2, becomes "2".
        if (taskDestBean.getExpressType() == 1) {
            contentInfo.setContentType("1");
        } else if (taskDestBean.getExpressType() == 7) {
            contentInfo.setContentType("7");
        } else if (taskDestBean.getExpressType() == 3) {
            contentInfo.setContentType("4");
        } else if (taskDestBean.getExpressType() == 4) {
            contentInfo.setContentType("8");
        } else if (taskDestBean.getExpressType() == 5) {
            contentInfo.setContentType("5");
        } else if (taskDestBean.getExpressType() == 6) {
            contentInfo.setContentType("6");
        } else if (taskDestBean.getExpressType() == 12) {
            contentInfo.setContentType("3");
        } else {
            contentInfo.setContentType("2");
        }
        //判断主运单 从任务目的地实体类
        if (!TextUtils.isEmpty(taskDestBean.getMainWaybill())) {
            // This parent may be replaced further down for light son/mother waybills.
            contentInfo.setParentContentNo(taskDestBean.getMainWaybill());
        }
        //是否强制添加
        if (taskDestBean.isForceLoad()) {
            contentInfo.setForceLoad("1");
        }
        /*
         * 是否绑定箱号
         */
        if (!TextUtils.isEmpty(boxNumber)) {
            contentInfo.setFBOXCode(boxNumber);
        }
        // Cleared on every upload, so a box number never carries over to a second item.
        boxNumber = "";
        //运单状态待扫码
        contentInfo.setContentStatus("2");
        // The NC flag is only sent for waybill numbers, not for other content numbers.
        if (isNcFlagSwitchOn && WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
            contentInfo.setNcFlag("1");
        }
        if (null != taskDestBean.getPackageNoBean()) {
            //rfid传的是扫描的rfid
            contentInfo.setBindRfid(taskDestBean.getPackageNoBean());
        }
        // Both beans are required for the mix flag, son/mother fields and temperature range. The
        // mix flag is set when either the waybill's own intercept info or the shared
        // MixShipmentInterceptUtils info has intercept type "1".
        if (null != rlsWaybillBean && null != waybillEntity) {
            //主要上传混合件标识
            if (WayBillUtils.isWaybillNo(contentInfo.getContentNo()) && ((null != rlsWaybillBean.getMixHeavyFlagInterceptInfo() &&
                    TextUtils.equals(rlsWaybillBean.getMixHeavyFlagInterceptInfo().getInterceptType(), "1")) || (null != MixShipmentInterceptUtils.getInterceptInfo() &&
                    TextUtils.equals(MixShipmentInterceptUtils.getInterceptInfo().getInterceptType(), "1")))) {//混合件标识
                contentInfo.setMixFlag("1");
            }
            // A result of 0 marks a son/mother waybill. Its parent is the first entry of the
            // son/mother list, or the waybill itself when that list is null or empty.
            if (WayBillUtils.checkLightSubMainWithRlsWaybill(rlsWaybillBean) == 0 && WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                //设置不校验集包
                contentInfo.setZmjBuildBagCheck(0);
                contentInfo.setSubMomFlag("1");
                if (null != waybillEntity.getSonMotherList() && !waybillEntity.getSonMotherList().isEmpty()) {
                    contentInfo.setParentContentNo((String) waybillEntity.getSonMotherList().get(0));
                } else {
                    contentInfo.setParentContentNo(waybillEntity.getWaybill());
                }
            }
            contentInfo.setTemperatureRange(rlsWaybillBean.getTemperatureRange());
        }
        // Always overwritten with the current selection, even when it is empty.
        contentInfo.setMonitorType(mColdAreaTypeSelected);
        //这里要发麻袋编号
        if (StringUtil.isNotBlank(taskDestBean.getAssetId())) {
            contentInfo.setCageAssetId(taskDestBean.getAssetId());
        }
        getPresenter().onUpdateLoadTask(mOmcsTaskBean, contentInfo, scanExpressPosition, isForce, waybillEntity);
    }

    @Override
    public void onUpdateLoadTaskResult(boolean isSuccess, ContentInfo contentInfo, ScanExpressPosition
            scanExpressPosition, WaybillEntity entity) {
        // Reset on both outcomes so the next scan is not blocked. On failure nothing is added
        // locally.
        isScaning = false;
        if (!isSuccess) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_task_upload_each_ticket_error);
            return;
        }
        //子主运单重新构造子运单号到前面，运单号改为母件
        int sonMainWaybill = WayBillUtils.checkSonMainWaybill(entity);
        // Results 1 and 2 both take the son/mother path, keyed by the scanned number.
        if (1 == sonMainWaybill || 2 == sonMainWaybill) {
            addSubMainToExpressList(contentInfo.getContentNo(), contentInfo, scanExpressPosition, entity);
        } else {
            addToExpressList(contentInfo, scanExpressPosition, entity);
        }
    }

    /**
     * 增加数据，存在则更新
     *
     * @param zmjNo
     * @param contentInfo
     * @param scanExpressPosition
     * @param waybillEntity
     */
    private void addSubMainToExpressList(String zmjNo, ContentInfo contentInfo, ScanExpressPosition
            scanExpressPosition, WaybillEntity waybillEntity) {
        // If the number is already listed, only its scan status changes to "1". The destination
        // switch, move to top and UI refresh happen only when that update succeeds, and the
        // destination is switched before the list is reordered.
        ContentInfo scanContentInfo = VehicleUiUtils.getContentInfoExist(mScanExpressMap, zmjNo);
        if (null != scanContentInfo) {
            //存在则更新单单个子运单的扫描状态
            boolean isUpdateSuccess = VehicleUiUtils.updateListScanStatus(mScanExpressMap, zmjNo, "1");
            if (isUpdateSuccess) {
                updateLeftClick(scanExpressPosition, zmjNo);
                VehicleUiUtils.swapContentInfoToTop(mScanExpressMap, zmjNo);
                //运单滑到顶层获取更新最新列表数据
                VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, zmjNo);
                updateUi(scanExpressPosition, waybillEntity, zmjNo);
                updateWaybillDetailCard(contentInfo, waybillEntity);
                removeEmptyLayout();
            }
        } else {
            //深拷贝，不修改原数据
            //设置为母件，避免服务端找不到父运单
            ContentInfo contentInfoClone = CloneUtils.clone(contentInfo);
            if (null != contentInfoClone) {
                if (null != contentInfoClone.getZmjInfoDto()) {
                    contentInfoClone.setContentNo(contentInfoClone.getZmjInfoDto().getWaybillNo());
                }
                //运单类型改为子运单
                contentInfoClone.setContentType("5");
                //更新扫描状态
                VehicleUiUtils.updateContentInfoScanStatus(contentInfoClone, waybillEntity, "1");
                addToExpressList(contentInfoClone, scanExpressPosition, waybillEntity);
            }
        }
    }

    /**
     * 根据单号所在的目的地切换左侧选中项
     *
     * @param scanExpressPosition
     * @param zmjNo
     */
    private void updateLeftClick(ScanExpressPosition scanExpressPosition, String zmjNo) {
        // Matches zmjNo as a content number, a main waybill number or a sub-waybill number,
        // stopping at the first destination that contains it. If nothing matches, the current
        // destination stays selected.
        if (null != mScanExpressMap && !mScanExpressMap.isEmpty()) {
            boolean findTaskCode = false;
            String findTaskCodeOld = mCurrentTaskCode;
            for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
                //从集合中找到目的地代码
                //转到符合条件的位置，赋值
                for (int j = 0; j < entry.getValue().size(); j++) {
                    if (TextUtils.equals(zmjNo, entry.getValue().get(j).getContentNo()) ||
                            (null != entry.getValue().get(j).getZmjInfoDto() && TextUtils.equals(zmjNo,
                                    entry.getValue().get(j).getZmjInfoDto().getWaybillNo()))) {
                        findTaskCodeOld = entry.getKey();
                        findTaskCode = true;
                        break;
                    }
                    //子运单查找，需要从子运单集合中再找一次
                    if (null != entry.getValue().get(j).getZmjInfoDto() && null != entry.getValue().get(j).getZmjInfoDto().getSubWaybillNos()) {
                        for (ZmjInfoChildDto child : entry.getValue().get(j).getZmjInfoDto().getSubWaybillNos()) {
                            if (TextUtils.equals(zmjNo, child.getWaybillNo())) {
                                findTaskCodeOld = entry.getKey();
                                findTaskCode = true;
                                break;
                            }
                        }
                    }
                }
                if (findTaskCode) {
                    break;
                }
            }
            if (!TextUtils.equals(findTaskCodeOld, mCurrentTaskCode)) {
                //和之前的数据不相同，切换目的地
                mCurrentTaskCode = findTaskCodeOld;
                // The new row is marked chosen before the old row, taken from scanExpressPosition,
                // is cleared. The position object is then moved to the new index so later UI
                // updates use it.
                for (int i = 0; i < mListData.size(); i++) {
                    if (TextUtils.equals(mListData.get(i).getTaskCode(), findTaskCodeOld)) {
                        mListData.get(i).setChoose(true);
                        mListData.get(scanExpressPosition.getTaskDestPosition()).setChoose(false);
                        scanExpressPosition.setTaskDestPosition(i);
                        mClickPosition = i;
                        mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Items already in the list only get the success beep. Otherwise the current destination is
     * taken from the position before the local add.
     */
    public void addToExpressList(ContentInfo contentInfo, ScanExpressPosition scanExpressPosition, WaybillEntity entity) {
        boolean isInList = scanExpressPosition.isInList();
        if (!isInList) {
            mCurrentDeptCode = mListData.get(scanExpressPosition.getTaskDestPosition()).getDestDeptCode();
            mCurrentTaskCode = mListData.get(scanExpressPosition.getTaskDestPosition()).getTaskCode();
            processLocalAddToExpressList(contentInfo, scanExpressPosition, entity);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        }
    }

    @Override
    public void resultLoadScanExpress(List<RfOmcsLoadedExpressBean> expressList, BaseException exception) {
        //数据清空
        clearData();
        for (int i = 0; i < mListData.size(); i++) {
            String taskCode = mListData.get(i).getTaskCode();
            for (int j = 0; j < expressList.size(); j++) {
                // The cold area list is built from the first loaded destination whose lookup
                // yields entries. If the lookup returns null or empty, it is tried again on the
                // next item. A null result becomes an empty list.
                if (mColdAreaTypeList.isEmpty() && ColdContralUtils.isColdDeptByHqCode() && CheckOpenUtils.getInstance().getVehicleMonitorSwitch()) {
                    mColdAreaTypeList = ColdLoadUnloadTemperUtils.getColdAreaList(
                            mOmcsTaskBean.getMonitorTypes(),
                            expressList.get(j).getMonitorTypes());
                    if (null == mColdAreaTypeList) {
                        mColdAreaTypeList = new ArrayList<>();
                    }
                    initColdAreaLayout();
                }
                //目的地代码一致的时候，整合数据
                if (TextUtils.equals(taskCode, expressList.get(j).getTaskCode())) {
                    List<ContentInfo> contentInfos = expressList.get(j).getContentInfos();
                    //设置已拿到管控过的集合
                    if (null != mColdAreaTypeList && ColdContralUtils.isColdDeptByHqCode() &&
                            CheckOpenUtils.getInstance().getVehicleMonitorSwitch() && null != contentInfos) {
                        for (ContentInfo contentInfo : contentInfos) {
                            // Loaded items with no monitor type inherit the current selection.
                            if (TextUtils.isEmpty(contentInfo.getMonitorType())) {
                                contentInfo.setMonitorType(mColdAreaTypeSelected);
                            }
                        }
                    }
                    // Every task code in mListData must already have a list in mScanExpressMap.
                    mScanExpressMap.get(taskCode).addAll(contentInfos);
                    //更新扫描列表中的数据
                    addListToScanList(contentInfos);
                    //更新左侧目的地列表中的查看对应的目的地已装的数量
                    mListData.get(i).setCount(VehicleUiUtils.getContentInfoListScannedCount(expressList.get(j).getContentInfos()));
                }
            }
        }
        // Upload counts as done once any item is scanned. mListData must be non-empty here because
        // the first destination is shown.
        mIsUploadSuccess = getScanCount() > 0;
        setButtonClick();
        //适配器替换显示的集合
        mLoadDestAdapter.replaceList(mListData);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mListData.get(0).getTaskCode()));
        refreshLeft(0);
        //请求匹配表单数据
        getPresenter().queryMatchContainers(mOmcsRequireId, 1);
    }

    /**
     * The map keys and list objects are kept and only emptied, and selection returns to the first
     * destination.
     */
    private void clearData() {
        if (null != mColdAreaTypeList) {
            mColdAreaTypeList.clear();
        }
        if (null != mScanList) {
            mScanList.clear();
        }
        if (null != mListData && !mListData.isEmpty()) {
            for (int i = 0; i < mListData.size(); i++) {
                if (i == 0) {
                    mListData.get(0).setChoose(true);
                } else {
                    mListData.get(i).setChoose(false);
                }
            }
            mLoadDestAdapter.replaceList(mListData);
        }
        if (null != mScanExpressMap) {
            for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
                if (null != entry.getValue() && !entry.getValue().isEmpty()) {
                    entry.getValue().clear();
                }
            }
            if (null != mListData) {
                mHandoverAdapter.replaceList(mScanExpressMap.get(mListData.get(0).getTaskCode()));
            }
        }
    }

    @Override
    public void updateColdAreaListWithNoCache() {
        if (ColdContralUtils.isColdDeptByHqCode() && CheckOpenUtils.getInstance().getVehicleMonitorSwitch()) {
            //如果列表拿到的是空，从车辆列表中进行获取
            if ((null == mColdAreaTypeList || mColdAreaTypeList.isEmpty()) ) {
                mColdAreaTypeList = ColdLoadUnloadTemperUtils.getColdAreaList(
                        mOmcsTaskBean.getMonitorTypes(),
                        null);
                initColdAreaLayout();
            }
        }
    }

    /**
     * 将数据加入扫描过的单号集合，过滤重复使用
     *
     * @param listContent
     */
    private void addListToScanList(List<ContentInfo> listContent) {
        if (null == listContent || listContent.isEmpty()) {
            return;
        }
        if (null == mScanList) {
            mScanList = new ArrayList<>();
        }
        for (ContentInfo content : listContent) {
            if (StringUtil.isNotBlank(content.getContentNo())) {
                if (null == content.getZmjInfoDto()) {
                    //非子母件和运单的数据添加
                    if (!mScanList.contains(content.getContentNo())) {
                        mScanList.add(content.getContentNo());
                    }
                } else if (StringUtil.isNotBlank(content.getZmjInfoDto().getWaybillNo())) {
                    //只有集包的时候
                    if (TextUtils.equals("1", content.getZmjInfoDto().getScanFlag()) && !mScanList.contains(content.getZmjInfoDto().getWaybillNo())) {
                        mScanList.add(content.getZmjInfoDto().getWaybillNo());
                    }
                    if (null != content.getZmjInfoDto().getSubWaybillNos()) {
                        //子运单添加
                        for (ZmjInfoChildDto zmj : content.getZmjInfoDto().getSubWaybillNos()) {
                            //不为空，扫描标识为1，集合中不包含
                            if (null != zmj && TextUtils.equals("1", zmj.getScanFlag()) && !mScanList.contains(zmj.getWaybillNo())) {
                                mScanList.add(zmj.getWaybillNo());
                            }
                        }
                    }
                }
            }
        }
    }

}
