/*
 * Lets the user scan or type a code to add items onto an existing cage, then opens the scan screen
 * that matches the cage found. onHandleData checks the code's format for the current build type,
 * clears CageBuildCache, locks scanning and asks the presenter for one of three lookups. Each
 * result callback unlocks scanning and checks for an error, a missing cage, a foreign operating
 * org and a non-normal status. If all pass, it caches the bean and starts the next activity with
 * "key_cage_build_add" set. The mIsCouldScan flag, set by showProgress and cleared by
 * cancelProgress, keeps a second scan from starting while a lookup is pending.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.StorageCageBuildBean;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.CageBuildAddPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildAddContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.scan.view.BaseScanActivity;

/**
 * Description : 笼车组建 - 扫描入笼
 */
public class CageBuildAddActivity extends BaseScanActivity<CageBuildAddContract.View, CageBuildAddContract.Presenter>
        implements CageBuildAddContract.View {

    /** 当前是否可以进行扫描操作 */
    private boolean mIsCouldScan = true;

    /**
     * Set in onPrepareView when the launching intent's build-type extra equals
     * "CAGE_BUILD_TYPE_STORE".
     */
    private boolean mIsStorageCage = false;

    /**
     * Set in onPrepareView for the cold-express build type. It decides whether cold-chain cages
     * are accepted and routed in onQueryCageListResult.
     */
    private boolean mIsColdExpressCage = false;

    /** 高货类型 */
    private String highValueTag;

    @Override
    protected int onContentView() {
        return R.layout.activity_cage_build_init;
    }

    /**
     * Sets up the manual input box, reads the launch extras and picks the hint text for the
     * current build type.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.cage_build_add));
        EditText mEditText = (EditText) findViewById(R.id.edtCInput);
        mEditText.setHint(getString(R.string.cage_build_init_hint));
        mEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                String strInput = view.getText().toString().trim();
                // Accepts IME Done, Send or Next, or a hardware Enter. For Enter, only ACTION_DOWN
                // counts, so one key press is not handled twice (once on down, once on up).
                boolean isHandle = i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_NEXT
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN);
                if (isHandle && StringUtil.isNotBlank(strInput)) {
                    onHandleData(strInput);
                }
                // Returns true even when nothing was handled, so the editor action is consumed and
                // the default IME behaviour (such as moving focus on Next) does not run.
                return true;
            }
        });

        // Upper-cases each inserted chunk, so typing "ab12" is stored as "AB12" before any format
        // check sees it.
        mEditText.getText().setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Limits typed characters to those in the char_letter_digit resource. This allows letters
        // as well as the numeric keyboard set just above.
        mEditText.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));
        TextView mTvHint = findViewById(R.id.scan_tip_text_view);
        mTvHint.setText(R.string.cage_build_init_hint);
        // Only the two known extra values set a flag. A missing or other value leaves both flags
        // false.
        String cageBuildType = getIntent().getStringExtra("key_cage_build_type");
        if (TextUtils.equals(cageBuildType, "CAGE_BUILD_TYPE_STORE")) {
            mIsStorageCage = true;
        } else if (TextUtils.equals(cageBuildType, "CAGE_BUILD_TYPE_COLD_EXPRESS")) {
            mIsColdExpressCage = true;
        }

        // Build types 5 and 15 replace the default hint in both the edit box and the tip view. All
        // other types keep the init hint.
        int lineType = CageBuildUtils.getCageBuildType();
        switch (lineType) {
            case 5:
                mEditText.setHint(getString(R.string.cage_sub_main_build_scan_hint));
                mTvHint.setText(getString(R.string.cage_sub_main_build_scan_hint));
                break;
            case 15:
                mEditText.setHint(getString(R.string.ss_build_add_hint));
                mTvHint.setText(getString(R.string.ss_build_add_hint));
                break;
            default:
                break;
        }

        // A non-blank tag sends every later scan down the high-value path in onHandleData,
        // whatever the build type.
        if (getIntent().hasExtra("key_hv_type")) {
            highValueTag = getIntent().getStringExtra("key_hv_type");
        }
    }

    /**
     * Codes from the scanner go through the same path as manual input.
     */
    @Override
    protected void discernSuccess(String content) {
        onHandleData(content);
    }

    @Override
    protected void discernFailure(int code) {
    }

    /**
     * Drops repeated codes and any input that arrives while a lookup is pending (mIsCouldScan
     * false). The waybill parsed from the raw input is used for all checks and queries.
     */
    private void onHandleData(String strInput) {
        if (!RepeatScanUtils.isRepeatScan(strInput) && mIsCouldScan) {
            String bo = WayBillUtils.parseWayBill(strInput).getWaybill();

            // 常规组建时需要校验运单、集包袋及笼车标签 转运中小件可以扫描运单和笼牌
            if (5 == CageBuildUtils.getCageBuildType()) {
                // Build type 5 accepts only a waybill number or a cage express code. Anything else
                // is rejected here, before any network call.
                if (!WayBillUtils.isWaybillNo(bo) && !HandoverStringUtil.isCageExpressCode(bo)) {
                    //当不是运单号和笼车专用码时直接返回，不调用添加笼车接口校验机构
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.cage_build_sm_add_not_right_waybill));
                    return;
                }
            } else {
                // All other build types also accept package and bag numbers, besides waybills and
                // cage codes.
                if (!WayBillUtils.isWaybillNo(bo) && !WayBillUtils.isPackageNo(bo)
                        && !WayBillUtils.isBagNo(bo) && !HandoverStringUtil.isCageExpressCode(bo)) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.cage_build_init_error));
                    return;
                }
            }

            // Locks scanning and clears any cage data left from an earlier lookup before a query
            // is sent.
            showProgress();
            CageBuildCache.clearData();

            // The high-value path queries the cage list with the flag true and cage type 0, and
            // skips the build-type switch.
            if (StringUtil.isNotBlank(highValueTag)) {
                getPresenter().onQueryCageList(bo, true, 0);
                return;
            }

            // Types 5, 6, fragile and 15 query cage info with the build type passed through. Cold
            // and normal types query the cage list with type 17 or 0. The store type queries
            // storage cage info. Any other type closes the screen.
            int lineType = CageBuildUtils.getCageBuildType();
            switch (lineType) {
                case 5:
                    showProgress();
                    CageBuildCache.clearData();
                    getPresenter().onQueryBuildCageInfo(bo, lineType);
                    break;
                case 6:
                case BuildUnitConstants.CAGE_BUILD_TYPE_FRAGILE:
                    showProgress();
                    CageBuildCache.clearData();
                    getPresenter().onQueryBuildCageInfo(bo, lineType);
                    break;
                case 15:
                    showProgress();
                    CageBuildCache.clearData();
                    getPresenter().onQueryBuildCageInfo(bo, lineType);
                    break;
                case BuildUnitConstants.CAGE_BUILD_TYPE_COLD_NUM:
                    getPresenter().onQueryCageList(bo, false, 17);
                    break;
                case BuildUnitConstants.CAGE_BUILD_TYPE_NORMAL:
                    getPresenter().onQueryCageList(bo, false, 0);
                    break;
                case BuildUnitConstants.CAGE_BUILD_TYPE_STORE_NUM:
                    getPresenter().onQueryStorageCageInfo(bo);
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onQueryCageListResult(CageListBean cageListInfo, BaseException be) {
        // Unlocks scanning first, so the next scan is accepted whichever branch follows.
        cancelProgress();
        if (be != null) {
            // 提示用户异常
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(be.getErrCode() + " " + be.getErrMsg());
        } else if (cageListInfo == null) {
            //判断是否有属于自己的笼车
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_empty));
        } else if (!TextUtils.equals(cageListInfo.getOpOrgCode(), UserInfo.getOrgCode())) {
            //判断是否是自己笼车
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_org_code_error));
        } else if (!TextUtils.equals(cageListInfo.getTempCageStatus(), "1")) {
            // 1是正常状态
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_add_limit));
        } else if (!TextUtils.isEmpty(cageListInfo.getCageID()) && !mIsColdExpressCage
                && (WayBillUtils.isColdTray(cageListInfo.getCageID()) || cageListInfo.getCageType() == 17)
                || (TextUtils.isEmpty(cageListInfo.getCageID()) || cageListInfo.getCageType() == 17) && !mIsColdExpressCage) {
            // 冷链笼车需使用冷链笼车组建
            MediaPlayHelper.playErrorVoice();
            // Reached outside cold-express mode when the cage ID is empty, is a cold tray, or the
            // cage type is 17. For example, an empty ID with mIsColdExpressCage false lands here.
            // In cold-express mode this branch never fires.
            ToastUtil.showToast(getString(R.string.cage_build_pls_use_cold_cage));
        } else if (StringUtil.isNotBlank(highValueTag) && cageListInfo.getCageType() != 16) {
            //当前使用的是高货笼车，请使用高货笼车组建
            MediaPlayHelper.playErrorVoice();
            // With a high-value tag set, only cage type 16 is accepted.
            ToastUtil.showToast(getString(R.string.hv_cage_type_hv));
        } else if (!StringUtil.isNotBlank(highValueTag) && cageListInfo.getCageType() == 16) {
            //当前使用的是普通笼车，请使用普通笼车组建
            MediaPlayHelper.playErrorVoice();
            // Without a high-value tag, cage type 16 is rejected.
            ToastUtil.showToast(getString(R.string.hv_cage_type_normal));
        } else {
            // The next screen reads the cage from CageBuildCache, so it is filled here before the
            // activity starts.
            CageBuildCache.clearData();
            CageBuildCache.setListBean(cageListInfo);
            Intent scanCodeIntent = new Intent(this, CageBuildScanCodeActivity.class);
            // Goes to the cold-express scan screen for a cold-tray ID, cage type 17, or an empty
            // ID in cold-express mode. Otherwise it goes to the generic scan screen.
            if (WayBillUtils.isColdTray(cageListInfo.getCageID()) || cageListInfo.getCageType() == 17
                    || (TextUtils.isEmpty(cageListInfo.getCageID()) && mIsColdExpressCage)) {
                scanCodeIntent = new Intent(this, ColdExpressCageScanCodeActivity.class);
            }

            // Passes the high-value tag on so the next screen keeps the same mode.
            if (StringUtil.isNotBlank(highValueTag)) {
                scanCodeIntent.putExtra("key_hv_type", highValueTag);
            }

            scanCodeIntent.putExtra("key_cage_build_add", true);
            startActivity(scanCodeIntent);
        }
    }

    @Override
    public void onQueryStorageCageListResult(StorageCageBuildBean storageCageBuildBean, BaseException be) {
        cancelProgress();
        if (be != null) {
            //提示用户异常
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(be.getErrCode() + " " + be.getErrMsg());
        } else if (storageCageBuildBean == null) {
            //判断是否有属于自己的笼车
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_empty));
        } else if (!TextUtils.equals(storageCageBuildBean.getOperateDeptCode(), UserInfo.getOrgCode())) {
            //判断是否是自己笼车
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_org_code_error));

        } else if (storageCageBuildBean.getCageStatus() != 1) {// 1是正常状态
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_add_limit));

        } else {
            CageBuildCache.clearData();
            CageBuildCache.setCageBuildBean(storageCageBuildBean);
            Intent scanCodeIntent = new Intent(this, StorageCageScanCodeActivity.class);
            scanCodeIntent.putExtra("key_cage_build_add", true);
            startActivity(scanCodeIntent);
        }
    }


    @Override
    public void onQueryBuildCageInfoResult(BuildCageInfoBean cageInfoBean, BaseException be) {
        cancelProgress();
        if (be != null) {
            //提示用户异常
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(be.getErrCode() + " " + be.getErrMsg());
        } else if (cageInfoBean == null) {
            //判断是否有属于自己的笼车
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_empty));
        } else if (!TextUtils.equals(cageInfoBean.getOperateDeptCode(), UserInfo.getOrgCode())) {
            //判断是否是自己笼车
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_org_code_error));
        } else if (cageInfoBean.getCageStatus() != 1) {// 1是正常状态
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_add_limit));
        } else {
            // The bean is cached before the type switch, so the chosen screen can read it from
            // CageBuildCache.
            CageBuildCache.clearData();
            CageBuildCache.setBuildCageInfoBean(cageInfoBean);
            switch (cageInfoBean.getCageType()) {
                case 15:
                    Intent specialIntent = new Intent(this, SpecialShipmentCageActivity.class);
                    specialIntent.putExtra("key_cage_build_add", true);
                    startActivity(specialIntent);
                    break;
                case 6:
                case 7:
                    Intent scanCodeIntent = new Intent(this, CageBuildFiveTwoScanActivity.class);
                    scanCodeIntent.putExtra("key_cage_build_add", true);
                    startActivity(scanCodeIntent);
                    break;
                case 5:
                    scanCodeIntent = new Intent(this, CageBuildSubMainScanCodeActivity.class);
                    scanCodeIntent.putExtra("key_cage_build_add", true);
                    startActivity(scanCodeIntent);
                    break;
                default:
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.easy_cage_type_error));
                    break;
            }
        }
    }

    @Override
    public CageBuildAddContract.Presenter createPresenter() {
        return new CageBuildAddPresenter();
    }

    /**
     * Clearing mIsCouldScan makes onHandleData ignore input until cancelProgress runs.
     */
    @Override
    public void showProgress() {
        mIsCouldScan = false;
        showLoadingDialog();
    }

    /**
     * Called at the start of each result callback, which re-enables scanning after a lookup
     * finishes.
     */
    @Override
    public void cancelProgress() {
        mIsCouldScan = true;
        hideLoadingDialog();
    }
}
