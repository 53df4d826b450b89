/*
 * Adds a scanned waybill to a shelf, and first runs an intercept check when the waybill belongs to
 * a sub/main build bag. getBuildBagInfo looks up the build bag info. When that info yields a main
 * waybill number, the scan goes through queryInterceptInfo, which queries intercept data, switches
 * off some intercept kinds and runs InterceptUtils, then hands any result that was not intercepted
 * to the view. In every other case, including a failed lookup, the scan goes straight to
 * uploadExpressFvp. queryInterceptInfo shows a progress dialog and hides it when its answer
 * arrives, and uploadExpressFvp hides it in both of its callbacks.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.FragileLabelInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.model.impl.AddWaybillToHkShelfImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IAddWaybillToHkShelfModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.AddWaybillToHkShelfContact;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加运单到货架
 */
public class AddWaybillToHkShelfPresenter extends BasePresenter<AddWaybillToHkShelfContact.View> implements AddWaybillToHkShelfContact.Presenter {

    /**
     * Prefix for the intercept log line written in queryInterceptInfo.
     */
    private String TAG = "AddWaybillToHk";

    /**
     * Bound to the main looper, so the intercept query callback can post its view and toast work
     * onto the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 操作模型层
     */
    private final IBuildUnitModel buildUnitInitModel = new BuildUnitImpl();

    /**
     * 货架
     */
    private final IAddWaybillToHkShelfModel shelfModel = new AddWaybillToHkShelfImpl();

    /**
     * 部门编码列表
     */
    private final List<String> mDeptCodes = new ArrayList<>();

    @Override
    public void setDeptList(List<String> deptList) {
        // Clearing before adding makes each call replace the held department codes instead of
        // appending to them, so repeated calls leave no duplicates; the elements are copied into
        // this presenter's own list.
        mDeptCodes.clear();
        mDeptCodes.addAll(deptList);
    }

