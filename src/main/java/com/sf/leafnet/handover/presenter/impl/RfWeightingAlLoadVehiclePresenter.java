/*
 * Presenter for a load-vehicle screen where scanned items are weighed and added to a remote
 * container tied to a load requirement. Setters store the requirement ID, line codes,
 * excluded-zone address, task code, RFID binding choice and Bluetooth MAC, and later requests
 * reuse them. A scan runs queryInterceptInfo, then judgeInterceptInfo, then the intercept
 * callback, which builds a ContentInfo and either stops the item, sends it through
 * verifyDestLimit, or hands it to the view to commit or bind RFID. The other methods each send one
 * model or Retrofit request and report the outcome to the view, and the network callbacks skip the
 * view once it is null or finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SKUWeightBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfWeightingAdvanceVehicleBean;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.OMCSTaskModelImpl;
import com.sf.leafnet.handover.model.impl.WeightingLoadImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IOMCSTaskModel;
import com.sf.leafnet.handover.model.intfc.IWeightingLoadModel;
import com.sf.leafnet.handover.presenter.intfc.RfWeightingAlLoadVehicleContract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.LoadVehicleDestHqCodeUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 装车总重平板相关页面控制
 */
public class RfWeightingAlLoadVehiclePresenter extends BasePresenter<RfWeightingAlLoadVehicleContract.View> implements RfWeightingAlLoadVehicleContract.Presenter {
    private static final String TAG = "RfWeightingAlLoadVehiclePresenter";

    /**
     * Model objects are created once per presenter; their calls are registered through
     * addSubscription, while the container requests below go straight to RetrofitManager.
     */
    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();
    private final IWeightingLoadModel weightingModel = new WeightingLoadImpl();
    private final IOMCSTaskModel mTaskModel = new OMCSTaskModelImpl();

    /**
     * queryInterceptInfo writes an rls error flag into this object and the intercept callback
     * gathers from it, so setGatherInfoToPresenter must run before any scan.
     */
    private HandoverGatherInfo mGatherInfo;
    /**
     * Set by setRequestID or setTaskInfo, whichever ran last, and sent as requireId by every
     * container request and by bindRFID.
     */
    private String mRequestID;
    private String mLineCode;
    private String mLineCodeNew;
    private String mNotZoneAddr;

    /**
     * When true, released package items go to the RFID bind dialog instead of a direct commit, and
     * mPackageNoBean is attached to bag content infos built in updateInfoWithIntercept.
     */
    private boolean mIsBindRFID = false;
    private RFIDBindPackageNoBean mPackageNoBean;

    /**
     * Stamped onto each ContentInfo passed to onSubmit, so setMacAddr should run before
     * submitting.
     */
    private String mBleMacAddr;
    /**
     * Both are recomputed for the current destination on every judgeInterceptInfo call; in this
     * class they are only written to the log in verifyDestLimit.
     */
    private String mProducts;
    private String mVerifyDeptCodes;
    private String mTaskCode;

    @Override
    public void setGatherInfoToPresenter(HandoverGatherInfo gatherInfo) {
        mGatherInfo = gatherInfo;
    }

    /**
     * Stores the binding choice and the package bean together; the bean is only read when a bag
     * content info is built.
     */
    @Override
    public void setCheckRFID(boolean isBindRFID, RFIDBindPackageNoBean packageNoBean) {
        mIsBindRFID = isBindRFID;
        mPackageNoBean = packageNoBean;
    }

    /**
     * Overwrites the same fields that setTaskInfo sets, but leaves mTaskCode as it was.
     */
    @Override
    public void setRequestID(String requestID, String lineCode, String lineCodeNew) {
        mRequestID = requestID;
        mLineCode = lineCode;
        mLineCodeNew = lineCodeNew;
    }

    @Override
    public void setDestHqCode(String destHqCode) {

    }

    /**
     * The stored value is sent as notZoneAddr only when non-empty, so an address equal to the
     * login org code is blanked here and dropped from every request.
     */
    @Override
    public void setNotZoneAddr(String notZoneAddr) {
        mNotZoneAddr = notZoneAddr;
        // Example: with login org code equal to the given address, mNotZoneAddr becomes "" and
        // downloadAdvanceLoadDetail sends only requireId and orgCode.
        if(TextUtils.equals(mNotZoneAddr, UserInfo.getOrgCode())){
            mNotZoneAddr = "";
        }
    }

