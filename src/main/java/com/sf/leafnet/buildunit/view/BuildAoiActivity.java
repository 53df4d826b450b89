/*
 * Runs the screen for building a package of waybills for one destination collector code. Scans
 * arrive from the scanner through discernSuccess or from the custom keyboard, and handlerData
 * routes each one. While isFirstScan is true, a scan loads a bag. After that, waybills are checked
 * through a chain of presenter calls that ends in onWayBillUpdate, and their results are added to
 * the front of mWaybillInfos. The destination code comes from the code field, from a
 * collector-code or store-code scan, or from the first waybill scanned. Sliding the unlock view
 * builds the bag, first fetching and binding a bag number if the screen has none. The package
 * bean, the bag number, the list and the flags set by these callbacks are state that all these
 * steps share.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.AoiBuildBagInfo;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterchangeGatherUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.AddWaybillAdapter;
import com.sf.leafnet.buildunit.bean.AddAoiBuildBagBean;
import com.sf.leafnet.buildunit.bean.BuildAoiBagBean;
import com.sf.leafnet.buildunit.bean.GetAoiCollectorCode;
import com.sf.leafnet.buildunit.bean.PackageListBean;
import com.sf.leafnet.buildunit.bean.WaybillInfo;
import com.sf.leafnet.buildunit.constants.BuildUnitCache;
import com.sf.leafnet.buildunit.presenter.impl.BuildAoiPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildAoiContact;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View of BuildAoiContact: it starts work through getPresenter() and receives the
 * results through the overridden callbacks below.
 */
public class BuildAoiActivity extends BaseScanActivity<BuildAoiContact.View, BuildAoiContact.Presenter> implements BuildAoiContact.View {

    /**
     * Request code for the BuildUnitActivity package scan. Request code 6 is used separately for
     * the CommonDialogActivity son/mother dialog, and onActivityResult tells the two apart.
     */
    private static final int REQUEST_CODE_SCAN_PACKAGE = 0;
    private static final String TAG = "BuildAoiActivity";
    private SFScannedEditText mEdtCInputUnit;
    private Button mEdtCInputUnitConfirmBtn;
    private RecyclerView mRyWaybill;
    private EditText mEdtEmpCode;

    private ImageView mIvDestinationInput;
    private TextView mTvPackageNo;
    private TextView mTvAoiName;
    private TextView mTvWaybill;

    private SlideToUnlockView mUnlockView;

    /**
     * Waybills shown by the adapter. New entries go in at index 0, and the updateWaybillList
     * overloads set the scan flag on the newest entry.
     */
    private List<WaybillInfo> mWaybillInfos;
    private AddWaybillAdapter mAddWaybillAdapter;
    /**
     * Current bag number. When it is blank, refreshSlideAndPackage shows the confirm button and
     * the slider builds by fetching a number first.
     */
    private String mNewPackageNo;
    /**
     * Stays true until a bag is accepted. While it is true, handlerData sends scans to
     * getAoiPackageList instead of treating them as waybills.
     */
    private boolean isFirstScan = true;
    private RelativeLayout mImageLayout;
    private TwoButtonDialog mCommonDialog;
    private TwoButtonDialog mBuildBagDialog;
    private TwoButtonDialog mRepeatDialog;
    /**
     * Set once updateEmpCode locks a destination code. After that, tapping the destination icon no
     * longer moves focus to the code field.
     */
    private boolean isSurePackageNo = false;
    private RelativeLayout mRlUnit, mRlName;
    private PackageListBean mPackageListBean;
    /**
     * True while a waybill scan is being used to find the destination code. In that state
     * addPackage resolves the code and holds the waybill, and every failure path clears the flag.
     */
    private boolean mAddFirstWaybill = false;
    /**
     * Must be true before refreshSlideAndPackage enables the slider outside AOI build mode.
     */
    private boolean isSureEmpNo = false;
    private String mBagId;
    /**
     * Waybill held while its destination code is resolved. It is added through checkSonMather once
     * the code is accepted, and then set back to null.
     */
    private RlsWaybillBean mCurrentWaybillEntity;
    /**
     * Collector code that isNeedDestCode compares with each waybill's code to decide whether to
     * ask for confirmation.
     */
    private String mainCollector;
    /**
     * Set through setDeliveryInterceptDialogShowed. While it is true, addPackage skips the
     * code-mismatch dialog and adds the waybill directly.
     */
    private boolean isDeliveryInterceptdialogShowed;
    /**
     * Turned on by the "key_get_build_bag_with_waybill" extra. It hides the name and the confirm
     * button and makes the slider depend only on the waybill count.
     */
    private boolean isAoiBuild = false;
    private TwoButtonDialog mChangePackageDialog;

