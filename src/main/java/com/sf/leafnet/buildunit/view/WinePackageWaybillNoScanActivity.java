/*
 * Runs the screen that loads waybills into a wine package that is already open. It receives the
 * package from the launching intent, lets the operator scan or type codes, and commits the package
 * through a slide control. Each code goes through handleData, which either binds an asset code
 * through the presenter or checks the destination fields and asks the presenter to parse the
 * waybill. The parse, add, delete, bind and commit results come back through the contract
 * callbacks. Those callbacks and the confirmation dialogs share mPackageInfo, mWaybillList,
 * bagType and tempTransferCode, so each add or commit request sends the destination, transfer code
 * and waybill list held at that moment.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.ShelfWaybillAdapter;
import com.sf.leafnet.buildunit.bean.QueryWinePackageResp;
import com.sf.leafnet.buildunit.bean.WinePackageDetail;
import com.sf.leafnet.buildunit.presenter.impl.WinePackageWaybillNoScanPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.WinePackageWaybillNoScanContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WinePackageWaybillNoScanActivity extends BaseScanActivity<WinePackageWaybillNoScanContract.View, WinePackageWaybillNoScanContract.Presenter> implements WinePackageWaybillNoScanContract.View, View.OnClickListener, SlideToUnlockView.CallBack {

    private TextView tvAssetCode;
    private TextView mTvPackageNo;
    private TextView mTvDestCityCode;
    private TextView mTvLimitType;
    private ListView mListView;

    private SFScannedEditText mEditText;
    private SlideToUnlockView mButtonLock;
    //目的地运转代码文案
    private TextView mTvTransferCodeText;
    /**
     * Waybill numbers shown in the list. They are seeded from the package in initData and replaced
     * by the server list after each add or delete. The list size drives the slide text, the back
     * confirmation and the maxCount check.
     */
    private final List<String> mWaybillList = new ArrayList<>();
    private ShelfWaybillAdapter mWaybillAdapter;
    /**
     * Duplicate-scan dialog, kept apart from commonDialog so handleData and showDeleteDialog can
     * check and dismiss each one on its own.
     */
    private TwoButtonDialog repeatDialog;
    /**
     * Shared by the back confirmation and the hint and confirm dialogs. The show methods return
     * early, and onBack falls through to super, while it is showing, so only one such prompt is up
     * at a time.
     */
    private TwoButtonDialog commonDialog;

    private BottomPopDialog mSelectLimitTypeDialog;
    /**
     * The package being built. handleData, the limit-type dialog and the result callbacks write
     * into it, and the presenter receives it on the bind, add, delete and commit calls.
     */
    private QueryWinePackageResp mPackageInfo;
    /**
     * Zero means no limit is enforced; it takes the server's value after a successful add.
     * Example: with 50 here and 50 waybills listed, handleData shows a too-many hint instead of
     * parsing.
     */
    private int maxCount = 0;
    private RelativeLayout rlDestTransit;
    /**
     * Mirrors the text of mTvTransferCodeText and is the value onParseWaybillResult compares
     * against the waybill's transit code; it stays empty until the package or an added waybill
     * supplies one.
     */
    private String tempTransferCode = "";//异地运转目的地
    //目的地类型 市区类包
    private static final int PACKAGE_DEST_TYPE_CITY = 0;
    //目的地类型 异地类包
    private static final int PACKAGE_DEST_TYPE_TRANSIT = 1;
    /**
     * Starts as the city type and switches to the transit type in initData when
     * StringUtil.isDigital rejects the package destination; gotoAddPackage picks its destination
     * rules from it.
     */
    private int bagType = PACKAGE_DEST_TYPE_CITY;


    /**
     * These getters and setters treat the TextViews as the source for package number, destination
     * and limit type, so handleData checks what is displayed rather than the fields of
     * mPackageInfo.
     */
    private String getPackageNo() {
        return mTvPackageNo.getText().toString();
    }

    private void setPackageNo(String packageNo) {
        mTvPackageNo.setText(packageNo);
    }

    private String getDestCityCode() {
        return mTvDestCityCode.getText().toString();
    }

    private void setDestCityCode(String destCityCode) {
        mTvDestCityCode.setText(destCityCode);
    }

    private String getLimitTypeCode() {
        return mTvLimitType.getText().toString();
    }

    private void setLimitTypeCode(String limitTypeCode) {
        mTvLimitType.setText(limitTypeCode);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_wine_package_waybillno_scan;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        // Set here and again in onResume, so the scene is set again each time the screen comes
        // back to the foreground.
        HeaderSupplementUtils.setInterceptScene("10300");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10300");
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        initData();
    }

    @Override
    protected boolean onBack() {
        // Leaves without asking when the confirmation is already up or nothing has been scanned;
        // otherwise it beeps and asks before discarding the screen.
        if ((commonDialog != null && commonDialog.isShowing()) || mWaybillList.isEmpty()) {
            return super.onBack();
        }

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                // Only id 1 finishes the screen; any other button leaves it open.
                if (id == 1) {
                    finish();
                }
            }
        }, getString(R.string.build_shelf_tip_title)
                , getString(R.string.wp_back_tip)
                , false, getString(R.string.build_shelf_sure)
                , getString(R.string.build_shelf_add_cancel));
        // Returning false instead of calling super keeps the screen open while the dialog waits
        // for an answer.
        return false;
    }

    @Override
    protected void discernSuccess(String code) {
        // Camera scans and custom-keyboard input (set up in initView) both go through handleData.
        handleData(code, "0");
    }

    @Override
    protected void discernFailure(int code) {

    }


    @Override
    public WinePackageWaybillNoScanContract.Presenter createPresenter() {
        return new WinePackageWaybillNoScanPresenter();
    }

    @Override
    public void onClick(View v) {

    }


    private void initView() {
        setBarTitle(getString(R.string.wp_title));
        tvAssetCode = findViewById(R.id.tv_asset_no_context);
        mTvPackageNo = findViewById(R.id.tv_package_no_context);
        mTvDestCityCode = findViewById(R.id.tvDestinationNumber);
        mTvLimitType = findViewById(R.id.tvLimitType);
        mListView = findViewById(R.id.ry_waybill_print_list);
        mEditText = findViewById(R.id.edt_waybill_input);
        mButtonLock = findViewById(R.id.unlockView);
        rlDestTransit = findViewById(R.id.transfer_view);
        mTvTransferCodeText = findViewById(R.id.tv_transfer_code_text);

        // Input confirmed on the custom keyboard follows exactly the same path as a camera scan.
        mEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String result) {
                handleData(result, "1");
            }
        });


        // onUnlocked runs when the slide completes and starts the commit.
        mButtonLock.setCallBack(this);
    }

    /**
     * The slide is the only way to commit. It stays disabled with no waybills; with waybills it
     * shows the count and is enabled only when checkAllOk passes. Example: 3 waybills with a blank
     * limit type show the count text but leave the slide disabled.
     */
    private void refreshUi() {
        if (mWaybillList == null || mWaybillList.isEmpty()) {
            this.mButtonLock.setSlidText(getString(R.string.build_shelf_slide_text));
            this.mButtonLock.setEnabled(false);
            this.mButtonLock.setSlidEnable(false);
        } else {
            String slideText = String.format(getString(R.string.build_shelf_slide_text_number), String.valueOf(mWaybillList.size()));
            this.mButtonLock.setSlidText(slideText);
            if (checkAllOk()) {
                this.mButtonLock.setEnabled(true);
                this.mButtonLock.setSlidEnable(true);
            } else {
                this.mButtonLock.setEnabled(false);
                this.mButtonLock.setSlidEnable(false);
            }
        }
    }

    /**
     * Hands the character check of the displayed destination to StringUtil.judgeLetterAndNumber;
     * handleData rejects waybill scans when it fails.
     */
    private boolean isInputDestCode() {
        if (StringUtil.judgeLetterAndNumber(getDestCityCode())) {
            return true;
        }
        return false;
    }

    /**
     * 目的地长度是否为 3-8 位
     */
    public boolean checkCityCode() {
        // Bounds are inclusive, so a 3-character code such as 755 passes, while 2 or 9 characters
        // fail.
        String destCode = getDestCityCode();
        if (StringUtil.isNotBlank(destCode) && destCode.length() >= 3
                && destCode.length() <= 8) {
            return true;
        }
        return false;
    }

    public boolean checkLimitType() {
        String limitTypeCode = getLimitTypeCode();
        if (StringUtil.isNotBlank(limitTypeCode)) {
            return true;
        }
        return false;
    }


    private void initData() {

        Intent intent = getIntent();
        // Without the extra, mPackageInfo stays null and the check below finishes the screen; with
        // the extra but a null value, the screen finishes at once.
        if (intent.hasExtra("key_package_info_extra")) {
            mPackageInfo = (QueryWinePackageResp) intent.getSerializableExtra("key_package_info_extra");
            if (mPackageInfo == null) {
                finish();
                return;
            }
            setPackageNo(mPackageInfo.getPackageNo());
            setDestCityCode(mPackageInfo.getDestCityCode());
            setLimitTypeCode(mPackageInfo.getLimitTypeCode());
            if (StringUtil.isNotBlank(mPackageInfo.getAssetCode()))
                tvAssetCode.setText(getFormatAssetId(mPackageInfo.getAssetCode()));

            // A destination that isDigital rejects marks a transit-type bag and hides the
            // transfer-code row; for this type gotoAddPackage compares only transit codes.
            if(!StringUtil.isDigital(mPackageInfo.getDestCityCode())) {
                //目的地非数字情况 目的地非市区类包
                bagType = PACKAGE_DEST_TYPE_TRANSIT;
                rlDestTransit.setVisibility(View.GONE);
            }

            // Seeds tempTransferCode from the package so the first scans are compared against an
            // existing transfer code.
            if(!TextUtils.isEmpty(mPackageInfo.getDestTransitCode())) {
                mTvTransferCodeText.setText(mPackageInfo.getDestTransitCode());
                tempTransferCode =  mPackageInfo.getDestTransitCode();
            }

            // A null list from the package becomes an empty list.
            mWaybillList.addAll(mPackageInfo.getWaybillNoList() == null ? new ArrayList<>() : mPackageInfo.getWaybillNoList());
            mWaybillAdapter = new ShelfWaybillAdapter(mContext);
            mListView.setAdapter(mWaybillAdapter);
            // Later changes mutate mWaybillList and call notifyDataSetChanged without calling
            // replaceList again.
            mWaybillAdapter.replaceList(mWaybillList);
        }
        if (mPackageInfo == null) {
            finish();
            return;
        }
        refreshUi();
    }

    private void handleData(String code, String mStyle) {
        Log.i(TAG, " discernSuccess : " + code);
        // Ignores input while isRequesting reports a request in progress, so one scan cannot start
        // a second presenter call before the first result arrives.
        if (isRequesting()) {
            return;
        }
        //防连扫检测
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        // A new scan closes any open prompt, so a stale confirmation cannot be answered after the
        // next code has been processed.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(code);
        // 主单号之外的条码直接过滤 进行提示
        if (!(WayBillUtils.isWaybillNo(waybillEntity.getWaybill()) ||
                WayBillUtils.isColdTray(waybillEntity.getWaybill()) || WayBillUtils.isHCBoxNo(waybillEntity.getWaybill())
                || WayBillUtils.isHCBoxNoStartWithFA(waybillEntity.getWaybill())
                || WayBillUtils.isWineBoxNo(waybillEntity.getWaybill())
        )) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.wine_build_scan_error));
            return;
        }

        //如果是扫描关联冷台车 那么走关联冷台车逻辑
        if (WayBillUtils.isColdTray(waybillEntity.getWaybill())
                || WayBillUtils.isHCBoxNo(waybillEntity.getWaybill())
                || WayBillUtils.isHCBoxNoStartWithFA(waybillEntity.getWaybill())
                || WayBillUtils.isWineBoxNo(waybillEntity.getWaybill())) {
            showLoadingTitle();
            ((WinePackageWaybillNoScanContract.Presenter) getPresenter()).bindAsset(mPackageInfo, waybillEntity.getWaybill());
            return;
        }

        // A waybill needs a valid destination first. Once it passes both checks, it is copied from
        // the TextView into mPackageInfo so checkAllOk and the presenter see it.
        if (!isInputDestCode()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.fw_print_package_filter_hint));
            return;
        }
        //非冷台车 扫描主单号才提交  请输入3-8位字母数字组合的目的地
        if (!checkCityCode()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.wp_pls_input_right_destcode));
            return;
        }
        mPackageInfo.setDestCityCode(getDestCityCode());
        if (!checkLimitType()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.sub_main_waybill_build_unit_choose));
            return;
        }

        // A waybill already in the list is not added again; the dialog offers to delete it from
        // the package instead.
        if (isInTheList(waybillEntity.getWaybill())) {
            showDeleteDialog(waybillEntity);
            return;
        }
        //判断数量上限
        if (maxCount != 0 && mWaybillList.size() >= maxCount) {
            showHintDialog(getString(R.string.build_with_too_many_waybills));
            return;
        }
        // Loading stays shown until onParseWaybillResult, or until onAddPackageResult when the
        // parse leads straight to addPackage.
        showLoadingTitle();
        ((WinePackageWaybillNoScanContract.Presenter) getPresenter())
                .parseWaybill(waybillEntity);
    }

    @Override
    public void bindAssetResult(String assetId, BaseException exception) {
        // On success the asset code is stored on mPackageInfo, so the next add or commit sends it,
        // and it is shown shortened; on failure only a sound and a toast follow.
        cancelLoadingTitle();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        //绑定当前资产号
        mPackageInfo.setAssetCode(assetId);
        tvAssetCode.setText(getFormatAssetId(assetId));
        MediaPlayHelper.playSuccessVoice();
    }

    /**
     * 单号格式化
     */
    private String getFormatAssetId(String assetCode) {
        // Codes shorter than 18 characters are shown whole; longer ones keep their first 6 and
        // last 9 characters around "...". Example: a 20-character code becomes 6 + 3 + 9 = 18
        // characters, and an 18-character code keeps its length but loses its middle 3 characters
        // to "...".
        if (TextUtils.isEmpty(assetCode)) {
            return "";
        }
        if (assetCode.length() < 18) {
            return assetCode;
        }
        return assetCode.substring(0, 6) + "..." + assetCode.substring(assetCode.length() - 9);
    }

    /**
     * 选择限制集合
     */
    private void showLimitTypeChooseDialog() {
        // Options come from a string-array resource. The chosen item is written to both the label
        // and mPackageInfo, because handleData checks the label and checkAllOk checks
        // mPackageInfo.
        String[] stringArray = getResources().getStringArray(R.array.build_unit_limit_type_list);
        List<String> mStrings = Arrays.asList(stringArray);
        mSelectLimitTypeDialog = new BottomPopDialog(this, mStrings, new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                DialogBottomPopBean dialogBottomPopBean = (DialogBottomPopBean) parent.getAdapter().getItem(position);
                setLimitTypeCode(dialogBottomPopBean.getDialogItem());
                mPackageInfo.setLimitTypeCode(dialogBottomPopBean.getDialogItem());
                postDismissDialog();
            }
        });
        mSelectLimitTypeDialog.setTitleText(getString(R.string.build_unit_limit_type_choose));
        mSelectLimitTypeDialog.show();
    }

    private void postDismissDialog() {
        // Dismissal is posted to the current thread's looper, so it runs after the item-click
        // callback has returned rather than from inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mSelectLimitTypeDialog != null && mSelectLimitTypeDialog.isShowing()) {
                    mSelectLimitTypeDialog.dismiss();
                }
            }
        });
    }


    /**
     * 判断是否存在于列表中
     */
    private boolean isInTheList(String waybillNo) {
        // Uses plain string equality through List.contains; an empty list short-circuits to false.
        if (!mWaybillList.isEmpty()) {
            return mWaybillList.contains(waybillNo);
        }
        return false;
    }

    //展示重复弹框
    private void showDeleteDialog(WaybillEntity waybillEntity) {
        // Skips when the duplicate prompt is already open, so repeated scans of the same number do
        // not stack dialogs.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        String dialogContent = String.format(getString(R.string.wp_waybill_repeat_hint), waybillEntity.getWaybill());
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                // Only id 1 sends deletePackage for this entity; loading stays shown until
                // onDeletePackageResult.
                if (id == 1) {
                    showLoadingTitle();
                    ((WinePackageWaybillNoScanContract.Presenter) getPresenter()).deletePackage(mPackageInfo, waybillEntity);
                }
            }
        }, getString(R.string.build_shelf_tip_title), dialogContent, false, getString(R.string.wp_delete), getString(R.string.build_shelf_add_cancel));

    }

    //展示提示弹框
    private void showHintDialog(String dialogContent) {
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                // A single-button notice: any click just dismisses it. The scan that raised it is
                // not submitted.
                commonDialog.dismiss();
            }
        }, getString(R.string.build_shelf_tip_title), dialogContent, true, getString(R.string.cage_build_i_know));
    }


    /**
     * 提示酒码单限量
     */
    private void showLimitDialog(WaybillEntity entity, String waybillTransit) {
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        String waybillTitle = entity.getWaybill();

        // A blank sort code is replaced by a placeholder string in the message.
        String sortCode = StringUtil.isNotBlank(entity.getSortCode()) ? entity.getSortCode() : getString(R.string.prebuild_empty_tips_with_line);
        String dialogContent = String.format(getString(R.string.wine_sort_limit_weak), waybillTitle, sortCode);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                commonDialog.dismiss();
                if (1 == id) {
                    //直接提交
                    if (TextUtils.isEmpty(mTvTransferCodeText.getText().toString()) && !TextUtils.isEmpty(waybillTransit) && bagType == PACKAGE_DEST_TYPE_CITY) {
                        //如果初始运转代码为空 且为市区类包，给予赋值初始的运转代码
                        mTvTransferCodeText.setText(waybillTransit);
                        mPackageInfo.setDestTransitCode(waybillTransit);
                        tempTransferCode = mTvTransferCodeText.getText().toString();
                    }
                    showLoadingTitle();
                    // 设置强装
                    entity.setForceLoad(true);
                    ((WinePackageWaybillNoScanContract.Presenter) getPresenter()).addPackage(mPackageInfo, entity);
                    return;
                }
            }
        }, dialogContent);
    }

    /**
     * 提示运转代码为空
     */
    private void showTransferCodeEmptyDialog(WaybillEntity entity) {
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        String waybillTitle = entity.getWaybill();
        // Confirming submits the waybill with force-load set; unlike showLimitDialog, no transfer
        // code is adopted here.
        String dialogContent = String.format(getString(R.string.wine_dest_transfer_code_empty_tip), waybillTitle);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                commonDialog.dismiss();
                if (1 == id) {
                    //直接提交
                    showLoadingTitle();
                    // 设置强装
                    entity.setForceLoad(true);
                    ((WinePackageWaybillNoScanContract.Presenter) getPresenter()).addPackage(mPackageInfo, entity);
                    return;
                }
            }
        }, dialogContent);
    }

    /**
     * 提示目的地不同
     */
    private void showDiffTipDialog(WaybillEntity entity, String hint) {
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                commonDialog.dismiss();
                if (1 == id) {
                    // Confirming re-runs gotoAddPackage with sameTransitCode true. That skips the
                    // destination comparison, and for a city bag it may adopt the waybill's
                    // transit code.
                    entity.setForceLoad(true);
                    gotoAddPackage(entity, true);
                }
            }
        }, hint);
    }

    /**
     * 提示运转代码目的地不同
     */
    private void showDiffTransitTipDialog(WaybillEntity entity, String hint) {
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                commonDialog.dismiss();
                if (1 == id) {
                    // Raised by gotoAddPackage when the check switch is 1. Confirming submits with
                    // force-load set, bypassing the destination comparison, and adopts no transfer
                    // code.
                    showLoadingTitle();
                    entity.setForceLoad(true);
                    ((WinePackageWaybillNoScanContract.Presenter) getPresenter()).addPackage(mPackageInfo, entity);
                }
            }
        }, hint);
    }

    private boolean checkAllOk() {
        // Reads mPackageInfo, not the labels; the package number, limit type and destination must
        // all be non-blank for the slide to be enabled.
        return StringUtil.isNotBlank(mPackageInfo.getPackageNo()) &&
                StringUtil.isNotBlank(mPackageInfo.getLimitTypeCode()) &&
                StringUtil.isNotBlank(mPackageInfo.getDestCityCode());

    }

    @Override
    public void onUnlocked() {
        // Sends the whole mPackageInfo; the outcome arrives in onCommitPackageResult.
        showLoadingTitle();
        ((WinePackageWaybillNoScanContract.Presenter) getPresenter()).commitPackage(mPackageInfo);
    }

    @Override
    public void onParseWaybillResult(RlsWaybillBean rlsWaybillBean, WaybillEntity entity, BaseException error) {
        // A parse result counts only when the entity, the bean and its number bean are all
        // present; otherwise loading is cleared and any error code and message are toasted.
        if (entity != null && rlsWaybillBean != null && rlsWaybillBean.getNumberBean() != null) {
            String cityCode = rlsWaybillBean.getNumberBean().getCityCode();
            String transitCode = rlsWaybillBean.getNumberBean().getTransitCode();
            // Both codes must be non-empty and equal; two empty codes do not count as the same.
            boolean sameTransitCode = (!TextUtils.isEmpty(tempTransferCode) && !TextUtils.isEmpty(transitCode)) && TextUtils.equals(tempTransferCode, transitCode);//运单运转代码与包运转代码相同

            if (bagType == PACKAGE_DEST_TYPE_CITY) {
                //市区包
                //判断 如果运转代码目的地 为空   再判断 运转码
                if (TextUtils.isEmpty(tempTransferCode) && mWaybillList.isEmpty()) {
                    if (TextUtils.isEmpty(transitCode)) {
                        cancelLoadingTitle();
                        showHintDialog(String.format(getString(R.string.wine_dest_transfer_code_empty), entity.getWaybill()));
                        return;
                    } else if (!TextUtils.equals(cityCode, mPackageInfo.getDestCityCode())) {
                        cancelLoadingTitle();
                        String waybillDestTransfer = transitCode + "/" + cityCode;
                        showHintDialog(String.format(getString(R.string.wp_dest_not_the_same), entity.getWaybill(), waybillDestTransfer));
                        return;
                    } else {
                        //运转代码不为空 且目的地相同
                        sameTransitCode = true;
                    }
                }
                gotoAddPackage(entity, sameTransitCode);
            } else if (bagType == PACKAGE_DEST_TYPE_TRANSIT) {
                //异地类包 目的地为 非数字的
                //判断运单目的地是否相同
                gotoAddPackage(entity, sameTransitCode);
            }
        } else {
            cancelLoadingTitle();
            if (error != null) {
                ToastUtil.showToast(error.getErrCode() + ":" + error.getErrMsg());
            }
        }
    }

    /**
     * 包检查
     *
     * @param sameTransitCode 运转代码目的地与包目的地相同
     */
    private void gotoAddPackage(WaybillEntity entity, boolean sameTransitCode) {
        // 目的地不一致
        String transitCode = entity.getTransitCode();
        // The hint is built from the entity's own transit and city codes, joined as transit/city.
        String cityCode = entity.getCityCode();
        String waybillDestTransfer = transitCode + "/" + cityCode;
        String hint = String.format(UiUtils.getString(R.string.wp_dest_diff), entity.getWaybill(), waybillDestTransfer);
        // On a mismatch, getWinePackageCheckSwitch decides the outcome: 2 blocks with a hint, 1
        // asks for confirmation and then submits with force-load, and any other value falls
        // through to a normal submit. Loading is cancelled only on the paths that stop for a
        // dialog.
        if (bagType == PACKAGE_DEST_TYPE_CITY) {
            //判断目的地类型 市区仅仅校验 运单目的地与包的目的地
            if (!sameTransitCode && !TextUtils.equals(cityCode, mPackageInfo.getDestCityCode())) {
                if (CheckOpenUtils.getInstance().getWinePackageCheckSwitch() == 2) {
                    cancelLoadingTitle();
                    showHintDialog(hint);
                    return;
                } else if (CheckOpenUtils.getInstance().getWinePackageCheckSwitch() == 1) {
                    cancelLoadingTitle();
                    showDiffTransitTipDialog(entity, hint + "，" + UiUtils.getString(R.string.wp_dest_diff_weak));
                    return;
                }
            } else if (TextUtils.isEmpty(mTvTransferCodeText.getText().toString()) && !TextUtils.isEmpty(transitCode)) {
                //如果初始运转代码为空，运单有运转代码 给予赋值初始的运转代码
                mTvTransferCodeText.setText(transitCode);
                mPackageInfo.setDestTransitCode(transitCode);
                tempTransferCode = mTvTransferCodeText.getText().toString();
            }
            ((WinePackageWaybillNoScanContract.Presenter) getPresenter()).addPackage(mPackageInfo, entity);
        } else if (bagType == PACKAGE_DEST_TYPE_TRANSIT) {
            //异地类包 根据配置检测运转代码是否相同
            if (!sameTransitCode) {
                if (CheckOpenUtils.getInstance().getWinePackageCheckSwitch() == 2) {
                    cancelLoadingTitle();
                    showHintDialog(hint);
                    return;
                }else if (CheckOpenUtils.getInstance().getWinePackageCheckSwitch() == 1) {
                    cancelLoadingTitle();
                    showDiffTransitTipDialog(entity, hint + "，" + UiUtils.getString(R.string.wp_dest_diff_weak));
                    return;
                }
            }
            ((WinePackageWaybillNoScanContract.Presenter) getPresenter()).addPackage(mPackageInfo, entity);
        }

    }

    @Override
    public void onAddPackageResult(WaybillEntity entityWaybill, WinePackageDetail winePackageDetail, BaseException error) {
        cancelLoadingTitle();
        if (entityWaybill != null && winePackageDetail != null) {
            // The server's limit takes effect from the next scan in handleData.
            maxCount = winePackageDetail.getMaxCount();
            if (winePackageDetail.getWaybillNoList() != null) {
                // The package's old list is cleared before the server list replaces it in both
                // mPackageInfo and the displayed list.
                if (mPackageInfo.getWaybillNoList() != null) {
                    mPackageInfo.getWaybillNoList().clear();
                }
                mPackageInfo.setWaybillNoList(winePackageDetail.getWaybillNoList());
                //刷新
                mWaybillList.clear();
                mWaybillList.addAll(winePackageDetail.getWaybillNoList());
            }

            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);

            // The scanned number is moved to index 0 so the newest scan shows at the top. Example:
            // server list [A, B, C] after adding C becomes [C, A, B].
            if (isInTheList(entityWaybill.getWaybill())) {
                mWaybillList.remove(entityWaybill.getWaybill());
                mWaybillList.add(0, entityWaybill.getWaybill());
            }
            mWaybillAdapter.notifyDataSetChanged();
            refreshUi();
        } else {
            // On failure only the message is toasted, and the list and slide are left unchanged.
            if (error != null) {
                ToastUtil.showToast(error.getErrMsg());
            }
        }
    }

    @Override
    public void onDeletePackageResult(WaybillEntity entityWaybill, WinePackageDetail winePackageDetail, BaseException error) {
        cancelLoadingTitle();
        // A null entity ends after loading is cancelled, with no sound or list change.
        if (entityWaybill != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            // A null detail plays the error sound right after the success sound and leaves the
            // list unchanged.
            if (winePackageDetail != null) {

                if (winePackageDetail.getWaybillNoList() != null) {
                    if (mPackageInfo.getWaybillNoList() != null) {
                        mPackageInfo.getWaybillNoList().clear();
                    }
                    mPackageInfo.setWaybillNoList(winePackageDetail.getWaybillNoList());
                    //刷新
                    mWaybillList.clear();
                    mWaybillList.addAll(winePackageDetail.getWaybillNoList());
                } else {
                    //刷新
                    if (mPackageInfo.getWaybillNoList() != null) {
                        mPackageInfo.getWaybillNoList().clear();
                    }
                    mPackageInfo.setWaybillNoList(null);
                    mWaybillList.clear();
                }
                mWaybillAdapter.notifyDataSetChanged();
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            }
            refreshUi();
        }
    }

    @Override
    public void onCommitPackageResult(QueryWinePackageResp queryWinePackageResp, BaseException error) {
        cancelLoadingTitle();
        // The slide is reset on both outcomes, so it can be used again after a failed commit.
        mButtonLock.resetView();
        if (queryWinePackageResp != null && error == null) {
            gotoComplete();
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(error.getErrCode() + "-" + error.getErrMsg());
        }
    }

    private void gotoComplete() {
        Intent intent = new Intent(this, WinePackagePrintDetailActivity.class);
        // Passes the package under the same extra key that initData reads, then finishes, so back
        // does not return to this scan screen.
        intent.putExtra("key_package_info_extra", mPackageInfo);
        startActivity(intent);
        this.finish();
    }
}
