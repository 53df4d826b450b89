/*
 * Drives the grid-inspection grid list screen: each request method shows progress on the view,
 * calls the grid-inspection model (or, in two places, a network helper directly) and returns the
 * outcome through a matching view callback, normally hiding progress first. The only state shared
 * between calls is sortPlan, which is set from outside and reused to reload the grid list after a
 * successful single-cell delivery, plus a main-thread Handler. Adding a waybill to a grid cell is
 * a chain: addToGridCell queries routing, posts the result to the main thread, then
 * judgeAoiInterceptInfo, processFvp603 and uploadFvp603 run in turn, and any step can end the
 * chain by reporting an error through onAddToGridCellResult. notifySort groups and reorders a cell
 * list in place before handing it to the adapter.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.OperateReq;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SortWaybillUploadBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.StockUpInterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptExtendTypeUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DDSTaskAndTempBagBean;
import com.sf.leafnet.handover.bean.DeleteZmjCellReq;
import com.sf.leafnet.handover.bean.GridBatchDeliveryRespBean;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.GridTempBagDetailBean;
import com.sf.leafnet.handover.bean.QueryTaskByScanResBean;
import com.sf.leafnet.handover.bean.QueryWaybillInfoByBagIdsReq;
import com.sf.leafnet.handover.bean.StorageWaybillBean;
import com.sf.leafnet.handover.bean.SubMainInfoBean;
import com.sf.leafnet.handover.bean.WarehouseReturnReq;
import com.sf.leafnet.handover.bean.WaybillInfoListAppResp;
import com.sf.leafnet.handover.bean.ZmjCellInfoAppResp;
import com.sf.leafnet.handover.bean.ZmjCellWaybillResp;
import com.sf.leafnet.handover.model.impl.GridInspectionImpl;
import com.sf.leafnet.handover.model.intfc.IGridInspectionModel;
import com.sf.leafnet.handover.presenter.intfc.GridInspectionGridListConstact;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 *            Description: 网格盘点【网格列表】界面Presenter
 *
 */
public class GridInspectionGridListPresenter extends BasePresenter<GridInspectionGridListConstact.View> implements GridInspectionGridListConstact.Presenter {

