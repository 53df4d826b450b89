/*
 * Drives the first screen of package weighing. A scanned or typed code is parsed into a waybill
 * number and sorted as either a cage ID or a package number. A cage ID is only remembered and
 * displayed. A package number starts a presenter lookup of existing bag info, and its callback
 * does one of three things: opens a success screen for a finished bag, opens the build screen for
 * a bag still open, or asks the presenter to create a temporary bag tied to the remembered cage.
 * While a request is outstanding, showProgress and cancelProgress block further scans through a
 * shared flag. Every forward navigation carries the account and destination extras on and closes
 * this screen.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.AoiBuildBagInfo;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.QueryWineBoxInfoResp;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.bean.WeightBagInfoBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WeightingPackageInitPresenter;
import com.sf.leafnet.presenter.intfc.WeightingPackageInitContract;
import com.sf.leafnet.util.WeightPkgCache;
import com.sf.scan.view.BaseScanActivity;

public class WeightingPackageInitActivity extends BaseScanActivity<WeightingPackageInitContract.View, WeightingPackageInitContract.Presenter>
        implements WeightingPackageInitContract.View{

    private RelativeLayout rlOtherInfo;
    private TextView tvOtherInfo, scanHint;
    private EditText edtInputUnit;
    /**
     * False only between showProgress and cancelProgress, so a second scan cannot start another
     * request while one is pending.
     */
    private boolean mCouldScan = true;
    /**
     * Last accepted cage ID. It is null until a cage is scanned, and it is sent with createTempBag
     * so a new temporary bag is linked to that cage.
     */
    private String mCageID;


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.weighting_package);

        scanHint = findViewById(R.id.scan_tip_text_view);
        edtInputUnit = (EditText) findViewById(R.id.edtInputUnit);
        // The raw input type keeps the numeric keypad, while the filter below still upper-cases
        // any letters that arrive.
        edtInputUnit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Replaces each inserted chunk with its upper-case form, so "ab1" is accepted as
                // "AB1" before parsing.
                return String.valueOf(source.toString()).toUpperCase();
            }
        }});
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String inputCode = v.getText().toString().trim();
                // Soft-keyboard send, done and next actions, and a hardware Enter key-down, all
                // submit the code; the field is then cleared so the next code starts empty.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onHandleData(inputCode);
                    edtInputUnit.setText("");
                }
                // Returns true for every action, so the editor never falls back to its default
                // handling, such as moving focus.
                return true;
            }
        });
        rlOtherInfo = (RelativeLayout) findViewById(R.id.rlOtherInfo);
        tvOtherInfo = (TextView) findViewById(R.id.tvOtherInfo);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
    }

    private void onHandleData(String value) {
        // Duplicate scans, as judged by RepeatScanUtils, are dropped silently, and this happens
        // before the busy check.
        if (RepeatScanUtils.isRepeatScan(value)) {
            return;
        }
        if (!mCouldScan) {
            return;
        }
        // Only the waybill part of the parsed code is used; everything after this works on that
        // value.
        String waybillNo = WayBillUtils.parseWayBill(value).getWaybill();
        // Codes that are neither a cage ID nor a package number are rejected with an error beep
        // and a toast.
        if (!WayBillUtils.isCageID(waybillNo) && !WayBillUtils.isPackageNo(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.weight_package_cage_error);
            return;
        }

        if (WayBillUtils.isCageID(waybillNo)) {
            // Scanning the cage that is already held is an error; a different cage simply replaces
            // mCageID.
            if (TextUtils.equals(mCageID, waybillNo)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.weight_package_cage_exist);
                return;
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            rlOtherInfo.setVisibility(View.VISIBLE);
            findViewById(R.id.vLine).setVisibility(View.VISIBLE);
            // IDs longer than 18 characters are shown unformatted at the smaller x42 dimension;
            // shorter ones go through SplitNumberUtil.splitNumber with 3 and use the larger x48
            // size.
            if (waybillNo.length() > 18) {
                float TAG_SIZE_45 = UiUtils.getResources().getDimension(R.dimen.x42);
                tvOtherInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, TAG_SIZE_45);
                tvOtherInfo.setText(waybillNo);
            } else {
                float TAG_SIZE_55 = UiUtils.getResources().getDimension(R.dimen.x48);
                tvOtherInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, TAG_SIZE_55);
                tvOtherInfo.setText(SplitNumberUtil.splitNumber(waybillNo, 3));
            }
            mCageID = waybillNo;
            // A cage scan ends here without any request; only package numbers reach the presenter.
            return;
        }

        // Locks scanning before the asynchronous lookup; onGetBuildBagInfoResult unlocks it.
        showProgress();
        ((WeightingPackageInitContract.Presenter) getPresenter()).getBuildBagInfo(waybillNo);
    }

    @Override
    public void showProgress() {
        showLoadingTitle();
        mCouldScan = false;
    }

    @Override
    public void cancelProgress() {
        cancelLoadingTitle();
        mCouldScan = true;
    }

    /**
     * Requests a temporary bag for the package, paired with the current cage ID, which may still
     * be null. The answer arrives in onCreateTempBagResult.
     */
    private void startBuildPkgAct(String no) {
        showProgress();
        ((WeightingPackageInitContract.Presenter) getPresenter()).createTempBag(no, mCageID);
    }

    @Override
    public void onGetBuildBagInfoResult(String packageNo, BuildBagInfo buildBagInfo, boolean isShowCreateBag, BaseException e) {
        cancelProgress();
        if (e == null) {
            if (buildBagInfo != null) {
                // A false result means the bag part is missing or its status is below 2, so the
                // user is told and stays on this screen to scan again.
                if (!checkBuildBagStatus(buildBagInfo)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.weight_package_cage_used);
                }
            }else{
                startBuildPkgAct(packageNo);
            }
        } else {
            if (!isShowCreateBag) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }else{
                // This one error code is shown as a plain message and stops bag creation; any
                // other error with isShowCreateBag still creates a temporary bag.
                if(TextUtils.equals(e.getErrCode(), "30309018")){
                    ToastUtil.showToast(e.getErrMsg());
                    return;
                }
                startBuildPkgAct(packageNo);
            }
        }
    }

    @Override
    public void onCreateTempBagResult(WeightBagInfoBean buildBagInfo, BaseException e) {
        // Unlocks scanning first, so any failure below leaves the screen usable.
        cancelProgress();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + ", " + e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (buildBagInfo == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        // The cache is cleared before the new bag is stored, so the build screen sees only this
        // bag.
        WeightPkgCache.clearCache();
        WeightPkgCache.setBagInfoBean(buildBagInfo);
        Intent intent = new Intent(this, WeightingBuildPkgActivity.class);
        gotoNextActivity(intent);
    }

    @Override
    protected void discernSuccess(String content) {
        onHandleData(content);
    }

    @Override
    protected void discernFailure(int discernResult) {

    }

    /**
     * Picks the part of buildBagInfo that matches its type ("2", "3", "4", "5" or anything else).
     * It returns false when that part is missing or below status 2; otherwise it navigates away
     * and returns true.
     */
    private boolean checkBuildBagStatus(BuildBagInfo buildBagInfo) {

        String bagPkgNo = "";
        String destCode = "";
        // The waybill count is passed as a string. It stays "0" when the list is null or empty,
        // and a list of 5 waybills gives "5".
        String count = "0";
        switch (buildBagInfo.getBuildBagType()) {
            case "2":
                AoiBuildBagInfo aoiBuildBagInfo = buildBagInfo.getAoiBagInfo();
                if (aoiBuildBagInfo == null || aoiBuildBagInfo.getBagStatus().intValue() < 2) {
                    return false;
                }
                bagPkgNo = aoiBuildBagInfo.getBagNo();
                destCode = aoiBuildBagInfo.getBagDestCode();
                if (aoiBuildBagInfo.getWaybillNos() != null && !aoiBuildBagInfo.getWaybillNos().isEmpty()) {
                    count = String.valueOf(aoiBuildBagInfo.getWaybillNos().size());
                }
                break;
            case "3":
                SubMomBuildBagInfo subMomBuildBagInfo = buildBagInfo.getSubMomBuildBagInfo();
                if (subMomBuildBagInfo == null || subMomBuildBagInfo.getBagStatus() < 2) {
                    return false;
                }
                bagPkgNo = subMomBuildBagInfo.getBagNo();
                destCode = subMomBuildBagInfo.getBagDestCode();
                if (subMomBuildBagInfo.getWaybillInfoList() != null && !subMomBuildBagInfo.getWaybillInfoList().isEmpty()) {
                    count = String.valueOf(subMomBuildBagInfo.getWaybillInfoList().size());
                }
                break;
            case "4":
                QueryWineBoxInfoResp wineBoxInfoResp = buildBagInfo.getWineBoxInfo();
                if (wineBoxInfoResp == null) {
                    return false;
                }
                // Status arrives as text. A value that fails to parse keeps -1, which is below 2,
                // so for example "abc" makes the method return false.
                int status = -1;
                try {
                    status = Integer.parseInt(wineBoxInfoResp.getStatus());
                }catch (Exception e){
                    Log.i("BuildBagInfoUtils", "wineBoxInfoResp parse status error: " + e);
                }

                if (status < 2) {
                    return false;
                }
                bagPkgNo = wineBoxInfoResp.getPackageNo();
                destCode = wineBoxInfoResp.getDestPackageCode();
                if(wineBoxInfoResp.getWaybillNoList() != null && !wineBoxInfoResp.getWaybillNoList().isEmpty()){
                    count = String.valueOf(wineBoxInfoResp.getWaybillNoList().size());
                }
                break;
            case "5":
                WeightBagInfoBean infoBean = buildBagInfo.getBigCustomerBagInfo();
                if(infoBean == null) {
                    return false;
                }
                // For this type, status 1 caches the bag info and opens the build screen instead
                // of the success screen. True is returned so the caller shows no error.
                if (infoBean.getBagStatus() == 1){
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                    WeightPkgCache.clearCache();
                    WeightPkgCache.setBagInfoBean(infoBean);
                    Intent intent = new Intent(this, WeightingBuildPkgActivity.class);
                    gotoNextActivity(intent);
                    return true;
                }
                bagPkgNo = infoBean.getBagNo();
                destCode = infoBean.getBagDestCode();
                if(infoBean.getWaybillInfoList() != null) {
                    count = String.valueOf(infoBean.getWaybillInfoList().size());
                }
                break;
            default:
                CommonBuildBagInfo commonBuildBagInfo = buildBagInfo.getCommonBuildBagInfo();
                if (commonBuildBagInfo == null || commonBuildBagInfo.getBagStatus() < 2) {
                    return false;
                }
                bagPkgNo = commonBuildBagInfo.getBagNo();
                destCode = commonBuildBagInfo.getBagDestCode();
                if (commonBuildBagInfo.getWaybillInfoList() != null && !commonBuildBagInfo.getWaybillInfoList().isEmpty()) {
                    count = String.valueOf(commonBuildBagInfo.getWaybillInfoList().size());
                }
                break;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        Intent intent = new Intent(this, WeightingPackageSuccessActivity.class);
        intent.putExtra("key_weighing_pkg_no", bagPkgNo);
        intent.putExtra("key_weighing_pkg_dest_code", destCode);
        intent.putExtra("key_weighing_pkg_count", count);
        // The cage extra is added only when a cage was scanned; this is what makes the success
        // screen show its cage row.
        if (!TextUtils.isEmpty(mCageID)) {
            intent.putExtra("key_weighing_pkg_cage_id", mCageID);
        }
        gotoNextActivity(intent);
        return true;
    }

    private void gotoNextActivity(Intent intent){
        // Account and destination extras from the intent that opened this screen are passed on
        // unchanged, and finish removes this screen from the back stack.
        intent.putExtra("key_weighing_account", getIntent().getStringExtra("key_weighing_account"));
        intent.putExtra("key_weighing_dest_code", getIntent().getStringExtra("key_weighing_dest_code"));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public WeightingPackageInitContract.Presenter createPresenter() {
        return new WeightingPackageInitPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_weighting_package_init;
    }
}
