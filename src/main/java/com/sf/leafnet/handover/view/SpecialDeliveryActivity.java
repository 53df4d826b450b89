/*
 * Runs a delivery-out handover screen for one collector: waybill, bag and cage numbers are scanned
 * or typed, checked through the presenter, kept in a sorted list and submitted together when the
 * user slides the unlock bar. A scan flows from processData to getPresenter().onQueryWaybillUrl,
 * back into onQueryWaybillUrlResult, then through onCheckOutExpressNoResult,
 * onCheckOutExpressNumberResult and onVerifyOutCell, and ends in onAddExpressToList, which
 * rebuilds the list, the highlighted row and the counters. Scanning a number already in the list
 * opens a delete prompt instead. The screen shares outDeptList, the counters, currentPosition and
 * the static DeliveryUtils collections (momWaybillList, doubleDeliveryWaybills, sonMotherWaybills)
 * across these steps. onRequestData clears the static collections at start. Sliding calls
 * onUnlocked, which may ask for a second courier code before commit sends the list and
 * onConfirmOutDeptResult closes the screen.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
 * 派件出仓
 */
public class SpecialDeliveryActivity extends BaseScanActivity<DeliveryConstract.View, DeliveryConstract.Presenter> implements DeliveryConstract.View, SlideToUnlockView.CallBack {


    /**
     * Besides logging, this tag is passed to SonMotherSfGather as the source of the son/mother
     * tracking event.
     */
    private static final String TAG = "DeliveryActivity";
    private SFScannedEditText edtCInputUnit;
    private ListView lvOutHouse;
    private LinearLayout llEmptyLayout;
    private TextView tvCertificate;//工号岗位
    private TextView tvDetail;//详情
    private SlideToUnlockView unlockView;
    private TwoButtonDialog commonDialog;//主提示框
    /**
     * The handover list itself, ordered by the numeric part of each express number through
     * mCallback; onAddExpressToList replaces it with the list returned by
     * DeliveryUtils.getOutDeptListToAddScan.
     */
    private SortedList<CellOrBagOutDeptBean> outDeptList;// 数据源
    private SortedList.Callback<CellOrBagOutDeptBean> mCallback;

    private DeliveryAdapter mAdapter;

    private String mCollectorCode;//工号或者岗位码

    /**
     * The three counters feed the slide text; onAddExpressToList recomputes them from the list,
     * while the delete dialogs in processData decrement them by hand.
     */
    private int waybillNoCount = 0;     //运单总数
    private int packageNoCount = 0;     //包裹总数
    private int cageNoCount = 0;        //笼车总数
    /**
     * Holds "1" for a camera/scanner read (discernSuccess) or "2" for keyboard entry, saved per
     * scan for the later gather calls.
     */
    private String enterType;//输入方式
    private String expressNos;//扫描的单号
    /**
     * Index of the row currently shown as a repeat (coloured), or -1 for none; it is reset to -1
     * whenever rows are removed because indexes shift.
     */
    private int currentPosition = -1;//当前重复扫描的位置

    private Dialog doubleEnterEmpCodeDLG;//输入快递员工号的dialog
    private EditText etDoubleDeliveryOrgCode;//快递员的工号
    private TwoButtonDialog repeatScanDialog;//重复扫描输入库
    /**
     * While true, every scan or keyboard entry goes to inputDoubleDeliveryEmpCode instead of
     * processData.
     */
    private boolean isOrgCodeDlgShow;//工号dialog是否显示
    private String mEmpName;
    private RelativeLayout rlExpressLayout;
    private View vLine;

    private String mPositionName; // 根据工号或者岗位码设置岗位名

    private TextView tvPositionName;

    /**
     * Session start and end times sent with gatherHandoverInOutWarehouse; start is stamped in
     * onRequestData, end in gatherNewDelivery.
     */
    private String mStartTime,mEndTime;
    /**
     * Last parsed number from processData, set before validation, used as the main number in the
     * son/mother tracking event.
     */
    private String mScanWaybill;

    /**
     * Set from the position in onRequestData and handed to the presenter through getCityDelivery.
     */
    public boolean isCityDelivery = false;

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
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setEditHint(getString(R.string.handover_scan_waybill));
        lvOutHouse = findViewById(R.id.lvOutHouse);
        tvCertificate = findViewById(R.id.tvCertificate);
        tvDetail = findViewById(R.id.tvDetail);
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        unlockView = findViewById(R.id.unlockView);
        rlExpressLayout = findViewById(R.id.rlExpressLayout);
        vLine = findViewById(R.id.vLine);
        tvPositionName = findViewById(R.id.tvPositionName);