    /**
     * Log tag shared by every log line in this presenter, including those in judgeAoiInterceptInfo
     * and processFvp603.
     */
    private static final String TAG = "GridInspectionPresenter";
    /**
     * One model instance per presenter; every request here goes through it except the direct call
     * in checkIfDymaticAoiEmp and the route query started by addToGridCell.
     */
    private IGridInspectionModel mGridImpl = new GridInspectionImpl();
    /**
     * Null until setSortPlan is called; deliveryByCell passes it in the second (empCode) position
     * of getGridList when it reloads the list after a successful delivery.
     */
    private String sortPlan ;
    /**
     * Bound to the main looper so the routing callback in addToGridCell can move its view work
     * onto the main thread, whatever thread delivers that callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @Override
    public void setSortPlan(String sortPlan) {
        // Call this before a cell delivery can succeed, otherwise the reload that follows it sends
        // a null value.
        this.sortPlan = sortPlan;
    }

    /**
     * Loads the grid plans for a department; the plan type is read from the view when the request
     * is built, not passed in. Success and failure both end in getGridListResult, with null
     * meaning the load failed.
     */
    @Override
    public void getGridList(String deptCode, String empCode, int type) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.getGridList(deptCode, empCode, type,mView.getPlanType()).subscribe(new ResultSubscriber<List<GridInspectionPlanBean>>() {
            @Override
            public void _onSuccess(List<GridInspectionPlanBean> gridInspectionPlanBeans) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.getGridListResult(gridInspectionPlanBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The toast is shown before the view check, so an error message still appears
                // after the view has been detached.
                ToastUtil.showToast(e.getMessage());
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                // Passing null lets the view handle a failed load through the same callback it
                // uses for a successful one.
                mView.getGridListResult(null);
            }
        }));
    }

    /**
     * Queries waybill details for a set of bag ids under one plan type. The view receives a
     * (result, error) pair in which only one side is non-null: the response with a null error on
     * success, or null with a BaseException built from the throwable's message on failure.
     */
    @Override
    public void getGridWaybillList(List<String> bagIds,String planType) {
        mView.showProgress(R.string.vehicle_requesting);
        QueryWaybillInfoByBagIdsReq req = new QueryWaybillInfoByBagIdsReq();
        req.setBagIdList(bagIds);
        req.setPlanType(planType);
        addSubscription(mGridImpl.getGridWaybillListByBagIds(req).subscribe(new ResultSubscriber<WaybillInfoListAppResp>() {
            @Override
            public void _onSuccess(WaybillInfoListAppResp waybillInfoListAppResp) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.getGridWaybillListResult(waybillInfoListAppResp, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.getGridWaybillListResult(null, new BaseException(e.getMessage()));
            }
        }));
    }

    /**
     * Delivers one grid cell; sceneFlag is accepted but not forwarded to the model. On success the
     * list is reloaded instead of hiding progress here, because the reload's own callbacks hide it
     * once fresh data arrives.
     */
    @Override
    public void deliveryByCell(final String cellNo, final String bagId, final int type, String sceneFlag, boolean allowSfOut) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.deliveryByCell(cellNo, bagId, type,allowSfOut).subscribe(new ResultSubscriber<StorageWaybillBean>() {
            @Override
            public void _onSuccess(StorageWaybillBean shipBean) {
                // A null response or a detached view ends the callback without any view call or
                // gather record.
                if (shipBean == null || mView == null) {
                    return;
                }

                if (shipBean.getSuccess()) { //放货成功
                    // The bag id is saved on the view before the reload so the saved value is
                    // already in place when the new list arrives.
                    mView.saveEmpInfo(bagId);
                    getGridList(UserInfo.getOrgCode(), sortPlan, type);
                    // The gather call in this branch differs from the one in the failure branch
                    // only in its seventh argument, "1" here and "0" there, and in the last
                    // argument, empty here and the server status there.
                    HandoverGatherUtils.getInstance().gatherHandoverInOutWarehouse(bagId, "1",
                            shipBean.getCount(), "1", DateUtil.getCurrentTime(DateUtil.getDateFormat1()),
                            DateUtil.getCurrentTime(DateUtil.getDateFormat1()), "1", "");
                } else {
                    mView.hideProgress();
                    HandoverGatherUtils.getInstance().gatherHandoverInOutWarehouse(bagId, "1",
                            shipBean.getCount(), "1", DateUtil.getCurrentTime(DateUtil.getDateFormat1()),
                            DateUtil.getCurrentTime(DateUtil.getDateFormat1()), "0", shipBean.getStatus());
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                // 货差错处理
                if(TextUtils.equals(e.getErrCode(), "30309035")){
                    // For this error code progress is left showing and no gather record is
                    // written; the view gets the cell, bag, type and server message to show its
                    // own tip.
                    mView.showCellErrorTip(cellNo, bagId, type, e.getErrMsg());
                }else{
                    if("30509319".equals(e.getErrCode())){
                        // This second error code is replaced by a localized message; every other
                        // error shows the exception message.
                        ToastUtil.showToast(UiUtils.getString(R.string.grid_inspection_package_no_allowed));
                    }else{
                        ToastUtil.showToast(e.getMessage());
                    }
                    mView.hideProgress();
                    // On any other error the recorded count is "0" and the exception message is
                    // stored as the reason.
                    HandoverGatherUtils.getInstance().gatherHandoverInOutWarehouse(bagId, "1",
                            "0", "1", DateUtil.getCurrentTime(DateUtil.getDateFormat1()),
                            DateUtil.getCurrentTime(DateUtil.getDateFormat1()), "0", e.getMessage());
                }

            }
        }));
    }

    /**
     * Asks the server about a bag id with a single body field, "collector". The request is not
     * passed to addSubscription and shows no progress, unlike the other requests here.
     */
    @Override
    public void checkIfDymaticAoiEmp(String bagId) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("collector", bagId);
        RetrofitManager.getInstance().getSortUrlRetrofit(HandoverNetworkService.class)
                .checkIfDymaticAoiEmp(bodyParams)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>(){
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> booleanHttpResult2TBean) {
                        // The view is cast to BaseActivity, so it must be an activity; the
                        // isFinishing check keeps results away from a screen that is closing.
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            // Success passes the server's object with a null error; the error
                            // branch below passes a null value with the exception, so the view
                            // tells them apart by which side is null.
                            mView.checkIfDymaticAoiEmpResult(booleanHttpResult2TBean.getObj(), bagId, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            mView.checkIfDymaticAoiEmpResult(null, bagId, e);
                        }
                    }
                });
    }

    /**
     * Checks an employee code against the server. A null user bean counts as a parse failure: a
     * fixed parse-error toast plus an error beep and vibration, and verifyEmpNo is not called.
     */
    @Override
    public void queryVerifyEmpNoName(final String empCode) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.queryVerifyEmpNoName(empCode).subscribe(new ResultSubscriber<RespUserBean>() {
            @Override
            public void _onSuccess(RespUserBean userBean) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                if (userBean != null) {
                    mView.verifyEmpNo(empCode, userBean);
                } else {
                    ToastUtil.showToast(HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                if (mView == null) {
                    return;
                }
                // On error the view only has progress hidden; no view result callback runs, so the
                // view sees only the toast.
                mView.hideProgress();
            }
        }));
    }

    /**
     * The model call takes its arguments as sort plan number, the view's plan type, then type,
     * which is not the order of this method's parameters.
     */
    @Override
    public void deleteGridSortPlan(String sortPlanNo,int type) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.deleteGridSortPlan(sortPlanNo,mView.getPlanType() ,type).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object shipBean) {
                if (mView == null) {
                    return;
                }

                mView.hideProgress();
                mView.deleteGridSortPlanResult();
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handling runs first, then progress is hidden here if
                // the view is still attached.
                super.onError(e);
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
            }
        }));
    }

    /**
     * Looks up a scanned handover code for an organisation and hands the response to the view as a
     * QueryTaskByScanResBean.
     */
    @Override
    public void queryHandoverCode(String sortScanFull, String orgCode) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.queryHandoverCode(sortScanFull, orgCode).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object shipBean) {
                if (mView == null) {
                    return;
                }

                mView.hideProgress();
                // The try covers both a failed cast of the response and anything
                // getGridAndHandoverData throws; either one is only logged, after progress has
                // already been hidden.
                try{
                    mView.getGridAndHandoverData((QueryTaskByScanResBean) shipBean);
                }catch (Exception e){
                    Log.e(TAG, "queryHandoverCode #  ResultSubscriber e=" + e);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                // Failures are reported through a separate callback with no arguments, unlike the
                // success path.
                mView.queryHandoverFail();
            }
        }));
    }

    /*将网格放货请求*/
    @Override
    public void commitInfo(List<DDSTaskAndTempBagBean> list,String waybillDestCode,String odd) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.commitInfo(list,waybillDestCode,odd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object shipBean) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        // The response is unboxed as a Boolean: true calls commitSuccess, false
                        // shows a commit-failure toast and leaves the view with progress hidden
                        // only.
                        boolean result = (Boolean) shipBean;
                        if(result){
                            mView.commitSuccess();
                        } else {
                            ToastUtil.showToast(UiUtils.getString(R.string.handover_commit_faile));
                        }

                    }
                    @Override
                    public void _onError(BaseException e) {
                        // The toast is chosen before the view check, so it shows even after the
                        // view is detached; the same error code maps to the same localized message
                        // as in deliveryByCell.
                        if("30509319".equals(e.getErrCode())){
                            ToastUtil.showToast(R.string.grid_inspection_package_no_allowed);
                        }else{
                            ToastUtil.showToast(e.getMessage());
                        }

                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                    }
                }));
    }

    /**
     * Follows the same path as commitInfo: background scheduling, a Boolean result and the same
     * error-code mapping, but it submits tasks under a department and route code.
     */
    @Override
    public void commitHandTask(String deptCode, String routeCode, List<DDSTaskAndTempBagBean> taskBeans) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.commitHandTask(deptCode, routeCode, taskBeans)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object shipBean) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        boolean result = (Boolean) shipBean;
                        if(result){
                            mView.commitSuccess();
                        }else{
                            ToastUtil.showToast(UiUtils.getString(R.string.handover_commit_faile));
                        }

                    }

                    @Override
                    public void _onError(BaseException e) {
                        if("30509319".equals(e.getErrCode())){
                            ToastUtil.showToast(R.string.grid_inspection_package_no_allowed);
                        }else{
                            ToastUtil.showToast(e.getMessage());
                        }

                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                    }
                }));
    }

    /**
     * Only the bag id goes to the server; destCode, cellNo and cubageId are kept by the callback
     * and passed back to the view unchanged with the result.
     */
    @Override
    public void getTempBagDetail(String bagId, String destCode, String cellNo, String cubageId) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.getTempBagDetail(bagId).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                // If the response is null, or the view is gone, the callback does nothing: no
                // hideProgress and no result callback.
                GridTempBagDetailBean result = (GridTempBagDetailBean) o;
                if (null != result && null != mView) {
                    mView.hideProgress();
                    // The first argument is always null on this path.
                    mView.queryTempBagDetailResult( null, result, bagId, destCode, cellNo, cubageId);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
            }
        }));
    }

    /**
     * Delivers every cell of a sort plan in one batch. Returning early while the view is missing
     * means no progress is shown and no request is sent.
     */
    @Override
    public void deliveryBySortPlan(String sortPlanNo, int cellType, int mark, boolean allowSfOut) {
        if (mView == null) {
            return;
        }
        mView.showProgress(R.string.vehicle_requesting);
        // The model takes mark before cellType, the reverse of this method's parameter order.
        addSubscription(mGridImpl.deliveryBySortPlan(sortPlanNo, mView.getPlanType(), mark, cellType,allowSfOut)
                .subscribe(new ResultSubscriber<GridBatchDeliveryRespBean>() {
                    @Override
                    public void _onSuccess(GridBatchDeliveryRespBean gridBatchDeliveryRespBean) {
                        if (null == mView) {
                            return;
                        }
                        mView.hideProgress();
                        // A null response becomes a count of -1. For example a count of 5 is
                        // recorded as "5" with status "1", while 0 or -1 is recorded with status
                        // "0".
                        int deliveryCount = gridBatchDeliveryRespBean == null ? -1 : gridBatchDeliveryRespBean.getCount();
                        mView.deliveryBySortPlanResult(deliveryCount, gridBatchDeliveryRespBean, null);
                        String deliveryStatus = deliveryCount > 0 ? "1" : "0";   //放货成功/失败
                        HandoverGatherUtils.getInstance().gatherGridBatchOut(String.valueOf(deliveryCount), deliveryStatus);

                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) {
                            return;
                        }
                        // 货差错处理
                        if(TextUtils.equals(e.getErrCode(), "30309036")){
                            // For this error code progress stays showing, no result callback runs
                            // and no gather record is written; the view only shows the tip with
                            // the server message.
                            mView.showBatchCodeErrorTip(e.getErrMsg());
                        }else{
                            mView.hideProgress();
                            // Any other error reports a count of -1 with the exception, and
                            // records "-1" with status "0".
                            mView.deliveryBySortPlanResult(-1, null, e);
                            HandoverGatherUtils.getInstance().gatherGridBatchOut("-1", "0");
                        }
                    }
                }));
    }

    /**
     * Reorders the given list in place and hands the same list object to refreshAdapter, so a
     * caller holding the list sees the new order. Beans with a blank cell number are dropped.
     */
    @Override
    public void notifySort(List<GridInspectionPlanBean.GridInspectionGridBean> gridInspectionGridBeans) {
        List<GridInspectionPlanBean.GridInspectionGridBean> numberData = new ArrayList<>();
        List<GridInspectionPlanBean.GridInspectionGridBean> wordData = new ArrayList<>();
        List<GridInspectionPlanBean.GridInspectionGridBean> other = new ArrayList<>();
        List<GridInspectionPlanBean.GridInspectionGridBean> squareData = new ArrayList<>();
        List<GridInspectionPlanBean.GridInspectionGridBean> remoteData = new ArrayList<>();
        // Holds the bean whose cell number is "-1" under plan type 5; if there are several, each
        // one overwrites the last, so only the final one found is kept.
        GridInspectionPlanBean.GridInspectionGridBean wsfData = null;
        for (GridInspectionPlanBean.GridInspectionGridBean bean : gridInspectionGridBeans) {
            if(!StringUtil.isNotBlank(bean.getCellNo())) {
                continue;
            }

            // Under plan type 5 every bean goes to the remote, "-1" or square group, and the
            // number and letter checks below are skipped. The flag bit 8 test comes first, so a
            // "-1" bean with that bit set goes to the remote group.
            if ("5".equals(mView.getPlanType())) {
                if((bean.getSpecialCellFlag() & 8) != 0) {
                    remoteData.add(bean);
                    continue;
                }

                if("-1".equals(bean.getCellNo())) {
                    wsfData = bean;
                    continue;
                }

                squareData.add(bean);
                continue;
            }

            //网格是数字，暂定是网格柜
            if (StringUtil.isNumberCabinet(bean.getCellNo())) {
                numberData.add(bean);
                continue;
            }

            //网格是字母，暂定是电子柜
            if (StringUtil.isLetterCabinet(bean.getCellNo())) {
                wordData.add(bean);
                continue;
            }

            //零星货区
            other.add(bean);

        }

        //方袋排序
        Collections.sort(squareData, new Comparator<GridInspectionPlanBean.GridInspectionGridBean>() {
            @Override
            public int compare(GridInspectionPlanBean.GridInspectionGridBean o1, GridInspectionPlanBean.GridInspectionGridBean o2) {
                if (StringUtil.isTextEmpty(o1.getCellNo()) || StringUtil.isTextEmpty(o2.getCellNo())) {
                    return 0;
                }
                if (o1.getCellNo().compareToIgnoreCase(o2.getCellNo()) > 0) {
                    return 1;
                }else if (o1.getCellNo().compareToIgnoreCase(o2.getCellNo()) < 0) {
                    return -1;
                }else{
                    return 0;
                }
            }
        });
        //电子柜排序
        for (int i = 0; i < wordData.size(); i++) {
            for (int j = i; j < wordData.size(); j++) {
                try {
                    String[] iCellNos = wordData.get(i).getCellNo().split("-");
                    String[] jCellNos = wordData.get(j).getCellNo().split("-");
                    if (iCellNos[0].compareTo(jCellNos[0]) < 0) {
                        continue;
                    }else if (iCellNos[0].compareTo(jCellNos[0]) == 0) {
                        if (Integer.parseInt(iCellNos[1]) > Integer.parseInt(jCellNos[1])) {
                            // The entry moved out of position i is a clone, so entries that have
                            // been swapped end up as copies rather than the original objects.
                            GridInspectionPlanBean.GridInspectionGridBean bean = wordData.get(i).clone();
                            wordData.set(i, wordData.get(j));
                            wordData.set(j, bean);
                        }
                    }else {
                        GridInspectionPlanBean.GridInspectionGridBean bean = wordData.get(i).clone();
                        wordData.set(i, wordData.get(j));
                        wordData.set(j, bean);
                    }
                } catch (Exception e) {
                    Log.i(TAG, " notifySortData " + e);
                }
            }
        }

        //网格柜排序
        Collections.sort(numberData, new Comparator<GridInspectionPlanBean.GridInspectionGridBean>() {
            @Override
            public int compare(GridInspectionPlanBean.GridInspectionGridBean o1, GridInspectionPlanBean.GridInspectionGridBean o2) {
                if (o1.compareFieldIntValue() > o2.compareFieldIntValue()) {
                    return 1;
                }else if (o1.compareFieldIntValue() < o2.compareFieldIntValue()) {
                    return -1;
                }else{
                    return 0;
                }
            }
        });

        // The list is rebuilt in this order: square cells with the "-1" bean last, then number
        // cells, letter cells, other cells and finally remote cells.
        gridInspectionGridBeans.clear();
        if(wsfData != null) {
            squareData.add(wsfData);
        }
        gridInspectionGridBeans.addAll(squareData);
        gridInspectionGridBeans.addAll(numberData);
        gridInspectionGridBeans.addAll(wordData);
        gridInspectionGridBeans.addAll(other);
        gridInspectionGridBeans.addAll(remoteData);

        mView.refreshAdapter(gridInspectionGridBeans);
    }



    /**
     * Fetches cell information for a waybill number and reports it as a (list, error) pair in
     * which only one side is non-null.
     */
    @Override
    public void getGridSubMainWaybillList(String waybillNo) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.getSubMainWaybillList(waybillNo).subscribe(new ResultSubscriber<List<ZmjCellInfoAppResp>>() {
            @Override
            public void _onSuccess(List<ZmjCellInfoAppResp> zmjCellBeans) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.onGetGridSubMainWaybillListResult(zmjCellBeans, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.onGetGridSubMainWaybillListResult(null, new BaseException(e.getMessage()));
            }
        }));
    }

    /**
     * On success the original request is echoed back to the view; on failure the request slot is
     * null and the error carries the throwable's message.
     */
    @Override
    public void deleteSubMainWaybillList(DeleteZmjCellReq req) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.deleteSubMainCellList(req).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.onDeleteSubMainWaybillListResult(req, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.onDeleteSubMainWaybillListResult(null,new BaseException(e.getMessage()));
            }
        }));
    }

    /**
     * Entry point of the add-to-cell chain. A null response or a blank parent waybill number is
     * reported at once with code "-1" and a localized message, without showing progress or sending
     * anything.
     */
    @Override
    public void addToGridCell(ZmjCellInfoAppResp resp) {
        if (resp == null || !StringUtil.isNotBlank(resp.getMomWaybillNo())) {
            Log.e(TAG, "have no data.");
            mView.onAddToGridCellResult(null, resp, new BaseException("-1", UiUtils.getString(R.string.grid_empty_mom_waybill)));
            return;
        }

        // The entity carries only the parent waybill number; the same number goes into the request
        // together with the current time in milliseconds and the user's organisation code.
        WaybillEntity entity = new WaybillEntity();
        entity.setWaybill(resp.getMomWaybillNo());
        OperateReq req = new OperateReq();
        req.scantime = System.currentTimeMillis();
        req.deptCode = UserInfo.getOrgCode();
        req.waybillNo = resp.getMomWaybillNo();
        req.sceneFlag = "1";
        req.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode());
        // These two static settings are applied before the route query is issued, so they are
        // already in place when it runs.
        HeaderSupplementUtils.setInterceptScene("10601");
        InterceptExtendTypeUtils.setSMSExtendType(true);
        mView.showProgress(R.string.vehicle_requesting);
        // Progress shown above stays visible through the routing query, the intercept check and
        // the upload, and is hidden in uploadFvp603 or in processFvp603's catch block.
        NetQueryRlsUtils.getInstance().onQueryRlsAndOperate(entity, "3", 0, req, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(final RlsWaybillBean waybillBean) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A blank error code continues to the intercept check; otherwise the error
                        // code and message reach the view as a BaseException and the chain stops.
                        if(!StringUtil.isNotBlank(waybillBean.getErrorCode())) {
                            judgeAoiInterceptInfo(waybillBean, resp);
                        } else {
                            mView.onAddToGridCellResult(null, resp, new BaseException(waybillBean.getErrorCode(), waybillBean.getErrorMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up a list of strings for the selected bean's waybill number and echoes the bean back
     * with the result, or with null and an error built from the throwable's message.
     */
    @Override
    public void query71MarkedList(final SubMainInfoBean selectedBean) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.query71MarkedList(selectedBean.getWaybillNo()).subscribe(new ResultSubscriber<List<String>>() {
            @Override
            public void _onSuccess(List<String> strings) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.onQuery71MarkedListResult(selectedBean, strings, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.onQuery71MarkedListResult(selectedBean, null, new BaseException(e.getMessage()));
            }
        }));
    }

    /**
     * Sends the warehouse-return entries; the view receives both the list it sent and the list the
     * server returned, so it can match them up.
     */
    @Override
    public void onBackWarehouse(final List<WarehouseReturnReq> listBeans) {
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.onBackWarehouse(listBeans).subscribe(new ResultSubscriber<List<WarehouseReturnReq>>() {
            @Override
            public void _onSuccess(List<WarehouseReturnReq> returnedList) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.onBackWarehouseResult(listBeans, returnedList, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.onBackWarehouseResult(listBeans, null, new BaseException(e.getMessage()));
            }
        }));
    }

    /**
     * 判断拦截点信息
     *
     * @param routeResultBean 路由查询结果
     * @param resp            网格信息
     */
    public void judgeAoiInterceptInfo(RlsWaybillBean routeResultBean, final ZmjCellInfoAppResp resp) {
        Log.i(TAG, "GridInspectionPresenter:routeResultBean:" + routeResultBean.toString());
        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        Log.i(TAG, "GridInspectionPresenter judgeInterceptInfo");
        DoubleDeliveryInfo info = routeResultBean.getDoubleDeliveryInfo();
        // When the double-delivery intercept type is "1", its content is replaced by a localized
        // sorting tip before the intercept check shows it.
        if (info != null && TextUtils.equals(info.getInterceptType(), "1")) {
            routeResultBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_sort));
        }

        // Both values are reset on every call before tryInterupt runs, so earlier scans cannot
        // carry them over.
        StockUpInterceptUtils.setStockUpIntercept(false);
        routeResultBean.setIntraCityShipmentBean(null);
        InterceptUtils.tryInterupt((BaseActivity) mView, routeResultBean,
                24, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(final RlsWaybillBean routeResultBean, boolean suc) {
                        // A true flag ends the chain with the grid_had_intercepted message; false
                        // goes on to processFvp603 with the bean the callback hands back.
                        if (suc) {
                            if (mView != null) {
                                mView.onAddToGridCellResult(null, resp, new BaseException("-1", UiUtils.getString(R.string.grid_had_intercepted)));
                            }
                            return;
                        }

                        processFvp603(routeResultBean, resp);
                    }
                });
    }

    /**
     * Builds the upload bean from routing and AOI data. Any exception thrown along the way is
     * caught below, where progress is hidden and the message is reported to the view.
     */
    public void processFvp603(RlsWaybillBean routeBean, ZmjCellInfoAppResp resp) {
        try {
            SortWaybillUploadBean bean = new SortWaybillUploadBean();
            if (routeBean.getOperate() == null) {
                Log.e(TAG, TAG + "无aoi数据");
                mView.onAddToGridCellResult(null, resp, new BaseException("-1", UiUtils.getString(R.string.no_aoi_data)));
                return;
            }

            // The operate object is turned into JSON and read back as AoiBean so its fields can be
            // read through that type; an empty JSON string or a failed parse each end the chain
            // with a localized message.
            String aoiStrTmp = GsonUtil.bean2Json(routeBean.getOperate());
            if (!StringUtil.isNotBlank(aoiStrTmp)) {
                Log.e(TAG, TAG + "aoi数据转换为String出错");
                mView.onAddToGridCellResult(null, resp, new BaseException("-1", UiUtils.getString(R.string.aoi_to_string_fail)));
                return;
            }

            AoiBean aoiBean = GsonUtil.json2Bean(aoiStrTmp, AoiBean.class);
            if (aoiBean == null) {
                mView.onAddToGridCellResult(null, resp, new BaseException("-1", UiUtils.getString(R.string.no_aoi_data)));
                return;
            }

            // The department code from the routing number becomes both the waybill destination
            // code and the route label of the upload.
            String destCode = routeBean == null ? "" : routeBean.numberBean.getDeptCode();    //集包目的地
            List<String> waybills = new ArrayList<>();
            String momWaybillNo = null;
            // Every waybill in the cell is uploaded. momWaybillNo ends as the last entry that is a
            // valid waybill number and not a child number, or null if none is. For example, a
            // child entry followed by a parent entry gives the parent.
            if(resp != null && resp.getWaybillRespList() != null) {
                for(ZmjCellWaybillResp put: resp.getWaybillRespList()) {
                    waybills.add(put.getWaybillNo());
                    if(WayBillUtils.isWaybillNo(put.getWaybillNo()) && !WayBillUtils.isChildNo(put.getWaybillNo())) {
                        momWaybillNo = put.getWaybillNo();  //取出主单号
                    }
                }
            }

            // A cell type of 1 takes the sort user number and cell number; any other value takes
            // the employee code and area code instead.
            bean.setBagDestCode(aoiBean.getCellType() == 1 ? aoiBean.getSortUserNo() : aoiBean.getEmpCodeOnly());
            bean.setCellNo(aoiBean.getCellType() == 1 ? aoiBean.getCellNo() : aoiBean.getAreaCode());
            bean.setRealCollectorCode(aoiBean.getCellType() == 1 ? aoiBean.getSortUserNo() : aoiBean.getEmpCodeOnly());//判断是电子柜还是网格柜
            bean.setAoiAreaId(aoiBean.getAoiAreaId());
            bean.setCellType(aoiBean.getCellType());
            bean.setCityCode(UserInfo.getCityCode());
            bean.setOrgCode(UserInfo.getOrgCode());
            bean.setPlanType(mView.getPlanType());
            bean.setOperateEmpCode(UserInfo.getEmpCode());
            bean.setWaybillNos(waybills);
            bean.setWaybillDestCode(destCode);
            bean.setTeamCode(aoiBean.getTeamCode());
            bean.setRouteLabel(destCode);
            bean.setSortCode(routeBean.numberBean.getSortCode());
            bean.setRouteCode(routeBean.numberBean.getRouteCode());
            bean.setCellMark(aoiBean.getCellMark());
            bean.setSftcMainEmpCode(aoiBean.getSftcMainEmpCode());
            bean.setMomWaybillNo(momWaybillNo);

            // Progress is not hidden here; uploadFvp603 hides it when the server responds.
            uploadFvp603(bean, aoiBean, resp);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (mView != null) {
                mView.hideProgress();
                mView.onAddToGridCellResult(null, resp, new BaseException(e.getMessage()));
            }
        }
    }

    /**
     * Final step of the chain. Success hands the AOI bean to the view with a null error. Failure
     * shows a toast and reports null for both the AOI bean and the error, so a null AOI bean is
     * how the view recognises the failure.
     */
    public void uploadFvp603(final SortWaybillUploadBean bean, final AoiBean AoiBean, final ZmjCellInfoAppResp resp) {
        addSubscription(mGridImpl.addWaybillToGridCell(bean)
                .subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object shipBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.onAddToGridCellResult(AoiBean, resp, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());

                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.onAddToGridCellResult(null, resp, null);
            }
        }));
    }

    /**
     * Loads the grids available for custom delivery on a route; the model takes mark before
     * cellType, the reverse of this method's parameter order. It sends nothing while the view is
     * missing.
     */
    @Override
    public void queryCustomOutGrids(String routeCode, int cellType, int mark) {
        if (mView == null) {
            return;
        }
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.queryCustomOutGrids(routeCode,mView.getPlanType(),mark,cellType)
                .subscribe(new ResultSubscriber<List<GridInspectionPlanBean>>() {
                    @Override
                    public void _onSuccess(List<GridInspectionPlanBean> gridInspectionGridBeans) {
                        if (null != mView) {
                            mView.hideProgress();
                            mView.onQueryCustomOutGridsResult(gridInspectionGridBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView == null){
                            return;
                        }

                        // Here the toast is shown only after the view check, so no message appears
                        // once the view is detached.
                        ToastUtil.showToast(e.getMessage());
                        mView.hideProgress();
                        mView.onQueryCustomOutGridsResult(null);
                    }
                }));
    }

    /**
     * Delivers a chosen set of grid numbers. It follows the same path as deliveryBySortPlan: the
     * count is -1 for a null response, the status is "1" only for a count above 0, and the same
     * error code shows the batch-code tip while leaving progress showing.
     */
    @Override
    public void deliveryCustomGrids(List<String> gridNos) {
        if (mView == null) {
            return;
        }
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.deliveryCustomGrids(gridNos)
                .subscribe(new ResultSubscriber<GridBatchDeliveryRespBean>() {
                    @Override
                    public void _onSuccess(GridBatchDeliveryRespBean gridBatchDeliveryRespBean) {
                        if (null == mView) {
                            return;
                        }
                        mView.hideProgress();
                        int deliveryCount = gridBatchDeliveryRespBean == null ? -1 : gridBatchDeliveryRespBean.getCount();
                        mView.onDeliveryCustomGridsResult(deliveryCount, gridBatchDeliveryRespBean, null);
                        String deliveryStatus = deliveryCount > 0 ? "1" : "0";   //放货成功/失败
                        HandoverGatherUtils.getInstance().gatherGridBatchOut(String.valueOf(deliveryCount), deliveryStatus);

                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) {
                            return;
                        }
                        // 货差错处理
                        if(TextUtils.equals(e.getErrCode(), "30309036")){
                            mView.showBatchCodeErrorTip(e.getErrMsg());
                        }else{
                            mView.hideProgress();
                            mView.onDeliveryCustomGridsResult(-1, null, e);
                            HandoverGatherUtils.getInstance().gatherGridBatchOut("-1", "0");
                        }
                    }
                }));
    }

}
