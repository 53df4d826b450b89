/*
 * Drives the prebuild bagging screen: most request methods raise the view's busy flag, send a
 * request through the prebuild model, then lower the flag and pass either the result or a
 * BaseException to a matching view callback. Every model request is registered with
 * addSubscription; the RFID bind call goes straight to Retrofit and is not. checkWaybillRls
 * rewrites intercept flags on the returned routing bean according to local switches before
 * InterceptUtils decides whether the scan may go on. Successful adds and batch uploads also report
 * counts to SfGatherUtils.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.IntraCityShipmentBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CustomsDTypeInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.bean.PreGetBagInfoReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildAddToBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagsRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.buildunit.model.impl.PrebuildBaseImpl;
import com.sf.leafnet.buildunit.model.intfc.IPrebuildBaseModel;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildUnitOrWaybillContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mainpackage: com.sf.leafnet.buildunit.presenter.impl
 * class_name: PrebuildUnitOrWaybillPresenter
 */
public class PrebuildUnitOrWaybillPresenter extends BasePresenter<PrebuildUnitOrWaybillContract.View> implements PrebuildUnitOrWaybillContract.Presenter {

    /**
     * Model shared by every request here except the RFID bind; one instance per presenter.
     */
    IPrebuildBaseModel mPrebuildModel = new PrebuildBaseImpl();

    @Override
    public void getBagInfoList(String queryKey, String queryType) {
        // Raised before subscribing; both the success and the error path lower it before
        // reporting.
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.getBagInfoList(queryKey, queryType).subscribe(new ResultSubscriber<List<PrebuildBagBean>>() {
            @Override
            public void _onSuccess(List<PrebuildBagBean> bagBeanList) {
                // The view may detach while the request runs; returning here skips the callback
                // and leaves the busy flag untouched.
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                // A null error marks success; the error path passes a null list instead, so the
                // view tells the two apart by which argument is non-null.
                mView.onGetBagInfoListResult(bagBeanList, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onGetBagInfoListResult(null, e);
            }
        }));
    }

