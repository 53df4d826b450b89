package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.highvalue.view.HighValueActivity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ColdContainerBean;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.SerializableMap;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.ColdOperationTimeUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Loading screen for one outbound vehicle task. Most header and body actions route back through
 * the presenter or open a child screen for a result. Request codes used here are 1, 4001, 4005 and
 * 4006.
 */
public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter>
    implements RfOmcsLoadVehicleConstract.View, View.OnClickListener{

  /**
   * 底部List数据
   */
  private List<RfOmcsLoadDestBean> mListData;
  //当前发货部门编码
  private String mCurrentDeptCode;
  //当前任务单号
  private String mCurrentTaskCode;
  //当前扫码状态
  private boolean isScaning = false;
  //出港圈入口线路集合
  private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
  // 非入港圈弹窗地址
  private String mNotZoneAddress = "";
  private String mNotZoneAddrCode = "";

  /**
   * Set only through the presenter's isUploadSuccess callback.
   */
  private boolean mIsUploadSuccess = false;
  private TextView tvContentCard;
  private View layoutNotZoneAddr;
  private TextView tvChineseVehicleNo;
  private TextView tvTonsValue;
  private TextView tvPlanSendTime;
  private TextView tvLoadInfoLineCodeTitle;
  private TextView tvLineRouteCode;

  //收缩后的值
  private TextView tvLoadInfoLineCodeShrink;
  private TextView tvLoadInfoLineCodeTitleShrink;
  //收缩后的预估件量
  private TextView tvLoadInfoEstimateCount;
  //扩展后的预估件量
  private TextView tvLoadInfoEstimateCountEx;
  //装车操作时长
  private TextView tvColdLoadOpTime;
  private LinearLayout llShrinkImage;
  private LinearLayout llExtendImage;

  private LinearLayout llDetailCount;
  private LinearLayout llSpecialIntercept;
  private LinearLayout llHighValue;
  private RelativeLayout llLoadVehicleBottom;
  private LinearLayout llWaybillListSwap;
  private TextView tvWaybillSwap;
  private String hvSubmitTag;
  private int taskLoadType = -1;
  private int mClickPosition;
  private View imvHideNotZoneAddr;
  //冷链项目操作时间线
  private LinearLayout llColdU1Info;
  private LinearLayout llColdU1InfoRefresh;
  private LinearLayout llColdU2Info;
  /**
   * Start time of the cold loading operation in milliseconds. 0 means no start is known.
   */
  private long createTime = 0;

  private String mOmcsRequireId;
  private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;


  private void initBodyListener() {
    View hideNotZoneAddr = imvHideNotZoneAddr;
    hideNotZoneAddr.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //关闭非入港圈的提示view
        layoutNotZoneAddr.setVisibility(View.GONE);
      }
    });
    llWaybillListSwap.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //封车详情界面的 名单件号 切换显示
        if (TextUtils.equals(getString(R.string.lv_swap_list), tvWaybillSwap.getText().toString())){
           showExpressList(mCurrentDeptCode,mCurrentTaskCode); //显示名单
        } else {
          showExpressCard(); //显示刷单卡片
        }
      }
    });
    tvContentCard.setOnClickListener((V) -> {
      // 卡片显示点击 跳转快递查询
      String content = tvContentCard.getText().toString().replace(" ","");
      if (WayBillUtils.isWaybillNo(content)){
        AppBaseUtils.startQueryExpressAct(mContext,content);
      }

    });
  }

  private void initHeadListener() {
    llShrinkImage.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        showExtend(false);  //缩紧头部
      }
    });
    //刷新
    llColdU1InfoRefresh.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // The refresh reads mOmcsTaskBean directly, so the task bean must already be set before
        // this header can be clicked.
        showProgress("");
        //刷新详情
        getPresenter().queryLoadDetail(mOmcsRequireId,mOmcsTaskBean.getNotZoneAddr(),"1",false,
                null,null,null);
      }
    });
    llExtendImage.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        showExtend(true);  //展开头部
      }
    });
    llLoadVehicleBottom.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        gotoLoadVehicleDetail(); //底部  跳到封车详情
      }
    });
    llDetailCount.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        gotoLoadVehicleDetail();
      }
    });
    llColdU1Info.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        gotoLoadVehicleDetail();
      }
    });
    llColdU2Info.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        gotoLoadVehicleDetail();
      }
    });
    llSpecialIntercept.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // 明细列表拦截
        showExtend(false);  //缩紧头部
        showProgress("");
        getPresenter().getInterceptDetail();
      }
    });

    llHighValue.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // A tag of "1" means the high-value load was already submitted, so the screen is not
        // opened again and an error beep plays instead.
        if(TextUtils.equals(hvSubmitTag,"1")){
          ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
          ToastUtil.showToast(R.string.high_value_load_has_submit);
          return;
        }
        showExtend(false);
        Intent it  = new Intent(mContext, HighValueLoadVehicleActivity.class);
        // This shares request code 4006 with the high-value handover entry in the title bar, so
        // results from both arrive under the same code.
        startActivityForResult(it,4006);
      }
    });
  }

  private void initHeadData() {

    tvChineseVehicleNo.setText(TextUtils.isEmpty(mOmcsTaskBean.getChinaPlateSerial()) ? getString(R.string.handover_task_list_not_known) : mOmcsTaskBean.getChinaPlateSerial());
    if (TextUtils.isEmpty(mOmcsTaskBean.getCapacityLoad())) {
      tvTonsValue.setVisibility(View.GONE);
    } else {
      tvTonsValue.setVisibility(View.VISIBLE);
      // The capacity is shown with a T suffix, for example "12" becomes "12T". An empty capacity
      // hides the label.
      tvTonsValue.setText(mOmcsTaskBean.getCapacityLoad()+"T");
    }
    // If parsing fails, planTime stays empty, so the label is blanked rather than keeping old
    // text.
    String planTime = "";
    try {
      planTime = DateUtil.getTime(mOmcsTaskBean.getPlanSendTm(), DateUtil.getDateFormat7());
    } catch (Exception e) {
      Log.e("HandoverTag", "LoadVehicleActivity # planTime parse Time error" + e);
    }
    tvPlanSendTime.setText(planTime);
    if (TextUtils.isEmpty(mOmcsTaskBean.getLineCodeNew())) {
      tvLoadInfoLineCodeTitle.setText(getString(R.string.linecode_identification_colon));
      tvLineRouteCode.setText(mOmcsTaskBean.getLineCode());
      uiShrinkShowText(getString(R.string.linecode_identification_colon),mOmcsTaskBean.getLineCode());
    } else {
      tvLoadInfoLineCodeTitle.setText(getString(R.string.linecode_with_batch_colon));
      tvLineRouteCode.setText(mOmcsTaskBean.getLineCodeNew());
      uiShrinkShowText(getString(R.string.linecode_with_batch_colon),mOmcsTaskBean.getLineCodeNew());
    }
    //冷链装车时长设置
    if (ColdtrayEmpUtils.isColdDeptByHqCode()){
      long cur = System.currentTimeMillis();
      long overtime = cur-createTime;
      if (overtime<0){
        return;
      }
      // A createTime of 0 means no start time is known, so "00:00" is shown. With createTime 0,
      // overtime is the whole current epoch value, never negative, so this is the branch taken.
      if (createTime>0){
        String durationStr = ColdOperationTimeUtils.getInstance().durationTimeFormat(overtime);
        uiShrinkShowText(getString(R.string.lv_load_time_with_colon),durationStr);
        uiExtendOperateTimes(durationStr);
      } else {
        uiShrinkShowText(getString(R.string.lv_load_time_with_colon),"00:00");
        uiExtendOperateTimes("00:00");
      }
    }
    // An empty expected count fills both the shrunk and expanded labels with the empty placeholder
    // instead of a number plus unit.
    if (TextUtils.isEmpty(mOmcsTaskBean.getExceptedLoadCount())) {
      tvLoadInfoEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), UiUtils.getString(R.string.sort_unload_empty)));
      tvLoadInfoEstimateCountEx.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), UiUtils.getString(R.string.sort_unload_empty)));
    } else {
      tvLoadInfoEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), mOmcsTaskBean.getExceptedLoadCount() + UiUtils.getString(R.string.load_detail_unit)));
      tvLoadInfoEstimateCountEx.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), mOmcsTaskBean.getExceptedLoadCount() + UiUtils.getString(R.string.load_detail_unit)));
    }
  }

  private void uiShrinkShowText(String title, String value) {
     tvLoadInfoLineCodeTitleShrink.setText(title);
     tvLoadInfoLineCodeShrink.setText(value);
     llColdU1InfoRefresh.setVisibility(View.GONE);
     llColdU1Info.setVisibility(View.GONE);
     llColdU2Info.setVisibility(View.GONE);
     // The title text is the only switch here. The cold timeline rows and refresh button become
     // visible, and the value turns green, only when the title equals the load-time label. Any
     // other title hides those rows again.
     if (TextUtils.equals(title, getString(R.string.lv_load_time_with_colon))){
       llColdU1InfoRefresh.setVisibility(View.VISIBLE);
       llColdU1Info.setVisibility(View.VISIBLE);
       llColdU2Info.setVisibility(View.VISIBLE);
       tvLoadInfoLineCodeShrink.setTextColor(UiUtils.getColor(R.color.color_1DAC41));
     }else {
       tvLoadInfoLineCodeShrink.setTextColor(UiUtils.getColor(R.color.color_FF232323));
     }
  }
  private void uiExtendOperateTimes(String time) {
    tvColdLoadOpTime.setText(time);
  }

  private void uiShrinkOperateTimes(String time) {
    tvLoadInfoLineCodeShrink.setText(time);
  }
  private void setRightAction() {
    setRightActionLayout(R.layout.load_vehicle_title_action);
    getRightActionLayout().findViewById(R.id.ivEditInput).setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        uiShowInputEdit(true);
        InputMethodUtils.showInputMethod(LoadVehicleActivity.this);
      }
    });

    //普通封车
    if (taskLoadType != 1 && (ColdtrayEmpUtils.isColdtrayEmpCase() || CheckOpenUtils.getInstance().getBuildToLoadSwitch() || CheckOpenUtils.getInstance().getGridLoadVehicleSwitch() || CheckOpenUtils.getInstance().getTrustCustomerLoadSwitch())) {
      getRightActionLayout().findViewById(R.id.tvRightText).setVisibility(View.GONE);
      getRightActionLayout().findViewById(R.id.ivMoreButton).setVisibility(View.VISIBLE);
      getRightActionLayout().findViewById(R.id.ivMoreButton).setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          showMoreOperate();
        }
      });
    } else {
      //显示选择容器
      getRightActionLayout().findViewById(R.id.ivMoreButton).setVisibility(View.GONE);
      TextView tvRightText = getRightActionLayout().findViewById(R.id.tvRightText);
      tvRightText.setVisibility(View.VISIBLE);
      tvRightText.setText(getString(R.string.select_container));
      tvRightText.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          startSelectContainerAct(null, null);
        }
      });
    }
    //显示高值交接(是否有权限查看)
    TextView highValue = getRightActionLayout().findViewById(R.id.tvRightHVText);
    highValue.setText(getString(R.string.high_value_handover));
    // This only ever makes the entry visible. When the switch is off, the layout's own visibility
    // is left unchanged.
    if (CheckOpenUtils.getInstance().getHighValueHandoverSwitch()) {
      highValue.setVisibility(View.VISIBLE);
    }
    highValue.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        HighValueActivity.Companion.start(LoadVehicleActivity.this, HighValueActivity.Companion.getLOADCAR(),false,4006);
      }
    });
  }

  private void showMoreOperate() {
    ImageView ivTitlePlace = (ImageView) getRightActionLayout().findViewById(R.id.ivMoreButton);
    View popView = View.inflate(this, R.layout.advance_pop_build_unit, null);
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // The popup is one third of the screen width. On a 1080 px wide screen it is 360 px wide, and
    // offsetX below is 540 - 180 = 360.
    PopupWindow mPopBuildUnit = new PopupWindow(popView, displayMetrics.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    TextView selectContainer = popView.findViewById(R.id.tv_pop_alter);
    selectContainer.setText(getString(R.string.select_container));
    TextView coldtaryEmp = popView.findViewById(R.id.tv_coldtary_emp);
    View coldtaryDivider = popView.findViewById(R.id.divider_coldtray_emp);
    //建包
    TextView buildBag = popView.findViewById(R.id.tv_build_bag);
    View buildBagDivider = popView.findViewById(R.id.divider_build_bag);
    //信任客户按全重装卸车功能
    TextView batLoad = popView.findViewById(R.id.tvBatchLoad);
    popView.findViewById(R.id.vBatchLoad);

    // A background drawable is set so that outside touches can dismiss the popup.
    mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(0));
    mPopBuildUnit.setOutsideTouchable(true);
    mPopBuildUnit.setTouchable(true);
    // The window is dimmed while the popup is open. The dismiss listener restores alpha 1, so
    // every dismissal path undims it.
    backgroundAlpha(0.7f);
    mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        backgroundAlpha(1f);
      }
    });
    int offsetX = (displayMetrics.widthPixels / 2) - (mPopBuildUnit.getWidth() / 2);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mPopBuildUnit.showAsDropDown(ivTitlePlace, offsetX, 0, 8);
    } else {
      mPopBuildUnit.showAsDropDown(ivTitlePlace, offsetX, 0);
    }


    selectContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPopBuildUnit.dismiss();
        startSelectContainerAct(null, null);
      }
    });


    if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
      //显示冷托
      coldtaryEmp.setVisibility(View.VISIBLE);
      coldtaryDivider.setVisibility(View.VISIBLE);
      coldtaryEmp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mPopBuildUnit.dismiss();
          ColdtrayEmpUtils.setTaskType(1);
          ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null);
        }
      });
    }


    if (CheckOpenUtils.getInstance().getBuildToLoadSwitch()) {
      //显示建包
      buildBag.setVisibility(View.VISIBLE);
      buildBagDivider.setVisibility(View.VISIBLE);
      buildBag.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mPopBuildUnit.dismiss();
          //开始建包
          Intent intent = new Intent("com.sf.leafnet.buildunit.view.BuildUnitInitActivity");
          intent.putExtra("key_jump_buildbag_from", Constants.ACTION_RF_OMCS_LOAD_VEHICLE);
          // The flag is written before launch so the build-unit screen can read it when it starts.
          // The screen is reached through an action string, not a class reference.
          PreferenceUtils.putBoolean("KeyIsBuildUnit", true);
          startActivity(intent);

        }
      });
    }
    if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()){
      TextView gridLoad = popView.findViewById(R.id.tv_grid_Cell_load);
      gridLoad.setVisibility(View.VISIBLE);
      View gridLoadDivider = popView.findViewById(R.id.divider_grid_Cell);
      gridLoadDivider.setVisibility(View.VISIBLE);
      gridLoad.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          mPopBuildUnit.dismiss();
          Intent it = new Intent(LoadVehicleActivity.this, GridLoadVehicleMainActivity.class);
          startActivityForResult(it, 4001);
        }
      });
    }
    //按全重装卸车功能入口
    if (CheckOpenUtils.getInstance().getTrustCustomerLoadSwitch()) {
      batLoad.setVisibility(View.VISIBLE);
      batLoad.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mPopBuildUnit.dismiss();
         Intent it = new Intent(LoadVehicleActivity.this,LoadTrustCustomerActivity.class);
         // The trust-customer screen receives the current mClickPosition value as its batch
         // position.
         it.putExtra("key_load_batch_position",mClickPosition);
          startActivityForResult(it,4005);
        }
      });
    }

  }

  /**
   * 设置添加屏幕的背景透明度
   */
  public void backgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = bgAlpha; //0.0-1.0
    getWindow().setAttributes(lp);
  }

  ////---------------------------------------------start封车流程---------------------------------------

  private void startSelectContainerAct(List<RfAlContainerInfo> listContainer, List<ColdContainerBean> listColdContainer) {
    Intent intent = new Intent(this, RfAlSelectToLoadActivity.class);
    Bundle bundle = new Bundle();
    SerializableMap serializableMap = new SerializableMap();
    // The key strings in this bundle must match the ones the selection screen reads. Renaming any
    // key on one side only loses that value silently.
    serializableMap.setDestTaskMap(RfAdvanceLoadUtils.getInstance().getDestTaskMapWithOmcs(mListData));
    bundle.putSerializable("select_container_with_dest_task", serializableMap);
    bundle.putCharSequence("select_container_with_required_id", mOmcsRequireId);
    bundle.putCharSequence("select_container_task_linecode", mOmcsTaskBean.getLineCode());
    bundle.putCharSequence("select_container_task_linecode_new", mOmcsTaskBean.getLineCodeNew());
    bundle.putCharSequence("select_container_task_sites", mOmcsTaskBean.getLineZoneInfo());
    bundle.putCharSequence("advance_load_container_not_addr", mNotZoneAddress);
    bundle.putCharSequence("advance_load_not_addr_code", mNotZoneAddrCode);
    bundle.putCharSequence("advance_load_dest_addr_code", RfAdvanceLoadUtils.getLineDestZoneAddrCode(mOmcsLoadTaskList));
    bundle.putCharSequence("select_container_vehicle_type", mOmcsTaskBean.getVehicleType());
    bundle.putCharSequence("advance_load_container_virtual_vehicle_type", mOmcsTaskBean.getVirtualVehicleType());
    bundle.putLong("advance_load_container_plan_send_time", mOmcsTaskBean.getPlanSendTm());
    // Both extras are optional. putParcelableArrayList needs an ArrayList, so any List is copied
    // into one first.
    if (listContainer != null) {
      bundle.putParcelableArrayList("select_container_with_list", new ArrayList<>(listContainer));
    }
    if (listColdContainer != null) {
      bundle.putParcelableArrayList("select_container_with_cold_container", new ArrayList<>(listColdContainer));
    }
    intent.putExtras(bundle);
    intent.putExtra("assembleZmjInfo", true);
    intent.putExtra("key_omcs_load_weight",false);
    // The shared cold waybill list is cleared before each selection screen opens.
    RfAdvanceLoadUtils.setColdWaybills(null);
    startActivityForResult(intent, 1);
  }


  private void readyToSeal() {
    // The scanning flag is set before either query, so it is already true while the presenter is
    // working.
    isScaning = true;
    // With grid loading on, the grid list is requested instead of the load detail, and no progress
    // indicator is shown on this path.
    if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()){
      //格口装车
      getPresenter().getGridList(2, "");
    } else {
      showProgress("");
      // Unlike the refresh in the header, this passes true plus the task's require category and
      // "1" in the last two positions.
      getPresenter().queryLoadDetail(mOmcsRequireId,mOmcsTaskBean.getNotZoneAddr(),"1",true,null,mOmcsTaskBean.getRequireCategory(),"1");
    }
  }


  @Override
  public void isUploadSuccess(boolean isUploadSuccess) {
    this.mIsUploadSuccess = isUploadSuccess;
  }
  private LoadPlanDialog mPlanDialog;
  private void showLoadPlanDialog(List<LoadPlanBean> batchQrcodeSnList) {
    // A new dialog is created only when none is showing. While one is visible, a second call
    // ignores its list.
    if (mPlanDialog == null || !mPlanDialog.isShowing()) {
      mPlanDialog = new LoadPlanDialog(mContext);
      mPlanDialog.show();
      mPlanDialog.setListViewData(batchQrcodeSnList);
    }
  }
}
