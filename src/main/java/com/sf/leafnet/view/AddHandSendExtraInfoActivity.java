/*
 * Builds a delivery task by scanning bags and waybills, then lets the user pick a vehicle type and
 * length and a departure time, and submits everything on the AOI bean passed in the launching
 * intent. Each scan goes through onHandleData. It rejects repeats and invalid numbers and
 * otherwise asks the presenter to look the number up. The presenter answers through
 * getBuildBagInfoResult, addExpress, subMainDeliveryIntercept or showJointDisallowDlg. Accepted
 * items go into a display list, a bag upload list and a waybill upload list, plus three counters;
 * every add and delete must keep all of these in step before updateUI redraws. mIsCouldScan blocks
 * new scans while a lookup or submission is pending, and the commit button leads through
 * checkToCommit to HandSendNetHelper, whose onSuccess or onFailed ends the flow.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.wheelView.CarTypeLengthChooseDialog;
import com.sf.leafnet.adapter.HandSendDetailAdapter;
import com.sf.leafnet.bean.AddDeliveryTaskAOIBean;
import com.sf.leafnet.bean.HandSendExpressBean;
import com.sf.leafnet.bean.UrgentBagInfo;
import com.sf.leafnet.bean.UrgentWaybillInfo;
import com.sf.leafnet.model.HandSendNetHelper;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.AddHandSendExtraInfoPresenter;
import com.sf.leafnet.presenter.intfc.AddHandSendExtraInfoContract;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.bean.WaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts both as the presenter's view for scan lookups and as the ITaskCallBack that receives the
 * result of the final submission.
 */
