package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.bean.coldContral.ColdSignalCar;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.bean.WarehouseTemperatureResp;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.ColdLoadDetailUtils;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 干线RF装车
 */
public class RfOmcsLoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter>
    implements RfOmcsLoadVehicleConstract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


  private LinearLayout llLoading;//加载中
  private TextView tvLoadTip; // 提示语 (加载失败)
  private TextView tvWaybillCont; // 运单个数
  private TextView tvSubMainCount;
  private TextView tvContainerCount;
  private SlideToUnlockView unlockView;

  private ImageView imvNcSwitch;//nc标记开关
  private boolean isNcFlagSwitchOn = false;//开关状态
  private boolean isNcTipsShown = false;

  private long createTime = 0;  //预置员扫描运单创建时间
  private boolean isScaning = false;
  private String mCurrentTaskCode; //当前任务编码 仅单个任务时使用
  private List<RfOmcsLoadDestBean> mListData;


  private Map<String, List<ContentInfo>> mScanExpressMap;
  private String planLeaveTime; //计划发车时间

  private String mCurrentDeptCode; //当前驶入机构编码
  //RF装车任务对象
  private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;

  private TwoButtonDialog commonDialog;//NC标记提示
  private HandoverGatherInfo mGatherInfo;
  private long lStartTime;
  private SwipeRefreshListLayout slLayout;
  private FrameLayout flLoadDetail; // 装车明细
  private TextView tvLoadCount; // 装车总数
  private TextView tvStockCount; // 库存

  private TwoButtonDialog mSubMainDialog;//揽收主单提示
  private final ArrayList<String> mTaskCodeList = new ArrayList<>();//任务编码集合
  private String mOmcsRequireId;//OMCS装车任务ID
  private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();
  private SubMainSeparationDialog mSeparationDialog;//主单拆包确认弹窗
  private TextView tvSubMainAll;//已全部揽收


  /**
   * 获取指定状态的包裹号
   */
  private List<String> getContentByStatus(String contentStatus) {
    List<String> waybillBulk = new ArrayList<>();
    // mScanExpressMap must not be null, and contentStatus must not be null because equals is
    // called on it. The result follows the map's iteration order.
    for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
      ContentInfo contentInfo;
      for (int i = 0; i < entry.getValue().size(); i++) {
        contentInfo = entry.getValue().get(i);
        if (contentStatus.equals(contentInfo.getContentStatus())){
          waybillBulk.add(contentInfo.getContentNo());
        }
      }
    }
    return waybillBulk;
  }

  /**
   * 装车汇总信息采集
   */
  private void gatherOmcsLoad() {
    HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
    List<String> taskcodeBulk = new ArrayList<>();
    List<String> destCode = new ArrayList<>();
    // mListData must not be null. Task codes and destination codes are added in the same order, so
    // their positions match. Duplicates are kept.
    for (RfOmcsLoadDestBean destBean : mListData) {
      taskcodeBulk.add(destBean.getTaskCode());
      destCode.add(destBean.getDestDeptCode());
    }

    gatherInfo.setTask_type("4");
    gatherInfo.setTask_code(mOmcsRequireId);
    gatherInfo.setDeliver_code("");
    gatherInfo.setDemand_id(mOmcsRequireId);
    gatherInfo.setTask_id("");
    // splitJoint 将list转成字符串
    gatherInfo.setCar_label(StringUtil.splitJoint(taskcodeBulk, ","));
    gatherInfo.setRe_car_label("");
    gatherInfo.setRoute_code(mOmcsTaskBean.getLineCode());
    gatherInfo.setDestination(StringUtil.splitJoint(destCode, ","));
    List<String> allocate_tranship = new ArrayList<>();
    // A null or empty cargo list leaves the allocate list empty.
    if (mOmcsTaskBean.getLimitAndCargoList() != null && mOmcsTaskBean.getLimitAndCargoList().size() > 0){
      for (RfOmcsVehicleLoadTaskBean.LimitAndCargoRes cargoRes : mOmcsTaskBean.getLimitAndCargoList()) {
        allocate_tranship.add(cargoRes.getCargoCode());
      }
    }
    gatherInfo.setAllocate_tranship(StringUtil.splitJoint(allocate_tranship, ","));
    gatherInfo.setCar_no(mOmcsTaskBean.getChinaPlateSerial());
    // Type "2" is reported as packages and type "1" as bags.
    gatherInfo.setPackage_num(String.valueOf(getContentNumByType("2")));
    gatherInfo.setBag_num(String.valueOf(getContentNumByType("1")));
    // Status "2" is reported as additional packages and "0" as missing ones.
    gatherInfo.setAdditional_package(StringUtil.splitJoint(getContentByStatus("2"), ","));
    gatherInfo.setMiss_package(StringUtil.splitJoint(getContentByStatus("0"), ","));
    gatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
    gatherInfo.setStart_time(DateUtil.getTime(lStartTime,DateUtil.getDateFormat1()));
    String operationTime = "";
    if (ColdContralUtils.isColdDeptByHqCode()) {
      // Seconds since createTime are reported only for cold-chain departments, e.g. 90500 ms gives
      // "90". Other departments send an empty string.
      operationTime = String.valueOf((System.currentTimeMillis() - createTime) / 1000);
    }
    gatherInfo.setOperation_time(operationTime);
    //装车汇总埋点
    HandoverGatherUtils.getInstance().onHandoverLoadVehicle(gatherInfo);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.rlLoadDetail) {
      //预置员装车明细
      Intent intent = new Intent(this, RfAlVehicleDetailActivity.class);
      // The receiving activity reads these extras by these exact keys.
      intent.putExtra("requestID", mOmcsRequireId);
      intent.putStringArrayListExtra("taskCode", mTaskCodeList);
      startActivity(intent);
    } else if (v.getId() == R.id.iv_switch) {
      //NC标记开关
      switchNcFlag();
    } else if (v.getId() == R.id.tv_cold_eprss_tem_warm) {
      //异常温度预警
      Intent intent = new Intent(this, OmcsLoadColdTempReportActivity.class);
      intent.putExtra("requestID", mOmcsRequireId);
      intent.putExtra("taskID", mCurrentTaskCode);
      intent.putExtra("vehicleNo",mOmcsTaskBean.getChinaPlateSerial());
      startActivity(intent);
    }
  }

  private void switchNcFlag() {
    if (isNcFlagSwitchOn) {
      isNcFlagSwitchOn = false;
      imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
    } else {
      isNcFlagSwitchOn = true;
      imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
      // The tip appears only the first time the switch is turned on in this activity instance.
      if (!isNcTipsShown) {
        showNcTipsDlg();
      }
    }

  }

  /**
   * nc标记打开后的提示
   */
  private void showNcTipsDlg() {
    // The flag is set before the dialog is built, so the tip is not shown twice.
    isNcTipsShown = true;
    View itemTipsView = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);
    TextView tvTitle = itemTipsView.findViewById(R.id.dialog_nc_item_tv_title);
    tvTitle.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
    tvTitle.setTypeface(null, Typeface.NORMAL);
    String message = getString(R.string.dialog_nc_important_tips);
    String buttonOk = getString(R.string.btn_known);
    int viewHeight = getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300);
    commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
      @Override
      public void onClick(int viewId, Dialog dialog) {
        // This closes the dialog through the field, not the dialog argument.
        commonDialog.dismiss();
      }
    }, message, null, true, buttonOk, 5, itemTipsView, viewHeight);
    commonDialog.show();
  }

  @Override
  public void onRefresh() {
    // Cleared again when a non-bulk detail result arrives.
    isScaning = true;
    slLayout.setRefreshing(false);
    tvLoadTip.setVisibility(View.GONE);
    flLoadDetail.setVisibility(View.GONE);
    llLoading.setVisibility(View.VISIBLE);
    // An invalid task closes the screen before any query is sent.
    if (isTaskInvalid()) {
      finish();
      return;
    }
    showProgress("");
    ArrayList<String> bulkNoList = null;
    String mTaskCode4Load = null;
    String mCarNumber4Load = null;
    getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(), "1", false, bulkNoList, mTaskCode4Load, mCarNumber4Load);
  }

  /**
   * 装车明细总结果
   *
   * @param isAllFlag      true -查询装车明细总数 false -刷新装车明细
   * @param bulkNo         非空时为装车大包回调
   */
  @Override
  public void queryLoadDetailResult(QueryLoadedDetailResp loadDetailResp, BaseException exception, boolean isAllFlag, String bulkNo) {
    // Bulk callbacks are handled separately and leave isScaning and the detail views unchanged.
    if (!TextUtils.isEmpty(bulkNo)) {//装车大包回调
      queryVCLoadDetailResultForSubMain(loadDetailResp, exception, bulkNo);
      return;
    }
    isScaning = false;
    cancelProgress();
    if (exception != null) {
      if (isAllFlag) {
        cancelProgress();
        ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        // When the total query fails, submission still goes ahead without the detail dialog.
        submit();
      } else {
        //查询明细失败 显示提示语
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        tvLoadTip.setVisibility(View.VISIBLE);
        flLoadDetail.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        //已有计划发车时间时显示底部按钮
        if (!TextUtils.isEmpty(planLeaveTime)) setHandoverBottomVisibility(true);
      }
    } else {
      if (isAllFlag) {
        cancelProgress();
        showDetailDialog(loadDetailResp);
      } else {
        tvLoadTip.setVisibility(View.GONE);
        flLoadDetail.setVisibility(View.VISIBLE);
        llLoading.setVisibility(View.GONE);
        setHandoverBottomVisibility(false);
        //判断是否全部揽收
        if (loadDetailResp.isZmjNotAllScanFlag()) {
          tvSubMainAll.setVisibility(View.VISIBLE);
        } else {
          tvSubMainAll.setVisibility(View.GONE);
        }
        // The total is waybills plus sub-main plus other, e.g. 10 + 2 + 3 shows 15.
        tvLoadCount.setText(Html.fromHtml(String.format(UiUtils.getString(R.string.load_detail_total_normal_ext), loadDetailResp.getWaybillCount() + loadDetailResp.getZmjCount() + loadDetailResp.getOtherCount())));
        if (CheckOpenUtils.getInstance().getLoadDetailFinanceSwitch()) {
          tvStockCount.setVisibility(View.VISIBLE);
          tvStockCount.setText(Html.fromHtml(String.format(getString(R.string.load_detail_stock), loadDetailResp.getStockCount())));
        }
        tvWaybillCont.setText(String.valueOf(loadDetailResp.getWaybillCount()));
        tvSubMainCount.setText(String.valueOf(loadDetailResp.getZmjCount()));
        tvContainerCount.setText(String.valueOf(loadDetailResp.getOtherCount()));
        //如果是冷链，显示库存
        if (ColdContralUtils.isColdDeptByHqCode()) {
          //冷链装车明细
          ColdLoadDetailUtils.getInstance().clear();
          tvStockCount.setVisibility(View.VISIBLE);
          tvStockCount.setText(Html.fromHtml(String.format(getString(R.string.load_detail_stock), loadDetailResp.getStockCount())));
          if (loadDetailResp.getStockList() != null && !loadDetailResp.getStockList().isEmpty()) {
            ColdLoadDetailUtils.getInstance().setLoadBeanList(loadDetailResp.getStockList());
          }
        }
      }
    }
  }

  /**
   * 装车查询大包明细结果
   */
  private void queryVCLoadDetailResultForSubMain(QueryLoadedDetailResp loadDetailResp, BaseException exception, String bulkNo) {
    cancelProgress();
    if (exception != null) {
      //查询明细失败
      ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
      ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
      // A failed bulk query still continues with checkInput.
      checkInput(bulkNo, false);
      return;
    }
    // Close any earlier prompt before a new one replaces the field.
    if (this.mSubMainDialog != null && this.mSubMainDialog.isShowing()) {
      this.mSubMainDialog.dismiss();
    }
    // 当车次号所有主单全部已扫描，跳过提示直接走装车流程
    if (loadDetailResp.getZmjNotScanCount() == 0) {
      checkInput(bulkNo, false);
      return;
    }
    // 主单揽收情况提示
    int allSubMainCount = loadDetailResp.getZmjCount() + loadDetailResp.getZmjNotScanCount();
    NumberFormat percent = NumberFormat.getPercentInstance();
    percent.setMinimumFractionDigits(2);
    // Example: 3 scanned and 1 not scanned gives 4 in all, rate 0.75, formatted with two decimals
    // as 75.00% (the form depends on the locale).
    double mainScanRate = loadDetailResp.getZmjCount() / (double) allSubMainCount;
    String scanRate = percent.format(mainScanRate);
    String message = String.format(loadTipBean.getTip(),
        loadDetailResp.getZmjCount(), allSubMainCount, loadDetailResp.getZmjNotScanCount(),
        scanRate);
    mSubMainDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
      @Override
      public void onClick(int viewId, Dialog dialog) {
        // Either way the bulk goes on to checkInput; the prompt only informs.
        checkInput(bulkNo, false);
      }
    }, getString(R.string.warm_prompt), message, true, getString(R.string.change_vehicle_i_know));
  }

  /**
   * 初始化埋点信息
   */
  private void initGatherInfo() {
    mGatherInfo = new HandoverGatherInfo();
    mGatherInfo.setTask_type("4");
    mGatherInfo.setDestination(mCurrentDeptCode);
    mGatherInfo.setTask_code(mCurrentTaskCode);
    mGatherInfo.setDemand_id(mOmcsRequireId);
    mGatherInfo.setIs_Rollover("1");
  }


  @Override
  public void fvpUploadFail(ContentInfo contentInfo, String contentNo, String code, String message) {
    // The views and toasts below are touched only on the UI thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // 10109008 returns early: the content is only checked as a repeat scan, so it is not
        // deleted and no toast is shown.
        if (TextUtils.equals(code, "10109008")) {
          boolean flag = checkRepeatScanLoad(contentNo, false);
          if (flag) Log.i("RfOmcsLoadVehicleActivity", "service  repeat scan  10109008");
          return;
        } else if (TextUtils.equals(code, "30309048")) {
          // 30309048 shows the RFID dialog but does not return, so the delete and the toast rule
          // below still run.
          showRepeatBindRFIDDialog(contentInfo);
        }
        // An exception from checkDelete is only logged, so the toast decision below still runs.
        try {
          checkDelete(contentNo);
        } catch (Exception e) {
          Log.i("RfOmcsLoadVehicleActivity", "fvpUploadFail  Exception :" + e);
        }
        // The && binds only to the last code. Codes 30509325, 30509326 and 30509329 never toast,
        // and 30909025 stays silent only when message is empty. Any other code always shows the
        // failure toast.
        if (!(TextUtils.equals(code, "30509325") || TextUtils
            .equals(code, "30509326") || TextUtils
            .equals(code, "30509329") || (TextUtils
            .equals(code, "30909025")) && TextUtils
            .isEmpty(message))) {
          String errorMsg = String.format(getString(R.string.omcs_load_failure),
              contentNo, message);
          ToastUtil.showToast(RfOmcsLoadVehicleActivity.this, null, errorMsg, Toast.LENGTH_LONG);
        }
      }
    });
  }

  /**
   * 展示主单拆包确认弹窗
   *
   * @param vcLoadTaskInfoRes  装车任务信息
   * @param contentInfo        走运单包裹对象
   * @param currentDestIndex   当前车次号对应的下标
   * @param destDeptCode       走运单做处理的机构编码
   * @param subMainDetailList  当前车次号下的主单明细
   */
  @Override
  public void showSubMainSeparationDialog(RfOmcsVehicleLoadTaskBean vcLoadTaskInfoRes, ContentInfo contentInfo,
                                          int currentDestIndex, String destDeptCode, List<String> subMainDetailList) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Close any earlier dialog before the field is replaced, so it is not left showing.
        if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
          mSeparationDialog.dismiss();
        }
        // This bean only carries the content number for the intercept report.
        final RlsWaybillBean waybillBean = new RlsWaybillBean();
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(contentInfo.getContentNo());
        waybillBean.setNumberBean(waybillEntity);
        mSeparationDialog = new SubMainSeparationDialog(RfOmcsLoadVehicleActivity.this, subMainDetailList);
        mSeparationDialog.show();
        mSeparationDialog.setNoticeMsg(getString(R.string.sub_main_separation_notice));
        mSeparationDialog.setTipMsg(String.format(getString(R.string.sub_main_separation_tip), contentInfo.getContentNo()));
        mSeparationDialog.setOnExhibitionListener(new SubMainSeparationDialog.OnExhibitionListener() {
          @Override
          public void onLiftButtonClick() {
            NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, true, true, false, 4, 96);
            // Declining reuses the failure path with code 30909025 and a null message, so the
            // content goes through checkDelete without a failure toast.
            fvpUploadFail(contentInfo, contentInfo.getContentNo(), "30909025", null);
            mSeparationDialog.dismiss();
          }

          @Override
          public void onRightButtonClick() {
            NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, false, true, false, 4, 96);
            // Confirming continues loading this waybill into the current destination.
            getPresenter().onUpdateLoadTaskForSubMain(vcLoadTaskInfoRes, contentInfo, currentDestIndex, destDeptCode);
            mSeparationDialog.dismiss();
          }
        });
      }
    });
  }

  /**
   * 查询温度回调
   *
   * @param type              查询方式：1：实时查询 2：装车上锁前查询
   * @param startTime         开始时间
   * @param endTime           结束时间
   * @param submitColdTempInfo 温度信息
   * @param error             错误error
   */
  @Override
  public void showQueryTempInfoByCar(int type, long startTime, long endTime, ColdTemperatureInfoRes submitColdTempInfo, BaseException error) {

    boolean isDeviceFound = false; // 是否找到联动温度设备
    boolean isReadyToSeal = false; // 上锁前温度数据是否通过
    // Only the pre-lock query (type 2) is stored in the shared report cache, with its time range
    // and request ID.
    if (submitColdTempInfo != null && type == 2) {
      submitColdTempInfo.setStarTime(startTime);
      submitColdTempInfo.setEndTime(endTime);
      submitColdTempInfo.setRequireId(mOmcsRequireId);
      if (submitColdTempInfo != null) {
        ColdReportCache.submitColdTempInfo = submitColdTempInfo;
      }
    }
    //统计温度设备的在线离线
    HandoverGatherInfo info = new HandoverGatherInfo();
    info.setDemand_id(mOmcsRequireId);
    info.setCheckTime(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
    info.setTask_type(String.valueOf(type));
    if (submitColdTempInfo != null && error == null) {
      // Only devices with unionFlag "2" count, and the first match decides the result. For type 1
      // a match is enough; type 2 also needs temperature data.
      for (ColdSignalCar cold : submitColdTempInfo.getPolarColdSignalCarResList()) {
        if (!TextUtils.equals(cold.getUnionFlag(), "2")) {
          continue;
        }
        isDeviceFound = true;
        if (type == 1) {
          // 实时查询，保存查询数据
          ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_device_online));
          ColdReportCache reportCache = new ColdReportCache();
          submitColdTempInfo.setStarTime(startTime);
          submitColdTempInfo.setEndTime(endTime);
          reportCache.setLoadColdTempInfo(submitColdTempInfo);
          break;
        } else if (type == 2 && cold != null && cold.getData() != null && cold.getData().size() > 0) {
          // 上锁前有温度数据，准备施封
          readyToSeal();
          isReadyToSeal = true;
          break;
        }
      }
      // 异常走离线
      if (!isDeviceFound || (type == 2 && !isReadyToSeal)) {
        showDeviceOffline(type);
        if (type == 2) {
          unlockView.resetView();
        }
      }

      // 上锁前查询，设备在线并且温度通过
      if (type == 2 && isDeviceFound && isReadyToSeal) {
        info.setCheckResult("1");
      } else if (type == 2) {
        info.setCheckResult("0");
      }
    } else {
      // A null response or an error always counts as offline with result "0".
      if (type == 2) {
        unlockView.resetView();
      }
      showDeviceOffline(type);
      info.setCheckResult("0");
    }
    HandoverGatherUtils.getInstance().gatherLoadingTemperatureCheck(info);
  }

  /**
   * 查询温度设备回调
   */
  @Override
  public void showQueryTempInfoByVCar(WarehouseTemperatureResp warehouseTemperatureResp, BaseException exception) {
    // A failure is only logged, so the temperature info already set stays in place.
    if (exception != null || warehouseTemperatureResp == null) {
      Log.i("RfOmcsLoadVehicleActivity", "queryTemperatureInfoByVCar ERROR");
    } else {
      ColdLoadUnloadTemperUtils.setTemperatureInfo(warehouseTemperatureResp);
    }
  }
}
