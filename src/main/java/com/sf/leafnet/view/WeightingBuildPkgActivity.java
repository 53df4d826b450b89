/*
 * Runs a weigh-and-bag screen: it loads an open bag from WeightPkgCache, takes weights from a
 * scale dialog, and adds scanned or typed waybills to the bag, then seals the bag when the slider
 * is swiped. Waybill input passes through several gates: a chosen weighing mode, a Bluetooth
 * connection for mode 2, a non-zero weight and no duplicate. It then goes to an intercept query
 * and, when not intercepted, is uploaded through the presenter. The presenter reports back through
 * the on...Result callbacks, which update the adapter list and the slider text. The weight state
 * (currentMode, curWeightValue, curLightWeight, curWeightingType) is written only by
 * setCurrentValue, by restoring the last save, and by clearing after an add in modes 2 and 4.
 */
package com.sf.leafnet.view;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.BigWeightMergeFlagBean;
import com.sf.basebiz.bean.CurrentWeightingData;
import com.sf.basebiz.bean.MaterialScanRvItemBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.bean.WeightBagInfoBean;
import com.sf.basebiz.bean.WeightData;
import com.sf.basebiz.bean.WeightLastInfoBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.LightWeightCache;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WeightInfoUtils;
import com.sf.basebiz.utils.WeightingDataUtils;
import com.sf.basebiz.utils.WeightingEventManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptExtendTypeUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.CommonDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.WeightingAdapter;
import com.sf.leafnet.autowarehouse.BigCustomerBlueUtils;
import com.sf.leafnet.bean.MonthPayReqBean;
import com.sf.leafnet.bean.WeightBuildAddToBagBean;
import com.sf.leafnet.bean.WeightPkgWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WeightingBuildPkgPresenter;
import com.sf.leafnet.presenter.intfc.WeightingBuildPkgConstract;
import com.sf.leafnet.scales.ScalesDLGManager;
import com.sf.leafnet.util.MainWaybillNoCache;
import com.sf.leafnet.util.OldNetUtils;
import com.sf.leafnet.util.WeightPkgCache;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 称重组包
 */
public class WeightingBuildPkgActivity extends BaseScanActivity<WeightingBuildPkgConstract.View, WeightingBuildPkgConstract.Presenter> implements WeightingBuildPkgConstract.View, View.OnClickListener, SlideToUnlockView.CallBack {
    private static final String TAG = "WeightingBuildPkgActivity";

    /**
     * 目的代码最大长度
     */
    private static final int MAX_DEST_CODE_LENGTH = 10;

    /**
     * Created in onRequestData only when cached bag info exists. Every scale dialog, volume, light
     * coefficient and MAC lookup goes through it.
     */
    protected ScalesDLGManager manager;
    /**
     * Copied from CurrentWeightingData in setCurrentValue, or from the last saved info. It is
     * stored as text in the waybill weight type.
     */
    protected int curWeightingType;
    /**
     * Replaced from the Serializable extra "choosed_material" in onActivityResult and cleared by
     * the material delete icon. Its emptiness decides the WCM extend-type flag.
     */
    protected ArrayList<MaterialScanRvItemBean> mChoosedMaterial;

    //蓝牙请求码
    private final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code for the screen that adds sub-waybills. On RESULT_OK the main and sub waybills
     * are read back from MainWaybillNoCache.
     */
    public final int REQUEST_ADD_SUBWAYBILL = 2;
    private String currentDetailMode;
    /**
     * Weighing mode: 0 means none chosen, and waybill input is then refused. Mode 2 is set on any
     * Bluetooth status change and needs isBTConnected. In modes 2 and 4 the scale MAC is attached
     * and the weight is cleared after each add.
     */
    private int currentMode = 0;
    protected CommonDialog mDialog;
    protected TwoButtonDialog mTwoDialog;
    /**
     * Read by the connection listener to suppress the reconnect toast after onDestroy has run.
     */
    public boolean isOnDestory = false; // 当前activity 是否资源回收了
    /**
     * Toggled by the switch icon. When on, it sets the ALC intercept flag and marks the upload
     * with contraband flag "1".
     */
    private boolean isAirLimitFlagSwitchOn = false;
    protected String curLightWeight;
    protected String curWeightValue;
    protected RlsWaybillBean mCurWaybillBean;
    protected WayBillNoAndWeight curWayBillNoAndWeight;
    protected ListView listView;
    protected TextView tvLightWeight;
    protected TextView tvWeight;
    protected LinearLayout mBtInputLayout;
    protected ImageView imgLightPostfix;
    private EditText etPackage;
    private EditText etDestCode;
    protected WeightingAdapter mWeightAdapter;
    protected SFScannedEditText editCommonLayout;
    private boolean isBTConnected;
    /**
     * Latest manually entered weight. It is cleared whenever a Bluetooth reading arrives, so at
     * most one of this and btWeightValue is non-empty after each scale result.
     */
    protected String inputWeightValue = "";
    /**
     * Latest Bluetooth scale reading. It is also cleared after an add in modes 2 and 4, so the
     * next waybill needs a fresh reading.
     */
    protected String btWeightValue = "";
    /**
     * Light weight from the tag-3 scale result or the last save. It is combined with the regular
     * weight when setCurrentValue recomputes the current values.
     */
    protected String lightWeightValue = "";

    protected SlideToUnlockView mSlideToUnlockView;
    private String mPackageNo;
    /**
     * Server id of the bag. Every presenter call (change bag number, delete, build) and every
     * upload bean uses it.
     */
    private String mBagId;
    private TextView tvCageID;
    private RelativeLayout rlCageID;
    private String mCageID;

    private ImageView mIvMaterialRight;
    private TextView mTvMaterial;
    private ImageView imvAirLimitSwitch;

    private View mMaterialInfoView;

