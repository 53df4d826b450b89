/*
 * Bottom sheet for picking a build-bag batch plan. It offers two batch grids, a normal one and a
 * T-net one, and an optional weekday picker. The constructor fills the three lists from the config
 * response for today's day of week. onCreateView wires the adapters and preselects each list's
 * recommended batch through showRecommendBatch. Grid taps keep the selectX fields and each bean's
 * select flag in step, sometimes through a confirmation dialog. The build button merges the chosen
 * normal and T-net batches into one new bean and hands it, with a day of week, to
 * OnDialogListener; picking another weekday reloads both lists through updateListBySelect.
 */
package com.sf.leafnet.buildbag.view;

import android.app.Dialog;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.utils.BuildNoOperateUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.R;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.GridViewForScrollView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildbag.adapter.BuildBatchAdapter;
import com.sf.leafnet.buildbag.adapter.BuildBatchWeekDayAdapter;
import com.sf.leafnet.buildbag.bean.BatchDayOfWeekBean;
import com.sf.leafnet.buildbag.bean.BatchInfoBean;
import com.sf.leafnet.buildbag.bean.MixBuildBagConfigQueryResp;
import com.sf.leafnet.buildbag.util.BuildBagUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建计划对话框
 */
public class BottomPopPlanDialog extends DialogFragment {

    /**
     * Fragment tag used when showing the dialog
     */
    private static final String TAG = "BottomPopDialog";
    /**
     * Host activity, used for inflating, for the adapters, for the confirmation dialogs and for
     * the fragment manager in show(); it is null when the framework re-creates the sheet through
     * the no-argument constructor.
     */
    private final FragmentActivity mContext;
    /**
     * Normal batches for the day on display. The list is cleared and refilled in place, and the
     * same instance is passed to batchAdapter.replaceList, so its select flags drive what the grid
     * shows.
     */
    private final List<BatchInfoBean> infoBeanList = new ArrayList<>();
    /**
     * T-net batches for the day on display, kept in place the same way as infoBeanList and shown
     * by tNetBatchAdapter.
     */
    private final List<BatchInfoBean> tNetInfoBeanList = new ArrayList<>();
    /**
     * Weekday choices for the picker, filled once from BuildBagUtils.getWeekDayList and never
     * reloaded.
     */
    private final List<BatchDayOfWeekBean> weekBeanList = new ArrayList<>();
    private final OnDialogListener mDialogListener;
    private final MixBuildBagConfigQueryResp configQueryResp;

    private ImageView ivClose;
    private GridView gvBatchDateInfo;
    private GridViewForScrollView gvTPlanInfo;
    private GridView gvPlanInfo;
    private LinearLayout llPlanTitle;
    private LinearLayout llTNetBatch;
    private Button btBuild;
    private TextView tvBatchTag;
    private TextView tvBatchProcess;
    private TextView tvPopTitle;
    /**
     * Reference to the entry in infoBeanList that is currently chosen, or null when no normal
     * batch is chosen.
     */
    private BatchInfoBean selectBatchInfo;
    private BatchInfoBean selectTNetBatchInfo;
    private BuildBatchAdapter batchAdapter;
    private BuildBatchWeekDayAdapter weekDayAdapter;
    private BuildBatchAdapter tNetBatchAdapter;
    /**
     * Batch group code compared against getBatchGroup to find the recommended normal batch; it is
     * computed once in onCreateView and not recomputed when the weekday changes.
     */
    private String recommendBatch;
    private String recommendTNetBatch;

    /**
     * Weekday picked in the picker grid; null means the lists for today (DateUtil.getDayOfWeek)
     * are shown.
     */
    private BatchDayOfWeekBean selectWeekBean;
    /**
     * Last confirmation dialog created, kept so that opening a new one can first dismiss one that
     * is still showing.
     */
    private TwoButtonDialog commonDialog;

    /**
     * True while the weekday grid is expanded; the tvBatchProcess click handler toggles it.
     */
    private boolean isDayOfWeekExpend = false;

