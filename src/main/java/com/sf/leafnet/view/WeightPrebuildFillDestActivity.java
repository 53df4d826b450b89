/*
 * Screen where the user fills in the destination and limit details of a prebuild bag before adding
 * waybills to it. onRequestData reads the bag number, bag type, plan name and base-table flag from
 * the launching intent, and updateLayoutForDiffType shows the rows that bag type needs. Selection
 * dialogs, the destination filter screen and onActivityResult fill shared fields (mRuleEntity,
 * mLimitType, mDistanceType, mWaybillType) that the next button later reads. getRuleForDiffType
 * turns them into a rule, and bindBagInfo asks the presenter to bind the bag. onBindBagNoResult
 * and onGetBagInfoResult then pass the bag to the add-waybill screen through
 * WeightPrebuildUnitCache.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.PrebuildBagDestBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PreBuildBagUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.WaybillTypeVerifyUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.leafnet.adapter.OldNetDialogChooseAdapter;
import com.sf.leafnet.bean.WeightPreBuildAddToBagRespBean;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.bean.WeightPrebuildUnitCache;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WeightPrebuildFillDestPresenter;
import com.sf.leafnet.presenter.intfc.WeightPrebuildFillDestContract;
import com.sf.leafnet.util.WeightPrebuildUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 预打包目的地输入
 */
