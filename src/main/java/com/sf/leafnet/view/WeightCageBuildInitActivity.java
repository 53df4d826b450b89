/*
 * Takes a scanned or typed code, checks that it looks like a waybill, package, cage ID or cage
 * express code, and routes the user to the next step of building a weight cage. Scanner results
 * (discernSuccess) and keyboard actions both go to onHandleData. That method locks scanning
 * through showProgress and asks the presenter to query the cage. The presenter answers through one
 * of the three onQueryCageInfo callbacks, and each of them unlocks scanning with cancelProgress.
 * Depending on the result, the screen either offers a cage-type picker that creates a temporary
 * cage, or stores the cage in WeightCageBuildUtils and opens the scan or finish screen.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WeightCageBuildInitPresenter;
import com.sf.leafnet.presenter.intfc.WeightCageBuildInitContract;
import com.sf.leafnet.util.WeightCageBuildUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 称重笼初始化
 */
public class WeightCageBuildInitActivity extends BaseScanActivity<WeightCageBuildInitContract.View,WeightCageBuildInitContract.Presenter>
        implements WeightCageBuildInitContract.View{
    /**是否可以扫描*/
    private boolean mIsCouldScan = true;
    /**
     * Input box for manual entry; it is emptied in onStart, so it is blank each time the screen
     * comes back into view.
     */
    private EditText edtCInput;

    @Override
    protected int onContentView() {
        return R.layout.activity_weight_cage_init;
    }

    @Override
    protected void discernSuccess(String msg) {
        // Scanner results take the same validation path as typed input.
        onHandleData(msg);
    }

    @Override
    protected void discernFailure(int code) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtCInput=findViewById(R.id.edtCInput);
        // Requests a numeric soft keyboard; the filter below still accepts whatever characters
        // arrive.
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = v.getText().toString().trim();
                // Accepts Send, Next or Done actions, or the key-down of Enter from a hardware
                // keyboard or scanner; the matching Enter key-up is ignored, so one press is
                // handled once.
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
                // The action is always consumed, even for blank input, so the default editor
                // handling never runs.
                return true;
            }
        });

        edtCInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Upper-cases every inserted chunk, e.g. typing "ab12" stores "AB12", so
                // lower-case input validates like scanned codes.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        setRightIcon();
        TextView txtTip=findViewById(R.id.scan_tip_text_view);
        setBarTitle(getString(R.string.weight_cage));
        edtCInput.setHint(getString(R.string.weight_cage_add_hint));
        txtTip.setText(getString(R.string.weight_cage_add_hint));
    }

    /**
     * 设置右侧文字按钮
     */
    private void setRightIcon() {
        // The right text button opens the search screen in print mode.
        setRightText(getString(R.string.weight_cage_to_print), new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                gotoSearchActivity(true);
            }
        });
    }

    /**
     * 显示操作弹窗
     */
    private void showOperatePop() {
        final ImageView ivRight = getRightIcon();
        View inflateView = View.inflate(this, R.layout.item_right_more, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final PopupWindow mPopBuildUnit = new PopupWindow(inflateView, dm.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llRightBack = (LinearLayout) inflateView.findViewById(R.id.llRightBack);
        llRightBack.getBackground().setAlpha(191);
        TextView textViewPrint = (TextView) inflateView.findViewById(R.id.tvPopPrint);
        TextView textViewAdd = (TextView) inflateView.findViewById(R.id.tvPopAdd);

        textViewPrint.setText(R.string.weight_cage_to_print);
        textViewAdd.setText(R.string.weight_cage_add);

        mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopBuildUnit.setOutsideTouchable(true);
        mPopBuildUnit.setTouchable(true);
        backgroundAlpha(0.7f);
        mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        mPopBuildUnit.showAsDropDown(ivRight, dm.widthPixels / 2 - mPopBuildUnit.getWidth() / 2, 0, 8);
        textViewPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopBuildUnit.dismiss();
                gotoSearchActivity(true);
            }
        });
        textViewAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPopBuildUnit.dismiss();
                gotoSearchActivity(false);
            }
        });
    }

    /**
     * The flag travels under "key_cage_build_add"; the search screen reads it to choose its title
     * and its target screen.
     */
    private void gotoSearchActivity(boolean isPrint) {
        Intent intent = new Intent(this, WeightCageBuildSearchActivity.class);
        intent.putExtra("key_cage_build_add", isPrint);
        startActivity(intent);
    }

    /**
     * 设置背景透明度
     *
     * @param value 覆盖层alpha值
     */
    public void backgroundAlpha(float value) {
        // Changes the alpha of the whole window: 1 is fully opaque and 0.7 dims it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        //缺少此句则更改无效
        getWindow().setAttributes(lp);
    }

    /**
     * 扫描成功后
     */
    private void onHandleData(String result){
        // Duplicate scans are dropped before the lock check.
        if(RepeatScanUtils.isRepeatScan(result))
            return;
        // While a query is pending, new input is ignored, so only one request runs at a time.
        if(!mIsCouldScan)
            return;
        // Reduces the raw scan to its waybill part before the format checks.
        final String inputData = WayBillUtils.parseWayBill(result).getWaybill();
        // Any one of the four formats is enough to continue; anything else beeps, shows an error
        // and sends no request.
        if (!WayBillUtils.isWaybillNo(inputData)
                && !WayBillUtils.isPackageNo(inputData)
                && !WayBillUtils.isCageID(inputData)
                && !HandoverStringUtil.isCageExpressCode(inputData)) {//不是运单、快件、笼子
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.weight_cage_add_error));
            return;
        }
        showProgress();
        // The answer arrives in onQueryCageInfoResultWithCageID,
        // onQueryCageInfoResultWithExpressNo or onQueryCageInfoFail.
        getPresenter().onQueryCageInfoByExpress(inputData);
    }

    @Override
    public void onQueryCageInfoResultWithCageID(String cageID, BigCustomerCageBean cageBean, BaseException errorMessage) {
        cancelProgress();
        // A cage not yet created, a completed cage (status 1), or an unfinished cage owned by
        // another org code all open the type picker, so a new temporary cage is made for this ID.
        // Only an unfinished cage of the user's own org continues to scanning.
        if(cageBean == null){//未创建
            showBottomDialog(cageID);
        }else{
            if(cageBean.getCageStatus() == 1){//已完成
                showBottomDialog(cageID);
            }else{//未完成
                if(!TextUtils.equals(cageBean.getOrgCode(), UserInfo.getOrgCode())){
                    showBottomDialog(cageID);
                    return;
                }
                gotoScanCodeActivity(cageBean);
            }
        }
    }

    @Override
    public void onQueryCageInfoResultWithExpressNo(String expressNo, BigCustomerCageBean cageBean, BaseException errorMessage) {
        cancelProgress();
        // An express number cannot create a cage, so a null result is reported as not created
        // instead of offering the picker.
        if(cageBean != null){
            if(!TextUtils.equals(cageBean.getOrgCode(), UserInfo.getOrgCode())){
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(getString(R.string.weight_cage_org_code_error));
                return;
            }
            // A completed cage opens the finish screen with no success beep; any other status
            // opens the scan screen. Both paths clear the cache before storing the cage.
            if(cageBean.getCageStatus() == 1){
                WeightCageBuildUtils.clearCache();
                WeightCageBuildUtils.setCageBean(cageBean);
                Intent intent = new Intent(this, WeightCageBuildFinishActivity.class);
                startActivity(intent);
            }else{
                gotoScanCodeActivity(cageBean);
            }
        }else{
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.weight_cage_not_create));
        }
    }

    @Override
    public void onQueryCageInfoFail(String queryValue, BaseException err) {
        cancelProgress();
        // A cage ID that fails with this exact error code is handled like a cage that does not
        // exist yet and gets the picker; every other failure shows its code and message.
        if(WayBillUtils.isCageID(queryValue)
                && TextUtils.equals("31809004", err.getErrCode())){
            showBottomDialog(queryValue);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        ToastUtil.showToast(err.getErrCode() + " " + err.getErrMsg());
    }

    /**
     * Kept so that a new picker can dismiss one that is still showing.
     */
    private UEBottomPopDialog popDialog;
    /**
     * 选择称重笼类型弹窗
     */
    private void showBottomDialog(final String cageID) {
        final List<String> listCageTypes = new ArrayList<>();
        listCageTypes.add(getString(R.string.weight_cage_h_cage));
        listCageTypes.add(getString(R.string.weight_cage_ft_cage));
        listCageTypes.add(getString(R.string.weight_cage_hv_cage));
        // Closes an earlier picker so two are never stacked.
        if (popDialog != null && (popDialog.getDialog() != null
                && popDialog.getDialog().isShowing())) {
            popDialog.getDialog().dismiss();
        }
        popDialog = new UEBottomPopDialog(WeightCageBuildInitActivity.this, listCageTypes, new UEBottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks outside the three listed types.
                if (position < 0 || position >= listCageTypes.size()) {
                    return;
                }
                popDialog.dismiss();
                // Maps the list position to the type sent to the server: 0 gives 1, 1 gives 6, 2
                // gives 16. This order must match the list built above.
                int cageType = 1;
                if(position == 1)
                    cageType = 6;
                else if(position == 2)
                    cageType = 16;
                toCreateTempCage(cageID, cageType);
            }
        });
        // Marks the first type as the preselected entry.
        popDialog.setSelectValue(getString(R.string.weight_cage_h_cage));
        popDialog.setTitleText(getString(R.string.weight_cage_choose_tip));
        popDialog.show();
    }

    private void toCreateTempCage(String cageID, int cageType) {
        showProgress();
        getPresenter().onCreateTempCage(cageID, cageType);
    }

    @Override
    public void onCreateTempCageResult(BigCustomerCageBean cageBean, BaseException err) {
        cancelProgress();
        // On error, stays on this screen; otherwise the returned cage goes straight to scanning.
        if(err != null){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(err.getErrCode() + " " + err.getErrMsg());
            return;
        }
        gotoScanCodeActivity(cageBean);
    }

    private void gotoScanCodeActivity(BigCustomerCageBean cageBean) {
        // The cache is cleared before the cage is stored, so the next screen sees only this cage.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        WeightCageBuildUtils.clearCache();
        WeightCageBuildUtils.setCageBean(cageBean);
        Intent intent = new Intent(this, WeightCageBuildScanActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears leftover input on every return to this screen.
        edtCInput.setText("");
    }

    @Override
    public WeightCageBuildInitContract.Presenter createPresenter() {
        return new WeightCageBuildInitPresenter();
    }

    @Override
    public void showProgress() {
        // Locks scanning until cancelProgress runs in a callback.
        mIsCouldScan = false;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        mIsCouldScan = true;
        hideLoadingDialog();
    }
}