    /**
     * All three lists are built here, before any view exists, so onCreateView only binds them.
     * Both batch lists are for today's day of week.
     */
    public BottomPopPlanDialog(FragmentActivity mContext, MixBuildBagConfigQueryResp configQueryResp, OnDialogListener mDialogListener) {
        this.mDialogListener = mDialogListener;
        this.configQueryResp = configQueryResp;
        this.mContext = mContext;
        infoBeanList.clear();
        infoBeanList.addAll(BuildBagUtils.getBatchInfoListByDayOfWeek(configQueryResp, DateUtil.getDayOfWeek()));
        tNetInfoBeanList.clear();
        tNetInfoBeanList.addAll(BuildBagUtils.getTNetBatchInfoListByDayOfWeek(configQueryResp, DateUtil.getDayOfWeek()));
        weekBeanList.clear();
        weekBeanList.addAll(BuildBagUtils.getWeekDayList());
    }

    /**
     * The framework re-creates the sheet through this after a rotation or a restore. What the
     * constructor took is not kept then, so onCreate closes it.
     */
    public BottomPopPlanDialog() {
        this(null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a context there is nothing to inflate or show. dismissAllowingStateLoss avoids
        // the exception that dismiss would throw if the activity's state has already been saved.
        if (mContext == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment has created its dialog before onCreateView runs, so getDialog() is
        // available here. The window is made transparent and pinned to the bottom so the layout's
        // own background forms the sheet.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.dialog_pop_animation);
            window.setGravity(Gravity.BOTTOM);
        }

        View view = LayoutInflater.from(mContext).inflate(com.sf.leafnet.buildbag.R.layout.dialog_bottom_pop_plan, container, true);
        ivClose = view.findViewById(com.sf.leafnet.buildbag.R.id.ivClose);
        //设置未操作提示
        if (BuildNoOperateUtils.isHasNoOperateGetBatchTag()) {
            TextView tvNoOperateTip = view.findViewById(com.sf.leafnet.buildbag.R.id.tvNoOperateTip);
            tvNoOperateTip.setVisibility(View.VISIBLE);
        }

        RelativeLayout rlPlanWorkDay = view.findViewById(com.sf.leafnet.buildbag.R.id.rlPlanWorkDay);
        tvBatchTag = view.findViewById(com.sf.leafnet.buildbag.R.id.tvBatchTag);
        // The collapsed weekday row starts by describing today, matching the lists built in the
        // constructor.
        tvBatchTag.setText(BuildBagUtils.getWeekDayDisc(DateUtil.getDayOfWeek()));
        tvBatchProcess = view.findViewById(com.sf.leafnet.buildbag.R.id.tvBatchProcess);
        gvBatchDateInfo = view.findViewById(com.sf.leafnet.buildbag.R.id.gvBatchDateInfo);
        weekDayAdapter = new BuildBatchWeekDayAdapter(mContext);
        weekDayAdapter.setBatchHM(false);
        gvBatchDateInfo.setAdapter(weekDayAdapter);
        weekDayAdapter.replaceList(weekBeanList);

        gvPlanInfo = view.findViewById(com.sf.leafnet.buildbag.R.id.gvPlanInfo);
        batchAdapter = new BuildBatchAdapter(mContext);
        batchAdapter.setBatchHM(false);
        gvPlanInfo.setAdapter(batchAdapter);
        // The recommended code is set on the adapter before replaceList so the first render can
        // mark it.
        recommendBatch = BuildBagUtils.getRecommendBatch(configQueryResp);
        batchAdapter.setCurBatchCode(recommendBatch);
        batchAdapter.replaceList(infoBeanList);

        llPlanTitle = view.findViewById(com.sf.leafnet.buildbag.R.id.llPlanTitle);
        llTNetBatch = view.findViewById(com.sf.leafnet.buildbag.R.id.llTNetBatch);
        // The T-net section starts hidden in the layout and is revealed only when today has T-net
        // batches, while the normal section is hidden when it has none.
        if (!tNetInfoBeanList.isEmpty()) {
            llTNetBatch.setVisibility(View.VISIBLE);
        }

        if (infoBeanList.isEmpty()) {
            llPlanTitle.setVisibility(View.GONE);
        }

        gvTPlanInfo = view.findViewById(com.sf.leafnet.buildbag.R.id.gvTPlanInfo);
        tNetBatchAdapter = new BuildBatchAdapter(mContext);
        tNetBatchAdapter.setBatchHM(false);
        gvTPlanInfo.setAdapter(tNetBatchAdapter);
        recommendTNetBatch = BuildBagUtils.getTNetRecommendBatch(configQueryResp);
        tNetBatchAdapter.setCurBatchCode(recommendTNetBatch);
        tNetBatchAdapter.replaceList(tNetInfoBeanList);

        btBuild = view.findViewById(com.sf.leafnet.buildbag.R.id.btBuild);
        // Must run after btBuild is found, because it sets the button's enabled state.
        showRecommendBatch();
        // With the date-select switch off, the whole weekday row is hidden and only today's
        // batches can be chosen.
        if (!CheckOpenUtils.getInstance().getBatchDateSelectSwitch()) {
            rlPlanWorkDay.setVisibility(View.GONE);
        }
        initListener();
        if (null != getDialog()) {
            // Cancel, outside touch and the back key are all disabled, so the close icon and a
            // completed build are the only ways out.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming the back key on both down and up keeps it from reaching the
                    // dialog's default cancel handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        return view;
    }

    /**
     * Marks the first entry in each list whose group equals its recommendation, for example groups
     * B1, B2, B3 with recommendation B2 selects B2. The build button is enabled when either list
     * had a match. Selections already set are not cleared here; callers run it on freshly loaded
     * lists.
     */
    private void showRecommendBatch() {
        boolean canClick = false;
        for (BatchInfoBean batchInfoBean : infoBeanList) {
            if (TextUtils.equals(batchInfoBean.getBatchGroup(), recommendBatch)) {
                batchInfoBean.setSelect(true);
                selectBatchInfo = batchInfoBean;
                canClick = true;
                break;
            }
        }
        boolean canTClick = false;
        for (BatchInfoBean batchInfoBean : tNetInfoBeanList) {
            if (TextUtils.equals(batchInfoBean.getBatchGroup(), recommendTNetBatch)) {
                batchInfoBean.setSelect(true);
                selectTNetBatchInfo = batchInfoBean;
                canTClick = true;
                break;
            }
        }
        btBuild.setEnabled(canClick || canTClick);
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the close icon clears the flag that shows the no-operate tip.
                BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
                onDismiss();
            }
        });

