/*
 * Drives a four-tab dashboard for the current department: picked-up items still in the warehouse,
 * outgoing deliveries, retained items grouped by age, and a high-value tab shown only when a
 * remote switch allows it. Tab clicks, pull-to-refresh, visibility changes and resume all ask
 * KanbanPresenter for data. Its result callbacks, plus timer ticks through doNext, rebuild the
 * matching tab. mCurrentPage is the shared state: it picks which request and spinner a refresh
 * uses, and whether a pickup response is drawn as in-warehouse rows or high-value rows, because
 * both tabs share mInWarehouseData. The getKanbanRefreshOptimize switch decides how data loads:
 * with it on, all tabs load together in onPrepareData; with it off, only the current tab loads
 * each time the fragment is shown or resumed.
 */
package com.sf.leafnet.kanban.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.RxTimerUtils;
import com.sf.basebiz.utils.TimeUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.bean.KanbanDeliveryRespBean;
import com.sf.leafnet.kanban.bean.KanbanPickupRespBean;
import com.sf.leafnet.kanban.bean.KanbanRetentionBean;
import com.sf.leafnet.kanban.presenter.impl.KanbanPresenter;
import com.sf.leafnet.kanban.presenter.intfc.KanbanConstract;
import com.sf.leafnet.kanban.utils.KanbanRefreshHelper;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 看板界面
 */

@SuppressWarnings("all")
public class KanbanFragment extends BaseInteractionFragment<KanbanConstract.View, KanbanPresenter> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        KanbanConstract.View, RxTimerUtils.IRxNext {
    /**
     * 高价值的跳转类型
     */
    public static final String SPECIAL_TYPE_HIGH_VALUE = "1";
    /**
     * 画面初始化数据
     */
    public static final int REQUEST_WAY_INIT = 0;
    /**
     * tab页切换
     */
    public static final int REQUEST_WAY_SWITCH = 1;
    /**
     * 定时刷新和下拉刷新
     */
    public static final int REQUEST_WAY_REFRESH = 2;

    /**
     * Page ids held in mCurrentPage. They are also passed to listener.onFragmentProcess and, for
     * IN_WAREHOUSE, as the detail type to CommonDetailKanbanActivity.
     */
    private final int IN_WAREHOUSE = 0x01;
    private final int SEND_WAREHOUSE = 0x02;
    private final int RETENTION_PART = 0x03;
    private final int TAB_HIGH_VALUE = 0x04;

    /**
     * Tab header views come in one set per tab: a layout that takes the click, a text that
     * changeTab colors, and an underline view that only the chosen tab shows.
     */
    private RelativeLayout mLeftTabLayout;
    private RelativeLayout mMiddleTabLayout;
    private RelativeLayout mRightTabLayout;
    private RelativeLayout mRlHvTabLayout;
    private TextView mLeftText;
    private TextView mMiddleText;
    private TextView mRightText;
    private TextView mHvTabText;
    private View mLeftView;
    private View mMiddleView;
    private View mRightView;
    private View mHvView;
    private LinearLayout mLlInWarehouseList;
    private LinearLayout mLlHvBatchList;
    private LinearLayout mLlSendWarehouseList;

    /**
     * Each shows the last-refresh label plus the time a request was sent. onRequestData hides all
     * three unless the refresh-optimize switch is on.
     */
    private TextView mTvInWarehouseRefreshTime;
    private TextView mTvSendWarehouseRefreshTime;

    private TextView mTvRetentionRefreshTime;

    /*存放在库的*/
    private HandleSwipeRefreshLayout mInWarehouseLayout;
    /*存放发出的*/
    private HandleSwipeRefreshLayout mSendWarehouseLayout;
    /*存放留存部分的*/
    private HandleSwipeRefreshLayout mRetentionLayout;
    /*存放高价值部分的*/
    private HandleSwipeRefreshLayout mRlHvMainLayout;

    private TextView mTvTimeRangeIn;

    private TextView mTvTimeRangeSend;

    /**
     * Scroll views holding the batch rows. Each setter swaps one of them with its empty layout.
     */
    private ScrollView mInWarehouseList;

    private ScrollView mHvScrollList;

    private ScrollView mSendWarehouseList;
    //存放在库的无数据布局
    private LinearLayout mInWarehouseEmptyLayout;
    //存放高价值的无数据布局
    private LinearLayout mHvEmptyLayout;
    //存放发出的无数据布局
    private LinearLayout mSendWarehouseEmptyLayout;
    /**
     * Rebuilt with one legend row per retention age bucket. Clicking it opens the retention detail
     * screen.
     */
    private LinearLayout mLlRetentionTime;

    private LinearLayout mLlUncountedType;

    /**
     * Donut charts. The retention chart receives the five bucket counts in updateRetentionView
     * and, like its legend, opens the retention detail when clicked.
     */
    private CircleDatagramView mCdvRetentionTime;
    private CircleDatagramView mCdvUncountedType;

    /**
     * Shown instead of mClRetentionContent when retention data is null or all five buckets sum to
     * zero.
     */
    private NoDataView mRetentionNoDataView;

    private ConstraintLayout mClRetentionContent;

    /**
     * 是否隐藏
     */
    private boolean isHidden;

    /**
     * 当前页面类型
     */
    private int mCurrentPage = IN_WAREHOUSE;

    /*存放未装车和未入库*/
    private TextView mTvNotLoad, mTvNotPlaced;
    /*存放未发出和未出库*/
    private TextView mTvNotLeave, mTvLeaveNotSend, mTvStockOutWarehouse;

