/*
 * Runs the shelf-building scan screen, in which waybills are scanned onto one shelf, either as a
 * plain list or, in numbering mode, with a pick code attached to each waybill. Camera scans
 * (discernSuccess) and keyboard entry both go through onHandleData. That method drops repeat scans
 * and any scan that arrives while a request is in flight. In numbering mode it also holds the scan
 * until a pick code is confirmed. processScanResult then checks the waybill format and duplicates,
 * marks the presenter busy and hands the barcode to it. The view-contract callbacks carry the flow
 * on: checkAddresseePhone, queryLastPickCode, addPrintInfo and uploadExpressResult, which on
 * success adds the waybill to the list. Sliding the unlock view opens the completion screen with
 * the shelf number, the count and the collected print info.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptFormatUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.TextViewUtils;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.ShelfWaybillAdapter;
import com.sf.leafnet.buildunit.adapter.ShelfWaybillPickCodeAdapter;
import com.sf.leafnet.buildunit.bean.AddToPocketReqBean;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;
import com.sf.leafnet.buildunit.presenter.impl.BuildShelfWaybillInputPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildShelfWaybillInputContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.print.model.ShelfInfoPrintBean;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 建货架的搜集运单入口界面
 *
 */
public class BuildShelfWaybillInputActivity extends BaseScanActivity<BuildShelfWaybillInputContract.View, BuildShelfWaybillInputContract.Presenter> implements
        BuildShelfWaybillInputContract.View, SlideToUnlockView.CallBack {
    /**
     * Barcode field for keyboard entry; its listener sends input down the same path as camera
     * scans.
     */
    private SFScannedEditText edtCInputUnit;
    private RelativeLayout rlEmpty;
    private RelativeLayout rlBottom;
    private TextView tvShelfNumber;
    private TextView tvScanCount;
    private ListView lvWaybills;
    /**
     * Only one of the two adapters is created in onRequestData, chosen by mode; the other stays
     * null.
     */
    private ShelfWaybillAdapter mWaybillAdapter;
    private ShelfWaybillPickCodeAdapter mPickCodeAdapter;
    private SlideToUnlockView unlockView;
    private View vLine1;

    private LinearLayout llPickCode;
    private EditText edtPickCodeNumber;
    private ImageView ivPickCodeInput;

    // 运单号
    private List<String> mWaybillList = new ArrayList<>();
    /**
     * Addressee phone numbers taken from the intent. A scanned waybill whose addressee phone is in
     * this list raises a warning dialog. The list is empty by default, which skips the check.
     */
    private ArrayList<String> mPhoneList = new ArrayList<>();
    /**
     * Numbering-mode rows, newest first: expressNo holds the waybill number and expressStatus
     * holds its pick code.
     */
    private List<BaseListBean> mListBean = new ArrayList<>();
    private String mShelfNo;
    private TwoButtonDialog mTwoButtonDialog;
    private ArrayList<ShelfInfoPrintBean> printBeans = new ArrayList<>();
    /**
     * Confirmed pick code, empty until the user confirms one. Once set it is zero-padded to at
     * least four digits and advanced after each upload that returns no code from the server.
     */
    private String mPickCode;
    /**
     * True selects numbering mode (pick-code list); false selects the plain waybill list.
     */
    private boolean mIsNumberAdd;
    /**
     * Parsed waybill number of the last accepted scan; queryLastPickCode uploads this number.
     */
    private String mCurScanWaybill ;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.activity_build_shelf);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // Keyboard-entered barcodes take the same path as camera scans.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String barcode) {
                onHandleData(barcode);
            }
        });

        tvShelfNumber = findViewById(R.id.tvShelfNumber);
        vLine1 = findViewById(R.id.vLine1);
        llPickCode = findViewById(R.id.llPickCode);
        edtPickCodeNumber = findViewById(R.id.edtPickCodeNumber);
        ivPickCodeInput = findViewById(R.id.ivPickCodeInput);
        // When the field loses focus with text in it and no code confirmed yet, confirmation is
        // requested without a pending barcode.
        edtPickCodeNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    ivPickCodeInput.setSelected(true);
                }else {
                    String pickCodeNumber = edtPickCodeNumber.getText().toString().trim();
                    if (TextUtils.isEmpty(mPickCode) && StringUtil.isNotBlank(pickCodeNumber)){
                        showPickCodeConfirmDialog(pickCodeNumber,"");
                    }
                }
            }
        });
        edtPickCodeNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                String pickCodeNumber = view.getText().toString().trim();
                boolean handled = false;
                // Any of the send, done or next IME actions, or an Enter key-down, counts as
                // submitting the pick code.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT || (null != keyEvent && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                    handled = true;
                }
                if (handled && StringUtil.isNotBlank(pickCodeNumber) && TextUtils.isEmpty(mPickCode)){
                    showPickCodeConfirmDialog(pickCodeNumber,"");
                }

                // Returns true for every action, so the editor event is always consumed.
                return true;
            }
        });
        rlEmpty = findViewById(R.id.image_layout);
        // The empty placeholder shows and the bottom bar stays hidden until the first successful
        // upload.
        rlEmpty.setVisibility(View.VISIBLE);
        rlBottom = findViewById(R.id.rlBottom);
        rlBottom.setVisibility(View.GONE);
        lvWaybills = findViewById(R.id.lvWaybill);
        tvScanCount = findViewById(R.id.tvShelfCount);
        unlockView =  findViewById(R.id.unlockView);
        // Sliding stays disabled until updateUI records the first successful waybill.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);

        // The same scene is set again in onResume, so it applies whenever this screen comes back
        // to the front.
        HeaderSupplementUtils.setInterceptScene("11500");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("11500");
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_build_shelf_waybill_input;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The shelf number is shown here and later passed to the completion screen.
        mShelfNo = getIntent().getStringExtra("key_build_shelf_number");
        tvShelfNumber.setText(mShelfNo);
        // Defaults to false, so without the extra the screen uses the plain waybill list.
        mIsNumberAdd = getIntent().getBooleanExtra("key_build_shelf_code_type",false);
        if (mIsNumberAdd) {
            vLine1.setVisibility(View.VISIBLE);
            llPickCode.setVisibility(View.VISIBLE);
            edtPickCodeNumber.setVisibility(View.VISIBLE);
            mPickCodeAdapter = new ShelfWaybillPickCodeAdapter(mContext);
            lvWaybills.setAdapter(mPickCodeAdapter);
            tvScanCount.setText(String.format(getString(R.string.activity_add_waybill_count), String.valueOf(mListBean.size())));
        } else {
            mWaybillAdapter = new ShelfWaybillAdapter(mContext);
            lvWaybills.setAdapter(mWaybillAdapter);
            tvScanCount.setText(String.format(getString(R.string.activity_add_waybill_count), String.valueOf(mWaybillList.size())));
        }

        // 获取手机号，校验是否拦截
        if (getIntent().hasExtra("key_build_shelf_phone_list")){
            // Replaces the empty default only when the extra is present.
            mPhoneList = getIntent().getStringArrayListExtra("key_build_shelf_phone_list");
        }
        // The request bean combines this shelf number with time, place and courier phone stored in
        // preferences, and the presenter keeps it for later requests.
        AddToPocketReqBean bean = new AddToPocketReqBean();
        bean.setPocketNo(mShelfNo);
        bean.setPickOffTime(PreferenceUtils.getString("key_build_shelf_time"));
        bean.setPlace(PreferenceUtils.getString("key_build_shelf_address"));
        bean.setCourierPhoneNo(PreferenceUtils.getString("key_build_shelf_phone"));
        getPresenter().setAddToPocketReqBean(bean);
    }

    @Override
    protected void discernFailure(int type) {

    }

    @Override
    protected void discernSuccess(String barcode) {
        onHandleData(barcode);
    }


    private void showPickCodeConfirmDialog(String pickCode,String barcode){
        // Only one confirmation dialog shows at a time. A trigger that arrives while one is
        // showing is dropped, along with its barcode.
        if (null != mTwoButtonDialog && mTwoButtonDialog.isShowing()){
            return;
        }

        // The message shows the code parsed as an integer, so an entry of "007" appears as 7.
        String msg = String.format(getString(R.string.build_shelf_pick_code_confirm),Integer.parseInt(pickCode));
        mTwoButtonDialog = new TwoButtonDialog(BuildShelfWaybillInputActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // Position 1 confirms. Any other choice leaves mPickCode empty, so the next scan
                // asks again.
                if (1 == position) {
                    // Disabling the field fixes the pick code for the rest of this screen; after
                    // this it changes only through updatePickCode.
                    edtPickCodeNumber.setEnabled(false);
                    ivPickCodeInput.setSelected(false);
                    mPickCode =  edtPickCodeNumber.getText().toString().trim();
                    // Zero-pads to at least four digits, e.g. "12" becomes "0012".
                    mPickCode = String.format(Locale.getDefault(),"%04d",Integer.parseInt(mPickCode));
                    // The barcode is empty when the field itself triggered the dialog. Otherwise
                    // the scan held in onHandleData resumes here.
                    if (!TextUtils.isEmpty(barcode)){
                        processScanResult(barcode);
                    }
                }
            }
        }, msg);

    }

    @Override
    public BuildShelfWaybillInputContract.Presenter createPresenter() {
        return new BuildShelfWaybillInputPresenter();
    }

    @Override
    public void onUnlocked() {
        // The count comes from whichever list the current mode fills.
        Intent intent = new Intent(BuildShelfWaybillInputActivity.this, BuildShelfCompleteActivity.class);
        intent.putExtra("key_build_shelf_number", mShelfNo);
        if (mIsNumberAdd){
            intent.putExtra("key_build_shelf_count", String.valueOf(mListBean.size()));
        }else {
            intent.putExtra("key_build_shelf_count", String.valueOf(mWaybillList.size()));
        }

        intent.putExtra("key_build_print_bean", printBeans);
        startActivity(intent);
        // Resets the slider so it works again when the user returns to this screen.
        unlockView.resetView();
    }

    /**
     * 开始处理数据
     */
    private void onHandleData(String barcode) {
        // Repeat and busy checks come first, so a scan arriving during a request is ignored, not
        // queued.
        if (RepeatScanUtils.isRepeatScan(barcode) || getPresenter().isNetRequesting())
            return;

        String pickCode = edtPickCodeNumber.getText().toString().trim();
        if (mIsNumberAdd){
            // In numbering mode every scan is rejected until the pick code field has content.
            if (TextUtils.isEmpty(pickCode)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.build_shelf_pick_code_empty);
                edtPickCodeNumber.requestFocus();
                return;
            }

            // When a code is typed but not yet confirmed, the barcode travels with the dialog and
            // is processed only after confirmation.
            if (TextUtils.isEmpty(mPickCode)){
                showPickCodeConfirmDialog(pickCode,barcode);
                return;
            }
        }

        processScanResult(barcode);
    }

    private void processScanResult(String barcode){
        if (!WayBillUtils.isWaybillNo(barcode)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.build_unit_activity_add_waybill_activity);
            return;
        }

        // Duplicates are checked on the parsed waybill number rather than the raw barcode, so two
        // barcode forms of one waybill count as a repeat.
        mCurScanWaybill = WayBillUtils.parseWayBill(barcode).getWaybill();
        if (isRepeat(mCurScanWaybill)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            return;
        }

        // The busy flag goes up before the request. It makes onHandleData ignore scans until
        // uploadExpressResult or checkAddresseePhone lowers it.
        getPresenter().setNetRequesting(true);
        // Passes the current pick code, which may still be empty in plain mode.
        getPresenter().setPickCode(mPickCode);
        getPresenter().onParseInputData(barcode);
    }

    /**
     * 是否已扫描过
     */
    private boolean isRepeat(String number) {
        // Numbering mode compares against each row's expressNo; plain mode checks list membership.
        if (mIsNumberAdd){
            if (mListBean.isEmpty()){
                return false;
            }

            for (BaseListBean bean:mListBean){
                if (bean.getExpressNo().equals(number)) {
                    return true;
                }
            }
        }else {
            return mWaybillList.contains(number);
        }
        return false;
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void uploadExpressResult(String number, BaseException exception, String pickVerCode) {
        // Clears the loading dialog and busy flag whether the upload succeeded or failed.
        hideProgress();
        getPresenter().setNetRequesting(false);
        if (null == exception){
            updateUI(number,pickVerCode);
        }else {
            // The failure toast shows the error code followed by the message.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        }
    }

    @Override
    public void addPrintInfo(ShelfInfoPrintBean bean) {
        // Print beans accumulate for the whole session and go to the completion screen in
        // onUnlocked.
        printBeans.add(bean);
    }

    @Override
    public void checkAddresseePhone(final RlsWaybillBean bean) {
        final WaybillEntity waybillEntity = bean.getNumberBean();
        // The warning applies only when the addressee phone is non-empty and present in
        // mPhoneList.
        if (!TextUtils.isEmpty(waybillEntity.getAddresseePhone()) && !mPhoneList.isEmpty() && mPhoneList.contains(waybillEntity.getAddresseePhone())){
            // The busy flag is cleared while the dialog waits for a choice; continuing raises it
            // again.
            getPresenter().setNetRequesting(false);

            MediaPlayHelper.playErrorVoice();
            String tip = InterceptFormatUtils.formatHighlight(getString(R.string.build_shelf_phone_wanted_tip), 13, 5);
            new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    // Position 0 files an intercept report and ends handling of this waybill
                    // without an upload. The other choice carries on exactly like the no-match
                    // branch.
                    if (position == 0){
                        // 拦截上报
                        NetCallHospitalUtils.getInstance().onInterceptReport(bean, true, true,
                                false, 22, 59);
                    }else {
                        showProgress();
                        getPresenter().setNetRequesting(true);
                        getPresenter().queryPickVerCode(waybillEntity.getWaybill());
                    }
                }
            },null,tip);
        }else {
            // No match: query the pick verification code straight away.
            showProgress();
            getPresenter().setNetRequesting(true);
            getPresenter().queryPickVerCode(waybillEntity.getWaybill());
        }

    }

    @Override
    public void queryLastPickCode(final ShelfInfoBean shelfInfoBean) {
        // The colour span runs from four characters before the returned pick code to the end of
        // that code.
        String content = String.format(getString(R.string.school_pickcode_show_select),shelfInfoBean.getPickVerCode());
        SpannableString showStr = TextViewUtils.modifyTextColor(content,
                content.indexOf(shelfInfoBean.getPickVerCode())-4,
                content.indexOf(shelfInfoBean.getPickVerCode())+shelfInfoBean.getPickVerCode().length(),
                getResources().getColor(R.color.Color_G));

        new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // Position 0 uploads the current waybill with the previous shelf info and true.
                // The other choice uploads with null and false.
                if (position == 0){
                    getPresenter().uploadExpress(mCurScanWaybill,shelfInfoBean,true);
                }else {
                    getPresenter().uploadExpress(mCurScanWaybill,null,false);
                }
            }
        },null,showStr,getString(R.string.scholl_use_new_pickcode),getString(R.string.scholl_use_old_pickcode));
    }

    /**
     * 更新UI
     */
    private void updateUI(String number, String pickVerCode) {
        // When the switch is on, apple waybills get their own sound and toast instead of the
        // success beep.
        if (CheckOpenUtils.getInstance().getIsAppleTipSoundToast() && WayBillUtils.isApple(number)) {
            SoundManager.playSoundByMedia(R.raw.apple_tip_sound, true);
            ToastUtil.showToast(R.string.apple_tips);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        }

        // 刷新UI界面
        unlockView.setSlidEnable(true);
        // The first success switches from the empty placeholder to the list and bottom bar.
        rlEmpty.setVisibility(View.GONE);
        rlBottom.setVisibility(View.VISIBLE);
        if (mIsNumberAdd){
            BaseListBean baseListBean = new BaseListBean();
            baseListBean.setExpressNo(number);
            // Without a server code, the local mPickCode is used and then advanced. A server code
            // is stored as given and leaves the local counter untouched.
            if (TextUtils.isEmpty(pickVerCode)){
                baseListBean.setExpressStatus(mPickCode);
                updatePickCode();
            }else {
                baseListBean.setExpressStatus(pickVerCode);
            }
            // New rows go on top, and the adapter receives the whole list again.
            mListBean.add(0,baseListBean);
            mPickCodeAdapter.replaceList(mListBean);
            // Html.fromHtml renders any markup in the count string resource.
            tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.build_shelf_waybill_count), String.valueOf(mListBean.size()))));
        }else {
            mWaybillList.add(0, number);
            mWaybillAdapter.replaceList(mWaybillList);
            tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.build_shelf_waybill_count), String.valueOf(mWaybillList.size()))));
        }


    }

    private void updatePickCode(){
        // Example: "0012" parses to 12, increments to 13 and formats as "0013". Because %04d only
        // sets a minimum width, 9999 becomes "10000".
        int preCode = Integer.parseInt(mPickCode);
        preCode ++;
        mPickCode = String.format(Locale.getDefault(),"%04d",preCode);
    }
}
