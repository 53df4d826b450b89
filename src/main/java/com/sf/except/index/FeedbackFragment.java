/*
 * Shows a two-pane exception feedback screen: a fixed filter menu on the left and a paged,
 * pull-to-refresh list of exception records on the right, both loaded through FeedbackPresenter.
 * Paging requests go out from onRefresh, onLoadMore, requestData and setListByPage, all sharing
 * one PageBean plus the current filterType and selectType, and the presenter answers in
 * onExceptReportListByPageResult. That callback merges and re-sorts the rows into
 * exceptReportList, which the right adapter also holds. Tapping a row or scanning a waybill asks
 * the presenter for detail, and onExceptDetail or onWaybillPrintDetailResult picks a detail screen
 * by status, exception type and handover data. Scroll offset and refresh events are passed on to
 * at most one registered observer of each kind.
 */
package com.sf.except.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.interfaces.RefreshLoadListener;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.RefreshLoadRecyclerView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.except.adapter.FeedbackLeftAdapter;
import com.sf.except.adapter.FeedbackTaskAdapter;
import com.sf.except.bean.ExceptConstant;
import com.sf.except.bean.ExceptionInfoResp;
import com.sf.except.bean.ExceptionListResp;
import com.sf.except.bean.ExceptionResp;
import com.sf.except.bean.FeedbackStatusBean;
import com.sf.except.bean.HandOverActionInfoResp;
import com.sf.except.bean.PageBean;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.bean.exceptinfo.OverRangeOptionReqBean;
import com.sf.except.manager.ActivityJumpManager;
import com.sf.except.presenter.FeedbackPresenter;
import com.sf.except.presenter.constacts.FeedbackContact;
import com.sf.except.utils.ExceptCommonUtils;
import com.sf.except.utils.ExceptHandoverHelperUtils;
import com.sf.except.utils.ExceptTypeCountUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.indexui.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @describe: 异常反馈
 */

