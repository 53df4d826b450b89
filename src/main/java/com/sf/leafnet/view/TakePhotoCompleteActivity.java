/*
 * Shows the screen reached after a problem-item photo, opened through start() with a waybill
 * number. On preparation it reads that number and reports the problem gathering to SfGatherUtils.
 * It offers a button to finish and one to reprint the waybill.
 */
package com.sf.leafnet.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.oldnet.R;

/**
 * 摄像拍照完成页面
 *
 */
public class TakePhotoCompleteActivity extends BaseActivity implements View.OnClickListener {
    private Button btnBackToMain;
    private Button btnPrint;
    private static final String KEY_WAYBILL_NO = "key_waybill_no";
    private String waybillNo;

    @Override
    protected void onRequestData() {

    }

    /**
     * Entry point. It passes the waybill under KEY_WAYBILL_NO, which initData later reads.
     */
    public static void start(Context context, String waybill) {
        Intent intent = new Intent(context, TakePhotoCompleteActivity.class);
        intent.putExtra(KEY_WAYBILL_NO, waybill);
        context.startActivity(intent);
    }

    @Override
    protected void onPrepareView() {
        initView();
        initListener();
        initData();

        // Runs after initData, so waybillNo is already read. If the extra was missing, null is
        // passed.
        SfGatherUtils.getInstance().onGatherProblemUpload(waybillNo, "1");// 问题件采集对接

    }

    private void initView() {
        setBarTitle(getString(R.string.old_net_problem_photo));
        btnBackToMain = (Button) findViewById(R.id.bt_complete);
        btnPrint = (Button) findViewById(R.id.bt_re_print_waybill);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_WAYBILL_NO)) {
            waybillNo = intent.getStringExtra(KEY_WAYBILL_NO);
        }
    }

    private void initListener() {
        btnBackToMain.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_take_photo_print_waybill;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_complete) {
            finish();
        } else if (id == R.id.bt_re_print_waybill) {
            // A blank or missing waybill number makes the reprint button do nothing.
            if (StringUtil.isNotBlank(waybillNo)) {
                WaybillSupplementPrintActivity.start(this, waybillNo);
                // Finishing here means going back from the reprint screen skips this page.
                finish();
            }
        }
    }


}
