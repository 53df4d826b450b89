package com.sf.leafnet.handover.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

/**
 * Loading screen for a vehicle task. A head area switches between an extended and a shrunk view of
 * counts and route, and a card shows the last scanned item.
 */
public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener {

    private boolean isUpdateCard = false;

    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;

    //动画
    private AnimationDrawable animationSingle;
    private AnimationDrawable animationSubMain;
    private AnimationDrawable animationBagCagePackage;

    //extend
    private LinearLayout llLoadVehicleHead;
    private TextView tvChineseVehicleNo; // 车牌号
    private TextView tvTonsValue; // 吨位
    private TextView tvPlanSendTime; // 计划发车时间
    private TextView tvLoadInfoLineCodeTitle; // 任务线路
    private TextView tvLineRouteCode; // 线路编号
    private LinearLayout llColdOpTimes;  //冷链操作记录
    private TextView tvColdLoadOpTime;  //冷链装车操作时间

    private LinearLayout llHeadExtend;
    private TextView tvHaveLoadCount; // 已装数量
    private TextView tvLoadInfoEstimateCountEx;
    private TextView tvLoadRate;  // 装载率

    private TextView tvLoadInfoEstimateCount; // 预估装载
    private LinearLayout llSpecialIntercept;  // 特殊货物拦截布局
    private TextView tvInterceptCount; //特殊货物拦截数量
    private View vSpecialLine; // 特殊货物拦截线条

    private LinearLayout llHighValue; // 装车-高价值交接布局
    private TextView tvHighValueCount; // 高价值交接数量
    private TextView tvSingleWaybillCount; // 装车单号数量
    private TextView tvSubMainWaybillCount; // 装车子母件数量
    private TextView tvNotAllArriveFlag; // 子母件未全部扫描标识
    private TextView tvBagCagePackageCount; // 袋笼包数量

    private LinearLayout llShrinkImage; // 收缩按钮
    private RelativeLayout llLoadVehicleBottom; // 底部布局
    private LinearLayout llDetailCount; // 明细数量

    //shrink
    private LinearLayout llHeadShrink;
    private TextView tvLoadInfoLineCodeTitleShrink;
    private TextView tvLoadInfoLineCodeShrink;

    private LinearLayout llColdU1Info; // U1信息
    private TextView tvColdU1Info;
    private LinearLayout llColdU2Info;//U2信息
    private TextView tvColdU2Info;
    private LinearLayout llColdU1InfoRefresh;

    private LinearLayout llExtendImage;
    private RelativeLayout edtCInputUnitLayout;
    private EditText edtCInputUnit;

    // 数量加载动画
    private ImageView ivSingleWaybillCount;
    private ImageView ivSubMainWaybillCount;
    private ImageView ivBagCagePackageCount;

    private String mOmcsRequireId;
    /**
     * Only the value "1" is treated as submitted, which greys the high-value count.
     */
    private String hvSubmitTag; //高价值交接是否已提交

    private RelativeLayout rlColdExpressReport;  //温度上报布局
    private TextView tvColdExpressWarm;  //温度上报文案


    private LinearLayout llWaybillListSwap;  //装车单号切换布局
    private TextView tvWaybillSwap;


    /**
     * 运单相关信息
     */
    private LinearLayout llWaybillDetailCard;

    private TextView tvTitleCard;
    private TextView tvContentCard;
    private TextView tvRouteCodeCard;
    private TextView tvWeightValueCard;
    private TextView tvContentDestCodeCard;

    private LinearLayout llSubMainFlag;
    private TextView tvSubmainFlagCard;
    private TextView tvBZFee;

    /**
     * 空状态 view
     */
    private LinearLayout llEmptyLayout;
    private TextView tvEmptyHintText;
    private TextView tvDestNotZoneAddr;
    private View layoutNotZoneAddr,imvHideNotZoneAddr;


    private void setHeadExtendValue(QueryLoadedDetailResp data) {
        // Loading spinners are hidden first, so they stop on both the error path and the success
        // path.
        stopAllAnimation();

        //请求出错
        if (data == null) {
            // A null response means the request failed; the error display replaces all counts.
            setCountWithRequestError();
            return;
        }
        hvSubmitTag = data.getHighValueHandoverSubmitted();
        // Only the value "1" greys the count. No branch here sets any other colour.
        if (TextUtils.equals(hvSubmitTag, "1")) {
            tvHighValueCount.setTextColor(UiUtils.getColor(R.color.color999999));// 已交接
        }
        // 单号显示
        tvSingleWaybillCount.setVisibility(View.VISIBLE);
        tvSubMainWaybillCount.setText("");
        tvBagCagePackageCount.setVisibility(View.VISIBLE);

        tvHaveLoadCount.setText("");
        // The total is the sum of the three counts shown below, e.g. 3 waybills, 2 sub-main and 1
        // other show as "6 " plus the unit text.
        tvHaveLoadCount.setText(String.format("%d " + UiUtils.getString(R.string.load_detail_unit),
                Integer.valueOf(data.getWaybillCount() + data.getZmjCount() + data.getOtherCount())));
        tvSingleWaybillCount.setText(String.valueOf(data.getWaybillCount()));  //运单数量
        tvSubMainWaybillCount.setText(String.valueOf(data.getZmjCount()));    //子母件数量
        tvBagCagePackageCount.setText(String.valueOf(data.getOtherCount()));  //袋笼包数量
        // The flag is shown only while some sub-main pieces have not been scanned.
        tvNotAllArriveFlag.setVisibility(data.isZmjNotAllScanFlag() ? View.VISIBLE : View.GONE);   //子母件是否未全部扫描
        // The intercept row and its divider line are always shown or hidden together.
        if (data.getSpecialWaybillToBePackedCount() > 0) {
            if (llSpecialIntercept.getVisibility() == View.GONE) {
                llSpecialIntercept.setVisibility(View.VISIBLE);
                vSpecialLine.setVisibility(View.VISIBLE);
            }
            tvInterceptCount.setText(String.valueOf(data.getSpecialWaybillToBePackedCount()));
        } else {
            llSpecialIntercept.setVisibility(View.GONE);
            vSpecialLine.setVisibility(View.GONE);
        }

        tvHighValueCount.setText(String.valueOf(data.getHighValueCount()));  // 高价值数量

        // 有装载率时显示装载率
        if (data.getCubedOut() != null && StringUtil.isNotBlank(data.getCubedOutStr())) {
            tvLoadInfoEstimateCount.setVisibility(View.GONE);
            tvLoadInfoEstimateCountEx.setVisibility(View.VISIBLE);
            tvLoadRate.setVisibility(View.VISIBLE);
            showLoadWeightRate(data.getCubedOut(), data.getCubedOutStr());
        } else {
            tvLoadInfoEstimateCount.setVisibility(View.VISIBLE);  //预估装载
            tvLoadInfoEstimateCountEx.setVisibility(View.GONE);
            tvLoadRate.setVisibility(View.GONE);
        }
    }

    private void showLoadWeightRate(Double loadWeightRate, String loadWeightRateStr) {
        // Bands are [0, 60) grey, [60, 90) orange and 90 or more red. A negative value matches no
        // band and keeps the previous colour and background, but the text below is still replaced.
        if ((loadWeightRate >= 0 && loadWeightRate < 60)) {        //灰色
            tvLoadRate.setTextColor(UiUtils.getResources().getColor(R.color.Color_666666));
            tvLoadRate.setBackground(UiUtils.getDrawable(R.drawable.bg_light_f2f2f2_corner_10));
        } else if ((loadWeightRate >= 60 && loadWeightRate < 90)) {   //黄色
            tvLoadRate.setTextColor(UiUtils.getResources().getColor(R.color.colorFF8B16));
            tvLoadRate.setBackground(UiUtils.getDrawable(R.drawable.bg_light_orange_corner_10));
        } else if ((loadWeightRate >= 90)) {   //红色
            tvLoadRate.setTextColor(UiUtils.getResources().getColor(R.color.color_FFF53C3C));
            tvLoadRate.setBackground(UiUtils.getDrawable(R.drawable.bg_light_red_corner_10));
        }
        String loadRate = UiUtils.getString(R.string.omcs_load_weight_rate) + " " + loadWeightRateStr;
        tvLoadRate.setText(loadRate);
    }

    /**
     * 停止所有动画
     */
    private void stopAllAnimation() {
        stopLoadAnimation(animationSingle);
        stopLoadAnimation(animationSubMain);
        stopLoadAnimation(animationBagCagePackage);
        ivSingleWaybillCount.setVisibility(View.GONE);
        ivSubMainWaybillCount.setVisibility(View.GONE);
        ivBagCagePackageCount.setVisibility(View.GONE);
    }

    /**
     * 开始所有动画
     */
    private void startAllAnimation() {
        // Views are made visible before their animations start.
        ivSingleWaybillCount.setVisibility(View.VISIBLE);
        ivSubMainWaybillCount.setVisibility(View.VISIBLE);
        ivBagCagePackageCount.setVisibility(View.VISIBLE);
        startLoadAnimation(animationSingle, ivSingleWaybillCount);
        startLoadAnimation(animationSubMain, ivSubMainWaybillCount);
        startLoadAnimation(animationBagCagePackage, ivBagCagePackageCount);
    }

    private void stopLoadAnimation(AnimationDrawable animationDrawable) {
        // A null drawable is ignored, and stop is called only while it is running.
        if (null == animationDrawable) {
            return;
        }
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * @方法说明: 开启动画
     */
    private void startLoadAnimation(AnimationDrawable animationDrawable, ImageView imageView) {
        if (checkAnimationNotNull(animationDrawable, imageView)) {
            Log.i("LoadVehicleActivity", "checkAnimationNotNull : is null");
            return;
        }

        // AnimationDrawable.start() does nothing while already running, so stopping first makes it
        // restart from the first frame.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    private void configAnimation(AnimationDrawable animationDrawable, ImageView imageView) {
        if (animationDrawable != null) {
            return;
        }

        imageView.setBackgroundResource(com.sf.basebiz.R.drawable.anim_loading);
        imageView.setColorFilter(Color.BLACK);
        AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
        if (Build.VERSION.SDK_INT >= 21) {
            anim.setTint(Color.BLACK);
        }

        anim.setOneShot(false);
    }

    private void showExtend(boolean isShowExtend) {
        // Extending also requests the load detail again for the current task, while shrinking only
        // switches the layout.
        if (isShowExtend) { //展开
            uiExtend();
            // Must run after uiExtend, because it decides the cold-chain rows and the estimate
            // text that uiExtend leaves alone.
            uiExtendByDeptCode();
            this.startHeadExtend();
            ((RfOmcsLoadVehicleConstract.Presenter) this.getPresenter()).queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(), "1", false, null, null, null);
        } else {    //收缩
            uiShrink();
        }
    }


    /**
     * 收缩界面可控性
     */
    private void uiShrink() {
        // The head block stays visible when shrunk only on inner machines; elsewhere only the
        // shrink bar shows.
        if (!DeviceUtil.isInnerMachine()) {
            this.llLoadVehicleHead.setVisibility(View.GONE);
        } else {
            this.llLoadVehicleHead.setVisibility(View.VISIBLE);
        }
        this.llHeadExtend.setVisibility(View.GONE);
        this.llHeadShrink.setVisibility(View.VISIBLE);
        // Non cold-chain points do not touch these rows here, so they keep the GONE state that
        // uiExtend set.
        if (ColdContralUtils.isColdDeptByHqCode()) {  //冷链网点显示U1/U2信息
            this.llColdU1InfoRefresh.setVisibility(View.VISIBLE);
            this.llColdU1Info.setVisibility(View.VISIBLE);
            this.llColdU2Info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 扩展界面可控性
     */
    private void uiExtend() {
        // Extended mode hides the shrunk bar and the U1/U2 cold-chain rows.
        this.llLoadVehicleHead.setVisibility(View.VISIBLE);
        this.llHeadExtend.setVisibility(View.VISIBLE);
        this.llHeadShrink.setVisibility(View.GONE);
        this.llColdU1InfoRefresh.setVisibility(View.GONE);
        this.llColdU1Info.setVisibility(View.GONE);
        this.llColdU2Info.setVisibility(View.GONE);
    }

    /**
     * 展开时冷链网点显示操作时间
     */
    private void uiExtendByDeptCode() {
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            llColdOpTimes.setVisibility(View.VISIBLE);
            // Cold-chain points hide this text here, but a later load-rate result in
            // setHeadExtendValue makes it visible again.
            tvLoadInfoEstimateCountEx.setVisibility(View.GONE);
        } else {
            llColdOpTimes.setVisibility(View.GONE);
        }
    }


    private void uiShowInputEdit(boolean isShow) {
        // Returns without change when either view is missing, so callers need no null check.
        if (null == edtCInputUnitLayout || null == edtCInputUnit) {
            return;
        }

        if (isShow) {
            edtCInputUnitLayout.setVisibility(View.VISIBLE);
            // Focus moves to the input only when it is shown.
            edtCInputUnit.requestFocus();
        } else {
            edtCInputUnitLayout.setVisibility(View.GONE);
        }
    }



    /**************************.
     *
     * @方法说明:  head部分
     * @methodName:initHeadView
     **************************/
    private void initHeadView() {
        this.llLoadVehicleHead = (LinearLayout) this.findViewById(R.id.llLoadVehicleHead);
        this.tvChineseVehicleNo = (TextView) this.findViewById(R.id.tvLoadInfoChineseVehicleNo);
        this.tvTonsValue = (TextView) this.findViewById(R.id.tvLoadInfoTonsValue);
        this.tvPlanSendTime = (TextView) this.findViewById(R.id.tvLoadInfoPlanSendTime);
        this.tvLoadInfoLineCodeTitle = (TextView) this.findViewById(R.id.tvLoadInfoLineCodeTitle);
        this.tvLineRouteCode = (TextView) this.findViewById(R.id.tvLoadInfoLineCode);
        this.llColdOpTimes = (LinearLayout) findViewById(R.id.llColdOpTimes);
        this.tvColdLoadOpTime = (TextView) findViewById(R.id.tvColdLoadOpTime);

        this.llHeadExtend = (LinearLayout) this.findViewById(R.id.llHeadExtend);
        this.tvHaveLoadCount = (TextView) this.findViewById(R.id.tvLoadInfoHaveLoadCount);
        this.tvLoadInfoEstimateCountEx = (TextView) this.findViewById(R.id.tvLoadInfoEstimateCountEx);
        this.tvLoadRate = (TextView) this.findViewById(R.id.tvLoadRate);
        this.tvLoadInfoEstimateCount = (TextView) this.findViewById(R.id.tvLoadInfoEstimateCount);
        this.llSpecialIntercept = (LinearLayout) this.findViewById(R.id.llSpecialIntercept);
        this.tvInterceptCount = this.findViewById(R.id.tvInterceptCount);
        this.vSpecialLine = this.findViewById(R.id.vSpecialLine);
        this.llHighValue = (LinearLayout) this.findViewById(R.id.llHighValue);
        this.tvHighValueCount = this.findViewById(R.id.tvHighValueCount);
        this.tvSingleWaybillCount = (TextView) this.findViewById(R.id.tvSingleWaybillCount);
        this.tvSubMainWaybillCount = (TextView) this.findViewById(R.id.tvSubMainWaybillCount);
        this.tvNotAllArriveFlag = (TextView) this.findViewById(R.id.tvNotAllArriveFlag);
        this.tvBagCagePackageCount = (TextView) this.findViewById(R.id.tvBagCagePackageCount);
        this.llShrinkImage = (LinearLayout) this.findViewById(R.id.llShrinkImage);
        this.llLoadVehicleBottom = this.findViewById(R.id.llLoadVehicleBottom);
        this.llDetailCount = (LinearLayout) this.findViewById(R.id.llDetailCount);

        //shrink
        this.llHeadShrink = (LinearLayout) this.findViewById(R.id.llHeadShrink);
        this.tvLoadInfoLineCodeTitleShrink = (TextView) this.findViewById(R.id.tvLoadInfoLineCodeTitleShrink);
        this.tvLoadInfoLineCodeShrink = (TextView) this.findViewById(R.id.tvLoadInfoLineCodeShrink);
        this.llColdU1Info = (LinearLayout) this.findViewById(R.id.llColdU1Info);
        this.tvColdU1Info = (TextView) this.findViewById(R.id.tvColdU1Info);  //U1信息
        this.llColdU2Info = (LinearLayout) this.findViewById(R.id.llColdU2Info);
        this.tvColdU2Info = (TextView) this.findViewById(R.id.tvColdU2Info);  //U2信息

        this.llColdU1InfoRefresh = (LinearLayout) findViewById(R.id.llColdU1InfoRefresh);

        this.llExtendImage = (LinearLayout) findViewById(R.id.llExtendImage);
        // 手工输入单号布局
        this.edtCInputUnitLayout = (RelativeLayout) findViewById(R.id.edtCInputUnitLayout);

        // 加载动画
        ivSingleWaybillCount = (ImageView) findViewById(R.id.ivSingleWaybillCount);
        ivSubMainWaybillCount = (ImageView) findViewById(R.id.ivSubMainWaybillCount);
        ivBagCagePackageCount = (ImageView) findViewById(R.id.ivBagCagePackageCount);

        // The high-value row and its divider are shown only when the switch is on; this method
        // never hides them.
        if (CheckOpenUtils.getInstance().getHighValueHandoverSwitch()) {
            llHighValue.setVisibility(View.VISIBLE);
            findViewById(R.id.vHighValueLine).setVisibility(View.VISIBLE);
        }
    }

    /**************************.
     *
     * @方法说明:  body部分
     * @methodName:initBodyView
     **************************/
    private void initBodyView() {
        this.rlColdExpressReport = findViewById(R.id.code_express_temp_Layout); // 温度上报布局
        this.tvColdExpressWarm = findViewById(R.id.tv_cold_eprss_tem_warm);
        // The temperature report text routes clicks to this activity's onClick.
        tvColdExpressWarm.setOnClickListener(this);


        // 运单切换布局
        this.llWaybillListSwap = (LinearLayout) findViewById(R.id.llWaybillListSwap);
        this.tvWaybillSwap = (TextView) this.findViewById(R.id.tvWaybillSwap);

        /*运单相关信息*/
        this.llWaybillDetailCard = (LinearLayout) findViewById(R.id.llWaybillDetailCard);
        this.tvTitleCard = (TextView) findViewById(R.id.tvTitleCard);
        this.tvContentCard = (TextView) findViewById(R.id.tvContentCard);
        this.tvRouteCodeCard = (TextView) findViewById(R.id.tvRouteCodeCard);
        this.tvWeightValueCard = (TextView) findViewById(R.id.tvWeightValueCard);
        this.tvContentDestCodeCard = (TextView) findViewById(R.id.tvContentDestCodeCard);

        llSubMainFlag = (LinearLayout) findViewById(R.id.llSubMainFlag);
        this.tvSubmainFlagCard = (TextView) findViewById(R.id.tvSubmainFlagCard);
        this.tvBZFee = (TextView) findViewById(R.id.tvBZFee);

        //空状态
        this.llEmptyLayout = (LinearLayout) findViewById(R.id.llEmptyLayout);
        this.tvEmptyHintText = (TextView) findViewById(R.id.tvEmptyHintText);
        this.layoutNotZoneAddr = findViewById(R.id.layout_not_zone_addr);
        this.tvDestNotZoneAddr = (TextView) findViewById(R.id.tv_dest_not_addr);
        this.imvHideNotZoneAddr = findViewById(R.id.imv_hide_addr);
    }


    private void updateWaybillDetailCard(ContentInfo currentInput, WaybillEntity waybillEntity) {
        // 清空卡片内容
        clearWaybillCareContent();
        if (null != currentInput) {
            // Set only when an input is present; this method never resets it to false.
            isUpdateCard = true;
            // With an entity the title and number come from the entity's waybill. Without one they
            // come from the scanned content number.
            if (null != waybillEntity) {
                this.tvTitleCard.setText(VehicleUiUtils.getCurrentContentInfoTypeName(waybillEntity.getWaybill(), currentInput));
                this.tvContentCard.setText(StringUtil.splitNumber(waybillEntity.getWaybill()));
            } else {
                this.tvTitleCard.setText(VehicleUiUtils.getContentTypeName(currentInput));
                this.tvContentCard.setText(StringUtil.splitNumber(currentInput.getContentNo()));
            }
        }

        // 默认隐藏所有
        this.llSubMainFlag.setVisibility(View.GONE);
        this.tvSubmainFlagCard.setVisibility(View.GONE);
        this.tvBZFee.setVisibility(View.GONE);

        // Route, weight and destination are filled only when both inputs exist and the content
        // number is a waybill number. Every other case gets the placeholder text.
        if (null != waybillEntity && null != currentInput) {
            if (WayBillUtils.isWaybillNo(currentInput.getContentNo())) {
                this.tvRouteCodeCard.setText(getValueDefaultSpace(waybillEntity.getRouteCode()));
                this.tvWeightValueCard.setText(getContentWeightText(waybillEntity));  // 计费重量
                this.tvContentDestCodeCard.setText(getValueDefaultSpace(getContentDest(waybillEntity)));
                if (VehicleUiUtils.showBoxTip(waybillEntity)) {
                    this.llSubMainFlag.setVisibility(View.VISIBLE);
                }
                if (waybillEntity.isSonMother()) {    // 子母件时
                    this.tvSubmainFlagCard.setVisibility(View.VISIBLE);
                }
                // 有包材费时展示
                if (!TextUtils.isEmpty(waybillEntity.getPackMaterialFee())) {
                    this.tvBZFee.setVisibility(View.VISIBLE);
                    this.tvBZFee.setText(VehicleUiUtils.getBZFeeTip(waybillEntity, false));
                }
            } else {
                this.tvRouteCodeCard.setText(getValueDefaultSpace(""));
                // A non-waybill content number, such as a package unit, has no route, weight or
                // destination, so placeholders are shown.
                this.tvWeightValueCard.setText(getContentWeightText(null)); // 计费重量
                this.tvContentDestCodeCard.setText(getValueDefaultSpace(""));
            }
        } else {
            this.tvRouteCodeCard.setText(getValueDefaultSpace(""));
            this.tvWeightValueCard.setText(getContentWeightText(null)); // 计费重量
            this.tvContentDestCodeCard.setText(getValueDefaultSpace(""));
        }
    }

    /**
     * @param title  标题
     * @param packNo 包裹号
     * @return 格式化结果
     * @方法说明:快运单元号, 货号-格式化
     * @methodName: getExpressNoSpan
     */
    private SpannableStringBuilder getExpressNoSpan(String title, String packNo) {
        // Title and number are joined with one space, so "AB" and "123" give "AB 123" with
        // linkIndex 2. The title range [0, 2) gets the small, black, normal style, and [2, 6),
        // including the space, gets the large, blue, bold style.
        String strExpressNoSpan = title + " " + packNo;
        SpannableStringBuilder expressNoSpan = new SpannableStringBuilder(strExpressNoSpan);
        if (StringUtil.isNotBlank(title)) {
            int linkIndex = title.length();
            int linkAllIndex = strExpressNoSpan.length();
            expressNoSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x36)), 0, linkIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            expressNoSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x54)), linkIndex, linkAllIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // INCLUSIVE_EXCLUSIVE lets text inserted at the span start take the same colour.
            expressNoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, linkIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            expressNoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#2289FF")), linkIndex, linkAllIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            expressNoSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, linkIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            expressNoSpan.setSpan(new StyleSpan(Typeface.BOLD), linkIndex, linkAllIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            int linkAllIndex = strExpressNoSpan.length();
            expressNoSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x54)), 0, linkAllIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            expressNoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#2289FF")), 0, linkAllIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return expressNoSpan;
    }

    private String getValueDefaultSpace(String value) {
        // Blank values fall back to the shared placeholder string, so the card never shows an
        // empty field.
        if (StringUtil.isNotBlank(value)) {
            return value;
        }

        return getString(R.string.sort_unload_empty);
    }

    /**
     * Only the text and the sub-main marker are reset here; the other markers are reset in
     * updateWaybillDetailCard.
     */
    private void clearWaybillCareContent() {
        this.tvTitleCard.setText("");
        this.tvContentCard.setText("");
        this.tvRouteCodeCard.setText("");
        this.tvWeightValueCard.setText("");
        this.tvContentDestCodeCard.setText("");
        this.tvSubmainFlagCard.setVisibility(View.GONE);    // 子母件
    }

    /**
     *  加粗字体样式
     */
    private void setTextViewBoldStyle() {
        // 单号
        tvContentCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvContentCard.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        // 装车-已装单号数量
        tvSingleWaybillCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSingleWaybillCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        // 装车-子母件数量
        tvSubMainWaybillCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSubMainWaybillCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        // 袋笼包数量
        tvBagCagePackageCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvBagCagePackageCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        // 车牌
        tvChineseVehicleNo.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvChineseVehicleNo.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        // 计划发车时间
        tvPlanSendTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvPlanSendTime.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
    }

    private String getContentWeightText(WaybillEntity waybillEntity) {
        String noValue = getString(R.string.sort_unload_empty);
        // The raw value gets "KG" appended, e.g. "12.5" becomes "12.5KG". A null entity or blank
        // weight gives the placeholder string.
        return null != waybillEntity && StringUtil.isNotBlank(waybillEntity.getMeterageWeightQty()) ? waybillEntity.getMeterageWeightQty() + "KG" : noValue;
    }

    private String getContentDest(WaybillEntity waybillEntity) {
        StringBuilder strContentDest = new StringBuilder();
        if (null != waybillEntity) {
            if (StringUtil.isNotBlank(waybillEntity.getDeptCode())) {
                strContentDest.append(waybillEntity.getDeptCode()).append(",");
            }

            if (StringUtil.isNotBlank(waybillEntity.getTransitCode())) {
                strContentDest.append(waybillEntity.getTransitCode()).append(",");
            }

            if (StringUtil.isNotBlank(waybillEntity.getCityCode())) {
                strContentDest.append(waybillEntity.getCityCode());
            }
        }

        // An empty builder means no code was set, and an empty string is returned.
        if (0 < strContentDest.length()) {
            // 去掉末尾的逗号
            if (strContentDest.lastIndexOf(",") == strContentDest.length() - 1) {
                strContentDest.replace(strContentDest.length() - 1, strContentDest.length(), "");
            }
            return strContentDest.toString();
        }

        return "";
    }

}
