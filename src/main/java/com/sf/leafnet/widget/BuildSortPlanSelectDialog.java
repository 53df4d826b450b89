/*
 * Shows a bottom sheet where the user first picks a sorting plan, then one batch of that plan, and
 * passes the chosen batch to an OnDialogListener. Tapping a plan row hides the plan list and fills
 * a batch grid from that plan's batches through updateListBySelect, getBatchInfoListByPlanName and
 * formatSelectList. Those methods label each batch, pre-select the recommended ones and decide
 * whether the build button starts enabled. Tapping a batch tagged NEXT or PRE while another batch
 * is recommended opens a confirmation, whose callback applies the tap or restores the earlier
 * choice. Selection is held both in the beans' select flags and in selectPlanBean and
 * selectBatchInfo, and every click handler keeps the two in step.
 */
package com.sf.leafnet.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.utils.BuildNoOperateUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.GridViewForScrollView;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.CustomBatchSelectAdapter;
import com.sf.leafnet.adapter.CustomPlanSelectAdapter;
import com.sf.leafnet.bean.CustomBatchInfoBean;
import com.sf.leafnet.bean.CustomPlanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建建包分拣计划选择数据
 */
public class BuildSortPlanSelectDialog extends DialogFragment {
    private static final String TAG = "BuildSortPlanSelectDialog";
    private ImageView ivClose;
    private TextView tvPopTitle;
    private TextView tvSelectPlan;
    private TextView tvPlanProcess;
    private ListViewForScrollView lvPlanInfo;
    private LinearLayout llPlanTitle;//选中新计划的图标区域
    private GridViewForScrollView gvPlanBatchInfo;
    private Button btBuild;
    /**
     * May be null, in which case the build button does nothing when tapped.
     */
    private final OnDialogListener mDialogListener;
    private final FragmentActivity mContext;
    private final String title;
    private CustomPlanSelectAdapter planSelectAdapter;
    private CustomBatchSelectAdapter batchSelectAdapter;
    /**
     * The caller's list itself, not a copy: plan taps write select flags into these beans, and the
     * batch lookup reads each bean's batch list.
     */
    private final List<CustomPlanBean> planBeanList;
    /**
     * True while the plan list is visible; updateProcessUI flips this flag and the list's
     * visibility together, so neither should be changed apart from the other.
     */
    private boolean isPlanExpend = true;
    private CustomPlanBean selectPlanBean;
    /**
     * The batch that build hands out; each plan tap resets it to null, so build falls back to the
     * select flags set by formatSelectList.
     */
    private CustomBatchInfoBean selectBatchInfo;
    /**
     * Null until the first plan is chosen, then refilled in place, so both adapters' callers and
     * the click handlers always work on the same list object.
     */
    private List<CustomBatchInfoBean> infoBeanList;
    private String recommendBatch;//推荐批次
    /**
     * Only the latest confirmation is kept, so a new one can first dismiss one that is still
     * showing.
     */
    private TwoButtonDialog commonDialog;

    /**
     * Nothing is checked here; mContext must be non-null, because show() and view inflation both
     * use it.
     */
    public BuildSortPlanSelectDialog(FragmentActivity context, List<CustomPlanBean> planBeanList,
                              String title, OnDialogListener listener) {
        mDialogListener = listener;
        mContext = context;
        this.title = title;
        this.planBeanList = planBeanList;
    }

