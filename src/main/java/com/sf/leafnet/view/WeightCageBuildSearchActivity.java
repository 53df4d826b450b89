/*
 * Finds an already created weight cage from a scanned or typed waybill, package or cage express
 * code. It then opens either the finish screen or the scan screen, depending on a boolean extra
 * passed by the init screen. It uses the init screen's layout, the same input handling and the
 * same scan lock around one presenter query. A cage is accepted only if it belongs to the user's
 * org code and has status 1. After navigating, this screen closes itself.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WeightCageBuildSearchPresenter;
import com.sf.leafnet.presenter.intfc.WeightCageBuildSearchContract;
import com.sf.leafnet.util.WeightCageBuildUtils;
import com.sf.scan.view.BaseScanActivity;

/**
 * 查询已创建的称重笼
 *
 */
public class WeightCageBuildSearchActivity extends BaseScanActivity<WeightCageBuildSearchContract.View,WeightCageBuildSearchContract.Presenter>
        implements WeightCageBuildSearchContract.View{
    /**是否可以扫描*/
    private boolean mIsCouldScan = true;
    /**
     * Read from the launching intent in onPrepareView; true means print mode, which targets the
     * finish screen.
     */
    private boolean isPrint = false;

    @Override
    protected int onContentView() {
        // Reuses the init screen's layout, so the same view IDs exist here.
        return R.layout.activity_weight_cage_init;
    }

    @Override
    protected void discernSuccess(String msg) {
        onHandleData(msg);
    }

    @Override
    protected void discernFailure(int code) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        EditText edtCInput=findViewById(R.id.edtCInput);
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = v.getText().toString().trim();
                // Same rule as the init screen: Send, Next, Done, or an Enter key-down.
                boolean imeActionId = actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (imeActionId) {
                    if (StringUtil.isNotBlank(content)) {
                        onHandleData(content);
                    }
                }
                return true;
            }
        });

        edtCInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Upper-cases typed text so it matches scanned codes.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        TextView txtTip=findViewById(R.id.scan_tip_text_view);
        edtCInput.setHint(getString(R.string.weight_cage_init_hint));
        txtTip.setText(getString(R.string.weight_cage_init_hint));
        // When the extra is missing it defaults to false, which selects add mode.
        isPrint = getIntent().getBooleanExtra("key_cage_build_add", false);
        if(isPrint){
            setBarTitle(getString(R.string.weight_cage_to_print));
        }else{
            setBarTitle(getString(R.string.weight_cage_add));
        }
    }

    /**
     * 扫描成功后
     */
    private void onHandleData(String result){
        if(RepeatScanUtils.isRepeatScan(result))
            return;
        // Input is ignored while a query is in flight.
        if(!mIsCouldScan)
            return;
        final String inputData = WayBillUtils.parseWayBill(result).getWaybill();
        // Unlike the init screen, cage IDs are rejected here.
        if (!WayBillUtils.isWaybillNo(inputData)
                && !WayBillUtils.isPackageNo(inputData)
                && !HandoverStringUtil.isCageExpressCode(inputData)) {//不是运单、快件
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.weight_cage_init_error));
            return;
        }
        showProgress();
        // The answer comes back through queryBuildCageInfoResult.
        getPresenter().queryBuildCageInfo(inputData);
    }


    @Override
    public void queryBuildCageInfoResult(BigCustomerCageBean cageBean, BaseException err) {
        // Unlocks scanning before any checks, so every branch leaves input enabled.
        cancelProgress();
        if(err != null){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(err.getErrCode() + " " + err.getErrMsg());
            return;
        }
        //  不是本网点
        if(!TextUtils.equals(cageBean.getOrgCode(), UserInfo.getOrgCode())){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.weight_cage_org_code_error));
            return;
        }
        // Both modes require status 1, so add mode also reaches the scan screen only for completed
        // cages.
        if(cageBean.getCageStatus() != 1){//未完成
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.weight_cage_not_complete));
            return;
        }
        gotoScanCodeActivity(cageBean);
    }

    private void gotoScanCodeActivity(BigCustomerCageBean cageBean) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        WeightCageBuildUtils.clearCache();
        WeightCageBuildUtils.setCageBean(cageBean);
        Intent intent = new Intent(this, WeightCageBuildScanActivity.class);
        // Print mode swaps the target to the finish screen; otherwise the scan screen opens.
        if (isPrint) {
            intent = new Intent(this, WeightCageBuildFinishActivity.class);
        }
        // The next screen always receives true under this key, whichever mode this screen is in.
        intent.putExtra("key_cage_build_add", true);
        startActivity(intent);
        // Closing this screen means Back from the next screen skips the search step.
        finish();
    }

    @Override
    public WeightCageBuildSearchContract.Presenter createPresenter() {
        return new WeightCageBuildSearchPresenter();
    }

    @Override
    public void showProgress() {
        mIsCouldScan = false;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        mIsCouldScan = true;
        hideLoadingDialog();
    }
}
