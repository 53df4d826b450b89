/*
 * Drives the scan screen that loads items into a storage cage. Barcodes arrive from the scanner or
 * from the typed field, and both go through onHandleData. That method classifies each code as a
 * package, waybill or bag number and passes it to the presenter. The presenter's result callbacks
 * then update mEntityList, the three counters and the visible state. A destination must be chosen
 * before any scan is accepted. Sliding the unlock view submits the cage, and on success the screen
 * opens the completion screen. While a request is pending, mIsCouldScan is false, so new scans are
 * dropped.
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
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.CageBuildAdapter;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.StorageCageBuildBean;
import com.sf.leafnet.buildunit.bean.TempCageSubmitResp;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.StorageCageScanCodePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.StorageCageScanCodeContract;
import com.sf.leafnet.dbres.entity.StorageCageDestEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定资产扫描：进件扫描
 */

public class StorageCageScanCodeActivity extends BaseScanActivity<StorageCageScanCodeContract.View, StorageCageScanCodeContract.Presenter>
        implements StorageCageScanCodeContract.View, SlideToUnlockView.CallBack {

    private TextView tvCageID;//笼车ID
    private TextView tvCageNumber;//笼车编号
    private TextView tvDestination;//目的地

    private CageBuildAdapter mBuildAdapter;
    /**
     * The cage being built. It is either taken from CageBuildCache or created fresh, and the same
     * reference is handed to the presenter through setListBean whenever its destination changes.
     */
    private StorageCageBuildBean mBuildBean;

    /**
     * Scanned entries with the newest first, because uploads insert at index 0. This list is the
     * only source for the local repeat check and for deletion.
     */
    private List<WaybillEntity> mEntityList;

    private TwoButtonDialog mRepeatDialog;
    /**
     * Shared by the destination-mismatch dialog and the back-confirm dialog, so only the most
     * recently created one is tracked.
     */
    private TwoButtonDialog mCommonDialog;

    private RelativeLayout rlEmpty;
    private RelativeLayout rlScanCode;

    private TextView tvScanCount;

    /**
     * Cleared by showProgress and set again by cancelProgress.
     */
    private boolean mIsCouldScan = true; //能否扫描

    private SlideToUnlockView unlockView;

    /**
     * When true, a repeat scan only shows a toast and no delete dialog is offered.
     */
    private boolean mIsCompleteCage = false;//任务笼车是否已建箱

    /**
     * The three counters are shown together in tvScanCount and are adjusted by number type on each
     * upload or delete.
     */
    private int mWaybillCount = 0;//运单数统计
    private int mPackageCount = 0;//包裹数统计
    private int mBagCount = 0;//袋子数统计
    /**
     * Disabled while the list holds any entry, so the destination cannot change after items are
     * loaded.
     */
    private LinearLayout llDestChoose;


    @Override
    public StorageCageScanCodeContract.Presenter createPresenter() {
        return new StorageCageScanCodePresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        final EditText mEdtInput = findViewById(R.id.edtCInput);
        // The field offers a numeric keyboard, while the key listener below still decides which
        // characters are accepted.
        mEdtInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mEdtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = v.getText().toString().trim();
                // Accepts the IME next, done or send actions, or a hardware Enter key-down.
                // Returning true consumes the event even when the content is blank.
                boolean isEnter = (EditorInfo.IME_ACTION_NEXT == actionId ||
                        EditorInfo.IME_ACTION_DONE == actionId ||
                        EditorInfo.IME_ACTION_SEND == actionId) ||
                        ((event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && event.getAction() == KeyEvent.ACTION_DOWN);
                if (isEnter && StringUtil.isNotBlank(content)) {
                    onHandleData(content);
                }
                return true;
            }
        });
        // Each inserted chunk is replaced with its upper-case form before it reaches the text.
        mEdtInput.getText().setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Limits accepted characters to those in the char_letter_digit resource string.
        mEdtInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));

        tvCageID = findViewById(R.id.tvCageID);
        tvCageNumber = findViewById(R.id.tvCageNumber);
        // Hides the free-text destination editor so the destination can only come from the chooser
        // screen.
        findViewById(R.id.llDestEdit).setVisibility(View.GONE);
        llDestChoose = findViewById(R.id.llDestChoose);
        llDestChoose.setVisibility(View.VISIBLE);
        tvDestination = findViewById(R.id.tvDestination);
        llDestChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StorageCageScanCodeActivity.this, StorageCageSelectDestActivity.class);
                // Request code 3 is the one matched in onActivityResult.
                startActivityForResult(intent, 3);
            }
        });

        rlEmpty = findViewById(R.id.rlEmpty);
        rlScanCode = findViewById(R.id.rlScanCode);

        ListView lvWaybill = findViewById(R.id.lvWaybill);
        mBuildAdapter = new CageBuildAdapter(mContext);
        lvWaybill.setAdapter(mBuildAdapter);

        tvScanCount = findViewById(R.id.tvScanCount);

        unlockView = findViewById(R.id.unlockView);
        // Sliding stays off until at least one item is in the list.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);
        // Set here and again in onResume, so the scene is reapplied after returning from another
        // screen such as the destination chooser.
        HeaderSupplementUtils.setInterceptScene("10701");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10701");
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_cage_build_scan_code;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Only the presence of the extra is checked, not its value.
        if (getIntent().hasExtra("key_cage_build_add")) {
            setBarTitle(R.string.cage_build_add);
        } else {
            setBarTitle(R.string.storage_cage_title);
        }
        // A cached bean means a task cage opened from the list. Null means a new cage whose ID and
        // number come from the intent extras.
        mBuildBean = CageBuildCache.getCageBuildBean();
        mEntityList = new ArrayList<>();
        if (null == mBuildBean) {//新建笼车
            mBuildBean = new StorageCageBuildBean();
            mBuildBean.setOperateDeptCode(UserInfo.getOrgCode());
            //笼车ID
            mBuildBean.setCageAssetId(getIntent().getStringExtra("key_cage_id"));
            //笼车编号
            mBuildBean.setCageNo(getIntent().getStringExtra("key_cage_number"));
            // IDs longer than 18 characters are shown whole at the smaller x42 size. Shorter ones
            // are split by SplitNumberUtil with 3 and shown at x48.
            if (mBuildBean.getCageAssetId().length() > 18) {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x42));
                tvCageID.setText(mBuildBean.getCageAssetId());
            } else {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x48));
                tvCageID.setText(SplitNumberUtil.splitNumber(mBuildBean.getCageAssetId(), 3));
            }
            tvCageNumber.setText(SplitNumberUtil.splitNumber(mBuildBean.getCageNo(), 3));
        } else {//从列表打开任务笼车
            if (mBuildBean.getCageAssetId().length() > 18) {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x42));
                tvCageID.setText(mBuildBean.getCageAssetId());
            } else {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x48));
                tvCageID.setText(SplitNumberUtil.splitNumber(mBuildBean.getCageAssetId(), 3));
            }
            tvCageNumber.setText(SplitNumberUtil.splitNumber(mBuildBean.getCageNo(), 3));
            // Restored counts: the package counter takes the bean's bag number, and the bag
            // counter takes its pocket number.
            mWaybillCount = mBuildBean.getWaybillNum();
            mBagCount = mBuildBean.getPocketNum();
            mPackageCount = mBuildBean.getBagNum();
            initScanList();
            // A cage status of 1 marks a task cage that is already built.
            if (1 == mBuildBean.getCageStatus()) {//任务笼车已建箱
                mIsCompleteCage = true;
            }
            // With a destination already set, its stowage is fetched. showProgress also blocks
            // scanning until a result arrives.
            if (!TextUtils.isEmpty(mBuildBean.getCageDestCode())) {
                showProgress();
                getPresenter().getStowageByCageDest(mBuildBean.getCageDestCode());
            }
        }
        tvDestination.setText(mBuildBean.getCageDestCode());
        getPresenter().setListBean(mBuildBean);
        // Only a restored task cage can have entries here. In that case the list is shown, the
        // slider is enabled and the destination is locked.
        if (!mEntityList.isEmpty()) {
            mBuildAdapter.replaceList(mEntityList);
            llDestChoose.setEnabled(false);
            rlEmpty.setVisibility(View.GONE);
            rlScanCode.setVisibility(View.VISIBLE);
            unlockView.setSlidEnable(true);
            // The format arguments are in the order waybill, package, bag, and the result is
            // rendered as HTML.
            tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.cage_build_count),
                    String.valueOf(mWaybillCount), String.valueOf(mPackageCount), String.valueOf(mBagCount))));
        }
    }

    /**
     * Rebuilds entries with only the waybill number set. The type of each entry is derived later
     * from the number itself.
     */
    private void initScanList() {
        if (null != mBuildBean.getWaybillNoList() && !mBuildBean.getWaybillNoList().isEmpty()) {
            for (String number : mBuildBean.getWaybillNoList()) {
                WaybillEntity waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(number);
                mEntityList.add(waybillEntity);
            }
        }
    }

    @Override
    public void getStowageByCageDestFail() {
        MediaPlayHelper.playErrorVoice();
        ToastUtil.showToast(getString(R.string.storage_cage_stowage_fail));
    }

    @Override
    protected void discernSuccess(String Barcode) {
        onHandleData(Barcode);
    }

    /**
     * Decode failures are ignored.
     */
    @Override
    protected void discernFailure(int Code) {

    }

    private void onHandleData(String Barcode) {
        // Throttled repeats and scans arriving while busy are dropped silently, with no sound or
        // toast.
        if (RepeatScanUtils.isRepeatScan(Barcode) || !mIsCouldScan) return;
        // Open dialogs are dismissed so a fresh scan replaces any pending prompt.
        if (null != mRepeatDialog && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        if (TextUtils.isEmpty(mBuildBean.getCageDestCode())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_choose_hint));
            return;
        }
        // Copies the shown destination into the bean and presenter before the item is processed.
        checkDestCode();
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(Barcode);
        // A code already in the list counts as a repeat. For an unfinished cage this offers
        // deletion; for a built cage it only shows a toast.
        if (isRepeatScan(waybillEntity.getWaybill())) {//重复扫描
            MediaPlayHelper.playRepeatVoice();
            if (!mIsCompleteCage) {
                showRepeatDialog(waybillEntity);
            } else {
                ToastUtil.showToast(getString(R.string.cage_build_repeat));
            }
        } else {//未重复扫描
            processExpressObject(waybillEntity);
        }
    }

    /**
     * Package numbers first fetch build-bag info, waybill numbers go through the presenter query,
     * and bag numbers upload directly. Because isPackageNo is checked first, a code matching
     * several tests takes the package path.
     */
    private void processExpressObject(WaybillEntity waybillEntity) {
        if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            showProgress();
            getPresenter().getBuildBagInfo(waybillEntity.getWaybill());
        } else if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
            showProgress();
            getPresenter().onQueryRLSWanted(waybillEntity);
        } else if (WayBillUtils.isBagNo(waybillEntity.getWaybill())) {
            showProgress();
            getPresenter().uploadScanExpress(mBuildBean, waybillEntity);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_scan_error));
        }
    }

    /**
     * Compares exact strings with the null-tolerant TextUtils.equals, one entry at a time.
     */
    private boolean isRepeatScan(String code) {
        if (mEntityList.isEmpty()) return false;

        for (WaybillEntity waybillEntity : mEntityList) {
            if (TextUtils.equals(waybillEntity.getWaybill(), code)) return true;
        }
        return false;
    }

    /**
     * Here the bag test comes before the package test. For example, a bag number scanned twice
     * gets the cage_build_delete_daizi_hint text with that number filled in.
     */
    private void showRepeatDialog(final WaybillEntity waybillEntity) {
        if (null != mRepeatDialog && mRepeatDialog.isShowing()) return;
        final String message;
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
                // Button 1 confirms. The entity is then deleted through the presenter, and the
                // outcome arrives in deleteScanExpressResult.
                if (1 == viewId) {
                    showProgress();
                    getPresenter().deleteScanExpress(waybillEntity);
                }
            }
        }, getString(R.string.build_shelf_tip_title), message, false);

    }

    @Override
    public void deleteScanExpressResult(WaybillEntity waybillEntity, BaseException error) {
        cancelProgress();
        if (null != error) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            // Removes only the first entry with a matching number.
            int deleteRow = -1;
            for (int i = 0; i < mEntityList.size(); i++) {
                if (TextUtils.equals(mEntityList.get(i).getWaybill(), waybillEntity.getWaybill())) {
                    deleteRow = i;
                    break;
                }
            }
            mEntityList.remove(deleteRow);
            mBuildAdapter.replaceList(mEntityList);

            // Once the list is empty, submission is blocked and the destination can be chosen
            // again.
            if (mEntityList.isEmpty()) {
                unlockView.setSlidEnable(false);
                llDestChoose.setEnabled(true);
            }
            //删除成功后统计数减1
            String waybillNo = waybillEntity.getWaybill();
            // Uses the same package, bag, else waybill order as the upload path, so each increment
            // and decrement hits the same counter.
            if (WayBillUtils.isPackageNo(waybillNo)) {
                mPackageCount--;
            } else if (WayBillUtils.isBagNo(waybillNo)) {
                mBagCount--;
            } else {
                mWaybillCount--;
            }
            tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.cage_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount), String.valueOf(mBagCount))));
        }
    }

    /**
     * Reads the destination from the TextView, not the bean. It returns false only when the
     * destination equals the operator's own org code, and in that case the bean is left unchanged.
     */
    private boolean checkDestCode() {
        String CageDestCode = tvDestination.getText().toString();
        if (TextUtils.equals(CageDestCode, UserInfo.getOrgCode())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_unit_destination_not_same));
            return false;
        } else {
            mBuildBean.setCageDestCode(CageDestCode);
            getPresenter().setListBean(mBuildBean);
            return true;
        }
    }

    /**
     * Shown when an item's flow does not match the cage. The dialog's listener does nothing, so it
     * only informs the user.
     */
    @Override
    public void showDestCheckDialog(StorageCageBuildBean buildBean, final WaybillEntity ErrWaybillEntity) {
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        cancelProgress();
        // The sort code is used if present, otherwise the limit type code, otherwise the
        // storage_cage_empty text.
        String sortCode = getString(R.string.storage_cage_empty);
        if (!TextUtils.isEmpty(ErrWaybillEntity.getSortCode())) {
            sortCode = ErrWaybillEntity.getSortCode();
        } else if (!TextUtils.isEmpty(ErrWaybillEntity.getLimitTypeCode())) {
            sortCode = ErrWaybillEntity.getLimitTypeCode();
        }
        String waybillDest = getWaybillDestTip(ErrWaybillEntity);
        String message = String.format(getString(R.string.storage_cage_title_error_flow), sortCode, waybillDest);
        mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
            }
        }, message, true);
    }

    /**
     * Joins the non-empty dept, transit and city codes with "/". For example, dept "A1", an empty
     * transit code and city "C3" give "A1/C3". If all three are empty, the result is the
     * storage_cage_empty text.
     */
    private String getWaybillDestTip(WaybillEntity ErrWaybillEntity) {
        String waybillDestTip = getString(R.string.storage_cage_empty);

        StringBuilder stringBuilder = null;
        if (!TextUtils.isEmpty(ErrWaybillEntity.getDeptCode())) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(ErrWaybillEntity.getDeptCode());
        }
        if (!TextUtils.isEmpty(ErrWaybillEntity.getTransitCode())) {
            if (null == stringBuilder) {
                stringBuilder = new StringBuilder();
            } else {
                stringBuilder.append("/");
            }
            stringBuilder.append(ErrWaybillEntity.getTransitCode());
        }
        if (!TextUtils.isEmpty(ErrWaybillEntity.getCityCode())) {
            if (null == stringBuilder) {
                stringBuilder = new StringBuilder();
            } else {
                stringBuilder.append("/");
            }
            stringBuilder.append(ErrWaybillEntity.getCityCode());
        }
        if (null != stringBuilder) {
            waybillDestTip = stringBuilder.toString();
        }
        return waybillDestTip;
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        // A new dialog is only built when none is showing. Button 1 finishes the screen.
        if (null == mCommonDialog || !mCommonDialog.isShowing()) {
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
    public void getBuildBagInfoResult(String packageNumber, BuildBagInfo bagInfo, BaseException error) {
        /**
         * 1、错误码30309012直接提示，其他获取建箱信息异常按封包上传
         * 2、不能作为笼车的封包，直接提示错误
         * 3、复合封包获取主单号再上传
         */
        if (null != error && TextUtils.equals("30309012", error.getErrCode())) {
            // Only this error code stops processing here. Any other error falls through to the
            // checks below.
            cancelProgress();
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }
        WaybillEntity waybillEntity = new WaybillEntity();
        if (null != bagInfo) {
            // A bag that fails the "CL" load check is rejected. Progress is cancelled so scanning
            // resumes.
            if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(bagInfo, "CL")) {
                cancelProgress();
                MediaPlayHelper.playErrorVoice();
                return;
            }
            // For a composite bag, its main waybill number is queried instead, and the physical
            // bag number is kept on the entity.
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(bagInfo)) {
                String mainNumber = WayBillUtils.getMainWaybillRefactor(bagInfo.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(mainNumber)) {
                    waybillEntity.setWaybill(mainNumber);
                    waybillEntity.setPhycalBagNo(packageNumber);
                    getPresenter().onQueryRLSWanted(waybillEntity);
                    return;
                }
            }
        }
        // The fallback path uploads the scanned package number itself. Loading stays shown until
        // uploadScanExpressResult cancels it.
        waybillEntity.setWaybill(packageNumber);
        getPresenter().uploadScanExpress(mBuildBean, waybillEntity);
    }

    @Override
    public void uploadScanExpressResult(WaybillEntity waybillEntity, BaseException error) {
        cancelProgress();
        if (null != error) {
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            MediaPlayHelper.playErrorVoice();
        } else {
            MediaPlayHelper.playSuccessVoice();
            // Inserting at the front keeps the newest scan at the top of the list.
            mEntityList.add(0, waybillEntity);
            //建箱成功后统计数增1
            String waybillNo = waybillEntity.getWaybill();

            if (WayBillUtils.isPackageNo(waybillNo)) {
                mPackageCount++;
            } else if (WayBillUtils.isBagNo(waybillNo)) {
                mBagCount++;
            } else {
                mWaybillCount++;
            }
            mBuildAdapter.replaceList(mEntityList);
            // The first success switches from the empty view to the list, enables the slider and
            // locks the destination.
            rlEmpty.setVisibility(View.GONE);
            rlScanCode.setVisibility(View.VISIBLE);
            unlockView.setSlidEnable(true);
            llDestChoose.setEnabled(false);
            tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.cage_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount), String.valueOf(mBagCount))));
        }
    }

    @Override
    public void onUnlocked() {
        // Checks the destination as shown on screen. resetView returns the slider so it can be
        // slid again after a rejection.
        String CageDestCode = tvDestination.getText().toString();
        if (TextUtils.isEmpty(CageDestCode)) {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_destination_empty));
            return;
        }
        // Rejects the operator's own org as the destination before submitting.
        if (!checkDestCode()) {
            unlockView.resetView();
            return;
        }
        showProgress();
        getPresenter().completeCageBuild(mBuildBean);
    }

    @Override
    public void completeCageBuildResult(TempCageSubmitResp cageSubmitResp, BaseException error) {
        cancelProgress();
        if (null != error) {
            // The slider is reset on failure so the user can retry.
            unlockView.resetView();
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            MediaPlayHelper.playErrorVoice();
        } else {
            // Builds the summary for the completion screen from the bean and from the server's
            // counts, turned into strings.
            CageListBean cageListBean = new CageListBean();
            cageListBean.setCageID(mBuildBean.getCageAssetId());
            cageListBean.setCageNo(mBuildBean.getCageNo());
            cageListBean.setDestOrgCode(mBuildBean.getCageDestCode());
            cageListBean.setOpOrgCode(mBuildBean.getOperateDeptCode());
            cageListBean.setNum(String.valueOf(cageSubmitResp.getTotalNum()));
            cageListBean.setBagNum(String.valueOf(cageSubmitResp.getBagNum()));
            cageListBean.setWaybillNum(String.valueOf(cageSubmitResp.getWaybillNum()));
            cageListBean.setPocketNum(String.valueOf(cageSubmitResp.getPocketNum()));
            // The cache is cleared before the summary is stored, so the new summary survives.
            CageBuildCache.clearData();
            CageBuildCache.setListBean(cageListBean);
            startActivity(new Intent(this, CageBuildCompleteActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // The result comes back under request code 3 with RESULT_OK.
            StorageCageDestEntity destEntity = (StorageCageDestEntity) data.getSerializableExtra("key_cage_build_dest");
            tvDestination.setText(destEntity.getCageDestCode());
            mBuildBean.setCageDestCode(destEntity.getCageDestCode());
            // Wraps the limit type and waybill destination in commas. For example, limit "L1" and
            // destination "D2" give ",L1,D2,".
            String stowage = "," + destEntity.getLimitTypeCode() + "," + destEntity.getWaybillDestCode() + ",";
            getPresenter().setStowage(stowage);
        }
    }

    @Override
    public void finish() {
        // Also closes CageBuildAddActivity so both screens leave together.
        super.finish();
        ActivityManager.getInstance().finishActivity(CageBuildAddActivity.class);
    }

    @Override
    public void showProgress() {
        // Blocks onHandleData until cancelProgress runs.
        mIsCouldScan = false;
        super.showLoadingTitle("");
    }

    @Override
    public void cancelProgress() {
        mIsCouldScan = true;
        super.cancelLoadingTitle();
    }
}
