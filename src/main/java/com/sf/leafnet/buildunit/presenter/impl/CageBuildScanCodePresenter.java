/*
 * Presenter for the cage-building scan screen: it turns view requests into asynchronous model or
 * Retrofit calls and reports each outcome back through a matching view callback. A scanned waybill
 * goes through a release and intercept query, a local rewrite of some intercept flags and the
 * shared interception flow. It then ends in a destination-check dialog, an RFID-binding dialog or
 * a direct upload. Three fields are shared across calls: the cage bean from setListBean, the RFID
 * flag from setCheckRFID and the HQ code from onQueryHqCode. queryRLSAndWanted reads all three, so
 * the cage bean must be set before a scan is queried.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.RongTypeCheckUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildScanCodeContract;
import com.sf.leafnet.buildunit.util.BuildUnitGatherUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：笼车扫码Activity功能中Presenter层
 */
public class CageBuildScanCodePresenter extends BasePresenter<CageBuildScanCodeContract.View> implements CageBuildScanCodeContract.Presenter {
    /**
     * HQ code of the cage destination, written only by onQueryHqCode; it is null until the first
     * reply, "" after a failure or an empty result, and "1" when the department has special type
     * "1".
     */
    private String mHqCode;
    /**
     * When true, a waybill that passes every check opens the RFID-binding dialog instead of being
     * uploaded straight away.
     */
    private boolean mBindRFID;
    /**
     * Cage being built; queryRLSAndWanted and deleteRepeatExpress dereference it without a null
     * check.
     */
    private CageListBean mCageListBean;

    /**
     * Each model call returns an observable whose subscription is registered through
     * addSubscription.
     */
    private final IBuildCageModel mBuildCageModel = new BuildCageImpl();
    private final IBuildUnitModel mBuildUnitModel = new BuildUnitImpl();
    @Override
    public void setListBean(CageListBean bean) {
        mCageListBean = bean;
    }

    @Override
    public void setCheckRFID(boolean isCheckRFID) {
        mBindRFID = isCheckRFID;
    }

