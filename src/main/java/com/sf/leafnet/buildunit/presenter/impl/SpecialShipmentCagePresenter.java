/*
 * Drives a cage-building screen: scanning a waybill runs an intercept query, the presenter adjusts
 * some intercept results locally, and then the view either opens an RFID binding dialog or the
 * waybill is uploaded as temporary cage content. Other calls finish the cage, remove a scanned
 * waybill, look up the department's hq code, fetch bag details and bind an RFID. Two fields are
 * shared state: mHqCode, written only by onQueryHqCode's callbacks and read by onQueryRLSWanted,
 * and mBindRFID, set through setCheckRFID, which picks the path after a scan passes interception.
 * Every network callback first returns silently when the view is gone or finishing, and otherwise
 * reports its outcome through a matching view method.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SonMotherInfo;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.RongTypeCheckUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.SpecialShipmentCageContract;
import com.sf.leafnet.buildunit.util.BuildUnitGatherUtils;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialShipmentCagePresenter extends BasePresenter<SpecialShipmentCageContract.View>
        implements SpecialShipmentCageContract.Presenter {

    /**
     * Cage model, used here only for the intercept (RLS) query by waybill.
     */
    private final IBuildCageModel mBuildCageModel = new BuildCageImpl();
    /**
     * Unit model, used here only to fetch bag details.
     */
    private final IBuildUnitModel mBuildUnitModel = new BuildUnitImpl();
    /**
     * When true, a scan that passes interception opens the RFID binding dialog instead of
     * uploading at once; false until setCheckRFID is called.
     */
    private boolean mBindRFID;
    /**
     * Hq code of the department looked up in onQueryHqCode: null until that call's first callback,
     * "" after any failure, and "1" when the department's special type is "1". onQueryRLSWanted
     * reads it, so its value depends on a lookup having finished first.
     */
    private String mHqCode;

    @Override
    public void setCheckRFID(boolean checkRFID) {
        mBindRFID = checkRFID;
    }

    @Override
    public void getBuildBagInfo(String bagNo, final TempCageContentDetailBean contentDetailBean) {
        // Success and error both go to getBuildBagInfoResult, with either the result or the
        // exception left null. bagNo and contentDetailBean are passed back unchanged, so the view
        // can tell which scan the answer belongs to.
        addSubscription(mBuildUnitModel.getBuildBagInfo(bagNo).subscribe(
                new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo result) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getBuildBagInfoResult(bagNo, result, contentDetailBean, null);
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getBuildBagInfoResult(bagNo, null, contentDetailBean, exception);
                    }
                }
        ));
    }

    @Override
    public void onQueryRLSWanted(final BuildCageInfoBean infoBean, final TempCageContentDetailBean contentDetailBean, WaybillEntity waybillEntity) {
        // The scene code sent with the intercept query depends on the hq code and the cage
        // destination. For example, an express hq code or an empty cage destination gives "84",
        // while a non-express hq code with destination "755A" gives "3".
        String interceptNotifyScene;
        if (RongTypeCheckUtils.isExpressHqCode(mHqCode) || TextUtils.isEmpty(infoBean.getCageDestCode())) {
            interceptNotifyScene = "84";
        } else {
            interceptNotifyScene = "3";
        }

        addSubscription(mBuildCageModel.onQueryRlsByBno(waybillEntity, interceptNotifyScene)
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(final RlsWaybillBean rlsWaybillBean) {
                        // The view may close while the query is in flight, so callbacks stop
                        // before touching it.
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // 错误时
                        if (!rlsWaybillBean.isSuccess) {
                            mView.cancelProgress();
                            // A failed query only hides the progress and shows the server's code
                            // and message; the scan goes no further.
                            ToastUtil.showToast(rlsWaybillBean.getErrorCode() + ":" + rlsWaybillBean.getErrorMessage());
                            return;
                        }
                        // Without the scanned entity there is nothing to pass on. Nothing more
                        // reaches the view on this path.
                        if(rlsWaybillBean.getNumberBean()==null){
                            // 数据错误
                            return ;
                        }
                        //处理拦截逻辑
                        DoubleDeliveryInfo doubleInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                        // A double-delivery intercept stays in force, but its message is replaced
                        // with the tip for adding to a bag.
                        if (doubleInfo != null && TextUtils.equals(doubleInfo.getInterceptType(), "1")) {
                            rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(com.sf.basebiz.R.string.double_interruption_tips_add_bag));
                        }
                        SonMotherInfo sonMotherInfo = rlsWaybillBean.getSonMotherInfo();
                        // Son-mother and delivery intercepts of type "1" are set to "0", so
                        // tryInterupt does not stop the scan for them here.
                        if (sonMotherInfo != null && TextUtils.equals(sonMotherInfo.getInterceptType(), "1")) {
                            rlsWaybillBean.getSonMotherInfo().setInterceptType("0");
                        }
                        DeliveryInterceptInfo deliveryInterceptInfo = rlsWaybillBean.getDeliveryInterceptInfo();
                        if (deliveryInterceptInfo != null && TextUtils.equals(deliveryInterceptInfo.getInterceptType(), "1")) {
                            rlsWaybillBean.getDeliveryInterceptInfo().setInterceptType("0");
                        }
                        FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                        if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                            // Fresh-shipment intercepts depend on a remote switch: when it is on
                            // they keep intercepting with a cage-build message, and when it is off
                            // they are set to "0".
                            if (CheckOpenUtils.getInstance().getFreshCageInterceptSwitch()) {
                                rlsWaybillBean.getFreshShipmentInfo().setContent(UiUtils.getString(R.string.fresh_shipment_intercept_cage_build));
                            } else {
                                rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                            }
                        }

                        // For these hq code types the mixed-heavy intercept info is dropped, so it
                        // cannot block the scan.
                        if (RongTypeCheckUtils.isNotLargeAndExpressHqCode(mHqCode)
                                || RongTypeCheckUtils.isExpressHqCode(mHqCode)) {
                            rlsWaybillBean.setMixHeavyFlagInterceptInfo(null);
                        }
                        //异常类型118不拦截
                        UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                        if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "118")) {
                            rlsWaybillBean.getUnusualInfo().setUnusualType("0");
                        }

                        // tryInterupt receives the adjusted bean and reports through the callback
                        // whether the scan was intercepted. The 2 is passed as given; its meaning
                        // is not shown.
                        InterceptUtils.tryInterupt(
                                (BaseActivity) mView,
                                rlsWaybillBean,
                                2,
                                new InterceptUtils.ICallBack() {
                                    @Override
                                    public void extranBean(RlsWaybillBean bean, boolean isIntercept) {
                                        // An intercepted scan only hides the progress; nothing is
                                        // uploaded.
                                        if (isIntercept) {
                                            mView.cancelProgress();
                                            return;
                                        }
                                        WaybillEntity scanWaybill = rlsWaybillBean.getNumberBean();
                                        //有物理袋号时以物理袋号作为运单号
                                        if (!TextUtils.isEmpty(scanWaybill.getPhycalBagNo())) {
                                            // The swap changes the entity held by rlsWaybillBean.
                                            // The upload below reads its waybill number from
                                            // contentDetailBean instead.
                                            scanWaybill.setWaybill(scanWaybill.getPhycalBagNo());
                                            scanWaybill.setPhycalBagNo(null);
                                        }

                                        //rfid功能开启，则走绑定rfid逻辑，否则直接走扫描单号上传箱标接口
                                        if (mBindRFID) {
                                            // With RFID on, the upload happens later, after the
                                            // view's binding dialog, and only if the view calls
                                            // uploadScanExpress.
                                            mView.showBindRFIDDialog(contentDetailBean);
                                        } else {
                                            uploadScanExpress(infoBean, contentDetailBean);
                                        }

                                    }
                                });
                    }
                }));
    }

    /**
     * Returns true only when the intercept lists contain the five-two tag. In every other case,
     * including a null bean or two empty lists, it sets contentDetailBean's content type to 1 as a
     * side effect and returns false.
     */
    private boolean checkShipmentTagToBuild(RlsWaybillBean rlsBean, TempCageContentDetailBean contentDetailBean) {
        if (rlsBean == null || ((rlsBean.getIntercepts() == null || rlsBean.getIntercepts().isEmpty())
                && (rlsBean.getBeanList() == null || rlsBean.getBeanList().isEmpty()))) {
            contentDetailBean.setContentType(1);
            return false;
        } else {
            if (isFiveTwo(rlsBean.getIntercepts(), rlsBean.getBeanList())) {
                return true;
            } else {
                contentDetailBean.setContentType(1);
                return false;
            }
        }
    }

    /**
     * Checks both lists for the code "sop_five_two_tag". Null or empty lists count as having no
     * match. A match in either list is enough, and the offline list is checked first.
     */
    private boolean isFiveTwo(List<InterceptBean> intercepts, List<InterceptOnlineBean> onlineBeans) {
        if (intercepts != null && !intercepts.isEmpty()) {
            for (InterceptBean interceptBean : intercepts) {
                if (TextUtils.equals(interceptBean.getCode(), "sop_five_two_tag")) {
                    return true;
                }
            }
        }
        if (onlineBeans != null && !onlineBeans.isEmpty()) {
            for (InterceptOnlineBean interceptBean : onlineBeans) {
                if (TextUtils.equals(interceptBean.getCode(), "sop_five_two_tag")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void uploadScanExpress(final BuildCageInfoBean infoBean, final TempCageContentDetailBean contentDetailBean) {
        // Builds the request from both the cage and the scanned content. contentType is whatever
        // the caller already set on contentDetailBean.
        Map<String, Object> params = new HashMap<>();
        final String waybillNo = contentDetailBean.getWaybillNo();
        params.put("waybillType", contentDetailBean.getWaybillType());
        params.put("cageDestCode", infoBean.getCageDestCode());
        params.put("cageNo", infoBean.getCageNo());
        params.put("cageRemark", infoBean.getCageRemark());
        params.put("waybillNo", waybillNo);
        params.put("limitTypeCode", infoBean.getLimitTypeCode());
        params.put("cageType", infoBean.getCageType());
        params.put("contentType", contentDetailBean.getContentType());
        params.put("cageTag", infoBean.getCageTag());
        params.put("waybillLimitTypeCode",infoBean.getWaybillLimitTypeCode() );
        params.put("waybillDestCode",infoBean.getWaybillDestCode() );
        params.put("cageAssetId", infoBean.getCageAssetId() );
        // The plank list is sent only when it has entries; a null or empty list leaves the key out
        // of the request.
        if(infoBean.getCageVehiclePlankList()!=null&&!infoBean.getCageVehiclePlankList().isEmpty()){
            params.put("cageVehiclePlankList",  infoBean.getCageVehiclePlankList() );
        }
        // Uses the build service at CageBuildUtils' request URL, like completeCageBuild and
        // deleteScanExpress.
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, CageBuildUtils.getRequestHeadUrl())
                .addTempCageContent(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> dataJson) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // A response without an object counts as an upload failure, reported with
                        // the generic bag-upload-failure message.
                        if (dataJson == null || dataJson.getObj() == null) {
                            mView.uploadScanExpressResult(contentDetailBean, new BaseException(UiUtils.getString(R.string.activity_bag_upload_failure)));
                            return;
                        }
                        mView.uploadScanExpressResult(contentDetailBean, null);
                        //装袋上传 记录log
                        BuildUnitGatherUtils.gatherBuildCage("", contentDetailBean.getWaybillNo(), infoBean.getCageDestCode(), infoBean.getCageAssetId(), infoBean.getCageNo(), "1",
                                infoBean.getCageType() + "");

                    }

                    @Override
                    public void _onError(BaseException exception) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // On a network error the view receives a null content bean, unlike the
                        // failure path above, which passes the bean.
                        mView.uploadScanExpressResult(null, exception);

                    }
                });
    }

    @Override
    public void completeCageBuild(BuildCageInfoBean infoBean) {
        // Only the cage number, destination and type are sent to submit the temporary cage. The
        // cage's contents are not sent in this request.
        Map<String, Object> params = new HashMap<>();
        params.put("cageNo", infoBean.getCageNo());
        params.put("cageDestCode", infoBean.getCageDestCode());
        params.put("cageType", infoBean.getCageType());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, CageBuildUtils.getRequestHeadUrl())
                .submitTempCage(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<SubmitCageInfoResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<SubmitCageInfoResp> dataJson) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                // A missing body and a missing object are both reported as the same JSON-parse
                // error with code "-1001".
                if (dataJson == null) {
                    mView.completeCageBuildResult(null, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                    return;
                }
                if (dataJson.getObj() == null) {
                    mView.completeCageBuildResult(null, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                    return;
                }
                SubmitCageInfoResp submitCageInfoResp = dataJson.getObj();
                mView.completeCageBuildResult(submitCageInfoResp, null);

            }

            @Override
            public void _onError(BaseException exception) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                mView.completeCageBuildResult(null, exception);
            }
        });
    }

    @Override
    public void deleteScanExpress(BuildCageInfoBean bagInfoBean, final WaybillEntity entity) {
        // The content row is identified by cage number and the entity's waybill number. The entity
        // is passed back in every result so the view can remove the right row.
        Map<String, Object> params = new HashMap<>();
        params.put("cageNo", bagInfoBean.getCageNo());
        params.put("waybillNo", entity.getWaybill());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, CageBuildUtils.getRequestHeadUrl())
                .deleteTempCageContent(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> dataJson) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                if (dataJson == null || dataJson.getObj() == null) {
                    mView.deleteScanExpressResult(entity,
                            new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                    return;
                }
                // The server's Boolean decides the outcome: true means deleted, and false is
                // turned into a delete-failure exception with an empty code.
                boolean delete = dataJson.getObj();
                if (delete) {
                    mView.deleteScanExpressResult(entity, null);

                } else {
                    mView.deleteScanExpressResult(entity, new BaseException("", UiUtils.getString(R.string.activity_bag_delete_failure)));
                }

            }

            @Override
            public void _onError(BaseException exception) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                mView.deleteScanExpressResult(entity, exception);
            }
        });

    }

    @Override
    public void onQueryHqCode(final String deptCode, final WaybillEntity waybillEntity) {
        // Looks up the department through the common service URL rather than the build URL.
        Map<String, String> params = new HashMap<>();
        params.put("deptCode", deptCode);
        RetrofitManager.getInstance()
                .getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl())
                .getHqCodeByDestCode(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<DeptCodeDetail>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<DeptCodeDetail> result) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Every failure path sets mHqCode to "" instead of keeping an earlier
                        // value, so a failed lookup never leaves a stale code from a previous
                        // scan.
                        if (result == null || result.getObj() == null) {
                            mHqCode = "";
                            mView.onQueryHqCodeResult(deptCode, waybillEntity);
                            return;
                        }
                        try {
                            // The object is converted again through Gson into DeptCodeDetail. A
                            // conversion failure is handled by the catch below.
                            DeptCodeDetail deptCodeDetail = GsonUtil.obj2Bean(result.getObj(), DeptCodeDetail.class);
                            //特殊网点类型为1时以该类型作为hqCode
                            if (deptCodeDetail != null) {
                                // A special department type of "1" replaces the hq code. For
                                // example, specialDeptType "1" with hqCode "X" stores "1", while
                                // specialDeptType "0" stores "X".
                                if (TextUtils.equals(deptCodeDetail.getSpecialDeptType(), "1")) {
                                    mHqCode = deptCodeDetail.getSpecialDeptType();
                                } else {
                                    mHqCode = deptCodeDetail.getHqCode();
                                }
                            } else {
                                mHqCode = "";
                            }

                        } catch (Exception e) {
                            Log.e("VehicleTaskModel", "onGetDeptCodeInfo parse json # e=" + e);
                            mHqCode = "";
                        } finally {
                            // Placed in finally so the view is told the lookup finished even when
                            // parsing throws, and the scan flow it started can continue.
                            mView.onQueryHqCodeResult(deptCode, waybillEntity);
                        }
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A network error is treated like an empty answer: the hq code is cleared
                        // and the view continues with the same deptCode and entity.
                        mHqCode = "";
                        mView.onQueryHqCodeResult(deptCode, waybillEntity);
                    }
                });
    }

    @Override
    public void bindRFID(RFIDBindPackageNoBean rfidBindPackageNoBean, final TempCageContentDetailBean contentDetailBean) {
        Map<String, String> params = new HashMap<>();
        // Binds the RFID to the bag number from the bean. This call goes to the build-unit URL
        // from BuildConfigUtils, not to CageBuildUtils' URL.
        params.put("rfid", rfidBindPackageNoBean.getRfid());
        params.put("bagNo", rfidBindPackageNoBean.getBagNo());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, BuildConfigUtils.getBuildUnitUrl())
                .bindRFIDWithoutDetail(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> result) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A missing object and a false result both report the same
                        // RFID-bind-failure exception. contentDetailBean is always passed back so
                        // the view can continue with that scan.
                        if (result == null || result.getObj() == null) {
                            mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.cage_rfid_bind_fail)), contentDetailBean);
                            return;
                        }
                        // The object is unboxed directly as a boolean.
                        boolean success = (boolean) result.getObj();
                        if (success) {
                            mView.bindRFIDResult(null, contentDetailBean);
                        } else {
                            mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.cage_rfid_bind_fail)), contentDetailBean);
                        }
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Network errors are passed to the view unchanged, together with the same
                        // content bean.
                        mView.bindRFIDResult(exception, contentDetailBean);
                    }
                });
    }
}
