/*
 * Shows one tab page of paged exception reports, where the tab position set through setExceptPage
 * picks the report type (1, 4 or 5). Page requests go to the presenter, and results come back
 * through onExceptReportListByPageResult, which fills exceptReportList; the adapter shares that
 * list. A list click or a scan requests waybill detail, and onExceptDetail routes the filtered
 * exceptions to an activity chosen by status and exception type. On type 4 pages a long press
 * offers revoking an item through a popup and a confirm dialog, and the result removes the
 * matching row. setExceptPage must be called before onPrepareView, because the adapter reads the
 * report type only once, when it is built.
 */
package com.sf.except.index;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.interfaces.RefreshLoadListener;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.RefreshLoadRecyclerView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.except.adapter.CommonTaskAdapter;
import com.sf.except.bean.ExceptionInfoResp;
import com.sf.except.bean.ExceptionListResp;
import com.sf.except.bean.ExceptionResp;
import com.sf.except.bean.PageBean;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.manager.ActivityJumpManager;
import com.sf.except.presenter.InvestigationFragmentPresenter;
import com.sf.except.presenter.constacts.InvestigationFragmentConstract;
import com.sf.except.utils.CommonItemDecoration;
import com.sf.except.utils.ExceptCommonUtils;
import com.sf.except.utils.ExceptHandoverHelperUtils;
import com.sf.except.utils.ExceptTypeCountUtils;
import com.sf.except.utils.PopOptionUtil;
import com.sf.except.utils.SfGatherUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.indexui.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InvestigationFragment extends BaseExceptFragment<InvestigationFragmentConstract.View,
        InvestigationFragmentConstract.Presenter> implements InvestigationFragmentConstract.View,
        CommonTaskAdapter.OnItemClickListener {

    /**
     * Sent as the string "2" in every presenter request and set on the adapter, so each request
     * from this page carries the same query type.
     */
    public static final int QUERY_TYPE = 2;
    //recycler view
    private RefreshLoadRecyclerView lvList;
    /**
     * Shown only when exceptReportList is empty after a page result is applied.
     */
    private View llEmpty;

    //adapter
    private CommonTaskAdapter adapter;
    /**
     * The same instance is handed to the adapter in onPrepareView, so changing it and then calling
     * notifySimpleDataAll updates the rows; getExcetionList returns this live list, not a copy.
     */
    private List<ExceptionInfoResp> exceptReportList;
    /**
     * Receives the running vertical scroll offset; it is set to null when the page is hidden, so
     * only the visible page reports offsets.
     */
    private ExceptBottomTabFragment.ScrollOffsetObserver scrollOffsetObserver;
    private CommonTaskFragment.PageDataRefreshObserver pageDataRefreshObserver;
    /**
     * Defaults to 0, so a page never given a position loads in onPrepareData; other pages load
     * only when they become visible.
     */
    private int pagePosition;
    /**
     * Running sum of scroll deltas from the scroll listener, resynced from the real offset when
     * the page becomes visible.
     */
    private int totalDy;
    /**
     * Set before each detail request, to "" for scans and to the item's id for clicks;
     * onExceptDetail uses it to pick the matching exception.
     */
    private String exceptionId;

    /**
     * Blocks further item clicks while a detail request is pending; onExceptDetail or
     * onExceptDetailFalse clears it.
     */
    private boolean isLoadingExceptDetail = false;

    /**
     * 分页参数
     */
    private PageBean pageBean;
    /**
     * Never changed in this class, so every page request sends status 0.
     */
    private int selectStatus = 0;
    /**
     * Type filter sent with every page request; configSelectType replaces its contents and
     * clearConfigType empties it.
     */
    private List<String> mSelectType = new ArrayList<>();

    private PopOptionUtil mOptionUtil;

    /**
     * 异常类型
     */
    private int EXCEPT_REPORT_TYPE;

    /**
     * Left empty; the page is configured afterwards through setExceptPage.
     */
    public InvestigationFragment(){

    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_handle_layout_new;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        // Only page 0 loads here. requestData does nothing until lvList exists, so the other pages
        // rely on setUserVisibleHint(true).
        if (pagePosition==0) {
            requestData();
        }
    }

    /**
     * Maps position 0 to type 1, 1 to 4 and 2 to 5; any other position leaves EXCEPT_REPORT_TYPE
     * unchanged, which is 0 on a new fragment.
     */
    public void setExceptPage(int position){
        pagePosition = position;
        switch (position) {
            case 0:
                EXCEPT_REPORT_TYPE = 1;
                break;
            case 1:
                EXCEPT_REPORT_TYPE = 4;
                break;
            case 2:
                EXCEPT_REPORT_TYPE = 5;
                break;
        }
    }

    /**
     * Copies the elements into its own list, so later changes to the caller's list have no effect,
     * then reloads from page 1.
     */
    public void configSelectType(List<String> selectType){
        if(mSelectType==null){
            mSelectType = new ArrayList<>();
        }
        mSelectType.clear();
        mSelectType.addAll(selectType);
        requestData();
    }

    /**
     * Empties the filter without requesting, so the next request sends an empty type list.
     */
    public void clearConfigType(){
        if(mSelectType==null){
            mSelectType = new ArrayList<>();
        }
        mSelectType.clear();
    }

    private void setUpRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lvList.setLayoutManager(layoutManager);
        lvList.setAdapter(adapter);
        // Load-more is enabled for every page; onLoadMore checks pageBean.isMore() before
        // requesting.
        lvList.setCanLoadMore(true);
        // 获得可以展示RecyclerView的实体类
        RecyclerView recyclerView = lvList.getRecyclerView();
        recyclerView.setHasFixedSize(true);
        CommonItemDecoration decoration = new CommonItemDecoration(mContext,
                ContextCompat.getColor(mContext, R.color.colorF4F4F4));
        decoration.setSpace((int) mContext.getResources().getDimension(R.dimen.y20));
        recyclerView.addItemDecoration(decoration);
        // With no item animator, the full notify in refreshAdapter redraws rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Deltas are summed because onScrolled reports only the change since the last
                // call; the observer receives the total.
                totalDy += dy;
                if (scrollOffsetObserver != null) {
                    scrollOffsetObserver.onChange(totalDy);
                }
            }
        });
    }
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // A fresh list is made each time the view is prepared, and the adapter below is built on
        // this exact instance.
        exceptReportList = new ArrayList<>();
        lvList = rootView.findViewById(R.id.lvList);
        llEmpty = rootView.findViewById(R.id.ll_empty);
        adapter = new CommonTaskAdapter(mContext, exceptReportList, this);
        // The report type is read once here, which is why setExceptPage has to run before the view
        // is prepared.
        adapter.setExceptReportListType(EXCEPT_REPORT_TYPE);
        adapter.setQueryType(QUERY_TYPE);
        setUpRecyclerView();

        // Pull-to-refresh reloads page 1 and tells the refresh observer; load-more asks for the
        // next page. The two completion callbacks are left empty.
        lvList.bindRefreshListener(new RefreshLoadListener() {
            @Override
            public void refresh() {
                onRefresh();
                if (pageDataRefreshObserver != null) {
                    pageDataRefreshObserver.onRequest();
                }
            }

            @Override
            public void loadComplete(boolean noMore) {
            }

            @Override
            public void loadMore() {
                onLoadMore();
            }

            @Override
            public void refreshComplete(boolean success){
            }
        });

        // Created after lvList is assigned but before any request can run, since requestData and
        // the refresh callbacks dereference it.
        pageBean = new PageBean();

        mOptionUtil = new PopOptionUtil(mContext);
        // Popup click hides the popup and asks for confirmation; only clickType 1 shows the
        // loading state and asks the presenter to revoke the item at that position, with the
        // result arriving in onRevocationInvestTaskResult.
        mOptionUtil.setOnPopClickEvent(position -> {
            if(mOptionUtil!=null){
                mOptionUtil.hide();
                new TwoButtonDialog(mContext, (clickType, dialog) -> {
                            if(clickType==1){
                                if(listterner!=null){
                                    listterner.onShowOrMissDialog(true);
                                }
                                getPresenter().getRevocationInvestTask(position,exceptReportList.get(position));
                            }
                        },
                        null, getString(R.string.pop_repeal_task_dialog_text));

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads page 1, resyncs totalDy from the RecyclerView's computed offset
        // and notifies the refresh observer.
        if (isVisibleToUser) {
            requestData();
            if (lvList != null) {
                totalDy = lvList.getRecyclerView().computeVerticalScrollOffset();
            }
            if(pageDataRefreshObserver != null){
                pageDataRefreshObserver.onRequest();
            }
        } else {
            // Dropping the observer on hide lets registerScrollObserver accept a new one, since it
            // only replaces a null observer.
            scrollOffsetObserver = null;
        }
    }

    public void requestData(){
        // No-op before onPrepareView assigns lvList, so early calls from setUserVisibleHint or
        // configSelectType are skipped.
        if(lvList!=null) {
            lvList.setRefreshing(true);
            // Flags a refresh, so getExceptReportListByPage resets to page 1 and the result
            // handler clears the old rows.
            pageBean.setRefresh(true);
            pageBean.setLordMore(false);
            getExceptReportListByPage(pageBean, selectStatus, mSelectType);
        }
    }

    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);
        // Parses the scanned text into a waybill, whose number is used for the detail request
        // below.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(result);
        if(listterner!=null){
            listterner.onShowOrMissDialog(true);
        }
        if (null != presenter) {
            // Cleared so onExceptDetail cannot match a specific exception; a scan with several
            // exceptions therefore opens the task list activity.
            exceptionId = "";
            // The intercept switch selects which presenter detail call is used; both pass channel
            // "1", while list clicks pass "2".
            if(CheckOpenUtils.getInstance().getInterceptSwitch()){
                getPresenter().getExceptionWaybillDetail(waybillEntity.getWaybill(), "",
                        String.valueOf(QUERY_TYPE), "1");
            }else{
                getPresenter().getExceptDetail(waybillEntity.getWaybill(), "",
                        String.valueOf(QUERY_TYPE), "1");
            }
        }
    }

    @Override
    public void hideLoadingDialog() {
        if(listterner!=null){
            listterner.onShowOrMissDialog(false);
        }
    }

    @Override
    public void showLoadingDialog() {
        if(listterner!=null){
            listterner.onShowOrMissDialog(true);
        }
    }

    @Override
    public InvestigationFragmentConstract.Presenter createPresenter() {
        return new InvestigationFragmentPresenter();
    }

    /**
     * Only the message is shown; the error code is ignored.
     */
    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps while a detail request is pending or the list is refreshing, so repeated
        // taps cannot start overlapping requests.
        if (lvList == null || isLoadingExceptDetail || lvList.isRefreshing()) {
            return;
        }
        // A position beyond the adapter's list means the rows are stale, so the page reloads
        // instead of opening detail.
        if (!isVaild(position)) {
            onRefresh();
            if (pageDataRefreshObserver != null) {
                pageDataRefreshObserver.onRequest();
            }
            return;
        }
        ExceptionInfoResp bean = adapter.getLists().get(position);
        if (bean == null) {
            onRefresh();
            if (pageDataRefreshObserver != null) {
                pageDataRefreshObserver.onRequest();
            }
            return;
        }

        // Set before the request, so a second tap is ignored until a detail callback resets it.
        isLoadingExceptDetail = true;
        if(listterner!=null){
            listterner.onShowOrMissDialog(true);
        }
        SfGatherUtils.uploadClickTime("abnormal_touch4", bean.getWaybillNo());
        exceptionId = bean.getExceptionId();
        getPresenter().getExceptDetail(bean.getWaybillNo(),
                bean.getExceptionId(), String.valueOf(QUERY_TYPE), "2");
    }
    /**
     * Only checks the upper bound: position 3 with 3 items fails, position 2 passes. Negative
     * positions are not checked.
     */
    private boolean isVaild(int position) {
        return adapter.getLists().size() > position;
    }
    @Override
    public boolean onItemLongClick(View v, int position) {
        Log.i("ExceptReportTag", "onLongClick v:" + v.getId());
        // Only type 4 pages offer revocation; returning true consumes the long press, and any
        // other page returns false.
        if (EXCEPT_REPORT_TYPE == 4) {
            if (mOptionUtil != null) {
                mOptionUtil.show(position, v);

                return true;
            }
        }
        return false;
    }

    public void onRefresh() {
        pageBean.setRefresh(true);
        pageBean.setLordMore(false);
        // Type 4 pages always request 50 rows per page; other types keep the current page size.
        pageBean.setPageSize(EXCEPT_REPORT_TYPE==4?50:pageBean.getPageSize());
        getExceptReportListByPage(pageBean, selectStatus, mSelectType);
        // Also refreshes the per-type counts, passing true.
        ExceptTypeCountUtils.getInstance().getExceptTypeCount(true);
    }

    public void onLoadMore() {
        // When the previous result reported no more pages, the load-more indicator is simply ended
        // without a request.
        if (pageBean.isMore()) {
            pageBean.setRefresh(false);
            pageBean.setLordMore(true);
            pageBean.setPageSize(EXCEPT_REPORT_TYPE==4?50:pageBean.getPageSize());
            getExceptReportListByPage(pageBean, selectStatus, mSelectType);
        } else {
            lvList.loadComplete();
        }
    }

    private void getExceptReportListByPage(PageBean pageBean, int status, List<String> selectType) {
        // A refresh always restarts at page 1.
        if(pageBean.isRefresh()){
            pageBean.setPageNum(1);
        }
        if(pageBean.isLordMore()){
            // Load-more derives the page number from the rows already loaded and the page size,
            // plus one.
            int pageNum = PageBean.getCurrentPageNum(exceptReportList.size(), pageBean.getPageSize()) + 1;
            pageBean.setPageNum(pageNum);
        }
        getPresenter().getExceptReportListByPage(pageBean, EXCEPT_REPORT_TYPE,
                String.valueOf(QUERY_TYPE), status, selectType);
        if(listterner!=null){
            // Lets the listener know which report type this page just requested.
            listterner.onFragmentProcess(EXCEPT_REPORT_TYPE);
        }
    }

    @Override
    public void onExceptReportListByPageResult(PageBean pageBean, ExceptionListResp data,
                                               BaseException e) {
        // Indicators are stopped before the error check, so they end even when the request fails.
        if (pageBean.isRefresh()
                && lvList != null
                && lvList.isRefreshing()) {
            lvList.setRefreshing(false);
        }
        if (pageBean.isLordMore() && lvList != null) {
            lvList.loadComplete();
        }
        // On error the toast is shown and the list is left untouched, so a failed refresh keeps
        // the old rows.
        if (null != e) {
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        // Clearing only on refresh lets load-more results append to the rows already shown.
        if (pageBean.isRefresh()) {
            exceptReportList.clear();
        }
        if (null != data) {
            exceptReportList.addAll(data.getExceptionInfoResq());
            // Only type 5 pages are reordered, using an ExceptionInfoResp instance as the
            // comparator over the whole merged list.
            if(!exceptReportList.isEmpty() && EXCEPT_REPORT_TYPE == 5){
                Collections.sort(exceptReportList,new ExceptionInfoResp());
            }
        }
        llEmpty.setVisibility(exceptReportList.isEmpty() ? View.VISIBLE : View.GONE);
        refreshAdapter();
    }

    private void refreshAdapter() {
        adapter.notifySimpleDataAll();
    }

    @Override
    public void onExceptDetail(WaybillExceptionDetailAppRes res, String entityTypeName, BaseException e) {
        // The pending flag and loading state are cleared first, on every path, including errors.
        isLoadingExceptDetail = false;
        if(listterner!=null){
            listterner.onShowOrMissDialog(false);
        }
        if (res == null) {
            // A null result plays the scan-error sound; code 9002222 opens the listener's dialog
            // with entityTypeName, and any other error is shown as a toast.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

            if (null != e) {
                if (TextUtils.equals(e.getErrCode(), "9002222")) {
                    if(listterner!=null){
                        listterner.showDialog(entityTypeName,"9002222");
                    }
                    return;
                }
                ToastUtil.showToast(e.getErrMsg());
            }
            return;
        }

        // Stops here when the helper does not support this response.
        if (!ExceptHandoverHelperUtils.isSupportType(mContext, res)) {
            return;
        }
        // Removes, from the response's own list, each exception whose type fails isContainsAssist;
        // the trimmed response is what the activities below receive.
        if (res.getExceptions()!=null && !res.getExceptions().isEmpty()) {
            Iterator<ExceptionResp> iterator = res.getExceptions().iterator();
            while (iterator.hasNext()) {
                ExceptionResp exceptionInfo = iterator.next();
                if (!ExceptCommonUtils.isContainsAssist(exceptionInfo.getExceptionType())) {
                    iterator.remove();
                }
            }
        }
        // Status -1 stays when no exceptions remain, which sends the flow to the dialog with code
        // 00009528.
        int status = -1;
        String exceptionType = "";
        ExceptionResp curExceptionInfo = null;
        if (null != res.getExceptions() && !res.getExceptions().isEmpty()) {
            // Status and type come from the first exception; a match on exceptionId then replaces
            // the type. Scans never match, because an empty id fails isNotBlank.
            status = res.getExceptions().get(0).getStatus();
            exceptionType = res.getExceptions().get(0).getExceptionType();
            for (ExceptionResp exceptionInfo : res.getExceptions()) {
                if (StringUtil.isNotBlank(exceptionInfo.getExceptionId())
                        && TextUtils.equals(exceptionInfo.getExceptionId(), exceptionId)) {
                    curExceptionInfo = exceptionInfo;
                    exceptionType = exceptionInfo.getExceptionType();
                    break;
                }
            }
        }
        // Only statuses accepted by isAssistTaskType (1, 4 or 5) go on to routing.
        if (status >= 0 && isAssistTaskType(status)) {
            String jumpActivity = "";
            List<ExceptionResp> exceptionInfoList = res.getExceptions();
            if (null != exceptionInfoList && !exceptionInfoList.isEmpty()) {
                Map<String, Object> objectMap = new HashMap<>();
                // Several exceptions and no matched id open the task list activity with the whole
                // response.
                if (exceptionInfoList.size()>1 && null == curExceptionInfo) {
                    objectMap.put("waybill", res);
                    jumpActivity = "com.sf.leafnet.exceptreport.view.ExceptionTasksActivity";
                    ActivityJumpManager.jumpTargetActivityHasObject(
                            mContext, jumpActivity, objectMap);
                } else {
                    // Types 900222, 900270, 900283 and 900238 each hand off and return. 900238
                    // passes the first exception's id, not the matched one.
                    if (TextUtils
                            .equals(exceptionType, "900222")) {
                        ExceptHandoverHelperUtils.distinguishLostFind(mContext,res);
                        return;
                    }else if (TextUtils.equals(exceptionType, "900270")) {
                        jumpActivity = "com.sf.leafnet.exceptreport.view.AbnormalMultiplePiecesActivity";
                        objectMap.put("key_except_report_list_bean", res);
                        ActivityJumpManager.jumpTargetActivityHasObject(
                                mContext, jumpActivity, objectMap);
                        return;
                    }else if (TextUtils.equals(exceptionType, "900283")) {
                        jumpActivity = "com.sf.leafnet.exceptreport.view.CorrectErrorActivity";
                        objectMap.put("key_except_report_list_bean", res);
                        ActivityJumpManager.jumpTargetActivityHasObject(
                                mContext, jumpActivity, objectMap);
                        return;
                    } else if (TextUtils.equals(exceptionType,
                            "900238")) {
                        ExceptCommonUtils.useDamagePackage(exceptionInfoList.get(0).getExceptionId(),"900238",res.getWaybillNo());
                        return;
                    }else if (ExceptCommonUtils.isContainsAssistTemplate(exceptionType)) {
                        // Falls back to the first exception. This branch starts detail directly
                        // and leaves jumpActivity empty, so the generic jump below is skipped.
                        if (null == curExceptionInfo) {
                            curExceptionInfo = res.getExceptions().get(0);
                        }
                        ActivityJumpManager.startExceptionAssistTaskDetail(
                                mContext, res.getWaybillNo(), curExceptionInfo, res);
                    } else {
                        // Any other type opens the generic detail activity with the response, plus
                        // the matched exception when one was found.
                        jumpActivity = "com.sf.leafnet.exceptreport.view.ExceptReportDetailActivity";
                    }
                    if (StringUtil.isNotBlank(jumpActivity)) {
                        objectMap.put("key_except_report_list_bean", res);
                        if(null != curExceptionInfo){
                            objectMap.put("detailAppResException", curExceptionInfo);
                        }
                        ActivityJumpManager.jumpTargetActivityHasObject(
                                mContext, jumpActivity, objectMap);
                    }
                }
            }
        } else {
            if(listterner!=null){
                listterner.showDialog(res.getWaybillNo(),"00009528");
            }
        }
    }

    @Override
    public void showCallHospitalDialog(String message, String waybillNo, String exceptionId,
                                       String queryType, String channelSource) {
        // The click handler ignores the reported button position and always requests waybill
        // detail with the same arguments it was given.
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                getPresenter().getExceptionWaybillDetail(waybillNo, exceptionId, queryType,
                        channelSource);
            }
        }, "", message, true, getString(R.string.exception_open_box_dialog_button_1));
    }

    @Override
    public void onExceptDetailFalse() {
        // Only clears the pending flag; the loading state is not hidden here.
        isLoadingExceptDetail = false;
    }

    @Override
    public List<ExceptionInfoResp> getExcetionList() {
        return exceptReportList;
    }

    /**
     * Statuses 1, 4 and 5 are routed; any other non-negative status shows the 00009528 dialog.
     */
    private boolean isAssistTaskType(int status){
        return status == 1
                || status == 4
                || status == 5;
    }

    @Override
    public void onRevocationInvestTaskResult(int position,ExceptionInfoResp bean,BaseException e) {
        if(listterner!=null){
            listterner.onShowOrMissDialog(false);
        }
        if (null != e) {
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        // A row is removed only if the index is still in range and its waybill number equals the
        // revoked one, so a list reloaded in between is not trimmed at the wrong row.
        if(exceptReportList!=null && !exceptReportList.isEmpty()){
            if(exceptReportList.size()>position &&
                    TextUtils.equals(exceptReportList.get(position).getWaybillNo(),bean.getWaybillNo())){
                exceptReportList.remove(position);
                adapter.notifySimpleDataAll();
            }
        }
    }

    public void scrollToTop(boolean animation) {
        if (lvList != null) {
            if (animation) {
                // Animated scrolling uses smoothScrollToPosition; otherwise the list jumps
                // straight to the top.
                lvList.getRecyclerView().smoothScrollToPosition(0);
            } else {
                lvList.getRecyclerView().scrollToPosition(0);
            }
        }
    }

    public void stopScroll() {
        if (lvList != null) {
            lvList.getRecyclerView().stopScroll();
        }
    }

    /**
     * Keeps the first non-null observer until setUserVisibleHint(false) clears it, then pushes the
     * current totalDy to whichever observer is held.
     */
    public void registerScrollObserver(ExceptBottomTabFragment.ScrollOffsetObserver scrollOffsetObserver) {
        if (this.scrollOffsetObserver == null && scrollOffsetObserver != null) {
            this.scrollOffsetObserver = scrollOffsetObserver;
        }
        if (this.scrollOffsetObserver != null) {
            this.scrollOffsetObserver.onChange(totalDy);
        }
    }

    /**
     * Keeps the first non-null observer; this class never clears it, so later registrations are
     * ignored.
     */
    public void registerRefreshObserver(CommonTaskFragment.PageDataRefreshObserver pageDataRefreshObserver) {
        if (this.pageDataRefreshObserver == null && pageDataRefreshObserver != null) {
            this.pageDataRefreshObserver = pageDataRefreshObserver;
        }
    }
}
