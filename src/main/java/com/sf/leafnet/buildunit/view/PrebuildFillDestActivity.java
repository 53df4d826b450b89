/*
 * Lets the operator fill in the destination or limit condition for a prebuilt bag, then binds the
 * bag number through the presenter. onPrepareView binds the views. onRequestData reads the bag
 * number, bag type and base-table flag from the intent and the plan name from preferences, then
 * shapes the layout by bag type. Dropdown dialogs, the filter page result and the city-code dialog
 * fill the shared state fields (mLimitType, mDistanceType, mRuleEntity, mWaybillType). The Next
 * button reads those fields to build a PrebuildRuleEntity and a PrebuildBagBean. onBindBagNoResult
 * caches the bound bag and moves on to the add-waybill page.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.PreBuildBagUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.WaybillTypeVerifyUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.DialogChooseAdapter;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.constants.PrebuildUnitCache;
import com.sf.leafnet.buildunit.presenter.impl.PrebuildFillDestPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildFillDestContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 预建包-填目的地/限制条件页
 */
public class PrebuildFillDestActivity extends BaseActivity<PrebuildFillDestContract.View,
        PrebuildFillDestContract.Presenter> implements PrebuildFillDestContract.View, View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "RfPrebuildFillDestActivity";
    // 选择对话框来源为限制类别
    private static final int SELECT_LIMIT_TYPE = 0;
    // 选择对话框来源为距离代包
    private static final int SELECT_DISTANCE_TYPE = 1;
    private TextView tvUnitNumber;
    private TextView tvDestinationTitle;
    // 目的地
    private EditText edtDestCode;
    private View llDestination;
    private View llDistanceBagType;
    private TextView tvDistanceBagType;
    // 限制条件标题
    private TextView tvLimitTitle;
    // 限制条件
    private EditText edtLimitCode;
    private View llWaybillType;
    private EditText edtWaybillTypeCode;
    private EditTextDialog cityEditDlg;
    // 下拉的类型
    private int mSelectType = SELECT_LIMIT_TYPE;
    // 客户勾选的距离代包类型
    private String mDistanceTypeCN;
    /**
     * Short distance code (TC, SN, LY or HK) that setDistanceType sets from the dropdown position.
     * It stays null until the user picks one, and then the type-5 province and transport flags are
     * null too.
     */
    private String mDistanceType;
    // 限制类型
    private String mLimitType;
    private BottomPopDialog mBottomDialog;
    // 流水单 A否 B是
    private String mWaybillType = "";
    // 包类型
    private String mBagType = "";
    /**
     * Rule picked on the destination filter page for bag types 1 and 2, built in onActivityResult.
     * It stays null until a result arrives, so Next then shows the no-destination toast.
     */
    private PrebuildRuleEntity mRuleEntity;
    /**
     * Plan name read from preferences. It feeds the type-1 title, the filter page, the rule query
     * in verifyRuleRight and the bag's project name.
     */
    private String mCurrentPlan = "";
    /**
     * Empty until updateLayoutForDiffType loads it for types 4 and 5. Arrays.asList gives a
     * fixed-size list backed by the resource array, which onItemClick indexes by the tapped
     * position.
     */
    private List<String> mLimitTypeList = new ArrayList<>();
    private List<String> mDistanceTypeList = new ArrayList<>();
    private ListView mLvChoose;
    private TextView mTvCancel;
    /**
     * The choice dialog and its view are created once and reused, so later showChooseDlg calls
     * only swap the adapter.
     */
    Dialog mDialog;
    View mDialogView;
    // 是否是基础配置表
    private boolean mIsBaseTable;

    @Override
    protected void onPrepareView() {
        tvUnitNumber = findViewById(R.id.tvUnitNumber);
        // 目的地
        edtDestCode = findViewById(R.id.edtDestinationNo);
        tvDestinationTitle = findViewById(R.id.tvDestinationTitle);
        llDestination = findViewById(R.id.llDestination);
        llDistanceBagType = findViewById(R.id.llDistanceBagType);
        tvDistanceBagType = findViewById(R.id.tvDistanceBagType);

        LinearLayout llDistanceBagTypeSelect = findViewById(R.id.llDistanceBagTypeSelect);
        llDistanceBagTypeSelect.setOnClickListener(this);
        // 限制条件
        edtLimitCode = findViewById(R.id.edtLimitCode);
        tvLimitTitle = findViewById(R.id.tvLimitType);
        llWaybillType = findViewById(R.id.llWaybillType);
        edtWaybillTypeCode = findViewById(R.id.edtWaybillType);
        // The waybill type row starts hidden, and only the type-1 branch of
        // updateLayoutForDiffType can show it.
        llWaybillType.setVisibility(View.GONE);
        LinearLayout llLimitSelect = findViewById(R.id.llLimitSelect);
        llLimitSelect.setOnClickListener(this);
        LinearLayout llWaybillTypeSelect = findViewById(R.id.llWaybillTypeSelect);
        llWaybillTypeSelect.setOnClickListener(this);
        // 底部按钮
        TextView tvPreBack = findViewById(R.id.tvPreBack);
        tvPreBack.setOnClickListener(this);
        TextView tvPreNext = findViewById(R.id.tvPreNext);
        tvPreNext.setOnClickListener(this);

        // 设置输入类型
        edtDestCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * 根据包类型更新布局
     */
    private void updateLayoutForDiffType() {
        // Types 1 and 2 hide the destination row and relabel the limit field as destination, which
        // is then picked on the filter page. Types 4 and 5 load a dropdown list for the limit
        // field, and type 5 also shows the distance bag type row. Any other type keeps the default
        // layout.
        switch (mBagType) {
            case "1":
                llDestination.setVisibility(View.GONE);
                tvLimitTitle.setText(R.string.prebuild_dest_title);
                // The intercept switch wins: when it is on, the waybill type row stays hidden
                // whatever the separate switch says. Only intercept off with separate on shows the
                // row.
                if (CheckOpenUtils.getInstance().getInterceptAFlagSwitch()) {
                    llWaybillType.setVisibility(View.GONE);
                } else {
                    if (CheckOpenUtils.getInstance().getSeparateAFlagSwitch()) {
                        llWaybillType.setVisibility(View.VISIBLE);
                    } else {
                        llWaybillType.setVisibility(View.GONE);
                    }
                }
                break;
            case "2":
                llDestination.setVisibility(View.GONE);
                tvLimitTitle.setText(R.string.prebuild_dest_title);
                break;
            case "4":
                llDestination.setVisibility(View.GONE);
                mLimitTypeList = Arrays.asList(getResources().getStringArray(R.array.prebuild_bag_limit_list_product));
                break;
            case "5":
                llDestination.setVisibility(View.GONE);
                mLimitTypeList = Arrays.asList(getResources().getStringArray(R.array.prebuild_bag_limit_list_distance));
                llDistanceBagType.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestData() {
        // Reset before reading the intent, so type 1 has no waybill type until one is chosen in
        // showWaybillType.
        mWaybillType = "";
        // 获取顶部编号
        Intent intent = getIntent();
        if (intent.hasExtra("key_pre_bag_no")) {
            tvUnitNumber.setText(intent.getStringExtra("key_pre_bag_no"));
        }
        if (intent.hasExtra("key_pre_bag_type")) {
            mBagType = intent.getStringExtra("key_pre_bag_type");
        }
        // Read before the layout update because the title and later the filter page and rule query
        // all depend on the plan name.
        mCurrentPlan = PreferenceUtils.getString("key_pre_plan_name", "");
        setBarTitleForDiffType(mCurrentPlan);
        // 是否是操作基础资料表
        if (intent.hasExtra("key_pre_is_base_table")) {
            mIsBaseTable = intent.getBooleanExtra("key_pre_is_base_table", false);
        }
        // 更新视图显示
        updateLayoutForDiffType();
    }

    /**
     * Only type 1 shows the plan name beside the title; every other type gets the plain title.
     */
    private void setBarTitleForDiffType(String currentPlan) {
        if ("1".equals(mBagType)) {
            setHandoverTitle(getString(R.string.prebuild_bag_dest_info), currentPlan);
        } else {
            setBarTitle(R.string.prebuild_bag_dest_info);
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_prebuild_fill_dest;
    }

    @Override
    public void onClick(View v) {
        // Back opens the previous step explicitly with the bag type instead of relying on the back
        // stack, then closes this page.
        if (v.getId() == R.id.tvPreBack) {
            startBackAct();
            finish();
        } else if (v.getId() == R.id.tvPreNext) {
            String destCode = edtDestCode.getText().toString().trim();
            String limitCode = edtLimitCode.getText().toString().trim();
            // 1：判断距离代包同城包且限制条件为T4，需要课判断城市编码
            // 2：根据不同类型生成包
            if ("5".equals(mBagType) && "TC".equals(mDistanceType)
                    && !TextUtils.isEmpty(limitCode)) {
                // A type-5 same-city bag with a limit code first asks for a city code. Binding
                // then happens in the dialog callback, with that city code as the destination.
                verifyForTcly();
            } else if ("5".equals(mBagType)) {
                // 距离代包类型
                bindBagInfo(destCode, mLimitType);
            } else if ("1".equals(mBagType)) {
                // Type 1 binds only when at least one stored rule matches the plan, the typed
                // limit code and the selected waybill type.
                if (verifyRuleRight()) {
                    bindBagInfo(destCode, limitCode);
                } else {
                    ToastUtil.showToast(getString(R.string.prebuild_bag_bagdest_waybill_not_match));
                }
            } else {
                // 其它类型
                bindBagInfo(destCode, limitCode);
            }
        } else if (v.getId() == R.id.llLimitSelect) {
            // 限制条件旁边的扫描图标
            if ("1".equals(mBagType) || "2".equals(mBagType)) {
                // Types 1 and 2 pick the destination on a filter page started with request code 1,
                // and onActivityResult handles its answer.
                PrebuildBagDestFilterActivity.startBagDestFilterAct(this, null, 1, mBagType, mCurrentPlan);
            } else {
                // mSelectType tells onItemClick which list the tapped position indexes, because
                // both dropdowns share one dialog.
                mSelectType = SELECT_LIMIT_TYPE;
                showChooseDlg(mLimitTypeList);
            }
        } else if (v.getId() == R.id.llWaybillTypeSelect) {
            showWaybillType();
        } else if (v.getId() == R.id.llDistanceBagTypeSelect) {
            // 代同城包/代省内/代省际
            mSelectType = SELECT_DISTANCE_TYPE;
            // The distance list is reloaded on each tap and kept in a field so onItemClick can
            // read the tapped entry.
            mDistanceTypeList = Arrays.asList(getResources()
                    .getStringArray(R.array.prebuild_distance_bag_type_list));
            showChooseDlg(mDistanceTypeList);
        }

    }

    /**
     * 距离代包同城包 并且限制条件是T4时，需要验证城市编码
     */
    private void verifyForTcly() {
        // A non-cancel result with a city code that differs from the logged-in user's city shows a
        // toast and returns before dismissing, so the dialog stays open for another try. A
        // matching code binds the bag with mLimitType and then dismisses. Cancel only dismisses.
        cityEditDlg = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancel, String cityCode) {
                if (!isCancel) {
                    if (!TextUtils.equals(cityCode, UserInfo.getCityCode())) {
                        ToastUtil.showToast(getString(R.string.prebuild_bag_not_same_city));
                        return;
                    }
                    bindBagInfo(cityCode, mLimitType);
                }
                cityEditDlg.dismiss();
            }

            @Override
            public void onEditTextResult(String inputStr) {
            }
        });
        cityEditDlg.setNumberOnly();// 纯数字键盘
        cityEditDlg.setTitle(getString(R.string.prebuild_city_input_tips));
        cityEditDlg.setEditTextHint(getString(R.string.prebuild_city_code));
        cityEditDlg.setImageViewVisibility();
    }

    /**
     * 绑定包号
     *
     * @param destCode  目的地
     * @param limitCode 下拉框条件值
     */
    private void bindBagInfo(String destCode, String limitCode) {
        PrebuildRuleEntity ruleEntity = getRuleForDiffType(destCode, limitCode);
        // A null rule means the inputs matched nothing, so nothing is sent and a toast chosen by
        // bag type explains why.
        if (ruleEntity != null) {
            PrebuildBagBean prebuildBagBean = new PrebuildBagBean();
            prebuildBagBean.setBagNo(tvUnitNumber.getText().toString().trim());
            prebuildBagBean.setBuildBagType(mBagType);
            prebuildBagBean.setLimitTypeCode(ruleEntity.getBagLimitTypeCode());
            prebuildBagBean.setDestCode(ruleEntity.getBagDestCode());
            prebuildBagBean.setBagNoMark(ruleEntity.getBagNoMark());
            prebuildBagBean.setOrgCode(UserInfo.getOrgCode());
            // Waybill type, project name and base-rule flag are set only for type 1 with a
            // non-empty plan. The base-rule flag is set only when the intent marked this as the
            // base table.
            if ("1".equals(mBagType) && !TextUtils.isEmpty(mCurrentPlan)) {
                prebuildBagBean.setWaybillType(WaybillTypeVerifyUtils.getTypeByValue(mWaybillType));
                prebuildBagBean.setProjectName(mCurrentPlan);
                if (mIsBaseTable) {
                    prebuildBagBean.setBaseRuleFlag(1);
                }
            }

            // The loading dialog stays up until onBindBagNoResult hides it on success or error.
            showLoadingDialog();
            getPresenter().bindBagNo(prebuildBagBean);
        } else {
            if ("1".equals(mBagType) || "2".equals(mBagType)) {
                ToastUtil.showToast(getString(R.string.prebuild_bag_fill_no_dest));
            } else if ("5".equals(mBagType)) {
                ToastUtil.showToast(getString(R.string.prebuild_distance_rule_not_match));
            } else {
                ToastUtil.showToast(getString(R.string.prebuild_fill_invalid));
            }
        }
    }

    /**
     * 根据不同包类型获取包号规则
     *
     * @param destCode  目的地代码
     * @param limitCode 限制类型代码
     * @return 包号规则实体类
     */
    private PrebuildRuleEntity getRuleForDiffType(String destCode, String limitCode) {
        PrebuildRuleEntity ruleEntity = null;
        // Guards the string switch below, which cannot take null; a null type yields no rule, and
        // bindBagInfo then reports invalid input.
        if (mBagType == null)
            return null;
        switch (mBagType) {
            case "1":
            case "2":
                // Types 1 and 2 reuse the rule built from the filter page result, or null if none
                // came back.
                ruleEntity = mRuleEntity;
                break;
            case "5":
                // Type 5 maps the distance type to province and transport flags. A rule is built
                // only if the distance rule lookup finds a match, and its codes come from the
                // format strings, not from the lookup result.
                String provinceFlag = getProvinceFlagByDistanceType();
                String transportType = getTransportTypeByDistanceType();
                if (!TextUtils.isEmpty(limitCode)) {
                    if (PrebuildUnitUtils.getDistanceRuleForPkg(destCode, limitCode,
                            provinceFlag, transportType) != null) {
                        ruleEntity = new PrebuildRuleEntity();
                        ruleEntity.setBagLimitTypeCode(limitCode);
                        // Same-city bags use one format for both the code and the mark. Other
                        // distance types put the short type code into the bag code and the mark type
                        // code (SNLY, SWLY, SWHK) into the mark. Only the non-TC path reads
                        // mDistanceTypeCN, because TC never sets it.
                        if ("TC".equals(mDistanceType)) {
                            // 代同城
                            ruleEntity.setBagDestCode(String.format(
                                    getString(R.string.prebuild_bag_mark_str), limitCode, destCode));
                            // 包的备注与目的地代码相同
                            ruleEntity.setBagNoMark(String.format(
                                    getString(R.string.prebuild_bag_mark_str), limitCode, destCode));
                        } else {
                            // 代省内/代省际
                            ruleEntity.setBagDestCode(String.format(
                                    getString(R.string.prebuild_bag_mark_str_h), limitCode, mDistanceType));
                            // 包的备注与目的地代码不同
                            ruleEntity.setBagNoMark(String.format(
                                    getString(R.string.prebuild_bag_mark_str_mix), limitCode, mDistanceTypeCN));
                        }
                    }
                }
                break;
            case "4":
                // 产品路线包不需要规则
                if (!TextUtils.isEmpty(limitCode)) {
                    // Type 4 needs no stored rule. The destination code is the prebuild_bag_H
                    // string followed by the limit code, and the mark comes from the product
                    // mapping for that code.
                    ruleEntity = new PrebuildRuleEntity();
                    ruleEntity.setBagDestCode(getString(R.string.prebuild_bag_H) + limitCode);
                    ruleEntity.setBagLimitTypeCode(limitCode);
                    ruleEntity.setBagNoMark(PrebuildUnitUtils.getProductMarkForLimit(limitCode));
                }
                break;
            // Any other bag type returns null, which bindBagInfo shows as the generic invalid
            // toast.
            default:
                break;
        }
        return ruleEntity;
    }

    /**
     * 弹出对话框，提供用户选择
     *
     * @param selectStrs 所选择的内容
     */
    private void showChooseDlg(List<String> selectStrs) {
        // Returns early when the activity is going away, so the dialog is never attached to a
        // window being torn down.
        if (isDestroyed() || isFinishing())
            return;
        WindowManager.LayoutParams layoutParams;
        if (mDialog == null) {
            mDialog = new Dialog(this);
            //去除titile
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.dialog_choose_layout, null);
            //设置view to dialog
            mDialog.setContentView(mDialogView);
            mLvChoose = mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = mDialogView.findViewById(R.id.tv_dialog_cancel);
        }
        // A fresh adapter on each call lets the one dialog show either the limit list or the
        // distance list.
        DialogChooseAdapter adapter = new DialogChooseAdapter(this, selectStrs);
        mLvChoose.setAdapter(adapter);
        mLvChoose.setOnItemClickListener(this);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        Window window = mDialog.getWindow();
        // Without a window the layout cannot be set, so the dialog is not shown at all.
        if (window == null) {
            Log.e("BuildUnitTag", "RfPrebuildFillDestActivity showChooseDlg() mDialog.getWindow == null, can not show dialog");
            return;
        }
        layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0;
        layoutParams.verticalMargin = 0;
        window.setBackgroundDrawable(null);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialog_pop_animation); // 设置窗口弹出动画
        //底部对齐
        window.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        // The beep plays only when the dialog was not already on screen, so reopening it while it
        // is visible makes no sound.
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                    PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        //点击对话框外部可关闭对话框
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mSelectType == SELECT_LIMIT_TYPE) {
            edtLimitCode.setText(mLimitTypeList.get(position));
            // For type 5 the first entry is stored as the T4 string while the field keeps the
            // displayed text. Every other case stores the displayed text itself as mLimitType.
            if ("5".equals(mBagType) && position == 0) {
                mLimitType = getString(R.string.prebuild_bag_limit_t4);
            } else {
                mLimitType = mLimitTypeList.get(position);
            }
        } else if (mSelectType == SELECT_DISTANCE_TYPE) {
            // The displayed label comes from the list, while setDistanceType turns the same
            // position into the short code.
            tvDistanceBagType.setText(mDistanceTypeList.get(position));
            // 设置距离代包的类型
            setDistanceType(position);
        }
        // Dismissed after either branch, so one tap both records the choice and closes the dialog.
        mDialog.dismiss();
    }

    /**
     * 设置距离代包的类型
     *
     * @param position 0表示代同城包;1表示代省内路由；2表示代省际路由；3表示代三表路由；
     */
    private void setDistanceType(int position) {
        // TC leaves mDistanceTypeCN as it was, so only SN, LY and HK set the mark text. A position
        // outside 0 to 3 leaves both fields unchanged.
        switch (position) {
            case 0:
                mDistanceType = "TC";
                break;
            case 1:
                mDistanceType = "SN";
                mDistanceTypeCN = getString(R.string.prebuild_distance_mark_type_snly);
                break;
            case 2:
                mDistanceType = "LY";
                mDistanceTypeCN = getString(R.string.prebuild_distance_mark_type_swly);
                break;
            case 3:
                mDistanceType = "HK";
                mDistanceTypeCN = getString(R.string.prebuild_distance_mark_type_swhk);
                break;
            default:
                break;
        }
    }

    /**
     * 代省内，代省际，代三表，不分省内和省际
     *
     * @return 获取省内省际标识
     */
    private String getProvinceFlagByDistanceType() {
        // LY and HK share the inter-province flag, and TC and SN each have their own. The result
        // is null when no type is selected or the code is unknown.
        if (mDistanceType == null)
            return null;
        switch (mDistanceType) {
            case "TC":
                return getString(R.string.prebuild_distance_tc);
            case "SN":
                return getString(R.string.prebuild_distance_sn);
            case "LY":
            case "HK":
                return getString(R.string.prebuild_distance_sw);
            default:
                break;
        }
        return null;
    }

    /**
     * 根据传进来的距离代包类型，来获取判断限制条件时的运输类型
     */
    private String getTransportTypeByDistanceType() {
        // TC, SN and LY share one transport type, and only HK gets its own. The result is null
        // when nothing is selected.
        if (mDistanceType == null)
            return null;
        switch (mDistanceType) {
            case "TC":
            case "SN":
            case "LY":
                return getString(R.string.prebuild_distance_ly);
            case "HK":
                return getString(R.string.prebuild_distance_hk);
            default:
                break;
        }
        return null;
    }

    /**
     * Passes the bag type back so the previous page opens for the same type.
     */
    private void startBackAct() {
        Intent intent = new Intent(PrebuildFillDestActivity.this, PrebuildUnitOrWaybillActivity.class);
        intent.putExtra("key_pre_bag_type", mBagType);
        startActivity(intent);
    }

    @Override
    protected void setBackListener() {
        // The base handler runs first, then this page reopens the previous step and finishes, the
        // same as the on-screen back button.
        super.setBackListener();
        startBackAct();
        finish();
    }

    @Override
    public PrebuildFillDestContract.Presenter createPresenter() {
        return new PrebuildFillDestPresenter();
    }

    @Override
    public void onBindBagNoResult(PrebuildBagBean prebuildBagBean, BaseException baseException) {
        // Hidden first so neither branch leaves the spinner showing.
        hideLoadingDialog();
        // 进入下一个页面，传递包号到下个页面
        if (baseException != null) {
            // On error the code and message are shown, the error sound plays and the page stays
            // open so the operator can retry.
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        Intent intent = new Intent(PrebuildFillDestActivity.this, PrebuildAddWaybillActivity.class);
        // 更新数据
        PrebuildUnitCache.clearData();
        PrebuildUnitCache.setRfBagBean(prebuildBagBean);
        // 跳转到下一个页面
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request code 1 matches the filter page start. Only the first returned destination is
            // used, and it replaces any earlier mRuleEntity.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                List<PrebuildBagDestBean> prebuildBagDestBeans = data.getParcelableArrayListExtra("dest_code");
                if (prebuildBagDestBeans != null && !prebuildBagDestBeans.isEmpty()) {
                    PrebuildBagDestBean bean = prebuildBagDestBeans.get(0);
                    edtLimitCode.setText(bean.getBagDestCode());
                    mRuleEntity = new PrebuildRuleEntity();
                    mRuleEntity.setBagNoMark(bean.getBagNoMark());
                    mRuleEntity.setBagDestCode(bean.getBagDestCode());
                    mRuleEntity.setBagLimitTypeCode(bean.getLimitCode());
                }
            }
        }
    }

    /**
     * Offers a single entry: the A flag text from getAbFlagText with argument 3 for display.
     * Choosing it stores the value from argument 1 as mWaybillType, which WaybillTypeVerifyUtils
     * converts for the rule query and the bag.
     */
    private void showWaybillType() {
        final List<String> waybillTypeList = new ArrayList<>();
        waybillTypeList.add(PreBuildBagUtils.getAbFlagText("A", 3));
        mBottomDialog = new BottomPopDialog(this, waybillTypeList, new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check ignores positions outside the list, but the dialog is still
                // dismissed.
                if (position < waybillTypeList.size() && position >= 0) {
                    edtWaybillTypeCode.setText(waybillTypeList.get(position));
                    mWaybillType = PreBuildBagUtils.getAbFlagText("A", 1);
                }
                mBottomDialog.dismiss();
            }
        });
        mBottomDialog.setTitleText(getString(R.string.prebuild_pls_select_hint));
        mBottomDialog.show();
    }

    /**
     * 用户输入的限制条件和包类型是否选择的正确
     */
    private boolean verifyRuleRight() {
        String limitCode = edtLimitCode.getText().toString().trim();
        // The query is scoped to the current plan, and an unselected waybill type still goes
        // through getTypeByValue as an empty string.
        List<PrebuildRuleEntity> rules = DaoUtils.getPrebuildRuleManager()
                .getRulesByBagDestCodeAndWaybillType(mCurrentPlan,
                        limitCode, WaybillTypeVerifyUtils.getTypeByValue(mWaybillType));
        boolean verifyRight = true;
        // Valid only when at least one rule matches; an empty result makes Next show the not-match
        // toast.
        if (rules.isEmpty()) {
            verifyRight = false;
        }
        return verifyRight;
    }
}
