/*
 * Presenter for the cage-building scan screen: it turns view requests into network calls and hands
 * each reply back to the view, but only while the view is non-null and its activity is not
 * finishing. The view must be a BaseScanActivity or BaseActivity, because callbacks cast it to
 * those types. Two fields carry state between calls: mBuildCageInfo, set through
 * setBuildCageInfoBean, and mHqCode, written by each onQueryHqCode reply. queryRLSAndWanted reads
 * both to pick its query switch and to decide which intercepts to relax. Upload, delete and submit
 * take their cage bean as an argument instead of using the stored one.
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
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SonMotherInfo;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.bean.TempCageZmjInfo;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.HttpConstants;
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
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildSubMainScanCodeContract;
import com.sf.leafnet.buildunit.util.BuildUnitGatherUtils;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Description: [封车]----正常封车——扫描运单/子母件/集包袋轻泡——操作界面
 */
public class CageBuildSubMainScanCodePresenter extends BasePresenter<CageBuildSubMainScanCodeContract.View>
        implements CageBuildSubMainScanCodeContract.Presenter {


    /**
     * Model behind the waybill RLS query used by queryRLSAndWanted.
     */
    private final IBuildCageModel mBuildCageModel;
    /**
     * Model behind the bag lookup in getBuildBagInfo.
     */
    private final IBuildUnitModel mBuildUnitModel;
    /**
     * Only queryRLSAndWanted reads this field, and it calls getCageDestCode on it directly, so it
     * must be set before onQueryRLSWanted runs.
     */
    private BuildCageInfoBean mBuildCageInfo;

    /**
     * Null until the first onQueryHqCode reply arrives. After that it holds the hq code, the
     * literal "1" for a special department, or "" when the lookup fails.
     */
    private String mHqCode;//区部、集团上线编码

    /**
     * Both models are built here rather than passed in, so each presenter owns its own instances.
     */
    public CageBuildSubMainScanCodePresenter() {
        mBuildCageModel = new BuildCageImpl();
        mBuildUnitModel = new BuildUnitImpl();
    }

    @Override
    public void setBuildCageInfoBean(BuildCageInfoBean mInfoBean) {
        this.mBuildCageInfo = mInfoBean;
    }

    @Override
    public void getBuildBagInfo(String bagNo) {
        addSubscription(mBuildUnitModel.getBuildBagInfo(bagNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo bagInfo) {
                        // The cast means a view that is not a BaseScanActivity fails here at
                        // runtime.
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.getBuildBagInfoResult(bagNo, bagInfo, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.getBuildBagInfoResult(bagNo, null, e);
                        }
                    }
                }));
    }

    @Override
    public void onQueryRLSWanted(WaybillEntity entity) {
        queryRLSAndWanted(entity);
    }

    @Override
    public void uploadScanExpress(BuildCageInfoBean mInfoBean, List<WaybillEntity> list) {
        uploadExpressNo(mInfoBean, list);
    }

    @Override
    public void completeCageBuild(BuildCageInfoBean mInfoBean) {
        cageBuildFinished(mInfoBean);//封车完成
    }

    @Override
    public void deleteScanExpress(BuildCageInfoBean mInfoBean, WaybillEntity mWaybill) {
        deleteRepeatExpress(mInfoBean, mWaybill);
    }


    @Override
    public void onQueryHqCode(String cageDestCode, WaybillEntity mWaybill) {

        HashMap<String, String> params = new HashMap<>();
        params.put("deptCode", cageDestCode);
        RetrofitManager.getInstance()
                .getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl())
                .getHqCodeByDestCode(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<DeptCodeDetail>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<DeptCodeDetail> result) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            if (result != null && result.getObj() != null) {
                                DeptCodeDetail bean = null;
                                try {
                                    // A parse failure is only logged. bean stays null, so the code
                                    // falls through to the empty hq code below.
                                    bean = GsonUtil.obj2Bean(result.getObj(), DeptCodeDetail.class);
                                } catch (Exception e) {
                                    Log.e("VehicleTaskModel", "onGetDeptCodeInfo parse json # e=" + e);
                                }
                                if (bean != null) {
                                    // For a special department the type flag itself, "1", is
                                    // stored in mHqCode instead of getHqCode(). The
                                    // RongTypeCheckUtils checks later test that value.
                                    if (TextUtils.equals(bean.getSpecialDeptType(), "1")) {
                                        mHqCode = bean.getSpecialDeptType();
                                        mView.onQueryHqCodeResult(cageDestCode, mWaybill);
                                        return;
                                    }
                                    mHqCode = bean.getHqCode();
                                    mView.onQueryHqCodeResult(cageDestCode, mWaybill);
                                    return;
                                }
                            }
                            // Reached when the result or its obj is null, or when parsing failed.
                            mHqCode = "";
                            mView.onQueryHqCodeResult(cageDestCode, mWaybill);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mHqCode = "";
                            mView.onQueryHqCodeResult(cageDestCode, mWaybill);
                        }
                    }
                });

    }

    /**
     * description: [封车]----正常封车——扫描运单/子母件/集包袋轻泡——操作界面——扫描记录——删除某条记录提示
     */
    private void deleteRepeatExpress(BuildCageInfoBean mInfoBean, WaybillEntity waybill) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cageNo", mInfoBean.getCageNo());
        params.put("waybillNo", waybill.getWaybill());
        params.put("cageType", mInfoBean.getCageType());
        // Child pieces are deleted together with their mother number, found in the local content
        // list. Non-child waybills send "".
        params.put("momWaybillNo", getMainWaybillByWaybillNo(mInfoBean, waybill));
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, CageBuildUtils.getRequestHeadUrl())
                .deleteTempCageContent(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> result) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            if (result != null && result.getObj() != null) {
                                // The Boolean obj is unboxed here. A null obj was ruled out by the
                                // check above.
                                boolean deleteRes = result.getObj();
                                if (deleteRes) {
                                    mView.deleteScanExpressResult(waybill, null);
                                } else {
                                    mView.deleteScanExpressResult(waybill, new BaseException("", UiUtils.getString(com.sf.leafnet.buildunit.R.string.activity_bag_delete_failure)));
                                }
                            } else {
                                // A reply with no obj is reported as a JSON parse error with code
                                // -1001.
                                mView.deleteScanExpressResult(waybill, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.deleteScanExpressResult(waybill, e);
                        }
                    }
                });
    }

    /**
     * Searches every content detail's zmj list for an entry whose waybill number equals the
     * scanned one and returns its mother number. A match with a blank mother number does not end
     * the search, so a later match can still supply one. With no non-blank match, or a null bean
     * or empty lists, it returns "".
     */
    private String getMainWaybillByWaybillNo(BuildCageInfoBean mInfoBean, WaybillEntity waybill) {
        if (mInfoBean != null && mInfoBean.getContentDetailList() != null && !mInfoBean.getContentDetailList().isEmpty()) {
            for (TempCageContentDetailBean tempCageContentDetailBean : mInfoBean.getContentDetailList()) {
                if (tempCageContentDetailBean != null && tempCageContentDetailBean.getZmjInfoList() != null && !tempCageContentDetailBean.getZmjInfoList().isEmpty()) {
                    for (TempCageZmjInfo tempCageZmjInfo : tempCageContentDetailBean.getZmjInfoList()) {
                        if (TextUtils.equals(waybill.getWaybill(), tempCageZmjInfo.getWaybillNo())) {
                            if (StringUtil.isNotBlank(tempCageZmjInfo.getMomWaybillNo())) {
                                return tempCageZmjInfo.getMomWaybillNo();
                            }
                        }
                    }

                }
            }
        }
        return "";
    }


    /**
     * description: [封车]----正常封车——操作界面——服务端封车回调
     */
    private void cageBuildFinished(BuildCageInfoBean buildCageInfoBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cageNo", buildCageInfoBean.getCageNo());
        params.put("cageDestCode", buildCageInfoBean.getCageDestCode());
        params.put("limitTypeCode", buildCageInfoBean.getLimitTypeCode());
        params.put("cageType", buildCageInfoBean.getCageType());
        params.put("zmjFinishCheckFlag", buildCageInfoBean.getZmjFinishCheckFlag());

        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, CageBuildUtils.getRequestHeadUrl())
                .submitTempCage(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<SubmitCageInfoResp>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<SubmitCageInfoResp> httpResultBeanBeanHttpResult) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            if (httpResultBeanBeanHttpResult != null && httpResultBeanBeanHttpResult.getObj() != null) {
                                SubmitCageInfoResp bcBean = httpResultBeanBeanHttpResult.getObj();
                                mView.completeCageBuildResult(bcBean, null);
                                return;
                            }
                            // An empty reply is reported as a parse error with code -1001, the
                            // same as in the delete path.
                            mView.completeCageBuildResult(null, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.completeCageBuildResult(null, e);
                        }
                    }

                });

    }


    /**
     * description: [封车]----正常封车——操作界面——上传运单扫描成功的运单/子母件/集包袋轻泡到服务端
     */
    private void uploadExpressNo(BuildCageInfoBean buildCageInfoBean, List<WaybillEntity> list) {
        HashMap<String, Object> params = new HashMap<>();
        // cageType  封车类别 --轻泡封车（5）
        int cageType = 5;
        //contentType  封车内容类别--快件封车（1）,子母件封车(5)
        int contentType;
        String expressNo = list.get(0).getWaybill();
        //母件运单号
        String momWaybillNo;
        // Three cases set the content type and mother number. Entity "A" flagged son-mother with
        // list ["M"] gives 5 and "M". Entity "A" not flagged gives 1 and "". Entity "A" flagged
        // son-mother with a null or empty list reaches the else branch and gives 5 and "A",
        // treated as the mother itself.
        if (list.get(0).isSonMother() && list.get(0).getSonMotherList() != null && !list.get(0).getSonMotherList().isEmpty()) {
            contentType = 5;//子母件封车
            momWaybillNo = list.get(0).getSonMotherList().get(0);
        } else if (!list.get(0).isSonMother() || list.get(0).getSonMotherList() != null && !list.get(0).getSonMotherList().isEmpty()) {
            contentType = 1;//非子母件封车
            momWaybillNo = "";
        } else {
            //子母件且子单为空，则为母件
            contentType = 5;
            momWaybillNo = expressNo;
        }
        //运单类型包件 = 1，集包袋 = 3，其他 = 2
        params.put("waybillType", WayBillUtils.isPackageNo(expressNo) ? "1" : WayBillUtils.isBagNo(expressNo) ? "3" : "2");
        params.put("cageDestCode", buildCageInfoBean.getCageDestCode());
        params.put("cageNo", buildCageInfoBean.getCageNo());
        params.put("cageRemark", buildCageInfoBean.getCageRemark());
        params.put("waybillNo", expressNo);

        params.put("waybillDestCode", buildCageInfoBean.getWaybillDestCode());
        params.put("limitTypeCode", buildCageInfoBean.getLimitTypeCode());
        params.put("cageType", cageType);
        params.put("contentType", contentType);
        params.put("momWaybillNo", momWaybillNo);
        params.put("cageAssetId", buildCageInfoBean.getCageAssetId());
        // The plank key is left out of the request entirely when the list is null or empty.
        if (buildCageInfoBean.getCageVehiclePlankList() != null && !buildCageInfoBean.getCageVehiclePlankList().isEmpty()) {
            params.put("cageVehiclePlankList", buildCageInfoBean.getCageVehiclePlankList());
        }

        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, CageBuildUtils.getRequestHeadUrl())
                .addTempCageContent(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> httpResultBeanBeanHttpResult) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            // The view is told first, and the scan is gathered only on success and
                            // only while the view is alive. The gather call records expressNo, not
                            // the whole list.
                            mView.uploadScanExpressResult(buildCageInfoBean, list, null);
                            //用于记录封车
                            BuildUnitGatherUtils.gatherBuildCage("", expressNo, buildCageInfoBean.getCageDestCode(), buildCageInfoBean.getCageAssetId(), buildCageInfoBean.getCageNo(), "1", buildCageInfoBean.getCageType() + "");
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.uploadScanExpressResult(buildCageInfoBean, list, e);
                        }
                    }

                });

    }

    /**
     * Queries the RLS data for a scanned waybill and rewrites some intercept flags before
     * InterceptUtils decides whether to block the scan. The query switch is "3" only when mHqCode
     * is not an express hq code and the cage has a destination code. Otherwise it is "84", for
     * example whenever isExpressHqCode(mHqCode) returns true.
     */
    private void queryRLSAndWanted(WaybillEntity item) {
        String limitCodeClientSwitch;
        if (!RongTypeCheckUtils.isExpressHqCode(mHqCode) && !TextUtils.isEmpty(mBuildCageInfo.getCageDestCode())) {
            limitCodeClientSwitch = "3";
        } else {
            limitCodeClientSwitch = "84";
        }
        addSubscription(mBuildCageModel.onQueryRlsByBno(item, limitCodeClientSwitch)
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {

                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // A failed query cancels the progress and shows
                            // "errorCode:errorMessage" in a toast, and the view gets no result. A
                            // successful reply with no number bean does nothing at all, not even
                            // cancelling the progress.
                            if (!rlsWaybillBean.isSuccess) {
                                mView.cancelProgress();
                                ToastUtil.showToast(rlsWaybillBean.getErrorCode() + ":" + rlsWaybillBean.getErrorMessage());
                            } else if (rlsWaybillBean.getNumberBean() != null) {

                                DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                                // A double-delivery intercept stays active, but its text is
                                // replaced with the add-to-bag tip.
                                if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                                    rlsWaybillBean.getDoubleDeliveryInfo()
                                            .setContent(UiUtils.getString(com.sf.basebiz.R.string.double_interruption_tips_add_bag));
                                }
                                //母件拦截还原为普通拦截
                                SonMotherInfo sonMotherInfo = rlsWaybillBean.getSonMotherInfo();
                                // A mother-piece intercept of type "1" is reset to "0", so
                                // tryInterupt treats it as no intercept.
                                if (sonMotherInfo != null && TextUtils.equals(sonMotherInfo.getInterceptType(), "1")) {
                                    rlsWaybillBean.getSonMotherInfo().setInterceptType("0");
                                }
                                DeliveryInterceptInfo deliveryInterceptInfo = rlsWaybillBean.getDeliveryInterceptInfo();
                                if (deliveryInterceptInfo != null && TextUtils.equals(deliveryInterceptInfo.getInterceptType(), "1")) {
                                    //sp制空非拒收的拦截
                                    rlsWaybillBean.getDeliveryInterceptInfo().setInterceptType("0");
                                }

                                FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                                if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                                    // A fresh-shipment intercept blocks with a cage-specific
                                    // message only when the switch is on. Otherwise it is cleared
                                    // to "0".
                                    if (CheckOpenUtils.getInstance().getFreshCageInterceptSwitch()) {
                                        rlsWaybillBean.getFreshShipmentInfo().setContent(UiUtils.getString(com.sf.leafnet.buildunit.R.string.fresh_shipment_intercept_cage_build));
                                    } else {
                                        rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                                    }
                                }

                                // Dropping the mixed-heavy intercept info means tryInterupt never
                                // sees it for these hq codes. When mHqCode is "1" or "", the
                                // outcome depends on how RongTypeCheckUtils classifies those
                                // values.
                                if (RongTypeCheckUtils.isNotLargeAndExpressHqCode(mHqCode) || RongTypeCheckUtils.isExpressHqCode(mHqCode)) {
                                    //非大票和快递区部不管中心不拦截
                                    rlsWaybillBean.setMixHeavyFlagInterceptInfo(null);
                                }

                                UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                                // Only unusual type "118" is cleared. Other unusual types pass
                                // through unchanged.
                                if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "118")) {
                                    rlsWaybillBean.getUnusualInfo().setUnusualType("0");
                                }

                                // All the edits above must happen before this call, because
                                // tryInterupt reads the edited bean. The callback either cancels
                                // the progress when intercepted, or passes the result to the view.
                                InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                                    @Override
                                    public void extranBean(RlsWaybillBean bean, boolean isBeIntercepted) {
                                        if (isBeIntercepted) {
                                            mView.cancelProgress();
                                            return;
                                        }
                                        // The view receives the number bean from the reply, not
                                        // the entity that was passed in.
                                        WaybillEntity numberBean = rlsWaybillBean.getNumberBean();
                                        mView.onQueryRLSWantedResult(rlsWaybillBean, numberBean);
                                    }
                                });
                            }
                        }
                    }
                }));
    }
}
