/*
 * Shows the result of a completed package, reading the destination, package number and count from
 * the intent extras set by OfflinePackageScanActivity. The finish button returns to the main
 * screen. The other button sets a static flag on OfflinePackageInitActivity and closes this
 * screen.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.offline.R;

public class OfflinePackageSuccessActivity extends BaseActivity {

    private TextView tvWaybillDest;

    private TextView tvPackageNo;

    private TextView tvUnitCount;

    private Button btnAchieve;

    private Button btnGoto;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_offline_package_success;
    }

    @Override
    protected void onPrepareView() {
        setTitleVisible(false);

        tvWaybillDest = findViewById(R.id.tvWaybillDest);
        tvPackageNo = findViewById(R.id.tvPackageNo);
        tvUnitCount = findViewById(R.id.tvUnitCount);

        btnAchieve = findViewById(R.id.btnAchieve);
        btnAchieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to the main screen, then closes this one.
                Jump2MainUtils.back2MainActivity(OfflinePackageSuccessActivity.this);
                finish();
            }
        });

        btnGoto = findViewById(R.id.btnGoto);
        btnGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before finishing so that OfflinePackageInitActivity can read it
                // when it comes back to the front.
                OfflinePackageInitActivity.isFromSuccess = true;
                finish();
            }
        });


    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        tvWaybillDest.setText(intent.getStringExtra("key_package_dest"));
        // The package number is shown in groups of three digits, as on the scan screen.
        tvPackageNo.setText(SplitNumberUtil.splitNumber(intent.getStringExtra("key_package_number"), 3));
        tvUnitCount.setText(intent.getStringExtra("key_package_count"));
    }

}