    /**
     * Looks up the bag for a scanned bag or waybill number, filtered by the scan context.
     * prebuildNo and waybillInfo are passed back to the view unchanged so it can match the answer
     * to its scan.
     */
    @Override
    public void getBagInfo(final String prebuildNo, final WaybillEntity waybillInfo, String buildBagType, String projectName, String destCode, String limitCode, long waybillType) {
        mView.onSetRequest(true);
        PreGetBagInfoReqBean reqBean = new PreGetBagInfoReqBean();
        reqBean.setOrgCode(UserInfo.getOrgCode());
        reqBean.setModel(PrebuildUnitUtils.getBuildMode());
        // Team code is sent only in build mode 3; other modes leave it unset.
        if (PrebuildUnitUtils.getBuildMode() == 3) {
            reqBean.setTeamCode(PrebuildUnitUtils.getTeamCode());
        }
        // One scanned string fills either the bag number or the waybill number, depending on
        // whether WayBillUtils accepts it as a package number; the other field stays unset.
        if (WayBillUtils.isPackageNo(prebuildNo)) {
            reqBean.setBagNo(prebuildNo);
        } else {
            reqBean.setWaybillNo(prebuildNo);
        }
        reqBean.setBuildBagType(buildBagType);
        reqBean.setProjectName(projectName);
        reqBean.setDestCode(destCode);
        reqBean.setLimitTypeCode(limitCode);
        reqBean.setWaybillType(waybillType);
        addSubscription(mPrebuildModel.getBagInfo(reqBean).subscribe(new ResultSubscriber<PrebuildBagBean>() {
            @Override
            public void _onSuccess(PrebuildBagBean bagBean) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                // The bag response is turned into the waybill rows the view lists; on error both
                // the bag and the list are passed as null.
                ArrayList<WaybillEntity> waybillList = PrebuildUnitUtils.getWaybillEntityList(bagBean);
                mView.getBagInfoResult(null, prebuildNo, waybillInfo, bagBean, waybillList);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.getBagInfoResult(e, prebuildNo, waybillInfo, null, null);
            }

        }));

    }

    /**
     * Adds one waybill to the given bag. An empty waybill number returns at once, before the busy
     * flag is raised, so the view gets no callback.
     */
    @Override
    public void addToBag(final WaybillEntity waybillEntity,final PrebuildBagBean bagBean) {

        final String waybillNo = waybillEntity.getWaybill();
        if(TextUtils.isEmpty(waybillNo)){
            return;
        }
        mView.onSetRequest(true);
        // Destination is the city code, prefixed by the transit code and a slash when one exists:
        // transit X and city Y give X/Y.
        String destCode = waybillEntity.getCityCode();
        if(!TextUtils.isEmpty(waybillEntity.getTransitCode())){
            destCode = waybillEntity.getTransitCode()+"/"+destCode;
        }
        // Limit code is derived from the waybill together with the bag's build type.
        String limitTypeCode = PrebuildUnitUtils.getWaybillLimitCode(waybillEntity,bagBean.getBuildBagType());
        // The resource string is a format with two slots, filled with the limit code first and the
        // destination second.
        String bagNoMark = String.format(
                UiUtils.getString(com.sf.leafnet.buildunit.R.string.prebuild_bag_mark_str),
                limitTypeCode, destCode);
        addSubscription(mPrebuildModel.addToBag(waybillNo, bagNoMark, bagBean).subscribe(new ResultSubscriber<PrebuildAddToBagRespBean>() {
            @Override
            public void _onSuccess(PrebuildAddToBagRespBean prebuildAddToBagRespBean) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                // The count and bag number shown come from the server response, not from bagBean.
                mView.onAddToBagResult(waybillEntity,prebuildAddToBagRespBean.getCount(), prebuildAddToBagRespBean.getBagNo(),bagBean,null);
                // Scan statistics are reported only after success; the error path reports nothing.
                setSfGatherScanWaybill(waybillNo, "0", "0");
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onAddToBagResult(waybillEntity, null, null,null,e);
            }
        }));
    }

    /**
     * Forwards scan statistics as strings with a fixed last argument of "2".
     */
    public void setSfGatherScanWaybill(final String waybill, final String successCount, final String failNum) {
        SfGatherUtils.getInstance().onScanWaybillAddBag(waybill, successCount, failNum, "2");
    }

    /**
     * Queries routing data for the waybill, applies local switches to the returned bean, then lets
     * InterceptUtils decide whether the scan is blocked.
     */
    @Override
    public void checkWaybillRls(final WaybillEntity waybillEntity) {

        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.onQueryRlsByBno(waybillEntity, "86").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean bean) {
                // Also skips when the activity is finishing, since the later steps show dialogs
                // and toasts through it; the cast requires the view to be a BaseScanActivity.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                //拦截A字件开关打开，且electricType或waybillType为“A”时拦截
                if (CheckOpenUtils.getInstance().getInterceptAFlagSwitch() && bean.getNumberBean() != null && ("A".equals(bean.getNumberBean().getElectricType())
                        || "A".equals(bean.getNumberBean().getWaybillType()))) {
                    // Returning here skips every later rewrite and InterceptUtils, and this method
                    // does not lower the busy flag on this path.
                    mView.showDisallowAflagDlg(bean.getNumberBean().getWaybill());
                    return;
                } else if (!CheckOpenUtils.getInstance().getSeparateAFlagSwitch() && bean.getNumberBean() != null && ("A".equals(bean.getNumberBean().getElectricType()) || "A".equals(bean.getNumberBean().getWaybillType()))) {
                    // With the separate switch off, both A values are cleared so InterceptUtils
                    // and the view no longer see them.
                    bean.getNumberBean().setWaybillType("");
                    bean.getNumberBean().setElectricType("");
                }

                //设置派送拦截类型
                DeliveryInterceptInfo info = new DeliveryInterceptInfo();
                // Every bean gets a new delivery intercept of type "1", replacing whatever the
                // server sent.
                info.setInterceptType("1");
                bean.setDeliveryInterceptInfo(info);

                //双轨运单拦截时替换提示文案
                DoubleDeliveryInfo doubleDeliveryInfo = bean.getDoubleDeliveryInfo();
                if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                    bean.getDoubleDeliveryInfo().setContent(UiUtils.getString(com.sf.leafnet.buildunit.R.string.double_interruption_tips_buildunit));
                }
                //生鲜专送，拦截开关为2时不拦截
                FreshShipmentInfo freshShipmentInfo = bean.getFreshShipmentInfo();
                if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                    // Switch value 2 turns the fresh-shipment intercept off; any other value keeps
                    // it but sets the prebuild scene tag to "0".
                    if (CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch() == 2) {
                        bean.getFreshShipmentInfo().setInterceptType("0");
                    } else {
                        bean.getFreshShipmentInfo().setIsPrebuildSceneTag("0");
                    }
                }
                //同城件开关关闭时不拦截
                IntraCityShipmentBean intraCityShipmentBean = bean.getIntraCityShipmentBean();
                if (intraCityShipmentBean != null && !CheckOpenUtils.getInstance().getAdvancePackageICWTSwitch()) {
                    // The intra-city intercept is turned off whenever the advance package switch
                    // is off; the setter stores the same object back.
                    intraCityShipmentBean.setInterceptType("0");
                    bean.setIntraCityShipmentBean(intraCityShipmentBean);
                }

                UnusualInfo unusualInfo = bean.getUnusualInfo();
                // Unusual type "3" is changed to "0" here; other types reach InterceptUtils
                // unchanged.
                if(unusualInfo!=null && TextUtils.equals(unusualInfo.getUnusualType(),"3")){
                    unusualInfo.setUnusualType("0");
                }

                // Mode 2 is passed to the intercept helper, whose callback either stops the flow
                // or hands the possibly rewritten bean to the view.
                InterceptUtils.tryInterupt((BaseActivity) mView, bean, 2, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean bean, boolean interrupted) {
                        if (interrupted) {
                            // When the scan is stopped, both customs pass flags are reset to false
                            // before the busy flag is lowered.
                            CustomsDTypeInterceptUtils.setCustomsDTypePass(false);
                            CarnetBillInterceptUtils.setCustomsDTypePass(false);
                            mView.onSetRequest(false);
                            return;
                        }
                        // Box waybills are not blocked: they only get a sound and a toast, then
                        // still reach the result callback.
                        if (InterceptUtils.isBoxWaybill(bean)) {
                            SoundManager.playSoundByMedia(com.sf.leafnet.buildunit.R.raw.boxwaybill, true);
                            ToastUtil.showToast(UiUtils.getString(com.sf.leafnet.buildunit.R.string.vehicle_dest_box_waybill));
                        }
                        // Only the interrupted branch lowers the busy flag inside this method; on
                        // this path it is left to the view.
                        mView.onCheckWaybillRlsResult(bean, null);
                    }
                });
            }
        }));
    }

    /**
     * Requests new bag numbers for a bag mark; result and error share one callback.
     */
    @Override
    public void generateBagNos(String bagNoMark) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.generateBagNos(bagNoMark).subscribe(new ResultSubscriber<PrebuildGenerateBagRespBean>() {
            @Override
            public void _onSuccess(PrebuildGenerateBagRespBean bagList) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onGenerateBagNosResult(bagList, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onGenerateBagNosResult(null, e);
            }
        }));
    }

    /**
     * Uploads several bags in one request; unlike the other methods it checks mView before
     * starting.
     */
    @Override
    public void buildBatchBags(final List<PrebuildBagReqBean> bagList) {
        if (mView == null) {
            return;
        }
        // A null or empty list is reported as an error with a count of 0, and no request is sent.
        if(bagList == null || bagList.size()==0){
            mView.onUploadBatchBagsResult(null,0,new BaseException());
            return;
        }
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.uploadBatchBags(bagList).subscribe(new ResultSubscriber<PrebuildBagsRespBean>() {
            @Override
            public void _onSuccess(PrebuildBagsRespBean bean) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                // The count passed to the view is the number of bags sent, whatever the server
                // accepted.
                mView.onUploadBatchBagsResult(bean, bagList.size(), null);
                //上传结果采控
                if (bean.getFailBagNoList() == null || bean.getFailBagNoList().isEmpty()) {
                    onSetSfGather(bagList.get(0), String.valueOf(bagList.size()), "0");
                } else if (bagList.size() == bean.getFailBagNoList().size()) {
                    onSetSfGather(bagList.get(0), "0", "1");
                } else if (bagList.size() > bean.getFailBagNoList().size()) {
                    onSetSfGather(bagList.get(0), String.valueOf(bagList.size() - bean.getFailBagNoList().size()), "3");
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onUploadBatchBagsResult(null, bagList.size(), e);
                // A request error is reported as a total failure, the same as every bag failing.
                onSetSfGather(bagList.get(0), "0", "1");
            }
        }));
    }

    @Override
    public void deleteBatchBags(List<PrebuildBagReqBean> reqBean) {
        // An empty list is reported as a failed deletion without sending a request.
        if (reqBean.isEmpty()) {
            mView.onDeleteBatchBagsResult(false,new BaseException());
            return ;
        }
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.deleteBatchBags(reqBean).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean isSuccess) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                // The server's boolean is passed through as is, so a false result arrives with a
                // null error.
                mView.onDeleteBatchBagsResult(isSuccess,null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onDeleteBatchBagsResult(false,e);
            }
        }));
    }

    @Override
    public void getAllPlansAndQueryBagInfos() {
        // Reads every plan from the local database on a background task, then posts the map to the
        // UI thread.
        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                final Map allPlans;
                allPlans = DaoUtils.getPrebuildRuleManager().getAllPlans();
                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        // The view may detach during the database read, so the null check runs on
                        // the UI thread just before delivery.
                        if(mView!=null){
                            mView.onGetAllPlanNamesResult(allPlans);
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds an RFID to a bag, sending the bag's fields plus org and operator codes from UserInfo.
     * position and rfidNo are passed back so the view can update the matching row.
     */
    @Override
    public void bindRFIDForPackage(final PrebuildBagBean reqBean, final int position, final String rfidNo) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orgCode", UserInfo.getOrgCode());
        paramsMap.put("destCode", reqBean.getDestCode());
        paramsMap.put("limitTypeCode", reqBean.getLimitTypeCode());
        paramsMap.put("bagNoMark", reqBean.getBagNoMark());
        paramsMap.put("buildBagType", reqBean.getBuildBagType());
        paramsMap.put("operateEmpCode", UserInfo.getEmpCode());
        paramsMap.put("projectName", reqBean.getProjectName());
        paramsMap.put("baseRuleFlag", reqBean.getBaseRuleFlag());
        paramsMap.put("model", PrebuildUnitUtils.getBuildMode());
        paramsMap.put("waybillType", reqBean.getWaybillType());
        // Same rule as getBagInfo: team code only in build mode 3.
        if (PrebuildUnitUtils.getBuildMode() == 3) {
            paramsMap.put("teamCode", PrebuildUnitUtils.getTeamCode());
        }
        paramsMap.put("rfid", rfidNo);
        // Goes through Retrofit against the build-unit base URL instead of the model, and sets no
        // busy flag.
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL()).prebuildBindRFID(paramsMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Object> objectHttpResult2TBean) {
                // The cast requires the view to be a BaseScanActivity; results are dropped once it
                // is finishing.
                if (mView == null || (((BaseScanActivity) mView).isFinishing())) {
                    return;
                }
                mView.bindRFIDForPackageResult(reqBean, position, rfidNo, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || (((BaseScanActivity) mView).isFinishing())) {
                    return;
                }
                mView.bindRFIDForPackageResult(reqBean, position, rfidNo, e);
            }
        });
    }

    @Override
    public void onSetSfGather(PrebuildBagReqBean bagBean, String countNum, String voucherType) {
        // Only the org code and build type are taken from the bag; the count and type come from
        // the caller.
        SfGatherUtils.getInstance().onGatherPrebuildBagBatch(countNum, bagBean.getOrgCode(), bagBean.getBuildBagType(), voucherType);
    }

    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
