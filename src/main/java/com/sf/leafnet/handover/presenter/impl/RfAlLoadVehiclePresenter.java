/*
 * Runs the load-vehicle scanning screen for one load task. It keeps the task's identifiers and
 * checks each scanned number against a route lookup and intercept rules. Numbers that pass become
 * ContentInfo records, which it adds to, removes from or clears out of that task's server-side
 * container. Callers must run setTaskInfo, setGatherInfo, setDestHqCode and setCheckRFID first,
 * because the request builders read those fields directly. A single scan moves through
 * queryInterceptInfo, judgeInterceptInfo, an optional verifyDestLimit or RFID dialog,
 * uploadAdvanceLoadExpress, uploadAdvanceLoadExpressExt and uploadAdvanceLoad, and the view is
 * handed dialogs at several of those steps. Results go back through view callbacks, and most of
 * them are skipped when the view is gone or its activity is finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivavio.ddscanner.util.HttpUtils;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.LoopContainerCheckBean;
import com.sf.basebiz.bean.MixHeavyFlagInterceptInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SpecialWaybillToBePackedInfo;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.ZmjInfoDtoResp;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.LoadCheckDeptCodeUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.QueryWaybillInfoByBagIdsReq;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.GridInspectionImpl;
import com.sf.leafnet.handover.model.impl.OMCSTaskModelImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IGridInspectionModel;
import com.sf.leafnet.handover.model.intfc.IOMCSTaskModel;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.LoadVehicleDestHqCodeUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 快件装车 Presenter
 */

public class RfAlLoadVehiclePresenter extends BasePresenter<RfAlLoadVehicleContract.View> implements RfAlLoadVehicleContract.Presenter {
    /**
     * Model objects created once per presenter. mTaskModel backs bindRFID, mBagInfoModel backs the
     * bag, cage and temp-container calls, and mGridModel backs clearGridTempWaybill. Their
     * subscriptions are registered through addSubscription, while the direct Retrofit calls
     * elsewhere in this class are not.
     */
    private final IOMCSTaskModel mTaskModel = new OMCSTaskModelImpl();
    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();
    private final IGridInspectionModel mGridModel = new GridInspectionImpl();
    /**
     * Task identifiers filled by setTaskInfo. mRequestID is sent as requireId in nearly every
     * request. mTaskCode and the line codes are sent in the add and delete calls. mNotZoneAddr is
     * sent only when it is non-empty.
     */
    private String mRequestID;
    private String mTaskCode;
    private String mLineCode;
    private String mNotZoneAddr;
    private String mDestCode;
    /**
     * Limit and dept-code info looked up by destination in judgeInterceptInfo; verifyDestLimit
     * only writes these two values to the log.
     */
    private String mProducts;
    /**
     * Box code set by setBoxNumber. When it is non-empty, uploadAdvanceLoad stores it on the
     * outgoing ContentInfo as its FBOX code.
     */
    private String mBoxNumber;
    /**
     * Mix flag that generateContentInfo copies onto each record when it is not blank. Only
     * setLightSubMain and judgeInterceptInfo assign it, and judgeInterceptInfo only ever sets "1".
     * The value therefore carries over to later scans until setLightSubMain replaces it.
     */
    private String mixFlagUpload;
    private String mVerifyDeptCodes;
    //是否绑定RFID
    private boolean mIsBindRFID;
    /**
     * RFID binding info from setCheckRFID. It is handed to the view's bind-RFID and
     * select-destination dialogs together with the entity being loaded.
     */
    private RFIDBindPackageNoBean mPackageNoBean;
    /**
     * Holds the result of WayBillUtils.checkLightSubMainWithRlsWaybill. judgeInterceptInfo
     * overwrites whatever setLightSubMain stored here, and generateContentInfo treats 0 as the
     * light sub-main case for waybill numbers.
     */
    private int checkLightSubMain;
    /**
     * Gather record shared with the view. queryInterceptInfo and getRLSRequestMark write to it
     * without a null check, so setGatherInfo must be called before any scan is processed.
     */
    private HandoverGatherInfo mGatherInfo;
    /**
     * Bound to the main looper, so the route lookup result is handled on the UI thread whatever
     * thread delivers it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mLineCodeNew;
    /**
     * Planned send time from the task bean. queryVCLoadDetail sends it as planSendTm, except for
     * cold depts, where the cached task value replaces it.
     */
    private long planSendTime;
    /**
     * 此次加载任务的目的地
     */
    private String mDestHqCode;
    /**
     * Line destination dept code from the task bean; queryVCLoadDetail sends it as destZoneCode.
     */
    private String lineDestDeptCode;

    /**
     * Only the exact value "1" counts as a match in getRLSRequestMark and judgeInterceptInfo.
     * Null, blank or any other value takes the other branch, which switches the request mark and
     * drops the mix heavy-flag intercept info.
     */
    @Override
    public void setDestHqCode(String destHqCode) {
        this.mDestHqCode = destHqCode;

    }

    /**
     * Copies the fields later requests need out of the task bean; destCode and taskCode come
     * separately from the caller. It must run before any upload, delete or detail query, since
     * those read these fields with no defaults.
     */
    @Override
    public void setTaskInfo(RfOmcsVehicleLoadTaskBean taskBean, String destCode, String taskCode) {
        mRequestID = taskBean.getRequireId();
        mLineCode = taskBean.getLineCode();
        mLineCodeNew = taskBean.getLineCodeNew();
        mNotZoneAddr = taskBean.getNotZoneAddr();
        planSendTime = taskBean.getPlanSendTm();
        lineDestDeptCode = taskBean.getLineDesDeptCode();
        mDestCode = destCode;
        mTaskCode = taskCode;
    }

    @Override
    public void setBoxNumber(String boxNumber) {

        mBoxNumber = boxNumber;
    }

    @Override
    public void setLightSubMain(int lightSubMain, String mixFlag) {
        checkLightSubMain = lightSubMain;
        mixFlagUpload = mixFlag;
    }

    @Override
    public void setGatherInfo(HandoverGatherInfo gatherInfo) {
        this.mGatherInfo = gatherInfo;
    }

    @Override
    public void setCheckRFID(boolean isCheckRFID, RFIDBindPackageNoBean bindPackageNoBean) {
        mIsBindRFID = isCheckRFID;
        mPackageNoBean = bindPackageNoBean;
    }

