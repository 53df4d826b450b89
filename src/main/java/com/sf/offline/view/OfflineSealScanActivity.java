/*
 * Runs the second screen of an offline sealing flow. It takes the vehicle logo codes passed in the
 * intent, then collects a licence plate (sealStep 0) and after that any number of seal codes
 * (sealStep 1), and finally hands everything to the presenter. Camera scans arrive through
 * discernSuccess with source "1". Typed input arrives through the editor action with source "2".
 * Both go to onHandlerEvent, which branches on sealStep. The btnNext click moves sealStep from 0
 * to 1. The slide-to-unlock callback then opens a confirmation whose positive button submits
 * sealList, logoList and both plate strings before opening the completion screen.
 */
package com.sf.offline.view;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.VehicleLicenceUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.offline.R;
import com.sf.offline.adapter.OfflineSealAdapter;
import com.sf.offline.presenter.impl.OfflineSealScanPresenter;
import com.sf.offline.presenter.intfc.OfflineSealScanConstract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description : scan board number page.
 *
 */
public class OfflineSealScanActivity extends BaseScanActivity<OfflineSealScanConstract.View,
        OfflineSealScanConstract.Presenter> implements OfflineSealScanConstract.View,
        View.OnClickListener, SlideToUnlockView.CallBack {

    /**
     * sealList holds accepted seal codes, newest first. logoList is the intent's logo list and is
     * never edited here.
     */
    private List<String> sealList, logoList;
    /**
     * For a mainland plate, englishPlateSerial keeps the raw input and chinaPlateSerial the
     * VehicleLicenceUtils.getCNCarNo form. For a Taiwan plate, both hold the same converted value.
     */
    private String chinaPlateSerial, englishPlateSerial;
    private EditText editInputNo;
    private Button btnNext;
    private SlideToUnlockView unlockView;
    private String notZoneAddr;
    private String requireId;
    private TextView mTvTwHint;
    private TextView tvPlateSerial, tvEmptyHint;
    private RelativeLayout llEmptyLayout;
    private RelativeLayout llListLayout;
    protected ListView lvList;
    private OfflineSealAdapter sealAdapter;
    private TwoButtonDialog commonDialog, repeatDialog;

    //顺序是否执行到输入车牌这一步，预设值0
    private int sealStep = 0;

    @Override
    protected int onContentView() {
        return R.layout.act_offline_seal_scan;
    }

    @Override
    public OfflineSealScanConstract.Presenter createPresenter() {
        return new OfflineSealScanPresenter();
    }

    @Override
    protected void discernSuccess(String discernInfo) {
        onHandlerEvent(discernInfo,"1");
    }

    @Override
    protected void discernFailure(int failCause) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.offline_seal_title));
        sealList = new ArrayList<>();
        editInputNo = findViewById(R.id.editInputNo);
        btnNext = findViewById(R.id.btnNext);
        mTvTwHint = findViewById(R.id.tv_tw_hint);
        unlockView = findViewById(R.id.unlockView);
        tvPlateSerial = findViewById(R.id.tvPlateSerial);
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        tvEmptyHint = findViewById(R.id.tvEmptyHint);
        llListLayout = findViewById(R.id.llListLayout);
        lvList = findViewById(R.id.lvList);
        llEmptyLayout.setVisibility(View.VISIBLE);
        llListLayout.setVisibility(View.GONE);
        btnNext.setOnClickListener(this);
        unlockView.setCallBack(this);
        sealAdapter = new OfflineSealAdapter(mContext);
        lvList.setAdapter(sealAdapter);
        // Send, Done, Next and a hardware Enter key-down all submit the trimmed text. Returning
        // false lets the default IME action still run.
        editInputNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if( actionId==EditorInfo.IME_ACTION_SEND || actionId==EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_ACTION_NEXT
                        ||(event!=null&& KeyEvent.KEYCODE_ENTER==event.getKeyCode()&&event.getAction()== KeyEvent.ACTION_DOWN)){
                    onHandlerEvent(editInputNo.getText().toString().trim(),"2");
                }
                return false;
            }
        });
    }


    @Override
    protected void onRequestData() {
        super.onRequestData();
        if (getIntent().hasExtra("key_logo_code_list")){
             logoList = getIntent().getStringArrayListExtra("key_logo_code_list");
        }
        // Without at least one logo code there is nothing to seal against, so the screen closes
        // with a toast before any layout setup.
        if (logoList == null || logoList.isEmpty()){
            ToastUtil.showToast(getString(R.string.offline_seal_null_vehicle_no));
            finish();
            return;
        }
        if(CountryUtils.isTaiWan()){
            mTvTwHint.setVisibility(View.VISIBLE);
        }
        // Starts at plate entry when neither plate string is set. If either is already set, it
        // goes straight to seal entry with the same 12-digit numeric input used after btnNext.
        if (StringUtil.isTextEmpty(chinaPlateSerial) && StringUtil.isTextEmpty(englishPlateSerial)){
            editInputNo.setHint(getString(R.string.offline_seal_pls_input_plate_no));
            // Plain text with the visible-password variation, so the keyboard shows letters and
            // digits without word suggestions.
            editInputNo.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            tvEmptyHint.setText(getString(R.string.offline_seal_pls_input_plate_no_hint));
            btnNext.setText(getString(R.string.offline_seal_next_step));
            btnNext.setEnabled(false);
            // The slider stays disabled in both branches until the first seal code is added.
            unlockView.setSlidEnable(false);
            sealStep = 0;
        }else{
            editInputNo.setHint(getString(R.string.offline_seal_pls_input_seal_code));
            InputFilter[] filters = {new InputFilter.LengthFilter(12)};
            editInputNo.setFilters(filters);
            editInputNo.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvEmptyHint.setText(getString(R.string.offline_seal_pls_input_scan_seal_code));
            unlockView.setSlidEnable(false);
            tvPlateSerial.setText(chinaPlateSerial);
            sealStep = 1;
        }

    }
    /**
     * Handles one piece of input, either scanned or typed. Its meaning depends on sealStep. Every
     * rejection gives a toast, or a dialog for duplicates, plus error feedback and returns,
     * leaving state unchanged.
     */
    private void onHandlerEvent(String discernInfo,String where_from) {
        Log.i("NewSealScanActivity"," onHandlerEvent = "+discernInfo);
        // Input that RepeatScanUtils flags is dropped silently, before any dialog is dismissed or
        // sound played.
        if (RepeatScanUtils.isRepeatScan(discernInfo)) { return; }
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        if (sealStep == 0){
            // Accepts either a Taiwan-format plate, or input that converts to a non-blank mainland
            // car number and also passes judgeLicencePlate.
            if (CountryUtils.judgeTaiWanLicencePlate(discernInfo)
                    || ( StringUtil.isNotBlank(VehicleLicenceUtils.getCNCarNo(discernInfo)) && HandoverStringUtil.judgeLicencePlate(discernInfo))
                    ) {
                if (CountryUtils.judgeTaiWanLicencePlate(discernInfo)){
                    chinaPlateSerial = englishPlateSerial = VehicleLicenceUtils.getTaiWanCarNo(discernInfo);
                }else if(CountryUtils.isTaiWan() || !HandoverStringUtil.judgeLicencePlate(discernInfo)){
                    ToastUtil.showToast(getString(R.string.offline_seal_intpu_correct));
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    Log.i("NewSealScanActivity","add plate = "+discernInfo);
                    return;
                }
                else{
                    englishPlateSerial = discernInfo;
                    chinaPlateSerial = VehicleLicenceUtils.getCNCarNo(discernInfo);
                }
                tvPlateSerial.setText(chinaPlateSerial);
                // Enabling btnNext is the only way to leave step 0 from input. A later valid plate
                // simply overwrites both serials.
                btnNext.setEnabled(true);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            }else{
                ToastUtil.showToast(getString(R.string.offline_seal_intpu_correct));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }else if (sealStep == 1){
            if (!HandoverStringUtil.isSealVehicleCode(discernInfo)) {
                ToastUtil.showToast(getString(R.string.offline_seal_pls_scan_correct_seal_code));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            // A duplicate seal is not added again. Instead the user is offered removal, and
            // position 1 of the dialog is the confirming button.
            if (sealList.contains(discernInfo)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int clickPosition, Dialog dialog) {
                        if (clickPosition == 1) {
                            sealList.remove(discernInfo);
                            // -1 clears the highlighted row, since the highlighted entry may be
                            // the one removed.
                            sealAdapter.setCurrentPosition(-1);
                            sealAdapter.replaceList(sealList);
                            if (sealList.isEmpty()){
                                // Removing the last seal disables the slider again, so an empty
                                // seal list cannot be submitted.
                                unlockView.setSlidEnable(false);
                            }
                            unlockView.setSlidText(getString(R.string.offline_seal_slide_seal) + String.format("(%s)", String.valueOf(sealList.size())));
                        }
                    }
                }, getString(R.string.offline_seal_comfirm_delete), String.format(getString(R.string.offline_seal_code_param), discernInfo));
                return;
            }
            if (llEmptyLayout.getVisibility() == View.VISIBLE) {
                llEmptyLayout.setVisibility(View.GONE);
            }
            if (llListLayout.getVisibility() == View.GONE) {
                llListLayout.setVisibility(View.VISIBLE);
            }
            // New seals go to index 0 and are highlighted at position 0, so the latest scan is
            // always the top row. With three seals, the slider text ends in "(3)".
            sealList.add(0, discernInfo);
            sealAdapter.setCurrentPosition(0);
            sealAdapter.replaceList(sealList);
            unlockView.setSlidEnable(true);
            unlockView.setSlidText(getString(R.string.offline_seal_slide_seal) + String.format("(%s)", String.valueOf(sealList.size())));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNext){
            // Switches the screen to seal entry. It clears the plate text, limits input to 12
            // digits and hides the Taiwan hint. The slider label has no count yet and stays
            // disabled until a seal is added.
            editInputNo.setText("");
            editInputNo.setHint(getString(R.string.offline_seal_pls_input_seal_code));
            mTvTwHint.setVisibility(View.GONE);
            InputFilter[] filters = {new InputFilter.LengthFilter(12)};
            editInputNo.setFilters(filters);
            editInputNo.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvEmptyHint.setText(getString(R.string.offline_seal_pls_input_scan_seal_code));
            unlockView.setSlidText(getString(R.string.offline_seal_slide_seal));
            unlockView.setSlidEnable(false);
            sealStep = 1;
            // Hiding the button means step 1 cannot be re-entered and the plate cannot be changed
            // from this screen.
            btnNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUnlocked() {
        completeSealVehicle();
    }

    private void completeSealVehicle() {
        // Skips the call while a confirmation is already showing, so repeated slides do not stack
        // dialogs.
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int clickPosition, Dialog dialog) {
                // The slider is reset on either button, so cancelling lets the user slide again.
                unlockView.resetView();
                if (clickPosition == 1) {
                    List<String> list = logoList;
                    List<String> seals = sealList;
                    // Submits the intent's logo list, the collected seals and both plate forms.
                    // The completion screen then opens and this one finishes.
                    getPresenter().addSealData(list, seals, englishPlateSerial,chinaPlateSerial);
                    startActivity(OfflineSealCompleteActivity.class);
                    finish();
                }
            }
        }, getString(R.string.offline_seal_hint_complete));

    }
}
