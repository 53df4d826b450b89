/*
 * Shows the result of a finished vehicle step (load, unload, unseal or seal) and offers the next
 * step. The task bean and a title string arrive in the launching intent, and the title picks the
 * mode. processByTitle uses KcTaskUtils checks on the bean to set the hint text and which buttons
 * show. On a click, clickHandoverByTitle or clickCompleteByTitle repeats the same checks to pick
 * the next screen. Each navigation method starts the target and then finishes this activity.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.KcTaskResponseBean;
import com.sf.leafnet.handover.presenter.impl.KcVehicleCompletePresenter;
import com.sf.leafnet.handover.presenter.intfc.KcVehicleCompleteContract;
import com.sf.leafnet.handover.util.KcTaskUtils;

public class KcVehicleCompleteActivity extends BaseActivity<KcVehicleCompleteContract.View, KcVehicleCompleteContract.Presenter> implements KcVehicleCompleteContract.View, View.OnClickListener{

    /**
     * Read from the intent in onRequestData and passed on unchanged, under the same
     * "kc_task_response" key, to the load, unload and seal screens so they continue the same task.
     */
    private KcTaskResponseBean responseBean;
    private TextView mTextView;
    private Button tvComplete,tvContinueHandover;
    /**
     * Acts as the mode selector. It is compared by string equality against four resource strings,
     * so a title matching none of them leaves no buttons visible and makes every click do nothing.
     */
    private String mTitle;

    @Override
    public KcVehicleCompleteContract.Presenter createPresenter() {
        return new KcVehicleCompletePresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_kc_vehicle_complete;
    }

    @Override
    protected void onPrepareView() {
        initView();
    }

    private void initView() {
        mTextView = findViewById(R.id.textView_hint);
        tvComplete = findViewById(R.id.tv_complete);
        tvContinueHandover = findViewById(R.id.tv_continue_handover);
        tvComplete.setOnClickListener(this);
        tvContinueHandover.setOnClickListener(this);

        // Both buttons start hidden so that if onRequestData returns early, the screen offers no
        // action.
        tvContinueHandover.setVisibility(View.GONE);
        tvComplete.setVisibility(View.GONE);

        // The left bar button stays hidden except in the load case that leads to sealing.
        setLeftVisibility(View.GONE);
    }

    @Override
    protected void onRequestData() {
        // These extra keys must match what the sender puts in the intent; a missing bean or an
        // empty title hits the early return below.
        responseBean = (KcTaskResponseBean) getIntent().getSerializableExtra("kc_task_response");
        mTitle = getIntent().getStringExtra("kc_op_title");
        // Returning here keeps the default bar title and the hidden buttons set up in initView.
        if(null == responseBean || TextUtils.isEmpty(mTitle)){
            return;
        }
        setBarTitle(mTitle);

        processByTitle(mTitle);


    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.tv_complete){
            //完成
            clickCompleteByTitle(mTitle);
        }else if(v.getId() == R.id.tv_continue_handover){

            // What "continue" does depends on the title and on the same bean checks that set its
            // label.
            clickHandoverByTitle(mTitle);
        }

    }




    private void setHintText(String hintText){
        mTextView.setText(hintText);
    }



    /**
     * Titles are matched against getString results, so the sender must pass the same localized
     * resource string, not a fixed literal.
     */
    private void processByTitle(String title){
        if(TextUtils.equals(title, getString(R.string.kc_load_title))){
            //装车
            processLoad();

        }else if(TextUtils.equals(title, getString(R.string.kc_unload_title))){
            //卸车
            processUnload();
        }else if(TextUtils.equals(title, getString(R.string.kc_unseal_title))){
            //解封车
            processUnseal();
        }else if(TextUtils.equals(title, getString(R.string.kc_seal_title))){
            //封车
            processSeal();
        }
    }

    /**
     * A destination dept takes precedence over sealing. If neither check holds, the continue
     * button stays hidden and only the hint is shown.
     */
    private void processLoad(){
        setHintText(getString(R.string.morning_dispatch_handover_success));
        tvComplete.setVisibility(View.GONE);

        //1.如果是目的网点，右边显示返回首页
        //2.如果需要封车，右边显示封车
        if(KcTaskUtils.isDestDept(responseBean)){
            tvContinueHandover.setText(getString(R.string.unseal_task_suc_btn_home));
            tvContinueHandover.setVisibility(View.VISIBLE);

        }else if(KcTaskUtils.isHaveToSeal(responseBean)){

            setLeftVisibility(View.VISIBLE);
            tvContinueHandover.setText(getString(R.string.vehicle_seal_act_title));
            tvContinueHandover.setVisibility(View.VISIBLE);
        }
    }

    private void processUnload(){
        setHintText(getString(R.string.vehicle_unload_act_unload_success));

        // The branch order is a load task, then destination dept, then seal, then home. For
        // example, with no load task, not the destination, and sealing needed, the right button
        // reads as the seal title and nothing on the left is shown.
        if(KcTaskUtils.isExistKcLoadTask(responseBean)){
            //存在装车任务：左边显示完成，右边显示开始装车

            tvComplete.setVisibility(View.VISIBLE);

            tvContinueHandover.setText(getString(R.string.omcs_unload_vehicle_act_start_load));
            tvContinueHandover.setVisibility(View.VISIBLE);


        }else if(KcTaskUtils.isDestDept(responseBean)){
            //不存在装车任务，并且是目的网点：右边只显示返回首页
            tvComplete.setVisibility(View.GONE);
        tvContinueHandover.setText(getString(R.string.unseal_task_suc_btn_home));
            tvContinueHandover.setVisibility(View.VISIBLE);


        }else if(KcTaskUtils.isHaveToSeal(responseBean)){
            //需要封车：右边显示封车
            tvComplete.setVisibility(View.GONE);
        tvContinueHandover.setText(getString(R.string.vehicle_seal_act_title));
            tvContinueHandover.setVisibility(View.VISIBLE);
        }
        else{
            // 不需要封车：右边显示返回首页
            tvComplete.setVisibility(View.GONE);
           tvContinueHandover.setText(getString(R.string.unseal_task_suc_btn_home));
            tvContinueHandover.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Complete is always shown here and leads to the handover scan page through
     * clickCompleteByTitle.
     */
    private void processUnseal(){
        setHintText(getString(R.string.vehicle_unseal_act_success));
        tvComplete.setVisibility(View.VISIBLE);

        //左边『 完成 』返回交接页
        //存在卸车任务：右边『 继续卸车 』
        if(KcTaskUtils.isExistKcUnloadTask(responseBean)){

           tvContinueHandover.setText(getString(R.string.unseal_task_suc_btn_unload));
            tvContinueHandover.setVisibility(View.VISIBLE);
        }
        else{
            //不存在卸车任务：右边显示开始装车
            tvContinueHandover.setText(getString(R.string.omcs_unload_vehicle_act_start_load));
            tvContinueHandover.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the right button is offered, and for this title clickHandoverByTitle sends it to the
     * handover page.
     */
    private void processSeal(){
        setHintText(getString(R.string.new_seal_seal_ok));
        tvComplete.setVisibility(View.GONE);
        tvContinueHandover.setText(getString(R.string.handover_act_btn_achieve_text));
        tvContinueHandover.setVisibility(View.VISIBLE);
    }

    /**
     * The branches must mirror processByTitle in the same order, so the label shown matches where
     * the click goes. For example, if unseal found an unload task, the label is the unload text
     * and the click opens KcVehicleUnloadActivity.
     */
    private void clickHandoverByTitle(String title){
        if(TextUtils.equals(title, getString(R.string.kc_load_title))){
            //装车
            if(KcTaskUtils.isDestDept(responseBean)){
                gotoHomePage();
            }else if(KcTaskUtils.isHaveToSeal(responseBean)){
                gotoKcVehicleSeal();
            }

        }else if(TextUtils.equals(title, getString(R.string.kc_unload_title))){
            //卸车

            if(KcTaskUtils.isExistKcLoadTask(responseBean)){
                //开始装车
                gotoKcVehicleLoad();
            }else if(KcTaskUtils.isDestDept(responseBean)){
                //目的网点，返回首页
                gotoHomePage();
            }else if(KcTaskUtils.isHaveToSeal(responseBean)){
                //封车
                gotoKcVehicleSeal();
            }else {
                //返回首页
                gotoHomePage();
            }
        }else if(TextUtils.equals(title, getString(R.string.kc_unseal_title))){
            //解封车
            if(KcTaskUtils.isExistKcUnloadTask(responseBean)){
                gotoKcVehicleUnload();
            }else {
                gotoKcVehicleLoad();
            }
        }else if(TextUtils.equals(title, getString(R.string.kc_seal_title))){
            //封车
            gotoHandoverPage();
        }
    }

    /**
     * The complete button is made visible only for unseal, and for unload when a load task exists,
     * so only those two titles need an action here.
     */
    private void clickCompleteByTitle(String title){
        if(TextUtils.equals(title, getString(R.string.kc_load_title))){
            //装车

        }else if(TextUtils.equals(title, getString(R.string.kc_unload_title))){
            //卸车
            //返回首页
            gotoHomePage();
        }else if(TextUtils.equals(title, getString(R.string.kc_unseal_title))){
            //解封车
            //进入交接页面
            gotoHandoverPage();
        }else if(TextUtils.equals(title, getString(R.string.kc_seal_title))){
            //封车

        }
    }

    /**
     * The target is reached by an implicit intent built from an action string, so it depends on an
     * activity declaring that action. finish() closes this result screen so Back from the next
     * page does not return here.
     */
    private void gotoHomePage() {
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.view.act.MainActivity");
        startActivity(intent);
        finish();
    }

    /**
     * Like gotoHomePage, this uses an action string rather than a class reference and closes this
     * screen afterwards.
     */
    private void gotoHandoverPage() {
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
        startActivity(intent);
        finish();
    }

    /**
     * It forwards the same bean so the load screen works on the current task, then closes this
     * screen.
     */
    private void gotoKcVehicleLoad(){
        Intent intent = new Intent(KcVehicleCompleteActivity.this,KcVehicleLoadActivity.class);
        intent.putExtra("kc_task_response", responseBean);
        startActivity(intent);
        finish();
    }

    private void gotoKcVehicleUnload(){
        Intent intent = new Intent(KcVehicleCompleteActivity.this,KcVehicleUnloadActivity.class);
        intent.putExtra("kc_task_response", responseBean);
        startActivity(intent);
        finish();
    }

    /**
     * The same pattern opens the seal screen for this task and leaves the result screen.
     */
    private void gotoKcVehicleSeal(){
        Intent intent = new Intent(KcVehicleCompleteActivity.this,KcVehicleSealActivity.class);
        intent.putExtra("kc_task_response", responseBean);
        startActivity(intent);
        finish();
    }

    private void gotoKcVehicleUnseal(){
        Intent intent = new Intent(KcVehicleCompleteActivity.this,KcVehicleUnsealActivity.class);
        intent.putExtra("kc_task_response", responseBean);
        startActivity(intent);
        finish();
    }



}
