/*
 * A bottom sheet in which the user picks a bag-building type and its options, then hands the
 * choice to an OnDialogListener that performs the build. The integer buildBagType drives
 * everything. The left tabs and the container, delivery, cyclic-bag and net toggles set it, and
 * updateLeftUI and rightViewVisibility show the matching panel. gotoBuildBag then reads it, along
 * with the shared picks (curSelectInfo, batchInfoBean, extBagBean, selectDestBean), to choose the
 * listener call. Data flows the other way through listener requests, whose results are taken by
 * public setters such as setBatchInfo, setSonDeptList, updateCellList and updateTransDestList.
 * Most lists use a single-select toggle where tapping the picked row clears it. The chosen type is
 * saved in preferences and restored on the next opening, unless a PositionControl switch forces it
 * back to 200.
 */
package com.sf.leafnet.buildbag.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.bean.DeptInfoBean;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.GridViewForScrollView;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.adapter.BuildAOICellAdapter;
import com.sf.leafnet.buildbag.adapter.BuildBatchAdapter;
import com.sf.leafnet.buildbag.adapter.BuildBatchDestAdapter;
import com.sf.leafnet.buildbag.adapter.BuildBatchWeekDayAdapter;
import com.sf.leafnet.buildbag.adapter.BuildCyclicAdapter;
import com.sf.leafnet.buildbag.adapter.BuildSonDeptAdapter;
import com.sf.leafnet.buildbag.adapter.BuildTimelinessAdapter;
import com.sf.leafnet.buildbag.bean.BatchDayOfWeekBean;
import com.sf.leafnet.buildbag.bean.BatchInfoBean;
import com.sf.leafnet.buildbag.bean.BuildBagExtBean;
import com.sf.leafnet.buildbag.bean.CyclicDestBean;
import com.sf.leafnet.buildbag.bean.FlowInBatchInfoBean;
import com.sf.leafnet.buildbag.bean.GetAoiCollectorCode;
import com.sf.leafnet.buildbag.bean.MixBuildBagConfigQueryResp;
import com.sf.leafnet.buildbag.bean.TimelinessBean;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 底部建包弹框
 */
public class BottomPopWithoutPlanDialog extends DialogFragment {

    /**
     * Fragment tag passed to the support fragment manager in show().
     */
    private static final String TAG = "BottomPopDialog";

    /**
     * Target of every data request and of the final build. It is null after a framework
     * re-creation through the no-arg constructor.
     */
    private final OnDialogListener mDialogListener;
    /**
     * Host activity, used for inflating, for the adapters, for system services and for the
     * fragment manager in show().
     */
    private final FragmentActivity mContext;
    /**
     * Batches shown in gvPlanInfo for curDayOfWeek and the chosen net. Every reload clears and
     * refills this list in place.
     */
    private List<BatchInfoBean> batchInfoBeans = new ArrayList<>();
    /**
     * Day-of-week choices for gvBatchDateInfo. The list is rebuilt from
     * BuildBagUtils.getWeekDayList() whenever the RFID or little-box chip is tapped.
     */
    private List<BatchDayOfWeekBean> weekBeanList = new ArrayList<>();
    /**
     * Timeliness options for the quick-build grid, loaded once in initView.
     * setDataInitForLeftClick clears their selection flags on tab switches.
     */
    private List<TimelinessBean> timelinessBeanList = new ArrayList<>();
    /**
     * Plans of the selected batch, shown in lvBuildFlow. The tapped entry becomes batchInfoBean.
     */
    private List<FlowInBatchInfoBean> flowInBatchInfoBeans = new ArrayList<>();
    /**
     * Child departments. setSonDeptList replaces this reference with the caller's list rather than
     * copying it.
     */
    private List<DeptInfoBean> sonDeptList = new ArrayList<>();
    /**
     * Unfiltered destination source for cyclic H mode and quick build. onFilterDest and the two
     * clear icons read from it.
     */
    private List<CyclicDestBean> destBeanList = new ArrayList<>();
    /**
     * The destination rows actually shown. One list serves both cyclicAdapter and
     * quickCyclicAdapter, so whichever mode is active owns its content and selection flags.
     */
    private List<CyclicDestBean> filterDestBeanList = new ArrayList<>();
    /**
     * Last verified employee's AOI collector info. updateLeftUI clears it.
     */
    private GetAoiCollectorCode mAoiInfo;
    /**
     * AOI cells from updateCellList. Their checked flags drive cbAll and btBuild, and for type 301
     * they feed startBuildFromCell.
     */
    private List<MixBuildBagBean> aoiCellList = new ArrayList<>();

    private LinearLayout llJHBuild;
    private TextView tvJHBuild;
    private View vJHBuild;

    private RelativeLayout inBuildJHConfig;
    private RelativeLayout rlBatchFlowInfo; //批次配置 信息
    private RelativeLayout rlPlanWorkDay;
    private TextView tvBatchTitle;//批次
    private TextView tvBatchTag;//当前批次日期
    private TextView tvBatchProcess;//批次日期展开/收起
    private GridViewForScrollView gvBatchDateInfo;//批次日期选择
    private LinearLayout llBatchSelect;
    private TextView tvBigNetBatch;
    private TextView tvTNetBatch;
    private GridViewForScrollView gvPlanInfo;//批次

    private TextView tvContainerTag;//header提示
    private TextView tvContainerProcess;//建包容器展开/收起
    private TextView tvTimelinessProcess;//时效展开/收起
    private GridViewForScrollView gvTimelinessInfo;//时效选择
    private LinearLayout llContainerInfo;//容器选择具体
    private LinearLayout llTimelinessGridTip;
    private TextView tvRFID;
    private TextView tvLittleBox;
    private TextView tvCyclicPackage;

    private TextView tvBagFlowTip;
    private LinearLayout llFlowInfo; // 流向具体

    private TextView tvCyclicC;
    private TextView tvCyclicH;
    private RelativeLayout rlCyclicDest;
    private RelativeLayout rlCyclicInfo;// 周转袋信息

    private EditText edCyclicDest;//周转袋搜索
    private EditText edQuickBuildDest;//一键建包搜索

    private ListViewForScrollView lvBuildFlow;//批次下选定 流向地  列表
    private ListViewForScrollView lvCyclicDest;//周转袋 流向地  列表
    private ListViewForScrollView lvQuickCyclicDest;//一键建包 流向地  列表
    private TextView tvCyclicCTip;

    private LinearLayout llSHBuild;//送货建包
    private TextView tvSHBuild;
    private View vSHBuild;

    private LinearLayout inBuildDeliverConfig;
    private TextView tvSonDept; // 直属部门
    private TextView tvEmpCode;//工号
    private ListView lvSonDept;//子部门列表

    private RelativeLayout rlEmpCode;
    private EditText edEmpCode;
    private LinearLayout llEmpRequestInfo;
    private RelativeLayout rlCurEmpInfo;
    private TextView tvCurEmpInfo;
    private ImageView ivDelete;
    private LinearLayout llCurCellList;// aoi 网点
    private LinearLayout llCheckBox;
    private CheckBox cbAll;


    private LinearLayout llSMBuild;//送末段件建包
    private TextView tvSMBuild;
    private View vSMBuild;
    private TextView tvSubMainBuildTip;

    private LinearLayout llQuickBuild;//一键建包
    private RelativeLayout quickBuildConfig;
    private TextView tvQuickBuild;
    private View vQuickBuild;


    private ImageView ivClose;
    private Button btBuild;

    private BuildBatchDestAdapter destAdapter;
    private BuildBatchWeekDayAdapter weekDayAdapter;
    private BuildBatchAdapter batchAdapter;
    private BuildCyclicAdapter cyclicAdapter;
    /**
     * Second adapter over the same filterDestBeanList, used by the quick-build panel. Its click
     * handler enables build only when a timeliness is also picked.
     */
    private BuildCyclicAdapter quickCyclicAdapter;
    private BuildSonDeptAdapter sonDeptAdapter;
    private BuildTimelinessAdapter timelinessAdapter;
    private BuildAOICellAdapter cellAdapter;

    /**
     * Selected plan of the selected batch. Types 200 and 203 refuse to build while it is null. It
     * is passed to startBuildBag for every other type as well.
     */
    private FlowInBatchInfoBean batchInfoBean;
    /**
     * Last batch configuration from setBatchInfo. The net toggles, the day picker and
     * updateBatchInfo recompute batches from it, and updateBatchInfo does nothing until it is set.
     */
    private MixBuildBagConfigQueryResp configQueryResp;

