/*
 * Presenter for the vehicle-loading scan screen: it turns view actions into HTTP calls through
 * RetrofitManager and the bag, grid and task models, and reports each outcome back through typed
 * view callbacks. A scanned code flows from queryWaybillDest into a route lookup, then through
 * judgeInterceptInfo and, when the stowage switch is on, verifyDestLimit, before the view is told
 * to add the item, bind an RFID or show a dialog. Accepted items are uploaded one at a time
 * through uploadFvp with a per-item retry counter in mRetryCount, or in batches without retries.
 * setGatherInfo must run before any scan or upload path, because mGatherInfo is dereferenced there
 * without a null check.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.LoopContainerCheckBean;
import com.sf.basebiz.bean.MixHeavyFlagInterceptInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SpecialWaybillToBePackedInfo;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.ZmjInfoDtoResp;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.Warehouse43InterceptUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.QueryWaybillInfoByBagIdsReq;
import com.sf.leafnet.handover.bean.RfOmcsLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfVcQueryContainersResultBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.VehicleBindingInfo;
import com.sf.leafnet.handover.bean.VehicleTemperatureInfo;
import com.sf.leafnet.handover.bean.WarehouseTemperatureResp;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.GridInspectionImpl;
import com.sf.leafnet.handover.model.impl.OMCSTaskModelImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IGridInspectionModel;
import com.sf.leafnet.handover.model.intfc.IOMCSTaskModel;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.ColdLoadDetailUtils;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.LoadVehicleDestHqCodeUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.leafnet.handover.view.LoadVehicleActivity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Most asynchronous handlers first check that mView is non-null and then cast it to
 * BaseScanActivity or BaseActivity to test isFinishing, so results that arrive after the screen
 * closes are dropped; the cast assumes the view implementation is such an activity.
 */
public class RfOmcsLoadVehiclePresenter extends BasePresenter<RfOmcsLoadVehicleConstract.View> implements RfOmcsLoadVehicleConstract.Presenter {
    private final IOMCSTaskModel mTaskModel;
    private final IBuildBagInfoModel mBagInfoModel;
    private final IGridInspectionModel mGridModel;
    /**
     * Bound to the main looper; queryDest posts route-lookup results through it so the view is
     * only touched on the UI thread.
     */
    private final Handler mHandler;
    /**
     * mProducts, mCurrentDeptCode, mVerifyDeptCodes and mIsEdit are stored by queryWaybillDest
     * because verifyDestLimit runs later inside an asynchronous callback and reads them from here
     * rather than from its own arguments.
     */
    private String mProducts;
    private String mCurrentDeptCode;
    private String mVerifyDeptCodes;
    private boolean mIsEdit;
    /**
     * Filled by setTaskDestHqCode; mDestHqCode equal to "1" or not picks the route request mark
     * and decides whether mixed heavy intercept info is kept, while mRequestID and mNotZoneAddr
     * feed the special-intercept requests.
     */
    private String mDestHqCode, mRequestID, mNotZoneAddr;
    /**
     * mOpenVerify is re-read from the stowage switch on every queryWaybillDest; mIsBindRFID, set
     * through setCheckRFID, sends accepted waybills to the RFID bind dialog instead of straight
     * into the list.
     */
    private boolean mOpenVerify, mIsBindRFID;
    /**
     * One shared gather record that the scan, intercept and upload paths keep overwriting (package
     * number, result, error code, RFID fields) before each gatherLoadDetailEx call, so it always
     * holds the latest item's data.
     */
    private HandoverGatherInfo mGatherInfo;
    /**
     * Keyed by content number. Value 0 is set when an upload starts and raised on each retried
     * failure; a missing key tells uploadFailure not to retry and only play the error sound.
     */
    private ConcurrentHashMap<String, Integer> mRetryCount;  //Integer表示重试次数
    //上报埋点
    private HashMap<String, String> mInputMap;
    //删除埋点
    private HashMap<String, String> mDeleteMap;

    private static final String TAG = "OMCSVehiclePresenter";
    private static final String SF_NAME = "OMCSVehicleP";

    /**
     * mDeleteMap is not created here; deleteExpressMap creates it, and
     * onDeleteTaskLoadListByExpress calls that before the request whose callbacks use
     * deleteExpressResultMap.
     */
    public RfOmcsLoadVehiclePresenter() {
        mTaskModel = new OMCSTaskModelImpl();
        mBagInfoModel = new BuildBagInfoImpl();
        mGridModel = new GridInspectionImpl();
        mHandler = new Handler(Looper.getMainLooper());
        mInputMap = new HashMap<>();
        mOpenVerify = false;
        mIsBindRFID = false;
        mRetryCount = new ConcurrentHashMap<>();
    }

    @Override
    public void setGatherInfo(HandoverGatherInfo mGatherInfo) {
        // Must be set before queryWaybillDest, judgeInterceptInfo or any upload, since those paths
        // write into this object without checking it for null.
        this.mGatherInfo = mGatherInfo;
    }

    @Override
    public void acquireUploadLoadExpress(String requireId, String notZoneAddr) {
        // Loads the contents already recorded for the requirement. The optional zone address is
        // only sent when non-empty, and the organisation code always comes from UserInfo.
        mView.showProgress("");
        HashMap<String, String> map = new HashMap<>();
        map.put("requireId", requireId);
        if (!TextUtils.isEmpty(notZoneAddr)) {
            map.put("notZoneAddr", notZoneAddr);
        }
        map.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).queryOmcsLoadedContents(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadedExpressRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<RfOmcsLoadedExpressRespBean> bean) {
                // The view only hears of success when the wrapper, its payload and the nested
                // task-and-content list are all non-null; the second argument of
                // resultLoadScanExpress is always null on this path.
                if (null != bean && bean.getObj() != null && bean.getObj().getOmcsTaskAndContentInfos() != null) {
                    mView.cancelProgress();
                    mView.resultLoadScanExpress(bean.getObj().getOmcsTaskAndContentInfos(), null);

                }

            }

