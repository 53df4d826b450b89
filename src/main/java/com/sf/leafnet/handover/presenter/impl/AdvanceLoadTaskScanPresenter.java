/*
 * Drives the scan screen of an advance vehicle loading task: the view first stores the task
 * context here (request ID, line code, destination HQ flag, box number, zone address, tracking
 * record, RFID binding), then each scanned number goes through an RLS waybill query, intercept
 * checks, an optional check of product and destination against OMCS stowage data, and finally
 * either an RFID binding dialog or an upload of the content. Other calls download the task detail,
 * delete an uploaded content, clear the container, bind RFID, and query OMCS and loaded-detail
 * data. Every network result comes back to the view through a callback and is dropped when the
 * view is null or its activity is finishing. RLS callbacks are posted to the main looper before
 * they touch the view. The tracking record must be set before any scan query, because the RLS
 * request mark is built by writing into it.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivavio.ddscanner.util.HttpUtils;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.MixHeavyFlagInterceptInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryContentsDetailResp;
import com.sf.leafnet.handover.bean.QueryVCLoadedDetailResp;
import com.sf.leafnet.handover.bean.VcContentInfo;
import com.sf.leafnet.handover.model.impl.AdvanceLoadTaskProcessImpl;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.OMCSTaskModelImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IAdvanceLoadTaskProcessModel;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IOMCSTaskModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.AdvanceLoadTaskScanContract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadVehicleDestHqCodeUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.view.AdvanceLoadTaskScanActivity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 提前装车任务扫描
 */
public class AdvanceLoadTaskScanPresenter extends BasePresenter<AdvanceLoadTaskScanContract.View> implements AdvanceLoadTaskScanContract.Presenter {
    /**
     * Destination HQ flag read as a string: when it is exactly "1", RLS requests use the base
     * marks and mix-heavy intercept info is kept; any other value switches the marks to "84"/"86"
     * and drops that info.
     */
    private String mDestHqCode;
    /**
     * Copied into each uploaded content as its box number, but only when non-empty.
     */
    private String mFBoxNumber;
    /**
     * Task identifier sent with the detail download, upload, delete, clear and RFID bind calls.
     */
    private String mRequestID;
    private String mLineCode;
    /**
     * Shared tracking record: the RLS flow writes the RLS error and heavy-destination flags into
     * it, then hands it to the view and, on intercept, to the gather utility.
     */
    private HandoverGatherInfo mGatherInfo;
    /**
     * Zone address sent with the task calls; stored as blank when it equals the user's own org
     * code.
     */
    private String mNotZoneAddr;
    private final IVehicleTaskModel mVehicleTaskModel = new VehicleTaskImpl();
    private final IOMCSTaskModel mTaskModel = new OMCSTaskModelImpl();
    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();
    private final IAdvanceLoadTaskProcessModel mProcessModel = new AdvanceLoadTaskProcessImpl();
    /**
     * Decides whether a scan that passes every check opens the RFID binding dialog or is uploaded
     * directly.
     */
    private boolean mIsBindRFID;
    private RFIDBindPackageNoBean mPackageNoBean;
    /**
     * Limit and load info for the current destination, refreshed on every judgeInterceptInfo call;
     * when both are blank the product and destination check is skipped.
     */
    private String mProducts;
    private String mVerifyDeptCodes;
    /**
     * Bound to the main looper so that RLS callbacks, which may arrive on another thread, reach
     * the view on the UI thread.
     */
    private Handler mHandler;

    /**
     * RFID binding stays off until setCheckRFID turns it on.
     */
    public AdvanceLoadTaskScanPresenter() {
        mHandler = new Handler(Looper.getMainLooper());
        mIsBindRFID = false;
    }

    @Override
    public void setDestHqCode(String destHqCode) {
        this.mDestHqCode = destHqCode;
    }

    @Override
    public void setFBoxNumber(String fBoxNumber) {
        this.mFBoxNumber = fBoxNumber;
    }