    /**
     * One selection key whose meaning depends on the mode. It holds the batch group in the batch
     * grid, the timeliness type in quick build, the department code in the child-department list,
     * or the real collector code after an employee check. It is passed first to startBuildBag.
     */
    private String curSelectInfo;
    /**
     * Batch group name paired with curSelectInfo when a batch is picked.
     */
    private String curBatchName;
    private TimelinessBean selectTimelessBean;
    private BatchDayOfWeekBean selectWeekBean;
    private BuildBagExtBean extBagBean;//扩展业务参数
    /**
     * Current type code; it is 200 until showViewByBuildBagType loads the saved value. The
     * container chips set 200, 201 and 203, the delivery toggles set 300 and 301, and the last two
     * left tabs set 400 and 500.
     */
    private int buildBagType = 200;
    /**
     * Day whose batches are loaded. It becomes today after setBatchInfo, or the picked day after
     * updateListBySelect, and is 0 until one of those runs. The net toggles reload batches for it.
     */
    private int curDayOfWeek;

    /**
     * Destination picked in cyclic H or quick mode. Quick mode needs it together with
     * selectTimelessBean before btBuild is enabled.
     */
    private CyclicDestBean selectDestBean;

    private ImageView ivDeleteIcon;
    private ImageView ivQuickDeleteIcon;

    /**
     * Takes the host activity, used for views, adapters and show(), and the listener that receives
     * all data requests and the build call.
     */
    public BottomPopWithoutPlanDialog(FragmentActivity mContext, OnDialogListener mListener) {
        mDialogListener = mListener;
        this.mContext = mContext;
    }