    @Override
    public BuildAoiContact.Presenter createPresenter() {
        return new BuildAoiPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_build_aoi;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mEdtCInputUnit = findViewById(R.id.edtCInputUnit);
        mTvPackageNo = findViewById(R.id.tv_package_no);
        mRlUnit = findViewById(R.id.rl_unit);
        mEdtEmpCode = findViewById(R.id.edt_emp_code);
        mIvDestinationInput = findViewById(R.id.iv_destination_input);
        mTvAoiName = findViewById(R.id.tv_aoi_name);
        mRlName = findViewById(R.id.rl_name);
        mTvWaybill = findViewById(R.id.tv_waybill);
        mUnlockView = findViewById(R.id.unlockView);
        mRyWaybill = findViewById(R.id.ry_waybill);
        mImageLayout = findViewById(R.id.image_layout);
        mEdtCInputUnitConfirmBtn = mEdtCInputUnit.getConfirmBtn();
        // The switch decides whether the hint also mentions store codes. The keyboard callback and
        // handlerData check the same switch before they accept a store code.
        if (CheckOpenUtils.getInstance().getAcecModelThreeSwitch()) {
            mEdtEmpCode.setHint(getString(R.string.build_aoi_emp_code_hint_ex));
        } else {
            mEdtEmpCode.setHint(getString(R.string.build_aoi_emp_code_hint));
        }
        HeaderSupplementUtils.setInterceptScene("10601");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sets the scene from onPrepareView again, so it is in effect each time the screen comes
        // back to the foreground, not only when it is created.
        HeaderSupplementUtils.setInterceptScene("10601");
    }
    private void initEmpCode() {
        // 最大输出15个字符
        mEdtEmpCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        CustomKeyboardManager customKeyboardManager = new CustomKeyboardManager(this);
        // Keyboard entry has three outcomes. An employee code is looked up through the presenter,
        // and the answer comes back in queryEmpCodeResult. A store code, when the switch is on, is
        // accepted here as the destination. Anything else gets an error sound and a toast.
        customKeyboardManager.attachToSFKeyboard(mEdtEmpCode, new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String data) {
                if(StringUtil.isEmpCode(data)){
                    getPresenter().queryEmpCode(StringUtil.normEmpCode(data));
                }else if (CheckOpenUtils.getInstance().getAcecModelThreeSwitch()
                        && WayBillUtils.checkCStoresCode(data)) {
                    // Mirrors queryEmpCodeResult: once the store code is locked, a waybill held
                    // from the first-waybill path is added now.
                    mainCollector = data;
                    updateEmpCode(data, getString(R.string.build_aoi_c_stores));
                    // A null list does not add entries. It only refreshes the package number
                    // display, the adapter, the button and the slider.
                    updateWaybillList(null);
                    if (mAddFirstWaybill && mCurrentWaybillEntity != null) {
                        checkSonMather(mCurrentWaybillEntity);
                        onSetFirstScanWaybill(false);
                        mCurrentWaybillEntity = null;
                    }
                }else{
                    MediaPlayHelper.playErrorVoice();
                    if (CheckOpenUtils.getInstance().getAcecModelThreeSwitch()) {
                        ToastUtil.showToast(getString(R.string.build_aoi_edit_error_ex));
                    } else {
                        ToastUtil.showToast(getString(R.string.build_aoi_edit_error));
                    }
                }
            }
        });
    }

    @Override
    protected void onRequestData() {
        // initIntentData runs last because it can call handlerData or onQueryPackageListResult,
        // and those need the list, the adapter and the listeners created above.
        super.onRequestData();
        initEmpCode();
        initData();
        mWaybillInfos = new ArrayList<>();
        // updateList notifies this adapter after each change to mWaybillInfos, so the list must
        // not be replaced after this point.
        mAddWaybillAdapter = new AddWaybillAdapter(this, mWaybillInfos, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRyWaybill.setAdapter(mAddWaybillAdapter);
        mRyWaybill.setLayoutManager(linearLayoutManager);
        // Keyboard input in the scan field takes the same path as a hardware scan.
        mEdtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String data) {
                handlerData(data);
            }
        });
        initUnlockView();
        initClick();
        initIntentData();
    }

    private void initIntentData() {
        // There are two ways to start this screen. With this extra set, the screen runs in AOI
        // build mode: the destination counts as confirmed, the name row is hidden, and the number
        // is handled as if it had been scanned.
        String build_bag_no = getIntent().getStringExtra("key_get_build_bag_with_waybill");
        if (StringUtil.isNotBlank(build_bag_no)) {
            isSureEmpNo = true;
            isAoiBuild = true;
            mRlName.setVisibility(View.GONE);
            handlerData(build_bag_no);
            return;
        }
        mPackageListBean = (PackageListBean) getIntent().getSerializableExtra("KEY_HAS_PACKAGE_DATA");
        // Without "KEY_HAS_REAL_PACKAGE", the destination counts as confirmed from the start. With
        // it set to true, a code must be entered or scanned first.
        isSureEmpNo = !getIntent().getBooleanExtra("KEY_HAS_REAL_PACKAGE", false);
        mBagId = getIntent().getStringExtra("KEY_BAG_ID");
        if (mPackageListBean != null) {
            mPackageListBean.setDestDeptCode(mPackageListBean.getRealCollectorCode());
            // isFirstScan becomes false only if the bag passes validation. A rejected bag leaves
            // the screen waiting for a package or waybill scan.
            isFirstScan = !onQueryPackageListResult(mPackageListBean, null);
        }
    }

    private void initData() {
        setBarTitle(getString(R.string.build_aoi_package));
        mEdtCInputUnitConfirmBtn.setText(getString(R.string.activity_scan_package));
        // The hint and the illustration follow isFirstScan: package scanning first, waybill
        // scanning afterwards.
        if (isFirstScan) {
            mEdtCInputUnit.getEditText().setHint(R.string.build_aoi_scan_package);
            mImageLayout.setVisibility(View.VISIBLE);
        } else {
            mImageLayout.setVisibility(View.GONE);
            isFirstScan = false;
            mEdtCInputUnit.getEditText().setHint(R.string.build_aoi_scan_waybill);
        }
    }

    private void initClick() {
        mEdtCInputUnitConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number scanned in BuildUnitActivity comes back as "key_unit" and is applied
                // in onActivityResult under REQUEST_CODE_SCAN_PACKAGE.
                Intent intent = new Intent(mContext, BuildUnitActivity.class);
                intent.putExtra(BuildUnitActivity.packageOrigin, "1");
                intent.putExtra("KEY_BAG_ID", mBagId);
                startActivityForResult(intent, REQUEST_CODE_SCAN_PACKAGE);
            }
        });
        mIvDestinationInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a destination that is not yet locked can be edited. Once updateEmpCode has
                // run with a code, the tap does nothing.
                if (!isSurePackageNo) {
                    mEdtEmpCode.setFocusable(true);
                    mEdtEmpCode.setFocusableInTouchMode(true);
                    mEdtEmpCode.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }

    private void initUnlockView() {
        mUnlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // The destination is read from the field when the slide ends. An empty field
                // resets the slider and builds nothing.
                String dest = mEdtEmpCode.getText().toString().trim();
                // bagNo is captured now, so the dialog acts on the bag number as it was when the
                // slide ended, even if mNewPackageNo changes before the user confirms.
                String bagNo = mNewPackageNo;
                if (TextUtils.isEmpty(dest)) {
                    ToastUtil.showToast(R.string.build_unit_activity_package_not_isnull_please_confirm_destination);
                    mUnlockView.resetView();
                    return;
                }
                String content = getString(R.string.activity_add_waybill_affirm);
                if (TextUtils.isEmpty(bagNo)) {
                    content = getString(R.string.grid_build_no_bagno);
                }
                mBuildBagDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {
                            showLoadingDialog();
                            InterchangeGatherUtils.collect("buildunit_jb",
                                    0, mWaybillInfos.size(), getClass().getSimpleName(), getClass().getName());
                            // Without a bag number, a number is fetched first with scrollBuild
                            // true. The chain continues through onGetPackageNumberResult and
                            // onBindPackageResult before scrollBuildBag. With a number, the bag is
                            // built directly.
                            if (TextUtils.isEmpty(bagNo)) {
                                getPresenter().onGetPackageNumber(dest, true);
                            } else {
                                getPresenter().scrollBuildBag(dest, bagNo);
                            }
                        }
                        // The slider is reset after either button, so the user can slide again
                        // after cancelling.
                        mUnlockView.resetView();
                    }
                }, "", content);

            }
        });
    }

    private synchronized void handlerData(String data) {
        // Ignores repeated input filtered by RepeatScanUtils, and any scan while a request is
        // running, because onSetRequest sets isRequesting through setRequesting.
        if (RepeatScanUtils.isRepeatScan(data) || isRequesting) {
            return;
        }
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(data);
        // True when a bag is loaded, the destination is empty or still editable, and the scan is
        // not a bag number. For example, with a bag loaded and the code field empty, a waybill
        // scan is used to find the destination code rather than being added.
        boolean isGetDestCode = !isFirstScan && (TextUtils.isEmpty(mEdtEmpCode.getText().toString().trim()) || mEdtEmpCode.isEnabled()) && !WayBillUtils.isPackageNo(waybillEntity.getWaybill());
        if (isGetDestCode) {
            // The flag is set before dispatch. The error branch below clears it, and the later
            // callbacks clear it when they fail or finish.
            onSetFirstScanWaybill(true);
            // A waybill is used to derive the code only while the list is empty. queryWaybillInfo
            // then leads to addPackage, which sees mAddFirstWaybill as true.
            if (mWaybillInfos.isEmpty() && WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                getPresenter().queryWaybillInfo(waybillEntity.getWaybill());
                return;
            }
            if (StringUtil.isEmpCode(waybillEntity.getWaybill())) {
                getPresenter().queryEmpCode(StringUtil.normEmpCode(waybillEntity.getWaybill()));
                return;
            }
            if (CheckOpenUtils.getInstance().getAcecModelThreeSwitch()
                    && WayBillUtils.checkCStoresCode(waybillEntity.getWaybill())) {
                mainCollector = waybillEntity.getWaybill();
                updateEmpCode(waybillEntity.getWaybill(), getString(R.string.build_aoi_c_stores));
                updateWaybillList(null);
                if (mAddFirstWaybill && mCurrentWaybillEntity != null) {
                    checkSonMather(mCurrentWaybillEntity);
                    onSetFirstScanWaybill(false);
                    mCurrentWaybillEntity = null;
                }
                return;
            }
            onSetFirstScanWaybill(false);
            ToastUtil.showToast(getString(R.string.build_aoi_please_emp_code));
            MediaPlayHelper.playErrorVoice();
            return;
        }


        // While any confirmation dialog is open, scans get an error sound, so a second dialog
        // cannot start over the first.
        boolean hasDialog = (mCommonDialog != null && mCommonDialog.isShowing())
                || (mBuildBagDialog != null && mBuildBagDialog.isShowing())
                || (mRepeatDialog != null && mRepeatDialog.isShowing())||
                mChangePackageDialog!=null&&mChangePackageDialog.isShowing();
        if (hasDialog) {
            SoundManager.playSoundByMedia(R.raw.error);
            return;
        }
        String bagNo = mNewPackageNo;
        Log.i(TAG, "bagNo  " + bagNo + " waybill " + waybillEntity.getWaybill());
        // With a bag number already set, scanning a bag number means changing bags. Scanning the
        // number of the bag already loaded gives an error instead.
        if (StringUtil.isNotBlank(bagNo) && WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            if (mPackageListBean.getBagNo().equals(waybillEntity.getWaybill())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.buildAddWaybill_sure_change_package_building);
            } else {
                changePackNo(waybillEntity.getWaybill());
            }
            return;
        }

        // With no bag number yet but a bag id known, a scanned bag number is bound to that id.
        // scrollBuild is false, so onBindPackageResult only refreshes the screen.
        if (!StringUtil.isNotBlank(bagNo) && WayBillUtils.isPackageNo(waybillEntity.getWaybill()) && mPackageListBean != null && StringUtil.isNotBlank(mPackageListBean.getBagId())) {
            showLoadingDialog();
            getPresenter().onBindPackageNo(mPackageListBean.getBagId(), waybillEntity.getWaybill(), false);
            return;
        }
        if (isFirstScan) {
            // In first-scan mode, either a waybill or a bag number can load the bag. The result
            // comes back in onQueryPackageListResult or queryPackageInfo.
            if (!WayBillUtils.isWaybillNo(waybillEntity.getWaybill()) && !WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
                SoundManager.playSoundByMedia(R.raw.error);
                ToastUtil.showToast(R.string.build_unit_scan_package_or_waybill);
                return;
            }
            getPresenter().getAoiPackageList(waybillEntity.getWaybill());
        } else {

            // Once a bag is loaded, only waybill numbers are accepted here.
            if (! WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                SoundManager.playSoundByMedia(R.raw.error);
                ToastUtil.showToast(R.string.build_unit_activity_add_waybill_activity);
                return;
            }
            // A waybill already in the list starts removal. querySonAndMother returns its group to
            // querySonMotherWaybillSuccess, which opens the delete dialog.
            if (isRepeat(waybillEntity.getWaybill())) {
                //重复扫描时，也做连单+子母单拦截
                getPresenter().querySonAndMother(waybillEntity.getWaybill());
                return;
            }
            // A new waybill starts the add chain: queryWaybillResult, then aoiEmpCodeResult, then
            // addPackage, then checkSonMather.
            getPresenter().queryWaybillInfo(waybillEntity.getWaybill());
        }
    }

    private void showDeleteDialog(String waybillNo, List<String> sonMotherList) {
        String dialogMessage;
        // With no group or a single waybill, the message names the waybill. With a larger group it
        // shows the count; for example, a group of 3 puts "3" into the message.
        if (sonMotherList == null || sonMotherList.size() <= 1) {
            String content = getString(R.string.build_unit_delete_waybill_to_bag);
            dialogMessage = String.format(content, waybillNo);
        } else {
            String content = getString(R.string.dialog_delete_son_mother_waybill);
            dialogMessage = String.format(content, sonMotherList.size() + "");
        }
        mRepeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    // Confirming deletes the whole group. The list is updated only in the delete
                    // result callbacks.
                    getPresenter().deleteInBag(mBagId, mNewPackageNo, sonMotherList);
                }
            }
        }, null, dialogMessage);
    }

    /**
     * Linear search for an exact match of the waybill string in the current list.
     */
    private synchronized boolean isRepeat(String waybill) {
        for (WaybillInfo waybillInfo : mWaybillInfos) {
            if (waybill.equals(waybillInfo.getWaybill())) {
                return true;
            }
        }
        return false;
    }

    private void changePackNo(String inputStr) {
        // handlerData compares the scan with mPackageListBean's number, but this check compares it
        // with mNewPackageNo. Scanning the current number again still gives an error here.
        if (!inputStr.equals(mNewPackageNo)) {
            MediaPlayHelper.playSuccessVoice();
            mChangePackageDialog =new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        // Passes the new and the old number. On success the presenter's result
                        // reaches changeBagNoNew, which calls updatePackageNo.
                        getPresenter().onChangeBagNew(inputStr, mNewPackageNo);
                    }
                }
            }, null, getString(R.string.buildAddWaybill_sure_change_package));
        } else {
            SoundManager.playSoundByMedia(R.raw.error);
            ToastUtil.showToast(R.string.build_unit_activity_add_waybill_activity);
        }
    }

    @Override
    protected void discernSuccess(String data) {
        handlerData(data);
    }

    @Override
    protected void discernFailure(int cmdType) {
    }

    @Override
    public void queryWaybillResult(RlsWaybillBean waybillEntity, BaseException exception) {
        // A null result ends any first-waybill attempt and shows the exception's message.
        if (null == waybillEntity) {
            onSetFirstScanWaybill(false);
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrMsg());
        } else {
            // The waybill's AOI employee code is fetched next, and the result is handled in
            // aoiEmpCodeResult.
            getPresenter().getAoiEmpCode(waybillEntity);
        }

    }

    @Override
    public void setDeliveryInterceptDialogShowed(boolean isShowed) {
        isDeliveryInterceptdialogShowed = isShowed;
    }

    @Override
    public void onWayBillUpdateResult(PackageListBean listBean, WaybillEntity waybillEntity, BaseException exception) {
        // The request state is cleared first, so handlerData accepts the next scan.
        onSetRequest(false);

        // A bag number returned by the update is adopted only if the screen has none and the value
        // is a valid bag number.
        if (TextUtils.isEmpty(mNewPackageNo) && WayBillUtils.isPackageNo(listBean.getBagNo())) {
            mNewPackageNo = listBean.getBagNo();
        }
        updateWaybillList(listBean.getWaybillNoList());
    }

    @Override
    public boolean onQueryPackageListResult(PackageListBean listBean, BaseException exception) {
        // The real collector code becomes the destination before validation, so updateUI later
        // locks that code into the field.
        listBean.setDestDeptCode(listBean.getRealCollectorCode());

        // Checks run in a fixed order: error code "30309018", then a missing bag number with an
        // error, then a bag status other than "0", then the plan-type and build-type rules.
        if (null != exception && TextUtils.equals(exception.getErrCode(), "30309018")) {
            ToastUtil.showToast(R.string.build_unit_package_no_used);
            MediaPlayHelper.playErrorVoice();
            return false;
        } else if (TextUtils.isEmpty(listBean.getBagNo()) && exception != null) {
            ToastUtil.showToast(R.string.build_unit_activity_express_delivery);
            MediaPlayHelper.playErrorVoice();
            return false;
        }
        // A bag whose status is set and not "0" is not edited here. The matching completion screen
        // opens instead, and this screen closes.
        if (StringUtil.isNotBlank(listBean.getBagStatus()) && !"0".equals(listBean.getBagStatus())) {
            Intent intent;
            if (TextUtils.equals(listBean.getBuildBagType(), "3")) {
                intent = new Intent(mContext, SubMainBuildFinishActivity.class);
                //标识码建包完成界面
                intent.putExtra("KeyBuildStatus", "1");
                //已经建包完成页面
                intent.putExtra("KeyBuildStatus", "1");
            } else {
                intent = new Intent(mContext, BuildAffirmActivity.class);
                //标识码建包完成界面
                intent.putExtra("key_entry_build_complete", "entry_build_aoi");
                //已经建包完成页面
                intent.putExtra("KeyBuildStatus", "1");
                //已经建包完成页面
                intent.putExtra("KeyBuildStatus", "1");
                if (isAoiBuild) {
                    intent.putExtra("grid_sort_startadd_to_package", false);
                }
            }
            // The bag is passed on through BuildUnitCache, which is cleared first so no data from
            // an earlier bag stays in it.
            BuildUnitCache.clearData();
            BuildUnitCache.setListBean(listBean);
            startActivity(intent);
            finish();
            return false;
        } else if (TextUtils.isEmpty(listBean.getBagNo()) && !"5".equals(listBean.getPlanType())) {
            ToastUtil.showToast(R.string.build_not_aoi);
            MediaPlayHelper.playErrorVoice();
            return false;
        }else if((WayBillUtils.isPackageNo(listBean.getBagNo()) && (listBean.getWaybillNoList()!=null&&!listBean.getWaybillNoList().isEmpty()))&&
                !"5".equals(listBean.getPlanType())&&!"4".equals(listBean.getBuildBagType())){
            ToastUtil.showToast(R.string.build_not_aoi);
            MediaPlayHelper.playErrorVoice();
            return false;
        }else if (!WayBillUtils.isPackageNo(listBean.getBagNo()) && !"5".equals(listBean.getPlanType())) {
            ToastUtil.showToast(R.string.build_not_aoi);
            MediaPlayHelper.playErrorVoice();
            return false;
        }

        MediaPlayHelper.playSuccessVoice();
        mImageLayout.setVisibility(View.GONE);

        // The accepted bean becomes the current bag. updateUI locks its destination, and its
        // waybills are then added to the list.
        this.mPackageListBean = listBean;
        if (WayBillUtils.isPackageNo(listBean.getBagNo())) {
            mNewPackageNo = listBean.getBagNo();
        }
        isFirstScan = false;
        mEdtCInputUnit.getEditText().setHint(getString(R.string.build_aoi_scan_waybill));
        updateUI(listBean);
        updateWaybillList(listBean.getWaybillNoList());
        return true;
    }

    @Override
    public void queryEmpCodeResult(GetAoiCollectorCode getAoiCollectorCode, BaseException exception) {
        // On failure the code field is cleared so the user can enter it again, and the
        // first-waybill attempt ends.
        if (null != exception) {

            mEdtEmpCode.setText("");
            ToastUtil.showToast(exception.getErrMsg());
            onSetFirstScanWaybill(false);
            return;
        }
        // The main collector code is kept for the mismatch check, while the real collector code is
        // what the field shows.
        mainCollector = getAoiCollectorCode.getMainCollectorCode();
        updateEmpCode(getAoiCollectorCode.getRealCollectorCode(), getAoiCollectorCode.getRealCollectorName());
        updateWaybillList(null);
        // If a waybill started this lookup, it is added now that its destination is locked.
        if (mAddFirstWaybill && mCurrentWaybillEntity != null) {
            checkSonMather(mCurrentWaybillEntity);
            onSetFirstScanWaybill(false);
            mCurrentWaybillEntity = null;
        }
    }


    @Override
    public void commitAoi(final PackageListBean listBean, BaseException exception) {
        hideLoadingDialog();
        if (null != exception) {
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }
        // Records the build event with the bag's number, destination and type before moving to the
        // confirmation screen.
        SfGatherUtils.getInstance().onBuildUnit(listBean.getBagNo(), listBean.destDeptCode, listBean.getBagType(), "0");
        Intent intent = new Intent(mContext, BuildAffirmActivity.class);
        //标识码建包完成界面
        intent.putExtra("key_entry_build_complete", "entry_build_aoi");
        //已经建包完成页面
        intent.putExtra("KeyBuildStatus", "1");
        if (isAoiBuild) {
            intent.putExtra("grid_sort_startadd_to_package", false);
        }
        BuildUnitCache.clearData();
        BuildUnitCache.setListBean(listBean);
        startActivity(intent);
        finish();
    }

    @Override
    public void scrollBuildBag(BuildAoiBagBean bagBean, BaseException exception) {
        hideLoadingDialog();
        if (null != exception) {
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }
        // The destination recorded for the build event is the field text as it is now, untrimmed.
        String dest = mEdtEmpCode.getText().toString();
        SfGatherUtils.getInstance().onBuildUnit(mNewPackageNo, dest,
                "3", "1");
        Intent intent = new Intent(mContext, BuildAffirmActivity.class);
        //标识码建包完成界面
        intent.putExtra("key_entry_build_complete", "entry_build_aoi");
        if (isAoiBuild) {
            intent.putExtra("grid_sort_startadd_to_package", false);
        }

        //已经建包完成页面
        intent.putExtra("KeyBuildStatus", "1");
        BuildUnitCache.clearData();
        // The cache gets a new bean assembled from the build response, with bag type fixed to "3"
        // and the count stored as a string.
        PackageListBean data = new PackageListBean();
        data.setBagNo(bagBean.getBagNo());
        data.setDestDeptCode(bagBean.getBagDestCode());
        data.setCellNo(bagBean.getCellNo());
        data.setCollectorNameAOI(bagBean.getCollectorName());
        data.setMainCollectorCode(bagBean.getMainCollectorCode());
        data.setRealCollectorCode(bagBean.getRealCollectorCode());
        data.setBagType("3");
        data.setCount(String.valueOf(bagBean.getCount()));
        BuildUnitCache.setListBean(data);
        startActivity(intent);
        finish();
    }

    /**
     * A non-blank code locks the destination: the field is disabled, the destination icon stops
     * taking focus, and the code is written to the package as main collector when a package is
     * loaded. The name is not shown in AOI build mode.
     */
    private void updateEmpCode(String empCode, String empName) {
        // A null or blank code leaves the lock state alone. updateWaybillList and updatePackageNo
        // call this with empty values only to refresh the package number display.
        if (StringUtil.isNotBlank(empCode)) {
            isSureEmpNo = true;
            mEdtEmpCode.setText(empCode);
            mEdtEmpCode.setEnabled(false);
            isSurePackageNo = true;
            if (mPackageListBean != null) {
                mPackageListBean.setMainCollectorCode(empCode);
            }
        }
        if (StringUtil.isNotBlank(empName) && !isAoiBuild) {
            mTvAoiName.setText(empName);
            if (mPackageListBean != null) {
                mPackageListBean.setCollectorNameAOI(empName);
            }
        }
        updateInputEditAndPackageNo();
    }

    private void updateInputEditAndPackageNo() {
        if (isAoiBuild) {
            // In AOI build mode the package field shows a hint until a bag number exists. Outside
            // it, the formatted number is written even when it is empty.
            if (StringUtil.isNotBlank(mNewPackageNo)) {
                mEdtCInputUnit.setEditHint(getString(R.string.build_aoi_scan_waybill_please));
                mTvPackageNo.setText(StringUtil.splitNumber(mNewPackageNo));
            } else {
                mEdtCInputUnit.setEditHint(getString(R.string.build_aoi_scan_waybill_please));
                mTvPackageNo.setHint(R.string.rfid_build_bag_number_hint);
            }
        } else {
            mTvPackageNo.setText(StringUtil.splitNumber(mNewPackageNo));
        }
    }


    private void updateUI(PackageListBean packageListBean) {
        // Only a valid bag number replaces mNewPackageNo. mainCollector and the locked code both
        // come from the bean.
        if (WayBillUtils.isPackageNo(packageListBean.getBagNo())) {
            mNewPackageNo = packageListBean.getBagNo();
        }
        mainCollector = packageListBean.getMainCollectorCode();
        updateEmpCode(packageListBean.getDestDeptCode(), packageListBean.getCollectorNameAOI());
    }

    private void refreshSlideAndPackage() {
            // Three stages run in order, and later stages override earlier ones. For example,
            // outside AOI mode with 3 waybills, a confirmed destination and no bag number, the
            // first stage enables the slider, but the second shows the confirm button and disables
            // the slider again.
            int num = mWaybillInfos.size();
            if (num == 0 || !isSureEmpNo) {
                mEdtCInputUnitConfirmBtn.setEnabled(false);
                mUnlockView.setSlidEnable(false);
            } else {
                mEdtCInputUnitConfirmBtn.setEnabled(true);
                mUnlockView.setSlidEnable(true);
                mImageLayout.setVisibility(View.GONE);
            }
        if (!StringUtil.isNotBlank(mNewPackageNo)) {
            mEdtCInputUnitConfirmBtn.setVisibility(View.VISIBLE);
            mUnlockView.setSlidEnable(false);
        } else {
            mEdtCInputUnitConfirmBtn.setVisibility(View.GONE);
        }
        // In AOI build mode the confirm button is always hidden, and the slider depends only on
        // the count, whether or not the destination is confirmed or a bag number exists.
        if (isAoiBuild) {
            mEdtCInputUnitConfirmBtn.setVisibility(View.GONE);
            if (num > 0) {
                mUnlockView.setSlidEnable(true);
            } else {
                mUnlockView.setSlidEnable(false);
            }
        }
        // The slider text always shows the current waybill count.
        mUnlockView.setSlidText(String.format(getString(R.string.buildAddWaybill_slide_text_number), String.valueOf(num)));
    }

    /**
     * When isAdd is true, this removes the first match found from the end and hands the scan flag
     * to the new top entry. When it is false, it wraps the waybill in a list and adds it through
     * the list overload.
     */
    private void updateWaybillList(String waybill, boolean isAdd) {
        if (isAdd) {
            for (int i = mWaybillInfos.size() - 1; i >= 0; i--) {
                WaybillInfo bean = mWaybillInfos.get(i);
                if (waybill.equals(bean.getWaybill())) {
                    // If the removed entry held the flag, index 0 is flagged before removal. If
                    // index 0 was the entry removed, the next line flags the entry that moved up.
                    if (bean.isScan()) {
                        mWaybillInfos.get(0).setScan(true);
                    }
                    mWaybillInfos.remove(i);
                    if (i == 0 && !mWaybillInfos.isEmpty()) {
                        mWaybillInfos.get(0).setScan(true);
                    }
                    break;
                }
            }
            updateList();
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(waybill);
        updateWaybillList(list);
    }
    /**
     * When isAdd is true, this removes every entry in waybillList. Each removal of a flagged entry
     * moves the flag to the current top entry.
     */
    private void updateWaybillList(List<String> waybillList, boolean isAdd) {
        if (isAdd) {
            for (int i = mWaybillInfos.size() - 1; i >= 0; i--) {
                WaybillInfo bean = mWaybillInfos.get(i);
                if (waybillList.contains(bean.getWaybill())) {
                    mWaybillInfos.remove(i);
                    if (!mWaybillInfos.isEmpty() && bean.isScan()) {
                        mWaybillInfos.get(0).setScan(true);
                    }
                }
            }
            updateList();
            return;
        }
        updateWaybillList(waybillList);
    }

    /**
     * Adds entries to the front. Nothing is de-duplicated here; the adapter's notify call runs
     * afterwards.
     */
    private synchronized void updateWaybillList(List<String> waybillList) {
        // Called with empty values only so the package number display is refreshed before the list
        // changes.
        updateEmpCode(null, null);
        if (waybillList != null && !waybillList.isEmpty()) {
            for (WaybillInfo entity : mWaybillInfos) {
                entity.setScan(false);
            }
            WaybillInfo waybillInfo;
            // Each number is put at index 0 in turn, and the last one is flagged. For example,
            // [A,B,C] added to [X] gives [C*,B,A,X].
            if (waybillList.size() == 1) {
                waybillInfo = new WaybillInfo(waybillList.get(0), true);
                mWaybillInfos.add(0, waybillInfo);
            } else {
                for (int i = 0; i < waybillList.size() - 1; i++) {
                    waybillInfo = new WaybillInfo(waybillList.get(i), false);
                    mWaybillInfos.add(0, waybillInfo);
                }
                waybillInfo = new WaybillInfo(waybillList.get(waybillList.size() - 1), true);
                mWaybillInfos.add(0, waybillInfo);
            }
            updateList();
        } else {
            updateList();
        }
    }

    private void updateList() {
        // Both the adapter and the slider and button state depend on the list, so they are
        // refreshed together.
        mAddWaybillAdapter.notifyDataAllSortNoRepeat();
        refreshSlideAndPackage();
    }

    @Override
    public void onSetRequest(boolean isRequest) {
        // setRequesting drives the isRequesting check that makes handlerData drop scans during a
        // request.
        setRequesting(isRequest);
        if (isRequest) {
            showLoadingTitle();
        } else {
            cancelLoadingTitle();
        }
    }

    @Override
    public void onSetFirstScanWaybill(boolean isFirstWaybill) {
        this.mAddFirstWaybill = isFirstWaybill;
    }

    @Override
    public void modifyPackageNo(String packageNo) {
        // Needs a loaded bag, since it writes into mPackageListBean. The number is not validated.
        mNewPackageNo = packageNo;
        mPackageListBean.setBagNo(packageNo);
    }

    @Override
    public void deleteWaybillResult(boolean result, String waybillNo, BaseException exception) {
        onSetRequest(false);
        if (null != exception) {
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }
        // A single waybill is removed, with isAdd set to true to mean removal.
        updateWaybillList(waybillNo, true);
    }

    @Override
    public void deleteAoiWaybillResult(boolean result, List<String> sonMotherList, BaseException exception) {
        onSetRequest(false);
        if (null != exception) {
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }
        // The whole son/mother group returned by the delete is removed.
        updateWaybillList(sonMotherList, true);
    }

    @Override
    public void querySonMotherWaybillSuccess(String waybillNo, List<String> sonMotherList) {
        showDeleteDialog(waybillNo, sonMotherList);
    }

    @Override
    public void aoiEmpCodeResult(RlsWaybillBean rlsWaybillBean, AoiBean bean, BaseException exception) {
        // The exception is not checked; addPackage handles a null AoiBean.
        addPackage(rlsWaybillBean, bean);
    }

    @Override
    public boolean queryPackageInfo(String waybillNo, BuildBagInfo buildBagInfo, BaseException exception) {
        if (null != exception && TextUtils.equals(exception.getErrCode(), "30309018")) {
            ToastUtil.showToast(R.string.build_unit_package_no_used);
            MediaPlayHelper.playErrorVoice();
            return false;
        }
        if (buildBagInfo == null) {
            // When no bag exists for the waybill, the temp-bag switch decides between offering to
            // create one and showing an error.
            if (CheckOpenUtils.getInstance().getCreateTempBagSwitch()) {
                waybillNotBuildTempBag(waybillNo);
            } else {
                ToastUtil.showToast(R.string.build_unit_activity_express_delivery);
                MediaPlayHelper.playErrorVoice();
            }
            return false;
        }
        AoiBuildBagInfo bagInfo = buildBagInfo.getAoiBagInfo();
        if (bagInfo != null && TextUtils.equals("2", buildBagInfo.getBuildBagType())) {
            // The bag info becomes the current bean before the status check, so the completion
            // screen also reads it from the cache.
            this.mPackageListBean = generatePackage(bagInfo);
            if (Constants.BUILD_COMPLETE.equals(bagInfo.getBagStatus())) {
                Intent intent;
                if (TextUtils.equals(buildBagInfo.getBuildBagType(), "3")) {
                    intent = new Intent(mContext, SubMainBuildFinishActivity.class);
                } else {
                    intent = new Intent(mContext, BuildAffirmActivity.class);
                    //标识码建包完成界面
                    intent.putExtra("key_entry_build_complete", "entry_build_aoi");
                    if (isAoiBuild) {
                        intent.putExtra("grid_sort_startadd_to_package", false);
                    }
                }
                //标识码建包完成界面
                intent.putExtra("KeyBuildStatus", "1");
                //已经建包完成页面
                intent.putExtra("KeyBuildStatus", "1");
                BuildUnitCache.clearData();
                BuildUnitCache.setListBean(mPackageListBean);
                startActivity(intent);
                finish();
                return false;
            } else {
                // A bag that already holds cages or sub-bags is rejected with a toast.
                if ((bagInfo.getCageCount() != null && bagInfo.getCageCount() > 0) ||
                        (bagInfo.getBagCount() != null && bagInfo.getBagCount() > 0)) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(R.string.aoi_build_with_cage);
                    return false;
                }
                mImageLayout.setVisibility(View.GONE);
                // Keeps the bag id for deletes and for package scans, and the bag number only if
                // it is valid.
                mBagId = bagInfo.getBagId();
                if (WayBillUtils.isPackageNo(bagInfo.getBagNo())) {
                    mNewPackageNo = bagInfo.getBagNo();
                }
                mEdtCInputUnit.getEditText().setHint(getString(R.string.build_aoi_scan_waybill));
                isFirstScan = false;

                MediaPlayHelper.playSuccessVoice();
                updateUI(mPackageListBean);
                updateWaybillList(bagInfo.getWaybillNos());
                return true;
            }
        } else {
            ToastUtil.showToast(R.string.build_not_aoi);
            MediaPlayHelper.playErrorVoice();
            return false;
        }

    }

    @Override
    public void onGetPackageNumberResult(BaseException exception, String bagNo, String dest, boolean scrollBuild) {
        if (null == exception) {
            // On success the new number is bound to the current bag id. scrollBuild tells
            // onBindPackageResult whether to go on to the build.
            getPresenter().onBindPackageNo(mPackageListBean.getBagId(), bagNo, scrollBuild);
        } else {
            MediaPlayHelper.playErrorVoice();
            hideLoadingDialog();
            // On failure the screen is rebuilt from the current bean, and its waybill list is
            // prepended again.
            updateUI(mPackageListBean);
            updateWaybillList(mPackageListBean.getWaybillNoList());
        }
    }



    @Override
    public void onBindPackageResult(String bagNo, boolean scrollBuild, BaseException exception) {
        if (null == exception) {
            // In the slide flow, the loading dialog stays open through the build, and
            // scrollBuildBag's callback hides it.
            if (scrollBuild) {
                String dest = mEdtEmpCode.getText().toString().trim();
                getPresenter().scrollBuildBag(dest, bagNo);
            } else {
                hideLoadingDialog();
                MediaPlayHelper.playSuccessVoice();
                // Outside the slide flow, the bound number is stored on the bean, and updateUI
                // adopts it if it is a valid bag number.
                mPackageListBean.setBagNo(bagNo);
                updateUI(mPackageListBean);
                updateWaybillList(mPackageListBean.getWaybillNoList());
            }
        } else {
            hideLoadingDialog();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_aoi_bind_fail));
        }
    }

    private void updatePackageNo(String packageNo) {
        // Sets the number without validation. The empty values only refresh the display, and
        // updateList recomputes the button and the slider.
        mNewPackageNo = packageNo;
        mPackageListBean.setBagNo(packageNo);
        updateEmpCode("", "");
        updateList();
    }

    @Override
    public void upLoadWaybillSuccess(List<String> list) {
        updateWaybillList(list);
    }

    @Override
    public void uploadWaybillSuccess(String bagId, List<String> waybillNos) {
        // A non-empty upload ends first-scan mode. The bag id is stored on both the screen and the
        // bean.
        if (waybillNos != null && !waybillNos.isEmpty()) {
            mImageLayout.setVisibility(View.GONE);
            isFirstScan = false;
        }
        updateWaybillList(waybillNos);
        mBagId = bagId;
        mPackageListBean.setBagId(mBagId);
    }

    @Override
    public void changeBagNoNew(String bagNo) {
        updatePackageNo(bagNo);
    }

    /**
     * Copies the AOI bag info into a PackageListBean, with build type "2" and bag type "3".
     */
    private PackageListBean generatePackage(AoiBuildBagInfo bagInfo) {
        PackageListBean packageListBean = new PackageListBean();
        packageListBean.setBagNo(bagInfo.getBagNo());
        packageListBean.setMainCollectorCode(bagInfo.getMainCollectorCode());
        packageListBean.setDestDeptCode(bagInfo.getBagDestCode());
        packageListBean.setCollectorNameAOI(bagInfo.getCollectorName());
        packageListBean.setRealCollectorCode(bagInfo.getRealCollectorCode());
        packageListBean.setWaybillNoList(bagInfo.getWaybillNos());
        packageListBean.setBuildBagType("2");
        packageListBean.setCount(String.valueOf(bagInfo.getCount()));
        packageListBean.setBagType("3");
        packageListBean.setBagId(bagInfo.getBagId());
        return packageListBean;
    }

    /**
     * Removes every listed waybill. Unlike the updateWaybillList overloads, it moves the scan flag
     * to index 0 only once, after all removals, if a flagged entry was removed.
     */
    private void deleteWaybillList(List<String> waybills) {
        boolean isRemove = false;
        for (int i = mWaybillInfos.size() - 1; i >= 0; i--) {
            String waybill = mWaybillInfos.get(i).getWaybill();
            if (waybills.contains(waybill)) {
                if (mWaybillInfos.get(i).isScan()) {
                    isRemove = true;
                }
                mWaybillInfos.remove(i);
            }
        }
        if (isRemove && mWaybillInfos.size() > 0) {
            mWaybillInfos.get(0).setScan(true);
        }
        updateList();
    }

    private void addPackage(RlsWaybillBean rlsWaybillBean, AoiBean bean) {
        Log.i(TAG, "addPackage() isDelivery Intercept dialog Showed=" + isDeliveryInterceptdialogShowed);

        WaybillEntity waybillEntity = rlsWaybillBean.getNumberBean();
        // The waybill is held before branching, so queryEmpCodeResult can add it once a looked-up
        // code comes back.
        this.mCurrentWaybillEntity = rlsWaybillBean;
        // In first-waybill mode the waybill's code becomes the destination. A store code, when the
        // switch allows it, is accepted here and the waybill is added. Any other code is looked
        // up, and queryEmpCodeResult adds the held waybill.
        if (mAddFirstWaybill) {
            if (bean == null) {
                ToastUtil.showToast(getString(R.string.build_not_support));
                onSetFirstScanWaybill(false);
            } else {
                if (CheckOpenUtils.getInstance().getAcecModelThreeSwitch()
                        && WayBillUtils.checkCStoresCode(bean.getEmpCodeOnly())) {
                    mainCollector = bean.getEmpCodeOnly();
                    updateEmpCode(bean.getEmpCodeOnly(), getString(R.string.build_aoi_c_stores));
                    updateWaybillList(null);
                    if (mCurrentWaybillEntity != null) {
                        checkSonMather(mCurrentWaybillEntity);
                        onSetFirstScanWaybill(false);
                        mCurrentWaybillEntity = null;
                    }
                } else {
                    getPresenter().queryEmpCode(bean.getEmpCodeOnly());
                }
            }
        } else {
            // In normal mode, a waybill with no AOI code needs confirmation. Confirming adds it
            // through checkSonMather, and cancelling only records a gather event.
            if (bean == null) {
                String message = getString(R.string.build_aoi_emp_null);
                mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {
                            checkSonMather(rlsWaybillBean);
                        }
                        if (which == 0) {
                            setSfGatherScanWaybill(waybillEntity.getWaybill(), "1", "3");
                        }
                    }
                }, getString(R.string.dialog_add_package_str2), message);
            } else {
               // Asks for confirmation when the waybill's code differs from mainCollector, unless
               // an intercept dialog has already been shown for this waybill.
               if(!isDeliveryInterceptdialogShowed && isNeedDestCode(bean)){
                   MediaPlayHelper.playSuccessVoice();
                   String messageText = String.format(getString(R.string.build_aoi_emp_cod_no), bean.getEmpCodeOnly());
                   mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                       @Override
                       public void onClick(int which, Dialog dialog) {
                           if (which == 1) {
                               checkSonMather(rlsWaybillBean);
                           }
                           if (which == 0) {
                               setSfGatherScanWaybill(waybillEntity.getWaybill(), "1", "3");
                           }
                       }
                   }, getString(R.string.dialog_add_package_str2), messageText);
               }else {
                   checkSonMather(rlsWaybillBean);
               }

            }
        }

    }
    private void checkSonMather(RlsWaybillBean rlsWaybillBean) {
        // The cached son/mother list is cleared first, so a waybill outside a group does not keep
        // an earlier group.
        if(BuildUnitCache.getLetterWaybillList()!=null){
            BuildUnitCache.getLetterWaybillList().clear();
        }
        // With intercept type "1" and a non-empty group, the whole group goes through
        // CommonDialogActivity instead of being added here. Scanning stays off until
        // onActivityResult under request code 6.
        if(rlsWaybillBean.getSonMotherInfo()!=null&&TextUtils.equals("1",rlsWaybillBean.getSonMotherInfo().getInterceptType())){
            if(!rlsWaybillBean.getSonMotherInfo().getSonMotherList().isEmpty()) {
                BuildUnitCache.setLetterWaybillList((ArrayList<String>) rlsWaybillBean.getSonMotherInfo().getSonMotherList());
                UploadWaybillBean uploadWaybillBean = new UploadWaybillBean();
                List<String> letterWaybillList = rlsWaybillBean.getSonMotherInfo().getSonMotherList();
                String  opCode = UserInfo.getEmpCode();
                String  mainCollectorCode =mPackageListBean.getMainCollectorCode();
                String bagNo=mPackageListBean.getBagNo();
                String collectorName=mPackageListBean.getCollectorNameAOI();
                AddAoiBuildBagBean aoiUploadWaybillBean = new AddAoiBuildBagBean();
                aoiUploadWaybillBean.setBagDestCode(getDestCodeTemp(rlsWaybillBean.getNumberBean()));
                aoiUploadWaybillBean.setBagNo(bagNo);
                aoiUploadWaybillBean.setCollectorName(collectorName);
                aoiUploadWaybillBean.setWaybillNos(letterWaybillList);
                aoiUploadWaybillBean.setOperateEmpCode(opCode);
                aoiUploadWaybillBean.setMainCollectorCode(mainCollectorCode);
                aoiUploadWaybillBean.setOrgCode(UserInfo.getOrgCode());
                aoiUploadWaybillBean.setBagId(mPackageListBean.getBagId());
                aoiUploadWaybillBean.setSortCode(rlsWaybillBean.getNumberBean().getSortCode());
                uploadWaybillBean.setT(aoiUploadWaybillBean);
                uploadWaybillBean.setType("10");
                // The payload, of type "10", is passed to the dialog activity through the static
                // UploadWaybillBean.mUploadBean.
                UploadWaybillBean.mUploadBean = uploadWaybillBean;
                MediaPlayHelper.playErrorVoice();
                setScanEnable(false);
                Intent intent = new Intent(mContext, CommonDialogActivity.class);
                intent.putExtra("aoi_has_bag_id",!TextUtils.isEmpty(mPackageListBean.getBagId()));
                intent.putStringArrayListExtra("son_waybill_list", BuildUnitCache.getLetterWaybillList());
                startActivityForResult(intent, 6);
                return;
            }
        }
        MediaPlayHelper.playSuccessVoice();
        // Sends the single waybill with the destination from getDestCodeTemp, the displayed name
        // and mainCollector. The result reaches onWayBillUpdateResult.
        getPresenter().onWayBillUpdate(mPackageListBean,getDestCodeTemp(rlsWaybillBean.getNumberBean()),mTvAoiName.getText().toString(),mainCollector, rlsWaybillBean.getNumberBean());

    }

    /**
     * Returns false only when both codes are present and equal. For example, mainCollector "A1"
     * and a waybill code of "A1" add the waybill without a dialog.
     */
    private boolean isNeedDestCode(AoiBean bean) {
        if (bean == null) {
            return true;
        } else {
            if (TextUtils.isEmpty(mainCollector)) {
                return true;
            } else {
                return !TextUtils.equals(mainCollector, bean.getEmpCodeOnly());
            }

        }
    }

    /**
     * Tries the bag's destination first, then the code field, then the waybill's own bag
     * destination code.
     */
    private String getDestCodeTemp(WaybillEntity numberBean) {
        String destCodeTemp;
        if (TextUtils.isEmpty(mPackageListBean.getDestDeptCode())) {
            destCodeTemp = mEdtEmpCode.getText().toString().trim();
        } else {
            destCodeTemp = mPackageListBean.getDestDeptCode();
        }
        if (TextUtils.isEmpty(destCodeTemp)) {
            destCodeTemp = numberBean.getBagDestCode();
            String bagTypeByDestCode = WayBillUtils.getBagTypeByDestCode(UserInfo.getOrgCode(),
                    destCodeTemp);
            // Only for the waybill fallback: when WayBillUtils gives bag type "3" for this org and
            // code, the bag also gets a joint point code.
            if (TextUtils.equals("3", bagTypeByDestCode)) {
                mPackageListBean.setJointPointCode(WayBillUtils.getJointPointCodeByDelivery(destCodeTemp));
            }
        }
        return destCodeTemp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanning is turned back on only on RESULT_OK for request code 6.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            setScanEnable(true);
            if(data ==null){
                return;
            }
            if(data.getBooleanExtra("scan_son_waybill_finish",false)){
                if(data.hasExtra("son_waybill_list")) {
                    List<String> letterWaybillList = data.getStringArrayListExtra("son_waybill_list");
                    BuildUnitCache.clearTempListBeanData();
                    if(letterWaybillList != null && !letterWaybillList.isEmpty()){
                        // Drops numbers already in the list. For example, returned [A,B,C] with B
                        // already listed leaves [A,C], which becomes [C*,A,...] at the top, and A
                        // is recorded by the gather call.
                        for(WaybillInfo bean : mWaybillInfos){
                            String waybillNumber = bean.getWaybill();
                            if(letterWaybillList.contains(waybillNumber)){
                                letterWaybillList.remove(waybillNumber);
                            }
                        }
                        updateWaybillList(letterWaybillList);
                        if(!letterWaybillList.isEmpty()) {
                            setSfGatherScanWaybill(letterWaybillList.get(0),"0","0");
                        }
                    }
                }
                if(data.hasExtra("key_bag_id")){
                    mBagId = data.getStringExtra("key_bag_id");
                    mPackageListBean.setBagId(mBagId);
                }
            }
        } else if (requestCode == REQUEST_CODE_SCAN_PACKAGE && resultCode == RESULT_OK) {
            // The scanned package number becomes the bag number, and the destination field text is
            // stored as the real collector code.
            String result = data.getStringExtra("key_unit");
            mPackageListBean.setBagNo(result);
            mPackageListBean.setRealCollectorCode(mEdtEmpCode.getText().toString().trim());
            updatePackageNo(result);
        }
    }

    private void waybillNotBuildTempBag(final String waybillNo) {
        MediaPlayHelper.playErrorVoice();
        String messageText = String.format(getString(R.string.build_unit_init_scan_waybill_hint));
        String title = getString(R.string.warm_hint);
        final String cancel = getString(R.string.build_shelf_add_cancel);
        final String sure = getString(R.string.build_shelf_sure);
        mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    // Confirming treats this waybill as the first waybill, so its code becomes the
                    // destination once a package number is obtained.
                    onSetFirstScanWaybill(true);
                    getPresenter().queryWaybillSortInfo(waybillNo);
                }
            }
        }, title, messageText, false, sure, cancel);
    }

    @Override
    public void queryWaybillSortInfoResult(RlsWaybillBean rlsWaybillBean, BaseException exception) {
        // Any failure clears the first-waybill flag and the request state, so scanning can
        // continue.
        if (null == rlsWaybillBean || !rlsWaybillBean.isSuccess) {
            onSetFirstScanWaybill(false);
            onSetRequest(false);
            return;
        }
        try {
            // The operate payload is converted to an AoiBean through a JSON round trip. Either a
            // null result or an exception ends the attempt with a toast.
            String bean = GsonUtil.bean2Json(rlsWaybillBean.getOperate());
            AoiBean aoiBean = GsonUtil.json2Bean(bean, AoiBean.class);
            if (null == aoiBean) {
                ToastUtil.showToast(getString(R.string.build_aoi_no_msg));
                onSetFirstScanWaybill(false);
                onSetRequest(false);
                return;
            }
            getPackageNoByWaybillInfo(rlsWaybillBean, aoiBean);
        } catch (Exception e) {
            ToastUtil.showToast(getString(R.string.build_aoi_msg_exception));
            onSetFirstScanWaybill(false);
            onSetRequest(false);
        }
    }

    public void getPackageNoByWaybillInfo(RlsWaybillBean rlsWaybillBean, AoiBean aoiBean) {
        getPresenter().onGetPackageNumberByWaybillInfo(rlsWaybillBean, aoiBean);
    }

    @Override
    public void onGetPackageNumberByWaybillInfoResult(RlsWaybillBean rlsWaybillBean, AoiBean bean, String packageNumber, BaseException exception) {
        // A package number and an AoiBean are both needed. The new bean takes its destination from
        // the AoiBean's employee code.
        if (StringUtil.isNotBlank(packageNumber) && bean != null) {
            BuildBagInfo buildBagInfo = new BuildBagInfo();
            AoiBuildBagInfo aoiBuildBagInfo = new AoiBuildBagInfo();
            aoiBuildBagInfo.setBagNo(packageNumber);
            buildBagInfo.setBuildBagType("2");
            buildBagInfo.setAoiBagInfo(aoiBuildBagInfo);
            this.mPackageListBean = generatePackageByAoiBean(packageNumber, bean);
            updatePackageNo(packageNumber);
            // mAddFirstWaybill is still true here, so addPackage uses this waybill to lock the
            // destination and then adds it.
            addPackage(rlsWaybillBean, bean);
        } else {
            if (null != exception) {
                ToastUtil.showToast(exception.getErrMsg());
            }
            onSetFirstScanWaybill(false);
            onSetRequest(false);
        }
    }

    /**
     * Minimal bean with only the number, destination and types, and no bag id or waybill list.
     */
    private PackageListBean generatePackageByAoiBean(String packageNo, AoiBean bean) {
        PackageListBean packageListBean = new PackageListBean();
        packageListBean.setBagNo(packageNo);
        packageListBean.setDestDeptCode(bean.getEmpCodeOnly());
        packageListBean.setBuildBagType("2");
        packageListBean.setBagType("3");
        return packageListBean;
    }


    private void setSfGatherScanWaybill(String waybillNo, String operateType, String sourceType) {
        // Every call passes "5" as the last argument; the callers choose the operate and source
        // types.
        SfGatherUtils.getInstance().onScanWaybillAddBag(waybillNo, operateType, sourceType, "5");
    }
}