public class FeedbackFragment extends BaseExceptFragment<FeedbackContact.View, FeedbackContact.Presenter> implements FeedbackContact.View, FeedbackTaskAdapter.OnItemClickListener {
    private String TAG = "FeedbackFragment";
    private RecyclerView mRecyclerViewLeft;
    private RefreshLoadRecyclerView mRecyclerRefreshRight;
    /**
     * Set while a row-tap detail request is in flight so further taps are ignored; both detail
     * callbacks clear it.
     */
    private boolean isLoadingExceptDetail = false;
    private View llEmpty;
    private FeedbackLeftAdapter mLeftAdapter;
    private FeedbackTaskAdapter mRightAdapter;
    /**
     * Sent as the string "1" in every list and detail query this fragment makes.
     */
    public static final int QUERY_TYPE = 1;
    public static final String ENTRY_TYPE_SCAN = "1";
    public static final String ENTRY_TYPE_CLICK = "2";
    /**
     * Running sum of vertical scroll deltas, pushed to the scroll observer; it is reset from the
     * real scroll offset whenever the fragment becomes visible.
     */
    private int totalDy;
    private ExceptBottomTabFragment.ScrollOffsetObserver scrollOffsetObserver;
    /**
     * Notified after a pull-to-refresh and whenever the fragment becomes visible; only the first
     * non-null observer registered is kept.
     */
    private CommonTaskFragment.PageDataRefreshObserver dataOb;
    /**
     * Backing list of the right adapter, which receives this same instance, so it is changed in
     * place and never reassigned.
     */
    private List<ExceptionInfoResp> exceptReportList;
    /**
     * The row last tapped, used by onExceptDetail to pick the matching exception; a scan sets it
     * back to null so no row is matched.
     */
    private ExceptionInfoResp exceptionInfoResp;
    /**
     * Shared paging state: the refresh and load-more flags on it choose, in
     * getExceptReportListByPage, whether page 1 or the next page is requested.
     */
    private PageBean pageBean;
    private final int feedBackPageSize = 50;
    private TwoButtonDialog mChangeSendTimeDialog;
    /**
     * Current left-menu filter; 21 matches the entry getFeedbackLeft marks as selected, and
     * becoming visible or clearConfigType resets it to 21.
     */
    private int filterType = 21;
    /**
     * Extra type filter sent with every page request; configSelectType replaces its contents
     * rather than the list itself.
     */
    private List<String> selectType = new ArrayList<String>();

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_feedback_new;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        requestData(4);
    }

    /**
     * Finds the views, then builds the left menu before initData, which creates the right adapter,
     * the scroll listener, the refresh callbacks and the PageBean.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mRecyclerViewLeft = (RecyclerView) rootView.findViewById(R.id.rlFeedBackLeft);
        mRecyclerRefreshRight = (RefreshLoadRecyclerView) rootView.findViewById(R.id.rlFeedBackRight);
        llEmpty = rootView.findViewById(R.id.ll_empty);
        initLeftAdapter();
        initData();
    }

    private void initData() {
        exceptReportList = new ArrayList<>();
        mRightAdapter = new FeedbackTaskAdapter(mContext, exceptReportList, this);
        setUpRecyclerView();
        mRecyclerRefreshRight.bindRefreshListener(new RefreshLoadListener() {

            // Pull-to-refresh reloads page 1 and then tells the refresh observer, if one is
            // registered, to reload too.
            @Override
            public void refresh() {
                onRefresh();
                if (null != dataOb) {
                    dataOb.onRequest();
                }
            }

            @Override
            public void loadComplete(boolean needComplete) {
            }

            // Paging past the end of the list goes through onLoadMore, which checks
            // PageBean.isMore first.
            @Override
            public void loadMore() {
                onLoadMore();
            }

            @Override
            public void refreshComplete(boolean needComplete) {
            }
        });
        pageBean = new PageBean();
    }


    private void initLeftAdapter() {
        mLeftAdapter = new FeedbackLeftAdapter(mContext, this, getFeedbackLeft());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewLeft.setLayoutManager(layoutManager);
        mRecyclerViewLeft.setAdapter(mLeftAdapter);
    }

    private void setUpRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerRefreshRight.setLayoutManager(layoutManager);
        mRecyclerRefreshRight.setAdapter(mRightAdapter);
        mRecyclerRefreshRight.setCanLoadMore(true);
        RecyclerView recyclerView = mRecyclerRefreshRight.getRecyclerView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // Every scroll event adds its delta to totalDy and forwards the new total, so the observer
        // sees an absolute offset rather than single steps.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                if (null != scrollOffsetObserver) {
                    scrollOffsetObserver.onChange(totalDy);
                }
            }
        });
    }

    /**
     * Reloads page 1 with the current filters and also asks ExceptTypeCountUtils to refresh the
     * per-type counts.
     */
    public void onRefresh() {
        pageBean.setRefresh(true);
        pageBean.setLordMore(false);
        pageBean.setPageSize(feedBackPageSize);
        getExceptReportListByPage(pageBean, 4, filterType, selectType);
        // 获取异常任务数量
        ExceptTypeCountUtils.getInstance().getExceptTypeCount(true);
    }

    /**
     * With no further pages known, only the load-more indicator is stopped so the list does not
     * stay in its loading state.
     */
    public void onLoadMore() {
        if (pageBean.isMore()) {
            pageBean.setRefresh(false);
            pageBean.setLordMore(true);
            pageBean.setPageSize(feedBackPageSize);
            getExceptReportListByPage(pageBean, 4, filterType, selectType);
        } else {
            mRecyclerRefreshRight.loadComplete();
        }
    }


    /**
     * Parses the scanned text into a waybill and, depending on the intercept switch, calls one of
     * two presenter detail queries with an empty exception id and the scan entry type.
     */
    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(result);
        if (listterner != null) {
            listterner.onShowOrMissDialog(true);
        }
        if (presenter != null) {
            if (CheckOpenUtils.getInstance().getInterceptSwitch()){
                getPresenter().getExceptionWaybillDetail(waybillEntity.getWaybill(), "", String.valueOf(QUERY_TYPE), ENTRY_TYPE_SCAN);
            }else {
                getPresenter().getExceptDetail(waybillEntity.getWaybill(), "", String.valueOf(QUERY_TYPE), ENTRY_TYPE_SCAN);
            }
            // Cleared after the request is sent so that onExceptDetail, which checks it only when
            // the answer arrives, matches no list row for a scanned waybill.
            exceptionInfoResp = null;
        }
    }

    @Override
    public void showLoadingDialog() {
        if (listterner != null) {
            listterner.onShowOrMissDialog(true);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (listterner != null) {
            listterner.onShowOrMissDialog(false);
        }
    }

    @Override
    public FeedbackContact.Presenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void showErrorMsg(String errCode, String errMsg) {
        ToastUtil.showToast(errMsg);
    }

    /**
     * Hops to the UI thread through the hosting Activity, so mContext must be an Activity here.
     */
    @Override
    public void setRefreshing(boolean data) {
        ((Activity) mContext).runOnUiThread(() -> mRecyclerRefreshRight.setRefreshing(data));
    }

    /**
     * Copies the caller's types into the field's own list and then requests page 1 with the
     * spinner shown.
     */
    public void configSelectType(List<String> selectType) {
        this.selectType.clear();
        this.selectType.addAll(selectType);
        requestData(4);
    }

    /**
     * The null check skips the request until onPrepareView has found the list view; when it runs,
     * it shows the spinner and always starts again from page 1.
     */
    public void requestData(int mRefreshWay) {
        if (mRecyclerRefreshRight != null) {
            mRecyclerRefreshRight.setRefreshing(true);
            pageBean.setRefresh(true);
            pageBean.setLordMore(false);
            pageBean.setPageSize(feedBackPageSize);
            getExceptReportListByPage(pageBean, mRefreshWay, filterType, selectType);
        }
    }

    /**
     * Resets both filters without requesting data; a later requestData or refresh picks up the
     * cleared values.
     */
    public void clearConfigType() {
        this.selectType.clear();
        this.filterType = 21;
    }

    /**
     * Called for a left-menu choice: stores the filter, moves the menu highlight and reloads from
     * page 1.
     */
    public void setListByPage(int type) {
        this.filterType = type;
        mLeftAdapter.isSelect(type);
        pageBean.setRefresh(true);
        pageBean.setLordMore(false);
        pageBean.setPageSize(feedBackPageSize);
        getExceptReportListByPage(pageBean, 4, filterType, selectType);
    }

    /**
     * Turns the PageBean flags into a page number before calling the presenter. A refresh always
     * asks for page 1. A load-more passes the number of loaded rows and the page size to
     * PageBean.getCurrentPageNum and asks for the page after the result, so with 50 rows loaded at
     * size 50 the inputs are 50 and 50.
     */
    private void getExceptReportListByPage(PageBean pageBean, int mRefreshWay, int type, List<String> selectType) {
        if (pageBean.isRefresh()) {
            pageBean.setPageNum(1);
        }
        if (pageBean.isLordMore()) {
            int pageNum = PageBean.getCurrentPageNum(exceptReportList.size(), pageBean.getPageSize());
            pageBean.setPageNum(pageNum + 1);
        }
        getPresenter().getExceptReportListByPage(pageBean, mRefreshWay, String.valueOf(QUERY_TYPE), type, selectType);
    }


    /**
     * Builds seven menu entries in order: filter types 21 to 25, then 100 and 0. For each of 21 to
     * 25 the title and detail strings are found by building the map key, so i = 23 reads
     * "feedback_left_23" and "feedback_left_23_detail". Only 21 starts selected, and the entries
     * for 100 and 0 get a title but no detail text.
     */
    private List<FeedbackStatusBean> getFeedbackLeft() {
        //设置字段名称
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("feedback_left_21", R.string.feedback_left_21);
        map.put("feedback_left_22", R.string.feedback_left_22);
        map.put("feedback_left_23", R.string.feedback_left_23);
        map.put("feedback_left_24", R.string.feedback_left_24);
        map.put("feedback_left_25", R.string.feedback_left_25);

        map.put("feedback_left_21_detail", R.string.feedback_left_21_detail);
        map.put("feedback_left_22_detail", R.string.feedback_left_22_detail);
        map.put("feedback_left_23_detail", R.string.feedback_left_23_detail);
        map.put("feedback_left_24_detail", R.string.feedback_left_24_detail);
        map.put("feedback_left_25_detail", R.string.feedback_left_25_detail);

        List<FeedbackStatusBean> list = new ArrayList<>();
        for (int i = 21; i < 26; i++) {
            FeedbackStatusBean feedbackStatusBean = new FeedbackStatusBean();
            feedbackStatusBean.setFilterType(i);
            Integer stringId = map.get(String.format("feedback_left_%s", String.valueOf(i)));
            // A key missing from the map leaves that text unset instead of calling getString with
            // a null id.
            if (null != stringId) {
                feedbackStatusBean.setFeedbackStatus(getString(stringId));
            }

            Integer detailStringId = map.get(String.format("feedback_left_%s_detail", String.valueOf(i)));
            if (null != detailStringId) {
                feedbackStatusBean.setFeedbackDetail(getString(detailStringId));
            }
            if (i == 21) {
                feedbackStatusBean.setSelect(true);
            }
            list.add(feedbackStatusBean);
        }

        FeedbackStatusBean feedbackStatusBean = new FeedbackStatusBean();
        feedbackStatusBean.setFilterType(100);
        feedbackStatusBean.setFeedbackStatus(UiUtils.getString(R.string.feedback_left_100));
        list.add(feedbackStatusBean);

        FeedbackStatusBean status = new FeedbackStatusBean();
        status.setFilterType(0);
        status.setFeedbackStatus(UiUtils.getString(R.string.stock_detain_status_feedback_finish));
        list.add(status);

        return list;
    }

    /**
     * Handles a detail answer for a tap or a scan, first clearing the loading flag and hiding the
     * loading dialog. A null result beeps; error codes 31109101 and 9002221 go to the listener's
     * dialog with the waybill, and any other error is toasted. Unsupported handover types are
     * dropped, then exceptions for which ExceptCommonUtils.isContainsAssist is true are removed
     * before a target screen is chosen.
     */
    @Override
    public void onExceptDetail(WaybillExceptionDetailAppRes res, String waybillNo, BaseException exception) {
        isLoadingExceptDetail = false;
        if (listterner != null) {
            listterner.onShowOrMissDialog(false);
        }
        if (res == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            //异常详情查询失败
            if (exception != null) {
                if (TextUtils.equals(exception.getErrCode(), "31109101")){
                    if (listterner != null) {
                        listterner.showDialog(waybillNo,exception.getErrCode());
                    }
                    return;
                }
                if (TextUtils.equals(exception.getErrCode(), "9002221")){
                    if (listterner != null) {
                        listterner.showDialog(waybillNo,exception.getErrCode());
                    }
                    return;
                }
                ToastUtil.showToast(exception.getErrMsg());
            }
            return;
        }
        // 服务器返回不支持的外发类型过滤掉
        if (!ExceptHandoverHelperUtils.isSupportType(mContext, res)) {
            return;
        }

        if (null != res.getExceptions() && !res.getExceptions().isEmpty()) {
            // Uses an explicit Iterator so items can be removed while walking; removing inside a
            // for-each loop would throw ConcurrentModificationException.
            Iterator<ExceptionResp> iterator = res.getExceptions().iterator();
            while (iterator.hasNext()) {
                ExceptionResp exceptionResp = iterator.next();
                if (ExceptCommonUtils.isContainsAssist(exceptionResp.getExceptionType())) {
                    iterator.remove();
                }
            }
        }

        //初始化赋值
        int taskStatus = -1;
        HandOverActionInfoResp handOverActionInfoResp;
        String actionCode = "";
        OverRangeOptionReqBean overRangeOption = null;
        //异常类型
        String type = "";
        ExceptionResp cExceptionReq = null;
        // The first remaining exception supplies the status and type used for routing, while the
        // loop only looks for the row the user tapped, matched on a non-blank exception id.
        if (null != res.getExceptions() && !res.getExceptions().isEmpty()) {
            taskStatus = res.getExceptions().get(0).getStatus();
            type = res.getExceptions().get(0).getExceptionType();
            //获取选中的异常
            for (ExceptionResp exceptionResp : res.getExceptions()) {
                if (null != exceptionInfoResp) {
                    String exceptionId = exceptionResp.getExceptionId();
                    if (StringUtil.isNotBlank(exceptionId) && TextUtils.equals(exceptionId, exceptionInfoResp.getExceptionId())) {
                        cExceptionReq = exceptionResp;
                        break;
                    }
                }
            }
        }
        // Any non-negative status leads to a detail screen; -1 means no exception remains and the
        // back-warehouse path is taken.
        if (taskStatus >= 0) {
            handOverActionInfoResp = res.getHandOverActionInfoResp();
            if (handOverActionInfoResp != null) {
                actionCode = handOverActionInfoResp.getActionCode();
            }
            // This guard only avoids a null first element; the list itself is known to be
            // non-empty here, because taskStatus was read from it.
            if (null != res.getExceptions() && null != res.getExceptions().get(0)) {
                overRangeOption = res.getExceptions().get(0).getOverRangeOption();
            }
            boolean isCod = false;
            boolean isProxyPay = false;
            boolean isReceive = false;
            if (overRangeOption != null) {
                isCod = overRangeOption.isCod();
                isProxyPay = overRangeOption.isArrivedPay();
                isReceive = overRangeOption.isAgreeCustomer();
            }
            //跳转到哪个界面
            String className;
            // The checks run in order and the first match wins. Status 3 always opens the print
            // detail screen, even for types named in later checks. Type 900119 reaches
            // RecordInfoActivity only with status 1, action code 6104, none of the three option
            // flags and isDoubleReport false; with isCod true, for example, it falls through to
            // ExceptReportDetailActivity.
            if (taskStatus == 3) {
                className = "com.sf.leafnet.exceptreport.view.ExceptPrintDetailActivity";
            } else if (ExceptCommonUtils.isDoubleReport(res)) {
                className = "com.sf.leafnet.exceptreport.view.ExceptPackagePhotoActivity";
            } else if (TextUtils.equals(type, "900119") && taskStatus == 1 && !isCod && !isProxyPay && !isReceive && TextUtils.equals(actionCode, "6104")) {
                className = "com.sf.leafnet.exceptreport.view.RecordInfoActivity";
            } else if (TextUtils.equals(type, "900263") || TextUtils.equals(type, "900274")) {
                className = "com.sf.leafnet.exceptreport.view.TimeLimitedUpgradeActivity";
            } else if (TextUtils.equals(type, "900264")) {
                // 在库滞留
                className = "com.sf.leafnet.exceptreport.view.StandStillActivity";
            } else {
                className = "com.sf.leafnet.exceptreport.view.ExceptReportDetailActivity";
            }
            // The whole response is handed over in the map so the target screen can read it, along
            // with the tapped exception, which may be null.
            Map<String, Object> map = new HashMap<>();
            //页面需要使用，先存储
            map.put("key_except_report_list_bean", res);
            ExceptHandoverHelperUtils.getDetailJumpToExceptionTasks(mContext, className, cExceptionReq, res, map);
        } else {
            // With no exception left, the flag chooses between opening the back-warehouse screen
            // directly and asking the listener to show a dialog with code 00009527.
            if (!ExceptConstant.isBackMoveSwitch) {
                ActivityJumpManager.jumpTargetActivity(mContext, "com.sf.leafnet.exceptreport.view.BackWarehouseActivity");
            } else {
                if (listterner != null) {
                    listterner.showDialog(res.getWaybillNo(), "00009527");
                }
            }
        }
    }

    /**
     * Only a positive count creates the dialog; any dialog still showing is dismissed first so two
     * are never stacked.
     */
    @Override
    public void onGetChangeSendTimeResult(Integer changeSendTimeCount) {
        if (changeSendTimeCount > 0) {
            // 改派时效提示
            String clickContent = String.format(mContext.getString(R.string.dialog_change_send_time_tip), String.valueOf(changeSendTimeCount));
            String clickTitle = mContext.getString(R.string.exception_open_box_dialog_button_1);
            String title = mContext.getString(R.string.dialog_delivery_warehouse_title);
            if (mChangeSendTimeDialog != null && mChangeSendTimeDialog.isShowing()) {
                mChangeSendTimeDialog.dismiss();
            }
            mChangeSendTimeDialog = new TwoButtonDialog(mContext, null, title, clickContent, true, clickTitle);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    //分页查询
    @Override
    public void onExceptReportListByPageResult(PageBean pageBean, ExceptionListResp exceptionInfoResList, BaseException exception) {
        if (pageBean.isRefresh()) {
            if (mRecyclerRefreshRight != null) {
                if (mRecyclerRefreshRight.isRefreshing()){
                    mRecyclerRefreshRight.setRefreshing(false);
                }
            }
        }
        if (pageBean.isLordMore()) {
            if (mRecyclerRefreshRight != null) {
                mRecyclerRefreshRight.loadComplete();
            }
        }
        if (exception != null) {
            return;
        }
        if (pageBean.isRefresh()) {
            exceptReportList.clear();
        }
        if (exceptionInfoResList != null) {
            exceptReportList.addAll(exceptionInfoResList.getExceptionInfoResq());
            sortList(exceptReportList);
        }
        llEmpty.setVisibility(exceptReportList.isEmpty() ? View.VISIBLE : View.GONE);
        refreshAdapter();
        Log.i(TAG, " onExceptReportListByPageResult : exceptReportList 对象地址 : " + exceptReportList);
    }


    /**
     * Posts the adapter notifications to the main thread handler, since the presenter callback may
     * arrive on another thread.
     */
    private void refreshAdapter() {
        UiUtils.getMainThreadHandler().post(() -> {
            mRightAdapter.notifySimpleDataAll();
            mRecyclerRefreshRight.notifyDataSetChanged();
        });
    }

    /*
     * @Description:状态为结束的排在前面,其余排在后面,两组各按状态时间升序排序
     */
    private void sortList(List<ExceptionInfoResp> list) {
        List<ExceptionInfoResp> endedList = new ArrayList<>();
        List<ExceptionInfoResp> otherList = new ArrayList<>();
        for (ExceptionInfoResp info : list) {
            if (info.getFeedbackStateCode() == end_status) {
                endedList.add(info);
            } else {
                otherList.add(info);
            }
        }
        Collections.sort(endedList, feedBackListComparator);
        Collections.sort(otherList, feedBackListComparator);

        list.clear();
        list.addAll(endedList);
        list.addAll(otherList);
    }

    /**
     * Feedback state code that sortList moves to the top group.
     */
    private final int end_status = 5;
    /**
     * Long.compare is used instead of subtracting the two times, since the difference of two longs
     * can overflow and turn the sign around.
     */
    private Comparator<ExceptionInfoResp> feedBackListComparator = (o1, o2) -> {
        long startTime1 = o1.getStatusTime();
        long endTime1 = o2.getStatusTime();
        return Long.compare(startTime1, endTime1);
    };

    @Override
    public boolean onItemLongClick(View v, int position) {
        return false;
    }

    /**
     * Ignores taps while a detail request is pending or while the list is refreshing or loading
     * more, because the adapter contents may be about to change under the tapped position.
     */
    @Override
    public void onItemClick(int position) {
        if (mRecyclerRefreshRight == null || isLoadingExceptDetail) {
            return;
        }
        if (mRecyclerRefreshRight == null || mRecyclerRefreshRight.isRefreshing() || mRecyclerRefreshRight.isLoadingMore()){
            return;
        }
        ExceptionInfoResp exceptionYes = mRightAdapter.getLists().get(position);
        isLoadingExceptDetail = true;
        if (listterner != null) {
            listterner.onShowOrMissDialog(true);
        }
        // Remembered so onExceptDetail can pick this exact exception out of the waybill's full
        // list.
        exceptionInfoResp = exceptionYes;
        SfGatherUtils.uploadClickTime("abnormal_touch4",exceptionYes.getWaybillNo());
        // A tap always uses getExceptDetail with the row's exception id and the click entry type,
        // whatever the intercept switch says.
        getPresenter().getExceptDetail(exceptionYes.getWaybillNo(), exceptionYes.getExceptionId(), String.valueOf(QUERY_TYPE), ENTRY_TYPE_CLICK);
    }


    /**
     * On becoming visible, the filter goes back to entry 21 and page 1 is requested, keeping
     * selectType as it is; totalDy is read again from the real offset and the refresh observer is
     * told. On hiding, the scroll observer is dropped so this fragment no longer drives it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //可见时重置筛选并刷新数据
            if (null != mLeftAdapter) {
                mLeftAdapter.isSelect(21);
            }
            filterType = 21;
            requestData(4);
            if (null != mRecyclerRefreshRight) {
                totalDy = mRecyclerRefreshRight.getRecyclerView().computeVerticalScrollOffset();
            }
            if (null != dataOb) {
                dataOb.onRequest();
            }
        } else {
            scrollOffsetObserver = null;
        }
    }

    /**
     * Handles a print-detail answer: an error beeps and is toasted. Otherwise routing only happens
     * for a temporary waybill that has no-waybill info, and only on the first exception's status.
     * Every other case, including one where no screen is chosen, ends in the no-task toast.
     */
    @Override
    public void onWaybillPrintDetailResult(WaybillExceptionDetailAppRes res, String waybillNo, BaseException exception) {
        isLoadingExceptDetail = false;
        if (listterner != null) {
            listterner.onShowOrMissDialog(false);
        }
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            //异常详情查询失败
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }
        if (WayBillUtils.isTempWaybill(waybillNo) && res.getNoWaybillInfoResp() != null) {
            ExceptionResp cExceptionReq = null;
            if (null != res.getExceptions() && !res.getExceptions().isEmpty()) {
                cExceptionReq = res.getExceptions().get(0);
            }
            //临时单号按首个异常的状态选择详情页
            String className = "";
            // Status 2 opens the detail screen; 3 or 4 open a print screen chosen by handle
            // process code 302; any other status opens the out-pack screen only when feedback
            // content is non-empty.
            if (cExceptionReq != null) {
                if (cExceptionReq.getStatus() == 2) {
                    className = "com.sf.leafnet.exceptreport.view.NoWaybillDetailActivity";
                } else if (cExceptionReq.getStatus() == 3 || cExceptionReq.getStatus() == 4) {
                    if (TextUtils.equals(res.getNoWaybillInfoResp().getHandleProcessCode(), "302")) {
                        className = "com.sf.leafnet.exceptreport.view.NoSingleInvalidPrintDetailActivity";
                    } else {
                        className = "com.sf.leafnet.exceptreport.view.NoWaybillPrintDetailActivity";
                    }
                } else {
                    if (res.getWithoutWaybillFeedbackResp() != null &&
                            !TextUtils.isEmpty(res.getWithoutWaybillFeedbackResp().getFeedbackContent())) {
                        className = "com.sf.leafnet.exceptreport.view.NoSingleOutPackActivity";
                    }
                }
                if (StringUtil.isNotBlank(className)) {
                    Map<String, Object> map = new HashMap<>();
                    //页面需要使用，先存储
                    map.put("key_except_report_list_bean", res);
                    ActivityJumpManager.jumpTargetActivityHasObject(mContext, className, map);
                    return;
                }
            }
        }
        ToastUtil.showToast(R.string.express_temp_waybill_no_task);
    }

    /**
     * Replaces any dialog still showing with a two-button dialog whose click repeats
     * getExceptionWaybillDetail with the same four arguments.
     */
    @Override
    public void showCallHospitalDialog(String content, String waybillNo, String exceptionId, String queryType, String entryType) {
        if (mChangeSendTimeDialog != null && mChangeSendTimeDialog.isShowing()) {
            mChangeSendTimeDialog.dismiss();
        }
        mChangeSendTimeDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int checkId, Dialog dialog) {
                getPresenter().getExceptionWaybillDetail(waybillNo, exceptionId, queryType, entryType);
            }
        }, "", content, true, getString(R.string.exception_open_box_dialog_button_1));
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        if (null != mRecyclerRefreshRight) {
            mRecyclerRefreshRight.getRecyclerView().setNestedScrollingEnabled(enabled);
        }
    }

    /**
     * True scrolls to the first row with animation; false jumps there at once.
     */
    public void scrollToTop(boolean isTop) {
        if (null != mRecyclerRefreshRight) {
            if (isTop) {
                mRecyclerRefreshRight.getRecyclerView().smoothScrollToPosition(0);
            } else {
                mRecyclerRefreshRight.getRecyclerView().scrollToPosition(0);
            }
        }
    }

    public void stopScroll() {
        if (null != mRecyclerRefreshRight) {
            mRecyclerRefreshRight.getRecyclerView().stopScroll();
        }
    }

    /**
     * Keeps the first non-null observer and ignores later ones, then pushes the current totalDy at
     * once so the observer starts in sync with the list.
     */
    public void registerScrollObserver(ExceptBottomTabFragment.ScrollOffsetObserver scrollOffsetObserver) {
        if (null == this.scrollOffsetObserver && null != scrollOffsetObserver) {
            this.scrollOffsetObserver = scrollOffsetObserver;
        }
        if (null != this.scrollOffsetObserver) {
            this.scrollOffsetObserver.onChange(totalDy);
        }
    }

    /**
     * Only the first non-null observer is kept; later registrations are ignored while one is set.
     */
    public void registerRefreshObserver(CommonTaskFragment.PageDataRefreshObserver dataOb) {
        if (null == this.dataOb && null != dataOb) {
            this.dataOb = dataOb;
        }
    }

}