            @Override
            public void _onError(BaseException e) {
                mView.cancelProgress();
                mView.setScanEnable();
                // Error code 30509101 leads to a container match query with scene 1; any other
                // error falls through to a grid list fetch (request type 1, empty identifier), but
                // only while the grid load switch is on. Scanning is re-enabled first in both
                // cases.
                if ("30509101".equals(e.getErrCode())) {
                    //需要查询匹配箱号
                    queryMatchContainers(requireId, 1);
                } else if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                    getGridList(1, "");
                }
            }
        });

    }

    @Override
    public void acquireUploadLoadExpressV1(String requireId, String notZoneAddr) {
        // Same request and success handling as acquireUploadLoadExpress, but it calls the V1
        // endpoint and also tells the view to refresh its cold area list without cache when the
        // call fails.
        mView.showProgress("");
        HashMap<String, String> map = new HashMap<>();
        map.put("requireId", requireId);
        if (!TextUtils.isEmpty(notZoneAddr)) {
            map.put("notZoneAddr", notZoneAddr);
        }
        map.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).queryOmcsLoadedContentsV1(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadedExpressRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<RfOmcsLoadedExpressRespBean> bean) {
                if (null != bean && bean.getObj() != null && bean.getObj().getOmcsTaskAndContentInfos() != null) {
                    mView.cancelProgress();
                    mView.resultLoadScanExpress(bean.getObj().getOmcsTaskAndContentInfos(), null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                mView.cancelProgress();
                mView.setScanEnable();
                mView.updateColdAreaListWithNoCache();
                if ("30509101".equals(e.getErrCode())) {
                    //需要查询匹配箱号
                    queryMatchContainers(requireId, 1);
                } else if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                    getGridList(1, "");
                }
            }
        });

    }

    @Override
    public void queryColdAreasByPlate(String vehicleNo, String vehicleType, List<String> contentMonitorTypes, QueryLoadedDetailResp queryLoadedDetailResp) {
        // Asks which cold areas the plate supports. contentMonitorTypes is left out of the body
        // when null, and queryLoadedDetailResp is not read here, only handed back to the view so
        // it can continue with the detail it already holds.
        mView.showProgress("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("vehicleNo", vehicleNo);
        if (null != contentMonitorTypes) {
            map.put("contentMonitorTypes", contentMonitorTypes);
        }
        map.put("vehicleType", vehicleType);

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).queryOmcsColdAreasByPlate(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<List<String>>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<List<String>> bean) {
                if (null != bean) {
                    mView.cancelProgress();
                    mView.queryColdAreasByPlateResult(bean.getObj(), queryLoadedDetailResp, null);

                }

            }

            @Override
            public void _onError(BaseException e) {
                mView.cancelProgress();
                // On failure the view gets a null list together with the exception, in the same
                // callback used for success, so it must branch on the exception argument.
                mView.queryColdAreasByPlateResult(null, queryLoadedDetailResp, e);
            }
        });
    }

    @Override
    public void queryVehicleAreasByPlate(String vehicleNo) {
        // Fetches the vehicle's area bindings by plate number and returns either the list or the
        // exception through one view callback.
        mView.showProgress("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("vehicleNo", vehicleNo);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).queryVehicleColdAreasByPlate(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<List<VehicleBindingInfo>>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<List<VehicleBindingInfo>> bean) {
                if (null != bean) {
                    mView.cancelProgress();
                    mView.queryVehicleAreasByPlateResult(bean.getObj(), null);

                }

            }

            @Override
            public void _onError(BaseException e) {
                mView.cancelProgress();
                mView.queryVehicleAreasByPlateResult(null, e);
            }
        });
    }

    @Override
    public void queryLoadDetail(String requireId, String notZoneAddr, String queryFlag, boolean bShowDialog, String inputCode, Integer requireCategory ,String sourceTag) {
        // Builds the load-detail query. operateType "1" marks loading; plan send time, line
        // destination and line source department come from OMCSVehicleTaskCache, so that cache
        // must already hold the current task. requireCategory is sent only under the
        // circulation-container switch.
        HashMap<String, Object> map = new HashMap<>();
        map.put("requireId", requireId);
        if (!TextUtils.isEmpty(notZoneAddr)) {
            map.put("notZoneAddr", notZoneAddr);
        }
        map.put("queryFlag", queryFlag);
        map.put("orgCode", UserInfo.getOrgCode());
        //装车
        map.put("operateType", "1");
        // 发车时间
        map.put("planSendTm", OMCSVehicleTaskCache.getPlanSendTime());
        map.put("destZoneCode", OMCSVehicleTaskCache.getLineDestCode());
        map.put("lineSrcDeptCode", OMCSVehicleTaskCache.getLineSrcDeptCode());
        if(CheckOpenUtils.getInstance().getLoadCirculationContainerSwitch()){
            map.put("requireCategory", requireCategory);
        }
        // Cold departments additionally send orgType "cold" and both line codes; other departments
        // leave these keys out.
        if (ColdContralUtils.isColdDeptByHqCode()) {
            map.put("orgType", "cold");
            map.put("planSendTm", OMCSVehicleTaskCache.getPlanSendTime());
            map.put("lineCode", OMCSVehicleTaskCache.getLineCode());
            map.put("lineCodeNew", OMCSVehicleTaskCache.getLineCodeNew());
        }
        // The high-value flag is requested only when the caller wants a dialog and the high-value
        // switch is on; bShowDialog and inputCode are not sent otherwise but echoed back so the
        // view knows why it asked.
        if (bShowDialog && CheckOpenUtils.getInstance().getHighValueHandoverSwitch()) {
            //查询当前任务是否包含高值交接
            map.put("queryHighValueHandoverFlag", "1");
        }
        map.put("queryMonitorFlag", sourceTag);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).queryOmcsLoadedDetails(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryLoadedDetailResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<QueryLoadedDetailResp> bean) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.queryLoadDetailResult(bean.getObj(), null, bShowDialog, inputCode);

            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.queryLoadDetailResult(null, e, bShowDialog, inputCode);
            }
        });

    }

    @Override
    public void getBuildBagInfo(String packageNo, String result) {
        mView.showProgress("");
        // The subscription is registered with addSubscription, so it is tied to the presenter's
        // lifecycle; result is not used in the request and only passed back with the bag info or
        // the error.
        addSubscription(mBagInfoModel.onGetBuildBagInfo(packageNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {
                mView.getBuildBagInfoResult(packageNo, buildBagInfo, null, result);
            }

            @Override
            public void _onError(BaseException e) {
                mView.getBuildBagInfoResult(packageNo, null, e, result);
            }
        }));
    }

    @Override
    public void queryWaybillDest(TaskReqDestBean entity, boolean isEdit, WaybillEntity waybillEntity, String currentDeptCode, String verifyDeptCodes, String products) {
        // Progress is shown here and cancelled once the route lookup returns. The arguments are
        // cached in fields because verifyDestLimit, reached later from a callback, reads them from
        // there.
        mView.showProgress("");
        mProducts = products;
        mCurrentDeptCode = currentDeptCode;
        mVerifyDeptCodes = verifyDeptCodes;
        mIsEdit = isEdit;
        mOpenVerify = CheckOpenUtils.getInstance().getOmcsStowageSwitch();
        queryDest(entity, isEdit, waybillEntity);
    }

    /**
     * Builds a fresh entity holding only waybill, department, team, limit type, product code and
     * main waybill number, plus the physical bag number when it is non-empty, so the route query
     * carries nothing else from the scanned entity.
     */
    private WaybillEntity getQueryWaybillEntity(WaybillEntity iWaybill) {
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(iWaybill.getWaybill());
        waybillEntity.setDeptCode(iWaybill.getDeptCode());
        waybillEntity.setTeamCode(iWaybill.getTeamCode());
        waybillEntity.setLimitTypeCode(iWaybill.getLimitTypeCode());
        waybillEntity.setProCode(iWaybill.getProCode());
        String mainWaybillNo = iWaybill.getMainWaybillNo();
        waybillEntity.setMainWaybillNo(mainWaybillNo);
        if(!TextUtils.isEmpty(iWaybill.getPhycalBagNo())){
            waybillEntity.setPhycalBagNo(iWaybill.getPhycalBagNo());
        }
        return waybillEntity;
    }

    /**
     * Department, team and product code are captured before the asynchronous lookup so
     * judgeInterceptInfo can fill any of them the route result leaves blank. getRLSRequestMark
     * runs first and also resets intercept and gather state for the new scan.
     */
    private void queryDest(TaskReqDestBean entity, boolean isEdit, WaybillEntity waybillEntity) {
        WaybillEntity queryWaybillEntity = getQueryWaybillEntity(waybillEntity);
        String deptCode = queryWaybillEntity.getDeptCode();
        String teamCode = queryWaybillEntity.getTeamCode();
        String proCode = queryWaybillEntity.getProCode();
        String mark = getRLSRequestMark(queryWaybillEntity);
        NetQueryRlsUtils.getInstance().onQueryRls(queryWaybillEntity, mark, 2, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(RlsWaybillBean routeResultBean) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null) {
                            return;
                        }
                        // The force-load flag is stamped on the route result before branching;
                        // judgeInterceptInfo later copies it onto the task entity.
                        routeResultBean.setForceLoad(ColdLoadDetailUtils.getInstance().isForceLoad());
                        mView.cancelProgress();
                        // A failed lookup still goes through interception with isSuccess false,
                        // which later skips the destination limit check. A successful result
                        // without a number bean is dropped after the progress is cancelled.
                        if (!routeResultBean.isSuccess) {
                            mGatherInfo.setRlsError("1");
                            judgeInterceptInfo(routeResultBean, entity, isEdit, deptCode, teamCode, proCode, false);
                        } else if (routeResultBean.getNumberBean() != null) {
                            // A non-blank department from the route result replaces the one on the
                            // task entity, so later steps use the routed department.
                            if (StringUtil.isNotBlank(routeResultBean.getNumberBean().getDeptCode())) {
                                //回调部门编号
                                entity.setDeptCode(routeResultBean.getNumberBean().getDeptCode());
                            }
                            String numberProCode = routeResultBean.getNumberBean().getProCode();
                            //装车限运拦截
                            boolean interceptForLimit = (!WayBillUtils.isBagNo(waybillEntity.getWaybill()))
                                    && TextUtils.isEmpty(routeResultBean.getNumberBean().getPhycalBagNo())
                                    && VehicleTaskUtils.interceptForLoadingLimitWaybill(numberProCode, routeResultBean.getNumberBean().getRealWeightQty());
                            // The limit dialog is shown only when the scanned code is not a bag
                            // number, the route result has no physical bag number and
                            // VehicleTaskUtils reports a loading limit for that product and real
                            // weight; the dialog receives every argument judgeInterceptInfo would
                            // need.
                            if (interceptForLimit) {
                                mView.showLimitTypeInterceptDialog(routeResultBean, entity, isEdit, deptCode, teamCode, proCode, true);
                            } else {
                                judgeInterceptInfo(routeResultBean, entity, isEdit, deptCode, teamCode, proCode, true);
                            }
                        }
                    }
                });


            }
        });

    }

    /**
     * Resets mixed-shipment intercept info and the heavy-destination gather flag for each scan,
     * then picks the request mark. Example: limit switch on and a non-bag code gives "13"; with
     * mDestHqCode not "1" (including null) the flag becomes "1" and the mark turns into "86".
     * Switch off or a bag code gives "3", which stays "3" when mDestHqCode is "1" and otherwise
     * becomes "84".
     */
    private String getRLSRequestMark(WaybillEntity waybillEntity) {
        //清除空运异源拦截信息
        MixShipmentInterceptUtils.clearInterceptInfo();
        mGatherInfo.setCarLabelHeavyDestination("0");
        String mark;
        if (CheckOpenUtils.getInstance().getLoadLimitInterceptSwitch() && !WayBillUtils.isBagNo(waybillEntity.getWaybill()))
            mark = "13";
        else
            mark = "3";
        //计算超重品考核
        if (!TextUtils.equals(mDestHqCode, "1")) {
            mGatherInfo.setCarLabelHeavyDestination("1");
            if (TextUtils.equals(mark, "3")) {
                mark = "84";
            } else
                mark = "86";
        }
        return mark;
    }

    /**
     * @param destHqCode  目的地总部编码
     * @param requestID   请求编号
     * @param notZoneAddr 非分区编号
     */
    @Override
    public void setTaskDestHqCode(String destHqCode, String requestID, String notZoneAddr) {
        // These values persist for the presenter's life and are read by later scans and by the
        // special-intercept requests, so they should be set when the task is chosen.
        mDestHqCode = destHqCode;
        mRequestID = requestID;
        mNotZoneAddr = notZoneAddr;
    }

    @Override
    public void setCheckRFID(boolean isBindRFID) {
        // Read when a waybill passes every check: true opens the RFID bind dialog, false adds the
        // waybill straight to the list.
        mIsBindRFID = isBindRFID;
    }

    @Override
    public void judgeInterceptInfo(RlsWaybillBean routeResultBean, TaskReqDestBean entity, boolean isEdit, String deptCode, String
            teamCode, String proCode, boolean isSuccess) {

        // Runs on both successful and failed route results; the activity guard below stops it once
        // the screen is closing, before any intercept dialog is opened.
        Log.i("HandoverTag", TAG + ":routeResultBean:" + routeResultBean.toString());
        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }

        // Blank fields on the routed waybill are backfilled from the codes captured before the
        // lookup; note that a blank limit type code is filled with the product code, not a limit
        // code.
        if (routeResultBean.getNumberBean() != null) {
            if (TextUtils.isEmpty(routeResultBean.getNumberBean().getDeptCode())) {
                routeResultBean.getNumberBean().setDeptCode(deptCode);
            }
            if (TextUtils.isEmpty(routeResultBean.getNumberBean().getTeamCode())) {
                routeResultBean.getNumberBean().setTeamCode(teamCode);
            }
            if (TextUtils.isEmpty(routeResultBean.getNumberBean().getProCode())) {
                routeResultBean.getNumberBean().setProCode(proCode);
            }
            if (TextUtils.isEmpty(routeResultBean.getNumberBean().getLimitTypeCode())) {
                routeResultBean.getNumberBean().setLimitTypeCode(proCode);
            }
        }
        // 派送拦截信息
        routeResultBean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(4, mView.getTaskDestDeptCode(), null, routeResultBean));
        // For destination head code "1", a mixed heavy flag with a mix type sets the delivery
        // intercept type to "0" on the delivery info assigned just above; for any other code the
        // mixed heavy info is removed before interception.
        if (StringUtil.isNotBlank(mDestHqCode) && TextUtils.equals("1", mDestHqCode)) {
            MixHeavyFlagInterceptInfo mixHeavyFlagInterceptInfo = routeResultBean.getMixHeavyFlagInterceptInfo();
            if (null != mixHeavyFlagInterceptInfo && mixHeavyFlagInterceptInfo.isHaveMixType()) {
                routeResultBean.getDeliveryInterceptInfo().setInterceptType("0");
            }
        } else {
            //清除混装重货拦截信息
            routeResultBean.setMixHeavyFlagInterceptInfo(null);
        }
        // The flag is raised for the duration of the intercept check and lowered at the start of
        // the callback, so the 43-warehouse utilities know they are inside this loading flow.
        Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(true);
        // Scene 4 is passed both here and to the delivery intercept lookup; the callback reports
        // whether the item was intercepted, and every later decision for this scan happens inside
        // it.
        InterceptUtils.tryInterupt((BaseActivity) mView, routeResultBean, 4, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean routeResultBean, boolean isInterupt) {
                Log.i("HandoverTag", TAG + " InterceptUtils isInterupt:" + isInterupt);
                // Mixed-shipment gather data and the package number are recorded before branching,
                // so both the intercepted and the accepted paths report against this scan.
                LoadVehicleDestHqCodeUtils.getInstance().mixShipmentInterceptGather(mGatherInfo);
                mGatherInfo.setPackage_no(entity.expressNo);
                Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(false);
                // An intercepted item is never added: a special list intercept is uploaded first,
                // the view cancels the scan, and the intercept is gathered.
                if (isInterupt) {
                    //判断是否是特殊的清单拦截
                    if (TextUtils.equals(routeResultBean.getInterceptTag(), "sop_five_two_tag")) {
                        //特殊的清单拦截，上报
                        uploadSpecialIntercept(routeResultBean.getNumberBean().getWaybill());
                    }
                    mView.onInterceptCancle();
                    HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                    //收集装车的拦截信息
                    HandoverGatherUtils.getInstance().gatherLoadIntercept("4", "", "", "", routeResultBean.getNumberBean().getWaybill(), "1", "", "");
                    //转单拦截处理
                    if(CourierMatchUtils.isIsTransferOrderIntercept()){
                        // The transfer-order flag is cleared before the upload so the same
                        // intercept is not handled again by a later scan.
                        CourierMatchUtils.setIsTransferOrderIntercept(false);
                        CourierMatchUtils.uploadTransferOrder((BaseActivity) mView,
                                routeResultBean, new CourierMatchUtils.ITransferCallBack() {
                                    @Override
                                    public void onTransferSubMainUpload(List<String> subList, String orderId, ConfirmCourierMatchAppReq confirmCourierMatchAppReq) {
                                        mView.onTransferSubMainUpload(routeResultBean, subList, orderId, confirmCourierMatchAppReq);
                                    }
                                });
                    }
                } else {
                    //箱包件提示
                    if (InterceptUtils.isBoxWaybill(routeResultBean)) {
                        // Box waybills still load but give a warning: a separate warning for
                        // son-mother items, otherwise the box sound, plus the same toast in both
                        // cases.
                        if (null != routeResultBean.getNumberBean() && routeResultBean.getNumberBean().isSonMother()) {
                            //预警子母件
                            HandoverUtils.warmBoxWaybill();
                        } else {
                            SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                        }
                        ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                    }
                    // Copied here so the force-load decision made during the route lookup travels
                    // with the entity into addToExpress or the dialogs.
                    entity.setForceLoad(routeResultBean.isForceLoad());

                    //袋号、箱号、笼号等容器直接加入
                    if (WayBillUtils.isBagNo(routeResultBean.getNumberBean().getWaybill()) || WayBillUtils.isJBoxNo(routeResultBean.getNumberBean().getWaybill())
                            || WayBillUtils.isCageID(routeResultBean.getNumberBean().getWaybill()) || WayBillUtils.isTBag(routeResultBean.getNumberBean().getWaybill())
                            || WayBillUtils.isCagePlank(routeResultBean.getNumberBean().getWaybill())) {
                        // Bags, boxes, cages, T-bags and cage planks are added directly with their
                        // express type untouched, skipping the stowage limit check and the RFID
                        // dialog.
                        mView.addToExpress(0, entity, isEdit, routeResultBean.getNumberBean(), routeResultBean);
                    } else {
                        int expressType = entity.getExpressType();
                        String mainWaybillNo = "";
                        WaybillEntity waybillEntity = routeResultBean.getNumberBean();
                        // A physical bag number on the routed waybill marks a sub-grandparent
                        // item. Example: waybill W with physical bag P and main M becomes waybill
                        // P with no bag number, mainWaybillNo M and express type 7; M is read
                        // before the overwrite.
                        boolean isSubGrandparents = !TextUtils.isEmpty(routeResultBean.getNumberBean().getPhycalBagNo());
                        if (isSubGrandparents) {
                            //子母孙的特殊处理,用孙单号替代袋子号
                            mainWaybillNo = waybillEntity.getMainWaybillNo();
                            waybillEntity.setWaybill(routeResultBean.getNumberBean().getPhycalBagNo());
                            waybillEntity.setPhycalBagNo(null);
                            expressType = 7;//孙件或孙件的母件
                        } else if (waybillEntity.isSonMother()) {
                            //子母件判断处理
                            if (waybillEntity.getSonMotherList() == null || waybillEntity.getSonMotherList().isEmpty()) {
                                //子件
                                expressType = 5;
                                // A son-mother waybill with no son list is treated as a child
                                // (type 5); one with a list takes the first list entry as its main
                                // number and becomes type 6, each with its own sound.
                                ScanSoundManager.getInstance().playSubMainSound(false);
                            } else {
                                //主件
                                mainWaybillNo = (String) waybillEntity.getSonMotherList().get(0);
                                expressType = 6;
                                ScanSoundManager.getInstance().playSubMainSound(true);
                            }
                        }
                        // The entity keeps its original express type and main waybill unless a
                        // main number was found or the waybill is son-mother, so plain waybills
                        // pass through unchanged.
                        if (!TextUtils.isEmpty(mainWaybillNo) || waybillEntity.isSonMother()) {
                            entity.setMainWaybill(mainWaybillNo);
                            entity.setExpressType(expressType);
                        }
                        // The destination limit check only runs when the route lookup succeeded
                        // and the stowage switch is on; otherwise the waybill goes straight to the
                        // RFID dialog or the list.
                        if (isSuccess && mOpenVerify) {
                            //校验目的地配载限制
                            verifyDestLimit(waybillEntity, entity, routeResultBean);
                        } else {
                            if (mIsBindRFID) {
                                mView.showBindRFIDDialog(entity, waybillEntity, routeResultBean);
                            } else {
                                mView.addToExpress(0, entity, isEdit, waybillEntity, routeResultBean);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Joins the non-blank parts with slashes, and each present transit or station part is prefixed
     * with "/". Example: "A", blank, "C" gives "A/C"; blank, "B", blank gives "/B"; all blank
     * gives "".
     */
    private String getDestString(String destCode, String transitCode, String stationCode) {
        StringBuilder sb = new StringBuilder();
        if (StringUtil.isNotBlank(destCode)) {
            sb.append(destCode);
        }
        if (StringUtil.isNotBlank(transitCode)) {
            sb.append("/").append(transitCode);
        }
        if (StringUtil.isNotBlank(stationCode)) {
            sb.append("/").append(stationCode);
        }

        return StringUtil.isNotBlank(sb.toString()) ? sb.toString() : "";
    }

    @Override
    public void verifyDestLimit(WaybillEntity waybillEntity, TaskReqDestBean bean, RlsWaybillBean
            routeResultBean) {

        // A null entity ends the check silently; the scan then produces no add, dialog or
        // intercept.
        if (waybillEntity == null)
            return;
        // The route code is used as the product shown in the intercept message, replaced by an
        // empty string when blank.
        String limitTypeCode = waybillEntity.getRouteCode();

        String destCode = waybillEntity.getCityCode();
        String transitCode = waybillEntity.getTransitCode();
        String stationCode = waybillEntity.getDeptCode();
        Log.w(TAG, "mCurrentDeptCode " + mCurrentDeptCode + ",mProducts = " + mProducts + " mVerifyDeptCodes = " + mVerifyDeptCodes + " LimitTypeCode = " + limitTypeCode + ", DestCode = " + destCode + "," +
                transitCode + "," + stationCode);
        // The stowage utility returns the department allowed to handle the waybill, or an empty
        // value when none matches; the branches below compare it with the department cached by
        // queryWaybillDest.
        String deptCode = OMCSStowageUtils.getInstance().verifyDestLimitExtend(waybillEntity, mCurrentDeptCode);

        if (!TextUtils.isEmpty(deptCode)) {
            // 允许装车 deptCode为实际应该监装监卸的网点
            if (TextUtils.equals(deptCode, mCurrentDeptCode)) {
                if (mIsBindRFID) {
                    mView.showBindRFIDDialog(bean, waybillEntity, routeResultBean);
                } else {
                    mView.addToExpress(0, bean, mIsEdit, waybillEntity, routeResultBean);
                }
            } else {
                //提示用户是否更换监装监卸匹配网点
                String tips = String.format(UiUtils.getString(R.string.vehicle_dest_or_product_not_match_ex), waybillEntity.getWaybill(), mCurrentDeptCode, deptCode);
                mView.showSelectDestDialog(tips, bean, mIsEdit, waybillEntity, routeResultBean, deptCode, null);
            }

        } else {
            //拦截处理，提示拦截
            String proCode;
            if (StringUtil.isNotBlank(limitTypeCode)) {
                proCode = limitTypeCode;
            } else {
                proCode = "";
            }
            // No allowed department: the intercept message shows waybill, product and the
            // slash-joined city, transit and station codes.
            String dest = getDestString(destCode, transitCode, stationCode);
            String tips = String.format(UiUtils.getString(R.string.vehicle_dest_or_product_not_match), waybillEntity.getWaybill(), proCode, dest);
            mView.showInterceptDialog(tips, bean, mIsEdit, waybillEntity, routeResultBean);
        }

    }

    @Override
    public void queryMatchContainers(String requireId, int scene) {
        // scene is not sent; it is echoed back so the view knows which flow asked. A null payload
        // is dropped after the progress is cancelled, while errors reach the view with a null
        // result.
        mView.showProgress("");
        Map<String, String> param = new HashMap<>();
        param.put("requireId", requireId);
        param.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).queryAlContainers(param).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfVcQueryContainersResultBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<RfVcQueryContainersResultBean> bean) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                mView.cancelProgress();
                if (null == bean || null == bean.getObj()) {
                    return;
                }
                mView.onQueryMatchContainersResult(bean.getObj(), scene, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                mView.cancelProgress();
                mView.onQueryMatchContainersResult(null, scene, e);
            }
        });
    }

    @Override
    public void getGridList(int requestType, String identifier) {
        // Fetches grid entries for the organisation with mode 2 and the given identifier; the
        // result is passed to the view as a raw List along with the caller's request type.
        if (mView == null) return;
        mView.showProgress("");
        addSubscription(mGridModel.getGridList(UserInfo.getOrgCode(), identifier, 2, null).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object list) {
                if (mView == null) return;
                mView.cancelProgress();
                mView.getGridListResult(requestType, (List) list);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                if (mView == null) return;
                mView.cancelProgress();
                mView.getGridListResult(requestType, null);
            }
        }));
    }

    @Override
    public void onUpdateLoadTask(RfOmcsVehicleLoadTaskBean omcsTaskBean, ContentInfo contentInfo,
                                 ScanExpressPosition scanExpressPosition, boolean isUploadSuccess,
                                 WaybillEntity subGrandparents) {
        // The destination position is read from the view now, before any asynchronous work can
        // change it.
        int destItemPosition = mView.getDestItemPosition();
        //子母件需要单独处理
        if (mView instanceof LoadVehicleActivity) {
            int subMainType = WayBillUtils.checkSonMainWaybill(subGrandparents);
            //子件和主件需要去查询详情
            if (subMainType == 1 || subMainType == 2) {
                querySubMainDetail(omcsTaskBean, contentInfo, scanExpressPosition, subGrandparents);
            } else {
                onUpdateLoadTaskSuccess(contentInfo, scanExpressPosition, subGrandparents);
            }
        } else {
            onUpdateLoadTaskSuccess(contentInfo, scanExpressPosition, subGrandparents);
        }

        inputMap(contentInfo.getContentType(), isUploadSuccess, omcsTaskBean.getChinaPlateSerial(),
                omcsTaskBean.getRequireId(), omcsTaskBean.getTaskCode(), contentInfo.getContentNo());
        // The counter must be 0 before uploadFvp starts; uploadFailure treats a missing key as
        // "already finished" and would not retry.
        mRetryCount.put(contentInfo.contentNo, 0);


        // 发fvp上传装车清单
        uploadFvp(omcsTaskBean, contentInfo, destItemPosition, mView.getTaskDestDeptCode(), null);


    }

    /**
     * 根据子母件拦截弹出信息确认之后，进行对应操作
     */
    @Override
    public void onUpdateLoadTaskForSubMain(RfOmcsVehicleLoadTaskBean bean, ContentInfo contentInfo, int destItemPosition, String destDeptCode) {
        //先设置当前内容的强装逻辑
        contentInfo.setForceLoad("1");
        //装车上传fvp
        uploadFvp(bean, contentInfo, destItemPosition, destDeptCode, "1");
    }

    private void querySubMainDetail(RfOmcsVehicleLoadTaskBean omcsTaskBean, ContentInfo contentInfo,
                                    ScanExpressPosition scanExpressPosition, WaybillEntity subGrandparents) {
        HashMap<String, Object> map = new HashMap<>();
        // operateType "1" marks a loading query. The lookup is keyed by content number and the
        // task's requirement, organisation and zone address.
        map.put("waybillNo", contentInfo.getContentNo());
        map.put("requireId", omcsTaskBean.getRequireId());
        map.put("orgCode", omcsTaskBean.getOrgCode());
        map.put("notZoneAddr", omcsTaskBean.getNotZoneAddr());
        //1装车,2卸车
        map.put("operateType", "1");
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL()).queryLoadedZmjInfo(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<ZmjInfoDtoResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<ZmjInfoDtoResp> bean) {
                // The son-mother detail is attached only when it carries a non-blank waybill
                // number, and this happens before the view check, so the content info is enriched
                // even if the screen has closed.
                if (bean != null && bean.getObj() != null
                        && bean.getObj().getZmjInfoDto() != null
                        && StringUtil.isNotBlank(bean.getObj().getZmjInfoDto().getWaybillNo())) {
                    contentInfo.setZmjInfoDto(bean.getObj().getZmjInfoDto());
                }
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                onUpdateLoadTaskSuccess(contentInfo, scanExpressPosition, subGrandparents);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                // A failed detail lookup is not reported as an error; loading still proceeds as a
                // success without the detail.
                onUpdateLoadTaskSuccess(contentInfo, scanExpressPosition, subGrandparents);
            }
        });
    }

    /**
     * Synchronized on the presenter, so a retry from uploadFailure and a new upload cannot be
     * inside this entry point at once; every single-item upload and retry goes through here.
     */
    private synchronized void uploadFvp(RfOmcsVehicleLoadTaskBean omcsTaskBean,
                                        ContentInfo contentInfo, int destItemPosition,
                                        String destDeptCode, String forceLoadTag) {
        //装车上传fvp
        uploadLoadCarFvp(contentInfo, omcsTaskBean, destItemPosition, destDeptCode, forceLoadTag);
    }


    private void uploadLoadCarFvp(final ContentInfo contentInfo,
                                  RfOmcsVehicleLoadTaskBean omcsTaskBean, int destItemPosition,
                                  String destDeptCode, String forceLoadTag) {
        // Sends the whole ContentInfo with the task's line, vehicle and timing fields.
        // Temperature, cold org type, zone addresses, force-load tag and platform number are added
        // only when present.
        HashMap<String, Object> map = new HashMap<>();
        map.put("requireId", omcsTaskBean.getRequireId());
        map.put("taskCode", omcsTaskBean.getTaskCode());
        map.put("orgCode", omcsTaskBean.getOrgCode());
        map.put("operateEmpCode", UserInfo.getEmpCode());
        map.put("destDeptCode", omcsTaskBean.getDestDeptCode());
        map.put("lineCode", omcsTaskBean.getLineCode());
        map.put("lineCodeNew", omcsTaskBean.getLineCodeNew());
        map.put("vehicleCode", omcsTaskBean.getChinaPlateSerial());
        map.put("srcLng", omcsTaskBean.getSrcLng());
        map.put("srcLat", omcsTaskBean.getSrcLat());
        map.put("contentInfo", contentInfo);
        map.put("planSendTm", omcsTaskBean.getPlanSendTm());
        map.put("planArriveTm", omcsTaskBean.getPlanArriveTm());
        map.put("arriveTm", omcsTaskBean.getArriveTm());
        map.put("vehicleType", omcsTaskBean.getVehicleType());
        map.put("virtualVehicleType", omcsTaskBean.getVirtualVehicleType());
        map.put("lineDestZoneAddrCode", omcsTaskBean.getLineDestZoneAddrCode());
        //有车辆温度信息则上传
        VehicleTemperatureInfo temperatureInfo = ColdLoadUnloadTemperUtils.getTemperatureInfo();
        if (temperatureInfo != null) {
            map.put("vehicleTemperatureInfo", temperatureInfo);
        }
        if (ColdContralUtils.isColdDeptByHqCode()) {
            map.put("orgType", "cold");
        }

        if (!TextUtils.isEmpty(omcsTaskBean.getNotZoneAddr())) {
            map.put("notZoneAddr", omcsTaskBean.getNotZoneAddr());
        }
        if (!TextUtils.isEmpty(omcsTaskBean.getZoneAddrCode())) {
            map.put("zoneAddrCode", omcsTaskBean.getZoneAddrCode());
        }
        // forceLoadTag is "1" only when the call comes from onUpdateLoadTaskForSubMain; the other
        // callers pass null, so the key is omitted.
        if (!TextUtils.isEmpty(forceLoadTag)) {
            map.put("forceLoad", forceLoadTag);
        }

        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getPlatformNo())) {
            map.put("platformNo", OMCSVehicleTaskCache.getPlatformNo());
        }
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).uploadOmcsLoadExpress(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                if (null != bean) {
                    try {
                        // The retry entry is removed before the view is told, so if the view
                        // callback throws, uploadFailure finds no entry and only plays the error
                        // sound instead of retrying.
                        mRetryCount.remove(contentInfo.getContentNo());
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.isUploadSuccess(true);
                    } catch (Exception exception) {
                        Log.e("HandoverTag", TAG + "Exception:" + exception);
                        uploadFailure(contentInfo, omcsTaskBean, "errorCode", exception.getMessage(), destItemPosition, destDeptCode);
                    }
                } else {
                    // A null wrapper only produces a toast; the retry entry stays in place and the
                    // view gets no success callback.
                    UiUtils.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(R.string.omcs_upload_fail);
                        }
                    });
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                // Server errors are handed to uploadFailure with their own code and message, which
                // decides between a dialog, a retry or a final failure.
                uploadFailure(contentInfo, omcsTaskBean, e.getErrCode(), e.getErrMsg(), destItemPosition, destDeptCode);
            }
        });
    }

    @Override
    public void uploadWithoutSubMainCheck(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean omcsTaskBean, int destItemPosition, String destDeptCode) {
        //拦截弹窗中点击继续
        contentInfo.setZmjBuildBagCheck(1);
        //装车上传fvp
        uploadFvp(omcsTaskBean, contentInfo, destItemPosition, destDeptCode, null);
    }

    private void uploadFailure(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean omcsTaskBean, String errCode, String errMsg, int destItemPosition, String destDeptCode) {
        // Retry trace: the count starts at 0, and generic failures raise it to 1, 2 and 3 with a
        // new upload each time; the fourth failure sees 3 and stops, so at most four attempts are
        // made. A missing entry means success or a final failure already happened.
        Integer retryCount = mRetryCount.get(contentInfo.contentNo);
        if (null == retryCount) {
            //重试次数已经清零，不应该重试了。仅仅提示
            SoundManager.playSoundByMedia(R.raw.error, true);
            return;
        }
        // The son-mother and cold-load codes open dialogs and keep the retry entry, so an upload
        // sent again from those dialogs can still retry.
        if (TextUtils.equals(errCode, "30509325") || TextUtils.equals(errCode, "30509326")) {
            //子母件相关异常
            mView.showSubMainBuildDialog(contentInfo, omcsTaskBean, errCode, errMsg, destItemPosition, destDeptCode);
            return;
        } else if (TextUtils.equals(errCode, "30509329")) {
            mView.showColdLoadDialog(contentInfo, omcsTaskBean, destItemPosition, destDeptCode);
            return;
        } else if (retryCount >= 3 || TextUtils.equals(errCode, "10109008") ||
                TextUtils.equals(errCode, "30309048") ||
                TextUtils.equals(errCode, "30909025")) {
            mRetryCount.remove(contentInfo.contentNo);
            mGatherInfo.setResult("0");
            mGatherInfo.setError_code(errCode);
            mGatherInfo.setPackage_no(contentInfo.getContentNo());
            // RFID fields are reported only when the content carries a bound RFID, with bind
            // status "0" for the failed load.
            if (contentInfo.getBindRfid() != null) {
                mGatherInfo.setRfidNo(contentInfo.getBindRfid().getRfid());
                mGatherInfo.setRfidBindStatus("0");
            }
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            if (mView == null) {
                return;
            }
            //是否是子母件分离的拦截
            List<String> subList = RfAdvanceLoadUtils.getSubMainSeparationDetail(errMsg);
            if (TextUtils.equals(errCode, "30909025") && !subList.isEmpty()) {
                //子母件分离拦截信息提示
                SoundManager.playSoundByMedia(R.raw.error, true);
                mView.showSubMainSeparationDialog(omcsTaskBean, contentInfo, destItemPosition, destDeptCode, subList);
            } else {
                SoundManager.playSoundByMedia(R.raw.error, true);
                mView.fvpUploadFail(contentInfo, contentInfo.contentNo, errCode, errMsg);
            }
        } else {
            //其余异常进行重试
            Integer newRetryCount = retryCount + 1;
            // Any other error is retried straight away with the count raised by one.
            mRetryCount.put(contentInfo.contentNo, newRetryCount);
            uploadFvp(omcsTaskBean, contentInfo, destItemPosition, destDeptCode, null);
        }
    }

    private void onUpdateLoadTaskSuccess(ContentInfo contentInfo,
                                         ScanExpressPosition scanExpressPosition,
                                         WaybillEntity subGrandparents) {
        // Sends the tracking result event, then records a successful gather entry for this content
        // before notifying the view and cancelling the progress.
        inputResultMap("1", "", "", "0", "0");
        mGatherInfo.setResult("1");
        mGatherInfo.setPackage_no(contentInfo.getContentNo());
        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
        mView.onUpdateLoadTaskResult(true, contentInfo, scanExpressPosition, subGrandparents);
        mView.cancelProgress();
    }

    @Override
    public void onDeleteTaskLoadListByExpress(RfOmcsVehicleLoadTaskBean omcsTaskBean, ContentInfo
            contentInfo, String taskCode, int dataPosition) {
        // Builds the delete tracking map and sends its start event before the request; that map
        // must exist before deleteExpressResultMap runs in either callback.
        deleteExpressMap(omcsTaskBean, taskCode, contentInfo);
        mView.showProgress("");
        Map<String, String> map = new HashMap<>();
        map.put("contentNo", contentInfo.getContentNo());
        map.put("taskCode", taskCode);
        //装车删除
        map.put("operateScene", "1");
        // operateScene "1" marks a delete during loading; the request sends only the content
        // number and task code.
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).deleteOmcsExpress(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.cancelProgress();
                Log.i("HandoverTag", TAG + ":delete the scan express success,temp:" + String.valueOf(bean.getObj()));
                deleteExpressResultMap("1", "", "");
                mView.resultDeleteScanExpress(bean.getObj(), taskCode, dataPosition, contentInfo);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                // On success the server's Boolean is passed to the view unchanged, and the delete
                // gather entry closes with result "1"; the error path sends the server code with
                // result "0".
                HandoverGatherUtils.getInstance().gatherLoadDelete("4", taskCode, omcsTaskBean.getRequireId(), taskCode, contentInfo.getContentNo(), "", omcsTaskBean.getRequireId(), "", "", "0", "1");
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.cancelProgress();
                Log.i("HandoverTag", TAG + ":delete the scan express error,errorCode:" + e.getErrCode() + "--errorMsg:" + e.getErrMsg());
                deleteExpressResultMap("0", e.getErrMsg(), e.getErrCode());
                ToastUtil.showToast(e.getErrMsg());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                HandoverGatherUtils.getInstance().gatherLoadDelete("4", taskCode, omcsTaskBean.getRequireId(), taskCode, contentInfo.getContentNo(), "", omcsTaskBean.getRequireId(), "", e.getErrCode(), "0", "0");
            }
        });
    }

    private void inputMap(String type, boolean isUploadSuccess, String carLabel, String demandId, String taskId, String exoressName) {
        // Rebuilds the tracking map for each uploaded item. Content type "1" fills bag_no and
        // leaves package_no empty, any other type does the reverse; enter_type is "1" when the
        // upload did not succeed and "2" when it did.
        mInputMap.clear();
        mInputMap.put("opreater_dept", UserInfo.getOrgCode());
        mInputMap.put("opreater_no", UserInfo.getEmpCode());
        mInputMap.put("code_type", type.equals("1") ? "1" : "2");
        mInputMap.put("enter_type", !isUploadSuccess ? "1" : "2");
        mInputMap.put("car_label", carLabel);
        mInputMap.put("demand_id", demandId);
        mInputMap.put("task_id", taskId);
        if (type.equals("1")) {
            mInputMap.put("bag_no", exoressName);
            mInputMap.put("package_no", "");
        } else {
            mInputMap.put("bag_no", "");
            mInputMap.put("package_no", exoressName);
        }
        // The field is replaced by the map that addBasePropertyGather returns, so the base
        // properties stay in the map that later result events use.
        mInputMap = SfGatherUtils.addBasePropertyGather(mInputMap);
    }

    private void inputResultMap(String result, String reason, String code, String isIntercept, String isRolling) {
        // Adds result fields to whatever map inputMap left and sends the event; an empty map is
        // created if none exists.
        if (mInputMap == null) {
            mInputMap = new HashMap<>();
        }
        mInputMap.put("result", result);
        mInputMap.put("reason", reason);
        mInputMap.put("error_code", code);
        mInputMap.put("is_Interception", isIntercept);
        mInputMap.put("is_Rollover", isRolling);
        SfGatherUtils.trackEvent("DeliverOMCSZC_002", SF_NAME, SF_NAME, mInputMap);
    }

    private void deleteExpressMap(RfOmcsVehicleLoadTaskBean omcsTaskBean, String taskCode, ContentInfo
            contentInfo) {
        // A fresh map is made for each delete, so its start and result events share the same item
        // data.
        mDeleteMap = new HashMap<>();
        mDeleteMap.put("opreater_dept", UserInfo.getOrgCode());
        mDeleteMap.put("opreater_no", UserInfo.getEmpCode());
        mDeleteMap.put("task_type", "1");
        mDeleteMap.put("car_label", omcsTaskBean.getChinaPlateSerial());
        mDeleteMap.put("demand_id", omcsTaskBean.getRequireId());
        mDeleteMap.put("task_id", taskCode);
        mDeleteMap.put("tool_type", "2");
        mDeleteMap.put("code_info", contentInfo.getContentNo());
        mDeleteMap.put("code_type", contentInfo.getContentType().equals("1") ? "1" : "2");
        if (contentInfo.getContentType().equals("1")) {
            mDeleteMap.put("bag_no", contentInfo.getContentNo());
            mDeleteMap.put("package_no", "");
        } else {
            mDeleteMap.put("bag_no", "");
            mDeleteMap.put("package_no", contentInfo.getContentNo());
        }
        mDeleteMap = SfGatherUtils.addBasePropertyGather(mDeleteMap);
        SfGatherUtils.trackEvent("DeliverOMCSZC_003", SF_NAME, SF_NAME, mDeleteMap);

    }

    private void deleteExpressResultMap(String result, String unMark, String code) {
        // Reuses the map from deleteExpressMap and adds the outcome; calling this before
        // deleteExpressMap would meet a null map.
        mDeleteMap.put("result", result);
        mDeleteMap.put("reason", unMark);
        mDeleteMap.put("error_code", code);
        SfGatherUtils.trackEvent("DeliverOMCSZC_004", SF_NAME, SF_NAME, mDeleteMap);
    }

    @Override
    public void bindRFID(RFIDBindPackageNoBean bean) {
        // The demand id is read from the shared gather info. A false response becomes an exception
        // carrying the bind-failure text, so the view only checks for an exception.
        addSubscription(mTaskModel.onBindByRFIDForAllPackage(bean, mGatherInfo.getDemand_id()).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean bSuccess) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing())
                    return;
                if (bSuccess) {
                    mView.bindRFIDResult(null);
                } else {
                    mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.rfid_bind_fail)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing())
                    return;
                mView.bindRFIDResult(e);
            }
        }));
    }

    @Override
    public void onUpdateLoadTaskBatch(RfOmcsVehicleLoadTaskBean rfOmcsVehicleLoadTaskBean, List<ContentInfo> contentInfoList,
                                      ScanExpressPosition scanExpressPosition, String uploadWay, ContentInfo contentInfo, WaybillEntity subGrandparents, String depCode) {
        //发fvp批量上传装车清单
        uploadLoadCarFvpBatch(contentInfoList, rfOmcsVehicleLoadTaskBean, mView.getDestItemPosition(), mView.getTaskDestDeptCode(), scanExpressPosition, uploadWay, contentInfo, subGrandparents, depCode);
    }

    private void uploadLoadCarFvpBatch(final List<ContentInfo> contentInfoList,
                                       RfOmcsVehicleLoadTaskBean omcsTaskBean, int destItemPosition,
                                       String destDeptCode, ScanExpressPosition scanExpressPosition,
                                       String uploadWay, ContentInfo contentInfo, WaybillEntity subGrandparents, String depCode) {
        // Unlike the single upload, this does not touch mRetryCount: every outcome ends in
        // onUpdateLoadTaskBatchResult with true or false and is never retried here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("requireId", omcsTaskBean.getRequireId());
        map.put("taskCode", omcsTaskBean.getTaskCode());
        map.put("orgCode", omcsTaskBean.getOrgCode());
        map.put("operateEmpCode", UserInfo.getEmpCode());
        map.put("destDeptCode", omcsTaskBean.getDestDeptCode());
        map.put("lineCode", omcsTaskBean.getLineCode());
        map.put("vehicleCode", omcsTaskBean.getChinaPlateSerial());
        map.put("srcLng", omcsTaskBean.getSrcLng());
        map.put("srcLat", omcsTaskBean.getSrcLat());
        map.put("contentInfoList", contentInfoList);
        map.put("planSendTm", omcsTaskBean.getPlanSendTm());
        map.put("planArriveTm", omcsTaskBean.getPlanArriveTm());
        map.put("arriveTm", omcsTaskBean.getArriveTm());
        map.put("vehicleType", omcsTaskBean.getVehicleType());
        map.put("virtualVehicleType", omcsTaskBean.getVirtualVehicleType());
        map.put("lineDestZoneAddrCode", omcsTaskBean.getLineDestZoneAddrCode());
        VehicleTemperatureInfo temperatureInfo = ColdLoadUnloadTemperUtils.getTemperatureInfo();
        if (temperatureInfo != null) {
            map.put("vehicleTemperatureInfo", temperatureInfo);
        }
        if (!TextUtils.isEmpty(omcsTaskBean.getNotZoneAddr())) {
            map.put("notZoneAddr", omcsTaskBean.getNotZoneAddr());
        }
        if (!TextUtils.isEmpty(omcsTaskBean.getZoneAddrCode())) {
            map.put("zoneAddrCode", omcsTaskBean.getZoneAddrCode());
        }
        // Only the "subMain" upload way sends forceLoad "1"; any other value leaves the key out.
        if ("subMain".equals(uploadWay)) {
            map.put("forceLoad", "1");
        }

        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getPlatformNo())) {
            map.put("platformNo", OMCSVehicleTaskCache.getPlatformNo());
        }
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).uploadOmcsLoadExpressBatch(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                // A null wrapper shows the upload failure toast on the main thread and still
                // reports the batch as failed to the view.
                if (null != bean) {
                    try {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.isUploadSuccess(true);
                        mView.onUpdateLoadTaskBatchResult(true, contentInfoList, scanExpressPosition, uploadWay, contentInfo, subGrandparents, depCode);
                    } catch (Exception exception) {
                        Log.e("HandoverTag", TAG + "Exception:" + exception);
                        mView.onUpdateLoadTaskBatchResult(false, contentInfoList, scanExpressPosition, uploadWay, contentInfo, subGrandparents, depCode);
                    }
                } else {
                    UiUtils.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(R.string.omcs_upload_fail);
                        }
                    });
                    mView.onUpdateLoadTaskBatchResult(false, contentInfoList, scanExpressPosition, uploadWay, contentInfo, subGrandparents, depCode);
                }
            }

            @Override
            public void _onError(BaseException e) {
                mView.onUpdateLoadTaskBatchResult(false, contentInfoList, scanExpressPosition, uploadWay, contentInfo, subGrandparents, depCode);
            }
        });
    }

    @Override
    public void uploadAdvanceCageLoadBatch(RfOmcsVehicleLoadTaskBean rfOmcsVehicleLoadTaskBean,
                                           List<ContentInfo> contentInfoList, ScanExpressPosition scanExpressPosition, String uploadWay) {
        // Same batch endpoint as uploadLoadCarFvpBatch, but without vehicle type or temperature,
        // and with null for the single-content, grandparent and department arguments of the view
        // callback.
        HashMap<String, Object> map = new HashMap<>();
        map.put("requireId", rfOmcsVehicleLoadTaskBean.getRequireId());
        map.put("taskCode", rfOmcsVehicleLoadTaskBean.getTaskCode());
        map.put("orgCode", rfOmcsVehicleLoadTaskBean.getOrgCode());
        map.put("operateEmpCode", UserInfo.getEmpCode());
        map.put("destDeptCode", rfOmcsVehicleLoadTaskBean.getDestDeptCode());
        map.put("lineCode", rfOmcsVehicleLoadTaskBean.getLineCode());
        map.put("vehicleCode", rfOmcsVehicleLoadTaskBean.getChinaPlateSerial());
        map.put("srcLng", rfOmcsVehicleLoadTaskBean.getSrcLng());
        map.put("srcLat", rfOmcsVehicleLoadTaskBean.getSrcLat());
        map.put("contentInfoList", contentInfoList);
        map.put("planSendTm", rfOmcsVehicleLoadTaskBean.getPlanSendTm());
        map.put("planArriveTm", rfOmcsVehicleLoadTaskBean.getPlanArriveTm());
        map.put("arriveTm", rfOmcsVehicleLoadTaskBean.getArriveTm());
        map.put("virtualVehicleType", rfOmcsVehicleLoadTaskBean.getVirtualVehicleType());
        map.put("lineDestZoneAddrCode", rfOmcsVehicleLoadTaskBean.getLineDestZoneAddrCode());
        if (!TextUtils.isEmpty(rfOmcsVehicleLoadTaskBean.getNotZoneAddr())) {
            map.put("notZoneAddr", rfOmcsVehicleLoadTaskBean.getNotZoneAddr());
        }
        if (!TextUtils.isEmpty(rfOmcsVehicleLoadTaskBean.getZoneAddrCode())) {
            map.put("zoneAddrCode", rfOmcsVehicleLoadTaskBean.getZoneAddrCode());
        }
        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getPlatformNo())) {
            map.put("platformNo", OMCSVehicleTaskCache.getPlatformNo());
        }
        //压车上传
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).uploadOmcsLoadExpressBatch(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                if (null != bean) {
                    try {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.isUploadSuccess(true);
                        mView.onUpdateLoadTaskBatchResult(true, contentInfoList, scanExpressPosition, uploadWay, null, null, null);
                    } catch (Exception exception) {
                        Log.e("HandoverTag", TAG + "Exception:" + exception);
                        mView.onUpdateLoadTaskBatchResult(false, contentInfoList, scanExpressPosition, uploadWay, null, null, null);
                    }
                } else {
                    mView.onUpdateLoadTaskBatchResult(false, contentInfoList, scanExpressPosition, uploadWay, null, null, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                //压单上传返回操作
                mView.onUpdateLoadTaskBatchResult(false, contentInfoList, scanExpressPosition, uploadWay, null, null, null);
            }
        });
    }

    @Override
    public void clearGridTempWaybill(List<String> bagIdList) {
        // Removes grid records for the given bag ids with plan type "4"; success is only logged
        // and the view is not told either way.
        QueryWaybillInfoByBagIdsReq queryWaybillInfoByBagIdReq = new QueryWaybillInfoByBagIdsReq();
        queryWaybillInfoByBagIdReq.setBagIdList(bagIdList);
        //这个是监装监卸的
        queryWaybillInfoByBagIdReq.setPlanType("4");
        addSubscription(mGridModel.deleteGridWaybillListByBagIds(queryWaybillInfoByBagIdReq).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {
                Log.i(TAG, "delete from grid ok:" + bagIdList.toString());
            }

            @Override
            public void _onError(BaseException e) {
                super.onError(e);
            }
        }));
    }

    @Override
    public void queryTemperatureInfoByCar(String carCode, int operator) {
        // Asks for temperatures in the last 600000 ms. Example: at time T the window is T-600000
        // to T, ten minutes; these bounds go to the view on success, and 0 and 0 on error.
        HashMap<String, Object> map = new HashMap<>();
        long startTime = System.currentTimeMillis() - 600000;
        long endTime = System.currentTimeMillis();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("vehicleNo", carCode);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).queryTemperatureInfoByCar(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<ColdTemperatureInfoRes>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<ColdTemperatureInfoRes> bean) {
                mView.cancelProgress();
                mView.showQueryTempInfoByCar(operator, startTime, endTime, bean.getObj(), null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.cancelProgress();
                mView.showQueryTempInfoByCar(operator, 0, 0, null, e);
            }
        });
    }

    @Override
    public void queryTemperatureInfoByVCar() {
        // Queries the warehouse temperature for the current organisation; the view gets either the
        // payload or the exception.
        HashMap<String, String> map = new HashMap<>();
        map.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).queryWarehouseTemperature(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<WarehouseTemperatureResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<WarehouseTemperatureResp> bean) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                //虚拟车温湿度
                mView.cancelProgress();
                mView.showQueryTempInfoByVCar(bean.getObj(), null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                //虚拟车温湿度
                mView.cancelProgress();
                mView.showQueryTempInfoByVCar(null, e);
            }
        });
    }

    /**
     * 查询笼信息
     */
    @Override
    public void getCageInfo(int scanMode, TaskReqDestBean taskReqDest, boolean bEdited) {
        // Looks up the cage by the task entity's express number; scanMode, the entity and bEdited
        // are echoed back so the view can resume the scan it paused.
        addSubscription(mBagInfoModel.onGetBuildCageInfo(taskReqDest.getExpressNo()).subscribe(new ResultSubscriber<CSContainerResBean>() {
            @Override
            public void _onSuccess(CSContainerResBean cageInfo) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.getCageInfoResult(cageInfo, scanMode, taskReqDest, bEdited, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.getCageInfoResult(null, scanMode, taskReqDest, bEdited, e);
            }
        }));
    }

    @Override
    public void checkAssetIdUsable(String cageID, int scanMode, TaskReqDestBean taskReqDest, boolean bEdited) {
        // The returned status is written onto the task entity before the callback, so the view
        // reads it from taskReqDest rather than from the response.
        addSubscription(mBagInfoModel.checkAssetId(cageID).subscribe(new ResultSubscriber<LoopContainerCheckBean>() {
            @Override
            public void _onSuccess(LoopContainerCheckBean loopContainerCheckBean) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                taskReqDest.setAssetIdStatus(loopContainerCheckBean.getStatus());
                mView.checkAssetIdUsableResult(cageID, scanMode, taskReqDest, bEdited, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.checkAssetIdUsableResult(cageID, scanMode, taskReqDest, bEdited, e);
            }
        }));
    }

    @Override
    public void bindCageId(String cageID, int scanMode, TaskReqDestBean taskReqDest, boolean bEdited) {
        // Binds the cage id to the entity's express number; a false response becomes an exception
        // carrying the bind-failure text.
        addSubscription(mBagInfoModel.cageBindCageID(taskReqDest.getExpressNo(), cageID).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean isSuccess) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                if (isSuccess) {
                    mView.bindCageIdResult(cageID, scanMode, taskReqDest, bEdited, null);
                } else {
                    mView.bindCageIdResult(cageID, scanMode, taskReqDest, bEdited, new BaseException("", UiUtils.getString(R.string.cage_id_bind_fail)));
                }

            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.bindCageIdResult(cageID, scanMode, taskReqDest, bEdited, e);
            }

        }));
    }

    @Override
    public void clearColdContainer(final String destCode) {
        // 清空虚拟温控容器
        Map<String, Object> map = new HashMap<>();
        map.put("orgCode", UserInfo.getOrgCode());
        // A null destination is sent as an empty string. A missing payload is reported as false
        // with a generic exception.
        map.put("destCode", destCode == null ? "" : destCode);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).clearColdContainer(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                if (bean != null && bean.getObj() != null) {
                    mView.clearColdContainerResult(bean.getObj(), null);
                } else {
                    mView.clearColdContainerResult(false, new BaseException("load error"));
                }

            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                mView.clearColdContainerResult(false, e);
            }
        });

    }

    private void uploadSpecialIntercept(String waybillNo) {
        HashMap<String, Object> map = new HashMap<>();
        // Uses the requirement and zone address from setTaskDestHqCode; either outcome makes the
        // view refresh its intercept count, with the exception when the call failed.
        map.put("requireId", mRequestID);
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            map.put("notZoneAddr", mNotZoneAddr);
        }
        map.put("orgCode", UserInfo.getOrgCode());
        map.put("waybillNo", waybillNo);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL()).specialInterceptUpload(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.updateInterceptCount(null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.updateInterceptCount(e);
                    }
                });
    }

    @Override
    public void getInterceptDetail() {
        // Requests the special intercept list for the current requirement; a missing payload
        // becomes an exception with the query-failure text.
        HashMap<String, Object> map = new HashMap<>();
        map.put("requireId", mRequestID);
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            map.put("notZoneAddr", mNotZoneAddr);
        }
        map.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).getInterceptList(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<SpecialWaybillToBePackedInfo>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<SpecialWaybillToBePackedInfo> bean) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                if (bean != null && bean.getObj() != null) {
                    mView.getInterceptListResult(bean.getObj(), null);
                } else {
                    mView.getInterceptListResult(null, new BaseException("", UiUtils.getString(R.string.special_intercept_query_fail)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.getInterceptListResult(null, e);
            }
        });
    }

    @Override
    public void deleteHasBuildList(List<String> waybillNoList) {
        // Posts directly through ComRequestManager to the handover base URL plus this path rather
        // than through Retrofit; both outcomes are only logged, and the view is never notified.
        HashMap<String, Object> map = new HashMap<>();
        map.put("requireId", mRequestID);
        if (!TextUtils.isEmpty(mNotZoneAddr)) {
            map.put("notZoneAddr", mNotZoneAddr);
        }
        map.put("orgCode", UserInfo.getOrgCode());
        map.put("waybillNoList", waybillNoList);
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "omcsHandover/deleteSpecialWaybillToBePacked", map, new ICallBack2() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                //不做任何提示
                Log.i(TAG, "delete special list success " + response);
            }

            @Override
            public void onSuccess(int responseCode, List<ExtraBean> extraList, Object response) {
            }

            @Override
            public void onFailed(int responseCode, String errCode, String errMsg) {
                //不做任何提示
                Log.i(TAG, "delete special list fail: " + errMsg);
            }
        });
    }

    @Override
    public void createTempBag(String bagID, String bagType, final List<String> waybillNoList) {
        // Converts the waybill numbers into upload beans; the result reaches the view as container
        // type 1, with the bag info in the bag slot and null for the cage.
        addSubscription(mBagInfoModel.createTempBag(bagID, bagType, stringToWaybillInfo(waybillNoList)).subscribe(new ResultSubscriber<CommonBuildBagInfo>() {
            @Override
            public void _onSuccess(CommonBuildBagInfo commonBuildBagInfo) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.createTempContainerResult(1, commonBuildBagInfo, null, waybillNoList, null);
            }

            @Override
            public void _onError(BaseException exception) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.createTempContainerResult(1, null, null, waybillNoList, exception);
            }
        }));

    }

    /**
     * One bean per number in the same order; an empty list gives an empty list, and nothing but
     * the waybill number is set.
     */
    private List<UploadWaybillInfoBean> stringToWaybillInfo(List<String> waybillList) {
        List<UploadWaybillInfoBean> uploadList = new ArrayList<>();
        for (String waybillNo : waybillList) {
            UploadWaybillInfoBean uploadWaybillInfoBean = new UploadWaybillInfoBean();
            uploadWaybillInfoBean.setWaybillNo(waybillNo);
            uploadList.add(uploadWaybillInfoBean);
        }
        return uploadList;
    }


    @Override
    public void createTempCage(String cageID, String cageType, final List<String> waybillNoList) {
        // Same flow as createTempBag but for cages: container type 2, with the cage info in the
        // cage slot.
        addSubscription(mBagInfoModel.createTempCage(cageID, cageType, stringToCageWaybillInfo(waybillNoList)).subscribe(new ResultSubscriber<BuildCageInfoBean>() {
            @Override
            public void _onSuccess(BuildCageInfoBean buildCageInfoBean) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.createTempContainerResult(2, null, buildCageInfoBean, waybillNoList, null);
            }

            @Override
            public void _onError(BaseException exception) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.createTempContainerResult(2, null, null, waybillNoList, exception);
            }
        }));
    }

    /**
     * Each number becomes a cage content entry with content type 15 and waybill type 2, kept in
     * input order.
     */
    private List<TempCageContentDetailBean> stringToCageWaybillInfo(List<String> waybillList) {
        List<TempCageContentDetailBean> uploadList = new ArrayList<>();
        for (String waybillNo : waybillList) {
            TempCageContentDetailBean uploadWaybillInfoBean = new TempCageContentDetailBean();
            uploadWaybillInfoBean.setWaybillNo(waybillNo);
            uploadWaybillInfoBean.setContentType(15);
            uploadWaybillInfoBean.setWaybillType(2);
            uploadList.add(uploadWaybillInfoBean);
        }
        return uploadList;
    }

    @Override
    public void submitHVLoad(RfOmcsVehicleLoadTaskBean omcsTaskBean, List<HighValueHandoverInfo> highValueHandoverInfoList, String reason) {
        // Force-submits the high-value items for the requirement with the given reason, at
        // handover stage "LOADING"; the view gets null on success or the exception.
        HashMap<String, Object> map = new HashMap<>();
        map.put("forceHandoverList", highValueHandoverInfoList);
        map.put("requireId", omcsTaskBean.getRequireId());
        map.put("forceHandoverReason", reason);
        map.put("handoverStage", "LOADING");
        map.put("notZoneAddr", omcsTaskBean.getNotZoneAddr());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL()).forceSubmitHVLoad(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.submitHVLoadResult(null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.submitHVLoadResult(e);
            }
        });
    }
}
