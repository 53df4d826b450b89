/*
 * Runs a bag pre-sorting screen in which scanned waybills are weighed, checked for interception
 * and grouped into temporary bags, several of which can then be ticked and built in one batch.
 * onPrepareView reads the bag type from the intent and asks the presenter for plans or for the
 * current bag list. Every scan then goes through onHandleData, which routes RFID tags, little-box
 * codes, package numbers and waybill numbers to different paths. A waybill is queried through the
 * presenter, matched to a rule by addToBag and submitted, and the presenter's result callbacks
 * update the shared mBagBeanList, mScannedList and the adapter. Weight comes from the
 * ScalesDLGManager listener, which keeps the current Bluetooth, input and light-weight values that
 * every submission reads. Sliding the unlock view commits the ticked bags; when some of them lack
 * a bag number, numbers are generated first and the batch build runs afterwards, ending on the
 * success screen.
 */
package com.sf.leafnet.view;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.BigWeightMergeFlagBean;
import com.sf.basebiz.bean.CurrentWeightingData;
import com.sf.basebiz.bean.MaterialScanRvItemBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.bean.WeightData;
import com.sf.basebiz.bean.WeightLastInfoBean;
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
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.PreBuildBagUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WeightInfoUtils;
import com.sf.basebiz.utils.WeightingDataUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptExtendTypeUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.OldNetDialogChooseAdapter;
import com.sf.leafnet.adapter.WeightPrebuildTempBagsAdapter;
import com.sf.leafnet.autowarehouse.BigCustomerBlueUtils;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddReq;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddResp;
import com.sf.leafnet.bean.BigCustomerAdvMatchPlanBean;
import com.sf.leafnet.bean.CustomBatchInfoBean;
import com.sf.leafnet.bean.CustomPlanBean;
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
import com.sf.leafnet.presenter.impl.WeightPrebuildUnitOrWaybillPresenter;
import com.sf.leafnet.presenter.intfc.WeightPrebuildUnitOrWaybillContract;
import com.sf.leafnet.scales.ScalesDLGManager;
import com.sf.leafnet.util.OldNetUtils;
import com.sf.leafnet.util.WeightPreBuildContainerUtils;
import com.sf.leafnet.util.WeightPrebuildUtils;
import com.sf.leafnet.widget.BuildSortPlanSelectDialog;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 预分单-复选模式
 */
