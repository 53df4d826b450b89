/*
 * Runs a scan session that fills one cage, loaded from CageBuildCache, with package and waybill
 * numbers, and submits it when the user slides the unlock view. Scans from the scanner or the
 * input field go through onHandleData. That method drops repeats and busy states, resolves the
 * destination code once through the presenter, and then classifies the number in
 * processExpressObject. Each request goes to the presenter, and its answer comes back through the
 * overridden ...Result methods. Those methods add or remove entries in detailBeanList, update the
 * counters and header, or open RFID binding dialogs. showProgress and cancelProgress switch
 * mIsCouldScan, so onHandleData ignores input while a request is pending.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.EasyCageBuildAdapter;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.SpecialShipmentCagePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SpecialShipmentCageContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the View of the special-shipment cage contract and as the slide callback; every
 * network step is started on the presenter and finished in one of the overridden result methods
 * below.
 */
public class SpecialPalletScanActivity extends BaseScanActivity<SpecialShipmentCageContract.View, SpecialShipmentCageContract.Presenter> implements SpecialShipmentCageContract.View, SlideToUnlockView.CallBack {

    private EditText edtCInput;
    private TextView tvCageID;
    private TextView tvCageNumber;
    private TextView tvDestination;
    private RelativeLayout rlEmpty;
    private RelativeLayout rlScanCode;
    private TextView tvScanCount;
    private SlideUnlockView unlockView;

    private TwoButtonDialog mCommonDialog;
    private TwoButtonDialog mRepeatDialog;
    private EasyCageBuildAdapter mBuildAdapter;
    private EditTextCheckDialog mEditTextCheckDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;

    /**
     * False while the loading dialog is up; only showProgress and cancelProgress change it, and
     * onHandleData returns early while it is false.
     */
    private boolean mIsCouldScan = true;
    /**
     * Per-type counts shown in the header; they start from the cached cage totals and move by one
     * on each successful upload or delete, with the type chosen from the number (package, bag,
     * else waybill).
     */
    private int mWaybillCount = 0;
    private int mPackageCount = 0;
    private int mBagCount = 0;

    /**
     * Destination code from the last onQueryHqCode answer; it starts null, so the first scan runs
     * that lookup unless the cage's destination code is null as well, and any scan runs it again
     * while the two codes differ.
     */
    private String mDestCode;

    /**
     * True while a package already in the list is being re-bound to an RFID; it changes the RFID
     * dialog's buttons and makes a successful bind end without a second upload.
     */
    private boolean mIsRepeatBindRFID = false;
    /**
     * Whether the package being scanned must be bound to an RFID before upload; reset at the start
     * of each scan and recomputed in getBuildBagInfoResult.
     */
    private boolean mIsBindRFID = false;

    /**
     * Cage being built, taken from CageBuildCache in onRequestData; it is passed to every
     * presenter call that changes the cage.
     */
    private BuildCageInfoBean infoBean;
    /**
     * Entries of this cage, newest first; the adapter, the repeat check and the slide tip all read
     * this list.
     */
    private List<TempCageContentDetailBean> detailBeanList;

