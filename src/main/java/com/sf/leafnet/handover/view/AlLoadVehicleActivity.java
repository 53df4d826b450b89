package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SpecialLoadToBuildUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.leafnet.handover.util.CageVehicleLoadDialog;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Load-vehicle screen: scanned or typed codes are fed to the presenter, and task, card and counts
 * are shown from its callbacks.
 */
public class AlLoadVehicleActivity extends
        BaseScanActivity<RfAlLoadVehicleContract.View, RfAlLoadVehicleContract.Presenter>
        implements RfAlLoadVehicleContract.View, View.OnClickListener{

    private static final String TAG = "AlLoadVehicle";

    // 头部展开布局
    private LinearLayout llLoadVehicleHead;
    private TextView tvChineseVehicleNo;
    private TextView tvTonsValue;
    private TextView tvPlanSendTime;
    private TextView tvLoadInfoLineCodeTitle;
    private TextView tvLineRouteCode;
    private LinearLayout llColdOpTimes;
    private TextView tvColdLoadOpTime;
    private LinearLayout llHeadExtend;
    private TextView tvHaveLoadCount;
    private TextView tvLoadInfoEstimateCount;
    private LinearLayout llSpecialIntercept;
    private TextView tvInterceptCount;
    private View vSpecialLine;
    private TextView tvSingleWaybillCount;
    private TextView tvSubMainWaybillCount;
    private TextView tvNotAllArriveFlag;
    private TextView tvBagCagePackageCount;
    private LinearLayout llShrinkImage;

    // 中间布局
    private LinearLayout llWaybillListSwap;
    private TextView tvWaybillSwap;
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private ListView mLvExpressDest;
    // 中间运单列表
    private ExpandableListView mLvExpress;
    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    // 底部布局 展开布局
    private LinearLayout llLoadVehicleBottom;
    // 底部布局  收缩布局
    private LinearLayout llHeadShrink;
    private TextView tvLoadInfoLineCodeTitleShrink;
    private TextView tvLoadInfoLineCodeShrink;
    private LinearLayout llExtendImage;
    
    private boolean isUpdateCard = false;
    private TextView tvTitleCard;
    private TextView tvContentCard;
    private TextView tvRouteCodeCard;
    private TextView tvWeightValueCard;
    private TextView tvContentDestCodeCard;
    private LinearLayout llWaybillDetailCard;
    private LinearLayout llSubMainFlag;
    private TextView tvSubmainFlagCard;
    private TextView tvBZFee;
    private LinearLayout llEmptyLayout;
    private TextView tvEmptyHintText;
    private ImageView ivSingleWaybillCount;
    private ImageView ivSubMainWaybillCount;
    private TextView tvTip;
    private ImageView ivBagCagePackageCount;
    private RelativeLayout rlStowage;
    private TextView tvStowageCode;
    private RelativeLayout rlColdExpressReport;
    private TextView tvColdExpressWarm;
    private TextView tvCount;

    private AnimationDrawable animationSingle;
    private AnimationDrawable animationSubMain;
    private AnimationDrawable animationBagCagePackage;

    private String mDestHqCode;
    private Map<String, List<ContentInfo>> mScanExpressMap;
    private List<RfOmcsLoadDestBean> mListDestCode;

    // 当前场地编号
    private String mCurrentDeptCode;
    // 当前车辆任务
    private String mCurrentTaskCode;
    private RfOmcsVehicleLoadTaskBean mOmcsLoadTask;
    private RfAlContainerInfo containerInfo;
    private HandoverGatherInfo mGatherInfo;

    private String mPlanLeaveTime;

    private EditTextDialog mEditTextDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;

    private CageVehicleLoadDialog vehicleLoadDialog;
    private SubMainSeparationDialog mSeparationDialog;
    //编辑内容dialog:编辑内容有效性检查
    private EditTextCheckDialog mEditTextCheckDialog;
    private EditTextCheckDialog cageBindIDDialog;
    private EditTextCheckDialog specialBuildDialog;
    //公共dialog:提示信息
    private TwoButtonDialog commonDialog;
    private TwoButtonDialog mCommonDialog;
    //公共dialog:删除弹窗。
    private TwoButtonDialog mDeleteDialog;
    private LoadPlanDialog mPlanDialog;
    //公共dialog:拦截提示弹窗。
    private TwoButtonDialog mInterceptDirectionDialog;
    private TwoButtonDialog mSubMainDialog;
    //底部输入界面。
    private EditText edtCInputUnit;

    //装车总量
    private Long mLoadExpressCount = 0L;

    private boolean isScaning = false;
    private boolean mIsRepeatBindRFID = false;

    //子母件提示信息
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();

    //nc标识开关相关字段
    private boolean isNcFlagSwitchOn = false;
    private ImageView imvNcSwitch;

    //绑定行包标识
    private boolean mIsBindRFID = false;
    /**
     * -1 until a load type is set.
     */
    private int taskLoadType = -1;

    //nc标识异常提示只展示一次
    private boolean isNcTipsShown = false;

    private final List<String> gridBagIdList = new ArrayList<>();
    private long createTime = 0;

    private RelativeLayout edtCInputUnitLayout;

    private long lStartTime;

    /**
     * Order matters: the find-view steps must run before setTextViewBoldStyle and the listener
     * setup, which use the views they fill.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
        initHeadView();
        initBodyView();
        initCargoView();
        initDestListView();
        initWaybillListView();
        initEdtInputView();
        setTextViewBoldStyle();
        hideRootLine();
        // Start time of this screen, taken once when the views are prepared.
        lStartTime = DateUtil.getCurrentTime();
        initHeadListener();
        initBodyListener();
        // The intercept scene matches the code passed to the input gather in the editor listener;
        // keep the two the same.
        HeaderSupplementUtils.setInterceptScene("10901");
    }

    private void initHeadView() {
        llLoadVehicleHead = findViewById(R.id.llLoadVehicleHead);
        tvChineseVehicleNo = findViewById(R.id.tvLoadInfoChineseVehicleNo);
        tvTonsValue = findViewById(R.id.tvLoadInfoTonsValue);
        tvPlanSendTime = findViewById(R.id.tvLoadInfoPlanSendTime);
        tvLoadInfoLineCodeTitle = findViewById(R.id.tvLoadInfoLineCodeTitle);
        tvLineRouteCode = findViewById(R.id.tvLoadInfoLineCode);
        llColdOpTimes = findViewById(R.id.llColdOpTimes);
        tvColdLoadOpTime = findViewById(R.id.tvColdLoadOpTime);
        llHeadExtend = findViewById(R.id.llHeadExtend);
        tvHaveLoadCount = findViewById(R.id.tvLoadInfoHaveLoadCount);
        tvLoadInfoEstimateCount = findViewById(R.id.tvLoadInfoEstimateCount);
        llSpecialIntercept = findViewById(R.id.llSpecialIntercept);
        tvInterceptCount = findViewById(R.id.tvInterceptCount);
        vSpecialLine = findViewById(R.id.vSpecialLine);
        tvSingleWaybillCount = findViewById(R.id.tvSingleWaybillCount);
        tvSubMainWaybillCount = findViewById(R.id.tvSubMainWaybillCount);
        tvNotAllArriveFlag = findViewById(R.id.tvNotAllArriveFlag);
        tvBagCagePackageCount = findViewById(R.id.tvBagCagePackageCount);
        llShrinkImage = findViewById(R.id.llShrinkImage);
        llLoadVehicleBottom = findViewById(R.id.llLoadVehicleBottom);
        llHeadShrink = findViewById(R.id.llHeadShrink);
        tvLoadInfoLineCodeTitleShrink = findViewById(R.id.tvLoadInfoLineCodeTitleShrink);
        tvLoadInfoLineCodeShrink = findViewById(R.id.tvLoadInfoLineCodeShrink);
        llExtendImage = findViewById(R.id.llExtendImage);
        edtCInputUnitLayout = findViewById(R.id.edtCInputUnitLayout);

        ivSingleWaybillCount = findViewById(R.id.ivSingleWaybillCount);
        ivSubMainWaybillCount = findViewById(R.id.ivSubMainWaybillCount);
        ivBagCagePackageCount = findViewById(R.id.ivBagCagePackageCount);
    }

    private void initBodyView() {
        rlColdExpressReport = findViewById(R.id.code_express_temp_Layout);
        tvColdExpressWarm = findViewById(R.id.tv_cold_eprss_tem_warm);
        // The cold express warning click is routed through this activity's onClick.
        tvColdExpressWarm.setOnClickListener(this);
        llWaybillListSwap = findViewById(R.id.llWaybillListSwap);
        tvWaybillSwap = findViewById(R.id.tvWaybillSwap);
        llWaybillDetailCard = findViewById(R.id.llWaybillDetailCard);
        tvTitleCard = findViewById(R.id.tvTitleCard);
        tvContentCard = findViewById(R.id.tvContentCard);
        tvRouteCodeCard = findViewById(R.id.tvRouteCodeCard);
        tvWeightValueCard = findViewById(R.id.tvWeightValueCard);
        tvContentDestCodeCard = findViewById(R.id.tvContentDestCodeCard);
        llSubMainFlag = findViewById(R.id.llSubMainFlag);
        tvSubmainFlagCard = findViewById(R.id.tvSubmainFlagCard);
        tvBZFee = findViewById(R.id.tvBZFee);
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        tvEmptyHintText = findViewById(R.id.tvEmptyHintText);
        tvCount = findViewById(R.id.tvScanCount);

    }

    /**
     * Clears text and the sub-main label only; the box flag and fee rows are left as they are.
     */
    private void clearWaybillCareContent() {
        tvTitleCard.setText("");
        tvContentCard.setText("");
        tvRouteCodeCard.setText("");
        tvWeightValueCard.setText("");
        tvContentDestCodeCard.setText("");
        tvSubmainFlagCard.setVisibility(View.GONE);
    }

    private void updateWaybillDetailCard(String code, ContentInfo content, WaybillEntity waybillEntity) {
        clearWaybillCareContent();
        // Code plus content shows the code. Content alone shows the entity's waybill, or the
        // content number if there is no entity. With no content the card stays cleared and
        // isUpdateCard keeps its old value.
        if (StringUtil.isNotBlank(code) && content != null) {
            isUpdateCard =true;
            tvContentCard.setText(StringUtil.splitNumber(code));
            tvTitleCard.setText(VehicleUiUtils.getCurrentContentInfoTypeName(code,content));
        } else if (content != null) {
            isUpdateCard =true;
            tvTitleCard.setText(VehicleUiUtils.getContentTypeName(content));
            if (waybillEntity != null){
                tvContentCard.setText(StringUtil.splitNumber(waybillEntity.getWaybill()));
            } else {
                tvContentCard.setText(StringUtil.splitNumber(content.getContentNo()));
            }
        }
        // Flags are hidden first so each one reappears only when the current entity qualifies.
        // clearWaybillCareContent does not reset llSubMainFlag or tvBZFee.
        llSubMainFlag.setVisibility(View.GONE);
        tvSubmainFlagCard.setVisibility(View.GONE);
        tvBZFee.setVisibility(View.GONE);
        // Route, weight and destination are filled only for a waybill-number content with an
        // entity. Otherwise they get the same placeholder text as an empty value.
        if (waybillEntity != null && content != null && WayBillUtils.isWaybillNo(content.getContentNo())) {
            tvRouteCodeCard.setText(VehicleUiUtils.getValueDefaultSpace(waybillEntity.getRouteCode()));
            tvWeightValueCard.setText(VehicleUiUtils.getContentWeightText(waybillEntity));
            tvContentDestCodeCard.setText(VehicleUiUtils.getValueDefaultSpace(VehicleUiUtils.getContentDest(waybillEntity)));
            if (VehicleUiUtils.showBoxTip(waybillEntity)) {
                llSubMainFlag.setVisibility(View.VISIBLE);
            }
            if (waybillEntity.isSonMother()) {
                tvSubmainFlagCard.setVisibility(View.VISIBLE);
            }
            // The fee tip shows only when the pack material fee is non-empty.
            if (!TextUtils.isEmpty(waybillEntity.getPackMaterialFee())) {
                tvBZFee.setVisibility(View.VISIBLE);
                tvBZFee.setText(VehicleUiUtils.getBZFeeTip(waybillEntity,false));
            }
        } else {
            tvRouteCodeCard.setText(VehicleUiUtils.getValueDefaultSpace(""));
            tvWeightValueCard.setText(VehicleUiUtils.getContentWeightText(null));
            tvContentDestCodeCard.setText(VehicleUiUtils.getValueDefaultSpace(""));
        }
    }

    private void setRightAction() {

        setRightActionLayout(R.layout.load_vehicle_title_action);
        // The edit icon opens the input row and then the soft keyboard.
        getRightActionLayout().findViewById(R.id.ivEditInput).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                uiShowInputEdit(true);
                InputMethodUtils.showInputMethod(AlLoadVehicleActivity.this);
            }
        });
        // The title text is hidden and the more button is shown in its place.
        getRightActionLayout().findViewById(R.id.tvRightText).setVisibility(View.GONE);
        getRightActionLayout().findViewById(R.id.ivMoreButton).setVisibility(View.VISIBLE);
        getRightActionLayout().findViewById(R.id.ivMoreButton).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showMoreOperate();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10901");
        // The flag is cleared before uploading, so a later resume does not upload the same bag or
        // cage again.
        if (SpecialLoadToBuildUtils.isIsBuildBackLoad()) {
            SpecialLoadToBuildUtils.setIsBuildBackLoad(false);
            showProgress();
            // If both are set, the bag path wins and the cage is ignored. If neither is set,
            // nothing is uploaded.
            CommonBuildBagInfo buildBagInfo = SpecialLoadToBuildUtils.getBuildBagInfo();
            BuildCageInfoBean cageInfoBean = SpecialLoadToBuildUtils.getCageInfoBean();
            if (buildBagInfo != null) {
                //返回后包码上传
                WaybillEntity waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(buildBagInfo.getBagNo());
                // mGatherInfo is rebuilt for this code and handed to the presenter before the
                // upload call.
                initGatherInfo(buildBagInfo.getBagNo());
                getPresenter().setGatherInfo(mGatherInfo);
                getPresenter().uploadAdvanceLoadExpress(waybillEntity,"1",mCurrentDeptCode,
                        "", null, null);
            } else if (cageInfoBean != null) {
                //返回后柜码上传
                WaybillEntity waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(cageInfoBean.getCageNo());
                initGatherInfo(cageInfoBean.getCageNo());
                getPresenter().setGatherInfo(mGatherInfo);
                // Same upload as the bag path, except the second argument is "8" instead of "1".
                getPresenter().uploadAdvanceLoadExpress(waybillEntity,"8",mCurrentDeptCode,
                        "", null, null);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The build-bag origin key is reset on every new intent, even one with no package number.
        PreferenceUtils.putString("key_jump_buildbag_from", "");
        // Only a missing extra is skipped; an empty string still reaches discernSuccess.
        if (intent != null && intent.getStringExtra("key_pkg_no") != null){
            Log.i(TAG, "onNewIntent get pkgNo = " + intent.getStringExtra("key_pkg_no"));
            discernSuccess(intent.getStringExtra("key_pkg_no"));
        }
    }

    private void initNcFlagView() {
        View llNcFlag = findViewById(R.id.rlNcFlagSwitch);
        boolean switchOn = CheckOpenUtils.getInstance().getNcFlagSwitch();
        // imvNcSwitch is assigned only on this branch and stays null while the switch is off.
        if (switchOn) {
            llNcFlag.setVisibility(View.VISIBLE);
            TextView tvNcSwitchTitle = findViewById(R.id.tv_switch_title);
            tvNcSwitchTitle.setText(R.string.nc_flag_switch);
            imvNcSwitch = findViewById(R.id.iv_switch);
            imvNcSwitch.setOnClickListener(this);
        } else {
            llNcFlag.setVisibility(View.GONE);
        }
    }

    private void gotoLoadVehicleDetail() {
        // Without a task there is nothing to show, so the screen closes after the toast.
        if (mOmcsLoadTask == null) {
            ToastUtil.showToast(R.string.vehicle_task_unload_data_error);
            finish();
            return;
        }
        Intent intent = new Intent(this, RfAlVehicleDetailActivity.class);
        intent.putExtra("requestID", mOmcsLoadTask.getRequireId());
        intent.putExtra("loadDetailAddress", mOmcsLoadTask.getNotZoneAddr());
        startActivity(intent);
    }

    private void initEdtInputView() {
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setHint(R.string.container_waybill_bag_cage_bag);
        // setFilters replaces the whole filter array, so any other input limit must be added here
        // too.
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Every inserted chunk is turned to upper case before it reaches the field.
                return source.toString().toUpperCase();
            }
        }});
        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() { //输入框回车监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String waybillNo = v.getText().toString().trim();
                // Send, done, next, or a hardware Enter on key-down only, so one press is handled
                // once. Blank input is ignored.
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN))
                        && StringUtil.isNotBlank(waybillNo)) {
                    // The input is recorded for gathering before it is handled.
                    SfGatherUtils.getInstance().inputCodeGather(waybillNo, "10901", TAG);
                    AlLoadVehicleActivity.this.onHandleData(waybillNo, true);
                }
                // Every editor action is consumed, including ignored blank input and Enter key-up.
                return true;
            }
        });
    }

    /**
     * Bold is applied 100 ms later from each view's own queue. Any typeface set on these views in
     * that window is overwritten.
     */
    private void setTextViewBoldStyle() {
        tvContentCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvContentCard.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        tvSingleWaybillCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSingleWaybillCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        tvSubMainWaybillCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSubMainWaybillCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        tvBagCagePackageCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvBagCagePackageCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        tvChineseVehicleNo.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvChineseVehicleNo.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        tvPlanSendTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvPlanSendTime.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
    }
}
