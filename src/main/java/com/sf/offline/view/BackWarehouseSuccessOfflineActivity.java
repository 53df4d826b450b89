/*
 * Shows the offline back-to-warehouse success screen. The finish button closes it, and the back
 * control also closes it, first opening the delivery screen when the intent carries REFERENCE as
 * true, as the batch-mark screen's commit does.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.view.View;

import com.sf.basebiz.base.BaseActivity;
import com.sf.offline.R;

public class BackWarehouseSuccessOfflineActivity extends BaseActivity implements View.OnClickListener {

    public static final String REFERENCE = "referer";

    @Override
    protected int onGetContentView() {
        return R.layout.activity_back_warehouse_success_offline;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.back_warehouse_success_offline);
        // Read once here and captured by the back listener; a missing extra counts as false, so
        // back then only closes this screen.
        final boolean isFromBatchMark = getIntent().getBooleanExtra(REFERENCE, false);
        findViewById(R.id.btnAchieve).setOnClickListener(this);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromBatchMark) {
                    startActivity(new Intent(BackWarehouseSuccessOfflineActivity.this,
                            DeliveryTakeOfflineActivity.class));
                }
                finish();
            }
        });
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnAchieve) {
            finish();
        }
    }
}
