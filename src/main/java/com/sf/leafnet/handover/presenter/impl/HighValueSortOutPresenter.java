/*
 * Drives a high-value parcel sorting and handover screen. A scan is parsed into a waybill entity.
 * Package and cage codes fetch the waybill numbers held in that container. Waybill numbers go
 * through a route query, then an intercept check, then AOI area extraction. The result is either a
 * son-mother dialog or a background upload of a sort record. Every failure ends in sortFailure,
 * which records a tracking event and shows an empty grid. Shared state links these steps: the
 * parsed entity from the latest scan, the container-scan flag, and the destination stored by
 * setWaybillInfo. Separate calls verify a courier's employee code and commit a bag list for
 * delivery.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.OperateReq;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SortWaybillUploadBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SonMotherUtils;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.StockUpInterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ContainerWaybillBean;
import com.sf.leafnet.handover.bean.DeliveryOutWaybillInfo;
import com.sf.leafnet.handover.presenter.intfc.HighValueSortOutContact;
import com.sf.leafnet.handover.view.HighValueSortOutActivity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 交包交接
 */
public class HighValueSortOutPresenter extends BasePresenter<HighValueSortOutContact.View> implements HighValueSortOutContact.Presenter {

    /**
     * Passed as both the second and third arguments of trackEvent in sortFailure.
     */
    public static final String SF_NAME = "ISortP";
    /**
     * Event id used for every tracking event that sortFailure records.
     */
    public static final String SORT_ROUTE_RESULT = "IntellSort_Sorting_002";

    /**
     * Fail types passed to sortFailure. Only the "0" and "2" types write a result entry and show a
     * specific toast. Type "1" (intercept) only gets the shared error sound, tracking event and
     * empty grid.
     */
    public static final String SORT_FAIL_FOR_RLS_REQ_FAIL = "0";
    public static final String SORT_FAIL_FOR_INTERCEPT = "1";
    public static final String SORT_RESULT_NULL = "2";
    public static final String SORT_RESULT_NOT_EASY_STOLEN = "3";
    /**
     * Used as the "result" value written into the tracking map.
     */
    public static final String ROUTE_REQ_FAILURE = "20";// 请求返回数据异常，或者保存有问题等。
    // 以 { 开头的扫描内容判定为二维码
    private String waybillStart = "{";
    /**
     * Used only by the error log in dealWithAoiResult.
     */
    private final String TAG = "SortPresenter";

    /**
     * The three fields are written together by setWaybillInfo.
     */
    public String mWaybillType;
    public String mBagType;
    /**
     * Sent as waybillDestCode by uploadSort. parseCode clears it before each waybill query, so the
     * value sent is whatever setWaybillInfo stored after that reset, or an empty string.
     */
    public String mWaybillDestination = "";
    /**
     * Set true once a container lookup returns waybills, and set false only when a container query
     * errors. While true, parseCode skips the format check and the container branch, so any scan
     * goes straight to waybill validation.
     */
    private boolean isContainerScan = false;
    /**
     * Parsed result of the latest scan, read by parseCode and isContentNoInValid.
     */
    private WaybillEntity mWaybillEntity;
    /**
     * Starts null and is replaced on each sortFailure by whatever addBasePropertyGather returns.
     * It is then kept between calls.
     */
    private Map<String, String> mRouteMap;

