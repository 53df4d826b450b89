/*
 * Drives the screen that fills one cage with scanned waybill and package numbers, weighs each
 * waybill and submits the finished cage. onPrepareView binds the views and loads the cage from
 * WeightCageBuildUtils, and onRequestData fills the header and list from it. Each scan or typed
 * code goes through handleExpressCode. Waybills need a weight from the scale dialogs and pass an
 * interception query before commitWithMerge and submitWithMerge send them to the presenter;
 * packages go through getBuildBagInfoResult, which may first ask for an RFID binding. Presenter
 * callbacks such as addScanToTempResult replace cageBean and refresh the list. Sliding the unlock
 * view calls submit, whose result opens the finish screen.
 */
package com.sf.leafnet.view;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.BigWeightMergeFlagBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CurrentWeightingData;
import com.sf.basebiz.bean.MaterialScanRvItemBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.bean.WeightData;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.LightWeightCache;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WeightingDataUtils;
import com.sf.basebiz.utils.WeightingEventManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptExtendTypeUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.adapter.WeightCageBuildAdapter;
import com.sf.leafnet.autowarehouse.BigCustomerBlueUtils;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.leafnet.bean.BigCustomerCageContentAddBean;
import com.sf.leafnet.bean.BigCustomerCageContentBean;
import com.sf.leafnet.bean.BigCustomerCageContentUploadBean;
import com.sf.leafnet.bean.MonthPayReqBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WeightCageBuildScanPresenter;
import com.sf.leafnet.presenter.intfc.WeightCageBuildScanContract;
import com.sf.leafnet.scales.ScalesDLGManager;
import com.sf.leafnet.util.WeightCageBuildUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as both the contract's view, receiving presenter results through the *Result callbacks, and
 * a click listener; onClick only reacts to the air-limit switch.
 */