    /**
     * The line code is stored only for uploads; the other task calls use just the request ID and
     * zone address.
     */
    @Override
    public void setRequestID(String requestId, String lineCode) {
        this.mRequestID = requestId;
        this.mLineCode = lineCode;
    }

    @Override
    public void setGatherInfo(HandoverGatherInfo gatherInfo) {
        this.mGatherInfo = gatherInfo;
    }

    /**
     * Example: with org code "A1", setNotZoneAddr("A1") stores "" while setNotZoneAddr("B2")
     * stores "B2".
     */
    @Override
    public void setNotZoneAddr(String notZoneAddr) {
        this.mNotZoneAddr = notZoneAddr;
        if (TextUtils.equals(notZoneAddr, UserInfo.getOrgCode())) {
            this.mNotZoneAddr = "";
        }
    }

    /**
     * The package bean is handed to the RFID dialog and to the intercept dialog whenever a scan
     * reaches them.
     */
    @Override
    public void setCheckRFID(boolean isCheckRFID, RFIDBindPackageNoBean packageNoBean) {
        this.mIsBindRFID = isCheckRFID;
        this.mPackageNoBean = packageNoBean;
    }

    /**
     * Downloads the task's content detail; the raw result is converted with Gson, and a conversion
     * failure is reported as a BaseException carrying the exception message, so the view gets
     * either a response or an error.
     */
    @Override
    public void downloadAdvanceLoadDetail() {
        addSubscription(mProcessModel.queryContentDetail(mRequestID, mNotZoneAddr)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object obj) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        try {
                            QueryContentsDetailResp response = GsonUtil.obj2Bean(obj, QueryContentsDetailResp.class);
                            mView.downloadAdvanceLoadDetailResult(response, null);
                        } catch (Exception e) {
                            mView.downloadAdvanceLoadDetailResult(null, new BaseException(e.getMessage()));
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.downloadAdvanceLoadDetailResult(null, ex);
                    }
                }));
    }

    /**
     * Loads dept info for deptCode and fills the destination code list; in mix-arrive mode the
     * progress dialog is left open, and on error the view gets "" as the special dept type.
     */
    @Override
    public void getCurrentDestHqCode(boolean isShowProgress, boolean isMixArrive, String deptCode) {
        addSubscription(mVehicleTaskModel.onGetDeptCodeInfo(deptCode)
                .subscribe(new ResultSubscriber<DeptCodeDetail>() {
                    @Override
                    public void _onSuccess(DeptCodeDetail result) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (!isMixArrive) {
                            mView.cancelProgress();
                        }
                        // The list is initialised before the view callback so the view can read it
                        // when it handles the result.
                        LoadVehicleDestHqCodeUtils.getInstance().initDestCodeList(result, isMixArrive);
                        mView.getCurrentDestHqCodeResult(isShowProgress, isMixArrive, result.getSpecialDeptType());
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (!isMixArrive) {
                            mView.cancelProgress();
                        }
                        mView.getCurrentDestHqCodeResult(isShowProgress, isMixArrive, "");
                    }
                }));
    }

    /**
     * 查询RLS运单信息并判断是否拦截
     */
    @Override
    public void queryInterceptInfo(WaybillEntity waybillEntity, String destDeptCode) {
        // Building the mark also clears earlier mix-shipment intercept info and resets the
        // heavy-destination flag, so nothing from the previous scan carries over.
        String requestMark = getRLSRequestMark(waybillEntity);

        NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, requestMark, 2,
                new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsBean) {
                        // RLS results are handled on the main thread because they update the view
                        // and the tracking record.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mView == null) {
                                    return;
                                }
                                // A failed RLS query is recorded as rlsError "1" and still goes
                                // through intercept judging, with false so the stowage direction
                                // check is skipped.
                                if (!rlsBean.isSuccess) {
                                    mGatherInfo.setRlsError("1");
                                    /*RLS查询失败*/
                                    judgeInterceptInfo(rlsBean, destDeptCode, waybillEntity, false);
                                    return;
                                }

                                // When the query succeeds but has no number bean, nothing further
                                // runs for this scan.
                                if (rlsBean.getNumberBean() != null) {
                                    mGatherInfo.setRlsError("0");
                                    // Trust customer and a non-blank RLS dept code are copied into
                                    // the scanned entity so the later upload carries them; a blank
                                    // RLS dept code keeps the scanned one.
                                    waybillEntity.setTrustCustomer(rlsBean.getNumberBean().getTrustCustomer());
                                    if (StringUtil.isNotBlank(rlsBean.getNumberBean().getDeptCode())) {
                                        waybillEntity.setDeptCode(rlsBean.getNumberBean().getDeptCode());
                                    }
                                    // 缓存RLS查询的运单数据
                                    PkgMaterialUtils.setCurrentRlsBean(rlsBean);


                                    String proCode = rlsBean.getNumberBean().getProCode();
                                    // Limit-type intercept needs all of these: not a bag number,
                                    // the switch on, no physical bag, a weight of at most 3 (or a
                                    // missing or unparseable weight) and product T1 or T8.
                                    // Example: T1 with weight "2.5" shows the dialog; T1 with
                                    // weight "4" goes straight to judging.
                                    boolean isNeedLimitTypeIntercept = !WayBillUtils.isBagNo(waybillEntity.getWaybill())
                                            && CheckOpenUtils.getInstance().getLoadLimitInterceptSwitch()
                                            && TextUtils.isEmpty(rlsBean.getNumberBean().getPhycalBagNo())
                                            && isNeedCheckLimitForWeight(rlsBean.getNumberBean().getRealWeightQty())
                                            && (TextUtils.equals(proCode, "T1")
                                            || TextUtils.equals(proCode, "T8"));
                                    if (isNeedLimitTypeIntercept) {
                                        // The flow stops here; what happens next depends on how
                                        // the user answers the dialog in the view.
                                        mView.showLimitTypeInterceptDialog(rlsBean, destDeptCode, waybillEntity, true);
                                    } else {
                                        // 判断接口调用结果
                                        judgeInterceptInfo(rlsBean, destDeptCode, waybillEntity, true);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 查询包裹排斥配置
     */
    @Override
    public void queryPkgIntercept(WaybillEntity waybillEntity, String destDeptCode) {
        // Same RLS query and mark as queryInterceptInfo, but with no handling of a failed query
        // and no limit or direction checks, only the intercept for scene 14.
        String requestMark = getRLSRequestMark(waybillEntity);
        NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, requestMark, 2,
                new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsBean) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mView == null) {
                                    return;
                                }
                                // When the number bean is null no view callback is made, so the
                                // progress dialog stays as it is.
                                if (rlsBean.getNumberBean() != null) {
                                    mGatherInfo.setRlsError("0");
                                    if (StringUtil.isNotBlank(rlsBean.getNumberBean().getDeptCode())) {
                                        waybillEntity.setDeptCode(rlsBean.getNumberBean().getDeptCode());
                                    }
                                    InterceptUtils.tryInterupt((BaseActivity) mView, rlsBean, 14,
                                            new InterceptUtils.ICallBack() {
                                                @Override
                                                public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isInterupt) {
                                                    Log.i("HandoverTag", HttpUtils.TAG + " InterceptUtils isInterupt:" + isInterupt);
                                                    mView.setGatherInfo(mGatherInfo);
                                                    // Intercepted: close the progress dialog, play the
                                                    // error sound and record the exception; otherwise
                                                    // the view continues through
                                                    // queryPkgInterceptResult.
                                                    if (isInterupt) {
                                                        mView.cancelProgress();
                                                        // 播放拦截声音 \ 消除RLS请求过程状态框
                                                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                                                        // 埋点
                                                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                                                    } else {
                                                        mView.queryPkgInterceptResult(waybillEntity, destDeptCode);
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
     * 获取调用RLS网络接口的请求来源标识
     */
    private String getRLSRequestMark(WaybillEntity waybillEntity) {
        // Picks the RLS request mark and, as a side effect, clears the mix-shipment intercept info
        // and sets the heavy-destination flag in the tracking record.
        MixShipmentInterceptUtils.clearInterceptInfo();

        // 默认不是合包到省区
        mGatherInfo.setCarLabelHeavyDestination("0");
        // Base mark is "13" when the load limit switch is on and the number is not a bag number,
        // otherwise "3".
        boolean isNeedCheckExprType = CheckOpenUtils.getInstance().getLoadLimitInterceptSwitch()
                && !WayBillUtils.isBagNo(waybillEntity.getWaybill());
        String requestMark = isNeedCheckExprType ? "13" : "3";
        if (TextUtils.equals(mDestHqCode, "1")) {
            return requestMark;
        }
        mGatherInfo.setCarLabelHeavyDestination("1");
        // Non-"1" HQ flag maps "3" to "84" and "13" to "86". Example: switch on, normal waybill,
        // HQ flag "2" gives "13", then "86", with the flag set to "1".
        requestMark = "3".equals(requestMark) ? "84" : "86";
        return requestMark;
    }

    /**
     * Returns true for an empty or unparseable weight and for weights of 3 or less; e.g. "3" gives
     * true and "3.01" gives false.
     */
    private boolean isNeedCheckLimitForWeight(String realWeightQty) {
        if (TextUtils.isEmpty(realWeightQty)) {
            return true;
        }
        try {
            float weight = Float.parseFloat(realWeightQty);
            return weight <= 3;
        } catch (Exception e) {
            Log.e("HandoverTag", HttpUtils.TAG + ":weight parseInt error, weight:" + realWeightQty);
        }
        return true;
    }

    /**
     * 判断RLS返回的拦截信息，未拦截时继续流向校验、RFID绑定或上传
     */
    @Override
    public void judgeInterceptInfo(final RlsWaybillBean routeResultBean,
                                   final String destDeptCode,
                                   final WaybillEntity waybillEntity,
                                   final boolean isRLSRequestSuc) {
        // The bean is logged before the view check, so routeResultBean must not be null.
        Log.i("HandoverTag", HttpUtils.TAG + ":routeResultBean:" + routeResultBean.toString());
        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        // Loaded fresh for each scan's destination, so values from a previous destination are
        // never reused.
        mProducts = OMCSStowageUtils.getInstance().getLimitInfoByDest(destDeptCode);
        mVerifyDeptCodes = OMCSStowageUtils.getInstance().getLoadInfoByDest(destDeptCode);

        // Non-empty values on the scanned entity override the RLS values for dept, team, limit
        // type and product, so locally known values win over the query result.
        if (routeResultBean.getNumberBean() != null) {
            if (!TextUtils.isEmpty(waybillEntity.getDeptCode())) {
                routeResultBean.getNumberBean().setDeptCode(waybillEntity.getDeptCode());
            }
            if (!TextUtils.isEmpty(waybillEntity.getTeamCode())) {
                routeResultBean.getNumberBean().setTeamCode(waybillEntity.getTeamCode());
            }
            if (!TextUtils.isEmpty(waybillEntity.getLimitTypeCode())) {
                routeResultBean.getNumberBean().setLimitTypeCode(waybillEntity.getLimitTypeCode());
            }
            if (!TextUtils.isEmpty(waybillEntity.getProCode())) {
                routeResultBean.getNumberBean().setProCode(waybillEntity.getProCode());
            }
        }
        // Delivery intercept info is computed after those overrides so that it sees the overridden
        // values.
        routeResultBean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(14, destDeptCode, null, routeResultBean));

        // For a non-blank string, "1".contains matches only "1" itself; a mixed-type package then
        // gets intercept type "0" on its delivery intercept info.
        if (StringUtil.isNotBlank(mDestHqCode) && "1".contains(mDestHqCode)) {
            MixHeavyFlagInterceptInfo interceptInfo = routeResultBean.getMixHeavyFlagInterceptInfo();
            if (interceptInfo != null) {
                if (interceptInfo.isHaveMixType()) {
                    routeResultBean.getDeliveryInterceptInfo().setInterceptType("0");
                }
            }
        } else {
            // Any other HQ flag clears the mix-heavy info so the intercept step cannot act on it.
            routeResultBean.setMixHeavyFlagInterceptInfo(null);
        }

        InterceptUtils.tryInterupt((BaseActivity) mView, routeResultBean, 14, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isInterupt) {
                Log.i("HandoverTag", HttpUtils.TAG + " InterceptUtils isInterupt:" + isInterupt);
                // Mix-shipment intercept data is gathered into the tracking record before it is
                // handed back to the view.
                LoadVehicleDestHqCodeUtils.getInstance().mixShipmentInterceptGather(mGatherInfo);
                mView.setGatherInfo(mGatherInfo);
                if (isInterupt) {
                    // 播放拦截声音 \ 消除RLS请求过程状态框
                    mView.cancelProgress();
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                    // 埋点
                    HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                    return;
                }

                // Bag numbers are uploaded at once as type "4" with no parent, bypassing the
                // content-type logic, the direction check and RFID binding.
                if (WayBillUtils.isBagNo(waybillEntity.getWaybill())) {
                    // 集包号直接上传
                    uploadAdvanceLoadExpress(waybillEntity, "4", destDeptCode, "", null);
                    return;
                }

                // Content type defaults to "1", or "12" for cold-material numbers; a physical bag
                // ("8") or a son-mother case ("6"/"7") below overrides it.
                String contentType = "1";
                if (WayBillUtils.isColdMaterialsNO(waybillEntity.getWaybill())) {
                    contentType = "12";
                }

                WaybillEntity rlsWaybillEntity = rlsWaybillBean.getNumberBean();
                String parentContentNo = "";

                // 判断是否合包件，合包件时,更替运单号为物理箱号
                if (!TextUtils.isEmpty(rlsWaybillEntity.getPhycalBagNo())) {
                    // Combined package: the original waybill becomes the parent, the physical bag
                    // number is uploaded in its place, and the bag field is cleared so the entity
                    // no longer reads as combined.
                    parentContentNo = rlsWaybillEntity.getWaybill();
                    rlsWaybillEntity.setWaybill(rlsWaybillEntity.getPhycalBagNo());
                    rlsWaybillEntity.setPhycalBagNo(null);
                    contentType = "8";
                    // 判断子母件
                } else if (rlsWaybillEntity.isSonMother()) {
                    // A son-mother item with an empty or null mother list is typed "6" with no
                    // parent; otherwise the first list entry becomes the parent and the type is
                    // "7".
                    if (rlsWaybillEntity.getSonMotherList() == null || rlsWaybillEntity.getSonMotherList().isEmpty()) {
                        // 子母件无母单号
                        ScanSoundManager.getInstance().playSubMainSound(false);
                        contentType = "6";
                    } else {
                        // 传递子件 获取母单号
                        parentContentNo = rlsWaybillEntity.getSonMotherList().get(0);
                        ScanSoundManager.getInstance().playSubMainSound(true);
                        contentType = "7";
                    }
                }

                // The direction check runs only after a successful RLS query, with the stowage
                // switch on and with limit or load info present for this destination.
                if (isRLSRequestSuc && CheckOpenUtils.getInstance().getOmcsStowageSwitch()
                        && (StringUtil.isNotBlank(mProducts) || StringUtil.isNotBlank(mVerifyDeptCodes))) {
                    // 判断单号类型、包裹类型是否与目的地匹配
                    judgeWaybillNoDirectionIntercept(rlsWaybillEntity, contentType, destDeptCode, parentContentNo);
                } else {
                    // 需要绑定RFID时弹出绑定框，否则直接上传
                    if (mIsBindRFID) {
                        mView.showBindRFIDDialog(rlsWaybillEntity, mPackageNoBean, parentContentNo);
                    } else {
                        uploadAdvanceLoadExpress(rlsWaybillEntity, contentType, destDeptCode, parentContentNo, null);
                    }
                }
            }
        });

    }

    /**
     * 获取目的地字符串
     */
    private String getDestString(String cityCode, String transitCode, String deptCode) {
        // Joins the non-blank parts with "/". Example: city "755", transit blank, dept "755A"
        // gives "755/755A"; only transit "X" gives "/X"; all blank gives "".
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtil.isNotBlank(cityCode)) {
            stringBuilder.append(cityCode);
        }
        if (StringUtil.isNotBlank(transitCode)) {
            stringBuilder.append("/");
            stringBuilder.append(transitCode);
        }
        if (StringUtil.isNotBlank(deptCode)) {
            stringBuilder.append("/");
            stringBuilder.append(deptCode);
        }
        String dest = "";
        if (StringUtil.isNotBlank(stringBuilder.toString())) {
            dest = stringBuilder.toString();
        }
        return dest;
    }

    /**
     * 判断单号类型、包裹类型是否与目的地匹配
     */
    @Override
    public void judgeWaybillNoDirectionIntercept(WaybillEntity rlsWaybillEntity, String contentType, String destDeptCode, String parentContentNo) {
        // The route code is checked as the limit type, and blank city, transit and dept codes are
        // turned into "" for matching and the message.
        if (rlsWaybillEntity == null) {
            return;
        }
        String limitTypeCode = rlsWaybillEntity.getRouteCode();
        String cityCode = "";
        if (StringUtil.isNotBlank(rlsWaybillEntity.getCityCode())) {
            cityCode = rlsWaybillEntity.getCityCode();
        }
        String transfer = "";
        if (StringUtil.isNotBlank(rlsWaybillEntity.getTransitCode())) {
            transfer = rlsWaybillEntity.getTransitCode();
        }
        String deptCode = "";
        if (StringUtil.isNotBlank(rlsWaybillEntity.getDeptCode())) {
            deptCode = rlsWaybillEntity.getDeptCode();
        }
        Log.w(HttpUtils.TAG, "mProducts = " + mProducts + " mVerifyDeptCodes = " + mVerifyDeptCodes + " LimitTypeCode = " + limitTypeCode + ", DestCode = " + cityCode + "," + transfer + "," + deptCode);
        // The scan passes when there are no load task infos, when no task matches destDeptCode, or
        // when the matched task has no limit and cargo entries.
        boolean filter = true;
        if (!OMCSStowageUtils.getInstance().getLoadTaskInfos().isEmpty()) {
            OMCSVehicleLoadTaskDto resDto = null;
            for (OMCSVehicleLoadTaskDto dto : OMCSStowageUtils.getInstance().getLoadTaskInfos()) {
                if (TextUtils.equals(dto.getDestDeptCode(), destDeptCode)) {
                    resDto = dto;
                    break;
                }
            }

            if (resDto == null || (resDto != null && (resDto.getLimitAndCargoList() == null || resDto.getLimitAndCargoList().isEmpty()))) {
                Log.w(HttpUtils.TAG, "matchedDto is null, or matchedDto.getLimitAndCargoList is empty");
            } else {
                // An entry matches when its aging types are empty or the route code is blank or
                // listed, and when its cargo code is null or contains the city, transit or dept
                // code. The first matching entry passes the scan; if none match, the last entry's
                // false result stands.
                for (OMCSVehicleLoadTaskDto.LimitAndCargoRes limitAndCargoRes : resDto.getLimitAndCargoList()) {
                    boolean isLimit = true;
                    if (limitAndCargoRes.getAgingTypes() != null && !limitAndCargoRes.getAgingTypes().isEmpty() && !TextUtils.isEmpty(limitTypeCode)) {
                        isLimit = limitAndCargoRes.getAgingTypes().contains(limitTypeCode);
                    }
                    boolean isContainsCurDest = true;
                    if (limitAndCargoRes.getCargoCode() != null) {
                        List<String> cargoList = OMCSStowageUtils.convertDestList(limitAndCargoRes.getCargoCode());
                        isContainsCurDest = (StringUtil.isNotBlank(cityCode) && cargoList.contains(cityCode))
                                || (StringUtil.isNotBlank(transfer) && cargoList.contains(transfer))
                                || (StringUtil.isNotBlank(deptCode) && cargoList.contains(deptCode));
                    }
                    filter = isLimit && isContainsCurDest;
                    if (filter) {
                        break;
                    }
                }
            }
        }

        // On a mismatch the view shows an intercept dialog with the waybill, the limit code or "",
        // and the joined destination, along with what it needs to continue the scan itself.
        if (!filter) {
            /* 目的仓与货物不匹配 */
            String message = String.format(UiUtils.getString(R.string.vehicle_dest_or_product_not_match), rlsWaybillEntity.getWaybill(),
                    !StringUtil.isNotBlank(limitTypeCode) ? "" : limitTypeCode, getDestString(cityCode, transfer, deptCode));
            mView.showInterceptDialog(message, contentType, rlsWaybillEntity, parentContentNo, mPackageNoBean);
            return;
        }

        // Passed scans follow the same RFID-or-upload choice as in judgeInterceptInfo.
        if (mIsBindRFID) {
            mView.showBindRFIDDialog(rlsWaybillEntity, mPackageNoBean, parentContentNo);
        } else {
            uploadAdvanceLoadExpress(rlsWaybillEntity, contentType, destDeptCode, parentContentNo, null);
        }
    }


    /**
     * The package number is returned with the result so the view can match it to the request.
     */
    @Override
    public void getBuildBagInfo(final String packageNo) {
        addSubscription(mBagInfoModel.onGetBuildBagInfo(packageNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo result) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getBuildBagInfoResult(packageNo, result, null);
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getBuildBagInfoResult(packageNo, null, ex);
                    }
                }));
    }

    /**
     * Builds the content record for one scan and uploads it to the task; the view gets the record
     * back with either the entity on success or an error.
     */
    @Override
    public void uploadAdvanceLoadExpress(final WaybillEntity waybillEntity, final String contentType,
                                         final String destDeptCode, final String parentContentNo,
                                         RFIDBindPackageNoBean packageNoBean) {
        final VcContentInfo contentInfo = new VcContentInfo();
        contentInfo.setContentNo(waybillEntity.getWaybill());
        contentInfo.setContentType(contentType);
        contentInfo.setOperatorCode(null);
        contentInfo.setDestDeptCode(destDeptCode);

        // Sort and route codes are sent only for regular waybill numbers, never for bag or box
        // numbers.
        if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
            if (!TextUtils.isEmpty(waybillEntity.getSortCode())) {
                contentInfo.setSortCode(waybillEntity.getSortCode());
            }
            if (!TextUtils.isEmpty(waybillEntity.getRouteCode())) {
                contentInfo.setRouteCode(waybillEntity.getRouteCode());
            }
        }

        // A parent number is uploaded only for son-mother type "7"; a combined package's parent is
        // not sent.
        if (!TextUtils.isEmpty(parentContentNo)) {
            if (TextUtils.equals(contentType, "7")) {
                contentInfo.setParentContentNo(parentContentNo);
            }
        }
        if (!TextUtils.isEmpty(mFBoxNumber)) {
            contentInfo.setFengBoxNo(mFBoxNumber);
        }
        if (packageNoBean != null) {
            contentInfo.setBindRfid(packageNoBean);
        }
        contentInfo.setTrustCustomer(waybillEntity.getTrustCustomer());
        // 设置NC标识
        if (mView != null) {
            // The NC flag "1" is set only when the view's NC option is checked and the content is
            // a waybill number.
            if (mView.getNcFlagCheckStatus() && WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
                contentInfo.setNcFlag("1");
            }
        }
        addSubscription(mProcessModel.uploadAdvanceExpressInfo(mRequestID, mNotZoneAddr, mLineCode, contentInfo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // The result is cast to boolean: true reports success with the entity,
                        // while null or false reports the upload error message with no entity.
                        if (o != null && (boolean) o) {
                            mView.uploadAdvanceLoadExpressResult(contentInfo, null, waybillEntity);
                        } else {
                            mView.uploadAdvanceLoadExpressResult(contentInfo,
                                    new BaseException("", UiUtils.getString(R.string.vehicle_task_upload_each_ticket_error)), null);
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.uploadAdvanceLoadExpressResult(contentInfo, ex, null);
                    }
                }));
    }

    /**
     * Deletes an uploaded content from the task; a true result reports success, null or false
     * reports the delete-failure message.
     */
    @Override
    public void deleteAdvanceLoadExpress(final VcContentInfo contentInfo) {
        addSubscription(mProcessModel.uploadDeleteAdvanceExpressInfo(mRequestID, mNotZoneAddr, contentInfo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (o != null && (boolean) o) {
                            mView.deleteAdvanceLoadExpressResult(contentInfo, null);
                        } else {
                            mView.deleteAdvanceLoadExpressResult(contentInfo,
                                    new BaseException("", UiUtils.getString(R.string.morning_dispatch_delete_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.deleteAdvanceLoadExpressResult(contentInfo, ex);
                    }
                }));
    }

    /**
     * Clears the current container of the task; a null or false result is turned into a
     * clear-failure error.
     */
    @Override
    public void clearCurContainer() {
        addSubscription(mProcessModel.clearAdvanceContainer(mRequestID, mNotZoneAddr)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (o != null && (boolean) o) {
                            mView.clearCurContainerResult(null);
                        } else {
                            mView.clearCurContainerResult(new BaseException("", UiUtils.getString(R.string.clear_container_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.clearCurContainerResult(ex);
                    }
                }));
    }

    /**
     * On error only the progress dialog is closed and the codes are logged; the view gets no
     * result callback.
     */
    @Override
    public void getOMCSVehicleTask(String taskNo, int taskType) {
        addSubscription(mVehicleTaskModel.getOMCSVehicleTask(taskNo, taskType)
                .subscribe(new ResultSubscriber<OMCSVehicleLoadUnloadTaskDto>() {
                    @Override
                    public void _onSuccess(OMCSVehicleLoadUnloadTaskDto omcsVehicleLoadUnloadTaskDto) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.resultOMCSWithPreposeInfo(omcsVehicleLoadUnloadTaskDto);
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }

                        mView.cancelProgress();
                        Log.i("HandoverTag", HttpUtils.TAG + ":dds can not query handover task,query omcs error,errorCode:" + ex.getErrCode() + "--errorMsg:" + ex.getErrMsg());
                    }
                }));
    }

    /**
     * Uses the IDs passed in rather than the stored fields, and passes flightNo through unchanged
     * so the view can tie the result to its request.
     */
    @Override
    public void queryVCLoadDetail(String requestId, String notZoneAddr, String lineCode, String flightNo) {
        addSubscription(mProcessModel.queryVCLoadDetail(requestId, notZoneAddr, lineCode)
                .subscribe(new ResultSubscriber<QueryVCLoadedDetailResp>() {
                    @Override
                    public void _onSuccess(QueryVCLoadedDetailResp resp) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.queryVCLoadDetailResult(resp, null, flightNo);
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.queryVCLoadDetailResult(null, ex, flightNo);
                    }
                }));
    }

    /**
     * Binds RFID for all packages of the task; a true result reports success, false reports the
     * bind-failure message.
     */
    @Override
    public void bindRFID(RFIDBindPackageNoBean rfidBindPackageNoBean) {
        addSubscription(mTaskModel.onBindByRFIDForAllPackage(rfidBindPackageNoBean, mRequestID)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean should) {
                        // Unlike the other callbacks, this guard casts the view to the concrete
                        // scan activity.
                        if (null != mView && !((AdvanceLoadTaskScanActivity) mView).isFinishing()) {
                            if (should) {
                                mView.bindRFIDResult(null);
                            } else {
                                mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.rfid_bind_fail)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (null != mView && !((AdvanceLoadTaskScanActivity) mView).isFinishing()) {
                            mView.bindRFIDResult(ex);
                        }
                    }
                }));
    }
}
