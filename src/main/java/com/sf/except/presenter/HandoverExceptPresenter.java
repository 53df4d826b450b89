/*
 * Builds the handover batch menu and loads exception waybill lists and waybill details for an
 * exception-handover view. getBusTypeList sends two queryDeptBatch requests, one for today and one
 * for tomorrow, and stores each parsed answer. Every answer, success or failure, goes through
 * wrapperDeptBatch, and when the second arrives wrapperLeftDeptBatchUpdate rebuilds busList in
 * place before the view is told. Picking an entry leads to getBusDetailList, which turns the
 * entry's batch into a time window and pages through the waybill query in getCorrectBusTypeList,
 * using mPageNum, mQueryGeneration and busDetailList as shared state. Detail lookups may pass
 * through route interception and a hospital call before the result reaches the view.
 */
package com.sf.except.presenter;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.CallHospitalRespBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRouteInterceptUtils;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.except.bean.BatchInfoEntity;
import com.sf.except.bean.BusOperatorBean;
import com.sf.except.bean.DeptBatchRespBean;
import com.sf.except.bean.ExceptionHandoverListBean;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.model.ExceptReportService;
import com.sf.except.model.IExceptDetailModel;
import com.sf.except.model.IHandOverModel;
import com.sf.except.model.impl.ExceptDetailImpl;
import com.sf.except.model.impl.HandOverImpl;
import com.sf.except.presenter.constacts.HandoverExceptContact;
import com.sf.except.utils.DetailInfoDecodeUtils;
import com.sf.except.utils.ExceptHandoverHelperUtils;
import com.sf.except.utils.TimeUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.search.window.SearchWindowManager;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class HandoverExceptPresenter extends BasePresenter<HandoverExceptContact.View> implements HandoverExceptContact.Presenter {

    /**
     * Parsed answer to today's batch query. It is replaced only on success, so after a failed
     * request the previous day's or previous call's value stays and is used by the next rebuild.
     */
    private DeptBatchRespBean deptLeftBatchRespBean;
    /**
     * Parsed answer to tomorrow's batch query, with the same keep-on-failure behaviour as the
     * today field.
     */
    private DeptBatchRespBean deptTomorrowLeftBatchRespBean;
    /**
     * Raw send batches copied from today's answer at each rebuild; getChangeSendTimeWaybillCount
     * also reads it, so it reflects the last rebuild that had a today answer.
     */
    private List<DeptBatchRespBean.DeptBatchBean> sendBatch;
    /**
     * Raw receive batches copied from today's answer at each rebuild; only the two list builders
     * read it.
     */
    private List<DeptBatchRespBean.DeptBatchBean> recieverBatch;
    /**
     * Written by getLastEffectBus when it finds a matching batch; the fallback return of the last
     * list element leaves it unchanged.
     */
    private DeptBatchRespBean.DeptBatchBean currentDeptBatch;
    private  String TAG = "HandoverExceptPresenter";
    /**
     * Next page to request; set back to 1 when a query starts and when paging ends or fails.
     */
    private int mPageNum = 1;
    /**
     * Incremented for each new waybill query; pages answering an older query are dropped.
     */
    private int mQueryGeneration = 0;
    /**
     * Rows asked for per page. A page with exactly this many rows triggers another request, so a
     * result of exactly 1000 rows costs three requests, the last returning an empty page that ends
     * the loop.
     */
    private int pageSize = 500;
    /**
     * Rows gathered across all pages of the current list query; getBusDetailList clears it before
     * a query starts and the error path clears it too.
     */
    private List<ExceptionHandoverListBean.ExceptionInfoBean> busDetailList = new ArrayList<>();
    /**
     * Replaced with the maps from the latest non-empty page; an empty page or an error leaves the
     * previous maps in place.
     */
    private Map<String, Integer> sortCond = new HashMap<>();
    private Map<String, Integer> sortOther = new HashMap<>();
    /**
     * The menu shown on the left; both builders clear and refill this same instance, and
     * obtainHandoverList hands out this instance rather than a copy.
     */
    private List<BusOperatorBean> busList = new ArrayList<>();
    /**
     * Model used for waybill detail lookups, both ordinary and temporary waybills.
     */
    private IExceptDetailModel detailModel = new ExceptDetailImpl();
    private IHandOverModel handOverModel = new HandOverImpl();
    //今日与明日班次两个请求的完成计数
    private AtomicInteger atomicReciver = new AtomicInteger(0);

    /**
     * Callers holding the returned list see it change whenever a rebuild runs, since it is the
     * live field.
     */
    @Override
    public List<BusOperatorBean> obtainHandoverList() {
        return busList;
    }

    /**
     * Today's request filters by the search text as batch type, while tomorrow's always sends an
     * empty batch type. The two answers may come back in either order; the rebuild waits for both.
     */
    @Override
    public void getBusTypeList(String search) {
        // The indicator is switched off by whichever request answers first, since each callback
        // sets it to false.
        mView.setRefreshing(true);
        // Starts the count of answers for this pair from zero before either request is sent.
        atomicReciver.set(0);
        String currentDate = TimeUtils.getCurrentDateStr();
        String tomorrowDate = TimeUtils.getTomorrowDateStr();
        getCurrentTypeList(search,currentDate);
        getTomorrowTypeList(tomorrowDate);

    }

    /**
     * Wraps the callback-style request in an Observable so the network call runs on the io
     * scheduler and results are handled on the Android main thread, where wrapperDeptBatch counts
     * them.
     */
    private void getCurrentTypeList(String search,String currentDate) {
        Observable.create(subscriber -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("batchDate", currentDate);
            params.put("batchType", search);
            params.put("orgCode", UserInfo.getOrgCode());
            // The same endpoint serves both days; only batchDate and batchType differ between the
            // two requests.
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/queryDeptBatch", params, new ICallBack2() {

                @Override
                public void onSuccess(int httpReqId, Object result) {
                    // With no view, nothing is emitted, so this request never reaches
                    // wrapperDeptBatch and the pair's count stays below two.
                    if (mView == null) return;
                    mView.setRefreshing(false);
                    // A null body is turned into an error with code -1001 so it is counted through
                    // onError rather than stored.
                    if (result == null) {
                        subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        return;
                    }
                    subscriber.onNext(result);
                    subscriber.onComplete();
                }


                @Override
                public void onFailed(int httpReqId, String errorCode, String errorMsg) {
                    if (mView == null) return;
                    mView.setRefreshing(false);
                    subscriber.onError(new BaseException(errorCode, errorMsg));
                }

                // This overload does nothing; answers come only through the two-argument onSuccess
                // or through onFailed.
                @Override
                public void onSuccess(int connRespCode, List<ExtraBean> extras, Object data) {

                }
            });

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber2<Object>() {

                    // Converts the raw body into DeptBatchRespBean with Gson and stores the
                    // result, even when the conversion gives null, before counting the answer.
                    @Override
                    public void _onSuccess(Object data) {
                        DeptBatchRespBean deptBatchRespBean = null;
                        if (data != null) {
                            deptBatchRespBean = GsonUtil.obj2Bean(data, DeptBatchRespBean.class);
                        }
                        deptLeftBatchRespBean = deptBatchRespBean;
                        wrapperDeptBatch();
                    }



                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure is shown to the user; the stored today answer is left as it
                        // was.
                        ToastUtil.showToast(e.getMessage());
                        // A failure still counts as a completion, so whichever answer comes second
                        // triggers the rebuild, with whatever today response was stored before.
                        wrapperDeptBatch();
                    }



                });
    }

    /**
     * Mirrors getCurrentTypeList except that the batch type is always empty and the result goes
     * into the tomorrow field.
     */
    private void getTomorrowTypeList(String tomorrowDate) {
        Observable.create(subscriber -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("batchDate", tomorrowDate);
            // No search filter here, so tomorrow's list always holds every batch type the server
            // returns.
            params.put("batchType", "");
            params.put("orgCode", UserInfo.getOrgCode());
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/queryDeptBatch", params, new ICallBack2() {

                @Override
                public void onSuccess(int httpReqId, Object result) {
                    if (mView == null) return;
                    mView.setRefreshing(false);
                    if (result == null) {
                        subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        return;
                    }
                    subscriber.onNext(result);
                    subscriber.onComplete();
                }


                @Override
                public void onFailed(int httpReqId, String errorCode, String errorMsg) {
                    if (mView == null) return;
                    mView.setRefreshing(false);
                    subscriber.onError(new BaseException(errorCode, errorMsg));
                }

                @Override
                public void onSuccess(int connRespCode, List<ExtraBean> extras, Object data) {

                }
            });

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber2<Object>() {

                    @Override
                    public void _onSuccess(Object data) {
                        DeptBatchRespBean deptBatchRespBean = null;
                        if (data != null) {
                            deptBatchRespBean = GsonUtil.obj2Bean(data, DeptBatchRespBean.class);
                        }
                        // Stored even when the Gson conversion yields null, so a parse failure
                        // clears tomorrow's data for the rebuild.
                        deptTomorrowLeftBatchRespBean = deptBatchRespBean;
                        wrapperDeptBatch();

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(e.getMessage());
                        // A failure still counts as a completion, so whichever answer comes second
                        // triggers the rebuild, with whatever tomorrow response was stored before.
                        wrapperDeptBatch();
                    }
                });
    }

    /**
     * Both subscribers observe on the main thread, so the increment and the check below run one
     * after the other without interleaving.
     */
    private void wrapperDeptBatch() {
        // Each response, successful or failed, counts one completion.
        atomicReciver.incrementAndGet();

        // Example: today answers first and the count becomes 1, so nothing happens; tomorrow
        // answers and the count becomes 2, so the list is rebuilt once.
        if(atomicReciver.get() == 2) {
            // Reset before rebuilding so a later pair starts from zero even if the rebuild throws.
            atomicReciver.set(0);
            // The update builder is the one used after both answers; its return value is ignored
            // because it fills busList itself.
            wrapperLeftDeptBatchUpdate();
            mView.refreshLeftBus(busList);
        }

    }

    /**
     * Flat menu builder: up to two today send batches that have not ended, then tomorrow's first
     * send batch or today's last one, then the same for receive batches, then two fixed entries.
     * It is synchronized with the other builder because both clear and refill busList.
     */
    @Override
    public synchronized List<BusOperatorBean> wrapperLeftDeptBatch() {
        // Starts from empty; the send loop below depends on this because its limit checks the size
        // of busList.
        busList.clear();
        String currentTime = DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_16);
        // Without a today answer no batch entries are built at all, not even tomorrow's; only the
        // fixed entries follow.
        if (deptLeftBatchRespBean != null) {
            sendBatch = deptLeftBatchRespBean.getSendBatchList();
            recieverBatch = deptLeftBatchRespBean.getReceiveBatchList();
            BusOperatorBean typeOneLastBus = null;
            boolean isEmptyCurrentBus = true;
            //交今日下一班次
            if (sendBatch != null && !sendBatch.isEmpty()) {
                // Times are compared as strings, so the ordering is correct only when the current
                // time and the plan times share one fixed-width layout.
                for (DeptBatchRespBean.DeptBatchBean deptBatchBean : sendBatch) {
                    // A batch whose start lies ahead counts as upcoming and is listed.
                    if (currentTime.compareTo(deptBatchBean.getPlanBeginTm()) < 0) {
                        BusOperatorBean bean = new BusOperatorBean();
                        bean.setDeptBatchBean(deptBatchBean);
                        bean.setOperatorStartTime(deptBatchBean.getPlanBeginTm());
                        bean.setSelect(false);
                        bean.setOperatorEndTime(deptBatchBean.getPlanEndTm());
                        bean.setOperatorType("1");
                        bean.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "1", deptBatchBean.getBatchType()));
                        busList.add(bean);
                        // Remembers the latest listed today send entry so that it alone among
                        // today's entries gets the last-send flag.
                        typeOneLastBus = bean;
                        isEmptyCurrentBus = false;
                    } else if (currentTime.compareTo(deptBatchBean.getPlanBeginTm()) >= 0 && currentTime.compareTo(deptBatchBean.getPlanEndTm()) <= 0) {
                        typeOneLastBus = new BusOperatorBean();
                        typeOneLastBus.setDeptBatchBean(deptBatchBean);
                        typeOneLastBus.setOperatorStartTime(deptBatchBean.getPlanBeginTm());
                        typeOneLastBus.setSelect(false);
                        typeOneLastBus.setOperatorEndTime(deptBatchBean.getPlanEndTm());
                        typeOneLastBus.setOperatorType("1");
                        typeOneLastBus.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "1", deptBatchBean.getBatchType()));
                        busList.add(typeOneLastBus);
                        isEmptyCurrentBus = false;
                    }
                    // busList was empty when this loop began, so this caps today's send entries at
                    // two; for example, with four future batches only the first two in server
                    // order are kept.
                    if (busList.size() >= 2) {
                        break;
                    }
                }
                // Only the last listed today send entry is flagged; when nothing was listed, no
                // today entry carries the flag.
                if (typeOneLastBus != null) {
                    typeOneLastBus.setLastSend(true);
                }
            }
            //交明日首班次
            if(deptTomorrowLeftBatchRespBean != null && deptTomorrowLeftBatchRespBean.getSendBatchList() != null && !deptTomorrowLeftBatchRespBean.getSendBatchList().isEmpty()) {
                //明日首班次
                DeptBatchRespBean.DeptBatchBean deptBatchBean = deptTomorrowLeftBatchRespBean.getSendBatchList().get(0);
                // Tomorrow's first send batch is listed whenever tomorrow's answer has one, in
                // which case today's last batch is not used as a fallback below.
                BusOperatorBean tomorrowBusOperator = new BusOperatorBean();
                tomorrowBusOperator.setDeptBatchBean(deptBatchBean);
                tomorrowBusOperator.setOperatorStartTime(deptBatchBean.getPlanBeginTm());
                tomorrowBusOperator.setSelect(false);
                tomorrowBusOperator.setOperatorEndTime(deptBatchBean.getPlanEndTm());
                tomorrowBusOperator.setOperatorType("1");
                tomorrowBusOperator.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "1", deptBatchBean.getBatchType()));
                tomorrowBusOperator.setTomorrowData(true);
                // Marks that today had no send batch left, so the tomorrow entry stands in for the
                // current one.
                if(isEmptyCurrentBus) {
                    tomorrowBusOperator.setEmptyCurrentBus(true);
                }
                busList.add(tomorrowBusOperator);
                // Set after adding; when today also had entries, two send entries end up flagged
                // as last-send, one for today and this one.
                tomorrowBusOperator.setLastSend(true);
            } else if(isEmptyCurrentBus) {
                //今日无待处理派件班次 交今日最后一个派件班次
                if(sendBatch != null && !sendBatch.isEmpty()) {
                    // Reached only when tomorrow has no send batch and no today send batch
                    // remains; the last element in server order is taken, even if it has already
                    // ended.
                    int sendSize = sendBatch.size();
                        final DeptBatchRespBean.DeptBatchBean deptMaxSendBatchBean = sendBatch.get(sendSize - 1); //类型1的最后一个班次
                        BusOperatorBean sendOperatorBean = new BusOperatorBean();
                        sendOperatorBean.setDeptBatchBean(deptMaxSendBatchBean);
                        sendOperatorBean.setOperatorStartTime(deptMaxSendBatchBean.getPlanBeginTm());
                        sendOperatorBean.setSelect(false);
                        sendOperatorBean.setOperatorEndTime(deptMaxSendBatchBean.getPlanEndTm());
                        sendOperatorBean.setOperatorType("1");
                        sendOperatorBean.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "1", deptMaxSendBatchBean.getBatchType()));
                        busList.add(sendOperatorBean);
                        sendOperatorBean.setLastSend(true);
                }
            }

            //今日接货下一班次
           boolean isEmptyCurrentReceiveBus = true;
           // Receive batches follow the send entries in the list, so a separate counter is needed
           // for their limit instead of the list size.
           if(recieverBatch != null && !recieverBatch.isEmpty()) {
               int effectBusNum = 0;
               for (final DeptBatchRespBean.DeptBatchBean deptBatchBean : recieverBatch) {
                   // Uses <= here where the send loop uses <, so a batch starting exactly now
                   // lands in this branch; either way it is listed.
                   if (currentTime.compareTo(deptBatchBean.getPlanBeginTm()) <= 0) {
                       BusOperatorBean bean = new BusOperatorBean();
                       bean.setDeptBatchBean(deptBatchBean);
                       bean.setOperatorStartTime(deptBatchBean.getPlanBeginTm());
                       bean.setSelect(false);
                       bean.setOperatorEndTime(deptBatchBean.getPlanEndTm());
                       bean.setOperatorType("1");
                       bean.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "1", deptBatchBean.getBatchType()));
                       busList.add(bean);
                       effectBusNum++;
                       isEmptyCurrentReceiveBus = false;
                   } else if (currentTime.compareTo(deptBatchBean.getPlanBeginTm()) > 0 && currentTime.compareTo(deptBatchBean.getPlanEndTm()) <= 0) {
                       BusOperatorBean bean = new BusOperatorBean();
                       bean.setDeptBatchBean(deptBatchBean);
                       bean.setOperatorStartTime(deptBatchBean.getPlanBeginTm());
                       bean.setSelect(false);
                       bean.setOperatorEndTime(deptBatchBean.getPlanEndTm());
                       bean.setOperatorType("1");
                       bean.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "1", deptBatchBean.getBatchType()));
                       busList.add(bean);
                       effectBusNum++;
                       isEmptyCurrentReceiveBus = false;
                   }
                   // At most two today receive entries are kept, regardless of how many send
                   // entries are already in the list.
                   if (effectBusNum >= 2) {
                       break;
                   }
               }
           }
           //接货明日首班次

           if(deptTomorrowLeftBatchRespBean != null && deptTomorrowLeftBatchRespBean.getReceiveBatchList() != null &&!deptTomorrowLeftBatchRespBean.getReceiveBatchList().isEmpty()) {
               //明日首班次
               DeptBatchRespBean.DeptBatchBean deptBatchBean = deptTomorrowLeftBatchRespBean.getReceiveBatchList().get(0);
               // Tomorrow's first receive entry does not get the last-send flag, unlike its send
               // counterpart.
               BusOperatorBean tomorrowBusOperator = new BusOperatorBean();
               tomorrowBusOperator.setDeptBatchBean(deptBatchBean);
               tomorrowBusOperator.setOperatorStartTime(deptBatchBean.getPlanBeginTm());
               tomorrowBusOperator.setSelect(false);
               tomorrowBusOperator.setOperatorEndTime(deptBatchBean.getPlanEndTm());
               tomorrowBusOperator.setOperatorType("1");
               tomorrowBusOperator.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "1", deptBatchBean.getBatchType()));
               tomorrowBusOperator.setTomorrowData(true);
               if(isEmptyCurrentReceiveBus) {
                   tomorrowBusOperator.setEmptyCurrentBus(true);
               }
               busList.add(tomorrowBusOperator);
           } else if(isEmptyCurrentReceiveBus) {
               //今日无待处理接货班次 取今日最后一个接货班次
               if(recieverBatch != null && !recieverBatch.isEmpty()) {
                   // Fallback to the last receive batch in server order, used only when neither
                   // tomorrow nor today offers a pending receive batch.
                   int receiveSize = recieverBatch.size();
                   final DeptBatchRespBean.DeptBatchBean maxSendBatchBean = recieverBatch.get(receiveSize - 1); //接货的最后一个班次
                   BusOperatorBean sendOperatorBean = new BusOperatorBean();
                   sendOperatorBean.setDeptBatchBean(maxSendBatchBean);
                   sendOperatorBean.setOperatorStartTime(maxSendBatchBean.getPlanBeginTm());
                   sendOperatorBean.setSelect(false);
                   sendOperatorBean.setOperatorEndTime(maxSendBatchBean.getPlanEndTm());
                   sendOperatorBean.setOperatorType("1");
                   sendOperatorBean.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "1", maxSendBatchBean.getBatchType()));
                   busList.add(sendOperatorBean);
               }
           }

        }
        // Logs each batch entry before the fixed entries are appended.
        for (BusOperatorBean busOperatorBean : busList) {
            com.tencent.mars.xlog.Log.i(TAG, " wrapperLeftDeptBatch " + busOperatorBean.toString());
        }

        // The fixed entries are appended in every case, so this builder always returns at least
        // two entries, of types 2 and 100, even without any batch data.
        BusOperatorBean saveBean = new BusOperatorBean();
        saveBean.setSelect(false);
        saveBean.setOperatorType("2");
        saveBean.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "2", ""));
        busList.add(saveBean);
        com.tencent.mars.xlog.Log.i(TAG, " wrapperLeftDeptBatch " + busList.size());
        BusOperatorBean MaxTimeOver = new BusOperatorBean();
        MaxTimeOver.setSelect(false);
        MaxTimeOver.setOperatorType("100");
        MaxTimeOver.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "100", ""));
        busList.add(MaxTimeOver);
        return busList;
    }

    /**
     * The builder used after both batch answers arrive. It makes at most one send entry and one
     * receive entry, each carrying a list of choices: a synthetic whole-day entry first, then each
     * today batch not yet ended, then tomorrow's first batch. When today has none left, tomorrow's
     * first batch becomes the entry on its own. Four fixed entries follow.
     */
    @Override
    public synchronized List<BusOperatorBean> wrapperLeftDeptBatchUpdate() {
        // Cleared in place so that holders of the list from obtainHandoverList see the rebuilt
        // entries.
        busList.clear();
        String currentTime = DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_16);
        // As in the flat builder, a missing today answer also skips the tomorrow-only fallbacks
        // below, since they sit inside this check.
        if (deptLeftBatchRespBean != null) {
            sendBatch = deptLeftBatchRespBean.getSendBatchList();
            recieverBatch = deptLeftBatchRespBean.getReceiveBatchList();
            // Both flags stay true unless a today batch with a code has not yet ended; they decide
            // whether a tomorrow-only entry is built.
            boolean isEmptyCurrentSendBus = true;
            boolean isEmptyCurrentReceiveBus = true;
            //交今日下一班次
            if(sendBatch != null && !sendBatch.isEmpty()) {
                // The list of choices attached to the send entry; each element is a copy made by
                // setDeptBatchBean, not the server object.
                List<DeptBatchRespBean.DeptBatchBean> batchList = new ArrayList<>();
                for (DeptBatchRespBean.DeptBatchBean deptBatchBean : sendBatch) {
                    // Batches without a code are left out of the choices and cannot become the
                    // entry's head batch below.
                    if(TextUtils.isEmpty(deptBatchBean.getBatchCode())) {
                        continue;
                    }
                    // With start not after end, this amounts to now not past the end; for example,
                    // a batch from 08:00 to 10:00 qualifies at 07:00 and 09:00 but not at 11:00.
                    if (currentTime.compareTo(deptBatchBean.getPlanBeginTm()) < 0 || (currentTime.compareTo(deptBatchBean.getPlanBeginTm()) >= 0 && currentTime.compareTo(deptBatchBean.getPlanEndTm()) <= 0)) {
                        isEmptyCurrentSendBus = false;
                        batchList.add(setDeptBatchBean("1", "3", false, deptBatchBean, false));
                    }
                }

                // The whole-day choice is added only when at least one today batch remains.
                if(!isEmptyCurrentSendBus) {
                    String batchDate ="";
                    // The date comes from the first send batch in server order, even if that batch
                    // was skipped for a missing code; an empty date gives an empty string.
                    if(!TextUtils.isEmpty(sendBatch.get(0).getBatchDate())){
                        batchDate = sendBatch.get(0).getBatchDate();
                    }
                    // Inserted at index 0, which getBusDetailList relies on when it checks the
                    // first choice for the whole-day case.
                    batchList.add(0, setTodayBatchBean("1","3",batchDate));
                }

                // Tomorrow's first batch becomes the last choice only when today still has
                // batches; the empty-current flag passed is therefore always false here.
                if(!isEmptyCurrentSendBus) {
                    //带上明天首班
                    if(deptTomorrowLeftBatchRespBean != null && deptTomorrowLeftBatchRespBean.getSendBatchList() != null && !deptTomorrowLeftBatchRespBean.getSendBatchList().isEmpty() &&!TextUtils.isEmpty(deptTomorrowLeftBatchRespBean.getSendBatchList().get(0).getBatchCode())) {
                        // Tomorrow's copy gets today's month-day string as its code and the
                        // tomorrow flag set.
                        batchList.add(setDeptBatchBean("1", "3", isEmptyCurrentSendBus, deptTomorrowLeftBatchRespBean.getSendBatchList().get(0), true));
                    }
                }
                // The head of the send entry is the first remaining today batch in server order,
                // using the same test as the choice loop so it always matches one of the choices.
                for (final DeptBatchRespBean.DeptBatchBean deptBatchBean : sendBatch) {
                    if(!TextUtils.isEmpty(deptBatchBean.getBatchCode()) && (currentTime.compareTo(deptBatchBean.getPlanBeginTm()) < 0 || (currentTime.compareTo(deptBatchBean.getPlanBeginTm()) >= 0 && currentTime.compareTo(deptBatchBean.getPlanEndTm()) <= 0))) {
                        // The raw server batch becomes the entry's own batch, while the choices
                        // hold copies.
                        busList.add(setOperatorBean(null, "1", "3", deptBatchBean, batchList));
                        break;
                    }
                }
            }
            // Also true when today's send list was null or empty, so tomorrow alone can supply the
            // send entry.
            if(isEmptyCurrentSendBus) {
                // A tomorrow batch without a code is ignored, leaving no send entry at all.
                if(deptTomorrowLeftBatchRespBean != null && deptTomorrowLeftBatchRespBean.getSendBatchList() != null && !deptTomorrowLeftBatchRespBean.getSendBatchList().isEmpty() &&!TextUtils.isEmpty(deptTomorrowLeftBatchRespBean.getSendBatchList().get(0).getBatchCode())) {
                    List<DeptBatchRespBean.DeptBatchBean> batchList = new ArrayList<>();
                    // The only choice is tomorrow's copy, with both the tomorrow and empty-current
                    // flags set to true.
                    batchList.add(setDeptBatchBean("1", "3", isEmptyCurrentSendBus, deptTomorrowLeftBatchRespBean.getSendBatchList().get(0), true));
                    DeptBatchRespBean.DeptBatchBean tomorowBean =  deptTomorrowLeftBatchRespBean.getSendBatchList().get(0);
                    busList.add(setTomorrowLeftBatchRespBean(null,tomorowBean,"3",batchList));
                }
            }

            //今日接货下一班次
            if(recieverBatch != null && !recieverBatch.isEmpty()) {
                // Receive entry built in the same way as the send entry above, with batch type 2
                // instead of 3.
                List<DeptBatchRespBean.DeptBatchBean> batchList = new ArrayList<>();
                for (final DeptBatchRespBean.DeptBatchBean deptBatchBean : recieverBatch) {
                    if(TextUtils.isEmpty(deptBatchBean.getBatchCode())) {
                        continue;
                    }
                    // Same remaining-batch test as for sending: started and not ended, or not yet
                    // started.
                    if (currentTime.compareTo(deptBatchBean.getPlanBeginTm()) < 0 || (currentTime.compareTo(deptBatchBean.getPlanBeginTm()) >= 0 && currentTime.compareTo(deptBatchBean.getPlanEndTm()) <= 0)) {
                        isEmptyCurrentReceiveBus = false;
                        batchList.add(setDeptBatchBean("1", "2", false, deptBatchBean, false));
                    }
                }

                // Date again taken from the first receive batch in server order.
                if(!isEmptyCurrentReceiveBus) {
                    String batchDate ="";
                    if(!TextUtils.isEmpty(recieverBatch.get(0).getBatchDate())){
                        batchDate = recieverBatch.get(0).getBatchDate();
                    }
                    batchList.add(0, setTodayBatchBean("1","2",batchDate));
                }

                if(!isEmptyCurrentReceiveBus) {
                    //带上明天首班
                    if(deptTomorrowLeftBatchRespBean != null && deptTomorrowLeftBatchRespBean.getReceiveBatchList() != null && !deptTomorrowLeftBatchRespBean.getReceiveBatchList().isEmpty() && !TextUtils.isEmpty(deptTomorrowLeftBatchRespBean.getReceiveBatchList().get(0).getBatchCode())) {
                        batchList.add(setDeptBatchBean("1", "2", isEmptyCurrentReceiveBus, deptTomorrowLeftBatchRespBean.getReceiveBatchList().get(0), true));
                    }
                }
                // The head test is written in a different order from the choice test but accepts
                // the same batches, so the head is always one of the choices.
                for (final DeptBatchRespBean.DeptBatchBean deptBatchBean : recieverBatch) {
                    if(!TextUtils.isEmpty(deptBatchBean.getBatchCode())&& ((currentTime.compareTo(deptBatchBean.getPlanBeginTm()) > 0 && currentTime.compareTo(deptBatchBean.getPlanEndTm()) <= 0)||(currentTime.compareTo(deptBatchBean.getPlanBeginTm()) <= 0 ))) {
                        busList.add(setOperatorBean(null, "1", "2", deptBatchBean, batchList));
                        isEmptyCurrentReceiveBus = false;
                        break;
                    }
                }

            }
            // Reached when no today receive batch remained, including when today's receive list
            // was empty.
            if(isEmptyCurrentReceiveBus){
                // Only a tomorrow receive batch with a non-empty code can stand in.
                if(deptTomorrowLeftBatchRespBean != null && deptTomorrowLeftBatchRespBean.getReceiveBatchList() != null && !deptTomorrowLeftBatchRespBean.getReceiveBatchList().isEmpty() && !TextUtils.isEmpty(deptTomorrowLeftBatchRespBean.getReceiveBatchList().get(0).getBatchCode())) {
                    List<DeptBatchRespBean.DeptBatchBean> batchList = new ArrayList<>();
                    batchList.add(setDeptBatchBean("1", "2", isEmptyCurrentReceiveBus, deptTomorrowLeftBatchRespBean.getReceiveBatchList().get(0), true));
                    DeptBatchRespBean.DeptBatchBean tomorowBean =  deptTomorrowLeftBatchRespBean.getReceiveBatchList().get(0);
                    busList.add(setTomorrowLeftBatchRespBean(null,tomorowBean,"2",batchList));
                }
            }

        }
        for (BusOperatorBean busOperatorBean : busList) {
            com.tencent.mars.xlog.Log.i(TAG, " wrapperLeftDeptBatch " + busOperatorBean.toString());
        }

        // Fixed entries always follow the batch entries, in the order 2, 10, 9, 100.
        BusOperatorBean saveBean = new BusOperatorBean();
        saveBean.setSelect(false);
        saveBean.setOperatorType("2");
        saveBean.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "2", ""));
        busList.add(saveBean);
        com.tencent.mars.xlog.Log.i(TAG, " wrapperLeftDeptBatch " + busList.size());

        // Type 10 and type 9 entries appear only in this builder, not in wrapperLeftDeptBatch.
        BusOperatorBean managerGoods = new BusOperatorBean();
        managerGoods.setSelect(false);
        managerGoods.setOperatorType("10");
        managerGoods.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "10", ""));
        busList.add(managerGoods);
        com.tencent.mars.xlog.Log.i(TAG, " wrapperLeftDeptBatch " + busList.size());

        BusOperatorBean goodsInputNotManager = new BusOperatorBean();
        goodsInputNotManager.setSelect(false);
        goodsInputNotManager.setOperatorType("9");
        goodsInputNotManager.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "9", ""));
        busList.add(goodsInputNotManager);
        com.tencent.mars.xlog.Log.i(TAG, " wrapperLeftDeptBatch " + busList.size());

        // Always the final entry in both builders.
        BusOperatorBean MaxTimeOver = new BusOperatorBean();
        MaxTimeOver.setSelect(false);
        MaxTimeOver.setOperatorType("100");
        MaxTimeOver.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "100", ""));
        busList.add(MaxTimeOver);

        return busList;
    }

    /**
     * Fetches exception detail for one waybill. Entry type 3 goes straight to the view with
     * success or error; any other entry type that comes back with route-intercept data first goes
     * through interception handling, and its errors only hide progress.
     */
    @Override
    public void getExceptionWaybillDetail(String waybillNo, String reportExceptionId, String busCode, String busType) {
        // The scene is set globally first and then read back for the request header, so later code
        // reading the scene sees this value.
        HeaderSupplementUtils.setInterceptScene("20000");

        // exceptionId, queryType and entryType come from the reportExceptionId, busCode and
        // busType arguments respectively.
        HashMap<String, Object> map = new HashMap<>();
        map.put("waybillNo", waybillNo);
        map.put("exceptionId", reportExceptionId);
        map.put("queryType", busCode);
        map.put("entryType", busType);
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class)
                .getExceptionWaybillDetail(HeaderSupplementUtils.getInterceptScene(), map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<WaybillExceptionDetailAppRes>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<WaybillExceptionDetailAppRes> data) {
                        if (mView == null) return;
                        WaybillEntity entity = new WaybillEntity();
                        entity.setWaybill(waybillNo);
                        // The inner null test repeats the outer one, so the intercept call runs
                        // exactly when the entry type is not 3 and intercept info is present.
                        if(!busType.equals("3") && data.getObj().getRouteInterceptInfo() != null) {
                            if(data.getObj().getRouteInterceptInfo() != null) {
                                // The intercept result arrives through the callback, and
                                // handleInterceptResult decides whether the detail is shown.
                                NetQueryRouteInterceptUtils.getInstance().rebuildAndSetRlsBean(data.getObj().getRouteInterceptInfo(), entity, "3", 2,
                                        rlsWaybillBean -> handleInterceptResult(rlsWaybillBean, data.getObj(), waybillNo));
                            }
                        } else {
                            // Detail fields are decoded and the waybill number set before the view
                            // receives the object.
                            DetailInfoDecodeUtils.decodeDetails(data.getObj());
                            data.getObj().setWaybillNo(waybillNo);
                            mView.onExceptDetail(data.getObj(), waybillNo, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        super._onError(baseException);
                        if (mView == null) return;
                        // Type 3 callers, including the follow-up after a hospital call, get the
                        // error object; other callers only see progress hidden.
                        if (busType.equals("3")) {
                            mView.onExceptDetail(null, waybillNo, baseException);
                        } else {
                            mView.hideProgress();
                        }
                    }

                    // Same handling as _onError but without calling the super method first.
                    public void _onErrorFalse(BaseException baseException) {
                        if (mView == null) return;
                        if (busType.equals("3")) {
                            mView.onExceptDetail(null, waybillNo, baseException);
                        } else {
                            mView.hideProgress();
                        }
                    }
                });
    }

    /**
     * Decides, from the intercept outcome, whether to show the detail, stop, or call the hospital
     * service. A null outcome or a missing view only hides progress when a view exists.
     */
    private void handleInterceptResult(RlsWaybillBean rlsWaybillBean, WaybillExceptionDetailAppRes data, String waybillNo) {
        if(rlsWaybillBean != null && mView != null) {
            // A failed intercept lookup plays the scan-error sound with vibration, shows the
            // server message and stops here.
            if(!rlsWaybillBean.isSuccess()) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
                mView.hideProgress();
                return;
            }
            // The view's context is cast to BaseActivity, so the view must be hosted in one or
            // this throws ClassCastException.
            InterceptUtils.tryInterupt((BaseActivity) mView.getContext(), rlsWaybillBean, 7, new InterceptUtils.ICallBack() {
                @Override
                public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isShowToast) {
                    // A toast was shown and the flow must not continue, so only progress is
                    // hidden.
                    if(isShowToast && !rlsWaybillBean.isContinue()) {
                        mView.hideProgress();
                    } else if(rlsWaybillBean.isContinue() && rlsWaybillBean.getOnlineBean() != null) {
                        // The hospital path ends by calling getExceptionWaybillDetail again with
                        // entry type 3, which skips interception the second time.
                        InterceptOnlineBean onlineBean = rlsWaybillBean.getOnlineBean();
                        // Continuing with an online bean calls the hospital service only when a
                        // toast was shown and the bean asks for it; the detail then comes from
                        // getCallHospital. Otherwise only progress is hidden.
                        if (isShowToast && onlineBean.isCallHospital()) {
                            mView.showProgress();
                            getCallHospital(onlineBean.getWaybillNo(), onlineBean.getCode(), HeaderSupplementUtils.getInterceptScene(), onlineBean);
                        } else {
                            mView.hideProgress();
                        }
                    } else {
                        // Reached when the flow continues without an online bean, or when it stops
                        // without a toast; both show the detail.
                        DetailInfoDecodeUtils.decodeDetails(data);
                        data.setWaybillNo(waybillNo);
                        mView.onExceptDetail(data, waybillNo, null);
                    }
                }
            });
        } else if (mView != null){
            // A null intercept result with a live view just ends the progress display.
            mView.hideProgress();
        }
    }

    /**
     * 拦截运单拨打医院电话接口
     *
     * @param waybillNo
     * @param wantedCode
     * @param interceptScene
     * @param bean
     */
    private void getCallHospital(String waybillNo, String wantedCode, String interceptScene, InterceptOnlineBean bean) {

        // Null or empty arguments are sent as empty strings; the intercept detail is added only
        // when a bean is given.
        HashMap<String, Object> params = new HashMap<>();
        params.put("waybillNo", TextUtils.isEmpty(waybillNo) ? "" : waybillNo);
        params.put("wantedCode", TextUtils.isEmpty(wantedCode) ? "" : wantedCode);
        params.put("scene", TextUtils.isEmpty(interceptScene) ? "" : interceptScene);
        if (bean != null) {
            params.put("interceptDetail", bean);
        }

        // On success the tips type decides what happens next: a dialog stops the flow, while a
        // toast or any other type goes on to reload the detail.
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class)
                .getCallHospital(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> hospitalInfoRespBeanHttp2TBean) {

                        // With no body or no convertible object, the flow still reloads the detail
                        // with entry type 3 and empty exception and query values.
                        if (hospitalInfoRespBeanHttp2TBean != null && hospitalInfoRespBeanHttp2TBean.getObj() != null) {
                            CallHospitalRespBean callHospitalRespBean = GsonUtil.obj2Bean(hospitalInfoRespBeanHttp2TBean.getObj(), CallHospitalRespBean.class);
                            if (callHospitalRespBean != null) {
                                // After a toast the method does not return, so the detail reload
                                // below still runs.
                                if (TextUtils.equals(callHospitalRespBean.getTipsType(), "toast")) {
                                    ToastUtil.showToast(callHospitalRespBean.getTips());
                                } else if (TextUtils.equals(callHospitalRespBean.getTipsType(), "dialog")) {
                                    // The dialog takes over and the detail reload is skipped,
                                    // passing type 3 and empty strings for the two middle
                                    // arguments.
                                    mView.showCallHospitalDialog(callHospitalRespBean.getTips(), waybillNo, "", "", "3");
                                    return;
                                }
                            }
                        }

                        //执行后续逻辑
                        getExceptionWaybillDetail(waybillNo, "", "", "3");
                    }

                    // Any failure hides progress and shows a message; the detail is not reloaded.
                    @Override
                    public void _onError(BaseException exception) {
                        super._onError(exception);
                        mView.hideProgress();

                        String errorCodeText;
                        // Error code 1003 gets its own fixed message; any other code shows the
                        // server's message, or a generic text when that message is blank.
                        if (TextUtils.equals(exception.getErrCode(), "1003")) {
                            errorCodeText = UiUtils.getString(com.sf.basebiz.R.string.unusual_call_hospital_error_toast_1);
                        } else {
                            String tempTips = UiUtils.getString(com.sf.basebiz.R.string.unusual_call_hospital_error_toast);
                            errorCodeText = StringUtil.isNotBlank(exception.getErrMsg()) ? exception.getErrMsg() : tempTips;
                        }

                        ToastUtil.showToast(errorCodeText);
                    }
                });
    }

    /**
     * Builds the tomorrow-only menu entry used when today has no remaining batch; type selects
     * send (3) or receive (2), and the single-item choice list is attached.
     */
    private BusOperatorBean setTomorrowLeftBatchRespBean(BusOperatorBean operatorBean, DeptBatchRespBean.DeptBatchBean tomorowBean, String type, List<DeptBatchRespBean.DeptBatchBean> batchList) {
        BusOperatorBean bean = new BusOperatorBean();
        bean.setDeptBatchBean(tomorowBean);
        bean.setOperatorStartTime(tomorowBean.getPlanBeginTm());
        bean.setSelect(false);
        bean.setOperatorEndTime(tomorowBean.getPlanEndTm());
        bean.setOperatorType("1");
        bean.setBatchType(type);
        bean.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "1", tomorowBean.getBatchType()));
        bean.setTomorrowData(true);
        // Always marked as standing in for a missing current batch, which getBusDetailList reads
        // through the tomorrow and empty-current flags.
        bean.setEmptyCurrentBus(true);
        bean.setBatchCodeList(batchList);
        return bean;
    }

    /**
     * Builds a today menu entry headed by the raw server batch, with the operator type and batch
     * type given by the caller and the choice list attached.
     */
    private BusOperatorBean setOperatorBean(BusOperatorBean operatorBean, String type, String batchType, DeptBatchRespBean.DeptBatchBean deptBatchBean, List<DeptBatchRespBean.DeptBatchBean> batchList) {
        BusOperatorBean bean = new BusOperatorBean();
        bean.setDeptBatchBean(deptBatchBean);
        bean.setOperatorStartTime(deptBatchBean.getPlanBeginTm());
        bean.setSelect(false);
        bean.setOperatorEndTime(deptBatchBean.getPlanEndTm());
        bean.setOperatorType(type);
        bean.setBatchType(batchType);
        // A count of -1 is set on every entry built here.
        bean.setWaybillCount(-1);
        // The label always uses status 1 with the source batch's own type, whatever type argument
        // is passed.
        bean.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "1", deptBatchBean.getBatchType()));
        bean.setBatchCodeList(batchList);
        return bean;
    }

    /**
     * Builds the synthetic whole-day choice, marked current-day, with today's start and end from
     * TimeUtils stored as strings.
     */
    private DeptBatchRespBean.DeptBatchBean setTodayBatchBean(String operatorType, String batchType,String batchDate) {
        DeptBatchRespBean.DeptBatchBean bean = new DeptBatchRespBean.DeptBatchBean();
        bean.setCurrentDay(true);
        bean.setBatchDate(batchDate);
        // The batch code is a localized label; getLastEffectBus and getChangeSendTimeWaybillCount
        // recognise the synthetic choice by comparing against this same string.
        bean.setBatchCode(UiUtils.getString(com.sf.leafnet.indexui.R.string.handover_batch_today));
        bean.setOperatorType(operatorType);
        bean.setBatchType(batchType);
        bean.setPlanBeginTm(String.valueOf(TimeUtils.getTodayStartTime()));
        bean.setPlanEndTm(String.valueOf(TimeUtils.getTodayEndTime()));
        bean.setOperatorStartTime(String.valueOf(TimeUtils.getTodayStartTime()));
        bean.setOperatorEndTime(String.valueOf(TimeUtils.getTodayEndTime()));
        return bean;
    }

    /**
     * Copies a server batch into a menu choice, taking the batch type from the argument instead of
     * the source, while the label still uses the source's type.
     */
    private DeptBatchRespBean.DeptBatchBean setDeptBatchBean(String operatorType, String batchType, boolean isEmptyCurreentBus, DeptBatchRespBean.DeptBatchBean batchBean, boolean isFromMorrowBatch) {
        DeptBatchRespBean.DeptBatchBean bean = new DeptBatchRespBean.DeptBatchBean();
        // Tomorrow's choice is shown under the month-day string instead of its server code.
        bean.setBatchCode(isFromMorrowBatch ? TimeUtils.getCurrentMonthDayStr() : batchBean.getBatchCode());
        bean.setPlanBeginTm(batchBean.getPlanBeginTm());
        bean.setPlanEndTm(batchBean.getPlanEndTm());
        bean.setBatchDate(batchBean.getBatchDate());
        // Tomorrow's choice drops the pieces batch type and keeps an empty string.
        bean.setPiecesBatchType(isFromMorrowBatch ? "" : batchBean.getPiecesBatchType());
        bean.setTomorrowData(isFromMorrowBatch);
        bean.setEmptyCurrentBus(isEmptyCurreentBus);
        bean.setOperatorStartTime(batchBean.getPlanBeginTm());
        bean.setOperatorEndTime(batchBean.getPlanEndTm());
        bean.setOperatorType(operatorType);
        bean.setBatchType(batchType);
        bean.setOperatorText(ExceptHandoverHelperUtils.statusToText(mView.getContext(), "1", batchBean.getBatchType()));
        return bean;
    }

    /**
     * 多个班次，返回第一个未结束的班次作为当前班次，都已结束时返回最后一个
     */
    private DeptBatchRespBean.DeptBatchBean getLastEffectBus(List<DeptBatchRespBean.DeptBatchBean> batchList) {
        // Returns null only for a null or empty list; otherwise it always returns a batch, falling
        // back to the last element, which can be the tomorrow choice.
        if (batchList == null || batchList.isEmpty()) {
            return null;
        }
        // Example, if plan times read like 08:00: for batches 08:00-10:00 and 13:00-15:00, at
        // 11:00 the first is passed over and the second is returned because it has not started,
        // while at 16:00 neither matches and the last, 13:00-15:00, is returned.
        String currentTime = DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_16);
        for (int i = 0; i < batchList.size(); i++) {
            // Choices without a code and the synthetic whole-day choice are never returned from
            // the loop, though the fallback can still return them.
            if(TextUtils.isEmpty(batchList.get(i).getBatchCode())) {
                continue;
            }
            if(UiUtils.getString(com.sf.leafnet.indexui.R.string.handover_batch_today).equals(batchList.get(i).getBatchCode())) {
                continue;
            }
            DeptBatchRespBean.DeptBatchBean bean = batchList.get(i);
            // A batch not yet started wins immediately, so the first such batch in list order is
            // returned.
            if(currentTime.compareTo(bean.getPlanBeginTm()) <= 0) {
                currentDeptBatch =bean;
                return bean;
            } else {
                // For later entries, the gap after the previous entry's end and a batch in
                // progress both count as current.
                if(i > 0) {
                    if(currentTime.compareTo(batchList.get(i-1).getPlanEndTm()) >= 0 && currentTime.compareTo(bean.getPlanBeginTm()) <= 0) {
                        currentDeptBatch =bean;
                        return bean;
                    }
                    if(currentTime.compareTo(bean.getPlanBeginTm()) >= 0 && currentTime.compareTo(bean.getPlanEndTm()) <= 0) {
                        currentDeptBatch =bean;
                        return bean;
                    }
                } else {
                    // The first entry counts only if it is running now.
                    if(currentTime.compareTo(bean.getPlanBeginTm())>=0 && currentTime.compareTo(bean.getPlanEndTm()) <= 0) {
                        currentDeptBatch =bean;
                        return bean;
                    }
                }
            }
        }
        // The fallback does not update currentDeptBatch.
        return batchList.get(batchList.size() - 1);
    }

    /**
     * Starts a new list query for the chosen menu entry and converts its batch into a time window.
     * Each call bumps the generation so pages still arriving for an earlier query are dropped.
     */
    @Override
    public void getBusDetailList(int sortType, String busType, final BusOperatorBean operatorBean,List<String>  exceptCodeList) {

        // Without a view the query is refused with a retry toast, before any paging state is
        // touched.
        if(mView == null) {
            ToastUtil.showToast(com.sf.leafnet.indexui.R.string.exception_retry);
            return;
        }
        mView.setRefreshing(true);
        // Paging restarts at page 1 for every new query.
        mPageNum = 1;
        mQueryGeneration++;
        BatchInfoEntity batchReqInfo = null;
        boolean isEmptyCurrentBus = false;
        boolean isLastEffective = false;
        // The whole-day case applies when the entry's own batch has the same code as the first
        // choice and that choice is the synthetic current-day one; the window is then today's full
        // start-to-end range and the empty-current flag is passed as true.
        if(operatorBean != null && operatorBean.getBatchCodeList() != null && !operatorBean.getBatchCodeList().isEmpty() && operatorBean.getDeptBatchBean() != null &&operatorBean.getDeptBatchBean().getBatchCode().equals(operatorBean.getBatchCodeList().get(0).getBatchCode()) && operatorBean.getBatchCodeList().get(0).isCurrentDay()) {
            String batchType = operatorBean.getBatchCodeList().get(0).getBatchType();
            long startTime = TimeUtils.getTodayStartTime();
            long endTime = TimeUtils.getTodayEndTime();
            batchReqInfo = new BatchInfoEntity(startTime, endTime, true, batchType, true);
            // The earlier query's rows are discarded before the first page of this query is
            // requested.
            busDetailList.clear();
            Log.i(TAG, "getBusDetailList  "+batchReqInfo.toString());
            getCorrectBusTypeList(sortType, busType, batchReqInfo, true,exceptCodeList);
            return;
        }
        // The send (3) and receive (2) branches do the same work; any other batch type leaves the
        // request info null and it is sent as is.
        if (operatorBean.getDeptBatchBean() != null && "3".equals(operatorBean.getDeptBatchBean().getBatchType())) {
            boolean isTomorrowData = operatorBean.getDeptBatchBean().isTomorrowData();
            boolean emptyCurrentBus = operatorBean.getDeptBatchBean().isEmptyCurrentBus();
            DeptBatchRespBean.DeptBatchBean currentBean = getLastEffectBus(operatorBean.getBatchCodeList());
            // The entry counts as the current batch when its start matches the one
            // getLastEffectBus picks from the choices.
            isLastEffective =  currentBean != null && operatorBean.getDeptBatchBean().getPlanBeginTm().equals(currentBean.getPlanBeginTm());
            String batchType = operatorBean.getDeptBatchBean().getBatchType();
            // Start and end are built by joining the batch date and plan time and parsing them
            // with DATE_FORMAT_17.
            long startTime = DateUtil.getTimeForFormat(String.format("%s%s", operatorBean.getDeptBatchBean().getBatchDate(), operatorBean.getDeptBatchBean().getPlanBeginTm()), DateUtil.DATE_FORMAT_17);
            long endTime = DateUtil.getTimeForFormat(String.format("%s%s", operatorBean.getDeptBatchBean().getBatchDate(), operatorBean.getDeptBatchBean().getPlanEndTm()), DateUtil.DATE_FORMAT_17);
            //结束时间早于开始时间视为跨天
            if(endTime < startTime) {
                // Example: a batch from 22:00 to 02:00 parses with the end before the start, so
                // one day of milliseconds is added and the window runs into the next morning.
                endTime += 86400000L;
            }
            // Tomorrow's batch ignores its plan times and covers the whole day from midnight of
            // its batch date, with both flags taken from the empty-current marker.
            if(isTomorrowData) {
                startTime = DateUtil.getTimeForFormat(operatorBean.getDeptBatchBean().getBatchDate()+" 00:00",DateUtil.DATE_FORMAT_5);
                endTime = startTime + 86400000L;
                isEmptyCurrentBus = emptyCurrentBus;
                isLastEffective = isEmptyCurrentBus;
            }
            batchReqInfo = new BatchInfoEntity(startTime, endTime, isLastEffective, batchType, false);
            Log.i(TAG, "getBusDetailList  BATCHTYPE_3 "+(currentBean == null?"":currentBean.toString()));
        } else if (operatorBean.getDeptBatchBean() != null && "2".equals(operatorBean.getDeptBatchBean().getBatchType())) {
            boolean isTomorrowData = operatorBean.getDeptBatchBean().isTomorrowData();
            boolean emptyCurrentBus = operatorBean.getDeptBatchBean().isEmptyCurrentBus();
            DeptBatchRespBean.DeptBatchBean currentBean = getLastEffectBus(operatorBean.getBatchCodeList());
            isLastEffective =  currentBean != null && operatorBean.getDeptBatchBean().getPlanBeginTm().equals(currentBean.getPlanBeginTm());
            String batchType = operatorBean.getDeptBatchBean().getBatchType();
            long startTime = DateUtil.getTimeForFormat(String.format("%s%s", operatorBean.getDeptBatchBean().getBatchDate(), operatorBean.getDeptBatchBean().getPlanBeginTm()), DateUtil.DATE_FORMAT_17);
            long endTime = DateUtil.getTimeForFormat(String.format("%s%s", operatorBean.getDeptBatchBean().getBatchDate(), operatorBean.getDeptBatchBean().getPlanEndTm()), DateUtil.DATE_FORMAT_17);
            if(endTime < startTime) {
                endTime += 86400000L;
            }
            if(isTomorrowData) {
                startTime = DateUtil.getTimeForFormat(operatorBean.getDeptBatchBean().getBatchDate()+" 00:00",DateUtil.DATE_FORMAT_5);
                endTime = startTime + 86400000L;
                isEmptyCurrentBus = emptyCurrentBus;
                isLastEffective = isEmptyCurrentBus;
            }
            batchReqInfo = new BatchInfoEntity(startTime, endTime, isLastEffective, batchType, false);
            Log.i(TAG, "getBusDetailList BATCHTYPE_2  "+(currentBean == null?"":currentBean.toString()));
        }

        // Cleared again here because the two typed branches do not clear it themselves.
        busDetailList.clear();
        Log.i(TAG, "getBusDetailList  "+(batchReqInfo!=null?batchReqInfo.toString():""));
        getCorrectBusTypeList(sortType, busType, batchReqInfo, isEmptyCurrentBus,exceptCodeList);
    }

    /**
     * Ordinary waybills load through the detail model and report to onExceptDetail; temporary ones
     * go to getTempWaybillDetail and report to onExceptTempDetail.
     */
    @Override
    public void getWaybillDetail(final String waybillNo, String taskId, String reportType) {
        if (!WayBillUtils.isTempWaybill(waybillNo)) {
            detailModel.getExceptDetail(waybillNo, taskId, "", reportType)
                    .subscribe(new ResultSubscriber2<WaybillExceptionDetailAppRes>() {
                        @Override
                        public void _onSuccess(WaybillExceptionDetailAppRes data) {
                            // No view, no callback: the result is dropped.
                            if (mView == null) return;
                            data.setWaybillNo(waybillNo);
                            mView.onExceptDetail(data, waybillNo, null);
                        }

						@Override
						public void _onError(BaseException baseException) {
							if (mView == null) return;
							mView.onExceptDetail(null, waybillNo, baseException);
						}
					});
        } else {
            getTempWaybillDetail(waybillNo, taskId);
        }
    }

    /**
     * Asks how many waybills changed send time for a send batch. Only batch type 3 computes a
     * window; any other type sends start and end of 0 with the flag false.
     */
    @Override
    public void getChangeSendTimeWaybillCount(BusOperatorBean operatorBean) {
        long startTime = 0;
        long endTime = 0;
        boolean isEmptyCurrentLeftBus = false;
        if (operatorBean.getDeptBatchBean() != null && "3".equals(operatorBean.getDeptBatchBean().getBatchType())) {
            boolean isTomorrowData = operatorBean.getDeptBatchBean().isTomorrowData();
            isEmptyCurrentLeftBus = operatorBean.getDeptBatchBean().isEmptyCurrentBus();
            // The current batch is looked up in the raw today send list from the last rebuild, not
            // in the entry's own choices.
            DeptBatchRespBean.DeptBatchBean currentBean = getLastEffectBus(sendBatch);
            DeptBatchRespBean.DeptBatchBean selectedDeptBatchBean = operatorBean.getDeptBatchBean();
            // When the synthetic whole-day choice is selected and a current batch exists, the
            // window is computed from that current batch instead.
            if(UiUtils.getString(com.sf.leafnet.indexui.R.string.handover_batch_today).equals(selectedDeptBatchBean.getBatchCode()) && currentBean != null) {
                selectedDeptBatchBean = currentBean;
            }
            // Compares start times to decide whether the selection is the current batch.
            boolean isLastEffective =  currentBean != null && selectedDeptBatchBean.getPlanBeginTm().equals(currentBean.getPlanBeginTm());
            startTime = DateUtil.getTimeForFormat(String.format("%s%s", selectedDeptBatchBean.getBatchDate(), selectedDeptBatchBean.getPlanBeginTm()), DateUtil.DATE_FORMAT_17);
            endTime = DateUtil.getTimeForFormat(String.format("%s%s", selectedDeptBatchBean.getBatchDate(), selectedDeptBatchBean.getPlanEndTm()), DateUtil.DATE_FORMAT_17);
            if(endTime < startTime) {
                endTime += 86400000L;
            }
            // Tomorrow's data spans the whole batch date and keeps its empty-current marker as the
            // flag.
            if(isTomorrowData) {
                startTime = DateUtil.getTimeForFormat(selectedDeptBatchBean.getBatchDate()+" 00:00",DateUtil.DATE_FORMAT_5);
                endTime = startTime + 86400000L;
            } else {
                // For today, the flag sent is whether the selection is the current batch,
                // replacing the empty-current marker.
                isEmptyCurrentLeftBus = isLastEffective;
            }
        }
        handOverModel.getChangeSendTimeWaybillCount(startTime, endTime, isEmptyCurrentLeftBus).subscribe(new ResultSubscriber2<Integer>() {
            @Override
            public void _onSuccess(Integer data) {
                mView.onGetChangeSendTimeResult(data);
            }

            // Failures are ignored, so the view is not told when the count cannot be fetched.
            @Override
            public void _onError(BaseException baseException) {
            }
        });
    }

    /**
     * Temporary waybills use empty exception and report types and report through
     * onExceptTempDetail, without checking for a view first.
     */
    private void getTempWaybillDetail(final String waybillNo, String taskId) {
        detailModel.getExceptDetail(waybillNo, taskId, "", "")
                .subscribe(new ResultSubscriber2<WaybillExceptionDetailAppRes>() {
                    @Override
                    public void _onSuccess(WaybillExceptionDetailAppRes data) {
                        mView.onExceptTempDetail(data, waybillNo, null);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        mView.onExceptTempDetail(null, waybillNo, baseException);
                    }
                });
    }

    //获取下当前班次的数据
    private void getCorrectBusTypeList(final int sortType, final String showExceptType, final BatchInfoEntity batchInfoEntity, final boolean isEmptyCurrentBus,List<String>  exceptCodeList) {
        // Captures the generation at request time; the callbacks compare it with the field to drop
        // pages that belong to an older query.
        final int generation = mQueryGeneration;

        // Each page builds its parameters inside the Observable, so mPageNum and the search
        // filters are read when the request is subscribed on the io thread.
        Observable.create(subscriber -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("status", sortType);
            params.put("pageSize", pageSize);
            // Read at request time, so the increment made before the recursive call below sets the
            // next page number.
            params.put("pageNum", mPageNum);
            params.put("filterType", showExceptType);
            params.put("batchReqInfo", batchInfoEntity);
            //增加任务筛选条件
            if(exceptCodeList!=null && !exceptCodeList.isEmpty()){
                params.put("exceptionTypeList",exceptCodeList);
            }

            //处理界面查询筛选项
            if(!SearchWindowManager.Companion.getInstance().allAssistExceptParam().isEmpty()) {
                // Filter settings from the search window are re-read for every page, so changes
                // between pages are sent with the later pages.
                params.put("taskFilter", SearchWindowManager.Companion.getInstance().allAssistExceptParam());
            }

            // Sent to the V31 list endpoint, with the extra argument 10 passed to the request
            // manager.
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/queryExceptionWaybillListByTypeV31", params, 10, new ICallBack2() {

                @Override
                public void onSuccess(int httpReqId, Object result) {
                    // With no view, the page emits nothing, so paging stops without any refresh.
                    if (mView == null) return;
                    if (result == null) {
                        subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        return;
                    }
                    subscriber.onNext(result);
                    subscriber.onComplete();
                }

                @Override
                public void onFailed(int httpReqId, String errorCode, String errorMsg) {
                    if (mView == null) return;

                    subscriber.onError(new BaseException(errorCode, errorMsg));
                }

                @Override
                public void onSuccess(int connRespCode, List<ExtraBean> extras, Object result) {

                }
            });

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber2<Object>() {
                    @Override
                    public void _onSuccess(Object data) {
                        // Example: query A is at generation 1 waiting on page 2 when a new
                        // selection raises the generation to 2; A's page 2 then arrives and
                        // returns here, touching neither busDetailList nor mPageNum.
                        if (generation != mQueryGeneration) return;
                        ExceptionHandoverListBean busList;
                        if (data != null) {
                            busList = GsonUtil.obj2Bean(data, ExceptionHandoverListBean.class);
                            // Only a page with rows updates the sort maps and adds to the gathered
                            // list.
                            if (busList != null && busList.getExceptionInfoResq() != null && !busList.getExceptionInfoResq().isEmpty()) {
                                sortCond = busList.getSortCond();
                                sortOther = busList.getOtherCond();
                                busDetailList.addAll(busList.getExceptionInfoResq());
                                // A full page of 500 rows means more may follow, so the next page
                                // is requested with the same arguments and the view is updated
                                // only once the last page arrives.
                                if (busList.getExceptionInfoResq().size() == pageSize) {
                                    mPageNum++;
                                    getCorrectBusTypeList(sortType, showExceptType, batchInfoEntity, isEmptyCurrentBus,exceptCodeList);
                                } else {
                                    // A short page ends the query and the view receives every row
                                    // gathered across all pages.
                                    mView.setRefreshing(false);
                                    // Reset so the next query starts at page 1; getBusDetailList
                                    // also resets it when a query starts.
                                    mPageNum = 1;
                                    mView.refreshBusListDetail(showExceptType, busList.getTotals(), busDetailList, isEmptyCurrentBus);
                                    mView.setRefreshing(false);
                                    mView.hideProgress();
                                }

                            } else {
                                // An empty or unparseable page also ends the query, showing the
                                // rows gathered so far with the totals when a parsed body exists.
                                mView.setRefreshing(false);
                                mPageNum = 1;
                                mView.refreshBusListDetail(showExceptType, busList != null ? busList.getTotals() : null, busDetailList, isEmptyCurrentBus);
                                mView.setRefreshing(false);
                                mView.hideProgress();
                            }
                        } else {
                            // A null body is shown as the gathered rows with no totals.
                            mPageNum = 1;
                            mView.setRefreshing(false);
                            mView.refreshBusListDetail(showExceptType, null, busDetailList,isEmptyCurrentBus);
                            mView.setRefreshing(false);
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs even for errors that belong to an older query.
                        super.onError(e);
                        // Errors from an older query leave the current query's rows and page
                        // alone.
                        if (generation != mQueryGeneration) return;
                        mPageNum = 1;
                        // Rows from earlier pages are dropped, so the view receives an empty list
                        // after a failure on any page.
                        busDetailList.clear();
                        mView.refreshBusListDetail(showExceptType, null, busDetailList,isEmptyCurrentBus);
                        mView.setRefreshing(false);
                        mView.hideProgress();
                    }
                });
    }
}