    /**
     * The framework re-creates the sheet through this after a rotation or a restore. What the
     * constructor took is not kept then, so onCreate closes it.
     */
    public BuildSortPlanSelectDialog() {
        this(null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismissAllowingStateLoss does not throw if the fragment state has already been saved,
        // which a plain dismiss may do during such a restore.
        if (mContext == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent background lets the layout draw its own shape; with bottom gravity and the
        // full width set in onActivityCreated, the dialog sits as a sheet along the bottom edge.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setWindowAnimations(com.sf.commui.R.style.dialog_pop_animation);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        View view = LayoutInflater.from(mContext).inflate(com.sf.leafnet.oldnet.R.layout.dialog_build_plan_select, container, true);
        ivClose = (ImageView) view.findViewById(com.sf.leafnet.oldnet.R.id.ivClose);
        tvPopTitle = (TextView) view.findViewById(com.sf.leafnet.oldnet.R.id.tvPopTitle);
        tvPopTitle.setText(title);
        tvSelectPlan = (TextView) view.findViewById(com.sf.leafnet.oldnet.R.id.tvSelectPlan);
        tvPlanProcess = (TextView) view.findViewById(com.sf.leafnet.oldnet.R.id.tvPlanProcess);
        lvPlanInfo = (ListViewForScrollView) view.findViewById(com.sf.leafnet.oldnet.R.id.lvPlanInfo);
        planSelectAdapter = new CustomPlanSelectAdapter(mContext);
        lvPlanInfo.setAdapter(planSelectAdapter);
        planSelectAdapter.replaceList(planBeanList);
        llPlanTitle = (LinearLayout) view.findViewById(com.sf.leafnet.oldnet.R.id.llPlanTitle);
        llPlanTitle.setVisibility(View.GONE);
        gvPlanBatchInfo = (GridViewForScrollView) view.findViewById(com.sf.leafnet.oldnet.R.id.gvPlanBatchInfo);
        batchSelectAdapter = new CustomBatchSelectAdapter(mContext);
        gvPlanBatchInfo.setAdapter(batchSelectAdapter);
        gvPlanBatchInfo.setVisibility(View.GONE);
        btBuild = (Button) view.findViewById(com.sf.leafnet.oldnet.R.id.btBuild);
        // Stays disabled until a plan with a recommended batch, or a batch tap, enables it.
        btBuild.setEnabled(false);
        initListener();
        // Back presses and outside taps cannot close the sheet, so only the close icon or the
        // caller can dismiss it.
        if(getDialog()!=null){
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes both the down and the up event of the back key,
                    // since the event's action is not checked.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return view;
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this path clears the BuildNoOperateUtils flag; the build button never
                // dismisses the sheet itself.
                BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
                onDismiss();
            }
        });
        btBuild.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mDialogListener != null) {
                    // A plan tap leaves selectBatchInfo null even when formatSelectList has
                    // flagged recommended batches, so the first flagged batch is used. For
                    // example, with flags on indexes 1 and 3 it takes index 1, whose code is
                    // recommendBatch.
                    if (selectBatchInfo == null) {
                        for (int i = 0; i < infoBeanList.size(); i++) {
                            if (infoBeanList.get(i).isSelect()) {
                                selectBatchInfo = infoBeanList.get(i);
                                break;
                            }
                        }
                    }
                    if (selectBatchInfo == null) {
                        for (int i = 0; i < infoBeanList.size(); i++) {
                            if (infoBeanList.get(i).isSelect()) {
                                selectBatchInfo = infoBeanList.get(i);
                                break;
                            }
                        }
                    }
                    // 选中计划，必须添加
                    if (selectBatchInfo != null) {
                        // Every path that clears selectPlanBean also disables this button, so a
                        // plan is set whenever this runs.
                        selectBatchInfo.setBatchPlanName(selectPlanBean.getCustomerName());
                        selectBatchInfo.setPlanDeptCode(selectPlanBean.getPlanDeptCode());
                        selectBatchInfo.setPlanVersion(selectPlanBean.getPlanVersion());
                        // The listener gets the very bean held in infoBeanList, now carrying the
                        // plan fields.
                        mDialogListener.setSelectBatch(selectBatchInfo);
                    }
                }
            }
        });
        tvPlanProcess.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                updateProcessUI();
            }
        });
        lvPlanInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!planBeanList.isEmpty()) {
                    // Records the flagged row (the last one if several are flagged) while clearing
                    // all flags, so tapping the selected plan deselects it. For example, with row
                    // 2 flagged, tapping row 2 leaves nothing selected, while tapping row 0
                    // selects only row 0.
                    int clickIndex = -1;
                    for (int i = 0; i < planBeanList.size(); i++) {
                        //保存选中的位置信息
                        if (planBeanList.get(i).isSelect()) {
                            clickIndex = i;
                        }
                        planBeanList.get(i).setSelect(false);
                    }
                    //点击位置在列表范围内
                    if (position < planBeanList.size()) {
                        if (position == clickIndex) {
                            selectPlanBean = null;
                        } else {
                            planBeanList.get(position).setSelect(true);
                            selectPlanBean = planBeanList.get(position);
                        }
                    } else {
                        selectPlanBean = null;
                    }
                }
                // Any plan change drops the batch choice; getBatchInfoListByPlanName may enable
                // the button again below.
                btBuild.setEnabled(false);
                selectBatchInfo = null;
                planSelectAdapter.replaceList(planBeanList);
                if (selectPlanBean != null) {
                    llPlanTitle.setVisibility(View.VISIBLE);
                    gvPlanBatchInfo.setVisibility(View.VISIBLE);
                    lvPlanInfo.setVisibility(View.GONE);
                    // updateListBySelect sets isPlanExpend to true before toggling it, so the
                    // header always ends collapsed, showing the expand label, whatever state it
                    // was in before.
                    updateListBySelect(selectPlanBean.getCustomerName());
                    tvSelectPlan.setText(selectPlanBean.getCustomerName());
                } else {
                    llPlanTitle.setVisibility(View.GONE);
                    gvPlanBatchInfo.setVisibility(View.GONE);
                    // On deselection the plan list keeps its current visibility, and the batch
                    // grid and plan header are hidden.
                    tvSelectPlan.setText("");
                }
            }
        });
        gvPlanBatchInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!infoBeanList.isEmpty()) {
                    // Same toggle as in the plan list. When formatSelectList has flagged several
                    // recommended batches, the last of them becomes clickIndex.
                    int clickIndex = -1;
                    for (int i = 0; i < infoBeanList.size(); i++) {
                        //保存选中的位置信息
                        if (infoBeanList.get(i).isSelect()) {
                            clickIndex = i;
                        }
                        infoBeanList.get(i).setSelect(false);
                    }
                    //点击位置在列表范围内
                    if (position < infoBeanList.size()) {
                        if (position == clickIndex) {
                            selectBatchInfo = null;
                            btBuild.setEnabled(false);
                        } else {
                            //判断有没有推荐批次
                            int checkIndex = checkListHasRemand();
                            // Only batches tagged NEXT or PRE need confirming; a batch with any
                            // other tag is selected directly even when it is not the recommended
                            // one.
                            if (checkIndex != -1 && position != checkIndex){//有推荐批次 而且选择的不是推荐批次
                                if (TextUtils.equals(infoBeanList.get(position).getBatchTag(), "NEXT")) {
                                    //弹窗提醒 选择了非推荐批次
                                    showNoRemandBatchTip(position, clickIndex, recommendBatch);
                                    // Returning here skips replaceList, so the flags cleared above
                                    // are not redrawn until the dialog callback flags either the
                                    // tapped batch or the earlier one. Meanwhile selectBatchInfo
                                    // still holds the earlier choice.
                                    return;
                                } else if (TextUtils.equals(infoBeanList.get(position).getBatchTag(), "PRE")) {
                                    //选择了推荐批次之前的批次
                                    showRemandPreBatchTip(position, clickIndex, infoBeanList.get(position).getBatchCode());
                                    return;
                                }
                            }
                            infoBeanList.get(position).setSelect(true);
                            selectBatchInfo = infoBeanList.get(position);
                            btBuild.setEnabled(true);
                        }
                    } else {
                        selectBatchInfo = null;
                        btBuild.setEnabled(false);
                    }
                }
                // Redraws the grid from the select flags set above.
                batchSelectAdapter.replaceList(infoBeanList);
            }
        });
    }

    /**
     * 查找推荐批次所在位置，没有则返回 -1
     */
    private int checkListHasRemand() {
        // Matches on batch code and stops at the first hit. Since formatSelectList stores the
        // first recommended batch's code, this is normally that batch's index.
        int index = -1;
        if (!infoBeanList.isEmpty()) {
            for (int i = 0; i < infoBeanList.size(); i++) {
                if (TextUtils.equals(infoBeanList.get(i).getBatchCode(), recommendBatch)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 更新批次数据
     */
    private void updateListBySelect(String planName) {
        isPlanExpend = true;
        updateProcessUI();
        // The list is cleared in place rather than replaced, so existing references to it stay
        // valid.
        if (infoBeanList == null) {
            infoBeanList = new ArrayList<>();
        } else {
            infoBeanList.clear();
        }
        getBatchInfoListByPlanName(planName);
        batchSelectAdapter.replaceList(infoBeanList);
    }

    /**
     * 根据计划名称，获取对应的批次信息
     */
    private void getBatchInfoListByPlanName(String planName) {
        // Gathers batches from every plan whose customer name equals planName, so two plans with
        // the same name add both their lists. Null plans and empty batch lists are skipped.
        if (planBeanList != null && !planBeanList.isEmpty()) {
            for (CustomPlanBean planBean : planBeanList) {
                if (planBean == null) {
                    continue;
                }
                if (TextUtils.equals(planName, planBean.getCustomerName())) {
                    if (planBean.getCustomerPlanBatchVoList() == null || planBean.getCustomerPlanBatchVoList().isEmpty()) {
                        continue;
                    }
                    infoBeanList.addAll(planBean.getCustomerPlanBatchVoList());
                }
            }
            // The button is enabled only when a recommended batch was pre-selected. An empty plan
            // list leaves it as the plan tap left it, which is disabled.
            btBuild.setEnabled(formatSelectList(planName));
        }
    }

    /**
     * 处理不同天的批次信息
     */
    private boolean formatSelectList(String planName) {
        // With no batches nothing can be recommended, so the build button stays disabled.
        if (infoBeanList == null || infoBeanList.isEmpty()) {
            return false;
        }
        boolean hasSelect = false;
        // Reset before the scan so that only this plan's batches can set it.
        recommendBatch = null;
        for (int i = 0; i < infoBeanList.size(); i++) {
            CustomBatchInfoBean infoBean = infoBeanList.get(i);
            StringBuilder builder = new StringBuilder();
            builder.append(infoBean.getBatchCode());
            infoBean.setSelect(false);//重置选中批次的状态
            //判断是不是当前的星期
            if (StringUtil.isNotBlank(infoBean.getBatchDate())) {
                // The weekday suffix is added only for batches dated on another day. For example,
                // batch "B2" with date "3", when DateUtil.getDayOfWeek() returns 5, gets the label
                // "B2 (" + the Wednesday string + ")". On the matching day the label is just "B2".
                if (!TextUtils.equals(infoBean.getBatchDate(), String.valueOf(DateUtil.getDayOfWeek()))) {
                    String batchDateDisc = getBatchDateDisc(infoBean.getBatchDate());
                    if (StringUtil.isNotBlank(batchDateDisc)) {
                        builder.append(" (").append(batchDateDisc).append(")");
                    }
                }
            }
            infoBean.setBatchGroupName(builder.toString());
            infoBean.setBatchPlanName(planName);
            // Every batch with a non-blank recommend flag is flagged selected, but only the first
            // one sets recommendBatch. For example, flags on B1 and B3 highlight both, and
            // recommendBatch becomes "B1".
            if (StringUtil.isNotBlank(infoBean.getRecommendFlag())) {
                infoBean.setSelect(true);
                if (!hasSelect) {
                    recommendBatch = infoBean.getBatchCode();
                }
                hasSelect = true;
            }
        }
        return hasSelect;
    }

    //天计划的日期 1~7 依次对应周一到周日
    private String getBatchDateDisc(String batchDate) {
        String date = "";
        // Only "1" to "7" match; any other value returns "", and the caller then adds no suffix.
        // The caller checks for blank first, so a null value never reaches this switch.
        switch (batchDate) {
            case "1":
                date = UiUtils.getString(com.sf.leafnet.oldnet.R.string.week_disc_monday);
                break;
            case "2":
                date = UiUtils.getString(com.sf.leafnet.oldnet.R.string.week_disc_tuesday);
                break;
            case "3":
                date = UiUtils.getString(com.sf.leafnet.oldnet.R.string.week_disc_wednesday);
                break;
            case "4":
                date = UiUtils.getString(com.sf.leafnet.oldnet.R.string.week_disc_thursday);
                break;
            case "5":
                date = UiUtils.getString(com.sf.leafnet.oldnet.R.string.week_disc_friday);
                break;
            case "6":
                date = UiUtils.getString(com.sf.leafnet.oldnet.R.string.week_disc_saturday);
                break;
            case "7":
                date = UiUtils.getString(com.sf.leafnet.oldnet.R.string.week_disc_sunday);
                break;
        }
        return date;
    }


    /**
     * 筛选非推荐批次弹窗
     */
    private void showNoRemandBatchTip(final int position, final int clickIndex, String recommendBatch) {
        // Closes a confirmation that is still open, so that two never stack.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // The message names the recommended batch code that the user passed over.
        String message = String.format(getString(com.sf.basebiz.R.string.pbc_batch_select_tip), recommendBatch);
        commonDialog = new TwoButtonDialog(mContext, (which, dialog1) -> {
            // On confirm, the tapped batch is selected. Otherwise the batch flagged before the tap
            // is flagged again, or nothing stays selected if none was flagged.
            if (1 == which) {//选择确定 就直接按照选择的批次执行
                infoBeanList.get(position).setSelect(true);
                selectBatchInfo = infoBeanList.get(position);
                btBuild.setEnabled(true);
            } else {//点击的取消
                if (clickIndex == -1) {//没有选中项
                    selectBatchInfo = null;
                } else {//有选中项，则保持选中状态
                    infoBeanList.get(clickIndex).setSelect(true);
                    selectBatchInfo = infoBeanList.get(clickIndex);
                    btBuild.setEnabled(true);
                }
            }
            batchSelectAdapter.replaceList(infoBeanList);
        }, message);
    }

    /**
     * 筛选推荐批次之前批次弹窗
     */
    private void showRemandPreBatchTip(final int position, final int clickIndex, String batchCode) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // The tapped batch's code fills both placeholders of the message.
        String message = String.format(getString(com.sf.leafnet.oldnet.R.string.pbc_pre_batch_select_tip), batchCode, batchCode);
        commonDialog = new TwoButtonDialog(mContext, (which, dialog1) -> {
            if (1 == which) {//选择确定 就直接按照选择的批次执行
                infoBeanList.get(position).setSelect(true);
                selectBatchInfo = infoBeanList.get(position);
                btBuild.setEnabled(true);
            } else {//点击的取消
                if (clickIndex == -1) {//没有选中项
                    selectBatchInfo = null;
                } else {//有选中项，则保持选中状态
                    infoBeanList.get(clickIndex).setSelect(true);
                    selectBatchInfo = infoBeanList.get(clickIndex);
                    btBuild.setEnabled(true);
                }
            }
            batchSelectAdapter.replaceList(infoBeanList);
        }, message);
    }

    /**
     * The label and icon describe what the next tap does: the collapsed state shows the expand
     * text with a down arrow, and the expanded state shows the collapse text with an up arrow.
     */
    private void updateProcessUI() {
        if (isPlanExpend) {
            isPlanExpend = false;
            lvPlanInfo.setVisibility(View.GONE);
            tvPlanProcess.setText(UiUtils.getString(com.sf.leafnet.oldnet.R.string.pbw_select_plan_extend));
            Drawable drawableTop = UiUtils.getDrawable(com.sf.leafnet.oldnet.R.mipmap.ic_extend_down);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // arrow would have zero size.
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            tvPlanProcess.setCompoundDrawables(null, null, drawableTop, null);//只放右边
        } else {
            isPlanExpend = true;
            lvPlanInfo.setVisibility(View.VISIBLE);
            tvPlanProcess.setText(UiUtils.getString(com.sf.leafnet.oldnet.R.string.pbw_select_plan_pickup));
            Drawable drawableTop = UiUtils.getDrawable(com.sf.leafnet.oldnet.R.mipmap.ic_extend_up);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            tvPlanProcess.setCompoundDrawables(null, null, drawableTop, null);//只放右边
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width is set here, after the dialog has received its content, so that it spans the
        // screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public void onDismiss() {
        // Posting to the main looper makes dismiss run after the current click callback returns.
        // This method takes no arguments, so it does not override
        // DialogFragment.onDismiss(DialogInterface).
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    public void show() {
        // Relies on the non-null activity from the constructor; the fragment is added under TAG.
        super.show(mContext.getSupportFragmentManager(), TAG);
    }

    /**
     * Called on each build tap with the chosen batch, its plan name, department code and version
     * filled in; the sheet stays open afterwards.
     */
    public interface OnDialogListener {
        void setSelectBatch(CustomBatchInfoBean selectBatchInfo);
    }

}