        // Keyboard input follows the same routing as a hardware scan, but tagged "2" and without
        // the RepeatScanUtils filter applied in discernSuccess.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String et) {
                if (isOrgCodeDlgShow) {
                    inputDoubleDeliveryEmpCode(et);
                } else {
                    processData(et, "2");
                }
            }
        });
        // The sorted list must exist before the adapter is attached and before onRequestData
        // counts it.
        sortedList();
        mAdapter = new DeliveryAdapter(this);
        lvOutHouse.setAdapter(mAdapter);
        unlockView.setCallBack(this);
        mAdapter.setAdaptListView(lvOutHouse);
        // The express layout and its divider stay hidden on this screen in both handover types.
        rlExpressLayout.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);

        // 判断是否hv委派交接
        if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")) {
            setBarTitle(R.string.hv_handover_out_title);
            // 设置当前场景
            HeaderSupplementUtils.setInterceptScene("11304");
            edtCInputUnit.setEditHint(getString(R.string.intellisort_input_waybill));
        } else {
            setBarTitle(R.string.special_delivery);
            HeaderSupplementUtils.setInterceptScene("12203");
            edtCInputUnit.setEditHint(getString(R.string.intellisort_input_waybill));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置当前场景
        if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")) {
            HeaderSupplementUtils.setInterceptScene("11304");
        } else {
            HeaderSupplementUtils.setInterceptScene("12203");
        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // These static lists outlive the activity, so they are emptied here to keep numbers from
        // an earlier session out of this one.
        DeliveryUtils.momWaybillList.clear();
        DeliveryUtils.doubleDeliveryWaybills.clear();
        Intent intent = getIntent();
        // The collector code also becomes the destination employee code for intercept queries;
        // onDestroy clears it again.
        if (getIntent().hasExtra("scan_code")) {
            mCollectorCode = getIntent().getStringExtra("scan_code");
            QueryRlsInterceptParamAttributeUtils.setDestEmpCode(mCollectorCode);
        }
        if (getIntent().hasExtra("emp_name")) {
            mEmpName = getIntent().getStringExtra("emp_name");
        }
        // A RespUserBean in "special" overrides emp_name and supplies the position, which decides
        // the same-city flag and the presenter's express-man flag.
        RespUserBean bean = (RespUserBean) intent.getSerializableExtra("special");
        if (bean != null) {
            mEmpName = bean.getName();
            mPositionName = bean.getPositionName();
            isCityDelivery = OtherRuleUtils.isSameCityPosition(mPositionName);   // 判断当前岗位是否同城岗
            getPresenter().setIsExpressMan(DeliveryUtils.isExpressMan(this, mPositionName));
            if (!TextUtils.isEmpty(mPositionName)) {
                tvPositionName.setText(mPositionName);
            }
        }
        // The raw code must be 6 to 8 characters before normalisation; for example a 5-character
        // code shows the length toast and closes the screen.
        if (StringUtil.isTextEmpty(mCollectorCode) || !(mCollectorCode.length() >= 6 && mCollectorCode.length() <= 8)) {
            ToastUtil.showToast(R.string.handover_taost_employee_length_invalid);
            finish();
            return;
        }
        mCollectorCode = StringUtil.normEmpCode(mCollectorCode);
        tvCertificate.setText(mCollectorCode + "(" + mEmpName + ")");
        // Counts what the list holds and refreshes the slide bar, which stays disabled while the
        // list is empty.
        waybillNoCount = DeliveryUtils.getWaybillCount(outDeptList);
        updateUiStatus();
        mStartTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
    }

    /**
     * 对集合进行排序 (单号自然数升序)
     */
    private void sortedList() {
        // Orders rows by the numeric part of the express number as a long, so "99" sorts before
        // "100" where text order would not; a value Long.parseLong cannot read throws
        // NumberFormatException.
        mCallback = new SortedList.Callback<CellOrBagOutDeptBean>() {
            @Override
            public int compare(CellOrBagOutDeptBean item1, CellOrBagOutDeptBean item2) {
                long t1 = Long.parseLong(item1.getExpressNoNumberic());
                long t2 = Long.parseLong(item2.getExpressNoNumberic());
                if (t1 < t2) {
                    return -1;
                }
                if (t1 == t2) {
                    return 0;
                }
                return 1;
            }

            // The SortedList change callbacks are left empty because the adapter is refreshed
            // explicitly through replaceList.
            @Override
            public void onInserted(int position, int count) {
            }

            @Override
            public void onChanged(int position, int count) {
            }

            // Row identity and content equality both rely on CellOrBagOutDeptBean.equals.
            @Override
            public boolean areItemsTheSame(CellOrBagOutDeptBean item1, CellOrBagOutDeptBean item2) {
                return item1.equals(item2);
            }

            @Override
            public boolean areContentsTheSame(CellOrBagOutDeptBean oldItem, CellOrBagOutDeptBean newItem) {
                return oldItem.equals(newItem);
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
    protected void discernSuccess(String scanCode) {
        // Reads rejected by RepeatScanUtils are dropped before any routing.
        if (RepeatScanUtils.isRepeatScan(scanCode)) {//是否开启重复扫描
            return;
        }
        // While the second-courier dialog is open, a scan fills that dialog instead of adding a
        // number.
        if (isOrgCodeDlgShow) {
            inputDoubleDeliveryEmpCode(scanCode);
        } else {
            processData(scanCode, "1");
        }
    }

    @Override
    protected void discernFailure(int errCode) {
        // 空实现
    }

    /**
     * 输入快递员标签号 （用于双人揽件）
     */
    private void inputDoubleDeliveryEmpCode(String scanCode) {
        if (RepeatScanUtils.isRepeatScan(scanCode)) {//是否开启重复扫描
            return;
        }
        // The second courier must differ from the logged-in collector; an accepted code is only
        // placed in the field, and the dialog's confirm button still has to be pressed.
        if (scanCode.equals(mCollectorCode)) {
            ToastUtil.showToast(R.string.handover_double_delivery_scan_error_tips_1);
            //播放失败的铃声
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            etDoubleDeliveryOrgCode.setText(scanCode);
        }
    }

    private void processData(String discernResult, String type) {
        // One number is processed at a time: while a request is pending (see onSetRequest) further
        // scans only give the error beep.
        if (isRequesting()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // The raw scan is reduced to its number first; mScanWaybill keeps it even when the format
        // check below rejects it.
        String expressNo = WayBillUtils.parseWayBill(discernResult).getWaybill();
        mScanWaybill = expressNo;
        if (!WayBillUtils.isWaybillNo(expressNo)) {//单号是否符合规范
            ToastUtil.showToast(R.string.vehicle_task_scan_waybill_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // An open main dialog blocks scanning, so a pending decision cannot be bypassed by the
        // next scan.
        if (commonDialog != null && commonDialog.isShowing()) {
            // 弹出弹框不可扫描
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        //  有弹窗且弹窗是打开的时候 关闭弹窗
        if (repeatScanDialog != null && repeatScanDialog.isShowing()) {
            repeatScanDialog.dismiss();
        }

        // A number already in the list is not added again; it is highlighted, scrolled to and
        // turned into a delete prompt, after un-highlighting the previously flagged row.
        int srcPosition = DeliveryUtils.getListRepeatPosition(outDeptList, expressNo);//是否重复扫描
        if (srcPosition > -1) {
            //播放重复的铃声
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            if (currentPosition >= 0) {
                outDeptList.get(currentPosition).setRepeat(false);
            }
            outDeptList.get(srcPosition).setRepeat(true);
            lvOutHouse.smoothScrollToPosition(srcPosition);
            currentPosition = srcPosition;

            //子母件处理
            if (outDeptList.get(srcPosition).isSonMother) {
                List<String> sonMotherList = outDeptList.get(srcPosition).getSonMotherList();
                String sonNotifyNum = sonMotherList.size() + "";
                String dialogMessage = String.format(getString(R.string.dialog_delete_son_mother_waybill), sonNotifyNum);
                repeatScanDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {//点击确认 删除全部子集和母件
                            for (int i = 0; i < sonMotherList.size(); i++) {
                                String sonWaybillNo = sonMotherList.get(i);
                                //删除双人揽件中与子单号有关的运单
                                DeliveryUtils.doubleDeliveryWaybills.remove(sonWaybillNo);
                                //删除交接清单的子单号
                                for (int j = 0; j < outDeptList.size(); j++) {
                                    CellOrBagOutDeptBean outDeptBean = outDeptList.get(j);
                                    if (sonWaybillNo.equals(outDeptBean.getExpressNo())) {
                                        outDeptList.remove(outDeptBean);
                                        waybillNoCount--;
                                    }
                                }
                            }
                            //删除DeliveryUtils的momWaybillList中的子单号与母件
                            DeliveryUtils.deleteMomWaybillFromList(sonMotherList);
                            currentPosition = -1;
                            //刷新列表
                            mAdapter.replaceList(outDeptList, currentPosition);
                            updateUiStatus();
                        }
                    }
                }, null, dialogMessage);
            } else {
                // Package, cage or plain waybill is decided here and reused on confirm to choose
                // which counter to lower.
                boolean isPackage = WayBillUtils.isPackageNo(expressNo);
                String dialogMessage = "";
                if (isPackage) {//包裹
                    dialogMessage = String.format(
                            getString(R.string.vehicle_task_delete_express_dialog_content),
                            getString(R.string.vehicle_task_bag_no),
                            expressNo
                    );
                } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                    dialogMessage = String.format(
                            getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_cage_no),
                            expressNo
                    );
                } else {//运单
                    dialogMessage = String.format(
                            getString(R.string.vehicle_task_delete_express_dialog_content),
                            getString(R.string.vehicle_task_waybill_no),
                            expressNo
                    );
                }
                // Confirming removes the row at srcPosition captured when the prompt was built,
                // plus its entry in doubleDeliveryWaybills.
                repeatScanDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                if (which == 1) {//点击确认 删和除重复项
                                    //删除双人揽件中与运单号有关的运单
                                    DeliveryUtils.doubleDeliveryWaybills.remove(outDeptList.get(srcPosition).getExpressNo());
                                    outDeptList.removeItemAt(srcPosition);
                                    currentPosition = -1;
                                    mAdapter.replaceList(outDeptList, currentPosition);
                                    if (isPackage) {
                                        packageNoCount--;
                                    } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                                        cageNoCount--;
                                    } else {
                                        waybillNoCount--;
                                    }
                                    updateUiStatus();
                                }
                            }
                        }, UiUtils.getString(R.string.delivery_delete_express_dialog_title),
                        dialogMessage);
            }
            return;
        }

        // Entry type and number are kept in fields because the later callbacks log results against
        // them rather than against their own arguments.
        enterType = type;
        expressNos = expressNo;
        HandoverGatherUtils.getInstance().onDeliveryInput(HandoverGatherUtils.getDdsCodeType(expressNo), mCollectorCode, type, HandoverGatherUtils.getExpressNo(expressNo, "1"),
                HandoverGatherUtils.getExpressNo(expressNo, "2"));
        //苹果拦截 非苹果件不拦截 非苹果交接不可修改
        if (!OtherRuleUtils.isAppleSender(mPositionName)) {
            if (CheckOpenUtils.getInstance().getAppleBillDeliveryInterceptSwitch() && AppleBillUtils.isAppleBillIntercept(this, discernResult, true)) {
                RlsWaybillBean interceptBean = new RlsWaybillBean();
                interceptBean.isSuccess = true;
                WaybillEntity entity = new WaybillEntity();
                entity.setWaybill(expressNo);
                interceptBean.numberBean = entity;
                NetCallHospitalUtils.getInstance().onInterceptReport(interceptBean, true, true, true, 3, 83);
                //交接拦截成功：有拦截=1，无拦截=0
                HandoverGatherUtils.getInstance().gatherInOutWarehouseIntercept("1",mCollectorCode,expressNos,"1");
                //完成播放铃声等行为后，调用setRequesting(false)方法
                onSetRequest(false);
                return;
            }
        }
        // Normal path: the presenter queries interception for the number, and the result arrives
        // in onQueryWaybillUrlResult.
        getPresenter().onQueryWaybillUrl(expressNo, "", mCollectorCode);
    }

    /**
     * 出仓校验数据
     */
    @Override
    public void onCheckOutExpressNoResult(CellOrBagOutDeptComplementAppRes appRes, BaseException e, String expressNo) {
        //大件标识
        if (TextUtils.equals(appRes.getTip(), "1")) {
            // Confirming the large-shipment warning continues with the same response; the cancel
            // button drops the number without adding it.
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {

                    if (which == 1) {//点击确认
                        onCheckOutExpressNumberResult(appRes, e, expressNo);
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.handover_big_shipment), false,
                    getString(R.string.handover_comfirm), getString(R.string.handover_activity_scan_cancel));
        } else {
            onCheckOutExpressNumberResult(appRes, e, expressNo);
        }
    }

    private void onCheckOutExpressNumberResult(CellOrBagOutDeptComplementAppRes appRes, BaseException e, String expressNo) {
        // Type "3" with pending son numbers in DeliveryUtils.sonMotherWaybills means the sons must
        // be scanned first: scanning is disabled and CommonDialogActivity is started with request
        // code 6, whose result is handled in onActivityResult.
        if (TextUtils.equals(appRes.getOutDeptType(), "3") && !DeliveryUtils.sonMotherWaybills.isEmpty()) {
            String waybillNo = "";
            DeliveryUtils.addMomWaybillToList(waybillNo);
            HandoverGatherUtils.getInstance().gatherInOutWarehouseIntercept("1",mCollectorCode,expressNos,"9");
            // 播放错误的铃声
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // 弹窗不可扫描
            setScanEnable(false);
            // The son list is also published through the static UploadWaybillBean.mUploadBean with
            // type "1", one WaybillBean per son number.
            UploadWaybillBean bean = new UploadWaybillBean();
            List<WaybillBean> list = new ArrayList<>();
            bean.setType("1");
            for (String s : DeliveryUtils.sonMotherWaybills) {
                WaybillBean waybillBean = new WaybillBean();
                waybillBean.setWaybillNo(s);
                list.add(waybillBean);
            }

            bean.setObj(list);
            UploadWaybillBean.mUploadBean = bean;
            Log.i("HandoverTag", "DeliveryActivity:UploadWaybillBean:" + bean.toString());
            // 子母件 埋点
            ArrayList<String> sonWaybillList = new ArrayList<>(DeliveryUtils.sonMotherWaybills);

            // The last scanned number is the main number of the tracking event, with the local
            // waybillNo used only when none was scanned.
            SonMotherSfGather.scanSonMotherMap(sonWaybillList, null != mScanWaybill ? mScanWaybill : waybillNo, "1", TAG);

            Intent sonMotherIntent = new Intent(mContext, CommonDialogActivity.class);
            sonMotherIntent.putStringArrayListExtra("son_waybill_list", new ArrayList<>(DeliveryUtils.sonMotherWaybills));
            startActivityForResult(sonMotherIntent, 6);
        } else if (e != null) {
            // 播放错误的铃声
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

            // This one error code is not treated as a failure: it continues to the normal
            // association check without logging an error result.
            if (TextUtils.equals(e.getErrCode(), "30909088")) {
                onVerifyOutCell(appRes, expressNo);
                return;
            }
            // coldtrayEmpErrorTip maps the error code to 1 (two-button prompt), 2 (one-button
            // prompt) or anything else (plain toast); any dialog already open is closed first so
            // only one is shown.
            int result = ColdtrayEmpUtils.coldtrayEmpErrorTip(e.getErrCode());
            if (commonDialog != null && commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            if(result == 1){
                commonDialog = new TwoButtonDialog(mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                // On confirm the upload is sent as accepted and a failure result
                                // is logged; the other button still adds the number via
                                // onVerifyOutCell and sends the upload as not accepted.
                                if (which == 1) {
                                    EmpLandUtils.INSTANCE.upload95ForOut(expressNo,true, 2);
                                    HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(expressNos), mCollectorCode, enterType, HandoverGatherUtils.getExpressNo(expressNos, "1"),
                                            HandoverGatherUtils.getExpressNo(expressNos, "2"),"0","2",e.getErrCode());
                                } else {
                                    onVerifyOutCell(appRes, expressNo);
                                    EmpLandUtils.INSTANCE.upload95ForOut(expressNo,false, 2);
                                }
                            }
                        }, e.getErrMsg());

            }else if (result == 2){
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dialog) {
                            EmpLandUtils.INSTANCE.upload95ForOut(expressNo,true, 2);
                        }
                    }, e.getErrMsg(),true);
            }else{
                ToastUtil.showToast(e.getErrMsg());
            }
            // Every error path except the early return above logs a failure result with the error
            // code.
            HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(expressNos), mCollectorCode, enterType, HandoverGatherUtils.getExpressNo(expressNos, "1"),
                    HandoverGatherUtils.getExpressNo(expressNos, "2"),"0","2",e.getErrCode());
        } else {
            onVerifyOutCell(appRes, expressNo);
        }
    }

    //接货单关联校验
    private void onVerifyOutCell(CellOrBagOutDeptComplementAppRes appRes, String expressNo) {
        // Type "2" means the number is tied to a group; the prompt shows how many waybills, bags
        // and cages the response carries, with a wording picked by whether the scanned number is a
        // cage, a bag or a waybill.
        if (TextUtils.equals(appRes.getOutDeptType(), "2") && !TextUtils.isEmpty(expressNo)) {
            //tip 弹窗
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            int waybillNum = appRes.getWaybillNos() != null ? appRes.getWaybillNos().size() : 0;
            int cageNum = appRes.getCageNos() != null ? appRes.getCageNos().size() : 0;
            int bagNo = appRes.getBagNos() != null ? appRes.getBagNos().size() : 0;
            String countInTempBag = HandoverUtils.getCountInTempBag(waybillNum, bagNo, cageNum);
            String relateStart = getString(R.string.delivery_cell_waybill_relate_start);
            if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                relateStart = getString(R.string.delivery_cell_cage_relate_start);
            } else if (WayBillUtils.isPackageNo(expressNo)) {
                relateStart = getString(R.string.delivery_cell_bag_relate_start);
            }
            String message = relateStart + countInTempBag + getString(R.string.delivery_cell_relate_end);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // Confirm keeps the association and adds the whole response; the other choice
                    // asks the presenter to detach the number and then adds it alone as a type "3"
                    // response.
                    if (which == 1) {
                        //选择关联[出集包解除接货单的关系]
                        Log.i("HandoverTag", "deliveryActivity onVerifyOutCell expressNo:" + expressNo + " select OUT_TYPE_CELL");
                        onAddExpressToList(appRes);
                    } else {
                        //选择运单解除[出集包解除接货单单号并且添加到交接清单]
                        Log.i("HandoverTag", "deliveryActivity onVerifyOutCell expressNo:" + expressNo + " select OUT_TYPE_SINGLE");
                        getPresenter().onDeleteWaybillByCell(expressNo);
                        List<String> waybillNos = new ArrayList<>();
                        waybillNos.add(expressNo);
                        appRes.setWaybillNos(waybillNos);
                        appRes.setOutDeptType("3");
                        onAddExpressToList(appRes);
                    }
                }
            }, message);
        } else if (TextUtils.equals(appRes.getOutDeptType(), "4") && !TextUtils.isEmpty(expressNo)) {    //处置状态为子件母件
            //作为子件母件处理
            DeliveryUtils.addMomWaybillToList(appRes.getMomWaybillNo());
            onSubMainOut(appRes);
        } else {
            onAddExpressToList(appRes);
        }
    }

    /**
     * The response's waybill numbers become the son list, which a later repeat scan of this row
     * deletes as one group.
     */
    private void onSubMainOut(CellOrBagOutDeptComplementAppRes appRes) {
        appRes.setOutDeptType("4");
        appRes.setSonMother(true);//设置标志,长按不可删除
        appRes.setSonMotherList(appRes.getWaybillNos());//用于母件删除子件
        onAddExpressToList(appRes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled; any other result returns at once.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 6) {
            //弹窗可扫描
            setScanEnable(true);
            if (data == null) {
                return;
            }
            // When all sons are reported scanned, a type "3" response is built from the returned
            // son list and added as one son/mother group; a missing or empty list adds nothing.
            boolean isAllScan = data.getBooleanExtra("scan_son_waybill_finish", false);
            if (isAllScan) {//是否扫描全部子件
                if (!data.hasExtra("son_waybill_list")) {
                    return;
                }
                List<String> sonWaybillList = data.getStringArrayListExtra("son_waybill_list");
                if (sonWaybillList == null || sonWaybillList.isEmpty()) {
                    return;
                }
                CellOrBagOutDeptComplementAppRes rsp = new CellOrBagOutDeptComplementAppRes();
                rsp.setWaybillNos(sonWaybillList);
                rsp.setOutDeptType("3");
                rsp.setSonMother(true);//设置标志,长按不可删除
                rsp.setSonMotherList(sonWaybillList);//用于母件删除子件
                onAddExpressToList(rsp);
            }
        }
    }

    @Override
    public void onConfirmOutDeptResult(boolean isSuccess, BaseException e) {
        // The loading title and slider are reset whatever the outcome, so a failed submit can be
        // retried by sliding again.
        cancelLoadingTitle();
        unlockView.resetView();
        if (isSuccess) {
            ToastUtil.showToast(R.string.vehicle_warehouse_success);
            //更新员工缓存
            AppBaseUtils.updateHandoverEmpList(mCollectorCode, mEmpName);
            unlockView.setSlidText(getCountTxt());
            Intent intent = new Intent();
            intent.setAction("com.sf.leafnet.view.act.SpecialMenuActivity");
            startActivity(intent);
            finish();

        } else {
            // 播放错误的铃声
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (e != null && StringUtil.isNotBlank(e.getErrMsg())) {
                ToastUtil.showToast(e.getErrMsg());
            } else {
                ToastUtil.showToast(R.string.handover_out_house_error);
            }
        }
    }

    /**
     * 查询拦截接口回调
     */
    @Override
    public void onQueryWaybillUrlResult(RlsWaybillBean result) {

        if (result == null) {
            return;
        }
        String expressNo;
        // A physical bag number, when present, takes priority over the waybill number as the
        // number to check.
        if (TextUtils.isEmpty(result.getNumberBean().getPhycalBagNo())) {
            expressNo = result.getNumberBean().getWaybill();
        } else {
            expressNo = result.getNumberBean().getPhycalBagNo();
        }
        // In the hvdelivery handover the server check is skipped and a local type "3" response
        // with just this number is fed into the same result path.
        if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")) {
            CellOrBagOutDeptComplementAppRes rsp = new CellOrBagOutDeptComplementAppRes();
            List<String> waybillNos = new ArrayList<>();
            waybillNos.add(expressNo);
            rsp.setWaybillNos(waybillNos);
            rsp.setOutDeptType("3");
            onCheckOutExpressNoResult(rsp, null, expressNo);
        } else {
            getPresenter().onCheckOutDeptExpressNo(expressNo, mCollectorCode);
        }


    }

    private void checkout(String expressNo) {
        CellOrBagOutDeptComplementAppRes rsp = new CellOrBagOutDeptComplementAppRes();
        List<String> waybillNos = new ArrayList<>();
        waybillNos.add(expressNo);
        rsp.setWaybillNos(waybillNos);
        rsp.setOutDeptType("3");
        onCheckOutExpressNoResult(rsp, null, expressNo);
        //完成播放铃声等行为后，调用setRequesting(false)方法
        onSetRequest(false);
    }


    @Override
    public void onFeedbackWeightResult(Boolean aBoolean, BaseException e) {
        // Only failures of the weight feedback are shown; success is silent.
        if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
        }
    }

    @Override
    public void onCheckEmpCodeCallBack(RespUserBean respUserBean, BaseException error) {
        cancelLoadingTitle();
        // A known courier closes the code dialog, stores the courier's name for the confirm dialog
        // and moves on to it; otherwise the server message or a default text is shown and the
        // dialog stays open.
        if (respUserBean != null) {
            doubleEnterEmpCodeDLG.dismiss();
            DeliveryUtils.doubleDeliveryEmpName = respUserBean.getName();
            showConfirmDialog();
        } else {
            if (error != null && error.getErrMsg() != null) {
                ToastUtil.showToast(error.getErrMsg());
            } else {
                ToastUtil.showToast(getString(R.string.handover_double_delivery_check_emp_code_fail));
            }
        }
    }

    @Override
    public void onDeleteWaybillByCellResult(boolean result, String expressNo, BaseException expected) {
        // The row was already added in onVerifyOutCell; this result only logs, and on failure
        // shows a one-button notice naming the number.
        if (result) {// 接货单去关联成功
            Log.i("HandoverTag", "deliveryActivity onDeleteWaybillByCellResult expressNo:" + expressNo + " result: cell sync success");
        } else {// 接货单去关联失败
            // 播放错误的铃声
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            Log.i("HandoverTag", "deliveryActivity onDeleteWaybillByCellResult expressNo:" + expressNo + " result: cell sync failure");
            String message = String.format(getString(R.string.delivery_celle_sync_failure), expressNo);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {

                }
            }, null, message, true, getString(R.string.btn_known));
        }
    }

    /**
     * Feedback first: a voice tip and toast when the switch is on and the saved number qualifies,
     * otherwise the normal success beep.
     */
    private void onAddExpressToList(CellOrBagOutDeptComplementAppRes appRes) {
        // 苹果单号站点语音播报
        if (CheckOpenUtils.getInstance().getIsAppleTipSoundToast() && WayBillUtils.isApple(expressNos)) {
            SoundManager.playSoundByMedia(R.raw.apple_tip_sound, true);
            ToastUtil.showToast(R.string.apple_tips);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        }
        //将上次重复的有色条目设置为false
        if (currentPosition > -1 && outDeptList.size() > 0) {
            outDeptList.get(currentPosition).setRepeat(false);
        }

        //添加到交接清单
        outDeptList = DeliveryUtils.getOutDeptListToAddScan(outDeptList, appRes, enterType, mCollectorCode);

        String needRepeatNo = "";
        // For a bag (type "1") the bag number is highlighted. Otherwise the first waybill number
        // of the response is highlighted.
        if (TextUtils.equals(appRes.getOutDeptType(), "1")) {//集包
            needRepeatNo = appRes.getBagNo();
        } else {
            if (appRes.getWaybillNos() != null && !appRes.getWaybillNos().isEmpty()) {
                needRepeatNo = appRes.getWaybillNos().get(0);
            }
        }
        //判断加入交接清单中的哪一条
        currentPosition = DeliveryUtils.getListRepeatPosition(outDeptList, needRepeatNo);
        //更新列表
        mAdapter.replaceList(outDeptList, currentPosition);
        // Counts are recomputed from the whole list rather than incremented, so a response that
        // adds several numbers at once is counted correctly.
        WaybillCountBean bean = DeliveryUtils.getWaybillCountBean(outDeptList);
        waybillNoCount = bean.getWaybillCount();
        packageNoCount = bean.getPkgCount();
        cageNoCount = bean.getCageCount();
        updateUiStatus();
    }

    /**
     * 统一处理UI刷新
     */
    private void updateUiStatus() {
        // The empty layout is always hidden; sliding is enabled only while the list holds at least
        // one row.
        unlockView.setSlidText(getCountTxt());
        lvOutHouse.setVisibility(View.VISIBLE);
        llEmptyLayout.setVisibility(View.GONE);
        unlockView.setSlidEnable(outDeptList.size() == 0 ? false : true);
    }

    /**
     * 组装计数
     */
    private String getCountTxt() {
        // The returned text carries only the waybill count, e.g. 5 waybills fill the slide
        // template with 5.
        String countConfirm = String.format(getString(R.string.handover_out_count), waybillNoCount, packageNoCount);
        String countSlide = String.format(getString(R.string.grid_slide_to_delivery), waybillNoCount);
        return countSlide;
    }

    /**
     * 处理请求状态
     */

    @Override
    public void onSetRequest(boolean isRequesting) {
        //设置请求状态
        setRequesting(isRequesting);
        if (isRequesting) {
            showLoadingTitle();
        } else {
            cancelLoadingTitle();
        }
    }

    @Override
    public void showNoHVIntercept(String expressNo) {
        // Any open main dialog is replaced by a one-button notice naming the number that failed
        // the HV check.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String message = String.format(getString(R.string.hv_handover_out_error), expressNo);
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {

            }
        }, getString(R.string.warm_prompt), message, true, getString(R.string.change_vehicle_i_know));
    }

    @Override
    public void onEnsureInterupt(RlsWaybillBean rlsWaybillBean) {
        //交接拦截成功：有拦截=1，无拦截=0
        HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(expressNos), mCollectorCode, enterType, HandoverGatherUtils.getExpressNo(expressNos, "1"),
                HandoverGatherUtils.getExpressNo(expressNos, "2"),"0","3","");
        HandoverGatherUtils.getInstance().gatherInOutWarehouseIntercept("1",mCollectorCode,expressNos,"1");
    }

    @Override
    public boolean getCityDelivery() {
        // Read by the presenter through the view contract.
        return isCityDelivery;
    }

    @Override
    protected void setBackListener() {
        // The back action is replaced by a confirmation dialog; only confirming logs the back
        // event and the session summary and finishes.
        onBackDialog();
    }

    /**
     * 退出当前页面的dialog
     */
    private void onBackDialog() {
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    HandoverGatherUtils.getInstance().onHandoverTaskOnBack("6","",mCollectorCode);
                    gatherNewDelivery();
                    finish();
                }
            }
        }, getString(R.string.delivery_dialog_repeat_confirm));
    }

    @Override
    public void onUnlocked() {
        // Any second courier code from an earlier attempt is cleared before deciding whether one
        // is needed.
        DeliveryUtils.doubleDeliveryEmpCode = null;
        // A code dialog appears only when some scanned waybills need a second courier; with none,
        // the list is submitted at once.
        if (!DeliveryUtils.doubleDeliveryWaybills.isEmpty()) {
            HandoverGatherUtils.getInstance().gatherInOutWarehouseIntercept("1",mCollectorCode,String.valueOf(DeliveryUtils.doubleDeliveryWaybills.size()),"8");
            isOrgCodeDlgShow = true;
            doubleEnterEmpCodeDLG = new Dialog(this);
            doubleEnterEmpCodeDLG.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
            View v = View.inflate(this, R.layout.dialog_double_delivery, null);
            etDoubleDeliveryOrgCode = v.findViewById(R.id.edit_input_no);
            v.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The typed text is accepted only when judgeScanCode returns 4 and it differs
                    // from the collector's own code; the code is then checked by the presenter,
                    // and the answer arrives in onCheckEmpCodeCallBack.
                    if (etDoubleDeliveryOrgCode.getText() != null
                            && HandoverStringUtil.judgeScanCode(etDoubleDeliveryOrgCode.getText().toString()) == 4) {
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

            // Colours the count inside the tip text starting at character 7, e.g. a count of "12"
            // colours characters 7 and 8; this assumes the formatted resource string puts the
            // number at that offset.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.Color_Q));
            String numberOfDoubleWaybill = "" + DeliveryUtils.doubleDeliveryWaybills.size();
            String tips = String.format(getString(R.string.handover_double_delivery_tips), numberOfDoubleWaybill);
            SpannableStringBuilder spannable = new SpannableStringBuilder(tips);
            spannable.setSpan(foregroundColorSpan, 7, 7 + numberOfDoubleWaybill.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tipsTv = v.findViewById(R.id.tv_tips);
            tipsTv.setText(spannable);
            v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling keeps whatever was typed in doubleDeliveryEmpCode and dismisses
                    // the dialog.
                    DeliveryUtils.doubleDeliveryEmpCode = etDoubleDeliveryOrgCode.getText() != null ?
                            etDoubleDeliveryOrgCode.getText().toString() : null;
                    doubleEnterEmpCodeDLG.dismiss();
                }
            });
            // Every dismissal clears the routing flag and resets the slider, so the user can slide
            // again to retry.
            doubleEnterEmpCodeDLG.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isOrgCodeDlgShow = false;
                    unlockView.resetView();
                }
            });
            doubleEnterEmpCodeDLG.setContentView(v);
            Window dialogWindow = doubleEnterEmpCodeDLG.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;    //宽度
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setAttributes(lp);
            // The dialog is built first but shown only while the activity is still alive.
            if (mContext == null || isFinishing() || isDestroyed()) {
                return;
            }
            doubleEnterEmpCodeDLG.setCancelable(false);
            doubleEnterEmpCodeDLG.show();
            doubleEnterEmpCodeDLG.setCanceledOnTouchOutside(true);
        } else {
            commit();
        }
    }

    /**
     * 双人输入快递员标签号，显示在弹窗，确认后进行下一步
     */
    private void showConfirmDialog() {
        // Shows the checked courier's name and code; confirm submits, cancel only closes, and an
        // empty doubleDeliveryWaybills submits directly.
        if (!DeliveryUtils.doubleDeliveryWaybills.isEmpty()) {
            isOrgCodeDlgShow = true;
            final Dialog mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
            View v = View.inflate(this, R.layout.dialog_double_delivery_confirm, null);
            v.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commit();
                    mDialog.dismiss();
                }
            });
            v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            TextView empCodeTv = v.findViewById(R.id.tv_emp_code);
            empCodeTv.setText(String.format("%s %s",
                    DeliveryUtils.doubleDeliveryEmpName != null ? DeliveryUtils.doubleDeliveryEmpName : "",
                    DeliveryUtils.doubleDeliveryEmpCode != null ? DeliveryUtils.doubleDeliveryEmpCode : ""));
            mDialog.setContentView(v);
            Window dialogWindow = mDialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;    //宽度
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setAttributes(lp);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the flag sends scans back to processData once this dialog closes.
                    isOrgCodeDlgShow = false;
                }
            });
            mDialog.setCancelable(false);
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(true);
        } else {
            commit();
        }
    }

    private void commit() {
        // Shows progress, logs the submitted row count and session summary, then sends the list
        // converted by DeliveryUtils.getDeptListBySortedList; the answer comes back in
        // onConfirmOutDeptResult.
        showLoadingTitle();
        unlockView.setSlidText(getString(R.string.btn_commit_ing));
        InterchangeGatherUtils.collect("handover_cc", 0, outDeptList.size(),
                this.getClass().getSimpleName(), this.getClass().getName());
        gatherNewDelivery();
        //上传快递
        getPresenter()
                .onConfirmOutDept(mCollectorCode, DeliveryUtils.getDeptListBySortedList(outDeptList));
    }

    private List<String> getContentNo() {
        List<String> contentNo = new ArrayList<>();
        if (outDeptList != null) {
            for (int i = 0; i < outDeptList.size(); i++) {
                CellOrBagOutDeptBean bean = outDeptList.get(i);
                if (bean != null) {
                    contentNo.add(bean.getExpressNo());
                }
            }
        }
        return contentNo;
    }

    private void gatherNewDelivery() {
        // The end time is stamped on each call, so the summary from commit or from the back dialog
        // covers the session up to that moment; the count is the current list size.
        mEndTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        HandoverGatherUtils.getInstance().gatherHandoverInOutWarehouse(mCollectorCode, "1",
                outDeptList != null ? String.valueOf(outDeptList.size()) : "0",
                "0", mStartTime, mEndTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the destination employee code set in onRequestData so later intercept queries
        // from other screens do not carry this collector.
        QueryRlsInterceptParamAttributeUtils.setDestEmpCode("");

    }
}
