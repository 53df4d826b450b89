/*
 * Drives the build-unit start screen: each public method starts one asynchronous model request,
 * registers it with addSubscription, and sends the outcome to one view callback. Every success and
 * error handler first drops the result if the view is null or its activity is finishing. The bag
 * lookups by scan code and by RFID map bag-type codes either to errors or to view calls for the
 * specific bag type. The waybill detail query adjusts intercept fields and shared intercept flags
 * before handing the bean to InterceptUtils. The limit check in that query only applies if
 * setIsNeedCheckLimit(true) was called before it.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.QueryWineBoxInfoResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CancelOrderInterceptUtils;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.CustomsDTypeInterceptUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.TrustCustomerBuildUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.model.impl.BuildAddWaybillImpl;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.impl.WinePackageWaybillImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.model.intfc.IWinePackageWaybillModel;
import com.sf.leafnet.buildunit.presenter.intfc.BuildUnitInitContract;
import com.sf.leafnet.buildunit.util.BuildUnitUtils;
import com.sf.leafnet.buildunit.view.BuildUnitInitActivity;
import com.sf.leafnet.dbres.entity.BasicsConfigEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单元构建初始化 Presenter
 */
public class BuildUnitInitPresenter extends BasePresenter<BuildUnitInitContract.View> implements BuildUnitInitContract.Presenter {

    /**
     * Model for looking up build bags by scan code or RFID and for creating a temporary bag from a
     * waybill.
     */
    private final IBuildUnitModel      buildUnitInitModel = new BuildUnitImpl();
    /**
     * Model for the wine-box query and wine-package creation calls.
     */
    private final IWinePackageWaybillModel mWaybillModel      = new WinePackageWaybillImpl();
    /**
     * Model used only to check whether a loop container can be used.
     */
    private final IBuildCageModel      mBuildModel        = new BuildCageImpl();
    //运单详情查询 Model
    private final IBuildAddWaybillModel waybillModel       = new BuildAddWaybillImpl();
    /**
     * Defaults to false, so queryWaybillDetail skips the limit intercept until
     * setIsNeedCheckLimit(true) is called.
     */
    private boolean mIsNeedCheckLimit;

