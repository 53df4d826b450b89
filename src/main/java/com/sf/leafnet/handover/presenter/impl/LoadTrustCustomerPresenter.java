/*
 * Drives loading of scanned waybills and batches onto a vehicle task, from route lookup through
 * intercept checks to server upload and deletion. A batch or waybill code goes through
 * queryBatchDetail, which expands it into content items. Each item then goes through
 * queryWaybillDest, which runs the route query, then judgeInterceptInfo, an optional destination
 * check in verifyDestLimit, and finally the view. Uploads go through uploadLoadCarFvp, and
 * uploadFailure sends each error code to a dialog or a toast. The task bean, destination
 * head-office code and gather record are injected through the setters and must be set before
 * queries, uploads or deletes, because those paths dereference them. Analytics events are built in
 * mInputMap and mDeleteMap and completed when the matching response arrives.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.MixHeavyFlagInterceptInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.TrustCustomerBuildUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.Warehouse43InterceptUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.NoobBatchQueryResp;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.intfc.LoadTrustCustomerContract;
import com.sf.leafnet.handover.util.BatchLoadUtils;
import com.sf.leafnet.handover.util.ColdLoadDetailUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.LoadVehicleDestHqCodeUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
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
 * Every asynchronous callback first checks that mView is non-null and not finishing, and it casts
 * mView to BaseScanActivity or BaseActivity, so the bound view must extend those activity classes.
 */
public class LoadTrustCustomerPresenter extends BasePresenter<LoadTrustCustomerContract.View> implements LoadTrustCustomerContract.Presenter {
    /**
     * Holds the vehicle task used by single uploads, sub-main re-uploads and deletes; it stays
     * null until setOMCSTaskInfo is called.
     */
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    /**
     * Bound to the main looper so the route-query callback, whatever thread it arrives on, touches
     * the view on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Captured in queryWaybillDest and later written to analytics as enter_type: "2" when edited,
     * "1" otherwise.
     */
    private boolean mIsEdit;
    /**
     * Only the value "1" keeps mix-heavy intercept info and the base route-query marks; any other
     * value, null included, switches to the alternate marks.
     */
    private String mDestHqCode;
    private String mCurrentDeptCode;
    /**
     * Read once when the presenter is built, so a later change to the stowage switch is not seen
     * by this instance.
     */
    private final boolean mOpenVerify = CheckOpenUtils.getInstance().getOmcsStowageSwitch();
    /**
     * Shared gather record that the route query, intercept handling and upload failure all mutate;
     * it must be set before queryWaybillDest runs.
     */
    private HandoverGatherInfo mGatherInfo;
    /**
     * Cleared and refilled per single upload by inputMap, then completed by inputResultMap when
     * the upload succeeds.
     */
    private HashMap<String, String> mInputMap = new HashMap<>();
    private static final String SF_NAME = "LoadTrustCustomerP";
    private static final String TAG = "LoadTrustCustomerPresenter";
    /**
     * Created fresh by deleteExpressMap at the start of each delete and completed by
     * deleteExpressResultMap when the response arrives.
     */
    private HashMap<String, String> mDeleteMap;

