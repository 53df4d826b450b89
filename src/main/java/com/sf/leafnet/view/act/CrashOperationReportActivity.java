/*
 * Asks for a reason before an emergency operation, then opens the matching offline screen. The
 * operation code comes in as key_vehicle_type and is passed on together with the typed reason. The
 * confirm button is turned on only once the reason reaches five characters, and a counter shows
 * the current length. On confirm, the code is parsed to an int to choose the target screen, and
 * this screen closes itself.
 */
package com.sf.leafnet.view.act;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.R;

public class CrashOperationReportActivity extends BaseActivity {
    /**
     * key_vehicle_type值
     */
    private String operateType = "";
    /**
     * 补传备注
     */
    private String reportReason = "";
    private TextView tvTextNumber;
    private EditText edReportReason;
    private Button btConfirm;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_crash_operation_report;
    }


    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.crash_operation_title_tip);
        tvTextNumber = (TextView) findViewById(R.id.tv_text_number);
        // The counter starts from the empty reason, so it first shows a length of 0.
        tvTextNumber.setText(String.format(getString(R.string.crash_operation_replay_number),String.valueOf(reportReason.length())));

        btConfirm = (Button) findViewById(R.id.btn_sure);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing or empty code becomes "0", which matches no case below, so confirming
                // then only closes this screen.
                if (TextUtils.isEmpty(operateType))
                    operateType = "0";
                gotoOperateActivity();
            }
        });
        edReportReason = (EditText) findViewById(R.id.et_reason);
        edReportReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The reason is kept current on each edit. For example, "abcd" (4 characters)
                // keeps confirm disabled and "abcde" (5) enables it.
                reportReason = charSequence.toString();
                btConfirm.setEnabled(reportReason.length() >= 5);

                tvTextNumber.setText(String.format(getString(R.string.crash_operation_replay_number),String.valueOf(reportReason.length())));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onRequestData() {
        // Null when the starting intent carries no key_vehicle_type; the confirm handler replaces
        // it with "0".
        operateType = getIntent().getStringExtra("key_vehicle_type");
    }

    private void gotoOperateActivity() {
        // finish only schedules this screen to close, so the startActivity calls below still run
        // from it.
        finish();
        int operateCode;
        operateCode = Integer.parseInt(operateType);

        Intent intent = new Intent();
        // Both the code and the reason go to every target, so the next screen can tell load,
        // unload and weighed load apart.
        intent.putExtra("key_vehicle_type", operateType);
        intent.putExtra("key_offline_reason", reportReason);
        // Codes without a case start nothing, and this screen still closes.
        switch (operateCode) {
            case 21:

                //跳转至打包
                intent.setAction("com.sf.leafnet.offline.view.OfflinePackageInitActivity");
                startActivity(intent);
                break;
            case 36:

                //跳转封车
                intent.setAction("com.sf.leafnet.offline.view.OfflineSealScanLogoActivity");
                startActivity(intent);
                break;
            case 37:
                //解车
                intent.setAction("com.sf.leafnet.offline.view.OfflineUnsealScanLogoActivity");
                startActivity(intent);
                break;

            // Load (30), unload (31) and weighed load (30209) share one vehicle code input screen.
            case 30:
            case 31:
            case 30209:
                //卸车、装车或称重装车
                intent.setAction("com.sf.leafnet.offline.view.InputVehicleCodeOfflineActivity");
                startActivity(intent);
                break;

            case 35:
                //脱网处理换车
                intent.setAction("com.sf.leafnet.offline.view.OfflineChangeVehicleActivity");
                startActivity(intent);
                break;

            // Code 43 opens OfflineScanCodeActivity, not the OfflineEmpCodeScanActivity that the
            // offline menu opens directly.
            case 43://入仓
                intent.setAction("com.sf.leafnet.offline.view.OfflineScanCodeActivity");
                startActivity(intent);
                break;

            case 33:
                //跳转入仓操作
                intent.setAction("com.sf.offline.view.DeliveryTakeOfflineActivity");
                startActivity(intent);

                break;

            case 25:
                //跳转笼车建包
                intent.setAction("com.sf.offline.view.OfflineCageBuildScanCodeActivity");
                startActivity(intent);

                break;


        }


    }
}
