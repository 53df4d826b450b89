/*
 * Shows the details of one carpool task, taken from a list item passed in the intent.
 * onRequestData reads that item, and loadData fills the header, hides the root view and requests
 * the solution detail. Whether that request succeeds or fails, its callback requests the locus
 * list. Both locus callbacks end in updateViewOnLoadFinish, which shows the root and sets the
 * panels, the paddings and the buttons. mDetailBean collects the item fields, the solution fields
 * and the locus entries across these steps. Cancel and feedback are separate presenter calls, and
 * a successful cancel closes the screen.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CustomBindingUtils;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.CarPoolLocusAdapter;
import com.sf.leafnet.handover.adapter.CarPoolStopoverListAdapter;
import com.sf.leafnet.handover.bean.CarPoolDetail;
import com.sf.leafnet.handover.bean.CarPoolListHttpBean;
import com.sf.leafnet.handover.bean.CarPoolLocusHttpBean;
import com.sf.leafnet.handover.databinding.ActCarPoolDetailBinding;
import com.sf.leafnet.handover.presenter.impl.CarpoolDetailPresenter;
import com.sf.leafnet.handover.presenter.intfc.CarpoolDetailConstract;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支线-拼车管理-拼车详情
 */
public class CarPoolDetailActivity extends BaseActivity<CarpoolDetailConstract.View , CarpoolDetailConstract.Presenter> implements CarpoolDetailConstract.View {

    private ActCarPoolDetailBinding mBinding;
    private String mTaskId;
    /**
     * Gathers data from the intent item, the solution response and the locus response. Its two
     * lists are created in onPrepareView before the adapters are built over them.
     */
    private final CarPoolDetail mDetailBean = new CarPoolDetail();
    private CarPoolLocusAdapter mLocusAdapter;
    private CarPoolStopoverListAdapter mStopoverListAdapter;
    /**
     * 反馈信息确认窗
     */
    private TwoButtonDialog mFeedbackDlg;

    /**
     * The extra under this key is read as a serialized CarpoolItemBean, not as a plain id string.
     */
    public static final String KEY_TASK_ID = "task_id";

    /**
     * Supplies the header fields, the status and the item type that decide which buttons are
     * shown. It is non-null whenever mTaskId is set.
     */
    private CarPoolListHttpBean.CarpoolItemBean mItemBean;

