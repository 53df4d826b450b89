/*
 * Runs the dispatch-out scanning screen, where waybills, packages and cages bound for one courier
 * are scanned into a numerically sorted list and then confirmed out in one submission. Each scan
 * goes through processData, which validates it and handles repeats; the presenter's replies then
 * pass through onQueryWaybillUrlResult, onCheckOutExpressNoResult, onCheckOutExpressNumberResult
 * and onVerifyOutCell before onAddExpressToList merges the result and recomputes the counters.
 * Sliding the unlock bar submits through commit. When DeliveryUtils.doubleDeliveryWaybills is not
 * empty, an employee-code dialog and a confirmation dialog come first. The static lists in
 * DeliveryUtils and the intercept scene held by HeaderSupplementUtils are shared state that this
 * screen resets and reads.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.OtherRuleUtils;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.AppleBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.InterchangeGatherUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.EmpLandUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.SortedList;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.DeliveryAdapter;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptBean;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptComplementAppRes;
import com.sf.leafnet.handover.bean.WaybillCountBean;
import com.sf.leafnet.handover.presenter.impl.DeliveryPresenter;
import com.sf.leafnet.handover.presenter.intfc.DeliveryConstract;
import com.sf.leafnet.handover.util.DeliveryUtils;
import com.sf.leafnet.handover.util.HVHandoverUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.bean.WaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, so each server reply arrives through one of the View callbacks
 * below. It also acts as the slide bar's callback, so a completed slide lands in onUnlocked.
 */
public class DeliveryActivity extends BaseScanActivity<DeliveryConstract.View, DeliveryConstract.Presenter> implements SlideToUnlockView.CallBack, DeliveryConstract.View {
    private final static String TAG = "DeliveryActivity";
    private SlideToUnlockView unlockView;
    /**
     * Number from the most recent non-repeat scan. The result callbacks reuse it for tracking
     * calls and for the Apple check in onAddExpressToList, so it can trail behind the expressNo
     * argument those callbacks receive.
     */
    private String expressNos;
    private TextView tvDetail, tvCertificate, tvPositionName;
    private LinearLayout llEmptyLayout;
    private ListView lvOutHouse;
    private RelativeLayout rlExpressLayout;
    private View vLine;
    private SFScannedEditText edtCInputUnit;
    /**
     * Input channel of the last accepted scan: "1" from discernSuccess (scanner) and "2" from the
     * custom keyboard. It is passed on to tracking and to DeliveryUtils.getOutDeptListToAddScan.
     */
    private String enterType;
    private DeliveryAdapter mAdapter;

    private SortedList<CellOrBagOutDeptBean> outDeptList; // 总的派件数据源
    private SortedList.Callback<CellOrBagOutDeptBean> mCallback;
    /**
     * Parsed number of the last scan, including repeats. The son/mother tracking call prefers it
     * over the mother number.
     */
    private String mScanWaybill;
    private String mCollectorCode;
    private String mEmpName;
    private String mPositionName;
    private String mStartTime;//派件任务开始时间
    private String mEndTime;//派件任务结束时间
    private TwoButtonDialog commonDialog; // 异常场景下弹框
    private TwoButtonDialog repeatScanDialog; // 重复扫描弹框
    /**
     * True while an employee-code dialog is up. Scanner and keyboard input then go to that
     * dialog's field instead of processData.
     */
    private boolean isOrgCodeDlgShow;
    private Dialog doubleEnterEmpCodeDLG; // 二次派件员工码录入弹框
    private EditText etDoubleDeliveryOrgCode; // 二次派件员工码输入框
    /**
     * The three counters feed getCountTxt. onAddExpressToList recomputes them from the whole list,
     * and the repeat-delete dialogs decrement them one by one.
     */
    private int waybillNoCount = 0; // 单号条数
    private int packageNoCount = 0; // 包裹条数
    private int cageNoCount = 0; // 集包条数
    /**
     * Index in outDeptList of the highlighted row, or -1 when none is highlighted. It must be
     * cleared whenever rows are removed, because the indexes shift.
     */
    private int currentPosition = -1;
    /**
     * Set from the position name in onRequestData and read by the presenter through
     * getCityDelivery.
     */
    public boolean isCityDelivery =false;
    @Override
    protected int onContentView() {
        return R.layout.act_delivery;
    }

