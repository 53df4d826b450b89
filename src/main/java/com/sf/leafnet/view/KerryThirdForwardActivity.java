/*
 * Lets a user build a list of waybill numbers by scanning or typing them, checks each number with
 * the presenter, and submits the whole list with a slide gesture. A scan or keyed entry goes
 * through parseCode; only numbers that pass the presenter query come back through
 * queryWaybillInterceptResult and are added to mWaybillList. The slider's count and enabled state
 * follow that list. A successful commit opens the success screen and closes this one; a failed
 * commit leaves the list in place so the user can slide again.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.AddWaybillAdapter;
import com.sf.leafnet.bean.KerryForwardBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.KerryThirdForwardPresenter;
import com.sf.leafnet.presenter.intfc.KerryThirdForwardContact;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KerryThirdForwardActivity extends BaseScanActivity<KerryThirdForwardContact.View, KerryThirdForwardContact.Presenter>
    implements KerryThirdForwardContact.View, SlideToUnlockView.CallBack {

  private final String TAG = "HighValueSortOutActivity";
  private SlideUnlockView unlockView;
  private SFScannedEditText mEditInputWaybill;
  private TwoButtonDialog mCommonDlg;
  private LinearLayout mLlBaqiang;
  private RecyclerView mRecyclerView;
  private AddWaybillAdapter waybillAdapter;
  /**
   * Holds only waybills the presenter has accepted. isRepeatWaybill keeps each number in it at
   * most once.
   */
  private List<KerryForwardBean> mWaybillList = new ArrayList<KerryForwardBean>();

  @Override public KerryThirdForwardPresenter createPresenter() {
    return new KerryThirdForwardPresenter();
  }

  @Override protected int onContentView() {
    return R.layout.activity_kerry_third_forward;
  }

  @Override protected void discernSuccess(String scanNumber) {
    // isRequesting is switched by showProgress and cancelProgress, so scans are dropped while a
    // presenter call is running.
    if (isRequesting) {
      //请求接口过程中，禁止重复扫描，导致重复请求
      Log.i(TAG, " is scanning ");
      return;
    }
    //弹框状态下，也禁止
    if (null != mCommonDlg && mCommonDlg.isShowing()) {
      return;
    }
    parseCode(scanNumber);
  }

  @Override protected void onPrepareView() {
    super.onPrepareView();
    setBarTitle(R.string.kerry_third_forward_title);
    initView();
  }

  @Override protected void onRequestData() {
    super.onRequestData();
    initEvent();
  }

  private void initView() {
    mEditInputWaybill = findViewById(R.id.edit_input_waybillno);
    mLlBaqiang = findViewById(R.id.ll_baqiang);
    mLlBaqiang.setVisibility(View.VISIBLE);
    mRecyclerView = findViewById(R.id.rv_waybill_list);
    mRecyclerView.setVisibility(View.GONE);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,  RecyclerView.VERTICAL, false);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    // The adapter is given mWaybillList itself, and every change to that list below is followed by
    // notifyDataSetChanged.
    waybillAdapter = new AddWaybillAdapter(this, mWaybillList, 0);
    mRecyclerView.setAdapter(waybillAdapter);

    unlockView = (SlideUnlockView) findViewById(R.id.unlockView);
    unlockView.setCallBack(this);
    // The slider stays hidden until the first waybill is accepted, and is then shown by
    // queryWaybillInterceptResult.
    unlockView.setVisibility(View.GONE);
  }

  private void initEvent() {
    mEditInputWaybill.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
      @Override public void onKeyDown(EditText view, String content) {
        // Keyed entry calls parseCode directly, without the isRequesting and dialog checks in
        // discernSuccess.
        parseCode(content);
      }
    });
  }
  private void initInterceptScene() {
    // This runs on every onResume, so the scene value is set again each time the screen returns to
    // the foreground.
    HeaderSupplementUtils.setInterceptScene("11900");
  }


  @Override protected void onResume() {
    super.onResume();
    initInterceptScene();
  }

  private void parseCode(String scanNumber) {
    // Drops the input when RepeatScanUtils flags it as a repeat, before any sound, toast or
    // request.
    if (RepeatScanUtils.isRepeatScan(scanNumber)) {
      return;
    }
    if (!WayBillUtils.isWaybillNo(scanNumber)) {
      ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
      ToastUtil.showToast(R.string.except_report_please_scan_waybill_no);
      return;
    }
    // Only the waybill part of the parsed entity is used for duplicate checks and for the query.
    WaybillEntity waybillEntity = WayBillUtils.parseWayBill(scanNumber);
    String waybillNo = waybillEntity.getWaybill();
    // A number already in the list is not queried again; the user is offered its removal instead.
    if (isRepeatWaybill(waybillNo)) {
      ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
      String tip = String.format(getString(R.string.build_unit_delete_waybill_single), waybillNo);
      mCommonDlg =
          new TwoButtonDialog(KerryThirdForwardActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override public void onClick(int resBtnId, Dialog dialog) {
              // Button id 1 confirms the removal; any other button only closes the dialog.
              if (resBtnId == 1) {
                delWaybill(waybillNo);
              }
            }
          }, tip);
      return;
    }
    showLoadingDialog();
    // The waybill is added to the list only when the presenter calls queryWaybillIntercept's
    // result back.
    getPresenter().queryWaybillIntercept(waybillNo);
  }

  private boolean isRepeatWaybill(String waybillNo) {
    for (KerryForwardBean bean : mWaybillList) {
      if (TextUtils.equals(bean.getWaybillNo(), waybillNo)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Removes only the first match, which is enough because the list never holds duplicates.
   */
  private void delWaybill(String waybillNo) {
    Iterator<KerryForwardBean> iterator = mWaybillList.iterator();
    while (iterator.hasNext()) {
      KerryForwardBean bean = iterator.next();
      if (TextUtils.equals(bean.getWaybillNo(), waybillNo)) {
        iterator.remove();
        break;
      }
    }
    waybillAdapter.notifyDataSetChanged();
    updateSlideView();
  }

  private void updateSlideView() {
    // With an empty list, for example after deleting the only waybill, sliding is disabled but the
    // slider stays visible. The text shows the current count, such as 3 after three accepted
    // scans.
    unlockView.setSlidEnable(!mWaybillList.isEmpty());
    unlockView.setSlidText(String.format(getString(R.string.slide_count), mWaybillList.size()));
  }

  @Override public void onUnlocked() {
    showLoadingDialog();
    // Sends the whole current list; the outcome arrives in commitKerryWaybillsResult.
    getPresenter().commitKerryWaybills(mWaybillList);
  }

  @Override public void showProgress() {
    setRequesting(true);
    showLoadingDialog();
  }

  @Override public void cancelProgress() {
    setRequesting(false);
    hideLoadingDialog();
  }

  @Override public void queryWaybillInterceptResult(String waybillNo) {
    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
    KerryForwardBean bean  = new KerryForwardBean();
    bean.setScanTime(System.currentTimeMillis());
    bean.setWaybillNo(waybillNo);
    // The bean is stamped with the local time at which the query result arrived, not the time of
    // the scan.
    mWaybillList.add(bean);
    unlockView.setVisibility(View.VISIBLE);
    updateSlideView();
    // The first accepted waybill swaps the empty-state layout for the list; later calls repeat the
    // same visibility settings with no further effect.
    mLlBaqiang.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.VISIBLE);
    waybillAdapter.notifyDataSetChanged();
  }

  @Override
  public void commitKerryWaybillsResult(BaseException exc) {
    hideLoadingDialog();
    // The slider is reset on both outcomes; on failure this lets the user slide again to resubmit
    // the unchanged list.
    unlockView.resetView();
    // A null exception means the commit succeeded.
    if (null == exc) {
      ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
      startActivity(KerryThirdForwardSuccessActivity.class);
      this.finish();
      return;
    }
    ToastUtil.showToast(exc.getErrMsg());
    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
  }

  @Override protected void discernFailure(int errorCode) {

  }
}
