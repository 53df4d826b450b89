/*
 * Shows one status page of a paged list of exception tasks and opens a detail screen when a row is
 * tapped or a waybill is scanned. requestData, onRefresh and onLoadMore fill the shared pageBean
 * and pass it to the presenter with a status and the selected type filters.
 * onExceptReportListByPageResult then replaces or extends exceptReportList and toggles the empty
 * view. Detail replies arrive in onExceptDetail or onWaybillPrintDetailResult, which pick a target
 * activity from the status and exception type. EXCEPT_REPORT_TYPE is read in onPrepareView and
 * onPrepareData, so setExceptPage has to run before them for the first load to use the chosen
 * status.
 */
package com.sf.except.index;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.interfaces.RefreshLoadListener;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.RefreshLoadRecyclerView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.except.adapter.CommonTaskAdapter;
import com.sf.except.bean.ExceptConstant;
import com.sf.except.bean.ExceptionInfoResp;
import com.sf.except.bean.ExceptionListResp;
import com.sf.except.bean.ExceptionResp;
import com.sf.except.bean.HandOverActionInfoResp;
import com.sf.except.bean.PageBean;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.bean.exceptinfo.OverRangeOptionReqBean;
import com.sf.except.manager.ActivityJumpManager;
import com.sf.except.presenter.HandleFragmentPresenter;
import com.sf.except.presenter.constacts.HandleFragmentConstract;
import com.sf.except.utils.CommonItemDecoration;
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
 * 多功能|处理
 * 代办列表fagment
 */