    @Override
    public void getBuildBagInfo(String packageNo) {
        // Success passes the info with a null error, failure passes null info with the exception;
        // packageNo is echoed so the view can match the reply to its scan.
        addSubscription(mBuildUnitModel.getBuildBagInfo(packageNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {
                // This guard recurs in every callback: the view is cast to BaseScanActivity to
                // read isFinishing, and replies arriving after the screen is gone are dropped.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.getBuildBagInfoResult(packageNo, buildBagInfo, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.getBuildBagInfoResult(packageNo, null, e);
            }
        }));
    }


    @Override
    public void onQueryRLSWanted(WaybillEntity entity) {
        queryRLSAndWanted(entity);

    }

    /**
     * 1. 查询外发标识
     * 2. 请求网络获取拦截结果
     * 3. 控制页面显示
     *
     * @param entity 扫描的单号信息
     */
    private void queryRLSAndWanted(final WaybillEntity entity) {
        // Product type sent with the query is "84" by default and becomes "3" only when the HQ
        // code is not an express one and the cage has a destination org code; an empty destination
        // org code keeps "84".
        String reqProdType = "84";
        if (!RongTypeCheckUtils.isExpressHqCode(mHqCode) && !TextUtils.isEmpty(mCageListBean.getDestOrgCode())) {
            reqProdType = "3";
        }
        addSubscription(mBuildCageModel.onQueryRlsByBno(entity, reqProdType).subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean result) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                // A failed reply hides the progress and toasts "code:message", and the scan goes
                // no further.
                if (!result.isSuccess) { // 返回失败, 提示错误信息
                    mView.cancelProgress();
                    ToastUtil.showToast(result.getErrorCode() + ":" + result.getErrorMessage());
                    return;
                }
                // With no waybill in the reply, the method returns without hiding the progress.
                if (result.getNumberBean() == null) {    //没有返回单号信息，不做处理
                    return;
                }
                // 自定义处理拦截提示语
                if (result.getDoubleDeliveryInfo() != null && TextUtils.equals(result.getDoubleDeliveryInfo().getInterceptType(), "1")) {
                    // A double-delivery intercept of type "1" keeps its type but its message is
                    // replaced with the bag-adding text.
                    result.getDoubleDeliveryInfo().setContent(UiUtils.getString(com.sf.basebiz.R.string.double_interruption_tips_add_bag));
                }
                // Son-mother and delivery intercepts of type "1" are rewritten to "0" before the
                // result reaches the interception check.
                if (result.getSonMotherInfo() != null && TextUtils.equals(result.getSonMotherInfo().getInterceptType(), "1")) {
                    result.getSonMotherInfo().setInterceptType("0");
                }
                if (result.getDeliveryInterceptInfo() != null && TextUtils.equals(result.getDeliveryInterceptInfo().getInterceptType(), "1")) {
                    result.getDeliveryInterceptInfo().setInterceptType("0");
                }
                if (result.getFreshShipmentInfo() != null && TextUtils.equals(result.getFreshShipmentInfo().getInterceptType(), "1")) {
                    // With the fresh-cage switch on, the fresh-shipment intercept keeps type "1"
                    // with cage-build text; with it off, the type is lowered to "0".
                    if (CheckOpenUtils.getInstance().getFreshCageInterceptSwitch()) {
                        result.getFreshShipmentInfo().setContent(UiUtils.getString(R.string.fresh_shipment_intercept_cage_build));
                    } else {
                        result.getFreshShipmentInfo().setInterceptType("0");
                    }
                }
                if (RongTypeCheckUtils.isNotLargeAndExpressHqCode(mHqCode) || RongTypeCheckUtils.isExpressHqCode(mHqCode)) {
                    //非大货和非装笼监控不需要提示装笼监控拦截
                    result.setMixHeavyFlagInterceptInfo(null);
                }
                final UnusualInfo unusualInfo = result.getUnusualInfo();
                // Unusual type "118" is reset to "0" before the interception check.
                if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "118")) {
                    result.getUnusualInfo().setUnusualType("0");
                }
                // The adjusted result goes to the shared interception flow with the argument 2;
                // when the callback reports isContinue true, the scan stops here with the progress
                // hidden and nothing uploaded.
                InterceptUtils.tryInterupt((BaseActivity) mView, result, 2, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean bundle, boolean isContinue) {
                        if (isContinue) {
                            mView.cancelProgress();
                            return;
                        }
                        // The rest of the flow uses the waybill from the query result, not the
                        // bundle handed to the callback.
                        WaybillEntity numberBean = result.getNumberBean();
                        //增加监控扫单目的地校验功能
                        String cityCode = String.format(",%s,", numberBean.getCityCode());
                        // Both codes are wrapped in commas so contains matches whole entries of a
                        // comma-separated list: waybill dest "010,020" becomes ",010,020,", and
                        // city "020" becomes ",020,", which matches, while city "02" gives ",02,"
                        // and does not.
                        String destOrgCode = String.format(",%s,", mCageListBean.getWaybillDest());
                        List<WaybillEntity> numList = new ArrayList<>();
                        numList.add(numberBean);
                        // Only for cold trays: an empty waybill destination or a city outside the
                        // list opens the destination dialog with a one-item list instead of
                        // continuing.
                        if (WayBillUtils.isColdTray(mCageListBean.getCageID()) && (TextUtils.isEmpty(mCageListBean.getWaybillDest())
                                || !destOrgCode.contains(cityCode))) {
                            //笼车监控目的地校验超范围提示
                            mView.showDestCheckDialog(mCageListBean, numList);
                        } else {
                            // When a physical bag number is present it overwrites the waybill
                            // number, so the bag number is what gets bound or uploaded.
                            if (!TextUtils.isEmpty(numberBean.getPhycalBagNo())) {
                                numberBean.setWaybill(numberBean.getPhycalBagNo());
                            }
                            if (mBindRFID) { //是否绑定RFID
                                mView.showBindRFIDDialog(numberBean);
                            } else {
                                uploadScanExpress(mCageListBean, numList);
                            }
                        }
                    }
                });
            }
        }));
    }

    @Override
    public void uploadScanExpress(CageListBean cageListBean, List<WaybillEntity> list) {
        uploadExpressNo(cageListBean, list);
    }

    /**
     * 上报扫描单号到服务端
     *
     * @param cageListBean 笼车 listBean
     * @param list         上传单号
     */
    private void uploadExpressNo(final CageListBean cageListBean, final List<WaybillEntity> list) {
        // On success the view gets the list with a null error, then a gather record is written for
        // the first entry only. The record also carries the cage's destination org, ID and number,
        // so the list must be non-empty.
        addSubscription(mBuildCageModel.uploadScanCode(cageListBean, list).subscribe(new ResultSubscriber<String>() {
            @Override
            public void _onSuccess(String s) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.uploadScanExpressResult(list, null);
                BuildUnitGatherUtils.gatherBuildCage("", list.get(0).getWaybill(), cageListBean.getDestOrgCode()
                        , cageListBean.getCageID(), cageListBean.getCageNo(), "1", "1");
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.uploadScanExpressResult(list, e);
            }
        }));
    }

    @Override
    public void completeCageBuild(CageListBean cageListBean) {
        cageBuildFinished(cageListBean);
    }

    /**
     * 请求服务器完成建笼
     */
    private void cageBuildFinished(CageListBean listBean) {
        // The response or the error is passed straight to the view, the other argument being null.
        addSubscription(mBuildCageModel.completeCageBuild(listBean).subscribe(new ResultSubscriber<SubmitCageInfoResp>() {
            @Override
            public void _onSuccess(SubmitCageInfoResp response) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.completeCageBuildResult(response, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.completeCageBuildResult(null, e);
            }
        }));
    }


    @Override
    public void deleteScanExpress(WaybillEntity waybillEntity) {
        deleteRepeatExpress(waybillEntity);
    }

    /**
     * 通知服务端删除重复单号
     */
    private void deleteRepeatExpress(final WaybillEntity waybillEntity) {
        // Deletion always uses the stored cage bean, not a cage passed in by the caller.
        addSubscription(mBuildCageModel.deleteRepeatScanCode(mCageListBean, waybillEntity).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object response) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                // Success needs a Boolean true payload; null or false is reported to the view as a
                // failure carrying the localized delete-failure message.
                if (response == null || !((boolean) response)) {
                    mView.deleteScanExpressResult(waybillEntity, new BaseException("", UiUtils.getString(R.string.activity_bag_delete_failure)));
                } else {
                    mView.deleteScanExpressResult(waybillEntity, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.deleteScanExpressResult(waybillEntity, e);
            }
        }));
    }

    @Override
    public void onQueryHqCode(final String destCode, final WaybillEntity entity) {
        //根据扫描笼车的目的地查询总部代码
        HashMap<String, String> values = new HashMap<>();
        // The request body holds a single deptCode entry built from the scanned cage's
        // destination.
        values.put("deptCode", destCode);
        // This call goes through the common-URL Retrofit rather than a model, and its subscription
        // is not passed to addSubscription.
        RetrofitManager.getInstance().getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl())
                .getHqCodeByDestCode(values)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<DeptCodeDetail>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<DeptCodeDetail> result) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Once past the finishing guard, every path sets mHqCode and then calls
                        // onQueryHqCodeResult exactly once, so the view can continue the scan
                        // whatever the lookup returned.
                        if (result == null || result.getObj() == null) {
                            mHqCode = "";
                            mView.onQueryHqCodeResult(destCode, entity);
                            return;
                        }

                        DeptCodeDetail detail = null;
                        try {
                            // A Gson conversion error is only logged; the finally block then
                            // handles the null detail, and the return below prevents a second
                            // callback.
                            detail = GsonUtil.obj2Bean(result.getObj(), DeptCodeDetail.class);
                        } catch (Exception e) {
                            Log.e("VehicleTaskModel", "onGetDeptCodeInfo parse json # e=" + e);
                        } finally {
                            // 解析失败或无结果时清空总部代码
                            if (detail == null) {
                                mHqCode = "";
                                mView.onQueryHqCodeResult(destCode, entity);
                            }
                        }
                        if (detail == null) {
                            return;
                        }
                        // For special department type "1", mHqCode takes the value "1" itself
                        // instead of the returned HQ code.
                        if (TextUtils.equals(detail.getSpecialDeptType(), "1")) {
                            mHqCode = detail.getSpecialDeptType();
                        } else {
                            mHqCode = detail.getHqCode();
                        }
                        mView.onQueryHqCodeResult(destCode, entity);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mHqCode = "";
                        mView.onQueryHqCodeResult(destCode, entity);
                    }
                });
    }

    @Override
    public void bindRFID(final RFIDBindPackageNoBean bean, final WaybillEntity entity) {
        // Only the RFID and the bag number are sent; entity is not part of the request and is just
        // echoed back to the view.
        HashMap<String, String> values = new HashMap<>();
        values.put("rfid", bean.getRfid());
        values.put("bagNo", bean.getBagNo());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class
                , BuildConfigUtils.getBuildUnitUrl())
                .bindRFIDWithoutDetail(values)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> httpResult2TBean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A missing body or payload, or a payload of false, is reported as the
                        // localized bind failure; a network error is passed through unchanged.
                        if (httpResult2TBean == null || httpResult2TBean.getObj() == null) {
                            mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.cage_rfid_bind_fail)), entity);
                            return;
                        }
                        //判断是否成功
                        boolean ret = (boolean) httpResult2TBean.getObj();
                        if (ret) {
                            mView.bindRFIDResult(null, entity);
                        } else {
                            mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.cage_rfid_bind_fail)), entity);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.bindRFIDResult(e, entity);
                    }
                });
    }
}
