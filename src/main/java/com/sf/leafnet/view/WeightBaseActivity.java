/*
 * Base screen for weighing and receiving waybills. It wires the weight sources: a handheld or
 * Bluetooth scale and a floor scale ("light" weight). It also wires the scanned-number input, the
 * packaging-material picker and a list adapter of waybills with their weights. Readings from
 * ScalesDLGManager arrive in onGetWeightListener and pass through WeightingDataUtils into
 * setCurrentValue, which updates the shared current mode and weight fields. Those fields are
 * checked in addScanEditTextResult before input reaches the subclass through doProcessInput, and
 * are copied onto each new list entry. onPrepareView binds the views and onRequestData then
 * creates the adapter and manager that later handlers rely on.
 */
package com.sf.leafnet.view;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.CurrentWeightingData;
import com.sf.basebiz.bean.MaterialScanRvItemBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.bean.WeightData;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.LightWeightCache;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WeightingDataUtils;
import com.sf.basebiz.utils.WeightingEventManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.CommonDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.WeightingAdapter;
import com.sf.leafnet.autowarehouse.BigCustomerBlueUtils;
import com.sf.leafnet.bean.MonthPayReqBean;
import com.sf.leafnet.bean.WeightBean;
import com.sf.leafnet.bean.WeightReceiveWaybillBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.intfc.WeightBaseConstract;
import com.sf.leafnet.scales.ScalesDLGManager;
import com.sf.leafnet.util.MainWaybillNoCache;
import com.sf.leafnet.util.OldNetUtils;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 称重相关基类
 */
public abstract class WeightBaseActivity<V extends MvpIView, P extends MvpIPresenter<V>> extends BaseScanActivity<V, P> implements WeightBaseConstract.View, SlideToUnlockView.CallBack {

    private static final String TAG = "WeightBaseActivity";
    /**
     * Created in onRequestData, so it is null until then. Holds the chosen weighing type, the
     * volume and the scale's MAC address used by later steps.
     */
    protected ScalesDLGManager manager;

    /**
     * Request code for the system Bluetooth-enable prompt. onActivityResult matches it and reopens
     * the scale selection dialog.
     */
    private final int REQUEST_ENABLE_BT = 1;
    protected SlideToUnlockView mSlideToUnlockView;
    /**
     * Shared by the airline hint, the error dialog and the special error-code dialog, so only the
     * most recent of these is tracked. addScanEditTextResult and showErrDlg dismiss it before
     * another can be created.
     */
    protected TwoButtonDialog mTwoDialog;

    /**
     * 当前运单的称重数据
     */
    protected WayBillNoAndWeight curWayBillNoAndWeight;

    /**
     * Repeat-waybill dialog. showRepeateDialog returns early while it is showing, so repeated
     * duplicate scans don't stack dialogs.
     */
    protected CommonDialog mDialog;
    /**
     * Its list is the single source for duplicate checks, the commit count on the slide control,
     * getWaybillNo and getCurrentScanWaybillList.
     */
    protected WeightingAdapter mWeightAdapter;
    /**
     * 当前的称重方式，0 表示没有选择
     */
    protected int currentMode = 0;
    //页面结束的标记
    public boolean isOnDestory = false;
    /**
     * Result code expected back from the sub-waybill binding screen; on RESULT_OK,
     * onActivityResult rebuilds the main-plus-sub list.
     */
    public final int REQUEST_ADD_SUBWAYBILL = 2;
    protected ListView listView;
    /**
     * Raw Bluetooth reading. A handheld reading (tag 1) clears it and a Bluetooth reading (tag 2)
     * clears inputWeightValue, so at most one of the two is non-empty.
     */
    protected String btWeightValue = "";
    protected TextView tvWeight;
    protected String inputWeightValue = "";
    protected TextView tvLightWeight;
    protected ImageView imgLightPostfix;
    /**
     * Floor-scale reading. It is kept alongside either of the other two and only emptied by
     * clearLightWeightData.
     */
    protected String lightWeightValue = "";
    protected LinearLayout mBtInputLayout;
    /**
     * This and the next three fields below are copied from the last CurrentWeightingData and
     * stamped onto new list entries by generateWaybillNoWeightBean.
     */
    protected int curWeightingType;
    protected String curLightWeight;
    protected SFScannedEditText editCommonLayout;
    protected View mMaterialInfoView;
    /**
     * Replaced by the material picker result, emptied by the delete icon, and passed back to the
     * picker so it can show the current selection.
     */
    protected ArrayList<MaterialScanRvItemBean> mChoosedMaterial;
    //选好的包材信息
    private TextView mTvMaterial;
    private ImageView mIvMaterialRight;
    /**
     * Validated before input is accepted: empty or zero blocks ordinary waybills. After a waybill
     * is added in mode 2 or 4 it is blanked, so the next waybill needs a new reading.
     */
    protected String curWeightValue;
    /**
     * True only when the last connection status reported was 1. Checked with mode 2 in
     * addScanEditTextResult and in onDestroy.
     */
    private boolean isBTConnected;
    /**
     * Detail scale type of the last reading, copied onto the current entry in setWeightForWaybill.
     */
    private String currentDetailMode;