    /**
     * Summary rows whose clicks open detail screens; onClick tells them apart by view id.
     */
    private RelativeLayout mRlNotLoadLayout, mRlNotPlacedLayout, mRlNotLeaveLayout, mRlLeaveNotSendLayout;

    //存放在库（及高价值）的报文
    private KanbanPickupRespBean mInWarehouseData;

    //存放发出的报文
    private KanbanDeliveryRespBean mSendWarehouseData;

    private CheckBox mChkRetentionTime;
    private CheckBox mChkRetentionType;

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_data_kanban;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        // With the switch on, all tabs are fetched once here. With it off, loading waits for
        // onHiddenChanged or onResume.
        if (CheckOpenUtils.getInstance().getKanbanRefreshOptimize()) {
            onRequestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Kept so onResume does not reload while the fragment is hidden.
        isHidden = hidden;
        if (!CheckOpenUtils.getInstance().getKanbanRefreshOptimize()) {
            if (!hidden) {
                //展示给用户，进行数据刷新
                onRequestData();
                // The reload above has already started; only the page report to the listener is
                // skipped when there is no listener.
                if (listener == null) {
                    return;
                }
                listener.onFragmentProcess(mCurrentPage);
            }
        }
    }

    /**
     * Starts a load with REQUEST_WAY_INIT. With the switch off, only the current tab's data is
     * requested and only its spinner runs. With the switch on, all three requests go out together
     * while only the current tab's spinner runs, so the other tabs are already filled when the
     * user switches to them. Spinners stop in the on...Result callbacks. Any exception, for
     * instance from a view that is not yet bound, is logged and not thrown.
     */
    public void onRequestData() {
        try {
            if (!CheckOpenUtils.getInstance().getKanbanRefreshOptimize()) {
                // In per-tab mode the refresh-time labels stay hidden, even though their text is
                // still set at the end of this method.
                mTvRetentionRefreshTime.setVisibility(View.GONE);
                mTvSendWarehouseRefreshTime.setVisibility(View.GONE);
                mTvInWarehouseRefreshTime.setVisibility(View.GONE);

                // Each branch starts the current tab's spinner before sending its request. The
                // high-value tab asks for pickup data because it shares that response.
                if (mCurrentPage == IN_WAREHOUSE) {
                    //在库
                    mInWarehouseLayout.setRefreshing(true);
                    getPresenter().getPickupWarehouseData(UserInfo.getDeptCode(), REQUEST_WAY_INIT);
                } else if (mCurrentPage == SEND_WAREHOUSE) {
                    //发出
                    mSendWarehouseLayout.setRefreshing(true);
                    getPresenter().getDeliveryWarehouseData(UserInfo.getDeptCode(), REQUEST_WAY_INIT);
                } else if (mCurrentPage == TAB_HIGH_VALUE) {
                    //高价值
                    mRlHvMainLayout.setRefreshing(true);
                    getPresenter().getPickupWarehouseData(UserInfo.getDeptCode(), REQUEST_WAY_INIT);
                } else {
                    //留存
                    mRetentionLayout.setRefreshing(true);
                    getPresenter().getRetentionData(UserInfo.getDeptCode());
                }
            } else {
                mTvRetentionRefreshTime.setVisibility(View.VISIBLE);
                mTvSendWarehouseRefreshTime.setVisibility(View.VISIBLE);
                mTvInWarehouseRefreshTime.setVisibility(View.VISIBLE);
                if (mCurrentPage == IN_WAREHOUSE) {
                    mInWarehouseLayout.setRefreshing(true);
                } else if (mCurrentPage == SEND_WAREHOUSE) {
                    mSendWarehouseLayout.setRefreshing(true);
                } else if (mCurrentPage == TAB_HIGH_VALUE) {
                    mRlHvMainLayout.setRefreshing(true);
                } else {
                    mRetentionLayout.setRefreshing(true);
                }
                // All three requests are sent regardless of the tab, and each result callback
                // fills its own tab.
                getPresenter().getPickupWarehouseData(UserInfo.getDeptCode(), REQUEST_WAY_INIT);
                getPresenter().getDeliveryWarehouseData(UserInfo.getDeptCode(), REQUEST_WAY_INIT);
                getPresenter().getRetentionData(UserInfo.getDeptCode());
            }
            // All three labels are stamped with the time the request is sent, not the time the
            // response arrives, in both modes.
            mTvRetentionRefreshTime.setText(String.format("%s%s", getString(R.string.last_refresh_time), DateUtil.getCurrentTime(DateUtil.getDateFormat1())));
            mTvSendWarehouseRefreshTime.setText(String.format("%s%s", getString(R.string.last_refresh_time), DateUtil.getCurrentTime(DateUtil.getDateFormat1())));
            mTvInWarehouseRefreshTime.setText(String.format("%s%s", getString(R.string.last_refresh_time), DateUtil.getCurrentTime(DateUtil.getDateFormat1())));
        } catch (Exception e) {
            Log.e(TAG, " onRequestData : " + e);
        }
    }

