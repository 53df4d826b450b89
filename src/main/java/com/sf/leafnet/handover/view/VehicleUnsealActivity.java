/*
 * Unseals a vehicle. A code read by the scanner or typed into the input box goes to the
 * presenter's parseCode: false for the scanner and true for typed input. On start, onRequestData
 * hands the intent to the presenter to get the vehicle code. The presenter calls back the
 * progress, toast and success methods. Each wraps its UI work in runOnUiThread, so it may be
 * called from any thread. On success the screen opens the unseal success screen and finishes;
 * leaving by back first needs a confirmation.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.VehicleUnsealPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleUnsealConstract;
import com.sf.leafnet.handover.util.BackGatherUtil;
import com.sf.scan.view.BaseScanActivity;

/**
 * 车辆开封
 */
public class VehicleUnsealActivity extends BaseScanActivity<VehicleUnsealConstract.View, VehicleUnsealConstract
        .Presenter>
        implements VehicleUnsealConstract.View {

    /**
     * SF_NAME is sent with the back-gather event when the user confirms leaving.
     */
    private static final String SF_NAME = "VUnseal";

    private EditText edtInputUnit;
    private TwoButtonDialog mBackDialog;

    @Override
    protected int onContentView() {
        return R.layout.act_vehicle_unseal;
    }

    @Override
    protected void discernSuccess(String resultString) {
        getPresenter().parseCode(resultString, false);
    }

    @Override
    protected void discernFailure(int resultCode) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.vehicle_unseal_act_title);
        edtInputUnit = findViewById(R.id.edtInputUnit);
        // Fires on the send or done action, or on an Enter key-down. Returning false lets the
        // editor's default handling go on.
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                String result = textView.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    getPresenter().parseCode(result, true);
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent outIntent) {
        super.onActivityResult(requestCode, resultCode, outIntent);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        getPresenter().acquireVehicleCode(getIntent());
    }

    @Override
    public VehicleUnsealConstract.Presenter createPresenter() {
        return new VehicleUnsealPresenter();
    }

    @Override
    public void showProgress(final String txt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(txt);
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void showToast(final String message, final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A positive resId wins. A blank message also falls back to resId.
                if (resId > 0 || !StringUtil.isNotBlank(message))
                    ToastUtil.showToast(resId);
                else
                    ToastUtil.showToast(message);
            }
        });
    }

    @Override
    public void unsealVehicleSuccess(String carCode) {
        // The car code is passed on as the "scan_code" extra, and this screen is finished so it is
        // not left on the stack.
        Intent intent = new Intent(VehicleUnsealActivity.this, VehicleUnsealSuccessActivity.class);
        intent.putExtra("scan_code", carCode);
        startActivity(intent);
        finish();
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        // If a back dialog is already showing, no second one is stacked.
        if (mBackDialog != null && mBackDialog.isShowing()) return;
        mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    // On confirm, a back event "8" is recorded with the "scan_code" extra from
                    // this screen's intent before finishing.
                    BackGatherUtil.backGather("8",
                            getIntent().getStringExtra("scan_code"), SF_NAME);
                    finish();
                }
            }
        }, getString(R.string.handover_exit_ask));
    }
}