    /**
     * 下载预加载列表
     */
    @Override
    public void downloadAdvanceLoadDetail() {
        // Requests the container contents for this task. The success callback reaches the view
        // only when the response carries a non-null obj, so an empty response neither updates the
        // view nor reports an error.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("requireId", mRequestID);
        queryMap.put("orgCode", UserInfo.getOrgCode());
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            queryMap.put("notZoneAddr", mNotZoneAddr);
        }

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryContentsOfAlContainer(queryMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfAlLoadedExpressRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<RfAlLoadedExpressRespBean> bean) {
                if (null != mView && !((BaseActivity) mView).isFinishing() && bean != null && bean.getObj() != null) {
                    mView.downloadAdvanceLoadDetailResult(bean.getObj(), null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    mView.downloadAdvanceLoadDetailResult(null, e);
                }
            }
        });
    }

    /**
     * 下载预加载列表
     */
    @Override
    public void downloadAdvanceLoadDetailV1() {
        // Builds the same query map and uses the same result callback as
        // downloadAdvanceLoadDetail, but calls the V1 endpoint. The view cannot tell which of the
        // two produced a result.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("requireId", mRequestID);
        queryMap.put("orgCode", UserInfo.getOrgCode());
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            queryMap.put("notZoneAddr", mNotZoneAddr);
        }

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryContentsOfAlContainerV1(queryMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfAlLoadedExpressRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<RfAlLoadedExpressRespBean> bean) {
                if (null != mView && !((BaseActivity) mView).isFinishing() && bean != null && bean.getObj() != null) {
                    mView.downloadAdvanceLoadDetailResult(bean.getObj(), null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    mView.downloadAdvanceLoadDetailResult(null, e);
                }
            }
        });
    }

    @Override
    public void querySubMainDetail(WaybillEntity waybillEntity, final ContentInfo contentInfo) {
        // Looks up sub/main piece data for one content number with operateType "2". The returned
        // ZmjInfoDto is attached to contentInfo only when it has a non-blank waybill number. The
        // view is still called back on success either way, so it must handle a contentInfo that
        // lacks that info.
        HashMap<String, Object> params = new HashMap<>();
        params.put("waybillNo", contentInfo.getContentNo());
        params.put("requireId", mRequestID);
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("notZoneAddr", mNotZoneAddr);
        params.put("operateType", "2");

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryLoadedZmjInfo(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<ZmjInfoDtoResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<ZmjInfoDtoResp> result) {
                if (result != null && result.getObj() != null && result.getObj().getZmjInfoDto() != null
                        && StringUtil.isNotBlank(result.getObj().getZmjInfoDto().getWaybillNo())) {
                    contentInfo.setZmjInfoDto(result.getObj().getZmjInfoDto());
                }
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    mView.querySubMainLoadDetail(contentInfo, waybillEntity, null);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    mView.querySubMainLoadDetail(contentInfo, waybillEntity, ex);
                }
            }
        });
    }

    @Override
    public void queryInterceptInfo(final WaybillEntity waybillEntity, final String destCode) {
        // Choosing the mark also clears the shared mix-shipment intercept info and resets the
        // heavy-destination flag. That is why this step runs before the lookup is sent.
        final String requestMark = getRLSRequestMark(waybillEntity);

        // Looks the number up with mode 2 and the chosen mark. The callback is reposted to the
        // main thread before anything reads mView or the gather info.
        NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, requestMark, 2, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(final RlsWaybillBean rlsWaybillBean) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null) {
                            return;
                        }
                        // A failed lookup is still judged, with rls error "1" recorded. The last
                        // argument false means the stowage limit check inside judgeInterceptInfo
                        // is skipped for it.
                        if (!rlsWaybillBean.isSuccess) {
                            mGatherInfo.setRlsError("1");
                            judgeInterceptInfo(rlsWaybillBean, destCode, waybillEntity, false);
                        } else {
                            // A successful lookup without a number bean stops here with no view
                            // callback, so the scan simply ends.
                            if (rlsWaybillBean.getNumberBean() == null) {
                                return;
                            }
                            mGatherInfo.setRlsError("0");
                            // Trust customer is always copied from the lookup. The dept code is
                            // copied only when the lookup has a non-blank one; otherwise the
                            // scanned value is kept.
                            waybillEntity.setTrustCustomer(rlsWaybillBean.getNumberBean().getTrustCustomer());
                            if (StringUtil.isNotBlank(rlsWaybillBean.getNumberBean().getDeptCode())) {
                                waybillEntity.setDeptCode(rlsWaybillBean.getNumberBean().getDeptCode());
                            }
                            // Stores this lookup in PkgMaterialUtils as the current bean for the
                            // scan.
                            PkgMaterialUtils.setCurrentRlsBean(rlsWaybillBean);

                            String proCode = rlsWaybillBean.getNumberBean().getProCode();
                            // Three conditions together send the scan to the limit dialog instead
                            // of being judged. The scan must not be a bag number, the lookup must
                            // give no physical bag number, and VehicleTaskUtils must report that
                            // the product code and real weight hit the loading limit. Example: a
                            // plain waybill with an empty phycalBagNo and a limited product goes
                            // to showLimitTypeInterceptDialog.
                            boolean isLoadInterceptForBag = (!WayBillUtils.isBagNo(waybillEntity.getWaybill())
                                    && TextUtils.isEmpty(rlsWaybillBean.getNumberBean().getPhycalBagNo())
                                    && VehicleTaskUtils.interceptForLoadingLimitWaybill(proCode, rlsWaybillBean.getNumberBean().getRealWeightQty()));
                            if (isLoadInterceptForBag) {
                                mView.showLimitTypeInterceptDialog(rlsWaybillBean, destCode, waybillEntity, true);
                            } else {
                                judgeInterceptInfo(rlsWaybillBean, destCode, waybillEntity, true);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Worked examples, with the switch on: a waybill scan with dest hq code "1" gives "13"; the
     * same scan with dest hq code null or "2" gives "13", which becomes "86", and the
     * heavy-destination flag is set to "1". With the switch off, dest hq code "1" gives "3". A bag
     * number with dest hq code "2" gives "3", which becomes "84".
     */
    private String getRLSRequestMark(WaybillEntity waybillEntity) {
        String requestMark;
        MixShipmentInterceptUtils.clearInterceptInfo();
        mGatherInfo.setCarLabelHeavyDestination("0");
        //装车限制拦截开关打开且不是包号时用mark=13，否则mark=3；
        // 目的地重货标识不为1时，mark=3换成84，mark=13换成86
        if (CheckOpenUtils.getInstance().getLoadLimitInterceptSwitch() &&
                !WayBillUtils.isBagNo(waybillEntity.getWaybill())) {
            requestMark = "13";
        } else {
            requestMark = "3";
        }
        if (!TextUtils.equals(mDestHqCode, "1")) {
            mGatherInfo.setCarLabelHeavyDestination("1");
            if (TextUtils.equals(requestMark, "3")) {
                requestMark = "84";
            } else {
                requestMark = "86";

            }
        }
        return requestMark;
    }


    @Override
    public void judgeInterceptInfo(RlsWaybillBean rlsWaybillBean, final String destCode, final WaybillEntity waybillEntity, final boolean isRLSwtihLimit) {
        // Returns quietly if the view is gone or finishing, and the scan then ends with no upload
        // and no dialog. The cast requires the view to be a BaseScanActivity.
        Log.i("HandoverTag", HttpUtils.TAG + ":routeResultBean:" + rlsWaybillBean.toString());
        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        // Limit and load info for the destination are refreshed each time a scan is judged.
        mProducts = OMCSStowageUtils.getInstance().getLimitInfoByDest(destCode);
        mVerifyDeptCodes = OMCSStowageUtils.getInstance().getLoadInfoByDest(destCode);

        //扫描单号已有的信息覆盖RLS返回的值
        if (rlsWaybillBean.getNumberBean() != null) {
            // Each non-empty value on the scanned entity replaces the lookup's value field by
            // field; empty fields leave the lookup's value in place.
            if (!TextUtils.isEmpty(waybillEntity.getDeptCode())) {
                rlsWaybillBean.getNumberBean().setDeptCode(waybillEntity.getDeptCode());
            }
            if (!TextUtils.isEmpty(waybillEntity.getTeamCode())) {
                rlsWaybillBean.getNumberBean().setTeamCode(waybillEntity.getTeamCode());
            }
            if (!TextUtils.isEmpty(waybillEntity.getLimitTypeCode())) {
                rlsWaybillBean.getNumberBean().setLimitTypeCode(waybillEntity.getLimitTypeCode());
            }
            if (!TextUtils.isEmpty(waybillEntity.getProCode())) {
                rlsWaybillBean.getNumberBean().setProCode(waybillEntity.getProCode());
            }
        }
        //发货环节的运单拦截类型为14
        rlsWaybillBean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(14, destCode, null, rlsWaybillBean));
        // Only dest hq code "1" keeps the mix heavy-flag intercept info. If that info has a mix
        // type, the delivery intercept type is set to "0". Any other code drops the mix info
        // entirely, so it cannot raise the mix flag below.
        if (StringUtil.isNotBlank(mDestHqCode) && TextUtils.equals("1", mDestHqCode)) {
            MixHeavyFlagInterceptInfo mixInterceptInfo = rlsWaybillBean.getMixHeavyFlagInterceptInfo();
            if (mixInterceptInfo != null && mixInterceptInfo.isHaveMixType()) {
                rlsWaybillBean.getDeliveryInterceptInfo().setInterceptType("0");
            }
        } else {
            rlsWaybillBean.setMixHeavyFlagInterceptInfo(null);
        }
        // Overwrites the value stored by setLightSubMain, so generateContentInfo later sees the
        // result for this scan.
        checkLightSubMain = WayBillUtils.checkLightSubMainWithRlsWaybill(rlsWaybillBean);
        // The mix flag is raised only for waybill numbers. Either the heavy-flag intercept info or
        // the shared mix-shipment intercept info must have intercept type "1". Nothing in this
        // method sets the flag back.
        if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill()) &&
                ((rlsWaybillBean.getMixHeavyFlagInterceptInfo() != null &&
                        TextUtils.equals(rlsWaybillBean.getMixHeavyFlagInterceptInfo().getInterceptType(), "1"))
                || (MixShipmentInterceptUtils.getInterceptInfo() != null &&
                TextUtils.equals(MixShipmentInterceptUtils.getInterceptInfo().getInterceptType(), "1")))) {
            mixFlagUpload = "1";
        }
        // Every later step runs inside this callback. Its own rlsWaybillBean parameter shadows the
        // outer one, so the remaining steps read whatever bean the intercept check passes back.
        InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 14, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(final RlsWaybillBean rlsWaybillBean, boolean isInterupt) {
                Log.i("HandoverTag", HttpUtils.TAG + " InterceptUtils isInterupt:" + isInterupt);
                // Gather info is updated and pushed to the view whether or not the scan is
                // intercepted.
                LoadVehicleDestHqCodeUtils.getInstance().mixShipmentInterceptGather(mGatherInfo);
                mView.setGatherInfo(mGatherInfo);
                // An intercepted scan ends here: the progress closes, the error beep plays, the
                // exception detail is gathered, and nothing is added to the container.
                if (isInterupt) {
                    mView.cancelProgress();
                    //上传特殊拦截件
                    if (TextUtils.equals(rlsWaybillBean.getInterceptTag(), "sop_five_two_tag")) {
                        // Only the tag sop_five_two_tag is reported to the special intercept list;
                        // uploadSpecialIntercept then updates the view's count.
                        uploadSpecialIntercept(rlsWaybillBean.getNumberBean().getWaybill());
                    }
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                    HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                    //收派员调拨订单拦截
                    if (CourierMatchUtils.isIsTransferOrderIntercept()) {
                        // The shared flag is reset before the transfer upload, so the next
                        // intercepted scan does not repeat it unless the flag is raised again.
                        CourierMatchUtils.setIsTransferOrderIntercept(false);
                        CourierMatchUtils.uploadTransferOrder((BaseActivity) mView, rlsWaybillBean, new CourierMatchUtils.ITransferCallBack() {
                            @Override
                            public void onTransferSubMainUpload(List<String> subMainNos, String mainWaybill, ConfirmCourierMatchAppReq matchAppReq) {
                                mView.onTransferSubMainUpload(rlsWaybillBean, subMainNos, mainWaybill, matchAppReq);
                            }
                        });
                    }
                    return;
                }


                // Box waybills continue to load; the sound and toast are only a notice. Son-mother
                // box waybills get a separate sound.
                if (InterceptUtils.isBoxWaybill(rlsWaybillBean)) {
                    if (rlsWaybillBean.getNumberBean() != null && rlsWaybillBean.getNumberBean().isSonMother()) {
                        //子母件是特殊音频
                        HandoverUtils.warmBoxWaybill();
                    } else {
                        SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                    }
                    ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                }
                // Carries the check's force-load flag onto the scanned entity; generateContentInfo
                // turns it into forceLoad "1".
                waybillEntity.setForceLoad(rlsWaybillBean.isForceLoad());

                // 如果是箱包号不需要绑定RFID，也不需要检查产品类型
                if (WayBillUtils.isBagNo(waybillEntity.getWaybill())){
                    // The scanned entity, not the lookup bean, is uploaded as type "4". This skips
                    // the limit check, RFID binding and the sub-main handling below.
                    uploadAdvanceLoadExpress(waybillEntity, "4", destCode, "", null, null);
                    return ;
                }
                /*
                 * J箱、笼车、T袋按类型8上传
                 */
                if (WayBillUtils.isJBoxNo(waybillEntity.getWaybill()) ||
                        WayBillUtils.isCageID(waybillEntity.getWaybill()) ||
                        WayBillUtils.isCagePlank(waybillEntity.getWaybill()) ||
                        WayBillUtils.isTBag(waybillEntity.getWaybill())) {
                    // These container kinds also upload the scanned entity directly, as type "8"
                    // with no parent number.
                    uploadAdvanceLoadExpress(waybillEntity, "8", destCode, "", null, null);
                    return;
                }
                // Default content type chosen by number kind; the physical-bag and son-mother
                // checks below can still replace it. Example: a cold materials number starts as
                // "3", but ends as "7" if the lookup also gives a physical bag number.
                String contentType;
                if (WayBillUtils.isColdMaterialsNO(waybillEntity.getWaybill())) {
                    contentType = "3";
                } else if (WayBillUtils.isXHPackageNo(waybillEntity.getWaybill())) {
                    contentType = "1";
                } else {
                    contentType = "2";
                }

                String mainWaybillNo = "";
                // From here on, the lookup's number bean is built and uploaded instead of the
                // scanned entity, and it is changed in place.
                WaybillEntity result = rlsWaybillBean.getNumberBean();
                // customsBatch "1" marks a light sub-main piece; uploadAdvanceLoadExpressExt later
                // reads it to send the user to sub-main scanning instead of uploading.
                int checkResult = WayBillUtils.checkLightSubMainWithRlsWaybill(rlsWaybillBean);
                if (checkResult == 1) {
                    result.setCustomsBatch(String.valueOf(checkResult));
                }
                // A number inside a physical bag is uploaded as the bag itself. The waybill
                // becomes the bag number, the bag field is cleared, and the main waybill number
                // becomes the parent. Example: waybill W in bag B with main M uploads contentNo B
                // with type "7" and parent M.
                if (!TextUtils.isEmpty(result.getPhycalBagNo())) {
                    mainWaybillNo = result.getMainWaybillNo();
                    result.setWaybill(result.getPhycalBagNo());
                    result.setPhycalBagNo(null);
                    contentType = "7";
                } else if (result.isSonMother()) {
                    if (result.getSonMotherList() != null && !result.getSonMotherList().isEmpty()) {
                        mainWaybillNo = result.getSonMotherList().get(0);
                        contentType = "6";
                        ScanSoundManager.getInstance().playSubMainSound(true);
                    } else {
                        contentType = "5";
                        ScanSoundManager.getInstance().playSubMainSound(false);
                    }
                }
                // The stowage limit check runs only for successful lookups with the stowage switch
                // on. Otherwise the RFID dialog opens if binding is enabled, and if not, the
                // record is uploaded directly.
                if(isRLSwtihLimit && CheckOpenUtils.getInstance().getOmcsStowageSwitch()){
                    verifyDestLimit(result, contentType, destCode, mainWaybillNo);
                } else if (mIsBindRFID) {
                    mView.showBindRFIDDialog(result, mPackageNoBean, mainWaybillNo);

                } else {
                    uploadAdvanceLoadExpress(result, contentType, destCode, mainWaybillNo, null, null);
                }
            }
        });
    }

    /**
     * Joins the non-blank parts with "/". Example: "A", blank, "C" gives "A/C"; blank, "B", "C"
     * gives "/B/C" with a leading slash; all blank gives "".
     */
    private String getDestString(String cityCode, String transitCode, String DeptCode) {
        StringBuilder sb = new StringBuilder();
        if (StringUtil.isNotBlank(cityCode)) {
            sb.append(cityCode);
        }
        if (StringUtil.isNotBlank(transitCode)) {
            sb.append("/");
            sb.append(transitCode);
        }
        if (StringUtil.isNotBlank(DeptCode)) {
            sb.append("/");
            sb.append(DeptCode);
        }
        String dest = "";
        if (StringUtil.isNotBlank(sb.toString())) {
            dest = sb.toString();
        }
        return dest;
    }

    /**
     * 校验快件目的地是否符合当前装车的目的地限制
     */
    @Override
    public void verifyDestLimit(final WaybillEntity result, final String contentType, final String destCode, final String mainWaybillNo) {
        // A null entity ends the check with no view callback.
        if (result == null) {
            return;
        }
        // Route code and address parts are used only for the log and the mismatch message; blank
        // parts become empty strings.
        String routeCode = result.getRouteCode();
        String cityCode = "";
        String transitCode = "";
        String deptCode = "";
        if (StringUtil.isNotBlank(result.getCityCode())) {
            cityCode = result.getCityCode();
        }
        if (StringUtil.isNotBlank(result.getTransitCode())) {
            transitCode = result.getTransitCode();
        }
        if (StringUtil.isNotBlank(result.getDeptCode())) {
            deptCode = result.getDeptCode();
        }
        Log.w(HttpUtils.TAG, "mProducts = " + mProducts + " mVerifyDeptCodes = " + mVerifyDeptCodes + " LimitTypeCode = " + routeCode + ", DestCode = " +
                cityCode + "," + transitCode + "," + deptCode);
        // OMCSStowageUtils picks the allowed destination for this entity, and this local shadows
        // the field of the same name. An empty result means nothing matched, a value equal to
        // destCode passes, and any other value is offered to the user as an alternative
        // destination.
        String mDestCode = OMCSStowageUtils.getInstance().verifyDestLimitExtend(result, destCode);
        if (!TextUtils.isEmpty(mDestCode)) {
            //如果等于当前目的地，那么就通过
            if (TextUtils.equals(mDestCode, destCode)) {
                // A passing entity continues exactly as judgeInterceptInfo would without the
                // check: the RFID dialog when binding is enabled, otherwise an upload.
                if (mIsBindRFID) {
                    mView.showBindRFIDDialog(result, mPackageNoBean, mainWaybillNo);
                } else {
                    uploadAdvanceLoadExpress(result, contentType, destCode, mainWaybillNo, null, null);
                }
            } else {
                //否则提示选择目的地
                String message = UiUtils.getString(R.string.vehicle_dest_or_product_not_match_ex);
                // Message arguments in order: the scanned number, the current destination, then
                // the suggested destination.
                String format = String.format(message, result.getWaybill(), destCode, mDestCode);
                mView.showSelectDestDialog(format, contentType, result, mainWaybillNo, mPackageNoBean, mDestCode);
            }
        } else {
            String message = UiUtils.getString(R.string.vehicle_dest_or_product_not_match);
            // Message arguments in order: the number, the route code or an empty string, then the
            // joined city/transit/dept string.
            String format = String.format(message, result.getWaybill(), StringUtil.isNotBlank(routeCode) ? routeCode : "", getDestString(cityCode, transitCode, deptCode));
            mView.showStowageInterceptDialog(format, contentType, result, mainWaybillNo, mPackageNoBean);
        }
    }

    @Override
    public void getBuildBagInfo(final String bagNo) {
        // Fetches bag build info through the bag model and returns it to the view together with
        // the bagNo it was asked for, on both success and error.
        addSubscription(mBagInfoModel.onGetBuildBagInfo(bagNo).
                subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                            mView.getBuildBagInfoResult(bagNo, buildBagInfo, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                            mView.getBuildBagInfoResult(bagNo, null, e);
                        }
                    }
                }));
    }

    /**
     * 构造 ContentInfo
     *
     * @param result        waybill
     * @param contentType   内容类型
     * @param mainWaybillNo 子母件内外件关系
     * @param mPackage      RFID绑定信息
     * @return ContentInfo
     */
    private ContentInfo generateContentInfo(WaybillEntity result, String contentType, String mainWaybillNo, RFIDBindPackageNoBean mPackage) {
        // Builds one upload record from the entity. Some fields come from presenter state
        // (mixFlagUpload, checkLightSubMain) and from the view's NC checkbox, so the same entity
        // can produce different records on different scans.
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(result.getWaybill());
        contentInfo.setContentType(contentType);
        contentInfo.setPackMaterialFee(result.getPackMaterialFee());
        // Sort and route codes are copied only for waybill numbers, and only when they are
        // non-empty.
        if (WayBillUtils.isWaybillNo(result.getWaybill())) {
            if (!TextUtils.isEmpty(result.getSortCode())) {
                contentInfo.setSortCode(result.getSortCode());
            }
            if (!TextUtils.isEmpty(result.getRouteCode())) {
                contentInfo.setRouteCode(result.getRouteCode());
            }
        }
        if (result.isForceLoad()) {
            contentInfo.setForceLoad("1");
        }
        // The parent is set only for types "6" and "7" with a non-empty main number; the light
        // sub-main block below can overwrite it.
        if (!TextUtils.isEmpty(mainWaybillNo) && (TextUtils.equals(contentType, "6") || TextUtils.equals(contentType, "7"))) {
            contentInfo.setParentContentNo(mainWaybillNo);
        }
        if (mPackage != null) {
            contentInfo.setBindRfid(mPackage);
        }

        // The cage asset id is set only when the entity still has a physical bag number and its
        // own number is a cage express code. The type "7" path in judgeInterceptInfo has already
        // cleared that bag number.
        if(StringUtil.isNotBlank(result.getPhycalBagNo())
                && HandoverStringUtil.isCageExpressCode(result.getWaybill())){
            contentInfo.setCageAssetId(result.getPhycalBagNo());
        }

        //快件混货标识
        if (StringUtil.isNotBlank(mixFlagUpload)) {
            contentInfo.setMixFlag(mixFlagUpload);
        }
        //轻泡子母件检验标识
        if (checkLightSubMain == 0 && WayBillUtils.isWaybillNo(result.getWaybill())) {
            contentInfo.setZmjBuildBagCheck(0);
            contentInfo.setSubMomFlag("1");
            if (result.getSonMotherList() != null && !result.getSonMotherList().isEmpty()) {
                contentInfo.setParentContentNo(result.getSonMotherList().get(0));
            } else {
                contentInfo.setParentContentNo(result.getWaybill());
            }
        }
        contentInfo.setTrustCustomer(result.getTrustCustomer());

        //勾选NC标识时给运单打上NC标识
        if (null != mView && mView.getNcFlagCheckStatus() && WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
            contentInfo.setNcFlag("1");
        }
        return contentInfo;
    }

    @Override
    public void uploadAdvanceLoadExpress(WaybillEntity waybillEntity, String contentType, String destCode, String mainWayBillNo, RFIDBindPackageNoBean mBindPackageNoBean, String routeResultCode) {
        //运单号需判断寄件部门和当前部门是否一致
        if (mView != null && WayBillUtils.isWaybillNo(waybillEntity.getWaybill()) && LoadCheckDeptCodeUtils.checkNeedShowTip() &&
                !TextUtils.equals(waybillEntity.getSourceDeptCode(), UserInfo.getOrgCode())) {
            // With the tip check on, a waybill whose source dept differs from the login org stops
            // here. Every argument of this upload is passed to the view's tip instead.
            mView.showDeptCodeSameTip(waybillEntity, contentType, destCode, mainWayBillNo, mBindPackageNoBean, routeResultCode);
            return;
        }
        // Otherwise the upload goes straight on to the light sub-main and cage checks.
        uploadAdvanceLoadExpressExt(waybillEntity, contentType, destCode, mainWayBillNo, mBindPackageNoBean, routeResultCode);
    }

    @Override
    public void uploadAdvanceLoadExpressExt(final WaybillEntity waybillEntity, final String contentType, final String destCode, final String mainWayBillNo, final RFIDBindPackageNoBean mBindPackageNoBean, final String routeResultCode) {
        //轻子母件检验
        if (SonMotherUtils.isSubMainIntercept(waybillEntity.getWaybill()) && TextUtils.equals(waybillEntity.getCustomsBatch(), "1") && mView != null) {
            //如果来自路由结果的主单号为空，则重新赋值
            if (TextUtils.isEmpty(waybillEntity.getMainWaybillNo())) {
                // The main number from the lookup wins; the one passed in is used only when the
                // lookup gave none.
                waybillEntity.setMainWaybillNo(mainWayBillNo);
            }
            // Sends the user to scan sub-main pieces from SonMotherUtils' current mother info
            // instead of uploading. This branch needs the customsBatch "1" set earlier in
            // judgeInterceptInfo.
            mView.toScanSubMain(SonMotherUtils.getMotherInfo().getSonMotherList(), waybillEntity);
            return;
        }
        //笼车号按类型8上传
        if (WayBillUtils.isCagePlank(waybillEntity.getWaybill()) ||
                WayBillUtils.isCageID(waybillEntity.getWaybill())) {
            // Cage plank and cage ID numbers are sent as type "8" whatever type the caller chose.
            uploadAdvanceLoad(waybillEntity, "8", destCode, mainWayBillNo, mBindPackageNoBean, routeResultCode);
            return;
        }
        uploadAdvanceLoad(waybillEntity, contentType, destCode, mainWayBillNo, mBindPackageNoBean, routeResultCode);
    }

    /* 实际上传数据实现 **/
    private void uploadAdvanceLoad(final WaybillEntity waybillEntity, final String contentType,
                                   final String destCode, String mainWayBill, RFIDBindPackageNoBean bindPackageNoBean, String routeResultCode) {
        // The ContentInfo is built once and reused in every view callback below, so the view gets
        // back the same object that was sent.
        final ContentInfo contentInfo = generateContentInfo(waybillEntity, contentType, mainWayBill, bindPackageNoBean);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("requireId", mRequestID);
        queryMap.put("orgCode", UserInfo.getOrgCode());
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            queryMap.put("notZoneAddr", mNotZoneAddr);
        }
        // Cold depts add orgType "cold", and the route result code SMSAL adds forceAdd "1";
        // neither key is sent otherwise.
        if (ColdContralUtils.isColdDeptByHqCode()) {
            queryMap.put("orgType", "cold");
        }
        if (TextUtils.equals(routeResultCode, "SMSAL")) {
            queryMap.put("forceAdd", "1");
        }
        queryMap.put("lineCode", mLineCode);
        queryMap.put("lineCodeNew", mLineCodeNew);
        queryMap.put("taskCode", mTaskCode);
        queryMap.put("destDeptCode", destCode);
        queryMap.put("type", "common");
        queryMap.put("omcsContentInfo", contentInfo);
        // The box code is set after the record is put into the map. The map holds the same object,
        // so the box code is still part of the request.
        if (!TextUtils.isEmpty(mBoxNumber)) {
            contentInfo.setFBOXCode(mBoxNumber);
        }
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .addToAlContainer(queryMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Object> result) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    // Success needs a non-null obj equal to true. A null or false obj becomes a
                    // generic per-ticket error, with a null entity passed to the view.
                    if (result != null && result.getObj() != null && (boolean) result.getObj()) {
                        mView.uploadAdvanceLoadExpressResult(contentInfo, null, waybillEntity);
                    } else {
                        mView.uploadAdvanceLoadExpressResult(contentInfo, new BaseException("", UiUtils.getString(R.string.vehicle_task_upload_each_ticket_error)), null);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    // Sub-main detail is parsed from the error message on every error, but it is
                    // used only with code 30909025 and a non-empty list.
                    List<String> detailList = RfAdvanceLoadUtils.getSubMainSeparationDetail(e.getErrMsg());
                    //判断是否因为主子单写错导致的拦截，拦截错误码30909025
                    if (TextUtils.equals(e.getErrCode(), "30909025") && !detailList.isEmpty()) {
                        mView.showSubMainSeparationDialog(waybillEntity, contentType, destCode, mainWayBill, detailList);
                    } else {
                        // Other codes lead to their own dialogs: 30509329 to the cold load tip,
                        // and 30509325 or 30509326 to the sub-main build dialog with the record.
                        // Any other error becomes a plain upload failure.
                        if (TextUtils.equals(e.getErrCode(), "30509329")) {
                            mView.showColdLoadTip(waybillEntity, contentType, destCode);
                        } else if (TextUtils.equals(e.getErrCode(), "30509325") || TextUtils.equals(e.getErrCode(), "30509326")) {
                            mView.showSubMainBuildDialog(contentInfo, e, waybillEntity, destCode);
                        } else {
                            mView.uploadAdvanceLoadExpressResult(contentInfo, e, null);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void uploadAdvanceLoadExpressAgain(ContentInfo contentInfo, String destCode, WaybillEntity waybillEntity) {
        // Resends a ready-made ContentInfo with the same task fields as uploadAdvanceLoad. It adds
        // no forceAdd, no box code and no error-code routing, so every failure goes to the plain
        // result callback.
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("requireId", mRequestID);
        queryMap.put("orgCode", UserInfo.getOrgCode());
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            queryMap.put("notZoneAddr", mNotZoneAddr);
        }
        if (ColdContralUtils.isColdDeptByHqCode()) {
            queryMap.put("orgType", "cold");
        }
        queryMap.put("lineCode", mLineCode);
        queryMap.put("lineCodeNew", mLineCodeNew);
        queryMap.put("taskCode", mTaskCode);
        queryMap.put("destDeptCode", destCode);
        queryMap.put("type", "common");
        queryMap.put("omcsContentInfo", contentInfo);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .addToAlContainer(queryMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Object> bean) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    if (bean != null && bean.getObj() != null && (boolean) bean.getObj()) {
                        mView.uploadAdvanceLoadExpressResult(contentInfo, null, waybillEntity);
                    } else {
                        mView.uploadAdvanceLoadExpressResult(contentInfo, new BaseException("", UiUtils.getString(R.string.vehicle_task_upload_each_ticket_error)), null);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    mView.uploadAdvanceLoadExpressResult(contentInfo, e, null);
                }
            }
        });
    }

    @Override
    public void uploadAdvanceLoadExpressBatch(String destCode, List<CommonBuildBagWaybillInfo> uploadList) {
        // Builds all records through RfHandoverOmcsUtils and adds them in one call; unlike single
        // uploads, it sends no orgType for cold depts. The final false tells the view the result
        // is not from the cage batch.
        final List<ContentInfo> contentInfoList = RfHandoverOmcsUtils.generateContentInfoList(uploadList);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("requireId", mRequestID);
        queryMap.put("orgCode", UserInfo.getOrgCode());
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            queryMap.put("notZoneAddr", mNotZoneAddr);
        }
        queryMap.put("lineCode", mLineCode);
        queryMap.put("lineCodeNew", mLineCodeNew);
        queryMap.put("taskCode", mTaskCode);
        queryMap.put("destDeptCode", destCode);
        queryMap.put("type", "common");
        queryMap.put("omcsContentInfoList", contentInfoList);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .addToAlContainerBatch(queryMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Object> bean) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    if (bean != null && bean.getObj() != null && (boolean) bean.getObj()) {
                        mView.uploadAdvanceLoadExpressBatchResult(contentInfoList, null, false);
                    } else {
                        mView.uploadAdvanceLoadExpressBatchResult(contentInfoList, new BaseException("", UiUtils.getString(R.string.cage_vehicle_load_fail)), false);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    mView.uploadAdvanceLoadExpressBatchResult(contentInfoList, e, false);
                }
            }
        });
    }

    /**
     * 上传所有扫描的快件list
     */
    @Override
    public void uploadExpressBatch(String destCode, List<String> waybillResult, WaybillEntity needIntercept) {
        // The first built record is taken out as zmjInfo and only the rest are uploaded, so the
        // built list must hold at least one record or get(0) throws. zmjInfo and needIntercept are
        // returned to the view with the result.
        final List<ContentInfo> contentInfoList = RfHandoverOmcsUtils.generateContentListForScanAll(waybillResult, needIntercept);
        ContentInfo zmjInfo = contentInfoList.get(0);
        contentInfoList.remove(0);

        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("requireId", mRequestID);
        queryMap.put("orgCode", UserInfo.getOrgCode());
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            queryMap.put("notZoneAddr", mNotZoneAddr);
        }
        queryMap.put("lineCode", mLineCode);
        queryMap.put("lineCodeNew", mLineCodeNew);
        queryMap.put("taskCode", mTaskCode);
        queryMap.put("destDeptCode", destCode);
        queryMap.put("type", "common");
        queryMap.put("omcsContentInfoList", contentInfoList);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .addToAlContainerBatch(queryMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Object> bean) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    if (bean != null && bean.getObj() != null && (boolean) bean.getObj()) {
                        mView.uploadAdvanceLoadBatchResult(contentInfoList, zmjInfo, needIntercept, null);
                    } else {
                        mView.uploadAdvanceLoadBatchResult(contentInfoList, zmjInfo, needIntercept, new BaseException("", UiUtils.getString(R.string.cage_vehicle_load_fail)));
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    mView.uploadAdvanceLoadBatchResult(contentInfoList, zmjInfo, needIntercept, e);
                }
            }
        });
    }

    /**
     * 批量上传笼车内快件
     */
    @Override
    public void uploadAdvanceCageLoadBatch(String destCode, List<String> waybillResult, List<String> waybillNeedLoad) {
        // Cage batch that builds records from both lists through RfHandoverOmcsUtils. It reports
        // with the flag true to tell it apart from uploadAdvanceLoadExpressBatch in the shared
        // view callback.
        final List<ContentInfo> contentInfoList = RfHandoverOmcsUtils.generateUploadContentInfoList(waybillResult, waybillNeedLoad);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("requireId", mRequestID);
        queryMap.put("orgCode", UserInfo.getOrgCode());
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            queryMap.put("notZoneAddr", mNotZoneAddr);
        }
        queryMap.put("lineCode", mLineCode);
        queryMap.put("lineCodeNew", mLineCodeNew);
        queryMap.put("taskCode", mTaskCode);
        queryMap.put("destDeptCode", destCode);
        queryMap.put("type", "common");
        queryMap.put("omcsContentInfoList", contentInfoList);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .addToAlContainerBatch(queryMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Object> bean) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    if (bean != null && bean.getObj() != null && (boolean) bean.getObj()) {
                        mView.uploadAdvanceLoadExpressBatchResult(contentInfoList, null, true);
                    } else {
                        mView.uploadAdvanceLoadExpressBatchResult(contentInfoList, new BaseException("", UiUtils.getString(R.string.cage_vehicle_load_fail)), true);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    mView.uploadAdvanceLoadExpressBatchResult(contentInfoList, e, true);
                }
            }
        });
    }

    @Override
    public void deleteAdvanceLoadExpress(ContentInfo contentInfo) {
        // Removes one record by its content number only; a null or false obj is reported as a
        // per-ticket error with the same ContentInfo.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("requireId", mRequestID);
        queryMap.put("orgCode", UserInfo.getOrgCode());
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            queryMap.put("notZoneAddr", mNotZoneAddr);
        }
        queryMap.put("taskCode", mTaskCode);
        queryMap.put("type", "common");
        queryMap.put("contentNo", contentInfo.getContentNo());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .deleteFromAlContainer(queryMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Object> bean) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    if (bean != null && bean.getObj() != null && (boolean) bean.getObj()) {
                        mView.deleteAdvanceLoadExpressResult(contentInfo, null);
                    } else {
                        mView.deleteAdvanceLoadExpressResult(contentInfo, new BaseException("", UiUtils.getString(R.string.vehicle_task_upload_each_ticket_error)));
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    mView.deleteAdvanceLoadExpressResult(contentInfo, e);
                }
            }
        });
    }

    @Override
    public void clearCurContainer() {
        // Clears the whole container for this task. Only requireId, orgCode and notZoneAddr
        // identify it; no task or line code is sent.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("requireId", mRequestID);
        queryMap.put("orgCode", UserInfo.getOrgCode());
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            queryMap.put("notZoneAddr", mNotZoneAddr);
        }
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .clearAlContainer(queryMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Object> bean) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    if (bean != null && bean.getObj() != null && (boolean) bean.getObj()) {
                        mView.clearCurContainerResult(null);
                    } else {
                        mView.clearCurContainerResult(new BaseException("", UiUtils.getString(R.string.clear_container_fail)));
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    mView.clearCurContainerResult(e);
                }
            }
        });
    }

    /**
     * 获取当前有效的装车任务
     */
    @Override
    public void getOmcsVehicleTask(String destinationHub, String notZoneCode) {
        // Queries load tasks for the logged-in employee and org at the given hub, with operateMode
        // "1" and operateType "2". The response obj is passed to the view as it is.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("orgCode", UserInfo.getOrgCode());
        queryMap.put("operateEmpCode", UserInfo.getEmpCode());
        queryMap.put("operateCode", destinationHub);
        if (!TextUtils.isEmpty(notZoneCode)) {
            queryMap.put("notZoneAddr", notZoneCode);
        }

        queryMap.put("operateMode", "1");
        queryMap.put("operateType", "2");

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsLoadUnloadTasks(queryMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean> bean) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    mView.onGetOmcsVehicleTaskResult(bean.getObj(), null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView) {
                    mView.onGetOmcsVehicleTaskResult(null, e);
                }
            }
        });
    }

    /**
     * 查询已加载的运单和笼车详情
     */
    @Override
    public void queryVCLoadDetail(String requireCode, String notZoneCode, String isFlag, String inputCode, int buttonView) {
        // requireId comes from the argument, not from mRequestID. inputCode and buttonView are not
        // sent to the server; they are only passed back with the result.
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("requireId", requireCode);
        if (!TextUtils.isEmpty(notZoneCode)) {
            queryMap.put("notZoneAddr", notZoneCode);
        }
        queryMap.put("queryFlag", isFlag);
        queryMap.put("orgCode", UserInfo.getOrgCode());
        queryMap.put("operateType", "2");
        queryMap.put("planSendTm", planSendTime);
        queryMap.put("destZoneCode", lineDestDeptCode);
        // For cold depts the cached task values replace planSendTm from setTaskInfo and add both
        // line codes; the second put overwrites the earlier planSendTm key.
        if (ColdContralUtils.isColdDeptByHqCode()) {
            queryMap.put("orgType", "cold");
            queryMap.put("planSendTm", OMCSVehicleTaskCache.getPlanSendTime());
            queryMap.put("lineCode", OMCSVehicleTaskCache.getLineCode());
            queryMap.put("lineCodeNew", OMCSVehicleTaskCache.getLineCodeNew());
        }
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsLoadedDetails(queryMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryLoadedDetailResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<QueryLoadedDetailResp> bean) {
                if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                    mView.queryVCLoadDetailResult(bean.getObj(), null, inputCode, buttonView);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                    mView.queryVCLoadDetailResult(null, e, inputCode, buttonView);
                }
            }
        });
    }

    @Override
    public void bindRFID(RFIDBindPackageNoBean bean) {
        // Binds RFID for all packages in the bean under this task's requireId; a false result
        // becomes an RFID bind failure for the view.
        addSubscription(mTaskModel.onBindByRFIDForAllPackage(bean, mRequestID)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean aBoolean) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            if (aBoolean) {
                                mView.bindRFIDResult(null);
                            } else {
                                mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.rfid_bind_fail)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.bindRFIDResult(e);
                        }
                    }
                }));
    }

    @Override
    public void clearGridTempWaybill(final List<String> bagList) {
        // Deletes grid waybills by bag ids with plan type "4". Success is only logged, errors go
        // to the base subscriber's onError, and the view is never called.
        QueryWaybillInfoByBagIdsReq req = new QueryWaybillInfoByBagIdsReq();
        req.setBagIdList(bagList);
        req.setPlanType("4");
        addSubscription(mGridModel.deleteGridWaybillListByBagIds(req).subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean bean) {
                        Log.i(HttpUtils.TAG, "delete from grid ok:" + bagList.toString());
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super.onError(e);

                    }
                }));
    }

    @Override
    public void getCageInfo(final WaybillEntity waybillEntity, final String wayBillType, final String curDestCode) {
        // Looks up cage build info by the scanned number and passes the caller's type and
        // destination back unchanged with the result.
        addSubscription(mBagInfoModel.onGetBuildCageInfo(waybillEntity.getWaybill())
                .subscribe(new ResultSubscriber<CSContainerResBean>() {
                    @Override
                    public void _onSuccess(CSContainerResBean beanInfo) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.getCageInfoResult(waybillEntity,beanInfo,wayBillType,curDestCode,null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.getCageInfoResult(waybillEntity,null,wayBillType,curDestCode,e);
                        }
                    }
                }));
    }

    /**
     * 查询笼车业务单号是否可用
     * @param bagNo
     * @param waybillEntity
     * @param wayBillType
     * @param curDestCode
     */
    @Override
    public void checkAssetIdUsable(final String bagNo,final WaybillEntity waybillEntity, final String wayBillType, final String curDestCode) {
        addSubscription(mBagInfoModel.checkAssetId(bagNo)
                .subscribe(new ResultSubscriber<LoopContainerCheckBean>() {
                    @Override
                    public void _onSuccess(LoopContainerCheckBean beanInfo) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // The asset status is stored as the entity's channel flag before the
                            // view sees it, and only while the view is alive.
                            waybillEntity.setChannelFlag(beanInfo.getStatus());
                            mView.checkAssetIdUsableResult(bagNo,waybillEntity,wayBillType,curDestCode,null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.checkAssetIdUsableResult(bagNo,waybillEntity,wayBillType,curDestCode,e);
                        }
                    }
                }));
    }

    /**
     * 笼车绑定
     * @param bagNo
     * @param waybillEntity
     * @param wayBillType
     * @param curDestCode
     */
    @Override
    public void bindCageId(final String bagNo, final WaybillEntity waybillEntity, String wayBillType, final String curDestCode) {
        // Binds the scanned waybill to bagNo; a false result becomes a cage bind failure message
        // for the view.
        addSubscription(mBagInfoModel.cageBindCageID(waybillEntity.getWaybill(),bagNo)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean beanInfo) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                           if (beanInfo){
                               mView.bindCageIdResult(bagNo,waybillEntity,wayBillType,curDestCode,null);
                           }else {
                               String msg = UiUtils.getString(R.string.cage_id_bind_fail);
                               mView.bindCageIdResult(bagNo,waybillEntity,wayBillType,curDestCode,new BaseException("", msg));
                           }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.bindCageIdResult(bagNo,waybillEntity,wayBillType,curDestCode,e);
                        }
                    }
                }));
    }

    /**
     * Reports one waybill to this task's special intercept list. The response body is ignored, and
     * the view refreshes its count on both success and error.
     */
    private void uploadSpecialIntercept(String waybillNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("requireId", mRequestID);
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            params.put("notZoneAddr", mNotZoneAddr);
        }
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("waybillNo", waybillNo);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .specialInterceptUpload(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> result) {
                if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                    mView.updateInterceptCount(null);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                    mView.updateInterceptCount(ex);
                }
            }
        });
    }

    @Override
    public void getInterceptDetail() {
        // Fetches this task's special intercept list; an empty response is reported as a query
        // failure, not as an empty list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("requireId", mRequestID);
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            params.put("notZoneAddr", mNotZoneAddr);
        }
        params.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .getInterceptList(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<SpecialWaybillToBePackedInfo>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<SpecialWaybillToBePackedInfo> result) {
                if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                    if (result != null && result.getObj() != null) {
                        mView.getInterceptListResult(result.getObj(), null);
                    } else {
                        mView.getInterceptListResult(null, new BaseException("", UiUtils.getString(R.string.special_intercept_query_fail)));
                    }
                }
            }

            @Override
            public void _onError(BaseException ex) {
                if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                    mView.getInterceptListResult(null, ex);
                }
            }
        });
    }

    @Override
    public void deleteHasBuildList(List<String> waybillStringList) {
        // Uses the plain post helper with a hand-built handover URL instead of Retrofit. Success
        // and failure are only logged, and the view is not told.
        HashMap params = new HashMap<>();
        params.put("requireId", mRequestID);
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            params.put("notZoneAddr", mNotZoneAddr);
        }
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("waybillNoList", waybillStringList);

        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "omcsHandover/deleteSpecialWaybillToBePacked", params, new ICallBack2() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                Log.i(HttpUtils.TAG, "delete special list success " + response);
            }

            // This overload is left empty, so a response delivered through it is dropped without a
            // log.
            @Override
            public void onSuccess(int statusCode, List<ExtraBean> extraBeans, Object response) {

            }

            @Override
            public void onFailed(int statusCode, String title, String errorMsg) {
                Log.i(HttpUtils.TAG, "delete special list fail: " + errorMsg);

            }
        });
    }

    @Override
    public void createTempBag(String bagNo, String deptCode, List<String> mHasBuildWaybillList) {
        // Creates a temp bag holding the given numbers. The view gets kind 1, the bag info in the
        // first data slot, and the same input list back.
        final List<String> unBindBagIds = mHasBuildWaybillList;
        addSubscription(mBagInfoModel.createTempBag(bagNo, deptCode, stringToWaybillInfo(mHasBuildWaybillList))
                .subscribe(new ResultSubscriber<CommonBuildBagInfo>() {
                    @Override
                    public void _onSuccess(CommonBuildBagInfo data) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.createTempContainerResult(1, data, null, unBindBagIds, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.createTempContainerResult(1, null, null, unBindBagIds, e);
                        }
                    }
                }));
    }

    /**
     * Creates one record per number with only the waybill number set; order and duplicates are
     * kept.
     */
    private List<UploadWaybillInfoBean> stringToWaybillInfo(List<String> bagList) {
        List<UploadWaybillInfoBean> result = new ArrayList<>();
        for (String bag : bagList) {
            UploadWaybillInfoBean waybillInfoBean = new UploadWaybillInfoBean();
            waybillInfoBean.setWaybillNo(bag);
            result.add(waybillInfoBean);
        }
        return result;
    }

    /**
     * 生成临时笼车号
     * @param bagNo
     * @param deptCode
     * @param mHasBuildWaybillList
     */
    @Override
    public void createTempCage(String bagNo, String deptCode, List<String> mHasBuildWaybillList) {
        // Works like createTempBag, but reports kind 2 with the cage info in the second data slot.
        final List<String> unBindBagIds = mHasBuildWaybillList;
        addSubscription(mBagInfoModel.createTempCage(bagNo, deptCode, stringToCageWaybillInfo(mHasBuildWaybillList))
                .subscribe(new ResultSubscriber<BuildCageInfoBean>() {
                    @Override
                    public void _onSuccess(BuildCageInfoBean data) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.createTempContainerResult(2, null, data, unBindBagIds, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.createTempContainerResult(2, null, null, unBindBagIds, e);
                        }
                    }
                }));
    }

    /**
     * Every entry gets content type 15 and waybill type 2, and the numbers are passed to the cage
     * model in the given order.
     */
    private List<TempCageContentDetailBean> stringToCageWaybillInfo(List<String> bagList) {
        List<TempCageContentDetailBean> result = new ArrayList<>();
        for (String bag : bagList) {
            TempCageContentDetailBean waybillInfoBean = new TempCageContentDetailBean();
            waybillInfoBean.setWaybillNo(bag);
            waybillInfoBean.setContentType(15);
            waybillInfoBean.setWaybillType(2);
            result.add(waybillInfoBean);
        }
        return result;
    }
}