    @Override
    public DeliveryConstract.Presenter createPresenter() {
        return new DeliveryPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtCInputUnit = (SFScannedEditText) findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setEditHint(getString(R.string.handover_scan_out_house2));
        lvOutHouse = (ListView) findViewById(R.id.lvOutHouse);
        tvCertificate = (TextView) findViewById(R.id.tvCertificate);
        tvDetail = (TextView) findViewById(R.id.tvDetail);
        llEmptyLayout = (LinearLayout) findViewById(R.id.llEmptyLayout);
        unlockView = (SlideToUnlockView) findViewById(R.id.unlockView);
        rlExpressLayout = (RelativeLayout) findViewById(R.id.rlExpressLayout);
        vLine = findViewById(R.id.vLine);

        // 员工岗位
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        //使用自定义键盘
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String text) {
                // Typed text takes the same route as scanned text. Keyboard entries go to
                // processData with enterType "2", which tells them apart from scans.
                if (isOrgCodeDlgShow) {
                    inputDoubleDeliveryEmpCode(text);
                } else {
                    processData(text, "2");
                }
            }
        });
        // Must run before onRequestData, because updateUiStatus and DeliveryUtils.getWaybillCount
        // read outDeptList.
        sortedList();
        mAdapter = new DeliveryAdapter(this);
        lvOutHouse.setAdapter(mAdapter);
        unlockView.setCallBack(this);
        mAdapter.setAdaptListView(lvOutHouse);
        // 默认隐藏快递员统计区域
        rlExpressLayout.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        // "hvdelivery" and "hvDeliverySpec" are the two high-value modes. Every branch on handover
        // type in this class treats them together, except the navigation in
        // onConfirmOutDeptResult.
        if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")
                || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvDeliverySpec")) { // 高价值出库
            setBarTitle(R.string.hv_handover_out_title);//高价值管控
            HeaderSupplementUtils.setInterceptScene("11304");//拦截场景修改
            edtCInputUnit.setEditHint(getString(R.string.intellisort_input_waybill));
        } else {
            setBarTitle(R.string.express_delivery_storage_act_title);
            HeaderSupplementUtils.setInterceptScene("11300");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the same scene values as onPrepareView, so the value held by
        // HeaderSupplementUtils matches this screen each time it returns to the foreground.
        if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")
                || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvDeliverySpec")) {
            HeaderSupplementUtils.setInterceptScene("11304");//拦截场景修改
        } else {
            HeaderSupplementUtils.setInterceptScene("11300");
        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // These lists are static and outlive the activity. Clearing them here keeps entries from
        // an earlier session out of son/mother handling and out of the second-delivery prompt in
        // onUnlocked.
        DeliveryUtils.momWaybillList.clear();
        DeliveryUtils.doubleDeliveryWaybills.clear();
        // 获取切换的工号
        if (getIntent().hasExtra("scan_code")) {
            mCollectorCode = getIntent().getStringExtra("scan_code");
            //记录当前拦截的目的地员工号
            QueryRlsInterceptParamAttributeUtils.setDestEmpCode(mCollectorCode);
        }
        // 获取切换的姓名
        if (getIntent().hasExtra("emp_name")) {
            mEmpName = getIntent().getStringExtra("emp_name");
        }
        // 获取切换的岗位
        if (getIntent().hasExtra("emp_position_name")) {
            mPositionName = getIntent().getStringExtra("emp_position_name");
            // 是否城配岗位
            isCityDelivery = OtherRuleUtils.isSameCityPosition(mPositionName);
            getPresenter().setIsExpressMan(DeliveryUtils.isExpressMan(this, mPositionName));
            if (!TextUtils.isEmpty(mPositionName)) {
                tvPositionName.setText(mPositionName);
            }
        }

        // A missing code, or one shorter than 6 or longer than 8 characters, closes the screen.
        // For example, "12345" fails. The return skips the counter and start-time setup, since the
        // activity is finishing.
        if (StringUtil.isTextEmpty(mCollectorCode) || mCollectorCode.length() < 6 || mCollectorCode.length() > 8) {
            ToastUtil.showToast(R.string.handover_taost_employee_length_invalid);
            finish();
            return;
        } else {
            mCollectorCode = StringUtil.normEmpCode(mCollectorCode);
            tvCertificate.setText(mCollectorCode + "(" + mEmpName + ")");
        }

        // outDeptList was created empty in onPrepareView, so this only primes the slide text for
        // an empty list; updateUiStatus then disables the slider because the size is 0.
        waybillNoCount = DeliveryUtils.getWaybillCount(outDeptList);
        updateUiStatus();
        // Start of the task window; gatherNewDelivery pairs it with the end time.
        mStartTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
    }

    // 运单号按升序排列
    private void sortedList() {
        mCallback = new SortedList.Callback<CellOrBagOutDeptBean>() {
            @Override
            public int compare(CellOrBagOutDeptBean o1, CellOrBagOutDeptBean o2) {
                // Compares as longs rather than strings. Numeric parts 45 and 123 give -1, whereas
                // a string compare would put "123" first. A part that is not all digits makes
                // Long.parseLong throw NumberFormatException.
                long o1Num = Long.parseLong(o1.getExpressNoNumberic());
                long o2Num = Long.parseLong(o2.getExpressNoNumberic());
                return o1Num < o2Num ? -1 : (o1Num == o2Num ? 0 : 1);
            }

            @Override
            public void onChanged(int position, int count) {

            }

            @Override
            public boolean areContentsTheSame(CellOrBagOutDeptBean oldItem,
                                              CellOrBagOutDeptBean newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(CellOrBagOutDeptBean item1,
                                           CellOrBagOutDeptBean item2) {
                return item1.equals(item2);
            }

            @Override
            public void onInserted(int position, int count) {

            }

            @Override
            public void onRemoved(int position, int count) {

            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {

            }
        };
        outDeptList = new SortedList<>(CellOrBagOutDeptBean.class, mCallback);
    }

    @Override
    protected void discernSuccess(String data) {
        if (RepeatScanUtils.isRepeatScan(data)) {
            return;
        }
        if (isOrgCodeDlgShow) {
            inputDoubleDeliveryEmpCode(data);
        } else {
            processData(data, "1");
        }
    }

    @Override
    protected void discernFailure(int errCode) {

    }

    // 员工码输入
    private void inputDoubleDeliveryEmpCode(String code) {
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        if (code.equals(mCollectorCode)) {
            ToastUtil.showToast(R.string.handover_double_delivery_scan_error_tips_1);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        etDoubleDeliveryOrgCode.setText(code);
    }

    /**
     * Gatekeeper for each scanned number. It rejects input while a request is running, rejects
     * invalid formats, and treats a number already in the list as a delete request; otherwise it
     * starts the lookup chain. The order matters: format checks come before the dialog checks, and
     * the repeat check runs before any state is recorded.
     */
    private void processData(String text, String enterType) {
        // A lookup is still running, so the scan is refused rather than queued.
        if (isRequesting()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")
                || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvDeliverySpec")) {
            HeaderSupplementUtils.setInterceptScene("11304");//拦截场景修改
        } else {
            HeaderSupplementUtils.setInterceptScene("11300");
        }

        // Normalises the raw scan to its bare number before any check, so a full barcode and a
        // typed number compare equally.
        String expressNo = WayBillUtils.parseWayBill(text).getWaybill();
        mScanWaybill = expressNo;

        // High-value modes accept only waybill numbers; packages and cages pass only in the
        // ordinary mode.
        if ((TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")
                || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvDeliverySpec"))
                && !WayBillUtils.isWaybillNo(expressNo)) {
            ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        if (!WayBillUtils.isPackageNo(expressNo) && !WayBillUtils.isWaybillNo(expressNo) && !HandoverStringUtil.isCageExpressCode(expressNo)) {
            ToastUtil.showToast(R.string.delivery_scan_data_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // An open exception dialog blocks scanning until it is answered. An open repeat-delete
        // dialog is simply replaced by the new scan.
        if (null != commonDialog && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        if (null != repeatScanDialog && repeatScanDialog.isShowing()) {
            repeatScanDialog.dismiss();
        }

        // A value greater than -1 means the number is already listed. The scan then highlights
        // that row and offers deletion instead of adding it again.
        int position = DeliveryUtils.getListRepeatPosition(outDeptList, expressNo);
        // 重复扫描逻辑处理
        if (position > -1) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            // Moves the highlight: the previous row is unflagged before the new one is flagged, so
            // only one row shows as a repeat.
            if (currentPosition >= 0) {
                outDeptList.get(currentPosition).setRepeat(false);
            }

            outDeptList.get(position).setRepeat(true);
            lvOutHouse.smoothScrollToPosition(position);
            currentPosition = position;

            // A son/mother row is deleted as a whole group. The dialog title shows the group size,
            // for example 3 for three sons.
            if (outDeptList.get(position).isSonMother) { // 删除母件单号
                final List<String> sonMotherList = outDeptList.get(position).getSonMotherList();
                String title = String.format(getString(R.string.dialog_delete_son_mother_waybill), (sonMotherList.size() + ""));
                repeatScanDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog mDialog) {
                        if (position == 1) {

                            // For each son number, the code drops it from the second-delivery set
                            // and removes any matching row, decrementing waybillNoCount once per
                            // removed row. Afterwards the mother number is dropped from
                            // DeliveryUtils and the highlight is cleared.
                            for (int i = 0; i < sonMotherList.size(); i++) {
                                String sonNo = sonMotherList.get(i);
                                DeliveryUtils.doubleDeliveryWaybills.remove(sonNo);
                                for (int n = 0; n < outDeptList.size(); n++) {
                                    CellOrBagOutDeptBean dept = outDeptList.get(n);
                                    if (sonNo.equals(dept.getExpressNo())) {
                                        outDeptList.remove(dept);
                                        waybillNoCount--;
                                    }
                                }
                            }
                            DeliveryUtils.deleteMomWaybillFromList(sonMotherList);
                            currentPosition = -1;
                            mAdapter.replaceList(outDeptList, currentPosition);
                            updateUiStatus();
                        }
                    }
                }, null, title);
            } else {

                // Captured once so the confirm handler decrements the matching counter. The dialog
                // text names the item as a bag, a cage or a waybill, in that order of checks.
                final boolean isPackageNo = WayBillUtils.isPackageNo(expressNo);

                String content = isPackageNo ? String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_bag_no), expressNo) : HandoverStringUtil.isCageExpressCode(expressNo) ?
                        String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_cage_no), expressNo) : String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_waybill_no), expressNo);
                repeatScanDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int i, Dialog mDialog) {
                        if (i == 1) {
                            // 删除数据
                            DeliveryUtils.doubleDeliveryWaybills.remove(outDeptList.get(position).getExpressNo());
                            // Removes by the index found at scan time. currentPosition is reset
                            // because the later indexes shift down by one.
                            outDeptList.removeItemAt(position);
                            currentPosition = -1;
                            mAdapter.replaceList(outDeptList, currentPosition);
                            if (isPackageNo) {
                                packageNoCount--;
                            } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                                cageNoCount--;
                            } else {
                                waybillNoCount--;
                            }
                            updateUiStatus();
                        }
                    }
                }, UiUtils.getString(R.string.delivery_delete_express_dialog_title), content);

            }

            // A repeat scan never starts a lookup, whatever the user answers.
            return;
        }

        // 记录运单号和扫描方式，扫描失败时继续使用
        this.enterType = enterType;
        this.expressNos = expressNo;
        HandoverGatherUtils.getInstance().onDeliveryInput(HandoverGatherUtils.getDdsCodeType(expressNo), mCollectorCode, enterType, HandoverGatherUtils.getExpressNo(expressNo, "1"), HandoverGatherUtils.getExpressNo(expressNo, "2"));


        // 苹果面单拦截
        if (!OtherRuleUtils.isAppleSender(mPositionName) && CheckOpenUtils.getInstance().getAppleBillDeliveryInterceptSwitch() &&
                AppleBillUtils.isAppleBillIntercept(this, text, true)) {
            RlsWaybillBean bean = new RlsWaybillBean();
            bean.isSuccess = true;
            WaybillEntity entity = new WaybillEntity();
            entity.setWaybill(expressNo);
            bean.numberBean = entity;
            NetCallHospitalUtils.getInstance().onInterceptReport(bean, true, true, true, 3, 83);
            HandoverGatherUtils.getInstance().gatherInOutWarehouseIntercept("1", mCollectorCode, expressNos, "1");
            onSetRequest(false);

        } else {
            // Cage codes and other numbers both go through onQueryWaybillUrl. Its reply continues
            // in onQueryWaybillUrlResult.
            if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                getPresenter().onQueryWaybillUrl(expressNo, "", mCollectorCode);
            } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                getPresenter().onCheckOutDeptExpressNo(expressNo, mCollectorCode);
            } else {
                getPresenter().onQueryWaybillUrl(expressNo, "", mCollectorCode);
            }

        }
    }

    @Override
    public void onCheckOutExpressNoResult(final CellOrBagOutDeptComplementAppRes appRes, BaseException be, final String expressNo) {
        if (TextUtils.equals(appRes.getTip(), "1")) { // 大件提醒
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog mDialog) {
                    if (position == 1) {
                        onCheckOutExpressNumberResult(appRes, be, expressNo);
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.handover_big_shipment), false,
                    getString(R.string.handover_comfirm), getString(R.string.handover_activity_scan_cancel));
            return;
        } else {
            onCheckOutExpressNumberResult(appRes, be, expressNo);
        }

    }

    /**
     * Turns a dispatch-check reply into a list entry, an error prompt, or a detour to son-piece
     * scanning.
     */
    private void onCheckOutExpressNumberResult(final CellOrBagOutDeptComplementAppRes appRes, BaseException be, final String expressNo) {

        // Out type "3" with son numbers pending in DeliveryUtils cannot be added yet. Scanning is
        // disabled, the son numbers are published through the static
        // UploadWaybillBean.mUploadBean, and CommonDialogActivity is started with request code 6.
        // onActivityResult re-enables scanning.
        if (TextUtils.equals(appRes.getOutDeptType(), "3") && !DeliveryUtils.sonMotherWaybills.isEmpty()) {
            //有母件不能确认出库，要录入子件
            String momNo = "";
            DeliveryUtils.addMomWaybillToList(momNo);
            HandoverGatherUtils.getInstance().gatherInOutWarehouseIntercept("1", mCollectorCode, expressNos, "9");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            setScanEnable(false);
            UploadWaybillBean bean = new UploadWaybillBean<>();
            List<WaybillBean> list = new ArrayList<>();
            bean.setType("1");
            for (String sonNo : DeliveryUtils.sonMotherWaybills) {
                WaybillBean baseWaybill = new WaybillBean();
                baseWaybill.setWaybillNo(sonNo);
                list.add(baseWaybill);
            }
            bean.setObj(list);
            UploadWaybillBean.mUploadBean = bean;
            Log.i("HandoverTag", TAG + ":UploadWaybillBean:" + bean.toString());

            ArrayList<String> sonList = new ArrayList<String>(DeliveryUtils.sonMotherWaybills);
            String scan = mScanWaybill != null ? mScanWaybill : momNo;
            SonMotherSfGather.scanSonMotherMap(sonList, scan, "1", TAG);
            Intent intent = new Intent(mContext, CommonDialogActivity.class);
            intent.putStringArrayListExtra("son_waybill_list", new ArrayList<String>(DeliveryUtils.sonMotherWaybills));
            startActivityForResult(intent, 6);
            return;
        }

        // do/while(false) lets the break statements skip the shared tracking call at the end of
        // the error branch.
        do {
            if (be != null) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                // For this error code the scan continues to onVerifyOutCell as if it had
                // succeeded, after the error beep and without the tracking call.
                if (TextUtils.equals(be.getErrCode(), "30909088")) {
                    onVerifyOutCell(appRes, expressNo);
                    break;
                }

                // 冷链信息提醒文案
                int infoRemind = ColdtrayEmpUtils.coldtrayEmpErrorTip(be.getErrCode());
                if (null != commonDialog && commonDialog.isShowing()) {
                    commonDialog.dismiss();
                }
                // With style 1, button index 1 uploads and tracks the failure. The other button
                // uploads with false and still adds the item through onVerifyOutCell. The break
                // avoids tracking twice, since the tracking happens inside the dialog.
                if (infoRemind == 1) {
                    //都属于派件失败的一种
                    commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog mDialog) {
                            if (position == 1) {
                                EmpLandUtils.INSTANCE.upload95ForOut(expressNo, true, 2);
                                //选择确定后，埋点记录
                                HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(expressNos), mCollectorCode, enterType, HandoverGatherUtils.getExpressNo(expressNos, "1"), HandoverGatherUtils.getExpressNo(expressNos, "2"), "0", "2", be.getErrCode());
                            } else {
                                onVerifyOutCell(appRes, expressNo);
                                EmpLandUtils.INSTANCE.upload95ForOut(expressNo, false, 2);
                            }

                        }
                    }, be.getErrMsg());
                    break;
                } else if (infoRemind == 2) {
                    // Style 2 only uploads when the dialog is closed. It does not break, so it
                    // also reaches the tracking call below.
                    commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog mDialog) {
                            EmpLandUtils.INSTANCE.upload95ForOut(expressNo, true, 3);
                        }
                    }, be.getErrMsg(), true);
                } else {
                    ToastUtil.showToast(be.getErrMsg());
                }

                // 埋点 派件确认结果
                HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(expressNos), mCollectorCode, enterType, HandoverGatherUtils.getExpressNo(expressNos, "1"), HandoverGatherUtils.getExpressNo(expressNos, "2"), "0", "2", be.getErrCode());

            } else {
                // No error, so the reply goes straight to the cell/son-mother decision.
                onVerifyOutCell(appRes, expressNo);


            }
        } while (false);
    }

    /**
     * Chooses how the reply is added: out type "2" asks whether to take the whole cell or only
     * this number, "4" records a son/mother group, and anything else is added as is. Types "2" and
     * "4" are handled only when expressNo is non-empty.
     */
    private void onVerifyOutCell(CellOrBagOutDeptComplementAppRes appRes, String expressNo) {
        if (TextUtils.equals(appRes.getOutDeptType(), "2") && !TextUtils.isEmpty(expressNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // Missing lists count as 0. For example, 3 waybills, 1 bag and no cages are passed as
            // 3, 1, 0 to build the count text.
            int waybillSize = appRes.getWaybillNos() != null ? appRes.getWaybillNos().size() : 0;
            int bagSize = appRes.getBagNos() != null ? appRes.getBagNos().size() : 0;
            int cageSize = appRes.getCageNos() != null ? appRes.getCageNos().size() : 0;
            String count = HandoverUtils.getCountInTempBag(waybillSize, bagSize, cageSize);

            String prefix = getString(R.string.delivery_cell_waybill_relate_start);
            if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                prefix = getString(R.string.delivery_cell_cage_relate_start);
            } else if (WayBillUtils.isPackageNo(expressNo)) {
                prefix = getString(R.string.delivery_cell_bag_relate_start);
            }

            String msg = prefix + count + getString(R.string.delivery_cell_relate_end);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog mDialog) {
                    if (position == 1) {
                        Log.i("HandoverTag", "deliveryActivity onVerifyOutCell expressNo:" + expressNo + " select OUT_TYPE_CELL");

                        onAddExpressToList(appRes);
                    } else {
                        Log.i("HandoverTag", "deliveryActivity onVerifyOutCell expressNo:" + expressNo + " select OUT_TYPE_SINGLE");
                        // Taking only the scanned number first asks the presenter to detach it
                        // from its cell. The reply is then rewritten to that single number with
                        // type "3", so it is added as an independent item. The detach result
                        // arrives in onDeleteWaybillByCellResult.
                        getPresenter().onDeleteWaybillByCell(expressNo);
                        List<String> waybillList = new ArrayList<>();
                        waybillList.add(expressNo);
                        appRes.setWaybillNos(waybillList);
                        //扫描模式出库对于扫描的是属于独立单号出库
                        appRes.setOutDeptType("3");
                        onAddExpressToList(appRes);
                    }
                }
            }, msg);

        } else if (TextUtils.equals(appRes.getOutDeptType(), "4") && !TextUtils.isEmpty(expressNo)) {
            // The mother number is recorded so a later repeat-delete of the group can remove it
            // through deleteMomWaybillFromList.
            DeliveryUtils.addMomWaybillToList(appRes.getMomWaybillNo());
            onSubMainOut(appRes);
        } else {
            onAddExpressToList(appRes);
        }
    }

    /**
     * Marks the reply as a son/mother group whose member list is its waybill numbers. A repeat
     * scan then deletes all members together.
     */
    private void onSubMainOut(CellOrBagOutDeptComplementAppRes res) {
        res.setOutDeptType("4");
        res.setSonMother(true);
        res.setSonMotherList(res.getWaybillNos());
        onAddExpressToList(res);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 6) {
            setScanEnable(true);
            if (data == null) return;
            boolean isFinish = data.getBooleanExtra("scan_son_waybill_finish", false);
            boolean hasData = data.hasExtra("son_waybill_list");
            if (isFinish && hasData) {
                List<String> list = data.getStringArrayListExtra("son_waybill_list");
                if (list == null || list.isEmpty()) return;
                CellOrBagOutDeptComplementAppRes res = new CellOrBagOutDeptComplementAppRes();
                res.setWaybillNos(list);
                res.setOutDeptType("3");
                res.setSonMother(true);
                res.setSonMotherList(list);
                onAddExpressToList(res);
            }
        }
    }


    @Override
    public void onConfirmOutDeptResult(boolean suc, BaseException be) {
        cancelLoadingTitle();
        unlockView.resetView();

        if (!suc) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (be != null && StringUtil.isNotBlank(be.getErrMsg())) {
                ToastUtil.showToast(be.getErrMsg());
            } else {
                ToastUtil.showToast(R.string.handover_out_house_error);
            }
        } else {
            AppBaseUtils.updateHandoverEmpList(mCollectorCode, mEmpName);
            unlockView.setSlidText(getCountTxt());
            Intent intent = new Intent(this, HandoverScanActivity.class);
            // "hvdelivery" opens HVMainActivity, "hvDeliverySpec" opens an activity by action
            // name, and the ordinary mode opens HandoverScanActivity with handoverScanSource 1.
            if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")) {
                intent = new Intent(this, HVMainActivity.class);
            } else if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvDeliverySpec")) {
                intent = new Intent();
                intent.setAction("com.sf.leafnet.view.act.SpecialMenuActivity");
            } else {
                intent.putExtra("handoverScanSource", 1);
            }

            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onQueryWaybillUrlResult(RlsWaybillBean rlsWaybillBean) {
        if (rlsWaybillBean == null) {
            return;
        }

        String expressNo = "";
        if (TextUtils.isEmpty(rlsWaybillBean.getNumberBean().getPhycalBagNo())) {
            expressNo = rlsWaybillBean.getNumberBean().getWaybill();
        } else {
            expressNo = rlsWaybillBean.getNumberBean().getPhycalBagNo();
        }

        // The ordinary mode checks the number with the server. High-value modes skip that check
        // and build a local type "3" reply with no error, so the number goes straight through the
        // normal result path.
        if (!TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")
                && !TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvDeliverySpec")) {
            getPresenter().onCheckOutDeptExpressNo(expressNo, mCollectorCode);
        } else {
            CellOrBagOutDeptComplementAppRes complementAppRes = new CellOrBagOutDeptComplementAppRes();
            List<String> waybills = new ArrayList<>();
            waybills.add(expressNo);
            complementAppRes.setWaybillNos(waybills);
            complementAppRes.setOutDeptType("3");
            onCheckOutExpressNoResult(complementAppRes, null, expressNo);
        }
    }

    @Override
    public void onFeedbackWeightResult(Boolean aBoolean, BaseException e) {
        if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
        }
    }

    @Override
    public void onCheckEmpCodeCallBack(RespUserBean bean, BaseException be) {
        cancelLoadingTitle();
        if (bean != null) {
            doubleEnterEmpCodeDLG.dismiss();
            DeliveryUtils.doubleDeliveryEmpName = bean.getName();
            showConfirmDialog();
        } else {
            if (be != null && be.getErrMsg() != null) {
                ToastUtil.showToast(be.getErrMsg());
            } else {
                ToastUtil.showToast(getString(R.string.handover_double_delivery_check_emp_code_fail));
            }
        }
    }

    @Override
    public void onDeleteWaybillByCellResult(boolean suc, String data, BaseException be) {
        if (suc) {
            Log.i("HandoverTag", "deliveryActivity onDeleteWaybillByCellResult expressNo:" + data + " result: cell sync success");
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            Log.i("HandoverTag", "deliveryActivity onDeleteWaybillByCellResult expressNo:" + data + " result: cell sync failure");
            //删除格口信息下的单号  失败
            // 异常场景弹框 修改确定样式
            String msg = String.format(getString(R.string.delivery_celle_sync_failure), data);

            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog mDialog) {
                }
            }, null, msg, true, getString(R.string.btn_known));
        }

    }

    /**
     * Merges a reply into the list, plays the success or Apple tip sound, highlights the affected
     * row, and recomputes all three counters from the whole list rather than adjusting them.
     */
    private void onAddExpressToList(CellOrBagOutDeptComplementAppRes res) {
        PlayBeenEnum playBeen = PlayBeenEnum.SCAN_SUCCESS;
        if (CheckOpenUtils.getInstance().getIsAppleTipSoundToast() && WayBillUtils.isApple(expressNos)) { // 苹果播报
            SoundManager.playSoundByMedia(R.raw.apple_tip_sound, true);
            ToastUtil.showToast(R.string.apple_tips);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(playBeen, true, false);
        }

        // 取消上一条的选中状态
        if (currentPosition > -1 && outDeptList.size() > 0) {
            // outDeptList.size() > 0 guards against a stale index when the list is empty.
            outDeptList.get(currentPosition).setRepeat(false);
        }

        // DeliveryUtils returns the list to use from now on, so the field is reassigned rather
        // than changed in place.
        outDeptList = DeliveryUtils.getOutDeptListToAddScan(outDeptList, res, enterType, mCollectorCode);

        String str;
        // A bag-type ("1") reply highlights its bag number. Otherwise the highlight goes to the
        // last entry in sort order, the one with the largest numeric part. No waybills means no
        // highlight, because a lookup of "" is expected to return -1.
        if (TextUtils.equals(res.getOutDeptType(), "1")) {
            str = res.getBagNo();
        } else {
            if (res.getWaybillNos() == null || res.getWaybillNos().isEmpty()) {
                // 没有运单时不定位到具体项
                str = "";
            } else {
                if (outDeptList != null && outDeptList.size() > 0) {
                    str = outDeptList.get(outDeptList.size() - 1).getExpressNo();
                } else {
                    str = "";
                }
            }
        }

        currentPosition = DeliveryUtils.getListRepeatPosition(outDeptList, str);
        mAdapter.replaceList(outDeptList, currentPosition);

        // 更新UI
        WaybillCountBean bean = DeliveryUtils.getWaybillCountBean(outDeptList);
        waybillNoCount = bean.getWaybillCount();
        packageNoCount = bean.getPkgCount();
        cageNoCount = bean.getCageCount();
        updateUiStatus();


    }

    /**
     * 更新界面
     */
    private void updateUiStatus() {
        unlockView.setSlidText(getCountTxt());
        lvOutHouse.setVisibility(View.VISIBLE);
        llEmptyLayout.setVisibility(View.GONE);

        unlockView.setSlidEnable(outDeptList.size() != 0);
    }

    /**
     * Builds the slider text from the counters. For example, 5 waybills and 2 packages use the
     * two-value format, and adding 1 cage switches to the three-value format. High-value modes
     * replace both with a waybill-only text.
     */
    private String getCountTxt() {
        String handoverTxt = String.format(getString(R.string.handover_out_count), waybillNoCount, packageNoCount);
        if (cageNoCount > 0) {
            handoverTxt = String.format(getString(R.string.handover_out_count2), waybillNoCount, packageNoCount, cageNoCount);
        }

        if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")
                || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvDeliverySpec")) { // 赋值给按钮文案
            handoverTxt = String.format(getString(R.string.grid_slide_to_delivery), waybillNoCount);
        }

        return handoverTxt;
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog mDialog) {
                if (position == 1) {
                    HandoverGatherUtils.getInstance().onHandoverTaskOnBack("6", "", mCollectorCode);
                    gatherNewDelivery();
                    finish();
                }
            }
        }, getString(R.string.delivery_dialog_repeat_confirm));
    }

    @Override
    public void onUnlocked() {
        DeliveryUtils.doubleDeliveryEmpCode = null;
        if (!DeliveryUtils.doubleDeliveryWaybills.isEmpty()) {// 弹窗录入工号
            HandoverGatherUtils.getInstance().gatherInOutWarehouseIntercept("1", mCollectorCode, String.valueOf(DeliveryUtils.doubleDeliveryWaybills.size()), "8");
            isOrgCodeDlgShow = true;
            doubleEnterEmpCodeDLG = new Dialog(this);
            doubleEnterEmpCodeDLG.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = View.inflate(this, R.layout.dialog_double_delivery, null);
            etDoubleDeliveryOrgCode = (EditText) dialogView.findViewById(R.id.edit_input_no);
            dialogView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accepts only input for which judgeScanCode returns 4 and which differs from
                    // the current courier's code. It then stores the code and asks the presenter
                    // to verify it, with the result coming back in onCheckEmpCodeCallBack.
                    if (etDoubleDeliveryOrgCode.getText() != null && HandoverStringUtil.judgeScanCode(etDoubleDeliveryOrgCode.getText().toString()) == 4) {
                        if (etDoubleDeliveryOrgCode.getText().toString().equals(mCollectorCode)) {
                            ToastUtil.showToast(R.string.handover_double_delivery_scan_error_tips_1);
                        } else {
                            DeliveryUtils.doubleDeliveryEmpCode = etDoubleDeliveryOrgCode.getText().toString();
                            showLoadingTitle();
                            getPresenter().checkEmpCode(DeliveryUtils.doubleDeliveryEmpCode);
                        }
                    } else {
                        ToastUtil.showToast(R.string.handover_double_delivery_scan_error_tips_2);
                    }
                }
            });
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.Color_Q));
            String num = DeliveryUtils.doubleDeliveryWaybills.size() + "";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(String.format(getString(R.string.handover_double_delivery_tips), num));
            // Colours the count inside the tip, covering num.length() characters from index 7. For
            // 12 waybills the span is [7, 9).
            spannableString.setSpan(foregroundColorSpan, 7, (7 + num.length()), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) dialogView.findViewById(R.id.tv_tips)).setText(spannableString);
            dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel keeps whatever was typed in DeliveryUtils but does not submit.
                    DeliveryUtils.doubleDeliveryEmpCode = (etDoubleDeliveryOrgCode.getText() != null) ? etDoubleDeliveryOrgCode.getText().toString() : null;
                    doubleEnterEmpCodeDLG.dismiss();
                }
            });
            // Any way the dialog closes clears the input routing flag and returns the slider, so
            // the user can slide again.
            doubleEnterEmpCodeDLG.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isOrgCodeDlgShow = false;
                    unlockView.resetView();
                }
            });
            doubleEnterEmpCodeDLG.setContentView(dialogView);
            Window dialogWindow = doubleEnterEmpCodeDLG.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setAttributes(lp);
            // The dialog is built first and shown only if the activity is still alive, since
            // showing a dialog on a finishing activity fails.
            if(mContext == null || isFinishing() || isDestroyed()){
                return;
            }
            doubleEnterEmpCodeDLG.setCancelable(false);
            doubleEnterEmpCodeDLG.show();
            doubleEnterEmpCodeDLG.setCanceledOnTouchOutside(true);
        } else {
            commit();
        }
    }

    // 二次派件确认框
    private void showConfirmDialog() {
        if (!DeliveryUtils.doubleDeliveryWaybills.isEmpty()) {
            isOrgCodeDlgShow = true;
            final Dialog mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = View.inflate(this, R.layout.dialog_double_delivery_confirm, null);
            dialogView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commit();
                    mDialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            ((TextView) dialogView.findViewById(R.id.tv_emp_code)).setText(String.format("%s %s", DeliveryUtils.doubleDeliveryEmpName != null ? DeliveryUtils.doubleDeliveryEmpName : "", DeliveryUtils.doubleDeliveryEmpCode != null ? DeliveryUtils.doubleDeliveryEmpCode : ""));
            mDialog.setContentView(dialogView);
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setAttributes(lp);
            mDialog.setCancelable(false);
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(true);
        } else {
            commit();
        }
    }

    /**
     * Shows progress, records the submission and the task window, then sends the courier code and
     * the list converted by DeliveryUtils. The reply arrives in onConfirmOutDeptResult.
     */
    private void commit() {
        showLoadingTitle();
        unlockView.setSlidText(getString(R.string.btn_commit_ing));
        /**
         * 派件埋点
         * 状态: handover_cc
         */
        InterchangeGatherUtils.collect("handover_cc", 0, outDeptList.size(), getClass().getSimpleName(), getClass().getName());
        gatherNewDelivery();
        getPresenter().onConfirmOutDept(mCollectorCode, DeliveryUtils.getDeptListBySortedList(outDeptList));

    }

    @Override
    public void onSetRequest(boolean isRequesting) {
        super.setRequesting(isRequesting);
        if (isRequesting) {
            showLoadingTitle();
        } else {
            cancelLoadingTitle();
        }
    }

    @Override
    public void showNoHVIntercept(String waybillNo) {
        if (null != commonDialog && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        String msg = String.format(getString(R.string.hv_handover_out_error), waybillNo);

        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog mDialog) {
            }
        }, getString(R.string.warm_prompt), msg, true, getString(R.string.change_vehicle_i_know));
    }

    @Override
    public void onEnsureInterupt(RlsWaybillBean bean) {
        HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(expressNos), mCollectorCode, enterType, HandoverGatherUtils.getExpressNo(expressNos, "1"), HandoverGatherUtils.getExpressNo(expressNos, "2"), "0", "3", "");
        HandoverGatherUtils.getInstance().gatherInOutWarehouseIntercept("1", mCollectorCode, expressNos, "1");
    }

    @Override
    public boolean getCityDelivery() {
        return isCityDelivery;
    }

    /**
     * 获取所有内容的单号
     *
     * @return 单号集合
     */
    private List<String> getContentNo() {
        List<String> waybillList = new ArrayList<>();
        if (null != outDeptList) {
            for (int i = 0; i < outDeptList.size(); i++) {
                CellOrBagOutDeptBean bean = outDeptList.get(i);
                if (null != bean) {
                    waybillList.add(bean.getExpressNo());
                }
            }
        }
        return waybillList;

    }
    // 派件出入库埋点
    private void gatherNewDelivery() {
        mEndTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        HandoverGatherUtils.getInstance().gatherHandoverInOutWarehouse(mCollectorCode, "1", outDeptList != null ? String.valueOf(outDeptList.size()) : "0", "0", mStartTime, mEndTime);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QueryRlsInterceptParamAttributeUtils.setDestEmpCode("");

    }

}