    @Override
    public void queryBatchDetail(final String scanCode) {
        // Wraps the callback-style HTTP request in an Observable so the request runs on a new
        // thread and the result is handled on the main thread; only the two-argument onSuccess
        // forwards data, and the list overload emits nothing.
        addSubscription(Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(final Subscriber<? super Object> subscriber) {
                        HashMap<String, Object> queryParams = new HashMap<>();
                        // Codes that pass the waybill-number rule are sent as waybillNo; every
                        // other scan is sent as a batch number.
                        boolean isWaybillNo = WayBillUtils.isWaybillNo(scanCode);
                        if (isWaybillNo) {
                            queryParams.put("waybillNo", scanCode);
                        } else {
                            queryParams.put("noobBatchNo", scanCode);
                        }
                        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getInterceptUrl() + "noobBatchNoService/queryWaybillList", queryParams, 10, new ICallBack2() {
                            @Override
                            public void onSuccess(int tag, Object obj) {
                                subscriber.onNext(obj);
                            }

                            @Override
                            public void onSuccess(int tag, List<ExtraBean> list, Object obj) {

                            }

                            @Override
                            public void onFailed(int tag, String code, String errorMsg) {
                                // A null error code becomes "" and a null message becomes the
                                // localized query-failure text, so the view always receives
                                // non-null strings.
                                subscriber.onError(new BaseException(code == null ? "" : code, errorMsg == null ? UiUtils.getString(R.string.bl_query_fail) : errorMsg));
                            }
                        });

                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {

                    @Override
                    public void _onSuccess(Object result) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // An empty response, a failed conversion or an empty waybill list all
                        // reach the view as the same generic query-failure exception.
                        if (result == null) {//返回包裹列表为空
                            mView.queryBatchDetailResult(null, null, new BaseException("", UiUtils.getString(R.string.bl_query_fail)));
                            return;
                        }

                        NoobBatchQueryResp resp = GsonUtil.obj2Bean(result, NoobBatchQueryResp.class);
                        if (resp == null || resp.getWaybillNoList() == null || resp.getWaybillNoList().isEmpty()) {
                            mView.queryBatchDetailResult(null, null, new BaseException("", UiUtils.getString(R.string.bl_query_fail)));
                        } else {
                            // The control list is stored in BatchLoadUtils before items are built,
                            // so later scans can consult it.
                            BatchLoadUtils.setNoobBatchControlList(resp.getControlWaybillNoList());
                            List<ContentInfo> contentInfos = singleStringToContentInfo(resp.getNoobBatchNo(), resp.getWaybillNoList());
                            mView.queryBatchDetailResult(resp.getNoobBatchNo(), contentInfos, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Server errors keep their own code and message; any other throwable, such
                        // as a conversion failure, is replaced with the generic failure text.
                        if (e instanceof BaseException) {
                            BaseException ce = (BaseException) e;
                            mView.queryBatchDetailResult(null, null, ce);
                        } else {
                            mView.queryBatchDetailResult(null, null, new BaseException("", UiUtils.getString(R.string.bl_query_fail)));
                        }
                    }
                }));
    }

    /**
     * Also stores the raw waybill list in TrustCustomerBuildUtils. Each waybill becomes one item
     * with status "0" and type "2" that carries the batch number; for example, batch B with
     * waybills W1 and W2 gives two items, both tagged B.
     */
    private List<ContentInfo> singleStringToContentInfo(String noobBatchNo, List<String> waybillNoList) {
        TrustCustomerBuildUtils.setWaybillList(waybillNoList);
        List<ContentInfo> contentInfos = new ArrayList<>();
        for (String waybillNo : waybillNoList) {
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setContentStatus("0");
            contentInfo.setContentNo(waybillNo);
            contentInfo.setContentType("2");
            contentInfo.setNoobBatchNo(noobBatchNo);
            contentInfos.add(contentInfo);
        }
        return contentInfos;
    }


