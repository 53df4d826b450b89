/*
 * Shows the waybill rules for one build-bag plan, the one identified by curFlowId, in a list
 * backed by DestFlowAdapter. In single mode the intent supplies the destination, mark and plan id,
 * and the detail is requested at once. Otherwise the intent supplies a BatchInfoBean, and its
 * plans become entries in a bottom picker; the plan marked as selected, or else the first one,
 * becomes current. Tapping the title refetches the detail in single mode or opens the picker in
 * list mode. A pick sets curFlowId, and showFlowTitle updates the header and requests the detail.
 * The presenter answers through getFlowDetailByDestResult.
 */
package com.sf.leafnet.buildbag.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.adapter.DestFlowAdapter;
import com.sf.leafnet.buildbag.bean.BatchInfoBean;
import com.sf.leafnet.buildbag.bean.BuildBagPlanDetailResp;
import com.sf.leafnet.buildbag.bean.FlowInBatchInfoBean;
import com.sf.leafnet.buildbag.presenter.impl.BuildFlowTipPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildFlowTipContract;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;

import java.util.ArrayList;
import java.util.List;

public class BuildFlowTipActivity extends BaseActivity<BuildFlowTipContract.View, BuildFlowTipContract.Presenter> implements BuildFlowTipContract.View {

    /**
     * Read from the intent extra key_build_bag_dest_single in onRequestData; it defaults to false,
     * which means list mode.
     */
    private boolean isSingle;
    /**
     * The plan id sent to the presenter. It comes from the intent in single mode, and from the
     * list scan or the picker in list mode.
     */
    private String curFlowId;
    private TextView tvTitleDest, tvTitleMark;
    /**
     * Set only in list mode, from the intent; it stays null in single mode.
     */
    private BatchInfoBean infoBean;
    private final List<DialogBottomPopBean> popBeanList = new ArrayList<>();// 底部弹窗数据
    private UEBottomPopDialog popDialog; // 选择线路 弹窗
    private DestFlowAdapter flowAdapter;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_flow_tip;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.build_bag_flow_tip);
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4));

        LinearLayout llFlowTitle = findViewById(R.id.llFlowTitle);
        llFlowTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // In single mode there is nothing to choose, so a title tap simply reloads the
                // current plan's detail.
                if (isSingle) {
                    requestFlowDetail();
                } else {
                    showPopDialog();
                }
            }
        });

        tvTitleDest = findViewById(R.id.tvTitleDest);
        tvTitleMark = findViewById(R.id.tvTitleMark);
        if (isSingle) {
            // Removes any compound drawable from the mark view; in single mode a title tap does
            // not open the picker.
            tvTitleMark.setCompoundDrawables(null, null, null, null);
        }

        ListView lvFlowDestDetail = findViewById(R.id.lvFlowDestDetail);
        flowAdapter = new DestFlowAdapter(this);
        lvFlowDestDetail.setAdapter(flowAdapter);

    }

    private void toShowBottomListBean() {
        // The list is cleared before the guard, so a missing or empty plan list leaves no stale
        // entries behind and triggers no request.
        popBeanList.clear();// 清空列表
        if (infoBean == null || infoBean.getBuildBagPlanList() == null || infoBean.getBuildBagPlanList().isEmpty()) {
            return;
        }

        curFlowId = null;
        for (FlowInBatchInfoBean item : infoBean.getBuildBagPlanList()) {
            if (item == null) {
                continue;
            }
            // Example: plans A (not selected), B (selected), C (not selected). A sets curFlowId
            // because the list is still empty, B overwrites it, and C does not, so B is current.
            // If none is selected, the first non-null plan stays current; if several are selected,
            // the last one wins.
            if (item.isSelect() || popBeanList.isEmpty()) {
                curFlowId = item.getPlanId();
            }
            DialogBottomPopBean bean = new DialogBottomPopBean();
            // The picker label is "destCode mark", joined by one space. The item tag holds the
            // plan id, which the picker handler reads back.
            String tag = item.getBagDestCode() + " " + item.getBagMark();
            bean.setDialogItem(tag);
            bean.setItemTag(item.getPlanId());
            popBeanList.add(bean);
        }
        // After the loop, the header shows the chosen plan and its detail is requested.
        showFlowTitle();
    }

    /**
     * A new dialog is built on each call, over the shared popBeanList, and popDialog is reassigned
     * so the click handler dismisses the current dialog.
     */
    private void showPopDialog() {
        // 底部弹窗
        popDialog = new UEBottomPopDialog(this, getString(R.string.build_bag_select_flow),
                null, popBeanList, new UEBottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                // An out-of-range position, a null entry or an empty tag is ignored, and the
                // dialog stays open.
                if (position >= popBeanList.size() || popBeanList.get(position) == null
                        || TextUtils.isEmpty(popBeanList.get(position).getItemTag())) {
                    return;
                }
                popDialog.onDismiss();
                curFlowId = popBeanList.get(position).getItemTag();
                showFlowTitle();
            }
        });
        popDialog.show();
    }

    /**
     * Finds the plan whose id equals curFlowId by a linear scan of infoBean; its callers reach it
     * only after toShowBottomListBean found a non-empty plan list. If nothing matches, the header
     * keeps its old text, but the detail is still requested whenever curFlowId is non-empty.
     */
    private void showFlowTitle() {
        FlowInBatchInfoBean selected = null;
        for (FlowInBatchInfoBean item : infoBean.getBuildBagPlanList()) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getPlanId(), curFlowId)) {
                selected = item;
                break;
            }
        }

        if (null != selected) {
            tvTitleDest.setText(selected.getBagDestCode());
            tvTitleMark.setText(selected.getBagMark());
        }

        if (!TextUtils.isEmpty(curFlowId)) {
            requestFlowDetail();
        }

    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        isSingle = intent.getBooleanExtra("key_build_bag_dest_single", false);
        if (isSingle) {
            String dest = intent.getStringExtra("key_build_bag_dest");
            tvTitleDest.setText(dest);
            String mark = intent.getStringExtra("key_build_bag_mark");
            tvTitleMark.setText(mark);
            // In single mode the plan id comes from the key_build_bag_batch extra.
            curFlowId = intent.getStringExtra("key_build_bag_batch");
            requestFlowDetail();
            tvTitleMark.setCompoundDrawables(null, null, null, null);
        } else {
            infoBean = (BatchInfoBean) intent.getSerializableExtra("key_build_bag_dest_list");
            toShowBottomListBean();
        }

    }

    private void requestFlowDetail() {
        // The loading dialog opened here is closed at the start of getFlowDetailByDestResult,
        // whatever the outcome.
        showLoadingDialog();
        getPresenter().getFlowDetailByDest(curFlowId);
    }

    @Override
    public void getFlowDetailByDestResult(BuildBagPlanDetailResp data, BaseException ex) {
        hideLoadingDialog();
        // An error plays a tone and toasts "code message". An empty rule list clears the rows and
        // plays no sound.
        if (ex != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            return;
        } else if (data.getWaybillRuleList() == null || data.getWaybillRuleList().isEmpty()) {
            flowAdapter.replaceList(null);
            return;
        }
        // The success tone plays only when at least one rule is returned.
        MediaPlayHelper.playSuccessVoice();
        flowAdapter.replaceList(data.getWaybillRuleList());

    }

    @Override
    public BuildFlowTipContract.Presenter createPresenter() {
        return new BuildFlowTipPresenter();
    }

}
