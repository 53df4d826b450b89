/*
 * Shows the result of an RFID bag binding from a parcelable passed under "rfid_bind_bean", reusing
 * a shared confirm layout with its bin code, count and bag type rows hidden. Either button opens
 * the next page, checking RFIDCheckPackageNoActivity or returning to the main screen, and then
 * finishes this one. Destroying the page clears RefactorBuildBagCache.
 */
package com.sf.leafnet.buildunit.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;

/**
 * RFID绑定成功页
 */
public class RFIDBindFinishActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvDestination, tvPackageNo, tvSuccess, tvPlease;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_affirm;
    }

    @Override
    protected void onPrepareView() {
        // The titles are relabelled, so tvDestination ends up showing the bag number and
        // tvPackageNo the destination code, as filled in onRequestData.
        TextView tvDestinationTitle = (TextView) findViewById(R.id.tvDestinationTitle);
        tvDestinationTitle.setText(getString(R.string.activity_build_package));
        tvDestination = (TextView) findViewById(R.id.tvDestination);

        TextView tvPackageNoTitle = (TextView) findViewById(R.id.tvPackageNoTitle);
        tvPackageNoTitle.setText(getString(R.string.activity_build_destination));
        tvPackageNo = (TextView) findViewById(R.id.tvPackageNo);

        RelativeLayout rlBinCode = (RelativeLayout) findViewById(R.id.rlBinCode);
        rlBinCode.setVisibility(View.GONE);

        RelativeLayout rlCount = (RelativeLayout) findViewById(R.id.rlCount);
        rlCount.setVisibility(View.GONE);

        RelativeLayout rlBagType = (RelativeLayout) findViewById(R.id.rlBagType);
        rlBagType.setVisibility(View.GONE);

        tvSuccess = (TextView) findViewById(R.id.tvSuccess);
        tvPlease = (TextView) findViewById(R.id.tvPlease);

        Button btnAchieve = (Button) findViewById(R.id.btnAchieve);//返回首页
        Button btnGoto = (Button) findViewById(R.id.btnGoto);//下一步
        btnGoto.setOnClickListener(this);
        btnGoto.setText(getString(R.string.prebuild_next));
        btnAchieve.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        RFIDBindPackageNoBean rfidBindBean = getIntent().getParcelableExtra("rfid_bind_bean");
        // Without the extra the page closes at once and nothing is filled in.
        if (rfidBindBean == null) {
            finish();
            return;
        }

        setTitleVisible(false);
        tvSuccess.setText(getString(R.string.rfid_bind_success));
        tvPlease.setText(getString(R.string.rfid_bind_success_tip));

        // The bag number goes through SplitNumberUtil.splitNumber with 3 before display.
        tvDestination.setText(SplitNumberUtil.splitNumber(rfidBindBean.getBagNo(), 3));
        tvPackageNo.setText(rfidBindBean.getBagDestCode());
    }

    @Override
    public void onClick(View v) {
        if (R.id.btnGoto == v.getId()) {//跳转复核界面
            startActivity(RFIDCheckPackageNoActivity.class);
        } else if (R.id.btnAchieve == v.getId()) {
            Jump2MainUtils.back2MainActivity(this);
        }
        // finish runs after every click, whichever button it came from.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Since both buttons finish the page, leaving it either way clears the shared bag cache.
        RefactorBuildBagCache.clear();
    }

}
