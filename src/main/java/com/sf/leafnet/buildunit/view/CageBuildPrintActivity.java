/*
 * Takes a scanned or typed code, checks its format locally, and asks the presenter for the
 * matching cage. When the cage belongs to the user's organization and its temp cage status is "1"
 * or "2", it stores the cage in CageBuildCache and opens CageBuildCompleteActivity. Both the
 * scanner callback and the keyboard Enter action feed onHandleData. showProgress and
 * cancelProgress toggle mIsCouldScan, so new input is ignored while a query runs. A failed cage
 * lookup falls back to a storage-cage query unless the code is a cold tray, and both result
 * callbacks apply the same org and status checks.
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
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.CageBuildPrintPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildPrintContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * 打印页面
 */
public class CageBuildPrintActivity extends BaseScanActivity<CageBuildPrintContract.View, CageBuildPrintContract.Presenter> implements
        CageBuildPrintContract.View {
    //输入框
    private EditText edtCInput;
    //提示信息TextView
    private TextView tvTip;
    //是否可以进行扫描回车操作
    private boolean mIsCouldScan = true;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.cage_build_print));
        edtCInput = findViewById(R.id.edtCInput);
        edtCInput.setHint(getString(R.string.cage_build_add_hint_ext));
        // Opens the numeric soft keyboard, while the key listener set below still decides which
        // characters are accepted.
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String barCodeInput = v.getText().toString().trim();
                // Treats Send, Done, Next or a hardware Enter key-down as submit; checking
                // ACTION_DOWN keeps one Enter press from submitting twice on down and up.
                boolean isEnterAction = actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction());
                if (isEnterAction && StringUtil.isNotBlank(barCodeInput)) {
                    onHandleData(barCodeInput);
                }
                // Returns true for every action, so the event is consumed even when the text is
                // blank and nothing is submitted.
                return true;
            }
        });
        // Uppercases each typed or pasted chunk before it reaches the field, e.g. "ab12" becomes
        // "AB12".
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        };
        edtCInput.getText().setFilters(new InputFilter[]{inputFilter});
        // Only characters listed in the char_letter_digit string resource are accepted from the
        // keyboard.
        edtCInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));
        tvTip = findViewById(R.id.scan_tip_text_view);
        tvTip.setText(R.string.cage_build_add_hint_ext);
    }

    @Override
    protected void discernSuccess(String barCode) {
        onHandleData(barCode);
    }

    @Override
    protected void discernFailure(int message) {

    }

    /**
     * 处理输入的编号相关信息
     *
     * @param code 编号:运单号\包裹号\集包号\笼箱号等
     */
    private void onHandleData(String code) {
        // Drops the code when RepeatScanUtils flags it as a repeat, or while a query is pending,
        // since showProgress clears mIsCouldScan until cancelProgress sets it again.
        if (RepeatScanUtils.isRepeatScan(code) || !mIsCouldScan) {
            return;
        }
        // The waybill part parsed from the code, not the raw input, is what gets validated and
        // sent to the presenter.
        String destId = WayBillUtils.parseWayBill(code).getWaybill();
        if (WayBillUtils.isWaybillNo(destId) || WayBillUtils.isPackageNo(destId) || WayBillUtils.isBagNo(destId)
                || WayBillUtils.isCageID(destId) || HandoverStringUtil.isCageExpressCode(destId) || WayBillUtils.isColdTray(destId)) {
            //查询对应的笼内信息
            showProgress();
            getPresenter().onQueryCageInfo(destId);
        } else {
            // A code matching none of the six accepted formats is rejected locally with an error
            // sound and toast, without any query.
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_add_error_ext));
        }
    }

    @Override
    public CageBuildPrintContract.Presenter createPresenter() {
        return new CageBuildPrintPresenter();
    }

    @Override
    public void onQueryCageInfoResult(CageListBean bean, String code, BaseException exception) {
        // Success needs both no exception and a non-null bean; anything else goes to the fallback
        // branch.
        if (exception == null && bean != null) {
            cancelProgress();
            // A cage whose operating org differs from the logged-in user's org is refused.
            if (!TextUtils.equals(bean.getOpOrgCode(), UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_org_code_error));
                return;
            }
            // The cache is cleared once the org check passes and before the status check, so a
            // cage rejected for its status still leaves CageBuildCache empty.
            CageBuildCache.clearData();
            // Only temp cage status "1" or "2" may proceed; any other value, including null, is
            // refused.
            if (!TextUtils.equals("1", bean.getTempCageStatus()) && !TextUtils.equals("2", bean.getTempCageStatus())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_not_complete));
                return;
            }
            MediaPlayHelper.playSuccessVoice();
            CageBuildCache.setListBean(bean);
            startActivity(new Intent(this, CageBuildCompleteActivity.class));
            // Finishing removes this screen, so going back from the complete screen does not
            // return here.
            finish();
        }else{
            // For a code that is not a cold tray, a failed lookup retries as a storage cage.
            // Progress stays shown and scanning stays blocked until onQueryStorageCageInfoResult
            // calls cancelProgress.
            if (!WayBillUtils.isColdTray(code)){
                getPresenter().onQueryStorageCageInfoByExpress(code);
            }else {
                cancelProgress();
                MediaPlayHelper.playErrorVoice();
                if (exception != null) {
                    ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
                } else {
                    ToastUtil.showToast(getString(R.string.cage_build_not_complete));
                }
            }
        }
    }

    @Override
    public void onQueryStorageCageInfoResult(CageListBean bean, BaseException exception) {
        // Ends the fallback query started from onQueryCageInfoResult and re-enables scanning
        // whatever the outcome.
        cancelProgress();
        if (exception == null && bean != null){
            // Applies the same org and status checks as the cage lookup, this time to the storage
            // cage result.
            if (!TextUtils.equals(bean.getOpOrgCode(), UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_org_code_error));
                return;
            }
            CageBuildCache.clearData();
            if (!TextUtils.equals("1", bean.getTempCageStatus()) && !TextUtils.equals("2", bean.getTempCageStatus())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_not_complete));
                return;
            }
            MediaPlayHelper.playSuccessVoice();
            CageBuildCache.setListBean(bean);
            startActivity(new Intent(this, CageBuildCompleteActivity.class));
            finish();
        }else {
            // With no exception but a null bean, the not-complete message is shown instead of an
            // error code.
            MediaPlayHelper.playErrorVoice();
            if (exception != null) {
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            } else {
                ToastUtil.showToast(getString(R.string.cage_build_not_complete));
            }
        }
    }

    @Override
    public void showProgress() {
        // Blocks onHandleData until cancelProgress runs, so scans made during a query are dropped.
        mIsCouldScan = false;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        mIsCouldScan = true;
        hideLoadingDialog();
    }

    @Override
    protected int onContentView() {
        // Reuses the init screen's layout, which provides edtCInput and scan_tip_text_view.
        return R.layout.activity_cage_build_init;
    }
}
