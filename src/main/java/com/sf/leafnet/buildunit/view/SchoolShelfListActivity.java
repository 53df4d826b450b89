/*
 * Acts as a menu screen whose four text entries each open another activity. onClick picks the
 * target by view id. Three entries start their activity directly; the tvPhoneWanted entry builds
 * an Intent carrying a choose-type extra.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.buildunit.R;

public class SchoolShelfListActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvWaybillCode;
    private TextView mTvShelfHistory;
    private TextView mTvShelf;
    private TextView tvPhoneWanted;

    @Override
    protected void onPrepareView() {
        mTvWaybillCode = findViewById(R.id.tv_waybill_code);
        mTvShelfHistory = findViewById(R.id.tv_shelf_history);
        mTvShelf = findViewById(R.id.tv_shelf);
        tvPhoneWanted = findViewById(R.id.tvPhoneWanted);
        mTvShelf.setOnClickListener(this);
        mTvWaybillCode.setOnClickListener(this);
        mTvShelfHistory.setOnClickListener(this);
        tvPhoneWanted.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        setBarTitle(R.string.school_shelf_title);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_school_shelf;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so a view registered without a matching branch does nothing. The
        // tvPhoneWanted branch passes "3" under key_build_shelf_choose_type to
        // BuildShelfInfoChooseActivity.
        if (v.getId() == R.id.tv_shelf) {
            startActivity(BuildShelfInfoEditActivity.class);
        } else if (v.getId() == R.id.tv_shelf_history) {
            startActivity(SchoolShelfHistoryActivity.class);
        } else if (v.getId() == R.id.tv_waybill_code) {
            startActivity(PrintPickupCodeActivity.class);
        } else if (v.getId() == R.id.tvPhoneWanted) {
            Intent intent = new Intent(this, BuildShelfInfoChooseActivity.class);
            intent.putExtra("key_build_shelf_choose_type", "3");
            startActivity(intent);
        }
    }
}