    /**
     * taskBean must be non-null; its values replace those from setRequestID and setNotZoneAddr.
     */
    @Override
    public void setTaskInfo(RfOmcsVehicleLoadTaskBean taskBean, String taskCode) {
        mRequestID = taskBean.getRequireId();
        mLineCode = taskBean.getLineCode();
        mLineCodeNew = taskBean.getLineCodeNew();
        // Taken as is, without the org-code blanking that setNotZoneAddr applies.
        mNotZoneAddr = taskBean.getNotZoneAddr();
        // mTaskCode is set only here, so onSubmit sends a null taskCode if this method never ran.
        mTaskCode = taskCode;
    }

    /**
     * Asks the server for what is already in the container for the current requirement and passes
     * the response body, or the error, to the view.
     */
    @Override
    public void downloadAdvanceLoadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("requireId", mRequestID);
        params.put("orgCode", UserInfo.getOrgCode());
        // Same optional-parameter rule as every request in this class: an empty excluded-zone
        // address is left out rather than sent blank.
        if(!TextUtils.isEmpty(mNotZoneAddr)){
            params.put("notZoneAddr", mNotZoneAddr);
        }

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryContentsOfAlContainer(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<RfAlLoadedExpressRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<RfAlLoadedExpressRespBean> result) {
                        // The cast requires the view to be a BaseActivity; after the activity
                        // starts finishing, results are dropped.
                        if (mView == null || ((BaseActivity)mView).isFinishing()) {
                            return;
                        }

                        // A null result or body gives no callback, so the view hears nothing in
                        // that case.
                        if(result != null && result.getObj() != null){
                            mView.downloadAdvanceLoadDetailResult(result.getObj(),null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseActivity)mView).isFinishing()) {
                            return;
                        }