    /**
     * The framework re-creates the sheet through this after a rotation or a restore. What the
     * constructor took is not kept then, so onCreate closes it.
     */
    public BottomPopWithoutPlanDialog() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background with bottom gravity lets the layout's own background
        // show at the screen bottom. onActivityCreated later widens the window to full width.
        Window mWindow = getDialog().getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindow.setWindowAnimations(com.sf.commui.R.style.dialog_pop_animation);
            // 设置位置
            mWindow.setGravity(Gravity.BOTTOM);
        }
        // initView must bind the views before initListener and showViewByBuildBagType run, because
        // both use the fields it fills.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_pop_without_plan, container, true);
        initView(view);
        initListener();
        showViewByBuildBagType();
        if (getDialog() != null) {
            // Neither cancel nor an outside touch closes the sheet, and the key listener below
            // swallows Back. The sheet therefore closes through onDismiss (ivClose) or a direct
            // dismiss.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes both the down and up events of Back. Other keys
                    // return false and keep their default handling.
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        return true;
                    }
                    return false;
                }
            });
        }
        return view;
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        llJHBuild = view.findViewById(R.id.llJHBuild);
        tvJHBuild = view.findViewById(R.id.tvJHBuild);
        vJHBuild = view.findViewById(R.id.vJHBuild);

        inBuildJHConfig = view.findViewById(R.id.inBuildJHConfig);
        rlBatchFlowInfo = view.findViewById(R.id.rlBatchFlowInfo);
        rlPlanWorkDay = view.findViewById(R.id.rlPlanWorkDay);
        tvBatchTitle = view.findViewById(R.id.tvBatchTitle);
        tvBatchTag = view.findViewById(R.id.tvBatchTag);
        // Shows today's day name before any day is picked. tvBatchProcess restores this text on
        // collapse when no day is selected.
        tvBatchTag.setText(BuildBagUtils.getWeekDayDisc(DateUtil.getDayOfWeek()));
        tvBatchProcess = view.findViewById(R.id.tvBatchProcess);
        gvBatchDateInfo = view.findViewById(R.id.gvBatchDateInfo);
        // The day picker starts collapsed; tvBatchProcess toggles it.
        gvBatchDateInfo.setVisibility(View.GONE);
        llBatchSelect = view.findViewById(R.id.llBatchSelect);
        tvBigNetBatch = view.findViewById(R.id.tvBigNetBatch);
        tvTNetBatch = view.findViewById(R.id.tvTNetBatch);
        gvPlanInfo = view.findViewById(R.id.gvPlanInfo);

        tvContainerTag = view.findViewById(R.id.tvContainerTag);
        tvContainerProcess = view.findViewById(R.id.tvContainerProcess);
        tvTimelinessProcess = view.findViewById(R.id.tvTimelinessProcess);
        llContainerInfo = view.findViewById(R.id.llContainerInfo);
        llTimelinessGridTip = view.findViewById(R.id.llTimelinessGridTip);
        tvRFID = view.findViewById(R.id.tvRFID);
        tvLittleBox = view.findViewById(R.id.tvLittleBox);
        tvCyclicPackage = view.findViewById(R.id.tvCyclicPackage);


        llFlowInfo = view.findViewById(R.id.llFlowInfo);
        tvBagFlowTip = view.findViewById(R.id.tvBagFlowTip);
        lvBuildFlow = view.findViewById(R.id.lvBuildFlow);

        rlCyclicInfo = view.findViewById(R.id.rlCyclicInfo);
        tvCyclicC = view.findViewById(R.id.tvCyclicC);
        tvCyclicH = view.findViewById(R.id.tvCyclicH);
        rlCyclicDest = view.findViewById(R.id.rlCyclicDest);
        edCyclicDest = view.findViewById(R.id.edCyclicDest);
        // Asks for the URI keyboard variant. setRawInputType sets only the content type and leaves
        // the EditText's other state as it is.
        edCyclicDest.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);

        edQuickBuildDest = view.findViewById(R.id.edQuickBuildDest);
        edQuickBuildDest.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);
        ivDeleteIcon = view.findViewById(R.id.ivDeleteIcon);
        ivQuickDeleteIcon = view.findViewById(R.id.ivQuickDeleteIcon);
        lvCyclicDest = view.findViewById(R.id.lvCyclicDest);
        lvQuickCyclicDest = view.findViewById(R.id.lvQuickBuildDest);

        tvCyclicCTip = view.findViewById(R.id.tvCyclicCTip);

        llSHBuild = view.findViewById(R.id.llSHBuild);
        tvSHBuild = view.findViewById(R.id.tvSHBuild);
        vSHBuild = view.findViewById(R.id.vSHBuild);

        inBuildDeliverConfig = view.findViewById(R.id.inBuildDeliverConfig);
        tvSonDept = view.findViewById(R.id.tvSonDept);
        tvEmpCode = view.findViewById(R.id.tvEmpCode);
        lvSonDept = view.findViewById(R.id.lvSonDept);

        rlEmpCode = view.findViewById(R.id.rlEmpCode);
        edEmpCode = view.findViewById(R.id.edEmpCode);
        llEmpRequestInfo = view.findViewById(R.id.llEmpRequestInfo);
        rlCurEmpInfo = view.findViewById(R.id.rlCurEmpInfo);
        tvCurEmpInfo = view.findViewById(R.id.tvCurEmpInfo);
        ivDelete = view.findViewById(R.id.ivDelete);
        llCurCellList = view.findViewById(R.id.llCurCellList);
        llCheckBox = view.findViewById(R.id.llCheckBox);
        cbAll = view.findViewById(R.id.cbAll);

        // lvCellList is needed only here. Afterwards the cells are reached through cellAdapter and
        // aoiCellList.
        ListView lvCellList = view.findViewById(R.id.lvCellList);
        cellAdapter = new BuildAOICellAdapter(mContext);
        lvCellList.setAdapter(cellAdapter);

        llSMBuild = view.findViewById(R.id.llSMBuild);
        tvSMBuild = view.findViewById(R.id.tvSMBuild);
        vSMBuild = view.findViewById(R.id.vSMBuild);
        tvSubMainBuildTip = view.findViewById(R.id.tvSubMainBuildTip);

        llQuickBuild = view.findViewById(R.id.llQuickBuild);
        quickBuildConfig = view.findViewById(R.id.quickBuildConfig);
        tvQuickBuild = view.findViewById(R.id.tvQuickBuild);
        vQuickBuild = view.findViewById(R.id.vQuickBuild);

        gvTimelinessInfo = view.findViewById(R.id.gvTimelinessInfo);

        ivClose = view.findViewById(R.id.ivClose);
        btBuild = view.findViewById(R.id.btBuild);
        // Build starts disabled; each handler below enables or disables it as its mode's picks are
        // made or cleared.
        btBuild.setEnabled(false);

        weekDayAdapter = new BuildBatchWeekDayAdapter(mContext);
        weekDayAdapter.setBatchHM(true);
        gvBatchDateInfo.setAdapter(weekDayAdapter);
        weekBeanList.clear();
        // weekBeanList is refilled in place rather than reassigned, so the click handler keeps
        // iterating the same list the adapter was given.
        weekBeanList.addAll(BuildBagUtils.getWeekDayList());
        weekDayAdapter.replaceList(weekBeanList);

        cyclicAdapter = new BuildCyclicAdapter(mContext);
        // Starts in cyclic type 1, matching showCyclicCInfo. tvCyclicH and updateTransDestList
        // switch it to 2.
        cyclicAdapter.setCyclicType(1);
        lvCyclicDest.setAdapter(cyclicAdapter);

        quickCyclicAdapter = new BuildCyclicAdapter(mContext);
        lvQuickCyclicDest.setAdapter(quickCyclicAdapter);

        batchAdapter = new BuildBatchAdapter(mContext);
        batchAdapter.setBatchHM(true);
        gvPlanInfo.setAdapter(batchAdapter);
        destAdapter = new BuildBatchDestAdapter(mContext);
        lvBuildFlow.setAdapter(destAdapter);

        sonDeptAdapter = new BuildSonDeptAdapter(mContext);
        lvSonDept.setAdapter(sonDeptAdapter);

        timelinessAdapter = new BuildTimelinessAdapter(mContext);
        gvTimelinessInfo.setAdapter(timelinessAdapter);
        timelinessBeanList.clear();
        // Timeliness choices are loaded once here and never reloaded; later code only clears their
        // flags.
        timelinessBeanList.addAll(BuildBagUtils.getTimelinessList());
        timelinessAdapter.replaceList(timelinessBeanList);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through onDismiss, which posts dismiss() to the main looper.
                onDismiss();
            }
        });

        llJHBuild.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Keeps the current type if it is 200, 201, 202 or 203, so returning to this tab
                // restores the last container; any other type falls back to 200. For example,
                // coming from 500 gives 200, while coming from 203 stays 203.
                if (!(buildBagType == 200 || buildBagType == 201
                        || buildBagType == 202 || buildBagType == 203)) {
                    buildBagType = 200;
                }
                rightViewVisibility();
                updateLeftUI();
                // Asks the listener for batch data for the current type. This also happens for
                // 201, whose panel shows cyclic destinations rather than batches.
                mDialogListener.getBachInfo(buildBagType);
            }
        });

        tvBigNetBatch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Switches the toggle to big-net, clears the batch pick and reloads that net's
                // batches. updateBatchInfo(false) then auto-selects the big-net recommended batch.
                updateBatchType("1");
                curSelectInfo = null;
                curBatchName = null;
                batchInfoBeans.clear();
                flowInBatchInfoBeans.clear();
                // Batches are reloaded for the day last loaded, which is today or the day picked in
                // gvBatchDateInfo.
                batchInfoBeans.addAll(BuildBagUtils.getBatchInfoListByDayOfWeek(configQueryResp, curDayOfWeek));
                updateBatchInfo(false);
            }
        });

        tvTNetBatch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same as the big-net toggle, but it uses the T-net batch list and the T-net
                // recommended batch through updateBatchInfo(true).
                updateBatchType("2");
                curSelectInfo = null;
                curBatchName = null;
                batchInfoBeans.clear();
                flowInBatchInfoBeans.clear();
                batchInfoBeans.addAll(BuildBagUtils.getTNetBatchInfoListByDayOfWeek(configQueryResp, curDayOfWeek));
                updateBatchInfo(true);
            }
        });

        gvPlanInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A batch tagged "OV" or "NOTS" rejects the tap with a toast. The selection, the
                // plans and the button stay unchanged.
                if (!batchInfoBeans.isEmpty()) {
                    if (position < batchInfoBeans.size()) {
                        if (TextUtils.equals(batchInfoBeans.get(position).getBatchTag(), "OV")) {
                            ToastUtil.showToast(UiUtils.getString(R.string.batch_over_time));
                            return;
                        }
                        if (TextUtils.equals(batchInfoBeans.get(position).getBatchTag(), "NOTS")) {
                            ToastUtil.showToast(UiUtils.getString(R.string.batch_not_start));
                            return;
                        }
                    }
                    // Single-select toggle: every flag is cleared while the old pick is
                    // remembered, then the tapped row is selected unless it was already the pick.
                    // For example, with row 2 selected, tapping row 2 clears the batch and empties
                    // the plans, while tapping row 0 selects it and loads its plan list.
                    int selPosition = -1;
                    for (int i = 0; i < batchInfoBeans.size(); i++) {
                        if (batchInfoBeans.get(i).isSelect()) {
                            selPosition = i;
                        }
                        batchInfoBeans.get(i).setSelect(false);
                    }
                    // Any batch change disables build, because the reloaded plan list has no plan
                    // selected. Picking a plan in lvBuildFlow enables it again.
                    btBuild.setEnabled(false);
                    if (position < batchInfoBeans.size()) {
                        if (position == selPosition) {
                            curSelectInfo = null;
                            curBatchName = null;
                            setFlowInBatchInfoBeans(new ArrayList<>());
                        } else {
                            batchInfoBeans.get(position).setSelect(true);
                            curSelectInfo = batchInfoBeans.get(position).getBatchGroup();
                            curBatchName = batchInfoBeans.get(position).getBatchGroupName();
                            setFlowInBatchInfoBeans(batchInfoBeans.get(position).getBuildBagPlanList());
                        }
                    } else {
                        curSelectInfo = null;
                        curBatchName = null;
                    }
                }
                batchAdapter.replaceList(batchInfoBeans);
            }
        });

        tvBatchProcess.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Collapsing sets tvBatchTag to the picked day, or to today's name when none is
                // picked. Expanding blanks it while the grid itself shows the choice.
                if (gvBatchDateInfo.getVisibility() == View.VISIBLE) {
                    if (selectWeekBean == null) {
                        tvBatchTag.setText(BuildBagUtils.getWeekDayDisc(DateUtil.getDayOfWeek()));
                    } else {
                        tvBatchTag.setText(selectWeekBean.getBatchDayOfWeekDisc());
                    }
                    gvBatchDateInfo.setVisibility(View.GONE);
                    tvBatchProcess.setText(UiUtils.getString(R.string.build_bag_container_extend));
                    Drawable drawable = UiUtils.getDrawable(R.mipmap.cage_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvBatchProcess.setCompoundDrawables(null, null, drawable, null);
                } else {
                    tvBatchTag.setText("");
                    gvBatchDateInfo.setVisibility(View.VISIBLE);
                    tvBatchProcess.setText(UiUtils.getString(R.string.build_bag_container_pick));
                    Drawable drawable = UiUtils.getDrawable(R.mipmap.cage_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvBatchProcess.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });

        gvBatchDateInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle pattern as the batch grid; here it tracks selectWeekBean.
                if (!weekBeanList.isEmpty()) {
                    int selPosition = -1;
                    for (int i = 0; i < weekBeanList.size(); i++) {
                        if (weekBeanList.get(i).isSelect()) {
                            selPosition = i;
                        }
                        weekBeanList.get(i).setSelect(false);
                    }
                    if (position < weekBeanList.size()) {
                        if (position == selPosition) {
                            selectWeekBean = null;
                        } else {
                            weekBeanList.get(position).setSelect(true);
                            selectWeekBean = weekBeanList.get(position);
                        }
                    } else {
                        selectWeekBean = null;
                    }
                }
                // Build is disabled and the batch area is hidden first. Only a picked day reloads
                // batches, through updateListBySelect, which makes them visible again. Deselecting
                // a day leaves the area hidden and curDayOfWeek unchanged.
                btBuild.setEnabled(false);
                weekDayAdapter.replaceList(weekBeanList);

                updateUIAfterRequestFail();
                if (selectWeekBean != null) {
                    updateListBySelect(selectWeekBean.getBatchDayOfWeek());
                }
            }
        });

        gvTimelinessInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a timeliness sets curSelectInfo to its type. Build needs both this and a
                // destination, and the check is repeated here and in the quick destination list,
                // so either can be picked first.
                if (!timelinessBeanList.isEmpty()) {
                    int selPosition = -1;
                    for (int i = 0; i < timelinessBeanList.size(); i++) {
                        if (timelinessBeanList.get(i).isSelect()) {
                            selPosition = i;
                        }
                        timelinessBeanList.get(i).setSelect(false);
                    }
                    if (position < timelinessBeanList.size()) {
                        if (position == selPosition) {
                            selectTimelessBean = null;
                            curSelectInfo = null;
                        } else {
                            timelinessBeanList.get(position).setSelect(true);
                            selectTimelessBean = timelinessBeanList.get(position);
                            curSelectInfo = timelinessBeanList.get(position).getTimelinessType();
                        }
                    } else {
                        selectTimelessBean = null;
                        curSelectInfo = null;
                    }
                }
                timelinessAdapter.replaceList(timelinessBeanList);
                btBuild.setEnabled(selectTimelessBean != null && selectDestBean != null);
            }
        });

        tvContainerProcess.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The tag line is hidden on every toggle. It is shown again only on collapse while
                // the type is 200.
                tvContainerTag.setVisibility(View.GONE);
                if (llContainerInfo.getVisibility() == View.GONE) {
                    llContainerInfo.setVisibility(View.VISIBLE);

                    tvContainerProcess.setText(UiUtils.getString(R.string.build_bag_container_pick));
                    Drawable drawable = UiUtils.getDrawable(R.mipmap.cage_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvContainerProcess.setCompoundDrawables(null, null, drawable, null);
                } else {
                    llContainerInfo.setVisibility(View.GONE);
                    tvContainerProcess.setText(UiUtils.getString(R.string.build_bag_container_extend));
                    Drawable drawable = UiUtils.getDrawable(R.mipmap.cage_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvContainerProcess.setCompoundDrawables(null, null, drawable, null);
                    if (buildBagType == 200) {
                        tvContainerTag.setVisibility(View.VISIBLE);
                        tvContainerTag.setText( UiUtils.getString(R.string.build_bag_container_rfid_tag));
                    }
                }
            }
        });

        tvTimelinessProcess.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Plain show and hide of the timeliness tip, with the same label and arrow swap as
                // the other expanders.
                if (llTimelinessGridTip.getVisibility() == View.GONE) {
                    llTimelinessGridTip.setVisibility(View.VISIBLE);

                    tvTimelinessProcess.setText(UiUtils.getString(R.string.build_bag_container_pick));
                    Drawable drawable = UiUtils.getDrawable(R.mipmap.cage_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvTimelinessProcess.setCompoundDrawables(null, null, drawable, null);
                } else {
                    llTimelinessGridTip.setVisibility(View.GONE);
                    tvTimelinessProcess.setText(UiUtils.getString(R.string.build_bag_container_extend));
                    Drawable drawable = UiUtils.getDrawable(R.mipmap.cage_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvTimelinessProcess.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });


        tvRFID.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // RFID chip: sets 200, resets the container UI and the day list, then requests
                // batches. The little-box chip below does the same for 203.
                buildBagType = 200;
                updateContainerSelectUI();
                weekBeanList.clear();
                weekBeanList.addAll(BuildBagUtils.getWeekDayList());
                weekDayAdapter.replaceList(weekBeanList);
                mDialogListener.getBachInfo(buildBagType);
            }
        });

        tvLittleBox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                buildBagType = 203;
                updateContainerSelectUI();
                weekBeanList.clear();
                weekBeanList.addAll(BuildBagUtils.getWeekDayList());
                weekDayAdapter.replaceList(weekBeanList);
                mDialogListener.getBachInfo(buildBagType);
            }
        });


        // Opens BuildFlowTipActivity with the selected batch, or with the first batch when none is
        // selected, and with the single-destination flag set to false.
        tvBagFlowTip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BatchInfoBean selectBean = null;
                if (!batchInfoBeans.isEmpty()) {
                    for (int i = 0; i < batchInfoBeans.size(); i++) {
                        if (batchInfoBeans.get(i) != null && batchInfoBeans.get(i).isSelect()) {
                            selectBean = batchInfoBeans.get(i);
                            break;
                        }
                    }
                }
                if (selectBean == null) {
                    selectBean = batchInfoBeans.get(0);
                }
                Intent intent = new Intent(mContext, BuildFlowTipActivity.class);
                intent.putExtra("key_build_bag_dest_list", selectBean);
                intent.putExtra("key_build_bag_dest_single", false);
                startActivity(intent);
            }
        });

        lvBuildFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a plan sets batchInfoBean and enables build. Tapping the picked plan
                // again clears it and disables build. A position past the list only clears
                // batchInfoBean.
                if (!flowInBatchInfoBeans.isEmpty()) {
                    int selPosition = -1;
                    for (int i = 0; i < flowInBatchInfoBeans.size(); i++) {
                        if (flowInBatchInfoBeans.get(i).isSelect()) {
                            selPosition = i;
                        }
                        flowInBatchInfoBeans.get(i).setSelect(false);
                    }
                    if (position < flowInBatchInfoBeans.size()) {
                        if (position == selPosition) {
                            batchInfoBean = null;
                            btBuild.setEnabled(false);
                        } else {
                            flowInBatchInfoBeans.get(position).setSelect(true);
                            batchInfoBean = flowInBatchInfoBeans.get(position);
                            btBuild.setEnabled(true);
                        }
                    } else {
                        batchInfoBean = null;
                    }
                }

                destAdapter.replaceList(flowInBatchInfoBeans);
            }
        });

        tvCyclicPackage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Cyclic chip: sets 201, and updateContainerSelectUI opens the cyclic section in C
                // mode through showCyclicCInfo. No batch request is made.
                buildBagType = 201;
                updateContainerSelectUI();
            }
        });


        tvCyclicC.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showCyclicCInfo();
            }
        });

        tvCyclicH.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // H mode empties both destination lists, shows the search box and asks for the
                // full list as a non-quick request with no filter. updateTransDestList then fills
                // it.
                updateCyclicBagType(2);
                filterDestBeanList.clear();
                destBeanList.clear();
                cyclicAdapter.setCyclicType(2);
                cyclicAdapter.replaceList(filterDestBeanList);
                rlCyclicDest.setVisibility(View.VISIBLE);
                tvCyclicCTip.setVisibility(View.GONE);
                if (mDialogListener != null) {
                    mDialogListener.getTransInfo(false, null);
                }
            }
        });
        ivDeleteIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Restores the full destination list in the cyclic view. The row selection flags
                // and selectDestBean are left as they were.
                edCyclicDest.setText("");
                filterDestBeanList.clear();
                filterDestBeanList.addAll(destBeanList);
                cyclicAdapter.replaceList(filterDestBeanList);
            }
        });

        ivQuickDeleteIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Unlike the cyclic clear icon, this also clears every selection flag and
                // selectDestBean and disables build, since quick build needs a destination.
                edQuickBuildDest.setText("");
                filterDestBeanList.clear();
                for (CyclicDestBean bean : destBeanList) {
                    bean.setSelect(false);
                }
                selectDestBean = null;
                btBuild.setEnabled(false);
                filterDestBeanList.addAll(destBeanList);
                quickCyclicAdapter.replaceList(filterDestBeanList);
            }
        });

        edCyclicDest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Filtering runs only on the IME Done action or an Enter key-down. The handler
                // returns true in every case, so all editor actions are consumed.
                String filterText = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        event.getAction() == KeyEvent.ACTION_DOWN)) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edEmpCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onFilterDest(filterText, false);
                }

                return true;
            }
        });

        edQuickBuildDest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String filterText = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        event.getAction() == KeyEvent.ACTION_DOWN)) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edEmpCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onFilterDest(filterText, true);
                }

                return true;
            }
        });

        // In cyclic C or H mode a destination alone is enough to build, so the button follows the
        // pick directly.
        lvCyclicDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!filterDestBeanList.isEmpty()) {
                    int selPosition = -1;
                    for (int i = 0; i < filterDestBeanList.size(); i++) {
                        if (filterDestBeanList.get(i).isSelect()) {
                            selPosition = i;
                        }
                        filterDestBeanList.get(i).setSelect(false);
                    }
                    if (position < filterDestBeanList.size()) {
                        if (position == selPosition) {
                            selectDestBean = null;
                            btBuild.setEnabled(false);
                        } else {
                            filterDestBeanList.get(position).setSelect(true);
                            selectDestBean = filterDestBeanList.get(position);
                            btBuild.setEnabled(true);
                        }
                    } else {
                        selectDestBean = null;
                    }
                }

                cyclicAdapter.replaceList(filterDestBeanList);
            }
        });

        // Quick mode: the destination counts only together with a timeliness, so build is
        // re-evaluated after every tap.
        lvQuickCyclicDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!filterDestBeanList.isEmpty()) {
                    int selPosition = -1;
                    for (int i = 0; i < filterDestBeanList.size(); i++) {
                        if (filterDestBeanList.get(i).isSelect()) {
                            selPosition = i;
                        }
                        filterDestBeanList.get(i).setSelect(false);
                    }
                    if (position < filterDestBeanList.size()) {
                        if (position == selPosition) {
                            selectDestBean = null;
                        } else {
                            filterDestBeanList.get(position).setSelect(true);
                            selectDestBean = filterDestBeanList.get(position);
                        }
                    } else {
                        selectDestBean = null;
                    }
                }

                quickCyclicAdapter.replaceList(filterDestBeanList);
                btBuild.setEnabled(selectTimelessBean != null && selectDestBean != null);
            }
        });

        llSHBuild.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Keeps 300 or 301 when returning to this tab; any other type starts at 301, the
                // employee-code toggle.
                if (!(buildBagType == 300 || buildBagType == 301)) {
                    buildBagType = 301;
                }
                rightViewVisibility();
                updateLeftUI();
                updateDeliverSelectUI();
                // Only 301 fetches cell info right away. With 300, the existing department list is
                // shown again with its flags cleared, and no request is made.
                if (buildBagType == 301) {
                    if (mDialogListener != null) {
                        mDialogListener.getCurDeptCellInfo();
                    }
                }
            }
        });

        tvSonDept.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Child-department toggle: resets the delivery UI and asks for the department
                // list, which setSonDeptList can then show.
                buildBagType = 300;
                updateDeliverSelectUI();
                if (mDialogListener != null) {
                    mDialogListener.getSonDeptInfo();
                }
            }
        });

        tvEmpCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                buildBagType = 301;
                updateDeliverSelectUI();
                if (mDialogListener != null) {
                    mDialogListener.getCurDeptCellInfo();
                }
            }
        });

        lvSonDept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a department builds extBagBean from its department code and hq code and
                // enables build. Tapping it again clears both and disables build.
                if (!sonDeptList.isEmpty()) {
                    int selPosition = -1;
                    for (int i = 0; i < sonDeptList.size(); i++) {
                        if (sonDeptList.get(i).isSelect()) {
                            selPosition = i;
                        }
                        sonDeptList.get(i).setSelect(false);
                    }
                    if (position < sonDeptList.size()) {
                        if (position == selPosition) {
                            curSelectInfo = null;
                            extBagBean = null;
                            btBuild.setEnabled(false);
                        } else {
                            sonDeptList.get(position).setSelect(true);
                            curSelectInfo = sonDeptList.get(position).getDeptCode();
                            extBagBean = new BuildBagExtBean();
                            extBagBean.setBagDestCode(curSelectInfo);
                            extBagBean.setHqCode(sonDeptList.get(position).getHqCode());
                            btBuild.setEnabled(true);
                        }
                    } else {
                        curSelectInfo = null;
                        extBagBean = null;
                    }
                }

                sonDeptAdapter.replaceList(sonDeptList);
            }
        });

        //校验工号或员工编号
        edEmpCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Verification runs on Done or Enter. onHandleData hides the cell list and passes
                // the trimmed code to checkInputEmp.
                String empCode = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        event.getAction() == KeyEvent.ACTION_DOWN)) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edEmpCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onHandleData(empCode);
                }

                return true;
            }
        });

        ivDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Removing the employee hides its row, disables build and asks again for the
                // current department's cells.
                rlCurEmpInfo.setVisibility(View.GONE);
                btBuild.setEnabled(false);
                if (mDialogListener != null) {
                    mDialogListener.getCurDeptCellInfo();
                }
            }
        });

        llCheckBox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Select-all flips cbAll, applies the new state to every cell through
                // BuildBagUtils.updateCellList, and sets the button to match, so unchecking all
                // disables build.
                cbAll.setChecked(!cbAll.isChecked());
                BuildBagUtils.updateCellList(cbAll.isChecked(), aoiCellList);
                cellAdapter.replaceList(aoiCellList);
                btBuild.setEnabled(cbAll.isChecked());
            }
        });

        cellAdapter.setOnItemCheckListener(new BuildAOICellAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheckChange(int position, boolean check) {
                // A single-cell check recomputes cbAll and the button from the whole list in
                // updateBuildStatus.
                updateBuildStatus();
            }
        });

        llSMBuild.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (buildBagType != 400) {
                    buildBagType = 400;
                }
                rightViewVisibility();
                updateLeftUI();
                // Type 400 needs no pick, so build is enabled as soon as the tab is shown.
                btBuild.setEnabled(true);
            }
        });

        llQuickBuild.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (buildBagType != 500) {
                    buildBagType = 500;
                }
                rightViewVisibility();
                updateLeftUI();
                // Loads the full destination list as a quick request with no filter;
                // updateTransDestListForQuick fills the quick list.
                mDialogListener.getTransInfo(true, null);
            }
        });

        btBuild.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                gotoBuildBag();
            }
        });
    }

    /**
     * C mode shows a fixed destination list from BuildBagUtils with no search box. Because
     * destBeanList is emptied, a filter typed in this mode returns early in onFilterDest.
     */
    private void showCyclicCInfo() {
        updateCyclicBagType(1);
        filterDestBeanList.clear();
        destBeanList.clear();
        filterDestBeanList.addAll(BuildBagUtils.getCyclicPackageCDestList());
        cyclicAdapter.setCyclicType(1);
        cyclicAdapter.replaceList(filterDestBeanList);
        rlCyclicDest.setVisibility(View.GONE);
        tvCyclicCTip.setVisibility(View.VISIBLE);
    }

    /**
     * 周转袋类型更新UI
     */
    private void updateCyclicBagType(int cyclicType) {
        // Build is disabled because switching mode replaces the destination rows. Both halves are
        // reset to gray and normal weight, then the chosen half (1 for C, any other value for H)
        // turns blue and gets bold 100 ms later through postDelayed.
        btBuild.setEnabled(false);
        tvCyclicC.setBackground(UiUtils.getDrawable(R.drawable.bg_stroke_empty_gray_20));
        tvCyclicC.setTextColor(UiUtils.getColor(R.color.color999999));
        tvCyclicC.setTypeface(null, Typeface.NORMAL);
        tvCyclicH.setBackground(UiUtils.getDrawable(R.drawable.bg_stroke_empty_gray_right_20));
        tvCyclicH.setTextColor(UiUtils.getColor(R.color.color999999));
        tvCyclicH.setTypeface(null, Typeface.NORMAL);

        if (cyclicType == 1) {
            tvCyclicC.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_left_corner_20));
            tvCyclicC.setTextColor(UiUtils.getColor(R.color.Color_P));
            tvCyclicC.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvCyclicC.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
        } else {
            tvCyclicH.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_right_corner_20));
            tvCyclicH.setTextColor(UiUtils.getColor(R.color.Color_P));
            tvCyclicH.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvCyclicH.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
        }
    }

    /**
     * 批次类型更新UI
     */
    private void updateBatchType(String netType) {
        // Two-part toggle: "1" highlights the big-net half and any other value the T-net half. The
        // bold style is applied 100 ms after the reset through postDelayed.
        tvBigNetBatch.setBackground(UiUtils.getDrawable(R.drawable.bg_stroke_empty_gray_20));
        tvBigNetBatch.setTextColor(UiUtils.getColor(R.color.color999999));
        tvBigNetBatch.setTypeface(null, Typeface.NORMAL);
        tvTNetBatch.setBackground(UiUtils.getDrawable(R.drawable.bg_stroke_empty_gray_right_20));
        tvTNetBatch.setTextColor(UiUtils.getColor(R.color.color999999));
        tvTNetBatch.setTypeface(null, Typeface.NORMAL);

        if (TextUtils.equals(netType, "1")) {
            tvBigNetBatch.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_left_corner_20));
            tvBigNetBatch.setTextColor(UiUtils.getColor(R.color.Color_P));
            tvBigNetBatch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvBigNetBatch.setTypeface(null, Typeface.BOLD);
                }
            }, 100);

        } else {
            tvTNetBatch.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_right_corner_20));
            tvTNetBatch.setTextColor(UiUtils.getColor(R.color.Color_P));
            tvTNetBatch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvTNetBatch.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
        }
    }

    /**
     * Results for the cyclic H list. Both the source list and the shown list are replaced, so the
     * full new list is shown whatever text is in the search box.
     */
    public void updateTransDestList(List<CyclicDestBean> destBeanList) {
        cyclicAdapter.setCyclicType(2);
        this.destBeanList.clear();
        filterDestBeanList.clear();
        this.destBeanList.addAll(destBeanList);
        filterDestBeanList.addAll(destBeanList);
        cyclicAdapter.replaceList(filterDestBeanList);
    }

    /**
     * Quick-build results. With no filter text, the response becomes the new source list. With
     * text it is a search result, so only the shown list changes and destBeanList keeps the full
     * list that the clear icon restores. For example, the full list loads first, a search for
     * "755" shows only its matches, and clearing brings the full list back.
     */
    public void updateTransDestListForQuick(List<CyclicDestBean> destBeanList, String filterText) {
        quickCyclicAdapter.setCyclicType(2);
        this.filterDestBeanList.clear();
        if (StringUtil.isTextEmpty(filterText)) {
            this.destBeanList.clear();
            this.destBeanList.addAll(destBeanList);
        }
        filterDestBeanList.addAll(destBeanList);
        quickCyclicAdapter.replaceList(filterDestBeanList);
    }

    private void onFilterDest(String filterText, boolean isQuick) {
        // With no local list, the cyclic search does nothing. The quick search calls the listener
        // only when the text has at least 3 characters, after emptying the shown list and clearing
        // the pick.
        if (destBeanList.isEmpty()) {
            if (!isQuick) {
                return;
            }
            if (StringUtil.isNotBlank(filterText) && filterText.length() >= 3) {
                filterDestBeanList.clear();
                selectDestBean = null;
                btBuild.setEnabled(false);
                quickCyclicAdapter.replaceList(filterDestBeanList);
                if (mDialogListener != null) {
                    mDialogListener.getTransInfo(true, filterText);
                }
            }
            return;
        }
        filterDestBeanList.clear();
        // Prefix match on destCode; an empty filter keeps every non-blank code. For example, codes
        // 755A, 755B and 010 with the filter "755" keep the first two.
        for (CyclicDestBean destBean : destBeanList) {
            if (destBean != null && StringUtil.isNotBlank(destBean.getDestCode()) && destBean.getDestCode().startsWith(filterText)) {
                filterDestBeanList.add(destBean);
            }
        }

        if (isQuick) {
            // In quick mode, no local match with 3 or more characters falls back to a listener
            // search, while shorter text just shows the empty list. For example, "99" shows
            // nothing, and "999" sends getTransInfo(true, "999").
            if (filterDestBeanList.isEmpty() && StringUtil.isNotBlank(filterText) && filterText.length() >= 3) {
                quickCyclicAdapter.replaceList(filterDestBeanList);
                selectDestBean = null;
                btBuild.setEnabled(false);
                if (mDialogListener != null) {
                    mDialogListener.getTransInfo(true, filterText);
                }
            } else {
                quickCyclicAdapter.replaceList(filterDestBeanList);
            }
        } else {
            cyclicAdapter.replaceList(filterDestBeanList);
        }
    }

    private void onHandleData(String empCode) {
        // Hides the cell list while the entered code is passed to the listener for checking.
        llCurCellList.setVisibility(View.GONE);
        if (mDialogListener != null) {
            mDialogListener.checkInputEmp(empCode);
        }
    }

    public void setSonDeptList(List<DeptInfoBean> deptList) {
        // Stores the caller's list itself, so selection flags set by the department click handler
        // land on the caller's beans.
        sonDeptList = deptList;
        sonDeptAdapter.replaceList(deptList);
    }

    /**
     * 员工编号或工号校验成功
     */
    public void setBuildBagEmpInfo(GetAoiCollectorCode aoiInfo) {
        // aoiInfo must be non-null. The real collector code becomes both curSelectInfo and the bag
        // destination code, and the collector name and main collector code are carried in
        // extBagBean.
        mAoiInfo = aoiInfo;
        curSelectInfo = aoiInfo.getRealCollectorCode();
        extBagBean = new BuildBagExtBean();
        extBagBean.setBagDestCode(aoiInfo.getRealCollectorCode());
        extBagBean.setRealCollectorName(aoiInfo.getRealCollectorName());
        extBagBean.setMainCollectorCode(aoiInfo.getMainCollectorCode());

        // If the request area was hidden, it is opened. If it was already open, the cell list is
        // hidden so that only the employee row shows.
        if (llEmpRequestInfo.getVisibility() == View.GONE) {
            llEmpRequestInfo.setVisibility(View.VISIBLE);
        } else {
            llCurCellList.setVisibility(View.GONE);
        }
        rlCurEmpInfo.setVisibility(View.VISIBLE);
        tvCurEmpInfo.setText(String.format("%s %s", aoiInfo.getRealCollectorCode(), aoiInfo.getRealCollectorName()));
        btBuild.setEnabled(true);

    }

    /**
     * 建包核心流程，根据不同类型执行逻辑
     */
    private void gotoBuildBag() {
        // The type is saved first, so the next opening of the sheet returns to it even if the
        // build below is refused.
        PreferenceUtils.putInt("sp_key_build_bag_type", buildBagType);
        if (mDialogListener != null) {
            // In the AOI delivery type 301, checked AOI cells route the build through
            // startBuildFromCell. Other types ignore cells left from an earlier visit.
            List<MixBuildBagBean> buildBagList = BuildBagUtils.getSelectCellList(aoiCellList);
            if (buildBagType == 301 && !buildBagList.isEmpty()) {
                mDialogListener.startBuildFromCell(buildBagList);
                return;
            }
            // Batch types 200 and 203 need a plan. Without one, an error sound and a toast stop
            // the build.
            if (buildBagType == 200 || buildBagType == 203) {
                if (batchInfoBean == null) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(UiUtils.getString(R.string.build_bag_plan_null));
                    return;
                }
            }

            // Every remaining case passes the picks the current mode left behind. This includes
            // 301 without checked cells, 201, 300, 400 and 500.
            mDialogListener.startBuildBag(curSelectInfo, batchInfoBean, curBatchName, extBagBean, selectDestBean);
        }
    }


    /**
     * 送货分公司更新UI
     */
    private void updateDeliverSelectUI() {
        // Clears the delivery picks and the employee input, hides both delivery sub-panels and
        // disables build. It then shows the department list for 300 or the employee-code row for
        // 301; any other type leaves both hidden.
        batchInfoBean = null;
        extBagBean = null;
        curSelectInfo = null;
        selectDestBean = null;
        tvSonDept.setBackground(UiUtils.getDrawable(R.drawable.bg_stroke_empty_gray_20));
        tvSonDept.setTextColor(UiUtils.getColor(R.color.color999999));
        tvEmpCode.setBackground(UiUtils.getDrawable(R.drawable.bg_stroke_empty_gray_right_20));
        tvEmpCode.setTextColor(UiUtils.getColor(R.color.color999999));
        lvSonDept.setVisibility(View.GONE);
        rlEmpCode.setVisibility(View.GONE);
        llEmpRequestInfo.setVisibility(View.GONE);
        edEmpCode.setText("");
        btBuild.setEnabled(false);

        if (buildBagType == 300) {
            tvSonDept.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_left_corner_20));
            tvSonDept.setTextColor(UiUtils.getColor(R.color.Color_P));
            tvSonDept.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvSonDept.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
            lvSonDept.setVisibility(View.VISIBLE);
        } else if (buildBagType == 301) {
            rlEmpCode.setVisibility(View.VISIBLE);
            tvEmpCode.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_right_corner_20));
            tvEmpCode.setTextColor(UiUtils.getColor(R.color.Color_P));
            tvEmpCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvEmpCode.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
        }
    }

    /**
     * 切换容器时清空其他类选项
     */
    private void updateContainerSelectUI() {
        // Resets the picks and all three container chips, hides every container sub-section and
        // the batch views, and sets the net toggle back to big-net before opening the part for the
        // current type.
        batchInfoBean = null;
        extBagBean = null;
        curSelectInfo = null;
        selectDestBean = null;
        tvRFID.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_stroke_radius_20));
        tvRFID.setTextColor(UiUtils.getColor(R.color.color999999));
        tvRFID.setTypeface(null, Typeface.NORMAL);
        tvLittleBox.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_stroke_radius_20));
        tvLittleBox.setTextColor(UiUtils.getColor(R.color.color999999));
        tvLittleBox.setTypeface(null, Typeface.NORMAL);
        tvCyclicPackage.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_stroke_radius_20));
        tvCyclicPackage.setTextColor(UiUtils.getColor(R.color.color999999));
        tvCyclicPackage.setTypeface(null, Typeface.NORMAL);
        rlBatchFlowInfo.setVisibility(View.GONE);
        rlPlanWorkDay.setVisibility(View.GONE);
        rlCyclicInfo.setVisibility(View.GONE);
        updateUIAfterRequestFail();
        updateBatchType("1");

        if (buildBagType == 203) {
            rlBatchFlowInfo.setVisibility(View.VISIBLE);
            // The work-day picker appears only when the CheckOpenUtils switch allows it.
            if (CheckOpenUtils.getInstance().getBatchDateSelectSwitch()) {
                rlPlanWorkDay.setVisibility(View.VISIBLE);
            }
            // The net toggle appears only when both the big-net and T-net configurations are
            // present.
            if (showBatchTypeSelect()) {
                llBatchSelect.setVisibility(View.VISIBLE);
            } else {
                llBatchSelect.setVisibility(View.GONE);
            }
            tvLittleBox.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_radius_20));
            tvLittleBox.setTextColor(UiUtils.getColor(R.color.Color_P));
            tvLittleBox.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvLittleBox.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
        } else if (buildBagType == 200) {
            if (CheckOpenUtils.getInstance().getBatchDateSelectSwitch()) {
                rlPlanWorkDay.setVisibility(View.VISIBLE);
            }
            if (showBatchTypeSelect()) {
                llBatchSelect.setVisibility(View.VISIBLE);
            } else {
                llBatchSelect.setVisibility(View.GONE);
            }
            rlBatchFlowInfo.setVisibility(View.VISIBLE);
            tvRFID.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_radius_20));
            tvRFID.setTextColor(UiUtils.getColor(R.color.Color_P));
            tvRFID.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvRFID.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
        } else if (buildBagType == 201) {
            rlCyclicInfo.setVisibility(View.VISIBLE);
            tvCyclicPackage.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_radius_20));
            tvCyclicPackage.setTextColor(UiUtils.getColor(R.color.Color_P));
            tvCyclicPackage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvCyclicPackage.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
            // The cyclic chip starts in C mode each time this runs for 201.
            showCyclicCInfo();
        }
    }

    /**
     * True only when the config has non-empty big-net and T-net lists; it is false before
     * setBatchInfo.
     */
    private boolean showBatchTypeSelect() {
        return configQueryResp != null && configQueryResp.getBuildBagConfigList() != null&&
                !configQueryResp.getBuildBagConfigList().isEmpty() &&
                configQueryResp.getBuildBagConfigTList() != null &&
                !configQueryResp.getBuildBagConfigTList().isEmpty();
    }

    /**
     * 建包类型更新UI
     */
    private void updateLeftUI() {
        // Clears every pick and greys all four left tabs, then applies the feature switches before
        // highlighting one tab.
        batchInfoBean = null;
        extBagBean = null;
        mAoiInfo = null;
        curSelectInfo = null;
        selectTimelessBean = null;
        selectDestBean = null;
        btBuild.setEnabled(false);
        llJHBuild.setBackgroundColor(UiUtils.getColor(R.color.color_f4f4f4));
        tvJHBuild.setTextColor(UiUtils.getColor(R.color.color999999));
        vJHBuild.setVisibility(View.GONE);
        llSHBuild.setBackgroundColor(UiUtils.getColor(R.color.color_f4f4f4));
        tvSHBuild.setTextColor(UiUtils.getColor(R.color.color999999));
        vSHBuild.setVisibility(View.GONE);
        llSMBuild.setBackgroundColor(UiUtils.getColor(R.color.color_f4f4f4));
        tvSMBuild.setTextColor(UiUtils.getColor(R.color.color999999));
        vSMBuild.setVisibility(View.GONE);
        llQuickBuild.setBackgroundColor(UiUtils.getColor(R.color.color_f4f4f4));
        tvQuickBuild.setTextColor(UiUtils.getColor(R.color.color999999));
        vQuickBuild.setVisibility(View.GONE);

        // A switched-off tab is hidden. If it held the current type, the type falls back to 200
        // and is saved, so the sheet does not reopen on a hidden tab. For example, a saved 400
        // with BUILD_BAG_SM off becomes 200.
        boolean buildBagShipToAOIFlag = PositionControl.isSwitchEntry("BUILD_BAG_SH", false);
        if (!buildBagShipToAOIFlag) { //送货建包开关
            llSHBuild.setVisibility(View.GONE);
            if (buildBagType == 300 || buildBagType == 301) {
                buildBagType = 200;
                PreferenceUtils.putInt("sp_key_build_bag_type", buildBagType);
            }
        }

        boolean buildBagRoutePlanSMFlag = PositionControl.isSwitchEntry("BUILD_BAG_SM", false);
        if (!buildBagRoutePlanSMFlag) { //送末段件建包开关
            llSMBuild.setVisibility(View.GONE);
            if (buildBagType == 400) {
                buildBagType = 200;
                PreferenceUtils.putInt("sp_key_build_bag_type", buildBagType);
            }
        }

        boolean buildBagQuickFlag = PositionControl.isSwitchEntry("BUILD_BAG_QUICK", false);
        if (!buildBagQuickFlag) { //一键建包建包开关
            // INVISIBLE rather than GONE keeps the quick tab's space in the layout.
            llQuickBuild.setVisibility(View.INVISIBLE);
            if (buildBagType == 500) {
                buildBagType = 200;
                PreferenceUtils.putInt("sp_key_build_bag_type", buildBagType);
            }
        }

        if (buildBagType == 300 || buildBagType == 301) {
            llSHBuild.setBackgroundColor(UiUtils.getColor(R.color.white));
            tvSHBuild.setTextColor(UiUtils.getColor(R.color.color232323));
            tvSHBuild.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvSHBuild.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
            vSHBuild.setVisibility(View.VISIBLE);
        } else if (buildBagType == 400) {
            llSMBuild.setBackgroundColor(UiUtils.getColor(R.color.white));
            tvSMBuild.setTextColor(UiUtils.getColor(R.color.color232323));
            tvSMBuild.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvSMBuild.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
            vSMBuild.setVisibility(View.VISIBLE);
        } else if (buildBagType == 500) {
            llQuickBuild.setBackgroundColor(UiUtils.getColor(R.color.white));
            tvQuickBuild.setTextColor(UiUtils.getColor(R.color.color232323));
            tvQuickBuild.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvQuickBuild.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
            vQuickBuild.setVisibility(View.VISIBLE);
        } else if (buildBagType == 200 || buildBagType == 201 || buildBagType == 202 || buildBagType == 203) {
            llJHBuild.setBackgroundColor(UiUtils.getColor(R.color.white));
            tvJHBuild.setTextColor(UiUtils.getColor(R.color.color232323));
            tvJHBuild.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvJHBuild.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
            vJHBuild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换左侧菜单 右侧界面更新
     */
    private void rightViewVisibility() {
        // Clears the batch-level picks and all list flags, hides the four right panels, then shows
        // the one matching the type. Types 200, 201 and 203 also reset the container section, 202
        // shows it as it is, and any other code leaves all four panels hidden.
        curSelectInfo = null;
        curBatchName = null;
        batchInfoBean = null;
        extBagBean = null;

        setDataInitForLeftClick();

        inBuildJHConfig.setVisibility(View.GONE);
        inBuildDeliverConfig.setVisibility(View.GONE);
        tvSubMainBuildTip.setVisibility(View.GONE);
        quickBuildConfig.setVisibility(View.GONE);
        if (buildBagType == 300 || buildBagType == 301) {
            inBuildDeliverConfig.setVisibility(View.VISIBLE);
        } else if (buildBagType == 200 ||
                buildBagType == 203 || buildBagType == 201) {
            inBuildJHConfig.setVisibility(View.VISIBLE);
            updateContainerSelectUI();
        } else if (buildBagType == 202) {
            inBuildJHConfig.setVisibility(View.VISIBLE);
        } else if (buildBagType == 400) {
            tvSubMainBuildTip.setVisibility(View.VISIBLE);
        } else if (buildBagType == 500) {
            quickBuildConfig.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 左侧菜单更新时，界面数据重置，避免脏数据干扰
     */
    private void setDataInitForLeftClick() {
        // Only the flags and adapters are reset; the list contents stay, so returning to a mode
        // shows the old rows unselected. The destination, day and cell lists are not touched here.
        for (BatchInfoBean batch : batchInfoBeans) {
            batch.setSelect(false);
        }
        for (FlowInBatchInfoBean info : flowInBatchInfoBeans) {
            info.setSelect(false);
        }
        for (DeptInfoBean bean : sonDeptList) {
            bean.setSelect(false);
        }

        for (TimelinessBean bean : timelinessBeanList) {
            bean.setSelect(false);
        }

        batchAdapter.replaceList(batchInfoBeans);
        destAdapter.replaceList(flowInBatchInfoBeans);
        sonDeptAdapter.replaceList(sonDeptList);
        timelinessAdapter.replaceList(timelinessBeanList);
    }

    /**
     * 批次，班次数据更新UI
     */
    public void setBatchInfo(MixBuildBagConfigQueryResp queryResp) {
        // Stores the configuration, resets the day to today and clears the batch pick, then loads
        // today's batches.
        configQueryResp = queryResp;
        curSelectInfo = null;
        curBatchName = null;
        curDayOfWeek = DateUtil.getDayOfWeek();
        batchInfoBeans.clear();
        flowInBatchInfoBeans.clear();
        List<BatchInfoBean> bigNetInfoBeans = BuildBagUtils.getBatchInfoListByDayOfWeek(queryResp, DateUtil.getDayOfWeek());
        List<BatchInfoBean> tNetInfoBeans = BuildBagUtils.getTNetBatchInfoListByDayOfWeek(queryResp, DateUtil.getDayOfWeek());
        // 默认大网， 大网无数据时切换T网
        if (bigNetInfoBeans.isEmpty()) {
            if (!tNetInfoBeans.isEmpty()) {
                batchInfoBeans.addAll(tNetInfoBeans);
            } else {
                // When both lists are empty, the empty big-net list is added, so the grid shows no
                // batches and updateBatchInfo hides the plan section.
                batchInfoBeans.addAll(bigNetInfoBeans);
            }
        } else {
            batchInfoBeans.addAll(bigNetInfoBeans);
        }
        updateBatchInfo(false);
    }

    /**
     * 批次数据更新逻辑
     *
     * @param isT true: T网
     */
    private void updateBatchInfo(boolean isT) {
        // Returns early until a configuration exists.
        if (configQueryResp == null) {
            return;
        }
        if (showBatchTypeSelect()) {
            llBatchSelect.setVisibility(View.VISIBLE);
        } else {
            llBatchSelect.setVisibility(View.GONE);
        }
        // The recommended batch comes from the big-net or T-net config, chosen by isT. The first
        // batch whose group equals it is auto-selected. For example, recommended group B2 among
        // B1, B2 and B3 selects index 1 and loads B2's plan list.
        String recommendBatch = BuildBagUtils.getRecommendBatch(configQueryResp);
        if (isT) {
            recommendBatch = BuildBagUtils.getTNetRecommendBatch(configQueryResp);
        }
        int index = -1;
        for (int i = 0; i < batchInfoBeans.size(); i++) {
            BatchInfoBean batchInfoBean = batchInfoBeans.get(i);
            if (TextUtils.equals(recommendBatch, batchInfoBean.getBatchGroup())) {
                index = i;
                curSelectInfo = batchInfoBean.getBatchGroup();
                curBatchName = batchInfoBean.getBatchGroupName();
                batchInfoBean.setSelect(true);
                break;
            }
        }
        if (index > -1) {
            // Plans are appended here, so every caller clears flowInBatchInfoBeans first;
            // otherwise plans from two batches would mix.
            flowInBatchInfoBeans.addAll(batchInfoBeans.get(index).getBuildBagPlanList());
            llFlowInfo.setVisibility(View.VISIBLE);
        } else {
            llFlowInfo.setVisibility(View.GONE);
        }
        // The adapter gets the recommended group separately from the selection flags.
        batchAdapter.setCurBatchCode(recommendBatch);
        tvBatchTitle.setVisibility(View.VISIBLE);
        gvPlanInfo.setVisibility(View.VISIBLE);
        batchAdapter.replaceList(batchInfoBeans);
        destAdapter.replaceList(flowInBatchInfoBeans);
    }

    /**
     * Copies the given plan list into the shared plan list and clears the flags, so no earlier
     * plan shows as selected. An empty list hides the plan section.
     */
    private void setFlowInBatchInfoBeans(List<FlowInBatchInfoBean> list) {
        flowInBatchInfoBeans.clear();
        flowInBatchInfoBeans.addAll(list);
        if (flowInBatchInfoBeans.isEmpty()) {
            llFlowInfo.setVisibility(View.GONE);
        } else {
            for (FlowInBatchInfoBean info : flowInBatchInfoBeans) {
                info.setSelect(false);
            }
            llFlowInfo.setVisibility(View.VISIBLE);
        }
        destAdapter.replaceList(flowInBatchInfoBeans);
    }

    private void showViewByBuildBagType() {
        // Restores the saved type; 100 is shown as 200.
        buildBagType = PreferenceUtils.getInt("sp_key_build_bag_type", 200);
        if (buildBagType == 100) {
            buildBagType = 200;
        }
        // updateLeftUI runs first because it may force the type to 200 through the switches before
        // the right panel is chosen. The delivery and container resets then run for every type, so
        // both sets of toggles start from their reset state.
        updateLeftUI();
        rightViewVisibility();
        updateDeliverSelectUI();
        updateContainerSelectUI();
        // For 200, the container expander's label and arrow are set to their expanded state and
        // the tag line is hidden.
        if (buildBagType == 200) {
            tvContainerTag.setVisibility(View.GONE);
            tvContainerTag.setText(UiUtils.getString(R.string.build_bag_container_rfid_tag));
            tvContainerProcess.setText(UiUtils.getString(R.string.build_bag_container_pick));
            Drawable drawable = UiUtils.getDrawable(R.mipmap.cage_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvContainerProcess.setCompoundDrawables(null, null, drawable, null);
        } else if (buildBagType == 400) {
            // Type 400 needs no pick.
            btBuild.setEnabled(true);
        } else if (buildBagType == 500) {
            // Type 500 loads its destination list here. The other types get their data from
            // requestByBuildBagType in onAttach.
            mDialogListener.getTransInfo(true, null);
        }
    }

    /**
     * 根据不同的云建包类型，查询对应的数据
     */
    private void requestByBuildBagType() {
        // Runs from onAttach, before any view exists, so it only asks the listener for data.
        // Results set through setBatchInfo and similar setters touch views, so they must arrive
        // after onCreateView. The raw saved type is used, so 100 is requested as 100. Types 201,
        // 400 and 500 request nothing here.
        int buildType = PreferenceUtils.getInt("sp_key_build_bag_type", 200);
        buildBagType = buildType;
        if (mDialogListener != null) {
            if (buildType == 200 ||
                    buildType == 203 || buildType == 100) {
                mDialogListener.getBachInfo(buildType);
            } else if (buildType == 300) {
                mDialogListener.getSonDeptInfo();
            } else if (buildType == 301) {
                mDialogListener.getCurDeptCellInfo();
            }
        }
    }

    /**
     * 根据当前选择的日期变化更新批次，班次数据
     */
    private void updateListBySelect(int dayOfWeek) {
        // Same load as setBatchInfo, but for the picked day, which also becomes curDayOfWeek for
        // later net toggles.
        curSelectInfo = null;
        curBatchName = null;
        curDayOfWeek = dayOfWeek;
        flowInBatchInfoBeans.clear();
        batchInfoBeans.clear();
        List<BatchInfoBean> bigNetInfoBeans = BuildBagUtils.getBatchInfoListByDayOfWeek(configQueryResp, dayOfWeek);
        List<BatchInfoBean> tNetInfoBeans = BuildBagUtils.getTNetBatchInfoListByDayOfWeek(configQueryResp, dayOfWeek);
        // 默认大网， 大网无数据时切换T网
        if (bigNetInfoBeans.isEmpty()) {
            if (!tNetInfoBeans.isEmpty()) {
                batchInfoBeans.addAll(tNetInfoBeans);
            } else {
                batchInfoBeans.addAll(bigNetInfoBeans);
            }
        } else {
            batchInfoBeans.addAll(bigNetInfoBeans);
        }
        updateBatchInfo(false);
    }

    public void updateCellList(List<MixBuildBagBean> bagBeans) {
        // Shows the cell list in place of the employee row and replaces the cells. cbAll and
        // btBuild are not recomputed here.
        llEmpRequestInfo.setVisibility(View.VISIBLE);
        llCurCellList.setVisibility(View.VISIBLE);
        rlCurEmpInfo.setVisibility(View.GONE);
        aoiCellList.clear();
        aoiCellList.addAll(bagBeans);
        cellAdapter.replaceList(aoiCellList);
    }

    private void updateBuildStatus() {
        // For example, 3 cells with 2 checked leave cbAll unchecked and build enabled, checking
        // the third also checks cbAll, and unchecking all disables build. An empty list returns
        // early and leaves both as they were.
        if (aoiCellList.isEmpty()) {
            return;
        }
        boolean hasSelect = false;
        int selCount = 0;
        for (MixBuildBagBean bean : aoiCellList) {
            if (bean.isChecked()) {
                hasSelect = true;
                selCount++;
            }
        }
        if (aoiCellList.isEmpty()) {
            cbAll.setChecked(false);
        } else {
            cbAll.setChecked(selCount == aoiCellList.size());
        }
        btBuild.setEnabled(hasSelect);
    }

    /**
     * 请求接口失败后更新界面
     */
    public void updateUIAfterRequestFail() {
        // Hides the batch grid, title, plans and net toggle. It is also used internally to blank
        // the batch area before a reload.
        llFlowInfo.setVisibility(View.GONE);
        tvBatchTitle.setVisibility(View.GONE);
        gvPlanInfo.setVisibility(View.GONE);
        llBatchSelect.setVisibility(View.GONE);
    }

    public boolean isAOIBuild() {
        // True only for the employee-code delivery type.
        return buildBagType == 301;
    }

    public void setEmpCode(String empCode) {
        // Only fills the field; the check runs when the user confirms with Done or Enter.
        edEmpCode.setText(empCode);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MATCH_PARENT width, together with the BOTTOM gravity set in onCreateView, makes the
        // sheet span the screen width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // 设置宽度为屏宽
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Data is requested as soon as the fragment attaches, before view creation.
        requestByBuildBagType();
    }

    public void onDismiss() {
        // Posting to the main looper lets callers on any thread close the sheet; dismiss() runs
        // after the current main-thread work finishes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    public void show() {
        // Needs the activity from the two-argument constructor.
        super.show(mContext.getSupportFragmentManager(), TAG);
    }

    /**
     * Callbacks the sheet uses to fetch data and to start a build; the sheet's public setters take
     * the fetched data back.
     */
    public interface OnDialogListener {

        /**
         * 获取批次信息
         */
        void getBachInfo(int buildType);

        /**
         * Requested when the child-department toggle is tapped, or from onAttach when the saved
         * type is 300.
         */
        void getSonDeptInfo();

        /**
         * AOI-获取当前网点信息
         */
        void getCurDeptCellInfo();

        /**
         * Checks the code entered in edEmpCode; setBuildBagEmpInfo shows a verified result.
         */
        void checkInputEmp(String empCode);

        /**
         * Called by gotoBuildBag for type 301 with the checked cells.
         */
        void startBuildFromCell(List<MixBuildBagBean> bagBeans);

        /**
         * Called for every other build. Any argument can be null, depending on which mode is
         * active.
         */
        void startBuildBag(String curSelectInfo, FlowInBatchInfoBean batchInfoBean, String batchName, BuildBagExtBean buildBagExtBean, CyclicDestBean selectDestBean);

        /**
         * 目的地查询
         */
        void getTransInfo(boolean isQuick, String filterText);
    }

}