    @Override
    protected int onContentView() {
        return R.layout.act_special_cage;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.pallet_cage_title));
        edtCInput =  findViewById(R.id.edtCInputSS);
        // Raw input type only picks the numeric soft keyboard; the key listener set below still
        // decides which characters are accepted.
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String scanVal = v.getText().toString().trim();
                // Submits on Done, Send, Next or a hardware Enter key-down; returning true marks
                // every editor action as handled, including blank or non-submit ones.
                boolean toSubmit = (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_NEXT) || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()));
                if (toSubmit && StringUtil.isNotBlank(scanVal)) {
                    //处理扫描数据
                    onHandleData(scanVal);
                }
                return true;
            }
        });
        edtCInput.getText().setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                // Returns the whole inserted text upper-cased as its replacement, e.g. typing
                // "ab1" stores "AB1".
                return src.toString().toUpperCase();
            }
        }});
        edtCInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));
        ((TextView) findViewById(R.id.tvCageIDSSTitle)).setText(getString(R.string.pallet_cage_number_title));
        tvCageID = findViewById(R.id.tvSSCageID);

        ((TextView) findViewById(R.id.tvCageNumberSSTitle)).setText(getString(R.string.activity_add_waybill_destination_str));
        tvCageNumber = findViewById(R.id.tvSSCageNumber);

        // The shared layout is adapted for pallets: the destination edit row, required mark and
        // destination icon are hidden, and the choose row shows the cage's limit type code
        // instead.
        findViewById(R.id.llSSDestEdit).setVisibility(View.GONE);

        findViewById(R.id.ivMustTag).setVisibility(View.GONE);
        findViewById(R.id.llSSDestChoose).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.tvSSDestinationTitle)).setText(getString(R.string.wp_limit_type));
        tvDestination = findViewById(R.id.tvSSDestination);

        View imageDest = findViewById(R.id.imDestination);
        imageDest.setVisibility(View.GONE);
        rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
        rlScanCode = (RelativeLayout) findViewById(R.id.rlScanCodeSS);
        ListView lvWaybill = findViewById(R.id.lvWaybillSS);
        mBuildAdapter = new EasyCageBuildAdapter(mContext);
        lvWaybill.setAdapter(mBuildAdapter);
        tvScanCount = findViewById(R.id.tvScanCountSS);
        unlockView = findViewById(R.id.unlockViewSS);
        // Sliding stays disabled until the list has at least one entry.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);

        // Sets the interception scene code for HeaderSupplementUtils; onResume applies it again
        // each time this screen returns to the front.
        HeaderSupplementUtils.setInterceptScene("12205");
    }

    @Override
    protected void onResume() {
        super.onResume();

        HeaderSupplementUtils.setInterceptScene("12205");
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        infoBean = CageBuildCache.getBuildCageInfoBean();
        // Without a cached cage there is nothing to build, so the screen plays an error and
        // closes.
        if (infoBean == null) {
            MediaPlayHelper.playErrorVoice();
            finish();
            return;
        }

        // A new list, so adding or removing entries here does not change the cached bean's own
        // list object.
        detailBeanList = new ArrayList<>();
        if (infoBean.getContentDetailList() != null && !infoBean.getContentDetailList().isEmpty()) {
            detailBeanList.addAll(infoBean.getContentDetailList());
        }
        // Only cage type 18 is handled by this screen; any other type closes it with an error
        // toast.
        if (infoBean.getCageType() == 18) {
            tvCageID.setText(SplitNumberUtil.splitNumber(infoBean.getCageNo(), 3));
            tvCageNumber.setText(infoBean.getCageDestCode());
            tvDestination.setText(infoBean.getLimitTypeCode());
            // Counts are seeded from the cage's stored totals, not from the size of the detail
            // list.
            mWaybillCount = infoBean.getWaybillNum();
            mPackageCount = infoBean.getBagNum();
            // Header counts and sliding are shown only when the cage already has entries;
            // otherwise the empty layout stays visible.
            if (!detailBeanList.isEmpty()) {
                mBuildAdapter.replaceList(detailBeanList);
                rlEmpty.setVisibility(View.GONE);
                rlScanCode.setVisibility(View.VISIBLE);
                unlockView.setSlidEnable(true);
                String countString = getString(R.string.build_list_title) + "    " + String.format(getString(R.string.ss_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount));
                tvScanCount.setText(Html.fromHtml(countString));
            }
            // The slide tip carries the entry count, e.g. a cached list of 4 entries is formatted
            // into the tip as 4.
            String tip = String.format(getString(R.string.pallet_cage_slide_tip), detailBeanList.size());
            unlockView.setSlidText(tip);
            InterceptUtils.isBuildCage = true;
        } else {
            finish();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.easy_cage_type_empty));
        }
    }

    @Override
    protected void discernFailure(int resultCode) {

    }

    @Override
    protected void discernSuccess(String mailNo) {
        // While the RFID input dialog is open, a scanned code is treated as an RFID: it is written
        // into the dialog and handed to its result handler, which calls bindRFIDAgain, instead of
        // being handled as a waybill.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(mailNo)) {
                return;
            }
            mEditTextCheckDialog.onEditText(mailNo);
            mEditTextCheckDialog.onEditTextResult(mailNo);
        } else {
            onHandleData(mailNo);
        }
    }

    private void onHandleData(String orderNo) {
        // Input is dropped when RepeatScanUtils reports a repeat or when a request is still
        // pending.
        if (RepeatScanUtils.isRepeatScan(orderNo) || !mIsCouldScan) {
            return;
        }
        // Older prompts are closed first so they do not cover the result of this scan.
        if (this.mRepeatDialog != null && this.mRepeatDialog.isShowing()) {
            this.mRepeatDialog.dismiss();
        }
        if (this.mCommonDialog != null && this.mCommonDialog.isShowing()) {
            this.mCommonDialog.dismiss();
        }
        // Scans are refused while either RFID dialog is open, with an error beep and a tip, so the
        // pending bind is not mixed with a new item.
        if ((this.mEditTextCheckDialog != null && this.mEditTextCheckDialog.isShowing())
                || (this.mTwoButtonCheckDialog != null && this.mTwoButtonCheckDialog.isShowing())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.cage_rfid_bind_dialog_tip);
            return;
        }
        // Clears the RFID requirement left from an earlier package before this scan is processed.
        mIsBindRFID = false;
        getPresenter().setCheckRFID(mIsBindRFID);
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(orderNo);
        if (isRepeatScan(waybillEntity.getWaybill())) {
            MediaPlayHelper.playRepeatVoice();
            // With this switch on, a repeat offers removal or re-binding; with it off, the user
            // only gets a repeat toast.
            if (CheckOpenUtils.getInstance().getEachUploadFvp25()) {
                // A repeat means the list holds the matched entry. The sub/mother flag is read
                // from that entry.
                TempCageContentDetailBean repeatBean = detailBeanList.get(0);
                for (TempCageContentDetailBean item : detailBeanList) {
                    if (TextUtils.equals(item.getWaybillNo(), waybillEntity.getWaybill())) {
                        repeatBean = item;
                        break;
                    }
                }
                // Example: a repeated package with flag 1 while the sub/mother bind switch is off
                // goes to showRepeatDialog; the same package with flag 0 and the cage RFID switch
                // above 0 goes to showPackageRepeatDialog.
                boolean isSubMain = repeatBean.getSubMomBagFlag() == 1;
                if (WayBillUtils.isPackageNo(waybillEntity.getWaybill()) &&
                        CheckOpenUtils.getInstance().getCageBindRFIDSwitch() > 0 &&
                        (!isSubMain || CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch())) {
                    showPackageRepeatDialog(repeatBean, waybillEntity);
                } else {
                    showRepeatDialog(waybillEntity);
                }
            } else {
                ToastUtil.showToast(getString(R.string.cage_build_repeat));
            }
            return;
        }
        // The destination lookup runs before classification; its callback continues in
        // processExpressObject with the same entity.
        if (!TextUtils.equals(mDestCode, infoBean.getCageDestCode())) {
            showProgress();
            getPresenter().onQueryHqCode(infoBean.getCageDestCode(), waybillEntity);
        } else {
            processExpressObject(waybillEntity);
        }
    }

    @Override
    public void onQueryHqCodeResult(String destCode, WaybillEntity entity) {
        cancelProgress();
        // Stores the returned code, so later scans skip the lookup as long as it equals the cage's
        // destination code.
        mDestCode = destCode;
        processExpressObject(entity);
    }

    /**
     * Builds the entry for one scanned number and starts the request that matches its type.
     * Packages first fetch bag info, which leads to getBuildBagInfoResult. Waybills first run the
     * receive inquiry against the cage. Numbers that are neither are rejected with an error voice.
     * The progress shown here stays up until a result method cancels it.
     */
    private void processExpressObject(WaybillEntity entity) {
        TempCageContentDetailBean bean = new TempCageContentDetailBean();
        bean.setWaybillNo(entity.getWaybill());
        bean.setContentType(15);
        if (WayBillUtils.isPackageNo(entity.getWaybill())) {
            //包裹扫描
            bean.setWaybillType(1);
            showProgress();
            getPresenter().getBuildBagInfo(entity.getWaybill(), bean);
        } else if (WayBillUtils.isWaybillNo(entity.getWaybill())) {
            //运单扫描
            bean.setWaybillType(2);
            showProgress();
            //收件询问
            getPresenter().onQueryRLSWanted(infoBean, bean, entity);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.ss_build_scan_error));
        }
    }

    /**
     * 是否重复扫描
     *
     * @param waybill
     * @return true 为重复扫描：false 反之
     */
    private boolean isRepeatScan(String waybill) {
        // Exact string match against the waybill number of each entry; an empty list is never a
        // repeat.
        if (detailBeanList.isEmpty()) {
            return false;
        }
        for (TempCageContentDetailBean bean : detailBeanList) {
            if (TextUtils.equals(bean.getWaybillNo(), waybill)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重复扫描弹窗
     *
     * @param entity
     */
    private void showRepeatDialog(final WaybillEntity entity) {
        // Only one repeat dialog is kept open at a time.
        if (this.mRepeatDialog != null && this.mRepeatDialog.isShowing()) {
            return;
        }
        String message;
        // The message names the kind of number, checked in the order bag, then package, then
        // waybill for anything else.
        if (WayBillUtils.isBagNo(entity.getWaybill())) {
            message = String.format(getString(R.string.cage_build_delete_daizi_hint), entity.getWaybill());
        } else if (WayBillUtils.isPackageNo(entity.getWaybill())) {
            message = String.format(getString(R.string.cage_build_delete_bag_hint), entity.getWaybill());
        } else {
            message = String.format(getString(R.string.cage_build_delete_waybill_hint), entity.getWaybill());
        }
        mRepeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnId, Dialog dialog) {
                // Button 1 confirms removal from the cage through the presenter; any other button
                // starts no request here.
                if (1 == btnId) {
                    showProgress();
                    getPresenter().deleteScanExpress(infoBean, entity);
                }
            }
        }, getString(R.string.build_shelf_tip_title), message, false);
    }

    @Override
    public void deleteScanExpressResult(WaybillEntity entity, BaseException e) {
        cancelProgress();
        if (e != null) {
            //删除运单失败
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        // Finds the first entry with the removed number; the counter to decrement is then chosen
        // by number type.
        int index = -1;
        for (int i = 0; i < detailBeanList.size(); i++) {
            if (TextUtils.equals(detailBeanList.get(i).getWaybillNo(), entity.getWaybill())) {
                index  = i;
                break;
            }
        }
        detailBeanList.remove(index);
        mBuildAdapter.replaceList(detailBeanList);
        // Once the last entry is removed the slide is disabled, so an empty cage cannot be
        // submitted.
        if (detailBeanList.isEmpty()) {
            unlockView.setSlidEnable(false);
        }
        String waybill = entity.getWaybill();
        if (WayBillUtils.isPackageNo(waybill)) {
            mPackageCount--;
        } else if (WayBillUtils.isBagNo(waybill)) {
            mBagCount--;
        } else {
            mWaybillCount--;
        }
        String tip = String.format(getString(R.string.pallet_cage_slide_tip), detailBeanList.size());
        unlockView.setSlidText(tip);
        // An empty list shows the title without counts and switches back to the empty layout, e.g.
        // deleting the only package leaves the tip at 0 and the header as just the title.
        String countString = getString(R.string.build_list_title);
        if (!detailBeanList.isEmpty()) {
            countString = getString(R.string.build_list_title) + "    " + String.format(getString(R.string.ss_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount));
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
            rlScanCode.setVisibility(View.GONE);
        }
        tvScanCount.setText(Html.fromHtml(countString));
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        // Back asks for confirmation; a new dialog is built only when none is showing, and button
        // 1 closes the screen.
        if (this.mCommonDialog == null || !this.mCommonDialog.isShowing()) {
            this.mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    if (btnId == 1) {
                        finish();
                    }
                }
            }, getString(R.string.build_cage_dialog_repeat_confirm));
        }
    }

    @Override
    public void getBuildBagInfoResult(String bagNo, BuildBagInfo info, final TempCageContentDetailBean bean, BaseException e) {
        // This error code stops the scan at once; any other error, or null info, skips the bag
        // checks and continues with mIsBindRFID as set at the start of the scan.
        if (e != null && TextUtils.equals("30309012", e.getErrCode())) {
            cancelProgress();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }
        if (info != null) {
            //袋号可集包判断
            if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(info, "CL")) {
                cancelProgress();
                MediaPlayHelper.playErrorVoice();
                return;
            }
            //是否开启了绑定RFID开关和是否绑定过RFID包裹
            RFIDBindPackageNoBean rfidBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(info, false);
            // A bag that already has an RFID is treated as needing no bind. Example: with the
            // switch at 1, an empty RFID gives mIsBindRFID true, while an existing RFID makes
            // rfidBean null and gives false.
            if (rfidBean != null && !TextUtils.isEmpty(rfidBean.getRfid())) {
                rfidBean = null;
            }
            mIsBindRFID = CheckOpenUtils.getInstance().getCageBindRFIDSwitch() > 0 && rfidBean != null && TextUtils.isEmpty(rfidBean.getRfid());
            getPresenter().setCheckRFID(mIsBindRFID);
            // For a sub/mother build, the main waybill is queried instead of the package, with the
            // physical bag kept on the entity and flag 1 on the bean; progress stays up for that
            // request. An empty main waybill falls through to bind or upload.
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(info)) {
                //主单母包
                final String mainWaybill = WayBillUtils.getMainWaybillRefactor(info.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(mainWaybill)) {
                    final WaybillEntity waybillEntity = new WaybillEntity();
                    waybillEntity.setWaybill(mainWaybill);
                    waybillEntity.setPhycalBagNo(bagNo);
                    bean.setSubMomBagFlag(1);
                    getPresenter().onQueryRLSWanted(infoBean, bean, waybillEntity);
                    return;
                }
            }
        }

        // The progress started in processExpressObject is still up on both paths, so no new scan
        // is taken meanwhile.
        if (mIsBindRFID) {
            showBindRFIDDialog(bean);
        } else {
            getPresenter().uploadScanExpress(infoBean, bean);
        }
    }

    @Override
    public void showCheckContentType(final TempCageContentDetailBean detailBean) {
        // Called when the content type check fails; button 1 uploads the entry anyway after
        // confirmation.
        if (this.mCommonDialog != null && this.mCommonDialog.isShowing()) {
            this.mCommonDialog.dismiss();
        }
        String message = getString(R.string.easy_cage_waybill_error);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                if (1 == viewId) {
                    showProgress();
                    getPresenter().uploadScanExpress(infoBean, detailBean);
                }
            }
        }, getString(R.string.warm_prompt), message);
    }

    @Override
    public void uploadScanExpressResult(TempCageContentDetailBean bean, BaseException e) {
        cancelProgress();
        // A failed upload adds nothing to the list or counters.
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        // New entries go to the front, so the newest scan is listed first. Example: with 2
        // waybills and 3 packages, a package upload shows 2 and 4.
        detailBeanList.add(0, bean);
        String waybill = bean.getWaybillNo();
        if (WayBillUtils.isPackageNo(waybill)) {
            mPackageCount++;
        } else if (WayBillUtils.isBagNo(waybill)) {
            mBagCount++;
        } else {
            mWaybillCount++;
        }
        mBuildAdapter.replaceList(detailBeanList);
        rlEmpty.setVisibility(View.GONE);
        rlScanCode.setVisibility(View.VISIBLE);
        unlockView.setSlidEnable(true);
        String tip = String.format(getString(R.string.pallet_cage_slide_tip), detailBeanList.size());
        unlockView.setSlidText(tip);
        String countString = getString(R.string.build_list_title) + "    " + String.format(getString(R.string.ss_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount));
        tvScanCount.setText(Html.fromHtml(countString));
    }

    @Override
    public void onUnlocked() {
        // Records a gather event for the submit, then asks the presenter to complete the cage.
        SfGatherUtils.getInstance().specialBuildCage("0", infoBean, getClass().getSimpleName());
        showProgress();
        getPresenter().completeCageBuild(infoBean);
    }

    @Override
    public void completeCageBuildResult(SubmitCageInfoResp bean, BaseException e) {
        cancelProgress();
        if (e != null) {
            // On failure the slider is reset so the user can slide again.
            unlockView.resetView();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }
        QueryContainerInfoResp containerInfoResp = SpecialShipmentUtils.cageInfoToContainerInfo(infoBean);
        containerInfoResp.setTotalNum(bean.getTotalNum());

        int waybillNum = 0;
        int bagNum = 0;
        // If the waybill number fails to parse, both counts stay 0; if only the bag number fails,
        // the waybill count is kept and the bag count is 0.
        try {
            waybillNum = Integer.parseInt(bean.getWaybillNum());
            bagNum = Integer.parseInt(bean.getBagNum());
        } catch (Exception e1) {
            Log.e("BuildUnitTag", TAG +  ", completeCageBuildResult, Integer.parseInt() fail, " + e1.toString());
        }
        containerInfoResp.setBagNum(bagNum);
        containerInfoResp.setWaybillNum(waybillNum);
        // Shared data is cleared before the summary and jump tag are stored for
        // SpecBuildSuccessActivity, and this screen then closes.
        SpecialShipmentUtils.clearData();
        SpecialShipmentUtils.setContainerInfoResp(containerInfoResp);
        SpecialShipmentUtils.setJumpTag(1);
        startActivity(new Intent(this, SpecBuildSuccessActivity.class));
        finish();
    }

    @Override
    public void showBindRFIDDialog(final TempCageContentDetailBean detailBean) {
        // Beeps and vibrates as an error so the user notices that an RFID bind is needed.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(detailBean);
    }

    private void showEditCheckDialog(final TempCageContentDetailBean detailBean) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }
        // Switch value 2 is the force-load mode; any other value uses the advanced-option layout,
        // which lets the package pass without an RFID.
        final boolean isForceLoad = CheckOpenUtils.getInstance().getCageBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isLeft, String rfid) {
                // Left button: in re-bind mode it only closes the dialog. Otherwise force mode
                // ends the progress without uploading, so the package is not added, and advanced
                // mode uploads the package without an RFID.
                if (isLeft) {
                    //绑定RFID界面  强制集包：开绑定RFID界面，点击放行弹框左边按钮 高级选项：开绑定RFID界面，点击放行弹框(左边)
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    if (isForceLoad) {
                        cancelProgress();
                    } else {
                        getPresenter().uploadScanExpress(infoBean, detailBean);
                    }
                } else {
                    // Right button: in re-bind mode it closes this dialog and the repeat-package
                    // dialog; otherwise advanced mode ends the progress, and both modes then close
                    // the dialog and clear the input field.
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    //绑定RFID界面 强制集包：开绑定RFID界面，点击确定弹框左边按钮（取消） 高级选项：开绑定RFID界面，点击确定弹框右边边按钮（取消）隐藏窗口
                    if (!isForceLoad) {
                        cancelProgress();
                    }
                }
                mEditTextCheckDialog.dismiss();
                edtCInput.setText("");
            }

            @Override
            public void onEditTextResult(String rfidNo) {
                bindRFIDAgain(rfidNo, detailBean);
            }
        });

        // Re-bind mode always enables the confirm button and labels its two buttons back and
        // cancel.
        if (mIsRepeatBindRFID) {
            //重新绑定RFID界面
            mEditTextCheckDialog.setTip(getString(R.string.cage_rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.cage_rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.build_shelf_add_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
            //初始绑定RFID界面
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);

            if (!isForceLoad) {
                //高级选项 绑定RFID界面
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.cage_rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.cage_rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            } else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.cage_rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            }
            mEditTextCheckDialog.setTip(getString(R.string.cage_rfid_bind_edit_tip));
        }
    }

    private void bindRFIDAgain(String rfid, TempCageContentDetailBean bean) {
        // An invalid RFID keeps the dialog open with an error tip and an empty field, so the user
        // can scan again.
        if (!WayBillUtils.isRFIDPocketNo(rfid)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            // A valid RFID closes the dialogs and binds the entry's waybill number as the bag
            // number.
            if (mIsRepeatBindRFID) {
                mTwoButtonCheckDialog.dismiss();
            }
            mEditTextCheckDialog.dismiss();
            RFIDBindPackageNoBean rfidBean = new RFIDBindPackageNoBean();
            rfidBean.setBagNo(bean.getWaybillNo());
            rfidBean.setRfid(rfid);
            showProgress();
            getPresenter().bindRFID(rfidBean, bean);
        }
    }

    @Override
    public void bindRFIDResult(BaseException e, TempCageContentDetailBean bean) {
        cancelProgress();
        // On any bind failure the re-bind mode ends and the entry is not uploaded; this error code
        // opens a notice dialog, and any other code shows a toast.
        if (e != null) {
            mIsRepeatBindRFID = false;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(e.getErrCode(), "30309048")) {
                showRepeatBindRFIDDialog();
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
            return;
        }
        // After a first bind the entry is uploaded. After a re-bind the entry is already in the
        // list, so only the flag is cleared.
        if (!mIsRepeatBindRFID) {
            showProgress();
            getPresenter().uploadScanExpress(infoBean, bean);
        } else {
            mIsRepeatBindRFID = false;
        }

    }

    private void showPackageRepeatDialog(final TempCageContentDetailBean contentDetailBean, final WaybillEntity waybillEntity) {
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        // Repeat-package prompt. Button 1 enters re-bind mode and opens the RFID dialog over this
        // one, which stays open until bindRFIDAgain or the RFID dialog's right button closes it.
        // Button 2 removes the package from the cage. Any other button just closes.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String message = String.format(getString(R.string.cage_rfid_bind_repeat_package), waybillEntity.getWaybill());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnId, Dialog dialog) {
                if (1 == btnId) {
                    //重新绑定RFID
                    mIsRepeatBindRFID = true;
                    showBindRFIDDialog(contentDetailBean);
                } else if (2 == btnId) {
                    //退回
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().deleteScanExpress(infoBean, waybillEntity);
                } else {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), message,
                getString(R.string.cage_rfid_bind_pre), getString(R.string.cage_rfid_bind_back_load), false);
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.cage_rfid_bind_delete));
    }

    private void showRepeatBindRFIDDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // Notice only; the click handler does nothing beyond the dialog's own closing.
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnId, Dialog dialog) {

            }
        }, getString(R.string.warm_prompt), getString(R.string.cage_rfid_bind_repeat_bind), true,
                getString(R.string.cage_build_i_know));
    }

    @Override
    public void showProgress() {
        // Blocks new scans in onHandleData until cancelProgress runs.
        mIsCouldScan = false;
        showLoadingDialog("");
    }

    @Override
    public void cancelProgress() {
        // Accepts scans again; every result method calls this before its own checks, except the
        // early returns that leave a follow-up request running.
        mIsCouldScan = true;
        hideLoadingDialog();
    }

    @Override
    public SpecialShipmentCageContract.Presenter createPresenter() {
        return new SpecialShipmentCagePresenter();
    }
}
