/*
 * Collects a line code for the vehicle passed in through the "scan_code" intent extra, then opens
 * VehicleLoadActivity with both values. Codes come from the scanner (upper-cased) or from the text
 * field (upper-cased by an input filter) and are checked locally in onHandleData. With a healthy
 * network the presenter runs two checks in order: checkLineCodeLegitimacy, then checkLineCode,
 * whose result supplies the bean. Offline, or if the network drops between the checks, a bean
 * holding just the vehicle logo and line code is built locally and passed on.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.NetworkState;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.VehicleLoadLineCodePresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleLoadLineCodeContract;
import com.sf.scan.view.BaseScanActivity;

public class VehicleLoadLineCodeActivity extends BaseScanActivity<VehicleLoadLineCodeContract
  .View, VehicleLoadLineCodeContract.Presenter>
  implements VehicleLoadLineCodeContract.View {

  private TextView tvVehicleLogo;
  private EditText edLineCode;
  /**
   * Set once from the launching intent; it is copied into every bean sent to VehicleLoadActivity.
   */
  private String mVehicleLogo;

  @Override protected int onContentView() {
    return R.layout.act_vehicle_load_line_code;
  }

  @Override protected void discernSuccess(String code) {
    onHandleData(code.toUpperCase());
  }

  @Override protected void discernFailure(int errCode) {
  }

  @Override protected void onPrepareView() {
    super.onPrepareView();
    setBarTitle(getString(R.string.vehicle_load_act_achieve_title));

    tvVehicleLogo = findViewById(R.id.tvVehicleLogo);
    mVehicleLogo = getIntent().getStringExtra("scan_code");
    tvVehicleLogo.setText(StringUtil.splitNumber(mVehicleLogo));

    edLineCode = findViewById(R.id.edit_input_code);
    edLineCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    // Upper-cases every inserted character so typed codes match the upper-cased scanned codes
    // before validation.
    edLineCode.setFilters(new InputFilter[] {new InputFilter() {
      @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
        int dstart, int dend) {
        return source.subSequence(start, end).toString().toUpperCase();
      }
    }});
    edLineCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        String text = textView.getText().toString().trim();
        // Send, Done and Next actions, plus a hardware Enter key-down, all submit the field; the
        // listener returns true so every editor action is consumed here.
        boolean judge = actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo
          .IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || (keyEvent != null
          && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent
          .ACTION_DOWN);
        if (judge) {
          if (StringUtil.isNotBlank(text)) {
            onHandleData(text);
          }
        }
        return true;
      }
    });
  }

  @Override public VehicleLoadLineCodeContract.Presenter createPresenter() {
    return new VehicleLoadLineCodePresenter();
  }

  private void onHandleData(String lineCode) {
    // Drops an identical code repeated in quick succession, so a single scan cannot start two
    // checks.
    if (RepeatScanUtils.isRepeatScan(lineCode)) {
      return;
    }
    if (HandoverStringUtil.judgeLineCode(lineCode) && WayBillUtils.verifyLineCodeExtend(lineCode)) {
      if (NetworkState.isNetWorkHealth(mContext)) {
        // The loading dialog shown here is hidden in whichever result callback ends the flow.
        showLoadingDialog();
        getPresenter().checkLineCodeLegitimacy(lineCode);
      } else {
        VehicleLoadLineCodeBean bean = new VehicleLoadLineCodeBean();
        bean.setVehicleLogo(mVehicleLogo);
        bean.setLineCode(lineCode);
        gotoVehicleLoadActivity(bean);
      }
    } else {
      ToastUtil.showToast(R.string.change_vehicle_act_invalid_ling_code);
      ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }
  }

  @Override
  public void onCheckLineCodeLegitimacyResult(boolean successful, String lineCode, BaseException exception) {
    if (successful) {
      // The network is checked again because it may have failed after the first check; in that
      // case the second server check is skipped and the screen proceeds offline.
      if (!NetworkState.isNetWorkHealth(mContext)) {
        hideLoadingDialog();
        VehicleLoadLineCodeBean bean = new VehicleLoadLineCodeBean();
        bean.setVehicleLogo(mVehicleLogo);
        bean.setLineCode(lineCode);
        gotoVehicleLoadActivity(bean);
      } else {
        getPresenter().checkLineCode(lineCode);
      }

    } else {
      hideLoadingDialog();
      ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true,
        true);
      ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
    }

  }

  @Override
  public void onCheckLineCodeResult(boolean successful, VehicleLoadLineCodeBean scanResultBean, BaseException exception) {
    hideLoadingDialog();
    // The success sound plays and navigation happens even when the check failed; a failure only
    // adds a toast first, and scanResultBean is still used.
    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
    if (!successful) {
      if (exception != null) {
        ToastUtil.showToast(exception.getErrCode() + "-" + exception.getErrMsg());
      } else {
        ToastUtil.showToast(getString(R.string.same_city_query_fail));
      }
    }
    scanResultBean.setVehicleLogo(mVehicleLogo);
    gotoVehicleLoadActivity(scanResultBean);
  }

  private void gotoVehicleLoadActivity(VehicleLoadLineCodeBean lineCodeBean) {
    Intent vehicleIntent = new Intent(this, VehicleLoadActivity.class);
    vehicleIntent.putExtra("key_vehicle_bean", lineCodeBean);
    startActivity(vehicleIntent);
  }

}