public class ExceptFragment extends BaseExceptFragment<HandleFragmentConstract.View,
        HandleFragmentConstract.Presenter> implements HandleFragmentConstract.View, CommonTaskAdapter.OnItemClickListener {

    private             RefreshLoadRecyclerView    lvList;
    private             View                       llEmpty;
    private             CommonTaskAdapter          adapter;
    /**
     * List given to the adapter in onPrepareView; after that it is only cleared and refilled in
     * place, never reassigned.
     */
    private             List<ExceptionInfoResp>    exceptReportList;
    /**
     * Page size used whenever EXCEPT_REPORT_TYPE is 4; other pages keep whatever size pageBean
     * already holds.
     */
    private final       int                        feedBackPageSize              = 50;
    public static final int                        QUERY_TYPE                    = 1;
    public static final int                        ASSISTANT_TYPE                = 2;
    /**
     * Feedback state code that sortList moves ahead of every other row.
     */
    private final       int                        end_status                    = 5;
    /**
     * Status sent for this page, set in setExceptPage from the page position (0→1, 1→2, 2→3, 3→4);
     * any other position leaves it at 0.
     */
    private             int                        EXCEPT_REPORT_TYPE;
    /**
     * True when the last requestData used a status other than EXCEPT_REPORT_TYPE; extraStatus then
     * holds that status, so refresh, load-more and filter changes keep querying it.
     */
    private             boolean                    hasExtraStatus;
    private             int                        extraStatus                   = 4;
    /**
     * Blocks further row clicks while a detail request started by a click is pending; both detail
     * callbacks clear it.
     */
    private             boolean                    isLoadingExceptDetail         = false;
    public static final String                     ENTRY_TYPE_SCAN               = "1";
    public static final String                     ENTRY_TYPE_CLICK              = "2";
    /**
     * Row the user last tapped; onExceptDetail matches its exception id against the returned
     * exceptions, and a scan clears it so scan results match no row.
     */
    private             ExceptionInfoResp          exceptionInfoResp;
    /**
     * Summed vertical scroll in pixels, reported to ob and resynced from the RecyclerView offset
     * when the page becomes visible.
     */
    private             int                        totalDy;
    /**
     * Type filters sent with every list request; configSelectType replaces them and
     * clearConfigType empties them without reloading.
     */
    private             List<String>               selectType                    = new ArrayList<>();
    private             ExceptBottomTabFragment.ScrollOffsetObserver  ob;
    private CommonTaskFragment.PageDataRefreshObserver dataOb;
    /**
     * Position from setExceptPage; only position 0 loads in onPrepareData, the others load when
     * they become visible.
     */
    private int pagePosition;
    /**
     * Ascending by status time; Long.compare avoids the overflow that subtracting two longs into
     * an int could cause.
     */
    private Comparator<ExceptionInfoResp> feedBackListComparator                = (o1, o2) -> Long.compare(o1.getStatusTime(), o2.getStatusTime());

    /**
     * Paging state (page number, size, refresh and load-more flags) reused by every list request;
     * created in onPrepareView.
     */
    private PageBean pageBean;
    @Override
    protected int onGetContentView() {
        return R.layout.fragment_handle_layout_new;
    }

    @Override
    public Context getContext() {
        return mContext;
    }
    /**
     * @description :子类重写初始化数据
     * @return void
     */
    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        // Only the first position loads here; other positions wait for setUserVisibleHint so
        // hidden pages do not all request at once.
        if(pagePosition==0){
            requestData(EXCEPT_REPORT_TYPE);
        }
    }

    public void setExceptPage(int type) {
        this.pagePosition=type;
        // Maps the position to the status code sent to the presenter; the comments name the four
        // task stages.
        switch (type){
            case 0://待处理
                EXCEPT_REPORT_TYPE = 1;
                break;
            case 1://处理中
                EXCEPT_REPORT_TYPE = 2;
                break;
            case 2: //已完结
                EXCEPT_REPORT_TYPE = 3;
                break;
            case 3: //打印完结
                EXCEPT_REPORT_TYPE = 4;
                break;
        }
    }

    private void setUpRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lvList.setLayoutManager(layoutManager);
        lvList.setAdapter(adapter);
        lvList.setCanLoadMore(true);
        RecyclerView recyclerView = lvList.getRecyclerView();
        // Fixed size lets the RecyclerView skip re-measuring itself when item contents change.
        recyclerView.setHasFixedSize(true);
        CommonItemDecoration itemDecoration = new CommonItemDecoration(mContext, ContextCompat.getColor(mContext, R.color.colorF4F4F4));
        itemDecoration.setSpace((int) mContext.getResources().getDimension(R.dimen.y20));
        recyclerView.addItemDecoration(itemDecoration);
        // With no item animator, re-notifying the whole list after each page result does not
        // animate rows.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is only the change since the last callback, so the sum stays correct only if
                // it started in sync; setUserVisibleHint resyncs it from the real offset.
                totalDy += dy;
                if(ob!=null){
                    ob.onChange(totalDy);
                }
            }
        });
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // The list must exist before the adapter is built, and the adapter before
        // setUpRecyclerView attaches it.
        exceptReportList = new ArrayList<>();
        lvList = rootView.findViewById(R.id.lvList);
        llEmpty = rootView.findViewById(R.id.ll_empty);
        adapter = new CommonTaskAdapter(mContext, exceptReportList, this);
        adapter.setExceptReportListType(EXCEPT_REPORT_TYPE);
        adapter.setQueryType(QUERY_TYPE);
        setUpRecyclerView();
        // Pull-to-refresh reloads page 1 and also notifies dataOb; load-more asks for the next
        // page.
        lvList.bindRefreshListener(new RefreshLoadListener() {
            @Override
            public void refresh() {
                ExceptFragment.this.onRefresh();
                if(dataOb!=null){
                    dataOb.onRequest();
                }
            }

            @Override
            public void refreshComplete(boolean result) {
            }

            @Override
            public void loadMore() {
                ExceptFragment.this.onLoadMore();
            }

            @Override
            public void loadComplete(boolean result) {
            }
        });
        // pageBean is created only here; requestData's lvList check keeps it from touching
        // pageBean before this method runs.
        pageBean = new PageBean();
    }

    /**
     * 设置当前 Fragment 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads with the last status used, so a page switched to another status keeps it
            // when shown again.
            requestData(hasExtraStatus ? extraStatus : EXCEPT_REPORT_TYPE);
            if(lvList!=null){
                // Resync the scroll sum with the actual offset, since onScrolled deltas may have
                // been missed while hidden.
                this.totalDy = lvList.getRecyclerView().computeVerticalScrollOffset();
            }
            if(dataOb!=null){
                dataOb.onRequest();
            }
        }else{
            // Drop the scroll observer while hidden; registerScrollObserver only takes a new one
            // when none is held.
            this.ob = null;
        }
    }

    public void requestData(int type) {
        // Example: on a page with EXCEPT_REPORT_TYPE 2, requestData(5) sets hasExtraStatus true
        // and extraStatus 5; a later requestData(2) sets it back to false.
        hasExtraStatus = EXCEPT_REPORT_TYPE != type;
        this.extraStatus = type;
        // Before the view is prepared only the status fields change; no request is sent.
        if (lvList != null) {
            lvList.setRefreshing(true);
            // For flavors other than "1" the size becomes 10; the next line keeps that unless the
            // page is type 4.
            if (!TextUtils.equals(BuildConfigUtils.getConfigFlavor(), "1")) {
                pageBean.setPageSize(10);
            }
            pageBean.setRefresh(true);
            pageBean.setLordMore(false);
            // The check uses EXCEPT_REPORT_TYPE, not the type argument, so the size follows the
            // page and not an extra status.
            pageBean.setPageSize(EXCEPT_REPORT_TYPE == 4? feedBackPageSize: pageBean.pageSize);
            // The adapter is given the status actually requested, which may differ from the page's
            // own.
            adapter.setExceptReportListType(type);
            getExceptReportListByPage(pageBean, type, selectType);
        }
    }

    public void configSelectType(List<String> configSelectType){
        selectType.clear();
        // Copies the filters into the existing list and reloads with the current status.
        selectType.addAll(configSelectType);
        requestData(hasExtraStatus ? extraStatus : EXCEPT_REPORT_TYPE);
    }

    public void clearConfigType() {
        selectType.clear();
    }

    /**
     * 接受扫码结果
     *
     * @param result
     */
    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);
        // Parses the scanned text into a waybill entity and shows the loading dialog before the
        // detail request.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(result);
        if (listterner != null) {
            listterner.onShowOrMissDialog(true);
        }
        if (presenter != null) {
            // The intercept switch chooses which presenter detail call is made; both pass an empty
            // exception id and ENTRY_TYPE_SCAN.
            if(CheckOpenUtils.getInstance().getInterceptSwitch()){
                getPresenter().getExceptionWaybillDetail(waybillEntity.getWaybill(), "", String.valueOf(QUERY_TYPE), ENTRY_TYPE_SCAN);
            }else{
                getPresenter().getExceptDetail(waybillEntity.getWaybill(), "", String.valueOf(QUERY_TYPE), ENTRY_TYPE_SCAN);
            }

            // Cleared after the request so onExceptDetail does not match the scan to a previously
            // tapped row.
            exceptionInfoResp = null;
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (listterner != null) {
            listterner.onShowOrMissDialog(false);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (listterner != null) {
            listterner.onShowOrMissDialog(true);
        }
    }

    @Override
    public HandleFragmentConstract.Presenter createPresenter() {
        return new HandleFragmentPresenter();
    }

    @Override
    public void showErrorMsg(String showCode, String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public boolean onItemLongClick(View v, int position) {
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // Ignored while a detail is loading or the list is refreshing or loading more, so the
        // position is not used against a list that is being replaced.
        if (lvList != null && !isLoadingExceptDetail && !lvList.isRefreshing() && !lvList.isLoadingMore()) {
            ExceptionInfoResp infoResq = (ExceptionInfoResp) adapter.getLists().get(position);
            isLoadingExceptDetail = true;
            if (listterner != null) {
                listterner.onShowOrMissDialog(true);
            }
            // Kept so onExceptDetail can pick the exception matching this row's id.
            exceptionInfoResp = infoResq;
            // Reports the click event with the row's waybill number.
            SfGatherUtils.uploadClickTime("abnormal_touch4", infoResq.getWaybillNo());
            getPresenter().getExceptDetail(infoResq.getWaybillNo(), infoResq.getExceptionId(), String.valueOf(QUERY_TYPE), ENTRY_TYPE_CLICK);
        }
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        // Resets to page 1 and, besides the list, refreshes the task counts.
        pageBean.setRefresh(true);
        pageBean.setLordMore(false);
        pageBean.setPageSize(EXCEPT_REPORT_TYPE == 4? feedBackPageSize: pageBean.pageSize);
        getExceptReportListByPage(pageBean, hasExtraStatus ? extraStatus : EXCEPT_REPORT_TYPE, selectType);
        // 刷新代办列表页面的个数
        ExceptTypeCountUtils.getInstance().getExceptTypeCount(true);
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        // With no more pages, only the load-more indicator is ended.
        boolean more = pageBean.isMore();
        if (more) {
            pageBean.setRefresh(false);
            pageBean.setLordMore(true);
            pageBean.setPageSize(EXCEPT_REPORT_TYPE == 4? feedBackPageSize: pageBean.pageSize);
            getExceptReportListByPage(pageBean, hasExtraStatus ? extraStatus : EXCEPT_REPORT_TYPE, selectType);
        } else {
            lvList.loadComplete();
        }
    }

    private void getExceptReportListByPage(PageBean pageBean, int what,  List<String> selectType) {
        // Refresh always starts from page 1.
        if (pageBean.isRefresh()) {
            pageBean.setPageNum(1);
        }
        // The next page follows the page number derived from the rows already loaded and the page
        // size, so rows that arrived earlier decide where loading resumes.
        if (pageBean.isLordMore()) {
            int currentPageNum = PageBean.getCurrentPageNum(exceptReportList.size(), pageBean.getPageSize());
            pageBean.setPageNum(currentPageNum + 1);
        }
        getPresenter().getExceptReportListByPage(pageBean, what, String.valueOf(QUERY_TYPE), selectType);
        // Tells the host which status is being loaded.
        if (listterner != null) {
            listterner.onFragmentProcess(what);
        }
    }

    @Override
    public void onExceptReportListByPageResult(PageBean pageBean, ExceptionListResp exceptionListResp, BaseException e) {

        // Indicators are stopped before the error check so they end even when the request failed.
        if (pageBean.isRefresh() && lvList != null && lvList.isRefreshing()) {
            lvList.setRefreshing(false);
        }
        if (pageBean.isLordMore() && lvList != null) {
            lvList.loadComplete();
        }

        // On error the current rows stay as they are and no message is shown here.
        if (e != null) {
            return;
        }

        // A refresh clears first so new results replace the old rows; load-more appends.
        if (pageBean.isRefresh()) {
            exceptReportList.clear();
        }

        if (exceptionListResp != null) {
            exceptReportList.addAll(exceptionListResp.getExceptionInfoResq());
            // Type 4 re-sorts the whole accumulated list after every page, so rows from earlier
            // pages can move. A copy is sorted because sortList clears and refills its argument.
            if (EXCEPT_REPORT_TYPE == 4) {
                List<ExceptionInfoResp> temp = new ArrayList<>(exceptReportList);
                exceptReportList.clear();
                exceptReportList.addAll(sortList(temp));
            }
            refreshAdapter();
        } else if (pageBean.isRefresh()) {
            refreshAdapter();
        }

        // The empty view is toggled after every successful reply, including load-more.
        llEmpty.setVisibility(exceptReportList.isEmpty() ? View.VISIBLE : View.GONE);
        Log.i(TAG, " onExceptReportListByPageResult : exceptReportList 对象地址 : " + exceptReportList);

    }

    private void refreshAdapter() {
        // Both the adapter and the refresh wrapper are notified so the wrapper's own state follows
        // the data.
        adapter.notifySimpleDataAll();

        lvList.notifyDataSetChanged();
    }

    /**
     * Puts rows whose feedback state is end_status first, then the rest, each part ascending by
     * status time, and returns the same list it was given. Example: state-5 rows at 300 and 100
     * and another row at 200 give 100, 300, 200.
     */
    private List<ExceptionInfoResp> sortList(List<ExceptionInfoResp> exceptionListResp) {
        List<ExceptionInfoResp> limitList = new ArrayList<>();
        List<ExceptionInfoResp> normalList = new ArrayList<>();
        for (ExceptionInfoResp info : exceptionListResp) {
            if (info.getFeedbackStateCode() == end_status) {
                limitList.add(info);
            } else {
                normalList.add(info);
            }
        }
        Collections.sort(limitList, feedBackListComparator);
        Collections.sort(normalList, feedBackListComparator);
        exceptionListResp.clear();
        exceptionListResp.addAll(limitList);
        exceptionListResp.addAll(normalList);
        return exceptionListResp;
    }

    @Override
    public void onExceptDetail(WaybillExceptionDetailAppRes exceptReportListBean, String wayNo, BaseException e) {
        // The loading flag and dialog are reset first so every outcome below clears them.
        isLoadingExceptDetail = false;
        if (listterner != null) {
            listterner.onShowOrMissDialog(false);
        }
        // No data: play the error beep; for the two listed error codes the host shows a dialog
        // instead of a toast; any other error shows its message; no error means only the beep.
        if (exceptReportListBean == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (e != null) {
                if (TextUtils.equals(e.getErrCode(), "31109101")) {
                    if (listterner != null) {
                        listterner.showDialog(wayNo, e.getErrCode());
                    }
                    return;
                }
                if (TextUtils.equals(e.getErrCode(), "9002221")) {
                    if (listterner != null) {
                        listterner.showDialog(wayNo, e.getErrCode());
                    }
                    return;
                }
                ToastUtil.showToast(e.getErrMsg());
            }
            return;
        }

        // Types the helper does not support end here.
        if (!ExceptHandoverHelperUtils.isSupportType(mContext, exceptReportListBean)) {
            return;
        }

        // Assist-type exceptions are removed from the response itself before anything reads it;
        // the iterator's remove avoids a ConcurrentModificationException.
        if (exceptReportListBean.getExceptions() != null && !exceptReportListBean.getExceptions().isEmpty()) {
            // 列表里剔除协助类型
            Iterator<ExceptionResp> iterator = exceptReportListBean.getExceptions().iterator();
            while (iterator.hasNext()) {
                ExceptionResp bean = iterator.next();
                if (ExceptCommonUtils.isContainsAssist(bean.getExceptionType())) {
                    iterator.remove();
                }
            }
        }

        // 类型和状态需要在选中的上面判断
        int status = -1;
        String exceptionType = "";
        ExceptionResp baseBean = null;
        if (exceptReportListBean.getExceptions() != null && !exceptReportListBean.getExceptions().isEmpty()) {
            // Status and type come from the first remaining exception. baseBean is the one whose
            // id matches the tapped row; after a scan exceptionInfoResp is null, so it stays null.
            status = exceptReportListBean.getExceptions().get(0).getStatus();
            exceptionType = exceptReportListBean.getExceptions().get(0).getExceptionType();
            for (ExceptionResp bean : exceptReportListBean.getExceptions()) {
                if (exceptionInfoResp != null) {
                    //ExceptionInfoResp exceptionInfoResp代办列表查看异常详情 当中的异常类型
                    if (StringUtil.isNotBlank(bean.getExceptionId()) && TextUtils.equals(bean.getExceptionId(), exceptionInfoResp.getExceptionId())) {
                        baseBean = bean;
                        break;
                    }
                }
            }
        }
        // status is non-negative only when at least one exception remains; otherwise the
        // back-warehouse branch below runs.
        if (status >= 0) {
            // 判断是否为填写当件实际重量
            String actionCode = "";
            HandOverActionInfoResp actionInfoResp = exceptReportListBean.getHandOverActionInfoResp();
            if (actionInfoResp != null) {
                actionCode = actionInfoResp.getActionCode();
            }
            boolean isCod = false;
            boolean isArrivedPay = false;
            boolean isAgreeCustomer = false;
            OverRangeOptionReqBean overRangeOptionReqBean = null;
            // get(0) is reached only here, where the list is known to be non-empty.
            if (exceptReportListBean.getExceptions() != null && exceptReportListBean.getExceptions().get(0) != null) {
                overRangeOptionReqBean = exceptReportListBean.getExceptions().get(0).getOverRangeOption();
            }
            if (overRangeOptionReqBean != null) {
                isCod = overRangeOptionReqBean.isCod();
                isArrivedPay = overRangeOptionReqBean.isArrivedPay();
                isAgreeCustomer = overRangeOptionReqBean.isAgreeCustomer();
            }
            // Checked in order: status 3, then double report, then exception type. Example: type
            // "900119", status 1, all three flags false and action "6104" opens
            // RecordInfoActivity; the same with isCod true falls through to
            // ExceptReportDetailActivity.
            String activityName;
            if (status == 3) {
                activityName = "com.sf.leafnet.exceptreport.view.ExceptPrintDetailActivity";
            } else if(ExceptCommonUtils.isDoubleReport(exceptReportListBean)){
                activityName = "com.sf.leafnet.exceptreport.view.ExceptPackagePhotoActivity";
            } else if (TextUtils.equals(exceptionType, "900119") && // 超大件
                    status == 1 && !isCod && !isArrivedPay && !isAgreeCustomer && TextUtils.equals(actionCode, "6104")) {
                // 进入到超大件记录信息界面
                activityName = "com.sf.leafnet.exceptreport.view.RecordInfoActivity";
            } else if (TextUtils.equals(exceptionType, "900263") || TextUtils.equals(exceptionType, "900274")) {
                activityName = "com.sf.leafnet.exceptreport.view.TimeLimitedUpgradeActivity";
            } else if (TextUtils.equals(exceptionType, "900264")) {
                activityName = "com.sf.leafnet.exceptreport.view.StandStillActivity";
            } else {
                activityName = "com.sf.leafnet.exceptreport.view.ExceptReportDetailActivity";
            }

            Map<String, Object> map = new HashMap<>();
            // The whole response goes to the helper under this key, together with the matched
            // baseBean.
            map.put("key_except_report_list_bean", exceptReportListBean);
            ExceptHandoverHelperUtils.getDetailJumpToExceptionTasks(mContext, activityName, baseBean, exceptReportListBean, map);
            return;
        }

        // No exceptions left: the switch chooses between opening the screen directly and a host
        // dialog with a fixed code.
        if (!ExceptConstant.isBackMoveSwitch) {
            ActivityJumpManager.jumpTargetActivity(mContext, "com.sf.leafnet.exceptreport.view.BackWarehouseActivity");
        } else {
            if (listterner != null) {
                listterner.showDialog(exceptReportListBean.getWaybillNo(), "00009527");
            }
        }
    }

    @Override
    public List<ExceptionInfoResp> getExcetionList() {
        // Returns the live list, not a copy.
        return exceptReportList;
    }

    @Override
    public void onWaybillPrintDetailResult(WaybillExceptionDetailAppRes exceptReportListBean, String wayNo, BaseException e) {
        // Reset first so the dialog closes on every outcome below.
        isLoadingExceptDetail = false;
        if (listterner != null) {
            listterner.onShowOrMissDialog(false);
        }
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        // A screen opens only for a temporary waybill with no-waybill info and at least one
        // exception. Status 2, status 3 or 4 (split on handle process code "302"), or another
        // status with non-empty feedback content picks the activity.
        if (WayBillUtils.isTempWaybill(wayNo)) {
            if (exceptReportListBean.getNoWaybillInfoResp() != null) {
                ExceptionResp baseBean = null;
                if (exceptReportListBean.getExceptions() != null && !exceptReportListBean.getExceptions().isEmpty()) {
                    baseBean = exceptReportListBean.getExceptions().get(0);
                }
                if (baseBean != null) {
                    String activityName = "";
                    if (baseBean.getStatus() == 2) {
                        activityName = "com.sf.leafnet.exceptreport.view.NoWaybillDetailActivity";
                    } else if (baseBean.getStatus() == 3 || baseBean.getStatus() == 4) {
                        if (TextUtils.equals(exceptReportListBean.getNoWaybillInfoResp().getHandleProcessCode(), "302")) {
                            activityName = "com.sf.leafnet.exceptreport.view.NoSingleInvalidPrintDetailActivity";
                        } else {
                            activityName = "com.sf.leafnet.exceptreport.view.NoWaybillPrintDetailActivity";
                        }
                    } else if (exceptReportListBean.getWithoutWaybillFeedbackResp() != null
                            && !TextUtils.isEmpty(exceptReportListBean.getWithoutWaybillFeedbackResp().getFeedbackContent())) {
                        activityName = "com.sf.leafnet.exceptreport.view.NoSingleOutPackActivity";
                    }
                    if (StringUtil.isNotBlank(activityName)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("key_except_report_list_bean", exceptReportListBean);
                        ActivityJumpManager.jumpTargetActivityHasObject(mContext,activityName, map);
                        return;
                    }
                }
            }
        }
        // Reached on every path that opened no screen.
        ToastUtil.showToast(R.string.express_temp_waybill_no_task);
    }

    @Override
    public void showCallHospitalDialog(String msg, String waybillNo, String exceptionId, String queryType, String entryType) {
        // Confirming the dialog repeats the detail request through getExceptionWaybillDetail with
        // the same arguments.
        new TwoButtonDialog(mContext,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        getPresenter().getExceptionWaybillDetail(waybillNo, exceptionId, queryType, entryType);
                    }
                },
                "", msg, true, getString(R.string.exception_open_box_dialog_button_1));
    }

    public void scrollToTop(boolean canScroll) {
        // Smooth scrolling animates to the top; otherwise the list jumps there at once.
        if(lvList!=null){
            if(canScroll){
                lvList.getRecyclerView().smoothScrollToPosition(0);
            }else{
                lvList.getRecyclerView().scrollToPosition(0);
            }
        }
    }

    public void stopScroll() {
        if(lvList!=null){
            lvList.getRecyclerView().stopScroll();
        }
    }

    public void registerScrollObserver(ExceptBottomTabFragment.ScrollOffsetObserver ob) {
        // The first non-null observer is kept and later ones are ignored until the page is hidden.
        // The held observer gets the current offset at once.
        if(this.ob==null&&ob!=null){
            this.ob=ob;
        }
        if(this.ob!=null){
            this.ob.onChange(totalDy);
        }
    }

    public void registerRefreshObserver(CommonTaskFragment.PageDataRefreshObserver dataOb) {
        // Only the first non-null observer is kept, and nothing here clears it.
        if(this.dataOb==null&&dataOb!=null){
            this.dataOb=dataOb;
        }
    }
}