    @Override
    public void parseCode(String scanData, boolean fromUser) {
        //扫描源头
        if (scanData.startsWith(waybillStart)) {
            // Content starting with "{" (the two-dimensional code case) sets state "0"; any other
            // content sets state "1".
            mView.initState("0");
        } else {
            mView.initState("1");
        }
        //解析大标
        String content = scanData;
        // 条码数据解析
        mWaybillEntity = WayBillUtils.parseWayBill(content);
        //非容器扫描
        if(!isContainerScan){
            // Three formats are accepted: package number, cage express code and waybill number.
            // Anything else gets an error beep, a toast, the loading view hidden and
            // doNotCanScan(false), then returns without any network call.
            if (!(WayBillUtils.isPackageNo(mWaybillEntity.getWaybill()) ||
                    HandoverStringUtil.isCageExpressCode(mWaybillEntity.getWaybill())||
                    WayBillUtils.isWaybillNo(mWaybillEntity.getWaybill()))) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,false);
                ToastUtil.showToast(UiUtils.getString(R.string.delivery_scan_data_error));
                mView.onHideSFLoading();
                mView.doNotCanScan(false);
                return;
            }
            // The empty branch lets waybill numbers fall through to the validation below. Package
            // and cage codes take the else branch and return after starting the container query.
            if (WayBillUtils.isWaybillNo(mWaybillEntity.getWaybill())) {
                //普通单号扫描逻辑
            } else {
                //容器处理
                mView.showProgress();
                mView.setInterceptState(false);
                mView.setIsQueryRlsFail(false);
                mView.clearDataUi();
                queryContainerDetail(mWaybillEntity.getWaybill());
                return;
            }
        }
        //普通单号校验
        if (isContentNoInValid()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT,true,false);
            mView.onHideSFLoading();
            mView.doNotCanScan(false);
            return;
        }
        // Resets the intercept and route-failure flags, the shown data and the destination before
        // the new query starts.
        mView.setInterceptState(false);
        mView.setIsQueryRlsFail(false);
        mView.clearDataUi();
        mWaybillDestination = "";
        queryInterceptAndAoiInfo(mWaybillEntity);
    }

    /**
     * is content no invalid
     *
     * @return boolean
     */
    private boolean isContentNoInValid() {
        if (!WayBillUtils.isWaybillNo(mWaybillEntity.getWaybill())) { // 不是运单号
            ToastUtil.showToast(R.string.intellisort_please_scan_valid_waybill);
            return true;
        }

        return false;
    }

    /**
     * 查询容器内的运单
     */
    private void queryContainerDetail(final String mailNo) {
        // The scanned container code is sent as containerNo.
        Map<String, String> params = new HashMap<>();
        params.put("containerNo", mailNo);
        String url = BuildConfigUtils.getHandoverUrl();
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, url).queryContainerDetail(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> objectHttpResult2TBean) {
                        // The view is the activity, so the cast allows a finishing check. Results
                        // that arrive after the screen closes are dropped.
                        if (null == mView || ((HighValueSortOutActivity)mView).isFinishing()) {
                            return;
                        }
                        ContainerWaybillBean bean;
                        try {
                            // The untyped obj is converted through Gson. Any conversion exception
                            // is treated the same as an empty response.
                            bean = GsonUtil.obj2Bean(objectHttpResult2TBean.getObj(),
                                    ContainerWaybillBean.class);
                        } catch (Exception e) {
                            Log.i("HandoverTag", "SortPresenterqueryContainerDetail Exception: " + e);
                            bean = null;
                        }
                        // A missing bean or an empty waybill list is reported to the view as an
                        // error with a generic message. isContainerScan is left unchanged in that
                        // case.
                        if (null == bean || null == bean.getWaybillNos() || bean.getWaybillNos().isEmpty()) {
                            mView.queryContainerDetailResult(null, mailNo,
                                    new BaseException("", UiUtils.getString(R.string.unusual_call_hospital_error_toast)));
                        } else {
                            isContainerScan = true;
                            mView.queryContainerDetailResult(bean.getWaybillNos(), mailNo, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((HighValueSortOutActivity)mView).isFinishing()) {
                            return;
                        }
                        isContainerScan = false;
                        mView.queryContainerDetailResult(null, mailNo, e);
                    }
                });
    }

    /**
     * query interceptInfo and aoiInfo
     */
    public void queryInterceptAndAoiInfo(final WaybillEntity entity) {
        // scantime is epoch milliseconds. sceneFlag and the org code type go to the combined
        // route-and-operate query below.
        OperateReq operateReq = new OperateReq();
        operateReq.scantime = System.currentTimeMillis();
        operateReq.deptCode = UserInfo.getDeptCode();
        operateReq.waybillNo = entity.getWaybill();
        operateReq.sceneFlag = "1";
        operateReq.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode());
        // "16" and 2 are passed as they stand. The callback receives the route bean whether the
        // query succeeded or failed.
        NetQueryRlsUtils.getInstance().onQueryRlsAndOperate(entity, "16",
                2, operateReq, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean waybillBean) {
                        // Posting to the main-thread handler keeps all view work in
                        // dealWithInterceptAndAoiResult on the UI thread.
                        UiUtils.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                dealWithInterceptAndAoiResult(waybillBean, entity);
                            }
                        });

                    }
                });
    }

    private void dealWithInterceptAndAoiResult(RlsWaybillBean waybillBean, final WaybillEntity entity) {
        // A failed route query marks the view and records fail type "0", which produces the
        // route-failure toast.
        if (!waybillBean.isSuccess()) {
            if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                return;
            }
            mView.setIsQueryRlsFail(true);
            // A failed RLS query is reported with SORT_FAIL_FOR_RLS_REQ_FAIL as the fail type.
            sortFailure(SORT_FAIL_FOR_RLS_REQ_FAIL, entity.getWaybill());
            return;
        }
        // Scanned values override route values only when non-blank. For example, a scanned team
        // "A1" replaces a route team "B2", but a blank scanned team keeps "B2". The waybill number
        // always comes from the scan, and proCode is filled from the limit type code.
        WaybillEntity waybillEntity = waybillBean.getNumberBean();
        waybillEntity.setWaybill(entity.getWaybill());
        String teamCode = entity.getTeamCode();//组别
        String deptCode = entity.getDeptCode();//部门
        String transitCode = entity.getTransitCode();//中转场
        String proCode = entity.getLimitTypeCode();//产品类型
        String waybillType = entity.getWaybillType();
        if (StringUtil.isNotBlank(teamCode)) {
            waybillEntity.setTeamCode(teamCode);
        }
        if (StringUtil.isNotBlank(deptCode)) {
            waybillEntity.setDeptCode(deptCode);
        }
        if (StringUtil.isNotBlank(transitCode)) {
            waybillEntity.setTransitCode(transitCode);
        }
        if (StringUtil.isNotBlank(proCode)) {
            waybillEntity.setProCode(proCode);
        }
        if (!TextUtils.isEmpty(waybillType)) {
            waybillEntity.setWaybillType(waybillType);
        }
        Log.i("IntelliSortTag", "SortPresenter--acquire waybill route success,WaybillRouteResultBean: "
                + waybillBean.toString());
        waybillBean.setNumberBean(waybillEntity);
        // The finishing check is repeated after the merge, just before the intercept dialog logic
        // that needs a live activity.
        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        Log.i("IntelliSortTag", "SortPresenter judgeInterceptInfo");
        //双拦拦截
        DoubleDeliveryInfo dd = waybillBean.getDoubleDeliveryInfo();
        // Only interceptType "1" has its content replaced with the sorting-specific tip text.
        if (dd != null && TextUtils.equals("1", dd.getInterceptType())) {
            waybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_sort));
        }
        //囤货拦截标记消除
        StockUpInterceptUtils.setStockUpIntercept(false);
        //城配大件
        waybillBean.setIntraCityShipmentBean(null);
        //检查拦截信息
        InterceptUtils.tryInterupt((BaseActivity) mView, waybillBean, 24, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean extranBean, boolean isIntercept) {
                // An intercepted waybill ends the requesting state, hides the sort info and
                // records fail type "1". No toast is shown beyond whatever the intercept check
                // displays.
                if (isIntercept) {//被拦截
                    mView.setInterceptState(true);
                    //结束请求状态
                    ((BaseScanActivity) mView).setRequesting(false);
                    mView.hideSortInfo();
                    sortFailure(SORT_FAIL_FOR_INTERCEPT, entity.getWaybill());
                } else {//非拦截
                    mView.setInterceptState(false);
                    // The bean handed back by the intercept check, not the original, is what the
                    // AOI step reads.
                    dealWithAoiResult(extranBean);
                }
            }
        });
    }

    /**
     * AOI data is obtained by serialising getOperate() to JSON and parsing it as AoiBean. It
     * counts as found when either the area code or the cell number is non-blank. In every other
     * case, including an exception, fail type "2" is recorded with the waybill read so far, which
     * is empty if the bean was null.
     */
    private void dealWithAoiResult(RlsWaybillBean bean) {
        if (null == mView) {
            return;
        }
        String waybill = "";
        try {
            if (null != bean) {
                waybill = bean.getNumberBean().getWaybill();
                AoiBean aoiBean = GsonUtil.json2Bean(GsonUtil.bean2Json(bean.getOperate()), AoiBean.class);
                if (null != aoiBean && (StringUtil.isNotBlank(aoiBean.getAreaCode()) || StringUtil.isNotBlank(aoiBean.getCellNo()))) {
                    aoiSortResult(bean, aoiBean);
                    return;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "dealWithAoiResult fail, e: " + e);
        }

        sortFailure(SORT_RESULT_NULL, waybill);

    }

    /**
     * aoi sort result
     */
    public void aoiSortResult(RlsWaybillBean rls, AoiBean aoiInfoBean) {
        // The waybill number comes from the AOI data rather than from the entity.
        String waybillNo = aoiInfoBean.getWaybillNo();
        WaybillEntity waybillEntity = rls.getNumberBean();
        // Type code, flow direction and sort info are shown before the son-mother check, so they
        // stay visible in both branches.
        mView.showTypeCode(rls);
        mView.showFlowDirection(rls);
        mView.showSortInfo(aoiInfoBean);

        //====判断当前单号是否是子母件拆散母件，提示子母件信息
        boolean isCurrentMother = SonMotherUtils.isCurrentMother(waybillNo);
        // The dialog path needs all four conditions: the waybill is the current mother, mother
        // info exists, its interceptType is "1", and its son-mother list is non-empty. The record
        // built here matches uploadSort except that waybillDestCode and routeLabel use
        // getEmpCodeOnly. The view receives it instead of an upload, and doNotCanScan(true) is not
        // called.
        if (isCurrentMother
                && SonMotherUtils.getMotherInfo() != null
                && TextUtils.equals(SonMotherUtils.getMotherInfo().getInterceptType(), "1")
                && !SonMotherUtils.getMotherInfo().getSonMotherList().isEmpty()) {
            //显示子母件包含的单号列表
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,false);
            SortWaybillUploadBean sortBean = new SortWaybillUploadBean();
            sortBean.setRealCollectorCode(aoiInfoBean.getEmpCodeOnly());
            sortBean.setAoiAreaId(aoiInfoBean.getAoiAreaId());
            sortBean.setSortCode(waybillEntity.getSortCode());
            sortBean.setRouteCode(waybillEntity.getRouteCode());
            sortBean.setMomWaybillNo(WayBillUtils.getMainWaybillNoExtend(waybillEntity));
            sortBean.setBagDestCode(aoiInfoBean.getEmpCodeOnly());
            sortBean.setCellNo(aoiInfoBean.getAreaCode());
            sortBean.setCityCode(UserInfo.getCityCode());
            sortBean.setOrgCode(UserInfo.getOrgCode());
            sortBean.setPlanType("5");
            sortBean.setOperateEmpCode(UserInfo.getEmpCode());
            sortBean.setWaybillDestCode(aoiInfoBean.getEmpCodeOnly());
            sortBean.setCellType(3);
            sortBean.setTeamCode(aoiInfoBean.getTeamCode());
            sortBean.setCellMark(aoiInfoBean.getCellMark());
            sortBean.setRouteLabel(aoiInfoBean.getEmpCodeOnly());
            List<String> wait = new ArrayList<>();
            wait.add(waybillNo);
            sortBean.setWaybillNos(wait);
            sortBean.setSftcMainEmpCode(aoiInfoBean.getSftcMainEmpCode());
            sortBean.setSpecialCellFlag(aoiInfoBean.getSpecialCellFlag());
            mView.showWaybillListDialog(SonMotherUtils.getMotherInfo().getSonMotherList(), waybillNo, sortBean);
            return;
        }
        // Set before the upload; both upload callbacks undo it with doNotCanScan(false).
        mView.doNotCanScan(true);
        //上传面单分拣
        uploadSort(aoiInfoBean, waybillEntity);
    }

    /**
     * 上传数据到高价值分拨
     */
    private void uploadSort(AoiBean aoiInfoBean, WaybillEntity waybillEntity) {
        // Plan type "5" and cell type 3 are fixed. waybillNos holds a single number taken from the
        // AOI data.
        SortWaybillUploadBean sortBean = new SortWaybillUploadBean();
        sortBean.setRealCollectorCode(aoiInfoBean.getEmpCodeOnly());
        sortBean.setAoiAreaId(aoiInfoBean.getAoiAreaId());
        sortBean.setSortCode(waybillEntity.getSortCode());
        sortBean.setRouteCode(waybillEntity.getRouteCode());
        sortBean.setBagDestCode(aoiInfoBean.getEmpCodeOnly());
        sortBean.setCellNo(aoiInfoBean.getAreaCode());
        sortBean.setCityCode(UserInfo.getCityCode());
        sortBean.setOrgCode(UserInfo.getOrgCode());
        sortBean.setPlanType("5");
        sortBean.setOperateEmpCode(UserInfo.getEmpCode());
        // Destination comes from setWaybillInfo, or is empty after parseCode's reset.
        sortBean.setWaybillDestCode(mWaybillDestination);
        sortBean.setCellType(3);
        sortBean.setTeamCode(aoiInfoBean.getTeamCode());
        sortBean.setCellMark(aoiInfoBean.getCellMark());
        sortBean.setMomWaybillNo(WayBillUtils.getMainWaybillNoExtend(waybillEntity));

        List<String> wait = new ArrayList<>();
        wait.add(aoiInfoBean.getWaybillNo());
        sortBean.setWaybillNos(wait);
        sortBean.setSftcMainEmpCode(aoiInfoBean.getSftcMainEmpCode());
        sortBean.setSpecialCellFlag(aoiInfoBean.getSpecialCellFlag());
        //提交到后台
        backgroundAoiUploadWaybillBag(sortBean, aoiInfoBean.getWaybillNo());

    }

    /**
     * 面单aoi上传接口
     * 提交aoi,走后台提交策略
     *
     * @param sortWaybillUploadBean 上传参数
     */
    public void backgroundAoiUploadWaybillBag(final SortWaybillUploadBean sortWaybillUploadBean, final String waybillNo) {
        // Success needs the server to return true. Any other outcome reaches onError, which shows
        // a toast with the waybill number and the upload-fail text.
        ResultSubscriber<Object> sub = new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object ret) {
                if (mView == null || ((HighValueSortOutActivity) mView).isFinishing()) {
                    return;
                }
                mView.doNotCanScan(false);
                ToastUtil.showToast(UiUtils.getString(R.string.hv_handover_sort_success));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,true,false);
            }

            @Override
            public void onError(Throwable throwable) {
                if (mView == null || ((HighValueSortOutActivity) mView).isFinishing()) {
                    return;
                }
                mView.doNotCanScan(false);
                ToastUtil.showToast(waybillNo + " " + UiUtils.getString(R.string.omcs_upload_fail));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,false);
            }
        };
        // The request runs on a new thread and the result is observed on the main thread. Only the
        // two-argument onSuccess and onFailed signal the subscriber.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // The body is the upload record serialised to JSON and encoded with the platform
                // default charset.
                byte[] jsonBytes = GsonUtil.bean2Json(sortWaybillUploadBean).getBytes();
                Map<String, String> headers = new HashMap<>();
                headers.put("extendAttach1", "BQ");
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiSort", jsonBytes, headers, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object ret) {
                        // The result is cast to Boolean. False becomes an error with an empty code
                        // and message, so the generic upload-fail toast appears.
                        boolean result = (Boolean) ret;
                        if (result) {
                            subscriber.onNext(result);
                        } else {
                            subscriber.onError(new BaseException("", ""));
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBeans, Object ret) {
                    }

                    @Override
                    public void onFailed(int errorType, String errorCode, String errorMsg) {
                        // Null code or message values are replaced with empty strings before the
                        // error is built.
                        subscriber.onError(new BaseException(errorCode == null ? "" : errorCode, errorMsg == null ? "" : errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
        // Registering the subscriber with the presenter lets its subscription be tracked alongside
        // the presenter's other work.
        addSubscription(sub);
    }

    /**
     * 智能转运分拣失败后的埋点
     */
    public void sortFailure(String failType, String waybillNo) {
        // addBasePropertyGather receives the current map, which is null on the first call, and its
        // result becomes the map used for tracking.
        mRouteMap = HashMap.class.cast(SfGatherUtils.addBasePropertyGather((HashMap<String, String>) mRouteMap));
        // Types "0" and "2" each write the same result value and show their own toast; other types
        // do neither.
        if (SORT_FAIL_FOR_RLS_REQ_FAIL.equals(failType)) {
            mRouteMap.put("result", ROUTE_REQ_FAILURE);
        } else if (SORT_RESULT_NULL.equals(failType)) {
            mRouteMap.put("result", ROUTE_REQ_FAILURE);
        }
        if (SORT_FAIL_FOR_RLS_REQ_FAIL.equals(failType)) {
            ToastUtil.showToast(R.string.intellisort_request_rls_fail);
        } else if (SORT_RESULT_NULL.equals(failType)) {
            ToastUtil.showToast(R.string.sort_request_aoi_info_fail);
        }
        // Every fail type plays the error sound, sends the tracking event and shows the empty grid
        // with the unmatched text and the waybill number.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,false);
        SfGatherUtils.trackEvent(SORT_ROUTE_RESULT, SF_NAME, SF_NAME, mRouteMap);
        Log.i("IntelliSortTag", "SortPresenter--network is error when query rls");
        mView.showGridNull(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNo, "");

    }

    @Override
    public void setWaybillInfo(String waybillDestination, String waybillType, String bagType) {
        // Only stores the values. The destination is read later by uploadSort.
        mWaybillDestination = waybillDestination;
        mWaybillType = waybillType;
        mBagType = bagType;
    }

    @Override
    public void checkUser(final String empCode, boolean isAutoCommit) {

        // areaCheckFlag "1" is sent with the employee code.
        Map<String, String> params = new HashMap<>();
        params.put("empCode", empCode);
        params.put("areaCheckFlag", "1");
        RetrofitManager.getInstance().getCommonUrlRetrofit(CommonNetworkService.class,
                BuildConfigUtils.getCommonUrl()).checkUser(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<RespUserBean>>() {

                    // isAutoCommit is passed through unchanged so the view can tell which flow
                    // asked for the check. On error the user object is null.
                    @Override
                    public void _onSuccess(HttpResult2TBean<RespUserBean> respUserBeanHttpResult) {
                        if (null == mView || ((HighValueSortOutActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.checkUserResult(empCode, respUserBeanHttpResult.getObj(), isAutoCommit);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The base error handling runs first, then the view gets a null user if it
                        // is still open.
                        super._onError(e);
                        if (null == mView || ((HighValueSortOutActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.checkUserResult(empCode, null, isAutoCommit);
                    }
                });

    }

    @Override
    public void commitToDelivery(List<DeliveryOutWaybillInfo> bagInfo, String empCode) {
        // The bag list and the courier's employee code form the delivery request body.
        Map<String, Object> params = new HashMap<>();
        params.put("bagInfoList", bagInfo);
        params.put("collectorCode", empCode);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                BuildConfigUtils.getHandoverUrl()).deliveryWaybill(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> respUserBeanHttpResult) {
                        if (null == mView || ((HighValueSortOutActivity)mView).isFinishing()) {
                            return;
                        }
                        // The server's Boolean goes straight to the view. The error path reports
                        // false.
                        mView.commitToDeliveryResult(respUserBeanHttpResult.getObj());
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        if (null == mView || ((HighValueSortOutActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.commitToDeliveryResult(false);
                    }
                });
    }
}
