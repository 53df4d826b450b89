/*
 * Loads scanned waybills or packages into a pocket when operateType is 0, or into a cage when it
 * is 1, and can also remove a waybill from a pocket. onGetBuildBagInfo looks up build-bag info for
 * a scanned package. It then either runs the intercept query in queryInterceptInfo or uploads
 * directly through uploadTwBuildBagData or uploadHkBuildCageData. The intercept path adds a batch
 * check for pockets (pocketUpload) before it uploads. queryWaybillForBag loads the pocket and
 * picks a view mode from its age. The only shared state is mPocketDestCode, which
 * setPocketDestCode stores and bag uploads read.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.bean.QueryPocketInfoBean;
import com.sf.leafnet.buildunit.bean.TwBuildBagReqBean;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.AddWaybillToBagContact;
import com.sf.leafnet.buildunit.util.BuildUnitGatherUtils;
import com.sf.leafnet.buildunit.view.AddWaybillToBagActivity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 增加关联到集包袋
 */
public class AddWaybillToBagPresenter extends BasePresenter<AddWaybillToBagContact.View> implements AddWaybillToBagContact.Presenter {

    /**
     * Log tag for the exceptions caught while parsing server responses.
     */
    private static final String TAG ="AddWaybillToBagPresenter";
    /**
     * Destination department code of the pocket. It is added to a bag upload request only when it
     * is non-empty.
     */
    private String mPocketDestCode;//集包袋目的地
    /**
     * Handler on the main looper. The RLS query result is posted through it before any view or
     * toast call.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Model that supplies the build-bag info lookup and the two upload observables used below.
     */
    private final IBuildUnitModel buildUnitModel = new BuildUnitImpl();
    /**
     * @param isBagFirst 是否 集包袋优先
     */
    @Override
    public void queryInterceptInfo(String pocketNo, String waybillNo, int operateType, boolean isBagFirst, String customBatch, String mainWaybillNo) {
        // The progress shown here is hidden in the RLS callback once the result arrives with a
        // view still attached.
        mView.showProgress("");
        WaybillEntity entity = new WaybillEntity();
        // A non-empty mainWaybillNo means the scanned number is a sub-number. The query then goes
        // by the main waybill, and the scanned number is stored as phycalBagNo. onGetBuildBagInfo
        // calls this way, passing a parent bag's main waybill code.
        if (TextUtils.isEmpty(mainWaybillNo)) {
            //集包袋 或 普通运单号
            entity.setWaybill(waybillNo);
        }else {
            //子运单号
            entity.setWaybill(mainWaybillNo);
            entity.setPhycalBagNo(waybillNo);
        }
        // operateType: 0 装集包袋, 1 装集包笼
        String queryType = (operateType == 0 && "886".equals(UserInfo.getCityCode())) ? "4" : "3";

        // queryType is "4" only when loading a pocket (operateType 0) and the city code is "886";
        // otherwise it is "3". For example, loading a cage in city "886" still queries with "3".
        NetQueryRlsUtils.getInstance().onQueryRls(entity, queryType, 2,
                new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(final RlsWaybillBean waybillBean) {
                        // The rest of the handling runs inside the posted Runnable on the main
                        // thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The view may have detached before the result arrives. Returning
                                // here skips hideProgress and any upload.
                                if (mView == null) {
                                    return;
                                }
                                mView.hideProgress();
                                // A failed query shows "code:message" as a toast and stops without
                                // uploading. A successful result with no number bean only hides
                                // the progress.
                                if (!waybillBean.isSuccess) {
                                    ToastUtil.showToast(waybillBean.getErrorCode() + ":" + waybillBean.getErrorMessage());
                                } else if (waybillBean.getNumberBean() != null) {
                                    //判断运单标识拦截展示不同提示文案
                                    DoubleDeliveryInfo doubleDeliveryInfo = waybillBean.getDoubleDeliveryInfo();
                                    // A double-delivery intercept of type "1" gets its content
                                    // replaced with the add-to-bag tip string, so InterceptUtils
                                    // shows that text.
                                    if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                                        waybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(com.sf.basebiz.R.string.double_interruption_tips_add_bag));
                                    }
                                    //146拦截特殊处理
                                    UnusualInfo unusualInfo = waybillBean.getUnusualInfo();
                                    // Unusual type "146" is rewritten to "0" before InterceptUtils
                                    // reads the bean.
                                    if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "146")) {
                                        unusualInfo.setUnusualType("0");
                                    }
                                    // The fresh-shipment intercept stays active only for cage
                                    // loading with the switch on, and then its content becomes the
                                    // cage message. In every other case a type "1" is downgraded
                                    // to "0", so it does not block the scan.
                                    FreshShipmentInfo freshShipmentInfo = waybillBean.getFreshShipmentInfo();
                                    //操作类型：装集包笼 和 开关开启 才拦截
                                    if (operateType == 1 && CheckOpenUtils.getInstance().getFreshShipmentInterceptSwitch()) {
                                        if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                                            waybillBean.getFreshShipmentInfo().setContent(UiUtils.getString(com.sf.leafnet.buildunit.R.string.fresh_shipment_intercept_cage));
                                        }
                                    }else {
                                        if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                                            //生鲜拦截不拦截数据置为 0 不拦截
                                            waybillBean.getFreshShipmentInfo().setInterceptType("0");
                                        }
                                    }
                                    // InterceptUtils decides whether the bean blocks the scan.
                                    // mView is cast to BaseActivity, so the view must be an
                                    // activity here.
                                    InterceptUtils.tryInterupt((BaseActivity)mView, waybillBean, 2, new InterceptUtils.ICallBack() {
                                        @Override
                                        public void extranBean(RlsWaybillBean extranBean, boolean isInterupt) {
                                            Log.i("BuildUnitTag", "AddWaybillToBagPresenter judgeClientVoice isInterupt:" + isInterupt);
                                            // A blocked scan only plays the alert sound, and
                                            // nothing is uploaded.
                                            if (isInterupt) {
                                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                                                        PlayBeenEnum.SCAN_ALERT, true, false);
                                            } else {
                                                // Pocket loading goes through pocketUpload with the
                                                // waybill's customs batch from the returned number
                                                // bean. Cage loading uploads at once.
                                                if (operateType == 0) {
                                                    pocketUpload(pocketNo, waybillNo, operateType, isBagFirst, customBatch, extranBean.getNumberBean().getCustomsBatch());
                                                } else {
                                                    uploadHkBuildCageData(pocketNo, waybillNo);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
    }

    /**
     * The batch check runs only when waybillNo passes isWaybillNo and the city code is "886";
     * otherwise the upload is direct. When the bag is not first, customBatch must be non-empty and
     * equal wayBatchCode. For example, "A" against "B" calls interceptDiffBatch, "A" against "A"
     * uploads, and an empty customBatch toasts and plays the error sound without uploading.
     */
    private void pocketUpload(String pocketNo, String waybillNo, int operateType, boolean isBagFirst, String customBatch, String wayBatchCode) {
        if (WayBillUtils.isWaybillNo(waybillNo) && "886".equals(UserInfo.getCityCode())) {
            if (isBagFirst) {
                // In bag-first mode the view's checkFirstBatch takes over, and nothing is uploaded
                // from here.
                mView.checkFirstBatch(pocketNo, waybillNo, operateType, customBatch, wayBatchCode);
            } else {
                if (!TextUtils.isEmpty(customBatch)) {
                    if (!TextUtils.equals(wayBatchCode, customBatch)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                                PlayBeenEnum.SCAN_ALERT, true, false);
                        mView.interceptDiffBatch(pocketNo, waybillNo, operateType, customBatch, wayBatchCode);
                    } else {
                        uploadTwBuildBagData(pocketNo, waybillNo, operateType, isBagFirst, customBatch, wayBatchCode);
                    }
                } else {
                    ToastUtil.showToast(com.sf.leafnet.buildunit.R.string.activity_bag_batch_dest_empty);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                            PlayBeenEnum.SCAN_ERROR, true, false);
                }
            }
        } else {
            uploadTwBuildBagData(pocketNo, waybillNo, operateType, isBagFirst, customBatch, wayBatchCode);
        }
    }

    /**
     * Stores the destination code that later calls to uploadTwBuildBagData send.
     */
    @Override
    public void setPocketDestCode(String mPocketDestCode) {
        this.mPocketDestCode =mPocketDestCode;
    }

    @Override
    public void deleteWaybill(final String packageNo, final String waybill, final String pocketType) {
        // Wraps the delete request in an Observable that subscribes on the io scheduler and
        // delivers on the main thread. The subscription is registered through addSubscription.
        addSubscription(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                HashMap<String, Object> param = new HashMap<>();
                ArrayList<String> waybillList = new ArrayList<>();
                // The request always carries a one-element waybillNoList built from the single
                // waybill argument.
                waybillList.add(waybill);
                param.put("pocketNo", packageNo);
                param.put("waybillNoList", waybillList);
                // pocketType is sent only when it is not blank.
                if (StringUtil.isNotBlank(pocketType)) {
                    param.put("pocketType", pocketType);
                }
                // The endpoint path is appended to the build-unit base URL from BuildConfigUtils.
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "buildBag/deleteFromPocket", param, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestType, Object response) {
                        try {
                            if (response != null) {
                                // The response is converted to a Boolean. A null response or a
                                // failed conversion emits a BaseException without a message.
                                Boolean result = GsonUtil.obj2Bean(response, Boolean.class);
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException());
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "exception: " + e);
                            subscriber.onError(new BaseException());
                        } finally {
                            // Unsubscribing in finally runs after every outcome of this callback,
                            // so no later event reaches the subscriber.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestType, String errorCode, String errorMsg) {
                        // The server's error message goes into the exception, so onError can toast
                        // it.
                        subscriber.onError(new BaseException(errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    // Results that arrive through this three-argument overload emit nothing to the
                    // subscriber.
                    @Override
                    public void onSuccess(int requestType, List<ExtraBean> extraList, Object response) {
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ResultSubscriber<Boolean>() {

            @Override
            public void _onSuccess(Boolean result) {
                // True removes the waybill from the view with a success sound and toast. False
                // shows the failure toast and plays the error sound.
                if (result) {
                    if (mView == null) {
                        return;
                    }
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                            PlayBeenEnum.SCAN_SUCCESS, true, false);
                    mView.deleteWaybill(waybill);
                    ToastUtil.showToast(com.sf.leafnet.buildunit.R.string.activity_bag_delete_success);
                } else {
                    ToastUtil.showToast(com.sf.leafnet.buildunit.R.string.activity_bag_delete_failure);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                            PlayBeenEnum.SCAN_ERROR, true, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // After the base handling, the exception message is shown as a toast.
                super.onError(e);
                ToastUtil.showToast(e.getMessage());
            }
        }));
    }

    @Override
    public void queryWaybillForBag(final AddWaybillToBagActivity activity, final String pocketNo) {
        // The progress is hidden later, either in bagState or in onFailed.
        mView.showProgress("");
        // Same Observable pattern as deleteWaybill: io for subscription, main thread for delivery.
        addSubscription(Observable.create(new Observable.OnSubscribe<QueryPocketInfoBean>() {
            @Override
            public void call(final Subscriber<? super QueryPocketInfoBean> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("pocketNo", pocketNo);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "buildBag/queryPocketInfo",
                        params, new ICallBack2() {
                            @Override
                            public void onSuccess(int requestType, Object response) {
                                try {
                                    if (response != null) {
                                        // The response is parsed into QueryPocketInfoBean. A null
                                        // response or a parse error becomes a BaseException
                                        // without a message.
                                        QueryPocketInfoBean queryBean = GsonUtil.obj2Bean(response, QueryPocketInfoBean.class);
                                        subscriber.onNext(queryBean);
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new BaseException());
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "exception: " + e);
                                    subscriber.onError(new BaseException());
                                } finally {
                                    // Unsubscribes after each outcome, as in deleteWaybill.
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.unsubscribe();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int requestType, String errorCode, String errorMsg) {
                                // With no view attached the method returns before emitting
                                // anything. Otherwise it emits the error, hides progress and
                                // finishes the activity, so the screen closes when the pocket
                                // cannot be loaded.
                                if (mView == null) {
                                    return;
                                }
                                subscriber.onError(new BaseException(errorMsg));
                                mView.hideProgress();
                                activity.finish();
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            // This overload emits nothing, so a response delivered through it
                            // leaves the Observable without a result.
                            @Override
                            public void onSuccess(int requestType, List<ExtraBean> extraList, Object response) {
                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ResultSubscriber<QueryPocketInfoBean>() {

            @Override
            public void _onSuccess(final QueryPocketInfoBean result) {
                // A null result or a detached view ends handling here, before bagState.
                if (mView == null || result == null) {
                    return;
                }
                // bagState is posted to the main thread handler and runs after the current
                // callback returns.
                UiUtils.getMainThreadHandler().post(new Runnable() {
                    @Override

                    public void run() {
                        bagState(result);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(e.getMessage());
            }
        }));
    }

    /**
     * d is the difference, in minutes, between the pocket's createTime (parsed with date format 5)
     * and now. Below 1440 (one day) the view adds waybills. Below 525600 (365 days) it offers
     * changeBag. Otherwise moreThan365Day is shown. For example, a pocket created 30 hours ago
     * gives d = 1800 and goes to changeBag.
     */
    private void bagState(QueryPocketInfoBean result) {
        long d = DateUtil.isDifferMinute(DateUtil.getTimeForFormat(result.getCreateTime(),
                DateUtil.getDateFormat5()), System.currentTimeMillis());
        mView.hideProgress();
        if (d < 1 * 24 * 60) { //一天以内
            mView.addWaybillToBag(result);
        } else if (d < 365 * 24 * 60) { //一年之内
            mView.changeBag(result);
        } else { //一年之外
            mView.moreThan365Day();
        }
    }

    @Override
    public void onGetBuildBagInfo(final String pocketNo, final String packageNo, final int operateType, final boolean isBagFirst,
                                  final String bagCustomBatch, final String mBatchCode) {
        // Looks up build-bag info for packageNo first. The outcome chooses between the intercept
        // query, the direct upload, or a stop.
        addSubscription(buildUnitModel.getBuildBagInfo(packageNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        // The view is cast to BaseScanActivity, and a finishing activity ignores
                        // the result.
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        // For cage loading, bag info that fails checkBagCouldLoad with "CL" stops
                        // the scan with hidden progress and the error voice. Null info skips this
                        // check.
                        if (operateType == 1) {
                            //装集包笼(验货效验)
                            if (buildBagInfo != null) {
                                if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "CL")) {//不能装集包笼进行拦截
                                    mView.hideProgress();
                                    MediaPlayHelper.playErrorVoice();
                                    return;
                                }
                            }
                        }
                        //子集包袋且主集包袋不为空根据主集包袋的拦截信息进行拦截
                        if (buildBagInfo != null
                                && BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                            // For a sub-bag, the parent's main waybill code drives the intercept
                            // query. queryInterceptInfo then sends packageNo as phycalBagNo under
                            // that main waybill.
                            String subMomBillCode = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                            if (!TextUtils.isEmpty(subMomBillCode)) {
                                queryInterceptInfo(pocketNo, packageNo, operateType, isBagFirst, bagCustomBatch, subMomBillCode);
                                // Returning here leaves any upload to the intercept callback, so
                                // it runs only if the intercept does not block.
                                return;
                            }
                        }
                        //添加集包袋
                        if (operateType == 0) {
                            // Bags that are not sub-bags, or whose parent code is empty, upload
                            // without an intercept query. mBatchCode stands as the waybill batch.
                            uploadTwBuildBagData(pocketNo, packageNo, operateType, isBagFirst, bagCustomBatch, mBatchCode);
                        } else {
                            uploadHkBuildCageData(pocketNo, packageNo);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        // If the lookup fails, pocket loading still uploads. Cage loading stops
                        // only on error code "30309012", showing the code and message and playing
                        // the error sound; any other error still uploads the cage.
                        if (operateType == 0) {
                            uploadTwBuildBagData(pocketNo, packageNo, operateType, isBagFirst, bagCustomBatch, mBatchCode);
                        } else {
                            if (TextUtils.equals("30309012", e.getErrCode())) {
                                mView.hideProgress();
                                ToastUtil.showToast(e.getErrCode() + " " + e.getMessage());
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                                        PlayBeenEnum.SCAN_ERROR, true, true);
                                return;
                            }
                            uploadHkBuildCageData(pocketNo, packageNo);
                        }
                    }
                })
        );
    }
    @Override
    public void uploadTwBuildBagData(final String pocketNo, final String waybillNo, final int operateType, final boolean isBagFirst, String bagCustomBatch, String mBatchCode) {
        // The view chooses between the bag's batch and the waybill's batch. The chosen value is
        // sent, written back through updateDestBatchCode and used in the gather records.
        final String customBatch = mView.getCorrectDestBatch(bagCustomBatch, mBatchCode);
        TwBuildBagReqBean twBuildBagReqBean = new TwBuildBagReqBean();
        twBuildBagReqBean.setPocketNo(pocketNo);
        twBuildBagReqBean.setWaybillNo(waybillNo);
        twBuildBagReqBean.setCustomBatch(customBatch);
        // The upload type is "2" for bag-first mode and "1" otherwise.
        twBuildBagReqBean.setUploadType(isBagFirst ? "2" : "1");
        if (!TextUtils.isEmpty(mPocketDestCode)) {
            twBuildBagReqBean.setPocketDestDeptCode(mPocketDestCode);
        }
        // The upload goes through the model's observable, and its subscription is registered
        // through addSubscription.
        addSubscription(buildUnitModel.uploadTwBuildBag(twBuildBagReqBean)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object resultData) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        // result stays null when the response is null or fails to parse. Anything
                        // other than Boolean.TRUE takes the failure branch.
                        Boolean result = null;
                        try {
                            if (resultData != null) {
                                result = GsonUtil.obj2Bean(resultData, Boolean.class);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "exception: " + e);
                        }
                        // Each outcome writes one gather record with its status: "0" on success,
                        // "1" when the server returns a non-true result, and "2" on error.
                        if (Boolean.TRUE.equals(result)) {
                            mView.refreshAdapter(waybillNo);
                            mView.updateDestBatchCode(customBatch);

                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                                    PlayBeenEnum.SCAN_SUCCESS, true, false);
                            BuildUnitGatherUtils.gatherTwBuildBag(pocketNo, customBatch, waybillNo, "0");
                        } else {
                            ToastUtil.showToast(com.sf.leafnet.buildunit.R.string.activity_bag_upload_failure);
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                                    PlayBeenEnum.SCAN_ERROR, true, false);
                            BuildUnitGatherUtils.gatherTwBuildBag(pocketNo, customBatch, waybillNo, "1");
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Base error handling runs before the view check, so it runs even after
                        // the view detaches.
                        super._onError(e);
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        ToastUtil.showToast(e.getMessage());
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                                PlayBeenEnum.SCAN_ERROR, true, false);
                        BuildUnitGatherUtils.gatherTwBuildBag(pocketNo, customBatch, waybillNo, "2");
                    }
                }));
    }


    @Override
    public void uploadHkBuildCageData(final String pocketNo, final String waybillNo) {
        // Cage upload for pocketNo and waybillNo. Its response handling follows the bag upload but
        // records gather data differently.
        addSubscription(buildUnitModel.uploadHkBuildCage(pocketNo, waybillNo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object resultData) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        // Parsed the same way as the bag upload: a null response or a parse
                        // failure leaves result null and counts as failure.
                        Boolean result = null;
                        try {
                            if (resultData != null) {
                                result = GsonUtil.obj2Bean(resultData, Boolean.class);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "exception: " + e);
                        }
                        // The cage gather record with status "0" is written before the result is
                        // checked, so both true and false results record it. The error path writes
                        // none.
                        BuildUnitGatherUtils.gatherBuildCage("", waybillNo, "", "", pocketNo, "1", "0");
                        // Only Boolean.TRUE refreshes the list and plays the success sound. Every
                        // other result shows the upload-failure toast.
                        if (Boolean.TRUE.equals(result)) {
                            mView.refreshAdapter(waybillNo);
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                                    PlayBeenEnum.SCAN_SUCCESS, true, false);
                        } else {
                            ToastUtil.showToast(com.sf.leafnet.buildunit.R.string.activity_bag_upload_failure);
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                                    PlayBeenEnum.SCAN_ERROR, true, false);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Base error handling runs first. Then, if the view is still attached, the
                        // progress is hidden and the message is toasted with the error sound.
                        super._onError(e);
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        ToastUtil.showToast(e.getMessage());
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                                PlayBeenEnum.SCAN_ERROR, true, false);
                    }
                })
        );
    }
}