    @Override
    public void getBuildBagInfo(final String shelfNo, final String waybillNo) {

        addSubscription(buildUnitInitModel.getBuildBagInfo(waybillNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {

                // If the view is gone or the activity is finishing, the result is dropped and
                // nothing is uploaded; the cast assumes the view is a BaseScanActivity.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }

                // 根据建包信息判断主单号
                if (buildBagInfo != null && BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {

                    // The main waybill number comes from the sub/main part of the build bag info;
                    // an empty result sends the scan straight to upload without an intercept
                    // check.
                    String mawb = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());

                    //如果主子单存在主单号，先查询拦截信息
                    if (!TextUtils.isEmpty(mawb)) {
                        queryInterceptInfo(shelfNo, waybillNo, mawb);
                    } else {
                        uploadExpressFvp(shelfNo, waybillNo);
                    }
                } else {
                    uploadExpressFvp(shelfNo, waybillNo);
                }
            }

            @Override
            public void _onError(BaseException baseException) {
                // A failed build bag lookup does not block shelving: after the same view guard,
                // the waybill is uploaded without an intercept check.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }

                uploadExpressFvp(shelfNo, waybillNo);
            }

        }));
    }

    /**
     * 添加运单到货架
     */
    @Override
    public void uploadExpressFvp(String shelfNo, String waybillNo) {
        // Delegates with a null rack number and a null node code.
        uploadExpressFvp(shelfNo, waybillNo, null, null);
    }

    /**
     * 添加运单到货架
     */
    @Override
    public void uploadExpressFvp(final String shelfNo, final String waybillNo, String rackNo, String nodeCode) {
        addSubscription(shelfModel.addWaybillToShelf(shelfNo, waybillNo, rackNo, nodeCode).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                // The response is converted to Boolean and only true counts as shelved, which
                // refreshes the list with this waybill and plays the success beep; false gives the
                // upload-failure toast and the error beep.
                if (GsonUtil.obj2Bean(data, Boolean.class)) {
                    mView.refreshAdapter(waybillNo);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                } else {
                    ToastUtil.showToast(com.sf.leafnet.buildunit.R.string.activity_bag_upload_failure);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                }
            }

            @Override
            public void _onError(BaseException baseException) {
                // The base subscriber's error handling runs first, then the progress is hidden and
                // the exception message is toasted with the error beep.
                super._onError(baseException);
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                ToastUtil.showToast(baseException.getMessage());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            }
        }));
    }

    @Override
    public void queryInterceptInfo(final String shelfNo, final String waybillNo, String mawb) {
        // Progress is hidden at the start of the posted result handler, before any early return,
        // so every answer that reaches the handler while the view is still present closes it.
        mView.showProgress("");

        WaybillEntity waybillEntity = new WaybillEntity();
        // Example: scanning piece W whose build bag gives main waybill M queries with waybill M
        // and physical bag number W; with an empty mawb, only W is sent as the waybill.
        if (TextUtils.isEmpty(mawb)) {
            waybillEntity.setWaybill(waybillNo);
        } else {
            waybillEntity.setWaybill(mawb);
            waybillEntity.setPhycalBagNo(waybillNo);
        }

        // The query code and the numeric argument are fixed literals, passed on unchanged.
        NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, "14", 2, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(final RlsWaybillBean rlsWaybillBean) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (mView == null) {
                            return;
                        }

                        mView.hideProgress();

                        // An unsuccessful query toasts "code:message" and stops, so neither the
                        // intercept check nor the upload happens for this scan.
                        if(!rlsWaybillBean.isSuccess) {
                            ToastUtil.showToast(rlsWaybillBean.getErrorCode() + ":" + rlsWaybillBean.getErrorMessage());
                            return;
                        }
                        // With no number data there is nothing to check, and the scan ends
                        // silently.
                        if(rlsWaybillBean.getNumberBean() == null) {
                            return;
                        }

                        // 双重拦截时替换提示文案
                        DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                        // Only intercept type "1" gets the add-bag tip text; other double-delivery
                        // types keep the text they came with.
                        if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                            rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(com.sf.basebiz.R.string.double_interruption_tips_add_bag));
                        }

                        DeliveryInterceptInfo deliveryInterceptInfo = rlsWaybillBean.getDeliveryInterceptInfo();
                        // A missing delivery intercept object is replaced by one of type "0", the
                        // same value used below to switch off other intercept kinds, so the bean
                        // always carries one.
                        if (deliveryInterceptInfo == null) {
                            deliveryInterceptInfo = new DeliveryInterceptInfo();
                            deliveryInterceptInfo.setInterceptType("0");
                            rlsWaybillBean.setDeliveryInterceptInfo(deliveryInterceptInfo);
                        }

                        //异常类型136不做拦截
                        UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                        // The bean is changed in place, so the intercept check below sees the
                        // rewritten type.
                        if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "136")) {
                            unusualInfo.setUnusualType("0");
                        }

                        //生鲜件拦截在此过滤掉
                        FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                        // A fresh-shipment type of "1" is rewritten to "0" in the same way.
                        if(freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                            rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                        }

                        // The fragile label info is held statically; clearing it here keeps data
                        // from an earlier scan out of this check.
                        if (FragileLabelInterceptUtils.getLabelInfoBean() != null) {
                            FragileLabelInterceptUtils.setLabelInfoBean(null);
                        }

                        // The scene argument is a fixed literal; the callback reports whether the
                        // waybill was intercepted.
                        InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 23, new InterceptUtils.ICallBack() {

                            @Override
                            public void extranBean(RlsWaybillBean bean, boolean isInterter) {
                                Log.i("BuildUnitTag", TAG + " judgeClientVoice isInterupt:" + isInterter);
                                // An intercepted waybill only gets the alert beep and is not
                                // passed on; otherwise the view receives the bean with the shelf
                                // and waybill numbers and carries on.
                                if(isInterter) {
                                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                                } else {
                                    mView.processTryInterceptResult(bean, shelfNo, waybillNo);
                                }

                            }
                        });
                    }
                });
            }
        });
    }
}