    /**
     * Binds the views and installs their listeners. The init helpers below read the fields
     * assigned here, so they must run after the findViewById calls.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Paired with releaseSubWaybillCfg in onDestroy.
        HandoverStringUtil.initSubWaybillCfg();
        listView = (ListView) findViewById(R.id.list);
        tvLightWeight = (TextView) findViewById(R.id.et_account);
        tvWeight = (TextView) findViewById(R.id.tv_bt_and_input);
        imgLightPostfix = (ImageView) findViewById(R.id.iv_arrow);
        mBtInputLayout = (LinearLayout) findViewById(R.id.ll_bt_input);
        mSlideToUnlockView = findViewById(R.id.unlockView);
        mSlideToUnlockView.setCallBack(this);
        // The slide-to-commit control starts disabled; this class never enables it itself.
        mSlideToUnlockView.setSlidEnable(false);

        editCommonLayout = findViewById(R.id.editInput);

        mMaterialInfoView = findViewById(R.id.ll_material);
        mTvMaterial = findViewById(R.id.tv_material);
        mIvMaterialRight = findViewById(R.id.ic_material_right);
        initCommonEditText();

        initMaterialView();

        initWeightView();

        initRightTopView();
    }

    /**
     * Builds the adapter and the scale manager after the views exist. Operation type 2 gets an
     * adapter that is also given the NC-flag switch.
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();
        if (2 == getOptType()) {
            mWeightAdapter = new WeightingAdapter(this, CheckOpenUtils.getInstance().getNcFlagSwitch());
        } else {
            mWeightAdapter = new WeightingAdapter(this);
        }
        // Must follow adapter creation; every list method in this class goes through
        // mWeightAdapter.
        listView.setAdapter(mWeightAdapter);

        //称重操作辅助类
        manager = new ScalesDLGManager();
    }

    /**
     * When a large-customer Bluetooth scale is flagged as connected, reception is restarted
     * through the same listener that the dialogs use. The destroy flag is also cleared so
     * reconnect toasts show again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (BigCustomerBlueUtils.ISCONNECT) {
            manager.startReceiveBlueData(this, onGetWeightListener, BigCustomerBlueUtils.SCALSTYPE);
        }
        isOnDestory = false;
    }


    /**
     * Configures the scan field for numeric raw input of at most 32 characters, with every
     * insertion uppercased. When the custom keyboard reports completion, the text goes to
     * onKeyInDone and the field is emptied so the next scan starts blank.
     */
    private void initCommonEditText() {
        editCommonLayout.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editCommonLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning the uppercased copy replaces the inserted text; for example, typing
                // "ab1" is stored as "AB1".
                return source.subSequence(start, end).toString().toUpperCase();//转为大写
            }
        }});
        editCommonLayout.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText edittext, String inputNum) {
                //完成输入这个回调
                onKeyInDone(inputNum);
                editCommonLayout.getEditText().setText("");
            }
        });
    }

    /**
     * Both the material row and its right icon open the picker with the current selection and the
     * first valid waybill number. The icon acts as a delete button instead while its tag is the
     * delete drawable.
     */
    private void initMaterialView() {
        if (mMaterialInfoView != null) {
            mMaterialInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到添加包材详情的列表
                    AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext, mChoosedMaterial, getWaybillNo());

                }
            });
        }
        if (mIvMaterialRight != null) {
            mIvMaterialRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds a drawable resource id, compared here to tell the delete state
                    // from the arrow state.
                    Integer resourceId = (Integer) mIvMaterialRight.getTag();
                    if (resourceId != null && resourceId.equals(R.mipmap.ic_delete_picture)) {
                        if (mChoosedMaterial != null) {
                            // Clearing the shared list, rather than replacing it, keeps the same
                            // instance that the picker receives.
                            mChoosedMaterial.clear();
                        }
                        mTvMaterial.setText("");
                        AppBaseUtils.setDeleteState(mIvMaterialRight, false);
                    } else {
                        AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext, mChoosedMaterial, getWaybillNo());
                    }
                }
            });
        }
    }

    /**
     * Walks the adapter list in order and returns the first number WayBillUtils.isWaybillNo
     * accepts. For a list [package number, W1, W2] it returns W1; with no match or an empty list
     * it returns null.
     */
    private String getWaybillNo() {
        String waybillNo = null;
        List<WayBillNoAndWeight> list = mWeightAdapter.getList();
        for (WayBillNoAndWeight bean : list) {
            if (WayBillUtils.isWaybillNo(bean.getWaybillNo())) {
                waybillNo = bean.getWaybillNo();
                break;
            }
        }
        return waybillNo;
    }

    /**
     * Routes taps: the floor-scale text opens the floor-scale dialog. The handheld/Bluetooth text
     * and its layout both go through the Bluetooth-enabled check in onBtInputScales.
     */
    private void initWeightView() {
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

        imgLightPostfix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClearImage keeps this tag in step with the image. After a floor reading it is
                // the delete icon, so a tap clears the reading instead of reopening the dialog.
                Integer resourceId = (Integer) imgLightPostfix.getTag();
                if (resourceId != null && resourceId.equals(R.mipmap.ic_delete_picture)) {

                    clearLightWeightData();

                    // Back to the arrow, so the next tap opens the floor-scale dialog again.
                    setClearImage(false);
                } else {
                    onLightScales();
                }
            }
        });
    }

    /**
     * The top-right "airline" action appears only when the airline contraband switch is on;
     * otherwise the slot is hidden.
     */
    private void initRightTopView() {
        if (CheckOpenUtils.getInstance().getAirlineContrabandSwitch()) {
            setRightText(getString(R.string.airline_title), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAirlineReceiveHintDialog();
                }
            });
        } else {
            setRightVisibility(View.GONE);
        }
    }

    /**
     * 如果航空管制开关开了，那么收件前都提示要跳航空管制收件
     */
    private void showAirlineReceiveHintDialog() {
        if (mTwoDialog == null || !mTwoDialog.isShowing()) {
            mTwoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (position == 1) {
                        jump2AirlineContrabandReceiveActivity();
                    }
                }
            }, getString(R.string.hand_send_joint_tip_title),
                    getString(R.string.airline_entry_hint),
                    false,//点击空白处不可取消
                    getString(R.string.ensure),
                    getString(R.string.cancel)
            );
        }
    }

    /**
     * The preselect index is read from the current label before the manager is switched to type 2,
     * then applied after the dialog is shown.
     */
    void onLightScales() {
        int itemCountBySelectItem = getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        setUserSelectType(2);

        showBtScalesDialog();

        setSelectItem(itemCountBySelectItem);

    }

    /**
     * 带运单数据的地磅称重
     *
     * @param bean 当前运单数据
     */
    void onLightScales(RlsWaybillBean bean) {
        int itemCountBySelectItem = getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        manager.setWeightData(2, bean);
        showBtScalesDialog();
        setSelectItem(itemCountBySelectItem);
    }

    /**
     * Empties the floor reading and recomputes the current values from the remaining handheld or
     * Bluetooth reading. It then resets the label and clears the cached last floor reading.
     */
    private void clearLightWeightData() {
        lightWeightValue = "";
        setCurrentValue(
                WeightingDataUtils.getLightWeightData(
                        btWeightValue, inputWeightValue, lightWeightValue, isBTConnected, false));

        String text = String.format(getString(R.string.weight_light_value), lightWeightValue);
        tvLightWeight.setText(Html.fromHtml(text));

        //清除地磅称重缓存
        LightWeightCache.clearLastData();
    }

    /**
     * The tag mirrors the image resource so click handlers can read back which state the icon is
     * in.
     */
    private void setClearImage(boolean isClear) {
        if (isClear) {
            imgLightPostfix.setTag(R.mipmap.ic_delete_picture);
            imgLightPostfix.setImageResource(R.mipmap.ic_delete_picture);
        } else {
            imgLightPostfix.setTag(R.mipmap.ic_right_arrow);
            imgLightPostfix.setImageResource(R.mipmap.ic_right_arrow);
        }
    }

    /**
     * 查看当前蓝牙是否已开启
     */
    private void onBtInputScales() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            if (editCommonLayout.getCustomKeyboardManager() != null) {
                editCommonLayout.getCustomKeyboardManager().hideSoftKeyboard(editCommonLayout.getEditText(), true);
            } else {
                InputMethodUtils.closeInputMethod(this);
            }
            //去选蓝牙称重
            int itemCountBySelectItem = getCurrentSelectItemByMode(tvWeight.getText().toString());
            setUserSelectType(1);
            showBtScalesDialog();
            setSelectItem(itemCountBySelectItem);
        }
    }

    /**
     * The entry extra is "1" for operation type 2 and "2" for every other type.
     */
    private void jump2AirlineContrabandReceiveActivity() {
        Intent intent = new Intent(this, AirLineWeightReceiveActivity.class);
        if (2 == getOptType()) {
            intent.putExtra("key_entry_airline_receive", "1");
        } else {
            intent.putExtra("key_entry_airline_receive", "2");
        }
        startActivity(intent);
    }

    /**
     * Handles three results: Bluetooth enabling, sub-waybill binding and the material picker
     * (request 30612 with RESULT_OK).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            //打开蓝牙后显示称重选择框
            setUserSelectType(1);
            // Reopens the selection dialog for the Bluetooth/handheld type once the enable prompt
            // returns.
            showBtScalesDialog();
        } else if (requestCode == REQUEST_ADD_SUBWAYBILL && resultCode == Activity.RESULT_OK) {//子母件返回结果
            //子母件绑定界面返回数据
            //保存上一次子母件绑定的体积
            LightWeightCache.setLastInputVolume(manager.getVolume());
            WayBillNoAndWeight waybillNoAndWeight = MainWaybillNoCache.getMainWaybillNo();
            if (waybillNoAndWeight != null) {
                List<WayBillNoAndWeight> subWaybillList = MainWaybillNoCache.getSubWaybillWeightList();
                // Inserting the main waybill at index 0 makes it the first entry that
                // onAddSubWaybill receives, ahead of its sub-waybills.
                subWaybillList.add(0, waybillNoAndWeight);
                onAddSubWaybill(subWaybillList);
            }
        } else if (requestCode == 30612 && resultCode == RESULT_OK) {
            // The picker returns the chosen materials as a serializable list under
            // "choosed_material".
            mChoosedMaterial = (ArrayList<MaterialScanRvItemBean>) data.getSerializableExtra("choosed_material");
            if (mChoosedMaterial != null && !mChoosedMaterial.isEmpty()) {
                // Only the first material's name is shown; a non-empty list turns the text blue
                // and switches the icon to its delete state.
                mTvMaterial.setText(mChoosedMaterial.get(0).getMaterialBean().getMaterialName());
                mTvMaterial.setTextColor(getResources().getColor(R.color.color_common_blue));
                AppBaseUtils.setDeleteState(mIvMaterialRight, true);
            } else {
                // An empty or absent list shows "none" in gray and restores the non-delete icon.
                mTvMaterial.setText(getString(R.string.none));
                mTvMaterial.setTextColor(getResources().getColor(R.color.text_color_gray_9));
                AppBaseUtils.setDeleteState(mIvMaterialRight, false);
            }
        }

    }

    /**
     * Receives the uppercased text from the custom keyboard's done key; the field is cleared right
     * after this returns.
     */
    protected abstract void onKeyInDone(String waybillNo);

    /**
     * Called when the user confirms the repeat-waybill dialog.
     */
    protected abstract void onRemoveWaybill(String waybillNoStr);

    /**
     * Called after every entry is added to the list.
     */
    protected abstract void checkCommitEnable();

    /**
     * Receives only numbers that passed the mode, connection, weight and duplicate checks in
     * addScanEditTextResult.
     */
    protected abstract void doProcessInput(String waybillNoStr);

    protected abstract boolean isInputValid(String input);

    /**
     * 返回操作类型
     *
     * @return
     */
    protected abstract int getOptType();

    protected abstract String getHqCode();

    /**
     * 子类重载以处理子母件列表
     *
     * @param adapterList
     */
    protected void onAddSubWaybill(List<WayBillNoAndWeight> adapterList) {
    }

    /**
     * Returns an empty string until onRequestData has created the manager.
     */
    protected String getBleMacAddr() {
        return manager != null ? manager.getMacAddress() : "";
    }

    /**
     * 设置用户选择的称重方式
     *
     * @param userSelectType
     */
    private void setUserSelectType(int userSelectType) {
        manager.setWeightData(userSelectType);
    }

    /**
     * Handles readings by tag: 1 is a handheld entry, 2 a Bluetooth reading and 3 a floor reading.
     * Each case stores its raw value, recomputes the shared current values and refreshes the
     * matching label.
     */
    private final ScalesDLGManager.OnGetWeightListener onGetWeightListener = new ScalesDLGManager.OnGetWeightListener() {
        /**
         * 重载获取重量数据的回调
         *
         * @param weightData
         */
        @Override
        public void onGetValue(WeightData weightData) {
            Log.i(TAG, "onGetValue weight:" + weightData.getWeight() + " tag:" + weightData.getTag());
            currentDetailMode = weightData.getDetailScaleType();
            switch (weightData.getTag()) {
                //手持称重
                case 1:
                    // A handheld value replaces any Bluetooth value, and WeightingDataUtils
                    // combines it only with the floor reading.
                    btWeightValue = "";
                    inputWeightValue = weightData.getWeight();
                    setCurrentValue(WeightingDataUtils.getInputWeightData(inputWeightValue, lightWeightValue));

                    String textInput = String.format(getString(R.string.weight_input_value), inputWeightValue);
                    tvWeight.setText(Html.fromHtml(textInput));
                    break;

                //蓝牙称重
                case 2:
                    inputWeightValue = "";
                    // A blank Bluetooth reading becomes an empty string, so the label shows an
                    // empty value.
                    btWeightValue = StringUtil.isNotBlank(weightData.getWeight()) ? weightData.getWeight() : "";
                    setCurrentValue(WeightingDataUtils.getBtWeightData(btWeightValue, lightWeightValue));

                    String text = String.format(getString(R.string.weight_bt_value), StringUtil.isNotBlank(btWeightValue) ? btWeightValue : "");
                    tvWeight.setText(Html.fromHtml(text));
                    break;

                case 3:
                    lightWeightValue = weightData.getWeight();
                    // 地磅称重
                    setCurrentValue(
                            WeightingDataUtils.getLightWeightData(
                                    btWeightValue, inputWeightValue, lightWeightValue, isBTConnected, false));

                    String textDb = String.format(getString(R.string.weight_light_value), lightWeightValue);
                    tvLightWeight.setText(Html.fromHtml(textDb));

                    // Switches the arrow to the delete icon so the floor reading can be cleared
                    // with one tap.
                    setClearImage(true);

                    // Only present when the dialog was opened with a waybill through
                    // onLightScales(bean). The reading then commits that waybill directly.
                    if (weightData.getCurWaybillBean() != null) {
                        commitWithMerge(weightData.getCurWaybillBean());
                    }

                    break;
            }
        }

        @Override
        public void onGetValue(String weight, int scanningType, String deviceMac) {

        }

        @Override
        public void onGetSKUWeight(String skuWeightValue) {

        }

        // Any status change sets the mode to 2, and only status 1 counts as connected. Status 2
        // shows the reconnect tip unless the screen is being destroyed, and replaces the label
        // with the select-scale prompt. Any other status shows an empty Bluetooth label.
        @Override
        public void onConnectStatusChange(int status) {
            Log.i(TAG, "onConnectStatusChange status:" + status);
            currentMode = 2;
            isBTConnected = status == 1;
            if (status == 2) {
                if (!isOnDestory) {
                    ToastUtil.showToast(R.string.weighting_reconnect_bt_tips);
                }
                tvWeight.setText(getString(R.string.weighting_blue_or_fix));
            } else {
                String text = String.format(getString(R.string.weight_bt_value), "");
                tvWeight.setText(Html.fromHtml(text));
            }

        }
    };

    /**
     * Packages the current mode, weight, weighing type and floor weight into a WeightData and
     * raises it through WeightingEventManager for other modules.
     */
    private void sendBtWeightingData() {
        WeightData weightData = new WeightData();
        weightData.setTag(currentMode);
        weightData.setWeight(curWeightValue);
        weightData.setWeightType(curWeightingType);
        weightData.setLightWeight(curLightWeight);
        WeightingEventManager.raiseEvent(weightData);
    }

    /**
     * Synchronized because readings arrive from listener callbacks. Modes 1 and 2 clear the
     * manager's volume, and modes 2 and 4 publish the new values.
     */
    private synchronized void setCurrentValue(CurrentWeightingData currentWeightingData) {
        currentMode = currentWeightingData.getCurrentMode();
        curWeightingType = currentWeightingData.getCurWeightingType();
        curLightWeight = currentWeightingData.getCurLightWeight();
        curWeightValue = currentWeightingData.getCurWeightValue();
        if (currentMode == 1 || currentMode == 2) {
            manager.setVolume("");
        }

        // 以下模式下发送称重数据，供其他功能模块使用。
        if (currentMode == 4
                || currentMode == 2) {
            sendBtWeightingData();
        }
    }

    /**
     * Maps a source label to the dialog's preselected item. A blank label or one containing the
     * Bluetooth title gives 0, a label containing the stable-input text gives 1, and one
     * containing the flip-weight text gives 2. For example, a handheld label built from
     * weight_input_value yields 1 if it includes the stable-input text.
     */
    private int getCurrentSelectItemByMode(String scalesTitle) {
        if (StringUtil.isNotBlank(scalesTitle) && !scalesTitle.contains(UiUtils.getString(R.string.bluetooth_scale_title))) {
            //此时为手持
            if (scalesTitle.contains(UiUtils.getString(R.string.weighting_stable_input))) {
                return 1;
                //此时为地磅
            } else if (scalesTitle.contains(UiUtils.getString(R.string.old_net_flip_weight))) {
                return 2;
            }
        }
        return 0;
    }

    public void setSelectItem(int i) {
        if (manager != null) {
            manager.setSelectItem(i);
        }
    }

    /**
     * Both dialog paths share the same listener, so readings from either dialog update the same
     * fields.
     */
    private void showBtScalesDialog() {
        manager.showScanAndInputDialog(this, onGetWeightListener, 14);
    }

    /**
     * Copies the numbers in adapter order; returns an empty list when the adapter or its list is
     * missing or empty.
     */
    public ArrayList<String> getCurrentScanWaybillList() {
        ArrayList<String> waybillList = new ArrayList<>();
        if (mWeightAdapter != null && mWeightAdapter.getList() != null && !mWeightAdapter.getList().isEmpty()) {
            for (int i = 0; i < mWeightAdapter.getList().size(); i++) {
                waybillList.add(((WayBillNoAndWeight) mWeightAdapter.getList().get(i)).getWaybillNo());
            }
        }
        return waybillList;
    }

    /**
     * 当选择号码完成，添加到列表中去
     */
    protected void addCurItemToListView(WayBillNoAndWeight curWayBillNoAndWeight) {
        if (curWayBillNoAndWeight == null) {
            Log.i(TAG, "curWayBillNoAndWeight is null");
            return;
        }
        if (mWeightAdapter.isWaybillInList(curWayBillNoAndWeight.getWaybillNo())) {
            Log.i(TAG, "waybill isWaybillInList:" + curWayBillNoAndWeight.getWaybillNo());
            return;
        }

        mWeightAdapter.addWaybill(curWayBillNoAndWeight);
        mSlideToUnlockView.setSlidText(String.format(getString(R.string.cold_slid_commit), mWeightAdapter.getCount() + ""));

        if (getCurrentMode() == 2
                || getCurrentMode() == 4) {
            curWeightValue = "";

            //添加运单后，清空状态栏上的称重数据
            btWeightValue = "";
            String textBt = String.format(getString(R.string.weight_bt_value), curWeightValue);
            tvWeight.setText(Html.fromHtml(textBt));
        }

        checkCommitEnable();
    }

    protected abstract void commitServer(MonthPayReqBean payReqBean, WayBillNoAndWeight waybillNoAndWeight);

    protected int getCurrentMode() {
        return currentMode;
    }

    /**
     * Default null; the value is copied onto each bean built by generateWaybillNoWeightBean and
     * later into the upload bean.
     */
    protected String getNcFlag() {
        return null;
    }

    /**
     * 是否显示运单重复提示框
     */
    protected boolean shouldShowRepeatedDlg() {
        return true;
    }

    /**
     * 处理扫描或输入的单号
     */
    protected void addScanEditTextResult(String waybillNoStr) {
        MixShipmentInterceptUtils.clearInterceptInfo();

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (mTwoDialog != null && mTwoDialog.isShowing()) {
            mTwoDialog.dismiss();
        }

        boolean isSpecialWaybillNo = WayBillUtils.isPackageNo(waybillNoStr)
                || WayBillUtils.isCageID(waybillNoStr)
                || WayBillUtils.isColdTray(waybillNoStr)
                || WayBillUtils.isRFIDPocketNo(waybillNoStr);

        if (!isSpecialWaybillNo && currentMode == 0) {
            //1没有称重方式
            showErrDlg(getString(R.string.weighting_select_mode_tips));

        } else if (!isSpecialWaybillNo && currentMode == 2 && !isBTConnected) {
            //2蓝牙未连接上
            showErrDlg(getString(R.string.weighting_reconnect_bt_tips));

        } else if (!isSpecialWaybillNo && (StringUtil.isTextEmpty(curWeightValue)
                || (StringUtil.isNotBlank(curWeightValue) && OldNetUtils.isZero(curWeightValue)))) {
            //对于运单，如果重量为0，返回提示
            showErrDlg(getString(R.string.weighting_zero_tips));

        } else if (mWeightAdapter.getMomWaybillInList(waybillNoStr) != null) {
            //重复运单
            if (shouldShowRepeatedDlg()) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                showRepeateDialog(waybillNoStr);
            }
        } else {
            //进入子类处理逻辑
            doProcessInput(waybillNoStr);
        }
    }

    /**
     * 将运单号和当前称重数据封装到对象WayBillNoAndWeight中。
     *
     * @param waybillNoStr
     * @return
     */
    protected WayBillNoAndWeight generateWaybillNoWeightBean(String waybillNoStr) {
        WayBillNoAndWeight waybillNoAndWeight = new WayBillNoAndWeight();
        waybillNoAndWeight.setWaybillNo(waybillNoStr);
        waybillNoAndWeight.setWeight(curWeightValue);
        waybillNoAndWeight.setWeightType(curWeightingType + "");
        waybillNoAndWeight.setLightWeight(curLightWeight);
        waybillNoAndWeight.setVolume(manager.getVolume());
        String ncFlag = getNcFlag();
        waybillNoAndWeight.setNcFlag(ncFlag);
        return waybillNoAndWeight;
    }

    /**
     * Plays the error sound and replaces any showing tracked dialog with a single-message dialog
     * whose button does nothing extra.
     */
    private void showErrDlg(String title) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        if (mTwoDialog != null && mTwoDialog.isShowing()) {
            mTwoDialog.dismiss();
        }
        mTwoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
            }
        }, title, true);
    }

    /**
     * Same as the three-argument form with a null accountant code.
     */
    protected void addWaybill(final String waybillNo, WayBillNoAndWeight waybillNoAndWeight) {
        addWaybill(waybillNo, null, waybillNoAndWeight);
    }

    /**
     * 只处理了运单号重复性问题，重复就不加入列表，因此运单号是不会有重复
     *
     * @param waybillNo
     */
    protected void addWaybill(final String waybillNo, String accountantCode, WayBillNoAndWeight waybillNoAndWeight) {
        if (!mWeightAdapter.isWaybillInList(waybillNo)) {
            waybillNoAndWeight.setAccountantCode(accountantCode);
            addCurItemToListView(waybillNoAndWeight);
            //振动，播放提示声音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        } else {
            if (shouldShowRepeatedDlg()) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                showRepeateDialog(waybillNo);
            }
        }
    }

    /**
     * Confirming removes the number through the subclass and closes the dialog. The repeat
     * dialog's close listener takes no action of its own when confirmed is false.
     */
    protected void showRepeateDialog(final String waybillNoStr) {
        if (mDialog != null && mDialog.isShowing()) return;
        mDialog = new CommonDialog(this, 0, getString(R.string.weighting_remove_dialog_content_ext), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirmed) {
                if (confirmed) {
                    onRemoveWaybill(waybillNoStr);
                    dialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    /**
     * 根据当前模式、重量，重置称重结果
     *
     * @param waybillNo 当前单号
     */
    private void setWeightForWaybill(String waybillNo) {

        if (curWayBillNoAndWeight == null) {
            return;
        }

        curWayBillNoAndWeight.setWeightType(curWeightingType + "");
        curWayBillNoAndWeight.detailScaleType = currentDetailMode;
        curWayBillNoAndWeight.setLightWeight(curLightWeight);

        if (WayBillUtils.isPackageNo(waybillNo)
                || WayBillUtils.isCageID(waybillNo)
                || WayBillUtils.isColdTray(waybillNo)) {
            //包裹、笼车、冷链托盘这里重量置空
            curWayBillNoAndWeight.setWeight("");

            curWayBillNoAndWeight.setNoUploadFvp209Flag(true);
        } else {
            //称重重量为空时，默认值为0
            curWayBillNoAndWeight.setWeight(StringUtil.isNotBlank(curWeightValue) ? curWeightValue : "0");
        }

    }

    /**
     * Marks the screen as destroyed first, so late status callbacks skip the toast. The shared
     * Bluetooth data is released only when no scale is connected; then the manager, the
     * sub-waybill config, the repeat dialog and the floor-weight cache are all released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        isOnDestory = true;
        if (!isBTConnected) {
            BigCustomerBlueUtils.releaseBlueData();
        }
        if (manager != null) {
            manager.release(this);
        }
        HandoverStringUtil.releaseSubWaybillCfg();

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        //释放上次称重的缓存数据
        LightWeightCache.clearLastData();
    }

    /**
     * 合单
     */
    protected void commitWithMerge(RlsWaybillBean rlsWaybillBean) {
        if (rlsWaybillBean != null && rlsWaybillBean.getNumberBean() != null) {
            WayBillNoAndWeight waybillNoAndWeight = rlsWaybillBean.getWayBillNoAndWeight();
            //此处把运单产品类型初始化了下
            waybillNoAndWeight.setProductName(rlsWaybillBean.getNumberBean().getProductName());
            waybillNoAndWeight.setSubMomFlag(rlsWaybillBean.getNumberBean().isSonMother() ? "1" : "");
            final String customerCode = rlsWaybillBean.getNumberBean().getAccountCode();
            if (!TextUtils.isEmpty(customerCode)) {
                MonthPayReqBean monthPayReq = new MonthPayReqBean();
                monthPayReq.setCustomerCode(customerCode);
                monthPayReq.setDeptCode(UserInfo.getOrgCode());
                monthPayReq.setScene(String.valueOf(rlsWaybillBean.getNumberBean().getPaymentTypeCode()));
                monthPayReq.setChannel(rlsWaybillBean.getOrderSysCode());
                monthPayReq.setChanneCode(rlsWaybillBean.getOrderChannelCode());
                submitWithMerge(monthPayReq, waybillNoAndWeight);
            } else {
                submitWithMerge(null, waybillNoAndWeight);
            }
        }
    }

    /**
     * 校验重量后提交
     *
     * @param monthPayRepBean 月结请求bean
     */
    protected void submitWithMerge(MonthPayReqBean monthPayRepBean, WayBillNoAndWeight waybillNoAndWeight) {
        if (TextUtils.isEmpty(waybillNoAndWeight.getWeight())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.weight_upload_without_weight));
            return;
        }
        commitServer(monthPayRepBean, waybillNoAndWeight);
    }

    /**
     * Default false; subclasses may override it.
     */
    protected boolean onInterceptRepeatedWaybill(String waybillNo) {
        return false;
    }

    //生成上传用的WeightBean对象
    protected WeightBean generatePkgWaybillBean(WayBillNoAndWeight verificationResponseInfo) {
        WeightBean weightBean = new WeightBean();
        if (verificationResponseInfo != null && !TextUtils.isEmpty(verificationResponseInfo.getWaybillNo())) {
            weightBean.setWaybillNo(verificationResponseInfo.getWaybillNo());
            weightBean.setProductName(verificationResponseInfo.getProductName());
            weightBean.setWeight(verificationResponseInfo.getWeight());
            weightBean.setWeightType(verificationResponseInfo.getWeightType());
            weightBean.setVolume(verificationResponseInfo.getVolume());
            weightBean.setLightWeight(verificationResponseInfo.getLightWeight());
            weightBean.setSubMomFlag(verificationResponseInfo.getSubMomFlag());

            // 上传称重设备的蓝牙地址
            if (currentMode == 2 || currentMode == 4) {
                weightBean.setWeightMac(manager.getMacAddress());
            }

            weightBean.setNcFlag(verificationResponseInfo.getNcFlag());
        }
        return weightBean;
    }

    /************************************
     * 称重专用 start
     ***********************************/

    @Override
    public void onReceiveWaybillResult(WeightReceiveWaybillBean receiveWaybillBean,
                                       List<WayBillNoAndWeight> waybillNoAndWeightRep, BaseException error) {
        cancelLoadingTitle();
        hideLoadingDialog();

        //埋点收件请求
        gatherReceiveWaybill(receiveWaybillBean, waybillNoAndWeightRep, error);

        if (error != null) {
            ToastUtil.showToast(error.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

            if(TextUtils.equals(error.getErrCode(), "32009002")){
                String msgStr = TextUtils.isEmpty(error.getErrMsg()) ? UiUtils.getString(R.string.big_customer_id_card_check_error) : error.getErrMsg();
                new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {

                    }
                }, msgStr, true);
            }

        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            // Expects a non-empty response list; only its first entry is added.
            addWaybill(receiveWaybillBean.getWeighingReq().getWaybillNo(), waybillNoAndWeightRep.get(0));
        }
    }


    /**
     * Fields default to empty strings when the request parts are absent. result is "ok", "fail" or
     * "fail:" followed by the error message, and the event goes out with the activity and class
     * names.
     */
    private void gatherReceiveWaybill(WeightReceiveWaybillBean receiveWaybillBean,
                                      List<WayBillNoAndWeight> waybillNoAndWeightRep, BaseException error) {

        HashMap<String, String> properties = new HashMap<>();

        String waybillNo = "";
        String weightDataStr = "";
        String customerCard = "";
        if (receiveWaybillBean != null) {
            if (receiveWaybillBean.getWeighingReq() != null) {
                waybillNo = receiveWaybillBean.getWeighingReq().getWaybillNo();
                weightDataStr = receiveWaybillBean.getWeighingReq().toString();
            }
            if (receiveWaybillBean.getCustomerCodeReq() != null) {
                customerCard = receiveWaybillBean.getCustomerCodeReq().getCustomerCode();
            }
        }

        String result = "ok";
        if (error != null) {
            result = "fail";
            if (StringUtil.isNotBlank(error.getErrMsg())) {
                result += ":" + error.getErrMsg();
            }
        }

        properties.put("waybillNo", waybillNo);
        properties.put("weightData", weightDataStr);
        properties.put("customerCard", customerCard);
        properties.put("result", result);

        //上报GATHER事件
        SfGatherUtils.trackEvent("event_weigh_receive", getActivityName(), getLocalClassName(), properties);
    }


    /************************************
     * 称重专用 end
     ***********************************/

}
