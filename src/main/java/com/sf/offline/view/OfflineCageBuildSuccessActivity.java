/*
 * Shows the outcome of a cage build: the destination, cage ID, cage number and entry count passed
 * to startOfflineCageBuildSuccessActivity are read from the intent into four text views. Its one
 * button opens a fresh OfflineCageBuildScanCodeActivity and closes this screen, starting the next
 * build.
 */
package com.sf.offline.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.offline.R;

/**
 * 操作成功页面
 *
 */

public class OfflineCageBuildSuccessActivity extends BaseActivity implements View.OnClickListener
{
    private TextView mDeptTv;//发出网点
    private TextView mCageIdTv;//笼包号
    private TextView mCageNoTv;//笼车号
    private TextView mTotalTv;//装箱总量

    private static final String DEPT = "dept";
    private static final String CAGE_ID = "cageId";
    private static final String CAGE_NO = "cageNo";
    private static final String TOTAL = "totalNum";

    /**
     * Every value arrives as a string, the total included, and is shown exactly as given.
     */
    public static void startOfflineCageBuildSuccessActivity(Context context,
                                               String dept,
                                               String cageID,
                                               String cageNo,
                                               String totalNum)
    {

        Intent intent = new Intent(context, OfflineCageBuildSuccessActivity.class);
        intent.putExtra(DEPT, dept);
        intent.putExtra(CAGE_ID, cageID);
        intent.putExtra(CAGE_NO, cageNo);
        intent.putExtra(TOTAL, totalNum);
        context.startActivity(intent);

    }


    @Override
    protected int onGetContentView()
    {
        return R.layout.activity_cage_build_success_offline;
    }

    @Override
    protected void onPrepareView()
    {
        // Hides the base activity's title bar for this screen.
        setTitleVisible(false);
        mDeptTv = findViewById(R.id.tVDestination);
        mCageIdTv = findViewById(R.id.tvCageID);
        mCageNoTv = findViewById(R.id.tvCageNumber);
        mTotalTv = findViewById(R.id.tvCageTotal);
        findViewById(R.id.btnAchieve).setOnClickListener(this);
        // A missing extra gives null text, which leaves that view empty.
        if(getIntent() != null){
            mDeptTv.setText(getIntent().getStringExtra(DEPT));
            mCageIdTv.setText(getIntent().getStringExtra(CAGE_ID));
            mCageNoTv.setText(getIntent().getStringExtra(CAGE_NO));
            mTotalTv.setText(getIntent().getStringExtra(TOTAL));
        }
    }

    /**
     * Nothing to load; everything shown comes from the intent.
     */
    @Override
    protected void onRequestData()
    {
    }

    @Override
    public void onClick(View v)
    {
        // Starts a new scan screen with empty state, because the previous scan screen finished
        // when it opened this one.
        startActivity(new Intent(this, OfflineCageBuildScanCodeActivity.class));
        finish();
    }
}