public class WeightPrebuildUnitOrWaybillActivity extends BaseScanActivity<WeightPrebuildUnitOrWaybillContract.View,
        WeightPrebuildUnitOrWaybillContract.Presenter> implements WeightPrebuildUnitOrWaybillContract.View,
        WeightPrebuildTempBagsAdapter.OnItemCheckListener, WeightPrebuildTempBagsAdapter.OnItemRightClickListener,
        SlideToUnlockView.CallBack, View.OnClickListener , AdapterView.OnItemClickListener {
    private static final String         TAG                         = "WeightPrebuildUnitOrWaybillActivity";
    /**
     * Minimum gap in milliseconds between two right-click bag queries; onItemRightClickListener
     * drops any tap that comes within this window of the last accepted one.
     */
    private static final long           CLICK_ITEM_DELAY            = 1000L;
    /**
     * Result codes of checkBagListBeforeSubmit. Only SUBMIT_ALLOW lets commit call buildBatchBags.
     * SUBMIT_DISALLOW_EMPTY_BAG_NO opens a dialog that can generate bag numbers, and the other
     * codes only show a message and reset the slider.
     */
    private static final int            SUBMIT_ALLOW                = 0;
    private static final int            SUBMIT_DISALLOW_NO_SELECT   = 1;
    private static final int            SUBMIT_DISALLOW_EMPTY_BAG_NO = 2;
    private static final int            SUBMIT_DISALLOW_WAYBILLS_SELDOM = 3;
    private static final int            SUBMIT_DISALLOW_SAME_BAG_NO = 4;
    private        RelativeLayout         rlEmptyLayout;
    private        View                   rlTempBagList;
    private        TextView               tvWaybillNo, tvWaybillDest, tvBagMark, tvBagDestCode, tvBagMapCode;
    private        CheckBox               cbSelectAll;
    private        SlideToUnlockView      unlockView;
    private        WeightPrebuildTempBagsAdapter mTempBagsAdapter;
    /**
     * Bag rows shown by mTempBagsAdapter, in the same order as the adapter's rows, so the
     * positions passed back by the adapter index into this list. The list is created in
     * onPrepareView, its contents are replaced on each bag-list result, and rows are edited in
     * place after single adds.
     */
    private        ArrayList<WeightPreBuildBagBean> mBagBeanList;
    /**
     * Single slot for the confirm or warning dialog on screen at the moment. onHandleData refuses
     * scans while it is showing, and each new dialog overwrites the reference.
     */
    private        TwoButtonDialog        mCommonDlg;
    /**
     * Time of the last accepted right-click, compared against CLICK_ITEM_DELAY.
     */
    private        long                   mItemClickTime              = 0L;
    /**
     * 预分单复选模式下的大客户筛选
     */
    private ListView              mLvChoose;
    //自定义dialog布局
    View                          mDialogView;
    private TextView              mTvCancel;
    Dialog mDialog;
    /**
     * Plan names shown in the choose dialog. The list is rebuilt from mPlanMap's keys on each
     * plan-names result, so its order is the map's iteration order.
     */
    private List<String>          mChooseList                      = new ArrayList<>();
    /**
     * Name of the plan in use. It stays empty for bag types other than "1". When a batch plan is
     * used it holds the batch plan name, and it is sent with every bag-list and bag-info request.
     */
    private String                mCurrentPlan                     = "";
    /**
     * Bag type code read from the intent. The code compares it as the strings "1", "2", "4" and
     * "5" and passes it to every presenter request, so it must be set before the first request in
     * onPrepareView.
     */
    private String                mBagType;
    /**
     * Limit or sort code of the most recent waybill passed to addToBag. The add-result callbacks
     * read it later to show the waybill's original destination, so it always reflects the latest
     * submission.
     */
    private String                proCodeOrSortCode;
    /**
     * Maps each plan name to a flag; the value "1" marks a base-table plan.
     */
    private Map<String,String>    mPlanMap                         = new HashMap<>();
    private boolean               mIsBaseTable                     = false;// 记录当前的方案是否为基础表
    /**
     * Last waybill parsed in onHandleData. Result callbacks display it, so it has to be the
     * waybill whose request is returning.
     */
    private WaybillEntity         waybillEntity;
    /**
     * Batch chosen in the plan-batch dialog. When the batch plan mode is active, onHandleData
     * rejects every scan while this is null.
     */
    private CustomBatchInfoBean   curBatchInfoBean;
    private BuildSortPlanSelectDialog planSelectDialog;

    protected TextView tvWeight, tvLightWeight;
    /**
     * Weighing type taken from WeightingDataUtils through setCurrentValue, and sent as a string
     * with each waybill.
     */
    protected int curWeightingType;//称重类型
    /**
     * Weighing mode. It is set by setCurrentValue, forced to 2 whenever the scale connection
     * status changes, and restored from the last saved weight info. Modes 2 and 4 cause the scale
     * MAC to be attached to a waybill and the weight to be cleared after each success.
     */
    private int currentMode = 0;//0:蓝牙称重   1:输入称重   2:蓝牙+输入称重   3:轻泡称重  4:蓝牙+轻泡称重
    /**
     * Weight used for the next waybill. An empty or zero value blocks waybill scans in
     * onHandleData.
     */
    protected String curWeightValue;
    protected String curLightWeight;
    /**
     * True when at least one bag is ticked. It enables the clear-data entry in the operate popup,
     * and a fresh bag list resets it to false.
     */
    private boolean mIsAnyBagSelected = false;
    /**
     * Waybill numbers already placed in bags. It is rebuilt from each bag-list result and appended
     * on each successful add, and it drives the repeat-waybill check and getWaybillNo.
     */
    private final List<String> mScannedList = new ArrayList<>();
    /**
     * Packing materials returned by the material screen under request code 30612; a non-empty list
     * turns on the material extend type for the interception query.
     */
    protected ArrayList<MaterialScanRvItemBean> mChoosedMaterial;
    protected ScalesDLGManager manager;

    protected ImageView imgLightPostfix;
    protected LinearLayout mBtInputLayout;
    private View mMaterialInfoView;
    private TextView mTvMaterial;
    private ImageView mIvMaterialRight;
    /**
     * Ticked-bag count from the last footer refresh. It lets updateFooterStatus play the bind
     * prompt only when the count changes to one, not on every refresh.
     */
    private int              count = 0; //已选中包的数量
    /**
     * True only while the last scale connection status was 1; it feeds the light-weight
     * calculation and decides whether onDestroy releases the Bluetooth data.
     */
    private boolean isBtConnected;//蓝牙是否接称
    /***********航空管制相关业务逻辑***************/
    private ImageView imvAirLimitSwitch;
    /**
     * When on, added waybills carry contraband flag "1" and the interception query gets the
     * air-limit extend type.
     */
    private boolean isAirLimitFlagSwitchOn = false;
    /***********扁平货物相关业务逻辑***************/
    private ImageView imvFlatFlagSwitch;
    /**
     * When on, addToBag adds mask type 10 to the waybill mask header, on the batch plan path only.
     */
    private boolean isFlatFlagSwitchOn = false;
    
    /**
     * Receives weights from the scale dialog. The tag tells the source: 1 is typed input, 2 is a
     * Bluetooth reading and 3 is a light-weight value. Each reading is turned into the current
     * weight state through WeightingDataUtils and shown on the matching text view.
     */
    private final ScalesDLGManager.OnGetWeightListener onGetWeightListener = new ScalesDLGManager.OnGetWeightListener() {
        @Override
        public void onGetValue(WeightData weightData) {
            Log.i(TAG, "onGetValue weight:" + weightData.getWeight() + " tag:" + weightData.getTag());
            switch (weightData.getTag()) {
                case 1:
                    //输入称重
                    btWeightValue = "";
                    inputWeightValue = weightData.getWeight();
                    setCurrentValue(WeightingDataUtils.getInputWeightData(inputWeightValue, lightWeightValue));
                    String sFormatInput = String.format(getString(R.string.weight_input_value), inputWeightValue);
                    tvWeight.setText(Html.fromHtml(sFormatInput));
                    break;
                case 2:
                    //蓝牙（+输入）称重
                    inputWeightValue = "";
                    btWeightValue = StringUtil.isNotBlank(weightData.getWeight()) ? weightData.getWeight() : "";
                    setCurrentValue(WeightingDataUtils.getBtWeightData(btWeightValue, lightWeightValue));
                    String sFormat = String.format(getString(R.string.weight_bt_value), StringUtil.isNotBlank(btWeightValue) ? btWeightValue : "");
                    tvWeight.setText(Html.fromHtml(sFormat));
                    break;
                case 3:
                    //轻泡称重（+蓝牙）
                    lightWeightValue = weightData.getWeight();
                    setCurrentValue(WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue, lightWeightValue, isBtConnected, false));
                    String sLightFormat = String.format(getString(R.string.weight_light_value), lightWeightValue);
                    tvLightWeight.setText(Html.fromHtml(sLightFormat));
                    setClearImage(true);
                    // A bean is present when the dialog was opened by onLightScales(bean) after a
                    // light-weight interception; the waybill is then resubmitted straight to
                    // addToBag with the new value.
                    RlsWaybillBean waybillRuleBean = weightData.getCurWaybillBean();
                    if (waybillRuleBean != null) {
                        addToBag(waybillRuleBean);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onGetValue(String weightValue, int i, String s) { }

        @Override
        public void onConnectStatusChange(int status) {
            Log.i(TAG, "onConnectStatusChange status:" + status);
            currentMode = 2;
            isBtConnected = (status == 1);
            if (status == 2) {
                if (!isOnDestroy) {
                    ToastUtil.showToast(R.string.weighting_reconnect_bt_tips);
                }
                tvWeight.setText(getString(R.string.weighting_blue_or_fix));
            } else {
                String sClearBtFormat = String.format(getString(R.string.weight_bt_value), "");
                tvWeight.setText(Html.fromHtml(sClearBtFormat));
            }
        }

        @Override
        public void onGetSKUWeight(String skuWeight) {

        }
    };
    /**
     * Set in onDestroy so late scale callbacks do not show toasts.
     */
    private boolean isOnDestroy = false;
    /**
     * Raw values from each weighing source, kept apart so that WeightingDataUtils can combine them
     * each time one changes.
     */
    private String btWeightValue = "";
    private String inputWeightValue = "";
    private String lightWeightValue = "";

    @Override
    protected int onContentView() {
        return R.layout.act_weight_prebuild_unit_or_waybill;
    }

    @Override
    public WeightPrebuildUnitOrWaybillContract.Presenter createPresenter() {
        return new WeightPrebuildUnitOrWaybillPresenter();
    }

    @Override
    protected void discernSuccess(String result) {
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int code) { }

    /**
     * Guards run in a fixed order before the code is classified: a missing batch in batch plan
     * mode, a repeat scan, a request in flight, and a dialog already on screen. Each failing guard
     * beeps and returns, so at most one request or dialog is open per scan.
     */
    public void onHandleData(String inputStr) {
        if (WeightPreBuildContainerUtils.isUseCPassPlan(mBagType)) {
            if (curBatchInfoBean == null) {
                ToastUtil.showToast(R.string.pbw_select_plan_batch_title);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }
        if (RepeatScanUtils.isRepeatScan(inputStr)) {
            return;
        }
        if (isRequesting()) {
            Log.i("BuildUnitTag", "WeightPrebuildUnitOrWaybillActivity # onHandleData isRequesting() inputStr:" + inputStr);
            ToastUtil.showToast(R.string.old_net_activity_is_request_ing_show);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            ToastUtil.showToast(R.string.old_net_activity_dialog_repeat_show);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // An RFID tag binds to the one ticked bag. checkTempBagCouldBind returns that bag's index,
        // -1 when none is ticked and -2 when more than one is. A bag labelled "SOP05021" refuses
        // tags; any other bag opens the bind dialog, in its re-bind form when the bag already has
        // an rfid.
        if (WayBillUtils.isRFIDPocketNo(inputStr)) {
            int nPosition = checkTempBagCouldBind();
            if (nPosition >= 0) {
                if (TextUtils.equals(mBagBeanList.get(nPosition).getBagLabel(), "SOP05021")) {
                    ToastUtil.showToast(R.string.pbw_build_bind_little_only);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    return;
                } else {
                    showBindDialog(nPosition, inputStr, !TextUtils.isEmpty(mBagBeanList.get(nPosition).getRfid()));
                }
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                if (nPosition == -2) {
                    ToastUtil.showToast(getString(R.string.weight_prebuild_bind_rfid_error));
                } else {
                    ToastUtil.showToast(getString(R.string.weight_prebuild_bind_rfid_uncheck));
                }
            }
        } else if (WayBillUtils.isLittleBoxNoEx(inputStr)) {
            int nPosition = checkTempBagCouldBind();
            if (nPosition >= 0) {
                WeightPreBuildBagBean weightPreBuildBagBean =  mBagBeanList.get(nPosition);
                if (!TextUtils.equals(weightPreBuildBagBean.getBagLabel(), "SOP05021")) {
                    ToastUtil.showToast(R.string.pbw_build_bind_bag_only);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    return;
                } else {
                    showBindDialog(nPosition, inputStr, !TextUtils.isEmpty(weightPreBuildBagBean.getRfid()));
                }
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                if (nPosition == -2) {
                    ToastUtil.showToast(getString(R.string.weight_prebuild_bind_rfid_error));
                } else {
                    ToastUtil.showToast(getString(R.string.pbw_prebuild_bind_rfid_uncheck));
                }
            }
        } else if (WayBillUtils.isPackageNo(inputStr)){
            if (WeightPreBuildContainerUtils.isUseCPassPlan(mBagType)) {
                ToastUtil.showToast(R.string.pbw_select_bag_bind_tip);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            } else {
                showLoadingDialog();
                ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).getBagInfo(inputStr, null,
                        null, mCurrentPlan, mBagType, 0L);
            }
        } else if (WayBillUtils.isWaybillNo(inputStr)) {
            waybillEntity = WayBillUtils.parseWayBill(inputStr);
            Log.i("BuildUnitTag", "WeightPrebuildUnitOrWaybillActivity, proCodeOrSortCode=" + proCodeOrSortCode);
            // A waybill already placed in any bag plays the repeat sound and stops before any
            // weight check or request.
            if (mScannedList != null && mScannedList.contains(waybillEntity.getWaybill())) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                ToastUtil.showToast(getString(R.string.old_net_prebuild_repeat_waybill));
                return;
            }
            // 未称重或重量为0时不允许扫描录入
            if (StringUtil.isTextEmpty(curWeightValue) || OldNetUtils.isZero(curWeightValue)) {
                new TwoButtonDialog(WeightPrebuildUnitOrWaybillActivity.this, (i, dialog) -> {
                }, getString(R.string.weighting_zero_tips), true);
                return;
            }
            // The request item captures the current weight, weight type, light weight and scale
            // volume at scan time, so a later weight change does not alter it.
            WayBillNoAndWeight item = new WayBillNoAndWeight();
            item.setWaybillNo(waybillEntity.getWaybill());
            item.setWeight(curWeightValue);
            // 设置称重类型
            item.setWeightType(curWeightingType + "");
            item.setLightWeight(curLightWeight);

            item.setVolume(manager.getVolume());
            showLoadingDialog();
            // The weight, real weight, volume, light coefficient, mode and the material and
            // air-limit extend types are set on static helpers before the query call, so they
            // belong to this scan.
            QueryRlsInterceptParamAttributeUtils.setWeight(WayBillUtils.getHighWeight(curLightWeight, curWeightValue));
            QueryRlsInterceptParamAttributeUtils.setRealWeight(curWeightValue);
            QueryRlsInterceptParamAttributeUtils.setVolume(manager.getVolume());
            QueryRlsInterceptParamAttributeUtils.setLightCoefficient(manager.getLightCoefficient());
            QueryRlsInterceptParamAttributeUtils.setCurWeightType(currentMode);
            InterceptExtendTypeUtils.setWCMExtendType(mChoosedMaterial != null && !mChoosedMaterial.isEmpty());
            InterceptExtendTypeUtils.setALCExtendType(isAirLimitFlagSwitchOn);
            ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).onQueryRlsByBno(waybillEntity, item, new InterceptUtils.ICallBack() {
                @Override
                public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                    hideLoadingDialog();
                    if (isIntercept) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                        if (waybillBean.getLightWeightInterceptBean() != null) {
                            onLightScales(waybillBean);
                        }
                    } else {
                        addToBag(waybillBean);
                    }
                }
            });
        } else {
            // Codes matching none of the known formats get an error beep and a hint listing the
            // accepted kinds.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.old_net_activity_scan_legitimate_package_or_waybillno) + "/" + getString(R.string.weight_prebuild_bind_asset_tag));
        }
    }

    /**
     * 根据包的临时标识，跳转到填写流向页面或添加运单页面
     */
    private void getPackageListForPackageNo(String packageNo, WeightPreBuildBagBean bagBean) {
        // A bag whose temp flag is 0 opens the fill-destination screen with its bag number, type
        // and plan, but is refused in batch plan mode; any other bag opens the add-waybill screen.
        // Either way this screen finishes.
        if (bagBean.getTempBagFlag() != null && bagBean.getTempBagFlag() == 0) {
            if (WeightPreBuildContainerUtils.isUseCPassPlan(mBagType)) {
                ToastUtil.showToast(R.string.pbw_select_bag_bind_no_temp);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            } else {
                Intent intent = new Intent(mContext, WeightPrebuildFillDestActivity.class);
                intent.putExtra("key_pre_bag_no", packageNo);
                intent.putExtra("key_pre_bag_type", mBagType);
                if (!TextUtils.isEmpty(mCurrentPlan)) {
                    intent.putExtra("old_net_key_pre_plan_name", mCurrentPlan);
                    intent.putExtra("key_pre_is_base_table", mIsBaseTable);
                }
                startActivity(intent);
                finish();
            }
        } else {
            startAddWaybillAct(bagBean);
        }
    }

    /**
     * 根据当前的包类型匹配建包规则，并提交运单加入包
     */
    private void addToBag(RlsWaybillBean waybillBean) {
        // The limit or sort code is computed first because both branches and the later result
        // callbacks read it. The batch plan branch builds a match-plan request and sends it
        // through commitWithMergeForBuild. The other branch matches a local rule, may refuse the
        // waybill, and then sends it through commitWithMerge.
        final WaybillEntity numberBean = waybillBean.getNumberBean();
        proCodeOrSortCode = WeightPrebuildUtils.getWaybillLimitCode(numberBean, mBagType);
        if (WeightPreBuildContainerUtils.isUseCPassPlan(mBagType)) {
            WeightPreBuildWaybillBean waybillInfo = new WeightPreBuildWaybillBean();
            BigCustomerAdvMatchPlanBean matchPlanBean = new BigCustomerAdvMatchPlanBean();
            if (isFlatFlagSwitchOn) {
                HeaderSupplementUtils.setWaybillMask(MaskUtils.addType(waybillBean.getWaybillAttributes().getWaybillMask(), 10));
            }
            WeightPreBuildContainerUtils.initBuildSortOrgBean(waybillBean, matchPlanBean, waybillInfo, curBatchInfoBean);
            matchPlanBean.setSortCode(proCodeOrSortCode);
            if (mIsBaseTable) {
                waybillInfo.setBaseRuleFlag(1);
            }
            // The original destination is the city code, prefixed by the transit code when there
            // is one. For example sort code "S1", transit "T1" and city "C1" give "S1-T1/C1".
            String destination = numberBean.getCityCode();
            if (!TextUtils.isEmpty(numberBean.getTransitCode())) {
                destination = numberBean.getTransitCode() + "/" + destination;
            }
            waybillInfo.setOriginalDestCode(proCodeOrSortCode + "-" + destination);
            // The son/mother flag is "1" for son/mother waybills and empty otherwise.
            waybillInfo.setSubMomFlag((!numberBean.isSonMother()) ? "" : "1");
            // The scale MAC is sent only in the Bluetooth modes 2 and 4.
            if (currentMode == 2 || currentMode == 4) {
                waybillInfo.setWeightMac(manager.getMacAddress());
            }
            waybillInfo.setBuildBagType(mBagType);
            commitWithMergeForBuild(waybillBean, waybillInfo, matchPlanBean);
        } else {
            WeightPreBuildWaybillBean waybillInfo = new WeightPreBuildWaybillBean();
            // Type "1" looks up the plan's rule for the waybill and type "5" looks up a distance
            // rule. Other types use neither, so both stay null and the checks below decide on the
            // code alone.
            PrebuildRuleEntity prebuildRuleEntity = null;
            PrebuildDistanceRuleEntity distanceRuleEntity = null;
            if (TextUtils.equals(mBagType, "1")) {
                prebuildRuleEntity = WeightPrebuildUtils.getRuleForWaybill(numberBean, mCurrentPlan);
            } else if ("5".equals(mBagType)) {
                distanceRuleEntity = WeightPrebuildUtils.getDistanceRuleForWaybill(numberBean);
            }
            if (isDisallowToBuildTempBag(numberBean, prebuildRuleEntity, distanceRuleEntity)) {
                // A refused waybill beeps and stops; the reason is already shown by
                // isDisallowToBuildTempBag.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                hideLoadingDialog();
                return;
            }
            initBagInfoForWaybill(numberBean, waybillBean.getWayBillNoAndWeight(), waybillInfo, prebuildRuleEntity, distanceRuleEntity);
            commitWithMerge(waybillBean, waybillInfo);
        }
    }

    /**
     * 检查当前的运单是否有权限生成临时包
     * @return true=禁止生成临时包，false=允许生成临时包
     */
    private boolean isDisallowToBuildTempBag(WaybillEntity waybillEntity, PrebuildRuleEntity bagRuleEntity, PrebuildDistanceRuleEntity distanceRuleEntity) {
        // Case "1" needs a plan rule, case "2" accepts only the t77 code, case "4" refuses a
        // non-empty code missing from the product list, and case "5" needs a distance rule. Any
        // other type is always allowed.
        switch (mBagType) {
            case "1":
                // 只有当有合适的分拣公司建包规则，才可以生成临时包
                if (bagRuleEntity == null) {
                    Log.i("BuildUnitTag", "WeightPrebuildUnitOrWaybillActivity" + "isDisallowToBuildTempBag(), case 1: no build rule fit");
                    // The message shows the sort code, or the empty placeholder when there is
                    // none, and the destination with its transit prefix.
                    String destination = waybillEntity.getCityCode();
                    // 有中转问题件的时候，需要带中转场
                    if (!TextUtils.isEmpty(waybillEntity.getTransitCode())) {
                        destination = waybillEntity.getTransitCode() + "/" + destination;
                    }
                    String msg = String.format(getString(R.string.old_net_prebuild_waybill_no_rule_fit_1),
                            TextUtils.isEmpty(proCodeOrSortCode) ? getString(R.string.empty_cn) : proCodeOrSortCode,
                            destination);

                    // Waybill types containing "A" switch to the message that also shows the A/B
                    // flag text.
                    if (StringUtil.isNotBlank(waybillEntity.getWaybillType())
                            && waybillEntity.getWaybillType().contains("A")) {
                        String aFlag = PreBuildBagUtils.getAbFlagText(waybillEntity.getWaybillType(), 3);
                        String msgFlag = String.format(getString(R.string.old_net_prebuild_waybill_no_rule_fit_2),
                                TextUtils.isEmpty(proCodeOrSortCode) ? getString(R.string.empty_cn) : proCodeOrSortCode,
                                destination, aFlag);
                        msg = msgFlag;
                    }
                    msg = WeightPrebuildUtils.getDestLimitNotMatchContent(msg, proCodeOrSortCode, destination);
                    mCommonDlg = new TwoButtonDialog(WeightPrebuildUnitOrWaybillActivity.this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int index, Dialog dialog) {
                            mCommonDlg.dismiss();
                        }
                    }, msg, true);
                    return true;
                }
                break;
            case "2":
                // 只支持t77生成包号
                if (!TextUtils.equals(proCodeOrSortCode, getString(R.string.old_net_prebuild_bag_limit_t77))) {
                    Log.i("BuildUnitTag", "WeightPrebuildUnitOrWaybillActivity" + "isDisallowToBuildTempBag(), case 2: not support excpet t77"
                            + ", now is " + proCodeOrSortCode);
                    ToastUtil.showToast(R.string.old_net_prebuild_support_only_T77);
                    return true;
                }
                break;
            case "4":
                // An empty code passes this check; only a non-empty code missing from the product
                // limit list is refused.
                List<String> limitProductList = Arrays.asList(getResources().getStringArray(R.array.old_net_prebuild_bag_limit_list_product));
                if (!TextUtils.isEmpty(proCodeOrSortCode)
                        && !limitProductList.contains(proCodeOrSortCode)) {
                    Log.i("BuildUnitTag", "WeightPrebuildUnitOrWaybillActivity" + "isDisallowToBuildTempBag(), case 3: not support "
                            + proCodeOrSortCode);
                    ToastUtil.showToast(R.string.old_net_prebuild_not_support_other_limit);
                    return true;
                }
                break;
            case "5":
                if (distanceRuleEntity == null) {
                    Log.i("BuildUnitTag", "WeightPrebuildUnitOrWaybillActivity" + "isDisallowToBuildTempBag(), case4: no build rule fit");
                    // Unlike case "1", the destination-limit text here is built from the city code
                    // alone, while the main message still carries the transit prefix.
                    String destination = waybillEntity.getCityCode();
                    // 有中转问题件的时候，需要带中转场
                    if (!TextUtils.isEmpty(waybillEntity.getTransitCode())) {
                        destination = waybillEntity.getTransitCode() + "/" + destination;
                    }
                    String msg = String.format(getString(R.string.old_net_prebuild_waybill_no_rule_fit_1),
                            TextUtils.isEmpty(proCodeOrSortCode) ? getString(R.string.empty_cn) : proCodeOrSortCode,
                            destination);
                    msg = WeightPrebuildUtils.getDestLimitNotMatchContent(msg, proCodeOrSortCode, waybillEntity.getCityCode());
                    mCommonDlg = new TwoButtonDialog(WeightPrebuildUnitOrWaybillActivity.this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int index, Dialog dialog) {
                            mCommonDlg.dismiss();
                        }
                    }, msg, true);
                    return true;
                }
                break;
            default:

                break;
        }
        return false;
    }

    /** 根据当前的包类型，填充包号的始发和到达 */
    private void initBagInfoForWaybill(WaybillEntity waybillEntity, WayBillNoAndWeight weightBean,
                                       WeightPreBuildWaybillBean waybillInfo, PrebuildRuleEntity bagRuleEntity,
                                       PrebuildDistanceRuleEntity distanceRuleEntity) {
        // Type "1" copies the matched rule's fields, and isDisallowToBuildTempBag has already
        // ensured the rule is not null. Type "2" builds the destination from the code and the
        // first letter of the city; with code "P" and city "CX" it gives the H prefix, then "P",
        // the split char and "C". When the city or the code is empty those fields stay unset.
        // Types "4" and "5" use the H prefix and the distance rule helper.
        if (TextUtils.equals(mBagType, "1")) {
            waybillInfo.setDestCode(bagRuleEntity.getBagDestCode());
            waybillInfo.setLimitTypeCode(bagRuleEntity.getBagLimitTypeCode());
            waybillInfo.setBagNoMark(bagRuleEntity.getBagNoMark());
            waybillInfo.setProjectName(bagRuleEntity.getPlanName());
            waybillInfo.setBagMapCode(bagRuleEntity.getBagMapCode());
            waybillInfo.setWaybillType(bagRuleEntity.getWaybillType());
            if (mIsBaseTable) {
                waybillInfo.setBaseRuleFlag(1);
            }
        } else if (TextUtils.equals(mBagType, "2")) {
            if (!TextUtils.isEmpty(waybillEntity.getCityCode()) & !TextUtils.isEmpty(proCodeOrSortCode)) {
                String firstDest = String.valueOf(waybillEntity.getCityCode().charAt(0));
                waybillInfo.setDestCode(getString(R.string.old_net_prebuild_bag_H) + proCodeOrSortCode
                        + getString(R.string.old_net_prebuild_bag_dest_split_char)
                        + firstDest);
                waybillInfo.setLimitTypeCode(proCodeOrSortCode);
                waybillInfo.setBagNoMark(proCodeOrSortCode
                        + getString(R.string.old_net_prebuild_bag_dest_split_char) + firstDest
                        + getString(R.string.old_net_prebuild_bag_H_CN));
            }
        } else if (TextUtils.equals(mBagType, "4")) {
            waybillInfo.setDestCode(getString(R.string.old_net_prebuild_bag_H) + proCodeOrSortCode);
            waybillInfo.setLimitTypeCode(proCodeOrSortCode);
            waybillInfo.setBagNoMark(WeightPrebuildUtils.getProductMarkForLimit(proCodeOrSortCode));
        } else if (TextUtils.equals(mBagType, "5")) {
            WeightPrebuildUtils.initDistanceBagBean(waybillInfo, proCodeOrSortCode, distanceRuleEntity);
        }
        // These fields are filled for every bag type after the type-specific ones.
        waybillInfo.setBuildBagType(mBagType);
        waybillInfo.setWaybillNo(waybillEntity.getWaybill());
        // 原始始发流向，包含中转
        String originalDest = waybillEntity.getCityCode();
        if (!TextUtils.isEmpty(waybillEntity.getTransitCode())) {
            originalDest = waybillEntity.getTransitCode() + "/" + originalDest;
        }
        waybillInfo.setOriginalDestCode(proCodeOrSortCode + "-" + originalDest);
        waybillInfo.setProductName(waybillEntity.getProductName());
        waybillInfo.setSubMomFlag((!waybillEntity.isSonMother()) ? "" : "1");
        // A null weight bean leaves the weight fields empty, and submitWithMerge then refuses the
        // waybill for having no weight.
        if (weightBean != null) {
            waybillInfo.setWeight(weightBean.getWeight());
            waybillInfo.setLightWeight(weightBean.getLightWeight());
            waybillInfo.setWeightType(weightBean.getWeightType());
            waybillInfo.setVolume(weightBean.getVolume());
            if (currentMode == 2
                    || currentMode == 4) {
                waybillInfo.setWeightMac(manager.getMacAddress());
            }
        }
    }


    /**
     * 运单加入包成功后，更新本地的包列表：已有相同流向的包则更新，否则新增一个包
     */
    private void updateBagList(WeightPreBuildAddToBagRespBean bagInfo, WeightPreBuildWaybillBean waybillInfo) {
        // The waybill joins the scanned list first so a second scan is caught as a repeat. A bag
        // with the same destination code and waybill type takes the server's bag number and count.
        // Otherwise a new row is appended that carries the plan, type, base flag and marks, and
        // the Bluetooth weight is cleared so the next waybill needs a new reading.
        mScannedList.add(waybillInfo.getWaybillNo());
        boolean hasNewDest = true;
        for (WeightPreBuildBagBean bagBean : mBagBeanList) {
            if (TextUtils.equals(bagBean.getDestCode(), waybillInfo.getDestCode())
                    && bagBean.getWaybillType() == waybillInfo.getWaybillType()) {
                bagBean.setBagNo(bagInfo.getBagNo());
                bagBean.setWaybillCount(bagInfo.getCount());
                bagBean.setBagMapCode(waybillInfo.getBagMapCode());
                hasNewDest = false;
                break;
            }
        }
        Log.i("BuildUnitTag", "WeightPrebuildUnitOrWaybillActivity" + ", updateBagList after add"
                + ", waybill dest=" + waybillInfo.getDestCode()
                + ", count=" + bagInfo.getCount()
                + ", hasSmaeDest=" + (!hasNewDest));
        if (hasNewDest) {
            WeightPreBuildBagBean bagBean = new WeightPreBuildBagBean();
            bagBean.setBagNo(bagInfo.getBagNo());
            bagBean.setTempBagNo(bagInfo.getTempBagNo());
            bagBean.setProjectName(mCurrentPlan);
            bagBean.setBuildBagType(mBagType);
            bagBean.setBaseRuleFlag(waybillInfo.getBaseRuleFlag());
            bagBean.setDestCode(waybillInfo.getDestCode());
            bagBean.setLimitTypeCode(waybillInfo.getLimitTypeCode());
            bagBean.setBagNoMark(waybillInfo.getBagNoMark());
            bagBean.setWaybillCount(bagInfo.getCount());
            bagBean.setBagMapCode(waybillInfo.getBagMapCode());
            bagBean.setWaybillType(waybillInfo.getWaybillType());
            mBagBeanList.add(bagBean);
        }
        mTempBagsAdapter.replaceList(mBagBeanList);
        clearBtData();
    }

    /**
     * 检查当前包列表中，复选框选中，但是还未生成包号的包
     * @return 返回当前包列表中，复选框选中，但是还未生成包号的包的数量
     */
    private int checkEmptyBagCount() {
        // Counts ticked bags without a bag number; the result is the quantity asked for by
        // generateBagNos.
        int emptyCount = 0;
        for (WeightPreBuildBagBean bagBean : mBagBeanList) {
            if (bagBean.isChecked() && TextUtils.isEmpty(bagBean.getBagNo())) {
                emptyCount++;
            }
        }
        return emptyCount;
    }

    /**
     * 将生成的包号依次填充进选中的、未生成包号的包中
     * @param bagNos 生成的包号列表
     */
    private void setBagNosForSelected(List<String> bagNos) {
        // Numbers go to ticked bags lacking one, in list order, and the loop stops once they run
        // out. With three such bags and two numbers, the first two bags get them and the third
        // stays empty.
        int nIndex = 0;
        int nLength = bagNos.size();
        for (WeightPreBuildBagBean bagBean : mBagBeanList) {
            if (bagBean.isChecked() && TextUtils.isEmpty(bagBean.getBagNo())) {
                if (nIndex < nLength) {
                    bagBean.setBagNo(bagNos.get(nIndex));
                    nIndex++;
                    if (nIndex == nLength) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onSetRequest(boolean isRequest) {
        setRequesting(isRequest);
    }

    @Override
    public void showDisallowAflagDlg(String waybillNo) {
        hideLoadingDialog();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);

        mCommonDlg = new TwoButtonDialog(WeightPrebuildUnitOrWaybillActivity.this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {
                        AFlagInterceptUtils.onInterceptReport(waybillNo, 2);
                    }
                },
                getString(R.string.old_net_pre_build_disallow_aflag_tips), true);
    }

    @Override
    public void onUnlocked() {
        if (CheckOpenUtils.getInstance().getWeightPrebuildBindRFIDSwitch() > 0
                && !checkTempBagHasAllBind()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            if (CheckOpenUtils.getInstance().getWeightPrebuildBindRFIDSwitch() == 1) {
                mCommonDlg = new TwoButtonDialog(WeightPrebuildUnitOrWaybillActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {
                        mCommonDlg.dismiss();
                        if (index == 1) {
                            commit();
                        } else {
                            unlockView.resetView();
                        }
                    }
                }, getString(R.string.pbw_prebuild_bind_rfid_weak), false);
            } else {
                mCommonDlg = new TwoButtonDialog(WeightPrebuildUnitOrWaybillActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {
                        unlockView.resetView();
                        mCommonDlg.dismiss();
                    }
                }, getString(R.string.pbw_prebuild_bind_rfid_strong), true);
            }
        } else {
            commit();
        }
    }

    /**
     * An empty or null list counts as fully bound; otherwise it returns false at the first ticked
     * bag with an empty rfid.
     */
    private boolean checkTempBagHasAllBind() {
        if (mBagBeanList == null || mBagBeanList.isEmpty()) {
            return true;
        }
        for (int index = 0; index < mBagBeanList.size(); index++) {
            if (mBagBeanList.get(index).isChecked() && TextUtils.isEmpty(mBagBeanList.get(index).getRfid())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 when the list is empty or nothing is ticked, and -2 as soon as a second ticked
     * bag is found. Otherwise it returns the ticked bag's index; with only index 3 ticked it
     * returns 3.
     */
    private int checkTempBagCouldBind() {
        if (mBagBeanList == null || mBagBeanList.isEmpty()) {
            return -1;
        }
        int nCount = 0;
        int nPosition = -1;
        for (int index = 0; index < mBagBeanList.size(); index++) {
            if (mBagBeanList.get(index).isChecked()) {
                nCount++;
                nPosition = index;
            }
            if (nCount >= 2) {
                return -2;
            }
        }
        return nPosition;
    }

    /**
     * Any open dialog is closed first. When the bag already has an rfid the re-bind text replaces
     * the first confirm text. Only the confirm button (index 1) sends the bind request for the bag
     * at nPosition, and the result arrives in bindRFIDForPackageResult.
     */
    private void showBindDialog(int nPosition, String rfidNo, boolean isSecond) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        String firstContent = getString(R.string.pbw_prebuild_bind_rfid_confirm);
        String secondContent = isSecond ? getString(R.string.pbw_prebuild_bind_rfid_second_confirm) : firstContent;
        mCommonDlg = new TwoButtonDialog(WeightPrebuildUnitOrWaybillActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (1 == index) {
                    showLoadingDialog();
                    ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).bindRFIDForPackage(mBagBeanList.get(nPosition), nPosition, rfidNo);
                }
            }
        }, secondContent, "");
    }

    @Override
    public void bindRFIDForPackageResult(WeightPreBuildBagBean bagBeanEntity, int position, String rfidNo, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrMsg());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            ToastUtil.showToast(getString(R.string.cold_bind_success));
            bagBeanEntity.setRfid(rfidNo);
            mBagBeanList.remove(position);
            mBagBeanList.add(position, bagBeanEntity);
            mTempBagsAdapter.replaceList(mBagBeanList);
        }
    }

    private void commit() {
        // Bags missing a bag number trigger a dialog whose confirm asks for that many numbers;
        // onGenerateBagNosResult then fills them and builds the batch. Every other refusal shows a
        // message and resets the slider.
        int submitStatus = checkBagListBeforeSubmit();
        if (submitStatus == SUBMIT_ALLOW) {
            showLoadingDialog();
            ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).buildBatchBags(
                    WeightPrebuildUtils.tranToBuildBagReqList(mBagBeanList));
        } else {
            String content = "";
            if (submitStatus == SUBMIT_DISALLOW_NO_SELECT) {
                content = getString(R.string.old_net_prebuild_no_selected_bags);
            } else if (submitStatus == SUBMIT_DISALLOW_WAYBILLS_SELDOM) {
                content = getString(R.string.old_net_prebuild_bag_with_seldom_waybills);
            } else if (submitStatus == SUBMIT_DISALLOW_SAME_BAG_NO) {
                content = getString(R.string.old_net_prebuild_bag_with_same_bag_no);
            } else if (submitStatus == SUBMIT_DISALLOW_EMPTY_BAG_NO) {
                // 有未生成包号的包，确认后先生成包号
                content = getString(R.string.old_net_prebuild_without_bag_nos_content);
                mCommonDlg = new TwoButtonDialog(WeightPrebuildUnitOrWaybillActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {
                        unlockView.resetView();
                        mCommonDlg.dismiss();
                        if (index == 1) {
                            showLoadingDialog();
                            ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter())
                                    .generateBagNos(String.valueOf(checkEmptyBagCount()));
                        }
                    }
                }, content, false);
                return;
            }
            mCommonDlg = new TwoButtonDialog(WeightPrebuildUnitOrWaybillActivity.this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int index, Dialog dialog) {
                            unlockView.resetView();
                            mCommonDlg.dismiss();
                        }
                    }, content, true);
        }
    }

    /**
     * Duplicate bag numbers among ticked bags return at once during the loop. After the loop the
     * order is: nothing ticked, a ticked bag with fewer than one waybill, then ticked bags without
     * numbers. Bags without a number skip the duplicate check; two ticked bags numbered "B1" give
     * SUBMIT_DISALLOW_SAME_BAG_NO.
     */
    private int checkBagListBeforeSubmit() {
        if (mBagBeanList == null || mBagBeanList.isEmpty()) {
            return SUBMIT_DISALLOW_NO_SELECT;
        }
        boolean hasChecked = false;
        boolean hasEmptyBagNo = false;
        boolean hasWaybillsSeldom = false;
        List<String> newList = new ArrayList<>();
        for (WeightPreBuildBagBean bagBean : mBagBeanList) {
            if (bagBean.isChecked()) {
                if (bagBean.getWaybillCount() < 1) {
                    hasWaybillsSeldom = true;
                }
                if (TextUtils.isEmpty(bagBean.getBagNo())) {
                    hasChecked = true;
                    hasEmptyBagNo = true;
                    continue;
                }
                if (newList.contains(bagBean.getBagNo())) {
                    return SUBMIT_DISALLOW_SAME_BAG_NO;
                }
                newList.add(bagBean.getBagNo());
                hasChecked = true;
            }
        }
        if (!hasChecked) {
            return SUBMIT_DISALLOW_NO_SELECT;
        }
        if (hasWaybillsSeldom) {
            return SUBMIT_DISALLOW_WAYBILLS_SELDOM;
        }
        if (hasEmptyBagNo) {
            return SUBMIT_DISALLOW_EMPTY_BAG_NO;
        }
        return SUBMIT_ALLOW;
    }

    @Override
    public void onItemRightClickListener(int position) {
        if (System.currentTimeMillis() - mItemClickTime < CLICK_ITEM_DELAY) {
            Log.i("BuildUnitTag", "WeightPrebuildUnitOrWaybillActivity" + "onItemRightClickListener, not allow to click quickly");
            return;
        }
        if (position >= mBagBeanList.size()) {
            Log.i("BuildUnitTag", "WeightPrebuildUnitOrWaybillActivity" + "onItemRightClickListener, position out of bounds");
            return;
        }
        mItemClickTime = System.currentTimeMillis();
        WeightPreBuildBagBean bagBean = mBagBeanList.get(position);
        // 查询该包的信息
        showLoadingDialog();
        ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).getBagInfo(bagBean.getBagNo(),
                bagBean.getTempBagNo(), null, bagBean.getProjectName(), bagBean.getBuildBagType(),
                bagBean.getWaybillType());
    }

    /**
     * 进入添加运单页面
     */
    private void startAddWaybillAct(WeightPreBuildBagBean bagBean) {
        // The shared cache is cleared before the bag is stored in it for the add-waybill screen.
        // The map code is taken from the flow code, and the bag number is sent as "key_unit".
        WeightPrebuildUnitCache.clearData();
        if (bagBean != null && bagBean.getWaybillInfoList() != null) {
            for (WeightPreBuildWaybillBean waybillBean : bagBean.getWaybillInfoList()) {
                waybillBean.setWaybillNo(waybillBean.getWaybillNo());
            }
        }
        Intent intent = new Intent(mContext, WeightPrebuildAddWaybillActivity.class);
        if (bagBean != null) {
            bagBean.setBagMapCode(bagBean.getBagFlowCode());
            intent.putExtra("key_unit", bagBean.getBagNo());
        }
        WeightPrebuildUnitCache.setBagBean(bagBean);
        startActivity(intent);
        finish();
    }

    /**
     * 刷新底部选择状态
     */
    private void updateFooterStatus() {
        // An empty list leaves the select-all box ticked because no row is unticked. With no
        // ticked bag the slider is disabled. When the ticked count changes, the slider is enabled,
        // and a change to exactly one bag also plays the bind prompt.
        if (mBagBeanList == null) {
            return;
        }
        boolean allChecked = true;
        boolean isAnyChecked = false;
        int checkedCount = 0;
        for (WeightPreBuildBagBean bagBean : mBagBeanList) {
            if (bagBean.isChecked()) {
                checkedCount++;
                isAnyChecked = true;
            } else {
                allChecked = false;
            }
        }
        cbSelectAll.setChecked(allChecked);
        mIsAnyBagSelected = isAnyChecked;
        if (checkedCount == 0) {
            count = 0;
            unlockView.setSlidEnable(false);
        } else if (count != checkedCount) {
            count = checkedCount;
            if (checkedCount == 1) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                ToastUtil.showToast(getString(R.string.weight_prebuild_bind_rfid));
            }
            unlockView.setSlidEnable(true);
        }
    }

    @Override
    public void onItemCheckChange(int position, boolean isChecked) {
        updateFooterStatus();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_temp_bag_list_footer) {
            for (WeightPreBuildBagBean bagBean : mBagBeanList) {
                bagBean.setChecked(!cbSelectAll.isChecked());
            }
            cbSelectAll.setChecked(!cbSelectAll.isChecked());
            mTempBagsAdapter.replaceList(mBagBeanList);
        } else if (view.getId() == R.id.llTitleSort) {
            showChooseDlg();
        } else if (view.getId() == R.id.iv_air_switch) {
            switchAirLimitFlag();
        } else if (view.getId() == R.id.iv_flat_flag_switch) {
            switchFlatFlag();
        }
    }

    /*************************** 大客户筛选相关逻辑 *********************************/
    /**大客户筛选 弹窗*/
    private void showChooseDlg() {
        // In batch plan mode the title click fetches plan batches instead of the plain plan list.
        if (WeightPreBuildContainerUtils.isUseCPassPlan(mBagType)) {
            showLoadingDialog();
            ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).getPlanBatchInfo();
            return;
        }
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        // The dialog and its view are created once and reused. The adapter is rebuilt from
        // mChooseList on every open, so it shows the latest plan names.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.old_net_dialog_choose_layout, null);
            mDialog.setContentView(mDialogView);
            mLvChoose = mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = mDialogView.findViewById(R.id.tv_dialog_cancel);
        }
        OldNetDialogChooseAdapter oldNetDialogChooseAdapter = new OldNetDialogChooseAdapter(this, mChooseList);
        mLvChoose.setAdapter(oldNetDialogChooseAdapter);
        mLvChoose.setOnItemClickListener(this);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });

        Window window = mDialog.getWindow();
        if (window == null) {
            Log.e("BuildUnitTag", "WeightPrebuildUnitOrWaybillActivity" + " showChooseDlg() mDialog.getWindow == null, can not show dialog");
            return;
        }
        // Full-width, margin-free window sitting at the bottom with the pop animation.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_pop_animation);
        window.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);

        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen plan's base-table flag comes from its map value "1". The top panel is
        // cleared, and plan names are fetched again, whose result reloads the bag list for this
        // plan.
        mCurrentPlan = mChooseList.get(position);
        mIsBaseTable = "1".equals(mPlanMap.get(mCurrentPlan));
        setBarTitleBottom(mCurrentPlan);
        resetTopLayout();
        // 重新查询方案及当前的包裹
        showLoadingDialog();
        ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).getAllPlanNames();
        mDialog.dismiss();
    }

    private void resetTopLayout() {
        tvWaybillNo.setText("");
        tvWaybillDest.setText("");
        tvBagMark.setText("");
        tvBagDestCode.setText(R.string.old_net_prebuild_empty_tips_with_line);
        setBagMapCode("");
    }

    @Override
    public void onGetAllPlanNamesResult(Map<String,String> mPlanMap) {
        this.mPlanMap = mPlanMap;
        mChooseList = new ArrayList<String>(mPlanMap.keySet());
        if (mChooseList.isEmpty()) {
            setBarTitle(getBarTitleWithMode());
        } else {
            // 更新当前的标题
            if (TextUtils.isEmpty(mCurrentPlan)) {
                mCurrentPlan = mChooseList.get(0);
                mIsBaseTable = false;
                //遍历Map获取基础表的名称
                Iterator<Map.Entry<String, String>> iterator = mPlanMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> mapEntry = iterator.next();
                    //如果Value为"1"，则将该Key作为当前选中的方案
                    if ("1".equals(mapEntry.getValue())) {
                        mCurrentPlan = mapEntry.getKey();
                        mIsBaseTable = true;
                        break;
                    }
                }
            } else {
                Iterator<Map.Entry<String, String>> iterator = mPlanMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> mapEntry = iterator.next();
                    //遍历Map ，并获取正在使用的方案，判断该方案是否为基础表
                    if (mCurrentPlan.equals(mapEntry.getKey())) {
                        mIsBaseTable = "1".equals(mapEntry.getValue());
                        break;
                    }
                }

            }
            setBarNewTitle(getBarTitleWithMode(), mCurrentPlan);
            setNewTitleOnClickListener(this);

        }
        // 获取所有的包牌
        ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).getBagInfoList(mCurrentPlan, mBagType, null);
    }

    @Override
    public void getPlanBatchInfoResult(List<CustomPlanBean> planList, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            planSelectDialog = new BuildSortPlanSelectDialog(this, planList,
                    UiUtils.getString(R.string.pbw_select_plan_batch_title), new BuildSortPlanSelectDialog.OnDialogListener() {
                @Override
                public void setSelectBatch(CustomBatchInfoBean infoBean) {
                    curBatchInfoBean = infoBean;
                    mCurrentPlan = curBatchInfoBean.getBatchPlanName();
                    setBarNewTitle(getBarTitleWithMode(), mCurrentPlan);
                    setNewTitleOnClickListener(WeightPrebuildUnitOrWaybillActivity.this);
                    planSelectDialog.dismiss();
                    showLoadingDialog();
                    // 获取所有的包牌
                    ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter())
                            .getBagInfoList(infoBean.getBatchPlanName(), mBagType, curBatchInfoBean);
                }
            });
            planSelectDialog.show();
        }
    }

    @Override
    public void onGetBagInfoListResult(List<WeightPreBuildBagBean> bagList, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + ", " + exception.getErrMsg());
            return;
        }
        if (bagList == null) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        mScannedList.clear();
        for (WeightPreBuildBagBean bagBean : bagList) {
            if (bagBean.getWaybillInfoList() != null) {
                for (WeightPreBuildWaybillBean waybillBean : bagBean.getWaybillInfoList()) {
                    if (!TextUtils.isEmpty(waybillBean.getWaybillNo())) {
                        mScannedList.add(waybillBean.getWaybillNo());
                    }
                }
                bagBean.setWaybillCount(bagBean.getWaybillInfoList().size());
                bagBean.setWaybillInfoList(null);
            }
        }
        mBagBeanList.clear();
        mBagBeanList.addAll(bagList);
        if (mBagBeanList.isEmpty()) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            rlTempBagList.setVisibility(View.GONE);
            unlockView.setVisibility(View.GONE);
        } else {
            rlEmptyLayout.setVisibility(View.GONE);
            rlTempBagList.setVisibility(View.VISIBLE);
            unlockView.setVisibility(View.VISIBLE);
        }
        mTempBagsAdapter.replaceList(mBagBeanList);
        mIsAnyBagSelected = false;
    }

    @Override
    public void onGetBagInfoResult(String bagNo, String tempBagNo, String rfid,
                                   WeightPreBuildBagBean bagBean, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + ", " + exception.getErrMsg());
            return;
        }
        if (!TextUtils.isEmpty(bagNo)) {
            if (bagBean.getBagStatus() == 2) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(getString(R.string.old_net_prebuild_bag_already_built));
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                getPackageListForPackageNo(bagNo, bagBean);
            }
        } else if (!TextUtils.isEmpty(tempBagNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            startAddWaybillAct(bagBean);
        }
    }

    @Override
    public void onAddToBagResult(MonthPayReqBean monthPayReqBean, WeightPreBuildWaybillBean waybillInfo, WeightPreBuildAddToBagRespBean respBean, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(exception.getErrCode(), "32009002")) {
                String cardCheckError = TextUtils.isEmpty(exception.getErrMsg()) ?
                        UiUtils.getString(R.string.big_customer_id_card_check_error) : exception.getErrMsg();
                new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {

                    }
                }, cardCheckError, true);
            } else {
                ToastUtil.showToast(exception.getErrCode() + ", " + exception.getErrMsg());
            }
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        rlEmptyLayout.setVisibility(View.GONE);
        rlTempBagList.setVisibility(View.VISIBLE);
        unlockView.setVisibility(View.VISIBLE);
        tvWaybillNo.setText(waybillEntity.getWaybill());
        tvWaybillDest.setText(String.format(
                getString(R.string.old_net_prebuild_waybill_original_dest),
                proCodeOrSortCode, waybillEntity.getCityCode()));
        tvBagMark.setText(waybillInfo.getBagNoMark());
        tvBagDestCode.setText(waybillInfo.getDestCode());
        setBagMapCode(waybillInfo.getBagMapCode());
        updateBagList(respBean, waybillInfo);
    }

    /**
     * A blank code shows the empty placeholder instead.
     */
    private void setBagMapCode(String bagMapCode) {
        if (StringUtil.isNotBlank(bagMapCode)) {
            tvBagMapCode.setText(bagMapCode);
        } else {
            tvBagMapCode.setText(getString(R.string.old_net_prebuild_empty_tips_with_line));
        }
    }

    @Override
    public void onGenerateBagNosResult(WeightPrebuildGenerateBagsRespBean respBean, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            unlockView.resetView();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            Log.e("BuildUnitTag", TAG + ", onGenerateBagNosResult fail, "
                    + exception.getErrCode() + ", " + exception.getErrMsg());
            ToastUtil.showToast(R.string.old_net_prebuild_generate_bag_nos_fail);
            return;
        }
        if (respBean.getBagNos() == null || respBean.getBagNos().isEmpty()) {
            unlockView.resetView();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.old_net_prebuild_generate_bag_nos_fail);
            Log.e("BuildUnitTag", TAG + ", onGenerateBagNoResult, empty bag no");
            return;
        }
        showLoadingDialog();
        setBagNosForSelected(respBean.getBagNos());
        ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter())
                .buildBatchBags(WeightPrebuildUtils.tranToBuildBagReqList(mBagBeanList));
    }

    @Override
    public void onBuildBatchBagsResult(WeightPrebuildBagsRespBean respBean, BaseException exception) {
        hideLoadingDialog();
        unlockView.resetView();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + ", " + exception.getErrMsg());
            return;
        }
        if (respBean == null) {
            Log.i("BuildUnitTag", TAG + " return, startBuildSuccessAct without successBagNoList");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (respBean.getSuccessBagInfoList() == null || respBean.getSuccessBagInfoList().isEmpty()) {
            ToastUtil.showToast(R.string.old_net_prebuild_batch_all_fail);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (respBean.getFailBagNoList() != null && !respBean.getFailBagNoList().isEmpty()) {
            ToastUtil.showToast(R.string.old_net_prebuild_batch_some_fail);
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        startBuildSuccessAct(respBean);
    }

    /**
     * Only ticked bags are handled. Failed bag numbers go to the fail list, and bags matching a
     * success entry become print entries and are removed from the list. Print type "0" is used for
     * type "1" bags without the base flag and for type "5" bags whose destination starts with the
     * H prefix. Ticked bags in neither group stay in the list.
     */
    private void startBuildSuccessAct(WeightPrebuildBagsRespBean respBean) {
        List<String> failBagNoList = respBean.getFailBagNoList();
        ArrayList<WeightPrebuildPrintBagBean> printList = new ArrayList<>();
        ArrayList<WeightPrebuildPrintBagBean> failList = new ArrayList<>();
        Iterator<WeightPreBuildBagBean> iterator = mBagBeanList.iterator();
        while (iterator.hasNext()) {
            WeightPreBuildBagBean item = iterator.next();
            if (!item.isChecked()) {
                continue;
            }
            if (failBagNoList != null && failBagNoList.contains(item.getBagNo())) {
                WeightPrebuildPrintBagBean failBag = new WeightPrebuildPrintBagBean();
                failBag.setBagNo(item.getBagNo());
                failBag.setBagDest(item.getDestCode());
                failList.add(failBag);
                continue;
            }
            for (WeightPreBuildAddToBagRespBean bagInfo : respBean.getSuccessBagInfoList()) {
                if (TextUtils.equals(item.getBagNo(), bagInfo.getBagNo())) {
                    WeightPrebuildPrintBagBean printBag = new WeightPrebuildPrintBagBean();
                    printBag.setBagMarkNo(item.getBagNoMark());
                    // 非基础维表，不显示合单数量
                    boolean isNotPreBuild = "1".equals(item.getBuildBagType())
                            && (item.getBaseRuleFlag() != 1);
                    // 当平台返回H网点时，不展示合点数量
                    boolean isCompassDot = "5".equals(item.getBuildBagType())
                            && (item.getDestCode() != null && item.getDestCode().startsWith(getString(R.string.old_net_prebuild_bag_H)));

                    if (isNotPreBuild || isCompassDot) {
                        printBag.setBagType("0");
                    } else {
                        printBag.setBagType(item.getBuildBagType());
                    }
                    printBag.setBagNo(item.getBagNo());
                    printBag.setBagDest(item.getDestCode());
                    printBag.setCount(bagInfo.getCount());
                    printList.add(printBag);
                    iterator.remove();
                }
            }
        }
        Intent intent = new Intent(this, WeightPrebuildSuccessActivity.class);
        intent.putParcelableArrayListExtra("key_pre_build_bags_to_print", printList);
        intent.putParcelableArrayListExtra("key_pre_build_bags_fail_list", failList);
        intent.putExtra("key_pre_bag_type", mBagType);
        if ("1".equals(mBagType) && !TextUtils.isEmpty(mCurrentPlan)) {
            intent.putExtra("old_net_key_pre_plan_name", mCurrentPlan);
        }
        startActivity(intent);
        mTempBagsAdapter.replaceList(mBagBeanList);
        clearBtData();
        finish();
    }

    @Override
    public void onDeleteBatchBagsResult(boolean successful, BaseException exception) {
        hideLoadingDialog();
        unlockView.resetView();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + ", " + exception.getErrMsg());
            return;
        }
        if (successful) {
            showLoadingDialog();
            ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).getBagInfoList(mCurrentPlan, mBagType, null);
        } else {
            ToastUtil.showToast("delete failed");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnDestroy = false;
        if(BigCustomerBlueUtils.ISCONNECT){
            manager.startReceiveBlueData(WeightPrebuildUnitOrWaybillActivity.this, onGetWeightListener, BigCustomerBlueUtils.SCALSTYPE);
        }
        HeaderSupplementUtils.setInterceptScene("11402");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOnDestroy = true;
        if(!isBtConnected){
            BigCustomerBlueUtils.releaseBlueData();
        }
        if(null == manager){
            return;
        }
        manager.release(this);
        LightWeightCache.clearLastData();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        if (getIntent().hasExtra("key_pre_bag_type")) {
            mBagType = getIntent().getStringExtra("key_pre_bag_type");
        }
        if ("1".equals(mBagType)) {
            if (getIntent().hasExtra("old_net_key_pre_plan_name")) {
                mCurrentPlan = getIntent().getStringExtra("old_net_key_pre_plan_name");
            }
            showLoadingDialog();
            // 从后台获取所有的方案名称
            if (CheckOpenUtils.getInstance().getBigCustomerAdvBagCompassSwitch()) {
                setBarNewTitle(getBarTitleWithMode(), " ");
                setNewTitleOnClickListener(this);
                ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).getPlanBatchInfo();
            } else {
                ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).getAllPlanNames();
            }
        } else {
            mCurrentPlan = "";
            setBarTitle(getBarTitleWithMode());
            // 从后台获取数据
            showLoadingDialog();
            ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).getBagInfoList(null, mBagType, null);
        }
        mBagBeanList = new ArrayList<>();
        rlEmptyLayout = findViewById(R.id.rl_empty_layout);
        rlTempBagList = findViewById(R.id.rl_temp_bag_list);

        tvWaybillNo = findViewById(R.id.tv_waybill_no);
        tvWaybillDest = findViewById(R.id.tv_waybill_dest);
        tvBagMark = findViewById(R.id.tv_bag_mark);
        tvBagDestCode = findViewById(R.id.tv_bag_dest_code);
        tvBagMapCode = findViewById(R.id.tv_bag_map_code);

        View line= findViewById(R.id.line);
        if(!DeviceUtil.isInnerMachine()){//非内置机调整间距
            tvBagDestCode.setPadding(0,getResources().getDimensionPixelSize(R.dimen.y1),0,0);
            line.setPadding(0,getResources().getDimensionPixelSize(R.dimen.y10),0,0);
            tvBagMapCode.setPadding(0,getResources().getDimensionPixelSize(R.dimen.y1),0,0);
        }

        ListViewForScrollView lvBagList = findViewById(R.id.lv_bag_list);
        // The select-all footer layout is added as the list's header view, so it sits above the
        // bag rows.
        View footer = LayoutInflater.from(this).inflate(R.layout.item_weight_pre_bag_info_footer, null);
        cbSelectAll = footer.findViewById(R.id.cb_all);
        LinearLayout llContainer = footer.findViewById(R.id.ll_temp_bag_list_footer);
        llContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)getResources().getDimension(R.dimen.y100)));
        lvBagList.addHeaderView(llContainer);
        mTempBagsAdapter = new WeightPrebuildTempBagsAdapter(this);
        mTempBagsAdapter.setOnItemCheckListener(this);
        mTempBagsAdapter.setOnItemRightClickListener(this);
        lvBagList.setAdapter(mTempBagsAdapter);
        llContainer.setOnClickListener(this);
        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(WeightPrebuildUnitOrWaybillActivity.this);

        SFScannedEditText edtInput = findViewById(R.id.edtCInputUnit);
        tvLightWeight = findViewById(R.id.et_account);
        tvWeight = findViewById(R.id.tv_bt_and_input);
        tvWeight.setTypeface(null, Typeface.NORMAL);
        imgLightPostfix = findViewById(R.id.iv_arrow);
        mBtInputLayout = findViewById(R.id.ll_bt_input);
        // The scale manager is created here; onHandleData, the weight dialogs and onResume all use
        // it.
        manager = new ScalesDLGManager();
        initMeterial();
        edtInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {//新版扫码输入回调控件
            @Override
            public void onKeyDown(EditText view, String scanCode) {//新版扫码结果
                onHandleData(scanCode);
            }
        });

        setRightActionLayout(R.layout.view_old_net_prebuild_bag_action);
        getRightActionLayout().findViewById(R.id.iv_old_net_pre_build_bag_more).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showOperatePop();
            }
        });
        initListener();
        initAirLimitView();
        initFlatFlagView();

        // The last saved weight is restored. When the mode is still 0 after that, the Bluetooth
        // and input scale dialog opens at once.
        WeightLastInfoBean weightLastInfoBean = WeightInfoUtils.getInfoBean();
        if (null != weightLastInfoBean) {
            updateUIForLastSave(weightLastInfoBean);
        }
        HeaderSupplementUtils.setInterceptScene("11402");
        if(weightLastInfoBean!=null && currentMode == 0){
            onBtInputScales();
        }
    }
    
    /**
     * The material row opens the material picker with the latest scanned waybill. The right icon's
     * tag decides between clearing the chosen materials and opening the picker.
     */
    private void initMeterial() {
        mMaterialInfoView = findViewById(R.id.ll_material);
        mTvMaterial = findViewById(R.id.tv_material);
        if (mMaterialInfoView != null) {
            mMaterialInfoView.setVisibility(View.VISIBLE);
            mMaterialInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext, mChoosedMaterial, getWaybillNo());
                }
            });
        }
        mIvMaterialRight = findViewById(R.id.ic_material_right);
        if (mIvMaterialRight != null) {
            mIvMaterialRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) mIvMaterialRight.getTag();
                    if (tag != null && tag.equals(R.mipmap.ic_delete_picture)) {
                        if (mChoosedMaterial != null) {
                            mChoosedMaterial.clear();
                        }
                        mTvMaterial.setText("");
                        AppBaseUtils.setDeleteState(mIvMaterialRight,false);
                    } else {
                        AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext, mChoosedMaterial,
                                getWaybillNo());
                    }
                }
            });
        }
    }

    /**
     * Walks the scanned list from the newest entry and returns the first one in waybill format, or
     * null when none matches.
     */
    private String getWaybillNo() {
        String waybillNo = null;
        for (int i = mScannedList.size() - 1; i >= 0; i--) {
            String item = mScannedList.get(i);
            if (WayBillUtils.isWaybillNo(item)) {
                return item;
           }
        }
        return waybillNo;
    }

    /**
     * A missing light weight clears the scale volume. A missing weight resets the mode to 0, which
     * lets onPrepareView open the scale dialog, and a stored weight is shown with the input
     * format.
     */
    private void updateUIForLastSave(WeightLastInfoBean bean) {
        curWeightingType = bean.getWeightType();
        currentMode = bean.getWeightMod();
        manager.setVolume(bean.getVolume());
        if (StringUtil.isNotBlank(bean.getLightWeight())) {
            lightWeightValue = bean.getLightWeight();
            lightWeightValue = bean.getLightWeight();
            String sFormat = String.format(getString(R.string.weight_light_value), lightWeightValue);
            tvLightWeight.setText(Html.fromHtml(sFormat));
        }else{
            manager.setVolume("");
        }
        if (StringUtil.isNotBlank(bean.getWeight())) {//有重量的再填充
            curWeightValue = bean.getWeight();
        }else{
            currentMode = 0;
        }
        if(StringUtil.isNotBlank(curWeightValue)) {
            String sFormat = String.format(getString(R.string.weight_input_value), curWeightValue);
            tvWeight.setText(Html.fromHtml(sFormat));
        }

    }
    
    /**
     * The popup is the screen width divided by 2.5 and is offset to sit in the middle; on a
     * 1080-pixel screen it is 432 wide with an x offset of 540 - 216 = 324. The window is dimmed
     * to 0.7 and restored on dismiss. Clear-data is enabled only when a bag is ticked, and the
     * air-limit entry appears only when its switch is on.
     */
    private void showOperatePop() {
        ImageView ivAction = getRightActionLayout().findViewById(R.id.iv_old_net_pre_build_bag_more);
        View counView = View.inflate(this, R.layout.view_old_net_pre_build_pop, null);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        PopupWindow popZhiDan = new PopupWindow(counView, (int) (displayMetrics.widthPixels / 2.5), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvClearData = counView.findViewById(R.id.tv_clear_data);
        TextView tvPrintBag = counView.findViewById(R.id.tv_bag_print);
        tvClearData.setEnabled(mIsAnyBagSelected);
        if (!mIsAnyBagSelected) {
            tvClearData.setTextColor(mContext.getResources().getColor(R.color.color999999));
        } else {
            tvClearData.setTextColor(mContext.getResources().getColor(R.color.Color_E));
        }
        popZhiDan.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popZhiDan.setOutsideTouchable(true);
        popZhiDan.setFocusable(true);
        backgroundAlpha(0.7f);
        popZhiDan.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);//显示完都要恢复原状
            }
        });
        int xOffset = displayMetrics.widthPixels/2 - popZhiDan.getWidth()/2;
        if (Build.VERSION.SDK_INT >= 19) {
            popZhiDan.showAsDropDown(ivAction, xOffset, 0, 8);
        } else {
            popZhiDan.showAsDropDown(ivAction, xOffset, 0);
        }

        tvClearData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popZhiDan.dismiss();
                if (mCommonDlg == null || !mCommonDlg.isShowing()) {
                    // The delete request is sent only on confirm (index 1) and carries the ids of
                    // the ticked bags; onDeleteBatchBagsResult reloads the list.
                    mCommonDlg = new TwoButtonDialog(WeightPrebuildUnitOrWaybillActivity.this,
                            new TwoButtonDialog.OnViewClickListener() {
                                @Override
                                public void onClick(int index, Dialog dialog) {
                                    if (1 == index) {
                                        showLoadingDialog();
                                        ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).deleteBatchBags(
                                                WeightPrebuildUtils.getSelectedBagIds(mBagBeanList));
                                    }
                                }
                            }, getString(R.string.old_net_prebuild_clear_batch_bags_tips), false);
                }
            }
        });

        tvPrintBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popZhiDan.dismiss();
                Intent intent = new Intent(mContext, WeightPrebuildPrintMainActivity.class);
                startActivity(intent);
            }
        });
        if (CheckOpenUtils.getInstance().getAirlineContrabandSwitch()) {
            //显示航空管制拦截录入入口
            View airLimitLine = counView.findViewById(R.id.view_pop_line_2);
            airLimitLine.setVisibility(View.VISIBLE);
            TextView airLimitTv = counView.findViewById(R.id.tv_air_limit);
            airLimitTv.setVisibility(View.VISIBLE);
            airLimitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popZhiDan.dismiss();
                    showAirlineHintDialog();
                }
            });
        }
    }

    /**
     * Shared by the airline hint and both switch hints, so only one of them can be on screen at a
     * time.
     */
    protected TwoButtonDialog       mTwoDialog;
    private void showAirlineHintDialog() {
        if (mTwoDialog == null || !mTwoDialog.isShowing()) {
            mTwoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (index == 1) {
                        jump2AirlineContrabandReceiveActivity();
                    }
                }
            }, getString(R.string.warm_hint), getString(R.string.airline_entry_hint), false);
        }
    }

    private void jump2AirlineContrabandReceiveActivity() {
        Intent intent = new Intent();
        // The airline screen is reached by its action string, with the entry extra "3".
        intent.setAction("com.sf.leafnet.view.AirLineWeightReceiveActivity");
        intent.putExtra("key_entry_airline_receive", "3");
        startActivity(intent);
    }

    /**
     * Sets the window's alpha between 0 and 1 to dim or restore the screen.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    
    private void initListener() {
        tvWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtInputScales();
            }
        });
        tvLightWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLightScales();
            }
        });

        mBtInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtInputScales();
            }
        });

        // The tag set by setClearImage tells the two states apart: the delete icon clears the
        // light weight, and the arrow opens the light scale dialog.
        imgLightPostfix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer v = (Integer) imgLightPostfix.getTag();
                if (v != null && v.equals(R.mipmap.ic_delete_picture)) {
                    clearLightWeightData();
                    setClearImage(false);
                } else {
                    onLightScales();
                }


            }
        });
    }

    /**
     * The switch view is looked up and wired only when the feature switch is on, so
     * switchAirLimitFlag is only reached in that case.
     */
    private void initAirLimitView(){
        View rlWeightAirLimit = findViewById(R.id.rlAirLimitFlagSwitch);
        if (CheckOpenUtils.getInstance().getAirlineContrabandSwitchV2()) {
            rlWeightAirLimit.setVisibility(View.VISIBLE);
            imvAirLimitSwitch = findViewById(R.id.iv_air_switch);
            imvAirLimitSwitch.setOnClickListener(this);
        } else {
            rlWeightAirLimit.setVisibility(View.GONE);
        }
    }

    private void initFlatFlagView(){
        View rlFlatFlag = findViewById(R.id.rlFlatFlag);
        // The flat-goods switch needs both the feature switch and batch plan mode.
        if (SwitchManager.Companion.getInstance().switchIsOpen("weightFlatSwitch") && WeightPreBuildContainerUtils.isUseCPassPlan(mBagType)) {
            rlFlatFlag.setVisibility(View.VISIBLE);
            imvFlatFlagSwitch = findViewById(R.id.iv_flat_flag_switch);
            imvFlatFlagSwitch.setOnClickListener(this);
        } else {
            rlFlatFlag.setVisibility(View.GONE);
        }
    }
    
    /**
     * The current weight is recomputed with an empty light weight, and the cached last light value
     * is dropped.
     */
    private void clearLightWeightData() {
        lightWeightValue = "";
        setCurrentValue(WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue, "", isBtConnected, false));
        String sFormat = String.format(getString(R.string.weight_light_value), lightWeightValue);
        tvLightWeight.setText(Html.fromHtml(sFormat));
        LightWeightCache.clearLastData();
    }

    /**
     * The icon resource id is also stored as the view's tag because click handlers read the tag to
     * know which icon is showing.
     */
    private void setClearImage(boolean isClean) {
        if(isClean){
            imgLightPostfix.setTag(R.mipmap.ic_delete_picture);
            imgLightPostfix.setImageResource(R.mipmap.ic_delete_picture);
        }else{
            imgLightPostfix.setTag(R.mipmap.ic_right_arrow);
            imgLightPostfix.setImageResource(R.mipmap.ic_right_arrow);
        }
    }
    /**
     * 轻泡秤
     */
    private void onLightScales() {
        // The dialog opens on the item matching the current light-weight text, with weight data
        // kind 2 and dialog type 6.
        int index = OldNetUtils.getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        manager.setWeightData(2);
        manager.showScanAndInputDialog(this, onGetWeightListener, 6);
        setSelectItem(index);
    }
    /**
     * 轻泡秤 重泡拦截状态下的数据取值
     */
    private void onLightScales(RlsWaybillBean bean) {
        // The bean passed to the manager comes back in the listener's tag-3 callback, which then
        // resubmits the waybill.
        int index = OldNetUtils.getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        manager.setWeightData(2,bean);
        manager.showScanAndInputDialog(this, onGetWeightListener, 6);
        setSelectItem(index);
    }
    /**
     * 蓝牙+输入称重
     */
    private void onBtInputScales() {
        // When Bluetooth is off the system enable request is started and the scale dialog is not
        // opened; otherwise the dialog opens on the item matching the current weight text.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean enabled = bluetoothAdapter.isEnabled();
        if (!enabled) {
            Intent intentOpen = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intentOpen, 1);
        } else {
            int index = OldNetUtils.getCurrentSelectItemByMode(tvWeight.getText().toString());
            manager.setWeightData(1);
            manager.showScanAndInputDialog(this, onGetWeightListener, 6);
            setSelectItem(index);

            setSelectItem(index);
        }
    }

    public void setSelectItem(int index) {
        if (manager != null) {
            manager.setSelectItem(index);

        }
    }
    /**
     * Synchronized because it updates four fields together. Modes 1 and 2 clear the scale
     * manager's volume.
     */
    private synchronized void setCurrentValue(CurrentWeightingData weightingData){
        currentMode = weightingData.getCurrentMode();
        curWeightingType = weightingData.getCurWeightingType();
        curLightWeight = weightingData.getCurLightWeight();
        curWeightValue = weightingData.getCurWeightValue();
        if (currentMode == 1 || currentMode == 2) {
            manager.setVolume("");
        }
    }

    /**
     * Only the Bluetooth modes 2 and 4 clear the weight after a success, so a typed weight carries
     * over to the next waybill, while a Bluetooth weight must be read again before the zero-weight
     * check lets the next scan through.
     */
    private void clearBtData(){
        if (currentMode == 2 || currentMode == 4) {
            curWeightValue = "";
            btWeightValue = "";
            String sFormat = String.format(getString(R.string.weight_bt_value), StringUtil.isNotBlank(btWeightValue) ? btWeightValue : "");
            tvWeight.setText(Html.fromHtml(sFormat));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 30612 returns the chosen materials; an empty or null result shows "none" in
        // grey and switches the icon back from delete.
        if (requestCode == 30612) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<MaterialScanRvItemBean> selectedMaterials = (ArrayList<MaterialScanRvItemBean>)
                        data.getSerializableExtra("choosed_material");
                mChoosedMaterial = selectedMaterials;
                if (mChoosedMaterial == null || mChoosedMaterial.isEmpty()) {
                    mTvMaterial.setText(getString(R.string.none));
                    mTvMaterial.setTextColor(getResources().getColor(R.color.text_color_gray_9));
                    AppBaseUtils.setDeleteState(mIvMaterialRight, false);
                } else {
                    mTvMaterial.setText(mChoosedMaterial.get(0).getMaterialBean().getMaterialName());
                    mTvMaterial.setTextColor(getResources().getColor(R.color.color_common_blue));
                    AppBaseUtils.setDeleteState(mIvMaterialRight, true);
                }
            }
        }
    }

    /**
     * Merge flags and the mother waybill come from the helper's merge bean. The contraband flag
     * and packing materials are added, and a waybill with an account code gets a monthly-payment
     * request built with the user's org code; any other waybill is sent with a null request.
     */
    private void commitWithMerge(RlsWaybillBean rlsWaybillBeanBean, WeightPreBuildWaybillBean waybillInfo) {
        if (rlsWaybillBeanBean != null && rlsWaybillBeanBean.getNumberBean() != null) {
            WayBillNoAndWeight wayBillNoAndWeight = rlsWaybillBeanBean.getWayBillNoAndWeight();
            wayBillNoAndWeight.setProductName(rlsWaybillBeanBean.getNumberBean().getProductName());
            BigWeightMergeFlagBean mergeFlagBean = new BigWeightMergeFlagBean();
            PkgMaterialUtils.fillVipshopSubMainWeightExtra(rlsWaybillBeanBean, mergeFlagBean);

            if (waybillInfo != null) {
                waybillInfo.setMomWaybillNo(mergeFlagBean.getMomWaybillNo());
                waybillInfo.setMergeWeightFlag(mergeFlagBean.getMergeWeightFlag());
                //航空管制标识
                if (isAirLimitFlagSwitchOn) {
                    waybillInfo.setContrabandFlag("1");
                }
                waybillInfo.setPackMaterialReq(PkgMaterialUtils.fillDataIfNeed(
                        PkgMaterialUtils.getCurrentRlsBean(wayBillNoAndWeight.getWaybillNo()), mergeFlagBean, mChoosedMaterial));
            }
            String monthContainer = rlsWaybillBeanBean.getNumberBean().getAccountCode();

            if (!TextUtils.isEmpty(monthContainer)) {
                MonthPayReqBean monthPayReqBean = new MonthPayReqBean();
                monthPayReqBean.setCustomerCode(monthContainer);
                monthPayReqBean.setDeptCode(UserInfo.getOrgCode());
                monthPayReqBean.setScene(rlsWaybillBeanBean.getNumberBean().getPaymentTypeCode() + "");
                monthPayReqBean.setChannel(rlsWaybillBeanBean.getOrderSysCode());
                monthPayReqBean.setChanneCode(rlsWaybillBeanBean.getOrderChannelCode());

                submitWithMerge(monthPayReqBean, waybillInfo);
            } else {
                submitWithMerge(null, waybillInfo);
            }
        }
    }
    /**
     * Without a weight the waybill is refused here and no request is sent.
     */
    private void submitWithMerge(MonthPayReqBean monthPayReqBean, WeightPreBuildWaybillBean waybillInfo) {
        if (TextUtils.isEmpty(waybillInfo.getWeight())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.weight_upload_without_weight));
        } else {
            showLoadingDialog();
            ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).addToBag(monthPayReqBean, waybillInfo);
        }
    }

    /**
     * Turning the switch on shows a hint dialog; turning it off is silent.
     */
    private void switchAirLimitFlag () {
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
        if (mTwoDialog == null || !mTwoDialog.isShowing()) {
            mTwoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                }
            }, getString(R.string.warm_hint), getString(R.string.air_limit_hint), true);
        }
    }

    /**
     * Same on/off pattern as the air-limit switch, with its own hint text.
     */
    private void switchFlatFlag () {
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
        if (mTwoDialog == null || !mTwoDialog.isShowing()) {
            mTwoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                }
            }, getString(R.string.warm_hint), getString(R.string.weight_flat_flag_hint), true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private String getBarTitleWithMode() {
        return getString(R.string.old_net_prebuild_title_single_mode);
    }

    /************************新预分单，基于大客户方案点发送请求*****************************/
    private void commitWithMergeForBuild(RlsWaybillBean rlsWaybillBean, WeightPreBuildWaybillBean waybillInfo, BigCustomerAdvMatchPlanBean matchPlanBean) {
        if (rlsWaybillBean != null && rlsWaybillBean.getNumberBean() != null) {
            String waybillNo = rlsWaybillBean.getNumberBean().getWaybill();
            WayBillNoAndWeight wayBillNoAndWeight = rlsWaybillBean.getWayBillNoAndWeight();
            wayBillNoAndWeight.setProductName(rlsWaybillBean.getNumberBean().getProductName());
            BigWeightMergeFlagBean mergeFlagBean = new BigWeightMergeFlagBean();
            PkgMaterialUtils.fillVipshopSubMainWeightExtra(rlsWaybillBean, mergeFlagBean);

            if (waybillInfo != null) {
                waybillInfo.setMomWaybillNo(mergeFlagBean.getMomWaybillNo());
                waybillInfo.setMergeWeightFlag(mergeFlagBean.getMergeWeightFlag());
                //航空管制标识
                if (isAirLimitFlagSwitchOn) {
                    waybillInfo.setContrabandFlag("1");
                }
                waybillInfo.setPackMaterialReq(PkgMaterialUtils.fillDataIfNeed(
                        PkgMaterialUtils.getCurrentRlsBean(wayBillNoAndWeight.getWaybillNo()), mergeFlagBean, mChoosedMaterial));
            }
            String monthContainer = rlsWaybillBean.getNumberBean().getAccountCode();

            if (!TextUtils.isEmpty(monthContainer)) {
                MonthPayReqBean monthPayReqBean = new MonthPayReqBean();
                monthPayReqBean.setCustomerCode(monthContainer);
                monthPayReqBean.setDeptCode(UserInfo.getOrgCode());
                monthPayReqBean.setScene(rlsWaybillBean.getNumberBean().getPaymentTypeCode() + "");
                monthPayReqBean.setChannel(rlsWaybillBean.getOrderSysCode());
                monthPayReqBean.setChanneCode(rlsWaybillBean.getOrderChannelCode());

                buildWithMerge(monthPayReqBean, waybillInfo, matchPlanBean);
            } else {
                buildWithMerge(null, waybillInfo, matchPlanBean);
            }
        }
    }

    /**
     * The request is assembled before the weight check, but without a weight it is not sent.
     */
    private void buildWithMerge(MonthPayReqBean monthPayReqBean, WeightPreBuildWaybillBean waybillInfo,
                                BigCustomerAdvMatchPlanBean matchPlanBean) {
        BigCustomerAdvMatchAndWaybillAddReq waybillAddReq = new BigCustomerAdvMatchAndWaybillAddReq();
        waybillAddReq.setWaybillBeanEntity(waybillInfo);
        waybillAddReq.setMatchPlanBean(matchPlanBean);
        waybillAddReq.setMonthPayReqBean(monthPayReqBean);
        if (TextUtils.isEmpty(waybillInfo.getWeight())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.weight_upload_without_weight));
        } else {
            showLoadingDialog();
            ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).addOrBuildBag(waybillAddReq);
        }
    }

    @Override
    public void addOrBuildBagResult(BigCustomerAdvMatchAndWaybillAddResp addResp, BigCustomerAdvMatchAndWaybillAddReq waybillAddReq, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            int tipFormat = WeightPreBuildContainerUtils.getErrorTipFormat(exception.getErrCode());
            if (tipFormat == 0) {
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            } else {
                showErrorTip(waybillAddReq, tipFormat, exception.getErrMsg());
            }
        } else {
            WeightPreBuildBagBean bagBeanEntity = addResp.getBigCustomerAdvBagInfo();
            bagBeanEntity.setBagMapCode(bagBeanEntity.getBagFlowCode());
            bagBeanEntity.setWaybillCount(addResp.getCount());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            rlEmptyLayout.setVisibility(View.GONE);
            rlTempBagList.setVisibility(View.VISIBLE);
            unlockView.setVisibility(View.VISIBLE);
            tvWaybillNo.setText(waybillEntity.getWaybill());
            tvWaybillDest.setText(String.format(
                    getString(R.string.old_net_prebuild_waybill_original_dest),
                    proCodeOrSortCode, waybillEntity.getCityCode()));
            tvBagMark.setText(bagBeanEntity.getBagNoMark());
            tvBagDestCode.setText(bagBeanEntity.getDestCode());
            setBagMapCode(bagBeanEntity.getBagMapCode());

            mScannedList.add(waybillAddReq.getMatchPlanBean().getWaybillNo());
            WeightPreBuildContainerUtils.updateBagBeanList(mBagBeanList, bagBeanEntity);
            mTempBagsAdapter.replaceList(mBagBeanList);
            clearBtData();
        }
    }

    /**
     * Format 1 asks for confirmation and resends the same request on confirm; any other format
     * shows a single dismiss button. Both allow multi-line text.
     */
    private void showErrorTip(BigCustomerAdvMatchAndWaybillAddReq waybillAddReq, int tipFormat, String errMsg) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        if (tipFormat == 1) {
            mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (1 == index) {
                        showLoadingDialog();
                        ((WeightPrebuildUnitOrWaybillContract.Presenter) getPresenter()).addOrBuildBag(waybillAddReq);
                    }
                }
            }, errMsg, false);
        } else {
            mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    mCommonDlg.dismiss();
                }
            }, errMsg, true);
        }
        mCommonDlg.setContentMultiLine();
    }

}
