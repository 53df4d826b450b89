/*
 * Drives a weigh-then-bag screen: the operator captures a weight from a Bluetooth scale, a manual
 * entry or a light (declared) weight, scans a waybill, and the screen checks it and adds it to the
 * open bag. mBagBean is loaded from WeightPrebuildUnitCache in onRequestData, and a SortedList
 * shown by the adapter mirrors its waybills. A scan runs an interception query through the
 * presenter, then checks the waybill against the bag's destination and limit rules, then asks the
 * presenter to add it. Each presenter result comes back through a View callback that hides the
 * loading dialog and updates both lists. Other scans bind an asset RFID or box number, or bind or
 * change the bag number. Sliding the unlock bar validates the bag, generates a bag number if
 * needed, builds the bag and opens the success screen.
 */
package com.sf.leafnet.view;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.sf.basebiz.bean.WeightData;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AFlagInterceptUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.LightWeightCache;
import com.sf.basebiz.utils.MaskUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.PreBuildBagUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WaybillTypeVerifyUtils;
import com.sf.basebiz.utils.WeightingDataUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptExtendTypeUtils;
import com.sf.baseutils.SortedList;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.WeightPrebuildWaybillAdapter;
import com.sf.leafnet.autowarehouse.BigCustomerBlueUtils;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddReq;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddResp;
import com.sf.leafnet.bean.BigCustomerAdvMatchPlanBean;
import com.sf.leafnet.bean.MonthPayReqBean;
import com.sf.leafnet.bean.WeightPreBuildAddToBagRespBean;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.bean.WeightPreBuildWaybillBean;
import com.sf.leafnet.bean.WeightPrebuildBagsRespBean;
import com.sf.leafnet.bean.WeightPrebuildGenerateBagsRespBean;
import com.sf.leafnet.bean.WeightPrebuildPrintBagBean;
import com.sf.leafnet.bean.WeightPrebuildUnitCache;
import com.sf.leafnet.dbres.entity.PrebuildDistanceRuleEntity;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.load.SwitchManager;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WeightPrebuildAddWaybillPresenter;
import com.sf.leafnet.presenter.intfc.WeightPrebuildAddWaybillContract;
import com.sf.leafnet.scales.ScalesDLGManager;
import com.sf.leafnet.util.OldNetUtils;
import com.sf.leafnet.util.WeightPreBuildContainerUtils;
import com.sf.leafnet.util.WeightPrebuildUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 分件称重：称重预配建包-添加运单号
 */
