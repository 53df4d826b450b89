/*
 * Checks a scanned code and routes it: it rejects repeats, blanks and cage or wine-box codes, and
 * passes the rest to judgeScanCode. Type 11 starts a server query for a morning dispatch task, and
 * type 7 opens the handover screen. The static MorningHandoverScanActivity.canScan flag is set
 * back to true on each rejection path so the next scan is accepted. The query path leaves the flag
 * for the view to reset.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.NormalCodeVerifyUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanReq;
import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanRes;
import com.sf.leafnet.handover.model.impl.MorningDispatchImpl;
import com.sf.leafnet.handover.model.intfc.IMorningDispatchModel;
import com.sf.leafnet.handover.presenter.intfc.MorningHandoverScanConstract;
import com.sf.leafnet.handover.view.MorningHandoverScanActivity;
import com.tencent.mars.xlog.Log;

/**
 * @description MorningHandoverScanPresenter
 */
public class MorningHandoverScanPresenter extends BasePresenter<MorningHandoverScanConstract.View>
    implements MorningHandoverScanConstract.Presenter {
  private final static String TAG = "Morning";
  private IMorningDispatchModel morningDispatchModel = new MorningDispatchImpl();
  @Override
  public void parseQrCode(String codeStr, boolean isResolveCache) {
    // A repeated code returns at once with no sound or toast; the flag is reset so scanning can
    // continue.
    boolean isRepeat = RepeatScanUtils.isRepeatScan(codeStr);
    if (isRepeat) {
      MorningHandoverScanActivity.canScan = true;
      return;
    }
    // The lock cache is cleared only after the repeat check, so a repeated scan leaves the cached
    // state as it was.
    BtLockExtCache.clear();

    if (!StringUtil.isNotBlank(codeStr)) {
      Log.i("HandoverTag", TAG + "--- the code is null");
      MorningHandoverScanActivity.canScan = true;
      ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
      ToastUtil.showToast(R.string.handover_activity_scan_right_code);
      return;
    }
    // The waybill is pulled from the raw scan, so the checks below work on the parsed code, not
    // the raw string.
    String code = WayBillUtils.parseWayBill(codeStr).getWaybill();
    if (HandoverStringUtil.isCageExpressCode(code)//笼车
        || NormalCodeVerifyUtil.isPrefixWineBoxNo(code)//酒箱
    ) {
      Log.i("HandoverTag", TAG + "--- the code is null");
      MorningHandoverScanActivity.canScan = true;
      ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
      ToastUtil.showToast(R.string.handover_activity_scan_right_code);
      return;
    }

    // Whitespace, newlines included, is stripped only for type detection; the codes passed on
    // below are the unstripped value.
    int codeType = HandoverStringUtil.judgeScanCode(code.replaceAll("\\s","").replace("\n", ""));
    switch (codeType) {
      case 11://晨配
        Log.i("HandoverTag", "Morning---codeType: \u6668\u914d");
        processMorningDispatchTask(code);
        break;
      // Any type other than 11 or 7 lands here with a toast and an error beep and vibration.
      default:
        MorningHandoverScanActivity.canScan = true;
        ToastUtil.showToast(R.string.handover_activity_scan_right_code);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true,
            true);
        break;
      case 7:
        // canScan is not reset on this path; the view is expected to handle it after navigation.
        mView.gotoHandoverAct(code);
        break;
    }
  }

  /**
   * 按扫描的任务号查询晨配任务
   * @param code 任务号
   */
  private void processMorningDispatchTask(String code){
    // The code is copied to a final local so the async callback can pass it back with the result.
    final String taskCode = code;
    MorningDispatchQueryTaskByScanReq req = new MorningDispatchQueryTaskByScanReq();
    req.setTaskCode(code);
    req.setOperateEmpCode(UserInfo.getEmpCode());
    req.setCityCode(UserInfo.getCityCode());
    req.setOrgCode(UserInfo.getOrgCode());
    // The operate code type is sent as the fixed value 2 on every scan query.
    req.setOperateCodeType(2);
    Log.i("HandoverTag", "Morning:query the morning dispatch task");
    // The progress shown here is cancelled in both callbacks below.
    mView.showProgress("");
    addSubscription(morningDispatchModel.queryTaskByScan(req).subscribe(new ResultSubscriber<Object>() {
      @Override
      public void _onSuccess(Object t) {
        mView.cancelProgress();
        MorningDispatchQueryTaskByScanRes res;
        if (t != null) {
          try {
            // A response that cannot be converted into the result bean is treated like a failed
            // query.
            res = GsonUtil.obj2Bean(t, MorningDispatchQueryTaskByScanRes.class);
            mView.onQueryMorningDispatchResult(taskCode, res);
            Log.i("HandoverTag", "Morning:query the morning dispatch task ok");
          } catch (Exception e) {
            Log.i("HandoverTag", "processMorningDispatchTask exception"+e);
            // Null task code and null result are the failure signal to the view, used for
            // conversion errors, null bodies and request errors alike.
            mView.onQueryMorningDispatchResult(null, null);
          }
        } else {
          mView.onQueryMorningDispatchResult(null, null);
          Log.i("HandoverTag", "Morning:query the morning dispatch task t == null error.");
        }
      }

      // This overrides onError itself rather than _onError, so it takes the raw Throwable after
      // the base handling in super.onError.
      @Override
      public void onError(Throwable e) {
        super.onError(e);
        Log.i("HandoverTag", "Morning:query morning dispatch error.errorMessage=" + e.getMessage());
        mView.onQueryMorningDispatchResult(null, null);
        mView.cancelProgress();
      }
    }));
  }
}