    @Override
    public void queryWaybillDest(final ContentInfo contentInfo, final WaybillEntity entity, String currentDeptCode, boolean isEdit, int position) {
        // Must run first, because it clears the shared mix-shipment intercept info and writes the
        // car-label flag into mGatherInfo before the new query starts.
        String rlsRequestMark = getRLSRequestMark(entity);

        mIsEdit = isEdit;
        mCurrentDeptCode = currentDeptCode;

        final int finalPosition = position;
        NetQueryRlsUtils.getInstance().onQueryRls(entity, rlsRequestMark, 2, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(final RlsWaybillBean waybillBean) {
                // Route results are reposted to the main handler because the callback thread is
                // not guaranteed to be the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == mView) {
                            return;
                        }
                        // The cold-load force flag is copied onto the bean here, and
                        // judgeInterceptInfo later turns it into forceLoad "1" on the content
                        // item.
                        waybillBean.setForceLoad(ColdLoadDetailUtils.getInstance().isForceLoad());
                        mView.cancelProgress();
                        //rls查询结果
                        if (!waybillBean.isSuccess) {
                            mGatherInfo.setRlsError("1");
                            judgeInterceptInfo(waybillBean, contentInfo, finalPosition);
                        } else {
                            // A successful result without a number bean leads to no further call;
                            // the progress indicator has already been cancelled above.
                            if (null != waybillBean.getNumberBean()) {
                                String proCode = waybillBean.getNumberBean().getProCode();
                                //拦截运单和包裹 不需要校验是否是大件 是否是集包大件
                                boolean notChecked = !WayBillUtils.isBagNo(entity.getWaybill())
                                        && TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo());
                                boolean interceptForLoadingLimitWaybill = notChecked && VehicleTaskUtils
                                        .interceptForLoadingLimitWaybill(proCode, waybillBean.getNumberBean().getRealWeightQty());
                                // A loading-limit hit shows its own dialog and does not call
                                // judgeInterceptInfo from here.
                                if (interceptForLoadingLimitWaybill) {//限装运单
                                    mView.showLimitTypeInterceptDialog(waybillBean, contentInfo, finalPosition);
                                } else {
                                    judgeInterceptInfo(waybillBean, contentInfo, finalPosition);
                                }

                            }
                        }
                    }
                });

            }

        });

    }

    @Override
    public void judgeInterceptInfo(RlsWaybillBean bean, ContentInfo info, int position) {
        Log.i("HandoverTag", TAG + ":routeResultBean:" + bean.toString());
        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        // Delivery intercept info is computed against the department code stored by the latest
        // queryWaybillDest call.
        bean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(4, mCurrentDeptCode, null, bean));

        //目的地总部编码为"1"时，有混货类型则重置拦截类型；否则清空混货拦截信息
        if (StringUtil.isNotBlank(mDestHqCode) && TextUtils.equals("1", mDestHqCode)) {
            MixHeavyFlagInterceptInfo mixFlag = bean.getMixHeavyFlagInterceptInfo();
            if (mixFlag != null && mixFlag.isHaveMixType()) {
                bean.getDeliveryInterceptInfo().setInterceptType("0");
            }
        } else {
            bean.setMixHeavyFlagInterceptInfo(null);
        }
        // The OMCS load flag stays set only until the intercept callback clears it.
        Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(true);
        InterceptUtils.tryInterupt((BaseActivity) mView, bean, 4, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean bean, boolean isInterupt) {
                Log.i("HandoverTag", "LoadTrustCustomerPresenter InterceptUtils isInterupt:" + isInterupt);
                //混货字段记录至件詳細
                LoadVehicleDestHqCodeUtils.getInstance().mixShipmentInterceptGather(mGatherInfo);
                mGatherInfo.setPackage_no(info.getContentNo());

                Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(false);
                // An intercepted item is gathered as a detail record and an intercept event, and
                // the view is not asked to add it.
                if (isInterupt) {
                    mView.cancelProgress();
                    HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                    HandoverGatherUtils.getInstance().gatherLoadIntercept("4", "", "", "", bean.getNumberBean().getWaybill(), "1", "", "");
                } else {
                    //判断是否需要显示大件运单的提示框
                    if (InterceptUtils.isBoxWaybill(bean)) {
                        if (bean.getNumberBean() != null && bean.getNumberBean().isSonMother()) {
                            HandoverUtils.warmBoxWaybill();
                        } else {
                            SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                        }
                        ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                    }
                    WaybillEntity entity = bean.getNumberBean();
                    String parentcontentNo = "";
                    // For a son-mother item, a non-empty son-mother list makes it type "6" with
                    // the first entry as its parent; for example, list [A, B] gives parent A. An
                    // empty list makes it type "5" with an empty parent.
                    if (entity.isSonMother()) {//大小件
                        if (entity.getSonMotherList() != null && !entity.getSonMotherList().isEmpty()) {//大件
                            parentcontentNo = entity.getSonMotherList().get(0);
                            info.setContentType("6");
                            ScanSoundManager.getInstance().playSubMainSound(true);
                        } else {
                            info.setContentType("5");
                            ScanSoundManager.getInstance().playSubMainSound(false);
                        }
                    }
                    // The parent can only be non-empty for son-mother items, so this runs only for
                    // them and leaves other items' parent untouched.
                    if (!TextUtils.isEmpty(parentcontentNo) || entity.isSonMother()) {
                        info.setParentContentNo(parentcontentNo);
                    }
                    if (bean.isForceLoad()) {
                        info.setForceLoad("1");
                    }
                    // With the stowage switch on, the destination check decides whether the item
                    // reaches the view; otherwise it is added directly.
                    if (mOpenVerify) {
                        verifyDestLimit(entity, info, bean, position);
                    } else {
                        mView.onUpdateLoadTaskResult(info, position);
                    }
                }
            }
        });
    }

    /**
     * Builds the upload item from the task: express type 5 or 6 keeps that code as the content
     * type, any other value gives "2", and status is always "1". Sort and route codes are copied
     * only for waybill-number entities and only when non-empty.
     */
    private ContentInfo getUploadContentInfo(TaskReqDestBean task, WaybillEntity entity, RlsWaybillBean rlsWaybillBean) {
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(task.getExpressNo());
        contentInfo.setNoobBatchNo(task.getBatchCode());
        if (entity != null) {
            contentInfo.setTrustCustomer(entity.getTrustCustomer());
            if (WayBillUtils.isWaybillNo(entity.getWaybill())) {
                if (!TextUtils.isEmpty(entity.getSortCode())) {
                    contentInfo.setSortCode(entity.getSortCode());
                }
                if (!TextUtils.isEmpty(entity.getRouteCode())) {
                    contentInfo.setRouteCode(entity.getRouteCode());
                }
            }
        }

        if (task.getExpressType() == 5) {
            contentInfo.setContentType("5");
        } else if (task.getExpressType() == 6) {
            contentInfo.setContentType("6");
        } else {
            contentInfo.setContentType("2");
        }

        // The task's main waybill becomes the parent, although the sub-main block below can
        // overwrite it.
        if (!TextUtils.isEmpty(task.getMainWaybill())) {
            contentInfo.setParentContentNo(task.getMainWaybill());
        }
        if (task.isForceLoad()) {
            contentInfo.setForceLoad("1");
        }
        contentInfo.setContentStatus("1");

        // An item counts as mix-intercepted when either the bean's mix info or the shared
        // MixShipmentInterceptUtils info has intercept type "1"; only waybill-number content gets
        // mixFlag "1".
        if (rlsWaybillBean != null && entity != null) {
            //true: 命中混货拦截，运单标记混货
            boolean isMixIntercept = TextUtils.equals(rlsWaybillBean.getMixHeavyFlagInterceptInfo() == null ? "" :
                    rlsWaybillBean.getMixHeavyFlagInterceptInfo().getInterceptType(), "1") || (MixShipmentInterceptUtils.getInterceptInfo() != null
                    && TextUtils.equals(MixShipmentInterceptUtils.getInterceptInfo().getInterceptType(), "1"));
            if (WayBillUtils.isWaybillNo(contentInfo.getContentNo()) && isMixIntercept) {
                contentInfo.setMixFlag("1");
            }

            // A check result of 0 on a waybill number sets the sub-mom flag, clears the build-bag
            // check and replaces the parent: the first son-mother entry if there is one, otherwise
            // the entity's own waybill.
            int checkResult = WayBillUtils.checkLightSubMainWithRlsWaybill(rlsWaybillBean);
            boolean notLightSubMainResult = checkResult == 0;
            if (notLightSubMainResult && WayBillUtils.isWaybillNo(entity.getWaybill())) {
                contentInfo.setZmjBuildBagCheck(0);
                contentInfo.setSubMomFlag("1");
                if (entity.getSonMotherList() != null && !entity.getSonMotherList().isEmpty()) {
                    contentInfo.setParentContentNo(entity.getSonMotherList().get(0));
                } else {
                    contentInfo.setParentContentNo(entity.getWaybill());
                }
            }
        }
        return contentInfo;
    }

    /**
     * Refreshes the analytics map before uploading; this path sends no forceLoad parameter and
     * requires that setOMCSTaskInfo has already been called.
     */
    public void onUpdateLoadTask(TaskReqDestBean task, WaybillEntity entity, RlsWaybillBean rlsWaybillBean, final int position) {
        ContentInfo contentInfo = getUploadContentInfo(task, entity, rlsWaybillBean);
        inputMap(contentInfo.getContentType(), mIsEdit, mOmcsTaskBean.getChinaPlateSerial(), mOmcsTaskBean.getRequireId(), mOmcsTaskBean.getTaskCode(), contentInfo.getContentNo());
        uploadLoadCarFvp(contentInfo, mOmcsTaskBean, null, position);
    }

    @Override
    public void uploadWithoutSubMainCheck(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean omcsTaskBean, int position) {
        contentInfo.setZmjBuildBagCheck(1);
        uploadLoadCarFvp(contentInfo, omcsTaskBean, null, position);
    }

    @Override
    public void onUpdateLoadTaskForSubMain(ContentInfo info, int position) {
        info.setForceLoad("1");
        uploadLoadCarFvp(info, mOmcsTaskBean, "1", position);
    }


    /**
     * Builds the single-item upload request from the task bean. Optional fields are added only
     * when non-empty, and orgType "cold" only for cold departments. On success the analytics
     * result is tracked with whatever mInputMap holds (only onUpdateLoadTask refreshes it) and the
     * view is updated; every error goes to uploadFailure.
     */
    private void uploadLoadCarFvp(final ContentInfo contentInfo, final RfOmcsVehicleLoadTaskBean omcsTaskBean, String forceLoad, final int position) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("requireId", omcsTaskBean.getRequireId());
        params.put("taskCode", omcsTaskBean.getTaskCode());
        params.put("orgCode", omcsTaskBean.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        params.put("destDeptCode", omcsTaskBean.getDestDeptCode());
        params.put("lineCode", omcsTaskBean.getLineCode());
        params.put("lineCodeNew", omcsTaskBean.getLineCodeNew());
        params.put("vehicleCode", omcsTaskBean.getChinaPlateSerial());
        params.put("srcLng", omcsTaskBean.getSrcLng());
        params.put("srcLat", omcsTaskBean.getSrcLat());
        params.put("contentInfo", contentInfo);
        params.put("planSendTm", omcsTaskBean.getPlanSendTm());
        params.put("planArriveTm", omcsTaskBean.getPlanArriveTm());
        params.put("arriveTm", omcsTaskBean.getArriveTm());
        params.put("virtualVehicleType", omcsTaskBean.getVirtualVehicleType());
        params.put("lineDestZoneAddrCode", omcsTaskBean.getLineDestZoneAddrCode());

        //满足条件才上送org_type
        if (ColdContralUtils.isColdDeptByHqCode()) {
            params.put("orgType", "cold");
        }

        if (!TextUtils.isEmpty(omcsTaskBean.getNotZoneAddr())) {
            params.put("notZoneAddr", omcsTaskBean.getNotZoneAddr());
        }

        if (!TextUtils.isEmpty(omcsTaskBean.getZoneAddrCode())) {
            params.put("zoneAddrCode", omcsTaskBean.getZoneAddrCode());
        }
        if (!TextUtils.isEmpty(forceLoad)) {
            params.put("forceLoad", forceLoad);
        }
        //平台上送
        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getPlatformNo())) {
            params.put("platformNo", OMCSVehicleTaskCache.getPlatformNo());
        }

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .uploadOmcsLoadExpress(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        inputResultMap("1", "", "", "0", "0");
                        mView.onUpdateLoadTaskResult(contentInfo, position);
                    }

                    @Override
                    public void _onError(BaseException error) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        uploadFailure(contentInfo, omcsTaskBean, error.getErrCode(), error.getErrMsg(), position);
                    }
                });
    }

    /**
     * Sends server errors by code: 30509325 or 30509326 open the sub-main build dialog, 10109008
     * opens the repeat dialog, and 30909025 with a non-empty separation list opens the separation
     * dialog. Every other case is gathered as a failure and shown as a toast with an error sound.
     */
    private void uploadFailure(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean omcsTaskBean, String errorCode, String errorMsg, int position) {
        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        if (TextUtils.equals(errorCode, "30509325") || TextUtils.equals(errorCode, "30509326")) {
            mView.showSubMainBuildDialog(contentInfo, omcsTaskBean, errorCode, errorMsg, position);
        } else if (TextUtils.equals(errorCode, "10109008")) {
            mView.cancelProgress();
            mView.showRepeatDialog(contentInfo, false, position);
        } else {
            // The separation list is parsed from the message for every remaining error, so the
            // helper must return a non-null list.
            List<String> separationDetailList = RfAdvanceLoadUtils.getSubMainSeparationDetail(errorMsg);
            //判断运单的小件是否含分拣件
            if (TextUtils.equals("30909025", errorCode) && !separationDetailList.isEmpty()) {
                SoundManager.playSoundByMedia(R.raw.error, true);
                mView.showSubMainSeparationDialog(contentInfo, separationDetailList, position);
            } else {
                // The failure record carries result "0", the error code and the content number,
                // and adds RFID data only when the item has a bound RFID.
                mGatherInfo.setResult("0");
                mGatherInfo.setError_code(errorCode);
                mGatherInfo.setPackage_no(contentInfo.getContentNo());
                if (contentInfo.getBindRfid() != null) {
                    mGatherInfo.setRfidNo(contentInfo.getBindRfid().getRfid());
                    mGatherInfo.setRfidBindStatus("0");
                }
                HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                mView.cancelProgress();
                // The failure text fills in the content number and the server's message, in that
                // order.
                ToastUtil.showToast(String.format(UiUtils.getString(R.string.omcs_load_failure), contentInfo.getContentNo(), errorMsg));
                SoundManager.playSoundByMedia(R.raw.error, true);
            }

        }
    }

    @Override
    public void onUpdateLoadTaskBatch(RfOmcsVehicleLoadTaskBean omcsTaskBean, List<ContentInfo> contentInfoList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("requireId", omcsTaskBean.getRequireId());
        params.put("taskCode", omcsTaskBean.getTaskCode());
        params.put("orgCode", omcsTaskBean.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        params.put("destDeptCode", omcsTaskBean.getDestDeptCode());
        params.put("lineCode", omcsTaskBean.getLineCode());
        params.put("vehicleCode", omcsTaskBean.getChinaPlateSerial());
        params.put("srcLng", omcsTaskBean.getSrcLng());
        params.put("srcLat", omcsTaskBean.getSrcLat());
        params.put("contentInfoList", contentInfoList);
        params.put("planSendTm", omcsTaskBean.getPlanSendTm());
        params.put("planArriveTm", omcsTaskBean.getPlanArriveTm());
        params.put("arriveTm", omcsTaskBean.getArriveTm());
        params.put("virtualVehicleType", omcsTaskBean.getVirtualVehicleType());
        params.put("lineDestZoneAddrCode", omcsTaskBean.getLineDestZoneAddrCode());
        if (!TextUtils.isEmpty(omcsTaskBean.getNotZoneAddr())) {
            params.put("notZoneAddr", omcsTaskBean.getNotZoneAddr());
        }

        if (!TextUtils.isEmpty(omcsTaskBean.getZoneAddrCode())) {
            params.put("zoneAddrCode", omcsTaskBean.getZoneAddrCode());
        }

        //平台上送
        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getPlatformNo())) {
            params.put("platformNo", OMCSVehicleTaskCache.getPlatformNo());
        }
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .uploadOmcsLoadExpressBatch(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.onUpdateLoadTaskBatchResult(null);
                    }

                    @Override
                    public void _onError(BaseException error) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.onUpdateLoadTaskBatchResult(error);
                    }
                });
    }

    @Override
    public void onDeleteTaskLoadListByExpress(final ContentInfo rfExpressBean, final int position) {
        final String taskCode = mOmcsTaskBean.getTaskCode();
        deleteExpressMap(mOmcsTaskBean, taskCode, rfExpressBean);
        Map<String, String> params = new HashMap<>();
        params.put("contentNo", rfExpressBean.getContentNo());
        params.put("taskCode", taskCode);
        params.put("operateScene", "1");
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .deleteOmcsExpress(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        Log.i("HandoverTag", TAG + ":delete the scan express success,temp:" + bean.getObj());
                        deleteExpressResultMap("1", "", "");
                        mView.resultDeleteScanExpress(bean.getObj(), rfExpressBean, position);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                        HandoverGatherUtils.getInstance().gatherLoadDelete("4", taskCode, mOmcsTaskBean.getRequireId(),
                                taskCode, rfExpressBean.getContentNo(), "", mOmcsTaskBean.getRequireId(), "", "", "0", "1");
                    }

                    @Override
                    public void _onError(BaseException error) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        Log.i("HandoverTag", TAG + ":delete the scan express error,errorCode:" + error.getErrCode() + "--errorMsg:" + error.getErrMsg());
                        deleteExpressResultMap("0", error.getErrMsg(), error.getErrCode());
                        ToastUtil.showToast(error.getErrMsg());
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        HandoverGatherUtils.getInstance().gatherLoadDelete("4", taskCode, mOmcsTaskBean.getRequireId(),
                                taskCode, rfExpressBean.getContentNo(), "", mOmcsTaskBean.getRequireId(), "", error.getErrCode(), "0", "0");
                    }
                });
    }

    /**
     * 校验单号和包裹目的地
     */
    @Override
    public void verifyDestLimit(WaybillEntity entity, ContentInfo rfExpressBean, RlsWaybillBean routeResultBean, int position) {
        // A null entity only cancels the progress indicator; the item is neither added nor shown
        // in a dialog.
        if (null == entity) {
            mView.cancelProgress();
            return;
        }

        String productCode = entity.getRouteCode();
        String cityCode = entity.getCityCode();
        String transitCode = entity.getTransitCode();
        String deptCode = entity.getDeptCode();
        // A true result means the destination is allowed and the item is added. A false result
        // builds a mismatch message from the waybill, the product code (blank becomes "") and the
        // destination string, then asks the user.
        boolean isLimit = OMCSStowageUtils.getInstance().verifyDestLimit(entity, mCurrentDeptCode);
        if (isLimit) {
            mView.onUpdateLoadTaskResult(rfExpressBean, position);
        } else {
            String res = String.format(UiUtils.getString(R.string.vehicle_dest_or_product_not_match), entity.getWaybill(), !StringUtil.isNotBlank(productCode) ? "" : productCode, getDestString(cityCode, transitCode, deptCode));
            mView.showInterceptDialog(res, rfExpressBean, entity, routeResultBean, position);

        }
    }

    /**
     * Joins the non-blank parts with "/". For example, city C1, transit T1 and dept D1 give
     * "C1/T1/D1", and a blank city with transit T1 and dept D1 gives "/T1/D1".
     */
    private String getDestString(String cityCode, String transitCode, String deptCode) {
        StringBuilder destSb = new StringBuilder();
        if (StringUtil.isNotBlank(cityCode)) {
            destSb.append(cityCode);
        }
        if (StringUtil.isNotBlank(transitCode)) {
            destSb.append("/");
            destSb.append(transitCode);
        }
        if (StringUtil.isNotBlank(deptCode)) {
            destSb.append("/");
            destSb.append(deptCode);
        }
        return StringUtil.isNotBlank(destSb.toString()) ? destSb.toString() : "";
    }

    /**
     * Picks the route-query mark. With the load-limit switch on and a non-bag code the mark is
     * "13", otherwise "3". Any head-office code other than "1" turns "3" into "84" and "13" into
     * "86" and sets the car-label flag to "1".
     */
    private String getRLSRequestMark(WaybillEntity entity) {
        String rlsRequestMark;
        // Shared mix-shipment info is cleared before each query so a previous item's result cannot
        // mark this item in getUploadContentInfo.
        MixShipmentInterceptUtils.clearInterceptInfo();
        //车标至重址记录至件詳標識位
        mGatherInfo.setCarLabelHeavyDestination("0");
        if (CheckOpenUtils.getInstance().getLoadLimitInterceptSwitch() && !WayBillUtils.isBagNo(entity.getWaybill())) {
            rlsRequestMark = "13";
        } else {
            rlsRequestMark = "3";
        }
        //目的地总部编码不为"1"时更改请求rls的标识
        if (!TextUtils.equals(mDestHqCode, "1")) {
            //车标至重址记录至件詳標識位
            mGatherInfo.setCarLabelHeavyDestination("1");
            if (TextUtils.equals(rlsRequestMark, "3")) {
                rlsRequestMark = "84";
            } else {
                rlsRequestMark = "86";
            }
        }
        return rlsRequestMark;
    }

    @Override
    public void setOMCSTaskInfo(RfOmcsVehicleLoadTaskBean omcsTaskBean) {
        mOmcsTaskBean = omcsTaskBean;
    }

    @Override
    public void setTaskDestHqCode(String destCode) {
        mDestHqCode = destCode;
    }

    @Override
    public void setGatherInfo(HandoverGatherInfo gatherInfo) {
        mGatherInfo = gatherInfo;
    }

    /**
     * Rebuilds the upload analytics map. code_type and bag_no are used only for content type "1";
     * items built by getUploadContentInfo are typed "2", "5" or "6", so this path always records a
     * package.
     */
    private void inputMap(String codeType, boolean isEdit, String carLabel, String demandId, String taskId, String code) {
        mInputMap.clear();
        mInputMap.put("opreater_dept", UserInfo.getOrgCode());
        mInputMap.put("opreater_no", UserInfo.getEmpCode());
        mInputMap.put("code_type", codeType.equals("1") ? "1" : "2");//1: 集包 2: 包裹
        mInputMap.put("enter_type", isEdit ? "2" : "1");
        mInputMap.put("car_label", carLabel);
        mInputMap.put("demand_id", demandId);
        mInputMap.put("task_id", taskId);
        if (codeType.equals("1")) {
            mInputMap.put("bag_no", code);
            mInputMap.put("package_no", "");
        } else {
            mInputMap.put("bag_no", "");
            mInputMap.put("package_no", code);
        }
        mInputMap = SfGatherUtils.addBasePropertyGather(mInputMap);
    }

    /**
     * Appends the upload outcome to the map built by inputMap and tracks it as a separate event
     * from the delete events.
     */
    private void inputResultMap(String result, String reason, String errorCode, String isInterception, String isRollover) {
        if (mInputMap == null) {
            mInputMap = new HashMap<>();
        }
        mInputMap.put("result", result);
        mInputMap.put("reason", reason);
        mInputMap.put("error_code", errorCode);
        mInputMap.put("is_Interception", isInterception);
        mInputMap.put("is_Rollover", isRollover);
        SfGatherUtils.trackEvent("DeliverOMCSZC_002", "LoadTrustCustomerP", SF_NAME, mInputMap);
    }

    /**
     * Content type "1" is recorded as a bag and any other type as a package, mirroring inputMap.
     */
    private void deleteExpressMap(RfOmcsVehicleLoadTaskBean omcsTaskBean, String taskCode, ContentInfo rfExpressBean) {
        mDeleteMap = new HashMap<>();
        mDeleteMap.put("opreater_dept", UserInfo.getOrgCode());
        mDeleteMap.put("opreater_no", UserInfo.getEmpCode());
        mDeleteMap.put("task_type", "1");
        mDeleteMap.put("car_label", omcsTaskBean.getChinaPlateSerial());
        mDeleteMap.put("demand_id", omcsTaskBean.getRequireId());
        mDeleteMap.put("task_id", taskCode);
        mDeleteMap.put("tool_type", "2");
        mDeleteMap.put("code_info", rfExpressBean.getContentNo());
        mDeleteMap.put("code_type", rfExpressBean.getContentType().equals("1") ? "1" : "2");
        if (rfExpressBean.getContentType().equals("1")) {
            mDeleteMap.put("bag_no", rfExpressBean.getContentNo());
            mDeleteMap.put("package_no", "");
        } else {
            mDeleteMap.put("bag_no", "");
            mDeleteMap.put("package_no", rfExpressBean.getContentNo());
        }
        mDeleteMap = SfGatherUtils.addBasePropertyGather(mDeleteMap);
        SfGatherUtils.trackEvent("DeliverOMCSZC_003", "LoadTrustCustomerP", SF_NAME, mDeleteMap);
    }

    /**
     * Appends the delete outcome to the map created by deleteExpressMap earlier in the same delete
     * call and tracks it as a separate event.
     */
    private void deleteExpressResultMap(String result, String reason, String errorCode) {
        mDeleteMap.put("result", result);
        mDeleteMap.put("reason", reason);
        mDeleteMap.put("error_code", errorCode);
        SfGatherUtils.trackEvent("DeliverOMCSZC_004", "LoadTrustCustomerP", SF_NAME, mDeleteMap);
    }
}