public class WeightPrebuildAddWaybillActivity extends BaseScanActivity<WeightPrebuildAddWaybillContract.View,
        WeightPrebuildAddWaybillContract.Presenter> implements WeightPrebuildAddWaybillContract.View,
        View.OnClickListener, SlideToUnlockView.CallBack {

    /**
     * Used by the weight-listener and add-result logs; the other logs in this class use the tag
     * "BuildUnitTag".
     */
    private static final String TAG = "WeightPrebuildAddWaybillActivity";

    /**
     * Created in onRequestData, not onPrepareView. The weight dialogs, the volume, the light
     * coefficient and the scale MAC address are all read from it, and onDestroy releases it only
     * when it is non-null.
     */
    protected ScalesDLGManager manager;

    private SlideToUnlockView unlockView;
    private EditText edtDestinationNumber;  // 目的地，不可编辑，但是解锁前要校验
    private TextView tvWaybillCount;        // 已添加运单数量
    private TextView tvUnitNumber;          // 包号
    private RelativeLayout rlAsset;         // 资产管理行
    private TextView tvAssetNumber;         // 资产管理号
    private TextView tvLimitCode;           // 时效码
    private TextView tvBagMark;             // 包标记
    private TextView tvBagMapCode;          // 图号
    private TextView tvWaybillType;         // 运单类型
    /**
     * Receives sortedList together with currentPosition every time a waybill is added or deleted,
     * so it always shows the SortedList's order rather than mBagBean's raw list order.
     */
    private WeightPrebuildWaybillAdapter waybillAdapter;
    private TwoButtonDialog commonDialog;  // 用于处理只有确定按钮的弹窗
    /**
     * Holds the "delete this waybill from the bag?" prompt built by showRepeatDlg; onHandleData
     * dismisses it before acting on a new scan.
     */
    private TwoButtonDialog repeatDialog;
    /**
     * -1 means no row is selected. A repeat scan sets it to the duplicate's index before the
     * delete request, and a successful add sets it to the new row. deleteWaybillResult uses it to
     * pick the row to remove and then resets it to -1.
     */
    private int currentPosition = -1; // 列表滚动的当前的位置
    /**
     * Prompt that asks whether to replace the bag number; any new scan closes it before handling
     * the new code.
     */
    private TwoButtonDialog mChangePackageDialog;

    /**
     * 重量
     */
    private TextView mTvLightWeight;
    /**
     * Shows the Bluetooth or manual weight as HTML text. onBtInputScales reads this text back to
     * decide which tab the weight dialog opens on.
     */
    private TextView mTvWeight;
    protected ImageView imgLightPostfix;
    protected LinearLayout mBtInputLayout;
    /**
     * 蓝牙是否已连接
     */
    private boolean isBTConnected;
    /**
     * Display copy of the bag's waybills, kept ordered by the callback built in sortedList(). It
     * must stay in step with mBagBean's waybill list, which every add and delete callback updates
     * as well.
     */
    private SortedList<WeightPreBuildWaybillBean> sortedList;

    // 建包信息：包号等
    private WeightPreBuildBagBean mBagBean;
    /**
     * Set only for build type "5", from the destination code's suffix in setDistanceType.
     * isDestLimitValid compares it with the distance type of each scanned waybill's rule.
     */
    private String mDistanceType;
    /**
     * The part of the bag destination after the split character, set in onRequestData. It stays
     * null when the destination has no separator, and then every type "2" waybill fails the prefix
     * check.
     */
    private String mRealBagDest;


    //****************************     材积重部分    *******************************************
    protected int curWeightingType;
    protected String curLightWeight;
    protected String curWeightValue;

    /**
     * Shared by the airline hint, the air-limit hint and the flat-flag hint; each of these returns
     * early while another one is still showing.
     */
    protected TwoButtonDialog mTwoDialog;

    /**
     * 物品材料部分
     */
    protected ArrayList<MaterialScanRvItemBean> mChoosedMaterial;
    /**
     * Shows the name of the first chosen material, or the "none" text after an empty selection.
     */
    private TextView mTvMaterial;
    private View mMaterialInfoView;
    private ImageView mIvMaterialRight;

    //***************************    航空禁限运 start    ***********************************
    private ImageView imvAirLimitSwitch;
    private boolean isAirLimitFlagSwitchOn = false;// 禁限运是否开启
    //***************************    航空禁限运 end    ***********************************

    // 扁平标部分
    private ImageView imvFlatFlagSwitch; //扁平标开关
    /**
     * Can only be toggled when initFlatFlagView showed its row. When it is on, the CPass branch of
     * addToBag adds mask type 10 to the header waybill mask.
     */
    private boolean isFlatFlagSwitchOn = false;

    //************************* 蓝牙称重 start ******************************
    private final int REQUEST_ENABLE_BT = 1;
    private static final int MODE_BLUE = 2;  //蓝牙
    /**
     * Weighing mode copied from the latest CurrentWeightingData. MODE_BLUE and 4 make the add
     * requests carry the scale MAC address and make clearBtData wipe the weight after each add.
     */
    private int currentMode = 0;
    /**
     * The three weights are kept apart so that WeightingDataUtils can recombine them. A manual
     * entry empties the Bluetooth value and a Bluetooth reading empties the manual one, while the
     * light weight stays until it is cleared.
     */
    private String btWeightValue = "";
    private String inputWeightValue = "";
    private String lightWeightValue = "";
    /**
     * 处理称重蓝牙返回
     */
    private final ScalesDLGManager.OnGetWeightListener onGetWeightListener = new ScalesDLGManager.OnGetWeightListener() {
        @Override
        public void onGetValue(WeightData weightData) {
            Log.i(TAG, "onGetValue weight:" + weightData.getWeight() + " tag:" + weightData.getTag());
            // Each tag updates only its own value, recomputes the current weight through
            // WeightingDataUtils, and redraws only its own label.
            int tag = weightData.getTag();
            switch (tag) {
                case 1: //手输重量
                    // A manual entry takes over from any earlier Bluetooth reading, so the stored
                    // Bluetooth value is dropped before the current weight is recomputed.
                    btWeightValue = "";
                    inputWeightValue = weightData.getWeight();
                    setCurrentValue(WeightingDataUtils.getInputWeightData(inputWeightValue, lightWeightValue));
                    String inputValueText = String.format(getString(R.string.weight_input_value), inputWeightValue);
                    mTvWeight.setText(Html.fromHtml(inputValueText));
                    break;
                case 2: //蓝牙返回重量
                    inputWeightValue = "";//切换蓝牙时，清空手输的重量。
                    // A blank weight from the scale is stored as an empty string, so the formatted
                    // label shows an empty value rather than "null".
                    btWeightValue = StringUtil.isNotBlank(weightData.getWeight()) ? weightData.getWeight() : "";
                    setCurrentValue(WeightingDataUtils.getBtWeightData(btWeightValue, lightWeightValue));
                    String text = String.format(getString(R.string.weight_bt_value), (StringUtil.isNotBlank(btWeightValue) ? btWeightValue : ""));
                    mTvWeight.setText(Html.fromHtml(text));
                    break;
                case 3: //说明书重量
                    lightWeightValue = weightData.getWeight();
                    setCurrentValue(WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue,
                            lightWeightValue, isBTConnected, false));
                    String valueText = String.format(getString(R.string.weight_light_value), lightWeightValue);
                    mTvLightWeight.setText(Html.fromHtml(valueText));
                    // Swaps the arrow for the delete icon, so that tapping it next clears the
                    // light weight instead of reopening the dialog.
                    setClearImage(true);
                    // The light-weight dialog opened by onLightScales(bean) after an interception
                    // carries the waybill bean. When the weight comes back with that bean, the
                    // waybill is added to the bag straight away and the stopped scan completes.
                    if (weightData.getCurWaybillBean() != null) {
                        addToBag(weightData.getCurWaybillBean());
                    }
                    break;
            }
        }

        @Override
        public void onGetSKUWeight(String sku) {
        }

        @Override
        public void onConnectStatusChange(int status) {
            Log.i(TAG, "onConnectStatusChange status:" + status);
            // Any connection change puts the screen in Bluetooth mode. Status 1 counts as
            // connected. Status 2 shows a reconnect toast and the choose-scale prompt. Every other
            // status shows an empty Bluetooth weight.
            currentMode = MODE_BLUE;
            isBTConnected = status == 1;
            if (status == 2) {
                // Avoids showing a toast from a status callback that arrives after onDestroy.
                if (!isOnDestroy) {
                    ToastUtil.showToast(R.string.weighting_reconnect_bt_tips);
                }
                mTvWeight.setText(getString(R.string.weighting_blue_or_fix));
            } else {
                String btValueText = String.format(getString(R.string.weight_bt_value), "");
                mTvWeight.setText(Html.fromHtml(btValueText));
            }
        }

        @Override
        public void onGetValue(String s, int i, String s1) {
        }
    };

    /**
     * 布局ID
     *
     * @return ID
     */
    @Override
    protected int onContentView() {
        return R.layout.act_weight_prebuild_add_waybill;
    }

    /**
     * 初始化view
     */
    @Override
    protected void onPrepareView() {
        // The base scan activity is set up first; the views below are then looked up from the
        // layout it inflated.
        super.onPrepareView();
        SFScannedEditText edtCInputUnit = (SFScannedEditText) findViewById(R.id.edtCInputUnit);
        edtDestinationNumber = (EditText) findViewById(R.id.edtDestinationNumber);
        tvWaybillCount = (TextView) findViewById(R.id.tvWaybillCount);
        tvUnitNumber = (TextView) findViewById(R.id.tvUnitNumber);
        rlAsset = (RelativeLayout) findViewById(R.id.rlAsset);
        tvAssetNumber = (TextView) findViewById(R.id.tvAssetNumber);
        tvLimitCode = (TextView) findViewById(R.id.tvLimitCode);
        tvBagMark = (TextView) findViewById(R.id.tvBagMark);
        tvBagMapCode = (TextView) findViewById(R.id.tvBagMapCode);
        tvWaybillType = (TextView) findViewById(R.id.tvWaybillTypeValueAdd);
        ListView lvWaybillAdd = (ListView) findViewById(R.id.lvWaybill);
        // 重量部分
        mTvLightWeight = findViewById(R.id.et_account);
        mTvWeight = findViewById(R.id.tv_bt_and_input);
        imgLightPostfix = (ImageView) findViewById(R.id.iv_arrow);
        mBtInputLayout = findViewById(R.id.ll_bt_input);

        // Typed codes from the custom keyboard go through the same onHandleData path as scanner
        // results coming from discernSuccess.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String inputStr) {
                onHandleData(inputStr);
            }
        });
        // The list must exist before onRequestData adds the cached waybills and before
        // getWaybillNo reads it.
        sortedList();
        waybillAdapter = new WeightPrebuildWaybillAdapter(mContext);
        lvWaybillAdd.setAdapter(waybillAdapter);
        waybillAdapter.setAdaptListView(lvWaybillAdd);

        unlockView = (SlideToUnlockView) findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
        // 物品材料部分
        initMeterial();
        // 航空禁限运
        initAirLimitView();
        // Sets the interception scene code used by header supplements; onResume sets it again
        // every time the screen comes back.
        HeaderSupplementUtils.setInterceptScene("11402");

        // The airline entry is added only when the contraband switch is on. Its confirm button
        // opens the airline receive screen through jump2AirlineContrabandReceiveActivity.
        if (CheckOpenUtils.getInstance().getAirlineContrabandSwitch()) {
            setRightText(getString(R.string.airline_title), new View.OnClickListener() {// 航运险开关控制
                @Override
                public void onClick(View v) {
                    showAirlineHintDialog();
                }
            });
        }
    }

    /**
     * Both material views are optional and null-checked. Tapping opens the material picker with
     * the current selection and the waybill number from getWaybillNo. onActivityResult reads the
     * picked list back under request code 30612.
     */
    private void initMeterial() {
        mMaterialInfoView = findViewById(R.id.ll_material);
        mTvMaterial = (TextView) findViewById(R.id.tv_material);
        if (mMaterialInfoView != null) {
            mMaterialInfoView.setVisibility(View.VISIBLE);
            mMaterialInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext, mChoosedMaterial, getWaybillNo());
                }
            });
        }

        mIvMaterialRight = (ImageView) findViewById(R.id.ic_material_right);
        if (mIvMaterialRight != null) {
            mIvMaterialRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is compared with the delete-icon id. With the delete icon showing, a
                    // tap clears the selection and resets the icon; otherwise it opens the picker.
                    Integer iconRes = (Integer) mIvMaterialRight.getTag();
                    if (iconRes != null && iconRes.equals(R.mipmap.ic_delete_picture)) {
                        if (mChoosedMaterial != null) {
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
     * 从列表末尾往前取第一个符合运单号规则的单号
     *
     * @return waybillNo，没有时为null
     */
    private String getWaybillNo() {
        // Walks from the end of the list towards the start. Because the list is sorted by numeric
        // waybill value, the result is the highest valid waybill number, not the last one scanned.
        // Cold-material numbers that fail isWaybillNo are skipped; for example, if the last entry
        // is one of them, the entry before it is returned.
        int size = sortedList.size();
        for (int i = size - 1; i >= 0; i--) {
            String numbers = sortedList.get(i).getWaybillNo();
            if (WayBillUtils.isWaybillNo(numbers)) {
                return numbers;
            }
        }
        return null;
    }

    // 扁平标部分
    private void initFlatFlagView() {
        // Called from onRequestData because it needs mBagBean's build type. When the row is
        // hidden, imvFlatFlagSwitch stays null and isFlatFlagSwitchOn stays false.
        View rlFlatFlag = findViewById(R.id.rlFlatFlag);

        if (!SwitchManager.Companion.getInstance().switchIsOpen("weightFlatSwitch")
                || !WeightPreBuildContainerUtils.isUseCPassPlan(mBagBean.getBuildBagType())) {
            rlFlatFlag.setVisibility(View.GONE);
            return;
        }
        rlFlatFlag.setVisibility(View.VISIBLE);

        imvFlatFlagSwitch = findViewById(R.id.iv_flat_flag_switch);
        imvFlatFlagSwitch.setOnClickListener(this);
    }

    private void initAirLimitView() {
        // When the V2 contraband switch is off, the row is hidden, imvAirLimitSwitch stays null
        // and the contraband flag is never set on waybills.
        View rlAirLimitSwitch = findViewById(R.id.rlAirLimitFlagSwitch);
        if (!CheckOpenUtils.getInstance().getAirlineContrabandSwitchV2()) {// 禁限运开关控制
            rlAirLimitSwitch.setVisibility(View.GONE);
            return;
        }
        rlAirLimitSwitch.setVisibility(View.VISIBLE);
        imvAirLimitSwitch = findViewById(R.id.iv_air_switch);
        imvAirLimitSwitch.setOnClickListener(this);
    }

    private void showAirlineHintDialog() {
        // Position 1 is treated as the confirm button here and in every other dialog on this
        // screen.
        if (mTwoDialog != null && mTwoDialog.isShowing()) {
            return;
        }
        mTwoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                switch (position) {
                    case 1:
                        jump2AirlineContrabandReceiveActivity();
                        break;
                }
            }
        }, getString(R.string.warm_hint), getString(R.string.airline_entry_hint), false);
    }

    private void jump2AirlineContrabandReceiveActivity() {
        // Uses an implicit intent built from an action string, so the target is resolved through
        // the manifest's intent filters.
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.view.AirLineWeightReceiveActivity");
        intent.putExtra("key_entry_airline_receive", "3");
        startActivity(intent);
    }

    /**
     * 排序添加到ListView还有页面ListView的数据
     */
    private void sortedList() {
        // Only compare and the two equality checks matter; the change notifications are left empty
        // because the adapter is refreshed through replaceList after each change.
        SortedList.Callback<WeightPreBuildWaybillBean> callback = new SortedList.Callback<WeightPreBuildWaybillBean>() {
            @Override
            public void onInserted(int position, int count) {
            }

            @Override
            public void onRemoved(int position, int count) {
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
            }

            @Override
            public void onChanged(int position, int count) {
            }

            @Override
            public int compare(WeightPreBuildWaybillBean o1, WeightPreBuildWaybillBean o2) {
                // Compares numerically rather than as text: "1234" vs "987" gives 1, where a
                // string compare would put "1234" first. If either value fails to parse, the
                // result stays -1 and o1 is placed before o2.
                int result = -1;
                try {
                    result = Long.compare(Long.parseLong(o1.getWaybillNumberic()), Long.parseLong(o2.getWaybillNumberic()));
                } catch (Exception e) {
                    Log.e("BuildUnitTag", "BuildAddWaybillActivity # compare error:" + e);
                }
                return result;
            }

            @Override
            public boolean areContentsTheSame(WeightPreBuildWaybillBean oldItem, WeightPreBuildWaybillBean newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(WeightPreBuildWaybillBean item1, WeightPreBuildWaybillBean item2) {
                // An item with a null waybill number never counts as the same item as another,
                // even when both numbers are null.
                if (item1 == null || item2 == null || item1.getWaybillNo() == null || item2.getWaybillNo() == null) {
                    return false;
                }
                return TextUtils.equals(item1.getWaybillNo(), item2.getWaybillNo());
            }
        };

        sortedList = new SortedList<>(WeightPreBuildWaybillBean.class, callback);
    }

    /**
     * A blank map code shows the dashed placeholder text instead of an empty field.
     */
    private void setBagMapCode(String code) {
        if (StringUtil.isNotBlank(code)) {
            tvBagMapCode.setText(code);
        } else {
            tvBagMapCode.setText(getString(R.string.old_net_prebuild_empty_tips_with_line));
        }
    }

    private void setWaybillType(String abFlagType) {
        if (StringUtil.isNotBlank(abFlagType)) {
            tvWaybillType.setText(abFlagType);
        } else {
            tvWaybillType.setText(getString(R.string.old_net_prebuild_empty_tips_with_line));
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void onRequestData() {
        // 检查数据
        mBagBean = WeightPrebuildUnitCache.getBagBean();
        // Without a cached bag, none of the later steps can run, so the screen closes before it
        // dereferences mBagBean.
        if (mBagBean == null) {
            Log.i("BuildUnitTag", "WeightPrebuildAddWaybillActivity, onRequestData(), with empty bagBean");
            ToastUtil.showToast("empty bag, pls retry");
            finish();
            return;
        }

        // Must run after mBagBean is loaded, because it checks the bag's build type.
        initFlatFlagView();
        // 设置页面
        String bagDest = mBagBean.getDestCode();
        edtDestinationNumber.setText(bagDest);
        tvUnitNumber.setText(mBagBean.getBagNo());
        tvLimitCode.setText(mBagBean.getLimitTypeCode());
        tvBagMark.setText(mBagBean.getBagNoMark());
        setBagMapCode(mBagBean.getBagMapCode());
        // The waybill-type label comes from the bag's waybill type, formatted by getAbFlagText
        // with 3.
        String abFlagType = PreBuildBagUtils.getAbFlagText(WaybillTypeVerifyUtils.getValueByType(mBagBean.getWaybillType()), 3);

        // cpass 包的A标签也要区别处理显示
        if (WeightPreBuildContainerUtils.isUseCPassPlan(mBagBean.getBuildBagType())) {
            // CPass bags labelled "A" show a fixed A-flag text in place of the type-derived one;
            // the same override is repeated after each add.
            abFlagType = TextUtils.equals(mBagBean.getBagLabel(), "A")
                    ? PreBuildBagUtils.getAbFlagText(UiUtils.getString(R.string.express_type_abflag_text), 3) : abFlagType;
        }

        setWaybillType(abFlagType);
        List<WeightPreBuildWaybillBean> waybillInfoList = mBagBean.getWaybillInfoList();
        if (waybillInfoList != null && !waybillInfoList.isEmpty()) {
            // Seeds the display list from the cached bag. Later adds and deletes change both lists
            // themselves.
            sortedList.addAll(waybillInfoList);
        }
        if (sortedList.size() != 0) {
            waybillAdapter.replaceList(sortedList, currentPosition);
        }
        // Runs even when the list is empty, so the count shows 0 and the slider starts disabled.
        updateBottomLayout(sortedList.size());
        // 距离建包：根据目的地后缀确定距离类型
        if ("5".equals(mBagBean.getBuildBagType())) {
            setDistanceType();
        }
        // Build type "1" shows a handover title carrying the plan name; every other type shows the
        // plain detail title.
        setBarTitleForDiffType(mBagBean.getProjectName());
        try {
            // split takes a regular expression built from the resource character. A destination
            // "X<sep>Y" yields "Y". A destination with no separator yields one element and leaves
            // mRealBagDest null, and the catch covers a null destination code.
            String[] split = mBagBean.getDestCode()
                    .split(getString(R.string.old_net_prebuild_bag_dest_split_char));
            if (split.length > 1) {
                mRealBagDest = split[1];
            }
        } catch (Exception e) {
            Log.e("BuildUnitTag", "WeightPrebuildAddWaybillActivity, onRequestData, bagdest split fail");
        }

        // The asset row stays hidden until an RFID is known; updateRFIDText shows it after a later
        // bind.
        if (StringUtil.isNotBlank(mBagBean.getRfid())) {
            rlAsset.setVisibility(View.VISIBLE);
            tvAssetNumber.setText(mBagBean.getRfid());
        }
        // Must exist before initListener runs, because the weight listeners and the scan handling
        // call into it.
        manager = new ScalesDLGManager(); // 重量相关弹窗

        initListener();
    }

    /**
     * 重量控件相关监听
     */
    private void initListener() {
        // The weight label and its surrounding layout both open the Bluetooth/manual dialog.
        mTvWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtInputScales();
            }
        });
        mTvLightWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLightScales();
            }
        });
        mBtInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtInputScales();
            }
        });
        // 清除说明书称重数据
        imgLightPostfix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by setClearImage: the delete icon clears the light weight, and
                // the arrow opens the light-weight dialog.
                Integer iconRes = (Integer) imgLightPostfix.getTag();
                if (iconRes != null && iconRes.equals(R.mipmap.ic_delete_picture)) {
                    clearLightWeightData();
                    setClearImage(false);
                } else {
                    onLightScales();
                }
            }
        });
    }

    /**
     * Recomputes the current weight from the Bluetooth and manual values with an empty light
     * weight, redraws the label, and clears the shared LightWeightCache so the old value is not
     * reused.
     */
    private void clearLightWeightData() {
        lightWeightValue = "";
        setCurrentValue(WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue,
                "", isBTConnected, false));
        String lightValueText = String.format(getString(R.string.weight_light_value), lightWeightValue);
        mTvLightWeight.setText(Html.fromHtml(lightValueText));
        LightWeightCache.clearLastData();
    }

    /**
     * ture 设置清除图标，不编辑
     * false 设置箭头下一步，编辑
     *
     * @param isClear true false
     */
    private void setClearImage(boolean isClear) {
        // The tag mirrors the image resource, because the click handler cannot read the image back
        // from an ImageView.
        if (isClear) {
            imgLightPostfix.setTag(R.mipmap.ic_delete_picture);
            imgLightPostfix.setImageResource(R.mipmap.ic_delete_picture);
        } else {
            imgLightPostfix.setTag(R.mipmap.ic_right_arrow);
            imgLightPostfix.setImageResource(R.mipmap.ic_right_arrow);
        }
    }

    /**
     * The default tab is derived from the label's current text; the data mode is set before the
     * dialog is shown, and the tab is selected after it is shown.
     */
    private void onLightScales() {
        // 说明书重量
        int curSelectItem = OldNetUtils.getCurrentSelectItemByMode(mTvLightWeight.getText().toString());
        manager.setWeightData(2);
        // 弹窗
        showBtScalesDialog();
        // 设置称重弹窗默认展示哪个页签
        setSelectItem(curSelectItem);
    }

    /**
     * Same as the plain overload, but it passes the intercepted waybill to the manager so that the
     * case 3 weight callback can finish adding it.
     */
    private void onLightScales(RlsWaybillBean bean) {
        // 说明书重量
        int curSelectItem = OldNetUtils.getCurrentSelectItemByMode(mTvLightWeight.getText().toString());
        manager.setWeightData(2, bean);
        // 弹窗
        showBtScalesDialog();
        // 设置称重弹窗默认展示哪个页签
        setSelectItem(curSelectItem);
    }

    /**
     * 蓝牙输入称重
     */
    private void onBtInputScales() {
        // 如果蓝牙没打开的话，直接让打开蓝牙
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // When Bluetooth is off, only the system enable prompt appears; the weight dialog is
            // not opened on this tap.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            int curSelectItem = OldNetUtils.getCurrentSelectItemByMode(mTvWeight.getText().toString());
            manager.setWeightData(1);
            // 弹窗
            showBtScalesDialog();
            // 设置称重弹窗默认展示哪个页签
            setSelectItem(curSelectItem);
        }
    }

    /**
     * Synchronized because both the weight listener and the click handlers write these fields. For
     * mode 1 or MODE_BLUE, the volume held by the manager is reset to empty before the next
     * waybill reads it.
     */
    private synchronized void setCurrentValue(CurrentWeightingData currentData) {
        currentMode = currentData.getCurrentMode();
        curWeightingType = currentData.getCurWeightingType();
        curLightWeight = currentData.getCurLightWeight();
        curWeightValue = currentData.getCurWeightValue();
        if (currentMode == 1 || currentMode == MODE_BLUE) {
            manager.setVolume("");
        }
    }

    /**
     * Set to false in onResume and to true in onDestroy; it is read only to suppress the reconnect
     * toast.
     */
    private boolean isOnDestroy;

    @Override
    protected void onResume() {
        super.onResume();
        isOnDestroy = false;
        // 蓝牙处理逻辑
        if (BigCustomerBlueUtils.ISCONNECT) {
            manager.startReceiveBlueData(this, onGetWeightListener, BigCustomerBlueUtils.SCALSTYPE);
        }
        HeaderSupplementUtils.setInterceptScene("11402");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void showBtScalesDialog() {
        // Every weight dialog goes through this call with the shared onGetWeightListener, so all
        // results arrive in the same callbacks.
        manager.showScanAndInputDialog(this, onGetWeightListener, 6);
    }

    /**
     * 设置称重弹窗默认显示的选项
     *
     * @param which 选项
     */
    public void setSelectItem(int which) {
        if (manager != null) {
            manager.setSelectItem(which);
        }
    }

    /**
     * 根据类型设置不同的标题
     */
    private void setBarTitleForDiffType(String planName) {
        // Reads mBagBean, so it must only run after onRequestData has loaded the bag.
        if ("1".equals(mBagBean.getBuildBagType())) {
            setHandoverTitle(getString(R.string.old_net_prebuild_bag_dest_info), planName);
        } else {
            setBarTitle(R.string.old_net_prebuild_bag_detail);
        }
    }

    private void setDistanceType() {
        // Assumes a non-null destination code and checks the suffixes in order. For example, a
        // code ending in "HK" gives "HK", and a code with none of the three suffixes falls back to
        // "TC".
        String destCode = mBagBean.getDestCode();
        if (destCode.endsWith("SN")) {
            mDistanceType = "SN";
        } else if (destCode.endsWith("LY")) {
            mDistanceType = "LY";
        } else if (destCode.endsWith("HK")) {
            mDistanceType = "HK";
        } else {
            mDistanceType = "TC";
        }
    }

    /**
     * 识别成功的回调
     *
     * @param inputStr 要处理的数据
     */
    @Override
    protected void discernSuccess(String inputStr) {
        // Scanner results share the keyboard's path, so both kinds of input follow the same rules.
        onHandleData(inputStr);
    }

    /**
     * 识别失败的回调
     *
     * @param errorCode 错误码
     */
    @Override
    protected void discernFailure(int errorCode) {
        Log.e("BuildUnitTag",
                "WeightPrebuildAddWaybillActivity discernFailure error=" + errorCode);
    }

    @Override
    public WeightPrebuildAddWaybillContract.Presenter createPresenter() {
        return new WeightPrebuildAddWaybillPresenter();
    }

    /**
     * 处理扫描或输入的条码：资产标签/小箱号绑定RFID，运单号加入包，包号绑定或更换包号
     *
     * @param inputStr value
     */
    private synchronized void onHandleData(String inputStr) {

        // Synchronized, and filtered first by RepeatScanUtils, so a code read twice in quick
        // succession is handled only once.
        if (RepeatScanUtils.isRepeatScan(inputStr)) {
            return;
        }

        if (mChangePackageDialog != null && mChangePackageDialog.isShowing()) {
            mChangePackageDialog.dismiss();
        }

        Log.i("BuildUnitTag", "WeightPrebuildAddWaybillActivity # onHandleData inputStr:" + inputStr);
        // While a request is in flight or commonDialog is open, the scan is refused with an error
        // beep rather than queued.
        if (isRequesting()) {
            Log.i("BuildUnitTag", "WeightPrebuildAddWaybillActivity # onHandleData isRequesting() inputStr:" + inputStr);
            ToastUtil.showToast(R.string.old_net_activity_is_request_ing_show);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        } else if (commonDialog != null && commonDialog.isShowing()) {
            ToastUtil.showToast(R.string.old_net_activity_dialog_repeat_show);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }

        Log.i("BuildUnitTag", "WeightPrebuildAddWaybillActivity # onHandleData do inputStr:" + inputStr);
        // 关闭可能还在显示的重复扫描弹窗
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        // The branch order matters: a code that matches several patterns is handled as an RFID
        // pocket number first, then as a little-box number, then as a waybill, then as a package
        // number.
        if (WayBillUtils.isRFIDPocketNo(inputStr)) {
            // 绑定RFID(资产管理)
            if (TextUtils.equals(mBagBean.getBagLabel(), "SOP05021")) {
                ToastUtil.showToast(R.string.pbw_build_bind_little_only);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            if (!TextUtils.isEmpty(mBagBean.getRfid())) {
                showSecondConfirm(inputStr);
                return;
            }
            showLoadingDialog();
            getPresenter().bindRFIDForPackage(mBagBean, inputStr);
        } else if (WayBillUtils.isLittleBoxNoEx(inputStr)) {
            // 绑定RFID(资产管理)
            if (!TextUtils.equals(mBagBean.getBagLabel(), "SOP05021")) {
                ToastUtil.showToast(R.string.pbw_build_bind_bag_only);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            if (!TextUtils.isEmpty(mBagBean.getRfid())) {
                showSecondConfirm(inputStr);
                return;
            }
            showLoadingDialog();
            getPresenter().bindRFIDForPackage(mBagBean, inputStr);
        } else if (WayBillUtils.isWaybillNo(inputStr) || WayBillUtils.isColdMaterialsNO(inputStr)) {// 匹配是否是运单号
            // 分件称重添加运单到袋，先判断是否称重，再添加运单
            boolean isWeight = StringUtil.isTextEmpty(curWeightValue);
            boolean isZero = StringUtil.isNotBlank(curWeightValue) && OldNetUtils.isZero(curWeightValue);
            if (isWeight || isZero) {
                new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                    }
                }, getString(R.string.weighting_zero_tips), true);
                return;
            }
            // 本地校验：运单已在列表中时，提示是否删除
            WaybillEntity wayBillEntity = WayBillUtils.parseWayBill(inputStr);
            WeightPreBuildWaybillBean tempBean = new WeightPreBuildWaybillBean();
            tempBean.setWaybillNo(wayBillEntity.getWaybill());
            int index = sortedList.indexOf(tempBean);
            if (index > -1) {
                this.currentPosition = index;
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                showRepeatDlg(index, wayBillEntity);
                return;
            }
            // The weight, weight type and light weight come from the current weight fields; the
            // volume comes from the manager.
            WayBillNoAndWeight weightAndNumberBean = new WayBillNoAndWeight();
            weightAndNumberBean.setWaybillNo(wayBillEntity.getWaybill());
            weightAndNumberBean.setWeight(curWeightValue);
            weightAndNumberBean.setWeightType(curWeightingType + "");
            weightAndNumberBean.setLightWeight(curLightWeight); //说明书重量
            weightAndNumberBean.setVolume(manager.getVolume());

            // The interception query reads its parameters from static utils, so they are set
            // before onQueryRlsByBno is called.
            QueryRlsInterceptParamAttributeUtils.setWeight(curWeightValue);
            QueryRlsInterceptParamAttributeUtils.setRealWeight(curWeightValue);
            QueryRlsInterceptParamAttributeUtils.setVolume(manager.getVolume());
            QueryRlsInterceptParamAttributeUtils.setLightCoefficient(manager.getLightCoefficient());
            QueryRlsInterceptParamAttributeUtils.setCurWeightType(currentMode);
            //扩展类型
            InterceptExtendTypeUtils.setWCMExtendType(mChoosedMaterial != null && !mChoosedMaterial.isEmpty());//物品有材料
            InterceptExtendTypeUtils.setALCExtendType(isAirLimitFlagSwitchOn);
            showLoadingDialog();
            getPresenter().onQueryRlsByBno(wayBillEntity, weightAndNumberBean,
                    new InterceptUtils.ICallBack() {
                        @Override
                        public void extranBean(RlsWaybillBean bean, boolean isIntercept) {
                            hideLoadingDialog();
                            WaybillEntity numberBean = bean.getNumberBean();
                            proCodeOrSortCode = WeightPrebuildUtils.getWaybillLimitCode(numberBean, mBagBean.getBuildBagType());
                            if (isIntercept) {
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT,
                                        true, false);
                                if (bean.getLightWeightInterceptBean() != null) {
                                    onLightScales(bean);
                                }
                            } else {
                                addToBag(bean);
                            }
                        }
                    });
        } else if (WayBillUtils.isPackageNo(inputStr)) {
            // With no bag number yet, the number is written into mBagBean before the bind request,
            // and onBindBagNoResult clears it again if the bind fails. Scanning the current number
            // again is refused, and a different number asks for confirmation before
            // onChangePackageNo.
            if (TextUtils.isEmpty(mBagBean.getBagNo())) {
                mBagBean.setBagNo(inputStr);
                showLoadingDialog();
                getPresenter().bindBagNo(mBagBean);
            } else {
                if (TextUtils.equals(mBagBean.getBagNo(), inputStr)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                    ToastUtil.showToast(R.string.old_net_buildAddWaybill_sure_change_package_building);
                } else {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                    final String msg = Html.fromHtml(String.format(getString(R.string.old_net_prebuild_change_bag_no_content),
                            inputStr)).toString();
                    mChangePackageDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog dialog) {
                            if (position == 1) {
                                showLoadingDialog();
                                getPresenter().onChangePackageNo(inputStr, mBagBean.getBagNo());
                            }
                        }
                    }, null, msg);
                }
            }
        } else {
            // Anything that is not an RFID, box, waybill, cold-material or package number is
            // rejected with a toast that lists the accepted kinds.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.old_net_activity_scan_legitimate_package_or_waybillno)
                    + "/" + getString(R.string.weight_prebuild_bind_asset_tag));
        }
    }

    /****
     * 重复扫描运单时，提示是否从包中删除
     *
     * @param currentPosition 当前的位置
     * @param wayBillEntity   运单实体
     */
    public void showRepeatDlg(final int currentPosition, final WaybillEntity wayBillEntity) {
        // The parameter shadows the field. deleteWaybillResult uses the field value, which
        // onHandleData set just before this call. Deletion is keyed by the bag's temporary bag
        // number.
        String result = String.format(getString(R.string.old_net_build_unit_delete_waybill_to_bag),
                wayBillEntity.getWaybill());
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                if (position == 1) {
                    showLoadingDialog();
                    getPresenter().deleteWaybill(wayBillEntity.getWaybill(), mBagBean.getTempBagNo());
                }
            }
        }, null, result);
    }


    /**
     * 滑到底部的解锁
     */
    @Override
    public void onUnlocked() {
        // 该字段不可编辑，但是解锁前要校验
        if (TextUtils.isEmpty(edtDestinationNumber.getText().toString().trim())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(R.string.old_net_build_unit_activity_package_not_isnull_please_confirm_destination);
            unlockView.resetView();
            return;
        }

        // 绑定RFID开关打开且未绑定RFID时：1为弱提示，其他为强制
        if (CheckOpenUtils.getInstance().getWeightPrebuildBindRFIDSwitch() > 0
                && TextUtils.isEmpty(mBagBean.getRfid())) {
            if (CheckOpenUtils.getInstance().getWeightPrebuildBindRFIDSwitch() == 1) {
                commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        commonDialog.dismiss();
                        if (position == 1) {
                            commit();
                        } else {
                            unlockView.resetView();
                        }
                    }
                }, getString(R.string.weight_prebuild_bind_rfid_weak), false);
            } else {
                commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        // 执行重置滑块方法
                        unlockView.resetView();
                        commonDialog.dismiss();
                    }
                }, getString(R.string.weight_prebuild_bind_rfid_strong), true);
            }
            return;
        }
        commit();
    }

    /**
     * With no bag number, confirming first generates one, and onGenerateBagNoResult then builds.
     * With a bag number, confirming builds directly. Every cancel resets the slider.
     */
    private void commit() {
        if (TextUtils.isEmpty(mBagBean.getBagNo())) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (position == 1) {
                        showLoadingDialog();
                        getPresenter().generateBagNo();
                    } else {
                        // 执行重置滑块方法
                        unlockView.resetView();
                    }
                }
            }, getString(R.string.old_net_prebuild_without_bag_no_content));
        } else {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (position == 1) {
                        showLoadingDialog();
                        // The build request carries only the bag number and temporary bag number,
                        // not the waybills, which were already sent one at a time by the add
                        // requests.
                        List<WeightPreBuildBagBean> bagList = new ArrayList<>();
                        WeightPreBuildBagBean bagBean = new WeightPreBuildBagBean();
                        bagBean.setBagNo(mBagBean.getBagNo());
                        bagBean.setTempBagNo(mBagBean.getTempBagNo());
                        bagList.add(bagBean);
                        getPresenter().buildUnit(bagList);
                    } else {
                        // 执行重置滑块方法
                        unlockView.resetView();
                    }
                }
            }, "", getString(R.string.old_net_activity_add_waybill_affirm));
        }
    }

    @Override
    public void onSetRequest(boolean isRequest) {
        // Mirrors the presenter's request state, which onHandleData checks to refuse scans while a
        // request is running.
        setRequesting(isRequest);
        if (isRequest) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void deleteWaybillResult(boolean isSuccess, String resultCode, String waybillNo) {
        hideLoadingDialog();
        // A failure shows the result code as the toast and leaves both lists unchanged.
        if (!isSuccess) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(resultCode);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        // Removes the selected object and then any remaining entry with the same waybill number,
        // so copies that are not equal() but share the number are dropped as well. The display row
        // is removed by its stored position.
        if (currentPosition > -1 && mBagBean.getWaybillInfoList() != null) {
            mBagBean.getWaybillInfoList().remove(sortedList.get(currentPosition));
            Iterator<WeightPreBuildWaybillBean> iterable = mBagBean.getWaybillInfoList().iterator();
            while (iterable.hasNext()) {
                if (TextUtils.equals(waybillNo, iterable.next().getWaybillNo())) {
                    iterable.remove();
                }

            }
            sortedList.removeItemAt(currentPosition);
        }
        currentPosition = -1;
        //更新ListView界面
        waybillAdapter.replaceList(sortedList, -1);
        updateBottomLayout(sortedList.size());
    }

    /**
     * 更新底部文字
     *
     * @param size 包中数量
     */
    private void updateBottomLayout(int size) {
        // The slider is enabled only with at least one waybill; for example, a size of 0 disables
        // it, and its text shows the count.
        tvWaybillCount.setText(String.valueOf(size));
        unlockView.setSlidEnable(size >= 1);
        unlockView.setSlidText(String.format(getString(R.string.old_net_buildAddWaybill_slide_text_number), String.valueOf(size)));
    }

    /**
     * 单包绑定运单结果处理
     *
     * @param monthPayReqBean     月结请求参数
     * @param preBuildWaybillBean 添加的运单
     * @param bagNo               添加结果
     * @param apiError            错误信息
     */
    @Override
    public void onAddToBagResult(MonthPayReqBean monthPayReqBean,
                                 WeightPreBuildWaybillBean preBuildWaybillBean,
                                 WeightPreBuildAddToBagRespBean bagNo,
                                 BaseException apiError) {
        // Each add result hides the loading dialog first. The limit error opens at most one
        // full-bag dialog, and other errors show the code and message.
        hideLoadingDialog();
        if (apiError != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            // 31709011:上限
            String errCode = apiError.getErrCode();
            if (TextUtils.equals("31709011", errCode)) {
                if (commonDialog == null || !commonDialog.isShowing()) {
                    Log.e(TAG, "addToBagResult, up to limit..");
                    commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog dialog) {
                        }
                    }, getString(R.string.old_net_prebuild_bag_full_tips), true);
                }
            } else if (TextUtils.equals(apiError.getErrCode(), "32009002")) {
                String confirmTip = TextUtils.isEmpty(apiError.getErrMsg()) ?
                        UiUtils.getString(R.string.big_customer_id_card_check_error) : apiError.getErrMsg();
                new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {

                    }
                }, confirmTip, true);
            } else {
                ToastUtil.showToast(apiError.getErrCode() + ", " + apiError.getErrMsg());
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            // The bag's list is created on first use, because a bag loaded without waybills may
            // have a null list.
            if (mBagBean.getWaybillInfoList() == null) {
                mBagBean.setWaybillInfoList(new ArrayList<>());
            }
            mBagBean.getWaybillInfoList().add(preBuildWaybillBean);
            // If an equal row already exists, it is only selected; otherwise the waybill is
            // inserted and the selection follows it to its sorted index.
            int index = sortedList.indexOf(preBuildWaybillBean);
            if (index >= 0) {
                currentPosition = index;
            } else {
                sortedList.add(preBuildWaybillBean);
                currentPosition = sortedList.indexOf(preBuildWaybillBean);
            }
            // 更新ListView界面
            waybillAdapter.replaceList(sortedList, currentPosition);
            updateBottomLayout(sortedList.size());
            // 图号可能有变
            setBagMapCode(mBagBean.getBagMapCode());
            // 修改A标
            String abFlagType = WaybillTypeVerifyUtils.getValueByType(mBagBean.getWaybillType());
            String newType = PreBuildBagUtils.getAbFlagText(abFlagType, 3);
            if (WeightPreBuildContainerUtils.isUseCPassPlan(mBagBean.getBuildBagType())
                    && TextUtils.equals(mBagBean.getBagLabel(), "A")) {
                newType = PreBuildBagUtils.getAbFlagText(UiUtils.getString(R.string.express_type_abflag_text), 3);
            }
            setWaybillType(newType);
            // Only Bluetooth-type readings are cleared after an add. A manual weight stays in
            // curWeightValue, so the next waybill can reuse it without weighing again.
            clearBtData();
        }
    }

    private void clearBtData() {
        // For modes MODE_BLUE and 4, both the current weight and the Bluetooth value are emptied,
        // so the next scan shows the zero-weight dialog until the scale sends a new reading.
        if (currentMode == MODE_BLUE || currentMode == 4) {
            curWeightValue = "";
            btWeightValue = "";
            String weightBtValueText = String.format(getString(R.string.weight_bt_value), (StringUtil.isNotBlank(btWeightValue) ? btWeightValue : ""));
            mTvWeight.setText(Html.fromHtml(weightBtValueText));
        }
    }

    /**
     * 重写返回键
     */
    @Override
    protected void setBackListener() {
        // Back never leaves directly; it always goes through the confirmation dialog below.
        onBackDialog();
    }

    /**
     * 返回键弹框处理
     */
    private void onBackDialog() {
        // At most one back dialog at a time. Confirming reopens the unit/waybill list with the
        // plan name and build type, then finishes this screen.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (position == 1) {
                        Intent intent = new Intent(WeightPrebuildAddWaybillActivity.this,
                                WeightPrebuildUnitOrWaybillActivity.class);
                        String incomingPlanName = mBagBean.getProjectName();
                        intent.putExtra("old_net_key_pre_plan_name", incomingPlanName);
                        intent.putExtra("key_pre_bag_type", mBagBean.getBuildBagType());
                        startActivity(intent);
                        finish();
                    }
                }
            }, getString(R.string.old_net_build_unit_dialog_repeat_confirm));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bluetooth data is released only when no scale is connected. When manager is null,
        // because onRequestData finished early, the unit and light-weight caches are not cleared
        // either.
        isOnDestroy = true;
        if (!isBTConnected) {
            // 蓝牙未连接时释放蓝牙数据
            BigCustomerBlueUtils.releaseBlueData();
        }
        if (null == manager) {
            return;
        }
        manager.release(this);
        WeightPrebuildUnitCache.clearData();
        LightWeightCache.clearLastData();
    }

    /**
     * 更换包号处理
     *
     * @param newBagNo 包号
     * @param e        异常信息
     */
    @Override
    public void onChangePackageResult(String newBagNo, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // One error code has its own "scan another package number" toast; any other error
            // shows the server message.
            if ("30309018".equals(e.getErrCode())) {
                ToastUtil.showToast(getString(R.string.old_net_build_unit_activity_package_number_please_scan_other_package_number));
            } else {
                ToastUtil.showToast(e.getErrMsg());
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            tvUnitNumber.setText(newBagNo);
            // The new number replaces the bag number only after the server accepts it, unlike the
            // first bind, which is written ahead of its request.
            mBagBean.setBagNo(newBagNo);
        }
    }


    /**
     * 绑定包号处理
     *
     * @param rfid  绑定结果，含包号
     * @param e     异常信息
     * @param entry 包信息
     */
    @Override
    public void onBindBagNoResult(WeightPreBuildAddToBagRespBean rfid, WeightPreBuildBagBean entry, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // Undoes the bag number written by onHandleData before the bind request, so the next
            // package scan is treated as a first bind again.
            mBagBean.setBagNo(null);
            ToastUtil.showToast(e.getErrMsg());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            tvUnitNumber.setText(rfid.getBagNo());
        }
    }

    /**
     * 未生成包号，调用该接口生成包号
     *
     * @param bagNosResp 包号信息
     * @param e          异常信息
     */
    @Override
    public void onGenerateBagNoResult(WeightPrebuildGenerateBagsRespBean bagNosResp, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            // Both failure cases reset the slider so the user can slide again after the toast.
            unlockView.resetView();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            Log.e("BuildUnitTag", "WeightPrebuildAddWaybillActivity, onGenerateBagNosResult fail, " + e.getErrCode() + ", " + e.getErrMsg());
            ToastUtil.showToast(R.string.old_net_prebuild_generate_bag_nos_fail);
        } else if (bagNosResp.getBagNos() == null || bagNosResp.getBagNos().isEmpty()) {
            unlockView.resetView();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.old_net_prebuild_generate_bag_nos_fail);
            Log.e("BuildUnitTag", "WeightPrebuildAddWaybillActivity, onGenerateBagNoResult, empty bag no");
        } else {
            showLoadingDialog();
            // Only the first generated number is used. This build request sends the whole
            // mBagBean, whereas commit sends only the bag numbers.
            mBagBean.setBagNo(bagNosResp.getBagNos().get(0));
            List<WeightPreBuildBagBean> preBuildBagBeans = new ArrayList<>();
            preBuildBagBeans.add(mBagBean);
            getPresenter().buildUnit(preBuildBagBeans);
        }
    }

    /**
     * 大建包结果处理
     *
     * @param prebuildBagsRespBean 建包结果
     * @param e                    异常信息
     */
    @Override
    public void onBuildUnitResult(WeightPrebuildBagsRespBean prebuildBagsRespBean, BaseException e) {
        hideLoadingDialog();
        // The slider is reset on success as well as failure, before the success screen opens.
        unlockView.resetView();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + ", " + e.getErrMsg());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            startBuildSuccessAct(prebuildBagsRespBean);
        }
    }

    private void startBuildSuccessAct(WeightPrebuildBagsRespBean respBean) {
        // 添加成功，跳转建包成功界面。
        if (respBean == null || respBean.getSuccessBagInfoList() == null) {
            ToastUtil.showToast(UiUtils.getString(R.string.prebuild_build_fail));
            return;
        }

        if (respBean != null && respBean.getFailBagNoList() != null && !respBean.getFailBagNoList().isEmpty()) {
            ToastUtil.showToast(UiUtils.getString(R.string.prebuild_build_fail));
            return;
        }

        ArrayList<WeightPrebuildPrintBagBean> bagList = new ArrayList<>();
        WeightPrebuildPrintBagBean tempPrintBean = new WeightPrebuildPrintBagBean();
        tempPrintBean.setBagMarkNo(mBagBean.getBagNoMark());

        // For example, type "1" with baseRuleFlag 0, or type "5" with a destination starting with
        // the H resource text, prints with bag type "0"; type "4" prints as "4".
        boolean isNotRuleAdd = "1".equals(mBagBean.getBuildBagType()) && mBagBean.getBaseRuleFlag() != 1;
        boolean isHBagAdd = "5".equals(mBagBean.getBuildBagType())
                && mBagBean.getDestCode() != null && mBagBean.getDestCode().startsWith(getString(R.string.old_net_prebuild_bag_H));

        // 非规则建包或H建包时，包类型传0
        if (isNotRuleAdd || isHBagAdd) {
            tempPrintBean.setBagType("0");
        } else {
            tempPrintBean.setBagType(mBagBean.getBuildBagType());
        }

        tempPrintBean.setBagNo(mBagBean.getBagNo());
        tempPrintBean.setBagDest(mBagBean.getDestCode());
        // The printed count is taken from the first success entry only; one print bean is sent for
        // the single bag built here.
        tempPrintBean.setCount(respBean.getSuccessBagInfoList().get(0).getCount());
        bagList.add(tempPrintBean);
        Intent intent = new Intent(WeightPrebuildAddWaybillActivity.this,
                WeightPrebuildSuccessActivity.class);
        intent.putParcelableArrayListExtra("key_pre_build_bags_to_print", bagList);
        String incomingPlanName = mBagBean.getProjectName();
        // The plan name is passed on only for type "1" bags that have one.
        if ("1".equals(mBagBean.getBuildBagType()) && !TextUtils.isEmpty(incomingPlanName)) {
            intent.putExtra("old_net_key_pre_plan_name", incomingPlanName);
        }
        intent.putExtra("key_pre_bag_type", mBagBean.getBuildBagType());
        startActivity(intent);
        finish();
    }

    /**
     * 不允许A标的弹框确认
     *
     * @param waybillNo 单号
     */
    @Override
    public void showDisallowAflagDlg(String waybillNo) {
        // Confirming the dialog reports the A-flag interception for this waybill with scene 2; no
        // waybill is added.
        hideLoadingDialog();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // 上报A标拦截
                AFlagInterceptUtils.onInterceptReport(waybillNo, 2);
            }
        }, getString(R.string.old_net_pre_build_disallow_aflag_tips), true);
    }

    /**
     * 当前运单的时效码或分拣码
     */
    private String proCodeOrSortCode;

    private void addToBag(RlsWaybillBean bean) {
        WaybillEntity numberBean = bean.getNumberBean();
        if (numberBean == null) {
            return;
        }

        // Stored in the field, because isDestLimitValid and tryCreateBagInfo read it rather than
        // taking it as a parameter.
        proCodeOrSortCode = WeightPrebuildUtils.getWaybillLimitCode(numberBean, mBagBean.getBuildBagType());

        // 跑分拣计划建包
        if (WeightPreBuildContainerUtils.isUseCPassPlan(mBagBean.getBuildBagType())) {
            WeightPreBuildWaybillBean waybillBean = new WeightPreBuildWaybillBean();
            BigCustomerAdvMatchPlanBean matchPlanBean = new BigCustomerAdvMatchPlanBean();
            // Adds mask type 10 to the waybill's mask in the header supplement before the CPass
            // request is built.
            if (isFlatFlagSwitchOn) {
                HeaderSupplementUtils.setWaybillMask(
                        MaskUtils.addType(
                                bean.getWaybillAttributes().getWaybillMask(),
                                10));
            }

            WeightPreBuildContainerUtils.initBuildSortAdd(bean, matchPlanBean, waybillBean, mBagBean);
            matchPlanBean.setSortCode(proCodeOrSortCode);
            // For example, limit code "T4", city "755" and transit "021" give the original
            // destination "T4-021/755"; without a transit code it is "T4-755".
            String destWithTransit = numberBean.getCityCode();
            if (!TextUtils.isEmpty(numberBean.getTransitCode())) {
                destWithTransit = numberBean.getTransitCode() + "/" + destWithTransit;
            }
            waybillBean.setOriginalDestCode(proCodeOrSortCode + "-" + destWithTransit);
            if (currentMode == MODE_BLUE || currentMode == 4) {  // 需要传mac地址
                waybillBean.setWeightMac(manager.getMacAddress());
            }
            // CPass bags skip the local destination check entirely; plan matching and the add
            // happen together in addOrBuildBag.
            commitWithMergeForBatch(bean, waybillBean, matchPlanBean);
            return;
        }

        // 其它建包
        WaybillEntity chosenWaybill = bean.getNumberBean();
        // Type "1" looks up a rule by plan name, type "5" a distance rule; for the other types
        // both stay null.
        PrebuildRuleEntity rule = null;
        PrebuildDistanceRuleEntity distanceRule = null;
        if ("1".equals(mBagBean.getBuildBagType())) {
            rule = WeightPrebuildUtils.getRuleForWaybill(numberBean, mBagBean.getProjectName());
        } else if ("5".equals(mBagBean.getBuildBagType())) {
            distanceRule = WeightPrebuildUtils.getDistanceRuleForWaybill(numberBean);
        }

        // Only a waybill that matches the bag is turned into a request. A mismatch shows the
        // waybill's limit code and destination instead of sending anything.
        if (isDestLimitValid(chosenWaybill, rule, distanceRule)) {
            WeightPreBuildWaybillBean waybillBean = new WeightPreBuildWaybillBean();
            tryCreateBagInfo(numberBean, bean.getWayBillNoAndWeight(), waybillBean, rule, distanceRule);
            commitWithMerge(bean, waybillBean);
        } else { // 验证结果错误
            hideLoadingDialog();
            String limitCode = proCodeOrSortCode;
            String destWithTransit = bean.getNumberBean().getCityCode();
            if (!TextUtils.isEmpty(bean.getNumberBean().getTransitCode())) {
                destWithTransit = bean.getNumberBean().getTransitCode() + "/" + destWithTransit;
            }
            // A null limit code is shown as empty text rather than "null" in the mismatch message.
            if (TextUtils.isEmpty(limitCode)) {
                limitCode = "";
            }

            String content = String.format(getString(R.string.old_net_prebuild_bag_dest_limit_not_match_1),
                    limitCode, destWithTransit);
            String waybillType = numberBean.getWaybillType();
            // Waybill types containing "A" use the second message format, which adds the A-flag
            // text.
            if (StringUtil.isNotBlank(waybillType) && waybillType.contains("A")) {
                content = String.format(getString(R.string.old_net_prebuild_bag_dest_limit_not_match_2),
                        limitCode, destWithTransit, PreBuildBagUtils.getAbFlagText(waybillType, 3));
            }
            content = WeightPrebuildUtils.getDestLimitNotMatchContent(content, limitCode, destWithTransit);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                }
            }, null, content, true);
        }
    }

    private boolean isDestLimitValid(WaybillEntity wayBillEntity, PrebuildRuleEntity ruleEntity, PrebuildDistanceRuleEntity distanceRuleEntity) {
        // For example, with type "2", mRealBagDest "7", city code "755" and a matching limit code,
        // the waybill is valid; with city code "855" it is not. Types without a case are always
        // invalid.
        boolean result = false;
        switch (mBagBean.getBuildBagType()) {
            case "1":
                // A missing rule means the waybill has no rule in this plan, which counts as a
                // mismatch.
                if (ruleEntity == null) {
                    break;
                }
                // 先看规则建包选择的地址和条件包的地址是否一样
                String chooseBagDest = ruleEntity.getBagDestCode();
                if (TextUtils.equals(chooseBagDest, mBagBean.getDestCode())
                        && TextUtils.equals(ruleEntity.getBagLimitTypeCode(), mBagBean.getLimitTypeCode())) {
                    result = true;
                }
                break;
            case "2":
                if (TextUtils.isEmpty(wayBillEntity.getCityCode())
                        || TextUtils.isEmpty(proCodeOrSortCode)) {
                    return false;
                }
                String bagDest = mRealBagDest;
                // 运单目的地编码要以包的目的地编码开头
                if (bagDest != null && wayBillEntity.getCityCode().startsWith(bagDest)
                        && TextUtils.equals(mBagBean.getLimitTypeCode(), proCodeOrSortCode)) {
                    result = true;
                }
                break;
            case "4":
                if (TextUtils.isEmpty(proCodeOrSortCode)) {
                    return false;
                }
                String bagLimitTypeCode = mBagBean.getLimitTypeCode();
                if (TextUtils.equals(bagLimitTypeCode, proCodeOrSortCode)) {
                    result = true;
                }
                break;
            case "5":
                // The waybill's distance type is computed from the rule's province flag and
                // reference, and then compared with the type taken from the bag destination's
                // suffix.
                if (distanceRuleEntity == null) {
                    return false;
                }
                String currentDest = WeightPrebuildUtils.getDistanceType(distanceRuleEntity.getProvinceFlag(), distanceRuleEntity.getBuildBagReference());
                if (TextUtils.equals(currentDest, mDistanceType)) {
                    result = true;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    private void tryCreateBagInfo(WaybillEntity wayBillEntity, WayBillNoAndWeight wayBillNoAndWeight,
                                  WeightPreBuildWaybillBean bagEntity, PrebuildRuleEntity ruleEntity, PrebuildDistanceRuleEntity distanceRuleEntity) {

        // Type "1" copies the bag fields from the matched rule, which isDestLimitValid has already
        // shown to be non-null. It also updates the bag's map code, so the label refreshed after
        // the add shows it.
        if (TextUtils.equals(mBagBean.getBuildBagType(), "1")) {
            bagEntity.setDestCode(ruleEntity.getBagDestCode());
            bagEntity.setLimitTypeCode(ruleEntity.getBagLimitTypeCode());
            bagEntity.setBagNoMark(ruleEntity.getBagNoMark());
            bagEntity.setProjectName(ruleEntity.getPlanName());
            bagEntity.setBaseRuleFlag(mBagBean.getBaseRuleFlag());
            bagEntity.setBagMapCode(ruleEntity.getBagMapCode());
            bagEntity.setWaybillType(ruleEntity.getWaybillType());
            mBagBean.setBagMapCode(ruleEntity.getBagMapCode());
        } else if (TextUtils.equals(mBagBean.getBuildBagType(), "2")) {
            if (!TextUtils.isEmpty(wayBillEntity.getCityCode())
                    & !TextUtils.isEmpty(proCodeOrSortCode)) {
                // For example, limit code "T4" and city code "755" give the destination H-text +
                // "T4" + separator + "7", and the bag mark "T4" + separator + "7" + the H-CN text.
                String key = String.valueOf(wayBillEntity.getCityCode().charAt(0));
                bagEntity.setDestCode(getString(R.string.old_net_prebuild_bag_H) + proCodeOrSortCode
                        + getString(R.string.old_net_prebuild_bag_dest_split_char) + key);
                bagEntity.setLimitTypeCode(proCodeOrSortCode);
                bagEntity.setBagNoMark(proCodeOrSortCode + getString(R.string.old_net_prebuild_bag_dest_split_char)
                        + key + getString(R.string.old_net_prebuild_bag_H_CN));
            }
        } else if (TextUtils.equals(mBagBean.getBuildBagType(), "4")) {
            bagEntity.setDestCode(getString(R.string.old_net_prebuild_bag_H) + proCodeOrSortCode);
            bagEntity.setLimitTypeCode(proCodeOrSortCode);
            bagEntity.setBagNoMark(WeightPrebuildUtils.getProductMarkForLimit(proCodeOrSortCode));
        } else if (TextUtils.equals(mBagBean.getBuildBagType(), "5")) { //distance
            WeightPrebuildUtils.initDistanceBagBean(bagEntity, proCodeOrSortCode, distanceRuleEntity);
        }
        // Fields common to every type; the original destination uses the same limit-transit/city
        // format as the CPass branch.
        bagEntity.setBuildBagType(mBagBean.getBuildBagType());
        bagEntity.setWaybillNo(wayBillEntity.getWaybill());
        String destWithTransit = wayBillEntity.getCityCode();
        if (!TextUtils.isEmpty(wayBillEntity.getTransitCode())) {
            destWithTransit = wayBillEntity.getTransitCode() + "/" + destWithTransit;
        }
        bagEntity.setOriginalDestCode(proCodeOrSortCode + "-" + destWithTransit);
        bagEntity.setProductName(wayBillEntity.getProductName());
        // 子母件标识
        bagEntity.setSubMomFlag(wayBillEntity.isSonMother() ? "1" : "");
        // 重量
        if (wayBillNoAndWeight != null) {
            // With no weight bean, the entity has no weight, and submitWithMerge then refuses it.
            bagEntity.setWeight(wayBillNoAndWeight.getWeight());
            bagEntity.setLightWeight(wayBillNoAndWeight.getLightWeight());
            bagEntity.setWeightType(wayBillNoAndWeight.getWeightType());
            bagEntity.setVolume(wayBillNoAndWeight.getVolume());
            // The MAC address is sent only for the Bluetooth modes, MODE_BLUE and 4.
            if (currentMode == MODE_BLUE || currentMode == 4) {  // 需要传mac地址
                bagEntity.setWeightMac(manager.getMacAddress());
            }
        }
    }

    /**
     * 带子母件逻辑
     *
     * @param rlsWaybillBean  -- 即时上传重量的返回
     * @param bagEntity       -- 建包的实体
     */
    private void commitWithMerge(RlsWaybillBean rlsWaybillBean, WeightPreBuildWaybillBean bagEntity) {
        // Fills the merge-weight, contraband and material data. A waybill with an account code
        // also gets a month-pay request built from that code, the user's org code and the order
        // channel; otherwise the request is null.
        if (rlsWaybillBean == null || rlsWaybillBean.getNumberBean() == null) {
            return;
        }
        WayBillNoAndWeight weightAndNumberBean = rlsWaybillBean.getWayBillNoAndWeight();// 重量和单号
        WaybillEntity numberBean = rlsWaybillBean.getNumberBean();
        weightAndNumberBean.setProductName(numberBean.getProductName());
        BigWeightMergeFlagBean weightMergeFlagBean = new BigWeightMergeFlagBean();//子母件
        PkgMaterialUtils.fillVipshopSubMainWeightExtra(rlsWaybillBean, weightMergeFlagBean);
        if (bagEntity != null) {
            bagEntity.setMomWaybillNo(weightMergeFlagBean.getMomWaybillNo());
            bagEntity.setMergeWeightFlag(weightMergeFlagBean.getMergeWeightFlag());
            // 开启禁限运时标记
            if (isAirLimitFlagSwitchOn) {
                bagEntity.setContrabandFlag("1");
            }
            // 物品材料
            bagEntity.setPackMaterialReq(PkgMaterialUtils.fillDataIfNeed(
                    PkgMaterialUtils.getCurrentRlsBean(weightAndNumberBean.getWaybillNo()),
                    weightMergeFlagBean, mChoosedMaterial));
        }
        String customerCode = rlsWaybillBean.getNumberBean().getAccountCode();
        if (TextUtils.isEmpty(customerCode)) {
            submitWithMerge(null, bagEntity);
        } else {
            MonthPayReqBean monthPayReqBean = new MonthPayReqBean();
            monthPayReqBean.setCustomerCode(customerCode);
            monthPayReqBean.setDeptCode(UserInfo.getOrgCode());
            monthPayReqBean.setScene(String.valueOf(rlsWaybillBean.getNumberBean().getPaymentTypeCode()));
            monthPayReqBean.setChannel(rlsWaybillBean.getOrderSysCode());
            monthPayReqBean.setChanneCode(rlsWaybillBean.getOrderChannelCode());//渠道码
            submitWithMerge(monthPayReqBean, bagEntity);
        }
    }

    /**
     * 提交运单加入包
     *
     * @param monthPayReqBean    请求参数
     * @param preBuildWaybillBean preBuildWaybillBean
     */
    private void submitWithMerge(MonthPayReqBean monthPayReqBean, final WeightPreBuildWaybillBean preBuildWaybillBean) {
        // The bean must be non-null, and a waybill without a weight is refused locally before any
        // request.
        if (TextUtils.isEmpty(preBuildWaybillBean.getWeight())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.weight_upload_without_weight));
            return;
        }
        showLoadingDialog();
        getPresenter().addToBag(monthPayReqBean, preBuildWaybillBean);
    }

    /**
     * input型二次确认--- 预配绑定RFID
     *
     * @param inputRfid rfid
     */
    private void showSecondConfirm(final String inputRfid) {
        // Replaces any open common dialog. Confirming sends the same bind request, which replaces
        // the bag's existing RFID.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(WeightPrebuildAddWaybillActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                if (1 == position) {
                    //二次确认
                    showLoadingDialog();
                    getPresenter().bindRFIDForPackage(mBagBean, inputRfid);
                }
            }
        }, getString(R.string.pbw_prebuild_bind_rfid_second_confirm), "");
    }

    /**
     * 绑定RFID回调
     *
     * @param needDispatchEntity 绑定的RFID
     * @param e                  异常信息
     */
    @Override
    public void bindRFIDForPackageResult(String needDispatchEntity, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrMsg());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            // The bound value returned by the presenter becomes the bag's RFID; the asset row is
            // then shown or updated.
            mBagBean.setRfid(needDispatchEntity);
            updateRFIDText();
        }
    }

    private void updateRFIDText() {
        if (!TextUtils.isEmpty(mBagBean.getRfid())) {
            rlAsset.setVisibility(View.VISIBLE);
            tvAssetNumber.setText(mBagBean.getRfid());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two switch icons route here; they get this listener only when their rows are
        // shown.
        if (v.getId() == R.id.iv_air_switch) {
            switchAirLimitFlag();
        } else if (v.getId() == R.id.iv_flat_flag_switch) {
            switchFlatFlag();
        }
    }

    private void switchAirLimitFlag() {
        // The hint dialog appears only when the switch is turned on, not when it is turned off.
        if (isAirLimitFlagSwitchOn) {
            isAirLimitFlagSwitchOn = false;
            imvAirLimitSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isAirLimitFlagSwitchOn = true;
            imvAirLimitSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            showAirLimitSwitchDlg();
        }
    }

    private void showAirLimitSwitchDlg() {
        if (mTwoDialog != null && mTwoDialog.isShowing()) {
            return;
        }
        mTwoDialog = new TwoButtonDialog(this, (position, dialog) -> {
            //JUST DISMISS
        }, getString(R.string.warm_hint), getString(R.string.air_limit_hint), true);
    }

    private void switchFlatFlag() {
        if (isFlatFlagSwitchOn) {
            isFlatFlagSwitchOn = false;
            imvFlatFlagSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isFlatFlagSwitchOn = true;
            imvFlatFlagSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            showFlatSwitchDlg();
        }
    }

    private void showFlatSwitchDlg() {
        if (mTwoDialog != null && mTwoDialog.isShowing()) {
            return;
        }

        mTwoDialog = new TwoButtonDialog(this, (position, dialog) -> {

        }, getString(R.string.warm_hint), getString(R.string.weight_flat_flag_hint), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 30612 carries the chosen materials. A non-empty list shows the first
        // material's name in blue with a delete icon; an empty list shows "none" in grey.
        if (requestCode == 30612 && resultCode == RESULT_OK) {  // 物品材料
            mChoosedMaterial = (ArrayList<MaterialScanRvItemBean>) data.getSerializableExtra("choosed_material");
            if (mChoosedMaterial != null && !mChoosedMaterial.isEmpty()) {
                String matName = mChoosedMaterial.get(0).getMaterialBean().getMaterialName();
                mTvMaterial.setText(matName);
                mTvMaterial.setTextColor(getResources().getColor(R.color.color_common_blue));
                AppBaseUtils.setDeleteState(mIvMaterialRight, true);
            } else {
                mTvMaterial.setText(getString(R.string.none));
                mTvMaterial.setTextColor(getResources().getColor(R.color.text_color_gray_9));
                AppBaseUtils.setDeleteState(mIvMaterialRight, false);
            }
        }
    }

    /**
     * 带子母件逻辑
     *
     * @param rlsWaybillBean  -- 即时上传重量的返回
     * @param bagEntity       -- 建包的实体
     * @param autoMatchEntity -- 匹配计划的结果
     */
    private void commitWithMergeForBatch(RlsWaybillBean rlsWaybillBean, WeightPreBuildWaybillBean bagEntity, BigCustomerAdvMatchPlanBean autoMatchEntity) {
        // Same merge, contraband and material filling as commitWithMerge, but it ends in the CPass
        // add-or-build request, which carries the plan-match bean.
        if (rlsWaybillBean == null || rlsWaybillBean.getNumberBean() == null) {
            return;
        }

        WayBillNoAndWeight weightAndNumberBean = rlsWaybillBean.getWayBillNoAndWeight();// 重量和单号
        WaybillEntity numberBean = rlsWaybillBean.getNumberBean();
        weightAndNumberBean.setProductName(numberBean.getProductName());
        BigWeightMergeFlagBean weightMergeFlagBean = new BigWeightMergeFlagBean();//子母件
        PkgMaterialUtils.fillVipshopSubMainWeightExtra(rlsWaybillBean, weightMergeFlagBean);
        if (bagEntity != null) {
            bagEntity.setMomWaybillNo(weightMergeFlagBean.getMomWaybillNo());
            bagEntity.setMergeWeightFlag(weightMergeFlagBean.getMergeWeightFlag());
            // 开启禁限运时标记
            if (isAirLimitFlagSwitchOn) {
                bagEntity.setContrabandFlag("1");
            }
            // 物品材料
            bagEntity.setPackMaterialReq(PkgMaterialUtils.fillDataIfNeed(
                    PkgMaterialUtils.getCurrentRlsBean(weightAndNumberBean.getWaybillNo()),
                    weightMergeFlagBean, mChoosedMaterial));
        }
        String customerCode = rlsWaybillBean.getNumberBean().getAccountCode();
        if (TextUtils.isEmpty(customerCode)) {
            buildWithMerge(null, bagEntity, autoMatchEntity);
        } else {
            MonthPayReqBean monthPayReqBean = new MonthPayReqBean();
            monthPayReqBean.setCustomerCode(customerCode);
            monthPayReqBean.setDeptCode(UserInfo.getOrgCode());
            monthPayReqBean.setScene(String.valueOf(rlsWaybillBean.getNumberBean().getPaymentTypeCode()));
            monthPayReqBean.setChannel(rlsWaybillBean.getOrderSysCode());
            monthPayReqBean.setChanneCode(rlsWaybillBean.getOrderChannelCode());//渠道码
            buildWithMerge(monthPayReqBean, bagEntity, autoMatchEntity);
        }
    }

    /**
     * @param monthPayReqBean   请求参数
     * @param waybillBeanEntity preBuildWaybillBean
     * @param matchPlanBean     matchPlanBean
     */
    private void buildWithMerge(MonthPayReqBean monthPayReqBean,
                                final WeightPreBuildWaybillBean waybillBeanEntity,
                                final BigCustomerAdvMatchPlanBean matchPlanBean) {

        // The request is built before the weight check, so a waybill without a weight still
        // returns here without sending anything.
        BigCustomerAdvMatchAndWaybillAddReq advMatchAndWaybillAddReq = new BigCustomerAdvMatchAndWaybillAddReq();
        advMatchAndWaybillAddReq.setWaybillBeanEntity(waybillBeanEntity);
        advMatchAndWaybillAddReq.setMatchPlanBean(matchPlanBean);
        advMatchAndWaybillAddReq.setMonthPayReqBean(monthPayReqBean);

        if (TextUtils.isEmpty(waybillBeanEntity.getWeight())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.weight_upload_without_weight));
            return;
        }
        showLoadingDialog();
        getPresenter().addOrBuildBag(advMatchAndWaybillAddReq);
    }

    @Override
    public void addOrBuildBagResult(BigCustomerAdvMatchAndWaybillAddResp resp, BigCustomerAdvMatchAndWaybillAddReq req, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // 31709011:上限
            String errCode = exception.getErrCode();
            if (TextUtils.equals("31709011", errCode)) {
                if (commonDialog == null || !commonDialog.isShowing()) {
                    Log.e(TAG, "addToBagResult, up to limit..");
                    commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog dialog) {

                        }
                    }, getString(R.string.old_net_prebuild_bag_full_tips), true);
                }
            } else if (TextUtils.equals(exception.getErrCode(), "32009002")) {
                String confirmTip = TextUtils.isEmpty(exception.getErrMsg()) ?
                        UiUtils.getString(R.string.big_customer_id_card_check_error) : exception.getErrMsg();
                new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {

                    }
                }, confirmTip, true);
            } else {
                int errorTipFormat = WeightPreBuildContainerUtils.getErrorTipFormat(exception.getErrCode());
                if (errorTipFormat == 0) {
                    ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
                } else {
                    showErrorTip(req, errorTipFormat, exception.getErrMsg());
                }
            }
        } else {

            // On success, the waybill bean from the request is the one stored, because the
            // response is not read for list data.
            final WeightPreBuildWaybillBean tempBean = req.getWaybillBeanEntity();

            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            if (mBagBean.getWaybillInfoList() == null) {
                mBagBean.setWaybillInfoList(new ArrayList<>());
            }

            mBagBean.getWaybillInfoList().add(tempBean);

            int index = sortedList.indexOf(tempBean);
            if (index >= 0) {
                currentPosition = index;
            } else {
                sortedList.add(tempBean);
                currentPosition = sortedList.indexOf(tempBean);
            }
            // 更新ListView界面
            waybillAdapter.replaceList(sortedList, currentPosition);
            updateBottomLayout(sortedList.size());
            // 图号可能有变
            setBagMapCode(mBagBean.getBagMapCode());
            // 修改A标
            String abFlagType = WaybillTypeVerifyUtils.getValueByType(mBagBean.getWaybillType());
            String newType = PreBuildBagUtils.getAbFlagText(abFlagType, 3);
            if (WeightPreBuildContainerUtils.isUseCPassPlan(mBagBean.getBuildBagType())
                    && TextUtils.equals(mBagBean.getBagLabel(), "A")) {
                newType = PreBuildBagUtils.getAbFlagText(UiUtils.getString(R.string.express_type_abflag_text), 3);
            }
            setWaybillType(newType);
            clearBtData();
        }
    }

    /**
     * Format 1 offers to resend the same request on confirm, and other formats only dismiss.
     * Either way, the message may span several lines.
     */
    private void showErrorTip(final BigCustomerAdvMatchAndWaybillAddReq waybillAddReq, int badgeType, String errMsg) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        if (badgeType == 1) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (1 == position) {
                        showLoadingDialog();
                        getPresenter().addOrBuildBag(waybillAddReq);
                    }
                }
            }, errMsg, false);
        } else {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    commonDialog.dismiss();
                }
            }, errMsg, true);
        }
        commonDialog.setContentMultiLine();
    }
}
