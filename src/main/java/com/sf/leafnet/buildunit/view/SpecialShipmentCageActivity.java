/*
 * Drives a screen where an operator fills a special-shipment cage by scanning package and waybill
 * numbers, then seals it by sliding a lock control. Scanner input arrives through discernSuccess,
 * and keyboard input through the editor action; both reach onHandleData. That method either offers
 * to remove an item already in the cage or sends a new one to the presenter. Presenter callbacks
 * such as getBuildBagInfoResult, bindRFIDResult and uploadScanExpressResult update the shared
 * detailBeanList, the counters and the adapter. showProgress and cancelProgress wrap each request
 * and toggle mIsCouldScan, so a new scan is dropped while a request is pending. A package without
 * an RFID can be routed through a bind dialog before it is uploaded, depending on a switch value.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SpecialLoadToBuildUtils;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.EasyCageBuildAdapter;
import com.sf.leafnet.buildunit.bean.CageBuildDestBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.SpecialShipmentCagePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SpecialShipmentCageContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the MVP view for SpecialShipmentCagePresenter and the callback of the
 * slide-to-unlock control. onUnlocked is the only path that sends the seal request.
 */
public class SpecialShipmentCageActivity extends BaseScanActivity<SpecialShipmentCageContract.View, SpecialShipmentCageContract.Presenter> implements SpecialShipmentCageContract.View, SlideToUnlockView.CallBack {
    /**
     * Scan and destination input fields. Both upper-case their input through filters installed in
     * onPrepareView.
     */
    private EditText edtCInput, edtDestination;
    private TextView tvCageID, tvCageNumber, tvDestination, tvScanCount, tvCVPlank;
    private RelativeLayout rlEmpty, rlScanCode;
    private LinearLayout llDestEdit;
    private SlideUnlockView unlockView;
    private EasyCageBuildAdapter mBuildAdapter;
    private BuildCageInfoBean infoBean;
    private TwoButtonDialog mRepeatDialog, mCommonDialog;
    private EditTextCheckDialog mEditTextCheckDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    /**
     * Holds the cage's scanned items with the newest first, because uploadScanExpressResult
     * inserts at index 0. It is the source for duplicate checks, the adapter list and the count
     * shown on the slider.
     */
    private List<TempCageContentDetailBean> detailBeanList;
    /**
     * Set false by showProgress and true by cancelProgress. While it is false, onHandleData
     * ignores new scans.
     */
    private boolean mIsCouldScan = true;
    /**
     * Set true in onRequestData when the loaded cage status is 1. It changes the screen title and
     * how a repeated scan is handled.
     */
    private boolean mIsCompleteCage = false;
    /**
     * Holds the code last returned by onQueryHqCodeResult. When the typed destination differs from
     * this value, onHandleData asks the presenter again before processing the item.
     */
    private String mDestCode;
    /**
     * Counters are seeded from infoBean and changed by one on each successful upload or delete. A
     * number counts as a package if WayBillUtils treats it as one, as a bag if it is a bag number,
     * and as a waybill otherwise.
     */
    private int mWaybillCount = 0;
    private int mPackageCount = 0;
    private int mBagCount = 0;
    /**
     * True while the operator is re-binding an RFID to a package that was already scanned. In this
     * mode the bind dialog only closes after binding, and bindRFIDResult does not upload the item
     * again.
     */
    private boolean mIsRepeatBindRFID = false;
    /**
     * Reset to false at the start of every onHandleData. getBuildBagInfoResult sets it true only
     * when the bind switch is above 0 and the bag has no RFID.
     */
    private boolean mIsBindRFID = false;
    private boolean isFromLoad = false;//是否从装车直接建箱

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtCInput = findViewById(R.id.edtCInputSS);
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // The search action fires for the IME send, done or next actions, or for an Enter key-down
        // event. Returning true consumes every editor action, including ones that are ignored.
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String scanCode = v.getText().toString().trim();
                boolean isSearchEvent = (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT)
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction());
                if (isSearchEvent) {
                    if (StringUtil.isNotBlank(scanCode)) {
                        onHandleData(scanCode);
                    }
                }
                return true;
            }
        });
        // Upper-cases each typed chunk. The key listener below then limits the accepted characters
        // to those in the char_letter_digit resource.
        edtCInput.getText().setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edtCInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));

        tvCageID = findViewById(R.id.tvSSCageID);
        tvCageNumber = findViewById(R.id.tvSSCageNumber);
        llDestEdit = findViewById(R.id.llSSDestEdit);

        edtDestination = findViewById(R.id.edtDestinationSS);
        edtDestination.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        edtDestination.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        tvDestination = findViewById(R.id.tvSSDestination);

        rlEmpty = findViewById(R.id.rlEmpty);
        rlScanCode = findViewById(R.id.rlScanCodeSS);
        LinearLayout llCVPlank = findViewById(R.id.llCVPlankSS);
        View vLine = findViewById(R.id.vSSLine4);
        // The vehicle-plank row and its divider are shown and clickable only when the bind-plank
        // switch is on. Before the picker opens, the shared plank holder is reset to this cage's
        // data, and the result comes back in onActivityResult.
        if (CheckOpenUtils.getInstance().getBindCagePlankSwitch()) {
            vLine.setVisibility(View.VISIBLE);
            llCVPlank.setVisibility(View.VISIBLE);
            llCVPlank.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    CageBuildUtils.setVehiclePlankBean(null, infoBean);
                    Intent intent = new Intent(SpecialShipmentCageActivity.this, BuildCageBindCageVehicleActivity.class);
                    startActivityForResult(intent, BuildUnitConstants.REQUEST_CODE_CVP);
                }
            });
        }
        ((TextView) findViewById(R.id.tvCVPlankTitle)).setTextColor(getResources().getColor(R.color.color999999));
        tvCVPlank = findViewById(R.id.tvCVPlank);
        tvCVPlank.setTextColor(getResources().getColor(R.color.color232323));

        ListView lvWaybill = findViewById(R.id.lvWaybillSS);
        mBuildAdapter = new EasyCageBuildAdapter(mContext);
        lvWaybill.setAdapter(mBuildAdapter);

        tvScanCount = findViewById(R.id.tvScanCountSS);

        unlockView = findViewById(R.id.unlockViewSS);
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);
        // Sets a fixed intercept scene code for this screen. onResume applies it again, so it
        // holds each time the activity comes back to the foreground, not only when it is created.
        HeaderSupplementUtils.setInterceptScene("12201");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("12201");
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        if (getIntent().hasExtra("key_cage_build_add")) {
            setBarTitle(R.string.cage_build_add);
        } else {
            setBarTitle(R.string.ss_title);
        }

        // The cage comes from SpecialLoadToBuildUtils when the screen is opened from loading, and
        // from CageBuildCache otherwise. isFromLoad records which path was taken, and onUnlocked
        // and completeCageBuildResult use it later.
        if (getIntent().hasExtra("key_special_build_tag")) {
            infoBean = SpecialLoadToBuildUtils.getCageInfoBean();
            isFromLoad = true;
        } else {
            infoBean = CageBuildCache.getBuildCageInfoBean();
        }

        // Without cached cage data there is nothing to build, so the screen plays an error sound
        // and closes.
        if (null == infoBean) {
            MediaPlayHelper.playErrorVoice();
            finish();
            return;
        }

        // Asset IDs longer than 18 characters are shown as they are in the smaller x40 size.
        // Shorter ones are passed through SplitNumberUtil.splitNumber with group size 3 and shown
        // at x46. For example, a 20-character ID gets x40 with no splitting, and a 12-character ID
        // gets x46 and is split.
        if (infoBean.getCageAssetId().length() > 18) {
            tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x40));
            tvCageID.setText(infoBean.getCageAssetId());
        } else {
            tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x46));
            String cageNumberStr = SplitNumberUtil.splitNumber(infoBean.getCageAssetId(), 3);
            tvCageID.setText(cageNumberStr);
        }

        tvCageNumber.setText(SplitNumberUtil.splitNumber(infoBean.getCageNo(), 3));

        edtDestination.setText(infoBean.getCageDestCode());

        // The package counter is seeded from getBagNum and the bag counter from getPocketNum.
        // Later increments and decrements follow the number-type checks in the upload and delete
        // results.
        mWaybillCount = infoBean.getWaybillNum();
        mBagCount = infoBean.getPocketNum();
        mPackageCount = infoBean.getBagNum();
        if (infoBean.getCageStatus() == 1) {
            mIsCompleteCage = true;
        }
        llDestEdit.setVisibility(View.VISIBLE);

        detailBeanList = new ArrayList<>();
        if (null != infoBean.getContentDetailList() && !infoBean.getContentDetailList().isEmpty()) {
            detailBeanList.addAll(infoBean.getContentDetailList());
        }

        // 必须是特殊货型的箱子
        if (infoBean.getCageType() == 15) {
            if (mIsCompleteCage) {
                setBarTitle(getString(R.string.cage_build_add));
            } else {
                setBarTitle(getString(R.string.ss_title));
            }
            // A cage that already has items shows its list and enables the slider at once. The
            // header shows only the waybill and package counts, not mBagCount.
            if (!detailBeanList.isEmpty()) {
                mBuildAdapter.replaceList(detailBeanList);
                rlEmpty.setVisibility(View.GONE);
                rlScanCode.setVisibility(View.VISIBLE);
                unlockView.setSlidEnable(true);
                String tip = getString(R.string.build_list_title) + "    " + String.format(
                        getString(R.string.ss_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount));
                tvScanCount.setText(Html.fromHtml(tip));

            }
            String slideText = String.format(getString(R.string.easy_cage_slide_tip), detailBeanList.size());
            unlockView.setSlidText(slideText);
            // Marks that a cage build is in progress. finish clears the flag again.
            InterceptUtils.isBuildCage = true;
            updateCVPlank();
        } else {
            finish();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.easy_cage_type_empty));
        }
    }

    /**
     * The plank summary text is drawn dark when the cage has at least one vehicle plank and grey
     * when the list is null or empty.
     */
    private void updateCVPlank() {
        if (infoBean.getCageVehiclePlankList() != null && !infoBean.getCageVehiclePlankList().isEmpty()) {
            tvCVPlank.setTextColor(getResources().getColor(R.color.color232323));
        } else {
            tvCVPlank.setTextColor(getResources().getColor(R.color.color999999));
        }
        tvCVPlank.setText(CageBuildUtils.getCageVehiclePlankTipSS(infoBean.getCageVehiclePlankList()));
    }

    @Override
    protected int onContentView() {
        return R.layout.act_special_cage;
    }

    @Override
    protected void discernFailure(int resultCode) {

    }

    /**
     * While the RFID input dialog is open, a scanned code is treated as an RFID: it is written
     * into the dialog and passed to its result callback, which calls bindRFIDAgain. Otherwise the
     * code is handled as an item to put in the cage.
     */
    @Override
    protected void discernSuccess(String scanCode) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(scanCode)) {
                return;
            }
            mEditTextCheckDialog.onEditText(scanCode);
            mEditTextCheckDialog.onEditTextResult(scanCode);
        } else {
            onHandleData(scanCode);
        }
    }

    private void onHandleData(String scanCode) {
        // Duplicate filtering from RepeatScanUtils comes first, and then the busy gate. So input
        // that arrives during a pending request is dropped without any sound.
        if (RepeatScanUtils.isRepeatScan(scanCode)) {
            return;
        }

        if (!mIsCouldScan) {
            return;
        }

        if (mRepeatDialog != null && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }

        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        // Scanner input never reaches this point while the RFID input dialog is open, because
        // discernSuccess routes it to the dialog. This check therefore rejects codes typed into
        // the keyboard field while either RFID dialog is showing.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.cage_rfid_bind_dialog_tip);
            return;
        }

        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.cage_rfid_bind_dialog_tip);
            return;
        }

        // Clears the RFID-bind decision left over from an earlier item before this code is parsed,
        // and passes the cleared value to the presenter.
        mIsBindRFID = false;
        getPresenter().setCheckRFID(mIsBindRFID);
        String destText = edtDestination.getText().toString().trim();
        if(TextUtils.isEmpty(destText)){
            ToastUtil.showToast(getString(R.string.cage_build_dest_tip));
            MediaPlayHelper.playErrorVoice();
            return;
        }
        // 处理，运单，包，袋事情
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(scanCode);
        // isRepeatScan only returns true when detailBeanList has a matching entry, so the get(0)
        // default below always finds an element. The loop then replaces it with the actual match.
        if (isRepeatScan(waybillEntity.getWaybill())) {
            MediaPlayHelper.playRepeatVoice();
            // A completed cage with the FVP25 switch off only shows a toast on a repeat scan. In
            // every other case the operator is offered removal, or an RFID action for packages.
            if(mIsCompleteCage && !CheckOpenUtils.getInstance().getEachUploadFvp25()){
                ToastUtil.showToast(getString(R.string.cage_build_repeat));
            }else{
                // 取已扫描列表中与本次扫描相同的那一条
                TempCageContentDetailBean repeatBean = detailBeanList.get(0);
                for (TempCageContentDetailBean bean : detailBeanList) {
                    if (TextUtils.equals(bean.getWaybillNo(), waybillEntity.getWaybill())) {
                        repeatBean = bean;
                        break;
                    }
                }
                int subMomBagFlag = repeatBean.getSubMomBagFlag() == 1 ? 1 : 0;
                // The RFID-aware repeat dialog is used only for package numbers, only when the
                // bind switch is above 0, and only when the item is not a sub/main bag or the
                // sub-main bind switch is on. For example, an item with subMomBagFlag 1 and the
                // sub-main switch off gets the plain delete dialog.
                if (WayBillUtils.isPackageNo(waybillEntity.getWaybill()) && CheckOpenUtils.getInstance().getCageBindRFIDSwitch() > 0
                        && (subMomBagFlag==0 || CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch())) {
                    showPackageRepeatDialog(repeatBean, waybillEntity);
                } else {
                    showRepeatDialog(waybillEntity);
                }
            }
        } else {
            // The destination must be resolved before any item is processed. When the typed text
            // does not equal the last code returned, the item waits for onQueryHqCodeResult.
            if (!TextUtils.equals(mDestCode, destText)) {
                showProgress();
                getPresenter().onQueryHqCode(destText, waybillEntity);
            } else {
                processExpressObject(waybillEntity);
            }


        }
    }

    /**
     * Stores the returned code for later comparisons in onHandleData, then continues the item that
     * was waiting on this lookup.
     */
    @Override
    public void onQueryHqCodeResult(String hqCode, WaybillEntity waybillEntity) {
        cancelProgress();
        mDestCode = hqCode;
        processExpressObject(waybillEntity);
    }

    /**
     * Stores the upper-cased destination in infoBean without the origin-station check. The item is
     * then marked content type 15 and sent to the presenter by number type: packages (waybill type
     * 1) go to the bag-info lookup, and waybills (type 2) go to the RLS query. Any other number is
     * rejected here.
     */
    private void processExpressObject(WaybillEntity waybillEntity) {
        checkDestCode(false);
        TempCageContentDetailBean contentDetailBean = new TempCageContentDetailBean();
        contentDetailBean.setWaybillNo(waybillEntity.getWaybill());
        contentDetailBean.setContentType(15);
        if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            contentDetailBean.setWaybillType(1);
            showProgress();
            getPresenter().getBuildBagInfo(waybillEntity.getWaybill(), contentDetailBean);
        } else if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) { // 扫描的运单
            contentDetailBean.setWaybillType(2);
            showProgress();
            getPresenter().onQueryRLSWanted(infoBean, contentDetailBean, waybillEntity);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.ss_build_scan_error));
        }
    }

    private boolean isRepeatScan(String waybillNo) {
        if (detailBeanList.isEmpty()) return false;
        for (TempCageContentDetailBean contentDetailBean : detailBeanList) {
            if (TextUtils.equals(contentDetailBean.getWaybillNo(), waybillNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the removal message by number type, checking bags first, then packages, then waybills.
     * Pressing button 1 asks the presenter to delete the item, and deleteScanExpressResult
     * finishes the removal.
     */
    private void showRepeatDialog(WaybillEntity waybillEntity) {

        if (mRepeatDialog != null && mRepeatDialog.isShowing()) {
            return;
        }

        String message;
        if (WayBillUtils.isBagNo(waybillEntity.getWaybill())) {
            message = String.format(getString(R.string.cage_build_delete_daizi_hint), waybillEntity.getWaybill());
        } else if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            message = String.format(getString(R.string.cage_build_delete_bag_hint), waybillEntity.getWaybill());
        } else {
            message = String.format(getString(R.string.cage_build_delete_waybill_hint), waybillEntity.getWaybill());
        }

        mRepeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                if (1 == viewId) {
                    showProgress();
                    getPresenter().deleteScanExpress(infoBean, waybillEntity);
                }
            }
        }, getString(R.string.build_shelf_tip_title), message, false);
    }

    /**
     * On success, removes the first entry whose number matches the deleted item, then rebuilds the
     * adapter, the counter for that number type and the slider text. An emptied list disables the
     * slider and switches back to the empty-state view.
     */
    @Override
    public void deleteScanExpressResult(WaybillEntity waybillEntity, BaseException e) {
        cancelProgress();

        if (null != e) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }

        int position = -1;
        for (int i = 0; i < detailBeanList.size(); i++) {
            if (TextUtils.equals(detailBeanList.get(i).getWaybillNo(), waybillEntity.getWaybill())) {
                position = i;
                break;
            }
        }
        detailBeanList.remove(position);

        mBuildAdapter.replaceList(detailBeanList);

        if (detailBeanList.isEmpty()) {
            unlockView.setSlidEnable(false);
        }

        String mWayBillNum = waybillEntity.getWaybill();
        if (WayBillUtils.isPackageNo(mWayBillNum)) {
            mPackageCount--;
        } else if (WayBillUtils.isBagNo(mWayBillNum)) {
            mBagCount--;
        } else {
            mWaybillCount--;
        }

        String slideText = String.format(getString(R.string.easy_cage_slide_tip), detailBeanList.size());
        unlockView.setSlidText(slideText);
        String tip = getString(R.string.build_list_title);
        if (!detailBeanList.isEmpty()) {
            tip += "    " + String.format(
                    getString(R.string.ss_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount));
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
            rlScanCode.setVisibility(View.GONE);
        }
        tvScanCount.setText(Html.fromHtml(tip));
    }

    //验证目的地
    private boolean checkDestCode(boolean isCheckStation) {
        String code = edtDestination.getText().toString().trim().toUpperCase();
        if (isCheckStation) {
            // 不能和始发网点相同
            if (TextUtils.equals(code, UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.build_unit_destination_not_same));
                return false;
            }
        }
        infoBean.setCageDestCode(code);
        return true;
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    /**
     * The back action only asks for confirmation. A new dialog is built only when none is showing,
     * and pressing button 1 closes the screen.
     */
    private void onBackDialog() {
        if (mCommonDialog == null || !mCommonDialog.isShowing()) {
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int viewId, Dialog dialog) {
                    if (1 == viewId) {
                        finish();
                    }
                }
            }, getString(R.string.build_cage_dialog_repeat_confirm));
        }
    }

    @Override
    public void getBuildBagInfoResult(String waybillNo, BuildBagInfo buildBagInfo, TempCageContentDetailBean contentDetailBean, BaseException e) {

        // This single error code stops the item with a toast. Other errors fall through, and since
        // buildBagInfo is then usually missing, the flow reaches the upload or bind choice at the
        // end.
        if (null != e && TextUtils.equals("30309012", e.getErrCode())) {
            cancelProgress();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }

        if (null != buildBagInfo) {
            // A bag that fails the load check under the "CL" scene is dropped here, with only an
            // error sound from this method.
            if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo,"CL")) {
                cancelProgress();
                MediaPlayHelper.playErrorVoice();
                return;
            }
            // A bind candidate that already carries an RFID is discarded. As a result, mIsBindRFID
            // is true only when the bind switch is above 0 and the bag has no RFID yet.
            RFIDBindPackageNoBean packageNoBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(buildBagInfo, false);
            if (null != packageNoBean && !TextUtils.isEmpty(packageNoBean.getRfid())) {
                packageNoBean = null;
            }
            mIsBindRFID = (CheckOpenUtils.getInstance().getCageBindRFIDSwitch() > 0) && null != packageNoBean && TextUtils.isEmpty(packageNoBean.getRfid());

            getPresenter().setCheckRFID(mIsBindRFID);

            // For a sub/main build, the item is tracked as its main waybill with the scanned
            // package kept as the physical bag number. It is flagged with subMomBagFlag 1 and sent
            // through the RLS query instead of being uploaded here. setCheckRFID has already been
            // called above, so the presenter has the bind decision on this path too.
            if(BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)){
                String mainWaybillNo = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                if(!TextUtils.isEmpty(mainWaybillNo)){
                    WaybillEntity waybillEntity = new WaybillEntity();
                    waybillEntity.setWaybill(mainWaybillNo);
                    waybillEntity.setPhycalBagNo(waybillNo);
                    contentDetailBean.setSubMomBagFlag(1);
                    getPresenter().onQueryRLSWanted(infoBean, contentDetailBean, waybillEntity);
                    return;
                }
            }
        }

        // mIsBindRFID was reset to false in onHandleData and is only set above when bag info is
        // present. So an item without bag info is always uploaded directly.
        if (mIsBindRFID) {
            showBindRFIDDialog(contentDetailBean);
        } else {
            getPresenter().uploadScanExpress(infoBean, contentDetailBean);
        }
    }

    /**
     * Shows a content-type warning. Pressing button 1 uploads the item anyway. Any dialog already
     * showing is closed first so only one common dialog is visible.
     */
    @Override
    public void showCheckContentType(final TempCageContentDetailBean contentDetailBean) {

        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        String tip = getString(R.string.easy_cage_waybill_error);

        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                if (1 == viewId) {
                    showProgress();
                    // 照常建箱
                    getPresenter().uploadScanExpress(infoBean, contentDetailBean);
                }
            }
        }, getString(R.string.warm_prompt), tip);

    }

    @Override
    public void uploadScanExpressResult(TempCageContentDetailBean contentDetailBean, BaseException e) {
        cancelProgress();
        if (null != e) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        // New items go to the top of the list, so the adapter shows the most recent scan first.
        detailBeanList.add(0, contentDetailBean); // 添加到运单列表

        String mWayBillNum = contentDetailBean.getWaybillNo();
        // Exactly one counter goes up by one, chosen by number type. For example, with the header
        // showing waybills 2 and packages 3, uploading a package number changes it to 2 and 4.
        if (WayBillUtils.isPackageNo(mWayBillNum)) {
            mPackageCount++;
        } else if (WayBillUtils.isBagNo(mWayBillNum)) {
            mBagCount++;
        } else {
            mWaybillCount++;
        }
        mBuildAdapter.replaceList(detailBeanList);

        rlEmpty.setVisibility(View.GONE);
        rlScanCode.setVisibility(View.VISIBLE);
        unlockView.setSlidEnable(true);

        String slideText = String.format(getString(R.string.easy_cage_slide_tip), detailBeanList.size());
        unlockView.setSlidText(slideText);
        String tip = getString(R.string.build_list_title) + "    " + String.format(
                getString(R.string.ss_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount));
        tvScanCount.setText(Html.fromHtml(tip));

    }

    /**
     * Sealing needs a destination that is not empty and is not the operator's own station. On
     * either failure the slider is reset so the operator can try again.
     */
    @Override
    public void onUnlocked() {
        String destText = edtDestination.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(destText)) {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_destination_empty));
            return;
        }
        if (!checkDestCode(true)) {
            unlockView.resetView();
            return;
        }
        // 完成封箱
        SfGatherUtils.getInstance().
                specialBuildCage(isFromLoad ? "1" : "0", infoBean, getClass().getSimpleName());
        showProgress();
        getPresenter().completeCageBuild(infoBean);
    }

    /**
     * On error the slider is reset and the cage stays open. On success the cage is turned into
     * container info for SpecBuildSuccessActivity, and this screen closes.
     */
    @Override
    public void completeCageBuildResult(SubmitCageInfoResp submitCageInfoResp, BaseException e) {
        cancelProgress();
        if (null != e) {
            unlockView.resetView();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }

        QueryContainerInfoResp containerInfoResp = SpecialShipmentUtils.cageInfoToContainerInfo(infoBean);
        containerInfoResp.setTotalNum(submitCageInfoResp.getTotalNum());
        int bagNum = 0;
        int wayNum = 0;
        // waybillNum is parsed before bagNum, so a bad waybill value leaves both at 0. For
        // example, waybillNum "5" and bagNum "x" give wayNum 5 and bagNum 0.
        try {
            wayNum = Integer.parseInt(submitCageInfoResp.getWaybillNum());
            bagNum = Integer.parseInt(submitCageInfoResp.getBagNum());
        } catch (Exception ex) {
            Log.e("BuildUnitTag", TAG + ", completeCageBuildResult, Integer.parseInt() fail, " + ex.toString());
        }
        containerInfoResp.setBagNum(bagNum);
        containerInfoResp.setWaybillNum(wayNum);

        // clearData runs before the new container info and jump tag are stored, so those two
        // values are set after it has run.
        SpecialShipmentUtils.clearData();

        SpecialShipmentUtils.setContainerInfoResp(containerInfoResp);

        SpecialShipmentUtils.setJumpTag(1);
        Intent intent = new Intent(this, SpecBuildSuccessActivity.class);
        SpecialLoadToBuildUtils.setIsBuildBackLoad(isFromLoad);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Copies the chosen destination, remark and waybill destination into the cage and
                // shows the destination code.
                case 3:
                    CageBuildDestBean destBean = (CageBuildDestBean) data.getSerializableExtra(
                            "key_cage_build_dest");
                    tvDestination.setText(destBean.getDestOrgCode());
                    infoBean.setCageDestCode(destBean.getDestOrgCode());
                    infoBean.setCageRemark(destBean.getCageRemark());
                    infoBean.setWaybillDestCode(destBean.getWaybillDest());
                    break;
                // Reads the plank list that the picker left in CageBuildUtils' shared holder, then
                // refreshes the plank summary.
                case BuildUnitConstants.REQUEST_CODE_CVP:
                    infoBean.setCageVehiclePlankList(CageBuildUtils.getVehiclePlankBean().getCageVehiclePlankList());
                    updateCVPlank();
                    break;

            }
        }
    }

    /**
     * Plays the error beep and opens the RFID input dialog, unless that dialog is already showing.
     */
    @Override
    public void showBindRFIDDialog(TempCageContentDetailBean contentDetailBean) {//提示绑定
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(contentDetailBean);
    }

    private void showEditCheckDialog(final TempCageContentDetailBean contentDetailBean) {

        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }

        // A bind switch value of 2 forces binding: the pass-without-binding choice is not offered,
        // so the package can only enter the cage through a successful bind.
        final boolean isForceLoad = (CheckOpenUtils.getInstance().getCageBindRFIDSwitch() == 2);

        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isSelect, String content) {

                // With isSelect true in re-bind mode, only the dialog closes. Otherwise a forced
                // bind just ends the busy state, and a normal bind uploads the package without an
                // RFID. With isSelect false in re-bind mode, both dialogs close.
                if (isSelect) {

                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    if (isForceLoad) {
                        cancelProgress();
                    } else {
                        getPresenter().uploadScanExpress(infoBean, contentDetailBean);
                    }
                } else {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    if (!isForceLoad) {
                        cancelProgress();
                    }
                }
                // Each non-re-bind choice ends by closing the dialog and clearing the scan field.
                mEditTextCheckDialog.dismiss();
                edtCInput.setText("");
            }

            @Override
            public void onEditTextResult(String result) {
                bindRFIDAgain(result, contentDetailBean);
            }

        });

        // Re-bind mode shows delete-tip texts with confirm enabled. Normal mode starts with
        // confirm disabled, then enables it only when binding is not forced.
        if (mIsRepeatBindRFID) {
            mEditTextCheckDialog.setTip(getString(R.string.cage_rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.cage_rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.build_shelf_add_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);
            if (isForceLoad) {//取消
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.cage_rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            } else {//放行 取消
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.cage_rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.cage_rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            }
            mEditTextCheckDialog.setTip(getString(R.string.cage_rfid_bind_edit_tip));
        }
    }

    /**
     * A code that fails the RFID pocket-number check keeps the dialog open: it shows an error tip,
     * clears the entered text and re-enables confirm. A valid code closes the dialogs and asks the
     * presenter to bind that RFID to the item's number.
     */
    private void bindRFIDAgain(String rfidText, TempCageContentDetailBean contentDetailBean) {
        if (!WayBillUtils.isRFIDPocketNo(rfidText)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            if (mIsRepeatBindRFID) {
                mTwoButtonCheckDialog.dismiss();
            }

            mEditTextCheckDialog.dismiss();
            RFIDBindPackageNoBean packageNoBean = new RFIDBindPackageNoBean();
            packageNoBean.setBagNo(contentDetailBean.getWaybillNo());
            packageNoBean.setRfid(rfidText);
            showProgress();
            getPresenter().bindRFID(packageNoBean, contentDetailBean);
        }
    }

    /**
     * On success, a first-time bind continues to the upload, while a re-bind only leaves re-bind
     * mode because the item is already in the cage. A failure always clears re-bind mode. One
     * specific error code opens a notice dialog instead of a toast.
     */
    @Override
    public void bindRFIDResult(BaseException e, TempCageContentDetailBean contentDetailBean) {
        cancelProgress();
        if (null != e) {
            mIsRepeatBindRFID = false;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

            if (TextUtils.equals(e.getErrCode(), "30309048")) {
                showRepeatBindRFIDDialog();
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        } else {
            if (!mIsRepeatBindRFID) {
                showProgress();
                getPresenter().uploadScanExpress(infoBean, contentDetailBean);
            } else {
                mIsRepeatBindRFID = false;
            }
        }
    }

    /**
     * Offers three actions for a repeated package. Button 1 re-binds an RFID (in re-bind mode),
     * button 2 deletes the item from the cage, and any other button just closes the dialog.
     */
    private void showPackageRepeatDialog(final TempCageContentDetailBean contentDetailBean, final WaybillEntity waybillEntity) {
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String tip = String.format(getString(R.string.cage_rfid_bind_repeat_package), waybillEntity.getWaybill());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                if (1 == viewId) {
                    mIsRepeatBindRFID = true;
                    showBindRFIDDialog(contentDetailBean);
                } else if (2 == viewId) {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().deleteScanExpress(infoBean, waybillEntity);
                } else {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), tip, getString(R.string.cage_rfid_bind_pre),
                getString(R.string.cage_rfid_bind_back_load), false);

        mTwoButtonCheckDialog.setLineVisibility();

        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.cage_rfid_bind_delete));
    }

    /**
     * Shows an information-only notice. Its click handler does nothing, so it acts as a simple
     * acknowledgement.
     */
    private void showRepeatBindRFIDDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
            }
        }, getString(R.string.warm_prompt), getString(R.string.cage_rfid_bind_repeat_bind), true, getString(R.string.cage_build_i_know));
    }

    /**
     * Blocks further scans while a request runs. cancelProgress must follow on every result path,
     * or scanning stays locked.
     */
    @Override
    public void showProgress() {
        mIsCouldScan = false;
        showLoadingDialog("");
    }

    @Override
    public void cancelProgress() {
        mIsCouldScan = true;
        hideLoadingDialog();
    }

    @Override
    public SpecialShipmentCageContract.Presenter createPresenter() {
        return new SpecialShipmentCagePresenter();
    }

    /**
     * Clears the build-in-progress flag set in onRequestData and also closes CageBuildAddActivity
     * whenever this screen finishes.
     */
    @Override
    public void finish() {
        super.finish();
        InterceptUtils.isBuildCage=false;
        ActivityManager.getInstance().finishActivity(CageBuildAddActivity.class);
    }

}
