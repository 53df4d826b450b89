/*
 * Lets the user fill a box with waybill numbers, then submit it. The box comes from
 * WinePackageCache and is held in mBoxInfoResp. Camera scans and custom-keyboard input both go to
 * onHandleData, which checks the number, catches duplicates in mWaybillList and asks the presenter
 * to look the waybill up. Each presenter call answers through a callback. The lookup answer leads
 * to addWaybill, and addWaybillResult updates the list. A duplicate opens a delete prompt handled
 * by deleteWaybillResult. The slider or the back dialog submits the box, and on success the box is
 * cached again and the completion screen opened.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.QueryWineBoxInfoResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.WinePackageAdapter;
import com.sf.leafnet.buildunit.constants.WinePackageCache;
import com.sf.leafnet.buildunit.presenter.impl.WinePackageAddWaybillPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.WinePackageAddWaybillContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class WinePackageAddWaybillActivity extends BaseScanActivity<WinePackageAddWaybillContract.View, WinePackageAddWaybillContract.Presenter> implements WinePackageAddWaybillContract.View {

    private ListView lvWaybill;
    /**
     * Manual entry field; its keyboard callback feeds onHandleData directly, skipping the
     * RepeatScanUtils check used for camera scans.
     */
    private SFScannedEditText edtCInputUnit;

    private TextView tvWineNo;
    private TextView tvPackageNumber;
    private LinearLayout rlWineType;
    private TextView tvWineType;
    private ImageView ivWineType;

    private ImageView ivDestinationInput;
    private EditText edtDestination;
    private RelativeLayout rlEmpty;
    private RelativeLayout rlScanCode;

    private SlideToUnlockView unlockView;
    private WinePackageAdapter mPackageAdapter;
    /**
     * Box state shared with WinePackageCache; later methods dereference it freely because
     * onRequestData closes the screen when it is null.
     */
    private QueryWineBoxInfoResp mBoxInfoResp;
    private BottomPopDialog mSelectWineTypeDialog;
    /**
     * Reused for the destination-mismatch notice, the submit confirmation and the back prompt, so
     * a new dialog replaces the reference to the previous one.
     */
    private TwoButtonDialog mCommonDialog;
    /**
     * Kept so the next handled scan can dismiss a still-open duplicate prompt.
     */
    private TwoButtonDialog mRepeatDialog;
    /** 用于存放已扫描录入的单号 */
    private List<String> mWaybillList = new ArrayList<>();

    /**
     * Cleared by showProgress and set by hideProgress; onHandleData drops input while it is false,
     * so scans during a request are ignored.
     */
    private boolean isCouldScan = true;
    /**
     * True only when the switch returns 0; it lets the type row stay selectable while the box has
     * no waybills.
     */
    private boolean isNeedChoosePackageType = false;

    @Override
    protected int onContentView() {
        return R.layout.activity_wine_package_add_waybill;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.blue_box_title));
        isNeedChoosePackageType = (CheckOpenUtils.getInstance().getWinePackageTypeSwitch() == 0);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // Typed numbers reach the same handler as scans once the custom keyboard reports them.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText et, String sfNum) {
                onHandleData(sfNum);
            }
        });
        tvWineNo = findViewById(R.id.tvWineNo);
        tvPackageNumber = findViewById(R.id.tvPackageNumber);
        rlWineType = findViewById(R.id.rlWineType);
        tvWineType = findViewById(R.id.tvWineType);
        ivWineType = findViewById(R.id.ivWineType);
        rlWineType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPackageTypeList();
            }
        });

        ivDestinationInput = findViewById(R.id.ivDestinationInput);
        edtDestination = findViewById(R.id.edtDestination);
        // Only the raw input type is changed, which picks the keyboard without applying a password
        // transformation to the shown text.
        edtDestination.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edtDestination.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // When waybills exist, the slider follows the edit. Typing a character
                        // into an empty field gives end 1 and enables it, while deleting the only
                        // character gives dstart 0 and end 0 and disables it.
                        if (!mWaybillList.isEmpty()) {
                            unlockView.setSlidEnable(dstart > 0 || end > 0);
                        }
                        // Inserted text is upper-cased first; the LengthFilter after it then caps
                        // the field at 10 characters.
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                }
                , new InputFilter.LengthFilter(10)
        });
        edtDestination.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivDestinationInput.setSelected(hasFocus);
            }
        });
        rlEmpty = findViewById(R.id.rlEmpty);
        rlScanCode = findViewById(R.id.rlScanCode);
        lvWaybill = findViewById(R.id.lvWaybill);
        mPackageAdapter = new WinePackageAdapter(this);
        lvWaybill.setAdapter(mPackageAdapter);

        unlockView = findViewById(R.id.unlockView);
        // Stays disabled until updateUI sees at least one waybill and a destination code.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // The slider path passes false, so submit asks for confirmation before sending.
                submit(false);
            }
        });
        HeaderSupplementUtils.setInterceptScene("10602");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume so the scene applies whenever this screen is in front.
        HeaderSupplementUtils.setInterceptScene("10602");
    }

    @Override
    protected void onRequestData() {
        mBoxInfoResp = WinePackageCache.getBoxInfoResp();
        // Without cached box data there is nothing to edit, so the screen closes at once.
        if (mBoxInfoResp == null) {
            Log.e("WinePackageAddWaybillA", "winePackageInfo is null");
            finish();
            return;
        }
        tvWineNo.setText(mBoxInfoResp.getWineBoxNo());
        tvPackageNumber.setText(SplitNumberUtil.splitNumber(mBoxInfoResp.getPackageNo(), 3));
        // Type "1" locks the destination field, since addPackage takes the destination from the
        // first waybill. Other types keep it editable and submit checks it.
        if (TextUtils.equals(mBoxInfoResp.getPackageType(), "1")) {
            tvWineType.setText(getString(R.string.fw_choose_package_type_1));
            edtDestination.setEnabled(false);
            ivDestinationInput.setVisibility(View.GONE);
        } else {
            tvWineType.setText(getString(R.string.fw_choose_package_type_2));
            edtDestination.setEnabled(true);
            ivDestinationInput.setVisibility(View.VISIBLE);
        }
        edtDestination.setText(mBoxInfoResp.getDestPackageCode());
        // An empty box may change type only when the switch allows it. A box that already has
        // waybills restores them and lets updateUI lock the type.
        if (mBoxInfoResp.getWaybillNoList() == null || mBoxInfoResp.getWaybillNoList().isEmpty()) {
            if (isNeedChoosePackageType) {
                rlWineType.setEnabled(true);
                ivWineType.setVisibility(View.VISIBLE);
            } else {
                rlWineType.setEnabled(false);
                ivWineType.setVisibility(View.GONE);
            }
        } else {
            mWaybillList.addAll(mBoxInfoResp.getWaybillNoList());
            mPackageAdapter.replaceList(mWaybillList);
            updateUI();
        }
    }

    /**
     * Maps the chosen label back to type "1" or "2" by comparing display text, and enables or
     * locks the destination field to match.
     */
    private void showPackageTypeList() {
        List<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.fw_choose_package_type_1));
        dataList.add(getString(R.string.fw_choose_package_type_2));
        mSelectWineTypeDialog = new BottomPopDialog(WinePackageAddWaybillActivity.this, dataList, new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                DialogBottomPopBean bean = (DialogBottomPopBean) parent.getAdapter().getItem(position);
                tvWineType.setText(bean.getDialogItem());
                if (TextUtils.equals(bean.getDialogItem(), getString(R.string.fw_choose_package_type_1))) {
                    mBoxInfoResp.setPackageType("1");
                    edtDestination.setEnabled(false);
                    ivDestinationInput.setVisibility(View.GONE);
                } else {
                    mBoxInfoResp.setPackageType("2");
                    edtDestination.setEnabled(true);
                    ivDestinationInput.setVisibility(View.VISIBLE);
                }
                // Dismissal is posted so it runs after the list click callback has returned.
                postDismissDialog();
            }
        });
        mSelectWineTypeDialog.setTitleText(getString(R.string.blue_box_build_type_choose));
        mSelectWineTypeDialog.show();
    }

    private void postDismissDialog() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (null != mSelectWineTypeDialog && mSelectWineTypeDialog.isShowing()){
                    mSelectWineTypeDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void discernSuccess(String barCode) {
        // Barcodes that RepeatScanUtils reports as repeated are dropped before any handling.
        if (!RepeatScanUtils.isRepeatScan(barCode)) {
            onHandleData(barCode);
        }
    }

    @Override
    protected void discernFailure(int result) {

    }

    /**
     * Runs in a fixed order: gate, close the old duplicate prompt, parse and validate, local
     * duplicate check, sync the destination, then the remote lookup.
     */
    private void onHandleData(String barCode) {
        if (!isCouldScan) {
            return;
        }
        if (null != mRepeatDialog && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }
        // The raw barcode is parsed into a waybill number before validation, so only the parsed
        // number is checked and stored.
        String waybillNo = WayBillUtils.parseWayBill(barCode).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.school_shelf_invalid_waybill_toast));
            return;
        }
        // A number already in the list is not added again; the user is offered to delete it
        // instead.
        if (isRepeatScan(waybillNo)) {
            MediaPlayHelper.playRepeatVoice();
            showRepeatDialog(waybillNo);
            return;
        }

        // Copies the typed destination into the box before the request, so addPackage compares
        // against the current text.
        checkDestCode();
        showProgress("");
        // The answer arrives in getWaybillRLSAndWantedResult.
        getPresenter().getWaybillRLSAndWanted(waybillNo);
    }


    // 校验数据
    @Override
    public void getWaybillRLSAndWantedResult(RlsWaybillBean bean) {
        hideProgress();
        if (bean != null) {
            // Stops only on a failed bean whose error code is a negative integer: "-1" or "-012"
            // stop here, while "-0", "5" or a blank code fall through to addPackage. A null bean
            // just ends the progress.
            if (!bean.isSuccess() && StringUtil.isNotBlank(bean.getErrorCode()) && bean.getErrorCode().matches("-0*[1-9]\\d*")) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(bean.getErrorMessage());
                return;
            }
            addPackage(bean);
        }
    }

    /**
     * For type "1" with waybills already present, the waybill's city code must equal the box
     * destination. For the first waybill, the destination is set from the city code, or kept from
     * the field when the code is empty.
     */
    private void addPackage(RlsWaybillBean bean) {
        if (!mWaybillList.isEmpty() && TextUtils.equals(mBoxInfoResp.getPackageType(), "1")) {
            if (!TextUtils.equals(bean.getNumberBean().getCityCode(), mBoxInfoResp.getDestPackageCode())) {
                MediaPlayHelper.playErrorVoice();
                if (null != mCommonDialog && mCommonDialog.isShowing()){
                    mCommonDialog.dismiss();
                }
                // The mismatch notice only informs; its button handler does nothing, and the
                // waybill is not added.
                mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int buttonId, Dialog dialog) {

                    }
                }, getString(R.string.basebiz_basic_title), getString(R.string.blue_box_dest_diff), true, getString(R.string.dialog_comm_submit_str));
                return;
            }
        } else if (mWaybillList.isEmpty()){
            String destCode = edtDestination.getText().toString().trim();
            if (!TextUtils.isEmpty(bean.getNumberBean().getCityCode())) {
                destCode = bean.getNumberBean().getCityCode();

            }
            edtDestination.setText(destCode);
            mBoxInfoResp.setDestPackageCode(destCode);
        }

        showProgress("");
        // The add result arrives in addWaybillResult.
        getPresenter().addWaybill(mBoxInfoResp, bean.getNumberBean().getWaybill());
    }

    @Override
    public void addWaybillResult(String waybillNo, BaseException baseException) {
        hideProgress();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        // New waybills go to index 0, so the list shows the newest first.
        mWaybillList.add(0, waybillNo);
        mPackageAdapter.replaceList(mWaybillList);
        updateUI();
    }

    /**
     * 将输入框中的目的地编码同步到包裹信息
     */
    private void checkDestCode() {
        String destCode = edtDestination.getText().toString().trim();
        mBoxInfoResp.setDestPackageCode(destCode);
    }

    // 提交运单数
    private void submit(boolean isToRecycle) {
        // Type "2" needs a non-blank destination that passes WayBillUtils.checkInputDest. Each
        // failure resets the slider so the user can slide again, and type "1" keeps its stored
        // destination.
        if (TextUtils.equals(mBoxInfoResp.getPackageType(), "2")) {
            String destCode = edtDestination.getText().toString().trim();
            if (!StringUtil.isNotBlank(destCode)) {
                ToastUtil.showToast(R.string.build_unit_activity_package_not_isnull_please_confirm_destination);
                unlockView.resetView();
                return;
            }
            if (!checkDestCodeEx(destCode)) {
                ToastUtil.showToast(R.string.build_unit_dest_error);
                unlockView.resetView();
                return;
            }
            mBoxInfoResp.setDestPackageCode(destCode);
        }
        // True comes from the back dialog and sends at once. False comes from the slider and asks
        // first: button 1 sends, any other button resets the slider.
        if (isToRecycle) {
            showProgress("");
            getPresenter().submit(mBoxInfoResp.getDestPackageCode(), mBoxInfoResp.getPackageType(), mBoxInfoResp.getPackageNo());
        } else {
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int buttonId, Dialog dialog) {
                    if (buttonId == 1) {
                        showProgress("");
                        getPresenter().submit(mBoxInfoResp.getDestPackageCode(), mBoxInfoResp.getPackageType(), mBoxInfoResp.getPackageNo());
                    } else {
                        unlockView.resetView();
                    }
                }
            }, "", getString(R.string.activity_add_waybill_affirm));
        }
    }

    @Override
    public void submitResult(BaseException baseException, int count) {
        hideProgress();
        if (baseException != null) {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        WinePackageCache.clearData();
        mBoxInfoResp.setWaybillNoList(mWaybillList);
        WinePackageCache.setBoxInfoResp(mBoxInfoResp);
        Intent intent = new Intent(this, WinePackageCompleteActivity.class);
        intent.putExtra("key_wine_package_count", count);
        startActivity(intent);
        finish();
    }

    private boolean checkDestCodeEx(String destCode) {
        return WayBillUtils.checkInputDest(destCode);
    }

    /**
     * Linear search that stops at the first equal entry; an empty list gives false.
     */
    private boolean isRepeatScan(String waybillNo) {
        boolean flag = false;
        for (String waybill : mWaybillList) {
            flag = TextUtils.equals(waybill, waybillNo);
            if (flag) {
                break;
            }
        }
        return flag;
    }

    /**
     * Button 1 deletes the waybill from this box, identified by its package number; the answer
     * comes to deleteWaybillResult.
     */
    public void showRepeatDialog(final String wayBillId) {
        String dataStr = String.format(getString(R.string.build_unit_delete_waybill_to_bag), wayBillId);
        mRepeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                if (buttonId == 1) {
                    showProgress("");
                    getPresenter().deleteWaybill(wayBillId, mBoxInfoResp.getPackageNo());
                }
            }
        }, null, dataStr);
    }


    @Override
    public void deleteWaybillResult(String waybillNo, BaseException baseException) {
        hideProgress();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        // Finds the first index holding the deleted number so that entry can be removed from the
        // local list.
        int position = -1;
        for (int i= 0; i < mWaybillList.size(); i++) {
            if (TextUtils.equals(waybillNo, mWaybillList.get(i))) {
                position = i;
                break;
            }
        }
        mWaybillList.remove(position);
        mPackageAdapter.replaceList(mWaybillList);
        updateUI();
    }

    /**
     * With an empty list it reopens type choice when allowed, clears the destination in both the
     * field and the box, and disables the slider. With waybills it locks the type and shows the
     * count on the slider.
     */
    private void updateUI() {
        if (mWaybillList.isEmpty()) {
            if (isNeedChoosePackageType) {
                rlWineType.setEnabled(true);
                tvWineType.setTextColor(UiUtils.getColor(R.color.Color_L));
            }
            edtDestination.setText("");
            mBoxInfoResp.setDestPackageCode("");
            unlockView.setSlidText(getString(R.string.build_shelf_slide_text));
            unlockView.setSlidEnable(false);
            rlEmpty.setVisibility(View.VISIBLE);
            rlScanCode.setVisibility(View.GONE);
        } else {
            if (isNeedChoosePackageType) {
                rlWineType.setEnabled(false);
                tvWineType.setTextColor(UiUtils.getColor(R.color.Color_B));
            }
            // The slider is enabled only when the box has a destination code, so a type "2" box
            // needs one before submitting.
            unlockView.setSlidEnable(!TextUtils.isEmpty(mBoxInfoResp.getDestPackageCode()));
            // Locked in either case once the box holds waybills, whatever the switch says.
            rlWineType.setEnabled(false);
            unlockView.setSlidText(String.format(getString(R.string.build_shelf_slide_text_number), String.valueOf(mWaybillList.size())));
            rlEmpty.setVisibility(View.GONE);
            rlScanCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setBackListener() {
        // Leaving an empty box needs no prompt. Otherwise the prompt either submits directly with
        // submit(true) or leaves without submitting.
        if (mWaybillList.isEmpty()) {
            finish();
        } else {
            showBackDialog();
        }
    }

    private void showBackDialog() {
        // Skips creating a second prompt while one is still showing.
        if (mCommonDialog == null || !mCommonDialog.isShowing()) {
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int buttonId, Dialog dialog) {
                    if (buttonId == 1) {
                        submit(true);
                    } else {
                        finish();
                    }
                }
            }, getString(R.string.build_shelf_tip_title), getString(R.string.blue_box_build_back_tip), false, getString(R.string.sub_main_secondary_confirmation_confirm), getString(R.string.build_shelf_add_cancel));
        }
    }

    @Override
    public void showProgress(String msgText) {
        // Blocks further scan handling until hideProgress runs in the matching result callback.
        isCouldScan = false;
        showLoadingTitle();
    }

    @Override
    public void hideProgress() {
        isCouldScan = true;
        cancelLoadingTitle();
    }

    @Override
    public WinePackageAddWaybillContract.Presenter createPresenter() {
        return new WinePackageAddWaybillPresenter();
    }
}
