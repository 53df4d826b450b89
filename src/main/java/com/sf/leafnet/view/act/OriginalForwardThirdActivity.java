/*
 * Screen for forwarding a scanned waybill to a third-party carrier. A scan from the camera or
 * typed into the scan field fills both waybill fields, swaps the waiting panel for the input panel
 * and asks the presenter to look the waybill up. The lookup result decides one of three outcomes:
 * the weight and carrier are prefilled and locked, the waybill is intercepted, or the screen
 * resets. The user picks a carrier from a bottom wheel popup, and the chosen name and its index
 * into mExpressList are kept in fields and read at commit time, so the index has to refer to the
 * list currently held. checkCommitEnable gates the submit button after each change, and a
 * successful commit opens the success screen and closes this one.
 */
package com.sf.leafnet.view.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.basebiz.bean.DoorServiceResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.ThirdPartExpress;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.wheelView.ArrayWheelAdapter;
import com.sf.commui.view.wheelView.WheelView;
import com.sf.leafnet.R;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.presenter.impl.OriginalForwardThirdPresenter;
import com.sf.leafnet.presenter.intfc.OriginalForwardThirdContract;
import com.sf.leafnet.utils.ThirdPartExpressUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class OriginalForwardThirdActivity extends
        BaseScanActivity<OriginalForwardThirdContract.View, OriginalForwardThirdContract.Presenter>
        implements OriginalForwardThirdContract.View,
        View.OnClickListener, WheelView.OnWheelItemSelectedListener<String> {
    private SFScannedEditText editCommonLayout;
    private TextView etTPWaybill;
    private EditText etWeight;
    private Button mCommitBtn;
    private TextView tvTPExpressage;
    private View mWaitInputContainer;
    private View mInputContainer;
    private PopupWindow mPopupWindow;
    /**
     * Carrier list that the wheel shows and that commit indexes into; it starts as
     * getThirdPartInfoList(false) and is replaced with the (true) list when the lookup reports a
     * waybill of type SEND_INSTALL.
     */
    private List<ThirdPartExpress> mExpressList;
    /**
     * Selected carrier name; while it is null or empty the submit button stays disabled.
     */
    private String mCurrentExpressage;
    /**
     * Position of the selected carrier in mExpressList; it is 0 until a selection is made and only
     * means something while mCurrentExpressage is set.
     */
    private int mCurrentExpressageIndex;
    /**
     * Waybill type from the lookup that turns on prefilled, locked weight and carrier handling.
     */
    private final String SEND_INSTALL = "1";
    /**
     * Third code from the lookup that leads to the interception dialog instead of a carrier
     * selection.
     */
    private final String SF_INSTALL = "KY001";

    @Override
    protected void discernFailure(int requestCode) {
    }

    @Override
    protected void discernSuccess(String data) {
        // Repeated reads of the same data are dropped before any sound or toast.
        if (RepeatScanUtils.isRepeatScan(data)) {
            return;
        }
        if (!WayBillUtils.isWaybillNo(data)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.except_report_please_scan_waybill_no);
            return;
        }
        // The parsed waybill number, not the raw scan text, is written to both the scan field and
        // the read-only waybill field.
        String waybillNo = WayBillUtils.parseWayBill(data).getWaybill();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        editCommonLayout.getEditText().setText(waybillNo);
        etTPWaybill.setText(waybillNo);
        mWaitInputContainer.setVisibility(View.GONE);
        mInputContainer.setVisibility(View.VISIBLE);
        // Rerun because both waybill fields just changed.
        checkCommitEnable();
        showLoadingDialog();
        // The loading dialog shown just before this call is hidden in onQueryWaybillUrlResult.
        getPresenter().onQueryWaybill(waybillNo);
    }

    @Override
    public OriginalForwardThirdPresenter createPresenter() {
        return new OriginalForwardThirdPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_origin_forward_third;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.title_origin_forward_third);
        mWaitInputContainer = findViewById(R.id.wait_input_container);
        mInputContainer = findViewById(R.id.input_container);
        etTPWaybill = findViewById(R.id.et_tp_waybill);
        editCommonLayout = findViewById(R.id.etLayout);
        etWeight = findViewById(R.id.et_weight);
        tvTPExpressage = findViewById(R.id.tv_select_third_part);
        tvTPExpressage.setOnClickListener(this);
        mCommitBtn = findViewById(R.id.check_pass_submit_button);
        mCommitBtn.setOnClickListener(this);
        // Decimal numeric keyboard for the weight; every edit reruns checkCommitEnable through
        // mTextWatcher.
        etWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etWeight.addTextChangedListener(mTextWatcher);
        // Typed entry in the scan field takes the same path as a camera scan, including the repeat
        // check.
        editCommonLayout.setKeyListener((waybillNo, data) -> discernSuccess(data));
        mExpressList = ThirdPartExpressUtils.getThirdPartInfoList(false);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkCommitEnable();
        }
    };

    /**
     * Enabled only when both waybill fields, the weight and the carrier name are non-empty and the
     * weight parses as a double; for example "2.5" passes, while "" or "." throws
     * NumberFormatException and disables it. The flag is also returned so onBack can reuse it.
     */
    public boolean checkCommitEnable() {
        boolean enable = true;
        if (TextUtils.isEmpty(editCommonLayout.getEditText().getText())
                || TextUtils.isEmpty(etTPWaybill.getText())
                || TextUtils.isEmpty(etWeight.getText())
                || TextUtils.isEmpty(mCurrentExpressage)) {
            enable = false;
        }
        try {
            Double.valueOf(etWeight.getText().toString());
        } catch (NumberFormatException e) {
            enable = false;
        }
        mCommitBtn.setEnabled(enable);
        return enable;
    }

    @Override
    protected boolean onBack() {
        // When the form is complete, leaving asks first: dialog result 1 submits with the same
        // waybill check as the submit button, and any other result calls setBackListener.
        // Returning false keeps the screen open while the dialog decides.
        if (checkCommitEnable()) {
            new TwoButtonDialog(OriginalForwardThirdActivity.this,
                    (resultCode, dialog) -> {
                        if (resultCode == 1) {
                            String waybillNo = editCommonLayout.getEditText().getText() == null
                                    ? "" : editCommonLayout.getEditText().getText().toString();
                            if (!WayBillUtils.isWaybillNoIsOk(waybillNo)) {
                                ToastUtil.showToast(R.string.except_report_please_scan_waybill_no);
                                return;
                            }
                            showLoadingDialog();
                            getPresenter().commit(waybillNo, Double.valueOf(etWeight.getText().toString()),
                                    mExpressList.get(mCurrentExpressageIndex));
                        } else {
                            setBackListener();
                        }
                    }, getString(R.string.origin_waybill_back_dialog_tip));
            return false;
        }
        return super.onBack();
    }

    /**
     * Sets the window alpha, for example 0.5 to dim the screen behind the carrier popup and 1 to
     * restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void showThirdPartWheel() {
        // The soft keyboard is hidden so it does not cover the popup shown at the bottom.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            //隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        View wheelView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        WheelView wv = wheelView.findViewById(R.id.wv_layout);
        View closePopWindow = wheelView.findViewById(R.id.iv_close);
        closePopWindow.setOnClickListener(this);
        ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter(this);
        wv.setWheelAdapter(wheelAdapter);
        List<String> expressages = new ArrayList<>();
        // Wheel entries are built from mExpressList in order, so a wheel position equals the list
        // index used at commit.
        for (int i = 0; i < mExpressList.size(); i++) {
            expressages.add(mExpressList.get(i).getThirdName());
        }
        // An empty carrier list still gets one blank entry; selecting it sets mCurrentExpressage
        // to "", which keeps submit disabled.
        if (expressages.isEmpty()) {
            expressages.add("");
        }
        wv.setWheelData(expressages);
        wv.setLoop(false);
        wv.setWheelSize(5);
        //样式对象
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        //wheel滚轮对象细节样式
        style.setSelectedTextSize((int) getResources().getDimension(R.dimen.x42));
        style.setTextSize((int) getResources().getDimension(R.dimen.x40));
        style.setSelectedTextColor(getResources().getColor(R.color.Color_A));
        style.setTextColor(getResources().getColor(R.color.color7A888B));
        style.setHoloBorderColor(getResources().getColor(R.color.Color_M));
        wv.setStyle(style);
        //选中监听
        wv.setOnWheelItemSelectedListener(this);
        // Focusable, with a background drawable and outside touches allowed, so a tap outside can
        // dismiss the popup as well as the close icon.
        mPopupWindow = new PopupWindow(wheelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.DropDownUp);
        mPopupWindow.showAtLocation(wheelView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        // Every dismissal restores full alpha and copies the last wheel selection into the carrier
        // field.
        mPopupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            setTvTPExpressage();
        });
    }

    private void setTvTPExpressage() {
        // An empty selection leaves the field's previous text in place.
        if (!TextUtils.isEmpty(mCurrentExpressage)) {
            tvTPExpressage.setText(mCurrentExpressage);
        }
    }

    @Override
    public void onQueryWaybillUrlResult(String result, DoorServiceResp resp) {
        hideLoadingDialog();
        // With a null result or response only the loading dialog is hidden; the input panel and
        // fields stay as the scan left them.
        if (result != null && resp != null) {
            // Each lookup first clears the carrier and weight, re-enables both and restores the
            // arrow icon, so locks from an earlier waybill do not carry over.
            tvTPExpressage.setEnabled(true);
            tvTPExpressage.setText("");
            mCurrentExpressage = null;
            etWeight.setText("");
            etWeight.setEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_right_arrow_offline);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTPExpressage.setCompoundDrawables(null, null, drawable, null);
            // Type SEND_INSTALL switches to the alternate carrier list and fills and locks the
            // weight from the response; any other type shows a tip and returns to the waiting
            // panel.
            if (TextUtils.equals(resp.getWaybillType(), SEND_INSTALL)) {
                mExpressList = ThirdPartExpressUtils.getThirdPartInfoList(true);
                etWeight.setText(String.valueOf(resp.getWeight()));
                etWeight.setEnabled(false);
                String thirdCode = resp.getThirdCode();
                // A blank third code leaves the carrier free to choose.
                if (StringUtil.isNotBlank(thirdCode)) {
                    if (TextUtils.equals(SF_INSTALL, thirdCode)) {
                        // Whichever dialog button is pressed, the waybill is reported for
                        // interception and the screen is reset to wait for the next scan.
                        new TwoButtonDialog(OriginalForwardThirdActivity.this,
                                (resultCode, dialog) -> {
                                    String waybillNo = etTPWaybill.getText() == null
                                            ? "" : etTPWaybill.getText().toString();
                                    RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                                    WaybillEntity waybillEntity = new WaybillEntity();
                                    waybillEntity.setWaybill(waybillNo);
                                    rlsWaybillBean.setNumberBean(waybillEntity);
                                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 15, 13);
                                    mWaitInputContainer.setVisibility(View.VISIBLE);
                                    mInputContainer.setVisibility(View.GONE);
                                    etTPWaybill.setText("");
                                    editCommonLayout.getEditText().setText("");
                                    etWeight.setText("");
                                }, null, getString(R.string.origin_waybill_intercept_self), true,
                                getString(R.string.back_warehouse_build_dialog_got));
                    } else if (thirdCode.startsWith("10")) {
                        for (int i = 0; i < mExpressList.size(); i++) {
                            if (TextUtils.equals(thirdCode, mExpressList.get(i).getThirdCode())) {
                                mCurrentExpressage = mExpressList.get(i).getThirdName();
                                mCurrentExpressageIndex = i;
                                setTvTPExpressage();
                                tvTPExpressage.setEnabled(false);
                                tvTPExpressage.setCompoundDrawables(null, null, null, null);
                            }
                        }
                    }
                }
            } else {
                ToastUtil.showToast(R.string.origin_waybill_not_send_install_tip);
                mWaitInputContainer.setVisibility(View.VISIBLE);
                mInputContainer.setVisibility(View.GONE);
                etTPWaybill.setText("");
                editCommonLayout.getEditText().setText("");
                etWeight.setText("");
            }
            // Rerun after the fields were reset or prefilled.
            checkCommitEnable();
        }
    }

    @Override
    public void onItemSelected(int position, String data) {
        mCurrentExpressage = data;
        // The wheel position is stored as the mExpressList index read at commit.
        mCurrentExpressageIndex = position;
        checkCommitEnable();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_third_part) {
            showThirdPartWheel();
        } else if (v.getId() == R.id.iv_close) {
            if (mPopupWindow != null) {
                // Dismissing runs the listener set in showThirdPartWheel, which copies the
                // selection into the carrier field.
                mPopupWindow.dismiss();
            }
        } else if (v.getId() == R.id.check_pass_submit_button) {
            // The waybill is rechecked with isWaybillNoIsOk; the weight already parsed as a double
            // in checkCommitEnable, which is what enabled this button.
            String waybillNo = editCommonLayout.getEditText().getText() == null
                    ? "" : editCommonLayout.getEditText().getText().toString();
            if (!WayBillUtils.isWaybillNoIsOk(waybillNo)) {
                ToastUtil.showToast(R.string.except_report_please_scan_waybill_no);
                return;
            }
            showLoadingDialog();
            getPresenter().commit(waybillNo, Double.valueOf(etWeight.getText().toString()),
                    mExpressList.get(mCurrentExpressageIndex));
        }
    }

    @Override
    public void onCommitResult(BaseException e, Object response) {
        hideLoadingDialog();
        // On failure the fields stay as they are so the user can submit again; on success the
        // confirmation screen opens and this one closes.
        if (e != null) {
            ToastUtil.showToast(R.string.out_scope_commit_fail);
        } else {
            ToastUtil.showToast(R.string.exception_sponsor_success_commit_success);
            startActivity(new Intent(OriginalForwardThirdActivity.this, OriginalForwardSuccessActivity.class));
            finish();
        }
    }
}