    /**
     * Re-evaluates whether the slider may be swiped each time the package number or destination
     * code text changes.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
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
     * Binds the views and input rules. No data is loaded here; the bag, adapter and scale manager
     * come later, in onRequestData.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.weighting_package);
        listView = findViewById(R.id.list);
        tvLightWeight = findViewById(R.id.et_account);
        tvWeight = findViewById(R.id.tv_bt_and_input);
        imgLightPostfix = findViewById(R.id.iv_arrow);
        mBtInputLayout = findViewById(R.id.ll_bt_input);
        mSlideToUnlockView = findViewById(R.id.unlockView);
        mSlideToUnlockView.setCallBack(this);
        mSlideToUnlockView.setSlidEnable(false);
        rlCageID = findViewById(R.id.rlCageID);
        tvCageID = findViewById(R.id.tvCageID);
        etPackage = findViewById(R.id.etPackage);
        etDestCode = findViewById(R.id.etDestCode);
        mMaterialInfoView = findViewById(R.id.ll_material);
        mTvMaterial = findViewById(R.id.tv_material);
        // The material row may be absent from the layout, so both its click handler and the
        // arrow/delete icon handler are installed only when the view exists.
        if(mMaterialInfoView != null){
            mMaterialInfoView.setVisibility(View.VISIBLE);
            mMaterialInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext, mChoosedMaterial,getWaybillNo());
                }
            });
        }
        mIvMaterialRight = findViewById(R.id.ic_material_right);
        if(mIvMaterialRight != null) {
            mIvMaterialRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon's tag shows its state. When it equals the delete picture the
                    // selection is cleared; any other tag, including none, opens the material
                    // picker instead.
                    Integer tag = (Integer) mIvMaterialRight.getTag();
                    if (tag != null && tag.equals(R.mipmap.ic_delete_picture)) {
                        if (mChoosedMaterial != null) {
                            mChoosedMaterial.clear();
                        }
                        mTvMaterial.setText("");
                        AppBaseUtils.setDeleteState(mIvMaterialRight,false);
                    } else {
                        AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext, mChoosedMaterial,getWaybillNo());
                    }
                }
            });
        }

        etPackage.addTextChangedListener(textWatcher);
        etDestCode.addTextChangedListener(textWatcher);
        // The allowed characters depend on a remote switch, so the same field can accept a wider
        // or narrower set of digits and letters.
        if(CheckOpenUtils.getInstance().getBuildSpecCharSwitch()){
            etDestCode.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit_line)));
        }else {
            etDestCode.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));
        }
        etDestCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Upper-cases every inserted chunk before the length filter counts it. For
                // example, typing "abc" stores "ABC".
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }, new InputFilter.LengthFilter(MAX_DEST_CODE_LENGTH)});
        // 编辑框
        editCommonLayout = findViewById(R.id.editInput);
        // Raw number input type with a 32-character cap. Letters typed through other keyboards are
        // still upper-cased by the second filter.
        editCommonLayout.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editCommonLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        editCommonLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        editCommonLayout.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String number) {
                // A custom-keyboard entry is sorted the same way as a scan: waybill numbers are
                // added, package numbers change the bag number, and anything else beeps. The field
                // is emptied in all three branches.
                if (WayBillUtils.isWaybillNo(number)) {
                    addScanEditTextResult(number);
                    editCommonLayout.getEditText().setText("");
                } else if (WayBillUtils.isPackageNo(number)) {
                    getPresenter().changeBagNo(mBagId, number);
                    editCommonLayout.getEditText().setText("");
                } else {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.old_net_waybill_error_tips);
                    editCommonLayout.getEditText().setText("");
                }
            }
        });
        tvLightWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLightScales();
            }
        });
        tvWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtInputScales();
            }
        });
        mBtInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtInputScales();
            }
        });
        // The top-right entry and the air-limit switch row are shown only when their respective
        // remote switches are on.
        initRightTopView();//初始化--直捣空运禁运品
        initAirLimitView(); // 初始化直捣空运禁运品标记显示,及相关点击事件
        imgLightPostfix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = (Integer) imgLightPostfix.getTag();
                // The same icon works as a clear button once a light weight is set
                // (setClearImage(true)). Otherwise it opens the light-weight dialog.
                if (tag != null && tag.equals(R.mipmap.ic_delete_picture)) {
                    clearLightWeightData();
                    setClearImage(false);
                } else {
                    onLightScales();
                }
            }
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Sets the intercept scene used by the intercept header utilities. It is set again in
        // onResume.
        HeaderSupplementUtils.setInterceptScene("11401");
    }

    /**
     * Returns the first list entry whose number passes isWaybillNo, or null for an empty list. The
     * result is handed to the material picker.
     */
    private String getWaybillNo() {
        List<WayBillNoAndWeight> data = mWeightAdapter.getList();
        for (WayBillNoAndWeight s : data) {
            String waybillNo = s.getWaybillNo();
            if (WayBillUtils.isWaybillNo(waybillNo)) {
                return waybillNo;
            }
        }
        return null;
    }