public class AddHandSendExtraInfoActivity extends BaseScanActivity<AddHandSendExtraInfoContract.View, AddHandSendExtraInfoContract.Presenter>
        implements View.OnClickListener, AddHandSendExtraInfoContract.View, HandSendNetHelper.ITaskCallBack {

    /**
     * Intent extra key under which the launching screen must put a serializable
     * AddDeliveryTaskAOIBean; it is read in onRequestData and filled and submitted in
     * checkToCommit.
     */
    public static final String KEY_AOI_BEAN = "aoi_bean";
    /**
     * 包裹数量
     */
    private int mPackageCount = 0;
    /**
     * 运单数量
     */
    private int mWaybillCount = 0;
    /**
     * 总量 = 包裹运单数量之和
     */
    private int mPackageTotal = 0;

    private Button mBtnCommit;
    private TextView mTvCarTypeLength;
    private TextView mTvArrivalTime;
    private TextView tvTranWaybillCount;
    /**
     * Reset to 0 on every scan and set by getBuildBagInfoResult (the bag's waybill count, or 1
     * when no bag info came back); addExpress adds it to the total when the scanned number is a
     * package.
     */
    private int mPackageWaybillCount = 0;  //包裹下的运单数量
    private AddDeliveryTaskAOIBean mBean;
    private String mCarType;
    private String mCarLength;
    /**
     * Display list, newest first because new entries are inserted at index 0; the repeat check
     * searches it and commit stays disabled while it is empty.
     */
    private final List<HandSendExpressBean> mExpressList = new ArrayList<>();
    /**
     * Bag numbers that are copied onto the bean when the task is submitted.
     */
    private final List<UrgentBagInfo> mBagInfoList = new ArrayList<>();
    /**
     * Waybill numbers with weights that are copied onto the bean when the task is submitted;
     * son-mother waybills are added here as well as loose ones.
     */
    private final List<UrgentWaybillInfo> mWaybillInfoList = new ArrayList<>();
    private HandSendDetailAdapter detailAdapter;
    private CarTypeLengthChooseDialog mCarTypeLengthChooseDialog;

    /**
     * Set by the presenter through setMainWaybillWeight and applied only to the main waybill of a
     * son-mother group in addWaybillToUpload; a null or unparseable value becomes 0.
     */
    private String mWeight;
    /**
     * Scan gate: false while a lookup or the final submission is in flight, so onHandleData drops
     * any code read in the meantime.
     */
    private boolean mIsCouldScan = true;
    private TwoButtonDialog repeatDialog;
    private com.sf.commui.view.wheelView.SelectTimeDialog mDepartureTimeDlg;
    /**
     * Milliseconds picked in the time dialog; 0 means nothing has been picked, or a rejected pick
     * was cleared.
     */
    private long mDepartureTime;
    /**
     * Kept so that the next scan can dismiss an open "joint not allowed" notice.
     */
    private TwoButtonDialog mCommonDlg;

    private void addListener() {
        mTvCarTypeLength.setOnClickListener(this);
        mTvArrivalTime.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    /**
     * The dialog is created once and reused, but its listener is replaced on every open so that it
     * always writes into this activity's fields.
     */
    private void showCarTypeLengthDlg() {
        if (mCarTypeLengthChooseDialog == null) {
            mCarTypeLengthChooseDialog = new CarTypeLengthChooseDialog(AddHandSendExtraInfoActivity.this);
        }
        mCarTypeLengthChooseDialog.setOnSelectListener(new CarTypeLengthChooseDialog.OnSelectListener() {
            @Override
            public void onSelectData(String carType, String carLength) {
                // A choice missing either part is ignored, and the previous type, length and label
                // stay as they were.
                if (!TextUtils.isEmpty(carType) && !TextUtils.isEmpty(carLength)) {
                    carType = carType.trim();
                    carLength = carLength.trim();
                    mTvCarTypeLength.setText(String.format("%s/%s", carType, carLength));
                    mCarType = carType;
                    mCarLength = carLength;
                    checkCommitEnable();
                }
            }
        });
        mCarTypeLengthChooseDialog.show();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The bean is later filled with the scanned items and settings and sent as the request
        // body.
        mBean = (AddDeliveryTaskAOIBean) getIntent().getSerializableExtra(KEY_AOI_BEAN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the scene is set again after returning from
        // CommonDialogActivity or any other screen.
        HeaderSupplementUtils.setInterceptScene("11306");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so that they do not outlive the activity window.
        if (mCarTypeLengthChooseDialog != null && mCarTypeLengthChooseDialog.isShowing()) {
            mCarTypeLengthChooseDialog.dismiss();
            mCarTypeLengthChooseDialog = null;
        }

        if (mDepartureTimeDlg != null && mDepartureTimeDlg.isShowing()) {
            mDepartureTimeDlg.dismiss();
            mDepartureTimeDlg = null;
        }
    }

    @Override
    protected int onContentView() {
        return R.layout.act_add_handsend_extra_info;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.hand_send_add_delivery_task);
        SFScannedEditText sfScannedEditText = findViewById(R.id.edt_scan);
        // Text entered on the custom keyboard goes straight to onHandleData and skips the
        // RepeatScanUtils filter that hardware scans pass through in discernSuccess.
        sfScannedEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                onHandleData(content);
            }
        });
        mTvCarTypeLength = (TextView) findViewById(R.id.tv_car_type_length);
        mTvArrivalTime = (TextView) findViewById(R.id.tv_arrival_time);
        mBtnCommit = (Button) findViewById(R.id.btn_confirm);
        tvTranWaybillCount = findViewById(R.id.tvTranWaybillCount);
        // All three counters are still 0 here; the format string takes package count, waybill
        // count and total in that order.
        String showCount = String.format(Locale.getDefault(), getString(R.string.hand_send_count), mPackageCount, mWaybillCount, mPackageTotal);
        tvTranWaybillCount.setText(showCount);
        ListView lvWaybill = (ListView) findViewById(R.id.lvWaybill);
        detailAdapter = new HandSendDetailAdapter(this);
        lvWaybill.setAdapter(detailAdapter);
        addListener();
    }

    @Override
    protected void discernSuccess(String code) {
        // Codes that RepeatScanUtils flags are dropped before any dialog, sound or lookup happens.
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        onHandleData(code);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    private void onHandleData(String code) {
        // Scans that arrive while a lookup or submission is pending are silently discarded.
        if (!mIsCouldScan) {
            return;
        }

        // A new scan closes any leftover repeat prompt or notice so that it does not stay over the
        // new result.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }

        // Cleared so a value from the previous scan cannot leak into this one if the presenter
        // calls addExpress directly.
        mPackageWaybillCount = 0;
        String expressNo = WayBillUtils.parseWayBill(code).getWaybill();
        int position = checkIsRepeatScan(expressNo);
        // The number is already listed: beep and offer to delete it instead of adding it again.
        if (position > -1) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
            showRepeatDialog(position, expressNo);
        } else {
            // Only valid package or waybill numbers are looked up; showProgress blocks further
            // scans until a callback calls cancelProgress.
            if (WayBillUtils.isPackageNo(expressNo) || WayBillUtils.isWaybillNo(expressNo)) {
                showProgress();
                getPresenter().queryInterceptRouteInfo(expressNo, "");
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(R.string.old_net_activity_scan_legitimate_package_or_waybillno);
            }
        }
    }

    //重复扫描返回HandSendExpressBean 的position
    private int checkIsRepeatScan(String expressNo) {
        // Linear search that returns the index of the first display entry with the same number, or
        // -1; for example, with the list [B, A] and number A it returns 1.
        if (mExpressList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < mExpressList.size(); i++) {
            if (TextUtils.equals(expressNo, mExpressList.get(i).getExpressNo())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Only one repeat prompt is shown at a time; a second repeat while one is open is ignored.
     */
    private void showRepeatDialog(final int position, final String expressNo) {
        if (repeatDialog != null && repeatDialog.isShowing()) {
            return;
        }

        // A son-mother entry carries its whole group, so confirming a delete for one member
        // removes the entire group.
        final boolean bSubMain = mExpressList.get(position).isSonMother();
        final List<String> subMainList = mExpressList.get(position).getSonMotherList();
        String title = repeatContent(bSubMain, expressNo, subMainList);
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Index 1 is the confirming button; any other button leaves the lists unchanged.
                if (index == 1) {
                    if (!bSubMain) {
                        HandSendExpressBean expressBean = mExpressList.get(position);
                        if (WayBillUtils.isPackageNo(expressNo)) {
                            // A bag removes its stored waybill count from the total: a bag holding
                            // 5 waybills gives package count −1 and total −5.
                            mPackageCount--;
                            mPackageTotal -= expressBean.getExpressCount();
                            deleteRepeatPackage(expressNo);
                        } else {
                            // A loose waybill counted as 1 toward both the waybill count and the
                            // total, so both drop by 1.
                            mWaybillCount--;
                            mPackageTotal--;
                            deleteRepeatSingleWaybill(expressNo);
                        }
                        mExpressList.remove(position);
                    } else {
                        // The group is removed from both the display list and the waybill upload
                        // list; the counters are adjusted in deleteSubMain.
                        deleteSubMain(subMainList);
                        deleteRepeatSubMain(subMainList);
                    }
                    updateUI();
                }
            }
        }, title);
    }

    /**
     * Removes the first upload entry with this waybill number; nothing happens if none matches.
     */
    private void deleteRepeatSingleWaybill(String expressNo) {
        int findPositon = -1;
        for (int j = 0; j < mWaybillInfoList.size(); j++) {
            if (mWaybillInfoList.get(j).getWaybillNo().equals(expressNo)) {
                findPositon = j;
                break;
            }
        }
        if (findPositon > -1) {
            mWaybillInfoList.remove(findPositon);
        }
    }

    /**
     * Removes the first bag upload entry with this bag number; nothing happens if none matches.
     */
    private void deleteRepeatPackage(String expressNo) {
        int findPosition = -1;
        for (int j = 0; j < mBagInfoList.size(); j++) {
            if (mBagInfoList.get(j).getBagNo().equals(expressNo)) {
                findPosition = j;
                break;
            }
        }
        if (findPosition > -1) {
            mBagInfoList.remove(findPosition);
        }
    }

    /**
     * Removes upload entries whose number appears in the son-mother group.
     */
    private void deleteRepeatSubMain(List<String> subMainList) {
        for (int j = 0; j < subMainList.size(); j++) {
            String subNo = subMainList.get(j);
            for (int i = 0; i < mWaybillInfoList.size(); i++) {
                UrgentWaybillInfo urgentWaybillInfo = mWaybillInfoList.get(i);
                if (subNo.equals(urgentWaybillInfo.getWaybillNo())) {
                    mWaybillInfoList.remove(urgentWaybillInfo);
                }
            }
        }
    }

    /**
     * Builds the delete prompt: a single item is labelled as a package or a waybill with its
     * number, while a son-mother group shows only how many numbers it holds.
     */
    private String repeatContent(boolean bSubMain, String expressNo, List<String> subMainList) {
        String title;
        if (!bSubMain) {
            if (WayBillUtils.isPackageNo(expressNo)) {
                title = String.format(getString(R.string.hand_send_delete), getString(R.string.weighting_package_tips), expressNo);
            } else {
                title = String.format(getString(R.string.hand_send_delete), getString(R.string.hand_send_waybill), expressNo);
            }
        } else {
            title = String.format(getString(R.string.dialog_delete_son_mother_waybill), subMainList.size() + "");
        }

        return title;
    }

    /**
     * Each son-mother entry counts as one loose waybill, so removing a group of 3 gives waybill
     * count −3 and total −3; bag counts are untouched.
     */
    private void deleteSubMain(List<String> subMainList) {
        for (int i = 0; i < subMainList.size(); i++) {
            String subMain = subMainList.get(i);
            for (int j = 0; j < mExpressList.size(); j++) {
                HandSendExpressBean expressBean = mExpressList.get(j);
                if (subMain.equals(expressBean.getExpressNo())) {
                    mExpressList.remove(expressBean);
                    mWaybillCount--;
                    mPackageTotal--;
                }
            }
        }
    }

    @Override
    public void getBuildBagInfoResult(String expressNo, BuildBagInfo buildBagInfo, BaseException exception) {
        // This specific error code ends the scan with the server message and an error beep, and
        // nothing is added.
        if (exception != null && TextUtils.equals("30309012", exception.getErrCode())) {
            cancelProgress();
            showErrorMsg(exception.getErrCode(), exception.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (buildBagInfo != null) {
            // A bag that fails the load check is dropped with an error beep, and scanning is
            // re-enabled.
            boolean couldLoad = BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "DL");
            if (!couldLoad) {
                cancelProgress();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            // For example, a bag holding 4 waybills sets this to 4, which addExpress then adds to
            // the total.
            mPackageWaybillCount = BuildBagInfoUtils.getInstance().getPackageWaybillCount(buildBagInfo);
            // For a bag built as son-mother, the lookup is repeated with the main waybill, and
            // progress stays shown so scanning remains blocked until the next callback.
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                String waybillRefactor = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(waybillRefactor)) {
                    //子母件
                    getPresenter().queryInterceptRouteInfo(expressNo, waybillRefactor);
                    return;
                }
            }
        } else {
            // Without bag info the number counts as a single item.
            mPackageWaybillCount = 1;
        }
        // An empty weight parses to 0 in weightToDouble.
        String weight = "";
        addExpress(expressNo, weight);
    }

    @Override
    public void addExpress(String expressNo, String weight) {
        cancelProgress();
        HandSendExpressBean expressBean = new HandSendExpressBean();
        expressBean.setExpressNo(expressNo);
        expressBean.setSonMother(false);
        if (WayBillUtils.isPackageNo(expressNo)) {
            UrgentBagInfo urgentBagInfo = new UrgentBagInfo();
            urgentBagInfo.setBagNo(expressNo);
            mBagInfoList.add(urgentBagInfo);
            mPackageCount++;
            mPackageTotal += mPackageWaybillCount;
            expressBean.setExpressCount(mPackageWaybillCount);
        } else {
            UrgentWaybillInfo waybillInfo = new UrgentWaybillInfo();
            waybillInfo.setWaybillNo(expressNo);
            waybillInfo.setWaybillWeight(weightToDouble(weight));
            mWaybillInfoList.add(waybillInfo);
            mWaybillCount++;
            mPackageTotal++;
            expressBean.setExpressCount(1);
        }
        mExpressList.add(0, expressBean);
        updateUI();
    }

    @Override
    public void subMainDeliveryIntercept(List<String> sonWayBillList) {
        cancelProgress();
        setScanEnable(false);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        UploadWaybillBean uploadWaybillBean = new UploadWaybillBean();
        List<WaybillBean> list = new ArrayList<>();
        uploadWaybillBean.setType("11");
        for (String son : sonWayBillList) {
            WaybillBean waybillBean = new WaybillBean();
            waybillBean.setWaybillNo(son);
            list.add(waybillBean);
        }
        uploadWaybillBean.setObj(list);
        // The bean is handed over through a static field rather than through the intent.
        UploadWaybillBean.mUploadBean = uploadWaybillBean;
        Intent intent = new Intent(mContext, CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list", new ArrayList<>(sonWayBillList));
        startActivityForResult(intent, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent rIntent) {
        super.onActivityResult(requestCode, resultCode, rIntent);
        // Scanning is turned back on here after the group screen returns OK.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            setScanEnable(true);
            if (rIntent == null) {
                return;
            }
            // When the group screen reports it finished, every returned number is added with the
            // whole list as its group, followed by one redraw.
            boolean finish = rIntent.getBooleanExtra("scan_son_waybill_finish", false);
            if (finish) {
                if (rIntent.hasExtra("son_waybill_list")) {
                    List<String> sonMotherList = rIntent.getStringArrayListExtra("son_waybill_list");
                    if (sonMotherList != null && !sonMotherList.isEmpty()) {
                        for (String sonMomWaybill : sonMotherList) {
                            addSubMainList(sonMomWaybill, sonMotherList);
                        }
                        updateUI();
                    }
                }

            }
        }
    }

    @Override
    public void setMainWaybillWeight(String str) {
        // Stored until addWaybillToUpload applies it to the main waybill of a son-mother group.
        mWeight = str;
    }

    @Override
    public void showJointDisallowDlg(String expressNo) {
        cancelProgress();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        String tips = String.format(getString(R.string.handsend_aoi_joint_fail_tip), expressNo);
        mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {

            }
        }, getString(R.string.warm_hint), tips, true, getString(R.string.btn_known));
    }

    /**
     * For example, "1.5" gives 1.5, while "" or null throws inside parseDouble, is logged and
     * gives 0.
     */
    private double weightToDouble(String weight) {
        double doubleWeight = 0;
        try {
            doubleWeight = Double.parseDouble(weight);
        } catch (Exception e) {
            Log.e("OldNetTag", "weightToDouble exception: " + e);
        }

        return doubleWeight;
    }

    //添加子母件运单到list
    private void addSubMainList(String sonMomWaybill, List<String> subMainList) {
        //mExpressList有相同的单号，先删除，再将新增添加至0
        int findPosition = -1;
        // Any existing entry for this number is removed first so that returning the same group
        // twice does not count it twice: the waybill count and total go down by 1 here and back up
        // by 1 below.
        for (int i = 0; i < mExpressList.size(); i++) {
            HandSendExpressBean item = mExpressList.get(i);
            if (item.getExpressNo().equals(sonMomWaybill)) {
                findPosition = i;
                break;
            }
        }
        if (findPosition > -1) {
            mExpressList.remove(findPosition);
            mWaybillCount--;
            mPackageTotal--;
        }

        HandSendExpressBean expressBean = new HandSendExpressBean();
        expressBean.setExpressNo(sonMomWaybill);
        expressBean.setExpressCount(1);
        expressBean.setSonMother(true);
        // Every member receives the same list instance, which later lets a delete on any member
        // find the whole group.
        expressBean.setSonMotherList(subMainList);
        mWaybillCount++;
        mPackageTotal++;
        mExpressList.add(0, expressBean);
        addWaybillToUpload(sonMomWaybill);
    }

    //添加运单到上传的list中；逻辑同add mExpressList
    private void addWaybillToUpload(String key) {
        // Same replace-then-add rule as addSubMainList, so each number appears at most once in the
        // upload list after this call.
        int findPosition = -1;
        for (int i = 0; i < mWaybillInfoList.size(); i++) {
            UrgentWaybillInfo waybillInfo = mWaybillInfoList.get(i);
            if (waybillInfo.getWaybillNo().equals(key)) {
                findPosition = i;
                break;
            }
        }
        if (findPosition > -1) {
            mWaybillInfoList.remove(findPosition);
        }
        UrgentWaybillInfo waybillInfo = new UrgentWaybillInfo();
        waybillInfo.setWaybillNo(key);
        // Only a waybill number that is not a child number receives mWeight; child entries get no
        // weight set.
        if (WayBillUtils.isWaybillNo(key) && !WayBillUtils.isChildNo(key)) {
            waybillInfo.setWaybillWeight(weightToDouble(mWeight));
        }
        mWaybillInfoList.add(waybillInfo);
    }

    private void updateUI() {
        // Called after every change to the lists, so the counters, the list view and the commit
        // button stay consistent.
        String showCount = String.format(Locale.getDefault(), getString(R.string.hand_send_count), mPackageCount, mWaybillCount, mPackageTotal);
        tvTranWaybillCount.setText(showCount);
        detailAdapter.replaceList(mExpressList);
        checkCommitEnable();
    }

    //判断提交按钮是否enable
    private void checkCommitEnable() {
        // Commit needs a vehicle label, a time label and at least one scanned item.
        boolean enable = !TextUtils.isEmpty(mTvCarTypeLength.getText()) && !TextUtils.isEmpty(mTvArrivalTime.getText()) && !mExpressList.isEmpty();
        mBtnCommit.setEnabled(enable);
    }

    private void checkToCommit(long departureTimeInMillis) {
        // The time must be at least 20 × 60 × 1000 = 1,200,000 ms after now. With now at 10:00,
        // 10:15 is rejected and the time is cleared, while 10:30 passes.
        if (departureTimeInMillis < System.currentTimeMillis() + 20 * 60 * 1000) {
            ToastUtil.showToast(R.string.should_not_less_than_fourty_min);
            mTvArrivalTime.setText("");
            mDepartureTime = 0;
            checkCommitEnable();
            return;
        }
        // The combined total goes out as the waybill count: one bag of 5 plus 2 waybills sends 7.
        mBean.setWaybillCount(mPackageTotal);
        mBean.setCarType(mCarType);
        mBean.setCarLength(mCarLength);
        mBean.setBagInfos(mBagInfoList);
        mBean.setWaybillInfos(mWaybillInfoList);
        // The picked milliseconds are formatted with the DateUtil format 1 pattern as the task's
        // start time.
        if (mDepartureTime != 0) {
            mBean.setStartTime(DateUtil.getTime(mDepartureTime, DateUtil.getDateFormat1()));
        }

        showLoadingDialog();
        handSendAOIRequest();
    }

    private void handSendAOIRequest() {
        // Scanning stays off until onSuccess or onFailed runs.
        mIsCouldScan = false;
        // The callback is passed through a WeakReference, so the helper does not keep a strong
        // reference to this activity.
        new HandSendNetHelper(this).addDeliveryTaskForAOI(new WeakReference<>(this), mBean);
    }

    @Override
    public void onClick(View v) {
        // Routes taps on the vehicle label, the time label and the commit button.
        if (v.getId() == R.id.tv_car_type_length) {
            showCarTypeLengthDlg();
        } else if (v.getId() == R.id.tv_arrival_time) {
            showArrivalTimeDlg();
        } else if (v.getId() == R.id.btn_confirm) {
            checkToCommit(mDepartureTime);
        }
    }

    /**
     * The dialog is reused; each pick stores the raw milliseconds and shows them with the DateUtil
     * format 7 pattern.
     */
    private void showArrivalTimeDlg() {
        if (mDepartureTimeDlg == null) {
            mDepartureTimeDlg = new com.sf.commui.view.wheelView.SelectTimeDialog(AddHandSendExtraInfoActivity.this, false);
        }
        mDepartureTimeDlg.setOnSelectTimeListener(new com.sf.commui.view.wheelView.SelectTimeDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long timeInMillis) {
                mDepartureTime = timeInMillis;
                mTvArrivalTime.setText(DateUtil.getTime(timeInMillis, DateUtil.getDateFormat7()));
                checkCommitEnable();
            }
        });
        mDepartureTimeDlg.show();
    }

    @Override
    public void showProgress() {
        // Paired with cancelProgress; together they bracket a lookup and toggle the scan gate.
        showLoadingDialog();
        mIsCouldScan = false;
    }

    @Override
    public void cancelProgress() {
        mIsCouldScan = true;
        hideLoadingDialog();
    }

    @Override
    protected void setBackListener() {
        // Marks the result as cancelled before the default back handling closes the screen.
        setResult(RESULT_CANCELED);
        super.setBackListener();
    }

    @Override
    public AddHandSendExtraInfoContract.Presenter createPresenter() {
        return new AddHandSendExtraInfoPresenter();
    }

    @Override
    public void onSuccess() {
        // A callback that arrives after the screen started closing is ignored; otherwise RESULT_OK
        // is returned and the screen closes.
        if (isFinishing()) {
            return;
        }
        mIsCouldScan = true;
        hideLoadingDialog();
        ToastUtil.showToast(R.string.hand_send_commit_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailed(int code, String message, String extra) {
        if (isFinishing()) {
            return;
        }
        mIsCouldScan = true;
        hideLoadingDialog();
        // When extra is empty a default failure text is used; the toast shows "message extra", and
        // the screen stays open with scanning re-enabled so the user can retry.
        if (TextUtils.isEmpty(extra)){
            extra = getString(R.string.hand_send_commit_fail);
        }
        ToastUtil.showToast(message + " " + extra);
    }
}