    /**
     * 设置在库
     *
     * @param data
     */
    private void setInWarehouseData(KanbanPickupRespBean data) {
        // A pickup answer is drawn for whichever tab is on screen when it arrives. On the
        // high-value tab, the in-warehouse summary counts and list keep their old content.
        if (mCurrentPage == TAB_HIGH_VALUE) {
            setHvData(data);
        } else {
            mInWarehouseData = data;
            // A count of -1 keeps the previous text, which starts at 0 from initDefaultValue.
            updateTextView(mTvNotLoad, mInWarehouseData.getPickupDepotUnLoadCnt());
            updateTextView(mTvNotPlaced, mInWarehouseData.getPickupUnDepotCnt());
            //在库批次列表创建
            if (mInWarehouseData.getBatchResults() != null && !mInWarehouseData.getBatchResults().isEmpty()) {
                // Old rows are cleared only when new rows follow. On an empty result they stay
                // inside the hidden scroll view.
                mLlInWarehouseList.removeAllViews();
                mInWarehouseList.setVisibility(View.VISIBLE);
                mInWarehouseEmptyLayout.setVisibility(View.GONE);
                for (KanbanPickupRespBean.KanbanBatchItem item : mInWarehouseData.getBatchResults()) {
                    // With a null parent, the layout_ attributes on the row's root are dropped,
                    // and addView gives the row the LinearLayout default params.
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_order_classes, null);
                    // The item is stored on the view tag so the click handler reads it back from
                    // the clicked row.
                    inflate.setTag(item);
                    TextView mTvHasInWarehouse = inflate.findViewById(R.id.tv_has_in_warehouse);
                    TextView mTvHasLoad = inflate.findViewById(R.id.tv_has_load);
                    TextView mTvHasStockOutWarehouse = inflate.findViewById(R.id.tv_has_stock_detain);
                    TextView tvNotLoad = inflate.findViewById(R.id.tv_not_load);
                    TextView tvOrder = inflate.findViewById(R.id.tv_order);
                    TextView tvTime = inflate.findViewById(R.id.tv_time);
                    inflate.setOnClickListener(v -> {
                        KanbanPickupRespBean.KanbanBatchItem clickItem = (KanbanPickupRespBean.KanbanBatchItem) v.getTag();
                        if (clickItem != null) {
                            // Opens the in-warehouse detail for this one batch, using its date
                            // range, its unloaded count, no batch map and its batch code.
                            CommonDetailKanbanActivity.startCommonDetailKanbanActivity(getContext(), IN_WAREHOUSE,
                                    clickItem.getRangeStartDate(), clickItem.getRangeEndDate(), clickItem.getPickupDepotUnLoadCnt(), null, clickItem.getBatchCode());
                        }
                        // The analytics event fires on every row click, even when the tag is
                        // missing and no screen opens.
                        getPresenter().gatherClickEvent("12", "1", "", "");
                    });
                    updateTextView(mTvHasLoad, item.getPickupDepotLoadCnt());
                    updateTextView(mTvHasStockOutWarehouse, item.getPickupDepotStayCnt());
                    updateTextView(tvNotLoad, item.getPickupDepotUnLoadCnt());
                    updateTextView(mTvHasInWarehouse, item.getPickupDepotShouldLoadCnt());
                    tvOrder.setText(item.getBatchCode());
                    String stime = "";
                    // A zero timestamp leaves this part empty.
                    if (item.getBatchCodeStartTime() != 0) {
                        stime = TimeUtils.millis2String(item.getBatchCodeStartTime(), "yyyy-MM-dd HH:mm");
                    }
                    String etime = "";
                    if (item.getBatchCodeEndTime() != 0) {
                        etime = TimeUtils.millis2String(item.getBatchCodeEndTime(), "HH:mm");
                    }
                    // The start shows date and time and the end shows time only, for example
                    // "yyyy-MM-dd 14:00-16:30". With a zero start the text is just "-16:30".
                    tvTime.setText(stime + "-" + etime);
                    mLlInWarehouseList.addView(inflate);
                }
            } else {
                // For an empty or null batch list the empty layout is shown; the summary counts
                // above have still been updated.
                mInWarehouseEmptyLayout.setVisibility(View.VISIBLE);
                mInWarehouseList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置发出
     *
     * @param data
     */
    private void setSendWarehouseData(KanbanDeliveryRespBean data) {
        // Stored for the not-departed summary click and for getBatchMap. Counts of -1 keep the
        // previous text.
        mSendWarehouseData = data;
        updateTextView(mTvNotLeave, mSendWarehouseData.getDeliveryUnDepartCnt());
        updateTextView(mTvLeaveNotSend, mSendWarehouseData.getDeliveryUnDeliveryCnt());
        updateTextView(mTvStockOutWarehouse, mSendWarehouseData.getDeliveryStayCnt());
        if (mSendWarehouseData.getBatchResults() != null && !mSendWarehouseData.getBatchResults().isEmpty()) {
            mLlSendWarehouseList.removeAllViews();
            mSendWarehouseList.setVisibility(View.VISIBLE);
            mSendWarehouseEmptyLayout.setVisibility(View.GONE);
            for (KanbanDeliveryRespBean.DeliveryBatchItem item : mSendWarehouseData.getBatchResults()) {
                // Rows use the delivery item layout and follow the same null-parent inflate and
                // tag pattern as the in-warehouse list.
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_order_classes_send, null);
                inflate.setTag(item);
                TextView mHasArrivePice = inflate.findViewById(R.id.tv_has_arrive_pice);
                TextView mTvHasLeave = inflate.findViewById(R.id.tv_has_leave);
                TextView mHasStockDetain = inflate.findViewById(R.id.tv_has_stock_detain);
                TextView mTvNotLeave = inflate.findViewById(R.id.tv_not_leave);
                TextView mOrder = inflate.findViewById(R.id.tv_order);
                TextView mTvTime = inflate.findViewById(R.id.tv_time);
                inflate.setOnClickListener(v -> {
                    KanbanDeliveryRespBean.DeliveryBatchItem clickTag = (KanbanDeliveryRespBean.DeliveryBatchItem) v.getTag();
                    if (clickTag != null) {
                        // A row click opens the not-departed delivery detail for this batch, using
                        // the batch's own range, undeparted count and batch code.
                        CommonDetailKanbanActivity.startCommonDetailKanbanActivity(getContext(), CommonDetailKanbanActivity.SEND_NOT_LEAVE,
                                clickTag.getRangeStartDate(), clickTag.getRangeEndDate(), clickTag.getDeliveryUnDepartCnt(), null, clickTag.getBatchCode());
                    }
                    getPresenter().gatherClickEvent("12", "1", "", "");
                });
                updateTextView(mHasArrivePice, item.getDeliveryArrivedCnt());
                updateTextView(mHasStockDetain, item.getDeliveryStayedCnt());
                updateTextView(mTvHasLeave, item.getDeliveryDepartCnt());
                updateTextView(mTvNotLeave, item.getDeliveryUnDepartCnt());
                mOrder.setText(item.getBatchCode());
                String stime = "";
                if (item.getBatchCodeStartTime() != 0) {
                    stime = TimeUtils.millis2String(item.getBatchCodeStartTime(), "yyyy-MM-dd HH:mm");
                }
                String etime = "";
                if (item.getBatchCodeEndTime() != 0) {
                    etime = TimeUtils.millis2String(item.getBatchCodeEndTime(), "HH:mm");
                }
                // Same time format as the in-warehouse rows, with empty parts for zero timestamps.
                mTvTime.setText(stime + "-" + etime);
                mLlSendWarehouseList.addView(inflate);
            }
        } else {
            // As in the other lists, old rows remain in the hidden container when the result is
            // empty.
            mSendWarehouseList.setVisibility(View.GONE);
            mSendWarehouseEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置高价值数据
     *
     * @param data
     */
    private void setHvData(KanbanPickupRespBean data) {
        // This also overwrites mInWarehouseData, so later not-load clicks and getBatchMap use this
        // high-value response.
        mInWarehouseData = data;
        if (mInWarehouseData.getBatchResults() != null && !mInWarehouseData.getBatchResults().isEmpty()) {
            mLlHvBatchList.removeAllViews();
            mHvScrollList.setVisibility(View.VISIBLE);
            mHvEmptyLayout.setVisibility(View.GONE);
            for (KanbanPickupRespBean.KanbanBatchItem item : mInWarehouseData.getBatchResults()) {
                // Each high-value row shows three high-value counts for its batch.
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_order_classes_hv, null);
                inflate.setTag(item);
                TextView mTvOrder = inflate.findViewById(R.id.tv_order);
                TextView mTvTime = inflate.findViewById(R.id.tv_time);
                TextView mTvHasHv = inflate.findViewById(R.id.tv_has_hv);
                TextView mTvHvInWarehouse = inflate.findViewById(R.id.tv_hv_in_warehouse);
                TextView mTvHvReceived = inflate.findViewById(R.id.tv_hv_received);
                View notInWarehouseLayout = inflate.findViewById(R.id.layout_hv_not_in_warehouse);
                // Only this sub-view takes clicks; the row itself has no click handler.
                notInWarehouseLayout.setOnClickListener(v -> {
                    // Opens the receiver detail for items not yet in the warehouse, filtered by
                    // the high-value type instead of by a batch.
                    CommonReceiverDetailActivity.startCommonReceiverDetailAct(mContext, CommonReceiverDetailActivity.NOT_IN_WAREHOUSE, SPECIAL_TYPE_HIGH_VALUE);
                    getPresenter().gatherClickEvent("12", "1", "", "");
                });
                updateTextView(mTvHasHv, item.getHighValuePickupUnDepotCnt());
                updateTextView(mTvHvInWarehouse, item.getHighValuePickupDepotCnt());
                updateTextView(mTvHvReceived, item.getHighValuePickupCnt());
                mTvOrder.setText(item.getBatchCode());
                String stime = "";
                if (item.getBatchCodeStartTime() != 0) {
                    stime = TimeUtils.millis2String(item.getBatchCodeStartTime(), "yyyy-MM-dd HH:mm");
                }
                String etime = "";
                if (item.getBatchCodeEndTime() != 0) {
                    etime = TimeUtils.millis2String(item.getBatchCodeEndTime(), "HH:mm");
                }
                mTvTime.setText(stime + "-" + etime);
                mLlHvBatchList.addView(inflate);
            }
        } else {
            mHvEmptyLayout.setVisibility(View.VISIBLE);
            mHvScrollList.setVisibility(View.GONE);
        }
    }

    /**
     * -1 means the count has no value and leaves the shown text untouched. Any other number,
     * including zero or a negative, is written out.
     */
    private void updateTextView(TextView textView, int newTextValue) {
        if (newTextValue != -1) {
            textView.setText(String.valueOf(newTextValue));
        }
    }

    @Override
    protected void onPrepareView() {
        // Binds views and listeners on rootView from the base class, then fills the default
        // counts.
        super.onPrepareView();
        mLeftTabLayout = (RelativeLayout) rootView.findViewById(R.id.rl_left);
        mMiddleTabLayout = (RelativeLayout) rootView.findViewById(R.id.rl_middle);
        mRightTabLayout = (RelativeLayout) rootView.findViewById(R.id.rl_right);
        mRlHvTabLayout = (RelativeLayout) rootView.findViewById(R.id.rl_tab_hv);
        mRlNotLoadLayout = rootView.findViewById(R.id.rl_not_load);
        mRlNotLeaveLayout = rootView.findViewById(R.id.rl_not_leave);
        mRlLeaveNotSendLayout = rootView.findViewById(R.id.rl_leave_not_send);
        mRlNotPlacedLayout = rootView.findViewById(R.id.rl_not_placed);
        mInWarehouseLayout = rootView.findViewById(R.id.layout_in_warehouse);
        mSendWarehouseLayout = rootView.findViewById(R.id.layout_send_warehouse);
        mRetentionLayout = rootView.findViewById(R.id.layout_retention);
        mRlHvMainLayout = rootView.findViewById(R.id.layout_hv_main);
        mTvInWarehouseRefreshTime = (TextView) rootView.findViewById(R.id.tv_in_warehouse_refresh_time);
        mTvSendWarehouseRefreshTime = (TextView) rootView.findViewById(R.id.tv_send_warehouse_refresh_time);
        mTvRetentionRefreshTime = (TextView) rootView.findViewById(R.id.tv_retention_refresh_time);
        mTvTimeRangeIn = (TextView) rootView.findViewById(R.id.tv_time_range_in);
        mTvTimeRangeSend = (TextView) rootView.findViewById(R.id.tv_time_range_send);
        mLeftText = (TextView) rootView.findViewById(R.id.tv_left);
        mMiddleText = (TextView) rootView.findViewById(R.id.tv_middle);
        mRightText = (TextView) rootView.findViewById(R.id.tv_right);
        mHvTabText = rootView.findViewById(R.id.tv_tab_hv);
        mTvNotLoad = rootView.findViewById(R.id.tv_in_warehouse_un_load);
        mTvNotPlaced = rootView.findViewById(R.id.tv_not_placed);
        mTvNotLeave = rootView.findViewById(R.id.tv_not_leave);
        mTvLeaveNotSend = rootView.findViewById(R.id.tv_leave_not_send);
        mTvStockOutWarehouse = rootView.findViewById(R.id.tv_sotck_detain_out_warehouse);
        mLeftView = rootView.findViewById(R.id.view_left);
        mMiddleView = rootView.findViewById(R.id.view_middle);
        mRightView = rootView.findViewById(R.id.view_right);
        mHvView = rootView.findViewById(R.id.view_tab_hv);
        mLlInWarehouseList = (LinearLayout) rootView.findViewById(R.id.ll_in_warehouse_container);
        mLlHvBatchList = rootView.findViewById(R.id.ll_hv_container);
        mLlSendWarehouseList = (LinearLayout) rootView.findViewById(R.id.ll_send_warehouse_container);

        mInWarehouseList = (ScrollView) rootView.findViewById(R.id.sl_in_list);
        mHvScrollList = rootView.findViewById(R.id.sl_hv_list);
        mSendWarehouseList = (ScrollView) rootView.findViewById(R.id.sl_send_list);


        mInWarehouseEmptyLayout = rootView.findViewById(R.id.ll_empty_in_warehouse);
        mHvEmptyLayout = rootView.findViewById(R.id.ll_empty_hv);
        mSendWarehouseEmptyLayout = rootView.findViewById(R.id.ll_empty_send_warehouse);

        mLlRetentionTime = rootView.findViewById(R.id.ll_retention_time);
        mLlUncountedType = rootView.findViewById(R.id.ll_uncounted_type);

        mCdvRetentionTime = rootView.findViewById(R.id.datagram_retention);
        mCdvUncountedType = rootView.findViewById(R.id.datagram_uncounted_type);

        mRetentionNoDataView = rootView.findViewById(R.id.no_data_view);
        // The retention empty view gets the shared empty layout with the common no-data text.
        mRetentionNoDataView.setContentView(R.layout.layout_kanban_empty, R.id.tv_no_data, mContext.getResources().getString(R.string.common_no_data));
        mClRetentionContent = rootView.findViewById(R.id.cl_content);

        mLeftTabLayout.setOnClickListener(this);
        mMiddleTabLayout.setOnClickListener(this);
        mRightTabLayout.setOnClickListener(this);
        mRlHvTabLayout.setOnClickListener(this);
        // All four swipe layouts share onRefresh, which uses mCurrentPage to choose the request.
        mInWarehouseLayout.setOnRefreshListener(this);
        mSendWarehouseLayout.setOnRefreshListener(this);
        mRetentionLayout.setOnRefreshListener(this);
        mRlHvMainLayout.setOnRefreshListener(this);
        mRlLeaveNotSendLayout.setOnClickListener(this);
        mRlNotLoadLayout.setOnClickListener(this);
        mRlNotLeaveLayout.setOnClickListener(this);
        mRlNotPlacedLayout.setOnClickListener(this);
        mCdvRetentionTime.setOnClickListener(this);
        mCdvUncountedType.setOnClickListener(this);
        mLlRetentionTime.setOnClickListener(this);
        // The retention layout is not given this color scheme.
        mInWarehouseLayout.setColorSchemeResources(R.color.Color_P, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSendWarehouseLayout.setColorSchemeResources(R.color.Color_P, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRlHvMainLayout.setColorSchemeResources(R.color.Color_P, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initDefaultValue();
    }

    private void initDefaultValue() {
        // Counts start at 0, so when updateTextView skips a -1 the label still shows a number.
        mTvNotLoad.setText(String.valueOf(0));
        mTvNotPlaced.setText(String.valueOf(0));
        mTvNotLeave.setText(String.valueOf(0));
        mTvLeaveNotSend.setText(String.valueOf(0));
        mTvStockOutWarehouse.setText(String.valueOf(0));
        // The high-value tab header, and so the high-value page, can only be reached when this
        // switch is on.
        mRlHvTabLayout.setVisibility(CheckOpenUtils.getInstance().getHighValueBoardSwitch() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorMsg(String errCode, String errTitle) {
        // Only the title is shown; the error code is not used.
        ToastUtil.showToast(errTitle);
    }

    @Override
    public KanbanPresenter createPresenter() {
        return new KanbanPresenter();
    }

    @Override
    public void onClick(View v) {
        // The four tab headers all go to changeTab, which tells them apart by id.
        if (v.getId() == R.id.rl_left
                || v.getId() == R.id.rl_right
                || v.getId() == R.id.rl_middle
                || v.getId() == R.id.rl_tab_hv) {
            changeTab(v.getId());
        } else if (v.getId() == R.id.datagram_retention || v.getId() == R.id.ll_retention_time) {
            //留存时间下方的圆点及箭头进入留存详情画面
            Intent intent = new Intent(mContext, RetentionDetailActivity.class);
            // Both the retention donut and its legend open the retention detail screen.
            startActivity(intent);
        } else if (v.getId() == R.id.datagram_uncounted_type || v.getId() == R.id.ll_uncounted_type) {
            //未留存分类暂不处理
        } else if (v.getId() == R.id.rl_not_leave) {
            //未发出
            if (mSendWarehouseData != null) {
                // When no delivery response has arrived yet, no detail opens, but the analytics
                // event still fires.
                CommonDetailKanbanActivity.startCommonDetailKanbanActivity(getContext(), CommonDetailKanbanActivity.SEND_NOT_LEAVE,
                        mSendWarehouseData.getRangeStartDate(), mSendWarehouseData.getRangeEndDate(), mSendWarehouseData.getDeliveryUnDepartCnt(), getBatchMap(), "");
            }
            getPresenter().gatherClickEvent("7", "1", "", "");
        } else if (v.getId() == R.id.rl_not_placed) {
            // Opens with no high-value filter, unlike the button in the high-value rows.
            CommonReceiverDetailActivity.startCommonReceiverDetailAct(mContext, CommonReceiverDetailActivity.NOT_IN_WAREHOUSE, null);
            //未入库
            getPresenter().gatherClickEvent("5", "1", "", "");
        } else if (v.getId() == R.id.rl_leave_not_send) {
            CommonReceiverDetailActivity.startCommonReceiverDetailAct(mContext, CommonReceiverDetailActivity.NOT_LEAVED, null);
            //已发出未派送
            getPresenter().gatherClickEvent("6", "1", "", "");
        } else if (v.getId() == R.id.rl_not_load) {
            //未装车
            if (mInWarehouseData != null) {
                // Opens the in-warehouse detail for the whole range. The batch map comes from
                // getBatchMap and so depends on the current page; on the high-value tab it comes
                // from the high-value data.
                CommonDetailKanbanActivity.startCommonDetailKanbanActivity(getContext(), IN_WAREHOUSE,
                        mInWarehouseData.getRangeStartDate(), mInWarehouseData.getRangeEndDate(), mInWarehouseData.getPickupDepotUnLoadCnt(), getBatchMap(), "");
            }
            getPresenter().gatherClickEvent("4", "1", "", "");
        }
    }

    /**
     * Returns the current page's batch code map, or a new empty map, and never null. The
     * in-warehouse and high-value branches expect a pickup response to be stored already. The
     * retention page always gets an empty map.
     */
    private Map<String, List<String>> getBatchMap() {
        if (mCurrentPage == IN_WAREHOUSE) {
            //在库滑过去之后的单号
            if (mInWarehouseData.getBatchCodeMap() != null) {
                return mInWarehouseData.getBatchCodeMap();
            }
        } else if (mCurrentPage == SEND_WAREHOUSE) {
            //发出切换过去的 单号
            if (mSendWarehouseData != null
                    && mSendWarehouseData.getBatchCodeMap() != null) {
                return mSendWarehouseData.getBatchCodeMap();
            }
        } else if (mCurrentPage == TAB_HIGH_VALUE) {
            if (mInWarehouseData.getBatchCodeMap() != null) {
                return mInWarehouseData.getBatchCodeMap();
            }
        }
        return new HashMap<>();
    }

    /**
     * Switches tab. It shows one swipe layout and hides the other three, colors the chosen header
     * Color_P and the rest Color_L, and shows only the chosen underline. It then sets
     * mCurrentPage, requests the tab's data with REQUEST_WAY_SWITCH, starts its spinner and
     * reports the page. Any id other than the left, middle and high-value headers falls to the
     * retention branch.
     */
    private void changeTab(int tabId) {
        if (tabId == R.id.rl_middle) {
            mSendWarehouseLayout.setVisibility(View.VISIBLE);
            mRlHvMainLayout.setVisibility(View.GONE);
            mInWarehouseLayout.setVisibility(View.GONE);
            mRetentionLayout.setVisibility(View.GONE);
            mMiddleText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_P));
            mMiddleView.setVisibility(View.VISIBLE);
            mLeftView.setVisibility(View.INVISIBLE);
            mRightView.setVisibility(View.INVISIBLE);
            mHvView.setVisibility(View.INVISIBLE);
            mLeftText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            mRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            mHvTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            mCurrentPage = SEND_WAREHOUSE;
            getPresenter().getDeliveryWarehouseData(UserInfo.getDeptCode(), REQUEST_WAY_SWITCH);
            mSendWarehouseLayout.setRefreshing(true);
            listener.onFragmentProcess(SEND_WAREHOUSE);
            mTvSendWarehouseRefreshTime.setText(String.format("%s%s", getString(R.string.last_refresh_time), DateUtil.getCurrentTime(DateUtil.getDateFormat1())));
        } else if (tabId == R.id.rl_left) {
            mSendWarehouseLayout.setVisibility(View.GONE);
            mInWarehouseLayout.setVisibility(View.VISIBLE);
            mRlHvMainLayout.setVisibility(View.GONE);
            mRetentionLayout.setVisibility(View.GONE);
            mLeftText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_P));
            mLeftView.setVisibility(View.VISIBLE);
            mMiddleView.setVisibility(View.INVISIBLE);
            mRightView.setVisibility(View.INVISIBLE);
            mHvView.setVisibility(View.INVISIBLE);
            mMiddleText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            mRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            mHvTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            mCurrentPage = IN_WAREHOUSE;
            getPresenter().getPickupWarehouseData(UserInfo.getDeptCode(), REQUEST_WAY_SWITCH);
            mInWarehouseLayout.setRefreshing(true);
            listener.onFragmentProcess(IN_WAREHOUSE);
            mTvInWarehouseRefreshTime.setText(String.format("%s%s", getString(R.string.last_refresh_time), DateUtil.getCurrentTime(DateUtil.getDateFormat1())));
        } else if (tabId == R.id.rl_tab_hv) {
            mSendWarehouseLayout.setVisibility(View.GONE);
            mInWarehouseLayout.setVisibility(View.GONE);
            mRetentionLayout.setVisibility(View.GONE);
            mRlHvMainLayout.setVisibility(View.VISIBLE);
            mHvTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_P));
            mLeftView.setVisibility(View.INVISIBLE);
            mMiddleView.setVisibility(View.INVISIBLE);
            mRightView.setVisibility(View.INVISIBLE);
            mHvView.setVisibility(View.VISIBLE);
            mLeftText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            mMiddleText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            mRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            // This is set before the request because setInWarehouseData uses the value to decide
            // whether pickup answers become high-value rows.
            mCurrentPage = TAB_HIGH_VALUE;
            getPresenter().getPickupWarehouseData(UserInfo.getDeptCode(), REQUEST_WAY_SWITCH);
            mRlHvMainLayout.setRefreshing(true);
            // The high-value tab reports IN_WAREHOUSE and stamps the in-warehouse refresh label,
            // so outside code sees it as the in-warehouse page.
            listener.onFragmentProcess(IN_WAREHOUSE);
            mTvInWarehouseRefreshTime.setText(String.format("%s%s", getString(R.string.last_refresh_time), DateUtil.getCurrentTime(DateUtil.getDateFormat1())));
        } else {
            mSendWarehouseLayout.setVisibility(View.GONE);
            mInWarehouseLayout.setVisibility(View.GONE);
            mRetentionLayout.setVisibility(View.VISIBLE);
            mRlHvMainLayout.setVisibility(View.GONE);
            mLeftText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            mMiddleText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            mRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_P));
            mHvTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.Color_L));
            mMiddleView.setVisibility(View.INVISIBLE);
            mLeftView.setVisibility(View.INVISIBLE);
            mRightView.setVisibility(View.VISIBLE);
            mHvView.setVisibility(View.INVISIBLE);
            // Retention requests take no request-way value.
            mCurrentPage = RETENTION_PART;
            getPresenter().getRetentionData(UserInfo.getDeptCode());
            mRetentionLayout.setRefreshing(true);
            listener.onFragmentProcess(RETENTION_PART);
            mTvRetentionRefreshTime.setText(String.format("%s%s", getString(R.string.last_refresh_time), DateUtil.getCurrentTime(DateUtil.getDateFormat1())));
        }
    }

    /**
     * 更新留存部分页面的显示数据
     *
     * @param data
     */
    private void updateRetentionView(KanbanRetentionBean data) {
        // A null result shows the empty view. onRetentionResult calls this method even after an
        // error toast.
        if (data != null) {
            // Sum of the five age buckets. It is the total in the donut's center and the divisor
            // for each percentage.
            int total = data.getTodayCntSum() + data.getOneToThreeCntSum() + data.getFourToSevenCntSum() + data.getEightToFifteenCntSum() + data.getOverFifteenCntSum();
            if (total == 0) {
                mClRetentionContent.setVisibility(View.GONE);
                mRetentionNoDataView.setVisibility(View.VISIBLE);
            } else {
                mClRetentionContent.setVisibility(View.VISIBLE);
                mRetentionNoDataView.setVisibility(View.GONE);
                // The bucket order here fixes the order of colors in resIds and labels in
                // filter_names.
                List<Integer> mDatagramHint = new ArrayList<>();
                mDatagramHint.add(data.getTodayCntSum());
                mDatagramHint.add(data.getOneToThreeCntSum());
                mDatagramHint.add(data.getFourToSevenCntSum());
                mDatagramHint.add(data.getEightToFifteenCntSum());
                mDatagramHint.add(data.getOverFifteenCntSum());
                // The donut receives the five counts, a total label, and the total formatted with
                // unit_bill.
                mCdvRetentionTime.setDatas(mDatagramHint).setShowText(mContext.getString(R.string.label_retention_total_num))
                        .setSmallText(String.format(mContext.getString(R.string.unit_bill), total));

                // Labels are read from index 1 on, so filter_names needs at least six entries; its
                // first entry is not used here.
                String[] time = mContext.getResources().getStringArray(R.array.filter_names);
                int[] resIds = new int[]{R.drawable.bg_red_circle, R.drawable.bg_yellow_circle, R.drawable.bg_blue_circle, R.drawable.bg_light_blue_circle, R.drawable.bg_dark_circle};

                mLlRetentionTime.removeAllViews();
                // Each bucket's percentage is rounded, and the last non-zero bucket shows 100
                // minus the rounded sum before it, so the shown values add up to 100. For counts
                // 1,1,1,0,0, each share is 33.3: the first two show 33%, the third (maxIndex 2)
                // shows 100-66=34%, and the zero buckets show 0%.
                float totalPercent = 0;
                int maxIndex = 0;
                // Finds the last bucket with a non-zero count. Since total is non-zero on this
                // branch, at least one such bucket exists.
                for (int i = 0; i < mDatagramHint.size(); i++) {
                    if (mDatagramHint.get(i) != 0) {
                        maxIndex = i;
                    }
                }
                for (int i = 0; i < mDatagramHint.size(); i++) {
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_rention_by_time, null);
                    ImageView mIvTag = inflate.findViewById(R.id.iv_tag);
                    TextView mTvDate = inflate.findViewById(R.id.tv_date);
                    TextView mTvCount = inflate.findViewById(R.id.tv_count);
                    TextView mTvPercent = inflate.findViewById(R.id.tv_percent);
                    // total is non-zero on this branch, so the division is defined.
                    float percent = mDatagramHint.get(i) * 100f / total;
                    mIvTag.setImageResource(resIds[i]);
                    mTvDate.setText(time[i + 1]);
                    mTvCount.setText(String.format(mContext.getString(R.string.unit_bill), mDatagramHint.get(i)));
                    if (maxIndex == i) {
                        mTvPercent.setText(String.format("%d%%", Math.round(100 - totalPercent)));
                    } else {
                        mTvPercent.setText(String.format("%d%%", Math.round(percent)));
                    }
                    // The rounded value is accumulated so that the remainder matches what was
                    // displayed.
                    totalPercent += Math.round(percent);
                    mLlRetentionTime.addView(inflate);
                }
            }
        } else {
            mClRetentionContent.setVisibility(View.GONE);
            mRetentionNoDataView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh handler. The matching result callback stops the spinner.
        if (mCurrentPage == IN_WAREHOUSE) {
            //刷新在库数据
            getPresenter().getPickupWarehouseData(UserInfo.getDeptCode(), REQUEST_WAY_REFRESH);
            mTvInWarehouseRefreshTime.setText(String.format("%s%s", getString(R.string.last_refresh_time), DateUtil.getCurrentTime(DateUtil.getDateFormat1())));
        } else if (mCurrentPage == SEND_WAREHOUSE) {
            //刷新发出的数据
            getPresenter().getDeliveryWarehouseData(UserInfo.getDeptCode(), REQUEST_WAY_REFRESH);
            mTvSendWarehouseRefreshTime.setText(String.format("%s%s", getString(R.string.last_refresh_time), DateUtil.getCurrentTime(DateUtil.getDateFormat1())));
        } else if (mCurrentPage == TAB_HIGH_VALUE) {
            //刷新高价值
            getPresenter().getPickupWarehouseData(UserInfo.getDeptCode(), REQUEST_WAY_REFRESH);
            // The high-value tab shares the pickup request and the in-warehouse refresh label.
            mTvInWarehouseRefreshTime.setText(String.format("%s%s", getString(R.string.last_refresh_time), DateUtil.getCurrentTime(DateUtil.getDateFormat1())));
        } else {
            //刷新留存
            getPresenter().getRetentionData(UserInfo.getDeptCode());
            mTvRetentionRefreshTime.setText(String.format("%s%s", getString(R.string.last_refresh_time), DateUtil.getCurrentTime(DateUtil.getDateFormat1())));
        }
    }

    @Override
    public void onDeliveryWarehouseResult(KanbanDeliveryRespBean result, BaseException e) {
        // The spinner and loading dialog are cleared before the error check, so they also stop on
        // failure.
        mSendWarehouseLayout.setRefreshing(false);
        listener.onShowOrMissDialog(false);
        if (e != null) {
            showErrorMsg(e.getErrCode(), e.getErrMsg());
            return;
        }
        // Reached only when there is no exception; the result is then used as non-null.
        setSendWarehouseData(result);
    }

    @Override
    public void onPickupWarehouseResult(KanbanPickupRespBean result, BaseException e) {
        // Both tabs fed by the pickup request have their spinners stopped, whichever one was
        // refreshing.
        mInWarehouseLayout.setRefreshing(false);
        mRlHvMainLayout.setRefreshing(false);
        listener.onShowOrMissDialog(false);
        if (e != null) {
            showErrorMsg(e.getErrCode(), e.getErrMsg());
            return;
        }
        setInWarehouseData(result);
    }

    @Override
    public void onRetentionResult(KanbanRetentionBean data, BaseException e) {
        mRetentionLayout.setRefreshing(false);
        listener.onShowOrMissDialog(false);
        if (e != null) {
            showErrorMsg(e.getErrCode(), e.getErrMsg());
        }
        // Runs even after an error, so a failed load with null data shows the empty view.
        updateRetentionView(data);
    }

    @Override
    public void doNext(Object v) {
        // Timer callback that pushes a fetched response into the view; null values are ignored.
        Log.e("MainAppTag", "kanban data refresh succeed");
        if (v != null) {
            if (v instanceof KanbanDeliveryRespBean) {
                setSendWarehouseData((KanbanDeliveryRespBean) v);
            } else {
                // Any value that is not a delivery response is cast to the pickup type, so only
                // these two types may be emitted. Pickup data is then drawn for the current tab,
                // as in setInWarehouseData.
                setInWarehouseData((KanbanPickupRespBean) v);
            }
        }
    }

    @Override
    public void doError(Throwable e) {
        Log.e("MainAppTag", "kanban data refresh failed ,error:" + e);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the periodic refresh held by KanbanRefreshHelper when this fragment is destroyed.
        KanbanRefreshHelper.getInstance().stopRefreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In per-tab mode, every resume reloads the data unless the fragment is hidden. With the
        // switch on, resume does not reload.
        if (!CheckOpenUtils.getInstance().getKanbanRefreshOptimize()) {
            if (!isHidden) {
                onRequestData();
            }
        }
    }
}
