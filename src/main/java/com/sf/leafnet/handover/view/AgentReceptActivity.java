/*
 * Receipt variant of the agent handover screen that reuses every step of AgentDeliveryActivity:
 * scanning, duplicate checks, waybill formatting, agent selection and confirmation. It changes
 * only the bar title, the presenter, which becomes AgentReceiptPresenter, and the gather type sent
 * on back. The remaining overrides just delegate to the parent.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.QueryAgentResultBean;
import com.sf.leafnet.handover.presenter.impl.AgentReceiptPresenter;
import com.sf.leafnet.handover.presenter.intfc.AgentDeliveryConstract;

import java.util.List;

/**
 * Class description：代理交接收件界面
 */

public class AgentReceptActivity extends AgentDeliveryActivity {

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Runs after the parent has set the dispatch title, so this receipt title replaces it.
        setBarTitle(getString(R.string.handover_act_title_agent_receipt));
    }

    @Override
    protected int onGetContentView() {
        return super.onGetContentView();
    }

    @Override
    public void onScanResult(String content) {
        super.onScanResult(content);
    }

    @Override
    protected void handleContent(String code) {
        super.handleContent(code);
    }

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void commitData() {
        super.commitData();
    }

    @Override
    protected boolean checkData(String agentCode, String batchNo, String waybillNo, String agentWaybill) {
        return super.checkData(agentCode, batchNo, waybillNo, agentWaybill);
    }

    @Override
    protected void showSelectAgentDialog() {
        super.showSelectAgentDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
    }

    @Override
    public AgentDeliveryConstract.Presenter createPresenter() {
        // The parent's onClick and commitData reach this presenter through getPresenter, so agent
        // queries and confirmations from this screen go to AgentReceiptPresenter.
        return new AgentReceiptPresenter();
    }

    @Override
    public void queryAgentSuccess(List<QueryAgentResultBean> agentList) {
        super.queryAgentSuccess(agentList);
    }

    @Override
    public void delSuccess(int position) {
        super.delSuccess(position);
    }

    @Override
    public void confirmProxyDelivSuccess() {
        super.confirmProxyDelivSuccess();
    }

    @Override
    protected boolean onBack() {
        // Gathers with type 2, then hands the back press to the parent's onBack.
        super.gatherAgentDelivery("2");
        return super.onBack();
    }
}
