/*
 * Takes a morning dispatch task code from the scanner, from the keyboard's send, done or enter
 * key, or from the confirm button, and hands it to the presenter's parseQrCode. The presenter then
 * calls back either onQueryMorningDispatchResult or gotoHandoverAct. verifyOperate chooses the
 * next screen from the response's unload list, limit, sealed and last-node flags. The static
 * canScan flag stops scanner results while a query is pending: it is cleared when a scan is
 * accepted and set again when a result arrives. A receiver for input method changes keeps the
 * field's input type in step with the current keyboard.
 */
package com.sf.leafnet.handover.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanRes;
import com.sf.leafnet.handover.presenter.impl.MorningHandoverScanPresenter;
import com.sf.leafnet.handover.presenter.intfc.MorningHandoverScanConstract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

public class MorningHandoverScanActivity extends BaseScanActivity<MorningHandoverScanConstract.View, MorningHandoverScanConstract.Presenter>
    implements MorningHandoverScanConstract.View, AdapterView.OnItemClickListener {

  private static final String TAG = "MorningHandoverScanActivity";
  /**
   * Static and volatile, so every instance and thread sees one value. In this file it is set false
   * only by discernSuccess and true by initView, onQueryMorningDispatchResult and gotoHandoverAct.
   */
  public static volatile boolean canScan = true;
  private EditText mEditInput;
  private InputChangeReceiver mReceiver;
  private Button btnConfirm;
  private ImageView ivScanIcon;

  @Override
  protected int onContentView() {
    return R.layout.act_morning_handover_scan;
  }

  @Override
  public MorningHandoverScanConstract.Presenter createPresenter(){
    return new MorningHandoverScanPresenter();
  }

  @Override
  protected void onPrepareView() {
    super.onPrepareView();
    initView();
  }
  @Override
  protected boolean onBack() {
    return super.onBack();
  }

  private void initView() {
    mReceiver = new InputChangeReceiver();
    // Re-runs showInput whenever the input method changes. The receiver is unregistered in
    // onDestroy, which pairs with this single registration from onPrepareView.
    registerReceiver(mReceiver, new IntentFilter("android.intent.action.INPUT_METHOD_CHANGED"));
    setBarTitle(this.getString(R.string.morning_dispatch_title));
    setRightVisibility(View.INVISIBLE);
    mEditInput = findViewById(R.id.edit_input_no_region);
    // Keyboard, enter key and confirm button all pass true to parseQrCode, while scanner input in
    // discernSuccess passes false.
    mEditInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Send and done come from soft keyboards. A hardware enter key has no such action id, so
        // it is caught through the key event, and only on ACTION_DOWN so it does not fire twice.
        if (actionId == EditorInfo.IME_ACTION_SEND
            || actionId == EditorInfo.IME_ACTION_DONE) {
          getPresenter().parseQrCode(mEditInput.getText().toString().trim(), true);
        } else if(event != null){
          if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            getPresenter().parseQrCode(mEditInput.getText().toString().trim(),true);
          }
        }
        // Returning false lets the default editor action handling still run after the parse
        // request.
        return false;
      }
    });
    showInput();
    // The flag is static and may still be false from an earlier instance that closed while waiting
    // for a reply, so it is reset here.
    canScan = true;

    btnConfirm = findViewById(R.id.btnConfirmRegion);
    ivScanIcon = findViewById(R.id.ivScanIconRegion);
    mEditInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        // Text that is empty after trimming shows the scan icon and hides confirm; any other text
        // does the opposite. INVISIBLE keeps the icon's layout space.
        if(StringUtil.isTextEmpty(mEditInput.getText().toString().trim())){
          btnConfirm.setVisibility(View.GONE);
          ivScanIcon.setVisibility(View.VISIBLE);
        } else {
          btnConfirm.setVisibility(View.VISIBLE);
          ivScanIcon.setVisibility(View.INVISIBLE);
        }
      }
    });

    btnConfirm.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view){
        getPresenter().parseQrCode(mEditInput.getText().toString().trim(),true);
      }
    });
  }

  private void showInput() {
    // The original input method gets a URI-style raw type; any other keyboard is limited to
    // numbers.
    if (InputMethodUtils.isOriginInput()) {
      mEditInput.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);
    } else {
      mEditInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }
  }

  @Override
  protected void onRequestData() {
    super.onRequestData();
  }

  @Override
  protected void discernSuccess(String qrCode) {
    // Scanner results that arrive before the previous query returns are dropped. The code is shown
    // in the field and then parsed with the scanner flag false.
    if (canScan) {
      canScan = false;
      mEditInput.setText(qrCode);
      getPresenter().parseQrCode(qrCode, false);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    Log.i("HandoverTag", "MorningHandoverScanActivity---the click item name is " + (String) adapterView.getAdapter().getItem(i));
  }

  public void clearInputEdit() {
    if(mEditInput!=null){
      mEditInput.setText("");
    }
  }

  @Override
  public void showProgress(String hint) {
    // Posted to the UI thread so the presenter can call this from any thread; cancelProgress does
    // the same.
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showLoadingDialog(hint);
      }
    });
  }

  @Override
  public void cancelProgress() {
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        hideLoadingDialog();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registerReceiver call in initView.
    unregisterReceiver(mReceiver);
  }

  private class InputChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      showInput();
    }
  }

  @Override
  protected void discernFailure(int errorCode) {

  }

  @Override
  public void onQueryMorningDispatchResult(String taskCode, MorningDispatchQueryTaskByScanRes res) {
    //扫描到任务以后,清空输入框
    clearInputEdit();
    // Clearing the field fires afterTextChanged, which brings back the scan icon. Scanning is
    // re-enabled before routing, so a null response still leaves the screen ready for input.
    canScan = true;
    verifyOperate(taskCode,res);
  }

  @Override
  public void gotoHandoverAct(String qrStr) {
    canScan = true;
    // Repeat-scan state is reset before leaving for the handover scan screen, which receives the
    // raw code under "handoverScanCode".
    RepeatScanUtils.reset();
    Intent intent = new Intent(this, HandoverScanActivity.class);
    intent.putExtra("handoverScanCode", qrStr);
    startActivity(intent);
  }

  private void gotoMorningDispatchLoad(String taskCode, MorningDispatchQueryTaskByScanRes res) {
    // A null response does nothing. verifyOperate calls this only when limit is "1", so the check
    // here repeats that rule.
    if(res!=null){
      String limit = res.getLimit();
      if("1".equals(limit)){
        Intent intent = new Intent(MorningHandoverScanActivity.this, MorningDispatchLoadActivity.class);
        intent.putExtra("morning_dispatch_query_task_code",taskCode);
        intent.putExtra("morning_dispatch_query_respone",res);
        startActivity(intent);
      } else {
        ToastUtil.showToast(R.string.morning_dispatch_task_not_allow_load);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
      }
    }
  }

  private void gotoMorningDispatchUnLoad(String taskCode, MorningDispatchQueryTaskByScanRes res) {
    // The unload, load, seal and unseal screens all receive the same two extras: the task code and
    // the whole response.
    Intent intent = new Intent(MorningHandoverScanActivity.this, MorningDispatchUnloadActivity.class);
    intent.putExtra("morning_dispatch_query_task_code",taskCode);
    intent.putExtra("morning_dispatch_query_respone",res);
    startActivity(intent);
  }

  /**
   * Worked routes: a non-empty unload list with sealed true opens unseal, and with sealed false
   * opens unload. An empty list with limit "1" opens unseal or load by the same flag. Any other
   * limit with sealed true gives a task-finished error. Otherwise the seal screen opens only when
   * the node is not last, so a last node with sealed false opens nothing.
   */
  private void verifyOperate(String taskCode, MorningDispatchQueryTaskByScanRes res){
    if(res!=null){
      String limit = res.getLimit();
      if(res.getUnloadList() != null && !res.getUnloadList().isEmpty()){
        //如果unloadList不为空则说明是卸车模式
        // 车封还未解封时，先转到解封界面
        if(res.isSealed()){
          gotoVehicleUnSeal(taskCode,res);
        } else{
          gotoMorningDispatchUnLoad(taskCode,res);
        }
      } else {
        if("1".equals(limit)){
          //如果limit等于1,则说明是装货模式,则需要先判断对应的车是否已被锁定
          if(res.isSealed()){
            gotoVehicleUnSeal(taskCode,res);
          } else {
            gotoMorningDispatchLoad(taskCode,res);
          }
        } else {
          //任务结束,处理
          if(res.isSealed()){
            ToastUtil.showToast(R.string.task_finished);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
          } else {
            if(!res.isLastNode()){//不是最后一个节点
              gotoVehicleSeal(taskCode,res);//需要封车
            }
          }
        }
      }
    }

  }

  private void gotoVehicleUnSeal(String taskCode, MorningDispatchQueryTaskByScanRes res) {
    Intent intent = new Intent(MorningHandoverScanActivity.this, MorningDispatchVehicleUnSealActivity.class);
    intent.putExtra("morning_dispatch_query_task_code",taskCode);
    intent.putExtra("morning_dispatch_query_respone",res);
    startActivity(intent);
  }

  private void gotoVehicleSeal(String taskCode, MorningDispatchQueryTaskByScanRes res) {
    Intent intent = new Intent(MorningHandoverScanActivity.this, MorningDispatchVehicleSealActivity.class);
    intent.putExtra("morning_dispatch_query_task_code",taskCode);
    intent.putExtra("morning_dispatch_query_respone",res);
    startActivity(intent);
  }
}
