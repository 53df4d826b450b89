/*
 * Runs a two-pane exception handover screen. The left list holds business types or delivery
 * batches from the presenter, and the right refreshable list shows that entry's exception items
 * grouped under generated header rows. When the page becomes visible, refreshLeftBus asks the
 * presenter for the left list, the callback refreshLeftBus(list) selects its first entry through
 * getOneBusDetail, refreshDataToItem requests the detail data, and refreshBusListDetail builds the
 * rows and updates the left counts. Scans and task lookups go through the presenter, and
 * onExceptDetail or onExceptTempDetail then opens a detail screen. State shared across these paths
 * is curBatchBean, selectType, exceptionId and totalDy, and onPrepareData relies on the views
 * found in onPrepareView.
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

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.interfaces.RefreshLoadListener;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.RefreshLoadRecyclerView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.except.adapter.HandoverAdapter;
import com.sf.except.adapter.HandoverBusAdapter;
import com.sf.except.bean.BusOperatorBean;
import com.sf.except.bean.ExceptConstant;
import com.sf.except.bean.ExceptionHandoverListBean;
import com.sf.except.bean.ExceptionResp;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.manager.ActivityJumpManager;
import com.sf.except.presenter.HandoverExceptPresenter;
import com.sf.except.presenter.constacts.HandoverExceptContact;
import com.sf.except.utils.ExceptCommonUtils;
import com.sf.except.utils.ExceptHandoverHelperUtils;
import com.sf.except.utils.ExceptTypeCountUtils;
import com.sf.except.utils.exception.BackReasonUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.indexui.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view: the presenter calls back into refreshLeftBus(list),
 * refreshBusListDetail, onExceptDetail and the dialog methods, while the host activity (listener)
 * shows progress and dialogs.
 */
public class HandoverFragment extends BaseFragment<HandoverExceptContact.View, HandoverExceptContact.Presenter> implements HandoverExceptContact.View {
    private String TAG = "HandoverFragment";

    /**
     * Left list of business entries, backed by mBusAdapter.
     */
    private RecyclerView mRecyclerViewLeft;

    private HandoverBusAdapter mBusAdapter;

    /**
     * Right list with pull-to-refresh; its refresh listener re-queries the selected entry or
     * reloads the left list.
     */
    private RefreshLoadRecyclerView mRecyclerRefreshRight;

    //当前展示批次类型或者车辆信息
    private String statusText;

    /**
     * Copied from the selected entry's operator type each time getOneBusDetail runs.
     */
    private String filterType;

    /**
     * The left entry whose details are shown; null until the first selection, and the refresh
     * listener and configSelectType do nothing with the data while it is null.
     */
    private BusOperatorBean curBatchBean;

    /**
     * Empty-state view, shown when the detail query returns no items.
     */
    private View llEmpty;
    private HandoverAdapter mHandoverAdapter;

    /**
     * Task id set by getWaybillDetail and cleared by onScanResult; onExceptDetail uses it to pick
     * the matching ExceptionResp, so a blank value matches nothing.
     */
    private String exceptionId;

    /**
     * One field serves both the change-send-time prompt and the call dialog; a showing dialog is
     * dismissed before a new one replaces it.
     */
    private TwoButtonDialog mChangeSendTimeDialog;

    /**
     * Running sum of vertical scroll deltas on the right list, reported to scrollOffsetObserver
     * and reset from the real offset when the page becomes visible.
     */
    private int totalDy;//滚动的距离
    /**
     * Receives totalDy on every scroll; set through registerScrollObserver and dropped when the
     * page is hidden.
     */
    private ExceptBottomTabFragment.ScrollOffsetObserver scrollOffsetObserver;
    /**
     * Host activity, assigned in onAttach; used for the progress dialog and the waybill dialogs.
     */
    private BaseExceptFragment.FragmentInteraction listener;
    /**
     * Told to request data after a pull-to-refresh or when the page becomes visible.
     */
    private CommonTaskFragment.PageDataRefreshObserver dataOb;


    /**
     * Fragment-owned copy of the active filter codes, passed to every detail query.
     */
    private List<String> selectType = new ArrayList<>();


    public HandoverFragment() {

    }

    /**
     * Fails fast if the host does not implement FragmentInteraction, so listener is set once
     * attach succeeds.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseExceptFragment.FragmentInteraction){
            listener = (BaseExceptFragment.FragmentInteraction) activity;
        }else{
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }
    @Override
    protected int onGetContentView() {
        return R.layout.fragment_handover_new;
    }

    /**
     * Uses mRecyclerRefreshRight and mRecyclerViewLeft, which are found in onPrepareView, so that
     * method must have run first.
     */
    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        mRecyclerRefreshRight.bindRefreshListener(new RefreshLoadListener() {
            @Override
            public void refresh() {
                // A lexical compare of the current formatted date against the batch date: a result
                // above zero means the selected batch is from an earlier day, so the left list is
                // reloaded instead, and the early return skips dataOb here.
                if (curBatchBean != null) {
                    if(curBatchBean.getDeptBatchBean()!=null && DateUtil.getTime(System.currentTimeMillis(), DateUtil.DATE_FORMAT_2).compareTo(curBatchBean.getDeptBatchBean().getBatchDate())>0){
                        refreshLeftBus();
                        return;
                    }else {
                        getOneBusDetail(statusText, curBatchBean, false);
                    }
                } else {
                    // With nothing selected there is nothing to query, so the spinner is stopped
                    // at once.
                    mRecyclerRefreshRight.setRefreshing(false);
                }
                // Reached only on the same-day path; the stale-batch path returns before this.
                if (dataOb!=null){
                    dataOb.onRequest();
                }
            }

            @Override
            public void refreshComplete(boolean isItemNull) {

            }

            @Override
            public void loadMore() {

            }

            @Override
            public void loadComplete(boolean isItemNull) {

            }
        });