    /**
     * Looks up a scanned bag. A bag type of "1" or "3" on the common info is rejected, top-level
     * types "3", "2" and "4" go to the sub-mother, AOI or wine-box view calls, and anything else
     * is treated as a temporary bag.
     */
    @Override
    public void getBuildPackageInfo(final String expressNo) {
        addSubscription(buildUnitInitModel.getBuildBagInfo(expressNo)
                .subscribe((new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(final BuildBagInfo buildBagInfo) {
                        // The request is asynchronous, so the screen may already be closing when
                        // the reply arrives. The cast requires the view to be a BaseScanActivity.
                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        // Never changes on the success path, so every error raised here still
                        // tells the view that a temporary bag may be built.
                        boolean isAllowBuildTemp = true;

                        CommonBuildBagInfo commonBuildBagInfo = buildBagInfo.getCommonBuildBagInfo();

                        // In trust-customer build mode, only a top-level type of "1" gets past
                        // this check.
                        if (TrustCustomerBuildUtils.isIsTrustCustomerBuild()
                                && !TextUtils.equals(buildBagInfo.getBuildBagType(), "1")) {
                            BaseException exception = new BaseException(UiUtils.getString(R.string.bl_build_has_temp));
                            mView.getBuildBagInfoError(expressNo, exception, isAllowBuildTemp);
                            return;
                        }

                        // These checks run before the top-level type dispatch below. A common bag
                        // of type "1" or "3" is therefore rejected even when the top-level type is
                        // "2", "3" or "4".
                        if(commonBuildBagInfo != null){
                            String buildBagType = commonBuildBagInfo.getBuildBagType();
                            if ("1".equals(buildBagType)) {
                                // 装载专区包
                                BaseException exception = new BaseException(UiUtils.getString(R.string.pls_build_in_spec_area));
                                mView.getBuildBagInfoError(expressNo, exception, isAllowBuildTemp);
                                return;
                            } else if("3".equals(buildBagType)){
                                BaseException exception = new BaseException(UiUtils.getString(R.string.hv_build_type_normal));
                                mView.getBuildBagInfoError(expressNo, exception, isAllowBuildTemp);
                                return;
                            }
                        }
                        // A top-level type of "1", or any other value, falls through to the
                        // temporary-bag handling below.
                        if (TextUtils.equals(buildBagInfo.getBuildBagType(), "3")) {
                            // 母包
                            mView.onGetBagInfoSubMain(expressNo, buildBagInfo.getSubMomBuildBagInfo(), null);
                            return;
                        } else if (TextUtils.equals(buildBagInfo.getBuildBagType(), "2")) {
                            // AOI
                            mView.onGetBagInfoAoi(expressNo, buildBagInfo.getAoiBagInfo(), null);
                            return;
                        } else if (TextUtils.equals(buildBagInfo.getBuildBagType(), "4")) {
                            // 酒箱
                            mView.onGetWinePackage(expressNo, buildBagInfo.getWineBoxInfo());
                            return;
                        }

                        // 临时包
                        if(commonBuildBagInfo == null){
                            mView.getBuildBagInfoError(expressNo, null, isAllowBuildTemp);
                            return;
                        }

                        // This point is reached in trust-customer mode only with a top-level type
                        // of "1", so that mode ends in an error rather than a temporary-bag
                        // result.
                        if(TrustCustomerBuildUtils.isIsTrustCustomerBuild()) {
                            BaseException exception = new BaseException(UiUtils.getString(R.string.bl_build_has_temp));
                            mView.getBuildBagInfoError(expressNo, exception, isAllowBuildTemp);
                            return;
                        }
                        // Passes a new empty list as the third argument of the result.
                        mView.getBuildBagInfoResult(expressNo, commonBuildBagInfo,new ArrayList<>());
                    }

                    @Override
                    public void _onError(BaseException se) {
                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        boolean isAllowBuildTemp = true;
                        // The error code is parsed as an integer, and codes below -1000 block
                        // temporary building. For example, "-1001" gives false and passes the
                        // exception on, while "-500" or a blank code gives true and null.
                        if (StringUtil.isNotBlank(se.getErrCode()) && Integer.parseInt(se.getErrCode()) < -1000) {
                            isAllowBuildTemp = false;
                        }
                        // 允许构建临时包时不带异常
                        mView.getBuildBagInfoError(expressNo, isAllowBuildTemp ? null : se, isAllowBuildTemp);
                    }
                })));
    }

    /**
     * 查询酒盒信息
     * @param qrCode 箱号
     */
    @Override
    public void queryWinePackageInfo(final String qrCode) {
        // The reply arrives as an untyped object and is converted into QueryWineBoxInfoResp with
        // Gson before the view is called.
        addSubscription(mWaybillModel.queryWinePackageInfo(qrCode)
                .subscribe((new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object obj) {
                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        QueryWineBoxInfoResp response = GsonUtil.obj2Bean(obj, QueryWineBoxInfoResp.class);
                        mView.queryWinePackageInfoSuc(response, qrCode);
                    }

                    @Override
                    public void _onError(BaseException se) {
                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        mView.queryWinePackageInfoFail(se);
                    }
                })));
    }

    /**
     * Creates a wine package for the given id and waybill numbers. The view receives either the
     * task number or an exception, always together with the id.
     */
    @Override
    public void onCreateWinePackage(final String id, String waybillNos) {
        addSubscription(mWaybillModel.onCreateWinePackage(id, waybillNos)
                .subscribe((new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object taskNo) {

                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        // A null reply is reported as a query error with an empty task number, so
                        // the view gets a single failure shape for both cases.
                        if(taskNo == null) {
                            mView.onCreateWinePackageResult(new BaseException("", UiUtils.getString(R.string.build_sub_main_query_error)), "", id);
                            return;
                        }
                        // Any non-null reply is turned into the task number with toString.
                        mView.onCreateWinePackageResult(null, taskNo.toString(), id);
                    }

                    @Override
                    public void _onError(BaseException se) {
                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.onCreateWinePackageResult(se, "", id);
                    }
                })));
    }


    /**
     * Checks a loop container. Only the exact reply "1" counts as usable.
     */
    @Override
    public void checkLoopContainerUsable(final String containerId) {
        addSubscription(mBuildModel.checkLoopContainerUsable(containerId)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String result) {
                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        // A null reply or any value other than "1" gives a cage-check-failed
                        // exception.
                        if (TextUtils.equals(result, "1")) {
                            mView.checkTrayUsableResult(containerId, null);
                        } else {
                            mView.checkTrayUsableResult(containerId, new BaseException("", UiUtils.getString(R.string.cage_build_check_false)));
                        }
                    }

                    @Override
                    public void _onError(BaseException se) {
                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.checkTrayUsableResult(containerId, se);
                    }
                }));
    }

    /**
     * Looks up a bag by RFID. The final boolean tells the view whether it may continue, for
     * example by building a temporary bag.
     */
    @Override
    public void getBuildBagInfoByRFID(final String rfid) {
        addSubscription(buildUnitInitModel.getBuildBagInfoByRFID(rfid)
                .subscribe((new ResultSubscriber<CommonBuildBagInfo>() {
                    @Override
                    public void _onSuccess(final CommonBuildBagInfo buildBagInfo) {
                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        // A null bag skips these type checks and reaches the success call below as
                        // null with true.
                        if(buildBagInfo != null){
                            String buildBagType = buildBagInfo.getBuildBagType();
                            if ("1".equals(buildBagType)) {
                                // 装载专区包
                                BaseException exception = new BaseException(UiUtils.getString(R.string.pls_build_in_spec_area));
                                // Bag types "1" and "3" are rejected the same way as in
                                // getBuildPackageInfo, but the info is replaced by null and
                                // continuation is refused.
                                mView.getBuildBagInfoByRFIDResult(null, rfid,exception, false);
                                return;
                            } else if("3".equals(buildBagType)){
                                BaseException exception = new BaseException(UiUtils.getString(R.string.hv_build_type_normal));
                                mView.getBuildBagInfoByRFIDResult(null, rfid,exception, false);
                                return;
                            }
                        }
                        mView.getBuildBagInfoByRFIDResult(buildBagInfo, rfid,null,true);
                    }

                    @Override
                    public void _onError(BaseException se) {

                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        // The exception is always passed on. Only the continuation flag depends on
                        // the code: below -1000 gives false, anything else, including a blank
                        // code, gives true.
                        if (StringUtil.isNotBlank(se.getErrCode()) && Integer.parseInt(se.getErrCode()) < -1000) {
                            mView.getBuildBagInfoByRFIDResult(null, rfid,se, false);
                        } else {
                            mView.getBuildBagInfoByRFIDResult(null, rfid,se, true);
                        }
                    }

                })));
    }


    /**
     * Fetches waybill details through a WaybillEntity holding only the waybill number. It then
     * adjusts intercept data and passes the bean to InterceptUtils.tryInterupt with mode 2, the
     * same mode used for the delivery intercept info.
     */
    @Override
    public void queryWaybillDetail(final String waybillNo, final String queryType) {
        WaybillEntity queryNumber = new WaybillEntity();
        queryNumber.setWaybill(waybillNo);

        addSubscription(waybillModel.onQueryRlsByBno(queryNumber, queryType)
                .subscribe((new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(final RlsWaybillBean rlsWaybillBean) {
                        // Here the view is cast to BuildUnitInitActivity, while other handlers
                        // cast it to BaseScanActivity and tryInterupt casts it to BaseActivity.
                        // The view must therefore be an instance of all three.
                        if(mView == null || ((BuildUnitInitActivity)mView).isFinishing()) {
                            return;
                        }
                        // The limit check comes first, so an intercepted waybill returns before
                        // any shared intercept flag or unusual type is changed.
                        if (mIsNeedCheckLimit && BuildUnitUtils.shouldInterceptForLimit(rlsWaybillBean.getNumberBean())) {
                            mView.showLimitIntercept(rlsWaybillBean);
                            return;
                        }

                        UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                        final WaybillEntity numberBean = rlsWaybillBean.getNumberBean();
                        // The destination adjustments and delivery intercept info apply only when
                        // the waybill has a non-blank bag destination code.
                        if(numberBean != null && StringUtil.isNotBlank(numberBean.getBagDestCode())) {
                            BasicsConfigEntity configEntity = null;
                            if (!TextUtils.isEmpty(numberBean.getBagDestCode())) {
                                // Reads the local basic config for the bag destination department,
                                // with an empty unit code. Its hub code is used in the condition
                                // below.
                                configEntity = DaoUtils.getBasicsConfigManager().queryByDeptAndUnit(numberBean.getBagDestCode(),"");
                            }

                            // For SH shipments these customs, carnet and cancel-order flags are
                            // shared state set before tryInterupt runs; an interrupted waybill
                            // resets all three.
                            if (TextUtils.equals(BuildUnitUtils.getShipmentType(numberBean), "SH")) {
                                // Lets SH shipments pass the customs, carnet and cancel-order
                                // checks.
                                CustomsDTypeInterceptUtils.setCustomsDTypePass(true);
                                CarnetBillInterceptUtils.setCustomsDTypePass(true);
                                CancelOrderInterceptUtils.setNotIntercept(true);
                                // For SH shipments, unusual types "136" and "146" are set to "0"
                                // so they do not stop the build.
                                if (unusualInfo != null && (TextUtils.equals(unusualInfo.getUnusualType(), "136")
                                        || TextUtils.equals(unusualInfo.getUnusualType(), "146"))) {
                                    unusualInfo.setUnusualType("0");
                                }
                            } else if((configEntity != null && !TextUtils.isEmpty(configEntity.getHubCode()) && !TextUtils.equals(configEntity.getHubCode(), UserInfo.getOrgCode()))
                                    || !TextUtils.equals(BuildUnitUtils.getShipmentType(rlsWaybillBean.getNumberBean()), "SH")) {
                                if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "3")) {
                                    unusualInfo.setUnusualType("0");
                                }
                            }
                            // Bag type is worked out from the user's organisation code and the bag
                            // destination, then passed to DeliveryInterceptUtils together with the
                            // whole bean.
                            String bagType = WayBillUtils.getBagType(UserInfo.getOrgCode(), numberBean.getBagDestCode());//判断打包类型
                            rlsWaybillBean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(2, numberBean.getBagDestCode(), bagType, rlsWaybillBean));
                        }

                        DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                        // A double-delivery intercept of type "1" keeps its type but gets this
                        // screen's own tip text.
                        if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                            rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_buildunit));
                        }

                        final FreshShipmentInfo shipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                        // Setting the type to "0" turns off fresh-shipment interception for this
                        // flow.
                        if (shipmentInfo != null && TextUtils.equals(shipmentInfo.getInterceptType(), "1")) {
                            rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");//构建单元不需要处理生鲜拦截
                        }

                        // The outcome comes back through the callback. Without an interruption,
                        // the bean returned by the callback, not the original, is passed to the
                        // view.
                        InterceptUtils.tryInterupt((BaseActivity) mView,rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean rbean, boolean isInterupted) {
                                if (isInterupted) {
                                    // After an interruption, the three shared flags are set back
                                    // to false so that a later waybill does not inherit the SH
                                    // pass.
                                    CustomsDTypeInterceptUtils.setCustomsDTypePass(false);
                                    CarnetBillInterceptUtils.setCustomsDTypePass(false);
                                    CancelOrderInterceptUtils.setNotIntercept(false);
                                    ((BuildUnitInitActivity) mView).hideLoadingDialog();
                                } else {
                                    // A box waybill plays a sound and shows a toast, but the
                                    // result still goes to the view.
                                    if (InterceptUtils.isBoxWaybill(rbean)) {
                                        SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                                        ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                                    }
                                    if (rbean.getDeliveryInterceptInfo() != null) {
                                        rbean.getDeliveryInterceptInfo().isShowDialog();
                                    }
                                    mView.onQueryWaybillDetailResult(rbean);
                                }
                            }
                        });

                    }
                })));
    }

    @Override
    public void onSetSfGather(String pkgNo, CommonBuildBagInfo buildBagInfo, boolean isSfGather) {
    }

    /**
     * Creates a temporary bag from one waybill. The bean's number bean must be non-null, since its
     * waybill and city code are read without a check.
     */
    @Override
    public void getBuildBagInfoByWaybill(String originStationCode, String destCode, final RlsWaybillBean rlsWaybillBean, boolean isSubMom) {
        UploadWaybillInfoBean uploadWaybillInfoBean = new UploadWaybillInfoBean();
        final WaybillEntity waybillEntity = rlsWaybillBean.getNumberBean();

        List<UploadWaybillInfoBean> uploadWaybillInfoBeans = new ArrayList<>();
        uploadWaybillInfoBean.setWaybillNo(waybillEntity.getWaybill());
        uploadWaybillInfoBean.setDestCityCode(waybillEntity.getCityCode());

        // The sub-mother fields are only filled when this returns 0. For any other value, only the
        // waybill number and destination city code are sent.
        int boxWaybillFlag = WayBillUtils.checkLightSubMainShipment(waybillEntity);
        // Example: waybill "A" with son-mother list ["M"], isSubMom true and flag 0 gives check 0,
        // sub-mother flag "1" and mother waybill "M". With isSubMom false, the check becomes 1.
        if (isSubMom && boxWaybillFlag == 0) {
            uploadWaybillInfoBean.setZmjBuildBagCheck(0);
            uploadWaybillInfoBean.setSubMomFlag("1");
            // If the son-mother list is null or empty, the waybill is treated as its own mother.
            if (waybillEntity.getSonMotherList() == null || waybillEntity.getSonMotherList().isEmpty()) {
                uploadWaybillInfoBean.setMomWaybillNo(waybillEntity.getWaybill());
            } else {
                uploadWaybillInfoBean.setMomWaybillNo(waybillEntity.getSonMotherList().get(0));
            }
        } else if (boxWaybillFlag == 0){
            uploadWaybillInfoBean.setZmjBuildBagCheck(1);
            uploadWaybillInfoBean.setSubMomFlag("1");
            if (waybillEntity.getSonMotherList() == null || waybillEntity.getSonMotherList().isEmpty()) {
                uploadWaybillInfoBean.setMomWaybillNo(waybillEntity.getWaybill());
            } else {
                uploadWaybillInfoBean.setMomWaybillNo(waybillEntity.getSonMotherList().get(0));
            }
        }
        // The request always carries exactly one waybill.
        uploadWaybillInfoBeans.add(uploadWaybillInfoBean);

        // The first argument is null and the fourth is an empty string. The origin and destination
        // codes are passed through unchanged.
        addSubscription(buildUnitInitModel.createTempBagByWaybillNo(null, originStationCode, destCode, "", uploadWaybillInfoBeans)
                .subscribe((new ResultSubscriber<CommonBuildBagInfo>() {
                    @Override
                    public void _onSuccess(final CommonBuildBagInfo buildBagInfo) {
                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        // A success result is passed on even if the bag info is null, together
                        // with the original waybill bean.
                        mView.getBuildBagInfoByWaybillResult(buildBagInfo, null,true,rlsWaybillBean);

                    }

                    @Override
                    public void _onError(BaseException se) {

                        if(mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        // Both branches report failure in the same way. Whatever the error code,
                        // the view gets null info, the exception and false.
                        if (StringUtil.isNotBlank(se.getErrCode()) && Integer.parseInt(se.getErrCode()) < -1000) {

                            mView.getBuildBagInfoByWaybillResult(null, se, false,rlsWaybillBean);
                        } else {
                            mView.getBuildBagInfoByWaybillResult(null, se, false,rlsWaybillBean);
                        }

                    }
                })));
    }

    /**
     * Only affects queryWaybillDetail calls made after it, because the flag is read when the reply
     * arrives.
     */
    @Override
    public void setIsNeedCheckLimit(boolean isNeedCheckLimit) {
        this.mIsNeedCheckLimit = isNeedCheckLimit;
    }
}