    private void initRightTopView() {
        if (CheckOpenUtils.getInstance().getAirlineContrabandSwitch()) {
            setRightText(getString(R.string.airline_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump2AirlineContrabandReceiveActivity();
                }
            });
        } else {
            setRightVisibility(View.GONE);
        }
    }

    /***
     * 直捣空运禁运品 标记列表显示
     */
    private void initAirLimitView() {
        View rlAirLimitFlagSwitch = findViewById(R.id.rlAirLimitFlagSwitch);
        // The row is hidden when the V2 switch is off. In that case imvAirLimitSwitch stays null
        // and no click listener is attached.
        if (CheckOpenUtils.getInstance().getAirlineContrabandSwitchV2()) {
            rlAirLimitFlagSwitch.setVisibility(View.VISIBLE);
            imvAirLimitSwitch = findViewById(R.id.iv_air_switch);
            imvAirLimitSwitch.setOnClickListener(this);
        } else {
            rlAirLimitFlagSwitch.setVisibility(View.GONE);
        }
    }

    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void jump2AirlineContrabandReceiveActivity() {
        // Opens the airline receive screen with entry value "5" under key_entry_airline_receive.
        Intent intent = new Intent(this, AirLineWeightReceiveActivity.class);
        intent.putExtra("key_entry_airline_receive", "5");
        startActivity(intent);
    }


    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Without a cached bag that has an id, the screen cannot work, so it toasts and finishes.
        // The manager and adapter are created only on the success path.
        WeightBagInfoBean bagInfoBean = WeightPkgCache.getBagInfoBean();
        if (bagInfoBean != null && bagInfoBean.getBagId() != null) {
            manager = new ScalesDLGManager();
            WeightLastInfoBean weightLastInfoBean = WeightInfoUtils.getInfoBean();
            if(weightLastInfoBean != null) {
                // Restores the last saved weighing state before the fields are filled. It
                // overwrites the bag's destination code first, so etDestCode below shows the saved
                // code rather than the cached one.
                updateUIForLastSave(weightLastInfoBean,bagInfoBean);
            }
            mBagId = bagInfoBean.getBagId();
            mPackageNo = bagInfoBean.getBagNo();
            mCageID = bagInfoBean.getCageAssetId();
            etDestCode.setText(bagInfoBean.getBagDestCode());
            mWeightAdapter = new WeightingAdapter(this);
            listView.setAdapter(mWeightAdapter);
            // Seeds the list with the waybills already in the bag, converted by OldNetUtils, and
            // then shows their count on the slider.
            mWeightAdapter.addWaybills(OldNetUtils.transWaybillsFromBag(bagInfoBean.getWaybillInfoList()));
            updateBuildInNumber();
            etPackage.setText(mPackageNo);
            etPackage.setEnabled(false);
            if (!TextUtils.isEmpty(mCageID)) {
                rlCageID.setVisibility(View.VISIBLE);
                // Ids over 18 characters use the smaller x42 size as-is. Shorter ids use x48 and
                // are passed through SplitNumberUtil.splitNumber with 3.
                if (mCageID.length() > 18) {
                    tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x42));
                    tvCageID.setText(mCageID);
                } else {
                    tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x48));
                    tvCageID.setText(SplitNumberUtil.splitNumber(mCageID, 3));
                }
            }
            // updateUIForLastSave resets currentMode to 0 when the saved weight is blank. In that
            // case, or when the saved mode was 0, the scale dialog opens at once so that a mode
            // gets chosen.
            if(weightLastInfoBean != null && currentMode == 0 ) {
                onBtInputScales();
            }
        } else {
            ToastUtil.showToast(getString(R.string.data_miss_retry));
            finish();
            return;
        }

    }

    private void updateUIForLastSave(WeightLastInfoBean weightLastInfoBean, WeightBagInfoBean bagInfoBean) {
        // Restores type, mode and volume from the last save. A blank saved light weight clears the
        // volume, and a blank saved weight forces mode 0.
        curWeightingType = weightLastInfoBean.getWeightType();
        currentMode = weightLastInfoBean.getWeightMod();
        manager.setVolume(weightLastInfoBean.getVolume());
        bagInfoBean.setBagDestCode(weightLastInfoBean.getBagDestCode());
        if (StringUtil.isNotBlank(weightLastInfoBean.getLightWeight())) {
            lightWeightValue = weightLastInfoBean.getLightWeight();
            lightWeightValue = weightLastInfoBean.getLightWeight();
            String lightStr = String.format(getString(R.string.weight_light_value), lightWeightValue);
            tvLightWeight.setText(Html.fromHtml(lightStr));
        } else {
            manager.setVolume("");
        }
        if (StringUtil.isNotBlank(weightLastInfoBean.getWeight())) {
            curWeightValue = weightLastInfoBean.getWeight();
        }else {
            currentMode = 0;
        }
        // Uses the field curWeightValue, which may hold a value from earlier in the activity even
        // when the saved weight was blank. The local inputWeightValue here shadows the field of
        // the same name.
        if (StringUtil.isNotBlank(curWeightValue)) {
            String inputWeightValue = String.format(getString(R.string.weight_input_value), curWeightValue);
            tvWeight.setText(Html.fromHtml(inputWeightValue));
        }
    }

    @Override
    protected void discernFailure(int status) {

    }


    @Override
    protected void discernSuccess(String number) {
        // Duplicate scans caught by RepeatScanUtils are dropped silently, before any parsing.
        if (RepeatScanUtils.isRepeatScan(number)) {  //防重复扫描处理
            return;
        }
        WaybillEntity wayBill = WayBillUtils.parseWayBill(number);
        // The raw scan is parsed first, so only the extracted waybill part decides whether it is a
        // package number (bag change) or a waybill number (add).
        if (WayBillUtils.isPackageNo(wayBill.getWaybill()) || WayBillUtils.isWaybillNo(wayBill.getWaybill())) {
            if (WayBillUtils.isPackageNo(wayBill.getWaybill())) {
                getPresenter().changeBagNo(mBagId, wayBill.getWaybill());
            } else {//运单号
                addScanEditTextResult(wayBill.getWaybill());
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.old_net_waybill_pkg_error_tips);
        }
    }


    @Override
    protected int onContentView() {
        return R.layout.act_weighing_package;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes Bluetooth scale data only when BigCustomerBlueUtils reports a connection,
        // routing readings to the same listener as the dialog.
        if (BigCustomerBlueUtils.ISCONNECT) {
            manager.startReceiveBlueData(this, onGetWeightListener, BigCustomerBlueUtils.SCALSTYPE);
        }
        isOnDestory = false;
        HeaderSupplementUtils.setInterceptScene("11401");
    }

    @Override
    protected void setBackListener() {
        // Builds a confirmation dialog on back. Only the button reported as which == 1 finishes
        // the activity.
        TwoButtonDialog dlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    finish();
                }
            }
        }, getString(R.string.confirm_waybill_exit_hint));
    }

    private void onLightScales() {
        // Preselects the dialog item from the current label: 1 when it contains the stable-input
        // text, 2 when it contains the flip-weight text, 0 otherwise. Type 2 selects the
        // light-weight flow.
        int itemMode = getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        setUserSelectType(2);
        showBtScalesDialog();
        setSelectItem(itemMode); // 优先选择
    }

    private void onLightScales(RlsWaybillBean rlsWaybillBean) {
        int itemMode = getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        // Passes the intercepted waybill bean to the manager with type 2. The tag-3 branch of
        // onGetWeightListener commits any bean that comes back with the light weight.
        manager.setWeightData(2, rlsWaybillBean);
        showBtScalesDialog();
        setSelectItem(itemMode); // 优先选择
    }

    private void clearLightWeightData() {

        // Recomputes the current values with an empty light weight, using the existing Bluetooth
        // or input weight, and clears the cached last light data.
        lightWeightValue = "";
        setCurrentValue(WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue, "", isBTConnected, false));
        String lightStr = String.format(getString(R.string.weight_light_value), lightWeightValue);
        tvLightWeight.setText(Html.fromHtml(lightStr));
        LightWeightCache.clearLastData();
    }

    private void setClearImage(boolean isDelete) {
        // The resource id is stored as the tag as well as the image, because the click handler
        // compares the tag to decide between clearing and opening.
        if (isDelete) {
            imgLightPostfix.setTag(R.mipmap.ic_delete_picture);
            imgLightPostfix.setImageResource(R.mipmap.ic_delete_picture);
        } else {
            imgLightPostfix.setTag(R.mipmap.ic_right_arrow);
            imgLightPostfix.setImageResource(R.mipmap.ic_right_arrow);
        }
    }

    private void onBtInputScales() {
        BluetoothAdapter mBluetoothAdapter;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, the system enable request is started and the method stops.
        // onActivityResult then reopens the dialog for type 1.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return;
        }
        // Hides the custom keyboard when one is attached, otherwise the system input method, so it
        // does not cover the dialog.
        if (editCommonLayout.getCustomKeyboardManager() != null) {
            editCommonLayout.getCustomKeyboardManager().hideSoftKeyboard(editCommonLayout.getEditText(), true);
        } else {
            InputMethodUtils.closeInputMethod(this);
        }
        int itemMode = getCurrentSelectItemByMode(tvWeight.getText().toString());
        setUserSelectType(1);
        showBtScalesDialog();
        setSelectItem(itemMode); // 优先选择
    }


    private void setUserSelectType(int type) { // 设置称重方式
        manager.setWeightData(type);
    }


    private void sendBtWeightingData() {
        // Broadcasts the current weight state through WeightingEventManager. Only setCurrentValue
        // calls this, and only in modes 2 and 4.
        WeightData weightData = new WeightData();
        weightData.setTag(currentMode);
        weightData.setWeight(curWeightValue);
        weightData.setWeightType(curWeightingType);
        weightData.setLightWeight(curLightWeight);
        WeightingEventManager.raiseEvent(weightData);
    }

    /**
     * Single point where the four current weight fields are replaced together from a computed
     * CurrentWeightingData. It is synchronized because scale callbacks and UI actions both call
     * it.
     */
    private synchronized void setCurrentValue(CurrentWeightingData currentWeightingData) {
        currentMode = currentWeightingData.getCurrentMode();
        curWeightingType = currentWeightingData.getCurWeightingType();
        curLightWeight = currentWeightingData.getCurLightWeight();
        curWeightValue = currentWeightingData.getCurWeightValue();
        // Modes 1 and 2 carry no volume, so any volume held by the manager is cleared.
        if (currentMode == 1 || currentMode == 2) {
            manager.setVolume("");
        }
        if (currentMode == 4 || currentMode == 2) {
            sendBtWeightingData();
        }
    }

    private void showBtScalesDialog() {
        manager.showScanAndInputDialog(this, onGetWeightListener, 6);
    }

    private void checkCommitEnable() {
        // The slider is enabled only when the package number, the destination code and at least
        // one list entry are all present. For example, with an empty destination code it stays
        // locked whatever the list holds.
        mSlideToUnlockView.setSlidEnable(!TextUtils.isEmpty(etPackage.getText()) &&
                !TextUtils.isEmpty(etDestCode.getText()) &&
                mWeightAdapter.getCount() != 0);
    }

    protected void removeItemInListView(String number) {
        mWeightAdapter.removeWaybillGroup(number);
        // With zero entries the slider shows the default tip. Otherwise it shows the count, for
        // example "3" formatted into cold_slid_commit.
        mSlideToUnlockView.setSlidText(mWeightAdapter.getCount() == 0 ? getString(R.string.slid_commit_tips) : String.format(getString(R.string.cold_slid_commit), mWeightAdapter.getCount() + ""));
        checkCommitEnable();
    }

    protected void addCurItemToListView(WayBillNoAndWeight wayBillNoAndWeight) {
        mWeightAdapter.addWaybill(wayBillNoAndWeight);
        mSlideToUnlockView.setSlidText(String.format(getString(R.string.cold_slid_commit), mWeightAdapter.getCount() + ""));
        // In modes 2 and 4 the reading is consumed by this waybill. Clearing it makes the
        // zero-weight gate in addScanEditTextResult block the next waybill until a new reading
        // arrives.
        if (currentMode == 2 || currentMode == 4) {
            curWeightValue = "";
            btWeightValue = "";
            String BtStr = String.format(getString(R.string.weight_bt_value), curWeightValue);
            tvWeight.setText(Html.fromHtml(BtStr));
        }
        checkCommitEnable();
    }

    private final ScalesDLGManager.OnGetWeightListener onGetWeightListener = new ScalesDLGManager.OnGetWeightListener() {//称重方式回调
        @Override
        public void onGetValue(WeightData weightData) {
            Log.i(TAG, "onGetValue weight:" + weightData.getWeight()
                    + " tag:" + weightData.getTag());
            // Tag 1 is a manual weight, tag 2 a Bluetooth weight and tag 3 a light weight. Each
            // recomputes the current values through WeightingDataUtils and updates its label.
            currentDetailMode = weightData.getDetailScaleType();
            switch (weightData.getTag()){
                case 1:
                    btWeightValue = "";
                    inputWeightValue = weightData.getWeight();
                    setCurrentValue(WeightingDataUtils.getInputWeightData(inputWeightValue, lightWeightValue));
                    String inputWeightStr = String.format(getString(R.string.weight_input_value), inputWeightValue);
                    tvWeight.setText(Html.fromHtml(inputWeightStr));
                    break;
                case 2:
                    inputWeightValue = "";
                    // A blank Bluetooth reading is stored as "" so that the label and the computed
                    // values never see null.
                    btWeightValue = StringUtil.isNotBlank(weightData.getWeight()) ? weightData.getWeight() : "";
                    setCurrentValue(WeightingDataUtils.getBtWeightData(btWeightValue, lightWeightValue));
                    String btWeightStr = String.format(getString(R.string.weight_bt_value), StringUtil.isNotBlank(btWeightValue) ? btWeightValue : "");
                    tvWeight.setText(Html.fromHtml(btWeightStr));
                    break;
                case 3:
                    lightWeightValue = weightData.getWeight();
                    setCurrentValue(WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue, lightWeightValue, isBTConnected, false));
                    String lightStr = String.format(getString(R.string.weight_light_value), lightWeightValue);
                    tvLightWeight.setText(Html.fromHtml(lightStr));
                    setClearImage(true);
                    // A waybill bean comes back here only after an intercepted waybill opened the
                    // light-weight dialog. Getting the light weight then resumes that waybill's
                    // commit.
                    if(weightData.getCurWaybillBean() != null) {
                        commitWithMerge(weightData.getCurWaybillBean());
                    }
                    break;
            }
        }

        @Override
        public void onConnectStatusChange(int type) {
            Log.i(TAG, "onConnectStatusChange status:" + type);
            // Any status change switches to mode 2. isBTConnected is true only for status 1, and
            // status 2 shows the reconnect prompt in place of a weight.
            currentMode = 2;
            isBTConnected = type == 1;
            if (type == 2) {
                if (!WeightingBuildPkgActivity.this.isOnDestory) {
                    ToastUtil.showToast(R.string.weighting_reconnect_bt_tips);
                }
                tvWeight.setText(getString(R.string.weighting_blue_or_fix));
            } else {
                String inputWeightStr = String.format(getString(R.string.weight_bt_value), "");
                tvWeight.setText(Html.fromHtml(inputWeightStr));
            }
        }

        @Override
        public void onGetValue(String weight, int tag, String detailMode) {

        }

        @Override
        public void onGetSKUWeight(String weight) {

        }
    };

    private void showBTConnectError() {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        TwoButtonDialog dlg = new TwoButtonDialog(WeightingBuildPkgActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {

            }
        }, getString(R.string.weighting_reconnect_bt_tips), true);
    }

    protected void addScanEditTextResult(String number) {//处理监听到的输入框回掉
        // Dismisses any open dialogs first, so that a new scan is not blocked behind an older
        // prompt.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mTwoDialog != null && mTwoDialog.isShowing()) {
            mTwoDialog.dismiss();
        }

        // The gates run in order for non-package numbers: a mode must be chosen, mode 2 needs a
        // live Bluetooth link, and the weight must be non-empty and non-zero. For example, with
        // mode 1 and weight "0" the zero-weight dialog appears.
        if (!WayBillUtils.isPackageNo(number) && currentMode == 0) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            TwoButtonDialog dlg = new TwoButtonDialog(WeightingBuildPkgActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {

                }
            }, getString(R.string.weighting_select_mode_tips), true);
            return;
        }
        if (!WayBillUtils.isPackageNo(number) && currentMode == 2 && !isBTConnected) {
            showBTConnectError();
            return;
        }

        if (!WayBillUtils.isPackageNo(number) && (StringUtil.isTextEmpty(curWeightValue) ||
                (StringUtil.isNotBlank(curWeightValue) && OldNetUtils.isZero(curWeightValue)))) {
            TwoButtonDialog dlg = new TwoButtonDialog(WeightingBuildPkgActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                }
            }, getString(R.string.weighting_zero_tips), true);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // A number already in the list, found by getMomWaybillInList, is not re-uploaded. Instead
        // the user is offered deletion of it from the bag.
        if (mWeightAdapter.getMomWaybillInList(number) != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            showRepeateDialog(number, String.format(getString(R.string.build_unit_delete_waybill_single), number));
            return;
        }

        if (WayBillUtils.isPackageNo(number)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            getPresenter().changeBagNo(mBagId, number);
            return;
        }
        // A snapshot of the current weight, type, light weight and volume goes with the waybill.
        // Later mode changes therefore do not alter a request already sent.
        WaybillEntity wayBill = WayBillUtils.parseWayBill(number);
        showLoadingTitle();
        WayBillNoAndWeight wayBillNoAndWeight = new WayBillNoAndWeight();
        wayBillNoAndWeight.setWaybillNo(number);
        wayBillNoAndWeight.setWeight(curWeightValue);
        wayBillNoAndWeight.setWeightType(curWeightingType + "");
        wayBillNoAndWeight.setLightWeight(curLightWeight);
        wayBillNoAndWeight.setVolume(manager.getVolume());

        //存储下拦截所需要的各个参数
        QueryRlsInterceptParamAttributeUtils.setWeight(WayBillUtils.getHighWeight(curLightWeight, curWeightValue));
        QueryRlsInterceptParamAttributeUtils.setRealWeight(curWeightValue);
        QueryRlsInterceptParamAttributeUtils.setVolume(manager.getVolume());
        QueryRlsInterceptParamAttributeUtils.setLightCoefficient(manager.getLightCoefficient());
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode(getBagDestCode());
        QueryRlsInterceptParamAttributeUtils.setCurWeightType(currentMode);

        //设置包装耗材标记
        InterceptExtendTypeUtils.setWCMExtendType(mChoosedMaterial != null && !mChoosedMaterial.isEmpty());
        InterceptExtendTypeUtils.setALCExtendType(isAirLimitFlagSwitchOn); //设置直捣空运禁运品标记

        getPresenter().onQueryRlsByBno(wayBill, wayBillNoAndWeight, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean bean, boolean isIntercept) {
                cancelLoadingTitle();
                // On intercept the pending bean is dropped, and a light-weight intercept opens the
                // light dialog with the bean. Otherwise the waybill goes on to commitWithMerge.
                if (isIntercept) {
                    mCurWaybillBean = null;
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                    if (bean.getLightWeightInterceptBean() != null) {
                        onLightScales(bean);//弹出请输入轻抛信息
                    }
                } else {
                    mCurWaybillBean = bean;
                    commitWithMerge(bean);
                }
            }
        });
    }


    private void commitWithMerge(RlsWaybillBean data) {
        // Nothing is uploaded without the parsed number bean, since product name, sub-mom flag and
        // account code all come from it.
        if(data == null ||data.getNumberBean() == null ){
            return;
        }
        WayBillNoAndWeight wayBillNoAndWeight = data.getWayBillNoAndWeight();
        wayBillNoAndWeight.setProductName(data.getNumberBean().getProductName());
        // The sub-mom flag is "1" for beans flagged isSonMother and empty otherwise.
        wayBillNoAndWeight.setSubMomFlag(data.getNumberBean().isSonMother() ? "1" : "");
        String accountCode = data.getNumberBean().getAccountCode();
        // With an account code present, a customer-code request built from the user's org code,
        // payment type and order channel goes with the upload. Without one, null is passed.
        if (!TextUtils.isEmpty(accountCode)) {
            MonthPayReqBean accountantReq = new MonthPayReqBean();
            accountantReq.setCustomerCode(accountCode);
            accountantReq.setDeptCode(UserInfo.getOrgCode());
            accountantReq.setScene(String.valueOf(data.getNumberBean().getPaymentTypeCode()));
            accountantReq.setChannel(data.getOrderSysCode());
            accountantReq.setChanneCode(data.getOrderChannelCode());
            submitWithMerge(accountantReq,wayBillNoAndWeight);
        } else {
            submitWithMerge(null,wayBillNoAndWeight);
        }
    }

    private void submitWithMerge(MonthPayReqBean accountantReq,WayBillNoAndWeight wayBillNoAndWeight) {
        // A waybill without a weight is refused here too, because the light-weight path reaches
        // this method without passing the zero-weight gate.
        if (TextUtils.isEmpty(wayBillNoAndWeight.getWeight())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.weight_upload_without_weight));
            return;
        }
        curWayBillNoAndWeight = wayBillNoAndWeight;
        WeightBuildAddToBagBean weightBuildAddToBagBean = new WeightBuildAddToBagBean();
        weightBuildAddToBagBean.setCustomerCodeReq(accountantReq);
        WeightPkgWaybillBean pkgWaybillBean = generatePkgWaybillBean(wayBillNoAndWeight);
        // Starts with ZmjBuildBagCheck 0. hintSeparateDlg sets it to 1 and resends the same bean
        // when the user confirms.
        pkgWaybillBean.setZmjBuildBagCheck(0);
        BigWeightMergeFlagBean mergeFlagBean = new BigWeightMergeFlagBean();
        // mergeFlagBean is handed to PkgMaterialUtils.fillDataIfNeed together with the chosen
        // materials. Its mom waybill number and merge weight flag are then copied onto the upload.
        pkgWaybillBean.setPackMaterialReq(PkgMaterialUtils.fillDataIfNeed(PkgMaterialUtils.getCurrentRlsBean(wayBillNoAndWeight.getWaybillNo()), mergeFlagBean,mChoosedMaterial));
        pkgWaybillBean.setMomWaybillNo(mergeFlagBean.getMomWaybillNo());
        pkgWaybillBean.setMergeWeightFlag(mergeFlagBean.getMergeWeightFlag());
        if (isAirLimitFlagSwitchOn) {
            pkgWaybillBean.setContrabandFlag("1");
        }

        weightBuildAddToBagBean.setBigCustomerWaybillUploadReq(pkgWaybillBean);
        showLoadingDialog();
        // The null list marks a single-waybill upload. onAddWaybillToBagResult then adds just
        // wayBillNoAndWeight.
        getPresenter().addWaybillToBag(weightBuildAddToBagBean, null, wayBillNoAndWeight);
    }

    private WeightPkgWaybillBean generatePkgWaybillBean(WayBillNoAndWeight wayBillNoAndWeight) {
        WeightPkgWaybillBean pkgWaybillBean = new WeightPkgWaybillBean();
        // A null entry or one with a blank number yields an empty bean with no bag id set.
        if (wayBillNoAndWeight != null && !TextUtils.isEmpty(wayBillNoAndWeight.getWaybillNo())) {
            pkgWaybillBean.setBagId(mBagId);
            pkgWaybillBean.setBagDestCode(getBagDestCode());
            pkgWaybillBean.setWaybillNo(wayBillNoAndWeight.getWaybillNo());
            pkgWaybillBean.setProductName(wayBillNoAndWeight.getProductName());
            pkgWaybillBean.setSubMomFlag(wayBillNoAndWeight.getSubMomFlag());
            pkgWaybillBean.setWeight(wayBillNoAndWeight.getWeight());
            pkgWaybillBean.setWeightType(wayBillNoAndWeight.getWeightType());
            pkgWaybillBean.setVolume(wayBillNoAndWeight.getVolume());
            pkgWaybillBean.setLightWeight(wayBillNoAndWeight.getLightWeight());
            // The scale MAC is attached only in modes 2 and 4.
            if (currentMode == 2 || currentMode == 4) {
                pkgWaybillBean.setWeightMac(manager.getMacAddress());
            }
        }
        return pkgWaybillBean;
    }

    protected void addWaybill(String number, WayBillNoAndWeight wayBillNoAndWeight) {
        addWaybill(number, null, wayBillNoAndWeight);
    }

    /**
     * Appends the entry to the list, plays the success sound and reports the added waybill to
     * SfGatherUtils with "0" for the wood and over-weight flags.
     */
    protected void addWaybill(String number, String accountantCode, WayBillNoAndWeight wayBillNoAndWeight) {
        wayBillNoAndWeight.setAccountantCode(accountantCode);
        addCurItemToListView(wayBillNoAndWeight);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        setSfGatherScanWaybill(number, "0", "0");
    }

    protected void showRepeateDialog(final String number, String message) {
        // Only one repeat dialog at a time: a new request is ignored while one is showing.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new CommonDialog(WeightingBuildPkgActivity.this, 0, message, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only confirmation deletes. The list entry is removed in onDeleteFromBagResult
                // once the server succeeds.
                if (confirm) {
                    showLoadingDialog();
                    getPresenter().deleteFromBag(mBagId, number);
                    dialog.dismiss();
                }
            }
        });
        mDialog.show();
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code of the enable request and reopens the dialog with
        // Bluetooth/manual selection.
        if (requestCode == REQUEST_ENABLE_BT) {   //打开蓝牙之后弹出输入组件
            setUserSelectType(1);  //设置蓝牙和手填
            showBtScalesDialog();
        } else if (requestCode == REQUEST_ADD_SUBWAYBILL && resultCode == RESULT_OK) {
            // Keeps the current volume in LightWeightCache, then puts the cached main waybill at
            // index 0 of the cached sub list, as onAddSubWaybill expects.
            LightWeightCache.setLastInputVolume(manager.getVolume());
            WayBillNoAndWeight mainWaybillNo = MainWaybillNoCache.getMainWaybillNo();
            if (mainWaybillNo != null) {
                List<WayBillNoAndWeight> waybillWeightList = MainWaybillNoCache.getSubWaybillWeightList();
                waybillWeightList.add(0, mainWaybillNo);
                onAddSubWaybill(waybillWeightList);
            }
        } else if (requestCode == 30612 && resultCode == RESULT_OK) { // 包装耗材选择返回
            // Material picker result: an empty or missing list shows the "none" text in gray with
            // the arrow icon, and otherwise the first material's name in blue with the delete
            // icon.
            ArrayList<MaterialScanRvItemBean> choosedMaterialResult = (ArrayList<MaterialScanRvItemBean>) data.getSerializableExtra("choosed_material");
            mChoosedMaterial = choosedMaterialResult;
            if (mChoosedMaterial == null || mChoosedMaterial.isEmpty()) {
                mTvMaterial.setText(getString(R.string.none));
                mTvMaterial.setTextColor(getResources().getColor(R.color.text_color_gray_9));
                AppBaseUtils.setDeleteState(mIvMaterialRight,false);
            }else {
                mTvMaterial.setText(mChoosedMaterial.get(0).getMaterialBean().getMaterialName());
                mTvMaterial.setTextColor(getResources().getColor(R.color.color_common_blue));
                AppBaseUtils.setDeleteState(mIvMaterialRight,true);
            }
        }
    }


    /**
     * Index 0 is the main waybill and supplies number, product, weight, type, light weight and
     * sub-mom flag. The rest become the sub-waybill list. The volume is read from the manager's
     * field.
     */
    protected void onAddSubWaybill(List<WayBillNoAndWeight> waybilles) {
        if (waybilles != null && !waybilles.isEmpty()) {
            WayBillNoAndWeight mainWaybill = waybilles.get(0);
            WeightPkgWaybillBean pkgWaybillBean = new WeightPkgWaybillBean();
            pkgWaybillBean.setZmjBuildBagCheck(0);
            pkgWaybillBean.setBagId(mBagId);
            pkgWaybillBean.setBagDestCode(getBagDestCode());
            pkgWaybillBean.setWaybillNo(waybilles.get(0).getWaybillNo());
            pkgWaybillBean.setSubWaybillNoList(getSubWaybillNos(waybilles));
            pkgWaybillBean.setProductName(mainWaybill.getProductName());
            pkgWaybillBean.setWeight(mainWaybill.getWeight());
            pkgWaybillBean.setWeightType(mainWaybill.getWeightType());
            pkgWaybillBean.setVolume(manager.volume);
            pkgWaybillBean.setLightWeight(mainWaybill.getLightWeight());
            if (currentMode == 2 || currentMode == 4) {
                pkgWaybillBean.setWeightMac(manager.getMacAddress());
            }
            pkgWaybillBean.setSubMomFlag(waybilles.get(0).getSubMomFlag());
            WeightBuildAddToBagBean weightBuildAddToBagBean = new WeightBuildAddToBagBean();
            weightBuildAddToBagBean.setBigCustomerWaybillUploadReq(pkgWaybillBean);
            showLoadingDialog();
            // Passing the whole list makes the success callback replace the main waybill's group
            // with all entries.
            getPresenter().addWaybillToBag(weightBuildAddToBagBean, waybilles, mainWaybill);
        }
    }

    /**
     * Skips index 0, so for [M, S1, S2] it returns [S1, S2], and for a one-element list an empty
     * list.
     */
    private List<String> getSubWaybillNos(List<WayBillNoAndWeight> waybilles) {
        List<String> subWaybillNos = new ArrayList<>();
        for (int i = 0; i < waybilles.size(); i++) {
            if (i == 0) {
                continue;
            }
            subWaybillNos.add(waybilles.get(i).getWaybillNo());
        }
        return subWaybillNos;
    }


    private void updateBuildInNumber() {
        mSlideToUnlockView.setSlidText(mWeightAdapter.getCount() == 0 ? getString(R.string.slid_commit_tips) : String.format(getString(R.string.cold_slid_commit), mWeightAdapter.getCount() + ""));
    }

    @Override
    public WeightingBuildPkgConstract.Presenter createPresenter() {
        return new WeightingBuildPkgPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOnDestory = true;
        // Shared Bluetooth data is released only when no scale is connected, before the manager
        // releases its own resources.
        if (!isBTConnected) {
            BigCustomerBlueUtils.releaseBlueData();
        }
        if (manager != null) {
            manager.release(this);
        }
        HandoverStringUtil.releaseSubWaybillCfg();
        LightWeightCache.clearLastData();
        // Clears the container destination code stored for intercept queries, so that it does not
        // carry over to another screen.
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
    }


    /**
     * Matches the label text, not a stored mode. A blank label gives 0.
     */
    private int getCurrentSelectItemByMode(String history) {
        if (StringUtil.isNotBlank(history)) {
            if (history.contains(UiUtils.getString(R.string.weighting_stable_input))) {
                return 1;
            } else if (history.contains(UiUtils.getString(R.string.old_net_flip_weight))) {
                return 2;
            }
        }
        return 0;
    }


    public void setSelectItem(int item) {
        if (manager != null) {
            manager.setSelectItem(item);
        }
    }

    public ArrayList<String> getCurrentScanWaybillList() {
        ArrayList<String> waybills = new ArrayList<>();
        // Returns the numbers in list order. The result is empty when the adapter is missing or
        // has no entries.
        if (mWeightAdapter != null && mWeightAdapter.getList() != null && !mWeightAdapter.getList().isEmpty()) {
            for (int i = 0; i < mWeightAdapter.getList().size(); i++) {
                waybills.add(mWeightAdapter.getList().get(i).getWaybillNo());
            }
        }

        return waybills;
    }

    private String getBagDestCode() {
        // Trimmed destination code, or "" when the field or its text is null.
        if (etDestCode != null && etDestCode.getText() != null) {
            return etDestCode.getText().toString().trim();
        }
        return "";
    }

    private boolean checkDestinationEnable() {
        return WayBillUtils.checkInputDest(getBagDestCode());
    }

    @Override
    public void onUnlocked() {
        // An invalid destination resets the slider so it can be swiped again after correction.
        if (!checkDestinationEnable()) {
            mSlideToUnlockView.resetView();
            ToastUtil.showToast(R.string.input_correct_destination);
            return;
        }
        showLoadingDialog();
        getPresenter().buildBag(mBagId, getBagDestCode());
    }

    @Override
    public void onAddWaybillToBagResult(WeightBuildAddToBagBean bean, List<WayBillNoAndWeight> waybills, BaseException e, WayBillNoAndWeight wayBillNoAndWeight) {
        hideLoadingDialog();
        if (e != null) {
            // This error code reopens the delete-or-keep dialog for the uploaded number, with a
            // network-specific message.
            if (TextUtils.equals(e.getErrCode(), "10109008")) {//重复扫描
                SoundManager.playSoundByMedia(R.raw.repeat_bill, true);//重复扫描提示音
                String number = bean.getBigCustomerWaybillUploadReq().getWaybillNo();
                showRepeateDialog(number, String.format(getString(R.string.build_unit_delete_waybill_net), number));
                return;
            }
            // 子母件分离提示
            if (TextUtils.equals(e.getErrCode(), "30309056")) {
                hintSeparateDlg(bean, waybills, wayBillNoAndWeight);
                return;
            }

            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(e.getErrCode(), "32009002")) {
                // Shows the server message in a dialog, or a fallback string when that message is
                // empty.
                String errMsg = TextUtils.isEmpty(e.getErrMsg()) ? UiUtils.getString(R.string.big_customer_id_card_check_error) : e.getErrMsg();

                TwoButtonDialog dlg = new TwoButtonDialog(WeightingBuildPkgActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {

                    }
                }, errMsg, true);

            } else {
                ToastUtil.showToast(e.getErrMsg());
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            // A non-null list comes from the sub-waybill upload: the main waybill's group is
            // replaced by the full list and the count is refreshed. A single upload takes the
            // addWaybill path.
            if (waybills != null) {
                mWeightAdapter.removeWaybillGroup(waybills.get(0).getWaybillNo());
                mWeightAdapter.addWaybills(waybills);
                updateBuildInNumber();
                checkCommitEnable();
            } else {
                addWaybill(bean.getBigCustomerWaybillUploadReq().getWaybillNo(), wayBillNoAndWeight);
            }
        }
    }

    @Override
    public void onChangeBagNoResult(String newNo, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + ", " + e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            // Setting the text also fires the text watcher, so the slider enable state is
            // re-checked.
            etPackage.setText(newNo);
            this.mPackageNo = newNo;
        }

    }

    @Override
    public void onDeleteFromBagResult(String number, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + ", " + e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            removeItemInListView(number);
        }
    }

    @Override
    public void onBuildBagResult(WeightBagInfoBean data, BaseException e) {
        hideLoadingDialog();
        // The slider is reset on both outcomes, so a failure lets the user swipe again.
        mSlideToUnlockView.resetView();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + ", " + e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);

            // Prefers the server's waybill count when it returns a non-empty list, else the local
            // list size. For example, 5 server entries against 4 local rows gives "5".
            int listSize = mWeightAdapter.getCount();
            if (data != null && data.getWaybillInfoList() != null && !data.getWaybillInfoList().isEmpty()) {
                listSize = data.getWaybillInfoList().size();
            }
            Intent intent = new Intent(this, WeightingPackageSuccessActivity.class);
            intent.putExtra("key_weighing_pkg_no", mPackageNo);
            intent.putExtra("key_weighing_pkg_dest_code", getBagDestCode());
            intent.putExtra("key_weighing_pkg_count", listSize + "");
            intent.putExtra("key_weighing_account", UserInfo.getEmpCode());
            intent.putExtra("key_weighing_dest_code", UserInfo.getOrgCode());
            if (!TextUtils.isEmpty(mCageID)) {
                intent.putExtra("key_weighing_pkg_cage_id", mCageID);
            }
            startActivity(intent);
            finish();
        }
    }

    private void hintSeparateDlg(WeightBuildAddToBagBean bean, List<WayBillNoAndWeight> waybills, WayBillNoAndWeight wayBillNoAndWeight) {
        // Any earlier dialog in mTwoDialog is dismissed and replaced by this one.
        if (mTwoDialog != null) {
            mTwoDialog.dismiss();
            mTwoDialog = null;
        }
        String title = getString(R.string.old_net_wooden_frame_dialog_hint);
        String confirmStr = getString(R.string.heavy_joint_task_ok);
        String cancelStr = getString(R.string.old_net_wooden_frame_cancel);
        String waybillNo = bean.getBigCustomerWaybillUploadReq().getWaybillNo();
        String content = String.format(getString(R.string.weight_build_sub_main_separate_hint), waybillNo);
        // A minimal bean holding only the waybill number is built for the intercept reports sent
        // from either button.
        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        WaybillEntity waybill = new WaybillEntity();
        waybill.setWaybill(waybillNo);
        rlsWaybillBean.setNumberBean(waybill);
        mTwoDialog = new TwoButtonDialog(WeightingBuildPkgActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Confirm reports and resends the same request with ZmjBuildBagCheck 1 and the
                // original list and entry. Cancel only reports, with a different first flag.
                if (which == 1) {
                    showLoadingDialog();
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false,13,113);
                    bean.getBigCustomerWaybillUploadReq().setZmjBuildBagCheck(1);
                    getPresenter().addWaybillToBag(bean, waybills, wayBillNoAndWeight);
                } else {
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false,13,113);
                }

            }
        }, title, content, false, confirmStr, cancelStr);
    }

    public void setSfGatherScanWaybill(String waybillNo, String isWood, String isOverWeight) {
        // Passes the fixed value "4" along with the waybill and flags.
        SfGatherUtils.getInstance().onScanWaybillAddBag(waybillNo, isWood, isOverWeight, "4");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_air_switch) { // 直捣空运禁运品标记
            switchAirLimitFlag();
        }
    }

    /**
     * 修改直捣空运禁运品标记
     */
    private void switchAirLimitFlag() {
        // Turning the flag off is silent. Turning it on also shows a hint, unless another
        // mTwoDialog is already showing.
        if (isAirLimitFlagSwitchOn) {
            // 当前处于on状态，切换成off
            isAirLimitFlagSwitchOn = false;
            imvAirLimitSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            // 当前处于off状态，切换成on
            isAirLimitFlagSwitchOn = true;
            imvAirLimitSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            showAirLimitSwitchDlg();
        }
    }

    // 显示禁运品标注提示
    private void showAirLimitSwitchDlg() {
        // 没有正在展示的弹框则弹窗
        if (mTwoDialog == null || !mTwoDialog.isShowing()) {
            mTwoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                }
            }, getString(R.string.warm_hint), getString(R.string.air_limit_hint), true);
        }
    }
}