public class WeightPrebuildFillDestActivity extends BaseActivity<WeightPrebuildFillDestContract.View,
        WeightPrebuildFillDestContract.Presenter> implements WeightPrebuildFillDestContract.View, View.OnClickListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = "WeightPrebuildFillDestActivity";
    /**
     * Values for mSelectType, so onItemClick knows whether a position in the shared choose dialog
     * refers to the limit list or the distance-type list.
     */
    private static final int SELECT_LIMIT_TYPE = 0;
    private static final int SELECT_DISTANCE_TYPE = 1;
    private TextView tvUnitNumber;

    private EditText edtDestCode;

    private EditText edtLimitCode;

    private EditText edtWaybillTypeCode;

    private View llDestination;

    private View llDistanceBagType;

    private View llWaybillType;

    private TextView tvDistanceBagType;

    private TextView tvLimitTitle;

    /**
     * Created on first use in showChooseDlg and then reused for both the limit and the
     * distance-type selections.
     */
    Dialog mDialog; // 选择弹框

    View mDialogView; // 选择弹框view

    /**
     * Set only in onActivityResult from the destination filter screen; getRuleForDiffType returns
     * it as-is for bag types 1 and 2, so it stays null until a destination is picked, and
     * bindBagInfo then shows the no-destination toast.
     */
    private PrebuildRuleEntity mRuleEntity;

    // 运单类型选择框
    private BottomPopDialog mBottomDialog;

    // 城市编码输入框
    private EditTextDialog cityEditDlg;

    private ListView mLvChoose; // 选择列表

    private TextView mTvCancel; // 取消

    /**
     * Must be set before showChooseDlg is called, because onItemClick reads it to pick the list
     * and the target field.
     */
    private int mSelectType = SELECT_LIMIT_TYPE;

    /**
     * Display text picked in the waybill type dialog, reset to empty in onRequestData;
     * WaybillTypeVerifyUtils.getTypeByValue converts it to a type code when the rule lookup and
     * the bag bean need it.
     */
    private String mWaybillType = "";

    /**
     * Bag type from the intent; the values "1" to "5" select layout, validation and rule building,
     * and the empty default matches none of those switch cases.
     */
    private String mBagType = "";

    /**
     * Plan name from the intent, used for the bar title, the local rule query and the bag's
     * project name, and passed back when returning to the previous screen.
     */
    private String mCurrentPlan = "";

    /**
     * Limit value actually used for type 5 binding; it can differ from the text shown in
     * edtLimitCode, because the first list entry is replaced by the T4 string resource in
     * onItemClick.
     */
    private String mLimitType;

    private String mDistanceType; // 距离标类型

    private String mDistanceTypeCn; // 距离标类型中文含义

    /**
     * Stays empty unless updateLayoutForDiffType loads it for bag types 4 or 5; the lists from
     * Arrays.asList are fixed-size.
     */
    private List<String> mLimitTypeList = new ArrayList<>();

    private List<String> mDistanceTypeList = new ArrayList<>();

    /**
     * When true for a type 1 bag with a plan name, bindBagInfo marks the bag with base rule flag
     * 1.
     */
    private boolean mIsBaseTable;

    @Override
    protected int onGetContentView() {
        return R.layout.act_weight_prebuild_fill_dest;
    }

    @Override
    public WeightPrebuildFillDestContract.Presenter createPresenter() {
        return new WeightPrebuildFillDestPresenter();
    }

    /**
     * Binds the views and wires click listeners only; the waybill type row starts hidden and
     * updateLayoutForDiffType decides later whether it appears.
     */
    @Override
    protected void onPrepareView() {
        tvUnitNumber = findViewById(R.id.tvUnitNumber);
        edtDestCode = findViewById(R.id.edtDestinationNo);
        llDestination = findViewById(R.id.llDestination);
        llDistanceBagType = findViewById(R.id.llDistanceBagType);
        tvDistanceBagType = findViewById(R.id.tvDistanceBagType);
        LinearLayout llDistanceBagTypeSelect = findViewById(R.id.llDistanceBagTypeSelect);
        llDistanceBagTypeSelect.setOnClickListener(this);

        tvLimitTitle = findViewById(R.id.tvLimitType);
        edtLimitCode = findViewById(R.id.edtLimitCode);
        edtWaybillTypeCode = findViewById(R.id.edtWaybillType);
        llWaybillType = findViewById(R.id.llWaybillType);
        llWaybillType.setVisibility(View.GONE);
        LinearLayout llLimitSelect = findViewById(R.id.llLimitSelect);
        llLimitSelect.setOnClickListener(this);
        LinearLayout llWaybillTypeSelect = findViewById(R.id.llWaybillTypeSelect);
        llWaybillTypeSelect.setOnClickListener(this);
        TextView tvPreBack = findViewById(R.id.tvPreBack);
        tvPreBack.setOnClickListener(this);
        TextView tvPreNext = findViewById(R.id.tvPreNext);
        tvPreNext.setOnClickListener(this);
        // setRawInputType changes only the keyboard input type and not the text transformation, so
        // typed characters remain visible.
        edtDestCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Must run after mBagType is read from the intent. Bag types 1, 2, 4 and 5 hide the
     * destination row. Types 4 and 5 load their limit lists from array resources, and type 5 also
     * shows the distance-type row. Type "3" and unknown types fall to default and leave the
     * destination row visible.
     */
    private void updateLayoutForDiffType() {
        switch (mBagType) {
            case "1": // 服务产品+时限维度
                llDestination.setVisibility(View.GONE);
                tvLimitTitle.setText(R.string.old_net_prebuild_dest_title);
                // Of the four switch combinations, only intercept-A off with separate-A on shows
                // the waybill type row.
                if (!CheckOpenUtils.getInstance().getInterceptAFlagSwitch()) { // 拦截A标未开启
                    if (!CheckOpenUtils.getInstance().getSeparateAFlagSwitch()) { // A标分离开关未开启
                        llWaybillType.setVisibility(View.GONE);
                    } else {
                        llWaybillType.setVisibility(View.VISIBLE);
                    }
                } else {
                    llWaybillType.setVisibility(View.GONE);
                }
                break;
            case "2":
                llDestination.setVisibility(View.GONE);
                tvLimitTitle.setText(R.string.old_net_prebuild_dest_title);
                break;
            case "4":
                llDestination.setVisibility(View.GONE);
                mLimitTypeList =
                        Arrays.asList(getResources().getStringArray(R.array.old_net_prebuild_bag_limit_list_product));
                break;
            case "5":
                llDestination.setVisibility(View.GONE);
                mLimitTypeList =
                        Arrays.asList(getResources().getStringArray(R.array.old_net_prebuild_bag_limit_list_distance));
                llDistanceBagType.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Extras are read before setBarTitleForDiffType and updateLayoutForDiffType, because both
     * depend on mBagType and mCurrentPlan.
     */
    @Override
    protected void onRequestData() {

        mWaybillType = "";

        Intent intent = getIntent();

        if (intent.hasExtra("key_pre_bag_no")) {
            tvUnitNumber.setText(intent.getStringExtra("key_pre_bag_no"));
        }

        if (intent.hasExtra("key_pre_bag_type")) {
            mBagType = intent.getStringExtra("key_pre_bag_type");
        }

        if (intent.hasExtra("old_net_key_pre_plan_name")) {
            mCurrentPlan = intent.getStringExtra("old_net_key_pre_plan_name");
        }

        setBarTitleForDiffType(mCurrentPlan);

        if (intent.hasExtra("key_pre_is_base_table")) {
            mIsBaseTable = intent.getBooleanExtra("key_pre_is_base_table", false);
        }

        updateLayoutForDiffType();
    }

    /**
     * Only type 1 bags show the plan name in the title, through setHandoverTitle; every other type
     * gets the plain title.
     */
    private void setBarTitleForDiffType(String projectName) {
        if ("1".equals(mBagType)) {
            String title = getString(R.string.old_net_prebuild_bag_dest_info);
            setHandoverTitle(title, projectName);
        } else {
            setBarTitle(R.string.old_net_prebuild_bag_dest_info);
        }
    }

    /**
     * Back returns to the previous step. Next validates input and starts binding. The select rows
     * open either the filter screen or the shared choose dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPreBack) {
            //返回
            startBackAct();
            finish();
        } else if (v.getId() == R.id.tvPreNext) {
            String destCode = edtDestCode.getText().toString().trim();
            String limitCode = edtLimitCode.getText().toString().trim();

            // Same-city bags are rejected here if the typed destination does not equal the
            // logged-in user's city code.
            if (TextUtils.equals("3", mBagType)) {
                //包内件城市直接判断目的地是否本市
                if (!TextUtils.equals(destCode, UserInfo.getCityCode())) {
                    ToastUtil.showToast(getString(R.string.old_net_prebuild_bag_not_same_city));
                    return;
                }
            }

            // A type 5 same-city loop bag with a limit chosen asks for the city code in a dialog,
            // because the destination row is hidden for type 5. Other type 5 cases bind with
            // mLimitType rather than the edit text, so the T4 substitution from onItemClick
            // applies.
            if (TextUtils.equals("5", mBagType) && "TC".equals(mDistanceType) &&
                    !TextUtils.isEmpty(limitCode)) {
                verifyForTcly();
            } else {
                if (TextUtils.equals("5", mBagType)) {
                    bindBagInfo(destCode, mLimitType);
                } else {
                    // Type 1 bags must also match a local rule for the plan, the chosen
                    // destination and the waybill type before binding.
                    if (TextUtils.equals("1", mBagType)) {
                        if (verifyRuleRight()) {
                            bindBagInfo(destCode, limitCode);
                        } else {
                            ToastUtil.showToast(
                                    getString(R.string.old_net_prebuild_bag_bagdest_waybill_not_match));
                        }
                    } else {
                        bindBagInfo(destCode, limitCode);
                    }
                }
            }
        } else if (v.getId() == R.id.llLimitSelect) {
            // Types 1 and 2 pick the destination on the filter screen with request code 1, and
            // onActivityResult receives the answer; other types pick from the local limit list.
            if ("1".equals(mBagType) || "2".equals(mBagType)) {
                WeightPrebuildBagDestFilterActivity.startBagDestFilterAct(this, null, 1, mBagType, mCurrentPlan);
            } else {
                mSelectType = SELECT_LIMIT_TYPE;
                showChooseDlg(mLimitTypeList);
            }
        } else if (v.getId() == R.id.llWaybillTypeSelect) {
            showWaybillType();
        } else if (v.getId() == R.id.llDistanceBagTypeSelect) {
            // The distance-type list is reloaded from resources on each open, and its positions
            // map to codes in setDistanceType.
            mSelectType = SELECT_DISTANCE_TYPE;
            mDistanceTypeList =
                    Arrays.asList(getResources().getStringArray(R.array.old_net_prebuild_distance_bag_type_list));
            showChooseDlg(mDistanceTypeList);
        }
    }

    /**
     * On confirm, the entered city must equal the user's city code. A mismatch toasts and returns
     * before dismiss, so the dialog stays open for another try. Cancel only dismisses.
     */
    private void verifyForTcly() {
        cityEditDlg = new EditTextDialog(this,
                new EditTextDialog.OnSelectListener() {
                    @Override
                    public void onSelectPosition(boolean isCancel, String newCity) {
                        if (!isCancel) {
                            if (!TextUtils.equals(newCity, UserInfo.getCityCode())) {
                                ToastUtil.showToast(getString(R.string.old_net_prebuild_bag_not_same_city));
                                return;
                            }
                            bindBagInfo(newCity, mLimitType);
                        }
                        cityEditDlg.dismiss();
                    }

                    @Override
                    public void onEditTextResult(String result) {

                    }
                });
        cityEditDlg.setNumberOnly();
        cityEditDlg.setTitle(getString(R.string.old_net_prebuild_city_input_tips));
        cityEditDlg.setEditTextHint(getString(R.string.old_net_prebuild_city_code));
        cityEditDlg.setImageViewVisibility();
    }

    /**
     * The bag number comes from the label set by the intent, and the limit, destination and mark
     * come from the rule. Type 1 bags with a plan also carry the waybill type, the project name
     * and the optional base flag. The presenter answers in onBindBagNoResult, which hides the
     * loading dialog shown here.
     */
    private void bindBagInfo(String bagDest, String limitCode) {
        PrebuildRuleEntity ruleEntity = getRuleForDiffType(bagDest, limitCode);
        if (null != ruleEntity) {
            WeightPreBuildBagBean bagBean = new WeightPreBuildBagBean();
            bagBean.setBagNo(tvUnitNumber.getText().toString().trim());
            bagBean.setBuildBagType(mBagType);
            bagBean.setLimitTypeCode(ruleEntity.getBagLimitTypeCode());
            bagBean.setDestCode(ruleEntity.getBagDestCode());
            bagBean.setBagNoMark(ruleEntity.getBagNoMark());
            if ("1".equals(mBagType) && !TextUtils.isEmpty(mCurrentPlan)) {
                bagBean.setWaybillType(WaybillTypeVerifyUtils.getTypeByValue(mWaybillType));
                bagBean.setProjectName(mCurrentPlan);
                if (mIsBaseTable) {
                    bagBean.setBaseRuleFlag(1);
                }
            }
            showLoadingDialog();
            getPresenter().bindBagNo(bagBean);
        } else {
            // The toast depends on the bag type: types 1 and 2 lack a picked destination, type 5
            // has no matching distance rule, and the rest are generic invalid input.
            if ("1".equals(mBagType) || "2".equals(mBagType)) {
                // 无匹配规则时提示未选择目的地
                ToastUtil.showToast(getString(R.string.prebuild_bag_fill_no_dest));
            } else if ("5".equals(mBagType)) {
                ToastUtil.showToast(getString(R.string.old_net_prebuild_distance_rule_not_match));
            } else {
                ToastUtil.showToast(getString(R.string.old_net_prebuild_fill_invalid));
            }
        }
    }

    /**
     * Returns null for a null or unmatched bag type and for an empty limit. Types 1 and 2 reuse
     * the rule picked on the filter screen, while types 4 and 5 build a new rule from strings.
     */
    private PrebuildRuleEntity getRuleForDiffType(String destCode, String limitCode) {
        if (null == mBagType) {
            return null;
        }
        String bagDest;
        PrebuildRuleEntity ruleEntity;

        switch (mBagType) {
            case "1":
            case "2":
                return mRuleEntity;
            case "4":
                // 包内件-产品: 目的地为H+时限编码
                if (!TextUtils.isEmpty(limitCode)) {
                    ruleEntity = new PrebuildRuleEntity();
                    bagDest = getString(R.string.old_net_prebuild_bag_H) + limitCode;
                    ruleEntity.setBagDestCode(bagDest);
                    ruleEntity.setBagLimitTypeCode(limitCode);
                    ruleEntity.setBagNoMark(WeightPrebuildUtils.getProductMarkForLimit(limitCode));
                    return ruleEntity;
                }
                break;
            case "5":
                // Both values are null when no distance type has been chosen, and they are still
                // passed to the rule lookup.
                String provinceFlag = getProvinceFlagByDistanceType();
                String transportType = getTransportTypeByDistanceType();
                // 需匹配到预打包距离规则
                if (!TextUtils.isEmpty(limitCode) && WeightPrebuildUtils
                        .getDistanceRuleForPkg(destCode, limitCode, provinceFlag, transportType) != null) {
                    ruleEntity = new PrebuildRuleEntity();
                    ruleEntity.setBagLimitTypeCode(limitCode);
                    if (TextUtils.equals(mDistanceType, "TC")) {
                        // 同城大循环: 目的地和标记由时限和城市编码组成
                        bagDest = String
                                .format(getString(R.string.old_net_prebuild_bag_mark_str), limitCode, destCode);
                        ruleEntity.setBagDestCode(bagDest);
                        ruleEntity.setBagNoMark(bagDest);
                    } else {
                        // 其他距离标: 目的地由时限和类型组成, 标记由时限和类型中文含义组成
                        bagDest = String.format(getString(R.string.old_net_prebuild_bag_mark_str_h), limitCode,
                                mDistanceType);
                        ruleEntity.setBagDestCode(bagDest);
                        bagDest = String.format(getString(R.string.old_net_prebuild_bag_mark_str_mix), limitCode,
                                mDistanceTypeCn);
                        ruleEntity.setBagNoMark(bagDest);
                    }
                    return ruleEntity;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Does nothing once the activity is destroyed or finishing. The dialog and its view are built
     * once and reused, but a new adapter is set on each call so the same dialog can show either
     * list.
     */
    private void showChooseDlg(List<String> pkgList) {
        if (!this.isDestroyed() && !this.isFinishing()) {
            if (mDialog == null) {
                mDialog = new Dialog(this);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            if (mDialogView == null) {
                mDialogView = View.inflate(this, R.layout.old_net_dialog_choose_layout,
                        null);// 初始化dialog的view
                mDialog.setContentView(mDialogView);
                mLvChoose = mDialogView.findViewById(R.id.lv_dialog_choose);
                mTvCancel = mDialogView.findViewById(R.id.tv_dialog_cancel);
            }
            OldNetDialogChooseAdapter adapter = new OldNetDialogChooseAdapter(this, pkgList);
            mLvChoose.setAdapter(adapter);
            mLvChoose.setOnItemClickListener(this);
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            Window dialogWindow = mDialog.getWindow();
            // Without a window the layout cannot be set, so the dialog is not shown at all.
            if (null == dialogWindow) {
                Log.e("BuildUnitTag",
                        "WeightPrebuildFillDestActivity showChooseDlg() mDialog.getWindow == null, can not show dialog");
                return;
            }
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 设置全屏宽
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = 0;
            lp.verticalMargin = 0;
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.dialog_pop_animation);
            dialogWindow.setGravity(Gravity.BOTTOM);
            mDialog.setCancelable(false);
            // The success beep plays only when the dialog opens fresh, not when it is already on
            // screen.
            if (!mDialog.isShowing()) {
                // 弹框提示出现播放成功声音并震动
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                mDialog.show();
            }
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            mDialog.setCanceledOnTouchOutside(true); // 外部点击取消
            mDialog.show();
        }
    }

    /**
     * Both branches dismiss the dialog afterwards. Limit picks update the edit text and
     * mLimitType, and distance picks update the label and the type codes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mSelectType == SELECT_LIMIT_TYPE) {
            edtLimitCode.setText(mLimitTypeList.get(position));
            // 距离标选择第一项时使用T4时限
            if ("5".equals(mBagType) && position == 0) {
                mLimitType = getString(R.string.old_net_prebuild_bag_limit_t4);
            } else {
                mLimitType = mLimitTypeList.get(position);
            }
        } else if (mSelectType == SELECT_DISTANCE_TYPE) {
            tvDistanceBagType.setText(mDistanceTypeList.get(position));
            setDistanceType(position);
        }
        mDialog.dismiss();
    }

    /**
     * Position 0 sets only the code "TC" and leaves mDistanceTypeCn unchanged, since the same-city
     * format in getRuleForDiffType does not use it. Positions above 3 change nothing.
     */
    private void setDistanceType(int position) {
        switch (position) {
            case 0: // 同城大循环
                mDistanceType = "TC";
                break;
            case 1: // 省内陆运
                mDistanceType = "SN";
                mDistanceTypeCn = getString(R.string.old_net_prebuild_distance_mark_type_snly);
                break;
            case 2: // 省外陆运
                mDistanceType = "LY";
                mDistanceTypeCn = getString(R.string.old_net_prebuild_distance_mark_type_swly);
                break;
            case 3: // 省外航空
                mDistanceType = "HK";
                mDistanceTypeCn = getString(R.string.old_net_prebuild_distance_mark_type_swhk);
                break;
            default:
                break;
        }
    }

    /**
     * Paired with getTransportTypeByDistanceType for the distance rule lookup: "SN" gives the
     * in-province flag with land transport, and "HK" gives the out-of-province flag with air
     * transport.
     */
    private String getProvinceFlagByDistanceType() {
        if (null == mDistanceType) {
            return null;
        }
        switch (mDistanceType) {
            case "TC": // 同城大循环
                return getString(R.string.old_net_prebuild_distance_tc);
            case "SN": // 省内陆运
                return getString(R.string.old_net_prebuild_distance_sn);
            case "HK": // 省外航空
            case "LY": // 省外陆运
                return getString(R.string.old_net_prebuild_distance_sw);
            default:
                break;
        }
        return null;
    }

    private String getTransportTypeByDistanceType() {
        if (null == mDistanceType) {
            return null;
        }
        switch (mDistanceType) {
            case "TC": // 同城大循环
            case "SN": // 省内陆运
            case "LY": // 省外陆运
                return getString(R.string.old_net_prebuild_distance_ly);
            case "HK": // 省外航空
                return getString(R.string.old_net_prebuild_distance_hk);
            default:
                break;
        }
        return null;
    }

    /**
     * Passes the plan and bag type back so the previous screen can restore its context; both
     * callers finish this activity right afterwards.
     */
    private void startBackAct() {
        Intent intent = new Intent(this, WeightPrebuildUnitOrWaybillActivity.class);
        if (!TextUtils.isEmpty(mCurrentPlan)) {
            intent.putExtra("old_net_key_pre_plan_name", mCurrentPlan);
        }
        intent.putExtra("key_pre_bag_type", mBagType);
        startActivity(intent);
    }

    /**
     * The bar's back action behaves the same as the back button in onClick.
     */
    @Override
    protected void setBackListener() {
        super.setBackListener();
        //返回
        startBackAct();
        finish();
    }

    /**
     * A null intent, such as one from a cancelled filter screen, is ignored. Only the first
     * returned destination is used. Its destination code goes into edtLimitCode, which
     * verifyRuleRight reads, and into mRuleEntity, which getRuleForDiffType returns for types 1
     * and 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (intent == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // 成功返回目的地
                if (resultCode == RESULT_OK) {
                    ArrayList<PrebuildBagDestBean> dataList =
                            intent.getParcelableArrayListExtra("dest_code");
                    if (dataList != null && !dataList.isEmpty()) {
                        PrebuildBagDestBean resultBean = dataList.get(0);
                        edtLimitCode.setText(resultBean.getBagDestCode());
                        mRuleEntity = new PrebuildRuleEntity();
                        mRuleEntity.setBagNoMark(resultBean.getBagNoMark());
                        mRuleEntity.setBagDestCode(resultBean.getBagDestCode());
                        mRuleEntity.setBagLimitTypeCode(resultBean.getLimitCode());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A count of 0 means a new bag can be built, so the returned bag number and temporary number
     * are copied into the bean built locally. Otherwise the bag already exists, and its
     * server-side details are fetched by bag number, project, type and waybill type; the result
     * arrives in onGetBagInfoResult.
     */
    @Override
    public void onBindBagNoResult(WeightPreBuildAddToBagRespBean respBean, WeightPreBuildBagBean bagBean,
            BaseException ex) {
        hideLoadingDialog();
        if (null != ex) {
            ToastUtil.showToast(ex.getErrMsg());
        } else {
            if (0 == respBean.getCount()) {
                //可建新袋
                bagBean.setBagNo(respBean.getBagNo());
                bagBean.setTempBagNo(respBean.getTempBagNo());
                startAddAct(bagBean);
            } else {
                //申请的为已存在袋号
                showLoadingDialog();
                getPresenter().getBagInfo(respBean.getBagNo(), bagBean.getProjectName(), bagBean.getBuildBagType(),
                        bagBean.getWaybillType());
            }
        }
    }

    /**
     * On success, the bag info from the server, not the bean built locally, is passed on, with a
     * success beep. Errors play the error beep with vibration and show the message.
     */
    @Override
    public void onGetBagInfoResult(String bagNo, WeightPreBuildBagBean bagInfo, BaseException ex) {
        hideLoadingDialog();
        if (null != ex) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(ex.getErrMsg());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            startAddAct(bagInfo);
        }
    }

    /**
     * Clears the shared unit cache before storing this bag, then opens the add-waybill screen and
     * finishes this one so back does not return here.
     */
    private void startAddAct(WeightPreBuildBagBean bagBean) {
        WeightPrebuildUnitCache.clearData();
        WeightPrebuildUnitCache.setBagBean(bagBean);
        startActivity(WeightPrebuildAddWaybillActivity.class);
        finish();
    }

    /**
     * 展示运单类型选择弹框
     */
    private void showWaybillType() {
        // Only one option is offered, the A-flag text from PreBuildBagUtils.getAbFlagText("A", 3).
        final List<String> difFlyItem = new ArrayList<>();
        difFlyItem.add(PreBuildBagUtils.getAbFlagText("A", 3));

        mBottomDialog = new BottomPopDialog(this, difFlyItem, new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                // An out-of-range position changes nothing, but the dialog is still dismissed.
                if (position < difFlyItem.size() && position >= 0) {
                    edtWaybillTypeCode.setText(difFlyItem.get(position));
                    mWaybillType = difFlyItem.get(position);
                }
                mBottomDialog.dismiss();
            }
        });
        mBottomDialog.setTitleText(getString(R.string.old_net_please_selector));
        mBottomDialog.show();
    }

    /**
     * Looks up local prebuild rules for the current plan, the destination code shown in
     * edtLimitCode and the converted waybill type. Returns true when at least one rule matches.
     */
    private boolean verifyRuleRight() {
        String ruleCode = edtLimitCode.getText().toString().trim();
        List<PrebuildRuleEntity> ruleList = DaoUtils.getPrebuildRuleManager()
                .getRulesByBagDestCodeAndWaybillType(mCurrentPlan, ruleCode,
                        WaybillTypeVerifyUtils.getTypeByValue(mWaybillType));

        return !ruleList.isEmpty();
    }

}