    @Override
    protected void onPrepareView() {
        mBinding = DataBindingUtil.bind(mContentView);
        setBarTitle(R.string.label_carpool_detail);
        mDetailBean.setLocusList(new ArrayList<>());
        mDetailBean.setStopOverItemInfoList(new ArrayList<>());
        mLocusAdapter = new CarPoolLocusAdapter(this ,mDetailBean.getLocusList());
        mStopoverListAdapter = new CarPoolStopoverListAdapter(this ,mDetailBean.getStopOverItemInfoList());
        LinearLayoutManager layoutLocusManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutLocusManager.setSmoothScrollbarEnabled(true);
        layoutLocusManager.setAutoMeasureEnabled(true);
        mBinding.rvCarPoolLocus.setLayoutManager(layoutLocusManager);
        mBinding.rvCarPoolLocus.setHasFixedSize(true);
        mBinding.rvCarPoolLocus.setNestedScrollingEnabled(false);
        mBinding.rvCarPoolLocus.setAdapter(mLocusAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mBinding.rvCarPoolSolutionDetail.setLayoutManager(manager);
        mBinding.rvCarPoolSolutionDetail.setHasFixedSize(true);
        mBinding.rvCarPoolSolutionDetail.setNestedScrollingEnabled(false);
        mBinding.rvCarPoolSolutionDetail.setAdapter(mStopoverListAdapter);
        addListener();
    }

    private void addListener() {
        mBinding.btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedbackDlg();
            }
        });

        mBinding.btnCancelTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is hidden by onCancelCarPoolSucc or onCancelCarPoolFail.
                showLoadingDialog();
                getPresenter().cancelCarPool(mTaskId);
            }
        });
    }

    /**
     * Builds a fresh dialog with its own input view on every click and replaces mFeedbackDlg each
     * time.
     */
    private void showFeedbackDlg() {
        View dlgContent = LayoutInflater.from(this).inflate(R.layout.layout_car_pool_feedback, null);
        TextView tvLabelCharLength = dlgContent.findViewById(R.id.tv_char_length);
        EditText etContent = dlgContent.findViewById(R.id.et_content);
        String title = getString(R.string.title_unexec_reason);
        String negBtnText = getString(R.string.cancel);
        String posBtnText = getString(R.string.confirm);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, pasting 63 characters resets the text to its first 50 and moves the
                // cursor to the end. That setText runs this watcher again with length 50, which
                // only updates the counter to 50.
                int maxLimitLength = 50;
                int currentLength = s.length();
                if(currentLength > maxLimitLength) {
                    etContent.setText(s.subSequence(0 ,maxLimitLength));
                    etContent.setSelection(maxLimitLength);
                    currentLength = maxLimitLength;
                }
                tvLabelCharLength.setText(currentLength + "");
            }
        });
        mFeedbackDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // 1: 确认按钮
                if (which == 1) {
                    // Empty input shows a toast and sends nothing. Buttons other than confirm are
                    // not handled here.
                    if(TextUtils.isEmpty(etContent.getText().toString())) {
                        ToastUtil.showToast(R.string.tip_feedback_info_is_null);
                        return;
                    }
                    showLoadingDialog();
                    getPresenter().feedbackInfo(mTaskId ,etContent.getText().toString());
                }
            }
        }, title, false, posBtnText, negBtnText, dlgContent, DensityUtil.dp2px(mContext ,250));
    }

    @Override
    protected void onRequestData() {
        // If the extra is missing, mTaskId stays null and loadData closes the screen.
        mItemBean = (CarPoolListHttpBean.CarpoolItemBean) getIntent().getSerializableExtra(KEY_TASK_ID);
        if(mItemBean != null) {
            mTaskId = mItemBean.getTaskId();
        }
        loadData();
    }

    private void loadData() {
        // Finishing here guarantees mItemBean is non-null in every later step, since mTaskId is
        // set only from it.
        if(TextUtils.isEmpty(mTaskId)) {
            finish();
            return ;
        }

        mDetailBean.setTaskType(mItemBean.getTaskType());
        mDetailBean.setLineCode(mItemBean.getLineCode());
        mDetailBean.setLineCodeNew(mItemBean.getLineCodeNew());
        mDetailBean.setStartTime(mItemBean.getReportPlanDepartDate());
        mDetailBean.setRequireId(mItemBean.getRequireId());
        mDetailBean.setVehicleNo(mItemBean.getVehicleNo());
        mDetailBean.setCarType(mItemBean.getCarType());
        mDetailBean.setEmptyLoadRate(mItemBean.getLoadRate());
        mDetailBean.setOverLoadRate(mItemBean.getPredOverLoadRate());
        mDetailBean.setTosStatus(mItemBean.getTosStatus());
        mBinding.layoutHeader.setDetailBean(mDetailBean);

        // Adding "" turns the task type into a string for the comparison, and a null becomes
        // "null", which takes the over-load label.
        if(CustomBindingUtils.CAR_POOL_REPORT_TYPE_NO_LOAD.equals(mItemBean.getTaskType() + "")) {
            mBinding.layoutHeader.tvLabelRemainLoadRate.setText(R.string.label_car_pool_empty_load_rate);
        } else {
            mBinding.layoutHeader.tvLabelRemainLoadRate.setText(R.string.label_car_pool_over_load_rate);
        }

        // The root stays hidden until updateViewOnLoadFinish, so a half-filled header is never
        // shown.
        mBinding.getRoot().setVisibility(View.GONE);
        showLoadingDialog();
        getPresenter().getCarPoolSoultionDetail(mTaskId);
    }

    @Override
    public CarpoolDetailConstract.Presenter createPresenter() {
        return new CarpoolDetailPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_car_pool_detail;
    }

    @Override
    public void onGetCarPoolSolutionDetailSucc(CarPoolDetail result) {
        // The locus request goes out before the null check, so a null result still reaches
        // updateViewOnLoadFinish, just without any solution fields.
        getPresenter().queryCarPoolLocus(mTaskId);
        if(result == null) {
            return ;
        }

        if(result.getStopOverItemInfoList() == null) {
            result.setStopOverItemInfoList(new ArrayList<>());
        }

        // Stopovers are numbered from 1 in list order, so three stops get "1", "2" and "3".
        int stopoverIndex = 1;
        for(CarPoolDetail.StopOverItemInfo itemInfo : result.getStopOverItemInfoList()) {
            itemInfo.setIndex(stopoverIndex + "");
            stopoverIndex ++;
        }

        mDetailBean.setPlanType(result.getPlanType());
        mDetailBean.setPlanLine(result.getPlanLine());
        mDetailBean.setSolutionPlanTime(result.getSolutionPlanTime());
        mDetailBean.setStartDept(result.getStartDept());
        mDetailBean.setDestDept(result.getDestDept());
        mDetailBean.setPlanLoadRate(result.getPlanLoadRate());
        // The contents are copied into the existing list so that mDetailBean keeps the same list
        // object it was given in onPrepareView.
        mDetailBean.getStopOverItemInfoList().clear();
        mDetailBean.getStopOverItemInfoList().addAll(result.getStopOverItemInfoList());
    }

    @Override
    public void onGetCarPoolSolutionDetailFail(BaseException ex) {
        getPresenter().queryCarPoolLocus(mTaskId);
        // A "solution not created" message is only logged, and any other message is shown as a
        // toast. The locus query above runs in both cases.
        if(ex.getErrMsg() != null && ex.getErrMsg().contains(getString(R.string.solution_is_not_create))) {
            Log.i(TAG ,"onGetCarPoolDetailFail: " + ex.getErrMsg());
        } else {
            ToastUtil.showToast(ex.getErrMsg());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the last dialog built by showFeedbackDlg, since each click replaces this
        // field.
        if(mFeedbackDlg != null) {
            mFeedbackDlg.dismiss();
            mFeedbackDlg = null;
        }
    }

    @Override
    public void onQueryCarPoolLocusSucc(List<CarPoolLocusHttpBean.TaskLocus> locusList) {
        hideLoadingDialog();
        mDetailBean.getLocusList().clear();
        if(locusList != null) {
            // Locus entries are ordered by their own compareTo. Each entry is given the task
            // status and the list item's type "1" or "2" from the list screen.
            Collections.sort(locusList);
            for(CarPoolLocusHttpBean.TaskLocus locus : locusList) {
                locus.setTaskCurrentTosStatus(mDetailBean.getTosStatus());
                locus.setCarPoolClassifyType(mItemBean.getItemType());
            }
            mDetailBean.getLocusList().addAll(locusList);
        }

        updateViewOnLoadFinish();
    }

    private void updateViewOnLoadFinish() {
        mBinding.getRoot().setVisibility(View.VISIBLE);
        // With no plan line, the solution panel is hidden and the locus list gets the 81dp bottom
        // padding. With a plan line but no locus entries, the padding goes to the solution list
        // instead. With both, it goes to the locus list.
        if(TextUtils.isEmpty(mDetailBean.getPlanLine())) {
            mBinding.layoutHeader.clSolutionDetail.setVisibility(View.GONE);
            mBinding.rvCarPoolLocus.setPadding(0 ,0 ,0 ,DensityUtil.dp2px(this ,81));
        } else {
            mBinding.layoutHeader.clSolutionDetail.setVisibility(View.VISIBLE);
            if(mDetailBean.getLocusList().isEmpty()) {
                mBinding.rvCarPoolSolutionDetail.setPadding(0 ,0 ,0 ,DensityUtil.dp2px(this ,81));
            } else {
                mBinding.rvCarPoolLocus.setPadding(0 ,0 ,0 ,DensityUtil.dp2px(this ,81));
            }
        }

        if(mDetailBean.getLocusList().isEmpty()) {
            mBinding.rvCarPoolLocus.setVisibility(View.GONE);
            mBinding.locusDivider.setVisibility(View.GONE);
            mBinding.tvLabelLocusInfo.setVisibility(View.GONE);
        } else {
            mBinding.rvCarPoolLocus.setVisibility(View.VISIBLE);
            mBinding.locusDivider.setVisibility(View.VISIBLE);
            mBinding.tvLabelLocusInfo.setVisibility(View.VISIBLE);
        }
        // Rebinding is needed so the solution fields set in onGetCarPoolSolutionDetailSucc appear
        // in the header.
        mBinding.layoutHeader.setDetailBean(mDetailBean);
        // Both adapters are refilled from mDetailBean's lists after each load.
        mLocusAdapter.getItems().clear();
        mLocusAdapter.getItems().addAll(mDetailBean.getLocusList());
        mStopoverListAdapter.getItems().clear();
        mStopoverListAdapter.getItems().addAll(mDetailBean.getStopOverItemInfoList());

        // Cancel appears only for a wait-match status on an item the list screen put in its
        // launched group, type "1".
        if(CustomBindingUtils.isCarpoolWaitMatchStatus(mItemBean.getTosStatus()) && "1".equals(mItemBean.getItemType())) {
            mBinding.btnCancelTask.setVisibility(View.VISIBLE);
        } else {
            mBinding.btnCancelTask.setVisibility(View.GONE);
        }

        // Feedback appears only when the status is "800".
        if("800".equals(mItemBean.getTosStatus())) {
            mBinding.btnFeedback.setVisibility(View.VISIBLE);
        } else {
            mBinding.btnFeedback.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQueryCarPoolLocusFail(BaseException ex) {
        hideLoadingDialog();
        // A "locus not exist" message is only logged, and the view is still finished below, so the
        // screen never stays hidden.
        if(ex.getErrMsg() != null && ex.getErrMsg().contains(getString(R.string.carpool_locus_not_exist))) {
            Log.i(TAG ,"onQueryCarPoolLocusFail: " + ex.getErrMsg());
        } else {
            ToastUtil.showToast(ex.getErrMsg());
        }

        updateViewOnLoadFinish();
    }

    @Override
    public void onCancelCarPoolSucc(boolean result) {
        hideLoadingDialog();
        // A true result closes the screen, and false shows a failure toast and stays on the
        // screen.
        if(result) {
            ToastUtil.showToast(R.string.label_cancel_carpool_succ);
            finish();
        } else {
            ToastUtil.showToast(R.string.label_cancel_carpool_fail);
        }
    }

    @Override
    public void onCancelCarPoolFail(BaseException ex) {
        hideLoadingDialog();
        ToastUtil.showToast(ex.getErrMsg());
    }

    @Override
    public void onFeedbackFail(BaseException ex) {
        hideLoadingDialog();
        ToastUtil.showToast(ex.getErrMsg());
    }

    @Override
    public void onFeedbackSucc(boolean result) {
        hideLoadingDialog();
        // Shows a toast for success or failure without closing the screen.
        if(result) {
            ToastUtil.showToast(R.string.tip_feedback_info_succ);
        } else {
            ToastUtil.showToast(R.string.tip_feedback_info_fail);
        }
    }
}