public class WeightCageBuildScanActivity extends BaseScanActivity<WeightCageBuildScanContract.View, WeightCageBuildScanContract.Presenter>
        implements WeightCageBuildScanContract.View, View.OnClickListener
{
    
    
    private static final String LOG_TAG = "WeightCageBuildScanA";
    /**
     * Request code for the destination filter screen; onActivityResult reads the chosen code from
     * the "key_cage_build_dest" extra under this code.
     */
    private static final int REQUEST_CODE = 10001;
    
    /**
     * Manual entry field; its keyboard callback sends the typed value into handleExpressCode, the
     * same path a hardware scan takes.
     */
    private SFScannedEditText edtCInputUnit;
    private TextView tvCageNo;
    private TextView tvCageID;
    private TextView tvCageDest;
    private TextView tvLimitCode;
    private TextView tvCageType;
    private TextView tvLightWeight;
    private ImageView ivLightWeight;
    
    private TextView tvWeight, tvMaterialsInfo;
    private ImageView ivMaterialsInfo;
    private ImageView ivSwitch;
    
    private WeightCageBuildAdapter cageBuildAdapter;
    /**
     * The cage being built. Its content list backs the adapter, the repeat-scan check and the
     * slider count, and addScanToTempResult replaces the whole object with the server's copy after
     * each successful add.
     */
    private BigCustomerCageBean cageBean;
    /**
     * Slide control that triggers submit; every failure path and commitResult call resetView so it
     * can be slid again.
     */
    private SlideToUnlockView unlockView;
    
    private boolean isScaning = false;
    
    /**
     * Set in onDestroy and cleared in onResume; it only stops the Bluetooth reconnect toast from
     * appearing once the screen is gone.
     */
    private boolean isOnDestroy = false;
    private boolean isNcFlagSwitchOn = false; // 是否无码揽收打开，默认关闭
    /**
     * Makes the no-code tips dialog appear only the first time the switch is turned on in this
     * activity instance.
     */
    private boolean isNcTipsShown = false;
    /**
     * Scale mode taken from setCurrentValue, or forced to 2 on any Bluetooth status change; modes
     * 2 and 4 are the ones that attach the scale MAC address to uploads.
     */
    private int currentMode = 0;
    /**
     * True only while the last Bluetooth status was 1; onDestroy releases the shared Bluetooth
     * data only when this is false.
     */
    private boolean isBTConnected = false;
    /**
     * Recomputed for each package in getBuildBagInfoResult and reset to false at the start of
     * every scan.
     */
    private boolean mIsBindRFID = false;
    /**
     * Set when the user picks re-binding in the repeated-package dialog. While true, the RFID
     * dialog shows back and cancel buttons, and bindRFIDResult only resets the flag instead of
     * adding the package again.
     */
    private boolean mIsRepeatBindRFID = false;
    /**
     * Read from the "key_cage_build_add" intent extra; when true, destination and limit cannot be
     * edited and a repeated scan only shows a toast instead of a delete prompt.
     */
    private boolean isAdd = false;
    
    /**
     * Shared slot for the airline entry prompt, the no-code tips, the repeat-binding notice and
     * the air-limit warning; while any of them shows, discernSuccess rejects hardware scans.
     */
    private TwoButtonDialog commonDialog;
    
    /**
     * Kept so a second back press does not stack another exit dialog while one is visible.
     */
    private TwoButtonDialog mBackDialog;
    
    /**
     * 删除重复弹窗
     */
    private TwoButtonDialog mDeleteDialog;
    
    /**
     * RFID entry dialog; while it is showing, discernSuccess feeds scanned codes into it instead
     * of handling them as cage content.
     */
    private EditTextCheckDialog mEditTextCheckDialog;
    
    /**
     * Repeated-package dialog; bindRFIDAgain and the RFID dialog's buttons also dismiss it while
     * mIsRepeatBindRFID is set.
     */
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    
    // 当前轻泡重量
    protected String curLightWeight;
    //  当前用scale计算得到的重量（蓝牙或者手输）
    protected String curWeightValue;
    // 当前蓝牙称重值
    private String btWeightValue = "";
    // 当前手输称重值
    private String inputWeightValue = "";
    // 当前轻泡称重值
    private String lightWeightValue = "";
    /**
     * Weight snapshot of the current waybill, built by assembleCurWaybillWeight;
     * generateOmcsVehicleBean copies weight and weight type from it when needFill is true.
     */
    protected WayBillNoAndWeight curWayBillNoAndWeight;
    // 当前称重类型
    protected int curWeightingType;
    /**
     * Owns the weighing dialogs and the current volume, MAC address and light coefficient; created
     * before the cage check and released in onDestroy.
     */
    protected ScalesDLGManager manager;
    //选择的物料
    protected ArrayList<MaterialScanRvItemBean> mChoosedMaterial;
    /**
     * Looked up only when the airline contraband switch is enabled, so it stays null otherwise and
     * no click can reach switchAirLimitFlag.
     */
    private ImageView imvAirLimitSwitch;
    private boolean isAirLimitFlagSwitchOn = false; // 是否航空禁运品开关打开，默认关闭
    /**
     * Detail scale type of the last WeightData received; setWeightForWaybill copies it into the
     * waybill snapshot.
     */
    private String currentDetailMode;
    
    /**
     * Kept so showLimitDialog can dismiss a previous limit picker before opening a new one.
     */
    private UEBottomPopDialog popDialog;
    
    @Override
    protected void onPrepareView()
    {
        // The base scan screen is prepared first, before this screen looks up its own views.
        super.onPrepareView();
        setBarTitle(R.string.weight_cage);
        
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        tvCageNo = findViewById(R.id.tvCageNo);
        tvCageID = findViewById(R.id.tvCageID);
        tvCageDest = findViewById(R.id.tvCageDest);
        tvLimitCode = findViewById(R.id.tvLimitCode);
        tvCageType = findViewById(R.id.tvCageType);
        tvLightWeight = findViewById(R.id.tvLightWeight);
        ivLightWeight = findViewById(R.id.ivLightWeight);
        tvWeight = findViewById(R.id.tvWeight);
        tvMaterialsInfo = findViewById(R.id.tvMaterialsInfo);
        ivMaterialsInfo = findViewById(R.id.ivMaterialsInfo);
        // 无码揽收相关逻辑
        ivSwitch = findViewById(R.id.iv_switch);
        // The list only renders cageBuildAdapter, and the adapter's items are always replaced from
        // cageBean's content list.
        ListView rvList = findViewById(R.id.lvWaybill);
        cageBuildAdapter = new WeightCageBuildAdapter(this);
        rvList.setAdapter(cageBuildAdapter);
        unlockView = findViewById(R.id.unlockView);
        LinearLayout llNcFlagSwitch = findViewById(R.id.llNcFlagSwitch);
        // The no-code row is shown only when the remote switch allows it, yet initListener wires
        // ivSwitch in every case.
        if (CheckOpenUtils.getInstance().getNcFlagSwitch())
        {
            llNcFlagSwitch.setVisibility(View.VISIBLE);
            TextView tvHint = findViewById(R.id.tv_switch_title);
            tvHint.setText(R.string.nc_flag_switch);
            tvHint.setTextColor(UiUtils.getColor(R.color.color999999));
            ivSwitch = findViewById(R.id.iv_switch);
        }
        else
        {
            llNcFlagSwitch.setVisibility(View.GONE);
        }
        // 包装物料
        if (tvMaterialsInfo != null)
        {
            // Opens the material picker with the current selection and the first waybill number in
            // the list, which may be null.
            tvMaterialsInfo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext, mChoosedMaterial, getWaybillNo());
                }
            });
        }
        if (ivMaterialsInfo != null)
        {
            ivMaterialsInfo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The tag holds the drawable id currently shown. When it is the delete image,
                    // a tap clears the chosen materials and resets the icon; any other tag or no
                    // tag opens the picker.
                    Integer resourceId = (Integer) ivMaterialsInfo.getTag();
                    if (resourceId != null)
                    {
                        if (resourceId.equals(R.mipmap.ic_delete_picture))
                        {
                            if (mChoosedMaterial != null)
                            {
                                mChoosedMaterial.clear();
                            }
                            tvMaterialsInfo.setText("");
                            AppBaseUtils.setDeleteState(ivMaterialsInfo, false);
                            return;
                        }
                    }
                    AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext, mChoosedMaterial, getWaybillNo());
                }
            });
        }
        // Views and listeners are set up and the scale manager is created before the cage is
        // loaded, so the scale code can use manager even if the screen finishes below.
        initAirLimitView();
        initListener();
        manager = new ScalesDLGManager();
        
        // The cage comes from a static holder filled by the screen that opened this one; without
        // it the screen finishes and the return skips the scene setup.
        cageBean = WeightCageBuildUtils.getCageBean();
        if (cageBean == null)
        {
            finish();
            Log.e("WeightCageBuildScanA", "cageBean is null");
            return;
        }
        
        // The default interception scene is set first and then overridden for cage types 6 and 16;
        // onResume repeats the same choice each time the screen returns.
        HeaderSupplementUtils.setInterceptScene("11408");
        if (cageBean.getCageType() == 6)
        {
            HeaderSupplementUtils.setInterceptScene("11409");
        }
        else if (cageBean.getCageType() == 16)
        {
            HeaderSupplementUtils.setInterceptScene("11411");
        }
    }
    
    /**
     * Returns the first list entry whose content number is a waybill number, or null when the list
     * is empty or holds only packages.
     */
    private String getWaybillNo()
    {
        List<BigCustomerCageContentBean> allItems = cageBuildAdapter.getAllItems();
        for (BigCustomerCageContentBean bigCustomerCageContentBean : allItems)
        {
            String contentNo = bigCustomerCageContentBean.getContentNo();
            if (WayBillUtils.isWaybillNo(contentNo))
            {
                return contentNo;
            }
        }
        return null;
    }
    
    /**
     * Shows the air contraband row and wires its switch to onClick only when the V2 switch is on;
     * otherwise the row is hidden.
     */
    private void initAirLimitView()
    {
        // 航空禁运品
        View rlAirLimitFlagSwitch = findViewById(R.id.rlAirLimitFlagSwitch);
        if (CheckOpenUtils.getInstance().getAirlineContrabandSwitchV2())
        {
            rlAirLimitFlagSwitch.setVisibility(View.VISIBLE);
            imvAirLimitSwitch = findViewById(R.id.iv_air_switch);
            imvAirLimitSwitch.setOnClickListener(this);
        }
        else
        {
            rlAirLimitFlagSwitch.setVisibility(View.GONE);
        }
    }
    
    /**
     * Wires input, slider, destination, limit and weight controls; it must run after all the view
     * lookups in onPrepareView.
     */
    private void initListener()
    {
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack()
        {
            @Override
            public void onKeyDown(EditText view, String value)
            {
                handleExpressCode(value);
            }
        });
        // Uppercases every inserted chunk, so typed lowercase codes are checked in the same form
        // as scanned ones.
        edtCInputUnit.getEditText().setFilters(new InputFilter[]{new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        
        unlockView.setCallBack(new SlideToUnlockView.CallBack()
        {
            @Override
            public void onUnlocked()
            {
                submit();
            }
        });
        
        // Destination is picked on a separate screen; its result comes back in onActivityResult
        // under REQUEST_CODE.
        tvCageDest.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View view)
            {
                Intent intent = new Intent(WeightCageBuildScanActivity.this, WeightCageDestFilterActivity.class);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        
        tvLimitCode.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View view)
            {
                showLimitDialog();
            }
        });
        
        // Tapping the light-weight text always opens the light-weight dialog, while the icon next
        // to it may clear the value instead.
        tvLightWeight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onLightScales();
            }
        });
        // Opens the Bluetooth or manual weighing dialog, or first asks for Bluetooth to be
        // enabled.
        tvWeight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBtInputScales();
            }
        });
        ivLightWeight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Same tag check as the material icon: a delete image clears the light weight and
                // swaps back to the arrow; anything else opens the light-weight dialog.
                Integer resourceId = (Integer) ivLightWeight.getTag();
                if (resourceId != null)
                {
                    if (resourceId.equals(R.mipmap.ic_delete_picture))
                    {
                        clearLightWeightData();
                        setClearImage(false);
                        return;
                    }
                }
                onLightScales();
            }
        });
        // 无码揽收相关逻辑 - 开关监听
        this.ivSwitch.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View view)
            {
                switchNcFlag();
                
            }
        });
    }
    
    /**
     * Any open limit picker is dismissed first. Choosing a row writes the label into both the text
     * view and cageBean at once, so submit and later uploads read the same limit code.
     */
    private void showLimitDialog()
    {
        if (popDialog != null && popDialog.getDialog() != null && popDialog.getDialog().isShowing())
        {
            popDialog.getDialog().dismiss();
        }
        
        String[] logisticsRightList = getResources().getStringArray(R.array.weight_build_cage_limit_list);
        List<String> limitList = Arrays.asList(logisticsRightList);
        
        
        popDialog = new UEBottomPopDialog(this, limitList, new UEBottomPopDialog.OnItemClickListener()
        {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Guards the position against the list size, so an out-of-range click changes
                // nothing.
                if (position >= 0 && position < limitList.size())
                {
                    tvLimitCode.setText(limitList.get(position));
                    cageBean.setCageLimitTypeCode(limitList.get(position));
                }
            }
        });
        popDialog.setTitleText(getString(R.string.weight_cage_choose_limit));
        popDialog.show();
    }
    
    /**
     * Empties the light value and recomputes the current weight from the Bluetooth and input
     * values alone, then restores the placeholder text and clears the shared light-weight cache.
     */
    private void clearLightWeightData()
    {
        lightWeightValue = "";
        setCurrentValue(WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue, lightWeightValue, isBTConnected, false));
        tvLightWeight.setText(getString(R.string.old_net_flip_weight));
        tvLightWeight.setTextColor(UiUtils.getColor(R.color.color999999));
        LightWeightCache.clearLastData();
    }
    
    
    /**
     * Keeps the icon's tag equal to the shown drawable, because the click handlers decide what to
     * do from the tag.
     */
    private void setClearImage(boolean clearFlag)
    {
        if(clearFlag){
            ivLightWeight.setTag(R.mipmap.ic_delete_picture);
            ivLightWeight.setImageResource(R.mipmap.ic_delete_picture);
        } else {
            ivLightWeight.setTag(R.mipmap.ic_right_arrow);
            ivLightWeight.setImageResource(R.mipmap.ic_right_arrow);
        }
    }
    /**
     * 轻泡数据 设置
     *
     * @param waybill
     */
    private void onLightScales(RlsWaybillBean waybill)
    {
        // The preselected item comes from the label text before the dialog opens (0, 1 or 2, see
        // getCurrentSelectItemByMode) and is applied to the manager after the dialog is shown.
        int checkItemNow = getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        manager.setWeightData(2, waybill);
        manager.showScanAndInputDialog(this, onGetWeightListener, 14);
        setSelectItem(checkItemNow);
    }
    
    /**
     * Plain light-weight entry with no waybill attached, so a result only updates the stored light
     * value.
     */
    private void onLightScales()
    {
        int checkItemNow = getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        manager.setWeightData(2);
        manager.showScanAndInputDialog(this, onGetWeightListener, 14);
        setSelectItem(checkItemNow);
    }
    
    /**
     * 蓝牙或手动输入称重
     */
    private void onBtInputScales()
    {
        // When Bluetooth is off, the system enable request is started and no dialog opens;
        // onActivityResult does not handle REQUEST_BLUETOOTH, so the user taps again once it is
        // on.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
        {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH);
        }
        else
        {
            // Weight data type 1 here and 2 in onLightScales choose which dialog the manager
            // shows.
            int checkItemNow = getCurrentSelectItemByMode(tvWeight.getText().toString());
            manager.setWeightData(1);
            manager.showScanAndInputDialog(this, onGetWeightListener, 14);
            setSelectItem(checkItemNow);
        }
    }
    
    private void rightTitleTextShow()
    {
        // The right title text opens a confirm dialog; only choice 1 leaves for the airline
        // contraband receive screen.
        setRightText(getString(R.string.airline_title), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (commonDialog != null && commonDialog.isShowing())
                {
                    commonDialog.dismiss();
                }
                commonDialog = new TwoButtonDialog(WeightCageBuildScanActivity.this,
                        new TwoButtonDialog.OnViewClickListener()
                        {
                            @Override
                            public void onClick(int which, Dialog dialog)
                            {
                                if (which == 1)
                                {
                                    jump2AirlineContrabandReceiveActivity();
                                }
                            }
                        },
                        getString(R.string.hand_send_joint_tip_title),
                        getString(R.string.airline_entry_hint),
                        false,
                        getString(R.string.old_net_comfirm),
                        getString(R.string.old_net_wooden_frame_cancel));
            }
        });
    }
    
    /**
     * Starts the airline receive screen by its action name and passes "6" under
     * "key_entry_airline_receive".
     */
    private void jump2AirlineContrabandReceiveActivity()
    {
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.view.AirLineWeightReceiveActivity");
        intent.putExtra("key_entry_airline_receive", "6");
        startActivity(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker leaves materials and
        // destination unchanged.
        if (RESULT_OK != resultCode)
        {
            return;
        }
        // Results under request code 30612 carry the chosen materials. An empty or null list shows
        // "none" in grey; otherwise only the first material's name is shown, and the icon switches
        // to its delete state.
        if (requestCode == 30612)
        {
            mChoosedMaterial = (ArrayList<MaterialScanRvItemBean>) data.getSerializableExtra("choosed_material");
            if (mChoosedMaterial == null || mChoosedMaterial.isEmpty())
            {
                tvMaterialsInfo.setText(getString(R.string.none));
                tvMaterialsInfo.setTextColor(getResources().getColor(R.color.text_color_gray_9));
                AppBaseUtils.setDeleteState(ivMaterialsInfo, false);
            }
            else
            {
                tvMaterialsInfo.setText(mChoosedMaterial.get(0).getMaterialBean().getMaterialName());
                tvMaterialsInfo.setTextColor(getResources().getColor(R.color.color_common_blue));
                AppBaseUtils.setDeleteState(ivMaterialsInfo, true);
            }
        }else if(requestCode == REQUEST_CODE){
            // A blank destination code is ignored, so the previous destination stays in both
            // cageBean and the label.
            String code = data.getStringExtra("key_cage_build_dest");
            
            if(StringUtil.isNotBlank(code)){
                cageBean.setCageDestCode(code);
                tvCageDest.setText(code);
            }
        }
    }
    
    /**
     * Loads the screen state after the views exist. The add flag locks destination and limit, the
     * header fields come from cageBean, and the list and slider are refreshed from its content
     * list.
     */
    @Override
    protected void onRequestData()
    {
        super.onRequestData();
        if (getIntent().hasExtra("key_cage_build_add"))
        {
            isAdd = getIntent().getBooleanExtra("key_cage_build_add", false);
            if (isAdd)
            {
                tvCageDest.setEnabled(false);
                tvLimitCode.setEnabled(false);
            }
        }
        rightTitleTextShow();
        // The cage number goes through splitNumber before being placed after the number label.
        tvCageNo.setText(String.format("%s：%s", getString(R.string.weight_cage_number), StringUtil.splitNumber(cageBean.getCageNo())));
        tvCageID.setText(cageBean.getCageAssetId());
        tvCageType.setText(WeightCageBuildUtils.getTypeDisc(cageBean));
        tvLimitCode.setText(cageBean.getCageLimitTypeCode());
        tvCageDest.setText(cageBean.getCageDestCode());
        cageBuildAdapter.replaceList(cageBean.getContentVoList());
        setButtonClick();
    }
    
    /**
     * Validates the destination and limit shown on screen, not the values in cageBean. Either
     * empty value resets the slider, beeps and stops. Otherwise both are copied into cageBean
     * before the presenter commit.
     */
    public void submit()
    {
        isScaning = true;
        String dest = tvCageDest.getText().toString().trim();
        if (TextUtils.isEmpty(dest))
        {
            unlockView.resetView();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.weight_cage_destination_empty));
            return;
        }
        
        String limit = tvLimitCode.getText().toString().trim();
        if (TextUtils.isEmpty(limit))
        {
            unlockView.resetView();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.weight_cage_choose_limit));
            return;
        }
        
        cageBean.setCageDestCode(dest);
        cageBean.setCageLimitTypeCode(limit);
        
        showProgress();
        getPresenter().commit(cageBean);
    }
    
    /**
     * Stops progress and resets the slider on both outcomes. On success the cached cage is
     * cleared, the server result is stored for WeightCageBuildFinishActivity and this screen
     * finishes; on error the screen stays and shows the message.
     */
    @Override
    public void commitResult(BigCustomerCageBean result, BaseException error)
    {
        isScaning = false;
        cancelProgress();
        unlockView.resetView();
        if (error == null)
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            WeightCageBuildUtils.clearCache();
            WeightCageBuildUtils.setCageBean(result);
            Intent intent = new Intent(this, WeightCageBuildFinishActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(error.getErrMsg());
        }
    }
    
    /**
     * Routes hardware scans. An open commonDialog makes the scan an error beep; an open RFID
     * dialog receives the code, with repeated scans dropped; anything else is handled as cage
     * content.
     */
    @Override
    protected void discernSuccess(String code)
    {
        if (commonDialog != null && commonDialog.isShowing())
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
        else if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing())
        {
            if (RepeatScanUtils.isRepeatScan(code))
            {
                return;
            }
            mEditTextCheckDialog.onEditText(code);
            mEditTextCheckDialog.onEditTextResult(code);
        }
        else
        {
            handleExpressCode(code);
        }
    }
    
    /**
     * Entry point for every scanned or typed code. It filters repeats, closes leftover dialogs,
     * requires a destination, rejects codes that are neither waybill nor package numbers and stops
     * on content already in the cage. Then it splits into the waybill path, which weighs and
     * checks interception, and the package path, which loads bag info.
     */
    public void handleExpressCode(final String code)
    {
        // RepeatScanUtils decides whether the same code was just scanned; such a scan is dropped
        // silently.
        if (RepeatScanUtils.isRepeatScan(code))
        {
            return;
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing())
        {
            mDeleteDialog.dismiss();
        }
        if (commonDialog != null && commonDialog.isShowing())
        {
            commonDialog.dismiss();
        }
        // A destination must be chosen before anything is scanned, because every upload bean
        // carries it.
        String dest = tvCageDest.getText().toString().trim();
        if (TextUtils.isEmpty(dest))
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.weight_cage_dest_tip));
            return;
        }
        // Cleared before each scan so a binding decision from an earlier package cannot apply to
        // this code.
        mIsBindRFID = false;
        isScaning = true;
        // The code is parsed into an entity first; its waybill field may differ from the raw scan
        // and is used from here on.
        WaybillEntity entity = WayBillUtils.parseWayBill(code);
        final String waybillNo = entity.getWaybill();
        
        if (!WayBillUtils.isPackageNo(waybillNo) && !WayBillUtils.isWaybillNo(waybillNo))
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.weight_cage_scan_error);
            isScaning = false;
            return;
        }
        //重复装车拦截
        if (checkRepeatScanLoad(waybillNo))
        {
            isScaning = false;
            return;
        }

        // Upload bean built from the live destination and limit text, so changes made before this
        // scan are included.
        final BigCustomerCageContentUploadBean contentUploadBean = new BigCustomerCageContentUploadBean();
        contentUploadBean.setCageId(cageBean.getCageId());
        contentUploadBean.setCageDestCode(dest);
        contentUploadBean.setCageLimitTypeCode(tvLimitCode.getText().toString().trim());
        contentUploadBean.setContentNo(waybillNo);
        if (WayBillUtils.isWaybillNo(waybillNo))
        {
            // Content type 2 marks a waybill; the package branch below uses 1.
            contentUploadBean.setContentObjectType(2);
            if (isNcFlagSwitchOn)
            {
                contentUploadBean.setNcFlag("1");
            }
            // A waybill needs a positive weight. For example, "" or "0.00" is rejected here, while
            // "1.5" passes. A value that fails to parse is not treated as zero by isWeightZero, so
            // it passes this check.
            if ((StringUtil.isTextEmpty(curWeightValue) || (StringUtil.isNotBlank(curWeightValue) && isWeightZero(curWeightValue))))
            {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.weighting_zero_tips));
                isScaning = false;
                return;
            }
            // The weight snapshot must exist before commitWithMerge runs with needFill true,
            // because generateOmcsVehicleBean reads weight and type from it.
            assembleCurWaybillWeight(waybillNo);
            contentUploadBean.setWeight(curWeightValue);
            contentUploadBean.setVolume(manager.getVolume());
            contentUploadBean.setWeightType(curWeightingType + "");
            // The scale MAC is sent only in modes 2 and 4; submitWithMerge applies the same rule
            // again just before upload.
            if (getCurrentMode() == 2 || getCurrentMode() == 4)
            {
                contentUploadBean.setWeightMac(manager.getMacAddress());
            }
            // The entity's real weight is blanked before the interception query.
            entity.setRealWeightQty("");
            // 拦截查询参数封装
            QueryRlsInterceptParamAttributeUtils.setWeight(WayBillUtils.getHighWeight(this.curLightWeight, this.curWeightValue));//泡货称重
            QueryRlsInterceptParamAttributeUtils.setRealWeight(this.curWeightValue);//实际重量
            QueryRlsInterceptParamAttributeUtils.setVolume(manager.getVolume());//体积
            QueryRlsInterceptParamAttributeUtils.setLightCoefficient(manager.getLightCoefficient());//泡货系数
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(dest);//目的地
            QueryRlsInterceptParamAttributeUtils.setCurWeightType(this.currentMode);
            // 设置WCM拓展字段
            InterceptExtendTypeUtils.setWCMExtendType(mChoosedMaterial != null && !mChoosedMaterial.isEmpty());
            // 设置ALC拓展字段
            InterceptExtendTypeUtils.setALCExtendType(isAirLimitFlagSwitchOn);
            // When interception applies, the scan stops with an alert and, for a light-weight
            // interception, reopens the light-weight dialog with the waybill. Otherwise product
            // name and parent waybill are copied from the returned number bean when it holds a
            // waybill number, and the waybill is added with needFill true.
            getPresenter().onQueryRlsByBno(entity, new InterceptUtils.ICallBack()
            {
                @Override
                public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isIntercept)
                {
                    if (isIntercept)
                    {
                        isScaning = false;
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                        if (rlsWaybillBean.getLightWeightInterceptBean() != null)
                        {//轻泡拦截
                            onLightScales(rlsWaybillBean);
                        }
                        return;
                    }
                    if (rlsWaybillBean != null)
                    {
                        WaybillEntity numberBean = rlsWaybillBean.getNumberBean();
                        if(numberBean != null && WayBillUtils.isWaybillNo(numberBean.getWaybill()))
                        {
                            contentUploadBean.setProductName(numberBean.getProductName());
                            contentUploadBean.setMomWaybillNo(numberBean.getMainWaybillNo());
                        }
                    }
                    commitWithMerge(rlsWaybillBean, true, contentUploadBean);
                }
            });
        }
        else if (WayBillUtils.isPackageNo(waybillNo))
        {
            contentUploadBean.setContentObjectType(1);
            getPresenter().getBuildBagInfo(waybillNo, contentUploadBean);
        }
        
    }
    
    
    /**
     * Continues the package path. An error shows its code and message. A bag that cannot be loaded
     * stops with a beep. Otherwise the package is added, after an RFID binding prompt when
     * mIsBindRFID is set and, for sub-main bags, after an interception check on the parent
     * waybill.
     */
    @Override
    public void getBuildBagInfoResult(String code, BuildBagInfo bean, final BigCustomerCageContentUploadBean contentUploadBean, BaseException error)
    {
        
        if (error != null)
        {
            isScaning = false;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            return;
        }
        
        // The load check takes the bag info and the literal "CL"; when it fails only an error beep
        // plays here.
        if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(bean, "CL"))
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        
        RFIDBindPackageNoBean rfid2PackageNoBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(bean, false);
        // A bind bean that already has an RFID is dropped, so below only a bag without an RFID can
        // require binding, and only when the cage binding switch is above zero.
        if (rfid2PackageNoBean != null && !TextUtils.isEmpty(rfid2PackageNoBean.getRfid()))
        {
            rfid2PackageNoBean = null;
        }
        // 开关打开且包号未绑定RFID时需要绑定
        mIsBindRFID = CheckOpenUtils.getInstance().getCageBindRFIDSwitch() > 0 && rfid2PackageNoBean != null
                && TextUtils.isEmpty(rfid2PackageNoBean.getRfid());
        
        // Sub-main bags with a parent waybill are checked for interception under that parent
        // number, unless the package interception switch is on. A synthetic entity carries the
        // parent number as waybill and main waybill and the scanned code as physical bag.
        if (BuildBagInfoUtils.getInstance().isSubMainBuild(bean))
        {
            final String subMomBuildBagInfo = WayBillUtils.getMainWaybillRefactor(bean.getSubMomBuildBagInfo());
            if (!TextUtils.isEmpty(subMomBuildBagInfo) && !CheckOpenUtils.getInstance().getPackageNoInterceptSwitch())
            {
                WaybillEntity entity = new WaybillEntity();
                entity.setWaybill(subMomBuildBagInfo);
                entity.setPhycalBagNo(code);
                entity.setMainWaybillNo(subMomBuildBagInfo);
                getPresenter().onQueryRlsByBno(entity, new InterceptUtils.ICallBack()
                {
                    @Override
                    public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isIntercept)
                    {
                        cancelProgress();
                        if (isIntercept)
                        {
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                            return;
                        }
                        if (mIsBindRFID)
                        {
                            showBindRFIDDialog(code);
                            return;
                        }
                        commitWithMerge(null, false, initUploadBean(code));
                    }
                });
                
                // The return stops the direct bind-or-add below; the query callback does that step
                // once interception has passed.
                return;
            }
        }
        // Package adds use initUploadBean and needFill false, so they carry no weight, volume or
        // material data.
        if (mIsBindRFID)
        {
            showBindRFIDDialog(code);
            return;
        }
        commitWithMerge(null, false, initUploadBean(code));
    }
    
    /**
     * True only for a non-blank value that parses to zero or less; blank values and parse failures
     * return false, and a parse failure is only logged.
     */
    private boolean isWeightZero(String weight)
    {
        if (StringUtil.isNotBlank(weight))
        {
            try
            {
                float value = Float.parseFloat(weight);
                if (value <= 0)
                {
                    return true;
                }
            }
            catch (Exception e)
            {
                Log.i(TAG, "convert value error: " + weight + "\nexception: " + e);
            }
        }
        return false;
    }
    
    /**
     * Plays the repeat sound first. In add mode only a toast follows. Otherwise a delete prompt
     * with package or waybill wording is built unless one is already showing; choice 1 deletes the
     * entry on the server, any other choice ends the scan.
     */
    private void showDeleteDialog(final String expressNo)
    {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        if (isAdd) // 续扫时仅提示重复
        {
            ToastUtil.showToast(getString(R.string.weight_cage_repeat));
            return;
        }
        String text = String.format(getString(R.string.weight_cage_delete_waybill_hint), expressNo);
        if (WayBillUtils.isPackageNo(expressNo))
        {
            text = String.format(getString(R.string.weight_cage_delete_bag_hint), expressNo);
        }
        if (mDeleteDialog == null || !mDeleteDialog.isShowing())
        {
            mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener()
            {
                @Override
                public void onClick(int which, Dialog dialog)
                {
                    if (which == 1)
                    {
                        getPresenter().deleteRepeat(expressNo, cageBean);
                    }
                    else
                    {
                        isScaning = false;
                    }
                }
            }, getString(R.string.hand_send_joint_tip_title), text, false);
        }
    }
    
    /**
     * Compares the code exactly with each content number in the cage. On a match, a package with
     * the repeat-delete switch on gets the re-bind or delete dialog, anything else gets the delete
     * prompt, and true is returned so handleExpressCode stops.
     */
    public boolean checkRepeatScanLoad(String waybillNo)
    {
        if (cageBean.getContentVoList() != null && !cageBean.getContentVoList().isEmpty())
        {
            for (int i = 0; i < cageBean.getContentVoList().size(); i++)
            {
                String content = cageBean.getContentVoList().get(i).getContentNo();
                if (waybillNo.equals(content))
                {
                    if (WayBillUtils.isPackageNo(waybillNo) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch())
                    {
                        showPackageRepeatDialog(waybillNo);
                    }
                    else
                    {
                        showDeleteDialog(waybillNo);
                    }
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * On success the first entry with the same content number is removed from the local list, then
     * the adapter and slider are refreshed; if none matches, nothing changes locally.
     */
    @Override
    public void deleteRepeatResult(String expressNo, BaseException error)
    {
        if (error != null)
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
        }
        else
        {
            int index = -1;
            for (int i = 0; i < cageBean.getContentVoList().size(); i++)
            {
                String code = cageBean.getContentVoList().get(i).getContentNo();
                if (expressNo.equals(code))
                {
                    index = i;
                    break;
                }
            }
            if (index > -1)
            {
                cageBean.getContentVoList().remove(index);
                cageBuildAdapter.replaceList(cageBean.getContentVoList());
                setButtonClick();
            }
        }
    }
    
    /**
     * Releases the shared Bluetooth data only when no scale is connected, then releases the
     * manager and clears the light-weight cache; the null check covers a manager that was never
     * created.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        isOnDestroy = true;
        if (!isBTConnected)
        {
            BigCustomerBlueUtils.releaseBlueData();
        }
        if (null == manager)
        {
            return;
        }
        manager.release(this);
        LightWeightCache.clearLastData();
    }
    
    @Override
    protected void discernFailure(int type)
    {
    
    }
    
    /**
     * Enables the slider only when the cage holds content, with the count in its text; for
     * example, 3 entries put "3" into the commit text, and 0 disables the slider with the hint
     * text.
     */
    public void setButtonClick()
    {
        int count = getScanCount();
        if (count > 0)
        {
            unlockView.setSlidEnable(true);
            unlockView.setSlidText(String.format(getString(R.string.cold_slid_commit), String.valueOf(count)));
        }
        else
        {
            unlockView.setSlidEnable(false);
            unlockView.setSlidText(getString(R.string.slid_commit_tips));
        }
    }
    
    /**
     * Counts the cage's content entries, treating a null list as 0.
     */
    public int getScanCount()
    {
        int count = 0;
        if (cageBean.getContentVoList() != null && !cageBean.getContentVoList().isEmpty())
        {
            count = cageBean.getContentVoList().size();
        }
        return count;
    }
    
    /**
     * The back action asks for confirmation; only choice 1 finishes the screen.
     */
    @Override
    protected void setBackListener()
    {
        onBackDialog();
    }
    
    /**
     * A new exit dialog is created only when none is already showing.
     */
    private void onBackDialog()
    {
        if (mBackDialog == null || !mBackDialog.isShowing())
        {
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener()
            {
                @Override
                public void onClick(int which, Dialog dialog)
                {
                    if (which == 1)
                    {
                        finish();
                    }
                }
            }, getString(R.string.handover_exit_hint));
            
        }
    }
    
    /**
     * Runs after a successful add. In modes 2 and 4 the Bluetooth weight is cleared, so the next
     * waybill needs a fresh reading; in other modes the current weight stays for the next scan.
     */
    private void clearCurWeightValue()
    {
        if (getCurrentMode() == 2 || getCurrentMode() == 4)
        {
            curWeightValue = "";
            btWeightValue = "";
            String btText = String.format(getString(R.string.weight_bt_value), curWeightValue);
            tvWeight.setText(Html.fromHtml(btText));
        }
    }
    
    protected int getCurrentMode()
    {
        return currentMode;
    }
    
    /**
     * Moves the entry with the given content number to the top of the cage list, then refreshes
     * the adapter and slider and plays the success sound.
     */
    private void updateUi(String waybillNo)
    {
        int index;
        BigCustomerCageContentBean content = null;
        for (int i = 0; i < cageBean.getContentVoList().size(); i++)
        {
            index = i;
            content = cageBean.getContentVoList().get(index);
            if (content != null && TextUtils.equals(waybillNo, content.getContentNo()))
            {
                break;
            }
        }
        if (content != null)
        {
            cageBean.getContentVoList().remove(content);
            cageBean.getContentVoList().add(0, content);
        }
        cageBuildAdapter.replaceList(cageBean.getContentVoList());
        setButtonClick();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
    }
    
    /**
     * Maps a scale label to a dialog item. Blank text or text containing the Bluetooth title gives
     * 0, the stable-input text gives 1, the flip-weight text gives 2, and anything else gives 0.
     */
    private int getCurrentSelectItemByMode(String scaleText)
    {
        if (StringUtil.isNotBlank(scaleText) &&
                !scaleText.contains(getString(R.string.bluetooth_scale_title)))
        {
            if (scaleText.contains(getString(R.string.weighting_stable_input)))
            {
                return 1;
            }
            else if (scaleText.contains(getString(R.string.old_net_flip_weight)))
            {
                return 2;
            }
        }
        return 0;
    }
    
    /**
     * Forwards the item to the manager, skipping it when no manager exists.
     */
    public void setSelectItem(int checkItemNow)
    {
        if (manager != null)
        {
            manager.setSelectItem(checkItemNow);
        }
    }
    
    /**
     * Single listener shared by every weighing dialog and the Bluetooth receiver; it is the only
     * place where weight values enter this screen.
     */
    private final ScalesDLGManager.OnGetWeightListener onGetWeightListener = new ScalesDLGManager.OnGetWeightListener()
    {
        @Override
        public void onGetValue(String value, int type, String indicator)
        {
        
        }
        
        // Every status change sets mode 2, and only status 1 counts as connected. Status 2 shows
        // the reconnect toast unless the screen is destroyed and puts back the Bluetooth-or-fixed
        // placeholder; any other status shows an empty Bluetooth value.
        @Override
        public void onConnectStatusChange(int status)
        {
            Log.i(TAG, "onConnectStatusChange status:" + status);
            currentMode = 2;
            isBTConnected = status == 1;
            
            if (status == 2)
            {
                if (!isOnDestroy)
                {
                    ToastUtil.showToast(R.string.weighting_reconnect_bt_tips);
                }
                tvWeight.setText(getString(R.string.weighting_blue_or_fix));
                
            }
            else
            {
                String btText = String.format(getString(R.string.weight_bt_value), "");
                tvWeight.setText(Html.fromHtml(btText));
            }
        }
        
        @Override
        public void onGetSKUWeight(String weight)
        {
        
        }
        
        // The tag picks the weight source: 2 Bluetooth, 1 manual input, 3 light weight. Bluetooth
        // and input clear each other, while the light value is kept alongside either. Each case
        // recomputes the current weight through WeightingDataUtils and updates its label. Other
        // tags only record the detail scale type.
        @Override
        public void onGetValue(WeightData weightData)
        {
            Log.i(TAG, "onGetValue weight:" + weightData.getWeight() + " tag:" + weightData.getTag());
            currentDetailMode = weightData.getDetailScaleType();
            switch (weightData.getTag())
            {
                case 2:
                    inputWeightValue = "";
                    // A blank Bluetooth reading is stored as an empty string, so the label and
                    // later zero checks see "" rather than null.
                    btWeightValue = StringUtil.isNotBlank(weightData.getWeight()) ? weightData.getWeight() : "";
                    setCurrentValue(WeightingDataUtils.getBtWeightData(btWeightValue, lightWeightValue));// 蓝牙称重
                    String btText = String.format(getString(R.string.weight_bt_value),
                            StringUtil.isNotBlank(btWeightValue) ? btWeightValue : "");
                    tvWeight.setText(Html.fromHtml(btText));
                    
                    break;
                
                case 1:
                    btWeightValue = "";
                    inputWeightValue = weightData.getWeight();

                    setCurrentValue(WeightingDataUtils.getInputWeightData(inputWeightValue, lightWeightValue));// 手动输入
                    String inputText = String.format(getString(R.string.weight_input_value), inputWeightValue);
                    tvWeight.setText(Html.fromHtml(inputText));
                    break;
                case 3:
                    lightWeightValue = weightData.getWeight();
                    setCurrentValue(WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue, lightWeightValue, isBTConnected, false));// 轻泡称重
                    String lightText = String.format(getString(R.string.weight_light_value), lightWeightValue);
                    tvLightWeight.setText(Html.fromHtml(lightText));
                    // After a light-weight value is set, the icon switches to delete so the next
                    // tap on it clears the value.
                    setClearImage(true);
                    // When the result carries a waybill bean, the waybill is added right away from
                    // here, without handleExpressCode's repeat, zero-weight and interception
                    // checks. Its upload bean is built like the waybill branch there.
                    if (weightData.getCurWaybillBean() != null && weightData.getCurWaybillBean().getNumberBean() != null)
                    {
                        BigCustomerCageContentUploadBean contentUploadBean = initUploadBean(weightData.getCurWaybillBean().getNumberBean().getWaybill());
                        contentUploadBean.setContentObjectType(2);
                        if (isNcFlagSwitchOn)
                        {
                            contentUploadBean.setNcFlag("1");
                        }
                        assembleCurWaybillWeight(contentUploadBean.getContentNo());
                        contentUploadBean.setWeight(curWeightValue);
                        contentUploadBean.setVolume(manager.getVolume());
                        contentUploadBean.setWeightType(curWeightingType + "");
                        if (getCurrentMode() == 2 || getCurrentMode() == 4)
                        {
                            contentUploadBean.setWeightMac(manager.getMacAddress());
                        }
                        commitWithMerge(weightData.getCurWaybillBean(), true, contentUploadBean);
                    }
                    break;
            }
        }
    };
    
    @Override
    public WeightCageBuildScanContract.Presenter createPresenter()
    {
        return new WeightCageBuildScanPresenter();
    }
    
    @Override
    protected int onContentView()
    {
        return R.layout.activity_weight_cage_build_scan;
    }
    
    private static final int REQUEST_BLUETOOTH = 1000;
    
    /**
     * Publishes the current mode, weight, weight type and light weight as a WeightData event, with
     * the mode as the tag.
     */
    private void sendBtWeightingData()
    {
        WeightData weightData = new WeightData();
        weightData.setTag(currentMode);
        weightData.setWeight(curWeightValue);
        weightData.setWeightType(curWeightingType);
        weightData.setLightWeight(curLightWeight);
        WeightingEventManager.raiseEvent(weightData);
    }
    
    /**
     * Copies the mode, weight type, light weight and current weight computed by
     * WeightingDataUtils. Modes 1 and 2 clear the manager's volume, and modes 2 and 4 broadcast
     * the weight; for example, mode 2 does both, mode 4 only broadcasts and mode 1 only clears the
     * volume.
     */
    private synchronized void setCurrentValue(CurrentWeightingData data)
    {
        currentMode = data.getCurrentMode();
        curWeightingType = data.getCurWeightingType();
        curLightWeight = data.getCurLightWeight();
        curWeightValue = data.getCurWeightValue();
        if (currentMode == 1 || currentMode == 2)
        {
            manager.setVolume("");
        }
        if (currentMode == 4 || currentMode == 2)
        {
            sendBtWeightingData();
        }
    }
    
    /**
     * Re-attaches the Bluetooth receiver when the shared connection flag is set, and applies the
     * interception scene again each time the screen returns.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        isOnDestroy = false;
        if (BigCustomerBlueUtils.ISCONNECT)
        {
            manager.startReceiveBlueData(this, onGetWeightListener, BigCustomerBlueUtils.SCALSTYPE);
        }
        HeaderSupplementUtils.setInterceptScene("11408");
        if (cageBean.getCageType() == 6)
        {
            HeaderSupplementUtils.setInterceptScene("11409");
        }
        else if (cageBean.getCageType() == 16)
        {
            HeaderSupplementUtils.setInterceptScene("11411");
        }
    }
    
    /**
     * Builds a fresh snapshot for each waybill with the scan time, number and the manager's volume
     * field, then fills the weight part from the current values.
     */
    protected void assembleCurWaybillWeight(String waybillNo)
    {
        curWayBillNoAndWeight = new WayBillNoAndWeight();
        curWayBillNoAndWeight.setScanTime(System.currentTimeMillis());
        curWayBillNoAndWeight.setWaybillNo(waybillNo);
        curWayBillNoAndWeight.setVolume(manager.volume);
        setWeightForWaybill(waybillNo);
    }

    /**
     * 单号，设置单号称重相关信息
     */
    private void setWeightForWaybill(String stationName)
    {
        if (curWayBillNoAndWeight != null)
        {
            curWayBillNoAndWeight.setWeightType(curWeightingType + "");
            curWayBillNoAndWeight.setLightWeight(curLightWeight);
            curWayBillNoAndWeight.detailScaleType = currentDetailMode;
            if (WayBillUtils.isPackageNo(stationName))
            {
                curWayBillNoAndWeight.setWeight("");
                curWayBillNoAndWeight.setNoUploadFvp209Flag(true);
            }
            else
            {
                curWayBillNoAndWeight.setWeight(StringUtil.isNotBlank(curWeightValue) ? curWeightValue : "0");
            }
        }
    }
    
    /**
     * 走添加单号接口前，根据流程保存重量体积
     *
     * @param bean
     */
    private void commitWithMerge(RlsWaybillBean bean, boolean isWaybillNo, BigCustomerCageContentUploadBean contentUploadBean)
    {
        if (bean == null || bean.getNumberBean() == null)
        {
            submitWithMerge(contentUploadBean, false, null);
            return;
        }
        if (bean.getNumberBean() != null)
        {
            if (StringUtil.isNotBlank(bean.getNumberBean().getMainWaybillNo()))
            {
                //主单号
                bean.getNumberBean().getMainWaybillNo();
            }
            else
            //子单号
            {
                bean.getNumberBean().getWaybill();
            }
        }
        String customCode = bean.getNumberBean().getAccountCode();
        if (TextUtils.isEmpty(customCode))
        {
            submitWithMerge(contentUploadBean, isWaybillNo, null);
            return;
        }
        // The customer request takes the account code, the user's org code, the payment type code
        // as scene, and the order system and channel codes from the query result.
        MonthPayReqBean customerCodeReq = new MonthPayReqBean();
        customerCodeReq.setCustomerCode(customCode);
        customerCodeReq.setDeptCode(UserInfo.getOrgCode());
        customerCodeReq.setScene(String.valueOf(bean.getNumberBean().getPaymentTypeCode()));
        customerCodeReq.setChannel(bean.getOrderSysCode());
        customerCodeReq.setChanneCode(bean.getOrderChannelCode());
        submitWithMerge(contentUploadBean, true, customerCodeReq);
    }
    
    /**
     * 填充加重量体积
     *
     * @param data
     * @param needFill
     */
    private void generateOmcsVehicleBean(BigCustomerCageContentUploadBean data, boolean needFill)
    {
        if (data == null)
        {
            return;
        }
        
        if (needFill)
        {
            data.setWeight(curWayBillNoAndWeight.getWeight());
            data.setWeightType(curWayBillNoAndWeight.getWeightType());
            data.setVolume(manager.volume);
            
            BigWeightMergeFlagBean bigWeightMergeFlagBean = new BigWeightMergeFlagBean();
            // The merge flag bean is filled by the material helper and then read back, so the
            // parent waybill and merge flag set here replace any value copied earlier from the
            // interception result.
            data.setPackMaterialReq(PkgMaterialUtils.fillDataIfNeed(PkgMaterialUtils.getCurrentRlsBean(data.getContentNo()),
                    bigWeightMergeFlagBean, mChoosedMaterial));
            data.setMomWaybillNo(bigWeightMergeFlagBean.getMomWaybillNo());
            data.setMergeWeightFlag(bigWeightMergeFlagBean.getMergeWeightFlag());
            //设置航空禁运品
            if (isAirLimitFlagSwitchOn)
            {
                data.setContrabandFlag("1");
            }
        }
    }
    
    /**
     * 组装并提交添加单号请求
     */
    private void submitWithMerge(BigCustomerCageContentUploadBean data, boolean needFill, MonthPayReqBean
            customerCodeReq)
    {
        BigCustomerCageContentAddBean contentAddBean = new BigCustomerCageContentAddBean();
        contentAddBean.setCustomerCodeReq(customerCodeReq);// 客户编码
        generateOmcsVehicleBean(data, needFill);
        if (currentMode == 2 || currentMode == 4)
        {
            data.setWeightMac(manager.getMacAddress());
        }
        else
        {
            data.setWeightMac("");
        }
        contentAddBean.setContentUploadReq(data);
        showLoadingTitle();
        getPresenter().addScanToTemp(contentAddBean);
    }
    
    /**
     * Ends the scan and progress. On success the server's cage replaces cageBean and the Bluetooth
     * weight is cleared; an empty content list returns without refreshing the screen, otherwise
     * the new entry moves to the top. Errors only beep and show the message.
     */
    @Override
    public void addScanToTempResult(String contentNo, BigCustomerCageBean result, BaseException error)
    {
        isScaning = false;
        cancelProgress();
        if (error == null)
        {
            this.cageBean = result;
            // 清空当前称重值
            clearCurWeightValue();
            if (cageBean.getContentVoList() == null || cageBean.getContentVoList().isEmpty())
            {
                return;
            }
            updateUi(contentNo);
        }
        else
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(error.getErrMsg());
        }
        
    }
    
    // 无码揽收相关逻辑start
    private void switchNcFlag()
    {
        if (isNcFlagSwitchOn)
        {
            isNcFlagSwitchOn = false;
            ivSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        }
        else
        {
            isNcFlagSwitchOn = true;
            ivSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            if (!isNcTipsShown)
            {
                showNcTipsDlg();
            }
        }
    }
    
    /**
     * The flag is set before the dialog is built, so even a dismissed dialog is not shown again.
     * The dialog uses the commonDialog slot, so discernSuccess rejects scans while it is open.
     */
    private void showNcTipsDlg()
    {
        isNcTipsShown = true;
        
        // 弹窗tips文案UI设置
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);
        TextView tvNcDialogHint = contentView.findViewById(R.id.dialog_nc_item_tv_title);
        tvNcDialogHint.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        tvNcDialogHint.setTypeface(null, Typeface.NORMAL);
        final String message = getString(R.string.dialog_nc_important_tips);
        final String rightBtn = getString(R.string.btn_known);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog)
            {
                commonDialog.dismiss();
            }
        }, message, null, true, rightBtn, 5, contentView,
                getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300));
        commonDialog.show();
    }
    
    // 无码揽收相关逻辑end
    /**
     * 提示重新绑定RFID
     */
    public void showBindRFIDDialog(final String packageNo)
    {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(packageNo);
    }
    
    /**
     * Opens at most one RFID dialog. Force-load, a remote setting of 2, decides what skipping
     * means. With checkItem true, repeat mode just closes the dialog, force-load only stops
     * progress, and otherwise the package is added unbound. With checkItem false, repeat mode
     * closes both dialogs and non-forced mode stops progress. An entered RFID goes to
     * bindRFIDAgain.
     */
    private void showEditCheckDialog(final String packageNo)
    {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing())
        {
            return;
        }
        final boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener()
        {
            @Override
            public void onSelectPosition(boolean checkItem, String editText)
            {
                if (checkItem)
                {
                    if (WeightCageBuildScanActivity.this.mIsRepeatBindRFID)
                    {
                        mEditTextCheckDialog.dismiss();
                        WeightCageBuildScanActivity.this.mIsRepeatBindRFID = false;
                        return;
                    }
                    if (isForceLoad)
                    {
                        cancelProgress();
                    }
                    else
                    {
                        commitWithMerge(null, false, initUploadBean(packageNo));
                    }
                }
                else
                {
                    if (WeightCageBuildScanActivity.this.mIsRepeatBindRFID)
                    {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        WeightCageBuildScanActivity.this.mIsRepeatBindRFID = false;
                        return;
                    }
                    if (!isForceLoad)
                    {
                        cancelProgress();
                    }
                }
                // Every choice that does not return early closes the dialog and empties the manual
                // input field.
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.getEditText().setText("");
            }
            
            @Override
            public void onEditTextResult(String editText)
            {
                bindRFIDAgain(editText, packageNo);
            }
        });
        // In repeat mode both buttons stay enabled with back and cancel wording. Otherwise a
        // non-forced load offers a skip button, and a forced load keeps a single cancel button.
        if (WeightCageBuildScanActivity.this.mIsRepeatBindRFID)
        {
            mEditTextCheckDialog.setTip(getString(R.string.weight_cage_rfid_bind_edit_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.weight_cage_rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.old_net_wooden_frame_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        }
        else
        {
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);
            if (!isForceLoad)// 非强制装车，可跳过绑定
            {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.weight_cage_rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.weight_cage_rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            }
            else // 强制装车，只保留一个按钮
            {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.weight_cage_rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            }
            mEditTextCheckDialog.setTip(getString(R.string.weight_cage_rfid_bind_edit_tip));
        }
    }
    
    /**
     * An RFID that fails the pocket-number check keeps the dialog open with an error tip and an
     * empty field. A valid one closes the RFID dialog, and the repeated-package dialog too in
     * repeat mode, then sends the bag-RFID pair to the presenter.
     */
    private void bindRFIDAgain(String rfid, String bagNo)
    {
        if (!WayBillUtils.isRFIDPocketNo(rfid))
        {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        }
        else
        {
            if (mIsRepeatBindRFID)
            {
                mTwoButtonCheckDialog.dismiss();
            }
            mEditTextCheckDialog.dismiss();
            RFIDBindPackageNoBean rfidBindPackageNoBean = new RFIDBindPackageNoBean();
            rfidBindPackageNoBean.setBagNo(bagNo);
            rfidBindPackageNoBean.setRfid(rfid);
            showProgress();
            getPresenter().bindRFID(rfidBindPackageNoBean);
        }
    }
    
    /**
     * Error code "30309048" opens the repeat-binding notice, and other errors show their code and
     * message. Whatever the result, outside repeat mode the package is then added without refill;
     * in repeat mode the package is already in the cage, so only the flag is reset.
     */
    @Override
    public void bindRFIDResult(String bagNo, BaseException error)
    {
        cancelProgress();
        if (error != null)
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(error.getErrCode(), "30309048"))
            {
                showRepeatBindRFIDDialog();
            }
            else
            {
                ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            }
        }
        if (!mIsRepeatBindRFID)
        {
            showProgress();
            commitWithMerge(null, false, initUploadBean(bagNo));
        }
        else
        {
            mIsRepeatBindRFID = false;
        }
    }
    
    /**
     * Information-only notice in the commonDialog slot; its click handler does nothing.
     */
    private void showRepeatBindRFIDDialog()
    {
        if (commonDialog != null && commonDialog.isShowing())
        {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog)
            {
            
            }
        }, getString(R.string.hand_send_joint_tip_title),
                getString(R.string.weight_cage_rfid_bind_repeat_bind),
                true, getString(R.string.weight_cage_i_know));
        
    }
    
    /**
     * Returns early when the dialog is already showing. Otherwise it plays the repeat sound; add
     * mode only shows a toast. Choice 1 sets repeat mode and opens the RFID dialog while this
     * dialog stays open, choice 2 deletes the package on the server, and any other choice just
     * closes.
     */
    private void showPackageRepeatDialog(final String expressNo)
    {
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing())
        {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        
        if (isAdd) // 续扫时仅提示重复
        {
            ToastUtil.showToast(getString(R.string.weight_cage_repeat));
            return;
        }
        // 没绑定过的包号 提示再次绑定，还是删除
        String text = String.format(getString(R.string.weight_cage_rfid_bind_repeat_package), expressNo);
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog)
            {
                if (1 == which)// 再次绑定，
                {
                    WeightCageBuildScanActivity.this.mIsRepeatBindRFID = true;
                    WaybillEntity entity = new WaybillEntity();
                    entity.setWaybill(expressNo);
                    showBindRFIDDialog(expressNo);
                }
                else if (2 == which)// 强制删除重扫的包号
                {
                    WeightCageBuildScanActivity.this.mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().deleteRepeat(expressNo, cageBean);
                }
                else// 返回，无操作
                {
                    WeightCageBuildScanActivity.this.mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.hand_send_joint_tip_title), text,
                getString(R.string.weight_cage_rfid_bind_pre),
                getString(R.string.weight_cage_rfid_bind_back_load),
                false);
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.weight_cage_rfid_bind_delete));
    }
    
    /**
     * Builds an upload bean with only cage id, the current destination and limit, and the content
     * number; content type, weight and volume are left unset.
     */
    private BigCustomerCageContentUploadBean initUploadBean(String waybillNo)
    {
        BigCustomerCageContentUploadBean contentUploadBean = new BigCustomerCageContentUploadBean();
        contentUploadBean.setCageId(cageBean.getCageId());
        String dest = tvCageDest.getText().toString().trim();
        contentUploadBean.setCageDestCode(dest);
        contentUploadBean.setCageLimitTypeCode(tvLimitCode.getText().toString().trim());
        contentUploadBean.setContentNo(waybillNo);
        return contentUploadBean;
    }
    
    /**
     * Posts to the UI thread, so presenter callbacks can call it from any thread.
     */
    @Override
    public void showProgress()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                showLoadingTitle();
            }
        });
    }
    
    @Override
    public void cancelProgress()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                cancelLoadingTitle();
            }
        });
    }
    
    
    /**
     * Only the air-limit switch is registered with this listener.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.iv_air_switch)
        {
            // 切换开关状态
            switchAirLimitFlag();
        }
    }
    
    /**
     * Flips the air contraband flag, which generateOmcsVehicleBean turns into ContrabandFlag "1"
     * on refilled uploads. Unlike the no-code switch, every turn-on tries to show the warning.
     */
    private void switchAirLimitFlag()
    {
        if (isAirLimitFlagSwitchOn)
        {
            isAirLimitFlagSwitchOn = false;
            imvAirLimitSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        }
        else
        {
            isAirLimitFlagSwitchOn = true;
            imvAirLimitSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            // 打开时弹框提示
            showAirLimitSwitchDlg();
        }
    }
    
    /**
     * When another commonDialog is already showing, no warning is created, but the flag stays on.
     */
    private void showAirLimitSwitchDlg()
    {
        if (commonDialog != null && commonDialog.isShowing())
        {
            return;
        }
        commonDialog = new TwoButtonDialog(this, (which, d) -> {
            // 什么都不做
        }, getString(R.string.warm_hint), getString(R.string.air_limit_hint), true);
    }
    
}