                        mView.downloadAdvanceLoadDetailResult(null,e);
                    }
                });
    }

    /**
     * Starts the scan check for one item: the model looks up route data for the entity, and the
     * result decides the rls error flag and the success argument of judgeInterceptInfo.
     */
    @Override
    public void queryInterceptInfo(WaybillEntity entity, String destHqCode) {
        // Shared mix-shipment intercept state is cleared first so data from the previous scan
        // cannot feed the gather step in the intercept callback.
        MixShipmentInterceptUtils.clearInterceptInfo();

        // The literal "3" is passed to the model unchanged.
        addSubscription(weightingModel.onQueryRlsByBno(entity, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    // On a lookup failure the error sound plays and progress is cancelled;
                    // judgeInterceptInfo is not reached, so the item is neither committed nor
                    // intercepted.
                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        mView.cancelProgress();
                    }

                    @Override
                    public void _onSuccess(RlsWaybillBean response) {
                        // With a null response the method returns before cancelProgress, so no
                        // further step runs for this scan.
                        if (response == null) {
                            return;
                        }
                        if(mView != null){
                            mView.cancelProgress();
                            // A response marked unsuccessful still goes through the intercept
                            // check, with rls error "1" and isSucceed false, which later skips the
                            // destination limit check.
                            if(!response.isSuccess){
                                mGatherInfo.setRlsError("1");
                                judgeInterceptInfo(response, destHqCode, entity,false);
                            }else{
                                // A successful response without a number bean stops here after
                                // progress is cancelled, with no intercept check.
                                if(response.getNumberBean() != null){
                                    PkgMaterialUtils.setCurrentRlsBean(response);

                                    mGatherInfo.setRlsError("0");
                                    //查询规划数据成功，如果是运单用更新数据库中的运单部门代码
                                    if(StringUtil.isNotBlank(response.getNumberBean().getDeptCode())){
                                        // The route's department code replaces the entity's;
                                        // judgeInterceptInfo then copies the entity's non-empty
                                        // codes back onto the response, so this value survives
                                        // that copy.
                                        entity.setDeptCode(response.getNumberBean().getDeptCode());
                                    }

                                    judgeInterceptInfo(response, destHqCode, entity,true);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Runs the intercept rules for one scanned item and, through the callback, chooses between
     * stopping it, the light-scale path, the destination limit check and a direct commit; response
     * and mGatherInfo must be non-null.
     */
    public void judgeInterceptInfo(RlsWaybillBean response, String destHqCode, WaybillEntity entity,boolean isSucceed){
        // response.toString() is called before any check, so a null response throws here.
        Log.i("HandoverTag","RfWeightingAlLoadVehiclePresenter:routeResultBean:" + response.toString());

        // This cast requires the view to be a BaseScanActivity, unlike the BaseActivity cast in
        // the network callbacks.
        if(mView == null || ((BaseScanActivity)mView).isFinishing()){
            return;
        }

        // Both values are looked up fresh for each destination so the later log line matches the
        // current scan.
        mProducts = OMCSStowageUtils.getInstance().getLimitInfoByDest(destHqCode);//产品，只有运单会有此数据
        mVerifyDeptCodes = OMCSStowageUtils.getInstance().getLoadInfoByDest(destHqCode);//校验的部门，只有运单会有此数据

        //查询规划数据成功，如果是包裹用更新数据库中的包裹规划部门代码和班组代码
        if(response.getNumberBean() != null){
            // Each non-empty code on the local entity overwrites the route value, so the intercept
            // rules below see local codes first and route codes only where the entity has none.
            if(!TextUtils.isEmpty(entity.getDeptCode())){
                response.getNumberBean().setDeptCode(entity.getDeptCode());
            }

            if(!TextUtils.isEmpty(entity.getTeamCode())){
                response.getNumberBean().setTeamCode(entity.getTeamCode());
            }

            if(!TextUtils.isEmpty(entity.getLimitTypeCode())){
                response.getNumberBean().setLimitTypeCode(entity.getLimitTypeCode());
            }

            if(!TextUtils.isEmpty(entity.getProCode())){
                response.getNumberBean().setProCode(entity.getProCode());
            }
        }

        // Delivery intercept info is computed and attached before tryInterupt, so the intercept
        // check can read it from the response; the literals 14 and 13 are passed through
        // unchanged.
        response.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(14,destHqCode,null,response));
        InterceptUtils.tryInterupt((BaseActivity) mView, response, 13, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean paramBean, boolean isInterupt) {
                Log.i("HandoverTag","RfWeightingAlLoadVehiclePresenter InterceptUtils isInterupt:" + isInterupt);

                // Mix-shipment gather data is merged into mGatherInfo and sent to the view on both
                // the intercepted and the released path.
                LoadVehicleDestHqCodeUtils.getInstance().mixShipmentInterceptGather(mGatherInfo);
                mView.setGatherInfo(mGatherInfo);

                // An intercepted item is logged as an exception; a content info is built for the
                // view only when a light-weight intercept bean is present, otherwise the item just
                // stops here.
                if (isInterupt) {// 拦截
                    mView.cancelProgress();
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);

                    HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);

                    if(paramBean.getLightWeightInterceptBean() != null) {
                        ContentInfo mCurrentContentInfo = updateInfoWithIntercept(paramBean, entity);
                        mView.onLightScales(paramBean, mCurrentContentInfo);
                    }
                } else {// 放行
                    // updateInfoWithIntercept can swap the number bean's waybill for its physical
                    // bag number, so the number-type checks below see the swapped value.
                    ContentInfo mCurrentContentInfo = updateInfoWithIntercept(paramBean, entity);
                    WaybillEntity numberBean = paramBean.getNumberBean();
                    // The destination limit check runs only when the route lookup succeeded and
                    // the weighting stowage switch is on; it then takes over the commit decision,
                    // hence the early return.
                    if (isSucceed && CheckOpenUtils.getInstance().getOmcsWeightingStowageSwitch()) {
                        boolean checkProduct = WayBillUtils.isWaybillNo(numberBean.getWaybill());
                        verifyDestLimit(paramBean, checkProduct, mCurrentContentInfo, destHqCode);
                        return;
                    }

                    // Without that check, package numbers honour the RFID binding choice and
                    // commit with false, while any other number commits with true.
                    if (WayBillUtils.isPackageNo(numberBean.getWaybill())) {
                        if (mIsBindRFID) {
                            mView.showBindRFIDDialog(mCurrentContentInfo);
                        } else {
                            mView.commitWithMerge(paramBean, false, mCurrentContentInfo);
                        }
                    } else {
                        mView.commitWithMerge(paramBean, true, mCurrentContentInfo);
                    }
                }
            }
        });
    }

    /**
     * Checks the item's destination and product against the stowage rules for destHqCode; a pass
     * leads to RFID binding or commit, a fail to the stowage intercept dialog. A null bean or
     * number bean does nothing.
     */
    public void verifyDestLimit(RlsWaybillBean rlsWaybillBean, boolean checkProduct, ContentInfo mCurrentContentInfo, String destHqCode){
        if(rlsWaybillBean != null && rlsWaybillBean.getNumberBean() != null){
            WaybillEntity mCurrentWaybillBean = rlsWaybillBean.getNumberBean();

            // Blank codes are normalised to "" so the log and the destination text never contain
            // null.
            String cityCode = "";
            String transitCode = "";
            // productName holds the route code; it is logged as LimitTypeCode and shown as the
            // product in the mismatch message.
            String productName = mCurrentWaybillBean.getRouteCode();
            String destDeptCode = "";

            if(StringUtil.isNotBlank(mCurrentWaybillBean.getCityCode())){
                cityCode = mCurrentWaybillBean.getCityCode();
            }

            if(StringUtil.isNotBlank(mCurrentWaybillBean.getTransitCode())){
                transitCode = mCurrentWaybillBean.getTransitCode();
            }

            if(StringUtil.isNotBlank(mCurrentWaybillBean.getDeptCode())){
                destDeptCode = mCurrentWaybillBean.getDeptCode();
            }

            Log.w(TAG,"mProducts = " + mProducts + " mVerifyDeptCodes = " + mVerifyDeptCodes + " LimitTypeCode = " + productName +", DestCode = " + cityCode + "," + transitCode + "," + destDeptCode);
            String message;
            // The pass or fail decision comes only from OMCSStowageUtils; mProducts and
            // mVerifyDeptCodes are only logged here.
            boolean verity = OMCSStowageUtils.getInstance().verifyDestLimit(mCurrentWaybillBean, destHqCode);
            // Unlike the plain release path, the RFID dialog is shown here whenever binding is on,
            // whatever the number type.
            if (verity) {
                if (mIsBindRFID) {
                    mView.showBindRFIDDialog(mCurrentContentInfo);
                } else {
                    mView.commitWithMerge(rlsWaybillBean, checkProduct, mCurrentContentInfo);
                }
            }else{
                // The message fills three slots in order: the waybill number, the route code or ""
                // when blank, and the combined city, transit and department destination text.
                message = String.format(UiUtils.getString(R.string.vehicle_dest_or_product_not_match), mCurrentWaybillBean.getWaybill() ,
                        !StringUtil.isNotBlank(productName) ? "" : (productName), OMCSStowageUtils.getInstance().getDestString(cityCode, transitCode, destDeptCode));
                mView.showStowageInterceptDialog(rlsWaybillBean, checkProduct, mCurrentContentInfo, message);
            }
        }
    }

    /**
     * Builds the ContentInfo sent for a released or light-scale item; the type is "3" for
     * cold-material numbers and "2" otherwise, unless a bag or son-mother case below replaces it.
     */
    private ContentInfo updateInfoWithIntercept(RlsWaybillBean rlsWaybillBean, WaybillEntity entity) {
        String contentType;
        contentType = WayBillUtils.isColdMaterialsNO(entity.getWaybill()) ? "3" : "2";
        String MotherNo = "";
        WaybillEntity waybillBean = rlsWaybillBean.getNumberBean();

        // An item with a physical bag number is reported as a bag: the number bean takes the bag
        // number as its waybill and the bag field is cleared, so a second call no longer takes
        // this branch.
        if (!TextUtils.isEmpty(waybillBean.getPhycalBagNo())) {
            MotherNo = waybillBean.getMainWaybillNo();
            waybillBean.setWaybill(waybillBean.getPhycalBagNo());
            waybillBean.setPhycalBagNo(null);

            // The bag content info is built from the scanned entity, not the number bean, with
            // type "7"; generateContentInfo sets a parent only for type "6", so MotherNo is not
            // attached here.
            ContentInfo contentInfo1 = generateContentInfo(entity, "7", MotherNo, mPackageNoBean);
            contentInfo1.setNoUploadFvp209Flag(true);
            if(rlsWaybillBean.isForceLoad()){
                contentInfo1.setForceLoad("1");
            }
            return contentInfo1;
        }

        // Son-mother example: with a son-mother list of two numbers the type becomes "6" and the
        // first number becomes the parent; with an empty or null list the type is "5" and there is
        // no parent.
        boolean isSonMother = waybillBean.isSonMother();
        if (isSonMother) {
            if (waybillBean.getSonMotherList() != null && !waybillBean.getSonMotherList().isEmpty()) {
                contentType = "6";
                MotherNo = waybillBean.getSonMotherList().get(0);
            } else {
                contentType = "5";
            }
        }

        // No RFID bean is attached on this path; only bag content infos carry mPackageNoBean.
        ContentInfo contentInfo = generateContentInfo(waybillBean, contentType, MotherNo, null);
        if(rlsWaybillBean.isForceLoad()){
            contentInfo.setForceLoad("1");
        }

        return contentInfo;
    }

    /**
     * Copies number, type, product name and trust-customer value into a new ContentInfo and
     * derives the flags the server needs from the number type and the view's state.
     */
    private ContentInfo generateContentInfo(WaybillEntity bagBillEntity, String contentType, String MotherNo, RFIDBindPackageNoBean bindPackageNoBean) {
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(bagBillEntity.getWaybill());
        contentInfo.setContentType(contentType);
        contentInfo.setProductName(bagBillEntity.getProductName());
        // Sort and route codes are copied only for waybill numbers; other numbers leave them
        // unset.
        if(WayBillUtils.isWaybillNo(bagBillEntity.getWaybill())){
            //运单
            contentInfo.setSortCode(bagBillEntity.getSortCode());
            contentInfo.setRouteCode(bagBillEntity.getRouteCode());
        }

        // The parent number is set only for type "6" and only when one was found.
        if (!TextUtils.isEmpty(MotherNo) && TextUtils.equals(contentType, "6")) {
            contentInfo.setParentContentNo(MotherNo);
        }
        // The RFID bean is set only when given, so content infos built without one keep the field
        // unset.
        if(bindPackageNoBean != null){
            contentInfo.setBindRfid(bindPackageNoBean);
        }

        contentInfo.setTrustCustomer(bagBillEntity.getTrustCustomer());
        // The NC flag is "1" only when the view's NC check is on and the content number is a
        // waybill; otherwise it stays unset.
        if (mView != null && mView.getNcFlagCheckStatus()) {
            //判断单号是不是运单
            if (WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
                contentInfo.setNcFlag("1");
            }
        }

        // The son-mother flag is "1" for son-mother items and "" for all others, never null.
        contentInfo.setSubMomFlag(bagBillEntity.isSonMother() ? "1" : "");

        return contentInfo;
    }

    /**
     * 获取建包信息
     *
     * @param packageNo
     */
    @Override
    public void getBuildBagInfo(String packageNo) {
        // The package number is passed back in both outcomes so the view can tell which scan the
        // answer belongs to.
        addSubscription(mBagInfoModel.onGetBuildBagInfo(packageNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.onGetBuildBagInfoResult(packageNo, null, e);
                    }

                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.onGetBuildBagInfoResult(packageNo, buildBagInfo, null);
                    }
                }));
    }

    /**
     * Removes one content number from the remote container; the task code comes from the caller,
     * not from mTaskCode.
     */
    @Override
    public void deleteAdvanceLoadExpress(ContentInfo contentInfo, String taskCode) {
        Map<String, String> params = new HashMap<>();
        params.put("requireId", mRequestID);
        params.put("orgCode", UserInfo.getOrgCode());
        if(!TextUtils.isEmpty(mNotZoneAddr)){
            params.put("notZoneAddr", mNotZoneAddr);
        }
        params.put("taskCode", taskCode);
        // "bigcus" is sent as the type by this request and by onSubmit.
        params.put("type","bigcus");
        params.put("contentNo", contentInfo.getContentNo());

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .deleteFromAlContainer(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> result) {
                        if (mView == null || ((BaseActivity)mView).isFinishing()) {
                            return;
                        }

                        // Success means the body is the Boolean true; a null result or a false
                        // body reports the generic upload error string instead, and a non-Boolean
                        // body would fail the cast.
                        if(result != null && result.getObj() != null && (Boolean) result.getObj()){
                            mView.deleteAdvanceLoadExpressResult(contentInfo, null);
                        }else{
                            mView.deleteAdvanceLoadExpressResult(contentInfo, new BaseException("", UiUtils.getString(R.string.vehicle_task_upload_each_ticket_error)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseActivity)mView).isFinishing()) {
                            return;
                        }

                        mView.deleteAdvanceLoadExpressResult(contentInfo, e);
                    }
                });
    }

    /**
     * Empties the whole container for the current requirement; success again needs a Boolean true
     * body, otherwise the clear-failed string is reported.
     */
    @Override
    public void clearCurContainer() {
        Map<String, String> params = new HashMap<>();
        params.put("requireId", mRequestID);
        params.put("orgCode", UserInfo.getOrgCode());
        if(!TextUtils.isEmpty(mNotZoneAddr)){
            params.put("notZoneAddr", mNotZoneAddr);
        }

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .clearAlContainer(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> result) {
                        if (mView == null || ((BaseActivity)mView).isFinishing()) {
                            return;
                        }

                        if(result != null && result.getObj() != null && (Boolean)result.getObj()){
                            mView.clearCurContainerResult(null);
                        }else{
                            mView.clearCurContainerResult(new BaseException("", UiUtils.getString(R.string.clear_container_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseActivity)mView).isFinishing()) {
                            return;
                        }

                        mView.clearCurContainerResult(e);
                    }
                });

    }

    /**
     * 查询OMCS装车任务
     *
     * @param destCode
     */
    @Override
    public void getOmcsVehicleTask(String destCode) {
        // Queries load and unload tasks for the login org code and employee at the given code; the
        // fixed operateMode "1" and operateType "2" are sent unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        params.put("operateCode", destCode);
        if(!TextUtils.isEmpty(mNotZoneAddr)){
            params.put("notZoneAddr", mNotZoneAddr);
        }
        params.put("operateMode", "1");
        params.put("operateType", "2");

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsLoadUnloadTasks(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean> result) {
                        if (mView == null || ((BaseActivity)mView).isFinishing()) {
                            return;
                        }

                        // The body is passed to the view without a null check, so a null result
                        // would throw before the view is called.
                        mView.onGetOmcsVehicleTaskResult(result.getObj(), null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }

                        mView.onGetOmcsVehicleTaskResult(null, e);
                    }
                });
    }

    /**
     * Only stored here; it takes effect at the next onSubmit.
     */
    @Override
    public void setMacAddr(String BleMacAddr) {
        mBleMacAddr = BleMacAddr;
    }

    /**
     * Adds one weighed item to the container: stored IDs, line codes and task code are merged with
     * the caller's bean fields into one request. forceAdd is sent only when forceFlag is
     * non-empty.
     */
    @Override
    public void onSubmit(RfWeightingAdvanceVehicleBean bodyInBag, ContentInfo currentExpressInfo, RfOmcsVehicleLoadTaskBean currentVehicleTask, String forceFlag) {
        // The MAC is written onto the caller's ContentInfo before sending, so the view's object
        // carries it too.
        currentExpressInfo.setMac(mBleMacAddr);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("checkCustomerCodeReq", bodyInBag.getCheckCustomerCodeReq());
        paramsMap.put("requireId", mRequestID);
        paramsMap.put("orgCode", UserInfo.getOrgCode());
        if(!TextUtils.isEmpty(mNotZoneAddr)){
            paramsMap.put("notZoneAddr", mNotZoneAddr);
        }
        paramsMap.put("lineCode",mLineCode);
        paramsMap.put("lineCodeNew",mLineCodeNew);
        paramsMap.put("taskCode",mTaskCode);
        paramsMap.put("destDeptCode",bodyInBag.getDestDeptCode());
        paramsMap.put("type", "bigcus");
        paramsMap.put("accountantCode", bodyInBag.getAccountantCode());
        paramsMap.put("capacityLoad",bodyInBag.getCapacityLoad());
        paramsMap.put("exceptedLoadCount",bodyInBag.getExceptedLoadCount());
        paramsMap.put("skipCountLimit",bodyInBag.getSkipCountLimit());
        paramsMap.put("omcsContentInfo",bodyInBag.getOmcsContentInfo());
        // An empty or null forceFlag leaves forceAdd out rather than sending a blank value.
        if(!TextUtils.isEmpty(forceFlag)){
            paramsMap.put("forceAdd", forceFlag);
        }

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .addToAlContainer(paramsMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> result) {
                        if (mView == null || ((BaseActivity)mView).isFinishing()) {
                            return;
                        }

                        // Only a Boolean true body counts as added; a false or missing body
                        // reaches the view as the upload error message together with the same bean
                        // and content info.
                        if(result != null && result.getObj() != null && (Boolean)result.getObj()){
                            mView.onSubmitResult(bodyInBag,currentExpressInfo, null);
                        }else{
                            mView.onSubmitResult(bodyInBag,currentExpressInfo, new BaseException("", UiUtils.getString(R.string.vehicle_task_upload_each_ticket_error)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseActivity)mView).isFinishing()) {
                            return;
                        }

                        mView.onSubmitResult(bodyInBag,currentExpressInfo, e);
                    }
                });

    }

    /**
     * 绑定RFID
     *
     * @param RFIDBindPackageNoBean
     */
    @Override
    public void bindRFID(RFIDBindPackageNoBean RFIDBindPackageNoBean) {
        // Binds RFID for every package in the bean under the current requirement; a false result
        // is turned into an error carrying the bind-failed string.
        addSubscription(mTaskModel.onBindByRFIDForAllPackage(RFIDBindPackageNoBean, mRequestID)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        mView.bindRFIDResult(e);
                    }

                    @Override
                    public void _onSuccess(Boolean result) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        if (result) {
                            mView.bindRFIDResult(null);
                        } else {
                            mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.rfid_bind_fail)));
                        }
                    }
                }));
    }

    /**
     * 查询已装明细
     *
     * @param requestID
     * @param notZoneAddr
     * @param queryFlag
     * @param vehicleCode
     */
    @Override
    public void queryVCLoadDetail(String requestID,String notZoneAddr, String queryFlag, String vehicleCode) {
        // Uses the requirement ID and excluded-zone address given here, not the stored fields, so
        // it can query a requirement other than the current one.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("requireId",requestID);
        if(!TextUtils.isEmpty(notZoneAddr)){
            paramsMap.put("notZoneAddr", notZoneAddr);
        }
        // vehicleCode is never sent; it is only handed back to the view with the result.
        paramsMap.put("queryFlag",queryFlag);
        paramsMap.put("orgCode", UserInfo.getOrgCode());
        paramsMap.put("operateType","2");

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsLoadedDetails(paramsMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryLoadedDetailResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryLoadedDetailResp> result) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        mView.queryVCLoadDetailResult(result.getObj(),null,vehicleCode);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        mView.queryVCLoadDetailResult(null,e,vehicleCode);
                    }
                });
    }

    /**
     * 根据商品编码查询称重规格信息
     *
     * @param skuCode
     */
    @Override
    public void querySKUWeightInfo(String skuCode) {
        // Looks up weighing specs for one SKU code; the list is passed to the view unchanged and
        // may be empty.
        addSubscription(weightingModel.getSKUWeightInfoByCode(skuCode)
                .subscribe(new ResultSubscriber<List<SKUWeightBean>>() {
                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        mView.querySKUWeightInfoResult(null, e);
                    }

                    @Override
                    public void _onSuccess(List<SKUWeightBean> result) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        mView.querySKUWeightInfoResult(result, null);
                    }
                }));
    }
}