        btBuild.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != mDialogListener) {
                    // A new bean is always built, so the beans in the lists are not changed by the
                    // merge. If nothing is chosen in either list, the listener receives this blank
                    // bean.
                    BatchInfoBean batchInfoBean = new BatchInfoBean();
                    // Falls back to scanning the select flags when the field is null; the first
                    // flagged entry is used.
                    if (null == selectBatchInfo) {
                        for (int i = 0; i < infoBeanList.size(); i++) {
                            if (infoBeanList.get(i).isSelect()) {
                                selectBatchInfo = infoBeanList.get(i);
                                BuildBagUtils.cloneBatchInfo(batchInfoBean, selectBatchInfo);
                                break;
                            }
                        }
                    }

                    // When no T-net batch is held, the flags are scanned. A flagged one is merged
                    // with the normal batch if there is one, and otherwise it is used alone. When
                    // no T-net batch is flagged, the normal batch alone is copied.
                    if (null == selectTNetBatchInfo) {
                        boolean isCheck = false;
                        for (int i = 0; i < tNetInfoBeanList.size(); i++) {
                            if (tNetInfoBeanList.get(i).isSelect()) {
                                isCheck = true;
                                selectTNetBatchInfo = tNetInfoBeanList.get(i);
                                if (null == selectBatchInfo) {
                                    BuildBagUtils.cloneBatchInfo(batchInfoBean, selectTNetBatchInfo);
                                } else {
                                    BuildBagUtils.cloneBatchInfo(batchInfoBean, selectBatchInfo);
                                    // The merged name joins the normal batch's name with the T-net
                                    // batch's group code, not its name. For example a name
                                    // "Morning" with group A1 and a T-net group T1 gives the name
                                    // "Morning+T1" and the group "A1+T1".
                                    batchInfoBean.setBatchGroupName(selectBatchInfo.getBatchGroupName() + "+" + selectTNetBatchInfo.getBatchGroup());
                                    batchInfoBean.setBatchGroup(selectBatchInfo.getBatchGroup() + "+" + selectTNetBatchInfo.getBatchGroup());
                                }

                                break;
                            }
                        }
                        if (!isCheck && null != selectBatchInfo) {
                            BuildBagUtils.cloneBatchInfo(batchInfoBean, selectBatchInfo);
                        }
                    } else {
                        if (null == selectBatchInfo) {
                            BuildBagUtils.cloneBatchInfo(batchInfoBean, selectTNetBatchInfo);
                        } else {
                            // In this branch the T-net batch is the clone source, and the name and
                            // group are then overwritten with the same joined forms as above.
                            BuildBagUtils.cloneBatchInfo(batchInfoBean, selectTNetBatchInfo);
                            batchInfoBean.setBatchGroupName(selectBatchInfo.getBatchGroupName() + "+" + selectTNetBatchInfo.getBatchGroup());
                            batchInfoBean.setBatchGroup(selectBatchInfo.getBatchGroup() + "+" + selectTNetBatchInfo.getBatchGroup());
                        }
                    }

                    // A weekday chosen in the picker wins; otherwise
                    // BuildBagUtils.getBatchDayOfWeek supplies the day sent to the listener.
                    if (null == selectWeekBean) {
                        for (int i = 0; i < weekBeanList.size(); i++) {
                            if (weekBeanList.get(i).isSelect()) {
                                selectWeekBean = weekBeanList.get(i);
                                break;
                            }
                        }
                    }

                    mDialogListener.setSelectBatch(batchInfoBean, selectWeekBean == null ? BuildBagUtils.getBatchDayOfWeek() : selectWeekBean.getBatchDayOfWeek());
                }
            }
        });
        tvBatchProcess.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Collapsing restores the row's label to the chosen weekday's description, or to
                // today's if none is chosen. Expanding blanks the label while the grid itself
                // shows the days.
                if (isDayOfWeekExpend) {
                    isDayOfWeekExpend = false;
                    if (null == selectWeekBean) {
                        tvBatchTag.setText(BuildBagUtils.getWeekDayDisc(DateUtil.getDayOfWeek()));
                    } else {
                        tvBatchTag.setText(selectWeekBean.getBatchDayOfWeekDisc());
                    }
                    gvBatchDateInfo.setVisibility(View.GONE);
                    tvBatchProcess.setText(UiUtils.getString(com.sf.leafnet.buildbag.R.string.build_bag_container_extend));
                    Drawable nav_up = UiUtils.getDrawable(com.sf.leafnet.buildbag.R.mipmap.cage_arrow_down);
                    // setCompoundDrawables draws nothing unless bounds are set, so they are sized
                    // from the drawable's minimum dimensions.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tvBatchProcess.setCompoundDrawables(null, null, nav_up, null);
                } else {
                    isDayOfWeekExpend = true;
                    tvBatchTag.setText("");
                    gvBatchDateInfo.setVisibility(View.VISIBLE);
                    tvBatchProcess.setText(UiUtils.getString(com.sf.leafnet.buildbag.R.string.build_bag_container_pick));
                    Drawable nav_up = UiUtils.getDrawable(com.sf.leafnet.buildbag.R.mipmap.cage_arrow_up);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tvBatchProcess.setCompoundDrawables(null, null, nav_up, null);
                }
            }
        });

        gvBatchDateInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Every flag is cleared while the index of the previously selected day is
                // remembered, so a tap on that same day toggles it off. A position past the end
                // also clears the choice.
                if (!weekBeanList.isEmpty()) {
                    int oldIndex = -1;
                    for (int i = 0; i < weekBeanList.size(); i++) {
                        if (weekBeanList.get(i).isSelect()) {
                            oldIndex = i;
                        }
                        weekBeanList.get(i).setSelect(false);
                    }
                    // 对应的批次区间选中或者取消选中
                    if (position < weekBeanList.size()) {
                        if (position == oldIndex) {
                            selectWeekBean = null;
                        } else {
                            weekBeanList.get(position).setSelect(true);
                            selectWeekBean = weekBeanList.get(position);
                        }
                    } else {
                        selectWeekBean = null;
                    }
                }
                // The button is disabled first. With a day chosen, updateListBySelect re-enables
                // it through showRecommendBatch when the recommendation exists for that day. With
                // no day, both batch sections are hidden and the button stays off.
                btBuild.setEnabled(false);
                weekDayAdapter.replaceList(weekBeanList);
                if (null != selectWeekBean) {
                    updateListBySelect(selectWeekBean.getBatchDayOfWeek());
                } else {
                    llPlanTitle.setVisibility(View.GONE);
                    llTNetBatch.setVisibility(View.GONE);
                    gvPlanInfo.setVisibility(View.GONE);
                }
            }
        });

        gvPlanInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!infoBeanList.isEmpty()) {
                    if (position < infoBeanList.size()) {
                        // Batches tagged OV or NOTS are refused with a toast before any flag is
                        // cleared, so the earlier choice stays selected.
                        if (TextUtils.equals(infoBeanList.get(position).getBatchTag(), "OV")) {
                            ToastUtil.showToast(UiUtils.getString(com.sf.leafnet.buildbag.R.string.batch_over_time));
                            return;
                        } else if (TextUtils.equals(infoBeanList.get(position).getBatchTag(), "NOTS")) {
                            ToastUtil.showToast(UiUtils.getString(com.sf.leafnet.buildbag.R.string.batch_not_start));
                            return;
                        }
                    }
                    // Clears all flags and remembers the previously selected index, so tapping the
                    // selected batch again deselects it. The button then stays enabled only if a
                    // T-net batch is still held.
                    int oldIndex = -1;
                    for (int i = 0; i < infoBeanList.size(); i++) {
                        if (infoBeanList.get(i).isSelect()) {
                            oldIndex = i;
                        }
                        infoBeanList.get(i).setSelect(false);
                    }
                    // 对应的批次区间选中或者取消选中
                    if (position < infoBeanList.size()) {
                        if (position == oldIndex) {
                            selectBatchInfo = null;
                            btBuild.setEnabled(null != selectTNetBatchInfo);
                        } else {
                            // When the recommendation is in the list and a different batch tagged
                            // NEXT or PRE is tapped, a confirmation dialog decides instead. The
                            // early return skips the adapter refresh, which the dialog's callback
                            // performs.
                            int remandIndex = checkListHasRemand();
                            if (-1 != remandIndex && position != remandIndex) {
                                if (TextUtils.equals(infoBeanList.get(position).getBatchTag(), "NEXT")) {
                                    showNoRemandBatchTip(position, oldIndex, recommendBatch);
                                    return;
                                } else if (TextUtils.equals(infoBeanList.get(position).getBatchTag(), "PRE")) {
                                    showRemandPreBatchTip(position, oldIndex, infoBeanList.get(position).getBatchGroup());
                                    return;
                                }
                            }

                            infoBeanList.get(position).setSelect(true);
                            selectBatchInfo = infoBeanList.get(position);
                            // Any other batch, including the recommended one, is selected at once.
                            btBuild.setEnabled(true);
                        }
                    } else {
                        selectBatchInfo = null;
                    }
                }
                batchAdapter.replaceList(infoBeanList);
            }
        });

        gvTPlanInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!tNetInfoBeanList.isEmpty()) {
                    if (position < tNetInfoBeanList.size()) {
                        // Same rules as the normal grid, applied to the T-net list and its
                        // recommendation; a deselect keeps the button enabled only if a normal
                        // batch is held.
                        if (TextUtils.equals(tNetInfoBeanList.get(position).getBatchTag(), "OV")) {
                            ToastUtil.showToast(UiUtils.getString(com.sf.leafnet.buildbag.R.string.batch_over_time));
                            return;
                        } else if (TextUtils.equals(tNetInfoBeanList.get(position).getBatchTag(), "NOTS")) {
                            ToastUtil.showToast(UiUtils.getString(com.sf.leafnet.buildbag.R.string.batch_not_start));
                            return;
                        }
                    }
                    int oldIndex = -1;
                    for (int i = 0; i < tNetInfoBeanList.size(); i++) {
                        if (tNetInfoBeanList.get(i).isSelect()) {
                            oldIndex = i;
                        }
                        tNetInfoBeanList.get(i).setSelect(false);
                    }
                    // 对应的批次区间选中或者取消选中
                    if (position < tNetInfoBeanList.size()) {
                        if (position == oldIndex) {
                            selectTNetBatchInfo = null;
                            btBuild.setEnabled(null != selectBatchInfo);
                        } else {
                            int remandIndex = checkListHasTNetRemand();
                            if (-1 != remandIndex && position != remandIndex) {
                                if (TextUtils.equals(tNetInfoBeanList.get(position).getBatchTag(), "NEXT")) {
                                    showNoRemandTNetBatchTip(position, oldIndex, recommendTNetBatch);
                                    return;
                                } else if (TextUtils.equals(tNetInfoBeanList.get(position).getBatchTag(), "PRE")) {
                                    showRemandPreTNetBatchTip(position, oldIndex, tNetInfoBeanList.get(position).getBatchGroup());
                                    return;
                                }
                            }

                            tNetInfoBeanList.get(position).setSelect(true);
                            selectTNetBatchInfo = tNetInfoBeanList.get(position);
                            btBuild.setEnabled(true);
                        }
                    } else {
                        selectTNetBatchInfo = null;
                    }
                }
                tNetBatchAdapter.replaceList(tNetInfoBeanList);
            }
        });

    }

    /**
     * Returns the index of the first normal batch whose group equals recommendBatch, or -1 when
     * the list is empty or has no match.
     */
    private int checkListHasRemand() {
        if (!infoBeanList.isEmpty()) {
            for (int i = 0; i < infoBeanList.size(); i++) {
                if (TextUtils.equals(infoBeanList.get(i).getBatchGroup(), recommendBatch)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Confirms choosing a NEXT batch over the recommended one, whose code is formatted into the
     * message. Choice 1 selects the tapped batch. Any other choice re-selects the batch at
     * checkIndex, or clears the selection when there was none (-1).
     */
    private void showNoRemandBatchTip(int position, int checkIndex, String recommendBatch) {
        String title = getString(com.sf.basebiz.R.string.pbc_batch_select_tip);
        String msg = String.format(title, recommendBatch);

        // Only one confirmation is kept open; an earlier one still showing is dismissed before the
        // new one replaces it.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    infoBeanList.get(position).setSelect(true);
                    selectBatchInfo = infoBeanList.get(position);
                    btBuild.setEnabled(true);
                } else {
                    if (-1 == checkIndex) {
                        selectBatchInfo = null;
                    } else {
                        infoBeanList.get(checkIndex).setSelect(true);
                        selectBatchInfo = infoBeanList.get(checkIndex);
                        btBuild.setEnabled(true);
                    }
                }
                // Refreshing here redraws the flags that the grid handler cleared before it opened
                // the dialog.
                batchAdapter.replaceList(infoBeanList);
            }
        }, msg);
    }

    /**
     * Confirms choosing a PRE batch. The tapped batch's group fills both format arguments of the
     * message, and the callback follows the same accept or restore rule as showNoRemandBatchTip.
     */
    private void showRemandPreBatchTip(int position, int checkIndex, String pBatchGroup) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String title = getString(com.sf.leafnet.buildbag.R.string.pbc_pre_batch_select_tip);
        String msg = String.format(title, pBatchGroup, pBatchGroup);

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    infoBeanList.get(position).setSelect(true);
                    selectBatchInfo = infoBeanList.get(position);
                    btBuild.setEnabled(true);
                } else {
                    if (-1 == checkIndex) {
                        selectBatchInfo = null;
                    } else {
                        infoBeanList.get(checkIndex).setSelect(true);
                        selectBatchInfo = infoBeanList.get(checkIndex);
                        btBuild.setEnabled(true);
                    }
                }
                batchAdapter.replaceList(infoBeanList);
            }
        }, msg);
    }


    /**
     * T-net counterpart of checkListHasRemand, matching against recommendTNetBatch.
     */
    private int checkListHasTNetRemand() {
        if (!tNetInfoBeanList.isEmpty()) {
            for (int i = 0; i < tNetInfoBeanList.size(); i++) {
                if (TextUtils.equals(tNetInfoBeanList.get(i).getBatchGroup(), recommendTNetBatch)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * T-net counterpart of showNoRemandBatchTip. The third parameter holds the T-net
     * recommendation despite its name, and the callback updates the T-net list,
     * selectTNetBatchInfo and tNetBatchAdapter.
     */
    private void showNoRemandTNetBatchTip(int position, int checkIndex, String recommendBatch) {
        String title = getString(com.sf.basebiz.R.string.pbc_batch_select_tip);
        String msg = String.format(title, recommendBatch);

        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    tNetInfoBeanList.get(position).setSelect(true);
                    selectTNetBatchInfo = tNetInfoBeanList.get(position);
                    btBuild.setEnabled(true);
                } else {
                    if (-1 == checkIndex) {
                        selectTNetBatchInfo = null;
                    } else {
                        tNetInfoBeanList.get(checkIndex).setSelect(true);
                        selectTNetBatchInfo = tNetInfoBeanList.get(checkIndex);
                        btBuild.setEnabled(true);
                    }
                }
                tNetBatchAdapter.replaceList(tNetInfoBeanList);
            }
        }, msg);
    }

    /**
     * T-net counterpart of showRemandPreBatchTip, with the same accept or restore rule applied to
     * the T-net list.
     */
    private void showRemandPreTNetBatchTip(int position, int checkIndex, String pBatchGroup) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String title = getString(com.sf.leafnet.buildbag.R.string.pbc_pre_batch_select_tip);
        String msg = String.format(title, pBatchGroup, pBatchGroup);

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    tNetInfoBeanList.get(position).setSelect(true);
                    selectTNetBatchInfo = tNetInfoBeanList.get(position);
                    btBuild.setEnabled(true);
                } else {
                    if (-1 == checkIndex) {
                        selectTNetBatchInfo = null;
                    } else {
                        tNetInfoBeanList.get(checkIndex).setSelect(true);
                        selectTNetBatchInfo = tNetInfoBeanList.get(checkIndex);
                        btBuild.setEnabled(true);
                    }
                }
                tNetBatchAdapter.replaceList(tNetInfoBeanList);
            }
        }, msg);
    }


    /**
     * Clears both selections before reloading, because the held references point at beans of the
     * old lists. Both lists are then refilled for dayOfWeek, and showRecommendBatch re-marks the
     * original recommendations if they appear for that day. Sections are only made visible here;
     * the weekday handler hides them when no day is chosen.
     */
    private void updateListBySelect(int dayOfWeek) {
        selectBatchInfo = null;
        selectTNetBatchInfo = null;
        infoBeanList.clear();
        infoBeanList.addAll(BuildBagUtils.getBatchInfoListByDayOfWeek(configQueryResp, dayOfWeek));
        batchAdapter.replaceList(infoBeanList);
        tNetInfoBeanList.clear();
        tNetInfoBeanList.addAll(BuildBagUtils.getTNetBatchInfoListByDayOfWeek(configQueryResp, dayOfWeek));
        tNetBatchAdapter.replaceList(tNetInfoBeanList);

        if (!infoBeanList.isEmpty()) {
            llPlanTitle.setVisibility(View.VISIBLE);
            gvPlanInfo.setVisibility(View.VISIBLE);
        }

        if (!tNetInfoBeanList.isEmpty()) {
            llTNetBatch.setVisibility(View.VISIBLE);
        }

        showRecommendBatch();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 改变弹出框的大小
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    /**
     * This overload is separate from DialogFragment's onDismiss(DialogInterface). Posting to the
     * main looper runs dismiss after the current click has been handled.
     */
    public void onDismiss() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /**
     * Needs the three-argument constructor, since mContext supplies the support fragment manager
     * and TAG is the fragment tag.
     */
    public void show() {
        super.show(mContext.getSupportFragmentManager(), TAG);
    }

    /***
     * 窗口互动
     */
    public interface OnDialogListener {
        /**
         * 选择批次
         */
        void setSelectBatch(BatchInfoBean batchInfo, int batchDayOfWeek);
    }

}