        // Needs the presenter and the left RecyclerView, both of which must exist by this point.
        initBusAdapter();

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Views are looked up here, before initData attaches the right adapter and its scroll
        // listener.
        mRecyclerViewLeft = rootView.findViewById(R.id.rlFeedBackLeft);
        mRecyclerRefreshRight = rootView.findViewById(R.id.rlFeedBackRight);
        llEmpty = rootView.findViewById(R.id.ll_empty);
        initData();
    }

    private void initData() {
        // Starts with no rows; refreshBusListDetail fills it through notifyDataForAll.
        mHandoverAdapter = new HandoverAdapter(mContext,this,null);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerRefreshRight.setLayoutManager(manager);
        mRecyclerRefreshRight.setAdapter(mHandoverAdapter);
        mRecyclerRefreshRight.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Adds each scroll delta; the sum is resynced with computeVerticalScrollOffset in
                // setUserVisibleHint.
                totalDy += dy;
                if (scrollOffsetObserver!=null){
                    scrollOffsetObserver.onChange(totalDy);
                }
            }
        });
    }

    private void initBusAdapter() {
        // The adapter is built on the presenter's handover list; refreshLeftList later reads that
        // list back through mBusAdapter.getLists and sets counts on it.
        mBusAdapter = new HandoverBusAdapter(mContext, this, getPresenter().obtainHandoverList());
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerViewLeft.setLayoutManager(manager);
        mRecyclerViewLeft.setAdapter(mBusAdapter);
    }

    /**
     * Parses the scanned text into a waybill, shows progress through the host, then queries the
     * presenter; the endpoint is chosen by the intercept switch.
     */
    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);
        WaybillEntity entity = WayBillUtils.parseWayBill(result);
        if (listener!=null){
            listener.onShowOrMissDialog(true);
        }
        if (presenter != null) {
            if (CheckOpenUtils.getInstance().getInterceptSwitch()){
                getPresenter().getExceptionWaybillDetail(entity.getWaybill(),"","1","1");
            }else{
                getPresenter().getWaybillDetail(entity.getWaybill(),"","1");
            }
            // Clears any task id left by getWaybillDetail so the scanned waybill is not matched to
            // an older task in onExceptDetail.
            exceptionId = "";
        }
    }

    @Override
    public HandoverExceptContact.Presenter createPresenter() {
        return new HandoverExceptPresenter();
    }

    @Override
    public void showErrorMsg(String code, String errMsg) {
        ToastUtil.showToast(errMsg);
    }


    /**
     * Posts to the UI thread because the presenter may call this from elsewhere; the cast requires
     * mContext to be an Activity.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        ((Activity) mContext).runOnUiThread(() -> mRecyclerRefreshRight.setRefreshing(refreshing));
    }


    /**
     * 显示加载进度框
     */
    @Override
    public void showProgress() {
        // Progress is shown by the host activity, not by this fragment.
        if (listener!=null){
            listener.onShowOrMissDialog(true);
        }
    }

    /**
     * 移除加载进度框
     */
    @Override
    public void hideProgress() {
        if (listener!=null){
            listener.onShowOrMissDialog(false);
        }
    }

    /**
     * 筛选条件变更
     */
    public void configSelectType( List<String> selectType){
        this.selectType.clear();
        this.selectType.addAll(selectType);
        if (curBatchBean==null){
            return;
        }
        refreshDataToItem(curBatchBean);
    }

    /**
     * Clears the filter without reloading; the next query runs unfiltered.
     */
    public void clearConfigType(){
        selectType.clear();
    }
    /**
     * Runs on the UI thread and takes index 0, so the presenter must pass a non-empty list.
     */
    @Override
    public void refreshLeftBus(final List<BusOperatorBean> list) {
        ((Activity) mContext).runOnUiThread(() -> {
            //取第一个item
            BusOperatorBean bean = list.get(0);
            // Passing false lets isListingUpdate match the first entry against the updated left
            // list before it is selected.
            getOneBusDetail(bean.getOperatorText(), bean, false);
        });
    }


    /**
     * For delivery batches of type "3", with the count switch on and batch codes present, the
     * change-send-time count is requested only when the selected batch is the one isListingUpdate
     * picks: index 1 when there are several codes, otherwise index 0. For example, with codes A,
     * B, C the count is requested for selected batch B but not for A. The detail list is always
     * requested.
     */
    private void refreshDataToItem(BusOperatorBean bean){
        String operatorType = bean.getOperatorType();
        if(CheckOpenUtils.getInstance().getChangeSendTimeWaybillCountSwitch() && bean.getDeptBatchBean()!=null && TextUtils.equals(bean.getDeptBatchBean().getBatchType(), "3") && bean.getBatchCodeList()!=null && !bean.getBatchCodeList().isEmpty()){
            // 校验当前批次 不匹配时不请求接口
            if(bean.getBatchCodeList().size()>1){
                if(bean.getDeptBatchBean().getBatchCode().equals(bean.getBatchCodeList().get(1).getBatchCode())){
                    presenter.getChangeSendTimeWaybillCount(bean);
                }
            }else{
                if(bean.getDeptBatchBean().getBatchCode().equals(bean.getBatchCodeList().get(0).getBatchCode())){
                    presenter.getChangeSendTimeWaybillCount(bean);
                }
            }
        }
        presenter.getBusDetailList(2,operatorType, bean,selectType);

    }
    /**
     * 获取网点下单个批次信息
     *
     * @param statusText 展示左标签字段
     * @param bean       展示左菜单bean对象
     * @param isFromRefresh 为true时直接记录为当前选中对象
     */
    public void getOneBusDetail(String statusText, BusOperatorBean bean , boolean isFromRefresh) {
        // When not refreshing, isListingUpdate decides curBatchBean from the fresh left list. If
        // no entry matches, the earlier selection stays, or the passed bean when there is none yet.
        if (!isFromRefresh){
            // Called for its side effect on curBatchBean; its returned list is not used here.
            isListingUpdate(bean);
            if (curBatchBean == null) {
                curBatchBean = bean;
            }
            // Redraws the left list so the updated entry data is shown.
            mBusAdapter.notifySimpleDataAll();

        }else {
            curBatchBean=bean;//记录下当前点击批次或车辆详细数据
        }
        // Both values come from curBatchBean, which can be the list entry chosen by
        // isListingUpdate rather than the bean passed in.
        this.filterType = curBatchBean.getOperatorType();
        this.statusText = curBatchBean.getOperatorText();
        //更新标签内容
        mHandoverAdapter.setmAllCountText(statusText);
        //更新标签状态 和筛选菜单状态
        mHandoverAdapter.setCurBatchBean(bean,isFromRefresh);
        // Marks the selected entry on the left.
        mBusAdapter.isSelect(curBatchBean);
        Log.i(TAG, "getOneBusDetail curBatchBean " + curBatchBean.toString());
        refreshDataToItem(curBatchBean);
        // Also refreshes the per-type exception counts after each selection.
        ExceptTypeCountUtils.getInstance().getExceptTypeCount(true);
    }

    /**
     * Fetches the updated left list and walks it for an entry with the same operator type. If
     * either side has no dept batch, that list entry becomes the selection. If both are batch type
     * "2" or both are type "3" and the list entry has codes, the passed bean stays selected but is
     * updated in place: it takes the entry's code list and, as its dept batch, the second code
     * when there are several or else the first. For example, codes [A, B] give B and [A] gives A.
     * Entries whose batch type differs or that have no codes are skipped, and the search
     * continues.
     */
    private List<BusOperatorBean> isListingUpdate(BusOperatorBean bean) {
        List<BusOperatorBean> lists = presenter.wrapperLeftDeptBatchUpdate();
        for (BusOperatorBean operatorBean : lists) {
            if (!bean.getOperatorType().equals(operatorBean.getOperatorType())) {
                continue;
            }
            if (bean.getDeptBatchBean() == null || operatorBean.getDeptBatchBean() == null) {
                //非批次场地
                curBatchBean = operatorBean;
                break;
            }
            if (("2".equals(bean.getDeptBatchBean().getBatchType()) && "2".equals(operatorBean.getDeptBatchBean().getBatchType()))
                    || ("3".equals(bean.getDeptBatchBean().getBatchType()) && "3".equals(operatorBean.getDeptBatchBean().getBatchType()))) {
                if(operatorBean.getBatchCodeList()==null || operatorBean.getBatchCodeList().isEmpty()){
                    continue;
                }
                this.curBatchBean=bean;

                //多于一个批次时取第二个，否则取第一个
                bean.setDeptBatchBean(operatorBean.getBatchCodeList().size()>1?operatorBean.getBatchCodeList().get(1):operatorBean.getBatchCodeList().get(0));
                bean.setBatchCodeList(operatorBean.getBatchCodeList());
                break;
            }
        }
        return lists;
    }
    /**
     * A null or empty map leaves all counts as they were. Otherwise each entry's count is looked
     * up by matching its display text to keys "1" to "6", and any key missing from the map gives
     * 0. For example, with {"3": 5}, the exception_home_handover_2 entry gets 5 and the send entry
     * gets 0. Entries whose text matches none of the six strings are also set to 0.
     */
    private void refreshLeftList(Map<String, Integer> map) {
        if (map==null || map.isEmpty()){
            Log.i(TAG,"refreshLeftList : 数据是null");
            return;
        }
        List<BusOperatorBean> busList =mBusAdapter.getLists();
        for (BusOperatorBean itemLeftBean : busList) {
            Integer intNum = 0;
            if (UiUtils.getString(R.string.exception_home_send).equals(itemLeftBean.getOperatorText())) {
                intNum = map.get("1") == null ? 0 : map.get("1");
            } else if (UiUtils.getString(R.string.exception_home_collect).equals(itemLeftBean.getOperatorText())) {
                intNum = map.get("2") == null ? 0 : map.get("2");
            } else if (UiUtils.getString(R.string.exception_home_handover_2).equals(itemLeftBean.getOperatorText())) {
                intNum = map.get("3") == null ? 0 : map.get("3");
            } else if (UiUtils.getString(R.string.exception_home_handover_10).equals(itemLeftBean.getOperatorText())) {
                intNum = map.get("4") == null ? 0 : map.get("4");
            } else if (UiUtils.getString(R.string.exception_home_handover_9).equals(itemLeftBean.getOperatorText())) {
                intNum = map.get("5") == null ? 0 : map.get("5");
            } else if (UiUtils.getString(R.string.exception_home_handover_100).equals(itemLeftBean.getOperatorText())) {
                intNum = map.get("6") == null ? 0 : map.get("6");
            }
            itemLeftBean.setWaybillCount(intNum);
        }
        mBusAdapter.notifySimpleDataAll();
    }


    /**
     * synchronized so that two responses cannot build rows at the same time. The empty branch
     * shows llEmpty; for type "1" it only refreshes the header and keeps the rows, while other
     * types clear the rows.
     */
    @Override
    public synchronized void refreshBusListDetail(String type, Map<String, Integer> map, List<ExceptionHandoverListBean.ExceptionInfoBean> exceptionInfoBeans, boolean isBatch) {
        if (exceptionInfoBeans == null || exceptionInfoBeans.isEmpty()) {
            Log.i(TAG, " refreshBusListDetail busList is  null");
            llEmpty.setVisibility(View.VISIBLE);
            mHandoverAdapter.refreshCurrentTime();
            refreshLeftList(map);
            if ("1".equals(type)) {
                mHandoverAdapter.refreshHeader();
            }else{
                mHandoverAdapter.notifyDataForAll(null);
            }
            return;
        }
        Log.i(TAG, " refreshBusListDetail " + exceptionInfoBeans.size());
        List<ExceptionHandoverListBean.ExceptionInfoBean> lists = new ArrayList<>();
        // Type "100" is grouped by filter type; delivery ("1") with batches is grouped by batch
        // code after a batch-code marker row. All other cases are grouped by exception type.
        if ("100".equals(type)) {
            //按筛选类型分组处理
            lists.addAll(otherMapList(exceptionInfoBeans,mapFilterType(exceptionInfoBeans)));
        }else if("1".equals(type) && isBatch){
            // 如果是配送并且是批次类型
            ExceptionHandoverListBean.ExceptionInfoBean infoBean = new ExceptionHandoverListBean.ExceptionInfoBean();
            infoBean.setBatchCode(true);
            lists.add(0,infoBean);
            //分批次处理
            lists.addAll(batchMapList(exceptionInfoBeans,mapFilterType(exceptionInfoBeans)));
        } else {
            // Counts only handover-type exceptions, keyed by stay code, so different exception
            // types that map to the same stay code share one count.
            Map<String, Integer> infoBeanMap = mapStayCodeCount(exceptionInfoBeans);

            // Starts from the first item's type, so no group header is placed before the first
            // group.
            String filter = exceptionInfoBeans.get(0).getExceptionType();
            for (ExceptionHandoverListBean.ExceptionInfoBean infoBean : exceptionInfoBeans) {
                String stayCode = BackReasonUtil.backCodeByExceptionCode(infoBean.getExceptionType());

                if (StringUtil.isNotBlank(filter)) {
                    // A header is added only when the type changes to a non-blank one, the
                    // stay-code group has more than 2 items and isContainCode accepts the type.
                    // For example, types X, Y, Y, Y, with Y's stay code counted 3, put a header
                    // with count 3 before the first Y.
                    if (!filter.equals(infoBean.getExceptionType()) && StringUtil.isNotBlank(infoBean.getExceptionType())) {
                        Integer integer = infoBeanMap.get(stayCode);
                        int count = integer != null ? integer : 0;
                        //异常类型变化且同类数量大于2时插入分组标题
                        if (count > 2 && BackReasonUtil.isContainCode(infoBean.getExceptionType())) {
                            ExceptionHandoverListBean.ExceptionInfoBean titleBean = new ExceptionHandoverListBean.ExceptionInfoBean();
                            titleBean.setHeader(true);
                            titleBean.setCount(infoBeanMap.get(stayCode));
                            titleBean.setExceptionDesc(infoBean.getExceptionDesc());
                            titleBean.setExceptionType(infoBean.getExceptionType());

                            lists.add(titleBean);
                        }
                        // filter moves on at every type change, header or not, and blank types
                        // never reset it.
                        filter = infoBean.getExceptionType();
                    }
                }
                //将单项赋值进去
                lists.add(infoBean);
            }

            // For delivery, a batch-code marker row goes at index 0.
            if ("1".equals(type)) {
                ExceptionHandoverListBean.ExceptionInfoBean infoBean = new ExceptionHandoverListBean.ExceptionInfoBean();
                infoBean.setBatchCode(true);
                lists.add(0,infoBean);
            }
            // The overall header carries the total item count and the selected entry's text and
            // type, so curBatchBean must be set. It is inserted only for non-delivery types, and
            // delivery starts with the marker row instead.
            ExceptionHandoverListBean.ExceptionInfoBean infoBean = new ExceptionHandoverListBean.ExceptionInfoBean();
            infoBean.setHeader(true);
            infoBean.setCount(exceptionInfoBeans.size());
            infoBean.setExceptionDesc(curBatchBean.getOperatorText());
            infoBean.setExceptionType(curBatchBean.getOperatorType());
            if (!"1".equals(type)) {
                lists.add(0, infoBean);
            }
        }

        // The timestamp is refreshed before the rows are pushed, the same as in the empty branch.
        mHandoverAdapter.refreshCurrentTime();
        mHandoverAdapter.notifyDataForAll(lists);

        llEmpty.setVisibility(lists.isEmpty() ? View.VISIBLE : View.GONE);
        // Left counts are updated after the right list on both paths.
        refreshLeftList(map);
    }

    /**
     * Counts items per filter type, keyed by its string form; for example, filter types 2, 2, 5
     * give {"2": 2, "5": 1}.
     */
    private Map<String,Integer> mapFilterType(List<ExceptionHandoverListBean.ExceptionInfoBean> listBeans){
        Map<String, Integer> integerMap = new HashMap<>();
        for (ExceptionHandoverListBean.ExceptionInfoBean exceptionInfoBean : listBeans) {
            String filterType = String.valueOf(exceptionInfoBean.getFilterType());
            Integer integer = integerMap.get(filterType);
            if (integer == null) {
                integerMap.put(filterType, 1);
            } else {
                integerMap.put(filterType, integer + 1);
            }
        }
        return integerMap;
    }

    /**
     * Non-handover exceptions are skipped, so their stay codes never appear and later lookups
     * return null.
     */
    private Map<String,Integer> mapStayCodeCount(List<ExceptionHandoverListBean.ExceptionInfoBean> lists) {
        Map<String, Integer> infoBeanMap = new HashMap<>();
        for (ExceptionHandoverListBean.ExceptionInfoBean infoBean : lists) {
            if (!BackReasonUtil.isContainHandoverCode(infoBean.getExceptionType())) {
                //非交接类异常  跳过
                continue;
            }
            String stayCode = BackReasonUtil.backCodeByExceptionCode(infoBean.getExceptionType());
            Integer integer = infoBeanMap.get(stayCode);
            if (integer == null) {
                infoBeanMap.put(stayCode, 1);
            } else {
                infoBeanMap.put(stayCode, integer + 1);
            }
        }
        return infoBeanMap;
    }

    /**
     * In the fallback case a total-count header is inserted at the front of the caller's own list,
     * which is then returned. Otherwise a header opens the first item's filter type, and a new
     * header is added whenever the type changes to a nonzero value. Filter type 0 never opens a
     * group, so such items stay under the current one. For example, types 2, 2, 0, 5 give H2(2),
     * a, b, c, H5(1), d.
     */
    private List<ExceptionHandoverListBean.ExceptionInfoBean> otherMapList(List<ExceptionHandoverListBean.ExceptionInfoBean> listBeans,Map<String,Integer> maps){
        //防止集合对象变为空时 和参数异常
        if (maps == null || listBeans == null || listBeans.isEmpty() || maps.isEmpty()) {
            ExceptionHandoverListBean.ExceptionInfoBean infoBean = new ExceptionHandoverListBean.ExceptionInfoBean();
            infoBean.setHeader(true);
            if (listBeans != null) {
                infoBean.setCount(listBeans.size());
                listBeans.add(0,infoBean);
            }
            return listBeans;
        }
        List<ExceptionHandoverListBean.ExceptionInfoBean> lists = new ArrayList<>();
        String filter = String.valueOf(listBeans.get(0).getFilterType());
        lists.add(generateInfo(filter,maps));

        for (ExceptionHandoverListBean.ExceptionInfoBean infoBean : listBeans) {
            if (!filter.equals(String.valueOf(infoBean.getFilterType())) && infoBean.getFilterType()!=0){
                //如果类别不同 则生成头部标题
                filter = String.valueOf(infoBean.getFilterType());
                lists.add(generateInfo(filter,maps));
            }
            lists.add(infoBean); //加入单项详情
        }
        return lists;
    }

    /**
     * maps only decides whether the fallback runs; headers show no count. A header opens the first
     * item's batch code, and a new one is added when an item's code differs from both the first
     * code and the code of the last added header. For example, A, B, A gives HA, a, HB, b, a. If
     * the first code is empty, no further headers are added.
     */
    private List<ExceptionHandoverListBean.ExceptionInfoBean> batchMapList(List<ExceptionHandoverListBean.ExceptionInfoBean> listBeans, Map<String,Integer> maps){
        //防止集合对象变为空时 和参数异常
        if (maps == null || listBeans == null || listBeans.isEmpty() || maps.isEmpty()) {
            ExceptionHandoverListBean.ExceptionInfoBean infoBean = new ExceptionHandoverListBean.ExceptionInfoBean();
            infoBean.setHeader(true);
            if (listBeans != null) {
                infoBean.setCount(listBeans.size());
                listBeans.add(0,infoBean);
            }
            return listBeans;
        }
        List<ExceptionHandoverListBean.ExceptionInfoBean> lists = new ArrayList<>();

        String filter = listBeans.get(0).getBatchCode();
        lists.add(batchInfo(listBeans.get(0)));
        String tmpFilter = "";
        for (ExceptionHandoverListBean.ExceptionInfoBean infoBean : listBeans) {
            if (!TextUtils.isEmpty(filter) && !TextUtils.isEmpty(infoBean.getBatchCode()) && !filter.equals(infoBean.getBatchCode()) && !tmpFilter.equals(infoBean.getBatchCode())) {
                //如果批次不同 则生成头部标题
                tmpFilter = infoBean.getBatchCode();
                lists.add(batchInfo(infoBean));
            }
            lists.add(infoBean); //加入单项详情
        }
        return lists;
    }

    /**
     * Builds a group header that is also flagged as else; a key absent from the map shows a count
     * of 0.
     */
    private ExceptionHandoverListBean.ExceptionInfoBean generateInfo(final String key, final Map<String,Integer> maps){
        ExceptionHandoverListBean.ExceptionInfoBean infoBean = new ExceptionHandoverListBean.ExceptionInfoBean();
        infoBean.setHeader(true);
        infoBean.setElse(true);
        infoBean.setCount(maps.get(key) == null ? 0 : maps.get(key));//为null时取0
        infoBean.setExceptionDesc(ExceptHandoverHelperUtils.statusToText(mContext,key,""));
        return infoBean;
    }

    /**
     * Builds a batch header with count 0 and filter type 1. Start and end times are parsed from
     * batch date plus the plan begin or end time with DATE_FORMAT_17, then printed with
     * DATE_FORMAT_18. The description is the batch code with the dept code removed, the batch type
     * name and the time range; for example, dept code D and batch code D07 give a text starting
     * with 07. With an empty batch code, the description stays unset.
     */
    private ExceptionHandoverListBean.ExceptionInfoBean batchInfo(final ExceptionHandoverListBean.ExceptionInfoBean infoBean){
        ExceptionHandoverListBean.ExceptionInfoBean headerBean = new ExceptionHandoverListBean.ExceptionInfoBean();
        headerBean.setHeader(true);
        headerBean.setElse(true);
        headerBean.setCount(0);
        headerBean.setFilterType(Integer.parseInt("1"));//批次分组标记为配送任务
        long startTime = DateUtil.getTimeForFormat(infoBean.getBatchDate()+infoBean.getPlanBeginTm(), DateUtil.DATE_FORMAT_17);
        long endTime = DateUtil.getTimeForFormat(infoBean.getBatchDate()+infoBean.getPlanEndTm(), DateUtil.DATE_FORMAT_17);
        String startTimeForFormat = DateUtil.getTime(startTime, DateUtil.DATE_FORMAT_18);
        String endTimeForFormat =  DateUtil.getTime(endTime, DateUtil.DATE_FORMAT_18);
        String batchTypeName = "";
        if (!TextUtils.isEmpty(infoBean.getPiecesBatchType())){
            batchTypeName = ExceptHandoverHelperUtils.getBatchTypeName(infoBean.getPiecesBatchType());
        }
        if (infoBean == null || TextUtils.isEmpty(infoBean.getBatchCode())){
            //空处理
        }else{
            //批次 - 开始时间～结束时间
            String batch = infoBean.getBatchCode().replace(UserInfo.getDeptCode(),"");
            headerBean.setExceptionDesc(batch+batchTypeName +" - "+String.format("%s\uff5e%s",startTimeForFormat,endTimeForFormat));
        }
        return headerBean;
    }

    @Override
    public void refreshHandover() {

    }

    /**
     * When shown, the left list is reloaded, totalDy is resynced to the real offset and dataOb is
     * asked to request data. When hidden, the scroll observer is dropped so that
     * registerScrollObserver can accept a new one.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //页面可见时刷新
            refreshLeftBus();
            if (mRecyclerRefreshRight!=null){
                totalDy = mRecyclerRefreshRight.getRecyclerView().computeVerticalScrollOffset();
            }
            if (dataOb!=null){
                dataOb.onRequest();
            }
        }else{
            //不可见时清空滚动观察者
            scrollOffsetObserver = null;
        }
    }

    /**
     * Asks for the left list with an empty argument; the reply arrives through
     * refreshLeftBus(list).
     */
    public void refreshLeftBus(){
        //左侧业务场地 刷新
        getPresenter().getBusTypeList("");
    }

    /**
     * Hides progress first. With no detail, an error sound plays, the two listed error codes open
     * the host dialog with that code, and any other error shows a toast. With no error object, the
     * method returns silently after the sound. Types that isSupportType rejects stop here.
     */
    @Override
    public void onExceptDetail(WaybillExceptionDetailAppRes detail, String waybillNo, BaseException e) {
        if (listener!=null){
            listener.onShowOrMissDialog(false);
        }

        if (detail == null){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (e != null) {
                if (TextUtils.equals(e.getErrCode(), "31109101")) {
                    if (listener!=null){
                        listener.showDialog(waybillNo, e.getErrCode());
                    }
                } else if (TextUtils.equals(e.getErrCode(), "9002221")) {
                    if (listener != null) {
                        listener.showDialog(waybillNo, e.getErrCode());
                    }
                } else {
                    ToastUtil.showToast(e.getErrMsg());
                }
            }
            return;
        }
        if (!ExceptHandoverHelperUtils.isSupportType(mContext,detail)){
            return;
        }
        if (detail.getExceptions() != null && !detail.getExceptions().isEmpty()){
            // Assist exceptions are removed from the response's own list before the first entry is
            // read, so status comes from the first remaining one. If all are removed, status stays
            // -1.
            Iterator<ExceptionResp> iterator = detail.getExceptions().iterator();//创建一个迭代器iterator
            while (iterator.hasNext()){
                ExceptionResp exceptionResp = iterator.next();
                String exceptionType = exceptionResp.getExceptionType();

                if (ExceptCommonUtils.isContainsAssist(exceptionType)) {
                    iterator.remove();
                }
            }
        }

        int status = -1;
        String exceptionType = "";
        ExceptionResp exceptionResp = null;
        if (detail.getExceptions()!=null && !detail.getExceptions().isEmpty()){
            status = detail.getExceptions().get(0).getStatus();
            exceptionType = detail.getExceptions().get(0).getExceptionType();
            for (ExceptionResp item : detail.getExceptions()) {
                // Only an item whose id equals exceptionId is kept; after a scan exceptionId is
                // blank, so exceptionResp stays null.
                if (StringUtil.isNotBlank(item.getExceptionId()) && TextUtils.equals(item.getExceptionId(),exceptionId)){
                    exceptionResp = item;
                    break;
                }
            }
        }

        // The branches are checked in order: status 3 wins over a double report, and a double
        // report wins over the exception-type checks. Any other case opens the general report
        // detail.
        if (status>=0){
            String className = "";
            if (status==3){
                className = "com.sf.leafnet.exceptreport.view.ExceptPrintDetailActivity";
            }else if (ExceptCommonUtils.isDoubleReport(detail)){
                className = "com.sf.leafnet.exceptreport.view.ExceptPackagePhotoActivity";
            }else if (TextUtils.equals(exceptionType, "900263") || TextUtils.equals(exceptionType, "900274")) {
                className = "com.sf.leafnet.exceptreport.view.TimeLimitedUpgradeActivity";
            }else if (TextUtils.equals(exceptionType, "900264")){
                className = "com.sf.leafnet.exceptreport.view.StandStillActivity";
            }
            else{
                className = "com.sf.leafnet.exceptreport.view.ExceptReportDetailActivity";
            }
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("key_except_report_list_bean", detail);
            ExceptHandoverHelperUtils.getDetailJumpToExceptionTasks(mContext, className, exceptionResp, detail, maps);
        }else{
            // With no exceptions left, the back-move switch decides between the back-warehouse
            // screen and a host dialog carrying a fixed code.
            if (!ExceptConstant.isBackMoveSwitch){
                //开关关闭时跳转退仓页面
                ActivityJumpManager.jumpTargetActivity(mContext,"com.sf.leafnet.exceptreport.BackWarehouseActivity");
            }else{
                if (listener!=null){
                    listener.showDialog(detail.getWaybillNo(), "00009527");
                }
            }
        }
    }

    /**
     * Errors are handled as in onExceptDetail. A detail screen opens only for a temporary waybill
     * with no-waybill info and at least one exception. Status 2 opens the detail screen; status 3
     * or 4 opens a print screen, whose variant depends on handle process code "302". Any other
     * status, or a non-temporary waybill, ends at the toast.
     */
    @Override
    public void onExceptTempDetail(WaybillExceptionDetailAppRes detail, String waybillNo, BaseException e) {
        if (listener!=null){
            listener.onShowOrMissDialog(false);
        }

        if (detail==null){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (e!=null){
                if (TextUtils.equals(e.getErrCode(), "31109101")) {
                    if (listener!=null){
                        listener.showDialog(waybillNo, e.getErrCode());
                    }
                } else if (TextUtils.equals(e.getErrCode(), "9002221")) {
                    if (listener != null) {
                        listener.showDialog(waybillNo, e.getErrCode());
                    }
                } else {
                    ToastUtil.showToast(e.getErrMsg());
                }
            }
            return;
        }


        if (WayBillUtils.isTempWaybill(waybillNo) && detail.getNoWaybillInfoResp()!=null) {
            ExceptionResp exceptionResp = null;
            if (detail.getExceptions()!=null && !detail.getExceptions().isEmpty()){
                exceptionResp = detail.getExceptions().get(0);
            }
            if (exceptionResp!=null){
                String className = "";
                if (exceptionResp.getStatus()==2){
                    className = "com.sf.leafnet.exceptreport.view.NoWaybillDetailActivity";
                }else if (exceptionResp.getStatus()==3 || exceptionResp.getStatus()==4){
                    if (TextUtils.equals(detail.getNoWaybillInfoResp().getHandleProcessCode(),"302")){
                        className = "com.sf.leafnet.exceptreport.view.NoSingleInvalidPrintDetailActivity";
                    }else{
                        className = "com.sf.leafnet.exceptreport.view.NoWaybillPrintDetailActivity";
                    }
                }
                if (StringUtil.isNotBlank(className)){
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("key_except_report_list_bean", detail);
                    ActivityJumpManager.jumpTargetActivityHasObject(mContext, className, maps);
                    return;
                }

            }
        }
        ToastUtil.showToast(R.string.express_temp_waybill_no_task);
    }

    /**
     * Only a positive count builds a dialog. The count fills the message template, and any dialog
     * still showing is dismissed first. No click listener is given.
     */
    @Override
    public void onGetChangeSendTimeResult(Integer result){
        if(result > 0){
            String contentStr = String.format(mContext.getString(R.string.dialog_change_send_time_tip), String.valueOf(result));
            String sureTxt = mContext.getString(R.string.exception_open_box_dialog_button_1);
            String title = mContext.getString(R.string.dialog_delivery_warehouse_title);
            if(mChangeSendTimeDialog!=null && mChangeSendTimeDialog.isShowing()){
                mChangeSendTimeDialog.dismiss();
            }
            mChangeSendTimeDialog = new TwoButtonDialog(mContext, null, title, contentStr, true, sureTxt);
        }
    }

    /**
     * Replaces any showing dialog. The click handler ignores the button index and re-queries
     * exception detail with the given waybill, task id, type and entry type.
     */
    @Override
    public void showCallHospitalDialog(String content, final String waybillNo, final String exceptId, final String type, final String entryType) {
        if (mChangeSendTimeDialog!=null && mChangeSendTimeDialog.isShowing()){
            mChangeSendTimeDialog.dismiss();
        }

        mChangeSendTimeDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                getPresenter().getExceptionWaybillDetail(waybillNo, exceptId, type, entryType);
            }
        }, "", content, true, getString(R.string.exception_open_box_dialog_button_1));
    }

    /**
     * Returns the context the fragment was set up with.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    //异常任务单独查找
    public void getWaybillDetail(String waybillNo,String taskId){
        // Recorded before the detached check, so an early return still leaves the task id set for
        // the next onExceptDetail.
        exceptionId = taskId;
        Log.i(TAG, " getWaybillDetail " + waybillNo);
        if (getActivity() == null) {
            return;
        }
        if (listener!=null){
            listener.onShowOrMissDialog(true);
        }
        getPresenter().getWaybillDetail(waybillNo,taskId,"2");
    }

    /**
     * 外部垂直滚动开关
     */
    public void setNestedScrollingEnabled(boolean enable) {
        if (mRecyclerRefreshRight != null) {
            mRecyclerRefreshRight.getRecyclerView().setNestedScrollingEnabled(enable);
        }
    }

    /**
     * Does nothing before the views exist; smooth scrolling animates, while the other path jumps
     * to the top.
     */
    public void scrollToTop(boolean smooth) {
        if (mRecyclerRefreshRight != null) {
            if (smooth) {
                mRecyclerRefreshRight.getRecyclerView().smoothScrollToPosition(0);
            } else {
                mRecyclerRefreshRight.getRecyclerView().scrollToPosition(0);
            }
        }
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        // Does nothing before the views exist.
        if (mRecyclerRefreshRight != null) {
            mRecyclerRefreshRight.getRecyclerView().stopScroll();
        }
    }

    /**
     * 注册垂直偏移观察者
     */
    public void registerScrollObserver(ExceptBottomTabFragment.ScrollOffsetObserver observer){
        // The first observer is kept until the page is hidden, and later ones are ignored. The
        // kept observer always receives the current totalDy, even when a different observer was
        // passed.
        if (scrollOffsetObserver==null && observer!=null){
            this.scrollOffsetObserver = observer;
        }

        if (scrollOffsetObserver!=null){
            scrollOffsetObserver.onChange(totalDy);
        }
    }

    /**
     * The first non-null observer wins, and later ones are ignored; no code here clears it.
     */
    public void registerRefreshObserver(CommonTaskFragment.PageDataRefreshObserver observer){
        if (dataOb==null && observer!=null){
            this.dataOb = observer;
        }
    }
}
