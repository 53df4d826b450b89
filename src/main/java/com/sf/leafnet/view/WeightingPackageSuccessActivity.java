/*
 * Shows the result for a finished bag. The destination, bag number and waybill count come from
 * intent extras, and a cage row appears only when a cage ID extra is present. Either button closes
 * the screen. btnGoto first reopens WeightingPackageInitActivity with the account and destination
 * extras, so another package can be weighed.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.oldnet.R;

public class WeightingPackageSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onRequestData() {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Any other click, such as btnAchieve, falls through to finish without starting a new
        // screen.
        if (viewId == R.id.btnGoto) {
            Intent wIntent = new Intent(this, WeightingPackageInitActivity.class);
            wIntent.putExtra("key_weighing_account", getIntent().getStringExtra("key_weighing_account"));
            wIntent.putExtra("key_weighing_dest_code", getIntent().getStringExtra("key_weighing_dest_code"));
            startActivity(wIntent);
        }
        finish();
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.weighting_package_success);

        ((TextView) findViewById(R.id.tv_destination)).setText(getIntent().getStringExtra("key_weighing_pkg_dest_code"));
        ((TextView) findViewById(R.id.tvPackageNo)).setText(getIntent().getStringExtra("key_weighing_pkg_no"));
        ((TextView) findViewById(R.id.tvUnitCount)).setText(getIntent().getStringExtra("key_weighing_pkg_count"));
        if (getIntent().hasExtra("key_weighing_pkg_cage_id")) {
            findViewById(R.id.rlCageID).setVisibility(View.VISIBLE);
            findViewById(R.id.vLine).setVisibility(View.VISIBLE);
            TextView tvCageID = findViewById(R.id.tvCageID);
            String cageID = getIntent().getStringExtra("key_weighing_pkg_cage_id");
            // Same layout rule as the init screen: a cage ID over 18 characters is shown raw at
            // x42; otherwise it is passed through SplitNumberUtil.splitNumber with 3 and shown at
            // x48.
            if (cageID.length() > 18) {
                float TAG_SIZE_45 = UiUtils.getResources().getDimension(R.dimen.x42);
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, TAG_SIZE_45);
                tvCageID.setText(cageID);
            } else {
                float TAG_SIZE_55 = UiUtils.getResources().getDimension(R.dimen.x48);
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, TAG_SIZE_55);
                tvCageID.setText(SplitNumberUtil.splitNumber(cageID, 3));
            }
        }

        findViewById(R.id.btnAchieve).setOnClickListener(this);
        findViewById(R.id.btnGoto).setOnClickListener(this);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_weighting_package_affirm;
    }
}
