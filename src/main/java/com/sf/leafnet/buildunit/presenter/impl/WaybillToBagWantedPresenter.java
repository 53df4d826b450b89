/*
 * Handles adding scanned waybills to a bag: it checks routing and intercept results, can stop on a
 * customs-batch mismatch, uploads the waybill into the bag and has the view refresh.
 * onGetBuildBagInfo is the usual entry: it fetches bag-building info for the scanned package and
 * then either goes through queryInterceptInfo (sub/main build with a main waybill) or calls
 * uploadExpressFvp directly. queryInterceptInfo shows progress, and the upload callbacks hide it.
 * The destination code stored by setPocketDestCode is shared state that is copied into every later
 * upload request. queryWaybillForBag and deleteWaybill are separate requests that report their
 * results straight to the view.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.QueryPocketInfoBean;
import com.sf.leafnet.buildunit.bean.TwBuildBagReqBean;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.impl.WaybillToBagWantedImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.model.intfc.IWaybillToBagWantedModel;
import com.sf.leafnet.buildunit.presenter.intfc.WaybillToBagWantedContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

public class WaybillToBagWantedPresenter extends BasePresenter<WaybillToBagWantedContract.View> implements WaybillToBagWantedContract.Presenter {
    /**
     * Prefix for the log line written when the intercept check returns.
     */
    private String TAG = "WaybillToBagWantedPresenter";
    /**
     * Bound to the main looper, so the routing callback's Runnable, which touches the view and
     * toasts, runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setPocketDestCode is called, and used by uploadExpressFvp only when it is
     * non-empty.
     */
    private String mPocketDestCode;

    /**
     * Used for bag-building info and the upload; wantedModel is used for the bag detail query and
     * deletion.
     */
    private final IBuildUnitModel buildUnitModel = new BuildUnitImpl();
    private final IWaybillToBagWantedModel wantedModel = new WaybillToBagWantedImpl();

    @Override
    public void setPocketDestCode(String pocketDestCode) {
        mPocketDestCode = pocketDestCode;
    }


    @Override
    public void queryInterceptInfo(final String pocketNo, final String waybillNo, final String customBatch, final String mainWaybillNo) {
        mView.showProgress("");
        WaybillEntity bean = new WaybillEntity();
        // With no main waybill, the scanned number is queried as the waybill. Otherwise, for main
        // "M1" and scanned "S1", the query uses waybill "M1" with phycalBagNo "S1".
        if (TextUtils.isEmpty(mainWaybillNo)) {
            bean.setWaybill(waybillNo);
        } else {
            bean.setWaybill(mainWaybillNo);
            bean.setPhycalBagNo(waybillNo);
        }
        // City code "886" selects query type "4" and every other city selects "3". The 2 passed
        // next matches the 2 given to tryInterupt below.
        String rlsType = ("886".equals(UserInfo.getCityCode())) ? "4" : "3";
        NetQueryRlsUtils.getInstance().onQueryRls(bean, rlsType, 2, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(RlsWaybillBean waybillBean) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view can be detached before the response arrives, so the view is not
                        // touched in that case.
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        // On failure the toast reads "errorCode:errorMessage" and nothing is
                        // uploaded. Progress was already hidden above.
                        if (!waybillBean.isSuccess) {
                            ToastUtil.showToast(waybillBean.getErrorCode() + ":" + waybillBean.getErrorMessage());
                            return;
                        }
                        // Later steps dereference getNumberBean(), so a response without one ends
                        // silently here.
                        if (waybillBean.getNumberBean() == null) {
                            return;
                        }
                        DoubleDeliveryInfo doubleDeliveryInfo = waybillBean.getDoubleDeliveryInfo();
                        // Only a double-delivery intercept of type "1" gets its content replaced
                        // with the add-to-bag tip.
                        if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                            waybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(com.sf.basebiz.R.string.double_interruption_tips_add_bag));
                        }

                        FreshShipmentInfo freshShipmentInfo = waybillBean.getFreshShipmentInfo();
                        // A fresh-shipment intercept of type "1" is rewritten to "0" before the
                        // bean reaches tryInterupt.
                        if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                            waybillBean.getFreshShipmentInfo().setInterceptType("0");
                        }
                        // The cast requires the view to be a BaseActivity.
                        InterceptUtils.tryInterupt((BaseActivity) mView, waybillBean, 2, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean mWaybillResponse, boolean isInterupt) {
                                Log.i("BuildUnitTag", TAG + " judgeClientVoice isInterupt:" + isInterupt);
                                // An intercepted waybill only plays the alert and is never
                                // uploaded.
                                if (isInterupt) {
                                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                                    return;
                                }
                                // The batch check runs only for a real waybill number, city code
                                // "886" and a non-empty bag batch. For bag batch "B1" and waybill
                                // batch "B2", the view gets interceptDiffBatch(pocketNo,
                                // waybillNo, "B1", "B2") and no upload happens.
                                if (WayBillUtils.isWaybillNo(mWaybillResponse.getNumberBean().getWaybill()) && "886".equals(UserInfo.getCityCode())
                                        && !TextUtils.isEmpty(customBatch) && !TextUtils.equals(mWaybillResponse.getNumberBean().getCustomsBatch(), customBatch)) {
                                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                                    mView.interceptDiffBatch(pocketNo, waybillNo, customBatch, mWaybillResponse.getNumberBean().getCustomsBatch());
                                    return;
                                }
                                // Passes the customs batch from the routing response so the view
                                // can choose between it and the bag's batch.
                                uploadExpressFvp(pocketNo, waybillNo, customBatch, mWaybillResponse.getNumberBean().getCustomsBatch());
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Exactly one of the two arguments to updateBagList is non-null: the data on success, or the
     * exception on error.
     */
    @Override
    public void queryWaybillForBag(String bagNo) {
        addSubscription(wantedModel.queryBagDetail(bagNo)
                .subscribe(new ResultSubscriber<QueryPocketInfoBean>() {
                    @Override
                    public void _onSuccess(QueryPocketInfoBean data) {
                        if (mView == null) {
                            return;
                        }
                        mView.updateBagList(data, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        mView.updateBagList(null, e);
                    }
                }));
    }

    @Override
    public void deleteWaybill(String pocketNo, final String waybillNo) {
        // Progress stays visible until one of the callbacks below hides it.
        mView.showProgress("");
        addSubscription(wantedModel.deleteWaybill(pocketNo, waybillNo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        // Skips the view when it is detached or its activity is finishing. The
                        // cast requires the view to be a BaseScanActivity.
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.hideProgress();
                            // A null success result is reported exactly like a request error:
                            // failure toast and error sound.
                            if (o == null) {
                                ToastUtil.showToast(R.string.activity_bag_delete_failure);
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                            } else {
                                mView.deleteWaybill(waybillNo);
                                ToastUtil.showToast(R.string.activity_bag_delete_success);
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.hideProgress();
                            ToastUtil.showToast(R.string.activity_bag_delete_failure);
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                        }
                    }
                }));
    }

    @Override
    public void uploadExpressFvp(String pocketNo, final String waybillNo, String bagCustomBatch, String waybillCustomBatch) {
        // The view decides which of the bag and waybill batches goes into the request. The same
        // value is later handed back through updateDestBatchCode.
        final String customBatch = mView.getCorrectDestBatch(bagCustomBatch, waybillCustomBatch);
        TwBuildBagReqBean bagReq = new TwBuildBagReqBean();
        bagReq.setPocketNo(pocketNo);
        bagReq.setWaybillNo(waybillNo);
        bagReq.setCustomBatch(customBatch);
        // Every request from this presenter uses upload type "1".
        bagReq.setUploadType("1");
        if (!TextUtils.isEmpty(mPocketDestCode)) {
            bagReq.setPocketDestDeptCode(mPocketDestCode);
        }

        addSubscription(buildUnitModel.uploadTwBuildBag(bagReq)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.hideProgress();
                            if (o == null) {
                                ToastUtil.showToast(R.string.activity_bag_upload_failure);
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                            } else {
                                // After success the list is refreshed for the waybill and the
                                // view's batch is set to the one that was sent.
                                mView.refreshAdapter(waybillNo);
                                mView.updateDestBatchCode(customBatch);
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.hideProgress();
                            ToastUtil.showToast(R.string.activity_bag_upload_failure);
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                        }
                    }
                }));

    }

    /**
     * The package lookup only selects a path. Every outcome ends in an upload, either directly or
     * through the intercept check.
     */
    @Override
    public void onGetBuildBagInfo(final String pocketNo, final String packageNo, final String bagCustomBatch) {
        addSubscription(buildUnitModel.getBuildBagInfo(packageNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo data) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Only a sub/main build goes through the intercept check, and only when
                        // its main waybill can be resolved. Otherwise the upload uses an empty
                        // waybill batch.
                        if (data != null && BuildBagInfoUtils.getInstance().isSubMainBuild(data)) {
                            String mainWaybillNo = WayBillUtils.getMainWaybillRefactor(data.getSubMomBuildBagInfo());
                            if (TextUtils.isEmpty(mainWaybillNo)) {
                                uploadExpressFvp(pocketNo, packageNo, bagCustomBatch, "");
                            } else {
                                queryInterceptInfo(pocketNo, packageNo, bagCustomBatch, mainWaybillNo);
                            }
                        } else {
                            uploadExpressFvp(pocketNo, packageNo, bagCustomBatch, "");
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // A failed bag-info lookup does not block the scan. The waybill is still
                        // uploaded with an empty waybill batch.
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        uploadExpressFvp(pocketNo, packageNo, bagCustomBatch, "");
                    }
                }));
    }
}
