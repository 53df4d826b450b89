/*
 * Shows the end-of-loading screen of the morning dispatch flow and chooses the next step.
 * onRequestData reads the title, limit, task response and task code from the intent. It then sets
 * the visibility and text of two buttons for load or unload mode. Those button texts are the only
 * state kept. The click handlers compare each visible button's text with string resources to
 * choose between going home, continuing the handover and opening vehicle sealing. The buttons are
 * looked up in onPrepareView and used in showCompelteState, so onPrepareView has to run before
 * onRequestData.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanRes;
import com.sf.leafnet.handover.presenter.impl.MorningDispatchLoadCompletePresenter;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchLoadCompleteConstract;

public class MorningDispatchLoadCompleteActivity extends BaseActivity<MorningDispatchLoadCompleteConstract.View
        , MorningDispatchLoadCompleteConstract.Presenter> implements MorningDispatchLoadCompleteConstract.View, View.OnClickListener {

    private Button tvComplete;
    private Button tvContinueHandover;
    /**
     * Only the value "0" means no further handover is allowed. Any other value, including a
     * missing extra, allows it.
     */
    private String mLimit;
    private String mTitle;
    private MorningDispatchQueryTaskByScanRes mRes;
    private String currentTaskCode;

    @Override
    public MorningDispatchLoadCompleteConstract.Presenter createPresenter() {
        return new MorningDispatchLoadCompletePresenter();
    }

    @Override
    protected void onPrepareView() {
        initView();
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        mLimit = intent.getStringExtra("morning_dispatch_limit");
        mTitle = intent.getStringExtra("morning_dispatch_title");
        // mTitle and mRes are dereferenced without null checks in the state methods, so both
        // extras are required.
        mRes = (MorningDispatchQueryTaskByScanRes) intent.getSerializableExtra("morning_dispatch_query_respone");
        currentTaskCode = intent.getStringExtra("morning_dispatch_query_task_code");
        setBarTitle(mTitle);
        //显示完成按钮的状态
        showCompelteState();
    }

    private void showCompelteState() {
        // The mode depends only on whether the passed title equals the out-load string resource.
        // Any other title is treated as unloading.
        if (mTitle.equals(UiUtils.getString(R.string.morning_dispatch_out_load))){
            //出港装车
            loadVehicleCompelte();
        }else {
            //出港卸车
            unLoadVehicleCompelte(mLimit);
        }
    }

    /**
     * Only the continue button is shown in load mode. Its text alone tells the click handler
     * whether to seal or to complete.
     */
    private void loadVehicleCompelte() {
        //装车完成
        tvComplete.setVisibility(View.GONE);
        tvContinueHandover.setVisibility(View.VISIBLE);
        if (!mRes.isStaticFlag()){
            //非静态标识时去封车
            tvContinueHandover.setText(UiUtils.getString(R.string.vehicle_seal_act_title));
        }else {
            tvContinueHandover.setText(UiUtils.getString(R.string.omcs_unload_vehicle_act_complete));
        }

    }

    /**
     * There are three outcomes. At the last node only complete is offered. With limit "0" only
     * sealing is offered. Otherwise tvComplete offers sealing and the continue button offers
     * continuing the load.
     */
    private void unLoadVehicleCompelte(String limit) {
        //卸车
        if (mRes.isLastNode()){
            //是最后一站需要完成
            tvComplete.setVisibility(View.GONE);
            tvContinueHandover.setVisibility(View.VISIBLE);
            tvContinueHandover.setText(UiUtils.getString(R.string.omcs_unload_vehicle_act_complete));
        }else {
            //不是最后一站需要 封车和继续交接
            if ("0".equals(limit)) {
                //不可以继续交接就直接封车
                tvComplete.setVisibility(View.GONE);
                tvContinueHandover.setVisibility(View.VISIBLE);
                tvContinueHandover.setText(UiUtils.getString(R.string.vehicle_seal_act_title));
            } else {
                //可以继续交接
                tvComplete.setVisibility(View.VISIBLE);
                tvContinueHandover.setVisibility(View.VISIBLE);
                tvComplete.setText(UiUtils.getString(R.string.vehicle_seal_act_title));
                tvContinueHandover.setText(UiUtils.getString(R.string.morning_dispatch_continue_load));
            }
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_morning_dispatch_complete;
    }

    private void initView() {
        tvComplete = (Button) findViewById(R.id.tv_complete);
        tvContinueHandover = (Button) findViewById(R.id.tv_continue_handover);
        tvComplete.setOnClickListener(this);
        tvContinueHandover.setOnClickListener(this);
        // The continue button starts hidden and tvComplete keeps its layout visibility until
        // showCompelteState sets both.
        tvContinueHandover.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_complete) {
            verifyCompleteOrSeal();

        } else if (v.getId() == R.id.tv_continue_handover) {
            verifyHandoverOrSeal();
        }
    }

    /**
     * isGotoComplete looks at the continue button, not tvComplete. In the states this class sets,
     * tvComplete is visible only next to a continue-load button, so a tap on it always reaches
     * gotoVehicleSeal.
     */
    private void verifyCompleteOrSeal() {
        if (isGotoComplete()){
            //完成
            gotoComplete();
        }else if (isCompleteButtonVehicleSeal()){
            //去封车
            gotoVehicleSeal();
        }
    }

    private void verifyHandoverOrSeal() {
        // The checks run in this order and the first matching text wins. A text that matches none
        // of them makes the tap do nothing.
        if (isGotoVehicleSeal()){
            //去封车
            gotoVehicleSeal();
        }else if (isGotoHandover()){
            //继续交接
            gotoHandover();
        }else if (isGotoComplete()){
            //完成
            gotoComplete();
        }
    }

    /**
     * Matching on displayed text ties behaviour to the string resources. If a label set in
     * showCompelteState is changed without changing these checks, taps on that button do nothing.
     */
    private boolean isGotoComplete() {
        return tvContinueHandover.getVisibility() == View.VISIBLE
                && TextUtils.equals(tvContinueHandover.getText().toString(), UiUtils.getString(R.string.omcs_unload_vehicle_act_complete));
    }

    private boolean isGotoHandover() {
        return tvContinueHandover.getVisibility() == View.VISIBLE
                && TextUtils.equals(tvContinueHandover.getText().toString(), UiUtils.getString(R.string.morning_dispatch_continue_load));
    }

    private boolean isCompleteButtonVehicleSeal() {
        return tvComplete.getVisibility() == View.VISIBLE
                && TextUtils.equals(tvComplete.getText().toString(), UiUtils.getString(R.string.vehicle_seal_act_title));
    }

    private boolean isGotoVehicleSeal() {
        return tvContinueHandover.getVisibility() == View.VISIBLE
                && TextUtils.equals(tvContinueHandover.getText().toString(), UiUtils.getString(R.string.vehicle_seal_act_title));
    }


    private void gotoComplete() {
        //去完成，回到主界面
        Intent intent = new Intent();
        // This implicit intent is resolved through its action string alone, and this screen then
        // finishes.
        intent.setAction("com.sf.leafnet.view.act.MainActivity");
        startActivity(intent);
        finish();
    }

    private void gotoHandover() {
        //去继续交接
        Intent intent = new Intent(this,MorningDispatchLoadActivity.class);
        intent.putExtra("morning_dispatch_query_task_code",currentTaskCode);
        intent.putExtra("morning_dispatch_query_respone", mRes);
        startActivity(intent);
        // The task code and response are handed back to the loading screen, and this screen
        // finishes so it is not stacked again.
        finish();
    }

    private void gotoVehicleSeal() {
        //去封车
        Intent intent = new Intent(this, MorningDispatchVehicleSealActivity.class);
        intent.putExtra("morning_dispatch_query_task_code",currentTaskCode);
        intent.putExtra("morning_dispatch_query_respone", mRes);
        // Unlike the other two targets, this screen is not finished, so Back from the sealing
        // screen returns here.
        startActivity(intent);
    }
}
